/*
 * Shows the first step of the new-user guide as a full-screen dialog that cannot be cancelled. Its
 * gift title highlights the second line of the welcome string, and its open-gift button closes it
 * and opens NewUserGuideGetFreeCreditsDialog. Creating the dialog records a show event and marks
 * the guide as entered.
 */
package me.elrania.app.im.newuserguide

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogNewUserWelcomeBinding
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.extension.setFullScreen

/**
 * The activity is kept so the next guide dialog can be built on it.
 */
class NewUserWelcomeDialog(private val activity: Activity) : Dialog(activity, R.style.TranslucentFloatDialog) {

    private lateinit var binding: DialogNewUserWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewUserWelcomeBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // With cancel and outside-touch both off, the open-gift click is the only way this code
        // closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setFullScreen()
        val text = context.getString(R.string.welcome_guide)
        // If the string has no newline, the split gives one element and the title is not set here.
        // With three or more lines, only the second line is highlighted.
        val splitArray = text.split("\n")
        if (splitArray.size > 1) {
            StrUtils.setSpanText(
                binding.tvGiftTitle, text, splitArray[1], R.color.user_guide_text_yellow_color, false, null
            )
        }
        binding.rlOpenGift.setOnClickListener {
            // Dismissing before showing the next dialog keeps the two from stacking on screen.
            this.dismiss()
            NewUserGuideGetFreeCreditsDialog(activity).show()
        }
        // Both calls run in onCreate, so they fire when the dialog is first shown, whether or not
        // the gift button is ever pressed.
        NewUserGuideTracker.trackWelcomeDialogShow()
        NewUserGuideManager.setUserGuideEntered()
    }
}
