/*
 * Response holding an ISO country code in a private field, exposed only through a getter.
 */
package me.elrania.app.im.datatype;

public class DTClientInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String isoCountryCode;
    public String getIsoCountryCode() {
        return isoCountryCode;
    }
}
