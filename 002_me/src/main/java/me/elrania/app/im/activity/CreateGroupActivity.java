/*
 * Lets the user name a new group and optionally pick a head photo, then either hands off to a
 * member picker or builds the group from an existing conversation. Without a conversation id, the
 * name goes to ContactAddGroupMembersActivity and the photo bytes go through the static
 * GroupMgr.mPhotoByte; that result is forwarded back to the caller. With a conversation id, an
 * existing hybrid group is saved to the friend list and confirmed by a SaveGroupToFriendListEvent.
 * Otherwise a type-6 group is created and then filled with members in two GroupMgr commands,
 * matched through mCommandCookie. After either success, an optional HD image upload runs and posts
 * its outcome to mHandler, which opens the group chat or finishes.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.SaveGroupToFriendListEvent;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.CameraPhotoManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.GroupMgrListener;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForGroupName;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;
import grouptype.GroupTypeChecker;

public class CreateGroupActivity extends DTActivity implements View.OnClickListener, GroupMgrListener {

	/**
	 * GROUP_TYPE_OWNER is chosen after a group built from a conversation succeeds, and
	 * GROUP_TYPE_SMSGROUP after the friend-list save event; toGroupEditActivity uses it to pick
	 * which GroupModel to open.
	 */
	public final static int GROUP_TYPE_OWNER= 1;
	public final static int GROUP_TYPE_SMSGROUP = 2;
	private final static String tag = "CreateGroupActivity";
 	/**
 	 * Message codes handled by mHandler; they only need to be distinct from each other.
 	 */
 	private final int SHOW_EDIT_INPUT = 12;
	private final int UPLOAD_HDIMAGE_SUCC = 31;
    private final int UPLOAD_HDIMAGE_FAIL = 32;
	public final static String CONVERSATION_ID = "conversation_id";
	
	private EditText etName = null;
	private Button btnOk = null;
	private ImageView ibHeadImg = null;
	private LinearLayout btnBack = null;
	/**
	 * Holds -1 when the intent carries no conversation id, which selects the member-picker path in
	 * okClickOKAction.
	 */
	private long conversationId;
	private HdImageUploaderListener mImageUploaderListener;
	/**
	 * Cropped photo bytes from onPhotoPicked; null means no photo, and the post-creation steps
	 * then skip the upload.
	 */
	private byte[] mPhotoByte;
	private GroupModel mGroupModel;
	/**
	 * Contacts resolved from conversation members in createGroupFromExistConversation, attached to
	 * mGroupModel only once the add-users response succeeds.
	 */
	private ArrayList<ContactListItemModel> groupSubUsers;
	
	private DTActivity mActivity = null;
	private int mCurrentGroupType = GROUP_TYPE_OWNER;
	/**
	 * Set only after creation or the friend-list save succeeded; the upload outcome cases read it
	 * to choose between opening the chat and just finishing.
	 */
	private boolean bToGroupEditActivity = false;
	
	/**
	 * Cookie of the latest outstanding GroupMgr command: first the createGroup cookie, then
	 * replaced by the addGroupUsers cookie, so each response is matched to its own step.
	 */
	private int mCommandCookie = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group);
        EventTracker.getInstance().trackScreen("CreateGroupActivity");
		adjustResize(this);
		
		mActivity = this;
		etName = (EditText)findViewById(R.id.create_group_et_name);
		btnOk = (Button)findViewById(R.id.create_group_btn_ok);
		btnBack = (LinearLayout)findViewById(R.id.create_group_btn_back);
		ibHeadImg = (ImageView)findViewById(R.id.create_group_camera_view);
		
		conversationId = getIntent().getLongExtra(CONVERSATION_ID, -1);
		// Only the conversation path sends GroupMgr commands from this screen, so only it listens;
		// onDestroy removes the listener either way.
		if (conversationId!=-1) {
			GroupMgr.getInstance().addListener(this);
		}
		
		// Needed so handleSaveGroupToFriendListEvent receives the friend-list save result.
		EventBus.getDefault().register(this);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity = null;
		EventBus.getDefault().unregister(this);
		GroupMgr.getInstance().removeListener(this);
	}
	
    @Override
	public void onStart() {
		super.onStart();
		btnOk.setOnClickListener(this);
		ibHeadImg.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The OK button is enabled only while the name field is non-empty.
				btnOk.setEnabled(s.length()>0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}});
	
		// The keyboard is raised 300 ms later through mHandler rather than immediately.
		mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT,300);
	}

    public void onPhotoPicked(Uri uri) {
        TZLog.i(tag, "onPhotoPicked");

        // On a null uri only a toast is shown and any earlier mPhotoByte is kept.
        if (uri == null){
            Toast.makeText(this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
        }else{
        	String filePath = ToolsForImage.getFilePathFromURI(this, uri);
            setProfileIcon(filePath);
            // The preview is built from the file path, while the raw bytes from the uri are what
            // get uploaded.
            mPhotoByte = ToolsForAll.getPhotoFromURI(uri);
            
            // The camera temp file is deleted only after its bytes have been read.
            CameraPhotoManager.getInstance().deleteTakePhotoFile();
        }

        
    }
    
	public Handler mHandler = new Handler() {  

        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch (msg.what) {  
                case SHOW_EDIT_INPUT:  
                {
	            	showSoftInput();
                }
                break;
                case UPLOAD_HDIMAGE_SUCC:  
                {
                	Toast toast = Toast.makeText(CreateGroupActivity.this, getResources().getString(R.string.upload_group_hdimage_succ), Toast.LENGTH_SHORT);
        	  		toast.setGravity(Gravity.CENTER, 0, 0);
        	  		toast.show();
        	  		
        	  		// After a successful upload, the chat opens only if group creation succeeded;
        	  		// otherwise the screen just closes.
        	  		if (bToGroupEditActivity) {
        	  			toGroupEditActivity(mCurrentGroupType);
        	  		} else {
        	  			finish();
        	  		}
                	
                }
                break;
                case UPLOAD_HDIMAGE_FAIL:  
                {
                	// On failure the preview falls back to the default head image before the
                	// screen moves on.
                	setProfileIcon(null);
                	Toast toast = Toast.makeText(CreateGroupActivity.this, getResources().getString(R.string.upload_group_hdimage_fail), Toast.LENGTH_SHORT);
        	  		toast.setGravity(Gravity.CENTER, 0, 0);
        	  		toast.show();
        	  		
        	  		if (bToGroupEditActivity) {
			  			toGroupEditActivity(mCurrentGroupType);
			  		} else {
			  			finish();
			  		}
                }
                break;
            }  
        }   
    };


    private void showSoftInput() {
    	// Skips the call once the activity is destroyed, since mActivity is then null.
    	if (etName == null || mActivity == null) { return; }
    	ToolsForAll.CollapseSoftInputMethod(mActivity, etName);
    	etName.setFocusable(true);
    	etName.requestFocus();
    	ToolsForAll.ShowInputMethod(mActivity);
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.create_group_btn_ok) {
			okClickOKAction();
		}else if(id == R.id.create_group_camera_view) {
			if (mActivity == null) { return; }
			hideSoftInput();
			DTApplication.getInstance().setScreenLabel("group");
			CameraPhotoManager.getInstance().createChoosePhotoView(mActivity);
		}else if(id == R.id.create_group_btn_back){
			if (mActivity != null) {
				ToolsForAll.CollapseSoftInputMethod(mActivity, etName);
			}
			// Clears the shared photo so a later create flow does not pick up this screen's image.
			GroupMgr.mPhotoByte = null;
			finish();
		}
	}

	private void okClickOKAction() {
		String groupName = etName.getText().toString();

		if (mActivity==null) { return; }
		
		// Nothing happens unless ToolsForGroupName.show accepts the name.
		if (ToolsForGroupName.show(groupName, mActivity)) {
			if (conversationId != -1) {
				//check whether conversation or sms group
				GroupModel group = HybridGroupManager.getInstance().getGroupById(conversationId);
				if (group != null) {
					// An existing hybrid group does not use the shared photo; its result arrives
					// later as SaveGroupToFriendListEvent.
					GroupMgr.mPhotoByte = null;
					HybridGroupManager.getInstance().saveGroupToFriendList(conversationId, groupName);
				} else {
					createGroupFromExistConversation(groupName);
				}
			} else {
				// The photo travels through the static GroupMgr field, not the intent, to
				// whichever code runs the creation after the member picker.
				GroupMgr.mPhotoByte = mPhotoByte;
				gotoSelectGroupMemberForCreate(groupName);
			}
			
		}
	}
	
	private void gotoSelectGroupMemberForCreate(String groupName) {
		// The model has zero ids and counts because no server group exists yet; only the filtered
		// name is meaningful.
		String nameAfterFiler = ToolsForGroupName.getName(groupName);
		GroupModel mCreateGroupModel = new GroupModel();
		mCreateGroupModel.setGroupId(0);
		mCreateGroupModel.setGroupName(nameAfterFiler);
		mCreateGroupModel.setElraniaId(0);
		mCreateGroupModel.setCallCount(0);
		mCreateGroupModel.setMsgCount(0);

		Intent i = new Intent(mActivity, ContactAddGroupMembersActivity.class);
		i.putExtra("GroupModel", mCreateGroupModel);
		i.putExtra("Type", ContactAddGroupMembersActivity.TYPE.CREATE);
		// Request code 5010 is handled in onActivityResult, which forwards a RESULT_OK result to
		// the caller and finishes.
		mActivity.startActivityForResult(i, 5010);
	}
	
	private void createGroupFromExistConversation(String groupName){
		long conId = conversationId;
		DTConversation con = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(conId));
		// An unknown conversation returns silently, with no dialog shown and no command sent.
		if (con == null) {
			return;
		}
		
		ArrayList<DTGroupContact> groupUsers = new ArrayList<DTGroupContact>();
		
		//conversation members
		final ArrayList<DTConversationMember> conMemberList = con.getConMemberList();
    	if (conMemberList != null && !conMemberList.isEmpty()) {
    		groupSubUsers = new ArrayList<ContactListItemModel>();
    		for (DTConversationMember conMember : conMemberList) {
    			// Members without a contact model are skipped; for example, 3 members with 1
    			// unknown give 2 contacts plus the owner, so 3 group users.
    			ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(Long.parseLong(conMember.getUserId()));
    			if (contactListItemModel != null) {
    				DTGroupContact groupContactAdd = new DTGroupContact();
    				groupContactAdd.elraniaID = contactListItemModel.getElraniaId();
    				groupContactAdd.userID = contactListItemModel.getUserId();
    				groupContactAdd.displayName = contactListItemModel.getContactNameForUI();
    				groupContactAdd.contactId = contactListItemModel.getContactId();
    				groupUsers.add(groupContactAdd);
    				groupSubUsers.add(contactListItemModel);
    			}
    		}
    	}
    	
	    
	    //add owner
	    DTGroupContact groupContactAdd = new DTGroupContact();
	    // The owner is always appended last, so groupUsers is never empty even when no member
	    // resolves.
	    groupContactAdd.userID = Long.parseLong(DtAppInfo.getInstance().getUserID());
	    groupContactAdd.elraniaID = Long.parseLong(DtAppInfo.getInstance().getElraniaID());
	    groupContactAdd.displayName = MyProfileMgr.getMyProfile().getFullName();
	    groupUsers.add(groupContactAdd);
	    
	    
	   mGroupModel =  new GroupModel();
	   mGroupModel.setGroupName(groupName);
	   // Type 6 matches the type passed to createGroup and the only type onAddGroupResponse acts
	   // on.
	   mGroupModel.setGroupType(6);
	   mGroupModel.setGroupOwnerId(Long.parseLong(DtAppInfo.getInstance().getUserID()));
	                  
	    // The returned cookie lets onAddGroupResponse ignore responses to other commands.
	    mCommandCookie = GroupMgr.getInstance().createGroup(groupName, groupUsers,6,true);
	    
	    showWaitingDialog(R.string.create_group_notice);
	}

	private void showUploadHdImageProgressDialog() {
    	TZLog.d(tag, "showUploadHdImageProgressDialog");
    	//Show 1 minute at most for background uploading.
    	showWaitingDialog(60*1000, R.string.uploading_hdimage, new OnTimeoutListener() {
			
			@Override
			public void onTimeout() {
				TZLog.d(tag, "time out .....");
				mImageUploaderListener.setCanceld(true);
				boolean isNewUploadCancelled = HdImageManager.getInstance().uploadStop();
				if (!isNewUploadCancelled) {
					mImageUploaderListener.onImageUploaderCanceled(0);
				}
			}
		});
	}

	private void uploadSmsGroupHdImage(long smsGroupId) {
		// Without photo bytes, or with an empty array, the screen just finishes without opening
		// the chat.
		if (mPhotoByte == null || mPhotoByte.length <= 0) {
			finish();
			return;
		}
		TZLog.d(tag, "create group upload hdimage............." + smsGroupId);
		showUploadHdImageProgressDialog();
        mImageUploaderListener = new HdImageUploaderListener();
		// The outcome arrives through mImageUploaderListener, which posts UPLOAD_HDIMAGE_SUCC or
		// UPLOAD_HDIMAGE_FAIL to mHandler.
		HeadImgMgr.getInstance().saveHdImageAndUpload(smsGroupId, 
				HeadImgMgr.HeaderType.Elrania, 
				mPhotoByte, 
				4, 
				mImageUploaderListener);
	}

	
	private void setProfileIcon(String path) {
		// Clears the placeholder background and padding before the new image is set.
		ibHeadImg.setBackground(null);
		ibHeadImg.setPadding(0, 0, 0, 0);
        
        // A null or empty path shows the default head image; if cropping returns null, the current
        // image stays.
        if (path != null && !"".equals(path)) {
	        Bitmap bitmap1 = ToolsForImage.getDefaultCropedBitmap(path);
	    	if (bitmap1 != null) {
	    		ibHeadImg.setImageBitmap(HeadImgMgr.getInstance().convertToCircleImage(bitmap1));
	    	}
        }else {
        	ibHeadImg.setImageBitmap(HeadImgMgr.getInstance().getDefaultHeadBitmap(false, 0));
        }
	}
	
    /**
     * Once the timeout has set the cancel flag, a late completion only dismisses the dialog,
     * without posting success.
     */
    public class HdImageUploaderListener implements HdImageManager.ImageUploaderListener {
    	private boolean mIsCanceled = false;
		@Override
		public boolean isCanceld() {
			return mIsCanceled;
		}

		public void setCanceld(boolean isCancelled) {
			mIsCanceled = isCancelled;
		}

		@Override
		public void onImageUploaderComplete(long groupId) {
			if (isCanceld()) {
				dismissWaitingDialog();
			} else {
				dismissWaitingDialog();
				mHandler.sendEmptyMessage(UPLOAD_HDIMAGE_SUCC);
			}
		}

		@Override
		public void onImageUploaderCanceled(long groupId) {
			//upload image fail
			dismissWaitingDialog();
			// Posted to mHandler, which resets the preview and moves on just as after success.
			mHandler.sendEmptyMessage(UPLOAD_HDIMAGE_FAIL);
			
		}
		
    };

	
	private void hideSoftInput() {
		if (etName == null || mActivity == null) { return; }
		ToolsForAll.CollapseSoftInputMethod(mActivity, etName);
		ToolsForAll.hideSoftInputMethod(mActivity);
	}
	
	@Override
	public void onAddGroupResponse(DTAddGroupResponse response, DTAddGroupCmd cmd) {
		// Responses carrying another cookie belong to other commands and are ignored.
		if (response.getCommandCookie() != mCommandCookie){
			String logStr = String.format("The commandCookie(%d) of response is not equal(%d)", response.getCommandCookie(),mCommandCookie);
			TZLog.d(tag, logStr);
			return;
		}
		
		// The type is derived from the returned group id; for any type other than 6 nothing
		// happens and the waiting dialog stays open.
		int groupType = GroupTypeChecker.getGroupType(response.groupID);
		TZLog.i(tag, "onAddGroupResponse is called!  errorCode = " + response.getErrCode() + " groupType = " + groupType + " groupName = " + cmd.groupName);
		
		if (groupType == 6) {
			if (response.getErrCode() == 0) {
				mGroupModel.setElraniaId(response.elraniaID);
				mGroupModel.setGroupId(response.groupID);
				mGroupModel.setGroupVersion(response.groupVersion);
				// On success, the same sub users from the create command are added, and the cookie
				// is replaced so onAddGroupUsersResponse matches this request.
				mCommandCookie = GroupMgr.getInstance().addGroupUsers(response.groupID, cmd.subUsers);
			}else{
				dismissWaitingDialog();
				finish();
			}
		}
		
	}
	
	@Override
	public void onAddGroupUsersResponse(DTUpdateGroupUsersResponse resp, DTUpdateGroupUsersCmd cmd) {
		
		int respCookie = resp.getCommandCookie();
		if (respCookie !=  mCommandCookie){
			String logStr = String.format("commandCookie(%d) is not equal to cookie of response(%d)", mCommandCookie,respCookie);
			TZLog.d(tag, logStr);
			return;
		}
		
		TZLog.i(tag, "onAddGroupUsersResponse is called! groupId = " + resp.groupID);
		
		// The dialog is dismissed whether or not the add succeeded.
		dismissWaitingDialog();
		if (resp.getErrCode() == 0) {
			mGroupModel.setGroupVersion(resp.groupVersion);
			mGroupModel.addSubUserList(groupSubUsers);
			mGroupModel.setUserCount(resp.userCount);
			// the group's conversation (made with its members) gets its name: its chat is titled so before the group list loads
			ConversationUtil.updateGroupConversation(mGroupModel);
			
			bToGroupEditActivity = true;
			mCurrentGroupType= GROUP_TYPE_OWNER;
			
			// The group list is reloaded in the background so the new group appears there.
			DBContactManager.initGroupListAsync();
		}
		
		// Without a photo, the chat opens only when the add succeeded, and the screen finishes in
		// both cases.
		if (mPhotoByte == null) {
			if (bToGroupEditActivity) {
				toGroupEditActivity(mCurrentGroupType);
			}
			finish();
		} else {
			hideSoftInput();
			// With a photo, the upload runs even if the add failed; the handler then finishes
			// instead of opening the chat.
			uploadSmsGroupHdImage(resp.groupID);
		}
		
		
	}
	
	/**
	 * The parameter shadows the field; the SMS branch reloads the group from HybridGroupManager by
	 * conversationId instead of using mGroupModel.
	 */
	private void toGroupEditActivity(int mCurrentGroupType) {
		if (mCurrentGroupType == GROUP_TYPE_OWNER) {
			String mGroupData = String.valueOf(mGroupModel.getGroupId());
			ChatMgr.getInstance().chanageViewToChatForGroup(mGroupData, mGroupModel, mActivity);
			finish();
		}else if (mCurrentGroupType == GROUP_TYPE_SMSGROUP) {
			GroupModel g = HybridGroupManager.getInstance().getGroupById(conversationId);
			String mGroupData = String.valueOf(g.getGroupId());
			ChatMgr.getInstance().chanageViewToChatForGroup(mGroupData, g, mActivity);
			finish();
		}
	}

	@Override
	public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse resp) {
		
	}

	@Override
	public void onDeleteGroupResponse(DTDelGroupResponse resp) {
		
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleSaveGroupToFriendListEvent(SaveGroupToFriendListEvent event) {
		TZLog.d(tag, "onEventMainThread sms group create complete! " + event.groupId + " conversationId " + conversationId);
		// Events for other groups are ignored.
		if (event.groupId == conversationId) {
			bToGroupEditActivity = true;
			mCurrentGroupType= GROUP_TYPE_SMSGROUP;
			
			if (mPhotoByte != null) {
				hideSoftInput();
				uploadSmsGroupHdImage(event.groupId);
			} else {
				// 2 is GROUP_TYPE_SMSGROUP, the type just stored.
				toGroupEditActivity(2);
			}
		}
	}

	@Override
	public void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse resp,
			ArrayList<Long> groupUsers) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored for every request code.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			// 6021 returns a picked image to crop, 6020 a camera capture to crop, and 6022 the
			// cropped file path, which feeds onPhotoPicked.
			case 6021:
				if (data != null && data.getData() != null){
				    CameraPhotoManager.getInstance().startClipPhoto(mActivity, data.getData(), data.getData().getPath());
				}
				break;
			case 6020:
				CameraPhotoManager.getInstance().startClipCapturePhoto(mActivity);
				break;
			case 6022:
			{
				String clipImagePath = data.getStringExtra("clipImagePath");
				// A missing crop path leaves the current photo unchanged.
				if (clipImagePath != null) {
					Uri photoUri = Uri.fromFile(new File(clipImagePath));
					onPhotoPicked(photoUri);
				}
				
			}
			break;
			case 5010:
				// The member picker's result data is passed straight back to whoever started this
				// screen.
				this.setResult(RESULT_OK, data);
				finish();
			break;
			}
		}
	}
    
}
