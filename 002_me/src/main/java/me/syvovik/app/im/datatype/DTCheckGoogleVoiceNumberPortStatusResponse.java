/*
 * Response with no fields beyond DTRestCallBase.
 */
package me.syvovik.app.im.datatype;

public class DTCheckGoogleVoiceNumberPortStatusResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
