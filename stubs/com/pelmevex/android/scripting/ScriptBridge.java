// Stand-in for the PelmeVex ad SDK: runs script calls in the ad screen's web view; SDK commands
// have no SDK to run them and are logged.
package com.pelmevex.android.scripting;

import android.webkit.WebView;

import com.pelmevex.android.logging.AppLogger;

public class ScriptBridge {

	private static ScriptBridge instance;

	private WebView webView;

	public static synchronized ScriptBridge getInstance() {
		if (instance == null) {
			instance = new ScriptBridge();
		}
		return instance;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void execute(final String script) {
		final WebView view = webView;
		if (view == null)
			return;
		view.post(new Runnable() {
			public void run() {
				view.evaluateJavascript(script, null);
			}
		});
	}

	public void runCommand(String command) {
		AppLogger.debug("command not run: " + command);
	}
}
