/*
 * Shows offer-wall messages. The first is a completion notice with the earned balance, shown as a
 * floating window. The others are alert dialogs for the completed, restart and delete-tip cases,
 * built with CustomAlertDialog and string resources. The three Activity-based methods show nothing
 * while the app is in the background or when the activity is null. The floating-window method
 * checks only that the context is non-null. Every alert-dialog button only dismisses the dialog.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.view.window.FloatWindowBigView;
import me.elrania.app.im.view.window.FloatWindowManager;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

public class DialogUtilSponsorpay {

    /**
     * balance must be non-null once context is set. Trailing zeros are trimmed: "12.00" becomes
     * "12" and "3.0" becomes "3", while "2.50" is unchanged. adType is only logged.
     */
    public static void ShowDialogForGoodJob(Context context, String balance, int adType) {
        TZLog.d("WindowManager", "ShowDialogForGoodJob...balance=" + balance + " adType = " + adType);
        if (context != null) {
            if (balance.endsWith(".00")) {
                balance = balance.substring(0, balance.length() - 3);
            } else if (balance.endsWith(".0")) {
                balance = balance.substring(0, balance.length() - 2);
            }
            String title = context.getResources().getString(R.string.sponsorpay_offer_done_dialog_title);
            String text = context.getResources().getString(R.string.sponsorpay_offer_done_dialog_text, balance);
            String okText = context.getResources().getString(R.string.ok);
            // Tapping OK removes the floating window by its identifier, records the click and
            // opens GetCreditsActivity. FLAG_ACTIVITY_NEW_TASK is needed because the context may
            // not be an Activity, and starting an activity from a non-Activity context requires
            // that flag.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatWindowManager.getInstance().removeViewWithIdentifier("FloatWindowBigView");
                    EventTracker.getInstance().sendEvent("super_offerwall", "sow_complete_dialog_click_ok", "", 0);
                    Intent intent = new Intent(context, GetCreditsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            };
            // The show event is sent before the window is handed to FloatWindowManager, so it is
            // counted even if showing fails.
            EventTracker.getInstance().sendEvent("super_offerwall", "sow_complete_dialog_show", "", 0);
            FloatWindowManager.getInstance().showWindow(new FloatWindowBigView(title, text, okText, listener));

        }
    }

    /**
     * adType 1 selects the offer text, and any other value selects the survey text.
     */
    public static void ShowDialogForOfferCompleted(Activity activity, int adType) {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }
        if (activity == null) {
            return;
        }
        String title = activity.getResources().getString(R.string.sponsorpay_title_completed);
        String text = "";
        if (adType == 1) {
            text = activity.getResources().getString(R.string.sponsorpay_balance_no_changed_dialog_text1_dialog_text);
        } else {
            text = activity.getResources().getString(R.string.sponsorpay_balance_no_changed_survey_dialog_text1_dialog_text);
        }
        String positiveText = activity.getResources().getString(R.string.ok);
        CustomAlertDialog.showCustomAlertDialog(activity, title, text, null, positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * As with the completed dialog, adType 1 picks the offer text and any other value picks the
     * survey text. The button label is "continue", but it only dismisses.
     */
    public static void ShowDialogForRestartOffer(Activity activity, int adType, DTSuperOfferWallObject superOfferWallObject) {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity == null) {
            return;
        }

        String title = activity.getResources().getString(R.string.sponsorpay_title_restart);
        String text = "";
        if (adType == 1) {
            text = activity.getResources().getString(R.string.sponsorpay_balance_no_changed_dialog_text23_dialog_text);
        } else {
            text = activity.getResources().getString(R.string.sponsorpay_balance_no_changed_survey_dialog_text2_dialog_text);
        }
        String positiveText = activity.getResources().getString(R.string.btn_continue);
        CustomAlertDialog.showCustomAlertDialog(activity, title, text, null, positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Two buttons, download and cancel, both simply dismiss the dialog.
     */
    public static void showDialogForDeleteTips(Activity activity, DTSuperOfferWallObject superOfferWallObject) {
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity == null) {
            return;
        }

        String title = activity.getResources().getString(R.string.sponsorpay_title_completed);
        String text = activity.getResources().getString(R.string.sponsorpay_balance_no_changed_dialog_give_up_delete_txt);
        String positiveText = activity.getResources().getString(R.string.remind_page_action_download);
        String negativeText = activity.getResources().getString(R.string.remind_page_cancel);
        CustomAlertDialog.showCustomAlertDialog(activity, title, text, null, positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

}
