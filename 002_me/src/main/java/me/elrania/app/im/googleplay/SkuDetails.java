/*
 * Wraps one product-details JSON string: the constructor parses it once into fields and keeps the
 * raw text for getJson and toString. Malformed JSON makes the constructor throw JSONException, but
 * absent keys fall back to defaults.
 */
package me.elrania.app.im.googleplay;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String mJson;
    String mSku;
    String mType;
    String mPrice;
    String mTitle;
    String mDescription;
    int micros;
    String currencyCode;
    
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mJson);
        mSku = o.optString("productId");
        mType = o.optString("type");
        mPrice = o.optString("price");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
        // An absent or non-numeric price_amount_micros yields -1, and an absent currency code
        // yields null, so callers can tell a missing value from a real one.
        micros = o.optInt("price_amount_micros", -1);
        currencyCode = o.optString("price_currency_code", null);
    }

    public String getCurrencyCode() {
    	return currencyCode;
    }
    
    public String getJson() {
        return mJson;
    }

    public int getMicros() {
    	return micros;
	}
    
    public String getSku() {
        return mSku;
    }
    
    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }
}
