/*
 * Response carrying nothing beyond what DTRestCallBase has.
 */
package me.syvovik.app.im.datatype;

public class DTActivateAccountKitResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
