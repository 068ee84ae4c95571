/*
 * Sends each v, d, i, w or e call to logcat and, once initLog has run, appends it as a line to a
 * file. Before initLog, logFile is null, so lines reach logcat only. Rotation is not automatic: a
 * caller must call checkLogFileSize. zipPreviousLogs packs the .log files of a folder and can
 * delete them. Every method that touches the file is static synchronized, so the level methods can
 * be called from any thread.
 */
package me.syvovik.app.im.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.syvovik.app.im.LogFiles;

/**
 * The app's log: each line goes to logcat and, once initLog has named a folder, to the current log file there.
 */
public class TZLog {
    /**
     * dbg starts from this value and initLog replaces it; isDbg reads dbg, not DBG.
     */
    public static final boolean DBG = false;
    private static final long MAX_LOG_FILE_SIZE = 5 * 1024 * 1024;
    private static String logDirPath = "";
    private static File logFile;
    private static boolean dbg = DBG;

    public static synchronized void initLog(String dirPath, boolean debug) {
        // "logs" becomes "logs/" and "logs/" stays as it is. A null dirPath throws
        // NullPointerException.
        logDirPath = dirPath.endsWith("/") ? dirPath : dirPath + "/";
        dbg = debug;
        File dir = new File(logDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        logFile = new File(dir, LogFiles.INSTANCE.logFileName(false));
    }

    public static boolean isDbg() {
        return dbg;
    }

    public static String getLogDirPath() {
        return logDirPath;
    }

    public static void v(String tag, String msg) {
        // String.valueOf passes a null msg to logcat as the text "null"; the file line gets the
        // same text through string concatenation.
        Log.v(tag, String.valueOf(msg));
        write("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (logFile == null) {
            return;
        }
        // Each line is the time, the level, a slash, the tag, a colon and the message. The time is
        // month-day hour:minute:second.millis, formatted with Locale.US.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The file is opened in append mode and closed after each line. An IOException drops that
        // line silently instead of failing the caller.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    /**
     * Starts a new log file once the current one has grown past the size limit.
     */
    public static synchronized void checkLogFileSize() {
        // 5 * 1024 * 1024 is 5,242,880 bytes. length() reads 0 for a file not yet created, so a
        // fresh file is never replaced here. The old file stays on disk.
        if (logFile != null && logFile.length() > MAX_LOG_FILE_SIZE) {
            logFile = new File(logDirPath, LogFiles.INSTANCE.logFileName(true));
        }
    }

    /**
     * Zips the log files of dirPath, but the one being written, into dirPath/log.zip.
     */
    public static synchronized void zipPreviousLogs(String dirPath, boolean includeCurrent, boolean deleteAfterZip) {
        File dir = new File(dirPath);
        // listFiles returns null when dirPath is not a readable directory; that and an empty
        // listing both end the call with nothing written.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".log"));
        if (files == null || files.length == 0) {
            return;
        }
        // log.zip is created anew on each call, replacing any earlier one. Its name does not end
        // in .log, so it is never zipped into itself.
        File zip = new File(dir, "log.zip");
        boolean failed = false;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buf = new byte[8192];
            for (File f : files) {
                // With includeCurrent false, the file TZLog is writing is found by File.equals,
                // which compares paths. It is left out of both the zip and the deletion below.
                if (!includeCurrent && f.equals(logFile)) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(f.getName()));
                try (FileInputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            failed = true;
            Log.e("TZLog", "zipPreviousLogs " + e);
        }
        // Deletion runs only when zipping finished without an IOException, so a failed zip keeps
        // every source file.
        if (deleteAfterZip && !failed) {
            for (File f : files) {
                if (!includeCurrent && f.equals(logFile)) {
                    continue;
                }
                f.delete();
            }
        }
    }
}
