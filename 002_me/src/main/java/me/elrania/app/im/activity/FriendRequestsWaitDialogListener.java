package me.elrania.app.im.activity;

import android.widget.Toast;

import me.elrania.app.im.core.R;

/**
 * The wait after a friend request was accepted: when no answer comes in time, the user is told of
 * the network error.
 */
class FriendRequestsWaitDialogListener implements DTActivity.OnTimeoutListener {

    private final FriendRequestsActivity activity;

    FriendRequestsWaitDialogListener(FriendRequestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        Toast.makeText(activity, R.string.network_error_title, Toast.LENGTH_SHORT).show();
    }
}
