/*
 * Builds each page on demand as a full-size ImageView, cycling through the five images by index.
 * It learns the page count from the highest index it has built. Taps turn pages only after
 * bindViewPager; without a pager every tap ends the introduction.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.core.R;

/**
 * The pages of the introduction shown after sign-up. A tap on a page turns to the next one; a tap
 * on the last page ends the introduction: after an activation it opens the main screen.
 */
public class IntroPageViewFactory {
    private static final int[] PAGE_IMAGES = {
            R.drawable.register_guide_main1, R.drawable.register_guide_main2, R.drawable.register_guide_main3,
            R.drawable.img_free_number_guide1, R.drawable.img_free_number_guide2};

    private final Activity activity;
    private final boolean toMainAfterLastPage;
    private ViewPager viewPager;
    /**
     * Always one more than the highest index passed to createPage so far, so a page counts as last
     * while no later page has been built.
     */
    private int pageCount;

    public IntroPageViewFactory(Activity activity, boolean toMainAfterLastPage) {
        this.activity = activity;
        this.toMainAfterLastPage = toMainAfterLastPage;
    }

    public View createPage(final int index) {
        ImageView page = new ImageView(activity);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The modulo wraps indexes past the end: index 6 shows the second image.
        page.setImageResource(PAGE_IMAGES[index % PAGE_IMAGES.length]);
        pageCount = Math.max(pageCount, index + 1);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pages 0 to 4 built, pageCount is 5. A tap on page 2 turns to page 3; on
                // page 4 the test fails and the introduction ends.
                if (viewPager != null && index < pageCount - 1) {
                    viewPager.setCurrentItem(index + 1);
                } else {
                    finishIntroduction();
                }
            }
        });
        return page;
    }

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private void finishIntroduction() {
        // The activity is finished in either case.
        if (toMainAfterLastPage) {
            MainElrania.launch(activity);
        }
        activity.finish();
    }
}
