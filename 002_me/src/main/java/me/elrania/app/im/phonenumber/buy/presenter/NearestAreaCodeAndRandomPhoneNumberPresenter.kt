/*
 * Drives the entry screen for buying a phone number. start() decides whether the view is shown at
 * all and which options stay visible. The two launch-based actions ask the model for data on the
 * main thread, then either open the next screen or show a sold-out toast. Callers set the public
 * vars before triggering an action, because their current values are copied into the screen that
 * opens. destroy() cancels the shared MainScope and ends any pending work.
 */
package me.elrania.app.im.phonenumber.buy.presenter

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity
import me.elrania.app.im.phonenumber.buy.model.NearestAreaCodeAndRandomPhoneNumberModel
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberOptimizeConfigHelper
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.buy.view.NearestAreaCodeAndRandomPhoneNumberView
import me.elrania.app.im.phonenumber.vanity.SearchVanityPhoneNumberActivity
import me.syvovik.app.im.log.TZLog

class NearestAreaCodeAndRandomPhoneNumberPresenter(private val nearestAreaCodeAndRandomPhoneNumberView : NearestAreaCodeAndRandomPhoneNumberView) : CoroutineScope by MainScope() {
    private val tag = "OptimizePhoneNumber.NearestAreaCodeAndRandomPhoneNumberPresenter"

    /**
     * Built once from the view's ISO code while the presenter is constructed, so the view must
     * already answer getIsoCC() at that point.
     */
    private val model = NearestAreaCodeAndRandomPhoneNumberModel(nearestAreaCodeAndRandomPhoneNumberView.getIsoCC())

    var mIsFromRegisterCompleteToApplyPhone: Boolean = false
    /**
     * Defaults to 0 and is forwarded to both the choose screen and the pay screen's "SPECIAL_TYPE"
     * extra.
     */
    var specialType = 0
    /**
     * Only passed on to the choose screen, together with subscribeChangeNumber.
     */
    var originNumber:String? = null
    var subscribeChangeNumber:Boolean = false

    fun destroy() {
        // Once the scope is cancelled, later launch calls start already cancelled, so actions
        // invoked after destroy() do nothing.
        cancel()
    }

    fun findNearestAreaCodeAndJumpToChoosePhoneNumberActivity() {
        launch {
            nearestAreaCodeAndRandomPhoneNumberView.showWaitingDialog()

            val isoCountryCode = model.getIsoCountryCode()
            val nearestAreaCode = model.findNearestAreaCode()
            // A null area code means none was found, so the user gets the sold-out tip instead of
            // navigation.
            if (nearestAreaCode != null) {
                nearestAreaCodeAndRandomPhoneNumberView.startPhoneNumberChooseActivity(isoCountryCode, nearestAreaCode, specialType, originNumber, subscribeChangeNumber)
            } else {
                nearestAreaCodeAndRandomPhoneNumberView.showToast(asIdToString(R.string.number_soldout_tip))
            }

            // Runs after either branch, so the dialog closes whether or not navigation happened.
            nearestAreaCodeAndRandomPhoneNumberView.dismissWaitingDialog()
        }
    }

    fun startVanityTollFreeActivity() {
        // The view's context has to be an Activity here, or the cast throws ClassCastException.
        SearchVanityPhoneNumberActivity.start(nearestAreaCodeAndRandomPhoneNumberView.context as Activity)
    }

    fun obtainRandomPhoneNumberAndJumpToPayActivity() {
        launch {
            nearestAreaCodeAndRandomPhoneNumberView.showWaitingDialog()

            val phoneNumberInfo = model.obtainRandomPhoneNumber()
            // There are three outcomes: a null result shows the sold-out tip, an empty number
            // shows a different tip, and anything else opens the pay screen.
            if (phoneNumberInfo == null) {
                nearestAreaCodeAndRandomPhoneNumberView.showToast(asIdToString(R.string.number_soldout_tip))
                nearestAreaCodeAndRandomPhoneNumberView.dismissWaitingDialog()
            } else {
                if (phoneNumberInfo.phoneNumber.isEmpty()) {
                    nearestAreaCodeAndRandomPhoneNumberView.showToast(asIdToString(R.string.privatenumber_advertisingvolume_order_countrychoosevoidtips))
                    nearestAreaCodeAndRandomPhoneNumberView.dismissWaitingDialog()
                } else {
                    val intentToPayActivity = Intent(nearestAreaCodeAndRandomPhoneNumberView.context, PayPhoneNumberActivity::class.java)
                    // The pay screen reads these literal keys. Category is fixed at 0, and the
                    // last extra marks the number as randomly obtained.
                    intentToPayActivity.putExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO", phoneNumberInfo)
                    intentToPayActivity.putExtra("INTENT_KEY_CATEGORY", 0)
                    intentToPayActivity.putExtra("SPECIAL_TYPE", specialType)
                    intentToPayActivity.putExtra("INTENT_KEY_RandomPhoneNumber", true)

                    nearestAreaCodeAndRandomPhoneNumberView.context.startActivity(intentToPayActivity)
                    nearestAreaCodeAndRandomPhoneNumberView.dismissWaitingDialog()
                }
            }
        }
    }

    fun hideRandomNumberButton() {
        nearestAreaCodeAndRandomPhoneNumberView.hideRandomNumberButton()
    }

    fun hideVanityTollFreeItem() {
        nearestAreaCodeAndRandomPhoneNumberView.hideVanityTollFreeItem()
    }

    fun  isNotInUSSearchCase(): Boolean {
        // For example, "US" and "us" both give false, while "CA" gives true.
        return !model.getIsoCountryCode().equals("US", ignoreCase = true)
    }

    fun start() {
        // The new flow runs if the config enables it or existMainElrania() is false; otherwise
        // the whole view is hidden.
        if (PhoneNumberOptimizeConfigHelper.enableNewMethodWhenBuyPhoneNumber()
                || !nearestAreaCodeAndRandomPhoneNumberView.existMainElrania()) {
            TZLog.i(tag, "Now enable New Method When Buy PhoneNumber")

            val isUSUserWithFreeNumberAccess: Boolean = model.isUSUserWithFreeNumberAccess()
            TZLog.i(tag, "Current User is ${if (!isUSUserWithFreeNumberAccess) "Not " else ""}Us User With Free Number Access ")

            nearestAreaCodeAndRandomPhoneNumberView.initView(this)

            // 是不是搜索美国号码的案例
            val isInUSSearchNumberCase = model.inUSSearchNumberCase()
            TZLog.i(tag, "Is ${if (!isInUSSearchNumberCase) "Not " else ""}in US NumberCase Search NumberCase ")

            // 获取是否有未绑定的Phone Number
            val hasUnbindPhoneNumber = model.hasUnbindPhoneNumber()
            TZLog.i(tag, "ShareCallPlan, hasUnbindPhoneNumber=$hasUnbindPhoneNumber")

            // For example, a US search by a user with free-number access hides both items. An
            // unbound number alone also hides them. A US search without free access and with no
            // unbound number leaves both visible.
            if ((isInUSSearchNumberCase && isUSUserWithFreeNumberAccess) || hasUnbindPhoneNumber) {
                hideRandomNumberButton()
                hideVanityTollFreeItem()
            }
        } else {
            TZLog.i(tag, "Now not enable New Method When Buy PhoneNumber")

            // When the new flow is off, the view is hidden and none of the model checks above run.
            nearestAreaCodeAndRandomPhoneNumberView.hidden()
        }
    }
}
