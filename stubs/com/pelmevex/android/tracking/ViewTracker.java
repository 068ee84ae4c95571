// Stand-in for the PelmeVex ad SDK: the ad's viewability tracker; there is no viewability
// service, so the steps are logged.
package com.pelmevex.android.tracking;

import android.app.Activity;

import com.pelmevex.android.logging.AppLogger;

public class ViewTracker {

	private final Activity activity;
	private final boolean nativeVideo;
	private boolean iasEnabled;

	public ViewTracker(Activity activity, boolean nativeVideo) {
		this.activity = activity;
		this.nativeVideo = nativeVideo;
	}

	public void setIasEnabled(boolean enabled) {
		this.iasEnabled = enabled;
	}

	public void onResume() {
		track("resume");
	}

	public void onPause() {
		track("pause");
	}

	public void onPrepared() {
		track("prepared");
	}

	public void onComplete() {
		track("complete");
	}

	public void onOptIn() {
		track("optin");
	}

	public void onClose() {
		track("close");
	}

	public void onClickThrough() {
		track("click through");
	}

	private void track(String step) {
		if (iasEnabled)
			AppLogger.debug("ViewTracker " + activity.getLocalClassName() + (nativeVideo ? " native video: " : ": ") + step);
	}
}
