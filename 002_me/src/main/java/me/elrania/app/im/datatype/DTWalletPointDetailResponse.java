/*
 * Point history response holding a list of ContentBean entries, each with an int point number, an
 * int type, a description, and a date kept as an unparsed String.
 */
package me.elrania.app.im.datatype;

public class DTWalletPointDetailResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private java.util.List<me.elrania.app.im.datatype.DTWalletPointDetailResponse.ContentBean> content;
    /**
     * Returns the stored list itself, not a copy, and null if the field was never set.
     */
    public java.util.List<me.elrania.app.im.datatype.DTWalletPointDetailResponse.ContentBean> getContent() {
        return content;
    }
    /**
     * pointNumber is an int here, while DTWalletPointInfoResponse stores point numbers as doubles,
     * so code that moves values between the two must convert.
     */
    public static class ContentBean {
        private int pointNumber;
        private int type;
        private String desc;
        private String date;
        public int getPointNumber() {
            return pointNumber;
        }
        public int getType() {
            return type;
        }
        public String getDesc() {
            return desc;
        }
        public String getDate() {
            return date;
        }
    }
}
