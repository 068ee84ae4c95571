/*
 * Lists the participants of an ongoing call, found by the call id in the starting intent, and
 * redraws that list whenever the call's participant manager reports a change. findView looks up
 * the call, registers this activity as the manager's listener and builds the adapter. initView
 * must run after findView because it wires the back and done controls that findView looks up; both
 * controls just close the screen. onDestroy detaches the listener so the manager stops notifying a
 * finished activity.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import me.elrania.app.im.adapter.GroupCallControlAdapter;
import me.elrania.app.im.call.CallParticipantsManagerListener;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.syvovik.app.im.util.ErrorReporter;
import me.elrania.app.im.tracker.EventTracker;

public class GroupCallControlActivity extends DTActivity implements CallParticipantsManagerListener{
	private static final String screenTag = "GroupCallControlActivity";
	private LinearLayout mBackLayout;
	private LinearLayout mDoneLayout;
	private ListView mPlistView;
	private GroupCallControlAdapter mGroupCallControlAdapter;
	private DTCall mCurrentCall;
	public static final String TAG_CALLID="callId";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_group_call_control);
		EventTracker.getInstance().trackScreen(screenTag);
	    adjustResize(this);
	    findView();
	    initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reports through ErrorReporter when the activity closes without having found its call;
		// the null checks that follow still guard the detach.
		ErrorReporter.assertNotNull("mCurrentCall should not be null", mCurrentCall);
		
		if (mCurrentCall != null && mCurrentCall.getCallParticipantsManager() != null) {
			mCurrentCall.getCallParticipantsManager().setListener(null);
		}		
	}

	private void findView() {
	    mPlistView = (ListView)findViewById(R.id.group_call_control_list);
	    // When no call matches the id, mCurrentCall stays null, no listener is set and the list
	    // gets no adapter.
	    String callid=getIntent().getStringExtra(TAG_CALLID);
		DTCall call = DTCallManager.getInstance().getCallObjectByCallId(callid);
		if (call != null) {
			mCurrentCall = call;
			if (mCurrentCall.getCallParticipantsManager() != null)
				mCurrentCall.getCallParticipantsManager().setListener(this);
			
		    mGroupCallControlAdapter = new GroupCallControlAdapter(call);
		    mPlistView.setAdapter(mGroupCallControlAdapter);
		}
	    
	    mBackLayout=(LinearLayout)findViewById(R.id.group_call_control_back);
	    mDoneLayout=(LinearLayout)findViewById(R.id.group_call_control_done);
	}
	
	@Override
	public void notifyDataHasChanged() {
		// Called by the participant manager when the participants change; it only asks the adapter
		// to redraw from the call it already holds.
		mGroupCallControlAdapter.notifyDataSetChanged();
	}
	
	private void initView(){
	    mBackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GroupCallControlActivity.this.finish();			
			}
		});
	    mDoneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GroupCallControlActivity.this.finish();
			}
		});
	}

}
