package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.app.im.core.util.ConferenceCache;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.conference.Conference;
import me.syvovik.app.im.log.TZLog;

/**
 * Shows one conference call from ConferenceCache: theme, planned time, dial-in number and the
 * invited members. Opened from the history ("need refresh" false) it can also remove the
 * conference from the history: the result is RESULT_OK with the "conference_id".
 */
public class ConferenceDetailActivity extends DTActivity implements View.OnClickListener {

    private static final String tag = "ConferenceDetailActivity";

    private String conferenceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_call_detail);
        conferenceId = getIntent().getStringExtra("conference_id");
        boolean needRefresh = getIntent().getBooleanExtra("need refresh", false);

        findViewById(R.id.conference_detail_back).setOnClickListener(this);
        View deleteButton = findViewById(R.id.conference_detail_delete);
        deleteButton.setVisibility(needRefresh ? View.GONE : View.VISIBLE);
        deleteButton.setOnClickListener(this);

        String json = conferenceId == null ? null : ConferenceCache.getConference(conferenceId);
        if (json == null || json.isEmpty()) {
            TZLog.e(tag, "no cached detail for conference " + conferenceId);
            finish();
            return;
        }
        Conference conference = new Conference();
        conference.parseJson(json);
        ((TextView) findViewById(R.id.conference_detail_theme)).setText(String.valueOf(conference.theme));
        ((TextView) findViewById(R.id.conference_detail_time)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", conference.planTime * 1000));
        ((TextView) findViewById(R.id.conference_detail_dialin)).setText(String.valueOf(conference.dialInNumber));
        StringBuilder members = new StringBuilder();
        for (Object users : new Object[]{conference.elraniaUsers, conference.phoneUsers, conference.emailUsers}) {
            if (users != null) {
                members.append(members.length() > 0 ? "\n" : "").append(users);
            }
        }
        ((TextView) findViewById(R.id.conference_detail_members)).setText(members.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.conference_detail_delete) {
            ConferenceCache.removeConference(conferenceId);
            Intent data = new Intent();
            data.putExtra("conference_id", conferenceId);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
