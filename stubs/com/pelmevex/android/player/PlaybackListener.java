// Stand-in for the PelmeVex ad SDK: hears the ad video's playback changes.
package com.pelmevex.android.player;

public interface PlaybackListener {
	void onSeekForwardStarted();

	void onSeekBackwardStarted();

	void onPlaybackStopped();

	void onPlaybackStarted();

	void onPlaybackPaused();
}
