package me.elrania.app.im.datatype;

public class OfferAdvanceCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object openTime;
    /** What the offer server is told of the client: the device's model, system version and language. */
    public static java.util.Map<String, String> getClientInfo() {
        java.util.Map<String, String> info = new java.util.LinkedHashMap<>();
        info.put("model", android.os.Build.MODEL);
        info.put("osVersion", android.os.Build.VERSION.RELEASE);
        info.put("language", java.util.Locale.getDefault().getLanguage());
        return info;
    }
}
