/*
 * Hosts one WebView with a title bar, a close button and a progress bar, and loads the page named
 * by the url extra. Script and DOM storage are switched on. The two web clients installed in
 * onCreate pass page-finished and prompt() events to whichever PageCallback is set at that moment,
 * so a subclass can call setWebViewCallback before or after onCreate and still receive later
 * events. Back moves through the page history before it leaves, and the WebView is destroyed
 * together with the screen.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.elrania.app.im.core.databinding.ActivityWebviewCommonBinding;
import me.syvovik.app.im.log.TZLog;

/**
 * Plain web page screen: loads the "url" extra under the "title" extra. Subclasses talk to the
 * page through a PageCallback: page script sends prompt() calls, and the subclass answers with
 * javascript on webView.
 */
public class WebViewCommonActivity extends DTActivity implements View.OnClickListener {

    private static final String tag = "WebViewCommonActivity";

    /**
     * Set to this in onCreate so that subclasses can pass it wherever an Activity is wanted.
     */
    protected Activity activity;
    protected WebView webView;
    protected ActivityWebviewCommonBinding binding;
    private PageCallback pageCallback;

    /**
     * Page events handed to the subclass.
     */
    public interface PageCallback {
        void onPageFinished(WebView webView, String url);

        boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewCommonActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, String title, String url) {
        start(activity, title, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityWebviewCommonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = binding.webviewContent;

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing or empty title leaves the bar blank, which lets onReceivedTitle fill it from
        // the page.
        binding.webviewTitle.setText(title == null ? "" : title);
        binding.flClose.setOnClickListener(this);
        binding.flMore.setVisibility(View.GONE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden only here; until then onProgressChanged keeps updating it.
                binding.webviewProgressBar.setVisibility(View.GONE);
                if (pageCallback != null) {
                    pageCallback.onPageFinished(view, url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.webviewProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title from the extra always wins: the page's own title is used only while the
                // bar text is still empty.
                if (TextUtils.isEmpty(binding.webviewTitle.getText()) && pageTitle != null) {
                    binding.webviewTitle.setText(pageTitle);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // A true result from the callback means the callback will answer the
                // JsPromptResult itself. With no callback set, the default behaviour applies, and
                // the WebView shows its stock prompt dialog.
                if (pageCallback != null) {
                    return pageCallback.onJsPrompt(view, url, message, defaultValue, result);
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        TZLog.i(tag, "load url " + url);
        // A missing or empty url leaves the page blank instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setWebViewCallback(PageCallback callback) {
        pageCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.flClose) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While there is history, back goes one page back. Only on the first page does back close
        // the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Setting the field to null after destroy makes the null check in onBackPressed skip the
        // destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
