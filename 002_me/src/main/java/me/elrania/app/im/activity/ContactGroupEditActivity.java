/*
 * Shows and edits one chat group passed in through the intent. It covers the group's photo, name,
 * member list, the "members may add members" switch, and a menu to clear history or leave or
 * delete the group. Changes go out through either HybridGroupManager or
 * GroupMgr/ContactGroupEditManager, chosen by GroupTypeChecker.isHybridGroupType. Results come
 * back in three ways: GroupMgrListener callbacks matched by a stored command cookie, broadcasts
 * caught by GroupEditReceiver, and EventBus upload events. Each result reloads the group model and
 * refreshes the views. Member additions picked on another screen are queued in pendingAction and
 * only run in onResume.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.elrania.app.im.adapter.ContactGroupEditAdapter;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.elrania.app.im.dialog.DialogListener;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.ImageUploadCanceledEvent;
import me.elrania.app.im.event.ImageUploadCompleteEvent;
import me.elrania.app.im.group.HybridGroupManager;
import grouptype.GroupTypeChecker;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.GroupMgrListener;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.ContactGroupEditManager;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.CameraPhotoManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.Assertions;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.TempFileUtil;
import me.elrania.app.im.util.ToolsForToggleButton;
import me.elrania.app.im.view.PopupMenu;

public class ContactGroupEditActivity extends DTActivity implements View.OnClickListener, View.OnLongClickListener, GroupMgrListener, ContactGroupEditAdapter.OnMemberChangeListener {

    private LinearLayout backLayout;
    private Button chatButton;
    private Button addButton;
    private TextView titleText;
    /**
     * The group being shown. Broadcast and response handlers replace it with a fresh copy from the
     * managers, and such a reload can leave it null.
     */
    private GroupModel group;
    private ImageView photoImage;
    private EditText nameEdit;
    private LinearLayout nameClearLayout;
    private ListView memberList;
    private TextView memberNumText;
    private ContactGroupEditAdapter memberAdapter;
    /**
     * Set from the "isGroupOwner" extra. It decides whether the name can be edited, whether the
     * photo can be changed, which menu entries appear, and whether the allow-add switch is shown.
     */
    private boolean groupOwner;
    private boolean photoUploading = false;    
    private LinearLayout allowAddMemberLayout;
    private RelativeLayout customAlertLayout;
    private ToggleButton allowAddToggle;
    private ImageView nameEditButton;
    private LinearLayout nameDisplayLayout;
    private BroadcastReceiver groupEditReceiver;
    private TextView groupNameText;
    private TextView memberListTitle;
    private ImageView moreButton;
    /**
     * Work queued by onActivityResult for members picked in another activity. onResume runs it
     * once and then clears it.
     */
    private Runnable pendingAction;
    private byte[] photoData;
    private int photoHeight;
    private DTActivity activity;
    private final int MSG_SOFT_INPUT = 1;
    private final int MSG_UPLOAD_SUCCESS = 31;
    private final int MSG_UPLOAD_FAIL = 32;
    /**
     * Cookie returned by the last GroupMgr request sent from here. Responses whose cookie differs
     * are only logged, so a reply to an older or foreign request does not change this page.
     */
    private int commandCookie;
    /**
     * Kept so the upload timeout can mark the upload as canceled and post the cancel event through
     * it.
     */
    private ContactGroupEditActivity.ImageUploadCallback uploadCallback;
    private LinearLayout addLayout;
    
	/**
	 * Handler built on the thread that creates the activity. The upload event handlers and the
	 * name-length dialog post to it, so toasts and soft-input changes run as separate main-loop
	 * messages.
	 */
	private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case MSG_SOFT_INPUT:
                TempFileUtil.adjustSoftInput(activity);
                break;
            case MSG_UPLOAD_SUCCESS:
                // Redraws the group photo from HeadImgMgr so the newly uploaded image replaces the
                // old one.
                HeadImgMgr.getInstance().displayHeadImage(
                        (group.getGroupId()),
                        HeadImgMgr.HeaderType.Elrania, photoImage);
                Toast toast = Toast.makeText(
                        ContactGroupEditActivity.this,
                        getResources().getString(R.string.upload_group_hdimage_succ),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case MSG_UPLOAD_FAIL:
                toast = Toast.makeText(ContactGroupEditActivity.this,
                        getResources().getString(R.string.upload_group_hdimage_fail),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * intent GroupModel:{@link GroupModel}
     * intent isGroupOwner:boolean
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Expects a serializable "GroupModel" extra and an optional "isGroupOwner" flag, which
        // defaults to false. Without a group the activity closes before any view is set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_elrania_groups_edit);

        activity = this;
        Intent intent = getIntent();
        group = (GroupModel) intent.getSerializableExtra("GroupModel");
        groupOwner = intent.getBooleanExtra("isGroupOwner", false);
        Assertions.assertNotNull("ContactGroupEditActivity::onCreate() groupModel shoud not be null", group);
        if (group == null) {
            finish();
            return;
        }
        
        Resources resource = getResources();
        photoHeight = (int) resource.getDimension(R.dimen.dip_photo_height);
        
		// initView must run before initListeners, because initListeners uses the views that
		// initView looks up.
		initView();
		initListeners();
		
		EventBus.getDefault().register(this);
		// Non-hybrid groups take server replies through the GroupMgr listener and hear only
		// GROUP_UPDATED. Hybrid groups get no GroupMgr listener but also listen for
		// LEAVE_GROUP_SUCCESS and GROUP_SETTING_UPDATED, since their results arrive as broadcasts
		// only.
		if (group != null && !GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
			
			GroupMgr.getInstance().addListener(this);
	        groupEditReceiver = new GroupEditReceiver();
	        registerReceiver(groupEditReceiver, new IntentFilter(BroadcastActions.GROUP_UPDATED));
	        
		} else {
			groupEditReceiver = new GroupEditReceiver();
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(BroadcastActions.LEAVE_GROUP_SUCCESS);
	        filter.addAction(BroadcastActions.GROUP_UPDATED);
	        filter.addAction(BroadcastActions.GROUP_SETTING_UPDATED);
	        registerReceiver(groupEditReceiver, filter);		       
		}  
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Android delivers onActivityResult before onResume, so a member addition queued there
        // runs here, once the page is in front again.
        if (pendingAction != null) {
            runOnUiThread(pendingAction);
            pendingAction = null;
        }
        
        // Refreshes rows that may have changed while another screen was in front.
        if(memberAdapter != null){
            memberAdapter.notifyDataSetChanged();
        }
        
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageUploadCompleteEvent imageUploadComplete) {
        // Here the event's uploading flag carries the callback's canceled flag, which the upload
        // timeout sets. When it is set, only the waiting dialog is closed and no success is shown.
        boolean uploading = imageUploadComplete.isUploading();
        if (uploading) {

            dismissWaitingDialog();

        } else {
            dismissWaitingDialog();
            messageHandler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);

            // For non-hybrid groups the other members are told about the new photo through
            // ContactGroupEditManager. Hybrid groups get no such notice here.
            if (group != null && !GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
                ContactGroupEditManager.getInstance().sendNotifyMessage(imageUploadComplete.getGroupId());
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageUploadCanceledEvent imageUploadCanceled) {
        dismissWaitingDialog();
        messageHandler.sendEmptyMessage(MSG_UPLOAD_FAIL);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Unregistration is guarded, so teardown does not call unregister on a bus this activity
        // is no longer registered with.
        if (EventBus.getDefault().isRegistered(this)) {
	        EventBus.getDefault().unregister(this);
        }
        messageHandler.removeMessages(MSG_SOFT_INPUT);
        
        GroupMgr.getInstance().removeListener(this);
        
        // The receiver may already have been unregistered and nulled by finishWithResult. The null
        // check keeps it from being unregistered twice.
        if (groupEditReceiver != null) {
            unregisterReceiver(groupEditReceiver);
            groupEditReceiver = null;
        }
    }
    
    private void initView() {
        DTLog.d("ContactsGroupEditActivity", "initView, group.isMemberaddDisable:" + group.isMemberAddUserDisabled());
        backLayout = (LinearLayout)findViewById(R.id.group_edit_back);
        chatButton = (Button)findViewById(R.id.group_chat_btn);
        moreButton = (ImageView)findViewById(R.id.group_more_btn);
        titleText = (TextView)findViewById(R.id.group_title);
        photoImage = (ImageView)findViewById(R.id.group_edit_img);
        nameEdit = (EditText)findViewById(R.id.group_edit_name);
        nameClearLayout = (LinearLayout)findViewById(R.id.group_edit_name_clear);
        nameClearLayout.setVisibility(View.GONE);
        memberList = (ListView)findViewById(R.id.group_edit_member_list);
        memberNumText = (TextView)findViewById(R.id.group_edit_member_num);
        
        nameEditButton = (ImageView)findViewById(R.id.group_name_edit);
        nameDisplayLayout = (LinearLayout)findViewById(R.id.group_name_display_layout);
        addButton = (Button) findViewById(R.id.group_edit_add);
        addLayout = (LinearLayout) findViewById(R.id.ll_group_edit_add);
        customAlertLayout = (RelativeLayout)findViewById(R.id.group_edit_custom_alert_layout);
        allowAddMemberLayout = (LinearLayout)findViewById(R.id.group_edit_allow_addmember);
        allowAddToggle = (ToggleButton)findViewById(R.id.group_edit_allow_toggle);
        groupNameText = (TextView)findViewById(R.id.group_edit_name_member);
        groupNameText.setText(group.getGroupName());
        
        memberListTitle = (TextView) findViewById(R.id.group_edit_member_list_title);
        // Group types 8 and 9 get the recipients label and a different title. Every other type
        // gets the member label and the group title.
        if (group.getGroupType() == 9 || group.getGroupType() == 8) {
        	memberListTitle.setText(R.string.recipients);
        	titleText.setText(R.string.sms_group_create_title);
        } else {
        	memberListTitle.setText(R.string.group_edit_member);
        	titleText.setText(R.string.group);
        }
        
        
        // The switch shows the inverse of the model's disabled flag: "disabled" false means the
        // switch is on.
        boolean allowed = false;
        if (!group.isMemberAddUserDisabled()) {
            allowed = true;
        }
        allowAddToggle.setChecked(allowed);
        setAllowAddToggleState(allowAddToggle, allowed);
        
        // Owners always see the name-edit button, but for types 8 and 9 the member-add and alert
        // settings are hidden. Non-owners never see the member-add row.
        if (groupOwner) {
            nameEditButton.setVisibility(View.VISIBLE);
            if (group.getGroupType() == 9 || group.getGroupType() == 8) {
            	allowAddMemberLayout.setVisibility(View.GONE);
            	customAlertLayout.setVisibility(View.GONE);
            }
        } else {
            nameEditButton.setVisibility(View.GONE);
            allowAddMemberLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Also re-run by GroupEditReceiver on GROUP_UPDATED, so each step must be safe to repeat. It
     * reloads photo, name, count and list from the current group and sets the listeners again.
     */
    private void initListeners() {
        nameEditButton.setOnClickListener(this);
        // set group photo
        HeadImgMgr.getInstance().displayHeadImage(group.getGroupId(), HeadImgMgr.HeaderType.Elrania, photoImage);
        // set group name
        nameEdit.setText(group.getGroupName());

        // set group member number
        int mCount = group.getGroupUserCount();
        // Shown as "(n)". For example, a count of 5 shows "(5)".
        memberNumText.setText("(" + mCount + ")");
        memberNumText.setFocusable(true);
        memberNumText.setFocusableInTouchMode(true);
        memberNumText.requestFocus();

        // The first call builds the adapter and hooks this activity in as its member-change
        // listener. Later calls only give the existing adapter the new user list.
        if (memberAdapter == null) {
            memberAdapter = new ContactGroupEditAdapter(this, group, group.getGroupId(), group.getGroupType(), group.getGroupOwnerId(), group.getAllUserList(), groupOwner);
            memberAdapter.setOnMemberChangeListener(this);
            memberList.setAdapter(memberAdapter);
        } else {
            memberAdapter.setListData(group.getAllUserList());
            memberAdapter.notifyDataSetChanged();
        }

        // For non-owners of a hybrid group, the add row is shown only while member adding is
        // allowed. Owners keep the row as the layout has it.
        if (!groupOwner) {
            if (GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
                addButton.setText(R.string.group_edit_btn_add);
                if (group.isMemberAddUserDisabled()) {
                	addLayout.setVisibility(View.GONE);
                } else {
                	addLayout.setVisibility(View.VISIBLE);
                }
            } else {
            	addButton.setText(R.string.group_edit_btn_add);
            }
        }
        
        backLayout.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        if (groupOwner) {
            photoImage.setOnLongClickListener(this);
        }
        photoImage.setOnClickListener(this);
        nameClearLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        customAlertLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        
        allowAddToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DTLog.d("ContactsGroupEditActivity", "check changed  isChecked " + isChecked + " tag " + buttonView.getTag());
                // For hybrid groups a request goes out only when the switch differs from the
                // model. updateAllowAddMemberToggle calls setChecked, which fires this listener,
                // so a switch set from the model sends nothing back. Non-hybrid groups always
                // send, with disabled = !isChecked. For example, turning the switch off sends
                // disabled = true.
                if (GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
                    boolean allowed = false;
                    if (!group.isMemberAddUserDisabled()) {
                        allowed = true;
                    } 
                    if (allowed != isChecked) {
                        HybridGroupManager.getInstance().allowGroupMemberAddMember(isChecked, group.getGroupId());
                    }
                } else {
                    ContactGroupEditManager.getInstance().setUpdateMemberAddUserDisable(group.getGroupId(), !isChecked, null);
                }
                
                setAllowAddToggleState(allowAddToggle, isChecked);
            }
        });
        
        // group name edit
        
        nameEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The check runs on the trimmed text. Text that has special characters or is
                // longer than 64 bytes is replaced by what SpecialCharacterUtil returns, and the
                // cursor moves to its end. setText fires this watcher again, so the replacement is
                // checked again.
                String edited = s.toString().trim();
				if (SpecialCharacterUtil.isContainsSpecialCharacters(edited) || SpecialCharacterUtil.isGreatThanNumbyte(edited, 64)) {
					DialogListener callback = new DialogListener() {

						@Override
						public void onCloseClick() {
							// When the warning dialog closes, the window switches to pan mode, and
							// soft-input adjustment is posted 200 ms later through the handler.
							activity.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
							messageHandler.sendEmptyMessageDelayed(MSG_SOFT_INPUT, 200);
						}
					};

					String replaced = SpecialCharacterUtil.CheckIsContainsSpecialCharactersAndGreatThanNum(edited, activity, callback, start, count);
					nameEdit.setText(replaced);
					nameEdit.setSelection(nameEdit.getText().toString().trim().length());
				}

                updateClearButton();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
               
            }
        });
        
        nameEdit.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(final View v, int keyCode, final KeyEvent event) {
                // Enter is consumed on both key down and key up. Only key down acts. A non-empty
                // name that differs from the current one is sent, and otherwise the name display
                // is shown again.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        
                        String groupName = nameEdit.getText().toString().trim();
                        if (groupName.length() > 0 && !groupName.equals(group.getGroupName())) {
                            updateGroupName(groupName);
                        } else {
                            nameDisplayLayout.setVisibility(View.VISIBLE);
                        }
                        
                        TempFileUtil.hideSoftInput(activity, nameEdit);
                    }
                    return true;
                }

                return false;
            }
        });
    }
    
    private void showUpdateNoticeWithError() {
        // The waiting dialog is closed by onUpdateGroupNameResponse. If no response comes before
        // the dialog times out, a network error toast is shown instead.
        showWaitingDialog(R.string.update_group_notice, new DTActivity.OnTimeoutListener() {
            
            @Override
            public void onTimeout() {
                Toast.makeText(activity, R.string.network_error_title, Toast.LENGTH_LONG).show();
            }
        });
    }
    
    private void updateClearButton() {
        if (nameEdit.getText().toString().trim().length() > 0) {
            nameClearLayout.setVisibility(View.VISIBLE);
        } else {
            nameClearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the member adapter. Removals go to GroupMgr, and the result comes back in
     * onDeleteGroupUserResponse.
     */
    @Override
    public void deleteSubUser(long groupId, ArrayList<Long> userIds) {
        deleteUsers(groupId, userIds);
    }

    @Override
    public void acceptUserAsGroupMember(long groupId, ContactListItemModel contactListItemModel) {
        addMember(groupId, contactListItemModel);
    }

    /**
     * Ignoring a request sends nothing. The group is only reloaded and the list redrawn.
     */
    @Override
    public void ignoreUserAsGroupMember(long groupId, ContactListItemModel contactListItemModel) {
        refreshGroup(groupId, contactListItemModel);
    }

    public void deleteUsers(long groupId, ArrayList<Long> deletedUserIds) {
        showWaitingDialog(R.string.update_group_notice);
        // The cookie is stored so onDeleteGroupUserResponse only acts on the reply to this
        // request.
        commandCookie = GroupMgr.getInstance().deleteGroupUser(groupId, deletedUserIds);
    }

    public void addMember(long groupId, ContactListItemModel contact) {
        showWaitingDialog(R.string.update_group_notice);
        // The callback reloads the group from the manager that matches its type and updates the
        // count. If the reload returns null, the count is left as it was, but the list is still
        // redrawn.
        GroupMgr.getInstance().acceptUserAsGroupMember(groupId, contact, new GroupMgr.OnAcceptUserAsGroupMemberListener() {
            @Override
            public void onAcceptUser() {
                dismissWaitingDialog();
                if (group != null) {
                    long groupId = group.getGroupId();
                    if (GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
                        group = HybridGroupManager.getInstance().getGroupById(groupId);
                    } else {
                        group = ContactDataMgr.getInstance().getGroupModeByID(groupId);
                    }
                    
                    if (group != null) {
                        memberNumText.setText("(" + group.getGroupUserCount() + ")");
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The group's type decides which manager it is reloaded from. The reload can return null,
     * which leaves group null.
     */
    public void refreshGroup(long groupId, ContactListItemModel contact) {
        if (group != null) {
            if (GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
                group = HybridGroupManager.getInstance().getGroupById(groupId);
            } else {
                group = ContactDataMgr.getInstance().getGroupModeByID(groupId);
            }
        }
        memberAdapter.notifyDataSetChanged();
    }

    private void setAllowAddToggleState(ToggleButton button, boolean isChecked) {
        ToolsForToggleButton.SetToggleButtonPadding(getResources(), button, isChecked);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All clicks on this page land here and are told apart by view id. Both group_chat and
        // group_chat_btn open the chat.
        if (id == R.id.group_edit_custom_alert_layout) {
            Intent intent = new Intent(this, CustomGroupAlertActivity.class);
            intent.putExtra("group_id", String.valueOf(group.getGroupId()));
            intent.putExtra("isgroup", true);
            startActivity(intent);
        } else if (id == R.id.group_edit_back) {
            finishWithResult();

        } else if (id == R.id.group_chat || id == R.id.group_chat_btn) {
            // A chat opens only when the group has at least one sub user. Otherwise a toast says
            // the group has no members.
            if (group.getSubUserList().size() > 0) {
                ChatMgr.getInstance().chanageViewToChatForGroup(String.valueOf(group.getGroupId()), group, this);
            } else {
            	Toast.makeText(this, getString(R.string.group_no_member), Toast.LENGTH_SHORT).show();
            }
            
        } else if (id == R.id.group_edit_img) {
            TempFileUtil.hideSoftInput(this, nameEdit);
            // For owners a short tap acts like a long press and opens the photo chooser. Others
            // only get to view the current photo.
            if (groupOwner) {
                onLongClick(photoImage);
            } else {
                showGroupPhoto();
            }

        } else if (id == R.id.group_edit_name_clear) {
            nameEdit.setText("");
        } else if (id == R.id.group_edit_add) {
            openAddMemberPage();
        } else if (id == R.id.group_name_edit) {
            Intent intent = new Intent(ContactGroupEditActivity.this, ContactGroupEditNameActivity.class);
            intent.putExtra("groupName", group.getGroupName());
            // The new name comes back under request code 7011 and is sent from onActivityResult.
            startActivityForResult(intent, 7011);
        } else if (id == R.id.group_more_btn) {
            showMoreMenu();
        }
    }
    
    @Override
    public boolean onLongClick(View v) {
        
        // Returns false even after opening the chooser, so the long press is not marked as
        // consumed.
        if (v.getId() == R.id.group_edit_img) {
            TempFileUtil.hideSoftInput(this, nameEdit);
            CameraPhotoManager.getInstance().createChoosePhotoView(activity);
        }
        return false;
    }
    
    /**
     * Called with the clipped image file from the 6022 result. It reads the bytes, deletes the
     * camera's temporary photo file, and starts the save-and-upload. Completion arrives through
     * uploadCallback as EventBus events. A null uri only shows a failure toast.
     */
    public void onPhotoPicked(Uri photoUri) {
        DTLog.d("ContactsGroupEditActivity", "onPhotoPicked photoUri = " + photoUri);
        if (photoUri != null) {
            byte[] photoData = TempFileUtil.readBytes(photoUri);
            this.photoData = photoData;
            photoUploading = true;
            CameraPhotoManager.getInstance().deleteTakePhotoFile();
            showUploadingDialog();
            uploadCallback = new ImageUploadCallback();
            HeadImgMgr.getInstance().saveHdImageAndUpload(group.getGroupId(), HeadImgMgr.HeaderType.Elrania, photoData, 4, uploadCallback);
            // The photo is redrawn right after the save call, before the upload finishes.
            // MSG_UPLOAD_SUCCESS redraws it again later.
            HeadImgMgr.getInstance().displayHeadImage(group.getGroupId(), HeadImgMgr.HeaderType.Elrania, photoImage);
            
        } else {
            photoUploading = false;
            Toast.makeText(this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
        }
    }

    private void clearChatHistory() {
        // The conversation is looked up by the group id as a string. If there is none, nothing is
        // cleared.
        DTConversation con = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(group.getGroupId()));
        Assertions.assertNotNull("onClickClearHistoryButton con should not be null", con);
        if (con != null) {
            ConversationUtil.clearHistory(con);
        }
    }
    
    private void leaveGroup() {
        // Hybrid groups open a delete dialog when the current user owns the group and a quit
        // dialog otherwise. Other groups go through GroupMgr's delete dialog with the listener
        // below as its OK action.
        if (GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
            if (group.getGroupOwnerId() == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                DialogUtil.showDeletePSTNGroupDialog(this, group.getGroupId());
            } else {
                DialogUtil.showQuitGroupDialog(this, group.getGroupId(), group.getGroupType());
            }
        } else {
           DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After the quit request, a waiting dialog stays up until
                    // onDeleteGroupResponse closes it. If it times out first, a quit-failed toast
                    // is shown.
                    GroupMgr.getInstance().quitGroup(group.getGroupId());
                    dialog.dismiss();
                    showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                        @Override
                        public void onTimeout() {
                            Toast.makeText(activity, R.string.quit_group_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            };
            GroupMgr.getInstance().onClickDeleteGroup(group, activity, okListener);
        }
    }
    
    private void openAddMemberPage() {
        Intent intent = new Intent(this, GroupAddMemberActivity.class);
        intent.putExtra("contact group add member", group);
        intent.putExtra("isGroupOwner", groupOwner);
        // Types 7 and 9 use request code 5011, whose result carries a "pnlist" extra. Every other
        // type uses 5010, whose result carries a "ContactList" extra.
        if (group.getGroupType() == 7 || group.getGroupType() == 9) {
        	startActivityForResult(intent, 5011);
        } else {
            startActivityForResult(intent, 5010);
        }
    }
    
    @Override
    public void onBackPressed() {
        finishWithResult();
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled. Canceled pickers leave the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 6020:
                CameraPhotoManager.getInstance().startClipCapturePhoto(activity);
                break;
            case 6021: {
                if (intent != null && intent.getData() != null) {
                    CameraPhotoManager.getInstance().startClipPhoto(activity, intent.getData(), intent.getData().getPath());
                }
                break;
            }
            case 5010: {
                if (intent == null) break;
                ArrayList<ContactListItemModel> addedList = (ArrayList<ContactListItemModel>) intent.getSerializableExtra("ContactList");
                DTLog.d("ContactsGroupEditActivity", " group arrayList size = " + group.getSubUserList().size() + " added list size = " + addedList.size());
                // For type 8 the picked contacts are queued for HybridGroupManager and sent in
                // onResume. Other types merge them into the local model at once.
                if (group.getGroupType() == 8) {
                	queueAddMembers(addedList);

                } else {
                	// after a removal the page shows the group the manager keeps, which already took the added members
                	for (ContactListItemModel added : addedList) {
                		// Existing entries with the same user id are removed first, so re-adding
                		// cannot duplicate a member. For example, with members A and B and picked
                		// B and C, B is removed and then B and C are added, which gives A, B and
                		// C.
                		group.removeItemByUserId(added.getUserId());
                	}
                	group.addSubUserList(addedList);
	                memberAdapter.setListData(group.getAllUserList());
	                memberAdapter.notifyDataSetChanged();
	
	                memberNumText.setText("(" + group.getGroupUserCount() + ")");
                }
                break;
            }
            case 6022: {
                // The clipped image's file path comes in the "clipImagePath" extra, and no path
                // means no upload.
                String path = intent.getStringExtra("clipImagePath");
                if (path != null) {
                    Uri photoUri = Uri.fromFile(new File(path));
                    onPhotoPicked(photoUri);
                }
                break;
            }
            case 5011: {
            	queuePickedPhoneNumbers(intent);
                break;
            }
            // The name typed on the name-edit screen goes through updateGroupName, which sends it
            // the same way as the Enter key.
            case 7011: {
                if (intent == null) break;
                String groupName = intent.getStringExtra("groupName");
                if (groupName != null) {
                    updateGroupName(groupName);
                }
                break;
            }
            default:
                break;
            }
        }
    }

	/**
	 * The members are only captured here. HybridGroupManager receives them when onResume runs
	 * pendingAction.
	 */
	private void queueAddMembers(final ArrayList<ContactListItemModel> members) {
        pendingAction = new Runnable() {
			
			@Override
			public void run() {
				HybridGroupManager.getInstance().addMembersIntoGroup(group.getGroupId(), members);
			}
		};
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void queuePickedPhoneNumbers(Intent intent) {
		if (intent == null)
			return;
		// The list is taken raw from the "pnlist" extra. It is sent as it is, with no null check
		// on its items.
		final ArrayList pnList = (ArrayList) intent
		        .getSerializableExtra("pnlist");
		if (pnList == null)
			return;
		DTLog.d("ContactsGroupEditActivity", "onAcitivtyForPickPhoneContactsResult number list = "
		        + Arrays.toString(pnList.toArray()));
		this.pendingAction = new Runnable() {
			@Override
			public void run() {
				HybridGroupManager.getInstance().addMembersIntoGroup(group.getGroupId(), pnList);
			}
		};
	}

    /**
     * Bridges upload results onto EventBus. The uploading flag really means canceled: isCanceld
     * returns it, and the upload timeout sets it to true.
     */
    public static class ImageUploadCallback implements HdImageManager.ImageUploaderListener {
        private boolean uploading = false;
        
        @Override
        public boolean isCanceld() {
            return uploading;
        }
        
        public void setUploading(boolean uploading) {
            this.uploading = uploading;
        }
        
        @Override
        public void onImageUploaderComplete(long groupId) {
            DTLog.d("ContactsGroupEditActivity", "...............onImageUploaderComplete .....");
            ImageUploadCompleteEvent event = new ImageUploadCompleteEvent();
            // The canceled flag travels in the event's uploading field, and onEventMainThread
            // checks it there.
            event.setUploading(isCanceld());
            event.setGroupId(groupId);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onImageUploaderCanceled(long groupId) {
            DTLog.d("ContactsGroupEditActivity", "...............onImageUploaderCanceled .....");
            ImageUploadCanceledEvent event = new ImageUploadCanceledEvent();
            event.setUploading(isCanceld());
            EventBus.getDefault().post(event);
        }
    }
    
    @Override
    public void onAddGroupResponse(DTAddGroupResponse resp, DTAddGroupCmd cmd) {

    }
    
    /**
     * The group is reloaded only when the reply has no error, is for this group, and the manager
     * still has that group.
     */
    @Override
    public void onAddGroupUsersResponse(DTUpdateGroupUsersResponse resp, DTUpdateGroupUsersCmd cmd) {
        // members added elsewhere (the group's chat settings) show here when the page is back
        GroupModel updated = ContactDataMgr.getInstance().getGroupModeByID(resp.groupID);
        if (resp.getErrCode() == 0 && resp.groupID == group.getGroupId() && updated != null) {
            group = updated;
            memberAdapter.setListData(group.getAllUserList());
            memberAdapter.notifyDataSetChanged();
            memberNumText.setText("(" + group.getGroupUserCount() + ")");
        }
    }
    
    @Override
    public void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse resp, ArrayList<Long> deletedUserIds) {
        // Replies with a different cookie are only logged and leave the waiting dialog open.
        if (commandCookie != resp.getCommandCookie()) {
            DTLog.d("ContactsGroupEditActivity", String.format("commandCookie(%d) is not equal from response(%d)", resp.getCommandCookie(), resp.getErrCode()));
        } else {
            if (resp.getErrCode() == 0) {
                // The deleted ids are removed again from the reloaded copy. That way the list is
                // correct even if the stored model still holds them, and removing an absent id has
                // no effect.
                GroupModel updated = ContactDataMgr.getInstance().getGroupModeByID(group.getGroupId());
                if (updated != null) {
                    group = updated;
                    DTLog.d("ContactsGroupEditActivity", " delete user list size = " + deletedUserIds.size() + " user size of group = " + group.getSubUserList().size());
                    for (Long userId : deletedUserIds) {
                        group.removeItemByUserId(userId);
                    }
                    DTLog.d("ContactsGroupEditActivity", " after delete delete user list size = " + deletedUserIds.size() + " user size of group = " + group.getSubUserList().size());
                    memberNumText.setText("(" + group.getGroupUserCount() + ")");
                    memberAdapter.setListData(group.getAllUserList());
                    memberAdapter.notifyDataSetChanged();
                }
            }
            dismissWaitingDialog();
        }
    }
    
    @Override
    public void onDeleteGroupResponse(DTDelGroupResponse resp) {
        // Unlike the other handlers, the cookie to match is read from GroupMgr at the moment the
        // reply arrives. A matching reply with no error closes the page with RESULT_OK.
        commandCookie = GroupMgr.getInstance().getCommandCooike();
        if (commandCookie != resp.getCommandCookie()) {
            DTLog.d("ContactsGroupEditActivity", String.format("commandCookie(%d) is not equal from response(%d)", resp.getCommandCookie(), resp.getErrCode()));
        } else {
            dismissWaitingDialog();
            if (resp.getErrCode() == 0) {
                finishWithResult();
            }
        }
    }
    
    @Override
    public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse resp) {
        // The waiting dialog is closed before the cookie check, so it closes even for a reply that
        // is then ignored.
        dismissWaitingDialog();
        if (commandCookie != resp.getCommandCookie()) {
            DTLog.d("ContactsGroupEditActivity", String.format("commandCookie(%d) is not equal from response(%d)", resp.getCommandCookie(), resp.getErrCode()));
        } else {
            if (resp.getErrCode() == 0) {
                // The new name is read back from nameEdit, which updateGroupName filled in. The
                // cached model in ContactDataMgr is renamed too, and members are notified only if
                // that cached model exists.
                group.setGroupName(nameEdit.getText().toString().trim());
                groupNameText.setText(group.getGroupName());
                nameDisplayLayout.setVisibility(View.VISIBLE);
                GroupModel item = ContactDataMgr.getInstance().getGroupModeByID(resp.groupID);
                if (item != null) {
                    item.setGroupName(group.getGroupName());
                    ContactGroupEditManager.getInstance().sendNotifyMessage(resp.groupID);
                }
            }
        }
    }

    /**
     * Sets the switch from the model. This fires the switch's change listener, and the hybrid
     * branch there sends nothing because the two values already agree.
     */
    private void updateAllowAddMemberToggle() {
        boolean checked = false;
        if (!group.isMemberAddUserDisabled()) {
            checked = true;
        }
        DTLog.d("ContactsGroupEditActivity", "updateAllowAddMemberToggleButtonState is checked " + allowAddToggle.isChecked() + " allowed = " + checked);       
        allowAddToggle.setChecked(checked);
        setAllowAddToggleState(allowAddToggle, checked);       
    }
    
    /**
     * The label and field show the new name at once. A request goes out only when NetworkUtil
     * reports a network. Hybrid groups are renamed through HybridGroupManager with no waiting
     * dialog. Other groups show the dialog and store the cookie checked by
     * onUpdateGroupNameResponse.
     */
    private void updateGroupName(String groupName) {
        DTLog.d("ContactsGroupEditActivity", "updage groupName = " + groupName);
        groupNameText.setText(groupName);
        nameEdit.setText(groupName);
        String name = groupName;
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
                HybridGroupManager.getInstance().changeGroupName(group.getGroupId(), name);
            } else {
                showUpdateNoticeWithError();
                commandCookie = GroupMgr.getInstance().updateGroupName(group.getGroupId(), name);
            }
        }
    }
    
    private void showMoreMenu() {
        Resources resource = getResources();
        String clearHistory = resource.getString(R.string.group_edit_btn_clear_history);
        String delete = resource.getString(R.string.group_edit_btn_delete);
        String quit = resource.getString(R.string.group_edit_btn_quit);
        final PopupMenu menu = new PopupMenu(this);
        
        // The menu always has two entries. Position 1 is delete for owners and quit for others,
        // and both go to leaveGroup, which picks the right action.
        if (groupOwner) {
            menu.addItems(new String[]{clearHistory, delete}, null);
        } else {
            menu.addItems(new String[]{clearHistory, quit}, null);
        }
        
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                switch (position) {
                case 0:
                    clearChatHistory();
                    break;
                case 1:
                    leaveGroup();
                    break;
                default:
                    break;
                }
                menu.dismiss();
            }
        });
        menu.showAsDropDown(moreButton);
    }
    
    private void showGroupPhoto() {
        DTLog.d("ContactsGroupEditActivity", "showImageInGalley.1");
        // The viewer opens only when the database has image info for the group or a local head
        // image exists. Otherwise only a log line is written.
        boolean isExist = HeadImgMgr.getInstance().haveGroupHeadImage(group.getGroupId(), HeadImgMgr.HeaderType.Elrania, 1);
        if (me.elrania.app.im.database.DBContactManager.getDTImageInfoById(group.getGroupId()) == null && !isExist) {
        	DTLog.d("ContactsGroupEditActivity", "no hdimageinfo and no local hdimage file!");           
        } else {
            PhotoLookImageActivity.start(this, group.getGroupId());
        }
    }
 
    private void showUploadingDialog() {
        // On timeout the upload is marked canceled. If HdImageManager.uploadStop returns false,
        // the cancel event is posted directly with group id 0, which ends in the upload-failed
        // toast.
        showWaitingDialog(60000, R.string.uploading_hdimage, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                DTLog.d("ContactsGroupEditActivity", "time out .....");
                uploadCallback.setUploading(true);
                if (!HdImageManager.getInstance().uploadStop()) {
                    uploadCallback.onImageUploaderCanceled(0L);
                }
            }
        });
    }
    
    private void finishWithResult() {
        // The receiver is unregistered here and nulled, so onDestroy skips it later. The caller
        // always gets RESULT_OK, whatever changed.
        if (groupEditReceiver != null) {
            unregisterReceiver(groupEditReceiver);
            groupEditReceiver = null;
        }
        
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    public class GroupEditReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the page without a result when the group that was left is this one.
            if (intent.getAction().equals(BroadcastActions.LEAVE_GROUP_SUCCESS)) {
                long groupId = intent.getLongExtra("groupId", 0);
                if ((group != null) && (group.getGroupId() == groupId)) {
                    DTLog.d("ContactsGroupEditActivity", " Leave group successfully");
                    finish();
                }
            } else if (intent.getAction().equals(BroadcastActions.GROUP_UPDATED)) {
                // Reloads the group from the manager that matches its type. If the group is gone,
                // the page closes. Otherwise all views are refreshed through initListeners and the
                // switch is set from the model.
                if (group != null) {
                    long groupId = group.getGroupId();
                    if (GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
                       group = HybridGroupManager.getInstance().getGroupById(groupId);
                    } else {
                       group = ContactDataMgr.getInstance().getGroupModeByID(groupId);
                    } 
                    if (group == null) {
                        finish();
                    } else {
                        initListeners();
                        updateAllowAddMemberToggle();
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.GROUP_SETTING_UPDATED)) {
                // This case is only registered for hybrid groups, so the reload always uses
                // HybridGroupManager, and only the switch is refreshed.
                long groupId = intent.getLongExtra("groupId", 0);
                if ((group != null) && (group.getGroupId() == groupId)) {
                   group = HybridGroupManager.getInstance().getGroupById(groupId);
                   if (group == null) {
                       finish();
                   } else {
                       updateAllowAddMemberToggle();
                   }
                }
            }
        }
    }
}
