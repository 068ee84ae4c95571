/*
 * Draws a red triangle bitmap with a short label written at a slant across it, marking a purchase
 * bonus. Construction loads the localized label and the bitmap and records the bitmap's pixel
 * size. onMeasure uses that size as the wrap_content size, and onDraw paints the bitmap at the
 * origin, then the label from a pivot near its bottom centre. setDes swaps the label and schedules
 * a redraw.
 */
package me.elrania.app.im.mvp.libs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

public class CustomBonusTextView extends View {
    private static final String TAG = "CustomBonusTextView";
    private Context context;
    private Paint textPaint;
    private Bitmap bitmapPic;
    private float width;
    private float height;

    public CustomBonusTextView(Context context) {
        this(context, null);
    }

    /**
     * Default label, replaced by init with the localized string before any draw.
     */
    private String des = "Bonus";

    public CustomBonusTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBonusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    private void init() {
        initPaint();
        des = context.getString(R.string.more_get_credits_purchase_bonus);
        bitmapPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_triangle_red_bonus);
        // The bitmap's size becomes both the view's intrinsic size in onMeasure and the basis of
        // the text pivot in onDraw.
        width = bitmapPic.getWidth();
        height = bitmapPic.getHeight();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(5);
        textPaint.setAntiAlias(true);
        // The 12sp size goes through sp2px, so the label follows the user's font scale setting.
        textPaint.setTextSize(sp2px(context, 12f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmapPic, new Matrix(), new Paint());
        // Rotates the canvas 32 degrees counterclockwise about the point at half the bitmap width,
        // 3sp above its bottom edge. The text is then drawn starting from that same point, so it
        // tilts along the triangle.
        canvas.rotate(-32, width / 2, height - sp2px(context, 3f));
        canvas.drawText(des, width / 2, height - sp2px(context, 3f), textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The truncated bitmap size is used on any axis whose mode is AT_MOST. EXACTLY and
        // UNSPECIFIED axes keep the size given by the parent.
        int widthMinSize = (int) width;
        int heightMinSize = (int) height;

        // 如果width和heigth的measureSpecMode都是AT_MOST的模式即值为wrap_content
        if(widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(widthMinSize, heightMinSize);
            //如果宽的measureSpecMode是AT_MOST的模式
        }else if(widthSpecMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(widthMinSize, heightSpecSize);
            //如果高的measureSpecMode是AT_MOST的模式
        }else if(heightSpecMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(widthSpecSize, heightMinSize);
        }else{
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        }
    }

    public void setDes(String des) {
        this.des = des;
        // postInvalidate lets this be called off the UI thread; the new label appears on the next
        // onDraw.
        postInvalidate();
    }

    /**
     * Sp转px
     */
    public int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 12sp at scaledDensity
        // 2.625 gives 31.5 + 0.5 = 32.
        return (int) (sp * scale + 0.5f);
    }
}
