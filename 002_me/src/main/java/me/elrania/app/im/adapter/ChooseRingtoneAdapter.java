/*
 * Backs a list of ringtone choices for one notification setting and lets the user preview and pick
 * one. The constructor first resolves the current selection, from global settings keyed by mType
 * when no id is given or from the per-id cache otherwise. It then loads one of three sources:
 * music files, ringtone files, or the shared system ringtone list. getView binds each row and
 * marks the row matching the current selection. Tapping a row plays it through one shared
 * MediaPlayer, and only if playback starts is the choice stored and the list redrawn. The owner
 * should call releasePlayer when the screen goes away.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.CustomNotificationItem;
import me.elrania.app.im.notification.CustomNotificationSettingCache;
import me.elrania.app.im.notification.MoreNotificationRingtoneMgr;
import me.elrania.app.im.util.NougatTools;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.syvovik.app.im.log.TZLog;

public class ChooseRingtoneAdapter extends BaseAdapter {
    private final String tag = ChooseRingtoneAdapter.class.getSimpleName();
    private Activity mActivity;
    /**
     * Chooses which global selection is used when no id is given (1, 2 or 3), and is passed to
     * get_default to find the row labelled as default.
     */
    private int mType;
    private String mGroupOrUserId;
    /**
     * Compared against AudioResourcesType ordinals; any value other than the CustomMusic or
     * CustomRingtone ordinals falls through to the system ringtone list.
     */
    private int mAudioResourcesType;
    /**
     * Filled only for the two custom types and left null otherwise, so every read of it sits
     * behind the same type check.
     */
    private ArrayList<AudioResourceForNotification> mCustomAudioData;
    private ArrayList<AudioResourceForNotification> mSystemRingtoneData = new ArrayList<AudioResourceForNotification>();
    private MediaPlayer mMediaPlayer;
    /**
     * Shared with the settings store: clicks overwrite its audioResourceForNotification in place
     * and then persist this same object.
     */
    private CustomNotificationItem mCurrentItem;

    public ChooseRingtoneAdapter(Activity activity, int type, int audioResourcesType, String groupOrUserId, int settingType) {
        this.mActivity = activity;
        this.mType = type;
        this.mGroupOrUserId = groupOrUserId;
        this.mAudioResourcesType = audioResourcesType;
        // A null or empty id means a global setting, and settingType is then ignored; with an id,
        // settingType and the id drive the cache lookup instead.
        if(mGroupOrUserId == null || mGroupOrUserId.equals("")) {
            if(mType == 1) {
                mCurrentItem = DTMoreLocalInfo.getInstance().getOneToOneRingtoneSelected();
            } else if(mType == 2) {
                mCurrentItem = DTMoreLocalInfo.getInstance().getGroupRingtoneSelected();
            } else if(mType == 3) {
                mCurrentItem = DTMoreLocalInfo.getInstance().getIncomingCallRingtoneSelected();
            }
        } else {
            mCurrentItem = CustomNotificationSettingCache.getInstance().getItemFromMapIfNullReturnGlobalSetting(mGroupOrUserId, settingType);
        }
        if(mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomMusic.ordinal()) {
            mCustomAudioData = MoreNotificationRingtoneMgr.getSdcardMusicResources(mActivity);
        } else if(mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomRingtone.ordinal()) {
            mCustomAudioData = MoreNotificationRingtoneMgr.getSdcardRingtoneResources(mActivity);
        } else {
            initSystemRingtoneData(mType);
        }
        // One player per adapter, reused for every preview and replaced only when it is found in
        // an illegal state.
        mMediaPlayer = new MediaPlayer();
    }

    private void initSystemRingtoneData(int type) {
        // Copies the entries into this adapter's own list, so later changes to the static list do
        // not alter rows already shown.
        mSystemRingtoneData.addAll(MoreNotificationRingtoneMgr.mSystemRingtoneList);
    }

    @Override
    public int getCount() {
        // Uses the same three-way branch as the constructor, so the count always comes from the
        // list that was actually loaded.
        if(mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomMusic.ordinal()) {
            return mCustomAudioData.size();
        } else if(mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomRingtone.ordinal()) {
            return mCustomAudioData.size();
        } else {
            return mSystemRingtoneData.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if(mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomMusic.ordinal()) {
            return mCustomAudioData.get(position);
        } else if(mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomRingtone.ordinal()) {
            return mCustomAudioData.get(position);
        } else {
            return mSystemRingtoneData.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only meaningful while the backing list stays
        // unchanged.
        return position;
    }

    public class ViewHolder {
        TextView tvDefault;
        TextView tvName;
        RadioButton ivSelected;
        View diliveLine;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so the view lookups run once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.more_notification_ringtone_item, null);
            holder = new ViewHolder();
            holder.tvDefault = (TextView)convertView.findViewById(R.id.tv_default);
            holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
            holder.ivSelected = (RadioButton) convertView.findViewById(R.id.iv_selected);
            holder.diliveLine = convertView.findViewById(R.id.item_divide_mid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if(mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomMusic.ordinal()) {
            final AudioResourceForNotification data = mCustomAudioData.get(position);
            holder.tvName.setText(data.mCustomAudioMetaData.name);
            holder.tvDefault.setVisibility(View.GONE);
            // Both markers are reset before matching because a recycled row may still show the
            // check from the row it displayed before.
            holder.ivSelected.setVisibility(View.INVISIBLE);
            // Custom rows are matched by file path, so the current item must carry custom metadata
            // when a custom list is shown.
            if(data.mCustomAudioMetaData.path.equals(mCurrentItem.audioResourceForNotification.mCustomAudioMetaData.path)) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind so its closure captures this position's data
            // and not a recycled row's old entry.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If preview fails, the user gets a toast and the method returns early, so the
                    // stored selection stays unchanged.
                    try {
                        playMediaPlayer(data);
                    } catch (Exception e) {
                        TZLog.e(tag, "something wrong when play custom ringtone mediaplayer. e.toString() = " + e.toString());
                        Toast.makeText(mActivity, mActivity.getString(R.string.error_play_audio), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mCurrentItem.audioResourceForNotification = data;
                    // With no id the change goes to global preferences; with an id it goes into
                    // the per-id cache under that id.
                    if(mGroupOrUserId == null || mGroupOrUserId.isEmpty()) {
                        SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(mActivity);
                        SharedPreferenceUtilMoreSettings.saveRingtonePropties();
                    } else {
                        CustomNotificationSettingCache.getInstance().putItemInMap(String.valueOf(mGroupOrUserId), mCurrentItem);
                    }
                    // Redrawing re-runs the matching above, which moves the check to the row just
                    // chosen.
                    notifyDataSetChanged();
                }
            });
        } else if(mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.CustomRingtone.ordinal()) {
            final AudioResourceForNotification data = mCustomAudioData.get(position);
            holder.tvName.setText(data.mCustomAudioMetaData.name);
            holder.tvDefault.setVisibility(View.GONE);
            holder.ivSelected.setVisibility(View.INVISIBLE);
            if(data.mCustomAudioMetaData.path.equals(mCurrentItem.audioResourceForNotification.mCustomAudioMetaData.path)) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        playMediaPlayer(data);
                    } catch (Exception e) {
                        TZLog.e(tag, "something wrong when play custom ringtone mediaplayer. e.toString() = " + e.toString());
                        Toast.makeText(mActivity, mActivity.getString(R.string.error_play_audio), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mCurrentItem.audioResourceForNotification = data;
                    if(mGroupOrUserId == null || mGroupOrUserId.isEmpty()) {
                        SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(mActivity);
                        SharedPreferenceUtilMoreSettings.saveRingtonePropties();
                    } else {
                        CustomNotificationSettingCache.getInstance().putItemInMap(String.valueOf(mGroupOrUserId), mCurrentItem);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            final AudioResourceForNotification data = mSystemRingtoneData.get(position);
            holder.tvName.setText(data.mSystemAudioMetaData.name);
            holder.tvDefault.setVisibility(View.GONE);
            holder.ivSelected.setVisibility(View.INVISIBLE);
            // System rows are compared by their position field, not by path; the default label
            // marks the row equal to the default for mType.
            if(DTMoreLocalInfo.getInstance().get_default(mType).audioResourceForNotification.mSystemAudioMetaData.position == data.mSystemAudioMetaData.position) {
                holder.tvDefault.setVisibility(View.VISIBLE);
            }
            if(mCurrentItem.audioResourceForNotification.mSystemAudioMetaData.position == data.mSystemAudioMetaData.position) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        playMediaPlayer(data);
                    } catch (Exception e) {
                        TZLog.e(tag, "something wrong when play system ringtone mediaplayer. e.toString() = " + e.toString());
                        Toast.makeText(mActivity, mActivity.getString(R.string.error_play_audio), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mCurrentItem.audioResourceForNotification = data;
                    if(mGroupOrUserId == null || mGroupOrUserId.isEmpty()) {
                        SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(mActivity);
                        SharedPreferenceUtilMoreSettings.saveRingtonePropties();
                    } else {
                        CustomNotificationSettingCache.getInstance().putItemInMap(String.valueOf(mGroupOrUserId), mCurrentItem);
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Plays a preview and throws on failure, so callers can tell whether the chosen audio really
     * plays before they save it.
     */
    public void playMediaPlayer(AudioResourceForNotification audio) throws IOException {
        try {
            // setDataSource is only valid on an idle player, so a player still playing is reset
            // first; a completed one was already reset by the completion listener.
            if (mMediaPlayer.isPlaying() || mMediaPlayer.isLooping()) {
                mMediaPlayer.reset();
            }
        } catch (IllegalStateException e){
            // Querying a released or broken player throws IllegalStateException; it is replaced
            // with a fresh one, which also lets previews work again after releasePlayer.
            mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
        }
        //set data source of mediaplayer
        Uri uri;
        if (audio.mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.SystemRingtone) {
            uri = Uri.parse("android.resource://" + mActivity.getResources().getResourceName(audio.mSystemAudioMetaData.res).replace(":", "/"));
        } else {
            new StringBuilder().append("music file path = ").append(audio.mCustomAudioMetaData.name).append(", path = ").append(audio.mCustomAudioMetaData.path);
            // File rows are played through a URI built from the stored path by the project helper,
            // not by passing the raw path.
            uri = NougatTools.formatFileProviderUri(mActivity, new File(audio.mCustomAudioMetaData.path));
        }
        mMediaPlayer.setDataSource(mActivity, uri);
        /* reset the player once playback completes */
        mMediaPlayer.setOnCompletionListener(onCompletionListener);

        // prepare is synchronous, and an IOException here reaches the row click handler, which
        // then leaves the selection unchanged.
        mMediaPlayer.prepare();
        /**player starts here */
        mMediaPlayer.start();
    }

    public void releasePlayer(){
        // Releases native resources; a later preview still works because playMediaPlayer replaces
        // a player that throws IllegalStateException.
        mMediaPlayer.release();
    }

    /**
     * OnCompletionListener of mMediaPlayer
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Returns the player to the idle state, so the next preview can set a new data source
            // without an extra reset.
            mMediaPlayer.reset();
        }
    };
}
