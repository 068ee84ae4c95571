/*
 * Loads the list of users that can be unblocked and shows it. onCreate asks UnblockUserManager for
 * the list, registers one receiver for its finish and empty broadcasts, and starts a DTTimer set
 * to Global.TimeOut. The receiver stops the timer, then fills the list through UnblockUserAdapter
 * or shows the no-result text. If the timer fires first, it hides the progress bar and shows a
 * network error toast, and a broadcast that arrives later is still handled.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.adapter.UnblockUserAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.util.Global;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;

/**
 * unblock activity
 */
public class UnblockUserActivity extends DTActivity {
    private static final String screenTag = "UnblockUserActivity";
    private LinearLayout mBackLayout = null;
    private ListView mListView = null;
    private UnblockUserAdapter mUnblockUserAdapter = null;
    private ProgressBar mProgressBar = null;
    private TextView mTextViewNoResult = null;

    /**
     * Timeout for the list request. It is set to null once stopped, so the receiver and onDestroy
     * each stop it only while it is still held.
     */
    private DTTimer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TZLog.d("unblock", "UnblockUserActivity created");
        EventTracker.getInstance().sendView(screenTag);
        UnblockUserManager.getInstance().requestUnblockUserList();
        registerReceiver(mReceiver, new IntentFilter(UnblockUserManager.BROADCAST_UNBLOCKUSERLIST_FINISH));
        registerReceiver(mReceiver, new IntentFilter(UnblockUserManager.BROADCAST_UNBLOCKUSERLIST_EMPTY));
        setContentView(R.layout.activity_unblock_user);
        mListView = (ListView) findViewById(R.id.listview_unblock_activity);
        mBackLayout = (LinearLayout) findViewById(R.id.back_unblock_activity);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBarUnblock);
        mTextViewNoResult = (TextView) findViewById(R.id.textViewUnblockNoResult);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // If no broadcast stops the timer in time, it hides the progress bar and shows a network
        // error toast. The list and the no-result text are left unchanged.
        mTimer = new DTTimer(Global.TimeOut, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                mProgressBar.setVisibility(View.GONE);
                final String netWorkExceptionMsg = UnblockUserActivity.this.getString(R.string.network_error_text);
                Toast.makeText(UnblockUserActivity.this, netWorkExceptionMsg, Toast.LENGTH_LONG).show();
            }

        });
        mTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callback does not run against a destroyed screen.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Handles both manager broadcasts. The timer is stopped first, so no timeout toast follows a
     * result that has arrived.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TZLog.i(screenTag, "unblock receiver is received," + "action is:" + intent.getAction());
            if (mTimer != null) {
                mTimer.stop();
                mTimer = null;
            }

            if (UnblockUserManager.BROADCAST_UNBLOCKUSERLIST_FINISH.equals(intent.getAction())) {
                ArrayList<DTUserProfileInfo> unblockUserList = UnblockUserManager.getInstance().getDataList();
                // A finish broadcast that brings a null or empty list is shown the same way as the
                // empty broadcast: the list is hidden and the no-result text is shown.
                if (unblockUserList != null && unblockUserList.size() > 0) {
                    mUnblockUserAdapter = new UnblockUserAdapter(UnblockUserActivity.this, unblockUserList);
                    mListView.setAdapter(mUnblockUserAdapter);
                } else {
                    mListView.setVisibility(View.GONE);
                    mTextViewNoResult.setVisibility(View.VISIBLE);
                }
                mProgressBar.setVisibility(View.GONE);
            } else {
                // Only the empty action is acted on in this branch. Any other action leaves the
                // views as they are.
                if (UnblockUserManager.BROADCAST_UNBLOCKUSERLIST_EMPTY.equals(intent.getAction())) {
                    mProgressBar.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mTextViewNoResult.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
