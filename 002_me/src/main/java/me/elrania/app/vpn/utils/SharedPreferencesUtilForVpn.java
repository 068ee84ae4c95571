/*
 * Persists and reads VPN-related strings in one private SharedPreferences file named by
 * SHARED_PREFERENCE_NAME. Each setter opens the file, puts a single string and saves it with
 * apply, which updates the in-memory copy at once and writes to disk in the background; each
 * getter returns the stored string or null when the key is absent. Six setter/getter pairs use
 * fixed keys for cached IP lists (normal and debug), key IPs, the last connected IP, the connected
 * IP list and the client IP. The other three pairs take a caller-supplied key in the same file,
 * and the class holds no state of its own.
 */
package me.elrania.app.vpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * this is a utility class, used to save user infos to SharedPreferences
 */

public class SharedPreferencesUtilForVpn {
    public static final String TAG = "SharedPreferencesUtilForVpn";
    /**
     * Every method uses this one file name; changing it makes values already stored under the old
     * name unreachable.
     */
    public static final String SHARED_PREFERENCE_NAME = "skyvpn_user";
    public static final String CLIENT_IP = "clientIp";

    public static void setCachedIpList(Context context, String list) {
        // The list string is stored as given, so any format is up to callers; passing null removes
        // the key, because putString treats a null value as a remove.
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(CACHED_IP_LIST, list);
        editor.apply();
    }

    public static String getCachedIpList(Context context) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = null;
        // The null default lets callers tell an absent list from an empty string.
        value = sharedPreferense.getString(CACHED_IP_LIST, null);
        return value;
    }

    /**
     * Uses a separate key from setCachedIpList, so the debug and normal lists never overwrite each
     * other.
     */
    public static void setCachedIpListDebug(Context context, String list) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(CACHED_IP_LIST_DEBUG, list);
        editor.apply();
    }

    public static String getCachedIpListDebug(Context context) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = null;
        value = sharedPreferense.getString(CACHED_IP_LIST_DEBUG, null);
        return value;
    }

    /**
     * The caller chooses the key, so it shares the namespace with the fixed keys; a key equal to
     * one of them, e.g. "clientIp", would overwrite that entry.
     */
    public static void setCachedProtocol(Context context, String key, String protocols) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(key, protocols);
        editor.apply();
    }

    /**
     * Reads back what setCachedProtocol stored under the same key, or null when nothing was
     * stored.
     */
    public static String getCachedProtocl(Context context, String key) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = null;
        value = sharedPreferense.getString(key, null);
        return value;
    }

    public static void setCachedKeyIps(Context context, String ips) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(CACHED_KEY_IPS, ips);
        editor.apply();
    }

    public static String getCachedKeyIps(Context context) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = null;
        value = sharedPreferense.getString(CACHED_KEY_IPS, null);
        return value;
    }

    public static void setLastConnectedIp(Context context, String ip) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(LAST_CONNECTED_IP, ip);
        // Because apply updates the in-memory map first, a getLastConnectedIp call right after
        // this returns the new IP even before the disk write finishes.
        editor.apply();
    }

    public static String getLastConnectedIp(Context context) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = null;
        value = sharedPreferense.getString(LAST_CONNECTED_IP, null);
        return value;
    }

    public static void setConnectIpList(Context context, String list) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(CONNECT_IP_LIST, list);
        editor.apply();
    }

    public static String getConnectIpList(Context context) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = null;
        value = sharedPreferense.getString(CONNECT_IP_LIST, null);
        return value;
    }

    public static void setClientIp(Context context, String value) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(CLIENT_IP, value);
        editor.apply();
    }

    public static String getClientIp(Context context) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = null;
        value = sharedPreferense.getString(CLIENT_IP, null);
        return value;
    }

    /**
     * Generic setter; setSwitchStrategy and setCachedProtocol do exactly the same put, so a value
     * written by one is readable through any of the getters with the same key.
     */
    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = sharedPreferense.getString(key, null);
        return value;
    }

    public static void setSwitchStrategy(Context context, String key, String strategy) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferense.edit();
        editor.putString(key, strategy);
        editor.apply();
    }

    public static String getSwitchStrategy(Context context, String key) {
        SharedPreferences sharedPreferense = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = sharedPreferense.getString(key, null);
        return value;
    }
    /**
     * Key names inside the file; they must stay stable or previously saved values are no longer
     * found.
     */
    public static final String LAST_CONNECTED_IP = "lastConnectedIp";
    public static final String CONNECT_IP_LIST = "connectedIpList";
    public static final String CACHED_IP_LIST = "cachedIpList";
    public static final String CACHED_IP_LIST_DEBUG = "cachedIpListDebug";
    /**
     * Private, so outside this class the key-IPs entry is reached by constant only through
     * setCachedKeyIps and getCachedKeyIps.
     */
    private static final String CACHED_KEY_IPS = "cacheKeyIps";
}
