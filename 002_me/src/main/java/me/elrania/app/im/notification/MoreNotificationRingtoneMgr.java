/*
 * Builds and caches the audio choices for notification sounds: a fixed list of bundled sounds,
 * plus ringtone and music files found through the MediaStore external audio table. The bundled
 * list pairs each display-name string id with a raw resource id by array index. The two device
 * lists are static and shared. They are filled lazily by one scan that clears and refills both, so
 * calling either getter can rebuild both lists. A single file can also be looked up by its exact
 * path, without the folder filter the scan applies.
 */
package me.elrania.app.im.notification;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

public class MoreNotificationRingtoneMgr {
    private static final String TAG = "MoreNotificationRingtoneMgr";
    /**
     * Shared caches filled only by queryRingtoneAndMusicAtSdcard; the getters hand out these same
     * instances, so a later scan clears lists a caller may still hold.
     */
    private static ArrayList<AudioResourceForNotification> mRingtoneList = new ArrayList<>();
    private static ArrayList<AudioResourceForNotification> mMusicList = new ArrayList<>();
    /**
     * Column order matters: getAudioResourceFromCursor and both queries read columns by index 0 to
     * 3 in this order.
     */
    private static final String[] ItemAudioDetailProjection = {MediaStore.Audio.AudioColumns.DISPLAY_NAME, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_MUSIC};
    /**
     * Entry i names the raw sound at array_ringtone_raw[i], so both arrays must keep the same
     * length and order; mSystemRingtoneList pairs them by index.
     */
    private static final int[] array_ringtone_text = {
            R.string.more_notification_ringtone_strum,
            R.string.more_notification_ringtone_elrania,
            R.string.more_notification_ringtone_doorbell,
            R.string.more_notification_ringtone_doorbell2,
            R.string.more_notification_ringtone_talk_arrived,
            R.string.more_notification_ringtone_metal_rap,
            R.string.more_notification_ringtone_water_drop,
            R.string.more_notification_ringtone_invite_sound,
            R.string.more_notification_ringtone_digital,
            R.string.more_notification_ringtone_stop_recording,
            R.string.more_notification_ringtone_stop_recording2,
            R.string.more_notification_ringtone_ambiguous,
            R.string.more_notification_ringtone_message_received,
            R.string.more_notification_ringtone_shake,
            R.string.more_notification_ringtone_ding,
            R.string.more_notification_ringtone_tri_tone,
            R.string.more_notification_ringtone_light_ding,
            R.string.more_notification_ringtone_glass,
            R.string.more_notification_ringtone_horn,
            R.string.more_notification_ringtone_alarm,
            R.string.more_notification_ringtone_beep,
            R.string.more_notification_ringtone_telegraph,
            R.string.more_notification_ringtone_tweet,
            R.string.more_notification_ringtone_light_horn,
            R.string.more_notification_ringtone_busy,
            R.string.more_notification_ringtone_accepted,
            R.string.more_notification_ringtone_light_ringing,
            R.string.more_notification_ringtone_alert,
            R.string.more_notification_ringtone_start_recording,
            R.string.more_notification_ringtone_calypso,
            R.string.more_notification_ringtone_error,
    };

    /**
     * Indexed in step with array_ringtone_text; inserting or removing an entry here shifts every
     * later pairing and every stored position.
     */
    private static final int[] array_ringtone_raw = {
            R.raw.s1,
            R.raw.s2,
            R.raw.s3,
            R.raw.s4,
            R.raw.s5,
            R.raw.begin_talk,
            R.raw.talk_auto_stop,
            R.raw.invite,
            R.raw.kt132,
            R.raw.end_record,
            R.raw.end_video_record,
            R.raw.jbl_ambiguous,
            R.raw.received_message,
            R.raw.shake,
            R.raw.sim_toolkit_positive_ack,
            R.raw.sms_received1,
            R.raw.sms_received2,
            R.raw.sms_received3,
            R.raw.sms_received4,
            R.raw.sq_alarm,
            R.raw.sq_beep_beep,
            R.raw.telegraph,
            R.raw.tweet_sent,
            R.raw.ussd,
            R.raw.vc_ended,
            R.raw.vc_invitation_accepted,
            R.raw.vc_ringing,
            R.raw.alarm,
            R.raw.begin_record,
            R.raw.calypso,
            R.raw.ct_error,
    };


    public static int[] getRingtoneRawIds() {
        return array_ringtone_raw;
    }

    public static int[] getRingtoneTextIds() {
        return array_ringtone_text;
    }

    /**
     * Reads the current row by column index, so the cursor must already sit on a valid row built
     * from ItemAudioDetailProjection.
     */
    private static AudioResourceForNotification getAudioResourceFromCursor(Cursor cursor) {
        AudioResourceForNotification audioResourceForNotification = new AudioResourceForNotification();
        audioResourceForNotification.mCustomAudioMetaData.name = cursor.getString(0);
        audioResourceForNotification.mCustomAudioMetaData.path = cursor.getString(1);
        audioResourceForNotification.mCustomAudioMetaData.isRingtone = cursor.getInt(2) > 0;
        audioResourceForNotification.mCustomAudioMetaData.isMusic = cursor.getInt(3) > 0;


        if (audioResourceForNotification.mCustomAudioMetaData.isRingtone) {
            audioResourceForNotification.mAudioResourcesType = AudioResourceForNotification.AudioResourcesType.CustomRingtone;
        }
        // Checked after the ringtone test, so a row flagged as both ringtone and music ends up
        // typed CustomMusic.
        if (audioResourceForNotification.mCustomAudioMetaData.isMusic) {
            audioResourceForNotification.mAudioResourcesType = AudioResourceForNotification.AudioResourcesType.CustomMusic;
        }

        return audioResourceForNotification;
    }

    /**
     * An empty list counts as not loaded, so a device with no matching music rescans on every
     * call; the scan also rebuilds mRingtoneList.
     */
    public static ArrayList<AudioResourceForNotification> getSdcardMusicResources(Context context) {
        if (mMusicList == null || mMusicList.size() == 0) {
            queryRingtoneAndMusicAtSdcard(context);
        }
        return mMusicList;
    }

    public static ArrayList<AudioResourceForNotification> getSdcardRingtoneResources(Context context) {
        if (mRingtoneList == null || mRingtoneList.size() == 0) {
            queryRingtoneAndMusicAtSdcard(context);
        }
        return mRingtoneList;
    }

    /**
     * No bounds check: position must be 0 to length minus 1, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getSystemRingtoneNameByPosition(int position) {
        return array_ringtone_text[position];
    }

    /**
     * Both lists are cleared first, so any early return or exception below leaves only the rows
     * collected up to that point.
     */
    private static void queryRingtoneAndMusicAtSdcard(Context context) {
        mRingtoneList.clear();
        mMusicList.clear();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    ItemAudioDetailProjection, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                // The getCount check above guarantees moveToFirst lands on a row, so the do-while
                // body runs at least once.
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(1);

                    boolean inRingtoneList = false;
                    boolean inMusicList = false;

                    // Captured before any skipping because getAudioResourceFromCursor is called
                    // only when this is true.
                    boolean nameNotNull = cursor.getString(0) != null;

                    if (path != null) {
                        File file = new File(path);
                        // Rows whose file is gone, hidden or a directory are skipped silently, and
                        // the loop moves on to the next row.
                        if (file.exists() && !file.isHidden() && !file.isDirectory()) {
                            // Checked per row; if storage is no longer mounted, the method returns
                            // mid-scan with partial lists and the finally block still closes the
                            // cursor.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                // Case-insensitive substring test on the full path, so
                                // /storage/emulated/0/Music/a.mp3 matches through "music"; any
                                // path containing "media" anywhere also passes.
                                if (file.getAbsolutePath().toLowerCase().contains("ringtones") ||
                                        file.getAbsolutePath().toLowerCase().contains("ringtone") ||
                                        file.getAbsolutePath().toLowerCase().contains("musics") ||
                                        file.getAbsolutePath().toLowerCase().contains("music") ||
                                        file.getAbsolutePath().toLowerCase().contains("sounds") ||
                                        file.getAbsolutePath().toLowerCase().contains("sound") ||
                                        file.getAbsolutePath().toLowerCase().contains("media")) {
                                    // A row is dropped when an entry already listed has a name
                                    // equal to this file's name, which keeps same-named files from
                                    // showing twice.
                                    for (AudioResourceForNotification audioRes : mRingtoneList) {
                                        if (audioRes.mCustomAudioMetaData.name.equals(file.getName()))
                                            inRingtoneList = true;
                                    }

                                    if (inRingtoneList) {
                                        // Inside a do-while, continue jumps to the moveToNext
                                        // condition, so the scan goes on with the next row rather
                                        // than restarting.
                                        continue;
                                    }


                                    for (AudioResourceForNotification audioRes : mMusicList) {
                                        if (audioRes.mCustomAudioMetaData.name.equals(file.getName()))
                                            inMusicList = true;
                                    }

                                    if (inMusicList) {
                                        continue;
                                    }

                                    if (nameNotNull) {
                                        //Name not null, means valid ringtone file
                                        AudioResourceForNotification resourceForNotification = getAudioResourceFromCursor(cursor);

                                        // A row can join both lists when both flags are set; a row
                                        // with neither flag is built but then discarded.
                                        if (resourceForNotification.mCustomAudioMetaData.isRingtone) {
                                            mRingtoneList.add(resourceForNotification);
                                        }
                                        if (resourceForNotification.mCustomAudioMetaData.isMusic) {
                                            mMusicList.add(resourceForNotification);
                                        }

                                    }
                                }
                            } else {
                                // External storage is not mounted: stop scanning
                                return;
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            //涉及到敏感权限,需要使用try{}finally把错误捕获。

            TZLog.i(TAG, "permission_err:storage");
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }


    /**
     * Filled by an instance initializer when the class loads; it relies on the two arrays above
     * already being set, because static fields initialize in declaration order. Each entry stores
     * its index as position.
     */
    public static final ArrayList<AudioResourceForNotification> mSystemRingtoneList = new ArrayList<AudioResourceForNotification>() {
        {
            int[] textIds = getRingtoneTextIds();
            for (int i = 0; i < textIds.length; i++) {
                AudioResourceForNotification resourceForNotification = new AudioResourceForNotification();
                resourceForNotification.mAudioResourcesType = AudioResourceForNotification.AudioResourcesType.SystemRingtone;
                resourceForNotification.mSystemAudioMetaData.name = textIds[i];
                resourceForNotification.mSystemAudioMetaData.res = getRingtoneRawIds()[i];
                resourceForNotification.mSystemAudioMetaData.position = i;
                add(resourceForNotification);
            }
        }
    };


    /**
     * Safe lookup counterpart to getSystemRingtoneNameByPosition: out-of-range positions,
     * negatives included, return null instead of throwing.
     */
    public static AudioResourceForNotification getSystemRingtoneByPosition(int position) {
        if (position >= 0 && position < mSystemRingtoneList.size()) {
            return mSystemRingtoneList.get(position);
        }
        return null;
    }

    /**
     * Returns null for a null or empty path without querying, and also when no row matches or the
     * query throws.
     */
    public static AudioResourceForNotification queryAudioResourceAtSdcardByFilePath(Context context, String filePath) {

        if (filePath != null && !"".equals(filePath)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        ItemAudioDetailProjection, MediaStore.Audio.AudioColumns.DATA + "=?", new String[]{filePath}, null);

                // Only the first matching row is used, even if the table holds duplicates for this
                // path.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    String path = cursor.getString(1);
                    if(path == null)
                        return null;

                    File file = new File(path);
                    // Same file checks as the scan, but without the mount check or the folder-name
                    // filter, so any existing audio file the table lists can be returned.
                    if(!file.exists() || file.isHidden() || file.isDirectory())
                        return null;

                    if(cursor.getString(0) == null)
                        return null; //Name is null, mean invalid, should return directly

                    return getAudioResourceFromCursor(cursor);
                }
            } catch (Exception e) {
                TZLog.e(TAG, "queryAudioResourceAtSdcardByFilePath failed");
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return null;
    }

}
