// Stand-in for the PelmeVex ad SDK: the ad's video view, telling its listener of starts, pauses,
// stops and seeks.
package com.pelmevex.android.player;

import android.content.Context;
import android.widget.VideoView;

public class PelmeVexVideoView extends VideoView {

	private PlaybackListener playbackListener;

	public PelmeVexVideoView(Context context) {
		super(context);
	}

	public void setPlaybackListener(PlaybackListener listener) {
		this.playbackListener = listener;
	}

	@Override
	public void start() {
		super.start();
		if (playbackListener != null)
			playbackListener.onPlaybackStarted();
	}

	@Override
	public void pause() {
		super.pause();
		if (playbackListener != null)
			playbackListener.onPlaybackPaused();
	}

	@Override
	public void stopPlayback() {
		super.stopPlayback();
		if (playbackListener != null)
			playbackListener.onPlaybackStopped();
	}

	@Override
	public void seekTo(int msec) {
		if (playbackListener != null) {
			if (msec >= getCurrentPosition())
				playbackListener.onSeekForwardStarted();
			else
				playbackListener.onSeekBackwardStarted();
		}
		super.seekTo(msec);
	}
}
