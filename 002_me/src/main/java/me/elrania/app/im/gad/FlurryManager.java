/*
 * Adapts the Flurry SDK to the NativeAd interface: full-screen ads go through FlurryAds and
 * FlurryAgent, and every native-ad call is passed on to the GeminiAdFetcher singleton. init must
 * run first. It creates the inner listener, stores the notifier and reads the "apiKey" and
 * "nativeAdSpace" metadata entries. showVideo then registers that listener and fetches into a
 * FrameLayout bound to the current activity. The listener shows the ad when it is received, unless
 * it was cancelled, and reports open, close, render and failure events to the AdNotifier through
 * fields it shares with the outer class.
 */
package me.elrania.app.im.gad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.adinterface.NativeAd;
import me.elrania.app.im.adinterface.NativeAdEventListener;
import me.elrania.app.im.adinterface.NativeAdFetchListener;
import me.elrania.app.im.adinterface.NativeAdInfo;

public class FlurryManager implements NativeAd {

	public static final String TAG = "FlurryManager";

	/**
	 * Static and non-final, so all instances share it; the fetch in showVideo and the removal in
	 * onAdClosed both use this name.
	 */
	public static String AD_SPACE_NAME = "android_fs_video";
	
	private FrameLayout mBanner;
	private Activity mCurrentActiviy;
	private FlurryListenerImp listener;
	private AdNotifier mAdNotifier;
	private String mApiKey = "YOUR_FLURRY_API_KEY";

	/**
	 * Reads the outer activity, banner and notifier fields, so after deInit nulls them the
	 * notifications and display are skipped.
	 */
	class FlurryListenerImp implements FlurryAdListener {

		public int mFlurryAdType; // 0 for video takeover, 1 otherwise
		/**
		 * One-shot flag: cancel() sets it and the next spaceDidReceiveAd clears it, so one cancel
		 * suppresses exactly one received ad.
		 */
		private boolean mCanceled = false;
		
		public void cancel() {
			mCanceled = true;
		}

		public void onAdClicked(String adSpace) {
			LogUtil.i("FlurryListenerImp", "onAdClicked...adSpace=" + adSpace);
		}

		public void onAdClosed(String adSpace) {
			LogUtil.i("FlurryListenerImp", "onAdClosed...adSpace=" + adSpace);
			if (mAdNotifier != null) {
				mAdNotifier.adViewDidClose(3);
			}
			// Removes the ad from the banner it was fetched into; showVideo replaces mBanner only
			// when the activity changes.
			if (mCurrentActiviy != null && mBanner != null) {
				FlurryAds.removeAd(mCurrentActiviy, AD_SPACE_NAME, mBanner);
			}else {
				LogUtil.e(TAG, " activity or banner is null");
			}
		}

		public void onAdOpened(String adSpace) {
			LogUtil.i("FlurryListenerImp", "onAdOpened...adSpace=" + adSpace + " flurry adtype = "
					+ mFlurryAdType);
			if (mAdNotifier != null) {
				mAdNotifier.adViewDidOpen(3, mFlurryAdType);
			}
		}

		public void onApplicationExit(String adSpace) {
			LogUtil.i("FlurryListenerImp", "onApplicationExit...adSpace=" + adSpace);
			if (mAdNotifier != null) {
				mAdNotifier.adViewDidClose(3);
			}
		}

		public void onRenderFailed(String adSpace) {
			LogUtil.i("FlurryListenerImp", "onRenderFailed...adSpace=" + adSpace);
		}

		public void onVideoCompleted(String adSpace) {
			LogUtil.i("FlurryListenerImp", "onVideoCompleted...adSpace=" + adSpace);
			if (mAdNotifier != null) {
				mAdNotifier.onVideoComplete(3);
			}
		}

		/**
		 * Stores the type that onAdOpened later passes to the notifier, for example VIDEO_TAKEOVER
		 * gives 0 and anything else gives 1; returning true lets every offered ad display.
		 */
		public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
			LogUtil.i("FlurryListenerImp", "shouldDisplayAd...adSpace=" + adSpace + "...type="
					+ type);
			if (FlurryAdType.VIDEO_TAKEOVER.equals(type)) {
				mFlurryAdType = 0;
			} else {
				mFlurryAdType = 1;
			}
			return true;
		}

		public void spaceDidFailToReceiveAd(String adSpace) {
			LogUtil.i("FlurryListenerImp", "spaceDidFailToReceiveAd adSpace=" + adSpace);
			if (mAdNotifier != null) {
				mAdNotifier.onStartVideoFailed(3);
			}
		}

		public void spaceDidReceiveAd(String adSpace) {
			LogUtil.i("FlurryListenerImp", "spaceDidReceiveAd...adSpace=" + adSpace
					+ " canceled " + mCanceled + " actiivty "
					+ String.valueOf(mCurrentActiviy) + " banner "
					+ String.valueOf(mBanner));
			// Example: cancel() and then a received ad means nothing is displayed and the flag
			// resets, so the next fetch displays normally.
			if (!mCanceled) {
				if (mCurrentActiviy != null && mBanner != null) {
					FlurryAds.displayAd(mCurrentActiviy, adSpace, mBanner);
				}
			}
			mCanceled = false;
		}

		public void onRendered(String adSpace) {
			LogUtil.i("FlurryListenerImp", "onRendered adSpace=" + adSpace);
			if (mAdNotifier != null) {
				mAdNotifier.onPlayingVideo(3);
			}
		}
	}

	@Override
	public void init(Activity activity, String userId, AdNotifier adNotifier, HashMap<String, String> metaData) {
		LogUtil.i(TAG, "initAdManager...userId=" + userId);

		// showVideo registers this listener, so init has to come first or showVideo registers
		// null.
		listener = new FlurryListenerImp();
		mAdNotifier = adNotifier;
		this.mApiKey = metaData.get("apiKey");
		LogUtil.d(TAG, " flurry api key = "+ mApiKey);
		GeminiAdFetcher.AD_SPACE = metaData.get("nativeAdSpace"); 
		Map<String, String> values = new HashMap<String, String>();
		values.put("userId", userId);
		FlurryAds.setUserCookies(values);

		// Keeps test ads off so live ads are requested.
		FlurryAds.enableTestAds(false);
		FlurryAgent.init(activity, mApiKey);
	}

	@Override
	public void deInit(Activity activity) {
		LogUtil.i(TAG, "Flurry unitManager");
		mAdNotifier = null;
		mCurrentActiviy = null;
		mBanner = null;
	}

	@Override
	public boolean showOffers(Activity activity) {
		return true;
	}

	@Override
	public void cancel() {
		if (listener != null) {
			listener.cancel();
		}
	}

	@Override
	public boolean showVideo(Activity activity) {
		LogUtil.i(TAG, "Flurry show video");
		// Compares by reference; repeated calls from the same activity reuse the same FrameLayout,
		// and a new activity gets a new one.
		if (mCurrentActiviy != activity) {
			mCurrentActiviy = activity;
			mBanner = new FrameLayout(activity);
		}

		// The listener is registered again before each fetch; display happens later in
		// spaceDidReceiveAd, so true only means a fetch was requested.
		FlurryAds.setAdListener(listener);
		FlurryAds.fetchAd(activity, AD_SPACE_NAME, mBanner,
				FlurryAdSize.FULLSCREEN);
		return true;
	}

	private static boolean isSessionStarted = false; /* track whether session is started */

	private static void endFlurrySession(Activity activity) {
		if (isSessionStarted) {
			LogUtil.i(TAG, "End Flurry session");
			FlurryAgent.onEndSession(activity);
			isSessionStarted = false;
		}
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
		// Uses the key stored by init; before init this is the built-in placeholder value.
		FlurryAgent.init(activity, mApiKey);
		FlurryAgent.onStartSession(activity);
	}

	@Override
	public void onStop(Activity activity) {
		FlurryAgent.onEndSession(activity);

	}

	@Override
	public boolean isVideoAvailable() {
		
		return false;
	}

	/**
	 * This method and those below hold no native-ad state here; each one forwards to the
	 * GeminiAdFetcher singleton.
	 */
	@Override
	public void setNativeAdEventListener(NativeAdEventListener listener) {
		GeminiAdFetcher.getInstance().setNativeAdEventListener(listener);
		
	}

	@Override
	public NativeAdInfo getNextAdInfo() {
		return GeminiAdFetcher.getInstance().getNextAdInfo();
	}

	@Override
	public void setTrackingView(View view) {
		GeminiAdFetcher.getInstance().setTrackingView(view);
		
	}

	@Override
	public void setExpandableTrackingView(View view, View expandedView) {
		GeminiAdFetcher.getInstance().setExpandableTrackingView(view,expandedView);
	}

	@Override
	public void setCollapsableTrackingView(View view, View collapsedView) {
		GeminiAdFetcher.getInstance().setCollapsableTrackingView(view,collapsedView);
	}
	
	@Override
	public void removeTrackingView(View view) {
		GeminiAdFetcher.getInstance().removeTrackingView(view);
	}

	@Override
	public void resetNativeAds(Activity activity, NativeAdFetchListener listener) {
		// Starts an agent session before the fetcher is initialized with this activity and
		// listener.
		FlurryAgent.init(activity, mApiKey);
		FlurryAgent.onStartSession(activity);
		GeminiAdFetcher.getInstance().initialized(activity, listener);
	}

	@Override
	public void destroyAllAds() {
		GeminiAdFetcher.getInstance().destroyAllAds();
	}

	@Override
	public void fetchAd() {
		GeminiAdFetcher.getInstance().ensurePrefetchAd();
	}

	@Override
	public void setNativeAdFetchListener(NativeAdFetchListener listener) {
		GeminiAdFetcher.getInstance().setNativeAdFetchListener(listener);
		
	}

	@Override
	public int getPrefetchedAdsSize() {
		return GeminiAdFetcher.getInstance().getPrefetchedAdsSize();
	}
	
	@Override
	public void setAdNotifier(AdNotifier adNotifier) {
		// Replaces the notifier that the listener callbacks read; deInit sets it to null.
		this.mAdNotifier=adNotifier;	
	}
}
