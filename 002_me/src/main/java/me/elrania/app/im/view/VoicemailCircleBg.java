/*
 * A drawable that paints one to three concentric low-alpha white circles at the canvas center,
 * chosen by the level given at construction; any other level draws nothing.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

public class VoicemailCircleBg extends Drawable {

    /**
     * Fixed at construction; 1, 2 or 3 selects how many circles are drawn.
     */
    private int mLevel;
    private Paint mPaint =new Paint();
    private float mRadius1;
    private float mRadius2;
    private float mRadius3;

    /**
     * White with alpha falling from COLOR1 to COLOR3, so overlapping circles add up to a stronger
     * tint where they cover each other.
     */
    private static final int COLOR1=Color.parseColor("#0fffffff");
    private static final int COLOR2=Color.parseColor("#0affffff");
    private static final int COLOR3=Color.parseColor("#05ffffff");

    public VoicemailCircleBg(Context context,int level) {
        mLevel=level;
        mPaint.setAntiAlias(true);

        Resources r=context.getResources();
        // Each radius is half a dimension's pixel size using integer division, so 101 px gives 50.
        mRadius1= r.getDimensionPixelSize(R.dimen.call_transfer_bg_size)/2;
        mRadius2= r.getDimensionPixelSize(R.dimen.call_transfer_bg_size1)/2;
        mRadius3= r.getDimensionPixelSize(R.dimen.call_transfer_bg_size2)/2;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        float cx=canvas.getWidth()/2f;
        float cy=canvas.getHeight()/2f;
        // Higher levels draw mRadius3 first, then mRadius2, then mRadius1 on top, each in its own
        // color, so overlapping areas blend.
        if(mLevel==1){
            mPaint.setColor(COLOR1);
            canvas.drawCircle(cx,cy,mRadius1,mPaint);
        }else if(mLevel==2){
            mPaint.setColor(COLOR2);
            canvas.drawCircle(cx,cy,mRadius2,mPaint);

            mPaint.setColor(COLOR1);
            canvas.drawCircle(cx,cy,mRadius1,mPaint);
        }else if(mLevel==3){
            mPaint.setColor(COLOR3);
            canvas.drawCircle(cx,cy,mRadius3,mPaint);

            mPaint.setColor(COLOR2);
            canvas.drawCircle(cx,cy,mRadius2,mPaint);

            mPaint.setColor(COLOR1);
            canvas.drawCircle(cx,cy,mRadius1,mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
