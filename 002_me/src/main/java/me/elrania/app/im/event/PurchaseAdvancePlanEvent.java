/*
 * Carries an error code int, which is 0 until setErrorCode stores one.
 */
package me.elrania.app.im.event;

public class PurchaseAdvancePlanEvent {
    private int errorCode;
    public int getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(int p0) {
        this.errorCode = p0;
    }
}
