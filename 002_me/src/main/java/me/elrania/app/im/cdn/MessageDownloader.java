/*
 * Downloads the one or two content clips of a sharing message, a small clip and a big clip, each
 * through its own DTContentDownloader, and reports progress, thumbnail readiness, completion,
 * failure and cancellation to one listener. The constructor decides which clips still need
 * downloading and reuses bytes already on disk. startDownload begins with the small clip when
 * there is one. The downloader callbacks then chain the big clip after the small one and measure
 * progress as bytes counted against the combined size of both clips. State changes are written to
 * the message object and to the database as they happen.
 */
package me.elrania.app.im.cdn;

import java.io.File;
import java.io.FileNotFoundException;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

public class MessageDownloader implements DTContentDownloader.DTContentDownloaderListener {

    private final static String tag = "MessageDownloader";
    private DtSharingContentMessage mMsg;
    private DTContentDownloader mSmallClipDownloader;
    private DTContentDownloader mBigClipDownloader;
    /**
     * Sum of both clip sizes taken from the message and fixed at construction; progress and
     * completion are both measured against it.
     */
    private long mTotalSize;
    /**
     * Holds the bytes found on disk at construction plus every chunk reported later, so a resumed
     * download shows progress from where the files left off.
     */
    private long mDownloadedSize;
    MessageDownloaderListener mListener;
    int mDownloadState;

    public MessageDownloader(DtSharingContentMessage msg) throws FileNotFoundException {
        mMsg = msg;
        mTotalSize = msg.getSmallClipSize() + msg.getBigClipSize();
        mDownloadedSize = 0;
        TZLog.i(tag, "MessageDownloader() smallClipSize = "+msg.getSmallClipSize()+" smallClipId = "+msg.getSmallClipId() + " bigClipSize = "+msg.getBigClipSize() + " bigClipId = "+msg.getBigClipId() +" msgId = "+msg.getMsgId() + " senderId = "+msg.getSenderId());
        // A clip id of 0 means the message has no such clip; when both ids are 0 no downloader is
        // made and startDownload only logs an error.
        if (msg.getBigClipId() != 0 && msg.getSmallClipId() != 0  ){
            createSmallClipDownloader();
            createBigClipDownloader();
        }else if( msg.getSmallClipId() != 0 && msg.getBigClipId() == 0){
            createSmallClipDownloader();
        }else if( msg.getBigClipId() != 0 && msg.getSmallClipId() == 0){
            createBigClipDownloader();
        }
    }

    public void setListener(MessageDownloaderListener listener){
        mListener = listener;
    }

    private void createSmallClipDownloader() throws FileNotFoundException {
        // A missing or empty name means nothing was saved before: a fresh downloader picks the
        // file name, which is written back to the message and persisted so a later run can find
        // the partial file.
        if (mMsg.getSmallClipName() == null || mMsg.getSmallClipName().length() == 0) {
            mSmallClipDownloader = new DTContentDownloader(mMsg.getSmallClipId(), mMsg.getSmallClipSize(), ToolsForAll.GetDownloadPathOfMessage(mMsg.getConversationUserId()), ToolsForAll.GetSmallClipFileTypeOfMessage(mMsg), false);
            mMsg.setSmallClipName(mSmallClipDownloader.getFileName());

            mSmallClipDownloader.setListener(this);
            TZLog.i(tag, String.format("createSmallClipDownloader clipId(%d) clipName(%s)",
                    mMsg.getSmallClipId(), mMsg.getSmallClipName()));
            DatabaseManager.getInstance().updateDBMessageData(mMsg, 4);
        } else {
            // Otherwise the file from an earlier run is measured; its length counts as downloaded
            // and, if it is shorter than the clip size, a downloader resumes under the same name.
            String smallClipName = ToolsForAll.GetDownloadPathOfMessage(mMsg.getConversationUserId()) + mMsg.getSmallClipName();
            File f = new File(smallClipName);
            mDownloadedSize += f.length();
            if (f.length() >= mMsg.getSmallClipSize()) {
                // already fully on disk, no small clip downloader is needed
                TZLog.i(tag, String.format("small clip download already"));
            } else {
                mSmallClipDownloader = new DTContentDownloader(mMsg.getSmallClipId(), mMsg.getSmallClipSize(), ToolsForAll.GetDownloadPathOfMessage(mMsg.getConversationUserId()), mMsg.getSmallClipName());
                mSmallClipDownloader.setListener(this);
                TZLog.i(tag, String.format("createSmallClipDownloader clipId(%d) clipName(%s)", mMsg.getSmallClipId(), mMsg.getSmallClipName()));
            }
        }
    }

    private void createBigClipDownloader() throws FileNotFoundException {
        mMsg.getMsgType();

        // Same split as for the small clip: with no saved name a fresh download starts and its
        // name is persisted, and with a saved name the file on disk is reused.
        if ((mMsg.getBigClipName() != null && mMsg.getBigClipName().length() == 0) || mMsg.getBigClipName() == null ) {
            mBigClipDownloader = new DTContentDownloader(mMsg.getBigClipId(), mMsg.getBigClipSize(), ToolsForAll.GetDownloadPathOfMessage(mMsg.getConversationUserId()), ToolsForAll.GetDownloadFileTypeOfMessage(mMsg), false);

            mBigClipDownloader.setListener(this);
            mMsg.setBigClipName(mBigClipDownloader.getFileName());

            DatabaseManager.getInstance().updateDBMessageData(mMsg, 5);
            TZLog.i(tag, String.format("createBigClipDownloader clipId(%d)", mMsg.getBigClipId()));
        } else {
            String bigClipName = ToolsForAll.GetDownloadPathOfMessage(mMsg.getConversationUserId()) + mMsg.getBigClipName();
            File f = new File(bigClipName);
            mDownloadedSize += f.length();
            if (f.length() >= mMsg.getBigClipSize()) {
                TZLog.i(tag, String.format("big clip download already"));
                // no big clip downloader is needed
            } else {
                mBigClipDownloader = new DTContentDownloader(mMsg.getBigClipId(), mMsg.getBigClipSize(), ToolsForAll.GetDownloadPathOfMessage(mMsg.getConversationUserId()), mMsg.getBigClipName());
                mBigClipDownloader.setListener(this);
                TZLog.i(tag, String.format("createBigClipDownloader clipId(%d) clipName(%s)",
                        mMsg.getBigClipId(), mMsg.getBigClipName()));
            }
        }
    }

    /**
     * Only one downloader is started here; the big clip is started from onDownloadComplete, or
     * here directly when no small clip downloader exists.
     */
    public void startDownload() {
        // the small clip is started first, the big clip follows once it completes
        if (mSmallClipDownloader != null) {
            mSmallClipDownloader.startDownload();
        } else if (mBigClipDownloader != null) {
            mBigClipDownloader.startDownload();
        } else {
            TZLog.e(tag, "small clip downloader and big clip downloader are null invliad");
        }
    }

    /**
     * Cancels whichever downloaders exist, tells the listener, then records state 9 for the
     * message in the database.
     */
    public void cancelDownload() {
        TZLog.d(tag, "cancelDownload");
        if (mSmallClipDownloader != null) {
            mSmallClipDownloader.cancelDownload();
        }
        if (mBigClipDownloader != null) {
            mBigClipDownloader.cancelDownload();
        }

        if(mListener != null){
            mListener.onDownloadCanacel(this);
        }
        mMsg.setMsgState(9);
        DatabaseManager.getInstance().updateDBMessageState(mMsg.getMsgId(), mMsg.getSenderId(), mMsg.getMsgState());
    }

    @Override
    public void onDownloadDataReceived(long objectId, int size) {
        mDownloadedSize += size;
        // Example: with clips of 200 and 800 bytes and 250 bytes counted so far, percent is 0.3125
        // and p is 31. A total of zero makes the float division give NaN or Infinity instead of
        // throwing.
        float percent = (float) mDownloadedSize / mTotalSize;
        int p = (int) (percent * 100);

        // update UI
        if(mListener != null){
            mListener.onUpdateDownloadingProgress(this, p);
        }
        TZLog.d(tag, String.format("onDownloadDataReceived progress(%d) downloadSize(%d) totalSize(%d)", p, mDownloadedSize, mTotalSize));
    }

    @Override
    public void onDownloadComplete(long objectId) {
        TZLog.i(tag, String.format("onDownloadComplete objectId(%d)", objectId));
        // Matching the object id tells the small clip's completion apart from the big clip's; the
        // big clip's completion skips this block and goes straight to the completeness check
        // below.
        if (mSmallClipDownloader != null && mSmallClipDownloader.getObjectId() == objectId) {
            mSmallClipDownloader.closeDownload();
            mSmallClipDownloader = null;

            // video/audio: hold the big clip on a mobile connection unless auto download is enabled
            if (mMsg.getMsgType() == 6 || mMsg.getMsgType() == 19) {
                boolean isWifiAutoDownloadVideo = SharedPreferenceUtilVariousStatus.getAutoDownloadVideoOn3GStatus();
                if (!isWifiAutoDownloadVideo) {
                    // State 12 is set only here and is read below to leave the big clip downloader
                    // unstarted; the downloader stays created, so isInvalidate still returns true.
                    if (ToolsForConnect.GetConnectedType(DTApplication.getInstance().getBaseContext()) == 0) {
                        mMsg.setMsgState(12);
                        DatabaseManager.getInstance().updateDBMessageState(mMsg.getMsgId(), mMsg.getSenderId(), mMsg.getMsgState());
                        
                    }
                }
            }

            // notify UI to update thumbnail
            if (mListener != null) {
                mListener.onThumbnailReady(this);
            }
            // start to download big clip
            if (mBigClipDownloader != null) {
                if (mMsg.getMsgState() != 12) {
                    mBigClipDownloader.startDownload();
                }
            }

        }
        // Completion is judged from counted bytes, not from which clip finished; when the small
        // clip finishes and a big clip is still pending, the count is short and this block is
        // skipped.
        if (isDownloadComplete()) {
            TZLog.i(tag, "Download complete");
            mMsg.setMsgState(11);
            DatabaseManager.getInstance().updateDBMessageState(mMsg.getMsgId(), mMsg.getSenderId(), mMsg.getMsgState());
            if (mListener != null) {
                mListener.onCompleteDownload(this);
            }
            if (mBigClipDownloader != null) {
                mBigClipDownloader.closeDownload();
                mBigClipDownloader = null;
            }
        }

    }

    @Override
    public void onDownloadFailed(long objectId) {
        TZLog.e(tag, String.format("onDownloadFailed objectId(%d)", objectId));
        mMsg.setMsgState(10);
        DatabaseManager.getInstance().updateDBMessageState(mMsg.getMsgId(), mMsg.getSenderId(), mMsg.getMsgState());
        if (mListener != null) {
            mListener.onDownloadFailed(this);
        }
    }

    /**
     * True once counted bytes reach the combined size, and that count includes bytes found on disk
     * at construction.
     */
    public boolean isDownloadComplete() {
        return mDownloadedSize >= mTotalSize;
    }

    public DtSharingContentMessage getMessage() {
        return mMsg;
    }

    /**
     * True while either clip downloader is still held; each is set to null once its clip
     * completes, and none is created for a file already complete on disk.
     */
    public boolean isInvalidate() {
        return mSmallClipDownloader != null || mBigClipDownloader != null;
    }

    public interface MessageDownloaderListener {
        public abstract void onCompleteDownload(MessageDownloader downloader);
        public abstract void onDownloadFailed(MessageDownloader downloader);
        public abstract void onUpdateDownloadingProgress(MessageDownloader downloader, int progress);
        public abstract void onDownloadCanacel(MessageDownloader downloader);
        public abstract void onThumbnailReady(MessageDownloader downloader);
    }


}
