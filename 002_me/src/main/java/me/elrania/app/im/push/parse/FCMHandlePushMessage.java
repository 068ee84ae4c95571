package me.elrania.app.im.push.parse;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Handles a push that came through Firebase Cloud Messaging: its data map carries the same keys
 * (msgType, displayName, metaData, title, content, la, sc, noSound) as the GCM push's extras.
 */
public class FCMHandlePushMessage extends GCMHandlePushMessage {

    public FCMHandlePushMessage(Context context, Map<String, String> data) {
        super(context, toIntent(data));
    }

    /** The push is handled as one that came through FCM (push type 6). */
    @Override
    public PushInfo initPushData() {
        PushInfo pushData = super.initPushData();
        if (pushData != null) {
            pushData.setPushType(6);
        }
        return pushData;
    }

    private static Intent toIntent(Map<String, String> data) {
        Intent intent = new Intent();
        if (data != null) {
            for (Map.Entry<String, String> e : data.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        return intent;
    }
}
