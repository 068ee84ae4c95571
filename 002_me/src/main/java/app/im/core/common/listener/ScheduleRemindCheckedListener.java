/*
 * Checked-change listener for the reminder switch on the schedule screen: the reminder layout is
 * visible only while checked, and unchecking also resets the reminder icons through the activity's
 * static resetRemindIconsOf.
 */
package app.im.core.common.listener;

import android.view.View;
import android.widget.CompoundButton;

import me.elrania.app.im.activity.ConferenceScheduleActivity;

/**
 * Shows the reminder options while the reminder is on; turning it off clears the choice.
 */
public class ScheduleRemindCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final ConferenceScheduleActivity activity;

    public ScheduleRemindCheckedListener(ConferenceScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConferenceScheduleActivity.remindLayoutOf(activity).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Reset only on uncheck, so turning the reminder on again starts from cleared icons.
        if (!isChecked) {
            ConferenceScheduleActivity.resetRemindIconsOf(activity);
        }
    }
}
