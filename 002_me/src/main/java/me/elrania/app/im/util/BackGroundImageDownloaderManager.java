/*
 * Runs at most four background-image downloads at once, one per conversation user id, and queues
 * the rest. Callers reach the singleton through getInstance and call downloadBackgroundImage. Each
 * downloader reports back through the listener callback, which refreshes that user's chat
 * background, frees its slot and starts the oldest queued item.
 */
package me.elrania.app.im.util;

import java.util.ArrayList;
import java.util.HashMap;

import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.UIMgr;
import me.syvovik.app.im.log.TZLog;

public class BackGroundImageDownloaderManager implements BackGroundImageDownloader.BackGroundImageDownloaderListener {
    
    private static final String TAG = "BackGroundImageDownloaderManager";
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance.
     */
    private static volatile BackGroundImageDownloaderManager instance = null;
    private HashMap<String, BackGroundImageDownloader> mBgImgDownloaderMap = new HashMap<String, BackGroundImageDownloader>();
    private static int MAX_DOWNLOAD_BGIMG_COUNT = 4;
    private ArrayList<BackGroundImageDownloaderItem> mPendingDownloadBgImgList = new ArrayList<BackGroundImageDownloaderItem>();
    
    private BackGroundImageDownloaderManager() {
    }

    public static BackGroundImageDownloaderManager getInstance() {
	if (null == instance) {
	    synchronized (BackGroundImageDownloaderManager.class) {
		// A second check under the lock keeps two racing threads from both creating an instance.
		if (null == instance) {
		    instance = new BackGroundImageDownloaderManager();
		}
	    }
	}
	return instance;
    }
    
    private boolean isDownloadExist(String conUserId) {
	return mBgImgDownloaderMap.get(conUserId) != null;
    }
    
    private void startDownloadPendingBackground() {
	TZLog.i(TAG, "mPendingDownloadBgImgList msg count = "+mPendingDownloadBgImgList.size());
	if (mPendingDownloadBgImgList.size() <= 0) {
	    return;
	}
	// When the app is not logged in, the whole queue is dropped instead of being kept for later.
	if (!AppConnectionManager.getInstance().isAppLogined()) {
	    TZLog.i(TAG, "startDownloadPendingMmsMessageContent app is not logined");
	    mPendingDownloadBgImgList.clear();
	    return;
	}
	// Only the head is taken. downloadBackgroundImage removes it from the queue by its user id,
	// then starts it in the slot that was just freed.
	BackGroundImageDownloaderItem bgImgDownloaderItem = mPendingDownloadBgImgList.get(0);
	downloadBackgroundImage(bgImgDownloaderItem);
    }
    
    public void downloadBackgroundImage(BackGroundImageDownloaderItem item) {
	// A request for a user whose download is already running is ignored, even if its URL differs.
	if (isDownloadExist(item.getConUserId())) {
	    return;
	}
	
	// Drop any queued request for the same user; the last match wins
	BackGroundImageDownloaderItem pendingItem = null;
	for (BackGroundImageDownloaderItem findItem : mPendingDownloadBgImgList) {
	    if (findItem.getConUserId().equals(item.getConUserId())) {
		pendingItem = findItem;
	    }
	}
	if (pendingItem != null) {
	    mPendingDownloadBgImgList.remove(pendingItem);
	}
	
	if (mBgImgDownloaderMap.size() < MAX_DOWNLOAD_BGIMG_COUNT) {
	    BackGroundImageDownloader downloader = new BackGroundImageDownloader(item.getConUserId(), item.getImageUrl());
	    downloader.setListener(this);
	    downloader.startDownload();
	    mBgImgDownloaderMap.put(item.getConUserId(), downloader);
	} else {
	    // Queued at the tail, so repeating a request moves it back: with four running and queue
	    // [A, B], requesting A gives [B, A].
	    mPendingDownloadBgImgList.add(item);
	}
    }

    @Override
    public void onBackGroundImageDownloaderComplete(String conUserId) {
	BackGroundImageDownloader item = mBgImgDownloaderMap.get(conUserId);
	if (item != null) {
	    UIMgr.getInstance().refreshUIForChatBackground(conUserId);
	    // Removed before the pending item starts, so the size check in downloadBackgroundImage
	    // sees the freed slot.
	    mBgImgDownloaderMap.remove(conUserId);
	    startDownloadPendingBackground();
	}
    }
}
