/*
 * The settings live in fields. show first runs the given block on this object, where it can call
 * setTitle, setContent and addButton and set the two flags, and then builds a fresh SuperDialog
 * from those fields. Buttons appear in the order they were added, each as a full-width TextView 48
 * dp tall. The list is never cleared, so calling show twice on one object shows the buttons of
 * both blocks.
 */
package me.elrania.app.im.phonenumberadbuy.pay

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogAdBuySkipAlertBinding
import me.elrania.app.im.dialog.SuperDialog
import utils.DensityUtils

/**
 * Alert shown when the ad user skips the pay page: a title, a text and a column of buttons, built
 * in show { }. Each button closes the dialog and then runs its action.
 */
class AdBuySkipAlertDialog(private val activity: Activity) {

    private var title: String = ""
    private var content: String = ""
    private val buttons = mutableListOf<Button>()

    /**
     * Both flags are handed to the dialog inside show, so set them in the show block or before it.
     */
    var cancelable = true
    var canceledOnTouchOutside = true

    private class Button(val text: String, val colorRes: Int, val textSizeSp: Float, val onClick: () -> Unit)

    fun setTitle(title: String) {
        this.title = title
    }

    fun setContent(content: String) {
        this.content = content
    }

    /**
     * colorRes is a color resource id, resolved against the activity when show runs; the text size
     * is in sp.
     */
    fun addButton(text: String, colorRes: Int = R.color.app_theme_base_blue, textSizeSp: Float = 16f, onClick: () -> Unit) {
        buttons.add(Button(text, colorRes, textSizeSp, onClick))
    }

    fun show(build: AdBuySkipAlertDialog.() -> Unit) {
        build()
        // A new dialog for each call; no field holds it, so each button closes it through the
        // value captured here.
        val dialog = SuperDialog(activity, R.style.TranslucentFloatDialog)
        val binding = DialogAdBuySkipAlertBinding.inflate(LayoutInflater.from(activity))
        binding.tvTitle.text = title
        binding.tvContent.text = content
        buttons.forEach { button ->
            val tv = TextView(activity).apply {
                text = button.text
                setTextColor(ContextCompat.getColor(activity, button.colorRes))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, button.textSizeSp)
                gravity = Gravity.CENTER
                setOnClickListener {
                    // The dialog is dismissed before the action runs.
                    dialog.dismiss()
                    button.onClick()
                }
            }
            // Each row is 48 dp, converted to pixels for this activity's density.
            binding.container.addView(tv, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 48f)))
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }
}
