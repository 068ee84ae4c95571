/*
 * Shows a help page in a WebView built in code. The page comes from the "URL" extra and the title
 * from the "Title" resource id, and the title view is hidden when no positive id is given. Links
 * that start with the check-in prefix are not loaded; instead the URL goes back to the caller as a
 * result and the screen closes. mailto and tel links are swallowed, and all other links load in
 * place. The progress bar follows load progress, and onDestroy tears the WebView down.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.elrania.app.im.log.DTLog;

/**
 * web view activity
 */
public class WebViewHelpActivity extends DTActivity {
    private WebView webView;
    private TextView titleView;
    private LinearLayout webContainer;
    private String url;

    ProgressBar progressBar;
    private int titleResId;
    /**
     * Result extra key under which returnResult hands back an intercepted check-in URL.
     */
    public static String EXTRA_OPEN_URL = "openUrl";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Only Title and URL are read from the extras. Without extras, the title is hidden and
            // the URL is null.
            titleResId = bundle.getInt("Title");
            url = bundle.getString("URL");
        }

        DTLog.i("WebViewActivity", "WebViewActivity...URL=" + url);
        initViews();
        initWebView();
        webView.loadUrl(url);
    }

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.webview_title);
        webContainer = (LinearLayout) this.findViewById(R.id.webview_webview);
        // The WebView is built with the application context and replaces any children the
        // container held.
        webView = new WebView(this.getApplicationContext());
        webContainer.removeAllViews();
        webContainer.addView(webView);
        progressBar = (ProgressBar) this.findViewById(R.id.webview_progressBar);

        LinearLayout doneBtn = (LinearLayout) this.findViewById(R.id.webview_top_done);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // A positive resource id sets the title. Otherwise the title view is hidden.
        if (titleResId > 0) {
            titleView.setText(titleResId);
        } else {
            titleView.setVisibility(View.GONE);
        }

        WebSettings ws = webView.getSettings();

        // Same settings as WebViewActivity: JavaScript on, zoom supported without the built-in
        // controls, and pages fitted to the screen width.
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                DTLog.i("webview", "shouldOverrideUrlLoading, url: " + url);

                // Returning true stops mailto and tel links from loading, and nothing else is done
                // with them.
                if (url.startsWith("mailto:")) {
                    return true;
                } else if (url.startsWith("tel:")) {
                    return true;
                } else if (url.startsWith("https://checkin.example/c/checkin")) {
                    returnResult(url);
                    return true;
                } else {
                    //open other link in original web view
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // 监听进度变化
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                DTLog.i("AuthWebViewActivity", "progress...=" + newProgress);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Puts the URL under EXTRA_OPEN_URL with RESULT_OK. The caller sees it only if it started this
     * activity for a result.
     */
    private void returnResult(final String url) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OPEN_URL, url);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Starts CheckinActivity with an explicit intent and no extras.
     */
    final void openCheckin() {
        Intent intent = new Intent();
        Class<? extends CheckinActivity> clz = CheckinActivity.class;
        intent.setClass(this, clz);
        this.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's children are removed, the WebView is destroyed, and the field is cleared.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

}
