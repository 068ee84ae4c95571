/*
 * Routes an incoming web message. It reads the metadata type, lets the factory build a
 * WebNotificationMessage and has it parse its own metadata. It then either shows the message in a
 * dialog on the current activity or posts it as an event on the default EventBus, depending on
 * isHandleMessage.
 */
package me.elrania.app.im.webmessage;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.LinkSecondPhoneActivity;
import me.elrania.app.im.event.WebNotifictionMessageEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.LogAesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilCallId;
import me.syvovik.app.im.datatype.DtWebMessage;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebNotificationMessageManager {
    private static final String TAG = "WebNotificationMessageManager";

    public static void handleMessage(DtWebMessage msg) {
        TZLog.i(TAG, "handleWebNotificationMessage msgId = " + msg.msgId + " content = " + msg.msgContent + " metaData = " + LogAesUtil.encryptData(msg.msgMeta));
        // Null metadata ends handling before any JSON parsing.
        if (msg.msgMeta == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(msg.msgMeta);
            // A missing or non-integer type throws into the catch below, so nothing is shown or
            // posted.
            int msgType = root.getInt("type");

            WebNotificationMessage webMsg = WebNotificationMessageFactory.createMessage(msgType, msg);
            if (webMsg != null) {
                webMsg.handleMessage();
            } else {
                //not support
                return;
            }

            // The dialog path needs a current activity; without one the message is dropped and no
            // event is posted.
            if (isHandleMessage()) {
                DTActivity activity = DTApplication.getInstance().getCurrentActivity();
                if (activity == null) {
                    return;
                }

                DialogUtil.showMessageDialog(activity, webMsg);
            } else {
                WebNotifictionMessageEvent event = new WebNotifictionMessageEvent();
                event.setWebNotificationMessage(webMsg);
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {
            TZLog.e(TAG, "handleMessage exception = " + ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * True only when all of these hold: the account is activated, it has no main phone number, it
     * has a non-empty unverified number, an SMS request time was stored less than 24 hours
     * (86,400,000 ms) ago, and the current activity is not LinkSecondPhoneActivity.
     */
    public static boolean isHandleMessage() {
        String phoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        boolean isActive = DtAppInfo.getInstance().isActivated();
        String backupPhoneNumber = DtAppInfo.getInstance().getUnverifiedPhoneNumber();
        long requestTime = SharedPreferencesUtilCallId.getSmsRequestTime();
        // A stored time of zero means no request was recorded, so the event path is taken.
        if (requestTime == 0) {
            return false;
        }

        if (isActive && (phoneNumber == null || "".equals(phoneNumber))
                && System.currentTimeMillis() - requestTime < 24 * 60 * 60 * 1000
                && backupPhoneNumber != null && !"".equals(backupPhoneNumber)) {
            DTActivity activity = DTApplication.getInstance().getCurrentActivity();
            if (activity instanceof LinkSecondPhoneActivity) {
               return false;
            }

            return true;
        }

        return false;
    }
}
