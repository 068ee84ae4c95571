/*
 * Shows a ListView of follow-list people through ContactElraniaFollowlistAdapter, with a back
 * button that closes the screen. Four broadcast actions go to a PeopleYouMayKnowReceiver built
 * with this activity. An invite event from EventBus marks the matching entries and rebuilds the
 * adapter. Each registration done in onCreate has a matching unregister in onDestroy, so changing
 * one means changing the other.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import me.elrania.app.im.adapter.ContactElraniaFollowlistAdapter;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.elrania.app.im.event.UpdateUIAfterInviteElraniaUserEvent;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.listener.PeopleYouMayKnowReceiver;
import me.elrania.app.im.core.R;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.util.BroadcastActions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists people through ContactElraniaFollowlistAdapter. The broadcast receiver and the EventBus subscriber keep the
 * list current from onCreate until onDestroy.
 */
public class PeopleYouMayKnowActivity extends DTActivity implements View.OnClickListener {
    public static final String TAG = "PeopleYouMayKnowActivity";
    
    public ListView peopleList;
    
    public ContactElraniaFollowlistAdapter adapter;
    
    /**
     * Built when the field is initialised, before onCreate, so the same instance is passed to both
     * registerReceiver and unregisterReceiver.
     */
    public BroadcastReceiver receiver = new PeopleYouMayKnowReceiver(this);

    // Lets the broadcast receiver reach the adapter.
    public static ContactElraniaFollowlistAdapter getAdapter(PeopleYouMayKnowActivity activity) {
        return activity.adapter;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_you_may_know);
        ActivityTracker.getInstance().trackActivity(TAG);
        peopleList = (ListView) this.findViewById(R.id.activity_people_you_may_know_lv);
        adapter = new ContactElraniaFollowlistAdapter(this);
        peopleList.setAdapter(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_PEOPLE_LIST_CHANGED);
        filter.addAction(BroadcastActions.ACTION_PEOPLE_LIST_REFRESHED);
        filter.addAction(BroadcastActions.ACTION_PEOPLE_STATUS_CHANGED);
        filter.addAction(BroadcastActions.ACTION_PEOPLE_INVITE_CHANGED);
        // The filter holds all four actions, so one receiver handles list changes, refreshes,
        // status changes and invite changes.
        registerReceiver(receiver, filter);
        // Greenrobot EventBus throws if it is asked to register an object with no @Subscribe
        // method, so the handler below must stay in place.
        EventBus.getDefault().register(this);
        findViewById(R.id.activity_people_you_may_know_back).setOnClickListener(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Android throws IllegalArgumentException when it is asked to unregister a receiver that
        // is not registered, so this relies on onCreate having finished its registerReceiver call.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.activity_people_you_may_know_back) {
            finish();
        }
    }
    
    /**
     * MAIN mode delivers the event on the UI thread, which the adapter calls below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateUIAfterInviteElraniaUserEvent(UpdateUIAfterInviteElraniaUserEvent event) {
        List<DTFollowerInfo> followerInfoList = FollowListMgr.getInstance().getValidFollowListForUI();
        for(DTFollowerInfo info : followerInfoList) {
            if(info.userID == event.getUserId()) {
                // The entry from the manager's list is changed in place, and then initData and
                // notifyDataSetChanged rebuild and redraw the adapter. This runs once for each
                // matching entry, so the same user listed twice causes two rebuilds.
                info.inviteStatus = 2;
                adapter.initData();
                adapter.notifyDataSetChanged();
            }
        }
    }
    
}
