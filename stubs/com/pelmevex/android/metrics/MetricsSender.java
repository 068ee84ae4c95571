// Stand-in for the PelmeVex ad SDK: there is no metrics server, so metrics urls are held in a
// queue and nothing is sent.
package com.pelmevex.android.metrics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmevex.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class MetricsSender {

	private static MetricsSender instance;

	private final Context context;
	private final List<String> queued = new ArrayList<String>();

	private MetricsSender(Context context) {
		this.context = context;
	}

	public static synchronized MetricsSender getInstance(Context context) {
		if (instance == null) {
			instance = new MetricsSender(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void send(String url) {
		AppLogger.debug("metrics not sent: " + url);
	}

	public synchronized void queue(String url) {
		queued.add(url);
	}
}
