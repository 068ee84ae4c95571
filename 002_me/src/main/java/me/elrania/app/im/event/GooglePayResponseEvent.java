/*
 * Wraps a DTGPDeliverPurchaseResponse, taken either already typed or as a generic DTRestCallBase.
 */
package me.elrania.app.im.event;

public class GooglePayResponseEvent {
    public GooglePayResponseEvent(me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse p0) {
        this.response = p0;
    }
    /**
     * Narrowing cast: a DTRestCallBase of any other runtime type throws ClassCastException, while
     * null is stored as null.
     */
    public GooglePayResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = (me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse) p0;
    }
    public GooglePayResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse response;
    public me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse getResponse() {
        return response;
    }
}
