/*
 * Validates a proposed group name and, when it fails, shows an alert dialog that explains why.
 * Both show and showEdit run the private check, which returns the first failing Type in a fixed
 * order. They then map that Type to a title and message string for showAlertDialog, and return
 * true only when the caller may go on. A static Handler can also open the soft keyboard on the
 * current activity.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;

public class ToolsForGroupName {
	private static final int SHOW_INPUT_METHOD = 1;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that first
	 * initialises this class; a SHOW_INPUT_METHOD message opens the input method on whatever
	 * activity DTApplication reports as current.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		    switch (msg.what) {
		    case SHOW_INPUT_METHOD:
		    	Activity activity = DTApplication.getInstance().getCurrentActivity();
		    	ToolsForAll.ShowInputMethod(activity);
		    	break;
		    }
		};
	};

	public enum Type {
		NAME_LENGTH_ERROR,
		NAME_EXIST,
		SPEICAL_CHAR,
		NETWORK_FAILED,
		CORRECT
	};
	
	/**
	 * The tests run in order and the first failure wins, so the database and login state are only
	 * consulted for names that pass the length and character tests; e.g. "  a" strips to "a",
	 * length 1, giving NAME_LENGTH_ERROR. name must be non-null.
	 */
	private static Type check(String name) {
		Type type = Type.CORRECT;
		name = getName(name);
		if (name.equals("") || name.length() < 2 || name.length() > 64) {
			type = Type.NAME_LENGTH_ERROR;
		} else if (name.contains("'") || name.contains("\\") || name.contains(";") || name.contains("=")) {
			type = Type.SPEICAL_CHAR;
		} else if (DBContactManager.isGroupNameExist(name)) {
			type = Type.NAME_EXIST;
		} else if (!AppConnectionManager.getInstance().isAppLogined()) {
			type = Type.NETWORK_FAILED;
		}
		return type;
	}
	
	public static String getName(String name) {
		// Strips only leading whitespace, since \A anchors at the start of input; trailing spaces
		// stay and count toward the 2 to 64 length limit.
		return name.replaceAll("\\A\\s+","");
	}
	
	public static boolean show(String name, Activity activity) {
		Type type = check(name);
		switch (type) {
		case NAME_LENGTH_ERROR:
			showAlertDialog(activity, R.string.error, R.string.group_name_length_error_notice);
			return false;
		case NAME_EXIST:
			showAlertDialog(activity, R.string.warning, R.string.group_name_exist);
			return false;
		case SPEICAL_CHAR:
			showAlertDialog(activity, R.string.warning, R.string.group_name_contains_speical_char);
			return false;
		case NETWORK_FAILED:
			showAlertDialog(activity, R.string.warning, R.string.operation_not_allowed_network_poor);
			return false;
		case CORRECT:
		default:
			break;
		}
		return true;
	}
	private static void showAlertDialog (Activity activity, int tvTitle, int tvMessage) { 
		CustomAlertDialog.showCustomAlertDialog(activity
				,activity.getResources().getString(tvTitle)
				,activity.getResources().getString(tvMessage)
				,null
				,activity.getResources().getString(R.string.close)
				,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}		});
    }
	
	public static boolean showEdit(String name, Activity activity) {
		Type type = check(name);
		switch (type) {
		case NAME_LENGTH_ERROR:
			showAlertDialog(activity, R.string.error, R.string.group_name_length_error_notice);
			return false;
		case NAME_EXIST:
			// Unlike show, a name that already exists is accepted and no dialog is shown.
			return true;
		case SPEICAL_CHAR:
			showAlertDialog(activity, R.string.warning, R.string.group_name_contains_speical_char);
			return false;
		case NETWORK_FAILED:
			showAlertDialog(activity, R.string.warning, R.string.operation_not_allowed_network_poor);
			return false;
		case CORRECT:
		default:
			break;
		}
		return true;
	}

}
