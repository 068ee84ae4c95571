/*
 * Lets the user pick contacts and groups for a message, either by tapping rows or by typing into a
 * ContactPickerView that shows picked entries as chips, with a letter side bar for jumping through
 * long lists. loadContactsList builds the rows: groups first, then contacts. Work starts on a
 * background thread, and the adapter is installed on the main thread. The section adapter owns the
 * selection, and chips are kept in step with it through item keys of the form "<id>:<row>". Typed
 * text starts a background search whose results replace the list until the text is cleared. At
 * most one search runs at a time, and only the newest waiting one is kept. Typed phone numbers are
 * normalized and then matched to a loaded contact or turned into a placeholder contact.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.adapter.ContactElraniaListAdapter;
import me.elrania.app.im.adapter.ContactSelecteAdapter;
import me.elrania.app.im.adapter.ContactSystemListAdapter;
import me.elrania.app.im.adapter.ContactsListAdapter;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.SendSinglePSTNMessageEvent;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.FreeTrialPeriodGuidePaymentManager;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.contactpicker.ContactPickerView;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Must be inflated from XML, because only the (Context, AttributeSet) constructor exists. Nothing
 * can be selected until loadContactsList has finished its main-thread step and created
 * sectionAdapter.
 */
public class ContactsListView extends FrameLayout {

    private static final String TAG = "ContactsListView";

    /**
     * Values for loadContactsList. Any value other than TYPE_ELRANIA also gives an SMS-style
     * search adapter.
     */
    public static final int TYPE_SMS = 2;
    public static final int TYPE_ELRANIA = 1;

    /**
     * In Elrania lists, GROUP_SHOW_ALL also adds type-8 hybrid groups. In SMS lists,
     * GROUP_SHOW_GROUP shows only type-7 groups, while GROUP_SHOW_ALL shows type-7 groups and then
     * type-9 groups.
     */
    public static final int GROUP_SHOW_ALL = 1;
    public static final int GROUP_SHOW_GROUP = 2;

    public static final String CATALOG_GROUP = "GP";

    /**
     * Set by loadContactsList and read later by SearchRunnable to choose the search adapter type.
     */
    int contactType;
    ContactPickerView contactPicker;
    ListView contactsListView;
    NewContactsSideBar vSideBar;
    View tvSearchNoResult;
    TextView tvSearchToTip;

    /**
     * Becomes true in the main-thread step of a load, right after the adapter is installed. It is
     * never reset.
     */
    boolean hasContactsLoaded = false;

    /**
     * Created on the first search result and then reused. Only its contents change on later
     * searches.
     */
    ContactSelecteAdapter searchAdapter;
    /**
     * Null until a load finishes. It holds the selection that getSelectedList, the chips and the
     * toast all read.
     */
    ContactsListAdapter sectionAdapter;
    
    /**
     * Updated on every picker text change, including empty text.
     */
    String lastInputText = "";

    boolean isShowSelecteTip = false;
    int groupShowFlag = GROUP_SHOW_ALL;

    /**
     * Only contacts, no groups, in the same order they follow the groups in sectionAdapter.
     * Lookups add groupCount to an index in this list to get a sectionAdapter row.
     */
    ArrayList<ContactListItemModel> contactDataList;
    private String[] catalogsStr;
    /**
     * Set by setSideBar. It records whether the bar should be shown once the keyboard and search
     * text allow it.
     */
    private boolean isNeedToShowIndexBar;
    /**
     * True while the last size change was not a large height increase, that is, while the keyboard
     * is judged to be showing. The side bar stays hidden during that time.
     */
    private boolean isSizeChanged;

    /**
     * Offset from a contactDataList index to a sectionAdapter row. It is written on the background
     * thread during loading.
     */
    int groupCount;
    /**
     * Contacts matched with contains, and therefore with equals, are left out of both the rows and
     * contactDataList.
     */
    private ArrayList<ContactListItemModel> excludeContactList;

    /**
     * The search currently running. When it is null, the next text change starts its search right
     * away.
     */
    SearchRunnable mHandlingSearchRunnable;
    /**
     * The newest text typed while a search was running. Older waiting searches are overwritten and
     * never run.
     */
    SearchRunnable mPendingSearchRunnable;
    /**
     * One Toast is kept so that repeated taps update its text instead of stacking new toasts.
     */
    Toast mToast;

    public ContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout as children of this FrameLayout, so the findViewById calls below
        // search that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_contacts_list, this);
        contactPicker = (ContactPickerView) findViewById(R.id.view_contact_picker);
        contactsListView = (ListView) findViewById(R.id.listview);
        vSideBar = (NewContactsSideBar) findViewById(R.id.v_sidebar);
        // Stays hidden until setSideBar decides, after loading, whether the list is long enough
        // for it.
        vSideBar.setVisibility(View.GONE);
        tvSearchNoResult = findViewById(R.id.tv_no_result);
        tvSearchToTip = (TextView) findViewById(R.id.contact_pick_input_to_tv);
        vSideBar.setOnTouchingLetterChangedListener(onSlidBarLetterChangedListener);
        contactsListView.setOnItemClickListener(onItemClick);
        contactPicker.setPickerTextWatcher(textWatcher);
        contactPicker.setOnContactDelListener(onContacteDelListener);
        contactPicker.setOnContactAddListener(onContactAddListener);
    }
    
    public void onFinished() {
        contactPicker.onFinish();
    }

    /**
     * Returns null before a load has finished.
     */
    public ArrayList<ContactAndGroupModel> getSelectedList() {
        if (sectionAdapter != null) {
            return sectionAdapter.getSelectedList();
        }
        return null;
    }
    
    public String getLastInputText() {
        return lastInputText;
    }

    /**
     * Only phone-like text is converted. It builds the same model handleTheInputContent would,
     * without changing the selection or the chips.
     */
    public ContactListItemModel getLastInputTextModel() {
        String inputText = getLastInputText();
        if (inputText != null && !inputText.isEmpty() && PhoneNumberUtils.isStringLikePhone(inputText)) {
            Map map = buildContactModelFromInput(inputText);
            return (ContactListItemModel)map.get("model");
        }
        return null;
    }

    public boolean hasContactsLoaded() {
        return hasContactsLoaded;
    }

    private ContactPickerView.OnContactAddListener onContactAddListener = new ContactPickerView.OnContactAddListener() {
        @Override
        public void onContactAdded(String inputContent) {

            // Empty content is ignored. Anything else is resolved to a contact and selected.
            if (inputContent != null
                    && !inputContent.isEmpty()) {
                handleTheInputContent(inputContent);
            }
        }

    };

    private ContactPickerView.OnContactDelListener onContacteDelListener = new ContactPickerView.OnContactDelListener() {
        @Override
        public void onContactDelete(String itemKey, String itemId) {
            // Reads the integer after the first colon of a chip key. Keys "<id>:<row>" from row
            // taps give a row. Placeholder chips use "<num>:<contactId>" with contactId -1, so
            // "5551234:-1" goes to the -1 branch.
            int position = Integer.valueOf(itemKey.split(":")[1]);
            if (position == -1) {
                //search from selectedList
                ArrayList<ContactAndGroupModel> list = sectionAdapter.getSelectedList();
                for (int i = 0; i < list.size(); i++) {
                    ContactAndGroupModel model = list.get(i);
                    if (model.contactModel != null
                            && (model.contactModel.getContactNum() + ":"
                            + model.contactModel.getContactId()).equals(itemKey)) {
                        // Stops at the first match, so duplicates after it stay selected.
                        list.remove(i);
                        break;
                    }
                }
            } else {
                // Any other value is taken as a sectionAdapter row, the same one that was selected
                // when the chip was made.
                sectionAdapter.removeSelectedItem(position);
                sectionAdapter.notifyDataSetChanged();
            }
        }

    };

    private ContactPickerView.PickerTextWatcher textWatcher = new ContactPickerView.PickerTextWatcher() {
        @Override
        public void onTextChanged(String inputText) {
            
            lastInputText = inputText;
            if (inputText == null || inputText.length() == 0) {
                // Clearing this makes a search that finishes later fail its identity check, so it
                // cannot replace the full list that is restored here.
                mHandlingSearchRunnable = null;
                contactsListView.setAdapter(sectionAdapter);
                tvSearchNoResult.setVisibility(View.GONE);
                // The bar comes back only if the keyboard is not judged to be showing and
                // setSideBar wanted it.
                if (!isSizeChanged && isNeedToShowIndexBar) {
                    vSideBar.setVisibility(View.VISIBLE);
                }
                return;
            }

            // Letter jumps make no sense on search results. INVISIBLE keeps the bar's layout
            // space, unlike GONE.
            vSideBar.setVisibility(View.INVISIBLE);

            // Takes the current contactDataList reference. Example: typing "a", "ab", "abc"
            // quickly runs "a", then "ab" waits and is replaced by "abc". When "a" finishes it
            // shows its results and starts "abc", so "ab" never runs.
            mPendingSearchRunnable = new SearchRunnable(inputText, contactDataList);

            if (mHandlingSearchRunnable == null) {
                mHandlingSearchRunnable = mPendingSearchRunnable;
                mPendingSearchRunnable = null;
                DTBackgroundThread.getInstance().post(mHandlingSearchRunnable);
            }

        }
    };

    private NewContactsSideBar.OnTouchingLetterChangedListener onSlidBarLetterChangedListener = new NewContactsSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {

            // Letter touches before loading finishes are ignored.
            if (sectionAdapter != null) {
                // This special side-bar entry jumps to row groupCount, the first contact after the
                // group rows.
                if (s.equals("\u2729")) {
                    contactsListView.setSelection(groupCount);
                } else {
                    // Returns -1 when no row starts with that letter, and then the list does not
                    // move.
                    int position = sectionAdapter.getPositionForSection(s);
                    if (position != -1) {
                        contactsListView.setSelection(position);
                    }
                }
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListAdapter adapter = contactsListView.getAdapter();
            // Tells which list is on screen. The full list uses row positions, while search
            // results are mapped back through oldPosition.
            if (adapter == sectionAdapter) {

                if (!sectionAdapter.isContactSelected(position)) {

                    // Checks the limit against the count after this addition. When it blocks,
                    // nothing is selected and no toast is shown, because the method returns early.
                    if (FreeTrialPeriodGuidePaymentManager.INSTANCE.blockGroupSmsSelect(sectionAdapter.getSelectedCount() + 1)) {
                        return;
                    }

                    // Builds the key shape that onContactDelete parses back into this row.
                    String item_key = sectionAdapter.getItemDataId(position) + ":" + position;
                    String show_name = sectionAdapter.getShowName(position);
                    contactPicker.addContact(item_key, show_name);
                    sectionAdapter.addSelectedItem(position);

                } else {

                    // Rebuilds the same key so the picker can find the chip it added earlier.
                    String item_key = sectionAdapter.getItemDataId(position) + ":" + position;
                    contactPicker.removeContact(item_key);
                    sectionAdapter.removeSelectedItem(position);
                }

                sectionAdapter.notifyDataSetChanged();

                // Posted after every tap on the full list, select or deselect, while the broadcast
                // entrance is closed.
                if (!AppConfigClientHelper.INSTANCE.isSMSBroadcastEntranceOpen()) {
                    EventBus.getDefault().post(new SendSinglePSTNMessageEvent());
                }


            } else { //如果是搜索结果的ListView

                ContactListItemModel model;
                ContactAndGroupModel itemModel;
                // Rows of the search adapter are ContactListItemModel, wrapped here so the section
                // adapter's id and name helpers can take them.
                model = (ContactListItemModel) searchAdapter.getItem(position);

                if (model != null) {
                    itemModel = new ContactAndGroupModel();
                    itemModel.contactModel = model;

                    // Deselecting keeps the search results on screen and only refreshes their
                    // marks.
                    if (searchAdapter.isSelected(model)) {
                        //Remove from selected list
                        contactPicker.removeContact(sectionAdapter.getItemDataId(itemModel));
                        sectionAdapter.removeSelectedItem(itemModel);
                        searchAdapter.removeSelectedModel(model);
                        searchAdapter.notifyDataSetChanged();

                    } else {
                        // oldPosition is the contact's index in contactDataList. Example:
                        // oldPosition 3 with groupCount 2 gives row 5 and the key "<id>:5".
                        // Selecting also switches the list back from search results to the full
                        // list.
                        String item_key = sectionAdapter.getItemDataId(itemModel) + ":" + (model.oldPosition + groupCount);
                        String show_name = sectionAdapter.getShowName(itemModel);
                        contactPicker.addContact(item_key, show_name);
                        sectionAdapter.addSelectedItem(model.oldPosition + groupCount);
                        contactsListView.setAdapter(sectionAdapter);

                    }
                }

            }

            // Shown after both select and deselect, but only when setShowSelectTipEnable(true) was
            // called.
            showToast();
        }
    };

    private void handleTheInputContent(String inputContent) {
        // Typed entries are ignored until a list has loaded.
        if (inputContent == null || inputContent.isEmpty() || sectionAdapter == null) {
            return;
        }

        Map map = buildContactModelFromInput(inputContent);
        ContactListItemModel contactModel = (ContactListItemModel)map.get("model");
        // -1 means the number matched no loaded contact.
        int modelPosition = (Integer)map.get("position");

        // The duplicate key puts the id before the number. Example: id 12 and number "15551234"
        // give "1215551234".
        String sectionKey = String.valueOf(contactModel.getContactId()) + contactModel.getContactNum();
        ArrayList<ContactAndGroupModel> selectedList = sectionAdapter.getSelectedList();

        // Uses the selected count plus one, like a row tap. The keyboard is hidden so the user
        // sees that nothing was added.
        if (FreeTrialPeriodGuidePaymentManager.INSTANCE.blockGroupSmsSelect(selectedList.size()+1)) {
            ToolsForAll.hideSoftInputMethod(this);
            return;
        }

        boolean existInSelectedList = false;
        for (ContactAndGroupModel temp : selectedList) {
            if (temp.contactModel != null) {
                String id_num = String.valueOf(temp.contactModel.getContactId()) + temp.contactModel.getContactNum();
                if (sectionKey.equals(id_num)) {
                    existInSelectedList = true;
                    break;
                }
            }
        }

        // The adapter gets the contact only once, but the chip below is added in both cases.
        if (!existInSelectedList) {
            ContactAndGroupModel model = new ContactAndGroupModel();
            model.contactModel = contactModel;
            sectionAdapter.addSelectedItem(model);
        }

        // Matched contacts get a key ending in ":<row>", so onContactDelete removes that row.
        // Unmatched ones get "<num>:<contactId>" with contactId -1, which takes the selected-list
        // search path.
        if (modelPosition != -1) {
            contactPicker.addContact(contactModel.getContactNum() + contactModel.getContactId() + ":" + modelPosition, contactModel.getContactNameForUI());
        } else {
            contactPicker.addContact(contactModel.getContactNum() + ":" + contactModel.getContactId(), contactModel.getContactNameForUI());
        }


    }

    /**
     * Returns a raw Map with "model", which is never null, and "position", a sectionAdapter row or
     * -1. The input must be non-null because it is trimmed first.
     */
    public Map buildContactModelFromInput(String input) {
        String inputContent = input.trim();
        TZLog.d(TAG, "handleTheInputContent = " + inputContent);

        String wholePhoneNumber = PhoneNumberParser.getProcessedString(inputContent);
        String phoneNumberWithRegion = null;
        // Removes the mobile "1" or "01" that follows the 52 prefix. Example: "5215512345678"
        // becomes "52" plus "5512345678", which is "525512345678".
        if (PhoneNumberParser.isMexicoNumber(wholePhoneNumber) != null) {
            //Mexico special handle
            if (wholePhoneNumber.startsWith("521")) {
                //52 + 1
                wholePhoneNumber = "52" + wholePhoneNumber.substring(3);
            } else if (wholePhoneNumber.startsWith("+521")) {
                //+52 + 1
                wholePhoneNumber = "+52" + wholePhoneNumber.substring(4);
            } else if(wholePhoneNumber.startsWith("5201")){
                //52 + 01
                wholePhoneNumber = "52" + wholePhoneNumber.substring(4);
            } else if(wholePhoneNumber.startsWith("+5201")){
                //+52 + 01
                wholePhoneNumber = "+52" + wholePhoneNumber.substring(5);
            }
        }

        // The parse counts as successful only when the parser returns the number unchanged. A null
        // result falls back to the processed string just below.
        phoneNumberWithRegion = PhoneNumberParser.parserPhoneNumber(wholePhoneNumber);
        boolean hasSuccessfulParse=false;
        if (phoneNumberWithRegion != null && phoneNumberWithRegion.equals(wholePhoneNumber)) {
            hasSuccessfulParse=true;
        }

        if (phoneNumberWithRegion == null) {
            phoneNumberWithRegion = PhoneNumberParser.getProcessedString(wholePhoneNumber);
        }

        ContactListItemModel contactModel = null;
        int modelPosition = -1;
        //SearchContact in the contact data list
        if (phoneNumberWithRegion != null) {
            // A contact matches only when its number equals the normalized number exactly. The
            // list index is shifted by groupCount to give a row.
            Map map = getContactByPhoneNumberInMsgComposeList(phoneNumberWithRegion);
            if (map != null) {
                contactModel = (ContactListItemModel)map.get("model");
                modelPosition = (Integer)map.get("position") + groupCount;
            }
        }

        // Placeholder contacts get contact id -1. That id is what sends their chip keys to the -1
        // branch of onContactDelete.
        if (contactModel == null) {
            //not in contact data list
            contactModel = new ContactListItemModel();
            contactModel.setContactId(-1L);
            if (!hasSuccessfulParse) {
                // Placeholders whose number did not parse unchanged are marked with user id -2.
                contactModel.setUserId(-2L);
            }
            if (phoneNumberWithRegion == null) {
                contactModel.setContactName(wholePhoneNumber);
                contactModel.setContactNum(wholePhoneNumber);
                contactModel.setContactShowNumString(wholePhoneNumber);
            } else {
                // The name and number use the normalized form, while the shown string keeps the
                // number as entered after the Mexico prefix handling.
                contactModel.setContactName(phoneNumberWithRegion);
                contactModel.setContactNum(phoneNumberWithRegion);
                contactModel.setContactShowNumString(wholePhoneNumber);
            }
        } else {
            TZLog.d(TAG, "found model in compuse list by wholePhoneNumber = " + phoneNumberWithRegion);
        }

        HashMap resultMap = new HashMap();
        resultMap.put("model", contactModel);
        resultMap.put("position", modelPosition);
        return resultMap;
    }

    /**
     * Linear scan that returns the first contact whose number equals phoneNumber, together with
     * its index. Returns null for a null or empty list or when nothing matches.
     */
    private Map getContactByPhoneNumberInMsgComposeList(String phoneNumber) {
        if (contactDataList != null && !contactDataList.isEmpty()) {
            int i = 0;
            for (ContactListItemModel model : contactDataList) {
                if (model.getContactNum().equals(phoneNumber)) {
                    HashMap map = new HashMap();
                    map.put("model", model);
                    map.put("position", i);
                    return map;
                }
                i++;
            }
        }
        return null;

    }

    /**
     * setExcludeContactList and setGroupShowFlag take effect only if called before this. Type
     * values other than TYPE_ELRANIA and TYPE_SMS load nothing.
     */
    public void loadContactsList(int type) {
        // Stored before loading so that later searches choose the matching adapter type.
        this.contactType = type;
        if (type == TYPE_ELRANIA) {
            loadElraniaList();
            // Elrania lists do not turn typed text into entries automatically. SMS lists do.
            contactPicker.setAutoAddEnable(false);

        } else if (type == TYPE_SMS) {
            loadSMSList();
            contactPicker.setAutoAddEnable(true);
        }
    }

    /**
     * Contacts and groups are read on the calling thread, and contactDataList is replaced at once
     * with the favorites-ordered contacts. Hybrid groups are added in the background, and rows are
     * built on the main thread.
     */
    private void loadElraniaList() {
        contactDataList = new ArrayList<>();
        final ArrayList<ContactListItemModel> contactList = ContactDataMgr.getInstance().getElraniaContactList();
        FavoriteManager.getInstance().addElraniaContactByFavorite(contactList, contactDataList);

        final ArrayList<GroupModel> groups = new ArrayList<>();
        final ArrayList<GroupModel> listTmp = ContactDataMgr.getInstance().getGroupList();
        if (null != listTmp) {
            groups.addAll(listTmp);
        }

        DTBackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // groupShowFlag is read here on the background thread, so setGroupShowFlag must
                // come before loadContactsList.
                if (groupShowFlag == GROUP_SHOW_ALL) {
                    List<GroupModel> groupModelList = HybridGroupManager.getInstance().getGroupListInContactList();
                    for (GroupModel tempGroup : groupModelList) {
                        if (tempGroup.getGroupType() == 8) {
                            groups.add(tempGroup);
                        }
                    }
                }
                // In this list every group becomes a row, so groupCount equals the number of group
                // rows.
                groupCount = groups != null ? groups.size(): 0;
                final ArrayList<ContactAndGroupModel> anyList = new ArrayList<>();
                if (groups != null && !groups.isEmpty()) {
                    for (final GroupModel group : groups) {
                        final ContactAndGroupModel ecg = new ContactAndGroupModel();
                        ecg.groupModel = group;
                        anyList.add(ecg);
                    }
                }

                // Adapter and ListView changes must happen on the main thread, so contacts are
                // appended to the group rows there.
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        if (contactDataList != null && !contactDataList.isEmpty()) {
                            Iterator<ContactListItemModel> iterator = contactDataList.iterator();
                            while (iterator.hasNext()) {
                                ContactListItemModel model = iterator.next();
                                // Excluded contacts are also removed from contactDataList so that
                                // its indices still line up with the rows after the groups.
                                if (excludeContactList != null && !excludeContactList.isEmpty()
                                        && excludeContactList.contains(model)) {
                                    iterator.remove();
                                    continue;
                                }
                                final ContactAndGroupModel ecg = new ContactAndGroupModel();
                                ecg.contactModel = model;
                                anyList.add(ecg);
                            }
                        }

                        sectionAdapter = new ContactElraniaListAdapter(getContext(), anyList);
                        sectionAdapter.setSideBar(vSideBar);
                        contactsListView.setAdapter(sectionAdapter);
                        // The adapter also listens to scrolling. It was given the side bar just
                        // above.
                        contactsListView.setOnScrollListener(sectionAdapter);
                        hasContactsLoaded = true;
                        // Runs after the adapter is installed, because the side bar decision reads
                        // the adapter's row count.
                        setSideBar();
                    }
                });
            }
        });
    }

    /**
     * Groups are read on the calling thread, and contacts are read in the background into a local
     * list. The field contactDataList is replaced only in the main-thread step, so searches
     * started earlier still use the previous list.
     */
    private void loadSMSList() {
        final ArrayList<GroupModel> groups = new ArrayList<>();
        final List<GroupModel> groupModelList = HybridGroupManager.getInstance().getGroupListInContactList();
        groups.addAll(groupModelList);
        DTBackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {

                // This local list shadows the field until the main-thread step assigns it.
                final ArrayList<ContactListItemModel> contactDataList = new ArrayList<>();
                final ArrayList<ContactListItemModel> tempList = ContactDataMgr.getInstance().getMsgComposeSMSList();
                FavoriteManager.getInstance().addLocalContactByFavorite(tempList, contactDataList);
                // Reset before counting, because loadContactsList may run again on the same view.
                groupCount = 0;

                final ArrayList<ContactAndGroupModel> anyList = new ArrayList<>();
                if (groups != null && !groups.isEmpty()) {
                    ArrayList<ContactAndGroupModel> groupList = new ArrayList<>();
                    ArrayList<ContactAndGroupModel> elraniaGrupList = new ArrayList<>();
                    for (final GroupModel group : groups) {
                        // Type-8 groups never appear in the SMS list.
                        if (group.getGroupType() == 8) {
                            continue;
                        }

                        if (groupShowFlag == GROUP_SHOW_GROUP) {
                            if (group.getGroupType() == 7) {
                                final ContactAndGroupModel ecg = new ContactAndGroupModel();
                                ecg.groupModel = group;
                                anyList.add(ecg);
                                groupCount++;
                            }
                        } else {
                            final ContactAndGroupModel ecg = new ContactAndGroupModel();
                            ecg.groupModel = group;
                            // Type-7 rows come before type-9 rows whatever their order in groups.
                            // Example: groups [9a, 7b, 9c, 7d] give the rows 7b, 7d, 9a, 9c.
                            if (group.getGroupType() == 7) {
                                groupList.add(ecg);
                            } else if (group.getGroupType() == 9) {
                                elraniaGrupList.add(ecg);
                            }
                            groupCount++;
                        }
                    }

                    if (!groupList.isEmpty()) {
                        anyList.addAll(groupList);
                    }

                    if (!elraniaGrupList.isEmpty()) {
                        anyList.addAll(elraniaGrupList);
                    }
                }
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        ContactsListView.this.contactDataList = contactDataList;
                        if (contactDataList != null && !contactDataList.isEmpty()) {
                            Iterator<ContactListItemModel> contactIterator = contactDataList.iterator();
                            while (contactIterator.hasNext()) {
                                ContactListItemModel model = contactIterator.next();
                                // Excluded contacts leave the list, as in loadElraniaList, so
                                // index plus groupCount still points at the rows after the groups.
                                if (excludeContactList != null && !excludeContactList.isEmpty()
                                        && excludeContactList.contains(model)) {
                                    contactIterator.remove();
                                    continue;
                                }
                                ContactAndGroupModel ecg = new ContactAndGroupModel();
                                ecg.contactModel = model;
                                anyList.add(ecg);
                            }
                        }
                        sectionAdapter = new ContactSystemListAdapter(getContext(), anyList);
                        sectionAdapter.setSideBar(vSideBar);
                        contactsListView.setAdapter(sectionAdapter);
                        contactsListView.setOnScrollListener(sectionAdapter);
                        hasContactsLoaded = true;
                        setSideBar();
                    }
                });
            }
        });
    }

    /**
     * The list is kept by reference and read only in the main-thread step of a load, so calling
     * this after loading has no effect on rows already built.
     */
    public void setExcludeContactList(ArrayList<ContactListItemModel> hasSelectedContactList) {
        excludeContactList = hasSelectedContactList;
    }

    public void setGroupShowFlag(int groupShowFlag) {
        this.groupShowFlag = groupShowFlag;
    }

    /**
     * Lists with fewer than 15 rows never get a bar. Longer lists get one only when
     * getIndexBarNumber reports at least 3 for their catalogs.
     */
    private void setSideBar() {
        if (sectionAdapter.getCount() < 15) {
            vSideBar.setVisibility(View.GONE);
            isNeedToShowIndexBar = false;
            return;
        }

        catalogsStr = DtUtil.getCatalogForSideBar(sectionAdapter);
        vSideBar.setCatalogs(catalogsStr);
        int number = DtUtil.getIndexBarNumber(catalogsStr);
        if (number >= 3) {
            vSideBar.setVisibility(VISIBLE);
            // While the keyboard is judged to be showing, the bar stays invisible but
            // isNeedToShowIndexBar is still set, so onSizeChanged or clearing the text can show it
            // later.
            if (isSizeChanged) {
                vSideBar.setVisibility(INVISIBLE);
            }
            isNeedToShowIndexBar = true;
        } else {
            vSideBar.setVisibility(View.GONE);
            isNeedToShowIndexBar = false;
        }

    }

    public void setSearchBarTextColor(int color) {
        tvSearchToTip.setTextColor(color);
        contactPicker.setHintColor(color);
    }

    public void setSearchBarHint(String hint) {
        contactPicker.setHint(hint);
    }

    public void setIsFromSMSView(boolean isFromSMSView) {

        contactPicker.setIsFromSMSView(isFromSMSView);
    }

    /**
     * Turns the selected-count toast shown after row taps on or off.
     */
    public void setShowSelectTipEnable(boolean isShow) {
        isShowSelecteTip = isShow;
    }
    
    /**
     * Reads the count from sectionAdapter, so it is only called from row taps, which happen after
     * loading.
     */
    private void showToast() {

        if (!isShowSelecteTip) {
            return;
        }

        if (mToast == null) {
            String toastStr = getContext().getString(R.string.contact_selected_tip, sectionAdapter.getSelectedCount());
            mToast = Toast.makeText(getContext(), toastStr, Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            mToast.setText(getContext().getString(R.string.contact_selected_tip, sectionAdapter.getSelectedCount()));
            mToast.show();
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A large height increase means the soft keyboard was hidden
        if (h - oldh > 100) {
            contactPicker.resetStatus();
            isSizeChanged = false;
            // The bar is restored only when there is no search text, because search results hide
            // it.
            if (lastInputText == null || lastInputText.isEmpty()) {
                if (isNeedToShowIndexBar) {
                    vSideBar.setVisibility(VISIBLE);
                }
            }
        } else {
            isSizeChanged = true;
            vSideBar.setVisibility(INVISIBLE);
        }
    }

    /**
     * Removes all chips and the whole selection and scrolls back to the top. The list content
     * stays loaded.
     */
    public void clear() {
        contactPicker.clearContacts();
        contactPicker.resetStatus();
        if (sectionAdapter != null) {
            sectionAdapter.clearSelected();
            sectionAdapter.notifyDataSetChanged();
            contactsListView.setSelection(0);
        }
    }



    /**
     * Matches on the background thread and applies the result on the main thread. Each run then
     * starts the waiting search, if there is one, so at most one search is ever in flight.
     */
    public class SearchRunnable implements Runnable {

        ArrayList<ContactListItemModel> selectedList;
        String inputContent;
        ArrayList<ContactListItemModel> sourceList;
        ArrayList<ContactListItemModel> resultList;

        public SearchRunnable(String content, ArrayList<ContactListItemModel> sourceContactList) {
            inputContent = content;
            sourceList = sourceContactList;
        }

        @Override
        public void run() {

            // Nothing is matched or shown until a list has loaded.
            if (sectionAdapter == null) {
                return;
            }
            // Matches against the list captured when the text changed, not the current field.
            resultList = DBContactManager.getMatchedListByInput(sourceList, inputContent);

            DTApplication.getInstance().executeInMainthread(new Runnable() {
                @Override
                public void run() {
                    // The results are applied only if this run is still the current search.
                    // Clearing the text sets mHandlingSearchRunnable to null, so stale results are
                    // dropped.
                    if (inputContent != null && !inputContent.isEmpty()
                            && mHandlingSearchRunnable == SearchRunnable.this) {
                        // Only selected contacts, not groups, are passed on so that the search
                        // adapter can mark them. With nothing selected, selectedList stays null.
                        ArrayList<ContactAndGroupModel> selectList = sectionAdapter.getSelectedList();

                        if (selectList != null && !selectList.isEmpty()) {
                            selectedList = new ArrayList<>();
                            for (ContactAndGroupModel contactAndGpupModel : selectList) {
                                ContactListItemModel model = contactAndGpupModel.contactModel;
                                if (model != null) {
                                    selectedList.add(model);
                                }
                            }
                        }

                        if (searchAdapter == null) {
                            // Any contactType other than TYPE_ELRANIA gets an SMS-style search
                            // adapter.
                            int type = (contactType == TYPE_ELRANIA ? TYPE_ELRANIA : TYPE_SMS);
                            searchAdapter = new ContactSelecteAdapter(getContext(),type);
                        }
                        searchAdapter.setContactList(resultList);
                        searchAdapter.setSelectedList(selectedList);
                        contactsListView.setAdapter(searchAdapter);

                        // The no-result label shows for both an empty and a null match list.
                        if (resultList != null && !resultList.isEmpty()) {
                            tvSearchNoResult.setVisibility(View.GONE);
                        } else {
                            tvSearchNoResult.setVisibility(View.VISIBLE);
                        }

                        // Starts the newest text typed while this search ran, or marks the view
                        // idle so the next text change starts a search right away.
                        if (mPendingSearchRunnable != null) {
                            mHandlingSearchRunnable = mPendingSearchRunnable;
                            mPendingSearchRunnable = null;
                            DTBackgroundThread.getInstance().post(mHandlingSearchRunnable);
                        } else {
                            mHandlingSearchRunnable = null;
                        }
                    }
                }
            });
        }
    }


}
