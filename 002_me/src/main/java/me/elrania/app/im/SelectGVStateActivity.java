/*
 * Shows a picker of US states and returns the tapped state's acronym and name as the result. The
 * states come from a string array whose entries are split on "#" into two parallel lists, names
 * and acronyms, kept at matching indexes. The caller passes the current acronym through start(),
 * and it is marked and scrolled to when the list opens.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.StateListAdapter;
import me.elrania.app.im.view.NewContactsSideBar;

public class SelectGVStateActivity extends DTActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout backButton;
    private TextView popText;
    ListView stateList;
    private NewContactsSideBar sideBar;

    StateListAdapter adapter;
    /**
     * stateNames and stateAcronyms share indexes, filled together by loadStates.
     */
    private ArrayList<String> stateNames = new ArrayList<>();
    private ArrayList<String> stateAcronyms = new ArrayList<>();
    /**
     * The acronym passed in by the caller under "selectState"; it may be null.
     */
    private String selectedState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_select_state);

        Intent intent = getIntent();
        if (intent != null) {
            selectedState = intent.getStringExtra("selectState");
        }

        applyStoredLanguage();
        setupViews();
    }

    public static void start(Activity activity, int requestCode, String state) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectGVStateActivity.class);
        intent.putExtra("selectState", state);
        activity.startActivityForResult(intent, requestCode);
    }

    private void applyStoredLanguage() {
        backButton = (LinearLayout) findViewById(R.id.gv_info_state_back);
        stateList = (ListView) findViewById(R.id.gv_info_states_list);
        sideBar = (NewContactsSideBar) findViewById(R.id.gv_info_states_sidebar);
        popText = (TextView) findViewById(R.id.gv_info_states_pop);
    }

    private void setupViews() {
        loadStates();
        // This stays -1 when no state was passed, so nothing is marked and no scroll happens.
        int selectPosition = -1;
        if (selectedState != null && !selectedState.equals("")) {
            // An acronym not in the list gives -1, which is passed to the adapter and also skips
            // the scroll below.
            int index = stateAcronyms.indexOf(selectedState);

            adapter = new StateListAdapter(this, stateNames, index);
            selectPosition = index;
        } else
            adapter = new StateListAdapter(this, stateNames, selectPosition);

        stateList.setAdapter(adapter);
        if (selectPosition >= 0)
            stateList.setSelection(selectPosition);
        stateList.setOnItemClickListener(this);
        backButton.setOnClickListener(this);

        sideBar.setTextView(popText);
        sideBar.setOnTouchingLetterChangedListener(new StateSideBarListener(this));
    }

    private void loadStates() {
        String[] states = getResources().getStringArray(R.array.us_states);
        for (int i = 0; i < states.length; i++) {
            // Each entry has the form name#acronym: "Texas#TX" adds "Texas" to the names and "TX"
            // to the acronyms at the same index.
            stateNames.add(states[i].split("#")[0]);
            stateAcronyms.add(states[i].split("#")[1]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gv_info_state_back)
            finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is marked before the activity finishes.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        Object temp = parent.getAdapter().getItem(position);
        // Items that are not Strings are ignored, and the screen stays open with no result.
        if (temp instanceof String) {
            String stateName = (String) temp;
            // The acronym is found through the name's position, so if two names were equal the
            // first one's acronym would be returned.
            String selectedAcronym = stateAcronyms.get(stateNames.indexOf(stateName));

            Intent intent = new Intent();
            intent.putExtra("stateAcronym", selectedAcronym);
            intent.putExtra("stateName", stateName);

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
