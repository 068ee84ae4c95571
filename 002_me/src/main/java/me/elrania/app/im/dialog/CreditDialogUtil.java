/*
 * Static helpers that show alert dialogs about credits, dialing and failed calls, and log
 * analytics events through EventTracker when each dialog appears and when the user picks an
 * option. One helper offers a two-item chooser leading to the free-credit or purchase screens. Two
 * helpers show OK-only notices for a missing area code or a wrong-length number. The call-failed
 * helper uses SharedPreferencesUtil flags so that each dialog variant is offered at most once. It
 * shows the dialog on the current activity right away, or hands it to DialogMgr when the app is
 * backgrounded or a CallActivity is in front.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.MoreMyAccountActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.show.dialog.DialogMgr;
import me.elrania.app.im.show.dialog.IDialog;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class CreditDialogUtil{

    private static final String TAG = "CreditDialogUtil";
    public static final String COLON_CHAR = ":";

    /**
     * Shows a two-item list with no title. isFromCallingLowBalance picks the analytics category,
     * "low_balance_dialog_show_in_calling" or "blocked_sensitive_sms", which is used both for the
     * show event and for the event logged when an item is chosen.
     */
    public static void createGetCreditsOrPurchaseDialog(final Activity activity,final boolean isFromCallingLowBalance){
    	if (isFromCallingLowBalance) {
    		EventTracker.getInstance().trackEvent("low_balance_dialog_show_in_calling", "get_credit_dialog_show", null, 0L);
		} else {
			EventTracker.getInstance().trackEvent("blocked_sensitive_sms", "get_credit_dialog_show", null, 0L);
		}
        
        final String getFreeCredits = activity.getResources().getString(R.string.more_get_free_credits);;
        final String purchaseCredits = activity.getResources().getString(R.string.more_get_credits_purchase);
        // The array order fixes the indexes that onClick receives: 0 is free credits and 1 is
        // purchase.
        final String[] items = {getFreeCredits,purchaseCredits};
        DTAlert.showAlert(activity, null, null, items, null, new DTAlert.OnAlertSelectId() {

            @Override
            public void onClick(int which) {
                // Rejects indexes past the end of the array, so a which of 2 returns quietly
                // instead of throwing.
                if(which >= items.length){
                    return;
                }
                String item = items[which];
                if(item.equals(getFreeCredits)){
                	if (isFromCallingLowBalance) {
                		EventTracker.getInstance().trackEvent("low_balance_dialog_show_in_calling", "get_free_credit", null, 0L);
					} else {
						EventTracker.getInstance().trackEvent("blocked_sensitive_sms", "get_free_credit", null, 0L);
					}
                    
                    Intent intent = new Intent(activity,GetCreditsActivity.class);
                    activity.startActivity(intent);
                }else if(item.equals(purchaseCredits)){
                	if (isFromCallingLowBalance) {
                		EventTracker.getInstance().trackEvent("low_balance_dialog_show_in_calling", "purchase_credit", null, 0L);
                		// The bracketed marker sent under PurchaseActivity's tag tells the two
                		// entry paths apart: "[8]" for the low-balance call path and "[9]" for the
                		// other.
                		EventTracker.getInstance().logInfo(PurchaseActivity.tag, "[8]");
					} else {
						EventTracker.getInstance().trackEvent("blocked_sensitive_sms", "purchase_credit", null, 0L);
						EventTracker.getInstance().logInfo(PurchaseActivity.tag, "[9]");
					}
                    
                    Intent intent = new Intent(activity,PurchaseActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }
    /**
     * Shows an OK-only notice about a missing area code. It does nothing when the app is in the
     * background or no activity is given. Touching outside the dialog does not close it, but the
     * back key is not disabled here.
     */
    public static void createNoAreaCodeDialog(final Activity activity) {

		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}
		if (activity == null) {
			return;
		}
        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.keypad_no_area_code_dialog_title),
                activity.getString(R.string.keypad_no_area_code_dialog_content),
                null, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        return;
                    }
                }).setCanceledOnTouchOutside(false);
    }
    
    
    /**
     * Returns true only when a call-failed dialog was shown or queued. It returns false when there
     * is no current activity or when the matching dialog was already offered. number is captured
     * so that "call again" can redial it.
     */
    public static boolean handleEndCallAndShowPSTNFailedDialog(String number) {
    	
		final String phoneNumber = number;
		final Activity currentActivity = DTApplication.getInstance().getCurrentActivity();
		if(currentActivity == null){
			return false;
		}
		
		// The first-failed-PSTN-call event is logged once per install, and only when a current
		// activity exists, because this runs after the activity check.
		if(!SharedPreferencesUtil.isRecordedFirstStartPstnCall()) {
			SharedPreferencesUtil.saveRecordedFirstStartPstnCall();
			EventTracker.getInstance().trackEvent("user_first_login", "first_pstn_call_fail", null, 0L);
		}
		
		// The "unbind" branch applies when the user has neither a main phone number nor a private
		// phone number.
		if(!DtAppInfo.getInstance().hasMainPhoneNum()
				&& !PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
	        //user unbind
	        TZLog.i(TAG, "User unbind and not has private phone number");
	        if(SharedPreferencesUtil.isShowedCallFailDialogUnBind()) {
	        	return false;
	        }
	        // The flag is saved before the dialog is shown or queued, so it is never offered again
	        // even if a queued dialog is never displayed.
	        SharedPreferencesUtil.saveShowedCallFailDialogUnbind();
	        
	        EventTracker.getInstance().trackEvent("user_first_login", "why_call_failed_dialog_show", null, 0L);
	        IDialog dialog = new IDialog(){
				@Override
				public void showDialog(final Activity activity) {
					// The strings come from the activity captured at call time, while the dialog
					// is built on the activity passed to showDialog. When the dialog is queued
					// through DialogMgr, these two can be different activities.
					CustomAlertDialog.showCustomAlertDialog(activity, currentActivity.getResources().getString(R.string.why_call_failed),
							currentActivity.getResources().getString(R.string.why_call_failed_tips), null,
							currentActivity.getResources().getString(R.string.link), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent(activity, MoreMyAccountActivity.class);
									activity.startActivity(intent);
									EventTracker.getInstance().trackEvent("user_first_login", "why_call_failed_dialog_show_click", null, 0L);
								}
							});
				}
	        };
	        // Rather than showing over a call screen or while the app is backgrounded, the dialog
	        // is handed to DialogMgr as an IDialog.
	        if(DTApplication.getInstance().isAppInBackground() || (currentActivity instanceof CallActivity)) {
	        	DialogMgr.getInstance().add(dialog);
	        }else {
	        	dialog.showDialog(currentActivity);
	        }
		}else {
			//user bind
			TZLog.i(TAG, "User has been bind");
			// Either flag suppresses this branch, so a user who already saw the unbind dialog
			// never gets the "call again" dialog.
			if(SharedPreferencesUtil.isShowedCallFailDialogBinded() || SharedPreferencesUtil.isShowedCallFailDialogUnBind()) {
				return false;
			}
			EventTracker.getInstance().trackEvent("user_first_login", "call_failed_dialog_show", null, 0L);
			SharedPreferencesUtil.saveShowedCallFailDialogBinded();
			IDialog dialog = new IDialog(){

				@Override
				public void showDialog(final Activity activity) {
					CustomAlertDialog.showCustomAlertDialog(activity, currentActivity.getResources().getString(R.string.call_again),
							currentActivity.getResources().getString(R.string.call_again_tips), null,
							currentActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							EventTracker.getInstance().trackEvent("user_first_login", "call_failed_dialog_cancel", null, 0L);
							
						}
					}, 
					currentActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							EventTracker.getInstance().trackEvent("user_first_login", "call_failed_dialog_call_again", null, 0L);
							dialog.dismiss();
							// Redials the captured number through PreCallTestMgr. Cancel only
							// dismisses the dialog and logs an event.
							PreCallTestMgr.ClickedCheapCall(activity, phoneNumber, null);
						}
					});
				}
	        };
	        if(DTApplication.getInstance().isAppInBackground() || (currentActivity instanceof CallActivity)) {
	        	DialogMgr.getInstance().add(dialog);
	        }else {
	        	dialog.showDialog(currentActivity);
	        }
		}
		return true;
	}
    
    /**
     * Shows a wrong-number notice with userInput formatted into the content string. When context
     * is null it falls back to the current activity, and it gives up if that is also null or if
     * the app is backgrounded.
     */
    public static void showToolLengthNumberDialog(Activity context, String userInput){
		if (DTApplication.getInstance().isAppInBackground()) {
      		return;
      	}
		if (context == null) {
			context = DTApplication.getInstance().getCurrentActivity();
		}
		if (context == null) {
			return;
		}
		Dialog alertDialog = CustomAlertDialog.showCustomAlertDialog(context, context.getString(R.string.keypad_wrong_number_dialog_title),
				context.getString(R.string.keypad_wrong_number_dialog_content, userInput),
				null, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						return;
					}
				});
		// Both outside touches and the back key are disabled, so only OK closes the dialog. This
		// step is skipped when no dialog was returned.
		if (alertDialog != null) {
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
		}
    }
}
