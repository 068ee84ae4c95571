/*
 * Lets the user pick a contact from the shared list held by the ContactManager singleton and hands
 * the picked ContactListItemModel back to the caller. onCreate reads the optional "title" extra
 * and finds the views. It then either starts a ContactLoadTask behind a progress bar when the
 * shared list is empty, or shows the list at once. showContactList builds the main adapter once,
 * focuses the search box with the keyboard, and wires search, clear and side-bar listeners, each
 * built around this activity. Any OK result from a child screen becomes this screen's own result.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import me.elrania.app.im.adapter.ContactAdapter;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.view.NewContactsSideBar;

public class SelectContactActivity extends DTActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    Activity activity;

    EditText searchEdit;
    ImageView clearSearchIcon;

    private LinearLayout contentLayout;
    FrameLayout contentFrame;
    ListView contentList;
    private TextView noContactText;
    ContactAdapter contentAdapter;
    private TextWatcher searchWatcher;

    FrameLayout searchFrame;
    ListView searchList;
    ContactAdapter searchAdapter;
    TextView searchNullText;

    ProgressBar progressBar;
    private TextView contentPopText;
    private TextView searchPopText;

    private NewContactsSideBar contentSideBar;
    NewContactsSideBar searchSideBar;

    /**
     * Optional caption from the "title" intent extra; null when the caller sets none, and handed
     * to the content adapter as it is.
     */
    String title = null;
    Handler handler = new SelectContactHandler(this);
    /**
     * Package-private like the handler, lists and adapters, so other classes in this package can
     * read and change them.
     */
    ContactSelectionState contentState = null;
    ContactSelectionState searchState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact_all);
        activity = this;

        // The view lookup and the title must come first. loadContacts() touches progressBar at
        // once, and on a loaded list it calls showContactList(), which uses every view found there
        // and gives the title to the adapter.
        title = getIntent().getStringExtra("title");
        applyStoredLanguage();
        loadContacts();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases the singleton's contact list as this screen goes away, also when the list was
        // loaded before this screen opened, since loadContacts loads only when the list is empty.
        ContactManager.getInstance().releaseContactList();
    }

    /**
     * Finds every view that loadContacts and showContactList use, and attaches the search watcher
     * and the back click handler; both later methods rely on these fields being set.
     */
    private void applyStoredLanguage() {

        backLayout = (LinearLayout) findViewById(R.id.sel_contact_all_back);
        
        searchEdit = (EditText) findViewById(R.id.search_contact_edit);
        // Attached here, before showContactList clears the box, so that its setText("") also
        // reaches this watcher.
        searchWatcher = new ContactSearchWatcher(this);
        searchEdit.addTextChangedListener(searchWatcher);
        noContactText = (TextView) findViewById(R.id.phonebook_no_contacts);
        searchNullText = (TextView) findViewById(R.id.phonebook_search_null);
        clearSearchIcon = (ImageView) findViewById(R.id.iv_search_clear);
        
        contentLayout = (LinearLayout) findViewById(R.id.phonebook_content_layout);
        contentFrame = (FrameLayout) findViewById(R.id.phonebook_content);
        searchFrame = (FrameLayout) findViewById(R.id.phonebook_search);
        contentList = (ListView) findViewById(R.id.phonebook_content_list);
        contentSideBar = (NewContactsSideBar) findViewById(R.id.phonebook_content_sidebar);
        contentPopText = (TextView) findViewById(R.id.phonebook_content_pop);
        searchList = (ListView) findViewById(R.id.phonebook_search_list);
        searchSideBar = (NewContactsSideBar) findViewById(R.id.phonebook_search_sidebar);
        searchPopText = (TextView) findViewById(R.id.phonebook_search_pop);
        searchNullText = (TextView) findViewById(R.id.phonebook_search_null);

        progressBar = (ProgressBar) findViewById(R.id.phonebook_progressBar);
        backLayout.setOnClickListener(this);

    }

    /**
     * Chooses by the size of the shared list: with zero entries the progress bar is shown and a
     * ContactLoadTask is run with three null Void arguments; with any entries the list is shown
     * straight away.
     */
    private void loadContacts() {
        if (ContactManager.getInstance().getContactList().size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            new ContactLoadTask(this).execute(new Void[] {null, null, null});
        } else {
            showContactList();
        }
    }

    /**
     * Package-private and final, so other classes in this package can call it. It rereads the list
     * size on each call, so it can switch between the empty text and the list. The adapter is
     * built only on the first non-empty call and keeps that title, while the search reset and
     * every listener are set again on each call.
     */
    final void showContactList() {
        if (ContactManager.getInstance().getContactList().size() == 0) {
            // With zero contacts only the empty-list text shows, and none of the search or
            // side-bar listeners are wired.
            noContactText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noContactText.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.VISIBLE);
            // The search frame starts hidden, so the full list is what the user sees first.
            searchFrame.setVisibility(View.GONE);

            if (contentAdapter == null) {
                contentAdapter = new ContactAdapter(activity, ContactManager.getInstance().getContactList());
                contentAdapter.setTitle(title);
                contentList.setAdapter(contentAdapter);
            }
            
            searchEdit.setText("");
            // The box must be focusable before requestFocus, otherwise the focus request has no
            // effect and the keyboard opens on nothing.
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.requestFocusFromTouch();
            CurrencyUtil.showSoftInput(activity, searchEdit);

            searchEdit.setOnClickListener(new ContactSearchClickListener(this));
            searchEdit.setOnEditorActionListener(new ContactEditorActionListener(this));
            clearSearchIcon.setOnClickListener(new ContactClearClickListener(this));

            // Each side bar shows the letter being touched in its own pop-up text view, one for
            // the full list and one for the search list.
            contentSideBar.setTextView(contentPopText);
            contentSideBar.setOnTouchingLetterChangedListener(new ContactContentLetterListener(this));
            
            searchSideBar.setTextView(searchPopText);
            searchSideBar.setOnTouchingLetterChangedListener(new ContactSearchLetterListener(this));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any child screen ending with RESULT_OK has its
        // "ContactModel" extra copied into a fresh intent that becomes this screen's result, and
        // the screen closes. Other result codes leave it open.
        if (resultCode == RESULT_OK) {
            ContactListItemModel contact = (ContactListItemModel) data.getSerializableExtra("ContactModel");
            Intent intentMessage = new Intent();
            intentMessage.putExtra("ContactModel", contact);
            setResult(RESULT_OK, intentMessage);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.sel_contact_all_back) {
            finish();
        }
    }
}
