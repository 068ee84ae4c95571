/*
 * Subclasses call initWebViewAndProgressView once their container exists and then call loadUrl.
 * The order matters, because loadUrl does nothing while mWebView is null. loadUrl installs a
 * WebViewClient and a WebChromeClient that pass each page event to the listener and drive the
 * progress bar: it is shown when a page starts, filled from onProgressChanged and hidden when the
 * page finishes. onDestroy releases the WebView.
 */
package me.elrania.app.im.mvp.base.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import me.elrania.app.im.activity.DTActivity;

/**
 * Base of the screens that show one web page: the subclass gives the container, this class puts a
 * WebView and a thin progress bar in it and reports the page's states to a PageStateListener.
 */
public abstract class WebViewBaseAcitivity extends DTActivity {

    /**
     * What a page does while it loads; every call comes from the WebView's clients.
     */
    public interface PageStateListener {
        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);

        void onReceivedTitle(WebView webView, String title);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        /**
         * The return value goes back to the WebView: true stops the WebView from loading the url
         * itself.
         */
        boolean shouldOverrideUrlLoading(WebView webView, String url);

        /**
         * Returning true means the listener handles the prompt and must confirm or cancel result;
         * false lets the WebView show its own dialog.
         */
        boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result);

        void onProgressChanged(WebView webView, int newProgress);
    }

    /**
     * Null before initWebViewAndProgressView and again after onDestroy; loadUrl checks for it.
     */
    protected WebView mWebView;
    protected ProgressBar mProgressView;

    /**
     * The layout that holds the web view; it is filled by initWebViewAndProgressView.
     */
    public abstract FrameLayout getWebViewContainer();

    public void initWebViewAndProgressView() {
        FrameLayout container = getWebViewContainer();
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        container.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The horizontal style gives a bar with a set range; a max of 100 matches the WebView's
        // progress values of 0 to 100.
        mProgressView = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressView.setMax(100);
        // Added after the web view, so it draws over the page at the container's top. Its 3 dp
        // height is turned into pixels: density 2.0 gives 6 px, and 2.625 gives 7.875, which the
        // cast truncates to 7.
        container.addView(mProgressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
    }

    /**
     * Loads url in the web view made by initWebViewAndProgressView; listener hears the page's states.
     */
    public void loadUrl(String url, final PageStateListener listener) {
        // A null url returns quietly, and the listener is never called.
        if (mWebView == null || url == null) {
            return;
        }
        // Each call replaces both clients, so only the latest listener hears events; the listener
        // must not be null, because every callback calls it without a check.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Safe to use here because initWebViewAndProgressView sets the bar together with
                // mWebView, which was checked above.
                mProgressView.setVisibility(View.VISIBLE);
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressView.setVisibility(View.GONE);
                listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return listener.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressView.setProgress(newProgress);
                listener.onProgressChanged(view, newProgress);
            }
        });
        // The clients are set before loading, so the first page events are caught.
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // After destroy, the field is set to null so later loadUrl calls return early; super
            // runs last.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
