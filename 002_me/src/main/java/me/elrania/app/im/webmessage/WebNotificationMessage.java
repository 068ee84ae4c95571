/*
 * Holds one web notification with its id, content and JSON metadata; handleMessage reads the
 * metadata's error code, type and registration phone into fields that the getters expose.
 */
package me.elrania.app.im.webmessage;

import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONObject;

public class WebNotificationMessage {
    private static final String TAG = "WebNotificationMessage";

    private int errorCode;

    private String mContent;
    private long mMsgId;
    private String mMetaData;
    private int mMsgType;
    private String regphone;

    public WebNotificationMessage(long msgId, String content, String metaData) {
        this.mContent = content;
        this.mMsgId = msgId;
        this.mMetaData = metaData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getRegphone() {
        return regphone;
    }

    public void handleMessage() {
        parseMetaData();
    }

    /**
     * Keys are read in the order errorcode, type, regphone. A missing or mistyped key throws from
     * the JSONObject getter, so fields set before it keep their new values and later ones keep
     * their defaults. The exception is only logged.
     */
    public void parseMetaData() {
        try {
            JSONObject root = new JSONObject(mMetaData);
            setErrorCode(root.getInt("errorcode"));
            setMsgType(root.getInt("type"));
            setRegphone(root.getString("regphone"));
            doParseMetaData(root);
        } catch (Exception e) {
            TZLog.e(TAG, "parseMetaData exception e =" + ExceptionUtils.getStackTrace(e));
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsgType(int msgType) {
        this.mMsgType = msgType;
    }

    public void setRegphone(String regphone) {
        this.regphone = regphone;
    }

    /**
     * Empty hook that receives the parsed root, and runs only after all three keys were read
     * without error.
     */
    public void doParseMetaData(JSONObject root) {
        //do nothing
    }


}
