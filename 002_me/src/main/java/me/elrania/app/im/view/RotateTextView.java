/*
 * A centered TextView drawn as a badge. A fixed drawable is stretched over the text area plus part
 * of the padding and tilted by -10 degrees, then the text is drawn tilted by textDegree, which is
 * -20 by default. onDraw rescales the bitmap to the current size on every pass and wraps the
 * bitmap drawing in save and restore, so only the text gets the text rotation.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class RotateTextView extends TextView {

    private int textDegree = -20;
    private Bitmap iconBitmap;
    private int bitmapDegree = -10;
    private int iconResId;

    public RotateTextView(Context context) {
        this(context, null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        iconResId = R.drawable.icon_speical_buy;
        // Decoded once here; onDraw replaces it with a scaled copy on every pass.
        iconBitmap = BitmapFactory.decodeResource(getResources(), iconResId);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        int textWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // Three fifths of each horizontal padding is added. Example: a width of 200 with 20
        // padding per side gives textWidth 160 and an addition of 24, so the bitmap becomes 184
        // wide.
        float iconWidthAddion = this.getPaddingLeft() * 3.0f / 5.0f + this.getPaddingRight() * 3.0f / 5.0f;
        int textHight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        float iconHeightAddion = this.getPaddingTop() * 3.0f / 5.0f + this.getPaddingBottom() * 3.0f / 5.0f;

        iconBitmap = scaleBitmap(iconBitmap, textWidth + iconWidthAddion, textHight + iconHeightAddion);

        Matrix matrix = new Matrix();
        // Rotating about the bitmap's own center tilts it without moving it off center.
        matrix.preRotate(bitmapDegree, iconBitmap.getWidth() / 2.0f, iconBitmap.getHeight() / 2.0f);
        getPaint().setAntiAlias(true);
        // 设置画布滤镜
        DrawFilter mSetfil = canvas.getDrawFilter();
        // The previous filter is kept and put back, so filtering and anti-aliasing apply only
        // while the icon is drawn.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Shifting by half the addition centers the enlarged bitmap; in the example 20 - 12 = 8,
        // so it spans x 8 to 192 of 200.
        canvas.translate(this.getPaddingLeft() - (iconWidthAddion / 2.0f), this.getPaddingTop() - (iconHeightAddion / 2.0f));
        canvas.drawBitmap(iconBitmap, matrix, getPaint());
        canvas.setDrawFilter(mSetfil);
        canvas.restore();

        // This is applied after restore, so only the text rotates, about the view center; integer
        // division rounds that center down.
        canvas.rotate(textDegree, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
        super.onDraw(canvas);

    }


    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
        float width = origin.getWidth();
        float height = origin.getHeight();

        Matrix matrix = new Matrix();
        // The scale factors are target size over source size, e.g. 184/100 = 1.84; the last
        // createBitmap argument turns on filtering.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);// 长和宽放大缩小的比例
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, (int) width, (int) height, matrix, true);

        return newBM;
    }

    public void setTxtDegree(int pTxtDegree) {
        textDegree = pTxtDegree;
        // Redraws so that the new angle is shown.
        invalidate();
    }


}
