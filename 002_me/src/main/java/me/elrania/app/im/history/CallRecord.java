/*
 * Holds one call-history entry as plain fields. getTitle and getDurationTime derive display values
 * from those fields. jsonRepresentation and initWithJsonRepresentation move a subset of the fields
 * to and from JSON, with participants nested as CallParticipantRecord objects. The callMotion
 * value crosses JSON as the enum ordinal.
 */
package me.elrania.app.im.history;

import java.io.Serializable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.util.ToolsForMessage;

/**
 * One call of the call history (table history_call): the other side (callId), the private number
 * it went through, type, direction, times, voicemail and recordings.
 */
public class CallRecord implements Serializable {
    private String callId;
    private String callSessionId;
    private String transactionId;
    private String toPrivatePhoneNumber;
    private String forwardCallToNumber;
    private int callType;
    /**
     * Starts as UNDEFINED and not null; jsonRepresentation still maps a null set later to ordinal
     * 0.
     */
    private CallMotion callMotion = CallMotion.UNDEFINED;
    private long startTime;
    private long endTime;
    private boolean groupCall;
    private int isRead;
    private boolean voiceMail;
    private int recordingCount;
    private int phoneType;
    private DtSmsVoicemailMessage voicemailMessage;
    private ArrayList<CallRecordingItem> callRecordingItemList;
    /**
     * Null until it is set or parsed from a participants array; callers must allow null as well as
     * an empty list.
     */
    private ArrayList<CallParticipantRecord> mCallParticipantRecords;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * The name shown for the call in the history: the user's or group's name for an app call.
     */
    public String getTitle() {
        // An entry without a callId gets an empty title rather than null.
        if (callId == null) {
            return "";
        }
        try {
            // A numeric callId such as "12345" is parsed and its name looked up. A value
            // Long.parseLong rejects, such as "555-0100" or more than 19 digits, falls to the
            // catch and is shown raw.
            return ToolsForMessage.GetNameForUserId(Long.parseLong(callId));
        } catch (NumberFormatException e) {
            return callId;
        }
    }

    public String getCallSessionId() {
        return callSessionId;
    }

    public void setCallSessionId(String callSessionId) {
        this.callSessionId = callSessionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getToPrivatePhoneNumber() {
        return toPrivatePhoneNumber;
    }

    public void setToPrivatePhoneNumber(String toPrivatePhoneNumber) {
        this.toPrivatePhoneNumber = toPrivatePhoneNumber;
    }

    public String getForwardCallToNumber() {
        return forwardCallToNumber;
    }

    public void setForwardCallToNumber(String forwardCallToNumber) {
        this.forwardCallToNumber = forwardCallToNumber;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public CallMotion getCallMotion() {
        return callMotion;
    }

    public void setCallMotion(CallMotion callMotion) {
        this.callMotion = callMotion;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * In milliseconds; 0 until the call has ended.
     */
    public long getDurationTime() {
        // Covers an unset end too: start 1000 and end 0 gives 0, while start 1000 and end 61000
        // gives 60000.
        if (endTime <= startTime) {
            return 0;
        }
        return endTime - startTime;
    }

    public boolean isGroupCall() {
        return groupCall;
    }

    public void setGroupCall(boolean groupCall) {
        this.groupCall = groupCall;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean hasVoiceMail() {
        return voiceMail;
    }

    public void setVoiceMail(boolean voiceMail) {
        this.voiceMail = voiceMail;
    }

    public DtSmsVoicemailMessage getVoicemailMessage() {
        return voicemailMessage;
    }

    public void setVoicemailMessage(DtSmsVoicemailMessage voicemailMessage) {
        this.voicemailMessage = voicemailMessage;
    }

    public int getRecordingCount() {
        return recordingCount;
    }

    public void setRecordingCount(int recordingCount) {
        this.recordingCount = recordingCount;
    }

    /**
     * The contact phone type of the number (ContactsContract Phone.TYPE); 0 until it was looked up.
     */
    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public ArrayList<CallRecordingItem> getCallRecordingItemList() {
        return callRecordingItemList;
    }

    public void setCallRecordingItemList(ArrayList<CallRecordingItem> callRecordingItemList) {
        this.callRecordingItemList = callRecordingItemList;
    }

    public ArrayList<CallParticipantRecord> getCallParticipantRecords() {
        return mCallParticipantRecords;
    }

    public void setmCallParticipantRecords(ArrayList<CallParticipantRecord> callParticipantRecords) {
        this.mCallParticipantRecords = callParticipantRecords;
    }

    /**
     * The record as synced to the user's other devices.
     */
    public JSONObject jsonRepresentation() {
        // Only the fields put below are written. forwardCallToNumber, isRead, voice mail,
        // recordings, recordingCount and phoneType stay out of the JSON. Null string fields drop
        // their keys.
        JSONObject json = new JSONObject();
        try {
            json.put("callId", callId);
            json.put("callSessionId", callSessionId);
            json.put("transactionId", transactionId);
            json.put("toPrivatePhoneNumber", toPrivatePhoneNumber);
            json.put("callType", callType);
            // Because the ordinal is stored, inserting or reordering CallMotion constants changes
            // the meaning of values already written; new constants belong at the end.
            json.put("callMotion", callMotion == null ? 0 : callMotion.ordinal());
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("isGroupCall", groupCall);
            // A null list writes no participants key, while an empty list writes an empty array.
            if (mCallParticipantRecords != null) {
                JSONArray participants = new JSONArray();
                for (CallParticipantRecord record : mCallParticipantRecords) {
                    participants.put(record.jsonRepresentation());
                }
                json.put("participants", participants);
            }
        } catch (JSONException e) {
            // On a JSONException the object built so far is returned, so later keys may be
            // missing.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Overwrites only the fields that jsonRepresentation writes; the rest of the record keeps its
     * values.
     */
    public void initWithJsonRepresentation(JSONObject json) {
        callId = json.optString("callId", null);
        callSessionId = json.optString("callSessionId", null);
        transactionId = json.optString("transactionId", null);
        toPrivatePhoneNumber = json.optString("toPrivatePhoneNumber", null);
        callType = json.optInt("callType");
        int motion = json.optInt("callMotion");
        // There are eight constants, so ordinals 0 to 7 map directly. A missing key gives 0, which
        // is UNDEFINED, and 8 or -1 also become UNDEFINED.
        callMotion = motion >= 0 && motion < CallMotion.values().length ? CallMotion.values()[motion] : CallMotion.UNDEFINED;
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
        groupCall = json.optBoolean("isGroupCall");
        // With no participants key, an existing list is left as it is, not cleared.
        JSONArray participants = json.optJSONArray("participants");
        if (participants != null) {
            mCallParticipantRecords = new ArrayList<CallParticipantRecord>();
            for (int i = 0; i < participants.length(); i++) {
                JSONObject item = participants.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (item != null) {
                    CallParticipantRecord record = new CallParticipantRecord();
                    record.initWithJsonRepresentation(item);
                    mCallParticipantRecords.add(record);
                }
            }
        }
    }
}
