/*
 * Returns true if the GPS provider is on; otherwise it shows a toast, opens the system location
 * settings with request code 3080 for the caller's onActivityResult, and returns false.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import me.elrania.app.im.core.R;

public class ToolsForLocation {
	 
	@Deprecated
	public static boolean OpenGPSOrSettings(Activity activity)
	{
		LocationManager locManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		//检查GPS是否可用
		if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
		{
			return true; 
		}
		else
		{
			Toast.makeText(activity, R.string.messages_chat_location_gps,Toast.LENGTH_SHORT).show();
			Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivityForResult(i, 3080);
						
			return false;
		}	
	}
	

}
