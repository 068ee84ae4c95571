/*
 * Holds Braintree merchant settings parsed from a JSON object, with the four JSON key names kept
 * as public constants.
 */
package me.elrania.app.im.billing;

public class BTAccount{
    public  static final  String MERCHANT_ID = "merchantId";
    public static final String CEC_KEY = "CECKey";
    public static final  String KNOUT_MERCHANT_ID = "kountMerchantId";
    public static  final  String  COLLECT_URL = "collectorURL";
    private String mMerchantId;
    private String mCECKey;
    private String mKnoutMerchantId;
    private String mCollectUrl;

    public String getCECKey() {
        return mCECKey;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getCollectUrl() {
        return mCollectUrl;
    }

    /** The account from the braintreeInfo JSON of the product list. */
    public static BTAccount parse(String json) throws org.json.JSONException {
        // Throws JSONException when the text is not a JSON object.
        org.json.JSONObject obj = new org.json.JSONObject(json);
        BTAccount account = new BTAccount();
        // Null is the fallback, so a missing key leaves its field null rather than an empty
        // string.
        account.mMerchantId = obj.optString(MERCHANT_ID, null);
        account.mCECKey = obj.optString(CEC_KEY, null);
        account.mKnoutMerchantId = obj.optString(KNOUT_MERCHANT_ID, null);
        account.mCollectUrl = obj.optString(COLLECT_URL, null);
        return account;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order; a null field prints as the word null.
        String str = "";
        str += "mMerchantId = " + mMerchantId;
        str += " mCECKey = " + mCECKey;
        str += " mKnoutMerchantId = " + mKnoutMerchantId;
        str += " mCollectUrl = "+mCollectUrl;
        return  str;
    }
}
