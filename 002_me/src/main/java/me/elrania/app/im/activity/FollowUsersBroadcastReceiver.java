/*
 * Listens on the follow users screen and passes the two follow-user actions to the screen's static
 * refresh, along with the screen it was built for.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.util.BroadcastActions;

/**
 * Refreshes the follow users list when its data is refreshed or updated.
 */
class FollowUsersBroadcastReceiver extends BroadcastReceiver {

    private final FollowUsersActivity activity;

    FollowUsersBroadcastReceiver(FollowUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action reaching this receiver is ignored.
        if (BroadcastActions.ACTION_FOLLOW_USERS_REFRESH.equals(action)
                || BroadcastActions.ACTION_FOLLOW_USERS_UPDATE.equals(action)) {
            FollowUsersActivity.refreshUsers(activity);
        }
    }
}
