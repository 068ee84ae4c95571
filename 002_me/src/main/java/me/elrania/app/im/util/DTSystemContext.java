/*
 * Reads device facts from system services through the context in Resources.mApplication, and
 * answers with defaults (-1, "", 0 or null) when that context or a service is missing. The country
 * ISO code feeds both the calling-code lookup and the Google Play order info. The installation
 * uuid is kept in a static field after its first read from shared preferences. getInstance hands
 * out a singleton, although every method here is static.
 */
package me.elrania.app.im.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import me.elrania.app.im.resource.Resources;

/**
 * What the app knows about the device it runs on: its country, language, network, carrier and
 * ids. The country comes from the SIM, else the mobile network, else the device's locale.
 */
public class DTSystemContext {

    /** The network type of a Wi-Fi connection. */
    public static final int NETWORK_TYPE_WIFI = 16;

    /**
     * The store and key of the installation id; changing either one makes each installation create
     * a new id on its next read.
     */
    private static final String PREFS = "dt_system_context";
    private static final String KEY_UUID = "uuid";

    /**
     * volatile works together with the double-checked locking in getInstance, so another thread
     * never sees a half-built instance.
     */
    private static volatile DTSystemContext instance;
    private static String uuid;

    /**
     * Filled by getCarrierInfo; mcc and mnc stay 0 when the operator string is too short or is not
     * numeric.
     */
    public static class CarrierInfo {
        public int mcc;
        public int mnc;
        public String carrierName;
        public String isoCountryCode;
    }

    public static DTSystemContext getInstance() {
        if (instance == null) {
            synchronized (DTSystemContext.class) {
                if (instance == null) {
                    instance = new DTSystemContext();
                }
            }
        }
        return instance;
    }

    private static Context context() {
        return Resources.mApplication;
    }

    /**
     * Returns an upper-case country code: the SIM's, else the registered network's, else the
     * locale's country, which is empty when the locale names no country.
     */
    public static String getISOCode() {
        Context context = context();
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String iso = tm.getSimCountryIso();
                if (TextUtils.isEmpty(iso)) {
                    iso = tm.getNetworkCountryIso();
                }
                if (!TextUtils.isEmpty(iso)) {
                    return iso.toUpperCase(Locale.US);
                }
            }
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    /**
     * The calling code of the device's country, or 0 when the country is not known.
     */
    public static short getCountryCode() {
        // Walks the parallel arrays of ISO codes and calling codes. The first ISO match selects
        // the calling code at the same index, so a match at index i returns CountryCode_Code[i]
        // parsed as a short.
        String iso = getISOCode();
        String[] isoList = GlobalForCountryCode.CountryCode_ISO;
        for (int i = 0; i < isoList.length; i++) {
            if (isoList[i].equalsIgnoreCase(iso)) {
                return Short.parseShort(GlobalForCountryCode.CountryCode_Code[i]);
            }
        }
        return 0;
    }

    public static String getISOLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * {@link #NETWORK_TYPE_WIFI} on Wi-Fi, else the mobile network's subtype; -1 when offline.
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType() {
        Context context = context();
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, and that case is treated like
        // being disconnected.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        // The subtype is the mobile network's TelephonyManager NETWORK_TYPE_* value, for example
        // 13 for LTE.
        return info.getSubtype();
    }

    public static CarrierInfo getCarrierInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        CarrierInfo info = new CarrierInfo();
        // The operator string holds the MCC (first three digits) followed by the MNC (the rest):
        // "310260" gives mcc 310 and mnc 260.
        String operator = tm.getNetworkOperator();
        if (operator != null && operator.length() >= 5) {
            try {
                info.mcc = Integer.parseInt(operator.substring(0, 3));
                info.mnc = Integer.parseInt(operator.substring(3));
            } catch (NumberFormatException e) {
                info.mcc = 0;
                info.mnc = 0;
            }
        }
        info.carrierName = tm.getNetworkOperatorName();
        info.isoCountryCode = tm.getNetworkCountryIso();
        return info;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        Context context = context();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getWifiMacAddress() {
        Context context = context();
        if (context == null) {
            return "";
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null || wm.getConnectionInfo() == null) {
            return "";
        }
        // On recent Android versions the system gives apps a fixed placeholder here instead of the
        // real MAC address.
        return wm.getConnectionInfo().getMacAddress();
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A four-byte address is IPv4; the first non-loopback IPv4 address wins, in
                    // the order the system lists its interfaces.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // This also covers a null interface list, which makes Collections.list throw.
            return "";
        }
        return "";
    }

    /**
     * The folder the app keeps its own documents in.
     */
    public static String getDocumentHomeFolder() {
        Context context = context();
        // Without a context, the JVM's temp directory is used instead of the app's private files
        // folder.
        File dir = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return dir.getAbsolutePath();
    }

    /**
     * Loads the id this installation was given, giving it one the first time.
     */
    public static String readUuidFromKeyStore() {
        if (uuid != null) {
            return uuid;
        }
        Context context = context();
        if (context == null) {
            // Returns null without a context and does not cache that result, so a later call, once
            // the context exists, still loads the id.
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        uuid = sp.getString(KEY_UUID, null);
        // On the first run a random UUID is created and saved with apply, which writes
        // asynchronously; the static copy serves reads in the meantime.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * The device facts sent with a Google Play order.
     */
    public static JSONObject getClientInfoForGP() {
        JSONObject json = new JSONObject();
        try {
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("isoCountryCode", getISOCode());
            json.put("language", getISOLanguageCode());
            json.put("uuid", readUuidFromKeyStore());
            // mcc and mnc are added only when carrier info exists, and both are 0 when the
            // operator could not be read.
            CarrierInfo carrier = getCarrierInfo();
            if (carrier != null) {
                json.put("mcc", carrier.mcc);
                json.put("mnc", carrier.mnc);
            }
        } catch (JSONException e) {
            // A null value, such as a missing uuid, simply leaves its key out; any JSONException
            // throws away the whole object, and the caller gets null.
            return null;
        }
        return json;
    }
}
