/*
 * Shows a non-cancellable dialog, 80% of the screen wide, with either two buttons or one. The
 * choice depends on whether contact permission is granted and whether the current country
 * restricts SMS. Each button closes the dialog before handing the Activity to a
 * NewUserGuideManager navigation call. A show event is logged when the dialog is built.
 */
package me.elrania.app.im.newuserguide

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogNewUserGuideLinkPhoneSuccessBinding
import me.elrania.app.im.util.extension.setWidthPercent

/**
 * 关联号码成功弹窗
 */
class NewUserGuideLinkNumberSuccessDialog constructor(private val activity: Activity) :
    Dialog(activity, R.style.TranslucentFloatDialog) {
    private var _binding: DialogNewUserGuideLinkPhoneSuccessBinding? = null
    /**
     * Throws if it is read before onCreate sets _binding. Nothing in this class clears it
     * afterwards.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG = "NewUserGuideLinkNumberSuccessDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding =
            DialogNewUserGuideLinkPhoneSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setWidthPercent(0.8f)
        initUi()
        NewUserGuideTracker.trackLinkNumberSuccessDialogShow()
    }

    private fun initUi() {
        // Both conditions must hold. If either one fails, only the single call button is shown.
        val canExtraAction = NewUserGuideManager.isContactPermissionGranted(context)
                && !NewUserGuideManager.isCurrentCountrySmsRestricted()
        if (canExtraAction) {
            with(binding.tvButtonLeft) {
                setText(R.string.firsttext_guide_button)
                setOnClickListener {
                    // The dialog is closed before navigation, so it does not stay open over the
                    // next screen.
                    dismiss()
                    NewUserGuideManager.gotoSendText(activity)
                }
            }

            with(binding.tvButtonRight) {
                setText(R.string.firstcall_guide_button)
                setOnClickListener {
                    dismiss()
                    NewUserGuideManager.gotoDialPadPage(activity)
                }
            }
        } else {
            // The left button is removed with GONE, so it takes no space and the right button
            // stands alone.
            binding.tvButtonLeft.visibility = View.GONE
            with(binding.tvButtonRight) {
                setText(R.string.firstcall_guide_button)
                // In the one-button layout, the remaining button gets a different background
                // drawable from the one it has in the two-button layout.
                setBackgroundResource(R.drawable.shape_retangle_blue_bottom_radius_7)
                setOnClickListener {
                    dismiss()
                    NewUserGuideManager.gotoDialPadPage(activity)
                }
            }
        }
    }
}
