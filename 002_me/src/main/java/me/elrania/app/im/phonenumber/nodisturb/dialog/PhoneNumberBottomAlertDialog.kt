/*
 * Shows a bottom sheet of tappable text buttons with an optional title, set up through the nested
 * Builder. Builder.build hands its title and button entries to a new dialog. onCreate then runs
 * initView, which turns every entry except the last into a row in llItems and puts the last entry
 * on btnBottom. Each tap runs that entry's listener, if one was given, and then dismisses the
 * dialog. onStart sets the sheet's peek height to the full measured height of its content.
 */
package me.elrania.app.im.phonenumber.nodisturb.dialog

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import utils.DensityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogPhoneNumberBottomAlertBinding
import me.elrania.app.im.util.TextViewAndroid15Compat

class PhoneNumberBottomAlertDialog(private val activity: Activity) : BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme) {

    /**
     * Only Builder.build sets this and items. initView reads both, so a dialog created any other
     * way fails in onCreate with an uninitialized-property error.
     */
    private lateinit var title: String
    /**
     * Each entry holds the button text, a color resource id resolved through
     * ContextCompat.getColor, and an optional click listener.
     */
    private lateinit var items: List<Triple<String, Int, View.OnClickListener?>>

    private lateinit var binding: DialogPhoneNumberBottomAlertBinding

    init {
        // The view is inflated during construction, so the binding already exists when onCreate
        // and onStart use it.
        binding = DialogPhoneNumberBottomAlertBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }

    /**
     * Builds one centered 18sp row for each entry. The caller sets the row height when it adds the
     * row.
     */
    private fun createItemViews(items: List<Triple<String, Int, View.OnClickListener?>>): List<TextView> {
        return items.map { info ->
            TextView(activity).apply {
                text = info.first
                setTextColor(
                    ContextCompat.getColor(activity, info.second)
                )
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                gravity = Gravity.CENTER
                // The listener runs first, and the dialog is dismissed even when no listener was
                // given.
                setOnClickListener { info.third?.onClick(it);dismiss() }
                TextViewAndroid15Compat.applyCompatibility(this)
            }
        }
    }

    private fun createLayoutParam(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    class Builder(private val activity: Activity) {
        private var title: String = ""
        /**
         * The dialog gets this same list object, so buttons added after build but before the
         * dialog is created still appear.
         */
        private val items = mutableListOf<Triple<String, Int, View.OnClickListener?>>()
        private var cancelable = true
        private var canceledOnTouchOutside = true

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun addButton(
            text: String,
            textColorId: Int,
            clickListener: View.OnClickListener?
        ): Builder {
            items.add(Triple(text, textColorId, clickListener))
            return this
        }

        /**
         * Falls back to the blue color resource as the default text color.
         */
        fun addButton(text: String, clickListener: View.OnClickListener?): Builder {
            addButton(text, R.color.blue_008EF0, clickListener)
            return this
        }

        fun addButton(text: String): Builder {
            addButton(text, R.color.blue_008EF0, null)
            return this
        }

        fun show() {
            build().show()
        }

        fun build(): PhoneNumberBottomAlertDialog {
            return PhoneNumberBottomAlertDialog(activity).also {
                it.title = title
                it.items = items
                it.setCancelable(cancelable)
                it.setCanceledOnTouchOutside(canceledOnTouchOutside)
            }
        }

    }

    fun initView() {
        // An empty title hides the whole title row.
        if (title.isEmpty()) {
            binding.llTitle.isVisible = false
        } else {
            binding.llTitle.isVisible = true
            binding.tvTitle.text = title
        }
        // With zero or one entry, the dialog dismisses itself right away and builds no views.
        if (items.size < 2) {
            dismiss()
            return
        }
        // The last item is shown as the separate bottom button
        val last = items.last()
        binding.btnBottom.apply {
            text = last.first
            setTextColor(ContextCompat.getColor(activity, last.second))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setOnClickListener {
                last.third?.onClick(it)
                dismiss()
            }
            TextViewAndroid15Compat.applyCompatibility(this)
        }
        // For example, entries A, B and C give rows for A and B, while C goes on btnBottom.
        val list = createItemViews(items.subList(0, items.size - 1))
        list.forEachIndexed { index, tv ->
            binding.llItems.addView(tv, createLayoutParam().apply {
                height = DensityUtils.dp2px(activity, 52f)
            })
            // Separator lines go only between rows, so two rows get one line and a single row gets
            // none.
            if (index != list.size - 1) {
                LayoutInflater.from(activity)
                    .inflate(R.layout.include_light_line, binding.llItems)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        try {
            (binding.clContainer.parent as View).apply {
                val bottomSheetBehavior = BottomSheetBehavior.from(this)
                this.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                bottomSheetBehavior.peekHeight = measuredHeight
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds and shows a new, separate dialog from a fresh Builder. This instance contributes only
     * its activity.
     */
    fun show(build: Builder.() -> Unit) {
        Builder(activity).also(build).show()
    }
}
