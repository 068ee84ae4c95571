package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * "Yes" in the email confirmation: checks whether the address already belongs to an account.
 */
class ConfirmEmailYesListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    ConfirmEmailYesListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.checkActivatedUser();
    }
}
