/*
 * Shows the user's elrania contacts in a list with an alphabet side bar and a search box, and
 * hands a chosen contact back to its caller. Setup builds the views, then either shows an
 * empty-state view or wires the search field, whose text watcher drives the rest. Searches run on
 * the shared DTBackgroundThread and post their results to mHandler, so the list views are only
 * changed on the UI thread. At most one search runs at a time, and the newest text typed meanwhile
 * waits in a pending slot until the running search finishes.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.adapter.SelectElraniaUsersAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.tracker.EventTracker;

public class SelectElraniaUserActivity extends DTActivity implements View.OnClickListener {
    /**
     * Name under which EventTracker records this screen when onCreate runs.
     */
    private static final String screenTag = "SelectElraniaUserActivity";
    private Activity mActivity;
    
    private EditText mSearchEdit;
    private ImageView mSearchClear;
    private FrameLayout mDisplayLayout, mSearchResultLayout;
    private LinearLayout mContentLayout = null;
    private View mNoContacts, mSearchNull;
    private ListView mDisplayListView, mSearchResultListView;

    private NewContactsSideBar mSelectDisplaySideBar;
    private LinearLayout mBackLayout;
    private LinearLayout rootView;
    /**
     * Set by setSideBar and read by the layout listener, so the side bar comes back after the
     * keyboard closes only when the list warranted one.
     */
    private boolean isSideBarNeedToShow = false;

    private SelectElraniaUsersAdapter mSelectDisplayAdapter, mSelectSearchAdapter;
    
    private String[] catalogs;
    private TextWatcher mElraniaUserSearchTextWatch;
    /**
     * Message code that mHandler answers by showing the soft keyboard; it is sent with a 100 ms
     * delay when the clear icon is tapped.
     */
    private static final int SHOW_INPUT_METHOD = 1;
    /**
     * Created as an activity field, so it binds to the thread that builds the activity, the UI
     * thread; background searches post their view updates through it.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what == SHOW_INPUT_METHOD){
                ToolsForAll.ShowInputMethod(SelectElraniaUserActivity.this);
            }
        };
    };

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_elrania_users);
        EventTracker.getInstance().trackScreen(screenTag);
        mActivity = this;
        // ALWAYS_HIDDEN keeps the keyboard closed on entry, and ADJUST_RESIZE shrinks the window
        // when it opens, which is the height change the global layout listener in setListener
        // measures.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        setListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mBackLayout = (LinearLayout) this.findViewById(R.id.select_elrania_back);
        
        mDisplayListView = (ListView)findViewById(R.id.select_elrania_content_list);
        mSearchResultListView = (ListView)findViewById(R.id.select_elrania_search_list);
        mSearchEdit = (EditText)findViewById(R.id.search_contact_edit);
        mSearchClear = (ImageView)findViewById(R.id.iv_search_clear);
        mContentLayout = (LinearLayout)findViewById(R.id.select_elrania_content_layout);
        mDisplayLayout = (FrameLayout)findViewById(R.id.select_elrania_content);
        mSearchResultLayout = (FrameLayout)findViewById(R.id.select_elrania_search);
        mNoContacts = findViewById(R.id.select_elrania_no_contact);
        mDisplayListView = (ListView)findViewById(R.id.select_elrania_content_list);
        mSelectDisplaySideBar = (NewContactsSideBar)findViewById(R.id.select_elrania_content_sidebar);
        mSearchNull = findViewById(R.id.select_elrania_search_null);
        mSearchResultListView = (ListView)findViewById(R.id.select_elrania_search_list);
        rootView = (LinearLayout)findViewById(R.id.root_view);
        // Only created here; it is attached to the search field in setListener, and only when the
        // contact list is non-empty.
        mElraniaUserSearchTextWatch = new ElraniaUserSearchTextWatch();
    }
    
    /**
     * Shows the index bar only for long, varied lists: the adapter needs at least 15 rows and the
     * computed catalogs at least 3 index entries. For example 12 contacts hide it outright, and 40
     * contacts that all fall under two letters still hide it.
     */
    private void setSideBar(SectionCatelogInterface adapter, NewContactsSideBar sideBar, String[] catalogs){
        if(adapter.getCount()>= 15){
            catalogs = DtUtil.getCatalogForSideBar(adapter);
            sideBar.setCatalogs(catalogs);
            if(DtUtil.getIndexBarNumber(catalogs) < 3){
                sideBar.setVisibility(View.GONE);
                this.isSideBarNeedToShow = false;
            }else {
                sideBar.setVisibility(View.VISIBLE);
                this.isSideBarNeedToShow = true;
            }
        }else {
            sideBar.setVisibility(View.GONE);
            this.isSideBarNeedToShow = false;
        }
    }

    // thread to search the elrania user list
    public class SearchElraniaUserThread implements Runnable {
        /**
         * Filled on the background thread and read by the posted UI runnable; each instance
         * carries one query, so a waiting search is replaced by building a new object rather than
         * changing one.
         */
        private ArrayList<ContactListItemModel> searchedList;
        private String searchContent;
        private ArrayList<ContactListItemModel> sourceList;

        public SearchElraniaUserThread(String searchContent,
                                      ArrayList<ContactListItemModel> sourceList) {
            super();
            this.searchContent = searchContent;
            this.sourceList = sourceList;
        }

        /**
         * Matching runs off the UI thread against the list held by the watcher; only the posted
         * runnable touches views, because they must be changed on the thread mHandler is bound to.
         */
        @Override
        public void run() {
            // get data
            searchedList = DBContactManager.getMatchedListByInput(sourceList,searchContent);
            // update the UI
            mHandler.post(new Runnable(){
                @Override
                public void run() {
                    // Any result, even an empty one, swaps the full list for the search panel; an
                    // empty match shows mSearchNull in place of the result list.
                    mSearchClear.setVisibility(View.VISIBLE);
                    mDisplayLayout.setVisibility(View.GONE);
                    mSearchResultLayout.setVisibility(View.VISIBLE);
                    //update the UI for the search result
                    if(searchedList.size() == 0) {
                        mSearchResultListView.setVisibility(View.GONE);
                        mSearchNull.setVisibility(View.VISIBLE);
                    } else{
                        mSearchNull.setVisibility(View.GONE);
                        mSearchResultListView.setVisibility(View.VISIBLE);
                        // The search adapter is built on first use and afterwards given the new
                        // rows, so the result list keeps a single adapter across searches.
                        if(mSelectSearchAdapter == null) {
                            mSelectSearchAdapter = 
                                    new SelectElraniaUsersAdapter(mActivity, searchedList);
                            mSearchResultListView.setAdapter(mSelectSearchAdapter);
                        } else {
                            mSelectSearchAdapter.resetData(searchedList);
                            mSelectSearchAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs on the UI thread like afterTextChanged, so handing over the slots here
                    // cannot race with typing: a query typed while this search ran starts now, and
                    // otherwise the handling slot is cleared so the next keystroke starts a search
                    // at once.
                    if( pendingElraniaUserSearchThread != null) {
                        handlingElraniaUserSearchThread = pendingElraniaUserSearchThread;
                        pendingElraniaUserSearchThread = null;
                        DTBackgroundThread.getInstance().post(handlingElraniaUserSearchThread);
                    } else {
                        handlingElraniaUserSearchThread = null;
                    }
                }
            });
        }
    }
    
    /**
     * Together these allow one search in flight plus one waiting, and both are read and written on
     * the UI thread. Example: typing "a", "ab", "abc" quickly runs "a", keeps "ab" pending, then
     * "abc" replaces it, so only "a" and "abc" are searched.
     */
    private SearchElraniaUserThread handlingElraniaUserSearchThread = null;
    private SearchElraniaUserThread pendingElraniaUserSearchThread = null;

    // elrania user search text watcher
    public class ElraniaUserSearchTextWatch implements TextWatcher {

        long startTime;
        long endTime;
        String inputContent;
        /**
         * Read once when the watcher is built in initView; every search and the restored full list
         * use this list.
         */
        ArrayList<ContactListItemModel> sourceList = ContactDataMgr
                .getInstance().getElraniaContactList();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            endTime = System.currentTimeMillis();
            inputContent = s.toString();
            inputContent = inputContent.trim();
            mSearchEdit.requestFocus();

            // Post the runnable to the background thread to search the elrania user
            if (inputContent == null || inputContent.length() == 0) {
                // Trimming sends blank or whitespace-only text here, e.g. "  " becomes "".
                // Dropping the pending query stops a queued search from starting after the text
                // was cleared; the full list is then restored on the UI thread, with its adapter,
                // scroll listener and side bar link created the first time. The setText("") call
                // in setListener comes this way, which is how the list first appears.
                pendingElraniaUserSearchThread = null;
                DTBackgroundThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable(){
                            @Override
                            public void run() {
                                mSearchResultLayout.setVisibility(View.GONE);
                                mSearchClear.setVisibility(View.GONE);
                                mDisplayLayout.setVisibility(View.VISIBLE);
                                if(null == mSelectDisplayAdapter) {
                                    mSelectDisplayAdapter = new SelectElraniaUsersAdapter(mActivity, sourceList);
                                    mSelectDisplayAdapter.setSideBar(mSelectDisplaySideBar);
                                    mDisplayListView.setAdapter(mSelectDisplayAdapter);
                                    mDisplayListView.setOnScrollListener(mSelectDisplayAdapter);
                                }
                                setSideBar(mSelectDisplayAdapter, mSelectDisplaySideBar, catalogs);
                            }
                        });
                    }
                });
            }else {
                // A non-empty query always replaces any pending one, and starts at once only when
                // no search is running; otherwise it waits for the running search's completion
                // runnable to start it.
                pendingElraniaUserSearchThread = new SearchElraniaUserThread(inputContent, sourceList);
                if (handlingElraniaUserSearchThread == null) {
                    handlingElraniaUserSearchThread = pendingElraniaUserSearchThread;
                    pendingElraniaUserSearchThread = null;
                    DTBackgroundThread.getInstance().post(handlingElraniaUserSearchThread);
                }
            }
            
        }

    }

    private void setListener() {
        mBackLayout.setOnClickListener(this);
        // An empty contact list shows the empty-state view and returns before the watcher and the
        // other listeners are attached, so searching never starts.
        if(ContactDataMgr.getInstance().getElraniaContactList().size() == 0){
            mNoContacts.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
            return;
        }else {
            mNoContacts.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            // Set text change watch on mSearchEdit
            mSearchEdit.addTextChangedListener(mElraniaUserSearchTextWatch);
            // Focus is requested but the keyboard is then collapsed, so the field is ready without
            // covering the list; setText("") afterwards runs the watcher's empty-text path to fill
            // the list.
            mSearchEdit.setFocusable(true);
            mSearchEdit.setFocusableInTouchMode(true);
            mSearchEdit.requestFocus();
            mSearchEdit.requestFocusFromTouch();
            ToolsForAll.CollapseSoftInputMethod(mActivity, mSearchEdit);
            mSearchEdit.setText("");
            mSearchClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing the text goes through the watcher's empty path to restore the full
                    // list; the keyboard is reopened 100 ms later through mHandler.
                    mSearchEdit.setText("");
                    mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);
                }
            });

            mSelectDisplaySideBar.setOnTouchingLetterChangedListener(
                    new NewContactsSideBar.OnTouchingLetterChangedListener() {
                        @Override
                        public void onTouchingLetterChanged(String s) {
                            // The symbol entry matched here scrolls to the top; other entries use
                            // their first character to find the section start, and -1 means the
                            // adapter has no row for it, so the list stays where it is.
                            if (s.equals("\u2729")) {
                                mDisplayListView.setSelection(0);
                            } else {
                                int position = mSelectDisplayAdapter.getPositionForSection(s
                                        .charAt(0));
                                if (position != -1) {
                                    mDisplayListView.setSelection(position);
                                }
                            }
                        }

            });
            //to make the sidebar invisible while the keyboard shows up the screen
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                // With ADJUST_RESIZE the root view shrinks while the keyboard is open, so a gap of
                // more than 100 pixels between the window and rootView is taken as the keyboard
                // showing. Example: window 1920, rootView 1100, gap 820 hides the bar; once the
                // gap falls to 100 or less it returns only if isSideBarNeedToShow.
                @Override
                public void onGlobalLayout() {
                    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                    if (heightDiff > 100) {
                        mSelectDisplaySideBar.setVisibility(View.INVISIBLE);
                    } else {
                        if (SelectElraniaUserActivity.this.isSideBarNeedToShow) {
                            mSelectDisplaySideBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            mSearchEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the field opens the keyboard, which stays hidden when the screen
                    // starts.
                    ToolsForAll.showSoftInputMethod(mActivity, mSearchEdit);
                }
            });

            mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // The search key only closes the keyboard and consumes the action, since
                    // searching already happens as the text changes.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ToolsForAll.hideSoftInputMethod(mActivity);
                        return true;
                    }
                    return false;
                }
            });

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request code 1001 is handled: its ContactModel extra is passed on
        // as this activity's own OK result and the screen closes; any other result leaves it open.
        if(requestCode == 1001){
            if(resultCode == Activity.RESULT_OK){
                ContactListItemModel returnContact = (ContactListItemModel)intent.getSerializableExtra("ContactModel");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("ContactModel", returnContact);
                this.setResult(RESULT_OK, resultIntent);
                this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Finishing here sets no result, so the caller receives the activity's default canceled
        // result.
        if(viewId == R.id.select_elrania_back){
            this.finish();
        }
    }
}
