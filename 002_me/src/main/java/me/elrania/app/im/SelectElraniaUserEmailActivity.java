/*
 * Lets the user pick contacts and returns their raw data as one comma-joined string under the
 * "mails" extra. onCreate binds the views, registers a receiver for the contact-changed broadcast
 * and calls setupListeners, which runs refreshList; refreshList rebuilds the list from
 * ContactManager2 through loadContacts and creates or refills the adapter. A selection is kept in
 * three places that must agree: the row's radio button, the item's selected flag and the
 * selectedContacts list. Search hands the current list to SearchActivity through a static setter,
 * and the picked item comes back in onActivityResult, where it is matched by raw data and toggled
 * like a tap.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.EmailContactAdapter;
import me.elrania.app.im.database.ContactDataLoader;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactManager2;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ContactUtil;
import me.elrania.app.im.view.NewContactsSideBar;

public class SelectElraniaUserEmailActivity extends DTActivity implements View.OnClickListener {
    private ProgressBar progressBar;
    private LinearLayout backLayout;
    private LinearLayout doneLayout;

    private TextView statusText;
    private FrameLayout listLayout;
    ListView listView;
    private NewContactsSideBar sideBar;
    private TextView popText;
    private TextView noContactText;
    private EditText searchEdit;

    /**
     * Holds clones of the valid contacts and is handed to the adapter; loadContacts clears and
     * refills this same list object on each refresh.
     */
    ArrayList<InviteContactListItemModel> contacts = new ArrayList<>();

    EmailContactAdapter adapter;
    /**
     * Holds the same item objects as contacts, in tap order, which becomes the order of the joined
     * result; it is cleared only when the adapter is first created.
     */
    private ArrayList<InviteContactListItemModel> selectedContacts = new ArrayList<>();
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver receiver = new ContactsReceiver(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_elrania_users_email);
        registerReceiver(receiver, new IntentFilter(BroadcastActions.CONTACT_CHANGED_ACTION));
        applyStoredLanguage();
        setupListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void applyStoredLanguage() {
        backLayout = (LinearLayout) findViewById(R.id.select_email_back);
        doneLayout = (LinearLayout) findViewById(R.id.select_email_done);
        statusText = (TextView) findViewById(R.id.select_email_status);
        listLayout = (FrameLayout) findViewById(R.id.select_email_list_layout);
        listView = (ListView) findViewById(R.id.select_email_list);
        sideBar = (NewContactsSideBar) findViewById(R.id.select_email_sidebar);
        popText = (TextView) findViewById(R.id.select_email_pop_tv);
        noContactText = (TextView) findViewById(R.id.select_email_no_contact);
        progressBar = (ProgressBar) findViewById(R.id.select_email_progressBar);
        searchEdit = (EditText) findViewById(R.id.contacts_all_sousou);
    }

    final void setupListeners() {
        backLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);

        // The loading flag is read once, at setup, to decide whether the progress bar shows.
        if (ContactDataLoader.isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        refreshList();
    }

    private void loadContacts() {
        // Clearing first keeps repeated refreshes from appending the same contacts twice.
        contacts.clear();
        ArrayList<InviteContactListItemModel> listInvite = new ArrayList<InviteContactListItemModel>();

        // The size is read once, and then each item is fetched from the manager by its index.
        int size = ContactManager2.getInstance().getContactList().size();
        for (int i = 0; i < size; i++) {

            InviteContactListItemModel item = ContactManager2.getInstance().getContactList().get(i);
            // Skips null items, items with null data, items ContactUtil rejects and items without
            // a name.
            if (item != null && item.getData() != null && ContactUtil.isContactValid(item.getData()) && item.getContactName() != null) {
                // The screen stores clones, so setting the selected flag here works on its own
                // objects rather than the manager's list items.
                InviteContactListItemModel inviteContact = (InviteContactListItemModel) item.clone();
                listInvite.add(inviteContact);
            }
        }
        contacts.addAll(listInvite);
    }

    private void refreshList() {
        loadContacts();
        if (contacts != null && contacts.size() > 0) {
            listLayout.setVisibility(View.VISIBLE);
            noContactText.setVisibility(View.GONE);

            // The first non-empty load creates the adapter and starts with an empty selection;
            // later loads only push the new list and redraw.
            if (adapter == null) {
                selectedContacts.clear();
                adapter = new EmailContactAdapter(this, contacts);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(contacts);
                adapter.notifyDataSetChanged();
            }

            // These listeners are set again on every non-empty refresh, each replacing the
            // previous one.
            sideBar.setTextView(popText);
            sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

            searchEdit.setClickable(true);
            searchEdit.setOnClickListener(this);

            listView.setOnItemClickListener(new ContactItemClickListener(this));
        } else {
            listLayout.setVisibility(View.GONE);
            noContactText.setVisibility(View.VISIBLE);

            // With no contacts, the search box stops responding to clicks, and onClick also
            // ignores it while the list is empty.
            searchEdit.setClickable(false);
        }
    }

    /**
     * The radio button's current state decides the direction, and the item flag and
     * selectedContacts follow it, so all three stay in step; the status text is updated last.
     */
    private void toggleContact(View view, InviteContactListItemModel item) {
        RadioButton rb = (RadioButton) view.findViewById(R.id.email_item_radio);
        if (rb.isChecked()) {
            rb.setChecked(false);
            item.setSelected(false);
            selectedContacts.remove(item);
        } else {
            rb.setChecked(true);
            item.setSelected(true);
            selectedContacts.add(item);
        }
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        int count = selectedContacts.size();
        if (count > 0) {
            // The count fills the format string of R.string.selected; with three items selected, 3
            // is put in its placeholder.
            String status = String.format(getResources().getString(R.string.selected), count);
            statusText.setText(status);
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
            statusText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_email_back) {
            finish();
        } else if (id == R.id.select_email_done) {
            int size = selectedContacts.size();
            // Done with nothing selected does nothing, and the screen stays open.
            if (size > 0) {
                // Raw data values are joined in selection order: picking A, then B, then C gives
                // "A,B,C".
                String mails = selectedContacts.get(0).getRawData();
                for (int i = 1; i < size; i++) {
                    mails += "," + selectedContacts.get(i).getRawData();
                }

                Intent data = new Intent();
                data.putExtra("mails", mails);
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (id == R.id.contacts_all_sousou) {
            if (contacts != null && contacts.size() > 0) {
                DTLog.d("SelectEmail", "sousou list size=" + contacts.size());

                // The list goes to SearchActivity through a static setter before launch; request
                // code 3 is the one onActivityResult checks.
                SearchActivity.setInviteResults(11, contacts);
                Intent mIntent = new Intent(SelectElraniaUserEmailActivity.this, SearchActivity.class);
                startActivityForResult(mIntent, 3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            InviteContactListItemModel selectContact = (InviteContactListItemModel) data.getSerializableExtra("ClickedUser");
            // The returned item is matched by raw data, because it arrives as a deserialized extra
            // and not as one of this list's objects.
            for (int i = 0; i < adapter.getCount(); i++) {
                InviteContactListItemModel item = (InviteContactListItemModel) adapter.getItem(i);
                if (selectContact.getRawData().equals(item.getRawData())) {
                    // Child views exist only for rows on screen, so the adapter position is
                    // shifted by the first visible position: position 10 with row 7 at the top
                    // gives child 3.
                    View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                    if (view != null) {
                        toggleContact(view, item);
                        break;
                    } else {
                        // When the row is off screen, there is no radio button to read, so the
                        // item's own flag decides the toggle; the row shows the new state when the
                        // adapter next draws it.
                        if (item.isSelected()) {
                            item.setSelected(false);
                            selectedContacts.remove(item);
                        } else {
                            item.setSelected(true);
                            selectedContacts.add(item);
                        }
                        updateSelectedCount();
                        break;
                    }
                }
            }
        }
    }
}
