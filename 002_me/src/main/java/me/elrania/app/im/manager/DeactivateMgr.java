/*
 * Handles the deactivation of devices of the account. deactivateSpecifiedDevice stores a newly
 * allocated command cookie, and onResponse accepts only a DTRestCallBase that carries that cookie,
 * resets it to zero and tells each listener whether the error code was 0. The static methods reset
 * the local account fields and save them, and show the dialogs about deactivation.
 * DeactivateMyself resets first and then sets a flag in DtAppInfo that stays true until the user
 * confirms the restart dialog.
 */
package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTDeactiveOthers;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

/**
 * Deactivating devices of the account: another device (deactivateSpecifiedDevice), or this one
 * (DeactivateMyself: the account leaves this device and the app starts anew), and the dialogs
 * around it.
 */
public class DeactivateMgr {

    private static final String tag = "DeactivateMgr";

    private static volatile DeactivateMgr instance;

    /**
     * A copy-on-write list lets onResponse iterate while listeners add or remove themselves, even
     * from inside their own callback.
     */
    private final List<DeactivateMgrListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Zero means no request is waiting; onResponse ignores every answer while it is zero.
     */
    private int mDeactivateDeviceCookie;

    private DeactivateMgr() {
    }

    public static DeactivateMgr getInstance() {
        if (instance == null) {
            synchronized (DeactivateMgr.class) {
                if (instance == null) {
                    instance = new DeactivateMgr();
                }
            }
        }
        return instance;
    }

    public void addListener(DeactivateMgrListener listener) {
        // The contains check keeps a listener that registers twice from being told twice.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DeactivateMgrListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Asks the server to deactivate another device of this account; the listeners hear the
     * result.
     */
    public void deactivateSpecifiedDevice(String deviceId) {
        DTDeactiveOthers cmd = new DTDeactiveOthers();
        // Each request gets a new cookie that replaces the previous one, so an answer to an
        // earlier request no longer matches and is ignored.
        mDeactivateDeviceCookie = DTTask.allocateTaskId();
        cmd.setCommandCookie(mDeactivateDeviceCookie);
        cmd.deviceId = deviceId;
        TpClient.getInstance().deactiveOthers(cmd);
    }

    /**
     * The answer to deactivateSpecifiedDevice; anything else is left alone.
     */
    public boolean onResponse(Object data) {
        // The type is checked first, so the casts that follow cannot fail; then the pending state,
        // then the cookie.
        if (!(data instanceof DTRestCallBase) || mDeactivateDeviceCookie == 0
                || ((DTRestCallBase) data).getCommandCookie() != mDeactivateDeviceCookie) {
            return false;
        }
        // The cookie is cleared before the listeners run, so a repeated answer with the same
        // cookie returns false.
        mDeactivateDeviceCookie = 0;
        // Only an error code of 0 counts as success; any other code is reported as a failure.
        boolean isSuccessful = ((DTRestCallBase) data).getErrCode() == 0;
        for (DeactivateMgrListener listener : mListeners) {
            listener.onDeactivateSpecifiedDeviceResult(isSuccessful);
        }
        return true;
    }

    /**
     * The account's data leaves this device: it is no longer activated.
     */
    public static void initDeactivate() {
        TZLog.i(tag, "initDeactivate");
        DtAppInfo appInfo = DtAppInfo.getInstance();
        appInfo.setIsActivated(false);
        // The user id becomes "0", not an empty string; the other identity fields below become
        // empty strings and the bind state becomes UNBIND.
        appInfo.setUserID("0");
        appInfo.setElraniaID("");
        appInfo.setActivateWholePhoneNum("");
        appInfo.setMainWholePhoneNum("");
        appInfo.setSecondWholePhoneNum("");
        appInfo.setBindState(BindType.UNBIND);
        appInfo.setActivateFacebookId("");
        appInfo.setActivateFacebookName("");
        appInfo.setBindFacebookId("");
        appInfo.setBindFacebookName("");
        appInfo.setActivateWeChatId("");
        appInfo.setActivateWeChatName("");
        appInfo.setBindWeChatId("");
        appInfo.setBindWeChatName("");
        appInfo.setAndSaveActivatedEmail("");
        appInfo.setAndSaveUnverifiedEmail("");
        appInfo.setAndSaveUnverifiedPhoneNumber("");
        SharedPreferencesUtil.SaveLocalProptiesForActivation();
        SharedPreferencesUtil.SaveLocalProptiesForLinkSecondPhone();
        // The local password is cleared and protection is turned off, then the more-settings are
        // saved with the application context.
        DTMoreLocalInfo.getInstance().setLocalPassword(null);
        DTMoreLocalInfo.getInstance().setProtectionOpen(false);
        SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(DTApplication.getInstance());
    }

    /**
     * This device was deactivated: the account leaves it, and the user is told before the app
     * starts anew (at once, or when the main screen comes back).
     */
    public static void DeactivateMyself() {
        initDeactivate();
        // The flag is set even when no screen is open, so the dialog can still be shown later; it
        // stays true until its OK button is pressed.
        DtAppInfo.getInstance().setShowDeactivatedDialog(true);
        if (DTApplication.getInstance().getCurrentActivity() != null) {
            ShowDialogForDeactivateMyself();
        }
    }

    public static void ShowDialogForDeactivateMyself() {
        final Activity activity = DTApplication.getInstance().getCurrentActivity();
        // With no current activity nothing is shown, and the flag set by DeactivateMyself stays
        // true.
        if (activity == null) {
            return;
        }
        CustomAlertDialog dialog = CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.info),
                activity.getString(R.string.deactivate_myself_done), null, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is cleared before the restart, and the restart uses the
                        // activity captured when the dialog was built.
                        DtAppInfo.getInstance().setShowDeactivatedDialog(false);
                        DtUtil.restartApplication(activity);
                    }
                });
        if (dialog != null) {
            // The dialog cannot be cancelled by touch or by the back key, so OK is its only way
            // out and the restart cannot be skipped.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    /**
     * The deactivation got no answer in time. Its positive button is left to the caller (to try
     * again); the other one closes it.
     */
    public static CustomAlertDialog ShowDialogForDeactivateTimeout() {
        // With no current activity no dialog is shown and null is returned, so a caller that adds
        // a retry action must check for null.
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        return CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.deactivate_timeout), null, activity.getString(R.string.retry), null,
                activity.getString(R.string.cancel), null);
    }

    public static void ShowDialogForDeactivateFailed() {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // A warning with only an OK button and no listener; it just closes.
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.deactivate_failed), null, activity.getString(R.string.ok));
    }

    /**
     * Unlike the dialogs above, this one uses the activity passed in rather than the current one,
     * so the caller must pass a non-null activity.
     */
    public static void ShowDialogInCallForDeactivateMyself(Activity activity) {
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.deactivate_in_call), null, activity.getString(R.string.ok));
    }

    /**
     * Same form as the in-call warning: the caller's activity, a warning title and a single OK
     * button.
     */
    public static void showCanotDeacviteDeviceDialogWithBalance(Activity activity) {
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.deactivate_with_balance), null, activity.getString(R.string.ok));
    }
}
