/*
 * Shows the user's private phone numbers in a list, with a count and a button for getting a new
 * number. onCreate registers one broadcast receiver for five number-change actions and this
 * activity for EventCenter events 2051 and 2052. It then requests the number list from the server
 * if online, and looks up the views. onStart attaches click listeners, redraws the list from
 * PrivatePhoneListManager and starts a 30-second timer. On each tick the timer's task posts
 * REFRESH_CMD to the main-thread handler, which calls refreshList again. The stopped flag set in
 * onStart and onDestroy lets the background task skip posting once the activity is destroyed.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.adapter.PrivatePhoneListAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.syvovik.app.im.datatype.DTGetPrivateNumberListResponse;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneDialogs;
import me.elrania.app.im.privatephone.PrivatePhoneListManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.NetworkUtil;

/**
 * Serves as the click listener for the back and new buttons, and as the EventCenter listener whose
 * onEvent receives the list response.
 */
public class PrivatePhoneMgrActivity extends DTActivity implements View.OnClickListener, ResponseListener
{
    static String TAG = "PrivatePhoneMgrActivity";

    private LinearLayout backLayout;
    private TextView numText;
    private ListView listView;
    private Button newButton;

    PrivatePhoneListAdapter adapter;
    private Timer refreshTimer;
    private int count = 0;
    /**
     * 0 from onStart until onDestroy, then 1; RefreshTask reads it on the timer thread before
     * posting a refresh.
     */
    private int stopped = 0;

    private final int stateNew = 3;
    private final int stateDone = 5;
    private final int stateFailed = 6;
    private final int stateClosed = 7;

    /**
     * Created with the no-argument Handler constructor while the activity is being built on the
     * main thread, so its messages run on the main looper where views may be touched.
     */
    public Handler handler = new RefreshHandler(this);

    /**
     * One receiver instance is registered under five filters, so the single unregisterReceiver
     * call in onDestroy removes all five registrations.
     */
    private BroadcastReceiver receiver = new ActivityReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_phone_mgr);

        AnalyticsTracker.getInstance().trackScreen("private_phone_mgr");
        AnalyticsTracker.getInstance().sendEvent("private_phone", "private_phone_mgr_view", null, 0L);
        AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_mgr_view", 0L);

        registerReceiver(receiver, new IntentFilter(BroadcastActions.PRIVATE_NUMBER_LIST_CHANGED));
        registerReceiver(receiver, new IntentFilter(BroadcastActions.PRIVATE_NUMBER_INFO_CHANGED));

        registerReceiver(receiver, new IntentFilter(BroadcastActions.PRIVATE_NUMBER_PORT_CHANGED));
        registerReceiver(receiver, new IntentFilter(BroadcastActions.PRIVATE_NUMBER_STATUS_CHANGED));
        registerReceiver(receiver, new IntentFilter(BroadcastActions.PRIVATE_NUMBER_SETTING_CHANGED));

        // Event 2051 is the one onEvent acts on, as the list response; 2052 is registered but
        // falls to the default branch there.
        EventCenter.getInstance().registerListener(2051, this);

        EventCenter.getInstance().registerListener(2052, this);

        // The response arrives later through onEvent, so the views do not need to exist yet when
        // the request is sent.
        requestPrivateNumberList();

        // Must run here, before onStart, because bindListeners calls setOnClickListener on
        // backLayout and newButton without null checks.
        initViews();
    }

    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onStart()
    {
        // Cleared before anything else so that timer ticks after this start are allowed to post
        // refreshes again.
        stopped = 0;

        super.onStart();

        bindListeners();
    }

    @Override
    protected void onDestroy()
    {
        stopped = 1;

        super.onDestroy();

        // Drops any refresh already queued by the timer so that refreshList is not run after
        // destruction.
        handler.removeMessages(RefreshHandler.REFRESH_CMD);

        if (null != receiver)
        {
            unregisterReceiver(receiver);
        }

        EventCenter.getInstance().unregisterListener(this);

        // Cancels the timer so its task stops firing once the activity is gone.
        stopRefreshTimer();
    }

    private void initViews()
    {
        backLayout = (LinearLayout) findViewById(R.id.private_mgr_back);
        numText = (TextView) findViewById(R.id.private_mgr_num_text);
        newButton = (Button) findViewById(R.id.private_mgr_new_btn);
        listView = (ListView) findViewById(R.id.private_mgr_listview);
    }

    private void bindListeners()
    {
        backLayout.setOnClickListener(this);
        newButton.setOnClickListener(this);

        refreshList();

        startRefreshTimer();
    }

    final void refreshList()
    {
        // Returns without change if the views have not been looked up yet.
        if (null == listView)
        {
            DTLog.e(TAG, "refreshList...mListView == null");
            return;
        }

        // Reads the locally held list; this method never contacts the server itself.
        ArrayList<PrivatePhoneItemOfMine> phoneList = PrivatePhoneListManager.getInstance().getPhoneList();
        if (null != phoneList && phoneList.size() > 0)
        {
            // For example, three numbers make the header read "(3)"; a null or empty list clears
            // the text and hides the list.
            numText.setText("(" + phoneList.size() + ")");
            listView.setVisibility(View.VISIBLE);

            // The adapter is built once on the first non-empty list and is reused after that, with
            // the new data pushed in and a redraw notified.
            if (null == adapter)
            {
                adapter = new PrivatePhoneListAdapter(this, phoneList);
                listView.setAdapter(adapter);
            } else
            {
                adapter.setData(phoneList);
                adapter.notifyDataSetChanged();
            }

            // A fresh ItemClickListener is attached on every refresh of a non-empty list.
            listView.setOnItemClickListener(new ItemClickListener(this));
        } else
        {
            numText.setText("");
            listView.setVisibility(View.GONE);
        }

        // The new button's visibility depends only on PrivatePhoneManager and is set whether or
        // not the list is empty.
        if (PrivatePhoneManager.getInstance().isNewNumberEnabled())
        {
            newButton.setVisibility(View.VISIBLE);
        } else
        {
            newButton.setVisibility(View.GONE);
        }
    }

    // whether the item has to be shown in the GV port state
    private boolean shouldEnterGvState(PrivatePhoneItemOfMine item)
    {
        DTLog.d(TAG, "enterGVState, isShowedPortSucceed:" + UserManager.getInstance().isShowedPortSucceed());
        // Because && binds tighter than ||, the result is true only for pay type 7 with port
        // status 2 or 0, or with port status 1, gvSuspend 0 and the port-success notice not yet
        // shown. For example, pay type 7, status 1, suspend 0 with the notice already shown gives
        // false.
        return item.getPayType() == 7
                && (item.getPortStatus() == 1 && item.getGvSuspend() == 0 && !UserManager.getInstance().isShowedPortSucceed()
                || item.getPortStatus() == 2 || item.getPortStatus() == 0);
    }

    private void startRefreshTimer()
    {
        // Stopping first means repeated onStart calls never leave two timers running.
        stopRefreshTimer();
        refreshTimer = new Timer();
        PrivatePhoneMgrActivity.RefreshTask task = new PrivatePhoneMgrActivity.RefreshTask(this);
        // The first tick comes 30 s after start and then one every 30 s, on the Timer's own
        // thread, which is why the task only posts a message.
        refreshTimer.schedule(task, 30000, 30000);
    }

    private void stopRefreshTimer()
    {
        if (null != refreshTimer)
        {
            refreshTimer.cancel();
            refreshTimer.purge();
            // A cancelled Timer cannot be scheduled again, so the field is cleared and
            // startRefreshTimer creates a new one.
            refreshTimer = null;
        }
    }

    /**
     * The new button is enabled with its listener attached when the network is connected;
     * otherwise it is disabled and the listener removed, so a tap does nothing.
     */
    final void refreshNewButton()
    {
        if (NetworkUtil.isConnected())
        {
            enableNewButton();
        } else
        {
            disableNewButton();
        }
    }

    private void enableNewButton()
    {
        if (null != newButton)
        {
            newButton.setEnabled(true);
            newButton.setOnClickListener(this);
        }
    }

    private void disableNewButton()
    {
        if (null != newButton)
        {
            newButton.setEnabled(false);
            newButton.setOnClickListener(null);
        }
    }


    private void requestPrivateNumberList()
    {
        // When offline no request is sent, and the screen shows whatever list
        // PrivatePhoneListManager already holds.
        if (NetworkUtil.isConnected())
        {
            DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
            TpClient.getInstance().GetPrivateNumberList(cmd);
        }
    }

    // refreshes the list on the UI thread
    private static class RefreshHandler extends Handler
    {
        public final static int REFRESH_CMD = 3;
        private final WeakReference<PrivatePhoneMgrActivity> mActivity;

        RefreshHandler(PrivatePhoneMgrActivity activity)
        {
            super();
            this.mActivity = new WeakReference<PrivatePhoneMgrActivity>(activity);
        }

        ;

        @Override
        public void handleMessage(Message msg)
        {
            PrivatePhoneMgrActivity activity = mActivity.get();
            switch (msg.what)
            {
                case REFRESH_CMD:
                {
                    activity.refreshList();
                }
                break;
            }
        }
    }

    /**
     * Runs on the Timer thread and hands work to the main thread through the activity's handler
     * instead of touching views.
     */
    static class RefreshTask extends TimerTask
    {
        private final WeakReference<PrivatePhoneMgrActivity> mActivity;

        RefreshTask(PrivatePhoneMgrActivity activity)
        {
            super();
            this.mActivity = new WeakReference<PrivatePhoneMgrActivity>(activity);
        }

        ;

        @Override
        public void run()
        {
            PrivatePhoneMgrActivity activity = mActivity.get();
            // Skips the tick if the activity has been collected, and also when stopped is set.
            if (activity != null)
            {
                if (activity.stopped == 0)
                {
                    activity.handler.sendEmptyMessage(RefreshHandler.REFRESH_CMD);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.private_mgr_back)
        {
            finish();
        } else if (id == R.id.private_mgr_new_btn)
        {
            // Nothing happens unless checkNetworkAndNotify returns true.
            if (NetworkUtil.checkNetworkAndNotify(this))
            {
                // The limit dialog appears only when the limit is reached and the user is not
                // exempt; in every other case the get-number screen opens.
                if (PrivatePhoneManager.getInstance().isNumberLimitReached() && !PrivatePhoneManager.getInstance().isNumberLimitExempt())
                {
                    PrivatePhoneDialogs.showNumberLimitDialog(this);
                } else
                {
                    PrivatePhoneGetActivity.start(this);
                }
            }
        }
    }

    @Override
    public void onEvent(int eventType, Object eventObj)
    {
        // A successful 2051 response is only logged. An error response has its code logged and
        // sent to both analytics calls, and a null response is ignored.
        switch (eventType)
        {
            case 2051:
                DTLog.i(TAG, "GET_PRIVATE_NUMBER_LIST...");
                DTGetPrivateNumberListResponse respone = (DTGetPrivateNumberListResponse) eventObj;

                if (null != respone && respone.getErrCode() == 0)
                {
                    DTLog.i(TAG, "GET_PRIVATE_NUMBER_LIST...ok");
                } else
                {
                    if (null != respone)
                    {
                        DTLog.i(TAG, "GET_PRIVATE_NUMBER_LIST...errCode=" + respone.getErrCode());

                        AnalyticsTracker.getInstance().sendEvent("private_phone", "private_phone_mgr_get_list_error", "Error", respone.getErrCode());
                        AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_mgr_get_list_error", respone.getErrCode());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Nothing is done when an event ends.
     */
    @Override
    public void onEventEnd(int eventType, Object eventObj)
    {

    }
}
