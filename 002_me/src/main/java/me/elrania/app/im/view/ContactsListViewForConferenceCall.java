/*
 * Implements a conference-call contact picker view: it inflates a layout holding a chip-style
 * picker, a contact list, an alphabet side bar and a no-result label, and wires listener objects
 * that receive this view. Contacts are loaded by a ContactLoadTask, and any preselected models are
 * pushed into both the picker and the adapter. Typed text that ends as a contact goes through
 * addContactFromInput, which builds an email or phone model, reusing a matching entry from
 * candidateList if there is one. ContactFilterTask filters a source list off the view, records
 * where selected models sit in the adapter, then posts its result through the application handler.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.app.im.core.adapter.ConferenceContactAdapter;
import base.app.im.core.contacts.ContactFilterResultRunnable;
import base.app.im.core.contacts.ContactListItemClickListener;
import base.app.im.core.contacts.ContactLoadTask;
import base.app.im.core.contacts.ContactPickerAddListener;
import base.app.im.core.contacts.ContactPickerDelListener;
import base.app.im.core.contacts.ContactPickerTextWatcher;
import base.app.im.core.contacts.SideBarLetterChangedListener;
import me.elrania.app.im.core.R;
import base.app.im.core.search.ContactHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.view.contactpicker.ContactPickerView;

public class ContactsListViewForConferenceCall extends FrameLayout {

    private static final String TAG = "ContactsListViewForConferenceCall";
    /**
     * Public fields, so the listener and runnable classes built with this view can read and change
     * them directly.
     */
    public Context context;
    public ConferenceContactAdapter adapter;
    public ConferenceContactAdapter filterAdapter;
    public ListView listView;
    public NewContactsSideBar sideBar;
    public String[] sideBarCatalogs;
    public TextView popTextView;
    public TextView noResultText;
    public boolean pendingFlag = false;
    /**
     * Starts empty; onSizeChanged only shows the side bar while this is empty, so the bar stays
     * hidden during a search.
     */
    public String lastInputText = "";
    public ContactFilterTask contactTask;
    public ContactFilterTask secondContactTask;
    public TextView inputText;
    /**
     * Searched by findCandidate so typed numbers reuse an existing list entry instead of making a
     * new model.
     */
    public ArrayList<ConferenceCallContactModel> candidateList;
    /**
     * Added to a candidateList index to get the position used in picker keys.
     */
    public int positionOffset;
    /**
     * Preselected contacts; setSelectedList copies into this same list, and pushSelectedToPicker
     * moves them into the adapter and picker.
     */
    public ArrayList<ConferenceCallContactModel> selectedList = new ArrayList<ConferenceCallContactModel>();
    public ArrayList<String> excludeList;
    public ContactPickerView contactPicker;
    public boolean showSelectTip = false;
    public Toast tipToast;
    public boolean hasSideBar;
    public boolean keyboardHidden;
    /**
     * Starts at 1; only stored here, through setGroupShowFlag.
     */
    public int groupShowFlag = 1;

    public ContactsListViewForConferenceCall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Static forwarders that expose instance members to code holding a reference to this view.
     */
    public static void accessPushSelectedToPicker(ContactsListViewForConferenceCall view) {
        view.pushSelectedToPicker();
    }

    public static void accessUpdateSideBar(ContactsListViewForConferenceCall view) {
        view.updateSideBar();
    }

    public static Context accessContext(ContactsListViewForConferenceCall view) {
        return view.context;
    }

    public static void accessShowSelectTip(ContactsListViewForConferenceCall view) {
        view.showSelectTip();
    }

    public static boolean accessKeyboardHidden(ContactsListViewForConferenceCall view) {
        return view.keyboardHidden;
    }

    public static boolean accessHasSideBar(ContactsListViewForConferenceCall view) {
        return view.hasSideBar;
    }

    public static void accessAddContactFromInput(ContactsListViewForConferenceCall view, String inputTo) {
        view.addContactFromInput(inputTo);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Growth of more than 100 pixels counts as the keyboard hiding; any other size change,
        // including shrinking or growing by 100 or less, marks it hidden and makes the side bar
        // INVISIBLE.
        int subH = h - oldh;
        if (subH > 100) {
            contactPicker.onSizeExpanded();
            keyboardHidden = false;
            if (TextUtils.isEmpty(lastInputText) && hasSideBar) {
                sideBar.setVisibility(View.VISIBLE);
            }
        } else {
            keyboardHidden = true;
            sideBar.setVisibility(View.INVISIBLE);
        }
    }

    public ArrayList<String> getExcludeList() {
        return excludeList;
    }

    public String getLastInputText() {
        return lastInputText;
    }

    /**
     * Returns the adapter's selection rather than the selectedList field, and null until an
     * adapter has been set.
     */
    public ArrayList<ConferenceCallContactModel> getSelectedList() {
        if (adapter != null) {
            return adapter.getSelectedList();
        }
        return null;
    }

    public void setExcludeList(ArrayList<String> excludeList) {
        this.excludeList = excludeList;
    }

    public void setGroupShowFlag(int groupShowFlag) {
        this.groupShowFlag = groupShowFlag;
    }

    public void setIsFromSMSView(boolean isFromSMSView) {
        this.contactPicker.setIsFromSMSView(isFromSMSView);
    }

    public void setSearchBarHint(String hintText) {
        contactPicker.setHint(hintText);
    }

    public void setSearchBarTextColor(int color) {
        inputText.setTextColor(color);
        contactPicker.setHintColor(color);
    }

    public void setSelectedList(ArrayList<ConferenceCallContactModel> selectedList) {
        // Clears and refills the existing list instead of keeping the caller's list; a null
        // argument makes addAll throw.
        this.selectedList.clear();
        this.selectedList.addAll(selectedList);
    }

    public void setShowSelectTipEnable(boolean enable) {
        this.showSelectTip = enable;
    }

    public final void loadContacts() {
        ContactLoadTask task = new ContactLoadTask(this);
        task.execute();
    }

    /**
     * Each preselected model gets a picker key: if the adapter holds it at index 4 with number
     * "123" and id 7 the key is "1237:4", and if it is absent (index -1) the key is "123:7".
     * addContactFromInput builds keys the same way.
     */
    public final void pushSelectedToPicker() {
        Iterator<ConferenceCallContactModel> it = selectedList.iterator();
        while (it.hasNext()) {
            ConferenceCallContactModel model = it.next();
            int index = adapter.getPosition(model);
            String key = "";
            if (index == -1) {
                key = model.getContactModel().getContactNum() + ":"
                        + model.getContactModel().getContactId();
            } else {
                key = model.getContactModel().getContactNum()
                        + model.getContactModel().getContactId() + ":" + index;
            }
            contactPicker.addContact(key, adapter.getDisplayName(model));
            adapter.addSelected(model);
        }
        // One notify after the loop redraws the list once for all added selections.
        adapter.notifyDataSetChanged();
    }

    public void clearSearch() {
        contactPicker.clearInput();
    }

    public final void updateSideBar() {
        // Lists under 20 entries never get a side bar, whatever their letters.
        if (adapter.getCount() >= 20) {
            sideBarCatalogs = DtUtil.getCatalogForSideBar(adapter);
            sideBar.setCatalogs(sideBarCatalogs);
            //update sidebar view display
            //if the list is empty or only a few, both hide the view
            int index = DtUtil.getIndexBarNumber(sideBarCatalogs);
            // Needs at least three index entries from the catalogs; otherwise the bar is GONE and
            // hasSideBar false, which onSizeChanged checks before showing it.
            if (index >= 3) {
                sideBar.setVisibility(View.VISIBLE);
                if (keyboardHidden) {
                    // INVISIBLE rather than GONE keeps hasSideBar true, so onSizeChanged can show
                    // the bar again when the keyboard state flips.
                    sideBar.setVisibility(View.INVISIBLE);
                }
                hasSideBar = true;
            } else {
                sideBar.setVisibility(View.GONE);
                hasSideBar = false;
            }
        } else {
            sideBar.setVisibility(View.GONE);
            hasSideBar = false;
        }
    }

    public final void showSelectTip() {
        if (!showSelectTip) {
            return;
        }

        // One Toast is created and reused afterwards, so repeated selections update its text with
        // the current count instead of queuing new toasts.
        if (tipToast == null) {
            tipToast = Toast.makeText(getContext(), getContext().getString(R.string.contact_selected_tip,
                    adapter.getSelectedCount()), Toast.LENGTH_SHORT);
            tipToast.show();
        } else {
            tipToast.setText(getContext().getString(R.string.contact_selected_tip,
                    adapter.getSelectedCount()));
            tipToast.show();
        }
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views directly under this FrameLayout,
        // so the findViewById calls below resolve.
        inflater.inflate(R.layout.layout_contacts_list, this);
        contactPicker = (ContactPickerView) findViewById(R.id.view_contact_picker);
        contactPicker.setmFilterEmail(true);
        listView = (ListView) findViewById(R.id.listview);
        sideBar = (NewContactsSideBar) findViewById(R.id.v_sidebar);
        // Hidden until updateSideBar has counted the loaded contacts.
        sideBar.setVisibility(View.GONE);
        popTextView = (TextView) findViewById(R.id.tv_side_text_pop);
        noResultText = (TextView) findViewById(R.id.tv_no_result);
        inputText = (TextView) findViewById(R.id.contact_pick_input_to_tv);
        sideBar.setTextView(popTextView);
        sideBar.setOnTouchingLetterChangedListener(sideBarListener);
        listView.setOnItemClickListener(itemClickListener);
        contactPicker.setPickerTextWatcher(pickerTextWatcher);
        contactPicker.setOnContactDelListener(contactDelListener);
        contactPicker.setOnContactAddListener(contactAddListener);
    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor calls initViews and registers them.
     */
    public NewContactsSideBar.OnTouchingLetterChangedListener sideBarListener = new SideBarLetterChangedListener(this);

    public AdapterView.OnItemClickListener itemClickListener = new ContactListItemClickListener(this);

    public ContactPickerView.PickerTextWatcher pickerTextWatcher = new ContactPickerTextWatcher(this);

    public ContactPickerView.OnContactDelListener contactDelListener = new ContactPickerDelListener(this);

    public ContactPickerView.OnContactAddListener contactAddListener = new ContactPickerAddListener(this);

    public final void addContactFromInput(String inputTo) {
        // Empty text or no adapter yet (contacts not loaded) makes this a no-op.
        if (TextUtils.isEmpty(inputTo) || adapter == null) {
            return;
        }

        boolean isEmailValid = DtUtil.isEmailValid(inputTo);
        Map map = null;
        if (isEmailValid) {
            map = buildEmailModel(inputTo);
        } else {
            map = buildPhoneModel(inputTo);
        }
        ConferenceCallContactModel model = (ConferenceCallContactModel) map.get(
                "model");
        // Position is -1 when no candidate matched, otherwise the candidate index plus
        // positionOffset.
        int index = (Integer) map.get("position");

        boolean newContact = true;
        String wholePhoneNumber;
        long contactId = model.getContactModel().getContactId();
        // Identity for the duplicate check is the id followed by the number; a new model with id
        // -1 and number "555" gives "-1555".
        wholePhoneNumber = String.valueOf(contactId) + model.getContactModel().getContactNum();
        for (ConferenceCallContactModel curModel : adapter.getSelectedList()) {
            // Selected entries without a contact model cannot match and are skipped.
            if (curModel.getContactModel() == null) {
                continue;
            }
            long compareContactId = curModel.getContactModel().getContactId();
            String compareWholePhoneNumber = String.valueOf(compareContactId) + curModel.getContactModel().getContactNum();
            if (wholePhoneNumber.equals(compareWholePhoneNumber)) {
                newContact = false;
                break;
            }
        }

        // A duplicate is not added to the adapter again, but the picker below still receives the
        // key.
        if (newContact) {
            adapter.addSelected(model);
        }
        if (index != -1) {
            contactPicker.addContact(
                    model.getContactModel().getContactNum() + model.getContactModel().getContactId() + ":" + index,
                    model.getContactModel().getContactNameForUI());
        } else {
            contactPicker.addContact(model.getContactModel().getContactNum() + ":" + model.getContactModel().getContactId(),
                    model.getContactModel().getContactNameForUI());
        }
    }

    /**
     * Trims the text and looks it up in candidateList; with no match, a new model of type 3 with
     * contact id -1 is built using the email as name, number, shown number and email.
     */
    public Map buildEmailModel(String inputTo) {
        String email = inputTo.trim();
        DTLog.d(TAG, "handleTheInputContent = " + email);
        int index = -1;
        ConferenceCallContactModel phoneModel = null;
        Map temp = findCandidate(email);
        if (temp != null) {
            phoneModel = (ConferenceCallContactModel) temp.get("model");
            index = (Integer) temp.get("position") + positionOffset;
        }
        // findCandidate only matches type-2 entries whose contact number equals the trimmed text.
        if (phoneModel == null) {
            phoneModel = new ConferenceCallContactModel();
            phoneModel.setContactModel(new ContactListItemModel());
            phoneModel.setType(3);
            phoneModel.getContactModel().setContactId(-1);
            phoneModel.getContactModel().setContactName(email);
            phoneModel.getContactModel().setContactNum(email);
            phoneModel.getContactModel().setContactShowNumString(email);
            phoneModel.setEmail(email);
        } else {
            DTLog.d(TAG, "found model in compuse list by wholePhoneNumber = " + email);
        }
        Map map = new HashMap();
        map.put("model", phoneModel);
        map.put("position", index);
        return map;
    }

    @SuppressWarnings("unchecked")
    public Map buildPhoneModel(String inputTo) {
        String phoneNum = inputTo.trim();
        DTLog.d(TAG, "handleTheInputContent = " + phoneNum);
        //For Mexico Number
        phoneNum = PhoneNumberParser.getProcessedString(phoneNum);
        // A non-null result selects the rewrites below, which drop the digits after the leading
        // "52": "5215512345678" becomes "525512345678" and "+5201551234" becomes "+52551234".
        String countrycode = PhoneNumberParser.isMexicoNumber(phoneNum);
        if (countrycode != null) {
            if (phoneNum.startsWith("521")) {
                phoneNum = "52" + phoneNum.substring(3);
            } else if (phoneNum.startsWith("+521")) {
                phoneNum = "+52" + phoneNum.substring(4);
            } else if (phoneNum.startsWith("5201")) {
                phoneNum = "52" + phoneNum.substring(4);
            } else if (phoneNum.startsWith("+5201")) {
                phoneNum = "+52" + phoneNum.substring(5);
            }

        }

        boolean isValidNumber = false;
        String wholePhoneNumber = PhoneNumberParser.parserPhoneNumber(phoneNum);
        // Valid only when the parser returns exactly the processed input; a parsed form that
        // differs, or null, leaves it false.
        isValidNumber = (wholePhoneNumber != null && wholePhoneNumber.equals(phoneNum));

        if (wholePhoneNumber == null) {
            // With no parsed form, the processed string is used both for the candidate lookup and
            // for the new model's fields.
            wholePhoneNumber = PhoneNumberParser.getProcessedString(phoneNum);
        }

        int index = -1;
        ConferenceCallContactModel phoneModel = null;
        if (wholePhoneNumber != null) {
            Map temp = findCandidate(wholePhoneNumber);
            if (temp != null) {
                phoneModel = (ConferenceCallContactModel) temp.get("model");
                index = (Integer) temp.get("position") + positionOffset;
            }
        }
        // No matching candidate gives a new type-2 model with contact id -1, carrying the parsed
        // or processed number and the country code derived from it.
        if (phoneModel == null) {
            phoneModel = new ConferenceCallContactModel();
            phoneModel.setContactModel(new ContactListItemModel());
            phoneModel.setType(2);
            phoneModel.getContactModel().setContactId(-1);
            if (!isValidNumber) {
                // Only numbers that failed the exact-parse check get user id -2.
                phoneModel.getContactModel().setUserId(-2);
            }

            // Uses the trimmed, Mexico-adjusted text only if the processed fallback above also
            // gave null.
            if (wholePhoneNumber == null) {
                phoneModel.getContactModel().setContactName(phoneNum);
                phoneModel.getContactModel().setContactNum(phoneNum);
                phoneModel.getContactModel().setContactShowNumString(phoneNum);
                phoneModel.setPhoneNum(phoneNum);
                phoneModel.setCountryCode(DtUtil.getCountryCodeByPhoneNumber(phoneNum));
            } else {
                phoneModel.getContactModel().setContactName(wholePhoneNumber);
                phoneModel.getContactModel().setContactNum(wholePhoneNumber);
                phoneModel.getContactModel().setContactShowNumString(wholePhoneNumber);
                phoneModel.setPhoneNum(wholePhoneNumber);
                phoneModel.setCountryCode(DtUtil.getCountryCodeByPhoneNumber(wholePhoneNumber));
            }

        } else {
            DTLog.d(TAG, "found model in compuse list by wholePhoneNumber = " + wholePhoneNumber);
        }

        Map map = new HashMap();
        map.put("model", phoneModel);
        map.put("position", index);
        return map;
    }

    /**
     * Returns the first type-2 candidate whose contact number equals the argument, with its raw
     * list index in "position", or null for a missing or empty list or no match.
     */
    public final Map findCandidate(String wholePhoneNumber) {
        Map result = null;
        if (candidateList != null && !candidateList.isEmpty()) {
            int i = 0;
            for (ConferenceCallContactModel model : candidateList) {
                if (model.getContactModel().getContactNum() != null
                        && model.getContactModel().getContactNum().equals(wholePhoneNumber)
                        && model.getType() == 2) {
                    result = new HashMap();
                    result.put("model", model);
                    result.put("position", i);
                    break;
                }
                i++;
            }
        }
        return result;
    }

    public void refreshContacts() {
        loadContacts();
    }

    /**
     * Filters sourceList by query, snapshots the adapter's selected models into matchedList, then
     * hands itself to ContactFilterResultRunnable through the application handler.
     */
    public class ContactFilterTask implements Runnable {

        public String query;

        public ArrayList<ConferenceCallContactModel> matchedList;
        public ArrayList<ConferenceCallContactModel> filteredList;
        /**
         * Public so the posted ContactFilterResultRunnable can read the query, the filtered list
         * and the matched selection.
         */
        public ArrayList<ConferenceCallContactModel> sourceList;

        public ContactFilterTask(String query, ArrayList<ConferenceCallContactModel> sourceList) {
            this.query = query;
            this.sourceList = sourceList;
        }

        public ContactsListViewForConferenceCall getView() {
            return ContactsListViewForConferenceCall.this;
        }

        @Override
        public void run() {
            // With no adapter nothing is filtered and nothing is posted.
            if (adapter == null) {
                return;
            }
            filteredList = ContactHelper.filterContacts(sourceList, query);
            ArrayList<ConferenceCallContactModel> selectList = adapter.getSelectedList();
            // matchedList stays null when nothing is selected, so readers of it must handle null.
            if (selectList != null && !selectList.isEmpty()) {
                matchedList = new ArrayList<ConferenceCallContactModel>();
                for (ConferenceCallContactModel model : selectList) {
                    if (model.getContactModel() != null) {
                        // Records each selected model's current adapter position, -1 if absent,
                        // before the result is handed over.
                        model.getContactModel().oldPosition = adapter.getPosition(model);
                        matchedList.add(model);
                    }
                }
            }
            // Views are not touched here; results reach them only through the runnable posted to
            // the application handler.
            DTApplication.getInstance().getHandler().post(new ContactFilterResultRunnable(this));
        }
    }
}
