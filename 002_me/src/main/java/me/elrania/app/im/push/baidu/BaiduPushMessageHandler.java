/*
 * Turns a Baidu push delivery into a PushInfo. initPushData reads the intent's "message_string"
 * extra, parses it as one JSON object and copies its fields across, marking the push type as the
 * Baidu channel. A missing message or any parse error gives null, never a partly filled object.
 */
package me.elrania.app.im.push.baidu;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.push.parse.PushInfo;
import me.elrania.app.im.push.parse.PushMessageHandler;
import me.syvovik.app.im.log.TZLog;

/**
 * Handles a push that came through Baidu push: its message string is a JSON object with the push's
 * fields (msgType, displayName, metaData, title, content, la, sc, noSound).
 */
public class BaiduPushMessageHandler extends PushMessageHandler {
    private static final String TAG = "BaiduPushMessageHandler";
    /** Push type of the Baidu channel, as PushConfig names it. */
    private static final int PUSH_TYPE_BAIDU = 4;

    public BaiduPushMessageHandler(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public PushInfo initPushData() {
        // intent is inherited from PushMessageHandler; a handler built without one has nothing to
        // parse.
        if (intent == null) {
            return null;
        }
        String message = intent.getStringExtra("message_string");
        // An absent or empty extra is not treated as a parse error, so it is logged at info level
        // and not as an error.
        if (message == null || message.isEmpty()) {
            TZLog.i(TAG, "initPushData no message");
            return null;
        }
        try {
            JSONObject messageJson = new JSONObject(message);
            PushInfo info = new PushInfo();
            info.setPushType(PUSH_TYPE_BAIDU);
            // msgType is the only required field: getString throws when it is absent, and parseInt
            // throws on text such as "abc". Both cases land in the catch below, so the whole push
            // is dropped.
            info.setNotificationType(Integer.parseInt(messageJson.getString("msgType")));
            info.setDisplayName(messageJson.optString("displayName", null));
            info.setTitle(messageJson.optString("title", null));
            info.setContent(messageJson.optString("content", null));
            info.setMetaData(messageJson.optString("metaData", null));
            // Only the exact string "1" turns sound off; "true", "0" or an absent key all give
            // false, because optString returns an empty string for a missing key.
            info.setNoSound("1".equals(messageJson.optString("noSound")));
            // A missing "sc" becomes -1, but a present non-numeric value throws and drops the
            // whole push.
            info.setSchemeType(messageJson.has("sc") ? Integer.parseInt(messageJson.getString("sc")) : -1);
            if (messageJson.has("la")) {
                // "la" holds a JSON array written as a string and is parsed a second time; for
                // example "[\"a\",\"b\"]" gives {"a","b"}. Without "la", localArgs stays null.
                JSONArray localArgsJson = new JSONArray(messageJson.getString("la"));
                String[] args = new String[localArgsJson.length()];
                for (int i = 0; i < localArgsJson.length(); i++) {
                    args[i] = localArgsJson.getString(i);
                }
                info.setLocalArgs(args);
            }
            return info;
        } catch (JSONException | NumberFormatException e) {
            TZLog.e(TAG, "initPushData " + e);
            return null;
        }
    }
}
