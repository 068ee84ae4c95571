/*
 * Profile upload response that adds nothing to the common response fields.
 */
package me.syvovik.app.im.datatype;

public class DTUploadMyProfileResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
