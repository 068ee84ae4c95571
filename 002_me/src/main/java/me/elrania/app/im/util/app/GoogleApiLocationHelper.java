/*
 * Finds the device's country code from its location and pushes it to registered listeners.
 * updateLocation uses the fused provider's last known fix if it is under a day old; otherwise it
 * connects a GoogleApiClient, whose connect callback requests a single low-power update and
 * disconnects after it arrives. Each fix is turned into country codes by a background call to the
 * Google Geocoding web service and cached in mLastCountryCodeList. The first cached code goes to
 * every live, weakly held listener, or an empty string after a failed connection, missing
 * permission, a null fix or an empty lookup with nothing cached. A config flag, re-read on each
 * call, turns the listener methods, getCurrentLocation and updateLocation into no-ops.
 */
package me.elrania.app.im.util.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.Global;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleApiLocationHelper {
    private static final String TAG = "GoogleApiLocationHelper";
    private Context mContext;
    private LocationRequest mRequest;
    /**
     * One day in milliseconds (24*60*60*1000 = 86,400,000); a last known fix older than this makes
     * updateLocation request a new one.
     */
    public final static int FIX_RECENT_BUFFER_TIME = 24 * 60 * 60 * 1000;
    public interface LocationHelperListener {
        public void onGetGeocountryCode(String geocountryCode);
    }

    public interface LocationCallBack {
    }

    /**
     * Listeners are held weakly, so registering does not keep them alive; cleared references stay
     * in the list and are skipped when sending. All iteration and changes synchronize on the list
     * itself.
     */
    private final List<WeakReference<LocationHelperListener>> mLocationHelpListenerList = new LinkedList<WeakReference<LocationHelperListener>>();
    /**
     * Country codes from the latest lookup that returned any; a lookup that returns none leaves it
     * unchanged. getLastCountryCodeList hands out this same list, not a copy.
     */
    private ArrayList<String> mLastCountryCodeList = new ArrayList<>();
    private Location mLastLocation;
    /**
     * One hour (3,600,000 ms), used as both the normal and the fastest interval; since the request
     * also sets one update, it delivers a single fix.
     */
    private static final int INTERVAL_TIME = 60 * 60 * 1000;
    private LocationCallBack mLocationCallBack;
    private boolean disableLocationInfo = false;

    /**
     * Runs once, when the holder class is first initialised. It builds a request for one low-power
     * update, moving at least 100 m, and a client that is not yet connected; connecting happens
     * only in startLocationUpdates.
     */
    private GoogleApiLocationHelper() {
        mContext = DTApplication.getInstance().getApplicationContext();
        disableLocationInfo = AppConfig.getInstance().getAppCommonConfig().disableLocationInfo == 1;
        TZLog.i(TAG, "disableLocationInfo = " + disableLocationInfo);

        mRequest = LocationRequest.create().setInterval(INTERVAL_TIME)
                .setFastestInterval(INTERVAL_TIME).setNumUpdates(1)
                .setSmallestDisplacement(100)
                .setPriority(LocationRequest.PRIORITY_LOW_POWER);
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mConnectionFailedListener)
                .build();
    }

    public static GoogleApiLocationHelper getInstance() {
        return GoogleApiLocationHelperHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when this holder class is first initialised, on the first getInstance
     * call, and JVM class initialisation makes that creation happen once without explicit locking.
     */
    public abstract static class GoogleApiLocationHelperHolder {
        private static final GoogleApiLocationHelper INSTANCE = new GoogleApiLocationHelper();
    }

    public ArrayList<String> getLastCountryCodeList() {
        return mLastCountryCodeList;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    /**
     * Null listeners and listeners equal to one already held by a live reference are ignored, so
     * each listener is stored once.
     */
    public void addLocationHelpListener(LocationHelperListener locationHelperListener) {
        if (locationHelperListener == null || AppConfig.getInstance().getAppCommonConfig().disableLocationInfo == 1) {
            return;
        }

        synchronized (mLocationHelpListenerList) {
            boolean isAdd = false;
            for (WeakReference<LocationHelperListener> listener : mLocationHelpListenerList) {
                if (listener.get() != null && listener.get().equals(locationHelperListener)) {
                    isAdd = true;
                }
            }
            if (!isAdd) {
                mLocationHelpListenerList.add(new WeakReference<>(locationHelperListener));
            }
        }
    }

    /**
     * Removes only the first live entry equal to the argument; cleared weak references are left in
     * place.
     */
    public void removeLocationHelpListener(LocationHelperListener locationHelperListener) {
        if (locationHelperListener == null || AppConfig.getInstance().getAppCommonConfig().disableLocationInfo == 1) {
            return;
        }

        synchronized (mLocationHelpListenerList) {
            Iterator<WeakReference<LocationHelperListener>> it = mLocationHelpListenerList.iterator();
            while (it.hasNext()) {
                LocationHelperListener fmEventListener = it.next().get();
                if (fmEventListener != null && fmEventListener.equals(locationHelperListener)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * The size check outside the lock is only a shortcut; callbacks run while the lock is held. A
     * listener must not add or remove listeners from inside onGetGeocountryCode, because changing
     * the LinkedList during this iteration would throw ConcurrentModificationException.
     */
    private void sendData2Listener(String geoCountryCode) {
        if (mLocationHelpListenerList.size() > 0) {
            synchronized (mLocationHelpListenerList) {
                Iterator<WeakReference<LocationHelperListener>> it = mLocationHelpListenerList.iterator();
                while (it.hasNext()) {
                    WeakReference<LocationHelperListener> weak = it.next();
                    if (weak.get() != null) {
                        weak.get().onGetGeocountryCode(geoCountryCode);
                    }
                }
            }
        }
    }

    /**
     * Once connected, the single update is requested only if fine-location permission is granted;
     * without it listeners get an empty code and the client disconnects at once. A suspended
     * connection is only logged and sends nothing.
     */
    private GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mRequest, mLocationListener);
            } else {
                sendData2Listener("");
                mGoogleApiClient.disconnect();
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
            TZLog.i(TAG, "onConnectionSuspended : " + i);
        }
    };

    /**
     * A failed connection reports an empty code to listeners; no retry is made here.
     */
    private GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            TZLog.i(TAG, "onConnectionFailed : " + connectionResult);
            sendData2Listener("");
        }
    };

    /**
     * Handles the single update. A real fix is stored and geocoded, and its code reaches listeners
     * later from onPostExecute; a null fix reports an empty code right away. The client is
     * disconnected in both cases, so the next startLocationUpdates connects afresh and triggers
     * onConnected again.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            TZLog.i(TAG, "onLocationChanged : " + location);
            if (null != location) {
                mLastLocation = location;
                getGeoCountryCode(location);
                getLocationCallBack();
            } else {
                getLocationCallBack();
                sendData2Listener("");
            }
            mGoogleApiClient.disconnect();
        }
    };

    private LocationCallBack getLocationCallBack() {
        return mLocationCallBack;
    }

    private GoogleApiClient mGoogleApiClient;

    /**
     * The network lookup runs in doInBackground and the result is published in onPostExecute. A
     * lookup that returns no codes keeps the previous list, so listeners then receive the
     * previously cached first code, or an empty string if there never was one.
     */
    private void getGeoCountryCode(final Location location) {
        new AsyncTask<Location, String, ArrayList<String>>() {
            @Override
            public ArrayList<String> doInBackground(Location... loc) {
                Location location = loc[0];
                return getCountryNameListByGeocodingAPI(location);
            }

            @Override
            public void onPostExecute(ArrayList<String> result) {
                if (result != null && !result.isEmpty()) {
                    mLastCountryCodeList.clear();
                    mLastCountryCodeList.addAll(result);
                }
                if (mLastCountryCodeList != null && mLastCountryCodeList.size() > 0) {
                    sendData2Listener(mLastCountryCodeList.get(0));
                } else {
                    sendData2Listener("");
                }
            }
        }.execute(location);
    }

    /**
     * Builds a request such as ?latlng=48.85,2.35&sensor=false and scans only the first result's
     * address_components. It stops at the first component whose types include "country" and
     * returns its short_name, so the list holds at most one code. No response, a non-OK status, an
     * empty results array, no country component or any JSON error yields an empty list.
     */
    private ArrayList<String> getCountryNameListByGeocodingAPI(Location location) {
        ArrayList<String> countryCodeList = new ArrayList<>();

        StringBuffer stringBuffer = new StringBuffer("https://maps.googleapis.com/maps/api/geocode/json");
        stringBuffer.append("?latlng=").append(location.getLatitude()).append(",").append(location.getLongitude()).append("&sensor=false");

        String url = stringBuffer.toString();

        String response = executeRequest(url);

        if (response == null) {
            TZLog.e(TAG, "getCountryNameByGeocodingAPI response is null");
            return countryCodeList;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if ("OK".equalsIgnoreCase(status)) {
                JSONArray resultArray = jsonObject.getJSONArray("results");
                JSONObject resultObject = resultArray.getJSONObject(0);
                JSONArray components = resultObject.getJSONArray("address_components");
                for (int i = 0; i < components.length(); i++) {
                    JSONObject component = components.getJSONObject(i);
                    JSONArray types = component.getJSONArray("types");
                    for (int j = 0; j < types.length(); j++) {
                        String type = types.getString(j);
                        if ("country".equals(type)) {
                            String countryName = component.getString("short_name");
                            if (!countryCodeList.contains(countryName)) {
                                countryCodeList.add(countryName);
                            }
                            return countryCodeList;
                        }
                    }
                }
            }

        } catch (Exception e) {
            TZLog.i(TAG, e.getMessage());
        }

        return countryCodeList;
    }


    /**
     * Blocking GET with Global.TimeOutSmall as both connect and read timeout; it returns the body
     * text, or null when an IOException occurs. It is called only from doInBackground, off the
     * caller of updateLocation.
     */
    private String executeRequest(String url) {
        String ret = null;
        try {
            ret = OkHttpUtils.get().url(url).build().connTimeOut(Global.TimeOutSmall).readTimeOut(Global.TimeOutSmall).execute().body().string();
        } catch (IOException e) {
            TZLog.i(TAG, e.getMessage());
        }
        return ret;
    }

    /**
     * This only connects; the location request itself is issued from onConnected once the
     * connection succeeds.
     */
    private void startLocationUpdates() {
        TZLog.i(TAG, "startLocationUpdates...");
        mGoogleApiClient.connect();
    }

    /**
     * Returns the fused provider's last known fix, which may itself be null. It also returns null
     * when location info is disabled, or when getLastLocation throws a SecurityException or an
     * IllegalStateException.
     */
    public Location getCurrentLocation() {
        if (AppConfig.getInstance().getAppCommonConfig().disableLocationInfo == 1) {
            return null;
        }
        try {
            return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * Uses the last known fix when it is newer than one day: a fix taken 3 hours ago passes,
     * because its time is greater than now minus 86,400,000 ms. Otherwise, or when no fix is
     * available, it connects the client to request a fresh single update. Either way listeners
     * hear the result later, through the geocoding task or the connection callbacks.
     */
    public void updateLocation() {
        if (AppConfig.getInstance().getAppCommonConfig().disableLocationInfo == 1) {
            return;
        }

        Location location;
        try {
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException | IllegalStateException e) {
            location = null;
        }
        if (location != null &&
                location.getTime() > System.currentTimeMillis() - FIX_RECENT_BUFFER_TIME) {
            mLastLocation = location;
            getGeoCountryCode(location);
        } else {
            startLocationUpdates();
        }
    }
}
