package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import me.elrania.app.im.activity.PrivatePhoneBuyActivity;
import me.elrania.app.im.areacode.AreaCodeManager;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.datatype.DTGetNumberPriceResponse;
import me.elrania.app.im.datatype.DTOrderPrivateNumberCmd;
import me.elrania.app.im.datatype.DTPrivateNumberSettingCmd;
import me.elrania.app.im.datatype.DTRequestPrivateNumberCmd;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.country.CountryData;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.secretary.SecretaryDataMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import v2.EventTracker;

public class PrivatePhoneNumberManager {

    public void requestPrivatePhoneListByType(int phone_type, int paySubType) {
        DTRequestPrivateNumberCmd cmd = new DTRequestPrivateNumberCmd();
        // Area code 0 asks for numbers anywhere in the country, not a specific area.
        cmd.areaCode = 0;
        cmd.balance = DtAppInfo.getInstance().getBalance();
        cmd.supportCA = true;
        ArrayList<String> providerIdList = new ArrayList<String>();
        // Types 3 and 10 map to the same UK request, the only one with two providers. Several
        // later types share provider 2100 or 2300 and differ only by country.
        if(phone_type == 3
        		|| phone_type == 10) {
        	providerIdList.add("2001");
        	providerIdList.add("2007");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 44;
            cmd.isoCountryCode = "UK";
        	
        } else if (phone_type == 5) {
            providerIdList.add("2002");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 32;
            cmd.isoCountryCode = "BE";
            
        } else if (phone_type == 6) {
            providerIdList.add("2003");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 7;
            cmd.isoCountryCode = "RU";
            
        } else if (phone_type == 7) {
            providerIdList.add("2004");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 34;
            cmd.isoCountryCode = "ES";
            
        } else if (phone_type == 9) {
            providerIdList.add("2006");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 31;
            cmd.isoCountryCode = "NL";
            
        }else if(phone_type == 11){
        	providerIdList.add("2030");
        	cmd.providerIdList = providerIdList;
            cmd.countryCode = 86;
            cmd.isoCountryCode = "CN";
        }
        else if(phone_type == 13){
			providerIdList.add("2008");
			cmd.providerIdList = providerIdList;
			cmd.countryCode = 61;
			cmd.isoCountryCode = "AU";
        }else if(phone_type == 14){
            providerIdList.add("2100");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 43;
            cmd.isoCountryCode = "AT";
        }else if(phone_type == 15){
            providerIdList.add("2100");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 33;
            cmd.isoCountryCode = "FR";
        }else if(phone_type == 16){
            providerIdList.add("2100");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 46;
            cmd.isoCountryCode = "SE";
        }else if(phone_type == 17){
            providerIdList.add("2100");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 230;
            cmd.isoCountryCode = "MU";
        }else if(phone_type == 18){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 48;
            cmd.isoCountryCode = "PL";
        }else if(phone_type == 19){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 62;
            cmd.isoCountryCode = "ID";
        }else if(phone_type == 20){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 1787;
            cmd.isoCountryCode = "PR";
        }else if(phone_type == 21){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 420;
            cmd.isoCountryCode = "CZ";
        }else if(phone_type == 22){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 60;
            cmd.isoCountryCode = "MY";
        }else if(phone_type == 23){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 45;
            cmd.isoCountryCode = "DK";
        }else if(phone_type == 24){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 40;
            cmd.isoCountryCode = "RO";
        }else{
            // Any type without its own branch is resolved through the country helper. If that
            // returns null or the code does not parse, countryCode, isoCountryCode and
            // providerIdList keep the command's defaults and the request is still sent.
            CountryData data = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByApplyType(phone_type);
            if (data != null) {
                try {
                    cmd.countryCode = Integer.parseInt(data.getCountryCode());
                    cmd.isoCountryCode = data.getIsoCountryCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        cmd.specialType = paySubType;
        TZLog.i("PrivatePhoneNumberManager", "requestPrivatePhoneListByType, apply phone type:" + phone_type + ", countryCode=" + cmd.countryCode
                + ", isoCountryCode = " + cmd.isoCountryCode  + ", specialType=" + cmd.specialType);
        TpClient.getInstance().requestPrivateNumber(cmd);
    }

    public void requirePrivatePhoneNumber(int countryCode, String isoCountryCode, int areaCode, String npaNxx,
                                          ArrayList<String> nearByareaCodeList, String state, String city, boolean needToPay, int specialType) {
        DTRequestPrivateNumberCmd cmd = new DTRequestPrivateNumberCmd();
        cmd.areaCode = areaCode;
        cmd.countryCode = countryCode;
        cmd.balance = DtAppInfo.getInstance().getBalance();
        TZLog.i("PrivatePhoneNumberManager", "requirePrivatePhoneNumber balance:" + DtAppInfo.getInstance().getBalance());
        // A non-empty npaNxx must be all digits, or parseInt throws NumberFormatException. A null
        // or empty value is sent as -1.
        if (npaNxx != null && npaNxx.length() > 0) {
            cmd.npanxx = Integer.parseInt(npaNxx);
        } else {
            cmd.npanxx = -1;
        }

        // The neighbour list is always looked up from areaCode through AreaCodeManager.
        cmd.nearByareaCodeList = AreaCodeManager.getInstance().getNeighborhoodAreaCodeList(areaCode);

        ArrayList<String> providerIdList = new ArrayList<String>();
        providerIdList.add("2000");
        providerIdList.add("2001");
        cmd.providerIdList = providerIdList;
        cmd.isoCountryCode = isoCountryCode;
        cmd.supportCA = true;
        cmd.state = state;
        cmd.city = city;
        cmd.useStateCity = 0;
        cmd.apiVersion = 1;
        // The IP-search flag is used once. It is cleared here, so only the first request after an
        // IP-based search forces the nearby check.
        if(PrivatePhoneNumberManager.getInstance().isFormIpSearch()){
            PrivatePhoneNumberManager.getInstance().setFormIpSearch(false);
            cmd.forceCheckNearByType = 1;
        }else{
            cmd.forceCheckNearByType = 0 ;
        }
        cmd.needToPay = needToPay;
        TZLog.i("PrivatePhoneNumberManager", "requirePrivatePhoneNumber, needToPay=" + needToPay);
        // A zero or negative specialType leaves the command's default in place.
        if (specialType > 0) {
            cmd.specialType = specialType;
        }

        TZLog.d("PrivatePhoneNumberManager", "requirePrivatePhoneNumber, cmd info:" + cmd.toString());

        TpClient.getInstance().requestPrivateNumber(cmd);
    }

    public void privateNumberSetting(PrivatePhoneItemOfMine item) {
        DTPrivateNumberSettingCmd cmd = setPrivateNumberSettingCmd(item);
        // A null command means there is nothing to send, so the server call is skipped.
        if (cmd == null) {
            return;
        }
        TpClient.getInstance().privateNumberSetting(cmd);
    }

    private static void lockFreeUSNumber(PrivatePhoneItemOfMine item) {
        lockFreeUSNumber(DTApplication.getInstance().getCurrentActivity(), item);
    }

    public int getPrivatePhoneType(PrivatePhoneItemOfMine item) {
        // item must not be null; the service ID alone decides the apply type.
        String serviceId = item.getPackageServiceId();
        return getApplyPhoneTypeByPackageServiceId(serviceId);
    }



    public static void lockFreeUSNumber(final Activity activity, final PrivatePhoneItemOfMine item) {
        // A finishing activity cannot start the follow-up screen, so the call quietly does
        // nothing.
        if(activity == null || activity.isFinishing() || item == null) {
            return;
        }
        TZLog.i("PrivatePhoneNumberManager", "lockFreeUSNumber, isExpire=" + item.getIsExpire());
        // An expired number must be locked again before it can be bought. Other numbers go
        // straight to purchase.
        if (item.getIsExpire() == 1) {
            PrivatePhoneNumberManager.getInstance().newLockNumber(item.phoneNumber, "" + item.countryCode, "" + item.providerId, new OnLockNumberListener() {
                @Override
                public void onLockFail() {
                    // If the lock fails, the buy screen opens with TypeUI 7 and the item itself as
                    // an extra.
                    Intent intent = new Intent(activity,PrivatePhoneBuyActivity.class);
                    intent.putExtra("TypeUI", 7);
                    intent.putExtra("PrivatePhoneItemOfMine", item);
                    activity.startActivity(intent);
                }

                @Override
                public void onLockSuccess() {
                    PrivatePhoneNumberManager.launchPurchaseFreeUSNumber(activity, item);
                }
            });
        } else {
            PrivatePhoneNumberManager.purchaseFreeUSNumber(activity, item);
        }
    }

    public void deletePrivateNumberLocalHistory(PrivatePhoneItemOfMine item) {
        TZLog.i("PrivatePhoneNumberManager", "deletePrivateNumberLocalHistory !!");
        if (item == null) {
            TZLog.e("PrivatePhoneNumberManager", "deletePrivateNumberLocalHistory, item is null !");
            return;
        }
        // The database row and the in-memory list are both removed, so the number does not come
        // back on the next load.
        DBPrivatePhoneUtil.DeleteDBPrivatePhoneData(item);
        PrivatePhoneDataMgr.getInstance().removeItemFromList(item.getPhoneNumber());

        // remove the inbound call records.
        HistoryMgr.getInstance().clearHistoryInboundCallByPrivateNumber(item.getPhoneNumber());
        // This broadcast is sent after the inbound call history is cleared, so the refreshed
        // unread count no longer includes those calls.
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));

        ConversationMgr.getInstance().deleteSMSByPrivateNumber(item.getPhoneNumber());
        // remove the layout msg
        ConversationMgr.getInstance().notifyLayoutMessageRefresh();

        UtilSecretary.generateDeletePrivateNumberNotify(item.getPhoneNumber());
    }

    private void reactivateSuspendedNumber() {
        // With a low balance, only the dialog is shown and no reactivation is attempted.
        if(isLowBalance()) {
            showLowBalanceDialog();
        } else {
            String number = getGoogleVoicePhoneNumber();
            reactivateSuspendedNumber(number);
        }
    }

    public static interface OnLockNumberListener {
        public void onLockSuccess();
        public void onLockFail();
    }

    public static interface ActionListener {
        public void doAction();
    }

    public int getRestProvisioningTimeOfPhoneNumber(PrivatePhoneItemOfMine privatePhoneItem) {
        int temp = 0;
        if (privatePhoneItem == null) {
            TZLog.e("PrivatePhoneNumberManager", "can't find privatePhoneItem...");
            return temp;
        }

        // provision is taken as minutes; it becomes milliseconds below so it can be compared with
        // the time elapsed since getGainTime().
        long usedTime = (long) (ToolsForTime.getCurrentTimeMillis() - privatePhoneItem.getGainTime());

        long provizion_us =  privatePhoneItem.provision * 60 * 1000;

        long restTime = (provizion_us - usedTime);

        TZLog.d("PrivatePhoneNumberManager", "provision = " + provizion_us + " rest = " + restTime);

        // Zero also comes back for a null item, so callers cannot tell "expired" from "no item".
        if (restTime <= 0) {
            return 0;
        }

        String phoneNumber = privatePhoneItem.getPhoneNumber();
        // remaining minutes, rounded up
        int restTimeMinute = (int)(restTime/(60*1000) + 1);
        TZLog.d("PrivatePhoneNumberManager", "getRestProvisioningTimeOfPhoneNumber phoneNumber = " + phoneNumber + " restTime = " + restTimeMinute);
        return restTimeMinute;
    }

    public static PrivatePhonePurchaseInfo updatePrivatePhonePurchaseInfo(PrivatePhonePurchaseInfo itemPurchaseInfo, PrivatePhoneInfoCanApply item, boolean isExpiredNumber) {
        // itemPurchaseInfo is dereferenced before any check, so it must not be null; only item may
        // be null.
        TZLog.d("PrivatePhoneNumberManager", "AUS_ADD isMonth before:" + itemPurchaseInfo.isMonth);
        if(item != null) {
			// A switch on a String throws NullPointerException when packageServiceId is null, so
			// the caller must supply one. IDs not listed here leave isMonth and productId as they
			// were.
			switch (item.packageServiceId) {
				case "DT01001":
				case "DT02001":
				case "DT02002":
				case "DT03006":
				case "DT05001":
				case "DT05002":
					itemPurchaseInfo.isMonth = false;
					itemPurchaseInfo.productId = itemPurchaseInfo.yearProductId;
					break;
				case "DT03007":
				case "DT03008":
				case "DT03009":
				case "DT03010":
				case "DT03011":
				case "DT05003":
				case "DT05004":
				case "DT05005":
				case "DT05006":
				case "DT05007":
				case "DT05008":
				case "DT05009":
					itemPurchaseInfo.isMonth = true;
					itemPurchaseInfo.productId = itemPurchaseInfo.monthProductId;
					break;
				case "DT03001":
				case "DT03005":
					// These two services depend on the number's state: an expired number renews
					// monthly, and any other is charged yearly.
					if (isExpiredNumber) {
						itemPurchaseInfo.isMonth = true;
						itemPurchaseInfo.productId = itemPurchaseInfo.monthProductId;
					} else {
						itemPurchaseInfo.isMonth = false;
						itemPurchaseInfo.productId = itemPurchaseInfo.yearProductId;
					}
					break;
			}
		}
        TZLog.d("PrivatePhoneNumberManager", "AUS_ADD isMonth after:" + itemPurchaseInfo.isMonth);
        return itemPurchaseInfo;
    }

    public void orderPrivateNumberForCredit(PrivatePhoneItemOfMine item, int price){
        TZLog.d("PrivatePhoneNumberManager", "orderPrivateNumberForCredit");
        DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
        // item is dereferenced right away, so it must not be null.
        cmd.countryCode = item.getCountryCode();
        cmd.areaCode = item.getAreaCode();
        cmd.phoneNumber = item.getPhoneNumber();
        cmd.phoneType = 2;
        cmd.payFlag = 2;
        cmd.payYears = 1;

        // A null or empty package service ID falls back to DT01001 with provider 2000.
        if(item.getPackageServiceId() == null || "".equals(item.getPackageServiceId())) {
            cmd.packageServiceId = "DT01001";
            cmd.providerId = "2000";
        }else{
            cmd.packageServiceId = item.getPackageServiceId();
            cmd.providerId = "" + item.providerId;
        }
        EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "order number for credits packageServiceId" + cmd.packageServiceId);
        TpClient.getInstance().orderPrivateNumber(cmd);

        // The secretary message is stored by phone number after the order is sent. Its text is the
        // formatted number, a colon, and getOrderPrice().
        String desc = String.valueOf(item.getOrderPrice());
        DTMessage dtMessage =UtilSecretary.createSecretaryMessage(10021, DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber()) + ":" + desc);
        SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(item.getPhoneNumber(), dtMessage);
    }

    public static PrivatePhonePurchaseInfo updatePrivatePhonePurchaseInfo(DTGetNumberPriceResponse getNumberPriceResponse) {
        // A null response yields null, not an empty info object.
        if (getNumberPriceResponse == null)
            return null;

        PrivatePhonePurchaseInfo itemPurchaseInfo = new PrivatePhonePurchaseInfo();

        itemPurchaseInfo.creditPrice = getNumberPriceResponse.price;
        itemPurchaseInfo.yearDollarPrice = getNumberPriceResponse.yearDollarPrice;
        itemPurchaseInfo.yearRMBPrice = getNumberPriceResponse.yearRMBPrice;
        itemPurchaseInfo.monthDollarPrice = getNumberPriceResponse.monthDollarPrice;
        itemPurchaseInfo.monthRMBPrice = getNumberPriceResponse.monthRMBPrice;
        // isMonth is not set here; the overload taking a PrivatePhoneInfoCanApply picks month or
        // year later.
        itemPurchaseInfo.productId= getNumberPriceResponse.productId;
        itemPurchaseInfo.extraChargeMonthsCount = getNumberPriceResponse.extraChargeMonthsCount;
        itemPurchaseInfo.extraChargeMonthsPrice = getNumberPriceResponse.extraChargeMonthsPrice;
        // The response's list reference is assigned directly, so both objects share the same list.
        itemPurchaseInfo.subProductList = getNumberPriceResponse.subProductList;

        return itemPurchaseInfo;
    }

    @Deprecated
    public static boolean isBoughtWithNewMethod(String packageServiceId) {
        // Always false, so any caller takes the old purchase path.
        return false;
    }

    @Deprecated
    public static boolean isBoughtWithNewMethodExpired(PrivatePhoneItemOfMine privatePhoneItem) {
        // Always false for any item, including null.
        return false;
    }

}
