/*
 * Checks email-address strings against fixed patterns and, when one fails, shows a warning dialog
 * over the given activity. The two Check methods differ only in the dialog text: one formats the
 * rejected address into the message, the other shows a fixed message. No dialog is shown when the
 * app is in the background or the activity is null, but the check result is still returned.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;

public class EmailUtil {

	public static boolean CheckIsValidEmail(String email,Activity activity) {
    	if (!isValidateEmail(email)) {
    		DialogWarningInvalidEmailAddress(email,activity);
    		return false;
    	}
    	return true;
    }

	public static boolean CheckIsValidEmailAddress(String email, Activity activity) {
		if (!isValidateEmail(email)) {
			DialogWarningInvalidEmailAddress(activity);
			return false;
		}
		return true;
	}
    
    
    public static void DialogWarningInvalidEmailAddress(String email, Activity activity) {
    	DTApplication mDtapplication = DTApplication.getInstance();
    	if (mDtapplication.isAppInBackground() || activity == null )
    		return;
    	
    	if (activity!=null) {
    		// The resource string is a format pattern that receives the rejected address as its
    		// argument.
    		String warningMsg = String.format(activity.getResources().getString(R.string.contact_find_email_warning_content), email);
    		CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.contact_find_email_warning_tile),
    				warningMsg, null,activity.getResources().getString(R.string.ok),
    				new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    						dialog.dismiss();		
    					}
    				});                		
    	}

    }

	public static boolean isValidateEmail(String email) {
		// The email must be non-null, because this length call runs before the try. Anything over
		// 100 characters is rejected without running the pattern.
		if(email.length() > 100){
			return false;
		}
		
		try {
			String matches = "[a-zA-Z0-9]+([-+._][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-.+_][a-zA-Z0-9]+)*\\.[a-zA-Z0-9]+([-.+_][a-zA-Z0-9]+)*";
			Pattern pType = Pattern.compile(matches);
			
			Matcher ma = pType.matcher(email);
			return ma.matches();
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean isValidateGmail(String email){
		if(email.length() > 100){
			return false;
		}
		
		try {
			String matches = "[a-zA-Z0-9]+([-+._][a-zA-Z0-9]+)*@gmail\\.com";
			Pattern pType = Pattern.compile(matches);
			
			Matcher ma = pType.matcher(email);
			return ma.matches();
		} catch (Exception e) {
			return false;
		}
	}

	public static void DialogWarningInvalidEmailAddress(Activity activity) {
		DTApplication mDtapplication = DTApplication.getInstance();
		if (mDtapplication.isAppInBackground() || activity == null )
			return;

		if (activity!=null) {
			String warningMsg = activity.getResources().getString(R.string.facebook_email_invalid);
			CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.contact_find_email_warning_tile),
					warningMsg, null,activity.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}

	}
}
