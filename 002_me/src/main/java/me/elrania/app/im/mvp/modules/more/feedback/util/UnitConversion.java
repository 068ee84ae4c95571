/*
 * Converts dp to pixels by multiplying by screen density and rounding: 10dp at density 1.5 gives
 * 15.
 */
package me.elrania.app.im.mvp.modules.more.feedback.util;

import android.content.Context;

/**
 * Converts sizes between dp and pixels.
 */
public class UnitConversion {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
