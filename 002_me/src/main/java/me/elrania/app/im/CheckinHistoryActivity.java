/*
 * Shows the check-in history screen. onCreate binds the seven-day summary views, the list and the
 * back button, then calls loadHistory. loadHistory registers a HistoryCallback built with this
 * activity with CheckinCouponHelper, and onDestroy calls CheckinCouponHelper.destroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.HistoryAdapter;
import me.elrania.app.im.datatype.UserCheckinHistory;
import me.elrania.app.im.manager.coupon.CheckinCouponHelper;

public class CheckinHistoryActivity extends DTActivity implements View.OnClickListener{
    /**
     * Starts as an empty list, so it is never null before the callback runs.
     */
    ArrayList<UserCheckinHistory> historyList=new ArrayList<UserCheckinHistory>();
    ListView historyListView;
    HistoryAdapter historyAdapter;
    TextView purchasedSumSevenDayText;
    TextView earnSumSevenDayText;
    String checkinLevelSumText;
    UserCheckinHistory selectedHistory;
    LinearLayout purchasedSumLayout;
    LinearLayout earnSumLayout;
    private LinearLayout backLayout;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkin_back) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_history);
        
    
        // The format string is read once, at creation time.
        checkinLevelSumText = getResources().getString(R.string.checkin_level_sum_credits);
        earnSumSevenDayText = (TextView)findViewById(R.id.earn_sum_credits_sevenday);
        purchasedSumSevenDayText = (TextView)findViewById(R.id.purchased_sum_credits_sevenday);
        earnSumLayout = (LinearLayout)findViewById(R.id.earn_sum_credits);
        purchasedSumLayout = (LinearLayout)findViewById(R.id.purchased_sum_credits);
        historyListView = (ListView) findViewById(R.id.list_view);
        backLayout = (LinearLayout) findViewById(R.id.checkin_back);
        backLayout.setOnClickListener(this);
        loadHistory();
        
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is destroyed after the superclass teardown.
        CheckinCouponHelper.destroy();    
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * Only registers the callback; the history data arrive later through HistoryCallback.
     */
    protected void loadHistory() {
        CheckinCouponHelper.register(new HistoryCallback(this));
    }

}
