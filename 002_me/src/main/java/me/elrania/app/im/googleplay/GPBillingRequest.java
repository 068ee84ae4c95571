/*
 * Builds and sends the server calls for Google Play purchases: creating an in-app order, verifying
 * and then delivering an in-app purchase, and verifying or polling a subscription. Each public
 * method builds a DtRequestParams, usually through a private builder, and passes it with the
 * caller's callback to DtHttpUtil's edge request on a fixed path, so the result comes back only
 * through that callback. Purchase data sent for verification is packed into JSON, RSA-encrypted
 * with a public key, Base64-encoded and URL-encoded, then added as a single parameter. The integer
 * constants name result and error codes, grouped by the request they belong to.
 */
package me.elrania.app.im.googleplay;

import android.net.Uri;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.pay.Keys;
import me.elrania.app.im.pay.RSACoder;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestParams;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONObject;

import codec.Base64Coder;

public class GPBillingRequest {
    public static final String TAG = "GPBillingRequest";

    static final int PRODUCT_TYPE_SUBS = 201;


    private static final String REQUEST_PATH_CREATE_INAPP_ORDER = "/billing/gpiab/createOrder";
    private static final String REQUEST_PATH_VERIFY_INAPP_ORDER = "/billing/gpiab/verifyPurchaseData";
    private static final String REQUEST_PATH_DELIVER_INAPP_ORDER = "/billing/gpiab/deliver";


    private static final String REQUEST_PATH_VERIFY_SUBS_PRODUCT = "/dtpay/api/v1/trade/verify";
    private static final String REQUEST_PATH_CREATE_SUBS_ORDER = "/dtpay/api/v1/trade/create";
    private static final String REQUEST_PATH_GET_SUBS_PRODUCT_STATUS = "/dtpay/api/v1/trade/status";


    /**
     * Sends a private-number-list command through TpClient; nothing is returned or awaited here.
     */
    public static void getPrivatePhoneNumbers() {
        DTGetPrivateNumberListCmd getPrivateListCmd = new DTGetPrivateNumberListCmd();
        TpClient.getInstance().GetPrivateNumberList(getPrivateListCmd);
    }

    /**
     * Polls a subscription by its developerPayload; clientIp is added only when known, unlike the
     * subscription verify request, which sends it empty instead.
     */
    public static <T> void getSubsProductStatus( String developerPayload, DtRequestCallBack<T> dtRequestCallBack) {
        printLog("getGPSubsStatus");

        DtRequestParams requestParams = new DtRequestParams();
        requestParams.add("developerPayload", developerPayload);
        String clientIp = DtAppInfo.getInstance().getClientIp();
        if (!TextUtils.isEmpty(clientIp)) {
            requestParams.add("clientIp", clientIp);
        }

        DtHttpUtil.INSTANCE.edgeRequest(REQUEST_PATH_GET_SUBS_PRODUCT_STATUS, requestParams, dtRequestCallBack);
    }

    public static <T> void createInAppOrder(DTVirtualProduct dtVirtualProduct, String priceInfo, String couponCode, String action, DtRequestCallBack<T> dtRequestCallBack) {
        DtRequestParams requestParams = getCreateInAppOrderRequestParams(dtVirtualProduct, priceInfo, couponCode, action);
        DtHttpUtil.INSTANCE.edgeRequest(REQUEST_PATH_CREATE_INAPP_ORDER, requestParams, dtRequestCallBack);
    }

    private static DtRequestParams getCreateInAppOrderRequestParams(DTVirtualProduct dtVirtualProduct, String priceInfo, String couponCode, String action) {
        DtRequestParams requestParams = new DtRequestParams();
        // domainId is a fixed value and bid comes from Resources.BUNDLE_ID, so these two entries
        // do not depend on the product being bought.
        requestParams.add("domainId", "me.elrania.im");
        requestParams.add("bid", Resources.BUNDLE_ID);
        requestParams.add("productId", dtVirtualProduct.getProductId());
        // priceInfo and the client info from BillingMgr are URL-encoded so reserved characters in
        // them stay inside their own parameter; the other values are added as given.
        requestParams.add("priceInfo", Uri.encode(priceInfo));

        // Null action and coupon become empty strings, so the couponId and action keys are always
        // present in the request.
        if (action == null) {
            action = "";
        }

        if (couponCode == null) {
            couponCode = "";
        }
        requestParams.add("couponId", couponCode);
        requestParams.add("action", action);
        requestParams.add("appVersion", DtUtil.getAppVersionName());
        requestParams.add("c", Uri.encode(BillingMgr.makeClientInfo()));

        // Logs the whole query string, including the encoded client info.
        printLog("createInAppOrder requestParams = " + requestParams.getQueryString());
        return requestParams;
    }

    private static DtRequestParams getVerifySubsProductRequestParams(String dtReceipt, String developerPayload) {
        DtRequestParams requestParams = new DtRequestParams();
        // Any failure below, such as a non-numeric id in Long.parseLong or a malformed receipt
        // JSON, is caught and logged, and the params are still returned without the request and
        // clientIp entries.
        try {
            JSONObject reqJson = new JSONObject();

            // DtAppInfo holds both ids as strings; they are parsed to long so the JSON carries
            // numbers.
            long publicId = Long.parseLong(DtAppInfo.getInstance().getElraniaID());
            reqJson.put("publicId", publicId);

            long userId = Long.parseLong(DtAppInfo.getInstance().getUserID());
            reqJson.put("userId", userId);

            reqJson.put("deviceId", TpClient.getInstance().getDeviceId());
            reqJson.put("paymentMethod", 2); //支付方式

            // Every receipt field below is read with an opt getter, so a missing key yields "",
            // false, 0 or 0L instead of throwing.
            JSONObject receiptObject = new JSONObject(dtReceipt);
            reqJson.put("developerPayload", developerPayload);

            reqJson.put("pmOrderId", receiptObject.optString("orderId"));

            reqJson.put("receipt", receiptObject.optString("purchaseToken")); //收据
            reqJson.put("autoRenewing", receiptObject.optBoolean("autoRenewing"));
            reqJson.put("packageName", receiptObject.optString("packageName"));
            reqJson.put("productId", receiptObject.optString("productId"));
            reqJson.put("purchaseTime", receiptObject.optLong("purchaseTime"));
            reqJson.put("purchaseState", receiptObject.optInt("purchaseState"));

            // The JSON text is encrypted with the key from Keys.getPublicKeyForDTPay,
            // Base64-encoded, then URL-encoded, and sent as the one "request" parameter.
            String request = Uri.encode(Base64Coder.encryptBASE64(RSACoder.encryptByPublicKey(reqJson.toString().getBytes(), Keys.getPublicKeyForDTPay())));
            requestParams.add("request", request);
            String clientIp = DtAppInfo.getInstance().getClientIp();
            if (!TextUtils.isEmpty(clientIp)) {
                // On this path clientIp is always added, as an empty string when unknown.
                requestParams.add("clientIp", clientIp);
            } else {
                requestParams.add("clientIp", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            TZLog.e(TAG, "verifyGPSubs exception e " + ExceptionUtils.getStackTrace(e));
        }
        return requestParams;
    }

    /**
     * Shared by the in-app verify and deliver calls, which send the same encrypted receipt and
     * differ only in the path they post to.
     */
    private static DtRequestParams getVerifyOrDeliverInAppProductRequestParams(String orderData, String signature, String developerPayload) {
        String receipt = "";
        DtRequestParams requestParams = new DtRequestParams();
        try {
            JSONObject verifyJsonObject = new JSONObject();
            // response_code is always 0, while the raw purchase JSON and its signature are added
            // unchanged beside the developerPayload.
            verifyJsonObject.put("response_code", 0);
            verifyJsonObject.put("purchase_data", orderData);
            verifyJsonObject.put("data_signature", signature);
            verifyJsonObject.put("developerPayload", developerPayload);
            // The encrypted bytes are Base64-encoded and URL-encoded into receipt before it is
            // added as the only parameter.
            receipt = Uri.encode(Base64Coder.encryptBASE64(RSACoder.encryptByPublicKey(verifyJsonObject.toString().getBytes(), Keys.recover("KSApATkuXiJtPhQjOicFRys/IGwsNDEoL1MzIS8hbS8MNSIsACUrBTZCAionJSUlMQtFAUwoUQtYB1IBQF8DXisuUhpYEUFaQQBmXiMiHAUNEEA5LHoZHVIOKQIdLgMoayUqCCIhD00CXjVsABdRCz1WHRo9CnoDDy4hNw4xODo0QQUVJRsFBRAfLQkcWQ4eEyUpMDsFPEVCDBQTAhAeLi0BAV9XIyJdJiU/QTd5DiQeWkESJgddLEoLKE8BHhVbGTQoaF4SJg4PD0wnIV0aD04TIComJS4s", "billing.example"))));

            requestParams.add("receipt", receipt);
        } catch (Exception e) {
            // On failure receipt is never added, so the returned params are empty, and the caller
            // still sends them.
            e.printStackTrace();
            printLog("getReceiptInfo, exception: = " + e.toString());
        }
        return requestParams;
    }

    /**
     * Null messages are skipped rather than logged.
     */
    private static void printLog(String log) {
        if (log != null) {
            TZLog.i(TAG, log);
        }
    }

    static final int REQUEST_SUCCESS_RESULT = 1;
    static final int REQUEST_FAILED_RESULT = 0;

    // create order error code
    static final int ERROR_CODE_CREATE_ORDER_REJECT = 2001;
    static final int ERROR_CODE_CREATE_ORDER_BLACKLIST = 9002;

    // verify order error code
    static final int ERROR_CODE_ORDER_INVALID_TOKEN = 3;
    static final int ERROR_CODE_ORDER_INVALID_RECEIPT = 4;
    static final int ERROR_CODE_ORDER_DUPLICATED = 5;

    // both, sub error code
    static final int ERROR_CODE_CREATE_ORDER_PRODUCT_NOT_EXIST = 40;
    static final int ERROR_CODE_CREATE_ORDER_EXCEED_QUOTA = 64;
    static final int ERROR_CODE_SUBS_ORDER_ALREADY_ACTIVE = 40400;

    // invalid coupon error code
    static final int ERROR_CODE_CREATE_ORDER_COUPON_NOT_FOUND = 101;
    static final int ERROR_CODE_CREATE_ORDER_COUPON_EXPIRED = 102;
    static final int ERROR_CODE_CREATE_ORDER_INVALID_COUPON = 103;


    /**
     * Subscriptions are verified and delivered in one call, while in-app purchases take two
     * separate calls below.
     */
    public static <T> void verifyAndDeliverSubsProduct(String purchaseJson, String developerPayload, DtRequestCallBack<T> callBack) {
        DtRequestParams requestParams = getVerifySubsProductRequestParams(purchaseJson, developerPayload);
        DtHttpUtil.INSTANCE.edgeRequest(REQUEST_PATH_VERIFY_SUBS_PRODUCT, requestParams, callBack);
    }

    /**
     * The signed JSON and signature are taken straight from the billing library's Purchase object.
     */
    public static <T> void verifyInAppProduct(Purchase purchase, String developerPayload, DtRequestCallBack<T> callBack) {
        DtRequestParams requestParams = getVerifyOrDeliverInAppProductRequestParams(purchase.getOriginalJson(), purchase.getSignature(), developerPayload);
        DtHttpUtil.INSTANCE.edgeRequest(REQUEST_PATH_VERIFY_INAPP_ORDER, requestParams, callBack);
    }

    public static <T> void deliverInAppProduct(Purchase purchase, String developerPayload, DtRequestCallBack<T> callBack) {
        DtRequestParams requestParams = getVerifyOrDeliverInAppProductRequestParams(purchase.getOriginalJson(), purchase.getSignature(), developerPayload);
        DtHttpUtil.INSTANCE.edgeRequest(REQUEST_PATH_DELIVER_INAPP_ORDER, requestParams, callBack);
    }
}
