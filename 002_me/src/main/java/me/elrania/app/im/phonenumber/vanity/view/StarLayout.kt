/*
 * Draws a horizontal row that shows a rating as star icons, optionally preceded by a gray text
 * label. XML attributes set the star count, the square size of each star, the left margins of the
 * first and later stars, and whether the label is left out. The init block reads these attributes
 * and then draws once through updateStar. Callers can redraw later with a new count, and each call
 * rebuilds every child from scratch.
 */
package me.elrania.app.im.phonenumber.vanity.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString

class StarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Only the first draw in init uses this value. updateStar takes its own count and does not
     * write that count back here.
     */
    private var starCount = 0
    private var starWidth = 0
    private var starHeadLeft = 0
    private var starMidLeft = 0
    /**
     * When true, no label is added, so a count of 0 leaves the layout with no children at all.
     */
    private var startOnly = false

    init {
        if (attrs != null) {
            val styledArray = context.obtainStyledAttributes(attrs, R.styleable.StarLayout)
            starCount = styledArray.getInteger(R.styleable.StarLayout_starCount, 0)
            starWidth = styledArray.getDimensionPixelSize(R.styleable.StarLayout_starWidth, 0)
            starHeadLeft = styledArray.getDimensionPixelSize(R.styleable.StarLayout_starHeadLeft, 0)
            starMidLeft = styledArray.getDimensionPixelSize(R.styleable.StarLayout_starMidLeft, 0)
            startOnly = styledArray.getBoolean(R.styleable.StarLayout_startOnly, false)
            // Releases the TypedArray once every attribute has been copied into the fields above.
            styledArray.recycle()
        }
        // Runs even without attrs; the count is then 0, so the layout shows only the "any" label.
        updateStar(starCount)
    }

    fun updateStar(starCount: Int) {
        // Clears the previous children so that repeated calls replace the stars instead of adding
        // more.
        removeAllViews()
        if (starCount > 0) {
            if (!startOnly) {
                val text = TextView(context)
                text.text = String.format(
                    R.string.premium_field_star_count.asIdToString(), starCount.toString()
                )
                text.setTextColor(ContextCompat.getColor(context, R.color.color_gray_333333))
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                addView(text)
            }
            // Example: count 3, starWidth 20px, starHeadLeft 8 and starMidLeft 4 give the label,
            // then one 20×20 star with left margin 8 and two more with left margin 4.
            for (i in 1..starCount) {
                val starView = ImageView(context)
                starView.setImageResource(R.drawable.icon_premium_search_star)
                val params = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Overrides the WRAP_CONTENT sizes, so stars with no starWidth attribute are 0 px
                // square.
                params.height = starWidth
                params.width = starWidth
                if (i == 1) {
                    params.setMargins(starHeadLeft, 0, 0, 0)
                } else {
                    params.setMargins(starMidLeft, 0, 0, 0)
                }
                starView.layoutParams = params
                addView(starView)
            }
        } else {
            if (!startOnly) {
                val text = TextView(context)
                text.text = R.string.premium_field_star_any.asIdToString()
                text.setTextColor(ContextCompat.getColor(context, R.color.color_gray_333333))
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                addView(text)
            }
        }
    }
}
