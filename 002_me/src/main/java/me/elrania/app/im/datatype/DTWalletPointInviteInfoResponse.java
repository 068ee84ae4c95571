/*
 * Invite info response whose single ContentBean holds invite point values as doubles, a friend
 * count as an int, and a list of CurrentGetPointListBean entries, each with an account id, a point
 * amount and a type.
 */
package me.elrania.app.im.datatype;

public class DTWalletPointInviteInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private ContentBean content;
    /**
     * Returns null if the content field was never set, so chained getters need a check first.
     */
    public ContentBean getContent() {
        return content;
    }
    /**
     * Four separate point values are kept apart, and nothing here sums them, so any total must be
     * computed by the caller.
     */
    public static class ContentBean {
        private double invitePoint;
        private double inviteFistGradePoint;
        private double inviteSecondGradePoint;
        private double extraInvitePoint;
        private int inviteFriendNumber;
        private java.util.List<CurrentGetPointListBean> currentGetPointList;
        public double getInvitePoint() {
            return invitePoint;
        }
        public double getInviteFistGradePoint() {
            return inviteFistGradePoint;
        }
        public double getInviteSecondGradePoint() {
            return inviteSecondGradePoint;
        }
        public double getExtraInvitePoint() {
            return extraInvitePoint;
        }
        public int getInviteFriendNumber() {
            return inviteFriendNumber;
        }
        /**
         * Returns the stored list itself, not a copy, and null if the field was never set.
         */
        public java.util.List<CurrentGetPointListBean> getCurrentGetPointList() {
            return currentGetPointList;
        }
        /**
         * One point gain: an account id as a long, a point amount as a double and an int type.
         */
        public static class CurrentGetPointListBean {
            private long elraniaId;
            private double pointNumber;
            private int type;
            public long getElraniaId() {
                return elraniaId;
            }
            public double getPointNumber() {
                return pointNumber;
            }
            public int getType() {
                return type;
            }
        }
    }
}
