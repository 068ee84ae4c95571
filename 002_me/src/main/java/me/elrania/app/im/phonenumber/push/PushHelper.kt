/*
 * Keeps push routing data in process-wide fields so it can survive an activity change.
 * savePushIntentData must run before gotoPushPage, which acts on the saved data once and then
 * clears it.
 */
package me.elrania.app.im.phonenumber.push

import android.content.Intent
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.phonenumber.inappft.PackagePurchaseForInAppFTActivity
import me.syvovik.app.im.log.TZLog

object PushHelper {
    const val TAG = "PushHelper"

    const val INTENT_KEY_TYPE = "pushToMainType"
    const val INTENT_KEY_CONTENT = "pushToMainContent"

    const val INTENT_VALUE_TYPE_INAPPFT_PAGE = "inAppFTPage"

    private var pushType: String? = null
    private var pushContent: String? = null

    fun savePushIntentData(intent: Intent) {
        pushType = intent.getStringExtra(INTENT_KEY_TYPE)
        pushContent = intent.getStringExtra(INTENT_KEY_CONTENT)
    }

    fun gotoPushPage(activity: DTActivity) {
        // A missing or empty type means nothing is pending, including after an earlier call has
        // cleared the fields.
        if (pushType.isNullOrEmpty()) {
            return
        }
        TZLog.i(TAG, "InAppFT, performAction pushType=$pushType, pushContent=$pushContent")
        // Only the in-app FT page type opens a screen; any other non-empty type is logged and
        // dropped.
        if (pushType == INTENT_VALUE_TYPE_INAPPFT_PAGE) {
            PackagePurchaseForInAppFTActivity.start(activity, pushContent)
        }
        // Empty strings still fail the isNullOrEmpty check, so a repeat call does nothing.
        pushType = ""
        pushContent = ""
    }
}
