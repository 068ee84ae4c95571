package me.elrania.app.im.phonenumber.privatephone;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

/**
 * The JSON texts that go with private numbers: the action a credit purchase carries out on the
 * server afterwards (e.g. paying for a number), the number's filter settings (auto reply, SMS and
 * call blocking) and its port out details.
 */
public class PrivatePhoneJsonAction {
    private static final String tag = "PrivatePhoneJsonAction";

    /**
     * What a purchase should pay for: the key of the number, the option and amount of the package,
     * the kind of purchase and the days it extends.
     */
    public static JSONObject toJsonObject(String payKey, int option, int packageAmount, int type, int extendDays, String deviceId) {
        JSONObject json = new JSONObject();
        try {
            json.put("payKey", payKey);
            json.put("option", option);
            json.put("packageAmount", packageAmount);
            json.put("type", type);
            json.put("extendDays", extendDays);
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            TZLog.e(tag, "toJsonObject e=" + e.getMessage());
        }
        return json;
    }

    public static JSONObject toJsonObjectForAction(int actionType, JSONObject actionData) {
        JSONObject json = new JSONObject();
        try {
            json.put("actionType", actionType);
            json.put("actionData", actionData);
        } catch (JSONException e) {
            TZLog.e(tag, "toJsonObjectForAction e=" + e.getMessage());
        }
        return json;
    }

    /**
     * A welfare (bonus) that the purchase also grants, e.g. extra credits or days.
     */
    public static String toWelfareJsonString(int welfareType, String num, String deviceId) {
        JSONObject data = new JSONObject();
        try {
            data.put("num", num);
            data.put("deviceId", deviceId);
        } catch (JSONException e) {
            TZLog.e(tag, "toWelfareJsonString e=" + e.getMessage());
        }
        return toJsonObjectForAction(welfareType, data).toString();
    }

    /**
     * The purchase's actions as a JSON array; empty texts are left out.
     */
    public static String toPurchaseJsonActionArrayString(String jsonAction, String welfareAction) {
        JSONArray array = new JSONArray();
        try {
            if (!TextUtils.isEmpty(jsonAction)) {
                array.put(new JSONObject(jsonAction));
            }
            if (!TextUtils.isEmpty(welfareAction)) {
                array.put(new JSONObject(welfareAction));
            }
        } catch (JSONException e) {
            TZLog.e(tag, "toPurchaseJsonActionArrayString e=" + e.getMessage());
        }
        return array.toString();
    }

    public static JSONObject toJsonObjectForFilterSetting(PrivatePhoneItemOfMine item) {
        JSONObject json = new JSONObject();
        try {
            json.put("autoSMSReply", item.autoSMSReply);
            json.put("autoSMSContent", item.autoSMSContent);
            json.put("allowReceiveSMS", item.allowReceiveSMS);
            json.put("blockNumberList", item.blockNumberList == null ? null : new JSONArray(item.blockNumberList));
            json.put("blockAllWhiteList", item.blockAllWhiteList == null ? null : new JSONArray(item.blockAllWhiteList));
            json.put("callBlockSetting", item.callBlockSetting);
            json.put("callBlockHandle", item.callBlockHandle);
        } catch (JSONException e) {
            TZLog.e(tag, "toJsonObjectForFilterSetting e=" + e.getMessage());
        }
        return json;
    }

    public static void fromJsonObjectForFilterSetting(String filterSetting, PrivatePhoneItemOfMine item) {
        try {
            JSONObject json = new JSONObject(filterSetting);
            item.autoSMSReply = json.optInt("autoSMSReply", 0);
            item.autoSMSContent = json.optString("autoSMSContent", "");
            item.allowReceiveSMS = json.optInt("allowReceiveSMS", 1);
            item.blockNumberList = toStringList(json.optJSONArray("blockNumberList"));
            item.blockAllWhiteList = toStringList(json.optJSONArray("blockAllWhiteList"));
            item.callBlockSetting = json.optInt("callBlockSetting", 0);
            item.callBlockHandle = json.optInt("callBlockHandle", 0);
        } catch (JSONException e) {
            TZLog.e(tag, "fromJsonObjectForFilterSetting e=" + e.getMessage());
        }
    }

    /**
     * The details of a number being ported out to another carrier.
     */
    private static java.util.ArrayList<String> toStringList(JSONArray array) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static void setPortoutInfoFromJson(String portoutInfo, PrivatePhoneItemOfMine item) {
        try {
            JSONObject json = new JSONObject(portoutInfo);
            item.accountNumber = json.optString("accountNumber", "");
            item.pin = json.optString("pin", "");
            item.zipCode = json.optString("zipCode", "");
            item.subscriberName = json.optString("subscriberName", "");
            item.portStatus = json.optInt("portStatus", 0);
            item.portouted = json.optBoolean("portouted", false);
        } catch (JSONException e) {
            TZLog.e(tag, "setPortoutInfoFromJson e=" + e.getMessage());
        }
    }

    /**
     * What the user paid for porting the number out, and until when a failed buy can be retried.
     */
    public static void setPortoutPurchaseInfoFromJson(String portoutPurchaseInfo, PrivatePhoneItemOfMine item) {
        try {
            JSONObject json = new JSONObject(portoutPurchaseInfo);
            item.amount = json.optLong("amount", 0);
            item.currency = json.optString("currency", "");
            item.productId = json.optString("productId", "");
            item.purchaseType = json.optInt("purchaseType", 0);
            item.RetryBuyDeadlineTime = json.optLong("retryBuyDeadlineTime", 0);
        } catch (JSONException e) {
            TZLog.e(tag, "setPortoutPurchaseInfoFromJson e=" + e.getMessage());
        }
    }
}
