package me.elrania.app.im.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import me.elrania.app.im.entity.OfferEvent;

/**
 * Where each offer app of the offer walls stands (by its package, e.g. 3 once it was opened), and
 * the offer events still watched per wall (OfferCacheStore).
 */
public class AppwallInstallManager {
    /** The intent extra that carries the finished offer. */
    public static final String EXTRA_OFFER_KEY = "offer";
    private static final String FILE_NAME = "appwall_install_status";
    private static final AppwallInstallManager INSTANCE = new AppwallInstallManager();

    public static AppwallInstallManager getInstance() {
        return INSTANCE;
    }

    public void setInstallStatus(String packageName, int status) {
        if (packageName != null) {
            SPUtils.put(FILE_NAME, packageName, status);
        }
    }

    /**
     * Stops watching the offer of the package on the wall (0 the app wall, 1 the super offer wall).
     */
    public synchronized void removeOfferEvent(String packageName, int wallType) {
        String json = OfferCacheStore.getRecentlyOfferEventsJson(wallType);
        if (packageName == null || json == null || json.isEmpty()) {
            return;
        }
        ArrayList<OfferEvent> events = new Gson().fromJson(json, new TypeToken<ArrayList<OfferEvent>>() {
        }.getType());
        if (events == null) {
            return;
        }
        Iterator<OfferEvent> it = events.iterator();
        while (it.hasNext()) {
            if (packageName.equals(it.next().storeId)) {
                it.remove();
            }
        }
        OfferCacheStore.saveRecentlyOfferEventsJson(new Gson().toJson(events), wallType);
    }
}
