/*
 * Starts the download of a received media message's content and refreshes that message's chat item
 * as the download progresses. A map keyed by ChatMgr.GetKeyStr holds the running MessageDownloader
 * for each message, so the same message is never downloaded twice at once. The manager listens to
 * every downloader it creates. When a download completes, fails or is cancelled, it drops the map
 * entry and asks UIMgr to redraw the item. A single shared instance is created through the holder
 * class.
 */
package me.elrania.app.im.manager;

import java.io.FileNotFoundException;
import java.util.HashMap;

import me.elrania.app.im.cdn.MessageDownloader;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Downloads the content (the clips) of received media messages through MessageDownloader, one
 * downloader per message keyed by ChatMgr.GetKeyStr, and refreshes the chat as the parts arrive.
 */
public class DownloaderMgr implements MessageDownloader.MessageDownloaderListener {
    private static final String TAG = "DownloaderMgr";

    /**
     * A key is present only between put and a complete, failed or cancelled callback; while
     * present, later calls for that message return early.
     */
    protected HashMap<String, MessageDownloader> MessageDownloaderMap = new HashMap<>();

    public abstract static class DownloaderMgrHolder {
        public static DownloaderMgr sInstance = new DownloaderMgr();
    }

    public static DownloaderMgr getInstance() {
        return DownloaderMgrHolder.sInstance;
    }

    /**
     * Starts downloading the message's content, unless a download of it is already running.
     */
    public void downloaderMessage(DtSharingContentMessage message) {
        String msgKey = ChatMgr.GetKeyStr(message);
        if (MessageDownloaderMap.get(msgKey) != null) {
            TZLog.i(TAG, "downloaderMessage already downloading " + msgKey);
            return;
        }
        try {
            MessageDownloader downloader = new MessageDownloader(message);
            downloader.setListener(this);
            // Put comes before startDownload so that a callback fired during startDownload removes
            // a real entry rather than leaving a stale one that blocks every later download.
            MessageDownloaderMap.put(msgKey, downloader);
            downloader.startDownload();
        } catch (FileNotFoundException e) {
            TZLog.e(TAG, "downloaderMessage failed " + msgKey + " " + e);
            // Removing the entry lets a later call try the same message again.
            MessageDownloaderMap.remove(msgKey);
        }
    }

    private void refresh(MessageDownloader downloader) {
        DtSharingContentMessage msg = downloader.getMessage();
        UIMgr.getInstance().refreshUIForChatForItem(msg.getConversationUserId(), msg);
    }

    @Override
    public void onCompleteDownload(MessageDownloader downloader) {
        MessageDownloaderMap.remove(ChatMgr.GetKeyStr(downloader.getMessage()));
        refresh(downloader);
    }

    @Override
    public void onDownloadFailed(MessageDownloader downloader) {
        MessageDownloaderMap.remove(ChatMgr.GetKeyStr(downloader.getMessage()));
        refresh(downloader);
    }

    @Override
    public void onUpdateDownloadingProgress(MessageDownloader downloader, int progress) {
        // Progress is only logged; the chat is not redrawn.
        TZLog.d(TAG, "onUpdateDownloadingProgress " + progress);
    }

    @Override
    public void onDownloadCanacel(MessageDownloader downloader) {
        MessageDownloaderMap.remove(ChatMgr.GetKeyStr(downloader.getMessage()));
        refresh(downloader);
    }

    @Override
    public void onThumbnailReady(MessageDownloader downloader) {
        // The entry stays because the content download is still running.
        refresh(downloader);
    }
}
