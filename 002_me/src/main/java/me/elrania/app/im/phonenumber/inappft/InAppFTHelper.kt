/*
 * Holds the state and rules for the in-app FT offer: a reminder push driven by an alarm, a
 * launch-time jump to the purchase page, and the 30-minute guide banner. Its flags and timestamps
 * live in a dedicated SharedPreferences file, except isAppAliveWhenLocalPushPeriod, which is kept
 * in memory. checkFTLocalPush tests remote config, country, purchases and account age, then sets
 * or clears satisfyFTLocalPush. notifyFTLocalPushByAlarm relies on that flag, re-checks purchases
 * and the push frequency, and then schedules InAppFTReminderReceiver. showInAppFTGuide and
 * hideInAppFTGuide write guideViewStartTime and post InAppFTGuideEvent; InAppFTGuideView derives
 * its countdown from that start time.
 */
package me.elrania.app.im.phonenumber.inappft

import kotlin.random.Random

import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.InAppFTGuide
import me.elrania.app.im.core.R
import me.elrania.app.im.invite.InviteUtil
import me.elrania.app.im.manager.CallingPlanManager
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.mvp.modules.webactivity.event.alarm.AlarmUtil
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.util.DTSystemContext
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.SharedPreferencesUtil
import me.elrania.app.im.util.ToolsForCountryCode
import me.elrania.app.im.util.ToolsForTime
import me.syvovik.app.im.log.TZLog

import org.greenrobot.eventbus.EventBus

object InAppFTHelper {
    private const val TAG = "InAppFTHelper"

    private const val SP_FILE_NAME = "phonenumber.inappft.InAppFTHelper"

    private const val KEY_hasFTLocalPush = "hasFTLocalPush"
    private const val KEY_hasPurchaseCredit = "hasPurchaseCredit"
    private const val KEY_hasSubscription = "hasSubscription"
    private const val KEY_ftLocalPushTime = "ftLocalPushTime"
    private const val KEY_satisfyFTLocalPush = "satisfyFTLocalPush"
    private const val KEY_guideViewStartTime = "guideViewStartTime"

    /**
     * Every setter below uses apply(), which writes asynchronously; reads through the same
     * SharedPreferences object see the new value at once.
     */
    private val sp = SPUtils.getSharedPreferences(SP_FILE_NAME)

    /**
     * Kept in memory only, so a process restart resets it to false. It becomes true only after
     * this process schedules a reminder alarm.
     */
    private var isAppAliveWhenLocalPushPeriod = false

    /**
     * Set only by a passing checkFTLocalPush and cleared by cancelFTLocalPush;
     * notifyFTLocalPushByAlarm refuses to schedule without it.
     */
    private var satisfyFTLocalPush: Boolean
        get() = sp.getBoolean(KEY_satisfyFTLocalPush, false)
        set(value) {
            sp.edit().putBoolean(KEY_satisfyFTLocalPush, value).apply()
        }
    var hasFTLocalPush: Boolean
        get() = sp.getBoolean(KEY_hasFTLocalPush, false)
        set(value) {
            sp.edit().putBoolean(KEY_hasFTLocalPush, value).apply()
        }
    /**
     * 0 means no guide window is running; any other value is the millisecond time at which the
     * window started.
     */
    var guideViewStartTime: Long
        get() = sp.getLong(KEY_guideViewStartTime, 0L)
        set(value) {
            sp.edit().putLong(KEY_guideViewStartTime, value).apply()
        }

    var hasPurchaseCredit: Boolean
        get() = sp.getBoolean(KEY_hasPurchaseCredit, false)
        set(value) {
            sp.edit().putBoolean(KEY_hasPurchaseCredit, value).apply()
        }
    var hasSubscription: Boolean
        get() = sp.getBoolean(KEY_hasSubscription, false)
        set(value) {
            sp.edit().putBoolean(KEY_hasSubscription, value).apply()
        }

    /**
     * 0 means no reminder was ever scheduled, which isReadyForLocalPush treats as ready.
     */
    var ftLocalPushTime: Long
        get() = sp.getLong(KEY_ftLocalPushTime, 0L)
        set(value) {
            sp.edit().putLong(KEY_ftLocalPushTime, value).apply()
        }

    /**
     * Resolved once, when the object is first initialised, so a later change to the system country
     * code is not seen.
     */
    private val activateISOCC = ToolsForCountryCode.GetIsoCodeForCountryCode(
        DTSystemContext.getCountryCode().toString()
    )

    fun cancelFTLocalPush() {
        satisfyFTLocalPush = false
        // Clears any pending alarm for the reminder receiver, so a push that was already scheduled
        // does not fire.
        AlarmUtil.cancelAlarmTimer(
            DTApplication.getInstance(),
            InAppFTReminderReceiver::class.java
        )
    }

    fun checkFTLocalPush() {
        // A missing or disabled config returns without touching satisfyFTLocalPush, so an earlier
        // positive result stays in place.
        if (config == null) {
            TZLog.e(TAG, "InAppFT, checkFTLocalPush config is null")
            return
        }

        if (config!!.enable == 0) {
            TZLog.i(TAG, "InAppFT, checkFTLocalPush config enable false")
            return
        }
        val currentISOCC = activateISOCC
        TZLog.i(TAG, "InAppFT, checkFTLocalPush activateISOCC=${currentISOCC}")
        // An entry "all" in userCC accepts every country; otherwise the activation ISO code must
        // be listed.
        if (!config!!.userCC.contains("all") && !config!!.userCC.contains(currentISOCC)) {
            TZLog.i(TAG, "InAppFT, checkFTLocalPush config userCC false")
            return
        }

        val hasPlans = CallingPlanManager.getInstance().hasBoughtProduct()
        val inRisk = InviteUtil.isGPPayInRisk()
        val hasPurchased = hasPurchaseCredit || hasSubscription
        // The gap between first login and now, as counted by getGapCount, must be at most 30.
        val registerTimeLessThan30Days = ToolsForTime.getGapCount(SharedPreferencesUtil.getNewUserFirstLoginTime(), System.currentTimeMillis()) <= 30
        val result = !hasPlans && !inRisk && !hasPurchased && registerTimeLessThan30Days
        TZLog.i(TAG, "InAppFT, checkFTLocalPush hasPlans=${hasPlans}, inRisk=${inRisk}, hasPurchased=${hasPurchased}, registerTimeLessThan30Days=${registerTimeLessThan30Days}, satisfy result=${result}")

        if (result) {
            satisfyFTLocalPush = true
        } else {
            // A failed check also cancels any pending alarm, not just the flag.
            cancelFTLocalPush()
        }
    }

    fun enterInAppFTPageFromStartApp() {
        PackagePurchaseForInAppFTActivity.startFromStartApp()
    }

    fun canEnterInAppFTPageFromStartApp(): Boolean {
        TZLog.i(TAG, "InAppFT, StartApp hasFTLocalPush=${hasFTLocalPush}, isAppAliveWhenLocalPushPeriod=${isAppAliveWhenLocalPushPeriod}")
        // All three must hold. The frequency test compares ftLocalPushTime with now, so it passes
        // only once the configured number of days has passed since the last scheduling.
        return hasFTLocalPush && isAppAliveWhenLocalPushPeriod && !isOutOfFrequencyDays()
    }

    fun notifyFTLocalPushByAlarm() {
        if (!satisfyFTLocalPush) {
            TZLog.i(TAG, "InAppFT, notifyFTLocalPushByAlarm satisfyFTLocalPush false")
            cancelFTLocalPush()
            return
        }
        val hasPlans = CallingPlanManager.getInstance().hasBoughtProduct()
        val inRisk = InviteUtil.isGPPayInRisk()
        val hasPurchased = hasPurchaseCredit || hasSubscription
        // Country and account-age checks are not repeated here; they come only from
        // checkFTLocalPush through satisfyFTLocalPush.
        val result = !hasPlans && !inRisk && !hasPurchased
        TZLog.i(TAG, "InAppFT, notifyFTLocalPushByAlarm hasPlans=${hasPlans}, inRisk=${inRisk}, hasPurchaseCredit=${hasPurchaseCredit}, hasSubscription=${hasSubscription}, hasPurchased=${hasPurchased}, satisfy result=${result}")
        if (result) {
            if (isReadyForLocalPush()) {
                TZLog.i(TAG, "InAppFT, notifyFTLocalPushByAlarm satisfy true and start alarm")
                // An absolute trigger time: now plus 180,000 ms, i.e. three minutes ahead.
                val delay = System.currentTimeMillis() + 1000 * 60 * 3
                AlarmUtil.setAlarmTimer(
                    DTApplication.getInstance(),
                    delay,
                    InAppFTReminderReceiver::class.java
                )
                // Recorded when the alarm is scheduled, not when the push is shown, and the
                // frequency limit counts from here.
                ftLocalPushTime = System.currentTimeMillis()
                isAppAliveWhenLocalPushPeriod = true
            } else {
                TZLog.i(TAG, "InAppFT, notifyFTLocalPushByAlarm satisfy true and not ready ")
            }
        } else {
            TZLog.i(TAG, "InAppFT, notifyFTLocalPushByAlarm satisfy false and cancel alarm")
            cancelFTLocalPush()
        }
    }

    fun showInAppFTGuide() {
        TZLog.i(TAG, "InAppFT, showInAppFTGuide guideViewStartTime=${guideViewStartTime}")
        // Only the first call starts a window; repeated calls while one is running neither restart
        // the countdown nor post again.
        if (guideViewStartTime == 0L) {
            guideViewStartTime = System.currentTimeMillis()
            EventBus.getDefault().post(InAppFTGuideEvent())
        }
    }

    fun hideInAppFTGuide() {
        TZLog.i(TAG, "InAppFT, hideInAppFTGuide")
        guideViewStartTime = 0L
        // Posts every time, even when no window was running, so listeners can refresh and hide the
        // banner.
        EventBus.getDefault().post(InAppFTGuideEvent())
    }

    val config: InAppFTGuide?
        get() = AppConfigClientHelper.inAppFTGuide

    fun getInAppFTPushTip(): String {
        val tips = arrayOf(
            R.string.push_in_app_ft_tip1,
            R.string.push_in_app_ft_tip2,
            R.string.push_in_app_ft_tip3
        )
        // Picks one of the three tips uniformly at random.
        return tips[Random.nextInt(tips.size)].asIdToString()
    }

    fun getInAppFTGuideCountDownMillis(): Long {
        // Example: started 10 minutes ago gives 1,800,000 − 600,000 = 1,200,000 ms. A start time
        // of 0 gives a large negative value.
        return 30 * 60 * 1000 - (System.currentTimeMillis() - guideViewStartTime)
    }

    private fun isOutOfFrequencyDays(): Boolean {
        // A null or 0 pushFrequency falls back to 3, e.g. a config value of 7 gives 7.
        val pushFrequencyDays = if (config?.pushFrequency != null && config!!.pushFrequency != 0) {
            config!!.pushFrequency!!
        } else {
            3
        }
        TZLog.d(TAG, "InAppFT, isOutOfFrequencyDays pushFrequencyDays=${pushFrequencyDays}")
        return ToolsForTime.getGapCount(
            ftLocalPushTime,
            System.currentTimeMillis()
        ) >= pushFrequencyDays
    }

    private fun isReadyForLocalPush(): Boolean {
        TZLog.d(TAG, "InAppFT, isReadyForLocalPush ftLocalPushTime=${ftLocalPushTime}")
        // A user who was never sent a reminder is ready at once, with no frequency wait.
        if (ftLocalPushTime == 0L) {
            return true;
        }
        return isOutOfFrequencyDays();
    }
}
