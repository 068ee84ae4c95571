package me.elrania.app.im.phonenumber.privatephone;
import android.os.Handler;
import android.text.TextUtils;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.DTOrderPrivateNumberCmd;
import me.elrania.app.im.manager.ApplyPhoneFreeChanceMgr;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FreeSMSManager;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.secretary.SecretaryDataMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.PrivatePhoneSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.UserIdentityCheckUtils;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.e_2;

import v2.EventTracker;

/**
 * Sends private number orders (free, credit, coupon, change, mark used) and applies the server's
 * order response to local data, secretary messages, caller ID and events.
 */
public class PrivatePhoneNumberManager {

    /**
     * Holds a number to delete after the next successful order response. It is cleared only after
     * that deletion.
     */
    private PrivatePhoneItemOfMine removeItem = null;

    /**
     * Handles the server response to a private phone number order.
     */
    public void onOrderPrivateNumberResponse(DTOrderPrivateNumberResponse response) {
        if (response == null) {
        	TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse...response == null");
        	return;
        }
        
        BaseSupport support = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
        if (support != null) {
        	// A response with error code 670 leaves the recent support record unchanged, including
        	// its isRecordForPrivatePhone flag.
        	if (response.getErrCode() != 670) {
        		PrivatePhoneSupport pps = (PrivatePhoneSupport)support;
        		pps.setPurchaseResult(response.getErrCode());
        		pps.setPayType(response.getPayFlag());
        		SupportMgr.getInstance().isRecordForPrivatePhone = false;
        		pps.setErrorReason(response.getReason());
        	}
        }
        
        TZLog.d("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse...Result = " + response.getResult());
        if (response.getErrCode() == 0) {
        	if (ApplyPhoneFreeChanceMgr.getInstacnce().isBuyPhoneFrom35Dialog) {
        		EventTracker.getInstance().sendEvent("private_phone", "35_dialog_buy_success", null, 0);
        	} else if (ApplyPhoneFreeChanceMgr.getInstacnce().isAutoBuyPhone) {
        		EventTracker.getInstance().sendEvent("private_phone", "phone_expired_inpool_auto_buy_success", null, 0);
        	} else if (ApplyPhoneFreeChanceMgr.getInstacnce().isBuyPhoneFromExpiredDialog) {
        		EventTracker.getInstance().sendEvent("private_phone", "expire_dialog_buy_success", null, 0);
        	}
        	
        	EventTracker.getInstance().sendEvent("private_phone", "order_number_success", null, 0);
            // The expire date string is used only for the log line below.
            String expireDate = ToolsForTime.getTimeAsString((long) response.getExpireTime());
            String phoneNumber = response.getPhoneNumber();
            TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse...PhoneNumber = " + phoneNumber + "; ExpireTime" + expireDate);
            
            PrivatePhoneDataMgr.getInstance().updateItemFromList(
                    phoneNumber, response.getPayType(), response.getGainTime(), 
                    response.getPayTime(), response.getExpireTime(), response.getProvision());
            PrivatePhoneDataMgr.getInstance().saveToSharedPreferences();
            
            // The in-memory list and shared preferences are updated before the database, so all
            // three hold the same pay, gain, expire and provision values.
            DBPrivatePhoneUtil.UpdateDBPrivatePhoneForOrderResponse(phoneNumber, 
                    response.getPayType(), response.getGainTime(), response.getPayTime(), 
                    response.getExpireTime(), response.getProvision());
            // A provision alarm is created only for a positive provision value.
            if (response.getProvision() > 0) {
                createProvisionAlarm(response.getPhoneNumber(), response.getProvision());
            }
            
            
            // The pending removal is processed only after a successful order. On failure the item
            // stays set and is handled by the next successful response.
            PrivatePhoneItemOfMine removeItem = getRemoveItem();
            if (removeItem != null) {
                String strRemovedPN = removeItem.getPhoneNumber();
                PrivatePhoneNumberManager.getInstance().deleteItemFromDB(strRemovedPN);
            
                String strCallerIDPN = DtAppInfo.getInstance().getCalleridPhoneNumber();
                // The caller ID must not keep pointing at a number that was just deleted. It is
                // reset to empty and persisted.
                if (strRemovedPN.equals(strCallerIDPN)) {
                	DtAppInfo.getInstance().setCalleridPhoneNumber("");
                	SharedPreferencesUtil.SaveCalleridPhoneNumber();
                }
                
                UtilSecretary.deleteExpiredMessagesOfPhoneNumber(strRemovedPN);
                setRemoveItem(null);
            }
            
            TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse, payFlag:" + response.getPayFlag());
            
            // Pay flag 8 takes the gift path, unless the number is a new free number. Pay flags 2,
            // 3 and 20 send neither the gift nor the "get" secretary message.
            if (response.getPayFlag() == 8) {
            	if (!PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(phoneNumber)) {
            		UtilSecretary.secretaryTransferTrilToGift(phoneNumber);
            	}
            } else if (response.getPayFlag() != 3 && 
            		response.getPayFlag() != 20 &&
            		response.getPayFlag() != 2) {
            	UtilSecretary.secretaryPrivatenumberGet(phoneNumber);
            }
            
            // Expired-number messages are also cleared for the newly ordered number, together with
            // the stored expire message of type 533 below.
            UtilSecretary.deleteExpiredMessagesOfPhoneNumber(phoneNumber);
            
            DTMessage previousDTMessage = DatabaseManager.getInstance().getDtmessageOfExpire(533, phoneNumber);
            if (previousDTMessage != null) {
            	ChatMgr.getInstance().deleteOneMessage(previousDTMessage);
            }
            
            // Pay flag 2 sends the deducted-credits message even though it skipped the "get"
            // message above.
            if (response.getPayFlag() == 2 || 
            		response.getPayFlag() == 6 || 
            		response.getPayFlag() == 3) {
            	UtilSecretary.sendSecretaryForDeductedCredits(phoneNumber);
            }
            // This runs after the removed number was cleared as caller ID, so on a first apply the
            // new number becomes the caller ID. The first-apply flag is then persisted as false,
            // so this happens once.
            if (DtAppInfo.getInstance().isFirstApplyPrivatenumber()) {
            	TZLog.d("PrivatePhoneNumberManager", "First time apply private number, then set this private phone number as default caller id");
            	DtAppInfo.getInstance().setCalleridPhoneNumber(phoneNumber);
            	SharedPreferencesUtil.SaveCalleridPhoneNumber();
            	DtAppInfo.getInstance().setFirstApplyPrivatenumber(false);
            	SharedPreferencesUtil.SaveCalleridIsFirstApplyPrivatenumber();
            }
            
            // Only unbound users with identity type 2 get their new number suspended right after
            // purchase.
            if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND) {
            	boolean isFreeUser = UserIdentityCheckUtils.getUserIdentityType() == 2;
            	if (isFreeUser) {
            		UtilSecretary.secretaryPrivateNumberBuySucessForUnbindUser(phoneNumber);
            		TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse not bind we trigger suspendPrivateNumberWhenNotBind");
            		DtUtil.suspendPrivateNumberWhenNotBind(DTApplication.getInstance().getApplicationContext());
            	}
            }
            
            // Pay flag 12 triggers a full reload of the private number list from the server.
            if (response.getPayFlag() == 12) {
            	DTGetPrivateNumberListCmd privateNumberListCmd = new DTGetPrivateNumberListCmd();
				TpClient.getInstance().GetPrivateNumberList(privateNumberListCmd);
            }
            
            // Country code 1 also requests free SMS info. Code 44 only logs events.
            short countryCode = PhoneNumberParser.getInstance().getCountryCode(phoneNumber);
            if (countryCode == 1) {
                FreeSMSManager.getInstance().requestFreeSMSInfo();
                EventTracker.getInstance().sendEvent("private_phone", "get_a_us_ca_phone", null, 0);
                EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber ca success");
            } else if (countryCode == 44) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_uk_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber uk success");
            }

            // The balance is refreshed after every successful order, whatever the pay flag.
            TpClient.getInstance().getMyBalance();
            
            // Pay flags 1, 7, 8, 11 and 20 leave the free call policy as it is. Every other
            // successful order closes it.
            if (response.getPayFlag() != 1 && 
            		response.getPayFlag() != 7 &&
            		response.getPayFlag() != 8 &&
            		response.getPayFlag() != 11 &&
            		response.getPayFlag() != 20) {
	            FreeCallPolicyManager.getInstance().closeFreeCallPolicy();
	            EventTracker.getInstance().sendEvent("free_call_policy", "user_buy_number", null, 0);
            }
            if (response.getPayType() == 2) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypeBuyWithCredit");
            } else if (response.getPayType() == 5) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_premium_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypePremiumNum");
            } else if (response.getPayType() == 8) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_wild_card_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypePremiumNumByWildcard");
            } else if (response.getPayType() == 6) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_tool_free_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypeTollFreeNum");
            } else if (response.getPayType() == 1) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_free_two_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypeFreeTwoWeek");
            } else if (response.getPayType() == 3) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_free_one_month", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypeFreeOneMonth");
            }
            
            if (DtAppInfo.getInstance().isDeviceActivateDialogClick()) {
            	// get a number
            	EventTracker.getInstance().sendEvent("device_activate", "get_phone_number_success", null, 0);
            }
         
        } else {
        	EventTracker.getInstance().sendEvent("private_phone", "order_number_fail", null, 0);
        	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber fail");
            TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse...errCode = " + response.getErrCode());
        }
        
        
        // This dispatch runs for failed orders as well as successful ones, so both response
        // handlers receive non-zero error codes too.
        if (response.getCommandTag() == 1) {
        	BlockInboundSMSManager.getInstance().handleApplyExtendPhoneNumberResponse(response);
        } else if (response.getCommandTag() == 2) {
        	BlockInboundSMSManager.getInstance().handleApplyExtendPhoneNumberResponse(response);
        	// new Handler() binds to the calling thread's Looper, so this handler must run on a
        	// thread that has one. The year-extension handling then runs 500 ms after the
        	// block-SMS manager has seen the same response.
        	new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					handleApplyExtendYearPhoneNumberResponse(response);
				}
			}, 500);
        }
    }

    public void orderPrivateNumberForFree(PrivatePhoneInfoCanApply phoneInfo) {

        // isFree is set before the command is sent, and nothing in this class resets it.
        SupportMgr.getInstance().isFree = true;
        TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForFree phoneNumber " + phoneInfo.phoneNumber +
                " phoneType = " + phoneInfo.phoneType + " payFlag:1");
        DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
        dtOrderPrivateNumberCmd.countryCode = phoneInfo.countryCode;
        dtOrderPrivateNumberCmd.areaCode = phoneInfo.areaCode;
        dtOrderPrivateNumberCmd.phoneNumber = phoneInfo.phoneNumber;
        dtOrderPrivateNumberCmd.phoneType = phoneInfo.phoneType;
        // Pay flag 1 is among the values for which a successful response keeps the free call
        // policy open.
        dtOrderPrivateNumberCmd.payFlag = 1;
        dtOrderPrivateNumberCmd.providerId = phoneInfo.providerId + "";
        dtOrderPrivateNumberCmd.packageServiceId = "DT01001";

        TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
        EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumberForFree payFlag " + 1);
    }

    public void orderPrivateNumberForCredit(PrivatePhoneInfoCanApply phoneInfo, int price) {
        TZLog.d("PrivatePhoneNumberManager", "orderPrivateNumberForCredit");
        DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
        dtOrderPrivateNumberCmd.countryCode = phoneInfo.countryCode;
        dtOrderPrivateNumberCmd.areaCode = phoneInfo.areaCode;
        dtOrderPrivateNumberCmd.phoneNumber = phoneInfo.phoneNumber;
        dtOrderPrivateNumberCmd.phoneType = phoneInfo.phoneType;
        dtOrderPrivateNumberCmd.payFlag = 2;
        dtOrderPrivateNumberCmd.payYears = 1;
        dtOrderPrivateNumberCmd.specialNumberType = phoneInfo.category;

        EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderBICSNormalNumber =" + phoneInfo.packageServiceId);
        if (!e_2.e(phoneInfo.packageServiceId)) {
            dtOrderPrivateNumberCmd.packageServiceId = phoneInfo.packageServiceId;
        } else {
            dtOrderPrivateNumberCmd.packageServiceId = "DT01001";
        }
        TZLog.i("PrivatePhoneNumberManager", "PhoneMultiCountry, orderPrivateNumberForCredit packageServiceId=" + dtOrderPrivateNumberCmd.packageServiceId);
        // This writes back into the caller's phoneInfo. A provider id of 0 is sent as "2000", and
        // the caller's object keeps 2000 afterwards.
        if (phoneInfo.providerId == 0) {
            phoneInfo.providerId = 2000;
        }
        dtOrderPrivateNumberCmd.providerId = phoneInfo.providerId + "";
        TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
        // The local secretary message is queued right after the order is sent. It uses the already
        // defaulted package id, so it never sees an empty one.
        orderPrivateNumberForCreditWithLocalSecretary(
                dtOrderPrivateNumberCmd.packageServiceId, price, phoneInfo.phoneNumber);
    }
    
    public void orderPrivateNumberForCreditWithLocalSecretary(String packageServiceID, int price, String privateNumber) {
        // This also covers null, which would otherwise make the string switch below throw.
        if (TextUtils.isEmpty(packageServiceID)) {
            packageServiceID = "DT01001";
        }
        String strPrice = String.valueOf(price);
        PrivatePhoneItemOfMine privateNumberItem = getPrivateItemByPrivateNumber(privateNumber);
        // An existing item's order price replaces the passed price. For example, price 100 with a
        // stored order price of 80 gives a message ending in ":80".
        if (privateNumberItem != null) {
            strPrice = privateNumberItem.getOrderPrice() + "";
        }        
        String formatedPN = DtUtil.getFormatedPrivatePhoneNumber(privateNumber);
        // The message content is the formatted number, a colon and the price, e.g. "<formatted
        // number>:100".
        String msgContent = formatedPN + ":" + strPrice;
        TZLog.i("PrivatePhoneNumberManager", "PhoneMultiCountry, orderPrivateNumberForCreditWithLocalSecretary" + " messageContent=" + msgContent);
        // secretary message sub type depends on the package service
        int msgSubTypeId = 1048578;
        // Any package id other than the three listed keeps the default subtype 1048578.
        switch(packageServiceID) {
            case "DT01001":
                msgSubTypeId = 10021;
                break;
            case "DT02002":
            case "DT05002":
                msgSubTypeId = 1048579;
                break;
            default:
                break;
        }
        DTMessage dtMessage = UtilSecretary.createSecretaryMessage(msgSubTypeId, msgContent);
        SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(privateNumber, dtMessage); 
    }

    public void orderPrivateNumberForCoupon(PrivatePhoneInfoCanApply phoneInfo, String coupon) {
    	TZLog.d("PrivatePhoneNumberManager", "orderPrivateNumberForCoupon");
    	DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
    	dtOrderPrivateNumberCmd.countryCode = phoneInfo.countryCode;
    	dtOrderPrivateNumberCmd.areaCode = phoneInfo.areaCode;
    	dtOrderPrivateNumberCmd.phoneNumber = phoneInfo.phoneNumber;
    	dtOrderPrivateNumberCmd.phoneType = phoneInfo.phoneType;
    	dtOrderPrivateNumberCmd.packageServiceId = "DT01001";
    	dtOrderPrivateNumberCmd.providerId = phoneInfo.providerId + "";
    	dtOrderPrivateNumberCmd.payFlag = 5;
    	dtOrderPrivateNumberCmd.coupon = coupon;
    	dtOrderPrivateNumberCmd.payYears = 1;
    	TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
		EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "order us number for coupon");
    }


    public void orderPrivateNumberForNewOrRenew(PrivatePhoneItemOfMine selfPrivatePhone, boolean specialNumberTypeRenew, int phoneType, int payFlag) {
        orderPrivatePhone(selfPrivatePhone, specialNumberTypeRenew, false, 0, phoneType, payFlag, 0);
    }

    public void orderPrivateNumberForChange(PrivatePhoneInfoCanApply phoneInfo, PrivatePhoneItemOfMine selfPrivatePhone, boolean specialNumberTypeRenew) {
        if (selfPrivatePhone == null) {
            return;
        }

        TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForChange, oldNumber:" + selfPrivatePhone.getPhoneNumber() + ", newNumber:" + phoneInfo.phoneNumber);
        // Without a logged-in network connection nothing is deleted and no order is sent.
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            // The old number is deleted locally and cleared as caller ID before the order is sent.
            // This happens without waiting for the response.
            deleteItemFromDB(selfPrivatePhone.getPhoneNumber());
            String callerIDPN = DtAppInfo.getInstance().getCalleridPhoneNumber();
            if (selfPrivatePhone.getPhoneNumber().equals(callerIDPN)) {
                DtAppInfo.getInstance().setCalleridPhoneNumber("");
                SharedPreferencesUtil.SaveCalleridPhoneNumber();
            }

            DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
            dtOrderPrivateNumberCmd.countryCode = phoneInfo.countryCode;
            dtOrderPrivateNumberCmd.areaCode = phoneInfo.areaCode;
            dtOrderPrivateNumberCmd.phoneNumber = phoneInfo.phoneNumber;
            dtOrderPrivateNumberCmd.phoneType = phoneInfo.phoneType;
            dtOrderPrivateNumberCmd.payFlag = 6;
            // Category 2 forces special number type 2 and ignores the renew flag.
            if (phoneInfo.category == 2) {
                dtOrderPrivateNumberCmd.specialNumberType = 2;//distribute specialNumber
            } else {
                dtOrderPrivateNumberCmd.specialNumberType = specialNumberTypeRenew ? 1 : 0;
            }
            // There is no default package id here. The command is sent with whatever default
            // DTOrderPrivateNumberCmd holds when e_2.e returns true.
            if (!e_2.e(phoneInfo.packageServiceId)) {
                dtOrderPrivateNumberCmd.packageServiceId = phoneInfo.packageServiceId;
            }
            EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "change number packageServiceId" + dtOrderPrivateNumberCmd.packageServiceId);
            dtOrderPrivateNumberCmd.providerId = phoneInfo.providerId + "";
            dtOrderPrivateNumberCmd.payYears = 1;

            //should add former private number
            dtOrderPrivateNumberCmd.formerPhoneNumber = selfPrivatePhone.getPhoneNumber();

            //need set all relative information
            dtOrderPrivateNumberCmd.displayName = selfPrivatePhone.displayName;
            dtOrderPrivateNumberCmd.primaryFlag = selfPrivatePhone.primaryFlag ? 1 : 0;
            dtOrderPrivateNumberCmd.silentFlag = selfPrivatePhone.silentFlag ? 1 : 0;
            dtOrderPrivateNumberCmd.suspendFlag = selfPrivatePhone.isSuspendFlag() ? 1 : 0;
            dtOrderPrivateNumberCmd.callForwardFlag = selfPrivatePhone.callForwardFlag ? 1 : 0;
            dtOrderPrivateNumberCmd.forwardNumber = selfPrivatePhone.getForwardNumber();
            dtOrderPrivateNumberCmd.forwardCountryCode = selfPrivatePhone.forwardCountryCode;
            dtOrderPrivateNumberCmd.forwardDestCode = selfPrivatePhone.forwardDestCode;

            TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
        }
    }

    public void orderPrivateNumberForMarkUsed(PrivatePhoneItemOfMine privatephone) {
        TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForMarkUsed countryCode = " + privatephone.getCountryCode()
                + " areaCode = " + privatephone.getAreaCode() + " phoneNumber = " + privatephone.getPhoneNumber());
        DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
        dtOrderPrivateNumberCmd.countryCode = privatephone.getCountryCode();
        dtOrderPrivateNumberCmd.areaCode = privatephone.getAreaCode();
        dtOrderPrivateNumberCmd.phoneNumber = privatephone.getPhoneNumber();
        // A null or empty package id falls back to DT01001 together with provider "2000".
        // Otherwise the item's own provider id is sent.
        if (privatephone.getPackageServiceId() == null || "".equals(privatephone.getPackageServiceId())) {
            dtOrderPrivateNumberCmd.packageServiceId = "DT01001";
            dtOrderPrivateNumberCmd.providerId = "2000";
        } else {
            dtOrderPrivateNumberCmd.packageServiceId = privatephone.getPackageServiceId();
            dtOrderPrivateNumberCmd.providerId = privatephone.providerId + "";
        }
        EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "mark used number packageServiceId" + dtOrderPrivateNumberCmd.packageServiceId);
        // Pay flag 20 is one of the values the response handler excludes from both the "get"
        // message and closing the free call policy.
        dtOrderPrivateNumberCmd.payFlag = 20;
        TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
        // The mark-used time is recorded when the command is sent, not when the server confirms
        // it.
        SharedPreferencesUtil.setTimeMarkGiftPhoneUsed(System.currentTimeMillis());
    }
}
