package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * "No" in the email confirmation: the address can be edited again.
 */
class ConfirmEmailNoListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    ConfirmEmailNoListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
