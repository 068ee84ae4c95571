/*
 * Permission callback for the conference schedule screen: a granted request goes on to the
 * activity's pickAttendees, while a failure, including a never-ask-again denial, does nothing.
 */
package app.im.core.common.listener;

import me.elrania.app.im.activity.ConferenceScheduleActivity;
import me.elrania.app.permission.PermissionHelper;

/**
 * Once the contacts may be read, the attendees are picked.
 */
public class ScheduleContactsPermissionCallback extends PermissionHelper.PermissionCallback {

    /**
     * The screen the callback acts on, fixed at construction.
     */
    private final ConferenceScheduleActivity activity;

    public ScheduleContactsPermissionCallback(ConferenceScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PermissionHelper.PermissionResult result) {
        activity.pickAttendees();
    }

    @Override
    public void onFail(PermissionHelper.PermissionResult result, boolean neverAskAgain) {
    }
}
