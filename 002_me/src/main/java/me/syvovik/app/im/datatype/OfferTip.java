/*
 * Holds a single boolean flag, isShowInSuperOfferwall, which defaults to false.
 */
package me.syvovik.app.im.datatype;

public class OfferTip {
    public boolean isShowInSuperOfferwall;
}
