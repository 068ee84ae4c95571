/*
 * Shows a toast from a String or a string resource id, defaulting to a short duration, after
 * routing the context through a check that swaps a finishing or destroyed Activity for its
 * application context. Null contexts end the call early, and any exception from building or
 * showing the toast is swallowed, so callers never see a failure.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    // 安全上下文检查方法
    private static Context getSafeContext(Context context) {
        if (context == null) {
            return null;
        }

        // A non-Activity context, such as an application or service context, is returned
        // unchanged.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            // 检查Activity是否正在结束
            if (activity.isFinishing()) {
                // The application context outlives the Activity, so the toast can still be shown
                // after the window is gone.
                return activity.getApplicationContext();
            }

            // API 17+ 检查Activity生命周期状态
            if (activity.isDestroyed()) {
                return activity.getApplicationContext();
            }
        }

        return context;
    }

    public static void showMessage(Context context, String message) {
        // The resource and String overloads share the same checks and differ only in which
        // makeText variant runs.
        showMessage(context, message, Toast.LENGTH_SHORT);
    }


    public static void showMessage(Context context, int stringID) {
        showMessage(context, stringID, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message, int duration) {
        if (context == null) {
            return;
        }

        Context safeContext = getSafeContext(context);
        if (safeContext == null) {
            return;
        }

        try {
            // Toast.makeText throws when called on a thread without a Looper; the catch below
            // turns that into a silent no-op.
            Toast toast = Toast.makeText(safeContext, message, duration);
            toast.show();
        } catch (Exception e) {
            // 忽略异常
        }

    }


    public static void showMessage(Context context, int stringID, int duration) {
        if (context == null) {
            return;
        }

        Context safeContext = getSafeContext(context);
        if (safeContext == null) {
            return;
        }

        try {
            Toast toast = Toast.makeText(safeContext, stringID, duration);
            toast.show();
        } catch (Exception e) {
            // 忽略异常
        }
    }
}
