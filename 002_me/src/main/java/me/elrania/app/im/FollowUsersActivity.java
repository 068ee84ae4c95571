/*
 * Lists the users shown by FollowUsersAdapter and refreshes that list whenever either of two
 * follow broadcasts arrives. The receiver is registered in onCreate and unregistered in onDestroy,
 * so updates also arrive while the screen is in the background. refreshList is the single refresh
 * path: it builds the adapter on first use and reloads it afterwards.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import me.elrania.app.im.adapter.FollowUsersAdapter;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.util.BroadcastActions;

public class FollowUsersActivity extends DTActivity implements OnClickListener{
	private Activity context;
	
	private LinearLayout backLayout;
	private ListView userList;
	
	private FollowUsersAdapter userAdapter;
	private final String TAG = "FollowUsersActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_follow_users);
		context = this;
		// The same receiver is registered twice, once for each action. The field initializer has
		// already created it before onCreate runs.
		registerReceiver(receiver, new IntentFilter(BroadcastActions.CREDITS_FOLLOWED));
		registerReceiver(receiver, new IntentFilter(BroadcastActions.CREDITS_FOLLOWERS_CHANGED));
		// Views must be found before refreshList, which uses backLayout and userList.
		applyStoredLanguage();
		refreshList();
	}
	
	/**
	 * A null activity is ignored and nothing is started.
	 */
	public static void start(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(activity, FollowUsersActivity.class);
			activity.startActivity(intent);
		}
	}
	
	private void applyStoredLanguage() {
		backLayout = (LinearLayout) findViewById(R.id.follow_users_back);
		userList = (ListView) findViewById(R.id.follow_users_list);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionString = intent.getAction();
			if (BroadcastActions.CREDITS_FOLLOWED.equals(actionString)) {
				DTLog.d(TAG, "BroadcastActions.CREDITS_FOLLOWED");
				refreshList();
			} else if (BroadcastActions.CREDITS_FOLLOWERS_CHANGED.equals(actionString)) {
				refreshList();
				DTLog.d(TAG, "BroadcastActions.CREDITS_FOLLOWERS_CHANGED");
			}
		}
		
	};
	
	/**
	 * The first call creates and attaches the adapter. Later calls, from either broadcast, reload
	 * its data and notify the list. The back listener is set again on every call.
	 */
	final void refreshList() {
		backLayout.setOnClickListener(FollowUsersActivity.this);
		if (userAdapter == null) {
			userAdapter = new FollowUsersAdapter(context);
			userList.setAdapter(userAdapter);
		} else {
			userAdapter.reload();
			userAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.follow_users_back) {
			FollowUsersActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
