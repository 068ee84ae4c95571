/*
 * setFrame recomputes the image matrix each time the view's bounds are set, using the padded view
 * size and the drawable's intrinsic size. A drawable without an intrinsic size leaves the earlier
 * matrix in place.
 */
package me.elrania.app.im.phonenumberadbuy.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image scaled to fill the view and cut off at the bottom (or evenly at the sides), so its top
 * edge always shows.
 */
public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        this(context, null);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw through the matrix set in setFrame instead of fitting the
        // image itself.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int viewWidth = r - l - getPaddingLeft() - getPaddingRight();
            int viewHeight = b - t - getPaddingTop() - getPaddingBottom();
            // The larger ratio makes the image cover both axes. For example, a 200×100 view and a
            // 100×100 image give max(2, 1) = 2, so the image is drawn at 200×200 with its lower
            // 100 px cut off.
            float scale = Math.max((float) viewWidth / drawable.getIntrinsicWidth(),
                    (float) viewHeight / drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Only x is shifted, by half the overflow, and y stays 0 so the top is kept. A 100×200
            // view with a 100×100 image scales by 2 to 200×200, and x shifts by (100 − 200) / 2 =
            // −50.
            matrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f, 0f);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
