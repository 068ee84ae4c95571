package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * "Resend" in the no access code dialog: asks to send the code again.
 */
class NoAccessCodeResendListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    NoAccessCodeResendListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestResend();
    }
}
