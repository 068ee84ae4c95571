/*
 * Lets the user either view a shared location or pick one to send. When the intent carries a
 * nonzero latitude, the activity shows that point with a marker, the distance from the first
 * location fix, and a menu that hands the point to an installed navigation app. Otherwise it shows
 * a map whose camera center is the pick, reverse-geocodes each resting center into a list of
 * nearby addresses, and on send saves a map snapshot to a temp file returned in the activity
 * result. The GoogleApiClient connects in onResume and disconnects in onPause, and each connection
 * starts fused location updates of which only the first fix is used. The map arrives
 * asynchronously in onMapReady, so moveCamera, takeSnapshot, updateMarker and the center button
 * check map for null first.
 */
package me.elrania.app.im.activity.googlemap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.CoordinateConverter;
import me.elrania.app.im.util.MapAppNavigator;
import me.elrania.app.im.util.TempFileUtil;
import me.elrania.app.im.util.anim.MarkerAnimator;

public class DTGoogleMapActivity extends DTActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnCameraIdleListener,
        OnMapReadyCallback {

    private static final String TAG = "DTGoogleMapActivity";


    /**
     * Null until onMapReady delivers it.
     */
    private GoogleMap map;
    private GoogleApiClient apiClient;
    /**
     * Latest point of interest: the first fix, a moveCamera target, or the camera target after the
     * camera comes to rest.
     */
    private LatLng currentLatLng;

    private Geocoder geocoder;

    /**
     * Created only in pick mode; it stays null when a location is being shown.
     */
    AddressAdapter addressAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Built once with the default settings of create() and reused for every update request.
     */
    private final LocationRequest locationRequest = LocationRequest.create();

    /**
     * Set in onCreate from the intent; it chooses the layout and whether the camera-idle listener,
     * pin animation and address lookups are used.
     */
    private boolean isShowMode = false;

    /**
     * latitude, longitude, zoomLevel and srcAddress come from the intent; in pick mode the
     * coordinates stay 0 and zoomLevel defaults to 18.
     */
    private double latitude;
    private double longitude;
    private float zoomLevel;
    private String srcAddress;

    /**
     * Makes onLocationChanged act on the first update only.
     */
    private boolean waitingForFirstFix = true;

    /**
     * Looked up only in pick mode, so it is null in show mode.
     */
    private ImageView centerImage;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        geocoder = new Geocoder(getBaseContext());

        try {
            // Missing extras yield the defaults: 0 for each coordinate and 18 for the zoom, which
            // is read as an int and widened to float.
            latitude = intent.getDoubleExtra("Latitude", 0);
            longitude = intent.getDoubleExtra("Longitude", 0);
            zoomLevel = intent.getIntExtra("ZoomLevel", 18);
            srcAddress = intent.getStringExtra("srcAddr");
        } catch (Exception e) {
            Log.d(TAG, "d:" + e );
        }

        // Only latitude is tested: a nonzero value means a point was passed in to be shown.
        if (latitude != 0 ) {
            isShowMode = true;
            setContentView(R.layout.activity_googlemapshow);
            initBackButton();
            initShowViews();
        }
        else {
            setContentView(R.layout.activity_googlemapsel);
            centerImage = (ImageView) findViewById(R.id.ivDing);
            initSendViews();
            initAddressList();
        }

		// Recenters on the my-location dot at the current zoom; it does nothing until both the map
		// and a fix exist. Passing true makes pick mode refresh the address list.
		findViewById(R.id.moveToCenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map == null || map.getMyLocation() == null) {
					return;
				}
				moveCamera(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()), map.getCameraPosition().zoom, true);
			}
		});

        // The client is only built here; onResume, which runs after onCreate, connects it.
        buildApiClient();

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, so map stays null for the rest of onCreate.
        mapFragment.getMapAsync(this);
    }

    private void initShowViews() {
        ((TextView) findViewById(R.id.addr)).setText(srcAddress);
        View goView = findViewById(R.id.laygo);
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.showContextMenu();
            }
        });

        // The menu is rebuilt on each opening and lists only installed navigation apps, checked in
        // the order of codes 0, 2 and 1.
        goView.setOnCreateContextMenuListener (new View.OnCreateContextMenuListener() {
            public void onCreateContextMenu(ContextMenu contextmenu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                boolean mapAppExists = false;
                if (MapAppNavigator.isMapAppInstalled(getBaseContext(), 0)) {
                    contextmenu.add(getString(R.string.baidumap)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // App code 0 gets coordinates converted by CoordinateConverter; codes
                            // 2 and 1 receive the raw latitude and longitude.
                            double[] baiduPoint = CoordinateConverter.toBaidu(latitude, longitude);
                            MapAppNavigator.navigate(DTGoogleMapActivity.this, 0, baiduPoint[0], baiduPoint[1], getString(R.string.currentPosition), srcAddress);
                            return true;
                        }
                    }
                    );
                    mapAppExists= true;
                }
                if (MapAppNavigator.isMapAppInstalled(getBaseContext(), 2)) {
                    contextmenu.add(getString(R.string.gaodemap)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            MapAppNavigator.navigate(DTGoogleMapActivity.this, 2, latitude, longitude, getString(R.string.currentPosition), srcAddress);
                            return true;
                        }
                    }
                    );
                    mapAppExists= true;
                }


                if (MapAppNavigator.isMapAppInstalled(getBaseContext(), 1)) {
                    contextmenu.add(getString(R.string.googlemap)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            MapAppNavigator.navigate(DTGoogleMapActivity.this, 1, latitude, longitude, getString(R.string.currentPosition), srcAddress);
                            return true;
                        }
                    }
                    );
                    mapAppExists= true;
                }

                // With no supported app installed, a toast is shown and a store listing is opened
                // through a market: URI.
                if (!mapAppExists) {
                    Toast.makeText(DTGoogleMapActivity.this, getString(R.string.notMapApp), Toast.LENGTH_SHORT).show();

                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
        });

    }

    private void initAddressList() {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        addressAdapter = new AddressAdapter();
        // Passes false so moveCamera starts no lookup itself; the onCameraIdle that follows the
        // animation still runs one for the new center.
        addressAdapter.setOnAddressClickListener(new AddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(Address address, int position) {
                moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), map.getCameraPosition().zoom, false);
            }
        });
        recyclerView.setAdapter(addressAdapter);
    }

    private void buildApiClient() {
        // The null check keeps repeated calls on a single client.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    private void initBackButton() {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.v_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSendViews() {
        // Pick mode gets the same back behaviour as initBackButton plus the send button.
        LinearLayout backButton = (LinearLayout) findViewById(R.id.v_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sendbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until takeSnapshot or the snapshot callback dismisses it;
                // back can cancel it, but touches outside it cannot.
                progressDialog = new ProgressDialog(DTGoogleMapActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.saveing));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                takeSnapshot();
            }
        });
    }

    private void takeSnapshot() {
        // Without a map nothing can be captured, so the dialog is closed and no result is sent.
        if (map == null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            return;
        }
        map.snapshot(snapshotCallback);
    }

    private ProgressDialog progressDialog;

    /**
     * Builds the result from the current camera and the selected address, using the same Latitude,
     * Longitude, ZoomLevel and srcAddr keys that onCreate reads.
     */
    final GoogleMap.SnapshotReadyCallback snapshotCallback = new GoogleMap.SnapshotReadyCallback() {
        @Override
        public void onSnapshotReady(Bitmap snapshot) {
            try {
                LatLng aLocation = map.getCameraPosition().target;

                Bundle b = new Bundle();
                // The zoom is truncated, so a camera at 16.7 is stored as 16.
                b.putInt("ZoomLevel", (int) map.getCameraPosition().zoom);
                b.putDouble("Longitude", aLocation.longitude); //经度
                b.putDouble("Latitude", aLocation.latitude); //纬度

                // With no selected address the srcAddr and srcAddrDetail keys are left out.
                Address selectedAddress = addressAdapter.getSelectedAddress();
                if (selectedAddress != null) {
                    b.putString("srcAddr", selectedAddress.getFeatureName());
                    // Locality and sub-locality are joined with no separator; a null part is
                    // skipped, and if both are null the detail is empty.
                    String detail = "";
                    if (selectedAddress.getLocality() != null) {
                        detail += selectedAddress.getLocality();
                    }
                    if (selectedAddress.getSubLocality() != null) {
                        detail += selectedAddress.getSubLocality();
                    }
                    b.putString("srcAddrDetail", detail);
                }

                // The pin drawable is drawn over the snapshot, and the result is scaled to the
                // chat image width. Only the saved file path goes into the bundle, not the bitmap.
                Bitmap bitmap = BitmapUtil.overlay(snapshot, BitmapFactory.decodeResource(getResources(), R.drawable.ding));

                bitmap = BitmapUtil.scaleToWidth(bitmap, (int) getResources().getDimension(R.dimen.Chat_Location_Img_Width));
                String fileName = TempFileUtil.createPath();
                BitmapUtil.save(bitmap, fileName);
                b.putString("map_bitmap", fileName);

                // The dialog is closed before finish so it does not outlive the activity window.
                if(progressDialog !=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                Intent intent = new Intent();
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                Toast.makeText(DTGoogleMapActivity.this, getString(R.string.sendPositionError), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Connection follows the visible lifetime; each reconnect reaches onConnected, which
        // requests updates again.
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (apiClient != null) {
            apiClient.disconnect();
        }

    }

    public void startLocationUpdates() {
        // This activity is the listener, so fixes arrive in onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    /**
     * Suspension and failure are ignored; no updates arrive and the map keeps its current
     * position.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "location:" + location.toString());
        // Later updates still arrive but change nothing.
        if (waitingForFirstFix) {
            waitingForFirstFix = false;
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (isShowMode) {
                // Arguments go longitude first. The result is truncated for display, so 1234.9
                // shows as 1234m.
                double d = MapAppNavigator.getDistance(longitude, latitude, currentLatLng.longitude, currentLatLng.latitude);
                ((TextView) findViewById(R.id.tv_distance)).setText(getString(R.string.distance) + (int) d + "m");
            } else {
                // If the map is not ready yet, moveCamera only records the point and onMapReady
                // moves there.
                moveCamera(currentLatLng, zoomLevel, true);
            }
        }
    }

    @Override
    public void onCameraIdle() {
        // Registered only in pick mode, so this runs after every camera rest, whether from a drag
        // or an animation.
        currentLatLng = map.getCameraPosition().target;
        MarkerAnimator.animate(centerImage, 0, -1.2f, true);
        // Each rest starts its own lookup, and results are applied in the order the tasks finish.
        new AddressLookupTask().execute(currentLatLng);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // The default my-location button is hidden; the moveToCenter view stands in for it.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);


        // Show mode frames the passed point and marks it; no idle listener is set, so no address
        // lookups run.
        if (isShowMode) {
            currentLatLng = new LatLng(latitude, longitude);
            moveCamera(currentLatLng, zoomLevel, true);
            updateMarker(currentLatLng);
        } else {
            map.setOnCameraIdleListener(this);
            // A fix that came before the map only recorded its point; the camera moves there now.
            if (currentLatLng != null) {
                moveCamera(currentLatLng, zoomLevel, true);
            }
        }
    }

    private Marker marker;

    private void moveCamera(LatLng latLng, float zoom, boolean needHelpAddr) {
        // Stored before the null check so a target set before the map exists is not lost.
        currentLatLng = latLng;
        if (map != null) {
            double longitude = latLng.longitude;
            double latitude = latLng.latitude;

            // Bearing 0 faces north and tilt 30 gives a slight perspective; zoom comes from the
            // caller.
            CameraPosition mCameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude))      // Sets the center of the map
                    .zoom(zoom)                   // Sets the zoom
                    .bearing(0)                // Sets the orientation of the camera to north
                    .tilt(30)                   // Sets the tilt of the camera to 30 degrees
                    .build();                   // Creates a CameraPosition from the builder
            map.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));


            // The center pin bounces on every move in pick mode; a lookup runs only when the
            // caller asks for one.
            if (!isShowMode) {
                MarkerAnimator.animate(centerImage, 0, -1.2f, true);
                if (needHelpAddr) {
                    new AddressLookupTask().execute(latLng);
                }
            }
        }

    }

    /**
     * Only one marker is created; later calls move it. Nothing happens without a map.
     */
    private void updateMarker(LatLng latLng) {
        if (map != null) {
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(srcAddress)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ding)));
            } else {
                marker.setPosition(latLng);
            }
        }


    }

    /**
     * Reverse-geocodes a point on a background thread and hands the addresses to the adapter on
     * the main thread.
     */
    class AddressLookupTask extends AsyncTask<LatLng, Integer, List<Address>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Address> doInBackground(LatLng... params) {
            return geocode(params);
        }

        @Override
        protected void onPostExecute(List<Address> addressList) {
            showAddresses(addressList);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            updateProgress(progress);
        }

        protected List<Address> geocode(LatLng... params) {
            List<Address> addressList = null;
            try {
                // Only the first point is used, with up to 100 results. Any exception, such as no
                // geocoder backend or a network error, leaves the result null.
                addressList = geocoder.getFromLocation(params[0].latitude, params[0].longitude, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return addressList;
        }

        /**
         * Nothing calls publishProgress, so this is never reached.
         */
        protected void updateProgress(Integer... progress) {
        }

        protected void showAddresses(List<Address> addresses) {
            // A null result leaves the previous list shown; an empty list clears it.
            if (addresses != null) {
                addressAdapter.setAddresses(addresses);

                addressAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(addresses);

        }
    }

}
