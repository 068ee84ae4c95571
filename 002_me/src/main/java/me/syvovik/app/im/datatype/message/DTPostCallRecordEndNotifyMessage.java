/*
 * DTPostCallMessage subtype that adds nothing beyond the inherited transaction id.
 */
package me.syvovik.app.im.datatype.message;

public class DTPostCallRecordEndNotifyMessage extends me.syvovik.app.im.datatype.message.DTPostCallMessage {
}
