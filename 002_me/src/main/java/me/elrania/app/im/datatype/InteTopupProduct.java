/*
 * Top-up product that adds carrier, currency, local amount, ids, promotion and commission data to
 * DTGPDeliverPurchaseResponse.Product. It has a list of commission pay types and the one chosen
 * from them.
 */
package me.elrania.app.im.datatype;

public class InteTopupProduct extends me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse.Product {
    public String carrier;
    public long commission;
    public me.elrania.app.im.datatype.InteTopupCommissionPayType commissionPayTypeChoosed;
    public java.util.ArrayList<me.elrania.app.im.datatype.InteTopupCommissionPayType> commissionPayTypes;
    public String currencyCode;
    public double localAmount;
    public String localCurrency;
    public String platformId;
    public String productId;
    public me.elrania.app.im.intetopup.InteTopupPromotion promotion;
    public Object takeCommission;
    /**
     * Has a getter but no setter, so an instance built with new returns null from getProductInfo.
     */
    private Object productInfo;
    public Object getProductInfo() {
        return productInfo;
    }
}
