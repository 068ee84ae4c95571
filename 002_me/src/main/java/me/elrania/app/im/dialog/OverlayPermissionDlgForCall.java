/*
 * Prompts for the overlay permission, as checked by overlay.OverlayPermissionHelper, with a button
 * that calls the helper's requestPermission. Two entry points can show it: one at most once ever,
 * when no call is in progress, and one at most once per day as judged by TimeUtil.isToday. Both
 * are skipped when the permission is already held, when no activity is current, or when the
 * current one is a CallActivity. The shown markers persist through SPUtils under
 * FILE_NAME_OVERLAY_DLG, and checkCloseOverlayPerDlg dismisses an open dialog once the permission
 * is held.
 */
package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.TimeUtil;

/**
 * Overlay permission prompt, used only on API 29 (Android 10) and later. The most recently shown
 * instance is kept in the shared mDialog until it leaves the window.
 */
public class OverlayPermissionDlgForCall extends Dialog implements View.OnClickListener {
    private static final String FILE_NAME_OVERLAY_DLG = "show_overlay_dlg_file";
    private static final String KEY_HAS_SHOW_OVERLAY_DLG_CALLEND = "has_show_overlay_dlg_call_end";
    private static final String KEY_SHOW_OVERLAY_DLG_HISTORY_TIME = "show_overlay_dlg_history_time";
    
    private static Dialog mDialog = null;
    
    public OverlayPermissionDlgForCall(Context context) {
        super(context, R.style.PermissionGuideDialog);
    }
    
    /**
     * Returns at once while a current call exists that is not ENDED. The shown flag is written
     * only after show(), so a return caused by a missing activity or a CallActivity leaves the
     * prompt available for a later attempt.
     */
    public static void checkShowOverlayPerDlgForCallEnd() {
        DTCall mCall = DTCallManager.getInstance().getCurrentCall();
        if (mCall != null && mCall.getCallState() != DTCall.CallState.ENDED ) {
            return;
        }
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    		if (!overlay.OverlayPermissionHelper.getInstance().hasPermission(DTApplication.getInstance())) {
    			if (!SPUtils.getBoolean(FILE_NAME_OVERLAY_DLG, KEY_HAS_SHOW_OVERLAY_DLG_CALLEND, false)) {
    				DTActivity activity = DTApplication.getInstance().getCurrentActivity();
    				if (activity == null || activity instanceof CallActivity) {
    					return;
    				}
                    mDialog = new OverlayPermissionDlgForCall(activity);
                    mDialog.show();
                    
                    SPUtils.put(FILE_NAME_OVERLAY_DLG, KEY_HAS_SHOW_OVERLAY_DLG_CALLEND, true);
    			}
    		}
    	}
    }
    
    /**
     * Uses the same gates as the call-end check but no call-state test. The stored value is the
     * show time, so the next show waits until hasShowToday stops matching it.
     */
    public static void checkShowOverlayPerDlgForHistory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!overlay.OverlayPermissionHelper.getInstance().hasPermission(DTApplication.getInstance())) {
                if (!hasShowToday()) {
                    DTActivity activity = DTApplication.getInstance().getCurrentActivity();
                    if (activity == null || activity instanceof CallActivity) {
                        return;
                    }
                    mDialog = new OverlayPermissionDlgForCall(activity);
                    mDialog.show();
                    
                    SPUtils.put(FILE_NAME_OVERLAY_DLG, KEY_SHOW_OVERLAY_DLG_HISTORY_TIME, System.currentTimeMillis());
                }
            }
        }
    }
    
    private static boolean hasShowToday() {
        long lastShownTimeMillis = SPUtils.getLong(FILE_NAME_OVERLAY_DLG, KEY_SHOW_OVERLAY_DLG_HISTORY_TIME, 0);
        if (TimeUtil.isToday(lastShownTimeMillis)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns true while any dialog held in mDialog is showing. On Android 10 and later it also
     * returns true while the permission is missing and the call-end flag is unset. Unlike
     * checkShowOverlayPerDlgForCallEnd, it checks neither the call state nor the current activity.
     */
    public static boolean showOverlayPerDlgForCallEnd() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!overlay.OverlayPermissionHelper.getInstance().hasPermission(DTApplication.getInstance())) {
                if (!SPUtils.getBoolean(FILE_NAME_OVERLAY_DLG, KEY_HAS_SHOW_OVERLAY_DLG_CALLEND, false)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Dismisses only when the permission is now held. Any exception from dismiss is caught and
     * dropped, so the caller is not affected.
     */
    public static void checkCloseOverlayPerDlg() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mDialog != null && mDialog.isShowing()) {
                if (overlay.OverlayPermissionHelper.getInstance().hasPermission(DTApplication.getInstance())) {
                    if (mDialog != null && mDialog.isShowing()) {
                        try {
                            mDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open after the request. checkCloseOverlayPerDlg closes it, or the user
        // can cancel it since it is cancelable.
        if (v.getId() == R.id.btn_allow_access) {
            overlay.OverlayPermissionHelper.getInstance().requestPermission(DTApplication.getInstance());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_overlay_permission);
        // 设置默认取消和点击外部消失
        setCancelable(true);
        // 设置监听
        findViewById(R.id.btn_allow_access).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check keeps a newer instance that has already replaced this one in mDialog.
        if (mDialog == this) {
            mDialog = null;
        }
    }
}
