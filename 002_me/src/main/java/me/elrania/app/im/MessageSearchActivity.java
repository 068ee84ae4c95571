/*
 * Search screen with two lists: contactList shows the full conversation list, and resultList shows
 * search results through an adapter built over allConversations. searchConversations loads
 * allConversations the first time it is needed, then fills matchedConversations by word-boundary
 * regex for keywords made of letters and underscores, or by plain substring otherwise.
 * searchMessages resets the paging state and asks MessageDatabase for up to 100 messages at
 * messageOffset, keeping only regex matches for letter keywords. Each step posts a
 * SearchRefreshTask to the main-thread handler, which shares the matched lists and paging fields
 * with this class.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import me.elrania.app.im.adapter.ConversationAdapter;
import me.elrania.app.im.adapter.ConversationResultAdapter;
import me.elrania.app.im.comparator.ConversationComparator;
import me.elrania.app.im.conversation.Conversation;
import me.elrania.app.im.conversation.ConversationManager;
import me.elrania.app.im.database.MessageDatabase;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.util.ContactNameUtil;

public class MessageSearchActivity extends DTActivity implements View.OnClickListener {
    ListView resultList;
    ConversationResultAdapter conversationResultAdapter;
    ConversationAdapter contactAdapter;
    ListView contactList;
    EditText searchEdit;
    ImageView clearButton;
    /**
     * Only messageSearchTask is assigned in the code here; it is created once, with the keyword of
     * the search that first needed a second page.
     */
    Runnable conversationSearchTask;
    Runnable messageSearchTask;
    Handler handler;
    
    int messageCount;
    /**
     * Offset of the next 100-message page; reset to 0 at the start of each message search.
     */
    int messageOffset = 0;
    String keyword = "";
    
    /**
     * Also the backing list given to conversationResultAdapter. It is filled lazily by
     * loadConversations and never cleared here.
     */
    ArrayList<Conversation> allConversations = new ArrayList<Conversation>();
    ArrayList<Conversation> matchedConversations = new ArrayList<Conversation>();
    ArrayList<DTMessage> matchedMessages = new ArrayList<DTMessage>();
    
    private AdapterView.OnItemClickListener conversationClickListener = new ConversationItemClickListener(this);
    private AdapterView.OnItemClickListener contactClickListener = new ContactItemClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_search);
        applyStoredLanguage();
        // Created on the main thread inside onCreate, so every refresh task posted to it runs on
        // the UI thread.
        handler = new Handler();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_head_back) {
            finish();
        } else if (id == R.id.iv_search_clear) {
            searchEdit.setText("");
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Conversations may have changed while another screen was on top; the list is only
        // reloaded while it is the one shown.
        if (contactList.getVisibility() == View.VISIBLE) {
            contactAdapter.setConversations(ConversationManager.getInstance().getConversationList());
            contactAdapter.notifyDataSetChanged();
        }
    }

    private void applyStoredLanguage() {
        resultList = (ListView) findViewById(R.id.search_listview);
        conversationResultAdapter = new ConversationResultAdapter(this, allConversations);
        resultList.setAdapter(conversationResultAdapter);
        
        contactList = (ListView) findViewById(R.id.con_listview);
        contactAdapter = new ConversationAdapter(this, ConversationManager.getInstance().getConversationList());
        contactList.setAdapter(contactAdapter);
        
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        
        View backView = findViewById(R.id.search_head_back);
        backView.setOnClickListener(this);
        
        clearButton = (ImageView) findViewById(R.id.iv_search_clear);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);
        
        resultList.setOnItemClickListener(conversationClickListener);
        contactList.setOnItemClickListener(contactClickListener);
    }
    
    /**
     * Sorts the list returned by ConversationManager in place with ConversationComparator, then
     * keeps non-null conversations that have a contact model or a non-empty name. It appends, so
     * it is only called while allConversations is empty.
     */
    private void loadConversations() {
        ArrayList<Conversation> conversations = ConversationManager.getInstance().getConversationList();
        if (conversations != null && conversations.size() > 0) {
            Collections.sort(conversations, new ConversationComparator());
            for (Conversation c : conversations) {
                if (c != null) {
                    if (c.getContactModel() != null || (c.getName() != null && !"".equals(c.getName()))) {
                        allConversations.add(c);
                    }
                }
            }
        }
    }
    
    private void refreshSearchList() {
        // Refreshing goes through the handler so adapters are updated on the UI thread even if a
        // search step runs elsewhere.
        handler.post(new SearchRefreshTask(this));
    }

    private void search(String keyword) {
        searchConversations(keyword);
        searchMessages(keyword);
    }
    
    private void searchConversations(String strMatched) {
        // Loads the conversations on first use. If there are still none afterwards, the previous
        // matchedConversations are left untouched and no refresh is posted.
        if (allConversations == null || allConversations.size() == 0) {
            loadConversations();
        }
        if (allConversations == null || allConversations.size() <= 0) {
            return;
        }
        
        matchedConversations.clear();
        
        // Also true for the empty string. With "ann" the pattern ".*\bann\b.*" matches a name like
        // "ann lee" but not "joanne"; names are lowercased before the test.
        boolean searchEngilish = strMatched.matches("[a-zA-Z_]*");
        String regStr = ".*\\b" + strMatched + "\\b.*";
        
        for (Conversation c : allConversations) {
            String name = ContactNameUtil.getConversationName(c).toLowerCase(Locale.US);
            // The secretary conversation is found by the app name
            if (c.getType() == 4) {
                String lowAppName = this.getString(R.string.app_name).toLowerCase(Locale.US);
                // If the keyword contains the lowercased app name, the secretary title string is
                // tested in place of the conversation name.
                if (strMatched.contains(lowAppName))
                    name = this.getString(R.string.secretary_title);
            }
            DTLog.d("MessageSearchActivity", "searchConversations name: " + name + ", strMatched = " + strMatched);
            if (searchEngilish) {
                if (name.matches(regStr)) {
                    matchedConversations.add(c);
                    continue;
                }
            } else {
                if (name.contains(strMatched)) {
                    matchedConversations.add(c);
                    continue;
                }
            }
        }
        
        refreshSearchList();
    }
    
    private void searchMessages(String strMatched) {
        // When the count is zero or less, the method returns before clearing matchedMessages, so
        // earlier message results remain.
        messageCount = MessageDatabase.getMessageCount(1);
        if (messageCount <= 0) {
            return;
        }
        
        matchedMessages.clear();
        messageOffset = 0;
        searchMessagesPage(strMatched);
    }
    
    final void searchMessagesPage(String strMatched) {
        // The database does a first filtering by keyword and returns at most 100 rows starting at
        // messageOffset.
        ArrayList<DTMessage> queryMessages = MessageDatabase.queryMessages(strMatched,
                100, messageOffset);
        if (queryMessages != null && queryMessages.size() > 0) {
            // Unlike the conversation check, spaces are allowed here. The four alternatives accept
            // the keyword bounded on each side by either a non-letter run or a word boundary; (?s)
            // lets "." span newlines in the first alternative only. For example, "hi bob!" matches
            // "bob". Other keywords keep every row the database returned.
            boolean searchEngilish = strMatched.matches("[a-zA-Z_ ]*");
            String regStr = "(?s).*[^a-zA-z]" + strMatched + "[^a-zA-z]+.*"
                    + "|.*[^a-zA-z]" + strMatched + "\\b.*"
                    + "|.*\\b" + strMatched + "[^a-zA-z]+.*"
                    + "|.*\\b" + strMatched + "\\b.*";
            if (searchEngilish) {
                for ( DTMessage message : queryMessages) {
                    String messageContent = message.getContent().toLowerCase(Locale.US);
                    if (searchEngilish && messageContent.matches(regStr)) {
                        matchedMessages.add(message);
                    }
                }
            } else {
                matchedMessages.addAll(queryMessages);
            }
        }
        
        refreshSearchList();
        
        // Paging state only moves forward when the total is above 100, the offset is still below
        // it, and this page was not empty; the offset is then advanced by 100 for the next page.
        if (100 < messageCount && messageOffset < messageCount) {
            if (queryMessages != null && queryMessages.size() > 0) {
                messageOffset += 100;
                if (messageSearchTask == null) {
                    messageSearchTask = new SearchPageTask(this, strMatched);
                }
            }
        }
    }
}
