/*
 * Watches the SMS content provider and, while the app has no activated main phone number, scans
 * the newest received messages for one containing the activation text resource, extracts the
 * numeric code from it and passes that code on. If the app already counts as activated but has no
 * main number, the code goes straight to ActivationManager. Otherwise it is posted on the EventBus
 * as an SMSContentObserverEvent for the activation flow to consume. Construction needs
 * DTApplication already set up, since the context is taken from it.
 */
package me.elrania.app.im.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.event.SMSContentObserverEvent;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

public class SMSContentObserver extends ContentObserver {
    private static final String tag = "SMSContentObserver";

    private Context context;
    private Handler _handler;
    private final String SMSinbox = "content://sms";

    /**
     * The handler goes to ContentObserver so that onChange is delivered on that handler's thread.
     */
    public SMSContentObserver(Handler handler) {
        super(handler);
        this._handler = handler;
        context = DTApplication.getInstance().getApplicationContext();
    }


    /**
     * Can fire for any change to the SMS store, so every call queries the provider again instead
     * of relying on what changed.
     */
    @Override
    public void onChange(boolean selfChange) {
        TZLog.i(tag, "sms message onChange " + selfChange);
        String mainWholePhoneNum = DtAppInfo.getInstance().getMainWholePhoneNum();

        // Nothing to intercept once a phone number is activated
        if (DtAppInfo.getInstance().isActivated() && mainWholePhoneNum != null && !"".equals(mainWholePhoneNum)) {
            TZLog.e(tag, "onChange receive when app is activated already");
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        // 获取符合条件的短信
        Cursor cursor = null;
        try {
            // Only type 1 rows (received messages) are read, newest first; the limit is appended
            // to the sort order string, so at most 10 rows are checked.
            cursor = resolver.query(Uri.parse(SMSinbox), new String[]{"_id","type","body","read"}, "type=? ", new String[]{"1"}, "date desc limit 10");
            if (cursor != null) {
                String lastContent;
                // The loop stops at the newest message holding the activation text, so older
                // matching messages are never used once a newer one matched, even when no code was
                // found in it.
                while (cursor.moveToNext()) {
                    String address = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    lastContent = new String(address.getBytes(), "utf-8").trim();
                    if (lastContent.contains(context.getString(me.elrania.app.im.core.R.string.sms_access_code_content))) {
                        TZLog.i(tag, "contains sms body" + context.getString(me.elrania.app.im.core.R.string.sms_access_code_content));
                        String accessCode = SpecialCharacterUtil.findNumberFromSMS(lastContent);
                        // A matching message without digits ends the scan instead of falling back
                        // to older messages.
                        if (accessCode == null || accessCode.isEmpty())
                            break;
                        EventTracker.getInstance().sendEvent("activation_new", "intercepted_activation_code", null, 0L);
                        TZLog.i(tag, "get the access code from sms");
                        //Send to activate
                        // User has activated, so we use the sms to activate again
                        if(DtAppInfo.getInstance().isActivated()) {
                            if (!accessCode.isEmpty()) {
                                String mainPhoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
                                if (mainPhoneNumber != null && !"".equals(mainPhoneNumber)) {
                                    break;
                                }
                                TZLog.i(tag, "activatePhoneNumberLater by sms");
                                // Integer.valueOf throws NumberFormatException if the extracted
                                // code is not a valid int; the catch below logs it and the finally
                                // block still closes the cursor.
                                ActivationManager.getInstance().activatePhoneNumberLaterByCall(1, Integer.valueOf(accessCode), null);
                                EventTracker.getInstance().sendEvent("activation_new", "auto_sms_activate_later", null, 0L);
                            }
                        } else {
                            // Notify activation process
                            SMSContentObserverEvent smsObserverEvent = new SMSContentObserverEvent();
                            smsObserverEvent.setAccess_code(accessCode);
                            EventBus.getDefault().post(smsObserverEvent);
                        }
                        break;
                    }
                }
            } else {
                TZLog.e(tag, "sms on change cursor is null");
            }
        } catch (Exception e) {
            TZLog.e(tag, " permission_errsms change exception e = " + ExceptionUtils.getStackTrace(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
