/*
 * Lets a user add people to a group or invite them to it, choosing the label, icon and target
 * screen from the group type, from whether the user owns the group, and from whether members may
 * add users. The group and the owner flag come from the starting intent and must be read before
 * initUI, which depends on both. A tap on the add row opens either the phone contacts picker or
 * the member-adding screen in one of three modes, each under its own request code.
 * onActivityResult passes the result back for two of those codes and just closes for the third.
 * The activity listens on the event bus from onCreate to onDestroy to rebuild the shown invite
 * link.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.core.R;
import me.elrania.app.im.event.GetInviteLinkEvent;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.view.InviteFriendsView;
import me.elrania.app.im.tracker.EventTracker;

public class GroupAddMemberActivity extends DTActivity implements View.OnClickListener {
    static final String LOG_TAG = "GroupAddMemberActivity";

    private LinearLayout mBackLayout;
    
    private LinearLayout mAddElraniaFriendsLayout;
    
    private GroupModel mGroupModel;
    
    private InviteFriendsView mInviteFriendView;
    
    private boolean mIsGroupOwner = false;
    
    private boolean isReward=false;
    
    private static final String screenTag = "GroupAddMemberActivity";
    
    /**
     * The owner flag defaults to false when the extra is absent, so a caller that omits it gets
     * the non-owner behaviour.
     */
    private void getIntentData(){
        Intent intent = getIntent();
        mGroupModel = (GroupModel)intent.getSerializableExtra("contact group add member");
        mIsGroupOwner = intent.getBooleanExtra("isGroupOwner", false);
    }
    
    private void initUI(){
        mBackLayout = (LinearLayout) findViewById(R.id.group_edit_back);
        
        mAddElraniaFriendsLayout = (LinearLayout) findViewById(R.id.group_add_member_add_elrania_friends_layout);
        ImageView addFriendsImage=(ImageView)findViewById(R.id.group_add_member_add_elrania_friends_img);
        TextView addFriendsTextView=(TextView)findViewById(R.id.group_add_member_add_elrania_friends_tv);
        
        // Owners, and non-owners in groups where members may add users, get the "add" text. Only
        // non-owners in a group with member adding disabled get the "invite" text. In every
        // branch, types 7 and 9 use the contact icon and all other types use the app icon.
        if (mIsGroupOwner) {
            if(mGroupModel.getGroupType() == 7||mGroupModel.getGroupType() == 9){
        	    addFriendsImage.setImageResource(R.drawable.icon_invite_contact);
        	    addFriendsTextView.setText(getString(R.string.group_add_member_add_contact_friends));
            }else{
        	    addFriendsImage.setImageResource(R.drawable.icon);
        	    addFriendsTextView.setText(getString(R.string.group_add_member_add_elrania_friends));
            }
        }
        else {
            if (mGroupModel.isMemberAddUserDisabled()) {
                if(mGroupModel.getGroupType() == 7||mGroupModel.getGroupType() == 9){
                    addFriendsImage.setImageResource(R.drawable.icon_invite_contact);
                	addFriendsTextView.setText(getString(R.string.group_add_member_invite_contact_friends));
                }else{
                	addFriendsImage.setImageResource(R.drawable.icon);
                	addFriendsTextView.setText(getString(R.string.group_add_member_invite_dingone_friends));
                }
            }
            else {
                if(mGroupModel.getGroupType() == 7||mGroupModel.getGroupType() == 9){
                    addFriendsImage.setImageResource(R.drawable.icon_invite_contact);
                	addFriendsTextView.setText(getString(R.string.group_add_member_add_contact_friends));
                }else{
                	addFriendsImage.setImageResource(R.drawable.icon);
                	addFriendsTextView.setText(getString(R.string.group_add_member_add_elrania_friends));
                }
            }
        }
        
        // The invite view hides its header and receives the group id and name for its invitations,
        // but only when a group was passed in.
        mInviteFriendView = (InviteFriendsView) findViewById(R.id.group_add_member_add_elrania_friends_invite_friends_view);
        mInviteFriendView.setHeadVisible(false);
        mInviteFriendView.setIsReward(isReward);
        if (mGroupModel != null) {
            mInviteFriendView.setGroupIdForInvite(mGroupModel.getGroupId());
            mInviteFriendView.setGroupNameForInvite(mGroupModel.getGroupName());
        }
        
        mBackLayout.setOnClickListener(this);
        mAddElraniaFriendsLayout.setOnClickListener(this);
    }
    
    private void onClickAddElraniaFriendsLayout() {
        // Returns without opening anything when GroupMgr reports that the group cannot be operated
        // on right now.
        if (!GroupMgr.canOperateGroup(this)) {
            return;
        }
        // Types 7 and 9 always go to the phone contacts picker, whatever the ownership and
        // member-adding settings.
        if(mGroupModel.getGroupType() == 7
        		||mGroupModel.getGroupType() == 9){
            PhoneContactsPickerActivity.startActivityForAddPhoneContacts(this, mGroupModel, 5011, true);
        }
        else {
            if (mIsGroupOwner) { // you are the group owner
                Intent intent = new Intent(GroupAddMemberActivity.this, ContactAddGroupMembersActivity.class);
                intent.putExtra("GroupModel", mGroupModel);
                // For an owner, type 8 opens the member screen in INAPP_BROADCAST mode, and every
                // other type opens it in EDIT mode; both use request code 5010.
                if (mGroupModel.getGroupType() == 8) {
                	intent.putExtra("Type",ContactAddGroupMembersActivity.TYPE.INAPP_BROADCAST);
                }
                else {
                    intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.EDIT);
                }
                startActivityForResult(intent, 5010);
            }
            else {
                // This is the only path that uses request code 5012, which onActivityResult
                // handles by closing without forwarding any result.
                if (mGroupModel.isMemberAddUserDisabled()) {// you are not the group owner, and member add user is disabled
                    Intent intent = new Intent(GroupAddMemberActivity.this, ContactAddGroupMembersActivity.class);
                    intent.putExtra("GroupModel", mGroupModel);
                    intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.INVITE_TO_JOIN_GROUP);
                    startActivityForResult(intent, 5012);
                }
                else {// you are not the group owner, and member add user is enable
                    Intent intent = new Intent(GroupAddMemberActivity.this, ContactAddGroupMembersActivity.class);
                    intent.putExtra("GroupModel", mGroupModel);
                    intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.EDIT);
                    startActivityForResult(intent, 5010);
                }
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the user stays on this screen and can try again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5011://contact pick(add member)
                case 5010://contact add members
                    // The picker's or member screen's result data is handed on unchanged to
                    // whoever started this activity before closing.
                    setResult(resultCode, data);
                    finish();
                    break;
                case 5012://add friends to group
                    finish();
                    break;
            }
        }
    }
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.group_edit_back) {
			finish();
		} else if (id == R.id.group_add_member_add_elrania_friends_layout) {
		    onClickAddElraniaFriendsLayout();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_add_member);
		EventTracker.getInstance().trackScreen(screenTag);
		getIntentData();
		initUI();
		// Registration comes after initUI, so the invite view already exists when a link event is
		// delivered on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus holds no reference to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}

	/** The account's invite key came: the invite link shown is built again with it. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleGetInviteLinkEvent(GetInviteLinkEvent event) {
		mInviteFriendView.setCopyLinkText(DtAppInfo.getInstance().getInviteUrl(101) + DtAppInfo.getInstance().getInviteKey());
	}

}
