/*
 * Provides named tracking calls for package and number purchase flows, subscription management and
 * free-trial dialogs. Each call builds an event name and optional attributes, then passes them to
 * the sendEvent overloads. Calls with only a name, or a name and a map, go out under the "And_"
 * category. Calls whose first argument is "manageSubscription", "settingPage" or "adUserCategory"
 * keep that category and pass the next string as the event name. Boolean flags are sent as 0/1
 * integers rather than true/false.
 */
package me.elrania.app.im.phonenumberadbuy.event

object PackageNumberTracker {

    const val ENTRANCE_NUMBER_SETTING = 1
    const val ENTRANCE_BUY_CREDITS = 2

    const val PACKAGE_TYPE_MONTH_RECOMMEND = 1
    const val PACKAGE_TYPE_QUARTER_RECOMMEND = 2
    const val PACKAGE_TYPE_REPURCHASE = 3

    /**
     * 事件
     */
    private const val EVENT_PACKAGE_NUMBER_BUY_SCREEN_SHOW = "Phone_ShowPackagePage"
    private const val EVENT_PACKAGE_GUIDE_ENTRANCE_SHOW = "Phone_ShowPackageEntrance"
    private const val EVENT_PACKAGE_GUIDE_ENTRANCE_CLICK = "Phone_ClickPackageEntrance"
    private const val EVENT_PACKAGE_GUIDE_DIALOG_SHOW = "Phone_ShowPackageGuideAlert"
    private const val EVENT_PACKAGE_GUIDE_DIALOG_CLICK = "Phone_ClickPackageGuideAlert"
    private const val EVENT_SUBMIT_PACKAGE_ORDER = "SubmitPackageOrder"
    private const val EVENT_PACKAGE_PAY_SUCCESS = "PayPackageSuccess"
    private const val EVENT_SUBMIT_NUMBER_ORDER = "SubmitNumberOrder"
    private const val EVENT_NUMBER_PAY_SUCCESS = "PayNumberSuccess"
    private const val EVENT_DIALOG_FREE_TRIAL_CANCEL_PAY_SHOW = "Phone_ShowCancelPayFreeTrial"
    private const val EVENT_DIALOG_FREE_TRIAL_CANCEL_PAY_CLICK = "Phone_ClickCancelPayFreeTrial"
    private const val EVENT_DIALOG_OTHER_PRODUCT_CANCEL_PAY_SHOW = "Phone_ShowCancelPayOtherProduct"
    private const val EVENT_DIALOG_OTHER_PRODUCT_CANCEL_PAY_CLICK = "Phone_ClickCancelPayOtherProduct"
    private const val EVENT_DIALOG_FREE_TRIAL_SKIP_SHOW = "Phone_ShowFreeTrialSkip"
    private const val EVENT_DIALOG_FREE_TRIAL_SKIP_CLICK = "Phone_ClickFreeTrialSkip"

    /**
     * 位置
     */
    const val VOICEMAIL = 0
    const val CALLBLOCK = 1
    const val CALLRECORDING_CALLING = 2
    const val CALLRECORDING_RECORDING = 3

    /**
     * 参数
     */
    private const val KEY_FUNC_TYPE = "funcType"


    fun trackSubscriptionManageCancelDialogWithContinueCancelClick() {
        // Uses the two-string form, so the label is sent empty and no attributes are attached.
        sendEvent("manageSubscription", "continuetocancel")
    }

    fun trackSubscriptionManageCancelDialogWithQuitClick() {
        sendEvent("manageSubscription", "quitcancel")
    }

    fun trackSubscriptionManageWithCancelRemoveAdClick() {
        // Three strings select the label overload, so this call goes out with no attribute map.
        sendEvent("manageSubscription", "clickCancelPlan", "removeads")
    }

    fun trackSubscriptionManageWithCancelPhoneClick(phoneNumber : String) {
        // The number is appended to the label with no separator: a number N gives the label
        // "phonenumberN".
        sendEvent("manageSubscription", "clickCancelPlan", "phonenumber$phoneNumber")
    }

    fun trackSubscriptionManageWithCancelPlanClick(phoneNumber : String) {
        sendEvent("manageSubscription", "clickCancelPlan", "premiumplan$phoneNumber")
    }


    fun trackSubscriptionSettingEntranceClick() {
        sendEvent("settingPage", "clickSubscriptionSetting")
    }


    fun trackPackagePurchasePageShow(packageType : Int, fromGuidePage : Boolean) {
        // fromGuidePage is sent as 1 or 0, and the event goes out as category
        // "And_Phone_ShowPackagePage".
        sendEvent(EVENT_PACKAGE_NUMBER_BUY_SCREEN_SHOW,
            hashMapOf("packageType" to packageType, "fromGuidePage" to (if (fromGuidePage) 1 else 0)))
    }

    fun trackPackageGuideEntranceShow(scenes: Int) {
        // scenes is passed through unchanged, with no check of its value here.
        sendEvent(EVENT_PACKAGE_GUIDE_ENTRANCE_SHOW, hashMapOf("scenes" to scenes))
    }

    fun trackPackageGuideDialogShow(scenes: Int) {
        sendEvent(EVENT_PACKAGE_GUIDE_DIALOG_SHOW, hashMapOf("scenes" to scenes))
    }

    fun trackPackageGuideEntranceClick(scenes: Int) {
        sendEvent(EVENT_PACKAGE_GUIDE_ENTRANCE_CLICK, hashMapOf("scenes" to scenes))
    }

    fun trackPackageGuideDialogClick(scenes : Int, isOkClick : Boolean) {
        // Here funcType is 1 for the OK button and 0 for any other click.
        sendEvent(EVENT_PACKAGE_GUIDE_DIALOG_CLICK, hashMapOf("scenes" to scenes, KEY_FUNC_TYPE to (if (isOkClick) 1 else 0)))
    }

    fun trackPackageOrderSubmit(productId : String?) {
        // A map argument selects the values overload, so the label is empty. A null productId
        // still goes into the map as a null value.
        sendEvent("adUserCategory", EVENT_SUBMIT_PACKAGE_ORDER, hashMapOf("productId" to productId))
    }

    fun trackPackageBuySuccess(productId : String?) {
        sendEvent("adUserCategory", EVENT_PACKAGE_PAY_SUCCESS, hashMapOf("productId" to productId))
    }

    /**
     * 免费试用产品跳过弹窗
     */
    fun trackFreeTrialSkipDialogShow() {
        // Sends no attributes: the event goes out as "And_Phone_ShowFreeTrialSkip" with an empty
        // name and label.
        sendEvent(EVENT_DIALOG_FREE_TRIAL_SKIP_SHOW)
    }

    /**
     * 免费试用产品跳过弹窗点击
     */
    fun trackFreeTrialSkipDialogClick(isContinue: Boolean) {
        // Unlike the guide dialog click, continuing maps to 0 here and any other choice maps to 1.
        val funcType = if (isContinue) 0 else 1
        sendEvent(EVENT_DIALOG_FREE_TRIAL_SKIP_CLICK, hashMapOf(KEY_FUNC_TYPE to funcType))
    }

    /**
     * 免费试用产品取消付费弹窗
     */
    fun trackFreeTrialProductCancelPayDialogShow() {
        sendEvent(EVENT_DIALOG_FREE_TRIAL_CANCEL_PAY_SHOW)
    }

    /**
     * 免费试用产品取消付费弹窗点击
     */
    fun trackFreeTrialProductCancelPayDialogClick(isContinue: Boolean) {
        val funcType = if (isContinue) 0 else 1
        sendEvent(EVENT_DIALOG_FREE_TRIAL_CANCEL_PAY_CLICK, hashMapOf(KEY_FUNC_TYPE to funcType))
    }

    fun trackNumberOrderSubmit(productId : String?) {
        sendEvent("adUserCategory", EVENT_SUBMIT_NUMBER_ORDER, hashMapOf("productId" to productId))
    }

    fun trackNumberBuySuccess(paymentType: String?,
                              countryCode: String?, productId: String?) {
        // All three arguments may be null and are placed in the map as they are.
        sendEvent("adUserCategory", EVENT_NUMBER_PAY_SUCCESS,
            hashMapOf("paymentType" to paymentType, "countryCode" to countryCode,
                "productId" to productId))
    }

}
