package me.elrania.app.im.datatype;

public class OfferAdvanceCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object openTime;
    public static Object getClientInfo() {
        return null;
    }
}
