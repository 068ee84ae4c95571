/*
 * A facade behind YuMeManagerInterface for the ad SDK. init binds the home activity to the
 * YuMeInterface singleton, initializes the SDK and prefetches a preroll ad. showAdViedo launches
 * YuMeAdView from that activity. deInit shuts down the SDK, drops the singleton and resets local
 * state. Readiness and the event listener are delegated to the singleton obtained in init.
 */
package me.elrania.app.im.yume;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.adinterface.YuMeEventListener;
import me.elrania.app.im.adinterface.YuMeManagerInterface;

public class YuMeManager implements YuMeManagerInterface {
    private static final String TAG = "YuMe";
	private YuMeInterface yumeInterface;
	private boolean bYuMeSDKInitialized = false;
	private Activity homeActivity = null;
	
    public void init(Activity activity) {
    	Log.d(TAG, "init homeActivity = " + activity);
    	homeActivity = activity;
    	this.yumeInterface = YuMeInterface.getYuMeInterface();
		yumeInterface.setHomeView(homeActivity);
		// If initialization fails, the flag stays false and no prefetch is attempted.
		boolean bInitSuccess = yumeInterface.initYuMeSDK();
		if (bInitSuccess) {
			// Stays true even if the prefetch fails, until deInit resets it.
			bYuMeSDKInitialized = true;
			boolean bSuccess = yumeInterface.prefetchAd();
			if (!bSuccess) {
				Utils.displayShortToastMsg(homeActivity.getBaseContext(), "Error Prefetching Ad.");
				Log.e(TAG, "Error Prefetching Ad.");
			}
		}
    }
    
    public void deInit(){
    	LogUtil.i(TAG, "deInit()");
    	// The SDK is shut down before cleanUp discards the singleton that holds it.
    	yumeInterface.deInitYuMeSDK();
    	YuMeInterface.cleanUp();
    	Utils.removeToastMsg();
        homeActivity = null;
        bYuMeSDKInitialized = false;
    }
    
    public boolean isYumeInitialized(){
    	return bYuMeSDKInitialized;
    }
    
    /**
     * True means only that the ad activity was started. YuMeAdView closes itself if the ad cannot
     * be shown.
     */
    public boolean showAdViedo(){
    	if (homeActivity == null) {
    		Log.e(TAG, "showAdViedo activity is null");
    		return false;
    	}
    	Intent i = new Intent(homeActivity, YuMeAdView.class);
    	homeActivity.startActivity(i);
    	return true;
    }
    
    public boolean isVideoReady(){
    	return yumeInterface.isVideoAdReady();
    }
    
    public void setYuMeEventListener(YuMeEventListener listener){
    	yumeInterface.setYuMeEventListener(listener);
    }
}
