package me.syvovik.app.im.datatype.message;

/**
 * Adds nothing to DtSharingContentMessage; all its fields come from there.
 */
public class DtS3ImageMessage extends me.syvovik.app.im.datatype.message.DtSharingContentMessage {
}
