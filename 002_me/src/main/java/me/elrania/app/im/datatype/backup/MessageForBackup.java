/*
 * Holds one chat message in backup form: ids, numbers, times, state, text, and the ids, paths and
 * sizes of its large and small clips and voice data, mostly as strings. toJson and fromJson move
 * it to and from JSON text with Gson.
 */
package me.elrania.app.im.datatype.backup;

public class MessageForBackup {
    public String big_clip_object_id;
    public String big_clip_object_path;
    public String big_clip_object_size;
    public String broadcast_receive_info;
    public Object chat_type;
    public String conversation_type;
    public String create_time;
    public String from_number;
    public Object is_group;
    public String is_read;
    public String is_sync;
    public String msg_id;
    public String msg_state;
    public String msg_type;
    public String read_time;
    public String sent_user_id;
    public String sequence_id;
    public String small_clip_object_id;
    public String small_clip_object_path;
    public String small_clip_object_size;
    public String sms_content_url;
    public String sms_html_link_url;
    public String sms_thumbnail_url;
    public Object target_user_id;
    public String text;
    public String to_number;
    public String voice_duration;
    public String voice_mail_call_session_id;
    public String voice_msg_object_id;
    /**
     * Gson uses the field names as keys, so a renamed field no longer matches backups already
     * written.
     */
    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }
    /**
     * The InstanceCreator hands Gson this object in place of a new one, so fields missing from the
     * JSON keep the values they had before the call.
     */
    public MessageForBackup fromJson(String json) {
        // fills this object: its callers read the fields of the object they called it on
        return new com.google.gson.GsonBuilder().registerTypeAdapter(MessageForBackup.class, (com.google.gson.InstanceCreator<MessageForBackup>) type -> this).create().fromJson(json, MessageForBackup.class);
    }
}
