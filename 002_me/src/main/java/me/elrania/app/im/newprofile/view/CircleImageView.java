/*
 * Clips the image drawing to a circle that is rebuilt on every size change and draws an optional
 * gender drawable over the lower right corner. setGender picks the drawable and requests a redraw.
 */
package me.elrania.app.im.newprofile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.elrania.app.im.core.R;

/**
 * An ImageView shown as a circle (the head image of profiles), with the owner's gender icon at its
 * lower right once the gender is set (0 male, 1 female, any other value none).
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();
    private Drawable mGenderIcon;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The circle fits the shorter side: a 200x100 view gets center (100, 50) and radius 50, so
        // the image is cropped to a disc.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // The clip is undone before the icon is drawn, so the part of the icon that lies outside
        // the circle is not cut off.
        canvas.restoreToCount(save);
        if (mGenderIcon != null) {
            // The icon is a square a quarter of the shorter side: in a 200x100 view it covers
            // 175..200 by 75..100.
            int size = Math.min(getWidth(), getHeight()) / 4;
            mGenderIcon.setBounds(getWidth() - size, getHeight() - size, getWidth(), getHeight());
            mGenderIcon.draw(canvas);
        }
    }

    public void setGender(int gender) {
        if (gender == 0) {
            mGenderIcon = getResources().getDrawable(R.drawable.profile_male_icon, null);
        } else if (gender == 1) {
            mGenderIcon = getResources().getDrawable(R.drawable.profile_female_icon, null);
        } else {
            mGenderIcon = null;
        }
        invalidate();
    }
}
