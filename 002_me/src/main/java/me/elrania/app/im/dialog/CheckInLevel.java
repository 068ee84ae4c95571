/*
 * A dialog that shows the user's stored check-in level (0 to 3) as lit stars, a title, a benefits
 * line and a formatted conditions message. onCreate inflates the layout, then findMyView binds the
 * views, reads the level from SharedPreferencesUtilCheckin and wires the click listeners, and only
 * then does initMyView hand that level to showMessage, which needs those fields. Either close
 * button logs an event and dismisses; the history button logs, opens CheckinHistoryActivity and
 * dismisses.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.activity.CheckinHistoryActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;

import me.elrania.app.im.tracker.EventTracker;

public class CheckInLevel extends SuperDialog implements View.OnClickListener {

	private Context context;
	/**
	 * Matched against the value returned by SharedPreferencesUtilCheckin.getCurrentLevel; any
	 * other value leaves the layout exactly as inflated.
	 */
	private static final int CHECKIN_LEVEL0 = 0;
	private static final int CHECKIN_LEVEL1 = 1;
	private static final int CHECKIN_LEVEL2 = 2;
	private static final int CHECKIN_LEVEL3 = 3;

	private TextView message;
	private Button mbutton;

	private LinearLayout mbuttonhistory;
	private Button mbuttonclose;
	private LinearLayout mcloseleft;
	/**
	 * Read once in findMyView and not refreshed while the dialog stays open.
	 */
	private int checkinLevel;

	private ImageView mStar_one;
	private ImageView mStar_two;
	private ImageView mStar_three;
	private TextView checkin_message_star;
	private TextView checkin_message_title;
	private LinearLayout mCheckinButtonLayout;
	private LinearLayout mCheckinButtonClose;

	public CheckInLevel(Context context) {
		super(context);
		this.context = context;
	}

	public CheckInLevel(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	/**
	 * Levels 0 and 1 share the one-star text and level 3 gets the keep-three-stars text; any other
	 * level returns null.
	 */
	private SpannableString getFormattedStringForCheckinLevelMessage(int level) {
		SpannableString spannableString = null;
		switch (level) {
		case CHECKIN_LEVEL0:
		case CHECKIN_LEVEL1:
			spannableString = CheckinManager.getOneStarUpdateContentFormat();
			break;
		case CHECKIN_LEVEL2:
			spannableString = CheckinManager.getTwoStarUpdateContentFormat();
			break;
		case CHECKIN_LEVEL3:
			spannableString = CheckinManager.keepThreeStarContentFormat();
			break;
		default:
			break;
		}
		return spannableString;
	}

	public void findMyView() {
		mbutton = (Button) findViewById(R.id.button_close);
		mcloseleft = (LinearLayout) findViewById(R.id.button_left);
		mbuttonhistory = (LinearLayout) findViewById(R.id.button_history);
		mbuttonclose = (Button) findViewById(R.id.button_close_all);
		mStar_one = (ImageView) findViewById(R.id.star_one);
		mStar_two = (ImageView) findViewById(R.id.star_two);
		mStar_three = (ImageView) findViewById(R.id.star_three);

		message = (TextView) findViewById(R.id.checkin_message_conditions);
		checkin_message_star = (TextView) findViewById(R.id.checkin_message_star);
		checkin_message_title = (TextView) findViewById(R.id.checkin_message);
		mCheckinButtonLayout = (LinearLayout) findViewById(R.id.linearlayout_button);
		mCheckinButtonClose = (LinearLayout) findViewById(R.id.linearlayout_close_all);
		// Must be read before initMyView runs, since showMessage branches on this field.
		checkinLevel = SharedPreferencesUtilCheckin.getCurrentLevel();

		// Gives the left and right bottom buttons their paired backgrounds; it is skipped if
		// either view is absent from the layout.
		updateBackGround();
		// mbutton and mbuttonclose are dereferenced without a null check, so the layout must
		// contain both ids; mcloseleft gets no listener.
		mbutton.setOnClickListener(this);
		mbuttonclose.setOnClickListener(this);
		mbuttonhistory.setOnClickListener(this);
	}

	private void updateBackGround() {
		if (mcloseleft != null && mbuttonhistory != null) {
			mcloseleft.setBackgroundResource(R.drawable.bg_dialog_bottom_button_left);
			mbuttonhistory.setBackgroundResource(R.drawable.bg_dialog_bottom_button_right);
		}
	}

	public void initMyView() {
		showMessage(checkinLevel);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Resource ids of a library module are not constants, so no switch here
		if (id == R.id.button_close || id == R.id.button_close_all) {
			EventTracker.getInstance().sendEvent("checkin", "star_pop_dialog_close", null, 0L);
			dismiss();
		} else if (id == R.id.button_history) {
			EventTracker.getInstance().sendEvent("checkin", "star_pop_dialog_history", null, 0L);
			Intent intent = new Intent();
			// Starting an activity from a Context that is not an Activity requires a new task, so
			// this flag lets the start succeed whatever context the dialog was built with.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, CheckinHistoryActivity.class);
			context.startActivity(intent);
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkin_level);
		findMyView();
		initMyView();

	}

	/**
	 * Stars light cumulatively: level 1 lights star one, level 2 stars one and two, level 3 all
	 * three, and level 0 lights none. A null message returns before any view change or tracking
	 * event, leaving the layout defaults. Each matched level sends "star_pop_dialog" with the
	 * level as its label, e.g. "2" for level 2.
	 */
	public void showMessage(int checkinLevel) {
		switch (checkinLevel) {
		case CHECKIN_LEVEL0:
			SpannableString spannableString = getFormattedStringForCheckinLevelMessage(CHECKIN_LEVEL0);
			if (spannableString == null) {
				return;
			}
			message.setText(spannableString);
			// Only level 0 swaps the button row, showing the close-all row and hiding the row that
			// holds the history button; other levels keep the layout's default rows.
			mCheckinButtonClose.setVisibility(View.VISIBLE);
			mCheckinButtonLayout.setVisibility(View.GONE);
			checkin_message_star.setText(R.string.checkin_level_benefits_one_star);
			EventTracker.getInstance().sendEvent("checkin", "star_pop_dialog", "0", 0L);
			break;
		case CHECKIN_LEVEL1:
			SpannableString spannableString1 = getFormattedStringForCheckinLevelMessage(CHECKIN_LEVEL1);
			if (spannableString1 == null) {
				return;
			}
			message.setText(spannableString1);
			mStar_one.setImageResource(R.drawable.icon_star_tip);
			checkin_message_star.setText(R.string.checkin_level_benefits_one_star);
			EventTracker.getInstance().sendEvent("checkin", "star_pop_dialog", "1", 0L);
			break;

		case CHECKIN_LEVEL2:
			SpannableString spannableString2 = getFormattedStringForCheckinLevelMessage(CHECKIN_LEVEL2);
			if (spannableString2 == null) {
				return;
			}
			message.setText(spannableString2);
			mStar_one.setImageResource(R.drawable.icon_star_tip);
			mStar_two.setImageResource(R.drawable.icon_star_tip);
			// Only levels 2 and 3 replace the title; levels 0 and 1 keep the one from the layout.
			checkin_message_title.setText(R.string.checkin_level_title_two);
			checkin_message_star.setText(R.string.checkin_level_benefits);
			EventTracker.getInstance().sendEvent("checkin", "star_pop_dialog", "2", 0L);
			break;
		case CHECKIN_LEVEL3:
			SpannableString spannableString3 = getFormattedStringForCheckinLevelMessage(CHECKIN_LEVEL3);
			if (spannableString3 == null) {
				return;
			}
			mStar_one.setImageResource(R.drawable.icon_star_tip);
			mStar_two.setImageResource(R.drawable.icon_star_tip);
			mStar_three.setImageResource(R.drawable.icon_star_tip);
			message.setText(spannableString3);
			checkin_message_title.setText(R.string.checkin_level_title_full);
			checkin_message_star.setText(R.string.checkin_level_benefits_full);
			EventTracker.getInstance().sendEvent("checkin", "star_pop_dialog", "3", 0L);
			break;
		default:
			break;
		}
	}
}
