/*
 * Contact picker for sending a contact into a chat. It lists every contact from ContactManager
 * with a letter side bar; taps on list items go to SendContactItemClickListener. Tapping the
 * search field hands the same contact list to SearchActivity through its static setSearchResults
 * and starts it for a result with request code 998. On any RESULT_OK result, the returned
 * "ClickedUser" contact is repackaged under "ContactListItemModel" as this activity's own result,
 * and the screen closes.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.SendContactAdapter;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.view.NewContactsSideBar;

public class MessageSendContactActivity extends DTActivity implements View.OnClickListener {

    /**
     * Holds this activity; it is used wherever the code passes the activity as a Context or calls
     * methods on it.
     */
    MessageSendContactActivity self;
    ListView contactList;
    private NewContactsSideBar sideBar;
    private TextView popText;
    SendContactAdapter contactAdapter;
    private LinearLayout cancelLayout;
    ArrayList<ContactListItemModel> contacts;
    private EditText searchEdit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result is treated as a picked contact; data
        // must be non-null and carry "ClickedUser".
        if (resultCode == Activity.RESULT_OK) {
            ContactListItemModel contact = (ContactListItemModel) data.getSerializableExtra("ClickedUser");
            Bundle bundle = new Bundle();
            bundle.putSerializable("ContactListItemModel", contact);
            // The intent names MessageChatActivity but is only used as result data for the caller;
            // nothing is launched here.
            Intent intent = new Intent(self, MessageChatActivity.class);
            intent.putExtras(bundle);
            self.setResult(Activity.RESULT_OK, intent);
            self.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_send_contact);
        self = this;
        // Contacts are loaded before applyStoredLanguage, because the adapter is built from this
        // list there.
        contacts = ContactManager.getInstance().getAllContacts();
        applyStoredLanguage();
    }

    public void applyStoredLanguage() {
        contactAdapter = new SendContactAdapter(self, contacts);
        contactList = (ListView) self.findViewById(R.id.send_contact_list);
        searchEdit = (EditText) findViewById(R.id.contacts_all_sousou);
        contactList.setAdapter(contactAdapter);
        searchEdit.setOnClickListener(this);
        contactList.setOnItemClickListener(new SendContactItemClickListener(this));
        cancelLayout = (LinearLayout) self.findViewById(R.id.send_contact_cancel);
        cancelLayout.setOnClickListener(this);
        sideBar = (NewContactsSideBar) self.findViewById(R.id.send_contact_sidebar);
        popText = (TextView) findViewById(R.id.send_contact_pop_tv);
        sideBar.setTextView(popText);
        sideBar.setOnTouchingLetterChangedListener(new SendContactSideBarListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_contact_cancel) {
            finish();
        } else if (id == R.id.contacts_all_sousou) {
            // The results are handed over through static state before SearchActivity starts, so it
            // can read them when it opens.
            SearchActivity.setSearchResults(4, contacts, null);
            Intent intent = new Intent(self, SearchActivity.class);
            self.startActivityForResult(intent, 998);
        }
    }
}
