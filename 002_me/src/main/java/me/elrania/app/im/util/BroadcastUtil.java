package me.elrania.app.im.util;

import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;

/**
 * Utility class for safe broadcast sending
 * 安全的广播发送工具类
 */
public class BroadcastUtil {
    private static final String TAG = "BroadcastUtil";
    
    /**
     * Safely send a broadcast by handling exceptions
     * 安全地发送广播，捕获可能的异常
     * 
     * @param intent The broadcast intent to send
     * @return true if broadcast was sent successfully, false otherwise
     */
    public static boolean sendBroadcastSafely(Intent intent) {
        if (intent == null) {
            TZLog.w(TAG, "sendBroadcastSafely: intent is null");
            return false;
        }
        
        // The application object serves as the context, so callers need no Activity. If it does
        // not exist yet, this returns false instead of throwing.
        Context context = DTApplication.getInstance();
        if (context == null) {
            TZLog.w(TAG, "sendBroadcastSafely: DTApplication instance is null");
            return false;
        }
        
        // Every failure ends as a logged false and nothing propagates. Callers that care whether
        // the broadcast went out must check the return value.
        try {
            context.sendBroadcast(intent);
            return true;
        } catch (IllegalStateException e) {
            TZLog.e(TAG, "sendBroadcastSafely: IllegalStateException when sending broadcast: " + intent.getAction() + e);
            return false;
        } catch (SecurityException e) {
            TZLog.e(TAG, "sendBroadcastSafely: SecurityException when sending broadcast: " + intent.getAction() + e);
            return false;
        } catch (Exception e) {
            TZLog.e(TAG, "sendBroadcastSafely: Exception when sending broadcast: " + intent.getAction() + e);
            return false;
        }
    }
}
