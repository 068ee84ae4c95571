package me.elrania.app.im.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Helpers the screens share: the soft keyboard, currency symbols and amounts, numbers typed by
 * the user, reading a picked picture, and the letter shown over an indexed list. The other names
 * the code uses for these helpers (DisplayUtils, InputMethodUtil, ...) extend this class.
 */
public class CurrencyUtil {

    protected CurrencyUtil() {
    }

    private static final Map<Activity, TextView> sHintViews = new WeakHashMap<>();

    // Soft keyboard

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard of the view that has the focus in the screen.
     */
    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            ToolsForAll.hideSoftInputMethod((Activity) context);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        ToolsForAll.CollapseSoftInputMethod(context, view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void closeSoftInput(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideInputMethod(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftInputFromView(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context) {
        if (context instanceof Activity) {
            ToolsForAll.ShowInputMethod((Activity) context);
        }
    }

    public static void showSoftInput(Context context, View view) {
        ToolsForAll.showSoftInputMethod(context, view);
    }

    public static void showSoftKeyboard(Context context) {
        showSoftInput(context);
    }

    public static void showKeyboard(Context context) {
        showSoftInput(context);
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void showKeyboardForView(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void showInputMethod(Activity activity) {
        showSoftInput(activity);
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = imm(context);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Numbers and money

    public static boolean isNumeric(String str) {
        return ToolsForAll.IsNumeric(str);
    }

    public static boolean isNumber(String str) {
        return ToolsForAll.IsNumeric(str);
    }

    public static String getCurrencySymbol(String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) {
            return "";
        }
        try {
            return Currency.getInstance(currencyCode.toUpperCase(Locale.US)).getSymbol(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    /**
     * An amount without trailing zeros after the decimal point.
     */
    public static String formatAmount(String amount) {
        return ToolsForAll.getMyBalanceForRemoveZero(amount);
    }

    // Device and screens

    public static String getDeviceType(Context context) {
        return ToolsForAll.IsPad(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ToolsForAll.getStatusBarHeight(context);
    }

    public static int dpToPx(Context context, float dp) {
        return ToolsForAll.dip2px(context, dp);
    }

    /**
     * "Phone" when the contacts may come from the phone's address book, else "App".
     */
    public static String getContactSource(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED ? "Phone" : "App";
    }

    /**
     * The big letter shown in the middle of the screen while an indexed list is scrolled. The
     * screen removes it again as it closes ({@link #onActivityDestroyed(Activity)}).
     */
    public static TextView getHintTextView(Activity activity) {
        TextView view = new TextView(activity);
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(view, lp);
        sHintViews.put(activity, view);
        return view;
    }

    public static void onActivityDestroyed(Activity activity) {
        TextView hint = sHintViews.remove(activity);
        if (hint != null) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.removeView(hint);
            } catch (IllegalArgumentException e) {
                // it was added to another screen
            }
        }
    }

    /**
     * Follows the link the user picked on a help page.
     */
    public static void handleHelpResult(Activity activity, String url) {
        ToolsForAll.shouldOverrideUrlLoadingForHelp(activity, url);
    }

    // Files

    public static String getImageDir(String conversationUserId) {
        return ToolsForAll.GetDownloadPathOfMessage(conversationUserId);
    }

    public static byte[] readBytes(Uri uri) {
        return ToolsForAll.getPhotoFromURI(uri);
    }

    public static byte[] readUriBytes(Uri uri) {
        return ToolsForAll.getPhotoFromURI(uri);
    }

    public static byte[] readImageBytes(Uri uri) {
        return ToolsForAll.getPhotoFromURI(uri);
    }
}
