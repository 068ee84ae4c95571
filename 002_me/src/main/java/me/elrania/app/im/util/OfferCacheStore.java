package me.elrania.app.im.util;

/**
 * The offers the reminder services watch, as JSON lists in the "offer_cache_store" store, kept per
 * offer wall (0 the app wall, 1 the super offer wall): recently clicked offers, offers waiting to
 * be opened and the recent offer events.
 */
public class OfferCacheStore {
    private static final String FILE_NAME = "offer_cache_store";
    private static final String RECENTLY = "recently_";
    private static final String PENDING_OPEN = "pending_open_";
    private static final String RECENTLY_CLICK_OFFERS = "recently_click_offers_";
    private static final String RECENTLY_OFFER_EVENTS = "recently_offer_events_";

    private static String get(String key) {
        return SPUtils.getString(FILE_NAME, key, "");
    }

    public static String getRecentlyJson(int wallType) {
        return get(RECENTLY + wallType);
    }

    public static void saveRecentlyJson(String json, int wallType) {
        SPUtils.put(FILE_NAME, RECENTLY + wallType, json);
    }

    public static String getPendingOpenJson(int wallType) {
        return get(PENDING_OPEN + wallType);
    }

    public static String getRecentlyClickOffersJson(int wallType) {
        return get(RECENTLY_CLICK_OFFERS + wallType);
    }

    public static void saveRecentlyClickOffersJson(String json, int wallType) {
        SPUtils.put(FILE_NAME, RECENTLY_CLICK_OFFERS + wallType, json);
    }

    public static String getRecentlyOfferEventsJson(int wallType) {
        return get(RECENTLY_OFFER_EVENTS + wallType);
    }

    public static void saveRecentlyOfferEventsJson(String json, int wallType) {
        SPUtils.put(FILE_NAME, RECENTLY_OFFER_EVENTS + wallType, json);
    }
}
