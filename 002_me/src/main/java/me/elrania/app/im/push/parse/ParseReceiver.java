/*
 * Receives Parse push broadcasts and passes each intent to a fresh ParseHandlePushMessage only
 * when the locally stored push type selects Parse; otherwise it logs the stored type and drops the
 * message.
 */
package me.elrania.app.im.push.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTMoreLocalInfo;

public class ParseReceiver extends BroadcastReceiver {
	private final String tag = "ParseReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		DTLog.d(tag, "ParseReceiver, onReceive");

		String pushType = DTMoreLocalInfo.getInstance().getPushType();
		// "3" is the Parse push type
		if (!"3".equals(pushType)) {
			DTLog.i(tag, "parse diffenent push type local PushType is " + DTMoreLocalInfo.getInstance().getPushType());
		} else {
			new ParseHandlePushMessage(context, intent).handlePushMessage();
		}
	}

}
