/*
 * Builds the clickable texts for secretary chat messages and the secretary welcome view. Each
 * pairs a localized sentence with link phrases whose listeners open screens from the app's current
 * activity. Builders that take a message first decode its content with Gson as a web message, then
 * read a "phoneNumber" field from the inner msgContent JSON. Whenever the span builder yields
 * null, each builder falls back to the plain sentence. The package-number hold text adds a lock
 * step: a waiting dialog is shown, the lock request is sent, and the purchase screen opens only
 * after the lock succeeds.
 */
package me.elrania.app.im.secretary

import android.content.Intent
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.google.gson.Gson

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.InviteFirstActivity
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.activity.MessageComposeActivity
import me.elrania.app.im.activity.MoreMyAccountActivity
import me.elrania.app.im.activity.PrivatePhoneSettingActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.FreeModeManager
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tracker.trackPackageNumberAccountHoldSecretaryFixClick
import me.elrania.app.im.tracker.trackPackageNumberAccountHoldSecretarySubsClick
import me.elrania.app.im.tracker.trackSubsNumberAccountHoldSecretaryFixClick
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToastUtil
import me.syvovik.app.im.datatype.DtWebMessage
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.datatype.message.DTMessage
import me.syvovik.app.im.log.TZLog

import org.json.JSONException
import org.json.JSONObject

const val TAG = "UtilSecretary"

/**
 * A null or empty input skips parsing and returns null; only non-empty input is logged and handed
 * to Gson.
 */
fun decodeWebOfflineMsg(msg: String?): DtWebMessage? {
    var webMessageInfo: DtWebMessage? = null
    if (msg != null && msg.isNotEmpty()) {
        TZLog.d(TAG, msg)
        webMessageInfo = Gson().fromJson(msg, DtWebMessage::class.java)
    }
    return webMessageInfo
}

/**
 * The listener looks up the current activity when the link is clicked, not when the text is built,
 * so it targets whatever screen is showing then; with no current activity the click does nothing.
 */
fun getLinkEmailOrPhoneGuideString(): CharSequence {
    val pushContent = DTApplication.getInstance().getString(R.string.push_link_email_or_phone)
    val webContent = DTApplication.getInstance().getString(R.string.link_email_or_phone)
    val linkMail = View.OnClickListener {
        val currentActivity = DTApplication.getInstance().currentActivity
        currentActivity?.startActivity(Intent(currentActivity, MoreMyAccountActivity::class.java))
    }
    return StrUtils.getSpannableStringBuilder(DTApplication.getInstance(), pushContent, webContent, 0, true, linkMail) ?: pushContent
}

/**
 * The fix link opens the subscription page through gotoGpSubsMgrPage and then records the tracking
 * event; the formatted phone number is embedded in the sentence.
 */
fun getNumberAccountHoldString(msg: DTMessage): CharSequence {
    val phoneNumber = getPhoneNumberFromMessage(msg)
    val renewNumberFailedTips = DTApplication.getInstance().getString(R.string.renew_number_failed_tips, DtUtil.getFormatedPhoneNumber(phoneNumber))
    val fixPaymentIssueHere = DTApplication.getInstance().getString(R.string.fix_payment_issue_here)
    val clickListener = View.OnClickListener {
        gotoGpSubsMgrPage(DTApplication.getInstance().currentActivity)
        trackSubsNumberAccountHoldSecretaryFixClick()
    }
    return StrUtils.getSpannableStringBuilder(DTApplication.getInstance(), renewNumberFailedTips, fixPaymentIssueHere, 0, true, clickListener) ?: renewNumberFailedTips
}

/**
 * The private-phone item is looked up at click time; if none matches the number, the click is
 * silently ignored. This includes the empty number returned when the message fails to parse.
 */
fun getNumberUpgradeGuideString(msg: DTMessage): CharSequence {
    val phoneNumber = getPhoneNumberFromMessage(msg)

    val freeNumberUpgradeTips = DTApplication.getInstance().getString(R.string.secretary_phone_number_upgrade, DtUtil.getFormatedPhoneNumber(phoneNumber))
    val upgradeNow = DTApplication.getInstance().getString(R.string.upgrade_now)

    val clickListener = View.OnClickListener {
        val item = PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(phoneNumber)
        if (item != null) {
            PrivatePhoneSettingActivity.start(DTApplication.getInstance().currentActivity, item)
        }
    }
    return StrUtils.getSpannableStringBuilder(DTApplication.getInstance(), freeNumberUpgradeTips, upgradeNow, 0, true, clickListener) ?: freeNumberUpgradeTips
}

/**
 * Two link phrases are passed with a parallel listener array, so the first phrase gets the fix
 * listener and the second gets the re-subscribe listener.
 */
fun getPackageNumberAccountHoldString(msg: DTMessage): CharSequence {
    val phoneNumber = getPhoneNumberFromMessage(msg)
    TZLog.d(TAG, "getPackageNumberAccountHoldString phoneNumber = " + phoneNumber)
    val renewPremiumSubsFailed = DTApplication.getInstance().getString(R.string.renew_premium_subs_failed)
    val fixPaymentIssueHere = DTApplication.getInstance().getString(R.string.fix_payment_issue_here)
    val subscribeAgain = DTApplication.getInstance().getString(R.string.subscribe_again)

    val clickListener = View.OnClickListener {
        gotoGpSubsMgrPage(DTApplication.getInstance().currentActivity)
        trackPackageNumberAccountHoldSecretaryFixClick()
    }
    val reSubsListener = View.OnClickListener {
        // The purchase screen is opened only from the lock-success callback. The item handed to
        // that callback is ignored, and startPackageNumberPurchaseActivity reads the current
        // activity again.
        lockPackageNumber(phoneNumber, { startPackageNumberPurchaseActivity() })
        trackPackageNumberAccountHoldSecretarySubsClick()
    }

    val result = StrUtils.getSpannableStringBuilder(DTApplication.getInstance(), renewPremiumSubsFailed,
        arrayOf(fixPaymentIssueHere, subscribeAgain), 0, true, arrayOf(clickListener, reSubsListener))
    if (result != null) {
        // Makes the whole text trigger re-subscription, without link styling
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                reSubsListener.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        }
        // The span runs from 0 to the length of the base sentence, covering the whole text. The
        // EXCLUSIVE_EXCLUSIVE flag keeps text inserted later at either edge outside it.
        result.setSpan(span, 0, renewPremiumSubsFailed.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return result ?: renewPremiumSubsFailed
}

/**
 * Decoding is two-level: the outer message JSON gives msgContent, which is itself JSON. For
 * example, msgContent {"phoneNumber":"12345"} yields "12345". A null message or null msgContent
 * makes JSONObject("") throw; that JSONException is caught and "" is returned. optString also
 * yields "" when the key is absent.
 */
private fun getPhoneNumberFromMessage(msg: DTMessage): String {
    val webInfo = decodeWebOfflineMsg(msg.content)
    TZLog.d(TAG, "webInfo = " + webInfo?.msgContent)
    var phoneNumber = ""
    try {
        phoneNumber = JSONObject(webInfo?.msgContent ?: "").optString("phoneNumber")
    } catch (ex: JSONException) {
        TZLog.e(TAG, "getPackageNumberAccountHoldString " + ex)
    }
    return phoneNumber
}

/**
 * With a null activity nothing opens and no error is shown.
 */
private fun gotoGpSubsMgrPage(activity: DTActivity?) {
    if (activity != null) {
        DtUtil.gotoBrowser(activity, Resources.URL_GOOGLE_PLAY_SUBSCRIPTION_PAGE)
    }
}

/**
 * The counterpart of showDialog; lockPackageNumber calls it in both lock callbacks, so the dialog
 * closes whether the lock fails or succeeds.
 */
fun hideDialog(activity: DTActivity?) {
    if (activity != null) {
        activity.dismissWaitingDialog()
    }
}

/**
 * The checks run in order: the owned item for the number, then the current activity, then the
 * isUSNewFreeNumber test. With no current activity the function returns silently, without the
 * toast.
 */
private fun lockPackageNumber(phoneNumber: String, lockSuccessAction: (privatePhoneItemOfMine: PrivatePhoneItemOfMine) -> Unit) {
    val privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumber)
    val activity: DTActivity = DTApplication.getInstance().currentActivity ?: return
    val free = AdBuyPhoneNumberManager.getInstance().isUSNewFreeNumber(phoneNumber)
    // Both a held item and a passing free-number check are required. If either is missing, only
    // the unavailable toast appears and no lock request is sent.
    if (privatePhoneItemOfMine != null && free) {
        showDialog(activity)
        PrivatePhoneNumberManager.getInstance().newLockNumber(
            privatePhoneItemOfMine.phoneNumber,
            privatePhoneItemOfMine.countryCode.toString() + "",
            privatePhoneItemOfMine.providerId.toString() + "",
            object : PrivatePhoneNumberManager.OnLockNumberListener {
                override fun onLockFail() {
                    hideDialog(activity)
                    TZLog.d(TAG, "onLockFail")
                    ToastUtil.showMessage(DTApplication.getInstance(), R.string.number_unavailable_tips)
                }

                override fun onLockSuccess() {
                    TZLog.d(TAG, "onLockSuccess")
                    // The dialog is hidden before lockSuccessAction runs, so the next screen does
                    // not open beneath it. The activity captured at request time is used, not the
                    // one current when the callback fires.
                    hideDialog(activity)
                    lockSuccessAction(privatePhoneItemOfMine)
                }
            })
    } else {
        ToastUtil.showMessage(DTApplication.getInstance(), R.string.number_unavailable_tips)
    }
}

/**
 * The mode is read once, when this is called; a later change of free mode does not rewrite a text
 * already set.
 */
fun setWelcomeString(textView: TextView) {
    if (FreeModeManager.isFreeMode()) {
        setWelcomeStringWithFreeMode(textView)
    } else {
        setWelcomeStringWithoutFreeMode(textView)
    }
}

/**
 * The format arguments are passed in this order: app name, call phrase, text phrase, choose-number
 * phrase. The phrase and listener arrays are parallel, so the listener at index i belongs to
 * phrase i.
 */
fun setWelcomeStringWithFreeMode(textView: TextView) {
    val call = DTApplication.getInstance().getString(R.string.secretary_welcome_call_now)
    val text = DTApplication.getInstance().getString(R.string.secretary_welcome_text_now)
    val chooseNumber = DTApplication.getInstance().getString(R.string.secretary_welcome_choose_number_now)
    val fullString = DTApplication.getInstance().getString(R.string.secretary_welcome_text_with_free_mode,
        DTApplication.getInstance().getString(R.string.app_name),
        call,
        text,
        chooseNumber)

    // Each listener re-checks the current activity at click time and does nothing when there is
    // none.
    val clickFree = View.OnClickListener {
        if (DTApplication.getInstance().currentActivity != null) {
            MainElrania.launch(DTApplication.getInstance().currentActivity, R.id.KeypadLayout)
        }
    }
    val clickText = View.OnClickListener {
        if (DTApplication.getInstance().currentActivity != null) {
            MessageComposeActivity.start(DTApplication.getInstance().currentActivity, "switch_to_sms")
        }
    }

    val clickChooseNumber = View.OnClickListener {
        if (DTApplication.getInstance().currentActivity != null) {
            CountryListOfPhoneNumberActivity.start(DTApplication.getInstance().currentActivity)
        }
    }
    StrUtils.setSpanText(textView, fullString, arrayOf(call, text, chooseNumber), R.color.color_main, false,
        arrayOf(clickFree, clickText, clickChooseNumber))
}

/**
 * This builds the same kind of text as the free-mode version, with a credit name argument and an
 * invite phrase in place of the text phrase. Here the format arguments are: app name, credit name,
 * call, choose number, invite.
 */
fun setWelcomeStringWithoutFreeMode(textView: TextView) {
    val call = DTApplication.getInstance().getString(R.string.secretary_welcome_call_now)
    val chooseNumber = DTApplication.getInstance().getString(R.string.secretary_welcome_choose_number_now)
    val inviteFriend = DTApplication.getInstance().getString(R.string.secretary_welcome_invite)
    val fullString = DTApplication.getInstance().getString(R.string.secretary_welcome_text_without_free_mode,
        DTApplication.getInstance().getString(R.string.app_name),
        DTApplication.getInstance().getString(R.string.format_credit_name),
        call,
        chooseNumber,
        inviteFriend)


    val clickFree = View.OnClickListener {
        if (DTApplication.getInstance().currentActivity != null) {
            MainElrania.launch(DTApplication.getInstance().currentActivity, R.id.KeypadLayout)
        }
    }

    val clickChooseNumber = View.OnClickListener {
        if (DTApplication.getInstance().currentActivity != null) {
            CountryListOfPhoneNumberActivity.start(DTApplication.getInstance().currentActivity)
        }
    }

    val clickInviteFriend = View.OnClickListener {
        if (DTApplication.getInstance().currentActivity != null) {
            InviteFirstActivity.start(DTApplication.getInstance().currentActivity, false)
        }
    }
    // The three phrases line up with clickFree, clickChooseNumber and clickInviteFriend in that
    // order, so reordering one array without the other would attach the wrong action.
    StrUtils.setSpanText(textView, fullString, arrayOf(call, chooseNumber, inviteFriend), R.color.color_main, false,
        arrayOf(clickFree, clickChooseNumber, clickInviteFriend))
}

fun showDialog(activity: DTActivity?) {
    if (activity != null) {
        // The callback passed with 20_000 dismisses the same waiting dialog, so it closes even if
        // no lock callback ever arrives.
        activity.showWaitingDialog(20_000, R.string.wait) {
            activity.dismissWaitingDialog()
        }
    }
}

/**
 * Visible within the module. It resolves the current activity at call time and does nothing when
 * none is current.
 */
internal fun startPackageNumberPurchaseActivity() {
    val activity: DTActivity? = DTApplication.getInstance().currentActivity
    if (activity != null) {
        PackagePurchaseActivity.start(activity, true)
    }
}
