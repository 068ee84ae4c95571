/*
 * Hosts the app's five-tab home screen. A bottom bar of tab views (ContactsLayout, KeypadLayout,
 * MessagesLayout, FindLayout, MoreLayout) switches a content area between Layout objects, which
 * are created on first use and cached in layoutMap under the tab view's id. After startup, every
 * tab switch goes through changeView: it swaps the tab icons, hides the old Layout and shows the
 * new one, toggles the keypad's big call and history buttons and the bottom-bar height, and saves
 * the chosen tab through setActivityType so onCreate can restore it. App-wide state reaches the
 * tabs through the three BroadcastReceivers set up in registerReceiver and through several
 * EventBus subscribers; these update a Layout only when it exists, or only when its tab is
 * visible, as the isRefresh* checks decide. onCreate registers the receivers and EventBus and
 * starts the permission chain by posting CheckPermissionEvent, and onDestroy unregisters them and
 * resets static contact-sync globals.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import utils.DensityUtils;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.FreeCallPolicyAdManager;
import me.elrania.app.im.ad.video.VideoRewardGATimer;
import me.elrania.app.im.alarm.AutoDeleteAlarmMgr;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.RateDialogCanShowBySceneConfig;
import me.elrania.app.im.config.RateDialogShowConfig;
import me.elrania.app.im.contact.manager.FindFriendsMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBGlobal;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.enums.DTActivityType;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.GoogleRateGuideDialog;
import me.elrania.app.im.dialog.PermissionGuideDialog;
import me.elrania.app.im.dialog.requestcontact.RequestContactsUtilKt;
import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.event.ActivateLaterEvent;
import me.elrania.app.im.event.AdEnterBackGroundEvent;
import me.elrania.app.im.event.BindEmailSuccessEvent;
import me.elrania.app.im.event.CheckPermissionEvent;
import me.elrania.app.im.event.FreeNumberObtainSuccessEvent;
import me.elrania.app.im.event.GameCouponRefreshView;
import me.elrania.app.im.event.GetSpaceUrlEvent;
import me.elrania.app.im.event.ImageUploaderCancelEvent;
import me.elrania.app.im.event.ImageUploaderCompleteEvent;
import me.elrania.app.im.event.LayoutNumberRefreshView;
import me.elrania.app.im.event.NeedDataTransferEvent;
import me.elrania.app.im.event.NewVersionEvent;
import me.elrania.app.im.event.ShowFreeCallPolicyAdEvent;
import me.elrania.app.im.event.ScreenOffEvent;
import me.elrania.app.im.event.ShowGetFreePhoneChanceDialogEvent;
import me.elrania.app.im.event.StartCreateSMSActivityEvent;
import me.elrania.app.im.event.StartTimerForNativeAdEvent;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.googleplay.GPBillingManagerNew;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.layouts.Layout;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.layouts.LayoutHistory;
import me.elrania.app.im.layouts.LayoutKeypad;
import me.elrania.app.im.layouts.LayoutKeypadManager;
import me.elrania.app.im.layouts.LayoutMessages;
import me.elrania.app.im.layouts.LayoutMore;
import me.elrania.app.im.layouts.LayoutNumber;
import me.elrania.app.im.layouts.ReconnectingLayout;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ApplyPhoneFreeChanceMgr;
import me.elrania.app.im.manager.BossPushManager;
import me.elrania.app.im.manager.CameraPhotoManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ClientInfoCollector;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.manager.LoginMgr;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.manager.NewRegisterCreditRemainMgr;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.manager.UpgradeManager;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.point.util.SharedPreferencesUtilForPoint;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.DTEventManager;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.newuserguide.NewUserGuideEarnCreditsDialog;
import me.elrania.app.im.newuserguide.NewUserGuideManager;
import me.elrania.app.im.newuserguide.NewUserGuideTracker;
import me.elrania.app.im.newuserguide.NewUserWelcomeDialog;
import me.elrania.app.im.newuserguide.ShowNewUserGuideDialogEvent;
import me.elrania.app.im.permission.PermissionRequestHelper;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.phonenumber.privatephone.PhoneNumberViewManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.push.PushHelper;
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.NormalUserCampaignHelper;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.receiver.HandsetPlugReceiver;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.secretary.SecretaryDialogManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tips.ElraniaTipsUtil;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.GoogleRateUtil;
import me.elrania.app.im.util.SPUtilAppWall;
import me.elrania.app.im.util.SPUtilNewUpdate;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForBackup;
import me.elrania.app.im.util.SharedPreferencesUtilForDevice;
import me.elrania.app.im.util.ShortcutBadger;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForNotification;
import me.elrania.app.im.view.GetFreeChanceDialogManager;
import me.elrania.app.im.view.PopupMenu;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainElrania extends DTActivity implements Event {
    /**
     * Boolean extra read in onNewIntent. When true, CheckinActivity is opened, and the system-push
     * dialog and missed-call handling are skipped for that intent.
     */
    public static final String TAG_OPEN_ELRANIA_LOCAL_PUSH = "open_elrania_local_push";
    /**
     * Boolean extra carried by the SWITCH_LAYOUT_OF_MAIN_UI broadcast and copied into
     * fromHowToUseElraniaNavigation each time that broadcast is handled.
     */
    public static final String EXTRA_DATA_FROM_HOW_TO_USE_NAVIGATION = "from_how_to_use_navigation";
    /**
     * Holds the same key that handleIntent reads as a literal, so launchers can use this constant
     * to open the messages tab.
     */
    public static final String EXTRA_DATA_SHOW_MESSAGES = "show_messages";
    public static final String LOCAL_PUSH_FROM_GUIDE_PAY = "push_form_guide_pay_page";
    public static final String LOCAL_PUSH_TYPE = "local_push_type";
    /**
     * Extra key for the size of one uploaded contact batch. mReceiverForContact adds it to
     * m_uploaded_num and uses 20 when the extra is missing.
     */
    public static final String TAG_UPLOAD_CONTACT_SIZE = "upload_number_contact";
    /**
     * Extra key for the size of one batch in the second upload counter. It is added to
     * m_uploaded_facebook_num, with 30 used when the extra is missing.
     */
    public static final String TAG_UPLOAD_FACEBOOK_SIZE = "upload_number_facebook";
    public static boolean gotoMessageForPhoto;

    /**
     * Log tag, also used as the prefix of page-tracking names in changeView (for example
     * "MainElrania[LayoutKeypad]"). getTag returns it.
     */
    private static String tag = "MainElrania";
    private static final String IS_SHOW_PERMISSION_GUIDE_IN_MAIN = "isShowPermissionGuideInMain";

    /**
     * Tab layouts. Only mLayoutContacts is built in every onCreate; the others stay null until
     * their tab is restored or first opened, which is why nearly every use of them is
     * null-checked.
     */
    private LayoutContacts mLayoutContacts;
    private LayoutNumber mlayoutNumber;
    private LayoutMessages mLayoutMessage;
    private LayoutMore mLayoutMore;
    private LayoutKeypadManager mLayoutKeypadManager;
    /**
     * Bottom bar container. resizeBottomLayout doubles and halves its height around keypad visits,
     * so its current height depends on how many increases and decreases have run.
     */
    private ViewGroup mBottomLayout;
    private RelativeLayout mMainRootLayout;
    /**
     * The bottom-bar tab view that is currently selected. It is kept in step with currentLayout,
     * and most checks compare it against findViewById of a tab id rather than testing the Layout
     * type.
     */
    private LinearLayout currentMenuLayout;
    /**
     * Cache from tab view id to its Layout, filled in onCreate for the restored tab and in
     * initLayoutForNull for each tab opened later.
     */
    private Map<Integer, Layout> layoutMap;
    private Layout currentLayout;

    /**
     * Big call button shown over the bottom bar while the keypad dial pad is up. Its visibility is
     * the guard that keeps showBigCallButton from re-running the animation.
     */
    private View mCallBtnBig;
    private LinearLayout mCallBtnBigBg;
    private ImageView mCallBtnBigImage;
    /**
     * Animation of the keypad tab's active-call image. It is kept so
     * changeToActiveCallState(false) can stop it and drop the reference once the call is no longer
     * active.
     */
    private AnimationDrawable callingAnimation;

    private View mHistoryBtnBig;
    private ImageView mHistoryBtnBigImage;

    /**
     * Bytes of the last picked or cropped profile photo. They are uploaded by uploadHeadImg and
     * copied into Global.userPhoto when the upload-complete event arrives.
     */
    private byte[] mPhoto;
    private static final int REQUEST_CODE_VERIFY_REWARD_CODE = 1111;
    /**
     * Extras read by showSystemPushDialog; the dialog appears only when both content and title are
     * present.
     */
    public static final String TAG_SYS_PUSH_CONTENT = "tag_sys_push_content";
    public static final String TAG_SYS_PUSH_TITLE = "tag_sys_push_title";
    /**
     * Running totals of uploaded contacts, grown by the upload-progress broadcasts and read or
     * reset through the static accessors near the end of the class.
     */
    private int m_uploaded_num = 0;
    private int m_uploaded_facebook_num = 0;
    /**
     * Set from every SWITCH_LAYOUT_OF_MAIN_UI broadcast, whether or not it switches tabs. It is
     * public so the tab layouts can read it.
     */
    public boolean fromHowToUseElraniaNavigation = false;

    /**
     * SharedPreferences file and key for the first time the main page was entered. The value is
     * written once by initMethodOutOfMainThread, and 0 means not yet recorded.
     */
    public static final String SP_FIRST_LOGIN_TIME_FILE = "sp_first_login_time_file";
    public static final String SP_FIRST_LOGIN_TIME = "sp_first_login_time";

    /**
     * Deferred follow-list refresh. A follow-list broadcast sets it when the contacts tab is not
     * visible, and the next onResume consumes it.
     */
    private boolean mNeedRefreshFollowList = false;

    private Dialog mSecretaryDialog = null;
    /**
     * Used when the find tab is opened, to retry delivery of subscription orders that failed
     * earlier.
     */
    private GPBillingManagerNew gpBillingManager = new GPBillingManagerNew();

    /**
     * Set when onCreate gives up because the core library is not loaded. onStart, onResume and
     * onDestroy then return early, because no receivers, views or layouts were ever set up.
     */
    private boolean isFinishingBySelf = false;

    private BroadcastReceiver mHandsetPlugReceiver;
    private BroadcastReceiver mScreenOffReceiver;

    /**
     * Decides whether to show the privacy dialog on the current activity. It skips when the config
     * sets canShowPrivacyDialog to FALSE or the dialog is marked as shown. Newly registered users
     * are marked as shown without seeing it. Other users see it once, if a last app version is
     * recorded, and after that on every call while the shown flag stays unset.
     */
    private static void checkShowPrivacyDialog() {
        AppCommonConfig mAppCommonConfig = AppConfig.getInstance().getAppCommonConfig();
        if (mAppCommonConfig != null && mAppCommonConfig.canShowPrivacyDialog == BOOL.FALSE) {
            return;
        }
        if (SharedPreferencesUtil.getHasShowPrivicy()) {
            return;
        }

        String AppVer = DtAppInfo.getInstance().getLastAppVersion();
        if (SharedPreferencesUtil.isNewRegisterUser()) {
            SharedPreferencesUtil.saveHasShowPrivicy();
            return;
        } else {
            if (!SharedPreferencesUtil.getHasShowOnecePrivicy()) {
                // An empty last-version string means no earlier app version is recorded. The user
                // is then marked as having seen the dialog instead of being shown it.
                if (!AppVer.equals("")) {
                    DialogUtil.showPrivacyDialog(DTApplication.getInstance().getCurrentActivity());
                    SharedPreferencesUtil.saveHasShowOnecePrivicy();
                } else {
                    SharedPreferencesUtil.saveHasShowPrivicy();
                }
            } else {
                DialogUtil.showPrivacyDialog(DTApplication.getInstance().getCurrentActivity());
            }
        }
    }

    public static final String LOCAL_PUSH_CLICKED_PURCHASE_TYPE = "local_push_clicked_purchase_type";

    /**
     * Static, so it turns true on the first onResume in the process and stays true for any later
     * instance of this activity.
     */
    private static boolean sNeedCheckLastAppRunningTime = false;

    /**
     * Opens the main screen with no extras. The tab is then restored from the index saved by
     * setActivityType.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainElrania.class);
        context.startActivity(intent);
    }

    /**
     * Badges on the bottom bar. moreBadgeBtn flags pending activation, moreNewFeature is a
     * new-feature dot, and findBadgeBtn shows either a count of 1 or a bare dot.
     */
    private Button moreBadgeBtn, findBadgeBtn;
    private View moreNewFeature;
    /**
     * Extra holding a tab view id. handleIntent passes it to findViewById and changeView, and
     * changeView ignores it when no view with that id exists.
     */
    public static String RES_ID = "resID";
    /**
     * Opens the main screen and selects the tab whose view id is resId, for example
     * R.id.FindLayout for the find tab.
     */
    public static void launch(Context context, int resId) {
        Intent intent = new Intent(context, MainElrania.class);
        intent.putExtra(RES_ID, resId);
        context.startActivity(intent);
    }

    /**
     * Tab view ids in bottom-bar order. initBottom attaches a click listener to each one.
     */
    public List<Integer> layoutList = new ArrayList<Integer>();
    /**
     * Maps a tab view id to its selected icon (activeImgs) or its unselected icon (positiveImgs).
     * SparseIntArray.get returns 0 for an id that was never put in.
     */
    public SparseIntArray activeImgs = new SparseIntArray();
    public SparseIntArray positiveImgs = new SparseIntArray();

    /**
     * Builds the bottom bar. initBottomMenus must run first, because the loop below walks
     * layoutList, and mBottomLayout must be found before the badge helpers, which look up views
     * inside it.
     */
    private void initBottom() {
        initBottomMenus();
        mBottomLayout = (ViewGroup) findViewById(R.id.bottom);
        moreBadgeBtn = (Button) mBottomLayout.findViewById(R.id.more_new_badge);
        findBadgeBtn = (Button) mBottomLayout.findViewById(R.id.find_new_badge);
        moreNewFeature = (View) mBottomLayout.findViewById(R.id.more_new_feature);
        setBottomTextLength();
        setMoreBadge();
        setFindBadge();
        for (int i = 0; i < layoutList.size(); ++i) {
            LinearLayout layout = (LinearLayout) findViewById(layoutList.get(i));

            // Each tab click switches to that tab and then lets SecretaryDialogManager show its
            // dialog. It also hides the soft keyboard that the keypad or a search field may have
            // left open.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainElrania.this.test();
                    changeView((LinearLayout) v);
                    SecretaryDialogManager.getInstance().showSecretaryDialog(MainElrania.this);
                    ToolsForAll.hideSoftInputMethod(MainElrania.this);

                }
            });
        }

    }

    /**
     * layoutList is replaced here, but the two icon arrays are only added to, so a second call
     * rewrites the same five entries rather than duplicating them.
     */
    private void initBottomMenus() {
        layoutList = new ArrayList<Integer>();
        positiveImgs.put(R.id.ContactsLayout, R.drawable.icon_menu_contact);
        positiveImgs.put(R.id.KeypadLayout, R.drawable.icon_menu_keypad);
        positiveImgs.put(R.id.MessagesLayout, R.drawable.icon_menu_message);
        positiveImgs.put(R.id.FindLayout, R.drawable.icon_menu_find);
        positiveImgs.put(R.id.MoreLayout, R.drawable.icon_menu_more);
        activeImgs.put(R.id.ContactsLayout, R.drawable.icon_menu_contact_s);
        activeImgs.put(R.id.KeypadLayout, R.drawable.icon_menu_keypad_s);
        activeImgs.put(R.id.MessagesLayout, R.drawable.icon_menu_message_s);
        activeImgs.put(R.id.FindLayout, R.drawable.icon_menu_find_s);
        activeImgs.put(R.id.MoreLayout, R.drawable.icon_menu_more_s);
        layoutList.add(R.id.ContactsLayout);
        layoutList.add(R.id.KeypadLayout);
        layoutList.add(R.id.MessagesLayout);
        layoutList.add(R.id.FindLayout);
        layoutList.add(R.id.MoreLayout);
    }

    /**
     * The activation badge and the new-feature dot never show together. If activation is needed,
     * only the badge shows; otherwise the dot shows when backup has never been opened or the
     * new-update red-dot flag is set.
     */
    private void setMoreBadge() {
        boolean showActiveNum = DtAppInfo.getInstance().needActivate();
        moreBadgeBtn.setVisibility(showActiveNum ? View.VISIBLE : View.GONE);
        boolean showNewFuture = !showActiveNum;
        if (showNewFuture) {
            showNewFuture = !SharedPreferencesUtilForBackup.getIsClickBackup() || SPUtilNewUpdate.readIsShowRedSynble();
        }
        moreNewFeature.setVisibility(showNewFuture ? View.VISIBLE : View.GONE);
    }

    /**
     * Each translated tab label longer than 8 characters is replaced by its English string so it
     * fits the tab. For example, a 10-character label is swapped, while an 8-character one is
     * kept.
     */
    private void setBottomTextLength() {
        TextView tvTabContacts = (TextView) mBottomLayout.findViewById(R.id.tv_contacts);
        int lengthContact = tvTabContacts.getText().length();
        if (lengthContact > 8) {
            tvTabContacts.setText(R.string.bottom_tab_contacts_en);
        }

        TextView tvTabMessages = (TextView) mBottomLayout.findViewById(R.id.tv_messages);
        int lengthMessages = tvTabMessages.getText().length();
        if (lengthMessages > 8) {
            tvTabMessages.setText(R.string.bottom_tab_messages_en);
        }

        TextView tvTabkeypad = (TextView) mBottomLayout.findViewById(R.id.tab_keypad_text);
        int lengthKeypad = tvTabkeypad.getText().length();
        if (lengthKeypad > 8) {
            tvTabkeypad.setText(R.string.bottom_tab_call_en);
        }

        TextView tvTabFind = (TextView) mBottomLayout.findViewById(R.id.tv_connect);
        int lengthFind = tvTabFind.getText().length();
        if (lengthFind > 8) {
            tvTabFind.setText(R.string.bottom_tab_connect_en);
        }
        TextView tvTabMore = (TextView) mBottomLayout.findViewById(R.id.tv_more);
        int lengthMore = tvTabMore.getText().length();
        if (lengthMore > 8) {
            tvTabMore.setText(R.string.bottom_tab_more_en);
        }

    }

    /**
     * Mirrors the connection state onto the tabs. Contacts and messages get the state whenever
     * their layout exists; the more and keypad tabs are updated only when they are the visible
     * tab, through isRefreshMoreView and isRefreshKeypadView.
     */
    private BroadcastReceiver mReceiverForLogin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TZLog.i(tag, "mReceiverForLogin..." + intent.getAction());
            if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
                LayoutContacts mLayoutContacts = getLayoutContacts(MainElrania.this);
                if (mLayoutContacts != null) {
                    mLayoutContacts.getReconnectingLayout().setState(ReconnectingLayout.ReconnectingLayoutState.CONNECTED);
                    if (isRefreshContactView()) {
                        // After login the contacts layout rebinds its data, but only if the
                        // contacts tab is visible or the first tab switch has not happened yet
                        // (see isRefreshContactView).
                        getLayoutContacts(MainElrania.this).rebindListeners();
                    }
                }
                if (isRefreshMoreView()) {
                    getLayoutMore(MainElrania.this).setNetworkConnectionState(ReconnectingLayout.ReconnectingLayoutState.CONNECTED);
                }
                LayoutMessages mLayoutMessage = getLayoutMessages(MainElrania.this);
                if (mLayoutMessage != null) {
                    mLayoutMessage.setReconnectingViewState(ReconnectingLayout.ReconnectingLayoutState.CONNECTED);
                }

                if (isRefreshKeypadView()) {
                    if (getLayoutKeypadManager(MainElrania.this).getLayoutKeypad() != null) {
                        // initRemainCredit reloads the shown credit balance after the login state
                        // changes, in both the connected and the disconnected case.
                        getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().initRemainCredit();
                    }
                }
            } else if (intent.getAction().equals(BroadcastAction.APP_DISCONNECTED)
                    || intent.getAction().equals(BroadcastAction.APP_CONNECT_FAILED)) {
                LayoutContacts mLayoutContacts = getLayoutContacts(MainElrania.this);
                if (mLayoutContacts != null) {
                    mLayoutContacts.getReconnectingLayout().setState(ReconnectingLayout.ReconnectingLayoutState.DISCONNECTED);
                }
                if (isRefreshMoreView()) {
                    getLayoutMore(MainElrania.this).setNetworkConnectionState(ReconnectingLayout.ReconnectingLayoutState.DISCONNECTED);
                }
                LayoutMessages mLayoutMessage = getLayoutMessages(MainElrania.this);
                if (mLayoutMessage != null) {
                    mLayoutMessage.setReconnectingViewState(ReconnectingLayout.ReconnectingLayoutState.DISCONNECTED);
                }

                if (isRefreshKeypadView()) {
                    if (getLayoutKeypadManager(MainElrania.this).getLayoutKeypad() != null) {
                        getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().initRemainCredit();
                    }
                }

                // The log-size check runs only while the whole app is in the background, after the
                // disconnect has been handled.
                if (DTApplication.getInstance().isAppInBackground()) {
                    TZLog.checkLogFileSize();
                }
            } else if (intent.getAction().equals(BroadcastAction.APP_CONNECTING)) {
                // A connecting broadcast can be muted by AppConnectionManager, in which case none
                // of the tabs change state.
                if (!AppConnectionManager.getInstance().needShowConnectingStatus()) {
                    return;
                }
                LayoutContacts mLayoutContacts = getLayoutContacts(MainElrania.this);
                if (mLayoutContacts != null) {
                    mLayoutContacts.getReconnectingLayout().setState(ReconnectingLayout.ReconnectingLayoutState.CONNECTING);
                }
                LayoutMessages mLayoutMessage = getLayoutMessages(MainElrania.this);
                if (mLayoutMessage != null) {
                    mLayoutMessage.setReconnectingViewState(ReconnectingLayout.ReconnectingLayoutState.CONNECTING);
                }

                if (isRefreshKeypadView()) {
                    if (getLayoutKeypadManager(MainElrania.this).getLayoutKeypad() != null) {
                        getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().initConnectingUI();
                    }
                }

            } else if (intent.getAction().equals(BroadcastAction.APP_LOGING)) {
                LayoutContacts mLayoutContacts = getLayoutContacts(MainElrania.this);
                if (mLayoutContacts != null) {
                    mLayoutContacts.getReconnectingLayout().setState(ReconnectingLayout.ReconnectingLayoutState.CONNECTING);
                }

                LayoutMessages mLayoutMessage = getLayoutMessages(MainElrania.this);
                if (mLayoutMessage != null) {
                    mLayoutMessage.setReconnectingViewState(ReconnectingLayout.ReconnectingLayoutState.CONNECTING);
                }

                if (isRefreshKeypadView()) {
                    if (getLayoutKeypadManager(MainElrania.this).getLayoutKeypad() != null) {
                        getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().initConnectingUI();
                    }
                }

            }
        }
    };

    /**
     * True until the first changeView finishes. While true, isRefreshContactView reports the
     * contacts layout as refreshable even when another tab was restored as the visible one.
     */
    private boolean initViewByIndex = true;
    /**
     * Handles call, badge, history, message, tab-switch, balance and number broadcasts. Each
     * branch acts only on the Layout it concerns, and usually only when that Layout exists or is
     * visible.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TZLog.i(tag, "mBroadcastReceiver..." + intent.getAction());
            if (intent.getAction().equals(BroadcastAction.CALL_ENDED)) {
                // Ending a call turns the keypad tab back from the animated active-call icon to
                // its normal icon and label.
                applyActiveCallState(MainElrania.this, false);
                LayoutContacts layoutContacts =  getLayoutContacts(MainElrania.this);
                if (layoutContacts != null) {
                    if (layoutContacts.getLayoutContactsType() == LayoutContacts.LayoutContactsType.ELRANIA) {
                        getLayoutContacts(MainElrania.this).refreshElraniaList();
                    } else if (getLayoutContacts(MainElrania.this).getLayoutContactsType() == LayoutContacts.LayoutContactsType.PHONEBOOK) {
                        getLayoutContacts(MainElrania.this).refreshPhoneBookList();
                    }
                }

                if (getCurrentLayout(MainElrania.this) instanceof LayoutKeypadManager) {
                    // callType defaults to -1. Only callType 1 while the history view is visible
                    // marks history as returning from a call; every other case clears the flag.
                    int callType = intent.getIntExtra("callType", -1);
                    LayoutHistory history = ((LayoutKeypadManager) getCurrentLayout(MainElrania.this))
                            .getLayoutHistory();
                    if (history != null) {
                        if (callType == 1) {
                            if (history.getVisibility()==View.VISIBLE) {
                                history.setIsFromCall(true);
                            } else {
                                history.setIsFromCall(false);
                            }
                        } else {
                            history.setIsFromCall(false);
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastAction.START_CALL)) {
                LinearLayout menuLayout = getCurrentMenuLayout(MainElrania.this);

                // The start-call and number-not-exist updates reach the keypad only while the
                // keypad tab is the selected tab.
                if (menuLayout != null && menuLayout.equals(findViewById(R.id.KeypadLayout))) {
                    LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                    if (layout != null && layout.getLayoutKeypad() != null) {
                        layout.getLayoutKeypad().handleStartCall();
                    }
                }

            } else if (intent.getAction().equals(BroadcastAction.PHONENUMBER_NOT_EXIST)) {
                LinearLayout menuLayout = getCurrentMenuLayout(MainElrania.this);

                if (menuLayout != null && menuLayout.equals(findViewById(R.id.KeypadLayout))) {
                    LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                    if (layout != null && layout.getLayoutKeypad() != null) {
                        layout.getLayoutKeypad().refreshPhoneNumber();
                    }

                }

            } else if (intent.getAction().equals(BroadcastAction.REFRESH_UNREAD_NUM)
                    || intent.getAction().equals(BroadcastAction.REFRESH_FRIEND_REQUEST_NEW_BADGE)) {
                // reviewLayout refreshes badges and the visible tab. It is skipped when no
                // activity is registered as current.
                if (DTApplication.getInstance().getCurrentActivity() != null) {
                    reviewLayout();
                }
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_HISTORY_CALL_NUM)) {
                if (DTApplication.getInstance().getCurrentActivity() != null) {
                    reviewLayout();
                }
            } else if (intent.getAction().equals(BroadcastAction.MY_PROFILE_CHANGED_NOTIFICATION)
                    || intent.getAction()
                    .equals(BroadcastAction.UNREGISTER_SECOND_PHONENUMBER_SUCCESS_NOTIFICATION)) {
                // Profile and second-number changes refresh the screen only while the more tab is
                // the active type.
                if (Global.CurActivityType == DTActivityType.ACTIVITY_TYPE_MORE) {
                    reviewLayout();
                }
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_HISOTRY)) {
                if (isRefreshHistoryView()) {
                    if (getLayoutKeypadManager(MainElrania.this).getLayoutHistory() != null) {
                        getLayoutKeypadManager(MainElrania.this).getLayoutHistory().rebindListeners();
                    }
                }
            } else if (intent.getAction().equals(BroadcastAction.ACTION_TIMEZONE_CHANGED)) {
                if (getLayoutKeypadManager(MainElrania.this) == null) {
                    return;
                }
                // A timezone change clears the cached history calls and marks them for a first
                // load, so call times are rebuilt. It returns early if the keypad tab was never
                // created.
                HistoryMgr.getInstance().setFirstLoad(true);
                HistoryMgr.getInstance().getHistoryCalls().clear();
                if (isRefreshHistoryView()) {
                    if (getLayoutKeypadManager(MainElrania.this).getLayoutHistory() != null) {
                        getLayoutKeypadManager(MainElrania.this).getLayoutHistory().rebindListeners();
                    }
                }
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_GROUP_CONVERSATION_STATE)) {
                refreshMessageView();
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_CONVERSATION_MEMBER_CHANGED)) {
                refreshMessageView();
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_MESSAGES_LIST)) {
                refreshMessageView();
            } else if (intent.getAction().equals(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI)) {
                // layout_index selects the tab: 0 contacts, 1 messages, 2 keypad (switch first,
                // then fill the dial info), 5 keypad (fill first if the keypad already exists,
                // then switch and force the dial pad up without animation), 6 find. Any other
                // value changes no tab. The index defaults to 0.
                int layoutIndex = intent.getIntExtra("layout_index", 0);

                fromHowToUseElraniaNavigation = intent.getBooleanExtra(EXTRA_DATA_FROM_HOW_TO_USE_NAVIGATION, false);
                if (layoutIndex == 2) {
                    String phoneNumber = intent.getStringExtra("phone_number");
                    changeView((LinearLayout) findViewById(R.id.KeypadLayout));
                    LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                    if (layout != null && layout.getLayoutKeypad() != null) {
                        // A ContactModel extra fills the keypad from a contact. Otherwise the
                        // plain phone_number extra is dialed without a country code.
                        if (intent.getSerializableExtra("ContactModel") != null) {
                            getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().setContactInfo(intent);
                        } else {
                            getLayoutKeypadManager(MainElrania.this).getLayoutKeypad()
                                    .handleCallPhoneNumberWithoutCountryCode(phoneNumber);
                        }
                    }

                } else if (layoutIndex == 0) {
                    changeView((LinearLayout) findViewById(R.id.ContactsLayout));
                } else if (layoutIndex == 1) {
                    changeView((LinearLayout) findViewById(R.id.MessagesLayout));
                } else if (layoutIndex == 5) {
                    String phoneNumber = intent.getStringExtra("phone_number");
                    LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                    if (layout != null && layout.getLayoutKeypad() != null) {
                        if (intent.getSerializableExtra("ContactModel") != null) {
                            getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().setContactInfo(intent);
                        } else {
                            getLayoutKeypadManager(MainElrania.this).getLayoutKeypad()
                                    .handleCallPhoneNumberWithoutCountryCode(phoneNumber);
                        }
                    }

                    changeView((LinearLayout) findViewById(R.id.KeypadLayout));

                    LayoutKeypadManager layoutKeypad = getLayoutKeypadManager(MainElrania.this);
                    if (layoutKeypad != null && !layoutKeypad.isShowKeypad()) {
                        getLayoutKeypadManager(MainElrania.this).switchKeypadNoAnimation();
                    }

                } else if (layoutIndex == 6) {
                    changeView((LinearLayout) findViewById(R.id.FindLayout));
                }
            } else if (intent.getAction().equals(BroadcastAction.GET_BALANCE_SUCCESS)) {
                // Balance updates are applied only while the current activity is the main-activity
                // class from Resources, so a balance fetched from another screen does not redraw
                // these tabs.
                if (DTApplication.getInstance().getCurrentActivity() != null
                        && DTApplication.getInstance().getCurrentActivity().getClass()
                        .equals(Resources.MAIN_ACTIVITY_CLAZZ)) {
                    LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                    if (layout != null && layout.getLayoutKeypad() != null) {
                        getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().handleGetBalance();
                    }
                    // The more tab shows a balance too, but only refreshes it while it is the
                    // selected tab.
                    if (getCurrentMenuLayout(MainElrania.this).equals(findViewById(R.id.MoreLayout))) {
                        LayoutMore layoutMore = getLayoutMore(MainElrania.this);
                        if (layoutMore != null) {
                            layoutMore.handleGetBalance();
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS)) {
                // The private-number section is rebuilt only if the find tab's layout has been
                // created.
                if (getLayoutNumber(MainElrania.this) != null) {
                    PhoneNumberViewManager.getInstance().setPrivateNumberLayout(MainElrania.this);
                }
                if (isRefreshContactView()) {
                    getLayoutContacts(MainElrania.this).setReconnectingLayoutState();
                }
            } else if (intent.getAction().equals(BroadcastAction.MORE_CLEAR_HISTORY_SHOW_PROGRESS_WAIT_DIALOG)) {
                if (isRefreshMoreView()) {
                    getLayoutMore(MainElrania.this).showProgressWaitDialog();
                }
            } else if (intent.getAction().equals(BroadcastAction.MORE_CLEAR_HISTORY_DISMISS_PROGRESS_WAIT_DIALOG)) {
                if (isRefreshMoreView()) {
                    getLayoutMore(MainElrania.this).dismissProgressWaitDialog();
                }
            } else if (intent.getAction().equals(BroadcastAction.ACTIVATE_PHONE_NUMBER_LATER)) {
                // Re-enables the keypad's call-mode switcher after activation is postponed. It
                // applies only while the keypad is visible.
                if (isRefreshKeypadView()) {
                    if (getLayoutKeypadManager(MainElrania.this).getLayoutKeypad() != null) {
                        getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().setSwitcherCanSwitch(true);
                    }
                }
            } else if (intent.getAction().equals(BroadcastAction.SWITCH_SWITCHER_STATUS_TO_LOCAL)) {
                LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                if (layout != null && layout.getLayoutKeypad() != null) {
                    // setCallStatus(false) selects the local-call side and true the internet-call
                    // side. Both branches then recompute the shown rate.
                    getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().getSwitcher().setCallStatus(false);
                    getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().refreshRate();
                }

            } else if (intent.getAction().equals(BroadcastAction.SWITCH_SWITCHER_STATUS_TO_INTERNETCALL)) {
                LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                if (layout != null && layout.getLayoutKeypad() != null) {
                    getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().getSwitcher().setCallStatus(true);
                    getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().refreshRate();
                }
            } else if (intent.getAction().equals(BroadcastAction.CALLER_ID_CHINA)) {
                LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                if (layout != null && layout.getLayoutKeypad() != null) {
                    getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().refreshRate();
                }
            } else if (intent.getAction().equals(BroadcastAction.NETWORK_QUALITY_UPDATE)) {
                LayoutKeypadManager layout = getLayoutKeypadManager(MainElrania.this);
                if (layout != null && layout.getLayoutKeypad() != null) {
                    getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().handlePreCallTestComplete();
                }
            } else if (BroadcastAction.REFRESH_SUPEROFFERWALL.equals(intent.getAction())) {
                refreshMessageAd();
            } else if (BroadcastAction.APP_ENTER_BACKGROUND.equals(intent.getAction())) {

                // On entering the background, ad listeners are told through EventBus. The media
                // cleanup runs and records its time unless ToolsForAll reports it already ran
                // today, and installed-package info is uploaded only when collection is allowed.
                EventBus.getDefault().post(new AdEnterBackGroundEvent());
                if (!ToolsForAll.isAutoClearVideoVoiceToday()) {
                    DatabaseManager.getInstance().deleteVideoAndVoiceExpireIn30Day();
                    SharedPreferenceUtilVariousStatus.setAutoDeleteVideoVoiceDoneTime(System.currentTimeMillis());
                }
                if (SharedPreferencesUtil.isCanCollectAppsInfo()) {
                    ClientInfoCollector.uploadPakcageInfo();
                }
            } else if (BroadcastAction.UPLOAD_PRIVATE_PHONE_LIST_OK.equals(intent.getAction())) {
                LayoutMore layout = getLayoutMore(MainElrania.this);
                if (layout != null) {
                    layout.setProfile();
                }

                // Uploading the private-number list can change the find tab's badge, so the badge
                // is recomputed once the layout exists.
                if (getLayoutNumber(MainElrania.this) != null) {
                    PhoneNumberViewManager.getInstance().setPrivateNumberLayout(MainElrania.this);
                    setFindBadge();
                }
            } else if (BroadcastAction.SHOW_REQUEST_FRIENDS_DIALOG.equals(intent.getAction())) {
            } else if (BroadcastAction.GET_INTE_TOPUP_ENABLE_SUCCESSFUL.equals(intent.getAction())) {
            }
        }
    };
    /**
     * Handles contact, friend, group, profile and upload-progress broadcasts. When the contacts
     * tab is not being refreshed, it stores flags on LayoutContacts (addRefreshFlag) so the work
     * can be done when the tab is shown.
     */
    private BroadcastReceiver mReceiverForContact = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.CONTACT_REFRESH_COMPLETE)) {
                if (isRefreshContactView()) {
                    // Phone-book refreshes apply at once only in phone-book mode; in the other
                    // mode, flag 2 is queued for later.
                    if (getLayoutContacts(MainElrania.this).getLayoutContactsType() == LayoutContacts.LayoutContactsType.PHONEBOOK) {
                        getLayoutContacts(MainElrania.this).refreshPhoneBook();
                    } else {
                        LayoutContacts.addRefreshFlag(2);
                    }
                } else {
                    LayoutContacts.addRefreshFlag(2);
                }
            } else if (intent.getAction().equals(BroadcastAction.ELRANIA_REFRESH_COMPLETE)) {
                dismissWaitingDialog();
                // The follower list is reset after each contact refresh, so follower data is
                // rebuilt from the new contact list.
                FollowListMgr.getInstance().resetValidFollowerList();
                if (isRefreshContactView()) {
                    if (getLayoutContacts(MainElrania.this).getLayoutContactsType() == LayoutContacts.LayoutContactsType.ELRANIA) {
                        getLayoutContacts(MainElrania.this).refreshElraniaList();
                    } else if (getLayoutContacts(MainElrania.this).getLayoutContactsType() == LayoutContacts.LayoutContactsType.PHONEBOOK) {
                        getLayoutContacts(MainElrania.this).refreshPhoneBookList();
                        // In phone-book mode the list is refreshed now, and flag 1 is also queued,
                        // so the other contact mode is refreshed when it is next shown.
                        LayoutContacts.addRefreshFlag(1);
                    }
                } else {
                    LayoutContacts.addRefreshFlag(1);
                    refreshMessageView();
                }

                // mLayoutContacts is created in every onCreate that gets past the core check, so
                // these two calls need no null check.
                getLayoutContacts(MainElrania.this).showSearchOut();

                getLayoutContacts(MainElrania.this).refreshNewFriendsItem();
            } else if (intent.getAction().equals(BroadcastAction.GROUP_REFRESH_COMPLETE)) {
                if (!isRefreshContactView()) {
                    refreshMessageView();
                }
                dismissWaitingDialog();
            } else if (intent.getAction().equals(BroadcastAction.ELRANIA_CHANGE_NICK_COMPLETE)) {
                if (isRefreshContactView()) {
                    if (getLayoutContacts(MainElrania.this).getLayoutContactsType() == LayoutContacts.LayoutContactsType.ELRANIA) {
                        getLayoutContacts(MainElrania.this).setElraniaUserListViewData();
                    }
                }
            } else if (intent.getAction().equals(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE)
                    || intent.getAction().equals(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE)) {
                // errorCode defaults to -1, so a broadcast without the extra is handled as a
                // failure and shows the network-error dialog.
                int errorCode = intent.getIntExtra("errorCode", -1);
                long userId = intent.getLongExtra("extra_userid", 0);
                TZLog.i(tag, "receive broadcast: ELRANIA_DELETE_FRIEND_RELATION_COMPLETE..."
                        + "errorCode=" + errorCode);
                dismissWaitingDialog();
                if (errorCode == 0) {
                    if (isRefreshContactView()) {
                        if (getLayoutContacts(MainElrania.this).getLayoutContactsType() == LayoutContacts.LayoutContactsType.ELRANIA) {
                            getLayoutContacts(MainElrania.this).refreshElraniaList();
                            getLayoutContacts(MainElrania.this).refreshElraniaSearchedList(userId);
                        }
                    }
                } else {
                    DialogUtil.ShowDialogForNetworkException();
                }
            } else if (intent.getAction().equals(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_MESSAGE_RECEIVED)) {
                if (isRefreshContactView()) {
                    if (getLayoutContacts(MainElrania.this).getLayoutContactsType() == LayoutContacts.LayoutContactsType.ELRANIA) {
                        getLayoutContacts(MainElrania.this).refreshElraniaList();
                    }
                }

            } else if (intent.getAction().equals(BroadcastAction.DOWNLOAD_MYPROFILE_COMPLETE)
                    || intent.getAction().equals(BroadcastAction.REFRESH_PROFILE)
                    || intent.getAction().equals(BroadcastAction.UPLOAD_HEAD_IMAGE)) {
                LayoutMore layout = getLayoutMore(MainElrania.this);
                if (layout != null) {
                    // setProfile(true) is used for downloaded, refreshed or new-head-image profile
                    // data, while the upload-list broadcast in the other receiver calls the
                    // no-argument form.
                    layout.setProfile(true);
                }
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_FRIENDLIST_HEADIMG)) {
                if (isRefreshContactView()) {
                    getLayoutContacts(MainElrania.this).setElraniaUserListViewData();
                }
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_UPLOAD_CONTACTS_PROGRESSBAR)) {
                // The counter grows only while the system contact total is non-zero. For example,
                // three broadcasts without the size extra add 3 × 20 = 60.
                if (DBGlobal.SYSTEM_CONTACTS_COUNT != 0) {
                    MainElrania.this.m_uploaded_num = MainElrania.this.m_uploaded_num
                            + intent.getIntExtra(TAG_UPLOAD_CONTACT_SIZE, 20);
                }
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_UPLOAD_FACEBOOK_PROGRESSBAR)) {
                if (Global.FACEBOOK_CONTACTS_COUNT != 0) {
                    MainElrania.this.m_uploaded_facebook_num = MainElrania.this.m_uploaded_facebook_num
                            + intent.getIntExtra(TAG_UPLOAD_FACEBOOK_SIZE, 30);
                }
            } else if (intent.getAction().equals(BroadcastAction.BEGIN_UPLOAD_FACEBOOK_PROGRESSBAR)) {
                // The upload progress bar starts only when the contacts tab is refreshable and the
                // contact list is still empty.
                if (isRefreshContactView() && ContactDataMgr.getInstance().getElraniaContactListSize() <= 0) {
                    getLayoutContacts(MainElrania.this).initProgressBar(true);
                }
            } else if (intent.getAction().equals(BroadcastAction.REFRESH_FOLLOWLIST)
                    || intent.getAction().equals(BroadcastAction.REFRESH_FRIEND_REQUEST_LIST)) {
                getLayoutContacts(MainElrania.this).refreshNewFriendsItem();
                // The flag is set first and then cleared at once if contacts is visible, and the
                // follower list is reset now. Otherwise the flag stays set and onResume does the
                // refresh.
                setNeedRefreshFollowList(MainElrania.this, true);
                if (isRefreshContactView()) {
                    setNeedRefreshFollowList(MainElrania.this, false);
                    FollowListMgr.getInstance().resetValidFollowerList();
                }

                reviewLayout();
            } else if (intent.getAction().equals(BroadcastAction.HAS_PORTED_GOOGLE_VOICE)) {
                if (isRefreshContactView()) {
                    if (getLayoutContacts(MainElrania.this).getLayoutContactsType() == LayoutContacts.LayoutContactsType.ELRANIA) {
                        getLayoutContacts(MainElrania.this).refreshElraniaList();
                    }
                }
            }

        }
    };

    private boolean isFristResume = true;

    /**
     * Each of these checks requires that the current activity's class is the main-activity class
     * from Resources and that the named tab is selected. They use currentMenuLayout, which
     * onCreate always sets.
     */
    public boolean isRefreshHistoryView() {
        if (DTApplication.getInstance().getCurrentActivity() != null
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(Resources.MAIN_ACTIVITY_CLAZZ)
                && currentMenuLayout.equals(findViewById(R.id.KeypadLayout))) {
            // History counts as visible only when the keypad manager exists and is showing its
            // history page rather than the dial pad.
            if (getLayoutKeypadManager(MainElrania.this) != null && getLayoutKeypadManager(MainElrania.this).isShowHistory()) {
                return true;
            }
        }
        return false;
    }

    public boolean isRefreshKeypadView() {
        if (DTApplication.getInstance().getCurrentActivity() != null
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(Resources.MAIN_ACTIVITY_CLAZZ)
                && currentMenuLayout.equals(findViewById(R.id.KeypadLayout))) {
            if (getLayoutKeypadManager(MainElrania.this) != null && getLayoutKeypadManager(MainElrania.this).isShowKeypad()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other checks, this one accepts any selected tab while initViewByIndex is still
     * true, so contact data loaded before the first tab switch is still bound.
     */
    public boolean isRefreshContactView() {
        if (DTApplication.getInstance().getCurrentActivity() != null
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(Resources.MAIN_ACTIVITY_CLAZZ)
                && getLayoutContacts(MainElrania.this) != null) {
            if (initViewByIndex) {
                return true;
            } else if (currentMenuLayout.equals(findViewById(R.id.ContactsLayout))) {
                return true;
            }
        }
        return false;
    }

    public boolean isRefreshMoreView() {
        if (DTApplication.getInstance().getCurrentActivity() != null
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(Resources.MAIN_ACTIVITY_CLAZZ)
                && currentMenuLayout.equals(findViewById(R.id.MoreLayout)) && getLayoutMore(MainElrania.this) != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the core library did not load, the activity finishes right away. isFinishingBySelf
        // tells the later lifecycle methods to skip their work.
        if (!DTApplication.loadCoreOK) {
            finish();
            isFinishingBySelf = true;
            return;
        }
        // Started before setContentView so tracking and preference setup run off the main thread
        // while the views inflate.
        initMethodOutOfMainThread();
        setContentView(R.layout.activity_main);
        mMainRootLayout = (RelativeLayout) findViewById(R.id.layout_main_root);
        // Registered as both main and current activity before registerReceiver and initBottom, so
        // the broadcast handlers' getCurrentActivity checks can pass from the first event.
        DTApplication.getInstance().setMainActivity(this);
        DTApplication.getInstance().setCurrentActivity(this);
        // handleRefreshUI answers event type 281 with reviewLayout.
        UIMgr.getInstance().registerActivityEvent(281, this);
        registerReceiver();
        initBottom();
        mCallBtnBig = (RelativeLayout) mBottomLayout.findViewById(R.id.keypad_call_btn_big);
        mCallBtnBigBg = (LinearLayout) mBottomLayout.findViewById(R.id.keypad_call_btn_big_bg);
        mCallBtnBigImage = (ImageView) mBottomLayout.findViewById(R.id.keypad_call_btn_big_img);
        mHistoryBtnBig = (RelativeLayout) mBottomLayout.findViewById(R.id.keypad_histroy_btn_big);
        mHistoryBtnBigImage = (ImageView) mBottomLayout.findViewById(R.id.keypad_histroy_btn_big_img);
        // The contacts layout is always built and hidden first. If the saved index is not 1–4,
        // currentLayout stays on contacts, and the setVisible below makes it visible again.
        if (layoutMap == null) {
            layoutMap = new HashMap<Integer, Layout>();
        }
        mLayoutContacts = new LayoutContacts(this);
        mLayoutContacts.setVisible(View.GONE);
        currentLayout = mLayoutContacts;
        layoutMap.put(R.id.ContactsLayout, mLayoutContacts);
        currentMenuLayout = (LinearLayout) findViewById(R.id.ContactsLayout);
        // restore the tab that was selected last time
        int lastIndex = SharedPreferencesUtil.getLastBottomLayoutIndex();
        if (lastIndex == 0) {
            mLayoutContacts.setVisible(View.VISIBLE);
        } else if (lastIndex == 1) {
            mLayoutMessage = new LayoutMessages(this);
            currentLayout = mLayoutMessage;
            layoutMap.put(R.id.MessagesLayout, mLayoutMessage);
            currentMenuLayout = (LinearLayout) findViewById(R.id.MessagesLayout);
            showFloatingEntranceInMessageTab();
        } else if (lastIndex == 2) {
            mLayoutKeypadManager = new LayoutKeypadManager(this);
            currentLayout = mLayoutKeypadManager;
            layoutMap.put(R.id.KeypadLayout, mLayoutKeypadManager);
            currentMenuLayout = (LinearLayout) findViewById(R.id.KeypadLayout);
            setStatusBarResource(R.color.keypad_general_bg);
        } else if (lastIndex == 3) {
            mlayoutNumber = new LayoutNumber(this);
            currentLayout = mlayoutNumber;
            layoutMap.put(R.id.FindLayout, mlayoutNumber);
            currentMenuLayout = (LinearLayout) findViewById(R.id.FindLayout);
        } else if (lastIndex == 4) {
            mLayoutMore = new LayoutMore(this);
            currentLayout = mLayoutMore;
            layoutMap.put(R.id.MoreLayout, mLayoutMore);
            currentMenuLayout = (LinearLayout) findViewById(R.id.MoreLayout);
        }
        // Restoring the keypad tab also restores its enlarged bottom bar with the big call or
        // history button, which matches what changeView does when the keypad tab is opened.
        if (lastIndex == 2 && mLayoutKeypadManager.isShowKeypad()) {
            showBigCallButton(true);
            resizeBottomLayout(true);
        } else if (lastIndex == 2 && mLayoutKeypadManager.isShowHistory()) {
            showBigHistoryButton(true);
            resizeBottomLayout(true);
        }
        // Shown and rebound after the branch above so that whichever Layout was restored gets the
        // same setup.
        currentLayout.setVisible(View.VISIBLE);
        currentLayout.rebindListeners();
        setNewBottmImageViewUI(currentMenuLayout);

        String phoneNum = DtAppInfo.getInstance().getMainWholePhoneNum();
        String deviceId = DtAppInfo.getInstance().getActivatedDeviceId();
        String email = DtAppInfo.getInstance().getActivatedEmail();
        // Asks about contact upload only for an account that has a phone number, device id or
        // email and has not yet answered the upload prompt. The find-friends dialog is added only
        // if the address book is not already allowed.
        if ((!phoneNum.isEmpty() || !deviceId.isEmpty() || !email.isEmpty())
                && !DtAppInfo.getInstance().isTakenActionOnAskUploadSystemContacts()) {
            if (!DtAppInfo.getInstance().isAllowedAddressBook()) {
                FindFriendsMgr.ShowDialogFindFriendsOnElrania(this, null);
            }
            ContactManager.handleUserAllowedToUploadSystemContacts(this);
        }
        ActivationManager.getInstance().queryUnverifiedEmailValidatedAfterDeviceActivated();
        Intent intent = getIntent();
        handleIntent(intent);
        AutoDeleteAlarmMgr.getInstance().CreateAutoDeleteAlarm(this);
        // The maintenance dialog is delayed by 500 ms on the main thread, so it appears after the
        // first layout pass instead of during onCreate.
        if (AppConnectionManager.getInstance().isServerMaintenance()) {
            DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showServerMaintenanceDialog(AppConnectionManager.getInstance().getRemainTime());
                }
            }, 500);
        }
        if (!SharedPreferenceUtilVariousStatus.getIsUserNewRegister()) {
            UtilSecretary.secretaryNewUserRewardCredit();
            ElraniaTipsUtil.getInstance().ShowHowToUseElraniaTipsLocal();
            // posted once: the new user's welcome steps are done
            SharedPreferenceUtilVariousStatus.setIsUserNewRegister(true);
            SharedPreferenceUtilVariousStatus.setFirstShowWelcomeSecretary(true);
        }
        // Registered before CheckPermissionEvent is posted below, so this activity's own
        // subscriber receives it and starts checkOtherPermissions.
        EventBus.getDefault().register(this);
        showMissedCall(intent);
        changeViewToChatForSecretaryDialog(intent);
        handleIfNeedGoKeyPadForUnBindUser(intent);
        checkShowPrivacyDialog();
        ApplyPhoneFreeChanceMgr.getInstacnce().canShowApplyPhoneDialog(this);
        VideoRewardGATimer.getInstance().checkNeedStartVideoRewardTimer();
        // Both receivers are stored in fields so onDestroy can unregister them with the other
        // three.
        registerReceiver(mHandsetPlugReceiver = new HandsetPlugReceiver(), new IntentFilter("android.intent.action.HEADSET_PLUG"));
        // The screen turning off locks the app (DTActivity.handleScreenOffEvent) when password protection is on.
        registerReceiver(mScreenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new ScreenOffEvent());
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // Queues a DelayHandler message with arg1 5 after DELAY_TIME milliseconds; DelayHandler
        // takes action only for arg1 1.
        stratDispatchInitOnCreate();
        EventBus.getDefault().post(new CheckPermissionEvent());
        // Expects getUserID to hold a decimal number; Long.parseLong throws NumberFormatException
        // for any other string.
        updateTZTrackerWithUserId(Long.parseLong(DtAppInfo.getInstance().getUserID()));
        PushHelper.INSTANCE.gotoPushPage(this);
    }

    /**
     * Passes the user id to the analytics event manager's builder so later analytics events carry
     * it.
     */
    private void updateTZTrackerWithUserId(long userId) {
        new com.dt.client.android.analytics.DTEventManager.Builder(getApplication()).setUserId(userId);
    }

    private void performEventAction() {
        DTEventManager.getInstance().performLocalAction(this);
    }

    /**
     * Switches the visible tab. Page tracking and per-tab side effects run before the same-tab
     * check, so tapping the selected tab still tracks and refreshes but stops before any view
     * swap.
     */
    public void changeView(LinearLayout layout) {
        if (layout == null) {
            return;
        }

        checkAndSetLanguage();

        if (layout.getId() == R.id.ContactsLayout) {
            EventTracker.getInstance().trackPage(String.format("%s[%s]", tag, "LayoutContacts"));
        } else if (layout.getId() == R.id.KeypadLayout) {
            EventTracker.getInstance().trackPage(String.format("%s[%s]", tag, "LayoutKeypad"));
        } else if (layout.getId() == R.id.MessagesLayout) {
            EventTracker.getInstance().trackPage(String.format("%s[%s]", tag, "LayoutMessages"));
            AppSeeUtil.addMessageManageEvent();
            checkAndShowEarnCreditsDialog();
        } else if (layout.getId() == R.id.FindLayout) {
            EventTracker.getInstance().trackPage(String.format("%s[%s]", tag, "LayoutNumber"));
            // Opening the find tab clears the point-system enter flag and requests the point
            // summary and lottery list. It also retries failed subscription deliveries, and any
            // exception from that retry is only printed.
            SharedPreferencesUtilForPoint.setEnterShowNeeded(false);
            // The point-entrance event is tracked only when the find tab's layout is already
            // cached and the point system is open, so the first creation of the tab is not
            // tracked.
            if (layoutMap != null && layoutMap.containsKey(layout.getId())
                    && layoutMap.get(layout.getId()) instanceof LayoutNumber && PointManager.getInstance().isPointSystemOpen()) {
                EventTracker.getInstance().trackEventKey("point_system", ChatTraceHelper.POINT_SHOW_ENTRANCE);
            }

            PointManager.getInstance().requestPointSummary();

            GameManager.getInstance().getLotteryList(null);
            try {
                gpBillingManager.retryDeliverFailedSubsOrder(DTApplication.getInstance().getCurrentActivity(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (layout.getId() == R.id.MoreLayout) {
            EventTracker.getInstance().trackPage(String.format("%s[%s]", tag, "LayoutMore"));
        }

        if (layout.equals(currentMenuLayout)) {
            return;
        } else {
            // leaving the history page marks all missed calls as read
            if (currentMenuLayout.equals(findViewById(R.id.KeypadLayout))) {
                if (null != mLayoutKeypadManager) {
                    if (mLayoutKeypadManager.isShowHistory()) {
                        ToolsForNotification.cancelCallForwardNotifyNotification();
                        UnreadMgr.getInstance().clearAllMissedCalls();
                        MultipleDeviceSyncManager.getInstance().syncReadAllMissedCall();
                    }
                }
            }

            // With a call in progress, opening the keypad tab while its tag is 2 (set by
            // changeToActiveCallState(true)) opens the call screen instead, and the tab does not
            // change.
            if (layout.equals(findViewById(R.id.KeypadLayout))
                    && DTCallManager.getInstance().getCurrentCall() != null) {
                setStatusBarResource(R.color.keypad_general_bg);

                if (layout.getTag() != null && ((Integer) layout.getTag()).intValue() == 2) {
                    DTCallManager.getInstance().startCallActivityForMain();
                    return;
                }
            } else {
                // Every tab other than the keypad uses the top-bar background for the status bar;
                // the keypad with a live call uses the keypad colour.
                setStatusBarResource(R.drawable.bg_topbar);
            }
        }
        // Icons are swapped before currentMenuLayout changes, because resetOldBottmImageViewUI
        // needs the old tab view.
        setNewBottmImageViewUI(layout);
        resetOldBottmImageViewUI(currentMenuLayout);
        if (currentLayout != null) {
            currentLayout.setVisible(View.GONE);
        }
        Layout oldLayout = currentLayout;
        currentLayout = layoutMap.get(layout.getId());
        // Leaving the keypad area clears history's from-call flag, so a later visit does not
        // behave as if it came straight from a call.
        if (!(currentLayout instanceof LayoutKeypadManager)) {
            if (null != mLayoutKeypadManager) {
                mLayoutKeypadManager.getLayoutHistory().setIsFromCall(false);
            }
        }

        // A tab opened for the first time has no cached Layout, so it is built here and stored in
        // layoutMap.
        if (currentLayout == null) {
            initLayoutForNull(layout);
        }

        if (layout.equals(findViewById(R.id.FindLayout))) {
            if (currentLayout != null && currentLayout instanceof LayoutNumber) {
                PhoneNumberViewManager.getInstance().setPrivateNumberLayout(MainElrania.this);
                ((LayoutNumber) currentLayout).refreshLotteryView();
            }
        } else if (layout.equals(findViewById(R.id.MoreLayout))) {
            if (currentLayout != null && currentLayout instanceof LayoutMore) {
                mLayoutMore.changeViewToLayoutMore();
            }
        } else if (layout.equals(findViewById(R.id.ContactsLayout))) {
            if (currentLayout != null && currentLayout instanceof LayoutContacts) {
                // The first visit to contacts runs the contacts-permission guide once. Later
                // visits go straight to the post-permission step.
                if (!PermissionRequestHelper.INSTANCE.isContactsGuideInMainShow()) {
                    checkContactsPermission();
                    PermissionRequestHelper.INSTANCE.setContactsGuideInMainShow(true);
                } else {
                    goContinueAfterCheckPermission();
                }
            }
        }
        // Updated before reviewLayout and setActivityType, which both read it to pick the badges
        // and the saved index.
        currentMenuLayout = layout;

        reviewLayout();
        if (currentLayout != null) {
            currentLayout.setVisible(View.VISIBLE);
            // On the keypad tab, the big call button goes with the dial pad and the big history
            // button with the history page, and the bottom bar is doubled. The bar is halved again
            // only when leaving the keypad, so increases and decreases stay paired.
            if (layout.equals(findViewById(R.id.KeypadLayout))) {
                if (null != mLayoutKeypadManager) {
                    if (mLayoutKeypadManager.isShowKeypad()) {
                        if (mLayoutKeypadManager.getLayoutKeypad() != null) {
                            mLayoutKeypadManager.getLayoutKeypad().checkNetWorkConnectStatus();
                        }
                        showBigCallButton(true);
                        showBigHistoryButton(false);
                        resizeBottomLayout(true);
                    } else if (mLayoutKeypadManager.isShowHistory()) {
                        showBigCallButton(false);
                        showBigHistoryButton(true);
                        resizeBottomLayout(true);
                    }
                }

            } else {
                if (oldLayout instanceof LayoutKeypadManager) {
                    showBigCallButton(false);
                    showBigHistoryButton(false);
                    resizeBottomLayout(false);
                } else if (currentLayout instanceof LayoutMessages) {
                    mLayoutMessage.checkShouldHideBanner();
                }
            }
        }
        // From here on, isRefreshContactView depends on the contacts tab being selected.
        initViewByIndex = false;
        setActivityType();
        showGetFreePhoneIfNeed(layout);
        // The keypad guide and onVisible run only after the keypad tab is shown and its dial-pad
        // view exists.
        if (layout.equals(findViewById(R.id.KeypadLayout))) {
            if (null != mLayoutKeypadManager && mLayoutKeypadManager.getLayoutKeypad() != null) {
                checkAndStartKeypadGuideActivity();
                mLayoutKeypadManager.getLayoutKeypad().onVisible();
            }
        }
    }

    /**
     * Doubles or halves the bottom-bar height in place. Calls must be paired: 56 px grows to 112
     * and shrinks back to 56, while two increases in a row give 224. The keypad manager then
     * repositions its content to match the new bar.
     */
    public void resizeBottomLayout(boolean isIncrease) {
        if (mBottomLayout != null && isIncrease) {
            ViewGroup.LayoutParams params = mBottomLayout.getLayoutParams();
            params.height *= 2;
            mBottomLayout.setLayoutParams(params);
        } else if (mBottomLayout != null && !isIncrease) {
            ViewGroup.LayoutParams params = mBottomLayout.getLayoutParams();
            params.height /= 2;
            mBottomLayout.setLayoutParams(params);
        }

        if (null != mLayoutKeypadManager) {
            mLayoutKeypadManager.refreshLayoutPlace();
        }
    }

    /**
     * Shows at most one keypad introduction. Nothing runs until the free-mode info has been
     * fetched. In free mode with the out-call intro pending, the guide view is shown; otherwise a
     * pending guide-view flag wins; otherwise, with no active call, the
     * IntroducingElraniaCallActivity screen opens. Each path clears the intro flag in memory and
     * in preferences.
     */
    private void checkAndStartKeypadGuideActivity() {
        if (!FreeModeManager.INSTANCE.isFreeModeInfoRequestFinished()) {
            TZLog.d(tag, "hasn't fetch free mode info");
            return;
        }

        if (FreeModeManager.INSTANCE.isFreeMode() && DtAppInfo.getInstance().isShowIntroducingElraniaOutCall()) {
            NewUserGuideManager.INSTANCE.showKeypadGuideView(MainElrania.this);
            NewUserGuideManager.INSTANCE.setShowGuideViewInKeypadPage(false);
            SharedPreferencesUtil.SaveIntroducingElraniaOutCall();
            DtAppInfo.getInstance().setShowIntroducingElraniaOutCall(false);
        } else {
            if (NewUserGuideManager.INSTANCE.getShowGuideViewInKeypadPage()) {
                NewUserGuideManager.INSTANCE.showKeypadGuideView(MainElrania.this);
                NewUserGuideManager.INSTANCE.setShowGuideViewInKeypadPage(false);
                DtAppInfo.getInstance().setShowIntroducingElraniaOutCall(false);
                SharedPreferencesUtil.SaveIntroducingElraniaOutCall();
            } else {
                if (DtAppInfo.getInstance().isShowIntroducingElraniaOutCall()) {
                    if (DTCallManager.getInstance().getCurrentCall() == null) {
                        SharedPreferencesUtil.SaveIntroducingElraniaOutCall();
                        DtAppInfo.getInstance().setShowIntroducingElraniaOutCall(false);
                        startActivity(new Intent(this, IntroducingElraniaCallActivity.class));
                    }
                }
            }
        }
    }

    /**
     * End of the other-permissions step, which leads on to the post-permission step.
     */
    private void checkContacts() {
        goContinueAfterCheckPermission();
    }

    /**
     * Shows the contacts guide before asking the system. Agreeing requests read and write
     * contacts; declining skips straight to the post-permission step.
     */
    private void checkContactsPermission() {
        String[] permissionsContacts = new String[] {
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        };
        RequestContactsUtilKt.requestContactsGuide(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean allow) {
                if (allow) {
                    requestContactsPermission(permissionsContacts);
                } else {
                    goContinueAfterCheckPermission();
                }
                return null;
            }
        });
    }

    /**
     * Picks the startup permission set by platform. The new permission model asks for
     * notifications, phone state and phone numbers; Android 11 (R) and above asks for storage,
     * phone state and phone numbers; older versions ask for storage and phone state. If no guide
     * dialog may be shown, the chain jumps to the final step without asking for anything.
     */
    private void checkOtherPermissions() {
        String[] permissions;
        if (PermissionHelper.isNewPermissionModel()) {
            permissions = new String[] {
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_NUMBERS
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_NUMBERS
            };
        } else {
            permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };
        }

        if (PermissionRequestHelper.INSTANCE.canShowPermissionDialog()) {
            final String[] requestPermissions = permissions;
            // Agreeing in the guide requests the permissions; skipping moves on to the contacts
            // step. Both paths end in goContinueAfterCheckPermission.
            runWithPermissionWithGuide(permissions, new PermissionGuideDialog.PermissionGuideListener() {
                @Override
                public void guideAgree() {
                    requestOtherPermissions(requestPermissions);
                }

                @Override
                public void guideSkip() {
                    checkContacts();
                }
            });
        } else {
            goContinueAfterCheckPermission();
        }

    }

    /**
     * Whether the request is granted or denied, the chain continues. A grant also reloads contacts
     * on a named background thread so the main thread is not blocked.
     */
    private void requestContactsPermission(String[] permissions) {
        boolean ret = this.runWithPermission("mainenter", true, permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onSuccess(PermissionHelper.PermissionResult result) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                DTApplication.getInstance().reloadContacts();
                            }
                        }, "main_elrania_reload_contacts").start();
                        goContinueAfterCheckPermission();
                    }

                    @Override
                    public void onFail(PermissionHelper.PermissionResult result, boolean neverAskStatus) {
                        goContinueAfterCheckPermission();
                    }
                });

        // When runWithPermission returns true, the next step is also called directly here, in
        // addition to any callback path.
        if (ret) {
            goContinueAfterCheckPermission();
        }
    }

    /**
     * Success and failure both go on to the contacts step, so a denial never stops the chain.
     */
    private void requestOtherPermissions(String[] permissions) {
        boolean ret = this.runWithPermission("mainenter", true, permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onSuccess(PermissionHelper.PermissionResult result) {
                        checkContacts();
                    }

                    @Override
                    public void onFail(PermissionHelper.PermissionResult result, boolean neverAskStatus) {
                        checkContacts();
                    }
                });

        if (ret) {
            checkContacts();
        }
    }

    /**
     * Final step of every permission path. It runs pending event actions, records when the
     * main-page permission step finished, and shows the new-user welcome dialog if
     * NewUserGuideManager allows it.
     */
    private void goContinueAfterCheckPermission() {
        TZLog.i(tag, "check new user guide dialog");
        performEventAction();
        NewUserGuideManager.INSTANCE.setAllowPermissionInMainPageTimeStamp(System.currentTimeMillis());
        if (NewUserGuideManager.INSTANCE.canShowUserGuideDialog()) {
            TZLog.i(tag, "show guide dialog when permission request finish");
            new NewUserWelcomeDialog(MainElrania.this).show();
        }
    }

    /**
     * One-shot: the force flag is cleared before the tab check, so if the keypad tab is selected
     * at this moment the dialog is dropped, not deferred. The credit check's callback may run off
     * the main thread, hence runOnUiThread.
     */
    public void checkNeedShowFreeChanceDialog() {
        if (SharedPreferencesUtil.needForceShowFreeNumberDialog()) {
            SharedPreferencesUtil.setForceShowFreeNumberDialogFlag(false);
            if (!currentMenuLayout.equals(findViewById(R.id.KeypadLayout))) {
                NewRegisterCreditRemainMgr.checkCredit(MainElrania.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GetFreeChanceDialogManager.INSTANCE.show(MainElrania.this);
                            }
                        });
                        return null;
                    }
                });

            }
        }
    }

    /**
     * Registers the three receivers. An action works only if it is in the filter here and also has
     * a matching branch in that receiver's if-chain. All three are unregistered in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.APP_LOGIN_SUCCESS);
        filter.addAction(BroadcastAction.APP_DISCONNECTED);
        filter.addAction(BroadcastAction.APP_CONNECTING);
        filter.addAction(BroadcastAction.APP_CONNECT_FAILED);
        filter.addAction(BroadcastAction.APP_LOGING);
        registerReceiver(mReceiverForLogin, filter);

        IntentFilter contactFilter = new IntentFilter();
        contactFilter.addAction(BroadcastAction.REFRESH_FOLLOWLIST);
        contactFilter.addAction(BroadcastAction.REFRESH_FRIEND_REQUEST_LIST);
        contactFilter.addAction(BroadcastAction.CONTACT_REFRESH_COMPLETE);
        contactFilter.addAction(BroadcastAction.ELRANIA_CHANGE_NICK_COMPLETE);
        contactFilter.addAction(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE);
        contactFilter.addAction(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_MESSAGE_RECEIVED);
        contactFilter.addAction(BroadcastAction.ELRANIA_REFRESH_COMPLETE);
        contactFilter.addAction(BroadcastAction.GROUP_REFRESH_COMPLETE);
        contactFilter.addAction(BroadcastAction.DOWNLOAD_MYPROFILE_COMPLETE);
        contactFilter.addAction(BroadcastAction.REFRESH_PROFILE);
        contactFilter.addAction(BroadcastAction.BEGIN_UPLOAD_FACEBOOK_PROGRESSBAR);
        contactFilter.addAction(BroadcastAction.REFRESH_RECEND_CALL_LIST);
        contactFilter.addAction(BroadcastAction.HAS_PORTED_GOOGLE_VOICE);
        contactFilter.addAction(BroadcastAction.CONTACT_FORCE_REFRESH);
        contactFilter.addAction(BroadcastAction.REFRESH_FRIENDLIST_HEADIMG);
        contactFilter.addAction(BroadcastAction.UPLOAD_HEAD_IMAGE);
        contactFilter.addAction(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE);
        contactFilter.addAction(BroadcastAction.REFRESH_UPLOAD_CONTACTS_PROGRESSBAR);
        contactFilter.addAction(BroadcastAction.REFRESH_UPLOAD_FACEBOOK_PROGRESSBAR);
        registerReceiver(mReceiverForContact, contactFilter);

        IntentFilter mainFilter = new IntentFilter();
        mainFilter.addAction(BroadcastAction.CALL_ENDED);
        mainFilter.addAction(BroadcastAction.START_CALL);
        mainFilter.addAction(BroadcastAction.REFRESH_UNREAD_NUM);
        mainFilter.addAction(BroadcastAction.REFRESH_HISTORY_CALL_NUM);
        mainFilter.addAction(BroadcastAction.MY_PROFILE_CHANGED_NOTIFICATION);
        mainFilter.addAction(BroadcastAction.UNREGISTER_SECOND_PHONENUMBER_SUCCESS_NOTIFICATION);
        mainFilter.addAction(BroadcastAction.REFRESH_HISOTRY);
        mainFilter.addAction(BroadcastAction.ACTION_TIMEZONE_CHANGED);
        mainFilter.addAction(BroadcastAction.REFRESH_SUPEROFFERWALL);
        mainFilter.addAction(BroadcastAction.PHONENUMBER_NOT_EXIST);
        mainFilter.addAction(BroadcastAction.REFRESH_CONVERSATION_MEMBER_CHANGED);
        mainFilter.addAction(BroadcastAction.REFRESH_MESSAGES_LIST);
        mainFilter.addAction(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI);
        mainFilter.addAction(BroadcastAction.GET_BALANCE_SUCCESS);
        mainFilter.addAction(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS);
        mainFilter.addAction(BroadcastAction.MORE_CLEAR_HISTORY_DISMISS_PROGRESS_WAIT_DIALOG);
        mainFilter.addAction(BroadcastAction.MORE_CLEAR_HISTORY_SHOW_PROGRESS_WAIT_DIALOG);
        mainFilter.addAction(BroadcastAction.REFRESH_GROUP_CONVERSATION_STATE);
        mainFilter.addAction(BroadcastAction.REFRESH_FRIEND_REQUEST_NEW_BADGE);

        mainFilter.addAction(BroadcastAction.MY_PROFILE_CHANGED_NOTIFICATION);
        mainFilter.addAction(BroadcastAction.UNREGISTER_SECOND_PHONENUMBER_SUCCESS_NOTIFICATION);
        mainFilter.addAction(BroadcastAction.ACTIVATE_PHONE_NUMBER_LATER);
        mainFilter.addAction(BroadcastAction.SWITCH_SWITCHER_STATUS_TO_LOCAL);
        mainFilter.addAction(BroadcastAction.SWITCH_SWITCHER_STATUS_TO_INTERNETCALL);

        mainFilter.addAction(BroadcastAction.NETWORK_QUALITY_UPDATE);
        mainFilter.addAction(BroadcastAction.CALLER_ID_CHINA);
        mainFilter.addAction(BroadcastAction.APP_ENTER_BACKGROUND);

        mainFilter.addAction(BroadcastAction.UPLOAD_PRIVATE_PHONE_LIST_OK);

        mainFilter.addAction(BroadcastAction.GET_INTE_TOPUP_ENABLE_SUCCESSFUL);

        registerReceiver(mBroadcastReceiver, mainFilter);

        IntentFilter filterFreeCallEndShowAd = new IntentFilter();
        filterFreeCallEndShowAd.addAction("me.elrania.app.im.free_call_end_show_ad");
    }

    /**
     * Rebinds the messages list only while the main activity is current, the messages tab is
     * selected and its layout exists.
     */
    public void refreshMessageView() {
        if (DTApplication.getInstance().getCurrentActivity() != null
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(Resources.MAIN_ACTIVITY_CLAZZ)
                && currentMenuLayout.equals(findViewById(R.id.MessagesLayout))) {
            if (mLayoutMessage != null) {
                mLayoutMessage.rebindListeners();
            }

        }
    }

    /**
     * Same visibility rule as refreshMessageView, but only the message tab's ad banner is
     * refreshed.
     */
    public void refreshMessageAd() {
        if (DTApplication.getInstance().getCurrentActivity() != null
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(Resources.MAIN_ACTIVITY_CLAZZ)
                && currentMenuLayout.equals(findViewById(R.id.MessagesLayout))) {
            if (mLayoutMessage != null) {
                mLayoutMessage.refreshAdBanner();
            }
        }
    }

    private void test() {
    }

    /**
     * Builds the Layout for a tab with no cache entry and stores it in layoutMap. The contacts
     * branch only reads the cache, because contacts is created in onCreate. The keypad manager is
     * built only if no instance exists yet.
     */
    public void initLayoutForNull(LinearLayout layout) {
        if (layout.equals(findViewById(R.id.ContactsLayout))) {
            currentLayout = layoutMap.get(R.id.ContactsLayout);
        } else if (layout.equals(findViewById(R.id.KeypadLayout))) {
            if (mLayoutKeypadManager == null) {
                mLayoutKeypadManager = new LayoutKeypadManager(this);
                currentLayout = mLayoutKeypadManager;
            }
        } else if (layout.equals(findViewById(R.id.MessagesLayout))) {
            mLayoutMessage = new LayoutMessages(this);
            currentLayout = mLayoutMessage;
            showFloatingEntranceInMessageTab();
        } else if (layout.equals(findViewById(R.id.FindLayout))) {
            mlayoutNumber = new LayoutNumber(this);
            currentLayout = mlayoutNumber;
        } else if (layout.equals(findViewById(R.id.MoreLayout))) {
            mLayoutMore = new LayoutMore(this);
            currentLayout = mLayoutMore;
        }
        layoutMap.put(layout.getId(), currentLayout);
    }

    /**
     * Casts currentLayout to LayoutMessages, so it may only be called right after currentLayout is
     * set to the messages layout. The extend-number entrance takes priority over the earn-credits
     * entrance.
     */
    private void showFloatingEntranceInMessageTab() {
        if (FreeModeManager.INSTANCE.canDisplayExtendNumberPeriodEntrance()) {
            LayoutMessages layout = ((LayoutMessages) currentLayout);
            layout.showExtendFreeNumberPeriodEntrance();
        } else if (NewUserGuideManager.INSTANCE.canShowEarnCreditsEntrance()) {
            ((LayoutMessages) currentLayout).showEarnCreditsEntrance();
        }
    }

    /**
     * Starts the contacts progress bar with false, while the upload broadcast handler passes true.
     */
    public void initContactLayoutProgressBar() {
        mLayoutContacts.initProgressBar(false);
    }

    /**
     * Calling, connected, reconnecting, disconnected and answering all count as an active call.
     * With any of them, the keypad tab shows the call animation; with no call or any other state,
     * it shows the normal keypad tab.
     */
    private void IsChangeKeypadBg() {
        DTCall call = DTCallManager.getInstance().getCurrentCall();
        if ((call != null)
                && (call.getCallState() == DTCall.CallState.CALLING || call.isCallConnected()
                || call.getCallState() == DTCall.CallState.RECONNECTING
                || call.getCallState() == DTCall.CallState.DISCONNECTED || call.getCallState() == DTCall.CallState.ANSWERING)) {
            changeToActiveCallState(true);
        } else {
            changeToActiveCallState(false);
        }
    }

    public ViewGroup getBottomLayout() {
        return mBottomLayout;
    }

    public ImageView getCallButton(){
        return mCallBtnBigImage;
    }

    public LinearLayout getCallButtonBg(){
        return mCallBtnBigBg;
    }

    public ImageView getHistoryButton(){
        return mHistoryBtnBigImage;
    }

    /**
     * Relies on the keypad tab's child order: 0 is the icon container, 1 the label, 2 the animated
     * call image. The tag is set to 2 for an active call and 1 otherwise, and changeView reads it
     * to decide whether to open the call screen.
     */
    private void changeToActiveCallState(boolean flag) {
        LinearLayout view = (LinearLayout) findViewById(R.id.KeypadLayout);
        if (view == null) {
            return;
        }
        if (flag) {
            view.setTag(2);
            RelativeLayout layoutTop = (RelativeLayout) view.getChildAt(0);
            layoutTop.setVisibility(View.GONE);
            TextView tv = (TextView) view.getChildAt(1);
            tv.setVisibility(View.GONE);
            ImageView ivActiveCall = (ImageView) view.getChildAt(2);
            ivActiveCall.setVisibility(View.VISIBLE);
            callingAnimation = (AnimationDrawable) ivActiveCall.getDrawable();
            callingAnimation.start();
        } else {
            view.setTag(1);
            RelativeLayout layoutTop = (RelativeLayout) view.getChildAt(0);
            layoutTop.setVisibility(View.VISIBLE);
            TextView tv = (TextView) view.getChildAt(1);
            tv.setVisibility(View.VISIBLE);
            ImageView ivActiveCall = (ImageView) view.getChildAt(2);
            ivActiveCall.setVisibility(View.GONE);
            ImageView ivKeypad = (ImageView) layoutTop.getChildAt(0);
            // When restoring the icon, the selected or unselected version is chosen from whether
            // the keypad tab is currently selected.
            if (currentMenuLayout.equals(findViewById(R.id.KeypadLayout))) {
                ivKeypad.setImageResource(R.drawable.icon_menu_keypad_s);
            } else {
                ivKeypad.setImageResource(R.drawable.icon_menu_keypad);
            }
            tv.setText(R.string.title_bottom_keypad);
            tv.setVisibility(View.VISIBLE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DTApplication.getInstance()
                            .getResources()
                            .getDimension(R.dimen.keypad_active_call_normal_textsize));
            if (callingAnimation != null && callingAnimation.isRunning()) {
                callingAnimation.stop();
                callingAnimation = null;
            }
        }
    }

    /**
     * A dot is a fixed 8 dp square; a count badge is at least 15 dp and otherwise wraps its text.
     */
    private void setFindBadgeBtnLayoutParams(boolean showDotOnly) {
        int dpSize = showDotOnly ? 8 : 15;
        int btnSize = showDotOnly ? DensityUtils.dpToPx(this, 8) : ViewGroup.LayoutParams.WRAP_CONTENT;
        findBadgeBtn.setMinWidth(DensityUtils.dpToPx(this, dpSize));
        findBadgeBtn.setMinHeight(DensityUtils.dpToPx(this, dpSize));
        ViewGroup.LayoutParams params = findBadgeBtn.getLayoutParams();
        params.width = btnSize;
        params.height = btnSize;
        findBadgeBtn.setLayoutParams(params);
    }

    /**
     * The number badge is only ever 0 or 1: it shows 1 if either first-country promotion or an
     * expiring-number alert applies. handleWhetherShowNumberDot then decides whether a bare dot
     * replaces it.
     */
    public void setFindBadge() {
        int badgeNum = 0;
        if (PhoneNumberViewManager.isShowAmericaFirstInBadge()
                || PrivatePhoneNumberManager.getInstance().isShowExpiringNumberAlertBadge()) {
            badgeNum = 1;
        }
        findBadgeBtn.setVisibility(badgeNum > 0 ? View.VISIBLE : View.GONE);
        if (findBadgeBtn.getVisibility() == View.VISIBLE) {
            setFindBadgeBtnLayoutParams(false);
            findBadgeBtn.setText("" + badgeNum);
        }

        handleWhetherShowNumberDot();
        // The dot is shown only when handleWhetherShowNumberDot saved true, which needs the count
        // badge to be hidden at that moment.
        if (SharedPreferencesUtil.getBooleanByName("need_show_number_tab_dot")) {
            setFindBadgeBtnLayoutParams(true);
            findBadgeBtn.setVisibility(View.VISIBLE);
            findBadgeBtn.setText("");
        }

    }

    /**
     * Recomputes the number-tab dot flag from scratch: it is cleared first and set only if the
     * user never entered the number tab, a social-number item exists, the number tab is not
     * current, and the count badge is hidden.
     */
    private void handleWhetherShowNumberDot() {
        TZLog.i("handleWhetherShowNumberDot", "handleWhetherShowNumberDot");
        SharedPreferencesUtil.saveNameValuePair("need_show_number_tab_dot", false);
        if (SharedPreferencesUtil.getBooleanByName("user_has_enter_number_tab")) {
            TZLog.i("handleWhetherShowNumberDot", "hasEnterNumberTab");
            return;
        }
        if (!PhoneNumberCountryExtendHelper.INSTANCE.getCanShowSocialNumber()) {
            TZLog.i("handleWhetherShowNumberDot", "no social number item");
            return;
        }
        if (currentLayout != null && currentLayout instanceof LayoutNumber) {
            TZLog.i(tag, "current select tab is number tab,do not show dot");
            return;
        }
        TZLog.i("handleWhetherShowNumberDot", "hasEnterNumberTab111111111111");
        if (findBadgeBtn != null && findBadgeBtn.getVisibility() != View.VISIBLE) {
            SharedPreferencesUtil.saveNameValuePair("need_show_number_tab_dot", true);
        }
    }

    @Override
    public void handleEvent(int eventType, Object data) {

    }

    @Override
    public void handleRefreshUI(int eventType, Object data) {
        if (eventType == 281) {
            reviewLayout();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DTApplication.getInstance().setNeedToLock(true);
            DTApplication.getInstance().setPassed(false);
            DTApplication.getInstance().setIsInBackgroundForProtection(true);

            for(Activity act : DTActivity.getActivityList()) {
                if(act instanceof PasswordLoginActivity) {
                    act.finish();
                }
            }

            currentLayout.backView();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (Global.CurActivityType == DTActivityType.ACTIVITY_TYPE_CONTACT) {
                showContactMenu();
            } else if (Global.CurActivityType == DTActivityType.ACTIVITY_TYPE_KEYPAD) {
                showCallMenu();
            }

        }

        return false;
    }

    /**
     * Position 0 opens friend search and position 1 opens invite without bonus. The popup is
     * placed 3 px above the bottom bar's current height, or 3 px if the bar is missing.
     */
    private void showContactMenu() {

        String[] items = {
                getResources().getString(R.string.contacts_find_add),
                getResources().getString(R.string.more_invite),

        };

        PopupMenu menu = new PopupMenu(this);
        menu.addItems(items, new int[] {
                R.drawable.icon_more_add4, R.drawable.icon_more_invite4
        });
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                case 0:
                    startActivity(new Intent(MainElrania.this, ContactsFindFriends.class));
                    break;

                case 1:
                    EventTracker.getInstance().trackEvent("InviteFirstActivity", "[5]",
                            "[NoBonus]");
                    InviteFirstActivity.start(MainElrania.this, false);
                    break;
                }
                menu.dismiss();
            }
        });
        int bottomHeight = mBottomLayout != null ? mBottomLayout.getHeight() : 0;

        menu.showLocation(mMainRootLayout, Gravity.LEFT, bottomHeight + 3);
    }

    /**
     * Position 0 opens get-credits and position 1 opens call settings. The offset comes from the
     * contacts tab's height plus 3 px rather than from the whole bar.
     */
    private void showCallMenu() {

        String[] items = {
                getResources().getString(R.string.more_get_credits),
                getResources().getString(R.string.more_call_settings_title)

        };

        final PopupMenu menu = new PopupMenu(this);
        menu.addItems(items, new int[] {
                R.drawable.icon_more_credits4, R.drawable.icon_more_setting4

        });
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                case 1:
                    startActivity(new Intent(MainElrania.this, MoreCallSettingActivity.class));
                    break;
                case 0:
                    startActivity(new Intent(MainElrania.this, GetCreditsActivity.class));
                    break;
                }
                menu.dismiss();
            }
        });
        int contactH = 0;
        if (mBottomLayout != null) {
            View view = (LinearLayout) mBottomLayout.findViewById(R.id.ContactsLayout);
            if (view != null) {
                contactH = view.getHeight();
            }
        }
        menu.showLocation(mMainRootLayout, Gravity.LEFT, contactH + 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFinishingBySelf) {
            return;
        }
        if (isFristResume) {
            isFristResume = false;
        } else if (GoogleRateUtil.getNeedShowRateScene() != GoogleRateUtil.RateScene.DEFAULT && GoogleRateUtil.checkIsCanShowRateDialog()) {

            RateDialogShowConfig rateDialogShowConfig = AppConfigClientHelper.INSTANCE.getRateDialogShowConfig();
            if (rateDialogShowConfig == null) {
                TZLog.i(tag, "get cms rate dialog config error");
                return;
            }
            String userActivateCountry = DtAppInfo.getInstance().getActivateCountryIsoCode();
            List<String> countryList = rateDialogShowConfig.getRateCountry();

            // The rate config allows a country when its list is exactly ["ALL"] (any case) or
            // contains the user's activation country. For example, ["US","GB"] with activation
            // country "US" passes, while "FR" logs and returns.
            if ((countryList.size() == 1 && countryList.get(0).equalsIgnoreCase("ALL")) || countryList.contains(userActivateCountry)) {
                GoogleRateUtil.RateScene needShowRateScene = GoogleRateUtil.getNeedShowRateScene();
                List<RateDialogCanShowBySceneConfig> sceneConfigList = rateDialogShowConfig.getRateDialogSceneConfig();
                // Maps the pending scene to a config scene number: callQuality is 1, getCodeText
                // is 2 and getFreeNumber is 3. The prompt is shown only if some config entry has
                // that scene with canShow 1. Every return in this block also skips the rest of
                // onResume on this resume.
                if (needShowRateScene == GoogleRateUtil.RateScene.callQuality) {
                    boolean canShow = false;
                    for (RateDialogCanShowBySceneConfig sceneConfig : sceneConfigList) {
                        if (sceneConfig.getScene() == 1 && sceneConfig.getCanShow() == 1) {
                            canShow = true;
                            break;
                        }
                    }
                    if (!canShow) {
                        return;
                    }
                    TZLog.i(tag, "show rate dialog case call quality");

                } else if (needShowRateScene == GoogleRateUtil.RateScene.getCodeText) {
                    boolean canShow = false;
                    for (RateDialogCanShowBySceneConfig sceneConfig : sceneConfigList) {
                        if (sceneConfig.getScene() == 2 && sceneConfig.getCanShow() == 1) {
                            canShow = true;
                            break;
                        }
                    }
                    if (!canShow) {
                        return;
                    }
                    TZLog.i(tag, "show rate dialog case get code text");
                } else if (needShowRateScene == GoogleRateUtil.RateScene.getFreeNumber) {
                    boolean canShow = false;
                    for (RateDialogCanShowBySceneConfig sceneConfig : sceneConfigList) {
                        if (sceneConfig.getScene() == 3 && sceneConfig.getCanShow() == 1) {
                            canShow = true;
                            break;
                        }
                    }
                    if (!canShow) {
                        return;
                    }
                    TZLog.i(tag, "show rate dialog case get free number");
                } else {
                    return;
                }

                final GoogleRateUtil.RateScene scene = GoogleRateUtil.getNeedShowRateScene();
                // The scene is copied and reset to DEFAULT before the dialog is shown, so one
                // trigger gives at most one prompt.
                GoogleRateUtil.setNeedShowRateScene(GoogleRateUtil.RateScene.DEFAULT);
                CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.tips), getString(R.string.rate_ask_tips), null,
                        getString(R.string.rate_ask_not_really), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastUtil.showMessage(MainElrania.this, R.string.rate_ask_not_really_tips);
                                EventConstant.event("ratePopup", "rateGuideSubmit", "",
                                        ImmutableMap.of("scene", scene.getValue(), "answer", "NOT REALLY"));
                            }
                        }, getString(R.string.rate_ask_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GoogleRateGuideDialog guideDialog = new GoogleRateGuideDialog(MainElrania.this, R.style.dialog, scene);
                                guideDialog.show();
                                dialog.dismiss();
                                EventConstant.event("ratePopup", "rateGuideSubmit", "",
                                        ImmutableMap.of("scene", scene.getValue(), "answer", "YES"));
                            }
                        });
                EventConstant.event("ratePopup", "rateGuideShow", "", ImmutableMap.of("scene", scene.getValue()));

            } else {
                TZLog.i(tag, "user active country can not show rate dialog");
                return;
            }
        }

        reviewLayout();
        setActivityType();

        // Consumes the deferred follow-list refresh set by the broadcast handler while contacts
        // was hidden.
        if (mNeedRefreshFollowList) {
            mNeedRefreshFollowList = false;
            if (null != mLayoutContacts) {
                FollowListMgr.getInstance().resetValidFollowerList();
                mLayoutContacts.showNoUserLayoutOrUserHasUserLayout();
            }
        }

        // While a call is in progress, each resume moves the screen to the contacts tab.
        if (null != DTCallManager.getInstance().getCurrentCall()) {
            changeView((LinearLayout) findViewById(R.id.ContactsLayout));
        }
        // A forced update takes priority over the optional update dialog, and only one of them is
        // shown.
        if (DtAppInfo.getInstance().isForceUpdate()) {
            LoginMgr.showDialogForAppUpdate();
        } else if (DtAppInfo.getInstance().isShowUpdateDialog()) {
            LoginMgr.dealPopVersionUpdate();
        }

        if (isRefreshMoreView()) {
            mLayoutMore.checkUsageData();
        }

        if (DtAppInfo.getInstance().isShowDeactivatedDialog()) {
            DeactivateMgr.ShowDialogForDeactivateMyself();
        }

        if (null != mLayoutKeypadManager) {
            if (mLayoutKeypadManager.getLayoutKeypad() != null) {
                mLayoutKeypadManager.getLayoutKeypad().onResume();
            }
            if (mLayoutKeypadManager.getLayoutHistory() != null) {
                mLayoutKeypadManager.getLayoutHistory().checkIfToShowBind();
                mLayoutKeypadManager.getLayoutHistory().onResume();
            }
        }
        if (mLayoutMore != null) {
            mLayoutMore.onResume();
        }

        // reopen the chat the user was in before the app was killed
        if(SharedPreferencesUtil.getBooleanByName("chatStatusFlag"))
        {
            // Any exception while reopening the chat (for example, data not yet loaded) is logged
            // and ignored, so resume goes on.
            try {
                String uid = SharedPreferencesUtil.getStringByName("chatCurConversationUserId");
                boolean isGroup = SharedPreferencesUtil.getBooleanByName("chatCurConversationIsGroup");
                if(!isGroup)
                    ChatMgr.getInstance().chanageViewToChat(uid, this);
                else
                    ChatMgr.getInstance().chanageViewToChatForGroup(uid, null, this);

            }catch (Exception e) {
                TZLog.e(tag, "data in ram not ready yet");
            }
        }

        if (UpgradeManager.isMandatoryUpdate()) {
            UpgradeManager.showMandatoryUpdateDialog();
        }
        if (mLayoutMessage != null && mLayoutMessage.equals(currentLayout)) {
            mLayoutMessage.onStart();
        }
        if (!sNeedCheckLastAppRunningTime) {
            sNeedCheckLastAppRunningTime = true;
        }
        // A static flag, so the verify check runs at most once per process. It applies only to
        // unbound, logged-in users whose ad country code is 1.
        if(!mBNeedPopupVerifyPhoneDialog) {
            if(DtUtil.getADCountryCode() == 1) {
                if(DtAppInfo.getInstance().getBindState() == BindType.UNBIND) {
                    if(AppConnectionManager.getInstance().isAppLogined()) {
                        long tryToGetFreeNumberTime = SharedPreferencesUtil.getAmericanUserFirstTryGetElraniaNumberTime();
                        int tipCount = SharedPreferencesUtil.getAmericanUserVerifyPhoneEmailTipsCount();

                        TZLog.i(tag, "onResume PopupVerifyPhoneDialog tryToGetFreeNumberTime:" +tryToGetFreeNumberTime + " tipCount" + tipCount);
                        // Up to two prompts per user: the first whenever a try-time is recorded
                        // and tipCount is 0, the second only when more than 24 hours (86,400,000
                        // ms) have passed since the stored time. Each prompt increments the count
                        // and resets the stored time to now.
                        if(tryToGetFreeNumberTime > 0 && tipCount < 2) {
                            if(tipCount == 0 || (System.currentTimeMillis() - tryToGetFreeNumberTime > 86400000L)) {
                                tipCount++;
                                SharedPreferencesUtil.saveAmericanUserVerifyPhoneEmailTipsCount(tipCount);
                                SharedPreferencesUtil.saveAmericanUserFirstTryGetElraniaNumberTime(System.currentTimeMillis());
                                showAmericanUserVerifydialog();
                            }
                        }
                    }
                }
            }
            mBNeedPopupVerifyPhoneDialog = true;
        }
        stratDispatchInitOnResume();
        // The earn-credits dialog check also runs when resuming onto the messages tab, not only on
        // switching to it.
        if (currentLayout instanceof LayoutMessages) {
            checkAndShowEarnCreditsDialog();
        }
    }

    private static boolean mBNeedPopupVerifyPhoneDialog = false;

    /**
     * An unverified phone number takes priority over an unverified email. If neither is set,
     * nothing is shown.
     */
    private void showAmericanUserVerifydialog() {
        String email = DtAppInfo.getInstance().getUnverifiedEmail();
        String phoneNumber = DtAppInfo.getInstance().getUnverifiedPhoneNumber();
        if(phoneNumber != null && !phoneNumber.isEmpty()) {
            DialogUtil.ShowDialogForAmericanUserVerifyPhone(MainElrania.this, phoneNumber);
        } else if(email != null && !email.isEmpty()){
            DialogUtil.ShowDialogForAmericanUserVerifyEmail(MainElrania.this, email);
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLayoutMessage != null && mLayoutMessage.equals(currentLayout)) {
            mLayoutMessage.onStop();
            EventBus.getDefault().post(new StartTimerForNativeAdEvent());
        }

        if (mLayoutMore != null && mLayoutMore.equals(currentLayout)) {
            mLayoutMore.onStop();
        }
        if (mLayoutKeypadManager != null && mLayoutKeypadManager.getLayoutHistory() != null) {
            mLayoutKeypadManager.getLayoutHistory().onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFinishingBySelf) {
            return;
        }

        if (DtAppInfo.getInstance().isPhotoChanged()) {
            if (mLayoutMore != null) {
                mLayoutMore.refreshProfilePhotoImage();
                DtAppInfo.getInstance().setPhotoChanged(false);
            }
        }
    }

    /**
     * Shows a plain OK dialog for a system push. The intent content and title are logged before
     * the null check.
     */
    private void showSystemPushDialog(Intent intent) {
        String content = intent.getStringExtra(TAG_SYS_PUSH_CONTENT);
        String title = intent.getStringExtra(TAG_SYS_PUSH_TITLE);
        TZLog.i(tag, "maindingtone: system push: content=" + content + "  title=" + title);
        if (content != null && title != null) {
            CustomAlertDialog.showCustomAlertDialog(this, title, content, null,
                    getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * When the intent asks for it and a last called number exists, the keypad opens with that
     * number already dialed.
     */
    private void handleIfNeedGoKeyPadForUnBindUser(Intent intent) {
    	if (intent != null) {
    		boolean needGo = intent.getBooleanExtra("bind_number_and_go_keypad", false);
    		if (needGo) {
    			String phone = DTCallManager.getInstance().getLastCallPhoneNumber();
    			if (!StringUtils.isEmpty(phone)) {
        			gotoKeypadLayoutWithDialPhoneNumber(phone);
    			}
    		}
    	}
    }

    /**
     * Applies the launch extras in order. layout_index 0 selects contacts and returns at once,
     * skipping every later step, including the free-chance dialog check. The other extras can each
     * call changeView, so the last matching one decides the visible tab.
     */
    private void handleIntent(Intent intent) {
        int layout_index = intent.getIntExtra("layout_index", -1);
        if (layout_index == 0) {
            changeView((LinearLayout) findViewById(R.id.ContactsLayout));
            return;
        }
        boolean isShowMessage = intent.getBooleanExtra("show_messages", false);
        if (isShowMessage) {
            changeView((LinearLayout) findViewById(R.id.MessagesLayout));
        }

        // For a push-to-chat intent, the messages tab is shown first and the chat screen opens 700
        // ms later on the main thread, reading the intent's msgId and sndId.
        if (intent.getStringExtra("message") != null
                && intent.getStringExtra("message").equals("pushToChat")) {
            changeView((LinearLayout) findViewById(R.id.MessagesLayout));
            DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                    Intent chatIntent = new Intent(MainElrania.this, MessageChatActivity.class);
                    chatIntent.putExtra("msgId", intent.getStringExtra("msgId"));
                    chatIntent.putExtra("sndId", intent.getStringExtra("sndId"));
                    MainElrania.this.startActivity(chatIntent);
                }
            }, 700);
        }

        // notificationType defaults to -1, which tracks nothing. 12 opens contacts, 13, 16 and 21
        // open the keypad, 14 and 15 open the find tab, and 23 opens the earn-credits web page; 0,
        // 2 and 3 only track.
        int notificationType = intent.getIntExtra("NotificationType", -1);
        TZLog.i(tag, "maindingtone-notificationType = " + notificationType);
        if (notificationType == 0) {
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_do_nothing_handled", null, 0);
        } else if (notificationType == 2) {
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_apply_private_number_handled", null, 0);
        } else if (notificationType == 3) {
            EventTracker.getInstance().trackEvent("user_wake_up", "remind_open_app_tomorrow_handled", null, 0);
        } else if (notificationType == 12) {
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify_have_friends", "click", 0);
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "click", 0);
            changeView((LinearLayout) findViewById(R.id.ContactsLayout));
        } else if (notificationType == 21) {
            EventTracker.getInstance().trackEvent("user_wake_up", "second_day_no_call", "click", 0);
            changeView((LinearLayout) findViewById(R.id.KeypadLayout));
        } else if (notificationType == 14) {
            int textIndex = intent.getIntExtra("text_index", 0);
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify_us_user_has_call", "click", textIndex);
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "click", 0);
            changeView((LinearLayout) findViewById(R.id.FindLayout));
        } else if (notificationType == 13) {
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify_us_user_no_call", "click", 0);
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "click", 0);
            changeView((LinearLayout) findViewById(R.id.KeypadLayout));
        } else if (notificationType == 15) {
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify_us_user_no_consume_credit", "click", 0);
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "click", 0);
            changeView((LinearLayout) findViewById(R.id.FindLayout));
        } else if (notificationType == 16) {
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify_other_user_no_consume_credit", "click", 0);
            EventTracker.getInstance().trackEvent("user_wake_up", "first_day_notify", "click", 0);
            changeView((LinearLayout) findViewById(R.id.KeypadLayout));
        } else if (notificationType == 23) {
            openEarnCreditsWeb();
            NewUserGuideTracker.Companion.trackEarnCreditsPageShow("push");
        }

        // The advanced-push dialog is shown over the messages tab only when BossPushManager says
        // it should appear again.
        boolean needShowBossDialog = intent.getBooleanExtra("ForBossAdvancedPush", false);
        if (needShowBossDialog) {
            boolean ret = BossPushManager.getInstance().needShowDialogAgain();
            if (ret) {
                changeView((LinearLayout) findViewById(R.id.MessagesLayout));
                BossPushManager.getInstance().handlePupupDialog(BossPushManager.getInstance().getLastBossPushInfo());
            }
        }

        if (intent.hasExtra(RES_ID)) {
            int resId = intent.getIntExtra(RES_ID, 0);
            changeView((LinearLayout) findViewById(resId));
        }

        checkNeedShowFreeChanceDialog();

    }

    @Override
    public void onPause() {
        // mLayoutContacts is created in every onCreate that passes the core check, so it is paused
        // without a null check.
        mLayoutContacts.onActivityPause();

        if (mLayoutMore!=null) {
            mLayoutMore.onPause();
        }
        super.onPause();
    }

    /**
     * Records the selected tab as the global activity type and saves its index: 0 contacts, 1
     * messages, 2 keypad, 3 find, 4 more. onCreate uses the same numbers to restore the tab.
     */
    public void setActivityType() {
        if (currentMenuLayout.equals(findViewById(R.id.ContactsLayout))) {
            Global.CurActivityType = DTActivityType.ACTIVITY_TYPE_CONTACT;
            SharedPreferencesUtil.saveLastBottomLayoutIndex(0);

        } else if (currentMenuLayout.equals(findViewById(R.id.MessagesLayout))) {
            Global.CurActivityType = DTActivityType.ACTIVITY_TYPE_MESSAGE;
            SharedPreferencesUtil.saveLastBottomLayoutIndex(1);

        } else if (currentMenuLayout.equals(findViewById(R.id.KeypadLayout))) {
            Global.CurActivityType = DTActivityType.ACTIVITY_TYPE_KEYPAD;
            SharedPreferencesUtil.saveLastBottomLayoutIndex(2);

        } else if (currentMenuLayout.equals(findViewById(R.id.FindLayout))) {
            Global.CurActivityType = DTActivityType.ACTIVITY_TYPE_FIND;
            SharedPreferencesUtil.saveLastBottomLayoutIndex(3);

        } else if (currentMenuLayout.equals(findViewById(R.id.MoreLayout))) {
            Global.CurActivityType = DTActivityType.ACTIVITY_TYPE_MORE;
            SharedPreferencesUtil.saveLastBottomLayoutIndex(4);

            // Each time the more tab is recorded as the active type, its enter count is
            // incremented.
            if (mLayoutMore != null) {
                mLayoutMore.recordEnterMoreLayoutCount();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isFinishingBySelf) {
            return;
        }
        if (mLayoutMore != null && mLayoutMore.equals(currentLayout)) {
            mLayoutMore.onDestroy();
        }

        VideoRewardGATimer.getInstance().recordLastVideoCompleteStatus();

        unregisterReceiver(mReceiverForLogin);
        unregisterReceiver(mReceiverForContact);
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mHandsetPlugReceiver);
        unregisterReceiver(mScreenOffReceiver);

        UIMgr.getInstance().unregisterActivityEvent(this);

        if (currentLayout instanceof LayoutKeypad) {
            LayoutKeypad keypad = (LayoutKeypad)currentLayout;
            keypad.unregistPopupWindow();
        }

        // Marks the main screen as destroyed and clears the application's main-activity reference,
        // so later code does not reach this instance.
        Global.CurActivityType = DTActivityType.ACTIVITY_TYPE_DESTROY;
        DTApplication.getInstance().setMainActivity(null);

        // Resets the static contact sync state so the next MainElrania instance starts from these
        // values.
        ContactManager.ServerFriendVersionCode = 0;
        DBGlobal.SYSTEM_CONTACT_CHANGED = -1;
        DBGlobal.SYSTEM_CONTACTS_COUNT = 1;
        ContactManager.ServerProfileVersionCode = 0;
        // unbindDrawables and dismissWaitingDialog come from DTActivity; they release the root
        // layout's images and close any open waiting dialog.
        unbindDrawables(findViewById(R.id.layout_main_root));
        dismissWaitingDialog();
        EventBus.getDefault().unregister(this);

        if (mLayoutMessage != null) {
            mLayoutMessage.unregisterEventBus();
        }
        if (mLayoutKeypadManager != null && mLayoutKeypadManager.getLayoutHistory() != null) {
            mLayoutKeypadManager.getLayoutHistory().unregisterEventBus();
        }
        if (mLayoutMore != null) {
            mLayoutMore.unregisterEventBus();
        }
        System.gc();
        // Unless isSwitchLocal is set, destroying this activity while the app is in the background
        // sets the same lock flags as the back key. When it is set, the flag is only cleared.
        if (!DTApplication.getInstance().isSwitchLocal()) {
            if (DTApplication.getInstance().isAppInBackground()) {
                DTApplication.getInstance().setNeedToLock(true);
                DTApplication.getInstance().setPassed(false);
                DTApplication.getInstance().setIsInBackgroundForProtection(true);

                for(Activity act : DTActivity.getActivityList()) {
                    if(act instanceof PasswordLoginActivity) {
                        act.finish();
                    }
                }
            }
        } else {
            DTApplication.getInstance().setSwitchLocal(false);
        }
    }

    /**
     * Selects the keypad tab and then forces the dial pad up, even when the tab was showing
     * history.
     */
    public void gotoKeypadPage() {
        changeView((LinearLayout) findViewById(R.id.KeypadLayout));

        if (null != mLayoutKeypadManager) {
            mLayoutKeypadManager.showKeypad();
        }
    }

    /**
     * Like gotoKeypadPage, but also fills the dial field with phoneNo once the keypad manager
     * exists.
     */
    public void gotoKeypadLayoutWithDialPhoneNumber(String phoneNo) {
        changeView((LinearLayout) findViewById(R.id.KeypadLayout));
        if (null != mLayoutKeypadManager) {
            mLayoutKeypadManager.showKeypad();
            mLayoutKeypadManager.setDialNumberInfo(phoneNo);
        }
    }

    /**
     * Static so the broadcast receivers can set the flag through the activity reference; onResume
     * reads it.
     */
    public static void setNeedRefreshFollowList(MainElrania mainActivity, boolean isRefresh) {
        mainActivity.mNeedRefreshFollowList = isRefresh;
    }

    /**
     * The tab icon is either the first child or the first child of a RelativeLayout wrapper (which
     * also holds a badge). Child 1 is always read as the label.
     */
    public void setNewBottmImageViewUI(LinearLayout layout) {
        final ImageView imageView;
        if (layout.getChildAt(0) instanceof RelativeLayout) {
            imageView = (ImageView) ((RelativeLayout) layout.getChildAt(0)).getChildAt(0);
        } else {
            imageView = (ImageView) layout.getChildAt(0);
        }
        imageView.setImageResource(getActiveIcon(layout.getId()));
        TextView tv = (TextView) layout.getChildAt(1);
        tv.setTextColor(getResources().getColor(R.color.color_bottom_tab_active_text));
    }

    public void resetOldBottmImageViewUI(LinearLayout oldLayout) {
        final ImageView imageView;
        if (oldLayout.getChildAt(0) instanceof RelativeLayout) {
            imageView = (ImageView) ((RelativeLayout) oldLayout.getChildAt(0)).getChildAt(0);
        } else {
            imageView = (ImageView) oldLayout.getChildAt(0);
        }

        imageView.setImageResource(getPositiveIcon(oldLayout.getId()));
        TextView tv = (TextView) oldLayout.getChildAt(1);
        tv.setTextColor(getResources().getColor(R.color.darkgray));
    }

    /**
     * Returns 0 when the id is not a known tab, since SparseIntArray.get defaults to 0.
     */
    public int getActiveIcon(int layoutId) {
        return activeImgs.get(layoutId);
    }

    public int getPositiveIcon(int layoutId) {
        return positiveImgs.get(layoutId);
    }

    /**
     * Counts over 99 show the badge_max_num string; zero or less hides the badge and clears its
     * text. For example, 150 unread messages show the cap text, while 7 shows "7".
     */
    public void setBottmButtonTextViewUI(int unreadNum, int unreadHisNum) {
        LinearLayout messageTab = (LinearLayout) findViewById(R.id.MessagesLayout);

        if (messageTab == null) {
            return;
        } else {
            RelativeLayout layoutTop = (RelativeLayout) messageTab.getChildAt(0);
            Button tv = (Button) layoutTop.getChildAt(1);
            if (unreadNum > 0) {
                tv.setVisibility(View.VISIBLE);
                if (unreadNum > 99) {
                    tv.setText(getResources().getString(R.string.badge_max_num));
                } else {
                    tv.setText(String.valueOf(unreadNum));
                }
            } else {
                tv.setVisibility(View.GONE);
                tv.setText("");
            }
        }

        LinearLayout keypadTab = (LinearLayout) findViewById(R.id.KeypadLayout);
        if (keypadTab != null) {
            RelativeLayout layoutTop = (RelativeLayout) keypadTab.getChildAt(0);
            Button tv = (Button) layoutTop.getChildAt(1);

            // During an active call, the keypad tab hides its missed-history badge, because that
            // tab shows the call animation instead.
            DTCall call = DTCallManager.getInstance().getCurrentCall();
            if ((call != null)
                    && (call.getCallState() == DTCall.CallState.CALLING || call.isCallConnected()
                    || call.getCallState() == DTCall.CallState.RECONNECTING
                    || call.getCallState() == DTCall.CallState.DISCONNECTED
                    || call.getCallState() == DTCall.CallState.ANSWERING)) {
                tv.setVisibility(View.GONE);
                tv.setText("");
            } else {
                if (unreadHisNum > 0) {
                    tv.setVisibility(View.VISIBLE);
                    if (unreadHisNum > 99) {
                        tv.setText(getResources().getString(R.string.badge_max_num));
                    } else {
                        tv.setText(String.valueOf(unreadHisNum));
                    }
                } else {
                    tv.setVisibility(View.GONE);
                    tv.setText("");
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED && requestCode == 2030) {
            changeView((LinearLayout) findViewById(R.id.KeypadLayout));
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Request code 100 needs result data, and then reloads contacts in the background.
            case 100:
                if (null == data) {
                    return;
                }
                DBContactManager.initElraniaContactListInBackground();
                break;
            // Photo flow: 6020 crops a camera capture, 6021 crops a picked image from its Uri, and
            // 6022 receives the cropped file path and passes it to onPhotoPicked for upload.
            case 6020:
                CameraPhotoManager.getInstance().startClipCapturePhoto(MainElrania.this);
                break;
            case 6021:
                if (data == null || data.getData() == null) {
                    return;
                }
                CameraPhotoManager.getInstance().startClipPhoto(MainElrania.this,
                        data.getData(),
                        data.getData().getPath());
                break;
            case 6022:
                String imagePath = data.getStringExtra("clipImagePath");
                if (imagePath != null) {
                    onPhotoPicked(Uri.fromFile(new File(imagePath)));
                }
                break;

            case 5030:
                if (mLayoutMore != null) {
                    mLayoutMore.setProfile();
                }
                break;
            case 5010:
                DBContactManager.initGroupListAsync();
                break;
            // Request codes 2050 and 2030 first make sure the keypad exists by switching to its
            // tab, then pass the result to it.
            case 2050:
            	 if (mLayoutKeypadManager == null || mLayoutKeypadManager.getLayoutKeypad() == null) {
                     changeView((LinearLayout) findViewById(R.id.KeypadLayout));
                 }
            	 if (mLayoutKeypadManager != null && mLayoutKeypadManager.getLayoutKeypad() != null) {
                     getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().setContactInfo(data);
                 }
            	break;
            case 2030:
                if (mLayoutKeypadManager == null || mLayoutKeypadManager.getLayoutKeypad() == null) {
                    changeView((LinearLayout) findViewById(R.id.KeypadLayout));
                }

                if (mLayoutKeypadManager != null && mLayoutKeypadManager.getLayoutKeypad() != null) {
                    // Short.valueOf throws NumberFormatException if the CountryCode extra is not a
                    // decimal number that fits in a short.
                    getLayoutKeypadManager(MainElrania.this).getLayoutKeypad().SetCountryCodeAndGetCreditRate(
                            Short.valueOf(data.getStringExtra("CountryCode")),
                            data.getStringExtra("CountryName"));
                }
                break;
            // 4020 also returns the contacts layout from find-friends before the dialog, while
            // 4021 only shows the dialog and rebinds.
            case 4020:
                if (mLayoutContacts != null) {
                    mLayoutContacts.backViewForFindFriend();
                    FindFriendsMgr.ShowDialogFindFriendsOnElrania(this, null);
                    mLayoutContacts.rebindListeners();
                }
                break;
            case 4021:
                FindFriendsMgr.ShowDialogFindFriendsOnElrania(this, null);
                if (mLayoutContacts != null) {
                    mLayoutContacts.rebindListeners();
                }
                break;
            // Casts currentLayout to LayoutMessages, so this result needs the messages tab to be
            // current when it arrives.
            case 9100:
                ((LayoutMessages) currentLayout).hideExtendNumberPeriodEntrance();
                break;
            case 4096:
                NewUserGuideManager.INSTANCE.onLinkPhoneNumberSuccess(this);
                break;
            default:
                break;
            }
        }
    }

    /**
     * The waiting dialog stays open until an image-uploader cancel or complete event dismisses it.
     */
    private void uploadHeadImg() {
        showWaitingDialog(R.string.uploading_hdimage);
        CameraPhotoManager.getInstance().uploadHeadImg(mPhoto);
    }

    /**
     * Reads the image bytes into mPhoto and deletes the temporary capture file before uploading. A
     * null Uri only shows a failure toast.
     */
    public void onPhotoPicked(Uri photoUri) {
        if (photoUri != null) {
            mPhoto = ToolsForAll.getPhotoFromURI(photoUri);
            CameraPhotoManager.getInstance().deleteTakePhotoFile();
            uploadHeadImg();
        } else {
            Toast.makeText(MainElrania.this, "Save photo image failed!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Central refresh. Contacts is resumed whenever it exists, the current tab rebinds, and the
     * more and contacts tabs reload their own data. Then the keypad call state, every badge and
     * the launcher icon count are recomputed; for example, 3 unread messages and 2 unread history
     * calls give a launcher badge of 5.
     */
    public void reviewLayout() {
        if (null != mLayoutContacts) {
            mLayoutContacts.onResume();
        } if (null != currentLayout) {
            currentLayout.rebindListeners();
        }

        if (currentLayout != null && currentLayout instanceof LayoutMore) {
            ((LayoutMore)currentLayout).refreshBadge();
        }

        if (currentLayout != null && currentLayout instanceof LayoutContacts) {
            if (((LayoutContacts)currentLayout).getLayoutContactsType() == LayoutContacts.LayoutContactsType.ELRANIA) {
                ((LayoutContacts)currentLayout).refreshElraniaList();
            } else if (((LayoutContacts)currentLayout).getLayoutContactsType() == LayoutContacts.LayoutContactsType.PHONEBOOK) {
                ((LayoutContacts)currentLayout).refreshPhoneBook();
            }
        }
        IsChangeKeypadBg();
        setFindBadge();
        setMoreBadge();
        int unreadHisNum = HistoryMgr.getInstance().getUnreadHistoryCount();
        setBottmButtonTextViewUI(UnreadMgr.getInstance().getCountUnreadMsgNum(), unreadHisNum);
        int unreadNum = UnreadMgr.getInstance().getCountUnreadMsgNum() +unreadHisNum;
        ShortcutBadger.setBadge(DTApplication.getInstance(), unreadNum);
    }

    /**
     * Guarded by the big button's visibility, so repeated calls do not restart the animation. The
     * normal keypad tab is made INVISIBLE rather than GONE, so it still takes its place in the
     * bar.
     */
    public void showBigCallButton(boolean isShow) {
        LinearLayout keypadLayout = (LinearLayout) findViewById(R.id.KeypadLayout);
        if (isShow) {
            if (mCallBtnBig.getVisibility() == View.VISIBLE) {
                return;
            }
            keypadLayout.setVisibility(View.INVISIBLE);
            showCallMenuLayoutWithAnimation();
        } else {
            if (mCallBtnBig.getVisibility() != View.VISIBLE) {
                return;
            }
            keypadLayout.setVisibility(View.VISIBLE);
            mCallBtnBig.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as showBigCallButton, but for the big history button shown over the history
     * page.
     */
    public void showBigHistoryButton(boolean isShow) {
        LinearLayout keypadLayout = (LinearLayout) findViewById(R.id.KeypadLayout);
        if (isShow) {
            if (mHistoryBtnBig.getVisibility() == View.VISIBLE) {
                return;
            }
            keypadLayout.setVisibility(View.INVISIBLE);
            showHistoryMenuLayoutWithAnimation();
        } else {
            if (mHistoryBtnBig.getVisibility() != View.VISIBLE) {
                return;
            }
            keypadLayout.setVisibility(View.VISIBLE);
            mHistoryBtnBig.setVisibility(View.GONE);
        }
    }

    /**
     * Passing false gives each of the rotate and enter animations its own interpolator within the
     * set.
     */
    private void showCallMenuLayoutWithAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_call_btn_rotate);
        Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_call_btn_enter);

        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(enterAnimation);

        mCallBtnBigImage.startAnimation(animationSet);
        mCallBtnBig.setVisibility(View.VISIBLE);
    }

    public void showHistoryMenuLayoutWithAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_call_btn_rotate);
        Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_call_btn_enter);

        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(enterAnimation);

        mHistoryBtnBigImage.startAnimation(animationSet);
        mHistoryBtnBig.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, so the default back handling does not finish this activity; back is handled in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Static accessors that take the activity instance, so receivers and other classes can reach
     * the tab layouts. Each can return null for a tab that was never opened.
     */
    public static Layout getCurrentLayout(MainElrania mainActivity) {
        return mainActivity.currentLayout;
    }

    public static LinearLayout getCurrentMenuLayout(MainElrania mainActivity) {
        return mainActivity.currentMenuLayout;
    }

    public static LayoutContacts getLayoutContacts(MainElrania mainActivity) {
        return mainActivity.mLayoutContacts;
    }

    public static LayoutNumber getLayoutNumber(MainElrania mainActivity) {
        return mainActivity.mlayoutNumber;
    }

    public static LayoutKeypadManager getLayoutKeypadManager(MainElrania mainActivity) {
        return mainActivity.mLayoutKeypadManager;
    }

    public static LayoutMessages getLayoutMessages(MainElrania mainActivity) {
        return mainActivity.mLayoutMessage;
    }

    public static LayoutMore getLayoutMore(MainElrania mainActivity) {
        return mainActivity.mLayoutMore;
    }

    /**
     * Upload counters grown by the progress broadcasts; callers reset or read them through these
     * accessors.
     */
    public static int getUploadedNum(MainElrania mainActivity){
        return mainActivity.m_uploaded_num;
    }

    public static void setUploadedNum(MainElrania mainActivity, int num) {
        mainActivity.m_uploaded_num = num;
    }

    public static int getUploadedFacebookNum(MainElrania mainActivity) {
        return mainActivity.m_uploaded_facebook_num;
    }

    public static void setUploadedFacebookNum(MainElrania mainActivity, int num) {
        mainActivity.m_uploaded_facebook_num = num;
    }

    public static final String TAG_SHOW_MISSED_CALL = "show_missed_call";
    /**
     * A missed-call intent clears that notification's record, opens the keypad tab on its history
     * page with the big history button, and switches history to the missed-only view
     * (switchAllCallView(false)).
     */
    private void showMissedCall(Intent intent) {
        boolean isShowMissedCall = intent.getBooleanExtra(TAG_SHOW_MISSED_CALL, false);
        if (isShowMissedCall) {
            ToolsForNotification.removeMissCallRecord(intent.getStringExtra(ToolsForNotification.NOTIFICATION_KEY));
            changeView((LinearLayout) findViewById(R.id.KeypadLayout));
            if (mLayoutKeypadManager == null || mLayoutKeypadManager.getLayoutHistory() == null) {
                return;
            }
            mLayoutKeypadManager.showHistory();
            showBigCallButton(false);
            showBigHistoryButton(true);
            mLayoutKeypadManager.refreshLayoutPlace();
            mLayoutKeypadManager.getLayoutHistory().switchAllCallView(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        boolean openLocalPush = intent.getBooleanExtra(TAG_OPEN_ELRANIA_LOCAL_PUSH, false);
        DtAppInfo.getInstance().setIsClickedOpenElraniaLocalPush(openLocalPush);
        if (openLocalPush) {
            EventTracker.getInstance().trackEventKey("checkin", "checkin_one_month_open_elrania_push_click", null, 0);
            startActivity(new Intent(MainElrania.this, CheckinActivity.class));
        } else {
            showSystemPushDialog(intent);
            showMissedCall(intent);
        }

        handleIntent(intent);
        changeViewToChatForSecretaryDialog(intent);
        handleIfNeedGoKeyPadForUnBindUser(intent);
    }

    /**
     * A push asking to open chat switches to messages and shows the secretary dialog, but only
     * when no secretary dialog is already showing.
     */
    private void changeViewToChatForSecretaryDialog(Intent intent) {
        if (intent != null) {
            String changeViewExtra =  intent.getStringExtra("changeView");
            if (!StringUtils.isEmpty(changeViewExtra) && changeViewExtra.equals("changeViewToChat")) {
                if (SecretaryDialogManager.getInstance().isNoDialogShow()) {
                    changeView((LinearLayout) findViewById(R.id.MessagesLayout));
                    SecretaryDialogManager.getInstance().showSecretaryDialog(MainElrania.this);
                    EventTracker.getInstance().trackEvent("secretary_dialog", "show_show_by_push", "", 0);
                }
            }

        }

    }

    public static String getTag() {
        return tag;
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * built the activity, which is the main thread.
     */
    DelayHandler delayHandler = new DelayHandler();

    /**
     * Delay in milliseconds before the create and resume messages are handled.
     */
    private static int DELAY_TIME = 20;

    /**
     * arg1 5 marks the message from onCreate; arg1 1 marks the one from onResume.
     */
    private void stratDispatchInitOnCreate() {
        Message msg = new Message();
        msg.arg1 = 5;
        delayHandler.sendMessageDelayed(msg, DELAY_TIME);
    }

    private void stratDispatchInitOnResume() {
        Message msg = new Message();
        msg.arg1 = 1;
        delayHandler.sendMessageDelayed(msg, DELAY_TIME);
    }

    private void initPart1() {
    }

    /**
     * Static entry point so the call-ended broadcast handler can reset the keypad tab's call
     * state.
     */
    public static void applyActiveCallState(MainElrania mainActivity, boolean isActive) {
        mainActivity.changeToActiveCallState(isActive);
    }

    /**
     * Takes action only on arg1 1; other messages are only logged.
     */
    public class DelayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TZLog.i(tag, "msg.arg1 = " + msg.arg1);
            if (msg.arg1 == 1) {
                initPart1();
            }

        }

    }

    /**
     * Expects AppCommonConfig to be non-null, because greenHandWebUrl is read directly from it.
     */
    private void openEarnCreditsWeb() {
        String url = AppConfig.getInstance().getAppCommonConfig().greenHandWebUrl;
        DTEventWebViewActivity.start(this, url);
    }

    /**
     * Tapping the dialog tracks the click, shows the earn-credits entrance on the messages tab if
     * that tab is still current, and opens the earn-credits web page.
     */
    private void checkAndShowEarnCreditsDialog() {
        if (NewUserGuideManager.INSTANCE.canShowEarnCreditsDialog()) {
            new NewUserGuideEarnCreditsDialog(this).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewUserGuideTracker.Companion.trackEarnCreditsPageShow("guideAlert");
                    Layout currentLayout = getCurrentLayout(MainElrania.this);
                    if (currentLayout instanceof LayoutMessages) {
                        ((LayoutMessages) currentLayout).showEarnCreditsEntrance();
                    }
                    openEarnCreditsWeb();
                }
            }).show();
        }
    }

    /**
     * All subscribers here use ThreadMode.MAIN, so EventBus delivers them on the UI thread
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartCreateSMSActivityEvent(StartCreateSMSActivityEvent event) {
        Intent intent = new Intent(this, CreateSMSGroupActivity.class);
        intent.putExtra("GROUP_MODEL", event.group);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.base_slide_remain);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetSpaceUrlEvent(GetSpaceUrlEvent event)  {
        // Ignored unless MainElrania is in front.
        if (!(DTApplication.getInstance().getCurrentActivity() instanceof MainElrania)) {
            return;
        }
        dismissWaitingDialog();
        // When both flags are set, restore wins over backup. With neither set, the waiting dialog
        // is closed and nothing else happens.
        boolean needRestore = SharedPreferencesUtilForBackup.getNeedToResume("restore_resume");
        boolean needBackup = SharedPreferencesUtilForBackup.getNeedToResume("back_resume");
        if (needBackup || needRestore) {
            Intent intent = new Intent(this, BackupAndRestoreDetailActivity.class);
            intent.putExtra("root_url", event.response.spaceUrl);

            if (needRestore) {
                intent.putExtra("start_type", "start_for_restore");
            } else {
                intent.putExtra("start_type", "start_for_backup");
            }
            this.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCancelEvent(ImageUploaderCancelEvent event) {
        dismissWaitingDialog();
    }

    /**
     * Cancelled uploads only close the waiting dialog. A completed upload stores mPhoto as the
     * global user photo and sets the changed flag, which onStart uses to redraw the more tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCompleteEvent(ImageUploaderCompleteEvent event) {
        if (event.isCanceled()) {
            dismissWaitingDialog();
            return;
        }
        dismissWaitingDialog();
        if (currentLayout instanceof LayoutMore) {
            ((LayoutMore)currentLayout).refreshProfilePhotoImage();
        }
        Global.userPhoto = mPhoto;
        DtAppInfo.getInstance().setPhotoChanged(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivateLaterEvent(ActivateLaterEvent event) {
        if (mLayoutMore != null) {
            mLayoutMore.setMoreSettingsBadgeVisibility(false);
        }
        setMoreBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNeedDataTransferEvent(NeedDataTransferEvent event) {
        if (currentLayout instanceof LayoutContacts) {
            ((LayoutContacts) currentLayout).initDataTransferLayout();
        } else if (currentLayout instanceof LayoutMessages) {
            ((LayoutMessages) currentLayout).initDataTransferLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNewVersionEvent(NewVersionEvent event) {
        if (mLayoutMore != null) {
            mLayoutMore.setNewVersionVisiblity(event.isShowNewVersion);
        }
        moreNewFeature.setVisibility(event.isShowNewVersion && moreBadgeBtn.getVisibility() == View.GONE
                ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowFreeCallPolicyAdEvent(ShowFreeCallPolicyAdEvent event) {
        EventTracker.getInstance().trackEvent("free_call_policy", "will_show_ad_new_policy", null, 0);
        DTActivity dtActivity = DTApplication.getInstance().getCurrentActivity();
        if (dtActivity == null) {
            return;
        }
        FreeCallPolicyManager.getInstance().setRealSupportFreeCall(false);
        FreeCallPolicyManager.getInstance().addTodayUsedCount();
        MultipleDeviceSyncManager.getInstance().syncCallModeInfo(1, FreeCallPolicyManager.getInstance().getTodayUsedCount());
        if (SharedPreferencesUtil.isNewRegisterUser() && !FreeCallPolicyManager.getInstance().canShowFreePolicyAlert()) {
            FreeCallPolicyManager.getInstance().setNotShowAdButSupportFreeCall(true);
            EventTracker.getInstance().trackEvent("free_call_policy", "new_user_no_show_ad", null, 0);
            return;
        } else {
            EventTracker.getInstance().trackEvent("free_call_policy", "can_show_ad_new_policy", null, 0);
            FreeCallPolicyManager.getInstance().setNotShowAdButSupportFreeCall(false);
        }
        FreeCallPolicyAdManager freeCallPolicyAdManager = dtActivity.getFreeCallPolicyAdManager(dtActivity
                .getLocalClassName());
        if (freeCallPolicyAdManager != null && DTApplication.getInstance().getCurrentActivity() != null
                && !(DTApplication.getInstance().getCurrentActivity() instanceof MessageChatActivity)) {
            FreeCallPolicyManager.getInstance().setShowAd(true);
            freeCallPolicyAdManager.showAd();
            if (AppSeeUtil.isAppseeStarted()) {
                AppSeeUtil.addFreeCallPolicy();
            }
            EventTracker.getInstance().trackEvent("free_call_policy", "show_ad_new_policy",
                    null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCheckPermissionEvent(CheckPermissionEvent event) {
        checkOtherPermissions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLayoutNumberRefreshView(LayoutNumberRefreshView event) {
        if (mlayoutNumber != null) {
            TZLog.i(MainElrania.getTag(), "bill custom ad handleLayoutNumberRefreshView");
            mlayoutNumber.initCustomView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(GameCouponRefreshView view) {
        if (view.isHasUseCoupon()) {
            if (mlayoutNumber != null)
            mlayoutNumber.refreshLotteryView();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getRepeatCount() > 0 && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFreeNumberFinish(FreeNumberObtainSuccessEvent event) {
        TZLog.d(tag, "onGetFreeNumberFinish");
        GoogleRateUtil.setNeedShowRateScene(GoogleRateUtil.RateScene.getFreeNumber);
        if (mLayoutMessage != null) {
            mLayoutMessage.showExtendFreeNumberPeriodEntrance();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowGetFreePhoneChanceDialogEvent(ShowGetFreePhoneChanceDialogEvent event) {
        if (currentMenuLayout != null && !currentMenuLayout.equals(findViewById(R.id.MoreLayout))) {
            showGetFreePhoneIfNeed(currentMenuLayout);
        }
    }

    /**
     * The dialog shows only when GetFreeChanceDialogManager's preconditions pass and a current
     * activity exists.
     */
    public void showGetFreePhoneIfNeed(View layout) {
        // Never shown from the keypad tab, and only over MainElrania or MessageComposeActivity.
        if (layout.equals(findViewById(R.id.KeypadLayout))) {
            return;
        }

        if (GetFreeChanceDialogManager.INSTANCE.freeNumberDialogPreconditions()) {
            DTActivity curActivity = DTApplication.getInstance().getCurrentActivity();
            if (curActivity == null) {
                return;
            }
            if (curActivity instanceof MainElrania || curActivity instanceof MessageComposeActivity) {
                GetFreeChanceDialogManager.INSTANCE.show(curActivity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindEmailSuccess(BindEmailSuccessEvent event) {
        TZLog.i(tag, "onBindEmailSuccess");
        if (mLayoutKeypadManager != null) {
            mLayoutKeypadManager.getLayoutHistory().onBindEmailSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowNewUserGuideDialogEvent(ShowNewUserGuideDialogEvent event) {
        TZLog.i(tag, "handleShowNewUserGuideDialogEvent");
        if (this.currentMenuLayout != null) {
            if (DTApplication.getInstance().getCurrentActivity() instanceof MainElrania) {
                new NewUserWelcomeDialog(MainElrania.this).show();
            } else {
                TZLog.i(tag, "handleShowNewUserGuideDialogEvent in other page");
            }
        } else {
            TZLog.i(tag, "currentMenuLayout == null");
        }
    }

    /**
     * Runs startup bookkeeping on a new unnamed thread: tracking, ad and interstitial settings,
     * campaign reporting, and one-way preference flags that are only ever switched on. Crashlytics
     * IllegalStateException and NullPointerException are swallowed so a missing id does not stop
     * the rest.
     */
    private void initMethodOutOfMainThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().trackPage(MainElrania.getTag());
                TestAd.getInstance().ShowPN1Log();

                InterstitialStrategyManager.getInstance().setInterstitialTimeOutCount(
                        AppConfig.getInstance().getAppCommonConfig().interstitialTimeOutCount);

                SharedPreferencesUtil.saveIntoMainPage();
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey("elrania_id", DtAppInfo
                            .getInstance().getElraniaID());
                } catch (IllegalStateException e) {
                } catch (NullPointerException e) {
                }

                DtAppInfo.getInstance().reportCampaignInfoToServerAfterActivate();

                // SPUtils returns an Object; the default 0L keeps the cast to Long valid on first
                // run, and 0 means no first-login time has been stored yet.
                long temp = (Long)SPUtils.get(getApplicationContext(), SP_FIRST_LOGIN_TIME_FILE, SP_FIRST_LOGIN_TIME , 0L);
                if (0L == temp) {
                    SPUtils.put(getApplicationContext(), SP_FIRST_LOGIN_TIME_FILE, SP_FIRST_LOGIN_TIME, System.currentTimeMillis());
                }

                if (!SharedPreferencesUtilForDevice.isAgreeServiceAndPolicy()) {
                    SharedPreferencesUtilForDevice.setAgreeServiceAndPolicy(true);
                }

                AdControlManager.getInstance().setAdControlConfig();

                SPUtilAppWall.getOfferInstallRecord();

                if (AdBuyPhoneNumberSPUtil.isAdBuyUser() && !AdBuyPhoneNumberSPUtil.isAdBuyFinished()) {
                    AdBuyPhoneNumberSPUtil.setAdBuyFinished(true);
                }

                if (!NormalUserCampaignHelper.INSTANCE.isNormalUSUserActivated()) {
                    NormalUserCampaignHelper.INSTANCE.setNormalUSUserActivated(true);
                }

                if (!AdBuyPhoneNumberSPUtil.isEnterInMainPage()) {
                    AdBuyPhoneNumberSPUtil.setEnterInMainPage(true);
                }

            }
        }).start();
    }
}
