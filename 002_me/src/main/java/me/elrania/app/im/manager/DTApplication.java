/*
 * Application subclass that starts the app process and tracks whether the app is in the foreground
 * or background. attachBaseContext publishes the singleton and records the process name. onCreate
 * sets up crash reporting, Firebase and MMKV-backed preferences, then starts a thread with its own
 * Looper that runs loadCore. loadCore wires up trackers, storage, database threads, ads, billing
 * and the server connection listeners, and only then sets the static loadCoreOK flag. Work that
 * needs the core is queued through executeRunnableAfterLoadCoreInMainThread, which polls that
 * flag. setAppInBackground drives the connection: entering the background arms a ten-minute
 * offline timer whose onTimer may disconnect and suspend, and returning reconnects, logs in and
 * may show a splash ad.
 */
package me.elrania.app.im.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.adjust.sdk.AdjustThirdPartySharing;
import com.elrania.adcore.ad.scheme.watchvideo.SplashStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListener;
import com.elrania.adcore.adConfig.AdConfigManager;
import me.elrania.baseadlibrary.ad.tool.GdprManager;
import com.dt.client.android.analytics.DTEventManager;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.KeypadSelectContactActivity;
import me.elrania.app.im.activity.LoadResActivity;
import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.activity.ProfileActivity;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.ShowcaseAdDisplayManager;
import me.elrania.app.im.adjust.AdjustTracker;
import me.elrania.app.im.alarm.CreditsExpireAlarmMgr;
import me.elrania.app.im.alarm.OpenElraniaAlarmMgr;
import me.elrania.app.im.areacode.AreaCodeManager;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PrecallNetworkTest;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.DTEventConfig;
import me.elrania.app.im.consent.manager.RequestConsentManager;
import me.elrania.app.im.contact.ContactsChangeHandler;
import me.elrania.app.im.conversation.ConversationPrivateNumberSMSCloseAdCache;
import me.elrania.app.im.conversation.DBConversationInit;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.deviceconfig.DeviceConfigManager;
import me.elrania.app.im.event.EnterForegroundEvent;
import me.elrania.app.im.event.PasswordWrongTimeEvent;
import me.elrania.app.im.factory.DTAppFactory;
import me.elrania.app.im.factory.IAppFactory;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.manager.credit.CreditsLowBalanceReminder;
import me.elrania.app.im.mvp.libs.ad.nativead.facebook.LSNativeAdLoader;
import me.elrania.app.im.mvp.modules.ad.video.VideoInterstitialConfigManager;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.DTLogImpl;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.newprofile.activity.CoverEditActivity;
import me.elrania.app.im.newprofile.activity.NewProfileActivity;
import me.elrania.app.im.notification.CustomNotificationSettingCache;
import me.elrania.app.im.permission.PermissionRequestHelper;
import me.elrania.app.im.phonenumber.inappft.InAppFTHelper;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.sharecallplan.util.GooglePlayBillingLog;
import me.elrania.app.im.phonenumberadbuy.event.CommonTrackerKt;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.push.CoreService;
import me.elrania.app.im.push.PushManager;
import me.elrania.app.im.receiver.AppInstallReceiver;
import me.elrania.app.im.reporting.ad.AdReportingManagerImp;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.DtCampaignTrackingReceiver;
import me.elrania.app.im.tracker.FirebaseTracker;
import me.elrania.app.im.tracker.LabelUtil;
import me.elrania.app.im.tracker.amplitude.AmplitudeTracker;
import me.elrania.app.im.userwakeup.UserWakeUpPushManager;
import me.elrania.app.im.util.ActivityThreadHelper;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.AntiClientInfoCollector;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DTClearCache;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferenceMigrateUtil;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.app.im.util.SharedPreferencesUtilForDevice;
import me.elrania.app.im.util.SharedPreferencesUtilNeverClear;
import me.elrania.app.im.util.SharedPreferencesUtilUserWakeUp;
import me.elrania.app.im.util.TZCrashHandler;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.TwitterUtils;
import me.elrania.app.im.utils.LocalDebugConfig;
import me.elrania.app.im.view.MessageComposeSMSView;
import me.elrania.app.permission.PermissionHelper;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.dt.fasthybrid.resource.PreLoadHelper;
import me.dt.fasthybrid.utils.LogMgr;
import me.dt.libok.OkHttpManager;
import me.dt.libok.configdata.OKConfigData;
import me.dt.libok.interceptors.ClearInvalidResponseInterceptor;
import me.tz.gpbilling.GooglePlayBillingLib;
import me.tz.gpbilling.data.CommonParam;
import me.tz.trackerservice.TrackerEvents;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.ErrorReporter;
import me.syvovik.im.core.RtProperties;
import me.syvovik.im.core.connect.ConnectReason;
import me.syvovik.im.core.connect.DisconnectedExtCode;
import me.syvovik.im.core.connect.NetworkMonitor;
import me.syvovik.im.core.connect.NetworkStatus;
import me.syvovik.im.core.connect.SignalLevelChangeType;
import me.elrania.app.im.tracker.EventTracker;

/**
 * Also the listener for the offline timer. createOfflineTimer passes this object to DTTimer, so
 * onTimer below receives that timer's callbacks and tells them apart by comparing the timer
 * instance.
 */
public class DTApplication extends Application implements DTTimer.TimerListener {
    /**
     * 1000 * 60 * 10 = 600000 ms, the ten minutes the app must stay in the background before
     * onTimer considers suspending the server connection.
     */
    private final static int OFFLINE_TIME = 1000 * 60 * 10;
    private static DTApplication sInstance;
    private static String tag = "DTApplication";
    /**
     * Written by the core-loading thread while the main thread polls it every 100 ms through
     * executeRunnableAfterLoadCoreInMainThread. onCreate also sets it true when SPUtils is not
     * initialised and returns early, so later callers post their runnables at once instead of
     * polling.
     */
    public static boolean loadCoreOK = false;
    /**
     * Loaded lazily in saveRemainingTime from the local_more_settings store the first time the
     * password countdown is saved.
     */
    private SharedPreferences localInfo;
    /**
     * Captured when the class loads. It is the initial foreground time and, in startCoreServcie,
     * the reference point for the five-second early-start window.
     */
    public static final long startTime = System.currentTimeMillis();
    public static final int SCREEN_PROTECTION_DELAY_TIME = 3 * 60 * 1000;
    /**
     * Name of the preferences file that needWait reads. A true value stored under the current
     * version-with-build key ends the wait in waitForDexopt.
     */
    public static final String DEX_SHA_VERSION_FILENAME = "dexsha.version";

    ImageView backgroundView;
    /**
     * Set in attachBaseContext. onCreate's posted runnable and loadCore compare it with the
     * package name, so receiver registration, connecting and most of loadCore run only in the main
     * process.
     */
    private String currentProcess;

    /**
     * loadCore sets this true before its process check, so the app counts as background until
     * setAppInBackground(false) is called. It is read by startCoreServcie, by the connect
     * manager's suspend checker and by onTimer.
     */
    private boolean mIsInBackground;
    private boolean mIsLocked;
    private boolean mIsPasswordLoginShowing = false;
    private boolean mIsPassed = false;
    private boolean mIsRecoveringPassword = false;
    private boolean mIsCalling = false;
    private DTActivity mCurrentActivity;
    private Activity mMainActivity;
    private boolean mIsNeedToLock = true;
    private boolean mIsSwitchLocal = false;
    private static boolean tpClientInitOK = false;
    private boolean mIsRefreshContact = false;
    /**
     * Starts at process start time and is reset to the wall-clock time on each entry to the
     * foreground.
     */
    private long mEnterForegroundTime = startTime;
    /**
     * System.nanoTime() at the last entry to the background. It stays 0 until the first such
     * entry, which is how the foreground path decides whether to attach a stay-in-background
     * duration.
     */
    private long mEnterBackgroundTime;
    private String mPermissionLabel = "";
    private boolean mNeedShowChatGuide = false;
    /**
     * Static map keyed by simple class names. onCreate resets it to false for three screens, and
     * getContactPermissionMap hands out this same map, so writes by callers are shared.
     */
    private static Map<String, Boolean> contactPermissionMap = new HashMap<String, Boolean>();
    /**
     * Set by onTimer when the app disconnects on its own. While it is true, couldShowConnectStatus
     * suppresses connection broadcasts, and the next entry to the foreground clears it and calls
     * redoConnect.
     */
    private boolean needRedoConnectWithPreIpAndPort = false;
    private long notShowConnectStateDuration = 10000L;
    /**
     * One-second repeating countdown owned by startWrongTimesTimer. It is replaced on each call
     * and set back to null once the remaining time reaches zero.
     */
    private DTTimer passwordWrongRemainingTimer;
    private boolean mIsInBackgroundForProtection = true;
    /**
     * Non-null only while the background countdown runs. createOfflineTimer creates it, and
     * destroyOfflineTimer stops it and clears the field.
     */
    private DTTimer mOfflineTimer = null;

    private IAppFactory mAppFactory;
    /**
     * Built while Android constructs the Application on the main thread, so this Handler is bound
     * to the main looper and every post through it runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Each receiver registered by the two helper methods below is added here, so
     * unRegisterAllReceivers can walk the list in onTerminate.
     */
    protected List<BroadcastReceiver> registeredReceivers = new ArrayList<>();

    private void initLeakCanary() {
    }

    private void initPerformanceMonitor() {
    }

    private static String getTag() {
        return tag;
    }

    private void addChoreographerMonitor() {
    }

    private void initStrictMode() {
    }

    /**
     * Reconnects to the last known server. The latest IP and port are read before disconnect is
     * called. An empty IP or port 0 falls back to a fresh connect with no address and the last
     * argument true; otherwise the saved pair is reused with false. A status of LOGIN_FAIL or
     * CONNECTED afterwards triggers Login.
     */
    public static void redoConnect() {
        // Same gate as in startConnect: the ping starts only for users DtUtil reports as UAE
        // users, and only when the app config enables the new ping.
        if (DtUtil.isUAEuser() && AppConfig.getInstance().isNewPingEnabled()) {
            me.syvovik.app.im.ping.PingManager.getInstance().startPing();
        }
        me.syvovik.im.core.connect.ConnectManager connectManager = me.syvovik.im.core.connect.ConnectManager.INSTANCE;
        String preIp = connectManager.getLatestIp();
        int preServPort = connectManager.getLatestPort();
        connectManager.disconnect();
        if (preIp.isEmpty() || preServPort == 0) {
            TZLog.i(tag, "try redoConnect, but get latest ip or port is empty, so try a new connect");
            connectManager.connect(null, ConnectReason.Default, true);
        } else {
            connectManager.connect(new Pair<>(preIp, preServPort), ConnectReason.Default, false);
        }
        AppConnectionManager.ConnectionStatus status = AppConnectionManager.getInstance().getConnectionStatus();
        if (status == AppConnectionManager.ConnectionStatus.LOGIN_FAIL
                || status == AppConnectionManager.ConnectionStatus.CONNECTED) {
            AppConnectionManager.getInstance().Login();
        }
    }

    private void handlePush() {
        PushManager pm = PushManager.getInstance();
        pm.preparePush();
    }

    /**
     * Initialises the tracker service and installs a provider that EventTracker queries for an
     * activation label. The provider maps each ActivationManager type to a fixed string; a type
     * with no case in the switch yields null.
     */
    private void initTracker() {
        TrackerEvents.INSTANCE.init(this);
        EventTracker.getInstance().setActiveTypeProvider(new EventTracker.ActiveTypeProvider() {
            @Override
            public String getActiveTypeString() {
                String activeResult = null;
                ActivationManager.ActivationType type = ActivationManager.getInstance().getActivationType();
                switch (type) {
                    case FIRST_PHONENUMBER:
                        activeResult = "activate_phone";
                        break;
                    case SECOND_PHONENUMBER:
                        activeResult = "link_second_phone";
                        break;
                    case FACEBOOK:
                        activeResult = "activate_facebook";
                        break;
                    case EMAIL:
                        activeResult = "activate_email";
                        break;
                    case FISRT_PHONENUMBER_LATER:
                        activeResult = "link_first_phone";
                        break;
                    case EMAIL_LATER:
                        activeResult = "link_email";
                        break;
                }
                return activeResult;
            }
        });
    }

    /**
     * Runs near the end of loadCore, after TpClient.init, because the common parameters include
     * TpClient's device ID and the user ID. Offers are personalised only for EU users, and the DN1
     * environment is chosen only in dev mode, otherwise PN1.
     */
    private void initGooglePlayBilling() {
        CommonParam commonParam = new CommonParam();
        commonParam.setAppType(Resources.APP_TYPE);
        commonParam.setDomainId(Resources.DOMAIN_ID);
        commonParam.setBundleId(Resources.BUNDLE_ID);
        commonParam.setDeviceId(TpClient.getInstance().getDeviceId());
        commonParam.setUserId(DtAppInfo.getInstance().getUserID());
        GooglePlayBillingLib.INSTANCE.
                setCommonParams(commonParam).
                enableConnectOnInit().
                setOfferPersonalized(RequestConsentManager.getInstance().isEUUser()).
                setLog(new GooglePlayBillingLog()).
                init3(this, CommonUtil.isDevMode() ? GooglePlayBillingLib.Env.DN1 : GooglePlayBillingLib.Env.PN1);
    }

    /**
     * Registers an observer on the contacts URI and its descendants. The handler is null, so
     * onChange is delivered directly rather than through a Handler. It is called from
     * ApplicationPrepareTask.onPostExecute after the first contact load. A permission error or any
     * other failure is logged and leaves no observer registered.
     */
    private void initContactsObserver() {
        try {
            ContentObserver contactsObserver = new ContentObserver(null) {

                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);

                    TZLog.d(tag, "Contact change is detected, self change=" + selfChange);
                    // Before activation, contact changes are logged and otherwise ignored.
                    if (!DtAppInfo.getInstance().isActivated()) {
                        TZLog.i(getTag(), "initContactsObserver not activate return");
                        return;
                    }

                    // Looks for changes first, then re-queries system contacts in the background
                    // and rebuilds both contact lists from the result.
                    ContactsChangeHandler handler = new ContactsChangeHandler(true);
                    handler.checkSystemContactsChange();

                    ContactManager.QuerySystemContactsInBackground();
                    ContactDataMgr.getInstance().generateElraniaContactList();
                    ContactDataMgr.getInstance().generateSystemContactsList();
                }

                @Override
                public boolean deliverSelfNotifications() {
                    // Returning true makes changes this app makes to the contacts provider reach
                    // onChange as well.
                    return true;
                }
            };
            getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
        } catch (Throwable e) {
            TZLog.i(tag, "permission_errinitContactsObserver:" + e.getMessage());
        }

    }

    /**
     * Stops the timer and clears the field. It does nothing when no timer exists, so every caller
     * can invoke it without checking first.
     */
    private void destroyOfflineTimer() {
        if (mOfflineTimer != null) {
            mOfflineTimer.stopTimer();
            mOfflineTimer = null;
        }
    }

    public boolean IsInBackgroundForProtection() {
        return mIsInBackgroundForProtection;
    }

    /**
     * Registered with PermissionHelper in loadCore. Only a result of 1 triggers follow-up work;
     * settings-open events are ignored.
     */
    public class DtPermissionMonitor implements PermissionHelper.PermissionResultListener {
        @Override
        public void onSettingOpen(String permissionType, String permission) {

        }

        @Override
        public void onPermissionResult(String permissionType, String permission, int result) {
            if (result == 1) {
                dealPermissionWork(permission);
            }
        }
    }

    /**
     * Storage setup runs only when PermissionHelper does not ask to skip storage work and the
     * permission is read or write external storage. Any other permission does nothing.
     */
    private void dealPermissionWork(String permission) {
        if (PermissionHelper.shouldSkipStorageWork()) {
            return;
        }
        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            prepareStorageOperation();
        }
    }

    /**
     * Re-reads the key-store UUID and creates the SD-card files, the same two steps loadCore
     * performs at startup, so a late storage grant still gets them.
     */
    public void prepareStorageOperation(){
        DTSystemContext.readUuidFromKeyStore();
        SDCardUtil.createFile2SDCard();
    }

    public void setIsInBackgroundForProtection(boolean isItInBackgroundForProtection) {
        this.mIsInBackgroundForProtection = isItInBackgroundForProtection;
    }

    /**
     * System.exit ends the process at once with status 0, without running any Activity or
     * Application lifecycle callbacks.
     */
    public void exit() {
        System.exit(0);
    }

    /**
     * Loads contacts at startup on ApplicationPrepareTask's background thread. Without activation
     * it loads the follow list, saves all contacts to the database, marks loading complete and
     * builds the system list. With activation it resets query states stuck at querying, reads
     * friends and contacts, initialises the block and HD image managers, and then checks for
     * system changes. Exceptions are logged, tracked and reported, never rethrown.
     */
    public void getContact() {
        try {
            if (DtAppInfo.getInstance().isActivated() == false) {
                FollowListMgr.getInstance().loadDataFromDB();
                DBContactManager.saveAllContactToDB();
                // Activation was false on entry, so this parse runs only if the account became
                // activated while the save above was running.
                if (DtAppInfo.getInstance().isActivated()) {
                    ContactDataMgr.getInstance().parsedPhoneNumberOfSystemContacts();
                }
                ContactDataMgr.getInstance().setIsDataLoadedCompleted(true);
                ContactDataMgr.getInstance().generateSystemContactsList();
            } else {
                DBContactManager.resetContactQueryStateFromQueryingToInit();
                DBContactManager.readDTFriendList();
                DBContactManager.initElraniaContactList();
                FollowListMgr.getInstance().loadDataFromDB();
                UnblockUserManager.getInstance().initialize();
                HdImageManager.getInstance().initialize();
                DBContactManager.readPhoneContacts();

                ContactsChangeHandler handler = new ContactsChangeHandler(false);
                handler.checkSystemContactsChange();
                ContactDataMgr.getInstance().generateSystemContactsList();
            }
        } catch (Exception e) {
            TZLog.e(getTag(), "exception e = " + ExceptionUtils.getStackTrace(e));

            String exceptioninfo = ExceptionUtils.getStackTrace(e);
            EventTracker.getInstance().sendErrorLog(exceptioninfo, false);
            ErrorReporter.reportException("exception occured e = " + ExceptionUtils.getStackTrace(e), true);
        }
    }

    /**
     * sInstance is set in attachBaseContext, before onCreate. A call made before that ends the
     * process instead of returning null, so callers never receive null.
     */
    public static DTApplication getInstance() {
        if (sInstance == null) {
            TZLog.e(getTag(), "sInstance is null!!!");
            System.exit(0);
        }
        return sInstance;
    }

    /**
     * Returns null for a finishing activity as well as for none, so callers such as
     * showInterstitial check for null on each use.
     */
    public DTActivity getCurrentActivity() {
        if (mCurrentActivity != null && !mCurrentActivity.isFinishing()) {
            return mCurrentActivity;
        } else {
            return null;
        }
    }

    /**
     * Passing null never clears the current activity; only a different non-null activity replaces
     * it.
     */
    public void setCurrentActivity(DTActivity activity) {
        if ((activity != null) && (mCurrentActivity != activity)) {
            mCurrentActivity = activity;
        }
    }

    /**
     * MODE_MULTI_PROCESS makes this call reload the file, so a flag written by another process is
     * seen. The method returns true until a true flag exists under the current version-with-build
     * key.
     */
    public boolean needWait() {
        SharedPreferences sp = getSharedPreferences(
                DEX_SHA_VERSION_FILENAME, Context.MODE_MULTI_PROCESS);
        boolean currentShaVersion = sp.getBoolean(DtUtil.getAppVersionCodeWithBuildNumber(), false);
        return !currentShaVersion;

    }

    /**
     * Launches LoadResActivity with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs. It
     * then blocks the calling thread, checking needWait every 200 ms until the flag is written. An
     * interrupt is printed and the loop continues.
     */
    public void waitForDexopt(Context context) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(getPackageName(),
                LoadResActivity.class.getName());
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        while (needWait()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean needShowChatGuide() {
        return mNeedShowChatGuide;
    }

    public void setNeedShowChatGuide(boolean needShowChatGuide) {
        mNeedShowChatGuide = needShowChatGuide;
    }

    public boolean isPasswordLoginShowing() {
        return mIsPasswordLoginShowing;
    }

    public void setIsPasswordLoginShowing(boolean isPasswordLoginShowing) {
        mIsPasswordLoginShowing = isPasswordLoginShowing;
    }

    public boolean isNeedToLock() {
        return mIsNeedToLock;
    }

    public void setNeedToLock(boolean isNeedToLock) {
        mIsNeedToLock = isNeedToLock;
    }

    /**
     * The crash handler is installed first so failures in the rest of startup are reported, and
     * preference migration runs before the SPUtils check. When the native library is loaded,
     * connection startup is queued until loadCore finishes, and loadCore itself runs on a new
     * thread that owns a Looper.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initCrashHandler();
        registerActivityLifecycleCallbacks(DTAppLifecycleListener.INSTANCE);
        FirebaseApp.initializeApp(this);
        FirebaseTracker.INSTANCE.init(this);
        LocalDebugConfig.isLocalDebug = false;
        prepareRecoruces();
        // for twitter login initialize
        TwitterUtils.init(this);
        DTSystemContext.getInstance();
        initMMKV();
        initContactPermissionMap();
        if (!SPUtils.isInitialized()) {//SPUtils未初始化时，后续业务逻辑异常无法继续进行下去，直接返回
            loadCoreOK = true;
            return;
        }
        AsyncTask.init();
        if (TpClient.isLoaded()) {
            // Also called again inside loadCore.
            VideoInterstitialConfigManager.initVideoInterstitialConfig();
            executeRunnableAfterLoadCoreInMainThread(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, so secondary processes neither register
                    // receivers nor connect.
                    if (!currentProcess.equals(getPackageName())) {
                        return;
                    }
                    if (TpClient.isLoaded()) {
                        // The package and referrer receivers are registered dynamically only from
                        // Android 8.0 (API 26) on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            registerBroadcastReceiversTarget26();
                        }
                        startConnect();
                    }
                }
            });
            new Thread() {
                @Override
                public void run() {
                    // A Looper on this thread lets code in loadCore create Handlers and use
                    // Looper.myQueue(), as addOnceIdleHandler does. Looper.loop() then never
                    // returns, so this thread stays alive for the life of the process.
                    Looper.prepare();
                    loadCore();
                    // Set only after loadCore returns, which releases the runnables that
                    // executeRunnableAfterLoadCoreInMainThread keeps re-posting.
                    loadCoreOK = true;
                    TZLog.i(getTag(), "loadCoreOK is " + loadCoreOK);
                    Looper.loop();
                }
            }.start();
        } else {
            TZLog.e(getTag(), "so load failed");
            ErrorReporter.reportAssert("elrania so should not load failed", false);
        }
    }

    /**
     * Sends uncaught exceptions to reportExceptionInfo, labelled mainThread or workThread
     * depending on which handler fires. Debug mode is off.
     */
    private void initCrashHandler() {
        TZCrashHandler.getInstance().setDebugMode(false).setMainCrashHandler(new TZCrashHandler.MainCrashHandler() {
            @Override
            public void mainException(Thread thread, Throwable ex) {
                reportExceptionInfo("mainThread", ex);
            }
        }).setUncaughtCrashHandler(new TZCrashHandler.UncaughtCrashHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                reportExceptionInfo("workThread", ex);
            }
        }).register(this);
    }

    // Java发送一次任意异常事件。
    private void reportExceptionInfo(String thread, Throwable ex) {
        // Remote config gates sending. The upload flag must equal 1, and the version list must be
        // empty or contain the current version name. For example, with a list holding two other
        // versions, nothing is sent. The event carries the thread label, the exception's simple
        // class name and the full stack trace.
        AppConfigClientHelper helper = AppConfigClientHelper.INSTANCE;
        DTEventConfig dtEventConfig = helper.getDtEventConfig(helper.getCommonConfig());
        if (dtEventConfig.getAllowUploadExceptionDTEvent() == 1) {
            List<String> exceptionVersionList = dtEventConfig.getCanUploadExceptionVersion();
            if (exceptionVersionList.isEmpty() || exceptionVersionList.contains(DtUtil.getAppVersionName())) {
                Map<String, Object> eventIdMap = new HashMap<>();
                eventIdMap.put("exceptionThread", thread);
                eventIdMap.put("exceptionType", ex.getClass().getSimpleName());
                eventIdMap.put("exceptionInfo", Log.getStackTraceString(ex));
                CommonTrackerKt.sendEvent("AppUnHandleException", ex.getClass().getSimpleName(), eventIdMap);
            }
        }
    }

    /**
     * Copies the remote uploadEvent switch onto EventTracker, then builds and starts the event
     * manager. Long.parseLong throws on an empty or non-numeric user ID. That error, like any
     * other here, is caught and printed, so the manager is not started and loadCore carries on.
     */
    private void initDTEvent() {
        EventTracker.uploadEvent = AppConfig.getInstance().getAppCommonConfig().uploadEvent;
        try {
            new DTEventManager.Builder(this)
                    .setPushUrl(EventConstant.getURL())
                    .setAppName(Resources.APP_NAME)
                    .setDebug(TZLog.isDbg() || TestAd.getInstance().isTestMode())
                    .setCountryCode(DtUtil.getAdCountryIso())
                    .setDeviceId(TpClient.getInstance().getDeviceId())
                    .setUserId(Long.parseLong(DtAppInfo.getInstance().getUserID()))
                    .setPushAccumulationNum(5)
                    .setPushLimitNum(100)
                    .setPushTime(1)
                    .start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * When remote config enables the device check, two model strings are excluded by exact or
     * substring match; because contains already covers equality, the equalsIgnoreCase checks add
     * only case-insensitive matches. Otherwise the Audience Network SDK is initialised if it is
     * not initialised yet, with its debugger on in debug builds.
     */
    private void initFbAdSdk(Context context) {
        String deviceModel = Build.MODEL;
        if (deviceModel != null && AppConfig.getInstance() != null && AppConfig.getInstance().getAppCommonConfig() != null
                && AppConfig.getInstance().getAppCommonConfig().fbInitControl == BOOL.TRUE) {
            TZLog.d(tag, "initFbAdSdk check device model");
            if (deviceModel.equalsIgnoreCase("A574BL")
                    || deviceModel.equalsIgnoreCase("BUZZ6T4GTFUMTS")
                    || deviceModel.contains("A574BL")
                    || deviceModel.contains("BUZZ6T4GTFUMTS")) {
                // these device models are excluded from initialization
                return;
            }
        }

        if (!AudienceNetworkAds.isInitialized(context)) {
            // Initialize the Audience Network SDK
            if (TZLog.DBG) {
                AdSettings.turnOnSDKDebugger(context);
            }
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            TZLog.d("FBAudienceNetwork", result.getMessage());
                        }
                    })
                    .initialize();
        }
    }

    /**
     * Both helpers post to mHandler, so the runnable runs on the main thread, immediately or after
     * the given delay in milliseconds.
     */
    public void executeInMainThreadWithDelay(Runnable runnable, long time) {
        this.mHandler.postDelayed(runnable, time);
    }

    public void executeInMainthread(Runnable runnable) {
        this.mHandler.post(runnable);
    }

    /**
     * Re-posts itself every 100 ms until loadCoreOK is true, then posts the runnable to the main
     * handler. Polling continues for as long as the flag stays false.
     */
    public void executeRunnableAfterLoadCoreInMainThread(final Runnable runnable) {
        if (loadCoreOK) {
            getHandler().post(runnable);
        } else {
            TZLog.i(getTag(), "delay 100 to execute runnable when invoke executeRunnableAfterLoadCoreInMainThread, runnable:  " + runnable);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    executeRunnableAfterLoadCoreInMainThread(runnable);
                }
            }, 100);
        }
    }

    /**
     * Runs before any ContentProvider and before onCreate, which is why the singleton,
     * Resources.mApplication and the process name are set here. MultiDex.install comes right
     * after, so classes in secondary dex files can be loaded before onCreate uses them.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        Resources.mApplication = this;
        currentProcess = ToolsForAll.getCurProcessName(this);
        MultiDex.install(this);
    }

    public void prepareRecoruces() {
    }

    private void initLibLog() {
        LogMgr.getInstance().setLogInterface(new DTLogImpl());
    }

    /**
     * 10 * 1024 * 1024 = 10485760 bytes of disk cache in hybrid_cache_resources. It runs from the
     * idle handler, not during loadCore itself.
     */
    private void initPreload() {
        PreLoadHelper.getInstance().initDiskCache(getApplicationContext(), "hybrid_cache_resources", 10 * 1024 * 1024);
    }

    /**
     * Runs on the core-loading thread started in onCreate. The steps before the process check run
     * in every process: HTTP, TpClient, the crash user ID, attribution, Amplitude, preferences and
     * the key-store UUID. Everything after it runs only in the main process. TpClient is set up
     * early because later steps read its device ID. The last three calls fetch location, app
     * config and ISO country data.
     */
    public void loadCore() {
        // init okhttp mgr
        initOKHttp();
        TpClient.getInstance().init(DTSystemContext.getDocumentHomeFolder());
        try {
            FirebaseCrashlytics.getInstance().setUserId(TpClient.getInstance().getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attribution starts only once PermissionRequestHelper reports the permission granted. The
        // google_dma options set eea to 1 or 0 from the EU check and set the other two to 1. The
        // second init argument is true unless TpClient is in the DN1 environment.
        if (PermissionRequestHelper.INSTANCE.isPermissionGranted()) {
            String eeaValue = RequestConsentManager.getInstance().isEUUser() ? "1" : "0";
            AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
            adjustThirdPartySharing.addGranularOption("google_dma", "eea", eeaValue);
            adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1");
            adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1");
            TZLog.i(tag, "google_dma  eea = " + eeaValue + ",ad_personalization= 1,ad_user_data = 1");
            AdjustTracker.INSTANCE.init(DTApplication.this, !TpClient.getInstance().isInDN1Environment(), adjustThirdPartySharing);
        }
        AmplitudeTracker.INSTANCE.init();

        mNeedShowChatGuide = true;
        SharedPreferencesUtil.init(this);
        // read uuid from keystore
        DTSystemContext.readUuidFromKeyStore();
        // The app counts as background from here until an activity reports the foreground.
        mIsInBackground = true;
        if (!currentProcess.equals(getPackageName())) {
            return;
        }

        // Each non-digit becomes a dash, so "6.5.0" is stored as "6-5-0".
        final String version = "6.5.0".replaceAll("[^\\d]", "-");
        DtAppInfo.getInstance().setCurrentVersion(version);

        SDCardUtil.createFile2SDCard();
        SharedPreferencesUtil.ReadLocalPropties();
        initTracker();
        // The country code map is built only while the list is still null.
        if (ToolsForCountryCode.CountryCodeList == null) {
            ToolsForCountryCode.initCodeMap();
        }
        // The crash key is set only for a non-empty ID. IllegalStateException or
        // NullPointerException from Crashlytics is logged rather than thrown.
        if (!"".equals(DtAppInfo.getInstance().getElraniaID())) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("elrania_id", DtAppInfo.getInstance().getElraniaID());
            } catch (IllegalStateException | NullPointerException e) {
                TZLog.e(tag, e.toString());
            }
        }
        if (AppConfig.getInstance().getAppCommonConfig().cleanSPWaitQueue == 1) {
            ActivityThreadHelper.fixSharedPreferencesANR();//修复SP的ANR问题
        }

        SharedPreferenceUtilMoreSettings.ReadLocalPropties();
        if (SharedPreferencesUtilForDevice.isAgreeServiceAndPolicy()) {
            TZLog.i(tag, "Dtapplication isAgreeServiceAndPolicy true init FB");
        } else {
            TZLog.i(tag, "Dtapplication isAgreeServiceAndPolicy false not init FB");
        }

        // Both singletons are threads that may already be running. Starting a thread twice throws
        // IllegalThreadStateException, so each start is gated on state NEW.
        if (DTBackgroundThread.getInstance().getState() == Thread.State.NEW) {
            DTBackgroundThread.getInstance().start();
        }
        if (DBThread.getInstance().getState() == Thread.State.NEW) {
            DBThread.getInstance().start();
        } else {
            TZLog.e(tag, "The DBThread already started state=" + DBThread.getInstance().getState());
        }
        // Conversation data preloads on its own named thread, so the rest of loadCore does not
        // wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBConversationInit.getInstance();
            }
        }, "preload_conversation").start();

        loadInviteFriendRequest();
        // Loads area codes, contacts and caches in the background; its onPostExecute then
        // registers the contacts observer.
        ApplicationPrepareTask applicationPrepareTask = new ApplicationPrepareTask();
        applicationPrepareTask.execute();

        handlePush();
        startCoreServcie();
        DeviceConfigManager.getInstance().initialzie();

        TpClient.getInstance().setDeviceAudioMode();

        HybridGroupManager.getInstance().initialize();
        VoiceTimerManager.getInstance().initVoiceTimer(getApplicationContext());
        MessageFavoriteManager.getInstance().initialize();
        DtUtil.getGADInfoAndPingTime();    //Get network info and ping server
        // Permission results come back to DtPermissionMonitor, which prepares storage when a
        // storage permission is granted.
        PermissionHelper.getInstance().init(this, new DtPermissionMonitor());

        LSNativeAdLoader.initialize(this);
        VideoInterstitialConfigManager.initVideoInterstitialConfig();
        VideoInterstitialConfig.getInstance().setTrackUser(AdBuyPhoneNumberSPUtil.isAdBuyUser());
        VideoInterstitialConfig.getInstance().setAdBuyTrackPid(
                AdBuyPhoneNumberSPUtil.getAdBuyTrackPid());
        // The two branches differ only in the dev-mode boolean passed as the last argument.
        if (CommonUtil.isDevMode()) {
            com.elrania.adcore.utils.VideoInterstitialConfigManager.initVideoInterstitialConfig(DTSystemContext.getISOCode(), this, true);
        } else {
            com.elrania.adcore.utils.VideoInterstitialConfigManager.initVideoInterstitialConfig(DTSystemContext.getISOCode(), this, false);
        }
        AdControlManager.getInstance().setAppLifeListener();
        GdprManager.getInstance().setConsentGranted(RequestConsentManager.getInstance().isConsentGranted());
        // Looper.myQueue() here is the core-loading thread's queue, because loadCore runs on that
        // thread. Log and hybrid-cache setup therefore waits until that thread's looper first goes
        // idle.
        addOnceIdleHandler();
        AdControlManager.getInstance().setAdControlConfig();

        try {
            // Any failure in the ad SDK setup is logged so the rest of loadCore still runs.
            initFbAdSdk(DTApplication.getInstance());
        } catch (Throwable e) {
            TZLog.i(tag, "fb init Exception  = " + e.getMessage());
        }

        initDTEvent();
        // startConnect, queued in onCreate, waits for loadCoreOK, so on that path these listeners
        // are attached before the first connect begins.
        initConnector();
        me.elrania.baseadlibrary.ad.tool.GdprManager.getInstance().setConsentGranted(RequestConsentManager.getInstance().isConsentGranted());
        initGooglePlayBilling();
        AppConfigClientHelper.INSTANCE.getLocationIP();
        AppConfigClientHelper.INSTANCE.getAppConfigClientData();
        AppConfigClientHelper.INSTANCE.getUserISOCC();
    }

    /**
     * SPUtils is initialised first, then migration runs when the legacy local_info file still has
     * is_first_in or an earlier migration is unfinished.
     */
    private void initMMKV() {
        if (!SPUtils.isInitialized()) {
            SPUtils.init(this);
        }
        SharedPreferences sp = getSharedPreferences("local_info",
                Context.MODE_PRIVATE);
        if (sp.contains("is_first_in") || SharedPreferenceMigrateUtil.isMigrateNotFinish()) {
            SharedPreferenceMigrateUtil.migrateDataToMMKV(this);
        }
    }

    /**
     * The interceptor is added to the config before init, so the manager is set up with it.
     */
    private void initOKHttp() {
        OKConfigData okConfigData = new OKConfigData();
        okConfigData.getInterceptors().add(new ClearInvalidResponseInterceptor());
        OkHttpManager.getInstance().init(okConfigData);
    }

    /**
     * Returning false removes the handler after its first idle pass, so the two init calls run
     * only once.
     */
    private void addOnceIdleHandler() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                TZLog.d(getTag(), "addOnceIdleHandler, start queueIdle");
                initLibLog();
                initPreload();
                return false;
            }
        });
    }

    /**
     * Installs the server-connection listener and the UAE and suspend predicates that
     * ConnectManager consults. It also adds a signal-level listener that can start a pre-call
     * network test, and a connectivity listener that processes each network change on a
     * single-thread executor.
     */
    private void initConnector() {
        me.syvovik.im.core.connect.ConnectionListener connectListener = new me.syvovik.im.core.connect.ConnectionListener() {
            @Override
            public void onConnected() {
                // On connect: mark the app connected, log in, register the push token and
                // broadcast APP_CONNECTED_WITH_SERVER. Unlike the other three states, this
                // broadcast does not depend on couldShowConnectStatus.
                AppConnectionManager.getInstance().appConnectedSuccess();
                AppConnectionManager.getInstance().Login();
                PushManager.getInstance().registertoken();
                // The flag is saved false on the first connect, so later connects skip this block.
                if (SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).isFirstConnectToServer()) {
                    SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).saveIsFirstConnectToServer(false);
                    TZLog.i(getTag(), "first connect to server");
                }
                if (DtUtil.isUAEuser()) {
                    // Label format is antiDPI-sockSecurity-vconnection, each as 1 or 0; for
                    // example, anti-DPI on, sock security off and a V connection present give
                    // 1-0-1.
                    int antiDPIStatus = DeviceConfigManager.getInstance().isAntiDPIEnabled() ? 1 : 0;
                    int sockSecurityStatus = DeviceConfigManager.getInstance().isSockSecurityEnabled() ? 1 : 0;
                    int vconnection = DtUtil.checkVConnectionByNetworkInterface() ? 1 : 0;
                    EventTracker.getInstance().sendEvent("connection", "uae_connect_success", antiDPIStatus + "-" + sockSecurityStatus + "-" + vconnection, 0);
                }
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.APP_CONNECTED_WITH_SERVER));
            }

            @Override
            public void onConnecting() {
                AppConnectionManager.getInstance().appConnecting();
                if (couldShowConnectStatus()) {
                    DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.APP_CONNECTING));
                }
            }

            @Override
            public void onConnectFailed(int errorCode) {
                // Failure events prepend the latest server IP to the same three flags, as
                // ip-antiDPI-sockSecurity-vconnection.
                if (DtUtil.isUAEuser()) {
                    int antiDPIStatus = DeviceConfigManager.getInstance().isAntiDPIEnabled() ? 1 : 0;
                    int sockSecurityStatus = DeviceConfigManager.getInstance().isSockSecurityEnabled() ? 1 : 0;
                    int vconnection = DtUtil.checkVConnectionByNetworkInterface() ? 1 : 0;
                    EventTracker.getInstance().sendEvent("connection", "uae_connection_failed", me.syvovik.im.core.connect.ConnectManager.INSTANCE.getLatestIp() + "-" + antiDPIStatus + "-" + sockSecurityStatus + "-" + vconnection, 0);
                }
                if (couldShowConnectStatus()) {
                    DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.APP_CONNECT_FAILED));
                }
                AppConnectionManager.getInstance().appConnectedFail();
            }

            @Override
            public void onDisConnected(int result, DisconnectedExtCode disconnectedExtCode) {
                // Every disconnect resets pre-call test data and message delivery state, and posts
                // a DisconnectedEvent. Only in the background does it then arm the reopen alarm,
                // and it skips the alarm when a private number exists or the call setting type is
                // not 0.
                TZLog.i(getTag(), "onClientDisconnected result = " + result + " disconnectedExtCode=" + disconnectedExtCode + " inbackground = " + DTApplication.getInstance().isAppInBackground());
                AppConnectionManager.getInstance().appDisconnected();
                // precall test for net test
                PrecallNetworkTest.getInstance().stopPreCallTest();
                PrecallNetworkTest.getInstance().resetPreCallTest();
                PrecallNetworkTest.getInstance().clearNetworkQualityData();
                TpClient.getInstance().getmMessageDeliverMgr().handleClientDisconnected();

                if (couldShowConnectStatus()) {
                    DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.APP_DISCONNECTED));
                }

                EventBus.getDefault().post(new me.elrania.app.im.event.DisconnectedEvent());

                if (DTApplication.getInstance() != null && DTApplication.getInstance().isAppInBackground()) {
                    if (PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
                        TZLog.i(getTag(), "onClientDisconnected...hasPrivatePhoneNumber true");
                        return;
                    }
                    if (DtAppInfo.getInstance().getCallSettingType() != 0) {
                        TZLog.i(getTag(), "onClientDisconnected...caller type != 0");
                        return;
                    }
                    TZLog.i(getTag(), "onClientDisconnected...caller type = 0");
                    OpenElraniaAlarmMgr.getInstance().createOpenElraniaAlarm(DTApplication.getInstance());
                } else {
                    TZLog.i(getTag(), "onClientDisconnected...null");
                }

            }
        };

        me.syvovik.im.core.connect.ConnectManager connectManager = me.syvovik.im.core.connect.ConnectManager.INSTANCE;
        // notify the listener if the connection is already established
        if (connectManager.isConnected()) {
            connectListener.onConnected();
        }
        connectManager.addListener(connectListener);
        // ConnectManager calls back into these two predicates. Suspension is allowed only in the
        // background with no current call and no voice message playing in real time.
        connectManager.setUAEUserChecker(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                return DtUtil.isUAEuser();
            }
        });
        connectManager.setShouldSuspendChecker(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                return isAppInBackground() && shouldSuspendApp();
            }
        });

        NetworkMonitor.Companion.getInstance().addSignalLevelChangeListener(new me.syvovik.im.core.connect.SignalLevelChangeListener() {
            @Override
            public void onSignalLevelChange(SignalLevelChangeType type, int oldLevel, int newLevel) {
                // Only a jump of more than one level while the network is reachable starts a test;
                // for example, 4 to 2 does, 4 to 3 does not.
                if (NetworkMonitor.Companion.getInstance().isNetworkReachable()) {
                    if (Math.abs(oldLevel - newLevel) > 1) {
                        //level changed too much, start a precall test
                        tryToStartPreCallTest();
                    }
                }
            }

            public void tryToStartPreCallTest() {
                TZLog.i(getTag(), "tryToStartPreCallTest bgn");

                // Tests run only after login and never start while one is already running.
                if (!AppConnectionManager.getInstance().isAppLogined()) {
                    return;
                }

                if (!PrecallNetworkTest.getInstance().isPrecallTestRunning()) {
                    TZLog.i(getTag(), "tryToStartPreCallTest call startPreCallTest");
                    PrecallNetworkTest.getInstance().startPreCallTest();
                }

                TZLog.i(getTag(), "tryToStartPreCallTest end");
            }
        });
        NetworkMonitor.Companion.getInstance().addConnectivityChangeListener(new me.syvovik.im.core.connect.ConnectivityChangeListener() {
            NetworkStatus mNetworkStatus = null;
            // The most recent earlier status that was not NotReachable, saved before each update;
            // it is null until the second change.
            NetworkStatus mLastEffectiveNetworkStatus;
            // 300000 ms, five minutes between server ping checks.
            private static final long PING_SERVER_INTERVAL = 300000;
            private final ExecutorService mConnectivityExecutor = Executors.newSingleThreadExecutor();

            @Override
            public void onConnectivityChange(me.syvovik.im.core.connect.ConnectivityState current, @Nullable me.syvovik.im.core.connect.ConnectivityState previous) {
                // Connectivity changes are handled one at a time, in order, on a single background
                // thread that owns the status fields above.
                mConnectivityExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The outgoing status is kept unless it was NotReachable, so this field
                        // keeps the last reachable state across an outage.
                        if (mNetworkStatus != NetworkStatus.NotReachable) {
                            mLastEffectiveNetworkStatus = mNetworkStatus;
                        }
                        mNetworkStatus = NetworkMonitor.Companion.getInstance().getNetworkStatus();
                        TZLog.i(getTag(), String.format("reachabilityChanged NetworkStatus(%s)", mNetworkStatus.toString()));
                        // Losing reachability updates the status but posts no event, pings nothing
                        // and leaves the data-usage type unchanged.
                        if (mNetworkStatus == NetworkStatus.NotReachable) {
                            return;
                        }
                        EventBus.getDefault().post(new me.elrania.app.im.event.NetworkChangedEvent());
                        RtProperties rtProperties = RtProperties.INSTANCE;
                        // LastPingServerTime falls back to 0 when it is missing or not a Long,
                        // which forces a ping. A stamp 240000 ms old is below 300000, so no ping
                        // is sent.
                        long lastTime = ((rtProperties.get("LastPingServerTime") instanceof Long) ? (Long) rtProperties.get("LastPingServerTime") : 0L);
                        long now = System.currentTimeMillis();
                        TZLog.i(getTag(), "PingServerCheck now=" + now + " LastPingServerTime=" + lastTime);
                        if (now - lastTime > PING_SERVER_INTERVAL) {
                            DtUtil.getGADInfoAndPingTime();
                        }

                        // Wi-Fi maps to 1 and every other reachable type to 16 for data-usage
                        // monitoring.
                        if (mNetworkStatus == NetworkStatus.ReachableViaWifi) {
                            TpClient.getInstance().SetDataUsageMonitorNetworkType(1);
                        } else {
                            TpClient.getInstance().SetDataUsageMonitorNetworkType(16);
                        }
                    }
                });
            }
        });
    }

    /**
     * False while a disconnect the app made on its own awaits redoConnect, so the disconnect and
     * reconnect it causes send no status broadcasts to the UI.
     */
    public boolean couldShowConnectStatus() {
        boolean couldSend = !needRedoConnectWithPreIpAndPort;
        TZLog.i(getTag(), "couldShowConnectStatus is " + couldSend + ", needRedoConnectWithPreIpAndPort is " + needRedoConnectWithPreIpAndPort);
        return couldSend;
    }

    /**
     * A fresh connect with no preset address, unlike redoConnect. Login is called straight away
     * only when the status is already LOGIN_FAIL or CONNECTED.
     */
    public static void startConnect() {
        if (DtUtil.isUAEuser() && AppConfig.getInstance().isNewPingEnabled()) {
            me.syvovik.app.im.ping.PingManager.getInstance().startPing();
        }
        me.syvovik.im.core.connect.ConnectManager.INSTANCE.connect(null, ConnectReason.Default, true);

        AppConnectionManager.ConnectionStatus status = AppConnectionManager.getInstance().getConnectionStatus();
        if (status == AppConnectionManager.ConnectionStatus.LOGIN_FAIL || status == AppConnectionManager.ConnectionStatus.CONNECTED) {
            AppConnectionManager.getInstance().Login();
        }
    }

    /**
     * Listens for packages being added or removed. Package broadcasts carry package: URIs, so the
     * filter needs this data scheme to match them.
     */
    private void registerAppInstallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        AppInstallReceiver receiver = new AppInstallReceiver();
        registerReceiver(receiver, filter);
        registeredReceivers.add(receiver);
        TZLog.i(tag, "complete AppInstallReceiver register");
    }

    private void registerBroadcastReceiversTarget26() {
        registerAppInstallReceiver();
        registerDtCampaignTrackingReceiver();
    }

    /**
     * Same pattern for install referrer broadcasts: register through the override below and track
     * the receiver for later unregistering.
     */
    private void registerDtCampaignTrackingReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.vending.INSTALL_REFERRER");
        DtCampaignTrackingReceiver receiver = new DtCampaignTrackingReceiver();
        registerReceiver(receiver, filter);
        registeredReceivers.add(receiver);
        TZLog.i(tag, "complete DtCampaignTrackingReceiver register");
    }

    /**
     * Cleared first, so repeated calls always leave exactly these three keys, all false.
     */
    private void initContactPermissionMap() {
        contactPermissionMap.clear();
        contactPermissionMap.put(LayoutContacts.class.getSimpleName(), false);
        contactPermissionMap.put(MessageComposeSMSView.class.getSimpleName(), false);
        contactPermissionMap.put(KeypadSelectContactActivity.class.getSimpleName(), false);
    }

    public Map<String, Boolean> getContactPermissionMap() {
        return contactPermissionMap;
    }

    /**
     * Writes the value to preferences with a synchronous commit and also to DTMoreLocalInfo.
     * getRemainingTime reads DTMoreLocalInfo, so the new value is visible at once.
     */
    private void saveRemainingTime(long remainingTime) {
        if (localInfo == null) {
            localInfo = SPUtils.getSharedPreferences("local_more_settings");
        }
        SharedPreferences.Editor editor = localInfo.edit();
        editor.putLong("passwordWrongTimerRemainingTime", remainingTime);
        DTMoreLocalInfo.getInstance().setPasswordWrongTimmerRemainingTime(remainingTime);
        editor.commit();
    }

    private long getRemainingTime() {
        return DTMoreLocalInfo.getInstance().getPasswordWrongTimmerRemainingTime();
    }

    /**
     * Posts the saved value at once; if it is positive, any running countdown is replaced by a
     * one-second repeating timer. Each tick subtracts 1000 and posts; for example, 3000 posts
     * 3000, 2000, 1000 and 0, and stops at 0. A value of 0 or less posts once and starts no timer.
     */
    public void startWrongTimesTimer(long remainingTime) {
        saveRemainingTime(remainingTime);
        PasswordWrongTimeEvent event = new PasswordWrongTimeEvent();
        event.setRemainingTime(getRemainingTime());
        EventBus.getDefault().post(event);
        if (getRemainingTime() <= 0) {
            return;
        }
        if (passwordWrongRemainingTimer != null) {
            passwordWrongRemainingTimer.stopTimer();
            passwordWrongRemainingTimer = null;
        }
        passwordWrongRemainingTimer = new DTTimer(1000, true, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                saveRemainingTime(getRemainingTime() - 1000);
                if (getRemainingTime() <= 0) {
                    passwordWrongRemainingTimer.stopTimer();
                    passwordWrongRemainingTimer = null;
                }
                PasswordWrongTimeEvent event = new PasswordWrongTimeEvent();
                event.setRemainingTime(getRemainingTime());
                EventBus.getDefault().post(event);
            }
        });
        passwordWrongRemainingTimer.startTimer();
    }

    public Activity getMainActivity() {
        return mMainActivity;
    }

    public void setMainActivity(Activity activity) {
        mMainActivity = activity;
    }

    public boolean isAppLocked() {
        return mIsLocked;
    }

    public void setAppLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }

    public boolean isCalling() {
        return mIsCalling;
    }

    public void setCalling(boolean calling) {
        mIsCalling = calling;
    }

    public void setRecoveringPassword(boolean recoveringPassword) {
        mIsRecoveringPassword = recoveringPassword;
    }

    /**
     * Starts the core service, delayed shortly after a background start on Android 15+
     */
    public void startCoreServcie() {
        // All three must hold: API 35 or higher, still in the background, and less than 5000 ms
        // since class load. Then the start is retried after 10000 ms; for example, a background
        // start 2 s after launch is delayed, while one at 6 s starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && mIsInBackground && (System.currentTimeMillis() - startTime < 5000)) {
            TZLog.i(getTag(), "Delaying CoreService start on Android 15+ to avoid BOOT_COMPLETED restriction");
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        startService(new Intent(DTApplication.this, CoreService.class));
                    } catch (Exception e) {
                        TZLog.e(getTag(), "Failed to start CoreService: " + e.getMessage());
                    }
                }
            }, 10000);
            return;
        }
        try {
            startService(new Intent(this, CoreService.class));
        } catch (Exception e) {
            TZLog.e(getTag(), e.getMessage());
        }
    }

    public void setAppInBackground(boolean bg) {
        // The flag is stored before any other work, so checks made by the work below and by other
        // threads see the new state.
        mIsInBackground = bg;
        TZLog.i(getTag(), "current sdk version is " + Build.VERSION.SDK_INT);
        if (bg) {
            TZLog.i(getTag(), "App enter background");
            // Uploads and ad-record cleanup run on a separate thread so the switch does not wait
            // on the network. Client info is sent only when AntiClientInfoCollector says it was
            // not uploaded today and the logged-in network check passes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ClientInfoCollector.uploadSimInfo();
                    if (DtAppInfo.getInstance().isActivated()) {
                        UploadAdDataManager.getInstance().uploadAdData();
                    }

                    if (!AntiClientInfoCollector.isTodayUploaded()
                            && ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                        AntiClientInfoCollector.uploadClientInfo();
                    }

                    NativeAdClickRewardManager.clearInstallAdRecord();
                    NativeAdClickRewardManager.clearClickAdRecord();
                }
            }, "upload-info").start();

            sendBroadcast(new Intent(BroadcastAction.APP_ENTER_BACKGROUND));
            // Arms the ten-minute countdown; onTimer decides then whether to disconnect.
            createOfflineTimer();

            if (SharedPreferencesUtilForDevice.isAgreeServiceAndPolicy()) {
                TZLog.d(tag, "Dtapplication isAgreeServiceAndPolicy true AppEnterBackground handleUploadImpression");
                AdReportingManagerImp.getInstance().handleUploadImpression();
            } else {
                TZLog.d(tag, "Dtapplication isAgreeServiceAndPolicy false AppEnterBackground no handleUploadImpression");
            }
            TpClient.getInstance().handleAppEnterBackground();

            // nanoTime is monotonic, so the later stay-in-background duration is not affected by
            // wall-clock changes.
            mEnterBackgroundTime = System.nanoTime();
            CreditsExpireAlarmMgr.getInstance().createCheckCreditExpireAlarm(DTApplication.getInstance().getBaseContext());
            SharedPreferencesUtilUserWakeUp.checkLocalPushForSecondDay();
            if (AppConfig.getInstance().getAppCommonConfig().enableFirstDayUserWakeUp == 1) {
                UserWakeUpPushManager.checkLocalPushForFirstDay(getApplicationContext());
            }

            SupportMgr.getInstance().writeJsonStream(false);
            CreditsLowBalanceReminder.notifyCreditsLowBalanceByAlarm(DTApplication.getInstance());
            InAppFTHelper.INSTANCE.notifyFTLocalPushByAlarm();
            VideoPreloadInAppTipConfigMgr.getInstance().createInBackgroundVideoTipTimer();
        } else {
            TZLog.i(getTag(), "App enter foreground");
            //这里添加开屏广告功能
            if (InAppFTHelper.INSTANCE.canEnterInAppFTPageFromStartApp()) {
                InAppFTHelper.INSTANCE.enterInAppFTPageFromStartApp();
            } else {
                //do not show splash when ft
                showInterstitial();
            }
            mEnterForegroundTime = System.currentTimeMillis();
            destroyOfflineTimer();
            // Three cases: after a disconnect the app made on its own, reuse the old address; when
            // connected but not logged in, log in; when neither connected nor connecting, start a
            // fresh connect.
            if (needRedoConnectWithPreIpAndPort) {
                needRedoConnectWithPreIpAndPort = false;
                redoConnect();
            } else if (me.syvovik.im.core.connect.ConnectManager.INSTANCE.isConnected()) {
                if (!AppConnectionManager.getInstance().isAppLogined()) {
                    AppConnectionManager.getInstance().Login();
                }
            } else {
                if (!me.syvovik.im.core.connect.ConnectManager.INSTANCE.isConnecting()) {
                    startConnect();
                }
            }

            EnterForegroundEvent event = new EnterForegroundEvent();
            // No duration is attached before the first background entry, while the time is still
            // 0.
            if (mEnterBackgroundTime > 0) {
                event.stayInBackgroundTime = System.nanoTime() - mEnterBackgroundTime;
            }
            EventBus.getDefault().post(event);
            TpClient.getInstance().handleAppEnterForeground();
            if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                SharedPreferencesUtilUserWakeUp.getCreditForWakeUp();
            }

            if (AppConfig.getInstance().getAppCommonConfig().enableFirstDayUserWakeUp == 1) {
                UserWakeUpPushManager.cancelLocalPushForFirstDay(getApplicationContext());
            }

            VideoPreloadInAppTipConfigMgr.getInstance().destroyInBackgroundVideoTipTimer();
        }
    }

    public boolean isSwitchLocal() {
        return mIsSwitchLocal;
    }

    public void setSwitchLocal(boolean isSwitchLocal) {
        mIsSwitchLocal = isSwitchLocal;
    }

    public IAppFactory getAppFactory() {
        // Creates a DTAppFactory on first use when no factory has been set.
        if (mAppFactory != null) {
            return mAppFactory;
        } else {
            createAppFactory();
            return mAppFactory;
        }
    }

    public void createAppFactory() {
        setAppFactory(new DTAppFactory());
    }

    public void setAppFactory(IAppFactory factory) {
        mAppFactory = factory;
    }

    public boolean isAppInBackground() {
        return mIsInBackground;
    }

    public boolean isAppIdle() {
        // Idle means DTCallManager has no current call.
        return DTCallManager.getInstance().getCurrentCall() == null;
    }

    public boolean isPassed() {
        return mIsPassed;
    }

    public void setPassed(boolean passed) {
        mIsPassed = passed;
    }

    public void setScreenLabel(String permissionLabel) {
        mPermissionLabel = permissionLabel;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public NetworkMonitor getNetworkMonitor() {
        return NetworkMonitor.Companion.getInstance();
    }

    @Override
    public File getExternalFilesDir(String type) {
        return super.getExternalFilesDir(type);
    }

    public void createOfflineTimer() {
        destroyOfflineTimer();

        mOfflineTimer = new DTTimer(OFFLINE_TIME, false, this);
        mOfflineTimer.startTimer();
    }

    /**
     * True for any non-null name containing "mini", e.g. "xminiActivity"; null gives false.
     */
    public boolean quickStart(String activityName) {
        return activityName != null && activityName.contains("mini");
    }

    public void loadInviteFriendRequest() {
        // The untyped override forwards to the Void... version, so the typed body runs on the
        // task's background path; it loads private-number and invite data only for activated
        // accounts.
        new AsyncTask() {

            @Override
            public Object doInBackground(Object[] objects) {
                return doInBackground(new Void[0]);
            }

            public Void doInBackground(Void... params) {
                if (DtAppInfo.getInstance().isActivated()) {
                    PrivatePhoneDataMgr.getInstance().loadListDataFromDB();
                    InviteFriendMgr.getInstance().loadOlInviteFriendRequest();
                }

                return null;
            }
        }.execute();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, not on production
        // devices, so receivers normally stay registered until the process dies.
        super.onTerminate();
        unRegisterAllReceivers();
    }

    /**
     * From ComponentCallbacks2.TRIM_MEMORY_MODERATE up, so this also covers
     * TRIM_MEMORY_COMPLETE. A collection is requested only while the app is in the background,
     * never during foreground use.
     */
    @Override
    @SuppressLint("NewApi")
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE && isAppInBackground()) {
            System.gc();
        }
    }

    /**
     * Every two-argument registerReceiver call on the application passes through here, including
     * the install and referrer receivers below. On Android 13 and later they are registered with
     * Context.RECEIVER_NOT_EXPORTED, so other apps cannot send broadcasts to these receivers.
     */
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        if (Android13ToolsKt.isAndroid13()) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    /**
     * Walks the list built by the two registration helpers and unregisters each receiver through
     * the application context.
     */
    private void unRegisterAllReceivers() {
        for (BroadcastReceiver receiver :
                registeredReceivers) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Whether the app may disconnect from the server while in background.
     */
    private boolean shouldSuspendApp() {
        // Either a live call or a voice message playing in real time is enough to block
        // suspension.
        if (DTCallManager.getInstance().getCurrentCall() != null) {
            TZLog.i(getTag(), "DTCallManager has current call");
            return false;
        }

        if (DTPttManager.getInstance().hasRealtimePlayingVoiceMessage()) {
            TZLog.i(getTag(), "DTPttManager has RealtimePlayingVoiceMessage");
            return false;
        }
        return true;
    }

    @Override
    public void onTimer(DTTimer timer) {
        // Identity check against mOfflineTimer, so callbacks from any other timer using this
        // listener are ignored.
        if (timer.equals(mOfflineTimer)) {
            TZLog.i(getTag(), "mOfflineTimer begin");
            destroyOfflineTimer();
            if (isAppInBackground()) {
                boolean shouldSuspendApp = shouldSuspendApp();
                if (shouldSuspendApp) {
                    TZLog.i(getTag(), "App in background after 10 minutes, the app will disconnected from server actively");
                    // Set before disconnecting, so the disconnect callbacks that follow skip their
                    // status broadcasts and the next foreground entry reuses the old address.
                    needRedoConnectWithPreIpAndPort = true;
                    me.syvovik.im.core.connect.ConnectManager.INSTANCE.disconnect();
                    me.syvovik.app.im.util.BackgroundSuspender.INSTANCE.suspend();
                    if (DeviceConfigManager.getInstance().isVoipConfigChanged()) {
                        TZLog.i(getTag(), "Voip changed restart process");
                        DtUtil.exit();
                    }
                    DTClearCache.removeLogs(true);
                    DTClearCache.clearAdsCache(false);
                } else {
                    TZLog.i(getTag(), "showuldSuspendApp is false");
                    createOfflineTimer();
                }
            }
        }
    }

    /**
     * On entering the foreground, shows a splash ad unless free mode forbids it, there is no live
     * current activity, the top activity is a call, chat or profile screen, or the remote minimum
     * interval since the last showing has not passed. A cached ad is played; otherwise one is
     * loaded and played. Every exception is caught and logged.
     */
    private void showInterstitial() {
        try {
            if (!FreeModeManager.INSTANCE.canShowAdInMessage(true)) {
                return;
            }
            if (getCurrentActivity() == null) {
                return;
            }
            List<Activity> activityList = DTActivity.getActivityList();
            int activityCount = activityList.size();
            // The last element of DTActivity's list is treated as the top screen; an empty list
            // skips these checks.
            if (activityCount > 0 && activityList.get(activityCount - 1) instanceof CallActivity) {
                //if current is calling page, no need show open ad
                return;
            }
            if (activityCount > 0 && activityList.get(activityCount - 1) instanceof MessageChatActivity) {
                //if current is chat page, no need show open ad
                return;
            }
            if (activityCount > 0 && (activityList.get(activityCount - 1) instanceof NewProfileActivity
                    || activityList.get(activityCount - 1) instanceof CoverEditActivity
                    || activityList.get(activityCount - 1) instanceof ProfileActivity)) {
                return;
            }
            if (AdConfigManager.Companion.getInstance().isAdSumPlayIntervalEnable()) {
                long lastIntervalTime = SharedPreferencesUtilForAd.getShowInterstitialForegroundTime();
                // Elapsed wall-clock milliseconds since the last showing; for example, a showing
                // 300000 ms ago against an interval of 600000 returns early.
                long showInterval = (
                        new Date()).getTime()
                        - lastIntervalTime;
                TZLog.i(getTag(), "showSplash showInterval:" + showInterval);
                TZLog.i(getTag(), "showSplash showInterval getAdSumPlayTimeInterval:" + AdConfigManager.Companion.getInstance().getAdSumPlayTimeInterval());
                if (showInterval < AdConfigManager.Companion.getInstance().getAdSumPlayTimeInterval()) {
                    TZLog.i(getTag(), "showSplash within the 10-minute limit");
                    return;
                }
            }
            SplashStrategyManager.getInstance().init(getCurrentActivity(), 1060);
            SplashStrategyManager.getInstance().preCache();
            // A new overlay view for each attempt. It is added to the decor view while the ad
            // shows and removed when the ad closes.
            backgroundView = new ImageView(getCurrentActivity());
            ViewGroup decorViewGroup = (ViewGroup) getCurrentActivity().getWindow().getDecorView();
            SplashStrategyManager.getInstance().setWatchVideoStategyManagerListener(new VideoInterstitialStategyListener() {
                @Override
                public void onAdAllStartLoading() {
                }

                @Override
                public void onAdAllFailed() {
                    TZLog.i(getTag(), "showSplash onAdAllFailed ");
                }

                @Override
                public void onAdCached(AdInstanceConfiguration instance) {
                    TZLog.i(getTag(), "showSplash onAdCached adProviderType = " + instance.adProviderType);
                }

                @Override
                public void onAdPlayError(AdInstanceConfiguration instance) {

                }

                @Override
                public void onAdShowing(AdInstanceConfiguration instance) {
                    // The timestamp is written only when an ad actually shows, so failed loads do
                    // not restart the interval.
                    SharedPreferencesUtilForAd
                            .setShowInterstitialForegroundTime(new Date().
                                    getTime());
                    TZLog.i(getTag(), "showSplash onAdShowing adProviderType = " + instance.adProviderType);
                    EventTracker.getInstance().sendEvent("openAd", "splash_ad_load_start", LabelUtil.getLabelHead(instance.adProviderType,
                            1060), 0);
                    backgroundView.setBackgroundColor(ContextCompat.getColor(getCurrentActivity(), R.color.color_open_ad_bg_color));
                    decorViewGroup.addView(backgroundView);
                }

                @Override
                public void onAdClosed(AdInstanceConfiguration instance) {
                    TZLog.i(getTag(), "showSplash onAdClosed adProviderType = " + instance.adProviderType);
                    EventTracker.getInstance().sendEvent("openAd", "splash_ad_close", LabelUtil.getLabelHead(instance.adProviderType,
                            1060), 0);
                    decorViewGroup.removeView(backgroundView);
                    backgroundView = null;
                }

                @Override
                public void onAdComplete(AdInstanceConfiguration instance) {
                    TZLog.i(getTag(), "showSplash onAdComplete adProviderType = " + instance.adProviderType);
                    EventTracker.getInstance().sendEvent("openAd", "splash_ad_complete", LabelUtil.getLabelHead(instance.adProviderType,
                            1060), 0);
                }

                @Override
                public void onAdLoadError(AdInstanceConfiguration instance) {

                }

                @Override
                public void onAdClick(AdInstanceConfiguration instance) {
                    EventTracker.getInstance().sendEvent("openAd", "splash_ad_click", LabelUtil.getLabelHead(instance.adProviderType,
                            1060), 0);
                }

                @Override
                public void onAdStartLoading(AdInstanceConfiguration instance) {
                    TZLog.i(getTag(), "showSplash onAdStartLoading adProviderType = " + instance.adProviderType);
                }
            });
            if (SplashStrategyManager.getInstance().isAdLoaded()) {
                SplashStrategyManager.getInstance().playCacheAd(new AbstractAdPlayCallbackListener() {
                    @Override
                    public void onAdPlaySucceeded(AdInstanceConfiguration ad) {
                        super.onAdPlaySucceeded(ad);
                    }
                }, 1060);
            } else {
                SplashStrategyManager.getInstance().loadAndPlay(1060);
            }
        } catch (Exception e) {
            TZLog.e(getTag(), "App enter foreground show interstitial error:" + e.getMessage());
        }
    }

    public void reloadContacts() {
        // Holds the application's monitor for the whole reload, so concurrent callers run one
        // after another rather than interleaving their database and list work.
        synchronized (this) {
            if (mIsRefreshContact) {
                return;
            }

            mIsRefreshContact = true;
            ContactDataMgr.getInstance().setReadContactsFinished(false);
            DBContactManager.resetContactQueryStateFromQueryingToInit();
            // With fewer than five phone contacts, for example four, everything is saved to the
            // database before re-reading; five or more skip the save.
            if (ContactDataMgr.getInstance().getPhoneContactsList().size() < 5) { // Keep old user
                DBContactManager.saveAllContactToDB();
            }
            FollowListMgr.getInstance().loadDataFromDB();
            DBContactManager.readPhoneContacts();
            ContactDataMgr.getInstance().generateSystemContactsList();
            mIsRefreshContact = false;
        }
    }

    /**
     * Started from loadCore. The background part loads area codes and contacts, loads per-user
     * caches for activated accounts, and deletes packets.log if present. onPostExecute registers
     * the contacts observer only after that load has finished.
     */
    public class ApplicationPrepareTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {

            AreaCodeManager.getInstance().initialize();
            DTApplication.this.getContact();

            // unread and unknown user manager need depend on elrania user info
            if (DtAppInfo.getInstance().isActivated()) {
                UserUnknownMgr.getInstance().loadDBDataForUnknownUserMap();
                UnreadMgr.getInstance().loadDBDataForUnreadMsgNumMap();
                ShowcaseAdDisplayManager.getInstance().loadDBDataForShowcaseMap();
                ConversationPrivateNumberSMSCloseAdCache.getInstance().loadConversationIsCloseAdInfoFromDB();
                CustomNotificationSettingCache.getInstance().loadCustomNotificationSettingInDb();
            }

            // File errors such as missing storage permission are logged and do not stop the task,
            // so onPostExecute still runs.
            try {
                File logFile = new File(TZLog.getLogDirPath() + "packets.log");
                if (logFile.exists()) {
                    logFile.delete();
                }
            } catch (Throwable e) {
                TZLog.i(getTag(), "permission_err" + e.getMessage());
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            initContactsObserver();
        }

    }
}
