/*
 * Lets the user pick a group selection from a list and returns it to the calling activity.
 * onCreate wires the list and buttons, imports any pre-selected contacts from the intent, and then
 * loads the list. Next returns the selection with RESULT_OK, while back finishes without setting a
 * result.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.AppWallContactsModel;
import me.elrania.app.im.view.AppWallGroupListView;

import me.elrania.app.im.tracker.EventTracker;

public class AppWallGroupSelectActivity extends DTActivity implements View.OnClickListener {
    
    public static final String SELECTED_DATA = "selected_data";
    private static final String screenTag = "AppWallGroupSelectActivity";
    private LinearLayout back;
    private LinearLayout next;
    private AppWallGroupListView listView;
    
    public void getIntentData() {
        // The extra is passed on as read and is null when the caller sent none.
        ArrayList<AppWallContactsModel> selectedData = (ArrayList<AppWallContactsModel>) getIntent().getSerializableExtra(AppWallGroupSelectActivity.SELECTED_DATA);
        listView.setImprotSelectedList(selectedData);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_wall_group_select_back) {
            finish();
        } else if (v.getId() == R.id.app_wall_group_select_next) {
            // There is no empty check, so an empty selection is still returned with RESULT_OK.
            ArrayList<AppWallContactsModel> selectFriends = listView.getSelectList();
            Intent intent = new Intent();
            intent.putExtra(AppWallGroupSelectActivity.SELECTED_DATA, (ArrayList)selectFriends);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_wall_group_select_layout); 
        
        EventTracker.getInstance().trackScreen(screenTag);
        
        listView = (AppWallGroupListView) findViewById(R.id.app_wall_group_select_list);
        
        back = (LinearLayout) findViewById(R.id.app_wall_group_select_back);
        back.setOnClickListener(this);
        
        next = (LinearLayout) findViewById(R.id.app_wall_group_select_next);
        next.setOnClickListener(this);
        
        // Needs listView assigned first, and runs before loadData so the imported selection is in
        // place before the list fills.
        getIntentData();
        
        listView.loadData();
        
    }
    
}
