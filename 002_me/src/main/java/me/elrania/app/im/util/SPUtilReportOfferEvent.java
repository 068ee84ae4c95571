/*
 * Keeps offer-event records in the "report_offer_event" store: an upload queue saved as a JSON
 * object, and per-channel keys for recently clicked and recently installed entries (";"-terminated
 * strings) and an installed-event list (JSON array). The channel flag picks the key suffix, "" for
 * the default channel and "_aw" otherwise. sp and editor are set at class load only when the
 * application instance exists, so init must have run before any other method when it did not. Only
 * the two queue methods are synchronized.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.regex.Pattern;

import me.elrania.app.im.entity.OfferEvent;
import me.elrania.app.im.manager.DTApplication;

public class SPUtilReportOfferEvent {
    public static final String FILE_NAME = "report_offer_event";

    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    static {
        // sp is left null when the application instance does not exist yet.
        sp = DTApplication.getInstance() != null ? SPUtils.getSharedPreferences(FILE_NAME) : null;
        editor = sp!=null?sp.edit():null;
    }

    private static final String REPORT_EVENT_UPLOADING_LSIT = "report_event_uploading_list";
    private static final String RECENTLY_CLICK_LIST = "recently_click_list";
    private static final String RECENTLY_INSTALL_LIST = "recently_install_list";
    private static final String MISSING_REMIND_INSTALL = "missing_remind_install";
    private static final String MISSING_REMIND_OPEN = "missing_remind_open";
    private static final String NEW_USER_MARK = "new_user_mark";

    private static final String REPORT_CLICK_OFFER_EVENT = "report_click_offer_event";
    private static final String REPORT_ADVANCE_CLICK = "report_advance_click";
    private static final String REPORT_INSTALL_APP_EVENT = "report_install_app_event";
    private static final String REPORT_OPEN_APP_EVENT = "report_open_app_event";
    private static final String REPORT_UNINSTALL_APP_EVENT = "report_uninstall_app_event";

    private static final String DEFAULT_SUFFIX = "";
    private static final String AW_SUFFIX = "_aw";

    /**
     * Does nothing once sp is set. The context is not used. If the store is still unavailable, sp
     * stays null and a later call tries again.
     */
    public static void init(Context context) {
        if (sp == null) {
            SharedPreferences sharedPreferences = SPUtils.getSharedPreferences("report_offer_event");
            sp = sharedPreferences;
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
        }
    }

    /**
     * Puts the event at index 0, so the newest comes first, saves the queue, and returns the same
     * JSON, shaped {"offerEvents":[newest, ...]}.
     */
    public static synchronized String checkUploadingEventList(OfferEvent offerEvent) {
        String uploadingEventListJson = sp.getString(REPORT_EVENT_UPLOADING_LSIT, "{}");
        OfferEvents uploadEventList = new Gson().fromJson(uploadingEventListJson, OfferEvents.class);
        // The "{}" default parses to an OfferEvents with a null list, so a fresh list is made.
        if (uploadEventList == null || uploadEventList.offerEvents == null) {
            uploadEventList = new OfferEvents();
            uploadEventList.offerEvents = new ArrayList<>();
        }
        uploadEventList.offerEvents.add(0, offerEvent);
        String uploadEventListJson_new = new Gson().toJson(uploadEventList);
        editor.putString(REPORT_EVENT_UPLOADING_LSIT, uploadEventListJson_new).apply();
        return uploadEventListJson_new;
    }

    public static synchronized void cleanUploadingEventList() {
        // "{}" is the same form a missing key reads as, so the next check starts an empty queue.
        editor.putString(REPORT_EVENT_UPLOADING_LSIT, "{}").apply();
    }

    private static String switchKey(boolean isDefaultChannel) {
        return isDefaultChannel ? DEFAULT_SUFFIX : AW_SUFFIX;
    }

    /**
     * Takes the first ";"-terminated entry. "a;b;" returns "a" and stores "b;". With no ";" or a
     * leading one, it returns null and stores nothing.
     */
    public static String popRecentlyClick(boolean isDefaultChannel) {
        String key = RECENTLY_CLICK_LIST + switchKey(isDefaultChannel);
        String recentlyClickList = sp.getString(key, "");
        int lastSeparatorIndex = recentlyClickList.indexOf(";");
        if (lastSeparatorIndex > 0) {
            String lastClick = recentlyClickList.substring(0, lastSeparatorIndex);
            recentlyClickList = recentlyClickList.substring(lastSeparatorIndex + 1);
            editor.putString(key, recentlyClickList).apply();
            return lastClick;
        } else {
            return null;
        }
    }

    public static boolean popRecentlyInstall(String packageName, boolean isDefaultChannel) {
        String key = RECENTLY_INSTALL_LIST + switchKey(isDefaultChannel);
        String recentlyInstalledList = sp.getString(key, "");
        // Returns true only when the name is a whole ";"-terminated entry, and removes every such
        // entry. The name is matched literally.
        Pattern entry = Pattern.compile("(?<![^;])" + Pattern.quote(packageName) + ";");
        // Example: removing "com.x" from "com.x;com.xy;" leaves "com.xy;". The lookbehind needs
        // the start of the string or a ";" before the name, so "a.com.x;" would not match.
        if (entry.matcher(recentlyInstalledList).find()) {
            recentlyInstalledList = entry.matcher(recentlyInstalledList).replaceAll("");
            editor.putString(key, recentlyInstalledList).apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing key parses "[]" to an empty list.
     */
    public static ArrayList<OfferEvent> readInstalledOfferList(boolean isDefaultChannel) {
        String key = REPORT_INSTALL_APP_EVENT + switchKey(isDefaultChannel);
        String installedEventListJson = sp.getString(key, "[]");
        ArrayList<OfferEvent> installedEventList = new Gson().fromJson(installedEventListJson, new TypeToken<ArrayList<OfferEvent>>() {
        }.getType());
        return installedEventList;
    }

    /**
     * Wraps the queue so it is stored as a JSON object. Gson maps the field by name, so renaming
     * it makes already stored queues read back with a null list.
     */
    public static class OfferEvents {
        ArrayList<OfferEvent> offerEvents;
    }
}
