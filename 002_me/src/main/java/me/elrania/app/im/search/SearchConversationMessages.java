/*
 * Searches the text messages of one conversation for a keyword on a background thread, and shows
 * the results in a list adapter on the main thread. search() merges rapid requests, so only one
 * runnable runs on the background thread at a time, and only the newest waiting request is kept in
 * a pending slot. When a run ends, it posts that pending request. Database results are read 100
 * rows at a time. After each page, a next-page runnable is queued only when no newer keyword is
 * waiting, so a new keyword cuts paging short. Messages whose content contains any of three
 * localized strings are left out, and clicking a result opens the chat at that message.
 */
package me.elrania.app.im.search;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.adapter.MessageChatSearchListAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.manager.ChatUtil;
import me.elrania.app.im.util.DTBackgroundThread;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * Search messages with keyword
 *
 */
public class SearchConversationMessages implements SearchImpl {

    private static final String TAG = "SearchMessages";
    private Activity mActivity;
    private MessageChatSearchListAdapter searchAdapter;
    /**
     * Holds the newest request waiting for the running one to finish. Each search() call
     * overwrites it, so requests in between are dropped. It is read and written under this
     * object's lock.
     */
    private Runnable mPenddingSearchRunnable;
    /**
     * Holds the runnable posted to or running on the background thread. Null means idle, which
     * lets search() post a request at once instead of parking it.
     */
    private Runnable mSearchThreadRunnable;
    /**
     * Collects results across the paged queries. It is cleared only when searchMessages starts a
     * fresh search, and it is copied before any hand-off to the main thread.
     */
    private ArrayList<DTMessage> searchMessageList = new ArrayList<DTMessage>();
    /**
     * Resource strings lowercased with Locale.US. A message whose lowercased content contains any
     * of these three strings is never added to the results.
     */
    private String searchContentWithoutKeyEn;
    private String searchContentWithoutKeyCn;
    private String searchContentWithoutKeyHKTW;
    /**
     * The handler is bound to the Looper of the thread that constructs this object, so it must be
     * constructed on the UI thread for showSearchResult to update the list there.
     */
    private Handler mHandler = new Handler();

    /**
     * Offset of the next page to query. It goes up by DB_MESSAGE_LIMIT after each non-empty page
     * while paging continues, and searchMessages resets it to 0.
     */
    private int mDBMessageOffset = 0;
    private final static int DB_MESSAGE_LIMIT = 100;
    private String mConUserId = "";
    /**
     * Count of type 1 messages in the conversation. It serves as the upper bound for paging and is
     * refreshed at the start of every new search.
     */
    private int mMessagesTotalCount;

    public SearchConversationMessages(Activity activity, String userid) {
        mActivity = activity;
        // The adapter starts with null data and is filled later through clearSearchList and
        // addSearchList.
        searchAdapter = new MessageChatSearchListAdapter(mActivity, null);
        mConUserId = userid;
        searchContentWithoutKeyEn = mActivity.getString(R.string.message_list_search_without_key_en).toLowerCase(Locale.US);
        searchContentWithoutKeyCn = mActivity.getString(R.string.message_list_search_without_key_cn).toLowerCase(Locale.US);
        searchContentWithoutKeyHKTW = mActivity.getString(R.string.message_list_search_without_key_hk_tw).toLowerCase(Locale.US);
    }

    @Override
    public synchronized void search(String keyword) {
        // An empty keyword only drops the waiting request. A search already running still
        // finishes, and the adapter keeps its current results.
        if (keyword == null || keyword.length() <= 0) {
            mPenddingSearchRunnable = null;
            return;
        }
        // Example: if "a", "ab" and "abc" arrive while an earlier search runs, the pending slot
        // ends up holding "abc", and "ab" never runs.
        MessageSearchRunnable searchRunnable = new MessageSearchRunnable(keyword);
        mPenddingSearchRunnable = searchRunnable;
        if (mSearchThreadRunnable == null) {
            mSearchThreadRunnable = searchRunnable;
            mPenddingSearchRunnable = null;

            DTBackgroundThread.getInstance().post(mSearchThreadRunnable);
        }
    }

    @Override
    public void setListView(ListView listView) {
        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(mOnItemClick);
    }

    private AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item =  searchAdapter.getItem(position);
            if (item != null && item instanceof DTMessage) {
                DTMessage dtMessage = (DTMessage)item;
                ChatUtil.startToChat(dtMessage.getConversationId(), dtMessage.getMsgSqlId(), mActivity);
            }
        }
    };

    /**
     * Starts a new keyword search from the first page. It then hands the background thread to
     * whatever is pending, which is either a newer keyword or a next-page runnable.
     */
    public class MessageSearchRunnable  implements Runnable {
        String strMatched;

        public MessageSearchRunnable(String matched) {
            // The keyword is trimmed and lowercased, so " Hi " is searched as "hi".
            strMatched = matched.trim().toLowerCase(Locale.US);
        }

        @Override
        public void run() {
            startSearch(strMatched);
            // Locks the same monitor as the synchronized search(), so moving pending to running
            // cannot interleave with a new request arriving.
            synchronized (SearchConversationMessages.this) {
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

    /**
     * Queries one more page at the current mDBMessageOffset without clearing the collected list.
     * searchMessageFromDB queues it after each full page.
     */
    public class OnlySearchMessageRunnable  implements Runnable {
        String strMatched;

        public OnlySearchMessageRunnable(String matched) {
            strMatched = matched.trim().toLowerCase(Locale.US);
        }

        @Override
        public void run() {
            searchMessageFromDB(strMatched);
            synchronized (SearchConversationMessages.this) {
                if (mPenddingSearchRunnable != null) {
                    mSearchThreadRunnable = mPenddingSearchRunnable;
                    mPenddingSearchRunnable = null;
                    // Whatever is pending, a next page or a newer keyword search, is posted here
                    // with a 5 ms delay rather than at once.
                    DTBackgroundThread.getInstance().postDelayed(mSearchThreadRunnable, 5);
                } else {
                    mSearchThreadRunnable = null;
                }
            }
        }

    }

    private void startSearch(String matched) {
        // With a null or empty conversation id, nothing is queried and the adapter is not touched,
        // so earlier results stay on screen.
        if (mConUserId != null && !mConUserId.isEmpty()) {
            searchMessages(matched);
        }
    }

    private void searchMessages(String matched) {
        // type 1: text messages
        mMessagesTotalCount = DBMessageManager.getConversationMessagesCountByType(mConUserId, 1);
        // When the count is 0, the list is not cleared and no update is posted, so results from an
        // earlier keyword remain visible.
        if (mMessagesTotalCount > 0) {
            searchMessageList.clear();
            mDBMessageOffset = 0;
            searchMessageFromDB(matched);
        }
    }

    private void searchMessageFromDB(String matched) {
        // Asks the database for at most DB_MESSAGE_LIMIT rows of this conversation, starting at
        // mDBMessageOffset.
        ArrayList<DTMessage> messages = DBMessageManager.queryConversationMessagesByContent(matched, mConUserId, DB_MESSAGE_LIMIT, mDBMessageOffset);

        if (null != messages && messages.size() > 0) {
            boolean isEn = matched.matches("[a-zA-Z_ ]*");
            for (DTMessage message : messages) {
                // Lowercased so it can be compared with the lowercased resource strings.
                String msgContent = message.getContent().toLowerCase(Locale.US);
                boolean hasWithoutKey = msgContent.contains(searchContentWithoutKeyEn)
                        || msgContent.contains(searchContentWithoutKeyCn)
                        || msgContent.contains(searchContentWithoutKeyHKTW);
                if (!hasWithoutKey) {
                    searchMessageList.add(message);
                }
            }
        }

        // Results are published after every page, so the list grows as pages arrive rather than
        // appearing once at the end.
        showSearchResult(matched);

        // more pages left in the DB: queue a follow-up search for the next page
        if (DB_MESSAGE_LIMIT < mMessagesTotalCount && mDBMessageOffset < mMessagesTotalCount && messages.size() > 0) {
            // Trace with 250 messages: pages are read at offsets 0, 100, 200 and 300. After the
            // page at 300 the check 300 < 250 fails and paging stops, and an empty page stops it
            // earlier. With 100 or fewer messages there is no second page.
            mDBMessageOffset = mDBMessageOffset + DB_MESSAGE_LIMIT;
            synchronized (this) {
                // The next page is queued only when no newer keyword is waiting, so a fresh search
                // is never overwritten by paging.
                if (mPenddingSearchRunnable == null) {
                    mPenddingSearchRunnable = new OnlySearchMessageRunnable(matched);
                }
            }
        }
    }

    private void showSearchResult(final String strMatched) {
        // A snapshot is taken because the background thread may keep adding to searchMessageList
        // while the posted runnable waits.
        final ArrayList<DTMessage> results = new ArrayList<DTMessage>(searchMessageList);
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // The adapter content is replaced, not appended, each time, using the snapshot
                // that already holds all pages so far.
                searchAdapter.clearSearchList();
                searchAdapter.setMatchedStr(strMatched);
                searchAdapter.addSearchList(results);
                searchAdapter.notifyDataSetChanged();

            }
        });
    }

}
