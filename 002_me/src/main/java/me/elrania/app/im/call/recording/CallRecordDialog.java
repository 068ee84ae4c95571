/*
 * Shows the call-recording dialogs: purchase confirmation and its outcome, low balance, forwarding
 * and delete results, the expiry notice, and the price and first-use prompts shown before
 * recording starts. Every public method first returns silently if the app is in the background or
 * there is no activity or context, then builds its dialog through CustomAlertDialog. Methods
 * without an Activity parameter show on whatever activity DTApplication reports as current. The
 * price dialog and the first-use dialog link to each other. In either one, the record button marks
 * the call as recording before passing it to CallRecordStopMgr.clickToStartRecord, which ignores
 * calls not so marked.
 */
package me.elrania.app.im.call.recording;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTBuyUserCallRecordingCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SharedPreferencesUtil;

import me.elrania.app.im.tracker.EventTracker;

public class CallRecordDialog {
    /**
     * Makes only the first occurrence of link clickable; later occurrences stay plain, and if link
     * is absent the text comes back with no span. For example, with text "Read the disclaimer" and
     * link "disclaimer", indexOf gives 9 and the span covers 9 to 19. Exclusive-exclusive flags
     * keep text inserted at either edge out of the span.
     */
    private static SpannableString getNormalSpannableString(ClickableSpan clickableSpan, String strTitleMsg, String link) {
        SpannableString spnRtn = new SpannableString(strTitleMsg);
        if (strTitleMsg.contains(link)) {
            int start = strTitleMsg.indexOf(link);
            int end = start + link.length();
            spnRtn.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spnRtn;
    }
    
    /**
     * Asks the user to confirm buying the recording identified by recordID; price is only
     * formatted into the message and passed to the secretary entry. Cancel just dismisses, and
     * nothing is sent.
     */
    public static void ShowDialogForPurchaseRecord(final Activity activity, final String price, final String recordID) {
        if (DTApplication.getInstance().isAppInBackground() || activity == null) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.record_dialog_purchase_title), activity
                .getString(R.string.record_dialog_purchase_text, price), null,
                activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, activity.getString(R.string.record_dialog_purchase), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().trackEvent("call_recordings", "call_recordings_buy_record", null, 0L);
                        // Only recordID is filled in on the buy command here.
                        DTBuyUserCallRecordingCmd cmd = new DTBuyUserCallRecordingCmd();
                        cmd.recordID = recordID;
                        TpClient.getInstance().buyUserCallRecording(cmd);
                        // The deducted-credits secretary entry is created in the same click, with
                        // the same record ID and price. The outcome dialogs,
                        // ShowDialogForPurchaseOk and ShowDialogForPurchaseError, are shown by
                        // separate calls.
                        UtilSecretary.createSecretaryForDeductedCredits(recordID, price, 10023);
                    }
                });
    }

    /**
     * One-button notice for a completed purchase; it carries no data and OK only dismisses it.
     */
    public static void ShowDialogForPurchaseOk(final Activity activity) {
        if (DTApplication.getInstance().isAppInBackground() || activity == null) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.info), activity
                .getString(R.string.record_buy_ok_text), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Counterpart of the success notice, with an error title and the purchase-error text.
     */
    public static void ShowDialogForPurchaseError(final Activity activity) {
        if (DTApplication.getInstance().isAppInBackground() || activity == null) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.more_gift_dialog_error), activity
                .getString(R.string.record_buy_error_text), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Offers to open GetCreditsActivity when the balance is too low. The captured activity is both
     * the dialog host and the launch context for the new screen.
     */
    public static void ShowDialogForLowBalance(final Activity activity) {
        if (DTApplication.getInstance().isAppInBackground() || activity == null) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.record_dialog_low_balance_title), activity
                .getString(R.string.record_dialog_low_balance_text), null,
                activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, activity.getString(R.string.record_dialog_add_credits), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The intent names the target class directly and carries no extras.
                        Intent i = new Intent(activity, GetCreditsActivity.class);
                        activity.startActivity(i);
                    }
                });
    }

    /**
     * Informational notice about forwarding; it takes an Activity like the purchase dialogs but
     * has only an OK button.
     */
    public static void ShowDialogForForwarding(final Activity activity) {
        if (DTApplication.getInstance().isAppInBackground() || activity == null) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.info), activity
                .getString(R.string.record_dialog_forwarding_text), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Unlike the methods above, this and the notices after it take no Activity and use
     * DTApplication's current activity, so code holding no UI reference can trigger them. If no
     * activity is current, nothing is shown.
     */
    public static void ShowDialogForForwardedError() {
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || context == null) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(context, context.getString(R.string.more_gift_dialog_error), context
                .getString(R.string.record_dialog_forward_failed_text), null,
                context.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public static void ShowDialogForForwardedOK() {
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || context == null) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(context, context.getString(R.string.info), context
                .getString(R.string.record_dialog_forwarded_text), null,
                context.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shares the error title with the forwarding and purchase failures but uses the delete-error
     * text.
     */
    public static void ShowDialogForDeleteError() {
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || context == null) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(context, context.getString(R.string.more_gift_dialog_error), context
                .getString(R.string.more_gift_dialog_error_delete), null,
                context.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
    
    public static void ShowDialogForCalllRecordExpire() {
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || context == null) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(context, context.getString(R.string.info), context
                .getString(R.string.call_recordings_push_expire), null,
                context.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows the recording-cost dialog, with a disclaimer toggle, before recording starts on
     * dtCall. The can-recording flag is set in DtAppInfo and in shared preferences before the
     * dialog is built, so it is stored whether the user proceeds or cancels.
     */
    public static void ShowDialogForRecordPrice(final Activity activity, final DTCall dtCall) {
        if (DTApplication.getInstance().isAppInBackground() || activity == null) {
            return;
        }
        
        DtAppInfo.getInstance().setCanRecording(true);
        SharedPreferencesUtil.saveCanRecording(true);
        
        // The layout must contain views with these two IDs; otherwise findViewById returns null
        // and the later setText or setChecked call throws.
        View contentView = View.inflate(activity, R.layout.dialog_call_record_cost, null);
        ToggleButton agreeTb = (ToggleButton) contentView.findViewById(R.id.disclaimer_call_recording_tb);
        TextView disclaimerTextTv = (TextView) contentView.findViewById(R.id.disclaimer_call_recording_text);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setView(contentView);
        
        //button cancel
        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel sends the same feature-flag dismissal broadcast as the record button, so
                // receivers clear the flag on either choice.
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.DISMISS_CALL_RECORDING_FEATURE_FLAG));
            }
        });
        
        //button recording start
        builder.setPositiveButton(activity.getString(R.string.recording), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss is skipped when the activity is already finishing, but the recording
                // steps below run either way.
                if(!activity.isFinishing()){
                    dialog.dismiss();
                }
                // The new-rate tip flag is written to memory and to preferences together, so the
                // two copies agree.
                DtAppInfo.getInstance().setShowNewCallRecordingRateTip(true);
                SharedPreferencesUtil.setShowNewCallRecordingRateTip(true);
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.DISMISS_CALL_RECORDING_FEATURE_FLAG));

                // setRecording(true) must come before clickToStartRecord, which returns without
                // sending anything when the call is not marked as recording.
                dtCall.setRecording(true);
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.CALL_RECORDING_START));
                CallRecordStopMgr.clickToStartRecord(dtCall);
            }
        });
        
        // The instance returned by show() is kept so the disclaimer link can dismiss it. Touches
        // outside the dialog do not close it.
        final CustomAlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        
        // Tapping the link inside the disclaimer closes this dialog and opens the first-use
        // dialog. That dialog's cancel button reopens this one, so the user can move back and
        // forth between the two.
        disclaimerTextTv.setText(getNormalSpannableString(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dialog.dismiss();
                ShowDialogForFirstClickRecord(activity, dtCall);
            }
        }, activity.getResources().getString(R.string.disclaimer_of_call_recording),activity.getResources().getString(R.string.disclaimer_of_call_recording_link)));
        
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        disclaimerTextTv.setMovementMethod(LinkMovementMethod.getInstance());
        
        // The toggle starts checked, which leaves the record button enabled. setChecked runs
        // before the listener is attached, so this initial state does not trigger it.
        agreeTb.setChecked(true);
        agreeTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking disables the record button and greys it out; checking again
                // re-enables it in the theme blue.
                if(isChecked){
                    builder.getPositiveButton().setEnabled(true);
                    builder.getPositiveButton().setTextColor(activity.getResources().getColor(R.color.app_theme_base_blue));
                }else{
                    builder.getPositiveButton().setEnabled(false);
                    builder.getPositiveButton().setTextColor(Color.GRAY);
                }
            }
        });
    }
    
    /**
     * Explains recording on first use. Its cancel button does more than close: it returns to the
     * price dialog for the same call.
     */
    public static void ShowDialogForFirstClickRecord(final Activity activity, final DTCall dtCall) {
        if (DTApplication.getInstance().isAppInBackground() || activity == null) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.record_first_click_dialog_title), activity
                .getString(R.string.record_first_click_dialog_text), null,
                activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
        
                        ShowDialogForRecordPrice(activity, dtCall);
                    }
                }, activity.getString(R.string.recording), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //记录当前用户已经同意了新功费率的提示tip
                        DtAppInfo.getInstance().setShowNewCallRecordingRateTip(true);
                        SharedPreferencesUtil.setShowNewCallRecordingRateTip(true);
                        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.DISMISS_CALL_RECORDING_FEATURE_FLAG));
                        
                        // As in the price dialog, the call is marked as recording before it is
                        // passed to clickToStartRecord.
                        dtCall.setRecording(true);
                        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.CALL_RECORDING_START));
                        CallRecordStopMgr.clickToStartRecord(dtCall);
                    }
                });
    }
}
