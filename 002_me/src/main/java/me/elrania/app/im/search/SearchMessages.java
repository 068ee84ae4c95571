/*
 * Runs a text search over conversations and stored messages on a background thread and shows the
 * hits in a list. search() queues a task and posts it to DTBackgroundThread only when no task is
 * running. When a running task finishes, it posts whichever task is pending, so rapid input
 * collapses to the latest query. Each task matches conversation titles first, then pages through
 * the message database, queuing one follow-up task per page. After each stage the result lists are
 * copied and handed to the adapter through mHandler.
 */
package me.elrania.app.im.search;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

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

public class SearchMessages implements SearchImpl {

    private static final String TAG = "SearchMessages";

    private Activity mActivity;
    private ArrayList<DTConversation> conversationList = new ArrayList<DTConversation>();
    private ArrayList<DTConversation> searchConversationList = new ArrayList<DTConversation>();
    private ArrayList<DTMessage> searchMessageList = new ArrayList<DTMessage>();
    private MessageSearchListAdapter searchAdapter;
    private String searchContentWithoutKeyEn, searchContentWithoutKeyCn, searchContentWithoutKeyHKTW;

    private static final int DB_MESSAGE_LIMIT = 100;
    /**
     * Offset of the next message page; reset to 0 by each new message search and advanced by
     * DB_MESSAGE_LIMIT after each non-empty page.
     */
    private int mDBMessageOffset = 0;
    private int mMessagesTotalCount;

    /**
     * mSearchThreadRunnable is the task currently posted or running, null when idle;
     * mPenddingSearchRunnable is the one to run after it. Both are read and written only while
     * holding this object's monitor.
     */
    private Runnable mPenddingSearchRunnable, mSearchThreadRunnable;

    private AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // Adapter rows hold either conversations or messages; a message opens its conversation
            // at that message's SQL id.
            Object object = searchAdapter.getItem(position);
            if (object != null) {
                if (object instanceof DTConversation) {
                    ChatUtil.StartToChat((DTConversation) object, mActivity);
                } else if (object instanceof DTMessage) {
                    DTMessage msg = (DTMessage) object;
                    ChatUtil.startToChat(msg.getConversationId(), msg.getMsgSqlId(), mActivity);
                }
            }
        }

    };

    /**
     * Bound to the looper of the thread that constructs this object; showSearchResult uses it to
     * update the adapter on that thread.
     */
    private Handler mHandler = new Handler();

    public SearchMessages(Activity activity) {
        mActivity = activity;

        searchAdapter = new MessageSearchListAdapter(mActivity, null);

        // Hint texts are lowercased the same way as message content, so the contains() checks in
        // searchMessageFromDB compare like with like.
        searchContentWithoutKeyEn = mActivity
                .getString(R.string.message_list_search_without_key_en).toLowerCase(Locale.US);
        searchContentWithoutKeyCn = mActivity
                .getString(R.string.message_list_search_without_key_cn).toLowerCase(Locale.US);
        searchContentWithoutKeyHKTW = mActivity
                .getString(R.string.message_list_search_without_key_hk_tw).toLowerCase(Locale.US);
    }

    /**
     * Fills conversationList from ConversationMgr after sorting the returned list in place with
     * SortByTime. It keeps only conversations with a last message or a non-empty sending text. It
     * only appends, so searchConversations calls it only while the list is empty, which avoids
     * duplicates.
     */
    private void initConversationSearchList() {

        ArrayList<DTConversation> list = ConversationMgr.getInstance().getConversationListData();
        if (list != null && list.size() > 0) {
            Collections.sort(list, new SortByTime());
            for (DTConversation conversation : list) {
                if (conversation != null) {
                    if (conversation.getDtMessage() != null || (conversation.getSendingStr() != null && !"".equals(conversation.getSendingStr()))) {
                        conversationList.add(conversation);
                    }
                }
            }
        }
    }

    public class MessageSearchRunnable implements Runnable {

        String strMatched;

        public MessageSearchRunnable(String above) {
            strMatched = above.trim().toLowerCase(Locale.US);
        }

        @Override
        public void run() {
            // After the search, the pending task is posted: either a newer query or the next
            // message page queued by searchMessageFromDB. Otherwise the slot is cleared so the
            // next search() posts directly.
            startSearch(strMatched);
            synchronized (SearchMessages.this) {
                Runnable pendding = mPenddingSearchRunnable;
                if (pendding != null) {
                    mSearchThreadRunnable = pendding;
                    mPenddingSearchRunnable = null;
                    DTBackgroundThread.getInstance().post(mSearchThreadRunnable);
                } else {
                    mSearchThreadRunnable = null;
                }
            }
        }

    }

    /**
     * Fetches one further message page at the current mDBMessageOffset without re-searching
     * conversations, so hits from earlier pages stay in searchMessageList.
     */
    public class OnlySearchMessageRunnable implements Runnable {

        String strMatched;

        public OnlySearchMessageRunnable(String above) {
            strMatched = above.trim().toLowerCase(Locale.US);
        }

        @Override
        public void run() {
            searchMessageFromDB(strMatched);
            synchronized (SearchMessages.this) {
                Runnable pendding = mPenddingSearchRunnable;
                if (pendding != null) {
                    mSearchThreadRunnable = pendding;
                    mPenddingSearchRunnable = null;
                    DTBackgroundThread.getInstance().postDelayed(mSearchThreadRunnable, 5);
                } else {
                    mSearchThreadRunnable = null;
                }
            }
        }

    }

    private void searchConversations(String strMatched) {
        if (conversationList == null || conversationList.size() == 0) {
            initConversationSearchList();
        }

        if (conversationList != null && conversationList.size() > 0) {

            searchConversationList.clear();
            // Queries made only of letters and underscores must match a whole word: "ann" matches
            // "ann lee" but not "joanne". Any other query falls back to a substring match.
            boolean isEnMatched = strMatched.matches("[a-zA-Z_]*");
            String regex = ".*\\b" + strMatched + "\\b.*";

            for (DTConversation conversation : conversationList) {
                // Conversations of types 8, 9, 4 and 11 are never listed as title matches.
                if (conversation.getConversationType() != 8
                        && conversation.getConversationType() != 9
                        && conversation.getConversationType() != 4
                        && conversation.getConversationType() != 11) {
                    String conversationName = ToolsForMessage.GetTitleNameForMessage(conversation).toLowerCase(Locale.US);
                    TZLog.d(TAG, "searchConversations name: " + conversationName + ", strMatched = " + strMatched);

                    if (isEnMatched) {
                        if (conversationName.matches(regex)) {
                            searchConversationList.add(conversation);
                        }
                    } else {
                        if (conversationName.contains(strMatched)) {
                            searchConversationList.add(conversation);
                        }
                    }
                }
            }

            // Message hits of the previous query are dropped here, so the first result shown holds
            // only conversation hits until message pages arrive.
            searchMessageList.clear();

            showSearchResult(strMatched);

        }
    }

    private void searchMessages(String strMatched) {
        // The count of type-1 messages bounds paging; when it is zero, no page is queried.
        mMessagesTotalCount = DBMessageManager.getMessagesCountByType(1);
        if (mMessagesTotalCount > 0) {
            searchMessageList.clear();
            mDBMessageOffset = 0;
            searchMessageFromDB(strMatched);
        }
    }

    private void searchMessageFromDB(String strMatched) {

        ArrayList<DTMessage> tempMessageSearchList = DBMessageManager.queryMessagesByContent(strMatched, DB_MESSAGE_LIMIT, mDBMessageOffset);
        if (tempMessageSearchList != null && tempMessageSearchList.size() > 0) {

            // Queries of letters, underscores and spaces must appear as a whole word in the
            // content, bounded on each side by a non-letter or a word boundary. Other queries
            // accept every row the database returned.
            boolean isEnMatched = strMatched.matches("[a-zA-Z_ ]*");
            String regex = "(?s).*[^a-zA-z]" + strMatched + "[^a-zA-z]+.*|.*[^a-zA-z]" + strMatched + "\\b.*|.*\\b" + strMatched + "[^a-zA-z]+.*|.*\\b" + strMatched + "\\b.*";

            for (DTMessage msg : tempMessageSearchList) {

                // Messages whose conversation is not in ConversationMgr's map are skipped.
                if (ConversationMgr.getInstance().getConversationFromMap(msg.getConversationId()) == null) {
                    continue;
                }

                String msgContent = msg.getContent().toLowerCase(Locale.US);

                boolean isContainsEnHelp = msgContent.contains(searchContentWithoutKeyEn);
                boolean isContainsCnHelp = msgContent.contains(searchContentWithoutKeyCn);
                boolean isContainsHKTWHelp = msgContent.contains(searchContentWithoutKeyHKTW);

                // Skip messages that contain the localized search hint text
                if (isContainsEnHelp || isContainsCnHelp || isContainsHKTWHelp) {
                    continue;
                }

                if (isEnMatched) {
                    if (msgContent.matches(regex)) {
                        searchMessageList.add(msg);
                    }
                } else {
                    searchMessageList.add(msg);
                }

            }

        }

        // Results are shown after every page, so the list grows page by page.
        showSearchResult(strMatched);

        // Another page is queued only when three things hold: the total exceeds one page, the
        // current offset is below the total, and this page was non-empty. With 250 messages,
        // offsets 0, 100, 200 and 300 are queried, and then 300 < 250 stops the chain. A newer
        // query that is already pending is not overwritten, so it takes the slot and the old
        // query's paging ends.
        if (DB_MESSAGE_LIMIT < mMessagesTotalCount && mDBMessageOffset < mMessagesTotalCount) {
            if (tempMessageSearchList != null && tempMessageSearchList.size() > 0) {
                mDBMessageOffset += DB_MESSAGE_LIMIT;
                synchronized (this) {
                    if (mPenddingSearchRunnable == null) {
                        mPenddingSearchRunnable = new OnlySearchMessageRunnable(strMatched);
                    }
                }
            }
        }

    }

    private void showSearchResult(final String strMatched) {

        // Copies are taken because the background thread keeps changing these lists while the
        // posted runnable reads them later on mHandler's thread.
        final ArrayList<DTConversation> conversations = new ArrayList<DTConversation>(searchConversationList);
        final ArrayList<DTMessage> messages = new ArrayList<DTMessage>(searchMessageList);
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                searchAdapter.clearSearchList();
                searchAdapter.setMatchedStr(strMatched);
                searchAdapter.addSearchList(conversations);
                searchAdapter.addSearchList(messages);
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    private void startSearch(String strMatched) {
        searchConversations(strMatched);    //search all conversations
        searchMessages(strMatched);         //search messages
    }

    @Override
    public synchronized void search(String strMatched) {
        // A null or empty query cancels any queued search but lets a running one finish.
        if (strMatched == null || strMatched.length() <= 0) {
            mPenddingSearchRunnable = null;
            return;
        }

        Runnable searchRunnable = new MessageSearchRunnable(strMatched);
        // Each call replaces any earlier pending query, so only the latest text waits behind a
        // running search.
        mPenddingSearchRunnable = searchRunnable;
        if (mSearchThreadRunnable == null) {
            mSearchThreadRunnable = searchRunnable;
            mPenddingSearchRunnable = null;
            DTBackgroundThread.getInstance().post(mSearchThreadRunnable);
        }

    }

    @Override
    public void setListView(ListView lv) {
        lv.setAdapter(searchAdapter);
        lv.setOnItemClickListener(mOnItemClick);
    }

}
