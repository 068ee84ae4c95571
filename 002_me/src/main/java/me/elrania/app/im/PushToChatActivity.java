/*
 * Opens a conversation from a push: onCreate reads conid, isgroup, msgId, sndId and conType from
 * the launch intent and passes them with this activity to MessageManager.goToChatForPush. It sets
 * no layout of its own and only logs in onStop.
 */
package me.elrania.app.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.MessageManager;

public class PushToChatActivity extends Activity {   
	 
	private static String logTag = "PushToChatActivity";
	   
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
    	DTLog.d(logTag, "oncreate GoChatForPush");
    	
        Intent intent = getIntent();
        if ( intent != null && intent.getStringExtra("conid") != null) {
        	DTLog.d(logTag, " onCreate GoChatForPush conId= " + intent.getStringExtra("conid"));
            MessageManager.getInstance().goToChatForPush(intent.getStringExtra("conid"), this, intent.getBooleanExtra("isgroup", false),intent.getStringExtra("msgId"),intent.getStringExtra("sndId"),intent.getIntExtra("conType", 0));
            // Finishing follows only a successful hand-off; with no intent or no conid extra the
            // activity stays open and shows nothing.
            finish();
        }
    }
	
	@Override
	protected void onStop() {
		DTLog.d(logTag, "onStop GoChatForPush");
		super.onStop();
	}
}
