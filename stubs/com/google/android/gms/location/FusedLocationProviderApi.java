// Stand-in for the Google Play services location SDK: serves locations from the system
// LocationManager (GPS for high accuracy, else the network provider, passive as a fallback).
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> listeners =
            new HashMap<LocationListener, android.location.LocationListener>();

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = manager(client);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                // Without location permission this returns null; the SDK's call throws
                // SecurityException instead.
                return null;
            }
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager lm = manager(client);
        if (lm == null) {
            return;
        }
        // Only high accuracy picks GPS here; every other priority, even no-power, asks the network
        // provider.
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!lm.getProviders(true).contains(provider)) {
            provider = LocationManager.PASSIVE_PROVIDER;
        }
        android.location.LocationListener systemListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            // The fastest interval is used as the minimum time and failures are swallowed; the SDK
            // uses the request's interval and throws without permission.
            lm.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(),
                    systemListener, Looper.getMainLooper());
            listeners.put(listener, systemListener);
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no updates
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener systemListener = listeners.remove(listener);
        LocationManager lm = manager(client);
        if (systemListener != null && lm != null) {
            lm.removeUpdates(systemListener);
        }
    }
}
