package me.elrania.app.im.phonenumber.sharecallplan.helper

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.log.TZLog

/**
 * Once the number is locked it is bound to the user's unbound share call plan; the bind result goes
 * to LockSuccessBindListener. A failed lock only dismisses the waiting dialog.
 */
class LockNumberCallback(
    private val item: PrivatePhoneInfoCanApply,
    private val activity: DTActivity
) : PrivatePhoneNumberManager.OnLockNumberListener {

    override fun onLockSuccess() {
        TZLog.i(PackagePurchaseForShareCallPlanManager.TAG, "bindPhoneNumber, lock success phoneNumber=${item.phoneNumber}")
        PackagePurchaseForShareCallPlanManager.bindPhoneNumber(item, LockSuccessBindListener(activity, item))
    }

    override fun onLockFail() {
        TZLog.i(PackagePurchaseForShareCallPlanManager.TAG, "bindPhoneNumber, lock fail phoneNumber=${item.phoneNumber}")
        activity.dismissWaitingDialog()
    }
}
