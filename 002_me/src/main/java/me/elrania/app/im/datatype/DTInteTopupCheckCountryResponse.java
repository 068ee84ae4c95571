/*
 * Response holding a public list of InteTopupPromotion in promotionList.
 */
package me.elrania.app.im.datatype;

public class DTInteTopupCheckCountryResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.elrania.app.im.intetopup.InteTopupPromotion> promotionList;
}
