/*
 * Holds one call history record in backup form, its fields mostly strings plus a participant list.
 * toJson and fromJson move it to and from JSON text with Gson.
 */
package me.elrania.app.im.datatype.backup;

public class CallForBackup {
    public String call_record_type;
    public String call_session_id;
    public String caller_id;
    public String end_time;
    public Object has_voicemail;
    public Object is_group_call;
    public String is_read;
    public java.util.ArrayList<me.elrania.app.im.history.CallParticipantRecord> participaints;
    public String phone_type;
    public String recording_count;
    public String start_time;
    public String target_id;
    public String transaction_id;
    /**
     * Gson writes the fields under their Java names, so renaming a field changes the backup
     * format.
     */
    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }
    /**
     * The InstanceCreator gives Gson this object instead of a new one, so the parsed values land
     * here and this same object is returned.
     */
    public CallForBackup fromJson(String json) {
        // fills this object: its callers read the fields of the object they called it on
        return new com.google.gson.GsonBuilder().registerTypeAdapter(CallForBackup.class, (com.google.gson.InstanceCreator<CallForBackup>) type -> this).create().fromJson(json, CallForBackup.class);
    }
}
