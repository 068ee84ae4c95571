/*
 * Runs the self-deactivation confirmation screen. The user must tick every shown checkbox before
 * the deactivate button unlocks, then confirm in a yes/no dialog. After that, a DTDeactiveSelf
 * request goes out through TpClient while a waiting dialog is shown. The reply comes back
 * asynchronously as event 512 through UIMgr, which handleEvent passes to handleDeactiveResponse.
 * The activity registers for that event in onCreate and unregisters in onDestroy, so a reply
 * arriving after the screen is destroyed is not delivered here.
 */
package me.elrania.app.im.activity.deactive

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityDeactiveSelfConfirmBinding
import me.elrania.app.im.datatype.DTDeactiveSelf
import me.elrania.app.im.dialog.CustomAlertDialog
import me.elrania.app.im.manager.DeactivateMgr
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.manager.Event
import me.elrania.app.im.manager.UIMgr
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToolsForCallRate
import me.elrania.app.im.util.ToolsForConnect
import me.syvovik.app.im.datatype.DTDeactivResponse
import me.syvovik.app.im.log.TZLog

class DeactiveSelfConfirmActivity : DTActivity(), Event {

    /**
     * Assigned in onCreate before initView runs; any earlier access throws because it is lateinit.
     */
    private lateinit var binding: me.elrania.app.im.core.databinding.ActivityDeactiveSelfConfirmBinding

    /**
     * Number of currently ticked checkboxes, kept by the listeners from
     * createOnCheckedChangeListener.
     */
    private var selectCount: Int = 0
    /**
     * Number of checkboxes given a listener, which is only the visible ones; the button unlocks
     * when selectCount reaches this.
     */
    private var totalCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeactiveSelfConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered before any request can be sent, so the event-512 reply always finds this
        // handler.
        UIMgr.getInstance().registerActivityEvent(512, this)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        UIMgr.getInstance().unregisterActivityEvent(this)
    }

    private fun initView() {
        binding.viewBack.root.setOnClickListener {
            finish()
        }

        // retStr is the part of strShow painted red; both are reused for each row below.
        var retStr = asIdToString(R.string.deactive_self_tip_deactivate)
        var strShow = asIdToString(R.string.deactive_self_tip)
        val spannedStr = StrUtils.getSpannableString(this, retStr , strShow, R.color.color_red_FF3B30)
        binding.tvDeactiveSelfTip.text = spannedStr

        binding.cbOne.setOnCheckedChangeListener(createOnCheckedChangeListener())
        // The first box is always shown, so it always counts.
        totalCount++

        val balance = ToolsForCallRate.GetCreditForFloat(DtAppInfo.getInstance().balance)
        // Example: with a balance of 0 this row is hidden and not counted, so only the remaining
        // boxes are required.
        if (balance > 0) {
            retStr = balance.toString()
            strShow = String.format(asIdToString(R.string.deactive_self_text_two), retStr)
            val textTwoSpannable = StrUtils.getSpannableString(this, retStr , strShow, R.color.color_red_FF3B30)
            binding.tvTextTwo.text = textTwoSpannable
            binding.cbTwo.setOnCheckedChangeListener(createOnCheckedChangeListener())
            totalCount++
        } else {
            binding.cbTwo.visibility = View.GONE
            binding.tvTextTwo.visibility = View.GONE
        }

        val ppnListSize = PrivatePhoneDataMgr.getInstance().listSize
        // With no entries in the list this row is hidden and left out of totalCount, just like the
        // balance row.
        if (ppnListSize > 0) {
            retStr = ppnListSize.toString()
            strShow = String.format(asIdToString(R.string.deactive_self_text_three), retStr)
            val textThreeSpannable = StrUtils.getSpannableString(this, retStr , strShow, R.color.color_red_FF3B30)
            binding.tvTextThree.text = textThreeSpannable
            binding.cbThree.setOnCheckedChangeListener(createOnCheckedChangeListener())
            totalCount++
        } else {
            binding.cbThree.visibility = View.GONE
            binding.tvTextThree.visibility = View.GONE
        }

        binding.cbFour.setOnCheckedChangeListener(createOnCheckedChangeListener())
        totalCount++

        binding.btnDeactivate.setOnClickListener {
            showDeactivateWarningTip() // 提示最后是否注销
        }
        // Starts disabled because selectCount is 0 while totalCount is at least 2 (boxes one and
        // four).
        binding.btnDeactivate.isEnabled = false

        retStr = "*"
        strShow = String.format(asIdToString(R.string.deactive_self_cancel_subs), retStr)
        val cancelSubsSpannable = StrUtils.getSpannableString(this, retStr , strShow, R.color.color_red_FF3B30)
        binding.tvTipCancelSubs.text = cancelSubsSpannable
    }

    /**
     * The Boolean argument is ignored and isChecked is read instead. Example: totalCount 3, tick
     * all three gives 3 == 3 and enables the button, and unticking one gives 2 and disables it
     * again.
     */
    private fun createOnCheckedChangeListener(): (CompoundButton, Boolean) -> Unit {
        return { buttonView, _ ->
            if (buttonView.isChecked) {
                selectCount++
            } else {
                selectCount--
            }

            binding.btnDeactivate.isEnabled = selectCount == totalCount
        }
    }

    /**
     * Only the yes button goes on to deactiveDevice; no just closes the dialog.
     */
    private fun showDeactivateWarningTip() {
        CustomAlertDialog.showCustomAlertDialog(this@DeactiveSelfConfirmActivity,
            getString(R.string.more_warning_deactivate_confirm_title),
            getString(R.string.deactive_self_deactivate_confirm),
            null,
            getString(R.string.no),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            },
            getString(R.string.yes),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                deactiveDevice()
            }
        )
    }

    private fun deactiveDevice() {
        // Without a network it returns before showing the waiting dialog or sending anything.
        if (ToolsForConnect.CheckNetworkStatus(this) == false) {
            return
        }

        TZLog.i(tag, "Deactive device")
        showWaitingDeactiveProgressDialog()
        val req = DTDeactiveSelf()
        // The call returns without a result; the outcome arrives later through handleEvent.
        TpClient.getInstance().deactiveSelf(req)
    }

    override fun handleEvent(evtType: Int, objValue: Any?) {
        when (evtType) {
            512 -> {
                // objValue must be a non-null DTDeactivResponse for event 512; anything else makes
                // the cast throw.
                handleDeactiveResponse(objValue as DTDeactivResponse)
            }
        }
    }

    override fun handleRefreshUI(evtType: Int, objValue: Any?) {
    }

    private fun handleDeactiveResponse(rsp: DTDeactivResponse) {
        TZLog.i(tag, "handleDeactiveResponse errorCode " + rsp.errCode)
        // The waiting dialog is closed whatever the outcome.
        dismissWaitingDialog()

        // An errCode of 0 means success; any other code is only logged, and the screen stays open
        // with the button still enabled, so the user can try again.
        if (rsp.errCode == 0) {
            DeactivateMgr.DeactivateMyself()
        } else {
            val errInfo = java.lang.String.format("deactive failed!, errorCode=%d", rsp.errCode)
            TZLog.e(tag, errInfo)
        }
    }

    private fun showWaitingDeactiveProgressDialog() {
        // The lambda given with 30000 builds the timeout dialog; its positive button calls
        // deactiveDevice again, which rechecks the network and resends the request.
        showWaitingDialog(
            30000,
            R.string.deactivating
        ) {
            val dtAlertDialog: CustomAlertDialog? =
                DeactivateMgr.ShowDialogForDeactivateTimeout()
            if (dtAlertDialog != null) {
                // If the builder or its button is null, no retry action is attached.
                val positiveButton: View? = dtAlertDialog.builder?.positiveButton
                positiveButton?.setOnClickListener {
                    dtAlertDialog.dismiss()
                    deactiveDevice()
                }
            }
        }
    }

    companion object {

        const val tag = "DeactiveSelfConfirmActivity"

        @JvmStatic
        fun start(activity: DTActivity?) {
            // With a null activity nothing is started.
            activity?.let {
                val intent = Intent(it, DeactiveSelfConfirmActivity::class.java)
                activity.startActivity(intent)
            }
        }

    }
}
