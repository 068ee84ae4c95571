/*
 * Handles an alarm broadcast. When the broadcast carries a serialized offer under "offer", it
 * builds a new-task intent with remind type 102 and that offer. It then shows a
 * RemindDownloadActivity for it on the application context. Without an offer it does nothing.
 */
package me.elrania.app.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.activity.RemindDownloadActivity;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;

public class RemindDownloadAlarmReveiver  extends BroadcastReceiver{
	private static final String logTag = RemindDownloadAlarmReveiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		DTLog.i(logTag, "kik007 AlarmReveiver onReveive");
		DTSuperOfferWallObject offerObj = (DTSuperOfferWallObject) intent.getSerializableExtra("offer");
		
		if (offerObj != null) {
			
			Intent remindIntent = new Intent();
			remindIntent.putExtra("remind_type_key", 102);
			remindIntent.putExtra("offer", offerObj);
			remindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			new RemindDownloadActivity(DTApplication.getInstance().getApplicationContext(), remindIntent).show();
		}
	}

}
