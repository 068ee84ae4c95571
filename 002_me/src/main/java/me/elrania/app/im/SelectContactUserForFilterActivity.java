/*
 * Lists contacts in a FilterContactAdapter that also receives a list of strings from the
 * "BlockList" extra, and lets the user return a typed number instead. onCreate finds the views,
 * wires the back and done buttons and a FilterTextWatcher, shows the progress bar, and starts a
 * FilterContactLoadTask when no contacts are held yet. showContacts either builds the adapter or
 * refreshes it with new data. The done button returns the trimmed text of the box as "PhoneNum"
 * when it is non-empty, and closes the screen.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.FilterContactAdapter;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.view.ContactsSideBar;

public class SelectContactUserForFilterActivity extends DTActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private LinearLayout doneLayout;
    private EditText inputEdit;

    private RelativeLayout listLayout;
    private ListView listView;
    private TextView noContactText;
    ProgressBar progressBar;

    /**
     * contacts starts null and is not assigned in this class; both fields are package-private, so
     * other classes in this package can fill them.
     */
    FilterContactAdapter adapter;
    ArrayList<ContactListItemModel> contacts;
    /**
     * Null when there is no intent or no "BlockList" extra; passed to the adapter unchanged on
     * every build or refresh.
     */
    private ArrayList<String> blockList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_users_for_filter);

        Intent intent = getIntent();
        if (intent != null) {
            blockList = intent.getStringArrayListExtra("BlockList");
        }

        applyStoredLanguage();
        setupListeners();
        // Without contacts a FilterContactLoadTask starts with three null Void arguments. With
        // contacts present, the progress bar that setupListeners made visible is hidden again.
        if (contacts == null) {
            new FilterContactLoadTask(this).execute(new Void[] {null, null, null});
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void applyStoredLanguage() {

        backLayout = (LinearLayout) findViewById(R.id.select_user_filter_back);
        doneLayout = (LinearLayout) findViewById(R.id.select_user_filter_done);

        listLayout = (RelativeLayout) findViewById(R.id.select_user_filter_list_layout);
        listView = (ListView) findViewById(R.id.select_user_filter_list);

        // The side bar is in the layout but hidden, so this screen offers no letter index.
        ContactsSideBar contactsSideBar = (ContactsSideBar) findViewById(R.id.select_user_filter_sidebar);
        contactsSideBar.setVisibility(View.GONE);

        noContactText = (TextView) findViewById(R.id.select_user_filter_no_contact);
        progressBar = (ProgressBar) findViewById(R.id.select_user_filter_progressBar);
        inputEdit = (EditText) findViewById(R.id.select_user_filter_input_edit);
    }

    /**
     * Must run after applyStoredLanguage, since it uses the views found there. Passing the current
     * contacts field means a null field shows the no-contact text until data arrives.
     */
    private void setupListeners() {

        backLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        inputEdit.addTextChangedListener(new FilterTextWatcher(this));
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        showContacts(contacts);
    }

    /**
     * Null or empty input hides the list and shows the no-contact text. Otherwise the adapter is
     * built on first use and later given the new data plus the same block list.
     * notifyDataSetChanged then makes the ListView redraw. A new item click listener is set on
     * each non-empty call.
     */
    private void showContacts(ArrayList<ContactListItemModel> cons) {

        if (cons != null && cons.size() > 0) {
            listLayout.setVisibility(View.VISIBLE);
            noContactText.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new FilterContactAdapter(this, cons, blockList);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(cons, blockList);
                adapter.notifyDataSetChanged();
            }

            AdapterView.OnItemClickListener clicker = new FilterItemClickListener(this);
            listView.setOnItemClickListener(clicker);
        } else {
            listLayout.setVisibility(View.GONE);
            noContactText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.select_user_filter_back) {
            finish();
        } else if (id == R.id.select_user_filter_done) {
            if (inputEdit != null) {
                // Only a non-empty trimmed entry becomes the result; for example "  123 " is
                // returned as "123", while blank text sets no result here.
                String edit = inputEdit.getText().toString().trim();
                if (edit != null && !edit.isEmpty()) {
                    DTLog.i("SelectContactUserForFilterActivity", "done...edit = " + edit);
                    Intent intent = new Intent();
                    intent.putExtra("PhoneNum", edit);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            finish();
        }

    }
    
    private ArrayList<ContactListItemModel> filterContacts(Editable editable,
            ArrayList<ContactListItemModel> cons) {

        ArrayList<ContactListItemModel> filterList = new ArrayList<ContactListItemModel>();
        int i = 0;
        int count = cons.size();
        for (; i < count; i++) {
            String displayName = cons.get(i).getContactNameForUI();
            String contactNum = cons.get(i).getContactNum();
            if (displayName.toLowerCase().indexOf(editable.toString().toLowerCase()) != -1) {
                filterList.add(cons.get(i));
            } else if (contactNum.toLowerCase().indexOf(editable.toString().toLowerCase()) != -1) {
                filterList.add(cons.get(i));
            }
        }

        return filterList.size() == 0 ? null : filterList;
    }

}
