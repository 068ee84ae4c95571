package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.PrivatePhoneMgrActivity;
import me.elrania.app.im.activity.PrivatePhoneSettingActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTCheckNumberStatusCmd;
import me.elrania.app.im.datatype.DTDeletePrivateNumberCmd;
import me.elrania.app.im.datatype.DTPrivateNumberSettingCmd;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.datatype.message.DtDeletePrivateNumberMessage;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.TransferGVManager;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.phonenumber.inappft.InAppFTHelper;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.NumberPrice;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import v2.EventTracker;

@SuppressWarnings("all")
public class PrivatePhoneNumberManager {
    private ActionListener mDeleteActionListener;
    private Dialog showingDialog;
    /**
     * Holds the number passed to deletePrivateNumberRestCall while its delete command is
     * outstanding.
     */
    private String mDeletingNumberCache = null;
    
    public interface ActionListener {
        void doAction();
    }

    /**
     * This is the credit threshold used by isLowBalance.
     */
    private float paySuspendCredits = 50f;

    /**
     * Only local items already marked expired (isExpire == 1) are checked. Any such item whose
     * number appears in updateItems has its expired messages removed. A null or empty list on
     * either side does nothing.
     */
    private void handleReNewPrivatePhoneInLocal(ArrayList<PrivatePhoneItemOfMine> updateItems) {
        if (updateItems == null || updateItems.size() == 0) {
            return;
        }

        ArrayList<PrivatePhoneItemOfMine> items = getListData();
        if (items == null || items.size() <= 0) {
            return;
        }

        for (PrivatePhoneItemOfMine item : items) {
            if (item.getIsExpire() == 1) {
                boolean isReNew = false;
                for (PrivatePhoneItemOfMine itemOfMine : updateItems) {
                    if (item.getPhoneNumber().equals(itemOfMine.getPhoneNumber())) {
                        isReNew = true;
                        break;
                    }
                }

                if (isReNew) {
                    TZLog.d("PrivatePhoneNumberManager", "The phone number = " + item.getPhoneNumber() + " become effectived");
                    UtilSecretary.deleteExpiredMessagesOfPhoneNumber(item.getPhoneNumber());
                }
            }
        }
    }

    /**
     * This method only ever sets the flag to true, stopping at the first item in normal status. It
     * never clears the flag.
     */
    private void handleSubscription(ArrayList<PrivatePhoneItemOfMine> items) {
        for (PrivatePhoneItemOfMine item : items) {
            if (isSubscriptionNormalStatus(item)) {
                InAppFTHelper.INSTANCE.setHasSubscription(true);
                break;
            }
        }
    }

    public static void launchPurchaseFreeUSNumber(Activity activity, PrivatePhoneItemOfMine item) {
        purchaseFreeUSNumber(activity, item);
    }

    private boolean isLowBalance() {
        float credits = DtAppInfo.getInstance().getBalance() / DtAppInfo.getInstance().getCreditExchangeRatio();
        TZLog.d("PrivatePhoneNumberManager", "balance=" + credits);
        // Credits are cut to two decimals before the comparison, so 49.999 reads as 49.99 and
        // counts as low. Any value of 50 or more stays at 50.00 or above and is not low.
        if (Float.compare((float) Math.floor(credits * 100.0F) / 100.0F, paySuspendCredits) < 0) {
            return true;
        }

        return false;
    }


    /**
     * Apply types 14 to 24 are accepted directly. Any other type is left to the country helper.
     */
    public static boolean isNewMonthSupportedPirvatePhone(int applyType) {
        if (applyType == 14 ||
                applyType == 15 ||
                applyType == 16 ||
                applyType == 17
                || applyType == 18
                || applyType == 19
                || applyType == 20
                || applyType == 21
                || applyType == 22
                || applyType == 23
                || applyType == 24) {
            return true;
        }

        return PhoneNumberCountryExtendHelper.INSTANCE.isCountrySupportByApplyType(applyType);
    }

    /**
     * The item can be null when the number is not in the list. It is passed on unchanged.
     */
    private static void lockFreeUSNumber(String phoneNumber) {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        PrivatePhoneNumberManager privatePhoneNumberManager = PrivatePhoneNumberManager.getInstance();
        PrivatePhoneItemOfMine item = privatePhoneNumberManager.getItemFromList(phoneNumber);
        lockFreeUSNumber(activity, item);
    }


    private static void purchaseFreeUSNumber(Activity activity, PrivatePhoneItemOfMine item) {
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        if (item == null) {
            return;
        }

        PrivatePhoneInfoCanApply privatePhoneInfoCanApply = new PrivatePhoneInfoCanApply();
        privatePhoneInfoCanApply.areaCode = item.areaCode;
        privatePhoneInfoCanApply.countryCode = item.countryCode;
        // The country is always set to US and the category to 0. The same category is also sent as
        // an intent extra.
        privatePhoneInfoCanApply.isoCountryCode = "US";
        privatePhoneInfoCanApply.packageServiceId = item.packageServiceId;
        privatePhoneInfoCanApply.phoneNumber = item.phoneNumber;
        privatePhoneInfoCanApply.providerId = item.providerId;
        privatePhoneInfoCanApply.category = 0;
        final PhoneNumberInfo info = PhoneNumberInfo.from(privatePhoneInfoCanApply);
        Intent intent = new Intent(activity, PayPhoneNumberActivity.class);
        intent.putExtra("INTENT_KEY_CATEGORY", privatePhoneInfoCanApply.category);
        intent.putExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO", info);
        activity.startActivity(intent);
    }


    private void sendDeleteMessage(String privateNumber) {
        TZLog.d("PrivatePhoneNumberManager", "sendDeleteMessage, number = " + privateNumber);
        DtDeletePrivateNumberMessage requestMsg = new DtDeletePrivateNumberMessage();
        requestMsg.setConversationUserId(DtAppInfo.getInstance().getUserID());
        requestMsg.setPrivateNumber(privateNumber);
        requestMsg.setGroupChat(false);
        requestMsg.setSenderId(DtAppInfo.getInstance().getUserID());
        // The message id is allocated from TpClient. The current user is both the conversation and
        // the sender.
        requestMsg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        requestMsg.setMsgType(1030);
        TpClient.getInstance().sendMessage(requestMsg);
    }

    private DTPrivateNumberSettingCmd setPrivateNumberSettingCmd(PrivatePhoneItemOfMine privatePhoneItemOfMine) {
        // -1 is passed as the default second argument.
        return setPrivateNumberSettingCmd(privatePhoneItemOfMine, -1);
    }

    private void showKeepYourGVNumberDialog() {
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (context == null) {
            return;
        }

        // Any dialog in front is dismissed first, so showingDialog holds only the dialog shown
        // here.
        dismissFrontDialog();
        int days = getWillDaysForSpecalPrivatePhone(getGoogleVoiceNumber());
        showingDialog = CustomAlertDialog.showCustomAlertDialog(context,
                context.getResources().getString(R.string.gv_number_suspended_keep_your_number),
                context.getResources().getString(R.string.gv_number_suspended_keep_your_number_detail, TimeUtil.getDayInfo(days)),
                context.getString(R.string.gv_number_suspended_keep_your_number_note),
                context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, context.getResources().getString(R.string.private_phone_buy_bottom_btn_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reactivateSuspendedNumberOf(PrivatePhoneNumberManager.this);
                    }
                });
    }

    private void showLowBalanceDialog() {
        final Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        dismissFrontDialog();
        String balance = ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance());
        showingDialog = CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getResources().getString(R.string.gv_number_suspended_low_balance),
                activity.getResources().getString(R.string.gv_number_suspended_low_balance_detail, balance),
                activity.getString(R.string.gv_number_suspended_low_balance_note),
                activity.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, activity.getResources().getString(R.string.more_get_credits),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, GetCreditsActivity.class);
                        intent.putExtra("isGetCredit", false);
                        activity.startActivity(intent);

                    }
                });
    }


    private void showProgressDialog(int resID, final Runnable r) {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (null != activity) {
            // The dialog times out after 15000 ms, and the runnable runs only on that timeout.
            // With no current activity, nothing is shown and the runnable never runs.
            activity.showWaitingDialog(15000, resID, new DTActivity.OnTimeoutListener() {

                @Override
                public void onTimeout() {
                    if (r != null) {
                        r.run();
                    }
                }
            });
        }
    }

    private void showReactivateSucceedDialog() {
        final Activity activity = DTApplication.getInstance().getCurrentActivity();
        // Skipped while the app is in the background. This dialog is not stored in showingDialog.
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity == null) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getResources().getString(R.string.info),
                activity.getResources().getString(R.string.gv_number_reactive_succeed_detail),
                null,
                activity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only when shown over the setting screen does OK go to the manager screen
                        // and close the setting screen.
                        if (activity != null && activity instanceof PrivatePhoneSettingActivity) {
                            Intent intent = new Intent(activity, PrivatePhoneMgrActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * show search content illegal dialog.
     */
    private void showSearchContentIllegalDialog(boolean isTaiWan) {
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || context == null) {
            return;
        }

        EventTracker.getInstance().trackEvent("private_phone", "english_name_only_show", null, 0L);
        // true selects the _canada_content string; false selects the default content.
        String content = isTaiWan ? context.getResources().getString(R.string.english_name_only_dialog_canada_content) : context.getResources().getString(R.string.english_name_only_dialog_content);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.english_name_only_dialog_title));
        builder.setMessage(content);
        builder.setNeutralButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventTracker.getInstance().trackEvent("private_phone", "english_name_only_dismiss", null, 0L);
            }
        });
        builder.setMessageGravity(Gravity.CENTER);
        builder.show();
    }


    /**
     * filter the illegal word
     */
    public static boolean stringFilter(String str) throws PatternSyntaxException {
        // The star quantifier lets an empty string match, unlike stringFilterDigit.
        String regEx = "^[0-9,\\*]*$";
        return Pattern.compile(regEx).matcher(str).matches();
    }

    public static boolean stringFilterDigit(String str) throws PatternSyntaxException {
        // Needs at least one digit and nothing else, so an empty string returns false.
        String regEx = "[0-9]+";
        return Pattern.compile(regEx).matcher(str).matches();
    }

    /**
     * filter the illegal word
     */
    public static boolean stringFilterEnglish(String str) throws PatternSyntaxException {
        String regEx = "[a-zA-Z0-9]+";
        // Spaces, parentheses and commas are dropped before matching, so "(415) 555" passes. A
        // string of only those characters becomes empty and fails, because + needs at least one
        // character.
        String temp = str.replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll(",", "");
        return Pattern.compile(regEx).matcher(temp).matches();
    }

    public static void updateFreeUSNumberExpiredViewWithInAppLink(final TextView textView, final String content) {
        if (textView == null || TextUtils.isEmpty(content)) {
            return;
        }

        // Clicking the span does nothing; it only draws the link in red. If no span string comes
        // back, the plain content is shown.
        final SpannableString value = StrUtils.getInAppLinkSpanString(new ClickableSpan() {
                                                                              @Override
                                                                              public void updateDrawState(TextPaint ds) {
                                                                                  super.updateDrawState(ds);
                                                                                  ds.setColor(Color.RED);
                                                                              }

                                                                              @Override
                                                                              public void onClick(View widget) {

                                                                              }
                                                                          },
                content);
        textView.setText(value != null ? value : content);
    }




    /**
     * An existing info keeps its prices, but both its year and month product ids are overwritten
     * with its single productId. A new info is built from numberPrice only when none is given. If
     * both arguments are null, the result is null.
     */
    public static PrivatePhonePurchaseInfo updatePrivatePhonePurchaseInfo(PrivatePhonePurchaseInfo privatePhonePurchaseInfo, NumberPrice numberPrice) {
        if (privatePhonePurchaseInfo != null) {
            privatePhonePurchaseInfo.yearProductId = privatePhonePurchaseInfo.monthProductId = privatePhonePurchaseInfo.productId;
        } else {
            if (numberPrice != null) {
                privatePhonePurchaseInfo = new PrivatePhonePurchaseInfo();
                privatePhonePurchaseInfo.creditPrice = numberPrice.price;
                privatePhonePurchaseInfo.yearDollarPrice = numberPrice.yearDollarPrice;
                privatePhonePurchaseInfo.yearRMBPrice = numberPrice.yearRMBPrice;
                privatePhonePurchaseInfo.monthDollarPrice = numberPrice.monthDollarPrice;
                privatePhonePurchaseInfo.monthRMBPrice = numberPrice.monthRMBPrice;
                privatePhonePurchaseInfo.monthProductId = numberPrice.monthProductId;
                privatePhonePurchaseInfo.yearProductId = numberPrice.yearProductId;
                privatePhonePurchaseInfo.extraChargeMonthsCount = numberPrice.extraChargeMonthsCount;
                privatePhonePurchaseInfo.extraChargeMonthsPrice = numberPrice.extraChargeMonthsPrice;
            }
        }

        return privatePhonePurchaseInfo;
    }

    /**
     * Is this number 24 hours over from buying.
     */
    public boolean IsPrivateNumberGainedOverOneDay(String phonenumber) {
        TZLog.d("PrivatePhoneNumberManager", "IsPrivateNumberGainedOverOneDay phonenumber:" + phonenumber);
        if (phonenumber == null || phonenumber.isEmpty()) {
            return false;
        }

        PrivatePhoneItemOfMine privatePhoneItemOfMine = getItemFromList(phonenumber);
        if (privatePhoneItemOfMine == null) {
            return false;
        }

        // The server offset is in seconds, so it is scaled to ms and added to get server time. A
        // negative duration from clock skew is clamped to 0. The test is strict, so exactly
        // 86,400,000 ms (24 h) still returns false.
        long gainTime = (long) privatePhoneItemOfMine.getGainTime();
        long offsetTime = DtAppInfo.getInstance().getServerToLocalTimeOffset() * 1000;
        long now = System.currentTimeMillis() + offsetTime;
        long dur = now - gainTime;
        dur = (dur <= 0) ? 0 : dur;
        TZLog.d("PrivatePhoneNumberManager", "IsPrivateNumberGainedOverOneDay phonenumber:" + phonenumber + " gainTime:" + ToolsForTime.getTimeAsString(gainTime) + " currentTime:" + ToolsForTime.getTimeAsString(now));
        if (dur > 24 * 3600 * 1000) { // 24 hour
            return true;
        }
        return false;
    }

    /**
     * Returns early if the stored mark time falls on the same calendar day, or if the balance is
     * zero or below.
     */
    public void checkAndMarkPrivatePhoneNumberHasUsed() {
        long currentTime = System.currentTimeMillis();
        long lastMarkTime = SharedPreferencesUtil.getTimeMarkGiftPhoneUsed();
        if (ToolsForTime.isSameDay(lastMarkTime, currentTime)) {
            return;
        }

        float credits = ToolsForCallRate.GetCreditForFloat(DtAppInfo.getInstance().getBalance());
        TZLog.i("PrivatePhoneNumberManager", "checkAndMarkPrivatePhoneNumberHasUsed, balance:" + credits);
        if (credits <= 0) {
            return;
        }

        TZLog.d("PrivatePhoneNumberManager", "checkAndMarkPrivatePhoneNumberHasUsed ");

        ArrayList<PrivatePhoneItemOfMine> pplist = PrivatePhoneNumberManager.getInstance().getListData();
        for (PrivatePhoneItemOfMine ppItem : pplist) {
            if (ppItem == null) {
                continue;
            }

            // Check google voice number
            if (ppItem.getPayType() == 7 && ppItem.gvSuspend == 0) {
                boolean isLess = checkExpireTimeIsLessThanOneMonth(ppItem.activityEndTime);
                TZLog.i("PrivatePhoneNumberManager", "checkAndMarkPrivatePhoneNumberHasUsed isLess one month = " + isLess + " gv phoneNumber " + ppItem.getPhoneNumber());
                if (isLess) {
                    TransferGVManager.getInstance().markGoogleVoiceNumberUsed(ppItem.getPhoneNumber());
                }
            } else if (ppItem.getPayType() == 3 && ppItem.getIsExpire() == 0) {
                long expiredTime = (long) ppItem.expireTime;
                boolean isLess = checkExpireTimeIsLessThanOneMonth(expiredTime);
                TZLog.i("PrivatePhoneNumberManager", "checkAndMarkPrivatePhoneNumberHasUsed isLess one month = " + isLess + " phoneNumber " + ppItem.getPhoneNumber());
                if (isLess) {
                    orderPrivateNumberForMarkUsed(ppItem);
                }
            }
        }
    }

    /**
     * Returns false only when the expiry is more than 30 days ahead; an expiry already in the
     * past, or within 30 days, returns true. Thirty days is 2,592,000,000 ms, which is past the
     * int maximum of 2,147,483,647, so the L suffix on the window is required. This uses the local
     * clock with no server offset.
     */
    public boolean checkExpireTimeIsLessThanOneMonth(long expireTime){
        TZLog.d("PrivatePhoneNumberManager", "checkExpireTimeIsLessThanOneMonth...expireTime=" + expireTime);

        long curTime = System.currentTimeMillis();
        long temp = expireTime - curTime;
        long dur =  30 * 24 * 3600 * 1000L;
        TZLog.d("PrivatePhoneNumberManager", "checkExpireTimeIsLessThanOneMonth...curTime=" + curTime + "; temp=" + temp+ "; dur=" + dur);
        if(temp > 0){
            if(temp > dur){
                TZLog.d("PrivatePhoneNumberManager", "checkExpireTimeIsLessThanOneMonth...false");
                return false;
            }
        }
        TZLog.d("PrivatePhoneNumberManager", "checkExpireTimeIsLessThanOneMonth...true");
        return true;
    }

    /**
     * The saved baseline moves only when current earnings exceed it by more than 25. For example,
     * with a last value of 10, 35.5 is saved and 35 is not. Memory and preferences are updated
     * together so they stay equal.
     */
    public void checkExpireTimeIsLessThanOneMonthForAD(float currentEarnMoney){
        float adEarnBalanceLast = DtAppInfo.getInstance().getAdEarnBalanceLast();
        float temp = currentEarnMoney - adEarnBalanceLast;
        if(temp > 0 && temp > 25f){
            DtAppInfo.getInstance().setAdEarnBalanceLast(currentEarnMoney);
            SharedPreferencesUtil.saveMyAdEarnBalanceLast(currentEarnMoney);
        }
    }

    public void checkIsBlockForSencondInboundCall(String privatePhoneNumber, String callNumber) {
        PrivatePhoneNumberManager privatePhoneNumberManager = PrivatePhoneNumberManager.getInstance();
        PrivatePhoneItemOfMine item = privatePhoneNumberManager.getItemFromList(privatePhoneNumber);
        if (item != null) {
            // A caller found in the system contacts is never passed on to the block step.
            if (ContactDataMgr.getInstance().getSystemContactByPhoneNumber(callNumber) != null) {
                return;
            }

            UtilSecretary.secretaryToBlockForSencondInboundCall(privatePhoneNumber, item, callNumber);
        }
    }

    public void checkIsOpenVoicemailForFirstInboundCall(String privatePhoneNumber) {
        PrivatePhoneNumberManager privatePhoneNumberManager = PrivatePhoneNumberManager.getInstance();
        PrivatePhoneItemOfMine item = privatePhoneNumberManager.getItemFromList(privatePhoneNumber);
        if (item != null) {
            // Voicemail setup is offered only when neither useVoicemail nor voicemailStatus is 1.
            if (item.getUseVoicemail() != 1 && item.getVoicemailStatus() != 1) {
                UtilSecretary.secretaryToOpenVoicemailForFirstInboundCall(privatePhoneNumber, item);
            }
        }
    }

    public void checkNumberStatus(int countryCode, int areaCode, int phoneType, String phoneNumber) {
        DTCheckNumberStatusCmd cmd = new DTCheckNumberStatusCmd();
        cmd.countryCode = countryCode;
        cmd.areaCode = areaCode;
        cmd.phoneType = phoneType;
        cmd.phoneNumber = phoneNumber;
        TpClient.getInstance().checkNumberStatus(cmd);
    }

    public boolean checkUserEnterContentLegal(String searchString, boolean isUSNumber) {
        // An empty string is accepted with no dialog. A first character that is a digit accepts
        // the whole string without checking the rest. Otherwise every remaining character must be
        // a letter or digit.
        if (searchString.length() > 0) {
            String firstSearchChar = searchString.substring(0, 1);
            if (stringFilterDigit(firstSearchChar)) {
                return true;
            }

            if (stringFilterEnglish(searchString)) {
                return true;
            } else {
                showSearchContentIllegalDialog(isUSNumber);
                return false;
            }
        }

        return true;
    }

    public void deleteItemFromDB(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return;
        }

        // The number is removed from the in-memory list before its database row is deleted.
        removeItemFromList(phoneNumber);
        DBPrivatePhoneUtil.DeleteDBPrivatePhoneData(phoneNumber);
    }


    public void deleteNumber(final DTActivity activity, final PrivatePhoneItemOfMine item) {
        if (item == null) {
            return;
        }

        // activity is used without a null check. The local history is deleted before the activity
        // finishes.
        String formatedPhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber());
        String tip = activity.getString(R.string.delete_expired_phone_number_tip, formatedPhoneNumber);
        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                tip, null, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deletePrivateNumberLocalHistory(item);
                        activity.finish();
                    }
                }, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void deletePrivateNumberRestCall(String privateNumber, ActionListener actionListener) {
        TZLog.i("PrivatePhoneNumberManager", "deletePrivateNumber, number = " + privateNumber);
        // The pending number and listener are kept for the server reply. A second call before that
        // reply overwrites both, so only the last listener is ever kept.
        mDeletingNumberCache = privateNumber;
        DTDeletePrivateNumberCmd cmd = new DTDeletePrivateNumberCmd();
        cmd.privateNumber = privateNumber;
        TpClient.getInstance().deletePrivateNumber(cmd);
        mDeleteActionListener = actionListener;
    }

    /**
     * True only for a number that is not expired and has between 0 (exclusive) and 10 days
     * (inclusive) left. Ten days is 864,000,000 ms.
     */
    public boolean expiredLess10Days(PrivatePhoneItemOfMine item) {
        long currentTime = ToolsForTime.getCurrentTimeMillis();
        long dur = ((long) item.expireTime - currentTime);
        if (item.getIsExpire() == 0 && dur <= 10 * 24 * 3600 * 1000L && dur > 0) {
            return true;
        }
        return false;
    }


}
