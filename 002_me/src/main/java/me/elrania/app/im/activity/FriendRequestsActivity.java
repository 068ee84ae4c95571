package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.adapter.ContactFriendRequestsAdapter;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.SPUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage;
import me.elrania.app.im.event.ShowDialogEvent;
import me.elrania.app.im.layouts.LayoutContacts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendRequestsActivity extends DTActivity implements View.OnClickListener {
    public static final String TAG = FriendRequestsActivity.class.getSimpleName();
    public ListView mLvRequests;
    public ContactFriendRequestsAdapter mAdapter;
    public BroadcastReceiver receiver = new FriendRequestsBroadcastReceiver(this);
    /**
     * Set from the "START_ACTIVITY_FROM_NOTIFICATION" extra in handleIntent and false when that
     * extra is absent. It decides whether finishOrGoHome opens the main activity.
     */
    public boolean isFromNotification = false;

    public static ContactFriendRequestsAdapter getAdapter(FriendRequestsActivity activity) {
        return activity.mAdapter;
    }

    /**
     * Runs only the dialog check for an intent supplied later, leaving isFromNotification as it
     * was.
     */
    public static void handleFriendRequestIntent(FriendRequestsActivity activity, Intent intent) {
        activity.showFriendRequestDialog(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);
        ActivityTracker.getInstance().trackActivity(TAG);

        mLvRequests = (ListView) findViewById(R.id.activity_friend_request_lv);

        mAdapter = new ContactFriendRequestsAdapter(this);
        mLvRequests.setAdapter(mAdapter);
        findViewById(R.id.activity_friend_request_back).setOnClickListener(this);

        // One filter holds all four actions, so a single registerReceiver call covers them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_FRIEND_REQUESTS_REFRESH);
        filter.addAction(BroadcastActions.ACTION_FRIEND_REQUEST_MESSAGE);
        filter.addAction(BroadcastActions.ACTION_FRIEND_REQUESTS_CHANGED);
        filter.addAction(BroadcastActions.ACTION_FRIEND_REQUESTS_UPDATED);

        registerReceiver(receiver, filter);
        // Needed for handleShowDialogEvent to receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Leaving the screen stores false under the contacts red-tip key for friend requests.
        SPUtils.put(LayoutContacts.RED_TIP_STATUS_FRIEND_REQUEST, false);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list with whatever the adapter holds each time the screen returns to the
        // foreground.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishOrGoHome();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_friend_request_back) {
            finishOrGoHome();
        }
    }

    /**
     * When launched from a notification, starts the activity class named by
     * Resources.MAIN_ACTIVITY_CLAZZ before finishing; otherwise it only finishes.
     */
    public final void finishOrGoHome() {
        if (isFromNotification) {
            Intent tabhost = new Intent(this, Resources.MAIN_ACTIVITY_CLAZZ);
            startActivity(tabhost);
            finish();
        } else {
            finish();
        }
    }

    public final void handleIntent(Intent intent) {
        isFromNotification = intent.getBooleanExtra("START_ACTIVITY_FROM_NOTIFICATION", false);

        showFriendRequestDialog(intent);
    }

    public final void showFriendRequestDialog(Intent intent) {
        // The message is read from an extra whose key is the friend-request message action name.
        // When that extra is absent, no dialog is shown.
        DtRequestToBeFriendMessage recommand = (DtRequestToBeFriendMessage) intent.getSerializableExtra(BroadcastActions.ACTION_FRIEND_REQUEST_MESSAGE);
        if (recommand == null) {
            return;
        }

        WeakReference weakReference = new WeakReference(this);
        Activity mActivity = (Activity)weakReference.get();

        HashSet<Long> mFriendRequestSet = InviteFriendMgr.getInstance().getFriendRequestFromGCMRemoteNotificationIsShowDialogSet();
        // The dialog appears only when the set exists, the sender id is non-null, and the set
        // contains that id converted with Long.valueOf.
        if (mFriendRequestSet != null && recommand.getSenderId() != null && mFriendRequestSet.contains(Long.valueOf(recommand.getSenderId()))) {
            InviteFriendUtil.showFriendRequestDialog(mActivity, recommand);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowDialogEvent(ShowDialogEvent event) {
        // Delivered on the main thread. It shows a waiting dialog with 15000 as the timeout
        // argument, the wait string, and a listener built with this activity.
        showWaitingDialog(15000, R.string.wait, new FriendRequestsWaitDialogListener(this));
    }
}
