/*
 * Parses the fields of a Play purchase JSON once, in the constructor, and keeps the raw JSON and
 * signature so GPBillingHelper.consumeAsync can rebuild the billing library's purchase from them.
 * The item type comes from the caller, not from the JSON.
 */
package me.elrania.app.im.googleplay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase as the store hands it over: the purchase JSON and its signature.
 */
public class Purchase {
    String mItemType;
    String mOrderId;
    String mSku;
    long mPurchaseTime;
    int mPurchaseState;
    String mDeveloperPayload;
    String mToken;
    String mOriginalJson;
    String mSignature;

    /**
     * Throws JSONException only when the whole string is not a JSON object; missing keys fall back
     * to defaults.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        JSONArray productIds = o.optJSONArray("productIds");
        // When productId is absent or empty, the first entry of productIds is used:
        // {"productIds":["a","b"]} gives sku "a".
        if (mSku.isEmpty() && productIds != null && productIds.length() > 0) {
            mSku = productIds.optString(0);
        }
        // Missing numbers read as 0 and missing strings as empty.
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        // The token key wins; without it purchaseToken is used, and without both the token is
        // empty.
        mToken = o.optString("token", o.optString("purchaseToken"));
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
