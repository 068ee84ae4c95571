/*
 * Wraps the AppConnect offer wall behind ADCom. init creates the instance with an app id and
 * channel and keeps the user id. showOffers opens offers for that user, and deInit closes the
 * instance.
 */
package me.elrania.app.im.cnad;

import android.app.Activity;

import cn.waps.AppConnect;

import java.util.HashMap;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.AdNotifier;

public class WanpuAd implements ADCom {
	
	/**
	 * Set only by init, and passed through by showOffers, so it is null if offers are shown before
	 * init.
	 */
	private String mUserId;

	@Override
	public void init(Activity activity, String userId, AdNotifier notifier, HashMap<String, String> map) {
		AppConnect.getInstance("YOUR_WANPU_APP_ID","hiapk",activity);
		mUserId = userId;
	}

	@Override
	public void deInit(Activity activity) {
		// Fetches the instance by activity alone and closes it.
		AppConnect.getInstance(activity).close();
	}

	@Override
	public boolean showOffers(Activity activity) {
		AppConnect.getInstance(activity).showOffers(activity, mUserId);
		return true;
	}

	@Override
	public boolean showVideo(Activity activity) {
		// Returns true without showing anything.
		return true;
	}

	@Override
	public boolean isVideoAvailable() {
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

}
