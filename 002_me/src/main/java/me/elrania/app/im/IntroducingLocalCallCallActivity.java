/*
 * Shows a three-page local-call introduction with dot indicators and a title, and can open
 * straight on its last page. onCreate inflates the layout, reads an int "callType" extra from the
 * launching intent, wires an on-screen back area, then builds each page from LocalCallPageFactory
 * with a matching dot and feeds the pages to a ViewPager through IntroPagerAdapter. A
 * DotPageChangeListener gets both the dots and the title view, so page changes can reach both. The
 * hardware back key marks the introduction as not to be shown again, notifies CreditsUtil and
 * finishes, while onDestroy releases the guide layout's view tree.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.d;

import java.util.ArrayList;

import me.elrania.app.im.adapter.IntroPagerAdapter;
import me.elrania.app.im.indicator.DotIndicatorBuilder;
import me.elrania.app.im.indicator.DotPageChangeListener;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.CreditsUtil;
import me.elrania.app.im.util.MemoryInfoUtil;
import me.elrania.app.im.view.LocalCallPageFactory;

public class IntroducingLocalCallCallActivity extends DTActivity {

    private final int pageCount = 3;
    /**
     * Stays 0 when the intent is null or the extra is absent; only the values 1 and 2 change the
     * starting page.
     */
    private int callType = 0;
    private ImageView[] dotImages;
    private TextView titleView;
    private LinearLayout backLayout;
    private ViewPager viewPager;
    private IntroPagerAdapter pagerAdapter;
    private DotPageChangeListener pageChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.ls_activity_introducing_localcall);
        } catch (Throwable t) {
            // Inflating the guide images may run out of memory
            d.c("IntroducingElraniaOutCallActivity outOfMemory "+ MemoryInfoUtil.getMemoryInfo());
            // Returning here skips all setup below, because the views it looks up do not exist
            // after a failed inflate.
            this.finish();
            System.gc();
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra gives the default 0 when the extra is missing, which leaves the pager on
            // its first page.
            this.callType = intent.getIntExtra("callType", 0);
            DTLog.i("IntroducingLocalCallCallActivity", "onCreate callType = " + this.callType);
        }
        dotImages = new ImageView[pageCount];
        ViewGroup dotGroup = (ViewGroup) this.findViewById(R.id.ll_circle_images);
        DotIndicatorBuilder builder = new DotIndicatorBuilder(IntroducingLocalCallCallActivity.this);
        builder.setDotCount(pageCount);
        viewPager = (ViewPager) this.findViewById(R.id.image_slide_page);

        titleView = (TextView) this.findViewById(R.id.title_intro_localcall);
        backLayout = (LinearLayout) this.findViewById(R.id.din_ll_back);
        backLayout.setOnClickListener(new BackButtonListener(this));

        ArrayList<View> pageList = new ArrayList<View>();
        LocalCallPageFactory factory = new LocalCallPageFactory(this);
        for (int i = 0; i < pageCount; i++) {
            View pageView = factory.createPage(i);
            pageList.add(pageView);
            // Dot i shares its index with page i, so one index names both a page and its dot.
            dotImages[i] = builder.createDot(i);
            dotGroup.addView(builder.wrapDot(dotImages[i], 10, 10));
        }
        pagerAdapter = new IntroPagerAdapter(pageList);
        viewPager.setAdapter(pagerAdapter);
        // Unlike the out-call introduction, the title view is passed as well, so page changes can
        // reach the title and not just the dots.
        pageChangeListener = new DotPageChangeListener(dotImages, titleView);
        viewPager.setOnPageChangeListener(pageChangeListener);

        factory.attachViewPager(viewPager);

        // For these call types, open directly on the last page
        if (this.callType == 1 || this.callType == 2) {
            // Index 2 is pageCount - 1, the third page. The listener is called directly and the
            // pager is moved to the same index, so with callType 1 or 2 the dots, the title and
            // the visible page all start on the last page. The adapter is then told to refresh.
            pageChangeListener.onPageSelected(2);
            viewPager.setCurrentItem(2);
            viewPager.getAdapter().notifyDataSetChanged();
        }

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
            // Back is always consumed here and never passed to super; every other key goes to
            // super.
            case KeyEvent.KEYCODE_BACK:
                UserManager.getInstance().setShowIntroduction(false);
                CreditsUtil.onIntroductionClosed();
                IntroducingLocalCallCallActivity.this.finish();
                res = true;
                break;
            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }
        return res;
    }
}
