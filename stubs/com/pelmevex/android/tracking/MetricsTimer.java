// Stand-in for the PelmeVex ad SDK: while running, tells the ad screen the media volume each second.
package com.pelmevex.android.tracking;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.pelmevex.android.adviewfuncs.AdViewHost;

public class MetricsTimer implements Runnable {

	private final Handler handler;
	private final Activity activity;
	private boolean running;

	public MetricsTimer(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	public void start() {
		running = true;
		handler.post(this);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	public float getVolume() {
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return max == 0 ? 0f : (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
	}

	@Override
	public void run() {
		if (!running)
			return;
		if (activity instanceof AdViewHost)
			((AdViewHost) activity).setVolume(getVolume());
		handler.postDelayed(this, 1000);
	}
}
