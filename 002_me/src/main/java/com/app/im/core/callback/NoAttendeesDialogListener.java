package com.app.im.core.callback;

import android.content.DialogInterface;

import me.elrania.app.im.activity.ConferenceContactListActivity;

/**
 * Closes the warning that no attendee was chosen; the list stays open.
 */
public class NoAttendeesDialogListener implements DialogInterface.OnClickListener {

    private final ConferenceContactListActivity activity;

    public NoAttendeesDialogListener(ConferenceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
