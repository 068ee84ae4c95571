/*
 * Shows a three-page call guide in a ViewPager whose pages come from LocalcallGuideView, with
 * circle indicators and a title kept in step by EmojiPageChangeListener. The callType extra picks
 * the opening page: 1 or 2 opens page 2, 0 opens page 1, and any other value, including the
 * default 99, stays on page 0. The hardware back key marks the guide as seen through DtAppInfo and
 * SharedPreferencesUtil before finishing. The on-screen back view finishes without recording
 * anything. onDestroy unbinds drawables from the guide layout.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.elrania.app.im.adapter.MessageEmojiSlideAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.messages.EmojiPageChangeListener;
import me.elrania.app.im.messages.EmojiSlideLayout;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.view.LocalcallGuideView;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class IntroducingLocalCallCallActivity extends DTActivity {

    private final int PAGES = 3;
    private ImageView[] imageCircleViews;
    private ViewPager myViewPager;
    private EmojiPageChangeListener emojiPageListener;
    private TextView textViewTitle;
    private LinearLayout back;
    private MessageEmojiSlideAdapter emojiAdapter;
    private static final String screenTag = "IntroducingLocalCallCallActivity";
    public static final String CALL_TYPE = "callType";
    /**
     * 99 matches none of the page-selection branches, so it means the guide opens on its first
     * page.
     */
    private int callType = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If inflating the layout throws any Throwable, the activity finishes and returns early,
        // so none of the view lookups below run against a layout that was never set.
        try {
            setContentView(R.layout.ls_activity_introducing_localcall);
        } catch (Throwable e) {
            finish();
            System.gc();
            return;
        }
        EventTracker.getInstance().setCurrScreen(screenTag);
        Intent intent = getIntent();
        if (null != intent) {
            this.callType = intent.getIntExtra(CALL_TYPE, 99);
            TZLog.i(screenTag, "onCreate callType = " + this.callType);
        }

        // One circle per page; the same array is handed to the page listener, which highlights the
        // circle for the current page.
        imageCircleViews = new ImageView[PAGES];
        ViewGroup group = (ViewGroup) findViewById(R.id.ll_circle_images);
        EmojiSlideLayout emojiLayout = new EmojiSlideLayout(this);
        emojiLayout.setCircleImageLayout(PAGES);

        myViewPager = (ViewPager) findViewById(R.id.image_slide_page);

        textViewTitle = (TextView) findViewById(R.id.title_intro_localcall);

        back = (LinearLayout) findViewById(R.id.din_ll_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayList<View> emojiViewList = new ArrayList<View>();

        LocalcallGuideView guide = new LocalcallGuideView(this);

        // Each pass adds page i and circle i together, so page and indicator indexes always line
        // up.
        for (int i = 0; i < PAGES; i++) {
            emojiViewList.add(guide.getPageView(i));

            imageCircleViews[i] = emojiLayout.getCircleImageLayout(i);
            group.addView(emojiLayout.getLinearLayout(imageCircleViews[i], 10, 10));
        }
        emojiAdapter = new MessageEmojiSlideAdapter(emojiViewList);
        myViewPager.setAdapter(emojiAdapter);
        emojiPageListener = new EmojiPageChangeListener(imageCircleViews, textViewTitle);
        myViewPager.setOnPageChangeListener(emojiPageListener);
        guide.setViewPage(myViewPager);

        // Open the guide on the page that matches the call type
        boolean isViewPagerTurn = false;
        // The listener is called by hand as well as the pager being moved, so the circles and
        // title are set for the chosen page without depending on the pager to report the change.
        if (callType == 1 || callType == 2) {
            emojiPageListener.onPageSelected(2);
            myViewPager.setCurrentItem(2);
            myViewPager.getAdapter().notifyDataSetChanged();
            isViewPagerTurn = true;
        }

        // Runs only when the first branch did not move the pager; callType 0 opens the middle
        // page.
        if (!isViewPagerTurn && callType == 0) {
            emojiPageListener.onPageSelected(1);
            myViewPager.setCurrentItem(1);
            myViewPager.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        View view = findViewById(R.id.layout_elrania_out_guide);
        unbindDrawables(view);
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key records the guide as seen, saving the flag both in memory and in
        // shared preferences before closing; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DtAppInfo.getInstance().setShowIntroducingElraniaOutCall(false);
            SharedPreferencesUtil.SaveIntroducingElraniaOutCall();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
