/*
 * Builds the crop screen from two full-size children stacked in one RelativeLayout: a
 * ClipZoomImageView that holds the image and handles the gestures, and a BorderView drawn over it
 * that dims everything outside a centred square. Both get the same horizontal padding in pixels.
 * Because of that, the square the border frames is the square the image view keeps covered and
 * cuts out in clip(). The public methods only pass through to the image view.
 */
package me.elrania.app.im.imageutil.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The crop page's image: a zoomable image under a square frame; clip() returns the square.
 */
public class ClipImageLayout extends RelativeLayout {

    private static final int HORIZONTAL_PADDING_DP = 20;

    private final ClipZoomImageView mZoomImageView;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp is turned into pixels with the screen density, so at a density of 2.0 the padding
        // is 40 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_PADDING_DP,
                getResources().getDisplayMetrics());
        mZoomImageView = new ClipZoomImageView(context);
        mZoomImageView.setHorizontalPadding(padding);
        BorderView borderView = new BorderView(context, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mZoomImageView, lp);
        // It is added after the image view, so it is drawn on top. It is not clickable, so touches
        // fall through to the image view below.
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }

    public void setImageByUri(Uri uri) {
        mZoomImageView.loadImage(uri);
    }

    public Bitmap clip() {
        return mZoomImageView.clip();
    }

    /**
     * Darkens what lies outside the clip square and draws its frame.
     */
    private static class BorderView extends View {
        private final int mPadding;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BorderView(Context context, int padding) {
            super(context);
            mPadding = padding;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            // The square spans the width minus both paddings and is centred vertically. For a
            // 1080x1920 view with 40 px padding, side is 1000 and top is 460. The four fills then
            // dim the bands above, below, left and right of the square.
            int side = width - 2 * mPadding;
            int top = (height - side) / 2;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#aa000000"));
            canvas.drawRect(0, 0, width, top, mPaint);
            canvas.drawRect(0, top + side, width, height, mPaint);
            canvas.drawRect(0, top, mPadding, top + side, mPaint);
            canvas.drawRect(width - mPadding, top, width, top + side, mPaint);
            // The same paint is switched to a 2 px white stroke to outline the square after the
            // dimmed bands are drawn.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(2);
            canvas.drawRect(mPadding, top, width - mPadding, top + side, mPaint);
        }
    }
}
