package me.elrania.app.im.phonenumber.privatephone;

import org.json.JSONException;
import org.json.JSONObject;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

/**
 * The voicemail settings of a private number as JSON, beside the filter settings of
 * {@link PrivatePhoneJsonAction}.
 */
public class VoicemailJsonAction {
    private static final String tag = "VoicemailJsonAction";

    /**
     * Null for a null item or when a value cannot be written.
     */
    public static JSONObject itemToJsonObject(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("phoneNumber", item.getPhoneNumber());
            json.put("useVoicemail", item.getUseVoicemail());
            json.put("voicemailStatus", item.getVoicemailStatus());
            json.put("voicemailType", item.voicemailType);
            json.put("voicemailId", item.getVoicemailId());
            json.put("defaultGreetings", item.defaultGreetings);
            json.put("voicemailExpireTime", item.voicemailExpireTime);
        } catch (JSONException e) {
            TZLog.e(tag, "itemToJsonObject e=" + e.getMessage());
            return null;
        }
        return json;
    }
}
