/*
 * Hosts a web page in a BridgeWebView with a native title bar, progress bar, error panel and ad
 * slots, and passes messages both ways between the page's JavaScript and the app. onCreate reads
 * the URL from the launching Intent and hands a URL that fails CheckDomainUtil.checkDomain to
 * CheckDomainUtil.openUrl before closing. Otherwise it builds the views, registers this activity
 * as the "AppBridgeSuperFn" bridge handler, configures the WebView and loads the page. Requests
 * arriving in handler go to the DTEventManager singleton, and its last parsed JSToClientData is
 * kept so that a success reply can be sent later through "JSBridgeSuperFn": on a nav-button tap,
 * on return after onStop, or on a pending back press. EventBus events, delivered on the main
 * thread once onCreate has registered, change back handling, the bottom banner ad and a native pop
 * ad.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.elrania.adcore.ad.scheme.watchvideo.BannerStrategyManager;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.net.URISyntaxException;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.ad.uihelper.AdUIHelperKt;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManagerListener;
import me.elrania.app.im.mvp.modules.more.feedback.util.UnitConversion;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.webactivity.event.ConfigWebViewActivityAdEvent;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client.DTUserInfo;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.eventbus.DTPerformActionNativePopAdEvent;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.eventbus.DTPerformActionNavigatorBackEvent;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.CheckDomainUtil;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.DTEventManager;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.dt.fasthybrid.data.BasePerformAction;
import me.dt.fasthybrid.data.client.ClientToJSBusinessResponse;
import me.dt.fasthybrid.data.js.JSToClientData;
import me.dt.fasthybrid.webview.InterceptorWebViewClient;
import me.dt.imageloader.ImageLoader;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DTEventWebViewActivity extends DTActivity implements View.OnClickListener,
        BasePerformAction.OnPerformAppActionListener, BridgeHandler {
    private static final String TAG = "DTEventWebViewActivity";
    /**
     * Extra key shared by start, which writes the URL, and initData, which reads it back.
     */
    public static final String INTENT_URL = "url";

    /**
     * Set to this in onCreate right after setContentView; serves as the Context for drawables,
     * alerts, intents and DTEventManager.performAction.
     */
    protected DTActivity activity;

    private ImageView ivNavBack;
    private TextView tvTitle;
    private RelativeLayout rlNavContainer;
    private FrameLayout flNavRight;
    private ImageView ivNavRight;
    private TextView tvNavRight;
    private View viewDivide;
    private RelativeLayout rlWebViewContainer;
    protected BridgeWebView bridgeWebView;
    private FrameLayout flErrorViewContainer;

    /**
     * Page to load, copied from the Intent by initData; stays null when the Intent carries no url
     * extra.
     */
    protected String urlStr;
    protected ProgressBar progressBar = null;

    /**
     * Set from the page's navigator; the value 1 adds an open-in-browser entry to the more menu,
     * any other value leaves only refresh.
     */
    private int isOpenWithBrowserShow = 1;
    /**
     * True makes a tap on the right nav button open the more menu; false makes the tap reply
     * success to the page with lastJSToClientDataForNavigator. Written by updateNavRight and
     * updateNavDefault.
     */
    private boolean isNavRightMore = true;
    /**
     * Taken from DTEventManager after each successful bridge action; together with isOnStopCalled
     * it makes onResume send one reply when the user comes back after the activity was stopped.
     */
    private boolean checkPageBackNeeded = false;
    private boolean isOnStopCalled = false;
    /**
     * True from a main-frame load error until the next onPageStarted; updatePage and
     * onReceivedTitle read it.
     */
    private boolean isReceivedError;
    /**
     * Set from DTPerformActionNavigatorBackEvent; while true, a back press with no WebView history
     * replies to the page instead of closing the screen.
     */
    private boolean navPendingBack;

    /**
     * Each of these three holds the JSToClientData that DTEventManager had when the related action
     * or event was handled, so the matching success reply can be built later by
     * callJSHandlerForSendSuccess.
     */
    private JSToClientData lastJSToClientDataForNavigator;
    private JSToClientData lastJSToClientDataForPageBack;
    private JSToClientData lastJSToClientDataForNavPendingBack;

    /**
     * Container the banner ad view is placed into by onAdShowing; emptied in onStop.
     */
    private ViewGroup adContainer;
    protected View mAdBanner;
    /**
     * Looked up on each pop-ad event; null until the first one arrives, so onResume and onStop
     * check it before use.
     */
    private NativeAdBannerView popAdBannerView;
    /**
     * Created with the activity, on the main thread, and used to post banner attachment from ad
     * callbacks.
     */
    private Handler mHandler = new Handler();
    private ViewGroup mRewardLayout;
    private TextView mTvRewardTip;

    /**
     * Puts the URL into a Bundle under INTENT_URL and starts this activity with it.
     */
    public static void start(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_URL, url);
        Intent intent = new Intent(context, DTEventWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only copies the extra; when it is absent, urlStr is left null and only an error is logged.
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.containsKey(INTENT_URL)) {
            urlStr = bundle.getString(INTENT_URL);
        } else {
            TZLog.e(TAG, "CommonEvent, initData URL is empty!");
        }
    }

    /**
     * Looks up the views of the layout inflated in onCreate, so it must run after setContentView.
     * It also wires the click listeners for back, right nav and refresh.
     */
    public void initView() {
        rlWebViewContainer = (RelativeLayout) findViewById(R.id.rl_webview_container);

        findViewById(R.id.fl_back).setOnClickListener(this);

        rlNavContainer = (RelativeLayout) findViewById(R.id.webview_top_layout);
        ivNavBack = (ImageView) findViewById(R.id.iv_nav_back);

        flNavRight = (FrameLayout) findViewById(R.id.fl_nav_right);
        flNavRight.setOnClickListener(this);
        ivNavRight = (ImageView) findViewById(R.id.iv_nav_right);
        tvNavRight = (TextView) findViewById(R.id.tv_nav_right);

        tvTitle = (TextView) findViewById(R.id.webview_title);
        viewDivide = findViewById(R.id.view_divide);

        // The height of 8 given here is replaced by UnitConversion.dip2px(this, 2) before the bar
        // is attached, so it never takes effect.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 8);

        progressBar = (ProgressBar) View.inflate(this, R.layout.widget_webview_progressbar, null);

        params.height = UnitConversion.dip2px(this, 2);
        progressBar.setLayoutParams(params);
        // Added as the last child of the web view container, so the bar is drawn above the page;
        // hiding that container in updatePage hides the bar too.
        rlWebViewContainer.addView(progressBar);

        bridgeWebView = (BridgeWebView) findViewById(R.id.bridge_webview);
        flErrorViewContainer = (FrameLayout) findViewById(R.id.fl_error_view_container);
        findViewById(R.id.btn_refresh).setOnClickListener(this);

        // Has to come after rlNavContainer is assigned, because the posted runnable reads its
        // height.
        initExtraClientInfo();

        adContainer = (ViewGroup) findViewById(R.id.ad_banner_container);
        initExtraViews();
    }

    /**
     * The views beside the page (the ad reward bar); a page without them overrides this empty.
     */
    public void initExtraViews() {
        initAdReward();
    }

    /**
     * The null check makes repeated calls keep the first lookup. The bar starts hidden and a tap
     * on it only shows a toast.
     */
    private void initAdReward()
    {
        if (mRewardLayout != null)
            return;
        mRewardLayout = findViewById(R.id.rl_reward_view);
        mRewardLayout.setVisibility(View.GONE);
        mTvRewardTip = mRewardLayout.findViewById(R.id.tv_bonus);
        ImageView arrow = (ImageView) mRewardLayout.findViewById(R.id.iv_arrow);
        AdUIHelperKt.updateNativeDownloadAdRewardImage(arrow);
        mRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(DTApplication.getInstance(), getString(R.string.toast_click_ad_bar), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initExtraClientInfo() {
        // Posted so it runs after the first layout pass, when the nav bar has a real height.
        rlWebViewContainer.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                int navHeight = rlNavContainer.getHeight();
                int webViewWidth = rect.width();
                // Width is the visible frame width; height is the visible frame height minus the
                // nav bar. A 1080x2200 frame with a 168 px nav bar stores 1080 and 2032 in
                // DTEventManager.
                int webViewHeight = rect.height() - navHeight;

                DTEventManager.getInstance().setWebViewWidth(webViewWidth);
                DTEventManager.getInstance().setWebViewHeight(webViewHeight);

                TZLog.d(TAG, "CommonEvent, navHeight=" + navHeight +
                        " webViewWidth=" + webViewWidth +
                        " webViewHeight=" + webViewHeight);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run first, since the domain check below reads urlStr.
        initData();

        try {
            // The check comes before setContentView, so a rejected URL is passed to openUrl and
            // the activity finishes without inflating any layout; a URISyntaxException from the
            // check also closes the screen.
            if (!CheckDomainUtil.checkDomain(urlStr)) {
                CheckDomainUtil.openUrl(this, urlStr);
                finish();
                return;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            finish();
            return;
        }

        setContentView(R.layout.activity_webview_common_event);
        activity = this;

        if (TextUtils.isEmpty(urlStr)) {
            TZLog.e(TAG, "CommonEvent, URL str is empty!");
            finish();
            return;
        }

        // initView has to come before registerHandler and the init calls, which need bridgeWebView
        // assigned. EventBus registration is last, so any early return above leaves the activity
        // unregistered.
        initView();
        // Page scripts call this name to reach the handler method of this activity.
        bridgeWebView.registerHandler("AppBridgeSuperFn", this);
        initWebViewSettings();
        initWebViewClient();
        initWebChromeClient();
        loadUrl(urlStr);

        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing for an empty URL, or after onDestroy has set bridgeWebView to null.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            TZLog.e(TAG, "CommonEvent, loadUrl url is empty!");
            return;
        }
        if (bridgeWebView == null) {
            TZLog.e(TAG, "CommonEvent, loadUrl JS Bridge is empty!");
            return;
        }
        bridgeWebView.loadUrl(url);
    }

    public void reload() {
        if (bridgeWebView == null) {
            TZLog.e(TAG, "CommonEvent, reload JS Bridge is empty!");
            return;
        }
        bridgeWebView.reload();
    }

    /**
     * The right nav button has two modes chosen by isNavRightMore; refresh reloads the current
     * page.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fl_back) {
            onBackPressed();
        } else if (viewId == R.id.fl_nav_right) {
            if (isNavRightMore) {
                showNavigatorMoreAlert(isOpenWithBrowserShow);
            } else {
                callJSHandlerForSendSuccess(lastJSToClientDataForNavigator);
            }
        } else if (viewId == R.id.btn_refresh) {
            reload();
        }
    }

    /**
     * WebView history is consumed first. With no history left, a pending back sends
     * lastJSToClientDataForNavPendingBack to the page and keeps the screen open; otherwise the
     * activity closes. navPendingBack is not cleared here, so every further back press repeats the
     * reply until a navigator back event resets it.
     */
    @Override
    public void onBackPressed() {
        if (bridgeWebView != null && bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            if (navPendingBack) {
                TZLog.d(TAG, "CommonEvent, navPendingBack");
                callJSHandlerForSendSuccess(lastJSToClientDataForNavPendingBack);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: the bridge handler is dropped, the page is replaced with empty HTML,
        // history is cleared, and the view is detached from its parent before destroy. The field
        // is then nulled, so later calls to loadUrl, reload or callJSHandler only log.
        if (bridgeWebView != null) {
            bridgeWebView.unregisterHandler("AppBridgeSuperFn");
            bridgeWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            bridgeWebView.clearHistory();

            ((ViewGroup) bridgeWebView.getParent()).removeView(bridgeWebView);
            bridgeWebView.destroy();
            bridgeWebView = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reply is sent only when a stop happened while checkPageBackNeeded was true. Both flags
        // are cleared first, so it goes once: the page asks for a back check, the user opens
        // another screen, onStop sets isOnStopCalled, and on return onResume sends
        // lastJSToClientDataForPageBack a single time.
        if (isOnStopCalled) {
            isOnStopCalled = false;
            if (checkPageBackNeeded) {
                TZLog.d(TAG, "CommonEvent, checkPageBackNeeded, onStop return to onResume");

                checkPageBackNeeded = false;

                callJSHandlerForSendSuccess(lastJSToClientDataForPageBack);
            }
        }

        if (popAdBannerView != null) {
            popAdBannerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stop is recorded only while a page-back check is pending.
        if (checkPageBackNeeded) {
            TZLog.d(TAG, "CommonEvent, checkPageBackNeeded, onStop");
            isOnStopCalled = true;
        }

        // Ad views are torn down on every stop: the pop ad gets onDestroy, the banner container is
        // emptied and the mAdBanner reference dropped, and the reward bar is hidden.
        if (popAdBannerView != null) {
            popAdBannerView.onDestroy();
        }

        if (adContainer != null) {
            adContainer.removeAllViews();
            mAdBanner = null;
        }

        if (mRewardLayout != null)
            mRewardLayout.setVisibility(View.GONE);
    }

    @Override
    public void performAppCallJSAction(String argData) {
        callJSHandler(argData);
    }

    /**
     * A null navigator restores the default white bar with the more icon. Otherwise
     * updateNavGradient sets the colours and icons before updateNavRight decides visibility,
     * content and isNavRightMore.
     */
    @Override
    public void performAppUINavigatorAction(JSToClientData.Params.Navigator navigator) {
        if (null == navigator) {
            TZLog.i(TAG, "CommonEvent, performNavigatorAction navigator is null and set default");
            updateNavDefault();
            return;
        }
        isOpenWithBrowserShow = navigator.isOpenWithBrowserShow;
        updateTitle(navigator.title);
        updateNavGradient(navigator);
        updateNavRight(navigator);
    }

    /**
     * Default state: white bar, dark back arrow and title, more icon on the right, and the divider
     * visible.
     */
    private void updateNavDefault() {
        isNavRightMore = true;
        flNavRight.setVisibility(View.VISIBLE);

        ivNavRight.setVisibility(View.VISIBLE);
        tvNavRight.setVisibility(View.GONE);

        ivNavRight.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.webview_more));
        rlNavContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
        ivNavBack.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_nav_back));
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_gray_222222));
        viewDivide.setVisibility(View.VISIBLE);
    }

    /**
     * Each gradient entry is a hex colour without the '#', which is added before Color.parseColor;
     * an entry it cannot read throws IllegalArgumentException. ["FF8800"] gives a solid #FF8800
     * bar, while ["FF8800","FF0044"] gives a left-to-right blend of the two.
     */
    private void updateNavGradient(JSToClientData.Params.Navigator navigator) {
        if (navigator == null) {
            return;
        }

        String gradient[] = navigator.gradient;
        boolean isGradient = gradient != null && gradient.length >= 1;
        // isText means text only and isDefault means neither image nor text; when an image URL is
        // given, neither right-side recolouring below applies.
        boolean isText = TextUtils.isEmpty(navigator.imageUrl) && !TextUtils.isEmpty(navigator.text);
        boolean isDefault = TextUtils.isEmpty(navigator.imageUrl) && TextUtils.isEmpty(navigator.text);

        // A coloured bar gets white back arrow, title and right item with no divider; the plain
        // bar uses the dark variants and shows the divider.
        if (isGradient) {
            if (gradient.length == 1) {
                rlNavContainer.setBackgroundColor(Color.parseColor("#" + gradient[0]));
            } else {
                int colors[] = new int[gradient.length];
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = Color.parseColor("#" + gradient[i]);
                }
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                rlNavContainer.setBackground(gradientDrawable);
            }

            ivNavBack.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_nav_back_white));
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

            if (isText) {
                tvNavRight.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else if (isDefault) {
                ivNavRight.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.webview_more_white));
            }
            viewDivide.setVisibility(View.GONE);
        } else {
            rlNavContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
            ivNavBack.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_nav_back));
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_gray_222222));

            if (isText) {
                tvNavRight.setTextColor(ContextCompat.getColor(this, R.color.color_gray_222222));
            } else if (isDefault) {
                ivNavRight.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.webview_more));
            }
            viewDivide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An isShow of 0 hides the button and returns early, leaving isNavRightMore as it was.
     * Otherwise image beats text, and text beats the default more icon; only the default case
     * makes a tap open the menu.
     */
    private void updateNavRight(JSToClientData.Params.Navigator navigator) {
        if (navigator == null) {
            return;
        }

        if (navigator.isShow == 0) {
            flNavRight.setVisibility(View.GONE);
            return;
        } else {
            flNavRight.setVisibility(View.VISIBLE);
        }

        ivNavRight.setVisibility(View.VISIBLE);
        tvNavRight.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(navigator.imageUrl)) {
            // The image is loaded through ImageLoader into the same ImageView that shows the more
            // icon.
            ImageLoader.INSTANCE.loadImage(activity, navigator.imageUrl, ivNavRight, null);
            isNavRightMore = false;
        } else if (!TextUtils.isEmpty(navigator.text)) {
            ivNavRight.setVisibility(View.GONE);
            tvNavRight.setVisibility(View.VISIBLE);
            tvNavRight.setText(navigator.text);
            isNavRightMore = false;
        } else {
            isNavRightMore = true;
        }
    }

    /**
     * An empty title hides the view. Otherwise the text width is measured now at the current text
     * size, and a posted check after layout picks the size: text 620 px wide in a 540 px view
     * drops to 14dip, while a fitting text, or a view not yet laid out (width 0), gets 17dip.
     */
    private void updateTitle(String title) {
        if (null == tvTitle) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);

            final float textWidth = tvTitle.getPaint().measureText(title);
            tvTitle.post(new Runnable() {
                @Override
                public void run() {
                    int titleViewWidth = getTitleView(DTEventWebViewActivity.this).getWidth();
                    if (titleViewWidth > 0 && titleViewWidth < textWidth) {
                        getTitleView(DTEventWebViewActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    } else {
                        getTitleView(DTEventWebViewActivity.this).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    }
                }
            });
        }
    }

    /**
     * Enables DOM storage, allows zoom without the built-in controls, fits wide pages to the
     * screen width, loads mixed content in compatibility mode and lets media play without a user
     * gesture.
     */
    private void initWebViewSettings() {
        if (bridgeWebView == null) {
            TZLog.e(TAG, "CommonEvent, initWebViewSettings JS Bridge is empty!");
            return;
        }

        WebSettings settings = bridgeWebView.getSettings();

        settings.setDomStorageEnabled(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setLoadWithOverviewMode(true);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        settings.setMediaPlaybackRequiresUserGesture(false);

        // The page sees the WebView's default user agent followed by a space and the value of
        // DTUserInfo.getDTUserAgent().
        String oldUA = settings.getUserAgentString();
        String newUA = oldUA + " " + DTUserInfo.getDTUserAgent();
        settings.setUserAgentString(newUA);

        bridgeWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    public void initWebViewClient() {
        if (null == bridgeWebView) {
            TZLog.e(TAG, "CommonEvent, initWebViewClient JS Bridge is empty!");
            return;
        }

        // The interceptor client is built with a flag read from PointManager at this moment; later
        // changes to that flag do not reach this client.
        bridgeWebView.setWebViewClient(new InterceptorWebViewClient(bridgeWebView, PointManager.getInstance().isInterceptorWebViewClientNeeded) {

            @Override
            public boolean onCustomShouldOverrideUrlLoading(String urlStr) {
                if (urlStr.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlStr));
                    startActivity(intent);
                    return true;
                } else if (urlStr.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlStr));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load resets the bar to 0 and shows it. It also clears the error flag
                // and calls updatePage, so a refresh from the error panel brings the web content
                // back as soon as loading starts.
                super.onPageStarted(view, url, favicon);

                if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                } else if (progressBar != null) {
                    progressBar.setProgress(0);
                }

                setReceivedError(DTEventWebViewActivity.this, false);
                DTEventWebViewActivity.this.updatePage();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Only main-frame failures switch to the error panel; failed sub-resources such as
            // images are just logged.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                TZLog.d("InterceptorWebViewClient", "CommonEvent, onReceivedError M error=" + error.getErrorCode() +
                        " description=" + error.getDescription() +
                        " failingUrl=" + request.getUrl() +
                        " mainFrame=" + request.isForMainFrame());
                if (request.isForMainFrame()) {
                    setReceivedError(DTEventWebViewActivity.this, true);
                    DTEventWebViewActivity.this.updatePage();
                }
            }
        });
    }

    public void initWebChromeClient() {
        if (null == bridgeWebView) {
            TZLog.e(TAG, "CommonEvent, initWebChromeClient JS Bridge is empty!");
            return;
        }

        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                String titleStr;
                // While an error is flagged, the title of the error page is replaced with the
                // network-error string.
                if (isReceivedError(DTEventWebViewActivity.this)) {
                    titleStr = activity.getString(R.string.point_system_web_network);
                } else {
                    titleStr = title;
                }

                setTitleText(DTEventWebViewActivity.this, titleStr);
            }

        });
    }

    /**
     * Every call in the non-error branch makes the right nav button visible, including after a
     * navigator with isShow 0 had hidden it.
     */
    public void updatePage() {
        if (this.isReceivedError) {
            this.flNavRight.setVisibility(View.GONE);
            this.rlWebViewContainer.setVisibility(View.GONE);
            this.flErrorViewContainer.setVisibility(View.VISIBLE);
        } else {
            this.flNavRight.setVisibility(View.VISIBLE);
            this.rlWebViewContainer.setVisibility(View.VISIBLE);
            this.flErrorViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void handler(String argData, CallBackFunction bridgeHandler) {
        if (TextUtils.isEmpty(argData)) {
            return;
        }

        if (bridgeHandler == null) {
            TZLog.e(TAG, "CommonEvent, BridgeHandler function is null");
            return;
        }

        if (!isCurrentPageInDomain()) {
            TZLog.e(TAG, "CommonEvent, BridgeHandler current page domain is not allowed");
            return;
        }

        if (!DTEventManager.getInstance().performAction(activity, argData, bridgeHandler, this)) {
            return;
        }

        // Overwritten after each successful action, so a later action that needs no back check
        // cancels a pending one even though lastJSToClientDataForPageBack keeps the old data.
        checkPageBackNeeded = DTEventManager.getInstance().checkPageBackNeeded();
        if (checkPageBackNeeded) {
            lastJSToClientDataForPageBack = DTEventManager.getInstance().getJSToClientData();
        }

        if (DTEventManager.getInstance().isNavigatorType()) {
            lastJSToClientDataForNavigator = DTEventManager.getInstance().getJSToClientData();
        }

    }

    /**
     * Checks the URL shown now, which may differ from the one first loaded after in-page
     * navigation; a null view, an empty URL or a parse failure all count as not allowed.
     */
    private boolean isCurrentPageInDomain() {
        if (bridgeWebView == null) {
            return false;
        }
        String currentUrl = bridgeWebView.getUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            return false;
        }
        try {
            return CheckDomainUtil.checkDomain(currentUrl);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Menu items are matched by their text, not their index. With isOpenWithBrowserShow 0 the list
     * is just [refresh], so index 0 reloads; with 1, index 0 opens the current URL in an external
     * ACTION_VIEW handler and index 1 reloads.
     */
    public void showNavigatorMoreAlert(final int isOpenWithBrowserShow) {
        final String openInBrowserStr = getString(R.string.web_view_android_browser);
        final String refreshStr = getString(R.string.web_view_refresh);

        final String finalItems[];
        if (isOpenWithBrowserShow == 1) {
            finalItems = new String[]{openInBrowserStr, refreshStr};
        } else {
            finalItems = new String[]{refreshStr};
        }

        DTAlert.showAlert(activity, null, null, finalItems, null, new DTAlert.OnAlertSelectId() {
            @Override
            public void onClick(int index) {
                // An index past the end of the list is ignored.
                if (index >= finalItems.length) {
                    return;
                }

                String item = finalItems[index];
                if (item.equals(openInBrowserStr)) {
                    if (bridgeWebView != null && !TextUtils.isEmpty(bridgeWebView.getUrl())) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bridgeWebView.getUrl())));
                    }
                } else if (item.equals(refreshStr)) {
                    reload();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDTPerformActionNavigatorBackEvent(DTPerformActionNavigatorBackEvent event) {
        // Each event overwrites the pending flag: a pending event saves the manager's current
        // request for the later reply, and a non-pending event with isBack acts like an immediate
        // back press.
        navPendingBack = event.isPendingBack();
        if (navPendingBack) {
            lastJSToClientDataForNavPendingBack = DTEventManager.getInstance().getJSToClientData();
        } else if (event.isBack()) {
            onBackPressed();
        }
    }

    /**
     * Null means no request was ever saved, so nothing is sent; otherwise the request is wrapped
     * by ClientToJSBusinessResponse.sendResponseSuccess.
     */
    public void callJSHandlerForSendSuccess(JSToClientData jsToClientData) {
        if (null == jsToClientData) {
            return;
        }

        String argData = new ClientToJSBusinessResponse().sendResponseSuccess(jsToClientData);

        callJSHandler(argData);
    }

    /**
     * Calls the page-side "JSBridgeSuperFn" handler; whatever the page answers is only logged.
     */
    public void callJSHandler(String argData) {
        if (TextUtils.isEmpty(argData)) {
            TZLog.e(TAG, "CommonEvent, callJSHandler argData is empty and return");
            return;
        }

        TZLog.i(TAG, "CommonEvent, callJSHandler argData = " + argData);

        if (bridgeWebView == null) {
            TZLog.e(TAG, "CommonEvent, callJSHandler JS Bridge is empty!");
            return;
        }

        bridgeWebView.callHandler("JSBridgeSuperFn", argData, new CallBackFunction() {
            @Override
            public void onCallBack(String dataFromWeb) {
                TZLog.d(TAG, "CommonEvent, callJSHandler data from web = " + dataFromWeb);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void configAdView(ConfigWebViewActivityAdEvent event) {

        // Shows the banner area and sets up BannerStrategyManager with width 0, init, pre-caching
        // and a listener. It then plays a cached ad when one is loaded, or else loads and plays,
        // passing the same 48 given to init.
        if (event.isNeedShowAd()) {
            TZLog.i(TAG, "ConfigWebViewActivityAdEvent isNeedShowAd true");
            View banner_container = findViewById(R.id.ll_ad_banner_view);
            banner_container.setVisibility(View.VISIBLE);
            BannerStrategyManager.getInstance().setBannerWidth(0);
            BannerStrategyManager.getInstance().init(this, 48);
            BannerStrategyManager.getInstance().preCache();
            BannerStrategyManager.getInstance().setWatchVideoStategyManagerListener(new WatchVideoStrategyManagerListener() {
                @Override
                public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {

                }

                @Override
                public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {
                    TZLog.i(TAG, "showBannerAd onAdCached adProviderType = " + adInstanceConfiguration.adProviderType);
                }

                @Override
                public void onAdLoadError(AdInstanceConfiguration adInstanceConfiguration) {

                }

                @Override
                public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                    TZLog.i(TAG, "showBannerAd onAdClosed adProviderType =  " + adInstanceConfiguration.adProviderType);
                }

                @Override
                public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {

                }

                @Override
                public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {
                    TZLog.i(TAG, "showBannerAd onAdComplete adProviderType =  " + adInstanceConfiguration.adProviderType);
                }

                @Override
                public void onAdPlayError(AdInstanceConfiguration adInstanceConfiguration) {

                }

                @Override
                public void onAdShowing(final AdInstanceConfiguration adInstanceConfiguration) {
                    TZLog.i(TAG, "showBannerAd onAdShowing(onAdOpened) adProviderType =  " + adInstanceConfiguration.adProviderType);
                    getHandler(DTEventWebViewActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            // The banner view comes from the configuration's extra map under
                            // "banner_ad_view" and is attached on the main thread through
                            // mHandler.
                            mAdBanner = ((View) adInstanceConfiguration.getExtraCallBackMapData().get("banner_ad_view"));
                            TZLog.i(TAG, "ADListener onAdComplete(), BANNER_AD_VIEW = " + mAdBanner);
                            if (mAdBanner != null) {
                                // A View can have only one parent and addView throws
                                // IllegalStateException otherwise, so every child of the old
                                // parent is removed first. The target container is also emptied,
                                // so at most one banner is shown.
                                ViewGroup parent = (ViewGroup) mAdBanner.getParent();
                                if (parent != null) {
                                    parent.removeAllViews();
                                }

                                getAdBannerContainer(DTEventWebViewActivity.this).removeAllViews();
                                getAdBannerContainer(DTEventWebViewActivity.this).addView(mAdBanner);
                            }
                        }
                    });
                }

                @Override
                public void onAdAllStartLoading() {

                }

                @Override
                public void onAdAllFailed() {

                }
            });
            if (BannerStrategyManager.getInstance().isAdLoaded()) {
                TZLog.i(TAG, "playCacheAd...");
                BannerStrategyManager.getInstance().playCacheAd(new AbstractAdPlayCallbackListener() {
                    @Override
                    public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                        super.onAdPlaySucceeded(adInstanceConfiguration);
                    }
                }, 48);
            } else {
                TZLog.i(TAG, "No playCacheAd...");
                BannerStrategyManager.getInstance().loadAndPlay(this, 48);
            }
        } else {
            TZLog.i(TAG, "ConfigWebViewActivityAdEvent isNeedShowAd false");
            View banner_container = findViewById(R.id.ll_ad_banner_view);
            banner_container.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDTPerformActionNativePopAdEvent(DTPerformActionNativePopAdEvent event) {
        // Looked up again for each event, which also sets the field that onResume and onStop use.
        popAdBannerView = (NativeAdBannerView) findViewById(R.id.ad_native_pop_view);

        double popAdPosY = event.getPosY();

        // The ad is hidden when not requested or when posY is not zero or more; a NaN posY also
        // fails the >= test and hides it.
        if (!event.isNeedShowNativePopAd() || !(popAdPosY >= 0.0)) {
            TZLog.d(TAG, "CommonEvent, pop ad hide");
            findViewById(R.id.rl_ad_native_pop_container).setVisibility(View.GONE);
        } else {
            popAdBannerView.setCanRefreshAd(false);
            popAdBannerView.setShowLuckyBoxView(true);
            popAdBannerView.startShow(AdListManager.getAdList(49),
                    event.getAdPlacement(), 5);

            TZLog.d(TAG, "CommonEvent, pop ad show popAdPosY=" + popAdPosY);
            RelativeLayout.LayoutParams adParam = (RelativeLayout.LayoutParams) popAdBannerView.getLayoutParams();
            // The offset is truncated to whole pixels: a posY of 320.7 gives a top margin of 320.
            adParam.topMargin = (int) popAdPosY;
            popAdBannerView.setLayoutParams(adParam);
            findViewById(R.id.rl_ad_native_pop_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * These static helpers read or write fields of the given activity; the anonymous callbacks
     * above go through them.
     */
    public static ViewGroup getAdBannerContainer(DTEventWebViewActivity activity) {
        return activity.adContainer;
    }

    public static TextView getTitleView(DTEventWebViewActivity activity) {
        return activity.tvTitle;
    }

    public static Handler getHandler(DTEventWebViewActivity activity) {
        return activity.mHandler;
    }

    public static boolean isReceivedError(DTEventWebViewActivity activity) {
        return activity.isReceivedError;
    }

    /**
     * Goes through updateTitle, so the same hide and text-size rules apply.
     */
    public static void setTitleText(DTEventWebViewActivity activity, String title) {
        activity.updateTitle(title);
    }

    /**
     * Only stores the flag; the caller has to call updatePage for the views to change.
     */
    public static void setReceivedError(DTEventWebViewActivity activity, boolean isReceivedError) {
        activity.isReceivedError = isReceivedError;
    }

    public static RelativeLayout getNavContainer(DTEventWebViewActivity activity) {
        return activity.rlNavContainer;
    }

}
