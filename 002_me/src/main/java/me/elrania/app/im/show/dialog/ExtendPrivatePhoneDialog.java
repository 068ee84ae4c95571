/*
 * Shows the steps for keeping a private phone number tied to a conversation with blocked sensitive
 * SMS. showDialog finds the number behind the stored conversation id and either shows a
 * renew-by-year tip or falls through to showBindDialogForSensitiveSms, which asks an unbound
 * account to link an email or a second phone. The tip's continue button leads to one of three
 * paths: a subscription upgrade, locking a new free number, or the credit-priced confirmation
 * built by showNewExtendConfirmDialog. The bind and pay paths store the conversation id in the
 * BlockInboundSMSManager singleton. Continuing or cancelling the tip clears the dialog registered
 * there, except on the upgrade path.
 */
package me.elrania.app.im.show.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.LinkEmailAddressActivity;
import me.elrania.app.im.activity.LinkSecondPhoneActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CreditDialogUtil;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.googleplay.upgrade.SubUpgradeHelper;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class ExtendPrivatePhoneDialog implements IDialog {


    private static final String TAG = "ExtendPrivatePhoneDialog";
    /**
     * Conversation whose target number is looked up in showDialog; the anonymous listener reads it
     * back through getConversationId.
     */
    private String conversationId;

    public ExtendPrivatePhoneDialog(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Does nothing unless the bind state is UNBIND. Each button dismisses the dialog before
     * acting, and the conversation id is stored only when a link screen is actually started.
     */
    public static void showBindDialogForSensitiveSms(final Activity activity, final String conversationId) {

        if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND) {
            TZLog.i(TAG, "showBindDialogForSensitiveSms, UNBIND");

            EventTracker.getInstance().sendEvent("device_activate", "show_Bind_Dialog_For_Sensitive_Sms", null, 0L);


            String sensitiveSmsTip = activity.getResources().getString(R.string.link_phone_for_receive_sensitive_sms);


            CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.warning),
                    sensitiveSmsTip, null, activity.getResources().getString(R.string.email), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // With an activated email already set, the email button only
                            // dismisses: no screen, no stored id, no event, no click flag.
                            if (DtAppInfo.getInstance().getActivatedEmail() == null || DtAppInfo.getInstance().getActivatedEmail().isEmpty()) {
                                Intent intent = new Intent(activity, LinkEmailAddressActivity.class);
                                activity.startActivity(intent);

                                BlockInboundSMSManager.getInstance().setSensitiveConversationId(conversationId);

                                EventTracker.getInstance().sendEvent("device_activate", "show_Bind_Dialog_For_Sensitive_Sms_Click_Email", null, 0L);
                                DtAppInfo.getInstance().setDeviceActivateDialogClick(true);
                            }

                        }
                    }, activity.getResources().getString(R.string.phone), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Bundle bundle = new Bundle();
                            // TypeLinkPhone 1 and the caller's simple class name are the only
                            // extras LinkSecondPhoneActivity receives here.
                            bundle.putInt("TypeLinkPhone", 1);

                            Intent intent = new Intent(activity, LinkSecondPhoneActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("from_activity_name", activity.getClass().getSimpleName());
                            activity.startActivity(intent);

                            BlockInboundSMSManager.getInstance().setSensitiveConversationId(conversationId);

                            EventTracker.getInstance().sendEvent("device_activate", "show_Bind_Dialog_For_Sensitive_Sms_Click_Phone", null, 0L);
                            DtAppInfo.getInstance().setDeviceActivateDialogClick(true);
                        }
                    });


        }

    }


    /**
     * 用于点击收验证码提示，解码，延期的确认
     *
     * @param isClickSensitiveTip 点击规则不同导致的不同的地方：
     *                            标题：
     *                            1.点击验证码，"view this code"
     *                            2.点击锁定号码，"lock phone number"
     *                            埋点：
     *                            1.点击验证码，"view_this_code_dialog_pay"
     *                            2.点击锁定号码，"lock_phone_number_pay"
     */
    public static void showNewExtendConfirmDialog(Activity activity, final PrivatePhoneItemOfMine item, boolean isClickSensitiveTip, final String conversationId) {
        // The number is only used in the message text; the price is the item's extra-charge-months
        // price in credits.
        String phoneNumber = BlockInboundSMSManager.getInstance().getTargetNumberFromConversationId(conversationId);
        int priceInCredit = PrivatePhoneOrderPriceManager.getInstance().getPhoneExtraChargeMonthsPriceByItem(item);
        String title = "";

        String tip = "";
        String btnTip = "";
        // Final so the neutral-button listener can read the branch chosen below.
        final int showType;// 0表示getCredit 1表示use credit


        //如果credit不足，先获取credit
        if (DtAppInfo.getInstance().getBalanceInCredit() < priceInCredit) {
            showType = 0;
            btnTip = String.format(activity.getString(R.string.get_credit_tip), "" + priceInCredit);
            tip = activity.getString(R.string.to_view_code_tip,
                    "" + priceInCredit,
                    DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
        } else {
            showType = 1;
            btnTip = activity.getString(R.string.private_phone_buy_bottom_btn_text);
            int count = PrivatePhoneOrderPriceManager.getInstance().getPhoneExtraChargeMonthsCountByItem(item);

            int originPrice = PrivatePhoneOrderPriceManager.getInstance().getOrderPriceByItem(item);

            // Saving against paying month by month: 12 months at an order price of 10 against a
            // price of 100 gives 120 - 100 = 20.
            int benefitMoney = count * originPrice - priceInCredit;
            String benefitStr = "";
            // The saving is left out for private phone type 1 or when it is not positive; the
            // message is then formatted with an empty string in that slot.
            if (PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item) != 1 && benefitMoney > 0) {
                benefitStr = activity.getString(R.string.blocked_sensitive_sms_lock_phone_number_tip_saved, benefitMoney);
            }

            tip = activity.getString(R.string.blocked_sensitive_sms_lock_phone_number_tip,
                    DtUtil.getFormatedPrivatePhoneNumber(phoneNumber), priceInCredit, benefitStr, count);
        }
        // True gives the lock-phone-number title and show event, false the view-this-code ones;
        // the same flag picks the click events in the listener.
        if (isClickSensitiveTip) {
            title = activity.getString(R.string.blocked_sensitive_sms_lock_phone_number);
            EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "show_extend_dialog_lock_phone_number", null, 0L);
        } else {
            title = activity.getString(R.string.view_this_code);
            EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "show_extend_dialog_view_this_code", null, 0L);
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(tip);
        builder.setNeutralButton(btnTip,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // showType 0 only opens the get-credits or purchase dialog;
                                // nothing is charged on that path.
                                if (showType == 0) {
                                    TZLog.i(TAG, "showNewExtendConfirmDialog, show get credit");
                                    CreditDialogUtil.createGetCreditsOrPurchaseDialog(activity, false);
                                    if (!isClickSensitiveTip) {
                                        EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "get_credit_view_this_code", null, 0L);
                                    } else {
                                        EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "get_credit_lock_phone_number", null, 0L);
                                    }
                                } else {
                                    BlockInboundSMSManager.getInstance().setSensitiveConversationId(conversationId);
                                    BlockInboundSMSManager.getInstance().handleApplyExtendPhoneNumber(item);
                                    TZLog.i(TAG, "showNewExtendConfirmDialog, pay");

                                    if (!isClickSensitiveTip) {
                                        EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "view_this_code_dialog_pay", null, 0L);
                                    } else {
                                        EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "lock_phone_number_pay", null, 0L);
                                    }
                                }
                            }
                        });
        // The cancel icon only logs and tracks; it leaves the manager's state as it is.
        builder.setCancelBitMap(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TZLog.i(TAG, "showNewExtendConfirmDialog, cancel");
                EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "blocked_sensitive_sms_extend_confirm_dialog_cancel", null, 0L);
            }
        });
        builder.setHasCancelBtn(true);
        builder.setMessageGravity(Gravity.CENTER);
        builder.show();
    }

    /**
     * Static accessor that the anonymous listener in showDialog uses to reach this instance's
     * conversation id.
     */
    public static String getConversationId(ExtendPrivatePhoneDialog dialog) {
        return dialog.conversationId;
    }


    @Override
    public void showDialog(final Activity activity) {
        // Each early return shows nothing and also leaves the dialog registered in
        // BlockInboundSMSManager. This happens when the app is in the background, when activity is
        // null, or when the number is not in the user's private phone list.
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity == null) {
            return;
        }

        final String extendPhoneNumber = BlockInboundSMSManager.getInstance().getTargetNumberFromConversationId(conversationId);

        PrivatePhoneItemOfMine item = PrivatePhoneNumberManager.getInstance().getItemFromList(extendPhoneNumber);
        if (item == null) {
            return;
        }

        // The follow-up dialogs open on the application's current activity, while the tip itself
        // is built on the activity passed in.
        final DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();

        final boolean subUpgradeNeeded = SubUpgradeHelper.INSTANCE.subUpgradeNeeded(extendPhoneNumber);

        boolean isPayYear = BlockInboundSMSManager.getInstance().isPayYearWithNumber(item);
        boolean containExtendSucceedNumber = BlockInboundSMSManager.getInstance().extendSucceedNumberList.contains(extendPhoneNumber);
        TZLog.i(TAG, "SubUpgrade, subUpgradeNeeded=" + subUpgradeNeeded + " isPayYearWithNumber=" + isPayYear + " containExtendSucceedNumber=" + containExtendSucceedNumber);

        // && binds tighter than ||, so the tip is shown when an upgrade is needed, or when the
        // number is neither paid by year nor in the extend-succeeded list. For example, no upgrade
        // with a yearly-paid number skips to the bind dialog.
        if (subUpgradeNeeded || !isPayYear && !containExtendSucceedNumber) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.blocked_sensitive_sms_lock_phone_number));
            builder.setMessage(activity.getString(R.string.blocked_sensitive_sms_renew_phone_by_year_tip, DtUtil.getFormatedPrivatePhoneNumber(extendPhoneNumber)));
            builder.setNeutralButton(activity.getString(R.string.btn_continue),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The upgrade branch returns before the registration is cleared at the
                            // end of this listener.
                            if (subUpgradeNeeded) {
                                SubUpgradeHelper.INSTANCE.showSubUpgradeDialog(currentActivity, extendPhoneNumber, null);
                                return;
                            } else if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(item.phoneNumber)) {
                                int originType = item.getPayType();
                                // Only pay types 1 and 3 send a tracking event; any other
                                // free-number type is locked without one.
                                if (originType == 1) {
                                    GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeTwoWeekBlockedSMS");
                                } else if (originType == 3) {
                                    GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeOneMonthBlockedSMS");
                                }
                                PrivatePhoneNumberManager.lockFreeUSNumber(activity, item);
                            } else {
                                // Passes false, so the confirmation uses the view-this-code title
                                // and pay events.
                                ExtendPrivatePhoneDialog.showNewExtendConfirmDialog(currentActivity, item, false, getConversationId(ExtendPrivatePhoneDialog.this));
                                EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "blocked_sensitive_sms_extend_tip_dialog_extend", null, 0L);
                            }
                            BlockInboundSMSManager.getInstance().setExtendPrivatePhoneDialog(null);
                        }
                    });
            builder.setHasCancelBtn(true);
            builder.setMessageGravity(Gravity.CENTER);
            builder.setCancelBitMap(0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().sendEvent("blocked_sensitive_sms", "blocked_sensitive_sms_extend_tip_dialog_cancel", null, 0L);
                    TZLog.i(TAG, "showDialogForExtendPhoneNumber, cancel");
                    // Cancelling clears the registration just as the continue button's lock-free
                    // and confirm branches do.
                    BlockInboundSMSManager.getInstance().setExtendPrivatePhoneDialog(null);
                }
            });
            builder.show();
        } else {
            // When the account is already bound, this call shows nothing.
            showBindDialogForSensitiveSms(activity, conversationId);
        }
    }

}
