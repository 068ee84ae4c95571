/*
 * Shows a help page in an embedded web view under a title bar with close and more buttons.
 * onCreate reads a title string resource id and a URL from the launching intent's extras. URLs
 * that fail CheckDomainUtil.checkHttpsDomain go to CheckDomainUtil.openUrl and the activity
 * finishes. Otherwise it finds the views, wires the title bar, prepares the web view through the
 * base class and loads the URL with a page listener. That listener intercepts a few exact URLs:
 * three are returned to the caller as a result, and one opens CheckinActivity. A GaTimerUtils
 * timer runs from resume until stop.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.base.ui.WebViewBaseAcitivity;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.CheckDomainUtil;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.GaTimerUtils;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

public class WebViewHelpActivity extends WebViewBaseAcitivity {

    private FrameLayout mWebViewContainer;
    private TextView title;
    /**
     * Taken from the "URL" extra and reused by the more dialog, both to open an external browser
     * and to reload the page.
     */
    private String URL;
    /**
     * String resource id from the "Title" extra; it stays 0 when the extra is absent, which hides
     * the title view.
     */
    private int title_int;
    private static final String TAG = "WebViewHelpActivity";
    /**
     * Extra key under which goBack returns the intercepted URL; it is public so the calling
     * activity can read the result with the same key.
     */
    public static String OpenUrlStr = "openUrl";
    private GaTimerUtils mGaTimerUtils;


    private void findView() {
        title = (TextView) findViewById(R.id.webview_title);
        mWebViewContainer = (FrameLayout) findViewById(R.id.webview_webview);
    }


    /**
     * Returns the intercepted URL with RESULT_OK and closes, leaving the activity that started
     * this one for a result to decide what to open.
     */
    private void goBack(String url) {
        Intent backIntent = new Intent();
        backIntent.putExtra(OpenUrlStr, url);
        WebViewHelpActivity.this.setResult(RESULT_OK, backIntent);
        this.finish();
    }

    private void gotoCheckinActivity() {
        Intent intent = new Intent();
        intent.setClass(WebViewHelpActivity.this, CheckinActivity.class);
        startActivity(intent);
    }

    private void initView() {
        if (title_int > 0) {
            title.setText(title_int);
            final String titleText = getString(title_int);
            // Measured before layout; the comparison waits until the view has a real width.
            final float textWidth = title.getPaint().measureText(titleText);
            // shrink the title once laid out if it does not fit
            title.post(new Runnable() {
                @Override
                public void run() {
                    int titleWidth = title.getWidth();
                    // A width of 0 means the view is not laid out yet, so the text size is left
                    // unchanged in that case.
                    if (0 < titleWidth && titleWidth < textWidth) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                }
            });
        } else {
            title.setVisibility(View.GONE);
        }
        FrameLayout fl_close = (FrameLayout) findViewById(R.id.fl_close);
        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        FrameLayout fl_more = (FrameLayout) findViewById(R.id.fl_more);
        fl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    /**
     * Passed to loadUrl both in onCreate and on refresh, so reloaded pages get the same URL
     * interception.
     */
    private PageStateListener webviewStateListener = new PageStateListener() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            TZLog.e(TAG, "shouldOverrideUrlLoading:" + url);
            TZLog.i("WebViewActivity", "WebViewActivity...openUrl=" + url);

            // Each check is exact string equality, so a link with an added query string or
            // trailing slash is not intercepted and loads normally. Returning true stops the web
            // view from loading the URL itself.
            if(Resources.OFFERWALL_URL.equals(url)){
                TZLog.i("WebViewActivity", "WebViewActivity...cn offerwall");
                goBack(url);
                return true;
            } else if(Resources.OFFERWALL_EN_URL.equals(url)){
                TZLog.i("WebViewActivity", "WebViewActivity...en offerwall");
                goBack(url);
                return true;
            }else if(Resources.MISSING_CREDITS_EN_URL.equals(url)){
                goBack(url);
                return true;
            }else if(Resources.CHECKIN_URL.equals(url)){
                gotoCheckinActivity();
                return true;
            }
            // Every other URL is left to the web view to load.
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // Returning false leaves JavaScript prompt dialogs to default handling.
            return false;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            TZLog.e(TAG, "onReceivedTitle:" + title);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            TZLog.e(TAG, "onReceivedError:" + errorCode + " + " + description + " + " + failingUrl);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Activity.setProgress expects 0 to 10000 while page progress runs 0 to 100, so it is
            // scaled by 100; for example 42 becomes 4200.
            setProgress(newProgress * 100);
            TZLog.e(TAG, "onProgressChanged:" + newProgress);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            TZLog.e(TAG, "onPageStarted:" + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            TZLog.e(TAG, "onPageFinished:" + url);
        }
    };

    /**
     * more dialog.
     */
    private void showDialog() {
        final String openInBrowserStr = getString(R.string.web_view_android_browser);
        final String refreshStr = getString(R.string.web_view_refresh);
        final String[] items = new String[] {openInBrowserStr, refreshStr};
        DTAlert.showAlert(WebViewHelpActivity.this, null, null, items, null, new DTAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                // Ignores any button index beyond the two listed items.
                if (whichButton >= items.length) {
                    return;
                }
                String selectItem = items[whichButton];
                if (selectItem.equals(openInBrowserStr)) {
                    // Starts the browser from whichever activity the application reports as
                    // current, not from this activity.
                    DTApplication.getInstance().getCurrentActivity()
                            .startActivity(new Intent("android.intent.action.VIEW", Uri.parse(URL)));
                } else if (selectItem.equals(refreshStr)) {
                    loadUrl(URL, webviewStateListener);
                }
            }
        });
    }

    /**
     * start it.
     */
    public static void startActivity(final Context context, String title, String url) {
        // Packs the title, the URL and the need_place_host flag into extras and starts
        // WebViewActivity, building the intent from the application's current activity and
        // launching it through the given context.
        Bundle bundle = new Bundle();
        bundle.putString("title_text", title);
        bundle.putString("URL", url);
        bundle.putBoolean("need_place_host", true);
        Intent rateIntent = new Intent(DTApplication.getInstance().getCurrentActivity(), WebViewActivity.class);
        rateIntent.putExtras(bundle);
        context.startActivity(rateIntent);
    }

    @Override
    public FrameLayout getWebViewContainer() {
        return mWebViewContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EventTracker.getInstance().trackScreen(TAG);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title_int = bundle.getInt("Title");
            URL = bundle.getString("URL");
        }
        TZLog.i(TAG, "URL=" + URL);
        // URLs rejected here never reach the web view; view setup and the timer creation below are
        // skipped and the activity closes at once.
        if (!CheckDomainUtil.checkHttpsDomain(URL)) {
            CheckDomainUtil.openUrl(this, URL);
            finish();
            return;
        }

        // findView must run first because getWebViewContainer returns mWebViewContainer, which is
        // null until findView sets it.
        findView();
        initView();
        initWebViewAndProgressView();
        loadUrl(URL, webviewStateListener);
        mGaTimerUtils = new GaTimerUtils();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebViewContainer != null) {
            // Empties the container on destroy so the web view is detached from the layout.
            mWebViewContainer.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the service class name as a string to check whether that service is running.
        GetCreditsUtils.isServiceWork(DTApplication.getInstance(), "me.elrania.app.ui.FloatViewService");
        // Restarted on every resume with 15 and the stay_in_help_long_time event; onStop cancels
        // it, so it only runs while the page is in the foreground.
        mGaTimerUtils.StartTimer(15, "", "stay_in_help_long_time");
    }
    @Override
    public void onStop() {
        super.onStop();
        // Pairs with StartTimer in onResume so an unfinished timer does not carry over while the
        // activity is stopped.
        mGaTimerUtils.CancelTimer();
    }
}
