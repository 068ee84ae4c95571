/*
 * Builds a toolbar by inflating its layout into itself and applying styled XML attributes once, in
 * the two-argument constructor: the title's text and colour, the back icon, and the right menu's
 * text, colour and visibility. When the back area is hidden, the title takes a 16dp left margin
 * instead. The public setters change listeners, text and colour after construction.
 */
package me.elrania.app.im.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ToolbarLayoutBinding

class DTToolbar : ConstraintLayout {

    private lateinit var binding: ToolbarLayoutBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Inflating with this as parent attaches the layout to this view, and it must run before
        // any use of binding, which is lateinit.
        binding = ToolbarLayoutBinding.inflate(LayoutInflater.from(context), this)

        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.DTToolbar)
        val title = typeArray.getString(R.styleable.DTToolbar_title)
        // The default -0x1 is ARGB 0xFFFFFFFF, so an unset title colour gives opaque white.
        val titleColor = typeArray.getColor(R.styleable.DTToolbar_title_color, -0x1)
        val backIcon =
            typeArray.getResourceId(R.styleable.DTToolbar_back_icon, R.drawable.bg_navigation_back)
        val backIconState = typeArray.getBoolean(R.styleable.DTToolbar_back_icon_visible, true)

        val rightMenu = typeArray.getString(R.styleable.DTToolbar_right_menu)
        // Unset, the button keeps its own text colour.
        val rightMenuColor = typeArray.getColorStateList(R.styleable.DTToolbar_right_menu_color)
        val rightMenuState = typeArray.getBoolean(R.styleable.DTToolbar_right_menu_visible, true)


        binding.toolbarTvTitle.text = title ?: ""
        binding.toolbarTvTitle.setTextColor(titleColor)

        binding.toolbarIvBack.setImageResource(backIcon)

        binding.toolbarBtnRightMenu.text = rightMenu ?: ""
        binding.toolbarBtnRightMenu.visibility = if (rightMenuState) View.VISIBLE else View.GONE
        rightMenuColor?.let { binding.toolbarBtnRightMenu.setTextColor(it) }

        // GONE takes the back area out of layout. The title then gets 16dp converted to pixels,
        // for example 32px at density 2.0, and only if its layout params carry margins.
        if (!backIconState) {
            binding.toolbarLayoutBack.visibility = View.GONE
            val marginLeftInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            ).toInt()
            (binding.toolbarTvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = marginLeftInPx
            }
        }

        // Recycling happens after every attribute read, so typeArray must not be touched past this
        // point.
        typeArray.recycle()
    }

    fun setBackBtnClickListener(onClickListener: OnClickListener) {
        binding.toolbarLayoutBack.setOnClickListener(onClickListener)
    }

    fun setRightMenuClickListener(onClickListener: OnClickListener) {
        binding.toolbarBtnRightMenu.setOnClickListener(onClickListener)
    }

    fun setRightMenuClickable(isClickable: Boolean) {
        // This only changes click handling. Android's setOnClickListener marks a view clickable,
        // so setting a listener later turns clicks back on.
        binding.toolbarBtnRightMenu.isClickable = isClickable
    }

    fun setRightMenuText(@StringRes resId: Int) {
        binding.toolbarBtnRightMenu.setText(resId)
    }

    fun setRightMenuTextColor(@ColorRes resId: Int) {
        // The resource becomes one fixed colour, which replaces any colour state list set from
        // XML.
        binding.toolbarBtnRightMenu.setTextColor(ContextCompat.getColor(context, resId))
    }

    fun setTitle(@StringRes resId: Int) {
        binding.toolbarTvTitle.setText(resId)
    }

    fun setTitle(text: String) {
        binding.toolbarTvTitle.text = text
    }
}
