/*
 * Command with a couponId string and an int purchaseType. Its six other fields, such as
 * mTicketsCount, timezone and userLanguage, are typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGamePurchaseTicketsCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object activeLotteryTask;
    public String couponId;
    public Object couponType;
    public Object mTicketsCount;
    public int purchaseType;
    public Object supportMaterialPrize;
    public Object timezone;
    public Object userLanguage;
}
