package me.elrania.app.im.manager;

import java.util.HashMap;

import me.elrania.app.im.cdn.MessageTransferingState;
import me.elrania.app.im.cdn.MessageUploader;
import me.elrania.app.im.cdn.UploadCreateFailedException;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Uploads the content (the clips) of media messages through MessageUploader, one uploader per
 * message keyed by ChatMgr.GetKeyStr, and sends each message once its content is up.
 */
public class UploaderMgr implements MessageUploader.MessageUploaderListener {
    private static final String TAG = "UploaderMgr";

    protected HashMap<String, MessageUploader> MessageUploaderMap = new HashMap<>();

    public abstract static class UploaderMgrHolder {
        public static UploaderMgr sInstance = new UploaderMgr();
    }

    public static UploaderMgr getInstance() {
        return UploaderMgrHolder.sInstance;
    }

    /**
     * Starts uploading the message's content, unless an upload of it is already running.
     */
    public void uploaderMessage(DtSharingContentMessage message) {
        String msgKey = ChatMgr.GetKeyStr(message);
        if (MessageUploaderMap.get(msgKey) != null) {
            TZLog.i(TAG, "uploaderMessage already uploading " + msgKey);
            return;
        }
        MessageUploader uploader = new MessageUploader(message);
        uploader.setListener(this);
        MessageUploaderMap.put(msgKey, uploader);
        try {
            uploader.start();
        } catch (UploadCreateFailedException e) {
            TZLog.e(TAG, "uploaderMessage start failed " + msgKey);
            MessageUploaderMap.remove(msgKey);
        }
    }

    @Override
    public void onUpdateProgress(MessageUploader uploader, int progress) {
        TZLog.d(TAG, "onUpdateProgress " + progress);
    }

    @Override
    public void onUploadFailed(MessageUploader uploader) {
        DtSharingContentMessage msg = uploader.getMessage();
        TZLog.i(TAG, "onUploadFailed msgId " + msg.getMsgId());
        MessageUploaderMap.remove(ChatMgr.GetKeyStr(msg));
        UIMgr.getInstance().refreshUIForChatForItem(msg.getConversationUserId(), msg);
    }

    /**
     * The content is on the server: the message itself is sent now.
     */
    @Override
    public void onComplete(MessageUploader uploader) {
        DtSharingContentMessage msg = uploader.getMessage();
        TZLog.i(TAG, "onComplete msgId " + msg.getMsgId());
        MessageUploaderMap.remove(ChatMgr.GetKeyStr(msg));
        MessageTransferingState.getInstance().removeStateOfMessage(msg);
        TpClient.getInstance().sendMessage(msg);
    }
}
