/*
 * A frame view that shows a ten-minute countdown for a reserved number and starts counting as soon
 * as it is constructed. A nested CountDownTimer fires about once per second, formats the remaining
 * time as mm:ss, puts it into a localized string with the time in red, and hides the text when
 * time runs out. The owner should call cancel when the view goes away, because the timer otherwise
 * keeps running and keeps updating the view.
 */
package me.elrania.app.im.phonenumberadbuy.pay;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.StrUtils;

/**
 * 号码保留倒计时View, 倒计时10分钟
 */

public class NumberReservedView extends FrameLayout {

    private TextView tvTimeReserved;
    /**
     * 1000 ms × 60 × 10 = 600000 ms, the full countdown length.
     */
    private static final long TEN_MINUTES_IN_MILLIS = 1000 * 60 * 10L;
    private NumberReservedCountDownTimer countDownTimer;

    public NumberReservedView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout before initView so that findViewById can find the text view. The timer
     * starts here, so every new instance begins a fresh ten-minute countdown.
     */
    public NumberReservedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_number_reserved_view, this, true);
        initView();
        countDownTimer = new NumberReservedCountDownTimer(TEN_MINUTES_IN_MILLIS, 1000);
        countDownTimer.start();
    }

    private void initView() {
        tvTimeReserved = findViewById(R.id.tv_time_reserved);
    }

    /**
     * Stops further ticks and the final hide. Calling it more than once is harmless because the
     * timer is only cancelled.
     */
    public void cancel() {
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
    }

    /**
     * Inner class, so it can update the outer view's text field directly.
     */
    public class NumberReservedCountDownTimer extends CountDownTimer {

        private NumberReservedCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Guards against the layout lacking the text view, since findViewById returns null
            // when the id is absent.
            if (tvTimeReserved == null) {
                return;
            }
            // Minutes are the whole minutes left, truncated. Seconds count down from 59 using
            // elapsed time rather than millisUntilFinished. For 570000: 9 minutes, 30 s elapsed,
            // so 59 - 30 shows "09:29".
            String timeStr = String.format(Locale.getDefault(), "%02d:%02d", millisUntilFinished / 60000, 59 - ((TEN_MINUTES_IN_MILLIS - millisUntilFinished) / 1000) % 60);
            // The resource string takes the formatted time as its argument. The same time string
            // is then passed to StrUtils so that this part of the text can be coloured red.
            String countDownStr = DTApplication.getInstance().getString(R.string.privatenumber_advertisingvolume_pay_countdown, timeStr);
            SpannableString spannableString = StrUtils.getSpannableString(DTApplication.getInstance(), timeStr, countDownStr, R.color.color_red_FF3B30);
            tvTimeReserved.setText(spannableString);

        }

        @Override
        public void onFinish() {
            if (tvTimeReserved == null) {
                return;
            }
            // When the countdown ends the whole line is hidden rather than left showing 00:00.
            tvTimeReserved.setVisibility(View.GONE);
        }
    }
}
