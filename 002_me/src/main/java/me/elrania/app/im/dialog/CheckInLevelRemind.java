/*
 * Shows a non-cancelable dialog after a daily check-in, choosing among three layouts: a star
 * upgrade, a star loss, or a reminder on the last check-in of the window. onCreate first calls
 * getData to copy the level and window figures from the response into fields. showChangeMessage
 * then reads those fields to pick a branch. Each branch sets its own content view, looks up only
 * the views it needs, sends tracker events, and in some cases writes check-in preferences. The
 * close button's label decides what happens on dismiss: the earn-now label opens the get-credits
 * chooser, and any other label posts a dismiss event.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.tracker.EventTracker;
import checkin.KeepStarCheckin;
import checkin.UserCheckinLevel;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.CheckinLevelRemindDismissEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;
import me.syvovik.app.im.datatype.UserCheckinWindow;
import me.syvovik.app.im.log.TZLog;
import org.greenrobot.eventbus.EventBus;

public class CheckInLevelRemind extends SuperDialog implements View.OnClickListener {
    public static final String TAG = "Checkin_CheckInLevelRemind";

    private Button mbuttonclose;
    private Context context;
    private ImageView starOne, starTwo, starThree, imageone, imagetwo, imagethree;
    private TextView checkin_onestar_message;
    private TextView checkin_twostar_message;
    private TextView checkin_onestar;
    private TextView checkin_twostar;
    private TextView checkin_onestar_times;
    private DTGetDoDailyCheckinResponse response;
    /**
     * getData fills these fields and showChangeMessage reads them, so they must be set before a
     * layout is chosen.
     */
    float earnCredits;
    float purchasedCredits;
    /**
     * The two upgrade thresholds come from the level info matching currentLevel. Level 0 uses the
     * zero-level info and level 1 uses the one-level info; any other value, such as 2 or 3, falls
     * to the two-level info.
     */
    float upgradeMinCreditsEarn;
    int minCheckInTimes;
    int currentLevel;
    int checkInTimes;
    boolean levelChangeTriggered;
    boolean isLastCheckIn;
    int lastLevel;

    public CheckInLevelRemind(Context activity, int theme, DTGetDoDailyCheckinResponse response) {
        super(activity, theme);
        this.context = activity;
        this.response = response;
    }

    /**
     * Requires response, its curentUserLevel and checkinWindow, and the level info picked for
     * currentLevel to be non-null, because each is dereferenced without a check.
     */
    public void getData(){
        UserCheckinLevel curentUserLevel=response.curentUserLevel;
        UserCheckinWindow checkinWindow =response.checkinWindow;
        earnCredits = checkinWindow.earnCredits;
        purchasedCredits = checkinWindow.purchasedCredits;
        currentLevel = curentUserLevel.level;
        // For example, currentLevel 1 takes upgradeMinCreditsEarn and upgradeMinCheckinTimes from
        // checkinOneLevelInfo, while currentLevel 3 takes them from checkinTwoLevelInfo.
        if (currentLevel == 0) {
        	upgradeMinCreditsEarn = response.checkinZeroLevelInfo.upgradeMinCreditsEarn;
        	minCheckInTimes = response.checkinZeroLevelInfo.upgradeMinCheckinTimes;
        } else if (currentLevel == 1) {
            upgradeMinCreditsEarn = response.checkinOneLevelInfo.upgradeMinCreditsEarn;
            minCheckInTimes = response.checkinOneLevelInfo.upgradeMinCheckinTimes;
        } else {
            upgradeMinCreditsEarn = response.checkinTwoLevelInfo.upgradeMinCreditsEarn;
            minCheckInTimes = response.checkinTwoLevelInfo.upgradeMinCheckinTimes;
        }
        levelChangeTriggered = curentUserLevel.levelChangeTriggered;
        isLastCheckIn = checkinWindow.isLastCheckin;
        lastLevel = curentUserLevel.lastLevel;
        checkInTimes = checkinWindow.checkinTimes;
        TZLog.i(TAG, "checkin CheckInLevelRemind curentUserLevel " + curentUserLevel.toString());
        TZLog.i(TAG, "checkin CheckInLevelRemind checkinWindow " + checkinWindow.toString());
        TZLog.i(TAG, "checkin CheckInLevelRemind earnCredits " + earnCredits + "purchasedCredits =" + purchasedCredits + "currentLevel = " + currentLevel);
        TZLog.i(TAG, "checkin CheckInLevelRemind levelChangeTriggered " + levelChangeTriggered + "isLastCheckIn =" + isLastCheckIn + "lastLevel = " + lastLevel);
        TZLog.i(TAG, "checkin CheckInLevelRemind checkInTimes " + checkInTimes);
        TZLog.i(TAG, "checkin CheckInLevelRemind upgradeMinCreditsEarn " + upgradeMinCreditsEarn);
        TZLog.i(TAG, "checkin CheckInLevelRemind minCheckInTimes " + minCheckInTimes);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getData must run before initMyView, because showChangeMessage branches on the fields it
		// fills.
		getData();
        initMyView();
        // With both cancel paths off, the buttons wired in the chosen layout are the only way the
        // dialog is closed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
	}

    public void initMyView() {
        showChangeMessage();
    }

    /**
     * Checks no credits itself; it only sets the reminder layout and binds its views.
     * showChangeMessage touches starOne and the message views only after this call, since they are
     * null until then.
     */
    public void isCreditsEnough() {
        setContentView(R.layout.activity_checkin_level_change_remind);
        mbuttonclose = (Button) findViewById(R.id.button_close_all);
        checkin_onestar = (TextView) findViewById(R.id.checkin_onestar);
        checkin_onestar_message = (TextView) findViewById(R.id.checkin_onestar_message);
        checkin_twostar = (TextView) findViewById(R.id.checkin_twostar);
        checkin_twostar_message = (TextView) findViewById(R.id.checkin_twostar_message);
        checkin_onestar_times = (TextView) findViewById(R.id.checkin_onestar_times);
        starOne = (ImageView) findViewById(R.id.star_one);
        starTwo = (ImageView) findViewById(R.id.star_two);
        starThree = (ImageView) findViewById(R.id.star_three);
        mbuttonclose.setOnClickListener(this);
    }

    /**
     * Star-lost layout. At currentLevel 2 the text comes from the three-level info, and at any
     * other level it comes from the two-level info. If that info is null, the layout's own text
     * stays.
     */
    public void lostMessage() {
        setContentView(R.layout.activity_checkin_level_change_starlost);
        TextView lost_message = (TextView) findViewById(R.id.lost_message);
        TextView lost_message_recover = (TextView) findViewById(R.id.lost_message_recovery);
        // Use the last keep-star rule whose status is positive
        if (currentLevel == 2) {
            if (response.checkinThreeLevelInfo != null) {
                // The loop keeps the last rule whose status is above 0. If no rule qualifies, the
                // default-constructed KeepStarCheckin supplies the check-in count.
                KeepStarCheckin keepstarCheckin = new KeepStarCheckin();
                for (int i = 0; i < response.checkinThreeLevelInfo.keepStarCheckins.size(); i ++) {
                    if (response.checkinThreeLevelInfo.keepStarCheckins.get(i).getStatus() > 0) {
                        keepstarCheckin = response.checkinThreeLevelInfo.keepStarCheckins.get(i);
                    }
                }
                // The recovery line is formatted with the recovery credit threshold and the window
                // length in days.
                lost_message_recover.setText(context.getString(R.string.lost_star_dialog_tip_2,response.checkinThreeLevelInfo.recoverMinCreditsEarn,response.checkinWindow.days));
                String content = context.getString(R.string.lost_star_dialog_tip_1, keepstarCheckin.getCheckinTimes(), response.checkinWindow.days);
                // Highlights the days and times values inside the formatted text. If no spannable
                // comes back, lost_message keeps its layout text.
                SpannableString spannableString = CheckinManager.getFormatSpannableString(content, response.checkinWindow.days + "", keepstarCheckin.getCheckinTimes() + "");
                if (spannableString != null) {
                    lost_message.setText(spannableString);
                }
            }
        } else {
            if (response.checkinTwoLevelInfo != null) {
            	KeepStarCheckin keepstarCheckin = new KeepStarCheckin();
                for (int i = 0; i < response.checkinTwoLevelInfo.keepStarCheckins.size(); i ++) {
                    if (response.checkinTwoLevelInfo.keepStarCheckins.get(i).getStatus() > 0) {
                        keepstarCheckin = response.checkinTwoLevelInfo.keepStarCheckins.get(i);
                    }
                }
                lost_message_recover.setText(context.getString(R.string.lost_star_dialog_tip_2,response.checkinTwoLevelInfo.recoverMinCreditsEarn,response.checkinWindow.days));
                String content = context.getString(R.string.lost_star_dialog_tip_1, keepstarCheckin.getCheckinTimes(), response.checkinWindow.days);
                SpannableString spannableString = CheckinManager.getFormatSpannableString(content, response.checkinWindow.days + "", keepstarCheckin.getCheckinTimes() + "");
                if (spannableString != null) {
                    lost_message.setText(spannableString);
                }
            }
        }
        mbuttonclose = (Button) findViewById(R.id.button_close_all);
        mbuttonclose.setOnClickListener(this);
        // Stores -1 as the change type for a loss; upgradeMessage stores 1.
        SharedPreferencesUtilCheckin.saveChangeType(-1);
        // The event label is the level read from preferences, not currentLevel.
        EventTracker.getInstance().sendEvent("checkin", "pop_after_check_in_down", SharedPreferencesUtilCheckin.getCurrentLevel() + "", 0);
    }

    /**
     * The upgrade layout reuses the star ids but binds them to imageone to imagethree.
     * upgradeMessage shows them by visibility rather than by swapping images.
     */
    public void upgradeInit() {
        setContentView(R.layout.activity_checkin_level_change_starupgrade);
        imageone = (ImageView) findViewById(R.id.star_one);
        imagetwo = (ImageView) findViewById(R.id.star_two);
        imagethree = (ImageView) findViewById(R.id.star_three);
        mbuttonclose = (Button) findViewById(R.id.button_close_all);
        mbuttonclose.setOnClickListener(this);
    }

    /**
     * Example: with levelChangeTriggered true, levels 2 over last 1 lead to an upgrade, while 1
     * over last 2, or equal levels, lead to a loss. Without a triggered change, only the last
     * check-in of a window sets a layout here.
     */
    public void showChangeMessage() {
        if (levelChangeTriggered) {
            if (currentLevel > lastLevel) {
                upgradeMessage();
            } else {
                lostMessage();
            }
        } else {
            if (isLastCheckIn) {
                // Must come before the star and text updates below, because it creates the views
                // they use.
                isCreditsEnough();
                EventTracker.getInstance().sendEvent("checkin", "pop_after_check_in_last", currentLevel + "", 0);
                // Stars fill cumulatively, one per level. Level 0 or any other value leaves the
                // layout's images.
                if (currentLevel == 1) {
                    starOne.setImageResource(R.drawable.icon_star_tip);
                    starTwo.setImageResource(R.drawable.icon_star_tip_no);
                    starThree.setImageResource(R.drawable.icon_star_tip_no);
                } else if (currentLevel == 2) {
                    starOne.setImageResource(R.drawable.icon_star_tip);
                    starTwo.setImageResource(R.drawable.icon_star_tip);
                    starThree.setImageResource(R.drawable.icon_star_tip_no);
                } else if (currentLevel == 3) {
                    starOne.setImageResource(R.drawable.icon_star_tip);
                    starTwo.setImageResource(R.drawable.icon_star_tip);
                    starThree.setImageResource(R.drawable.icon_star_tip);
                }
                TZLog.i(TAG, "checkin showChangeMessage currentLevel =" + currentLevel + "checkInTimes = " + checkInTimes + " minCheckInTimes = " + minCheckInTimes);
                TZLog.i(TAG, "checkin showChangeMessage earnCredits =" + earnCredits + "purchasedCredits = " + purchasedCredits + "upgradeMinCreditsEarn = " + upgradeMinCreditsEarn);
                //连续签到次数不满时
                if (currentLevel == 1 && checkInTimes < minCheckInTimes) {
                    // Only the count-based text stays visible, filled with the low-count wording
                    // for the level.
                    checkin_twostar.setVisibility(View.GONE);
                    checkin_twostar_message.setVisibility(View.GONE);
                    checkin_onestar_message.setVisibility(View.GONE);
                    EventTracker.getInstance().sendEvent("checkin", "pop_after_check_in_last_time", currentLevel + "", 0);
                    SpannableString spannableString = CheckinManager.getOneStarCountinueCheckInLowCreditContentFormat();
                    if (spannableString != null) {
                        checkin_onestar_times.setText(spannableString);
                    }
                } else if (currentLevel == 2  && checkInTimes < minCheckInTimes) {
                    checkin_twostar.setVisibility(View.GONE);
                    checkin_twostar_message.setVisibility(View.GONE);
                    checkin_onestar_message.setVisibility(View.GONE);
                    EventTracker.getInstance().sendEvent("checkin", "pop_after_check_in_last_time", currentLevel + "", 0);
                    SpannableString spannableString = CheckinManager.geTwoStarCountinueCheckInLowCreditContentFormat();
                    if (spannableString != null) {
                        checkin_onestar_times.setText(spannableString);
                    }
                } else if (checkInTimes == minCheckInTimes &&  earnCredits + purchasedCredits < upgradeMinCreditsEarn) {
                    EventTracker.getInstance().sendEvent("checkin", "pop_after_check_in_last_credits", currentLevel + "", 0);
                    if (currentLevel == 1) {
                        checkin_twostar.setVisibility(View.GONE);
                        checkin_twostar_message.setVisibility(View.GONE);
                        checkin_onestar_times.setVisibility(View.GONE);
                        SpannableString spannableString = CheckinManager.getOneStarCountinueCheckInContentFormat();
                        if (spannableString != null) {
                            checkin_onestar_message.setText(spannableString);
                            // This label is what onClick compares against to open the credits
                            // chooser. It is set only when the spannable is non-null.
                            mbuttonclose.setText(context.getString(R.string.check_in_earn_now));
                        }
                    } else if (currentLevel == 2) {
                        checkin_onestar.setVisibility(View.GONE);
                        checkin_onestar_message.setVisibility(View.GONE);
                        checkin_onestar_times.setVisibility(View.GONE);
                        SpannableString spannableString = CheckinManager.getTwoStarCountinueCheckInContentFormat();
                        if (spannableString != null) {
                            checkin_twostar_message.setText(spannableString);
                            mbuttonclose.setText(context.getString(R.string.check_in_earn_now));
                        }
                    }
                }
            }
        }
    }

    /**
     * The number of stars made visible equals the new level. The change type is saved and a
     * secretary message is posted with the level.
     */
    public void upgradeMessage() {
        upgradeInit();
        if (currentLevel == 1) {
            EventTracker.getInstance().sendEvent("checkin", "pop_after_check_in_up", "1", 0);
            imageone.setVisibility(View.VISIBLE);
            // At level 1, the pop flag is saved as true only while the stored getIsTwo flag is
            // false.
            if (!SharedPreferencesUtilCheckin.getIsTwo()) {
                SharedPreferencesUtilCheckin.saveIsPop(true);
            }
        } else if (currentLevel == 2) {
            EventTracker.getInstance().sendEvent("checkin", "pop_after_check_in_up", "2", 0);
            imageone.setVisibility(View.VISIBLE);
            imagetwo.setVisibility(View.VISIBLE);
        } else if (currentLevel == 3) {
            EventTracker.getInstance().sendEvent("checkin", "pop_after_check_in_up", "3", 0);
            imageone.setVisibility(View.VISIBLE);
            imagetwo.setVisibility(View.VISIBLE);
            imagethree.setVisibility(View.VISIBLE);
        }
        // Records the upgrade before the secretary message about the new level is posted.
        SharedPreferencesUtilCheckin.saveChangeType(1);
        UtilSecretary.postUserLevelUpgradeSecretaryMessage(currentLevel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_close_all) {
            dismiss();
            // Dismisses first, then branches on the label text. Changing the earn-now string, or
            // setting that label elsewhere, changes which path runs.
            if (mbuttonclose.getText().toString().equals(context.getString(R.string.check_in_earn_now))) {
                DialogUtil.createSelectGetCreditView(DTApplication.getInstance().getCurrentActivity());
            } else {
                // The dismiss event is posted only when there is a current activity and the app is
                // in the foreground.
                if (DTApplication.getInstance().getCurrentActivity() != null && !DTApplication.getInstance().isAppInBackground()) {
                    EventBus.getDefault().post(new CheckinLevelRemindDismissEvent());
                }
            }
        }
    }
}
