package me.elrania.app.im.billing;

public class BTAccount{
    /**
     * These key names match the four private fields below.
     */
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

    @Override
    public String toString() {
        // A field that is null prints as "null".
        String str = "";
        str += "mMerchantId = " + mMerchantId;
        str += " mCECKey = " + mCECKey;
        str += " mKnoutMerchantId = " + mKnoutMerchantId;
        str += " mCollectUrl = "+mCollectUrl;
        return  str;
    }
}
