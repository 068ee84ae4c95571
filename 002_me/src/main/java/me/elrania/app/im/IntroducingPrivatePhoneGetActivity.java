/*
 * Shows a two-page intro pager whose pages and dot indicators depend on the TypeUI and PhoneType
 * extras. onCreate inflates the layout inside a catch for any Throwable and finishes at once if
 * that fails. Otherwise it builds one page view and one dot per index, gives the pages to a
 * PagerViewAdapter, and hands the dots, title, pages and next control to IntroPageChangeListener
 * so they can follow the current page. The back key simply finishes the screen.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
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

import me.elrania.app.im.adapter.PagerViewAdapter;
import me.elrania.app.im.pager.IntroPageChangeListener;
import me.elrania.app.im.pager.PageIndicatorHelper;
import me.elrania.app.im.util.MemoryInfoUtil;
import me.elrania.app.im.view.IntroPageProvider;

public class IntroducingPrivatePhoneGetActivity extends DTActivity {
    private static String TAG = "IntroducingPrivatePhoneGetActivity";
    ViewPager viewPager;
    private PagerViewAdapter pagerAdapter;
    ArrayList<View> pages = new ArrayList<View>();
    private IntroPageChangeListener pageChangeListener;
    private final int pageCount = 2;
    private ImageView[] dotViews;
    private TextView titleView;
    private int typeUI = 1;
    private int phoneType = 0;
    private LinearLayout nextLayout;
    private LinearLayout backLayout;

    /**
     * Starts without asking for a result and passes only the TypeUI and PhoneType extras.
     */
    public static void start(Activity activity, int typeUI, int phoneType, int freePhoneExpire) {
        Intent intent = new Intent(activity, IntroducingPrivatePhoneGetActivity.class);
        intent.putExtra("TypeUI", typeUI);
        intent.putExtra("PhoneType", phoneType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any inflation failure, out-of-memory errors included, ends the activity before the view
        // lookups below can run against a missing layout.
        try {
            setContentView(R.layout.ls_activity_introducing_privatephoneget);
        } catch (Throwable e) {
            d.c("IntroducingElraniaOutCallActivity outOfMemory " + MemoryInfoUtil.getMemoryInfo());
            this.finish();
            System.gc();
            return;
        }
        Intent intent = getIntent();
        // The defaults of 1 and 0 match the fields' initial values.
        typeUI = intent.getIntExtra("TypeUI", 1);
        phoneType = intent.getIntExtra("PhoneType", 0);
        viewPager = (ViewPager) findViewById(R.id.image_slide_page);
        titleView = (TextView) findViewById(R.id.title_intro_localcall);
        nextLayout = (LinearLayout) findViewById(R.id.layout_privatephoneget_next);

        IntroPageProvider pageProvider = new IntroPageProvider(this, typeUI, phoneType);
        // The dot array has pageCount slots, and the loop below fills each index with both a page
        // and a dot, so pages, dots and adapter positions line up.
        dotViews = new ImageView[pageCount];
        ViewGroup pageDotGroup = (ViewGroup) findViewById(R.id.ll_circle_images);
        PageIndicatorHelper dotHelper = new PageIndicatorHelper(this);
        dotHelper.setPageCount(pageCount);

        backLayout = (LinearLayout) findViewById(R.id.din_ll_back);
        backLayout.setOnClickListener(new IntroBackClickListener(this));

        for (int i = 0; i < pageCount; i++) {
            pages.add(pageProvider.getPageView(i));
            dotViews[i] = dotHelper.createDotView(i);
            pageDotGroup.addView(dotHelper.wrapDotView(dotViews[i], 10, 10));
        }
        pagerAdapter = new PagerViewAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        pageChangeListener = new IntroPageChangeListener(dotViews, titleView, typeUI, pages, this, nextLayout);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // Runs after the adapter is set on the pager.
        pageProvider.bindViewPager(viewPager);

        nextLayout.setOnClickListener(new IntroNextClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back finishes the screen and returns true to consume the event; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
