/*
 * Serializable record of one top-up charge: its customer, its product, timing values, a status and
 * fees. It also has int codes for status and top-up type, and a deep copy built with Gson. Fields
 * are public, except payType, which is read through getPayType.
 */
package me.elrania.app.im.datatype;

public class InteTopupChargeModel implements java.io.Serializable {
    public static final int STATUS_ALL = 14;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_PAYD = 8;
    public static final int STATUS_PENDDING = 5;
    public static final int STATUS_REFUND_FAILED = 6;
    public static final int STATUS_TRANSFER_FAILED = 7;
    public static final int TOPUP_TYPE_PIN = 11;
    public long commission;
    public long createTime;
    public me.elrania.app.im.intetopup.InteTopupCustomer customer;
    public int payTime;
    public long pendingTime;
    public me.elrania.app.im.datatype.InteTopupProduct product;
    public int status;
    public int topupType;
    public long transactionId;
    private int payType;
    /** A copy of the model that changes apart from it. */
    public static me.elrania.app.im.datatype.InteTopupChargeModel cloneModel(me.elrania.app.im.datatype.InteTopupChargeModel model) {
        // A null model gives null back, so callers need no guard before copying.
        if (model == null) {
            return null;
        }
        // Copies by writing the model to JSON with Gson and parsing the result, so customer and
        // product come back as new objects too. Gson reads and writes fields directly, so the
        // private payType is carried over. The static constants are not part of the JSON.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(model), InteTopupChargeModel.class);
    }
    public me.elrania.app.im.intetopup.InteTopupCustomer getCustomer() {
        return customer;
    }
    public me.elrania.app.im.datatype.InteTopupProduct getProduct() {
        return product;
    }
    public int getPayType() {
        return payType;
    }
}
