package me.elrania.app.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for Android permissions and tells the caller how it went. A screen calls
 * {@link #requestPermissions(Activity, String, boolean, String[], PermissionCallback)} and hands
 * its {@code onRequestPermissionsResult} here; the callback then gets the granted and the denied
 * permissions. A permission that was denied for good can only be granted in the app's settings,
 * which {@link #showPermissionSettingGuide(Context, String)} leads to.
 */
public class PermissionHelper {

    /**
     * Told of every permission result and of every time the settings are opened, with the label
     * of the screen that asked.
     */
    public interface PermissionResultListener {
        void onSettingOpen(String permissionType, String permission);

        void onPermissionResult(String permissionType, String permission, int result);
    }

    /**
     * What was asked for and how it went.
     */
    public static class PermissionResult {
        public final String label;
        public final List<String> granted = new ArrayList<>();
        public final List<String> denied = new ArrayList<>();

        public PermissionResult(String label) {
            this.label = label;
        }

        public boolean isAllGranted() {
            return denied.isEmpty();
        }
    }

    /**
     * Told when the permissions asked for were all granted, or when some were denied
     * ({@code neverAskAgain} when the system won't ask again).
     */
    public abstract static class PermissionCallback {
        public abstract void onSuccess(PermissionResult result);

        public abstract void onFail(PermissionResult result, boolean neverAskAgain);
    }

    /** Another name the code uses for {@link PermissionCallback}. */
    public abstract static class AbstractPermissionCallback extends PermissionCallback {
    }

    private static final PermissionHelper INSTANCE = new PermissionHelper();
    private static final int REQUEST_CODE_BASE = 0x5000;

    private final SparseArray<Object[]> pending = new SparseArray<>();
    private int nextRequest;
    private Application application;
    private PermissionResultListener listener;

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application, PermissionResultListener listener) {
        this.application = application;
        this.listener = listener;
    }

    /**
     * Nothing needs to be set up before the static checks.
     */
    public static void init() {
    }

    // Checks

    public static boolean isNewPermissionModel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** From Android 13 pictures are read with READ_MEDIA_IMAGES instead of the storage permission. */
    public static boolean useMediaImagesPermission() {
        return isAndroid13OrAbove();
    }

    public static boolean useMediaAudioPermission() {
        return isAndroid13OrAbove();
    }

    /** From Android 10 the app's own files need no storage permission. */
    public static boolean isStoragePermissionNotRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean shouldSkipStoragePermission() {
        return isStoragePermissionNotRequired();
    }

    public static boolean shouldSkipStorageWork() {
        return isStoragePermissionNotRequired();
    }

    public static boolean hasStorageAccess() {
        Application app = INSTANCE.application;
        return isStoragePermissionNotRequired()
                || (app != null && !isPermissionDenied(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** On Android 13 and later, recording needs only the microphone permission. */
    public static boolean isOnlyAudioPermissionNeeded() {
        return isAndroid13OrAbove();
    }

    public static boolean isAudioOnlyPermission() {
        return isOnlyAudioPermissionNeeded();
    }

    public boolean hasPermission(Context context, String permission) {
        return !isPermissionDenied(context, permission);
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether any of the permissions is not granted.
     */
    public static boolean hasDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasDeniedPermissions(Context context, String[] permissions) {
        return hasDeniedPermission(context, permissions);
    }

    public static boolean lacksPermissions(Context context, String[] permissions) {
        return hasDeniedPermission(context, permissions);
    }

    /**
     * Denied, and the system won't ask again: it was asked before and the user said no for good.
     */
    public static boolean isPermissionDeniedForever(Activity activity, String permission) {
        return isPermissionDenied(activity, permission) && INSTANCE.wasAsked(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * From Android 12 the user may grant only an approximate location; asking for the precise one
     * is explained first.
     */
    public static boolean needsPreciseLocationGuide(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        for (String permission : permissions) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The permissions among these that are not granted yet, to be explained before asking.
     */
    public List<String> getPermissionsToGuide(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (isPermissionDenied(activity, permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    // Asking

    private boolean wasAsked(Context context, String permission) {
        return context.getSharedPreferences("permission_helper", Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    private void markAsked(Context context, String[] permissions) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("permission_helper", Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
    }

    /**
     * Asks for the permissions not granted yet; the callback is told at once when all are granted.
     * With {@code required}, a permission denied for good leads to the settings.
     */
    public void requestPermissions(Activity activity, String label, boolean required, String[] permissions, PermissionCallback callback) {
        List<String> missing = getPermissionsToGuide(activity, permissions);
        if (missing.isEmpty()) {
            PermissionResult result = new PermissionResult(label);
            for (String permission : permissions) {
                result.granted.add(permission);
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
            return;
        }
        int requestCode;
        synchronized (pending) {
            requestCode = REQUEST_CODE_BASE + (nextRequest++ % 0xff);
            pending.put(requestCode, new Object[]{label, required, callback});
        }
        markAsked(activity, permissions);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Asks for the contacts permissions for the screen labeled {@code label}.
     */
    public void requestPermissions(Activity activity, String label) {
        requestPermissions(activity, label, false,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, null);
    }

    /**
     * A screen hands its permission results here.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Object[] request;
        synchronized (pending) {
            request = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (request == null) {
            return;
        }
        String label = (String) request[0];
        boolean required = (Boolean) request[1];
        PermissionCallback callback = (PermissionCallback) request[2];
        PermissionResult result = new PermissionResult(label);
        boolean neverAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (granted ? result.granted : result.denied).add(permissions[i]);
            if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                neverAskAgain = true;
            }
            if (listener != null) {
                listener.onPermissionResult(label, permissions[i], granted ? 1 : 0);
            }
        }
        if (callback != null) {
            if (result.isAllGranted() && !result.granted.isEmpty()) {
                callback.onSuccess(result);
            } else {
                callback.onFail(result, neverAskAgain);
            }
        }
        if (!result.isAllGranted() && neverAskAgain && required) {
            showPermissionSettingGuide(activity, label);
        }
    }

    // Settings

    /**
     * Explains that the permission is off and offers to open the app's settings.
     */
    public void showPermissionSettingGuide(final Context context, final String label) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            openSettings(context, label);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(me.elrania.app.im.core.R.string.permission_setting_guide)
                .setPositiveButton(me.elrania.app.im.core.R.string.permission_open_settings, (dialog, which) -> openSettings(context, label))
                .setNegativeButton(me.elrania.app.im.core.R.string.cancel, null)
                .show();
    }

    public void showPermissionGuide(Activity activity, String label) {
        showPermissionSettingGuide(activity, label);
    }

    public void goToSettings(Activity activity, String label) {
        openSettings(activity, label);
    }

    public void gotoPermissionSetting(Activity activity, String label) {
        openSettings(activity, label);
    }

    private void openSettings(Context context, String label) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (listener != null) {
            listener.onSettingOpen(label, "");
        }
    }

    /**
     * Whether drawing over other apps is allowed; when it is not, the user is asked to allow it in
     * the settings. True when it was not allowed.
     */
    public boolean checkOverlayPermissionDenied(final Activity activity, String title, String message, String ok, String cancel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()))))
                .setNegativeButton(cancel, null)
                .show();
        return true;
    }

    // Location

    /**
     * Asks for one location fix when the location permission is granted; otherwise asks for it.
     */
    @SuppressLint("MissingPermission")
    public static void startLocationUpdate(Activity activity) {
        if (isPermissionDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            INSTANCE.requestPermissions(activity, "location", false, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, null);
            return;
        }
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, (LocationListener) location -> {
        }, Looper.getMainLooper());
    }
}
