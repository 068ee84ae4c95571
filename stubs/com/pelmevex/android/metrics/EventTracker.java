// Stand-in for the PelmeVex ad SDK: there is no metrics server, so events are kept in the log only.
package com.pelmevex.android.metrics;

import com.pelmevex.android.logging.AppLogger;
import com.pelmevex.android.workflow.AdState;

public class EventTracker {

	private static EventTracker instance;

	private String url = "";

	public static synchronized EventTracker getInstance() {
		if (instance == null) {
			instance = new EventTracker();
		}
		return instance;
	}

	public String getUrl() {
		return url;
	}

	public void trackEvent(String action, String label, AdState adState) {
		AppLogger.debug("event " + action + " " + label + " " + adState);
	}
}
