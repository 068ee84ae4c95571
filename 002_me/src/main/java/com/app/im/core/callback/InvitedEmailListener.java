package com.app.im.core.callback;

import android.content.DialogInterface;

import me.elrania.app.im.activity.ConferenceContactListActivity;

/**
 * Closes the warning that the typed email is already invited; the list stays open.
 */
public class InvitedEmailListener implements DialogInterface.OnClickListener {

    private final ConferenceContactListActivity activity;

    public InvitedEmailListener(ConferenceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
