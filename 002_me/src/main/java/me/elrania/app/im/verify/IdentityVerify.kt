/*
 * Shows identity-verification prompts on the app's current foreground activity for one sending
 * phone number. The guide dialog resolves the number's ISO country code and sends the user to the
 * secretary chat, launching the main screen first if it is not there. The full dialog builds a
 * verification URL from the user's IDs and the number's country code and provider id, then opens
 * it through an external view intent. Both dialogs block back presses and outside taps, so they
 * close only through their buttons. Each returns without showing anything when there is no live
 * activity.
 */
package me.elrania.app.im.verify

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import codec.Base64Coder
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.conversation.ConversationMgr
import me.elrania.app.im.core.R
import me.elrania.app.im.dialog.CustomAlertDialog
import me.elrania.app.im.manager.ChatUtil
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.secretary.UtilSecretary
import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog

/**
 * 验证身份
 */
class IdentityVerify(private val fromPhoneNumber: String?) {

    /**
     * Callback for the close button of the full verification dialog; it is not called when the
     * user goes on to verification.
     */
    interface OnIdentityVerifyListener {
        fun onCancel()
    }

    /**
     * Opens the chat with the secretary account, making sure the main screen has been launched
     * underneath it first.
     */
    private fun gotoSecretaryPage(currentActivity: DTActivity) {
        if (!currentActivity.existMainElrania()) {
            MainElrania.launch(currentActivity)
        }
        // If no conversation with the secretary id is cached, it stops here, so only the
        // main-screen launch, if any, takes effect.
        val conversation = ConversationMgr.getInstance().getConversationFromMapForOne(UtilSecretary.SECRETARY_ID)
                ?: return
        // The chat is started from the application's current activity, looked up again here rather
        // than the activity passed in.
        ChatUtil.StartToChat(conversation, DTApplication.getInstance().currentActivity)
    }

    /**
     * Overload with no cancel listener, so closing the dialog notifies nobody.
     */
    fun showIdentityVerifyDialog() {
        showIdentityVerifyDialog(null)
    }

    /**
     * Guide variant: it names the number's country and points to the secretary chat instead of a
     * web page.
     */
    fun showIdentityVerifyGuideDialog() {
        val currentActivity = DTApplication.getInstance().currentActivity
        // A dialog needs a live, non-finishing activity to attach to; otherwise nothing is shown.
        if (currentActivity == null || currentActivity.isFinishing) return
        val isoCCValue = DtUtil.getIsoCountryCodeByPhoneNumber(fromPhoneNumber)
        TZLog.i("IdentityVerify", "showIdentityVerifyGuideDialog fromPhoneNumber=$fromPhoneNumber, isoCCValue=$isoCCValue")
        // An empty code means the number could not be mapped to a country, so no guide is shown.
        if (isoCCValue.isEmpty()) return
        val dialogTitle = asIdToString(R.string.identity_verification)
        // The localized message takes the ISO code as its format argument, e.g. US.
        val dialogMessage = String.format(asIdToString(R.string.verify_identity_verification), isoCCValue)
        val dialog = CustomAlertDialog.showCustomAlertDialog(
                currentActivity,
                dialogTitle,
                dialogMessage,
                null,
                asIdToString(R.string.identity_verification_go),
                { dialog, which ->
                    gotoSecretaryPage(currentActivity)
                    dialog.dismiss()
                },
                asIdToString(R.string.close),
                { dialog, which ->
                    dialog.dismiss()
                }
        )
        // Back presses and outside taps cannot close the dialog, leaving the two buttons as the
        // only exits.
        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Full variant: the go button opens the external verification page, and the close button
     * reports to the listener.
     */
    fun showIdentityVerifyDialog(listener: OnIdentityVerifyListener?) {
        val currentActivity = DTApplication.getInstance().currentActivity
        if (currentActivity == null || currentActivity.isFinishing) return
        val dialogTitle = DTApplication.getInstance().getString(R.string.identity_verification)
        val dialogMessage = DTApplication.getInstance().getString(R.string.identity_verification_content)
        val dialog = CustomAlertDialog.showCustomAlertDialog(
                currentActivity,
                dialogTitle,
                dialogMessage,
                null,
                DTApplication.getInstance().getString(R.string.identity_verification_go),
                { dialog, which ->
                    val kycStr = DtAppInfo.getInstance().userID.toString() + "_" + DtAppInfo.getInstance().elraniaID
                    // The kyc value is userID and elraniaID joined by an underscore, e.g. 42_abc,
                    // taken as UTF-8 bytes and Base64-encoded.
                    val kycEncodedStr = Base64Coder.encryptBASE64(kycStr.toByteArray())
                    var isoCCValue = ""
                    var providerId = 0
                    var item: PrivatePhoneItemOfMine? = null
                    // Without a sending number, or with one not found among the user's private
                    // numbers, countrycode stays empty and pid stays 0.
                    if (!TextUtils.isEmpty(fromPhoneNumber)) {
                        item = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(fromPhoneNumber)
                    }
                    if (item != null) {
                        isoCCValue = PrivatePhoneNumberManager.getInstance().getISOCCByItem(item)
                        providerId = item.providerId
                    }
                    // Example result: the base URL plus ?kyc=<encoded>&countrycode=US&pid=3, or
                    // &countrycode=&pid=0 when no item was found.
                    val url = Resources.IDENTITY_VERIFICATION_URL + "?kyc=" + kycEncodedStr +
                            "&countrycode=" + isoCCValue + "&pid=" + providerId
                    TZLog.d("IdentityVerify", "fromPhoneNumber=$fromPhoneNumber, url=$url")
                    val uri = Uri.parse(url)
                    // ACTION_VIEW hands the URL to whichever installed app handles it, typically a
                    // browser.
                    currentActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    dialog.dismiss()
                },
                DTApplication.getInstance().getString(R.string.close),
                { dialog, which ->
                    dialog.dismiss()
                    // The listener runs after dismissal and only from this button, because
                    // cancelling by back press or outside touch is disabled below.
                    listener?.onCancel()
                }
        )
        // As in the guide dialog, the buttons are the only way to close it, so onCancel is the one
        // cancel signal callers receive.
        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

}
