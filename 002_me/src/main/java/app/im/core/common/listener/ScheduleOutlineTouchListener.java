package app.im.core.common.listener;

import android.view.MotionEvent;
import android.view.View;

import me.elrania.app.im.activity.ConferenceScheduleActivity;

/**
 * Lets the outline field scroll its own text instead of the screen while a finger is on it.
 */
public class ScheduleOutlineTouchListener implements View.OnTouchListener {

    private final ConferenceScheduleActivity activity;

    public ScheduleOutlineTouchListener(ConferenceScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean up = event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
        ConferenceScheduleActivity.outlineEditOf(activity).getParent().requestDisallowInterceptTouchEvent(!up);
        return false;
    }
}
