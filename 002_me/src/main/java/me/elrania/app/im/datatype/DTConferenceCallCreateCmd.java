package me.elrania.app.im.datatype;

public class DTConferenceCallCreateCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object attendees;
    public Object fromCountryCode;
    public Object language;
    public Object outLine;
    public long planTime;
    public Object platformType;
    public int remind;
    public Object thmem;
    public static String toJsonRep(java.util.ArrayList<me.elrania.app.im.datatype.conference.ElraniaUser> p0, java.util.ArrayList<me.elrania.app.im.datatype.conference.PhoneUser> p1, java.util.ArrayList<me.elrania.app.im.datatype.conference.EmailUser> p2) {
        return null;
    }
}
