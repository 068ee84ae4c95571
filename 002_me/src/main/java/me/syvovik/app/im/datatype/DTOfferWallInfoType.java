/*
 * One offer wall entry: its ad type and its weight.
 */
package me.syvovik.app.im.datatype;

public class DTOfferWallInfoType {
    public int adType;
    public int adWeight;
}
