/*
 * Response listing supported areas as MultiRatesAreaItem entries.
 */
package me.elrania.app.im.datatype;

public class MultiRatesGetRateLevelResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.elrania.app.im.datatype.MultiRatesAreaItem> supportAreaList;
}
