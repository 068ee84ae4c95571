/*
 * Inflates a floating entrance layout into this frame and keeps a reference to its countdown text
 * view. Click listeners go to two inner views and are not set on the frame itself.
 */
package me.elrania.app.im.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import me.elrania.app.im.core.R

class ExtendNumberPeriodEntranceView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(
            R.layout.layout_extend_free_number_period_floating_entrance, this, true
        )
        tvCountDown = findViewById(
            R.id.tv_countdown_time
        )
    }


    private var timer: CountDownTimer? = null
    private var tvCountDown: TextView? = null


    /**
     * The listener goes to the countdown area and the toast text. Taps elsewhere in the frame do
     * nothing, and a missing id is skipped without error.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<View>(R.id.layout_countdown)?.setOnClickListener(listener)
        findViewById<View>(R.id.tv_toast)?.setOnClickListener(listener)
    }

}
