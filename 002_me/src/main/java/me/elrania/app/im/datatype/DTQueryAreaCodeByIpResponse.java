/*
 * Declares no fields. Its fromJson returns a new instance that Gson parses from the JSON text,
 * leaving the receiver untouched.
 */
package me.elrania.app.im.datatype;

public class DTQueryAreaCodeByIpResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public DTQueryAreaCodeByIpResponse fromJson(org.json.JSONObject json) {
        return new com.google.gson.Gson().fromJson(json.toString(), DTQueryAreaCodeByIpResponse.class);
    }
}
