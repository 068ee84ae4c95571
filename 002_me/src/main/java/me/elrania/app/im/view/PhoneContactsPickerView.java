/*
 * Lets the user pick SMS recipients from the device's contacts or by typing numbers, keeping one
 * shared list of selected contacts in step with a picker view, a full contact list and a
 * search-result list. Contacts load on a thread-pool task, either at once when the contact manager
 * reports some system contacts already read, or after a contact-refresh broadcast arrives; the
 * receiver is unregistered as soon as a load starts. Text typed into the picker drives a search
 * that runs on a background thread and posts its result back through a main-thread handler,
 * normally keeping one query in flight and only the newest one waiting. List taps, typed entries
 * and picker deletions go through the selected list and notify the optional selection listener.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.adapter.MessageComposeAllAdapter;
import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.util.Android13ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.view.contactpicker.ContactPickerView;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

public class PhoneContactsPickerView extends FrameLayout {
    private static final String tag = "MessageComposeSMSView";

    /**
     * Callback for outside code: onContactAdd fires on a list-tap selection and on every typed
     * entry, even one already selected; onContactDel fires on a list-tap deselection and on picker
     * deletions that match a selected contact.
     */
    public interface OnSelectContactChangedListener {
        void onContactAdd(ContactListItemModel contact);
        void onContactDel(ContactListItemModel contact);
    }

    private OnSelectContactChangedListener mContactSelectListener;
    private ContactPickerView mContactPickerView;
    private ListView mPhoneBookList; // 全部的通讯录列表
    private ListView mPhoneBookSearchList;
    private View mSearchPhoneBookNoResult; // no result layout
    /**
     * Set from LoadDataTask's result and stays null until a load finishes; lookups and searches
     * return nothing while it is null, and the empty-state text is shown only for a loaded but
     * empty list.
     */
    private ArrayList<ContactListItemModel> mSystemContactList;
    /**
     * The single record of selection, created once in initView and changed in place;
     * getSelectedList hands out this same object. Entries are identified by contact id plus
     * number, the same key the picker view uses.
     */
    private ArrayList<ContactListItemModel> mSelectedPhoneNumberList;
    private MessageComposeAllAdapter allAdapter;
    private MessageComposeAllAdapter searchAdapter;
    private NewContactsSideBar mPhoneBookDisplaySideBar; // 全部通讯录分类索引条
    private Activity mActivity;
    private String[] catalogs;
    private Toast mToast;
    /**
     * Last text reported by the picker's watcher, including an empty string when the text is
     * cleared.
     */
    private String lastInputText = "";
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * view; search results are posted through it so that UI changes happen on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Search queue: mHandlingSearchThread is the query posted to the background thread, and this
     * field holds the newest query typed meanwhile. Both are changed in showMatchedContacts and in
     * the result callback posted to mHandler, so no locking is used.
     */
    private SMSSearchRunnable mPendingSearchThread;
    private View mSystemContactEmpty;
    private SMSSearchRunnable mHandlingSearchThread;
    private View mPhoneBookDisplayLayout; // 全部通讯录布局
    private View mPhoneBookSearchResultLayout; // 搜索结果布局
    private View mPhoneBookProgressBar; // 加载通讯录进度条
    private boolean isShowSelecteTip = true;
    /**
     * Remembers setSideBar's decision so that onSizeChanged can restore the sidebar after hiding
     * it.
     */
    private boolean isNeedShowSideBar = false;
    /**
     * True while the picker holds non-empty text; a search result that lands while this is false
     * is discarded.
     */
    private boolean isSearched = false;
    private ArrayList<String> excludeList; // 排除的联系人
    /**
     * True after any size change other than a height gain of more than 100 pixels; while true,
     * setSideBar keeps an otherwise visible sidebar invisible.
     */
    private boolean isSizeChanged = false;
    /**
     * Mirrors whether mBroadcastReceiver is registered right now, so that detaching unregisters
     * only a receiver that is still registered.
     */
    private boolean mReceiverRegistered = false;
    /**
     * Turns true once a load task is launched, and from then on stops onAttachedToWindow from
     * registering the receiver again.
     */
    private boolean mLoadStarted = false;

    /**
     * Passes a null exclude list to the full constructor.
     */
    public PhoneContactsPickerView(Activity context){
        this(context, null);
    }

    /**
     * The receiver is registered before initView, because initView's loadSystemContacts
     * unregisters it when contacts are already available; in the reverse order that unregister
     * would hit a receiver that was never registered, which Android rejects with an
     * IllegalArgumentException.
     */
    public PhoneContactsPickerView(Activity context, ArrayList<String> excludeList){
        super(context);

        Android13ToolsKt.registerReceiver(
                context,
                mBroadcastReceiver,
                new IntentFilter(BroadcastAction.CONTACT_REFRESH_COMPLETE));
        mReceiverRegistered = true;
        this.excludeList = excludeList;

        this.initView(context);
    }

    /**
     * Picker entries are keyed by the contact id followed by the number. For example, id 12 with
     * number 5551234 gives 125551234, and a typed contact with id -1 gives -15551234; removal must
     * rebuild exactly the same key.
     */
    private void addContact2PickerView(ContactListItemModel model){
        mContactPickerView.addContact(String.valueOf(model.getContactId()) + model.getContactNum(), model.getContactNameForUI());
    }

    private void removeContactFromPickerView(String contactId){
        mContactPickerView.removeContact(contactId);
    }

    /**
     * Inflates the layout into this view and creates the empty selection list before wiring the
     * picker's add, delete and text callbacks, since each of those callbacks reads that list. The
     * contact load starts last.
     */
    private void initView(Activity context) {
        mActivity = context;
        LayoutInflater.from(context).inflate(R.layout.messages_compose_all, this);
        mSearchPhoneBookNoResult = findViewById(R.id.msg_phonebook_search_null);
        mPhoneBookProgressBar = findViewById(R.id.rl_progress_bar);
        mPhoneBookDisplayLayout = findViewById(R.id.contacts_all_content);
        mPhoneBookSearchResultLayout = findViewById(R.id.contacts_all_search);
        mContactPickerView = (ContactPickerView) findViewById(R.id.view_contact_picker);
        mPhoneBookList = (ListView) findViewById(R.id.messages_all_users_list);
        mPhoneBookDisplaySideBar = (NewContactsSideBar) findViewById(R.id.messages_all_users_sidebar);
        mPhoneBookSearchList = (ListView) findViewById(R.id.messages_all_user_search_list);
        mSystemContactEmpty = findViewById(R.id.tv_empty);

        mSelectedPhoneNumberList = new ArrayList<ContactListItemModel>();

        mContactPickerView.setOnContactAddListener(mContactAddListener);
        mContactPickerView.setOnContactDelListener(mContactDelListener);
        mContactPickerView.setPickerTextWatcher(mPickerTextWatcher);
        mContactPickerView.setIsFromSMSView(true);

        loadSystemContacts(context);
    }

    /**
     * Loads now only when the contact manager has already read some system contacts. Otherwise it
     * returns and leaves the receiver registered, so that the refresh broadcast triggers the load
     * later. The three nulls fill the task's varargs, which doInBackground ignores.
     */
    private void loadSystemContacts(Context context) {
        boolean isReadSomeContact =
                ContactDataMgr.getInstance().isHasReadSomeSystemContacts();
        if (!isReadSomeContact) {
            return;
        }
        context.unregisterReceiver(mBroadcastReceiver);
        mReceiverRegistered = false;
        mLoadStarted = true;
        new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
        if (mPhoneBookProgressBar != null) {
            mPhoneBookProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Reads the contact list for composing, minus excludeList, off the main thread; onPostExecute
     * then stores it and builds the list views on the main thread.
     */
    public class LoadDataTask extends AsyncTask<Void, Integer, ArrayList<ContactListItemModel>> {

        @Override
        public ArrayList<ContactListItemModel> doInBackground(Void... params) {
            return DBContactManager.LoadDataForMessageComposeSMSList(excludeList);
        }

        @Override
        public void onPostExecute(ArrayList<ContactListItemModel> result) {
            setSystemContactList(PhoneContactsPickerView.this, result);
            // initContactsListView makes the progress bar visible when contacts exist, so hiding
            // it has to come after that call.
            initContactsListView();
            if (mPhoneBookProgressBar != null) {
                mPhoneBookProgressBar.setVisibility(GONE);
            }

        }

    }


    /**
     * Acts once: on the refresh-complete action it starts a load, unregisters itself through the
     * context it was registered on, and sets mLoadStarted so that a later attach does not register
     * it again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastAction.CONTACT_REFRESH_COMPLETE.equals(action)) {
                new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
                if (mPhoneBookProgressBar != null) {
                    mPhoneBookProgressBar.setVisibility(VISIBLE);
                }
                context.unregisterReceiver(mBroadcastReceiver);
                mReceiverRegistered = false;
                mLoadStarted = true;
            }
        }

    };

    /**
     * With no contacts it shows the empty state and installs no adapter or click listeners, so
     * allAdapter stays null. Otherwise it builds allAdapter over the loaded list, also uses it as
     * the scroll listener, and attaches the index sidebar.
     */
    private void initContactsListView() {
        if (mSystemContactList == null || mSystemContactList.size() == 0) {
            showSystemContactsEmpty();
        } else {
            mSystemContactEmpty.setVisibility(GONE);
            mPhoneBookDisplayLayout.setVisibility(VISIBLE);
            this.allAdapter = new MessageComposeAllAdapter(mActivity, mSystemContactList == null ? new ArrayList<ContactListItemModel>() : mSystemContactList);
            this.allAdapter.setSideBar(mPhoneBookDisplaySideBar);
            mPhoneBookList.setAdapter(allAdapter);
            mPhoneBookList.setOnScrollListener(allAdapter);
            // setSideBar computes its own catalog from the adapter and hands it to the sidebar;
            // the array passed in is only a local parameter there.
            setSideBar(allAdapter, mPhoneBookDisplaySideBar, catalogs);
            if (mPhoneBookProgressBar != null) {
                mPhoneBookProgressBar.setVisibility(View.VISIBLE);
            }
            mPhoneBookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TZLog.d(tag, "onItemClick position = " + position);
                    // The item is fetched through the adapter, and anything that is not a contact
                    // model is ignored.
                    Object item = parent.getAdapter().getItem(position);
                    if (!(item instanceof ContactListItemModel)) return;
                    handleMessagesListItemClick((ContactListItemModel) item);
                }
            });
            // Taps in the search results toggle selection the same way, so both lists share
            // mSelectedPhoneNumberList.
            mPhoneBookSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object item = parent.getAdapter().getItem(position);
                    if (!(item instanceof ContactListItemModel)) return;
                    handleMessagesListItemClick((ContactListItemModel) item);
                }
            });
            mPhoneBookDisplaySideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // The star entry scrolls to the top. Any other entry jumps to the first row of
                    // its section by its first character, and a -1 from the adapter leaves the
                    // list where it is.
                    if (s.equals("✩")) {
                        getPhoneBookList(PhoneContactsPickerView.this).setSelection(0);
                        return;
                    }

                    int position = getAllAdapter(PhoneContactsPickerView.this).getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        getPhoneBookList(PhoneContactsPickerView.this).setSelection(position);
                    }
                }
            });
        }
    }

    /**
     * Toggles selection: a contact already selected (same id and number) is removed, otherwise it
     * is appended. Both adapters are refreshed either way, then the picker view and the listener
     * get the matching add or delete; the count toast shows only on an add. A null contact is
     * ignored.
     */
    private void handleMessagesListItemClick(ContactListItemModel contact) {
        TZLog.d(tag, "handleMessagesListItemClick contact" + contact);
        if (contact == null) return;
        int contactIndex = getContactSeletedIndex(contact);
        //有没有在已选中联系人列表中?
        boolean isSeleted = false;
        if (contactIndex != -1) {
            mSelectedPhoneNumberList.remove(contactIndex);
            isSeleted = false;
        } else {
            mSelectedPhoneNumberList.add(contact);
            isSeleted = true;
        }
        setSysMessageAdapterSelectedContacts(mSelectedPhoneNumberList);
        if (isSeleted) {
            addContact2PickerView(contact);
            if (mSelectedPhoneNumberList != null && mSelectedPhoneNumberList.size() > 0) {
                showToast();
            }
            if (mContactSelectListener != null) {
                mContactSelectListener.onContactAdd(contact);
            }
        } else {
            removeContactFromPickerView(String.valueOf(contact.getContactId()) + contact.getContactNum());
            if (mContactSelectListener != null) {
                mContactSelectListener.onContactDel(contact);
            }
        }
    }

    /**
     * Linear scan that returns the position of the first selected entry with an equal id and an
     * equal number, or -1. The comparison is by value, so a new model for the same id and number
     * counts as selected. Selected entries must have non-null numbers, because equals is called on
     * them.
     */
    private int getContactSeletedIndex(ContactListItemModel contact){
        int i = -1;
        TZLog.d(tag, "isContactSeleted model contactid: " + contact.getContactId() + ", contact num: " + contact.getContactNum());
        for (ContactListItemModel model : mSelectedPhoneNumberList) {
            i++;
            if (model.getContactId() == contact.getContactId() && model.getContactNum().equals(contact.getContactNum())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Called when the picker commits typed text; null or empty text is ignored. The toast is
     * checked after handleTheInputContent because that call is what grows the list.
     */
    ContactPickerView.OnContactAddListener mContactAddListener = new ContactPickerView.OnContactAddListener() {
        @Override
        public void onContactAdded (String name) {
            if (name == null || name.isEmpty()) {
                return;
            }
            handleTheInputContent(name);
            if (mSelectedPhoneNumberList != null && mSelectedPhoneNumberList.size() > 0) {
                showToast();
            }
        }
    };

    /**
     * Maps the picker key back to a selected model by rebuilding id plus number for each entry;
     * adding the id to the number string concatenates, so the key matches addContact2PickerView's.
     * With no match nothing changes and no callback fires. The adapters are refreshed only once a
     * non-empty contact list has loaded.
     */
    ContactPickerView.OnContactDelListener mContactDelListener = new ContactPickerView.OnContactDelListener() {

        @Override
        public void onContactDelete(String contactId, String name) {
            //根据contactId 查找到contact
            ContactListItemModel c = null;
            for (ContactListItemModel contact: mSelectedPhoneNumberList){
                if (contactId.equals(String.valueOf(contact.getContactId() + contact.getContactNum()))){
                    c = contact;
                    TZLog.d(tag, " find the contact name = " + c.getContactNameForUI() + " and will remove it");
                    break;
                }
            }
            if (c != null){
                mSelectedPhoneNumberList.remove(getContactSeletedIndex(c));
                //刷新联系人列表
                if(mSystemContactList != null && mSystemContactList.size() > 0){
                    setSysMessageAdapterSelectedContacts(mSelectedPhoneNumberList);
                }
                if(mContactSelectListener != null){
                    mContactSelectListener.onContactDel(c);
                }
            }
        }
    };

    /**
     * Each change to the picker's text, including clearing it, is recorded and sent to the search.
     */
    ContactPickerView.PickerTextWatcher mPickerTextWatcher = new ContactPickerView.PickerTextWatcher() {

        @Override
        public void onTextChanged(String text) {
            lastInputText = text;
            TZLog.d(tag, "onTextChanged text = " + text);
            showMatchedContacts(text);
        }
    };

    /**
     * Turns typed text into a selected contact. The trimmed text is processed and normalised,
     * matched against the loaded contacts by exact number, and if nothing matches, a new model
     * with id -1 is built from the number. The model is appended unless one with the same
     * id-plus-number key is already selected, but the picker view and the listener are told in
     * both cases.
     */
    private void handleTheInputContent(String content) {
        if (content == null || content.isEmpty()) return;
        String contactNum = content.trim();
        TZLog.d(tag, "handleTheInputContent = " + contactNum);
        String processedContactNum = PhoneNumberParser.getProcessedString(contactNum);
        ContactListItemModel contact = null;

        // Mexico mobile number normalization
        if (PhoneNumberParser.isMexicoNumber(processedContactNum) != null) {
            // Drops the 1 or 01 that follows country code 52, with or without a leading plus. For
            // example, 5215512345678 becomes 525512345678, and +52015512345678 becomes
            // +525512345678.
            if (processedContactNum.startsWith("521")) {
                processedContactNum = "52" + processedContactNum.substring(3);
            } else if (processedContactNum.startsWith("+521")) {
                processedContactNum = "+52" + processedContactNum.substring(4);
            } else if (processedContactNum.startsWith("5201")) {
                processedContactNum = "52" + processedContactNum.substring(4);
            } else if (processedContactNum.startsWith("+5201")) {
                processedContactNum = "+52" + processedContactNum.substring(5);
            }
        }

        String wholePhoneNumber = PhoneNumberParser.parserPhoneNumber(processedContactNum);

        // Set when the parser returns the input unchanged. When the parser returns null, the
        // processed input is used as the whole number instead.
        boolean numberPartialChanged = false;
        if (wholePhoneNumber != null) {
            if (wholePhoneNumber.equals(processedContactNum)) {
                numberPartialChanged = true;
            }
        }

        if (wholePhoneNumber == null) {
            wholePhoneNumber = processedContactNum;
        }
        //先到系统联系人列表中查找联系人
        if (wholePhoneNumber != null) {
            contact = getContactByPhoneNumberInMsgComposeList(wholePhoneNumber);
        }
        //查找不到，新建一个contact
        if (contact == null) {
            contact = new ContactListItemModel();
            contact.setContactId(-1);
            // userId is set to -2 only when the parser changed the number or returned null. Name
            // and number hold the whole parsed number, while the show-number string keeps the
            // processed text the user typed.
            if (!numberPartialChanged) {
                contact.setUserId(-2);
            }

            if (wholePhoneNumber == null) {
                contact.setContactName(processedContactNum);
                contact.setContactNum(processedContactNum);
                contact.setContactShowNumString(processedContactNum);
            } else {
                contact.setContactName(wholePhoneNumber);
                contact.setContactNum(wholePhoneNumber);
                contact.setContactShowNumString(processedContactNum);
            }
        } else {
            TZLog.d(tag, "found model in compuse list by wholePhoneNumber = " + wholePhoneNumber);
        }

        // The duplicate check uses the same id-plus-number key as the picker, so typing a number
        // that is already selected adds nothing to the list.
        String id = String.valueOf(contact.getContactId()) + contact.getContactNum();
        boolean isExist = false;
        for (ContactListItemModel item: mSelectedPhoneNumberList){
            String itemId = String.valueOf(item.getContactId() + item.getContactNum());
            if (id.equals(itemId)) {
                isExist = true;
                break;
            }
        }
        //保存到联系人列表
        if (!isExist) {
            mSelectedPhoneNumberList.add(contact);
        }
        addContact2PickerView(contact);
        if (mContactSelectListener != null) {
            mContactSelectListener.onContactAdd(contact);
        }
    }

    /**
     * Exact string match on the stored number. It returns null before contacts load, and when
     * several contacts share a number, the first one wins.
     */
    private ContactListItemModel getContactByPhoneNumberInMsgComposeList(String phoneNumber) {
        if (mSystemContactList == null) return null;
        for (ContactListItemModel c : mSystemContactList) {
            if (c.getContactNum().equals(phoneNumber))
                return c;
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this view's selection
     * and the other way round.
     */
    public ArrayList<ContactListItemModel> getSelectedList() {
        return mSelectedPhoneNumberList;
    }

    /**
     * The sidebar appears only when the adapter has at least 15 rows and DtUtil counts at least 3
     * index entries; for example, 40 contacts spread over 2 letters keep it hidden. If
     * isSizeChanged is true it stays invisible, but isNeedShowSideBar is still set so that
     * onSizeChanged can reveal it later.
     */
    private void setSideBar(SectionCatelogInterface compUseAdapter, NewContactsSideBar sideBar, String[] catalog) {
        if (compUseAdapter.getCount() >= 15) {
            catalog = DtUtil.getCatalogForSideBar(compUseAdapter);
            sideBar.setCatalogs(catalog);
            if (DtUtil.getIndexBarNumber(catalog) >= 3) {
                sideBar.setVisibility(View.VISIBLE);
                if (isSizeChanged) {
                    sideBar.setVisibility(INVISIBLE);
                }
                isNeedShowSideBar = true;
            } else {
                sideBar.setVisibility(View.GONE);
                isNeedShowSideBar = false;
            }
        } else {
            sideBar.setVisibility(View.GONE);
            isNeedShowSideBar = false;
        }
    }

    /**
     * Empty input stops searching: it clears both queue slots and isSearched and returns to the
     * full list. Non-empty input becomes the pending query and starts at once only when no query
     * is running. For example, typing a, ab and abc quickly runs a, then abc, and ab is skipped
     * because abc replaced it in the pending slot.
     */
    private void showMatchedContacts(String inputContent ) {
        if (inputContent == null || inputContent.length() == 0) {
            isSearched = false;
            mPendingSearchThread = null;
            mHandlingSearchThread = null;
            mPhoneBookSearchResultLayout.setVisibility(GONE);
            mPhoneBookDisplayLayout.setVisibility(VISIBLE);
            return;
        } else {
            isSearched = true;
            // 启动搜索任务
            mPendingSearchThread = new SMSSearchRunnable(inputContent, mSystemContactList);
            if (mHandlingSearchThread == null) {
                mHandlingSearchThread = mPendingSearchThread;
                mPendingSearchThread = null;
                DTBackgroundThread.getInstance().post(mHandlingSearchThread);
            }
        }

    }

    /**
     * Runs the match on the background thread, then moves to mHandler's thread to show the result
     * and start the next pending query. The lookup reads mSystemContactList at the time it runs.
     */
    public class SMSSearchRunnable implements Runnable {
        private ArrayList<ContactListItemModel> sourceList;
        private ArrayList<ContactListItemModel> searchedList;
        private String searchContent;

        public SMSSearchRunnable(String searchContent, ArrayList<ContactListItemModel> sourceList) {
            this.searchContent = searchContent;
            this.sourceList = sourceList;
        }

        @Override
        public void run() {
            searchedList = lookupContactListByKeyword(searchContent);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 搜索完结果后，切换到UI线程刷新
                    if (!isSearched) {
                        mHandlingSearchThread = null;
                        return;
                    }
                    showSearchResult(searchedList, searchContent);
                    // Starts the newest query typed while this one ran, which keeps the chain
                    // going until no query is waiting.
                    if (mPendingSearchThread != null) {
                        mHandlingSearchThread = mPendingSearchThread;
                        mPendingSearchThread = null;
                        DTBackgroundThread.getInstance().post(mHandlingSearchThread);
                    } else {
                        mHandlingSearchThread = null;
                    }
                }
            });
        }

    }

    /**
     * An empty keyword returns mSystemContactList itself rather than a filtered copy;
     * showSearchResult recognises that by identity and switches back to the full list. It returns
     * null before contacts load.
     */
    private ArrayList<ContactListItemModel> lookupContactListByKeyword(String searchKeyword) {
        if (searchKeyword.isEmpty()) {
            return mSystemContactList;
        }
        if (mSystemContactList == null) return null;
        return DBContactManager.getMatchedListByInput(mSystemContactList, searchKeyword);
    }

    private void showSearchResult(ArrayList<ContactListItemModel> result, String searchContent) {
        TZLog.d(tag, "showSearchResult searchContent = " + searchContent);
        if (result == null || result.size() == 0) {
            mPhoneBookDisplayLayout.setVisibility(GONE);
            mPhoneBookSearchResultLayout.setVisibility(VISIBLE);
            mPhoneBookSearchList.setVisibility(GONE);
            // With no matches, the no-result view is hidden when the text is an optional plus
            // followed only by digits. For example, +5215 or 555 hide it, while bob shows it.
            Pattern pattern = Pattern.compile("\\+?[0-9]*");
            Matcher matcher = pattern.matcher(searchContent);
            if (!matcher.matches()) {
                mSearchPhoneBookNoResult.setVisibility(View.VISIBLE);
            } else {
                mSearchPhoneBookNoResult.setVisibility(View.GONE);
            }
        } else {
            mPhoneBookDisplayLayout.setVisibility(GONE);
            mPhoneBookSearchResultLayout.setVisibility(VISIBLE);
            mSearchPhoneBookNoResult.setVisibility(View.GONE);
            mPhoneBookSearchList.setVisibility(View.VISIBLE);
            // An identity comparison: only the loaded list itself, returned for an empty keyword,
            // skips the search adapter.
            if (result != mSystemContactList) {
                if (searchAdapter == null) {
                    this.searchAdapter = new MessageComposeAllAdapter(mActivity, result);
                    mPhoneBookSearchList.setAdapter(searchAdapter);
                } else {
                    searchAdapter.setListData(result);
                }
                searchAdapter.setSelectedContactList(mSelectedPhoneNumberList);
                searchAdapter.notifyDataSetChanged();
            } else{
                // The full layout was hidden just above, so this branch swaps back to the full
                // list and refreshes allAdapter with the current selection.
                if (mPhoneBookDisplayLayout.getVisibility() == GONE){
                    mPhoneBookSearchResultLayout.setVisibility(GONE);
                    mPhoneBookDisplayLayout.setVisibility(VISIBLE);
                    allAdapter.setSelectedContactList(mSelectedPhoneNumberList);
                    allAdapter.setListData(result);
                }
                allAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Cancels a pending selection toast so it does not outlive the view, and unregisters the
     * refresh receiver if it is still waiting; onAttachedToWindow registers it again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mToast != null) {
            mToast.cancel();
        }
        if (mReceiverRegistered) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
            mReceiverRegistered = false;
        }
    }

    /**
     * Does nothing on the first attach, because the constructor already registered the receiver or
     * a load has started. After a detach, it registers the receiver again and retries
     * loadSystemContacts, unless a load has already started.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mReceiverRegistered && !mLoadStarted) {
            Android13ToolsKt.registerReceiver(
                    mActivity,
                    mBroadcastReceiver,
                    new IntentFilter(BroadcastAction.CONTACT_REFRESH_COMPLETE));
            mReceiverRegistered = true;
            loadSystemContacts(mActivity);
        }
    }

    /**
     * The empty text shows only for a loaded but empty list; with a null list both layouts are
     * hidden and nothing else is shown.
     */
    private void showSystemContactsEmpty() {
        if (mSystemContactList != null && mSystemContactList.size() == 0) {
            mSystemContactEmpty.setVisibility(View.VISIBLE);
        }
        mPhoneBookSearchResultLayout.setVisibility(GONE);
        mPhoneBookDisplayLayout.setVisibility(GONE);
    }

    /**
     * Keeps one Toast and updates its text with the current selection count, so repeated
     * selections reuse the same toast; setShowSelectTip(false) turns it off.
     */
    private void showToast() {
        if (!isShowSelecteTip) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, mActivity.getString(R.string.contact_selected_tip, mSelectedPhoneNumberList.size()), Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            mToast.setText(mActivity.getString(R.string.contact_selected_tip, mSelectedPhoneNumberList.size()));
            mToast.show();
        }
    }

    /**
     * Empties the list in place, so any reference obtained earlier from getSelectedList sees the
     * empty list too.
     */
    public void clearSelectedList() {
        if (mSelectedPhoneNumberList != null) {
            mSelectedPhoneNumberList.clear();
        }
    }

    /**
     * Pushes the selection into whichever adapters exist and redraws them. Either may still be
     * null: allAdapter before contacts load, and searchAdapter before the first non-empty search
     * result.
     */
    private void setSysMessageAdapterSelectedContacts(ArrayList<ContactListItemModel> selected) {
        TZLog.d(tag, "setSysMessageAdapterSelectedContacts");
        if (allAdapter != null) {
            allAdapter.setSelectedContactList(selected);
            allAdapter.notifyDataSetChanged();
        }

        if (searchAdapter != null) {
            searchAdapter.setSelectedContactList(selected);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h - oldh > 100) {
            isSizeChanged = false;
            if (mSystemContactList != null && mSystemContactList.size() > 0) {
                if (isNeedShowSideBar) {
                    mPhoneBookDisplaySideBar.setVisibility(VISIBLE);
                }
            }
        } else {
            isSizeChanged = true;
            mPhoneBookDisplaySideBar.setVisibility(INVISIBLE);
        }
    }

    public void setAutoAddEnable (boolean enable) {
        mContactPickerView.setAutoAddEnable(enable);
    }

    /**
     * Static accessors expose private fields and methods to outside code. They read and write the
     * same state the instance methods use, so setting the search slots directly, for example,
     * bypasses the rules kept by showMatchedContacts.
     */
    public static MessageComposeAllAdapter getAllAdapter(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.allAdapter;
    }

    public static ArrayList getExcludeList(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.excludeList;
    }

    public static boolean getIsSearched(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.isSearched;
    }

    public static BroadcastReceiver getBroadcastReceiver(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mBroadcastReceiver;
    }

    public String getLastInputText() {
        return lastInputText;
    }

    public static OnSelectContactChangedListener getContactSelectListener(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mContactSelectListener;
    }

    public static Handler getHandler(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mHandler;
    }

    public static PhoneContactsPickerView.SMSSearchRunnable getHandlingSearchThread(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mHandlingSearchThread;
    }

    public static ListView getPhoneBookList(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mPhoneBookList;
    }

    public static View getPhoneBookProgressBar(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mPhoneBookProgressBar;
    }

    public static ArrayList getSelectedPhoneNumberList(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mSelectedPhoneNumberList;
    }

    public static ArrayList getSystemContactList(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mSystemContactList;
    }

    public static PhoneContactsPickerView.SMSSearchRunnable getPendingSearchThread(PhoneContactsPickerView phoneContactsPickerView) {
        return phoneContactsPickerView.mPendingSearchThread;
    }

    public static void setLastInputText(PhoneContactsPickerView phoneContactsPickerView, String lastInputText) {
        phoneContactsPickerView.lastInputText = lastInputText;
    }

    public static void setHandlingSearchThread(PhoneContactsPickerView phoneContactsPickerView, PhoneContactsPickerView.SMSSearchRunnable sMSSearchRunnable) {
        phoneContactsPickerView.mHandlingSearchThread = sMSSearchRunnable;
    }

    public static void setPendingSearchThread(PhoneContactsPickerView phoneContactsPickerView, PhoneContactsPickerView.SMSSearchRunnable sMSSearchRunnable) {
        phoneContactsPickerView.mPendingSearchThread = sMSSearchRunnable;
    }

    /**
     * Used by LoadDataTask; it only swaps the field, so initContactsList must follow for the lists
     * to show the new data.
     */
    public static void setSystemContactList(PhoneContactsPickerView phoneContactsPickerView, ArrayList arrayList) {
        phoneContactsPickerView.mSystemContactList = arrayList;
    }

    public static int getSelectedContactIndex(PhoneContactsPickerView phoneContactsPickerView, ContactListItemModel contact) {
        int index = phoneContactsPickerView.getContactSeletedIndex(contact);
        return index;
    }

    public static void handleListItemClick(PhoneContactsPickerView phoneContactsPickerView, ContactListItemModel contact) {
        phoneContactsPickerView.handleMessagesListItemClick(contact);
    }

    /**
     * An empty keyword returns the loaded list itself, and a null is returned before contacts
     * load.
     */
    public  static ArrayList findContactsByKeyword(PhoneContactsPickerView phoneContactsPickerView, String keyword) {
        ArrayList<ContactListItemModel> result = phoneContactsPickerView.lookupContactListByKeyword(keyword);
        return result;
    }

    public static void initContactsList(PhoneContactsPickerView phoneContactsPickerView) {
        phoneContactsPickerView.initContactsListView();
    }

    public static void handleInputContent(PhoneContactsPickerView phoneContactsPickerView, String content) {
        phoneContactsPickerView.handleTheInputContent(content);
    }

    public static void refreshSelectedContacts(PhoneContactsPickerView phoneContactsPickerView, ArrayList selectList) {
        phoneContactsPickerView.setSysMessageAdapterSelectedContacts(selectList);
    }

    public static void dispatchMatchedContacts(PhoneContactsPickerView phoneContactsPickerView, String inputContent) {
        phoneContactsPickerView.showMatchedContacts(inputContent);
    }

    public static void dispatchSearchResult(PhoneContactsPickerView phoneContactsPickerView, ArrayList result, String searchContent) {
        phoneContactsPickerView.showSearchResult(result, searchContent);
    }

    public static void dispatchToast(PhoneContactsPickerView phoneContactsPickerView) {
        phoneContactsPickerView.showToast();
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns the callbacks off.
     */
    public void setOnSelectContactChangedListener(OnSelectContactChangedListener selectChangeListener) {
        mContactSelectListener = selectChangeListener;
    }

    /**
     * 是否显示已选中联系人的Toast
     *
     * @param isShow true 显示， false 不显示
     */
    public void setShowSelectTip(boolean isShow) {
        this.isShowSelecteTip = isShow;
    }

}
