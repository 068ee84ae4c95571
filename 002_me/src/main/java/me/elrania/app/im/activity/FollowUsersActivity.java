/*
 * Shows a list of followed users through ContactElraniaFollowlistAdapter, with a back control that
 * closes the screen. onCreate registers a broadcast receiver for the follow-users refresh and
 * update actions, then looks up the views and attaches the adapter, in that order. The static
 * refreshUsers reruns setupAdapter so that the existing list reloads.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import me.elrania.app.im.adapter.ContactElraniaFollowlistAdapter;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.BroadcastActions;

public class FollowUsersActivity extends DTActivity implements View.OnClickListener {

    public final String TAG = FollowUsersActivity.class.getSimpleName();
    public ContactElraniaFollowlistAdapter adapter;
    public LinearLayout backLayout;
    public Activity activity;
    public ListView userListView;
    /**
     * Built with this activity; registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver = new FollowUsersBroadcastReceiver(this);

    /**
     * Reloads the list through setupAdapter, so initViews must already have run on the given
     * activity.
     */
    public static void refreshUsers(FollowUsersActivity activity) {
        activity.setupAdapter();
    }

    public final void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.follow_users_back);
        userListView = (ListView) findViewById(R.id.follow_users_list);
    }

    /**
     * The first call creates the adapter and attaches it to the list. Each later call reuses that
     * adapter, asks it to reload through initData, and then tells the list to redraw.
     */
    public final void setupAdapter() {
        backLayout.setOnClickListener(this);
        if (adapter == null) {
            adapter = new ContactElraniaFollowlistAdapter(this);
            userListView.setAdapter(adapter);
        } else {
            adapter.initData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.follow_users_back) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_users);
        ActivityTracker.getInstance().trackActivity(TAG);
        activity = this;
        registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_FOLLOW_USERS_REFRESH));
        registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_FOLLOW_USERS_UPDATE));
        // Must run before setupAdapter, which dereferences backLayout and userListView.
        initViews();
        setupAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
