/*
 * Uploads the small and big clips of an outgoing sharing message through one DTContentUploader
 * each, and reports progress, completion and failure to a listener. start picks where to begin and
 * uses the phase stored in MessageTransferingState, so an interrupted two-clip upload resumes at
 * the right clip. A new uploader first waits for onCreateContentUploader, which records the server
 * object id on the message and in the database before uploading. An uploader built with a saved id
 * starts uploading at once. When the small clip finishes, the phase moves to the big clip and its
 * uploader is created.
 */
package me.elrania.app.im.cdn;

import java.io.File;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.UIMgr;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

public class MessageUploader implements DTContentUploader.DTContentUploaderListener {

    private static String tag = "MessageUploader";
    private DtSharingContentMessage mMsg;
    private DTContentUploader mSmallClipUploader;
    private DTContentUploader mBigClipUploader;
    private MessageUploaderListener mListener;
    private long mTotalSize;
    private long mUploadedSize;
    private int mUploadState;
    
    public MessageUploader(DtSharingContentMessage msg) {
        mMsg = msg;
        // Read before any uploader is created; only start uses it, and only when both clip paths
        // are set.
        mUploadState = MessageTransferingState.getInstance().getUploadStateOfMessage(msg);
        mTotalSize = 0;
        // Clip sizes are taken from the files on disk, cast to int and stored on the message, so
        // the total counts only clips that have a local path.
        if (msg.getSmallClipPath() != null) {
            File f = new File(mMsg.getSmallClipPath());
            mMsg.setSmallClipSize((int) f.length());
            mTotalSize += mMsg.getSmallClipSize();
        }
        if (msg.getBigClipPath() != null) {
            File f = new File(mMsg.getBigClipPath());
            mMsg.setBigClipSize((int) f.length());
            mTotalSize += mMsg.getBigClipSize();
        }
        mUploadedSize = 0;

        TZLog.i(tag, "MessageUploader totalSize " + mTotalSize);
    }

    public void setListener(MessageUploaderListener listener){
        mListener = listener;
    }
    
    private void createSmallClipUploader() throws UploadCreateFailedException {
    	TZLog.i(tag, String.format("createSmallClipUploader sSclipId(%d)", mMsg.getSmallClipId()));
        // A clip id of 0 means no server object exists yet, and the upload is started later from
        // onCreateContentUploader. A saved id resumes the same object and starts right away.
        if (mMsg.getSmallClipId() == 0) {
        	mSmallClipUploader = new DTContentUploader(mMsg.getSmallClipPath());
            mSmallClipUploader.setUploaderListener(this);   
        } else {
            // resume small clip uploading
        	mSmallClipUploader = new DTContentUploader(mMsg.getSmallClipPath(), mMsg.getSmallClipId());       	
        	mSmallClipUploader.setUploaderListener(this);
        	mSmallClipUploader.startUpload();
        }
    }
    
    private void createBigClipUploader() throws UploadCreateFailedException {
    	 TZLog.i(tag, String.format("createBigClipUploader big clipId(%d)", mMsg.getBigClipId()));
         if (mMsg.getBigClipId() == 0) {
         	mBigClipUploader = new DTContentUploader(mMsg.getBigClipPath()); 
         	mBigClipUploader.setUploaderListener(this);
         } else {
             // resume big clip uploading
         	mBigClipUploader = new DTContentUploader(mMsg.getBigClipPath(), mMsg.getBigClipId());
         	mBigClipUploader.setUploaderListener(this);
         	mBigClipUploader.startUpload();
         }
    }
    
    public void start() throws UploadCreateFailedException {
    	TZLog.i(tag, String.format("start uploading messageId(%s)", mMsg.getMsgId()));
        
        // With only one path set, that clip is uploaded whatever the stored phase; with neither
        // set, nothing is started.
        if (mMsg.getSmallClipPath() == null || mMsg.getBigClipPath() == null) {
            if(mMsg.getSmallClipPath() !=null && mMsg.getBigClipPath() == null){
                createSmallClipUploader();
            }else if(mMsg.getSmallClipPath() == null && mMsg.getBigClipPath() != null){
                createBigClipUploader();
            }
        } else {
            if (getUploadState() == MessageTransferingState.UploadingSclip) {
                createSmallClipUploader();
            } else if (getUploadState() == MessageTransferingState.UploadingBclip) {
            	// When resuming at the big clip, the small clip's size is counted as already
            	// uploaded so progress continues past it.
            	mUploadedSize = mMsg.getSmallClipSize();
                createBigClipUploader();
            } else {
                TZLog.e(tag, String.format("unknown state(%d)", getUploadState()));
            }
        }
    }
    
    /**
     * Cancels any live uploaders, records state 2 and asks the UI to redraw this message's item in
     * its conversation.
     */
    public void cancel() {
    	if (mSmallClipUploader != null) {
    		mSmallClipUploader.cancelUpload();
    	}
    	if (mBigClipUploader != null) {
    		mBigClipUploader.cancelUpload();
    	}
    	mMsg.setMsgState(2);
		DatabaseManager.getInstance().updateDBMessageState(mMsg.getMsgId(), mMsg.getSenderId(), mMsg.getMsgState());
    	UIMgr.getInstance().refreshUIForChatForItem(mMsg.getConversationUserId(), mMsg);
    }

    private int getUploadState() {
        return mUploadState;
    }

    /**
     * Updates the field and persists the phase in the same step, which also rewrites the state
     * file.
     */
    private void setUploadState(int state) {
        TZLog.d(tag, String.format("setUploadState %d", state));
        mUploadState = state;
        MessageTransferingState.getInstance().setStateOfMessage(mMsg, state);
    }

    @Override
    public void onCreateContentUploader(long objectId) {
        TZLog.i(tag, String.format("onCreateContentUploader objectId(%d)", objectId));
        // The object id decides which clip was created; the id is stored on the message and saved
        // to the database before the upload starts, so a later run can resume with it.
        if (mSmallClipUploader != null && mSmallClipUploader.getObjectId() == objectId) {
            // start upload
        	TZLog.d(tag, "small clip object created");
        	mMsg.setSmallClipId(objectId);
            DatabaseManager.getInstance().updateDBMessageData(mMsg, 2);
            mSmallClipUploader.startUpload();
        } else if (mBigClipUploader != null && mBigClipUploader.getObjectId() == objectId){
            // start upload
        	TZLog.d(tag, "big clip ojbect created");
        	mMsg.setBigClipId(objectId);
        	DatabaseManager.getInstance().updateDBMessageData(mMsg, 3);
            mBigClipUploader.startUpload();
        }
    }

    @Override
    public void onStartUpload(long objectId, long totalDataToBeUpload) {
        // Adds the amount reported at upload start to the same running count that onUploadConfirm
        // adds to.
        mUploadedSize += totalDataToBeUpload;
    }

    @Override
    public void onUploadConfirm(long objectId, long uploadLength) {     
        mUploadedSize += uploadLength;
        // Example: a 100-byte small clip and a 900-byte big clip give a total of 1000; after 400
        // counted bytes p is 40.
        float percent = (float)mUploadedSize / mTotalSize;
        int p = (int)(percent * 100);
        
        // update UI
        if(mListener!=null){
        	mListener.onUpdateProgress(this, p);
        }
    }

    @Override
    public void onCompleteContentUploader(long objectId) {
        if (mSmallClipUploader != null && mSmallClipUploader.getObjectId() == objectId) {
        	TZLog.d(tag, String.format("small clip object finished uploading id(%d)", objectId));
            // Whether a big clip follows is decided from the big clip's name on the message, not
            // from its path.
            if (mMsg.getBigClipName() != null && mMsg.getBigClipName().length() > 0) {
                mSmallClipUploader.closeUpload();
                mSmallClipUploader = null;
                
                // The phase is saved before the big clip uploader is created, so a restart from
                // here resumes at the big clip. A creation failure is logged and reported as an
                // upload failure.
                setUploadState(MessageTransferingState.UploadingBclip);
                // start to upload big clip
                try {
                    createBigClipUploader();
                } catch (UploadCreateFailedException e) {
                    e.printStackTrace();
                    onUploadFailed(mMsg.getBigClipId());
                }
            } else {
                // small clip has been uploaded successfully and there is no big clip to upload.
                if (mListener != null) {
                    mListener.onComplete(this);
                }
            }
        } else if (mBigClipUploader != null && mBigClipUploader.getObjectId() == objectId) {
        	TZLog.d(tag, String.format("big clip object upload complete %d", objectId));
            // The listener is told before the uploader is closed and released.
            if (mListener != null) {
                mListener.onComplete(this);
            }
            mBigClipUploader.closeUpload();
            mBigClipUploader = null; // release the uploader
        }
    }

    @Override
    public void onUploadFailed(long objectId) {
    	TZLog.i(tag, " onUpload failed objectId = "+ objectId + " msgType = "+ mMsg.getMsgType() + " msgid = "+mMsg.getMsgId());
    	// Both uploaders are cancelled whichever one failed, then state 3 is recorded and the
    	// listener is told.
    	if (mSmallClipUploader != null) {
    		mSmallClipUploader.cancelUpload();
    	}
    	if (mBigClipUploader != null) {
    		mBigClipUploader.cancelUpload();
    	}
    	
    	mMsg.setMsgState(3);
		DatabaseManager.getInstance().updateDBMessageState(mMsg.getMsgId(), mMsg.getSenderId(), mMsg.getMsgState());
		if (mListener != null) {
			mListener.onUploadFailed(this);
        }
    }

    public DtSharingContentMessage getMessage() {
        return mMsg;
    }

    public static interface MessageUploaderListener {
        public void onUpdateProgress(MessageUploader uploader, int progress);
        public void onUploadFailed(MessageUploader uploader);
        public void onComplete(MessageUploader uploader);  
    }

}
