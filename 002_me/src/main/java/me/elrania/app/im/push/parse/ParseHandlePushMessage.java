/*
 * Turns a Parse push broadcast into a PushInfo by overriding the initPushData hook of
 * PushMessageHandler. The payload is a JSON string under the "com.parse.Data" extra, and its short
 * keys fill the PushInfo fields. A missing or empty payload, or any JSON failure while parsing,
 * yields null instead of a PushInfo.
 */
package me.elrania.app.im.push.parse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.tracker.EventReporter;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseHandlePushMessage extends PushMessageHandler {
	private final String tag = "ParseHandlePushMessage";

	public ParseHandlePushMessage(Context context, Intent intent) {
		super(context, intent);
	}

	@Override
	public PushInfo initPushData() {
		PushInfo push = null;

		Bundle extra = intent.getExtras();
		String data = extra.getString("com.parse.Data");

		DTLog.i(tag, "initPushData...push info:" + data);

		// Callers must handle a null result, since a null or empty payload skips all parsing.
		if (data != null && !data.isEmpty()) {
			push = new PushInfo();
			push.setPushType(2);
			// tl title
			try {
				JSONObject jsonData = new JSONObject(data);
				push.setNotificationType(jsonData.optInt("t"));
				push.setTitle(jsonData.optString("tl"));
				push.setDisplayName(jsonData.optString("n"));
				push.setContent(jsonData.optString("c"));
				push.setMetaData(jsonData.optString("m"));
				JSONArray la = jsonData.optJSONArray("la");
				// Only an "ns" value of exactly 1 silences the push; a missing key gives optInt's
				// default of 0, so sound stays on.
				int ns = jsonData.optInt("ns");
				boolean bNoSound = (ns == 1);
				push.setNoSound(bNoSound);
				DTLog.i(tag, "handle parse push message type = " + push.getNotificationType());
				String userId = DtAppInfo.getInstance().getUserID();
				boolean appActivated = !DTApplication.getInstance().isAppInBackground();
				// The event is sent before the "la" array is read, so a push later dropped by a
				// failing getString has still been counted.
				EventReporter.getInstance().reportEvent("push", "parse_message_received", push.getNotificationType() + " " + appActivated + " " + userId, 0L);
				DTLog.d(tag, "handle parse push message type = " + push.getNotificationType() + " displayName = " + push.getDisplayName()
						+ " title = " + push.getTitle() + " content = " + push.getContent() + " meta = " + push.getMetaData());
				// An element that getString cannot read throws JSONException, which the catch
				// below turns into a null result for the whole push.
				if (la != null && la.length() > 0) {
					String[] localArgs = new String[la.length()];
					for (int i = 0; i < la.length(); i++) {
						localArgs[i] = la.getString(i);
					}
					push.setLocalArgs(localArgs);
				}
			} catch (JSONException e) {
				DTLog.e(tag, ExceptionUtils.getStackTrace(e));
				// Reset so that a partly filled PushInfo is never returned.
				push = null;
			}
		}
		return push;
	}
}
