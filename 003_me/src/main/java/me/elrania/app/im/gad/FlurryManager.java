/*
 * Connects the ADCom calls to Flurry: init builds the listener, takes the API key from metadata
 * and registers the listener and a userId cookie with FlurryAds. showVideo fetches a full-screen
 * ad into the listener's container, and the listener displays it once received. onStart and onStop
 * open and close the analytics session with the key from init. init has to precede showVideo,
 * which reads listener.
 */
package me.elrania.app.im.gad;

import android.app.Activity;

import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.LogUtil;

public class FlurryManager implements ADCom{

	public final static String TAG = "FlurryManager";
	public static String AD_SPACE_NAME = "android_fs_video";

	private FlurryListenerImp listener;
	private static boolean isSessionStarted = false;
	/**
	 * Replaced in init by the "apiKey" metadata value, which is null when that key is absent.
	 */
	private String mApiKey = "YOUR_FLURRY_API_KEY";

	public void init(Activity activity, String userId, AdNotifier adNofier,
			HashMap<String, String> metaData) {
		LogUtil.i(TAG, "initAdManager...userId=" + userId);
		listener = new FlurryListenerImp(activity);
		listener.mgrCallback = adNofier;
		this.mApiKey = metaData.get("apiKey");
        LogUtil.d(TAG, " flurry api key = " + mApiKey);
		FlurryAds.setAdListener(listener);
		Map<String, String> userCookies = new HashMap<String, String>();
		userCookies.put("userId", userId);
		FlurryAds.setUserCookies(userCookies);
		FlurryAds.enableTestAds(false);
	}

	public void deInit(Activity activity) {
		LogUtil.i(TAG, "Flurry unitManager");
		// The listener is set to null after release, so a second deInit does nothing more.
		if (listener != null){
			listener.release();
			listener = null;
		}
	}

	public boolean showOffers(Activity activity) {
		return true;
	}

	/**
	 * Returns true once the fetch is requested; the outcome arrives later through the listener's
	 * receive or fail callbacks.
	 */
	public boolean showVideo(Activity activity) {
		LogUtil.i(TAG, "show video");
		FlurryAds.fetchAd(activity, AD_SPACE_NAME, listener.mBanner,
				FlurryAdSize.FULLSCREEN);
		return true;
	}
	
	 /**
     * End Flurry analytics session
     */
    private static void endFlurrySession(Activity activity) {
        if (isSessionStarted) {
            LogUtil.i(TAG, "End Flurry session");
            FlurryAgent.onEndSession(activity);
            isSessionStarted = false;
        }
    }

	public void onStart(Activity activity) {
		FlurryAgent.onStartSession(activity, mApiKey);
	}

	public void onStop(Activity activity) {
		FlurryAgent.onEndSession(activity);
	}

	public void onPause(Activity activity) {
		
	}

	public void onResume(Activity activity) {
		
	}

	public boolean isVideoAvailable() {
		return false;
	}

}
