/*
 * Decides whether to show phone-number dialogs and shows them, reading the remote common config
 * each time it is asked. showPhoneNumberVerifyDialog runs the number's ISO country through the
 * gates in isPhoneNumberVerifyNeeded. If all of them pass, it opens the verify dialog with a skip
 * flag chosen by ad-user status. inAppShowPhoneNumberAdBuyVerifyDialog instead reads the ad-user
 * or organic bind-number setting. It opens the purchase-or-verify dialog only for users who have
 * neither a bound number nor a private number.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.text.TextUtils

import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.ConfigData
import me.elrania.app.im.conversation.DTConversation
import me.elrania.app.im.conversation.DTPstnSmsGroupConversation
import me.elrania.app.im.conversation.DTSMSConversation
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.TelephonyUtil
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog

object PhoneNumberVerifyHelper {

    const val TAG = "PhoneNumberVerifyHelper"

    private const val SP_FILE_NAME = "dialog.phone.PhoneNumberVerifyHelper"
    private val sp = SPUtils.getSharedPreferences(SP_FILE_NAME)
    private const val KEY_inAppShowPhoneNumberAdBuyVerifyDialogTime =
        "inAppShowPhoneNumberAdBuyVerifyDialogTime"


    /**
     * Picks the setting by whether AdBuyPhoneNumberSPUtil marks the user as an ad-buy user. A
     * missing config or setting falls back to a default-constructed BindNumberSetting, so the
     * result is never null.
     */
    private fun getUserBindNumberSetting(): ConfigData.BindNumberSetting {
        val adConfig =
            AppConfigClientHelper.commonConfig?.adUserBindNumberSetting
                ?: ConfigData.BindNumberSetting()
        val organicUserConfig =
            AppConfigClientHelper.commonConfig?.organicUserBindNumberSetting
                ?: ConfigData.BindNumberSetting()
        val isAdUser = AdBuyPhoneNumberSPUtil.isAdBuyUser()
        TZLog.i(
            TAG,
            "getUserBindNumberSetting isAdUser=$isAdUser, adUserConfig=$adConfig, organicUserConfig=$organicUserConfig"
        )
        return if (isAdUser) {
            adConfig
        } else {
            organicUserConfig
        }
    }

    /**
     * Skipping is allowed only when the matching canSkip flag is exactly 1; any other value makes
     * the dialog not skippable.
     */
    private fun isPhoneNumberVerifyCanSkip(): Boolean {
        val config = AppConfigClientHelper.commonConfig?.verifyNumber
            ?: ConfigData.PhoneNumberVerifyConfig()
        val isAdUser = AdBuyPhoneNumberSPUtil.isAdBuyUser()
        TZLog.i(
            TAG,
            "isPhoneNumberVerifyCanSkip isAdUser=$isAdUser, config=$config"
        )
        return if (isAdUser) {
            config.canSkip.aduser == 1
        } else {
            config.canSkip.organic == 1
        }
    }

    /**
     * 判断是否需要显示验证手机号的弹窗
     */
    private fun isPhoneNumberVerifyNeeded(isoCountryCode: String): Boolean {
        val config = AppConfigClientHelper.commonConfig?.verifyNumber
            ?: ConfigData.PhoneNumberVerifyConfig()
        TZLog.i(TAG, "isPhoneNumberVerifyNeeded, config=$config")
        // The gates run in this order and the first one that fails returns false: enable switch,
        // minimum app version, user country, number country, then already-bound number.
        if (config.enable == 0) {
            return false
        }
        val versionName = DtUtil.getAppVersionName()
        TZLog.i(TAG, "isPhoneNumberVerifyNeeded, versionName=$versionName")
        // An empty appMinVersion turns this gate off; otherwise a positive
        // compareVersion(appMinVersion, versionName) result stops the dialog.
        if (config.appMinVersion.isNotEmpty()) {
            if (DtUtil.compareVersion(config.appMinVersion, versionName) > 0) {
                return false
            }
        }

        var simCountryIso = TelephonyUtil.getSimCountryIso()
        TZLog.i(TAG, "isPhoneNumberVerifyNeeded, user simCC=$simCountryIso")
        // The user's country comes from the SIM, falling back to the server-reported ISO code when
        // the SIM gives none.
        if (TextUtils.isEmpty(simCountryIso)) {
            simCountryIso = DtAppInfo.getInstance().isoCountryCodeFromServer
            TZLog.i(TAG, "isPhoneNumberVerifyNeeded, user isoCC=$simCountryIso")
        }
        // An empty list applies to every user. "all" matches in any letter case, but country codes
        // must match exactly, so with ["US","CA"] a country of "US" passes and "us" fails.
        if (config.appliedUserCountry.isNotEmpty()) {
            val isInAppliedUserCountry = config.appliedUserCountry.any {
                it.equals("all", true) || it == simCountryIso
            }
            if (!isInAppliedUserCountry) {
                return false
            }
        }

        TZLog.i(TAG, "isPhoneNumberVerifyNeeded, phone isoCountryCode=$isoCountryCode")

        // The same rule applies to the caller's number country: an empty list or an "all" entry
        // lets any isoCountryCode through.
        if (config.appliedNumberCountry.isNotEmpty()) {
            val isInAppliedNumberCountry = config.appliedNumberCountry.any {
                it.equals("all", true) || it == isoCountryCode
            }
            if (!isInAppliedNumberCountry) {
                return false
            }
        }

        // A user who already has a bound main number is never asked again.
        if (hasBindPhoneNumber()) {
            TZLog.i(
                TAG,
                "isPhoneNumberVerifyNeeded, hasBindPhoneNumber false"
            )
            return false
        }

        return true
    }

    fun hasBindPhoneNumber(): Boolean {
        val elraniaNumber: CharSequence =
            DtAppInfo.getInstance().mainWholePhoneNum
        return elraniaNumber.isNotEmpty()
    }

    fun inAppShowPhoneNumberAdBuyVerifyDialog(
        activity: Activity,
        onLaterClickListener: (() -> Unit)?
    ): Boolean {
        val config = getUserBindNumberSetting()
        if (config.enabled == 0) {
            return false
        }
        val hasBindPhoneNumber = hasBindPhoneNumber()
        val hasPrivatePhoneNumber =
            PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()
        // The dialog appears only when the user has neither kind of number. Returning true tells
        // the caller that a dialog was shown.
        if (!hasBindPhoneNumber && !hasPrivatePhoneNumber) {
            PurchaseNumberOrVerifyExistingNumberDialog.show(activity)
            return true
        }

        return false
    }

    fun isSendSMSByPrivateNumber(conversation: DTConversation): Boolean {
        var privateNumber: PrivatePhoneItemOfMine? = null
        // Only these conversation types look up a private number; for any other type privateNumber
        // stays null and the result is false. The result is true only when the conversation's
        // number is found in PrivatePhoneNumberManager's list.
        when (conversation.conversationType) {
            // single SMS conversation
            3 -> {
                val smsConversation = conversation as DTSMSConversation
                val privatePhoneNumberE164 = smsConversation.privatePhoneNumber
                privateNumber =
                    PrivatePhoneNumberManager.getInstance()
                        .getItemFromList(privatePhoneNumberE164)
            }

            // PSTN SMS group conversations
            5, 6 -> {
                // For group conversations the number is derived from the conversation id, not read
                // from a field.
                val groupConversation = conversation as DTPstnSmsGroupConversation
                val privatePhoneNumberE164 =
                    DtUtil.getPrivateNumberFromSmsGroupID(groupConversation.conversationId)
                privateNumber =
                    PrivatePhoneNumberManager.getInstance()
                        .getItemFromList(privatePhoneNumberE164)
            }
        }
        return privateNumber != null
    }

    fun showPhoneNumberVerifyDialog(
        activity: Activity,
        isoCountryCode: String,
        onLaterClickListener: () -> Unit
    ): Boolean {
        val needShow = isPhoneNumberVerifyNeeded(isoCountryCode)
        if (needShow) {
            val canSkip = isPhoneNumberVerifyCanSkip()
            PhoneNumberVerifyExistingNumberDialog.show(activity, canSkip, onLaterClickListener)
            return true
        }
        return false
    }

}
