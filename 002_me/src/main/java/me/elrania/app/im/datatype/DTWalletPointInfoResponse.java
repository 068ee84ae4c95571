/*
 * Point info response whose single ContentBean holds a grade, a total point value and a dollar
 * value as doubles, the last point gain as a LastGetPointBean, and a list of SowingmapBean
 * entries. The data is read downward through getters, and nothing can be written.
 */
package me.elrania.app.im.datatype;

public class DTWalletPointInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private ContentBean content;
    public ContentBean getContent() {
        return content;
    }
    /**
     * Every nested getter may return null if its field was never set, so a chain such as
     * getContent().getLastGetPoint().getPointNumber() needs a check at each step.
     */
    public static class ContentBean {
        private int grade;
        private double totalPoint;
        private double dollar;
        private LastGetPointBean lastGetPoint;
        private java.util.List<SowingmapBean> sowingmap;
        public int getGrade() {
            return grade;
        }
        public double getTotalPoint() {
            return totalPoint;
        }
        public double getDollar() {
            return dollar;
        }
        public LastGetPointBean getLastGetPoint() {
            return lastGetPoint;
        }
        /**
         * Returns the stored list itself, not a copy.
         */
        public java.util.List<SowingmapBean> getSowingmap() {
            return sowingmap;
        }
        /**
         * One point amount as a double with its int type.
         */
        public static class LastGetPointBean {
            private double pointNumber;
            private int type;
            public double getPointNumber() {
                return pointNumber;
            }
            public int getType() {
                return type;
            }
        }
        /**
         * One list entry: an account id, a point amount as a double, an int type and a description
         * string.
         */
        public static class SowingmapBean {
            private long elraniaId;
            private double pointNumber;
            private int type;
            private String desc;
            public long getElraniaId() {
                return elraniaId;
            }
            public double getPointNumber() {
                return pointNumber;
            }
            public int getType() {
                return type;
            }
            public String getDesc() {
                return desc;
            }
        }
    }
}
