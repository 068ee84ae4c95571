/*
 * Drives AdColony rewarded videos behind the ADCom interface, reading the app and zone ids from
 * metadata and reporting playback to an AdNotifier with network code 4. init has to run first: it
 * configures the SDK, registers the availability and reward listeners, and builds the ad listener
 * that doShowVideo attaches to each new ad. An availability flag guarded by mLock is written by
 * the availability callback and the ad listener and read by showVideo. When an ad attempt ends,
 * the listener may post another showing while views remain before the reward.
 */
package me.elrania.app.im.gad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.util.HashMap;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.CrashlyticsUtils;
import me.elrania.app.im.adinterface.LogUtil;

public class AdcolonyMgr implements ADCom{
	
	
	private static final String tag = "AdcolonyMgr";
	
	public int StartPositionAdVideo;
	
	private String mAppId;
	private String mZoneId;
	
	/**
	 * Guards mIsVideoAvailable, which SDK callbacks write and showVideo and the ad listener read.
	 */
	private Object mLock = new Object();
	private boolean mIsVideoAvailable = false;
	
	private AdColonyAdListener adcolonyListener;
	AdNotifier mAdNotifier;
	private AdColonyV4VCAd m_v4vc_ad;
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs this object.
	 */
	private Handler mHandler = new Handler();
	
	public void uintManager(){
		
		if (adcolonyListener != null){
			adcolonyListener = null;
		}
	}
	
	public boolean isVideoAvailable() {
		synchronized (mLock) {
			return mIsVideoAvailable;
		}
	}
	
	public void deInit(Activity activity) {
		if (adcolonyListener != null){
			adcolonyListener = null;
		}
	}

	public void init(Activity activity, String userId, AdNotifier adNofier,
			HashMap<String, String> metaData) {
		mAppId = metaData.get("appId");
		mZoneId = metaData.get("zoneId");
		mAdNotifier = adNofier;
		AdColony.setCustomID(userId) ;
		AdColony.configure(activity, "version:2.2.9", mAppId, mZoneId);
		// Devices that AdColony does not report as tablets get their activity locked to portrait.
		if (!AdColony.isTablet())
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		AdColony.addV4VCListener(new adcolonyV4());
		AdColony.addAdAvailabilityListener(new adcolonyAvailable());
		
		adcolonyListener = new AdColonyAdListener() {
			
			@Override
			public void onAdColonyAdStarted(AdColonyAd ad)
			{
				LogUtil.i(tag, "onAdColonyAdStarted");
				if(mAdNotifier != null)
				{
					mAdNotifier.onPlayingVideo(4);
				}
			}

			@Override
			public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
				LogUtil.d(tag, "onAdColonyAdAttemptFinished mIsVideoAvailable = "  + isVideoAvailable());
				// With no video available the attempt is reported as complete and the reward
				// counters are not read.
				if (!isVideoAvailable()) {
					if (mAdNotifier != null) {
						mAdNotifier.onVideoComplete(4);
					}
					return;
				}

				if (ad != null) {
					
					// The counters come from m_v4vc_ad, the last ad doShowVideo built, not from
					// the ad passed in.
					int remain = m_v4vc_ad.getRemainingViewsUntilReward();
					int rewardAmount = m_v4vc_ad.getRewardAmount();
					int viewsPerReward = m_v4vc_ad.getViewsPerReward();
					
					LogUtil.d(tag, "getRemainingViewsUntilReward remain = " + remain
							+ " rewardAmount=" + rewardAmount + " viewsPerReward=" + viewsPerReward
							+ "adState = " + ad.shown());
					// Example: shown with remain 3 posts another show; shown with remain 0 posts
					// nothing; not shown reports completion instead.
					if (ad.shown()) {
						// Show the next video while views remain until the reward
						if (remain >= 1) {
							// Posting defers the next show until this callback has returned.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									doShowVideo();
								}
							});
						}
					} else {
                        if (mAdNotifier != null) {
                            mAdNotifier.onVideoComplete(4);
                        }
                    }
					
					// With remain 1 a show has already been posted above, and the flag is then
					// cleared so later showVideo calls refuse until the availability callback sets
					// it again.
					if(remain == 1) {
						setVideoAvailable(false);
					}
				}
			}
		};
		
		String deviceId = AdColony.getDeviceID();
		LogUtil.d(tag, "deviceId = " + deviceId);
	}

	public void onStart(Activity activity) {
		
		
	}

	public void onStop(Activity activity) {
		
	}

	public void onPause(Activity activity) {
		
		AdColony.pause();
	}

	public void onResume(Activity activity) {
		if (activity != null){
			AdColony.resume(activity);
		}
		
	}

	public boolean showOffers(Activity activity) {
		return false;
	}

	/**
	 * Returns true once a show is attempted while the flag is set, even if doShowVideo caught an
	 * exception.
	 */
	public boolean showVideo(Activity activity) {
		LogUtil.i(tag, "shwo video activity = " + activity + " isVideoAvailble = " + isVideoAvailable());
		
		boolean res = false;
		if (isVideoAvailable()) {
			doShowVideo();
			res = true;
		}
		
		return res;
	}
	
	private void doShowVideo() {
		try {
			// Each call builds a fresh ad for mZoneId; exceptions go to Crashlytics and the log
			// and are not rethrown.
			m_v4vc_ad = new AdColonyV4VCAd(mZoneId).withListener(adcolonyListener);
			m_v4vc_ad.show();
		} catch (Exception e) {
			CrashlyticsUtils.logException(e);
			LogUtil.e(tag, "showVideo e = " + e.getMessage());
		}
	}
	
	private static class adcolonyV4 implements AdColonyV4VCListener{
		
		@Override
		public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
			LogUtil.d(tag, "onAdColonyV4VCReward");
		}
	}
	
	private class adcolonyAvailable implements AdColonyAdAvailabilityListener{

		@Override
		public void onAdColonyAdAvailabilityChange(boolean avail, String zoneId) {
			LogUtil.d(tag, "onAdColonyAdAvailabilityChange: adaviable : " + avail);
			// The flag is set for whatever zone the callback names; zoneId is not compared with
			// mZoneId.
			setVideoAvailable(avail);
			
		}
		
	}

	private void setVideoAvailable(boolean isVideoAvailble) {
		synchronized (mLock) {
			mIsVideoAvailable = isVideoAvailble;
		}
	}

}
