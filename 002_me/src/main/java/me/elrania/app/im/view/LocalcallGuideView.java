/*
 * Builds the pages of a three-step local call guide for a ViewPager and moves through it on taps.
 * getPageView inflates one layout for position 0 and a second layout for later positions, and
 * fills in dial-in or callback text from DtAppInfo. Tapping page 0 moves the pager to item 1, and
 * tapping page 1 moves it to item 2. Tapping page 2 clears the intro flag, saves it and closes the
 * activity. setViewPage must be called first, or taps on the first two pages do nothing.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.SharedPreferencesUtil;

public class LocalcallGuideView {
	private Activity activity = null;
	private TextView thirdRowTitle;
	private TextView thirdRowDesc;
	private ImageView thirdRowIcon;
	/**
	 * Null until setViewPage is called. The first two page listeners ignore taps while it is null.
	 */
	private ViewPager viewPager = null;

	private TextView title1;
	private TextView title2;
	private TextView title3;
	private ImageView imageView;
	private TextView title4;

	public LocalcallGuideView(Activity targetActivity) {
		activity = targetActivity;
	}

	/**
	 * A new view is inflated on every call, and the view fields are replaced each time. Positions
	 * above 2 get the second layout with no listener and no text changes.
	 */
	public View getPageView(int position) {
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		View pageView = layoutInflater
				.inflate(R.layout.ls_localcall_guide, null);

		if (position == 0) {
			thirdRowTitle = (TextView) pageView.findViewById(R.id.tv_3);
			thirdRowDesc = (TextView) pageView.findViewById(R.id.tv_3_desc);
			thirdRowIcon = (ImageView) pageView.findViewById(R.id.iv_3);

			// Without dial-in support, the third row keeps the layout's own icon and text.
			if (DtAppInfo.getInstance().isDialInSupported()) {
				thirdRowIcon.setImageResource(R.drawable.img_keypad_2);
				thirdRowTitle.setText(R.string.keypad_guide_third_sub3din);
				thirdRowDesc.setText(R.string.keypad_guide_third_sub3din_desc);
			}
			pageView.setOnClickListener(onPageOneClickListener);
			return pageView;
		}

		// For any position other than 0, the view inflated above is replaced by the second layout.
		pageView = layoutInflater.inflate(R.layout.ls_localcall_guide_2, null);

		if (position == 1) {
			pageView.setOnClickListener(onPageTwoClickListener);
		} else if (position == 2) {
			title1 = (TextView) pageView.findViewById(R.id.tv_1x);
			title2 = (TextView) pageView.findViewById(R.id.tv_2x);
			title3 = (TextView) pageView.findViewById(R.id.tv_3x);
			imageView = (ImageView) pageView.findViewById(R.id.imageView1xguide);
			title4 = (TextView) pageView.findViewById(R.id.tv_4x);

			if (DtAppInfo.getInstance().isDialInSupported()) {
				title1.setText(R.string.l_call_1);
				title2.setText(R.string.l_call_2);
				title3.setText(R.string.l_call_3);
				imageView.setImageResource(R.drawable.img_dialinnumber);
			} else {
				title1.setText(R.string.c_call_1);
				title2.setText(R.string.c_call_2);
				title3.setText(R.string.c_call_3);
				imageView.setImageResource(R.drawable.img_callback);
				// Only the callback variant makes the fourth line visible. The dial-in variant
				// keeps whatever visibility the layout gives it.
				title4.setVisibility(View.VISIBLE);
			}

			pageView.setOnClickListener(onClickListener);
		}

		return pageView;
	}

	public void setViewPage(ViewPager vp) {
		this.viewPager = vp;
	}

	View.OnClickListener onPageOneClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (viewPager != null) {
				// The pager is refreshed after the page changes, so the adapter can rebuild its
				// pages.
				viewPager.setCurrentItem(1);
				viewPager.getAdapter().notifyDataSetChanged();
			}
		}
	};

	View.OnClickListener onPageTwoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (viewPager != null) {
				viewPager.setCurrentItem(2);
				viewPager.getAdapter().notifyDataSetChanged();
			}
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The flag is cleared in memory and then persisted, so that later reads of this flag
			// see false before the guide activity closes.
			DtAppInfo.getInstance().setShowIntroducingElraniaOutCall(false);
			SharedPreferencesUtil.SaveIntroducingElraniaOutCall();
			activity.finish();
		}
	};

}
