/*
 * Returns the device position as a JSON string with "lat" and "lon" keys. A value in shared
 * preferences that is under a day old is reused as is. Otherwise the position comes from the
 * location helper, and the result is saved along with the current time. Returns null when the
 * cache is stale or empty and no current location is available; the stale entry is left in place.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.util.app.GoogleApiLocationHelper;

public class DTOfferAdvanceUtil {

    public static final String SP_LOCATION_INFO = "loctaion_info";

    public static String getLoctaionInfo() {
        SharedPreferences sharedPreferences = SPUtils.getSharedPreferences(SP_LOCATION_INFO);
        String location = sharedPreferences.getString("location", "");
        long time = sharedPreferences.getLong("time", 0);
        // 86400 * 1000 ms is 24 hours, so a value saved at time T is reused until T + 86,399,999
        // ms; an empty stored location always falls through to a fresh lookup.
        if (!TextUtils.isEmpty(location) && System.currentTimeMillis() - time < 86400 * 1000) {
            return location;
        }

        Location gpsLocation = GoogleApiLocationHelper.getInstance().getCurrentLocation();
        if (gpsLocation == null) {
            return null;
        }

        Map<String, String> locationMap = new HashMap<>();
        locationMap.put("lat", "" + gpsLocation.getLatitude());
        locationMap.put("lon", "" + gpsLocation.getLongitude());
        Gson gson = new Gson();
        String locationString = gson.toJson(locationMap);

        sharedPreferences.edit().putString("location", locationString).putLong("time", System.currentTimeMillis()).apply();
        return locationString;
    }

}
