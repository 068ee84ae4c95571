/*
 * An extension on PayPhoneNumberPresenter that locks the current phone number on the server inside
 * the presenter's scope and then branches the way startPay does. Error code 9001 opens identity
 * verification. A true data flag opens the large-credit purchase page with the model's JSON action
 * and the product amount for argument 3. Any other result, including null, shows the unavailable
 * dialog.
 */
package me.elrania.app.im.phonenumber.buy.presenter

import kotlinx.coroutines.launch

import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager
import me.elrania.app.im.verify.IdentityVerify

internal fun PayPhoneNumberPresenter.lockPhoneNumberForPurchaseLargeCredit() {
    launch {
        view.showWaitProgress()
        val result = model.lockCurrentPhoneNumberInServer()
        view.dismissWaitProgress()
        if (result?.errCode == 9001) {
            IdentityVerify(view.getPhoneNumberInfo().phoneNumber).showIdentityVerifyGuideDialog()
        } else if (result?.data == true) {
            val jsonAction = model.getPurchaseLargeCreditForFreeNumberJsonAction()
            val productId = PurchaseAdjustManager.getInstance()
                .getPurchaseProductAmountByPackageType(3)
            view.gotoPurchaseLargeCreditForFreeNumber(jsonAction, productId)
        } else {
            view.showUnavailablePhoneNumberDialog()
        }
    }
}
