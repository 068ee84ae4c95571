/*
 * Handles the finish button of the dialog shown after an email is linked: it closes the dialog and
 * then the activity.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * "Finish" after the email was linked: leaves the screen.
 */
class BindSuccessFinishListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    BindSuccessFinishListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
