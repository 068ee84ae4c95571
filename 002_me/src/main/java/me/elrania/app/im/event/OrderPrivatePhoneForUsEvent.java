/*
 * Holds a DTOrderPrivateNumberResponse written by setResponseOrder and read by getResponseOrder;
 * it starts null and can be replaced at any time.
 */
package me.elrania.app.im.event;

public class OrderPrivatePhoneForUsEvent {
    private me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse responseOrder;
    public me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse getResponseOrder() {
        return responseOrder;
    }
    public void setResponseOrder(me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse responseOrder) {
        this.responseOrder = responseOrder;
    }
}
