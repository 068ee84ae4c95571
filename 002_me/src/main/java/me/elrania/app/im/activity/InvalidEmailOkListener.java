package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * Closes the invalid address notice and puts the focus back on the address.
 */
class InvalidEmailOkListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    InvalidEmailOkListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.handler.postDelayed(new ScheduleFocusTask(activity), 250);
    }
}
