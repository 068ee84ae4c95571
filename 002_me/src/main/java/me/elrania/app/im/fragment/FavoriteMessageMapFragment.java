/*
 * Shows a stored location message as a small map picture and opens a full map screen when it is
 * tapped. onCreateView copies the argument Bundle into the coordinate and sender fields, inflates
 * the ImageView and hands it to showImage, which sets the picture and the click handler. A tap
 * goes through showLocationFor to showLocation, which needs location permission, an OK from the
 * GPS check and a usable Google map before it starts DTGoogleMapActivity with the saved fields.
 * The fields must be filled by onCreateView before any tap reads them.
 */
package me.elrania.app.im.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.DTGoogleMapActivity;
import me.elrania.app.im.bitmap.BitmapCache;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.GlobalForImage;
import me.elrania.app.im.util.MapUtil;
import me.elrania.app.im.util.ToolsForLocation;
import me.elrania.app.permission.PermissionHelper.PermissionCallback;
import me.elrania.app.permission.PermissionHelper.PermissionResult;

public class FavoriteMessageMapFragment extends Fragment {
    /**
     * Keys the caller uses in the arguments Bundle that onCreateView reads.
     */
    public static final String LATITUDE_KEY = "Latitude";
    public static final String LONGITUDE_KEY = "Longitude";
    public static final String ZOOMLEVEL_KEY = "ZoomLevel";
    public static final String SENTSELF_KEY = "SentBySelf";
    public static final String LOCATION_NAME = "LocationName";
    public static final String THROUGHFARE = "Thoroughfare";
    public static final String IMAGE_PATH_KEY = "ImagePath";

    /**
     * Filled once in onCreateView and read later by showLocation when the map screen is built.
     */
    private double latitude;
    private double longitude;
    private int zoomLevel;
    private boolean isSentBySelf;


    /**
     * Offers to open the Play services store page when Google maps cannot be used. It is tied to
     * the app's current activity rather than this fragment's host.
     */
    private void showGooglePlayServiceNotIntalledAlert() {
        if (DTApplication.getInstance().getCurrentActivity() == null)
            return;
        Context context = DTApplication.getInstance().getCurrentActivity();
        // No dialog is shown while the app is in the background or there is no current activity.
        if (DTApplication.getInstance().isAppInBackground() || context == null) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(context,
                context.getResources().getString(R.string.info),
                context.getResources().getString(R.string.google_play_service_not_installed),
                null,
                context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_VIEW on the store address lets the system choose the app that
                        // opens it.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
                        startActivity(intent);
                    }
                },
                context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Decodes the image at imagePath scaled to the small map size, so the list never holds a
     * full-size bitmap.
     */
    private void showImage(ImageView imageView, String imagePath) {
        Bitmap mapImage = BitmapCache.getInstance().getZoomBitmapFromPath(
                imagePath,
                GlobalForImage.MapSmallBitmapWidth,
                GlobalForImage.MapSmallBitmapHeight,
                true);
        // A null result, such as a missing or unreadable file, falls back to the bundled map
        // drawable. The tap still works either way.
        if (mapImage != null) {
            imageView.setImageBitmap(mapImage);
        } else {
            imageView.setImageResource(R.drawable.img_map);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationFor(FavoriteMessageMapFragment.this);
            }
        });
    }

    /**
     * A static entry point that the click listener and the permission callback both use to reach
     * the private showLocation.
     */
    public static void showLocationFor(FavoriteMessageMapFragment fragment){
        fragment.showLocation();
    }
    private void showLocation() {
        boolean locationPermissionChecked = false;
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            // If both location permissions are already granted this returns true and the flow
            // continues at once. Otherwise it returns false, and onSuccess re-enters showLocation
            // after the user grants them.
            locationPermissionChecked = activity.runWithPermission("msg_chat", true,
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                    new PermissionCallback() {
                @Override
                public void onSuccess(PermissionResult result) {
                    showLocationFor(FavoriteMessageMapFragment.this);
                }

                @Override
                public void onFail(PermissionResult result, boolean onceNotAsk) {
                }
            });
            // Without permission this call ends here. Only the callback can continue the flow.
            if (!locationPermissionChecked) {
                return;
            } else {
                // Nothing is launched unless this check returns true.
                boolean isOpenGPSOrSettings = ToolsForLocation.OpenGPSOrSettings(getActivity());
                if (isOpenGPSOrSettings) {
                    Intent intent = null;
                    // In the China version the intent stays null, so the null check below ends the
                    // call without a map.
                    if (DtAppInfo.getInstance().isChinaVersion()) {
                        // The China version has no map to show
                        intent = null;
                    } else {
                        // When Google maps are not usable, the Play services alert replaces the
                        // map screen.
                        if (!MapUtil.canUsingGoogleMap()) {
                            showGooglePlayServiceNotIntalledAlert();
                            return;
                        } else {
                            intent = new Intent(getActivity(), DTGoogleMapActivity.class);
                        }
                    }

                    if (intent == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The sender flag picks the direction mode. A message sent by this user gets
                    // IsDirectionForMe, any other gets IsDirectionForOther.
                    if (isSentBySelf) {
                        bundle.putInt("isDirection", DTGoogleMapActivity.IsDirectionForMe);
                    } else {
                        bundle.putInt("isDirection", DTGoogleMapActivity.IsDirectionForOther);
                    }
                    // The map activity reads coordinates under "dLong"/"dLat", not the argument
                    // keys above. Only the zoom level reuses its argument key.
                    bundle.putDouble("dLong", longitude);
                    bundle.putDouble("dLat", latitude);
                    bundle.putInt(ZOOMLEVEL_KEY,zoomLevel);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }

        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads every field from the arguments on each view creation, so showLocation always uses
        // the values the fragment was created with.
        Bundle args = getArguments();
        latitude = args.getDouble(LATITUDE_KEY);
        longitude = args.getDouble(LONGITUDE_KEY);
        zoomLevel = args.getInt(ZOOMLEVEL_KEY);
        isSentBySelf = args.getBoolean(SENTSELF_KEY);
        String imagePath = args.getString(IMAGE_PATH_KEY);
        // The layout's root is cast straight to ImageView, so it must be an ImageView.
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_favorite_message_map,container,false);
        showImage(view,imagePath);
        return view;
    }
}
