/*
 * Shows a no-contact message or the content layout, chosen by the size of ContactManager's Elrania
 * contact list. With content, it adds a focused search box, letter side bars and listeners, and
 * relays a contact chosen in a child screen. onCreate finds the views in initComponent and then
 * wires them in setupListeners; the second depends on the first. The handler, selection states,
 * lists and adapters are package-private, so other classes in this package can read and change
 * them.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import me.elrania.app.im.adapter.ContactHeaderAdapter;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.view.NewContactsSideBar;

/**
 * Picker over ContactManager's Elrania contact list, with a separate search list. A contact
 * returned by request 1001 is passed back to this screen's caller.
 */
public class SelectElraniaUserActivity extends DTActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    Activity activity;

    EditText searchEdit;
    ImageView clearIcon;

    private LinearLayout contentLayout;
    FrameLayout contentFrame;
    ListView contentList;
    ContactHeaderAdapter contentAdapter;
    private TextView noContactText;

    FrameLayout searchFrame;
    ListView searchList;
    ContactHeaderAdapter searchAdapter;
    TextView searchNullText;

    private TextWatcher searchWatcher;
    private TextView contentPopText;
    private TextView searchPopText;

    private NewContactsSideBar contentSideBar;
    NewContactsSideBar searchSideBar;

    /**
     * Both selection states start null and are not assigned in this class.
     */
    Handler handler = new ElraniaUserHandler(this);
    ElraniaUserSelectionState contentState = null;
    ElraniaUserSelectionState searchState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_elrania_users);

        // init necessary data
        activity = this;

        initComponent();
        setupListeners();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Only looks up views and creates the search watcher; the watcher is attached later in
     * setupListeners, and only when the list has entries.
     */
    private void initComponent() {
        backLayout = (LinearLayout) findViewById(R.id.select_elrania_back);
        contentList = (ListView) findViewById(R.id.select_elrania_content_list);
        searchList = (ListView) findViewById(R.id.select_elrania_search_list);

        searchEdit = (EditText) findViewById(R.id.search_contact_edit);
        clearIcon = (ImageView) findViewById(R.id.iv_search_clear);

        contentLayout = (LinearLayout) findViewById(R.id.select_elrania_content_layout);
        contentFrame = (FrameLayout) findViewById(R.id.select_elrania_content);
        searchFrame = (FrameLayout) findViewById(R.id.select_elrania_search);
        noContactText = (TextView) findViewById(R.id.select_elrania_no_contact);

        contentList = (ListView) findViewById(R.id.select_elrania_content_list);
        contentSideBar = (NewContactsSideBar) findViewById(R.id.select_elrania_content_sidebar);
        contentPopText = (TextView) findViewById(R.id.select_elrania_content_pop);
        searchNullText = (TextView) findViewById(R.id.select_elrania_search_null);
        searchList = (ListView) findViewById(R.id.select_elrania_search_list);
        searchSideBar = (NewContactsSideBar) findViewById(R.id.select_elrania_search_sidebar);
        searchPopText = (TextView) findViewById(R.id.select_elrania_search_pop);

        searchWatcher = new ElraniaSearchWatcher(this);
    }

    private void setupListeners() {

        // With an empty Elrania list only the no-contact text shows, and none of the listeners
        // below are wired.
        if (ContactManager.getInstance().getElraniaContactList().size() == 0) {
            noContactText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noContactText.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Added before the setText("") further down, so clearing the box also reaches this
            // watcher.
            searchEdit.addTextChangedListener(searchWatcher);
            backLayout.setOnClickListener(this);

            // The box is made focusable before requestFocus, since a focus request on a view that
            // cannot take focus has no effect and the keyboard would open for nothing.
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.requestFocusFromTouch();
            CurrencyUtil.showSoftInput(activity, searchEdit);
            
            searchEdit.setText("");
            clearIcon.setOnClickListener(new ElraniaClearClickListener(this));

            // Each side bar shows the letter being touched in its own pop-up text view, one for
            // the full list and one for the search list.
            contentSideBar.setTextView(contentPopText);
            contentSideBar.setOnTouchingLetterChangedListener(new ElraniaContentLetterListener(this));
            
            searchSideBar.setTextView(searchPopText);
            searchSideBar.setOnTouchingLetterChangedListener(new ElraniaSearchLetterListener(this));

            searchEdit.setOnClickListener(new ElraniaEditClickListener(this));
            searchEdit.setOnEditorActionListener(new ElraniaEditorActionListener(this));
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back layout is registered with this listener, so this id check is the single
        // path to finish from a click here.
        if (v.getId() == R.id.select_elrania_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The "ContactModel" extra is copied into a fresh intent that becomes this screen's result
        // before it closes. Any other request code or result code leaves the screen open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ContactListItemModel contact = (ContactListItemModel) data.getSerializableExtra("ContactModel");
            Intent intentMessage = new Intent();
            intentMessage.putExtra("ContactModel", contact);
            setResult(RESULT_OK, intentMessage);
            finish();
        }
    }
}
