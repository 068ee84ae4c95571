/*
 * Shows the check-in level rules from the cached DTGetDoDailyCheckinResponse held by AppConfig.
 * Each level whose info is present fills its text views from string resources formatted with that
 * level's thresholds. A null response or level info leaves those views with their layout text.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConfig;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;

import checkin.KeepStarCheckin;

public class CheckinRulesActivity extends DTActivity {

    TextView mTvOneStarRules;
    TextView mTvTwoStarRules;
    TextView mTvTwoStarRules2;
    TextView mTvThreeStarRules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_rules);

        mTvOneStarRules = findViewById(R.id.tv_one_star_rules);
        mTvTwoStarRules = findViewById(R.id.tv_two_star_rules);
        mTvTwoStarRules2 = findViewById(R.id.tv_two_star_rules2);
        mTvThreeStarRules = findViewById(R.id.tv_three_star_rules);

        findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckinRulesActivity.this.finish();
            }
        });

        DTGetDoDailyCheckinResponse checkinRules = AppConfig.getInstance().getCheckinRules();
        if (checkinRules != null) {

            if (checkinRules.checkinOneLevelInfo != null) {
                // The format gets the literal 2, then the level's minimum check-in times and
                // minimum credits earned.
                mTvOneStarRules.setText(getString(R.string.checkin_level_message_one, 2, checkinRules.checkinOneLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinOneLevelInfo.upgradeMinCreditsEarn));
            }

            if (checkinRules.checkinTwoLevelInfo != null) {
                mTvTwoStarRules.setText(getString(R.string.checkin_level_message_two, 3, checkinRules.checkinTwoLevelInfo.upgradeMinCheckinTimes, checkinRules.checkinTwoLevelInfo.upgradeMinCreditsEarn));

                // the last entry with a positive check-in count wins
                KeepStarCheckin keepStarCheckin = new KeepStarCheckin();
                // keepStarCheckins must be non-null here because size() is called on it. With
                // counts 3, 0, 5 the third entry is used. If no count is positive, the
                // default-constructed KeepStarCheckin supplies the values.
                for (int i = 0; i < checkinRules.checkinTwoLevelInfo.keepStarCheckins.size(); i++) {
                    if (checkinRules.checkinTwoLevelInfo.keepStarCheckins.get(i).getCheckinTimes() > 0) {
                        keepStarCheckin = checkinRules.checkinTwoLevelInfo.keepStarCheckins.get(i);
                    }
                }
                String strCheckinRepeatDays = getString(R.string.check_in_keeping_rules, keepStarCheckin.getKeepDays(), keepStarCheckin.getCheckinTimes());
                mTvTwoStarRules2.setText(strCheckinRepeatDays);
            }


            if (checkinRules.checkinThreeLevelInfo != null) {

                // The three-star level gets only the keeping rule, picked with the same
                // last-positive-count loop as above. There is no upgrade message for this level.
                KeepStarCheckin keepStarCheckin = new KeepStarCheckin();
                for (int i = 0; i < checkinRules.checkinThreeLevelInfo.keepStarCheckins.size(); i++) {
                    if (checkinRules.checkinThreeLevelInfo.keepStarCheckins.get(i).getCheckinTimes() > 0) {
                        keepStarCheckin = checkinRules.checkinThreeLevelInfo.keepStarCheckins.get(i);
                    }
                }
                String strCheckinRepeatDays = getString(R.string.check_in_keeping_rules, keepStarCheckin.getKeepDays(), keepStarCheckin.getCheckinTimes());
                mTvThreeStarRules.setText(strCheckinRepeatDays);

            }
        }
    }

}
