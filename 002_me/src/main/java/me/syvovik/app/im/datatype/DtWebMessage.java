/*
 * Web message with a title, content, meta string and untyped id.
 */
package me.syvovik.app.im.datatype;

public class DtWebMessage {
    public String msgContent;
    public Object msgId;
    public String msgMeta;
    public String msgTitle;
}
