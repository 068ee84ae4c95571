package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * Keeps the current code when the user cancels resending it.
 */
class ResendCancelListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    ResendCancelListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
