/*
 * Activity that, on creation, logs, records a screen view under the name "BaiduMapActivity" and
 * calls setListener. Its other lifecycle methods only call through to DTActivity, and onResume
 * also logs. It sets no layout of its own.
 */
package me.elrania.app.im.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class BaiduMapActivity extends DTActivity implements View.OnTouchListener {
	public static final String TAG = "Baidu";
	private static final String screenTag = "BaiduMapActivity";
	private int btnStatus = 1;
	private Bitmap posBitmap;
	public static final int DIRECTION_TEXT = 1;
	public static final int POSITION_TEXT = 2;
	public static int IsDirectionForMe = 1;
	public static int IsDirectionForOther = 2;
	
	
	private static ProgressDialog mProgressDialog;
	private static ProgressBar progressDialog;
	boolean first = true;
	



	private Resources res;
	boolean isOther = false;

	public void onCreate(Bundle savedInstanceState) {
		TZLog.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// Tracking uses screenTag rather than TAG, so the tracked screen name differs from the log
		// tag "Baidu".
		EventTracker.getInstance().trackScreen(screenTag);
		setListener();
	}




	

	public void setListener() {
	}

	@Override
	public void onPause() {
		super.onPause();

	}



	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		TZLog.i(TAG, "onPause");
		super.onResume();
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {


		// Returning false leaves the touch unconsumed, so normal handling by the view continues.
		return false;
	}



}
