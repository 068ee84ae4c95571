/*
 * Turns a GCM push intent into a PushInfo marked with push type 1. It reads the notification type,
 * texts, metadata, local arguments, sound flag and scheme type from string extras. It returns null
 * when the intent is missing or carries no msgType, so callers must handle a null result. Along
 * the way it logs a receipt event with the type, whether the app is in the foreground and whether
 * the user is logged in.
 */
package me.elrania.app.im.push.parse;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;

import org.json.JSONArray;

public class GCMHandlePushMessage extends PushMessageHandler {
    public GCMHandlePushMessage(Context c, Intent i) {
        super(c, i);
    }

    private final String tag = "GCMHandlePushMessage";

    @Override
    public PushInfo initPushData() {
        DTLog.i(tag, "initPushData");
        if (intent == null) {
            DTLog.d(tag, "initPushData...intent == null");
            return null;
        }
        PushInfo pushData = new PushInfo();
        pushData.setPushType(1);


        String info = intent.getStringExtra("msgType");
        if(info==null || info.isEmpty()){
            DTLog.i(tag, "initPushData info:"+intent.toString());
            return null;
        }

        int type = Integer.valueOf(info);

        String displayName = intent.getStringExtra("displayName");

        String meta = intent.getStringExtra("metaData");
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String la = intent.getStringExtra("la");
        String sc = intent.getStringExtra("sc");
        String noSoundStr = intent.getStringExtra("noSound");
        boolean noSound = false;
        // Only "1", in any letter case, silences the notification; an absent or any other value
        // leaves sound on.
        if(noSoundStr != null) {
            noSound = noSoundStr.equalsIgnoreCase("1");
        }

        DTLog.i(tag, "handle gcm push message type = " + type);
        boolean isForeground = !DTApplication.getInstance().isAppInBackground();
        String accountState = String.valueOf(AppConnectionManager.getInstance().isAppLogined());
        // The event label joins the three values with spaces, for example "5 true false" for type
        // 5 received in the foreground while logged out.
        EventTracker.getInstance().logEvent("push","gcm_message_received", type+" "+isForeground+" "+accountState,0L);

        DTLog.d(tag, "handle gcm push message type = " + type + " displayName = " + displayName + " title = " + title + " content = " + content + " meta = " + meta+" la = "+la + "sc = " + sc);

        // la holds a JSON array of strings, so ["Ann","3"] becomes {"Ann","3"}. If it is absent or
        // not a JSON array, localArgs stays null and is stored as null.
        String[] localArgs = null;
        if(la != null) {
            try {
                JSONArray jsArr = new JSONArray(la);
                localArgs = new String[jsArr.length()];
                for(int i=0; i<jsArr.length(); i ++) {
                    localArgs[i] = jsArr.getString(i);
                }
            } catch (Exception ex) {
            }
        }

        if(localArgs != null) {
            DTLog.d(tag, "localArgs = " + Arrays.toString(localArgs));
        }

        pushData.setNotificationType(type);
        pushData.setTitle(title);
        pushData.setDisplayName(displayName);
        pushData.setContent(content);
        pushData.setMetaData(meta);
        pushData.setLocalArgs(localArgs);
        pushData.setNoSound(noSound);

        // -1 marks a missing or non-numeric sc, for example "abc".
        int scValue = -1;
        if(sc != null) {
           try {
               scValue = Integer.valueOf(sc);
           } catch(Exception ex) {
           }
        }

        pushData.setSchemeType(scValue);
        return pushData;
    }
}
