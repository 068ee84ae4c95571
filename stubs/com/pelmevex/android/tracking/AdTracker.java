// Stand-in for the PelmeVex ad SDK: the ad's verification tracker; there is no verification
// service, so the steps are logged.
package com.pelmevex.android.tracking;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.pelmevex.android.logging.AppLogger;
import com.pelmevex.android.workflow.AdState;

public class AdTracker {

	private final Activity activity;
	private boolean moatEnabled;
	private boolean nativeVideo;

	public AdTracker(Activity activity) {
		this.activity = activity;
	}

	public void setMoatEnabled(boolean enabled) {
		this.moatEnabled = enabled;
	}

	public void enableNativeVideo() {
		this.nativeVideo = true;
	}

	public void onPrepared(AdState adState, MediaPlayer mp, VideoView videoView) {
		track("prepared " + adState + " duration " + mp.getDuration());
	}

	public void onOptIn() {
		track("optin");
	}

	public void onComplete() {
		track("complete");
	}

	public void onClose() {
		track("close");
	}

	private void track(String step) {
		if (moatEnabled)
			AppLogger.debug("AdTracker " + activity.getLocalClassName() + (nativeVideo ? " native video: " : ": ") + step);
	}
}
