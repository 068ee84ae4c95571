/*
 * Named analytics helpers for the share-call-plan flow. Each method forwards a fixed category and
 * action pair, plus at most one parameter, to `sendEvent`. The events fall into three categories:
 * offer service, unlimited plan purchase and number binding. Show and choose events are split by a
 * `page` value of sendtext, makecall or creditpurchase. The object holds no state and does not
 * enforce any order between calls.
 */
package me.elrania.app.im.phonenumber.sharecallplan.util

import me.elrania.app.im.phonenumberadbuy.event.sendEvent

object ShareCallPlanTracker {

    const val category_OfferService = "OfferService"
    const val action_OfferTimeout = "OfferTimeout"
    const val action_FailOfferService = "FailOfferService"

    const val category_GetUnlimitedPlan = "GetUnlimitedPlan"
    const val action_UnlimitedPlanPageVisit = "UnlimitedPlanPageVisit"
    const val action_ShowUnlimitedPlan = "ShowUnlimitedPlan"
    const val action_ChooseUnlimitedPlan = "ChooseUnlimitedPlan"
    const val action_SubmitPlanOrder = "SubmitPlanOrder"
    const val action_FinishPlanOrder = "FinishPlanOrder"
    /**
     * This key is used by both the show and the choose actions to record which entry page the
     * event came from.
     */
    const val param_page = "page"

    const val category_BindNumber = "BindNumber"

    const val action_TryBindNumber = "TryBindNumber"

    const val action_FailBindNumber = "FailBindNumber"

    const val action_FinishBindNumber = "FinishBindNumber"

    /**
     * `productid` is shared by the submit and finish order events. `phonenumber` is shared by the
     * try and finish bind events.
     */
    const val param_productid = "productid"
    const val param_phonenumber = "phonenumber"
    const val param_errorcode = "errorcode"


    /**
     * Sends only a category and action, with no parameter map.
     */
    fun visitPlanPage() {
        sendEvent(category_GetUnlimitedPlan, action_UnlimitedPlanPageVisit)
    }

    fun sendTextShow() {
        // The show and click helpers for one page send the same `page` string under different
        // actions, so each of the three pages has a matching pair.
        sendEvent(category_GetUnlimitedPlan, action_ShowUnlimitedPlan,
            hashMapOf(Pair(param_page, "sendtext")))
    }

    fun makeCallShow() {
        sendEvent(category_GetUnlimitedPlan, action_ShowUnlimitedPlan,
            hashMapOf(Pair(param_page, "makecall")))
    }

    fun creditPurchaseShow() {
        sendEvent(category_GetUnlimitedPlan, action_ShowUnlimitedPlan,
            hashMapOf(Pair(param_page, "creditpurchase")))
    }

    fun sendTextClick() {
        sendEvent(category_GetUnlimitedPlan, action_ChooseUnlimitedPlan,
            hashMapOf(Pair(param_page, "sendtext")))
    }

    fun makeCallClick() {
        sendEvent(category_GetUnlimitedPlan, action_ChooseUnlimitedPlan,
            hashMapOf(Pair(param_page, "makecall")))
    }

    fun creditPurchaseClick() {
        sendEvent(category_GetUnlimitedPlan, action_ChooseUnlimitedPlan,
            hashMapOf(Pair(param_page, "creditpurchase")))
    }

    /**
     * Submit and finish both carry the product id under the same key, so the two steps of one plan
     * order share a value.
     */
    fun submitPlanOrder(productId: String) {
        sendEvent(category_GetUnlimitedPlan, action_SubmitPlanOrder,
            hashMapOf(Pair(param_productid, productId)))
    }

    fun finishPlanOrder(productId: String) {
        sendEvent(category_GetUnlimitedPlan, action_FinishPlanOrder,
            hashMapOf(Pair(param_productid, productId)))
    }

    /**
     * Neither offer-service event carries a parameter, so a timeout and a failure are told apart
     * only by their action.
     */
    fun offerTimeout() {
        sendEvent(category_OfferService, action_OfferTimeout)
    }

    fun failOfferService() {
        sendEvent(category_OfferService, action_FailOfferService)
    }

    fun tryBindNumber(phoneNumber: String) {
        sendEvent(category_BindNumber, action_TryBindNumber,
            hashMapOf(Pair(param_phonenumber, phoneNumber)))
    }

    /**
     * The error code is sent as the caller's string, unchanged.
     */
    fun failBindNumber(errorCode: String) {
        sendEvent(category_BindNumber, action_FailBindNumber,
            hashMapOf(Pair(param_errorcode, errorCode)))
    }

    fun finishBindNumber(phoneNumber: String) {
        sendEvent(category_BindNumber, action_FinishBindNumber,
            hashMapOf(Pair(param_phonenumber, phoneNumber)))
    }
}
