/*
 * Shows a two-page introduction in a ViewPager backed by two fragments, with a row of dots marking
 * the current page. init sets the pager adapter first and then builds the dots, so
 * setSelectedDot(0) already has dot views to paint. Page changes repaint the dots through
 * onPageSelected. A single tap on the pager moves forward one page, or closes the activity when
 * the second page is showing.
 */
package me.elrania.app.im.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.fragment.FirstIntroduceCallFragment;
import me.elrania.app.im.fragment.SecondIntroduceCallFragment;
import me.elrania.app.im.util.ToolsForAll;

import me.elrania.app.im.tracker.EventTracker;

public class IntroducingElraniaCallActivity extends DTActivity {

	private static final String screenTag = "IntroducingElraniaCallActivity";
	private static final int DOT_SIZE_IN_DP = 5;
	/**
	 * Number of dots created and repainted. It matches the two fragments added in init, and
	 * setSelectedDot indexes dots from 0 to PAGE_NUM - 1.
	 */
	private static final int PAGE_NUM = 2;
	
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	
	private LinearLayout dotsContainer;
	/**
	 * PAGE_NUM is only the initial capacity; the list stays empty until initDotsIndicator fills
	 * it.
	 */
	private List<ImageView> dots = new ArrayList<ImageView>(PAGE_NUM);
	
    private FirstIntroduceCallFragment firstIntroduceCallFragment;
    private SecondIntroduceCallFragment secondIntroduceCallFragment;
    private List<Fragment> fragmentList;
	
    private GestureDetector tapGestureDetector;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_introduce_call);
		EventTracker.getInstance().setCurrScreen(screenTag);
		init();
	}

	private void init() {
		viewPager = (ViewPager) this.findViewById(R.id.pager);
		
		firstIntroduceCallFragment = new FirstIntroduceCallFragment();
		secondIntroduceCallFragment = new SecondIntroduceCallFragment();
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(firstIntroduceCallFragment);
		fragmentList.add(secondIntroduceCallFragment);
		
		// Page positions map directly onto fragmentList, so position 0 is the first fragment and
		// the page count is the list size.
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}

			@Override
			public int getCount() {
				return fragmentList.size();
			}
			
		};
		
		viewPager.setAdapter(pagerAdapter);
		
		initDotsIndicator();
		
		// The first dot is painted blue here directly so the indicator has a starting state before
		// any page change is reported.
		setSelectedDot(0);
		viewPager.setCurrentItem(0);
	}

	private void initDotsIndicator() {
		// Dot edge length in pixels, derived from 5 dp. It is also used as the gap: every dot
		// after the first gets a left margin equal to its own width.
		int spArraySizeInPX = ToolsForAll.dip2px(this, DOT_SIZE_IN_DP);
		dotsContainer = (LinearLayout) findViewById(R.id.dots_container);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(spArraySizeInPX, spArraySizeInPX);
		for (int i = 0; i < PAGE_NUM; ++i) {
			ImageView dotView = new ImageView(this);
			// Each dot gets its own params object, because addView keeps the object it is given;
			// sharing one would give every dot, including the first, the left margin.
			layoutParams = new LinearLayout.LayoutParams(spArraySizeInPX, spArraySizeInPX);
			dotView.setScaleType(ImageView.ScaleType.FIT_XY);
			dotView.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_chat_dot));
			if (i > 0) {
				layoutParams.leftMargin = spArraySizeInPX;
			}
			dotsContainer.addView(dotView, layoutParams);
			
			dots.add(dotView);
		}
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setSelectedDot(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
		});
		
		tapGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Page 1 is the last of the two pages. A tap on page 0 moves to page 1, and a tap
				// on page 1 finishes the activity.
				int currItem = viewPager.getCurrentItem();
				if (currItem == 1) {
					finish();
				} else {
					viewPager.setCurrentItem(currItem + 1);
				}
				
				return true;
			}
			
		});
		
		viewPager.setOnTouchListener(new View.OnTouchListener() {
	        // Returning false lets the pager still handle the event, so swiping keeps working
	        // while the detector only watches for taps.
	        @Override public boolean onTouch(View v, MotionEvent event) {
	            tapGestureDetector.onTouchEvent(event);
	            return false;
	        }

	    });
	}

	/**
	 * Repaints every dot: the one at position gets the blue drawable and the rest get the plain
	 * one. For example, position 1 leaves dot 0 plain and dot 1 blue. A position outside
	 * 0..PAGE_NUM-1 leaves all dots plain.
	 */
	public void setSelectedDot(int position) {
		Resources res = getResources();
		for (int i = 0; i < PAGE_NUM; ++i) {
			Drawable d = i == position ? res.getDrawable(R.drawable.icon_chat_dot_blue) : res.getDrawable(R.drawable.icon_chat_dot);
			dots.get(i).setImageDrawable(d);
		}
	}

}
