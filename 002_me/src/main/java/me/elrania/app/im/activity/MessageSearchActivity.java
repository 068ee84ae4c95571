/*
 * Lets the user search conversation titles and stored message text, and swaps between the full
 * conversation list and a result list as the search box fills or empties. Each text change builds
 * a MessageSearchRunnable for the shared background thread. The activity's monitor guards a
 * "running" slot and a "pending" slot, and a finished runnable starts whatever is pending. A
 * search first filters a time-sorted conversation pool, then reads messages from the database in
 * pages of 100, queuing each next page as pending. Results are copied and posted through a
 * Handler, so the adapter is only touched on the main thread.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import me.elrania.app.im.adapter.MessageFirstListAdapter;
import me.elrania.app.im.adapter.MessageSearchListAdapter;
import me.elrania.app.im.comparator.SortByTime;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.manager.ChatUtil;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class MessageSearchActivity extends DTActivity implements View.OnClickListener {
	
	private static final String TAG = "MessageSearchActivity";
	EditText searchEdit;
	ListView searchListView;
	ListView conversationListView;
	MessageSearchListAdapter searchAdapter;
	MessageFirstListAdapter conversationAdapter;
	/**
	 * Trimmed text of the previous change, so edits that trim to the same string, such as adding a
	 * trailing space, start no new search.
	 */
	String lastInputText = "";
	/**
	 * Pool that conversation searches scan, built on the first search and reused afterwards.
	 */
	ArrayList<DTConversation> conversationList = new ArrayList<DTConversation>();
	ArrayList<DTConversation> searchConversationList = new ArrayList<DTConversation>();
	ArrayList<DTMessage> searchMessageList = new ArrayList<DTMessage>();
	ImageView ivClear;
	Handler mHandler;
	
	/**
	 * Runnable currently posted to the background thread, or null when idle; read and written
	 * under the activity monitor by the search paths.
	 */
	Runnable mSearchThreadRunnable;
	/**
	 * Next runnable to post once the current one finishes; a newer input or the next database page
	 * lands here.
	 */
	Runnable mPenddingSearchRunnable;
	
	/**
	 * Count of type 1 messages, read at the start of each search; it bounds the paging in
	 * searchMessageFromDB.
	 */
	int mMessagesTotalCount;
	
	private final static int DB_MESSAGE_LIMIT = 100;
	int mDBMessageOffset = 0;
	
        @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_search);
		EventTracker.getInstance().trackActivity(TAG);
		initView();
		// Created on the main thread, so runnables posted to it from the search thread run on the
		// UI thread.
		mHandler = new Handler();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes only while the full list is visible; an open result list is left as it is.
		if (conversationListView.getVisibility() == View.VISIBLE) {
			conversationAdapter.setListData(ConversationMgr.getInstance().getConversationListData());
			conversationAdapter.notifyDataSetChanged();
		}		
	}
	
	private void initView(){
		searchListView = (ListView)findViewById(R.id.search_listview);
		searchAdapter = new MessageSearchListAdapter(this, conversationList);
		searchListView.setAdapter(searchAdapter);
		
		conversationListView = (ListView)findViewById(R.id.con_listview);
		conversationAdapter = new MessageFirstListAdapter(this, ConversationMgr.getInstance().getConversationListData());
		conversationListView.setAdapter(conversationAdapter);		
		
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(new MessageSearchTextWatcher());
		findViewById(R.id.search_head_back).setOnClickListener(this);
		
		ivClear = (ImageView)findViewById(R.id.iv_search_clear);
		ivClear.setOnClickListener(this);
		// The clear button stays hidden until there is text to clear.
		ivClear.setVisibility(View.GONE);
		
		searchListView.setOnItemClickListener(onSearchItemClick);
		conversationListView.setOnItemClickListener(onConversationItemClick);
		
	}
	
	public class MessageSearchTextWatcher implements TextWatcher {

		private MessageSearchTextWatcher() {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Trimming makes whitespace-only input count as empty, which restores the conversation
			// list.
			String curInput = s.toString().trim();
			if (curInput.length() > 0 && !curInput.equals(lastInputText)) {
				if (ivClear.getVisibility() != View.VISIBLE) {
					ivClear.setVisibility(View.VISIBLE);
				}
				if (searchListView.getVisibility() != View.VISIBLE) {
					conversationListView.setVisibility(View.GONE);
					searchListView.setVisibility(View.VISIBLE);					
				}
				searchAdapter.setMatchedStr(curInput);
				
				// Only one search runs at a time; a newer input waits as the pending one
				synchronized (MessageSearchActivity.this) {
					// Any older pending input is overwritten, so inputs typed during a running
					// search are skipped and only the latest runs next; typing "a", "ab", "abc"
					// while "a" runs leaves "abc" pending.
					mPenddingSearchRunnable = new MessageSearchRunnable(curInput);
					if (mSearchThreadRunnable == null) {
						mSearchThreadRunnable = mPenddingSearchRunnable;
						mPenddingSearchRunnable = null;
						DTBackgroundThread.getInstance().post(mSearchThreadRunnable);
					}
				}
			} else if (curInput.length() == 0) {				
				mPenddingSearchRunnable = null;
				
				// The view changes are posted to the handler rather than run inline.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						ivClear.setVisibility(View.GONE);
						conversationListView.setVisibility(View.VISIBLE);
						conversationListView.setSelection(0);
						conversationAdapter.setListData(ConversationMgr.getInstance().getConversationListData());
						conversationAdapter.notifyDataSetChanged();
						searchListView.setVisibility(View.GONE);					
					}					
				});
			}
			// Updated on every call, including the empty and unchanged cases.
			lastInputText = curInput;
		}
	}
	
	private void initConversationSearchList() {
		// The cast needs the manager to hand back an ArrayList; the list is sorted in place with
		// SortByTime.
		ArrayList<DTConversation> conversationListTmp = (ArrayList<DTConversation>) ConversationMgr.getInstance().getConversationListData();
		if (conversationListTmp != null && conversationListTmp.size() > 0) {
			Collections.sort(conversationListTmp, new SortByTime());
			for (DTConversation conversation : conversationListTmp) {
				// Only conversations that have a last message or non-empty sending text join the
				// pool.
				if (conversation != null && (conversation.getDtMessage() != null|| (conversation.getSendingStr() != null && !"".equals(conversation.getSendingStr())))) {
					conversationList.add(conversation);
				}
			}
		}
	}	
	
	public class MessageSearchRunnable implements Runnable {
		String strMatched;
		
		public MessageSearchRunnable(String matched) {
			// Lowercased with Locale.US to match the lowercased titles and message content it is
			// compared against.
			strMatched = matched.trim().toLowerCase(Locale.US);
		}
		
		@Override
		public void run() {
			// After its own search, it hands the thread to the pending runnable, or clears the
			// running slot so the next text change posts directly.
			runStartSearch(MessageSearchActivity.this, strMatched);
			synchronized (MessageSearchActivity.this) {
				if (mPenddingSearchRunnable != null) {
					mSearchThreadRunnable = mPenddingSearchRunnable;
					mPenddingSearchRunnable = null;
					DTBackgroundThread.getInstance().post(mSearchThreadRunnable);
				} else {
					mSearchThreadRunnable = null;
				}
			}
		}
	}
	
	
	public class OnlySearchMessageRunnable implements Runnable {
		String strMatched;
		
		public OnlySearchMessageRunnable(String matched) {
			strMatched = matched.trim().toLowerCase(Locale.US);
		}
		
		@Override
		public void run() {
			runSearchMessageFromDB(MessageSearchActivity.this, strMatched);
			synchronized (MessageSearchActivity.this) {
				if (mPenddingSearchRunnable != null) {
					mSearchThreadRunnable = mPenddingSearchRunnable;
					mPenddingSearchRunnable = null;
					// Same hand-off as MessageSearchRunnable, but the next runnable is posted with
					// a 5 ms delay.
					DTBackgroundThread.getInstance().postDelayed(mSearchThreadRunnable, 5);
				} else {
					mSearchThreadRunnable = null;
				}
			}
		}
	}	
		
	/**
	 * Static entry points used by the runnables to reach the private search methods.
	 */
	public static void runStartSearch(MessageSearchActivity messageSearchAct, String matchStr) {
		messageSearchAct.startSearch(matchStr);
	}
	
	public static void runSearchMessageFromDB(MessageSearchActivity messageSearchAct, String matchStr) {
		messageSearchAct.searchMessageFromDB(matchStr);
	}
	
	private void startSearch(String matchStr) {
		searchConversations(matchStr);
		searchMessages(matchStr);
	}
	
	private void searchConversations(String matchStr) {
		// The pool is built only while it is empty.
		if (conversationList == null || conversationList.size() == 0) {
			initConversationSearchList();
		}
		
		if (conversationList != null && conversationList.size() > 0) {
			searchConversationList.clear();
			// Input made only of letters or underscores must match a whole word of the title;
			// other input only has to appear as a substring. For example, "an" matches "an apple"
			// but not "dan".
			boolean isEnglishOnly = matchStr.matches("[a-zA-Z_]*");
			// Latin input has to match a whole word of the title
			String pattern = ".*\\b" + matchStr + "\\b.*";

			for (DTConversation conversation : conversationList) {
				String title = ToolsForMessage.GetTitleNameForMessage(conversation);
				title = title.toLowerCase(Locale.US);
				
				// For a type 4 conversation, a query containing the lowercased app name swaps the
				// title for the secretary title string, which is not lowercased.
				if(conversation.getConversationType() == 4
						&&matchStr.contains(getString(R.string.app_name).toLowerCase(Locale.US))){
					title = getString(R.string.secretary_title);
				}
				TZLog.d(TAG, "searchConversations name: " + title + ", strMatched = " + matchStr);
				if (isEnglishOnly) {
					if (title.matches(pattern)) {
						searchConversationList.add(conversation);
					}
				} else {
					if (title.contains(matchStr)) {
						searchConversationList.add(conversation);
					}
				}
			}
			// Results are published only when the pool has conversations.
			showSearchResult();
		}
	}
	
	private void showSearchResult() {
		// Copies are made on the search thread, so the UI thread gets fixed snapshots while the
		// lists keep changing.
		final ArrayList<DTConversation> conversations = new ArrayList<DTConversation>(searchConversationList);
		final ArrayList<DTMessage> messages = new ArrayList<DTMessage>(searchMessageList);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				searchAdapter.clearSearchList();
				searchAdapter.addSearchList(conversations);
				searchAdapter.addSearchList(messages);
				searchAdapter.notifyDataSetChanged();
			}
		});
	}
	
	private void searchMessages(String matchStr) {
		mMessagesTotalCount = DBMessageManager.getMessagesCountByType(1);
		// A new search resets the offset and the message results only when messages exist.
		if (mMessagesTotalCount > 0) {
			searchMessageList.clear();
			mDBMessageOffset = 0;
			searchMessageFromDB(matchStr);
		}
	}
	
	private void searchMessageFromDB(String matchStr) {
		// Fetches at most DB_MESSAGE_LIMIT rows starting at the current offset.
		ArrayList<DTMessage> dtMessages = DBMessageManager.queryMessagesByContent(matchStr, DB_MESSAGE_LIMIT, mDBMessageOffset);
    	if (dtMessages != null && dtMessages.size() > 0) {
    		// Unlike the title check, spaces are allowed here. Latin rows must contain the input
    		// bounded by non-letters or word edges, and (?s) lets the first alternative span line
    		// breaks; for other input every returned row is kept.
    		boolean isEnglishOnly = matchStr.matches("[a-zA-Z_ ]*");
    		String pattern = "(?s).*[^a-zA-z]" + matchStr + "[^a-zA-z]+.*|.*[^a-zA-z]" + matchStr + "\\b.*|.*\\b" + matchStr + "[^a-zA-z]+.*|.*\\b" + matchStr + "\\b.*";
    		if (isEnglishOnly) {
    			for (DTMessage dtMessage : dtMessages) {
        			String content = dtMessage.getContent().toLowerCase(Locale.US);
        			if (isEnglishOnly) {
    					if (content.matches(pattern)) {
    						searchMessageList.add(dtMessage);
    					}
    				}
            	}
    		} else {
    			searchMessageList.addAll(dtMessages);
    		}
    	}
		// Results are shown after every page, so the list grows page by page.
		showSearchResult();		
		
		// More messages left in the database: queue the next page as a pending search
		if (DB_MESSAGE_LIMIT < mMessagesTotalCount && (mDBMessageOffset < mMessagesTotalCount) && dtMessages != null && dtMessages.size() > 0) {
			mDBMessageOffset += DB_MESSAGE_LIMIT;
			synchronized (this) {
				// The next page is queued only when no newer input is pending, so fresh typing
				// wins over further paging.
				if (mPenddingSearchRunnable == null) {
					mPenddingSearchRunnable = new OnlySearchMessageRunnable(matchStr);
				}
			}
		}
	}
	
	private AdapterView.OnItemClickListener onSearchItemClick = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Result items mix conversations and messages; a message opens its conversation at
			// that message's SQL id.
			Object object = searchAdapter.getItem(position);		
			if (object != null) {
				if (object instanceof DTConversation) {
					ChatUtil.StartToChat((DTConversation) object, MessageSearchActivity.this);
				} else if (object instanceof DTMessage) {
					DTMessage dtMessage = (DTMessage) object;
					ChatUtil.startToChat(dtMessage.getConversationId(), dtMessage.getMsgSqlId(), MessageSearchActivity.this);
				}
			}
		}
		
	};
	
	private AdapterView.OnItemClickListener onConversationItemClick = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Object object = conversationAdapter.getItem(position);		
			if (object != null) {
				if (object instanceof DTConversation) {
					ChatUtil.StartToChat((DTConversation) object, MessageSearchActivity.this);
				}
			}
		}
		
	};	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.search_head_back) {
			this.finish();
		} else if (id == R.id.iv_search_clear) {
			// Emptying the field runs the watcher's empty branch, which hides the results and
			// shows the conversation list.
			searchEdit.setText("");
		}
	}
}
