/*
 * Reports the ad-buy user funnel and purchase events. The funnel methods build a map of mostly
 * string values and send it through DTEvent under the fixed category "adUserCategory". The
 * purchase, checkout and view methods first check isAdBuyUser. They send a Facebook standard event
 * through FbAnalytics and mirror the same name and parameters to DTEvent, always in USD. Callers
 * share the one instance from the holder class.
 */
package me.elrania.app.im.phonenumberadbuy.event;

import android.text.TextUtils;

import com.dt.client.android.analytics.DTEvent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.mvp.libs.ga.FbAnalytics;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;

public class FBEventForAdBuy {
	public abstract static class FBEventForAdBuyHolder {
		// 单例
		public final static FBEventForAdBuy INSTANCE = new FBEventForAdBuy();
	}

    public static FBEventForAdBuy getInstance() {
        return FBEventForAdBuyHolder.INSTANCE;
    }

    /**
     * Overload for events that carry no parameters; it passes a null map.
     */
    private void sendDTAdUserGuideEvent(String event) {
        sendDTAdUserGuideEvent(event, null);
    }

	private void sendDTAdUserGuideEvent(String event, Map<String, Object> valueMap) {
        // The funnel step becomes the action under the fixed category, with an empty label and a
        // value of 0.
        DTEvent.event("adUserCategory", event, "", 0L, valueMap);
    }

    public void sendShowAdUserGetFreeNumberResultEvent(int isSuccess) {
        Map<String, Object> valueMap = new HashMap<>();
        // Numbers are turned into strings here and in the other funnel methods, so their map
        // values are strings.
        valueMap.put("result", String.valueOf(isSuccess));
        sendDTAdUserGuideEvent("ShowFreeNumberResut", valueMap);
    }

    public void sendClickLaunchGuideStartEvent() {
        sendDTAdUserGuideEvent("ClickLanuchGuideStart");
    }

    public void sendShowLaunchGuideEvent(int guidePage) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("guidePage", String.valueOf(guidePage));
        sendDTAdUserGuideEvent("ShowLanuchGuide", valueMap);
    }

    public void sendRequestConfigSuccessEvent() {
        sendDTAdUserGuideEvent("RequestConfigSuccess");
    }

    public void sendRequestConfigFailedEvent() {
        sendDTAdUserGuideEvent("RequestConfigFailed");
    }

    public void sendShowSelectCountryPageEvent() {
        sendDTAdUserGuideEvent("ShowSelectCountryPage");
    }

    public void sendShowSelectPhonePageEvent(String countryCode) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("countryCode", countryCode);
        sendDTAdUserGuideEvent("ShowSelectPhonePage", valueMap);
    }

    public void sendPhoneNumberListInfoEvent(int phoneNumberListSize, String areaCode, String countryCode, int goodNumberSize) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("count", String.valueOf(phoneNumberListSize));
        valueMap.put("areaCode", areaCode);
        // The countryCode argument is stored under the key "countryName".
        valueMap.put("countryName", countryCode);
        valueMap.put("goodNumberSize", String.valueOf(goodNumberSize));
        sendDTAdUserGuideEvent("PhoneNumberListInfo", valueMap);
    }

    public void sendStartRequestPhoneListEvent(String selectCountryCode) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("countryCode", selectCountryCode);
        sendDTAdUserGuideEvent("StartRequestPhoneList", valueMap);
    }

    public void sendClickSelectPhoneNumberEvent(int phonePosition) {
        Map<String, Object> valueMap = new HashMap<>();
        // The list position is reported under the key "goodNumberLevel".
        valueMap.put("goodNumberLevel", String.valueOf(phonePosition));
        sendDTAdUserGuideEvent("ClickSelectPhoneNumber", valueMap);
    }

    public void sendShowKilledGuideEvent() {
        sendDTAdUserGuideEvent("ShowKilledGuide");
    }

    public void sendWaitLoginEvent() {
        sendDTAdUserGuideEvent("WaitLogin");
    }

    public void sendLoginTimeoutEvent() {
        sendDTAdUserGuideEvent("LoginTimeout");
    }

    public void sendShowSkipAlertEvent() {
        sendDTAdUserGuideEvent("ShowSkipAlert");
    }

    public void sendClickSkipAlertEvent(String result) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("funcType", result);
        sendDTAdUserGuideEvent("ClickSkipAlert", valueMap);
    }

    public void sendShowBuyPhoneNumberEvent(int isBuyPackage, String packageType) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("isBuyPackage", String.valueOf(isBuyPackage));
        valueMap.put("MainPackageType", packageType);
        String guideSub = SharedPreferencesUtil.getStringByName("user_pre_subscribe_page_campigain_name", "");
        // The guideSub key is added only when the saved campaign name is non-empty, so otherwise
        // it is absent rather than blank.
        if (!TextUtils.isEmpty(guideSub)) {
            valueMap.put("guideSub", guideSub);
        }
        sendDTAdUserGuideEvent("ShowBuyPhoneNumber", valueMap);
    }

    public void sendClickBackInPayPageEvent(int isHasPackage) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("type", String.valueOf(isHasPackage));
        sendDTAdUserGuideEvent("ClickBackInPayPage", valueMap);
    }

    public void sendClickBackInPhoneListPageEvent() {
        sendDTAdUserGuideEvent("ClickBackInPhoneListPage");
    }

    public void sendClickChangeAreaCodeEvent() {
        sendDTAdUserGuideEvent("ClickChangeAreaCode");
    }

    public void sendAdUserSourceEvent(int sourceType, String campaign) {
        Map<String, Object> valueMap = new HashMap<>();
        // The source type is sent under the key "souretype", as spelled here.
        valueMap.put("souretype", String.valueOf(sourceType));
        valueMap.put("campaign", campaign);
        sendDTAdUserGuideEvent("AdUserSource", valueMap);
    }

    /**
     * Unlike the purchase methods, this is not gated on isAdBuyUser, and it always records the
     * registration method as "device".
     */
    public void sendRegisterSuccessfulEvent() {
    	Map<String, Object> valueMap = new HashMap<String, Object>();
		valueMap.put("fb_registration_method", "device");
		FbAnalytics.getInstance().sendStandardEvent("fb_mobile_complete_registration", valueMap);
		DTEvent.event("fb_mobile_complete_registration", "", "", 0L, valueMap);
    }
    
    public void sendBuyOrderEvent(EventProductType productType, EventPaymentType paymentType, double amount, String orderId) {
    	if (!AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
    		return;
    	}
    	
		Map<String, Object> valuesToParameters = new HashMap<String, Object>();
		valuesToParameters.put("fb_content_type", productType.getType());
		valuesToParameters.put("fb_content_id", orderId);
		valuesToParameters.put("fb_currency", "USD");
		valuesToParameters.put("fb_description", paymentType.getType());

		// The amount goes to Facebook as the event value and to DTEvent as a label string, so 4.99
		// is sent as "4.99".
		FbAnalytics.getInstance().sendStandardEvent("fb_mobile_initiated_checkout", amount, valuesToParameters);
		DTEvent.event("fb_mobile_initiated_checkout", "", amount + "", 0L, valuesToParameters);
    }
    
    public void sendBuySuccessEvent(EventProductType productType, EventPaymentType paymentType, double amount, String orderId) {
    	if (!AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
    		return;
    	}
    	
    	// Rounds to cents half-up first, so every branch below reports the rounded amount; for
    	// example, 9.994 becomes 9.99.
    	BigDecimal bigDecimal = new BigDecimal(amount);
    	bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
    	amount = bigDecimal.doubleValue();
    	
		Map<String, Object> valuesToParameters = new HashMap<String, Object>();
		
		// The product type picks one of three event shapes: CREDITS gives a purchase event, TRIAL
		// gives StartTrial, and any other type gives Subscribe.
		if (productType == EventProductType.CREDITS) {
			// 积分购买只上报金额的70%
			double price = amount * 0.7;
			
			valuesToParameters.put("fb_content_type", productType.getType());
			valuesToParameters.put("fb_content_id", orderId);
			valuesToParameters.put("fb_currency", "USD");
			valuesToParameters.put("fb_description", paymentType.getType());
			// The full rounded amount is kept as a string in fb_purchase_value, while the event
			// value is the reduced price, which is not re-rounded; 10.0 yields "10.0" here and a
			// value near 7.0.
			valuesToParameters.put("fb_purchase_value", amount + "");
			
			FbAnalytics.getInstance().sendStandardEventWithPurchase(price, valuesToParameters);
			// The DTEvent mirror is named "Purchase" and carries the reduced price as its label.
			DTEvent.event("Purchase", "", price + "", 0L, valuesToParameters);
		}else {
			if (productType == EventProductType.TRIAL) {
				// Trials carry the order id under fb_order_id, while the other branches use
				// fb_content_id, and no content type or description is added.
				valuesToParameters.put("fb_order_id", orderId);
				valuesToParameters.put("fb_currency", "USD");
				FbAnalytics.getInstance().sendStandardEvent("StartTrial", amount, valuesToParameters);
				DTEvent.event("StartTrial", "", amount + "", 0L, valuesToParameters);
			}else {
				// Any product type other than CREDITS or TRIAL lands here, including null.
				valuesToParameters.put("fb_content_id", orderId);
				valuesToParameters.put("fb_currency", "USD");
				FbAnalytics.getInstance().sendStandardEvent("Subscribe", amount, valuesToParameters);
				DTEvent.event("Subscribe", "", amount + "", 0L, valuesToParameters);
			}
		}
    }
    
    public void sendBuyViewEvent(EventProductType productType, String contentId) {
    	// Only the content type, content id and currency are reported for a view; no amount is
    	// sent.
    	if (!AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
    		return;
    	}
    	
    	Map<String, Object> valuesToParameters = new HashMap<String, Object>();
    	valuesToParameters.put("fb_content_type", productType.getType());
		valuesToParameters.put("fb_content_id", contentId);
		valuesToParameters.put("fb_currency", "USD");

		FbAnalytics.getInstance().sendStandardEvent("fb_mobile_content_view", valuesToParameters);
		DTEvent.event("fb_mobile_content_view", "", "", 0L, valuesToParameters);
    }
}
