package me.elrania.app.im.util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import me.elrania.app.im.manager.DTApplication;

/**
 * Whether a map can be shown on this device.
 */
public class MapUtil {

    /**
     * The Google map needs Google Play services on the device.
     */
    public static boolean canUsingGoogleMap() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(DTApplication.getInstance()) == ConnectionResult.SUCCESS;
    }
}
