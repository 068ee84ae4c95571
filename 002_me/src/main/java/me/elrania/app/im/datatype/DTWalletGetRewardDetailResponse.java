/*
 * Reward detail response with a public int isIsoCC, a received power held as a String, and a list
 * of AllPowerBean entries, each pairing a type string with an int power.
 */
package me.elrania.app.im.datatype;

public class DTWalletGetRewardDetailResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int isIsoCC;
    /**
     * Held as a String even though AllPowerBean.power is an int, so any comparison or sum across
     * the two needs a conversion.
     */
    private String receivedPower;
    private java.util.List<me.elrania.app.im.datatype.DTWalletGetRewardDetailResponse.AllPowerBean> allPower;
    public String getReceivedPower() {
        return receivedPower;
    }
    /**
     * Returns the stored list itself, not a copy, and null if the field was never set.
     */
    public java.util.List<me.elrania.app.im.datatype.DTWalletGetRewardDetailResponse.AllPowerBean> getAllPower() {
        return allPower;
    }
    public static class AllPowerBean {
        private String type;
        private int power;
        public String getType() {
            return type;
        }
        public int getPower() {
            return power;
        }
    }
}
