/*
 * Lets the user pick a notification ringtone for one chat, one group or the whole app. The Intent
 * extras give a target id, a ringtone type and a group flag, and the type is adjusted from them
 * before any view is built. initView counts music and ringtones on external storage in the
 * background and uses the counts to show or hide the custom entries. setView installs the list
 * adapter, which onResume refreshes and onDestroy releases, so it must run inside onCreate.
 * Tapping a custom entry opens ChooseCustomRingtoneActivity with 1 for music or 2 for ringtones,
 * plus the same target extras.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.ChooseRingtoneAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.MoreNotificationRingtoneMgr;
import me.syvovik.app.im.util.AsyncTask;

import me.elrania.app.im.tracker.EventTracker;

public class ChooseRingtoneActivity extends DTActivity implements OnClickListener {
	public static final String TAG = "ChooseRingtoneActivity";
	private LinearLayout mBackLayout;
	private ListView mRingtoneListView;
	private LinearLayout mCustomMusicLl;
	private LinearLayout mCustomRingtoneLl;
	private TextView mNoCustomRingtone;
	private int mRingtoneType;
	private TextView mRingtoneTitle;
	private ChooseRingtoneAdapter mAdapter;
	private String mGroupOrUserId;
	private String mRingtoneSettingName;
	private int mIsGroup;
	private View customRingtoneLayout;
	private View sysRingtoneTitleLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_notification_ringtone);
		EventTracker.getInstance().trackScreen(TAG);
		mGroupOrUserId = getIntent().getStringExtra("GROUP_OR_USER_Id");
		// A missing extra gives -1, which matches none of the type checks below, so neither type-3
		// branch runs.
		mRingtoneType = getIntent().getIntExtra("RINGTONE_TYPE", -1);
		mIsGroup = getIntent().getIntExtra("is_group", -1);
		mRingtoneSettingName = getIntent().getStringExtra("ringtone_setting_name");
		// a known group or user overrides the ringtone type from the intent
		if(mGroupOrUserId != null && !mGroupOrUserId.isEmpty() && mIsGroup != -1){
			if(mIsGroup == 1){
				mRingtoneType = 2;
			}else{
				mRingtoneType = 1;
			}
		}
		initView();
		setView();
	}
	
	private void initView(){
		mBackLayout = (LinearLayout) findViewById(R.id.more_notification_ringtone_back);
		mRingtoneTitle = (TextView) findViewById(R.id.tv_ringtone_title);
		mNoCustomRingtone = (TextView) findViewById(R.id.more_notification_no_custom_ringtone);
		mCustomMusicLl = (LinearLayout) findViewById(R.id.more_notification_custom_music);
		mCustomRingtoneLl = (LinearLayout) findViewById(R.id.more_notification_custom_ringtone);
		mRingtoneListView = (ListView) findViewById(R.id.lv_ringtone);
		customRingtoneLayout = findViewById(R.id.ll_custom_ringtone);
		sysRingtoneTitleLayout = findViewById(R.id.ll_sys_ringtone_title);

		// Only type 3 starts with the custom music entry visible; the background result below can
		// hide it but never shows it.
		if(mRingtoneType == 3){
			mCustomMusicLl.setVisibility(View.VISIBLE);
		}else{
			mCustomMusicLl.setVisibility(View.GONE);
		}
		
		// Runs before setView, so the adapter may already be drawn when the counts arrive.
		loadSdcardRingtoneResources();
		if(mRingtoneType == 3){
			mRingtoneTitle.setText(getString(R.string.more_notification_ringtone_title_ringtone));
		}
		mCustomMusicLl.setOnClickListener(this);
		mCustomRingtoneLl.setOnClickListener(this);
		
	}
	
	private void setView(){
		mBackLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		// Gets mRingtoneType after the override in onCreate, so the list and the custom chooser
		// see the same type.
		mAdapter = new ChooseRingtoneAdapter(ChooseRingtoneActivity.this, mRingtoneType, 0, mGroupOrUserId, mIsGroup);
		mRingtoneListView.setAdapter(mAdapter);
	}
	
	public void loadSdcardRingtoneResources(){
		new AsyncTask<Void ,Void, ArrayList<AudioResourceForNotification>>(){
			// Written on the worker thread and read in onPostExecute on the UI thread; volatile
			// makes the write visible across the two threads.
			private volatile int mMusicSize;

			@Override
			public ArrayList<AudioResourceForNotification> doInBackground(
					Void... params) {
				// Only the size of the music list is kept; the ringtone list itself is returned
				// and passed to onPostExecute.
				mMusicSize = MoreNotificationRingtoneMgr.getSdcardMusicResources(DTApplication.getInstance().getApplicationContext()).size();
				return MoreNotificationRingtoneMgr.getSdcardRingtoneResources(DTApplication.getInstance().getApplicationContext());
			}
			
			public void onPostExecute(ArrayList<AudioResourceForNotification> result) {
				
				// Music is counted in doInBackground, like the ringtones. A null ringtone result
				// counts as zero.
				int musicSize = mMusicSize;
				int ringtoneSize = 0;
				if(result != null){
					ringtoneSize = result.size();
				}
				if(musicSize == 0 ){
					mCustomMusicLl.setVisibility(View.GONE);
				}
				if(ringtoneSize == 0 ){
					mCustomRingtoneLl.setVisibility(View.GONE);
				}else{
					mCustomRingtoneLl.setVisibility(View.VISIBLE);
				}
				// The && binds tighter than ||. For example, type 1 with 5 songs and 0 ringtones
				// shows the empty label, because music is not offered for type 1. Type 3 with the
				// same counts hides it.
				if( musicSize == 0 && ringtoneSize == 0 
						|| (mRingtoneType != 3 && ringtoneSize == 0 )){
					mNoCustomRingtone.setVisibility(View.VISIBLE);
				}else{
					mNoCustomRingtone.setVisibility(View.GONE);
				}
				
			}
			
		}.execute();
	}
	
	@Override
	public void onClick(View v) {
		// Both branches forward the current id, the type after the override and the group flag,
		// and differ only in CHOOSE_CUSTOM_RINGTONE_TYPE and the tracked event name.
		if(v.getId() == R.id.more_notification_custom_music){
			EventTracker.getInstance().trackEvent("ringtone_choose_custom", "ringtone_choose_custom_music", null, 0);
			Intent intent = new Intent(ChooseRingtoneActivity.this, ChooseCustomRingtoneActivity.class);
			intent.putExtra("CHOOSE_CUSTOM_RINGTONE_TYPE", 1);
			intent.putExtra("GROUP_OR_USER_Id", mGroupOrUserId);
			intent.putExtra("RINGTONE_TYPE", mRingtoneType);
			intent.putExtra("is_group", mIsGroup);
			startActivity(intent );
		}else if(v.getId() == R.id.more_notification_custom_ringtone){
			EventTracker.getInstance().trackEvent("ringtone_choose_custom", "ringtone_choose_custom_ringtone", null, 0);
			Intent intent = new Intent(ChooseRingtoneActivity.this, ChooseCustomRingtoneActivity.class);
			intent.putExtra("CHOOSE_CUSTOM_RINGTONE_TYPE", 2);
			intent.putExtra("GROUP_OR_USER_Id", mGroupOrUserId);
			intent.putExtra("RINGTONE_TYPE", mRingtoneType);
			intent.putExtra("is_group", mIsGroup);
			startActivity(intent );
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mAdapter is always set in onCreate through setView, so it is non-null here.
		mAdapter.releasePlayer();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the list each time the activity comes back to the foreground, for example after
		// a ChooseCustomRingtoneActivity started from onClick finishes.
		mAdapter.notifyDataSetChanged();
		
	}

}
