/*
 * Lets the user pick a contact from a filterable list, or type a numeric phone number, and hands
 * the choice back to the caller through setResult. Contacts load through EventBus: onCreate posts
 * LoadContactEvent, handleLoadContactEvent reads systemList on a background thread and posts
 * RefreshContactEvent, and handleRefreshContactEvent filters that list by the current input on the
 * main thread. If the contact reader has not finished, a broadcast receiver waits for the
 * refresh-complete broadcast, unregisters itself and triggers another load. Every edit of the
 * input re-filters systemList, and the block list from the intent goes to the adapter with each
 * data set.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.adapter.SelectUsersFilterAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.LoadContactEvent;
import me.elrania.app.im.event.RefreshContactEvent;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.NewContactsSideBar;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectContactUserForFilterActivity extends DTActivity implements View.OnClickListener {
    private static final String tag = "SelectContactUserForFilterActivity";
    private SelectUsersFilterAdapter mAdapter;
    private String[] catalogs;
    /**
     * Full contact list from the database, null until the first background load returns; it is
     * written on a background thread and read on the main thread.
     */
    private ArrayList<ContactListItemModel> systemList;

    private LinearLayout mBackLayout;
    private LinearLayout mDoneLayout;
    private ListView mListView;
    private EditText mInputEdit;
    private FrameLayout mListLayout;
    private ProgressBar mProgressBar;
    private View mNoContactTextView;
    private NewContactsSideBar mDisplaySideBar;
    /**
     * Non-null only while waiting for the refresh-complete broadcast; it is registered on the
     * application context, so it must be unregistered here rather than relying on the activity's
     * lifetime.
     */
    private BroadcastReceiver mReceiver;

    private LinearLayout rootView;
    /**
     * Remembers setSideBar's decision so the layout listener can bring the side bar back after the
     * keyboard hides it.
     */
    private boolean isSideBarNeedToShow = false;

    public static final String INTENT_BLOCK_LIST = "BlockList";
    private ArrayList<String> blockList;


    /**
     * Case-insensitive substring match on display name or number, e.g. "ann" matches "Joanne" and
     * "555" matches "+15551234". An empty query matches every contact because indexOf("") is 0. It
     * returns null both for an unloaded list and for no matches, so callers use
     * hasReadContactsFinished to tell these apart.
     */
    private ArrayList<ContactListItemModel> EditAfterTextChanged(Editable s, ArrayList<ContactListItemModel> before) {
        // contacts may not be loaded yet
        if (before == null) {
            return null;
        }
        ArrayList<ContactListItemModel> result = new ArrayList<ContactListItemModel>();;
        int size = before.size();

        for(int i = 0; i < size; i++) {
            String contactName = before.get(i).getContactNameForUI();
            String phoneNum = before.get(i).getContactNum();
            if(contactName.toLowerCase().indexOf(s.toString().toLowerCase()) != -1  || phoneNum.toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                result.add(before.get(i));
            }
        }

        if(result.size() == 0) {
            return null;
        }
        else {
            return result;
        }
    }

    private void findView() {
        mBackLayout = (LinearLayout)findViewById(R.id.select_user_filter_back);
        mDoneLayout = (LinearLayout)findViewById(R.id.select_user_filter_done);
        mListLayout = (FrameLayout)findViewById(R.id.select_user_filter_list_layout);
        mListView = (ListView)findViewById(R.id.select_user_filter_list);
        mNoContactTextView = findViewById(R.id.select_user_filter_no_contact);
        mProgressBar = (ProgressBar)findViewById(R.id.select_user_filter_progressBar);
        mInputEdit = (EditText)findViewById(R.id.select_user_filter_input_edit);
        mDisplaySideBar = (NewContactsSideBar) findViewById(R.id.select_user_filter_sidebar);  
        rootView = (LinearLayout) findViewById(R.id.root_view);
    }

    private void registerSystemLoadCompleteReceiver() {
        // Prevents a second receiver from being registered if this is called again before the
        // broadcast arrives.
        if (mReceiver != null) {
            return;
        }

        TZLog.i(tag, "registerSystemLoadCompleteReceiver");
        ErrorReporter.assertNull(" mReceiver should be null ", mReceiver);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Unregistering first keeps later broadcasts from triggering further reloads; the
                // posted event then reloads from the database.
                if (BroadcastAction.CONTACT_REFRESH_COMPLETE.equals(action)) {
                     TZLog.i(tag, " system contacts load complete");
                     unregisterSystemLoadCompleteReceiver();
                     EventBus.getDefault().post(new LoadContactEvent());
                }
            }
        };
        DTApplication.getInstance().registerReceiver(mReceiver, new IntentFilter(BroadcastAction.CONTACT_REFRESH_COMPLETE));
    }

    private void setListener() {
        // The receiver is only needed while the reader is still running; otherwise the load posted
        // in onCreate already sees complete data.
        if (!ContactDataMgr.getInstance().hasReadContactsFinished()) {
            registerSystemLoadCompleteReceiver();
        }

        mBackLayout.setOnClickListener(this);
        mDoneLayout.setOnClickListener(this);

        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the full list, not the previous result, so deleting characters widens
                // the results again.
                ArrayList<ContactListItemModel> hasSelected = SelectContactUserForFilterActivity.this.EditAfterTextChanged(s,systemList);
                setListenerForList(hasSelected);
            }
        });

        showProgressVisible(true);

        mDisplaySideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final String s) {
                // The star entry jumps to the top; other entries use their first character's
                // section, and -1 means no row starts that section, so the list stays put.
                if (s.equals("✩")) {
                    mListView.setSelection(0);
                } else {
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListView.setSelection(position);
                    }
                }
            }
        });

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // With SOFT_INPUT_ADJUST_RESIZE the keyboard shrinks this layout, e.g. a root of
                // 1920 against a layout of 1100 gives 820, which hides the side bar.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    mDisplaySideBar.setVisibility(View.INVISIBLE);
                } else {
                    // Only restored when the current data warranted a side bar.
                    if(isSideBarNeedToShow == true){
                        mDisplaySideBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * The adapter is created once and later given new data; the argument is the filtered list,
     * null or empty when nothing matched.
     */
    private void setListenerForList(ArrayList<ContactListItemModel> dialPadAddedNumbers) {
        if(dialPadAddedNumbers != null && dialPadAddedNumbers.size() > 0) {
            mListLayout.setVisibility(View.VISIBLE);
            mNoContactTextView.setVisibility(View.GONE);

            if(mAdapter == null) {
                mAdapter = new SelectUsersFilterAdapter(SelectContactUserForFilterActivity.this, dialPadAddedNumbers,blockList);
                mAdapter.setSideBar(mDisplaySideBar);
                mListView.setAdapter(mAdapter);
                mListView.setOnScrollListener(mAdapter);
            } else {
                mAdapter.setListData(dialPadAddedNumbers,blockList);
                mAdapter.notifyDataSetChanged();
            }

            // Recomputed on each data change because the row count changes with the filter.
            setSideBar(mAdapter, mDisplaySideBar, catalogs);

            // Reads the row through mAdapter, so a click always maps to the data currently shown;
            // the model goes back under "ContactModel".
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("ContactModel", mAdapter.getContactModelByPosition(position));
                    SelectContactUserForFilterActivity.this.setResult(RESULT_OK, intent);
                    SelectContactUserForFilterActivity.this.finish();
                }

            });
        } else {
            // Once loading is done an empty result means no matches, so the no-contact view shows;
            // before that both views stay hidden until RefreshContactEvent arrives.
            if (ContactDataMgr.getInstance().hasReadContactsFinished()) {
                TZLog.i(tag, "finished--load");
                mListLayout.setVisibility(View.GONE);
                mNoContactTextView.setVisibility(View.VISIBLE);
            } else {
                mListLayout.setVisibility(View.GONE);
                mNoContactTextView.setVisibility(View.GONE);
            }

            showProgressVisible(false);
        }
    }

    /**
     * Shows the side bar only with at least 15 rows and when DtUtil.getIndexBarNumber reports 3 or
     * more for the computed catalogs; e.g. 20 rows under two letters would leave it hidden. The
     * catalogs are assigned to the local parameter only.
     */
    private void setSideBar(SectionCatelogInterface myDataInterface, NewContactsSideBar myDisplaySideBar, String[] myDisplayCatalogs) {
        final int countThreshold = 15;
        if (myDataInterface.getCount() >= countThreshold) {
            myDisplayCatalogs = DtUtil.getCatalogForSideBar(myDataInterface);
            myDisplaySideBar.setCatalogs(myDisplayCatalogs);
            if (DtUtil.getIndexBarNumber(myDisplayCatalogs) < 3) {
                myDisplaySideBar.setVisibility(View.GONE);
                isSideBarNeedToShow = false;
            } else {
                myDisplaySideBar.setVisibility(View.VISIBLE);
                isSideBarNeedToShow = true;
            }
        } else {
            myDisplaySideBar.setVisibility(View.GONE);
            isSideBarNeedToShow = false;
        }
    }

    private void showProgressVisible(final boolean visible) {
        if (mProgressBar != null) {
            if (visible) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Can be called more than once; clearing the field lets registerSystemLoadCompleteReceiver
     * register again.
     */
    private void unregisterSystemLoadCompleteReceiver() {
        TZLog.i(tag, "unregisterSystemLoadCompleteReceiver");
        if (mReceiver != null) {
            DTApplication.getInstance().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Runs on an EventBus background thread so the database read stays off the main thread; the
     * posted RefreshContactEvent is then delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleLoadContactEvent(LoadContactEvent event) {
        systemList =  DBContactManager.LoadDataForMessageComposeSMSList(null);
        EventBus.getDefault().post(new RefreshContactEvent());
        TZLog.i(tag, "onEventBackgroundThread===");
    }

    /**
     * Applies the text already typed, so a reload keeps the user's filter; the spinner is hidden
     * only once reading has finished, so a partial load keeps it visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshContactEvent(RefreshContactEvent event) {
        setListenerForList(EditAfterTextChanged(mInputEdit.getText(), systemList));
        // no adapter is created when there are no contacts
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (ContactDataMgr.getInstance().hasReadContactsFinished()) {
            showProgressVisible(false);
        }
    }


    @Override
    public void onClick(View v) {
        int id =v.getId();

        // Back closes without setting a result.
        if(id == R.id.select_user_filter_back) {
            this.finish();
        }
        else if(id == R.id.select_user_filter_done) {
            if(mInputEdit != null) {
                String toPhoneNumber = mInputEdit.getText().toString().trim();

                // Empty input just closes; otherwise a leading "+" is stripped only for the
                // numeric test, so "+15551234" is checked as "15551234" but returned as
                // "+15551234". Non-numeric input leaves the screen open.
                if (toPhoneNumber == null || toPhoneNumber.isEmpty()) {
                    this.finish();
                }
                else {
                    TZLog.i(tag, "done...edit = " + toPhoneNumber);
                    String filterNum = toPhoneNumber;
                    if(toPhoneNumber.startsWith("+")) {
                        filterNum = toPhoneNumber.substring(1);
                    }
                    boolean numTest = ToolsForAll.IsNumeric(filterNum);

                    if(numTest) {
                        Intent intent = new Intent();
                        intent.putExtra("PhoneNum", toPhoneNumber);
                        SelectContactUserForFilterActivity.this.setResult(RESULT_OK, intent);
                        this.finish();
                    }
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration must come before the LoadContactEvent post below so this instance receives
        // it; removeAllStickyEvents clears sticky events on the shared default bus, not just this
        // screen's.
        EventBus.getDefault().register(this);
        EventBus.getDefault().removeAllStickyEvents();
        setContentView(R.layout.activity_select_users_for_filter);
        EventTracker.getInstance().trackScreen(tag);
        // Keeps the keyboard hidden on entry and resizes the layout, which the global layout
        // listener relies on to detect the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Intent intent = getIntent();
        if(null != intent) {
            // Stays null if the caller passed no block list; it is handed to the adapter as is.
            blockList = intent.getStringArrayListExtra(INTENT_BLOCK_LIST);
        }

        findView();
        
        setListener();

        if(systemList == null) {
            showProgressVisible(true);
            // Starts the background load; results arrive via handleRefreshContactEvent.
            EventBus.getDefault().post(new LoadContactEvent());
        } else {
            showProgressVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering both the bus and the receiver stops callbacks from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        unregisterSystemLoadCompleteReceiver();
    }

}
