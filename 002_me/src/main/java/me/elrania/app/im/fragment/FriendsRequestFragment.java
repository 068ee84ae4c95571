/*
 * Lists pending friend requests and reacts to events about them. onViewCreated builds the list
 * with ContactFriendRequestsAdapter and registers a broadcast receiver, an EventBus subscription
 * and UIMgr event 276. It then shows any friend-request dialog carried by the activity's launch
 * intent. Broadcasts reload the adapter, show that dialog, or end the accept flow, and each reload
 * is reported to the optional DataChangeListener. A ShowDialogEvent opens a 15-second waiting
 * dialog that the accept broadcasts dismiss. onDestroyView removes the EventBus and receiver
 * registrations.
 */
package me.elrania.app.im.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.adapter.ContactFriendRequestsAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.FriendRequestData;
import me.elrania.app.im.event.ShowDialogEvent;
import me.elrania.app.im.followlist.FollowListDBUtil;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage;

import me.elrania.app.im.tracker.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsRequestFragment extends Fragment implements Event {
    private static final String TAG = "FriendsRequestFragment";
    /**
     * Set by casting getActivity() in onCreateView, so the host must be a DTActivity or the cast
     * throws ClassCastException. It serves waiting dialogs, receiver registration and the adapter.
     */
    private DTActivity mActivity;
    private ListView mListView;
    private ContactFriendRequestsAdapter mAdapter;
    /**
     * Optional, set through setDataChangeListener, and may stay null; every call site checks it.
     */
    private DataChangeListener mDataChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = (DTActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_request_friends, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventTracker.getInstance().trackScreen(TAG);
        mListView = view.findViewById(R.id.request_list);
        mAdapter = new ContactFriendRequestsAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        // ListView shows this view in place of the list while the adapter has no rows.
        mListView.setEmptyView(view.findViewById(R.id.empty_view));
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.REFRESH_FRIEND_REQUEST_LIST);
        filter.addAction(BroadcastAction.SHOW_REQUEST_FRIENDS_DIALOG);
        filter.addAction(BroadcastAction.ACCEPT_YOUR_INVIT);
        filter.addAction(BroadcastAction.ACCEPT_YOUR_INVIT_FAILED);
        // Registered against the activity here and unregistered in onDestroyView, so the receiver
        // lives as long as the fragment's view.
        Android13ToolsKt.registerReceiver(mActivity, mReceiver, filter);
        EventBus.getDefault().register(this);
        // The launch intent is checked too, so a dialog request that started the activity is
        // handled, not only ones that arrive later by broadcast.
        showFriendRequestDialog(mActivity.getIntent());
        // 276: profile download finished
        UIMgr.getInstance().registerActivityEvent(276, (Event) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Pairs with the registration in onViewCreated; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mActivity.unregisterReceiver(mReceiver);
    }

    @Override
    public void handleEvent(int event, Object data) {
        switch (event) {
            case 276:
                // The payload is cast on the assumption that event 276 always carries a
                // DTDownloadProfileResponse. Only error code 0 with a non-null profileInfo leads
                // to a refresh.
                DTDownloadProfileResponse res = (DTDownloadProfileResponse) data;
                if(res.getErrCode() == 0) {
                    if(res.profileInfo!= null) {
                        refreshGenderUI(res.profileInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void handleRefreshUI(int event, Object data) {}

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(BroadcastAction.REFRESH_FRIEND_REQUEST_LIST.equals(intent.getAction())) {
                mAdapter.initData();
                mAdapter.notifyDataSetChanged();
                // Read into a local before the null check and the call.
                DataChangeListener dataChangeListener = mDataChangeListener;
                if (dataChangeListener != null) dataChangeListener.onRequestDataChange();
            } else if(BroadcastAction.SHOW_REQUEST_FRIENDS_DIALOG.equals(intent.getAction())) {
                showFriendRequestDialog(intent);
            } else if(BroadcastAction.ACCEPT_YOUR_INVIT.equals(intent.getAction())) {
                mActivity.dismissWaitingDialog();
                ToolsForNotification.cancelFriendRequestNotification();
                final Toast toast = Toast.makeText(mActivity, R.string.friend_accept_success,Toast.LENGTH_SHORT);
                toast.show();

                // A missing extra yields 0, which skips all bookkeeping below. The dialog
                // dismissal and the success toast still happen.
                long requestUserId = intent.getLongExtra("extra_userid", 0);
                if(requestUserId != 0) {
                    // After an accepted request, the last request id is cleared and the request is
                    // removed. The follower record gets inviteStatus 2 and is written to the
                    // database, the list reloads, the listener is told, and REFRESH_FOLLOWLIST
                    // goes out app-wide.
                    InviteFriendUtil.setLastRequestUserId("");
                    InviteFriendMgr.getInstance().
                            removeFriendRequest(String.valueOf(requestUserId),true);

                    DTFollowerInfo dtFollowerInfo = FollowListMgr.getInstance().getFollowInfo(requestUserId);
                    if(dtFollowerInfo != null) {
                        dtFollowerInfo.inviteStatus = 2;
                        FollowListDBUtil.updateFollowInfoDB(dtFollowerInfo);
                    }
                    mAdapter.initData();
                    mAdapter.notifyDataSetChanged();
                    DataChangeListener dataChangeListener = mDataChangeListener;
                    if (dataChangeListener != null) dataChangeListener.onRequestDataChange();
                    DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_FOLLOWLIST));
                }
            } else if (BroadcastAction.ACCEPT_YOUR_INVIT_FAILED.equals(intent.getAction())){
                mActivity.dismissWaitingDialog();
                final Toast toast = Toast.makeText(mActivity, R.string.friend_accept_failed,Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    };
    /**
     * Returns this so the call can be chained after construction.
     */
    public FriendsRequestFragment setDataChangeListener(DataChangeListener listener) {
        mDataChangeListener = listener;
        return this;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowDialogEvent(ShowDialogEvent event) {
        // Shows the waiting dialog for up to 15000 ms. If neither accept broadcast dismisses it
        // first, the timeout dismisses it and shows server_response_unreached.
        mActivity.showWaitingDialog(15000, R.string.wait,
                new DTActivity.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        mActivity.dismissWaitingDialog();
                        Toast toast = Toast
                                .makeText(mActivity, R.string.server_response_unreached,
                                        Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
    }

    /**
     * Repaints the list when the downloaded profile belongs to someone with a pending request. For
     * example, a profile for user 42 with a request from 42 triggers notifyDataSetChanged, while a
     * profile for an unrelated user does nothing. Null entries in the request list are skipped.
     */
    private void refreshGenderUI(DTUserProfileInfo mProfileInfo) {
        for (FriendRequestData friendRequestData : InviteFriendMgr.getInstance().getFriendRequestList()) {
            if(friendRequestData != null) {
                if(friendRequestData.userId == mProfileInfo.getUserID()) {
                    mAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    private void showFriendRequestDialog(Intent intent) {
        WeakReference weakReference = new WeakReference<>(mActivity);
        // Intents without this serializable extra, such as an ordinary launch intent, give null
        // and show nothing.
        DtRequestToBeFriendMessage message = (DtRequestToBeFriendMessage) intent.getSerializableExtra(BroadcastAction.SHOW_REQUEST_FRIENDS_DIALOG);
        if(message != null) {
            HashSet<Long> dialogSet = InviteFriendMgr.getInstance().getFriendRequestFromGCMRemoteNotificationIsShowDialogSet();
            // The dialog appears only for senders in the set of requests flagged from remote
            // notifications for dialog display; a null set or sender id shows nothing.
            if(dialogSet != null && message.getSenderId() != null) {
                if(dialogSet.contains(Long.valueOf(message.getSenderId()))) {
                    InviteFriendUtil.showFriendRequestDialog((Activity) weakReference.get(), message);
                }
            }
        }
    }

    /**
     * Called after the adapter reloads on a refresh broadcast or after a successful accept.
     */
    public interface DataChangeListener {
        void onRequestDataChange();

    }
}
