/*
 * Wraps a DTGetElraniaProductListResponse fixed at construction; with the no-arg constructor
 * getResponse returns null, and there is no setter.
 */
package me.elrania.app.im.event;

public class GetElraniaProductListEvent {
    public GetElraniaProductListEvent(me.elrania.app.im.datatype.DTGetElraniaProductListResponse p0) {
        this.response = p0;
    }
    public GetElraniaProductListEvent() {
    }
    private me.elrania.app.im.datatype.DTGetElraniaProductListResponse response;
    public me.elrania.app.im.datatype.DTGetElraniaProductListResponse getResponse() {
        return response;
    }
}
