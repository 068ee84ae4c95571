/*
 * Lets the user either pick a location to send or view one already received, on a Baidu map. A
 * nonzero ZoomLevel extra selects viewing: the given point gets a marker, the distance from the
 * first location fix is shown, and a menu hands the point to an installed map app for navigation.
 * Otherwise the user drags the map, and each stop reverse-geocodes the map center and runs a
 * nearby POI search; the two result sets are merged into one list. Sending snapshots the map,
 * draws the pin over it, saves the scaled image to a temp file and returns its path with the
 * center coordinates as the activity result. Coordinates are held in Baidu's frame inside the
 * activity and converted at the intent boundary.
 */
package me.elrania.app.im.activity.baidumap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.CoordinateConverter;
import me.elrania.app.im.util.MapAppNavigator;
import me.elrania.app.im.util.TempFileUtil;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.anim.MarkerAnimator;

/**
 * Acts as its own PoiSearch listener; of the three callbacks, only the nearby-search result is
 * used.
 */
public class BaiduMapActivity extends DTActivity implements OnGetPoiSearchResultListener {

    /**
     * Static, so one dialog slot is shared by every instance; the send button creates it, and the
     * snapshot callback, its failure path or onDestroy dismisses it.
     */
    private static ProgressDialog progressDialog;
    private me.elrania.app.im.activity.baidumap.PoiAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MapView mapView;
    private BaiduMap baiduMap;
    private com.baidu.location.LocationClient locationClient;
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    /**
     * A map POI the user tapped, held until the reverse-geocode reply puts it at the head of the
     * list, then reset to null.
     */
    private PoiInfo selectedPoi;
    private Marker marker;
    /**
     * The point being shown, or the initial center, in Baidu's frame after the conversion in
     * onCreate; navigation to Gaode or Google converts it back.
     */
    private double latitude, longitude;
    /**
     * Nonzero only when the activity was opened to show an existing location; selection mode sets
     * it to 18.
     */
    private float zoomLevel;
    /**
     * address is refreshed from every location fix, so it holds the device's current address, not
     * the address of the shown point.
     */
    private String srcAddr, address, srcAddrDetail;
    /**
     * Latest nonempty nearby-search results, which showPois appends after the geocoder's POIs.
     */
    private List<PoiInfo> poiList;
    private ImageView dingImage;

    private LocationReceiver locationReceiver = new LocationReceiver();

    /**
     * Lets only the first fix center the map or compute the distance; later fixes just move the
     * location dot.
     */
    private boolean firstLocation = true;
    private boolean showingExisting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialized before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        Intent intent = getIntent();

        // Missing extras fall back to 0, so a bare intent ends up in selection mode; any exception
        // is only logged and leaves the fields at their defaults.
        try {
            double latitude = intent.getDoubleExtra("Latitude", 0);
            double longitude = intent.getDoubleExtra("Longitude", 0);
            // point[0] is latitude and point[1] longitude, both converted into Baidu's frame.
            double[] point = CoordinateConverter.toBaidu(latitude, longitude);
            this.latitude = point[0];
            this.longitude = point[1];

            // Read as an int; captureSnapshot writes the zoom truncated to int, so a sent location
            // with zoom 17.8 comes back as 17 and reopens in show mode.
            zoomLevel = intent.getIntExtra("ZoomLevel", 0);

            srcAddr = intent.getStringExtra("srcAddr");
            srcAddrDetail = intent.getStringExtra("srcAddrDetail");
        } catch (Exception e) {
            Log.d("MainActivity", "e:" + e);
        }
        if (zoomLevel != 0) {
            // Set before initLocationMenu so that moveToLocation skips the bounce of dingImage,
            // which only initMapListeners looks up.
            showingExisting = true;
            setContentView(R.layout.activity_baidumapshow);
            initMap();
            baiduMap.setMyLocationEnabled(true);
            initLocationMenu();
            LatLng point = new LatLng(latitude, longitude);
            moveToLocation(point);
            // Applies the sent zoom level as well, which the plain move in moveToLocation does
            // not.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(zoomLevel);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else {
            zoomLevel = 18;
            setContentView(R.layout.activity_baidumapsel);
            initMap();
            baiduMap.setMyLocationEnabled(true);
            // Creates geoCoder, which the first location fix in this mode uses for its reverse
            // geocode.
            initMapListeners();
        }
        // Runs in both modes: show mode needs the first fix for the distance text, selection mode
        // for the first nearby search and centering.
        startLocation();
    }

    /**
     * Shared by both layouts: hides the built-in scale and zoom controls and turns on the indoor,
     * building and traffic layers.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setIndoorEnable(true);
        baiduMap.setBuildingsEnabled(true);
        baiduMap.setTrafficEnabled(true);
    }

    /**
     * Selection mode only: wires POI taps and drag releases to lookups, creates the geocoder whose
     * replies fill the list, then sets up the list and buttons.
     */
    private void initMapListeners() {
        dingImage = (ImageView) findViewById(R.id.ivDing);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Tapping a labelled POI recenters on it and asks for the POIs around its
                // position.
                moveToLocation(mapPoi.getPosition());

                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapPoi.getPosition()));

                // Filled after the request is sent; the reply arrives later through the listener,
                // which puts this entry first. The POI name fills both name and address.
                selectedPoi = new PoiInfo();
                selectedPoi.address = mapPoi.getName();
                selectedPoi.location = mapPoi.getPosition();
                selectedPoi.name = mapPoi.getName();
                selectedPoi.uid = mapPoi.getUid();
                return true;
            }
        });

        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Reads the map center once the finger lifts, then starts both lookups for
                        // that point.
                        LatLng latLng = baiduMap.getMapStatus().target;
                        // The nearby results of the previous point go, so a geocoder reply that
                        // comes before this search's reply shows none of them.
                        poiList = null;
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                        searchNearby(latLng,1000);
                        MarkerAnimator.bounce(dingImage, 0.0f, -1.2f, true);
                        break;
                }
            }
        });

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                Log.d("MainActivity", "geoCodeResult:" + geoCodeResult.getAddress());
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A reply with a POI list is shown, with any pending tapped POI in front; a reply
                // without one drops the pending POI and empties the list.
                if(result.getPoiList()!=null) {
                    List<PoiInfo> poiInfos = result.getPoiList();
                    if (poiInfos != null) {
                        if (selectedPoi != null) {
                            poiInfos.add(0 ,selectedPoi);
                            selectedPoi = null;
                        }
                        showPois(poiInfos);
                    }
                }else
                {
                    selectedPoi = null;
                    adapter.clearPoiList();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        initRecycler();
        initButtons();

    }

    /**
     * Builds the POI list and the my-location button of selection mode.
     */
    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new me.elrania.app.im.activity.baidumap.PoiAdapter();
        adapter.setItemListener(new me.elrania.app.im.activity.baidumap.PoiAdapter.PoiItemListener() {
            @Override
            public void onItemClick(PoiInfo poiInfo, int pos) {
                // Removes map overlays, then centers on the tapped row's location.
                baiduMap.clear();
                LatLng point = poiInfo.location;
                moveToLocation(point);
            }
        });
        findViewById(R.id.moveToCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Centers on the last fix at zoom 18 and reverse-geocodes it; no nearby search
                    // starts here. Any exception is only logged and the map stays where it was.
                    LatLng myPosition = new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(myPosition).zoom(18);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(myPosition));
                    MarkerAnimator.bounce(dingImage, 0.0f, -1.2f, true);
                } catch (Exception e) {
                    Log.d("MainActivity", "e:" + e);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Back closes without a result; send starts the snapshot that produces the result.
     */
    private void initButtons() {
        LinearLayout title_bt = (LinearLayout)findViewById(R.id.v_back);
        title_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.sendbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelable with back but not by touching outside; captureSnapshot dismisses it
                // when the work ends.
                progressDialog = new ProgressDialog(BaiduMapActivity.this);
                String saveing = getResources().getString(R.string.saveing);
                progressDialog.setMessage(saveing);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.show();
                captureSnapshot();
            }
        });
    }

    /**
     * Runs asynchronously: the callback builds the result extras, composes the image, saves it,
     * then closes the activity with RESULT_OK.
     */
    private void captureSnapshot() {
        mapView.getMap().snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                try {
                    LatLng point = baiduMap.getMapStatus().target;
                    // Converts the map center back out of Baidu's frame, the inverse of onCreate;
                    // points[0] is latitude, points[1] longitude.
                    double[] points = CoordinateConverter.fromBaidu(point.latitude, point.longitude);
                    Bundle extras = new Bundle();
                    // Truncates the zoom, so 18.6 is sent as 18.
                    extras.putInt("ZoomLevel", (int) baiduMap.getMapStatus().zoom);
                    extras.putDouble("Longitude", points[1]);
                    extras.putDouble("Latitude", points[0]);

                    // Name and address of the row the adapter reports as selected; with none, both
                    // extras are left out of the result.
                    PoiInfo info = adapter.getSelectedPoi();
                    if (info != null) {
                        extras.putString("srcAddrDetail", info.address);
                        extras.putString("srcAddr", info.name);
                    }

                    Bitmap mapBitmap = bitmap;
                    // The pin drawable is drawn over the map snapshot, then the whole image is
                    // scaled to the chat location image width.
                    Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ding);

                    Bitmap drawBitmap = BitmapUtil.overlay(mapBitmap, overlayBitmap);

                    int bestWidth = (int) BaiduMapActivity.this.getResources().getDimension(R.dimen.Chat_Location_Img_Width);

                    drawBitmap = BitmapUtil.scaleToWidth(drawBitmap, bestWidth);
                    // The image travels as a temp file path under map_bitmap, not as bitmap data
                    // in the intent.
                    String name = TempFileUtil.newTempFilePath();
                    BitmapUtil.saveToFile(drawBitmap, name);
                    extras.putString("map_bitmap", name);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Intent result = new Intent();
                    result.putExtras(extras);
                    setResult(RESULT_OK, result);
                    finish();
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                    Toast.makeText(BaiduMapActivity.this, getString(R.string.sendPositionError), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Show mode only: shows the sent address, marks and centers the point, and wires the
     * my-location and navigation controls.
     */
    private void initLocationMenu() {
        initBackButton();
        ((TextView) findViewById(R.id.addr)).setText(srcAddr);
        LatLng point = new LatLng(latitude, longitude);
        moveToLocation(point);
        updateMarker(point);
        findViewById(R.id.moveToCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Centers on the last fix at the sent zoom level; any exception is only
                    // logged.
                    LatLng myPosition = new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(myPosition).zoom(zoomLevel);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                } catch (Exception e) {
                    Log.d("MainActivity", "e:" + e);
                }
            }
        });
        View gotoView = findViewById(R.id.laygo);
        gotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain click opens the context menu built below, listing only the map apps that
                // are installed.
                v.showContextMenu();
            }
        });
        // Map app codes: 0 = Baidu, 1 = Google, 2 = Gaode
        gotoView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                boolean hasMenu = false;
                if (MapAppNavigator.isMapAppInstalled(getBaseContext(), 0)) {
                    menu.add(getString(R.string.baidumap)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Baidu's own app gets the point in Baidu's frame as stored; the other
                            // two get it converted back.
                            MapAppNavigator.navigate(BaiduMapActivity.this, 0, latitude, longitude, address, srcAddr);
                            return true;
                        }
                    });
                    hasMenu = true;
                }
                if (MapAppNavigator.isMapAppInstalled(getBaseContext(), 2)) {
                    menu.add(getString(R.string.gaodemap)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            double[] points = CoordinateConverter.fromBaidu(latitude, longitude);
                            MapAppNavigator.navigate(BaiduMapActivity.this, 2, points[0], points[1], address, srcAddr);
                            return true;
                        }
                    });
                    hasMenu = true;
                }
                if (MapAppNavigator.isMapAppInstalled(getBaseContext(), 1)) {
                    menu.add(getString(R.string.googlemap)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            double[] points = CoordinateConverter.fromBaidu(latitude, longitude);
                            MapAppNavigator.navigate(BaiduMapActivity.this, 1, points[0], points[1], address, srcAddr);
                            return true;
                        }
                    });
                    hasMenu = true;
                }
                // With no supported app installed, a toast is shown and the store page of the
                // Baidu map app is opened; if nothing can open it, the exception is only printed.
                if (!hasMenu) {
                    Toast.makeText(BaiduMapActivity.this, getString(R.string.notMapApp), Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initBackButton() {
        LinearLayout title_bt = (LinearLayout)findViewById(R.id.v_back);
        title_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    /**
     * Requests Baidu-frame (bd09ll) fixes in high-accuracy mode every 5000 ms, with address, POI
     * list and description, all delivered to locationReceiver. The PoiSearch used by searchNearby
     * is created here too, after the client starts.
     */
    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedLocationDescribe(true);
        locationClient.setLocOption(option);
        locationClient.start();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Adds the pin drawable as an overlay at point when no Marker is held, or moves the held one;
     * does nothing before initMap.
     */
    private void updateMarker(LatLng point) {
        if (baiduMap != null) {
            if (marker == null) {
                BitmapDescriptor desc = BitmapDescriptorFactory.fromResource(R.drawable.ding);
                MarkerOptions options = new MarkerOptions().position(point).icon(desc);
                baiduMap.addOverlay(options);
            } else {
                marker.setPosition(point);
            }
        }
    }

    /**
     * Pans without changing zoom; in selection mode the center pin bounces to show the new spot.
     */
    private void moveToLocation(LatLng point) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
        baiduMap.animateMapStatus(update);
        if (!showingExisting) {
            MarkerAnimator.bounce(dingImage, 0.0f, -1.2f, true);
        }
    }

    /**
     * Sends the request from a new thread; the reply arrives in onGetPoiResult. A radius of 0
     * falls back to 1000 meters; up to 20 results for the fixed keyword, nearest first.
     */
    private void searchNearby(LatLng latLng, int radius) {
        new Thread() {
            @Override
            public void run() {
                PoiNearbySearchOption option = new PoiNearbySearchOption();
                option.keyword("小区");
                option.sortType(PoiSortType.distance_from_near_to_far);
                option.location(latLng);
                if (radius != 0) {
                    option.radius(radius);
                } else {
                    option.radius(1000);
                }
                option.pageCapacity(20);
                poiSearch.searchNearby(option);
            }
        }.start();
    }

    /**
     * pois is changed in place: poiList is appended, giving tapped POI, geocoder POIs, then nearby
     * results, so 1 + 10 + 20 makes 31 rows, scrolled back to the top.
     */
    private void showPois(List<PoiInfo> pois) {
        if (poiList != null) {
            pois.addAll(poiList);
        }
        adapter.setPoiList(pois);
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(0);
    }

    /**
     * An empty or null result leaves poiList as it is: empty after a drag, else the last results
     * found.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result != null && result.getAllPoi() != null && result.getAllPoi().size() > 0) {
            poiList = result.getAllPoi();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult detailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Receives every periodic fix; each one moves the location dot and refreshes address, and the
     * first one also starts the mode's one-time work.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Accuracy comes from the fix radius; the direction is fixed at 100.
            MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(data);
            address = location.getAddrStr();
            LatLng myPosition = new LatLng(location.getLatitude(), location.getLongitude());
            if (firstLocation) {
                firstLocation = false;
                if (showingExisting) {
                    // Both points are in Baidu's frame; getDistance takes longitude before
                    // latitude. The result is cut to whole meters, so 152.9 shows as 152m.
                    double dis = MapAppNavigator.getDistance(longitude, latitude, myPosition.longitude, myPosition.latitude);
                    ((TextView) findViewById(R.id.tv_distance)).setText(getString(R.string.distance)
                            + (int) dis + "m");
                } else {
                    // Selection mode: first nearby search, center at zoom 18, and reverse geocode
                    // of the device's position, which together fill the list.
                    searchNearby(myPosition,1000);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(myPosition).zoom(18);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(myPosition));
                }
            }
        }
    }


    @Override
    protected void onPause() {
        // Forwards the pause to the MapView, as the Baidu SDK requires of the host activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Forwards the resume to the MapView, matching onPause.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // geoCoder is null in show mode, hence its check; the location client is stopped before
        // the map is released, and the listener is unregistered last.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        baiduMap = null;
        mapView.onDestroy();
        mapView = null;
        marker = null;
        poiSearch.destroy();
        poiList = null;
        locationClient.unRegisterLocationListener(locationReceiver);
        super.onDestroy();
    }
}
