/*
 * Paints its text with a top-to-bottom two-colour gradient, rebuilding the shader on the text
 * paint after layout whenever the bounds change.
 */
package me.elrania.app.im.wallet.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 金额文本使用纵向渐变色
 */
public class WalletGradientColorTextView extends AppCompatTextView {


    public WalletGradientColorTextView(Context context,
                                       @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed,
                            int left,
                            int top,
                            int right,
                            int bottom) {
        super.onLayout(changed,
                left,
                top,
                right,
                bottom);

        // Runs only when the bounds change, so the gradient spans the current height. CLAMP keeps
        // the end colours outside 0..height, and null positions spread the two colours evenly.
        if (changed) {
            Paint p = getPaint();

            int color1 = 0xFFFF7701;
            int color2 = 0xFFFE0526;

            LinearGradient lg = new LinearGradient(0,
                    0,
                    0,
                    getHeight(),
                    new int[]{color1, color2},
                    null,
                    Shader.TileMode.CLAMP);
            p.setShader(lg);

        }
    }
}
