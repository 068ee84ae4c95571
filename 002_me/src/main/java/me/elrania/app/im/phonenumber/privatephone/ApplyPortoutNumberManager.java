package me.elrania.app.im.phonenumber.privatephone;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import me.elrania.app.im.activity.ApplyPortoutNumberGuideActivity;
import me.elrania.app.im.activity.ApplyPortoutNumberInfoInputActivity;
import me.elrania.app.im.activity.ApplyPortoutNumberPortInActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTApplyPortoutNumberCmd;
import me.elrania.app.im.datatype.DTApplyPortoutNumberResponse;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.DTPayPortoutCreditsCmd;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CreditUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Port-out of a private number, in three steps: one pays for the port-out (guide / credit card
 * screens), two takes the subscriber name and zip code, three shows the port-in status. The step
 * follows the item: isPurchased marks the payment, portoutInfo the submitted subscriber info.
 */
public class ApplyPortoutNumberManager {
    private static final String TAG = "ApplyPortoutNumberManager";

    public static final int PORT_OUT_STEP_ONE = 1;
    public static final int PORT_OUT_STEP_TWO = 2;
    public static final int PORT_OUT_STEP_THREE = 3;

    // Step-three status, as the portStatus of the port-out info; a stored provider info error
    // turns it into a check fail.
    public static final int PORT_OUT_STEP_THREE_STATUS_SUCCESS = 1;
    public static final int PORT_OUT_STEP_THREE_STATUS_CHECK_INFO_FAIL = 2;
    public static final int PORT_OUT_STEP_THREE_STATUS_REPORT_OUT = 3;
    public static final int PORT_OUT_STEP_THREE_STATUS_REFUND = 4;

    private static ApplyPortoutNumberManager instance;

    public static synchronized ApplyPortoutNumberManager getInstance() {
        if (instance == null) {
            instance = new ApplyPortoutNumberManager();
        }
        return instance;
    }

    private static int getPortoutCurrentStep(PrivatePhoneItemOfMine item) {
        if (item.isPurchased != 1) {
            return PORT_OUT_STEP_ONE;
        }
        if (StringUtils.isEmpty(item.portoutInfo)) {
            return PORT_OUT_STEP_TWO;
        }
        return PORT_OUT_STEP_THREE;
    }

    public static boolean isPortoutCurrentStepTwoOrThree(PrivatePhoneItemOfMine item) {
        if (item == null || StringUtils.isEmpty(item.portoutPurchaseInfo)) {
            return false;
        }
        return getPortoutCurrentStep(item) != PORT_OUT_STEP_ONE;
    }

    public static int getPortoutStepThreeStatus(PrivatePhoneItemOfMine item) {
        if (getProviderInfoArray(item.phoneNumber) != null) {
            return PORT_OUT_STEP_THREE_STATUS_CHECK_INFO_FAIL;
        }
        return item.portStatus;
    }

    /**
     * The number needs the user when it is paid but the info is missing, or when step three
     * waits for corrected info or a new port-out.
     */
    public static boolean getPhoneNumberAlertVisible(PrivatePhoneItemOfMine item) {
        if (!isPortoutCurrentStepTwoOrThree(item)) {
            return false;
        }
        if (getPortoutCurrentStep(item) == PORT_OUT_STEP_TWO) {
            return true;
        }
        int status = getPortoutStepThreeStatus(item);
        return status == PORT_OUT_STEP_THREE_STATUS_CHECK_INFO_FAIL || status == PORT_OUT_STEP_THREE_STATUS_REPORT_OUT;
    }

    public static boolean hasPhoneNumberAlert(List<PrivatePhoneItemOfMine> list) {
        for (PrivatePhoneItemOfMine item : list) {
            if (getPhoneNumberAlertVisible(item)) {
                return true;
            }
        }
        return false;
    }

    public static void gotoPortoutPage(Activity activity, PrivatePhoneItemOfMine item) {
        int step = getPortoutCurrentStep(item);
        TZLog.i(TAG, "Port Out gotoPortoutPage step:" + step + " phone number: " + item.phoneNumber);
        if (step == PORT_OUT_STEP_ONE) {
            ApplyPortoutNumberGuideActivity.startActivity(activity, item);
        } else if (step == PORT_OUT_STEP_TWO) {
            ApplyPortoutNumberInfoInputActivity.startActivity(activity, item);
        } else {
            ApplyPortoutNumberPortInActivity.startActivity(activity, item);
        }
    }

    /**
     * Reads the port-out and purchase info of the item into its fields; true when the number is
     * in step two or three of a port-out.
     */
    public static boolean updatePortoutPurchaseInfo(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return false;
        }
        if (!StringUtils.isEmpty(item.portoutPurchaseInfo)) {
            PrivatePhoneJsonAction.setPortoutPurchaseInfoFromJson(item.portoutPurchaseInfo, item);
        }
        if (!StringUtils.isEmpty(item.portoutInfo)) {
            PrivatePhoneJsonAction.setPortoutInfoFromJson(item.portoutInfo, item);
        }
        return isPortoutCurrentStepTwoOrThree(item);
    }

    /**
     * A port-out request went through: the submitted info is kept as the item's port-out info,
     * here and in the stored number list.
     */
    public static void updatePortoutInfo(PrivatePhoneItemOfMine item, DTApplyPortoutNumberResponse response) {
        TZLog.i(TAG, "Port Out updatePortoutInfo errorCode = " + response.getErrCode());
        JSONObject json = new JSONObject();
        try {
            json.put("accountNumber", item.accountNumber == null ? "" : item.accountNumber);
            json.put("pin", item.pin == null ? "" : item.pin);
            json.put("zipCode", item.zipCode == null ? "" : item.zipCode);
            json.put("subscriberName", item.subscriberName == null ? "" : item.subscriberName);
            json.put("portStatus", item.portStatus);
            json.put("portouted", item.portouted);
        } catch (JSONException e) {
            TZLog.e(TAG, "updatePortoutInfo e=" + e.getMessage());
        }
        item.portoutInfo = json.toString();
        PrivatePhoneItemOfMine stored = PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(item.phoneNumber);
        if (stored != null && stored != item) {
            stored.portoutInfo = item.portoutInfo;
            PrivatePhoneJsonAction.setPortoutInfoFromJson(stored.portoutInfo, stored);
        }
    }

    public static void syncPrivatePhoneNumberList() {
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
    }

    public static boolean isBalanceEnoughForPayNumber(PrivatePhoneItemOfMine item) {
        return item != null && CreditUtil.getBalance() >= item.amount;
    }

    /**
     * The provider's subscriber name and zip code for the number ({subscriberName, zipCode}), as
     * stored in preferences; null when none is stored.
     */
    public static String[] getProviderInfoArray(String phoneNumber) {
        String info = SharedPreferencesUtil.readPortoutNumberProviderInfoError(phoneNumber);
        if (StringUtils.isEmpty(info)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(info);
            return new String[]{json.optString("subscriberName", ""), json.optString("zipCode", "")};
        } catch (JSONException e) {
            TZLog.e(TAG, "getProviderInfoArray e=" + e.getMessage());
            return null;
        }
    }

    /**
     * One line per value that differs from the provider's info.
     */
    public static String getProviderInfoError(Context context, String[] providerInfo, String name, String zipCode) {
        StringBuilder sb = new StringBuilder();
        if (providerInfo == null) {
            return sb.toString();
        }
        if (!providerInfo[0].equals(name)) {
            sb.append(context.getString(R.string.portout_provider_info_error_name, name, providerInfo[0]));
        }
        if (!providerInfo[1].equals(zipCode)) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(context.getString(R.string.portout_provider_info_error_zip_code, zipCode, providerInfo[1]));
        }
        return sb.toString();
    }

    /**
     * Pays the port-out with credits; the result comes back as event 4096.
     */
    public void payPortoutCredits(PrivatePhoneItemOfMine item) {
        DTPayPortoutCreditsCmd cmd = new DTPayPortoutCreditsCmd();
        cmd.countryCode = item.countryCode;
        cmd.areaCode = item.areaCode;
        cmd.phoneNumber = item.phoneNumber;
        cmd.providerId = item.providerId;
        cmd.packageServiceId = item.packageServiceId;
        cmd.deviceId = TpClient.getInstance().getDeviceId();
        TZLog.i(TAG, "Port Out payPortoutCredits phone number: " + item.phoneNumber);
        TpClient.getInstance().payPortoutCredits(cmd);
    }

    /**
     * Keeps the subscriber name and zip code in the item and asks the server for the port-out; the
     * answer comes back as a DTApplyPortoutNumberResponse on the event bus.
     */
    public void submitPortoutNumberInfo(PrivatePhoneItemOfMine item, String name, String zipCode) {
        TZLog.i(TAG, "Port Out submitPortoutNumberInfo phone number: " + item.phoneNumber);
        item.subscriberName = name;
        item.zipCode = zipCode;
        DTApplyPortoutNumberCmd cmd = new DTApplyPortoutNumberCmd();
        cmd.phoneNumber = item.phoneNumber;
        cmd.subscriberName = name;
        cmd.zipCode = zipCode;
        TpClient.getInstance().applyPortoutNumber(cmd);
    }
}
