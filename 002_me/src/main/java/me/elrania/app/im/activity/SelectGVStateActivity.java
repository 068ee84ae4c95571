/*
 * Shows a list of US states from a string array resource and returns the tapped state's name and
 * acronym to the caller. Callers launch it through start with the currently chosen acronym, which
 * is highlighted and scrolled to. The name and acronym lists are filled in parallel, so one index
 * links a name to its acronym. The sidebar jumps through the list by letter.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.GVStateListAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;

import me.elrania.app.im.tracker.EventTracker;

public class SelectGVStateActivity extends DTActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
   
    private static final String screenTag = "SelectGVStateActivity";
    private static final String SELECT_STATE = "selectState";
    /**
     * Result extra keys read by the caller after RESULT_OK.
     */
    public static final String STATE_ACRONYM = "stateAcronym";
    public static final String STATE_NAME = "stateName";
    private NewContactsSideBar mStateListSideBar;
    private ListView mStateListView;
    private LinearLayout mTopbarBackLayout;
    private GVStateListAdapter mGVStateAdapter;
    private ArrayList<String> stateNameArray = new ArrayList<String>();
    private ArrayList<String> stateAcronymArray = new ArrayList<String>();
    private String selectState = null;
    
    /**
     * Launches for result; selectState is the acronym to preselect, and null or empty means none.
     */
    public static void start(Activity activity,int requestCode,String selectState){
        Intent intent = new Intent();
        intent.setClass(activity, SelectGVStateActivity.class);
        intent.putExtra(SELECT_STATE, selectState);
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_select_state);
        EventTracker.getInstance().trackScreen(screenTag);
        Intent intent = getIntent();
        if(intent != null){
            selectState = intent.getStringExtra(SELECT_STATE);
        }
        findViews();
        initViews();
    }
    
    private void findViews(){
        mTopbarBackLayout = (LinearLayout) findViewById(R.id.gv_info_state_back);
        mStateListView = (ListView) findViewById(R.id.gv_info_states_list);
        mStateListSideBar = (NewContactsSideBar) findViewById(R.id.gv_info_states_sidebar);
    }
    
    private void initViews(){
        initStateData();
        int selectPos = -1;
        if(selectState == null || ("").equals(selectState)){
            mGVStateAdapter = new GVStateListAdapter(this, stateNameArray,-1);
        }else{
            // An acronym not in the list gives -1, which the adapter gets as no selection, and the
            // list is not scrolled.
            selectPos = stateAcronymArray.indexOf(selectState);
            mGVStateAdapter = new GVStateListAdapter(this, stateNameArray,selectPos);
        }
        mGVStateAdapter.setSideBar(mStateListSideBar);
        mStateListView.setAdapter(mGVStateAdapter);
        // The list can scroll to the preselected state only once it has its adapter.
        if (selectPos >= 0) {
            mStateListView.setSelection(selectPos);
        }
        mStateListView.setOnItemClickListener(this);
        mStateListView.setOnScrollListener(mGVStateAdapter);
        mTopbarBackLayout.setOnClickListener(this);
        mStateListSideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
            	int position = mGVStateAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    mStateListView.setSelection(position);
                }
            }
        });
    }
    
    // Each entry has the form "name#acronym"
    private void initStateData(){
        String[] stateArray = (String[]) getResources().getStringArray(R.array.us_states);
        for(int i = 0; i < stateArray.length; i++){
            // Every entry must contain '#', or taking index 1 throws; an entry such as "Ohio#OH"
            // adds Ohio to the name list and OH at the same index to the acronym list.
            stateNameArray.add(stateArray[i].split("#")[0]);
            stateAcronymArray.add(stateArray[i].split("#")[1]);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.gv_info_state_back){
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is highlighted before the type check, so a non-String item stays
        // highlighted on an open screen.
        mGVStateAdapter.setSelectPosition(position);
        mGVStateAdapter.notifyDataSetChanged();
        Object stateNameObj = parent.getAdapter().getItem(position);
        if(!(stateNameObj instanceof String)){
            return;
        }
        String stateName = (String) stateNameObj;
        // The acronym is found through the name's index in the parallel list; with duplicate names
        // the first one's acronym would be used.
        String satateAcronym = stateAcronymArray.get(stateNameArray.indexOf(stateName));
        Intent intent = new Intent();
        intent.putExtra(STATE_ACRONYM, satateAcronym);
        intent.putExtra(STATE_NAME, stateName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
