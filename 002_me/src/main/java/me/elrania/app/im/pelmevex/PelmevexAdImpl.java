/*
 * Wraps the Pelmevex SDK singleton behind IPelmevexAd. initizlie reads the server URL, app id and
 * target names from a property map, then starts the SDK with this object as its event listener.
 * Pause, resume and destroy calls are forwarded to the SDK. Load and show calls pass the stored
 * views or rewards target, and loads also send a fixed map of display texts. SDK callbacks are
 * logged, and most are relayed to the listener saved at init, so initizlie must run before the
 * other calls because every target and the listener are set only there.
 */
package me.elrania.app.im.pelmevex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelmevex.android.api.IAdEventsListener;
import com.pelmevex.android.api.PelmevexAPI;

import java.util.HashMap;

import me.elrania.app.im.adinterface.IPelmevexAd;
import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.adinterface.PelmevexEventListener;

/**
 * Bridges the Pelmevex SDK to IPelmevexAd. It receives SDK events itself and relays most of them
 * to the PelmevexEventListener given at init.
 */
public class PelmevexAdImpl implements IPelmevexAd,IAdEventsListener{

	private static final String TAG = "PelmevexAdImpl";
	/**
	 * These fields come from the property keys baseUrl, appId, flex, views and rewards;
	 * HashMap.get returns null for an absent key, so each stays null if its key is missing or
	 * before initizlie runs.
	 */
	private String mBaseUrl;
	private String mAppId;
	private String mTargetFlex;
	private String mTargetViews;
	private String mTargetRewards;
	
	/**
	 * Receives the relayed SDK events; it is assigned only at the end of initizlie, so every relay
	 * checks it for null first.
	 */
	private PelmevexEventListener mListener;
	
	public void initizlie(Context ctx, HashMap<String, String> prop,PelmevexEventListener listener) {
		mBaseUrl = prop.get("baseUrl");
		mAppId = prop.get("appId");
		mTargetFlex = prop.get("flex");
		mTargetViews = prop.get("views");
		mTargetRewards = prop.get("rewards");
		
		LogUtil.d(TAG, " init baseUrl = " + mBaseUrl + " appId = " + mAppId +
				" targetFlex = " + mTargetFlex + " targetViews = " + mTargetViews
				+ " targetReward = " + mTargetRewards);
		
		// Registers this object for SDK callbacks before mListener is assigned on the next line;
		// any callback in between passes the null checks below and is only logged.
		PelmevexAPI.getInstance().initialize(ctx, mBaseUrl, mAppId, this);

		mListener = listener;
	}

	public void onStart(Activity ac) {
		
	}

	public void onStop(Activity ac) {
		
	}

	public void onPause(Activity ac) {
		LogUtil.d(TAG, "onPause ");
		PelmevexAPI.getInstance().onPause(ac);
	}

	public void onDestroy(Activity ac) {
		PelmevexAPI.getInstance().onDestroy(ac);
	}

	public void onResume(Activity ac) {
		LogUtil.d(TAG, "onResume");
		PelmevexAPI.getInstance().onResume(ac);
	}

	public void loadViews(Activity ac) {
		// A null activity is logged as an error and the load is skipped, so the SDK never receives
		// it.
		if (ac == null) {
			LogUtil.e(TAG, "loadViews activity is null");
			return;
		}
		
		Log.d(TAG, "loadViews ");

		// A views load carries the opt-in, entice, rescue and reward texts under the target read
		// from the "views" property.
		HashMap<String, String> mbrixVars = this.createViewsMbrixVars();
		PelmevexAPI.getInstance().load(ac, mTargetViews, mbrixVars);
	}

	public void loadRewards(Activity ac) {
		if (ac == null) {
			LogUtil.e(TAG, "loadRewards activity is null");
			return;
		}
		Log.d(TAG, "loadRewards");
		HashMap<String, String> mbrixVars = this.createRewardsMbrixVars();
		PelmevexAPI.getInstance().load(ac, mTargetRewards, mbrixVars);
	}

	public void showViews(Activity ac) {
		if (ac == null) {
			LogUtil.e(TAG, "showViews activity is null");
			return;
		}		
		Log.d(TAG, "showViews ");
		// Shows by the same target name that loadViews loaded with.
		PelmevexAPI.getInstance().show(ac, mTargetViews);
	}

	public void showRewards(Activity ac) {
		if (ac == null) {
			LogUtil.e(TAG, "showRewards activity is null");
			return;
		}
		
		Log.d(TAG, "showRewards");
		PelmevexAPI.getInstance().show(ac, mTargetRewards);
	}

	public void showTarget(Activity ac, String target) {
		PelmevexAPI.getInstance().show(ac, target);
	}

	/**
	 * Builds a new map on each call with five fixed display texts, so changes to one load's map
	 * never reach another load.
	 */
	private HashMap<String, String> createViewsMbrixVars() {
		HashMap<String, String> MbrixVars = new HashMap<String, String>();
		MbrixVars.put("optinbuttonText", "Earn 5 FREE Credits");
		MbrixVars.put("enticeText", "Watch a video and earn");
		MbrixVars.put("rescueTitle", "Need Chatmora Credits?");
		MbrixVars.put("rescueText", "Wants to help!");
		MbrixVars.put("rewardText", "5 FREE Credits");
		return MbrixVars;
	}
	
	/**
	 * A rewards load gets just two texts, reward and achievement, unlike the five sent with a
	 * views load.
	 */
	private HashMap<String, String> createRewardsMbrixVars() {
		HashMap<String, String> vars = new HashMap<String, String>();
		vars.put("rewardText", "5 FREE Credits");
		vars.put("achievementText", "You're awesome at Chatmora!");
		return vars;
	}
	
	/******************** Pelmevex Event Listener start **********************/
	
	@Override
	public void onAdClosed(String target) {
		LogUtil.d(TAG, "onAdClosed target = " + target);
		
        // Without this check an SDK event arriving before a listener is stored would throw a
        // NullPointerException.
        if (mListener != null) {
            mListener.onAdClosed(target);
        }
	}
	
	@Override
	public void onAdReady(String target) {
		LogUtil.d(TAG, "onAdReady target = " + target);
		
        if (mListener != null) {
            mListener.onAdReady(target);
        }		
	}
	
	@Override
	public void onAdRewardConfirmation(String target) {

		LogUtil.d(TAG, "onAdRewardConfirmation target = " + target );

        if (mListener != null) {
            mListener.onAdRewardConfirmation(target);
        }			
	}
	
	@Override
	public void onAdUnavailable(String target) {

		LogUtil.d(TAG, "onAdUnavailable target = " + target );

        if (mListener != null) {
            mListener.onAdUnavailable(target);
        }			
	}
	
	@Override
	public void onStarted(String status) {

		LogUtil.d(TAG, "onStarted status = " + status );

        if (mListener != null) {
            mListener.onStarted(status);
        }
	}
	
	/**
	 * Shown and clicked events are only logged; unlike the other callbacks they are not passed on
	 * to mListener.
	 */
	@Override
	public void onAdShown(String status) {

		LogUtil.d(TAG, "onAdShown status = " + status );
	}
	
	@Override
	public void onAdClicked(String status) {
		LogUtil.d(TAG, "onAdClicked status = " + status );
	}
	
	/******************** Pelmevex Event Listener end **********************/
}
