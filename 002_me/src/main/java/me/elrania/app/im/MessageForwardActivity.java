/*
 * Lets the user tick contacts and forward the text from the "contents" intent extra to each of
 * them. The list adapter is built over ContactManager's contact list and records ticks in a map
 * keyed by position, which this activity reads when Send is pressed. Send finishes the screen and
 * then calls MessageManager.sendText once for each contact index that has an entry in that map.
 * The side bar gets the pop-up text view, and its letter-change events go to
 * ForwardSideBarTouchListener.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import me.elrania.app.im.adapter.ForwardContactAdapter;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.view.NewContactsSideBar;

public class MessageForwardActivity extends DTActivity implements View.OnClickListener {
    
    private LinearLayout cancelLayout;
    private LinearLayout sendLayout;
    ListView contactList;
    ForwardContactAdapter contactAdapter;
    /**
     * Taken from the adapter once in setListeners. Send only checks whether a key is present; the
     * stored values are never read.
     */
    Map<Integer, Integer> selectedPositions;
    private NewContactsSideBar sideBar;
    private TextView popText;
    private String contents;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_forward);
        contents = this.getIntent().getStringExtra("contents");
        DTLog.i("Elrania", "MessageForwardActivity......contents=" + contents);
        applyStoredLanguage();
        // Must run after applyStoredLanguage, because every view it wires up is looked up there.
        setListeners();
    }
    
    public void applyStoredLanguage() {
        cancelLayout = (LinearLayout) findViewById(R.id.forward_users_cancel) ;
        sendLayout = (LinearLayout) findViewById(R.id.forward_users_send) ;
        contactList = (ListView) findViewById(R.id.forward_users_list);
        sideBar = (NewContactsSideBar)findViewById(R.id.forward_users_sidebar);
        popText = (TextView) findViewById(R.id.forward_users_pop);
    }
    
    public void setListeners() {
        cancelLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        sideBar.setTextView(popText);
        sideBar.setOnTouchingLetterChangedListener(new ForwardSideBarTouchListener(this));
        contactAdapter = new ForwardContactAdapter(this, ContactManager.getInstance().getContactList());
        contactList.setAdapter(contactAdapter);
        selectedPositions = contactAdapter.getSelectedPositions();
        contactList.setOnItemClickListener(new ForwardItemClickListener(this));
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forward_users_cancel) {
            this.finish();
        } else if (v.getId() == R.id.forward_users_send) {
            // finish only schedules the close, so the sending loop below still runs.
            this.finish();
            if (selectedPositions == null) {
                return;
            }
            
            // Map keys are treated as indices into ContactManager's contact list, so adapter
            // positions and these indices must refer to the same contacts.
            int contactCount = ContactManager.getInstance().getContactCount();
            for (int i = 0; i<contactCount; i++) {
                if (selectedPositions.get(i) != null) {
                    MessageManager.getInstance().sendText(ContactManager.getInstance().getContact(i), contents);
                }
            }
        }
    }
}
