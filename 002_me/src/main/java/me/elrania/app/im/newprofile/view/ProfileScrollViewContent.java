/*
 * When given an exact height, reports itself two pixels taller than that height without measuring
 * its children; otherwise it measures as a normal ConstraintLayout.
 */
package me.elrania.app.im.newprofile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ProfileScrollViewContent extends ConstraintLayout {

    public ProfileScrollViewContent(Context context) {
        super(context);
    }

    public ProfileScrollViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileScrollViewContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = View.resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Example: an exact height of 800 gives a measured height of 802. This branch measures no
        // children, so they keep the sizes from any earlier pass.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(w, h + 2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
