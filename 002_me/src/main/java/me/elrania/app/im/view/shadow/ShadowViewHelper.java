/*
 * Gives a view a drop shadow by replacing its background. bindShadowHelper switches the view to
 * software drawing, widens its padding on every side by the shadow radius, and sets a drawable
 * that paints a white rectangle inset by that radius, using a paint shadow layer offset by (dx,
 * dy). The padding and the inset use the same radius, so the blurred edge falls in the band that
 * the padding keeps free of content.
 */
package me.elrania.app.im.view.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws a shadow around a view: the view gets a white background with the shadow under it,
 * moved by (dx, dy), and padding of the shadow radius so its content stays clear of the shadow.
 */
public class ShadowViewHelper {

    public static ShadowViewHelper bindShadowHelper(ShadowProperty shadowProperty, View view, int dx, int dy) {
        return new ShadowViewHelper(shadowProperty, view, dx, dy);
    }

    private ShadowViewHelper(ShadowProperty shadowProperty, View view, int dx, int dy) {
        int radius = shadowProperty.getShadowRadius();
        // On older platform versions, paint shadow layers on shapes are drawn only in software, so
        // the view is kept off the hardware layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setPadding(view.getPaddingLeft() + radius, view.getPaddingTop() + radius,
                view.getPaddingRight() + radius, view.getPaddingBottom() + radius);
        view.setBackground(new ShadowDrawable(shadowProperty, dx, dy));
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int radius;
        private final RectF rect = new RectF();

        ShadowDrawable(ShadowProperty shadowProperty, int dx, int dy) {
            radius = shadowProperty.getShadowRadius();
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(radius, dx, dy, shadowProperty.getShadowColor());
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            // Example: bounds of 100x60 with radius 8 give a white rectangle from (8,8) to
            // (92,52).
            rect.inset(radius, radius);
            canvas.drawRect(rect, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
