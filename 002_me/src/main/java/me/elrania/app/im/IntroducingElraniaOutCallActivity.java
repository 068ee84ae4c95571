/*
 * Shows a three-page swipeable introduction with a row of dot indicators, one dot per page.
 * onCreate inflates the layout, builds each page view from IntroPageFactory together with a
 * matching dot, hands the pages to a ViewPager through IntroPagerAdapter, and gives the dot array
 * to a DotPageChangeListener so page changes can reach the dots. The back key marks the
 * introduction as no longer to be shown, notifies CreditsUtil and closes the activity, and
 * onDestroy releases the guide layout's view tree.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.crashlytics.android.d;

import java.util.ArrayList;

import me.elrania.app.im.adapter.IntroPagerAdapter;
import me.elrania.app.im.indicator.DotIndicatorBuilder;
import me.elrania.app.im.indicator.DotPageChangeListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.CreditsUtil;
import me.elrania.app.im.util.MemoryInfoUtil;
import me.elrania.app.im.view.IntroPageFactory;

public class IntroducingElraniaOutCallActivity extends DTActivity {

    /**
     * Sets the dot array length, the builder's dot count and the page loop bound, so all three
     * stay equal.
     */
    private final int pageCount = 3;
    private ImageView[] dotImages;
    private ViewPager viewPager;
    private IntroPagerAdapter pagerAdapter;
    private DotPageChangeListener pageChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.activity_introducing_call_out);
        } catch (Throwable t) {
            // Inflating the guide images may run out of memory
            d.c("IntroducingElraniaOutCallActivity outOfMemory "+ MemoryInfoUtil.getMemoryInfo());
            // Returning here skips all setup below, because the views it looks up do not exist
            // after a failed inflate.
            this.finish();
            System.gc();
            return;
        }

        dotImages = new ImageView[pageCount];
        ViewGroup dotGroup = (ViewGroup) this.findViewById(R.id.ll_circle_images);
        DotIndicatorBuilder builder = new DotIndicatorBuilder(IntroducingElraniaOutCallActivity.this);
        builder.setDotCount(pageCount);
        viewPager = (ViewPager) this.findViewById(R.id.image_slide_page);

        ArrayList<View> pageList = new ArrayList<View>();
        IntroPageFactory factory = new IntroPageFactory(this);
        for (int i = 0; i < pageCount; i++) {
            View pageView = factory.createPage(i);
            pageList.add(pageView);
            // Dot i is stored at the same index as page i, so one index names both a page and its
            // dot in the array given to the listener.
            dotImages[i] = builder.createDot(i);
            dotGroup.addView(builder.wrapDot(dotImages[i], 10, 10));
        }

        pagerAdapter = new IntroPagerAdapter(pageList);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new DotPageChangeListener(dotImages);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // Runs after the adapter is set, so the factory gets a pager that already holds its pages.
        factory.attachViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseViewTree(findViewById(R.id.layout_elrania_out_guide));
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed here and never passed to super, so the default back
                // handling does not run; every other key goes to super.
                UserManager.getInstance().setShowIntroduction(false);
                CreditsUtil.onIntroductionClosed();
                IntroducingElraniaOutCallActivity.this.finish();
                res = true;
                break;
            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }
        return res;
    }

}
