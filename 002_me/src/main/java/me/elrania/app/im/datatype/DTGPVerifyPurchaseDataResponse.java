/*
 * Response exposing a private developerPayload string through its only getter.
 */
package me.elrania.app.im.datatype;

public class DTGPVerifyPurchaseDataResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String developerPayload;
    public String getDeveloperPayload() {
        return developerPayload;
    }
}
