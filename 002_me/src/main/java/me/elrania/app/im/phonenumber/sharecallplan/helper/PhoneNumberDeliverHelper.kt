/*
 * Checks, after a successful payment, whether the bought phone number has been delivered to the
 * user, and sends the caller to one of three listener outcomes. checkNumberDeliver shows a waiting
 * dialog, then fetches the user's private numbers in the given scope and looks for the number in
 * both returned lists. A match dismisses the waiting dialog and reports success. With no match,
 * unbound product info is requested: if an unbound number exists for isoCC, a dialog asks the user
 * to choose another number; otherwise, and on any failed request or null data, a dialog sends the
 * user to waiting or feedback.
 */
package me.elrania.app.im.phonenumber.sharecallplan.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.dialog.CustomAlertDialog
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberWithNewPayInfoData
import me.elrania.app.im.phonenumber.sharecallplan.util.ShareCallPlanTracker
import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestParams

class PhoneNumberDeliverHelper {
    /**
     * Outcomes of checkNumberDeliver; the two failure callbacks fire only when the user taps the
     * button of the matching dialog.
     */
    interface PostCheckDeliverListener {
        fun deliverSuccess()
        fun deliverFailedToChooseAnotherNumber()
        fun deliverFailedToWaitingOrFeedback()
    }

    val TAG = "ShareCallPlan.DeliverHelper"

    /**
     * 支付成功了
     *
     * 分发用户的号码了
     * 分发其他用户的号码了
     *       分发中
     *       分发超时了  (弹到反馈)
     */
    internal fun deliverFailedForChooseAnotherNumber(activity: DTActivity?, listener: PostCheckDeliverListener) {
        // A null activity returns here without a dialog, so the listener is not notified on this
        // path.
        if (activity == null) return
        activity.dismissWaitingDialog()
        // The failOfferService event is recorded only on this path, not on the feedback path.
        ShareCallPlanTracker.failOfferService()

        val dialog = CustomAlertDialog.showCustomAlertDialog(
            activity, activity.getString(R.string.payment_status_success),
            activity.getString(R.string.package_adjust_phone_bind),
            null,
            activity.getString(R.string.package_adjust_rechoose),
        ) { dialog, _ ->
            dialog.dismiss()
            listener.deliverFailedToChooseAnotherNumber()
        }
        // Back and outside taps are both disabled, so the dialog closes only through its button,
        // which is what calls the listener.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * 支付成功了
     *  分发用户的号码了
     *  分发超时了
     *  分发很久分发不出来
     * */
    internal fun deliverFailedForFeedback(activity: DTActivity?, listener: PostCheckDeliverListener) {
        // Same null rule as above: no dialog and no listener call.
        if (activity == null) return
        activity.dismissWaitingDialog()

        val dialog = CustomAlertDialog.showCustomAlertDialog(
            activity, activity.getString(R.string.payment_status_success),
            activity.getString(R.string.package_adjust_phone_deliver_timeout),
            null,
            activity.getString(R.string.i_know),
        ) { dialog, _ ->
            dialog.dismiss()
            listener.deliverFailedToWaitingOrFeedback()
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun checkNumberDeliver(
        activity: DTActivity?,
        productId: String,
        phoneNumber: String,
        isoCC: String,
        listener: PostCheckDeliverListener,
        scope: CoroutineScope
    ) {
        TZLog.i(TAG, "bindPhoneNumber, checkNumberDeliver phoneNumber=$phoneNumber, isoCC=$isoCC, productId=$productId")
        // The block logs a timeout, shows the feedback dialog and records offerTimeout; with a
        // null activity no waiting dialog is shown but the request below still runs.
        activity?.showWaitingDialog(R.string.wait) {
            TZLog.e(TAG, "bindPhoneNumber, checkNumberDeliver timeout...")
            deliverFailedForFeedback(activity, listener)
            ShareCallPlanTracker.offerTimeout()
        }

        scope.launch {
            val params = DtRequestParams().apply {
                add("clientVersion", DtUtil.getAppVersionName())
            }
            // The only parameter sent is clientVersion; a null result is handled as a failure
            // below.
            val data = DtHttpUtil.edgeRequestData<PhoneNumberWithNewPayInfoData>(
                "/pstn/share/getPrivateNumber",
                params
            )
            if (data != null) {
                // The number counts as delivered if it appears in either numberExList or
                // numberList, compared by exact string equality.
                val ex = data.numberExList.firstOrNull { it.phoneNumber == phoneNumber }
                val number = data.numberList.firstOrNull { it.phoneNumber == phoneNumber }
                // Only when the number is in neither list does the code ask for unbound products
                // to pick the failure dialog.
                if (ex == null && number == null) {
                    TZLog.i(TAG, "bindPhoneNumber, checkNumberDeliver number is not deliver")
                    PackagePurchaseForShareCallPlanManager.getUnbindProductInfo(
                        object : RequestDataListener {
                            override fun onRequestFailed() {
                                TZLog.e(TAG, "bindPhoneNumber, checkNumberDeliver getUnbindProductInfo failed")
                                deliverFailedForFeedback(activity, listener)
                            }

                            override fun onRequestSuccessful() {
                                // Checked only after the unbound product info request has
                                // succeeded.
                                if (PackagePurchaseForShareCallPlanManager.hasUnbindPhoneNumber(isoCC)) {
                                    TZLog.i(TAG, "bindPhoneNumber, checkNumberDeliver has unbindProductInfo")
                                    deliverFailedForChooseAnotherNumber(activity, listener)
                                } else {
                                    TZLog.i(TAG, "bindPhoneNumber, checkNumberDeliver no unbindProductInfo")
                                    deliverFailedForFeedback(activity, listener)
                                }
                            }
                        },
                    )
                } else {
                    TZLog.i(TAG, "bindPhoneNumber, checkNumberDeliver number deliver success")
                    // The success path dismisses the waiting dialog itself, since no result dialog
                    // is shown.
                    activity?.dismissWaitingDialog()
                    listener.deliverSuccess()
                }
            } else {
                TZLog.e(TAG, "bindPhoneNumber, checkNumberDeliver getPrivateNumber data is null")
                // Null data goes to the same feedback dialog as the timeout.
                deliverFailedForFeedback(activity, listener)
            }
        }
    }

}
