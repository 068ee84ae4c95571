/*
 * A simpler one-star check-in dialog. onCreate first sets the pop flag to false and the two flag
 * to true in SharedPreferencesUtilCheckin, then inflates its layout. initView then fills the
 * conditions text with the one-star format and picks the first star's image from the stored level.
 * A click on the close-all button dismisses it, and other clicks do nothing.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;

public class CheckInLevelPop extends SuperDialog implements View.OnClickListener {

	private Button mbuttonclose;
	private TextView mCheckinMsgCondition;
	private Context context;
	private ImageView mStarOne;

	public CheckInLevelPop(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public CheckInLevelPop(Context context) {
		super(context);
		this.context = context;

	}

	public void initView() {
		mbuttonclose = (Button) findViewById(R.id.button_close_all);
		mbuttonclose.setOnClickListener(this);
		mCheckinMsgCondition = (TextView)findViewById(R.id.checkin_message_conditions);
		// A null string leaves the conditions text as the layout defines it.
		SpannableString s = CheckinManager.getOneStarUpdateContentFormat();
		if (s != null) {
			mCheckinMsgCondition.setText(s);	
		}
		
		mStarOne = (ImageView) findViewById(R.id.star_one);
		int currentLevel = SharedPreferencesUtilCheckin.getCurrentLevel();
		// Level 0 shows the unlit star and level 1 the lit one; any other level keeps the layout's
		// image.
		if (currentLevel == 0) {
			mStarOne.setImageResource(R.drawable.icon_star_tip_no);
		} else if (currentLevel == 1) {
			mStarOne.setImageResource(R.drawable.icon_star_tip);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.button_close_all) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Written on every creation, before the layout is set, so the flags change even if view
		// binding later fails.
		SharedPreferencesUtilCheckin.saveIsPop(false);
		SharedPreferencesUtilCheckin.saveIsTwo(true);
		setContentView(R.layout.activity_checkin_level_pop);
		initView();
	}

}
