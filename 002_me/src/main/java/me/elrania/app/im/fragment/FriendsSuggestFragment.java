/*
 * Shows the user's suggested follow list in a ListView backed by ContactElraniaFollowlistAdapter.
 * A clickable empty-state text and a list footer both open NewProfileActivity, and a tip row asks
 * for contact permissions. onCreateView stores the host activity. onViewCreated builds the views
 * and registers a broadcast receiver and an EventBus subscriber, and onDestroyView unregisters
 * both, so the registrations last as long as the view. Follow-list broadcasts, invite-acceptance
 * broadcasts and invite events all end by rebuilding the adapter data and redrawing the list.
 * onResume re-checks the footer and the permission tip each time the screen returns.
 */
package me.elrania.app.im.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.adapter.ContactElraniaFollowlistAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.UpdateUIAfterInviteElraniaUserEvent;
import me.elrania.app.im.followlist.FollowListDBUtil;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.activity.NewProfileActivity;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsSuggestFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "FriendsSuggestFragment";
    /**
     * Preference file and key for a flag. Once the flag is true, refreshFooterView never adds the
     * profile footer again.
     */
    private static final String SUGGEST_FRIENDS_SP = "suggest_friends_sp";
    private static final String KEY_HAS_CLOSE_PROFILE_TIPS = "has_close_profile_tips";
    private ListView mListView;
    private View mFooter;
    private DTActivity mActivity;
    private View mPermissionTipLayout;
    /**
     * Passed together to PermissionHelper to decide whether the permission tip row is shown.
     */
    private String[] mContactPermissions = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};

    private ContactElraniaFollowlistAdapter mAdapter;

    /**
     * Each branch that changes data calls initData before notifyDataSetChanged.
     * notifyDataSetChanged alone only redraws whatever data the adapter already holds.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TZLog.d(TAG, "mReceiverForContact..." + intent.getAction());
            String action = intent.getAction();
            if (BroadcastAction.REFRESH_FOLLOWLIST_HEADIMG.equals(action) || BroadcastAction.REFRESH_FOLLOWLIST.equals(action)) {
                // headurl changed
                mAdapter.initData();
                mAdapter.notifyDataSetChanged();
            } else if (BroadcastAction.ACCEPT_YOUR_INVIT.equals(action)) {
                mActivity.dismissWaitingDialog();
                Toast.makeText(mActivity, R.string.friend_request_send_toast, Toast.LENGTH_SHORT).show();
                // accept ok for other user,
                // 1:need to update followList data from SQLITE
                // 2:update current view
                mAdapter.initData();
                mAdapter.notifyDataSetChanged();
                // delete the record for FollowListDBUtil.deleteFollowInfoByUserIdDB
                // sync with other devices
                long removeuserId = intent.getLongExtra("extra_userid", 0);
                if (removeuserId != 0) {
                    ArrayList<String> userids = new ArrayList<>();
                    userids.add(String.valueOf(removeuserId));
                    // Removes the accepted user from the stored follow list, then through
                    // FollowListMgr, then tells other devices. The DB call takes a list of ID
                    // strings, so a one-element list is built.
                    FollowListDBUtil.deleteFollowInfoByUserIdDB(userids);
                    FollowListMgr.getInstance().deleteFollowInfo(removeuserId);
                    MultipleDeviceSyncManager.getInstance().syncFollowListOperate(String.valueOf(removeuserId), true);
                    // This broadcast also reaches this same receiver, because it is registered for
                    // REFRESH_FOLLOWLIST. The adapter is therefore rebuilt a second time after the
                    // removal.
                    Intent intentFollowList = new Intent(BroadcastAction.REFRESH_FOLLOWLIST);
                    DTApplication.getInstance().sendBroadcast(intentFollowList);
                }
            } else if (BroadcastAction.ACCEPT_YOUR_INVIT_FAILED.equals(intent.getAction())) {
                mActivity.dismissWaitingDialog();
                Toast.makeText(mActivity, R.string.friend_accept_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds the text shown while the adapter is empty: the guide string followed by a space, the
     * contact_go_now string and ">>". Both spans cover only the appended link part. Example: a
     * 20-character guide and an 8-character link give spans over indices 20 to 28, so tapping the
     * guide text does nothing.
     */
    private View getEmptyView(View view) {
        TextView emptyView = (TextView) view.findViewById(R.id.empty_view);
        String contentString = getString(R.string.contact_friends_profile_guide);
        String linkString = " " + getString(R.string.contact_go_now) + ">>";

        SpannableString spannableString = new SpannableString(contentString + linkString);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NewProfileActivity.start(mActivity, 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour set by the ForegroundColorSpan but drops the underline that a
                // ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        }, contentString.length(), contentString.length() + linkString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#008ef0")), contentString.length(), contentString.length() + linkString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        emptyView.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());

        return emptyView;
    }

    private void refreshFooterView() {
        // SPUtils returns an Object, so the stored flag is cast. It stays false until a footer
        // removal stores true.
        boolean hasCloseProfileTips = (boolean) SPUtils.get(mActivity, SUGGEST_FRIENDS_SP, KEY_HAS_CLOSE_PROFILE_TIPS, false);
        int footerCount = mListView.getFooterViewsCount();
        // Profile complete with a footer present: remove the footer and store the flag. Profile
        // incomplete with no footer and the flag unset: add the footer. Otherwise nothing changes.
        // The flag is written only on removal, so once a completed profile has hidden the footer,
        // it stays hidden even if the profile later becomes incomplete. The footerCount checks
        // stop repeated onResume calls from adding the footer twice.
        if (MyProfileMgr.isProfileCompletely()) {
            if (footerCount >= 1) {
                mListView.removeFooterView(mFooter);
                SPUtils.put(mActivity, SUGGEST_FRIENDS_SP, KEY_HAS_CLOSE_PROFILE_TIPS, true);
            }
        } else {
            if (footerCount == 0 && !hasCloseProfileTips) {
                mListView.addFooterView(mFooter);
            }
        }
    }

    private void refreshPermissionView() {
        // Called from onResume, so a permission change made in the permission dialog or in system
        // settings shows when the screen comes back.
        if (PermissionHelper.hasDeniedPermissions(mActivity, mContactPermissions)) {
            mPermissionTipLayout.setVisibility(View.VISIBLE);
        } else {
            mPermissionTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the adapter may be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateUIAfterInviteElraniaUserEvent(UpdateUIAfterInviteElraniaUserEvent event) {
        List<DTFollowerInfo> followers = FollowListMgr.getInstance().getValidFollowListForUI();
        for (DTFollowerInfo follower : followers) {
            // Each follower whose ID matches gets inviteStatus 2, and the adapter is rebuilt once
            // per match. With no match, nothing is redrawn.
            if (follower.userID == event.getUserId()) {
                follower.inviteStatus = 2;
                mAdapter.initData();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_now) {
            NewProfileActivity.start(mActivity, 0);
        } else if (id == R.id.permission_tip_layout) {
            PermissionHelper.getInstance().requestPermissions(mActivity, "");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in a field because onViewCreated, the receiver and the click handlers all use it.
        // onCreateView runs before onViewCreated, so it is set by the time they use it.
        mActivity = (DTActivity) getActivity();
        return inflater.inflate(R.layout.fragment_suggest_friends, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a recreated view registers afresh
        // instead of twice.
        mActivity.unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFooterView();
        refreshPermissionView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventTracker.getInstance().sendView(TAG);
        mListView = (ListView) view.findViewById(R.id.suggest_list);
        mAdapter = new ContactElraniaFollowlistAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        // The ListView shows this view in place of the list whenever the adapter reports no items.
        mListView.setEmptyView(getEmptyView(view));

        mPermissionTipLayout = view.findViewById(R.id.permission_tip_layout);
        mPermissionTipLayout.setOnClickListener(this);

        // Inflated without a parent and attached only by refreshFooterView. That method adds and
        // removes this single instance.
        mFooter = View.inflate(mActivity, R.layout.friend_suggest_list_footer, null);
        mFooter.findViewById(R.id.go_now).setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastAction.REFRESH_FOLLOWLIST_HEADIMG);
        intentFilter.addAction(BroadcastAction.REFRESH_FOLLOWLIST);
        intentFilter.addAction(BroadcastAction.ACCEPT_YOUR_INVIT);
        intentFilter.addAction(BroadcastAction.ACCEPT_YOUR_INVIT_FAILED);
        // Registered only after mAdapter exists, because every refreshing broadcast branch uses
        // it.
        Android13ToolsKt.registerReceiver(mActivity, mReceiver, intentFilter);
        EventBus.getDefault().register(this);
    }
}
