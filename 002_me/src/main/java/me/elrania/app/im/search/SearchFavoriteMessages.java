/*
 * Searches the favorited messages for a keyword on a background thread and shows the matches in a
 * list. Clicking a match opens its detail screen and closes the current activity. search() follows
 * a run-one, keep-newest pattern: one runnable runs at a time, and the latest request waiting in a
 * pending slot is posted when that run ends. Only type 1 messages are checked. Keywords made of
 * letters and underscores match as whole words through a regular expression, and other keywords
 * match as plain substrings.
 */
package me.elrania.app.im.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.activity.FavoriteMessageDetailActivity;
import me.elrania.app.im.adapter.MessageFavoriteAdapter;
import me.elrania.app.im.datatype.FavoriteMessage;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MessageFavoriteManager;
import me.elrania.app.im.util.DTBackgroundThread;

public class SearchFavoriteMessages implements SearchImpl {

    private Activity mActivity;
    private MessageFavoriteAdapter searchAdapter;
    /**
     * Holds the newest waiting request, replaced on every search() call, under this object's lock.
     */
    private Runnable mPenddingSearchRunnable;
    /**
     * Holds the runnable currently posted or running. Null tells search() it may post right away.
     */
    private Runnable mSearchThreadRunnable;
    /**
     * Rebuilt from scratch on the background thread by each run. Only a copy is handed to the
     * adapter.
     */
    private ArrayList<FavoriteMessage> matchedList = new ArrayList<FavoriteMessage>();
    private ListView listView;

    public SearchFavoriteMessages(Activity activity) {
        mActivity = activity;
        searchAdapter = new MessageFavoriteAdapter(mActivity, null);
    }

    @Override
    public synchronized void search(String keyword) {
        // An empty keyword discards the waiting request but neither stops a running search nor
        // clears the shown results.
        if (keyword == null || keyword.length() <= 0) {
            mPenddingSearchRunnable = null;
            return;
        }
        MessageSearchRunnable searchRunnable = new MessageSearchRunnable(keyword);
        mPenddingSearchRunnable = searchRunnable;
        // The background thread is idle, so this request runs at once instead of waiting in the
        // pending slot.
        if (mSearchThreadRunnable == null) {
            mSearchThreadRunnable = searchRunnable;
            mPenddingSearchRunnable = null;

            DTBackgroundThread.getInstance().post(mSearchThreadRunnable);
        }
    }

    @Override
    public void setListView(ListView listView) {
        this.listView = listView;
        listView.setAdapter(searchAdapter);
        this.listView.setOnItemClickListener(onItemClickListener);
        // The divider is removed.
        this.listView.setDivider(null);
    }

    //jump Favorite page
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every adapter item is assumed to be a FavoriteMessage with a non-null msg.
            FavoriteMessage favoriteMessage = (FavoriteMessage) searchAdapter.getItem(position);
            Intent intent = new Intent(mActivity, FavoriteMessageDetailActivity.class);
            // The detail screen receives one extra under the key "message", in the form
            // "<msgId>:<senderId>".
            intent.putExtra("message", favoriteMessage.msg.getMsgId() + ":" + favoriteMessage.msg.getSenderId());
            mActivity.startActivity(intent);
            // The current activity is closed after the detail screen is launched.
            mActivity.finish();

        }
    };

    public class MessageSearchRunnable  implements Runnable {
        private String strMatched;

        public MessageSearchRunnable(String strMatched) {
            // The keyword is trimmed and lowercased with Locale.US before matching.
            this.strMatched = strMatched.trim().toLowerCase(Locale.US);
        }

        @Override
        public void run() {
            String matched = strMatched;

            ArrayList<FavoriteMessage> messageList = MessageFavoriteManager.getInstance().getFavoriteMessages();
            // When there are no favorites, no UI update is posted and older results stay shown,
            // but the hand-off to the next request below still runs.
            if (messageList != null && !messageList.isEmpty()) {
                // Only letters and underscores take the regex path. "hello" is matched as a word,
                // while "hello world" or "2024" fall back to substring matching.
                boolean isEn = matched.matches("[a-zA-Z_]*");
                // whole-word match for latin keywords
                String strRegex = "(?s).*[^a-zA-z]" + matched + "[^a-zA-z]+.*|.*[^a-zA-z]" + matched + "\\b.*|.*\\b" + matched + "[^a-zA-z]+.*|.*\\b" + matched + "\\b.*";
                matchedList.clear();
                for (FavoriteMessage favoriteMessage : messageList) {
                    // type 1: text messages
                    if (favoriteMessage.msg.getMsgType() == 1) {
                        // Lowercased so it compares equally with the lowercased keyword.
                        String msgContent = favoriteMessage.msg.getContent().toLowerCase(Locale.US);
                        if (isEn) {
                            if (msgContent.matches(strRegex)) {
                                matchedList.add(favoriteMessage);
                            }
                        } else {
                            if (msgContent.contains(matched)) {
                                matchedList.add(favoriteMessage);
                            }
                        }
                    }
                }

                // The adapter is updated on the main thread with a copy of this list.
                final ArrayList<FavoriteMessage> results = new ArrayList<FavoriteMessage>(matchedList);
                // Adapter changes are run on the main thread through the application helper.
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        searchAdapter.setFavoriteMessages(results);
                        searchAdapter.setMatchedStr(strMatched);
                        searchAdapter.notifyDataSetChanged();
                    }
                });

            }

            // Uses the same lock as search() so the hand-off to the pending request is atomic.
            // Without a pending request, the runner slot is cleared so the next search() posts
            // directly.
            synchronized (SearchFavoriteMessages.this) {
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

}
