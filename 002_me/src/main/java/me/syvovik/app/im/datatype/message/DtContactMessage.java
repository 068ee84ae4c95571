/*
 * Adds nothing to DtSharingContentMessage; all its fields come from there.
 */
package me.syvovik.app.im.datatype.message;

public class DtContactMessage extends me.syvovik.app.im.datatype.message.DtSharingContentMessage {
}
