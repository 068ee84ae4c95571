package me.elrania.app.im;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.HistoryAdapter;
import me.elrania.app.im.datatype.UserCheckinHistory;
import me.elrania.app.im.manager.coupon.CheckinCouponHelper;

/**
 * Shows the user's check-in history. The list and the seven-day sums are filled through the
 * HistoryCallback registered in loadHistory.
 */
public class CheckinHistoryActivity extends DTActivity implements View.OnClickListener{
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
        if (id == IdRes.checkin_back) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_checkin_history);
        
    
        // The sum text template is read once, here, for later formatting.
        checkinLevelSumText = getResources().getString(StringRes.checkin_level_sum_credits);
        earnSumSevenDayText = (TextView)findViewById(IdRes.earn_sum_credits_sevenday);
        purchasedSumSevenDayText = (TextView)findViewById(IdRes.purchased_sum_credits_sevenday);
        earnSumLayout = (LinearLayout)findViewById(IdRes.earn_sum_credits);
        purchasedSumLayout = (LinearLayout)findViewById(IdRes.purchased_sum_credits);
        historyListView = (ListView) findViewById(IdRes.list_view);
        backLayout = (LinearLayout) findViewById(IdRes.checkin_back);
        backLayout.setOnClickListener(this);
        loadHistory();
        
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the CheckinCouponHelper state set up by loadHistory when this screen goes away.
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
     * Only registers the callback. Filling the views is left to HistoryCallback.
     */
    protected void loadHistory() {
        CheckinCouponHelper.register(new HistoryCallback(this));
    }

}
