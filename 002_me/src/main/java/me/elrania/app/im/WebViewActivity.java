/*
 * Shows one URL in a WebView built in code, with the title and link handling taken from the intent
 * extras "Title", "title_text", "URL" and "isContact". The WebView client swallows mailto and tel
 * links. When isContact is set, an smsto link returns a ContactDetail to the caller and closes the
 * screen, and all other links load in place. The chrome client mirrors load progress onto the
 * progress bar, and onDestroy tears the WebView down.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.elrania.app.im.datatype.ContactDetail;
import me.elrania.app.im.log.DTLog;

/**
 * web view activity
 */
public class WebViewActivity extends DTActivity {
    private WebView webView;
    private TextView titleView;
    private LinearLayout webContainer;
    private String url;
    ProgressBar progressBar;
    private int titleResId;
    private String titleText;
    /**
     * Read with getBoolean, so the smsto handling turns on only when a boolean is stored under
     * "isContact".
     */
    boolean isContact = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, every field keeps its default: no title, a null URL and isContact false.
        if (bundle != null) {
            titleResId = bundle.getInt("Title");
            titleText = bundle.getString("title_text");
            url = bundle.getString("URL");
            isContact = bundle.getBoolean("isContact");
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
        // An explicit title text takes priority over the resource id, and a resource id of 0
        // counts as none. With neither, the title view is hidden.
        if (titleText != null && !titleText.isEmpty()) {
            titleView.setText(titleText);
        } else if (titleResId > 0) {
            titleView.setText(titleResId);
        } else {
            titleView.setVisibility(View.GONE);
        }

        WebSettings ws = webView.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(false);
        // Wide viewport together with overview mode loads pages zoomed out to fit the screen
        // width.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true stops the WebView from loading mailto and tel links, and nothing
                // else is done with them.
                if (url.startsWith("mailto:")) {
                    return true;
                } else if (url.startsWith("tel:")) {
                    return true;
                } else if (isContact && "smsto".equals(Uri.parse(url).getScheme())) {
                    // For smsto:12345, the scheme-specific part 12345 becomes both the phone and
                    // the contact name, with contactId 0, and is returned under "chat". setResult
                    // only reaches a caller that started this activity for a result.
                    String receiver = Uri.parse(url).getSchemeSpecificPart();
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this,
                            ChatActivity.class);
                    ContactDetail contactDetail = new ContactDetail();
                    contactDetail.phone = receiver;
                    contactDetail.contactId = 0;
                    contactDetail.contactName = receiver;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chat", contactDetail);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    WebViewActivity.this.finish();
                    return true;
                } else {
                    // All other links load inside this WebView.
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
