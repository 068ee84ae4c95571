/*
 * Builds and shows a modal dialog with a title, a message and a vertical stack of text buttons,
 * styled by the TranslucentFloatDialog theme. A Builder gathers the texts, the button triples and
 * the cancel flags, then build() hands them to a new dialog's fields. Those fields are lateinit,
 * so the dialog must come from build(), or have them set before onCreate runs. In onCreate the
 * layout is inflated and the texts bound, and one TextView per button is added to the container;
 * each click runs its listener and then dismisses the dialog.
 */
package me.elrania.app.im.phonenumber.buy

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import utils.DensityUtils

import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogIosAlertBinding
import me.elrania.app.im.dialog.SuperDialog

class IOSAlertDialog(private val activity: Activity) : SuperDialog(activity, R.style.TranslucentFloatDialog) {
    private lateinit var title: String
    private lateinit var content: String
    private lateinit var items:List<Triple<String, Int, View.OnClickListener?>>
    private lateinit var binding: DialogIosAlertBinding

    /**
     * Each triple is (label, color resource id, optional listener). The id goes through getColor,
     * so it must be a color resource, not a literal ARGB value. The padding is 15 dp converted to
     * pixels for the screen density.
     */
    private fun createItemViews(items: List<Triple<String, Int, View.OnClickListener?>>): List<TextView> =
        items.map{ (s, intValue, listener) ->
            val tv = TextView(activity)
            tv.text = s
            tv.setTextColor(activity.resources.getColor(intValue))
            tv.textSize = 17f
            val padding = DensityUtils.dpToPx(activity, 15f)
            tv.setPadding(padding, padding, padding, padding)
            tv.gravity = Gravity.CENTER_HORIZONTAL
            // The dialog dismisses after every button click, even when the listener is null, and
            // only after the listener has run.
            tv.setOnClickListener {
                listener?.onClick(it)
                this@IOSAlertDialog.dismiss()
            }
            tv
        }

    private fun createLayoutParam() = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogIosAlertBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        with(binding) {
            tvTitle.text = title
            tvContent.text = content
            // With three buttons the loop adds button, line, button, line, button.
            createItemViews(items).forEachIndexed { index, textView ->
                val lp = createLayoutParam()
                container.addView(textView, lp)
                // separator line between buttons, none after the last one
                if (index != items.size - 1) {
                    // Passing container as root attaches the inflated line to it directly, so it
                    // lands right after the button just added.
                    LayoutInflater.from(activity).inflate(R.layout.include_line, container)
                }
            }
        }
    }

    /**
     * Builds and shows a fresh dialog from a new Builder for the same activity; the dialog this is
     * called on is not the one shown.
     */
    fun show(build:Builder.()->Unit){
        val builder = Builder(activity)
        build.invoke(builder)
        builder.show()
    }

    class Builder(private val activity:Activity){
        private var title = ""
        private var content = ""
        private val items:MutableList<Triple<String, Int, View.OnClickListener?>> = mutableListOf()
        private var cancelable:Boolean = true
        private var canceledOnTouchOutside:Boolean = true

        /**
         * Buttons keep the order they are added in, and that order is their top-to-bottom order on
         * screen.
         */
        fun addButton(text:String, textColorId:Int, clickListener:View.OnClickListener?):Builder{
            items += Triple(text, textColorId, clickListener)
            return this
        }

        fun addButton(
            text: String,
            clickListener: View.OnClickListener?
        ): Builder {
            addButton(text, R.color.blue_008EF0, clickListener)
            return this
        }

        fun addButton(text: String): Builder {
            addButton(text, R.color.blue_008EF0, null)
            return this
        }

        fun build():IOSAlertDialog{
            val dialog = IOSAlertDialog(activity)
            // Title and content default to empty strings, so a dialog built without them shows
            // empty text views instead of failing on the lateinit fields.
            dialog.title = this.title
            dialog.content = this.content
            dialog.items = this.items
            dialog.setCancelable(this.cancelable)
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside)

            return dialog
        }

        /**
         * Unlike the other setters this returns nothing, so it cannot sit inside a call chain; the
         * value only takes effect in build().
         */
        fun setCancelable(cancelable:Boolean){
            this.cancelable = cancelable
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside:Boolean){
            this.canceledOnTouchOutside = canceledOnTouchOutside
        }

        fun setContent(content:String):Builder{
            this.content = content
            return this
        }

        fun setTitle(title:String): Builder {
            this.title = title
            return this
        }

        fun show(){
            val dialog = build()
            dialog.show()
        }
    }
}
