/*
 * Lets the user edit a group name that arrives in the "groupName" extra and hands back the
 * trimmed, formatted name under the same key. onCreate reads the extra before building the views,
 * because the views use it to prefill the field and to decide whether the clear control is shown.
 * Save checks the name with ToolsForGroupName and finishes with RESULT_OK; cancel finishes with
 * RESULT_CANCELED. The back key sends the task to the background instead of closing the screen.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.util.InputMethodUtil;
import me.elrania.app.im.util.ToolsForGroupName;

public class ContactGroupEditNameActivity extends DTActivity implements View.OnClickListener {
    private final int mode = 1;
    private String groupName;
    EditText nameInput;
    Button saveButton;
    LinearLayout saveLayout;
    private Button cancelButton;
    LinearLayout clearButton;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_elrania_groups_editname);

        // Must run before initViews, which reads groupName to fill the field and to set the clear
        // control's visibility.
        loadGroupName();
        initViews();
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.et_input_groupname);
        nameInput.addTextChangedListener(new GroupNameTextWatcher(ContactGroupEditNameActivity.this));
        nameInput.setOnKeyListener(new GroupNameKeyListener(ContactGroupEditNameActivity.this));

        cancelButton = (Button) findViewById(R.id.group_editname_cancel);
        cancelButton.setOnClickListener(this);

        saveButton = (Button) findViewById(R.id.group_editname_save);
        saveLayout = (LinearLayout) findViewById(R.id.group_chat_save);
        saveLayout.setOnClickListener(this);

        clearButton = (LinearLayout) findViewById(R.id.et_group_et_name_clear);
        clearButton.setOnClickListener(this);

        // getStringExtra gives null when the caller passed no name; using "" keeps setText and
        // length() below from failing.
        if (groupName == null) {
            groupName = "";
        }

        nameInput.setText(groupName);
        // For example, a starting name "Family" shows the clear control, and an empty one hides
        // it.
        int visibility = groupName.length() > 0 ? View.VISIBLE : View.GONE;
        clearButton.setVisibility(visibility);

        // The keyboard is posted on the activity's handler with a 300 ms delay rather than shown
        // at once.
        showKeyboardDelayed(nameInput);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Either the save button's id or its enclosing layout's id leads to the save path.
        if (vId == R.id.group_editname_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (vId == R.id.group_editname_save
                || vId == R.id.group_chat_save) {
            // The name is trimmed before it is checked; if the check fails, the screen stays open
            // and no result is set.
            String name = nameInput.getText().toString().trim();
            if (ToolsForGroupName.isGroupNameValid(name, ContactGroupEditNameActivity.this)) {
                InputMethodUtil.hideSoftInputFromView(this, nameInput);
                Intent intent = new Intent();
                // Formatting runs after validation, so the returned name can differ from the text
                // that was checked.
                name = ToolsForGroupName.formatGroupName(name);
                intent.putExtra("groupName", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (vId == R.id.et_group_et_name_clear) {
            if (nameInput != null) {
                nameInput.setText("");
            }
        }
    }

    private void loadGroupName() {
        groupName = getIntent().getStringExtra("groupName");
        DTLog.i("ContactGroupEditNameActivity", "ContactGroupEditNameActivity.mStrGroupName=" + groupName);
    }

    public void showKeyboardDelayed(EditText edit) {
        handler.postDelayed(new ShowKeyboardTask(ContactGroupEditNameActivity.this, edit), 300);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task behind other tasks without finishing this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return false;
        }
        return false;
    }
}
