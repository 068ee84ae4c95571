// Stand-in for the PelmeVex ad SDK: the ad screen as the SDK's helpers see it.
package com.pelmevex.android.adviewfuncs;

public interface AdViewHost {
	void setVolume(float volume);
}
