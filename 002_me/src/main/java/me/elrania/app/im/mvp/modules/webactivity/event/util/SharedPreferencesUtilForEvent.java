package me.elrania.app.im.mvp.modules.webactivity.event.util;

import me.elrania.app.im.util.SharedPreferencesUtil;

/**
 * Keeps the event page's request that is run once on the next start (DTEventManager.performLocalAction).
 */
public class SharedPreferencesUtilForEvent {

    private static final String KEY_EVENT_DATA = "event_web_local_event_data";

    public static String getEventData() {
        return SharedPreferencesUtil.getStringByName(KEY_EVENT_DATA, "");
    }

    public static void setEventData(String eventData) {
        SharedPreferencesUtil.saveNameValuePair(KEY_EVENT_DATA, eventData);
    }
}
