package me.elrania.app.im.datatype;

public class DTRecoverPasswordCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String json;
    public Object noCode;
    public int type;
    public long userId;
    public static String toJsonRep(String p0, String p1, int p2) {
        return null;
    }
    public static String toJsonRep(String p0, String p1, short p2) {
        return null;
    }
}
