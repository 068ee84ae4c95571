/*
 * Turns actions on the ad-buy and phone-number purchase screens into analytics events. Each
 * function puts its arguments, and usually the current campaign, into a fresh JSONObject. It then
 * passes that object with a fixed event name to AmplitudeTracker.sendEvent. The campaign comes
 * from CampaignConfigMgr, or is "organic" when that is null or empty. Package events also carry
 * the PM config display type, and the two screen-show events add a stored guide-subscription name
 * when one exists. Properties are built even when uploading is off, because that check happens
 * only inside sendEvent.
 */
package me.elrania.app.im.tracker.amplitude

import android.text.TextUtils

import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr
import me.elrania.app.im.util.SharedPreferencesUtil

import org.json.JSONObject

object AmplitudeEventForAdBuy {

    /**
     * Uses the property-less overload, so unlike most events here this one carries no campaign.
     */
    fun backFromBuyNumberPlan() {
        AmplitudeTracker.sendEvent("BackFromBuyNumberPlan")
    }

    fun backFromBuyPhoneNumber() {
        AmplitudeTracker.sendEvent("BackFromBuyPhoneNumber")
    }

    fun cancelFTPayPopup() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("CancelFTPayPopup", jsonObject)
    }

    fun cancelFTPayPopupRepay() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("CancelFTPayPopupRepay", jsonObject)
    }

    fun clickSelectPhoneNumber() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("ClickSelectPhoneNumber", jsonObject)
    }

    fun enableFT() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("EnableFT", jsonObject)
    }

    /**
     * The code is stored as a string, so 402 is sent as "402" rather than a number, and no
     * campaign is attached.
     */
    fun failToPay(errorCode: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("errorcode", errorCode.toString())
        AmplitudeTracker.sendEvent("FailtoPay", jsonObject)
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so an unattributed user reports
     * "organic". Any non-empty campaign, even one of only spaces, is passed through unchanged.
     */
    fun getCampaignValue(): String {
        val campaign = CampaignConfigMgr.getInstance().getCampaign()
        return if (TextUtils.isEmpty(campaign)) "organic" else campaign
    }

    fun nearbyAreaCode() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("nearbyAreaCode", jsonObject)
    }

    fun payNumberSuccess(productId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("productId", productId)
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("PayNumberSuccess", jsonObject)
    }

    fun payPackageSuccess(productId: String) {
        // The display type is read from the PM config at send time, so it reflects the config in
        // force when the purchase succeeds.
        val pmConfig = AppConfigClientHelper.getPMConfig()
        val jsonObject = JSONObject()
        jsonObject.put("productId", productId)
        jsonObject.put("campaign", getCampaignValue())
        jsonObject.put("displayType", pmConfig.displayType)
        AmplitudeTracker.sendEvent("PayPackageSuccess", jsonObject)
    }

    /**
     * The count arrives as a String and is stored as-is, with no conversion to a number.
     */
    fun phoneNumberListInfo(count: String) {
        val jsonObject = JSONObject()
        jsonObject.put("count", count)
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("PhoneNumberListInfo", jsonObject)
    }

    /**
     * Sends no properties, unlike searchAreaCode, so the area code and campaign are not recorded
     * for a repeat search.
     */
    fun researchAreaCode() {
        AmplitudeTracker.sendEvent("ResearchAreaCode")
    }

    fun searchAreaCode(areaCode: String) {
        val jsonObject = JSONObject()
        jsonObject.put("areacode", areaCode)
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("SearchAreaCode", jsonObject)
    }

    /**
     * Exactly one of two event names is sent, chosen by canSkip. Both carry only the campaign.
     */
    fun showBindNumForPrivateNum(canSkip: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        val event =
            if (canSkip) "bindNumForPrivateNumCanSkip" else "bindNumForPrivateNumCanNotSkip"
        AmplitudeTracker.sendEvent(event, jsonObject)
    }

    fun showBindNumForPrivateNumGoBindNum() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("goBindNum", jsonObject)
    }

    fun showBindNumForPrivateNumSkipBindNum() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("skipBindNum", jsonObject)
    }

    /**
     * Works out the campaign inline with the same "organic" fallback as getCampaignValue, so the
     * two must change together.
     */
    fun showBuyNumberPlan(productGroup: List<String>) {
        val campaign = CampaignConfigMgr.getInstance().getCampaign()
        val campaignProductName = if (TextUtils.isEmpty(campaign)) "organic" else campaign
        val pmConfig = AppConfigClientHelper.getPMConfig()
        val jsonObject = JSONObject()
        jsonObject.put("productGroup", productGroup)
        jsonObject.put("campaign", campaignProductName)
        jsonObject.put("displayType", pmConfig.displayType)
        // guideSub is added only when the stored preference is non-empty, so the key is missing
        // rather than blank when no guide page name was saved.
        val guideSub = SharedPreferencesUtil.getStringByName("user_pre_subscribe_page_campigain_name", "")
        if (guideSub.isNotEmpty()) {
            jsonObject.put("guideSub", guideSub)
        }
        AmplitudeTracker.sendEvent("ShowBuyNumberPlan", jsonObject)
    }

    /**
     * Same as showBuyNumberPlan except that it does not attach displayType.
     */
    fun showBuyPhoneNumber(productGroup: List<String>) {
        val campaign = CampaignConfigMgr.getInstance().getCampaign()
        val campaignProductName = if (TextUtils.isEmpty(campaign)) "organic" else campaign
        val jsonObject = JSONObject()
        jsonObject.put("productGroup", productGroup)
        jsonObject.put("campaign", campaignProductName)
        val guideSub = SharedPreferencesUtil.getStringByName("user_pre_subscribe_page_campigain_name", "")
        if (guideSub.isNotEmpty()) {
            jsonObject.put("guideSub", guideSub)
        }
        AmplitudeTracker.sendEvent("ShowBuyPhoneNumber", jsonObject)
    }

    fun skipPopup() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("SkipPopup", jsonObject)
    }

    fun skipPopupContinue() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("SkipPopupContinue", jsonObject)
    }

    fun skipPopupRepay() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("SkipPopupRepay", jsonObject)
    }

    /**
     * Unlike submitPackageOrder, this does not read the PM config and sends no displayType.
     */
    fun submitNumberOrder(productId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("productId", productId)
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("SubmitNumberOrder", jsonObject)
    }

    fun submitPackageOrder(productId: String) {
        val pmConfig = AppConfigClientHelper.getPMConfig()
        val jsonObject = JSONObject()
        jsonObject.put("productId", productId)
        jsonObject.put("campaign", getCampaignValue())
        jsonObject.put("displayType", pmConfig.displayType)
        AmplitudeTracker.sendEvent("SubmitPackageOrder", jsonObject)
    }

    fun toEnterAreaCode() {
        val jsonObject = JSONObject()
        jsonObject.put("campaign", getCampaignValue())
        AmplitudeTracker.sendEvent("ToEnterAreaCode", jsonObject)
    }
}
