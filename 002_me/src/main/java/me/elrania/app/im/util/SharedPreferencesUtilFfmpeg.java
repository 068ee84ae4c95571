package me.elrania.app.im.util;

/**
 * The ffmpeg tool's state in the "ffmpeg_info" store: the version unpacked on the device and
 * whether the position-independent build is in use.
 */
public class SharedPreferencesUtilFfmpeg {
    private static final String FILE_NAME = "ffmpeg_info";
    private static final String FFMPEG_VERSION = "ffmpeg_version";
    private static final String USING_FFMPEG_PIE = "using_ffmpeg_pie";

    public static int getFfmpegVersion() {
        return SPUtils.getInt(FILE_NAME, FFMPEG_VERSION, 0);
    }

    public static void setFFmpegVersion(int version) {
        SPUtils.put(FILE_NAME, FFMPEG_VERSION, version);
    }

    public static boolean isUsingFfmpegPie() {
        return SPUtils.getBoolean(FILE_NAME, USING_FFMPEG_PIE, false);
    }

    public static void setUsingFfmpegPie() {
        SPUtils.put(FILE_NAME, USING_FFMPEG_PIE, true);
    }
}
