/*
 * Shows one URL full screen in a WebView with JavaScript enabled and pinch zoom, scaled to fit the
 * page width. A progress bar is visible from page start until the page finishes or an error is
 * reported. Callers open it through start. A missing URL logs an error and closes the screen.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class WebFullscreenActivity extends DTActivity {
    private static final String TAG = "WebFullscreenActivity";
    public static final String EXTRA_URL = "extra_url";


    private ProgressBar progressBar;

    /**
     * Puts the URL under EXTRA_URL; onCreate reads it back from there.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebFullscreenActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_fullscreen);
        EventTracker.getInstance().trackScreen(WebFullscreenActivity.class.getSimpleName());

        String url = getIntent().getStringExtra(EXTRA_URL);
        // Only null is rejected here; an empty string still reaches loadUrl.
        if (url == null) {
            TZLog.e(TAG, "can not show offer, because url is null");
            finish();
            return;
        }

        WebView webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressBar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // Zooming still works by gesture, but no on-screen zoom buttons are drawn.
        webSettings.setBuiltInZoomControls(false);
        //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        // A redirect or new navigation starts a page again, so the bar reappears for each load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        TZLog.d(TAG, url);
        webView.loadUrl(url);
    }

    /**
     * Takes a View so it can act as a click handler; it simply closes the screen.
     */
    public void onClose(View view) {
        finish();
    }
}
