/*
 * Draws a row of dot indicators over a ViewFlipper after its children, one per child, with the
 * displayed child in a darker colour.
 */
package me.elrania.app.im.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import me.elrania.app.im.util.DisplayUtils;

public class TaskNewFlipper extends ViewFlipper {
    private Paint dotPaint = new Paint();
    private Context context;

    public TaskNewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dotPaint.setAntiAlias(true);

    }
    public TaskNewFlipper(Context context) {
        this(context, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int screenWidth = getWidth();
        float param = 3;
        // dotRadius only sets spacing. Every dot is drawn with midRadius, and neighbours are
        // (dotRadius + midRadius) × 2 = 11 dp apart.
        float dotRadius = DisplayUtils.dpToPx(context, param);

        param = 2.5f;
        float midRadius = DisplayUtils.dpToPx(context, param);

        // 线段开始的位置
        float baseLinePos = screenWidth / 2 - getChildCount() * (dotRadius + midRadius) * 2 / 2;
        // 线段Y坐标
        param = 20;
        float baseLineYPos = getHeight() - DisplayUtils.dpToPx(context, param);

        // 当前按标
        float xPos = baseLinePos + (dotRadius + midRadius);

        // The row is centred on half the width. With 3 children, density 1 and width 300, the row
        // starts at 150 - 16.5 = 133.5 and the dot centres fall at 139, 150 and 161, 20 dp above
        // the bottom.
        canvas.save();
        for (int i = 0; i < getChildCount(); i++) {
            if (i == getDisplayedChild()) {
                dotPaint.setColor(Color.parseColor("#999999"));
                canvas.drawCircle(xPos, baseLineYPos, midRadius, dotPaint);
            } else {
                dotPaint.setColor(Color.parseColor("#D8D8D8"));
                canvas.drawCircle(xPos, baseLineYPos, midRadius, dotPaint);
            }

            xPos += (dotRadius + midRadius) * 2;
        }
        canvas.restore();
    }
}
