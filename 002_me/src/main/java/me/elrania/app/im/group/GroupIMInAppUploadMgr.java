/*
 * Shared-instance uploader manager for group in-app sharing-content messages, built on an
 * inherited uploader map keyed by ChatMgr.GetKeyStr. When an upload completes, it marks the
 * message state, persists it, drops the uploader and its transfer state, then notifies one
 * optional listener.
 */
package me.elrania.app.im.group;

import me.elrania.app.im.cdn.MessageTransferingState;
import me.elrania.app.im.cdn.MessageUploader;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.UploaderMgr;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;

public class GroupIMInAppUploadMgr extends UploaderMgr {
    
    public interface GroupIMInAppUploadMgrListener{
        public void onUploadMmsContentComplete(DtSharingContentMessage message);
    }
    
    private GroupIMInAppUploadMgrListener mListener;
    
    /**
     * sInstance is created when this holder class is first initialized, which getInstance
     * triggers.
     */
    public abstract static class GroupIMInAppUploadMgrHolder {
        public static GroupIMInAppUploadMgr sInstance = new GroupIMInAppUploadMgr();
    }

    @Override
    public void onComplete(MessageUploader upload) {
        if (upload != null) {
            DtSharingContentMessage msg = (DtSharingContentMessage)upload.getMessage();
            // message state after its upload has completed
            msg.setMsgState(4);
            DatabaseManager.getInstance().updateDBMessageState(msg.getMsgId(), msg.getSenderId(), msg.getMsgState());
            String msgKey = ChatMgr.GetKeyStr(msg);
            // Removing the entry makes isUploaderExistOfMessage return false for this message and
            // cancelUploadMessage do nothing for it from now on.
            MessageUploaderMap.remove(msgKey);
            MessageTransferingState.getInstance().removeStateOfMessage(msg);
            if (mListener != null) {
                mListener.onUploadMmsContentComplete(msg);
            }
        }
    }


    public static GroupIMInAppUploadMgr getInstance() {
        return GroupIMInAppUploadMgrHolder.sInstance;
    }
    
    /**
     * Holds a single listener; a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setListener(GroupIMInAppUploadMgrListener listener) {
        mListener = listener;
    }    
    
    /**
     * Does nothing when no uploader is registered under the message's key, for example after
     * onComplete has removed it.
     */
    public void cancelUploadMessage(DtSharingContentMessage message){
        String msgKey = ChatMgr.GetKeyStr(message);
        MessageUploader uploader = MessageUploaderMap.get(msgKey);
        if(uploader!=null){
            uploader.cancel();
        }
    }
    
    public boolean isUploaderExistOfMessage(DtSharingContentMessage message) {
        MessageUploader uploader = MessageUploaderMap.get(ChatMgr.GetKeyStr(message));
        if (uploader != null) {
            return true;
        } else {
            return false;
        }
    }    
}
