package me.elrania.app.im.datatype.conference;

public class Conference {
    public Object bridgeId;
    public String conferenceId;
    public Object creatorId;
    public Object creatorName;
    public Object dialInNumber;
    public java.util.ArrayList<me.elrania.app.im.datatype.conference.ElraniaUser> elraniaUsers;
    public java.util.ArrayList<me.elrania.app.im.datatype.conference.EmailUser> emailUsers;
    public String outline;
    public java.util.ArrayList<me.elrania.app.im.datatype.conference.PhoneUser> phoneUsers;
    public long planTime;
    public int remind;
    public int status;
    public String theme;
    private String json;
    public String getJson() {
        return json;
    }
    public Conference parseJson(String p0) {
        return new com.google.gson.Gson().fromJson(p0, Conference.class);
    }
}
