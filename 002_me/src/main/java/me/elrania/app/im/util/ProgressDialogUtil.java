package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;

/**
 * What the screens do around their waiting dialogs: close it, tell the user a request timed out,
 * tell that a number could not be locked, and leave a screen cleanly.
 */
public class ProgressDialogUtil {

    /**
     * A request ran out of time: the screen in front tells the user the network failed.
     */
    public static void handleTimeout() {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.dismissWaitingDialog();
            DialogUtil.ShowDialogForNetworkError(activity);
        }
    }

    public static void showRequestTimeoutDialog() {
        handleTimeout();
    }

    public static void dismissProgress(DTActivity activity) {
        if (activity != null) {
            activity.dismissWaitingDialog();
        }
    }

    /**
     * The number could not be locked for the user (another user holds it).
     */
    public static void showLockNumberFailedDialog(Activity activity, String phoneNumber) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.private_phone_lock_number_failed_title),
                activity.getString(R.string.private_phone_lock_number_failed_text, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber)),
                null, activity.getString(R.string.ok));
    }

    /**
     * Before the screen closes: its waiting dialog and soft keyboard are closed.
     */
    public static void navigateBack(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof DTActivity) {
            ((DTActivity) activity).dismissWaitingDialog();
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
