/*
 * Shows a list of ringtones for the user to choose from, based on a type and a group id read from
 * the launching intent. When a group id is supplied, the type is forced to 2, and type 3 changes
 * the title. Both values go to RingtoneAdapter, and the adapter's playback is stopped when the
 * activity pauses.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import me.elrania.app.im.adapter.RingtoneAdapter;

public class ChooseRingtoneActivity extends DTActivity {

    private LinearLayout backLayout;
    private TextView titleText;
    private ListView ringtoneList;
    private RingtoneAdapter adapter;
    private long groupId;
    private int ringtoneType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_notification_ringtone);
        // -1 means no group id was passed.
        groupId = getIntent().getLongExtra("GROUP_Id", -1L);
        ringtoneType = getIntent().getIntExtra("RINGTONE_TYPE", -1);
        if (groupId != -1L) {
            ringtoneType = 2;
        }
        applyStoredLanguage();
        setupListeners();

    }

    /**
     * Despite its name, this looks up the views; it must run before setupListeners, which uses
     * backLayout and ringtoneList.
     */
    private void applyStoredLanguage() {
        backLayout = (LinearLayout) findViewById(R.id.more_notification_ringtone_back);
        titleText = (TextView) findViewById(R.id.tv_ringtone_title);
        ringtoneList = (ListView) findViewById(R.id.lv_ringtone);

        if (ringtoneType == 3) {
            titleText.setText(getString(R.string.more_notification_ringtone_title_ringtone));
        }
    }

    private void setupListeners() {
        backLayout.setOnClickListener(new RingtoneBackListener(this));
        this.adapter = new RingtoneAdapter(this, ringtoneType, groupId);
        ringtoneList.setAdapter(this.adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback in the adapter is stopped whenever the screen leaves the foreground.
        adapter.stopPlaying();
    }


}
