package me.elrania.app.im.view.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.WindowManager.LayoutParams;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;

/**
 * Window Manager
 * It is used to set the pop-up window and also to delete a pop-up window or the current pop-up window.
 */
public class FloatWindowManager {
	
	private static final String TAG = "FloatWindowManager";

	/**
	 * Management window component list
	 */
	private List<FloatWindowView>   windowViews = new ArrayList<FloatWindowView>();
	
	boolean hasPermission = false;
	
	/**
	 * window management
	 */
	private WindowManager mWindowManager;
	
	/**
	 * obtain static object
	 * @return the static object
	 */
	public static FloatWindowManager getInstance() {
		return FloatWindowManagerHolder.getInstance();
	}
	
	/**
	 * Set LayoutParams
	 * @return LayoutParams
	 */
	private LayoutParams getWindowLayoutParams() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		
		// From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
		// TYPE_PHONE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			lp.type	= LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			lp.type	= LayoutParams.TYPE_PHONE;
		}
		
		// NOT_FOCUSABLE leaves key input with the app underneath. The other flags wake the screen
		// and keep it on while shown.
		lp.flags    = LayoutParams.FLAG_NOT_FOCUSABLE |
				LayoutParams.FLAG_KEEP_SCREEN_ON |
				LayoutParams.FLAG_TURN_SCREEN_ON;
		
		lp.format	= PixelFormat.TRANSLUCENT;
		lp.gravity	= Gravity.CENTER;

		lp.x = 0;
		lp.y = 0;
		// The overlay fills the screen; the window view positions its own content.
		lp.width	= LayoutParams.MATCH_PARENT;
		lp.height	= LayoutParams.MATCH_PARENT;
		
		return lp;
	}
	
	/**
	 * 	obtain WindowManager
	 * @return WindowManager
	 */
	private WindowManager getWindowManager() {
		// Cached on first use. It comes from the application context, so it does not hold an
		// activity.
		if (mWindowManager == null) {
			Context context = DTApplication.getInstance().getApplicationContext();
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		
		return mWindowManager;
	}


	/**
	 * Modeless window setting permission
	 * @return is denied
	 */
	public static boolean isSystemAlertWindowPermissionDenied() {
		// Checking needs a current activity for the prompt texts. Without one, permission counts
		// as denied.
		Activity activity = DTApplication.getInstance().getCurrentActivity();
		boolean flag;

		if (activity != null) {
			String title = activity.getString(R.string.ding_alert_dialog_title);
			String message = DTApplication.getInstance().getString(R.string.request_window_premission, DTApplication.getInstance().getString(R.string.credits));
			String ok = activity.getString(R.string.ding_alert_dialog_open_settings);
			String cancel = activity.getString(R.string.ding_alert_dialog_deny);
			flag = PermissionHelper.getInstance().checkOverlayPermissionDenied(activity, title, message, ok, cancel);
			TZLog.i(TAG, "isSystemAlertWindowPermissionDenied: " + flag);
		} else {
			flag = true;
			TZLog.e(TAG, "activity is null");
		}
		return flag;
	}


	/**
	 * show window
	 * @param view window assembly
	 */
	private void show(FloatWindowView view) {
		WindowManager wm = getWindowManager();
		
		// Removes every shown window first, so at most one window is shown at a time. Walking
		// backwards keeps index removal from skipping entries.
		for (int i = windowViews.size() - 1; i >= 0; --i) {
			wm.removeView((FloatWindowView)windowViews.get(i));
			windowViews.remove(i);
		}
		
		// Listed before addView. On BadTokenException it is taken out again, so isWindowShowing
		// does not report a window that never appeared.
		windowViews.add(0, view);
		LayoutParams lp = getWindowLayoutParams();
		
		try {
			wm.addView(view, lp);
		} catch (BadTokenException e) {
			windowViews.remove(view);
		} 
	}
	
	/**
	 * Whether any window is showing
	 * @return is showing
	 */
	public boolean isWindowShowing() {
		return (windowViews != null && windowViews.size() > 0);
	}
	
	/**
	 * Remove all windows
	 * @return is success
	 */
	public boolean removeAllWindow() {
		TZLog.i(TAG, "removeAllWindow");

		if (windowViews != null) {
			WindowManager wm = getWindowManager();
			
			// Detaches each view from the window manager before the list is cleared.
			for (View v : windowViews) {
				wm.removeView(v);
			}
			
			windowViews.clear();
		}
		
		return true;
	}
	
	/**
	 * Remove the windows with the given identifier
	 * @param identifier window identifier
	 * @return is success
	 */
	public boolean removeViewWithIdentifier(String identifier) {
		TZLog.i(TAG, "removeViewWithIdentifier identifier = " + identifier);

		if (windowViews != null) {
			WindowManager wm = getWindowManager();
			
			// Walks backwards so that removing by index is safe. Every match is removed, and true
			// is returned even when nothing matched.
			for (int i = windowViews.size() - 1; i >= 0; --i) {
				FloatWindowView v = (FloatWindowView)windowViews.get(i);
				if (v.getIdentifier().equals(identifier)) {
					wm.removeView(v);
					windowViews.remove(i);
				}
			}
		}
		
		return true;
	}
	
	/**
	 *
	 * @param view The window component to display
	 * @return whether it is displayed; false if the view is null, the application is in the background, or the modeless window permission is denied
	 */
	public boolean showWindow(FloatWindowView view) {
		// The checks run in order: null view, app in background, then permission.
		if (view == null) {
			return false;
		}
		if (DTApplication.getInstance().isAppInBackground()) {
			return false;
		}
		
		TZLog.i(TAG, "showWindow");
		// Determine if permission is available
		if (!isSystemAlertWindowPermissionDenied()) {
			show(view);
			return true;
		} else {
			return false;
		}
	}
	
	public static abstract class FloatWindowManagerHolder {

		/**
		 * Created once, when the holder class is first loaded.
		 */
		private static FloatWindowManager instance = new FloatWindowManager();

		public static FloatWindowManager getInstance() {
			return instance;
		}
	}
}
