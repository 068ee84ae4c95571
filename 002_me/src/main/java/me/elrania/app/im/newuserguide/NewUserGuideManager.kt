/*
 * Coordinates a one-time onboarding guide for newly registered users and keeps its state in this
 * singleton. loadConfigs runs once per stored preferences: it records the server country, asks the
 * gray-switch endpoint for both guide switches and looks up the local call rate. The guide dialog
 * depends on three inputs: the switch result flag, the register-credits amount and the free-number
 * answer. Whichever setter completes that set last calls checkAndShowDialog, which posts an
 * EventBus event only within five seconds of the main-page permission grant. Flags in SPUtils
 * persist across launches, the in-memory fields reset with the process, and the remaining helpers
 * open follow-up screens or add a keypad overlay.
 */
package me.elrania.app.im.newuserguide

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import me.elrania.app.im.activity.LinkSecondPhoneActivity
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.activity.MessageComposeActivity
import me.elrania.app.im.call.DTRateManager
import me.elrania.app.im.call.PSTNCountryCallRate
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ViewUserKeypadGuideBinding
import me.elrania.app.im.manager.AppConfig
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.SharedPreferencesUtil
import me.elrania.app.im.util.ToolsForCallRate
import me.elrania.app.im.util.ToolsForCountryCode
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestParams
import org.greenrobot.eventbus.EventBus

object NewUserGuideManager {
    const val TAG = "NewUserGuideManager"

    /**
     * One day in milliseconds, 86,400,000, which fits in Int; HOUR_72 is 259,200,000 and is
     * widened to Long when compared with time differences.
     */
    private const val DAY = 24 * 60 * 60 * 1000
    private const val HOUR_72 = 3 * DAY
    private const val DEFAULT_COUNTRY_ISO_CODE = "US"
    private const val DEFAULT_COUNTRY_AREA_CODE = "1"
    private const val KEY_USER_GUIDE_CHECKED = "user_guide_checked"
    private const val KEY_USER_GUIDE_FINISHED = "user_guide_finish"
    private const val KEY_USER_GUIDE_ENTERED = "user_guide_entered"
    private const val KEY_USER_GUIDE_EARN_CREDITS_COUNTDOWN = "user_guide_earn_credits_time"
    private const val KEY_USER_GUIDE_EARN_CREDITS_DIALOG_SHOWED = "user_guide_earn_credits_dialog_showed"
    private const val KEY_NEW_USER_GUIDE_SWITCH = "greenHandGuideEnable"
    private const val KEY_NEW_USER_GET_CREDITS_GUIDE_SWITCH = "greenHandGetCreditsGuideEnable"

    /**
     * Each of these two flags, together with hasFreeNumberChance, must be set before a dialog
     * check runs from setFreeCreditsForRegister or setGetFreeNumberChance.
     */
    internal var isGetCreditsForRegisterSuccess = false
    internal var isGetUserGuideSwitchSuccess = false

    var isShowGuideViewWhenGetFreePhoneNumberSuccess = false
    var showGuideViewInKeypadPage = false
    var showGuideViewInChatPage = false

    var isUserGuideOpen = false
    var isUserEarnCreditsGuideOpen = false
    /**
     * Null means the answer has not arrived yet; checks compare with == false, so null never
     * counts as "no chance".
     */
    var hasFreeNumberChance: Boolean? = null
    /**
     * Stays null until the rate query returns a non-empty result, and getCallMinutedByCredits then
     * assumes 1 credit per minute.
     */
    var consumedCreditsPerCallMinute: Float? = null
        private set
    var freeCreditsForRegister: Double = 0.0
        private set
    /**
     * Zero means the permission has not been granted yet, so checkAndShowDialog returns without
     * doing anything.
     */
    private var allowPermissionInMainPageTimeStamp: Long = 0
    private var isLinkNumberSuccessDialogShowing = false
    /**
     * Only loadConfigs sets this value; null or empty makes isoCountryCodeFromServer fall back to
     * the device country.
     */
    private var serverIsoCountryCode: String? = ""

    /**
     * Pairs the resolved ISO code with the area code from the lookup; callers handle a null in
     * either half.
     */
    private val currentCountryInfo: Pair<String?, String?>
        get() {
            val country = isoCountryCodeFromServer
            val areaCode = ToolsForCountryCode.GetCountryCodeForIsoCode(country)
            return Pair(country, areaCode)
        }

    private val isEarnCreditGuideDialogShowed: Boolean
        get() = SPUtils.get(KEY_USER_GUIDE_EARN_CREDITS_DIALOG_SHOWED, false) as Boolean

    private val isNewUserGuideChecked: Boolean
        get() = SPUtils.get(KEY_USER_GUIDE_CHECKED, false) as Boolean

    val earnCreditsCountDownStartTime: Long
        get() = SPUtils.get(KEY_USER_GUIDE_EARN_CREDITS_COUNTDOWN, 0L) as Long

    private val isNewUserGuideFinished: Boolean
        get() = SPUtils.get(KEY_USER_GUIDE_FINISHED, false) as Boolean

    /**
     * Background push requires a user who did not come from the ad-buy flow, an open earn-credits
     * switch and a running 24-hour countdown.
     */
    fun canSendPushInBackground(): Boolean {
        TZLog.d(
            TAG,
            "isAdBuyUser = " + AdBuyPhoneNumberManager.getInstance().isAdBuyUser + ", isUserEarnCreditsGuideOpen=" + isUserEarnCreditsGuideOpen
        )
        return !AdBuyPhoneNumberManager.getInstance().isAdBuyUser && isUserEarnCreditsGuideOpen && canShowEarnCreditsEntrance()
    }

    /**
     * For example, "" or null falls back to DtUtil.getCountryCode(), while "GB" is returned as is.
     */
    val isoCountryCodeFromServer: String
        get() = serverIsoCountryCode?.takeIf { it.isNotEmpty() } ?: DtUtil.getCountryCode()

    /**
     * Needs setAllowPermissionInMainPageTimeStamp to have run first; otherwise the check is
     * skipped and only a later call can show the dialog.
     */
    internal fun checkAndShowDialog() {
        TZLog.d(TAG, "checkAndShowDialog")
        if (allowPermissionInMainPageTimeStamp == 0L) {
            TZLog.d(TAG, "has not grant permission, check and show when permission granted")
            return
        }
        // The guide is only shown within 5 seconds after the permission was granted
        if (System.currentTimeMillis() - allowPermissionInMainPageTimeStamp > 5000) {
            // A timeout marks the guide finished for good, which makes canShowFreeChanceDialog
            // true and meets the last condition of canShowEarnCreditsDialog.
            setNewUserGuideFinished()
            NewUserGuideTracker.trackUserGuideTimeOut()
            TZLog.d(TAG, "exceed 5 seconds, do not show user guide")
            return
        }

        if (canShowUserGuideDialog()) {
            EventBus.getDefault().post(ShowNewUserGuideDialogEvent())
            TZLog.d(TAG, "show new user guide dialog")
        } else {
            TZLog.d(TAG, "can't show guide dialog")
        }
    }

    /**
     * Synchronized only serializes issuing the request; the response is handled later by the
     * callback.
     */
    @Synchronized
    private fun checkUserGuideSwitch() {
        TZLog.d(TAG, "checkUserGuideSwitch")
        val params = DtRequestParams()
        // Both switch keys go in one comma-joined value, so a single request answers both guides.
        params.add("keys", "$KEY_NEW_USER_GUIDE_SWITCH,$KEY_NEW_USER_GET_CREDITS_GUIDE_SWITCH")
        params.add("country", DtAppInfo.getInstance().activateCountryIsoCode)
        DtHttpUtil.edgeRequest("/auth/grayswitch", params, UserGuideSwitchCallback())
    }

    private fun getCallingRateOfCurrentCountry() {
        TZLog.d(TAG, "getCallingRateOfCurrentCountry")
        val (style, code) = currentCountryInfo
        var isoCountryCode = style
        var areaCode = code
        // If either value is missing, both are replaced, so the ISO code and area code sent
        // together always match.
        if (isoCountryCode == null || areaCode == null) {
            isoCountryCode = DEFAULT_COUNTRY_ISO_CODE
            areaCode = DEFAULT_COUNTRY_AREA_CODE
        }
        DTRateManager.getInstance()
            .queryCallCountryRateRemote(areaCode, isoCountryCode) { rateInfo, _, _ ->
                if (rateInfo != null && rateInfo.isNotEmpty()) {
                    val rate = rateInfo[0] as PSTNCountryCallRate
                    consumedCreditsPerCallMinute = ToolsForCallRate.GetCreditFloatForCallRate(rate.rate)
                    TZLog.d(TAG, "getCallingRateOfCurrentCountry : $consumedCreditsPerCallMinute")
                }
            }
    }

    fun isContactPermissionGranted(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
        return result == PackageManager.PERMISSION_GRANTED
    }

    fun isCurrentCountrySmsRestricted(): Boolean {
        val smsRestrictCountries = AppConfig.getInstance().appCommonConfig.smsRestricted
        TZLog.d(
            TAG,
            "countryCode = " + isoCountryCodeFromServer + ", smsRestrictCountries = " + smsRestrictCountries
        )
        // Matches against the resolved ISO code, so a server-provided country takes priority over
        // the device country.
        return smsRestrictCountries != null && smsRestrictCountries.contains(isoCountryCodeFromServer)
    }

    fun isCurrentCountryHasOnSellingNumbers(context: Context): Boolean {
        val countryCodeOnSelling =
            context.resources.getStringArray(R.array.country_code_on_selling)
        // Without an area code the country is treated as having no numbers on sale.
        val areaCode = currentCountryInfo.second ?: return false
        val hasOnSellingCountryCode = countryCodeOnSelling.asList().contains(areaCode)
        TZLog.d(TAG, "has number onSelling $hasOnSellingCountryCode")
        return hasOnSellingCountryCode
    }

    fun isUserGuideEntered(): Boolean {
        return SPUtils.get(KEY_USER_GUIDE_ENTERED, false) as Boolean
    }

    /**
     * The requests go out only for a new registered user who has not been checked yet; the checked
     * flag is set on both paths, so a later call skips the requests.
     */
    fun loadConfigs(isoCountryCode: String?) {
        if (shouldCheckUserGuide()) {
            TZLog.d(TAG, "loadConfigs isoCountryCode = $isoCountryCode")
            serverIsoCountryCode = isoCountryCode
            checkUserGuideSwitch()
            getCallingRateOfCurrentCountry()
        } else {
            TZLog.d(TAG, "no need to request")
        }
        setNewUserGuideChecked()
    }

    fun onLinkPhoneNumberSuccess(activity: Activity?) {
        TZLog.d(TAG, "onLinkPhoneNumberSuccess")
        if (activity == null || activity.isFinishing) {
            return
        }
        // While this dialog is open, canShowEarnCreditsDialog returns false; the dismiss listener
        // clears the flag again.
        val dialog = NewUserGuideLinkNumberSuccessDialog(activity)
        dialog.setOnDismissListener { isLinkNumberSuccessDialogShowing = false }
        dialog.show()
        isLinkNumberSuccessDialogShowing = true
    }

    /**
     * Only the first call stores a time, so repeated calls do not restart the 24-hour countdown.
     */
    fun saveEarnCreditsCountDownStartTime() {
        if (earnCreditsCountDownStartTime == 0L) {
            SPUtils.put(KEY_USER_GUIDE_EARN_CREDITS_COUNTDOWN, System.currentTimeMillis())
        }
    }

    /**
     * This time starts the five-second window that checkAndShowDialog enforces.
     */
    fun setAllowPermissionInMainPageTimeStamp(allowPermissionInMainPageTimeStamp: Long) {
        NewUserGuideManager.allowPermissionInMainPageTimeStamp = allowPermissionInMainPageTimeStamp
        TZLog.d(TAG, "start countdown")
    }

    fun setEarnCreditGuideDialogShowed() {
        SPUtils.put(KEY_USER_GUIDE_EARN_CREDITS_DIALOG_SHOWED, true)
    }

    /**
     * For example, if credits arrive last and the switch already succeeded with
     * hasFreeNumberChance false, the dialog check runs now; with hasFreeNumberChance still null it
     * waits for setGetFreeNumberChance.
     */
    fun setFreeCreditsForRegister(freeCreditsForRegister: Double) {
        TZLog.d(TAG, "set freeCreditsForRegister $freeCreditsForRegister")
        this.freeCreditsForRegister = freeCreditsForRegister
        isGetCreditsForRegisterSuccess = true
        if (isGetUserGuideSwitchSuccess && hasFreeNumberChance == false) {
            checkAndShowDialog()
        } else {
            TZLog.d(
                TAG,
                "isGetUserGuideSwitchSuccess=$isGetUserGuideSwitchSuccess hasFreeNumberChance=$hasFreeNumberChance"
            )
        }
    }

    /**
     * A true value never triggers the check, because canShowUserGuideDialog requires no
     * free-number chance.
     */
    fun setGetFreeNumberChance(hasFreeChance: Boolean) {
        TZLog.i(TAG, "has free chance : $hasFreeChance")
        hasFreeNumberChance = hasFreeChance
        if (!hasFreeChance && isGetCreditsForRegisterSuccess && isGetUserGuideSwitchSuccess) {
            checkAndShowDialog()
        }
    }

    fun setNewUserGuideFinished() {
        SPUtils.put(KEY_USER_GUIDE_FINISHED, true)
    }

    fun setUserGuideEntered() {
        SPUtils.put(KEY_USER_GUIDE_ENTERED, true)
    }

    /**
     * New registered user whose stored checked flag is still false; after loadConfigs this returns
     * false.
     */
    fun shouldCheckUserGuide(): Boolean {
        return SharedPreferencesUtil.isNewRegisterUser() && !isNewUserGuideChecked
    }

    private fun setNewUserGuideChecked() {
        if (!isNewUserGuideChecked) {
            SPUtils.put(KEY_USER_GUIDE_CHECKED, true)
        }
    }

    /**
     * Every condition must hold. For example, a first login 80 hours ago gives 288,000,000 ms,
     * which exceeds HOUR_72, so the result is false.
     */
    fun canShowEarnCreditsDialog(): Boolean {
        val firstLoginTime = DtAppInfo.getInstance().firstLoginTime
        val above72Hour = System.currentTimeMillis() - firstLoginTime > HOUR_72
        val result =
            isUserEarnCreditsGuideOpen && isUserGuideEntered() && !isEarnCreditGuideDialogShowed && !above72Hour && !isLinkNumberSuccessDialogShowing && isNewUserGuideFinished
        TZLog.d(
            TAG,
            "canShowEarnCreditsDialog isUserEarnCreditsGuideOpen=" + isUserEarnCreditsGuideOpen +
                ", isUserGuideEntered=" + isUserGuideEntered() + ", isEarnCreditGuideDialogShowed=" +
                isEarnCreditGuideDialogShowed + ", above72Hour=" + above72Hour
        )
        return result
    }

    /**
     * Any one condition is enough: the switch answered with the guide closed, zero or negative
     * register credits, or the guide already finished or timed out.
     */
    fun canShowFreeChanceDialog(): Boolean {
        val isUserGuideClose = isGetUserGuideSwitchSuccess && !isUserGuideOpen
        val noCredits = isGetCreditsForRegisterSuccess && freeCreditsForRegister <= 0
        val newUserGuideFinished = isNewUserGuideFinished
        TZLog.d(
            TAG,
            "check canShowFreeChanceDialog isUserGuideClose = " + isUserGuideClose +
                ", noCredits = " + noCredits + " isNewUserGuideFinished=" + newUserGuideFinished
        )
        return isUserGuideClose || noCredits || newUserGuideFinished
    }

    fun canShowUserGuideDialog(): Boolean {
        TZLog.d(
            TAG, "check canShowUserGuideDialog hasFreeNumberChance=" + hasFreeNumberChance +
                ",isUserGuideOpen=" + isUserGuideOpen + " freeCreditsForRegister=" + freeCreditsForRegister
        )
        // toInt truncates, so 0.5 free credits becomes 0 and the dialog is not shown.
        return !isUserGuideEntered() && hasFreeNumberChance == false && isUserGuideOpen && freeCreditsForRegister.toInt() > 0
    }

    /**
     * With a start time T, the result is true at T+23h and false from T+24h on; a start of 0 means
     * the countdown was never saved, which also gives false.
     */
    fun canShowEarnCreditsEntrance(): Boolean {
        val startTime = earnCreditsCountDownStartTime
        val isCountDownFinish = System.currentTimeMillis() - startTime >= DAY
        TZLog.d(
            TAG, "startTime = " + startTime +
                ", isCountDownFinish = " + isCountDownFinish
        )
        return startTime != 0L && !isCountDownFinish
    }

    /**
     * For example, 10 credits at 2.5 credits per minute gives 4 minutes, and with no rate loaded
     * it gives 10; the result is truncated toward zero.
     */
    fun getCallMinutedByCredits(creditNum: Double): Int {
        return (creditNum / (consumedCreditsPerCallMinute ?: 1f)).toInt()
    }

    fun goBuyNewNumber(activity: Activity) {
        CountryListOfPhoneNumberActivity.start(activity)
    }

    fun gotoDialPadPage(activity: Activity) {
        if (activity is MainElrania) {
            // The flag is set before switching pages so the keypad page can pick it up. Any
            // activity other than `MainElrania` is ignored.
            showGuideViewInKeypadPage = true
            activity.gotoKeypadPage()
        }
    }

    /**
     * Link type 1 and the caller's simple class name go to the link screen, and 0x1000 is the
     * request code returned to onActivityResult.
     */
    fun gotoLinkNumber(activity: Activity) {
        val intent = Intent(activity, LinkSecondPhoneActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("TypeLinkPhone", 1)
        intent.putExtras(bundle)
        intent.putExtra("from_activity_name", activity.javaClass.simpleName)
        activity.startActivityForResult(intent, 0x1000)
    }

    /**
     * CLEAR_TOP reuses an existing compose screen in the task and clears the activities above it,
     * while the extras ask it to open in SMS mode with the guide.
     */
    fun gotoSendText(activity: Activity) {
        val sendTextIntent = Intent(activity, MessageComposeActivity::class.java)
        sendTextIntent.putExtra("intent_switch_to_sms", "switch_to_sms")
        sendTextIntent.putExtra("show_guide", true)
        sendTextIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(sendTextIntent)
    }

    /**
     * Returns without adding anything if the decor view is not a FrameLayout or has no content
     * frame.
     */
    fun showKeypadGuideView(activity: Activity) {
        val rootView = activity.window.decorView
        val contentFrameLayout = (rootView as? FrameLayout) ?: return
        val layout = contentFrameLayout.findViewById<FrameLayout>(android.R.id.content) ?: return

        val contentView =
            View.inflate(activity, R.layout.view_user_keypad_guide, null)
        contentView.tag = "keypadGuideView"

        val clContactGuide = ViewUserKeypadGuideBinding.bind(contentView).clContactGuide
        val clDialGuide = ViewUserKeypadGuideBinding.bind(contentView).clDialGuide

        // The overlay has two steps: the contact hint shows first, a tap switches to the dial
        // hint, and a tap on that removes the overlay.
        clContactGuide.visibility = View.VISIBLE
        clDialGuide.visibility = View.GONE

        clContactGuide.setOnClickListener {
            clContactGuide.visibility = View.GONE
            clDialGuide.visibility = View.VISIBLE
        }
        clDialGuide.setOnClickListener { layout.removeView(contentView) }
        // The overlay fills the content frame in both directions.
        layout.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Tracked once each time an overlay is added, even if an earlier one is still attached.
        NewUserGuideTracker.trackGuideViewShowInKeypadPage()
    }
}
