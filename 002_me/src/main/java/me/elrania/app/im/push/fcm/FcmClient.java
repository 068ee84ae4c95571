/*
 * Gets an FCM token for PushManager and keeps it both in a static field and in the "gcm"
 * preferences store, saved together with the app version. tryRegister first runs the Play services
 * check, which logs result-code changes and returns whether to go on. It then reloads the stored
 * id; a missing id, or one saved under another app version, starts a new token request. If the
 * device is offline, it registers a receiver and waits for the app-connected broadcast, which
 * starts the request. The success listener stores the token, drops the receiver and calls
 * PushManager.registertoken, which reads the token back through getPushToken. mIsRegistering keeps
 * a second request from starting until a listener clears it.
 */
package me.elrania.app.im.push.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.push.IClient;
import me.elrania.app.im.push.PushManager;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.connect.NetworkStatus;

import me.elrania.app.im.tracker.EventTracker;

public class FcmClient implements IClient{
    private static final String TAG = "FCM";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String SP_GMS_RESULT_CODE = "gmc_result_code";
    /**
     * Marks "no stored result" when reading and "check threw" when checking.
     */
    private int INVALID_RESULT_CODE = -100;
    /*** SharePreferences ***/
    public static final String SP_GCM = "Gcm";
    /**
     * Static, so every instance shares one token. tryRegister overwrites it with the stored id,
     * and the success listener overwrites it with the new token.
     */
    private static String mRegid;
    
    private Context mContext;
    /**
     * Cleared only by the success or failure listener, so it stays set while a request waits for
     * the network.
     */
    private boolean mIsRegistering;
    /**
     * Non-null while a reconnect receiver is held; it also keeps that receiver from being
     * registered twice.
     */
    private BroadcastReceiver mReceiver;

    public FcmClient(Context context) {
        this.mContext = context;
        this.mIsRegistering = false;
    }

    public static String getRegid() {
        return mRegid;
    }

    public static void setRegid(String regid) {
        FcmClient.mRegid = regid;
    }

    /**
     * Returns true on success, and also when Play services needs an update or is updating, so
     * registration is still tried in those cases.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result;
        try {
            result = googleAPI.isGooglePlayServicesAvailable(DTApplication.getInstance());
        } catch (Throwable e) {
            result = INVALID_RESULT_CODE;
        }
        int oldResult = getGMSResultId();
        // Example: stored 0 and now 2 gives the event value "0-->2"; with nothing stored the read
        // gives -100 and no event is sent.
        if (result != oldResult) {
            // no event when no earlier result was stored
            if (oldResult != INVALID_RESULT_CODE) {
                String resultValue = oldResult + "-->" + result;
                EventTracker.getInstance().trackEvent("fcm", "fcm_result_code_changed", resultValue, 0L);
            }
        }
        // Stored on every call, so the next comparison is against this result.
        storeGMSResultId(result);
        if (result != ConnectionResult.SUCCESS) {
            // The pushChoosed flag is saved once it is set, so the not-supported event fires only
            // once.
            if (!DTMoreLocalInfo.getInstance().isPushChoosed()) {
                EventTracker.getInstance().trackEvent("push", "device_notsupport_fcm", "" + result, 0L);
                DTMoreLocalInfo.getInstance().setPushChoosed(true);
                SharedPreferenceUtilMoreSettings.savePushChoosed();
            }

            if (result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                return true;
            }
            if (result == ConnectionResult.SERVICE_UPDATING) {
                return true;
            }
            return false;
        }
        return true;
    }

    private int getGMSResultId() {
        // Reads the "Gcm" store; the result-code key lives there, not in the "gcm" store used for
        // the id.
        return (int) SPUtils.get( "Gcm", SP_GMS_RESULT_CODE, INVALID_RESULT_CODE);

    }

    private SharedPreferences getGcmPreferences(Context context) {
        return SPUtils.getSharedPreferences( "gcm");
    }

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        if( null == prefs ) {
            TZLog.i(TAG, "prefs not found.");
            return "";
        }
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            TZLog.i(TAG, "Registration not found.");
            return "";
        }
        // The Integer.MIN_VALUE default means an id saved with no version counts as stale.
        // Example: an id saved under version 41 is returned as "" when running version 42, which
        // forces a new request.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = DtUtil.getAppVersion();
        if (registeredVersion != currentVersion) {
            TZLog.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    private void registerInBackground() {

        // Both listeners run later, when the task completes, so this method returns before the
        // token is known.
        FirebaseInstanceId.getInstance().getInstanceId().
                addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String refreshedToken = instanceIdResult.getToken();
                        TZLog.i(TAG, refreshedToken);

                        // The token is set and saved before the empty check, so an empty result
                        // also overwrites the stored id.
                        setRegid(refreshedToken);
                        saveRegistrationId(FcmClient.this, getContext(FcmClient.this), refreshedToken);
                        TZLog.i(TAG, "registerInBackground FCM OnSuccessListener get regid = " + getRegid());
                        String regid = getRegid();
                        if ( null == regid || "".equals(regid)) {
                            // A reconnect receiver is subscribed only when the device is offline.
                            final Boolean netReach = DTApplication.getInstance().getNetworkMonitor().getNetworkStatus().equals(NetworkStatus.NotReachable);
                            if(netReach){
                                TZLog.i(TAG, "registerInBackground FCM OnSuccessListener new token is not avalible");
                                subscribeNetworkEvent(FcmClient.this);
                            }
                        } else {
                            unsubscribeNetworkEvent(FcmClient.this);
                            // Stores the raw token in local info; registertoken then reads the
                            // static id through getPushToken and adds the postfix.
                            DTMoreLocalInfo.getInstance().setPushToken(getRegid());
                            SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(DTApplication.getInstance());
                            PushManager.getInstance().registertoken();
                        }
                        // Cleared on both success and failure so that a later tryRegister can
                        // start another request.
                        setRegistering(FcmClient.this, false);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                TZLog.i(TAG, "registerInBackground FCM OnFailureListener " + e.getMessage());
                e.printStackTrace();
                setRegistering(FcmClient.this, false);
            }
        });
    }

    private void storeGMSResultId(int gmsResultId) {
        SPUtils.put( "Gcm", SP_GMS_RESULT_CODE,  gmsResultId);
    }

    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = DtUtil.getAppVersion();
        TZLog.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // apply() writes in the background, so the id may not yet be on disk when this returns.
        editor.apply();
    }

    private void subscribeNetworkBecomeReachableEvent() {
        // Keeps this method idempotent: a second call while a receiver is held does nothing.
        if (mReceiver != null) {
            return;
        }
        TZLog.i(TAG, "subscribeNetworkBecomeReachableEvent");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TZLog.d(TAG, "onReceiver action = " + intent.getAction());
                // Calls registerInBackground directly, skipping the Play services and stored-id
                // checks in tryRegister.
                if (intent.getAction().equals(BroadcastAction.APP_CONNECTED_WITH_SERVER)) {
                   startRegisterInBackground(FcmClient.this);
                }
            }
        };
        Android13ToolsKt.registerReceiver(mContext, mReceiver, new IntentFilter(BroadcastAction.APP_CONNECTED_WITH_SERVER));
    }

    private void unscribeNetworkBecomeReachableEvent() {
        TZLog.i(TAG, "unscribeNetworkBecomeReachableEvent mReciever = " + mReceiver);

        if (mReceiver != null) {
            try {
                // Any exception from unregistering is ignored, and the field is still cleared so a
                // new receiver can be registered later.
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {

            }
            mReceiver = null;
        }
    }
    @Override
    public String getPushToken() {
        return getRegid();
    }

    @Override
    public void tryRegister() {
        TZLog.i(TAG, "start register FCM ");
        if (checkPlayServices()) {
            // Replaces the in-memory token with the stored one. The value is empty when the stored
            // one is missing or was saved under another app version.
            mRegid = getRegistrationId(mContext);

            if (mRegid.isEmpty()) {
                if (mIsRegistering) {
                    TZLog.i(TAG, "FCM is registering returned");
                    return;
                }
                mIsRegistering = true;

                // Clearing the registered flag makes sure the new token is sent once it arrives.
                if (PushManager.getInstance().isPushTokenRegistered()) {
                    PushManager.getInstance().clearRegisteredInfo();
                }

                try {
                    // A NullPointerException from this lookup is caught, and the request then goes
                    // ahead as if the device were online.
                    boolean netNotReach = DTApplication.getInstance().getNetworkMonitor().getNetworkStatus().equals(NetworkStatus.NotReachable);
                    if (netNotReach) {
                        // Returns with mIsRegistering still true; the request started later by the
                        // receiver clears it.
                        subscribeNetworkBecomeReachableEvent();
                        return;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                registerInBackground();
            } else {
                TZLog.i(TAG, "get register token from SP : " + mRegid);
            }
        } else {
            TZLog.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Static helpers give the listener and receiver callbacks above access to the client's private
     * members.
     */
    public static void setRegistering(FcmClient fcmClient, boolean b) {
        fcmClient.mIsRegistering = b;
    }
    public static Context getContext(FcmClient fcmClient) {
        return fcmClient.mContext;
    }

    public static void subscribeNetworkEvent(FcmClient fcmClient) {
        fcmClient.subscribeNetworkBecomeReachableEvent();
    }
    public static void unsubscribeNetworkEvent(FcmClient fcmClient) {
        fcmClient.unscribeNetworkBecomeReachableEvent();
    }


    public static void startRegisterInBackground(FcmClient fcmClient) {
        fcmClient.registerInBackground();
    }
    public static void saveRegistrationId(FcmClient fcmClient,Context context, String token) {
        fcmClient.storeRegistrationId(context,token);
    }



}
