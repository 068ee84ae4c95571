/*
 * Shows call, message and data usage for either this month or last month, switched by a two-tab
 * segmented control. onCreate binds the views and attaches UsageTabListener. It then calls
 * setupListeners, which has ServiceLocator load usage and fills the views once. Every redraw goes
 * through updateUsageViews, which also records the chosen month in showThisMonth; the call-records
 * row passes that flag on, and onResume reuses it. On each resume, applyStoredLanguage first rolls
 * the stored usage into a new month when ServiceLocator reports one, and then redraws.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.ServiceLocator;
import me.elrania.app.im.manager.UsageStats;
import me.elrania.app.im.util.CacheCleaner;
import me.elrania.app.im.view.SegmentedGroup;

/**
 * Class to handle activity for displaying usage statistics. 
 */
public class MoreSettingsUsageActivity extends DTActivity implements OnClickListener {    
    private LinearLayout backLayout;
    private RelativeLayout callRecordsLayout; 
    /** text displaying outgoing calls' duration */
    private TextView callOutText;
    /** text displaying incoming calls' duration */
    private TextView callInText;
    /** text displaying messages sent */
    private TextView msgSentText;
    /** text displaying messages received */
    private TextView msgReceivedText;
    /** text displaying incoming data*/
    private TextView receivedText;
    /** text displaying total incoming data*/
    private TextView receivedAllText;
    /**  text displaying outgoing data*/
    private TextView sentText;
    /** text displaying total outgoing data*/
    private TextView sentAllText;

    /**
     * The two tabs of the segmented group; the listener on the group, not these fields, reacts to
     * a change.
     */
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    /**
     * Month currently displayed. Starts true, is rewritten by every updateUsageViews call, and is
     * read by onResume's redraw and the call-records extra.
     */
    private boolean showThisMonth = true;

    /**
     * Static entry that redraws the given activity for the chosen month through the same path as
     * the instance code.
     */
    static void refreshUsage(MoreSettingsUsageActivity activity, boolean thisMonth) {
        activity.updateUsageViews(thisMonth);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_first_usage);
        AnalyticsTracker.getInstance().trackView("more_usage");        
        backLayout = (LinearLayout) findViewById(R.id.usage_back);
        callOutText = (TextView) findViewById(R.id.usage_call_out);
        callInText = (TextView) findViewById(R.id.usage_call_in);
        callRecordsLayout = (RelativeLayout) findViewById(R.id.more_call_records);
        msgSentText = (TextView) findViewById(R.id.usage_msg_sent);
        msgReceivedText = (TextView) findViewById(R.id.usage_msg_received);
        sentText = (TextView) findViewById(R.id.usage_sent);
        receivedText = (TextView) findViewById(R.id.usage_received);
        sentAllText = (TextView) findViewById(R.id.usage_sent_all);
        receivedAllText = (TextView) findViewById(R.id.usage_received_all);
        SegmentedGroup segmentedGroup = (SegmentedGroup) this.findViewById(R.id.more_usage_radio_group);
        leftRadio = (RadioButton)this.findViewById(R.id.more_usage_left_rb);
        rightRadio = (RadioButton)this.findViewById(R.id.more_usage_right_rb);
        segmentedGroup.setTintColor(this.getResources().getColor(R.color.app_theme_base_blue), this.getResources().getColor(R.color.white));
        // The listener is given the activity itself, so it can reach its state.
        segmentedGroup.setOnCheckedChangeListener(new UsageTabListener(this));
        // Sets the initial tab only after the listener is attached, so the listener is already in
        // place for this change.
        leftRadio.setChecked(true);        
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen as well as after onCreate, so a month boundary
        // crossed while the app sat in the background is caught before the user sees stale
        // numbers.
        applyStoredLanguage();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.usage_back) {
            finish();
        } else if (viewId == R.id.more_call_records) {
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "callRecords", 0L);
            Bundle bundle = new Bundle();
            // Hands the month being shown to the call-records screen under this key, so both
            // screens refer to the same month.
            bundle.putBoolean("this_month_or_last_month", showThisMonth);
            Intent intent = new Intent(this, CallRecordsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }        

    private void setupListeners() {
        backLayout.setOnClickListener(this);
        callRecordsLayout.setOnClickListener(this);
        // Usage must be loaded before the first updateUsageViews call reads the monthly stats from
        // ServiceLocator.
        ServiceLocator.getInstance().loadUsage();        
        updateUsageViews(showThisMonth);
    }

    private void updateUsageViews(boolean bThisMonth) {
        // Recorded first so that later redraws and the call-records extra follow the tab last
        // chosen.
        showThisMonth = bThisMonth;
        ServiceLocator sl = ServiceLocator.getInstance();        
        UsageStats usageStats;
        if (bThisMonth) {
            usageStats = sl.getThisMonthUsage();
            callOutText.setText(ServiceLocator.formatDuration(usageStats.getCallOutDuration()));
            callInText.setText(ServiceLocator.formatDuration(usageStats.getCallInDuration()));
            // The empty-string concatenation turns the count into text; passing a bare int to
            // setText would be read as a string resource id instead.
            msgSentText.setText(usageStats.getMessagesSent() + "");
            msgReceivedText.setText(usageStats.getMessagesReceived() + "");
            sentText.setText(ServiceLocator.formatDataSize(usageStats.getDataSent()));
            receivedText.setText(ServiceLocator.formatDataSize(usageStats.getDataReceived()));
            sentAllText.setText(ServiceLocator.formatDataSize(usageStats.getTotalDataSent()));
            receivedAllText.setText(ServiceLocator.formatDataSize(usageStats.getTotalDataReceived()));
        } else {
            usageStats = sl.getLastMonthUsage();
            callOutText.setText(ServiceLocator.formatDuration(usageStats.getCallOutDuration()));
            callInText.setText(ServiceLocator.formatDuration(usageStats.getCallInDuration()));
            msgSentText.setText(usageStats.getMessagesSent() + "");
            msgReceivedText.setText(usageStats.getMessagesReceived() + "");
            sentText.setText(ServiceLocator.formatDataSize(usageStats.getDataSent()));
            receivedText.setText(ServiceLocator.formatDataSize(usageStats.getDataReceived()));
            sentAllText.setText(ServiceLocator.formatDataSize(usageStats.getTotalDataSent()));
            receivedAllText.setText(ServiceLocator.formatDataSize(usageStats.getTotalDataReceived()));          
        }
    }

    /**
     *  Starts a new usage month when one has begun, then refreshes the usage views. 
     */
    public void applyStoredLanguage() {
        // ServiceLocator decides from the current epoch milliseconds whether the stored month is
        // over.
        if (ServiceLocator.getInstance().isNewMonth(new Date().getTime())) {
            DTLog.i("MoreSettingsUsageActivity", "checkUsageData :new month" + new Date().getMonth());
            ServiceLocator.getInstance().startNewMonth();
            // Date.getMonth is zero-based, so January is stored as 0 and December as 11.
            ServiceLocator.getInstance().setCurrentMonth(new Date().getMonth());
            // Cache cleanup is tied to the month rollover and uses the application context, not
            // the activity.
            CacheCleaner.clean(DTApplication.getInstance());
        }
        // Redraws whether or not a rollover happened, so the views reflect freshly reset stats
        // after one.
        updateUsageViews(showThisMonth);
    }
}
