/*
 * Lets the user pick a custom music or ringtone file from device storage as a notification sound.
 * onCreate first reads the intent extras, resolving the ringtone type and the music-or-ringtone
 * mode and loading the matching audio list. It then builds the title, back button and
 * ChooseRingtoneAdapter from those fields, so getIntentData must run before initUI. onDestroy asks
 * the adapter to release its player.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adapter.ChooseRingtoneAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.MoreNotificationRingtoneMgr;

public class ChooseCustomRingtoneActivity extends DTActivity implements View.OnClickListener {
    private static final String screenTag = "ChooseCustomRingtoneActivity";
    /**
     * Intent extra key for choosing the music list (1) or the ringtone list (2).
     */
    public static final String CHOOSE_CUSTOM_RINGTONE_TYPE="CHOOSE_CUSTOM_RINGTONE_TYPE";
    public static final int CHOOSE_CUSTOM_RINGTONE_TYPE_MUSIC=1;
    public static final int CHOOSE_CUSTOM_RINGTONE_TYPE_RINGTONE=2;
    private String mGroupOrUserId;
    private int mRingtoneType;
    private int mType;
    private int mIsGroup;
    private ListView mAudioLv;
    private ArrayList<AudioResourceForNotification> mAudioResourcesList;
    private ChooseRingtoneAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_notification_custom_ringtone);
        EventTracker.getInstance().trackScreen(screenTag);
        getIntentData();
        initUI();
    }

    private void getIntentData() {
        mGroupOrUserId = getIntent().getStringExtra("GROUP_OR_USER_Id");
        // Both integer extras default to -1 when absent.
        mRingtoneType = getIntent().getIntExtra("RINGTONE_TYPE",-1);
        mIsGroup = getIntent().getIntExtra("is_group", -1);

        // With a non-empty id and is_group supplied, RINGTONE_TYPE is overridden. For example,
        // is_group 1 gives 2 and is_group 0 gives 1. Without an id the extra value, or -1, stays.
        if (mGroupOrUserId != null && !mGroupOrUserId.isEmpty() && mIsGroup != -1) {
            if (mIsGroup == 1) {
                mRingtoneType = 2;
            } else {
                mRingtoneType = 1;
            }
        }

        // A missing extra defaults to music, and any value other than 1, such as 2 or 7, selects
        // the ringtone list.
        int ringtoneType = getIntent().getIntExtra(CHOOSE_CUSTOM_RINGTONE_TYPE,CHOOSE_CUSTOM_RINGTONE_TYPE_MUSIC);
        if(ringtoneType==CHOOSE_CUSTOM_RINGTONE_TYPE_MUSIC){
            // The mode is kept as the enum ordinal and compared again in initUI to pick the title.
            mType = AudioResourceForNotification.AudioResourcesType.CustomMusic.ordinal();
            mAudioResourcesList = MoreNotificationRingtoneMgr.getSdcardMusicResources(this);
        }else{
            mType = AudioResourceForNotification.AudioResourcesType.CustomRingtone.ordinal();
            mAudioResourcesList = MoreNotificationRingtoneMgr.getSdcardRingtoneResources(this);
        }
    }

    private void initUI() {
        if(mType == AudioResourceForNotification.AudioResourcesType.CustomMusic.ordinal()){
            TextView tvTitle = (TextView) this.findViewById(R.id.more_notification_custom_title);
            tvTitle.setText(getString(R.string.more_notification_custom_music));
        }else{
            TextView tvTitle = (TextView) this.findViewById(R.id.more_notification_custom_title);
            tvTitle.setText(getString(R.string.more_notification_ringtone));
        }

        LinearLayout backBtn = (LinearLayout) this.findViewById(R.id.more_notification_ringtone_back);
        backBtn.setOnClickListener(this);

        mAudioLv = (ListView) this.findViewById(R.id.lv_ringtone);
        // The adapter receives the resolved ringtone type, the mode ordinal, the id and the
        // is_group flag as read above.
        mAdapter = new ChooseRingtoneAdapter(this, mRingtoneType,mType, mGroupOrUserId, mIsGroup);
        mAudioLv.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.more_notification_ringtone_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is set in initUI, called from onCreate, so it exists by the time the activity
        // is destroyed.
        mAdapter.releasePlayer();
    }
}
