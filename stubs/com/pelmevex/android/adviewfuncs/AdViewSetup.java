// Stand-in for the PelmeVex ad SDK: readies the ad screen's window before its views are set.
package com.pelmevex.android.adviewfuncs;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class AdViewSetup {

	public static void init(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
