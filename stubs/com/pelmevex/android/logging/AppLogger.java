// Stand-in for the PelmeVex ad SDK: its log, written to logcat.
package com.pelmevex.android.logging;

import android.util.Log;

public class AppLogger {

	private static final String TAG = "PelmeVex";

	public static void trace(String msg) {
		Log.v(TAG, msg);
	}

	public static void verbose(String msg) {
		Log.v(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String msg, Throwable e) {
		Log.d(TAG, msg, e);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	public static void log(String tag, String msg) {
		Log.d(TAG, tag + ": " + msg);
	}
}
