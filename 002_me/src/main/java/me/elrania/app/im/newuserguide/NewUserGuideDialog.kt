/*
 * Shows a first-run guide dialog, at 80% width, that the user cannot cancel. It states the
 * registration credit gift, then picks one of three layouts: a free-number offer, a text-or-call
 * guide for users with a registered number, or a get-or-link-number prompt. Each layout wires its
 * buttons to navigation in NewUserGuideManager and logs a show event through NewUserGuideTracker.
 * Whichever way the dialog closes, the dismiss listener marks the guide finished.
 */
package me.elrania.app.im.newuserguide

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogNewUserGuideBinding
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.util.SharedPreferencesUtil
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.TelephonyUtil
import me.elrania.app.im.util.extension.setWidthPercent

class NewUserGuideDialog(private val activity: Activity) : Dialog(activity, R.style.TranslucentFloatDialog) {
    /**
     * Set in initUi when a positive per-minute rate was available, then passed to every tracking
     * event as whether the calling rate was fetched.
     */
    private var isCallingRateGetSuccess = false
    private lateinit var binding: DialogNewUserGuideBinding

    companion object {
        const val TAG = "NewUserGuideDialog"
        const val REQUEST_CODE_LINK_PHONE_NUMBER = 0x1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewUserGuideBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Back and outside taps do nothing, so the dialog closes only through the button handlers,
        // which all call dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setWidthPercent(0.8f)
        initUi()
        // Every close path ends here, so the guide is marked finished no matter which button was
        // pressed.
        setOnDismissListener {
            NewUserGuideManager.setNewUserGuideFinished()
        }
    }

    private fun initUi() {
        val creditGift = NewUserGuideManager.freeCreditsForRegister
        // The gift is shown with two decimals; for example, 1.5 becomes "1.50". The same string is
        // highlighted later, so it must match the text inside the title.
        val format = String.format("%.2f", creditGift)
        var title = ""

        val consumedCreditsPerCallMinute = NewUserGuideManager.consumedCreditsPerCallMinute
        // Only a known positive rate lets the title include a minute count. Otherwise the same
        // resource is formatted with an empty minute slot, and only the text before the first
        // newline is kept.
        if (consumedCreditsPerCallMinute != null && consumedCreditsPerCallMinute > 0) {
            title = context.getString(
                R.string.creditgift_amount, format,
                NewUserGuideManager.getCallMinutedByCredits(creditGift).toString()
            )
            isCallingRateGetSuccess = true
        } else {
            val context = context.getString(R.string.creditgift_amount, format, "")
            val contextArray = context.split("\n")
            if (contextArray.isNotEmpty()) {
                title = contextArray[0]
            }
            isCallingRateGetSuccess = false
        }

        // Colours the formatted gift amount orange wherever it appears inside the title.
        StrUtils.setSpanText(binding.tvCreditTitle, title, format, R.color.user_guide_text_orange_color, false, null)

        // The free-number chance is checked before the registered-number case, so a user with both
        // sees only the free-number offer. The third branch logs its own event inside
        // setGetOrLinkPhoneNumberUi.
        if (SharedPreferencesUtil.getQueryFreeChance() == 1) {
            //可获取一个免费号码
            setFreeNumberChanceUi()
            NewUserGuideTracker.trackFreeChanceDialogShow(
                NewUserGuideManager.isoCountryCodeFromServer,
                isCallingRateGetSuccess
            )

        } else if (isPhoneNumberRegistered()) {
            //已注册电话号码
            setTextOrCallGuideUi()
            NewUserGuideTracker.trackGuideTextOrCallDialogShow(
                NewUserGuideManager.isoCountryCodeFromServer,
                isCallingRateGetSuccess
            )

        } else {
            // 未注册电话号码，无资格获取免费号码
            setGetOrLinkPhoneNumberUi()
        }

    }

    /** 获取免费号码指导弹框ui更新*/
    private fun setFreeNumberChanceUi() {
        // Only the right button remains, and it takes the bottom-rounded background.
        binding.tvButtonLeft.visibility = View.GONE
        StrUtils.setSpanText(
            binding.tvCreditGuideDesc2, context.getString(R.string.getfreenumber_guide),
            context.getString(R.string.getfreenumber_guide_bold), R.color.user_guide_text_orange_color, false, null
        )
        binding.tvButtonRight.apply {
            setBackgroundResource(R.drawable.shape_retangle_blue_bottom_radius_7)
            setText(R.string.getfreenumber_guide_button)
            setOnClickListener {
                goGetFreeNumber()
                // goGetFreeNumber has already dismissed the dialog by the time this flag is set.
                NewUserGuideManager.isShowGuideViewWhenGetFreePhoneNumberSuccess = true
            }
        }
    }

    /**
     * Opens the area-code search with extras that mark a free-number request from this guide. It
     * then records the click in DtAppInfo and two preference flags before dismissing.
     */
    private fun goGetFreeNumber() {
        val intent = Intent(activity, PrivatePhoneAreaCodeSearchActivity::class.java)
        intent.putExtra("applyPhoneType", 1)
        intent.putExtra("from_register_activity", true)
        intent.putExtra("from_get_free_chance_dialog", true)
        activity.startActivity(intent)

        DtAppInfo.getInstance().setDeviceActivateDialogClick(true)
        SharedPreferencesUtil.saveShowedGetFreePhoneDialogForUs(true)
        SharedPreferencesUtil.saveAmericanUserHasClickedGetAElraniaPhoneNumber(true)
        dismiss()
    }

    private fun isPhoneNumberRegistered(): Boolean {
        // An activation type of 1 is what counts as having a registered phone number.
        return DtAppInfo.getInstance().activateType == 1
    }

    /*** 获取或关联号码指导弹框ui更新*/
    private fun setGetOrLinkPhoneNumberUi() {
        binding.tvCreditGuideDesc2.setText(R.string.firstcalltext_guide)
        // 本机有电话卡
        if (TelephonyUtil.hasSimCard()) {
            setLeftButton(R.string.linknumber_guide_button) {
                NewUserGuideManager.gotoLinkNumber(activity)
                dismiss()

            }
            if (NewUserGuideManager.isCurrentCountryHasOnSellingNumbers(context)) {
                setRightButton(R.string.getnewnumber_guide_button) {
                    NewUserGuideManager.goBuyNewNumber(activity)
                    dismiss()
                }
                NewUserGuideTracker.trackBuyOrLinkNumberDialogShow(
                    "linkAndBuy",
                    NewUserGuideManager.isoCountryCodeFromServer,
                    isCallingRateGetSuccess
                )
            } else {
                setRightButton(R.string.guide_maybelater) {
                    dismiss()
                }
                NewUserGuideTracker.trackBuyOrLinkNumberDialogShow(
                    "link",
                    NewUserGuideManager.isoCountryCodeFromServer,
                    isCallingRateGetSuccess
                )

            }
        } else {
            setRightButton(R.string.guide_maybelater) {
                dismiss()
            }
            if (NewUserGuideManager.isCurrentCountryHasOnSellingNumbers(context)) {
                setLeftButton(R.string.getnewnumber_guide_button) {
                    NewUserGuideManager.goBuyNewNumber(activity)
                    dismiss()
                }
                NewUserGuideTracker.trackBuyOrLinkNumberDialogShow(
                    "buy",
                    NewUserGuideManager.isoCountryCodeFromServer,
                    isCallingRateGetSuccess
                )

            } else {
                setLeftButton(R.string.linknumber_guide_button) {
                    NewUserGuideManager.gotoLinkNumber(activity)
                    dismiss()
                }
                NewUserGuideTracker.trackBuyOrLinkNumberDialogShow(
                    "link",
                    NewUserGuideManager.isoCountryCodeFromServer,
                    isCallingRateGetSuccess
                )
            }
        }
    }

    /**
     * Only the text and click listener are replaced, so the button keeps the visibility and
     * background set by the layout.
     */
    private fun setLeftButton(@StringRes resId : Int, listener : View.OnClickListener) {
        binding.tvButtonLeft.apply {
            setText(resId)
            setOnClickListener(listener)
        }
    }

    private fun setRightButton(@StringRes resId : Int, listener : View.OnClickListener) {
        binding.tvButtonRight.apply {
            setText(resId)
            setOnClickListener(listener)
        }
    }

    /*** 发消息或拨号指导弹框ui更新*/
    private fun setTextOrCallGuideUi() {
        binding.tvCreditGuideDesc2.setText(R.string.firstcalltext_guide)
        // Both text and call buttons appear only when contact permission is granted and SMS is not
        // restricted for the current country. Otherwise, a single call button is shown.
        if (NewUserGuideManager.isContactPermissionGranted(context) &&
            !NewUserGuideManager.isCurrentCountrySmsRestricted()
        ) {
            setLeftButton(R.string.firsttext_guide_button) {
                // Here the dialog is dismissed before navigating, so the guide is marked finished
                // before the next page opens.
                dismiss()
                NewUserGuideManager.gotoSendText(activity)
            }
            setRightButton(R.string.firstcall_guide_button) {
                dismiss()
                NewUserGuideManager.gotoDialPadPage(activity)
            }
        } else {
            // The left button is hidden and the right one gets the bottom-rounded background, as
            // in the free-number layout.
            binding.tvButtonLeft.visibility = View.GONE

            binding.tvButtonRight.apply {
                setText(R.string.firstcall_guide_button)
                setBackgroundResource(R.drawable.shape_retangle_blue_bottom_radius_7)
                setOnClickListener {
                    dismiss()
                    NewUserGuideManager.gotoDialPadPage(activity)
                }
            }
        }
    }
}
