/*
 * Lets the user pick contacts for an app-wall share text, then either hands the picks back to the
 * caller or forwards them to the send screen. onCreate wires the views, reads the intent
 * (pre-selected contacts, the return-for-result flag and the text to send), and then has the list
 * load its data. The list view is also kept as the listener, so activity results delivered here
 * reach it. The next button first commits any typed phone-like input, then refuses to continue
 * while the selection is empty.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.AppWallContactsModel;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.view.AppWallContactsListView;

import me.elrania.app.im.tracker.EventTracker;

public class AppWallContactsSelectActivity extends DTActivity implements View.OnClickListener{
    
    /**
     * Extra key for both the incoming pre-selected list and the outgoing selection.
     */
    public static final String SELECTED_DATA = "selected_data";
    public static final int REQUEST_FOR_GROUP = 0x1000;
    public static final int REQUEST_FOR_CONTACTS = 0x1001;
    /**
     * Boolean extra; when true the selection goes back through setResult instead of opening the
     * send screen.
     */
    public static final String RETURN_FOR_RESULT = "return_for_result";
    private static final String screenTag = "AppWallContactsSelectActivity";
    private LinearLayout close;
    private LinearLayout next;
    private AppWallContactsListView listView;
    private String sendText;
    private boolean bReturnForResult = false;
    
    public interface IAppWallContactsSelectResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
    /**
     * Set to the list view at the end of onCreate and null before that, which is why
     * onActivityResult checks it.
     */
    private IAppWallContactsSelectResult listener;
    
    private void getIntentData() {
        // Pre-selected contacts are optional; without the extra the list starts with no imported
        // selection.
        ArrayList<AppWallContactsModel> selectedData = (ArrayList<AppWallContactsModel>) getIntent().getSerializableExtra(AppWallContactsSelectActivity.SELECTED_DATA);
        if (selectedData != null) {
            listView.setImprotSelectedList(selectedData);
        }
        
        bReturnForResult = getIntent().getBooleanExtra(AppWallContactsSelectActivity.RETURN_FOR_RESULT, false);
        
        sendText = getIntent().getStringExtra(AppWallEnterActivity.SEND_TEXT);
        if (sendText.lastIndexOf("http://") != -1) {
            if (sendText.lastIndexOf(" http://") == -1) {
                sendText = sendText.replace("http://", " http://");
            }
        }
    }
    
    /**
     * Shown when next is pressed with nothing selected; its one button only dismisses, leaving the
     * user on this screen.
     */
    private void showNoSelectorDialog() {
        CustomAlertDialog.showCustomAlertDialog(this,
                this.getString(R.string.warning), 
                this.getString(R.string.app_wall_no_selector), null, 
                this.getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }});
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on to the list view; this activity handles none itself.
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_wall_contacts_select_close) {
            finish();
        } else if (v.getId() == R.id.app_wall_contacts_select_next) {
            // Text still in the input box is not yet part of the selection. If it trims to
            // something phone-like, the list handles it first so getSelectList below can include
            // it.
            String inputString = listView.getLastInputText();
            if (inputString != null && 
                    !inputString.isEmpty() && 
                    PhoneNumberUtils.isStringLikePhone(inputString.trim())) {
                listView.handleTheInputContent(inputString);
            }
            
            // Both branches pass the same selection and send text; only where they go differs.
            if (bReturnForResult) {
                ArrayList<AppWallContactsModel> selectFriends = listView.getSelectList();
                if (selectFriends != null && selectFriends.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra(AppWallContactsSelectActivity.SELECTED_DATA, selectFriends);
                    intent.putExtra(AppWallEnterActivity.SEND_TEXT, sendText);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showNoSelectorDialog();
                }
            } else {
                Intent intent = new Intent(this, AppWallSendActivity.class);
                ArrayList<AppWallContactsModel> selectFriends = listView.getSelectList();
                if (selectFriends != null && selectFriends.size() > 0) {
                    intent.putExtra(AppWallContactsSelectActivity.SELECTED_DATA, (ArrayList) selectFriends);
                    intent.putExtra(AppWallEnterActivity.SEND_TEXT, sendText);
                    startActivity(intent);
                    // Finishing after startActivity removes this screen, so going back from the
                    // send screen does not return here.
                    finish();
                } else {
                    showNoSelectorDialog();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_wall_contacts_select_layout); 
        EventTracker.getInstance().trackScreen(screenTag);
        
        // Must be found before getIntentData, which writes the imported selection into it; the
        // import also has to happen before loadData.
        listView = (AppWallContactsListView) findViewById(R.id.app_wall_contacts_select_list);
        
        close = (LinearLayout) findViewById(R.id.app_wall_contacts_select_close);
        close.setOnClickListener(this);
        
        next = (LinearLayout) findViewById(R.id.app_wall_contacts_select_next);
        next.setOnClickListener(this);
        
        getIntentData();
        
        listView.loadData();
        
        // The assignment compiles only because the list view implements
        // IAppWallContactsSelectResult.
        listener = listView;
        
        EventTracker.getInstance().trackEvent("app_wall", "app_wall_select_contacts", null, 0);
    }
    
}
