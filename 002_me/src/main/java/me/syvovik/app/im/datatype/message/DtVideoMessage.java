package me.syvovik.app.im.datatype.message;

/**
 * Adds nothing to DtSharingContentMessage; all its fields come from there.
 */
public class DtVideoMessage extends me.syvovik.app.im.datatype.message.DtSharingContentMessage {
}
