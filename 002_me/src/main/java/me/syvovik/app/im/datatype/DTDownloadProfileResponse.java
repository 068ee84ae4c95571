/*
 * Holds one downloaded DTUserProfileInfo in profileInfo.
 */
package me.syvovik.app.im.datatype;

public class DTDownloadProfileResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public me.syvovik.app.im.datatype.DTUserProfileInfo profileInfo;
}
