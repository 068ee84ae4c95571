/*
 * Invite detail response holding a list of ContentBean entries. Each entry has a token number as a
 * double, a grade, an account id as a long, and a reminded flag, and all of these can only be
 * read.
 */
package me.elrania.app.im.datatype;

public class DTWalletInviteDetailResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private java.util.List<me.elrania.app.im.datatype.DTWalletInviteDetailResponse.ContentBean> content;
    /**
     * Returns the stored list itself, so changes made by a caller show in the response; the result
     * is null if the field was never set.
     */
    public java.util.List<me.elrania.app.im.datatype.DTWalletInviteDetailResponse.ContentBean> getContent() {
        return content;
    }
    /**
     * No setters exist, so reminded stays false and the numbers stay 0 on an instance built with
     * new.
     */
    public static class ContentBean {
        private double tokenNumber;
        private int grade;
        private long elraniaId;
        private boolean reminded;
        public double getTokenNumber() {
            return tokenNumber;
        }
        public int getGrade() {
            return grade;
        }
        public long getElraniaId() {
            return elraniaId;
        }
        public boolean isReminded() {
            return reminded;
        }
    }
}
