/*
 * Card-purchase request carrying card data, device data, product, price, currency, country and
 * coupon. makeBuyInfo turns a subset of these fields into the JSON string buyInfo. Because buyInfo
 * is computed only when that method runs, it must be called after the product fields are set, and
 * called again after any of them change, or it holds stale values.
 */
package me.elrania.app.im.datatype;

public class DTBrainTreePurchaseCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object action;
    public float amount;
    public Object apiVersion;
    public Object cardCountry;
    public Object cardPostCode;
    public Object cardholderName;
    public int couponId;
    public String currency;
    public Object cvv;
    public Object deviceData;
    public String isoCountryCode;
    public String month;
    public Object number;
    public Object privateNumInfoJson;
    public String productId;
    public Object productType;
    public String year;
    /** What is bought, as the server reads it: product, amount, currency, country, coupon and number. */
    public String buyInfo;

    /**
     * Builds a LinkedHashMap so the JSON keys keep this order, then serializes it with a default
     * Gson. A default Gson leaves out entries whose value is null. Primitives are boxed and always
     * appear: with productId "p1", amount 4.99f, currency "USD", couponId 0 and the rest null, the
     * result is {"productId":"p1","amount":4.99,"currency":"USD","couponId":0}.
     */
    public void makeBuyInfo() {
        java.util.Map<String, Object> info = new java.util.LinkedHashMap<>();
        info.put("productId", productId);
        info.put("productType", productType);
        info.put("amount", amount);
        info.put("currency", currency);
        info.put("isoCountryCode", isoCountryCode);
        info.put("couponId", couponId);
        // privateNumInfoJson is put in as it is; if it holds a String of JSON, Gson writes it as
        // an escaped string value, not as a nested object.
        info.put("privateNumInfo", privateNumInfoJson);
        buyInfo = new com.google.gson.Gson().toJson(info);
    }
}
