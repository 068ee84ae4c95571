/*
 * Wallet response read in two parts: a ContentBean with the wallet's flags, grade, token and
 * dollar amounts and three URLs, and a GradeListBean with five per-grade numbers. Gson's
 * SerializedName annotations tie the grade fields to the JSON keys. Both parts are reached only
 * through getters, and there are no setters at any level.
 */
package me.elrania.app.im.datatype;

import com.google.gson.annotations.SerializedName;

public class DTWalletGetResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private ContentBean content;
    private GradeListBean gradeList;
    /**
     * Returns null if the content field was never filled, so callers that chain getters need to
     * check it first.
     */
    public ContentBean getContent() {
        return content;
    }
    public GradeListBean getGradeList() {
        return gradeList;
    }
    /**
     * The isEnable, isExclusive and needUpdate flags are ints, not booleans, so callers compare
     * them against values instead of testing truth. Token and dollar amounts are doubles.
     */
    public static class ContentBean {
        private int isEnable;
        private int walletType;
        private int isExclusive;
        private int needUpdate;
        private int grade;
        private double tokenNumber;
        private double dollar;
        private String forwardUrl;
        private String externalTaskUrl;
        private String telegramGroupUrl;
        public int getIsEnable() {
            return isEnable;
        }
        public int getWalletType() {
            return walletType;
        }
        public int getIsExclusive() {
            return isExclusive;
        }
        public int getNeedUpdate() {
            return needUpdate;
        }
        public int getGrade() {
            return grade;
        }
        public double getTokenNumber() {
            return tokenNumber;
        }
        public double getDollar() {
            return dollar;
        }
        public String getForwardUrl() {
            return forwardUrl;
        }
        public String getExternalTaskUrl() {
            return externalTaskUrl;
        }
        public String getTelegramGroupUrl() {
            return telegramGroupUrl;
        }
    }
    /** The token threshold of each grade, keyed "0" to "4". */
    public static class GradeListBean {
        /**
         * Gson maps the JSON key "0" to this field because a digit cannot start a Java identifier;
         * the same holds for keys "1" to "4" below.
         */
        @SerializedName("0")
        private double _$0;
        @SerializedName("1")
        private double _$1;
        @SerializedName("2")
        private double _$2;
        @SerializedName("3")
        private double _$3;
        @SerializedName("4")
        private double _$4;
        /**
         * The five getters are separate methods, not an indexed lookup, so code that picks a grade
         * by number has to choose among them itself.
         */
        public double get_$0() {
            return _$0;
        }
        public double get_$1() {
            return _$1;
        }
        public double get_$2() {
            return _$2;
        }
        public double get_$3() {
            return _$3;
        }
        public double get_$4() {
            return _$4;
        }
    }
}
