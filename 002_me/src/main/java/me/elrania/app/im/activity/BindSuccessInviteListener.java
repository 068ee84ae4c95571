/*
 * Handles the invite button of the dialog shown after an email is linked.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Invite" after the email was linked: leaves for the invite screen.
 */
class BindSuccessInviteListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    BindSuccessInviteListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, InviteFirstActivity.class));
        // The linking screen finishes after it starts the invite screen, so pressing back on the
        // invite screen does not return to it.
        activity.finish();
    }
}
