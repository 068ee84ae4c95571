// Stand-in for the PelmeVex ad SDK: the device orientations told to the ad's script.
package com.pelmevex.android.adviewfuncs;

public enum Orientation {
	PORTRAIT(1), PORTRAIT_UPSIDE_DOWN(2), LANDSCAPE_LEFT(3), LANDSCAPE_RIGHT(4);

	private final int value;

	Orientation(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
