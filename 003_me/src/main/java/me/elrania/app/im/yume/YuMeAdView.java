/*
 * A full-screen Activity that hosts one ad. onCreate builds a RelativeLayout holding a
 * FrameLayout, registers the activity with the YuMeInterface singleton and starts a 50 ms timer.
 * When the timer fires, the UI thread measures the bar height, sizes the frame, gives the frame to
 * the SDK as its parent view and shows the ad, finishing the activity if that fails. Leaving with
 * the back key notifies the SDK. Any other pause stops the ad. onDestroy clears the singleton's
 * reference. The static bar height is shared with YuMeInterface, which reports it to the SDK.
 */
package me.elrania.app.im.yume;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

public class YuMeAdView extends Activity {
	String TAG = "YuMeAndroidSampleApp";
	private RelativeLayout rLayout = null;
	FrameLayout fLayout = null;
	private Timer delayTimer;
	/**
	 * Stays 0 until calculateStatusBarAndTitleBarHeight runs. resizeAdLayout subtracts it from the
	 * display height. Because it is static, it keeps its last value across instances of this
	 * activity.
	 */
	static int STATUS_BAR_AND_TITLE_BAR_HEIGHT = 0;
	/**
	 * Set by onBackPressed so that the onPause caused by finish() does not also call stopAd.
	 */
	private boolean bBackkeyPressed = false;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	YuMeInterface yumeInterface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies to the window being created.
		setTheme ( android.R.style.Theme_Black_NoTitleBar_Fullscreen );

		super.onCreate(savedInstanceState);

		yumeInterface = YuMeInterface.getYuMeInterface();

		rLayout = new RelativeLayout(this);

		if(rLayout != null)
		{
			ViewGroup.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, // input width
					RelativeLayout.LayoutParams.FILL_PARENT); // input height

			if(rLayoutParams != null)
			{
				rLayout.setLayoutParams(rLayoutParams);
			}
		}

		// This frame is the view the SDK draws the ad into. It gets RelativeLayout params because
		// its parent is rLayout.
		fLayout = new FrameLayout(this);
		if(fLayout != null)
		{
			ViewGroup.LayoutParams fLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, // input width
					RelativeLayout.LayoutParams.FILL_PARENT); // input height

			if(fLayoutParams != null)
			{
				fLayout.setLayoutParams(fLayoutParams);
			}
		}

		// Window features have to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);

		setContentView(rLayout);
		// Removing fLayout before adding it keeps it from being added to rLayout twice.
		createDisplayView();

		// Registered before the timer starts, so that SDK requests for an activity context resolve
		// to this instance.
		yumeInterface.setAdView(this);
		startDelayTimer();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// Only portrait and landscape trigger a resize. The stored bar height from the first
		// measurement is reused.
		handleOrientationChange(newConfig.orientation);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The flag is set before finish() so the pause that follows skips stopAd. YuMeInterface
		// also calls this method when an ad completes, so completion closes the activity the same
		// way.
		bBackkeyPressed = true;
		yumeInterface.backKeyPressed();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// A pause from anything other than the back key, such as another activity coming forward,
		// stops the ad and closes this screen.
		if (!bBackkeyPressed) {
			yumeInterface.stopAd();
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		//Null out YuMe Interface's AdView.
		yumeInterface.setAdView(null);
	}

	/**
	 * YuMeInterface falls back to this when no home activity is set.
	 */
	public Context getAppContext() {
		return getApplicationContext();
	}


	public Context getActivityContext() {
		return this;
	}

	private void createDisplayView()
	{
		removeViewsFromLayout();
		addViewsToLayout();
	}
	
	private void addViewsToLayout() 
    {
        if(rLayout != null)
        {
            rLayout.addView(fLayout);
        }
    }
	
	private void removeViewsFromLayout() 
	{
		if(rLayout != null)
        {
            rLayout.removeView(fLayout);
        }
    }
	

	private void handleOrientationChange(int newOrientation)
	{
		switch(newOrientation) 
		{
			case Configuration.ORIENTATION_UNDEFINED:
				Log.d(TAG, "New Orientation: UNDEFINED");
				break;

			case Configuration.ORIENTATION_PORTRAIT:
				Log.d(TAG, "New Orientation: PORTRAIT");
				resizeAdLayout();
				break;

			case Configuration.ORIENTATION_LANDSCAPE:
				Log.d(TAG, "New Orientation: LANDSCAPE");
				resizeAdLayout();
				break;

			case Configuration.ORIENTATION_SQUARE:
				Log.d(TAG, "New Orientation: SQUARE");
				break;
		}
	}
	
	public int getStatusBarAndTitleBarHeight() {
		return STATUS_BAR_AND_TITLE_BAR_HEIGHT;
	}
	
	/**
	 * The status bar height is the visible frame's top, and the title bar height is the content
	 * view's top minus that. Example: top 25, content top 75 and rect.bottom 800 on an 800 px
	 * display store 75. If the content top is 0, both heights are 0. If the frame ends above the
	 * display bottom, the gap becomes the status bar height but only the title bar height is
	 * stored. For example, rect.bottom 752 stores 50.
	 */
	public void calculateStatusBarAndTitleBarHeight() {
	    int statusBarHeight = 0;
	    int titleBarHeight = 0;

	    Rect rect = new Rect();
	    Window window = getWindow();

	    window.getDecorView().getWindowVisibleDisplayFrame(rect);

	    statusBarHeight = rect.top;
	    int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

	    if(contentViewTop > 0)
	    {
	        titleBarHeight = contentViewTop - statusBarHeight;
	    }

	    if(contentViewTop == 0)
	    {
	        statusBarHeight = 0;
	        titleBarHeight = 0;
	    }

	    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    Display display = windowManager.getDefaultDisplay();
	    if(rect.bottom < display.getHeight())
	    {
	        statusBarHeight = display.getHeight() - rect.bottom;
	        STATUS_BAR_AND_TITLE_BAR_HEIGHT = titleBarHeight;
	    }
	    else
	    {
	        STATUS_BAR_AND_TITLE_BAR_HEIGHT = statusBarHeight + titleBarHeight;
	    }
	    Log.i(TAG, "Status Bar Height: " + statusBarHeight + ", Title Bar Height: " + titleBarHeight);
	    Log.i(TAG, "Status Bar & Title Bar Height: " + STATUS_BAR_AND_TITLE_BAR_HEIGHT);
	}
	
	/**
	 * The null check keeps to one pending timer. Timer runs its task on its own background thread,
	 * which is why onDelayTimerExpired moves to the UI thread.
	 */
	private void startDelayTimer()
	{
		if(delayTimer == null)
		{
			int timeVal = 50;
			delayTimer = new Timer();
			delayTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					onDelayTimerExpired();
				}
			}, timeVal);
		}
	}
	
	void stopDelayTimer() {
		if(delayTimer != null)
		{
			// Cancelling also ends the Timer's thread. Clearing the field lets startDelayTimer
			// schedule again.
			delayTimer.cancel();
			delayTimer = null;
		}
	}

	void onDelayTimerExpired()
	{
		stopDelayTimer();
		//Queue the ad display on the UI thread.
		this.runOnUiThread(displayAdOnUIThread);
	}

	/**
	 * The order matters. The bar height must exist before resizeAdLayout uses it, and the frame is
	 * sized before the SDK receives it as parent. A false result from displayAd closes the
	 * activity. A thrown exception is only logged, and the activity stays open.
	 */
	private Runnable displayAdOnUIThread = new Runnable() {
		@Override
		public void run() {
			try {
				calculateStatusBarAndTitleBarHeight();
				resizeAdLayout();
		        yumeInterface.setParentView(fLayout);
				
		        boolean retVal = yumeInterface.displayAd();
				
		        if (!retVal) {
					finish();
				}
			} catch (Exception e) 
			{
				Log.e(TAG, "Exception Displaying Ad.");
				e.printStackTrace();
			}
		}
	};

	/**
	 * The frame is sized to the display minus the shared bar height. For example, 480x800 with a
	 * height of 75 gives 480x725. The existing params, which are the RelativeLayout ones from
	 * onCreate, are changed in place and set again so that the new size takes effect.
	 */
	void resizeAdLayout()
	{
		int displayWidth=0, displayHeight=0;

		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);

		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;

		if(rLayout != null)
		{
			rLayout.setPadding(0, 0, 0, 0);
		}

		if(fLayout != null)
		{
			ViewGroup.LayoutParams fLayoutParams1 = fLayout.getLayoutParams();
			
			if(fLayoutParams1 == null)
			{
				fLayoutParams1 = new FrameLayout.LayoutParams(
						displayWidth, // input width
						displayHeight - STATUS_BAR_AND_TITLE_BAR_HEIGHT); // input height
			}
			else
			{
				fLayoutParams1.width = displayWidth;
				fLayoutParams1.height = (displayHeight - STATUS_BAR_AND_TITLE_BAR_HEIGHT);
			}
			fLayout.setLayoutParams(fLayoutParams1);

			Log.d(TAG, "Resizing FLayout: Width: "+fLayout.getLayoutParams().width+", Height: "+fLayout.getLayoutParams().height);
		}
	}
}
