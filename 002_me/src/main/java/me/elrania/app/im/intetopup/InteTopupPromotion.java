/*
 * A Serializable value, which is what lets the alarm receiver attach it to an Intent. toJSONObject
 * and fromJSONObject form the pair used for the pushed_prom table: every key written by one is
 * read back by the other. Fields have no setters, so apart from Java serialization only
 * fromJSONObject fills them.
 */
package me.elrania.app.im.intetopup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A top-up promotion of one carrier in one country: its title, the amounts it applies to and the
 * time it runs (dateFrom to dateTo, in milliseconds).
 */
public class InteTopupPromotion implements java.io.Serializable {
    private String promotionId;
    /**
     * This is the id the reminder alarm matches against, and it is stored as prom_id in the
     * database.
     */
    private String platformId;
    private String isoCountryCode;
    private String carrier;
    private String title;
    private int titleType;
    private String description;
    private double amountFrom;
    private double amountTo;
    /**
     * Both bounds are epoch milliseconds.
     */
    private long dateFrom;
    private long dateTo;

    public String getPromotionId() {
        return promotionId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleType() {
        return titleType;
    }

    public String getDescription() {
        return description;
    }

    public double getAmountFrom() {
        return amountFrom;
    }

    public double getAmountTo() {
        return amountTo;
    }

    public long getDateFrom() {
        return dateFrom;
    }

    public long getDateTo() {
        return dateTo;
    }

    /**
     * The promotion as JSON for the saved reminders; null when it cannot be written.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null fields are left out of the
            // JSON. fromJSONObject then reads them back as null.
            json.put("promotionId", promotionId);
            json.put("platformId", platformId);
            json.put("isoCountryCode", isoCountryCode);
            json.put("carrier", carrier);
            json.put("title", title);
            json.put("titleType", titleType);
            json.put("description", description);
            // put throws JSONException for NaN or infinite doubles, which is the case where this
            // method returns null.
            json.put("amountFrom", amountFrom);
            json.put("amountTo", amountTo);
            json.put("dateFrom", dateFrom);
            json.put("dateTo", dateTo);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /**
     * The promotion saved by toJSONObject, or null when json has no promotion id.
     */
    public static InteTopupPromotion fromJSONObject(JSONObject json) {
        // The promotion id is required, so an absent or empty value yields null, as does a null
        // json.
        if (json == null || json.optString("promotionId", "").isEmpty()) {
            return null;
        }
        InteTopupPromotion prom = new InteTopupPromotion();
        prom.promotionId = json.optString("promotionId");
        prom.platformId = json.optString("platformId", null);
        prom.isoCountryCode = json.optString("isoCountryCode", null);
        prom.carrier = json.optString("carrier", null);
        prom.title = json.optString("title", null);
        // Missing numbers fall back to the org.json defaults: 0 for the int and the longs, and NaN
        // for the doubles.
        prom.titleType = json.optInt("titleType");
        prom.description = json.optString("description", null);
        prom.amountFrom = json.optDouble("amountFrom");
        prom.amountTo = json.optDouble("amountTo");
        prom.dateFrom = json.optLong("dateFrom");
        prom.dateTo = json.optLong("dateTo");
        return prom;
    }
}
