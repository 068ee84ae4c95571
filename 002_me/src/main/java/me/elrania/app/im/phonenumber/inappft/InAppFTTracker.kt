/*
 * Sends analytics events for the in-app FT guide under one shared category through sendEvent, with
 * one method per action. The two push events also attach the push text under the "content"
 * parameter, so the text a user saw can be matched with the text they clicked.
 */
package me.elrania.app.im.phonenumber.inappft

import me.elrania.app.im.phonenumberadbuy.event.sendEvent

object InAppFTTracker {
    private const val category_inAppFTGuide = "inAppFTGuide"

    private const val action_ShowFTGuidePopup = "ShowFTGuidePopup"
    private const val action_TriggerFTGuidePush = "TriggerFTGuidePush"
    private const val action_ClickFTGuidePush = "ClickFTGuidePush"
    private const val action_ClickFTGuideEntry = "ClickFTGuideEntry"
    private const val action_SubmitFTOrder = "SubmitFTOrder" // 提交FT订单
    private const val action_FinishFTOrder = "FinishFTOrder" // 完成FT订单

    private const val param_content = "content"

    fun clickFTGuideEntry() {
        sendEvent(category_inAppFTGuide, action_ClickFTGuideEntry)
    }

    fun clickFTGuidePush(content: String) {
        sendEvent(category_inAppFTGuide, action_ClickFTGuidePush, hashMapOf(param_content to content))
    }

    fun finishFTOrder() {
        sendEvent(category_inAppFTGuide, action_FinishFTOrder)
    }

    fun showFTGuidePopup() {
        sendEvent(category_inAppFTGuide, action_ShowFTGuidePopup)
    }

    fun submitFTOrder() {
        sendEvent(category_inAppFTGuide, action_SubmitFTOrder)
    }

    fun triggerFTGuidePush(content: String) {
        sendEvent(category_inAppFTGuide, action_TriggerFTGuidePush, hashMapOf(param_content to content))
    }
}
