/*
 * Shows the top-up charge history as a list and hands the entry the user taps back to the activity
 * that started this one for a result. The list is fetched once from InteTopupManager in onCreate.
 * If it is null or empty, a no-data label replaces the list layout and no item listener is
 * installed. A tapped row is returned as the INTENT_RECHARGE_ITEM extra with RESULT_OK. Leaving
 * through the back view finishes without setting a result.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.InteTopupChargeHistoryAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.InteTopupChargeModel;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.resource.Resources;

import me.elrania.app.im.tracker.EventTracker;

public class InteTopupSelectRechargeActivity extends DTActivity {
    private static final String screenTag = "InteTopupSelectRechargeActivity";

    /**
     * Key under which the chosen InteTopupChargeModel travels in the result intent; the caller
     * must read it back with this same key.
     */
    public static final  String INTENT_RECHARGE_ITEM = "rechargeItem";
    /**
     * Optional boolean extra read in onCreate; when it is absent the report tip stays hidden.
     */
    public static final  String INTENT_SHOW_REPORT_TIP = "showReportTip";

    private boolean showReportTip;

    private InteTopupChargeHistoryAdapter mAdapter;

    private View  mBackView;

    private ListView mListView;
    private TextView mNoData;
    private TextView mTitle;
    private LinearLayout mRechargeHistoryHelp;
    private LinearLayout mRechargeHistoryLayout;
    private TextView mReportTip;

    /**
     * Same list reference that is handed to the adapter, so the rows shown and the items returned
     * come from one source.
     */
    private ArrayList<InteTopupChargeModel> mRechargeList;

    /**
     * Uses startActivityForResult so the caller's onActivityResult receives the tapped item under
     * requestCode. No extras are added here, so a launch made through this method always leaves
     * the report tip hidden.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, InteTopupSelectRechargeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inte_topup_select_recharge);
        EventTracker.getInstance().setCurrScreen(screenTag);

        Intent intent = getIntent();
        // Without a launching intent, showReportTip keeps its field default of false.
        if (intent != null) {
            showReportTip = intent.getBooleanExtra(INTENT_SHOW_REPORT_TIP, false);
        }

        mBackView = findViewById(R.id.topup_select_recharge_back);
        mRechargeHistoryHelp = (LinearLayout)findViewById(R.id.topup_select_recharge_help);
        mRechargeHistoryHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InteTopupManager.getInstance().navigateToWebView(InteTopupSelectRechargeActivity.this,R.string.inte_topup_help_title,Resources.TOPUP_HISTORY_HELP);
            }
        });
        mRechargeHistoryLayout = (LinearLayout) findViewById(R.id.topup_select_recharge_content);
        mListView = (ListView) findViewById(R.id.topup_select_recharge_list);
        mTitle = (TextView) findViewById(R.id.topup_select_recharge_title);
        mReportTip = (TextView) findViewById(R.id.topup_select_recharge_tip);
        mNoData = (TextView)findViewById(R.id.topup_select_recharge_no_data);

        if (showReportTip) {
            mReportTip.setVisibility(View.VISIBLE);
        } else {
            mReportTip.setVisibility(View.GONE);
        }

        mRechargeList = InteTopupManager.getInstance().getChargeHistoryList();

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A null list and a zero-length list both take the else branch and show only the no-data
        // label.
        if (mRechargeList != null && mRechargeList.size() != 0) {

            mNoData.setVisibility(View.GONE);
            mRechargeHistoryLayout.setVisibility(View.VISIBLE);

            mAdapter = new InteTopupChargeHistoryAdapter(this,
                    mRechargeList);
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    // pos is the tapped row's index in the adapter, and the adapter's item at that
                    // index becomes the result payload.
                    InteTopupChargeModel item = mAdapter.getItem(pos);

                    Intent intent = new Intent();
                    intent.putExtra(INTENT_RECHARGE_ITEM, item);

                    // setResult has to run before finish so the result is delivered when this
                    // activity closes.
                    setResult(RESULT_OK, intent);

                    finish();
                }
            });
        } else {
            // No adapter or click listener exists on this path, so nothing can be returned except
            // the default result.
            mNoData.setVisibility(View.VISIBLE);
            mRechargeHistoryLayout.setVisibility(View.GONE);
        }
    }
}
