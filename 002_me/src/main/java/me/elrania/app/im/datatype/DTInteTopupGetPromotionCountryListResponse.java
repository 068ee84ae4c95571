/*
 * Response holding a public list of strings in countryList, null until set.
 */
package me.elrania.app.im.datatype;

public class DTInteTopupGetPromotionCountryListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<String> countryList;
}
