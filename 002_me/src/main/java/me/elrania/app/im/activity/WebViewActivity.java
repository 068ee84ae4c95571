/*
 * Shows a web page inside the app under a title bar, with the WebView itself managed by
 * WebViewBaseAcitivity through getWebViewContainer. URLs rejected by
 * CheckDomainUtil.checkHttpsDomain are handed to CheckDomainUtil.openUrl, and the activity closes
 * before any view is set up. Otherwise the page is loaded, optionally through a host rewritten by
 * DtUtil.getWebHost. The URL actually loaded is kept in loadedURL so refresh reloads that page,
 * while "open in browser" uses the original URL. webviewStateListener logs page events and
 * forwards progress to the window progress bar.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.base.ui.WebViewBaseAcitivity;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.CheckDomainUtil;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;

/**
 * 界面名称： 内嵌网页
 */
public class WebViewActivity extends WebViewBaseAcitivity{

    /**
     * 标题文字
     */
    public static final String TITLE_TEXT = "title_text";

    /**
     * 网页地址
     */
    public static final String TITLE_URL = "URL";


    /**
     * Extra key: when true, onCreate tries DtUtil.getWebHost on the URL before loading.
     */
    public static final String NEED_PLACE_HOST = "need_place_host";

    /**
     * Log Tag
     */
    private static final String TAG = "WebViewActivity";
    /**
     * 标题栏
     */
    private TextView title;

    /**
     * 标题文字资源的ID
     */
    private int title_int;

    /**
     * 标题文字
     */
    private String title_text;

    /**
     * 网页地址
     */
    private String URL;


    /**
     * When true, closing the page sets RESULT_OK for the caller.
     */
    private boolean isContact = false;

    private boolean needPlaceHost = false;

    /**
     * Holds either the rewritten URL or the original one, whichever onCreate loaded.
     */
    private String loadedURL;

    private FrameLayout mWebViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EventTracker.getInstance().trackScreen(WebViewActivity.class.getSimpleName());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title_int = bundle.getInt("Title");
            title_text = bundle.getString(TITLE_TEXT);
            URL = bundle.getString(TITLE_URL);
            isContact = bundle.getBoolean("isContact");
            needPlaceHost = bundle.getBoolean(NEED_PLACE_HOST,false);
        }
        TZLog.i(TAG, "WebViewActivity...URL=" + URL);

        // The check comes before findView and initView, so a rejected URL never builds this
        // screen.
        if (!CheckDomainUtil.checkHttpsDomain(URL)) {
            CheckDomainUtil.openUrl(this, URL);
            finish();
            return;
        }
        findView();
        initView();
        initWebViewAndProgressView();
        TZLog.i(TAG, "WebViewActivity...URL needPlaceHost" +needPlaceHost );
        // If getWebHost returns an empty result, the code falls through and loads the original
        // URL.
        if (needPlaceHost) {
            String newURL = DtUtil.getWebHost(URL);
            // The original URL is loaded instead whenever StringUtils.isEmpty(newURL) is true.
            if (!StringUtils.isEmpty(newURL)) {
                loadedURL = newURL;
                loadUrl(newURL,webviewStateListener);
                TZLog.i(TAG, "WebViewActivity...getWebHost newURL" +newURL );
                return;
            }
        }
        loadedURL = URL;
        loadUrl(URL,webviewStateListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void findView() {
        title = (TextView) findViewById(R.id.webview_title);
        mWebViewContainer = (FrameLayout) findViewById(R.id.webview_webview);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        // 初始化顶部标题栏
        if (title_text != null && !title_text.isEmpty()) {
            title.setText(title_text);
        } else {
            if (title_int > 0) {
                title.setText(title_int);
            } else {
                title.setVisibility(View.GONE);
            }
        }
        // The text width is measured now, but the view width is only known after layout, hence the
        // post.
        if (title.getVisibility() == View.VISIBLE) {
            String titleString = title.getText().toString().trim();
            final float textWidth = title.getPaint().measureText(titleString);
            title.post(new Runnable() {
                @Override
                public void run() {
                    int titleWidth = title.getWidth();
                    // A width of 0 means the view is not laid out yet, so the size is left
                    // unchanged. Wider text than view drops the size to 14dip.
                    if (titleWidth > 0 && (titleWidth < textWidth)) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                }
            });
        }
        FrameLayout closeImage = (FrameLayout) findViewById(R.id.fl_close);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a contact caller gets RESULT_OK; others finish with no result set.
                if (isContact) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
        FrameLayout moreImage = (FrameLayout) findViewById(R.id.fl_more);
        moreImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

    }

    /**
     * 选项框
     */
    private void showDialog() {
        final String openInBrowserStr = getString(R.string.web_view_android_browser);
        final String refreshStr = getString(R.string.web_view_refresh);

        final String[] items = new String[]{openInBrowserStr, refreshStr};

        DTAlert.showAlert(this, null, null, items, null, new DTAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                // Items are told apart by comparing their labels; an index past the list is
                // ignored.
                if (which < items.length) {
                    String selectString = items[which];
                    if (selectString.equals(openInBrowserStr)) {
                        // Starts the view intent from whichever activity DTApplication reports as
                        // current, with the original URL, not the rewritten one.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                        DTApplication.getInstance().getCurrentActivity().startActivity(intent);
                    } else if (selectString.equals(refreshStr)) {
                        // Refresh reloads the URL that was loaded, rewritten or not.
                        loadUrl(loadedURL,webviewStateListener);
                    }
                }
            }
        });
    }

    @Override
    public FrameLayout getWebViewContainer() {
        return mWebViewContainer;
    }

    private PageStateListener webviewStateListener = new PageStateListener() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            TZLog.e(TAG, "onPageStarted:" + s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            TZLog.e(TAG, "onPageFinished:" + s);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            TZLog.e(TAG, "onReceivedTitle:" + s);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            TZLog.e(TAG, "onReceivedError:" + i + " + " + s + " + " + s1);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            TZLog.e(TAG, "shouldOverrideUrlLoading:" + s);
            // Returning false lets the WebView load every link itself.
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            // Returning false leaves JavaScript prompts to the default handling.
            return false;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // WebView progress runs 0 to 100 and window progress 0 to 10000, so 50 becomes 5000.
            setProgress(i * 100);
            TZLog.e(TAG, "onProgressChanged:" + i);
        }
    };
}
