/*
 * Shows up to two suggested contacts from the follow list as one removable block inside a
 * MergeAdapter. init creates a single shared instance bound to an activity. The static onResume
 * calls refresh, which reloads the valid follow list, fills rows through initFollowerInfo and
 * createContactView, and turns the block on or off in the adapter. Tapping add sends a buddy
 * request and keeps that row pending. A broadcast receiver then removes the row on acceptance and
 * slots in the next entry, or reports failure. getItemCount lets callers read 1 or 0 without
 * holding the instance.
 */
package me.elrania.app.im.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.NewFriendsActivity;
import me.elrania.app.im.adapter.MergeAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTUserItem;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;

public class SuggestContactLayout implements View.OnClickListener {
    private final static String TAG = "SuggestContactLayout";
    /**
     * Upper bound on contact rows shown in mRootView at once; both fill paths stop when mCount
     * reaches it.
     */
    private static final int MAX_CONTACT_NUM = 2;

    /**
     * Only one instance exists. It keeps the DTActivity and adapter passed to the first init call
     * until that activity is destroyed.
     */
    private static SuggestContactLayout mLayout = null;

    private DTActivity mContext;
    private MergeAdapter mMergeAdapter;
    private LinearLayout mRootView;
    private Drawable mMaleIcon;
    private Drawable mFemaleIcon;

    /**
     * Reloaded from FollowListMgr on each refresh; mIndex indexes into it.
     */
    private ArrayList<DTFollowerInfo> mFollowerInfoList;
    /**
     * Position in mFollowerInfoList of the last entry turned into a row, so the next fill starts
     * at mIndex + 1.
     */
    private int mIndex = 0;
    /**
     * Number of contact rows currently in mRootView; raised on every add and lowered on accept,
     * delete and pending-row removal.
     */
    private int mCount = 0;
    /**
     * Row whose add request is waiting for a broadcast; only one is tracked, so a second add
     * replaces it.
     */
    private View mAcceptSuccessView;

    /**
     * Set false once the user deletes every row; refresh then keeps the block hidden for the rest
     * of this instance's life.
     */
    private boolean mNeedShow = true;
    /**
     * 1 while at least one row is shown, else 0; the whole block counts as a single adapter item.
     */
    private int mItemCount = 0;

    /**
     * Returns 0 when no instance exists, for example before init or after the bound activity is
     * destroyed.
     */
    public static int getItemCount() {
        if (mLayout != null) {
            return mLayout.mItemCount;
        } else {
            return 0;
        }
    }

    /**
     * Only the first call creates the layout. Later calls with another activity or adapter are
     * ignored until the first activity is destroyed.
     */
    public static void init(DTActivity context, MergeAdapter adapter) {
        if (mLayout == null) {
            mLayout = new SuggestContactLayout(context, adapter);
        }
    }

    private SuggestContactLayout(DTActivity context, MergeAdapter adapter) {
        mContext = context;
        mMergeAdapter = adapter;

        // Inflated with no parent because MergeAdapter hosts it; tapping the title goes to
        // onClick.
        mRootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.suggest_friend_item_layout, null);
        mRootView.findViewById(R.id.suggest_title).setOnClickListener(this);
        mMergeAdapter.addView(mRootView);
        mMergeAdapter.setActive(mRootView, false);// 默认不激活

        // Bounds are set here because setCompoundDrawables in setProfileIcon draws with the
        // drawable's existing bounds, which would otherwise be empty.
        mMaleIcon = mContext.getResources().getDrawable(R.drawable.contact_male_icon);
        mMaleIcon.setBounds(0, 0, mMaleIcon.getIntrinsicWidth(), mMaleIcon.getIntrinsicHeight());

        mFemaleIcon = mContext.getResources().getDrawable(R.drawable.contact_female_icon);
        mFemaleIcon.setBounds(0, 0, mFemaleIcon.getIntrinsicWidth(), mFemaleIcon.getIntrinsicHeight());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastAction.REFRESH_FOLLOWLIST_HEADIMG);
        intentFilter.addAction(BroadcastAction.REFRESH_FOLLOWLIST);
        intentFilter.addAction(BroadcastAction.ACCEPT_YOUR_INVIT);
        intentFilter.addAction(BroadcastAction.ACCEPT_YOUR_INVIT_FAILED);
        Android13ToolsKt.registerReceiver(mContext, mReceiver, intentFilter);
        // Unregistering and clearing mLayout on destroy lets the next init build a fresh instance
        // for a new activity instead of reusing this one.
        mContext.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                mContext.unregisterReceiver(mReceiver);
                mLayout = null;
            }
        });
    }

    /**
     * Handles the two invite-result actions: success is matched to the pending row by user id, and
     * failure closes the waiting dialog and shows a toast.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BroadcastAction.ACCEPT_YOUR_INVIT.equals(action)) {
                // A missing extra yields 0, which matches the pending row only if its userID is 0.
                long userId = intent.getLongExtra("extra_userid", 0);
                onAcceptSuccess(userId);
            } else if (BroadcastAction.ACCEPT_YOUR_INVIT_FAILED.equals(intent.getAction())) {
                mContext.dismissWaitingDialog();
                Toast.makeText(mContext, R.string.friend_accept_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Called from refresh with the list already loaded; appends rows after the ones still shown.
     */
    private void initFollowerInfo() {
        TZLog.i(TAG, "initFollowerInfo.. size = " + mFollowerInfoList.size());

        // A row still waiting for acceptance when refresh runs is dropped and its slot freed
        // before refilling.
        if (mAcceptSuccessView != null) {
            mRootView.removeView(mAcceptSuccessView);
            mCount--;
            mAcceptSuccessView = null;
        }

        // Nothing is added when the list has shrunk below the last used index; for example mIndex
        // 3 with a 2-entry list returns here and leaves the shown rows as they are.
        if (mIndex > mFollowerInfoList.size() - 1) {
            return;
        }

        // Fills from the start of the list, or after mIndex when contacts are already shown, until
        // MAX_CONTACT_NUM views are shown. With 5 entries and mCount 0, entries 0 and 1 are added
        // and mIndex becomes 1.
        for (int i = mCount == 0 ? 0 : mIndex + 1; i < mFollowerInfoList.size() && mCount < MAX_CONTACT_NUM; i++) {
            DTFollowerInfo followerInfo = mFollowerInfoList.get(i);

            View view = createContactView(followerInfo);
            mRootView.addView(view);
            mCount++;
            mIndex = i;
        }
    }

    /**
     * Builds one contact row. The row's tag holds the DTFollowerInfo that onAcceptSuccess and
     * onClick read back, and the add button's tag holds the userID.
     */
    private View createContactView(final DTFollowerInfo followerInfo) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.suggest_contact_item, null);
        // Fixed row height of 56 scaled pixels; with Global.ScaledDensity 3.0 this is 168 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56f * Global.ScaledDensity));
        view.setLayoutParams(layoutParams);

        ImageView imageView = view.findViewById(R.id.photo);
        HeadImgMgr.getInstance().displayHeadImage(followerInfo.userID, HeadImgMgr.HeaderType.Elrania, imageView, followerInfo.displayName);

        TextView titleTextView = view.findViewById(R.id.title);
        titleTextView.setText(followerInfo.displayName);
        setProfileIcon(titleTextView, followerInfo.userID);

        TextView contentTextView = view.findViewById(R.id.content);
        contentTextView.setText(mContext.getString(R.string.elrania_followlist_dingtoneid) + " " + followerInfo.elraniaID);

        Button addButton = view.findViewById(R.id.add_btn);
        // Final copy so both click listeners below pass the whole row, not the button, to the
        // handlers.
        final View finalView = view;
        addButton.setTag(followerInfo.userID);
        String addBtnText = "+ " + mContext.getString(R.string.people_you_may_know_add);
        addButton.setText(addBtnText);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAdd(finalView, followerInfo);
            }
        });

        ImageView deleteBtn = view.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDelete(finalView);
            }
        });

        view.setOnClickListener(this);
        view.setTag(followerInfo);

        return view;
    }

    /**
     * Without a network the tap does nothing. Otherwise a 15-second waiting dialog is shown, and
     * its timeout closes it and reports no server response. The row is then stored as pending
     * until a broadcast arrives.
     */
    private void onClickAdd(View view, DTFollowerInfo followerInfo) {
        if (ToolsForConnect.CheckHasNetwork(mContext)) {
            mContext.showWaitingDialog(15 * 1000, R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    mContext.dismissWaitingDialog();//清除等待
                    Toast.makeText(mContext, R.string.server_response_unreached, Toast.LENGTH_SHORT).show();
                }
            });

            DTUserItem user = new DTUserItem(followerInfo.userID, followerInfo.elraniaID, followerInfo.displayName);
            InviteFriendUtil.SetBuddyPair(user);
            mAcceptSuccessView = view;
        }
    }

    /**
     * Acts only when the accepted user is the pending row's user. Example: mIndex 1, a 5-entry
     * list and two rows shown; removing the row leaves mCount 1, so entry 2 is inserted at the
     * freed child position, giving mIndex 2 and mCount 2.
     */
    private void onAcceptSuccess(long userId) {
        if (mAcceptSuccessView != null) {
            DTFollowerInfo followerInfo = (DTFollowerInfo) mAcceptSuccessView.getTag();
            if (followerInfo.userID == userId) {
                mContext.dismissWaitingDialog();//清除等待
                Toast.makeText(mContext, R.string.friend_request_send_toast, Toast.LENGTH_SHORT).show();

                // 删除被接受的联系人
                int index = mRootView.indexOfChild(mAcceptSuccessView);
                mRootView.removeView(mAcceptSuccessView);
                mCount--;

                // 添加下一个联系人
                if (mIndex + 1 < mFollowerInfoList.size() && mCount < MAX_CONTACT_NUM) {
                    DTFollowerInfo followerInfo1 = mFollowerInfoList.get(mIndex + 1);
                    View view = createContactView(followerInfo1);
                    mRootView.addView(view, index);
                    mIndex++;
                    mCount++;
                }
                mAcceptSuccessView = null;
            }
        }
    }

    /**
     * Deleting does not pull in the next entry; once the last row goes, the block is hidden in the
     * adapter.
     */
    private void onClickDelete(View view) {
        mRootView.removeView(view);
        mCount--;

        if (mCount <= 0) {
            mMergeAdapter.setActive(mRootView, false);
            mNeedShow = false;
        }
    }

    /**
     * Does nothing until init has created an instance.
     */
    public static void onResume() {
        if (mLayout != null) {
            mLayout.refresh();
        }
    }

    /**
     * The adapter is set active only when a row is shown, so an empty list or a block the user
     * cleared leaves it inactive.
     */
    public void refresh() {
        mFollowerInfoList = FollowListMgr.getInstance().getValidFollowListForUI();
        if (mNeedShow && mFollowerInfoList.size() != 0) {
            initFollowerInfo();
            mItemCount = mCount > 0 ? 1 : 0;
        } else {
            mItemCount = 0;
        }
        mMergeAdapter.setActive(mRootView, mItemCount > 0);
    }

    @Override
    public void onClick(View v) {
        // A title tap opens NewFriendsActivity; a row tap opens the profile of the DTFollowerInfo
        // that createContactView stored in the row's tag.
        int id = v.getId();
        if (id == R.id.suggest_title) {
            NewFriendsActivity.start(mContext, 1);
        } else if (id == R.id.suggest_contact_item) {
            DTFollowerInfo followerInfo = (DTFollowerInfo) v.getTag();
            ElraniaContactProfileActivity.start(mContext, followerInfo);
        }
    }

    /**
     * Reads the profile from ProfileManager first and falls back to DBContactManager. Gender 0
     * shows the male icon and 1 the female icon; any other value or a missing profile clears the
     * icon.
     */
    private void setProfileIcon(TextView nameTv, long userId) {
        DTUserProfileInfo profile = ProfileManager.getInstance().getUserProfileByUserId(userId);
        if (profile == null) {
            profile = DBContactManager.getDTUserProfileByUserId(userId);
        }

        if (profile != null) {
            if (profile.gender == 0) {
                nameTv.setCompoundDrawables(null, null, mMaleIcon, null);
            } else if (profile.gender == 1) {
                nameTv.setCompoundDrawables(null, null, mFemaleIcon, null);
            } else {
                nameTv.setCompoundDrawables(null, null, null, null);
            }
        } else {
            nameTv.setCompoundDrawables(null, null, null, null);
        }
    }
}
