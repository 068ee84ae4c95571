/*
 * Implements a contact-picking view. A background task builds one list of rows from the app's
 * contacts and the phone's contacts, sorted, with a single group row at the top. The rows are
 * shown in a ListView, mirrored in a chip picker and tracked in a selection list. Typing in the
 * picker runs a background search that swaps the list's contents. Picks come from row clicks,
 * typed numbers and a group-selection activity. The picker, the selection list and each row's
 * bSelected flag are kept in step by every add or remove path.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import me.elrania.app.im.activity.AppWallContactsSelectActivity;
import me.elrania.app.im.activity.AppWallGroupSelectActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.adapter.AppWallContactsAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.AppWallContactsModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PingYinUtil;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.view.contactpicker.ContactPickerView;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

/**
 * Expects its Context to be an Activity, and a DTActivity once loadData runs. The host must
 * forward request 4096 results to onActivityResult.
 */
public class AppWallContactsListView extends FrameLayout implements AppWallContactsSelectActivity.IAppWallContactsSelectResult {
    private static final String TAG = "AppWall";
    private Context context;
    /**
     * Set by the picker's text watcher and reset to null after a row click, a chip delete or a
     * chip add. Read through getLastInputText.
     */
    private String lastInputText;

    /**
     * False until the first load finishes. Until then the text watcher records the text but starts
     * no search, because srcData and the adapter are not ready.
     */
    private boolean bSrcDataLoaded = false;
    /**
     * Full row list after loading: the group row at index 0, then type 1 rows, then type 2 rows.
     * Search and number lookup read it, and it is restored whenever the search text is cleared or
     * a search-result row is clicked.
     */
    private final ArrayList<AppWallContactsModel> srcData = new ArrayList<>();
    /**
     * Prior selection supplied by the caller or by the group-select result. It pre-checks rows
     * during loading and is turned into selectList entries.
     */
    private ArrayList<AppWallContactsModel> importSelectList = new ArrayList<>();
    /**
     * Current picks in chip order. Type 1 and 2 entries are the same objects as the rows in
     * srcData, so flipping bSelected on one updates the list row too.
     */
    private ArrayList<AppWallContactsModel> selectList = new ArrayList<>();
    /**
     * Filled by SearchTask on a background thread. Its onPostExecute copies it out before handing
     * rows to the adapter.
     */
    private ArrayList<AppWallContactsModel> searchList = new ArrayList<>();
    /**
     * Mirrors what the adapter currently shows, so a clicked position maps straight to its model.
     * It must be refilled every time the adapter's list is swapped.
     */
    private final ArrayList<AppWallContactsModel> clickPool = new ArrayList<>();
    /**
     * Only the sorted phone-contact rows, which the side bar's letters and the adapter's catalog
     * use.
     */
    private final ArrayList<AppWallContactsModel> catalogList = new ArrayList<>();

    private ContactPickerView contactPicker;
    private ListView contactsListView;
    private NewContactsSideBar vSideBar;
    private AppWallContactsAdapter adapter;

    private View tvSearchNoResult;

    public AppWallContactsListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        initView(ctx);
    }

    /**
     * Inflates the layout into this FrameLayout and wires the listeners. The side bar stays hidden
     * until setSideBar runs after loading.
     */
    private void initView(Context ctx) {
        LayoutInflater factory = LayoutInflater.from(ctx);
        factory.inflate(R.layout.layout_contacts_list, this);
        contactPicker = (ContactPickerView) findViewById(R.id.view_contact_picker);
        contactPicker.setmFilterEmail(false);
        contactsListView = (ListView) findViewById(R.id.listview);
        vSideBar = (NewContactsSideBar) findViewById(R.id.v_sidebar);
        vSideBar.setVisibility(GONE);

        tvSearchNoResult = findViewById(R.id.tv_no_result);

        vSideBar.setOnTouchingLetterChangedListener(onSlidBarLetterChangedListener);
        contactsListView.setOnItemClickListener(onItemClick);
        contactPicker.setPickerTextWatcher(textWatcher);
        contactPicker.setOnContactDelListener(onContacteDelListener);
        contactPicker.setOnContactAddListener(onContactAddListener);
    }

    /**
     * Clicking the group row opens group selection with the current picks. Any other row toggles
     * its check mark and its membership in selectList and the picker together.
     */
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            lastInputText = null;
            // Position indexes clickPool, which matches whichever list, full or search results,
            // the adapter shows.
            AppWallContactsModel model = clickPool.get(position);
            // Type 0 is the group row. Its answer comes back through onActivityResult with the
            // same request code 4096.
            if (model.contactType == 0) {
                Intent groupSelectIntent = new Intent(context, AppWallGroupSelectActivity.class);
                groupSelectIntent.putExtra("selected_data", selectList);
                ((Activity) context).startActivityForResult(groupSelectIntent, 4096);
            } else {
                // select or deselect
                model.bSelected = !model.bSelected;
                ((AppWallContactsAdapter.ViewHolder) view.getTag()).radioBtn.setChecked(model.bSelected);
                // The contains checks keep selectList and the picker free of duplicates even if
                // the flag and the list were out of step.
                if (model.bSelected && !selectList.contains(model)) {
                    selectList.add(model);
                    addPicker(model);
                } else if (!model.bSelected && selectList.contains(model)) {
                    selectList.remove(model);
                    deletePicker(model);
                }
                // List type 1 means search results are on screen. After a pick the full list
                // returns and clickPool is refilled to match.
                if (adapter.getContactsListType() == 1) {
                    // back to the full list after a pick from the search results
                    adapter.setContactsList(0, srcData);
                    adapter.notifyDataSetChanged();
                    clickPool.clear();
                    clickPool.addAll(srcData);
                }
            }
        }
    };

    /**
     * Turns typed text into a type 2 pick. It does nothing before loading, because the adapter
     * only exists once loadData or a search has created it.
     */
    public void handleTheInputContent(String inputText) {
        if (inputText == null || inputText.isEmpty()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        AppWallContactsModel contact = buildContactModelFromInput(inputText);
        // If the text matched an existing phone row, this checks that row in the list as well.
        contact.bSelected = true;

        // duplicate check
        boolean bExist = false;
        // Duplicates are found only among type 2 picks, by exact phone-number string. Typing a
        // number that is already picked adds nothing.
        for (AppWallContactsModel model : selectList) {
            if (model.contactType == 2 && model.phoneNumber.equals(contact.phoneNumber)) {
                bExist = true;
                break;
            }
        }
        if (!bExist) {
            addPicker(contact);
            selectList.add(contact);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each text change cancels the pending search. Empty text restores the full list and side bar;
     * other text starts a new SearchTask, whose results replace the list only if it is still the
     * latest task.
     */
    private ContactPickerView.PickerTextWatcher textWatcher = new ContactPickerView.PickerTextWatcher() {
        @Override
        public void onTextChanged(String inputContent) {
            lastInputText = inputContent;
            if (!bSrcDataLoaded) {
                return;
            }

            // The task is set to null so that a cancelled task reaching onPostExecute sees it is
            // no longer current.
            if (searchTask != null) {
                searchTask.cancel(true);
                searchTask = null;
            }

            if (inputContent == null || inputContent.isEmpty()) {
                tvSearchNoResult.setVisibility(View.GONE);
                // show all contact
                adapter.setContactsList(0, AppWallContactsListView.this.srcData);
                adapter.notifyDataSetChanged();

                clickPool.clear();
                clickPool.addAll(AppWallContactsListView.this.srcData);
                vSideBar.setVisibility(VISIBLE);
            } else {
                searchTask = new SearchTask(inputContent);
                searchTask.execute();
            }

        }
    };

    /**
     * numberData is the chip id built by addPicker, such as "2;+525512345678". The chip, the
     * selectList entry and the row's check mark are all cleared.
     */
    private ContactPickerView.OnContactDelListener onContacteDelListener = new ContactPickerView.OnContactDelListener() {
        @Override
        public void onContactDelete(String numberData, String displayName) {
            lastInputText = null;
            contactPicker.removeContact(numberData);
            deletePickerSelectList(numberData);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Fired when the picker commits typed text as a chip. The text is handled like manual input,
     * then the remembered text is cleared.
     */
    private ContactPickerView.OnContactAddListener onContactAddListener = new ContactPickerView.OnContactAddListener() {
        @Override
        public void onContactAdded(String inputText) {
            if (inputText == null || inputText.isEmpty()) {
                return;
            }

            handleTheInputContent(inputText);
            lastInputText = null;
        }
    };

    /**
     * Chip ids are "type;key". For example, user id 42 gives "1;42", a group with id 7 gives "0;7"
     * and a phone row gives "2;" plus its number. deletePicker and deletePickerSelectList rely on
     * this exact format.
     */
    private void addPicker(AppWallContactsModel contact) {
        if (contact.contactType == 1) {
            String contactID = "1;" + contact.contactListItemModel.getUserId();
            contactPicker.addContact(contactID, contact.contactListItemModel.getDisplayName());
        } else if (contact.contactType == 2) {
            String contactID = "2;" + contact.phoneNumber;
            contactPicker.addContact(contactID, contact.contactListItemModel.getDisplayName());
        } else if (contact.contactType == 0) {
            String contactID = "0;" + contact.groupModel.getGroupId();
            contactPicker.addContact(contactID, contact.groupModel.getGroupName());
        }
    }

    /**
     * Rebuilds the id exactly as addPicker did, so the same chip is removed.
     */
    private void deletePicker(AppWallContactsModel contact) {
        if (contact.contactType == 1) {
            String contactID = "1;" + contact.contactListItemModel.getUserId();
            contactPicker.removeContact(contactID);
        } else if (contact.contactType == 2) {
            String contactID = "2;" + contact.phoneNumber;
            contactPicker.removeContact(contactID);
        } else if (contact.contactType == 0) {
            String contactID = "0;" + contact.groupModel.getGroupId();
            contactPicker.removeContact(contactID);
        }
    }

    /**
     * Reverses the chip id back to a selectList entry. It removes at most the first match of that
     * type and key.
     */
    private void deletePickerSelectList(String numberData) {
        String[] res = numberData.split(";");
        if (res[0].equals("1")) {
            for (AppWallContactsModel model : selectList) {
                if (model.contactType == 1) {
                    // The ids are compared as strings, matching the string concatenation in
                    // addPicker.
                    if (res[1].equals(model.contactListItemModel.getUserId() + "")) {
                        model.bSelected = false;
                        // Removing inside the for-each is followed at once by break, so the
                        // iterator is never advanced after the change.
                        selectList.remove(model);
                        break;
                    }
                }
            }
        } else if (res[0].equals("2")) {
            for (AppWallContactsModel model : selectList) {
                if (model.contactType == 2) {
                    if (res[1].equals(model.phoneNumber)) {
                        model.bSelected = false;
                        selectList.remove(model);
                        break;
                    }
                }
            }
        } else if (res[0].equals("0")) {
            for (AppWallContactsModel model : selectList) {
                if (model.contactType == 0) {
                    if (res[1].equals(model.groupModel.getGroupId() + "")) {
                        model.bSelected = false;
                        selectList.remove(model);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the entries into this view's own list, so later changes to the passed list itself do
     * not affect it. Call it before loadData for the rows to be pre-checked.
     */
    public void setImprotSelectedList(ArrayList<AppWallContactsModel> list) {
        importSelectList.clear();
        importSelectList.addAll(list);
    }

    /**
     * Builds the rows off the main thread behind a waiting dialog. Each Elrania contact gives one
     * type 1 row. Each phone number of a phone contact gives one type 2 row, so a contact with two
     * numbers yields two rows sharing one ContactListItemModel.
     */
    public void loadData() {
        // The context must be a DTActivity for the waiting dialog. srcData, catalogList and
        // selectList are all rebuilt on the background thread.
        final DTActivity activity = (DTActivity) context;
        AsyncTask<Void, Void, Void> loadDataTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                ArrayList<ContactListItemModel> elraniaContactList = ContactDataMgr.getInstance().getElraniaContactList();

                SparseArray<ContactListItemModel> phoneContactsList = ContactDataMgr.getInstance().getPhoneContactsList();

                ArrayList<AppWallContactsModel> tempDtList = new ArrayList<>();
                final ArrayList<AppWallContactsModel> tempPhoneContactsList = new ArrayList<>();
                // selectList is rebuilt from importSelectList below, so earlier picks not in
                // importSelectList are dropped on reload.
                selectList.clear();
                for (ContactListItemModel contact : elraniaContactList) {
                    AppWallContactsModel contactModel = new AppWallContactsModel();
                    contactModel.contactType = 1;
                    contactModel.contactListItemModel = contact;
                    // Caches the first-letter spelling on the shared contact object when it is
                    // missing, so later catalog and search code can read it.
                    if (contact.getPingyinName() == null || contact.getPingyinName().isEmpty()) {
                        String pinyinName = PingYinUtil.converterToFirstSpell(contact.getDisplayName()).toLowerCase();
                        contact.setPingyinName(pinyinName);
                    }
                    // Pre-checks the row if importSelectList holds the same user id (type 1) or
                    // phone number (type 2).
                    if (isItemSelected(contactModel)) {
                        contactModel.bSelected = true;
                    }
                    tempDtList.add(contactModel);
                }

                if (phoneContactsList != null && phoneContactsList.size() > 0) {


                    // One row per phone number. A contact with three numbers gives three rows that
                    // share one contactListItemModel and differ only in phoneNumber.
                    for (int i = 0; i < phoneContactsList.size(); i++) {
                        ContactListItemModel contact = phoneContactsList.valueAt(i);
                        if (contact.hasPhoneNumber()) {
                            for (ContactListItemModel.ContactDataEntry phoneDataEntry : contact.getPhoneNumberArray()) {
                                AppWallContactsModel contactModel = new AppWallContactsModel();
                                contactModel.contactType = 2;
                                contactModel.contactListItemModel = contact;
                                if (contact.getPingyinName() == null || contact.getPingyinName().isEmpty()) {
                                    String pinyinName = PingYinUtil.converterToFirstSpell(contact.getDisplayName()).toLowerCase();
                                    contact.setPingyinName(pinyinName);
                                }
                                contactModel.phoneNumber = phoneDataEntry.getData();
                                if (isItemSelected(contactModel)) {
                                    contactModel.bSelected = true;
                                }
                                tempPhoneContactsList.add(contactModel);
                            }
                        }
                    }
                }

                // An exception from either sort is logged and loading carries on with the lists as
                // the sort left them.
                try {
                    Collections.sort(tempDtList, new LocalComparator());
                    Collections.sort(tempPhoneContactsList, new LocalComparator());
                } catch (Exception e) {
                    TZLog.e(TAG, " sort exception ");
                }

                // Final order of srcData: group entry, then sorted Elrania contacts, then sorted
                // phone contacts.
                srcData.clear();
                srcData.addAll(tempDtList);
                srcData.addAll(tempPhoneContactsList);

                // set data for catalogList
                catalogList.clear();
                // Only phone rows feed the side-bar catalog, so a letter jumps to the first phone
                // contact under it, never to a type 1 row.
                catalogList.addAll(tempPhoneContactsList);

                // The group row is inserted after sorting. LocalComparator reads
                // contactListItemModel, which this row never sets.
                AppWallContactsModel contact = new AppWallContactsModel();
                contact.contactType = 0;
                srcData.add(0, contact);

                // add select list
                for (AppWallContactsModel model : importSelectList) {
                    // Group picks are kept as given. Type 1 and 2 picks are replaced by the
                    // matching srcData row, so the list and the selection share objects; a pick
                    // with no matching row is dropped.
                    if (model.contactType == 0) {
                        selectList.add(model);
                    } else if (model.contactType == 1 || model.contactType == 2) {
                        for (AppWallContactsModel srcModel : srcData) {
                            if ((srcModel.contactType == model.contactType)
                                    && ((model.contactType == 1 && model.contactListItemModel.getUserId() == srcModel.contactListItemModel.getUserId())
                                    || (model.contactType == 2 && model.phoneNumber.equals(srcModel.phoneNumber)))) {
                                selectList.add(srcModel);
                                break;
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                // A new adapter is made on each load and clickPool is refilled to match its full
                // list.
                adapter = new AppWallContactsAdapter(context);
                adapter.setSideBar(vSideBar);
                adapter.setContactsList(0, srcData);
                contactsListView.setAdapter(adapter);
                contactsListView.setOnScrollListener(adapter);
                clickPool.clear();
                clickPool.addAll(srcData);
                // Searches are allowed only from this point. Text typed during loading is kept in
                // lastInputText but is not searched until it changes again.
                bSrcDataLoaded = true;

                adapter.setCatalogList(catalogList);
                setSideBar();

                // The chips are rebuilt from scratch so they match the freshly built selectList.
                contactPicker.clearContacts();
                // add select list
                for (AppWallContactsModel model : selectList) {
                    addPicker(model);
                }
                activity.dismissWaitingDialog();
            }
        };

        // Integer.MAX_VALUE serves as the timeout and the timeout listener does nothing, so only
        // onPostExecute's dismiss closes the dialog.
        activity.showCanCancelWaitingDialog(Integer.MAX_VALUE, R.string.wait, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {

            }
        });
        loadDataTask.execute();
    }

    /**
     * Elrania contacts match on user id and phone rows on phone number. Groups are never matched
     * here.
     */
    private boolean isItemSelected(AppWallContactsModel contact) {
        // Linear scan of importSelectList per row, so loading costs rows times imported picks.
        for (AppWallContactsModel model : importSelectList) {
            if (contact.contactType == model.contactType) {
                if ((model.contactType == 1)
                        && (contact.contactListItemModel.getUserId() == model.contactListItemModel.getUserId())) {
                    return true;
                }

                if (model.contactType == 2
                        && (contact.phoneNumber.equals(model.phoneNumber))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Orders rows by lower-cased first-letter spelling. A spelling whose first char is above 'z'
     * sorts before one below it. For example, '~' (126) comes before 'a' (97) because 126 > 122.
     * Two such spellings order by that char's code. If either first char is exactly 'z', or both
     * are below it, the whole strings are compared.
     */
    private static class LocalComparator implements Comparator<AppWallContactsModel> {
        public int compare(AppWallContactsModel left, AppWallContactsModel right) {
            String leftSpell = PingYinUtil.converterToFirstSpell(left.contactListItemModel.getDisplayName()).toLowerCase();
            String rightSpell = PingYinUtil.converterToFirstSpell(right.contactListItemModel.getDisplayName()).toLowerCase();
            // An empty spelling would throw at charAt(0), which the try around the sort catches.
            if ((int) leftSpell.charAt(0) > (int) 'z' && (int) rightSpell.charAt(0) < (int) 'z') {
                return -1;
            } else if ((int) leftSpell.charAt(0) > (int) 'z' && (int) rightSpell.charAt(0) > (int) 'z') {
                return (Integer.valueOf(leftSpell.charAt(0))).compareTo(Integer.valueOf(rightSpell.charAt(0)));
            } else if ((int) leftSpell.charAt(0) < (int) 'z' && (int) rightSpell.charAt(0) > (int) 'z') {
                return 1;
            } else {
                return PingYinUtil.converterToFirstSpell(left.contactListItemModel.getDisplayName()).toLowerCase().compareTo(PingYinUtil.converterToFirstSpell(right.contactListItemModel.getDisplayName()).toLowerCase());
            }
        }
    }

    /**
     * The section letters come from the adapter's catalog, so this must run after setCatalogList.
     */
    private void setSideBar() {
        String[] mSections = DtUtil.getCatalogForSideBar(adapter);
        vSideBar.setCatalogs(mSections);
        vSideBar.setVisibility(View.VISIBLE);
    }

    private NewContactsSideBar.OnTouchingLetterChangedListener onSlidBarLetterChangedListener = new NewContactsSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Finds the first phone row in catalogList whose catalog letter equals the touched
            // letter. It scrolls there and stops, even if that row is missing from srcData.
            for (AppWallContactsModel model : catalogList) {
                // check if equal keys
                if (ToolsForListView.getCatalog(model.contactListItemModel).charAt(0) == s.charAt(0)) {
                    // The index is taken in srcData because the full list is what the adapter
                    // shows while the side bar is visible.
                    int position = srcData.indexOf(model);
                    if (position != -1) {
                        contactsListView.setSelection(position);
                    }
                    return;
                }
            }
        }
    };

    /**
     * Static, so a single pending search is tracked across every instance of this view.
     */
    private static SearchTask searchTask;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers the group-select screen opened from onItemClick. Only the group picks are
        // reconciled; type 1 and 2 picks stay unchanged.
        if (requestCode == 4096) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The result also becomes importSelectList, which affects pre-checking on any
                // later loadData.
                ArrayList<AppWallContactsModel> groupSelectData = (ArrayList<AppWallContactsModel>) data.getSerializableExtra("selected_data");
                if (groupSelectData == null) {
                    return;
                }
                setImprotSelectedList(groupSelectData);

                ArrayList<AppWallContactsModel> oldGroupModels = new ArrayList<>();
                ArrayList<AppWallContactsModel> deleteGroupModels = new ArrayList<>();
                ArrayList<AppWallContactsModel> addGroupModels = new ArrayList<>();

                // Groups are matched by group id, not by object. For example, old groups {3, 5}
                // and result groups {5, 8} remove 3, keep 5 and add 8.
                for (AppWallContactsModel m : selectList) {
                    if (m.contactType == 0) {
                        oldGroupModels.add(m);
                    }
                }

                // A result entry without a groupModel never matches, so it cannot keep an old
                // group alive.
                for (AppWallContactsModel m : oldGroupModels) {
                    boolean isRemoved = true;
                    for (AppWallContactsModel imported : importSelectList) {
                        if (null != imported.groupModel && null != m.groupModel
                                && imported.groupModel.getGroupId() == m.groupModel.getGroupId()) {
                            isRemoved = false;
                        }
                    }
                    if (isRemoved) {
                        deleteGroupModels.add(m);
                    }
                }

                for (AppWallContactsModel imported : importSelectList) {
                    if (imported.contactType == 0) {
                        boolean isAdded = true;
                        for (AppWallContactsModel m : oldGroupModels) {
                            if (null != imported.groupModel && null != m.groupModel
                                    && imported.groupModel.getGroupId() == m.groupModel.getGroupId()) {
                                isAdded = false;
                            }
                        }
                        if (isAdded) {
                            addGroupModels.add(imported);
                        }
                    }
                }

                // The group diff is applied to selectList, then the chips are rebuilt from it so
                // their order follows selectList.
                for (AppWallContactsModel m : deleteGroupModels) {
                    selectList.remove(m);
                }

                selectList.addAll(addGroupModels);

                contactPicker.clearContacts();
                for (AppWallContactsModel m : selectList) {
                    addPicker(m);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy. Changes made by the caller affect this view's state.
     */
    public ArrayList<AppWallContactsModel> getSelectList() {
        return selectList;
    }


    /**
     * Matches the search word against every srcData row off the main thread. On the main thread it
     * shows the results only if it is still the current searchTask.
     */
    public class SearchTask extends AsyncTask<Void, Void, Void> {

        private String searchWord;
        private ArrayList<AppWallContactsModel> taskLocalList = new ArrayList<>();

        public SearchTask(String inputContent) {
            this.searchWord = inputContent;
        }

        @Override
        public Void doInBackground(Void... params) {
            if (searchWord == null || searchWord.isEmpty()) {
                return null;
            }
            // Trimmed and lower-cased with a fixed locale, so case folding does not vary with the
            // device language.
            String newSearchWord = searchWord.trim().toLowerCase(Locale.US);

            // searchList is shared by all tasks. Each task's results are copied into taskLocalList
            // before use, so the adapter holds a list no later task will clear.
            searchList.clear();
            for (AppWallContactsModel contactsListItemModel : srcData) {
                // Skips the group row, which has no contactListItemModel, so search results never
                // contain it.
                if (contactsListItemModel.contactListItemModel != null) {
                    boolean isMatch = DBContactManager.contactIsMatched(contactsListItemModel.contactListItemModel, newSearchWord);
                    if (isMatch) {
                        searchList.add(contactsListItemModel);
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (searchWord == null || searchWord.isEmpty()) {
                searchTask = null;
                return;
            }

            // The side bar and the no-result label change even for a superseded task; the current
            // task's run sets them again.
            vSideBar.setVisibility(View.GONE);

            if (searchList.size() == 0) {
                tvSearchNoResult.setVisibility(View.VISIBLE);
            } else {
                tvSearchNoResult.setVisibility(View.GONE);
            }

            // ignore the results of a superseded search
            if (this != searchTask) {
                return;
            }
            // Only the current task gets here. If no adapter exists yet, it creates one in search
            // mode.
            taskLocalList.addAll(searchList);
            if (adapter == null) {
                adapter = new AppWallContactsAdapter(context);
                adapter.setContactsList(1, taskLocalList);
                adapter.setSideBar(vSideBar);
                contactsListView.setAdapter(adapter);
                contactsListView.setOnScrollListener(adapter);
            } else {
                adapter.setContactsList(1, taskLocalList);
                adapter.notifyDataSetChanged();
            }

            clickPool.clear();
            clickPool.addAll(taskLocalList);

            searchTask = null;
        }
    }

    /**
     * Normalises typed text and returns the existing phone row with that number when there is one.
     * Otherwise it builds a new type 2 model that uses the number as name and number.
     */
    public AppWallContactsModel buildContactModelFromInput(String inputText) {
        String cleanString = PhoneNumberParser.getProcessedString(inputText.trim());
        // For numbers the parser flags, a "1" or "01" after the leading 52 is dropped. For
        // example, "5215512345678" becomes "525512345678" and "+5201..." becomes "+52...".
        if (null != PhoneNumberParser.isMexicoNumber(cleanString)) {
            if (cleanString.startsWith("521")) {
                cleanString = "52" + cleanString.substring(3);
            } else if (cleanString.startsWith("+521")) {
                cleanString = "+52" + cleanString.substring(4);
            } else if (cleanString.startsWith("5201")) {
                cleanString = "52" + cleanString.substring(4);
            } else if (cleanString.startsWith("+5201")) {
                cleanString = "+52" + cleanString.substring(5);
            }
        }
        // If parsing fails, the processed string is used instead. The parsed form is what srcData
        // rows are compared against.
        String parsedString = PhoneNumberParser.parserPhoneNumber(cleanString);
        if (parsedString == null) {
            parsedString = PhoneNumberParser.getProcessedString(cleanString);
        }

        AppWallContactsModel selectModel = null;
        if (parsedString != null) {
            // The loop does not stop at a match, so when several phone rows share the number the
            // last one wins.
            for (AppWallContactsModel contact: srcData){
                if (contact.contactType == 2){
                    if (contact.phoneNumber != null && contact.phoneNumber.equals(parsedString)){
                        selectModel = contact;
                    }
                }
            }
        }


        // No existing row matched. cleanString is used only if parsedString is null, and the new
        // model is not added to srcData.
        if (selectModel == null){
            // show parsed number;
            selectModel = new AppWallContactsModel();
            ContactListItemModel contactListItemModel = new ContactListItemModel();
            selectModel.contactType = 2;
            selectModel.contactListItemModel = contactListItemModel;
            if (parsedString == null){
                contactListItemModel.setContactName(cleanString);
                contactListItemModel.setContactNum(cleanString);
                contactListItemModel.setContactShowNumString(cleanString);
                selectModel.phoneNumber = cleanString;
            } else {
                contactListItemModel.setContactName(parsedString);
                contactListItemModel.setContactNum(parsedString);
                contactListItemModel.setContactShowNumString(parsedString);
                selectModel.phoneNumber = parsedString;
            }
        }

        return selectModel;
    }

    /**
     * Returns null after any click, chip delete or chip add. Otherwise it returns the latest text
     * reported by the picker.
     */
    public String getLastInputText(){
        return lastInputText;
    }
}
