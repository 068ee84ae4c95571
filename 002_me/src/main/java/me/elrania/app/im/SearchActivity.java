/*
 * Searches a contact list that callers load into static fields before this activity starts.
 * setSearchResults or setInviteResults sets searchMode and the matching list, and onCreate then
 * picks the adapter for that mode. The filter methods keep the entries whose name contains the
 * typed text, ignoring case, and show either the results or a no-result message. Item clicks
 * record the chosen contact and post a delayed message to handler. A successful result from a
 * started activity is passed back to the caller with its ContactModel.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.ContactAdapter;
import me.elrania.app.im.adapter.ContactGridAdapter;
import me.elrania.app.im.adapter.ContactHeaderAdapter;
import me.elrania.app.im.adapter.ContactListAdapter;
import me.elrania.app.im.adapter.ContactRadioAdapter;
import me.elrania.app.im.adapter.ContactSimpleAdapter;
import me.elrania.app.im.adapter.EmailContactAdapter;
import me.elrania.app.im.adapter.InviteContactAdapter;
import me.elrania.app.im.adapter.SelectableContactListAdapter;
import me.elrania.app.im.adapter.SocialContactAdapter;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.log.DTLog;

public class SearchActivity extends DTActivity implements AdapterView.OnItemClickListener {

    ListView resultList;
    EditText searchInput;
    LinearLayout darkView, clearButtonLayout;
    private Button searchButton;
    private TextView hintText;
    TextView noResultText;
    Activity activity;
    /**
     * These lists, searchMode, inviteType and lastKeyword are static, so they keep their values
     * between instances and must be filled before the activity is created.
     */
    static ArrayList<ContactListItemModel> contactResults = new ArrayList<ContactListItemModel>();
    private static ArrayList<DTSocialContactElement> facebookContacts = new ArrayList<DTSocialContactElement>();
    private static ArrayList<InviteContactListItemModel> emailContacts = new ArrayList<InviteContactListItemModel>();
    static int searchMode;
    static int inviteType;
    static String lastKeyword;
    int selectedPosition;
    String searchKeyword;
    EditText inputField;
    ContactListAdapter contactListAdapter;
    SelectableContactListAdapter selectableContactAdapter;
    SocialContactAdapter socialContactAdapter;
    ContactSimpleAdapter contactSimpleAdapter;
    InviteContactAdapter inviteAdapter;
    ContactGridAdapter contactGridAdapter;
    ContactAdapter contactCheckAdapter;
    ContactRadioAdapter contactRadioAdapter;
    ContactHeaderAdapter contactHeaderAdapter;
    EmailContactAdapter emailContactAdapter;
    ContactListItemModel selectedContact;
    DTSocialContactElement selectedSocialContact;
    /**
     * Mode numbers shared with setSearchResults and setInviteResults; other places also compare
     * searchMode against the literal numbers.
     */
    private final int modeRegular = 1, modeInvite = 2, modeEmail = 3, modeSelectable = 4, modeInviteSelect = 7;
    InviteContactListItemModel selectedInviteContact;
    private Handler handler = new SearchActivityHandler(this);

    /**
     * Stores the mode and copies the matching list. Modes 1, 2, 4, 6, 8, 9 and 10 replace
     * contactResults from items, and mode 5 replaces facebookContacts from items2. Any other mode
     * only sets searchMode and leaves all lists as they were. The list a mode copies must not be
     * null, because ArrayList.addAll throws on null.
     */
    public static void setSearchResults(int mode, ArrayList<ContactListItemModel> items, ArrayList<DTSocialContactElement> items2) {
        searchMode = mode;

        switch (mode) {
            case 1:
                contactResults.clear();
                contactResults.addAll(items);
                break;
            case 2:
                contactResults.clear();
                contactResults.addAll(items);
                break;
            case 4:
                contactResults.clear();
                contactResults.addAll(items);
                break;
            case 5:
                facebookContacts.clear();
                facebookContacts.addAll(items2);
                break;
            case 6:
                contactResults.clear();
                contactResults.addAll(items);
                break;
            case 8:
            case 9:
            case 10:
                contactResults.clear();
                contactResults.addAll(items);
                break;
            default:
                break;
        }
    }

    /**
     * Only mode 11 replaces emailContacts. Any other mode, including 7, sets searchMode but keeps
     * whatever emailContacts and facebookContacts already hold.
     */
    public static void setInviteResults(int mode, ArrayList<InviteContactListItemModel> items) {
        searchMode = mode;

        switch (mode) {
            case 11:
                emailContacts.clear();
                emailContacts.addAll(items);
                DTLog.d("SelectEmail", "InitSearchForEmail list size=" + emailContacts.size());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        initViews();
        activity = this;

        darkView.setOnClickListener(new SearchDarkViewClickListener(this));

        // Except in mode 7, an adapter is set only when the mode's list has entries, so an empty
        // list leaves the ListView without an adapter. The hint stays visible only in mode 1 and
        // in unknown modes.
        switch (searchMode) {
            case 1:
                if (contactResults.size() > 0) {
                    contactListAdapter = new ContactListAdapter(this, contactResults);
                    resultList.setAdapter(contactListAdapter);
                }
                break;
            case 2:
                hintText.setVisibility(View.GONE);
                if (contactResults.size() > 0) {
                    contactSimpleAdapter = new ContactSimpleAdapter(this, contactResults);
                    resultList.setAdapter(contactSimpleAdapter);
                }
                break;
            // Only this mode, mode 7 and mode 11 register the item click listener; clicks in the
            // other modes reach no handler here.
            case modeSelectable:
                hintText.setVisibility(View.GONE);
                if (contactResults.size() > 0) {
                    selectableContactAdapter = new SelectableContactListAdapter(this, contactResults, true);
                    resultList.setAdapter(selectableContactAdapter);
                    resultList.setOnItemClickListener(this);
                }
                break;
            case 5:
                hintText.setVisibility(View.GONE);
                if (facebookContacts.size() > 0) {
                    socialContactAdapter = new SocialContactAdapter(this, facebookContacts);
                    resultList.setAdapter(socialContactAdapter);
                }
                break;
            case 6:
                hintText.setVisibility(View.GONE);
                if (contactResults.size() > 0) {
                    contactGridAdapter = new ContactGridAdapter(activity, contactResults);
                    resultList.setAdapter(contactGridAdapter);
                }
                break;
            case modeInviteSelect:
                hintText.setVisibility(View.GONE);
                // inviteType 1 shows Facebook contacts, while 3 shows emailContacts as email
                // invites and any other value shows them as SMS invites. Here the adapter is set
                // even when the list is empty.
                if (inviteType != 1) {
                    if (inviteType == 3)
                        inviteAdapter = new InviteContactAdapter(activity, emailContacts, InviteActivity.Type.EMAIL);
                    else
                        inviteAdapter = new InviteContactAdapter(activity, emailContacts, InviteActivity.Type.SMS);

                    resultList.setAdapter(inviteAdapter);
                } else {
                    inviteAdapter = new InviteContactAdapter(activity, facebookContacts, InviteActivity.Type.FACEBOOK);
                    resultList.setAdapter(inviteAdapter);
                }
                resultList.setOnItemClickListener(SearchActivity.this);
                break;
            case 8:
                hintText.setVisibility(View.GONE);
                if (contactResults.size() > 0) {
                    contactRadioAdapter = new ContactRadioAdapter(activity, contactResults);
                    resultList.setAdapter(contactRadioAdapter);
                }
                break;
            case 9:
                hintText.setVisibility(View.GONE);
                if (contactResults.size() > 0) {
                    contactCheckAdapter = new ContactAdapter(activity, contactResults);
                    resultList.setAdapter(contactCheckAdapter);
                }
                break;
            case 10:
                hintText.setVisibility(View.GONE);
                if (contactResults.size() > 0) {
                    contactHeaderAdapter = new ContactHeaderAdapter(activity, contactResults);
                    resultList.setAdapter(contactHeaderAdapter);
                }
                break;
            case 11:
                hintText.setVisibility(View.GONE);
                DTLog.d("SelectEmail", "onCreate list size=" + emailContacts.size());
                if (emailContacts.size() > 0) {
                    emailContactAdapter = new EmailContactAdapter(activity, emailContacts);
                    resultList.setAdapter(emailContactAdapter);
                    resultList.setOnItemClickListener(this);
                }
                break;
            default:
                break;
        }

        searchInput.requestFocus();
        showKeyboardFor(searchInput);
    }

    /**
     * Keeps the field in inputField and sends message 7 after 300 ms, so the keyboard request
     * reaches the handler once the layout has had time to settle.
     */
    public void showKeyboardFor(EditText inputField2) {
        inputField = inputField2;

        handler.sendEmptyMessageDelayed(7, 300);
    }

    private void initViews() {
        searchButton = (Button) findViewById(R.id.SearchLayout_Button);
        resultList = (ListView) findViewById(R.id.SearchLayout_users_list);
        searchInput = (EditText) findViewById(R.id.SearchLayout_EditText);
        darkView = (LinearLayout) findViewById(R.id.SearchLayout_DarkView);
        hintText = (TextView) findViewById(R.id.SearchLayout_TextView);
        noResultText = (TextView) findViewById(R.id.SearchLayout_No_result_textview);
        clearButtonLayout = (LinearLayout) findViewById(R.id.ll_search_clear);

        // The clear button starts hidden; the text watcher and clear listener attached here decide
        // when it appears.
        clearButtonLayout.setVisibility(View.GONE);
        clearButtonLayout.setOnClickListener(new SearchClearClickListener(this));

        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Keeps the email contacts whose name contains the query, ignoring case; an empty query
     * matches every entry because indexOf of "" is 0. For example, "an" matches "Anna". The method
     * also updates the views: it hides darkView and shows either the list or the no-result text.
     * It returns null, not an empty list, when nothing matches.
     */
    private ArrayList<InviteContactListItemModel> filterEmailContacts(Editable s) {
        ArrayList<InviteContactListItemModel> results = new ArrayList<InviteContactListItemModel>();
        int size = emailContacts.size();
        for (int i = 0; i < size; i++) {
            if (emailContacts.get(i).getContactName().toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                results.add(emailContacts.get(i));
            }
        }

        darkView.setVisibility(View.GONE);
        if (results.size() == 0) {
            resultList.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
            return null;
        } else {
            resultList.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
        }

        return results;
    }

    /**
     * Works like filterEmailContacts but over facebookContacts, matching on display name; it also
     * returns null when nothing matches.
     */
    private ArrayList<DTSocialContactElement> filterSocialContacts(Editable s) {
        ArrayList<DTSocialContactElement> results = new ArrayList<DTSocialContactElement>();
        int size = facebookContacts.size();
        for (int i = 0; i < size; i++) {
            if (facebookContacts.get(i).getDisplayName().toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                results.add(facebookContacts.get(i));
            }
        }

        darkView.setVisibility(View.GONE);
        if (results.size() == 0) {
            resultList.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
            return null;
        } else {
            resultList.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
        }

        return results;
    }

    /**
     * Works like the other filters but over any list passed in, matching on getContactNameForUI;
     * callers must check for the null returned when nothing matches.
     */
    private ArrayList<ContactListItemModel> filterContacts(Editable s, ArrayList<ContactListItemModel> contactsToFilter) {
        ArrayList<ContactListItemModel> results = new ArrayList<ContactListItemModel>();
        int size = contactsToFilter.size();
        for (int i = 0; i < size; i++) {
            if (contactsToFilter.get(i).getContactNameForUI().toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                results.add(contactsToFilter.get(i));
            }
        }

        darkView.setVisibility(View.GONE);
        if (results.size() == 0) {
            resultList.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
            return null;
        } else {
            resultList.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
        }

        return results;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each branch casts the item from the adapter that onCreate set for that mode, so
        // searchMode must not change between onCreate and the click.
        if (searchMode == modeSelectable) {
            if (parent.getId() == R.id.SearchLayout_users_list) {
                selectedContact = (ContactListItemModel) selectableContactAdapter.getItem(position);
                selectedPosition = position;

                // The selection is passed on as message 2 after 10 ms; messages 3 and 4 below do
                // the same for the invite and email modes.
                Message select = new Message();
                select.what = 2;
                handler.sendMessageDelayed(select, 10);
            }
        } else if (searchMode == 11) {

            // Unlike the other branches, this one does not check the parent id before reading from
            // emailContactAdapter.
            selectedInviteContact = (InviteContactListItemModel) emailContactAdapter.getItem(position);

            Message select2 = new Message();
            select2.what = 4;
            handler.sendMessageDelayed(select2, 10);

        } else if (searchMode == modeInviteSelect) {
            if (parent.getId() == R.id.SearchLayout_users_list) {
                // inviteType must match the list the adapter was built from, since this cast
                // relies on inviteType 1 meaning Facebook contacts.
                if (inviteType != 1) {
                    selectedInviteContact = (InviteContactListItemModel) inviteAdapter.getItem(position);
                    Message select = new Message();
                    select.what = 3;
                    handler.sendMessageDelayed(select, 10);
                } else {
                    selectedSocialContact = (DTSocialContactElement) inviteAdapter.getItem(position);
                    Message select = new Message();
                    select.what = 3;
                    handler.sendMessageDelayed(select, 10);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent returns before resultCode is checked, so RESULT_OK without data is
        // not passed on.
        if (data == null) {
            return;
        }

        // Any request code is accepted; the ContactModel is copied into a new result intent and
        // this activity finishes, returning the choice to whoever started the search.
        if (resultCode == RESULT_OK) {
            ContactListItemModel selectedContact = (ContactListItemModel) data.getSerializableExtra("ContactModel");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ContactModel", selectedContact);
            setResult(RESULT_OK, returnIntent);
            this.finish();
        }
    }


}
