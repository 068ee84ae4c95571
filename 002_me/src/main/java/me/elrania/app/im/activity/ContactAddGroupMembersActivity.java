/*
 * Lets the user pick contacts and then, depending on the TYPE extra, creates a group, adds members
 * to a group or conversation, invites users, fills an in-app broadcast group, or returns one user
 * for a call. On creation, initContactData builds mContentList with app contacts first and, for
 * CREATE on a phone, phonebook contacts after them, then drops existing members. Taps, the
 * picker's delete callback and picker results keep three selection lists in step. Search text runs
 * a matcher in the background, and results are posted back to the main thread. Done sends a
 * GroupMgr command, and only the GroupMgrListener callback whose cookie matches mCommandCookie
 * ends the flow; otherwise a delayed timeout message reports a network error.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.adapter.GroupAddSystemAdapter;
import me.elrania.app.im.appfeature.AppFeatureManager;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.LocalUserDataTable;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.RefreshContactEvent;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTDeactiveUserMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.GroupMgrListener;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.ContactsSelectView;
import me.elrania.app.im.view.CustomProgressDialog;
import me.elrania.app.im.view.contactpicker.ContactPickerView;
import me.syvovik.app.im.contact.DTContact;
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

/**
 * Registers itself as a GroupMgrListener in onCreate, except in INAPP_BROADCAST mode, and
 * onDestroy removes it under the same condition.
 */
public class ContactAddGroupMembersActivity extends DTActivity implements View.OnClickListener, GroupMgrListener {
	private static final String tag = ContactAddGroupMembersActivity.class.getSimpleName();
	public static final String TAG_GROUP_MODEL = "GroupModel";
	public static final String TAG_CONTACT_LIST = "ContactList";
	public static final String TAG_EXCLUDE_CONTACT_LIST = "ExcludeContactList";
	public static final String TAG_TYPE = "Type";
	public static final String TAG_ID = "ID";
	/**
	 * The what code for the delayed message posted after each group command, using Global.TimeOut
	 * as the delay; onDestroy removes any message still pending.
	 */
	public static final int TIMEOUT_MESSAGE = 1;
	/**
	 * The mode is read from the TAG_TYPE extra and picks the title, which members are excluded,
	 * the item click handler and the command sent on Done.
	 */
	public  enum TYPE {CREATE, EDIT, INVITE_TO_JOIN_GROUP, CHAT, CHAT_EDIT, ADD_CALL, INAPP_BROADCAST};
	private static final String screenTag = "ContactAddGroupMembersActivity";
	private LinearLayout mCancellLayout;
	private LinearLayout mDoneLayout;
	private TextView mTitleTextView;
	private ContactsSelectView vContactSelect;
	private GroupAddSystemAdapter mDisplayAdapter;
	private GroupAddSystemAdapter mSearchResultAdapter;
	private Activity mActivity;
	private View mNoContacts;
	/**
	 * User ids as strings that must not be offered: existing group members, the chat partner, or
	 * the excluded call users; each one is parsed with Long.parseLong, so it must be numeric.
	 */
	private ArrayList<String> existedUserIdList = new ArrayList<String>();
	/**
	 * App users picked; a model is treated as an app user when its elrania id is positive.
	 */
	private ArrayList<ContactListItemModel> selectedDTList = new ArrayList<ContactListItemModel>();
	/**
	 * Phonebook contacts picked; they are not sent to the server and only get an SMS invite with
	 * their numbers.
	 */
	private ArrayList<ContactListItemModel> selectedSystemList = new ArrayList<ContactListItemModel>();
	/**
	 * Union of both lists, shown in the picker; every removal from one sub-list also removes the
	 * model here.
	 */
	private ArrayList<ContactListItemModel> selectedList = new ArrayList<ContactListItemModel>();
	/**
	 * App contacts sit in positions 0 to dtUserCount-1 and phonebook contacts after them;
	 * onActivityResult relies on this order to sort a returned contact.
	 */
	private ArrayList<ContactListItemModel> mContentList = new ArrayList<ContactListItemModel>();
	private TYPE mType;
	private GroupModel mGroupModel;
	private CustomProgressDialog mProgressDialog;
	private String mID;
	/**
	 * Cookie of the last command sent; responses carrying another cookie are ignored. For a type-6
	 * create it is replaced by the cookie of the follow-up addGroupUsers call.
	 */
	private int mCommandCookie = 0;
	/**
	 * True while the search text is non-empty; a search result that arrives after the text was
	 * cleared is thrown away.
	 */
	private boolean isSearched = false;
	/**
	 * Set when the last size change was not a growth of more than 100 px; while set, clearing the
	 * search text does not bring back the side bar.
	 */
	private boolean isSizeChanged = false;
	/**
	 * Header image bytes taken from GroupMgr in onCreate; if non-empty, a created group gets them
	 * uploaded before the page moves on.
	 */
	private byte[] mPhotoByte;
	private final int UPLOAD_HDIMAGE_SUCC = 31;
	private final int UPLOAD_HDIMAGE_FAIL = 32;
	private String lastInputText;
	private HdImageUploaderListener mImageUploaderListener;
	/**
	 * Number of app contacts at the head of mContentList after existing members are removed.
	 */
	private int dtUserCount;
	
	/**
	 * Created with the activity on the main thread, so its messages and posted runnables touch
	 * views on that thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIMEOUT_MESSAGE:
				Bundle data = msg.getData();
				// The error shows only while the progress dialog is still up; each response
				// handler dismisses and nulls it, so a timeout that fires after the reply does
				// nothing.
				Dialog progressDialog = mProgressDialog;
				if (progressDialog != null && progressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					DialogUtil.ShowDialogForNetworkError(mActivity);
				}
				break;
			// Upload success and failure continue the same way after their toasts: the SMS dialog
			// if phonebook contacts were picked, otherwise the group chat is opened.
			case UPLOAD_HDIMAGE_SUCC:
				Toast.makeText(ContactAddGroupMembersActivity.this, getResources().getString(R.string.upload_group_hdimage_succ),
						Toast.LENGTH_SHORT).show();
				if(selectedSystemList.size()>0){
					showSendSMSDialog(mGroupModel.getGroupId());
				}else{
					closePageAndReturn(); 
				} 
				break;
			case UPLOAD_HDIMAGE_FAIL:
				Toast.makeText(ContactAddGroupMembersActivity.this, getResources().getString(R.string.upload_group_hdimage_fail),
						Toast.LENGTH_SHORT).show();
				if(selectedSystemList.size()>0){
					showSendSMSDialog(mGroupModel.getGroupId());
				}else{
					closePageAndReturn(); 
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The search now running in the background; null when none is running.
	 */
	SearchPhoneBookThread handlingPhoneBookSearchThread = null;
	/**
	 * Newest search waiting for the running one to end; each keystroke replaces it, so in-between
	 * texts are skipped. Typing "a", "ab", "abc" quickly runs "a", then only "abc".
	 */
	SearchPhoneBookThread pendingPhoneBookSearchThread = null;
	
	private ContactPickerView.OnContactDelListener onContactDel = new ContactPickerView.OnContactDelListener() {

		@Override
		public void onContactDelete(String id, String cId) {
			// The picker passes the user id for app users and the contact id for phonebook
			// contacts, so the match key depends on the elrania id.
			ContactListItemModel model = null;
			for (ContactListItemModel contactListItemModel : selectedList) {
				if (contactListItemModel.getElraniaId() > 0) {
					if(id.equals(String.valueOf(contactListItemModel.getUserId()))) {
						model = contactListItemModel;
						break;
					}
				} else {
					if(id.equals(String.valueOf(contactListItemModel.getContactId()))) {
						model = contactListItemModel;
						break;
					}
				}
			}
			
			if (model != null) {
				if (model.getElraniaId() > 0) {
					selectedDTList.remove(model);
				} else {
					selectedSystemList.remove(model);
				}
				selectedList.remove(model);
				// Refreshes whichever adapter the view holds, the display one or the search-result
				// one.
				updateSelectedUI((GroupAddSystemAdapter) vContactSelect.getAdapter(), selectedList);
			}
		}
	};

	private ContactPickerView.PickerTextWatcher textWatcher = new ContactPickerView.PickerTextWatcher() {

		@Override
		public void onTextChanged(String inputText) {
			// Trimmed first, so input made only of spaces acts as an empty search.
			inputText = inputText.trim();
			lastInputText = inputText;
			if (inputText == null || inputText.isEmpty()) {
				isSearched = false;
				// Dropping the queued search keeps it from starting; one already running is
				// discarded by its isSearched check.
				pendingPhoneBookSearchThread = null;
				// The full list is put back through the handler queue along with the current
				// selection, so rows picked during the search show as checked.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						GroupAddSystemAdapter mAdapter = mDisplayAdapter;
						if(mAdapter != null) {
							mAdapter.setSelectedList(selectedList);
							vContactSelect.setAdapter(mDisplayAdapter);
							vContactSelect.setNoResultVisibility(View.GONE);
						}
					}
				});
				if (!isSizeChanged) {
					vContactSelect.setSideBarVisibility(View.VISIBLE);
				}
			} else {
				vContactSelect.setSideBarVisibility(View.INVISIBLE);
				isSearched = true;
				// The constructor copies mContentList, so the background matcher reads a snapshot
				// and not the live list.
				pendingPhoneBookSearchThread = new SearchPhoneBookThread(inputText, mContentList);
				// Starts at once only when nothing is running; otherwise the running search starts
				// this one when it finishes.
				if (handlingPhoneBookSearchThread == null) {
					handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
					pendingPhoneBookSearchThread = null;
					DTBackgroundThread.getInstance().post(handlingPhoneBookSearchThread);
				}
			}
		}
	};
	
	private ContactsSelectView.OnSizeChangedListener onSizeChangedListener = new ContactsSelectView.OnSizeChangedListener() {

		@Override
		public void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Growth of more than 100 px counts as the panel expanding. Any other change, a shrink
			// included, hides the side bar until the panel grows again.
			if (h - oldh > 100) {
				isSizeChanged = false;
				if (lastInputText == null || lastInputText.isEmpty()) {
					vContactSelect.setSideBarVisibility(View.VISIBLE);
				}
				if (mContentList != null && mContentList.size() > 0 && isSearched) {
				}
			} else {
				isSizeChanged = true;
				vContactSelect.setSideBarVisibility(View.INVISIBLE);
			}
		}
	};
	
	/**
	 * Needs mGroupModel to hold the group id, since the chat is opened for that id before the
	 * activity finishes.
	 */
	private void closePageAndReturn() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		String groupId = String.valueOf(mGroupModel.getGroupId());
		ChatMgr.getInstance().chanageViewToChatForGroup(groupId, mGroupModel, mActivity);
		finish();

	}

	private void findView() {
		mCancellLayout = (LinearLayout) findViewById(R.id.add_members_cancel);
		mDoneLayout = (LinearLayout) findViewById(R.id.add_members_done);
		mTitleTextView = (TextView) findViewById(R.id.add_members_title);
		vContactSelect = (ContactsSelectView) findViewById(R.id.v_contact_select);
		mNoContacts = findViewById(R.id.add_members_no_contact);
		ListViewItemClickImpl mListener = new ListViewItemClickImpl();
		vContactSelect.setOnItemClickListener(mListener);
		vContactSelect.setOnSizeChangedListener(onSizeChangedListener);
		vContactSelect.setSearchBarHint(getString(R.string.search));
		vContactSelect.setSearchBarTip(getString(R.string.add));
		vContactSelect.setShowSelectTip(false);
		vContactSelect.setAutoAddEnable(false);

		// The TAG_TYPE extra is required: initContactData switches on it right away.
		mType = (TYPE) getIntent().getSerializableExtra(TAG_TYPE);

		// Must run after the view lookups above, because it sets the title and the adapters on
		// those views.
		initContactData();
	}

	

	/**
	 * Also rerun by handleRefreshContactEvent, so it clears mContentList before refilling it.
	 * existedUserIdList is only appended to, which repeats entries, but removal by id still gives
	 * the same list.
	 */
	private void initContactData () {
		switch (mType) {
		case CHAT:
			mTitleTextView.setText(R.string.messages_add_friends_title);
			mID = getIntent().getStringExtra(TAG_ID);
			existedUserIdList.add(mID);
			mGroupModel = new GroupModel();
			// The new group's name is the current time in milliseconds, and only the chat partner
			// is excluded.
			mGroupModel.setGroupName("" + System.currentTimeMillis());
			break;
		case CHAT_EDIT:
			mTitleTextView.setText(R.string.messages_add_friends_title);
			mID = getIntent().getStringExtra(TAG_ID);
			
			// Excludes every current member of conversation mID; if it has no member list, only an
			// error is tracked.
			if(ConversationMgr.getInstance().getConversationFromMap(mID).getConMemberList()!=null){
				ArrayList<DTConversationMember> memberList = new ArrayList<DTConversationMember>();
				memberList.addAll(ConversationMgr.getInstance().getConversationFromMap(mID).getConMemberList());
				int userSize =memberList.size();
				for (int i = 0; i <userSize; i++) {
					existedUserIdList.add(((DTConversationMember)memberList.get(i)).getUserId());
				}
			}else{
				EventTracker.getInstance().trackError("ContactsGroupAddMemberActivity conversationList is null", false);	
			}
			break;
		case ADD_CALL:
			mTitleTextView.setText(R.string.call_add_friend_to_call);
			ArrayList<Long> excludeContactList = (ArrayList<Long>) getIntent().getSerializableExtra(TAG_EXCLUDE_CONTACT_LIST);
			if (excludeContactList != null) {
				for (Long userId : excludeContactList) {
					existedUserIdList.add(String.valueOf(userId));
				}
			}
			break;
		default:
			// CREATE, EDIT, INVITE_TO_JOIN_GROUP and INAPP_BROADCAST all need a GroupModel extra;
			// its sub users are excluded.
			mGroupModel = (GroupModel) getIntent().getSerializableExtra(TAG_GROUP_MODEL);
			ArrayList<ContactListItemModel> userList = mGroupModel.getSubUserList();
			for (ContactListItemModel userItem : userList) {
				existedUserIdList.add(userItem.getUserId() + "");
			}
			break;
		}
		mContentList.clear();
		mContentList.addAll(ContactDataMgr.getInstance().getElraniaContactList());
		
		
		// Counted before phonebook contacts are appended, so it covers app contacts only.
		dtUserCount = mContentList.size();
		//Only when creating a group on a phone are local phonebook contacts added to the app contact list;
		if(mType == TYPE.CREATE){
			// IsPad returns a string; phonebook contacts are mixed in only when it equals "Phone".
			if("Phone".equals(ToolsForAll.IsPad(ContactAddGroupMembersActivity.this))){
				ArrayList<ContactListItemModel> mSystemContactList = ContactDataMgr.getInstance().getSystemContactList();
				for(int index = 0; index < mSystemContactList.size();  index++){
					// Email-type phonebook entries are skipped, and contains depends on
					// ContactListItemModel equality to avoid duplicates.
					if(mSystemContactList.get(index).getDataType() != LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL){
						if(!mContentList.contains(mSystemContactList.get(index))){
							mContentList.add(mSystemContactList.get(index));
						}	
					}

				}
			}
		}
		// Only the app-contact head is scanned. Each removal lowers both the count and i, so the
		// element that shifts in gets checked. With [A,B,C] and B removed at i=1, the count
		// becomes 2, i returns to 1 and checks C. Ids of zero or less never match.
		for (String userId : existedUserIdList) {
			for(int i = 0; i < dtUserCount; i++) {
				if(Long.parseLong(userId) > 0 && Long.parseLong(userId) == mContentList.get(i).getUserId()) {
					TZLog.d(tag, "dtUserCount(for):" + dtUserCount + "   name"+ mContentList.get(i).getContactNameForUI()); 
					mContentList.remove(mContentList.get(i));
					dtUserCount --;
					i--;
				}
			}
		}
		if (mContentList.size() > 0) {
			mNoContacts.setVisibility(View.GONE);
			vContactSelect.setVisibility(View.VISIBLE);
			// The adapter gets dtUserCount to split the two sections; the third argument is false
			// only in ADD_CALL mode.
			mDisplayAdapter = new GroupAddSystemAdapter(ContactAddGroupMembersActivity.this, mContentList, 
					mType != TYPE.ADD_CALL, dtUserCount, true);
			mDisplayAdapter.setSelectedList(selectedList);
			if(mType == TYPE.EDIT || mType==TYPE.CHAT_EDIT || mType==TYPE.CHAT || mType == TYPE.INAPP_BROADCAST || mType == TYPE.INVITE_TO_JOIN_GROUP){
				mDisplayAdapter.setForceShowDTCateLog(true);
			}
			
			vContactSelect.setAdapter(mDisplayAdapter);
			vContactSelect.setSideBar();
			// The "DT" side-bar entry is added only when both sections exist, that is, some but
			// not all rows are app users.
			if(mDisplayAdapter.getDTUserCount()>0 && mDisplayAdapter.getDTUserCount()!= mDisplayAdapter.getCount()){
				vContactSelect.getSideBar().addFirstCatalog("DT");
			}
			
		} else {
			mNoContacts.setVisibility(View.VISIBLE);
			vContactSelect.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * A deactivated user gets an info dialog and cannot be chosen.
	 */
	private void onItemSelectCall(AdapterView<?> parent, View rootView, int position, long id) {
		Object systemObj = parent.getAdapter().getItem(position);
		if (systemObj instanceof ContactListItemModel) {
			ContactListItemModel model = (ContactListItemModel) systemObj;
			if (model != null && DTDeactiveUserMgr.getInstance().readFromDeactiveUserDB().
					containsKey(String.valueOf(model.getUserId()))) {
				DialogUtil.ShowDialogInInfoForUserDeactive(mActivity);
				return;
			}
			if (model != null) {
				chooseFriendToCall(model);
			}
		}
	}

	/**
	 * Returns the chosen user id under "ID" with RESULT_OK and ends the activity.
	 */
	private void chooseFriendToCall(ContactListItemModel clickModel) {
		Intent resultIntent = new Intent();
		TZLog.d("AddCall", String.format("select user(%d) to call", clickModel.getUserId()));
		resultIntent.putExtra("ID", clickModel.getUserId());
		setResult(RESULT_OK, resultIntent);
		finish();
	}
	
	/**
	 * The row's radio state, not the selection lists, decides whether a tap selects or deselects.
	 */
	private void onItemSelectAdd(AdapterView<?> parent, View rootView, int position, long id) {
		
		GroupAddSystemAdapter adapter = (GroupAddSystemAdapter) parent.getAdapter();
		Object systemObj = adapter.getItem(position);
		if(!(systemObj instanceof ContactListItemModel)) {
			return;
		}
		ContactListItemModel clickModel = (ContactListItemModel) systemObj;
		RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.add_members_item_radio);

		if (radioButton.isChecked()) {
			if (clickModel.getElraniaId() > 0) {
				selectedDTList.remove(clickModel);
			} else {
				selectedSystemList.remove(clickModel);
			}
			selectedList.remove(clickModel);
			updateSelectedUI(adapter, selectedList);
		} else {
			// A positive elrania id marks an app user. Anything else is treated as a phonebook
			// contact and goes to selectedSystemList.
			if (clickModel.getElraniaId() > 0) {
				// INAPP_BROADCAST skips the per-user feature check; in other modes a user without
				// support gets a toast and is not added.
				boolean supportNewGroup;
				if(mType.equals(TYPE.INAPP_BROADCAST)) {
					supportNewGroup = true;
				} else {
					supportNewGroup = AppFeatureManager.isUserSupportNewGroup(clickModel.getUserId());
				}
				
				if (supportNewGroup) {
					// This add is not guarded by contains; onClickDoneButton drops duplicate user
					// ids before anything is sent.
					selectedDTList.add(clickModel);
					if (!selectedList.contains(clickModel)) {
						selectedList.add(clickModel);
					}
					updateSelectedUI(adapter, selectedList);
				} else {
					ToastUtil.showMessage(this, getString(R.string.new_group_not_available,
							clickModel.getContactNameForUI()));
				}
			} else {
				// A phonebook contact without a number cannot be invited by SMS, so the tap is
				// ignored.
				if (clickModel.getContactNum() != null && clickModel.getContactNum().length() > 0) {
					selectedSystemList.add(clickModel);
					if (!selectedList.contains(clickModel)) {
						selectedList.add(clickModel);
					}
					updateSelectedUI(adapter, selectedList);
				}
			}
		}
	}

	/**
	 * The title shows the selection count, so three picks fill add_member_count with 3; an empty
	 * selection restores the plain title.
	 */
	private void updateSelectedUI(GroupAddSystemAdapter adapter, ArrayList<ContactListItemModel> contacts) {
		adapter.setSelectedList(contacts);
		adapter.notifyDataSetChanged();

		if (contacts.size() > 0) {
			mTitleTextView.setText(getString(R.string.add_member_count, contacts.size()));
		} else {
			mTitleTextView.setText(R.string.add_members_to_group);
		}
	}

	private void setListener() {
		vContactSelect.setOnContactDelListener(onContactDel);
		vContactSelect.setTextWatcher(textWatcher);
		mCancellLayout.setOnClickListener(this);
		mDoneLayout.setOnClickListener(this);
	}

	
	private void showSendSMSDialog(long groupId) {
		showSendSMSDialog(groupId,false);
	}
	/**
	 * The numbers are joined with a trailing ";" each, such as "123;456;". After a create, the
	 * dialog also gets an intent to ChatSettingsActivity marked as group owner.
	 */
	private void showSendSMSDialog(long groupId,boolean fromOnAddGroupUsersResponse) {
		Intent intent = null;
		if(fromOnAddGroupUsersResponse){
			intent = new Intent(this, ChatSettingsActivity.class);
			intent.putExtra(ContactAddGroupMembersActivity.TAG_GROUP_MODEL, mGroupModel);
			intent.putExtra("isGroupOwner", true);
		}
		StringBuilder stringBuilder = new StringBuilder();	
		for (ContactListItemModel item : selectedSystemList) {
			stringBuilder.append(item.getContactNum());
			stringBuilder.append(";");
		}
		DialogUtil.showDialogForGroupContainsSystemContact(mActivity, stringBuilder.toString(), groupId,fromOnAddGroupUsersResponse,intent);	
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.add_members_cancel) {
			finish();
		} else if (viewId == R.id.add_members_done) {
			onClickDoneButton();
		}
	};

	/**
	 * Only refresh events of type 0 rebuild the list; the picker keeps the current selection
	 * lists.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleRefreshContactEvent(RefreshContactEvent e) {
		if(e.getType() == 0) {
			initContactData();
		}
	}

	/**
	 * Runs the mode's action on the selection; after sending a server command it waits for a
	 * GroupMgrListener callback or the timeout.
	 */
	private void onClickDoneButton() {
		
		TZLog.d(tag+"invite", "dt: " + selectedDTList.size() + "---vexora: " + selectedSystemList.size());
		
		// GroupMgr.canOperateGroup can stop the action before any mode is handled.
		if (!GroupMgr.canOperateGroup(mActivity)) {
			return;
		}
		
		if(mType == TYPE.ADD_CALL) {
			ContactAddGroupMembersActivity.this.setResult(RESULT_OK);
			finish();
		}
		
		// Selected app users get an in-app invite; phonebook contacts get the SMS dialog only when
		// no app users were picked.
		if(mType == TYPE.INVITE_TO_JOIN_GROUP) {
			TZLog.d(tag, "Invite user to join group user size = " + selectedDTList.size());
			if(selectedDTList.size() > 0) {
				GroupMgr.getInstance().inviteUserIntoGroupByGroupMember(mGroupModel, selectedDTList);
				ContactAddGroupMembersActivity.this.setResult(RESULT_OK);
				finish();
			}else if(selectedSystemList.size()>0) {
				//Should send sms invite the system contacts;
				showSendSMSDialog(mGroupModel.getGroupId());
			}
			return;
		}
		
		// The members are handed to HybridGroupManager, and the page closes at once without
		// waiting for a reply.
		if(mType == TYPE.INAPP_BROADCAST) {
			onClickDoneButtonForInAppBroadcastGroup();
			ContactAddGroupMembersActivity.this.setResult(RESULT_OK);
			finish();
			return;
		}
		
		// With nothing selected, CREATE shows an alert and stays open; other modes close with
		// RESULT_OK.
		if (selectedDTList.size() <= 0 && selectedSystemList.size() <= 0) {
			switch (mType) {
			case CREATE:
				CustomAlertDialog.showCustomAlertDialog(mActivity,
						mActivity.getString(R.string.tips), 
						mActivity.getString(R.string.group_create_not_select_friends),
						null, 
						mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				break;
			default:
				ContactAddGroupMembersActivity.this.setResult(RESULT_OK);
				finish();
				break;
			}
		} else {
			TZLog.d("invite", "dt > 0");
			ArrayList<Long> selectedUsersId = new ArrayList<Long>();
			// Removes later entries whose user id was already seen, and steps i back to recheck
			// the shifted slot. [A(1), B(2), A(1)] becomes [A, B].
			for (int i = 0; i < selectedDTList.size(); i++) {
				if (selectedUsersId.contains(selectedDTList.get(i).getUserId())) {
					TZLog.d(tag, "remove the dupliatid user");
					selectedDTList.remove(i);
					i--;
				}else{
					selectedUsersId.add(selectedDTList.get(i).getUserId());
				}
			}
			
			ArrayList<DTGroupContact> subUserList = new ArrayList<DTGroupContact>();
			for (ContactListItemModel item : selectedDTList) {
				DTGroupContact user = new DTGroupContact();
				user.userID = item.getUserId();
				user.elraniaID = item.getElraniaId();
				user.displayName = item.getContactNameForUI();
				user.contactId = item.getContactId();
				subUserList.add(user);
			}
			// The creator entry is built from this account's own ids, but only CREATE and CHAT add
			// it to the member list.
			DTGroupContact creatorUser = new DTGroupContact();
			creatorUser.userID = Long.parseLong(DtAppInfo.getInstance().getUserID());
			creatorUser.elraniaID = Long.parseLong(DtAppInfo.getInstance().getElraniaID());
			creatorUser.displayName = MyProfileMgr.getMyProfile().getFullName();
			// It cannot be dismissed by the user, so it stays until a response or the timeout
			// closes it.
			mProgressDialog = new CustomProgressDialog(ContactAddGroupMembersActivity.this);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			switch (mType) {
			case CREATE:
				subUserList.add(creatorUser);
				mProgressDialog.setMessage(getResources().getString(R.string.create_group_notice));
				mProgressDialog.show();
				// Type 6 makes onAddGroupResponse send a follow-up addGroupUsers, and that
				// response finishes the create.
				mGroupModel.setGroupType(6);
				mGroupModel.setGroupOwnerId(Long.parseLong(DtAppInfo.getInstance().getUserID()));
				
				mCommandCookie = GroupMgr.getInstance().createGroup(mGroupModel.getGroupName(), subUserList, 
						mGroupModel.getGroupType(), true);
				Message msg = new Message();
				msg.what = TIMEOUT_MESSAGE;
				mHandler.sendMessageDelayed(msg, Global.TimeOut);
				break;
			case EDIT:
				// If only phonebook contacts were picked, no server call is made and the SMS
				// dialog is shown instead.
				if (subUserList.size() > 0) {
					mProgressDialog.setMessage(getResources().getString(R.string.update_group_notice));
					mProgressDialog.show();
					mCommandCookie = GroupMgr.getInstance().addGroupUsers(mGroupModel.getGroupId(), subUserList);
					Message timeoutMsg = new Message();
					timeoutMsg.what = TIMEOUT_MESSAGE;
					mHandler.sendMessageDelayed(timeoutMsg, Global.TimeOut);
				} else {
					if(selectedSystemList.size() > 0) {
						showSendSMSDialog(mGroupModel.getGroupId());
					} else {
						TZLog.w(tag, "add group member error when edit the group");
					}
				}
				break;
			case CHAT:
				subUserList.add(creatorUser);
				// The chat partner is added as a member if found in the friend or unknown lists.
				DTContact tempUser = ContactUtil.getContactByUserIdInFriendListAndUnknowList(Long.parseLong(mID));
				if(null != tempUser){
					DTGroupContact user = new DTGroupContact();
					user.userID = tempUser.getUserId();
					user.elraniaID = tempUser.getElraniaId();
					user.displayName = tempUser.getDisplayName();
					subUserList.add(user);
				}
				
				// The partner is also put into selectedDTList, so the returned model's sub users
				// include them.
				ContactListItemModel itemModel = ContactUtil.getContactListItemModelByUserId(Long.parseLong(mID));
				selectedDTList.add(itemModel);

				mProgressDialog.setMessage(getResources().getString(R.string.create_group_notice));
				mProgressDialog.show();
				// Type 2 is answered in the non-6 branch of onAddGroupResponse, which sets the
				// result and finishes.
				mGroupModel.setGroupType(2);
				mGroupModel.setGroupOwnerId(Long.parseLong(DtAppInfo.getInstance().getUserID()));
				mCommandCookie = GroupMgr.getInstance().createGroup(mGroupModel.getGroupName(), subUserList,
						mGroupModel.getGroupType(), false);
				Message chatMsg = new Message();
				chatMsg.what = TIMEOUT_MESSAGE;
				mHandler.sendMessageDelayed(chatMsg, Global.TimeOut);
				break;
			case CHAT_EDIT:
				mProgressDialog.setMessage(getResources().getString(R.string.update_group_notice));
				mProgressDialog.show();
				// In CHAT_EDIT, mID holds the group id that members are added to.
				mCommandCookie = GroupMgr.getInstance().addGroupUsers(Long.parseLong(mID), subUserList);
				Message chatEditMsg = new Message();
				chatEditMsg.what = TIMEOUT_MESSAGE;
				mHandler.sendMessageDelayed(chatEditMsg, Global.TimeOut);
				break;
			}
		}
	}
	
	/**
	 * Does nothing with no app users selected; otherwise uses the model's group id, falling back
	 * to mID.
	 */
	private void onClickDoneButtonForInAppBroadcastGroup() {
		if(selectedDTList.size() == 0)
			return;
		long groupID = 0;
		if(mGroupModel != null) {
			groupID = mGroupModel.getGroupId();
		} else {
			groupID = Long.parseLong(mID);
		}
		HybridGroupManager.getInstance().addMembersIntoGroup(groupID, selectedDTList);
	}

	/**
	 * findView must run before the listener registration below, because it sets mType and that
	 * check reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		EventTracker.getInstance().trackScreen(screenTag);
		setContentView(R.layout.contacts_group_add_members);
		mActivity = this;
		findView();
		setListener();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastAction.CALL_ENDED);
		filter.addAction(BroadcastAction.REFRESH_GROUP_CONVERSATION_STATE);
		registerReceiver(mReceiver, filter);

		if(!mType.equals(TYPE.INAPP_BROADCAST)) {
			GroupMgr.getInstance().addListener(this);
		}
		
		// The bytes come from a static field in GroupMgr; the upload listener sets that field back
		// to null when it ends.
		mPhotoByte=GroupMgr.mPhotoByte;
		// Adjust-resize lets the keyboard shrink the view, which drives the onSizeChanged handler
		// above.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A finished call closes the picker in ADD_CALL mode; a group-state refresh for mID
			// closes it in any mode.
			if (intent.getAction().equals(BroadcastAction.CALL_ENDED)) {
				if(mType == TYPE.ADD_CALL) {
					ContactAddGroupMembersActivity.this.setResult(RESULT_OK);
					finish();
				}
			} else if(BroadcastAction.REFRESH_GROUP_CONVERSATION_STATE.equals(intent.getAction())) {
				String userId = intent.getStringExtra(BroadcastAction.REFRESH_GROUP_CONVERSATION_STATE_EXTRA_DATA_USERID_KEY);
				String groupId = mID;
				if(groupId != null && groupId.equals(userId)) {
					ContactAddGroupMembersActivity.this.setResult(RESULT_OK);
					finish();
				}
			}
		}
	};

	/**
	 * Mirrors each registration in onCreate and removes a pending timeout, so the handler does not
	 * touch a dead activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		
		if(!mType.equals(TYPE.INAPP_BROADCAST)) {
			GroupMgr.getInstance().removeListener(this);
		}
		unregisterReceiver(mReceiver);
		
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		
		if(mHandler != null){
			mHandler.removeMessages(TIMEOUT_MESSAGE);
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// If the picker view reports a refresh, an existing progress dialog is shown again.
		if(vContactSelect.onResumeRefresh()) {
			if(mProgressDialog != null) {
				mProgressDialog.show();
			}
		}
	}

	/**
	 * Handles a contact returned under "ClickedUser": in ADD_CALL mode it is chosen for the call,
	 * otherwise it is marked selected in the list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			ContactListItemModel clickedUser = (ContactListItemModel) data.getSerializableExtra("ClickedUser");
			if (mType == TYPE.ADD_CALL) {
				if (clickedUser != null && DTDeactiveUserMgr.getInstance().readFromDeactiveUserDB().
						containsKey(String.valueOf(clickedUser.getUserId()))) {
					DialogUtil.ShowDialogInInfoForUserDeactive(mActivity);
					return;
				}
				if (clickedUser != null) {
					chooseFriendToCall(clickedUser);
				}
			} else {
				// The match relies on ContactListItemModel equality; a contact not in mContentList
				// is ignored.
				int position = mContentList.indexOf(clickedUser);
				// the returned contact is not in the list
				if (position < 0) {
					return;
				}
				mDisplayAdapter.setchoosed(position, true);
				mDisplayAdapter.notifyDataSetChanged();
				TZLog.d(tag, "position:" + position + "    getDTListSize:"
						+ ContactDataMgr.getInstance().getElraniaContactListSize() + "   dtUserCount:" + dtUserCount);
				// A position before dtUserCount is an app contact, and anything after it is a
				// phonebook contact.
				if (position < dtUserCount) {
					if (!selectedDTList.contains(clickedUser)) {
						selectedDTList.add(clickedUser);
					}
				} else {
					if (!selectedSystemList.contains(clickedUser)) {
						selectedSystemList.add(clickedUser);
					}
				}
				if (!selectedList.contains(clickedUser)) {
					selectedList.add(clickedUser);
				}
				updateSelectedUI(mDisplayAdapter, selectedList);
			}
		}
	}

	@Override
	public void onAddGroupResponse(DTAddGroupResponse resp, DTAddGroupCmd requestCmd) {
		
		// Answers to other commands share this listener, so the cookie check keeps only this
		// page's reply.
		if (resp.getCommandCookie() != mCommandCookie) {
			TZLog.d(tag, String.format("The commandCookie(%d) of response is not equal(%d)", 
					resp.getCommandCookie(), mCommandCookie));
			return;
		}
		// The group type is derived from the returned group id, not taken from the request.
		int groupType = GroupTypeChecker.getGroupType(resp.groupID);
		TZLog.i(tag, "onAddGroupResponse is called!  errorCode = " + resp.getErrCode() + " groupType = " + groupType
				+ " groupName = " + requestCmd.groupName);
		if (resp.getErrCode() == 0) {		
		}
		// Type 6 success stores the ids and sends the same members through addGroupUsers;
		// onAddGroupUsersResponse then finishes the CREATE flow. On failure the page goes straight
		// to the group chat.
		if (groupType == 6) {
			if (resp.getErrCode() == 0) {
				mGroupModel.setElraniaId(resp.elraniaID);
				mGroupModel.setGroupId(resp.groupID);
				mGroupModel.setGroupVersion(resp.groupVersion);
					
				mCommandCookie = GroupMgr.getInstance().addGroupUsers(resp.groupID, requestCmd.subUsers);
			} else {
				closePageAndReturn();
			}
		} else {			
			// Non-6 groups finish here. On success the filled model is returned; on failure the
			// page closes with no result set.
			if (resp.getErrCode() == 0) {
				mGroupModel.setElraniaId(resp.elraniaID);
				mGroupModel.setGroupId(resp.groupID);
				mGroupModel.setGroupVersion(resp.groupVersion);
					
				mGroupModel.addSubUserList(selectedDTList);
				mGroupModel.setUserCount(resp.userCount);

				Intent intent = new Intent();
				intent.putExtra(ContactAddGroupMembersActivity.TAG_GROUP_MODEL, mGroupModel);
				ContactAddGroupMembersActivity.this.setResult(RESULT_OK, intent);
			}
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
	        finish();
		}

	}

	@Override
	public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse resp) {

	}

	/**
	 * Answers addGroupUsers for EDIT, CHAT_EDIT and the second step of CREATE; the mode picks the
	 * result data and the next screen.
	 */
	@Override
	public void onAddGroupUsersResponse(DTUpdateGroupUsersResponse resp, DTUpdateGroupUsersCmd requestCmd) {
		if (resp.getCommandCookie() != mCommandCookie) {
			TZLog.d(tag, String.format("commandCookie(%d) is not equal to cookie of response(%d)", 
					mCommandCookie, resp.getCommandCookie()));
			return;
		}
		TZLog.i(tag, "onAddGroupUsersResponse is called! mType = " + mType + " groupId = " + resp.groupID);
		if(resp.getErrCode() == 0) {
			if (mType == TYPE.EDIT) {
				// The existing model gets the new version and count, and is returned with the
				// added app users.
				mID = mGroupModel.getGroupId() + "";
				mGroupModel.setGroupVersion(resp.groupVersion);
				mGroupModel.setUserCount(resp.userCount);
	
				Intent intent = new Intent();
				intent.putExtra(ContactAddGroupMembersActivity.TAG_GROUP_MODEL, mGroupModel);
				intent.putExtra(ContactAddGroupMembersActivity.TAG_CONTACT_LIST, selectedDTList);
				ContactAddGroupMembersActivity.this.setResult(RESULT_OK, intent);
			} else {
				if (mType == TYPE.CHAT_EDIT) {
					mGroupModel = new GroupModel();
					mGroupModel.setGroupId(resp.groupID);
					// The owner is read from the conversation ChatMgr marks as current; a null or
					// empty id leaves it unset.
					String groupOwnerId = ConversationMgr.getInstance().getConversationFromMap(ChatMgr.getInstance().getCurConversationUserID()).getGroupOwnerId();
					TZLog.i(tag, tag + "...ContactsGroupAddMembersActivity" + "...CHAT_EDIT" + "..." + "groupOwnerId="+groupOwnerId);
					if (groupOwnerId != null && !"".equals(groupOwnerId)) {
						mGroupModel.setGroupOwnerId(Long.parseLong(groupOwnerId));
					}
					mGroupModel.setGroupVersion(resp.groupVersion);
					mGroupModel.setUserCount(resp.userCount);
					Intent intent = new Intent();
					intent.putExtra(ContactAddGroupMembersActivity.TAG_GROUP_MODEL, mGroupModel);
					intent.putExtra(ContactAddGroupMembersActivity.TAG_CONTACT_LIST, selectedDTList);
					ContactAddGroupMembersActivity.this.setResult(RESULT_OK, intent);
				} else if (mType == TYPE.CREATE) {
					// The new group is added to the contact data and the known-user map before the
					// page moves on.
					mGroupModel.setGroupVersion(resp.groupVersion);
					mGroupModel.addSubUserList(selectedDTList);
					mGroupModel.setUserCount(resp.userCount);
					
					Intent intent = new Intent();
					intent.putExtra(ContactAddGroupMembersActivity.TAG_GROUP_MODEL, mGroupModel);
					ContactAddGroupMembersActivity.this.setResult(RESULT_OK, intent);
					ContactDataMgr.getInstance().addGroupToList(mGroupModel);
					UserKnownMgr.getInstance().addElraniaUserToMap(mGroupModel.getGroupId(), mGroupModel.getGroupName());
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					// With image bytes, the page waits for the upload, and the handler's upload
					// messages pick the next screen.
					if(mPhotoByte!=null && mPhotoByte.length>0 ){
						dismissWaitingDialog();
						showUploadHdImageProgressDialog();
						mImageUploaderListener = new HdImageUploaderListener();
						HeadImgMgr.getInstance().saveHdImageAndUpload(
								resp.groupID, HeadImgMgr.HeaderType.Elrania,mPhotoByte, 4, mImageUploaderListener);
						return;
					}
					// Returns here so the shared finish below does not run; the SMS dialog or the
					// chat change leads on from this point.
					if (selectedSystemList.size() > 0) {
						showSendSMSDialog(resp.groupID, true);
						
					}else{
						closePageAndReturn();
					}
					return;
				}
			}
			// EDIT and CHAT_EDIT offer SMS to phonebook picks, then fall through to finish.
			if(selectedSystemList.size()>0){
				showSendSMSDialog(resp.groupID);
			}
		} else {
			// A failed add still returns RESULT_OK, but with no model attached.
			ContactAddGroupMembersActivity.this.setResult(RESULT_OK);
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		finish();
	}

	@Override
	public void onDeleteGroupResponse(DTDelGroupResponse resp) {
		
	}

	@Override
	public void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse resp, ArrayList<Long> userIds) {
		
	}
	/**
	 * Waits 60 seconds. On timeout the listener is marked cancelled and the upload is asked to
	 * stop; if uploadStop returns false, the cancel callback is called here so the flow still
	 * moves on.
	 */
	private void showUploadHdImageProgressDialog() {
		showWaitingDialog(60000,R.string.uploading_hdimage, new OnTimeoutListener() {
			
			@Override
			public void onTimeout() {
				TZLog.d(ContactAddGroupMembersActivity.getLogTag(), "time out .....");
				mImageUploaderListener.setCanceld(true);
				if(!HdImageManager.getInstance().uploadStop()){
					mImageUploaderListener.onImageUploaderCanceled(0);
				}
			}
		});
		
	}

	/**
	 * Both callbacks clear the static photo bytes. A completion that arrives after cancellation
	 * only closes the waiting dialog, because the cancel path already sent the failure message.
	 */
	public class HdImageUploaderListener implements HdImageManager.ImageUploaderListener {
		private boolean mIsCanceled = false;

		@Override
		public void onImageUploaderCanceled(long params) {
			GroupMgr.mPhotoByte=null;
			ContactAddGroupMembersActivity.this.dismissWaitingDialog();
			mHandler.sendEmptyMessage(UPLOAD_HDIMAGE_FAIL);
		}

		@Override
		public void onImageUploaderComplete(long userid) {
			GroupMgr.mPhotoByte=null;
			if (isCanceld()) {
				ContactAddGroupMembersActivity.this.dismissWaitingDialog();
			} else {
				ContactAddGroupMembersActivity.this.dismissWaitingDialog();
				mHandler.sendEmptyMessage(UPLOAD_HDIMAGE_SUCC);
			}

		}

		@Override
		public boolean isCanceld() {
			return mIsCanceled;
		}

		public void setCanceld(boolean isCanceld) {
			mIsCanceled = isCanceld;
		}
	}

	/**
	 * A Runnable posted to DTBackgroundThread. It matches off the main thread and posts the result
	 * back through mHandler.
	 */
	private class SearchPhoneBookThread implements  Runnable {
		private ArrayList<ContactListItemModel> sourceList;
		private String searchContent;
		private ArrayList<ContactListItemModel> searchedList;
		
		public SearchPhoneBookThread(String inputText, ArrayList<ContactListItemModel> sourceList) {
			this.searchContent = inputText;
			this.sourceList = new ArrayList<ContactListItemModel>(sourceList);
		}
		@Override
		public void run() {
			// Runs on the background thread against the snapshot taken in the constructor.
			ArrayList<ContactListItemModel> matchList = DBContactManager.getMatchedListByInput(sourceList, searchContent);
			this.searchedList = matchList;
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					TZLog.d(getLogTag(), "on search isSearched = " + isSearched);
					// The text was cleared while matching, so the result is dropped. Clearing the
					// handling slot lets the next search start directly.
					if (!isSearched) {
						handlingPhoneBookSearchThread = null;
						return;
					}
					if (SearchPhoneBookThread.this.searchedList.size() == 0) {
						vContactSelect.setNoResultVisibility(View.VISIBLE);
					} else {
						vContactSelect.setNoResultVisibility(View.GONE);
						GroupAddSystemAdapter tempAdapter = getSearchResultAdapter();
						// The search adapter is created once, with -1 as its app-user count and
						// false as its last flag, and then reused by each later search.
						if (tempAdapter == null) {
							tempAdapter = new GroupAddSystemAdapter(getHostActivity(),SearchPhoneBookThread.this.searchedList, (getType() != TYPE.ADD_CALL), -1, false);
							setSearchResultAdapter(tempAdapter);
							getSearchResultAdapter().resetData(SearchPhoneBookThread.this.searchedList);
							getSearchResultAdapter().setSelectedList(selectedList);
							vContactSelect.setAdapter(getSearchResultAdapter());
						} else {
							if (tempAdapter != vContactSelect.getAdapter()) {
								vContactSelect.setAdapter(getSearchResultAdapter());
							}
							getSearchResultAdapter().resetData(SearchPhoneBookThread.this.searchedList);
							getSearchResultAdapter().setSelectedList(selectedList);
							getSearchResultAdapter().notifyDataSetChanged();
						}
					}
					
					// Starts the newest queued search, or marks the search slot free so the next
					// keystroke can start one directly.
					if (pendingPhoneBookSearchThread != null) {
						handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
						pendingPhoneBookSearchThread = null;
						DTBackgroundThread.getInstance().post(handlingPhoneBookSearchThread);
					} else {
						handlingPhoneBookSearchThread = null;
					}
				}
			});
		}

		private GroupAddSystemAdapter getSearchResultAdapter() {
			return mSearchResultAdapter;
		}
		
		private void setSearchResultAdapter(GroupAddSystemAdapter adapter) {
			mSearchResultAdapter = adapter;
		}
		private TYPE getType() {
			return mType;
		}
		private Activity getHostActivity() {
			return mActivity;
		}
	}
	
	/**
	 * ADD_CALL taps pick a call target; taps in every other mode toggle the selection.
	 */
	private class ListViewItemClickImpl implements AdapterView.OnItemClickListener  {

		@Override
		public void onItemClick(AdapterView<?> parent, View rootView, int position, long id) {
			if(getType() != TYPE.ADD_CALL) {
				onItemSelectAdd(parent, rootView, position, id);
			} else {
				onItemSelectCall(parent, rootView, position, id);
			}
		}
	}

	private TYPE getType() {
		return mType;
	}

	private static String getLogTag() {
		return tag;
	}


}
