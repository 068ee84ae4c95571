/*
 * Counts activities between onActivityStarted and onActivityStopped and treats a count of zero as
 * the app going to the background. On each such transition it rebuilds the dynamic launcher
 * shortcuts and runs a chain of checks that may schedule a delayed local notification. It then
 * calls resetConditionRecord. A main-looper handler posts the notification and re-checks the
 * background flag when the delay ends. Each check that stops the push records its reason through
 * trackEvent.
 */
package me.elrania.app.im.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.common.collect.ImmutableMap
import java.util.concurrent.atomic.AtomicInteger
import me.elrania.app.im.activity.SplashActivity
import me.elrania.app.im.ad.EventConstant
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumberadbuy.numberpackage.PreGuideLocalPushDataManager
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.NormalUserCampaignHelper
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr
import me.elrania.app.im.util.SharedPreferencesUtil
import me.elrania.app.im.util.TimeUtil
import me.elrania.app.im.util.ToolsForNotification
import me.elrania.app.im.view.GetFreeChanceDialogManager
import me.syvovik.app.im.log.TZLog

object DTAppLifecycleListener : Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities started but not yet stopped. A drop to 0 in onActivityStopped is the only
     * place that marks the app as backgrounded.
     */
    private val activityCount = AtomicInteger(0)
    /**
     * Receives the delayed message from checkNeedSendLocalPush. arg1 is 1 when the user has a
     * purchase click record and 0 otherwise; it goes both to the notification builder and into the
     * orderSubmit event value.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Coming back to the foreground does not remove the pending message. This check at
            // delivery time is what drops the push if the user returned during the delay.
            if (!isInBackground()) {
                TZLog.i(
                    tag,
                    "current app in foreground, cancel send push"
                )
                trackEvent("appNotInBackend")
                return
            }
            val isPurchase = msg.arg1 == 1
            ToolsForNotification.generateGetFreeNumberNotification(
                DTApplication.getInstance(),
                msg.arg1
            )
            EventConstant.event(
                "userLossRetention",
                "guideSubLocalPushSent",
                "",
                ImmutableMap.of("orderSubmit", msg.arg1)
            )
            TZLog.i(
                tag,
                "send local push, user clicked purchase: $isPurchase"
            )
        }
    }

    const val tag = "DTAppLifecycleListener"
    /**
     * Starts true, so the app counts as backgrounded until the first activity starts. The
     * lifecycle callbacks and the handler here all run on the main thread.
     */
    private var _isInBackground = true
    private var isInBackground = true
    const val PUSH_ACTION_SHOW_GET_FREE_NUMBER_DIALOG = "push_action_show_get_free_number_dialog"
    const val FREE_NUMBER_SHORTCUT = "freeNumberShortcut"

    fun isInBackground(): Boolean {
        return _isInBackground
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {

        val count = activityCount.incrementAndGet()
        // Only the first start after a background period flips the flag; later starts just raise
        // the count.
        if (_isInBackground && count > 0) {
            _isInBackground = false
            TZLog.i(tag, "Application into foreground")
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val count = activityCount.decrementAndGet()
        // Runs once per drop to zero. checkNeedSendLocalPush reads getConditionRecord before
        // resetConditionRecord is called, so moving the reset earlier would change what the check
        // sees.
        if (count == 0) {
            _isInBackground = true
            TZLog.i(tag, "Application into background")
            managerPackageShortCuts()
            checkNeedSendLocalPush()
            PreGuideLocalPushDataManager.resetConditionRecord()
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private fun checkNeedSendLocalPush() {
        // Only devices activated today go further.
        if (!TimeUtil.isToday(DtAppInfo.getInstance().getActivateDeviceTime())) {
            return
        }
        val hasIntoMainPage = SharedPreferencesUtil.hasIntoMainPage()
        TZLog.i(tag, "has into main page = $hasIntoMainPage")

        if (hasIntoMainPage){
            trackEvent("alreadySkipGuideSub")
            return
        }

        val conditionRecord = PreGuideLocalPushDataManager.getConditionRecord()

        // A user who never reached the pay page is skipped. One who did is skipped only when
        // userPurchaseRecord is 2, which the log treats as a successful subscription.
        if (conditionRecord.hasIntoPayPage) {
            if (conditionRecord.userPurchaseRecord == 2) {
                TZLog.i(tag, "user subscribe success, do not send local push.")
                trackEvent("alreadySubcribe")
                return
            }
        } else {
            TZLog.i(tag, "has into preGuide pay page = false")
            trackEvent("notInPaymentYet")
            return
        }

        val preGuidePayLocalPushConfig =
            with(AppConfigClientHelper) { commonConfig.getPreGuidePayLocalPushConfig() }
        if (preGuidePayLocalPushConfig.switch == 0) {
            TZLog.i(
                tag,
                "CMS preGuidePayLocalPushConfig switch closed. return"
            )
            trackEvent("cmsSwitchOff")
            return
        }

        TZLog.i(
            tag,
            "cms local push config = ${preGuidePayLocalPushConfig.campaigns}"
        )

        // Falls back to the campaign from NormalUserCampaignHelper when the stored PM campaign is
        // empty.
        var userCampaign = CampaignConfigMgr.getInstance().adCampaignParamPM
        if (userCampaign.isEmpty()) {
            userCampaign =
                CampaignConfigMgr.getInstance().getAdCampaignParamPM(NormalUserCampaignHelper.getCampaign())
        }

        // An empty campaigns list matches every user. Otherwise the user's campaign must be
        // listed: with [a, b] and a campaign of c, the check stops here.
        if (preGuidePayLocalPushConfig.campaigns.isNotEmpty() && !preGuidePayLocalPushConfig.campaigns.contains(
                userCampaign
            )
        ) {
            TZLog.i(
                tag,
                "preGuidePayLocalPushConfig campaigns = ${preGuidePayLocalPushConfig.campaigns}, user campaign = $userCampaign"
            )
            trackEvent("notMatchCampaign", hashMapOf("campaignValue" to userCampaign))
            return
        }

        // Clears any push still pending from an earlier transition, so at most one is ever queued.
        // Because this runs before the showFTProduct and free-number checks, failing those also
        // cancels an earlier push.
        handler.removeCallbacksAndMessages(null)

        val showFTProduct = conditionRecord.subScribePageShowFTProduct
        val freeNumberDialogPreconditions =
            GetFreeChanceDialogManager.freeNumberDialogPreconditions()
        TZLog.i(
            tag,
            "showFTProduct = $showFTProduct, freeNumberDialogPreconditions = $freeNumberDialogPreconditions"
        )
        if (!showFTProduct) {
            trackEvent("notShowFTProduct")
            return
        }
        if (!freeNumberDialogPreconditions) {
            trackEvent("notFreeNumChance")
            return
        }
        // 如果用户在订阅页面有点击记录时候，5分钟才弹窗。 如果没有点击记录 30秒弹窗。
        val isPurchase =
            conditionRecord.userPurchaseRecord == 1
        // userPurchaseRecord 1 gives 5 * 60000 = 300000 ms with arg1 1; any other value gives
        // 30000 ms with arg1 0.
        val delayTime = if (isPurchase) 5 * 60000L else 30000L
        TZLog.i(tag, "delay local push, delay time = $delayTime")
        val message = Message.obtain()
        message.arg1 = if (isPurchase) 1 else 0
        handler.sendMessageDelayed(
            message,
            delayTime
        )
    }

    private fun managerPackageShortCuts() {
        // Every dynamic shortcut is removed first. Failing the preconditions therefore leaves
        // none, and passing them leaves exactly this one.
        ShortcutManagerCompat.removeAllDynamicShortcuts(DTApplication.getInstance())
        if (!GetFreeChanceDialogManager.freeNumberDialogPreconditions()) {
            TZLog.i(
                tag,
                "free number preconditions not match, return"
            )
            return
        }
        val shortcutInfoCompat = ShortcutInfoCompat.Builder(
            DTApplication.getInstance(),
            FREE_NUMBER_SHORTCUT
        )
            .setShortLabel(R.string.icon_short_cut_free_num_tip.asIdToString())
            .setIcon(
                IconCompat.createWithResource(
                    DTApplication.getInstance(),
                    R.drawable.shortcut_free_nunber_gift
                )
            )
            .setIntent(Intent(DTApplication.getInstance(), SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                action = Intent.ACTION_VIEW
                // The action query repeats the PUSH_ACTION_SHOW_GET_FREE_NUMBER_DIALOG value as a
                // literal, so changing that constant does not change this link.
                data =
                    Uri.parse("elrania://?action=push_action_show_get_free_number_dialog")
            }).build()
        ShortcutManagerCompat.addDynamicShortcuts(
            DTApplication.getInstance(),
            mutableListOf(shortcutInfoCompat)
        )

    }

    private const val LOCAL_PUSH_INTERCEPT_EVENT_NAME_FOR_AMP = "LocalPushInterceptEvent"

    /**
     * Every intercept event shares one category and action, with the reason as the label. The map
     * overload is used only when extra values are given.
     */
    private fun trackEvent(event: String, hashMap: HashMap<String, String>? = null) {
        if (hashMap != null) {
            EventConstant.event(
                "LocalPushInterceptCategory",
                "LocalPushInterceptAction",
                event,
                hashMap
            )
        } else {
            EventConstant.event(
                "LocalPushInterceptCategory",
                "LocalPushInterceptAction",
                event
            )
        }
    }
}
