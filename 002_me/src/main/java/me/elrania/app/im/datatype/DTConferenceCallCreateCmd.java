/*
 * Conference-creation request: attendees, outline, theme, planned time, a remind value, country,
 * language and platform. Its static toJsonRep builds the attendee JSON by delegating to
 * DTConferenceCallModifyCmd, so create and modify requests share one attendee format.
 */
package me.elrania.app.im.datatype;

public class DTConferenceCallCreateCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object attendees;
    public Object fromCountryCode;
    public Object language;
    public String outLine;
    public long planTime;
    public Object platformType;
    public int remind;
    public String thmem;
    /** The attendees as JSON: the app's users, the phone numbers and the email addresses. */
    public static String toJsonRep(java.util.ArrayList<me.elrania.app.im.datatype.conference.ElraniaUser> elraniaUsers, java.util.ArrayList<me.elrania.app.im.datatype.conference.PhoneUser> phoneUsers, java.util.ArrayList<me.elrania.app.im.datatype.conference.EmailUser> emailUsers) {
        // Hands the typed lists to the Object-typed method; Gson serializes each one by its
        // runtime type, so the lists become JSON arrays of the user objects.
        return DTConferenceCallModifyCmd.toJsonRep(elraniaUsers, phoneUsers, emailUsers);
    }
}
