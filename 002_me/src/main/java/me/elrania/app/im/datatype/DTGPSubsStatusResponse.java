/*
 * Response exposing a success flag and a nested Data, which holds orderStatus and
 * developerPayload, through getters only.
 */
package me.elrania.app.im.datatype;

public class DTGPSubsStatusResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private boolean success;
    private Data data;
    public boolean isSuccess() {
        return success;
    }
    public Data getData() {
        return data;
    }
    /**
     * Nothing in this class assigns these fields, so they keep 0 and null unless filled from
     * outside.
     */
    public static class Data {
        private int orderStatus;
        private String developerPayload;
        public int getOrderStatus() {
            return orderStatus;
        }
        public String getDeveloperPayload() {
            return developerPayload;
        }
    }
}
