/*
 * Shows an offer's link in a WebView that a subclass places inside its own layout, and sends store
 * links to the store app. A subclass calls initWebView once its layout exists. That call builds
 * the WebView into the given container and records the offer and its link. setupWebView then
 * installs settings, a navigation client, a progress client and a download handler, and loads the
 * link last. Market links open an external app, set marketUrl and call the onMarketOpened hook,
 * while failed loads show a web store page or bundled error pages. onDestroy blanks, detaches and
 * destroys the WebView.
 */
package me.elrania.app.im.ad.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;

public class BaseWebViewActivity extends DTActivity {

    private static final String TAG = "BaseWebViewActivity";

    /**
     * Created in initWebView and set to null in onDestroy; the null check there covers an activity
     * that closes before initWebView ran.
     */
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Link read from the offer; it is the first URL loaded, at the end of setupWebView.
     */
    private String linkAction;
    /**
     * Last market URL handed to the store app, readable by subclasses; it is set before the intent
     * starts, so onMarketOpened overrides can read it.
     */
    protected String marketUrl;

    private DTSuperOfferWallObject offer;
    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Must run before any page loads, since setupWebView and every client callback read offer and
     * linkAction; a null offer fails at getLinkAction. progressBar may be null, and each callback
     * that touches it checks for that.
     */
    protected void initWebView(LinearLayout container, ProgressBar progressBar, DTSuperOfferWallObject offer) {
        this.container = container;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Built on the application context rather than the activity; onDestroy later removes it
        // from the same container it is added to here.
        webView = new WebView(this.getApplicationContext());
        webView.setLayoutParams(params);
        this.container.addView(webView);

        this.progressBar = progressBar;
        this.offer = offer;
        this.linkAction = this.offer.getLinkAction();
        DTLog.d(TAG, "offer=" + offer.toString());
        DTLog.d(TAG, "offer.getPackageName=" + offer.getPackageName());
        // Called last, so offer and linkAction are already set when loadUrl(linkAction) runs at
        // its end.
        setupWebView();

    }

    private void setupWebView() {

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);

        webSettings.setSupportZoom(true);
        // With the wide viewport off, the single-column layout fits page text to the width of the
        // view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DTLog.d(TAG, "shouldOverrideUrlLoading_url=" + url);
                boolean launchMarket = true;
                // market links go to the store app; if that fails, fall back to the web store page
                if (url.startsWith("market://details?")) {
                    try {
                        Log.d(TAG, "launch market app");
                        // Stored before startActivity, so it keeps the URL even when that call
                        // throws and the fallback below runs.
                        marketUrl = url;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        EventTracker.getInstance().sendEvent("webview_open_offer",
                                "open_with_market",
                                "" + offer.getAdProviderType(),
                                0);

                        // Reached only when startActivity and the event send both return normally;
                        // an exception in either skips this hook and sets launchMarket false.
                        onMarketOpened();
                    } catch (Exception e) {
                        launchMarket = false;
                        Log.d(TAG, "launch market error");
                    }

                    if (!launchMarket) {
                        Log.d(TAG, "launch market app_error");
                        String httpUrl = url.replace("market://details?", "https://play.google.com/store/apps/details?");
                        Log.d(TAG, "httpUrl= " + httpUrl);
                        view.loadUrl(httpUrl);

                        EventTracker.getInstance().sendEvent("webview_open_offer", "open_with_recombination_url", "" + offer.getAdProviderType(), 0);
                        return true;
                    }

                } else {
                    // a store web link without an app id is useless, so close the page
                    if (url.contains("https://play.google.com/") && TextUtils.isEmpty(Uri.parse(url).getQueryParameter("id"))) {
                        // finish() only queues the close; the event below is still sent and the
                        // method still returns false.
                        BaseWebViewActivity.this.finish();
                        EventTracker.getInstance().sendEvent("webview_open_offer",
                                "open_with_origin_invalid_url",
                                "" + offer.getAdProviderType(),
                                0);
                    } else {
                        EventTracker.getInstance().sendEvent("webview_open_offer",
                                "open_with_origin_url",
                                "" + offer.getAdProviderType(),
                                0);
                        view.loadUrl(url);
                    }
                }

                // Apart from the web store fallback, every branch returns false, which leaves the
                // WebView to continue the original navigation as well.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DTLog.d(TAG, "onPageStarted_url=" + url);
                // Shows the bar at each page start; onPageFinished hides it again.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                DTLog.d(TAG, "onPageFinished");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Example: a failing https link shows the error page, while a failing market link,
                // which the WebView cannot load itself, shows the empty page.
                if (!failingUrl.startsWith("market://details?")) {
                    DTLog.d(TAG, "load  custom Url error file");
                    // Uses the field rather than view; this client is installed only on that
                    // WebView, so both refer to the same object.
                    webView.loadUrl("file:///android_asset/adoffer/offer_error_handle.html");
                } else {
                    DTLog.d(TAG, "load  custom Url empty file");
                    webView.loadUrl("file:///android_asset/adoffer/offer_empty_handle.html");
                }

                DTLog.d(TAG, "errorCode=" + errorCode);
                DTLog.d(TAG, "failingUrl=" + failingUrl);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    // Fills the bar as the page loads; the value is passed on unchanged.
                    progressBar.setProgress(newProgress);
                }
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });


        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DTLog.d(TAG, "download_url=" + url);
                Uri uri = Uri.parse(url);
                // Download URLs are handed to whatever app handles ACTION_VIEW for them; nothing
                // is saved by this activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


        // First load; every later navigation passes through the client installed above.
        webView.loadUrl(linkAction);

    }

    /**
     * Empty hook that subclasses override to react after the store app starts; marketUrl is
     * already set when it runs.
     */
    protected void onMarketOpened(){
        
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            DTLog.d(TAG, "onDestroy");
            // Swaps in empty content and clears history before teardown, so the old page is
            // unloaded before the view is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            // Destroyed only after removal from its parent above. The cast assumes the view is
            // still attached to a ViewGroup.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

    }

}
