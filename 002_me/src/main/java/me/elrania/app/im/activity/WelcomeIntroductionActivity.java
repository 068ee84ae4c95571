/*
 * Shows a five-page introduction slider with one dot indicator per page. IntroPageViewFactory
 * builds the pages and DotIndicatorBuilder builds the dots in the same loop, and both go to a
 * ViewPager and its page change listener. If inflating the layout throws, it logs memory details
 * to Crashlytics and closes instead. onDestroy releases the layout's drawables and requests a
 * garbage collection.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import me.elrania.app.im.adapter.MessageEmojiSlideAdapter;
import me.elrania.app.im.indicator.DotIndicatorBuilder;
import me.elrania.app.im.indicator.DotPageChangeListener;
import me.elrania.app.im.util.MemoryInfoUtil;
import me.elrania.app.im.view.IntroPageViewFactory;

public class WelcomeIntroductionActivity extends DTActivity {
    private ViewPager viewPager;
    private ImageView[] indicators;
    private MessageEmojiSlideAdapter pagerAdapter;
    private DotPageChangeListener pageChangeListener;
    private final int pageCount = 5;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.welcome_introduction);
        } catch (Throwable tr) {
            Crashlytics.log("WelcomeIntroductionActivity outOfMemory " + MemoryInfoUtil.getMemoryInfo());
            this.finish();
            System.gc();
            return;
        }

        // Defaults to false and is only passed on to the page factory.
        boolean isFacebookActiveToMain = getIntent().getBooleanExtra("isFacebookActiveToMain",false);

        indicators = new ImageView[pageCount];
        ViewGroup parent = (ViewGroup) findViewById(R.id.ll_circle_images);
        DotIndicatorBuilder indicatorBuilder = new DotIndicatorBuilder(this);
        indicatorBuilder.setDotCount(pageCount);
        viewPager = (ViewPager) findViewById(R.id.image_slide_page);
        ArrayList<View> pageList = new ArrayList<View>();
        IntroPageViewFactory pageViewFactory = new IntroPageViewFactory(this,isFacebookActiveToMain);

        // Pages and dots are built in the same loop, so indicator i always belongs to page i.
        for (int i = 0; i < pageCount; i++) {
            pageList.add(pageViewFactory.createPage(i));
            indicators[i] = indicatorBuilder.createDot(i);
            parent.addView(indicatorBuilder.createDotContainer(indicators[i], 10, 10));
        }

        pagerAdapter = new MessageEmojiSlideAdapter(pageList);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new DotPageChangeListener(this.indicators);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // Binding happens after the adapter is set, so the factory gets a pager that already holds
        // its pages.
        pageViewFactory.bindViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drawables are released from the root layout before a garbage collection is requested.
        View view = findViewById(R.id.layout_welcome_introduction);
        unbindDrawables(view);

        System.gc();
    }
}
