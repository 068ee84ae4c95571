package me.elrania.app.im.push.utils;

public class PushArrivalRateUtil {
    public static Object reportServer(me.syvovik.app.im.datatype.message.DTMessage p0) {
        return null;
    }
}
