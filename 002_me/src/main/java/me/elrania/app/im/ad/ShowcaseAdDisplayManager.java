package me.elrania.app.im.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;

/**
 * Keeps the display records of the showcase ads (record key to the time it was shown) of the
 * signed-in user, saved with the app data.
 */
public class ShowcaseAdDisplayManager {
    private static final String TAG = "ShowcaseAdDisplayManager";
    private static final String SP_NAME = "showcase_ad_display";
    private final Map<String, Long> showcaseMap = new ConcurrentHashMap<>();

    private static final class Holder {
        private static final ShowcaseAdDisplayManager INSTANCE = new ShowcaseAdDisplayManager();
    }

    public static ShowcaseAdDisplayManager getInstance() {
        return Holder.INSTANCE;
    }

    private ShowcaseAdDisplayManager() {
    }

    private SharedPreferences getStore() {
        return DTApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the saved records into memory, replacing what was there.
     */
    public void loadDBDataForShowcaseMap() {
        showcaseMap.clear();
        for (Map.Entry<String, ?> entry : getStore().getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                showcaseMap.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        TZLog.d(TAG, "loadDBDataForShowcaseMap size = " + showcaseMap.size());
    }

    /**
     * Drops every record, in memory and saved.
     */
    public void clearShowCaseInfo() {
        showcaseMap.clear();
        getStore().edit().clear().apply();
    }
}
