// Stand-in for the PelmeVex ad SDK: the app's ad settings; no location, and vibrate, camera and
// calendar use stay off.
package com.pelmevex.android.device;

import java.util.UUID;

public class AppConfig {

	private static AppConfig instance;

	private final String sessionId = UUID.randomUUID().toString();
	private String appId;
	private String bundleIdentifier;
	private double latitude;
	private double longitude;
	private boolean vibrateEnabled;
	private boolean cameraEnabled;
	private boolean calendarEnabled;

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String getAppId() {
		return appId;
	}

	public String getBundleIdentifier() {
		return bundleIdentifier;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	public boolean isCameraEnabled() {
		return cameraEnabled;
	}

	public boolean isCalendarEnabled() {
		return calendarEnabled;
	}
}
