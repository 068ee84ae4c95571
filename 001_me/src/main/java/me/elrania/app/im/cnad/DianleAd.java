/*
 * Adapts the Wvthoz offer calls to ADCom. init registers the context and the current user, and
 * showOffers opens the offer activity and reports true. The lifecycle hooks are empty, and both
 * video methods just return true.
 */
package me.elrania.app.im.cnad;

import android.app.Activity;

import com.elrania.Wvthoz;

import java.util.HashMap;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.AdNotifier;

public class DianleAd implements ADCom {

	@Override
	public void init(Activity activity, String userId, AdNotifier notifier, HashMap<String, String> map) {
		// The context is initialised with the activity before the user id is set.
		Wvthoz.initWvthozContext(activity, "YOUR_DIANLE_APP_ID");
		Wvthoz.setCurrentUserID(userId);
	}

	@Override
	public void deInit(Activity activity) {
	}

	@Override
	public boolean showOffers(Activity activity) {
		Wvthoz.showActivityOffers(activity);
		return true;
	}

	@Override
	public boolean showVideo(Activity activity) {
		// Reports success without showing anything, and isVideoAvailable likewise always answers
		// true.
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
