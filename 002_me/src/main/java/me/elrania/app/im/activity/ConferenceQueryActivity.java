/*
 * Fetches the full conference list on launch and then forwards to a screen. A non-empty list is
 * cached and handed to ConferenceListActivity as strings; an empty list opens
 * ConferenceStartActivity instead. The waiting dialog and the event bus registration both begin in
 * onCreate, so the response can be handled at any point until onDestroy unregisters. Each list
 * response ends this activity, with an error toast when the query fails.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.core.R;
import com.app.im.core.util.ConferenceCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.elrania.app.im.datatype.DTConferenceCallListCmd;
import me.elrania.app.im.datatype.DTConferenceCallListResponse;
import me.elrania.app.im.event.ConferenceListResponseEvent;
import me.elrania.app.im.tp.TpClient;

import org.greenrobot.eventbus.ThreadMode;

public class ConferenceQueryActivity extends DTActivity implements View.OnClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_conference_call_query);
		ActivityTracker.getInstance().sendView("ConferenceQueryActivity");
		this.showWaitingDialog(R.string.wait);
		EventBus.getDefault().register(this);
		// query all conferences
		DTConferenceCallListCmd cmd = new DTConferenceCallListCmd();
		// show all
		cmd.isOwner = 3;
		TpClient.getInstance().queryConferenceCallList(cmd);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleConferenceListResponseEvent(ConferenceListResponseEvent event) {
		this.dismissWaitingDialog();
		DTConferenceCallListResponse response = event.getResponse();
		if (response.getErrCode() == 0 && response.getResult() == 1) {
			// The need-query setting is cleared only on success, so a failed query leaves it set.
			SettingsManager.getInstance().setNeedQueryConferenceList(false);
			if (response.localCache.length > 0) {
				// existed meeting
				this.saveConferenceCache(response.localCache);
				// refresh is false because the list was just fetched, so the list screen does not
				// query again when it is created.
				this.openConferenceList(response.localCache, false);
			} else {
				// has no meeting, open start meeting
				this.openConferenceStart();
			}
			this.finish();
		} else {
			// failed, get conference list error
			Toast.makeText(this, R.string.conference_call_get_list_error, Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	
	public final void openConferenceList(String[] info, boolean refresh) {
		Intent intent = new Intent(this, ConferenceListActivity.class);
		intent.putExtra("conference_info", info);
		intent.putExtra("need_refresh", refresh);
		this.startActivity(intent);
	}
	
	public final void openConferenceStart() {
		Intent intent = new Intent(this, ConferenceStartActivity.class);
		this.startActivity(intent);
	}
	
	public final void saveConferenceCache(String[] conferences) {
		ConferenceCache.saveConferences(conferences);
	}
}
