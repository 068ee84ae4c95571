/*
 * Receives FCM callbacks and passes the work to the app's main thread once the app core has
 * loaded. A new token is recorded, reported to the app-events logger and pushed through
 * PushManager. The data of an incoming message is handed to FCMHandlePushMessage.
 */
package me.elrania.app.im.push.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.push.PushManager;
import me.elrania.app.im.push.parse.FCMHandlePushMessage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM";
    @Override
    public void onCreate() {
        super.onCreate();
        TZLog.i(TAG, "On create MyFirebaseMessagingService ");
    }

    @Override
    public void onNewToken(final String token) {
        // Deferred until core has loaded, because the local info and PushManager used below depend
        // on it.
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                DTMoreLocalInfo.getInstance().setPushToken(token);
                TZLog.i(TAG, "Refreshed token: " + token);
                AppEventsLogger.setPushNotificationsRegistrationId(token);
                if (!TextUtils.isEmpty(token)) {
                    // Fires for every non-empty token; an empty one is still stored and registered
                    // below.
                    EventTracker.getInstance().logEvent("push", "refresh_token_when_token_is_not_null", null, 0L);
                }
                // Clearing the flag first makes registertoken send even when the token equals the
                // last one sent.
                PushManager.getInstance().clearRegisteredInfo();
                // registertoken reads the token through the FCM client's static id, not from the
                // value stored above.
                PushManager.getInstance().registertoken();
            }
        });
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        try {
            TZLog.i(TAG, "onMessageReceived from: " + remoteMessage.getFrom()+ " type: " + remoteMessage.getMessageType() + " priority: " + remoteMessage.getPriority());
            // Only messages with a data map are handled, and the handling is posted to run after
            // core loads.
            if (remoteMessage.getData() != null) {
                DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final Context context = DTApplication.getInstance().getApplicationContext();
                        // A new handler is created for each message; it uses the application
                        // context, not this service.
                        new FCMHandlePushMessage(context,remoteMessage.getData()).handlePushMessage();
                    }
                });
            }
        } catch (Exception e) {
            TZLog.e(TAG, "Exception " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        TZLog.i(TAG, "On start MyFirebaseMessagingService ");
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
