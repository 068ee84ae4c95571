/*
 * Shows the dialogs and toasts of the Google Play purchase flow: delivery failures with or without
 * retry, failed or invalid purchases, short quota, pending payments, a finished pending
 * transaction and a failed acknowledgement. Dialog methods take a host activity and return without
 * showing anything when it is null or finishing, so the GooglePlayBillingTracker events they
 * record are counted only for dialogs actually shown. Delivery-failure, pending and
 * acknowledgement dialogs are made non-cancelable so the user must press a button. Contact buttons
 * open FeedbackForMoreActivity with the developerPayload or a support text prefilled, and toasts
 * go through the application instance, needing no activity.
 */
package me.elrania.app.im.googleplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.MessageChatRefreshEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.SharedPreferencesUtilForPurchase;
import me.elrania.app.im.util.ToastUtil;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

public class GPBillingUI {

    public static void showDeliverFailedDialog(final Activity activity, final String developerPayload) {

        // The guard keeps a dialog from being attached to an activity that is closing, and also
        // skips the tracking call below.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        GooglePlayBillingTracker.INSTANCE.trackDeliverFailedDialogShow();

        Dialog dlg = CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning), activity.getString(R.string.deliver_failed_des_feedback), null, activity.getString(R.string.contact_us_key), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before the feedback screen opens, under the category
                // "Purchase Numbers" with the developerPayload as prefilled text.
                FeedbackForMoreActivity.launch(activity, "Purchase Numbers", "", "DeveloperPayload: " + developerPayload);
            }
        });
        // With cancel disabled, back presses and outside taps do not close the dialog, so the user
        // has to press its button.
        dlg.setCancelable(false);
    }

    public static void showDeliverFailedDialogWithRetry(final Activity activity, final String developerPayload, final DialogInterface.OnClickListener retryListener) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Counted as a retry dialog show; the retry and contact buttons record their own click
        // events.
        GooglePlayBillingTracker.INSTANCE.trackDeliverFailedWithRetryDialogShow();

        Dialog dlg = CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.deliver_failed_des_redo),
                null,
                activity.getString(R.string.dialog_disconnected_retry),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller's retry runs first, then the click is tracked and the dialog
                        // dismissed; the contact listener below never calls dismiss itself.
                        retryListener.onClick(dialog, which);
                        GooglePlayBillingTracker.INSTANCE.trackRetryClick();
                        dialog.dismiss();
                    }
                },
                activity.getString(R.string.contact_us_key), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GooglePlayBillingTracker.INSTANCE.trackContactUsClick();
                        FeedbackForMoreActivity.launch(activity, "Purchase Numbers", "", "DeveloperPayload: " + developerPayload);
                    }
                });
        dlg.setCancelable(false);
    }

    /**
     * Returns the shown dialog, or null when the activity guard fails, so callers must check for
     * null before using it.
     */
    public static Dialog showDeliverFailedDialogWithRetry(final Activity activity, final String developerPayload, boolean isName, boolean isInAppProduct, final DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        GooglePlayBillingTracker.INSTANCE.trackDeliverFailedWithRetryDialogShow();

        Dialog dlg;
        // isName false gives a retry-only dialog; true adds a contact button whose feedback
        // category follows isInAppProduct, so true opens "Purchase Credits" and false "Purchase
        // Numbers".
        if (!isName) {
            dlg = CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                    activity.getString(R.string.deliver_failed_des_redo),
                    null,
                    activity.getString(R.string.dialog_disconnected_retry),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onClick(dialog, which);
                            GooglePlayBillingTracker.INSTANCE.trackRetryClick();
                            dialog.dismiss();
                        }
                    });
        } else {
            dlg = CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                    activity.getString(R.string.deliver_failed_des_redo),
                    null,
                    activity.getString(R.string.dialog_disconnected_retry),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onClick(dialog, which);
                            GooglePlayBillingTracker.INSTANCE.trackRetryClick();
                            dialog.dismiss();
                        }
                    },
                    activity.getString(R.string.contact_us_key), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GooglePlayBillingTracker.INSTANCE.trackContactUsClick();
                            String typeName = isInAppProduct ? "Purchase Credits" : "Purchase Numbers";
                            FeedbackForMoreActivity.launch(activity, typeName, "", "DeveloperPayload: " + developerPayload);
                        }
                    });
        }
        dlg.setCancelable(false);
        return dlg;
    }

    /**
     * errorCode is formatted into the message text; the single cancel-labelled button only
     * dismisses the dialog.
     */
    public static void showPurchaseFailedDialog(final Activity activity, String errorCode) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(
                activity,
                activity.getString(R.string.error),
                activity.getString(R.string.pay_google_play_fail, errorCode),
                null,
                activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public static void showInvalidPurchaseDialog(final Activity activity) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(
                activity,
                activity.getString(R.string.error),
                activity.getString(R.string.more_get_credits_error_invalid),
                null,
                activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public static void showQuotaNotEnoughDialog(final Activity activity, int quotaSize, int usedNumberSize) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // leftSize picks the wording: a quota of 1000 with 700 used leaves 300, which is at least
        // 200, so the message names both 1000 and 300; with 900 used only 100 remain and the
        // message names just the quota. Usage above the quota gives a negative value and also
        // takes the second branch.
        int leftSize = quotaSize - usedNumberSize;
        String tips = "";
        if (leftSize >= 200) {
            tips = activity.getString(R.string.pay_google_play_quota_not_enough_enable, quotaSize, leftSize);
        } else {
            tips = activity.getString(R.string.pay_google_play_quota_not_enough_disable, quotaSize);
        }

        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.info),
                tips,
                activity.getString(R.string.pay_google_play_quota_not_enough_note),
                activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public static void showDeliverPendingDialog(final Activity activity, boolean isPurchase500CreditsAndGiftNumber) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The show is tracked before the dialog is built, and each button then tracks its own
        // click.
        GooglePlayBillingTracker.INSTANCE.trackGpPendingDialogShow();

        String tips = activity.getString(R.string.google_play_error_pending_tip_conent);
        // The contact label is read from the application context, while the title, message and OK
        // label come from the activity.
        Dialog dlg = CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                tips,
                null,
                activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GooglePlayBillingTracker.INSTANCE.trackGpPendingDialogOkClick();
                        dialog.dismiss();
                    }
                }, DTApplication.getInstance().getApplicationContext().getString(R.string.contact_us_key), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GooglePlayBillingTracker.INSTANCE.trackGpPendingDialogContactUsClick();
                        dialog.dismiss();
                        // The flag only picks which support text is prefilled; the feedback
                        // category is "Purchase Credits" either way, and the dialog is dismissed
                        // before the feedback screen opens.
                        String pendingSupportDesc = isPurchase500CreditsAndGiftNumber ? activity.getString(R.string.purchase_credits_gift_number_pending_support_desc)
                                : activity.getString(R.string.purchase_credits_pending_support_desc);
                        FeedbackForMoreActivity.launchWithPreFillContent(activity,
                                "Purchase Credits", pendingSupportDesc);
                    }
                });
        dlg.setCancelable(false);
    }

    /**
     * These toasts use the application instance, so they need no activity and have no finishing
     * guard.
     */
    public static void showOrderCreateFailedToast() {
        ToastUtil.showMessage(DTApplication.getInstance(), DTApplication.getInstance().getString(R.string.pay_google_play_create_order_error));
    }

    public static void showTimeOutToast() {
        ToastUtil.showMessage(DTApplication.getInstance(), DTApplication.getInstance().getString(R.string.operation_not_allowed_network_poor));
    }

    public static void showNetworkErrorToast() {
        ToastUtil.showMessage(DTApplication.getInstance(), DTApplication.getInstance().getString(R.string.network_error_text));

    }

    public static void showToastWhenRejectOrInBlackList() {
        ToastUtil.showMessage(DTApplication.getInstance(), DTApplication.getInstance().getString(R.string.pay_google_play_create_order_failed));
    }

    /**
     * The success toast appears only when needDeliverProduct is false; with true nothing is shown
     * here.
     */
    public static void showDeliverSuccessToast(boolean needDeliverProduct) {
        if (!needDeliverProduct) {
            ToastUtil.showMessage(DTApplication.getInstance(), DTApplication.getInstance().getString(R.string.pay_google_play_deliver_succeed));
        }
    }

    /**
     * Takes its host from the application's current activity rather than a parameter, and shows
     * nothing while the app is in the background or when there is no live current activity.
     */
    public static void showGooglePlayPendingTransactionIsCompletedDialog(final String msgID, final String developerPayload) {
        Activity currentActivity = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || (currentActivity == null || currentActivity.isFinishing())) {
            return;
        }

        TZLog.i("GPBillingUI", "GP Pending, showGooglePlayPendingTransactionIsCompletedDialog");
        final Activity realCurrentActivity = currentActivity;
        CustomAlertDialog.showCustomAlertDialog(currentActivity,
                realCurrentActivity.getString(R.string.warning),
                DTApplication.getInstance().getApplicationContext().getString(R.string.transaction_completed_tip),
                null,
                realCurrentActivity.getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GooglePlayBillingTracker.INSTANCE.trackGpPendingDialogYesClick();
                        // "Yes" records under msgID that the user confirmed, dismisses, and then
                        // posts a MessageChatRefreshEvent on the default EventBus.
                        SharedPreferencesUtilForPurchase.setGooglePlayPendingSecretHasClickYes(msgID);
                        dialog.dismiss();

                        EventBus.getDefault().post(new MessageChatRefreshEvent());
                    }
                },
                realCurrentActivity.getString(R.string.no),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" records nothing in preferences; it opens feedback under "Purchase
                        // Credits" with the developerPayload prefilled.
                        GooglePlayBillingTracker.INSTANCE.trackGpPendingDialogNoClick();
                        dialog.dismiss();
                        FeedbackForMoreActivity.launch(realCurrentActivity,
                                "Purchase Credits", "", "DeveloperPayload: " + developerPayload);
                    }
                }
        );
    }

    public static void showAcknowledgeFailedAndRefundDialog(final Activity activity, String developerPayload) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The show is tracked before building a non-cancelable dialog whose single OK button only
        // dismisses it.
        GooglePlayBillingTracker.INSTANCE.trackAcknowledgeFailedAndRefundDialogShow();

        Dialog dlg = CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                activity.getString(R.string.gp_pay_acknowledge_failed_desc),
                null,
                activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        dlg.setCancelable(false);
    }
}
