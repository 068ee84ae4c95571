/*
 * Request carrying the whole profile as one DTUserProfileInfo.
 */
package me.elrania.app.im.datatype;

public class DTUploadMyProfileCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public me.syvovik.app.im.datatype.DTUserProfileInfo myProfile;
}
