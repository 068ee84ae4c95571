/*
 * Wraps the GDT InterstitialAD SDK behind the GDTAD interface. init builds the ad once, using the
 * "appId" and "placementId" metadata or the built-in ids, and attaches a listener.
 * showInterstitial starts a load. When onADReceive fires and no cancel is pending, the stored
 * InterstitialEventListener is told of success once and the ad is shown. onNoAD reports failure
 * instead, and each click reports earnedCredits to the reward listener.
 */
package me.elrania.app.im.gad;

import android.app.Activity;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

import java.util.HashMap;

import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.GDTAD;
import me.elrania.app.im.adinterface.GDTRewardEventListener;
import me.elrania.app.im.adinterface.InterstitialEventListener;
import me.elrania.app.im.log.DTLog;

public class GDTInterstitialManager implements GDTAD {
	private static final String tag = "GDTInterstitialManager";
	/**
	 * Credit amount passed on every click; nothing here changes it.
	 */
	private int earnedCredits = 2;
	private InterstitialAD iad;
	private static final String APPID = "YOUR_GDT_APP_ID";
	private static final String InterteristalPosID = "YOUR_GDT_PLACEMENT_ID";
	private InterstitialEventListener mEventListener;
	/**
	 * Lock for mCanceled, which cancel, reset and showInterstitial write and onADReceive reads.
	 */
	private Object mLock = new Object();
	private boolean mCanceled = false;
	private boolean mIsShowing = false;

	@Override
	public void init(Activity activity, String userId, AdNotifier adNotifier, HashMap<String, String> metaData) {
		DTLog.i(tag, "gdtunion init");

		// Builds the ad only once, so later init calls keep the first ids; deInit nulls iad so
		// that the next init rebuilds it.
		if (iad == null) {
			String appId = null;
			String placementId = null;

			if (metaData != null) {
				appId = metaData.get("appId");
				placementId = metaData.get("placementId");
			}
			DTLog.d(tag, "gdt appid:" + appId + " placementId:" + placementId);

			// fall back to the built-in ids when none are configured
			if (appId == null || appId.isEmpty()) {
				appId = APPID;
			}
			if (placementId == null || placementId.isEmpty()) {
				placementId = InterteristalPosID;
			}
			DTLog.d(tag, "init ad gdt appid:" + appId + " placementId:" + placementId);
			iad = new InterstitialAD(activity, appId, placementId);
		}
		// Runs even when the ad already exists, replacing its listener.
		setListener();
	}

	private GDTRewardEventListener rewardEventListener;

	@Override
	public void deInit(Activity activity) {
		if (iad != null) {
			iad.destory();
			iad = null;
		}
	}

	@Override
	public void setGDTiRewardEventListener(GDTRewardEventListener listener) {
		rewardEventListener = listener;
	}

	@Override
	public boolean showOffers(Activity activity) {
		return true;
	}

	@Override
	public boolean showVideo(Activity activity) {
		return true;
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public boolean isVideoAvailable() {
		return true;
	}

	@Override
	public void setPlacement(int placementId) {

	}

	/**
	 * Dereferences iad, so it must be called only after init has built the ad.
	 */
	public void setListener() {
		iad.setADListener(new InterstitialADListener() {

			@Override
			public void onADClicked() {
				DTLog.d(tag, "onADClicked------");
				// Confirms credits on each click, so two clicks confirm twice.
				if (rewardEventListener != null) {
					rewardEventListener.onAdRewardConfirmation(earnedCredits);
				}
			}

			@Override
			public void onADClosed() {
				DTLog.d(tag, "onADClosed------");
			}

			@Override
			public void onADExposure() {
				DTLog.d(tag, "onADExposure------");
			}

			@Override
			public void onADLeftApplication() {
				DTLog.d(tag, "onADLeftApplication------");
			}

			@Override
			public void onADOpened() {
				DTLog.d(tag, "onADOpened------");
			}

			@Override
			public void onADReceive() {
				DTLog.i(tag, "onADReceive------");
				if (iad != null && !isCanceled()) {
					if (mEventListener != null) {
						// Notifies and then clears the listener, so each load reports to a
						// listener at most once unless setEventListener is called again.
						mEventListener.onResponseSuccessful(20);
						mEventListener = null;
					}
					iad.show();
				}
			}

			@Override
			public void onNoAD(int errorCode) {
				DTLog.i(tag, "onNoAD------");
				if (mEventListener != null) {
					mEventListener.onResponseFailed(20);
					mEventListener = null;
				}
			}

		});
	}

	@Override
	public void cancel() {
		setCanceled(true);
		mIsShowing = false;
	}

	private void setCanceled(boolean canceled) {
		synchronized (mLock) {
			mCanceled = canceled;
		}
	}

	private boolean isCanceled() {
		synchronized (mLock) {
			return mCanceled;
		}
	}

	@Override
	public void setAdNotifier(AdNotifier adNotifier) {
	}

	@Override
	public void setEventListener(InterstitialEventListener listener){
		mEventListener = listener;
	}

	@Override
	public void showInterstitial(Activity activity, int type) {
		// Clears the cancel flag on each new request, so a cancel made before this call does not
		// stop the ad this load returns.
		iad.loadAD();
		setCanceled(false);
	}

	@Override
	public boolean isShowing() {
		return false;
	}

	@Override
	public void reset() {
		// Clearing the flag here lets the next received ad be shown.
		setCanceled(false);
		mIsShowing = false;
	}

}
