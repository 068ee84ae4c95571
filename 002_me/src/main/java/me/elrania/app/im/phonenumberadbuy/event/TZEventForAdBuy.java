/*
 * Provides static helpers that send app analytics for three flows: guide-to-subscribe prompts
 * during the free trial, failures when picking a US area code in the ad-buy flow, and the
 * hidden-code message upgrade popup. The guide and upgrade helpers go through
 * CommonTrackerKt.sendCommonDTEvent with an empty label and a value of 0. The US-failure helper
 * calls DTEvent directly and only after two checks. Callers pass one of the public constants as
 * that helper's event name.
 */
package me.elrania.app.im.phonenumberadbuy.event;

import com.dt.client.android.analytics.DTEvent;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;

public class TZEventForAdBuy {
	/**
	 * This category is shared by every GuideSub helper below, and each helper's name matches the
	 * action string it sends.
	 */
	private static final String GuideSubDuringFT = "GuideSubDuringFT";
	
	//选择美国区号，返回结果失败。
	public static final String ADBUY_US_AREACODE_EMPTY = "adbuy_us_areacode_empty";
	
	//通过美国区号获取电话号码，返回结果为空错误。
	public static final String ADBUY_US_NUMBER_EMPTY = "adbuy_us_number_empty";
	
	//通过美国区号获取电话号码，请求超时。
	public static final String ADBUY_US_REQUEST_TIMEOUT = "adbuy_us_request_timeout";

	public static void BroadcastGuideSub() {
		sendEventAction(GuideSubDuringFT, "BroadcastGuideSub");
	}
	
	public static void BroadcastGuideSubPay() {
		sendEventAction(GuideSubDuringFT, "BroadcastGuideSubPay");
	}

	public static void CallUsedOutGuideSub() {
		sendEventAction(GuideSubDuringFT, "CallUsedOutGuideSub");
	}

	public static void CallUsedOutGuideSubPay() {
		sendEventAction(GuideSubDuringFT, "CallUsedOutGuideSubPay");
	}

	public static void HideInboundSMS() {
		sendEventAction(GuideSubDuringFT, "HideInboundSMS");
	}

	public static void HideInboundSMSClick() {
		sendEventAction(GuideSubDuringFT, "HideInboundSMSClick");
	}

	public static void HideInboundSMSPopupPay() {
		sendEventAction(GuideSubDuringFT, "HideInboundSMSPopupPay");
	}

	public static void MultiCallContactGuideSub() {
		sendEventAction(GuideSubDuringFT, "MultiCallContactGuideSub");
	}

	public static void MultiCallContactGuideSubPay() {
		sendEventAction(GuideSubDuringFT, "MultiCallContactGuideSubPay");
	}

	public static void MultiSMSContactGuideSub() {
		sendEventAction(GuideSubDuringFT, "MultiSMSContactGuideSub");
	}

	public static void MultiSMSContactGuideSubPay() {
		sendEventAction(GuideSubDuringFT, "MultiSMSContactGuideSubPay");
	}

	public static void SMSUsedOutGuideSub() {
		sendEventAction(GuideSubDuringFT, "SMSUsedOutGuideSub");
	}

	public static void SMSUsedOutGuideSubPay() {
		sendEventAction(GuideSubDuringFT, "SMSUsedOutGuideSubPay");
	}

	public static void SingleCallContactGuideSub() {
		sendEventAction(GuideSubDuringFT, "SingleCallContactGuideSub");
	}

	public static void SingleCallContactGuideSubPay() {
		sendEventAction(GuideSubDuringFT, "SingleCallContactGuideSubPay");
	}

	public static void eventForAdBuyChooseWithUSFailInfo(String eventName, String areaCode) {
		// The event is sent only when the common config's canReportEvent is 1 and the user still
		// has a US free-number chance; otherwise nothing is sent.
		if (AppConfig.getInstance().getAppCommonConfig().canReportEvent == 1) {
			if (AdBuyPhoneNumberManager.getInstance().hasUSFreeNumberChance()) {
				// The event carries the failing area code and the current user id under "areacode"
				// and "userid".
				Map<String, Object> map = new java.util.HashMap<String, Object>();
				map.put("areacode", areaCode);
				map.put("userid", DtAppInfo.getInstance().getUserID());
				DTEvent.event(eventName, "", "", 0L, map);
			}
		}
	}

	public static void showSMSBlockAccessCodeView() {
		// The "HideCodeMsg" helpers pass null when an event has no extra parameters.
		sendEvent("HideCodeMsg", "ShowLockItNow", null);
	}

	public static void showUpgradeDialog() {
		sendEvent("HideCodeMsg", "ShowUpgradePopup", null);
	}

	public static void upgradeProductSuccess(String productId) {
		Map<String, String> params = new HashMap<>();
		params.put("productId", productId);
		sendEvent("HideCodeMsg", "UpgradePopupPaySuccess", params);
	}

	public static void clickSMSBlockAccessCodeAndShowUpgradePopup() {
		Map<String, String> params = new HashMap<>();
		// The Interact parameter records that this click leads to the upgrade popup.
		params.put("Interact", "ShowUpgradePopup");
		sendEvent("HideCodeMsg", "ClickLockItNow", params);
	}

	public static void clickUpgradeProduct(String productId) {
		Map<String, String> params = new HashMap<>();
		params.put("productId", productId);
		sendEvent("HideCodeMsg", "UpgradePopupChoosePlan", params);
	}

	/**
	 * Shared path for the "HideCodeMsg" events, which send an empty label, a value of 0 and
	 * string-valued parameters.
	 */
	private static void sendEvent(String catrgory, String eventName, Map<String, String> params) {
		CommonTrackerKt.sendCommonDTEvent(catrgory, eventName, "", 0L, params);
	}

	/**
	 * Shorthand for the GuideSub events, which never carry parameters.
	 */
	private static void sendEventAction(String category, String eventName) {
		CommonTrackerKt.sendCommonDTEvent(category, eventName, "", 0L, null);
	}
}
