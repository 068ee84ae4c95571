/*
 * Request carrying the user's head image as one base64 string.
 */
package me.elrania.app.im.datatype;

public class DTUpdateMyHeadImgCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String base64_imgStr;
}
