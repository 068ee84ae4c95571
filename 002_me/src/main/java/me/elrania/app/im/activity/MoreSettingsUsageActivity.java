/*
 * Shows call and message usage totals for either the current or the previous month, and opens the
 * call records screen for whichever month is selected. onCreate binds the views, wires a
 * two-segment control to switch months and selects the current month. Every redraw goes through
 * initUsageData, which reads the chosen month's totals from the UsageManager singleton and records
 * the choice in mUsageThisMonth. Each time the screen resumes, checkUsageData first rolls this
 * month's totals into last month when UsageManager reports a new month, then redraws, so the
 * figures are current on return.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.MoreUsageData;
import me.elrania.app.im.manager.UsageManager;
import me.elrania.app.im.view.SegmentedGroup;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class MoreSettingsUsageActivity extends DTActivity implements View.OnClickListener {
    private static final String tag = "MoreSettingsUsageActivity";

    private LinearLayout mBackLayout;
    private TextView m_usage_call_out;
    private TextView m_usage_call_in;
    private TextView m_usage_msg_sent;
    private TextView m_usage_msg_received;
    private RelativeLayout mUsageCallRecordsLayout;

    private RadioButton mThisMonthRB;
    private RadioButton mLastMonthRB;

    /**
     * Which month is on screen; starts true, is rewritten by every initUsageData call, and is sent
     * to CallRecordsActivity when the records row is tapped.
     */
    private boolean mUsageThisMonth = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_first_usage);
        EventTracker.getInstance().trackView(tag);
        mBackLayout = (LinearLayout) findViewById(R.id.usage_back);
        m_usage_call_out = (TextView)(findViewById(R.id.usage_call_out));
        m_usage_call_in = (TextView)(findViewById(R.id.usage_call_in));
        mUsageCallRecordsLayout = (RelativeLayout) findViewById(R.id.more_call_records);
        m_usage_msg_sent = (TextView)(findViewById(R.id.usage_msg_sent));
        m_usage_msg_received = (TextView)(findViewById(R.id.usage_msg_received));

        SegmentedGroup segmented2 = (SegmentedGroup) findViewById(R.id.more_usage_radio_group);
        mThisMonthRB = (RadioButton) findViewById(R.id.more_usage_left_rb);
        mLastMonthRB = (RadioButton) findViewById(R.id.more_usage_right_rb);
        segmented2.setTintColor(getResources().getColor(R.color.app_theme_base_blue),getResources().getColor(R.color.white));
        // The left segment selects this month and the right one last month; any other id leaves
        // the display unchanged.
        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.more_usage_left_rb) {
                    applyUsageMonth(MoreSettingsUsageActivity.this, true);
                } else if (checkedId == R.id.more_usage_right_rb) {
                    applyUsageMonth(MoreSettingsUsageActivity.this, false);
                }
            }
        });
        // Checking the left segment fires the listener above, so the first redraw happens here;
        // setListenerForUsage and onResume then redraw again with the same month.
        mThisMonthRB.setChecked(true);
        
        setListenerForUsage();

    }
    
    public static void applyUsageMonth(MoreSettingsUsageActivity activity, boolean isThisMonth){
        activity.initUsageData(isThisMonth);
    }
    
    /**
     * Both branches fill the same four views and differ only in which MoreUsageData they read.
     * Call durations pass through UsageManager.millSecondsTAovailUnit, while message counts become
     * decimal text by string concatenation, e.g. 12 becomes "12".
     */
    private void initUsageData(boolean isThisMonth) {
        mUsageThisMonth = isThisMonth;
        UsageManager usageMgr = UsageManager.getInstance();
        if(mUsageThisMonth){
            MoreUsageData usageData = usageMgr.getmThisMonthUsage();
        	m_usage_call_out.setText(UsageManager.millSecondsTAovailUnit(usageData.getOutCallLong()));
           	m_usage_call_in.setText(UsageManager.millSecondsTAovailUnit(usageData.getInCallLong()));
           	m_usage_msg_sent.setText("" + usageData.getSendMessage());
           	m_usage_msg_received.setText("" + usageData.getReceiveMessage());
        }else{
        	MoreUsageData usageData = usageMgr.getmLastMonthUsage();
        	m_usage_call_out.setText(UsageManager.millSecondsTAovailUnit(usageData.getOutCallLong()));
           	m_usage_call_in.setText(UsageManager.millSecondsTAovailUnit(usageData.getInCallLong()));
           	m_usage_msg_sent.setText("" + usageData.getSendMessage());
           	m_usage_msg_received.setText("" + usageData.getReceiveMessage());
        }
    }
    
    private void setListenerForUsage() {
        mBackLayout.setOnClickListener(this);
        mUsageCallRecordsLayout.setOnClickListener(this);
        initUsageData(mUsageThisMonth);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.usage_back) {
            finish();
        } else if (id == R.id.more_call_records) {
            Bundle bundle = new Bundle();  
            // The records screen gets this flag so it can show the same month this screen is
            // showing.
            bundle.putBoolean("this_month_or_last_month", mUsageThisMonth);  
            Intent intent = new Intent(this, CallRecordsActivity.class);  
            intent.putExtras(bundle);  
            startActivity(intent);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Date.getMonth is zero-based (January is 0), and that is the value stored as the current
     * month. The copy runs before the month is updated, and both run before the save, so the
     * persisted state pairs the shifted totals with the new month. The redraw at the end runs
     * whether or not a rollover happened.
     */
    public void checkUsageData(){
    	if(UsageManager.getInstance().isNextMonth(new Date().getTime())){
    		TZLog.i(tag, "checkUsageData :new month" + new Date().getMonth());
    		UsageManager.getInstance().copyDataFromThisMonthToLastMonth();
    		UsageManager.getInstance().setmCurrentMonth(new Date().getMonth());
    		UsageManager.getInstance().saveLocalProptiesForMore();
    	}
    	initUsageData(mUsageThisMonth);
    }

    @Override
    public void onResume()
    {
    	super.onResume();
    	checkUsageData();
    }
    
}
