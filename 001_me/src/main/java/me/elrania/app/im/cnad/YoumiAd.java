/*
 * Routes ADCom calls to the Youmi OffersManager and AdManager, fetching each instance by activity
 * on every call. init sets the custom user id, initialises with an app id and secret, signals app
 * launch and turns debug logging off. deInit signals app exit, and showOffers opens the offers
 * wall. The video methods return true without doing anything.
 */
package me.elrania.app.im.cnad;

import android.app.Activity;

import java.util.HashMap;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.AdNotifier;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

public class YoumiAd implements ADCom {

	@Override
	public void init(Activity activity, String userId, AdNotifier notifier, HashMap<String, String> map) {
		// The user id is set on OffersManager before AdManager.init runs.
		OffersManager.getInstance(activity).setCustomUserId(userId);
		AdManager.getInstance(activity).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false);

		// Launch is signalled only after AdManager is initialised, and onAppExit in deInit is its
		// counterpart.
		OffersManager.getInstance(activity).onAppLaunch();

		AdManager.getInstance(activity).setEnableDebugLog(false);

	}

	@Override
	public void deInit(Activity activity) {
		OffersManager.getInstance(activity).onAppExit();

	}

	@Override
	public boolean showOffers(Activity activity) {
		OffersManager.getInstance(activity).showOffersWall();
		return true;
	}

	@Override
	public boolean showVideo(Activity activity) {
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
