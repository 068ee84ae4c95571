/*
 * Shows a server-pushed promotional message in a dialog the user cannot cancel, with an HTML
 * WebView as its body. onCreate inflates the layout, binds the views, and picks the icon and title
 * from the BossPushInfo. It then sizes the panel and loads one of two bodies: the rich
 * pushMsgText, with the local image folder as base URL, or the plain shortDescription. Every link
 * tapped in the page goes to handleUrlLoading on the main thread, which opens an in-app screen
 * chosen by the push's action code or hands the URL to an ACTION_VIEW intent, then closes the
 * dialog. Callers enter through showDialog, which checks the push data and the current activity
 * before calling show.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import me.elrania.app.im.activity.AppWallEnterActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.InviteCreidtActivity;
import me.elrania.app.im.activity.InviteFirstActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BossPushInfo;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.manager.BossPushImageDownloadMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.webactivity.creditsassistance.CreditsAssistanceConfigDataProcessor;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.DTEventManager;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.SDCardUtil;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * boss push Advance popup dialog
 */
public class BossPushAdvancePopupDialog extends AlertDialog {
    /**
     * Base panel height in dp; initWebViewLayout multiplies it by the screen density and keeps it
     * unless shortDescheight is larger.
     */
    public static final int DEFAULT_HEIGHT = 220;
    private final String tag = "BossPushAdvancePopupDialog";
    private TextView mTitle;
    private ImageView mIcon;
    private WebView mContent;
    RelativeLayout mRlDialogTitle;
    private ImageView ivWebViewClose;
    RelativeLayout mRlWebViewClose;
    RelativeLayout mRlWebview;
    RelativeLayout mCloseBtn;
    LinearLayout mLlBossPushDialog;
    WebSettings webSettings;
    private WindowManager manager;
    /**
     * Push data supplied at construction and read by initViews, initWebViewLayout and
     * handleUrlLoading; showDialog returns without showing anything when it is null.
     */
    private BossPushInfo mBossPushInfo;
    /**
     * Must be an activity, because dismiss casts it to DTActivity and showDialog casts it to
     * Activity; it is also the launch context for the intents built in handleUrlLoading.
     */
    private Context context;
    /**
     * Set to true only when the rich HTML body is loaded; its value is appended to most
     * click-tracking labels so the two display modes can be told apart.
     */
    private boolean isUseNewDialog = false;

    /**
     * Only stores its arguments; no view exists until onCreate inflates the layout.
     */
    public BossPushAdvancePopupDialog(Context context, int theme, BossPushInfo bossPushInfo) {
        super(context, theme);
        this.mBossPushInfo = bossPushInfo;
        this.context = context;
    }

    /**
     * Must run after setContentView in onCreate, because findViewById searches the inflated layout
     * and would otherwise leave every field null.
     */
    private void findViews() {
        TZLog.d(tag, "findViews");

        mIcon = (ImageView) findViewById(R.id.boss_pop_icon);
        mCloseBtn = (RelativeLayout) findViewById(R.id.boss_pop_close);
        mTitle = (TextView) findViewById(R.id.boss_pop_title);
        mContent = (WebView) findViewById(R.id.boss_pop_content);

        mRlDialogTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mRlWebViewClose = (RelativeLayout) findViewById(R.id.rl_webview_close);
        mRlWebview = (RelativeLayout) findViewById(R.id.rl_webview);
        mLlBossPushDialog = (LinearLayout) findViewById(R.id.ll_boss_push_dialog);
        ivWebViewClose = (ImageView) findViewById(R.id.iv_webview_close);

    }

    private void initViews() {
        TZLog.d(tag, "initViews");

        // Values 0 to 3 pick the text, credits, coupon and gift icons; any other value falls back
        // to the same icon as 0.
        switch (mBossPushInfo.showType) {
            case 0:
                mIcon.setBackgroundResource(R.drawable.icon_chat_htmltext_new);
                break;
            case 1:
                mIcon.setBackgroundResource(R.drawable.icon_chat_htmlcredits_new);
                break;
            case 2:
                mIcon.setBackgroundResource(R.drawable.icon_chat_htmlcoupon_new);
                break;
            case 3:
                mIcon.setBackgroundResource(R.drawable.icon_chat_htmlgift_new);
                break;
            default:
                mIcon.setBackgroundResource(R.drawable.icon_chat_htmltext_new);
                break;
        }
        TZLog.d(tag, "title:" + mBossPushInfo.title);
        // A null or empty title hides the TextView instead of showing an empty line.
        if (mBossPushInfo.title != null && !mBossPushInfo.title.isEmpty()) {
            mTitle.setText(mBossPushInfo.title);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        initWebViewLayout();
    }

    /**
     * Sizes the panel, picks which HTML body to load, and installs the WebViewClient that routes
     * every link click; it depends on the views bound by findViews.
     */
    private void initWebViewLayout() {
        mContent.setVisibility(View.VISIBLE);
        webSettings = mContent.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        // Network images stay blocked until onPageFinished turns them back on.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // The density turns every dp value from the push data into pixels.
        DisplayMetrics dm = new DisplayMetrics();
        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The width fills the parent unless a popup size is set below.
        // shortDescheight only replaces the default when it is above 220. For example, 300 at
        // density 3.0 gives 900 px.
        int width = RelativeLayout.LayoutParams.MATCH_PARENT, height = (int) (DEFAULT_HEIGHT * density);
        if (mBossPushInfo.shortDescheight > DEFAULT_HEIGHT) {
            height = (int) (mBossPushInfo.shortDescheight * density);
        }
        // The file name is derived from pushImgUrl; with no URL it stays empty, the existence
        // check below is skipped, and the flag stays false.
        String bossPushImageFile = "";
        if (!TextUtils.isEmpty(mBossPushInfo.pushImgUrl)) {
            bossPushImageFile = BossPushImageDownloadMgr.getNameFromUrl(mBossPushInfo.pushImgUrl);
        }
        boolean bossPushImageFileExist = false;
        if (!TextUtils.isEmpty(bossPushImageFile)) {
            bossPushImageFileExist = new File(SDCardUtil.BossPushImagePath + bossPushImageFile).exists();
        }

        // The configured popup size is used only when the HTML text and the local image are both present
        if (!org.apache.commons.lang.StringUtils.isEmpty(mBossPushInfo.pushMsgText)
                && bossPushImageFileExist) {
            // Both sizes must be non-zero; if either is zero, the MATCH_PARENT width and the
            // height chosen above are kept. For example, 280 by 360 at density 2.0 gives a 560 by
            // 720 px panel.
            if (mBossPushInfo.popDescWidth != 0 && mBossPushInfo.popDescheight != 0) {
                width = (int) (mBossPushInfo.popDescWidth * density);
                height = (int) (mBossPushInfo.popDescheight * density);
            }
        }

        // The size is applied to the outer LinearLayout, so it bounds the title bar and the
        // WebView together.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mLlBossPushDialog.setLayoutParams(params);

        // Records on every display whether the local image was found, before the mode is chosen.
        EventTracker.getInstance().trackEvent("boss_push", "check_image", "bossPushImageFileExist " + " " + bossPushImageFileExist, 0);

        TZLog.i(tag, " bossPushImageFile : " + bossPushImageFile + " is exists = " + bossPushImageFileExist);

        // The same condition as the size check, so rich mode always pairs with the configured
        // size; it hides the title bar and shows the close area over the WebView instead.
        if (!org.apache.commons.lang.StringUtils.isEmpty(mBossPushInfo.pushMsgText) && bossPushImageFileExist) {
            mRlDialogTitle.setVisibility(View.GONE);
            mRlWebViewClose.setVisibility(View.VISIBLE);
            // Transparency is switched on only by this exact substring in the HTML, with that
            // spacing and the trailing semicolon; any other spelling takes the else branch.
            if (mBossPushInfo.pushMsgText.contains("background-color: transparent;")) {
                mContent.setBackgroundColor(Color.TRANSPARENT);
                mContent.setBackground(null);
                mLlBossPushDialog.setBackgroundColor(Color.TRANSPARENT);
                mRlWebview.setBackgroundColor(Color.TRANSPARENT);
                ivWebViewClose.setBackgroundResource(R.drawable.boss_push_dialog_close);
            } else {
                mContent.setBackgroundResource(R.drawable.boss_push_default_bg);
                mContent.setBackgroundColor(Color.argb(0, 0, 0, 0));
            }
            String pushMsgText = mBossPushInfo.pushMsgText;
            // The folder becomes the base URL so that relative image sources in the HTML resolve
            // to the downloaded files.
            String imgUrl = "file://" + SDCardUtil.BossPushImagePath;
            EventTracker.getInstance().trackEvent("boss_push", "use_local_image", "", 0);

            TZLog.i(tag, " imgUrl = " + imgUrl);
            mContent.loadDataWithBaseURL(imgUrl, pushMsgText, "text/html", "UTF-8", null);
            EventTracker.getInstance().trackEvent("boss_push", "show_new_opt", "", 0);
            isUseNewDialog = true;
        } else {
            TZLog.i(tag, " loadDataWithBaseURL  html mBossPushInfo.shortDescription = " + mBossPushInfo.shortDescription);
            // Fallback used when the HTML text or the local image is missing; with a null base
            // URL, relative resources in shortDescription have no folder to resolve against.
            mContent.loadDataWithBaseURL(null, mBossPushInfo.shortDescription, "text/html", "UTF-8", null);
            EventTracker.getInstance().trackEvent("boss_push", "show_old", "", 0);
        }

        mContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String loadUrl) {
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        handleUrlLoading(loadUrl);
                    }
                });
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set during setup once the first page is done.
                webSettings.setBlockNetworkImage(false);
            }
        });

    }

    /**
     * Both close controls log the same click_close event and dismiss; initWebViewLayout decides
     * which of the two areas is visible.
     */
    private void setListener() {
        TZLog.d(tag, "setListener");
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEvent("boss_push", "click_close", "", 0);
                dismiss();
            }
        });
        mRlWebViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEvent("boss_push", "click_close", "", 0);
                dismiss();
            }
        });
    }

    /**
     * handle url Loading
     *
     * @param url
     */
    private void handleUrlLoading(String url) {

        // A null URL does nothing, and the dialog stays open.
        if (url != null) {
            // Any URL containing this marker counts as an in-app link; the rest of the URL is
            // ignored and the destination comes from mBossPushInfo.action. An unknown action code
            // does nothing, but the dialog is still dismissed below.
            if (url.contains("elrania/innerLink")) {
                Intent intent;
                switch (mBossPushInfo.action) {
                    // Opens the credits screen with adType 1 and a flag telling it the request
                    // came from this push.
                    case 5:

                        intent = new Intent(context, GetCreditsActivity.class);
                        intent.putExtra("adType", 1);
                        intent.putExtra("show_tapjoy_ad_from_boss", true);
                        context.startActivity(intent);
                        EventTracker.getInstance().trackEvent("boss_push_181", "click_innerlink_tapjoy_dialog", "isUseNewDialog = " + isUseNewDialog, 0);
                        break;
                    case 66:
                        // Codes 66 and 63 both start the lottery from the current activity,
                        // skipping the launch when there is no current activity or it is already a
                        // GameActivity; they differ only in their tracking label.
                        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
                        if (activity != null && activity instanceof GameActivity == false) {
                            GameActivity.startLotteryActivity(activity, false);
                            EventTracker.getInstance().trackEvent("boss_push_181", "click_innerlink_lottery_coupon", "isUseNewDialog = " + isUseNewDialog, 0);
                        }
                        break;
                    case 60:
                        intent = new Intent(context, AppWallEnterActivity.class);
                        context.startActivity(intent);
                        EventTracker.getInstance().logEvent("boss_push_181", "click_innerlink_kazoo_dialog", "isUseNewDialog = " + isUseNewDialog, 0);
                        break;
                    case 19:
                        intent = new Intent(context, GetCreditsActivity.class);
                        context.startActivity(intent);
                        EventTracker.getInstance().logEvent("boss_push_181", "click_innerlink_getcredits_dialog", "isUseNewDialog = " + isUseNewDialog, 0);
                        break;
                    case 63:
                        activity = DTApplication.getInstance().getCurrentActivity();
                        if (activity != null && activity instanceof GameActivity == false) {
                            GameActivity.startLotteryActivity(activity, false);
                            EventTracker.getInstance().trackEvent("boss_push_181", "click_innerlink_lottery", "isUseNewDialog = " + isUseNewDialog, 0);
                        }
                        break;
                    case 11:
                        // Codes 11, 13 and 104 start from the app's current activity rather than
                        // the dialog's context.
                        CountryListOfPhoneNumberActivity.start(DTApplication.getInstance().getCurrentActivity());
                        break;
                    case 12:
                        EventTracker.getInstance().trackEvent("boss_push", "click_invite_friend_bounds", "isUseNewDialog = " + isUseNewDialog, 0);
                        intent = new Intent(context, InviteCreidtActivity.class);
                        intent.putExtra("is_reward_key", true);
                        context.startActivity(intent);
                        break;
                    case 13:
                        EventTracker.getInstance().trackEvent("boss_push", "click_invite_friend_no_bounds", "isUseNewDialog = " + isUseNewDialog, 0);
                        InviteFirstActivity.start(DTApplication.getInstance().getCurrentActivity(), false);
                        break;
                    case 64:
                        EventTracker.getInstance().trackEvent("boss_push", "click_purchase", "isUseNewDialog = " + isUseNewDialog, 0);
                        intent = new Intent(context, PurchaseActivity.class);
                        context.startActivity(intent);
                        break;
                    // Opens the same credits screen as code 5, but with adType 129 and a different
                    // extra; the event reuses code 5's name with a suffix added to the label.
                    case 101:
                        intent = new Intent(context, GetCreditsActivity.class);
                        intent.putExtra("adType", 129);
                        intent.putExtra("show_fyber_ad_from_boss", true);
                        context.startActivity(intent);
                        EventTracker.getInstance().sendEvent("boss_push_181", "click_innerlink_tapjoy_dialog", "isUseNewDialog = " + isUseNewDialog + " fyber", 0);
                        break;
                    case 103:
                        EventTracker.getInstance().trackEvent("boss_push", "click_assistance_number", "isUseNewDialog = " + isUseNewDialog, 0);
                        CreditsAssistanceConfigDataProcessor.getInstance().handleNumberPushClick();
                        break;
                    case 102:
                        EventTracker.getInstance().trackEvent("boss_push", "click_assistance_credits", "isUseNewDialog = " + isUseNewDialog, 0);
                        CreditsAssistanceConfigDataProcessor.getInstance().handlePushPopItemAction();
                        break;
                    case 104:
                        EventTracker.getInstance().trackEvent("boss_push", "click_common_event", "", 0);
                        // The raw eventArgData string is passed unchanged to DTEventManager,
                        // together with the current activity.
                        String actionData = mBossPushInfo.eventArgData;
                        TZLog.i(tag, "CommonEvent, boss push data = " + actionData);

                        DTEventManager.getInstance().performAction(DTApplication.getInstance().getCurrentActivity(), actionData);
                        break;
                    default:
                        break;
                }
            } else {
                // Any other URL is opened outside the app; if no app can handle it, the
                // ActivityNotFoundException is logged and swallowed.
                EventTracker.getInstance().trackEvent("boss_push", "click_action_view", "", 0);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    TZLog.e(tag, "no activity to view url = " + url + " e = " + e);
                }
            }
            // Runs for every non-null URL, whichever branch ran and whether or not a screen
            // opened.
            dismiss();

        }
    }

    @Override
    public void dismiss() {
        if (!((DTActivity) context).isFinishing() && !((DTActivity) context).isDestoryed()) {
            super.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.boss_push_dialog_view);

        findViews();

        initViews();

        setListener();
        if (AppSeeUtil.isAppseeStarted()) {
            AppSeeUtil.addBossPushDialogShowEvent();
        }
        setCancelable(false);
    }

    /**
     * Returns silently when the push data, the context or the current activity is missing, or when
     * the current activity is finishing; the dialog's own activity is then checked again before
     * show.
     */
    public void showDialog() {
        TZLog.d(tag, "showDialog");

        if (mBossPushInfo == null) {
            return;
        }

        TZLog.d(tag, "showDialog, show");

        if (context == null) {
            return;
        }
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        } else if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        }
        // Combined with setCancelable(false), a touch outside the panel cannot close it either.
        setCanceledOnTouchOutside(false);

        try {
            if (!((Activity) context).isFinishing()) {
                this.show();
            } else {
                TZLog.w(tag, "showDialog current activity is finishing");
            }
        } catch (Exception e) {
            TZLog.e(tag, "showDialog failed e = " + e);
        }
        // Runs whenever the early checks pass, even if show was skipped because the activity was
        // finishing or if show threw.
        EventTracker.getInstance().logEvent("boss_push_181", "boss_push_181_show_dialog", null, 0);
    }
}
