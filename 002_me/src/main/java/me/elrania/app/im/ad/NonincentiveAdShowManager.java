package me.elrania.app.im.ad;

import android.util.SparseIntArray;

import java.util.List;

import me.syvovik.app.im.log.TZLog;

/**
 * What the banners of the screens without reward have cached: the native ad managers report how
 * many ads each provider holds, and a banner showing a lower provider asks whether the first
 * provider of the list has ads again, to hand the place back to it.
 */
public class NonincentiveAdShowManager {
    private static final String TAG = "NonincentiveAdShowManager";

    private static final NonincentiveAdShowManager INSTANCE = new NonincentiveAdShowManager();

    private final SparseIntArray mCachedAdNumbers = new SparseIntArray();

    public static NonincentiveAdShowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCachedAdNumber(int adType, int number) {
        mCachedAdNumbers.put(adType, number);
    }

    /**
     * True when the first provider of the list is not adType and holds a cached ad.
     */
    public synchronized boolean checkFirstAdHasCache(int adType) {
        List<Integer> adList = NonIncentiveAdListManager.getInstance().getRecentAdList();
        if (adList == null || adList.isEmpty()) {
            return false;
        }
        int firstAdType = adList.get(0);
        boolean hasCache = firstAdType != adType && mCachedAdNumbers.get(firstAdType) > 0;
        TZLog.d(TAG, "checkFirstAdHasCache adType = " + adType + " firstAdType = " + firstAdType + " hasCache = " + hasCache);
        return hasCache;
    }
}
