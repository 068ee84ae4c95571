/*
 * Holds one conversation in backup form: its members, type, group data, message texts and the two
 * numbers, mostly as strings. toJson and fromJson convert it with Gson.
 */
package me.elrania.app.im.datatype.backup;

public class ConversationForBackup {
    public java.util.ArrayList<me.elrania.app.im.conversation.DTConversationMember> buddys;
    public String conversation_type;
    public String group_version;
    public Object is_group;
    public String is_invalid;
    public java.util.ArrayList<String> msgs;
    public String my_number;
    public String other_number;
    public String user_count;
    public String user_id;
    /**
     * Field names become the JSON keys, so renaming one changes the backup text.
     */
    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }
    /**
     * The InstanceCreator returns this, so Gson fills and returns the object the call was made on.
     */
    public ConversationForBackup fromJson(String json) {
        // fills this object: its callers read the fields of the object they called it on
        return new com.google.gson.GsonBuilder().registerTypeAdapter(ConversationForBackup.class, (com.google.gson.InstanceCreator<ConversationForBackup>) type -> this).create().fromJson(json, ConversationForBackup.class);
    }
}
