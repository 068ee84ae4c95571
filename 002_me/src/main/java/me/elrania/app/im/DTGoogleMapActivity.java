/*
 * Map screen whose mode, taken from the intent, decides what it shows: the device position, a
 * fixed destination, or a destination with an optional route from the device position. onCreate
 * reads mode, destination and zoom from the extras and binds the MapView, and each lifecycle
 * callback forwards to that view. A location client is created only for the current and direction
 * modes; it connects on resume and disconnects on pause. The choose button starts ThumbnailTask,
 * and returnMapResult, reached through the static accessors, hands coordinates, zoom and bitmap
 * back as the activity result. The direction button toggles a DirectionTask route on and off.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.util.AppGlobals;
import me.elrania.app.im.util.BitmapUtil;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class DTGoogleMapActivity extends DTActivity implements OnClickListener, 
	ConnectionCallbacks, OnConnectionFailedListener, LocationListener {
	private MapView mapView;
    /**
     * Null when the map cannot be obtained, in which case onCreate finishes the activity.
     */
    GoogleMap googleMap;
    /**
     * Read by returnMapResult for the centre and zoom it returns, so it must be set before a
     * thumbnail result arrives.
     */
    CameraPosition cameraPosition;
    
    /**
     * Stays null in MODE_VIEW, so onResume and onPause skip connecting.
     */
    private LocationClient locationClient;
    /**
     * Holds the first fix from onLocationChanged, which ignores later ones. onConnected overwrites
     * it with the last known location on every connect.
     */
    private Location currentLocation;
    /**
     * Taken from the extras; these default to 0.0 when the keys are missing.
     */
    private double destLongitude;
    private double destLatitude;
    private LinearLayout chooseLayout;
    private LinearLayout directionLayout;
    private Button directionButton;
    /**
     * Shared by every instance, it requests high-accuracy updates every 5 * 1000 = 5000 ms.
     */
    private static final LocationRequest locationRequest = LocationRequest.create().setInterval(5 * 1000)
            .setFastestInterval(16)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    
    Resources resources;
    private LinearLayout cancelLayout;
    
    Handler handler = new Handler();
    
    // 0: just show current location; 1: just display another location, no need choose; 2: direction
    public static int MODE_CURRENT = 0;
    public static int MODE_VIEW = 1;
    public static int MODE_DIRECTION = 2; 
    
    private int directionState = 1; // 1: direction not shown, 2: direction shown
    
    // which mode called this activity?
    int mode = DTGoogleMapActivity.MODE_CURRENT;
    /**
     * Replaced by getInt("ZoomLevel") whenever extras exist, which yields 0 if that key is
     * missing.
     */
    int zoomLevel = 15;
    
    // Static accessors used by the helper task and listener classes.
    static Bitmap accessCompositeBitmaps(DTGoogleMapActivity activity, Bitmap bitmap1, Bitmap bitmap2) {
        return activity.compositeBitmaps(bitmap1, bitmap2);
    }

    static void accessReturnMapResult(DTGoogleMapActivity activity, Bitmap bitmap) {
        activity.returnMapResult(bitmap);
    }

    static void accessUpdateMarker(DTGoogleMapActivity activity, LatLng latLng) {
        activity.updateMarker(latLng);
    }

    static void accessMoveCamera(DTGoogleMapActivity activity, LatLng toLatLng, float ZoomLevel) {
        activity.moveCamera(toLatLng, ZoomLevel);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate applies the locale before setContentView, so the layout inflates with
		// the chosen language.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_google_map);
		this.resources = getResources();
		
        cancelLayout = (LinearLayout) findViewById(R.id.location_cancel);        
        chooseLayout = (LinearLayout) findViewById(R.id.location_choose);        
        directionLayout = (LinearLayout) findViewById(R.id.location_direction);
        directionButton = (Button) findViewById(R.id.location_direction_btn);
        
        // A failure is only logged; the getMap null check below decides whether the screen can
        // continue.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            DTLog.e("DTGoogleMapActivity", "Goolge play service not available");
            e.printStackTrace();
        }
        
        Bundle mBundle = getIntent().getExtras();
        if(mBundle != null)
        {
            // The mode travels under the key "isDirection"; a missing key gives 0, which is
            // MODE_CURRENT.
            mode = mBundle.getInt("isDirection");
            destLongitude = mBundle.getDouble("dLong");
            destLatitude  = mBundle.getDouble("dLat");
            zoomLevel = mBundle.getInt("ZoomLevel");
            DTLog.i("DTGoogleMapActivity", "...isDirection =" + mode + ",mDestinationLong="+ destLongitude + ",mDestinationLat="+destLatitude + "mZoomLevel=" + zoomLevel);
        }
        
        // Gets the MapView from the XML layout and creates it
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get the saved state before getMap is called in initMap.
        mapView.onCreate(savedInstanceState);
        
        initMap();
        // Without a map nothing below can work, so the activity finishes and returns before adding
        // listeners.
        if (googleMap == null) {
            finish();
            return;
        }
        
        // Only these modes need the device position, so MODE_VIEW never creates a client.
        if(mode == MODE_CURRENT || mode == MODE_DIRECTION) {
        	initLocationClient();
        }
        
        googleMap.setOnCameraChangeListener(new CameraChangeListener(this));
        
        setListener();
	}
	
	/**
	 * Moves the camera to the specified position.
	 * @param toLatLng target position
	 * @param ZoomLevel zoom level
	 */
	private void moveCamera(LatLng toLatLng, float ZoomLevel)
	{
		// The camera is animated rather than moved instantly, with bearing 0 and a 30-degree tilt;
		// the int zoomLevel callers pass is widened to float.
		double longitude = toLatLng.longitude;
		double latitude = toLatLng.latitude;
				
		CameraPosition cameraPosition = new CameraPosition.Builder()
        .target(new LatLng(latitude, longitude))      // Sets the center of the map to location user
        .zoom(ZoomLevel)					// Sets the zoom
        .bearing(0) 						// Sets the orientation of the camera to north
        .tilt(30)							// Sets the tilt of the camera to 30 degrees
        .build();							// Creates a CameraPosition from the builder
		
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	}
	
	/**
	 * A single marker is reused. toggleDirection resets it to null after clearing the map, so the
	 * next updateMarker adds a new marker instead of moving a removed one.
	 */
	private Marker marker = null;
	private void updateMarker(LatLng latLng) {
		if(marker == null)
		{
			marker = googleMap.addMarker(new MarkerOptions()
	        .position(latLng)
	        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker)));
		}
		else
		{
			marker.setPosition(latLng);
		}
		
	}
    
    /**
     * The cancel button is always wired. In direction mode the choose row is hidden and the
     * direction row's label follows directionState; view mode only hides choose; current mode
     * shows and wires choose.
     */
    public void setListener() {        
        DTLog.d("DTGoogleMapActivity", "setListener is director for me " + mode);
		cancelLayout.setOnClickListener(this);
		if (this.mode == MODE_DIRECTION) {
			chooseLayout.setVisibility(View.GONE);
			chooseLayout.setEnabled(false);
			directionLayout.setVisibility(View.VISIBLE);
			directionLayout.setOnClickListener(this);
			if (this.directionState == 1) {
				directionButton.setText(resources.getString(R.string.messages_chat_location_direction));
			}else if(this.directionState == 2){
				directionButton.setText(resources.getString(R.string.messages_chat_location_position));
			}
		}else if(mode == MODE_VIEW){
			chooseLayout.setVisibility(View.GONE);
			chooseLayout.setEnabled(false);			
		}else {
			chooseLayout.setVisibility(View.VISIBLE);
			chooseLayout.setOnClickListener(this);
		}		    

    }

	@Override
	protected void onResume() {
	    super.onResume();
	    mapView.onResume();
	    
	    // Connecting on each resume leads to onConnected, which requests updates again.
	    if(locationClient != null)
	    {
	    	locationClient.connect();
	    }
	    
		// Both destination modes re-centre and re-mark the destination on every resume, including
		// returns from the background.
		if(mode == MODE_VIEW)
        {
            moveCamera(new LatLng(destLatitude, destLongitude), zoomLevel);
            updateMarker(new LatLng(destLatitude, destLongitude));
        }
        else if(mode == MODE_DIRECTION)
        {
            moveCamera(new LatLng(destLatitude, destLongitude), zoomLevel);
            updateMarker(new LatLng(destLatitude, destLongitude));
        }	    
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    mapView.onPause();
	    
	    if(locationClient != null)
        {
            locationClient.disconnect();
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    mapView.onSaveInstanceState(outState);
	}
	
	// This code needs to be added to each activity, not just the main activity, that is using the MapView
	@Override
	protected void onDestroy() {
	    super.onDestroy();  // Always call the superclass
	    mapView.onDestroy();
	}
	
	//This code needs to be added to each activity, not just the main activity, that is using the MapView
	@Override
	public void onLowMemory() {
	    super.onLowMemory();  // Always call the superclass
	    mapView.onLowMemory();
	}
	
	/**
	 * Reuses an existing map; getMap can return null, which onCreate checks.
	 */
	private void initMap() {
		if (googleMap == null)
		{
			googleMap = ((MapView)findViewById(R.id.map)).getMap();
		}
	}
	
	/**
	 * Created once with this activity as both connection and failure callback.
	 */
	private void initLocationClient() {
		
        if(locationClient == null)
        {
        	locationClient = new LocationClient(getApplicationContext(), this, this);
        }
	}

	@Override
	public void onLocationChanged(Location location) {
		DTLog.d("DTGoogleMapActivity", "onLocationChanged ");
		
		// Only the first non-null fix is taken, so later updates never move the camera.
		if(currentLocation == null && location != null)
		{
			currentLocation = location;
			if(mode == MODE_CURRENT)
			{
				moveCamera(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), zoomLevel);
				updateMarker(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
			}
		}
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		DTLog.d("DTGoogleMapActivity", "Location service onConnectionFailed ");
		
	}

	@Override
	public void onConnected(Bundle value) {
		DTLog.d("DTGoogleMapActivity", "Location service onConnected ");
		
		// Updates go to this listener. If the last known location is null, currentLocation stays
		// null until onLocationChanged delivers a fix.
		locationClient.requestLocationUpdates(locationRequest, this);
		
		currentLocation = locationClient.getLastLocation();
		
				
		if(currentLocation != null)
		{
		    if(mode == MODE_CURRENT) {
		        moveCamera(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), zoomLevel);
		        updateMarker(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
		    }
		}else{
			DTLog.e("DTGoogleMapActivity", "onConnected location is null");
		}
		
		
	}

	@Override
	public void onDisconnected() {
		DTLog.d("DTGoogleMapActivity", "Location service disconnected ");
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.location_cancel){
			finish();
		} else if(viewId == R.id.location_choose) {
		    sendCurrentLocation();
		    
		} else if( viewId == R.id.location_direction) {
			toggleDirection();
		}
	}
	
	/**
	 * Sends the current location to the message activity
	 */
	private void sendCurrentLocation() {
		// Needs a fix; without one, a toast is shown and no task starts.
		if(currentLocation != null) {
			new ThumbnailTask(this).execute();
		} else {
			Toast.makeText(this, R.string.current_location_not_available, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Toggle the on/off of direction
	 */
	private void toggleDirection() {
	    
		// State 1 becomes 2 only when a fix exists, starting DirectionTask from the current
		// position to the destination. State 2 returns to 1 by clearing every overlay and
		// re-centring on the destination.
		if(directionState == 1) {
		    DTLog.d("DTGoogleMapActivity", "start direciton");
				if(currentLocation != null){
					directionState = 2;
					directionButton.setText(resources.getString(R.string.messages_chat_location_position));
					LatLng fromPosition = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
					LatLng toPosition = new LatLng(destLatitude,destLongitude);
					new DirectionTask(this).execute(fromPosition,toPosition );
				}else{
					Toast.makeText(this, R.string.current_location_not_available, Toast.LENGTH_LONG).show();
				}				
				
			}
			else if (directionState == 2){
				directionState = 1;
				directionButton.setText(resources.getString(R.string.messages_chat_location_direction));
				// clear also removes the marker, hence the reset on the next line.
				googleMap.clear();
				marker = null;
				moveCamera(new LatLng(destLatitude, destLongitude), zoomLevel);
	            updateMarker(new LatLng(destLatitude, destLongitude));
			}
		
	}
		
	/**
	 * Downloads the google map thumbnail
	 * @param longitude
	 * @param lantitude
	 */
	static Bitmap downloadMapThumbnail(double longitude, double lantitude) {
		String urlString = "http://maps.google.com/maps/api/staticmap?center=" + longitude + "," + lantitude + "&zoom=15&size=200x200&sensor=false";
		
		BasicHttpParams httpParameters = new BasicHttpParams();  
		HttpConnectionParams.setConnectionTimeout(httpParameters, AppGlobals.connectionTimeout);  
		
		HttpClient client = new DefaultHttpClient(httpParameters);
    // Create a local instance of HttpGet 
    HttpGet getRequest = new HttpGet(urlString); 
  
    Bitmap map = null;
    InputStream httpResponseStream = null;
    
    try {       
        httpResponseStream = client.execute(getRequest).getEntity().getContent();
        
	    map = BitmapFactory.decodeStream(httpResponseStream);
	    
	    httpResponseStream.close(); 
    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (ClientProtocolException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    } catch (OutOfMemoryError e) {
    	DTLog.e("DTGoogleMapActivity","getGoogleMapThumbnail...OutOfMemoryError...");
        e.printStackTrace();
    } finally {
        if (httpResponseStream != null) {
            try {
                httpResponseStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        client.getConnectionManager().shutdown();
    }
    
    return map;
	}
	
	/**
	 * Composites two bitmaps
	 * @param bitmap1
	 * @param bitmap2
	 * @return the composite bitmap, or null if either bitmap is null
	 */
	private Bitmap compositeBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
		if(bitmap1 == null || bitmap2 == null) {
			return null;
		}
		
		Bitmap result = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
		
		Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, (canvas.getWidth() - bitmap2.getWidth()) / 2,
        		(canvas.getHeight() - bitmap2.getHeight()) / 2, null);
        
		return result;
	}
	
	/**
	 * Returns map info and a thumbnail to the calling activity
	 * @param bitmap
	 */
	private void returnMapResult(Bitmap bitmap) {
		// A null bitmap does nothing and the activity stays open.
		Bitmap imageBitmap = bitmap;
		
		if(imageBitmap != null) {
			double midLat = cameraPosition.target.latitude;
			double midLong = cameraPosition.target.longitude;
			// The cast truncates, e.g. a camera zoom of 15.7 is returned as 15.
			int zoomLevel = (int)cameraPosition.zoom;
			// If bitmap sent back is too large, get thumbnail and send that back.
			float bitmapWidth = getResources().getDimension(R.dimen.Chat_Location_Img_Width);
			try {
				int bitmapSize = (int) bitmapWidth;
				Bundle mapBundle = new Bundle();
				mapBundle.putInt("ZoomLevel", zoomLevel);
				mapBundle.putDouble("Longitude", midLong);
				mapBundle.putDouble("Latitude", midLat);
				// The width limit is the Chat_Location_Img_Width dimension in pixels; only wider
				// bitmaps go through BitmapUtil.scaleBitmap before being put under "map_bitmap".
				if (imageBitmap.getWidth() > bitmapSize) {
					imageBitmap = BitmapUtil.scaleBitmap(imageBitmap,
							bitmapSize);
					mapBundle.putParcelable("map_bitmap", imageBitmap);
				} else {
					mapBundle.putParcelable("map_bitmap", imageBitmap);
				}

				Intent mapIntent = new Intent();
				mapIntent.putExtras(mapBundle);
				setResult(Activity.RESULT_OK, mapIntent);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				DTLog.e("DTGoogleMapActivity","GetCutBitmap...OutOfMemoryError...");
				e.printStackTrace();
			}

			// Runs even when building the result threw, in which case no result was set and the
			// caller receives the default RESULT_CANCELED.
			finish();
		}
	}
}
