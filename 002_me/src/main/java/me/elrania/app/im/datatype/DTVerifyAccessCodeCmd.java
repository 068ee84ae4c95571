package me.elrania.app.im.datatype;

public class DTVerifyAccessCodeCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object accessCode;
    public String json;
    public int type;
    public long userId;
    /** The account asked about as JSON: its kind names the key ("phoneNumber" or "email"), with the country code. */
    public static String toJsonRep(String key, String value, short countryCode) {
        try {
            return new org.json.JSONObject().put(key, value).put("countryCode", countryCode).toString();
        } catch (org.json.JSONException e) {
            return "{}";
        }
    }
}
