/*
 * Shows the user's check-in history screen. onCreate binds the views, records the screen with
 * EventTracker, and asks CheckinManager for the history, passing a UI job as the callback. The
 * callback merges check-in records (type 0) and level-change records (type 1) into one list and
 * sorts it newest first. It then fills the earned and purchased credit summaries, hands the list
 * to CheckinHistoryAdapter, and shows the summary bars that apply, padding the list bottom to
 * match. onDestroy calls CheckinManager.removeCheckinHistoryListener after the request started in
 * getCheckinHistory.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adapter.CheckinHistoryAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.UserCheckinHistory;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.elrania.app.im.util.NumberUtils;
import me.syvovik.app.im.datatype.DTGetUserCheckinHistoryResponse;
import me.syvovik.app.im.datatype.UserCheckinRecord;
import me.syvovik.app.im.datatype.UserLevelChangedRecord;

public class CheckinHistoryActivity extends DTActivity implements View.OnClickListener {
    private CheckinHistoryAdapter adapter;
    /**
     * Holds the merged history entries the adapter is built on; the callback appends to it.
     */
    private ArrayList<UserCheckinHistory> list = new ArrayList<UserCheckinHistory>();
    private LinearLayout earn_sum_credits;
    private LinearLayout purchased_sum_credits;
    private TextView earn_sum_credits_sevenday;
    private TextView purchased_sum_credits_sevenday;
    private static final String screenTag = "CheckinHistoryActivity";
    private ListView listView;
    private LinearLayout mBackButton;
    /**
     * Scratch reference to the entry being built in the callback loops; after both loops it points
     * at the last entry added.
     */
    private UserCheckinHistory checkinHistory_list;


    /**
     * Format string loaded in onCreate and filled with String.format in the callback, so it must
     * be set before the history request starts.
     */
    String sumCredits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_history);

        EventTracker.getInstance().trackScreen(screenTag);
        adjustResize(this);

        sumCredits = getResources().getString(R.string.checkin_level_sum_credits);
        earn_sum_credits_sevenday = (TextView) findViewById(R.id.earn_sum_credits_sevenday);
        purchased_sum_credits_sevenday = (TextView) findViewById(R.id.purchased_sum_credits_sevenday);
        earn_sum_credits = (LinearLayout) findViewById(R.id.earn_sum_credits);
        purchased_sum_credits = (LinearLayout) findViewById(R.id.purchased_sum_credits);
        listView = (ListView) findViewById(R.id.list_view);

        mBackButton = (LinearLayout) this.findViewById(R.id.checkin_back);
        mBackButton.setOnClickListener(this);


        // Runs last because the callback writes into the views and the format string bound above.
        getCheckinHistory();
    }

    public void getCheckinHistory() {
        CheckinManager.UIJobForCheckinHistoryResponse job = new CheckinManager.UIJobForCheckinHistoryResponse() {

            @Override
            public void doUIJobs(DTGetUserCheckinHistoryResponse response) {
                // All three checks must pass. Otherwise the callback does nothing: no adapter is
                // set and the summary bars keep their layout visibility.
                if (response != null && response.userCheckinRecordList != null && response.userLevelChangedRecordList != null) {
                    ArrayList<UserCheckinRecord> userCheckinRecordList = response.userCheckinRecordList;

                    for (UserCheckinRecord userCheckinRecord : userCheckinRecordList) {
                        checkinHistory_list = new UserCheckinHistory();
                        // Type 0 marks a check-in entry, so only earnedCredits is filled and
                        // changedType and newLevel keep their defaults.
                        checkinHistory_list.type = 0;
                        checkinHistory_list.timezone = userCheckinRecord.timezone;
                        checkinHistory_list.checkinTime = userCheckinRecord.checkinTime;
                        checkinHistory_list.earnedCredits = userCheckinRecord.earnedCredits;
                        list.add(checkinHistory_list);
                    }

                    ArrayList<UserLevelChangedRecord> userLevelChangedRecordList = response.userLevelChangedRecordList;
                    for (UserLevelChangedRecord userLevelChangedRecord : userLevelChangedRecordList) {
                        checkinHistory_list = new UserCheckinHistory();
                        // Type 1 marks a level change, and changedTime goes into checkinTime so
                        // both kinds sort on the same field.
                        checkinHistory_list.type = 1;
                        checkinHistory_list.timezone = userLevelChangedRecord.timezone;
                        checkinHistory_list.checkinTime = userLevelChangedRecord.changedTime;
                        checkinHistory_list.changedType = userLevelChangedRecord.changedType;
                        checkinHistory_list.newLevel = userLevelChangedRecord.currentLevel;
                        list.add(checkinHistory_list);
                    }

                    // newest entries first
                    Collections.sort(list, new Comparator<UserCheckinHistory>() {
                        @Override
                        public int compare(UserCheckinHistory lhs, UserCheckinHistory rhs) {
                            // Descending order: for times 200 and 100 this returns -1, so 200
                            // comes first. Equal times return 0, and Collections.sort is stable,
                            // so ties keep insertion order with check-ins before level changes.
                            if (lhs.checkinTime > rhs.checkinTime) {
                                return -1;
                            } else if (lhs.checkinTime < rhs.checkinTime) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    // The earned total is shown through the NumberUtils helper, while the
                    // purchased line passes its value as a format argument to getString.
                    earn_sum_credits_sevenday.setText(String.format(sumCredits, NumberUtils.floatToStringWithoutTrailingZero(response.earnedCredits)));
                    purchased_sum_credits_sevenday.setText(CheckinHistoryActivity.this.getResources().getString(R.string.checkin_level_sum_purchased_credits, NumberUtils.floatToStringWithoutTrailingZero(response.purchasedCredits)));
                    adapter = new CheckinHistoryAdapter(CheckinHistoryActivity.this, list);
                    listView.setAdapter(adapter);

                    // UNSPECIFIED specs let the earned bar report its natural size even though it
                    // may not be visible or laid out yet. Its height is the padding unit for
                    // either bar.
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    earn_sum_credits.measure(widthMeasureSpec, heightMeasureSpec);
                    int viewHeight = earn_sum_credits.getMeasuredHeight();
                    earn_sum_credits.getMeasuredWidth();

                    // leave room at the bottom of the list for each visible summary bar
                    if (response.earnedCredits > 0 && response.purchasedCredits > 0) {
                        listView.setPadding(0, 0, 0, 2 * viewHeight);
                        earn_sum_credits.setVisibility(View.VISIBLE);
                        purchased_sum_credits.setVisibility(View.VISIBLE);
                    } else if (response.earnedCredits > 0 && response.purchasedCredits <= 0) {
                        listView.setPadding(0, 0, 0, viewHeight);
                        earn_sum_credits.setVisibility(View.VISIBLE);
                    } else if (response.earnedCredits <= 0 && response.purchasedCredits > 0) {
                        listView.setPadding(0, 0, 0, viewHeight);
                        purchased_sum_credits.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        // CheckinManager later calls doUIJobs on this job with the response.
        CheckinManager.getCheckinHistory(job);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.checkin_back) {
            this.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CheckinManager.removeCheckinHistoryListener();
    }

}
