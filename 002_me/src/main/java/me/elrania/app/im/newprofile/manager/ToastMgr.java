/*
 * Shows profile toasts centred on screen, in one of two inflated layouts, and keeps only the
 * latest toast visible. The single instance remembers the last Toast, and each new request cancels
 * it before showing the next one.
 */
package me.elrania.app.im.newprofile.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import me.elrania.app.im.core.R;

public class ToastMgr {
    private Toast mToast;

    private ToastMgr() {

    }

    private static class ToastMgrHolder {
        private static ToastMgr INSTANCE = new ToastMgr();
    }

    public static ToastMgr getInstance() {
        return ToastMgrHolder.INSTANCE;
    }

    public void showProfileCommonToast(Context context, @StringRes int textRes) {
        showProfileCommonToast(context, context.getString(textRes));
    }

    /**
     * The layout's root view is cast straight to TextView, so profile_normal_toast_layout must
     * have a TextView as its root.
     */
    public void showProfileCommonToast(Context context, String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        final View toastView = LayoutInflater.from(context).inflate(R.layout.profile_normal_toast_layout, null);
        TextView tv = (TextView) toastView;
        tv.setText(text);
        // A new Toast is created each time, and the field always holds the latest one so the next
        // call can cancel it.
        mToast = new Toast(context);
        mToast.setView(tv);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }


    public void showToastWithIcon(Context context, @StringRes int textRes) {
        showToastWithIcon(context, context.getString(textRes));
    }

    /**
     * Same sequence as showProfileCommonToast; only the layout differs, and its root must also be
     * a TextView.
     */
    public void showToastWithIcon(Context context, String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        final View toastView = LayoutInflater.from(context).inflate(R.layout.profile_toast_layout_with_icon, null);
        TextView tv = (TextView) toastView;
        tv.setText(text);
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(tv);
        mToast.show();
    }
}
