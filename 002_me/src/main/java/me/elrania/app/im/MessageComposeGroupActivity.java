/*
 * A contact picker where the user selects contacts, groups or a typed number and then either opens
 * or creates a group chat, or creates a hybrid group. The type read from the launch intent sets up
 * the list, the title and which branch the done button takes. Creating a group is asynchronous:
 * the cookie that addGroup returns is kept, and onAddGroupResponse acts only on matching
 * responses. Hybrid group creation ends in a HybridGroupCreatedEvent delivered through EventBus.
 * Listeners, the receiver and the bus registration made in onCreate are undone in onDestroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import me.elrania.app.im.cache.GroupCache;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.elrania.app.im.dialog.GroupNoticeDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.GroupNoticeEvent;
import me.elrania.app.im.event.HybridGroupCreatedEvent;
import me.elrania.app.im.group.GroupTypeUtil;
import me.elrania.app.im.group.HybridGroup;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.GroupChatManager;
import me.elrania.app.im.manager.GroupEventListener;
import me.elrania.app.im.manager.GroupManager;
import me.elrania.app.im.manager.UserInfoManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.util.ChatUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.IntentConstants;
import me.elrania.app.im.util.KeyboardUtil;
import me.elrania.app.im.util.PrivatePhoneUtil;
import me.elrania.app.im.util.SendChecker;
import me.elrania.app.im.util.SmsTipsConfig;
import me.elrania.app.im.view.ContactsListView;

/**
 * Receives group add responses from GroupManager as a GroupEventListener and handles clicks on the
 * back and done views.
 */
public class MessageComposeGroupActivity extends DTActivity implements View.OnClickListener,
		GroupEventListener {
	
	TextView titleView;
    TextView broadcastTipView;
    Button doneButton;
    ContactsListView contactsListView;

	/**
	 * Read once in onCreate, with 2 as the default; 2, 7, 8 and 9 each get distinct handling, and
	 * 8 is the only type that never uses a typed-in number.
	 */
	int groupType;
	
	/**
	 * Holds the cookies returned by addGroup so that onAddGroupResponse can ignore responses to
	 * requests this screen did not send.
	 */
	private Vector<Integer> pendingCookies;
	
	//handler
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
		};
	};
	
    /**
     * Lets another component close this screen by broadcasting ACTION_FINISH_COMPOSE; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(IntentConstants.ACTION_FINISH_COMPOSE)) {
                finish();
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_message_compose_group);
		final Intent intent = getIntent();
		groupType = intent.getIntExtra("group_type", 2);
		
		initViews();
        
		registerReceiver(receiver, new IntentFilter(IntentConstants.ACTION_FINISH_COMPOSE));
		
		//设置显示模式
		if(groupType == 7 || groupType == 9){			
			// Types 7 and 9 both use filter mode 2 and the SMS view, but only type 7 also sets
			// group show flag 2.
			if(groupType == 7){
				contactsListView.setGroupShowFlag(2);			
			}
			contactsListView.setFilterMode(2);
			contactsListView.setIsFromSMSView(true);
		}else{
			// Every other type uses filter mode 1 and the search hint; type 8 keeps the list's
			// default group show flag.
			if(groupType != 8){						
				contactsListView.setGroupShowFlag(2);
			}			
			contactsListView.setFilterMode(1);
			contactsListView.setSearchBarHint(getString(R.string.compose_elrania_search_hint));
		}
		updateTitleByGroupType();
					
		// Created before this activity registers with GroupManager, so a response can never reach
		// onAddGroupResponse while the vector is still null.
		pendingCookies = new Vector<Integer>();
		
		GroupManager.getInstance().addGroupEventListener(this);
		
		EventBus.getDefault().register(this);	
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released here, and the listeners are removed below, so the singletons hold no reference
		// to this activity after it is destroyed.
		contactsListView.release();
		GroupManager.getInstance().removeGroupEventListener(this);
		EventBus.getDefault().unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is acted on only when it is OK and carries data; 7000 is the request code used
		// when the user must choose among several private numbers.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
				//选择私密号码返回
				case 7000:
					setResult(RESULT_OK);
					finish();
					break;
				}
			}
		}
	}

	/**
	 * Drops the final character of the string resource; for example "Tip." becomes "Tip". An empty
	 * resource would make substring(0, -1) throw.
	 */
	private String getStringWithoutLastChar(int resId){
		String str = getString(resId);
		return str.substring(0, str.length()-1);
	}
	
    /**
     * Types 8 and 9 also show the tip view. Any other value leaves both views as the layout
     * defines them.
     */
    private void updateTitleByGroupType(){
    	switch (groupType) {
		case 2:
			titleView.setText(R.string.message_compose_elrania_group);
			break;
		case 7:
			titleView.setText(R.string.message_compose_sms_group);
			break;
		case 8:
			titleView.setText(R.string.message_compose_elrania_broadcast);
			broadcastTipView.setText(getStringWithoutLastChar(R.string.dialog_broadcast_tip));
			broadcastTipView.setVisibility(View.VISIBLE);
			break;
		case 9:
			titleView.setText(R.string.message_compose_sms_broadcast);
			broadcastTipView.setText(getStringWithoutLastChar(R.string.broadcast_sms_tip));
			broadcastTipView.setVisibility(View.VISIBLE);
			break;
		default:
			break; 
		}
    }
	
	private void initViews(){
		View groupInfoBack = findViewById(R.id.v_back);
    	titleView = (TextView) findViewById(R.id.tv_title);
    	broadcastTipView = (TextView) findViewById(R.id.tv_compose_broadcast_tip);
		doneButton = (Button) findViewById(R.id.btn_done);
		contactsListView = (ContactsListView) findViewById(R.id.v_contacts_list);
		contactsListView.setShowSelectTipEnable(true);
		
		doneButton.setOnClickListener(this);
		groupInfoBack.setOnClickListener(this);
	}
	
	/**
	 * Returns true, after finishing with RESULT_OK and opening the chat, only when exactly one
	 * item is selected and it is a group. For broadcast or SMS types the group's type must also
	 * equal groupType. Callers must stop when this returns true.
	 */
	private boolean openExistingSingleChat() {
		boolean shouldReturn = false;
		ArrayList<ContactAndGroupModel> contactsAndGroupList = contactsListView
				.getSelectedList();

		if (contactsAndGroupList != null && !contactsAndGroupList.isEmpty()){
			if (contactsAndGroupList.size() == 1) {
				ContactAndGroupModel tmpModel = contactsAndGroupList.get(0);
				// 只选择了一个已有的分组且类型相符时，直接打开该分组
				if (tmpModel.groupModel != null
						&& (!GroupTypeUtil.isBroadcastOrSmsType(groupType) || groupType == tmpModel.groupModel
								.getGroupType())) {

					setResult(RESULT_OK);
					finish();

					GroupChatManager.getInstance().openGroupChat(
							String.valueOf(tmpModel.groupModel.getGroupId()),
							tmpModel.groupModel, MessageComposeGroupActivity.this);
					shouldReturn = true;
				}
			}
		}
		return shouldReturn;
	}
	
	/**
	 * If nothing is selected, the screen simply finishes. Otherwise the group is named with the
	 * current time in milliseconds and created with type 2. The waiting dialog stays up until
	 * onAddGroupResponse dismisses it.
	 */
	private void createGroupFromSelection(){
		if (openExistingSingleChat()) {
			return;
		}
		
		ArrayList<Long> idList = collectSelectedUserIds();
		if(idList == null){
			finish();
			return;
		}
		
		ArrayList<DTGroupContact> contacts = GroupManager.getInstance().toGroupContacts(idList);
		int cookie = GroupManager.getInstance().addGroup(String.valueOf(new Date().getTime()), contacts, 2,
				false);
		
		pendingCookies.add(cookie);
		// 添加转圈功能
		showWaitingDialog(R.string.wait);
	}
	
	/**
	 * collect the list of userids from the ContactsListView
	 * 
	 * @return the userid list or null if it is empty
	 */
	private ArrayList<Long> collectSelectedUserIds() {
		// Starts as null, so an empty selection yields null rather than an empty list. Members of
		// a selected group skip the current user. A directly selected contact is added without
		// that check or any de-duplication, so a user picked both ways appears twice.
		ArrayList<Long> userIds = null;
		ArrayList<ContactAndGroupModel> contactsAndGroupList = contactsListView
				.getSelectedList();

		if (contactsAndGroupList != null && !contactsAndGroupList.isEmpty()) {
			userIds = new ArrayList<Long>();
			for (int i = 0; i < contactsAndGroupList.size(); i++) {
				ContactAndGroupModel tmpModel = contactsAndGroupList.get(i);
				if (tmpModel != null) {
					// 如果选择了分组
					if (tmpModel.groupModel != null) {
						for (ContactListItemModel contact : tmpModel.groupModel
								.getAllUserList()) {
							// 不把自己添加进去
							if (!UserInfoManager.getInstance().getUserId().equals(String.valueOf(contact.getUserId()))) {
								userIds.add(contact.getUserId());
							}
						}
					} else if (tmpModel.contactModel != null) {
						userIds.add(tmpModel.contactModel.getUserId());
					}
				}
			}
		}
		return userIds;
	}
	
	/**
	 * When nothing is collected, every type except 8 opens a chat with the text typed in the
	 * search box, or finishes if that text is empty. Otherwise a hybrid group is created and
	 * completion arrives in onEventMainThread(HybridGroupCreatedEvent).
	 */
	private void sendToSelectedContacts() {
		if (openExistingSingleChat()) {
			return;
		}
		//收集列表中的对象
		ArrayList<ContactListItemModel> contacts = collectSelectedContactModels();
		//检查是否为空
		if (contacts == null) {
			if(groupType != 8){							
				String searchText = contactsListView.getLastInputText();
				if(searchText == null || searchText.isEmpty()){				
					finish();
				}else{
					//使用输入框里面的号码
					ChatUtil.openChatWithNumber(MessageComposeGroupActivity.this, searchText);
				}
			}else{
				finish();
			}				
			return;
		}
		if(groupType != 8){
			updateSmsTipsFirstUseCount(contacts);
			
				// With no private number the apply page opens. With one, it is used directly. With
				// several, a chooser is started, and its result closes this screen through
				// onActivityResult.
				ArrayList<String> phoneNumberList = PrivatePhoneManager.getInstance().getPhoneNumberList();
				if(phoneNumberList.size() == 0){
					PrivatePhoneUtil.openApplyPage(this);
				}else if(phoneNumberList.size() == 1){
					String key = String.valueOf(new Date().getTime());
					String privatePhoneNumber = phoneNumberList.get(0);
					HybridGroupManager.getInstance().createHybridGroup(key, contacts, groupType,
							privatePhoneNumber);
				}else{
					//存在多个可以用的生成好的占位手机号码，弹出选择框
					Intent intent = PrivatePhoneUtil.createChooseNumberIntent(MessageComposeGroupActivity.this);
					intent.putExtra("messageForward", false);
					intent.putExtra("createGroup", true);
					intent.putExtra("targetContactList", contacts);
					intent.putExtra("groupType", groupType);
					startActivityForResult(intent, 7000);
				}
		}else{
			// Type 8 creates its hybrid group with an empty private number and skips the SMS tip
			// bookkeeping.
			String key = String.valueOf(new Date().getTime());
			HybridGroupManager.getInstance().createHybridGroup(key, contacts, groupType,
					"");
		}
	}

	/**
	 * Works like collectSelectedUserIds but keeps the models. For types other than 8 it also
	 * appends the model of the typed number, so a bare typed number yields a one-element list
	 * instead of null.
	 */
	private ArrayList<ContactListItemModel> collectSelectedContactModels() {
		ArrayList<ContactListItemModel> contacts = null;
		ArrayList<ContactAndGroupModel> contactsAndGroupList = contactsListView
				.getSelectedList();

		if (contactsAndGroupList != null && !contactsAndGroupList.isEmpty()) {
			contacts = new ArrayList<ContactListItemModel>();
			for (ContactAndGroupModel tmpModel : contactsAndGroupList) {
				// 如果选择了分组
				if (tmpModel.groupModel != null) {
					for (ContactListItemModel contact : tmpModel.groupModel
							.getAllUserList()) {
						if (!UserInfoManager.getInstance().getUserId().equals(String.valueOf(contact.getUserId()))) {
							contacts.add(contact);
						}
					}
				} else if (tmpModel.contactModel != null) {
					contacts.add(tmpModel.contactModel);
				}
			}
			//广播模式不收集最后一个输入的电话号码
			if(groupType != 8){
				ContactListItemModel lastNumberModel = contactsListView.getLastInputTextModel();
				if(lastNumberModel != null){
					contacts.add(lastNumberModel);
				}
			}
		}else{
			if(groupType != 8){
				ContactListItemModel lastNumberModel = contactsListView.getLastInputTextModel();
				if(lastNumberModel != null){
					contacts = new ArrayList<ContactListItemModel>();;
					contacts.add(lastNumberModel);
				}			
			}
		}

		return contacts;
	}

	/**
	 * Raises the stored first-use count by at most one per call and never past 2. The raise is
	 * triggered by the first contact whose contactId is 0 or less, unless the country code is 1 or
	 * 44 and the number is shorter than 7 characters. Example: with a count of 1 and contacts with
	 * ids 5 and 0, only the second contact counts, and 2 is saved.
	 */
	private void updateSmsTipsFirstUseCount(ArrayList<ContactListItemModel> contacts){
		
		if (null == contacts){
			return;
		}
		
		int usTipUsedTimes = SmsTipsConfig.getFirstUseCount();
		boolean bHasUSTips = false;
		short countryCode = DTSystemContext.getCountryCode();
		
		
		for (ContactListItemModel eachContact : contacts) {
	        String phoneNumber = eachContact.getContactNum();
			eachContact.getContactShowNumString();
			
			DTLog.d("MessageComposeGroupActivity", "updateSmsTipsFirstUseCount phoneNumber = " + eachContact.getContactNum());
			
			boolean bIsUSTips = false;
			if (countryCode == 1 || countryCode == 44) {
				if (phoneNumber.length() >= 7) {
					bIsUSTips = false;
				} else {
					bIsUSTips = true;
				}
			}
			
			if (false == bIsUSTips && usTipUsedTimes < 2 && false == bHasUSTips && eachContact.getContactId() <= 0L) {
				bHasUSTips = true;
				usTipUsedTimes++;
			}


		}
		
		// The count is saved, the tips flag is cleared when it is 1, and the last use time is
		// stamped even when no contact matched.
		SmsTipsConfig.setFirstUseCount(usTipUsedTimes);
		
		if (SmsTipsConfig.getTipsFlag() == 1) {
			SmsTipsConfig.setTipsFlag(0);
		}
		SmsTipsConfig.setLastUseTime(System.currentTimeMillis());
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.v_back) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (id == R.id.btn_done) {
			
			// SendChecker can veto the send after the keyboard is already hidden. The group type
			// then decides between the hybrid branch and plain group creation.
			KeyboardUtil.hideKeyboard(MessageComposeGroupActivity.this);
			if(!SendChecker.canSend(MessageComposeGroupActivity.this)){
				return;
			}
			
			if (GroupTypeUtil.isBroadcastOrSmsType(groupType)) {
				sendToSelectedContacts();
			} else {
				createGroupFromSelection();
			}
		}
	}



	/**
	 * The waiting dialog is dismissed before the cookie check, so any add-group response hides it.
	 * On success the chat opens only if GroupCache already knows the group, but the screen
	 * finishes in both cases. On an error the screen stays open.
	 */
	@Override
	public void onAddGroupResponse(DTAddGroupResponse resp,
			DTAddGroupCmd request) {
		
		DTLog.d("MessageComposeGroupActivity",
				String.format("onAddGroupResponse errCode(%d) cookie(%d)", resp.getErrCode(), resp.getCommandCookie()));
		
		dismissWaitingDialog();
		
		if (!pendingCookies.contains(resp.getCommandCookie())) {
			DTLog.d("MessageComposeGroupActivity",
					String.format("onAddGroupResponse can't find cookie"));
			return;
		}
	
		if (resp.getErrCode() == 0) {
			
			String groupId = String.valueOf(resp.groupID);
			if(GroupCache.getInstance().getGroup(groupId) != null){
				GroupChatManager.getInstance().openGroupChat(groupId, (GroupModel) null, this);
				setResult(RESULT_OK);
			}
			
			finish();
		} 
	}

	@Override
	public void onUpdateGroupUsers(DTUpdateGroupUsersResponse resp,
			DTUpdateGroupUsersCmd request) {
		// 暂时不做处理。
		
	}

	@Override
	public void onUpdateGroupUsersWithList(DTUpdateGroupUsersResponse resp,
			ArrayList<Long> idList) {
		// 暂时不做处理。
		
	}

	@Override
	public void onDelGroupResponse(DTDelGroupResponse resp) {
		// 暂时不做处理。
		
	}

	@Override
	public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse resp) {
		// 暂时不做处理。
		
	}
	
	/**
	 * EventBus calls this on the main thread. A sub-user with id -2 turns on the welcome message,
	 * and the chat opens before this screen finishes.
	 */
	public void onEventMainThread(HybridGroupCreatedEvent event){
		
		boolean shouldSendWelcomeMsg = false;
		HybridGroup hg = (HybridGroup) event.group;
		hg.isFirstEnterChat = true;
		
		setResult(RESULT_OK);		
		
		// 跳转到聊天界面
		ArrayList<ContactListItemModel> userList = hg.getSubUserList();
		if(userList != null){
			for(ContactListItemModel user : userList){
				if(user.getUserId() == -2L){
					shouldSendWelcomeMsg = true;
					break;
				}
			}
		}
		GroupChatManager.getInstance().openHybridGroupChat(String.valueOf(hg.getGroupId()), hg, this, shouldSendWelcomeMsg);
		finish();
	}
	
    /**
     * The waiting dialog is shown only when the launching intent had an action. The notice dialog
     * is then shown with this finishing activity as its context.
     */
    public void onEventMainThread(GroupNoticeEvent event){
        GroupChatManager.getInstance().onGroupNotice(this);
        
		if(getIntent().getAction() != null){
			showWaitingDialog(R.string.wait);	
		}
		setResult(RESULT_OK);
		finish();
		GroupNoticeDialog.show(this, event.title, event.content);
    }

}
