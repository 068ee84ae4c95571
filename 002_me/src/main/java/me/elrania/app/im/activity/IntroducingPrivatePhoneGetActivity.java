/*
 * Shows a two-page introduction to getting a phone number, with the content picked by the
 * enter_key extra. Page 0 comes from initApplyGuidePageView, whose layout depends on the entry
 * point and on whether ToolsForAll.IsPad reports "Pad". Page 1 is the explanation page from
 * initWhyView. Tapping page 0 or the next button moves to page 1. Tapping page 1 or its continue
 * button logs an event and, for the two message-only entries, opens a number search screen.
 * PrivatePhoneGetPageChangeListener keeps the two dots, the title and the next button matched to
 * the current page.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class IntroducingPrivatePhoneGetActivity extends DTActivity {

    private ViewPager myViewPager;
    private TextView textViewTitle;
    private View mNextLayout;
    /**
     * Serves both as the tracked screen name and as the log tag.
     */
    private static String tag = "IntroducingPrivatePhoneGetActivity";
    public static final int ENTER_FROM_GET_MAIN = 0;
    public static final int ENTER_FROM_GET_END_CALL = 1;
    /**
     * The two message-only entries inflate the same message layout on page 0. They differ only in
     * which search screen page 1 opens and whether this activity stays open afterwards.
     */
    public static final int ENTER_MSG_ONLY_US = 3;
    public static final int ENTER_MSG_ONLY_UK = 4;
    public static final String ENTER_KEY = "enter_key";
    /**
     * Used when the launching intent carries no enter_key extra.
     */
    private int enterKey = ENTER_FROM_GET_MAIN;

    /**
     * enter should be one of the four ENTER_ values, because initApplyGuidePageView builds page 0
     * only for those. This launch expects no result.
     */
    public static void startActivity(Activity context, int enter) {
        Intent intent = new Intent(context, IntroducingPrivatePhoneGetActivity.class);
        intent.putExtra(ENTER_KEY, enter);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_activity_introducing_privatephoneget);
        EventTracker.getInstance().setCurrScreen(tag);
        Intent intent = getIntent();
        // Must be read before the adapter is created, since both page builders branch on enterKey.
        enterKey = intent.getIntExtra(ENTER_KEY, ENTER_FROM_GET_MAIN);
        myViewPager = (ViewPager) findViewById(R.id.image_slide_page);
        textViewTitle = (TextView) findViewById(R.id.title_intro_localcall);
        mNextLayout = findViewById(R.id.btn_privatephoneget_next);
        findViewById(R.id.din_ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter's constructor builds both page views immediately, and their click handlers
        // use myViewPager and enterKey, so both fields are set above this line.
        myViewPager.setAdapter(new IntroducingPrivatePhoneGetAdapter());
        myViewPager.setOnPageChangeListener(new PrivatePhoneGetPageChangeListener());
        // The next button and a tap on page 0 both move straight to page 1.
        mNextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myViewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * Holds the two prebuilt page views in a fixed order: index 0 is the entry-specific guide,
     * index 1 the explanation page. The views are kept for the adapter's lifetime, so a page added
     * again after destroyItem reuses the same view.
     */
    public class IntroducingPrivatePhoneGetAdapter extends PagerAdapter {
        private ArrayList<View> pageViews = new ArrayList<View>();

        public IntroducingPrivatePhoneGetAdapter() {
            pageViews.add(initApplyGuidePageView());
            pageViews.add(initWhyView());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view to the container and returns it as the page key; destroyItem
            // removes that same view.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    public View initApplyGuidePageView() {
        // isPad is true only when IsPad returns exactly "Pad". Any other string, null included,
        // selects the phone images and texts.
        boolean isPad = "Pad".equals(ToolsForAll.IsPad(this));
        View pageView = null;
        // Main and end-call entries each get their own layout with pad or phone image and text.
        // The message-only entries use a fixed layout with no per-device choice.
        if (enterKey == ENTER_FROM_GET_MAIN) {
            pageView = View.inflate(this, R.layout.activity_private_phone_get_main, null);
            ImageView img = (ImageView) pageView.findViewById(R.id.tip_phone_image);
            img.setImageResource(isPad ? R.drawable.img_getanumber_2 : R.drawable.img_getanumber_4);
            TextView txt = (TextView) pageView.findViewById(R.id.tip_phone_text);
            txt.setText(isPad ? R.string.private_phone_welcome_tip_four : R.string.private_phone_welcome_tip_three);
        } else if (enterKey == ENTER_FROM_GET_END_CALL) {
            pageView = View.inflate(this, R.layout.activity_private_phone_get_end_call, null);
            ImageView img = (ImageView) pageView.findViewById(R.id.end_call_tip_phone_image);
            img.setImageResource(isPad ? R.drawable.img_getanumber_2 : R.drawable.img_getanumber_4);
            TextView txt = (TextView) pageView.findViewById(R.id.end_call_tip_phone_text);
            txt.setText(isPad ? R.string.private_phone_welcome_end_call_tip_pad: R.string.private_phone_welcome_end_call_tip_phone);
        } else if (enterKey == ENTER_MSG_ONLY_US || enterKey == ENTER_MSG_ONLY_UK) {
            pageView = View.inflate(this, R.layout.activity_private_phone_get_msg, null);
        }

        pageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myViewPager.setCurrentItem(1);
            }
        });
        return pageView;
    }



    public View initWhyView() {
        boolean isPad = "Pad".equals(ToolsForAll.IsPad(this));
        View vWhy = View.inflate(this, R.layout.activity_private_phone_get_why_simple, null);
        ImageView img1 = (ImageView) vWhy.findViewById(R.id.tip_one_image);
        img1.setImageResource(isPad ? R.drawable.img_getanumber_2 : R.drawable.img_getanumber_4);
        TextView txt1 = (TextView) vWhy.findViewById(R.id.tip_one_text);
        txt1.setText(isPad ? R.string.private_phone_why_tip_one_pad : R.string.private_phone_why_tip_one_phone);
        TextView txt2 = (TextView) vWhy.findViewById(R.id.tip_two_text);
        txt2.setText(isPad ? R.string.private_phone_why_tip_two_pad : R.string.private_phone_why_tip_two_phone);
        // One listener is shared by the whole page and its continue button, so either tap follows
        // the same path.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged on every tap, before the branch on the entry point.
                EventTracker.getInstance().eventInfo("PrivatePhoneGetActivity", "load_view", "9", 0L);
                // The US entry opens the number search with applyPhoneType 3 and returns before
                // finish, so this activity stays open beneath it. The UK entry opens the area code
                // search with applyPhoneType 1 and then finishes. Every other entry just finishes.
                if (enterKey == ENTER_MSG_ONLY_US) {
                    Intent intent = new Intent(IntroducingPrivatePhoneGetActivity.this, PrivatePhoneSearchActivity.class);
                    intent.putExtra("applyPhoneType", 3);
                    startActivity(intent);
                    return;
                } else if (enterKey == ENTER_MSG_ONLY_UK) {
                    Intent intent = new Intent(IntroducingPrivatePhoneGetActivity.this, PrivatePhoneAreaCodeSearchActivity.class);
                    intent.putExtra("applyPhoneType", 1);
                    startActivity(intent);
                }
                finish();
            }
        };
        vWhy.setOnClickListener(onClick);
        vWhy.findViewById(R.id.private_why_continue).setOnClickListener(onClick);
        return vWhy;
    }

    public class PrivatePhoneGetPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            TZLog.i(tag,"onPageScrollStateChanged " +state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TZLog.i(tag,"onPageScrollStateChanged");
        }

        @Override
        public void onPageSelected(int index) {
            TZLog.i(tag,"onPageSelected "+ index);
            // Index 0 paints the first dot blue and the second plain, and index 1 does the
            // reverse.
            findViewById(R.id.introducing_privatephineget_circle_images0).
                    setBackgroundResource(index == 0 ? R.drawable.icon_chat_dot_blue : R.drawable.icon_chat_dot);
            findViewById(R.id.introducing_privatephineget_circle_images1).
                    setBackgroundResource(index == 1 ? R.drawable.icon_chat_dot_blue : R.drawable.icon_chat_dot);
            // The page 0 title depends on the entry point: message-only entries get the send-text
            // title and the rest get the get-a-number title. Page 1 always shows the explanation
            // title.
            if (index == 0) {
                if (enterKey == ENTER_MSG_ONLY_UK || enterKey == ENTER_MSG_ONLY_US) {
                    textViewTitle.setText(R.string.send_text_to_any);
                } else {
                    textViewTitle.setText(R.string.private_phone_get_a_phone_num);
                }
            } else if (index == 1) {
                textViewTitle.setText(R.string.private_phone_why_title);
            }
            // The next button shows only on page 0. INVISIBLE rather than GONE keeps its space, so
            // the layout does not shift when the page changes.
            mNextLayout.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
