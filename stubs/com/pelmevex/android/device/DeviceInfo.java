// Stand-in for the PelmeVex ad SDK: the device facts sent with an ad session; the id is made per
// install run, no carrier or address is looked up and tracking is limited.
package com.pelmevex.android.device;

import java.util.UUID;

public class DeviceInfo {

	private static DeviceInfo instance;

	private final String udid = UUID.randomUUID().toString();

	public static synchronized DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	public String getUdid() {
		return udid;
	}

	public int getTrackingStatus() {
		return 0;
	}

	public String getCarrier() {
		return null;
	}

	public String getPublicIpAddress() {
		return null;
	}
}
