/*
 * Lets the user pick contacts or existing groups and then opens a group or broadcast chat of the
 * type given in the launching intent. Pressing Done either opens a single selected group directly,
 * creates a hybrid SMS group, starts a phone-number conversation, or sends a group-creation
 * command through GroupMgr. The result comes back through several paths:
 * GroupMgrListener.onAddGroupResponse (matched by the command cookies kept in mCommandCookies),
 * the EventBus events GroupCreateEvent and GetSMSGatewayForChatEvent, or onActivityResult for
 * request code 7000. Each of these ends with RESULT_OK and finish. The listener, the EventBus
 * subscription and the broadcast receiver are registered in onCreate and released in onDestroy, so
 * the screen gets callbacks only while it exists.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.GetSMSGatewayForChatEvent;
import me.elrania.app.im.event.GroupCreateEvent;
import me.elrania.app.im.group.HybridGroup;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.GroupMgrListener;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ComposeSmsUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SharedPreferenceUtilSMSTips;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.view.ContactsListView;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import grouptype.GroupTypeChecker;
import me.elrania.app.im.tracker.EventTracker;

/**
 * Picks contacts or groups to start a group or broadcast conversation of the type passed in
 * EXTRA_GROUP_TYPE. Types 7 and 9 are titled as SMS, 2 and 8 as Elrania.
 */
public class MessageComposeGroupActivity extends DTActivity implements View.OnClickListener, GroupMgrListener {
	private static final String TAG = "MessageComposeGroupActivity";
	/**
	 * Holds the selection state that every Done path reads, through getSelectedList and the last
	 * typed entry.
	 */
	ContactsListView contactsListView;
	Button btnDone;
	TextView tvTitle;
	TextView tvBroadcastTip;

	/**
	 * Read once in onCreate, with 2 when the extra is absent, and never changed afterwards; it
	 * drives the list setup, the title, and which Done branch runs.
	 */
	int groupType;
	public static final String EXTRA_GROUP_TYPE = "group_type";
	/**
	 * Cookies returned by GroupMgr.createGroup calls made by this screen, so that add-group
	 * responses meant for other callers can be told apart and ignored.
	 */
	private Vector<Integer> mCommandCookies;
	
	/**
	 * Runs the delayed steps posted by mReceiver; onDestroy clears its queue, so those steps
	 * cannot fire after the screen is gone.
	 */
	private Handler mHandler=new Handler();
	
	/**
	 * Static accessor the anonymous receiver uses to reach this instance's handler.
	 */
	public static Handler getHandler(MessageComposeGroupActivity activity){
		return activity.mHandler;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_compose_group);
		EventTracker.getInstance().trackScreen(TAG);		
		groupType = getIntent().getIntExtra(EXTRA_GROUP_TYPE, 2);
		initView();

		registerReceiver(mReceiver, new IntentFilter(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY));
		
		// Types other than 7 and 9 load list mode 1 with the Elrania search hint; type 8 keeps the
		// view's default group flag, and every other type sets flag 2. Types 7 and 9 load mode 2
		// in SMS mode, and only type 7 sets flag 2.
		if(groupType != 9 && groupType != 7){
			if(groupType != 8){
				contactsListView.setGroupShowFlag(2);
			}
			contactsListView.loadContactsList(1);
			contactsListView.setSearchBarHint(getString(R.string.compose_elrania_search_hint));
		}else{
			if(groupType != 9){
				contactsListView.setGroupShowFlag(2);
			}
			contactsListView.loadContactsList(2);
			contactsListView.setIsFromSMSView(true);
		}
				
		setTitle();
		mCommandCookies = new Vector<Integer>();
		// The listener and the EventBus subscription must be in place before Done can be pressed,
		// because creation results come back only through them.
		GroupMgr.getInstance().addListener(this);
		EventBus.getDefault().register(this);
		
		// Resizes the layout for the keyboard and keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tears down in the reverse of onCreate: list view, pending handler tasks, group listener,
		// EventBus, then the receiver.
		contactsListView.onFinished();
		mHandler.removeCallbacksAndMessages(null);
		GroupMgr.getInstance().removeListener(this);
		EventBus.getDefault().unregister(this);
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
		}
	}

	private void initView() {
		View vback = (View) findViewById(R.id.v_back);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		tvBroadcastTip = (TextView)findViewById(R.id.tv_compose_broadcast_tip);
		
		btnDone = (Button) findViewById(R.id.btn_done);
		contactsListView = (ContactsListView) findViewById(R.id.v_contacts_list);
		contactsListView.setShowSelectTipEnable(true);
		btnDone.setOnClickListener(this);
		vback.setOnClickListener(this);
	}

	/**
	 * Returns the resource string without its final character, for example "ab." becomes "ab". An
	 * empty string would make substring fail.
	 */
	private String getBroadcastTip(int strid){
		String txt = this.getString(strid);
		return txt.substring(0, txt.length()-1);
	}
	
	/**
	 * Only the broadcast types 8 and 9 make the tip line visible; any other type leaves the title
	 * at its layout default.
	 */
	private void setTitle() {
		switch (groupType) {
		case 2:
			tvTitle.setText(R.string.message_compose_elrania_group);
			break;
		case 8:
			tvTitle.setText(R.string.message_compose_elrania_broadcast);
			tvBroadcastTip.setText(getBroadcastTip(R.string.dialog_broadcast_tip));
			tvBroadcastTip.setVisibility(View.VISIBLE);

			break;
		case 9:
			tvTitle.setText(R.string.message_compose_sms_broadcast);
			tvBroadcastTip.setText(getBroadcastTip(R.string.broadcast_sms_tip));
			tvBroadcastTip.setVisibility(View.VISIBLE);
			break;	
			
		case 7:
			tvTitle.setText(R.string.message_compose_sms_group);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.v_back) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (viewId == R.id.btn_done) { 
			// The network check comes before selection checks, so with no connection nothing
			// happens here and no message is shown by this code.
			ToolsForAll.hideSoftInputMethod(this);

			boolean isNetworkAvailable = ToolsForConnect.CheckNetworkStatusForLogined(MessageComposeGroupActivity.this);
			if (!isNetworkAvailable) {
				return;
    		}
			
			// The SMS check validates with getSelectedUsers, which counts typed input, while the
			// other path uses getSelectedUserId, which counts only list selections.
			if(GroupTypeChecker.isSmsGroupType(groupType)){ //create sms group				
				ArrayList<ContactListItemModel> contacts = getSelectedUsers();
				if(contacts == null || contacts.size()<=0){ //no select user
					ToastUtil.showMessage(MessageComposeGroupActivity.this, R.string.message_compose_group_no_select_user, Toast.LENGTH_LONG);
					return;
				}
				
				onClickForSMSDone();
			}else{  //create DT group				
				ArrayList<Long> ids = getSelectedUserId();
				if(ids == null || ids.size()<=0){ //has no select user
					ToastUtil.showMessage(MessageComposeGroupActivity.this, R.string.message_compose_group_no_select_user, Toast.LENGTH_LONG);
					return;
				}
				onClickForElraniaDone();
			}
		}

	}

	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleGroupCreateEvent(GroupCreateEvent event) {
		// Marks the group as newly entered before handing it to ChatMgr, the same way
		// onAddGroupResponse does for server-created groups.
		final HybridGroup hybridGroup = (HybridGroup)event.groupModel;
		hybridGroup.isFirstEnterChat = true;
		setResult(Activity.RESULT_OK);
		
		ArrayList<ContactListItemModel> subUserList = hybridGroup.getSubUserList();
		boolean hasSMSUser = false;
		
		// hasSMSUser becomes true if any member has user id -2. A null member list skips the scan
		// and passes false, but both branches open the chat and finish in the same way.
		if(subUserList != null){
			for(ContactListItemModel userModel : subUserList){
				if(userModel.getUserId() == -2){
					hasSMSUser = true;
					break;
				}
			}
			
			ChatMgr.getInstance().chanageViewToChatForGroup(String.valueOf(hybridGroup.getGroupId()), hybridGroup, 
					MessageComposeGroupActivity.this, hasSMSUser);
			this.finish();
		}else{
			ChatMgr.getInstance().chanageViewToChatForGroup(String.valueOf(hybridGroup.getGroupId()), hybridGroup, 
					MessageComposeGroupActivity.this, hasSMSUser);
			this.finish();
		}				
		
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleGetSMSGatewayForChatEvent(GetSMSGatewayForChatEvent event) {
		// Order matters: ChatMgr is told first, the wait dialog appears only when the launching
		// intent carried an action, and the SMS chat starts last using this activity as context
		// after finish has been requested.
		ChatMgr.getInstance().finishForChanageViewToChat(this);
		if (getIntent().getAction() != null){
			showWaitingDialog(R.string.wait);
		}
		
		setResult(Activity.RESULT_OK);
		finish();
		
		SMSUtil.startSMSChat(MessageComposeGroupActivity.this, event.privatePhoneNumber, event.targetPhoneNumberList);	
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			TZLog.d(TAG, "onReceive, action:" + intent.getAction());
			// After a phone number is obtained, waits 1 s to broadcast GET_PHONE_SUCCESS_GOTOCHAT
			// and 2 s to press Done again, so the compose runs again now that a private number
			// exists.
			if (BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY.equals(intent.getAction())) {
				
				MessageComposeGroupActivity.getHandler(MessageComposeGroupActivity.this).postDelayed(new Runnable(){
					@Override
					public void run() {
						DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.GET_PHONE_SUCCESS_GOTOCHAT));
					}
				}, 1000);
				
				MessageComposeGroupActivity.getHandler(MessageComposeGroupActivity.this).postDelayed(new Runnable(){
					@Override
					public void run() {
					   btnDone.performClick();
				    }
                 }, 2000);	
				
			}
		}
	};
	
	@Override
	public void onAddGroupResponse(DTAddGroupResponse response, DTAddGroupCmd cmd) {
		TZLog.d(TAG, String.format("onAddGroupResponse errCode(%d) cookie(%d)", response.getErrCode(), response.getCommandCookie()));
		// The dialog is dismissed before the cookie check, so any add-group response closes it,
		// even one for another caller.
		dismissWaitingDialog();
		if (!mCommandCookies.contains(response.getCommandCookie())) {
			TZLog.d(TAG, String.format("onAddGroupResponse can't find cookie"));
			return;
		}

		// A non-zero error code leaves the screen open without a message or a result.
		if (response.getErrCode() == 0) {
			long gID = response.groupID;
			// the new group (this user owns it) has no conversation yet: it is made here, and the chat opens on it
			GroupModel groupModel = ConversationMgr.getInstance().getConversationFromMapForGroup(String.valueOf(gID),
					DtAppInfo.getInstance().getUserID(), response.userCount, (int) response.groupVersion).getCurrentGroupModel();

			if (groupModel != null) {
			    groupModel.isFirstEnterChat = true;
			}
			ChatMgr.getInstance().chanageViewToChatForGroup(String.valueOf(gID), null, MessageComposeGroupActivity.this);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	@Override
	public void onDeleteGroupResponse(final DTDelGroupResponse response) {

	}

	@Override
	public void onUpdateGroupNameResponse(final DTUpdateGroupNameResponse response) {

	}

	@Override
	public void onAddGroupUsersResponse(DTUpdateGroupUsersResponse response, DTUpdateGroupUsersCmd cmd) {

	}

	@Override
	public void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse response, ArrayList<Long> delUserIdList) {

	}

	/**
	 * With nothing selected it returns null, or, when the type is not 8, a one-item list holding
	 * the typed entry if there is one. With a selection it expands each group into its members
	 * except the current user, adds single contacts, then appends any typed entry. Duplicates are
	 * not removed.
	 */
	private ArrayList<ContactListItemModel> getSelectedUsers() {        
		ArrayList<ContactAndGroupModel> selectedList = contactsListView.getSelectedList();
		ArrayList<ContactListItemModel> userList = null;
        
		if (selectedList == null || selectedList.isEmpty()) {  //contacts list has nothing selected
			if(groupType != 8){  //groups broadcast has no input text
				ContactListItemModel lastInputModel = contactsListView.getLastInputTextModel();
					
				if (lastInputModel != null) {	
					userList = new ArrayList<ContactListItemModel>();
					userList.add(lastInputModel);					
				}				
			}				
		} else { //contacts list has a selection
			userList = new ArrayList<ContactListItemModel>();
			for (ContactAndGroupModel model : selectedList) {
				if (model.groupModel != null) { //group model
					for (ContactListItemModel user : model.groupModel.getAllUserList()) {
						// The current user is matched by comparing the stored id string with the
						// member's numeric id turned into a string.
						if (DtAppInfo.getInstance().getUserID().equals(String.valueOf(user.getUserId()))) {
							continue;
						} else {
							userList.add(user);
						}
					}
				} else if (model.contactModel != null) { // contact model
					userList.add(model.contactModel);
				}
			}
			
			if(groupType != 8){  //groups broadcast has no input text
				ContactListItemModel lastInputModel = contactsListView.getLastInputTextModel(); 
				
				if (lastInputModel != null) {
					userList.add(lastInputModel);
				}
			}	
		}  
		
		return userList;
	}
	
	/**
	 * Returns null when nothing is selected and never includes typed input. Null entries are
	 * skipped and group members matching the current user are dropped, so the list can be empty,
	 * for example when the only selection is a group whose only member is the current user.
	 */
	private ArrayList<Long> getSelectedUserId() {
		ArrayList<ContactAndGroupModel> selectedList = contactsListView.getSelectedList();
		if(selectedList == null || selectedList.isEmpty()){ //contacts list has nothing selected
			return null;
		}
		
		ArrayList<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < selectedList.size(); i++) {
			ContactAndGroupModel model = selectedList.get(i);
			if (model == null) {
				continue;
			}
			if (model.groupModel != null) {
				for (ContactListItemModel user : model.groupModel.getAllUserList()) {
					if (DtAppInfo.getInstance().getUserID().equals(String.valueOf(user.getUserId()))) {
						continue;
					} else {
						ids.add(user.getUserId());
					}
				}
			} else if (model.contactModel != null) {
				ids.add(model.contactModel.getUserId());
			}
		}
		return ids;
	}

	/**
	 * True only when exactly one item is selected and it is a group that can be reused. An SMS
	 * compose whose type differs from the group's type returns false so the caller builds a new
	 * group from its members instead. On true it has already set RESULT_OK, finished, and opened
	 * the existing group's chat.
	 */
	private boolean isOnlySelecteGroup(){
		boolean res = false;
		
		ArrayList<ContactAndGroupModel> selectedList = contactsListView.getSelectedList();
		if (selectedList != null && !selectedList.isEmpty() && selectedList.size() == 1) { // OnlySelected Group
			ContactAndGroupModel groupModel = selectedList.get(0);
			
			if(groupModel.groupModel != null){ 
				if(GroupTypeChecker.isSmsGroupType(groupType)  //sms compose
						&& groupType != groupModel.groupModel.getGroupType()){
					res = false;
				}else{
					setResult(Activity.RESULT_OK);
					finish();
					
				    ChatMgr.getInstance().chanageViewToChatForGroup(String.valueOf(groupModel.groupModel.getGroupId()), groupModel.groupModel, 
				    		MessageComposeGroupActivity.this);
				    
				    res = true;
				}
			}
		}
		
		return res;
	}
	
	private void onClickForSMSDone(){		
		if(isOnlySelecteGroup()){
			return;
		}

		// A null list here means nothing is selected and there is no usable typed entry. If text
		// was typed it is treated as a bad phone number; otherwise the screen just closes.
		ArrayList<ContactListItemModel> contacts = getSelectedUsers();					
		if(contacts == null ){ //sms compose
			if(groupType != 8){//groups broadcast has no input text
				String phoneNumber = contactsListView.getLastInputText();
				
				if(phoneNumber != null && !phoneNumber.isEmpty()){	
					DialogUtil.showIncorrectPhoneNumberDialog(MessageComposeGroupActivity.this, phoneNumber);					
				} else {
					MessageComposeGroupActivity.this.finish();
				}
			} else {
				MessageComposeGroupActivity.this.finish();
			}
			
			return;
		} 
		
		// Non-broadcast SMS needs a private phone number: none opens the page for getting one
		// (argument 3), one creates the chat directly, and several hand off to a chooser screen
		// whose result returns on request code 7000.
		if(groupType != 8){//groups broadcast has no input text
			updateSmsTipsFirstUseCount(contacts);
			
			ArrayList<String> privatePhoneList = PrivatePhoneDataMgr.getInstance().getValidPrivatePhoneList();				
			if(privatePhoneList.size() == 0){
				IntroducingPrivatePhoneGetActivity.startActivity(MessageComposeGroupActivity.this, 3);
			}else{ //start chatting
				if(privatePhoneList.size() == 1){
					// The temporary group id is the current time in milliseconds written as a
					// decimal string.
					final String groupId = String.valueOf((new Date()).getTime());
					String privatePhoneNumber = privatePhoneList.get(0);	

					String serviceId = PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(privatePhoneNumber).getPackageServiceId();

					// Only the package service id "DT01001" goes through a hybrid group; any other
					// service id starts a phone-number conversation with an empty text and false
					// flag.
					if ("DT01001".equals(serviceId)) { 
						HybridGroupManager.getInstance().createGroup(groupId,contacts, groupType, privatePhoneNumber);
					} else {
						ComposeSmsUtil.createPSTNSmsConversation(MessageComposeGroupActivity.this, contacts, "", false);
					}
				}else{
					Intent it = ComposeSmsUtil.setIntentData(MessageComposeGroupActivity.this);
					it.putExtra("messageForward", false);
					it.putExtra("createGroup", true);
					it.putExtra("targetContactList", (java.io.Serializable)contacts);
					it.putExtra("groupType", groupType);				 
					startActivityForResult(it, 7000);
				}
			}	
			
		} else {
			// Type 8 creates the hybrid group with an empty private number, skipping the
			// private-phone lookup and the tips counter.
			final String groupId = String.valueOf((new Date()).getTime());				
			HybridGroupManager.getInstance().createGroup(groupId,contacts, groupType, "");
		}
	}
	
	private void onClickForElraniaDone(){
		if(isOnlySelecteGroup()){
			return;
		}
		
		ArrayList<Long> ids = getSelectedUserId();	
		// A non-null but empty list is not caught here; onClick has already rejected empty
		// selections before this runs.
		if(ids == null){
			MessageComposeGroupActivity.this.finish();
			return;
		} 
		
		ArrayList<DTGroupContact> users = GroupMgr.getInstance().createChildUsersForGroup(ids);
		// The group type is always 2 here, whatever groupType is, and the name is the current time
		// in milliseconds. The returned cookie is stored so onAddGroupResponse accepts the reply.
		int cookie = GroupMgr.getInstance().createGroup((new Date()).getTime() + "", users, 2, false);
		mCommandCookies.add(cookie);
		showWaitingDialog(R.string.wait);
	}
	
	/**
	 * Raises the stored first-use count by at most one per call, and never past 2, for the first
	 * user who has contact id 0 or less and is not skipped. For example, with count 1 and users
	 * with contact ids 5 and 0, the second user raises it to 2.
	 */
	private void updateSmsTipsFirstUseCount(ArrayList<ContactListItemModel> selectedUsers){
		if(selectedUsers == null){
			return;
		}
			
		int smsCount = SharedPreferenceUtilSMSTips.getFirstUseCount();
		short countryCode = DTSystemContext.getCountryCode();
		
		boolean hasUpdateFirstUseSmsCount = false;
		for(ContactListItemModel user:selectedUsers){
		    String phoneNum = user.getContactNum();
		    user.getContactShowNumString();
		    TZLog.d(TAG, "updateSmsTipsFirstUseCount phoneNumber = " + user.getContactNum());
		    
		    // Under country codes 1 and 44, numbers shorter than 7 characters are skipped, so they
		    // can never raise the count.
		    if((countryCode == 1 || countryCode == 44) && phoneNum.length() < 7){
		     	continue;
		    }
		    
		    if(smsCount < 2 && !hasUpdateFirstUseSmsCount && user.getContactId() <= 0  ){
		    	smsCount++;
		    	hasUpdateFirstUseSmsCount = true;		    	
		    }

		}
		
		SharedPreferenceUtilSMSTips.setFirstUseCount(smsCount);
		// A not-entered-country-code count of exactly 1 is reset to 0; other values are left as
		// they are. The last-use time is then updated on every call.
		if(SharedPreferenceUtilSMSTips.getUserNotInputCCCount() == 1){
			SharedPreferenceUtilSMSTips.setUserNotInputCCCount(0);
		}
		
		SharedPreferenceUtilSMSTips.setLastUseTime(System.currentTimeMillis());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			// Only the chooser started from onClickForSMSDone with code 7000 closes this screen; a
			// cancel or missing data leaves it open.
			if(requestCode == 7000){
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
