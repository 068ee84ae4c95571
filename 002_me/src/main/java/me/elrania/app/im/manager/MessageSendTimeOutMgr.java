/*
 * Tracks a pending timeout for each outgoing message, keyed by sender and message id.
 * AddTimeOutList starts a DTTimer and stores it in a shared static map; if the timer fires, the
 * entry is dropped and ConversationMgr.handleMessageStatus is called with false, while
 * RemoveTimeOutList stops and drops the timer before then.
 */
package me.elrania.app.im.manager;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.util.Global;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class MessageSendTimeOutMgr {
    private static final String TAG = "MessageSendTimeOutMgr";
    private static Map<String, DTTimer> MsgTimeOutMap = new HashMap<String, DTTimer>();


    public static void AddTimeOutList(final String senderId, final  String msgId) {
        final String key = makeKey(senderId, msgId);

        DTTimer timer = new DTTimer(Global.TimeOutSmall, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.d(TAG, "AddTimeOutList timeout key = " + senderId + "#" + msgId + "...Sending");
                timer.stopTimer();
                MsgTimeOutMap.remove(key);
                // msgId must parse as a long here, or Long.valueOf throws NumberFormatException
                // inside the timer callback.
                ConversationMgr.getInstance().handleMessageStatus(senderId, Long.valueOf(msgId), false);
            }
        });
        timer.startTimer();
        // Adding an existing key replaces the map entry and stops the earlier timer.
        DTTimer previous = MsgTimeOutMap.put(key, timer);
        if (previous != null) {
            previous.stopTimer();
        }
        TZLog.d(TAG, "AddTimeOutList..." + senderId + "#" + msgId);
    }

    public static void RemoveTimeOutList(final String senderId, String msgId) {
        String key = makeKey(senderId, msgId);
        if (MsgTimeOutMap.get(key) != null) {
            MsgTimeOutMap.get(key).stopTimer();
        }
        MsgTimeOutMap.remove(key);
        TZLog.d(TAG, "RemoveTimeOutList..." + senderId + "#" + msgId);
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the pending entries.
     */
    public static Map getMsgTimeOutMap() {
        return MsgTimeOutMap;
    }

    /**
     * For example, sender "42" and message "7" give the key "42#7".
     */
    private static String makeKey(String senderId, String id) {
        return senderId + "#" + id;
    }
}
