/*
 * Static helpers that show alert dialogs or open screens for the private phone number flows:
 * keep-number conditions, search failures, numbers that became unavailable, voicemail ordering and
 * pricing, low balance, the limit on numbers, and failed number changes. Almost every entry point
 * first returns quietly when the application is in the background or the activity is null, so
 * nothing is shown then. The voicemail dialogs build their text from AppConfig prices looked up by
 * the item's packageServiceId, send EventTracker events, and hand the confirm button to
 * VoicemailMgr.OrderVoiceMail. A number change first asks PrivatePhoneNumberBuyMethodModel whether
 * a change is allowed, then either opens the area code search or shows NumberChangeErrorDialog
 * with a reason from getErrorReason.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity;
import me.elrania.app.im.activity.PrivatePhoneChooseActivity;
import me.elrania.app.im.activity.PrivatePhoneChoosePremiumActivity;
import me.elrania.app.im.activity.PrivatePhoneConditionsActivity;
import me.elrania.app.im.activity.PrivatePhoneSearchActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.activity.RenewFreeTwoWeaksPhoneActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.phone.NumberChangeErrorDialog;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.more.feedback.ui.FeedBackIssuesAnswerActivity;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Holds no instance state: every member is static, and each dialog keeps only the values its click
 * listeners capture when it is built.
 */
public class PrivatePhoneDialog {
    /**
     * Integer codes for kinds of keep-the-number conditions, of the same kind as the int type
     * argument that ShowDialogForConditions forwards to PrivatePhoneConditionsActivity; each value
     * must stay distinct, since the code alone tells the kinds apart.
     */
    public static final int Note_Conditions_Type_Will_Expire = 1;
    public static final int Note_Conditions_Type_Free_To_Keep = 2;
    public static final int Note_Conditions_Type_Buy_To_Keep = 3;
    public static final int Note_Conditions_Type_Premium_To_Keep = 5;
    public static final int Note_Conditions_Type_TollFree_To_Keep = 6;

    /**
     * Same code space as the mixed-case constants above, so a new code must not reuse any value
     * from either group.
     */
    public static final int NOTE_CONDITIONS_TYPE_GOOGLE_VOICE_TO_KEEP = 7;
    public static final int NOTE_CONDITIONS_TYPE_CA_PHONE_TO_KEEP = 8;
    public static final int NOTE_CONDITIONS_TYPE_UK_PHONE_TO_KEEP = 9;
    public static final int NOTE_CONDITIONS_TYPE_RENEW = 10;
    public static final int NOTE_CONDITIONS_TYPE_BELGINUM_PHONE_TO_KEEP = 11;
    public static final int NOTE_CONDITIONS_TYPE_NETHERLANDS_PHONE_TO_KEEP = 12;
    public static final int NOTE_CONDITIONS_TYPE_RUSSIAN_PHONE_TO_KEEP = 13;
    public static final int NOTE_CONDITIONS_TYPE_SPAIN_PHONE_TO_KEEP = 14;

    public static final int NOTE_CONDITIONS_TYPE_BICS_UK_PHONE_TO_KEEP = 16;
    public static final int NOTE_CONDITIONS_TYPE_AU_PHONE_TO_KEEP = 18;
    /**
     * The values do not follow declaration order (17 comes after 18), so only the number itself
     * matters, never its position in the list.
     */
    public static final int NOTE_CONDITIONS_TYPE_WILDCARD = 17;


    public static final int NOTE_CONDITIONS_TYPE_BICS_AT_PHONE_TO_KEEP = 19;
    public static final int NOTE_CONDITIONS_TYPE_BICS_FR_PHONE_TO_KEEP = 20;
    public static final int NOTE_CONDITIONS_TYPE_BICS_MU_PHONE_TO_KEEP = 22;
    public static final int NOTE_CONDITIONS_TYPE_BICS_SE_PHONE_TO_KEEP = 21;

    public static final int NOTE_CONDITIONS_TYPE_Nexmo_PL_PHONE_TO_KEEP = 23;
    public static final int NOTE_CONDITIONS_TYPE_Nexmo_ID_PHONE_TO_KEEP = 24;
    public static final int NOTE_CONDITIONS_TYPE_Nexmo_PR_PHONE_TO_KEEP = 25;
    public static final int NOTE_CONDITIONS_TYPE_Nexmo_CZ_PHONE_TO_KEEP = 26;
    public static final int NOTE_CONDITIONS_TYPE_Nexmo_MY_PHONE_TO_KEEP = 27;
    public static final int NOTE_CONDITIONS_TYPE_Nexmo_DK_PHONE_TO_KEEP = 28;
    public static final int NOTE_CONDITIONS_TYPE_Nexmo_RO_PHONE_TO_KEEP = 29;

    /**
     * Log tag passed to TZLog by the methods below.
     */
    private static final String TAG = "PrivatePhoneDialog";

    /**
     * Passes type and expireDays unchanged to PrivatePhoneConditionsActivity.start; when the app
     * is in the background or activity is null, nothing opens and no error is raised.
     */
    public static void ShowDialogForConditions(Activity activity, final int type, final int expireDays) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        PrivatePhoneConditionsActivity.start(activity, type, expireDays);
    }

    /**
     * Show Dialog of conditions to keep the phone number
     *
     * @param activity
     * @param item
     */
    public static void ShowDialogForConditions(Activity activity, final PrivatePhoneItemOfMine item) {
        // A null item ends the call before the background check, so no screen opens and no event
        // is tracked.
        if (null == item) {
            return;
        }
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }
        // Only payType 1 opens RenewFreeTwoWeaksPhoneActivity, with the whole item under the extra
        // key "PrivatePhoneItemOfMine"; any other payType goes to the general conditions screen.
        if ( item.getPayType() == 1) {
            Intent intent = new Intent(activity, RenewFreeTwoWeaksPhoneActivity.class);
            intent.putExtra("PrivatePhoneItemOfMine", item);
            activity.startActivity(intent);
            // The event label tells the two routes apart, so both branches must keep their
            // separate labels for the counts to stay split.
            EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "KeepPhoneConditions TypeFreeTwoWeek");
        } else {
            PrivatePhoneConditionsActivity.start(activity, item);
            EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "KeepPhoneConditions other");
        }
    }

    /**
     * Show Dialog of search phone list failed
     *
     * @param activity
     */
    public static void ShowDialogForSearchPhoneListFailed(Activity activity) {
        // Same foreground and null-activity guard as the other methods; without it the dialog
        // would be built on an activity that may no longer be shown.
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        Resources res = activity.getResources();

        // A null third argument and a single close button give a one-button dialog whose listener
        // only dismisses it.
        CustomAlertDialog.showCustomAlertDialog(activity, res.getString(R.string.private_phone_get_a_phone_num),
                res.getString(R.string.private_phone_dialog_search_phone_failed),
                null, res.getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Show Dialog when the phone number can not be used again
     *
     * @param activity
     * @param phoneNum
     */
    public static void ShowDialogForPhoneNoUnavailable(Activity activity, final String phoneNum, final String searchCode, final PrivatePhoneInfoCanApply itemApply, final int typeUI) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        // Logs the raw number before formatting, so the log shows what the caller passed in.
        TZLog.i(TAG, "ShowDialogForPhoneNoUnavailable, phoneNum:" + phoneNum);

        Resources res = activity.getResources();

        // The formatted number becomes the only format argument of
        // private_phone_dialog_unavailable_text.
        Object[] params = {DtUtil.getFormatedPrivatePhoneNumber(phoneNum)};
        String title = res.getString(R.string.private_phone_dialog_unavailable);
        String text = res.getString(R.string.private_phone_dialog_unavailable_text, params);
        String dBtn = res.getString(R.string.ok);
        // The only button does all the follow-up work, so closing the dialog by any other means
        // skips the database delete, the navigation and finish.
        CustomAlertDialog.showCustomAlertDialog(activity, title, text, null, dBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first, then the stale number is deleted by
                        // phoneNum through PrivatePhoneNumberManager before any new screen starts.
                        dialog.dismiss();
                        //del the not exsit number from db
                        PrivatePhoneNumberManager.getInstance().deleteItemFromDB(phoneNum);
                        // With no itemApply there is no navigation, yet the current activity still
                        // finishes below.
                        if (itemApply != null) {
                            Intent intent = null;
                            // Routing example: countryCode 1 with typeUI 8 opens
                            // PrivatePhoneChoosePremiumActivity, countryCode 1 with typeUI 2 opens
                            // PrivatePhoneChooseActivity, and both carry searchCode as
                            // "SearchCode"; any other countryCode opens PrivatePhoneSearchActivity
                            // instead.
                            if (itemApply.countryCode == 1) {
                                // search UI types 5, 8 and 6 go to the premium chooser
                                if (typeUI == 5 || typeUI == 8 || typeUI == 6) {
                                    intent = new Intent(activity, PrivatePhoneChoosePremiumActivity.class);
                                } else {
                                    intent = new Intent(activity, PrivatePhoneChooseActivity.class);
                                }
                                intent.putExtra("SearchCode", searchCode);
                            } else {
                                // The apply type comes from the manager's mapping for this country
                                // code and travels as "applyPhoneType" in place of a search code.
                                int applyType = PrivatePhoneNumberManager.getInstance().getApplyPhoneTypeByCountryCode(itemApply.countryCode);
                                intent = new Intent(activity, PrivatePhoneSearchActivity.class);
                                intent.putExtra("applyPhoneType", applyType);
                            }
                            activity.startActivity(intent);
                        }
                        // The calling activity finishes whichever branch ran, so the user lands on
                        // the newly started screen or on whatever was beneath.
                        activity.finish();
                    }
                }
        );
    }

    /**
     * Show Dialog for upload voicemail OK
     *
     * @param activity
     */
    public static void ShowDialogForUploadVoicemailOK(Activity activity) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }
        Resources res = activity.getResources();

        // One-button informational dialog; its listener only dismisses it.
        CustomAlertDialog.showCustomAlertDialog(activity, res.getString(R.string.info),
                res.getString(R.string.private_phone_dialog_voicemail_upload_ok_text),
                null, res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Show Dialog for upload voicemail failed
     *
     * @param activity
     */
    public static void ShowDialogForUploadVoicemailFailed(Activity activity) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }
        Resources res = activity.getResources();

        // Mirrors the success dialog above, showing only the failure text.
        CustomAlertDialog.showCustomAlertDialog(activity, res.getString(R.string.info),
                res.getString(R.string.private_phone_dialog_voicemail_upload_failed_text),
                null, res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Show Dialog for trial voicemail apply
     *
     * @param activity
     * @param item
     */
    public static void ShowDialogForTrialVoiceMail(Activity activity, final PrivatePhoneItemOfMine item) {
        // The show event is sent before the guard, so it is counted even when the dialog never
        // appears.
        EventTracker.getInstance().sendEvent("new_voice_mail", "vocie_mail_show_trial_dialog", null, 0);

        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        Resources res = activity.getResources();

        String title = res.getString(R.string.get_free_voice_mail_dialog_title);
        // Format arguments in order: yearly price, pay-once price, both for item.packageServiceId,
        // then the pay-once daily times count; item must be non-null, since its field is read
        // here.
        String text = res.getString(R.string.get_trial_voice_mail_dialog_content,
                AppConfig.getInstance().getPayYearPriceByProvide(item.packageServiceId),
                AppConfig.getInstance().getPayOncePriceByProvide(item.packageServiceId),
                AppConfig.getInstance().getTimesforPayOnceOneDay()
        );
        // Two buttons: Cancel only dismisses and logs a cancel event; Get now dismisses, then
        // orders voicemail for item.
        CustomAlertDialog.showCustomAlertDialog(activity, title,
                text,
                null, res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().sendEvent("new_voice_mail", "vocie_mail_show_trial_dialog_cancel", null, 0);
                    }
                }, res.getString(R.string.get_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Ordering goes through VoicemailMgr with the same activity and item that
                        // built the dialog, and the pay event is sent after the order call
                        // returns.
                        VoicemailMgr.getInstance().OrderVoiceMail(activity, item);
                        EventTracker.getInstance().sendEvent("new_voice_mail", "vocie_mail_show_trial_dialog_pay", null, 0);
                    }
                });
    }

    /**
     * show dialog for voice mail require pay once
     *
     * @param activity
     * @param item
     */
    public static void ShowDialogForVoicemailPayOnceRequired(Activity activity, final PrivatePhoneItemOfMine item) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        // Unlike the trial dialog, this event is sent only after the guard passes, so it counts
        // only dialogs that are actually shown.
        EventTracker.getInstance().sendEvent("new_voice_mail", " show_pay_once_required_dialog", null, 0);

        Resources res = activity.getResources();

        String title = res.getString(R.string.voice_mail_required_title);
        // Takes the pay-once price for this item's package and the free-trial daily times count as
        // format arguments.
        String text = res.getString(R.string.block_voice_mail_for_pay_once_tip,
                AppConfig.getInstance().getPayOncePriceByProvide(item.packageServiceId),
                AppConfig.getInstance().getTimesforFreeTrialOneDay());
        CustomAlertDialog.showCustomAlertDialog(activity, title, text,
                null, res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_pay_once_required_dialog_cancel", null, 0);
                    }
                }, res.getString(R.string.get_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        VoicemailMgr.getInstance().OrderVoiceMail(activity, item);
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_pay_once_required_dialog_pay", null, 0);
                    }
                });
    }


    /**
     * Show Dialog for free apply
     *
     * @param activity
     * @param item
     */
    public static void ShowDialogForFreeVoiceMail(Activity activity, final PrivatePhoneItemOfMine item) {
        // The event is sent before the guard, as in the trial dialog, so it counts attempts rather
        // than dialogs shown.
        EventTracker.getInstance().sendEvent("new_voice_mail", "show_free_dialog", null, 0);

        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        Resources res = activity.getResources();

        String title = res.getString(R.string.get_free_voice_mail_dialog_title);
        // Format arguments are the free-trial day count followed by the yearly price for
        // item.packageServiceId.
        String text = res.getString(R.string.get_free_voice_mail_dialog_content,
                AppConfig.getInstance().getFreeTrialDayCount(),
                AppConfig.getInstance().getPayYearPriceByProvide(item.packageServiceId));
        CustomAlertDialog.showCustomAlertDialog(activity, title,
                text,
                null, res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_free_dialog_cancel", null, 0);
                    }
                }, res.getString(R.string.get_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        VoicemailMgr.getInstance().OrderVoiceMail(activity, item);
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_free_dialog_pay", null, 0);
                    }
                });

    }


    /**
     * show Dialog for voice mail require free
     *
     * @param activity
     * @param item
     */
    public static void ShowDialogForVoicemailFreeRequired(Activity activity, final PrivatePhoneItemOfMine item) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        // Sent after the guard, so it counts only dialogs that were built.
        EventTracker.getInstance().sendEvent("new_voice_mail", " show_pay_free_required_dialog", null, 0);

        Resources res = activity.getResources();

        String title = res.getString(R.string.voice_mail_required_title);
        // Uses the same two values as the free dialog, in the same order: free-trial day count,
        // then yearly price.
        String text = res.getString(R.string.voice_mail_require_enable,
                AppConfig.getInstance().getFreeTrialDayCount(),
                AppConfig.getInstance().getPayYearPriceByProvide(item.packageServiceId));
        CustomAlertDialog.showCustomAlertDialog(activity, title, text,
                null, res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_pay_free_required_dialog_cancel", null, 0);
                    }
                }, res.getString(R.string.get_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        VoicemailMgr.getInstance().OrderVoiceMail(activity, item);
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_pay_free_required_dialog_pay", null, 0);
                    }
                });
    }

    /**
     * Show Dialog for voicemail ordered
     *
     * @param activity
     * @param item
     */
    public static void ShowDialogForVoicemailOrder(Activity activity, final PrivatePhoneItemOfMine item) {
        // Unlike the other voicemail dialogs, a null item also ends the call here, before any
        // event or price lookup.
        if (DTApplication.getInstance().isAppInBackground() || null == activity || null == item) {
            return;
        }

        EventTracker.getInstance().sendEvent("new_voice_mail", "show_pay_year_dialog", null, 0);

        TZLog.i(TAG, "ShowDialogForVoicemailOrder, item:" + item.getPhoneNumber());

        Resources res = activity.getResources();

        String title = res.getString(R.string.get_free_voice_mail_dialog_title);
        // The yearly price for the item's package is the only format argument.
        String text = res.getString(R.string.voicemail_pay_year_tip, AppConfig.getInstance().getPayYearPriceByProvide(item.packageServiceId));
        // The dialog reference is kept so a cancel listener can be attached after it is shown.
        Dialog dialog = CustomAlertDialog.showCustomAlertDialog(activity, title, text,
                null, res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TZLog.i(TAG, "ShowDialogForVoicemailOrder, dismiss.");
                        dialog.dismiss();
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_pay_year_dialog_cancel", null, 0);
                    }
                }, res.getString(R.string.get_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TZLog.i(TAG, "ShowDialogForVoicemailOrder, apply.");
                        dialog.dismiss();
                        VoicemailMgr.getInstance().OrderVoiceMail(activity, item);
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_pay_year_dialog_pay", null, 0);
                    }
                });
        // The empty cancel listener means cancelling by back key or outside touch logs nothing and
        // orders nothing, unlike the Cancel button, which logs and sends an event.
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Show Dialog for low balance
     *
     * @param activity
     * @param lowType
     */
    public static void ShowDialogForVoicemailLowBalance(Activity activity, int lowType, String lowBalance) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        EventTracker.getInstance().sendEvent("new_voice_mail", "show_low_balance_dialog", null, 0);

        Resources res = activity.getResources();

        String title = res.getString(R.string.private_phone_dialog_voicemail);
        // lowType and lowBalance fill the format string in that order; lowBalance is already a
        // string, so it is inserted as given.
        String text = res.getString(R.string.voicemail_low_credit_text, lowType, lowBalance);
        String dBtn = res.getString(R.string.cancel);
        String eBtn = res.getString(R.string.more_get_credits);

        // Get-credits listener: opens GetCreditsActivity with isGetCredit set to false after
        // dismissing.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(activity, GetCreditsActivity.class);
                intent.putExtra("isGetCredit", false);
                activity.startActivity(intent);
            }
        };

        // Three-button form: Cancel only dismisses, the second button uses the get-credits
        // listener above, and the third opens the purchase screen.
        CustomAlertDialog.showCustomAlertDialog(activity, title, text, null, dBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                eBtn, listener, activity.getString(R.string.more_get_credits_purchase), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The source is recorded before PurchaseActivity starts, so the purchase
                        // screen can see where the user came from.
                        EventTracker.getInstance().trackSource(PurchaseActivity.tag, "[15]");
						Intent intent = new Intent(activity,PurchaseActivity.class);
						activity.startActivity(intent);
                    }
                });
    }

    /**
     * Tells that no more numbers can be had: the numbers not expired have reached the limit.
     */
    public static void ShowDialogForCannotApplyNewNumber(Activity activity) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        Resources res = activity.getResources();
        // The count of numbers that have not expired goes into the message as a string; for
        // example, 3 such numbers give "3".
        String text = res.getString(R.string.unable_to_apply_for_a_new_number_key,
                PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size() + "");
        CustomAlertDialog.showCustomAlertDialog(activity, res.getString(R.string.tips), text,
                null, res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Show Dialog for time less
     *
     * @param activity
     */
    public static void ShowDialogForVoicemailTimeLess(Activity activity) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        Resources res = activity.getResources();
        String text = res.getString(R.string.private_phone_dialog_voicemail_time_less_text);
        CustomAlertDialog.showCustomAlertDialog(activity, res.getString(R.string.info), text,
                null, res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public static void ShowDialogForSubscribeVoiceMail(Activity activity, final PrivatePhoneItemOfMine item) {
        // As with the trial and free dialogs, the event is sent before the guard.
        EventTracker.getInstance().sendEvent("new_voice_mail", "show_subscribe_dialog", null, 0);

        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }
        Resources res = activity.getResources();

        String title = res.getString(R.string.subscribe_info);
        // Only the yearly price for item.packageServiceId is inserted into the subscribe text.
        String text = res.getString(R.string.subscribe_content,
                AppConfig.getInstance().getPayYearPriceByProvide(item.packageServiceId));

        // The confirm button here is labelled OK rather than Get now, but it orders voicemail the
        // same way.
        CustomAlertDialog.showCustomAlertDialog(activity,
                title,
                text,
                null, res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_subscribe_dialog_cancel", null, 0);
                    }
                }, res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        VoicemailMgr.getInstance().OrderVoiceMail(activity, item);
                        EventTracker.getInstance().sendEvent("new_voice_mail", " show_subscribe_dialog_pay", null, 0);
                    }
                });
    }

    /**
     * show dialog when changing the phone number failed
     */
    public static void showChangePhoneDialog(Activity activity, Integer result, String phoneNumber) {
        // Turns the result code into readable text first, then shows it through the String
        // overload.
        String failedReason = getErrorReason(activity, result);
        showChangePhoneDialog(activity, failedReason, phoneNumber);
    }

    /**
     * Maps the three known change-number error codes to their resource strings and anything else
     * to a plain code label; result must not be null, since the switch unboxes it.
     */
    public static String getErrorReason(Activity activity, Integer result) {
        Resources res = activity.getResources();
        String failedReason = "";
        switch (result) {
            case 16003:
                failedReason = res.getString(R.string.change_number_error_over_days);
                break;
            case 16004:
                failedReason = res.getString(R.string.change_number_error_already_has_been_used);
                break;
            case 16005:
                failedReason = res.getString(R.string.change_number_error_too_many_times);
                break;
            default:
                // An unknown code is shown as raw text; for example, 16010 becomes
                // "errorCode:16010".
                failedReason = "errorCode:" + result;
                break;
        }
        return failedReason;
    }

    /**
     * 社交传媒修改号码
     *
     * @param activity
     * @param item
     */
    public static void showDialogForSocialMediaNumbersChangePhoneNum(Activity activity, PrivatePhoneItemOfMine item) {
        // Checks item as well as activity, since item.phoneNumber is needed for the model call and
        // for both follow-ups.
        if (DTApplication.getInstance().isAppInBackground() || null == activity || item == null) {
            return;
        }
        // Passes false as the third argument and gets the outcome only through the callback, so
        // nothing after this call may rely on the result.
        PrivatePhoneNumberBuyMethodModel.INSTANCE.changeNumberChanceFromJava(activity, item.phoneNumber, false, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer errorCode) {
                // Posts the follow-up to the UI thread, so starting an activity or showing a
                // dialog works whatever thread the model calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 1 means the change may go ahead: the special type for this number
                        // picks the area code search variant; any other code is treated as a
                        // failure.
                        if (errorCode == 1) {
                            int type = PrivatePhoneNumberBuyMethodModel.INSTANCE.getSpecialType(item.phoneNumber);
                            PrivatePhoneAreaCodeSearchActivity.startForSocialMediaNumbers(activity, type, item.phoneNumber);
                        } else {
                            // errorCode is an Integer, so this call resolves to the Integer
                            // overload, which converts the code with getErrorReason before showing
                            // the dialog.
                            showChangePhoneDialog(activity, errorCode, item.phoneNumber);
                        }
                    }
                });
                // The Kotlin function type needs a return value; null is returned here.
                return null;
            }
        });
    }

    /**
     * 显示更改号码的详细
     */
    public static void showChangePhoneDialog(Activity activity, String errorReason, String phoneNumber) {
        // Unlike the other show methods, there is no background or null check here, so callers
        // must pass a live activity.
        Resources res = activity.getResources();
        // The dialog's action callback opens FeedBackIssuesAnswerActivity with two resource
        // strings, the fixed "100" argument and the phone number that failed to change.
        new NumberChangeErrorDialog(activity, errorReason, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FeedBackIssuesAnswerActivity.launch(activity, res.getString(R.string.use_our_number_to_sign_up_for_account), res.getString(R.string.why_can_t_i_use_a_elrania_phone_number), "100", phoneNumber);
                return null;
            }
        }).show();
    }
}
