// Stand-in for the PelmeVex ad SDK: holds the loaded ads by ad unit; no ad is ever loaded, so an
// ad screen finds none and closes.
package com.pelmevex.android.core;

import com.pelmevex.android.workflow.AdState;

import java.util.HashMap;
import java.util.Map;

public class AdControllerRegistry {

	private static AdControllerRegistry instance;

	private final Map<String, AdState> adStates = new HashMap<String, AdState>();
	private boolean activityResumed;

	public static synchronized AdControllerRegistry getInstance() {
		if (instance == null) {
			instance = new AdControllerRegistry();
		}
		return instance;
	}

	public synchronized AdState getAdState(String adUnit) {
		return adStates.get(adUnit);
	}

	public void onActivityResumed() {
		activityResumed = true;
	}

	public void onActivityPaused() {
		activityResumed = false;
	}
}
