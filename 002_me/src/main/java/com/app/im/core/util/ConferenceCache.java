/*
 * Uses two preference files: one maps conference ids to encrypted JSON, the other holds a single
 * set of unread ids. putConference adds an id to the unread set only when it is new, and reading
 * or removing an id takes it out, so hasUnreadConference reports whether any saved conference was
 * never read.
 */
package com.app.im.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DtUtil;

/**
 * The conference calls the user has, kept on the device as encrypted JSON under their ids. A conference
 * saved that was not kept before counts as unread until it is read.
 */
public final class ConferenceCache {

    private static final String PREFS = "conference_cache";
    private static final String PREFS_STATE = "conference_cache_state";
    private static final String KEY_UNREAD = "unread";

    private ConferenceCache() {
    }

    private static SharedPreferences sp() {
        return DTApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences state() {
        return DTApplication.getInstance().getSharedPreferences(PREFS_STATE, Context.MODE_PRIVATE);
    }

    public static String getConference(String conferenceId) {
        // Reading marks the id read even when no conference is stored under it.
        markRead(conferenceId);
        String cache = sp().getString(conferenceId, null);
        return cache == null ? null : DtUtil.decryptText(cache);
    }

    /**
     * Values come back encrypted, as stored.
     */
    public static Map<String, ?> getAllConferences() {
        return sp().getAll();
    }

    public static Map<String, ?> getConferenceMap() {
        return sp().getAll();
    }

    public static void putConference(String conferenceId, String json) {
        if (conferenceId == null) {
            return;
        }
        // The new-id check runs before the JSON is written; otherwise every conference would
        // already be present and none would turn unread.
        if (!sp().contains(conferenceId)) {
            // Works on a copy, since the set handed back by getStringSet must not be changed in
            // place.
            Set<String> unread = new HashSet<>(state().getStringSet(KEY_UNREAD, new HashSet<String>()));
            unread.add(conferenceId);
            state().edit().putStringSet(KEY_UNREAD, unread).apply();
        }
        sp().edit().putString(conferenceId, DtUtil.encryptText(json)).apply();
    }

    public static void saveConference(String conferenceId, String json) {
        putConference(conferenceId, json);
    }

    /**
     * Keeps each conference of the list, by the "conferenceId" of its JSON, and drops those the list no longer holds.
     */
    public static void saveConferences(String[] conferences) {
        if (conferences == null) {
            return;
        }
        Set<String> listed = new HashSet<>();
        for (String json : conferences) {
            try {
                // A JSON without conferenceId gives null, which putConference ignores; text that
                // is not JSON is skipped by the catch.
                String conferenceId = new JSONObject(json).optString("conferenceId", null);
                listed.add(conferenceId);
                putConference(conferenceId, json);
            } catch (Exception e) {
                // not a conference
            }
        }
        // Any stored id missing from the list is removed, so an empty array clears the cache; an
        // entry whose new JSON failed to parse also counts as missing.
        for (String conferenceId : sp().getAll().keySet()) {
            if (!listed.contains(conferenceId)) {
                removeConference(conferenceId);
            }
        }
    }

    public static void removeConference(String conferenceId) {
        markRead(conferenceId);
        sp().edit().remove(conferenceId).apply();
    }

    public static boolean hasUnreadConference() {
        return !state().getStringSet(KEY_UNREAD, new HashSet<String>()).isEmpty();
    }

    private static void markRead(String conferenceId) {
        Set<String> unread = new HashSet<>(state().getStringSet(KEY_UNREAD, new HashSet<String>()));
        if (unread.remove(conferenceId)) {
            state().edit().putStringSet(KEY_UNREAD, unread).apply();
        }
    }
}
