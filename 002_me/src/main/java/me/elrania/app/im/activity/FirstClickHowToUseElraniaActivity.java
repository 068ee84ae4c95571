/*
 * Shows a three-page swipeable tutorial: a ViewPager backed by a fragment-state adapter, with an
 * underline indicator bound to the pager and fading turned off. The adapter creates each page's
 * fragment on first request and returns that same instance afterwards.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;
import me.elrania.app.im.fragment.FirstClickUseElraniaEarnCreditsFragment;
import me.elrania.app.im.fragment.FirstClickUseElraniaGetNumberFragment;
import me.elrania.app.im.fragment.FirstClickUseElraniaMakeACallFragment;
import me.elrania.app.im.viewpagerindicators.UnderlinePageIndicator;

import me.elrania.app.im.tracker.EventTracker;

public class FirstClickHowToUseElraniaActivity extends DTActivity{

	private PagerAdapter mAdapter;
	private ViewPager mPager;
	private UnderlinePageIndicator mIndicator;
	private static final String screenTag = "FirstClickHowToUseElraniaActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_click_user_elrania);
		EventTracker.getInstance().trackScreen(screenTag);
		mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        
        mAdapter = new FirstClickPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);
        mIndicator.setFades(false);
		
	}
	
	/**
	 * Page indices 0, 1 and 2 map to the make-a-call, get-number and earn-credits fragments.
	 * getCount fixes the pager at 3 pages, so the pager never asks for an index that would fall
	 * through the switch and return null.
	 */
	public class FirstClickPagerAdapter extends FragmentStatePagerAdapter{

		private Fragment makeACallFragment;
		private Fragment getNumberFragment;
		private Fragment earnCreditsFragment;
		
		public FirstClickPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			Fragment fragment = null;
			switch (index) {
	        case 0:
	        	if(makeACallFragment == null){
	        		makeACallFragment = FirstClickUseElraniaMakeACallFragment.newInstance();
	        	}
	        	fragment = makeACallFragment;
	            break;
	        case 1:
	        	if(getNumberFragment == null){
	        		getNumberFragment = FirstClickUseElraniaGetNumberFragment.newInstance();
	        	}
	        	fragment = getNumberFragment;
	            break;
	        case 2:
	        	if(earnCreditsFragment == null){
	        		earnCreditsFragment = FirstClickUseElraniaEarnCreditsFragment.newInstance();
	        	}
	        	fragment = earnCreditsFragment;
	            break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}
		
	}

}
