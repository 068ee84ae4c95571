package me.elrania.app.im.activity;

import me.syvovik.app.im.util.DTTimer;

/**
 * The conference list's repeating timer: each tick asks the server for the list again.
 */
class RefreshTimerListener implements DTTimer.TimerListener {

    private final ConferenceListActivity activity;

    RefreshTimerListener(ConferenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimer(DTTimer timer) {
        ConferenceListActivity.triggerQueryConferenceList(activity);
    }
}
