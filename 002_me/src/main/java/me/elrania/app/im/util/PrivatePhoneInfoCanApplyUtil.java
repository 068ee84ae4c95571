package me.elrania.app.im.util;

import org.json.JSONObject;

import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.log.TZLog;

/**
 * The details of a private number that can be applied for, as the order of a purchase sends them.
 */
public class PrivatePhoneInfoCanApplyUtil {
    private static final String TAG = "PrivatePhoneInfoCanApplyUtil";

    /**
     * The number's details as JSON (the keys of the order parameters); a rare number also sends
     * its level. Null when there is no number or the JSON cannot be built.
     */
    public static JSONObject buildPrivateNumInfo(PrivatePhoneInfoCanApply info, boolean isRareNumber) {
        if (info == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("phoneNumber", info.phoneNumber);
            json.put("countryCode", info.countryCode);
            json.put("areaCode", info.areaCode);
            json.put("isoCountryCode", info.isoCountryCode);
            json.put("providerId", info.providerId);
            json.put("packageserviceId", info.packageServiceId);
            json.put("numberType", info.category);
            json.put("source", info.phoneType);
            if (isRareNumber) {
                json.put("goodNumberLevel", info.goodNumberLevel);
            }
            return json;
        } catch (Exception e) {
            TZLog.e(TAG, "buildPrivateNumInfo " + e);
            return null;
        }
    }
}
