/*
 * Conference-modify request carrying the same fields as the create request plus the conference ID.
 * Its static toJsonRep is the one attendee serializer that the create request also calls.
 */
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
    /** The attendees as JSON: the app's users, the phone numbers and the email addresses. */
    public static String toJsonRep(Object elraniaUsers, Object phoneUsers, Object emailUsers) {
        // The three groups go into a LinkedHashMap, so the JSON keys always come in this order.
        java.util.Map<String, Object> attendees = new java.util.LinkedHashMap<>();
        attendees.put("elraniaUsers", elraniaUsers);
        attendees.put("phoneUsers", phoneUsers);
        attendees.put("emailUsers", emailUsers);
        // A default Gson leaves out null values: three empty lists give
        // {"elraniaUsers":[],"phoneUsers":[],"emailUsers":[]}, while three nulls give {}.
        return new com.google.gson.Gson().toJson(attendees);
    }
}
