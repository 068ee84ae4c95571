package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * Closes the wrong code notice so the code can be typed again.
 */
class WrongCodeOkListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    WrongCodeOkListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
