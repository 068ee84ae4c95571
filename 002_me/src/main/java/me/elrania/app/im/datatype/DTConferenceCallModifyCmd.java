package me.elrania.app.im.datatype;

public class DTConferenceCallModifyCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object attendees;
    public String conferenceId;
    public Object fromCountryCode;
    public Object language;
    public Object outLine;
    public long planTime;
    public Object platformType;
    public int remind;
    public Object thmem;
    public static String toJsonRep(Object p0, Object p1, Object p2) {
        return null;
    }
}
