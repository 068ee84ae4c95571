package me.elrania.app.im.event;

public class PurchaseAdvancePlanEvent {
    private int errorCode;
    public int getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(Object p0) {
    }
}
