/*
 * Builds the screen from its intent, reading the item list (empty when the extra is absent) and a
 * start position, then pages through the items one page per item. Pages are made on demand by the
 * adapter: a video player for an item that has a video path, and an image view for any other item.
 * Taps on each kind of page go to the subclass hooks. onInitUI runs last in onCreate, so
 * subclasses can rely on the bar, content and pager fields already being set.
 */
package com.lzy.imagepicker.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CustomJZVideoPlayerStandard;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ImageLoaderWrapper;
import me.elrania.app.im.util.SystemBarTintManager;

/**
 * Pages through images and videos (extra "extra_image_items", starting at
 * "selected_image_position") under a top bar. Subclasses set up their bars in onInitUI and hear a
 * tap on an image (onImageSingleTap) or on a video (onVideoTap).
 */
public abstract class CommonImagePreviewBaseActivity extends FragmentActivity {
    /** A tap on a playing video. */
    public static final int VIDEO_TAP = 101;

    protected View topLLBack;
    protected View content;
    protected ViewPagerFixed mViewPager;
    protected SystemBarTintManager tintManager;
    protected ArrayList<ImageItem> mImageItems;
    protected int mCurrentPosition;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_common_image_preview);
        tintManager = new SystemBarTintManager(this);
        // A missing extra gives null, which is replaced by an empty list so the pager has zero
        // pages instead of failing in getCount.
        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        if (mImageItems == null) {
            mImageItems = new ArrayList<ImageItem>();
        }
        // With no position given, the pager starts on the first page.
        mCurrentPosition = getIntent().getIntExtra("selected_image_position", 0);
        topLLBack = findViewById(R.id.top_ll_back);
        content = findViewById(R.id.content);
        mViewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new PreviewPagerAdapter());
        // Passing false jumps straight to the start page without the scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        // Called after every view field is assigned, so subclasses can use them at once.
        onInitUI();
    }

    public abstract void onInitUI();

    public abstract void onImageSingleTap();

    /**
     * Does nothing by default; subclasses override it to react to video taps.
     */
    public void onVideoTap(int action) {
    }

    private class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches only its
            // own page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageItem item = mImageItems.get(position);
            View page;
            // A video page plays videoPath; the item's path, its preview picture, is not loaded on
            // this page.
            if (item.isVideo()) {
                CustomJZVideoPlayerStandard player = new CustomJZVideoPlayerStandard(CommonImagePreviewBaseActivity.this);
                player.setVideoPath(item.videoPath);
                player.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onVideoTap(VIDEO_TAP);
                    }
                });
                page = player;
            } else {
                ImageView imageView = new ImageView(CommonImagePreviewBaseActivity.this);
                String path = item.path;
                ImageLoaderWrapper.displayImage(path != null && path.startsWith("/") ? "file://" + path : path, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageSingleTap();
                    }
                });
                page = imageView;
            }
            // Each page is added at full size and removed again in destroyItem, so only the pages
            // the pager keeps alive exist as views.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
