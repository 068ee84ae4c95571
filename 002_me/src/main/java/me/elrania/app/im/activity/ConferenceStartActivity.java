/*
 * Serves as the entry screen for conference calls: it launches ConferenceScheduleActivity in
 * scheduled or instant mode with request code 1000. When started with need_query_list, it also
 * asks the server for the conference list and hands a non-empty result to ConferenceListActivity.
 * A successful create returns a conference_id, whose JSON is read from ConferenceStore and opened
 * in ConferenceListActivity before this screen closes. List responses arrive as
 * ConferenceListResponseEvent on the main thread.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.core.R;
import app.im.core.common.util.ConferenceStore;
import me.elrania.app.im.util.Global;

import me.elrania.app.im.datatype.DTConferenceCallListCmd;
import me.elrania.app.im.datatype.DTConferenceCallListResponse;
import me.elrania.app.im.event.ConferenceListResponseEvent;
import me.elrania.app.im.tp.TpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceStartActivity extends DTActivity implements View.OnClickListener {

    public boolean needQueryList;
    public Button scheduleButton;
    public Button instantButton;
    public LinearLayout backLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_call_start);
        ActivityTracker.getInstance().trackScreen("ConferenceStartActivity");
        readIntentExtras();
        initViews();
        updateConferenceState();
        // Registering before the list query is sent ensures the subscriber is in place when the
        // response is posted.
        EventBus.getDefault().register(this);
        if (needQueryList) {
            queryConferenceList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void readIntentExtras() {
        needQueryList = getIntent().getBooleanExtra("need_query_list", false);
    }

    public final void initViews() {
        scheduleButton = (Button) findViewById(R.id.conference_call_schedule);
        scheduleButton.setOnClickListener(this);
        instantButton = (Button) findViewById(R.id.conference_call_instant);
        instantButton.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.conference_call_start_back);
        backLayout.setOnClickListener(this);
        ImageView conferenceImage = (ImageView) findViewById(R.id.conference_call_big_img);
        int w = Global.WidthPixels;
        // The banner keeps a 4:3 shape across the screen width; for 1080 pixels the height is 1080
        // × 0.75 = 810, truncated to an int.
        int h = (int) ((float) w * 0.75f);
        conferenceImage.setLayoutParams(new LinearLayout.LayoutParams(w, h));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 matches openScheduleActivity, and only a successful result carrying data opens the
        // new conference; this screen then closes.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            String conferenceId = data.getStringExtra("conference_id");
            openConferenceDetail(conferenceId);
            finish();
        }
    }

    /**
     * ConferenceListActivity takes an array of conference JSON strings, so the single stored
     * conference is wrapped in a one-element array alongside the flags and id it reads.
     */
    public final void openConferenceDetail(String conferenceId) {
        String conferenceStr = ConferenceStore.getConference(conferenceId);
        String[] conferenceInfo = new String[1];
        conferenceInfo[0] = conferenceStr;
        Intent intent = new Intent(this, ConferenceListActivity.class);
        intent.putExtra("conference_info", conferenceInfo);
        intent.putExtra("need_refresh", true);
        intent.putExtra("need_detial", true);
        intent.putExtra("start_conference_id", conferenceId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.conference_call_schedule) {
            openScheduleActivity(false);
        } else if (id == R.id.conference_call_instant) {
            openScheduleActivity(true);
        } else if (id == R.id.conference_call_start_back) {
            finish();
        }
    }

    /**
     * Only the instant flag is passed, so the schedule screen always opens without reuse data from
     * here.
     */
    public final void openScheduleActivity(boolean isInstant) {
        Intent intent = new Intent(this, ConferenceScheduleActivity.class);
        intent.putExtra(ConferenceScheduleActivity.EXTRA_IS_INSTANT, isInstant);
        startActivityForResult(intent, 1000);
    }

    public final void updateConferenceState() {
        SettingsManager.getInstance().setConferenceNewFlag(false);
    }

    public final void queryConferenceList() {
        showWaitingDialog(R.string.wait);
        DTConferenceCallListCmd cmd = new DTConferenceCallListCmd();
        cmd.isOwner = 3;
        TpClient.getInstance().queryConferenceCallList(cmd);
    }

    public final void openConferenceList(String[] conferenceStrs, boolean isRefresh) {
        Intent intent = new Intent(this, ConferenceListActivity.class);
        intent.putExtra("conference_info", conferenceStrs);
        intent.putExtra("need_refresh", isRefresh);
        startActivity(intent);
    }

    public final void cacheConferenceList(String[] conferenceStrs) {
        ConferenceStore.saveConferenceList(conferenceStrs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleConferenceListResponseEvent(ConferenceListResponseEvent e) {
        dismissWaitingDialog();
        DTConferenceCallListResponse response = e.getResponse();
        // On success the pending-query setting is cleared. A non-empty list is cached, opened
        // without refresh, and this screen closes. An empty list keeps this screen open so a
        // conference can be created, and a failure shows a toast and also stays here.
        if (response.getErrCode() == 0 && response.getResult() == 1) {
            SettingsManager.getInstance().setNeedQueryConferenceList(false);
            String[] conferenceStrs = response.localCache;
            if (conferenceStrs.length > 0) {
                cacheConferenceList(response.localCache);
                openConferenceList(response.localCache, false);
                this.finish();
            }
        } else {
            Toast.makeText(this, R.string.conference_call_get_list_error, Toast.LENGTH_SHORT).show();
        }
    }
}
