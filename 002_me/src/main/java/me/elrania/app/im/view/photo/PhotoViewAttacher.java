/*
 * Takes over the touch handling of one ImageView and shows its drawable through a matrix built
 * from two parts: mBaseMatrix fits the drawable centred in the view, and mSuppMatrix holds the
 * user's zoom and pan. Gestures from the two detectors change only mSuppMatrix and then call
 * update. update rebuilds the base from the current sizes and applies the base followed by the
 * user part. Zoom is read from the user matrix and kept between 1 and 4.
 */
package me.elrania.app.im.view.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets an ImageView's picture be zoomed by pinching or a double tap and moved by dragging. A
 * single tap on the picture tells the listener where it was hit, as fractions (0..1) of the
 * picture's width and height.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;
    /**
     * The fit, the user's change, and their product, which is what the view draws.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // The tap must land on the picture itself. For a picture drawn from x 0 to 400, a
                // tap at x 100 gives 0.25.
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Double tap cycles through the scales: under 2 goes to 2, under 4 goes to 4, and
                // anything else goes back to 1. From 2 the factor is 2, reaching 4; from 4 it is
                // 0.25, and update then clears the user matrix at 1.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                // Scaling about the tap point keeps the tapped spot under the finger.
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                update();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only while zoomed in. The distances are old position minus new,
                // hence the negation.
                if (getScale() > MIN_SCALE) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    update();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Ignores a pinch that would push further past a limit, such as zooming in while
                // already at 4.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Clamps the factor so the result stays within 1..4: at scale 3, a factor of
                    // 1.5 becomes 4/3, ending at 4.
                    factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    update();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        // The scale detector sees each event first. Returning true keeps the whole event stream
        // coming, which both detectors need.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Horizontal scale of the user matrix only; the base fit is not included, so 1 means
        // fitted to the view.
        return values[Matrix.MSCALE_X];
    }

    /**
     * The picture fits the view at scale 1 (centred); the user's zoom and moves come on top.
     */
    private void update() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return;
        }
        float viewW = mImageView.getWidth();
        float viewH = mImageView.getHeight();
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        mBaseMatrix.reset();
        // Without known sizes the base stays the identity.
        if (dw > 0 && dh > 0 && viewW > 0 && viewH > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
        }
        // At or below scale 1 the user matrix is cleared, pan included, so a fully zoomed-out
        // picture is centred again.
        if (getScale() <= MIN_SCALE) {
            mSuppMatrix.reset();
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        // The matrix scale type makes the view draw with the matrix passed to setImageMatrix.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through the view's current image matrix, giving the picture's
        // on-screen rectangle in view coordinates.
        mImageView.getImageMatrix().mapRect(rect);
        return rect;
    }
}
