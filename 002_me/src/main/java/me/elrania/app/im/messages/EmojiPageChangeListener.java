/*
 * Keeps a row of page-indicator dots, and optionally a title, in step with the page selected in a
 * ViewPager. On each selection the selected dot gets the blue drawable and every other dot gets
 * the plain one. When a title view was given, pages 0 to 2 each set a fixed title string, and page
 * 2 chooses its string by whether dial-in is supported.
 */
package me.elrania.app.im.messages;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;

/**
 * pager滑动
 */
public class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    private ImageView[] imageCircleViews;
    private TextView textViewTitle;

    /**
     * Leaves both fields null, but onPageSelected reads the dot array, so this instance needs dots
     * before it can handle a selection.
     */
    public EmojiPageChangeListener() {
    }

    public EmojiPageChangeListener(ImageView[] imageCircleViews, TextView textViewTitle) {
        this.imageCircleViews = imageCircleViews;
        this.textViewTitle = textViewTitle;
    }

    /**
     * With no title view, onPageSelected only updates the dots.
     */
    public EmojiPageChangeListener(ImageView[] imageCircleViews) {
        this.imageCircleViews = imageCircleViews;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position must be a valid index into the dot array. With 3 dots and position 1, dot 1
        // turns blue and dots 0 and 2 turn plain; the selected dot is simply set again on each
        // pass.
        int length = imageCircleViews.length;
        for (int i = 0; i < length; i++) {
            imageCircleViews[position].setBackgroundResource(R.drawable.icon_chat_dot_blue);
            if (position != i) {
                imageCircleViews[i].setBackgroundResource(R.drawable.icon_chat_dot);
            }
        }
        if (textViewTitle != null) {
            // Positions above 2 leave the title text unchanged.
            switch (position) {
                case 0:
                    textViewTitle.setText(R.string.keypad_guide_third_title);
                    break;
                case 1:
                    textViewTitle.setText(R.string.keypad_internet);
                    break;
                case 2:
                    if (DtAppInfo.getInstance().isDialInSupported()) {
                        textViewTitle.setText(R.string.keypad_guide_third_sub3din);
                    } else {
                        textViewTitle.setText(R.string.keypad_callback);
                    }
                    break;
            }
        }
    }
}
