/*
 * A check-in ad dialog for the feeling-lucky flow. It hides the check-in message, counts down for
 * 8 ticks, and on timeout runs the base timeout handling and then shows an ad through a
 * PostFeelingluckAction. The owning DTActivity is kept so that it can be passed to showAd.
 */
package me.elrania.app.im.dialog;

import android.os.Bundle;
import android.widget.TextView;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.PostFeelingluckAction;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

public class FeelingLuckyAdDialog extends CheckInAdDialog {
	
	private static final String TAG = "feelinglucky";
	private PostFeelingluckAction mAction = new PostFeelingluckAction();
	private DTActivity mActivity;

	public FeelingLuckyAdDialog(DTActivity context, int amount, int credits, String title) {
		super(context, amount, credits, title);
		mActivity = context;
	}

	public FeelingLuckyAdDialog(DTActivity context, int amount, String title) {
		super(context, amount, title);
		mActivity = context;
	}
	
	@Override
	public void initViewStatus() {
		hideCheckinTextMessage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = (TextView) findViewById(R.id.tv_wait);
		// The "loading free credits" text is set only when native ads are not blacklisted.
		// Otherwise the tv_wait view keeps whatever text it already has.
		if(!ToolsForAd.isNativeAdInBlackList()){
			tv.setText(getContext().getString(R.string.loading_free_credits));
		}
	}
	
	/**
	 * Replaces the base countdown length with 8 ticks.
	 */
	@Override
	public int getCountDownTick() {
		return 8;
	}
	
	@Override
	public void onTimeout() {
		super.onTimeout();
		TZLog.i(TAG, "onTimeout");
		// After the base behaviour, a timeout shows the ad through the action made with the dialog.
		if(this.mAction != null){
			mAction.showAd(mActivity);
		}
	}


}
