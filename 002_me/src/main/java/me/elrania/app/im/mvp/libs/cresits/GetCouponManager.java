/*
 * Singleton that builds a coupon request and routes the server's reply back to the caller.
 * `getCouponRequest` fills a command with user, device, version and country data, plus a JSON
 * object of SMS and phone rates, and sends it through `TpClient`. The reply reaches `onResponse`,
 * which calls the callback stored by the latest request. Only one callback is held at a time, so
 * overlapping requests all report to the last registered callback.
 */
package me.elrania.app.im.mvp.libs.cresits;

import com.google.gson.JsonObject;

import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.datatype.DTCouponCmd;
import me.elrania.app.im.datatype.DTIAPCouponInfoResponse;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.log.TZLog;

public class GetCouponManager {
    private static final String TAG = "GetCouponManager";

    private CouponResponseCallback couponResponseCallback;

    public static GetCouponManager getInstance() {
        return GetCouponManagerHolder.INSTANCE;
    }

    /**
     * Storing the callback here replaces any earlier one. A reply to an older request is then
     * delivered to this newer callback.
     */
    public void getCouponRequest(int type, PSTNCallRate rateCall, CouponResponseCallback resposeCallback) {
        this.couponResponseCallback = resposeCallback;
        DTCouponCmd couponCmd = new DTCouponCmd();
        couponCmd.userId = DtAppInfo.getInstance().getUserID();
        couponCmd.type = type;
        couponCmd.deviceId = DtAppInfo.getInstance().getActivatedDeviceId();
        couponCmd.version = DtAppInfo.getInstance().getCurrentVersion();
        couponCmd.isocounty = DtUtil.getRealCountryIso();

        JsonObject jsonObject = new JsonObject();
        float smsRate = 0;
        float phoneRate = 0;

        // With no rate object, both rates are sent as 0.
        if (rateCall != null) {
            smsRate = rateCall.getSmsRate();
            phoneRate = rateCall.getRate();
        }

        jsonObject.addProperty("sms_rate", smsRate);
        jsonObject.addProperty("phone_rate", phoneRate);
        couponCmd.probJson = jsonObject;

        System.out.print(jsonObject);

        TpClient.getInstance().getCouponInfo(couponCmd);
    }

    /**
     * The response must not be null, because it is logged before it is checked. A result of
     * exactly 1 means success, and every other value goes to `onFail`. If no callback was ever
     * registered, the response is only logged.
     */
    public void onResponse(DTIAPCouponInfoResponse dtGetCouponInfoResponse) {
        TZLog.i(TAG, "dtGetCouponInfoResponse=" + dtGetCouponInfoResponse.toString());

        if (dtGetCouponInfoResponse.getResult() == 1) {
            TZLog.i(TAG, "Response success");
            if (couponResponseCallback != null) {
                couponResponseCallback.onSuccess(dtGetCouponInfoResponse);
            }
        } else {
            TZLog.i(TAG, "Response failure");
            if (couponResponseCallback != null) {
                couponResponseCallback.onFail();
            }
        }
    }

    public interface CouponResponseCallback {
        void onSuccess(DTIAPCouponInfoResponse couponInfoResponse);

        void onFail();
    }

    public static class GetCouponManagerHolder {
        static GetCouponManager INSTANCE = new GetCouponManager();
    }
}
