/*
 * Shows the user's private phone numbers so one can be picked for voicemail, call blocking or call
 * forwarding setup. The caller chooses the mode with one of three boolean extras; the first one
 * set, in the order voicemail, block, forward, decides the title, the tip text and the settings
 * screen opened for a number. The list is refilled from PrivatePhoneListManager when the activity
 * restarts, when the handler gets message 1, and whenever the refresh-call-setting broadcast
 * reaches the receiver registered in onCreate.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.privatephone.PrivatePhoneListManager;
import me.elrania.app.im.util.BroadcastActions;

public class MoreCallSettingNumberListActivity extends DTActivity {

	static String TAG = "MoreCallSettingNumberListActivity";
	Activity hostActivity;
	
	private ListView phoneListView;
    PrivatePhoneNumberAdapter adapter;
	
	
	private LinearLayout backLayout;
	private TextView titleView;
	private TextView tipView;
	
	private final int voicemailRequestCode = 6;
	private final int blockRequestCode = 7;
	private final int forwardRequestCode = 1;
	
	/**
	 * Mode flags read once from the launching intent; at most one is expected to be true, and if
	 * more are set the earlier one in the if-chains wins.
	 */
	boolean autoSetVoiceMail;
	boolean autoSetBlockCall;
	boolean autoSetCallForward;
	
	/**
	 * Any message with what == 1 re-reads the phone list on the main thread; all other message
	 * codes are ignored.
	 */
	public Handler handler = new Handler()
	{
	    public void handleMessage(Message msg)
	    {
	        super.handleMessage(msg);
	        
	        switch(msg.what)
	        {
		        case 1:
		        {
		        	refreshList();    	
		        	break;
		        }
	        }
	    }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_call_setting_private_phone_list);

		hostActivity = this;
		
		Intent intent = getIntent();
		// With no intent all three flags stay false, so the title and tip keep their layout
		// defaults and openPhoneSettings finishes the activity.
		if(intent != null)
		{
			autoSetVoiceMail = intent.getBooleanExtra("AutoSetVoiceMail", false);
			autoSetBlockCall = intent.getBooleanExtra("AutoSetBlockCall", false);
			autoSetCallForward = intent.getBooleanExtra("AutoSetCallForward", false);
		}
		
		// Registered here and unregistered in onDestroy, so the pair must stay in these two
		// lifecycle methods to avoid leaking the receiver.
		IntentFilter intentFilter = new IntentFilter(BroadcastActions.ACTION_REFRESH_CALL_SETTING);
		registerReceiver(receiver, intentFilter);

		backLayout = (LinearLayout)findViewById(R.id.select_pn_back);
	
		titleView = (TextView)findViewById(R.id.select_pn_title);
		
        tipView = (TextView)findViewById(R.id.more_call_setting_tip);
        
        adapter = new PrivatePhoneNumberAdapter(this);
    	
    	adapter.setPhoneList(PrivatePhoneListManager.getInstance().getPrivatePhoneNumberList());
    	
    	phoneListView = (ListView)findViewById(R.id.private_phone_number_listview);
       	phoneListView.setAdapter(adapter);
       	phoneListView.setOnItemClickListener(new NumberItemClickListener(this));
		
       	backLayout.setOnClickListener(new BackClickListener(this));
       	
       	
       	
       	// Checked in the same order as openPhoneSettings, so the title always matches the screen a
       	// tapped number opens.
       	if(autoSetVoiceMail)
       	{
       		titleView.setText(R.string.more_setup_call_voicemail);
       		tipView.setText(R.string.more_setup_call_apply_tip_voicemail);  
       	}
       	else if(autoSetBlockCall)
       	{
       		titleView.setText(R.string.more_setup_call_block);
       		tipView.setText(R.string.more_setup_call_apply_tip_block); 
       	}
       	else if(autoSetCallForward)
       	{
       		titleView.setText(R.string.more_setup_call_forwarding);
       		tipView.setText(R.string.more_setup_call_apply_tip_callforwarding); 
       	}
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from a settings screen reloads the list, since that screen may have changed
		// a number's state.
		refreshList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending refresh messages so refreshList does not run after the activity is torn
		// down.
		handler.removeMessages(1);
		if(receiver != null)
		{
			unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Replaces the adapter's list with a fresh read from the manager and redraws; it does nothing
	 * before onCreate has built the adapter.
	 */
	final void refreshList() {
        if (adapter != null) {
            adapter.setPhoneList(PrivatePhoneListManager.getInstance().getPrivatePhoneNumberList());
            adapter.notifyDataSetChanged();
        }
    }
	
	private void openPhoneSettings(PrivatePhoneItemOfMine phone)
	{
		if(phone == null)
        {
        		return;
        }
		
		Intent intent = null;
		// Builds the intent for the active mode: voicemail and block screens also get a type extra
		// of 2, while forwarding gets only the phone item.
		if(autoSetVoiceMail)
		{
			intent = new Intent(hostActivity,PrivatePhoneVoiceMailActivity.class);
			intent.putExtra("VoicemailType", 2);
		}else if(autoSetBlockCall)
		{
			intent = new Intent(hostActivity,PrivatePhoneSettingMuteActivity.class);
			intent.putExtra("IncomingType", 2);
		}else if(autoSetCallForward)
		{
			intent = new Intent(hostActivity,PrivatePhoneSettingActivity.class);
		}
		
		if(intent != null)
		{
			intent.putExtra("PrivatePhoneItemOfMine", phone);
			hostActivity.startActivity(intent);
		}else
		{
			// With no mode flag set there is nothing to configure, so the picker simply closes.
			finish();
		}

	}
	
	/**
	 * Instance field initializers run before onCreate, so this receiver exists by the time it is
	 * registered.
	 */
	private BroadcastReceiver receiver = new NumberListRefreshReceiver(this);
}
