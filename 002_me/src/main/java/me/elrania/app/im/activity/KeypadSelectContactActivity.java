/*
 * Runs a two-tab contact picker. One tab lists Elrania contacts from ContactDataMgr and the other
 * lists phone book contacts read through DBContactManager; a permission view takes the phone
 * book's place while READ_CONTACTS is denied. Phone book data moves through EventBus: loadData
 * posts LoadContactEvent, handleLoadContactEvent reads the list off the main thread, and
 * RefreshContactEvent carries the update back to the main thread to refresh ContactDataMgr and
 * rebuild the list. Each tab's search box runs one match at a time on DTBackgroundThread and keeps
 * only the newest waiting query, swapping a results pane in for the full list. A sidebar index
 * appears only for long lists and hides while the keyboard is open, and a RESULT_OK returned to
 * onActivityResult is passed back to the caller with the same ContactModel extra.
 */
package me.elrania.app.im.activity;

import android.Manifest;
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
import android.util.TypedValue;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adapter.KeypadAllContactsListAdapter;
import me.elrania.app.im.adapter.KeypadSelectElraniaUsersAdapter;
import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.requestcontact.RequestContactsUtilKt;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.LoadContactEvent;
import me.elrania.app.im.event.RefreshContactEvent;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.SegmentedGroup;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets the user pick a contact from Elrania users or the phone book and returns it to the caller
 * as the "ContactModel" extra. The phone book tab is replaced by a permission view while contacts
 * access is denied.
 */
public class KeypadSelectContactActivity extends DTActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any view setup; passed to adapters and the keyboard helpers wherever
     * an Activity is needed.
     */
    private Activity mActivity;
    private final String tag = " KeypadSelectContact";
    /**
     * Message code handled by mHandler; both search-clear buttons send it with a delay to reopen
     * the keyboard.
     */
    private final static int SHOW_INPUT_METHOD = 1;
    /**
     * Tab identifiers stored in tabStatus. Only AllTab is compared anywhere, in
     * handleRefreshContactEvent, to decide whether a contact refresh rebuilds the phone book list.
     */
    private static int ElraniaTab = 1;
    private static int AllTab = 2;
    /**
     * Defaults to the phone book tab, which is the tab onCreate opens when contacts access is
     * granted.
     */
    private int tabStatus = AllTab;
    //main layout
    private LinearLayout mBackLayout;
    private SegmentedGroup mTopbarRadioGroup;
    //elrania
    private ImageView mElraniaSearchClear;
    private View mElraniaSearchResultNull;
    /**
     * Permission view; checkPermission reads its visibility to tell whether the permission prompt
     * is currently on screen.
     */
    private View mPermissionContent;
    /**
     * Link inside the permission view; checkPermission clicks it in code to reopen the contacts
     * guide dialog.
     */
    private TextView enabletv;
    private LinearLayout mElraniaContentLayout;
    private EditText mElraniaSearchEdit;
    private FrameLayout mElraniaDisplayLayout;
    private ListView mElraniaDisplayListView;

    private NewContactsSideBar mElraniaDisplaySideBar;
    private FrameLayout mElraniaSearchResultLayout;
    private ListView mElraniaSearchListView;
    //phone book
    private LinearLayout mPhoneBookContentLayout;
    private RadioButton mElraniaRadio;
    private RadioButton mPhoneBookRadio;

    private ProgressBar mPhoneBookDisplayProgressBar;
    private View mNoContact;
    private FrameLayout mPhoneBookDisplayLayout;
    private ListView mPhoneBookDisplayListView;
    private EditText mPhoneBookSearchEdit;

    private NewContactsSideBar mPhoneBookDisplaySideBar;
    private FrameLayout mPhoneBookSearchResultLayout;
    private ListView mPhoneBookSearchListView;
    private ImageView mPhoneBookSearchClear;
    private View mPhoneBookSearchResultNull;
    //adapter
    private KeypadSelectElraniaUsersAdapter mElraniaDisplayAdapter;
    private KeypadSelectElraniaUsersAdapter mElraniaSerchResultAdapter;
    private KeypadAllContactsListAdapter mPhoneBookDisplayAdapter;
    private KeypadAllContactsListAdapter mPhoneBookSerchResultAdapter;
    //listener
    private TextWatcher mElraniaSearchTextWatch;
    private TextWatcher mPhoneBookSearchTextWatch;
    //eventbus, contacts
    private BroadcastReceiver mReceiver;
    /**
     * Phone book contacts stored by handleLoadContactEvent; null until the first load and again
     * after onDestroy. Each load replaces the reference rather than refilling the old list.
     */
    private ArrayList<ContactListItemModel> mSystemContactList;
    //others
    private boolean isElraniaListNeedToShow = false;
    private boolean isPhonebookListNeedToShow = false;
    private String[] catalogsElrania;
    private String[] catalogsPhoneBook;

    /**
     * Set by switchToPermissionTab and consumed by the next checkPermission call, which clears it
     * whatever branch runs.
     */
    private boolean needShowPermissionDialogOnResume = false;
    /**
     * Created during construction on the main thread, so it runs on the main looper. It delivers
     * the delayed SHOW_INPUT_METHOD message and also receives the UI updates posted by searches
     * running on DTBackgroundThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_INPUT_METHOD:
                    ToolsForAll.ShowInputMethod(KeypadSelectContactActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        // Registered before any tab switch, because switchToPhoneBookTab may call loadData right
        // away, and only this activity handles the LoadContactEvent that it posts.
        EventBus.getDefault().register(this);
        EventTracker.getInstance().trackScreen(tag);

        mActivity = this;
        // findView and the three init methods must run before the switch below, because both
        // switch paths touch the permission view and the tab content layouts.
        findView();
        initUiForPermission();
        initUiForElraniaTab();
        initUiForPhoneBookTab();
        // Opens the permission view when contacts access is denied and the phone book tab
        // otherwise; the Elrania list is filled only when the radio group selects that tab.
        if (isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
            switchToPermissionTab();
        } else {
            switchToPhoneBookTab();
        }

        // The keyboard starts hidden and the window resizes when it opens. The resize shrinks the
        // root view, which is what setKeyboardListener measures to detect the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setKeyboardListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later Load and Refresh events from reaching this finished activity;
        // any pending load receiver is removed as well.
        EventBus.getDefault().unregister(this);
        if (mSystemContactList != null) {
            mSystemContactList.clear();
            mSystemContactList = null;
        }
        unregisterSystemLoadCompleteReceiver();
        ContactDataMgr.getInstance().clearForInitMsgComposeAllData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning from system settings or a permission dialog with
        // access granted moves straight from the permission view to the phone book.
        checkPermission();
    }

    private void checkPermission(){
        DTActivity curActivity = DTApplication.getInstance().getCurrentActivity();
        // Nothing happens unless the permission view is showing. A null current activity in
        // DTApplication falls through to the dialog branch.
        if (mPermissionContent.getVisibility() == View.VISIBLE) {
            if (curActivity != null && !curActivity.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
                //go to settings and be granted
                openPermissionForRefresh();
            } else if (needShowPermissionDialogOnResume) {
                if (enabletv != null) {
                    // Acts like a user tap on the link, so the guide dialog opens by itself on the
                    // first resume after switchToPermissionTab armed the flag.
                    enabletv.performClick();
                }
            }
        }
        needShowPermissionDialogOnResume = false;
    }

    private void findView() {
        mBackLayout = (LinearLayout) findViewById(R.id.keypad_select_contact_back);
        mTopbarRadioGroup = (SegmentedGroup) findViewById(R.id.keypad_select_contact_radio_group);
        mElraniaRadio = (RadioButton) findViewById(R.id.keypad_select_contact_elrania_rb);
        mPhoneBookRadio = (RadioButton) findViewById(R.id.keypad_select_contact_phonebook_rb);
        mNoContact = findViewById(R.id.messages_compose_no_contacts);
        // Spanish and Portuguese labels get their tab text reduced by 1 px and 2 px. getTextSize
        // returns pixels, hence COMPLEX_UNIT_PX: a 42 px label becomes 41 px for es and 40 px for
        // pt.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")) {
            mElraniaRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, mElraniaRadio.getTextSize() - 1);
            mPhoneBookRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPhoneBookRadio.getTextSize() - 1);
        }else if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
            mElraniaRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, mElraniaRadio.getTextSize() - 2);
            mPhoneBookRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPhoneBookRadio.getTextSize() - 2);
        }
        mTopbarRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.keypad_select_contact_elrania_rb) {
                    switchToElraniaTab();
                } else if (checkedId == R.id.keypad_select_contact_phonebook_rb) {
                    // The permission is checked again on each switch to the phone book, so a grant
                    // made elsewhere shows the list and a revoke shows the permission view.
                    if (!isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
                        switchToPhoneBookTab();
                    } else {
                        switchToPermissionTab();
                    }
                }
            }
        });

        mBackLayout.setOnClickListener(this);
    }
    private void initUiForPermission() {
        // Returns early once the view is found, so the click listener is attached only one time.
        if (mPermissionContent != null) {
            return;
        }
        mPermissionContent = findViewById(R.id.keypad_select_contact_permission);
        enabletv = (TextView) mPermissionContent.findViewById(R.id.id_contact_openpermission);
        enabletv.setText(getString(R.string.permission_content_link)+">>");
        enabletv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide dialog reports a Boolean. Only true continues into the permission
                // flow, and null is handed back as the Unit result.
                RequestContactsUtilKt.requestContactsGuide(new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        if(aBoolean) {
                            gotoOpenpermission();
                        }
                        return null;
                    }
                });
            }
        });
    }

    private void gotoOpenpermission() {
        DTActivity curActivity = DTApplication.getInstance().getCurrentActivity();
        // Three outcomes follow. Denied forever opens system settings through PermissionHelper;
        // denied but still askable, or already granted, both go to openPermissionForRefresh, which
        // asks for access or goes ahead.
        if (curActivity.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
            //permission is denied and should check whether shouldShowRequestPermissionRationale
            if (curActivity.isPermissionDaniedForever(Manifest.permission.READ_CONTACTS)) {
                PermissionHelper.getInstance().goToSettings(curActivity, "main_dail");
            } else {
                openPermissionForRefresh();
            }
        } else {
            openPermissionForRefresh();
        }
    }

    // requests the contacts permissions; once granted, shows the phone book and reloads contacts
    private void openPermissionForRefresh() {
        // runWithPermission asks for both READ and WRITE contacts. When it returns false the
        // method stops here; the success callback calls this method again, so the tab update below
        // runs only on a call where runWithPermission returns true. onFail is empty, so on failure
        // the permission view stays up.
        if (!DTApplication.getInstance().getCurrentActivity()
                .runWithPermission("main_dail", true, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult permissionResult) {
                openPermissionForRefresh();
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult permissionResult, boolean isNeverShow) {
            }
        })) {
            return;
        }
        // The phone book is shown with its progress bar before any data exists;
        // setListenerForPhoneBookTab hides the bar once RefreshContactEvent arrives.
        tabStatus = AllTab;
        mPermissionContent.setVisibility(View.GONE);
        mPhoneBookContentLayout.setVisibility(View.VISIBLE);
        mNoContact.setVisibility(View.GONE);
        if (mPhoneBookDisplayProgressBar != null) {
            mPhoneBookDisplayProgressBar.setVisibility(View.VISIBLE);
        }
        // reloadContacts and loadData run in that order on DTBackgroundThread. Because
        // LoadContactEvent is then posted from a non-main thread, EventBus BACKGROUND mode runs
        // handleLoadContactEvent on that same thread after reloadContacts has returned.
        DTBackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DTApplication.getInstance().reloadContacts();
                loadData();
            }
        });
    }

    //elrania tab
    private void initUiForElraniaTab() {
        mElraniaContentLayout = (LinearLayout) findViewById(R.id.call_elrania_content_layout);
        // Both tabs include the same search layout, so the edit and clear views are looked up
        // inside each tab's content layout; a lookup from the window would return the first match
        // with that id.
        mElraniaSearchEdit = (EditText) mElraniaContentLayout.findViewById(R.id.search_contact_edit);
        // The watcher is attached here one time, in onCreate, before any list is shown; typing on
        // this tab always searches the Elrania list the watcher captured.
        mElraniaSearchTextWatch = new ElraniaSearchTextWatch();
        mElraniaSearchEdit.addTextChangedListener(mElraniaSearchTextWatch);
        mElraniaSearchResultNull = findViewById(R.id.call_elrania_search_null);
        mElraniaSearchClear = (ImageView) mElraniaContentLayout.findViewById(R.id.iv_search_clear);

        mElraniaDisplayLayout = (FrameLayout) findViewById(R.id.call_elrania_content);
        mElraniaSearchResultLayout = (FrameLayout) findViewById(R.id.call_elrania_search);
        mElraniaDisplayListView = (ListView) findViewById(R.id.call_elrania_content_list);
        mElraniaDisplaySideBar = (NewContactsSideBar) findViewById(R.id.call_elrania_content_sidebar);
        mElraniaSearchListView = (ListView) findViewById(R.id.call_elrania_search_list);
    }

    //phone book tab
    private void initUiForPhoneBookTab() {
        mPhoneBookContentLayout = (LinearLayout) findViewById(R.id.call_phonebook_content_layout);
        // Looked up inside the phone book layout for the same shared-id reason as on the Elrania
        // tab.
        mPhoneBookSearchEdit = (EditText) mPhoneBookContentLayout.findViewById(R.id.search_contact_edit);
        mPhoneBookSearchTextWatch = new PhoneBookSearchTextWatch();
        mPhoneBookSearchEdit.addTextChangedListener(mPhoneBookSearchTextWatch);
        // The progress bar is shown by openPermissionForRefresh and by setListenerForPhoneBookTab
        // while contacts are still loading with none yet stored.
        mPhoneBookDisplayProgressBar = (ProgressBar) findViewById(R.id.call_phonebook_progressBar);
        mPhoneBookSearchResultNull = findViewById(R.id.call_phonebook_search_null);
        mPhoneBookSearchClear = (ImageView) mPhoneBookContentLayout.findViewById(R.id.iv_search_clear);

        mPhoneBookDisplayLayout = (FrameLayout) findViewById(R.id.call_phonebook_content);
        mPhoneBookSearchResultLayout = (FrameLayout) findViewById(R.id.call_phonebook_search);
        mPhoneBookDisplayListView = (ListView) findViewById(R.id.call_phonebook_content_list);
        mPhoneBookDisplaySideBar = (NewContactsSideBar) findViewById(R.id.call_phonebook_content_sidebar);
        mPhoneBookSearchListView = (ListView) findViewById(R.id.call_phonebook_search_list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.keypad_select_contact_back) {
            // The back row finishes without setting a result.
            finish();
        }
    }

    //change to elrania tab
    private void switchToElraniaTab() {
        ToolsForAll.hideSoftInputMethod(mActivity);
        tabStatus = ElraniaTab;
        // onCreate already runs initUiForElraniaTab, so this guard normally does nothing; running
        // the init twice would attach a second text watcher to the same search box.
        if (mElraniaContentLayout == null) {
            initUiForElraniaTab();
        }
        setListenerForElraniaTab();
    }

    private void switchToPermissionTab() {
        TZLog.i(tag, "switchtopermission=");
        // The permission view is shown only when access is really denied, while both content
        // layouts and the no-contact view are hidden either way.
        if (isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
            mPermissionContent.setVisibility(View.VISIBLE);
            TZLog.i(tag, "switchtopermission=VISIBLE");
            // The class simple name keys a shared map in DTApplication. Only an entry holding
            // FALSE is flipped to TRUE and arms the auto-open dialog, so it is armed at most once
            // per stored FALSE, and a missing entry never arms it.
            String keyStr = KeypadSelectContactActivity.class.getSimpleName();
            if (Boolean.FALSE.equals(DTApplication.getInstance().getContactPermissionMap().get(keyStr))) {
                DTApplication.getInstance().getContactPermissionMap().put(keyStr, Boolean.TRUE);
                needShowPermissionDialogOnResume = true;
            }
        }
        mElraniaContentLayout.setVisibility(View.GONE);
        mPhoneBookContentLayout.setVisibility(View.GONE);
        mNoContact.setVisibility(View.GONE);
    }

    //initialises the phone book tab and loads its contacts when the list is still empty
    private void switchToPhoneBookTab() {
        TZLog.i(tag, "switchToPhoneBookTab");
        ToolsForAll.hideSoftInputMethod(mActivity);
        tabStatus = AllTab;
        if (mPhoneBookContentLayout == null) {
            initUiForPhoneBookTab();
        }
        TZLog.i(tag, "switchToPhoneBookTab, size:" + ContactDataMgr.getInstance().getMsgComposeAllList().size());

        // here does not check if contact has granted permission
        if (ContactDataMgr.getInstance().getMsgComposeAllList().size() == 0) {

            if (ContactDataMgr.getInstance().hasReadContactsFinished()) {
                // load data, just because there is no list
                TZLog.i(tag, "switchToPhoneBookTab, size:");
                loadData();
                TZLog.i(tag, "switchToPhoneBookTab, size:");
            } else {
                //need to regist listener to wait for loading contacts to complete
                registerSystemLoadCompleteReceiver();
                TZLog.i(tag, "switchToPhoneBookTab, size:");
            }

        } else {
            // list size is not empty, just set list for the first time
            setListenerForPhoneBookTab(false);
        }
    }

    private void setKeyboardListener() {
        final View rootView = findViewById(R.id.view_root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // With SOFT_INPUT_ADJUST_RESIZE the root view shrinks while the keyboard
                        // is open. A gap over 100 px counts as keyboard open: a 1920 px window
                        // over a 1150 px root view gives 770, so both sidebars are hidden.
                        int heightDiff = rootView.getRootView().getHeight()
                                - rootView.getHeight();
                        if (heightDiff > 100) {
                            // INVISIBLE rather than GONE keeps the space the sidebars take up in
                            // the layout.
                            mElraniaDisplaySideBar.setVisibility(View.INVISIBLE);
                            mPhoneBookDisplaySideBar.setVisibility(View.INVISIBLE);
                        } else {
                            // After the keyboard closes, each sidebar returns only if setSideBar
                            // last judged it worth showing.
                            if (isElraniaListNeedToShow) {
                                mElraniaDisplaySideBar.setVisibility(View.VISIBLE);
                            }
                            if (isPhonebookListNeedToShow) {
                                mPhoneBookDisplaySideBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    //set data to elrania tab
    private void setListenerForElraniaTab() {
        TZLog.i(tag, "setListenerForElraniaTab");
        mPhoneBookContentLayout.setVisibility(View.GONE);
        mPermissionContent.setVisibility(View.GONE);
        // The same list object is refilled rather than replaced; the adapter is built on it once
        // and is handed the refilled list on later visits.
        mElraniaContactList.clear();
        mElraniaContactList.addAll(ContactDataMgr.getInstance().getElraniaContactList());
        // With no Elrania contacts, the no-contact view is shown unless the permission view is
        // currently up.
        if (mElraniaContactList.size() == 0) {
            mElraniaContentLayout.setVisibility(View.GONE);
            if(mPermissionContent.getVisibility() != View.VISIBLE){
                mNoContact.setVisibility(View.VISIBLE);
            }
            return;
        }
        mNoContact.setVisibility(View.GONE);
        mElraniaContentLayout.setVisibility(View.VISIBLE);
        mElraniaDisplayLayout.setVisibility(View.VISIBLE);
        mElraniaSearchResultLayout.setVisibility(View.GONE);
        // Clearing the text runs the watcher's empty-input path, which drops any queued search and
        // switches back from the results pane to the full list.
        mElraniaSearchEdit.setText("");
        // Focus goes to the search box, but the keyboard is collapsed right after, so the box
        // holds focus without the keyboard opening until the user taps it.
        mElraniaSearchEdit.setFocusable(true);
        mElraniaSearchEdit.setFocusableInTouchMode(true);
        mElraniaSearchEdit.requestFocus();
        mElraniaSearchEdit.requestFocusFromTouch();
        ToolsForAll.CollapseSoftInputMethod(this, mElraniaSearchEdit);
        TZLog.i(tag, "setListenerForElraniaTab, mElraniaDisplayAdapter:" + mElraniaDisplayAdapter);
        if (mElraniaDisplayAdapter == null) {
            mElraniaDisplayAdapter = new KeypadSelectElraniaUsersAdapter(mActivity, mElraniaContactList);
            // The adapter also serves as the list's scroll listener and drives the sidebar it is
            // given.
            mElraniaDisplayAdapter.setSideBar(mElraniaDisplaySideBar);
            mElraniaDisplayListView.setAdapter(mElraniaDisplayAdapter);
            mElraniaDisplayListView.setOnScrollListener(mElraniaDisplayAdapter);
            mElraniaDisplayAdapter.notifyDataSetChanged();
        } else {
            mElraniaDisplayAdapter.resetData(mElraniaContactList);
            mElraniaDisplayAdapter.notifyDataSetChanged();
        }
        //setting sidebar here
        setSideBar(mElraniaDisplayAdapter, mElraniaDisplaySideBar, catalogsElrania);
        // These listeners are set again on every visit. Each setOnClickListener and
        // setOnEditorActionListener call replaces the earlier one, so the listeners do not stack.
        mElraniaSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsForAll.showSoftInputMethod(mActivity, mElraniaSearchEdit);
            }
        });
        mElraniaSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action only hides the keyboard, because the search already
                // runs on every text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ToolsForAll.hideSoftInputMethod(mActivity);
                    return true;
                }
                return false;
            }
        });
        mElraniaSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mElraniaSearchEdit.setText("");
                // show the input method again shortly after clearing
                mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);
            }
        });

        mElraniaDisplaySideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (s.equals("\u2729")) {
                    mElraniaDisplayListView.setSelection(0);
                } else {
                    // getPositionForSection receives the first character of the touched entry; -1
                    // means no row starts that section, so the list stays where it is.
                    int index = mElraniaDisplayAdapter.getPositionForSection(s.charAt(0));
                    if (index != -1) {
                        mElraniaDisplayListView.setSelection(index);
                    }
                }
            }
        });
    }

    private void setSideBar(SectionCatelogInterface adapter, NewContactsSideBar bar, String[] catalogs) {
        // Example: 40 rows whose catalog gets 5 from getIndexBarNumber show the bar, while 40 rows
        // that get 2, or any list under 15 rows, hide it. The flag matching the adapter's type
        // stores the result for the keyboard listener.
        if (adapter.getCount() >= 15) {
            // Assigning to catalogs changes only this parameter; the caller's catalogsElrania or
            // catalogsPhoneBook field keeps its value.
            catalogs = DtUtil.getCatalogForSideBar(adapter);
            bar.setCatalogs(catalogs);

            if (DtUtil.getIndexBarNumber(catalogs) >= 3) {
                bar.setVisibility(View.VISIBLE);
                if (adapter instanceof KeypadSelectElraniaUsersAdapter) {
                    isElraniaListNeedToShow = true;
                } else if (adapter instanceof KeypadAllContactsListAdapter) {
                    isPhonebookListNeedToShow = true;
                }
            } else {
                bar.setVisibility(View.GONE);
                if (adapter instanceof KeypadSelectElraniaUsersAdapter) {
                    isElraniaListNeedToShow = false;
                } else if (adapter instanceof KeypadAllContactsListAdapter) {
                    isPhonebookListNeedToShow = false;
                }
            }
        } else {
            bar.setVisibility(View.GONE);
            if (adapter instanceof KeypadSelectElraniaUsersAdapter) {
                isElraniaListNeedToShow = false;
            } else if (adapter instanceof KeypadAllContactsListAdapter) {
                isPhonebookListNeedToShow = false;
            }
        }
    }

    //set data to phone book tab
    private void setListenerForPhoneBookTab(final boolean isAfterRefresh) {
        TZLog.i(tag, "setListenerForPhoneBookTab==VISIBLE");
        mElraniaContentLayout.setVisibility(View.GONE);
        // The tab switch hides the Elrania and permission views before deciding between the list,
        // the progress bar and the no-contact view.
        mPermissionContent.setVisibility(View.GONE);
        mPhoneBookDisplayProgressBar.setVisibility(View.GONE);

        // Once reading has finished, a null or empty list means there is nothing to show: the
        // no-contact view replaces the phone book and the method returns before any adapter is
        // touched.
        if (ContactDataMgr.getInstance().hasReadContactsFinished()) {
            if (mSystemContactList == null || mSystemContactList.size() == 0) {
                mPhoneBookContentLayout.setVisibility(View.GONE);
                if(mPermissionContent.getVisibility() != View.VISIBLE){
                    mNoContact.setVisibility(View.VISIBLE);
                    TZLog.i(tag, "setListenerForPhoneBookTab==VISIBLE");
                }
                return;
            }
        } else {
            // While reading is still running, the progress bar shows only when no contacts are
            // stored yet, and the list setup below still goes ahead.
            if (mSystemContactList != null && mSystemContactList.size() > 0) {
                mPhoneBookDisplayProgressBar.setVisibility(View.GONE);
                TZLog.i(tag, "mPhoneBookDisplayProgressBar＝＝visible");
            } else {
                mPhoneBookDisplayProgressBar.setVisibility(View.VISIBLE);
            }
        }

        mNoContact.setVisibility(View.GONE);
        mPhoneBookContentLayout.setVisibility(View.VISIBLE);
        mPhoneBookDisplayLayout.setVisibility(View.VISIBLE);
        mPhoneBookSearchResultLayout.setVisibility(View.GONE);
        mPhoneBookSearchEdit.setText("");
        mPhoneBookSearchEdit.setFocusable(true);
        mPhoneBookSearchEdit.setFocusableInTouchMode(true);
        mPhoneBookSearchEdit.requestFocus();
        mPhoneBookSearchEdit.requestFocusFromTouch();
        ToolsForAll.CollapseSoftInputMethod(this, mPhoneBookSearchEdit);

        // After a refresh a new adapter is built over the list handleLoadContactEvent stored,
        // replacing the old one; otherwise the adapter is built once and then kept.
        if (isAfterRefresh) {
            mPhoneBookDisplayAdapter = new KeypadAllContactsListAdapter(mActivity, mSystemContactList);
            mPhoneBookDisplayListView.setAdapter(mPhoneBookDisplayAdapter);
        } else {
            //when first time go to this tab and refresh is null adapter
            if (mPhoneBookDisplayAdapter == null) {
                mPhoneBookDisplayAdapter = new KeypadAllContactsListAdapter(mActivity, mSystemContactList);
                mPhoneBookDisplayListView.setAdapter(mPhoneBookDisplayAdapter);
            }

        }
        //setting phonebook sidebar here
        mPhoneBookDisplayAdapter.setSideBar(mPhoneBookDisplaySideBar);
        mPhoneBookDisplayListView.setOnScrollListener(mPhoneBookDisplayAdapter);
        setSideBar(mPhoneBookDisplayAdapter, mPhoneBookDisplaySideBar, catalogsPhoneBook);
        mPhoneBookSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsForAll.showSoftInputMethod(mActivity, mPhoneBookSearchEdit);
            }
        });
        mPhoneBookSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ToolsForAll.hideSoftInputMethod(mActivity);
                    return true;
                }
                return false;
            }
        });
        mPhoneBookSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneBookSearchEdit.setText("");
                // Same delayed keyboard reopen as on the Elrania tab, with a 200 ms delay here.
                mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 200);
            }
        });
        mPhoneBookDisplaySideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Same mapping as on the Elrania sidebar: the star jumps to the top, and a letter
                // jumps to its section unless the adapter returns -1.
                if (s.equals("\u2729")) {
                    mPhoneBookDisplayListView.setSelection(0);
                } else {
                    int index = mPhoneBookDisplayAdapter.getPositionForSection(s.charAt(0));
                    if (index != -1) {
                        mPhoneBookDisplayListView.setSelection(index);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleLoadContactEvent(LoadContactEvent event) {
        // Reads the phone book list off the main thread, then posts RefreshContactEvent, so the UI
        // update on the main thread starts only after the list is stored.
        mSystemContactList = DBContactManager.LoadDataForMsgComposeSMSList();
        EventBus.getDefault().post(new RefreshContactEvent());
        TZLog.i(tag, "onEventBackgroundThread===");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshContactEvent(RefreshContactEvent event) {
        TZLog.i(tag, "onEventMainThread===");
        // ContactDataMgr gets the new list first. The phone book view is rebuilt only while the
        // phone book tab is active; on the Elrania tab only ContactDataMgr is updated.
        ContactDataMgr.getInstance().refreshDataForMsgComposeSMSList(mSystemContactList);
        if(tabStatus==AllTab){
            setListenerForPhoneBookTab(true);
        }
    }

    private void loadData() {

        // Only posts the event; the load itself runs in handleLoadContactEvent off the main
        // thread, so the main thread, the load receiver and DTBackgroundThread can all call this.
        EventBus.getDefault().post(new LoadContactEvent());
        TZLog.i(tag, "loadData===");

    }

    /**
     * One phone book query: it matches on the thread that runs it, which is DTBackgroundThread
     * here, and then publishes the result through mHandler.
     */
    public class SearchPhoneBookThread implements Runnable {

        private ArrayList<ContactListItemModel> sourceList;
        private ArrayList<ContactListItemModel> searchedList;
        private String searchContent;

        public SearchPhoneBookThread(String searchContent, ArrayList<ContactListItemModel> sourceList) {
            this.searchContent = searchContent;
            this.sourceList = sourceList;
        }

        @Override
        public void run() {
            // Matching runs in the background against the list the watcher captured; every view
            // change below runs later on the main thread.
            searchedList = DBContactManager.getMatchedListByInput(sourceList, searchContent);
            //on ui thread
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mPhoneBookSearchClear.setVisibility(View.VISIBLE);
                    mPhoneBookDisplayLayout.setVisibility(View.GONE);
                    mPhoneBookSearchResultLayout.setVisibility(View.VISIBLE);

                    // An empty match hides the list and shows the no-result view. Otherwise the
                    // result adapter is built on the first hit and handed each later list through
                    // setListData.
                    if (searchedList.size() == 0) {
                        mPhoneBookSearchListView.setVisibility(View.GONE);
                        mPhoneBookSearchResultNull.setVisibility(View.VISIBLE);
                    } else {
                        mPhoneBookSearchResultNull.setVisibility(View.GONE);
                        mPhoneBookSearchListView.setVisibility(View.VISIBLE);
                        if (mPhoneBookSerchResultAdapter == null) {
                            mPhoneBookSerchResultAdapter = new KeypadAllContactsListAdapter(mActivity, searchedList);
                            mPhoneBookSearchListView.setAdapter(mPhoneBookSerchResultAdapter);
                        } else {
                            mPhoneBookSerchResultAdapter.setListData(searchedList);
                            mPhoneBookSerchResultAdapter.notifyDataSetChanged();
                        }
                    }
                    // run the latest pending search, if any
                    if (pendingPhoneBookSearchThread != null) {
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

    public class PhoneBookSearchTextWatch implements TextWatcher {
        /**
         * Captured when the watcher is created in initUiForPhoneBookTab; searches use this
         * ContactDataMgr list reference, not mSystemContactList.
         */
        ArrayList<ContactListItemModel> sourceList = ContactDataMgr.getInstance().getSystemContactList();
        String inputContent;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The input is trimmed, so text made only of spaces counts as empty.
            inputContent = s.toString().trim();
            if (inputContent == null || inputContent.length() == 0) {
                // Empty input drops any queued query. The switch back to the full list goes
                // through DTBackgroundThread and then back to the main thread via mHandler, rather
                // than running directly.
                pendingPhoneBookSearchThread = null;
                DTBackgroundThread.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                mPhoneBookSearchResultLayout.setVisibility(View.GONE);
                                mPhoneBookSearchClear.setVisibility(View.GONE);
                                mPhoneBookDisplayLayout.setVisibility(View.VISIBLE);
                            }

                        });

                    }
                });
            } else {
                // Non-empty input always replaces the queued query. It starts at once only when no
                // search is running; otherwise the running search starts it when it finishes.
                pendingPhoneBookSearchThread = new SearchPhoneBookThread(inputContent, sourceList);
                if (handlingPhoneBookSearchThread == null) {
                    handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
                    pendingPhoneBookSearchThread = null;
                    DTBackgroundThread.getInstance().post(
                            handlingPhoneBookSearchThread);
                }
            }
        }
    }

    /**
     * Phone book search state: at most one search runs (handling) and at most one waits (pending).
     * Both are read and written only on the main thread.
     */
    SearchPhoneBookThread pendingPhoneBookSearchThread;
    SearchPhoneBookThread handlingPhoneBookSearchThread;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The returned ContactModel extra is copied into a new intent
        // and the picker finishes with it; any other result code leaves the picker open.
        if (resultCode == RESULT_OK) {
            ContactListItemModel contactModel = (ContactListItemModel) data.getSerializableExtra("ContactModel");
            Intent intent = new Intent();
            intent.putExtra("ContactModel", contactModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //for elrania tab

    public class ElraniaSearchTextWatch implements TextWatcher {
        /**
         * Same as the phone book watcher: the Elrania list reference is taken once, when the
         * watcher is created.
         */
        ArrayList<ContactListItemModel> sourceList = ContactDataMgr.getInstance().getElraniaContactList();
        ArrayList<ContactListItemModel> searchedList = new ArrayList<ContactListItemModel>();
        String inputContent;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same trimming, queue-dropping and one-running-search rules as
            // PhoneBookSearchTextWatch, applied to the Elrania search fields.
            inputContent = s.toString().trim();
            if (inputContent == null || inputContent.length() == 0) {
                mPendingElraniaSearchThread = null;
                DTBackgroundThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mElraniaSearchResultLayout.setVisibility(View.GONE);
                                mElraniaSearchClear.setVisibility(View.GONE);
                                mElraniaDisplayLayout.setVisibility(View.VISIBLE);

                            }
                        });
                    }
                });
            } else {
                mPendingElraniaSearchThread = new ElraniaSearchRunnable(inputContent, sourceList);
                if (mHandlingElraniaSearchThread == null) {
                    mHandlingElraniaSearchThread = mPendingElraniaSearchThread;
                    mPendingElraniaSearchThread = null;
                    DTBackgroundThread.getInstance().post(mHandlingElraniaSearchThread);
                }
            }
        }
    }

    /**
     * Elrania counterpart of SearchPhoneBookThread. It uses the same background-match,
     * main-thread-display pattern.
     */
    public class ElraniaSearchRunnable implements Runnable {

        private ArrayList<ContactListItemModel> sourceList;
        private ArrayList<ContactListItemModel> searchedList;
        private String searchContent;

        public ElraniaSearchRunnable(String searchContent, ArrayList<ContactListItemModel> sourceList) {
            this.searchContent = searchContent;
            this.sourceList = sourceList;
        }

        @Override
        public void run() {
            // Matches on DTBackgroundThread against the Elrania list the watcher captured, then
            // updates the Elrania search views on the main thread.
            searchedList = DBContactManager.getMatchedListByInput(sourceList, searchContent);
            // on ui thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mElraniaSearchClear.setVisibility(View.VISIBLE);
                    mElraniaDisplayLayout.setVisibility(View.GONE);
                    mElraniaSearchResultLayout.setVisibility(View.VISIBLE);
                    if (searchedList.size() == 0) {
                        mElraniaSearchListView.setVisibility(View.GONE);
                        mElraniaSearchResultNull.setVisibility(View.VISIBLE);
                    } else {
                        mElraniaSearchResultNull.setVisibility(View.GONE);
                        mElraniaSearchListView.setVisibility(View.VISIBLE);
                        // The result adapter is built on the first non-empty result and reused
                        // through resetData after that.
                        if (mElraniaSerchResultAdapter == null) {
                            mElraniaSerchResultAdapter = new KeypadSelectElraniaUsersAdapter(mActivity, searchedList);
                            mElraniaSearchListView.setAdapter(mElraniaSerchResultAdapter);
                        } else {
                            mElraniaSerchResultAdapter.resetData(searchedList);
                            mElraniaSerchResultAdapter.notifyDataSetChanged();
                        }
                    }
                    // Same hand-off as the phone book search: start the newest queued query, or
                    // mark the Elrania search idle so the next keystroke posts directly.
                    if (mPendingElraniaSearchThread != null) {
                        mHandlingElraniaSearchThread = mPendingElraniaSearchThread;
                        mPendingElraniaSearchThread = null;
                        DTBackgroundThread.getInstance().post(mHandlingElraniaSearchThread);
                    } else {
                        mHandlingElraniaSearchThread = null;
                    }
                }
            });
        }
    }

    /**
     * Elrania search state, with the same one-running, one-waiting scheme as the phone book
     * fields; it is also touched only on the main thread.
     */
    private ElraniaSearchRunnable mPendingElraniaSearchThread;

    private ElraniaSearchRunnable mHandlingElraniaSearchThread;

    private ArrayList<ContactListItemModel> mElraniaContactList = new ArrayList<ContactListItemModel>();

    private void registerSystemLoadCompleteReceiver() {
        // Returns when a receiver is already waiting, so repeated phone book switches before
        // loading completes register only one.
        if (mReceiver != null) {
            return;
        }
        TZLog.i(tag, "registerSystemLoadCompleteReceiver");
        ErrorReporter.reportError(" mReceiver should be null ", mReceiver);
        // One-shot: on CONTACT_REFRESH_COMPLETE it unregisters itself before calling loadData, so
        // a later broadcast does not trigger another load.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BroadcastAction.CONTACT_REFRESH_COMPLETE.equals(action)) {
                    TZLog.i(tag, " system contacts load complete");
                    unregisterSystemLoadCompleteReceiver();
                    loadData();
                }
            }
        };
        // Registered on the application context rather than the activity, so it has to be removed
        // explicitly; onDestroy does that if the broadcast never came.
        DTApplication.getInstance().registerReceiver(mReceiver, new IntentFilter(BroadcastAction.CONTACT_REFRESH_COMPLETE));
    }



    private void unregisterSystemLoadCompleteReceiver() {
        TZLog.i(tag, "unregisterSystemLoadCompleteReceiver");
        // Does nothing when no receiver is registered, so onDestroy and the receiver itself can
        // both call it. Clearing the field lets registerSystemLoadCompleteReceiver register again.
        if (mReceiver != null) {
            DTApplication.getInstance().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
