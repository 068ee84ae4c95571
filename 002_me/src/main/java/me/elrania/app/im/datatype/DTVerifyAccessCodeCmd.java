package me.elrania.app.im.datatype;

public class DTVerifyAccessCodeCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object accessCode;
    public String json;
    public int type;
    public long userId;
    public static String toJsonRep(String p0, String p1, short p2) {
        return null;
    }
}
