package me.elrania.app.im.dialog;

import android.app.Activity;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.DtUtil;

/** Dialogs of the keypad. */
public class KeypadDialog {

    /**
     * The number cannot be called (it holds characters a phone call cannot dial, or the service
     * does not reach it): says so with the number, with an OK button.
     */
    public static CustomAlertDialog createCallFailedDialog(Activity activity, String phoneNumber) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        String number = phoneNumber == null ? "" : DtUtil.getFormatedPhoneNumber(phoneNumber);
        String message = activity.getString(R.string.call_failed_invalid_number) + "\n" + number;
        return CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.keypad_call_failed_dialog_title),
                message, null, activity.getString(R.string.ok), null);
    }
}
