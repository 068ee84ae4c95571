/*
 * Collects logging, log-file rotation, IP and byte conversion, app and device info, and
 * storage-path helpers as static methods over shared static state. Log calls forward "tag:
 * message" to VPNClient.log, and logFile also appends the line to the file in mCurrentLogFilePath,
 * which init sets or getLogFilePathAndName takes lazily from user settings. init also starts a
 * single-thread scheduler that checks that file every ten minutes. Once it exceeds five MiB the
 * file is zipped and deleted, a numbered sibling of the initial path is derived, and VPNClient is
 * pointed at it.
 */
package me.elrania.app.vpn.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.elrania.app.im.util.ZipUtil;
import me.elrania.app.vpn.data.Config;
import me.elrania.app.vpn.data.Resources;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.vpn.VPNClient;

public class Utils {

    public static final String TAG = "Utils";
    /**
     * Path currently written to; each rotation replaces it, while mInitLogFilePath keeps the base
     * that new names derive from.
     */
    public static String mCurrentLogFilePath;
    public static String mInitLogFilePath;
    /**
     * Next suffix for rotated files; starts at 1, grows by one per rotation and is not reset by
     * init.
     */
    public static int mLogNameIndex = 1;
    /**
     * Ten minutes in milliseconds, used both as the first delay and as the gap between size
     * checks; FILE_LIMIT_SIZE is 5,242,880 bytes.
     */
    public static final long CHECK_FILE_SIZE_TIME = 10 * 60 * 1000;
    public static final long FILE_LIMIT_SIZE = 5 * 1024 * 1024;
    public static final String LOG_NAME_SUFFIX = "vpn.log";
    public static ScheduledThreadPoolExecutor mExecutorService;

    public static String elraniaLogPath ;

    /**
     * Must run before rotation can work: it points both paths at the same file and starts the
     * checker.
     */
    public static void init(String logFilePathString) {
        mInitLogFilePath = logFilePathString;
        mCurrentLogFilePath = logFilePathString;
        startCheckLogFileSize();
    }

    public static  void log(String tag, String message) {
        if (Config.DEBUG || Config.enableLog) {
            String logMsg = message;
        }
        appendLog(tag, message);
    }

    /**
     * With print false the message is dropped entirely; only true forwards it to VPNClient.
     */
    public static void log(String tag, String message, boolean print) {
        if (Config.DEBUG || Config.enableLog) {
            String logMsg = message;
        }

        if (print) {
            appendLog(tag, message);
        }
    }

    /**
     * Sends the line to VPNClient and also appends it to the log file through LogFile.
     */
    public static void logFile(String tag, String message) {
        if (Config.DEBUG || Config.enableLog) {
            String logMsg = message;
        }
        appendLog(tag, message);
        LogFile(tag, message);
    }

    /**
     * param is concatenated straight onto message, so callers supply any separator, e.g.
     * ("count=", 3) gives "count=3".
     */
    public static void log(String tag, String message, Object param) {
        if (Config.DEBUG || Config.enableLog) {
            String logMsg = message + param;
        }
        appendLog(tag, message + param);
    }

    /**
     * Goes through the same appendLog path as the three-argument log, so errors reach VPNClient
     * unmarked.
     */
    public static void err(String tag, String message, Object param) {
        if (Config.DEBUG || Config.enableLog) {
            String logMsg = message + param;
        }
        appendLog(tag, message + param);
    }

    public static void appendLog(String tag, String message) {
        VPNClient.log(tag + ": " + message);
    }

    public static void LogFile(String tag, String message) {
        String path = getLogFilePathAndName();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Returns unless external storage is mounted, whatever directory the path itself points
        // into.
        String sdStatus = Environment.getExternalStorageState();

        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        File file = new File(path);

        if (file.exists()) {
        } else {
            try {
                // A missing file is created first; if creation fails the message is dropped.
                file.createNewFile();
            } catch (Exception e) {
                String logString = "file.exists()" + e.toString();
                return;
            }
        }
        try {
            // Opened in append mode; each entry is prefixed with CRLF and encoded as UTF-8, write
            // failures are ignored, and finally flushes and closes the stream either way.
            fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(("\r\n" + tag + ": " + message).getBytes("UTF-8"));
        } catch (Exception e) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String bytesToHex(byte[] bytes)
    {
        char[] HEX_CHAR_TABLE = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        // Two output characters per byte, high nibble first, in uppercase.
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ )
        {
            // Masking with 0xFF turns the signed byte into 0..255 before the split; e.g. (byte)-1
            // gives 255, written as "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_CHAR_TABLE[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHAR_TABLE[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static Long ip2int(String ip) {
        Long a = 0L;
        if (ip == null) {
            return a;
        }
        try {
            ip = ip.replaceAll("[^0-9\\.]", "");
            String[] str = ip.split("\\.");
            // Input that doesn't split into exactly four parts returns 0, as do null input and any
            // part that fails to parse, such as the empty part in "1..2.3".
            if (str.length != 4) return a;
            a = Long.parseLong(str[0], 10) * 256 * 256 * 256 + Long.parseLong(str[1], 10) * 256 * 256
                    + Long.parseLong(str[2], 10) * 256 + Long.parseLong(str[3], 10);
            a = a >>> 0;
        } catch (NullPointerException | NumberFormatException e) {
            System.out.println(ip);
        }
        return a;
    }

    public static Certificate certificate;
    public static String getAppVersionName() {
        // Looks up this app's package through Resources.mApplication; any exception, including one
        // from a missing context, yields the empty string.
        Context context = Resources.mApplication;
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            versionName= packageInfo.versionName;
            String versionNameStr = String.format("verCode = %d, verName = %s", versionCode, versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getAppVersion(Context context) {
        // Same package lookup with a caller-supplied context, returning versionCode or 0 on any
        // failure.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            String versionName= packageInfo.versionName;
            String versionNameStr = String.format("verCode = %d, verName = %s", versionCode, versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getDeviceInfo() {
        // Builds one line of key=value pairs separated by " ,", ending with the current time
        // formatted with the US locale in the device's default time zone.
        StringBuilder sb = new StringBuilder();
        sb.append("APP_VERSION_NAME=");
        sb.append(Utils.getAppVersionName());
        sb.append(" ,PHONE_MODEL=");
        sb.append(android.os.Build.MODEL);
        sb.append(" ,ANDROID_VERSION=");
        sb.append(android.os.Build.VERSION.RELEASE);
        sb.append(" ,BRAND=");
        sb.append(android.os.Build.BRAND);
        sb.append(" ,APP_VERSION=");
        sb.append(Utils.getAppVersion(Resources.mApplication));
        sb.append(" ,BUILD_ID=");
        sb.append(android.os.Build.ID);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String dateStr = simpleDateFormat.format(new Date());
        sb.append(" ,TIME=");
        sb.append(dateStr);
        return sb.toString();
    }

    public static String getDateStr() {
        // Dashes in place of colons and the trailing underscore make the result usable as a
        // file-name prefix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss_", Locale.US);
        String dateStr = simpleDateFormat.format(new Date());
        return dateStr;
    }

    public static String getLogFilePathAndName() {
        // Filled lazily from user settings only while still null; if settings are absent it stays
        // null and LogFile skips writing.
        if (mCurrentLogFilePath == null) {
            if (UserInfo.getInstance().getSettings() != null) {
                mCurrentLogFilePath = UserInfo.getInstance().getSettings().getLogPath();
            }
        }
        return mCurrentLogFilePath;
    }

    public static void startCheckLogFileSize() {
        // The null check makes repeated init calls reuse the first scheduler rather than add
        // another task.
        if (mExecutorService == null) {
            mExecutorService = new ScheduledThreadPoolExecutor(1);
            // scheduleWithFixedDelay waits the full interval after each check finishes, so checks
            // never overlap.
            mExecutorService.scheduleWithFixedDelay(new Runnable() {
                @Override public void run() {
                    checkLogFileSize();
                }
            }, CHECK_FILE_SIZE_TIME, CHECK_FILE_SIZE_TIME, TimeUnit.MILLISECONDS);
        }
    }

    public static void checkLogFileSize() {
        String msg = "checkLogFileSize:" + mCurrentLogFilePath;
        File file = new File(mCurrentLogFilePath);
        if (file.exists()) {
            // Only a file larger than FILE_LIMIT_SIZE is rotated: zipFile with removeOldFile true
            // zips and deletes it, then the next numbered path becomes current and VPNClient is
            // told to log there.
            if (file.length() > FILE_LIMIT_SIZE) {
                //make a zip file
                ArrayList<File> files = new ArrayList<>();
                File currentLogFile = new File(mCurrentLogFilePath);
                files.add(currentLogFile);
                zipFile(files, true);
                mCurrentLogFilePath = createNewLogFile();
                VPNClient.initLogSys(mCurrentLogFilePath, 1);
            } else {
                String msg2 = "checkLogFileSize:" + mCurrentLogFilePath + " " + file.length();
            }
        }
    }

    public static String createNewLogFile() {
        // Derives from the initial path, not the current one, so an initial "/logs/vpn.log" gives
        // "/logs/vpn-1.log", then "/logs/vpn-2.log", and so on; each call consumes an index.
        File file = new File(mInitLogFilePath);
        String filePath = file.getAbsolutePath();
        String fileName = file.getName();
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        int index = mLogNameIndex;
        mLogNameIndex++;
        String newFilePath = filePath.substring(0, filePath.lastIndexOf(".")) + "-" + index + "." + suffix;
        return newFilePath;
    }

    public static void zipFile(ArrayList<File> files, boolean removeOldFile) {
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Files over ten MiB (10,485,760 bytes) are deleted without being zipped.
            if (file.length() > 10 * 1024 * 1024) {
                file.delete();
                continue;
            }
            String name = file.getName();
            int pos = name.lastIndexOf('.');
            // Names without a dot are skipped; others are zipped beside the original with the
            // extension replaced, e.g. "vpn-1.log" becomes "vpn-1.zip" in the same directory.
            if (pos > -1 && pos < name.length()) {
                String nameTemp = name.substring(0, pos);
                ZipUtil.zipFiles(file.getParent() + File.separator + nameTemp  + ".zip", new File[] {file});
                if (removeOldFile) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 获取sdcard路径，不可用时返回data目录
     *
     * @return 返回sdcard路径
     */
    public static String getSdCardDirectory() {
        String logPath = "";
        try {
            // External storage is used when mounted, or when it is built in even if not mounted;
            // otherwise, and on any exception, the data directory path is returned.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED) || !isExternalStorageRemovable()) {
                File sdcardDir = Environment
                        .getExternalStorageDirectory();
                logPath = sdcardDir.toString();
            } else {
                File sdcardDir = Environment.getDataDirectory();
                logPath = sdcardDir.toString();
            }

        } catch (Exception e) {
            File sdcardDir = Environment.getDataDirectory();
            logPath = sdcardDir.toString();
        }

        return logPath;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable() {
        // Below API level 9 the platform call is unavailable, so storage is treated as removable.
        if (Utils.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * Check how to accessing {@link android.os.Build.VERSION} values
     * must be at least Android v2.2 (Froyo).
     *
     * @return True if {@link android.os.Build.VERSION#SDK_INT} is at least Froyo.
     */
    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * Check how to accessing {@link android.os.Build.VERSION} values
     * must be at least Android v2.3 (Gingerbread).
     *
     * @return True if {@link android.os.Build.VERSION#SDK_INT} is at least Gingerbread.
     */
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Check how to accessing {@link android.os.Build.VERSION} values
     * must be at least Android v3.0 (HoneyComb).
     *
     * @return True if {@link android.os.Build.VERSION#SDK_INT} is at least HoneyComb.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Like the checks above, each of these returns true when the running API level is at least the
     * named release.
     */
    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasIcecreamsandwitch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
