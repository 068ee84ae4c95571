/*
 * Shows a modal alert with a title, a body text and a vertical stack of tappable text buttons,
 * each with its own text color and optional click handler. Builder collects the title, content,
 * button entries and cancel flags, and build() copies them into a new dialog before it is shown.
 * When the dialog is created, onCreate inflates the layout and turns each button entry into a
 * 50dp-high TextView, with divider lines between them. title, content and items must be assigned
 * before onCreate runs, which build() does.
 */
package me.elrania.app.im.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import utils.DensityUtils
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogPasswordLoginAlertBinding

class PasswordLoginAlertDialog(private val activity: Activity) :
    SuperDialog(activity, R.style.TranslucentFloatDialog) {
    private var _binding: DialogPasswordLoginAlertBinding? = null
    /**
     * Throws if read before onCreate has assigned _binding.
     */
    private val binding: DialogPasswordLoginAlertBinding get() = _binding!!
    private lateinit var title: String
    private lateinit var content: String
    /**
     * Each Triple holds the button text, a color resource id and an optional click listener.
     */
    private lateinit var items: List<Triple<String, Int, View.OnClickListener?>>

    class Builder(private val activity: Activity) {
        private var title: String = ""
        private var content: String = ""
        // Buttons appear top to bottom in the order addButton was called.
        private val items: MutableList<Triple<String, Int, View.OnClickListener?>> = mutableListOf()
        private var cancelable: Boolean = true
        private var canceledOnTouchOutside: Boolean = true

        fun addButton(text: String, @ColorRes textColorId: Int, clickListener: View.OnClickListener?) =
            this.also { items.add(Triple(text, textColorId, clickListener)) }

        fun addButton(text: String, clickListener: View.OnClickListener?) =
            this.also { items.add(Triple(text, R.color.blue_008EF0, clickListener)) }

        fun addButton(text: String) =
            this.also { items.add(Triple(text, R.color.blue_008EF0, null)) }

        // Returns Unit, so unlike addButton, setTitle and setContent it cannot be chained.
        fun setCancelable(cancelable: Boolean) {
            this.cancelable = cancelable
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
            this.canceledOnTouchOutside = canceledOnTouchOutside
        }

        fun setContent(content: String) = this.apply {
            this.content = content
        }

        fun setTitle(title: String) = this.apply {
            this.title = title
        }

        fun build(): PasswordLoginAlertDialog {
            return PasswordLoginAlertDialog(activity).apply {
                this.title = this@Builder.title
                this.content = this@Builder.content
                // Assigns the builder's own list rather than a copy, so the dialog sees the same
                // entries.
                this.items = this@Builder.items
                setCancelable(this@Builder.cancelable)
                setCanceledOnTouchOutside(this@Builder.canceledOnTouchOutside)
            }
        }

        fun show() {
            build().show()
        }
    }

    private fun createItemViews(items: List<Triple<String, Int, View.OnClickListener?>>) =
        items.map {
            TextView(activity).apply {
                text = it.first
                setTextColor(ContextCompat.getColor(activity, it.second))
                textSize = 18F
                gravity = Gravity.CENTER
                // The item's listener, if any, runs before the dialog closes; a null listener only
                // dismisses.
                setOnClickListener { v ->
                    it.third?.onClick(v)
                    dismiss()
                }
            }
        }

    private fun createLayoutParam() =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogPasswordLoginAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.tvContent.text = content
        val itemViews = createItemViews(items)
        itemViews.forEachIndexed { index, itemView ->
            val params = createLayoutParam()
            // Replaces WRAP_CONTENT with a fixed 50dp height, converted to pixels for this device.
            params.height = DensityUtils.dpToPx(activity, 50F)
            binding.container.addView(itemView, params)
            // Divider line between buttons, not after the last one
            if (index != itemViews.size - 1) {
                // Passing the container as root attaches the inflated divider directly to it.
                LayoutInflater.from(activity)
                    .inflate(R.layout.include_line_color_eeeeee, binding.container)
            }
        }
    }

    /**
     * Builds and shows a separate dialog from a fresh Builder; this instance itself is not shown.
     */
    fun show(build: Builder.() -> Unit) {
        val builder = Builder(activity)
        build(builder)
        builder.show()
    }
}
