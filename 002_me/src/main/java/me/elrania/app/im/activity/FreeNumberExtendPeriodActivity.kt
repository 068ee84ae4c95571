/*
 * Shows a page that offers to extend the free number's period, with shortcuts to send a text or
 * make a call. onCreate works out the minimum usage count, builds the description from it and
 * wires the buttons. The keep-number button checks the combined free call and text counts against
 * that minimum before it calls FreeModeManager.extendFreeNumberPeriod. A successful extension is
 * recorded in FreeModeManager, the private number list is requested again, and a dialog opens
 * whose buttons both return RESULT_OK to the caller that opened the page through start.
 */
package me.elrania.app.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import me.elrania.app.im.call.DTCallManager
import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd
import me.elrania.app.im.dialog.CustomAlertDialog
import me.elrania.app.im.manager.AppConfig
import me.elrania.app.im.manager.FreeModeManager
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity
import me.elrania.app.im.phonenumberadbuy.registerguide.MatchUtils
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.tracker.FreeModeTracker
import me.elrania.app.im.util.BroadcastAction
import me.elrania.app.im.util.ToastUtil
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog

import org.apache.commons.lang.StringUtils

class FreeNumberExtendPeriodActivity : DTActivity() {
    /**
     * Required combined count of free calls and texts. onCreate sets it before updateDesc and the
     * click handlers read it, so it stays 0 until then.
     */
    private var minimumCount = 0
    private lateinit var tvDesc: TextView

    private fun canExtend(): Boolean {
        TZLog.d(TAG, "freeCallsCount=${FreeModeManager.getFreeCallsCount()} freeTextCount=${FreeModeManager.getFreeTextCount()}")
        // Passes when the sum reaches the minimum. For example, 1 call plus 2 texts against a
        // minimum of 3 gives 3 >= 3, which is true.
        return FreeModeManager.getFreeCallsCount() + FreeModeManager.getFreeTextCount() >= minimumCount
    }

    private fun extendPeriod() {
        // The callback dismisses this dialog first, on both success and failure.
        showWaitingDialog(R.string.wait)
        FreeModeManager.extendFreeNumberPeriod { isSuccess, errMsg ->
            dismissWaitingDialog()
            if (isSuccess) {
                FreeModeManager.setFreeNumberExtendPeriodSuccess(true)
                TpClient.getInstance().GetPrivateNumberList(DTGetPrivateNumberListCmd())  // 刷新私有号码列表

                showSuccessDialog()

                FreeModeTracker.trackExtendPeriodSuccess()
            } else {
                TZLog.i(TAG, "extendPeriod failed")
                // A failure with a null message is only logged, and the user sees no toast.
                if (errMsg != null) {
                    ToastUtil.showMessage(this@FreeNumberExtendPeriodActivity, errMsg)
                }
            }
        }
    }

    private fun getMinimumCount(): Int {
        var limit = FreeModeManager.getExtendPeriodMinimumFreeCount()
        // A stored value of 0 means nothing has been saved yet, so the code falls back to the app
        // config's extendPeriodLimit, or to 3 when the config or that limit is null. For example,
        // a stored 0 with no freeModeConfig gives 3, which is written back so later calls return 3
        // directly.
        if (limit == 0) {
            var config = AppConfig.getInstance().getAppCommonConfig().freeModeConfig
            limit = config?.extendPeriodLimit ?: 3
        }
        FreeModeManager.setExtendPeriodMinimumFreeCount(limit)
        return limit
    }

    private fun goMakeCall() {
        val intent = Intent(this, Resources.MAIN_ACTIVITY_CLAZZ)
        // CLEAR_TOP removes activities above an existing main activity instance in the task
        // instead of stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The keypad extra is added only when the flag is set and a last call number exists. The
        // flag is then cleared so the request is used once.
        if (DTCallManager.getInstance().isShouldGoToKeyPad() && !StringUtils.isEmpty(DTCallManager.getInstance().getLastCallPhoneNumber())) {
            DTCallManager.getInstance().setShouldGoToKeyPad(false)
            intent.putExtra("bind_number_and_go_keypad", true)
        }
        startActivity(intent)

        // This broadcast is sent after the main activity is started and tells the main UI which
        // layout to show. The page then closes itself.
        val doIntent01 = Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI)
        doIntent01.putExtra("layout_index", 5)
        sendBroadcast(doIntent01)

        finish()
    }

    private fun goSendText() {
        val intent = Intent(this, MessageComposeActivity::class.java)
        intent.putExtra("intent_switch_to_sms", "switch_to_sms")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)

        val doIntent = Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI)
        doIntent.putExtra("layout_index", 1)
        sendBroadcast(doIntent)

        finish()
    }

    private fun showSuccessDialog() {
        // Both buttons dismiss the dialog, set RESULT_OK for the caller and finish. The second
        // button also starts PackagePurchaseActivity first.
        CustomAlertDialog.showCustomAlertDialog(this,
            getString(R.string.congratulations),
            getString(R.string.extend_free_number_period_success_desc),
            "",
            getString(R.string.ok), { dialog, _ ->
                run {
                    dialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, getString(R.string.check_the_plan), { dialog, _ ->
                run {
                    dialog.dismiss()
                    PackagePurchaseActivity.start(this, true)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
    }

    /**
     * A minimumCount above 1 uses the plural text. With no number fetched, the number slot is
     * empty and the same count rule applies. Otherwise the singular text shows a fixed 1.
     */
    private fun updateDesc() {
        val privatePhoneItemOfMine: PrivatePhoneItemOfMine? = PrivatePhoneDataMgr.getInstance().getUSNewFreeNumber()
        // One of two hex colors, picked by MatchUtils.isTalkU(), wraps each format argument in
        // font tags that Html.fromHtml renders.
        val highLightColor = if (MatchUtils.isTalkU()) "#FB5F32" else "#008EF0"

        // In this branch the number argument is an empty string, and minimumCount still picks
        // plural or singular text. For example, a minimumCount of 3 shows a highlighted 3, while 0
        // or 1 shows 1.
        if (privatePhoneItemOfMine == null) {  // 未拉取到私有号码
            tvDesc.text = Html.fromHtml(getString(
                if (minimumCount > 1) R.string.free_number_extend_period_desc else R.string.free_number_extend_period_desc_singular,
                "",
                "<font color='" + highLightColor + "'>" + (if (minimumCount > 1) minimumCount else 1) + "</font>"))
        } else if (minimumCount > 1) {
            tvDesc.text = Html.fromHtml(getString(
                R.string.free_number_extend_period_desc,
                "<font color='" + highLightColor + "'>" + PrivatePhoneUtil.getPhoneNumForUI(privatePhoneItemOfMine) + "</font>",
                "<font color='" + highLightColor + "'>" + minimumCount + "</font>"))
        } else {
            tvDesc.text = Html.fromHtml(getString(
                R.string.free_number_extend_period_desc_singular,
                "<font color='" + highLightColor + "'>" + PrivatePhoneUtil.getPhoneNumForUI(privatePhoneItemOfMine) + "</font>",
                "<font color='" + highLightColor + "'>" + 1 + "</font>"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extend_free_number_period)
        // minimumCount and tvDesc must both be set before updateDesc reads them. Calling it
        // earlier would throw on the uninitialized lateinit view.
        minimumCount = getMinimumCount()
        tvDesc = findViewById(R.id.tv_extend_desc)
        updateDesc()

        // Back finishes without setResult, so the caller gets the default canceled result.
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.tv_send_text).setOnClickListener {
            goSendText()
            FreeModeTracker.trackSendSmsClick()
        }

        findViewById<View>(R.id.tv_make_call).setOnClickListener {
            goMakeCall()
            FreeModeTracker.trackMakeCallClick()
        }

        findViewById<TextView>(R.id.tv_keep_number).setOnClickListener {
            if (canExtend()) {
                extendPeriod()
            } else {
                // Counts of 1 or less, including 0, use the singular tip with a fixed 1.
                if (minimumCount > 1) {
                    ToastUtil.showMessage(this, getString(R.string.extend_free_number_period_tips, minimumCount))
                } else {
                    ToastUtil.showMessage(this, getString(R.string.extend_free_number_period_singular_tips, 1))
                }
            }

        }

        FreeModeTracker.trackExtendPeriodPageShow()
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity?, requestCode: Int) {
            // A null activity is ignored. startActivityForResult lets the caller receive the
            // RESULT_OK set after a successful extension.
            if (activity != null) {
                val intent = Intent(activity, FreeNumberExtendPeriodActivity::class.java)
                activity.startActivityForResult(intent, requestCode)
            }
        }

        const val TAG = "FreeNumberExtendPeriodActivity"
    }
}
