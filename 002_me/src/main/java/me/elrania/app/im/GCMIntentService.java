/*
 * Receives GCM callbacks for the sender id from ActivityRouter, which is passed to the base
 * constructor and returned by getSenderIds. Incoming messages and new registrations are handed to
 * DTApplication.executeInMainthread instead of being processed in the callback. Errors are only
 * logged, and unregistration sends an analytics event carrying the account id.
 */
package me.elrania.app.im;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.config.ActivityRouter;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.push.parse.GCMHandlePushMessage;

public class GCMIntentService extends GCMBaseIntentService {
	
    
    public GCMIntentService(){
        super(ActivityRouter.GCM_SENDER_ID);
    }
    
    
    @Override
    protected void onError(Context context, String errorId) {
        DTLog.e("GCMBaseIntentService", "onError arg0 = "+context + " arg1 = " + errorId);
    }
    
    @Override
    protected String[] getSenderIds(Context context) {
        DTLog.d("GCMIntentService", "getSenderIds");
        return new String[] { ActivityRouter.GCM_SENDER_ID };
    }
    
    @Override
    protected void onMessage(final Context context, final Intent intent) {
        DTLog.d("GCMIntentService", "GCM, onMessage");
        // The intent is handed to a Runnable that calls handlePush, rather than being handled in
        // this callback.
        DTApplication.getInstance().executeInMainthread(new Runnable() {
            public void run() {
                handlePush(context, intent);
            }
        });
    }
    
    @Override
    protected void onRegistered(Context context, String registrationId) {
        DTLog.i("GCMIntentService", "GCMIntentService onRegistered arg1="
                + registrationId);
        // The registration id is handed on to GCMRegisteredTask through executeInMainthread.
        DTApplication.getInstance().executeInMainthread(new GCMRegisteredTask(this, registrationId));
    }
    
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        DTLog.i("GCMIntentService", "GCMIntentService onUnregistered arg1="
                + registrationId);
		String accountId = UserManager.getInstance().getAccountId();
		AnalyticsTracker.getInstance().sendEvent("push", "gcm_unregister", accountId, 0L);
    }
    
    /**
     * Each push gets its own GCMHandlePushMessage built from the context and intent.
     */
    final void handlePush(Context context, Intent msg) {
        new GCMHandlePushMessage(context, msg).handlePushMessage();
    }
}
