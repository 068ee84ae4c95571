/*
 * Login result: version codes for friends, favorites, profile, head image and prices, plus
 * aBindMultipleNumbers as an int.
 */
package me.syvovik.app.im.datatype;

public class DTLoginResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int aBindMultipleNumbers;
    public int favoriteVersion;
    public int friendVersionCode;
    public int hdHeadImgVersion;
    public int priceVer;
    public int profileVersionCode;
}
