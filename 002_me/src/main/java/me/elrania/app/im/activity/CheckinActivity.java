/*
 * Runs the daily check-in screen. A tap on the check-in button sends the check-in request and then
 * a history request. On success the screen builds a day-by-day history strip with predicted future
 * days, updates the star level, and picks one card: rules advice, coupons, a free lottery ticket
 * or a social share panel. After an attempt it may show a loading ad dialog and then an end ad;
 * the isCloseAd flag stops pending ad steps once the user clicks an ad or leaves the screen. The
 * share panel runs the Twitter, Facebook, WeChat and promotion follow tasks, whose bonus state
 * sits in the isPost...HasBonus flags and is refreshed after each successful post or activity
 * result. onCreate registers two broadcast receivers and the EventBus and starts one background
 * thread for the lottery queries and ad preloading; onDestroy releases them and records when the
 * lottery entry was last shown.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.CommonConfig;
import me.elrania.app.im.ad.FyberManager;
import me.elrania.app.im.ad.NonIncentiveAdListManager;
import me.elrania.app.im.ad.VideoInterstitialCenter;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.ad.video.VideoAdManager;
import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.adinterface.NativeAdEventListener;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.datatype.CheckinHistoryModel;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.datatype.DTGameQueryCurrentStatisticResponse;
import me.elrania.app.im.datatype.DTShareElraniaToSocialCmd;
import me.elrania.app.im.dialog.CheckInAdDialog;
import me.elrania.app.im.dialog.CheckInLevel;
import me.elrania.app.im.dialog.CheckInLevelPop;
import me.elrania.app.im.dialog.CheckInLevelRemind;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.AdShowEvent;
import me.elrania.app.im.event.CheckinLevelRemindDismissEvent;
import me.elrania.app.im.event.GetFreeGameSuccessEvent;
import me.elrania.app.im.event.PostFacebookInviteEvent;
import me.elrania.app.im.event.PostWeChatInviteEvent;
import me.elrania.app.im.game.models.Game;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.game.models.GameSetting;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.CheckInTipManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.manager.SharedMultiLanguageMgr;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.elrania.app.im.manager.coupon.CheckinPushManager;
import me.elrania.app.im.manager.coupon.CouponIAPBonusListWrapper;
import me.elrania.app.im.manager.coupon.CouponMgr;
import me.elrania.app.im.mvp.modules.ad.endmanager.EndAdManager;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.IntersititalManagerListenerAdapter;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.NativeInterstitialManager;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.NativeAdPreLoader;
import me.elrania.app.im.mvp.modules.ad.nativead.loading.CheckInAdDialogListenerAdapter;
import me.elrania.app.im.mvp.modules.ad.toppromotion.ToPPromotionProcessor;
import me.elrania.app.im.mvp.modules.ad.toppromotion.TopPromotionInfo;
import me.elrania.app.im.mvp.modules.ad.toppromotion.sp.SharedPreferenceUtilsTopPromotion;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.CheckinSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.LabelUtil;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GaTimerUtils;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.TwitterUtils;
import me.elrania.app.im.view.HorizontalCheckinListView;
import me.elrania.app.im.view.VertScrollTextSwitcher;
import me.elrania.app.im.view.item.ItemShareView;
import me.elrania.app.im.wx.WXManager;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTGetDailyCheckinUserInfoResponse;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;
import me.syvovik.app.im.datatype.DTGetUserCheckinHistoryResponse;
import me.syvovik.app.im.datatype.DailyCheckinUserInfo;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;
import checkin.KeepStarCheckin;

/**
 * Implements View.OnClickListener only for the fixed views wired in myFindViewById. Views inflated
 * later, such as the share panel and the lottery ticket, get their own anonymous listeners. Most
 * state below is plain instance fields written by callbacks and read by later UI steps, so the
 * order of those steps matters more than any one method.
 */
public class CheckinActivity extends DTActivity implements View.OnClickListener {
    private static final String tag = "Checkin_CheckinActivity";

    /**
     * Single-thread executor created in onCreate for the lottery queries and the native ad
     * preload. onDestroy calls shutdown, which lets an already queued task finish but accepts no
     * new work.
     */
    private ExecutorService dealOncreateThingsExecutorService;

    private LinearLayout mCheckinLvl;
    private LinearLayout mCheckinButton;
    private LinearLayout mCheckinButtonLayout;
    private LinearLayout mCheckinAccountInfo;
    private TextView checkin_lvl_upgrade_tip;
    private TextView checkin_lvl_lost_tip;
    private TextView checkin_level_user;
    private ImageView mStar_one_tip;
    private ImageView mStar_two_tip;
    private ImageView mStar_three_tip;
    private RelativeLayout relativelayout_bar;

    /**
     * Loading-ad dialog built by showLoadingAd. dissmissAdDialog closes it only while it is
     * showing, brings back the rank ticker and then sets this field to null.
     */
    private CheckInAdDialog adDialog;
    private LinearLayout mMainWholeLayout;
    private ImageView mStar_one;
    private ImageView mStar_two;
    private ImageView mStar_three;
    /**
     * Set by changeViewToCheckinNoCoupon. Because inflate is given a root there, it returns that
     * root, so this holds the main layout and later lookups of the share slots search the whole
     * screen. It stays null until the panel is built, and showShareItemsRefresh checks for that.
     */
    private View shareView;

    private TextView mAccountBalanceTextView;

    private NativeAdEventResultListener mNativeAdEventListener;

    /**
     * Set to true by the end-ad listener when every ad in its list failed. It is reset to false
     * when a new end-ad run starts, and when the loading ad times out while 28 is blacklisted or
     * no native interstitial is cached.
     */
    private boolean allEndAdLoadFailed;

    private LinearLayout mCouponLayout;
    private LinearLayout mBackButton;
    private TextView mCheckinHintTextView;
    private VertScrollTextSwitcher mRankTextView;

    private Activity mActivity;

    private LinearLayout mCouponLayoutTypeBasic;
    private LinearLayout mCouponLayoutTypeADBonus;
    private TextView mCouponBasicTextView;
    private TextView mCouponADBonusTextView;
    private LinearLayout mApp1Layout;
    private LinearLayout mApp2Layout;
    private TextView mCouponTip;
    private TextView mTvRedeemCoupon;
    private TextView mTvTitleCoupon;

    private ImageView app1ImageViewWatchVideo;

    private CheckBox mCheckBox;

    /**
     * Star level as text, read once in onCreate and used as the label of most tracking events.
     * Level changes saved later by refreshData do not update it.
     */
    private String mCurrentLevel;

    private HorizontalCheckinListView mHorizontalCheckinList;

    private GaTimerUtils mGaTimerUtils;

    private LinearLayout mLlCheckinAdviceView;
    private LinearLayout mLlCheckinAdviceDetailView;
    private TextView mTvCheckinAdvice;
    private TextView mTvCheckinAdvice2;
    private TextView app1TextView;
    private TextView app2TextView;
    /**
     * Set by refreshData when it opens the tip dialog or the level-remind dialog. While it is
     * true, the check-in callback and checkInFailShowAd skip their ad, and
     * handleCheckinLevelRemindDismissEvent shows it once the remind dialog closes.
     */
    private boolean isShowDialog = false;

    private LinearLayout mLlCheckinRules;

    /**
     * Cancels pending end-ad work. showAd clears it. onStop and the loading dialog's click
     * callbacks set it, after which mAdHandler, the delayed showCheckinEndAd post, showNextEndAd
     * and delayed native interstitial posts all do nothing.
     */
    private boolean isCloseAd = false;
    /**
     * Position in mEndAdTypeList for showNextEndAd. It is static, so its value is kept across
     * instances of this activity rather than starting at 0 for each new screen.
     */
    private static int mCurrentEndAdTypeIndex;
    /**
     * Ad types stepped through one by one by showNextEndAd. Once the index reaches the list size,
     * showNextEndAd falls back to the cached native interstitial.
     */
    private List<Integer> mEndAdTypeList = new ArrayList<Integer>();

    private LinearLayout mLlLotteryInfo;
    /**
     * Set by queryCurrentStatistic when the lottery's real user count reaches the configured
     * diversion threshold. It is one of the conditions showLotteryCoupon requires before showing
     * the ticket.
     */
    private boolean mIsRealTotalUserCountEnough = false;
    /**
     * Copied from the statistic response only when the user threshold is met. Otherwise it keeps
     * its earlier value.
     */
    private boolean mHasFreeTktChance = false;
    /**
     * Stays -1 until a statistic query succeeds. The free-ticket click compares it with the
     * already received lottery ID and passes it to the lottery screen.
     */
    private long lotteryId = -1;
    private TextView mTvCheckinLotteryTip;
    private TextView mTvCheckinLotteryFreeCredit;
    private TextView mTvCheckinGoTest;
    /**
     * Set by getLotteryList: either the last local purchase is more than 7 days old, or the server
     * shows no lottery history with fewer than 4 entries, or the newest lottery run is over 6 days
     * old. It is only ever set to true here.
     */
    private boolean mIsNeverPurchaseOrMoreThan7Days = false;
    /**
     * Text for the loading-ad dialog. It is chosen from the check-in outcome and reused when the
     * remind dialog's dismiss event shows the ad later.
     */
    private String mCheckinResultTip;
    /**
     * Set when the user opens the lottery from the ticket. saveLastShowFreeLotteryEntryTime then
     * stores 0 instead of the current time, so the entry's waiting period does not start.
     */
    private boolean mIsUserClickedLottery = false;
    /**
     * Rows for the horizontal history strip: past days up to today, then 14 predicted days. All
     * are appended by generateCheckinHistoryListModel.
     */
    private List<CheckinHistoryModel> mHistoryModels = new ArrayList<>();
    /**
     * Index of today's row in mHistoryModels. It is the last past-day row and is passed with the
     * list to the horizontal view.
     */
    private int mTodayPosition;
    /**
     * Today's result text. changeViewToCheckinSuccess or changeViewToCheckinRepeated set it before
     * the history is built, and generateCheckinHistoryListModel copies it onto today's row unless
     * that row shows a level change or a seven-day bonus.
     */
    private String mTodayHintContent;
    /**
     * Time the loading ad appeared, written by the dialog's onAdShowed. showNextEndAd subtracts
     * the time since then from the end-ad delay. It is 0 until an ad shows.
     */
    private long loadingAdShowTime = 0;
    /**
     * Set while the history is built when today's seven-day bonus has a type other than 1.
     * showLotteryCoupon then hides the free lottery entry.
     */
    private boolean isTodayHasLotteryBounds = false;
    /**
     * NotificationType extra of the launching intent, -1 when the extra is absent. getIntentData
     * tracks the values 6 and 17, and onBackPressed opens GetCreditsActivity when it is 17.
     */
    private int notificationType = -1;

    private static final String screenTag = "CheckinActivity";

    private ItemShareView layoutShareWeChat;
    private ItemShareView layoutShareFacebook;
    private ItemShareView layoutShareTwitter;
    private TwitterAuthClient twitterAuthClient;
    /**
     * Cleared before every tweet compose. If it holds a value when a Twitter post succeeds, that
     * key is marked used through useSocialForwardURL and then cleared.
     */
    private String twitterRetweetKey;
    /**
     * Set by the composer broadcast receiver. onActivityResult for the composer shows a waiting
     * dialog only while this is still false, so whichever arrives first decides whether the dialog
     * appears.
     */
    private boolean isTwitterComposerReceived = false;
    private WXManager wxManager;

    /**
     * Forward URL picked for a system Facebook share. It is marked used and cleared once
     * socialPostSuccessUpdate counts the post.
     */
    private String facebookReFacebookKey;

    /**
     * Whether the next post on each network earns a bonus. updateShareItem and
     * isCurrentShareHasBonus recompute a flag only when that network's app or share is available,
     * otherwise it keeps its last value. After a bonus post socialPostSuccessUpdate sets it from
     * the remaining allowance.
     */
    private boolean isPostTwitterHasBonus = false;
    private boolean isPostFacebookHasBonus = false;
    private boolean isPostWXHasBonus = false;

    /**
     * Set when showLotteryCoupon shows the ticket. saveLastShowFreeLotteryEntryTime writes a time
     * only when this is true.
     */
    private boolean mIsLotteryEntryShow = false;
    /**
     * isDuplicated value saved at the free-lottery click. handleGetFreeLotterySuccessEvent passes
     * it on when it rebuilds the share panel.
     */
    private boolean mIsDuplicated = false;

    private ItemShareView layoutShareTop;
    /**
     * Which promotion the top share slot opens. updateTopItem sets it to Telegram or Twitter; the
     * initial SHARE_TOP_OTHER makes a tap on the slot do nothing.
     */
    private int shareTopType = SHARE_TOP_OTHER;
    private final static int SHARE_TOP_TELEGRAM = 1;
    private final static int SHARE_TOP_TWITTER = 2;
    private final static int SHARE_TOP_OTHER = 3;

    /**
     * Request codes that onActivityResult uses to tell the promotion results apart. The _TWICE
     * codes come from the retry dialogs and pay the reward without checking a countdown.
     */
    private final static int REQUEST_CODE_TOP_WEB_VIEW = 10011;
    private final static int REQUEST_CODE_TOP_SHARE_TELEGRAM = 10012;
    private final static int REQUEST_CODE_TOP_SHARE_TELEGRAM_TWICE = 10013;
    private final static int REQUEST_CODE_TOP_SHARE_TWITTER = 10014;
    private final static int REQUEST_CODE_TOP_SHARE_TWITTER_TWICE = 10015;
    /**
     * Promotion contents looked up by id through ToPPromotionProcessor: 10 for Telegram, 7 for the
     * web view and 5 for Twitter, as the calls below show. The Telegram and Twitter beans are
     * fetched again on demand when still null.
     */
    private TopPromotionInfo.ContentBean configTelegramBean;
    private TopPromotionInfo.ContentBean configTopBean;
    private TopPromotionInfo.ContentBean configTwitterBean;

    /**
     * Set when the Facebook like page is opened. onResume clears it and completes the like task
     * once the user returns to this screen.
     */
    private boolean isStartLikeOnFacebook = false;

    /**
     * These two flags detect a finished system Facebook share. The click sets the first, onStop
     * sets the second while the first is true, and onResume treats both being true as a successful
     * post.
     */
    private boolean isFBSystemShareStart = false;
    private boolean isFBSystemShareOnStopCalled = false;

    /**
     * Like-task text shown on the Facebook slot. The slot's click handler compares the slot text
     * to it to tell the like task from a normal share.
     */
    private String facebookLikeTaskDes = "";

    /**
     * Decides whether to show the new-rules advice card instead of the coupon path. It saves
     * enableNewRule, then returns false for a brand-new user (level 1, last level 0, no check-ins
     * yet) and marks the advice as seen for them. Next it needs the new rule on and the advice not
     * yet seen. The first call that gets past these checks stores the current time and returns
     * true. Later calls return true until the configured number of days has passed since then, and
     * after that mark the advice seen and return false.
     */
    private boolean canShowCheckInNewRules(DTGetDoDailyCheckinResponse response) {
        if (null != response) {
            SharedPreferencesUtil.saveUserCheckinRules(response.enableNewRule);
        }

        if ((response.checkinWindow == null) || (response.curentUserLevel == null)) {
            return false;
        }

        TZLog.i(tag, "canShowCheckInNewRules level = " + response.curentUserLevel.level + " lastLevel = " + response.curentUserLevel.lastLevel + "checkinTimes = " + response.checkinWindow.checkinTimes);

        // A user who just got the first star with no check-ins yet never sees the advice, and the
        // flag makes sure it stays hidden on later check-ins.
        if ((response.curentUserLevel.level == 1) && (response.curentUserLevel.lastLevel == 0) && (response.checkinWindow.checkinTimes == 0)) {
            SharedPreferencesUtil.saveShowedCheckInNewRulesAdvice();
            return false;
        }

        TZLog.i(tag, "canShowCheckInNewRules  response.enableNewRule " + response.enableNewRule);

        if (!response.enableNewRule) {
            return false;
        }

        // Once marked seen, the advice never shows again, even if the rule settings change.
        if (SharedPreferencesUtil.getShowedCheckInNewRulesAdvice()) {
            TZLog.i(tag, "canShowCheckInNewRules  getShowedCheckInNewRulesAdvice return false");
            return false;
        }

        int showDays = SharedPreferencesUtil.getCheckInRulesShowDay();
        TZLog.i(tag, "canShowCheckInNewRules  showDays " + showDays);
        // A stored -1 is read as one day. A value of 0 or less hides the card without marking it
        // seen, so a later positive value can still show it.
        showDays = showDays == -1 ? 1 : showDays;
        if (showDays <= 0) {
            return false;
        }

        long fistShowTime = SharedPreferencesUtil.getFirstShowNewCheckInRulesTime();
        TZLog.i(tag, "canShowCheckInNewRules  fistShowTime " + fistShowTime);
        // 0 means the card was never shown. Now becomes the start of the display window, and this
        // first showing counts.
        if (fistShowTime == 0) {
            SharedPreferencesUtil.saveFirstShowNewCheckInRulesTime(System.currentTimeMillis());
            return true;
        } else {
            long currentTime = System.currentTimeMillis();
            showDays = SharedPreferencesUtil.getCheckInRulesShowDay();
            showDays = showDays == -1 ? 1 : showDays;
            // Example with 2 days: first shown Monday 09:00, so true until Wednesday 09:00 and
            // false, with the seen flag saved, at the first check after that.
            if (currentTime - fistShowTime < (showDays * 24 * 60 * 60 * 1000)) {
                TZLog.i(tag, "canShowCheckInNewRules  canShowCheckInNewRules  return true");
                return true;
            } else {
                SharedPreferencesUtil.saveShowedCheckInNewRulesAdvice();
                TZLog.i(tag, "canShowCheckInNewRules  canShowCheckInNewRules  return false");
                return false;
            }
        }


    }
    /**
     * Opens this screen with the caller's extras, for example the NotificationType value that
     * getIntentData reads.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, CheckinActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread, as every other use of the interstitial manager does: from the
     * background thread it raced the end ad's preload and could leave the manager without its
     * context, so no end ad showed. Exceptions are caught so a failed init does not abort onCreate.
     */
    private void cacheAd() {
        try{
            InterstitialStrategyManager mInterstitialStrategyManager = InterstitialStrategyManager.getInstance();
            mInterstitialStrategyManager.init(this, 31);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Binds the views the screen needs and wires the fixed click targets to onClick. It must run
     * before initView and the other setup in onCreate, which read these fields. It also sets up
     * the reminder checkbox and the rules link.
     */
    private void myFindViewById() {
        mMainWholeLayout = findViewById(R.id.checkin_main_linearlayout);
        mStar_one = findViewById(R.id.star_one);
        mStar_two = findViewById(R.id.star_two);
        mStar_three = findViewById(R.id.star_three);
        mRankTextView = findViewById(R.id.checkin_rank);
        mCouponLayout = findViewById(R.id.checkin_coupon_layout);
        mBackButton = findViewById(R.id.checkin_back);
        mCheckinButton = findViewById(R.id.checkin_button);
        mCheckinLvl = findViewById(R.id.checkin_lvl);
        checkin_lvl_upgrade_tip = findViewById(R.id.checkin_lvl_upgrade_tip);
        checkin_lvl_lost_tip = findViewById(R.id.checkin_lvl_lost_tip);
        checkin_level_user = findViewById(R.id.checkin_level_user);
        mStar_one_tip = findViewById(R.id.star_one_tip);
        mStar_two_tip = findViewById(R.id.star_two_tip);
        mStar_three_tip = findViewById(R.id.star_three_tip);
        relativelayout_bar = findViewById(R.id.checkin_titlebar_tip);
        mCheckinHintTextView = findViewById(R.id.checkin_detailhint);
        mAccountBalanceTextView = findViewById(R.id.checkin_account_blance);
        mCheckinButtonLayout = findViewById(R.id.checkin_button_remind_layout);
        mCouponLayoutTypeBasic = findViewById(R.id.checkin_coupon_layout_type1);
        mCouponLayoutTypeADBonus = findViewById(R.id.checkin_coupon_layout_type2);
        mCouponBasicTextView = findViewById(R.id.checkin_coupon_text_type1);
        mCouponADBonusTextView = findViewById(R.id.checkin_coupon_text_type2);
        mApp1Layout = findViewById(R.id.checkin_getcredits_app1);
        mApp2Layout = findViewById(R.id.checkin_getcredits_app2);
        mCouponTip = findViewById(R.id.checkin_coupon_tip);
        mTvRedeemCoupon = findViewById(R.id.tv_redeem_coupon);
        mTvTitleCoupon = findViewById(R.id.tv_title_coupon);
        mCheckinAccountInfo = findViewById(R.id.ll_checkin_account_info);

        app1ImageViewWatchVideo = findViewById(R.id.checkin_watchvidio_imageview);
        mCheckBox = findViewById(R.id.checkin_remind_checkbox);
        app1TextView = findViewById(R.id.checkin_textview_app1);
        app2TextView = findViewById(R.id.checkin_textview_app2);
        mLlLotteryInfo = findViewById(R.id.ll_lottery_info);
        // The lottery ticket stays hidden until showLotteryCoupon decides to show it.
        mLlLotteryInfo.setVisibility(View.GONE);
        mTvCheckinLotteryTip = findViewById(R.id.tv_checkin_lottery_tip);
        mTvCheckinLotteryFreeCredit = findViewById(R.id.tv_checkin_lottery_free_credit);
        mTvCheckinGoTest = findViewById(R.id.tv_checkin_go_test);

        // Labels are underlined through HTML. initView replaces both texts for the China version.
        String app1Html = "<u>" + getResources().getString(R.string.checkin_app1) + "</u>";
        app1TextView.setText(Html.fromHtml(app1Html));

        String app2Html = "<u>" + getResources().getString(R.string.checkin_app2) + "</u>";
        app2TextView.setText(Html.fromHtml(app2Html));

        mCheckinButton.setOnClickListener(this);
        mCheckinLvl.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mApp1Layout.setOnClickListener(this);
        mApp2Layout.setOnClickListener(this);
        mCouponLayoutTypeBasic.setOnClickListener(this);
        mCouponLayoutTypeADBonus.setOnClickListener(this);
        // On the first visit the reminder is switched on and saved, and the first-time flag is
        // cleared, so later visits show the saved setting instead.
        boolean isFirstTimeShowCheckin = SharedPreferencesUtil.readIsFirstTimeShowCheckin();
        if (isFirstTimeShowCheckin) {
            mCheckBox.setChecked(true);
            CheckinManager.setRemindCheckin(true);
            SharedPreferencesUtil.saveIsFirstTimeShowCheckin(false);
        } else {
            boolean isRemind = CheckinManager.isRemind();
            mCheckBox.setChecked(isRemind);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state
        // neither saves again nor sends tracking events.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                CheckinManager.setRemindCheckin(isChecked);
                EventTracker.getInstance().sendGaEvent("get_credits", "get_credits_checkin_click_remindme", "boolean:" + isChecked, 0L);
                if (isChecked) {
                    EventTracker.getInstance().sendEvent("checkin", "remind_open", mCurrentLevel, 0L);
                } else {
                    EventTracker.getInstance().sendEvent("checkin", "remind_close", mCurrentLevel, 0L);
                }
            }
        });

        mHorizontalCheckinList = (HorizontalCheckinListView) findViewById(R.id.checkin_horizontal_list);

        mLlCheckinAdviceView = findViewById(R.id.checkin_advice);
        mLlCheckinAdviceDetailView = findViewById(R.id.checkin_advice_detial);
        mTvCheckinAdvice = findViewById(R.id.checkin_advice_text);
        mTvCheckinAdvice2 = findViewById(R.id.checkin_advice_text2);
        mLlCheckinRules = findViewById(R.id.ll_checkin_rules);
        // The rules detail row opens CheckinRulesActivity whenever it is visible.
        // showCheckinAdviceView makes its parent visible.
        mLlCheckinAdviceDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TZLog.i(tag, "click check in rules");
                EventTracker.getInstance().sendEvent("checkin", "check_in_click_new_rules", mCurrentLevel, 0L);
                Intent intent = new Intent(CheckinActivity.this, CheckinRulesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Order matters: the layout is set before views are bound. Receivers and the EventBus
     * registration made here are released in onDestroy. Lottery and preload work runs on one
     * background thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        // Twitter must be initialised before any share or follow path asks TwitterCore for a
        // session.
        TwitterUtils.init(this);
        EventTracker.getInstance().trackScreen(screenTag);
        adjustResize(this);
        // Read before any tracking call here, because those calls use it as their label.
        mCurrentLevel = SharedPreferencesUtilCheckin.getCurrentLevel() + "";
        EventTracker.getInstance().sendEvent("checkin", "check_in_oncreate", mCurrentLevel, 0L);
        mActivity = this;
        // The composer reports upload success, failure or cancel by broadcast. Registering before
        // any compose can start means no result is missed. onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
        filter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        filter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");
        Android13ToolsKt.registerReceiver(this, tweetComposerReceiver, filter);

        // Views are bound first; initView reads them, and getRankData's callback fills the rank
        // ticker bound here.
        myFindViewById();
        initView();
        getRankData();
        getIntentData();
        // Refreshes the balance text whenever a balance update is broadcast; unregistered in
        // onDestroy.
        Android13ToolsKt.registerReceiver(this, mBroadcastReceiver, new IntentFilter(BroadcastAction.GET_BALANCE_SUCCESS));
        mGaTimerUtils = new GaTimerUtils();
        // Needed for the ad, level-remind, free-lottery and social-post events handled below;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        CheckinManager.handleLostStarTip(CheckinActivity.this);

        // The end ad starts loading now so it may be cached by the time a check-in finishes.
        // cacheAd then initialises the interstitial strategy manager on this thread.
        preLoadEndAd();
        cacheAd();

        // Lottery eligibility queries and the native ad preload run off the main thread. Their
        // results only land in fields that showLotteryCoupon reads after a later check-in.
        dealOncreateThingsExecutorService = Executors.newSingleThreadExecutor();
        dealOncreateThingsExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                queryCurrentStatistic();
                getLotteryList();
                if(AppSeeUtil.isAppseeStarted()) {
                    AppSeeUtil.addEnterCheckin();
                }
                preloadAd();
            }
        });
    }

    /**
     * Runs on the background thread started in onCreate. It preloads native ads for the value 31
     * in the configured pre-cache mode.
     */
    private void preloadAd() {
        NativeAdPreLoader.getInstance().preloadAdWithAdList(this, 31, CommonConfig.getNativeAdPreCacheMode());
    }

    /**
     * Undoes onCreate's registrations and closes what is still open. CheckinManager listeners are
     * removed so callbacks arriving after the screen closes do not reach it. mActivity is nulled,
     * which the end-ad failure path checks. At the end the lottery entry time is saved.
     */
    @Override
    public void onDestroy() {
        // Both receivers were registered in onCreate. Unregistering a receiver that was never
        // registered throws, so these calls rely on that pairing.
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(tweetComposerReceiver);
        dealOncreateThingsExecutorService.shutdown();

        super.onDestroy();
        // Drops the listeners held by CheckinManager for check-in, ranking, history and level, so
        // late responses do not call into a destroyed screen.
        CheckinManager.removeCheckinListener();
        CheckinManager.removeRankingUIJobListener();
        CheckinManager.removeCheckinHistoryListener();
        CheckinManager.removeCheckinLevelListener();
        // Cleared so showAdmobInterstitial's failure path can tell the activity is gone.
        mActivity = null;
        AdManager.getInstance().unregisterManagerListener();
        dissmissAdDialog();
        EventBus.getDefault().unregister(this);
        NativeInterstitialManager.getInstance().cancelNativeInterstitial();
        saveLastShowFreeLotteryEntryTime();
    }

    /**
     * Stops interstitials and videos while the screen is covered. onStop also sets isCloseAd, so
     * pending end-ad steps are dropped.
     */
    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().cancelInterstitial();
        AdManager.getInstance().cancelAllVideos();
        TZLog.d(tag, "CheckinActivity onPause");
    }

    /**
     * Finishes two flows that take the user out of the app: the Facebook like page and the system
     * Facebook share. It also restarts the stay timer that onStop cancels.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The like page was opened from the Facebook slot. Coming back counts as completing it.
        if (isStartLikeOnFacebook) {
            isStartLikeOnFacebook = false;
            completeFacebookLikeTask();
        }
        mGaTimerUtils.StartTimer(15, "V2", "stay_in_chekcin_long_time");
        TZLog.d(tag, "CheckinActivity onResume");
        // The share counts only if the screen also went through onStop after the share started,
        // which shows the share UI covered it. The event passed is null because
        // handlePostFacebookInviteEvent does not read it.
        if(isFBSystemShareStart && isFBSystemShareOnStopCalled){
            isFBSystemShareStart = false;
            isFBSystemShareOnStopCalled = false;
            ToastUtil.showMessage(DTApplication.getInstance().getBaseContext(), R.string.facebook_publish_succeed);
            EventTracker.getInstance().trackResult(screenTag, "ShareOnFacebookSuccess[System]", isPostFacebookHasBonus ? "[Bonus]" : "[NoBonus]");
            this.handlePostFacebookInviteEvent(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Leaving the screen cancels interstitials, the stay timer and, through isCloseAd, any queued
     * end ad.
     */
    @Override
    public void onStop() {
        super.onStop();
        // From here the delayed showCheckinEndAd post, mAdHandler messages and showNextEndAd do
        // nothing until showAd clears the flag again.
        isCloseAd = true;
        AdManager.getInstance().cancelInterstitial();
        mGaTimerUtils.CancelTimer();
        if(isFBSystemShareStart){
            isFBSystemShareOnStopCalled = true;
        }
    }

    /**
     * Shows the level pop dialog only for a saved level above 0.
     */
    private void showLvPopMessage() {
        int level = SharedPreferencesUtilCheckin.getCurrentLevel();
        if (level <= 0) {
            return;
        }
        CheckInLevelPop mCheckInLevelPop = new CheckInLevelPop(this, R.style.mydialog);
        mCheckInLevelPop.show();
    }

    private void showLvlMessage() {
        int level = SharedPreferencesUtilCheckin.getCurrentLevel();
        String checkinRules = SharedPreferencesUtil.getCheckInRules();
        // Needs a positive level and StringUtils.isEmpty(checkinRules) to be false.
        if (level <= 0 || StringUtils.isEmpty(checkinRules)) {
            TZLog.i(tag, "showLvlMessage getCurrentLevel == 0");
            return;
        }

        CheckInLevel mCheckInLevel = new CheckInLevel(this, R.style.mydialog);
        mCheckInLevel.show();
    }

    /**
     * Decides whether the level pop appears on this visit. is_pop is read before it may be saved,
     * so a level-0 user first gets the flag stored and sees nothing. On a later visit, once the
     * level is above 0, showLvPopMessage shows the pop. Example: first visit with level 0 and
     * is_two false saves is_pop true and shows no pop; a later visit at level 1 reads true and
     * shows it.
     */
    private void showPop() {
        int level = SharedPreferencesUtilCheckin.getCurrentLevel();
        boolean is_pop = SharedPreferencesUtilCheckin.getIsPop();
        boolean is_two = SharedPreferencesUtilCheckin.getIsTwo();
        TZLog.i(tag, "showPop level = " + level + " is_pop =  " + is_pop + " is_two " + is_two);
        if (level == 0 && !is_two) {
            TZLog.i(tag, "showPop saveIsPop(true)");
            SharedPreferencesUtilCheckin.saveIsPop(true);
        }
        if (is_pop) {
            showLvPopMessage();
        }
    }

    /**
     * Sets the first state before any server data arrives. The coupon area is hidden and the rank
     * ticker is invisible until getRankData fills it. Stars, star tips and the balance come from
     * saved values.
     */
    private void initView() {
        mCouponLayout.setVisibility(View.GONE);
        mRankTextView.setVisibility(View.INVISIBLE);
        refreshStar();
        showPop();
        refreshStarTip();
        resetAccountBalanceTextView();

        // The China version swaps the watch-video icon and both link texts set in myFindViewById.
        if (DtAppInfo.getInstance().isChinaVersion()) {
            app1ImageViewWatchVideo.setImageResource(R.drawable.icon_checkin_app);
            String app1Html = "<u>" + getResources().getString(R.string.checkin_app1_china) + "</u>";
            app1TextView.setText(Html.fromHtml(app1Html));

            String app2Html = "<u>" + getResources().getString(R.string.checkin_app2_china) + "</u>";
            app2TextView.setText(Html.fromHtml(app2Html));
        }
    }

    /**
     * Routes taps on the fixed views wired in myFindViewById. Views inflated later are not handled
     * here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkin_back) {
            handleClickBackButton();

        } else if (id == R.id.checkin_button) {
            // Counts every tap, including taps rejected by the network or login check below.
            mClickCount++;
            if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
                EventTracker.getInstance().sendFlowEvent("checkin", "checkin_click_checkin", null, 0L);
                handleClickCheckinButton();
            } else {
                EventTracker.getInstance().sendFlowEvent("checkin", "checkin_click_checkin_no_login", null, 0L);
            }

        } else if (id == R.id.checkin_lvl) {
            handldClickCheckinLvl();

        } else if (id == R.id.checkin_getcredits_app1) {
            handleClickApp1();

        } else if (id == R.id.checkin_getcredits_app2) {
            handleClickApp2();

        } else if (id == R.id.checkin_coupon_layout_type1) {
            handleClickCoupon1();

        } else if (id == R.id.checkin_coupon_layout_type2) {
            handleClickCoupon2();

        }
    }

    private int mClickCount = 0;
    private int mInterstitialShowCount = 0;

    /**
     * Runs one check-in. It opens a 15-second waiting dialog and calls CheckinManager.checkin. On
     * success it requests the history, and that callback updates the whole screen: stars, history
     * strip, support record, ad and the next card. Error codes from either request, like the
     * timeout, end in checkInFailShowAd. UI updates still run after a timeout; only the ad is held
     * back.
     */
    private void handleClickCheckinButton() {
        EventTracker.getInstance().sendGaEvent("get_credits", "get_credits_checkin_click_checkin", "weekday:" + CheckinPushManager.getInstance().getDayOfWeek(), CheckinPushManager.getInstance().getNowTimeFromMidNight());
        // One-element array because anonymous classes can only capture effectively final locals.
        // It tells the callbacks whether the timeout already showed an ad, so a late response does
        // not show a second one.
        final boolean[] timedOut = {false};
        showWaitingDialog(15 * 1000, R.string.wait, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                timedOut[0] = true;
                Toast.makeText(CheckinActivity.this, R.string.network_error_title, Toast.LENGTH_LONG).show();
                dismissWaitingDialog();
                checkInFailShowAd();
            }
        });
        EventTracker.getInstance().sendFlowEvent("checkin", "user_click_check_in", mCurrentLevel, 0L);

        // Passes 0 to CheckinManager.checkin; the response callback does all the follow-up work
        // here.
        CheckinManager.checkin(0, new CheckinManager.UIJobForCheckinResponse() {

            @Override
            public void doUIJobs(final DTGetDoDailyCheckinResponse response) {
                TZLog.i(tag, "response=" + response.toString());

                if (response.getErrCode() == 0) {
                    EventTracker.getInstance().sendFlowEvent("checkin", "check_in_success", mCurrentLevel, 0L);
                    CheckinManager.saveCheckinTime();
                    // Only a new check-in records the success time and today's flag. A duplicate
                    // keeps the time of the earlier check-in.
                    if (!response.bDuplicated) {
                        long checkInSuccessTime = new Date().getTime();
                        DtAppInfo.getInstance().setCheckedInSuccessTime(checkInSuccessTime);
                        SharedPreferencesUtil.SaveCheckedInSuccessTime(checkInSuccessTime);
                        SharedPreferencesUtilCheckin.saveTodayHasCheckIn();
                    }
                    // get checkin history
                    CheckinManager.getCheckinHistory(new CheckinManager.UIJobForCheckinHistoryResponse() {

                        @Override
                        public void doUIJobs(DTGetUserCheckinHistoryResponse historyResponse) {
                            TZLog.i(tag, "historyResponse=" + historyResponse.toString());
                            // History must succeed before the result is shown. A failed history
                            // request leaves the check-in button and reminder visible.
                            if (historyResponse.getErrCode() == 0) {
                                EventTracker.getInstance().sendFlowEvent("checkin", "check_in_history_success", mCurrentLevel, 0L);
                                mCheckinAccountInfo.setVisibility(View.GONE);


                                if (response.bDuplicated) {
                                    // 已经check过
                                    EventTracker.getInstance().sendFlowEvent("checkin", "check_in_success_duplicated", mCurrentLevel, 0L);
                                    changeViewToCheckinRepeated();

                                    // The duplicate branch skips refreshData, so the level from
                                    // the response is saved here before the stars are redrawn.
                                    if (response.curentUserLevel != null) {
                                        SharedPreferencesUtilCheckin.saveCurrentLevel(response.curentUserLevel.level);
                                    }

                                    refreshStar();
                                } else {
                                    // changeViewToCheckinSuccess must come before
                                    // generateCheckinHistoryListModel, which copies
                                    // mTodayHintContent onto today's row. refreshData may open a
                                    // dialog and set isShowDialog, which decides the ad step
                                    // below.
                                    changeViewToCheckinSuccess(response.rewardCreditsDouble);
                                    refreshData(response);
                                }

                                // Feedback record for the support module, built only when the
                                // response has both the window and the level. recordFeedbackInfo
                                // later adds today's seven-day bonus to this most recent item.
                                if ((response.checkinWindow != null) && (response.curentUserLevel != null)) {
                                    CheckinSupport.WindowInfoBean windowInfoBean = new CheckinSupport.WindowInfoBean();
                                    windowInfoBean.setCheckInTimes("" + response.checkinWindow.checkinTimes);
                                    windowInfoBean.setEarnCredits("" + response.checkinWindow.earnCredits);
                                    windowInfoBean.setEndDate(response.checkinWindow.endDate);
                                    windowInfoBean.setIsLastCheckIn("" + response.checkinWindow.isLastCheckin);
                                    windowInfoBean.setPurchaseCredits("" + response.checkinWindow.purchasedCredits);
                                    windowInfoBean.setStartDate(response.checkinWindow.startDate);

                                    CheckinSupport checkinSupport = new CheckinSupport(response.rewardCredits, response.enableNewRule, response.curentUserLevel.level,
                                            windowInfoBean, response.curentUserLevel.lastLevel, response.bDuplicated);
                                    SupportMgr.getInstance().addItem(checkinSupport);
                                }


                                // Loading-ad text: load_ads_message when credits were awarded,
                                // load_ads_message_one otherwise.
                                mCheckinResultTip = DTApplication.getInstance().getString(R.string.load_ads_message_one);

                                if (response.rewardCreditsDouble > 0) {
                                    EventTracker.getInstance().sendFlowEvent("checkin", "check_in_success_has_credit", mCurrentLevel, 0L);
                                    mCheckinResultTip = DTApplication.getInstance().getString(R.string.load_ads_message);
                                }

                                // The waiting dialog must close before any ad or card appears; a
                                // timeout may already have closed it, and closing it again is part
                                // of the normal path.
                                dismissWaitingDialog();
                                // No ad when refreshData opened a dialog, since the remind
                                // dialog's dismiss event shows it later, or when the timeout
                                // already showed one.
                                if (!isShowDialog && !timedOut[0]) {
                                    DTActivity current = DTApplication.getInstance().getCurrentActivity();
                                    if (current != null && !DTApplication.getInstance().isAppInBackground()) {
                                        // An in-feed placement ad takes priority; showAd runs only
                                        // when that call returns false. Nothing is shown while the
                                        // app is in the background or no current activity is
                                        // known.
                                        if (!AdManager.getInstance().showAdPlacementAdInFeed(1, current)) {
                                            EventTracker.getInstance().sendFlowEvent("checkin", "check_in_show_ad", mCurrentLevel, 0L);
                                            showAd(mCheckinResultTip);
                                        } else {
                                            EventTracker.getInstance().sendFlowEvent("checkin", "check_in_show_inhouse", mCurrentLevel, 0L);
                                            TZLog.i(tag, "show inhouse ad in checkin  feed first");
                                        }
                                    } else {
                                        EventTracker.getInstance().sendFlowEvent("checkin", "check_in_enter_background", mCurrentLevel, 0L);
                                    }
                                } else {
                                    EventTracker.getInstance().sendFlowEvent("checkin", "check_in_no_show_ad", mCurrentLevel, 0L);
                                }

                                // The history is built before the card choice, so
                                // isTodayHasLotteryBounds is already set when showLotteryCoupon
                                // reads it.
                                generateCheckinHistoryListModel(historyResponse);
                                boolean canShowCheckInNewRules = canShowCheckInNewRules(response);
                                // The rules advice card and the coupon, lottery or share path are
                                // alternatives. canShowCheckInNewRules also saves enableNewRule
                                // and the display-window time.
                                if (canShowCheckInNewRules) {
                                    showCheckinAdviceView(response);
                                } else {
                                    showCouponView(response.coupons, response.bDuplicated);
                                }
                                // The button row is hidden once a result shows, so the check-in
                                // cannot be tapped again on this screen.
                                mCheckinButtonLayout.setVisibility(View.GONE);

                                TZLog.i(tag, "mTodayPosition=" + mTodayPosition);
                                mHorizontalCheckinList.onDataFetched(mHistoryModels, mTodayPosition);
                                EventTracker.getInstance().sendFlowEvent("checkin", "check_in_end", null, 0L);

                            } else {
                                // The history error code is appended to the level in the tracking
                                // label, for example "2--5" for level 2 and code 5.
                                EventTracker.getInstance().sendFlowEvent("checkin", "check_in_history_fail", mCurrentLevel + "--" + historyResponse.getErrCode(), 0L);
                                dismissWaitingDialog();
                                // Skipped after a timeout, because the timeout handler already
                                // called checkInFailShowAd.
                                if (!timedOut[0]) {
                                    checkInFailShowAd();
                                }
                            }
                        }
                    });
                } else {
                    // A failed check-in leaves the button row visible, so the user can try again.
                    dismissWaitingDialog();
                    EventTracker.getInstance().sendFlowEvent("checkin", "check_in_fail", mCurrentLevel + "--" + response.getErrCode(), 0L);
                    TZLog.e(tag, "errors when checking in, error code is: " + response.getErrCode());
                    if (!timedOut[0]) {
                        checkInFailShowAd();
                    }
                }
            }
        });
    }

    /**
     * Shows the loading ad with the network error text unless a tip or remind dialog is up. It is
     * called from the timeout and from both failure branches of the check-in.
     */
    private void checkInFailShowAd() {
        if (!isShowDialog) {
            EventTracker.getInstance().sendFlowEvent("checkin", "check_in_failed_show_ad", mCurrentLevel, 0L);
            mCheckinResultTip = DTApplication.getInstance().getString(R.string.network_error_title);
            showAd(mCheckinResultTip);
        }
    }

    /**
     * Fills the rules card with advice for the current star level, using the three level infos in
     * the response. It returns without any change if one of them or the level is missing. Levels
     * other than 1 to 3 leave the advice text as laid out. It then shows the share panel under the
     * card.
     */
    private void showCheckinAdviceView(DTGetDoDailyCheckinResponse response) {
        if (response.checkinOneLevelInfo == null || response.checkinTwoLevelInfo == null
                || response.checkinThreeLevelInfo == null || response.curentUserLevel == null) {
            return;
        }
        mTvTitleCoupon.setText(R.string.check_in_rules);
        mCouponLayout.setVisibility(View.VISIBLE);
        mLlCheckinAdviceView.setVisibility(View.VISIBLE);
        mCouponLayoutTypeBasic.setVisibility(View.GONE);
        mCouponLayoutTypeADBonus.setVisibility(View.GONE);
        EventTracker.getInstance().sendEvent("checkin", "check_in_new_rules_show", mCurrentLevel, 0L);
        // Level 1 gets upgrade advice to level 2, with the minimum check-ins and credits from the
        // one-star info. Level 2 gets upgrade advice to level 3 plus keep advice. Level 3 gets
        // keep advice only.
        int level = response.curentUserLevel.level;
        if (level == 1) {
            EventTracker.getInstance().sendEvent("checkin", "check_in_new_rules_show_one_star", mCurrentLevel, 0L);
            String upgradeAdvice = getString(R.string.checkin_level_message_one, 2,
                    response.checkinOneLevelInfo.upgradeMinCheckinTimes,
                    response.checkinOneLevelInfo.upgradeMinCreditsEarn);
            mTvCheckinAdvice.setText(upgradeAdvice);
            mTvCheckinAdvice2.setVisibility(View.GONE);
        } else if (level == 2) {
            EventTracker.getInstance().sendEvent("checkin", "check_in_new_rules_show_two_star", mCurrentLevel, 0L);
            // the last rule with a positive value is shown
            KeepStarCheckin keepStarCheckin = new KeepStarCheckin();
            for (int i = 0; i < response.checkinTwoLevelInfo.keepStarCheckins.size(); i++) {
                if (response.checkinTwoLevelInfo.keepStarCheckins.get(i).getCheckinTimes() > 0) {
                    keepStarCheckin = response.checkinTwoLevelInfo.keepStarCheckins.get(i);
                }
            }
            // Example: entries with check-in times 0, 3 and 5 select the last one, so the text
            // uses that entry's days and 5 check-ins.
            String keepAdvice = getString(R.string.check_in_keeping_rules, keepStarCheckin.getDays(),
                    keepStarCheckin.getCheckinTimes());
            String upgradeAdvice = getString(R.string.checkin_level_message_two, 3,
                    response.checkinTwoLevelInfo.upgradeMinCheckinTimes,
                    response.checkinTwoLevelInfo.upgradeMinCreditsEarn);
            mTvCheckinAdvice.setText(upgradeAdvice);
            mTvCheckinAdvice2.setText(keepAdvice);
        } else if (level == 3) {
            EventTracker.getInstance().sendEvent("checkin", "check_in_new_rules_show_three_star", mCurrentLevel, 0L);
            // Same choice of keep rule as for two stars: the last entry with positive check-in
            // times, else the default.
            KeepStarCheckin keepStarCheckin = new KeepStarCheckin();
            for (int i = 0; i < response.checkinThreeLevelInfo.keepStarCheckins.size(); i++) {
                if (response.checkinThreeLevelInfo.keepStarCheckins.get(i).getCheckinTimes() > 0) {
                    keepStarCheckin = response.checkinThreeLevelInfo.keepStarCheckins.get(i);
                }
            }
            String keepAdvice = getString(R.string.check_in_keeping_rules, keepStarCheckin.getDays(),
                    keepStarCheckin.getCheckinTimes());
            mTvCheckinAdvice.setText(keepAdvice);
            mTvCheckinAdvice2.setVisibility(View.GONE);
        }
        // The share panel follows the advice, in the same way the coupon path ends in it.
        changeViewToCheckinNoCoupon(response.bDuplicated);
    }

    /**
     * Builds the share panel under the check-in result. It inflates the panel, sets its title by
     * the Facebook risk flag, prepares the promotion countdowns and lays out the share slots
     * through showShareItems. Then it wires the click handlers of the Twitter, invite, Facebook,
     * WeChat and top slots. isDuplicated only changes today's hint text.
     */
    public void changeViewToCheckinNoCoupon(boolean isDuplicated) {
        AppSeeUtil.addInviteCheckInEvent();

        TZLog.i(tag, "Invite optimize, changeViewToCheckinNoCoupon");
        boolean isReward = AppConfig.getInstance().getInviteInterfaceBonusSupport().EntranceDailyCheckIn;

        // For a duplicate, today's text becomes the no-coupon message. For a new check-in the
        // success text set earlier stays.
        if (isDuplicated) {
            mTodayHintContent = getString(R.string.checkin_result_nocoupon);
        }
        EventTracker.getInstance().sendEvent("checkin", "share_show", mCurrentLevel, 0L);
        EventTracker.getInstance().trackEnter(screenTag, ChatTraceHelper.CHECKIN_INVITE_SHARE_SHOW);
        LayoutInflater inflater = LayoutInflater.from(this);
        // With mMainWholeLayout as root, inflate attaches the panel and returns that root, so
        // shareView is the main layout and later lookups search the whole screen.
        shareView = inflater.inflate(R.layout.layout_checkin_nocoupon, mMainWholeLayout);
        LinearLayout inviteLayout = shareView.findViewById(R.id.layout_checkin_nocoupon_invite);
        TextView tvPopTitle = shareView.findViewById(R.id.tv_pop_title);
        // While Facebook is flagged at risk the title changes here, updateTopItem hides the top
        // slot, and the Facebook click skips the like-task checks.
        if (InviteUtil.isFacebookInRisk()) {
            TZLog.i(tag, "InviteShare, changeViewToCheckinNoCoupon FacebookInRisk true");
            tvPopTitle.setText(mActivity.getString(R.string.top_point_task_share_friends));
        } else {
            tvPopTitle.setText(mActivity.getString(R.string.checkin_earn_more_credits));
        }

        // Like-task text with the argument "2". updateShareItem puts it on the Facebook slot while
        // the like task is pending, and the Facebook click compares against it.
        facebookLikeTaskDes = mActivity.getString(R.string.facebook_like_des, "2");

        // The countdown covers the promotion's showing seconds and ticks once a second. Its
        // onFinish sets the flag that onActivityResult checks to decide whether the Telegram
        // follow earns the reward. Example: 10 showing seconds means at least 10 s must pass
        // between opening the app and returning here.
        configTelegramBean = ToPPromotionProcessor.getInstance().getPromotionContentData(10);
        if (configTelegramBean != null) {
            countDownTimerForTelegramFollow = new CountDownTimer(configTelegramBean.getShowingSecond() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    TZLog.d(tag, "Top, countDownTimerFor Telegram follow onTick:" + String.valueOf((int) (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    TZLog.d(tag, "Top, countDownTimerFor Telegram follow onTick onFinish");
                    isCountDownTimerForTelegramFollowFinish = true;
                }
            };
        }

        // Same countdown scheme for the Twitter follow, using the bean with id 5.
        configTwitterBean = ToPPromotionProcessor.getInstance().getPromotionContentData(5);
        if (configTwitterBean != null) {
            countDownTimerForTwitterFollow = new CountDownTimer(configTwitterBean.getShowingSecond() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    TZLog.d(tag, "Top, countDownTimerFor Twitter follow onTick:" + String.valueOf((int) (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    TZLog.d(tag, "Top, countDownTimerFor Twitter follow onTick onFinish");
                    isCountDownTimerForTwitterFollowFinish = true;
                }
            };
        }

        // Web-view promotion bean; onActivityResult reads its position, id and reward when the web
        // view reports a bonus.
        configTopBean = ToPPromotionProcessor.getInstance().getPromotionContentData(7);

        // showShareItems assigns the slot fields used by the listeners below, so it must run
        // first.
        showShareItems(shareView);

        // The Twitter slot composes a tweet through handleClickTwitter, which needs network, login
        // and a Twitter session.
        layoutShareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickTwitter();
            }
        });

        // The invite slot passes whether daily check-in invites are rewarded; that value is read
        // again at click time so config changes made since the panel was built are used.
        inviteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEnter("InviteCreidtActivity", "[10]", isReward ? "[Bonus]" : "[NoBonus]");
                EventTracker.getInstance().sendEvent("checkin", "click_invite", mCurrentLevel, 0L);
                boolean isRewardInvite = AppConfig.getInstance().getInviteInterfaceBonusSupport().EntranceDailyCheckIn;

                Intent intent = new Intent(CheckinActivity.this, InviteCreidtActivity.class);
                intent.putExtra("is_reward_key", isRewardInvite);
                startActivity(intent);
            }
        });

        // The like task comes first: state 0 opens the like page and returns, and onResume
        // completes the task. State 1 with the slot still showing the like-task text only confirms
        // completion and refreshes the slot. Otherwise the tap falls through to the system share.
        layoutShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While Facebook is flagged at risk the like task is skipped and only the system
                // share can run.
                if (!InviteUtil.isFacebookInRisk()) {
                    int fbLikeTaskState = SharedPreferencesUtilForInvite.getFacebookLikeTaskState();
                    TZLog.i(tag, "Invite optimize, facebook onClickListener fbLikeTaskState = " + fbLikeTaskState);

                    if (fbLikeTaskState == 0) {
                        EventTracker.getInstance().trackClick(screenTag, "facebook_like");
                        isStartLikeOnFacebook = true;
                        InviteUtil.likeOnFacebook(CheckinActivity.this);
                        return;
                    } else if (fbLikeTaskState == 1) {
                        // Comparing the slot text is how the handler knows the slot still shows
                        // the like task rather than the normal share text.
                        if (!TextUtils.isEmpty(facebookLikeTaskDes) && facebookLikeTaskDes.equals(layoutShareFacebook.getShareText())){
                            ToastUtil.showMessage(CheckinActivity.this, R.string.offer_completed);
                            updateShareItem("lastPostFacebookTimeArray");
                            updateTopItem();
                            return;
                        }
                    }
                }

                // The system share runs only when its switch is on; otherwise a tap that gets past
                // the like-task checks does nothing. Setting isFBSystemShareStart lets onStop and
                // onResume detect the share.
                if (InviteUtil.isCheckInFBSwitchToSystemShare()) {
                    EventTracker.getInstance().trackClick(screenTag, "ShareOnFacebook[System]", isPostFacebookHasBonus ? "[Bonus]" : "[NoBonus]");
                    facebookReFacebookKey = SharedMultiLanguageMgr.getForwardURL(0);
                    InviteUtil.checkInFBSystemShare(mActivity, facebookReFacebookKey, isPostFacebookHasBonus);
                    isFBSystemShareStart = true;
                }
            }
        });

        // Posts to WeChat only when the app is installed; success arrives later as
        // PostWeChatInviteEvent.
        layoutShareWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackClick(screenTag, "WeChatMoment", isPostWXHasBonus ? "[Bonus]" : "[NoBonus]");
                createWXManager();

                // When WeChat is missing the tap only sends its tracking event.
                if (wxManager.checkWXAppInstalled()) {
                    EventTracker.getInstance().sendEvent("checkin", "weixin_post_start_by_checkin", mCurrentLevel, 0L);
                    wxManager.postToWeChatGroup(false, isPostWXHasBonus);
                }
            }
        });

        // The top slot opens the Telegram or Twitter follow, depending on the type updateTopItem
        // chose.
        layoutShareTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TZLog.d(tag, "Top, share onClick type: " + shareTopType);
                if (shareTopType == SHARE_TOP_TELEGRAM) {
                    EventTracker.getInstance().trackClick("TopProject", ChatTraceHelper.TOP_PROJECT_TELEGRAM_CLICK);
                    topShareTelegramFollow();
                } else if (shareTopType == SHARE_TOP_TWITTER) {
                    EventTracker.getInstance().trackClick("TopProject", ChatTraceHelper.TOP_PROJECT_TWITTER_CLICK);
                    topShareTwitter();
                }
            }
        });
    }

    /**
     * Creates the WeChat manager on first use. Every WeChat path calls this first because
     * wxManager starts as null.
     */
    private void createWXManager() {
        if (wxManager == null) {
            wxManager = WXManager.getWXManager(this);
        }
    }

    /**
     * Opens the Telegram link from the promotion config and starts the countdown. onActivityResult
     * with REQUEST_CODE_TOP_SHARE_TELEGRAM then decides on the reward. The bean is fetched again
     * if it is missing, and if it is still missing nothing happens.
     */
    private void topShareTelegramFollow() {
        if (configTelegramBean == null) {
            configTelegramBean = ToPPromotionProcessor.getInstance().getPromotionContentData(10);
            if (configTelegramBean == null) {
                return;
            }
        }
        // Any exception from starting the activity, such as no app handling the Telegram package,
        // is only logged, and the countdown already started keeps running.
        try {
            if (countDownTimerForTelegramFollow != null) {
                isCountDownTimerForTelegramFollowFinish = false;
                countDownTimerForTelegramFollow.start();
            }

            // setPackage limits the link to the Telegram app, so without that app
            // startActivityForResult throws instead of opening a browser.
            Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse(configTelegramBean.getActionUrl()));
            telegram.setPackage("org.telegram.messenger");
            mActivity.startActivityForResult(telegram, REQUEST_CODE_TOP_SHARE_TELEGRAM);
        } catch (Exception e) {
            TZLog.e(tag, "Top, telegram no Telegram app");
        }
    }

    /**
     * Shown when the user came back before the countdown finished. The dialog offers a second try
     * whose result code pays the reward without a timer check. Giving up only closes the dialog.
     */
    private void topShareTelegramFollowTwice() {
        if (configTelegramBean == null) {
            configTelegramBean = ToPPromotionProcessor.getInstance().getPromotionContentData(10);
            if (configTelegramBean == null) {
                return;
            }
        }
        // The message includes the promotion's reward amount as text.
        String title = mActivity.getString(R.string.info);
        String message = mActivity.getString(R.string.top_share_tips_join_telegram, configTelegramBean.getRewardAmount() + "");
        String negativeBtn = mActivity.getString(R.string.top_share_tips_giveup);
        String positiveBtn = mActivity.getString(R.string.top_share_tips_check);

        Dialog mDialog = CustomAlertDialog.showCustomAlertDialog(mActivity, title, message, null, negativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().trackClick("TopProject", ChatTraceHelper.TOP_PROJECT_TELEGRAM_DIALOG_GAVE_UP);
                dialog.dismiss();
                TZLog.i(tag, "Top, follow telegram twice cancel");
            }
        }, positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().trackClick("TopProject", ChatTraceHelper.TOP_PROJECT_TELEGRAM_DIALOG_CLICK_AGAIN);
                dialog.dismiss();
                TZLog.i(tag, "Top, follow telegram twice go to follow");
                try {
                    Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse(configTelegramBean.getActionUrl()));
                    telegram.setPackage("org.telegram.messenger");
                    mActivity.startActivityForResult(telegram, REQUEST_CODE_TOP_SHARE_TELEGRAM_TWICE);
                } catch (Exception e) {
                    TZLog.e(tag, "Top, telegram no Telegram app");
                }
            }
        });
        // The dialog cannot be closed by back or an outside tap, so the user must pick one of the
        // two buttons.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The Twitter follow needs a session. With none it authorizes first and starts the countdown
     * and the follow only on success; a failed authorization is only logged. twitterAuthClient is
     * kept in a field so onActivityResult can pass the login result to it.
     */
    private void topShareTwitter() {
        // An existing session skips authorization and starts the countdown and follow at once.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session == null) {
            TZLog.i("CheckinActivity", "Top, twitter session is null, go to authorize");
            twitterAuthClient = new TwitterAuthClient();

            // The callback's session can be null, in which case neither the countdown nor the
            // follow starts.
            twitterAuthClient.authorize(this, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    TZLog.i("CheckinActivity", "Top, twitter session authorize success");
                    TwitterSession session = result.data;
                    if (session != null) {
                        if (countDownTimerForTwitterFollow != null) {
                            isCountDownTimerForTwitterFollowFinish = false;
                            countDownTimerForTwitterFollow.start();
                        }
                        topShareTwitterFollow();
                    }
                }

                @Override
                public void failure(TwitterException e) {
                    TZLog.e("CheckinActivity", "Top, twitter session authorize failure, e = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
                }
            });
        } else {
            // Countdown is restarted from the full time on every attempt.
            TZLog.i("CheckinActivity", "Top, twitter session use existed");
            if (countDownTimerForTwitterFollow != null) {
                isCountDownTimerForTwitterFollowFinish = false;
                countDownTimerForTwitterFollow.start();
            }
            topShareTwitterFollow();
        }
    }

    /**
     * getPackageInfo throws when the Twitter app is missing, which skips the launch and logs the
     * error.
     */
    private void topShareTwitterFollow() {
        try {
            // Used only as an install check; its result is not read.
            mActivity.getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_partner"));
            mActivity.startActivityForResult(twitter, REQUEST_CODE_TOP_SHARE_TWITTER);
        } catch (Exception e) {
            TZLog.e(tag, "Top, twitter no Twitter app");
        }
    }

    /**
     * Retry dialog for the Twitter follow, like the Telegram one; the positive button launches
     * with REQUEST_CODE_TOP_SHARE_TWITTER_TWICE, which pays without a timer check.
     */
    private void topShareTwitterFollowTwice() {
        if (configTwitterBean == null) {
            configTwitterBean = ToPPromotionProcessor.getInstance().getPromotionContentData(5);
            if (configTwitterBean == null) {
                return;
            }
        }
        String title = mActivity.getString(R.string.info);
        String message = mActivity.getString(R.string.top_share_tips_follow_twitter, configTwitterBean.getRewardAmount() + "");
        String negativeBtn = mActivity.getString(R.string.top_share_tips_giveup);
        String positiveBtn = mActivity.getString(R.string.top_share_tips_check);

        // Unlike the Telegram dialog, no cancel settings are changed here, so the dialog keeps its
        // defaults.
        CustomAlertDialog.showCustomAlertDialog(mActivity, title, message, null, negativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().trackClick("TopProject", ChatTraceHelper.TOP_PROJECT_TWITTER_DIALOG_GAVE_UP);
                dialog.dismiss();
                TZLog.i(tag, "Top, follow twitter twice cancel");
            }
        }, positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().trackClick("TopProject", ChatTraceHelper.TOP_PROJECT_TWITTER_DIALOG_CLICK_AGAIN);
                dialog.dismiss();
                TZLog.i(tag, "Top, follow twitter twice go to follow");
                try {
                    mActivity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_partner"));
                    mActivity.startActivityForResult(twitter, REQUEST_CODE_TOP_SHARE_TWITTER_TWICE);
                } catch (Exception e) {
                    TZLog.e(tag, "Top, twitter no Twitter app");
                }
            }
        });
    }

    /**
     * Completes the Facebook like task once per user. With a bonus available it counts the bonus,
     * sends the share command and recomputes whether a further bonus is allowed. It then refreshes
     * the Facebook and top slots, stores the state as 1, shows the completed toast and syncs the
     * state across devices.
     */
    private void completeFacebookLikeTask() {
        TZLog.i(tag, "Invite optimize, request code = facebook like task");
        int fbLikeTaskState = SharedPreferencesUtilForInvite.getFacebookLikeTaskState();
        // State 1 means the task is already done, so returning to the screen again does not pay
        // twice.
        if (fbLikeTaskState == 1) {
            return;
        }

        if (isPostFacebookHasBonus) {
            // Post time in seconds, the unit the bonus bookkeeping receives here and in
            // socialPostSuccessUpdate.
            String postTime = "" + System.currentTimeMillis()/1000;
            SharedPreferencesUtilForInvite.increaseFacebookPostBonusTimes();
            TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate facebook like task after bonus");
            TpClient.getInstance().shareElraniaToSocial(new DTShareElraniaToSocialCmd(200
                    , DtAppInfo.getInstance().getActivateFacebookId(), DBUtil.formatDateyyyymmdd()));
            // Whether a further bonus is allowed is recomputed from the post history including
            // this post.
            isPostFacebookHasBonus = InviteUtil.canHasBonusForPostOnSocialAfterCurrentBonusPost("lastPostFacebookTimeArray", postTime);
        }

        TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate facebook like task isPostFacebookHasBonus:" + isPostFacebookHasBonus);
        // The slot is refreshed while the state is still 0, so it keeps the like-task text. A
        // later tap finds state 1 with that text and refreshes the slot to the normal share text.
        updateShareItem("lastPostFacebookTimeArray");
        updateTopItem();
        // State 1 stops both this method and the click handler from running the like task again.
        SharedPreferencesUtilForInvite.setFacebookLikeTaskState(1);
        ToastUtil.showMessage(this, R.string.offer_completed);
        MultipleDeviceSyncManager.getInstance().syncFacebookLikeTaskStateComplete();
    }

    /**
     * Starts the ad sequence after a check-in unless ads are switched off. The loading dialog
     * appears now, and after the configured minimum loading time the end ad plays if isCloseAd is
     * still false.
     */
    public void showAd(String checkIn) {
        isCloseAd = false;
        // When ads are off, isCloseAd is already cleared but no dialog or delayed post is created.
        if (ToolsForAd.isNotShowAd()) {
            return;
        }
        EventTracker.getInstance().sendFlowEvent("checkin", "check_in_success_show_ad", mCurrentLevel, 0L);
        // Loading ads use the list for placement 20, matching the placement set on the dialog.
        showLoadingAd(AdListManager.getAdList(20), checkIn);
        // The delay is the minimum loading-dialog time from the ad config. A click or onStop in
        // that window sets isCloseAd, and the end ad is skipped.
        mAdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isCloseAd) {
                    showCheckinEndAd();
                }
            }
        }, AdConfig.getInstance().getCheckinLoadingLeastShowTimeMS());
    }

    /**
     * Another ad showing closes the loading dialog so the two do not stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdShowEvent(AdShowEvent event) {
        dissmissAdDialog();
    }

    /**
     * Posted when the level-remind dialog closes. This is where the ad that the check-in callback
     * held back for isShowDialog gets shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCheckinLevelRemindDismissEvent(CheckinLevelRemindDismissEvent event) {
        EventTracker.getInstance().sendEvent("checkin", "check_in_show_ad_after", mCurrentLevel, 0L);
        showAd(mCheckinResultTip);
    }

    /**
     * After a free lottery is claimed, the ticket is hidden and the share panel takes its place,
     * using the isDuplicated value saved at the click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetFreeLotterySuccessEvent(GetFreeGameSuccessEvent event) {
        mLlLotteryInfo.setVisibility(View.GONE);
        changeViewToCheckinNoCoupon(mIsDuplicated);
    }

    /**
     * Also called from onResume with null after a system share; the event is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePostFacebookInviteEvent(PostFacebookInviteEvent event) {
        TZLog.i("CheckinActivity", "Invite optimize, facebook post success");
        socialPostSuccessUpdate("lastPostFacebookTimeArray");
    }

    /**
     * A successful WeChat post updates the WeChat bonus state and the slots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePostWeChatInviteEvent(final PostWeChatInviteEvent event) {
        EventTracker.getInstance().trackResult("CheckinActivity", "WeChatInviteSuccess", isPostWXHasBonus ? "[Bonus]" : "[NoBonus]");
        TZLog.i("CheckinActivity", "Invite optimize, wechat post success");
        socialPostSuccessUpdate("lastPostWechatTimeArray");
    }

    /**
     * Runs end-ad steps by message code, where what is an ad type: 28 and 98 have their own show
     * methods and any other code moves on to the next type. Created during construction on the
     * main thread, so messages are handled there.
     */
    private Handler mAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 关闭了广告，就不在加载下一条
            if (isCloseAd) {
                return;
            }

            // Example: a list [98, 999] runs showInterstitial for 98; the code 999 falls to the
            // default branch and so calls showNextEndAd again.
            switch (msg.what) {
                case 28:
                    TZLog.i(tag, "handleMessage show adMob");
                    showAdmobInterstitial();
                    break;
                case 98:
                    TZLog.i(tag, "handleMessage show insterstitial");
                    showInterstitial();
                    break;
                default:
                    showNextEndAd();
                    break;
            }

        }
    };

    /**
     * Shows the interstitial for type 28 at 31. Success cancels the native interstitial so two ads
     * do not show, and closes the loading dialog. Failure continues the end-ad chain.
     */
    private void showAdmobInterstitial() {
        EventTracker.getInstance().sendEvent("checkin", "checkin_ad_load_start", LabelUtil.getLabelHead(28, 31) + "blackList__", 0L);
        AdManager.getInstance().showAdmobInterstitial(this, 31, new AdManager.InterstitialManangerListener() {
            @Override
            public void onInterstitialClosed(int adProviderType) {
                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_close", LabelUtil.getLabelHead(28, 31) + "blackList__", 0L);
                TZLog.i(tag, "showAdmobInterstitial onInterstitialClosed adProviderType = " + adProviderType);
            }

            // When 28 is not blacklisted, the chain continues only while the activity is still
            // there. When it is blacklisted, showNextEndAd runs without that check.
            @Override
            public void onInterstitialFailed() {
                TZLog.i(tag, "showAdmobInterstitial onInterstitialFailed");
                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_load_failed", LabelUtil.getLabelHead(28, 31) + "blackList__", 0L);
                dismissWaitingDialog();
                if (AdConfig.getInstance().isAdInBlackList(28)) {
                    TZLog.d(tag, "showAdmobInterstitial onInterstitialFailed admob is in black list, do not show any other ads");
                } else {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                }
                showNextEndAd();
            }

            @Override
            public void onInterstitialSuccessful(int adProviderType, int adPlacement) {
                TZLog.i(tag, "showAdmobInterstitial onInterstitialSuccessful adProviderType = " + adProviderType);
                NativeInterstitialManager.getInstance().cancelNativeInterstitial();
                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_show_success", LabelUtil.getLabelHead(28, 31) + "blackList__", 0L);
                dissmissAdDialog();
            }

            @Override
            public void onInterstitialComplete(int adProviderType) {
            }
        });
    }

    /**
     * Plays the video interstitial at 31 if the config allows type 98 for check-in; otherwise, or
     * when all its sources fail, the chain moves on.
     */
    private void showInterstitial() {
        if (AdConfig.getInstance().canShowAdByType(98, AdConfig.VIDEOLISTTYPE.CHECK_IN)) {
            VideoInterstitialCenter.getInstance().showInterstitial(this, 31, new VideoInterstitialStategyListenerAdapter() {
                @Override
                public void onAdAllFailed() {
                    // The superclass call runs first, then the chain moves to the next type.
                    super.onAdAllFailed();
                    showNextEndAd();
                }

                @Override
                public void onAdClosed(AdInstanceConfiguration configuration) {
                    super.onAdClosed(configuration);
                }

                @Override
                public void onAdShowing(AdInstanceConfiguration configuration) {
                    super.onAdShowing(configuration);
                    dissmissAdDialog();
                }
            });
        } else {
            showNextEndAd();
        }
    }

    /**
     * Creates a new loading-ad dialog for placement 20 with the given ad list and text. Its
     * callbacks hand off to the cached native end interstitial when the dialog closes, times out
     * or its ad is clicked, and a tap on the ad layout cancels end ads.
     */
    private void showLoadingAd(List<Integer> adList, String checkIn) {
        TZLog.i(tag, "showLoadingAd showLoadingAd adTypeList = " + Arrays.toString(adList.toArray()));
        // Only tracking differs here; the dialog is created and shown whether or not native ads
        // are blacklisted.
        if (ToolsForAd.isNativeAdInBlackList()) {
            EventTracker.getInstance().sendFlowEvent("checkin_loading", "native_black_list", "is in black, not show loading ad", 0L);
        } else {
            EventTracker.getInstance().sendFlowEvent("checkin_loading", "native_black_list", "is not in black, show loading ad", 0L);
        }
        adDialog = new CheckInAdDialog(this, R.style.mydialog, checkIn);
        adDialog.setAdPlacement(20);
        CheckInAdDialogListenerAdapter listenerAdapter = new CheckInAdDialogListenerAdapter() {
            @Override
            public void onAdClicked(int adType) {
                TZLog.i(tag, "showLoadingAd onAdClicked adType = " + adType);
                // A click means the user engaged, so pending end ads are cancelled. The cached
                // native interstitial is still tried 2 s later when 28 is not blacklisted, and
                // that path does not check isCloseAd.
                isCloseAd = true;
                if(!AdConfig.getInstance().isAdInBlackList(28)){
                    TZLog.i(tag, "showLoadingAd onAdClose adType = " + adType);
                    DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            playNativeInterstitialIfCached(0);
                        }
                    },2000);
                }
            }

            @Override
            public void onAdClose(int adType) {
                // Closing the dialog shows a cached native interstitial at once when 28 is not
                // blacklisted.
                if(!AdConfig.getInstance().isAdInBlackList(28)){
                    TZLog.i(tag, "showLoadingAd onAdClose adType = " + adType);
                    playNativeInterstitialIfCached(0);
                }
                EventTracker.getInstance().sendFlowEvent("checkin_loading", "ad_close", AdProviderType.getName(adType), 0L);
            }

            @Override
            public void loadFailed(int adType) {
                EventTracker.getInstance().sendFlowEvent("checkin_loading", "ad_load_failed", AdProviderType.getName(adType), 0L);
            }

            // Recorded for the delay that showNextEndAd computes.
            @Override
            public void onAdShowed(int adType) {
                loadingAdShowTime = System.currentTimeMillis();
            }

            @Override
            public void onTimeOut(int adType) {
                TZLog.i(tag, "showLoadingAd onTimeOut adType = " + adType);
                if(!AdConfig.getInstance().isAdInBlackList(28)){
                    playNativeInterstitialIfCached(0);
                }

                // No interstitial can follow when 28 is blacklisted or nothing is cached, and the
                // all-failed flag is cleared in that case.
                if(AdConfig.getInstance().isAdInBlackList(28) || !NativeInterstitialManager.getInstance().isAdCached()){
                    allEndAdLoadFailed = false;
                }
                EventTracker.getInstance().sendFlowEvent("checkin_loading", "loading_time_out", AdProviderType.getName(adType), 0L);
            }

            @Override
            public void onDialogShow() {
            }

            @Override
            public void onAdLayoutClicked(int adType) {
                super.onAdLayoutClicked(adType);
                TZLog.i(tag, "showLoadingAd onAdLayoutClicked adType = " + adType);
                // Unlike onAdClicked, a tap on the ad layout also cancels the end-ad manager
                // itself.
                isCloseAd = true;
                EndAdManager.getInstance().cancel();
                EventTracker.getInstance().sendFlowEvent("checkin_loading", "ad_layout_click", AdProviderType.getName(adType), 0L);
            }
        };
        adDialog.setAdDialogListener(listenerAdapter);
        adDialog.setAdTypeList(adList);
        // A dialog needs a live window, so it is not shown on a finishing activity. The rank
        // ticker is hidden while the dialog is up, and dissmissAdDialog brings it back.
        if (!isFinishing()) {
            adDialog.show();
            mRankTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes the loading dialog only if it is showing, brings back the rank ticker and drops the
     * reference. Called when any ad shows and from onDestroy.
     */
    private void dissmissAdDialog() {
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
            mRankTextView.setVisibility(View.VISIBLE);
            adDialog = null;
        }
    }

    /**
     * Shows the cached native end interstitial, only when 28 is not blacklisted. A positive delay
     * posts the show on mAdHandler and checks isCloseAd again when it runs. A delay of zero or
     * less shows at once without that check. Example: a delay of 2000 shows after 2 s unless the
     * user clicked an ad in between.
     */
    private void playNativeInterstitialIfCached(final long delayTime) {
        if(!AdConfig.getInstance().isAdInBlackList(28)){
            if (delayTime > 0) {
                mAdHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCloseAd) {
                            EndAdManager.getInstance().showImmediatelyIfCached();
                        }
                    }
                }, delayTime);
            } else {
                EndAdManager.getInstance().showImmediatelyIfCached();
            }
        }
    }

    /**
     * Builds a loading-ad list. With native ads blacklisted it returns an empty list. Otherwise it
     * starts from the dynamic list for placement 20; when a native config exists, that config's
     * check-in loading list replaces the list built so far, and without one 34 is appended.
     */
    public static List<Integer> getLoadingAdList() {
        List<Integer> loadingAdTypeList = new ArrayList<>();
        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(tag, "LoadingAd handleClickCheckinButton Admob/FN/FB is in black list, not show loading ad");
        } else {
            // Example without a native config: a dynamic list [40] becomes [40, 34].
            loadingAdTypeList.addAll(NonIncentiveAdListManager.getInstance().
                    getDynamicAdListByAdPlacement(20));
            if (AdConfig.getInstance().getNativeAdConfig() != null) {
                loadingAdTypeList = AdConfig.getInstance().getNativeAdConfig().getCheckinLoadingNativeAdList();
            } else {
                loadingAdTypeList.addAll(Arrays.asList(34));
            }
        }
        TZLog.i(tag, "LoadingAd getLoadingAdList loadingAdTypeList = " + Arrays.toString(loadingAdTypeList.toArray()));
        return loadingAdTypeList;
    }

    /**
     * Picks the end-ad types. With 28 blacklisted the list is only [28]. Otherwise it is the video
     * interstitial list for 31, or [98, 999] when that list is null or empty.
     */
    private List<Integer> generalCheckinAdList() {
        if(AdConfig.getInstance().isAdInBlackList(28)) {
            TZLog.i(tag, "generalCheckinAdList admob inblack list");
            List<Integer> adList = new ArrayList<>();
            adList.add(Integer.valueOf(28));
            return adList;
        }
        List<Integer> adList = VideoInterstitialConfig.getInstance().getAdPositionListWithPosition(31);
        if (adList == null || adList.size() == 0) {
            adList = new ArrayList<>();
            TZLog.i(tag, "showCheckinEndAd admob is not in black list");
            adList.addAll(Arrays.asList(98));
            adList.add(Integer.valueOf(999));
        }

        TZLog.i(tag, "generalLuckyAdList = " + adList.toString());

        return adList;
    }

    /**
     * Gives the same result as generalCheckinAdList, since both return [28] when 28 is
     * blacklisted.
     */
    private List<Integer> getEndAdList() {
        List<Integer> endAdTypeList = new ArrayList<>();
        if (AdConfig.getInstance().isAdInBlackList(28)) {
            endAdTypeList.add(Integer.valueOf(28));
        } else {
            endAdTypeList = generalCheckinAdList();
        }
        TZLog.i(tag, "EndAd getEndAdList endAdTypeList = " + Arrays.toString(endAdTypeList.toArray()));
        return endAdTypeList;
    }

    /**
     * Loads and plays the end ad through EndAdManager with the list from generalCheckinAdList. The
     * listener mostly tracks. onAdShowed closes the loading and waiting dialogs and, for native
     * ads, also cancels other interstitials. onAllAdLoadFailed sets allEndAdLoadFailed.
     */
    private void showCheckinEndAd() {
        List<Integer> adList = generalCheckinAdList();
        TZLog.i(tag, "showCheckinEndAd adList = " + Arrays.toString(adList.toArray()));
        // Reset first so a failure from an earlier run does not carry over.
        allEndAdLoadFailed = false;
        EndAdManager.getInstance().loadAndPlay(CheckinActivity.this, adList, 31, new IntersititalManagerListenerAdapter() {
            @Override
            public void onAdLoaded(int adProviderType) {
                TZLog.i(tag, "showCheckinEndAd onAdLoaded adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_load_success", AdProviderType.getName(adProviderType), 0L);
                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_load_success", LabelUtil.getLabelHead(adProviderType, 31), 0L);
            }

            @Override
            public void onAdLoadFaild(int adProviderType) {
                TZLog.i(tag, "showCheckinEndAd onAdLoadFaild adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_load_failed", AdProviderType.getName(adProviderType), 0L);
                // When type 28 fails while blacklisted, blacklist-labelled tracking is sent and
                // the waiting dialog is closed. Every failure then sends the all-failed event.
                if(AdConfig.getInstance().isAdInBlackList(28) && adProviderType == 28) {
                    TZLog.i(tag, "showCheckinEndAd onAdLoadFaild");
                    EventTracker.getInstance().sendEvent("checkin", "checkin_ad_load_failed", LabelUtil.getLabelHead(28, 31) + "blackList__", 0L);
                    dismissWaitingDialog();
                    if(AdConfig.getInstance().isAdInBlackList(28)) {
                        TZLog.d(tag, "showCheckinEndAd onAdLoadFaild admob is in black list, do not show any other ads");
                    }
                }
                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_all_failed", "31", 0L);
            }

            @Override
            public void onAdStartLoad(int adProviderType) {
                TZLog.i(tag, "showCheckinEndAd onAdStartLoad adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_load_start", AdProviderType.getName(adProviderType), 0L);
                if(AdConfig.getInstance().isAdInBlackList(28) && adProviderType == 28) {
                    EventTracker.getInstance().sendEvent("checkin", "checkin_ad_load_start", LabelUtil.getLabelHead(28, 31) + "blackList__", 0L);
                }
                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_load_start", LabelUtil.getLabelHead(adProviderType, 31), 0L);
            }

            // The list is printed only when non-null, so a null list is logged as null.
            @Override
            public void onAllAdLoadFailed(List<Integer> adList) {
                TZLog.i(tag, "showCheckinEndAd onAllAdLoadFailed adList = " + (adList != null?Arrays.toString(adList.toArray()):adList));
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_load_all_failed", "", 0L);
                allEndAdLoadFailed = true;
            }

            @Override
            public void onAdClicked(int adProviderType) {
                TZLog.i(tag, "showCheckinEndAd onAdClicked adType = " + adProviderType);
                // A click on a native end ad tells the video ad manager that the native
                // interstitial closed.
                if (AdProviderType.isNativeAd(adProviderType)) {
                    VideoAdManager.getInstance().onNativeAdInterstitialClosed();
                }
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_click", AdProviderType.getName(adProviderType), 0L);
            }

            @Override
            public void onAdClose(int adProviderType) {
                TZLog.i(tag, "showCheckinEndAd onAdClose adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_close", AdProviderType.getName(adProviderType), 0L);
                if (AdProviderType.isNativeAd(adProviderType)) {
                    TZLog.i(tag, "showCheckinEndAd onAdClose show last ad");
                    EventTracker.getInstance().sendEvent("checkin", "watchvideo_start_last_ad", AdProviderType.getName(adProviderType) + " close", 0L);
                    TZLog.i(tag, "showCheckinEndAd onAdClicked");
                }

                if(AdConfig.getInstance().isAdInBlackList(28) && adProviderType == 28) {
                    EventTracker.getInstance().sendEvent("checkin", "checkin_ad_close", LabelUtil.getLabelHead(28, 31) + "blackList__", 0L);
                    TZLog.i(tag, "showCheckinEndAd onAdClose adProviderType = " + adProviderType);
                }

                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_close", LabelUtil.getLabelHead(adProviderType, 31), 0L);
            }

            // Once an end ad shows, the loading and waiting dialogs are no longer needed.
            @Override
            public void onAdShowed(int adProviderType) {
                TZLog.i(tag, "showCheckinEndAd onAdShowed adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_show_success", AdProviderType.getName(adProviderType), 0L);
                dissmissAdDialog();
                dismissWaitingDialog();
                // For native ads the loading dialog is closed again and any pending interstitial
                // is cancelled, so only this ad stays up.
                if (AdProviderType.isNativeAd(adProviderType)) {
                    dissmissAdDialog();
                    AdManager.getInstance().cancelInterstitial();
                }
                if(AdConfig.getInstance().isAdInBlackList(28) && adProviderType == 28) {
                    NativeInterstitialManager.getInstance().cancelNativeInterstitial();
                    EventTracker.getInstance().sendEvent("checkin", "checkin_ad_show_success", LabelUtil.getLabelHead(adProviderType, 31) + "blackList__", 0L);
                }
                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_show_success", LabelUtil.getLabelHead(adProviderType, 31), 0L);

            }

            @Override
            public void onAdComplete(int adProviderType) {
                TZLog.i(tag, "showCheckinEndAd onAdComplete adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_complete", AdProviderType.getName(adProviderType), 0L);
                EventTracker.getInstance().sendEvent("checkin", "checkin_ad_complete", LabelUtil.getLabelHead(adProviderType, 31), 0L);
            }

            @Override
            public void onAdImpression(int adProviderType) {
                TZLog.i(tag, "showCheckinEndAd onAdImpression adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "ad_impression", AdProviderType.getName(adProviderType), 0L);
            }
        });
    }

    /**
     * Moves the end-ad chain to the next type in mEndAdTypeList by sending that type as a message
     * to mAdHandler. When the list is null or used up, it shows the cached native interstitial
     * after what is left of the configured delay, counted from when the loading ad appeared.
     */
    private void showNextEndAd() {
        // Nothing continues after the user clicked an ad or left the screen.
        if (isCloseAd) {
            return;
        }
        if (mEndAdTypeList == null || mCurrentEndAdTypeIndex >= mEndAdTypeList.size()) {
            long endAdDelayTime = AdConfig.getInstance().getCheckinEndAdDelayShowTimeMS();
            long currentTime = System.currentTimeMillis();
            TZLog.i(tag, "endAdDelayTime = " + endAdDelayTime + " currentTime = " + currentTime + "loadingAdShowTime = " + loadingAdShowTime);
            // Example: an end-ad delay of 3000 ms and a loading ad shown 1000 ms ago gives a 2000
            // ms wait. If no loading ad showed, loadingAdShowTime is 0, the value is far below
            // zero, and the ad shows at once.
            playNativeInterstitialIfCached(endAdDelayTime - (currentTime - loadingAdShowTime));
            return;
        }
        // The index advances before sending, so the handler's default branch, which calls back
        // here, takes the following type.
        int currentEndAdType = mEndAdTypeList.get(mCurrentEndAdTypeIndex);
        mCurrentEndAdTypeIndex++;
        mAdHandler.sendEmptyMessage(currentEndAdType);
    }

    /**
     * Removes only the first entry equal to adType, by index. Example: [98, 28, 98] with 98
     * becomes [28, 98]. A null list or a missing type leaves it unchanged.
     */
    private void removeAdTypeInList(List<Integer> list, int adType) {
        if (list != null) {
            for (int ii = 0; ii < list.size(); ii++) {
                // Comparing an Integer with an int unboxes it, so this compares values.
                if (list.get(ii) == adType) {
                    list.remove(ii);
                    break;
                }
            }
        }
    }

    /**
     * Returns result 100 to the caller, the same as onBackPressed, but without the redirect that
     * onBackPressed does for NotificationType 17.
     */
    private void handleClickBackButton() {
        EventTracker.getInstance().trackClick(screenTag, "Back");
        setResult(100);
        finish();
    }

    /**
     * Tap on the level bar; showLvlMessage checks the level and saved rules first.
     */
    private void handldClickCheckinLvl() {
        showLvlMessage();
    }

    /**
     * The China version only sets the ad position to 31 here. Elsewhere it opens
     * GetCreditsActivity on the watch-video section with this screen as source.
     */
    private void handleClickApp1() {
        if (DtAppInfo.getInstance().isChinaVersion()) {
            AdManager.getInstance().setAdPosition(31);
        } else {
            EventTracker.getInstance().sendEvent("get_credits", "checkin_watch_video", SharedPreferencesUtilCheckin.getCurrentLevel() + "", 0L);
            final Intent getCreditsIntent = new Intent(this, GetCreditsActivity.class);
            getCreditsIntent.putExtra("secretary_watch", "secretary_watch_vedio");
            getCreditsIntent.putExtra("extra_from_screen", "checkin");
            startActivity(getCreditsIntent);
        }
    }

    /**
     * The China version shows the offer wall with its own weights at position 31. Elsewhere it
     * requests an offer through FyberManager using the current activity, with empty callbacks.
     */
    private void handleClickApp2() {
        if (DtAppInfo.getInstance().isChinaVersion()) {
            AdManager.getInstance().setChinaOfferWallWeightList();
            AdManager.getInstance().setAdPosition(31);
            AdManager.getInstance().showOfferWall(this);
        } else {
            new FyberManager(DTApplication.getInstance().getCurrentActivity()).requstOffer(
                    DTApplication.getInstance().getCurrentActivity(), new FyberManager.FyberListener() {

                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {
                        }
                    });
            EventTracker.getInstance().sendEvent("get_credits", "checkin_complete_offer", SharedPreferencesUtilCheckin.getCurrentLevel() + "", 0L);
        }
    }

    private void showOfferTip() {
    }

    /**
     * Opens the purchase screen with the entry label [2] for tracking.
     */
    private void handleClickCoupon1() {
        EventTracker.getInstance().sendEvent("checkin", "coupon_purchase_click", SharedPreferencesUtilCheckin.getCurrentLevel() + "", 0L);
        EventTracker.getInstance().trackEnter(PurchaseActivity.tag, "[2]");
        Intent intent = new Intent(this, PurchaseActivity.class);
        startActivity(intent);
    }

    /**
     * Same branching as the second app link: the China version sets position 31, elsewhere a Fyber
     * offer is requested.
     */
    private void handleClickCoupon2() {
        EventTracker.getInstance().sendEvent("checkin", "coupon_ad_click", SharedPreferencesUtilCheckin.getCurrentLevel() + "", 0L);
        if (DtAppInfo.getInstance().isChinaVersion()) {
            AdManager.getInstance().setAdPosition(31);
        } else {
            new FyberManager(DTApplication.getInstance().getCurrentActivity()).requstOffer(DTApplication
                    .getInstance().getCurrentActivity(), new FyberManager.FyberListener() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    /**
     * Refreshes the balance text whenever the balance update broadcast arrives.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.GET_BALANCE_SUCCESS)) {
                resetAccountBalanceTextView();
            }
        }
    };

    /**
     * Shows the cached balance with the credits label. A negative balance is shown as 0, for
     * example -0.5 is formatted as 0.
     */
    private void resetAccountBalanceTextView() {
        float accountBalance = DtAppInfo.getInstance().getBalance();
        if (accountBalance < 0) {
            accountBalance = 0;
        }
        String strCred = ToolsForCallRate.GetCreditStrForCallRate(accountBalance);
        String credits = getString(R.string.checkin_acount_blance_number);
        String checkinString = strCred + " " + credits;
        mAccountBalanceTextView.setText(checkinString);
    }

    /**
     * Today's success text with the credits; it must be set before generateCheckinHistoryListModel
     * copies it onto today's row.
     */
    public void changeViewToCheckinSuccess(double rewardCredits) {
        mTodayHintContent = getString(R.string.checkin_result_ok, rewardCredits + "");
    }

    /**
     * Today's text for a repeated check-in, set before the history is built.
     */
    private void changeViewToCheckinRepeated() {
        mTodayHintContent = getString(R.string.checkin_result_repeat);
    }

    /**
     * Reads NotificationType for tracking; the stored value is read again by onBackPressed.
     * Without an intent the field keeps -1.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }

        notificationType = intent.getIntExtra("NotificationType", -1);
        if (notificationType == 6) {
            EventTracker.getInstance().sendEvent("user_wake_up", "first_two_days_got_free_credits_no_checkin_handled", null, 0L);
            TZLog.i(tag, "user wake up first two days got free credits no checkin handled");
        } else if (notificationType == 17) {
            EventTracker.getInstance().sendEvent("user_wake_up", "first_day_notify_checkin", "click", 0L);
            EventTracker.getInstance().sendEvent("user_wake_up", "first_day_notify", "click", 0L);
            TZLog.i(tag, "TYPE_FIRST_DAY_CHECKIN");
        }
    }

    /**
     * Fills the rank ticker from the daily user info. A null response leaves the ticker invisible
     * as initView set it.
     */
    private void getRankData() {
        CheckinManager.getDailyCheckinUserInfo(new CheckinManager.UIJobForUserInfoResponse() {
            @Override
            public void doUIJobs(DTGetDailyCheckinUserInfoResponse response) {
                if (null != response) {
                    setBottomRankTextView(response);
                }
            }
        });
    }

    /**
     * Builds the ticker texts: two summary lines (total check-ins and total earned), then one line
     * per top user. It returns without a change if the response or its user list is null.
     */
    public void setBottomRankTextView(DTGetDailyCheckinUserInfoResponse resp) {
        if (resp == null) {
            TZLog.e(tag, "setBottomRankTextView, DTGetDailyCheckinUserInfoResponse is null");
            return;
        }

        if (resp.checkUserInfo == null) {
            TZLog.e(tag, "setBottomRankTextView, ArrayList<DailyCheckinUserInfo> is null");
            return;
        }

        TZLog.e(tag, "setBottomRankTextView, ArrayList<DailyCheckinUserInfo> :" + resp.checkUserInfo.size());
        ArrayList<String> bottomRankTextList = new ArrayList<String>();
        // Example: totals 1200 and 350 give two lines with those numbers before any user line.
        bottomRankTextList.add(getString(R.string.checkin_bottom_1, String.valueOf(resp.totalDailyCheck)));
        bottomRankTextList.add(getString(R.string.checkin_bottom_2, String.valueOf(resp.totalEarnCount)));

        // At most nine user lines: subList(0, min(9, size)) keeps short lists whole, so 4 users
        // give 4 lines and 20 give 9. elraniaId / 1000 is integer division, so 123456789 shows as
        // 123456.
        for (DailyCheckinUserInfo dailyCheckinUserInfo : resp.checkUserInfo.subList(0, Math.min(9, resp.checkUserInfo.size()))) {
            bottomRankTextList.add(getString(R.string.checkin_bottom_3,
                    String.valueOf(dailyCheckinUserInfo.elraniaId / 1000),
                    String.valueOf(dailyCheckinUserInfo.fEarnCredits)));
        }

        mRankTextView.setTextList(bottomRankTextList, 0, 0);
        mRankTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the history response into one row per calendar day, from a start day up to the
     * server's day, then appends 14 predicted days. For each day it merges the level change, the
     * seven-day bonus and the check-in records and picks the row's text. Today's row then takes
     * mTodayHintContent and may get a predicted level-up. The future rows mark the next bonus days
     * and predicted level-ups from the current streaks.
     */
    private void generateCheckinHistoryListModel(
            DTGetUserCheckinHistoryResponse checkinHistoryResponse) {
        // Thirty days in milliseconds; 2,592,000,000 only fits because of the long literal.
        final long BEFORE_LIST_TIME_MS = 1000L * 60 * 60 * 24 * 30;

        long startTime = 0;
        int levelChangedIndex = -1;
        int checkinIndex = -1;
        int checkinGiftIndex = -1;
        // Users active 30 days or more see the last 30 days of history.
        if(DtUtil.daysBetween(checkinHistoryResponse.serverTimestamp, checkinHistoryResponse.activateTime) >= 30){
            startTime = checkinHistoryResponse.serverTimestamp - BEFORE_LIST_TIME_MS;
        }else {
            // Newer users start at activation. The start moves back to the first record of any
            // list if that record is earlier.
            startTime = checkinHistoryResponse.activateTime;
            if (checkinHistoryResponse.userCheckinRecordList != null &&
                    checkinHistoryResponse.userCheckinRecordList.size() > 0
                    && checkinHistoryResponse.userCheckinRecordList.get(0).checkinTime < startTime){
                startTime = checkinHistoryResponse.userCheckinRecordList.get(0).checkinTime;
            }

            if (checkinHistoryResponse.userLevelChangedRecordList != null &&
                    checkinHistoryResponse.userLevelChangedRecordList.size() > 0 &&
                    checkinHistoryResponse.userLevelChangedRecordList.get(0).changedTime < startTime){
                startTime = checkinHistoryResponse.userLevelChangedRecordList.get(0).changedTime;
            }

            if(checkinHistoryResponse.checkinHistoryBonuses != null && checkinHistoryResponse.checkinHistoryBonuses.size() > 0 && checkinHistoryResponse.checkinHistoryBonuses.get(0).getBonusTime() < startTime){
                startTime = checkinHistoryResponse.checkinHistoryBonuses.get(0).getBonusTime();
            }
        }


        // Each index starts at the first record on or after the start day; records from an earlier
        // day are skipped and records on the start day are kept. -1 means the list has nothing in
        // range.
        if (checkinHistoryResponse.userLevelChangedRecordList != null && checkinHistoryResponse.userLevelChangedRecordList.size() > 0) {
            for (int i = 0; i < checkinHistoryResponse.userLevelChangedRecordList.size(); i++) {
                if (checkinHistoryResponse.userLevelChangedRecordList.get(i).changedTime < startTime
                        && !TimeUtil.areSameDay(checkinHistoryResponse.userLevelChangedRecordList.get(i).changedTime, startTime)) {
                    continue;
                }
                levelChangedIndex = i;
                break;
            }
        }

        if (checkinHistoryResponse.userCheckinRecordList != null && checkinHistoryResponse.userCheckinRecordList.size() > 0) {
            for (int i = 0; i < checkinHistoryResponse.userCheckinRecordList.size(); i++) {
                if (checkinHistoryResponse.userCheckinRecordList.get(i).checkinTime < startTime
                        && !TimeUtil.areSameDay(checkinHistoryResponse.userCheckinRecordList.get(i).checkinTime, startTime)) {
                    continue;
                }
                checkinIndex = i;
                break;
            }
        }

        if (checkinHistoryResponse.checkinHistoryBonuses != null && checkinHistoryResponse.checkinHistoryBonuses.size() > 0) {
            for (int i = 0; i < checkinHistoryResponse.checkinHistoryBonuses.size(); i++) {
                if (checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusTime() < startTime
                        && !TimeUtil.areSameDay(checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusTime(), startTime)) {
                    continue;
                }
                checkinGiftIndex = i;
                break;
            }
        }

        // One row per day up to and including the server's day. startTime advances 24 h per row,
        // so after the loop it points to the next day, where the predicted rows begin.
        while (startTime < checkinHistoryResponse.serverTimestamp || TimeUtil.areSameDay(startTime, checkinHistoryResponse.serverTimestamp)) {

            // A fresh row starts with time 0 and level-change type 0; the steps below fill it from
            // the records of this day.
            CheckinHistoryModel checkinHistoryModel = new CheckinHistoryModel();

            //check level change at first
            if (levelChangedIndex != -1 && levelChangedIndex < checkinHistoryResponse.userLevelChangedRecordList.size()) {
                // A level change on this day sets the row's time, level and type.
                if (TimeUtil.areSameDay(startTime, checkinHistoryResponse.userLevelChangedRecordList.get(levelChangedIndex).changedTime)) {
                    checkinHistoryModel.time = checkinHistoryResponse.userLevelChangedRecordList.get(levelChangedIndex).changedTime;
                    checkinHistoryModel.level = checkinHistoryResponse.userLevelChangedRecordList.get(levelChangedIndex).currentLevel;
                    int changedType = checkinHistoryResponse.userLevelChangedRecordList.get(levelChangedIndex).changedType;
                    checkinHistoryModel.levelChangedType = changedType;

                    // A drop followed by another change on the same day shows the second change,
                    // flagged as down-and-up. Both records are consumed, so the next day starts
                    // after them.
                    levelChangedIndex++;
                    //check if levelchanged down and up  on the same day
                    if (changedType == -1 && levelChangedIndex < checkinHistoryResponse.userLevelChangedRecordList.size() && TimeUtil.areSameDay(startTime, checkinHistoryResponse.userLevelChangedRecordList.get(levelChangedIndex).changedTime)) {
                        //if down and up at the same day the showed is up star
                        checkinHistoryModel.isLevelDownAndUpAtSameDay = true;
                        checkinHistoryModel.time = checkinHistoryResponse.userLevelChangedRecordList.get(levelChangedIndex).changedTime;
                        checkinHistoryModel.level = checkinHistoryResponse.userLevelChangedRecordList.get(levelChangedIndex).currentLevel;
                        checkinHistoryModel.levelChangedType = checkinHistoryResponse.userLevelChangedRecordList.get(levelChangedIndex).changedType;

                        //update next levelchangrecord
                        levelChangedIndex ++;
                    }
                }
            }

            // A bonus on this day marks the row as a seven-day row, and the index moves to the
            // next bonus.
            if (checkinGiftIndex != -1 && checkinGiftIndex < checkinHistoryResponse.checkinHistoryBonuses.size()) {
                if (TimeUtil.areSameDay(startTime, checkinHistoryResponse.checkinHistoryBonuses.get(checkinGiftIndex).getBonusTime())) {
                    checkinHistoryModel.isContinuousCheckinForSevenDays = true;
                    checkinGiftIndex ++;

                }
            }
            //if have checkin check next
            while (checkinIndex != -1 && checkinIndex < checkinHistoryResponse.userCheckinRecordList.size()) {
                // All check-ins on this day are consumed. The row keeps the latest time and its
                // level, unless a level change was recorded later that day.
                if (TimeUtil.areSameDay(startTime, checkinHistoryResponse.userCheckinRecordList.get(checkinIndex).checkinTime)) {
                    checkinHistoryModel.hasCheckedIn = true;
                    if(checkinHistoryResponse.userCheckinRecordList.get(checkinIndex).checkinTime > checkinHistoryModel.time){
                        checkinHistoryModel.time = checkinHistoryResponse.userCheckinRecordList.get(checkinIndex).checkinTime;
                        checkinHistoryModel.level = checkinHistoryResponse.userCheckinRecordList.get(checkinIndex).currentLevel;
                    }
                    checkinIndex++;
                } else {
                    break;
                }
            }

            // A day with no record uses the day's own time.
            if (checkinHistoryModel.time == 0) {
                checkinHistoryModel.time = startTime;
            }

            // Text priority: down-and-up first, then level up, level down, seven-day bonus,
            // check-in and missed day.
            if (checkinHistoryModel.isLevelDownAndUpAtSameDay){
                if (checkinHistoryModel.level == 2){
                    checkinHistoryModel.content = getString(R.string.checkin_back_to_two_star);
                }else if (checkinHistoryModel.level == 3){
                    checkinHistoryModel.content = getString(R.string.checkin_back_to_three_star);
                }
            }else {
                // Level up shows a special text for one star and the level number otherwise. Level
                // down has texts only for one and two stars, so other levels keep no text.
                if (checkinHistoryModel.levelChangedType == 1) {
                    //level up
                    if (checkinHistoryModel.level == 1) {
                        checkinHistoryModel.content = getString(R.string.checkin_upgrade_to_one_star);
                    } else {
                        checkinHistoryModel.content = getString(R.string.checkin_upgrade, checkinHistoryModel.level);
                    }
                } else if (checkinHistoryModel.levelChangedType == -1) {
                    //level down
                    if (checkinHistoryModel.level == 1) {
                        checkinHistoryModel.content = getString(R.string.checkin_downgrade_to_one_star);
                    } else if (checkinHistoryModel.level == 2) {
                        checkinHistoryModel.content = getString(R.string.checkin_downgrade_to_two_star);
                    }
                } else if (checkinHistoryModel.isContinuousCheckinForSevenDays) {
                    //check for 7 days continue
                    if(checkinHistoryResponse.checkinHistoryBonuses != null){
                        // Every bonus on this day is examined. Type 1 gives the credit text and
                        // any other type the gift-game text. A bonus dated today is also recorded
                        // for feedback, and for other types it sets isTodayHasLotteryBounds.
                        TZLog.i(tag, "today is continue check in 7");
                            for (int i = 0; i < checkinHistoryResponse.checkinHistoryBonuses.size(); i++) {
                                TZLog.i(tag, "today is continue check in 7 currentTime =" + System.currentTimeMillis());
                                TZLog.i(tag, "today is continue check in 7 check in Time =" + checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusTime());
                                TZLog.i(tag, "today is continue check in 7 gift Type =" + checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusType());
                                if (TimeUtil.areSameDay(startTime, checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusTime())) {
                                    TZLog.i(tag, "today is continue check in 7 days send 3 credits");
                                    // The amount is passed as text with type "1" for credits and
                                    // "2" for the lottery gift.
                                    if (checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusType() == 1) {
                                        if (TimeUtil.isToday(checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusTime())) {
                                            EventTracker.getInstance().sendEvent("checkin", "check_in_bounds_credits", mCurrentLevel, 0L);
                                            recordFeedbackInfo("1", checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusAmount() + "");
                                        }
                                        checkinHistoryModel.content = getString(R.string.checkin_get_bonus);
                                    } else {
                                        if (TimeUtil.isToday(checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusTime())) {
                                            TZLog.i(tag, "today is continue check in 7 days send a free lottery");
                                            isTodayHasLotteryBounds = true;
                                            EventTracker.getInstance().sendEvent("checkin", "continue_ckeck_in_lottery", mCurrentLevel, 0L);
                                            recordFeedbackInfo("2", checkinHistoryResponse.checkinHistoryBonuses.get(i).getBonusAmount() + "");
                                        }
                                        checkinHistoryModel.content = getString(R.string.gift_game);
                                    }

                                }
                            }

                    }else {
                        // When there is no bonus list, the row falls back to the credit bonus
                        // text.
                        checkinHistoryModel.content = getString(R.string.checkin_get_bonus);
                    }

                } else if (checkinHistoryModel.hasCheckedIn) {
                    // A checked-in day shows the level it was at that day.
                    checkinHistoryModel.content = getString(R.string.checkin_checkin_success, checkinHistoryModel.level);
                } else {
                    checkinHistoryModel.content = getString(R.string.checkin_missed_checkin);
                }
            }

            // The row is appended even when no record matched, so missed days appear too.
            mHistoryModels.add(checkinHistoryModel);
            startTime += 1000L * 60 * 60 * 24;
        }

        //set today position
        mTodayPosition = mHistoryModels.size() - 1;

        // Today's row takes mTodayHintContent unless it shows a level change or a seven-day bonus.
        CheckinHistoryModel checkinHistoryModel = mHistoryModels.get(mTodayPosition);
        if (checkinHistoryModel.levelChangedType != 1 && checkinHistoryModel.levelChangedType != -1 && !checkinHistoryModel.isContinuousCheckinForSevenDays) {
            checkinHistoryModel.content = mTodayHintContent;
        }

        //get if has 7 days checkin continued

        int minus = 0;
        // Counts consecutive days ending today with a check-in and no level change, at most 7. The
        // first day that fails either test stops the count.
        for (int i = mHistoryModels.size() - 1; i >= 0 && i >= mHistoryModels.size() - 7; i--) {
            CheckinHistoryModel historyModel = mHistoryModels.get(i);
            if (historyModel.hasCheckedIn && historyModel.levelChangedType == 0) {
                minus++;
            } else {
                break;
            }
        }
        // A full run of 7 predicts a level-up on today's row itself, only below level 3. minus
        // then goes back to 0, so future level-ups fall on future days 7 and 14.
        if (minus == 7) {
            if (checkinHistoryModel.level < 3) {
                checkinHistoryModel.level++;
                checkinHistoryModel.levelChangedType = 1;
                checkinHistoryModel.isPredict = true;

                if (checkinHistoryModel.level == 2) {
                    checkinHistoryModel.content = CheckinManager.getOneStarUpdateContent();
                } else if (checkinHistoryModel.level == 3) {
                    checkinHistoryModel.content = CheckinManager.getTwoStarUpdateContent();
                }
            }

            minus = 0;
        }

        // Counts consecutive checked-in days ending today that were not bonus days, at most 6.
        // This places the next bonus day.
        int alreadyCheckIn = 0;
        for (int i = mHistoryModels.size() - 1; i >= 0 && i >= mHistoryModels.size() - 6; i--) {
            CheckinHistoryModel historyModel = mHistoryModels.get(i);
            if (historyModel.hasCheckedIn && !historyModel.isContinuousCheckinForSevenDays) {
                alreadyCheckIn++;
            } else {
                break;
            }
        }
        // Example: with 4 such days, the bonus days are future day 3 and day 10. With minus 4 and
        // level 1, future day 3 predicts level 2 and day 10 predicts level 3. With minus reset to
        // 0 after a 7-day run that lifted today to level 2, future day 7 predicts level 3.
        for (int i = 1; i <= 14; i++) {
            CheckinHistoryModel futureCheckinHistoryModel = new CheckinHistoryModel();
            futureCheckinHistoryModel.time = startTime;
            futureCheckinHistoryModel.isPredict = true;

            futureCheckinHistoryModel.content = getString(R.string.checkin_earn_credit);
            // With alreadyCheckIn 0, the bonus falls on future days 7 and 14.
            if (i == (7 - alreadyCheckIn) || i == (14 - alreadyCheckIn)) {
                futureCheckinHistoryModel.isContinuousCheckinForSevenDays = true;
                futureCheckinHistoryModel.content = getString(R.string.continue_check_in_send_gift);

            }

            // Level-up predictions come from today's row level, which may already hold the
            // predicted level-up from the 7-day run.
            if (i == (7 - minus) && checkinHistoryModel.level == 1) {
                futureCheckinHistoryModel.levelChangedType = 1;
                futureCheckinHistoryModel.level = 2;
                futureCheckinHistoryModel.content = CheckinManager.getOneStarUpdateContent();
            } else if (i == (7 - minus) && checkinHistoryModel.level == 2 || i == (14 - minus) && checkinHistoryModel.level == 1) {
                // Covers two cases: level 2 reaching day 7 - minus, or level 1 reaching day 14 -
                // minus. Both predict level 3.
                futureCheckinHistoryModel.levelChangedType = 1;
                futureCheckinHistoryModel.level = 3;
                futureCheckinHistoryModel.content = CheckinManager.getTwoStarUpdateContent();
            }
            // Each future row also advances startTime by one day.
            mHistoryModels.add(futureCheckinHistoryModel);
            startTime += 1000L * 60 * 60 * 24;
        }
    }

    /**
     * Adds the seven-day bonus type and amount to the most recent CheckinSupport item. It does
     * nothing but log when there is none, for example when the check-in response had no window or
     * level.
     */
    private void recordFeedbackInfo(String type, String quantity) {
        BaseSupport recentItem = SupportMgr.getInstance().getRecentItem(CheckinSupport.class);
        if (recentItem != null) {
            TZLog.i(tag, "recordFeedbackInfo recentItem != null");
            CheckinSupport checkinSupport = (CheckinSupport) recentItem;
            CheckinSupport.Checkin7DaysBonusInfoBean checkin7DaysBonusInfoBean = new CheckinSupport.Checkin7DaysBonusInfoBean();
            checkin7DaysBonusInfoBean.setType(type);
            checkin7DaysBonusInfoBean.setQuantity(quantity);
            checkinSupport.setCheckin7DaysBonusInfoBean(checkin7DaysBonusInfoBean);
        } else {
            TZLog.i(tag, "recordFeedbackInfo recentItem == null");
        }
    }

    /**
     * Applies a new check-in to the level display and picks a follow-up dialog. It returns without
     * a change if the window, the level or the one-star info is missing. It saves the level,
     * redraws the stars and saves the change direction. It then opens either the tip dialog
     * through CheckInTipManager or the level-remind dialog; either one sets isShowDialog, which
     * holds back the check-in ad.
     */
    private void refreshData(DTGetDoDailyCheckinResponse response) {
        if ((response.checkinWindow == null) || (response.curentUserLevel == null) || (response.checkinOneLevelInfo == null)) {
            return;
        }
        // upgradeMinCheckinTimes comes from the one-star info whatever the current level.
        boolean levelChange = response.curentUserLevel.levelChangeTriggered;
        int currentLevel = response.curentUserLevel.level;
        int lastLevel = response.curentUserLevel.lastLevel;
        boolean isLastCheckin = response.checkinWindow.isLastCheckin;
        int checkintimes = response.checkinWindow.checkinTimes;
        int upgradeMinCheckinTimes = response.checkinOneLevelInfo.upgradeMinCheckinTimes;
        SharedPreferencesUtilCheckin.saveCurrentLevel(currentLevel);
        refreshStar();
        // Any triggered change where the level did not rise, including an unchanged level, is
        // saved as -1. refreshStarTip reads this on a later visit.
        if (levelChange) {
            if (currentLevel > lastLevel) {
                SharedPreferencesUtilCheckin.saveChangeType(1);
            } else {
                SharedPreferencesUtilCheckin.saveChangeType(-1);
            }
        }
        TZLog.i(tag, "checkin refreshData levelChange = " + levelChange + "currentLevel = " + currentLevel + "checkintimes = " + checkintimes + "upgradeMinCheckinTimes = " + upgradeMinCheckinTimes + "isLastCheckin = " + isLastCheckin);
        // The tip path needs the tip switch, the new rule and no level change. isShowDialog is set
        // only when CheckInTipManager actually shows a tip.
        if (AppConfig.getInstance().isCheckinTipOpen() && response.enableNewRule && !levelChange) {
            TZLog.i(tag, "checkin checkNeedShowTip");
            if (CheckInTipManager.checkNeedShowTip(CheckinActivity.this, response)) {
                dismissWaitingDialog();
                isShowDialog = true;
                EventTracker.getInstance().sendEvent("checkin", "checkin_show_dialog1", mCurrentLevel, 0L);
            }
        } else if (levelChange || (isLastCheckin && currentLevel < 3 && checkintimes == upgradeMinCheckinTimes) ||
                (currentLevel == 1 && (!levelChange) && isLastCheckin) || (currentLevel == 2 && (!levelChange) && isLastCheckin)) {
            // Reached for a level change, for the last check-in of a window below level 3 that
            // reached the one-star upgrade minimum, or for the last check-in at level 1 or 2.
            // Example: level 2, no change, isLastCheckin true shows the remind dialog. Level 3
            // with no change never does.
            TZLog.i(tag, "checkin refreshData show CheckInLevelRemind");
            isShowDialog = true;
            EventTracker.getInstance().sendEvent("checkin", "checkin_show_dialog2", mCurrentLevel, 0L);
            dismissWaitingDialog();
            CheckInLevelRemind mCheckInLevelRemind = new CheckInLevelRemind(this, R.style.mydialog, response);
            mCheckInLevelRemind.show();
        }
    }

    /**
     * 刷新checkin的签到星级
     */
    private void refreshStar() {
        // Resets all three stars to empty, then fills the first one to three for levels 1 to 3.
        // Any other level leaves all three empty.
        int currentLevel = SharedPreferencesUtilCheckin.getCurrentLevel();
        mStar_one.setImageResource(R.drawable.icon_star_tip_no_title);
        mStar_two.setImageResource(R.drawable.icon_star_tip_no_title);
        mStar_three.setImageResource(R.drawable.icon_star_tip_no_title);
        if (currentLevel == 1) {
            mStar_one.setImageResource(R.drawable.icon_star_tip);
        } else if (currentLevel == 2) {
            mStar_one.setImageResource(R.drawable.icon_star_tip);
            mStar_two.setImageResource(R.drawable.icon_star_tip);
        } else if (currentLevel == 3) {
            mStar_one.setImageResource(R.drawable.icon_star_tip);
            mStar_two.setImageResource(R.drawable.icon_star_tip);
            mStar_three.setImageResource(R.drawable.icon_star_tip);
        }
    }

    /**
     * Shows the level-change banner and star tips once after a level change. The isFirst flag is
     * cleared right away, so the next visit shows nothing.
     */
    private void refreshStarTip() {
        int currentLevel = SharedPreferencesUtilCheckin.getCurrentLevel();
        int changeType = SharedPreferencesUtilCheckin.getChangeType();
        boolean isFirst = SharedPreferencesUtilCheckin.getIsFirst();
        TZLog.i(tag, "refreshStarTip level = " + currentLevel + " changeType = " + changeType + "isFirst = " + isFirst);
        // Inside this block isFirst is already true; changeType 1 shows the upgrade tip, -1 the
        // lost tip, and any other value only the level and star tips.
        if (isFirst) {
            if (changeType == 1 && isFirst) {
                checkin_lvl_upgrade_tip.setVisibility(View.VISIBLE);
            } else if (changeType == -1 && isFirst) {
                checkin_lvl_lost_tip.setVisibility(View.VISIBLE);
            }
            checkin_level_user.setVisibility(View.VISIBLE);
            if (currentLevel == 1) {
                mStar_one_tip.setVisibility(View.VISIBLE);
            } else if (currentLevel == 2) {
                mStar_one_tip.setVisibility(View.VISIBLE);
                mStar_two_tip.setVisibility(View.VISIBLE);
            } else if (currentLevel == 3) {
                mStar_one_tip.setVisibility(View.VISIBLE);
                mStar_two_tip.setVisibility(View.VISIBLE);
                mStar_three_tip.setVisibility(View.VISIBLE);
            }
            SharedPreferencesUtilCheckin.saveIsFirst(false);
            // The title-bar tip hides 5 s later through handler and myRunnable.
            handler.postDelayed(myRunnable, 5 * 1000);
        }
    }

    /**
     * Main-thread handler for the delayed hiding of the title-bar tip.
     */
    private Handler handler = new Handler();
    /**
     * Hides the title-bar tip that refreshStarTip showed.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            relativelayout_bar.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Shows the usable coupons of the check-in response. A basic coupon shows its readable bonus
     * text with a lifetime tip, and an ad-bonus coupon shows its percentage. When at least one is
     * shown, the share panel follows. Otherwise the lottery ticket is tried, and the share panel
     * is shown only if the lottery is not.
     */
    public void showCouponView(ArrayList<DTCouponType> coupons, boolean isDuplicated) {
        TZLog.i(tag, "showCouponView isTodayHasLotteryBounds = " + isTodayHasLotteryBounds);
        // A null or empty coupon list goes straight to the lottery-or-share choice in the else
        // branch.
        if (coupons != null && coupons.size() > 0) {
            mCouponLayoutTypeBasic.setVisibility(View.GONE);
            mCouponLayoutTypeADBonus.setVisibility(View.GONE);
            int shouldShowCouponOuterLayout = 0;
            Iterator<DTCouponType> iterator = coupons.iterator();
            while (iterator.hasNext()) {
                DTCouponType coupon = iterator.next();
                // Each coupon is stamped with the current time as its get time before canUse is
                // checked.
                coupon.getTimeLong = System.currentTimeMillis();

                // Coupons with other schemas, or ones canUse rejects, are skipped.
                if ("coupon_basic".equals(coupon.schema) && coupon.canUse()) {

                    CouponIAPBonusListWrapper bonusBean = (CouponIAPBonusListWrapper) CouponMgr
                            .JSON2CouponBean(coupon);
                    // An empty readable text shows nothing for this coupon and does not count
                    // toward showing the coupon layout.
                    String readableString = bonusBean.toString();
                    if (readableString.length() > 0) {
                        // Line breaks become <br> so Html.fromHtml keeps them.
                        String newLineStripped = readableString.replaceAll("\n", "<br>");
                        mCouponBasicTextView.setText(Html.fromHtml(newLineStripped));
                        shouldShowCouponOuterLayout++;
                        mCouponLayoutTypeBasic.setVisibility(View.VISIBLE);
                        // The lifetime goes through changeSecondTimeToHour. A result of 24 or more
                        // picks the one-day text, otherwise the number goes into the special-price
                        // text.
                        if (ToolsForTime.changeSecondTimeToHour(coupon.lifeTime) >= 24) {
                            mCouponTip.setText(R.string.more_get_credits_purchase_special_for_one_day);
                        } else {
                            mCouponTip.setText(String.format(
                                    getString(R.string.more_get_credits_purchase_special),
                                    String.valueOf(ToolsForTime
                                            .changeSecondTimeToHour(coupon.lifeTime))));
                        }
                        EventTracker.getInstance().sendEvent("checkin", "coupon_purchase", SharedPreferencesUtilCheckin.getCurrentLevel() + "", 0L);
                    }

                } else if ("coupon_ad_bonus".equals(coupon.schema) && coupon.canUse()) {
                    // For an ad-bonus coupon the decoded bean is expected to be a String and is
                    // cast to one.
                    String adBonusString = (String) CouponMgr.JSON2CouponBean(coupon);
                    if (adBonusString != null) {
                        try {
                            // The value is a fraction: 0.25 becomes 25% after multiplying by 100
                            // and truncating. A value that does not parse is logged and that
                            // coupon is skipped.
                            float adBonus = Float.parseFloat(adBonusString); // percentage
                            int actualBonusPercentage = (int) (adBonus * 100);
                            mCouponADBonusTextView.setText(getString(
                                    R.string.checkin_checkin_coupon_extra_credits2,
                                    actualBonusPercentage + "%"));
                            shouldShowCouponOuterLayout++;
                            mCouponLayoutTypeADBonus.setVisibility(View.VISIBLE);
                            EventTracker.getInstance().sendEvent("checkin", "coupon_ad", SharedPreferencesUtilCheckin.getCurrentLevel() + "", 0L);
                        } catch (Exception e) {
                            TZLog.e(tag, "error when handle ad coupon: Exception:" + e.toString());
                        }

                    }
                }
            }
            // shouldShowCouponOuterLayout counts shown coupons; one or more shows the coupon area
            // and the share panel, which means no lottery ticket.
            if (shouldShowCouponOuterLayout > 0) {
                mCouponLayout.setVisibility(View.VISIBLE);
                TZLog.i(tag, "shouldShowCouponOuterLayout > 0");
                changeViewToCheckinNoCoupon(isDuplicated);
            } else {
                // The lottery replaces the share panel only when showLotteryCoupon actually shows
                // the ticket.
                boolean isShowLottery = showLotteryCoupon(isDuplicated);
                if (!isShowLottery) {
                    changeViewToCheckinNoCoupon(isDuplicated);
                }
            }

        } else {
            boolean isShowLottery = showLotteryCoupon(isDuplicated);
            if (!isShowLottery) {
                changeViewToCheckinNoCoupon(isDuplicated);
            }
        }

    }

    /**
     * Recomputes each network's bonus flag for installed apps and reports whether any flag is
     * true. Because a flag is not reset when its app is missing, an earlier true value still
     * counts.
     */
    private boolean isCurrentShareHasBonus() {
        if (DtUtil.isPackageInstalled("com.twitter.android", this)) {
            isPostTwitterHasBonus = InviteUtil.isPostOnSocialHasBonus("lastPostTwitterTimeArray");
        }
        createWXManager();
        if (wxManager.checkWXAppInstalled()) {
            isPostWXHasBonus = InviteUtil.isPostOnSocialHasBonus("lastPostWechatTimeArray");
        }
        if (InviteUtil.isFacebookShareEnabled(this)) {
            isPostFacebookHasBonus = InviteUtil.isPostOnSocialHasBonus("lastPostFacebookTimeArray");
        }
        TZLog.i(tag, "Invite optimize, isCurrentShareHasBonus isPostTwitterHasBonus:" + isPostTwitterHasBonus
                + " isPostFacebookHasBonus:" + isPostFacebookHasBonus + " isPostWXHasBonus:" + isPostWXHasBonus);
        // Example: Twitter missing with its flag false, WeChat with no bonus, Facebook with a
        // bonus gives true, so the lottery is not shown.
        return isPostTwitterHasBonus || isPostFacebookHasBonus || isPostWXHasBonus;
    }

    /**
     * Shows the free lottery ticket only when every condition holds. No share bonus may be
     * waiting, and the lottery needs enough users and a free ticket chance. The user must not have
     * bought recently, the daily lottery must be enabled, and today must not already carry a
     * lottery bonus. The entry must also be past its waiting period and the user not
     * lottery-blacklisted. It returns whether the ticket was shown.
     */
    private boolean showLotteryCoupon(boolean isDuplicated) {

        TZLog.i(tag, "showLotteryCoupon mIsRealTotalUserCountEnough = " + mIsRealTotalUserCountEnough
                + " ; mIsNeverPurchaseOrMoreThan7Days = " + mIsNeverPurchaseOrMoreThan7Days
                + " ; isShowDailyLottery = " + AppConfig.getInstance().isShowDailyLottery()
                + " ; isTodayHasLotteryBounds = " + isTodayHasLotteryBounds
                + "checkCanShowFreeLotteryEntry = " + checkCanShowFreeLotteryEntry());
        boolean isShowLottery = false;
        //分享后优先展示分享任务卡片
        boolean isShareHasBonus = isCurrentShareHasBonus();
        // mIsRealTotalUserCountEnough, mHasFreeTktChance and mIsNeverPurchaseOrMoreThan7Days come
        // from the background queries in onCreate, so they stay false if those answers have not
        // arrived yet.
        if (!isShareHasBonus && mIsRealTotalUserCountEnough && mIsNeverPurchaseOrMoreThan7Days && AppConfig.getInstance().isShowDailyLottery() && !isTodayHasLotteryBounds && mHasFreeTktChance && checkCanShowFreeLotteryEntry() && !GameConfig.getInstance().isInBlackUserForLottery()) {
            isShowLottery = true;
            mLlLotteryInfo.setVisibility(View.VISIBLE);
            // Underlines the action text on the ticket.
            mTvCheckinGoTest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvCheckinGoTest.getPaint().setAntiAlias(true);
            final ImageView iv_ticket_left_bg = findViewById(R.id.iv_ticket_left_bg);
            final ImageView iv_ticket_right_bg = findViewById(R.id.iv_ticket_right_bg);

            // Posted so the sizes are read after layout, when getWidth and getHeight are known.
            iv_ticket_left_bg.post(new Runnable() {
                @Override
                public void run() {
                    // The code to scale the background of LeftTicket and RightTicket
                    int headerHeight = mLlLotteryInfo.getHeight();
                    int width = iv_ticket_left_bg.getWidth();

                    ViewGroup.LayoutParams lp = iv_ticket_left_bg.getLayoutParams();

                    // Keeps the 205:320 aspect of the ticket image, but never shorter than the
                    // lottery row. Example: width 205 gives 320. Width 100 gives 32000 / 205 =
                    // 156, and a row 200 high raises that to 200.
                    int height = width * 320 / 205;
                    if (height < headerHeight) {
                        height = headerHeight;
                    }
                    ((RelativeLayout.LayoutParams) lp).height = height;
                    iv_ticket_left_bg.setLayoutParams(lp);

                    // The right half gets the same height, so both halves line up.
                    lp = iv_ticket_right_bg.getLayoutParams();
                    ((RelativeLayout.LayoutParams) lp).height = height;
                    iv_ticket_right_bg.setLayoutParams(lp);
                }
            });

            // Sets up the free-ticket text and click before marking the entry shown.
            showFreeLottery(isDuplicated);
            mIsLotteryEntryShow = true;
            TZLog.i(tag, "showEntryLottery");
        }
        return isShowLottery;
    }

    /**
     * lottery入口是否要展示free lottery
     * true 要
     *
     * @return
     */
    private boolean checkCanShowFreeLotteryEntry() {
        // Eligible once more than the configured period of days has passed since the entry was
        // last shown. Example: period 3 needs over 259,200,000 ms. A stored 0, written after a
        // lottery click, makes the elapsed time the full current time, which passes any short
        // period.
        TZLog.d(tag, "checkCanShowFreeLotteryEntry showFreeLotteryPeriod" + AppConfig.getInstance().getAppCommonConfig().showFreeLotteryPeriod);
        return System.currentTimeMillis() - SharedPreferencesUtilCheckin.getLastShowFreeLotteryEntryTime() > AppConfig.getInstance().getAppCommonConfig().showFreeLotteryPeriod * 24 * 60 * 60 * 1000;
    }

    /**
     * Called from onDestroy. It writes only when the ticket was shown: 0 if the user opened the
     * lottery, so the entry can show again, otherwise the current time, which starts the waiting
     * period.
     */
    private void saveLastShowFreeLotteryEntryTime() {
        if (mIsLotteryEntryShow) {
            if (mIsUserClickedLottery) {
                SharedPreferencesUtilCheckin.setLastShowFreeLotteryEntryTime(0L);
            } else {
                SharedPreferencesUtilCheckin.setLastShowFreeLotteryEntryTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Loads the end ad ahead of time with the same list that showCheckinEndAd uses later. The
     * listener only logs and tracks.
     */
    private void preLoadEndAd() {
        EventTracker.getInstance().sendFlowEvent("checkin", "checkin_end_pre_load_end_ad", null, 0L);
        List<Integer> adList = generalCheckinAdList();
        EndAdManager.getInstance().load(CheckinActivity.this, adList, 31, new IntersititalManagerListenerAdapter() {
            @Override
            public void onAdLoaded(int adProviderType) {
                TZLog.i(tag, "preloadAds onAdLoaded adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "on_load", null, 0L);
            }

            @Override
            public void onAdLoadFaild(int adProviderType) {
                TZLog.i(tag, "preloadAds onAdLoadFaild adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "load_failed", null, 0L);
            }

            @Override
            public void onAdStartLoad(int adProviderType) {
                TZLog.i(tag, "preloadAds onAdStartLoad adType = " + adProviderType);
                EventTracker.getInstance().sendFlowEvent("checkin", "start_load", null, 0L);
            }

            @Override
            public void onAllAdLoadFailed(List<Integer> adList) {
                TZLog.i(tag, "preloadAds onAllAdLoadFailed adList = " + Arrays.toString(adList.toArray()));
                EventTracker.getInstance().sendFlowEvent("checkin", "load__all_failed", null, 0L);
            }
        });
    }

    /**
     * 给入口赋予界面和监听等
     */
    private void showEntryLottery() {
        // Styles the ticket for the paid lottery with white tip text and no free-credit line, and
        // opens the lottery on tap.
        EventTracker.getInstance().sendEvent("lottery", "click_coupon_show", "1", 0L);
        TZLog.i(tag, "showEntryLottery show lottery coupon");
        mTvCheckinLotteryTip.setTextColor(0xFFFFFFFF);
        mTvCheckinLotteryFreeCredit.setVisibility(View.GONE);
        mTvCheckinGoTest.setText(R.string.game_test_my_luck);
        // The tap also sets mIsUserClickedLottery, so the entry's waiting period is not started.
        findViewById(R.id.rl_ticket_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsUserClickedLottery = true;
                EventTracker.getInstance().sendEvent("lottery", "click_coupon_click", "", 0L);
                TZLog.i(tag, "showEntryLottery click entry");
                GameActivity.startLotteryActivity(CheckinActivity.this, false);
            }
        });
    }


    /**
     * 给入口赋予界面和监听等
     */
    private void showFreeLottery(final boolean isDuplicated) {
        // Styles the ticket for the free lottery and opens the lottery with lotteryId on tap.
        EventTracker.getInstance().sendEvent("lottery", "click_coupon_show", "2", 0L);
        TZLog.i(tag, "showFreeLottery show free lottery coupon");
        mTvCheckinLotteryTip.setTextColor(getResources().getColor(R.color.lottery_checkin_win_app));
        mTvCheckinLotteryFreeCredit.setVisibility(View.VISIBLE);
        mTvCheckinGoTest.setText(R.string.game_checkin_get_now);
        findViewById(R.id.rl_ticket_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().sendEvent("lottery", "click_coupon_click_free", "", 0L);
                TZLog.i(tag, "showFreeLottery click free lottery");
                // If the free lottery of this round was already received, a centered toast says so
                // and nothing opens.
                long receiveFreeLotteryID = GameConfig.getInstance().getReceiveFreeLotteryID();
                if (receiveFreeLotteryID == lotteryId) {
                    Toast toast = Toast.makeText(DTApplication.getInstance().getCurrentActivity(), DTApplication.getInstance().getString(R.string.game_youv_received_free_game), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return;
                }
                // Both values are saved before leaving: the click flag for
                // saveLastShowFreeLotteryEntryTime and isDuplicated for the share panel rebuilt
                // after a successful claim.
                mIsUserClickedLottery = true;
                mIsDuplicated = isDuplicated;
                GameActivity.startLotteryActivityForCheckin(CheckinActivity.this, false, lotteryId);
            }
        });
    }

    /**
     * 获取当前总抽奖人数，用于判断是否达到摆渡限制
     */
    private void queryCurrentStatistic() {
        // Runs on the onCreate background thread. A result of 1 stores the lottery ID and compares
        // the real user count with the configured diversion threshold. Any other result leaves the
        // fields unchanged.
        GameManager.getInstance().queryLotteryCurrentStatistic(new GameManager.QueryGameCurrentStatisticListener() {
            @Override
            public void onQueryLotteryCurrentStatisticResponse(DTGameQueryCurrentStatisticResponse response) {
                TZLog.i(tag, "lottery totalUser = " + response.getRealTotalUser() + " ; lotteryId = " + lotteryId);
                if (response.getResult() == 1) {
                    GameSetting gameSetting = AppConfig.getInstance().getLotterySetting();
                    lotteryId = response.getLotteryID();
                    // Without a lottery setting the threshold test fails, and the count is treated
                    // as not enough.
                    if (gameSetting != null && response.getRealTotalUser() >= gameSetting.getLotteryDiversionThreshold()) {
                        mIsRealTotalUserCountEnough = true;
                        mHasFreeTktChance = response.isHasFreeTktChance();
                    } else {
                        mIsRealTotalUserCountEnough = false;
                    }
                }
                TZLog.i(tag, "lottery mIsRealTotalUserCountEnough = " + mIsRealTotalUserCountEnough + " ; mHasFreeTktChance = " + mHasFreeTktChance);
            }
        });
    }

    private void getLotteryList() {
        // Decides mIsNeverPurchaseOrMoreThan7Days. A local purchase time older than 7 days decides
        // it at once. Otherwise the server lottery list is asked.
        long latestPurchaseTime = GameConfig.getInstance().getLatestPurchaseTime();
        TZLog.i(tag, "getLotteryList latestPurchaseTime = " + latestPurchaseTime);
        // 7 days is 604,800,000 ms. A stored time of 0, meaning no recorded purchase, always goes
        // to the server path.
        if (latestPurchaseTime != 0 && System.currentTimeMillis() - latestPurchaseTime > 7 * 24 * 60 * 60 * 1000) {
            TZLog.i(tag, "purchase more than 7 days");
            mIsNeverPurchaseOrMoreThan7Days = true;
            EventTracker.getInstance().sendEvent("lottery", "checkin_lottery_can_show", "1", 1L);
        } else {
            GameManager.getInstance().getLotteryList(new GameManager.GetGameListListener() {
                @Override
                public void onGetLotteryListResponse(DTGameGetGameListResponse response) {
                    TZLog.i(tag, "lottery last time = " + response.getCorrectingTimeGMT());
                    if (response.getResult() == 1) {
                        // No lottery history counts only while the user entered the lottery fewer
                        // than 4 times. Example: 3 entries sets the flag, 4 does not.
                        if (response.getLotteryList() == null || response.getLotteryList().size() == 0) {
                            int enterCount = GameConfig.getInstance().getEnterLotteryCount();
                            TZLog.i(tag, "getLotteryList don't have buy history, entercount = " + enterCount);
                            if (enterCount < 4) {
                                mIsNeverPurchaseOrMoreThan7Days = true;
                                EventTracker.getInstance().sendEvent("lottery", "checkin_lottery_can_show", "2", 1L);
                            }
                        } else {
                            // Only the first lottery in the list is checked; its run time must be
                            // more than 6 days old, which is 518,400,000 ms.
                            long lotteryRunTime = ((Game) response.getLotteryList().get(0)).getRunTime();
                            TZLog.i(tag, "getLotteryList lotteryRunTime = " + lotteryRunTime);
                            if (System.currentTimeMillis() - lotteryRunTime > 6 * 24 * 60 * 60 * 1000) {
                                TZLog.i(tag, "getLotteryList purchase more than 7 days from server");
                                mIsNeverPurchaseOrMoreThan7Days = true;
                                EventTracker.getInstance().sendEvent("lottery", "checkin_lottery_can_show", "3", 1L);
                            }
                        }
                    } else {
                        TZLog.i(tag, "getLotteryList error");
                    }

                    TZLog.i(tag, "lottery mIsNeverPurchaseOrMoreThan7Days = " + mIsNeverPurchaseOrMoreThan7Days);
                }
            });
        }
    }

    /**
     * Sends an ad reward for a promotion task and refreshes the top slot. The order ID is a UUID
     * whose most significant bits are the numeric user ID and whose least significant bits are the
     * current time in ms. Example: user 42 at time T gives UUID(42, T).
     */
    private void rewardTopShare(int adType, double credit) {
        DTAdRewardCmd adRewardCmd = new DTAdRewardCmd();
        adRewardCmd.adType = adType;
        adRewardCmd.amount = (float) credit;
        adRewardCmd.setCommandTag(adType);
        adRewardCmd.orderId = new UUID(Long.valueOf(DtAppInfo.getInstance().getUserID()), System.currentTimeMillis()).toString();
        // The reward request is sent before the slot refresh, so the promotion processor can then
        // hide a completed offer.
        TpClient.getInstance().rewardAd(adRewardCmd);
        updateTopItem();
    }

    /**
     * Sends login results to the Twitter auth client and handles the tweet composer, web view and
     * follow results. The follow results pay the reward or open the retry dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TZLog.i("CheckinActivity", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);   //data maybe null
        // The auth client must receive results to finish an authorize flow started by either
        // Twitter path.
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        // 9101 is the code used to launch the tweet composer in composeTwitterContent.
        if (requestCode == 9101) {
            TZLog.i(tag, "Invite optimize, onActivityResult twitter post result");
            // The waiting dialog is shown only if the composer broadcast has not arrived. The
            // broadcast receiver closes it when the upload result comes.
            if (!isTwitterComposerReceived) {
                showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        Toast.makeText(CheckinActivity.this, R.string.network_error_title,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

        TZLog.i(tag, "Top, check in onActivityResult requestCode: " + requestCode + " shareTopType: " + shareTopType);
        if (requestCode == REQUEST_CODE_TOP_WEB_VIEW) {
            // No data means the web view was left without a result; only that is tracked.
            if (data == null) {
                EventTracker.getInstance().trackAction("TopProject", ChatTraceHelper.TOP_PROJECT_WEB_VIEW_QUIT);
                return;
            }
            // Only a top_bonus extra of true pays. The click count is saved under the bean's
            // position plus id, then reward 322 is sent.
            boolean isTopBonus = data.getBooleanExtra("top_bonus", false);
            TZLog.i(tag, "Top, checkin isTopBonus: " + isTopBonus);
            if (isTopBonus) {
                EventTracker.getInstance().trackAction("TopProject", ChatTraceHelper.TOP_PROJECT_WEB_VIEW_BONUS);

                SharedPreferenceUtilsTopPromotion.saveGetCreditsItemClickTimes(configTopBean.getPosition() + configTopBean.getId());
                rewardTopShare(322, configTopBean.getRewardAmount());
            }
        } else if (requestCode == REQUEST_CODE_TOP_SHARE_TELEGRAM) {
            // The first try pays only if the countdown finished while the user was away; otherwise
            // the retry dialog opens.
            if (isCountDownTimerForTelegramFollowFinish) {
                EventTracker.getInstance().trackAction("TopProject", ChatTraceHelper.TOP_PROJECT_TELEGRAM_BONUS);
                TZLog.i(tag, "Top, telegram follow first time get bonus");
                SharedPreferencesUtilForInvite.setHasTopFollowTelegram(true);
                rewardTopShare(323, configTelegramBean.getRewardAmount());
            } else {
                TZLog.i(tag, "Top, telegram follow first time no bonus, follow twice");
                topShareTelegramFollowTwice();
            }
            // The timer is cancelled and its flag cleared after every first-try result, so the
            // next attempt starts from the full time.
            if (countDownTimerForTelegramFollow != null) {
                countDownTimerForTelegramFollow.cancel();
            }
            isCountDownTimerForTelegramFollowFinish = false;
        } else if (requestCode == REQUEST_CODE_TOP_SHARE_TELEGRAM_TWICE) {
            // A second try pays without checking the countdown.
            EventTracker.getInstance().trackAction("TopProject", ChatTraceHelper.TOP_PROJECT_TELEGRAM_BONUS);
            TZLog.i(tag, "Top, telegram follow twice to get bonus");
            SharedPreferencesUtilForInvite.setHasTopFollowTelegram(true);
            rewardTopShare(323, configTelegramBean.getRewardAmount());
        } else if (requestCode == REQUEST_CODE_TOP_SHARE_TWITTER) {
            // Same first-try rule for the Twitter follow, with reward 324.
            if (isCountDownTimerForTwitterFollowFinish) {
                EventTracker.getInstance().trackAction("TopProject", ChatTraceHelper.TOP_PROJECT_TWITTER_BONUS);
                TZLog.i(tag, "Top, twitter follow first time get bonus");
                SharedPreferencesUtilForInvite.setHasTopFollowTwitter(true);
                rewardTopShare(324, configTwitterBean.getRewardAmount());
            } else {
                TZLog.i(tag, "Top, twitter follow first time no bonus, follow twice");
                topShareTwitterFollowTwice();
            }
            if (countDownTimerForTwitterFollow != null) {
                countDownTimerForTwitterFollow.cancel();
            }
            isCountDownTimerForTwitterFollowFinish = false;
        } else if (requestCode == REQUEST_CODE_TOP_SHARE_TWITTER_TWICE) {
            // The Twitter retry pays without a timer check, as the Telegram one does.
            EventTracker.getInstance().trackAction("TopProject", ChatTraceHelper.TOP_PROJECT_TWITTER_BONUS);
            TZLog.i(tag, "Top, twitter follow twice to get bonus");
            SharedPreferencesUtilForInvite.setHasTopFollowTwitter(true);
            rewardTopShare(324, configTwitterBean.getRewardAmount());
        }
    }

    /**
     * Handles the tweet composer outcome broadcast. Any of the three actions closes the waiting
     * dialog and sets the received flag, so a later composer result does not open it again.
     */
    private final BroadcastReceiver tweetComposerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Set before checking the action, so even an unknown action stops onActivityResult
            // from showing the waiting dialog.
            isTwitterComposerReceived = true;
            dismissWaitingDialog();
            if (intent != null) {
                // A success updates the Twitter bonus state and slots.
                if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
                    EventTracker.getInstance().trackResult("CheckinActivity", "TwitterInviteSuccess"
                            , isPostTwitterHasBonus ? "[Bonus]" : "[NoBonus]");
                    TZLog.i("CheckinActivity", "Invite optimize, twitter post success");
                    socialPostSuccessUpdate("lastPostTwitterTimeArray");
                    // The first successful post shows the follow dialog once and saves that it was
                    // shown; later successes show a toast.
                    if (!SharedPreferencesUtil.isFollowTwitterWithFirstPost()) {
                        EventTracker.getInstance().trackClick(screenTag, ChatTraceHelper.TWITTER_FOLLOW);
                        TZLog.i("CheckinActivity", "Invite optimize, twitter post success show follow");
                        SharedMultiLanguageMgr.showTwitterFollowDialog(mActivity);
                        SharedPreferencesUtil.saveFollowTwitterWithFirstPost();
                    } else {
                        ToastUtil.showMessage(DTApplication.getInstance().getBaseContext(), R.string.facebook_publish_succeed);
                    }
                } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
                    // Failure and cancel are tracked with the current bonus state; only failure
                    // shows a toast.
                    EventTracker.getInstance().trackResult(screenTag, "TwitterInviteFail", isPostTwitterHasBonus ? "[Bonus]" : "[NoBonus]");
                    TZLog.i("CheckinActivity", "Invite optimize, twitter post failure");
                    ToastUtil.showMessage(DTApplication.getInstance().getBaseContext(), R.string.facebook_publish_failed);
                } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
                    EventTracker.getInstance().trackResult(screenTag, "TwitterInviteCancel", isPostTwitterHasBonus ? "[Bonus]" : "[NoBonus]");
                    TZLog.i("CheckinActivity", "Invite optimize, twitter post cancel");
                }
            }
        }
    };

    /**
     * Assigns the three share slots and sets their visibility and text. When both WeChat and
     * Facebook are available, Twitter is hidden and the first slot goes to WeChat for a zh-cn
     * language or a CN server country, otherwise to Facebook. Otherwise Facebook takes slot 1 and
     * WeChat slot 2, each shown only if available, and Twitter shows if installed.
     */
    private void showShareItems(View view) {
        boolean isTwitterInstalled = DtUtil.isPackageInstalled("com.twitter.android", this);
        boolean isFacebookInstalled = InviteUtil.isFacebookShareEnabled(this);
        createWXManager();
        boolean isWXInstalled = wxManager.checkWXAppInstalled();
        layoutShareTwitter = (ItemShareView) view.findViewById(R.id.view_share3);
        layoutShareTop = (ItemShareView) view.findViewById(R.id.view_share_top);
        // In this branch both slots keep their layout visibility, and updateShareItem below may
        // still hide one.
        if (isWXInstalled && isFacebookInstalled) {
            layoutShareTwitter.setVisibility(View.GONE);
            String languageEnv = ToolsForEmail.GetLanguageEnv();
            String isoCodeFromServer = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
            TZLog.i(tag, "Invite optimize, isWXPlaceFirst languageEnv:" + languageEnv + " isoCodeFromServer:" + isoCodeFromServer);
            // Either the device language or the server's country code is enough to put WeChat
            // first.
            if ((!StringUtils.isEmpty(languageEnv) && "zh-cn".equalsIgnoreCase(languageEnv)) ||
                    (!StringUtils.isEmpty(isoCodeFromServer) && "CN".equalsIgnoreCase(isoCodeFromServer))) {
                layoutShareWeChat = (ItemShareView) view.findViewById(R.id.view_share1);
                layoutShareFacebook = (ItemShareView) view.findViewById(R.id.view_share2);
            } else {
                layoutShareWeChat = (ItemShareView) view.findViewById(R.id.view_share2);
                layoutShareFacebook = (ItemShareView) view.findViewById(R.id.view_share1);
            }
        } else {
            // Without both apps the slot order is fixed.
            layoutShareTwitter.setVisibility(isTwitterInstalled ? View.VISIBLE : View.GONE);
            layoutShareWeChat = (ItemShareView) view.findViewById(R.id.view_share2);
            layoutShareFacebook = (ItemShareView) view.findViewById(R.id.view_share1);
            layoutShareWeChat.setVisibility(isWXInstalled ? View.VISIBLE : View.GONE);
            layoutShareFacebook.setVisibility(isFacebookInstalled ? View.VISIBLE : View.GONE);
        }
        // The icons follow whichever slot each network was given.
        layoutShareWeChat.setShareIcon(ContextCompat.getDrawable(this, R.drawable.icon_invite_wechatgroup));
        layoutShareFacebook.setShareIcon(ContextCompat.getDrawable(this, R.drawable.icon_invite_facebook));

        // Only visible slots get their text and bonus state refreshed. updateShareItem may then
        // hide a slot whose network has nothing to offer.
        if (layoutShareFacebook.getVisibility() == View.VISIBLE) {
            updateShareItem("lastPostFacebookTimeArray");
        }
        if (layoutShareWeChat.getVisibility() == View.VISIBLE) {
            updateShareItem("lastPostWechatTimeArray");
        }
        if (layoutShareTwitter.getVisibility() == View.VISIBLE) {
            updateShareItem("lastPostTwitterTimeArray");
        }
        // Visibility tracking reads the slots after those updates.
        EventTracker.getInstance().trackViewShown(screenTag, "Twitter", layoutShareTwitter);
        EventTracker.getInstance().trackViewShown(screenTag, "WeChatMoment", layoutShareWeChat);
        EventTracker.getInstance().trackViewShown(screenTag, "FacebookPost", layoutShareFacebook);
        // The top promotion slot is decided last, because it may hide the other slots.
        updateTopItem();
    }


    /**
     * Repeats the slot layout of showShareItems on the existing panel, from updateTopItem when no
     * promotion shows. When both WeChat and Facebook are available it sets both slots visible
     * again. It returns when the panel was never built.
     */
    private void showShareItemsRefresh() {
        boolean isTwitterInstalled = DtUtil.isPackageInstalled("com.twitter.android", this);
        boolean isFacebookInstalled = InviteUtil.isFacebookShareEnabled(this);
        createWXManager();
        boolean isWXInstalled = wxManager.checkWXAppInstalled();

        // Checked after the app queries, which do not use the panel.
        if (shareView == null) {
            return;
        }

        // Slot fields are looked up again, so they point into the current panel.
        layoutShareTwitter = (ItemShareView) shareView.findViewById(R.id.view_share3);
        if (isWXInstalled && isFacebookInstalled) {
            layoutShareTwitter.setVisibility(View.GONE);
            String languageEnv = ToolsForEmail.GetLanguageEnv();
            String isoCodeFromServer = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
            TZLog.i(tag, "Invite optimize, isWXPlaceFirst languageEnv:" + languageEnv + " isoCodeFromServer:" + isoCodeFromServer);
            if ((!StringUtils.isEmpty(languageEnv) && "zh-cn".equalsIgnoreCase(languageEnv)) ||
                    (!StringUtils.isEmpty(isoCodeFromServer) && "CN".equalsIgnoreCase(isoCodeFromServer))) {
                layoutShareWeChat = (ItemShareView) shareView.findViewById(R.id.view_share1);
                layoutShareFacebook = (ItemShareView) shareView.findViewById(R.id.view_share2);
            } else {
                layoutShareWeChat = (ItemShareView) shareView.findViewById(R.id.view_share2);
                layoutShareFacebook = (ItemShareView) shareView.findViewById(R.id.view_share1);
            }
            // Showing both again undoes the hiding that updateShareViewList does while a promotion
            // is shown.
            layoutShareWeChat.setVisibility(View.VISIBLE);
            layoutShareFacebook.setVisibility(View.VISIBLE);
        } else {
            layoutShareTwitter.setVisibility(isTwitterInstalled ? View.VISIBLE : View.GONE);
            layoutShareWeChat = (ItemShareView) shareView.findViewById(R.id.view_share2);
            layoutShareFacebook = (ItemShareView) shareView.findViewById(R.id.view_share1);
            layoutShareWeChat.setVisibility(isWXInstalled ? View.VISIBLE : View.GONE);
            layoutShareFacebook.setVisibility(isFacebookInstalled ? View.VISIBLE : View.GONE);
        }
        layoutShareWeChat.setShareIcon(ContextCompat.getDrawable(this, R.drawable.icon_invite_wechatgroup));
        layoutShareFacebook.setShareIcon(ContextCompat.getDrawable(this, R.drawable.icon_invite_facebook));

        if (layoutShareFacebook.getVisibility() == View.VISIBLE) {
            updateShareItem("lastPostFacebookTimeArray");
        }
        if (layoutShareWeChat.getVisibility() == View.VISIBLE) {
            updateShareItem("lastPostWechatTimeArray");
        }
        if (layoutShareTwitter.getVisibility() == View.VISIBLE) {
            updateShareItem("lastPostTwitterTimeArray");
        }
    }

    /**
     * Updates one share slot by its post-history key. If the network is available and a bonus is
     * due, it shows the bonus text. If no bonus is due but a plain post may still be shown, it
     * shows the plain text. Otherwise it hides the slot. The bonus flag is updated on the way.
     */
    private void updateShareItem(String shareType) {
        if (shareType.equals("lastPostTwitterTimeArray")) {
            // A missing Twitter app leaves isPostTwitterHasBonus unchanged and falls through to
            // hide the slot.
            if (DtUtil.isPackageInstalled("com.twitter.android", this)) {
                isPostTwitterHasBonus = InviteUtil.isPostOnSocialHasBonus("lastPostTwitterTimeArray");
                TZLog.i(tag, "Invite optimize, updateTwitterItem isPostTwitterHasBonus:" + isPostTwitterHasBonus);
                if (isPostTwitterHasBonus) {
                    layoutShareTwitter.setVisibility(View.VISIBLE);
                    Object[] args = {mActivity.getResources().getString(R.string.format_credit_name)};
                    String str = mActivity.getResources().getString(R.string.checkin_earn_more_credits_share_twitter, args);
                    layoutShareTwitter.setShareText(str);
                    return;
                } else {
                    // isPostOnSocialWithNoBonus decides whether the slot still shows without a
                    // reward.
                    boolean noBonusShow = InviteUtil.isPostOnSocialWithNoBonus("lastPostTwitterTimeArray");
                    TZLog.i(tag, "Invite optimize, updateTwitterItem noBonusShow:" + noBonusShow);
                    if (noBonusShow) {
                        layoutShareTwitter.setVisibility(View.VISIBLE);
                        layoutShareTwitter.setShareText(getString(R.string.invite_via_twitter));
                        return;
                    }
                }
            }
            // Reached when the app is missing or neither the bonus nor the plain text applies.
            if (layoutShareTwitter != null) {
                layoutShareTwitter.setVisibility(View.GONE);
            }
        } else if (shareType.equals("lastPostFacebookTimeArray")) {
            // Facebook availability comes from InviteUtil.isFacebookShareEnabled rather than a
            // package check.
            if (InviteUtil.isFacebookShareEnabled(this)) {
                isPostFacebookHasBonus = InviteUtil.isPostOnSocialHasBonus("lastPostFacebookTimeArray");
                TZLog.i(tag, "Invite optimize, updateShareItem Facebook isPostFacebookHasBonus:" + isPostFacebookHasBonus);
                if (isPostFacebookHasBonus) {
                    layoutShareFacebook.setVisibility(View.VISIBLE);
                    layoutShareFacebook.setShareText(getString(R.string.checkin_earn_more_credits_share));
                    // While the like task is pending, the bonus text is replaced by the like-task
                    // text, which the Facebook click handler compares against.
                    int fbLikeTaskState = SharedPreferencesUtilForInvite.getFacebookLikeTaskState();
                    if (fbLikeTaskState == 0) {
                        TZLog.i(tag, "Invite optimize, updateShareItem Facebook show like task");
                        layoutShareFacebook.setShareText(facebookLikeTaskDes);
                    }
                    return;
                } else {
                    boolean noBonusShow = InviteUtil.isPostOnSocialWithNoBonus("lastPostFacebookTimeArray");
                    TZLog.i(tag, "Invite optimize, updateShareItem Facebook noBonusShow:" + noBonusShow);
                    if (noBonusShow) {
                        layoutShareFacebook.setVisibility(View.VISIBLE);
                        layoutShareFacebook.setShareText(getString(R.string.checkin_share_facebook));
                        return;
                    }
                }
            }
            // Null check on the slot field before hiding it.
            if (layoutShareFacebook != null) {
                layoutShareFacebook.setVisibility(View.GONE);
            }
        } else if (shareType.equals("lastPostWechatTimeArray")) {
            // WeChat needs its manager before the install check.
            createWXManager();
            if (wxManager.checkWXAppInstalled()) {
                isPostWXHasBonus = InviteUtil.isPostOnSocialHasBonus("lastPostWechatTimeArray");
                TZLog.i(tag, "Invite optimize, updateShareItem WeChat isPostWXHasBonus:" + isPostWXHasBonus);
                if (isPostWXHasBonus) {
                    layoutShareWeChat.setVisibility(View.VISIBLE);
                    layoutShareWeChat.setShareText(getString(R.string.checkin_earn_more_credits_share_inchina));
                    return;
                } else {
                    boolean noBonusShow = InviteUtil.isPostOnSocialWithNoBonus("lastPostWechatTimeArray");
                    TZLog.i(tag, "Invite optimize, updateShareItem WeChat noBonusShow:" + noBonusShow);
                    if (noBonusShow) {
                        layoutShareWeChat.setVisibility(View.VISIBLE);
                        layoutShareWeChat.setShareText(getString(R.string.post_to_wechat_group));
                        return;
                    }
                }
            }
            if (layoutShareWeChat != null) {
                layoutShareWeChat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records a successful post for Twitter, Facebook or WeChat, keyed by the post-history key. A
     * pending forward URL is marked used and cleared. With a bonus due, the share command is sent
     * and the flag is recomputed with this post; without one only the post time is saved. The
     * network's slot and the top slot are then refreshed. An empty key does nothing.
     */
    private void socialPostSuccessUpdate(String socialKey) {
        TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate socialKey:" + socialKey);
        if (StringUtils.isEmpty(socialKey)) {
            return;
        }

        // Time in seconds, passed to the post-history bookkeeping.
        String postTime = "" + System.currentTimeMillis()/1000;
        if (socialKey.equals("lastPostTwitterTimeArray")) {
            // The retweet key is marked used with type 1 and cleared, so one key counts once.
            if (!StringUtils.isEmpty(twitterRetweetKey)){
                TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate save twitterRetweetKey:" + twitterRetweetKey);
                SharedPreferencesUtilForInvite.useSocialForwardURL(twitterRetweetKey, 1);
                twitterRetweetKey = "";
            }

            // A bonus post sends share type 2 with no account ID, then checks whether another
            // bonus is still allowed.
            if (isPostTwitterHasBonus){
                TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate twitter after bonus");
                TpClient.getInstance().shareElraniaToSocial(new DTShareElraniaToSocialCmd(2, "", DBUtil.formatDateyyyymmdd()));
                isPostTwitterHasBonus = InviteUtil.canHasBonusForPostOnSocialAfterCurrentBonusPost(socialKey, postTime);
            } else{
                InviteUtil.updateRecentPostTime(socialKey, postTime);
            }
            TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate isPostTwitterHasBonus:" + isPostTwitterHasBonus);
            updateShareItem("lastPostTwitterTimeArray");
            updateTopItem();
        } else if (socialKey.equals("lastPostFacebookTimeArray")) {
            // Facebook forward URLs are marked used with type 0.
            if (!StringUtils.isEmpty(facebookReFacebookKey)) {
                TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate save facebookReFacebookKey:" + facebookReFacebookKey);
                SharedPreferencesUtilForInvite.useSocialForwardURL(facebookReFacebookKey, 0);
                facebookReFacebookKey = "";
            }

            // A Facebook bonus post also increases the bonus count and sends share type 1 with the
            // activated Facebook ID.
            if (isPostFacebookHasBonus){
                SharedPreferencesUtilForInvite.increaseFacebookPostBonusTimes();
                TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate facebook after bonus");
                TpClient.getInstance().shareElraniaToSocial(new DTShareElraniaToSocialCmd(1, DtAppInfo.getInstance().getActivateFacebookId(), DBUtil.formatDateyyyymmdd()));
                isPostFacebookHasBonus = InviteUtil.canHasBonusForPostOnSocialAfterCurrentBonusPost(socialKey, postTime);
            } else{
                InviteUtil.updateRecentPostTime(socialKey, postTime);
            }
            TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate isPostFacebookHasBonus:" + isPostFacebookHasBonus);
            updateShareItem("lastPostFacebookTimeArray");
            updateTopItem();
        } else if (socialKey.equals("lastPostWechatTimeArray")) {
            // WeChat sends no share command; it only updates the bonus or post-time bookkeeping.
            if (isPostWXHasBonus) {
                TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate wechat after bonus");
                isPostWXHasBonus = InviteUtil.canHasBonusForPostOnSocialAfterCurrentBonusPost(socialKey, postTime);
            } else{
                InviteUtil.updateRecentPostTime(socialKey, postTime);
            }
            TZLog.i(tag, "Invite optimize, socialPostSuccessUpdate isPostWXHasBonus:" + isPostWXHasBonus);
            updateShareItem("lastPostWechatTimeArray");
            updateTopItem();
        }
    }

    /**
     * Decides the top promotion slot. With Facebook flagged at risk it is hidden. Otherwise the
     * Telegram offer wins over the Twitter one; either shows the slot with its reward, and
     * updateShareViewList trims the other slots. With neither offer the slot is hidden and the
     * normal slots are laid out again.
     */
    private void updateTopItem() {
        // This path does not check layoutShareTop for null, so it relies on showShareItems having
        // assigned it.
        if (InviteUtil.isFacebookInRisk()) {
            TZLog.i(tag, "InviteShare, FacebookInRisk so hide top item");
            layoutShareTop.setVisibility(View.GONE);
            return;
        }
        // Whether the offer shows is decided by ToPPromotionProcessor, not by this screen.
        boolean isCheckinTelegramShow = ToPPromotionProcessor.getInstance().isCheckinTelegramActivityItemOfferShow(mActivity);
        TZLog.d(tag, "Top, config isCheckinTelegramShow: " + isCheckinTelegramShow);
        // The shown text uses configTelegramBean's reward, fetched in changeViewToCheckinNoCoupon.
        if (isCheckinTelegramShow) {
            updateShareViewList();
            shareTopType = SHARE_TOP_TELEGRAM;
            layoutShareTop.setShareText(getString(R.string.top_share_join_telegram, configTelegramBean.getRewardAmount() + ""));
            layoutShareTop.setShareIcon(ContextCompat.getDrawable(this, R.drawable.icon_invite_share_telegram));
            return;
        }

        // Twitter is tried only when the Telegram offer is not shown.
        boolean isCheckinTwitterShow = ToPPromotionProcessor.getInstance().isCheckinTwitterActivityItemOfferShow(mActivity);
        TZLog.d(tag, "Top, config isCheckinTwitterShow: " + isCheckinTwitterShow);
        if (isCheckinTwitterShow) {
            updateShareViewList();
            shareTopType = SHARE_TOP_TWITTER;
            if (layoutShareTop != null) {
                layoutShareTop.setShareText(getString(R.string.top_share_follow_twitter, configTwitterBean.getRewardAmount() + ""));
                layoutShareTop.setShareIcon(ContextCompat.getDrawable(this, R.drawable.icon_invite_twitter));
            }
            return;
        }

        // No offer: the top slot hides and the share slots are shown again by
        // showShareItemsRefresh.
        if (layoutShareTop != null) {
            layoutShareTop.setVisibility(View.GONE);
        }
        // updateShareViewList may have hidden slots on an earlier call, so the layout is rebuilt
        // here.
        showShareItemsRefresh();
    }

    /**
     * Keeps only the first visible of share slots 1 and 2, hiding the slots after it, and shows
     * the top slot. Example: slots 1 and 3 visible leaves slot 1 and the top slot. With neither 1
     * nor 2 visible, slot 3 keeps its state.
     */
    private void updateShareViewList() {
        ItemShareView shareView1 = (ItemShareView) shareView.findViewById(R.id.view_share1);
        ItemShareView shareView2 = (ItemShareView) shareView.findViewById(R.id.view_share2);
        ItemShareView shareView3 = (ItemShareView) shareView.findViewById(R.id.view_share3);
        if (shareView1.getVisibility() == View.VISIBLE) {
            TZLog.d(tag, "Top, shareView1 is visible");
            shareView2.setVisibility(View.GONE);
            shareView3.setVisibility(View.GONE);
        } else if (shareView2.getVisibility() == View.VISIBLE) {
            TZLog.d(tag, "Top, shareView2 is visible");
            shareView3.setVisibility(View.GONE);
        }
        // The top slot is shown after the trimming, so at most one normal slot sits beside it once
        // slot 1 or 2 is visible.
        layoutShareTop.setVisibility(View.VISIBLE);
    }

    /**
     * Posts a tweet after the network and login check. With an active session it opens the
     * composer at once. Otherwise it authorizes first and opens the composer only if the callback
     * returns a session; a failure is logged.
     */
    private void handleClickTwitter() {
        // With no network or login the tap does nothing beyond the check's own handling.
        if (ToolsForConnect.CheckNetworkStatusForLogined(mActivity)) {
            EventTracker.getInstance().trackClick(screenTag, "Twitter", isPostTwitterHasBonus ? "[Bonus]" : "[NoBonus]");
            // The session is looked up on each tap, so a login made elsewhere is reused.
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            if (session == null) {
                TZLog.i("CheckinActivity", "Invite optimize, twitter session is null, go to authorize");
                twitterAuthClient = new TwitterAuthClient();
                twitterAuthClient.authorize(this, new Callback<TwitterSession>() {
                    @Override
                    public void failure(TwitterException e) {
                        TZLog.e("CheckinActivity", "Invite optimize, twitter session authorize failure, e = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
                    }

                    @Override
                    public void success(Result<TwitterSession> result) {
                        TZLog.i("CheckinActivity", "Invite optimize, twitter session authorize success");
                        TwitterSession session = result.data;
                        if (session != null) {
                            composeTwitter(session);
                        }
                    }
                });
            } else {
                TZLog.i("CheckinActivity", "Invite optimize, twitter session use existed");
                composeTwitter(session);
            }
        }
    }

    /**
     * Resets the per-post state before opening the composer: the retweet key is cleared, and the
     * received flag is reset so onActivityResult can wait for this post's broadcast.
     */
    private void composeTwitter(TwitterSession twitterSession) {
        twitterRetweetKey = "";
        isTwitterComposerReceived = false;
        composeTwitterContent(twitterSession);
    }

    /**
     * The composer opens only when StringUtils.isEmpty(content) is false; otherwise the tap does nothing.
     */
    private void composeTwitterContent(TwitterSession twitterSession) {
        // The text comes from the app config client. With no configured text the composer is not
        // opened.
        String content = AppConfigClientHelper.INSTANCE.getShareTwitterContent();
        if (!StringUtils.isEmpty(content)) {
            TZLog.i("CheckinActivity", "Invite optimize, twitter compose only content:" + content);
            Intent intent = new ComposerActivity
                    .Builder(this)
                    .session(twitterSession)
                    .text(content)
                    .createIntent();
            startActivityForResult(intent, 9101);
        }
    }

    /**
     * Sets result 100 like the back button. When the screen was opened with NotificationType 17 it
     * also opens GetCreditsActivity before finishing.
     */
    @Override
    public void onBackPressed() {
        setResult(100);
        // 17 is the value getIntentData tracks as the first-day check-in notification.
        if (notificationType == 17) {
            Intent intent = new Intent(this, GetCreditsActivity.class);
            startActivity(intent);
        }

        finish();
    }

    /**
     * NativeAdEventListener for a native ad in the end-ad chain. Only two callbacks act:
     * unavailable moves the chain on, and cancel tries the in-feed placement or falls back to
     * showOfferTip; the others only log or do nothing.
     */
    public class NativeAdEventResultListener implements NativeAdEventListener {

        @Override
        public void onClicked() {
            TZLog.i(tag, "Flu full-screen AD is clicked on interstitial failed.");
        }

        @Override
        public void onUnavailable() {
            TZLog.i(tag, "onUnavaliable Flu AD is empty show next");
            // An empty ad moves the end-ad chain to its next type; showNextEndAd does nothing if
            // isCloseAd is set.
            showNextEndAd();
        }

        @Override
        public void onCancelled() {
            TZLog.i(tag, "Flu full-screen AD is cancelled.");
            // The in-feed placement is asked with -1; when it shows nothing, showOfferTip is
            // called.
            if (!AdManager.getInstance().showAdPlacementAdInFeed(-1, CheckinActivity.this)) {
                showOfferTip();
            } else {
                TZLog.i(tag, "show inhouse ad in checkin  feed last");
            }
        }

        @Override
        public void onImpressioned() {
            TZLog.i(tag, "Flu native onImpressioned in check in");
        }

        @Override
        public void onExpanded() {
        }

        @Override
        public void onCollapsed() {
        }

        @Override
        public void onShowFullscreen() {
        }

        @Override
        public void onCloseFullscreen() {
        }
    }

    /**
     * Countdowns created in changeViewToCheckinNoCoupon when the Telegram or Twitter promotion
     * exists. They stay null otherwise, and the follow paths check for that before starting them.
     */
    private CountDownTimer countDownTimerForTelegramFollow;
    private CountDownTimer countDownTimerForTwitterFollow;
    /**
     * Set by the countdowns' onFinish and read by onActivityResult to decide on the first-try
     * reward. They are cleared when a follow starts and after each first-try result.
     */
    private boolean isCountDownTimerForTelegramFollowFinish;
    private boolean isCountDownTimerForTwitterFollowFinish;
}
