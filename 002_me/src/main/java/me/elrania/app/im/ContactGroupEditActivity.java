/*
 * Shows one group's details and lets the user edit them: name, photo, member list, the "members
 * may add" toggle, history clearing, and deleting or quitting. The screen takes the group from the
 * intent and keeps it in the group field, which broadcasts and server responses can later replace
 * with a fresh copy. Groups that GroupTypeHelper reports as managed go through GroupManager and
 * broadcasts; other groups go through GroupCommandManager, whose responses are matched to requests
 * by commandCookie. Photo editing runs pick or capture, then crop, then onPhotoPicked, chained
 * through onActivityResult request codes. Results from the contact pickers are held in
 * pendingAction and run on the next onResume.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.elrania.app.im.adapter.GroupMemberAdapter;
import me.elrania.app.im.conversation.Conversation;
import me.elrania.app.im.conversation.ConversationHelper;
import me.elrania.app.im.conversation.ConversationManager;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.elrania.app.im.dialog.AlertDialogBuilder;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.GroupManager;
import me.elrania.app.im.group.GroupTypeHelper;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.GroupCommandManager;
import me.elrania.app.im.manager.GroupResponseListener;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.ui.ListDialogs;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.Preconditions;
import me.elrania.app.im.util.ToggleButtonHelper;

/**
 * Acts as the click listener for every view wired in populateView and as a GroupCommandManager
 * response listener; the nested listener, callback and action classes receive this instance so
 * they can reach its package-visible members.
 */
public class ContactGroupEditActivity extends DTActivity implements View.OnClickListener, GroupResponseListener {
	private final static String TAG = "ContactsGroupEditActivity";

    /**
     * Message code for the name-edit handler: onClick posts it 200 ms after opening the name
     * editor, and onDestroy removes any copy still queued.
     */
    private final int SEND_UPDATE_NEM_CMD = 1;

    private Button chatButton;
    LinearLayout groupNameDisplayLayout;
    LinearLayout groupNameEditLayout;
	private ImageView groupImage;
	EditText groupNameInput;
	private LinearLayout nameClearLayout;
	TextView memberCountView;
	private Button deleteButton;
	private LinearLayout addMemberLayout;
	private Button addMemberButton;
	private Button clearHistoryButton;
	ToggleButton allowAddMemberToggle;
	private LinearLayout allowAddMemberLayout;
	private TextView groupNameEntry;
	private TextView groupNameView;
	private LinearLayout backLayout;
	private LinearLayout chatLayout;
	private RelativeLayout customAlertLayout;
	private TextView memberListTitle;
	private ListView memberList;
	/**
	 * Same object as this, set in onCreate; passed where GroupCommandManager needs a DTActivity.
	 */
	DTActivity activity;

	GroupMemberAdapter memberAdapter;

	/**
	 * Camera output path, built by takePhoto; takenPhotoFile is the matching File, which request
	 * 6020 checks before cropping.
	 */
	private String takenPhotoPath;
	private File takenPhotoFile;

	/**
	 * Set by prepareTempPhotoUris before the source dialog is shown; pickExistingPhoto sends it as
	 * EXTRA_OUTPUT.
	 */
	private Uri photoPickUri;
	
	/**
	 * Crop target; request 6022 hands this URI to onPhotoPicked rather than reading the returned
	 * intent.
	 */
	private Uri photoClipUri;

	/**
	 * Bytes of the latest chosen photo, filled by onPhotoPicked or by the crop-failure fallback in
	 * startClipPhoto.
	 */
	private byte[] photoBytes;

	/**
	 * From the "isGroupOwner" extra, false when absent; it decides name editing, photo clicks, the
	 * delete button label and the add-member flow.
	 */
	private boolean isOwner;

	private boolean photoChanged = false;
	
	GroupModel group;

	private BroadcastReceiver groupEditReceiver;

	/**
	 * Pixel size from the dip_photo_height dimension, used as the square crop output width and
	 * height.
	 */
	private int photoSize;

	/**
	 * Cookie of the last GroupCommandManager request issued here; the response handlers ignore any
	 * response whose cookie differs.
	 */
	private int commandCookie;

	/**
	 * Set after a contact picker returns and run once on the next onResume, which then clears it.
	 */
	private Runnable pendingAction;

	/**
	 * Lets onDestroy remove the response listener only for the non-managed branch that added it.
	 */
	private boolean responseListenerAdded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contacts_elrania_groups_edit);

        activity = this;
        // The group arrives serialized in the "GroupModel" extra; the screen works on this copy
        // until a refresh replaces it.
        group = (GroupModel)getIntent().getSerializableExtra("GroupModel");
        isOwner = getIntent().getBooleanExtra("isGroupOwner", false);
        // If the assertion does not throw, the explicit null check still ends the screen before
        // any view code touches group.
        Preconditions.assertNotNull("ContactGroupEditActivity::onCreate() groupModel shoud not be null", group);
        if (group == null) {
        	finish();
        	return;
        }
        // getDimension returns a float in pixels, and the cast truncates it, so 120.7 becomes 120.
        photoSize = (int) getResources().getDimension(R.dimen.dip_photo_height);
        // Must run before populateView, which sets listeners on the views this call finds.
        applyStoredLanguage();
        populateView();
		
		// Only non-managed groups use GroupCommandManager responses. Managed groups instead listen
		// for leave and setting broadcasts. onDestroy removes the listener only if it was added
		// here.
		if (group != null && !GroupTypeHelper.isManagedGroup(group.getGroupType())) {
			GroupCommandManager.getInstance().addGroupResponseListener((GroupResponseListener) this);
			responseListenerAdded = true;
	        
	        // One receiver instance serves every filter, so the single unregisterReceiver in
	        // onDestroy drops all of its registrations.
	        groupEditReceiver = new GroupEditReceiver(this);
	        registerReceiver(groupEditReceiver, new IntentFilter(BroadcastActions.GROUP_INFO_UPDATED));
		} else {
			// Managed groups also listen for leave and setting changes, both filtered by the
			// groupId extra in GroupEditReceiver.
			groupEditReceiver = new GroupEditReceiver(this);
			registerReceiver(groupEditReceiver, new IntentFilter(BroadcastActions.LEAVE_GROUP));
			registerReceiver(groupEditReceiver, new IntentFilter(BroadcastActions.GROUP_INFO_UPDATED));
			registerReceiver(groupEditReceiver, new IntentFilter(BroadcastActions.GROUP_SETTING_UPDATED));
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		// Running the deferred picker result here, after the activity is back in front, lets it
		// show loading UI; clearing it afterwards stops it from repeating on later resumes.
		if (pendingAction != null) {
			runOnUiThread(pendingAction);
			pendingAction = null;
		}

		// Refreshes rows in case member data changed while another screen was on top.
		if (memberAdapter != null) {
			memberAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a still-queued name-edit message so the handler does not act after the screen is
		// destroyed.
		handler.removeMessages(SEND_UPDATE_NEM_CMD);
		if (responseListenerAdded) {
			GroupCommandManager.getInstance().removeGroupResponseListener(this);
			responseListenerAdded = false;
		}
		if (groupEditReceiver != null) {
			unregisterReceiver(groupEditReceiver);
			groupEditReceiver = null;
		}
	}

	/**
	 * Despite the name, this finds every view, fills the group name and the member list title,
	 * sets the initial toggle state and applies the visibility rules for owners and non-owners.
	 */
	private void applyStoredLanguage() {
		DTLog.d(TAG, "initView, group.isMemberaddDisable:" + group.isMemberAddUserDisabled());
		backLayout = (LinearLayout) findViewById(R.id.group_edit_back);
		chatLayout = (LinearLayout) findViewById(R.id.group_chat);
        chatButton = (Button) findViewById(R.id.group_chat_btn);
		groupImage = (ImageView) findViewById(R.id.group_edit_img);
		groupNameInput = (EditText) findViewById(R.id.group_edit_name);
		nameClearLayout = (LinearLayout) findViewById(R.id.group_edit_name_clear);
		nameClearLayout.setVisibility(View.GONE);
		memberList = (ListView) findViewById(R.id.group_edit_member_list);
		memberCountView = (TextView) findViewById(R.id.group_edit_member_num);
        groupNameEntry = (TextView) findViewById(R.id.group_name_edit);
        groupNameDisplayLayout = (LinearLayout) findViewById(R.id.group_name_display_layout);
        deleteButton = (Button) findViewById(R.id.group_edit_delete);
        addMemberButton = (Button) findViewById(R.id.group_edit_add);
        clearHistoryButton = (Button) findViewById(R.id.group_edit_clear_history);
        addMemberLayout = (LinearLayout) findViewById(R.id.ll_group_edit_add);
        customAlertLayout = (RelativeLayout) findViewById(R.id.group_edit_custom_alert_layout);
        allowAddMemberLayout = (LinearLayout) findViewById(R.id.group_edit_allow_addmember);
        allowAddMemberToggle = (ToggleButton) findViewById(R.id.group_edit_allow_toggle);
    	groupNameView = (TextView) findViewById(R.id.group_edit_name_member);
        groupNameEditLayout = (LinearLayout) findViewById(R.id.group_name_edit_layout);
    	groupNameView.setText(group.getGroupName());
		memberListTitle = (TextView) findViewById(R.id.group_edit_member_list_title);
		// Group types 9 and 8 title the list as recipients; all other types use the member title.
		if (group.getGroupType() == 9 || group.getGroupType() == 8) {
			memberListTitle.setText(R.string.recipients);
		} else {
			memberListTitle.setText(R.string.group_edit_member);
		}

        // The toggle is checked when members may add users, so it is the inverse of
        // isMemberAddUserDisabled.
        boolean allowed = !group.isMemberAddUserDisabled();
        allowAddMemberToggle.setChecked(allowed);
        updateAllowToggle(allowAddMemberToggle, allowed);

        // The owner sees the name edit entry, and for types 9 and 8 the allow-add and custom alert
        // rows are hidden; a non-owner loses name editing and the allow-add row, and the delete
        // button reads as quit.
        if (isOwner) {
            groupNameEntry.setVisibility(View.VISIBLE);
			if (group.getGroupType() == 9
					|| group.getGroupType() == 8) {
				allowAddMemberLayout.setVisibility(View.GONE);
				customAlertLayout.setVisibility(View.GONE);
			}
        } else {
            groupNameEntry.setVisibility(View.GONE);
            allowAddMemberLayout.setVisibility(View.GONE);
            deleteButton.setText(R.string.group_edit_btn_quit);
        }
    }

    /**
     * Runs from onCreate and again on each GROUP_INFO_UPDATED broadcast; on later calls it reuses
     * the adapter and only swaps its user list.
     */
    final void populateView() {
    	
    	groupNameEntry.setOnClickListener(this);
    	// init head image
		HeadImgMgr.getInstance().loadHeadImg(group.getGroupId(), HeaderType.Elrania, groupImage);
    	
		// set name in the initial name text field
		groupNameInput.setText(group.getGroupName());

		// set member count
		int memberCount = group.getGroupUserCount();
		// The member count is shown in brackets, for example 5 members gives "(5)".
		memberCountView.setText("(" + memberCount + ")");
		// The count view takes focus so that the name EditText does not get focus and the soft
		// keyboard when the screen opens.
		memberCountView.setFocusable(true);
		memberCountView.setFocusableInTouchMode(true);
		// request focus that the name is not focused on start
		memberCountView.requestFocus();

		// init member list
		if (memberAdapter == null) {
			memberAdapter = new GroupMemberAdapter(this, group.getGroupId(), group.getGroupType(), group.getGroupOwnerId(), group.getAllUserList(), isOwner);
			memberList.setAdapter(memberAdapter);
		} else {
			memberAdapter.setUserList(group.getAllUserList());
			memberAdapter.notifyDataSetChanged();
		}

		// For non-owners only: in a managed group the add row hides when members may not add, and
		// in other groups the button instead switches to the invite label.
		if (!isOwner) {
			if (GroupTypeHelper.isManagedGroup(group.getGroupType())) {
				addMemberButton.setText(R.string.group_edit_btn_add);
				if (group.isMemberAddUserDisabled()) {
					addMemberLayout.setVisibility(View.GONE);
				} else {
					addMemberLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (group.isMemberAddUserDisabled()) {
					addMemberButton.setText(R.string.more_invite_title);
				} else {
					addMemberButton.setText(R.string.group_edit_btn_add);
				}
			}
		}

		backLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        // Only the owner can tap the photo to change it.
        if (isOwner) {
			groupImage.setOnClickListener(this);
        }
		nameClearLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		addMemberButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		customAlertLayout.setOnClickListener(this);
		allowAddMemberToggle.setOnCheckedChangeListener(new AllowToggleListener(this));

		groupNameInput.addTextChangedListener(new NameTextWatcher2(this));

		groupNameInput.setOnKeyListener(new NameKeyListener(this));
    }

    private void showUpdatingNotice() {
		showLoadingWithCallback(R.string.update_group_notice, new UpdateNoticeAction(this));
	}

    /**
     * Shows the clear control only when the trimmed name is non-empty, so "   " hides it and " a "
     * shows it.
     */
    final void updateClearButton() {
        String name = groupNameInput.getText().toString().trim();
        if (name.length() > 0) {
            nameClearLayout.setVisibility(View.VISIBLE);
        } else {
            nameClearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed file names in TEMP_DIR, so each photo edit reuses and overwrites the same temp.jpg and
     * clip.jpg.
     */
    private void prepareTempPhotoUris() {
        String pickPhotoPath = FileUtil.TEMP_DIR + "temp.jpg";
        String clipPhotoPath = FileUtil.TEMP_DIR + "clip.jpg";
        File photoPickFile = new File(pickPhotoPath);
        File photoClipFile = new File(clipPhotoPath);
        photoPickUri = Uri.fromFile(photoPickFile);
        photoClipUri = Uri.fromFile(photoClipFile);

        showPhotoSourceDialog();
	}

    /**
     * The dialog offers two items, existing photo and new photo; the listener gets the items and
     * both texts to tell which was chosen.
     */
    private void showPhotoSourceDialog() {
		String choose_exist_text = this.getResources().getString(R.string.messages_chat_choose_exist);
		String choose_photo_text = this.getResources().getString(R.string.messages_chat_choose_photo_new);
		String[] items = { choose_exist_text, choose_photo_text };
		ListDialogs.showListDialog(
			this,
			null,
			null,
			items,
			null,
			new PhotoSourceListener2(this, items, choose_exist_text, choose_photo_text)
		);
	}

	/**
	 * The returned cookie is stored so onRemoveMembersResponse accepts only the reply to this
	 * request.
	 */
	public void removeMembers(long groupId, ArrayList<Long> userIdList) {
        showLoading(R.string.update_group_notice);
        commandCookie = GroupCommandManager.getInstance().removeGroupUsers(groupId, userIdList);
    }

	/**
	 * Unlike removeMembers, no cookie is kept here; the result goes to AddMemberCallback.
	 */
	public void addMember(long groupId, ContactListItemModel contact) {
        showLoading(R.string.update_group_notice);
		GroupCommandManager.getInstance().addGroupUser(groupId, contact, new AddMemberCallback(this));
	}

    private void updateAllowToggle(ToggleButton allowToggle, boolean allowed) {
		ToggleButtonHelper.updateToggle(getResources(), allowToggle, allowed);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the image, delete, add and clear-history ids each hand off to a
		// helper method.
		int id = v.getId();
		if (id == R.id.group_edit_custom_alert_layout) {
            Intent intent = new Intent(this, CustomGroupAlertActivity.class);
			intent.putExtra("group_id", group.getGroupId());
            startActivity(intent);
        } else if (id == R.id.group_edit_back) {
        	setResult(RESULT_OK);
        	finish();
        } else if (id == R.id.group_chat || id == R.id.group_chat_btn) {
			// Chat opens only when the group has at least one sub-user; otherwise a short toast
			// reports that there are no members.
			if (group.getSubUserList().size() > 0) {
				MessageManager.getInstance().startGroupChat(String.valueOf(group.getGroupId()), this);
			} else {
				String text = getString(R.string.group_no_member);
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			}
        } else if (id == R.id.group_edit_img) {
			// The keyboard is hidden first so it does not stay open over the photo source dialog.
			CurrencyUtil.hideSoftInput(this, groupNameInput);
            prepareTempPhotoUris();
        } else if (id == R.id.group_edit_name_clear) {
			groupNameInput.setText("");
        } else if (id == R.id.group_edit_delete) {
			deleteOrQuitGroup();
        } else if (id == R.id.group_edit_add) {
			onAddMemberClicked();
        } else if (id == R.id.bt_choose_photo_exist) {
			pickExistingPhoto();
        } else if (id == R.id.bt_choose_photo_new) {
        	takePhoto();
        } else if (id == R.id.group_edit_clear_history){
			clearHistory();
        } else if(id == R.id.group_name_edit){
			// Switches from display to edit mode, refills the input with the current name and
			// places the cursor at the trimmed length, so "Team " puts it after "Team", before the
			// trailing space.
			groupNameDisplayLayout.setVisibility(View.GONE);
			groupNameEditLayout.setVisibility(View.VISIBLE);
			groupNameInput.requestFocus();
			groupNameInput.setText(group.getGroupName());
			groupNameInput.setSelection(groupNameInput.getText().toString().trim().length());
			handler.sendEmptyMessageDelayed(SEND_UPDATE_NEM_CMD, 200);
			updateClearButton();
		}
    }
    
    /**
     * Result code 6021 sends the chosen image URI on to cropping in onActivityResult; failures to
     * start the picker are only printed.
     */
    final void pickExistingPhoto() {
    	try {
            Intent intentPick = new Intent(Intent.ACTION_PICK);
            intentPick.setType("image/*");
            intentPick.putExtra(MediaStore.EXTRA_OUTPUT, photoPickUri);
            startActivityForResult(intentPick, 6021);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    
    /**
     * Capture starts only when FileUtil reports the SD card mounted; the camera folder is created
     * if missing and the photo goes to a new file name from BitmapUtil, returning under request
     * 6020.
     */
    final void takePhoto() {
    	DTLog.d(TAG, "takePhoto");
        if (FileUtil.isSdCardMounted()) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String path = FileUtil.CAMERA_DIR;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
				takenPhotoPath = path + BitmapUtil.createPhotoFileName();

                takenPhotoFile = new File(takenPhotoPath);

                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);
                intent.putExtra("return-data", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takenPhotoFile));
                startActivityForResult(intent, 6020);
            } catch (Exception e) {
                DTLog.i(TAG, "takePhoto, exception:" + e.toString());
            }
        } else {
        	DTLog.i(TAG, "takePhoto, sd card un mounted!");
        }
    }

    /**
     * Null or empty URIs are skipped. Otherwise a square crop of photoSize by photoSize is asked
     * to write into photoClipUri and return under 6022, without return data or face detection.
     */
    private void startClipPhoto(Uri sourceUri) {
    	DTLog.i(TAG, "startClipPhoto");
        if(sourceUri!=null && !"".equals(sourceUri.toString())){
            try {
                DTLog.i(TAG, "startClipPhoto, uri:" + sourceUri.toString());
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(sourceUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("outputX", photoSize);
                intent.putExtra("outputY", photoSize);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoClipUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, 6022);
            } catch (Exception e) {
            	DTLog.i(TAG, "startClipPhoto, exception: " + e.toString());
                Bitmap bitmap = BitmapUtil.decodeFile(sourceUri.getEncodedPath());
                if (bitmap != null) {
                	groupImage.setImageBitmap(HeadImgMgr.getInstance().scaleHeadBitmap(bitmap));
                	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    		    	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
    		    	photoBytes = bos.toByteArray();
                	photoChanged = true;
                } else {
                	photoChanged = false;
                	Toast.makeText(this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * On a valid URI the bytes are stored as this group's head image and then reloaded into the
     * view through HeadImgMgr; a null URI clears photoChanged and shows a toast.
     */
    public void onPhotoPicked(Uri photoUri) {
    	DTLog.d(TAG, "onPhotoPicked photoUri = " + photoUri);
    	if (photoUri != null) {
    		photoBytes = CurrencyUtil.readUriBytes(photoUri);
        	photoChanged = true;
        	HeadImgMgr.getInstance().saveHeadImg(group.getGroupId(), HeaderType.Elrania, photoBytes);
        	HeadImgMgr.getInstance().loadHeadImg(group.getGroupId(), HeaderType.Elrania, groupImage);
        } else {
        	photoChanged = false;
        	Toast.makeText(this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Looks up the conversation keyed by the group id as a string; clearing is skipped when none
	 * exists.
	 */
	private void clearHistory() {
		Conversation con = ConversationManager.getInstance().findConversation(String.valueOf(group.getGroupId()));
		Preconditions.assertNotNull("onClickClearHistoryButton con should not be null", con);
		if (con != null) {
			ConversationHelper.clearHistory(con);
		}
	}

    /**
     * A managed group's owner, matched against the current user id, gets the delete dialog and
     * other members get the quit dialog; non-managed groups go through
     * GroupCommandManager.deleteGroup, whose reply arrives in onDelGroupResponse.
     */
    private void deleteOrQuitGroup() {
		if (GroupTypeHelper.isManagedGroup(group.getGroupType())) {
			if (group.getGroupOwnerId() == UserManager.getInstance().getUserId()) {
				showDeleteGroupDialog();
			} else {
				showQuitGroupDialog();
			}
		} else {
			DeleteGroupCallback callback = new DeleteGroupCallback(this);
			GroupCommandManager.getInstance().deleteGroup(group, activity, callback);
		}
	}

    /**
     * Nothing happens unless canOperateGroup allows it. Types 7 and 9 use the phone contact picker
     * (result 5011). Otherwise the owner and permitted members open the add screen for result
     * 5010, in broadcast mode for the owner of a type 8 group, and a member barred from adding
     * gets the invite screen without a result.
     */
    private void onAddMemberClicked() {
		if (GroupCommandManager.canOperateGroup(activity)) {
			if (group.getGroupType() == 7 || group.getGroupType() == 9) {
				PhoneContactsPickerActivity.start(this, group, 5011, true);
			} else {
				if (isOwner) {
					Intent intent = new Intent(this,ContactAddGroupMembersActivity.class);
					intent.putExtra("GroupModel", group);
					if (group.getGroupType() == 8) {
						intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.INAPP_BROADCAST);
					} else {
						intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.EDIT);
					}
					startActivityForResult(intent, 5010);
				} else {
					if (group.isMemberAddUserDisabled()) {
						Intent intent = new Intent(this, ContactAddGroupMembersActivity.class);
						intent.putExtra("GroupModel", group);
						intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.INVITE_TO_JOIN_GROUP);
						startActivity(intent);
					} else {
						Intent intent = new Intent(this, ContactAddGroupMembersActivity.class);
						intent.putExtra("GroupModel", group);
						intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.EDIT);
						startActivityForResult(intent, 5010);
					}
				}
			}
		}
    }

    /**
     * Both confirm dialogs are built on the application's current activity, not on this instance
     * directly.
     */
    private void showQuitGroupDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(DTApplication.getInstance().getCurrentActivity());
        builder.setTitle(R.string.quit_group_confirm_title);
        builder.setMessage(R.string.quit_group_confirm_content);
        QuitConfirmListener listener = new QuitConfirmListener(this);
        builder.setPositiveButton(R.string.ok, listener);
        builder.setNegativeButton(R.string.cancel, new QuitCancelListener(this));
        builder.create().show();
    }

	private void showDeleteGroupDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(DTApplication.getInstance().getCurrentActivity());
		builder.setTitle(R.string.group_dialog_delete_title);
		builder.setMessage(R.string.group_dialog_delete_text);
		DeleteConfirmListener listener = new DeleteConfirmListener(this);
		builder.setPositiveButton(R.string.ok, listener);
		builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		// back one activity
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}

		Uri uri;

		switch (requestCode) {
			// 6021 and 6020 both lead to startClipPhoto, and a finished crop (6022) stores the
			// photo; a capture is cropped only if the file exists with non-zero length.
			case 6021:
				if (data != null && data.getData() != null) {
					startClipPhoto(data.getData());
				}
				break;
			case 6020:
				if (takenPhotoFile != null && takenPhotoFile.length() > 0) {
					startClipPhoto(Uri.fromFile(takenPhotoFile));
				}
				break;
			case 6022:
				uri = photoClipUri;
				onPhotoPicked(uri);
				break;
			case 5011:
				onContactsPicked(data);
				break;
			case 5010:
				// The add screen returns the chosen contacts as "ContactList"; type 8 groups defer
				// handling to onResume, while other types merge them into the local group and
				// refresh the list and count at once.
				ArrayList<ContactListItemModel> addedList = (ArrayList<ContactListItemModel>) data.getSerializableExtra("ContactList");
				DTLog.d(TAG, " group arrayList size = " + group.getSubUserList().size() +
						" added list size = " + addedList.size());
				if (group.getGroupType() == 8) {
					onMembersAdded(addedList);
				} else {
					group.addSubUserList(addedList);
					memberAdapter.setUserList(group.getAllUserList());
					memberAdapter.notifyDataSetChanged();
					memberCountView.setText("(" + group.getGroupUserCount() + ")");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Only stores the work; MembersAddedAction runs on the next onResume.
	 */
	private void onMembersAdded(final ArrayList<ContactListItemModel> addedList) {
		pendingAction = new MembersAddedAction(this, addedList);
	}

	/**
	 * The picker returns "pnlist", a list of string arrays, which ContactsPickedAction handles on
	 * the next onResume.
	 */
	private void onContactsPicked(Intent data) {
		final ArrayList<String[]> pnList = (ArrayList<String[]>) data.getSerializableExtra("pnlist");
		DTLog.d(TAG, "onAcitivtyForPickPhoneContactsResult number list = " + Arrays.toString(pnList.toArray()));
		pendingAction = new ContactsPickedAction(this, pnList);
	}

	@Override
	public void onAddGroupResponse(DTAddGroupResponse dtAddGroupResponse, DTAddGroupCmd dtAddGroupCmdResult) {

	}

	@Override
	public void onUpdateGroupUsersResponse(DTUpdateGroupUsersResponse updateGroupUsersResponse, DTUpdateGroupUsersCmd cmdResponse) {
		
	}

    /**
     * Responses with another cookie are dropped without hiding the loading indicator. On success
     * the group is reloaded from ContactManager and the removed ids are also taken out of that
     * copy before the count and list refresh.
     */
    @Override
	public void onRemoveMembersResponse(DTUpdateGroupUsersResponse dtAddGroupUsersResponse, ArrayList<Long> userIdList) {
    	if (commandCookie != dtAddGroupUsersResponse.getCommandCookie()) {
    		DTLog.d(TAG, String.format("commandCookie(%d) is not equal from response(%d)", dtAddGroupUsersResponse.getCommandCookie(), dtAddGroupUsersResponse.getErrCode()));
    		return;
    	}
    	if (dtAddGroupUsersResponse.getErrCode() == 0) {
			GroupModel updated = ContactManager.getInstance().findGroupModel(group.getGroupId());
			if (updated != null) {
				group = updated;
				DTLog.d(TAG, " delete user list size = " + userIdList.size() + " user size of group = " + group.getSubUserList().size());
				for (Long uId : userIdList) {
					group.removeItemByUserId(uId);
				}
				DTLog.d(TAG, " after delete delete user list size = " + userIdList.size() + " user size of group = " + group.getSubUserList().size());
	            memberCountView.setText("(" + group.getGroupUserCount() + ")");
	            memberAdapter.setUserList(group.getAllUserList());
	            memberAdapter.notifyDataSetChanged();
			}
        }
    	// Reached on both success and error codes, so the loading indicator hides either way.
    	dismissLoading();
	}

    @Override
	public void onDelGroupResponse(DTDelGroupResponse dtDelGroupResponse) {
    	// deleteGroup returns no cookie here, so the expected cookie is read back from
    	// GroupCommandManager when the reply arrives.
    	commandCookie = GroupCommandManager.getInstance().getDeleteGroupCookie();
        if (commandCookie != dtDelGroupResponse.getCommandCookie()) {
    		DTLog.d(TAG, String.format("commandCookie(%d) is not equal from response(%d)", dtDelGroupResponse.getCommandCookie(), dtDelGroupResponse.getErrCode()));
    		return;
    	}
    	dismissLoading();
        // The screen closes with RESULT_OK only on error code 0; on failure it stays open with
        // loading dismissed.
        if (dtDelGroupResponse.getErrCode() == 0) {
        	setResult(RESULT_OK);
			finish();
        }
    }
    
    @Override
	public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse dtUpdateGroupNameResponse) {
    	dismissLoading();
    	if (commandCookie != dtUpdateGroupNameResponse.getCommandCookie()) {
    		DTLog.d(TAG, String.format("commandCookie(%d) is not equal from response(%d)", dtUpdateGroupNameResponse.getCommandCookie(), dtUpdateGroupNameResponse.getErrCode()));
    		return;
    	}
        // On success the new name is taken again from the trimmed input, and the name area returns
        // from edit mode to display mode.
        if (dtUpdateGroupNameResponse.getErrCode() == 0) {
        	group.setGroupName(groupNameInput.getText().toString().trim());
        	groupNameEditLayout.setVisibility(View.GONE);
    		groupNameView.setText(group.getGroupName());
    		groupNameDisplayLayout.setVisibility(View.VISIBLE);
        	setResult(RESULT_OK);
        }
    }

	/**
	 * Resyncs the toggle with the group's current flag after a refresh replaces group.
	 */
	final void updateAllowToggleState() {
		boolean allowed = !group.isMemberAddUserDisabled();
		DTLog.d(TAG, "updateAllowAddMemberToggleButtonState is checked " +
				allowAddMemberToggle.isChecked() + " allowed = " + allowed);
		allowAddMemberToggle.setChecked(allowed);
		updateAllowToggle(allowAddMemberToggle, allowed);
	}

	private void updateGroupName(String groupNameStr) {
    	DTLog.d(TAG, "updage groupName = " + groupNameStr);
    	
    	// Nothing is sent when the network check fails. Managed groups rename through GroupManager
    	// without a cookie; the other branch shows the updating notice and records the cookie for
    	// onUpdateGroupNameResponse.
    	if (NetworkUtil.checkNetwork(this)) {
			if (GroupTypeHelper.isManagedGroup(group.getGroupType())) {
				GroupManager.getInstance().updateGroupName(group.getGroupId(), groupNameStr);
			} else {
				showUpdatingNotice();
				commandCookie = GroupCommandManager.getInstance().updateGroupName(group.getGroupId(), groupNameStr);
			}
		}
	}

	Handler handler = new NameEditHandler(this);

	/**
	 * Static nested class holding an explicit activity reference; it reads and replaces the
	 * activity's group field directly.
	 */
	public static class GroupEditReceiver extends BroadcastReceiver {
	    final ContactGroupEditActivity activity;

	    public GroupEditReceiver(ContactGroupEditActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if (action.equals(BroadcastActions.LEAVE_GROUP)) {
	            // A missing groupId extra reads as 0; the screen closes only when the id matches
	            // the shown group.
	            long groupId = intent.getLongExtra("groupId", 0);
	            if (activity.group != null && activity.group.getGroupId() == groupId) {
	                DTLog.d("ContactsGroupEditActivity", " Leave group successfully");
	                activity.finish();
	            }
	        } else if (action.equals(BroadcastActions.GROUP_INFO_UPDATED)){
	        	// Ignores intent extras and reloads the shown group from the store matching its
	        	// type; a null result means the group no longer exists there, so the screen
	        	// closes, and otherwise the whole view is refreshed.
	        	if (activity.group != null) {
		            long groupId = activity.group.getGroupId();
					if (GroupTypeHelper.isManagedGroup(activity.group.getGroupType())) {
						activity.group = GroupManager.getInstance().getGroupModel(groupId);
					} else {
						activity.group = ContactManager.getInstance().findGroupModel(groupId);
					}
		            if (activity.group == null) {
		                activity.finish();
		            } else {
		            	activity.populateView();
		                activity.updateAllowToggleState();
		            }
		        }
	        } else if (action.equals(BroadcastActions.GROUP_SETTING_UPDATED)) {
				// Registered only for managed groups, so the reload always goes through
				// GroupManager; only the toggle is refreshed here.
				long groupId = intent.getLongExtra("groupId", 0);
				if (activity.group != null && activity.group.getGroupId() == groupId) {
					activity.group = GroupManager.getInstance().getGroupModel(groupId);
					if (activity.group == null) {
						activity.finish();
					} else {
						activity.updateAllowToggleState();
					}
				}
	        }
	    }
	}
}
