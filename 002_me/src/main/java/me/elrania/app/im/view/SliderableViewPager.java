/*
 * A ViewPager whose scrolling can be switched off: scrollTo moves the page only while mbSliderable
 * is true, and otherwise the current scroll offset stays where it is.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SliderableViewPager extends ViewPager {

    /**
     * Whether the pager can slide or not.
     */
    private boolean mbSliderable = true;

    public SliderableViewPager(Context context) {
        super(context);
    }

    public SliderableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mbSliderable) {
            super.scrollTo(x, y);
        }
    }
}
