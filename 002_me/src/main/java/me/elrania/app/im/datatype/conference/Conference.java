/*
 * Describes a conference: ids, creator, dial-in number, three participant lists by kind, plan
 * time, reminder, status, theme and outline. getJson writes the current fields with Gson;
 * parseJson reads JSON into this same object and keeps the text.
 */
package me.elrania.app.im.datatype.conference;

public class Conference implements java.io.Serializable {
    public Object bridgeId;
    public String conferenceId;
    public Object creatorId;
    public Object creatorName;
    public Object dialInNumber;
    public java.util.ArrayList<me.elrania.app.im.datatype.conference.ElraniaUser> elraniaUsers = new java.util.ArrayList<>();
    public java.util.ArrayList<me.elrania.app.im.datatype.conference.EmailUser> emailUsers = new java.util.ArrayList<>();
    public String outline;
    public java.util.ArrayList<me.elrania.app.im.datatype.conference.PhoneUser> phoneUsers = new java.util.ArrayList<>();
    public long planTime;
    public int remind;
    public int status;
    public String theme;
    /**
     * Transient, so both Gson and Java serialization skip it; getJson rebuilds the text rather
     * than returning it.
     */
    private transient String json;
    public String getJson() {
        return new com.google.gson.Gson().toJson(this);
    }
    /**
     * Fills this conference from its JSON (callers parse into a new Conference) and keeps the JSON.
     */
    public Conference parseJson(String p0) {
        Conference parsed = new com.google.gson.Gson().fromJson(p0, Conference.class);
        // Gson returns null for null or empty input; the fields then stay as they were, but the
        // text is still stored.
        if (parsed != null) {
            bridgeId = parsed.bridgeId;
            conferenceId = parsed.conferenceId;
            creatorId = parsed.creatorId;
            creatorName = parsed.creatorName;
            dialInNumber = parsed.dialInNumber;
            // Lists missing from the JSON stay empty because Gson runs the no-arg constructor and
            // its initializers; an explicit null in the JSON makes them null.
            elraniaUsers = parsed.elraniaUsers;
            emailUsers = parsed.emailUsers;
            outline = parsed.outline;
            phoneUsers = parsed.phoneUsers;
            planTime = parsed.planTime;
            remind = parsed.remind;
            status = parsed.status;
            theme = parsed.theme;
        }
        json = p0;
        return this;
    }
}
