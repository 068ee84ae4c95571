/*
 * Uploads each media file of a message that has a local path but no stored url, writes each url
 * into the message as its upload completes, and passes the message on once none is left. The
 * per-message uploader lists in mUploaders are shared by the sender, the upload callbacks and
 * cancelSendNewDtMessage, all under the instance lock. A message counts as in flight while its key
 * is in the map. The listener taken at send time decides the end: if set it gets the message,
 * otherwise TpClient sends it. For received messages the thumbnail is downloaded, stored on the
 * message, saved and redrawn.
 */
package me.elrania.app.im.manager;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.cdn.NewS3FileUploader;
import me.elrania.app.im.cdn.S3FileDownloader;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Sends media messages whose content goes through S3: the thumbnail (small clip) and the content
 * (big clip) are stored first, their urls are put into the message, and then the message is sent.
 * A listener set just before a send gets that message instead of it being sent here (group
 * messages are wrapped by S3GroupIMMessageMgr). Received messages of this kind get their thumbnail
 * downloaded.
 */
public class NewDtMessageMgr {
    private static final String TAG = "NewDtMessageMgr";

    public interface DtMessageMgrListener {
        void onUploadDtMessageContentComplete(DtSharingContentMessage message);
    }

    public abstract static class NewDtMessageMgrHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        public static NewDtMessageMgr sInstance = new NewDtMessageMgr();
    }

    public static NewDtMessageMgr getInstance() {
        return NewDtMessageMgrHolder.sInstance;
    }

    private DtMessageMgrListener mListener;
    /**
     * The uploads still running for each message, keyed by ChatMgr.GetKeyStr.
     */
    private final HashMap<String, List<NewS3FileUploader>> mUploaders = new HashMap<>();

    /**
     * Applies to the next sendNewDtMessage only.
     */
    public void setListener(DtMessageMgrListener listener) {
        mListener = listener;
    }

    public synchronized boolean isUploaderExistOfMessage(DtSharingContentMessage message) {
        return mUploaders.containsKey(ChatMgr.GetKeyStr(message));
    }

    public synchronized void sendNewDtMessage(final DtSharingContentMessage message) {
        // Read and cleared under the lock, so a listener serves exactly one send; the next send
        // without a new setListener goes through TpClient.
        final DtMessageMgrListener listener = mListener;
        mListener = null;
        final String key = ChatMgr.GetKeyStr(message);
        final List<NewS3FileUploader> uploaders = new ArrayList<>();
        // A file whose url is already set is skipped. A resend after the thumbnail stored its url
        // uploads only the content.
        if (!TextUtils.isEmpty(message.getSmallClipPath()) && TextUtils.isEmpty(message.getS3ThumbnailUrl())) {
            uploaders.add(new NewS3FileUploader(message.getSmallClipPath(), true));
        }
        if (!TextUtils.isEmpty(message.getBigClipPath()) && TextUtils.isEmpty(message.getS3ContentUrl())) {
            uploaders.add(new NewS3FileUploader(message.getBigClipPath(), true));
        }
        // With nothing to upload no map entry is made, so isUploaderExistOfMessage stays false and
        // the message moves on at once.
        if (uploaders.isEmpty()) {
            onContentUploaded(message, listener);
            return;
        }
        // Stored before any upload starts so completion and cancel callbacks find the entry; a
        // second send of the same key replaces the earlier list.
        mUploaders.put(key, uploaders);
        for (final NewS3FileUploader uploader : uploaders) {
            uploader.SetS3FileUploaderListener(new NewS3FileUploader.S3FileUploaderListener() {
                @Override
                public void onUpdateProgress(int percent) {
                    TZLog.d(TAG, "upload " + key + " " + percent);
                }

                @Override
                public void onComplete(String url) {
                    // The uploader's file path is matched against the small clip path; any other
                    // path is treated as the content.
                    if (uploader.getFilePath().equals(message.getSmallClipPath())) {
                        message.setS3ThumbnailUrl(url);
                    } else {
                        message.setS3ContentUrl(url);
                    }
                    boolean allDone;
                    // Removing the uploader and testing for empty happen together under the lock,
                    // so only the last completion goes on to save and send.
                    synchronized (NewDtMessageMgr.this) {
                        uploaders.remove(uploader);
                        allDone = uploaders.isEmpty();
                        if (allDone) {
                            mUploaders.remove(key);
                        }
                    }
                    if (allDone) {
                        // The filled urls are saved to the database before the message moves on,
                        // outside the lock.
                        DatabaseManager.getInstance().updateDBMessageData(message, 3);
                        onContentUploaded(message, listener);
                    }
                }

                @Override
                public void onCanceled() {
                    TZLog.i(TAG, "upload canceled " + key);
                    synchronized (NewDtMessageMgr.this) {
                        // One cancelled upload drops the whole entry for the message and marks it
                        // with state 3, which is saved and redrawn.
                        mUploaders.remove(key);
                    }
                    message.setMsgState(3);
                    DatabaseManager.getInstance().updateDBMessageState(message.getMsgId(), message.getSenderId(), message.getMsgState());
                    UIMgr.getInstance().refreshUIForChatForItem(message.getConversationUserId(), message);
                }
            });
        }
        // Iterates over a copy because onComplete removes from the shared list; an upload
        // finishing during startUpload would otherwise break the loop with
        // ConcurrentModificationException.
        for (NewS3FileUploader uploader : new ArrayList<>(uploaders)) {
            uploader.startUpload();
        }
    }

    /**
     * Exactly one of the two ends is taken: the listener when one was captured, otherwise
     * TpClient.
     */
    private void onContentUploaded(DtSharingContentMessage message, DtMessageMgrListener listener) {
        if (listener != null) {
            listener.onUploadDtMessageContentComplete(message);
        } else {
            TpClient.getInstance().sendMessage(message);
        }
    }

    public synchronized void cancelSendNewDtMessage(DtSharingContentMessage message) {
        // Removing the key first means a message with no uploads in flight, already finished or
        // never uploaded, is left untouched.
        List<NewS3FileUploader> uploaders = mUploaders.remove(ChatMgr.GetKeyStr(message));
        if (uploaders == null) {
            return;
        }
        for (NewS3FileUploader uploader : uploaders) {
            uploader.stopUpload();
        }
        // A cancel started here marks state 2, unlike the state 3 set when an uploader reports its
        // own cancel.
        message.setMsgState(2);
        DatabaseManager.getInstance().updateDBMessageState(message.getMsgId(), message.getSenderId(), message.getMsgState());
        UIMgr.getInstance().refreshUIForChatForItem(message.getConversationUserId(), message);
    }

    /**
     * Fetches the thumbnail of a received message into the conversation's download folder.
     */
    public void downloadCotnentOfNewDtMessage(final DtSharingContentMessage message) {
        if (TextUtils.isEmpty(message.getS3ThumbnailUrl())) {
            return;
        }
        // The local file is the conversation's download folder plus "<msgId>.<small clip type>".
        final String localPath = ToolsForAll.GetDownloadPathOfMessage(message.getConversationUserId())
                + File.separator + message.getMsgId() + "." + ToolsForAll.GetSmallClipFileTypeOfMessage(message);
        S3FileDownloader downloader = new S3FileDownloader(localPath, message.getS3ThumbnailUrl());
        downloader.setDownloaderListener(new S3FileDownloader.S3FileDownloaderListener() {
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadComplete() {
                // The local path is set only after a completed download, so a cancelled download
                // leaves the message as it was.
                message.setSmallClipPath(localPath);
                DatabaseManager.getInstance().updateDBMessageData(message, 2);
                UIMgr.getInstance().refreshUIForChatForItem(message.getConversationUserId(), message);
            }

            @Override
            public void onDownloadCanceled() {
                TZLog.i(TAG, "thumbnail download canceled msgId " + message.getMsgId());
            }
        });
        downloader.startDownload();
    }
}
