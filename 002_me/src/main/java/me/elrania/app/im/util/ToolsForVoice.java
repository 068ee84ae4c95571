package me.elrania.app.im.util;

import java.util.Locale;

/**
 * The length of a voice message as it is shown: "m:ss" from a duration in milliseconds.
 */
public class ToolsForVoice {

    public static String FormatVoiceTime(long durationMillis) {
        long seconds = Math.max(0, (durationMillis + 500) / 1000);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
