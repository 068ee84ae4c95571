/*
 * Shows an earn-credits intro screen that opens a publisher web page in an embedded WebView,
 * either from the intro button or straight away after enough past visits, and turns links on that
 * page into local actions. The COME_FROM_CHAT extra sets bChat, which picks the URL template, the
 * visit counter and threshold, the tracked event names and what happens to the share text.
 * AppWallWebViewClient watches each navigation: a share-text link either returns the decoded text
 * to the caller (chat) or opens the contact picker with it (credits), an sms link opens an SMS
 * app, and some other loads are only tracked. A rotating loading view covers the page until
 * onPageFinished.
 */
package me.elrania.app.im.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class AppWallEnterActivity extends DTActivity {
    /**
     * %1$d takes the fixed key 1788 and %2$s the ad user id; the two templates differ only in
     * their shareTo value, one for credits and one for chat.
     */
    private static final String URL_FOR_CREDITS = "https://kazoolink.com/publisherapp?key=%1$d&userid=%2$s&share=exampleapp&shareTo=default";
    private static final String URL_FOR_CHAT = "https://kazoolink.com/publisherapp?key=%1$d&userid=%2$s&share=exampleapp&shareTo=exampleapp";
    private static final String screenTag = "AppWallEnterActivity";
    private static final String TAG = "Kazoolink";
    /**
     * URLs built from HANDLE_URL are caught by the client below and turned into local actions
     * instead of being browsed.
     */
    private static final String HANDLE_URL = "https://exampleapp.example/kazoolinkToExampleapp";
    private static final String HANDLE_TEXT = "?shareText=";
    /**
     * Compared with the visit count read before it is incremented, so the chat screen loads the
     * page directly from the fourth visit on (stored count 3) and the credits screen from the
     * sixth (stored count 5).
     */
    private static final int ENTER_COUNT_THRESHOLD_FOR_CHAT = 3;
    private static final int ENTER_COUNT_THRESHOLD_FOR_GET_CREDIT = 5;
    public static final int REQUEST_FOR_SEND_TEXT = 1000;
    public static final String SEND_TEXT = "send_text";
    public static final String COME_FROM_CHAT = "come_from_chat";
    public boolean bChat = false;
    
    private RelativeLayout appWallLayout; 
    private RelativeLayout appWallLoadingLayout;
    private Button button;
    private Button exitBtnWv;
    private Button exitBtnLoading;
    private WebView webView;
    /**
     * Static, so once set true they stay true for the rest of the process and every later instance
     * goes straight to the page; no code here sets them back to false.
     */
    private static boolean bShowWebViewDirectChat = false;
    private static boolean bShowWebViewDirectCredits = false;
    private String sendText;
    /**
     * Set just before each page load; onPageFinished subtracts it to report the load time.
     */
    private long openUrlTime;
    private ImageView loadingIv;
    
    /**
     * Runs on every page finish, not only the first, and from onDestroy. It stops the spinner and
     * shows the web-view exit button that showLoadingView hid.
     */
    private void dismissLoadingView() {
        loadingIv.clearAnimation();
        appWallLoadingLayout.setVisibility(View.GONE);
        exitBtnWv.setVisibility(View.VISIBLE);
    }
    
    public class AppWallWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webview, String url) {
            TZLog.i(TAG, "onPageFinished url = " + url);
            
            dismissLoadingView();
            
            // Load time is tracked only when the finished URL equals the exact start URL for the
            // current mode, rebuilt here with the same key and user id. For example, 2,700 ms
            // elapsed becomes "2s" by integer division.
            if (bChat) {
                String chatUrl = String.format(URL_FOR_CHAT, 1788, AdManager.getAdUserId());
                if (url.equals(chatUrl)) {
                    String chatCostTime = String.valueOf((System.currentTimeMillis() - openUrlTime) / 1000) + "s";
                    TZLog.i(TAG, "onPageFinished costTime " + chatCostTime);
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_webview_page_finish", chatCostTime, 0);
                }
            } else {
                String creditsUrl = String.format(URL_FOR_CREDITS, 1788, AdManager.getAdUserId());
                if (url.equals(creditsUrl)) {
                    String chatCostTime = String.valueOf((System.currentTimeMillis() - openUrlTime) / 1000) + "s";
                    TZLog.i(TAG, "onPageFinished costTime " + chatCostTime);
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_webview_page_finish", chatCostTime, 0);
                } else if (url.contains("kazoolink.com/publisherapp") && url.contains("post_id")) {
                    TZLog.i(TAG, "onPageFinished facebook share success");
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_send_by_fb_success", null, 0);
                } else if (url.contains("twitter.com/intent/tweet/complete")) {
                    TZLog.i(TAG, "onPageFinished twitter share success");
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_send_by_tw_success", null, 0);
                }
            }
            
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            TZLog.i(TAG, "onPageStarted url " + url);
            // Everything after "?shareText=" is taken as the text and URL-decoded, so a URL ending
            // in "?shareText=Hi%20all" yields "Hi all".
            if (url.contains(HANDLE_URL + HANDLE_TEXT)) {
                int start = url.indexOf(HANDLE_TEXT);
                // 11 is the length of HANDLE_TEXT
                sendText = url.substring(start + 11);
                sendText = Uri.decode(sendText);
                // In chat mode the text goes back to the caller and this screen closes. In credits
                // mode the contact picker opens with it and this load is stopped so the handler
                // URL is not shown.
                if (bChat) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(SEND_TEXT, sendText);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    Intent intent = new Intent(AppWallEnterActivity.this, AppWallContactsSelectActivity.class);
                    intent.putExtra(SEND_TEXT, sendText);
                    startActivity(intent);
                    view.stopLoading();
                }
            } else if (url.startsWith(HANDLE_URL + "sms")) {
                int start = url.indexOf(HANDLE_TEXT);
                String smsContent = url.substring(start + 11);
                TZLog.i(TAG, "OnPageStarted Sms conent " + smsContent);
                String uri="sms:?body=" + smsContent;
                Context currentContext = view.getContext();
                currentContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                view.stopLoading();
                EventTracker.getInstance().trackEvent("app_wall", "app_wall_send_by_sms", null, 0);
            } else if (url.contains("twitter.com/share?")) {
                TZLog.i(TAG, "share via twitter");
                EventTracker.getInstance().trackEvent("app_wall", "app_wall_send_by_tw", null, 0);
            } else if (url.contains("www.facebook.com")) {
                TZLog.i(TAG, "share via facebook");
                EventTracker.getInstance().trackEvent("app_wall", "app_wall_send_by_fb", null, 0);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            TZLog.i(TAG, "shouldOverrideUrlLoading url " + url);
            if (url.contains(HANDLE_URL + HANDLE_TEXT)) {
                int start = url.indexOf(HANDLE_TEXT);
                sendText = url.substring(start + 11);
                sendText = Uri.decode(sendText);
                if (bChat) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(SEND_TEXT, sendText);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    Intent intent = new Intent(AppWallEnterActivity.this, AppWallContactsSelectActivity.class);
                    intent.putExtra(SEND_TEXT, sendText);
                    startActivity(intent);
                }
                return true;
            } else if (url.startsWith(HANDLE_URL + "sms")) {
                int start = url.indexOf(HANDLE_TEXT);
                String smsContent = url.substring(start + 11);
                TZLog.i(TAG, " Sms conent " + smsContent);
                String uri="sms:?body=" + smsContent;
                Context currentContext = view.getContext();
                currentContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                EventTracker.getInstance().trackEvent("app_wall", "app_wall_send_by_sms", null, 0);
                return true;
            }
            return false;
            
        }
        
    }
    
    @TargetApi(16)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_wall_enter);
        EventTracker.getInstance().trackScreen(screenTag);
        
        // A missing extra means the credits flow.
        bChat = getIntent().getBooleanExtra(AppWallEnterActivity.COME_FROM_CHAT, false);
        
        if (bChat) {
            EventTracker.getInstance().trackEvent("app_wall", "app_wall_enter_from_chat", null, 0);
        } else {
            EventTracker.getInstance().trackEvent("app_wall", "app_wall_enter_from_credits", null, 0);
        }
        
        // The counter is read, compared and then stored plus one, so the current visit never
        // counts toward its own threshold.
        if (bChat) {
            int enterActCount = SharedPreferencesUtil.getKazooEnterFromChatCount();
            if (enterActCount >= ENTER_COUNT_THRESHOLD_FOR_CHAT) {
                bShowWebViewDirectChat = true;
            }
            SharedPreferencesUtil.saveKazooEnterFromChatCount(enterActCount + 1);
        } else {
            int enterActCount = SharedPreferencesUtil.getKazooEnterFromGetCreditCount();
            if (enterActCount >= ENTER_COUNT_THRESHOLD_FOR_GET_CREDIT) {
                bShowWebViewDirectCredits = true;
            }
            SharedPreferencesUtil.saveKazooEnterFromGetCreditCount(enterActCount + 1);
        }
        
        appWallLayout = (RelativeLayout) findViewById(R.id.app_wall_webview_layout);
        webView = (WebView) findViewById(R.id.app_wall_webview);
        
        // Each tip string is parsed as HTML before it is shown.
        TextView tips1 = (TextView) findViewById(R.id.earn_credits_tips1);
        String tip1Word = getResources().getString(R.string.earn_credits_tips1);
        tips1.setText(Html.fromHtml(tip1Word));
        TextView tips2 = (TextView) findViewById(R.id.earn_credits_tips2);
        String tip2Word = getResources().getString(R.string.earn_credits_tips2);
        tips2.setText(Html.fromHtml(tip2Word));
        TextView tips3 = (TextView) findViewById(R.id.earn_credits_tips3);
        String tip3Word = getResources().getString(R.string.earn_credits_tips3);
        tips3.setText(Html.fromHtml(tip3Word));
        
        button = (Button) findViewById(R.id.earn_now_btn);
        // Starts the load timer and loads the URL for the current mode; showWebViewDirect repeats
        // this for the automatic path.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appWallLayout.setVisibility(View.VISIBLE);
                openUrlTime = System.currentTimeMillis();
                if (bChat) {
                    String chatUrl = String.format(URL_FOR_CHAT, 1788, AdManager.getAdUserId());
                    webView.loadUrl(chatUrl);
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_open_webview_chat", null, 0);
                } else {
                    String creditsUrl = String.format(URL_FOR_CREDITS, 1788, AdManager.getAdUserId());
                    webView.loadUrl(creditsUrl);
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_open_webview_credits", null, 0);
                }
            }});
        
        // Enables JavaScript and DOM storage for the publisher page. The custom client is
        // installed before any loadUrl can run, so handler URLs are caught from the first load.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        
        webView.setWebViewClient(new AppWallWebViewClient());
        
        exitBtnWv = (Button) findViewById(R.id.app_wall_exit_wv);
        // Both exit buttons end the activity without a result and track a quit event for the
        // current mode.
        exitBtnWv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissLoading(AppWallEnterActivity.this);
                AppWallEnterActivity.this.finish();
                
                if (bChat) {
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_quit_webview_chat", null, 0);
                } else {
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_quit_webview_credits", null, 0);
                }
            }});
        
        exitBtnLoading = (Button) findViewById(R.id.app_wall_exit_loading);
        // Sits on the loading layout, so the user can leave before the page finishes.
        exitBtnLoading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissLoading(AppWallEnterActivity.this);
                AppWallEnterActivity.this.finish();
                
                if (bChat) {
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_quit_webview_chat", null, 0);
                } else {
                    EventTracker.getInstance().trackEvent("app_wall", "app_wall_quit_webview_credits", null, 0);
                }
            }});
        
        appWallLoadingLayout = (RelativeLayout) findViewById(R.id.app_wall_webview_loading);
        loadingIv = (ImageView) findViewById(R.id.custom_progress_imageview);
        
        appWallLoadingLayout.setOnTouchListener(new android.view.View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        
        // Uses loadingIv, appWallLoadingLayout and exitBtnWv, so it must run after all three are
        // found; the direct page load below then runs under the spinner.
        showLoadingView();
        
        if (bChat) {
            if (bShowWebViewDirectChat) {
                showWebViewDirect();
            }
        } else {
            if (bShowWebViewDirectCredits) {
                showWebViewDirect();
            }
        }
    }

    private void showLoadingView() {
        // One full turn about the image centre every 2000 ms, repeated until dismissLoadingView
        // clears it; the linear interpolator keeps the speed constant.
        Animation loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f );
        loadingAnimation.setDuration(2000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingIv.clearAnimation();
        loadingIv.setAnimation(loadingAnimation);
        loadingAnimation.startNow();
        appWallLoadingLayout.setVisibility(View.VISIBLE);
        exitBtnWv.setVisibility(View.GONE);
    }
    
    /**
     * Same steps as the earn-now button handler, used for visits past the threshold.
     */
    private void showWebViewDirect() {
        appWallLayout.setVisibility(View.VISIBLE);
        openUrlTime = System.currentTimeMillis();
        if (bChat) {
            String chatUrl = String.format(URL_FOR_CHAT, 1788, AdManager.getAdUserId());
            webView.loadUrl(chatUrl);
            EventTracker.getInstance().trackEvent("app_wall", "app_wall_open_webview_chat", null, 0);
        } else {
            String creditsUrl = String.format(URL_FOR_CREDITS, 1788, AdManager.getAdUserId());
            webView.loadUrl(creditsUrl);
            EventTracker.getInstance().trackEvent("app_wall", "app_wall_open_webview_credits", null, 0);
        }
    }
    
    /**
     * These static accessors expose a given instance's private fields to code outside this class;
     * dismissLoading likewise runs dismissLoadingView.
     */
    public static RelativeLayout getAppWallLayout(AppWallEnterActivity activity) {
        return activity.appWallLayout;
    }
    
    public static WebView getWebView(AppWallEnterActivity activity) {
        return activity.webView;
    }
    
    public static long getOpenUrlTime(AppWallEnterActivity activity) {
        return activity.openUrlTime;
    }
    
    public static void setOpenUrlTime(AppWallEnterActivity activity, long openUrlTime) {
        activity.openUrlTime = openUrlTime;
    }
    
    public static String getSendText(AppWallEnterActivity activity) {
        return activity.sendText;
    }
    
    public static void setSendText(AppWallEnterActivity activity, String sendText) {
        activity.sendText = sendText;
    }
    
    public static void dismissLoading(AppWallEnterActivity activity) {
        activity.dismissLoadingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingView();
        // Detaches the WebView from its layout and empties it before destroying it.
        if (appWallLayout != null && webView != null) {
            appWallLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }
    
}
