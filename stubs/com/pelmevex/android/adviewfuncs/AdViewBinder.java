// Stand-in for the PelmeVex ad SDK: keeps the screen on while the ad screen is shown.
package com.pelmevex.android.adviewfuncs;

import android.app.Activity;
import android.view.WindowManager;

public class AdViewBinder {

	public static void bind(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
