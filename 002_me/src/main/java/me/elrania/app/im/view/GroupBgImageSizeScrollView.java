/*
 * A scroll view that fades in a title bar's background as a contact-info view scrolls up from its
 * first on-screen position. setContactInfoView records that starting screen Y once layout has run,
 * and setTitleView supplies the bar. Each scroll change while mZoomView is visible recomputes the
 * alpha, so both views must be set before scrolling.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import me.elrania.app.im.core.R;

public class GroupBgImageSizeScrollView extends ImageSizeScrollView {
	private View mContactInfoView;
	private float mFirstContactInfoPosition;
	private View mTitleView;
	private float mContactInfoHeight;
	private int mTitleColor;

	public GroupBgImageSizeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContactInfoHeight = context.getResources().getDimension(R.dimen.chat_settings_info_item_height);
		mTitleColor = context.getResources().getColor(R.color.app_theme_base_blue);
	}

	private void setTitleViewColor() {
		int[] location = new int[2];
		mContactInfoView.getLocationOnScreen(location);
		// f is how far the info view has moved up since it was first measured. With a 48-pixel
		// item height, f=24 gives s=0.5 and alpha 127; f of 48 or more gives full 255.
		float f = mFirstContactInfoPosition - location[1];
		if(f <= 0) {
			mTitleView.setBackgroundColor(Color.TRANSPARENT);
		}else {
			float s = 1;
			if(f < mContactInfoHeight) s = f / mContactInfoHeight;
			mTitleView.setBackgroundColor(mTitleColor);
			mTitleView.getBackground().setAlpha((int) (s * 255));
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if((mZoomView != null) && (mZoomView.getVisibility() == View.VISIBLE)) {
			setTitleViewColor();
		}
	}

	public void setContactInfoView(View view) {
		mContactInfoView = view;
		// The read is posted so it runs after layout, when the screen position is real. Until then
		// the stored start is 0, so f is not positive for a view at or below the top of the
		// screen, and the bar stays transparent.
		mContactInfoView.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				mContactInfoView.getLocationOnScreen(location);
				mFirstContactInfoPosition = location[1];
			}
		});
	}

	public void setTitleView(View view) {
		mTitleView = view;
	}
}
