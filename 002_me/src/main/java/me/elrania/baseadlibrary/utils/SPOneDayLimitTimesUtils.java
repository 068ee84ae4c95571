package me.elrania.baseadlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counters that start again each day, kept in SharedPreferences under a record tag, and video play
 * times per provider counted over a window of hours.
 */
public class SPOneDayLimitTimesUtils {
    private static final String SP_NAME = "sp_one_day_limit_times";
    private static final String DAY_SUFFIX = "_day";
    private static final String VIDEO_PLAY_PREFIX = "video_play_times_";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Today's count for this tag; 0 when nothing was recorded today.
     */
    public static int getAlreadyRecordTimesByRecordTAG(Context context, String recordTag) {
        SharedPreferences sp = getSp(context);
        if (!today().equals(sp.getString(recordTag + DAY_SUFFIX, ""))) {
            return 0;
        }
        return sp.getInt(recordTag, 0);
    }

    /**
     * Adds one to today's count for this tag.
     */
    public static void saveRecordTimesByAdRecordTAG(Context context, String recordTag) {
        saveValueByRecordTAG(context, recordTag, getAlreadyRecordTimesByRecordTAG(context, recordTag) + 1);
    }

    /**
     * Sets today's count for this tag.
     */
    public static void saveValueByRecordTAG(Context context, String recordTag, int value) {
        getSp(context).edit().putString(recordTag + DAY_SUFFIX, today()).putInt(recordTag, value).apply();
    }

    /**
     * Plays of this provider's video within the last hours.
     */
    public static int getVideoADAlreadyPlayTimesByAdProviderType(Context context, int adProviderType, int hours) {
        return recentPlays(context, adProviderType, hours).length;
    }

    /**
     * Records a play of this provider's video now, dropping plays older than hours.
     */
    public static void saveVideoPlayTimesAdProviderType(Context context, int adProviderType, int hours) {
        StringBuilder sb = new StringBuilder();
        for (String t : recentPlays(context, adProviderType, hours)) {
            sb.append(t).append(',');
        }
        sb.append(System.currentTimeMillis());
        getSp(context).edit().putString(VIDEO_PLAY_PREFIX + adProviderType, sb.toString()).apply();
    }

    private static String[] recentPlays(Context context, int adProviderType, int hours) {
        String saved = getSp(context).getString(VIDEO_PLAY_PREFIX + adProviderType, "");
        long since = System.currentTimeMillis() - hours * 3600000L;
        StringBuilder sb = new StringBuilder();
        for (String t : saved.split(",")) {
            if (t.length() > 0 && Long.parseLong(t) >= since) {
                sb.append(sb.length() > 0 ? "," : "").append(t);
            }
        }
        return sb.length() == 0 ? new String[0] : sb.toString().split(",");
    }
}
