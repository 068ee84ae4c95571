/*
 * Wraps DTEvent.event so each ad event goes out as category, action, label, a long value and an
 * optional property map. The typed helpers build the label with makeLabel from the provider type
 * and placement, and the properties from the offer's title and call to action, merging any price
 * properties into that same map. The native and watch-video helpers differ only in the category
 * they pass.
 */
package me.elrania.app.im.ad;

import com.dt.client.android.analytics.DTEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the app's ad features (native ads, video offers), sent through DTEvent.
 */
public class EventConstant {
    public static final String CATEGORY_NATIVE = "adNativeCategory";
    public static final String CATEGORY_WATCH_VIDEO_NATIVE = "watchVideoNativeCategory";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_IMPRESSION = "impression";
    public static final String ACTION_PRICE = "price";

    /**
     * Uses DTEvent's three-argument form, not the five-argument one the other overloads share.
     */
    public static void event(String category, String action, String label) {
        DTEvent.event(category, action, label);
    }

    /**
     * Sends no property map, passing null.
     */
    public static void event(String category, String action, String label, long value) {
        DTEvent.event(category, action, label, value, null);
    }

    /**
     * Sends the properties with the value fixed at 0.
     */
    public static void event(String category, String action, String label, Map<String, ?> values) {
        DTEvent.event(category, action, label, 0L, values);
    }

    public static void event(String category, String action, String label, long value, Map<String, ?> values) {
        DTEvent.event(category, action, label, value, values);
    }

    /**
     * For example, adType 34 and adPos "12" give "adType34_adPos12".
     */
    public static String makeLabel(int adType, String adPos) {
        // Plain string concatenation, so a null adPos becomes "adType34_adPosnull" rather than
        // throwing.
        return "adType" + adType + "_adPos" + adPos;
    }

    /**
     * The events server that DTEvent sends to. This build configures none, so events stay local.
     */
    public static String getURL() {
        return "";
    }

    public static void eventForVideoOffer(String category, String action, String label, String title, String callToAction) {
        eventForVideoOffer(category, action, label, title, callToAction, null);
    }

    /**
     * A video offer event; the offer's title, call to action and the installed package (if any)
     * travel as properties.
     */
    public static void eventForVideoOffer(String category, String action, String label, String title, String callToAction, String packageName) {
        // offerValues builds a new HashMap per call, so adding packageName touches only this
        // event's properties.
        Map<String, Object> values = offerValues(title, callToAction);
        // A null packageName is left out rather than sent as a null property.
        if (packageName != null) {
            values.put("packageName", packageName);
        }
        event(category, action, label, values);
    }

    public static void eventForVideoOfferPrice(int adType, String placement, String title, String callToAction, Map<String, Object> priceValues) {
        // Sent under CATEGORY_NATIVE like the native price event; "" + placement turns a null
        // placement into the text "null".
        event(CATEGORY_NATIVE, ACTION_PRICE, makeLabel(adType, "" + placement), withPrice(offerValues(title, callToAction), priceValues));
    }

    public static void eventForNativeClick(int adType, int placement, String title, String callToAction) {
        // The int placement is turned into text, so adType 34 at placement 7 gives the label
        // "adType34_adPos7".
        event(CATEGORY_NATIVE, ACTION_CLICK, makeLabel(adType, "" + placement), offerValues(title, callToAction));
    }

    public static void eventForNativeImpression(int adType, int placement, String title, String callToAction) {
        event(CATEGORY_NATIVE, ACTION_IMPRESSION, makeLabel(adType, "" + placement), offerValues(title, callToAction));
    }

    public static void eventForNativePrice(int adType, int placement, String title, String callToAction, Map<String, Object> priceValues) {
        event(CATEGORY_NATIVE, ACTION_PRICE, makeLabel(adType, "" + placement), withPrice(offerValues(title, callToAction), priceValues));
    }

    public static void eventForWatchVideoNativeClick(int adType, int placement, String title, String callToAction) {
        event(CATEGORY_WATCH_VIDEO_NATIVE, ACTION_CLICK, makeLabel(adType, "" + placement), offerValues(title, callToAction));
    }

    public static void eventForWatchVideoNativeImpression(int adType, int placement, String title, String callToAction) {
        event(CATEGORY_WATCH_VIDEO_NATIVE, ACTION_IMPRESSION, makeLabel(adType, "" + placement), offerValues(title, callToAction));
    }

    public static void eventForWatchVideoNativePrice(int adType, int placement, String title, String callToAction, Map<String, Object> priceValues) {
        event(CATEGORY_WATCH_VIDEO_NATIVE, ACTION_PRICE, makeLabel(adType, "" + placement), withPrice(offerValues(title, callToAction), priceValues));
    }

    private static Map<String, Object> offerValues(String title, String callToAction) {
        Map<String, Object> values = new HashMap<>();
        // HashMap accepts null values, so a null title or call to action is still sent as a key
        // with a null value.
        values.put("title", title);
        values.put("callToAction", callToAction);
        return values;
    }

    private static Map<String, Object> withPrice(Map<String, Object> values, Map<String, Object> priceValues) {
        if (priceValues != null) {
            // putAll runs after title and callToAction are set, so a price map holding those keys
            // overwrites them; a null price map leaves the offer properties as they are.
            values.putAll(priceValues);
        }
        return values;
    }
}
