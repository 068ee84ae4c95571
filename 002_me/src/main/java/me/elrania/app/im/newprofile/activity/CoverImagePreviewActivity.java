/*
 * Shows a full-screen pager of image and video items, opened through startActivity with the item
 * list and the page to show first. Taps on an image or on the video player go through handleUI,
 * which toggles the top back bar together with the system UI flags. Page changes, pausing and the
 * back button all act on the static JZVideoPlayer state, so video stops whenever the page or the
 * screen changes. The scale-in used at launch is paired with a scale-out on exit.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.CommonImagePreviewBaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;

public class CoverImagePreviewActivity extends CommonImagePreviewBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "CommonImagePreview";

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_ll_back) {
            onBackPressed();
        }
    }

    /**
     * Toggles based on the back bar's own visibility, so each call flips the bar and the system UI
     * flags together; callers that need a fixed state check the visibility first.
     */
    private void handleUI() {
        if (topLLBack.getVisibility() == View.VISIBLE) {
            topLLBack.setVisibility(View.GONE);
            content.setSystemUiVisibility(View.INVISIBLE);
        } else {
            topLLBack.setVisibility(View.VISIBLE);
            content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void startActivity(Activity mActivity, List<ImageItem> mImageItems, int position) {
        Intent intent = new Intent(mActivity, CoverImagePreviewActivity.class);
        // The cast needs the caller's list to really be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) mImageItems);
        intent.putExtra("extra_from_items", true);
        intent.putExtra("selected_image_position", position);
        mActivity.startActivity(intent);
        // Runs right after startActivity so the opening uses the fast scale-in while the caller
        // stays in place.
        mActivity.overridePendingTransition(R.anim.scale_in_fast, R.anim.base_slide_remain_fast);
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true (a full-screen video was closed), the back press is swallowed: the activity does not finish and
        // no exit animation runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        // Pairs with the launch animation set in startActivity.
        overridePendingTransition(R.anim.base_slide_remain_fast, R.anim.scale_out_fast);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tintManager.setStatusBarTintResource(0);
    }

    @Override
    public void onInitUI() {
        topLLBack.setOnClickListener(this);
        findViewById(R.id.top_view_all).setVisibility(View.GONE);
        findViewById(R.id.bottom_view_more).setVisibility(View.GONE);
        findViewById(R.id.bottom_view_save).setVisibility(View.GONE);
        // Both this listener and the one set on the next line receive page selections: this one
        // keeps mCurrentPosition in step with the pager, the other stops any playing video.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
            }
        });
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onImageSingleTap() {
        handleUI();
    }

    // Shows or hides the top bar depending on the video player's tap action
    @Override
    public void onVideoTap(int action) {
        // 101 and 102 always toggle; 6 only brings the bar back when it is hidden; 1001 only hides
        // it when it is shown; any other action leaves the UI alone.
        if (action == 101) {
            handleUI();
        } else if (action == 6) {
            if (topLLBack.getVisibility() != View.VISIBLE) {
                handleUI();
            }
        } else if (action == 102) {
            handleUI();
        } else if (action == 1001) {
            if (topLLBack.getVisibility() == View.VISIBLE) {
                handleUI();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stops video left playing on the page just left, so it does not keep running off screen.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases playback when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
