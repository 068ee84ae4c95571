/*
 * Shows a drawable through an image matrix the view owns. Each change (fitting, pinching, double
 * tapping, dragging) edits mMatrix, calls checkBounds to pull the image back over the allowed
 * area, then applies it with setImageMatrix. fitImage sets the starting scale, which is also the
 * lowest zoom allowed. It runs only while mNeedFit is set by a new drawable, a new padding or a
 * changed layout, and only once the view has a size. Touches go first to the double-tap detector,
 * then to the scale detector, then to the drag code. clip() renders the view and cuts out the
 * square.
 */
package me.elrania.app.im.imageutil.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that is fitted into the view and can be zoomed (two fingers, or a double tap) and moved.
 * With a horizontal padding set, the image is kept covering the square between the paddings, and
 * clip() returns that square.
 */
public class ClipZoomImageView extends ImageView {

    /**
     * An absolute limit on the matrix scale, not a multiple of mInitScale.
     */
    private static final float MAX_SCALE = 4.0f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch buffer for reading the matrix in getScale.
     */
    private final float[] mValues = new float[9];
    private float mInitScale = 1.0f;
    /**
     * Stays true until fitImage has fitted the current drawable at the current view size.
     */
    private boolean mNeedFit = true;
    private int mHorizontalPadding;

    /**
     * Centroid of the pointers at the previous event. A drag moves the image by the change in this
     * point.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Compared with the current pointer count so that adding or lifting a finger resets the
     * centroid instead of jumping the image.
     */
    private int mLastPointerCount;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, ImageView would ignore setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return true;
                }
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the factor so that scale times factor stays between mInitScale and
                // MAX_SCALE. For example, at scale 3.5 a factor of 1.5 would give 5.25, so the
                // factor becomes 4/3.5, about 1.14. The lower bound is checked last, so it wins if
                // mInitScale is above MAX_SCALE.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                if (scale * factor < mInitScale) {
                    factor = mInitScale / scale;
                }
                // Scales about the fingers' focus point. checkBounds then closes any gap the
                // scaling opened at the edges of the covered area.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() == null) {
                    return true;
                }
                // Toggles between twice the fit scale and the fit scale. With mInitScale 0.5 and a
                // current scale of 0.7, the target is 1.0 and the factor is about 1.43.
                float target = getScale() < mInitScale * 2 ? mInitScale * 2 : mInitScale;
                float factor = target / getScale();
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkBounds();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * The space left and right of the clip square.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        // The refit itself happens in the next layout pass, through onLayout.
        mNeedFit = true;
        requestLayout();
    }

    /**
     * Shows the image of the uri, fitted anew.
     */
    public void loadImage(Uri uri) {
        // ImageView ignores a URI equal to the one it already shows, so clearing it first forces
        // the image to be loaded again.
        setImageURI(null);
        setImageURI(uri);
        mNeedFit = true;
        // Refits at once if the view is already laid out; otherwise onLayout does it later.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // ClipImageLayout.setBitmap reaches this through setImageBitmap. While the view is being
        // constructed it has no size yet, so fitImage returns early.
        super.setImageDrawable(drawable);
        mNeedFit = true;
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A change of size or position refits the image, which also drops any zoom or pan the user
        // made.
        if (changed) {
            mNeedFit = true;
        }
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (!mNeedFit || d == null || width == 0 || height == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1 here and are left unfitted.
        if (dw <= 0 || dh <= 0) {
            return;
        }
        float scale;
        // With a padding, the image must cover the square, so the larger ratio is used. Image
        // 2000x1500 with side 1000 gives max(0.5, 0.667) = 0.667, which shows it at 1333x1000.
        // Without a padding, the smaller ratio fits the whole image inside the view.
        if (mHorizontalPadding > 0) {
            float side = width - 2 * mHorizontalPadding;
            scale = Math.max(side / dw, side / dh);
        } else {
            scale = Math.min((float) width / dw, (float) height / dh);
        }
        mInitScale = scale;
        mMatrix.reset();
        // The translation centres the unscaled image in the view, and scaling about the view
        // centre keeps it centred. With width 1080 and dw 2000, the x shift is -460.
        mMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
        mMatrix.postScale(scale, scale, width / 2f, height / 2f);
        setImageMatrix(mMatrix);
        mNeedFit = false;
    }

    /**
     * MSCALE_X is the whole zoom because every postScale here is uniform and nothing rotates the
     * matrix.
     */
    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * The drawable's bounds mapped into view coordinates. The rect stays empty when there is no
     * drawable.
     */
    private RectF getImageRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Keeps the image over the clip square (with a padding) or centred where it is smaller than
     * the view.
     */
    private void checkBounds() {
        RectF rect = getImageRect();
        int width = getWidth();
        int height = getHeight();
        // The area to keep covered is the clip square when a padding is set, and the whole view
        // otherwise.
        float left = mHorizontalPadding;
        float right = width - mHorizontalPadding;
        float top = mHorizontalPadding > 0 ? (height - (width - 2 * mHorizontalPadding)) / 2f : 0;
        float bottom = mHorizontalPadding > 0 ? height - top : height;
        float dx = 0;
        float dy = 0;
        // If the image is at least as wide as the area, any gap at the left or right edge is
        // closed. For example, area left 40 and image left 60 gives dx -20. A narrower image is
        // centred in the view instead. The vertical check below follows the same rule.
        if (rect.width() >= right - left) {
            if (rect.left > left) {
                dx = left - rect.left;
            } else if (rect.right < right) {
                dx = right - rect.right;
            }
        } else {
            dx = width / 2f - rect.centerX();
        }
        if (rect.height() >= bottom - top) {
            if (rect.top > top) {
                dy = top - rect.top;
            } else if (rect.bottom < bottom) {
                dy = bottom - rect.bottom;
            }
        } else {
            dy = height / 2f - rect.centerY();
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the gesture detector reports the event as handled, as on a double tap, the scale
        // and drag code below skip it.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        mScaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        // Averaging all pointers lets one finger drag directly, and lets two fingers pan by their
        // midpoint while they scale.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // A finger going down or up moves the centroid. Resetting the last point makes that jump a
        // zero move.
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;
        // getAction is compared unmasked, so pointer down and up events land in default and are
        // handled only by the pointer-count check above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBounds();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting the count to 0 makes the first event of the next touch reset the last
                // point.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * The part of the image inside the clip square, as shown.
     */
    public Bitmap clip() {
        // The view is drawn as it stands, with the current zoom and pan, into a bitmap the size of
        // the view, so the view must already be laid out.
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        // This is the same square BorderView frames. For a 1080x1920 view with 40 px padding, the
        // crop starts at (40, 460) and is 1000x1000. If the square does not fit (side <= 0 or top
        // < 0), the whole view bitmap is returned.
        int side = width - 2 * mHorizontalPadding;
        int top = (height - side) / 2;
        if (side <= 0 || top < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, top, side, side);
    }
}
