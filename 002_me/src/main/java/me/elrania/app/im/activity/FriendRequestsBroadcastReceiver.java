package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.adapter.ContactFriendRequestsAdapter;
import me.elrania.app.im.util.BroadcastActions;

/**
 * The friend requests screen's receiver: a changed request list is reloaded into the list, and a
 * new request message may open its dialog.
 */
class FriendRequestsBroadcastReceiver extends BroadcastReceiver {

    private final FriendRequestsActivity activity;

    FriendRequestsBroadcastReceiver(FriendRequestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastActions.ACTION_FRIEND_REQUEST_MESSAGE.equals(intent.getAction())) {
            FriendRequestsActivity.handleFriendRequestIntent(activity, intent);
        }
        ContactFriendRequestsAdapter adapter = FriendRequestsActivity.getAdapter(activity);
        if (adapter != null) {
            adapter.initData();
            adapter.notifyDataSetChanged();
        }
    }
}
