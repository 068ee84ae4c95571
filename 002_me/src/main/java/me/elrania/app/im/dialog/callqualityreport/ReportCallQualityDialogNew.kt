/*
 * Shows a dialog that cannot be cancelled, where the user rates a finished call by ticking
 * numbered reasons, can type a free-text reason and can choose to attach logs. Callers set the
 * PSTN or free-call connection info through the setters before the dialog is first created,
 * because onCreate builds the option rows from that info. On submit, the chosen codes and text are
 * written into whichever connection info is set and handed to the report helpers in
 * ReportCallQualityUtil, and then a support email is composed. The close icon reports the info as
 * it stands and records no selections.
 */
package me.elrania.app.im.dialog.callqualityreport

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import me.elrania.app.im.call.DTCallConnectedInfo
import me.elrania.app.im.call.PSTNCall
import me.elrania.app.im.call.PSTNCallConnectedInfo
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ItemReportCallQualitySelectOptionBinding
import me.elrania.app.im.core.databinding.ReportCallQualityDialogNewBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.ToolsForEmail
import me.syvovik.app.im.log.TZLog

class ReportCallQualityDialogNew (private val context: Activity): SuperDialog(context, R.style.TranslucentFloatDialog) {

    companion object {
        const val TAG = "ReportCallQualityDialogNew"
        fun newInstance(context: Activity): ReportCallQualityDialogNew = ReportCallQualityDialogNew(context)
    }

    /**
     * When set, the call is treated as a PSTN call, and this field takes precedence over
     * freeCallConnectedInfo in submitReport and in the close handler.
     */
    private var connectedInfo: PSTNCallConnectedInfo? = null

    /**
     * Only passed along to reportPSTNCallQualityFeedback together with connectedInfo.
     */
    private var currentPSTNCall : PSTNCall? = null

    private var freeCallConnectedInfo: DTCallConnectedInfo? = null

    /**
     * Assigned in onCreate, so initView and submitReport rely on onCreate having run first.
     */
    private lateinit var binding: ReportCallQualityDialogNewBinding

    /**
     * Codes of the ticked reasons, each a 1-based position in selectOptionsTextList; the code of
     * the last ("other") row is never added.
     */
    private val selectOptionsList = mutableListOf<Int>()

    /**
     * Row labels in display order, with the free-text option always last.
     */
    private val selectOptionsTextList = mutableListOf<String>()

    init {
        selectOptionsTextList.add(R.string.report_call_quality_dialog_select_reason_1.asIdToString())
        selectOptionsTextList.add(R.string.report_call_quality_dialog_select_reason_2.asIdToString())
        selectOptionsTextList.add(R.string.report_call_quality_dialog_select_reason_3.asIdToString())
        selectOptionsTextList.add(R.string.report_call_quality_dialog_select_reason_4.asIdToString())
        selectOptionsTextList.add(R.string.report_call_quality_dialog_select_reason_5.asIdToString())
        selectOptionsTextList.add(R.string.report_call_quality_dialog_select_reason_6.asIdToString())
        selectOptionsTextList.add(R.string.report_call_quality_dialog_select_reason_other.asIdToString())
    }

    private fun initView() {
       // Reason 6 is offered only for free calls, so for PSTN or no call the list shrinks to six
       // rows and "other" becomes code 6 instead of 7, keeping every code equal to its row index
       // plus one.
       if (!isCurrentFreeCall()) {
           selectOptionsTextList.remove(R.string.report_call_quality_dialog_select_reason_6.asIdToString())
       }
        selectOptionsTextList.forEachIndexed{ index, string ->
            val itemBinding = ItemReportCallQualitySelectOptionBinding.inflate(LayoutInflater.from(context), binding.llSelectOptions, false)
            val itemView = itemBinding.root
            itemBinding.tvOption.text = string
            itemView.setOnClickListener {
                // This is the state before the click; the button is flipped by hand at the end, so
                // every branch below reads the old state.
                val isChecked = itemBinding.radioButton.isChecked
                val currentValue = index + 1
                TZLog.d(TAG, "CallQualityFeedback, isChecked=$isChecked, size=${selectOptionsTextList.size}, currentValue=$currentValue")
                // Example for a free call with 7 rows: tapping the third row gives 3 < 7 and
                // toggles code 3, while tapping the last row gives 7 and only shows or hides the
                // text field.
                if (currentValue < selectOptionsTextList.size) {
                    if (isChecked) {
                        TZLog.d(TAG, "CallQualityFeedback, remove $currentValue")
                        selectOptionsList.remove(currentValue)
                    } else {
                        TZLog.d(TAG, "CallQualityFeedback, add $currentValue")
                        selectOptionsList.add(currentValue)
                    }
                } else {
                    // The last option ("other") toggles the free-text input
                    if (currentValue == selectOptionsTextList.size) {
                        binding.etUserReport.visibility = if (isChecked) View.GONE else View.VISIBLE
                        // Unticking "other" also clears the typed text, so submitReport sends no
                        // hidden reason.
                        if (isChecked) {
                            binding.etUserReport.setText("")
                        }
                    }
                }
                itemBinding.radioButton.isChecked = !isChecked
            }
            binding.llSelectOptions.addView(itemView)
        }

        binding.clSendLogContainer.setOnClickListener {
            binding.rdSendLog.isChecked = !binding.rdSendLog.isChecked
        }
        binding.btnSubmit.setOnClickListener {
            submitReport()
        }
        // The dialog cannot be cancelled, so this is the way out without submitting; it still
        // reports the connection info, carrying whatever feedback fields it already holds, before
        // dismissing.
        binding.ivClose.setOnClickListener {
            if (connectedInfo != null) {
                reportPSTNCallQualityFeedback(connectedInfo, currentPSTNCall)
                TZLog.i(TAG, "CallQualityFeedback, close reportPSTNCallQualityFeedback")
            } else if (freeCallConnectedInfo != null){
                reportFreeCallQualityFeedback(freeCallConnectedInfo)
                TZLog.i(TAG, "CallQualityFeedback, close reportFreeCallQualityFeedback")
            }
            dismiss()
        }
    }

    private fun isCurrentFreeCall(): Boolean {
        // True only when no PSTN info is set and free-call info is.
        return connectedInfo == null && freeCallConnectedInfo != null
    }

    private fun submitReport() {
        // Sorting keeps the code string stable: ticking 3 and then 1 gives selectOptions "1,3" and
        // puts the labels of reasons 1 and 3 on separate lines.
        val selectOptionsList = selectOptionsList.sorted()
        val selectOptions = selectOptionsList.joinToString(",")
        val selectOptionsStr = selectOptionsList.toIntArray().joinToString("\n") {
            // Codes are 1-based, hence it - 1.
            selectOptionsTextList[it - 1]
        }
        val otherReason = binding.etUserReport.text.toString().trim()
        val reasons = arrayOf(selectOptionsStr, otherReason).filter { it.isNotEmpty() }
        // Empty parts are dropped so they add no blank block; when both parts are present, the
        // result is a blank line, the labels, a blank line, the typed text and a closing newline.
        val description = if (reasons.isNotEmpty()) reasons.joinToString(postfix = "\n",prefix = "\n\n", separator = "\n\n") else ""
        val isSendLog = binding.rdSendLog.isChecked
        TZLog.i(TAG, "CallQualityFeedback, selectOptions=$selectOptions, selectOptionsStr=${selectOptionsStr}, otherReason=${otherReason}, isSendLog=$isSendLog, isFreeCall=${isCurrentFreeCall()}")
        val receiver = arrayOf(Resources.support_email)

        // PSTN info wins when both kinds are set, matching the close handler.
        if (connectedInfo != null) {
            val subject = context.getString(R.string.report_pstn_call_quality_subject, connectedInfo!!.callPhoneNumber)
            // The feedback fields are filled in before both the report call and the email call,
            // and both of them receive this object.
            connectedInfo!!.apply {
                feedbackCallType = 1 // 1 for pstn call, 2 for free call
                feedbackSelectReason = selectOptions
                feedbackOtherReason = otherReason
            }
            reportPSTNCallQualityFeedback(connectedInfo, currentPSTNCall)
            TZLog.i(TAG, "CallQualityFeedback, reportPSTNCallQualityFeedback")
            ToolsForEmail.sendEmailForReportCallQuality(context, receiver, subject, description, isSendLog, connectedInfo)
        } else if (freeCallConnectedInfo != null) {
            var subject = context.getString(R.string.report_free_call_quality_subject, freeCallConnectedInfo!!.myElraniaId)
            // Inbound free calls get an "(Inbound)" suffix on the subject.
            if ("inbound" == freeCallConnectedInfo!!.callType) {
                subject += "(Inbound)"
            }
            freeCallConnectedInfo!!.apply {
                feedbackCallType = 2 // 1 for pstn call, 2 for free call
                feedbackSelectReason = selectOptions
                feedbackOtherReason = otherReason
            }
            reportFreeCallQualityFeedback(freeCallConnectedInfo)
            TZLog.i(TAG, "CallQualityFeedback, reportFreeCallQualityFeedback")
            ToolsForEmail.sendEmailForFreeCallReportCallQuality(context, receiver, subject, description, isSendLog, freeCallConnectedInfo)
        } else {
            val subject = context.getString(R.string.report_call_quality_send_email_subject) +
                    " " + DtAppInfo.getInstance().elraniaID
            ToolsForEmail.sendEmailForReportCallQuality(context, receiver, subject, description, isSendLog, null)
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView uses binding, so inflation must come first.
        binding = ReportCallQualityDialogNewBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        // Neither the back key nor a tap outside closes the dialog, so it closes only through
        // submit or the close icon.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
    }

    /**
     * The setters must be called before the dialog is first created, because initView reads these
     * fields only once.
     */
    fun setConnectedInfo(connectedInfo: PSTNCallConnectedInfo?) {
        this.connectedInfo = connectedInfo
    }

    fun setCurrentPSTNCall(currentPSTNCall: PSTNCall?) {
        this.currentPSTNCall = currentPSTNCall
    }

    fun setFreeCallConnectedInfo(freeCallConnectedInfo: DTCallConnectedInfo?) {
        this.freeCallConnectedInfo = freeCallConnectedInfo
    }
}
