/*
 * Shows the user's upcoming conference calls and leads to the scheduling, detail and history
 * screens. On create it reads conference strings from the intent, splits them by status into
 * upcoming and history lists, sorts them and binds the upcoming list to an adapter. The same
 * parse, sort and rebind path runs again when a list response arrives on the event bus or when
 * cached conferences are reloaded on a later resume. Event subscriptions last only from onResume
 * to onPause, so responses posted while paused do not reach this activity. A detail request and a
 * modify request each set a pending flag or field, and the matching response handler checks it
 * before acting.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.adapter.ConferenceListAdapter;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.core.R;
import com.app.im.core.util.ConferenceCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.elrania.app.im.datatype.DTConferenceCallDetailCmd;
import me.elrania.app.im.datatype.DTConferenceCallDetailResponse;
import me.elrania.app.im.datatype.DTConferenceCallListCmd;
import me.elrania.app.im.datatype.DTConferenceCallListResponse;
import me.elrania.app.im.datatype.DTConferenceCallModifyCmd;
import me.elrania.app.im.datatype.DTConferenceCallModifyResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.datatype.conference.Conference;
import me.elrania.app.im.event.ConferenceCallStateEvent;
import me.elrania.app.im.event.ConferenceDetailResponseEvent;
import me.elrania.app.im.event.ConferenceListResponseEvent;
import me.elrania.app.im.event.ConferenceModifyResponseEvent;
import me.elrania.app.im.event.ConferencePushEvent;
import me.elrania.app.im.event.ConferenceRemindResponseEvent;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;

import org.greenrobot.eventbus.ThreadMode;

public class ConferenceListActivity extends DTActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public ListView conferenceList;
	public LinearLayout noScheduleLayout;
	public TextView scheduleMeetingView;
	public TextView instantMeetingView;
	public LinearLayout backLayout;
	public LinearLayout historyLayout;
	
	/**
	 * Both lists are filled only by parseConferences. The adapter is given upcomingConferences
	 * itself, so clearing and refilling that list in place changes what the adapter shows.
	 */
	public ArrayList<Conference> upcomingConferences = new ArrayList<Conference>();
	public ArrayList<Conference> historyConferences = new ArrayList<Conference>();
	public boolean hasResumed = false;
	
	public ConferenceListAdapter adapter;
	/**
	 * Set when an item click sends a detail query. It is cleared by the response handler and by
	 * onPause, so a detail response that arrives after the user leaves and comes back is ignored.
	 */
	public boolean waitingForDetail = false;
	/**
	 * Created and started in onCreate, then stopped and dropped in onDestroy.
	 */
	public DTTimer refreshTimer;
	
	// intent data
	public boolean needRefresh;
	public String[] conferenceInfo;
	public boolean needDetail = false;
	public String startConferenceId;
	/**
	 * Holds the conference returned by the detail screen for modification. It stays non-null while
	 * the modify request is pending, and the modify response handler clears it on every outcome it
	 * handles.
	 */
	public Conference resetConference;
	
	/**
	 * Must run after setContentView, because each lookup reads the inflated layout. The four
	 * clickable views go to onClick, and list rows go to onItemClick.
	 */
	public final void initViews() {
		this.conferenceList = (ListView)this.findViewById(R.id.conference_call_list);
		this.conferenceList.setOnItemClickListener(this);
		this.noScheduleLayout = (LinearLayout)this.findViewById(R.id.conference_call_no_schedule_layout);		
		this.scheduleMeetingView = (TextView)this.findViewById(R.id.conference_call_list_schedule_meeting);
		this.scheduleMeetingView.setOnClickListener(this);
		this.instantMeetingView = (TextView)this.findViewById(R.id.conference_call_list_instant_meeting);
		this.instantMeetingView.setOnClickListener(this);
		this.backLayout = (LinearLayout)this.findViewById(R.id.conference_call_list_back);
		this.backLayout.setOnClickListener(this);
		this.historyLayout = (LinearLayout)this.findViewById(R.id.conference_call_list_history);
		this.historyLayout.setOnClickListener(this);
	}
	
	/**
	 * The conference_info strings are parsed at once, so the lists are already filled when
	 * onCreate calls updateEmptyState and builds the adapter.
	 */
	public final void loadIntentExtras() {
		Intent intent = this.getIntent();
		// check refresh flag
		needRefresh = intent.getBooleanExtra("need_refresh", false);
		// check cached conferences
		conferenceInfo = intent.getStringArrayExtra("conference_info");
		// check need open detail activity
		needDetail = intent.getBooleanExtra("need_detial", false);
		// get start conference id
		startConferenceId = intent.getStringExtra("start_conference_id");
		// parse conferences
		parseConferences(conferenceInfo);
	}
	
	/**
	 * Turns off the conference list badge once this screen has been opened.
	 */
	public final void clearConferencePrompt() {
		SettingsManager.getInstance().setConferenceListBadge(false);
	}
	
	/**
	 * The lists are cleared in place rather than replaced, so repeated parses never duplicate
	 * entries and the same ArrayList objects are passed to the adapter again. A null or empty
	 * array leaves both lists empty.
	 */
	public final void parseConferences(String[] conferences) {
		// clean conferences
		this.upcomingConferences.clear();
		this.historyConferences.clear();
		if (conferences == null || conferences.length == 0) return;
		// parse conferences
		if (conferences.length > 0) {
			for (int i = 0; i < conferences.length; ++i) {
				// Null or empty entries are skipped, so they reach neither list.
				if (conferences[i] == null || conferences[i].isEmpty()) continue;
				Conference conference = new Conference();
				conference.parseJson(conferences[i]);
				// For example, entries with statuses 0, 1 and 2 put the first two in upcoming and
				// the third in history.
				switch (conference.status) {
					case 0:
					case 1:
						this.upcomingConferences.add(conference);
						break;
						
					case 4:
						// status 4 is kept neither in the list nor in history
						break;
						
					default:
						this.historyConferences.add(conference);
						break;
				}
			}
		}
	}
	
	/**
	 * Besides switching visibility, it sorts both lists in place with ConferenceSortComparator. An
	 * empty upcoming list hides the ListView and shows the no-schedule layout even when history
	 * has entries.
	 */
	public final void updateEmptyState() {
		sortConferences(this.upcomingConferences);
		sortConferences(this.historyConferences);
		// update no schedule layout
		if (this.upcomingConferences.size() > 0) {
			this.conferenceList.setVisibility(View.VISIBLE);
			this.noScheduleLayout.setVisibility(View.GONE);
		} else {
			this.conferenceList.setVisibility(View.GONE);
			this.noScheduleLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public final void sortConferences(ArrayList<Conference> conferenceList) {
		Collections.sort(conferenceList, new ConferenceSortComparator(this));
	}
	
	public final void openScheduleConference(boolean instantConference) {
		Intent intent = new Intent(this, ConferenceScheduleActivity.class);
		intent.putExtra(ConferenceScheduleActivity.EXTRA_IS_INSTANT, instantConference);
		// Request code 1000 is matched in onActivityResult, which on success opens the detail
		// screen for the conference id the schedule screen returns.
		this.startActivityForResult(intent, 1000);
	}
	
	public final void openConferenceDetail(String conferenceId) {
		Intent intent = new Intent(this, ConferenceDetailActivity.class);
		intent.putExtra("conference_id", conferenceId);
		intent.putExtra("need refresh", true);
		// Request code 1001 lets onActivityResult pick up an edited conference returned as
		// reset_data and send it to the server.
		this.startActivityForResult(intent, 1001);
	}
	
	public final void openHistory() {
		Intent intent = new Intent(this, ConferenceHistoryActivity.class);
		// The history list is passed as a serializable extra, so the history screen gets whatever
		// the last parse put there.
		intent.putExtra("history_info", this.historyConferences);
		this.startActivity(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Intent intent = new Intent(this, ConferenceDetailActivity.class);
				intent.putExtra("conference_id", data.getStringExtra("conference_id"));
				// Unlike openConferenceDetail, this intent carries only the conference id.
				startActivityForResult(intent, 1001);
			}
		} else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			// modify conference
			if (data != null){
				// getSerializableExtra returns null when reset_data is absent, and
				// sendModifyConference then returns without sending anything.
				this.resetConference = (Conference)data.getSerializableExtra("reset_data");
				this.sendModifyConference(resetConference);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.conference_call_list_back) {
			finish();
		} else if (id == R.id.conference_call_list_schedule_meeting) {
			openScheduleConference(false);
		} else if (id == R.id.conference_call_list_instant_meeting) {
			openScheduleConference(true);
		} else if (id == R.id.conference_call_list_history) {
			openHistory();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.getInstance().sendEvent("conference", "conference_main", null, 0);
		this.setContentView(R.layout.activity_conference_call_list);
		ActivityTracker.getInstance().sendView("ConferenceListActivity");
		// The views must exist before updateEmptyState runs, because it changes their visibility.
		initViews();
		// load intent extras
		loadIntentExtras();
		// update empty state
		updateEmptyState();
		// create adapter
		adapter = new ConferenceListAdapter(this, this.upcomingConferences);
		conferenceList.setAdapter(adapter);
		// query conference list
		if (needRefresh) queryConferenceList();
		// open conference detail if need
		if (needDetail) {
			// startConferenceId is null when the extra is absent, and it is passed on as it is.
			openConferenceDetail(startConferenceId);
		}
		// update timer
		refreshTimer = new DTTimer(600000, true, new RefreshTimerListener(this));
		refreshTimer.startTimer();
		// clear conference prompt
		clearConferencePrompt();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshTimer != null) {
			refreshTimer.stopTimer();
			refreshTimer = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When ConferenceCache already holds JSON for the id, the detail screen opens at once.
		// Otherwise a detail query is sent, and the screen opens only when
		// handleConferenceDetailResponseEvent sees a successful response while waitingForDetail is
		// still set.
		Conference conference = (Conference)adapter.getItem(position);
		String conferenceInfo = ConferenceCache.getConference(conference.conferenceId);
		if (conferenceInfo == null || conferenceInfo.isEmpty()) {
			this.showWaitingDialog(R.string.wait);
			this.waitingForDetail = true;
			DTConferenceCallDetailCmd cmd = new DTConferenceCallDetailCmd();
			cmd.conferenceId = conference.conferenceId;
			TpClient.getInstance().queryConferenceCallDetail(cmd);
		} else {
			this.openConferenceDetail(conference.conferenceId);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		this.waitingForDetail  = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The first resume comes straight after onCreate has loaded the lists from the intent, so
		// it only sets the flag. Each later resume rebuilds the lists from ConferenceCache, which
		// picks up edits cached while this screen was in the background.
		if (this.hasResumed) {
			this.loadCachedConferences();
		} else {
			this.hasResumed = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleConferenceCallStateEvent(ConferenceCallStateEvent event) {
		// A call state change only redraws the rows; the lists are not rebuilt.
		adapter.notifyDataSetChanged();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleConferenceDetailResponseEvent(ConferenceDetailResponseEvent event) {
		// Acts only while a request from onItemClick is pending. The flag is cleared first, so a
		// second response is ignored.
		if (!this.waitingForDetail) return;
		this.waitingForDetail = false;
		this.dismissWaitingDialog();
		DTConferenceCallDetailResponse response = event.getResponse();
		if (response.getErrCode() == 0 && response.getResult() == 1) {
			// Caching the detail means a later click on the same row opens the detail screen
			// without a query.
			ConferenceCache.putConference(response.conferenceId, response.localCache);
			this.openConferenceDetail(response.conferenceId);
		} else {
			// detail error
			Toast.makeText(this, R.string.conference_call_get_detail_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleConferenceListResponseEvent(ConferenceListResponseEvent event) {
		DTConferenceCallListResponse response = event.getResponse();
		if (response.getErrCode() == 0 && response.getResult() == 1) {
			// save conference
			saveConferenceCache(response.localCache);
			// parse to upcoming & histoty
			parseConferences(response.localCache);
			// update adapter
			updateEmptyState();
			if (this.adapter == null) {
				this.adapter = new ConferenceListAdapter(this, this.upcomingConferences);
				this.conferenceList.setAdapter(this.adapter);
			} else {
				this.adapter.setConferenceList(this.upcomingConferences);
				this.adapter.notifyDataSetChanged();
			}
		} else {
			// get conference list error
			Toast.makeText(this, R.string.conference_call_get_list_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleConferenceModifyResponseEvent(ConferenceModifyResponseEvent event) {
		// Returns without dismissing the dialog when no modify request is pending.
		if (this.resetConference == null) return;
		this.dismissWaitingDialog();
		DTConferenceCallModifyResponse response = event.getResponse();
		if (response.getErrCode() == 0 && response.getResult() == 1) {
			// success, update conference cache
			ConferenceCache.putConference(this.resetConference.conferenceId, this.resetConference.getJson());
			this.loadCachedConferences();
			this.resetConference = null;
		} else if (response.getErrCode() == 2503) {
			// max attendees
			this.resetConference = null;
			// Error code 2503 carries response.maxAttendees, which fills the format argument of
			// the message.
			Toast.makeText(this, this.getString(R.string.conference_call_schedule_max_attendees_response, response.maxAttendees), Toast.LENGTH_SHORT).show();
		} else {
			// real error
			this.resetConference = null;
			Toast.makeText(this, R.string.conference_call_modify_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * This event will trigger get conference list
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleConferencePushEvent(ConferencePushEvent event) {
		this.queryConferenceList();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleConferenceRemindResponseEvent(ConferenceRemindResponseEvent event) {
		this.dismissWaitingDialog();
		DTRestCallBase response = event.getResponse();
		if (response.getErrCode() == 0 && response.getResult() == 1) {
			Toast.makeText(this, R.string.conference_call_remind_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.conference_call_remind_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	public final void saveConferenceCache(String[] conferences) {
		ConferenceCache.saveConferences(conferences);
	}
	
	/**
	 * A static entry point that lets other classes holding this activity start a list query.
	 */
	public static void triggerQueryConferenceList(ConferenceListActivity activity) {
		activity.queryConferenceList();
	}
	
	public final void queryConferenceList() {
		// Only sends the request. The result arrives through handleConferenceListResponseEvent,
		// and only while the activity is registered between onResume and onPause.
		DTConferenceCallListCmd cmd = new DTConferenceCallListCmd();
		// show all
		cmd.isOwner = 3;
		TpClient.getInstance().queryConferenceCallList(cmd);
	}
	
	public final void loadCachedConferences() {
		// Rebuilds the lists from the values stored in ConferenceCache, with each value decrypted
		// before parsing. An empty cache leaves the current lists and the adapter unchanged.
		Map<String, ?> map = ConferenceCache.getConferenceMap();
		if (map.size() > 0) {
			String[] conferences = new String[map.size()];
			int index = 0;
			// The map's iteration order does not matter, because updateEmptyState sorts the parsed
			// lists.
			Iterator<?> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>)iter.next();
				// The map's value type is a wildcard, so each value is cast to String before it is
				// decrypted.
				String cache = (String) entry.getValue();
				conferences[index++] = DtUtil.decryptText(cache);
			}
			// update conference list
			parseConferences(conferences);
			updateEmptyState();
			this.adapter.setConferenceList(this.upcomingConferences);
			this.adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Copies the editable fields of the conference into a modify command, together with the
	 * device's language and country codes and platformType 1. The three attendee lists are
	 * combined into one value by toJsonRep. The waiting dialog shown here is dismissed by
	 * handleConferenceModifyResponseEvent.
	 */
	public final void sendModifyConference(Conference conference) {
		if (conference == null) return;
		this.showWaitingDialog(R.string.wait);
		DTConferenceCallModifyCmd cmd = new DTConferenceCallModifyCmd();
		cmd.conferenceId = conference.conferenceId;
		cmd.thmem = conference.theme;
		cmd.outLine = conference.outline;
		cmd.planTime = conference.planTime;
		cmd.remind = conference.remind;
		cmd.language = DTSystemContext.getISOLanguageCode();
		cmd.platformType = 1;
		cmd.fromCountryCode = DTSystemContext.getISOCode();
		cmd.attendees = DTConferenceCallModifyCmd.toJsonRep(conference.elraniaUsers, conference.phoneUsers, conference.emailUsers);
		TpClient.getInstance().modifyConferenceCall(cmd);
	}
}
