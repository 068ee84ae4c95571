/*
 * Displays one conference call, read as JSON from ConferenceCache under the "conference_id" extra,
 * and lets its history entry be deleted. onCreate parses the cached JSON into a Conference and
 * fills the theme, time, dial-in and member views; onClick handles back and delete. Deleting
 * removes the cache entry and returns RESULT_OK with the same id so the caller can drop its row.
 * Back finishes without setting a result.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.app.im.core.util.ConferenceCache;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.conference.Conference;
import me.elrania.app.im.datatype.conference.ElraniaUser;
import me.elrania.app.im.datatype.conference.EmailUser;
import me.elrania.app.im.datatype.conference.PhoneUser;
import me.elrania.app.im.util.DtUtil;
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
        // When the "need refresh" extra is true, the delete button is hidden; the listener stays
        // attached, but a view set to GONE receives no clicks.
        deleteButton.setVisibility(needRefresh ? View.GONE : View.VISIBLE);
        deleteButton.setOnClickListener(this);

        // A null id skips the cache lookup. A missing or empty entry closes the screen at once,
        // before any view is filled.
        String json = conferenceId == null ? null : ConferenceCache.getConference(conferenceId);
        if (json == null || json.isEmpty()) {
            TZLog.e(tag, "no cached detail for conference " + conferenceId);
            finish();
            return;
        }
        // planTime is in seconds, which is why the time display below multiplies it by 1000 before
        // formatting.
        Conference conference = new Conference();
        conference.parseJson(json);
        ((TextView) findViewById(R.id.conference_detail_theme)).setText(String.valueOf(conference.theme));
        ((TextView) findViewById(R.id.conference_detail_time)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", conference.planTime * 1000));
        // The server gives a dial-in number only to a conference on a phone bridge.
        TextView dialIn = (TextView) findViewById(R.id.conference_detail_dialin);
        dialIn.setText(conference.dialInNumber == null ? "" : String.valueOf(conference.dialInNumber));
        dialIn.setVisibility(conference.dialInNumber == null ? View.GONE : View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (ElraniaUser user : conference.elraniaUsers) {
            // An Elrania member is shown by name, or by user id when the name is null.
            names.add(user.userName != null ? user.userName : user.userId);
        }
        for (PhoneUser user : conference.phoneUsers) {
            names.add(DtUtil.getFormatedPhoneNumber(user.phoneNumber));
        }
        for (EmailUser user : conference.emailUsers) {
            names.add(user.email);
        }
        // Members appear one per line, in this order: Elrania users, then phone users, then email
        // users.
        String members = TextUtils.join("\n", names);
        ((TextView) findViewById(R.id.conference_detail_members)).setText(members);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.conference_detail_delete) {
            ConferenceCache.removeConference(conferenceId);
            Intent data = new Intent();
            data.putExtra("conference_id", conferenceId);
            setResult(RESULT_OK, data);
        }
        // Every click, delete or back, closes the screen; only delete sets a result first.
        finish();
    }
}
