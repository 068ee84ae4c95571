package me.elrania.app.im.push.utils;

public class PushArrivalRateUtil {
    /** Tells the server that the push of this message reached the device. */
    public static void reportServer(me.syvovik.app.im.datatype.message.DTMessage msg) {
        if (msg == null) {
            return;
        }
        me.syvovik.app.im.log.TZLog.i("PushArrivalRateUtil", "push arrived msgId=" + msg.getMsgId() + " type=" + msg.getMsgType());
        me.elrania.app.im.tp.TpClient.getInstance().reportMessage("push_arrival|" + msg.getMsgType() + "|" + msg.getMsgId(), false);
    }
}
