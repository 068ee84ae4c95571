/*
 * Base screen for the app's activities. It keeps a static, creation-ordered list of every live
 * instance and applies language, window-inset and status-bar setup at creation. Lifecycle events
 * are forwarded to the ad and Tapjoy helpers. A password-protection flow runs through shared
 * application flags: leaving the app via onUserLeaveHint starts a three-minute timer that arms the
 * lock, and onResume, onNewIntent and screen-off events launch PasswordLoginActivity when the lock
 * is armed. Each activity also has one waiting-dialog slot guarded by a timeout timer, plus
 * permission-request helpers and a per-class-name cache of free-call ad managers; most lifecycle
 * work is skipped when TpClient is not loaded or SPUtils is not initialized.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.FreeCallPolicyAdManager;
import me.elrania.app.im.adjust.AdjustTracker;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.OverlayPermissionDlgForCall;
import me.elrania.app.im.dialog.PermissionGuideDialog;
import me.elrania.app.im.dialog.PermissionPreciseLocationDialog;
import me.elrania.app.im.event.ScreenOffEvent;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.show.dialog.DialogMgr;
import me.elrania.app.im.show.dialog.IDialog;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.FastClickUtils;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferenceUtilSwitchLanguage;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SystemBarTintManager;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.CustomProgressDialog;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DTActivity extends FragmentActivity {

    private static final String tag = "DTActivity";
    /**
     * Gates the mActivityNameList bookkeeping in doCreated and onDestroy.
     */
    private boolean DEBUG = TZLog.DBG;

    /**
     * Shared by every instance. doCreated appends each activity and onDestroy removes it, so the
     * order follows creation among live activities. Activities skipped by isSoLoadFailed at
     * creation are never added.
     */
    private static List<Activity> mActivityList = new ArrayList<Activity>();

    private PermissionHelper mPermissionMgr = PermissionHelper.getInstance();
    private boolean mIsDestroyed = false;
    /**
     * Static flag, true between a MainElrania onResume and its onStop.
     */
    private static boolean isMainElraniaOnResume = false;
    /**
     * Created lazily in doCreated only when DEBUG is set; it holds class names used for logging.
     */
    private static ArrayList<String> mActivityNameList;

    /**
     * Keyed by activity local class name. Entries are destroyed and removed only through
     * removeFreeCallAdManager.
     */
    private static HashMap<String, FreeCallPolicyAdManager> mFreeCallAdManagerHashMap = new HashMap<>();
    /**
     * Set true at the start of onResume and false at the start of onPause.
     */
    private boolean isInFront;
    /**
     * Paired with customProgressDialog. dismissWaitingDialog stops and clears both, so each
     * activity holds at most one dialog and timer pair.
     */
    private DTTimer mWaitingTimer;
    private CustomProgressDialog customProgressDialog;
    /**
     * Order matters: checkLanguageBlockList takes the first code contained in the system language.
     */
    String[] supplortLanguageList = {"en", "zh", "tr", "fr", "es", "pt", "ar"};
    private static final boolean NEED_STATUSBAR_TRANSLUCENT = false;
    private SystemBarTintManager tintManager;
    /**
     * Static, so one background timer covers the whole app. onUserLeaveHint replaces it and any
     * subclass's onResume cancels it.
     */
    private static DTTimer inBackgroundTimer;
    /**
     * Preference key that persists the unreported consumption remainder between calls to
     * uploadConsumptionAdjustEvent.
     */
    private static final String KEY_preAdjustUploadRemainingAmount = "preAdjustUploadRemainingAmountNew";
    /**
     * Read once from the "type" intent extra in doCreated and used by isRecoverPassword;
     * onNewIntent does not refresh it.
     */
    private String type;

    /**
     * Fires once the app has been left for three minutes. It arms the lock by requiring a lock and
     * clearing the passed state, both of which startScreenProtection reads.
     */
    public static class OnTimeListener implements DTTimer.TimerListener {

        @Override
        public void onTimer(DTTimer timer) {
            if (DTApplication.getInstance() != null) {
                DTApplication.getInstance().setNeedToLock(true);
                DTApplication.getInstance().setPassed(false);
            }
        }
    }

    /**
     * this method returns the number of live activities
     * @return
     */
    public static int getActivityAccount() {
        return mActivityList.size();
    }

    /**
     * finish only schedules destruction, so the shared list is not changed during this loop; each
     * entry leaves the list later in its own onDestroy.
     */
    public static void finishAllActivity() {
        for (Activity activity : mActivityList) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * MainElrania and MoreSettingsActivity are rebuilt in place. Every other live activity is
     * closed.
     */
    public static void reCreateAllActivity() {
        for (Activity activity : mActivityList) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    if (activity instanceof MainElrania || activity instanceof MoreSettingsActivity) {
                        activity.recreate();
                    } else {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<Activity> getActivityList() {
        return mActivityList;
    }

    public static PermissionHelper getPermissionMgr(DTActivity activity) {
        return activity.mPermissionMgr;
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (inBackgroundTimer != null) {
            inBackgroundTimer.stopTimer();
            inBackgroundTimer = null;
        }

        DTTimer.TimerListener listener = new OnTimeListener();
        // 3*60*1000 = 180000 ms; the long cast keeps the product in long arithmetic.
        inBackgroundTimer = new DTTimer((long)3*60*1000, false, listener);
        inBackgroundTimer.startTimer();

        if (DTApplication.getInstance() != null) {
            // Marks the app as backgrounded so the next onResume or onNewIntent of a protected
            // screen runs the protection check.
            DTApplication.getInstance().setIsInBackgroundForProtection(true);
        }
    }

    private void checkCallingCase() {
        if (this.isNeedToProtect()) {
            Intent protectIntent = new Intent(this, PasswordLoginActivity.class);
            protectIntent.putExtra("should_finished", true);
            protectIntent.putExtra("need finish activity", this.getClass().getName());
            protectIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(protectIntent);
        }
    }

    private void checkIfNeedStartProtection() {
        // If the background flag is set, it clears the flag and starts protection unless the lock
        // screen already shows. If the lock screen is showing, it starts it again with
        // REORDER_TO_FRONT so it stays above this screen. Net effect: protection starts whenever
        // the flag was set or the lock screen is up.
        if (this.isNeedToProtect() && DTApplication.getInstance() != null) {
            if (DTApplication.getInstance().IsInBackgroundForProtection()) {
                DTApplication.getInstance().setIsInBackgroundForProtection(false);
                if (!DTApplication.getInstance().isPasswordLoginShowing()) {
                    startScreenProtection(false);
                }
            }
            if (DTApplication.getInstance().isPasswordLoginShowing()) {
                startScreenProtection(false);
            }
        }
    }

    /**
     * find if there exist an activity whose class is MainElrania
     */
    public boolean existMainElrania() {
        // Linear scan of the shared list; returns true as soon as any live entry is a MainElrania.
        Iterator<Activity> iterator = mActivityList.iterator();
        boolean isContained = false;
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity instanceof MainElrania) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Reports an Adjust consumption milestone for every full gradient of accumulated consumption
     * @param pSubPrice:The amount consumed for each action
     */
    public void uploadConsumptionAdjustEvent(Float pSubPrice) {
        // Null input is ignored and nothing is persisted.
        if (pSubPrice == null) {
            return;
        }
        // Get value from CMS
        float consumptionGradientForAdjust = AppConfigClientHelper.INSTANCE.getConsumptionGradientForAdjust();
        //READ last upload amount, Remaining amount of last uploading
        float adjustUploadRemainingAmount = SharedPreferencesUtil.getFloatByName(KEY_preAdjustUploadRemainingAmount, 0f);
        // Adds the carried-over remainder to the new amount.
        float totalPrice = pSubPrice + adjustUploadRemainingAmount;

        // Without a positive gradient no event can be counted, so the whole total is stored and
        // carried into the next call.
        if (consumptionGradientForAdjust <= 0) {
            TZLog.i(tag + ".uploadConsumptionAdjustEvent", "The value of the CMS configuration consumptionGradientForAdjust was not obtained");
            SharedPreferencesUtil.saveNameValuePair(KEY_preAdjustUploadRemainingAmount, totalPrice);
        } else {
            // Worked example: gradient 10, stored remainder 3 and price 25 give total 28, so
            // eventCount is 2 and the remainder is 8. The 8 is saved and two milestones are
            // reported; float % keeps any fractional part.
            int eventCount = (int) (totalPrice / consumptionGradientForAdjust);
            float remainingAmount = totalPrice % consumptionGradientForAdjust;
            TZLog.i(tag + ".uploadConsumptionAdjustEvent", "remainingAmount = " + adjustUploadRemainingAmount + ",current sub price = " + pSubPrice
                    + ",totalPrice = " + totalPrice + ",consumptionGradientForAdjust = " + consumptionGradientForAdjust
                    + ",eventCount = " + eventCount + ",remainder = " + remainingAmount);
            // The remainder is saved before reporting, so the next call resumes from it.
            SharedPreferencesUtil.saveNameValuePair(KEY_preAdjustUploadRemainingAmount, remainingAmount);
            if (eventCount > 0) {
                for (int i = 0; i < eventCount; i++) {
                    AdjustTracker.INSTANCE.reportConsumptionMilestone();
                }
            }
        }
    }

    public void adjustResize(Activity activity) {

    }

    public void adjustResize(Activity activity, int softInputMode) {
    }

    /**
     * Skips the stored language when checkLanguageBlockList already forced English. Id -1 means no
     * stored choice and leaves the locale alone. Called from doCreated, onStart and
     * onConfigurationChanged.
     */
    public void checkAndSetLanguage() {
        try {
            if (!checkLanguageBlockList()) {
                int languageId = SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(this);
                if (languageId != -1) {
                    switchLanguage(languageId);
                }
            }
        } catch (Exception e) {
            TZLog.e(tag, "onStart set language have exception." + e.getMessage());
        }
    }

    public boolean isWaitingDialogShowing() {
        return customProgressDialog != null && customProgressDialog.isShowing();
    }

    /**
     * Does nothing when no dialog or timer exists. The timer is stopped first so its callback
     * cannot fire after the dialog is gone.
     */
    public void dismissWaitingDialog() {
        if (mWaitingTimer != null) {
            mWaitingTimer.stopTimer();
            mWaitingTimer = null;
        }

        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
    }

    public void doCreated() {
        // When TpClient or SPUtils is not ready, the activity is not registered in the shared
        // list. onDestroy returns early under the same check, so additions and removals stay
        // balanced.
        if (isSoLoadFailed()) {
            return;
        }
        enforceDecorFitsSystemWindows();
        setStatusBarTranslucent();
        setStatusBarResource(R.drawable.bg_topbar);
        mIsDestroyed = false;
        // The language is set before the activity joins the list and before the protection check.
        checkAndSetLanguage();
        mActivityList.add(this);
        if (DEBUG) {
            if (mActivityNameList == null) {
                mActivityNameList = new ArrayList<String>();
            }
            mActivityNameList.add(this.getClass().getName());
        }

        // Must run before checkIfNeedStartProtection, because isNeedToProtect reads type through
        // isRecoverPassword.
        type = getIntent().getStringExtra("type");
        checkIfNeedStartProtection();

        // Screen metrics are captured once per process, by the first activity created while
        // Global.WidthPixels is still 0.
        if (Global.WidthPixels == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            Global.WidthPixels = dm.widthPixels;
            Global.HeightPixels = dm.heightPixels;
            Global.ScaledDensity = dm.density;

            TZLog.i(tag, "DTActivity...onCreate..." + "width=" + Global.WidthPixels + ";height=" + Global.HeightPixels + ";density=" + Global.ScaledDensity
                    + ";densityDpi=" + dm.densityDpi);
        }
        // Runs after this activity is appended, so it drops the manager belonging to the previous
        // entry in the list.
        removeFreeCallAdManager();
        AppSeeUtil.startRecording();
    }

    /**
     * Always applies decor-fits-system-windows; below API 35 it stops there. From API 35 it also
     * asks to draw bar backgrounds, lays a black strip of status-bar height across the top of the
     * decor view, and requests light status-bar icons (setAppearanceLightStatusBars false). The
     * strip is skipped when the status_bar_height dimen is absent.
     */
    public void enforceDecorFitsSystemWindows() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowCompat.setDecorFitsSystemWindows(window, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        final ViewGroup decorView = (ViewGroup) window.getDecorView();
        final int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        final int statusBarHeightPx = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;

        if (statusBarHeightPx > 0) {
            View statusBarBackground = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeightPx
            );
            params.gravity = Gravity.TOP;
            statusBarBackground.setLayoutParams(params);
            statusBarBackground.setBackgroundColor(Color.BLACK);

            // The decor view is a FrameLayout, hence FrameLayout.LayoutParams with gravity TOP.
            // The strip is added last, so it draws above existing decor children.
            decorView.addView(statusBarBackground);
        }

        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(false);
        }
    }

    /**
     * Returns the cached manager for the name when there is one. Otherwise it builds one bound to
     * the application's current activity, which may differ from the named one, and caches it.
     * Returns null without caching when the application or current activity is absent.
     */
    public FreeCallPolicyAdManager getFreeCallPolicyAdManager(String activityName) {
        if (mFreeCallAdManagerHashMap.containsKey(activityName)) {
            return mFreeCallAdManagerHashMap.get(activityName);
        } else {

            if (DTApplication.getInstance() == null || DTApplication.getInstance().getCurrentActivity() == null) {
                return null;
            }

            FreeCallPolicyAdManager freeCallPolicyAdManager = new FreeCallPolicyAdManager(DTApplication.getInstance().getCurrentActivity());
            mFreeCallAdManagerHashMap.put(activityName, freeCallPolicyAdManager);
            return freeCallPolicyAdManager;
        }
    }

    public int getNavigationBarHeight() {
        // Looks up the platform dimen by name and returns 0 when the resource does not exist.
        final int resId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    public int getStatusBarHeight() {
        return ToolsForAll.getStatusBarHeight(this);
    }

    /**
     * Delivered on the main thread by EventBus and acts only when the app is not marked as in
     * background. Clearing passed makes startScreenProtection launch the lock if needToLock is
     * already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScreenOffEvent(ScreenOffEvent event) {
        if (this.isNeedToProtect() && DTApplication.getInstance() != null) {
            if (!DTApplication.getInstance().IsInBackgroundForProtection()) {
                DTApplication.getInstance().setPassed(false);
                startScreenProtection(false);
            }
        }
    }

    public boolean haveNavigationBar() {
        return false;
    }

    /**
     * True only when a running process named after the package has IMPORTANCE_FOREGROUND. A null
     * process list counts as background.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    public boolean isDestoryed() {
        return mIsDestroyed;
    }

    /**
     * inKeyguardRestrictedInputMode is true while the keyguard is shown.
     */
    public boolean isDeviceLocked() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = km.inKeyguardRestrictedInputMode();
        return locked;
    }

    public boolean isInFront() {
        return isInFront;
    }

    public boolean isMainElraniaOnResume() {
        return isMainElraniaOnResume;
    }

    /**
     * Same decision as checkIfNeedStartProtection, returned instead of acted on. It still clears
     * the background flag as a side effect, so a second call may answer differently.
     */
    public boolean isNeedStartProtection() {
        if (this.isNeedToProtect() && DTApplication.getInstance() != null) {
            if (DTApplication.getInstance().IsInBackgroundForProtection()) {
                DTApplication.getInstance().setIsInBackgroundForProtection(false);
                if (!DTApplication.getInstance().isPasswordLoginShowing()) {
                    return true;
                }
            }
            if (DTApplication.getInstance().isPasswordLoginShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Call, password-login and password-recovery screens are exempt; every other subclass is
     * protected.
     */
    public boolean isNeedToProtect() {
        if (isCallActivity() == true) {
            return false;
        } else if (isPasswordLoginActivity() == true) {
            return false;
        } else if (this.isRecoverPassword() == true) {
            return false;
        }
        return true;
    }

    public boolean isPermissionDanied(String permission) {
        return PermissionHelper.isPermissionDenied(this, permission);
    }

    public boolean isPermissionDaniedForever(String permission) {
        return PermissionHelper.isPermissionDeniedForever(this, permission);
    }

    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        TZLog.i(tag, "isScreen on : " + isScreenOn);
        return isScreenOn;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reapplies the chosen or forced language on each configuration change.
        this.checkAndSetLanguage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TZLog.i(tag, "===" + getClass().getName() + "===" + "onCreate==========");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        doCreated();
    }

    @Override
    protected void onDestroy() {
        // super runs first; the isSoLoadFailed check mirrors the one in doCreated.
        super.onDestroy();
        if (isSoLoadFailed()) {
            return;
        }
        dismissWaitingDialog();
        mActivityList.remove(this);
        // When the last registered activity goes, the app is flagged as backgrounded for
        // protection, so the next launch runs the lock check.
        if (mActivityList.size() == 0 && DTApplication.getInstance() != null) {
            DTApplication.getInstance().setIsInBackgroundForProtection(true);
        }
        CustomAlertDialog.removeDialogFromList(this);
        if (DEBUG) {
            mActivityNameList.remove(this.getClass().getName());
            Iterator<String> it = mActivityNameList.iterator();
            while (it.hasNext()) {
                TZLog.d(tag, "LIST--" + it.next());
            }
        }
        // Removes the floating letter this screen's index bar added, if any.
        CurrencyUtil.onActivityDestroyed(this);

        mIsDestroyed = true;
        // Drops the manager stored under this activity's local class name.
        removeFreeCallAdManager(this.getLocalClassName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIfNeedStartProtection();
    }

    @Override
    protected void onPause() {
        // Cleared before the load check, so isInFront is false even when the rest of onPause is
        // skipped.
        isInFront = false;
        if (isSoLoadFailed()) {
            super.onPause();
            return;
        }
        super.onPause();
        AdManager.getInstance().onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so the helper can deliver results to the callback given to requestPermissions.
        mPermissionMgr.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        isInFront = true;
        // The title override from the "dtPageTitleText" extra is applied before the load check, so
        // it works even when the rest of onResume is skipped. It needs a TextView with id
        // title_bar_tv_title in the layout.
        TextView titleBar = (TextView) findViewById(R.id.title_bar_tv_title);
        if (null != titleBar && null != getIntent() && null != getIntent().getExtras() && !TextUtils.isEmpty(getIntent().getExtras().getString("dtPageTitleText"))) {
            titleBar.setText(getIntent().getExtras().getString("dtPageTitleText"));
        }
        if (isSoLoadFailed()) {
            super.onResume();
            return;
        }

        // Unlike checkIfNeedStartProtection, this ignores whether the lock screen is showing. It
        // clears the flag and leaves the decision to startScreenProtection.
        if (this.isNeedToProtect() && DTApplication.getInstance() != null && DTApplication.getInstance().IsInBackgroundForProtection()) {
            DTApplication.getInstance().setIsInBackgroundForProtection(false);
            startScreenProtection(false);
        }

        super.onResume();

        // Returning to any screen cancels the pending lock timer, so coming back within three
        // minutes leaves the lock unarmed.
        if (inBackgroundTimer != null) {
            inBackgroundTimer.stopTimer();
            inBackgroundTimer = null;
        }

        // check is in background
        if (DTApplication.getInstance() != null && DTApplication.getInstance().isAppInBackground() && isScreenOn() == true) {
            DTApplication.getInstance().setAppInBackground(false);
        }

        if (this instanceof MainElrania) {
            isMainElraniaOnResume = true;
        }

        AdManager.getInstance().onResume(this);
        // Recorded so getFreeCallPolicyAdManager and other users of the current activity see the
        // screen now in front.
        if (DTApplication.getInstance() != null)
            DTApplication.getInstance().setCurrentActivity(this);

        // Shows at most one queued dialog per resume, taken from DialogMgr.
        if (!(this instanceof CallActivity)) {
            //when callActivity is stopped, the other page will check whether there are dialog to be shown.
            //but callactivity show mode is different from other activity.
            IDialog dialog = DialogMgr.getInstance().getNext();
            if (dialog != null) {
                dialog.showDialog(this);
            }
        }

        GetCreditsUtils.DtActivityResume(this);
        OverlayPermissionDlgForCall.checkCloseOverlayPerDlg();
    }

    @Override
    protected void onStart() {
        // onStart work (language, ad and Tapjoy hooks) is skipped until TpClient and SPUtils are
        // ready.
        if (isSoLoadFailed()) {
            super.onStart();
            return;
        }
        super.onStart();

        this.checkAndSetLanguage();
        AdManager.getInstance().onStart(this);
        try {
            // Tapjoy failures are printed and do not stop the activity.
            Tapjoy.onActivityStart(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isSoLoadFailed()) {
            return;
        }
        // Background state is decided by process importance, not by how many activities remain.
        if (this.isAppOnForeground() == false) {
            if (DTApplication.getInstance() != null)
                DTApplication.getInstance().setAppInBackground(true);
        }
        if (this instanceof MainElrania) {
            isMainElraniaOnResume = false;
        }
        AdManager.getInstance().onStop(this);
        try {
            Tapjoy.onActivityStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isCallActivity() {
        return (this instanceof CallActivity);
    }

    private boolean isPasswordLoginActivity() {
        return (this instanceof PasswordLoginActivity);
    }

    /**
     * Decides by the "type" extra. "recoverPassword" exempts the link-email and link-phone
     * screens, and "recover" exempts MoreSetupPasswordActivity. Any other value, including null,
     * exempts only RecoverPasswordWithFacebook.
     */
    private boolean isRecoverPassword() {
        boolean isRecoverPassword = false;
        if (type != null && type.equals("recoverPassword")) {
            if (this instanceof LinkEmailAddressForPasswordProtectionActivity) {
                isRecoverPassword = true;
            } else if (this instanceof LinkPhoneForPasswordProtectionActivity) {
                isRecoverPassword = true;
            } else {
                isRecoverPassword = false;
            }
        } else if (type != null && type.equals("recover")) {
            if (this instanceof MoreSetupPasswordActivity) {
                isRecoverPassword = true;
            }
        } else {
            if (this instanceof RecoverPasswordWithFacebook) {
                isRecoverPassword = true;
            }
        }

        return isRecoverPassword;
    }


    public void removeViewPadding() {

    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 every receiver registered through this activity is marked
        // RECEIVER_NOT_EXPORTED, so other apps cannot send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns true only when PermissionHelper.hasDeniedPermission reports false, meaning the
     * caller may proceed now. Otherwise it returns false and, unless the fast-click guard blocks
     * it, starts a request whose outcome reaches callback. For permission sets that need it, a
     * precise-location guide is shown first, and skipping it requests nothing.
     */
    public boolean runWithPermission(String grantStr, boolean required, @NonNull String[] permissions, @NonNull PermissionHelper.PermissionCallback callback) {

        boolean isPermitted = PermissionHelper.hasDeniedPermission(this, permissions);

        if (isPermitted) {
            // A rapid repeat tap is dropped without requesting or showing anything.
            if (FastClickUtils.isFastClick()) {
                return false;
            }

            boolean isNeedShowGuideDlg = PermissionHelper.needsPreciseLocationGuide(permissions);
            if (isNeedShowGuideDlg) {
                String[] realPermissions = permissions;
                final String label = grantStr;
                PermissionPreciseLocationDialog dlg = new PermissionPreciseLocationDialog(this, new PermissionPreciseLocationDialog.PermissionDialogListener() {
                    @Override
                    public void guideAgree() {
                        DTActivity activity = DTActivity.this;
                        getPermissionMgr(activity).requestPermissions(activity, label, required, realPermissions, callback);
                    }

                    @Override
                    public void guideSkip() {
                    }
                });
                dlg.show();
            } else {
                mPermissionMgr.requestPermissions(this, grantStr, required, permissions, callback);
            }

            return false;
        }
        return true;
    }

    public void runWithPermissionWithGuide(String[] permissions, PermissionGuideDialog.PermissionGuideListener listener) {
        // A null or empty guide list means no explanation is needed, so guideAgree runs at once
        // and synchronously.
        List<String> permissionList = mPermissionMgr.getPermissionsToGuide(this, permissions);
        boolean isNeedShowGuideDlg = true;
        if (permissionList == null || permissionList.size() <= 0) {
            isNeedShowGuideDlg = false;
        }
        if (isNeedShowGuideDlg == true) {
            PermissionGuideDialog dlg = new PermissionGuideDialog(this, permissionList, listener);
            dlg.show();
        } else {
            listener.guideAgree();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Every setContentView overload calls ensureContentRespectsSystemBars after the view is
        // set, since the content view must already exist.
        super.setContentView(layoutResID);
        ensureContentRespectsSystemBars();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ensureContentRespectsSystemBars();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ensureContentRespectsSystemBars();
    }

    /**
     * Captures the content view's padding once. On each insets pass it sets padding to that base
     * plus the system-bar insets, so repeated passes never add up. Example: base top 8 px and a 24
     * px status bar give top padding 32 on every pass, not 56. Insets are returned unconsumed so
     * children still receive them.
     */
    private void ensureContentRespectsSystemBars() {
        final View content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final int paddingLeft = content.getPaddingLeft();
        final int paddingTop = content.getPaddingTop();
        final int paddingRight = content.getPaddingRight();
        final int paddingBottom = content.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(content, (target, insets) -> {
            final Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            target.setPadding(
                    paddingLeft + systemBars.left,
                    paddingTop + systemBars.top,
                    paddingRight + systemBars.right,
                    paddingBottom + systemBars.bottom
            );
            return insets;
        });
        // Forces a first insets pass now instead of waiting for the next dispatch.
        ViewCompat.requestApplyInsets(content);
    }

    public void setMainElraniaOnResume(boolean isMainElraniaOnResume) {
        DTActivity.isMainElraniaOnResume = isMainElraniaOnResume;
    }

    public void setStatusBarResource(int resId) {
    }

    public void setViewPadding() {
    }

    private void setStatusBarTranslucent() {
    }

    /**
     * Back dismisses the dialog without calling listener; only the timeout calls it. The key
     * listener returns true, so every key is consumed while the dialog shows. A timeout of 0 or
     * less becomes 15000 ms.
     */
    public void showCanCancelAndTimeoutWaitingDialog(int timeoutInMileSeconds, int tipResID, final OnTimeoutListener listener) {
        dismissWaitingDialog();
        String tip = "";
        if (tipResID > 0) {
            tip = getResources().getString(tipResID);
        }

        customProgressDialog = new CustomProgressDialog(this, tip);

        customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismissWaitingDialog();
                }
                return true;
            }
        });
        customProgressDialog.show();
        int timeout = timeoutInMileSeconds <= 0 ? 15000 : timeoutInMileSeconds;
        mWaitingTimer = new DTTimer(timeout, false, new DTTimer.TimerListener() {

            @Override
            public void onTimer(DTTimer timer) {
                dismissWaitingDialog();
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        });
        mWaitingTimer.startTimer();
    }

    /**
     * Same as the previous method, except that Back also calls listener.onTimeout, so callers
     * treat cancel and timeout alike.
     */
    public void showCanCancelWaitingDialog(int timeoutInMileSeconds, int tipResID, final OnTimeoutListener listener) {
        dismissWaitingDialog();
        String tip = "";
        if (tipResID > 0) {
            tip = getResources().getString(tipResID);
        }

        customProgressDialog = new CustomProgressDialog(this, tip);

        customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismissWaitingDialog();
                    if (listener != null) {
                        listener.onTimeout();
                    }
                }
                return true;
            }
        });
        customProgressDialog.show();
        int timeout = timeoutInMileSeconds <= 0 ? 15000 : timeoutInMileSeconds;
        mWaitingTimer = new DTTimer(timeout, false, new DTTimer.TimerListener() {

            @Override
            public void onTimer(DTTimer timer) {
                dismissWaitingDialog();
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        });
        mWaitingTimer.startTimer();
    }

    /**
     * 带倒计时的loading弹框
     *
     * @param timeoutInMileSeconds 倒计时时间(ms)
     * @param timeText             loading显示文字
     * @param listener             倒计时结束的回调
     */
    public void showWaitingCountDownDialog(final int timeoutInMileSeconds, int timeText, final OnTimeoutListener listener) {
        // Any previous dialog is dismissed before the finishing check, so a finishing activity
        // ends up with no waiting dialog.
        dismissWaitingDialog();
        String timeString = "";
        if (timeText > 0) {
            timeString = getResources().getString(timeText);
        }
        int timeoutMills = timeoutInMileSeconds <= 0 ? 15000 : timeoutInMileSeconds;
        if (isFinishing()) {
            // when app is going to finish, just ignore the method
            return;
        }
        customProgressDialog = new CustomProgressDialog(this, timeString);
        // The countdown is in whole seconds by integer division: 15000 ms shows 15 and 2500 ms
        // shows 2.
        customProgressDialog.setCountTime(timeoutMills / 1000);

        customProgressDialog.show();
        mWaitingTimer = new DTTimer(timeoutMills, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                dismissWaitingDialog();
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        });
        mWaitingTimer.startTimer();
    }

    /**
     * No key listener is set here. On timeout (15000 ms when timeoutInMileSeconds is 0 or less) it
     * dismisses the dialog and calls listener when non-null.
     */
    public void showWaitingDialog(int timeoutInMileSeconds, int tipResID, final OnTimeoutListener listener) {
        // Once onDestroy has run, it returns without touching any existing dialog.
        if (isDestoryed()) {
            return;
        }
        dismissWaitingDialog();
        String tip = "";
        if (tipResID > 0) {
            tip = getResources().getString(tipResID);
        }

        customProgressDialog = new CustomProgressDialog(this, tip);
        customProgressDialog.show();

        int timeout = timeoutInMileSeconds <= 0 ? 15000 : timeoutInMileSeconds;
        mWaitingTimer = new DTTimer(timeout, false, new DTTimer.TimerListener() {

            @Override
            public void onTimer(DTTimer timer) {
                dismissWaitingDialog();
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        });
        mWaitingTimer.startTimer();
    }

    public void showWaitingDialog(int tipResID) {
        showWaitingDialog(tipResID, null);
    }

    public void showWaitingDialog(int tipResID, final OnTimeoutListener listener) {
        // 0 selects the 15000 ms default in showWaitingDialog.
        int timeoutInMileSeconds = 0;
        showWaitingDialog(timeoutInMileSeconds, tipResID, listener);
    }

    /**
     * 弹出永远不会消失的loading Dialog，需要手动关闭。注意关闭时没有回调
     * @param tipResID
     */
    public void showWaitingDialogNeverAutoDismiss(int tipResID){
        // Integer.MAX_VALUE ms is about 24.8 days, so the timer practically never fires and
        // callers must call dismissWaitingDialog.
        showWaitingDialog(Integer.MAX_VALUE, tipResID, null);
    }

    @Override
    public void startActivity(Intent intent) {
        // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from running on this screen, so
        // in-app navigation does not start the background lock timer. The flag is added to the
        // caller's own Intent, and a missing target is logged instead of thrown.
        try {
            int flag = Intent.FLAG_ACTIVITY_NO_USER_ACTION;
            intent.addFlags(flag);
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TZLog.e(tag, "1.Activity not found for Intent : " + intent);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        try {
            int flag = Intent.FLAG_ACTIVITY_NO_USER_ACTION;
            intent.addFlags(flag);
            super.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            TZLog.e(tag, "2.Activity not found for Intent : " + intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same flag as startActivity, but ActivityNotFoundException is not caught here and reaches
        // the caller.
        int flag = Intent.FLAG_ACTIVITY_NO_USER_ACTION;
        intent.addFlags(flag);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        int flag = Intent.FLAG_ACTIVITY_NO_USER_ACTION;
        intent.addFlags(flag);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Does nothing unless protection is on in DTMoreLocalInfo, the user has not passed, and
     * needToLock is set (as OnTimeListener does). shouldFinish travels as the "should_finished"
     * extra. REORDER_TO_FRONT brings an existing lock screen forward instead of stacking another.
     */
    public void startScreenProtection(boolean shouldFinish) {
        if (!DTMoreLocalInfo.getInstance().isProtectionOpen()) {
            return;
        }

        if (DTApplication.getInstance() != null) {
            boolean isPassed = DTApplication.getInstance().isPassed();
            boolean needToLock = DTApplication.getInstance().isNeedToLock();
            if (!isPassed && needToLock == true) {
                Intent protectIntent = new Intent(this, PasswordLoginActivity.class);
                if (shouldFinish) {
                    protectIntent.putExtra("should_finished", true);
                } else {
                    protectIntent.putExtra("should_finished", false);
                }
                protectIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(protectIntent);
            }
        }
    }

    /**
     * Walks the tree depth-first, detaching each background drawable's callback, and removes a
     * group's children after visiting them. Exceptions are swallowed, so a failure ends the walk
     * silently.
     */
    public void unbindDrawables(View view) {
        if (view == null) {
            return;
        }

        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                final int count = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < count; i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when it forced English (id 1), which tells checkAndSetLanguage not to
     * apply the stored choice. A null or empty block list returns false.
     */
    private boolean checkLanguageBlockList() {
        boolean isSet = false;
        String blockedList = AppConfig.getInstance().getBlockedLanguageList();
        if (blockedList == null || blockedList.isEmpty()) {
            return isSet;
        }
        // For stored id -1 or 0: with system language "es" and block list "es,fr", "es" is matched
        // and blocked, so English is set. Matching uses String.contains on the raw list, so a
        // system "zh" counts as blocked when the list holds "zh-Hans" or "zh-Hant".
        if (SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(this) == -1
                || SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(this) == 0) {
            //如果当前是顶部为未选择或者自动，判断系统的语言是否在禁用的语言中如果在，则设置为英文
            String language = Locale.getDefault().getLanguage();
            String mLanguage = "";
            for (int i = 0; i < supplortLanguageList.length; i++) {
                if (language.contains(supplortLanguageList[i])) {
                    mLanguage = supplortLanguageList[i];
                    break;
                }
            }
            if (!mLanguage.isEmpty() && blockedList.contains(mLanguage)) {
                switchLanguage(1);
                isSet = true;
            }
        } else {
            // Ids 2 to 8 map to the same codes switchLanguage uses. Id 1 is English and is never
            // blocked, and any other id keeps the stored language.
            switch (SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(this)) {
                case 1: {
                    //currnet language is English,always not block English,so we do not need do anything.
                    break;
                }
                case 2: {
                    if (blockedList.contains("es")) {
                        switchLanguage(1);
                        isSet = true;
                    }
                    break;
                }
                case 3: {
                    if (blockedList.contains("fr")) {
                        switchLanguage(1);
                        isSet = true;
                    }
                    break;
                }
                case 4: {
                    if (blockedList.contains("pt")) {
                        switchLanguage(1);
                        isSet = true;
                    }
                    break;
                }
                case 5: {
                    if (blockedList.contains("tr")) {
                        switchLanguage(1);
                        isSet = true;
                    }
                    break;
                }
                case 6: {
                    if (blockedList.contains("zh-Hans")) {
                        switchLanguage(1);
                        isSet = true;
                    }
                    break;
                }
                case 7: {
                    if (blockedList.contains("zh-Hant")) {
                        switchLanguage(1);
                        isSet = true;
                    }
                    break;
                }
                case 8: {
                    if (blockedList.contains("ar")) {
                        switchLanguage(1);
                        isSet = true;
                    }
                    break;
                }
            }
        }
        return isSet;
    }

    private void setLocale(Configuration currentConfig, Configuration applicationConfig, Locale locale) {
        currentConfig.setLocale(locale);
        applicationConfig.setLocale(locale);
    }

    /**
     * Writes the locale into both this activity's base resources and the application's, so screen
     * strings and application-context strings agree. Id 0 follows the system locale, except that
     * Chinese outside CN becomes plain Locale.CHINESE. An unknown id changes no locale but still
     * pushes the current configuration.
     */
    private void switchLanguage(int languageID) {
        Resources resources = getBaseContext().getResources();
        Configuration configuration = resources.getConfiguration();

        Resources applicationResources = DTApplication.getInstance().getResources();
        Configuration applicationConfiguration = applicationResources.getConfiguration();

        TZLog.i(tag, "switchLanguage:current language is " + languageID);
        switch (languageID) {
            case 0: {
                if ("zh".equals(configuration.locale.getLanguage()) && !"CN".equals(configuration.locale.getCountry())) {
                    setLocale(configuration, applicationConfiguration, Locale.CHINESE);
                } else {
                    setLocale(configuration, applicationConfiguration, Locale.getDefault());
                }
                break;
            }
            case 1: {
                setLocale(configuration, applicationConfiguration, Locale.ENGLISH);
                break;
            }
            case 2: {
                setLocale(configuration, applicationConfiguration, new Locale("es", "ES"));
                break;
            }
            case 3: {
                setLocale(configuration, applicationConfiguration, Locale.FRANCE);
                break;
            }
            case 4: {
                setLocale(configuration, applicationConfiguration, new Locale("pt", "PT"));
                break;
            }
            case 5: {
                setLocale(configuration, applicationConfiguration, new Locale("tr", "TR"));
                break;
            }
            case 6: {
                setLocale(configuration, applicationConfiguration, Locale.SIMPLIFIED_CHINESE);
                break;
            }
            case 7: {
                setLocale(configuration, applicationConfiguration, Locale.CHINESE);
                break;
            }
            case 8: {
                setLocale(configuration, applicationConfiguration, new Locale("ar"));
                break;
            }
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        applicationResources.updateConfiguration(applicationConfiguration, applicationResources.getDisplayMetrics());
    }

    public boolean isPermissionDanied(String[] permissions) {
        // Checks against the application context, unlike the single-permission variants, which use
        // this activity.
        return PermissionHelper.hasDeniedPermission(this.getApplication().getApplicationContext(), permissions);
    }

    private boolean isSoLoadFailed() {
        // True when TpClient is not loaded or SPUtils is not initialized; lifecycle methods use it
        // to skip most of their work.
        return !TpClient.isLoaded() || !SPUtils.isInitialized();
    }

    public interface OnTimeoutListener {
        public void onTimeout();
    }

    /**
     * Destroys the cached manager before removing its entry; names not in the map are ignored.
     */
    private void removeFreeCallAdManager(String activityName) {
        if (mFreeCallAdManagerHashMap.size() > 0) {
            if (mFreeCallAdManagerHashMap.containsKey(activityName)) {
                FreeCallPolicyAdManager freeCallPolicyAdManager = mFreeCallAdManagerHashMap.get(activityName);
                if (freeCallPolicyAdManager != null) {
                    freeCallPolicyAdManager.destroyFreeCallEndManager();
                }
                mFreeCallAdManagerHashMap.remove(activityName);
            }
        }
    }

    /**
     * Needs at least two registered activities, and the entry at size-2 is the one registered just
     * before the newest. Example: the list [A, B, C] after C's doCreated picks B, and B's manager
     * is destroyed.
     */
    private void removeFreeCallAdManager() {
        if (mFreeCallAdManagerHashMap.size() > 0 && mActivityList.size() >= 2) {
            Activity activity = mActivityList.get(mActivityList.size() - 2);
            String activityName = activity.getLocalClassName();

            removeFreeCallAdManager(activityName);
        }
    }
}
