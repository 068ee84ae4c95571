/*
 * Picks one search implementation by type and forwards keywords and the list view to it.
 * setSearchType builds a new messages, favorites or conversation search. Other types leave the
 * current implementation unchanged. The list view is stored, so it is attached whether setListView
 * comes before or after setSearchType. setConversationId must be called before selecting the
 * conversation type, because the id is read only when that implementation is built.
 */
package me.elrania.app.im.search;

import android.app.Activity;
import android.widget.ListView;

public class SearchManager {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_ELRANIA = 1;
    public static final int TYPE_SYSTEM_CONTACT = 2;
    public static final int TYPE_FACEBOOK = 3;
    public static final int TYPE_MESSAGES = 4;
    public static final int TYPE_MESSAGE_FAVORITE = 5;
    public static final int TYPE_MESSAGES_CONVERSATION = 6;
    
    /**
     * Defaults to 0, which matches no constant, so initSearchImpl creates nothing for it.
     */
    private int mType;
    private static final String TAG = "SearchManager";

    private SearchImpl searchImpl;
    private Activity mActivity;
    /**
     * Read only when the conversation search is constructed. A later change does not reach an
     * existing instance.
     */
    private String mConUserId;
    private ListView mListView;
    
    public SearchManager(Activity activity) {
        mActivity = activity;
    }
    
    /**
     * Each call builds a fresh instance and discards the previous one together with its adapter
     * and pending requests.
     */
    private void initSearchImpl() {
        switch (mType) {
            case TYPE_MESSAGES:
                searchImpl = new SearchMessages(mActivity);
                break;
            case TYPE_MESSAGE_FAVORITE:
                searchImpl = new SearchFavoriteMessages(mActivity);
                break;
            case TYPE_MESSAGES_CONVERSATION:
                searchImpl = new SearchConversationMessages(mActivity, mConUserId);
                break;
            // These types break without assigning, so any earlier implementation stays in use.
            case TYPE_ELRANIA:
                break;
            case TYPE_SYSTEM_CONTACT:
                break;
            case TYPE_FACEBOOK:
                break;
            default:
                break;
        }
    }

    public void setConversationId(String conversationId) {
        mConUserId = conversationId;
    }

    public void startSearch(String keyword) {
        // Before a search type is chosen, keywords are ignored.
        if (searchImpl != null) {
            searchImpl.search(keyword);
        }
    }

    /**
     * Called before {@link #startSearch(String)}
     */
    public void setListView(ListView listView) {
        // Stored so that setSearchType can attach the list to an implementation created later.
        mListView = listView;
        if (searchImpl != null) {
            searchImpl.setListView(listView);
        }
    }

    /**
     *
     * @param type one of the {@code TYPE_} constants; only
     * {@link #TYPE_MESSAGES}
     * {@link #TYPE_MESSAGE_FAVORITE}
     * {@link #TYPE_MESSAGES_CONVERSATION}
     * create a search
     */
    public void setSearchType(int type){
        mType = type;
        initSearchImpl();
        // The new implementation is bound to the stored list, so the list shows its adapter.
        if (mListView != null && searchImpl != null) {
            searchImpl.setListView(mListView);
        }
    }

}
