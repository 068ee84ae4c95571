package me.elrania.app.im.activity;

import android.content.DialogInterface;

import me.elrania.app.im.manager.ActivationManager;

/**
 * Sends the access code again and restarts the timer after which problems can be reported.
 */
class ResendContinueListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    ResendContinueListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivationManager.getInstance().resendAccessCode(true);
        activity.startResendTimer();
    }
}
