/*
 * Shows a group's members or pending join requests, and lets the adapter's member actions accept,
 * ignore or remove people, with a live search once the list passes ten entries. init reads the
 * GroupModel and flags from the launching Intent, builds the list through refreshGroupUI, and
 * subscribes to GroupMgr callbacks and broadcasts; onDestroy undoes both. With no GroupModel, the
 * list comes from the members of the current chat conversation instead. Delete replies are matched
 * against the saved command cookie, then the group is reloaded and the list and count header
 * redrawn. Search input is matched on a background thread, with at most one search running and one
 * queued.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.ContactGroupEditAdapter;
import me.elrania.app.im.adapter.MessageChatGroupInfoAdapter;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactGroupEditManager;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.GroupMgrListener;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.syvovik.app.im.log.TZLog;
import grouptype.GroupTypeChecker;

/**
 * Acts as the adapter's member-change listener and as a GroupMgr listener, so member actions start
 * here and the manager's replies also come back here.
 */
public class GroupMembersActivity  extends DTActivity implements View.OnClickListener,ContactGroupEditAdapter.OnMemberChangeListener,GroupMgrListener{
	
	private static final String TAG = "GroupMembersActivity";
	private ListView mGroupMemberListView;
	private GroupModel mGroupModel;
	private ContactGroupEditAdapter mContactGroupEditAdapter;
	/**
	 * Cookie returned by the last deleteGroupUser call; response callbacks drop any reply whose
	 * cookie differs from it.
	 */
	private int mCommandCookie;
	private TextView mGroupMemberNum;
	private boolean mIsGroupOwner;
	private BroadcastReceiver groupEditReceiver;
	/**
	 * Looked up only when the list has more than ten entries, so it stays null for smaller groups;
	 * onDeleteGroupUserResponse checks it for null.
	 */
	private View mGroupMemberSearchLayout;
    private FrameLayout mNormalDisplayLayout;
    private FrameLayout mSearchResultLayout;
    private EditText mSearchEdit;
    private ImageView mSearchClearImg;
    private ContactGroupEditAdapter mSearchResultAdapter;
    private ListView mGroupMemberSearchListView;
    private View mSearchResultNull;
    /**
     * Header prefix chosen in init; every count update appends " (n)" to it, for example "title
     * (12)".
     */
    private String mTitleStr;
    /**
     * Taken from the isPendingMember extra; it picks the pending title and is passed to
     * getUserList for both the main list and the search source.
     */
    private boolean mIsPendingMembers;
    private static final int SHOW_INPUT_METHOD = 1;
    /**
     * Created on the thread that builds the activity, so its messages and posted runnables run on
     * the UI thread; search results and the delayed keyboard request both come back through it.
     */
    private Handler mHandler = new Handler(){  
        public void handleMessage(Message msg) {     
            switch (msg.what) {     
            case SHOW_INPUT_METHOD:    
            	ToolsForAll.ShowInputMethod(GroupMembersActivity.this);
                break;                  
            }     
        }     
    };
    private void init(){
    	findViewById(R.id.group_members_back).setOnClickListener(this);
    	mGroupMemberListView = (ListView)findViewById(R.id.group_edit_member_list);
    	mGroupMemberNum = (TextView)findViewById(R.id.group_members_num);
    	mGroupMemberListView.setEmptyView(findViewById(R.id.ll_no_verify_members_tip));
    	Intent intent = getIntent();
    	mGroupModel =(GroupModel) intent.getSerializableExtra("GroupModel");
    	mIsGroupOwner = intent.getBooleanExtra("isGroupOwner", false);
    	mIsPendingMembers = intent.getBooleanExtra("isPendingMember", false);
    	// Pending mode wins over the other titles, so a pending launch with no GroupModel still
    	// gets the pending-members title.
    	if(mIsPendingMembers) {
    		mTitleStr = getString(R.string.chat_setting_pending_members);
    	}else if(mGroupModel != null) {
    		mTitleStr = getString(R.string.group_edit_member);
    	}else if(mGroupModel == null) {
    		mTitleStr = getString(R.string.messages_group_chat_infolist_title);
    	}
    	// Must run after the list view and header are found and mTitleStr is set, since it fills
    	// both.
    	refreshGroupUI();
    	
    	
    	GroupMgr.getInstance().addListener(this);
    	// Conversation-based and hybrid groups also listen for leave and flag updates; other
    	// groups only refresh on GROUP_REFRESH_COMPLETE.
    	if(mGroupModel==null||GroupTypeChecker.isHybridGroup(mGroupModel.getGroupType())){
    		groupEditReceiver = new GroupEditReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastAction.PSTN_GROUP_LEAVE_SUCCESSUL);
            filter.addAction(BroadcastAction.GROUP_REFRESH_COMPLETE);
            filter.addAction(BroadcastAction.GROUP_FLAG_UPDATE);

            registerReceiver(groupEditReceiver, filter);
    	}else{
    		GroupMgr.getInstance().addListener(this);
			groupEditReceiver = new GroupEditReceiver();
			IntentFilter	filter = new IntentFilter(BroadcastAction.GROUP_REFRESH_COMPLETE);

			registerReceiver(groupEditReceiver, filter);
    	}
    }
    
    /**
     * Wires the search box, clear button and result list, and starts in normal mode with empty
     * text and focus on the box.
     */
    private void initSearchView()
    {

        mSearchClearImg = (ImageView) findViewById(R.id.iv_search_clear);
        mSearchEdit = (EditText) findViewById(R.id.search_contact_edit);
        mSearchEdit.addTextChangedListener(new SearchTextWatch());
        mSearchResultNull = findViewById(R.id.group_members_search_null);
        mNormalDisplayLayout = (FrameLayout) findViewById(R.id.group_members_content);
        mSearchResultLayout = (FrameLayout) findViewById(R.id.group_members_search_content);
 
        mGroupMemberSearchListView = (ListView) findViewById(R.id.group_member_search_list);
 
        mNormalDisplayLayout.setVisibility(View.VISIBLE);
        mSearchResultLayout.setVisibility(View.GONE);
        // The watcher is attached earlier, so clearing the text here runs afterTextChanged with
        // empty input and posts the reset to the normal layout.
        mSearchEdit.setText("");
        mSearchEdit.setFocusable(true);  
        mSearchEdit.setFocusableInTouchMode(true);  
        mSearchEdit.requestFocus();  
        mSearchEdit.requestFocusFromTouch();
        mSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsForAll.showSoftInputMethod(GroupMembersActivity.this, mSearchEdit);
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matching already runs on every edit, so the search key only hides the keyboard;
                // returning true consumes that action.
                switch(actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        ToolsForAll.hideSoftInputMethod(GroupMembersActivity.this);
                        return true;
                }
                return false;
            }

        });
 
        mSearchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
                // Clearing the text resets the layouts through the watcher, then SHOW_INPUT_METHOD
                // shows the keyboard 100 ms later.
                mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);
            }
        });
 
    }
       
    /**
     * Captures the group's user list once, at construction; later reloads of mGroupModel do not
     * change what this watcher searches, and with no GroupModel the list stays null.
     */
    public class SearchTextWatch implements TextWatcher {
        String inputContent;
        ArrayList<ContactListItemModel> sourceList;
        public SearchTextWatch() {
        	GroupModel mGroupModel = GroupMembersActivity.this.mGroupModel;
        	
            if (mGroupModel != null) {
                sourceList = mGroupModel.getUserList(mIsPendingMembers);
            }

        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Input is trimmed, so text of only spaces counts as empty and returns the screen to
            // the normal list.
            inputContent = s.toString().trim();
            if (inputContent.length() == 0) {
                // Dropping the queued search stops it from being started once the running one
                // finishes.
                pendingPhoneBookSearchThread = null;
                DTBackgroundThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSearchResultLayout.setVisibility(View.GONE);
                                mSearchClearImg.setVisibility(View.GONE);
                                mNormalDisplayLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

            } else {
                // Only the newest input is kept in the queue; for example, typing "a", "ab", "abc"
                // while "a" runs replaces "ab" with "abc", so only "a" and "abc" are searched.
                pendingPhoneBookSearchThread  = new SearchPhoneBookThread(inputContent, sourceList);
                if (handlingPhoneBookSearchThread == null) {
                    handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
                    pendingPhoneBookSearchThread = null;
                    DTBackgroundThread.getInstance().post(handlingPhoneBookSearchThread); 
                }
            }    
        }

    }
    
    /**
     * A Runnable despite its name: it matches on the background thread, then posts to mHandler to
     * show the results and start the next queued search. The handling and pending fields are only
     * read and written on the UI thread.
     */
    public class SearchPhoneBookThread implements Runnable{
        private ArrayList<ContactListItemModel> sourceList;
        private String searchContent;
        private ArrayList<ContactListItemModel> searchedList;
        
        public SearchPhoneBookThread(String searchContent, ArrayList<ContactListItemModel> sourceList) {
            this.searchContent = searchContent;
            this.sourceList = sourceList;
        }

        @Override
        public void run() {
            // Runs off the UI thread; searchedList is read only inside the posted runnable, after
            // this assignment.
            searchedList = DBContactManager.getMatchedListByInput(sourceList, searchContent);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSearchClearImg.setVisibility(View.VISIBLE);
                    mNormalDisplayLayout.setVisibility(View.GONE);
                    mSearchResultLayout.setVisibility(View.VISIBLE);
                    // No match hides the result list and shows the empty-result view inside the
                    // search pane.
                    if (searchedList.size() == 0) {
                        //group member search empty
                    	mGroupMemberSearchListView.setVisibility(View.GONE);
                        mSearchResultNull.setVisibility(View.VISIBLE);
                    } else {
                        mSearchResultNull.setVisibility(View.GONE);
                    	mGroupMemberSearchListView.setVisibility(View.VISIBLE);
                        // The result adapter is built on the first non-empty result with
                        // long-click turned off; later searches only swap its list data.
                        if (mSearchResultAdapter == null) {
                        	mSearchResultAdapter = new ContactGroupEditAdapter(GroupMembersActivity.this, mGroupModel, mGroupModel.getGroupId(), mGroupModel.getGroupType(), mGroupModel.getGroupOwnerId(), mGroupModel.getUserList(mIsPendingMembers), mIsGroupOwner);
                        	mSearchResultAdapter.setLongClickable(false);
                        	mSearchResultAdapter.setListData(searchedList);
                        	mGroupMemberSearchListView.setAdapter(mSearchResultAdapter);
                        } else {
                            mSearchResultAdapter.setListData(searchedList);
                            mSearchResultAdapter.notifyDataSetChanged();
                        }

                    }
                    //process pending work of this thread
                    if (pendingPhoneBookSearchThread != null) {
                        // Starts the newest queued search now that these results are shown;
                        // otherwise the slot is cleared so the next edit posts its search
                        // directly.
                        handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
                        pendingPhoneBookSearchThread = null;
                        DTBackgroundThread.getInstance().post(handlingPhoneBookSearchThread); 
                    } else {
                        handlingPhoneBookSearchThread = null;
                    }                    
                }
            });
        }
    }
       
    /**
     * handling is the search posted and not yet finished; pending is the latest input waiting
     * behind it.
     */
    SearchPhoneBookThread handlingPhoneBookSearchThread;
    SearchPhoneBookThread pendingPhoneBookSearchThread;
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.group_members_back) {
			finish();
		}
		
	}
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init looks up its views.
		this.setContentView(R.layout.activity_group_members);	
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the GroupMgr listener and receiver registered in init.
		GroupMgr.getInstance().removeListener(this);
		if (groupEditReceiver != null) {
			unregisterReceiver(groupEditReceiver);
		}
	}

	@Override
	public void acceptUserAsGroupMember(long groupId, ContactListItemModel contactUser) {
		showWaitingDialog(R.string.update_group_notice);
		GroupMgr.getInstance().acceptUserAsGroupMember(groupId, contactUser, new GroupMgr.OnAcceptUserAsGroupMemberListener() {
			
			@Override
			public void onAcceptUser() {
				dismissWaitingDialog();

				if (mGroupModel != null) {
					long groupId = mGroupModel.getGroupId();
					if (GroupTypeChecker.isHybridGroup(mGroupModel.getGroupType())){
						mGroupModel = HybridGroupManager.getInstance().getGroupById(groupId);
					}else{
						mGroupModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
					}
					
					if (mGroupModel != null) {
						mGroupMemberNum.setText(mTitleStr + " (" + mContactGroupEditAdapter.getCount() + ")");
					}

				}				
				mContactGroupEditAdapter.notifyDataSetChanged();
				// Closes the screen when the list is empty, for example after accepting the last
				// pending request.
				if (mContactGroupEditAdapter.getCount() <= 0) {
					finish();
				}
			}
		});
	}
	
	@Override
	public void deleteSubUser(long groupId, ArrayList<Long> userId) {
		showWaitingDialog(R.string.update_group_notice);
		// The reply arrives in onDeleteGroupUserResponse, which closes this waiting dialog only
		// when its cookie matches this one.
		mCommandCookie = GroupMgr.getInstance().deleteGroupUser(groupId, userId);
	}


	@Override
	public void ignoreUserAsGroupMember(long groupId, ContactListItemModel contactUser) {
		if (mGroupModel != null) {
			if (GroupTypeChecker.isHybridGroup(mGroupModel.getGroupType())){
				mGroupModel = HybridGroupManager.getInstance().getGroupById(groupId);
			}else{
				mGroupModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
			}		
			
			if (mGroupModel != null) {
				mGroupMemberNum.setText(mTitleStr + " (" + mContactGroupEditAdapter.getCount() + ")");
			}
		}				
		mContactGroupEditAdapter.notifyDataSetChanged();
		if (mContactGroupEditAdapter.getCount() <= 0) {
			finish();
		}
	}
	
	/**
	 * These static accessors expose the activity's private views, adapters and flags to code that
	 * receives the activity as a parameter.
	 */
	public static ContactGroupEditAdapter getContactGroupEditAdapter(GroupMembersActivity activity) {
		return activity.mContactGroupEditAdapter;
	}
	
	public static Handler getHandler(GroupMembersActivity activity) {
		return activity.mHandler;
	}
	
	public static boolean isGroupOwner(GroupMembersActivity activity) {
		return activity.mIsGroupOwner;
	}
	
	public static TextView getGroupMemberNum(GroupMembersActivity activity) {
		return activity.mGroupMemberNum;
	}
	
	public static GroupModel getGroupModel(GroupMembersActivity activity) {
		return activity.mGroupModel;
	}
	
	public static void setGroupModel(GroupMembersActivity activity, GroupModel groupModel) {
		activity.mGroupModel = groupModel;
	}
	
	public static boolean isPendingMembers(GroupMembersActivity activity) {
		return activity.mIsPendingMembers;
	}
	
	public static ListView getGroupMemberSearchListView(GroupMembersActivity activity) {
		return activity.mGroupMemberSearchListView;
	}
	
	public static ImageView getSearchClearImg(GroupMembersActivity activity) {
		return activity.mSearchClearImg;
	}
	
	public static FrameLayout getNormalDisplayLayout(GroupMembersActivity activity) {
		return activity.mNormalDisplayLayout;
	}
	
	public static FrameLayout getSearchResultLayout(GroupMembersActivity activity) {
		return activity.mSearchResultLayout;
	}
	
	public static View getSearchResultNull(GroupMembersActivity activity) {
		return activity.mSearchResultNull;
	}
	
	public static void setSearchResultAdapter(GroupMembersActivity activity, ContactGroupEditAdapter searchResultAdapter) {
		activity.mSearchResultAdapter = searchResultAdapter;
	}
	
	public static ContactGroupEditAdapter getSearchResultAdapter(GroupMembersActivity activity) {
		return activity.mSearchResultAdapter;
	}
	
	public static EditText getSearchEdit(GroupMembersActivity activity) {
		return activity.mSearchEdit;
	}
	
	public static String getTitleStr(GroupMembersActivity activity) {
		return activity.mTitleStr;
	}

	/**
	 * Adding groups and adding group users need no handling on this screen.
	 */
	@Override
	public void onAddGroupResponse(DTAddGroupResponse response, DTAddGroupCmd cmd) {
		
	}
	
	@Override
	public void onAddGroupUsersResponse(DTUpdateGroupUsersResponse response, DTUpdateGroupUsersCmd cmd) {
		
	}
	
	@Override
	public void onDeleteGroupResponse(DTDelGroupResponse response) {
		// Responses carrying a cookie other than this screen's saved cookie are ignored.
		if (mCommandCookie != response.getCommandCookie()) {
			return;
		}
		
		dismissWaitingDialog();
		
		// On success the caller gets RESULT_OK and the screen closes; on an error only the dialog
		// is dismissed.
		if (response.getErrCode() == 0) {
			this.setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse response, ArrayList<Long> userId) {
		if (mCommandCookie != response.getCommandCookie()) {
			return;
		}
		
		if (response.getErrCode() == 0) {
			if (GroupTypeChecker.isHybridGroup(mGroupModel.getGroupType())){
				mGroupModel = HybridGroupManager.getInstance().getGroupById(mGroupModel.getGroupId());
			}else{
				mGroupModel = ContactDataMgr.getInstance().getGroupModeByID(mGroupModel.getGroupId());
			}
			
			if (mGroupModel != null) {
				for (Long cId : userId) {
					mGroupModel.removeItemByUserId(cId);
				}
				mContactGroupEditAdapter.setListData(mGroupModel.getAllUserList());
				mContactGroupEditAdapter.notifyDataSetChanged();
				mGroupMemberNum.setText(mTitleStr + " (" + mContactGroupEditAdapter.getCount() + ")");
				// The bar is shown above ten and hidden below ten, so exactly ten leaves it as it
				// is; for example 11 members minus one keeps it, and minus two hides it.
				if (mContactGroupEditAdapter.getCount() < 10) {
					if (mGroupMemberSearchLayout != null && mGroupMemberSearchLayout.getVisibility() == View.VISIBLE) {
						mGroupMemberSearchLayout.setVisibility(View.GONE);
					}				
				}			
			}
		}
		dismissWaitingDialog();
	}
	
	public static void requestRefreshGroupUI(GroupMembersActivity activity)
	{
		activity.refreshGroupUI();
	}
	
	/**
	 * Handles leave, refresh and flag-update broadcasts for the group shown here.
	 */
	public class GroupEditReceiver extends BroadcastReceiver{

		private GroupEditReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (BroadcastAction.PSTN_GROUP_LEAVE_SUCCESSUL.equals(intent.getAction())) {
				// A missing extra reads as 0 and only matches a group whose id is 0.
				long groupId = intent.getLongExtra("groupId", 0);
				if(mGroupModel != null && mGroupModel.getGroupId() == groupId){
					TZLog.d(TAG, " Leave group successfully");
					finish();
	        		
				}
			}else if(BroadcastAction.GROUP_REFRESH_COMPLETE.equals(intent.getAction())){
				
				// Reloads the group by id from the manager for its type; if that returns null,
				// refreshGroupUI falls back to the conversation member list.
				if(mGroupModel != null){
					long groupId = mGroupModel.getGroupId();
					if (GroupTypeChecker.isHybridGroup(mGroupModel.getGroupType())){
						mGroupModel = HybridGroupManager.getInstance().getGroupById(groupId);
					}else{
						mGroupModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
					}		
				}
				refreshGroupUI();
			}
			else if (BroadcastAction.GROUP_FLAG_UPDATE.equals(intent.getAction()))
			{
				long groupId = intent.getLongExtra("groupId", 0);
				if (mGroupModel != null && mGroupModel.getGroupId()==groupId) {
					// Always reloads from HybridGroupManager, and closes the screen when the group
					// is no longer found there.
					mGroupModel =HybridGroupManager.getInstance().getGroupById(groupId);
					if(mGroupModel==null){
						finish();
						return;
					}
				}
			}
		}
		
	}
	

	@Override
	public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse response) {
		dismissWaitingDialog();
		if (mCommandCookie != response.getCommandCookie()) {
			return;
		}
		
		if (response.getErrCode() == 0) {
			GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(response.groupID);
			if (groupModel != null) {
				groupModel.setGroupName(mGroupModel.getGroupName());
				ContactGroupEditManager.getInstance().sendNotifyMessage(response.groupID);
			}
		}
	}
	
	/**
	 * Redraws the list and count header from one of two sources. With a GroupModel, a single
	 * adapter is created once and then fed new data; without one, a new adapter is built on each
	 * call from the current conversation's members.
	 */
	private void refreshGroupUI()
	{
		if(mGroupModel!=null){
        	ArrayList<ContactListItemModel> contactListItemModelList = mGroupModel.getUserList(mIsPendingMembers);
        	if(mContactGroupEditAdapter==null){
        		mContactGroupEditAdapter = new ContactGroupEditAdapter(this, mGroupModel, mGroupModel.getGroupId(), mGroupModel.getGroupType(), mGroupModel.getGroupOwnerId(), contactListItemModelList,mIsGroupOwner);
        		mContactGroupEditAdapter.setOnMemberChangeListener(this);
            	mGroupMemberListView.setAdapter(mContactGroupEditAdapter);
            	
        	}else{
        		mContactGroupEditAdapter.setListData(contactListItemModelList);
        		mContactGroupEditAdapter.notifyDataSetChanged();
        	}
        	
        	// More than ten entries (for example 11) reveals the search bar and sets up search.
        	if(mContactGroupEditAdapter.getCount()>10){ 
        		mGroupMemberSearchLayout = findViewById(R.id.group_members_search_layout);
        		mGroupMemberSearchLayout.setVisibility(View.VISIBLE);
        		initSearchView();
        	}

        	mGroupMemberNum.setText(mTitleStr +" ("+mContactGroupEditAdapter.getCount()+")");
        	
        }else{
        	DTConversation conversation = ChatMgr.getInstance().getCurrentConversation();
        	ArrayList<DTConversationMember> memList = conversation.getConMemberList();
        	MessageChatGroupInfoAdapter mMessageChatGroupInfoAdapter = new MessageChatGroupInfoAdapter(GroupMembersActivity.this, memList, conversation.getConversationType());
        	mGroupMemberListView.setAdapter(mMessageChatGroupInfoAdapter);
        	mGroupMemberNum.setText(mTitleStr +" ("+mMessageChatGroupInfoAdapter.getCount()+")");
        
        }
	}
}
