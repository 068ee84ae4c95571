/*
 * Response holding a list of privilege receipts. Each entry is a ContentBean with a type string, a
 * validity value held as a long, and an int use flag.
 */
package me.elrania.app.im.datatype;

public class DTWalletGetPrivilegeReceiptResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private java.util.List<me.elrania.app.im.datatype.DTWalletGetPrivilegeReceiptResponse.ContentBean> content;
    /**
     * Returns the stored list itself rather than a copy, so changes made by a caller show in this
     * response; the result is null if the field was never set.
     */
    public java.util.List<me.elrania.app.im.datatype.DTWalletGetPrivilegeReceiptResponse.ContentBean> getContent() {
        return content;
    }
    /**
     * Read-only entry with no setters, so an instance built with new keeps null and 0 until
     * something writes its fields reflectively.
     */
    public static class ContentBean {
        private String type;
        private long validitydate;
        private int isUse;
        public String getType() {
            return type;
        }
        public long getValiditydate() {
            return validitydate;
        }
        public int getIsUse() {
            return isUse;
        }
    }
}
