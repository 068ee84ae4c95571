package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * Closes the "enter your email" notice and puts the focus back on the address.
 */
class EnterEmailOkListener implements DialogInterface.OnClickListener {

    private final LinkEmailAddressActivity activity;

    EnterEmailOkListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.handler.postDelayed(new ScheduleFocusTask(activity), 250);
    }
}
