/*
 * Shows a map screen in one of three modes read from the launching intent: picking the user's own
 * location to share, viewing a shared destination, or viewing a destination with a driving route
 * from the current position. The MapView is passed each lifecycle callback. The fused location
 * client is built only for the sharing and route modes, connects in onResume and disconnects in
 * onPause, and its first fix is cached in mCurrentLocation. In sharing mode the single marker
 * follows the camera centre, and the Choose button runs a background task that downloads a static
 * map image, reverse-geocodes a name, draws the marker on the image and returns the saved file
 * path and coordinates as the activity result. In route mode the direction button alternates
 * between fetching and drawing a route and re-centring on the destination.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.core.R;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.GMapV2Direction;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.GlobalForImage;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.TZBase64;

import org.w3c.dom.Document;

import me.elrania.app.im.tracker.EventTracker;

public class DTGoogleMapActivity extends DTActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback {

      /**
       * Mode codes stored in mType and read from the "isDirection" extra. 0 (sharing) is also what
       * Bundle.getInt returns when that extra is absent, so a launch without it opens in sharing
       * mode.
       */
      public static int IsDirectionForMe = 1;
      public static int IsSharingLocation = 0;
      public static int IsDirectionForOther = 2;

    private static final String tag = "DTGoogleMapActivity";
    private Handler mHandler = new Handler();

    /**
     * Shared request for high-accuracy fused updates. Only the first fix that arrives is used,
     * because onLocationChanged ignores updates once mCurrentLocation is set.
     */
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(5000)         // 5 seconds
            .setFastestInterval(16)    // 16 ms
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    public static final int DIRECTION_TEXT = 1;
    public static final int POSITION_TEXT = 2;

    /**
     * Label currently on the route button, which also decides what the next press does:
     * DIRECTION_TEXT fetches and draws a route, POSITION_TEXT clears it and re-centres on the
     * destination.
     */
    private int mBtnStatus = DIRECTION_TEXT;

    private Resources mRes;
    private int mType = IsSharingLocation;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private MapView mMapView;
    private LinearLayout mCancelBtn, mChooseBtn, mDirectionBtn;
    private Button mDirBtn;
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
    private GetGoogleMapThumbnailTask mGetMapTask;
    private GetDirectionDataTask mGetDirectionDataTask;

    private double mDestinationLong;
    private double mDestinationLat;
    /**
     * Zoom used for every camera move. It is replaced by the "ZoomLevel" extra whenever extras are
     * present, and getInt gives 0 if that key is missing.
     */
    private int mZoomLevel = 15;
    // the return object from last time we call the location API
    private Location mCurrentLocation;
    /**
     * Last settled camera position, updated on each camera idle. The thumbnail task reads it to
     * choose the point to send and does nothing while it is still null.
     */
    private CameraPosition mCurrentCameraPosition;
    /**
     * Start as the values passed in the extras. In sharing mode they are overwritten by the
     * geocoding step before being put into the result.
     */
    private String mLocationName;
    private String mThoroughfare;
    /**
     * The only marker on the map, moved rather than re-added. It must be set back to null whenever
     * the map is cleared so that the next addMarkerInLocation creates a new one.
     */
    private Marker mMarker = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        
        EventTracker.getInstance().trackActivity(tag);
        
        mRes = getResources();
        mCancelBtn = (LinearLayout) findViewById(R.id.location_cancel);
        mChooseBtn = (LinearLayout) findViewById(R.id.location_choose);
        mDirectionBtn = (LinearLayout) findViewById(R.id.location_direction);
        mDirBtn = (Button) findViewById(R.id.location_direction_btn);

        // The maps library is initialised before marker icons and camera updates are built. A
        // failure is only logged and the screen carries on.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            TZLog.e(tag, "Goolge play service not available");
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("isDirection");
            mDestinationLong = bundle.getDouble("dLong");
            mDestinationLat = bundle.getDouble("dLat");
            mZoomLevel = bundle.getInt("ZoomLevel");
            mLocationName = bundle.getString("locationName");
            mThoroughfare = bundle.getString("thoroughfare");
            TZLog.i(tag, "...isDirection =" + mType + ",mDestinationLong=" + mDestinationLong + ",mDestinationLat=" +
                    mDestinationLat + "mZoomLevel=" + mZoomLevel + "mLocationName = " + mLocationName + "mThoroughfare = " + mThoroughfare);
        }

        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMapAsync. onMapReady
        // arrives later, so mMap stays null until then and every map helper checks for that.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);

        // Only sharing and route modes need the device position. In view mode no client is built,
        // so mGoogleApiClient stays null and onResume and onPause skip it.
        if (mType == IsSharingLocation || mType == IsDirectionForOther) {
            setUpLocationClientIfNeeded();
        }


        setListener();        
    }

    /**
     * Sets up the buttons by mode. Route mode hides Choose and shows the direction button with a
     * label matching mBtnStatus, view mode only hides Choose, and sharing mode shows Choose.
     * Cancel is wired in every mode.
     */
    public void setListener() {
        TZLog.d(tag, "setListener is director for me " + mType);
        mCancelBtn.setOnClickListener(this);
        if (mType == IsDirectionForOther) {
            mChooseBtn.setVisibility(View.GONE);
            mChooseBtn.setEnabled(false);
            mDirectionBtn.setVisibility(View.VISIBLE);
            mDirectionBtn.setOnClickListener(this);
            if (mBtnStatus == DIRECTION_TEXT) {
                mDirBtn.setText(getString(R.string.messages_chat_location_direction));
            } else if (mBtnStatus == POSITION_TEXT) {
                mDirBtn.setText(getString(R.string.messages_chat_location_position));
            }
        } else if (mType == IsDirectionForMe) {
            mChooseBtn.setVisibility(View.GONE);
            mChooseBtn.setEnabled(false);
        } else {
            mChooseBtn.setVisibility(View.VISIBLE);
            mChooseBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        if (viewId == R.id.location_cancel) {
            finish();
        } else if (viewId == R.id.location_choose) {
            // Both actions need the map, so clicks that arrive before onMapReady are ignored.
            if (mMap == null) {
                return;
            }
            onClickChooseButton();
        } else if (viewId == R.id.location_direction) {
            if (mMap == null) {
                return;
            }
            onClickDirectButton();
        }
    }

    /**
     * Runs after connect() in onResume succeeds. Updates are requested first, then the last known
     * fix is read. If there is none, the first onLocationChanged fills it in instead. Only sharing
     * mode moves the camera and marker to the user.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        TZLog.d(tag, "Location service onConnected ");
        startLocationUpdates();
        mCurrentLocation = fusedLocationProviderApi.getLastLocation(mGoogleApiClient);
        if (mCurrentLocation == null) {
            TZLog.e(tag, "onConnected location is null");
        } else if (mType == IsSharingLocation) {
            moveToLocation(new LatLng(mCurrentLocation.getLatitude(),
                    mCurrentLocation.getLongitude()), mZoomLevel);
            addMarkerInLocation(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    public void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, REQUEST, this);
    }

    /**
     * Caches only the first fix. Once mCurrentLocation is non-null, later updates are dropped, so
     * routes and the Choose check use the position obtained right after connecting.
     */
    @Override
    public void onLocationChanged(Location location) {
        TZLog.d(tag, "onLocationChanged ");
        // it's the first location we get, cache it.
        if (mCurrentLocation == null
                && location != null) {
            mCurrentLocation = location;
            if (mType == IsSharingLocation) {
                moveToLocation(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), mZoomLevel);
                addMarkerInLocation(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));

            }
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        TZLog.d(tag, "Location service onConnectionFailed ");
    }

    /**
     * Reconnects the location client that onPause disconnected. In the two destination modes it
     * also re-centres on the destination; before onMapReady these map calls return early, and
     * onMapReady repeats them.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        if (mType == IsDirectionForMe) {
            moveToLocation(new LatLng(mDestinationLat, mDestinationLong), mZoomLevel);
            addMarkerInLocation(new LatLng(mDestinationLat, mDestinationLong));
        } else if (mType == IsDirectionForOther) {
            moveToLocation(new LatLng(mDestinationLat, mDestinationLong), mZoomLevel);
            addMarkerInLocation(new LatLng(mDestinationLat, mDestinationLong));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Drops the cached fix, clears the map, lets the MapView release its resources and cancels any
     * running thumbnail or route task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCurrentLocation != null) {
            mCurrentLocation = null;
        }

        if (mMap != null) {
            mMap.clear();
            mMap = null;
        }

        mMapView.onDestroy();

        destroyGoogleMapThumbnailTask();

        destroyGetDirectionDataTask();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map state goes into the same bundle that onCreate later hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sharing requires a known current location even though the point sent is the camera centre.
     * Without one, a toast is shown and nothing is sent.
     */
    private void onClickChooseButton() {
        if (mCurrentLocation != null) {
            startGoogleMapThumbnailTask();
        } else {
            Toast.makeText(this, R.string.current_location_not_available, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The first press needs a current location: it flips the label and fetches the route from that
     * location to the destination. The second press clears the route and marker from the map and
     * puts the destination marker back.
     */
    private void onClickDirectButton() {
        if (mBtnStatus == DIRECTION_TEXT) {
            if (mCurrentLocation != null) {
                mBtnStatus = POSITION_TEXT;
                mDirBtn.setText(getString(R.string.messages_chat_location_position));
                startGetDirectionDataTask(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()),
                        new LatLng(mDestinationLat, mDestinationLong));
            } else {
                Toast.makeText(this, R.string.current_location_not_available, Toast.LENGTH_LONG).show();
            }
        } else if (mBtnStatus == POSITION_TEXT) {
            mBtnStatus = DIRECTION_TEXT;
            mDirBtn.setText(getString(R.string.messages_chat_location_direction));
            mMap.clear();
            // mMap.clear removed the marker, so the old reference is dropped; otherwise
            // addMarkerInLocation would only move a marker that is no longer on the map.
            mMarker = null;
            moveToLocation(new LatLng(mDestinationLat, mDestinationLong), mZoomLevel);
            addMarkerInLocation(new LatLng(mDestinationLat, mDestinationLong));
        }
    }

    /**
     * Builds the client at most once; connecting and disconnecting happen in onResume and onPause.
     */
    private void setUpLocationClientIfNeeded() {
        if (mGoogleApiClient == null)
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
    }

    /**
     * @see OnMapReadyCallback
     */
    @Override
    public void onMapReady(GoogleMap map) {
        // The first map delivered is kept; a later call does not replace it.
        if (mMap == null) {
            mMap = map;
        }

        final double destinationLongitude;
        final double destinationLantitude;

        // Repeats the positioning done in onResume, which was skipped if the map was not ready
        // yet. In sharing mode this only happens when a fix is already known; otherwise
        // onConnected or onLocationChanged does it.
        if (mType == IsDirectionForMe) {
            destinationLongitude = mDestinationLong;
            destinationLantitude = mDestinationLat;
            moveToLocation(new LatLng(destinationLantitude, destinationLongitude), mZoomLevel);
            addMarkerInLocation(new LatLng(destinationLantitude, destinationLongitude));
        } else if (mType == IsDirectionForOther) {
            destinationLongitude = mDestinationLong;
            destinationLantitude = mDestinationLat;
            moveToLocation(new LatLng(destinationLantitude, destinationLongitude), mZoomLevel);
            addMarkerInLocation(new LatLng(destinationLantitude, destinationLongitude));
        } else if (mType == IsSharingLocation && mCurrentLocation != null) {
            moveToLocation(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), mZoomLevel);
            addMarkerInLocation(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
        }

        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
            }
        });

        // When the camera stops, sharing mode moves the marker to the centre so it marks the point
        // that will be sent. The position is stored in every mode for the thumbnail task.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (mType== IsSharingLocation) {
                    addMarkerInLocation(mMap.getCameraPosition().target);
                }
                mCurrentCameraPosition = mMap.getCameraPosition();
            }
        });

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {

            }
        });
    }

    /**
     * Cancels the task and forgets it. A task that was already cancelled keeps its reference until
     * the start method replaces it.
     */
    private void destroyGoogleMapThumbnailTask() {
        if (mGetMapTask != null && !mGetMapTask.isCancelled()) {
            mGetMapTask.cancel(true);
            mGetMapTask = null;
        }
    }

    /**
     * Keeps at most one thumbnail task by cancelling any earlier one first; it runs on the pool
     * executor.
     */
    private void startGoogleMapThumbnailTask() {
        destroyGoogleMapThumbnailTask();
        mGetMapTask = new GetGoogleMapThumbnailTask();
        mGetMapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void destroyGetDirectionDataTask() {
        if (mGetDirectionDataTask != null && !mGetDirectionDataTask.isCancelled()) {
            mGetDirectionDataTask.cancel(true);
            mGetDirectionDataTask = null;
        }
    }

    /**
     * Same single-task rule for route fetches. Start and destination arrive as params[0] and
     * params[1].
     */
    private void startGetDirectionDataTask(LatLng start, LatLng dest) {
        destroyGetDirectionDataTask();
        mGetDirectionDataTask = new GetDirectionDataTask();
        mGetDirectionDataTask.execute(start, dest);
    }

    /**
     * Creates the marker the first time and moves it on later calls. Does nothing before the map
     * is ready.
     */
    private void addMarkerInLocation(LatLng latlng) {
        if (mMap == null) {
            return;
        }

        if (mMarker == null) {
            mMarker = mMap.addMarker(new MarkerOptions().position(latlng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker)));
        } else {

            mMarker.setPosition(latlng);

        }
    }

    /**
     * Animates to the point at the given zoom, facing north with a 30-degree tilt. Does nothing
     * before the map is ready.
     */
    private void moveToLocation(LatLng latlng, float zoom) {
        if (mMap == null) {
            return;
        }
        double longitude = latlng.longitude;
        double latitude = latlng.latitude;
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude)) // Sets the center of the map to the given point
                .zoom(zoom)                   // Sets the zoom to designate level
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(30)                   // Sets the tilt of the camera to 30 degrees
                .build();                   // Creates a CameraPosition from the builder

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    
    /**
     * Runs off the main thread. It reads the camera position once, so the image, the name and the
     * sent coordinates refer to one point. It then fetches a static map image and an address for
     * that point and hands the marked image to the main thread through mHandler. With no settled
     * camera position it does nothing and the screen stays open.
     */
    public class GetGoogleMapThumbnailTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            final CameraPosition position = mCurrentCameraPosition;
            if (position != null) {
                LatLng target = position.target;
                final Bitmap bmp = getGoogleMapThumbnail(target.latitude, target.longitude);

                target = position.target;

                final Address locationAddress = getAddress(target.latitude, target.longitude);

                if (locationAddress != null) {
                    String featureName = locationAddress.getFeatureName();
                    String thoroughfare = locationAddress.getThoroughfare();

                    // The name is thoroughfare plus feature name when both exist and differ,
                    // otherwise the thoroughfare, otherwise the feature name. For example, "Main
                    // St" with "12" gives "Main St 12", but "Main St" with "Main St" gives "Main
                    // St".
                    if (!TextUtils.isEmpty(thoroughfare)) {
                        if (!TextUtils.isEmpty(featureName) && !thoroughfare.equals(featureName)) {
                            mLocationName = thoroughfare + " " + featureName;
                        } else {
                            mLocationName = thoroughfare;
                        }
                    } else {
                        mLocationName = featureName;
                    }

                    // The address field takes the first full address line, not the thoroughfare.
                    thoroughfare = locationAddress.getAddressLine(0);
                    mThoroughfare = thoroughfare;
                }

                // If the image download failed, overlay returns null and sendMapThumbnail returns
                // without finishing, so the user stays on the screen.
                final Bitmap imgMarker = BitmapFactory.decodeResource(mRes, R.drawable.icon_marker);
                final Bitmap synthBmp = overlay(bmp, imgMarker);
                // Setting the result and calling finish() happen on the main thread. The cancel
                // check skips sending if the task was cancelled between posting and running.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCancelled()) {
                            sendMapThumbnail(synthBmp);
                        }
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Fetches a driving route between the two points off the main thread and builds a 4-pixel blue
     * polyline through the returned points in order. Returns null when no route document was
     * obtained.
     */
    public class GetDirectionDataTask extends AsyncTask<LatLng, Void, PolylineOptions> {

        @Override
        public PolylineOptions doInBackground(LatLng... params) {
            LatLng start = params[0];
            LatLng dest =  params[1];
            GMapV2Direction md = new GMapV2Direction();
            Document doc = md.getDocument(start, dest, "driving");
            if (doc != null) {
                ArrayList<LatLng> directionPoint = md.getDirection(doc);
                PolylineOptions rectLine = new PolylineOptions().width(4).color(Color.BLUE);

                for (int i = 0; i < directionPoint.size(); i++) {
                    rectLine.add(directionPoint.get(i));
                }
                return rectLine;
            }
            return null;
        }

        @Override
        public void onPostExecute(PolylineOptions result) {
            // Centres on the route's middle point at index size/2, so 5 points centre on the
            // third. With fewer than two points only the line is drawn. The map is read once and
            // null-checked because onDestroy sets it to null.
            if (result != null ) {
                List<LatLng> points = result.getPoints();
                if (points.size() >= 2) {
                    LatLng centerPoint = points.get(points.size() / 2);
                    moveToLocation(centerPoint, mZoomLevel);
                }
                GoogleMap map = mMap;
                if (map == null) {
                    return;
                }
                map.addPolyline(result);
            }
        }
    }

    /**
     * Reverse-geocodes to at most one result. An IOException, a null list or an empty list all
     * give null, and the caller then keeps the previous name.
     */
    private Address getAddress(double lat, double lon) {
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(lat,lon,1);

        } catch (IOException exception) {}
        if (addresses != null && !addresses.isEmpty()) {
            Address address = addresses.get(0);
            return address;
        } else {
            return null;
        }
    }

    /**
     * Request the google static map image around the given point
     * @param lat latitude of the point
     * @param lon longitude of the point
     * @return map bitmap, or null if it could not be loaded
     */
    private Bitmap getGoogleMapThumbnail(double lat, double lon) {
        // The static map request is centred on the point at zoom 15, with size written as
        // WIDTHxHEIGHT from GlobalForImage; 300 and 200 would give "300x200". The key is chosen by
        // build type and base64-decoded before use.
        String size = String.valueOf(GlobalForImage.MapSmallBitmapWidth) + "x" + String.valueOf(GlobalForImage.MapSmallBitmapHeight);
        String stringUrl = "";
        String keyVal;
        if (TpClient.getBuildType() == 1) {
            keyVal = me.elrania.app.im.resource.Resources.GOOGLE_MAP_KEY_DN1;
        } else {
            keyVal = me.elrania.app.im.resource.Resources.GOOGLE_MAP_KEY_PN1;
        }
        String tempVal = new String(TZBase64.decode(keyVal, Base64.DEFAULT));
        String key = tempVal;
        stringUrl = "https://maps.google.com/maps/api/staticmap?center="+lat+","+lon+"&zoom=15&size="+size+"&sensor=false&key="+key;
        InputStream is = null;
        Bitmap mapBmp = null;
        // An IOException, or a stream that does not decode, leaves the result null. The stream is
        // closed whenever it was opened.
        try {
            is = OkHttpUtils.get().url(stringUrl).build().connTimeOut(Global.TimeOutSmall).execute().body().byteStream();
            mapBmp = BitmapFactory.decodeStream(is);

        } catch (IOException e) {
            // do nothing
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                //do nothing
            }
        }
        return mapBmp;
    }

    private Bitmap overlay(Bitmap one, Bitmap two) {
        // Either input being null gives null, which the caller treats as nothing to send.
        if (one == null || two == null)
            return null;

        Bitmap overLay = Bitmap.createBitmap(one.getWidth(), one.getHeight(), one.getConfig());
        Canvas canvas = new Canvas(overLay);
        Matrix matrix = new Matrix();
        canvas.drawBitmap(one, matrix, null);
        // Draws the map and then the marker centred on it. A 300x200 map with a 40x60 marker puts
        // the marker's top-left corner at (130, 70).
        canvas.drawBitmap(two, (canvas.getWidth() - two.getWidth()) / 2 , (canvas.getHeight() - two.getHeight()) / 2, null);
        return overLay;
    }

    /**
     * Puts the camera centre, zoom, name, address and a saved image path into the result intent
     * and finishes with RESULT_OK. If saving runs out of memory or throws, no result is set, but
     * the activity still finishes.
     */
    private void sendMapThumbnail(Bitmap bmp) {
        if (bmp == null) {
            return; //no picture to share
        }

        CameraPosition position = mCurrentCameraPosition;
        // Zoom is truncated, so 15.8 is sent as 15.
        int zoomLevel = (int) position.zoom;
        double lat = position.target.latitude;
        double lon = position.target.longitude;

        int maxWidth = (int) mRes.getDimension(R.dimen.chat_map_width);
        int maxHeight = (int) mRes.getDimension(R.dimen.chat_map_height);

        try {
            Bundle bundleParams = new Bundle();
            bundleParams.putInt("ZoomLevel", zoomLevel);
            bundleParams.putDouble("Longitude", lon);
            bundleParams.putDouble("Latitude",lat);
            bundleParams.putString("LocationName", mLocationName);
            bundleParams.putString("Thoroughfare", mThoroughfare);
            // Images wider than chat_map_width are cut to the chat width and height before saving;
            // narrower ones are saved as they are.
            if (bmp.getWidth() > maxWidth) {
                Bitmap curBitmap = ToolsForImage.GetCutBitmap(bmp, maxWidth, maxHeight);
                String  curImagePath = ToolsForAll.getLocationTempFilePath();
                ToolsForImage.saveBitmap2file(curBitmap, curImagePath);
                bundleParams.putString("map_bitmap", curImagePath);
            } else {
                String  curImagePath = ToolsForAll.getLocationTempFilePath();
                ToolsForImage.saveBitmap2file(bmp, curImagePath);
                bundleParams.putString("map_bitmap", curImagePath);
            }
            Intent intent = new Intent();
            intent.putExtras(bundleParams);
            setResult(RESULT_OK, intent);
        }catch(OutOfMemoryError e){
            TZLog.e(tag, "GetCutBitmap...OutOfMemoryError...");
        } catch (Exception e) {
        }

        finish();
    }
}
