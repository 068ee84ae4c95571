/*
 * Static helpers for the private phone number feature: they format numbers for display, map pay
 * types and phone types to dialog or UI type codes, pick purchase and renewal prices, and edit
 * call-block settings. The block and unblock paths look up the user's number through
 * PrivatePhoneNumberManager and edit its block list, block-all whitelist or callBlockSetting. They
 * then either send the setting with COMMAND_FLAG_CHAT_BLOCK_SETTING under a 30-second waiting
 * dialog, or open PrivatePhoneSettingMuteActivity for a result. isPhoneBlocked reads the same
 * fields to decide whether one number is blocked. The string 99999999999 gets its own branch in
 * each of these paths, which changes the setting through the manager's anonymous-setting calls
 * instead of editing a list.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PrivatePhoneBuyActivity;
import me.elrania.app.im.activity.PrivatePhoneSettingMuteActivity;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.NumberPrice;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

public class PrivatePhoneUtil {
    /**
     * Log tag for every TZLog call in this class.
     */
    private static String tag = "PrivatePhoneUtil";

    /**
     * Intent extra keys shared with the activities that send or read these extras; the sender and
     * the receiver must use the same key string.
     */
    public static final String INTENT_FROM_PRIVATE_PHONE_SETTING = "from_private_phone_setting";

    public static final String INTENT_PRIVATE_MODEL = "PrivatePhoneInfoCanApply";
    public static final String INTENT_PAY_TYPE = "PayType";

    public static final String INTENT_PRIVATE_MINE = "PrivatePhoneItemOfMine";
    public static final String INTENT_SEARCH_CODE = "SearchCode";
    public static final String INTENT_TYPE_UI = "TypeUI";
    public static final String INTENT_AUTO_SET_VOICEMAIL = "AutoSetVoiceMail";
    public static final String INTENT_WILDCARD_PHONE = "wildcard_phone";
    public static final String INTENT_AUTO_SET_BLOCKCALL = "AutoSetBlockCall";
    public static final String INTENT_AUTO_SET_CALLFORWARD = "AutoSetCallForward";

    public static final String INTENT_TRANSFER_GIFT_TO_OFFICIAL = "TransferGiftToOfficial";

    public static final String INTENT_PRIVATE_PORT_OUT_NAME = "PrivatePhonePortoutName";
    public static final String INTENT_PRIVATE_PORT_OUT_ZIP_CODE = "PrivatePhonePortoutZipCode";

    public static final String INTENT_RENEW_PHONE_CONDITION = "renewPhoneCondition";
    public static final String INTENT_PHONE_NUMBER_PRICE = "phone_number_price";
    public static final String INTENT_PHONE_NUMBER_PURCHASE_INFO = "phone_number_purchase_info";

    public static final String INTENT_START_PAY_CREDIT_VALUE= "start_pay_credit_value";
    public static final String INTENT_START_PAY_CREDIT_ENTER_ACTIVITY = "start_pay_credit_enter_activity";
    public static final String INTENT_START_PAY_YEAR_ENTER_ACTIVITY = "start_pay_year_enter_activity";

    /**
     * Plain int codes with no behaviour attached in this class.
     */
    public static final int NUMBER_USED = 1;
    public static final int SEARCH_BY_WILDCARD = 2;

    /**
     * Command flag passed to privateNumberSetting by both the block path and the unblock path.
     */
    public static final int COMMAND_FLAG_CHAT_BLOCK_SETTING = 100;
    public static final int NORMAL_NUMBER_IN_POLL = 0;
    public static final int VANITY_NUMBER_IN_POLL = 1;
    public static final int WILDCARD_NUMBER_IN_POLL = 2;

    /**
     * Takes a bare three-digit prefix, not a full number, and matches it against five fixed
     * prefixes; for example "888" returns true and "415" returns false. Null and any other string
     * return false.
     */
    public static boolean CheckIsTollFreeNum(String str) {
        boolean bRet = false;

        if (str != null) {
            if (str.equals("800") || str.equals("888") || str.equals("877") || str.equals("866")
                    || str.equals("855")) {
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * Picks the success or failure string by result and shows it as a short toast; mContext must
     * be non-null because both strings are resolved before the choice is made.
     */
    public static void ShowToastForSaveSetting(final Context mContext, final boolean result) {
        final String SUCCESS = mContext.getString(R.string.set_up_seccessfully);
        final String FAILED = mContext.getString(R.string.set_up_private_phone_setting_failed);

        Toast.makeText(mContext, result == true ? SUCCESS : FAILED, Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates formatting of the stored number to DtUtil; item must be non-null.
     */
    public static String getPhoneNumForUI(final PrivatePhoneItemOfMine item) {
        return DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber());
    }

    /**
     * Shows only the area code and exchange and masks the last four digits, so npa 415 and nxx 555
     * give "(415) 555-xxxx".
     */
    public static String getPhoneNumForNpaUI(int npa, int nxx) {
        return String.format("(%s) %s-xxxx", String.valueOf(npa), String.valueOf(nxx));
    }

    /**
     * Maps a pay type to the UI type for renewal, for example 1 and 7 both give 11, 3 gives 7 and
     * 8 gives 8. Any pay type not listed, such as 2, falls through to 0.
     */
    public static int GetUiTypeForRenewPrivateNum(int payType) {
        int nDialogType  = 0;
        switch (payType) {
            case 1:
                nDialogType = 11;
                break;
            case 3:
                nDialogType = 7;
                break;
            case 5:
                nDialogType = 5;
                break;
            case 6:
                nDialogType = 6;
                break;
            case 7:
                nDialogType = 11;
                break;
            case 8:
                nDialogType = 8;
                break;
            default:
                break;
        }

        return nDialogType;
    }


    /**
     * Same idea as the renewal mapping but for expired numbers: 1 gives 12, 6 gives 6, and the
     * group 2, 3, 5, 7, 8 all give 7. Any other pay type gives 0. The pay type is logged first.
     */
    public static int GetUiTypeForExpiredPrivateNum(int payType) {
        int nDialogType  = 0;
        TZLog.d(tag, "GetUiTypeForExpiredPrivateNum payType = " + payType);
        switch (payType) {
            case 1:
                nDialogType = 12;
                break;
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
                nDialogType = 7;
                break;
            case 6:
                nDialogType = 6;
                break;
            default:
                break;
        }

        return nDialogType;
    }

    /**
     * A null model gives an empty string. The country-code-1 branch does not check the prefix: it
     * cuts by length and needs at least three digits after the prefix, otherwise substring throws.
     */
    public static String getPhoneNumForUI(PrivatePhoneInfoCanApply model) {
        String phoneNum = "";

        if (model == null) {
            return phoneNum;
        }

        if (model.countryCode == 1) {
                // For example countryCode 1, areaCode 415 and phoneNumber "14155550123" give
                // prefix "1415", number "5550123" and the result "(415) 555-0123".
                String prefix = String.format("%s%s", String.valueOf(model.countryCode), String.valueOf(model.areaCode));
                String number = model.phoneNumber.substring(prefix.length());
                phoneNum = String.format("(%s) %s-%s", String.valueOf(model.areaCode), number.substring(0, 3), number.substring(3));
        } else {
            //add + before the number directly
            String strPhoneNumber = model.phoneNumber;
            String strPrefix = model.countryCode + "";

            // For example countryCode 44 and "447700900000" give "+44 7700900000". A number that
            // does not start with its country code is returned unchanged.
            if (strPhoneNumber.startsWith(strPrefix)) {
                phoneNum = "+" + model.countryCode + " " + strPhoneNumber.substring(String.valueOf(model.countryCode).length());
            } else {
                phoneNum = model.phoneNumber;
            }
        }

        return phoneNum;
    }

    /**
     * Only the first occurrence of strLink gets the span, covering [start, start + length).
     * Returns null when strLink is absent, so callers must check for null. Both strings must be
     * non-null.
     */
    public static SpannableString GetSpannableStringForLink(ClickableSpan clickSpan, String strContent,
                                                            String strLink) {

        if (strContent.contains(strLink)) {
            int nStartPos = strContent.indexOf(strLink);
            int nEndPos = nStartPos + strLink.length();

            SpannableString strSpannable = new SpannableString(strContent);
            strSpannable.setSpan(clickSpan, nStartPos, nEndPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return strSpannable;
        }
        return null;
    }

    /**
     * The phone type from PrivatePhoneNumberManager comes before the pay type: type 3 gives 9 and
     * type 2 gives 8 whatever the pay type is. Any other type falls back to the pay-type mapping
     * below.
     */
    public static int GetNoteDialogType(PrivatePhoneItemOfMine item) {
        int nDialogType;

        int type = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
        if (type == 3) {
            nDialogType = 9;
            return nDialogType;
        }
        else if (type == 2) {
            nDialogType = 8;
            return nDialogType;
        }

        nDialogType = GetNoteDialogType(item.getPayType());
        return nDialogType;
    }
    /**
     * Unlike the renewal and expiry mappings, the default here is 2, not 0. So pay type 3 gives 2,
     * and 1, 2, 5, 6, 7 give 1, 3, 5, 6, 7.
     */
    public static int GetNoteDialogType(int payType) {

        int nDialogType  = 2;
        switch (payType) {
            case 1:
                nDialogType = 1;
                break;
            case 2:
                nDialogType = 3;
                break;
            case 5:
                nDialogType = 5;
                break;
            case 6:
                nDialogType = 6;
                break;
            case 7:
                nDialogType = 7;
                break;
            default:
                break;
        }

        return nDialogType;
    }


    /**
     * Returns true as soon as one character matches, so "abc中" is true. The empty string returns
     * false; str must be non-null.
     */
    public static boolean IsChinese(String str) {
        boolean isChinese = false;

        char ch [] = str.toCharArray();
        int nSize = ch.length;
        if (nSize <= 0) {
            return isChinese;
        }

        for (int i = 0; i < nSize; ++i) {
            isChinese = IsChinese(ch[i]);
            if (isChinese) {
                break;
            }
        }

        return isChinese;
    }

    /**
     * The check runs on single UTF-16 chars, so characters outside the Basic Multilingual Plane
     * are seen as surrogate halves, which fall in none of these blocks. General punctuation and
     * fullwidth forms also count, so an em dash or a fullwidth Latin letter returns true.
     */
    public static boolean IsChinese(char ch) {
        boolean isChinese = false;

        UnicodeBlock ub = UnicodeBlock.of(ch);

        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            isChinese = true;
        }

        return isChinese;
    }


    /**
     * Blocks one number, depending on the current call-block mode. In block-all mode, blocking
     * means removing the number from the whitelist. The 99999999999 string changes the anonymous
     * setting. In any other mode the number is added to the block list. The edits go to a clone,
     * so the item held by the manager is left unchanged until the server round trip. An empty or
     * null privatePhone does nothing.
     */
    public static void GotoPrivatePhoneSettingBlockActivity(DTActivity activity, String privatePhone, ArrayList<String> originalBlackNumbers, String currentBlackNumber, int requestCode) {
        if (privatePhone != null && !privatePhone.isEmpty()) {
            PrivatePhoneItemOfMine tempPrivatePhoneItem = PrivatePhoneNumberManager.getInstance().getItemFromList(privatePhone);

            if (tempPrivatePhoneItem != null) {
                // Read from the untouched item before any edit, so the check below can tell
                // whether this call is what turned call blocking on.
                boolean originalUseCallBlock = PrivatePhoneNumberManager.getInstance().isUseCallBlock(tempPrivatePhoneItem);

                PrivatePhoneItemOfMine privatePhoneItem = (PrivatePhoneItemOfMine) tempPrivatePhoneItem.clone();

                if (PrivatePhoneNumberManager.getInstance().isCallBlockAllCalls(privatePhoneItem) ) {
                    ArrayList<String> blockList = privatePhoneItem.getBlockAllWhiteList();
                    if (blockList != null) {
                        // If the whitelist is null, nothing changes in block-all mode and the flow
                        // goes on with the clone unchanged.
                        if (originalBlackNumbers != null && originalBlackNumbers.size() > 0) {
                            for (String strNum : originalBlackNumbers) {
                                blockList.remove(strNum);
                            }
                        }

                        if (currentBlackNumber != null && !currentBlackNumber.isEmpty()) {
                            blockList.remove(currentBlackNumber);
                        }

                        privatePhoneItem.blockAllWhiteList = blockList;
                    }
                } else if ("99999999999".equals(currentBlackNumber) ) {
                    // The new setting is derived from the unedited item, with true meaning block;
                    // the clone only receives the result.
                    int callBlockSetting = PrivatePhoneNumberManager.getInstance().getCallBlockSettingByAnonymous(tempPrivatePhoneItem, true);
                    privatePhoneItem.callBlockSetting = callBlockSetting;
                } else {
                    ArrayList<String> blockList = privatePhoneItem.getBlockNumberList();
                    if (blockList == null) {
                        blockList = new ArrayList<String>();
                    }

                    // Numbers are added only if not already present, so repeating a block call
                    // never duplicates entries.
                    if (originalBlackNumbers != null && originalBlackNumbers.size() > 0) {
                        for (String strNum : originalBlackNumbers) {
                            if (!blockList.contains(strNum)) {
                                blockList.add(strNum);
                            }
                        }
                    }

                    if (currentBlackNumber != null && !currentBlackNumber.isEmpty() && !blockList.contains(currentBlackNumber) ) {
                        blockList.add(currentBlackNumber);
                    }

                    privatePhoneItem.blockNumberList = blockList;

                    // Also computed from the original item, not from the clone whose list was just
                    // extended.
                    int nCallBlockSetting = PrivatePhoneNumberManager.getInstance().getCallBlockSettingBySpecifiedContacts(tempPrivatePhoneItem, true);
                    privatePhoneItem.callBlockSetting = nCallBlockSetting;
                }

                TZLog.i(tag, "GotoPrivatePhoneSettingBlockActivity, privateNum:" + privatePhone);

                // When voicemail is in use, the setting is sent straight away; otherwise the user
                // is sent to the mute screen to confirm with the edited clone.
                if (CheckOpenForFilterSettingUseVoicemail(privatePhoneItem)) {
                    //只有在电话已经打开呼叫屏蔽或者进入屏蔽通话之前没有打开呼叫屏蔽，客户端才会将其打开
                    if (!originalUseCallBlock && PrivatePhoneNumberManager.getInstance().isUseCallBlock(privatePhoneItem)) {
                        // Turns on the block switch and its handle together, so a server that
                        // reads useBlock also gets a handling mode.
                        privatePhoneItem.useBlock = 1;
                        privatePhoneItem.callBlockHandle = 1;
                    }

                    PrivatePhoneNumberManager.getInstance().privateNumberSetting(privatePhoneItem, COMMAND_FLAG_CHAT_BLOCK_SETTING);
                    // The waiting dialog is given a 30000 ms timeout, and its timeout callback
                    // opens the network-exception dialog.
                    activity.showWaitingDialog(30000, R.string.wait, new DTActivity.OnTimeoutListener(){

                        @Override
                        public void onTimeout() {
                            DialogUtil.ShowDialogForNetworkException();
                        }
                    });
                } else {
                    Intent intent = new Intent(activity, PrivatePhoneSettingMuteActivity.class);
                    // Fixed extras read by PrivatePhoneSettingMuteActivity: FromSmsOrRecords true
                    // and IncomingType 3 mark this entry from the block path. The result comes
                    // back under requestCode.
                    intent.putExtra("FromSmsOrRecords", true);
                    intent.putExtra("IncomingType", 3);
                    intent.putExtra(INTENT_PRIVATE_MINE, privatePhoneItem);
                    activity.startActivityForResult(intent, requestCode);
                }
            } else {
                TZLog.i(tag, "GotoPrivatePhoneSettingBlockActivity, item is null, privateNum:" + privatePhone);
            }
        }
    }

    /**
     * Returns true when the edited item differs from the original in any field that the mute
     * filter sends. Either item null gives false. When both call-block settings are 0, only
     * useBlock is compared, so list changes made while blocking is off count as no change.
     */
    public static boolean CheckIsUpdateSettingForMute(PrivatePhoneItemOfMine originalItem, PrivatePhoneItemOfMine privatePhoneItemOfMine) {

        if (originalItem == null || privatePhoneItemOfMine == null) {
            return false;
        }

        //compare last setting for mute filter
        if (originalItem.useBlock != privatePhoneItemOfMine.useBlock) {
            return true;
        } else if (!(originalItem.getCallBlockSetting() == 0 && privatePhoneItemOfMine.getCallBlockSetting() == 0)) {
            if (originalItem.getCallBlockHandle() != privatePhoneItemOfMine.getCallBlockHandle()) {
                return true;
            }

            if (originalItem.getCallBlockSetting() != privatePhoneItemOfMine.getCallBlockSetting()) {
                return true;
            } else {
                if (originalItem.allowReceiveSMS != privatePhoneItemOfMine.allowReceiveSMS) {
                    return true;
                }

                ArrayList<String> tempBlackList = originalItem.getBlockNumberList();
                ArrayList<String>  newBlackList = privatePhoneItemOfMine.getBlockNumberList();
                // Order matters in isTheSameList, so the same numbers in a different order count
                // as an update.
                if(!isTheSameList(tempBlackList,newBlackList)){
                    return true;
                }

                tempBlackList = originalItem.getBlockAllWhiteList();
                newBlackList = privatePhoneItemOfMine.getBlockAllWhiteList();
                if(!isTheSameList(tempBlackList,newBlackList)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when either the voicemail use flag or the voicemail status is 1. The item must be
     * non-null.
     */
    public static boolean CheckOpenForFilterSettingUseVoicemail(PrivatePhoneItemOfMine privatePhoneItemOfMine) {
        return privatePhoneItemOfMine.getUseVoicemail() == 1 || privatePhoneItemOfMine.getVoicemailStatus() == 1;
    }

    /**
     * Mirror of the block path. In block-all mode, unblocking means adding the number to the
     * whitelist. In any other mode it is removed from the block list. No clone is taken here, so
     * the edits go to the object that getItemFromList returned.
     */
    public static void GotoPrivatePhoneSettingUnblockActivity(DTActivity activity, String privatePhone, ArrayList<String> originalBlackNumbers, final String currentBlackNumber, int requestCode) {
        if (privatePhone != null && !privatePhone.isEmpty()) {
            final PrivatePhoneItemOfMine privatePhoneItem = PrivatePhoneNumberManager.getInstance().getItemFromList(privatePhone);


            if (privatePhoneItem != null) {
                TZLog.i(tag, "GotoPrivatePhoneSettingUnBlockActivity, privateNum:" + privatePhone);
                if (PrivatePhoneNumberManager.getInstance().isCallBlockAllCalls(privatePhoneItem)) {
                    ArrayList<String> blockList = privatePhoneItem.getBlockAllWhiteList();
                    // A null whitelist in block-all mode sends nothing and shows no dialog.
                    if (blockList != null) {
                        if (originalBlackNumbers != null && originalBlackNumbers.size() > 0) {
                            for (String strNum : originalBlackNumbers) {
                                if (!blockList.contains(strNum)) {
                                    blockList.add(strNum);
                                }
                            }
                        }

                        if (currentBlackNumber != null && !currentBlackNumber.isEmpty() && !blockList.contains(currentBlackNumber)) {
                            blockList.add(currentBlackNumber);
                        }

                        //update date to server
                        PrivatePhoneNumberManager.getInstance().privateNumberSetting(privatePhoneItem, COMMAND_FLAG_CHAT_BLOCK_SETTING);
                        activity.showWaitingDialog(30000, R.string.wait, new DTActivity.OnTimeoutListener(){

                            @Override
                            public void onTimeout() {
                                DialogUtil.ShowDialogForNetworkException();
                            }
                        });
                    }
                } else {

                    //For call filter settings of another anonymous logic
                    if ("99999999999".equals(currentBlackNumber)
                            && PrivatePhoneNumberManager.getInstance().isCallBlockAnonymous(privatePhoneItem)) {

                        int callBlockSetting = PrivatePhoneNumberManager.getInstance().getCallBlockSettingByAnonymous(privatePhoneItem, false);
                        privatePhoneItem.callBlockSetting = callBlockSetting;
                    }

                    // In the not-in-contacts mode, a number the user unblocks would still be
                    // blocked if it has no system contact, so the user is warned instead.
                    if (!"99999999999".equals(currentBlackNumber)
                            && PrivatePhoneNumberManager.getInstance().isCallBlockNotContacts(privatePhoneItem)) {
                        boolean isNotInContact = false;
                        //check original black number
                        String phoneNumber = null;
                        // Only the first original number is checked. If currentBlackNumber is
                        // non-null, it overwrites phoneNumber, so the add-contact button below
                        // uses the current number.
                        if (originalBlackNumbers != null && originalBlackNumbers.size() > 0) {
                            phoneNumber = originalBlackNumbers.get(0);
                            ContactListItemModel contactBean = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
                            if (contactBean == null) {
                                isNotInContact = true;
                            }
                        }

                        //check current black number
                        if (currentBlackNumber != null) {
                            phoneNumber = currentBlackNumber;
                            ContactListItemModel contactBean = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
                            if (contactBean == null) {
                                isNotInContact = true;
                            }
                        }

                        String content = null;
                        String cancelTitle = null;
                        String retryTitle = null;
                        if (isNotInContact) {
                            String title = activity.getString(R.string.warning);
                            content = activity.getString(R.string.private_phone_block_setting_unblock_stranger_tip);
                            cancelTitle = activity.getString(R.string.cancel);
                            retryTitle = activity.getString(R.string.ok);
                            final String finalPhoneNumber = phoneNumber;
                            // The listener passed with the cancel label opens the mute screen for
                            // this item. The one passed with the ok label starts adding
                            // finalPhoneNumber as a contact.
                            CustomAlertDialog.showCustomAlertDialog(activity, title, content, null, cancelTitle, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, PrivatePhoneSettingMuteActivity.class);
                                    intent.putExtra("FromSmsOrRecords", true);
                                    intent.putExtra("IncomingType", 3);
                                    intent.putExtra(INTENT_PRIVATE_MINE, privatePhoneItem);
                                    activity.startActivityForResult(intent, requestCode);
                                }
                            }, retryTitle, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    PrivatePhoneUtil.clickAddContact(activity, finalPhoneNumber);
                                }
                            });
                            // Returns without sending anything. The anonymous sentinel never
                            // reaches this point.
                            return;
                        }
                    } 

                    ArrayList<String> blockList = privatePhoneItem.getBlockNumberList();
                    // An empty list is created only for the anonymous string, so that the
                    // anonymous change above is still sent. For any other number, a null block
                    // list means nothing is sent.
                    if (blockList == null && "99999999999".equals(currentBlackNumber)) {
                        blockList = new ArrayList<String>();
                    }
                    if (blockList != null) {
                        if (originalBlackNumbers != null && originalBlackNumbers.size() > 0) {
                            for (String strNum : originalBlackNumbers) {
                                blockList.remove(strNum);
                            }
                        }

                        if (currentBlackNumber != null && !currentBlackNumber.isEmpty() ) {
                            blockList.remove(currentBlackNumber);
                        }

                        // Once no specified numbers remain, the specified-contacts part of the
                        // setting is cleared through the manager.
                        if (blockList.size() == 0) {
                            int callBlockSetting = PrivatePhoneNumberManager.getInstance().getCallBlockSettingBySpecifiedContacts(privatePhoneItem, false);
                            privatePhoneItem.callBlockSetting = callBlockSetting;
                        }

                        // When no block mode is left, the block switch itself is turned off too,
                        // so the server does not keep an empty filter on.
                        if (privatePhoneItem.callBlockSetting == 0) {
                            privatePhoneItem.useBlock = 0;
                        }

                        PrivatePhoneNumberManager.getInstance().privateNumberSetting(privatePhoneItem, COMMAND_FLAG_CHAT_BLOCK_SETTING);
                        activity.showWaitingDialog(30000, R.string.wait, new DTActivity.OnTimeoutListener(){

                            @Override
                            public void onTimeout() {
                                DialogUtil.ShowDialogForNetworkException();
                            }
                        });
                    }
                }
            } else {
                TZLog.i(tag, "GotoPrivatePhoneSettingUnBlockActivity...item == null...privateNum=" + privatePhone);
            }
        }
    }

    /**
     * Builds a one-entry phone list, labelled with the string for phone type 1, and hands it to
     * ContactManager to start adding a contact; no name is filled in.
     */
    public static void clickAddContact(final Activity act, String phoneNumber) {

        ContactBean mContact = new ContactBean();
        ArrayList<Map<String, String>> phonlist = new ArrayList<Map<String, String>>();

        Map<String, String>  temp;
        String phoneTypeStr = act.getString(GlobalForContactType.getResourceIdByPhoneType(1));

        temp = new HashMap<String, String>();
        temp.put(ContactMapKey.PersonPhoneLabel, phoneTypeStr);
        temp.put(ContactMapKey.PersonPhone, phoneNumber);
        phonlist.add(temp);

        mContact.setPhoneArray(phonlist);
        ContactManager.addContactInfo(act, mContact);
    }

    /**
     * Decides whether numberDialed is blocked for this private number. An unknown private number,
     * or one with call blocking off, gives false.
     */
    public static boolean isPhoneBlocked(String myPrivatePhoneNumber, String numberDialed) {
        boolean isBlocked = false;
        PrivatePhoneItemOfMine privatePhone = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(myPrivatePhoneNumber);

        if (privatePhone == null) {
            return false;
        }

        if (PrivatePhoneNumberManager.getInstance().isUseCallBlock(privatePhone)) {
            // Block-all mode blocks every number except those on the whitelist; for example an
            // empty whitelist blocks everyone.
            if (PrivatePhoneNumberManager.getInstance().isCallBlockAllCalls(privatePhone)) {
                ArrayList<String> blockList = privatePhone.getBlockAllWhiteList();
                if (blockList != null && blockList.size() > 0 && blockList.contains(numberDialed)) {
                    return false;
                }
                return true;
            } else if ("99999999999".equals(numberDialed)) {
                return PrivatePhoneNumberManager.getInstance().isCallBlockAnonymous(privatePhone);
            } else if (PrivatePhoneNumberManager.getInstance().isCallBlockNotContacts(privatePhone)
                    && ContactDataMgr.getInstance().getSystemContactByPhoneNumber(numberDialed) == null) {
                return true;
            } else {
                ArrayList<String> blockList = privatePhone.getBlockNumberList();
                if (blockList == null) {
                    return false;
                } else if (blockList != null && blockList.size() > 0) {
                    if (blockList.contains(numberDialed)) {
                        return true;
                    }
                }
            }
        }

        return isBlocked;
    }

    /**
     * Does nothing when the network check fails. Otherwise blocks strBlackNumber with no original
     * numbers and result request code 4101.
     */
    public static void gotoPrivatePhoneSettingBlock(DTActivity activity, String myPrivateNumber, String strBlackNumber) {
        boolean connected = ToolsForConnect.CheckNetworkStatusForLogined(activity);
        if (!connected) {
            return;
        }

        PrivatePhoneUtil.GotoPrivatePhoneSettingBlockActivity(activity, myPrivateNumber, null, strBlackNumber, 4101);
    }

    /**
     * Changes the passed item itself: it adds numberDialed to the block list without duplicates
     * and moves callBlockSetting from 0 to 4 or from 2 to 6. Any other value is kept. Returns a
     * mute-screen intent carrying the item, or null for a null item.
     */
    public static Intent GetIntentToSettingBlockActivityForSecretary(PrivatePhoneItemOfMine privatePhoneItem, String numberDialed) {
        if (privatePhoneItem != null) {
            ArrayList<String> blockList = privatePhoneItem.getBlockNumberList();
            if (blockList == null) {
                blockList = new ArrayList<String>();
            }

            if (numberDialed != null && !numberDialed.isEmpty() && !blockList.contains(numberDialed) ) {
                blockList.add(numberDialed);
            }

            privatePhoneItem.blockNumberList = blockList;

            int callBlockSetting = privatePhoneItem.getCallBlockSetting();
            if (callBlockSetting == 0) {
                privatePhoneItem.callBlockSetting = 4;
            } else if (callBlockSetting == 2) {
                privatePhoneItem.callBlockSetting = 6;
            }

            TZLog.i(tag, "GotoPrivatePhoneSettingBlockActivity...item != null...");
            // Built with the application instance as context, so the caller can start it from
            // anywhere without an activity in hand.
            Intent intent = new Intent(DTApplication.getInstance(), PrivatePhoneSettingMuteActivity.class);
            intent.putExtra("IncomingType", 1);
            intent.putExtra(INTENT_PRIVATE_MINE, privatePhoneItem);
            // FromSmsOrRecords is set only when voicemail is off, which matches the voicemail
            // check in the block path.
            if (!CheckOpenForFilterSettingUseVoicemail(privatePhoneItem)) {
                intent.putExtra("FromSmsOrRecords", true);
            }
            return intent;
        } else {
            TZLog.i(tag, "GotoPrivatePhoneSettingBlockActivity...item == null...");
            return null;
        }
    }

    /**
     * Null and empty lists count as equal, so null and [] give true. Otherwise the order of
     * elements matters: [a, b] and [b, a] give false.
     */
    public static boolean isTheSameList(ArrayList<String> firstList, ArrayList<String> secondList) {
        ArrayList<String> tempBlackList = firstList;
        ArrayList<String> newBlackList = secondList;

        if((tempBlackList == null || tempBlackList.isEmpty()) && (newBlackList == null || newBlackList.isEmpty())){
            return true;
        }
        if(tempBlackList == null && newBlackList !=null && newBlackList.size() !=0 ){
            return false;
        }
        if(tempBlackList != null && tempBlackList.size() !=0 && newBlackList ==null){
            return false;
        }
        if(tempBlackList != null && newBlackList!=null){
            return Arrays.equals(tempBlackList.toArray(), newBlackList.toArray());
        }

        return false;
    }

    /**
     * Does nothing when the network check fails. Otherwise unblocks strBlackNumber with no
     * original numbers and request code 4101.
     */
    public static void unblockPhoneNumber(DTActivity activity, String myPrivateNumber, String strBlackNumber) {
        boolean connected = ToolsForConnect.CheckNetworkStatusForLogined(activity);
        if (!connected) {
            return;
        }

        PrivatePhoneUtil.GotoPrivatePhoneSettingUnblockActivity(activity, myPrivateNumber, null, strBlackNumber, 4101);
    }

    /**
     * uiType 5 prices a premium number from the number of non-expired numbers the user holds, and
     * uiType 6 uses the toll-free price. Any other type gives 0.
     */
    public static int GetPriceForPremiumOrTollFreeNum(int uiType) {
        int buyPrice = 0;
        if (uiType == 5) {
            int privatePhoneNumCountOld = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size();
            short countryCodeFromIp = DTSystemContext.getCountryCode();
            int countryCodeFromServer= DtAppInfo.getInstance().getCountryCodeFromServer();
            // Counted as a US user only when the IP country code is 1 and the server country code
            // is 0 or 1.
            boolean bUSer = (countryCodeFromIp == 1) &&
                    (countryCodeFromServer == 0 || countryCodeFromServer == 1);
            // A US user with no current numbers gets the first-number price when the free chance
            // flag is 1, otherwise the price for a count of 0. Everyone else, for example a user
            // with 2 numbers, gets the price for their count.
            if (privatePhoneNumCountOld == 0 && bUSer) {
                int preGetFreeChance= PrivatePhoneDataMgr.getInstance().getFreeChance();

                if (1 == preGetFreeChance) {
                    buyPrice = PrivatePhoneOrderPriceManager.getInstance().getUsSpecialOrderPriceFirstUs();
                } else {
                    buyPrice = PrivatePhoneOrderPriceManager.getInstance().getUsSpecialOrderPrice(0);
                }
            } else {
                buyPrice = PrivatePhoneOrderPriceManager.getInstance().getUsSpecialOrderPrice(privatePhoneNumCountOld);
            }
        } else if (uiType == 6) {
            buyPrice = PrivatePhoneOrderPriceManager.getInstance().getUsTollfreeOrderPrice();
        }
        return buyPrice;
    }

    /**
     * Types other than 5 and 6 use the manager's credit price for a regular private number.
     */
    public static int GetPrivateNumPriceForTypeUI(int uiType) {
        if (uiType == 5) {
            return GetPriceForPremiumOrTollFreeNum(5);
        }
        if (uiType == 6) {
            return GetPriceForPremiumOrTollFreeNum(6);
        }
        return PrivatePhoneNumberManager.getInstance().getPrivatePhoneBuyWithCredit();
    }

    /**
     * Same decision path as GetPriceForPremiumOrTollFreeNum but returns NumberPrice objects, null
     * for other types. Both methods must change together to stay consistent.
     */
    public static NumberPrice GetNumberPriceForPremiumOrTollFreeNum(int uiType) {
        NumberPrice numPrice = null;
        if (uiType == 5) {
            int privatePhoneNumCountOld = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size();
            short countryCodeFromIp = DTSystemContext.getCountryCode();
            int countryCodeFromServer= DtAppInfo.getInstance().getCountryCodeFromServer();
            boolean bUSer = (countryCodeFromIp == 1) &&
                    (countryCodeFromServer == 0 || countryCodeFromServer == 1);
            if (privatePhoneNumCountOld == 0 && bUSer) {
                int preGetFreeChance= PrivatePhoneDataMgr.getInstance().getFreeChance();

                if (1 == preGetFreeChance) {
                    numPrice = PrivatePhoneOrderPriceManager.getInstance().getUsSpecialOrderNumberPriceFirstUs();
                } else {
                    numPrice = PrivatePhoneOrderPriceManager.getInstance().getUsSpecialOrderNumberPrice(0);
                }
            } else {
                numPrice = PrivatePhoneOrderPriceManager.getInstance().getUsSpecialOrderNumberPrice(privatePhoneNumCountOld);
            }
        } else if (uiType == 6) {
            numPrice = PrivatePhoneOrderPriceManager.getInstance().getUsTollfreeOrderNumberPrice();
        }
        return numPrice;
    }

    /**
     * Renewal skips the first-number and US-user rules and prices by the current count only.
     */
    public static int getRenewPriceForPremiumOrTollFreeNum(int uiType) {
        int buyPrice = 0;
        if (uiType == 5) {
            int privatePhoneNumCountOld = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size();
            buyPrice = PrivatePhoneOrderPriceManager.getInstance().getUsSpecialOrderPrice(privatePhoneNumCountOld);
        } else if (uiType == 6) {
            buyPrice = PrivatePhoneOrderPriceManager.getInstance().getUsTollfreeOrderPrice();
        }
        return buyPrice;
     }

    /**
     * Only numbers with both parentheses are treated as formatted: every non-digit is stripped and
     * "1" is prepended. For example "(415) 555-0123" becomes "14155550123". Anything else,
     * including null and empty, is returned as is.
     */
    public static String getUnFormatUSNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }

        if (phoneNumber.contains("(") && phoneNumber.contains(")")) {
            String unformatPhone = phoneNumber.replaceAll("[^\\d]*", "");
            return "1" + unformatPhone;
        } else {
            return phoneNumber;
        }
    }

    /**
     * The wildcard item may be null; it is put into the intent extra as given.
     */
    public static void gotoBuyActivity(Activity ctx, int uiType, PrivatePhoneItemOfMine myWildcardPrivateItem) {
        Intent it = new Intent(ctx, PrivatePhoneBuyActivity.class);
        it.putExtra(PrivatePhoneUtil.INTENT_PRIVATE_MINE, myWildcardPrivateItem);
        it.putExtra(PrivatePhoneUtil.INTENT_TYPE_UI, uiType);
        ctx.startActivity(it);
    }


    /**
     * Builds the title and content from resources and returns the dialog DTAlert shows, with
     * listener attached for the caller to handle the click.
     */
    public static Dialog showVanityNotFreeDialog(Context context, View.OnClickListener listener) {
        String title = context.getResources().getString(R.string.vanity_no_free_dualog_title);

        return DTAlert.showFreePhoneNumberDialog(context, title,
                context.getResources().getString(R.string.vanity_no_free_dualog_content), listener);
    }

}
