package me.elrania.app.im.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.log.DTLog;

/**
 * Watches the SMS inbox while the welcome page waits for an access code. The newest message that
 * holds a four digit code is handed to the welcome handler as message 1 with the code.
 */
class SmsContentObserver extends ContentObserver {

    private static final String TAG = "SmsContentObserver";
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)");

    private final WelcomeActivity activity;
    private final Handler handler;

    SmsContentObserver(WelcomeActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                Matcher matcher = CODE_PATTERN.matcher(body == null ? "" : body);
                if (matcher.find()) {
                    handler.obtainMessage(WelcomeHandler.MSG_SMS_ACCESS_CODE, matcher.group(1)).sendToTarget();
                }
            }
        } catch (SecurityException e) {
            DTLog.e(TAG, "no permission to read sms " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
