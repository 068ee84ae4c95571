/*
 * Shows the user's check-in star level with a title and up to three tip lines, plus buttons to
 * earn credits, open the rules, or close. onCreate sets the layout, then findMyView binds the
 * views and listeners and replaces checkinLevel with the level stored in preferences. initMyView
 * then draws the stars and fills the texts. The earn button reads "ok" unless isLowBalance is set,
 * and onClick uses that label to decide whether to open the credits chooser.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.activity.CheckinRulesActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.CheckinLevelRemindDismissEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CheckinTipDialog extends SuperDialog implements View.OnClickListener {

	private static final int CHECKIN_LEVEL0 = 0;
	private static final int CHECKIN_LEVEL1 = 1;
	private static final int CHECKIN_LEVEL2 = 2;
	private static final int CHECKIN_LEVEL3 = 3;
	private Button mBtnLeft;
	private ImageView mStar_one, mStar_two, mStar_three;
	private TextView mTvTip1, mTvTip2, mTvTip3, mTvTitle;
	private LinearLayout mLlEarnCredits,mLlRules;
	private Context context;
	/**
	 * The constructor value is overwritten in findMyView by the stored level, so the stars always
	 * reflect preferences.
	 */
	private int checkinLevel;
	private String mTitle, mTip1, mTip2, mTip3;
	private boolean isLowBalance;
	private RelativeLayout mRlClose;

	/**
	 * Leaves the title and tips null, so initMyView shows none of them, and isLowBalance stays
	 * false, so the button reads "ok".
	 */
	public CheckinTipDialog(Context activity, int theme) {
		super(activity, theme);
		this.context = activity;
	}

	/**
	 * @param checkinLevel  0，1，2，3
	 */
	public CheckinTipDialog(Context activity, int theme,int checkinLevel,String title,
							String tip1,String tip2,String tip3,boolean isLowBalance) {
		super(activity, theme);
		this.context = activity;
		this.checkinLevel = checkinLevel;
		this.mTitle=title;
		this.mTip1=tip1;
		this.mTip2=tip2;
		this.mTip3=tip3;
		this.isLowBalance=isLowBalance;
	}

	public void findMyView() {
		mBtnLeft = (Button) findViewById(R.id.button_earn);
		
		mStar_one = (ImageView) findViewById(R.id.star_one);
		mStar_two = (ImageView) findViewById(R.id.star_two);
		mStar_three = (ImageView) findViewById(R.id.star_three);
		mTvTip1 = (TextView) findViewById(R.id.checkin_message_conditions1);
		mTvTip2 = (TextView) findViewById(R.id.checkin_message_conditions2);
		mTvTip3 = (TextView) findViewById(R.id.checkin_message_conditions3);
		mTvTitle = (TextView) findViewById(R.id.checkin_message);
		mLlEarnCredits = (LinearLayout) findViewById(R.id.button_earn_credits);
		mLlRules = (LinearLayout) findViewById(R.id.button_rules);
		mRlClose = (RelativeLayout) findViewById(R.id.rl_close);
		// Runs after the constructor, replacing any level passed in.
		checkinLevel = SharedPreferencesUtilCheckin.getCurrentLevel();
		mLlEarnCredits.setOnClickListener(this);
		mLlRules.setOnClickListener(this);
		mRlClose.setOnClickListener(this);
		mBtnLeft.setOnClickListener(this);
		updateBackGround();
	}
	
	/**
	 * Fills stars cumulatively. Level 0 or any value outside 1 to 3 leaves the layout's images.
	 */
	private void refreshStar() {
		if (checkinLevel == CHECKIN_LEVEL1) {
			mStar_one.setImageResource(R.drawable.icon_star_tip);
		} else if (checkinLevel == CHECKIN_LEVEL2) {
			mStar_one.setImageResource(R.drawable.icon_star_tip);
			mStar_two.setImageResource(R.drawable.icon_star_tip);
		} else if (checkinLevel == CHECKIN_LEVEL3) {
			mStar_one.setImageResource(R.drawable.icon_star_tip);
			mStar_two.setImageResource(R.drawable.icon_star_tip);
			mStar_three.setImageResource(R.drawable.icon_star_tip);
		}
	}

	private void updateBackGround(){
		if(mLlEarnCredits!=null&&mLlRules!=null){
			mLlEarnCredits.setBackgroundResource(R.drawable.bg_dialog_bottom_button_left);
			mLlRules.setBackgroundResource(R.drawable.bg_dialog_bottom_button_right);
		}
	}

	public void initMyView() {
		refreshStar();
		// The title and each tip are set and made visible only when they are not empty.
		// Otherwise the view keeps its layout visibility.
		if(!StringUtils.isEmpty(mTitle)){
			mTvTitle.setText(mTitle);
			mTvTitle.setVisibility(View.VISIBLE);
		}
		if(!StringUtils.isEmpty(mTip1)){
			mTvTip1.setText(mTip1);
			mTvTip1.setVisibility(View.VISIBLE);
		}
		if(!StringUtils.isEmpty(mTip2)){
			mTvTip2.setText(mTip2);
			mTvTip2.setVisibility(View.VISIBLE);
		}
		if(!StringUtils.isEmpty(mTip3)){
			mTvTip3.setText(mTip3);
			mTvTip3.setVisibility(View.VISIBLE);
		}
		// For a low balance the button keeps its layout label, which is not "ok", so a tap opens
		// the credits chooser.
		if(!isLowBalance){
			mBtnLeft.setText(context.getString(R.string.ok));
		}
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_close) {
			EventTracker.getInstance().sendEvent("checkin", "star_pop_dialog_close", null, 0);
			dismiss();
			// The dismiss event is posted only when there is a current activity and the app is in
			// the foreground.
			if (DTApplication.getInstance().getCurrentActivity()!=null
					&&!DTApplication.getInstance().isAppInBackground()){
				EventBus.getDefault().post(new CheckinLevelRemindDismissEvent());
			}
		} else if (v.getId() == R.id.button_earn) {
			dismiss();
			// With the "ok" label the button only dismisses; any other label also opens the
			// credits chooser and logs the event.
			if(!mBtnLeft.getText().equals(context.getString(R.string.ok))){
				DialogUtil.createSelectGetCreditView(DTApplication.getInstance().getCurrentActivity());
				EventTracker.getInstance().sendEvent("checkin", "get_credits", null, 0);
			}
		}else if(v.getId() == R.id.button_rules){
			dismiss();
			// Starts the rules activity from the context passed to the constructor, after
			// dismissing.
			context.startActivity(new Intent(context, CheckinRulesActivity.class));
			EventTracker.getInstance().sendEvent("checkin", "enter_rules", null, 0);
		}
	
	}
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.dialog_checkin_tip_view);
			findMyView();
	        initMyView();
	        // Both cancel paths are off, so only the close, earn and rules controls dismiss the
	        // dialog.
	        setCancelable(false);
	        setCanceledOnTouchOutside(false);
		}
}
