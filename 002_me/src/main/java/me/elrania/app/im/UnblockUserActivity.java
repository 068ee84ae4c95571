/*
 * Lists the user's blocked users. It asks BlockedUserManager to load them and listens for the
 * loaded and unblocked broadcasts to refresh the list adapter. A progress bar shows until the list
 * arrives or a timer set to ImageCompressConfig.LOAD_TIMEOUT fires. Both outcomes hide the bar:
 * the timer always shows the empty message, while the loaded broadcast shows it only when the
 * adapter has no rows.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.elrania.app.im.adapter.UnblockUserAdapter;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.BlockedUserManager;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.ImageCompressConfig;

public class UnblockUserActivity extends DTActivity {
    ListView listView;
    private LinearLayout backLayout;

    ProgressBar progressBar;
    TextView noResultView;

    DTTimer timer;

    UnblockUserAdapter adapter;

    /**
     * Registered for both actions in onCreate and removed in onDestroy with a single
     * unregisterReceiver call.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context ct, final Intent in) {
            String action = in.getAction();

            if (action.equals(BlockedUserManager.ACTION_BLOCKED_USERS_LOADED)) {
                // Stopping the timer here keeps it from later showing the empty message over a
                // list that has loaded.
                if (timer != null) {
                    timer.stop();
                }
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                // A count of zero or less means nothing was loaded, so the empty message takes the
                // place of the spinner.
                if (adapter.getCount() <= 0) {
                    noResultView.setVisibility(View.VISIBLE);
                }
            } else if (action.equals(BlockedUserManager.ACTION_USER_UNBLOCKED)) {
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DTLog.d("unblock", "UnblockUserActivity created");
        // The load request is made before the receivers are registered and before the layout is
        // set.
        BlockedUserManager.getInstance().requestBlockedUsers();
        registerReceiver(receiver, new IntentFilter(
                BlockedUserManager.ACTION_BLOCKED_USERS_LOADED));
        registerReceiver(receiver, new IntentFilter(
                BlockedUserManager.ACTION_USER_UNBLOCKED));

        setContentView(R.layout.activity_unblock_user);

        listView = (ListView) this.findViewById(R.id.listview_unblock_activity);
        backLayout = (LinearLayout) findViewById(R.id.back_unblock_activity);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBarUnblock);
        noResultView = (TextView) findViewById(R.id.textViewUnblockNoResult);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        timer = new DTTimer(ImageCompressConfig.LOAD_TIMEOUT, false, new DTTimer.DTTimerListener() {
            @Override
            public void onTimer(final DTTimer timer) {
                progressBar.setVisibility(View.GONE);
                timer.stop();
                noResultView.setVisibility(View.VISIBLE);
            }
        });

        timer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped and dropped, so its callback cannot touch the views of a destroyed
        // activity.
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        unregisterReceiver(receiver);
    }

}
