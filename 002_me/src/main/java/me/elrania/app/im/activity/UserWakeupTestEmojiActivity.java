/*
 * Debug screen that shows the first-day wake-up tips from UserWakeUpFirstDayTips in a single
 * TextView, one tip per line, using fixed sample arguments.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.Random;

import me.elrania.app.im.core.R;
import me.elrania.app.im.userwakeup.UserWakeUpFirstDayTips;

public class UserWakeupTestEmojiActivity extends DTActivity {

    private TextView mContentTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_wakeup_test_emoji_activity);

        mContentTextView = (TextView) findViewById(R.id.emoji_content);

        // The arguments are fixed samples except for the has-call tip, which gets 0, 1 or 2 from
        // Random.nextInt(3), so that line can change each time the screen opens. Every tip,
        // including the last, is followed by a newline.
        String tips = UserWakeUpFirstDayTips.getWakeupDay0HaveFriendsTips("friend name") + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0USUserNoCallTips("012345678") + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0USUserHasCallTips(new Random().nextInt(3)) + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0USUserGetNumberTips() + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0EnjoyInternationalCallTips() + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0EnjoyDomesticCallTips() + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0FreeRoamCallTips() + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0CheckinTips() + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0FeelingluckyTips() + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0WatchVideoTips() + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0SOWTips() + "\n" +
                UserWakeUpFirstDayTips.getWakeupDay0AppMainFuntionsTips() + "\n"

                ;
        mContentTextView.setText(tips);

    }

}
