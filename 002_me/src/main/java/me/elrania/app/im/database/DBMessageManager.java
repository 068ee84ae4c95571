/*
 * Static helpers that read rows of the dt_message table from the SQLite database held by the
 * DatabaseManager singleton and turn them into DTMessage objects. Each query method binds its
 * arguments into a raw SQL string, walks the returned Cursor, hands each row to
 * createMessageByCursor and closes the cursor before returning. createMessageByCursor chooses a
 * concrete message class from the type column, fills type-specific fields from shared generic
 * columns (data1–data6, reserved columns, image columns) and then applies the fields common to
 * every message. The class keeps no state besides its log tag; GetMessageChatListByIDWithTime also
 * passes a row count to ChatUtil.
 */
package me.elrania.app.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointMessage;
import me.elrania.app.im.call.recording.RecordingModel;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.datatype.message.DTSmsLocationMessage;
import me.elrania.app.im.datatype.message.DTSmsMmsMessage;
import me.elrania.app.im.datatype.message.DtCallStateBubbleMessage;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.manager.ChatUtil;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtContactMessage;
import me.syvovik.app.im.datatype.message.DtImageMessage;
import me.syvovik.app.im.datatype.message.DtLocationMessage;
import me.syvovik.app.im.datatype.message.DtS3ContactMessage;
import me.syvovik.app.im.datatype.message.DtS3ImageMessage;
import me.syvovik.app.im.datatype.message.DtS3LocationMessage;
import me.syvovik.app.im.datatype.message.DtS3VideoMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.datatype.message.DtVideoMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.datatype.message.ILocation;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

/**
 * Message里主要是一些sql的方法
 *
 */
public class DBMessageManager {
    private static final String TAG = "DBMessageManager";

    /**
     * 获取所有和指定conversationId相同的DTmessage，按照_id的降序排列
     */
    public static ArrayList<DTMessage> GetMessageChatListByID(String chatid, String limit, String offset) {
        // Stays null only when rawQuery hands back no cursor; a conversation with no rows yields
        // an empty list instead.
        ArrayList<DTMessage> dtmessagelist = null;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        // Newest rows first, since higher _id values come first; with limit "20" and offset "20"
        // the query skips the 20 newest rows and returns the next 20, which is how older pages are
        // loaded.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from dt_message where conversationId = ? order by _id desc limit ? offset ?", new String[] { chatid, limit, offset });
        if (cursor != null) {
            dtmessagelist = new ArrayList<DTMessage>();
            while (cursor.moveToNext()) {
                DTMessage msg = createMessageByCursor(cursor);
                // checkNotNull reports a row that failed to convert, and the null check that
                // follows keeps such a row out of the list so the page still loads.
                ErrorReporter.checkNotNull("msg shoul not be null", msg);
                if (msg != null) {
                    dtmessagelist.add(msg);
                    TZLog.d(TAG, "GetMessageChatListByID..." + msg.getSenderId() + "#" + msg.getMsgId() + "...isRead=" + msg.getIsReadFlag());
                }
            }
        }
        // The cursor is closed on every path that opened one, so the database handle isn't held
        // after the list is built.
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return dtmessagelist;
    }

    /**
     * 获取指定conversationId中_id不小于msgId的消息（按_id升序），再获取_id小于msgId的消息（按_id降序）
     */
    public static ArrayList<DTMessage> GetMessageChatListByIDWithTime(String chatid, int msgId, String leftCount, String rightCount) {
        // Created up front, so this method returns an empty list rather than null when neither
        // query finds rows.
        ArrayList<DTMessage> dtmessagelist = new ArrayList<DTMessage>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        // First half of the window: the anchor row itself (the comparison is >=) and newer rows in
        // ascending order, capped at rightCount rows.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from dt_message where conversationId = ? and _id >= ? order by _id asc limit ?", new String[] { chatid, msgId + "", rightCount });
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DTMessage msg = DBMessageManager.createMessageByCursor(cursor);
                    ErrorReporter.checkNotNull("msg shoul not be null", msg);
                    if (msg != null) {
                        dtmessagelist.add(msg);
                        TZLog.d(TAG, "GetMessageChatListByID..." + msg.getSenderId() + "#" + msg.getMsgId() + "...isRead=" + msg.getIsReadFlag());
                    }
                }
            }
            cursor.close();
        }

        // Second half: older rows in descending order, capped at leftCount and appended after the
        // first half. With _id values 1 to 10, msgId 5, rightCount "3" and leftCount "2", the list
        // ends up as 5, 6, 7, 4, 3.
        cursor = sqLiteDatabase.rawQuery("select * from dt_message where conversationId = ? and _id < ? order by _id desc limit ?", new String[] { chatid, msgId + "", leftCount });
        if (cursor != null) {
            cursor.getCount();
            // ChatUtil receives the number of older rows returned by this second query (2 in the
            // example above); it is set to 0 when no cursor comes back.
            ChatUtil.setSpecifiedMsgIndex(cursor.getCount());
            while (cursor.moveToNext()) {
                DTMessage msg = DBMessageManager.createMessageByCursor(cursor);
                ErrorReporter.checkNotNull("msg shoul not be null", msg);
                if (msg != null) {
                    dtmessagelist.add(msg);
                    TZLog.d(TAG, "GetMessageChatListByID..." + msg.getSenderId() + "#" + msg.getMsgId() + "...isRead=" + msg.getIsReadFlag());
                }
            }
            cursor.close();
        } else {
            ChatUtil.setSpecifiedMsgIndex(0);
        }

        return dtmessagelist;
    }

    /**
     * 获取所有和指定conversationId相同的message的总数
     */
    public static int InitCountForChat(String conversationId) {
        int count = 0;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        // Every matching row is fetched only to read getCount, so the count equals the number of
        // dt_message rows with this conversationId.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from dt_message where conversationId = ?", new String[] { conversationId });

        if (cursor != null) {
            count = cursor.getCount();
        }
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return count;
    }

    /**
     * 判断数据库中是否有对应的消息
     */
    public static boolean IsExistMessage(String senderId, String msgId) {
        // Null arguments can't be bound as query strings here, so the method logs and answers
        // false without touching the database.
        if (senderId == null || msgId == null) {
            TZLog.e(TAG, "IsExistMessage db quary's args should not be null!");
            return false;
        }
        int messagecount = 0;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from dt_message where senderId = ? and msgId=?", new String[] { senderId, msgId });

        if (cursor != null) {
            messagecount = cursor.getCount();
        }
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        // Any count above zero counts as existing, so duplicate rows for the same senderId and
        // msgId also give true.
        return (messagecount > 0);
    }

    /**
     * 获取对应的消息
     */
    public static DTMessage SelectOneMessage(String conversationId, String msgId) {
        DTMessage msg = null;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        // The loop below keeps overwriting msg, so when several rows match, the last one read is
        // returned; with no match the result is null.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from dt_message where senderId = ? and msgId=?", new String[] { conversationId, msgId });

        if (cursor != null) {
            while (cursor.moveToNext()) {
                msg = DBMessageManager.createMessageByCursor(cursor);
            }
        }
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return msg;
    }

    /**
     * 将cursor创建为DTMessage
     */
    public static DTMessage createMessageByCursor(Cursor cursor) {
        // Stays null if the first column read throws; the catch blocks below then return null.
        DTMessage msg = null;

        // Any failure while reading columns or building the object is caught below and turned into
        // a null return, so callers must be ready for null.
        try {
            //主要数据
            int sqlId = cursor.getInt(cursor.getColumnIndex("_id"));
            // Columns are looked up by name with getColumnIndex, so the cursor must come from a
            // query that selects these columns, as the select * queries in this class do.
            String conversationId = cursor.getString(cursor.getColumnIndex("conversationId"));
            String conversationUserId = cursor.getString(cursor.getColumnIndex("conversationUserId"));
            int conversationType = cursor.getInt(cursor.getColumnIndex("conversationType"));
            int msgtype = cursor.getInt(cursor.getColumnIndex("type"));
            // Stored as an integer; any value above zero reads as a group chat.
            boolean isGroupChat = (cursor.getInt(cursor.getColumnIndex("isGroupChat")) > 0) ? true : false;
            String senderId = cursor.getString(cursor.getColumnIndex("senderId"));
            String messageId = cursor.getString(cursor.getColumnIndex("msgId"));
            int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
            int msgstate = cursor.getInt(cursor.getColumnIndex("msgState"));
            int senderType = cursor.getInt(cursor.getColumnIndex("senderType"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            long time = cursor.getLong(cursor.getColumnIndex("timestamp"));
            int flag = cursor.getInt(cursor.getColumnIndex("msgFlag"));
            long timemessage = cursor.getLong(cursor.getColumnIndex("time"));
            int isSync = cursor.getInt(cursor.getColumnIndex("isSync"));

            long sImgId = cursor.getLong(cursor.getColumnIndex("sImgId"));
            String sImgPath = cursor.getString(cursor.getColumnIndex("sImgPath"));
            int sImgSize = cursor.getInt(cursor.getColumnIndex("sImgSize"));
            long bImgId = cursor.getLong(cursor.getColumnIndex("bImgId"));
            String bImgPath = cursor.getString(cursor.getColumnIndex("bImgPath"));
            int bImgSize = cursor.getInt(cursor.getColumnIndex("bImgSize"));
            String videoPath = cursor.getString(cursor.getColumnIndex("videoPath"));
            // Generic reserved columns carry typed data: reserved10 holds a video URI string,
            // reserved3 the read time set on every message below, and reserved5 the broadcast
            // read-user text passed to buildBroadcastReadUsers.
            String videoUri = cursor.getString(cursor.getColumnIndex("reserved10"));
            long bImgReadOff = cursor.getLong(cursor.getColumnIndex("reserved3"));
            String broadcastUsers = cursor.getString(cursor.getColumnIndex("reserved5"));
            // Base object for the given type; it is kept as the result for any type the switch
            // below does not list, and replaced for the types it does.
            msg = MessageUtil.createMessage(msgtype, conversationType);
            // Directory prefix for file names stored in sImgPath and bImgPath; clip paths below
            // are this prefix joined directly to the stored name.
            String downloadpath = ToolsForAll.GetDownloadPathOfMessage(conversationUserId);

            // 按消息类型创建具体的消息对象
            switch (msgtype) {
                // Image group: type 2 becomes DtImageMessage, 91 DtS3ImageMessage and 17
                // DTSmsMmsMessage; all three are filled through the shared DtSharingContentMessage
                // setters.
                case 2:
                case 17:
                case 91: {
                    DtSharingContentMessage imageMsg;
                    if (msgtype == 2) {
                        imageMsg = new DtImageMessage();
                    } else if (msgtype == 91) {
                        imageMsg = new DtS3ImageMessage();
                    } else {
                        imageMsg = new DTSmsMmsMessage();
                    }

                    imageMsg.setSmallClipId(sImgId);
                    imageMsg.setSmallClipName(sImgPath);
                    // Name and full path are kept separately: the name is the raw column value,
                    // the path prefixes it with downloadpath.
                    imageMsg.setSmallClipPath(downloadpath + sImgPath);
                    imageMsg.setSmallClipSize(sImgSize);
                    imageMsg.setBigClipId(bImgId);
                    imageMsg.setBigClipName(bImgPath);
                    imageMsg.setBigClipPath(downloadpath + bImgPath);
                    imageMsg.setBigClipSize(bImgSize);

                    // The gif id is read only for the image group, from reserved6.
                    String gifId = cursor.getString(cursor.getColumnIndex("reserved6"));
                    imageMsg.setGifId(gifId);
                    msg = imageMsg;
                    break;
                }
                // Video group: type 6 becomes DtVideoMessage, 92 DtS3VideoMessage and 19
                // DTSmsMmsMessage, each given both clip sizes plus the local video path.
                case 6:
                case 19:
                case 92: {
                    DtSharingContentMessage videoMsg;
                    if (msgtype == 6) {
                        videoMsg = new DtVideoMessage();
                    } else if (msgtype == 92) {
                        videoMsg = new DtS3VideoMessage();
                    } else {
                        videoMsg = new DTSmsMmsMessage();
                    }

                    videoMsg.setSmallClipId(sImgId);
                    videoMsg.setSmallClipName(sImgPath);
                    videoMsg.setSmallClipPath(downloadpath + sImgPath);
                    videoMsg.setSmallClipSize(sImgSize);
                    videoMsg.setBigClipId(bImgId);
                    videoMsg.setBigClipName(bImgPath);
                    videoMsg.setBigClipPath(downloadpath + bImgPath);
                    videoMsg.setBigClipSize(bImgSize);
                    videoMsg.setVideoPath(videoPath);
                    // The URI is parsed only when reserved10 holds text; otherwise the message
                    // keeps no video URI.
                    if (!TextUtils.isEmpty(videoUri)) {
                        videoMsg.setVideoUri(Uri.parse(videoUri));
                    }
                    msg = videoMsg;
                    break;
                }
                // Contact group: type 5 stores the small clip fields, while type 94 stores the
                // small clip id together with the big clip name, path and size.
                case 5:
                case 94:
                    if (msgtype == 5) {
                        DtContactMessage contactMsg = new DtContactMessage();
                        contactMsg.setSmallClipId(sImgId);
                        contactMsg.setSmallClipName(sImgPath);
                        contactMsg.setSmallClipPath(downloadpath + sImgPath);
                        contactMsg.setSmallClipSize(sImgSize);
                        msg = contactMsg;
                    } else {
                        DtSharingContentMessage s3ContactMsg = new DtS3ContactMessage();
                        msg = s3ContactMsg;
                        s3ContactMsg.setSmallClipId(sImgId);
                        s3ContactMsg.setBigClipName(bImgPath);
                        s3ContactMsg.setBigClipPath(downloadpath + bImgPath);
                        s3ContactMsg.setBigClipSize(bImgSize);
                    }

                    break;
                // Location group: coordinates come from longitude and latitude, zoom level from
                // data1, and place name and street from reserved8 and reserved9.
                case 3:
                case 18:
                case 93: {
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    int zoomLevel = cursor.getInt(cursor.getColumnIndex("data1"));
                    String locationName = cursor.getString(cursor.getColumnIndex("reserved8"));
                    String thoroughfare = cursor.getString(cursor.getColumnIndex("reserved9"));

                    DtSharingContentMessage locationMsg;
                    ILocation messageLocation;
                    // Both references point at the same instance, so the sharing-content setters
                    // and the ILocation setters below fill one object; type 3 maps to
                    // DtLocationMessage, 93 to DtS3LocationMessage and 18 to DTSmsLocationMessage.
                    if (msgtype == 3) {
                        DtLocationMessage dtLocationMessage = new DtLocationMessage();
                        locationMsg = dtLocationMessage;
                        messageLocation = dtLocationMessage;
                    } else if (msgtype == 93) {
                        DtS3LocationMessage s3LocationMessage = new DtS3LocationMessage();
                        locationMsg = s3LocationMessage;
                        messageLocation = s3LocationMessage;
                    } else {
                        DTSmsLocationMessage smsLocationMessage = new DTSmsLocationMessage();
                        locationMsg = smsLocationMessage;
                        messageLocation = smsLocationMessage;
                    }

                    locationMsg.setSmallClipId(sImgId);
                    locationMsg.setSmallClipName(sImgPath);
                    locationMsg.setSmallClipPath(downloadpath + sImgPath);
                    locationMsg.setSmallClipSize(sImgSize);

                    messageLocation.setLongitude(longitude);
                    messageLocation.setLatitude(latitude);
                    messageLocation.setZoomLevel(zoomLevel);
                    messageLocation.setLocationName(locationName);
                    messageLocation.setThoroughfare(thoroughfare);
                    msg = locationMsg;

                    break;
                }
                // Voice message fields come from data5 (duration), data6 (file path), reserved1
                // (object id) and reserved2 (voice state).
                case 9: {
                    int duration = cursor.getInt(cursor.getColumnIndex("data5"));
                    String voiceFilePath = cursor.getString(cursor.getColumnIndex("data6"));
                    long voiceObjectId = cursor.getLong(cursor.getColumnIndex("reserved1"));
                    int voiceState = cursor.getInt(cursor.getColumnIndex("reserved2"));

                    DtVoiceMessage voiceMsg = new DtVoiceMessage();
                    voiceMsg.setDuration(duration);
                    voiceMsg.setVoiceFilePath(voiceFilePath);
                    voiceMsg.setVoiceObjectId(voiceObjectId);
                    voiceMsg.setVoiceMessageState(voiceState);
                    msg = voiceMsg;
                    break;
                }
                // Type 336 takes its duration from reserved7 and uses the data6 path both as voice
                // path and as big clip path; its URL fields are filled after the switch.
                case 336: {
                    int voiceduring = cursor.getInt(cursor.getColumnIndex("reserved7"));
                    String voicepath = cursor.getString(cursor.getColumnIndex("data6"));
                    msg = new DTSmsMmsMessage();
                    ((DTSmsMmsMessage) msg).setDurationTime(voiceduring);
                    ((DTSmsMmsMessage) msg).setVoicePath(voicepath);
                    ((DTSmsMmsMessage) msg).setBigClipPath(voicepath);
                    break;
                }

                // Call-state bubble: data2 becomes the call id, data3 the call state and data4 the
                // call duration, so these data columns mean something else than for the MMS types.
                case 263: {
                    String messageContent = cursor.getString(cursor.getColumnIndex("data2"));
                    int typeSMSMessage = cursor.getInt(cursor.getColumnIndex("data3"));
                    long longID = cursor.getLong(cursor.getColumnIndex("data4"));

                    DtCallStateBubbleMessage bubbleMsg = new DtCallStateBubbleMessage();
                    bubbleMsg.setCallId(messageContent);
                    bubbleMsg.setCallState(typeSMSMessage);
                    bubbleMsg.setCallDuration(longID);
                    msg = bubbleMsg;
                    break;
                }

                // Voicemail rows reuse the big-image columns: bImgId becomes the recording id,
                // bImgPath the recording file and bImgSize its duration, while data3 holds the
                // call session id that getVoicemailByCallSessionId searches on.
                case 592: {
                    String callerNumber = cursor.getString(cursor.getColumnIndex("data1"));
                    String privateNumber = cursor.getString(cursor.getColumnIndex("data2"));
                    String callSessionId = cursor.getString(cursor.getColumnIndex("data3"));

                    DtSmsVoicemailMessage voicemailMessage = new DtSmsVoicemailMessage();
                    msg = voicemailMessage;
                    voicemailMessage.setCallerNumber(callerNumber);
                    voicemailMessage.setPrivateNumber(privateNumber);
                    voicemailMessage.setRecordingId(bImgId);
                    voicemailMessage.setCallSessionId(callSessionId);
                    RecordingModel recordModel = new RecordingModel();
                    recordModel.setFilePath(bImgPath);
                    recordModel.setDuration(bImgSize);
                    voicemailMessage.setRecordingModel(recordModel);
                    TZLog.d(TAG, "MESSAGE_TYPE_VOICEMAIL_RECORD_NOTIFY" + msg.toString());
                    break;
                }

                // A null title from data1 is replaced with an empty string; data5 becomes the
                // version code.
                case 1048648: {
                    String messageTitle = cursor.getString(cursor.getColumnIndex("data1"));
                    int messageAdvId = cursor.getInt(cursor.getColumnIndex("data5"));

                    ActivityCenterEntryPointMessage entryPointMessage = new ActivityCenterEntryPointMessage();
                    entryPointMessage.setTitle(messageTitle == null ? "" : messageTitle);
                    entryPointMessage.setVerCode(messageAdvId);
                    msg = entryPointMessage;
                    break;
                }
            }

            // Common fields are applied after the switch to whichever object was chosen, so they
            // also reach the base object for types the switch doesn't list.
            msg.setMsgSqlId(sqlId);
            msg.setConversationId(conversationId);
            msg.setConversationUserId(conversationUserId);
            msg.setConversationType(conversationType);
            msg.setMsgType(msgtype);
            msg.setSenderId(senderId);
            msg.setMsgId(messageId);
            msg.setIsReadFlag(isRead);
            msg.setMsgSenderType(senderType);
            msg.setContent(content);
            msg.setMsgTimestamp(time);
            msg.setMsgFlag(flag);
            msg.setMsgTime(timemessage);
            msg.setMsgIsSync(isSync);
            msg.setGroupChat(isGroupChat);
            msg.setMsgReadTime(bImgReadOff);
            msg.buildBroadcastReadUsers(broadcastUsers);

            // 超过10分钟仍处于进行中的状态改为结束状态
            long timediff = System.currentTimeMillis() - time;
            // 600 * 1000 ms is ten minutes, measured against the timestamp column. A row stamped
            // 700000 ms ago with state 1 gets state 3; with state 4 it gets 5, with 13 it gets 14;
            // other states are left as stored.
            if (timediff > (600 * 1000)) {
                if (msgstate == 1) {
                    msgstate = 3;
                } else if (msgstate == 4) {
                    msgstate = 5;
                } else if (msgstate == 13) {
                    msgstate = 14;
                }
            }
            // The adjusted state goes only onto the returned object; the stored row is not
            // rewritten here, so the adjustment repeats on every read.
            msg.setMsgState(msgstate);

            // For these MMS-style types data2 holds the target phone number and data3–data5 the
            // thumbnail, content and HTML file URLs, on top of what the switch filled.
            if (msgtype == 17 || msgtype == 19 || msgtype == 18 || msgtype == 336) {
                String phone = cursor.getString(cursor.getColumnIndex("data2"));
                String thumbnailUrl = cursor.getString(cursor.getColumnIndex("data3"));
                String contentUrl = cursor.getString(cursor.getColumnIndex("data4"));
                String htmlFileUrl = cursor.getString(cursor.getColumnIndex("data5"));
                ((DTSmsMmsMessage) msg).setThumbnailUrl(thumbnailUrl);
                ((DTSmsMmsMessage) msg).setContentUrl(contentUrl);
                ((DTSmsMmsMessage) msg).setHtmlfileUrl(htmlFileUrl);
                ((DTSmsMmsMessage) msg).setTargetPhoneNumber(phone);
            }
            // The S3 variants of image, video, contact and location keep their thumbnail and
            // content URLs in data3 and data4.
            if (msgtype == 91 || msgtype == 92 || msgtype == 94 || msgtype == 93) {
                String thumbnailUrl = cursor.getString(cursor.getColumnIndex("data3"));
                String contentUrl = cursor.getString(cursor.getColumnIndex("data4"));
                ((DtSharingContentMessage) msg).setS3ThumbnailUrl(thumbnailUrl);
                ((DtSharingContentMessage) msg).setS3ContentUrl(contentUrl);
            }
            // Java binds && before ||, so type 3247 always enters this block, while type 1 enters
            // only when conversationType is 3; data1 then supplies the conversation phone number.
            if (conversationType == 3 && msgtype == 1 || msgtype == 3247) {
                String phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
                TZLog.d(TAG, "phone number = " + phoneNumber);
                ((DtSmsTextMessage) msg).setConversationPhoneNumber(phoneNumber);
            }

            TZLog.d(TAG, "create message by cursor..." + senderId + "#" + messageId + "#" + msgtype);

            return msg;
        } catch (IllegalStateException e) {
            TZLog.e(TAG, "Failed to read message from CursorWindow, row may be out of bounds: " + e.getMessage());
            return null;
        } catch (Exception e) {
            TZLog.e(TAG, "Unexpected error creating message from cursor: " + e.getMessage() + e);
            return null;
        }
    }

    /**
     * 获取Conversation所有Message
     */
    public static ArrayList<DTMessage> getConversationMessage(String conversationId) {
        // Null here means either an empty or missing conversationId or a conversation with no
        // rows; an empty list is never returned.
        ArrayList<DTMessage> result = null;
        if (conversationId == null || conversationId.isEmpty()) {
            return result;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String sql = "select * from dt_message where conversationId =?";
        Cursor cursor = db.rawQuery(sql, new String[] { conversationId });
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = new ArrayList<DTMessage>();
                while (cursor.moveToNext()) {
                    // Results are added without a null check, so a row that fails to convert
                    // leaves a null entry in the list.
                    result.add(createMessageByCursor(cursor));
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 获取Conversation中所有特定类型(TextMessage, MMSMessage etc..)的Message
     */
    public static ArrayList<DTMessage> getConversationMessageByType(String conversationId, int messageType) {
        ArrayList<DTMessage> result = null;
        if (conversationId == null || conversationId.isEmpty()) {
            return result;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String sql = "select * from dt_message where type = ? and conversationId =?";
        // The message type is bound as text and matched against the integer type column.
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(messageType), conversationId });
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = new ArrayList<DTMessage>();
                while (cursor.moveToNext()) {
                    result.add(createMessageByCursor(cursor));
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Only _id is selected, since the rows are used just to read the count; a conversation with no
     * rows of that type gives 0.
     */
    public static int getConversationMessagesCountByType(String conversationId, int messageType) {
        int count = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String sql = "select _id from dt_message where type = ? and conversationId =?";
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(messageType), conversationId });
        if (cursor != null) {
            count = cursor.getCount();
        }
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return count;
    }

    /**
     * 获取Message
     */
    public static DTMessage getMessageBySenderIdAndMessageId(String senderId, String msgId) {
        DTMessage msg = null;
        // Null arguments end the lookup early with a null result instead of a query.
        if (senderId == null || msgId == null) {
            TZLog.i(TAG, "getMessageBySenderIdAndMessageId db quary's args should not be null!");
            return null;
        }
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from dt_message where senderId = ? and msgId=?", new String[] { senderId, msgId });

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // Each matching row overwrites msg, so with duplicates the last row read is
                // returned.
                while (cursor.moveToNext()) {
                    msg = createMessageByCursor(cursor);
                }
            }
        }
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return msg;
    }

    /**
     * 获取指定conversationId中_id大于指定值的DTmessage，按照_id的升序排列
     */
    public static ArrayList<DTMessage> getMessageChatListByIDWitchMessageAfter(String chatid, int sqlUUID, String limitCount) {
        ArrayList<DTMessage> dtmessagelist = null;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        // Rows strictly newer than sqlUUID, oldest first; with sqlUUID 100 and limitCount "10" the
        // result starts at the first _id above 100 and holds at most 10 messages.
        String sql = "select * from dt_message where conversationId = ? and _id > ? order by _id asc limit ?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] { chatid, sqlUUID + "", limitCount });
        if (cursor != null) {
            dtmessagelist = new ArrayList<DTMessage>();
            while (cursor.moveToNext()) {
                DTMessage msg = createMessageByCursor(cursor);
                if (msg != null) {
                    dtmessagelist.add(msg);
                    TZLog.d(TAG, "getMessageChatListByIDWithMessageBefor..." + msg.getSenderId() + "#" + msg.getMsgId() + "...isRead=" + msg.getIsReadFlag());
                }
            }
            cursor.close();
        }
        return dtmessagelist;
    }

    /**
     * 获取指定conversationId中_id小于指定值的DTmessage，按照_id的降序排列
     */
    public static ArrayList<DTMessage> getMessageChatListByIDWithMessageBefor(String chatid, int sqlUUID, String limitCount) {
        ArrayList<DTMessage> dtmessagelist = null;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        // Mirror of the method above: rows strictly older than sqlUUID, newest first, capped at
        // limitCount.
        String sql = "select * from dt_message where conversationId = ? and _id < ? order by _id desc limit ?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] { chatid, sqlUUID + "", limitCount });
        if (cursor != null) {
            dtmessagelist = new ArrayList<DTMessage>();
            while (cursor.moveToNext()) {
                DTMessage msg = createMessageByCursor(cursor);
                if (msg != null) {
                    dtmessagelist.add(msg);
                    TZLog.d(TAG, "getMessageChatListByIDWithMessageBefor..." + msg.getSenderId() + "#" + msg.getMsgId() + "...isRead=" + msg.getIsReadFlag());
                }
            }
            cursor.close();
        }
        return dtmessagelist;
    }

    public static int getMessagesCountByType(int messageType) {
        int count = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        // Counts rows of this type across every conversation, selecting only _id to keep rows
        // small.
        String sql = "select _id from dt_message where type = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(messageType) });
        if (cursor != null) {
            count = cursor.getCount();
        }
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return count;
    }

    public static int getNewestMessageId(String conversationId) {
        int newMessageId = -1;
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        // The newest message is the one with the highest _id; -1 stays as the answer when the
        // conversation has no rows.
        String sql = "select _id from dt_message where conversationId = ? order by _id desc limit 1";
        Cursor cursor = db.rawQuery(sql, new String[] { conversationId });

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                newMessageId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            cursor.close();
        }
        return newMessageId;
    }

    public static ArrayList<DTMessage> getUnreadChatList(String chatId) {
        ArrayList<DTMessage> messages = null;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
        // Unread means an isRead value of exactly 0, and rows whose senderId equals the current
        // user's id are left out; results run oldest first.
        String sql = "select * from dt_message where conversationId = ? and isRead = 0 and senderId <> ? order by _id asc";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] { chatId, DtAppInfo.getInstance().getUserID() });
        if (cursor != null) {
            messages = new ArrayList<DTMessage>();
            while (cursor.moveToNext()) {
                DTMessage msg = createMessageByCursor(cursor);
                if (msg != null) {
                    messages.add(msg);
                    TZLog.d(TAG, "getUnreadChatList..." + msg.getSenderId() + "#" + msg.getMsgId() + "...isRead=" + msg.getIsReadFlag());
                }
            }
            cursor.close();
        }
        return messages;
    }

    public static DtSmsVoicemailMessage getVoicemailByCallSessionId(String callSessionId) {

        if (callSessionId == null || callSessionId.isEmpty()) {
            return null;
        }
        DtSmsVoicemailMessage message = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        // The session id is matched against data3 and the type fixed to 592, the same column and
        // type the voicemail case of createMessageByCursor reads.
        String sql = "select * from dt_message where data3 = ? and type=?";
        Cursor cursor = db.rawQuery(sql, new String[] { callSessionId, String.valueOf(592) });
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first matching row is used; type 592 rows are built as
                // DtSmsVoicemailMessage, and a null from a failed conversion passes the cast and
                // is returned as null.
                message = (DtSmsVoicemailMessage) createMessageByCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * 根据查询条件（关键词）分页模糊查询单个会话的消息
     *
     * @param content        查询关键词
     * @param conversationId 根据该数据匹配查询
     * @param limit          每页显示条数
     * @param offset         偏移量
     */
    public static ArrayList<DTMessage> queryConversationMessagesByContent(String content, String conversationId, int limit, int offset) {
        ArrayList<DTMessage> results = new ArrayList<DTMessage>();
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String sql = "select * from dt_message"
                + " where content like ? and conversationId = ? and type = ? order by _id desc limit ? offset ?";
        // The keyword is wrapped in % so it matches anywhere in content, using SQL LIKE rules,
        // under which % or _ typed in the keyword also act as wildcards; only type 1 rows are
        // searched, newest first.
        Cursor cursor = db.rawQuery(sql, new String[] { "%" + content + "%", conversationId, String.valueOf(1),
                String.valueOf(limit), String.valueOf(offset) });
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    results.add(createMessageByCursor(cursor));
                }
            }
            cursor.close();
        }
        return results;
    }

    /**
     * Get all messages before the given time
     */
    public static ArrayList<DTMessage> queryMessagesBefore(long time, boolean isCall) {
        // Collected across all pages and returned even when a later page fails, so callers get
        // whatever was read before the error.
        ArrayList<DTMessage> messages = new ArrayList<DTMessage>();
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();

        // 分页查询，每页 500 条
        final int PAGE_SIZE = 500;
        // Advances by PAGE_SIZE after each full page so every pass reads the next block of the
        // same ordered result.
        int offset = 0;
        boolean hasMore = true;

        String sql;
        if (isCall) {
            // Bit 0 of isRead splits the rows: with isCall true rows where isRead & 1 is non-zero
            // are taken, otherwise rows where it is zero; isRead 3 gives 3 & 1 = 1 and is taken
            // only when isCall is true. Rows with time 0 or below are excluded either way.
            sql = "select * from dt_message where time < ? and time > 0 and (isRead&1) != 0 order by _id desc";
        } else {
            sql = "select * from dt_message where time < ? and time > 0 and (isRead&1) = 0 order by _id desc";
        }

        TZLog.d(TAG, "queryMessagesBefore, sql: " + sql);

        while (hasMore) {
            // Limit and offset are appended per pass so the two filter variants above share the
            // paging code.
            String pagedSql = sql + " limit ? offset ?";
            // Order of values matches the placeholders: time bound, page size, offset.
            String[] selectionArgs = new String[] { "" + time, String.valueOf(PAGE_SIZE), String.valueOf(offset) };

            Cursor cursor = null;
            try {
                cursor = db.rawQuery(pagedSql, selectionArgs);
                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        int pageCount = 0;
                        while (cursor.moveToNext()) {
                            try {
                                DTMessage message = createMessageByCursor(cursor);
                                if (message != null) {
                                    messages.add(message);
                                    pageCount++;
                                }
                            } catch (IllegalStateException e) {
                                TZLog.e(TAG, "Failed to read message from Cursor at position, skipping: " + e.getMessage());
                                break;
                            }
                        }

                        // Paging continues only when a page yields exactly PAGE_SIZE messages.
                        // With 1200 matching rows the passes read offsets 0, 500 and 1000, and the
                        // third pass returns 200 and stops the loop.
                        if (pageCount < PAGE_SIZE) {
                            hasMore = false;
                        } else {
                            offset += PAGE_SIZE;
                        }
                    } else {
                        hasMore = false;
                    }
                } else {
                    hasMore = false;
                }
            } catch (Exception e) {
                TZLog.e(TAG, "Error querying messages before time: " + e.getMessage() + e);
                // Any error in a pass stops further paging instead of retrying the same offset
                // forever.
                hasMore = false;
            } finally {
                // Each page opens its own cursor, so closing it here in finally releases it
                // whether the pass ends normally, breaks or throws.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        TZLog.d(TAG, "queryMessagesBefore completed, total messages: " + messages.size());
        return messages;
    }

    /**
     * 根据查询条件（关键词）分页模糊查询所有的消息
     *
     * @param content        查询关键词
     * @param limit          每页显示条数
     * @param offset         偏移量
     */
    public static ArrayList<DTMessage> queryMessagesByContent(String content, int limit, int offset) {
        ArrayList<DTMessage> results = new ArrayList<DTMessage>();
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String sql = "select * from dt_message"
                + " where content like ? and type = ? order by _id desc limit ? offset ?";
        // Same keyword rules as the per-conversation search, but across all conversations; a page
        // with no matches gives an empty list, and rows that fail to convert are added as null
        // entries.
        Cursor cursor = db.rawQuery(sql, new String[] { "%" + content + "%", String.valueOf(1),
                String.valueOf(limit), String.valueOf(offset) });
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    results.add(createMessageByCursor(cursor));
                }
            }
            cursor.close();
        }
        return results;
    }
}
