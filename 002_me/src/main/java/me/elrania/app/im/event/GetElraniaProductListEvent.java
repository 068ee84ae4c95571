package me.elrania.app.im.event;

public class GetElraniaProductListEvent {
    public GetElraniaProductListEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = p0;
    }
    public GetElraniaProductListEvent() {
    }
    private me.syvovik.app.im.datatype.DTRestCallBase response;
    public me.syvovik.app.im.datatype.DTRestCallBase getResponse() {
        return response;
    }
}
