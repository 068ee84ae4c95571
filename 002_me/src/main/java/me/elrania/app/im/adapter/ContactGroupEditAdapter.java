/*
 * Shows the members of one group on an edit screen and routes taps on them to calls, chats, member
 * info and membership changes. The constructor stores the group context and hands the member list
 * to setListData, which fills mGroupUserList. getView binds each row from that list: name, avatar,
 * favorite star, Facebook badge and owner label. Pending join requests get accept and ignore
 * buttons; other rows get a number line and a long-click menu. Membership changes go to the
 * OnMemberChangeListener given to setOnMemberChangeListener, while accept and ignore also remove
 * the row from mGroupUserList themselves.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.tracker.EventTracker;
import grouptype.GroupTypeChecker;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.group.HybridGroupMember;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForContact;
import me.elrania.app.im.view.RecyclingImageView;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.log.TZLog;

/**
 * Adapter for Contact Group Edit Page
 */
public class ContactGroupEditAdapter extends BaseAdapter {
    private static final String TAG = "ContactGroupEditAdapter";
    /**
     * Used to inflate rows, read strings, build dialogs and start navigation, calls and chats.
     */
    private Activity mActivity = null;
    /**
     * Only read for getAllUserList, to find the name of the user who invited a pending member.
     */
    private GroupModel mGroupModel = null;
    /**
     * Passed to the pending-request lookup, to kickoffGroupMember and to every listener callback.
     */
    private long mGroupId;
    /**
     * Rows in display order, filled by setListData. The accept and ignore handlers remove entries
     * from it directly.
     */
    private ArrayList<ContactListItemModel> mGroupUserList = new ArrayList<ContactListItemModel>();
    /**
     * May stay null; every call site checks it first, so without a listener accept, ignore and
     * non-hybrid delete only do their local part.
     */
    private OnMemberChangeListener mOnMemberChangeListener;
    /**
     * Read in getView for non-pending rows only, so a change shows on rows bound after it.
     */
    private boolean mLongClickable = true;
    /**
     * When true, the long-click menu offers a delete entry for every member except the owner.
     */
    private boolean mIsGroupOwner;

    /**
     * Chooses the hybrid or non-hybrid path for avatars, favorites and deletion. The values 7, 8
     * and 9 also decide whether a number line is shown.
     */
    private int mGroupType;
    /**
     * The row whose user id equals this shows the owner label, and this member is never offered
     * for deletion.
     */
    private long mGroupOwnerId;

    /**
     * A null or empty list leaves the adapter with no rows.
     */
    public ContactGroupEditAdapter(Activity activity, GroupModel groupModel, long groupId, int groupType, long ownerId, List<ContactListItemModel> list, boolean isOwner) {
        mActivity = activity;
        mGroupModel = groupModel;
        mGroupId = groupId;
        mIsGroupOwner = isOwner;
        mGroupType = groupType;
        mGroupOwnerId = ownerId;
        TZLog.d(TAG, "ContactGroupEditAdapter groupType = " + mGroupType + " groupId = " + mGroupId);
        setListData(list);
    }

    @Override
    public int getCount() {
        return mGroupUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroupUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; the holder is built once per new view and reused through
            // the view's tag.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.contacts_elrania_groups_edit_item, null);
            viewHolder = new ViewHolder();
            viewHolder.photoImageView = (RecyclingImageView) convertView
                    .findViewById(R.id.groups_edit_item_photo);
            viewHolder.facebookImageView = (ImageView) convertView
                    .findViewById(R.id.groups_edit_item_photo_iv_fb);
            viewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.groups_edit_item_name);
            viewHolder.inviteNameTextView = (TextView) convertView
                    .findViewById(R.id.groups_edit_item_inviter_name);
            viewHolder.acceptButton = (Button) convertView
                    .findViewById(R.id.btn_subuser_accept);
            viewHolder.ignoreButton = (Button) convertView
                    .findViewById(R.id.btn_subuser_ignore);
            viewHolder.addPendingLayout = (LinearLayout) convertView
                    .findViewById(R.id.pending_subuser_item_right_layout);
            viewHolder.ownerLayout = (TextView) convertView
                    .findViewById(R.id.tv_owner);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The model and position are captured by the listeners below. If rows are removed before
        // this view is bound again, the captured position can point at a different row.
        final ContactListItemModel subUser = mGroupUserList.get(position);
        viewHolder.nameTextView.setText(subUser.getDisplayName());
        // The star is cleared first because a recycled view may still carry one from an earlier
        // row. It is added back only if this member is a favorite.
        FavoriteManager.getInstance().removeFavoriteStarFromTextView(viewHolder.nameTextView);

        //set heading image
        if (GroupTypeChecker.isHybridGroup(mGroupType)) {
            // Hybrid groups load the avatar without social id or photo URL and check favorites by
            // contact id. Other groups pass the full details and check favorites by user id.
            HeadImgMgr.getInstance().displayHeadImage(subUser.getContactId(), subUser.getUserId(), 0, null, viewHolder.photoImageView);
            if (FavoriteManager.getInstance().isLocalFavorite(subUser.getContactId())) {
                FavoriteManager.getInstance().addFavoriteStarToTextView(viewHolder.nameTextView, 10);
            }
        } else {
            HeadImgMgr.getInstance().displayHeadImage(subUser.getContactId(), subUser.getUserId(), subUser.getSocialID(), subUser.getPhotoUrl(), subUser.getContactNum(), subUser.getDisplayName(), viewHolder.photoImageView);
            if (FavoriteManager.getInstance().isElraniaFavorite(subUser.getUserId())) {
                FavoriteManager.getInstance().addFavoriteStarToTextView(viewHolder.nameTextView, 10);
            }
        }

        // A zero social id falls back to the friend record's facebookId. The badge is shown only
        // when the result is positive.
        long facebookId = subUser.getSocialID();
        if (facebookId == 0) {
            DTFriend friend = ContactDataMgr.getInstance().getDTFriend(subUser.getUserId());
            if (friend != null) {
                facebookId = friend.facebookId;
            }
        }

        if (facebookId > 0) {
            viewHolder.facebookImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.facebookImageView.setVisibility(View.GONE);
        }

        // A non-null result marks this row as a join request that is not yet confirmed.
        GroupMgr.PendingAddGroupUserInfo pendingUserInfo = GroupMgr.getInstance().getPendingAddGroupUserInfo(mGroupId, subUser.getUserId());
        if (pendingUserInfo != null) {
            //this is the pending user for group
            viewHolder.addPendingLayout.setVisibility(View.VISIBLE);
            viewHolder.inviteNameTextView.setVisibility(View.VISIBLE);
            viewHolder.nameTextView.setTextColor(Color.RED);

            //show the invite user
            String inviteName = "";
            // If the inviter is not in the group's full user list, inviteName stays empty and the
            // text still uses the group_inviter format.
            List<ContactListItemModel> contactList = mGroupModel.getAllUserList();
            for (ContactListItemModel contactListItemModel : contactList) {
                if (contactListItemModel.getUserId() == pendingUserInfo.inviteUserId) {
                    inviteName = contactListItemModel.getContactNameForUI();
                    break;
                }
            }
            viewHolder.inviteNameTextView.setText(mActivity.getString(R.string.group_inviter, inviteName));

            //set accept button listener
            viewHolder.acceptButton
                    .setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Handled on ACTION_UP only. Returning false leaves the touch
                            // unconsumed, so the button's own press handling still runs.
                            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                                // When the group cannot be operated on, the row is kept and the
                                // listener is not told.
                                if (!GroupMgr.canOperateGroup(mActivity)) {
                                    return false;
                                }
                                // The size check guards a stale position. Example: with 3 rows and
                                // position 2, the third row is removed; if the list has already
                                // shrunk to 2, nothing is removed.
                                if (mGroupUserList.size() > position) {
                                    mGroupUserList.remove(position);
                                }
                                if (mOnMemberChangeListener != null) {
                                    mOnMemberChangeListener.acceptUserAsGroupMember(mGroupId, subUser);
                                }
                            }
                            return false;
                        }
                    });

            //set ignore button listener
            viewHolder.ignoreButton
                    .setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                                // Unlike accept, ignore does not check canOperateGroup. It tells
                                // GroupMgr first, then removes the row and notifies the listener.
                                GroupMgr.getInstance().ignoreUserToJoinGroup(mGroupId, subUser);
                                if (mGroupUserList.size() > position) {
                                    mGroupUserList.remove(position);
                                }

                                if (mOnMemberChangeListener != null) {
                                    mOnMemberChangeListener.ignoreUserAsGroupMember(mGroupId, subUser);
                                }
                            }
                            return false;
                        }
                    });

            // Pending rows get no long-click menu. It is cleared because a recycled view may still
            // have one from a member row.
            convertView.setOnLongClickListener(null);
        } else {
            viewHolder.addPendingLayout.setVisibility(View.GONE);
            viewHolder.inviteNameTextView.setVisibility(View.GONE);
            // Reset to black because a recycled view may still be red from a pending row.
            viewHolder.nameTextView.setTextColor(Color.BLACK);

            // Types 7 and 9 reuse the inviter line to show the member's number. Every other type
            // keeps it hidden by the GONE just above.
            if (mGroupType == 7 || mGroupType == 9) {
                //should show the PSTN number
                viewHolder.inviteNameTextView.setVisibility(View.VISIBLE);
                String number = subUser.getContactNum();
                if (number != null) {
                    // Strips every non-digit, so "+1 (555) 010-2000" becomes "15550102000". A null
                    // number is passed on as null.
                    number = number.replaceAll("[^\\d]*", "");
                }
                viewHolder.inviteNameTextView.setText(DtUtil.getFormatedPhoneNumber(number));

            } else if (mGroupType == 8) {
                viewHolder.inviteNameTextView.setVisibility(View.GONE);

            }

            // Set on every bind, because views are recycled across rows with different settings.
            if (mLongClickable) {
                convertView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        onLongClickListItem(view, subUser);
                        return true;
                    }
                });
            } else {
                convertView.setOnLongClickListener(null);
            }
        }


        // Compared by user id, so a pending row can also show the owner label.
        if (mGroupOwnerId == subUser.getUserId()) {
            viewHolder.ownerLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ownerLayout.setVisibility(View.GONE);
        }


        // Every row, pending or not, opens member info on click.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onClickMemberItem(subUser);
            }
        });

        return convertView;
    }

    /**
     * set List data
     *
     * @param list
     */
    public void setListData(List<ContactListItemModel> list) {
        // Nothing is added for a null or empty list. Otherwise rows are added to whatever
        // mGroupUserList already holds.
        if (list == null || list.size() <= 0) {
            return;
        }

        // The first entry is set aside and inserted at index 0 after FavoriteManager adds the
        // rest. Example: for [X, A, B], A and B are added in the order FavoriteManager produces,
        // then X is placed first, so it always heads the list.
        ContactListItemModel myItem = list.get(0);
        ArrayList<ContactListItemModel> favoriteCandicate = new ArrayList<ContactListItemModel>();
        for (int i = 1; i < list.size(); i++) {
            favoriteCandicate.add(list.get(i));
        }
        FavoriteManager.getInstance().addElraniaContactByFavorite(favoriteCandicate, mGroupUserList);
        mGroupUserList.add(0, myItem);
    }

    public void setLongClickable(boolean longClickable) {
        // Takes effect only as rows are bound again by getView.
        mLongClickable = longClickable;
    }

    /**
     * When the group member view click
     * @param contactListItemModel the click contact
     */
    private void onClickMemberItem(final ContactListItemModel contactListItemModel) {
        // The group type is passed along so the member info screen can tell which kind of group
        // the member belongs to.
        ToolsForContact.navigateToGroupMemberInfoActivity(mActivity, mGroupType, contactListItemModel);
    }

    /**
     * When the group member view long click
     * @param view the click view
     * @param contactListItemModel the click contact
     */
    private void onLongClickListItem(View view, final ContactListItemModel contactListItemModel) {
        String[] items;
        // Long-clicking the row of the current app user shows no menu.
        if (contactListItemModel.getUserId() == DtAppInfo.getInstance().getMyUserIdAsLong()) {
            return;
        } else {
            // Menu indices are fixed: 0 call, 1 message and 2 delete. Delete is present only when
            // mIsGroupOwner is true and the row is not the owner.
            if (mIsGroupOwner) {
                if (mGroupOwnerId == contactListItemModel.getUserId()) {
                    items = new String[]{mActivity.getString(R.string.menu_call), mActivity.getResources().getString(R.string.menu_msg)};
                } else {
                    items = new String[]{mActivity.getString(R.string.menu_call), mActivity.getResources().getString(R.string.menu_msg), mActivity.getString(R.string.group_delete_member)};
                }

            } else {
                items = new String[]{mActivity.getString(R.string.menu_call), mActivity.getString(R.string.menu_msg)};
            }

        }

        // The title is the member's name. The dialog can be dismissed by touching outside it.
        new CustomAlertDialog.Builder(mActivity)
                .setTitle(contactListItemModel.getDisplayName())
                .setItems(items,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Maps the chosen index to its action. Index 2 exists only in the
                                // three-item menu.
                                if (which == 0) {
                                    onClickCallItem(contactListItemModel);
                                } else if (which == 1) {
                                    onClickMessageItem(contactListItemModel);
                                } else if (which == 2) {
                                    onClickDeleteGroupMemberItem(contactListItemModel);
                                }

                            }

                        }).show().setCanceledOnTouchOutside(true);
    }

    /**
     * When the call item click
     * @param contactListItemModel the click contact
     */
    private void onClickCallItem(ContactListItemModel contactListItemModel) {
        // A non-zero user id goes to a free Elrania call. Without a friend record, an unknown
        // contact is created first. Otherwise the contact number is used for a PSTN call, and a
        // null number does nothing.
        if (contactListItemModel.getUserId() != 0) {
            DTFriend friend = ContactDataMgr.getInstance().getDTFriend(contactListItemModel.getUserId());
            if (friend == null) {
                ToolsForContact.createUnknowContact(contactListItemModel);
            }
            // The network quality check runs after the optional unknown-contact creation, so a
            // friend entry may exist when the call starts.
            PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(mActivity, contactListItemModel.getUserId());
        } else {
            String contactNumber = contactListItemModel.getContactNum();
            if (contactNumber != null) {
                // Looks up a device contact for this number to pass along with the call; the event
                // is recorded before the call is attempted.
                ContactListItemModel contact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(contactNumber);
                EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_entrance_group_edit_long_click", null, 0L);
                PreCallTestMgr.ClickedCheapCall(mActivity, contactNumber, contact);
            }
        }

    }

    /**
     * When the message item click
     * @param contactListItemModel the click contact
     */
    private void onClickMessageItem(ContactListItemModel contactListItemModel) {
        // Elrania users are chatted with by their user id as a string. Others get SMS to the
        // contact number, and a null number does nothing.
        if (contactListItemModel.getUserId() != 0) {
            DTFriend friend = ContactDataMgr.getInstance().getDTFriend(contactListItemModel.getUserId());
            if (friend == null) {
                // The unknown contact is created while the log text is built. Java evaluates the
                // argument before the call, so creation happens whatever the log level.
                TZLog.d(TAG, "onClickMessageItem is known user " + ToolsForContact.createUnknowContact(contactListItemModel).getDisplayName());
            }
            // The chat is keyed by the user id in decimal form.
            String elraniaNumber = contactListItemModel.getUserId() + "";
            ChatMgr.getInstance().chanageViewToChat(elraniaNumber, mActivity);
        } else {
            String contactNumber = contactListItemModel.getContactNum();
            if (contactNumber != null) {
                SMSUtil.startSMSChatWithPhoneNumber(mActivity, contactNumber);
            }
        }
    }

    /**
     * When the delete group user item click
     * @param contactListItemModel the click contact
     */
    private void onClickDeleteGroupMemberItem(final ContactListItemModel contactListItemModel) {
        // Nothing is removed until the warning dialog's button is pressed, and even then only if
        // the group can be operated on.
        DialogUtil.ShowDeleteGroupMemberWarningDialog(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!GroupMgr.canOperateGroup(mActivity)) {
                    return;
                }
                if (GroupTypeChecker.isHybridGroup(mGroupType)) {
                    // For hybrid groups the row must be a HybridGroupMember, or the cast throws.
                    // The member is removed directly by raw id and type.
                    HybridGroupMember member = (HybridGroupMember)contactListItemModel;
                    HybridGroupManager.getInstance().kickoffGroupMember(mGroupId, member.getRawId(), member.getRawType());
                } else {
                    // For other groups a one-element list of user ids goes to the listener. With
                    // no listener, nothing happens.
                    ArrayList<Long> delList = new ArrayList<Long>();
                    delList.add(contactListItemModel.getUserId());
                    if (mOnMemberChangeListener != null) {
                        mOnMemberChangeListener.deleteSubUser(mGroupId, delList);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Null is allowed, since every call site checks.
     */
    public void setOnMemberChangeListener(OnMemberChangeListener listener) {
        mOnMemberChangeListener = listener;
    }

    /**
     * ViewHolder
     */
    public class ViewHolder {
        RecyclingImageView photoImageView;
        ImageView facebookImageView;
        TextView nameTextView;
        TextView inviteNameTextView;
        Button acceptButton;
        Button ignoreButton;
        LinearLayout addPendingLayout;
        TextView ownerLayout;

    }

    /**
     * Implemented by the screen to carry out membership changes the adapter starts. Accept and
     * ignore are called after the row has already been removed locally.
     */
    public interface OnMemberChangeListener {

        /**
         * Ignore user as group member called back
         *
         * @param groupId               group id
         * @param contactListItemModel  contact list item model
         */
        void ignoreUserAsGroupMember(long groupId, ContactListItemModel contactListItemModel);

        /**
         * Accept user as group member called back
         *
         * @param groupId               group id
         * @param contactListItemModel  contact list item model
         */
        void acceptUserAsGroupMember(long groupId, ContactListItemModel contactListItemModel);

        /**
         * Delete selected members from the group
         *
         * @param groupId delete the group id
         * @param userIds the selected delete aim userIds
         */
        void deleteSubUser(long groupId, ArrayList<Long> userIds);
    }
}
