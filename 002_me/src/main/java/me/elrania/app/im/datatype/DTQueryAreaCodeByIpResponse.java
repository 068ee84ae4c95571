package me.elrania.app.im.datatype;

public class DTQueryAreaCodeByIpResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public DTQueryAreaCodeByIpResponse fromJson(org.json.JSONObject p0) {
        return new com.google.gson.Gson().fromJson(p0.toString(), DTQueryAreaCodeByIpResponse.class);
    }
}
