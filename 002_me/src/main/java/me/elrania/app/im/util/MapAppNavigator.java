package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import me.syvovik.app.im.log.TZLog;

/**
 * Hands a route to a map app installed on the phone. Map app codes: 0 = Baidu, 1 = Google,
 * 2 = Gaode. Coordinates must be in the system of the chosen app (see {@link CoordinateConverter}).
 */
public class MapAppNavigator {

    private static final String TAG = "MapAppNavigator";
    private static final String[] PACKAGES = {"com.baidu.BaiduMap", "com.google.android.apps.maps",
            "com.autonavi.minimap"};
    private static final double EARTH_RADIUS = 6378137.0;

    public static boolean isMapAppInstalled(Context context, int mapApp) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGES[mapApp], 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the map app with a route from where the user is to the place (its name is shown).
     */
    public static void navigate(Activity activity, int mapApp, double latitude, double longitude, String address,
                                String srcAddr) {
        String name = address == null ? "" : Uri.encode(address);
        String uri;
        if (mapApp == 0) {
            uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + name
                    + "&mode=driving";
        } else if (mapApp == 2) {
            uri = "androidamap://route?sourceApplication=" + activity.getPackageName() + "&dlat=" + latitude
                    + "&dlon=" + longitude + "&dname=" + name + "&dev=0&t=0";
        } else {
            uri = "google.navigation:q=" + latitude + "," + longitude;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(PACKAGES[mapApp]);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            TZLog.e(TAG, "navigate " + e);
        }
    }

    /**
     * The distance in metres between two points, given longitude first.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double lat1 = Math.toRadians(latitude1);
        double lat2 = Math.toRadians(latitude2);
        double a = lat1 - lat2;
        double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
