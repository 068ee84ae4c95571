/*
 * Draws each prize name from the rotary manager's list along its own 45-degree arc of a circle
 * inside the view, over whatever image the base ImageView renders. The list is read once at
 * construction, and onDraw lays the text out from the view's width alone.
 */
package me.elrania.app.im.rotarytable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import me.elrania.app.im.rotarytable.RotaryMgr;
import me.elrania.app.im.rotarytable.data.RotaryInfoResponse;
import me.elrania.app.im.util.Global;

public class RotaryImageView extends AppCompatImageView {

    private List<RotaryInfoResponse.DataBean> rotaryInfoList;
    private Paint mTextPainter;
    private RectF mRectF = new RectF();

    /**
     * Only the attribute constructor calls init, so a view built here keeps a null list and onDraw
     * draws no text.
     */
    public RotaryImageView(Context context) {
        super(context);
    }

    public RotaryImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        mTextPainter = new Paint();
        mTextPainter.setColor(Color.parseColor("#3E0803"));
        mTextPainter.setTextSize(Global.ScaledDensity * 13);
        mTextPainter.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPainter.setAntiAlias(true);

        rotaryInfoList = RotaryMgr.getInstance().getRotaryInfoList();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rotaryInfoList == null) {
            return;
        }

        float outRadius = getWidth() * 0.35f;
        // c is the length of a 45-degree arc at outRadius, pi*r/4; with width 400, outRadius is
        // 140 and c is about 109.9.
        float c = outRadius * 3.14f / 4;
        float left = getWidth() * 0.15f;
        float top = getWidth() * 0.15f;
        float right = getWidth() * 0.85f;
        float bottom = getWidth() * 0.85f;

        mRectF.set(left, top, right, bottom);

        int num = rotaryInfoList.size();
        // Each prize name is centered along its own 45-degree arc of the wheel
        for (int n = 0; n < num; n++) {
            RotaryInfoResponse.DataBean dataBean = rotaryInfoList.get(n);

            Rect bounds = new Rect();
            mTextPainter.getTextBounds(dataBean.getPrizeName(), 0, dataBean.getPrizeName().length(), bounds);
            float e = bounds.right - bounds.left;

            Path path = new Path();
            // Android measures angles clockwise from 3 o'clock, so entry 0 spans 225 to 270
            // degrees, ending at the top, and each later entry steps 45 degrees counterclockwise;
            // a ninth entry would land on entry 0's arc again.
            float degree = 270 - 45 * (n + 1);
            path.addArc(mRectF, degree, 45);
            // The horizontal offset (c - e) / 2 centres the text width e within the arc length c.
            canvas.drawTextOnPath(dataBean.getPrizeName(), path, (c - e) / 2, 0, mTextPainter);
        }

    }
}
