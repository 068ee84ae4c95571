/*
 * Holds one group-call participant and turns it into JSON and back under the keys userId,
 * joinCallTime and leaveCallTime. CallRecord nests these objects in its participants array.
 */
package me.elrania.app.im.history;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One participant of a group call in the call history: who, and when they joined and left.
 */
public class CallParticipantRecord implements Serializable {
    private String userId;
    private long joinCallTime;
    private long leaveCallTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getJoinCallTime() {
        return joinCallTime;
    }

    public void setJoinCallTime(long joinCallTime) {
        this.joinCallTime = joinCallTime;
    }

    public long getLeaveCallTime() {
        return leaveCallTime;
    }

    public void setLeaveCallTime(long leaveCallTime) {
        this.leaveCallTime = leaveCallTime;
    }

    public JSONObject jsonRepresentation() throws JSONException {
        JSONObject json = new JSONObject();
        // A null userId removes the key instead of writing it, and initWithJsonRepresentation then
        // reads the missing key back as null.
        json.put("userId", userId);
        json.put("joinCallTime", joinCallTime);
        json.put("leaveCallTime", leaveCallTime);
        return json;
    }

    public void initWithJsonRepresentation(JSONObject json) {
        userId = json.optString("userId", null);
        // A missing time reads as 0, so a participant without leaveCallTime looks as if it never
        // left.
        joinCallTime = json.optLong("joinCallTime");
        leaveCallTime = json.optLong("leaveCallTime");
    }
}
