package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * Closes the no access code dialog; the user keeps waiting for the code.
 */
class NoAccessCodeOkListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    NoAccessCodeOkListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
