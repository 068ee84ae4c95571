package me.elrania.app.im.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.activity.PeopleYouMayKnowActivity;
import me.elrania.app.im.adapter.ContactElraniaFollowlistAdapter;

/**
 * The "people you may know" list changed, was refreshed, or a person's status or invite changed:
 * the list reloads from the cache.
 */
public class PeopleYouMayKnowReceiver extends BroadcastReceiver {

    private final PeopleYouMayKnowActivity activity;

    public PeopleYouMayKnowReceiver(PeopleYouMayKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ContactElraniaFollowlistAdapter adapter = PeopleYouMayKnowActivity.getAdapter(activity);
        if (adapter != null && !activity.isFinishing()) {
            adapter.initData();
            adapter.notifyDataSetChanged();
        }
    }
}
