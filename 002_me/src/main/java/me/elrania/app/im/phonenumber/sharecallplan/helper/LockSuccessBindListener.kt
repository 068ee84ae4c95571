/*
 * Handles the result of a bind request sent by
 * PackagePurchaseForShareCallPlanManager.bindPhoneNumber, which calls exactly one of the two
 * methods for each request. Both paths first dismiss the activity's waiting dialog and finish by
 * closing any open country list pages, so the user leaves the number-picking flow whether binding
 * worked or not.
 */
package me.elrania.app.im.phonenumber.sharecallplan.helper

import android.content.Intent

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.NumberPurchaseSuccessActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.dialog.CustomAlertDialog
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.util.BroadcastAction
import me.elrania.app.im.util.BroadcastUtil
import me.elrania.app.im.util.ToastUtil
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.log.TZLog

class LockSuccessBindListener(
    private val activity: DTActivity,
    private val item: PrivatePhoneInfoCanApply
) : PackagePurchaseForShareCallPlanManager.BindPhoneNumberListener {

    override fun onBindPhoneNumberFail(errorCode: Int) {
        activity.dismissWaitingDialog()
        // Only 11001 and 11002 get their own toasts; any other code, including the -1 the manager
        // sends for network failures and null responses, shows the subscription-expired dialog.
        if (errorCode == PackagePurchaseForShareCallPlanManager.ERROR_BIND_PHONE_TYPE_NOT_MATCH) {
            ToastUtil.showMessage(activity, R.string.package_adjust_bind_type_fail)
        } else if (errorCode == PackagePurchaseForShareCallPlanManager.ERROR_BIND_PHONE_GOOD_LEVEL_NOT_MATCH) {
            ToastUtil.showMessage(activity, R.string.package_adjust_bind_rate_fail)
        } else {
            TZLog.i(
                PackagePurchaseForShareCallPlanManager.TAG,
                "bindPhoneNumber, bindPhoneNumber sub expired"
            )
            CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.tip),
                activity.getString(R.string.bind_number_subscription_expired),
                null,
                activity.getString(R.string.i_know)
            ) { dialog, _ -> dialog.dismiss() }
        }
        PackagePurchaseForShareCallPlanManager.finishCountryListPage()
    }

    override fun onBindPhoneNumberSuccess() {
        activity.dismissWaitingDialog()
        // The comparison ignores case, so "us" matches too; the free US chance is marked used only
        // when the buy UI type is also 1.
        if ("US".equals(item.isoCountryCode, true)) {
            if (PrivatePhoneNumberManager.getInstance().getBuyUIType() == 1) {
                AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
            }
        }
        NumberPurchaseSuccessActivity.start(activity, item, null, item.phoneNumber)
        // The broadcast is sent after the success screen has been started.
        BroadcastUtil.sendBroadcastSafely(Intent(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY))
        PackagePurchaseForShareCallPlanManager.finishCountryListPage()
    }
}
