/*
 * Dialog button listener for the conference schedule screen whose click only dismisses the dialog,
 * whatever button index arrives in which.
 */
package app.im.core.common.listener;

import android.content.DialogInterface;

import me.elrania.app.im.activity.ConferenceScheduleActivity;

/**
 * Closes the dialog; the schedule stays as it is.
 */
public class ScheduleFinishCancelListener implements DialogInterface.OnClickListener {

    private final ConferenceScheduleActivity activity;

    public ScheduleFinishCancelListener(ConferenceScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is the whole effect; no schedule data is touched.
        dialog.dismiss();
    }
}
