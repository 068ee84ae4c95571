/*
 * Draws the text of a NumberRunningTextView itself. Each onDraw measures the current text, sets a
 * left-to-right gradient across the measured width and draws the string centred.
 */
package me.elrania.app.im.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

public class WalletNumberRunningTextView extends NumberRunningTextView{
    private LinearGradient gradient;
    private Paint paint;

    private int viewWidth = 0;
    private Rect textBounds = new Rect();

    public WalletNumberRunningTextView(Context context,
                                       AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the text is drawn only here, as a plain String from
        // getText(), without gravity, padding or span styling.
        viewWidth = getMeasuredWidth();
        paint = getPaint();// 获得画笔
        String myString = getText().toString();
        paint.getTextBounds(myString, 0, myString.length(), textBounds);

        int color1 = 0xFFFF7701;
        int color2 = 0xFFFE0526;

        gradient = new LinearGradient(0,
                0,
                viewWidth,
                0,
                new int[]{color1, color2},
                null,
                Shader.TileMode.REPEAT);

        paint.setShader(gradient);

        // Centres from the text bounds: in a 300×120 view, a 100×40 string starts at x 100 with
        // its baseline at y 80.
        canvas.drawText(myString, getMeasuredWidth() / 2 - textBounds.width() / 2,
                (getMeasuredHeight() / 2 + textBounds.height() / 2), paint);// 绘制文本

    }

}
