/*
 * Lists past conferences passed in the "history_info" extra, showing an empty-state layout when
 * there are none. The list is redrawn on every onResume, reusing one ConferenceHistoryAdapter
 * after the first pass. Entries leave the list in two ways: a successful delete response from
 * EventBus removes the row at the adapter's deleting position and drops it from ConferenceCache,
 * and a detail screen opened for result can return a conference_id to remove. Tapping a row opens
 * ConferenceDetailActivity with request code 1001.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import me.elrania.app.im.adapter.ConferenceHistoryAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.tracker.ActivityTracker;
import com.app.im.core.util.ConferenceCache;

import java.util.ArrayList;

import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.datatype.conference.Conference;
import me.elrania.app.im.event.ConferenceDeleteResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceHistoryActivity extends DTActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public ListView historyListView;
    public ConferenceHistoryAdapter historyAdapter;
    public LinearLayout backButton;
    public LinearLayout emptyLayout;

    /**
     * Shared by the adapter, the delete handler and the detail-result handler; each removal edits
     * this list and then calls refreshHistoryList.
     */
    public ArrayList<Conference> conferenceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_call_history);
        ActivityTracker.getInstance().trackScreen("ConferenceHistoryActivity");
        initViews();

        // Must run before onResume, whose refresh reads conferenceList.
        loadHistoryFromIntent();

        // Registered here without a check; onDestroy checks isRegistered before unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHistoryList();
    }

    public final void initViews() {
        historyListView = (ListView) findViewById(R.id.conference_call_history_list);
        historyListView.setOnItemClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.conference_call_no_history_layout);

        backButton = (LinearLayout) findViewById(R.id.conference_call_history_back);
        backButton.setOnClickListener(this);
    }

    public final void loadHistoryFromIntent() {
        conferenceList = (ArrayList<Conference>) getIntent().getSerializableExtra("history_info");
    }

    /**
     * The first call creates the adapter; later calls hand it the same list and notify it, so
     * removals made elsewhere show up.
     */
    public final void refreshHistoryList() {
        if (conferenceList.size() > 0) {
            historyListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (historyAdapter != null) {
                historyAdapter.setData(conferenceList);
                historyAdapter.notifyDataSetChanged();
            } else {
                historyAdapter = new ConferenceHistoryAdapter(this, conferenceList);
                historyListView.setAdapter(historyAdapter);
            }
        } else {
            historyListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleConferenceDeleteResponseEvent(ConferenceDeleteResponseEvent event) {
        dismissWaitingDialog();

        DTRestCallBase response = event.getResponse();
        if (response.getErrCode() == 0 && response.getResult() == 1) {
            // The adapter holds the index of the row being deleted, -1 when none; it is reset in
            // both branches so a later response does not act on a stale index.
            int position = historyAdapter.getDeletingPosition();
            if (position > -1) {
                Conference deletedConference = conferenceList.get(position);
                // The entry is marked with status 4 and written back, then removed from the list
                // and from ConferenceCache.
                deletedConference.status = 4;
                ConferenceCache.saveConference(deletedConference.conferenceId, deletedConference.getJson());
                conferenceList.remove(deletedConference);
                ConferenceCache.removeConference(deletedConference.conferenceId);
            }
            historyAdapter.setDeletingPosition(-1);

            refreshHistoryList();
        } else {
            historyAdapter.setDeletingPosition(-1);
            Toast.makeText(this, R.string.conference_call_delete_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conference conference = (Conference) historyAdapter.getItem(position);
        Intent intent = new Intent(this, ConferenceDetailActivity.class);
        intent.putExtra("conference_id", conference.conferenceId);
        intent.putExtra("need refresh", false);
        // Request code 1001 lets onActivityResult remove the conference when the detail screen
        // reports it with RESULT_OK.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String conferenceId = data.getStringExtra("conference_id");
                        for (Conference conference : conferenceList) {
                            if (conference.conferenceId.equals(conferenceId)) {
                                // The loop breaks right after removing, since continuing a
                                // for-each loop over a list just modified would throw
                                // ConcurrentModificationException.
                                conferenceList.remove(conference);
                                break;
                            }
                        }
                        refreshHistoryList();
                    }
                }
                break;
            case 1000:
                // For request code 1000, a successful result opens that conference's detail and
                // closes this screen.
                if (resultCode == RESULT_OK && data != null) {
                    openConferenceDetail(data.getStringExtra("conference_id"));
                    finish();
                }
                break;
        }
    }

    public final void openConferenceDetail(String conferenceId) {
        Intent intent = new Intent(this, ConferenceDetailActivity.class);
        intent.putExtra("need refresh", false);
        intent.putExtra("conference_id", conferenceId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.conference_call_history_back) {
            finish();
        }
    }
}
