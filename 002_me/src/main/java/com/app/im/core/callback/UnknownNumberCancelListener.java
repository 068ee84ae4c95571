package com.app.im.core.callback;

import android.content.DialogInterface;

import me.elrania.app.im.activity.ConferenceContactListActivity;

/**
 * Closes the dialog about a number that could not be read; nothing is returned.
 */
public class UnknownNumberCancelListener implements DialogInterface.OnClickListener {

    private final ConferenceContactListActivity activity;

    public UnknownNumberCancelListener(ConferenceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
