/*
 * Shows the user's contact groups in one list, sorted by group name, merging the groups from the
 * contact data manager with the hybrid groups from the hybrid group manager. The adapter is
 * created empty in onCreate and filled by refreshGroupAdapterData. That method runs on every
 * onResume and whenever either of two group broadcasts arrives. The receiver is registered in
 * onCreate and unregistered in onDestroy, so the list can also refresh while the screen is not in
 * front.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elrania.app.im.adapter.ContactGroupsAdapter;
import me.elrania.app.im.comparator.SortByGroupName;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.tracker.EventTracker;

public class GroupActivity extends DTActivity implements View.OnClickListener {

	private static final String screenTag = "GroupActivity";
	private ListView mGroupLv;
	private ContactGroupsAdapter mContactGroupsAdapter;
	
	/**
	 * Static entry point the receiver uses to rerun the refresh on a given instance; it needs the
	 * adapter, so it only works after onCreate has run.
	 */
	public static void refreshGroupData(GroupActivity groupActivity) {
		groupActivity.refreshGroupAdapterData();
	}
	
	private void refreshGroupAdapterData() {
		// Each call rebuilds the list from both managers and hands it to resetData, so entries
		// from an earlier refresh are replaced rather than added to.
		List<GroupModel> mGroupList = new ArrayList<GroupModel>();
		List<GroupModel> tmp = ContactDataMgr.getInstance().getGroupList();
		mGroupList.addAll(tmp);
		List<GroupModel> hybridList = HybridGroupManager.getInstance().getGroupListInContactList();
		mGroupList.addAll(hybridList);
		// Sorting after both sources are merged interleaves them by name instead of leaving them
		// as two separate blocks.
		Collections.sort(mGroupList, new SortByGroupName());
		mContactGroupsAdapter.resetData(mGroupList);
		mContactGroupsAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_group_back) {
			this.finish();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		EventTracker.getInstance().trackScreen(screenTag);
		mGroupLv = (ListView)findViewById(R.id.activity_group_lv);
		mContactGroupsAdapter = new ContactGroupsAdapter(this, new ArrayList<GroupModel>());
		mGroupLv.setAdapter(mContactGroupsAdapter);
		findViewById(R.id.activity_group_back).setOnClickListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.REFRESH_GROUPLIST_HEADIMG);
		filter.addAction(BroadcastAction.GROUP_REFRESH_COMPLETE); 
		// Registered once per creation and released in onDestroy, so broadcasts also reach a
		// paused or stopped instance.
		registerReceiver(mReceiver, filter);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume picks up group changes made while another screen was in front.
		refreshGroupAdapterData();
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastAction.REFRESH_GROUPLIST_HEADIMG) || intent.getAction().equals(BroadcastAction.GROUP_REFRESH_COMPLETE)) {
				refreshGroupData(GroupActivity.this);
			}
		}
	};
}
