package me.elrania.app.im.phonenumber.privatephone;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTOrderPrivateNumberCmd;
import me.elrania.app.im.datatype.DTPrivateNumberSettingCmd;
import me.elrania.app.im.datatype.DTReactivateGoogleVoiceNumberCmd;
import me.elrania.app.im.datatype.DTRequestNXXListCmd;
import me.elrania.app.im.datatype.DTRequestSpecialNumberListCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.secretary.SecretaryDataMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import v2.EventTracker;

public class PrivatePhoneNumberManager {
    private boolean isShowedPrivatePhoneGetDialogForCallEnd = false;
    private Dialog showingDialog;
    private boolean isFormIpSearch = false;

    public String mLastSearchCode;
    private PrivatePhoneItemOfMine removeItem;

    public void orderPrivateNumberForSpecial(PrivatePhoneInfoCanApply number, int price) {
        TZLog.d("PrivatePhoneNumberManager", "orderPrivateNumberForSpecial");
        int payFlag = -1;
        // Only a free chance count of exactly 1 orders with pay flag 1; 0, negative or any larger
        // count falls through to pay flag 2.
        if (PrivatePhoneDataMgr.getInstance().getFreeChance() == 1) {
            TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForSpecial has free chance");
            payFlag = 1;
        } else {
            TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForSpecial no free chance");
            payFlag = 2;
        }

        DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
        cmd.countryCode = number.countryCode;
        cmd.areaCode = number.areaCode;
        cmd.phoneNumber = number.phoneNumber;
        cmd.phoneType = number.phoneType;
        cmd.payFlag = payFlag;
        cmd.payYears = 1;
        // Category 2 maps to special number type 2, and every other category, including unknown
        // ones, maps to 1.
        if (number.category == 2) {
            cmd.specialNumberType = 2;
        } else {
            cmd.specialNumberType = 1;
        }

        cmd.providerId = "" + number.providerId;
        cmd.packageServiceId = "DT01001";
        TpClient.getInstance().orderPrivateNumber(cmd);
        EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number for special packageServiceId" + cmd.packageServiceId);

        // A deducted credits secretary message is queued only for the paid flag 2, since a free
        // order deducts nothing.
        if (payFlag == 2) {
            String priceStr = String.valueOf(price);
            // If the number is already in the user's own list, its stored order price replaces the
            // caller's price in the message.
            PrivatePhoneItemOfMine item = getPrivateItemByPrivateNumber(number.phoneNumber);
            if (item != null) {
                priceStr = "" + item.getOrderPrice();
            }
            DTMessage message = UtilSecretary.createSecretaryMessage(10021, DtUtil.getFormatedPrivatePhoneNumber(number.phoneNumber) + ":" + priceStr);
            SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(number.phoneNumber, message);
        }

    }

    public void orderPrivateNumberForWildCardSearchNotify(String phoneNumber) {
        TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForWildCardSearchNotify phoneNumber = " + phoneNumber);

        // This path always pays with credits, and the country code is fixed at 1, so the area code
        // must come from the number itself.
        int payFlag = 2;

        DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
        cmd.countryCode = 1;

        cmd.areaCode = PhoneNumberParser.getAreaCodeByPhoneNumber(phoneNumber);

        cmd.phoneNumber = phoneNumber;
        cmd.specialNumberType = 2;
        cmd.payYears = 1;
        cmd.payFlag = payFlag;
        cmd.phoneType = 2;
        cmd.providerId = "2000";
        cmd.packageServiceId = "DT01001";
        cmd.extraChargeMonthsCount = 0;
        TpClient.getInstance().orderPrivateNumber(cmd);
        // The wildcard price is the default, and the stored order price of an owned item overrides
        // it. The message reads number:price.
        String priceStr = String.valueOf(PrivatePhoneOrderPriceManager.getInstance().getWildCharPrice());
        PrivatePhoneItemOfMine item = getPrivateItemByPrivateNumber(phoneNumber);
        if (item != null) {
            priceStr = "" + item.getOrderPrice();
        }
        EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number for wildcard packageServiceId" + cmd.packageServiceId);

        DTMessage message = UtilSecretary.createSecretaryMessage(10021, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber) + ":" + priceStr);
        SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(phoneNumber, message);
    }

    /**
     * The value is set before saving, so the save persists the new count.
     */
    public void savePrivatePhoneFreeChance(int freeChance) {
        TZLog.i("PrivatePhoneNumberManager", "savePrivatePhoneFreeChance freeChance = " + freeChance);
        PrivatePhoneDataMgr.getInstance().setFreeChance(freeChance);
        PrivatePhoneDataMgr.getInstance().savePrivatePhoneFreeChance();
    }

    /**
     * The order of checks matters: null and already expired items never alert, and numbers bought
     * the new way return before the subscription and pay type rules are reached.
     */
    public boolean showExpiringAlert(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return false;
        }
        if (item.getIsExpire() == 1) {
            return false;
        }
        if (isBoughtWithNewMethod(item.phoneNumber)) {
            return isBoughtWithNewMethodExpired(item);
        }
        if (item.purchaseType == 3) {
            TZLog.i("PrivatePhoneNumberManager", "showExpiringAlert, number is subscription");
            return false;
        }
        // The balance is read once and reused by both credit based branches below.
        float balance = getBalance();
        int payType = item.getPayType();
        // Free pay types 1 and 3 alert on time left alone, whatever the balance.
        if (payType == 1) {
            return expiredLess7Days(item);
        } else if (payType == 3) {
            return expiredLess10Days(item);
        } else if (payType == 2 && getPrivatePhoneType(item) != 1) {
            if (balance < item.getOrderPrice() && (isInBuffer(item) || expiredLess7Days(item))) {
                return true;
            }
            return false;
        }

        if (balance < item.getOrderPrice() && (isInBuffer(item) || expiredLess15Days(item))) {
            return true;
        }
        return false;
    }

    public void removeItemFromList(String phoneNumber) {
        PrivatePhoneDataMgr.getInstance().removeItemFromList(phoneNumber);
    }

    private PrivatePhoneInfoCanApply mLastUserSearchOrSelectPhoneForUs = null;
    public void setFormIpSearch(boolean flag) {
        isFormIpSearch = flag;
    }

    public void setLastSearchCode(String searchCode){
        mLastSearchCode = searchCode;
    }

    /**
     * A category 1 entry is ignored and the previous value is kept, while null clears it.
     */
    public void setLastUserSearchOrSelectPhoneForUs(PrivatePhoneInfoCanApply lastSearchForUs) {
        if (lastSearchForUs != null) {
            if (lastSearchForUs.category == 1) {
                return;
            }
        }
        mLastUserSearchOrSelectPhoneForUs = lastSearchForUs;
    }

    public void setRemoveItem(PrivatePhoneItemOfMine removeItem) {
        this.removeItem = removeItem;
    }

    public void setShowedPrivatePhoneGetDialogForCallEnd(boolean showedPrivatePhoneGetDialogForCallEnd) {
        isShowedPrivatePhoneGetDialogForCallEnd = showedPrivatePhoneGetDialogForCallEnd;
    }

    public void requirePrivatePhoneNumber(int countryCode, String isoCountryCode, int areaCode, String searchCode, ArrayList<String> exludedNPAList, String state, String city, int specialType) {
        // This overload always passes true for the boolean argument placed before specialType.
        requirePrivatePhoneNumber(countryCode, isoCountryCode, areaCode, searchCode, exludedNPAList, state, city, true, specialType);
    }

    public void showReactivateSuspendedGVNumberDialog() {
        Context activity = DTApplication.getInstance().getCurrentActivity();
        // With no foreground activity nothing is shown, and showingDialog keeps its old value.
        if (activity == null) {
            return;
        }
        // Any dialog already in front is dismissed first, so showingDialog holds only one dialog
        // at a time.
        dismissFrontDialog();
        showingDialog = CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.gv_number_suspended_reactive_suspended_number),
                activity.getResources().getString(R.string.gv_number_suspended_reactive_suspended_number_detail),
                activity.getString(R.string.gv_number_suspended_reactive_suspended_number_note),
                activity.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The cancel button leads on to the keep your number dialog instead of
                        // just closing.
                        PrivatePhoneNumberManager.showKeepYourGVNumberDialogOf(PrivatePhoneNumberManager.this);
                    }
                },
                activity.getResources().getString(R.string.private_phone_buy_bottom_btn_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reactivateSuspendedNumberOf(PrivatePhoneNumberManager.this);
                    }
                });
    }

    public void showSearchWarming(Context context, String message) {
        DTAlert.showWarningAlert(context, context.getResources().getString(R.string.warning), message);
    }

    public void privateNumberSetting(PrivatePhoneItemOfMine privatePhoneItemOfMine, int commandTag) {
        DTPrivateNumberSettingCmd cmd = setPrivateNumberSettingCmd(privatePhoneItemOfMine, commandTag);
        if (cmd != null) {
            TpClient.getInstance().privateNumberSetting(cmd);
        }
    }

    /**
     * Returns null for a null item, so privateNumberSetting then sends nothing. As a side effect,
     * the item's filterSetting is overwritten with the JSON that is sent.
     */
    private DTPrivateNumberSettingCmd setPrivateNumberSettingCmd(PrivatePhoneItemOfMine privatePhoneItemOfMine, int commandTag) {
        if (privatePhoneItemOfMine == null) {
            return null;
        }
        DTPrivateNumberSettingCmd cmd = new DTPrivateNumberSettingCmd();
        cmd.phoneNumber = privatePhoneItemOfMine.getPhoneNumber();
        cmd.displayName = privatePhoneItemOfMine.displayName;
        cmd.primaryFlag = privatePhoneItemOfMine.primaryFlag;
        cmd.silentFlag = privatePhoneItemOfMine.silentFlag;
        cmd.suspendFlag = privatePhoneItemOfMine.isSuspendFlag();
        cmd.callForwardFlag = privatePhoneItemOfMine.callForwardFlag;
        cmd.forwardNumber= privatePhoneItemOfMine.getForwardNumber();
        cmd.forwardCountryCode = privatePhoneItemOfMine.forwardCountryCode;  //countryCode
        cmd.forwardDestCode = privatePhoneItemOfMine.forwardDestCode; //destCode
        cmd.useVoicemail  = privatePhoneItemOfMine.getUseVoicemail();
        cmd.defaultGreetings = privatePhoneItemOfMine.defaultGreetings;
        cmd.voicemailId = privatePhoneItemOfMine.getVoicemailId();
        cmd.autoSMSReply = privatePhoneItemOfMine.autoSMSReply;
        cmd.autoSMSContent = privatePhoneItemOfMine.autoSMSContent;
        cmd.autoRenew = privatePhoneItemOfMine.autoRenew;

        // A tag of 0 or below leaves the command's default tag in place.
        if (commandTag > 0) {
            cmd.setCommandTag(commandTag);
        }

        TZLog.d("PrivatePhoneNumberManager", "privateNumberSetting...num=" + privatePhoneItemOfMine.getPhoneNumber() + "; AutoSMSContent=" + privatePhoneItemOfMine.autoSMSContent);
        TZLog.d("PrivatePhoneNumberManager", "FORWARD NUMBER..."+"FLAG="+privatePhoneItemOfMine.callForwardFlag+"; FORWARD NUMBER="+privatePhoneItemOfMine.getForwardNumber()+
                ";  FORWARD DESCODE= "+privatePhoneItemOfMine.forwardDestCode );


        String json = PrivatePhoneJsonAction.toJsonObjectForFilterSetting(privatePhoneItemOfMine).toString();
        TZLog.d("PrivatePhoneNumberManager", "privateNumberSetting...filterSetting=" + json);
        privatePhoneItemOfMine.filterSetting = json;
        cmd.setFilterSetting(json);
        return cmd;
    }

    public void renewBicsPrivatePhone(PrivatePhoneItemOfMine phoneItemOfMine) {
        if (phoneItemOfMine != null) {
            // Renewal never uses credit, and it charges the item's own stored price.
            PrivatePhoneNumberManager.this.orderPrivateNumberForNewOrRenew(phoneItemOfMine, false, phoneItemOfMine.getOrderPrice(), 1048609);
        }
    }

    public void renewCAPrivatePhone(PrivatePhoneItemOfMine phoneItemOfMine) {
        if (phoneItemOfMine != null) {
            PrivatePhoneNumberManager.this.orderPrivateNumberForNewOrRenew(phoneItemOfMine, false, phoneItemOfMine.getOrderPrice(), 1048610);
        }
    }

    public void orderPrivatePhoneExtendMonths(PrivatePhoneItemOfMine privatePhoneItemOfMine, int months, int confirmed, int messageId, int commandTag) {
        orderPrivatePhone(privatePhoneItemOfMine, false, true, months, confirmed, messageId, commandTag);
    }

    public void orderPrivatePhone(PrivatePhoneItemOfMine privatePhoneItemOfMine, boolean specialNumberType, boolean extendMonths, int months, int confirmed, int messageId, int commandTag) {
        if (privatePhoneItemOfMine == null) {
            return;
        }
        TZLog.i("PrivatePhoneNumberManager", "orderPrivatePhone, " + String.format("%s", privatePhoneItemOfMine.getPhoneNumber()));
        String phoneNumber = privatePhoneItemOfMine.getPhoneNumber();
        DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
        cmd.countryCode = privatePhoneItemOfMine.getCountryCode();
        cmd.areaCode = privatePhoneItemOfMine.getAreaCode();
        cmd.phoneNumber = phoneNumber;
        cmd.payYears = 1;
        if (extendMonths) {
            cmd.extraChargeMonthsCount = months;
            // The command tag is applied only when months are extended; plain orders keep the
            // default tag.
            cmd.setCommandTag(commandTag);
        }
        // A null or empty package service id falls back to the default package and provider pair.
        // The item's providerId is used only together with its own package id.
        if (privatePhoneItemOfMine.getPackageServiceId() != null && !"".equals(privatePhoneItemOfMine.getPackageServiceId())) {
            cmd.packageServiceId = privatePhoneItemOfMine.getPackageServiceId();
            cmd.providerId = "" + privatePhoneItemOfMine.providerId;
        } else {
            cmd.packageServiceId = "DT01001";
            cmd.providerId = "2000";
        }

        // The existing payType 8 override below must stay after this line, or it would be
        // overwritten.
        cmd.specialNumberType = specialNumberType ? 1 : 0;
        // numbers bought by wildcard search are always ordered as type 2
        if (privatePhoneItemOfMine.payType == 8) {
            cmd.specialNumberType = 2;
        }

        int payFlagMode;
        // Expired numbers are reordered with pay flag 2 and phone type 2. Others use pay flag 3
        // and keep the command's default phone type.
        if (privatePhoneItemOfMine.getIsExpire() == 1) {
            payFlagMode = 2;
            cmd.phoneType = 2;
        } else {
            payFlagMode = 3;
        }
        cmd.payFlag = payFlagMode;
        TZLog.d("PrivatePhoneNumberManager", "orderPrivatePhone, cmd info:" + cmd.toString());
        TpClient.getInstance().orderPrivateNumber(cmd);
        // Pay types not listed here send no tracking event.
        switch (privatePhoneItemOfMine.payType) {
            case 1:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypeFreeTwoWeek");
                break;
            case 3:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypeFreeOneMonth");
                break;
            case 2:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypeBuyWithCredit");
                break;
            case 5:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypePremiumNum");
                break;
            case 8:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypePremiumNumByWildcard");
                break;
        }

        String priceStr = String.valueOf(privatePhoneItemOfMine.getOrderPrice());
        // A messageId of 0 skips the secretary message. An extension appends the month count, so
        // price 300 for 3 months gives "<number>:300:3".
        if (messageId != 0) {
            String messageContent = null;
            if (extendMonths) {
                messageContent = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItemOfMine.getPhoneNumber()) + ":" + priceStr + ":" + months;
            } else {
                messageContent = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItemOfMine.getPhoneNumber()) + ":" + priceStr;
            }
            TZLog.d("PrivatePhoneNumberManager", "orderPrivatePhone, messageContent:" + messageContent);
            DTMessage message = UtilSecretary.createSecretaryMessage(messageId, messageContent);
            SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(privatePhoneItemOfMine.getPhoneNumber(), message);
        }
    }

    public void orderPrivateNumberForNewOrRenew(PrivatePhoneItemOfMine privatePhoneItemOfMine, boolean useCredit, int price) {
        // Message id 10022 is the default for this overload.
        orderPrivateNumberForNewOrRenew(privatePhoneItemOfMine, useCredit, price, 10022);
    }

    /**
     * matches() must cover the whole string, so the leading ^ adds nothing. "*1234*" matches,
     * while "*1234" and "*12345*" do not. A null phoneNumber throws NullPointerException in this
     * method and in the other regexMatches methods.
     */
    public boolean regexMatches1(String phoneNumber) {
        String regex1 = "^\\*[0-9]{4}\\*";
        Pattern pattern1 = Pattern.compile(regex1);
        Matcher matcher1 = pattern1.matcher(phoneNumber);
        return matcher1.matches();
    }

    /**
     * Exactly a star and four digits, such as "*1234". A trailing star fails.
     */
    public boolean regexMatches2(String phoneNumber) {
        String regex2 = "^\\*[0-9]{4}";
        Pattern pattern2 = Pattern.compile(regex2);
        Matcher matcher2 = pattern2.matcher(phoneNumber);
        return matcher2.matches();
    }

    /**
     * Three digits, a star, four digits and a closing star, such as "212*1234*".
     */
    public boolean regexMatches3(String phoneNumber) {
        String regex3 = "[0-9]{3}\\*[0-9]{4}\\*";
        Pattern pattern3 = Pattern.compile(regex3);
        Matcher matcher3 = pattern3.matcher(phoneNumber);
        return matcher3.matches();
    }

    /**
     * The same as regexMatches3 without the closing star, such as "212*1234".
     */
    public boolean regexMatches4(String phoneNumber) {
        String regex4 = "[0-9]{3}\\*[0-9]{4}";
        Pattern pattern4 = Pattern.compile(regex4);
        Matcher matcher4 = pattern4.matcher(phoneNumber);
        return matcher4.matches();
    }

    /**
     * Three digits and a star, followed by anything or nothing. "212*" and "212*12ab" both match.
     */
    public boolean regexMatches5(String phoneNumber) {
        String regex4 = "[0-9]{3}\\*.*";
        Pattern pattern4 = Pattern.compile(regex4);
        Matcher matcher4 = pattern4.matcher(phoneNumber);
        return matcher4.matches();
    }

    /**
     * The first three characters must be digits. "2125" matches, while "21" and "a212" do not.
     */
    public boolean regexMatchesStartWithNumber(String phoneNumber) {
        String regex4 = "^[0-9]{3}.*";
        Pattern pattern4 = Pattern.compile(regex4);
        Matcher matcher4 = pattern4.matcher(phoneNumber);
        return matcher4.matches();
    }

    public void requestPrivatePhoneListByType(int phoneType) {
        // Delegates with 0 as the second argument.
        requestPrivatePhoneListByType(phoneType, 0);
    }

    public void requestNpaPrivatePhoneNumberList(int npa) {
        TZLog.i("PrivatePhoneNumberManager", "requestNpaPrivatePhoneNumberList...npa=" + npa);

        DTRequestNXXListCmd cmd = new DTRequestNXXListCmd();
        cmd.countryCode = 1;
        cmd.npa = npa;
        // The balance is taken at request time and sent along with the NPA. The country code is
        // fixed at 1.
        cmd.balance = DtAppInfo.getInstance().getBalance();

        TpClient.getInstance().requestNXXList(cmd);
    }

    public void requestSpecialPrivatePhoneNumberList(String code, boolean isTollFree, boolean exactMatch) {
        DTRequestSpecialNumberListCmd cmd = new DTRequestSpecialNumberListCmd();
        cmd.countryCode = 1;
        cmd.input = code;
        cmd.isTollFreeNumber = isTollFree;
        cmd.balance = DtAppInfo.getInstance().getBalance();
        // An exact match sends search type 1, and a partial match sends 0.
        if (exactMatch) {
            cmd.searchType = 1;
        } else {
            cmd.searchType = 0;
        }

        TpClient.getInstance().requestSpecialNumberList(cmd);
    }

    public void reactivateSuspendedNumber(String googleVoiceNumber) {
        // The check runs before the progress dialog is shown, so a null or empty number never
        // leaves a wait dialog up with no request behind it.
        if (googleVoiceNumber == null || googleVoiceNumber.isEmpty()) {
            return;
        }

        TZLog.i("PrivatePhoneNumberManager", "reactivateSuspendedNumber, googleVoiceNumber:" + googleVoiceNumber);
        showProgressDialog(R.string.wait, null);
        DTReactivateGoogleVoiceNumberCmd cmd = new DTReactivateGoogleVoiceNumberCmd();
        cmd.phoneNumber = googleVoiceNumber;
        TpClient.getInstance().reactivateGoogleVoiceNumber(cmd);
    }
}
