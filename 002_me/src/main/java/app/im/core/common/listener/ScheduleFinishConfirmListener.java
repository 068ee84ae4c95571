/*
 * Dialog button listener for the conference schedule screen: a click dismisses the dialog, then
 * the activity's static createConferenceOf creates the conference for the stored screen.
 */
package app.im.core.common.listener;

import android.content.DialogInterface;

import me.elrania.app.im.activity.ConferenceScheduleActivity;

/**
 * Confirming the finished schedule creates the conference.
 */
public class ScheduleFinishConfirmListener implements DialogInterface.OnClickListener {

    private final ConferenceScheduleActivity activity;

    public ScheduleFinishConfirmListener(ConferenceScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is gone before conference creation starts.
        dialog.dismiss();
        ConferenceScheduleActivity.createConferenceOf(activity);
    }
}
