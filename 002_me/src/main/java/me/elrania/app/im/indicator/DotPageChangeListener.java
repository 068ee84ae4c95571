/*
 * On each page selection, gives the dot at that position the blue drawable and every other dot the
 * plain one. The scroll callbacks do nothing. The listener keeps the array it was given and reads
 * it on each selection.
 */
package me.elrania.app.im.indicator;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;

/**
 * Selects the dot of the page shown: page i has dot i.
 */
public class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImageView[] dots;

    public DotPageChangeListener(ImageView[] dots) {
        this.dots = dots;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Null entries are skipped. A position past the end of the array leaves every dot plain.
        for (int i = 0; i < dots.length; i++) {
            if (dots[i] != null) {
                dots[i].setBackgroundResource(i == position ? R.drawable.icon_chat_dot_blue : R.drawable.icon_chat_dot);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
