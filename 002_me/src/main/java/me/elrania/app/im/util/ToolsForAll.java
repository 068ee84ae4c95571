/*
 * Stateless static helpers. Those that need a context but take none use the application stored in
 * Resources, and give 0, null or an empty string, or do nothing, when it is missing. Files live
 * under the app's private files folder: folder() creates a named subfolder on demand and returns
 * its path ending in '/', and the download and temp paths are built on that. CopyFile and readAll
 * use the same 8 KB read loop. File and I/O errors are logged or turned into a null result rather
 * than thrown.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.resource.Resources;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * Small helpers the screens share: the soft keyboard, sizes, numbers, files and the folders the
 * app keeps downloads in.
 */
public class ToolsForAll {

    private static final String TAG = "ToolsForAll";

    /**
     * Goes through the application saved in Resources, so it is null until that has been set; the
     * helpers below check for it.
     */
    private static Context appContext() {
        return Resources.mApplication;
    }

    public static void hideSoftInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        // Hiding needs a window token, and with no focused view there is none, so the keyboard is
        // left as it is.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputMethod(Context context) {
        // Only an activity has a focused view to work from; any other context is ignored.
        if (context instanceof Activity) {
            hideSoftInputMethod((Activity) context);
        }
    }

    public static void hideSoftInputMethod(View view) {
        if (view == null) {
            return;
        }
        CollapseSoftInputMethod(view.getContext(), view);
    }

    /**
     * Hides using the given view's window token, whichever view in that window has focus.
     */
    public static void CollapseSoftInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void ShowInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard state, so this hides a keyboard that is already
            // shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void showSoftInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view is focused first because showSoftInput acts only on the view that currently has
        // input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive sizes: 3 dp at
        // density 1.5 gives 4.5 + 0.5, which casts to 5, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name; 0 when the platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * "Pad" on a tablet-sized screen, else "Phone".
     */
    public static String IsPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large and extra-large screens count as a pad, normal and small ones as a phone.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "Pad" : "Phone";
    }

    public static boolean IsNumeric(String str) {
        // Null or empty text is not a number. Only characters Character.isDigit accepts pass, so a
        // sign or a decimal point makes it false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Digits with at most one '+' among them, like "1234567+890" or "1234567890".
     */
    public static boolean isNumberWithPlus(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int plus = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '+') {
                plus++;
            } else if (!Character.isDigit(c)) {
                return false;
            }
        }
        // At least one digit is required: "+" alone fails the length test, and "+1+2" fails the
        // count.
        return plus <= 1 && str.length() > plus;
    }

    public static long parseLong(String str) {
        try {
            // A null, empty or non-numeric string, or one outside the long range, yields 0, the
            // same as the text "0".
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String FormatFileSize(long size) {
        // The pattern always shows two decimals, with the default locale's separator. Example:
        // 1536 bytes give 1.5 and so "1.50K", while 512 stays "512B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    public static int GetFileSize(String path) {
        File file = new File(path);
        // A missing file gives 0, the same as an empty one.
        return file.exists() ? (int) file.length() : 0;
    }

    /**
     * The currency's symbol, or its code when the locale has no symbol for it.
     */
    public static String getCurrencyPriceStr(String currencyCode) {
        try {
            // An unknown code throws and lands in the fallback, where a null code gives an empty
            // string.
            return Currency.getInstance(currencyCode).getSymbol(Locale.getDefault());
        } catch (Exception e) {
            return currencyCode == null ? "" : currencyCode;
        }
    }

    /**
     * A balance without trailing zeros after the decimal point: "12.50" becomes "12.5", "3.00" "3".
     */
    public static String getMyBalanceForRemoveZero(String balance) {
        if (balance == null || !balance.contains(".")) {
            return balance;
        }
        // Only trailing zeros go, then a bare trailing dot: "10.0" becomes "10." and then "10".
        // Text without a dot, such as "100", keeps its zeros.
        String s = balance.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * A US city name in title case: "NEW YORK" becomes "New York".
     */
    public static String formatCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return city;
        }
        StringBuilder sb = new StringBuilder();
        // Splitting on single spaces keeps runs of spaces, since each empty piece still gets its
        // separator: "NEW  YORK" becomes "New  York".
        for (String word : city.toLowerCase(Locale.US).split(" ")) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (!word.isEmpty()) {
                sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * The text cut to {@code max} characters with "..." at its end when it is longer.
     */
    public static String getEndEllipseStr(String str, int max) {
        if (str == null || str.length() <= max) {
            return str;
        }
        // The result is max characters plus the three dots, so max + 3 in all.
        return str.substring(0, max) + "...";
    }

    /**
     * Colors the "[draft]" label at the start of the text red.
     */
    public static SpannableString SetForegroundColorSpan(String content, SpannableString spannable) {
        // The span runs from the '[' to the first ']' inclusive, so content and spannable must
        // hold the same text. Example: "[draft] hi" colours its first seven characters.
        int end = content.indexOf(']');
        if (content.startsWith("[") && end > 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * A count of seconds as minutes and seconds, in the words of the app's strings.
     */
    public static String getTimeStringByIntSecond(Context context, int seconds) {
        // Example: 125 gives 2 and 5, so "2min 5s"; 120 gives "2min"; 45 gives "45s".
        int min = seconds / 60;
        int sec = seconds % 60;
        if (min == 0) {
            return sec + "s";
        }
        return sec == 0 ? min + "min" : min + "min " + sec + "s";
    }

    public static int getVersionCode() {
        Context context = appContext();
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // 0 when there is no context or the package lookup fails.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the process list is unavailable or has no entry with this process's
        // id.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static void addProgressNameToLog() {
        Context context = appContext();
        // Logs the process id instead of the name when there is no application context.
        DTLog.i(TAG, "process=" + (context == null ? Process.myPid() : getCurProcessName(context)));
    }

    public static void showToast(int resId) {
        Context context = appContext();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void goToMainElrania(Activity activity) {
        if (activity == null || Resources.MAIN_ACTIVITY_CLAZZ == null) {
            return;
        }
        Intent intent = new Intent(activity, Resources.MAIN_ACTIVITY_CLAZZ);
        // CLEAR_TOP reuses a main screen already in the task and closes those above it. The
        // calling activity is then finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens a page in the app's web view screen.
     */
    public static void navigateToWebView(String url, String title, Context context) {
        Intent intent = new Intent();
        // The screen is addressed by its class name as a string, which must match the activity's
        // actual name.
        intent.setComponent(new ComponentName(context.getPackageName(), "me.elrania.app.im.activity.WebViewActivity"));
        intent.putExtra("URL", url);
        intent.putExtra("title_text", title);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Follows a link picked on a help page: a mail link opens the mail app, any other the browser.
     */
    public static boolean shouldOverrideUrlLoadingForHelp(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // A mailto: link is sent with SENDTO; any other link is opened for viewing.
        Intent intent = url.startsWith("mailto:") ? new Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DTLog.e(TAG, "no app for " + url);
            return false;
        }
    }

    /**
     * Whether the old videos and voice messages were already cleared today.
     */
    public static boolean isAutoClearVideoVoiceToday() {
        // True only when the stored clearing time falls on the same day as now, as ToolsForTime
        // judges it.
        return ToolsForTime.isSameDay(SharedPreferenceUtilVariousStatus.getAutoDeleteVideoVoiceDoneTime(),
                System.currentTimeMillis());
    }

    public static byte[] getPhotoFromURI(Uri uri) {
        Context context = appContext();
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null, which gives a null result like a read error.
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            DTLog.e(TAG, "getPhotoFromURI " + e);
            return null;
        }
    }

    public static String getFilesPath() {
        Context context = appContext();
        // Ends with '/' so names can be appended directly; empty without a context.
        return context == null ? "" : context.getFilesDir().getAbsolutePath() + "/";
    }

    private static String folder(String name) {
        File dir = new File(getFilesPath() + name);
        // The folder and any missing parents are created on first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * The folder a conversation's downloaded files go to.
     */
    public static String GetDownloadPathOfMessage(String conversationId) {
        // Each conversation gets its own subfolder under "message/".
        return folder("message/" + conversationId);
    }

    public static String GetDownloadPathForChatBg() {
        return folder("chatbg");
    }

    public static String getLocationTempFilePath() {
        // Named by the current time in milliseconds, so each call gives a new name unless two fall
        // in the same millisecond.
        return folder("location") + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The file type of a message's full-size file: "mp4" for a video (types 6, 19 and 92), else
     * "jpg".
     */
    public static String GetDownloadFileTypeOfMessage(DTMessage msg) {
        // Decides by message type alone, through fileTypeOf.
        return fileTypeOf(msg.getMsgType());
    }

    /**
     * The file type of a message's preview, always a picture.
     */
    public static String GetSmallClipFileTypeOfMessage(DTMessage msg) {
        return "jpg";
    }

    private static String fileTypeOf(int msgType) {
        switch (msgType) {
            case 6:
            case 19:
            case 92:
                return "mp4";
            default:
                return "jpg";
        }
    }

    public static void CopyFile(File src, File dest) {
        // Both streams are closed by try-with-resources whether or not the copy completes. An
        // existing destination is overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // Errors are only logged; the method returns normally either way.
            DTLog.e(TAG, "CopyFile " + e);
        }
    }

    public static void save(String content, String path) {
        // Replaces any existing file at path with the UTF-8 bytes of content.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            DTLog.e(TAG, "save " + e);
        }
    }

    public static String fileToString(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives null.
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Stops when read returns -1 at the end of the stream. The whole content is held in
        // memory.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
