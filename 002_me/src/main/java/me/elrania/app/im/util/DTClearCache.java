/*
 * Deletes cached ad-network folders and webview data from the app's storage, and old log files. Ad
 * type codes are turned into folder paths by getCachePathsByAdType and getExternalFilesByAdType,
 * and webview folders are found by name through getWebviewCachePath. Those paths are measured with
 * getFilesSize or getFolderSize and removed through deleteFiles or FileUtil.delete. Deletion
 * follows one of three rules: folder age and size against AppConfig limits (clearCache), the time
 * since an ad was last shown plus folder size (handleClearAdsCache), or no condition at all
 * (cleanTemporaryFiles, or forceClear). checkAdCache, clearAdsCache and removeLogs push their work
 * onto a background AsyncTask, while the other public methods run on the caller's thread.
 */
package me.elrania.app.im.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import me.elrania.app.im.ad.ShowcaseAdDisplayManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

/**
 * This class is used to clear app cache
 */
public class DTClearCache {

    public final static String tag = "DTClearCacheTask";
    private static final String AD_CACHE_ADCOLONY = "adc";
    private static final String AD_CACHE_APPLOVIN = "al";
    private static final String AD_CACHE_SUPERSONICADS = "supersonicads";
    private static final String AD_CACHE_UNITYADS = "UnityAdsCache";
    private static final String AD_CACHE_TAYJOY = "Tapjoy";
    /**
     * 48 hours in milliseconds: 48 × 3,600,000 = 172,800,000. The product stays below the int
     * limit, so the int multiplication does not overflow before it is widened to long.
     */
    private static final long AD_CACHE_CLEAR_INTERVAL = 48 * 60 * 60 * 1000;
    public static final String ACTION_CLEAR_AD_CACHE = "actionClearAdCache";

    public static void clearAllAdCaches() {
        clearAdCache();
    }

    public static void handleAdsCache(boolean forceClear) {
        handleClearAdsCache(forceClear);
    }

    public static void checkAdCache() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                long startTime = System.currentTimeMillis();
                TZLog.d(tag, "clearCache, clear begin");
                try {
                    // clearAdCache calls getAbsolutePath on both directories without a null check,
                    // so the work stops here when either is unavailable, for example when external
                    // storage is not mounted.
                    if (DTApplication.getInstance().getExternalFilesDir("") == null || (DTApplication.getInstance().getExternalCacheDir()) == null) {
                        return null;
                    }
                    clearAllAdCaches();
                    TZLog.d(tag, "clearCache, clear end, spend time:" + (System.currentTimeMillis() - startTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();

    }

    /**
     * Returns true only when the path exists and the number of whole days since its last
     * modification is at least the configured clearAdCacheDays. Integer division drops partial
     * days, so a folder changed 47 hours ago counts as 1 day. A missing path always gives false.
     */
    private static boolean checkFileUpdateTime(String filePath) {
        boolean fileExist = false;

        File file = new File(filePath);
        if (file.exists()) {
            Date date1 = new Date(file.lastModified());
            long fileLastModify = date1.getTime();

            long currentTime = System.currentTimeMillis();

            long days = (currentTime - fileLastModify) / (24 * 60 * 60 * 1000);

            if (days >= AppConfig.getInstance().getAppCommonConfig().clearAdCacheDays) {
                fileExist = true;
            }
        }

        return fileExist;
    }

    /**
     * Deletes without any condition the same six sources that getTemporaryFilesSize measures, in
     * the same order, so the size reported beforehand matches what this call removes. Afterwards
     * it also clears the showcase ad info. It does its file work on the calling thread.
     */
    public static void cleanTemporaryFiles() {
        ArrayList<String> filesPath = new ArrayList<String>();
        filesPath = getCachePathsByAdType(4);
        deleteFiles(filesPath);
        filesPath = getCachePathsByAdType(36);
        deleteFiles(filesPath);
        filesPath = getExternalFilesByAdType(36);
        deleteFiles(filesPath);
        filesPath = getWebviewCachePath();
        deleteFiles(filesPath);
        filesPath = getCachePathsByAdType(327);
        deleteFiles(filesPath);
        filesPath = getCachePathsByAdType(6);
        deleteFiles(filesPath);

        ShowcaseAdDisplayManager.getInstance().clearShowCaseInfo();
    }

    /**
     * Runs one folder under the external files dir and two under the external cache dir through
     * clearCache's age and size rules. Both directories must be non-null, which checkAdCache
     * ensures before calling this.
     */
    private static void clearAdCache() {
        String filePath = FileUtil.linkPath(DTApplication.getInstance().getExternalFilesDir("").getAbsolutePath(), AD_CACHE_APPLOVIN);
        clearCache(filePath);
        filePath = FileUtil.linkPath(DTApplication.getInstance().getExternalCacheDir().getAbsolutePath(), AD_CACHE_SUPERSONICADS);
        clearCache(filePath);
        filePath = FileUtil.linkPath(DTApplication.getInstance().getExternalCacheDir().getAbsolutePath(), AD_CACHE_UNITYADS);
        clearCache(filePath);
    }

    /**
     * Runs the play-time based cleanup on AsyncTask.THREAD_POOL_EXECUTOR, where checkAdCache and
     * removeLogs use plain execute(). Any exception is caught and logged without its stack trace,
     * so a failed cleanup leaves no further trace.
     */
    public static void clearAdsCache(final boolean forceClear) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                try {
                    handleAdsCache(forceClear);
                } catch (Exception e) {
                    TZLog.e(tag, "clearAdsCache clear failed");
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Deletes the path if it is older than the configured number of days, or if its recursive size
     * reaches the configured size limit. Both checks are evaluated twice, once for logging and
     * once for the decision.
     */
    public static void clearCache(String filePath) {

        TZLog.d(tag, "clearCache filePath  = " + filePath);
        TZLog.d(tag, "clearCache checkFileUpdateTime more than 3 days = " + checkFileUpdateTime(filePath));

        File file = new File(filePath);

        TZLog.d(tag, "clearCache getFolderSize  = " + getFolderSize(file));


        if (checkFileUpdateTime(filePath)) {
            FileUtil.delete(filePath);
        }

        // The limit is clearAdCacheSize megabytes converted to bytes; for example, 50 gives 50 ×
        // 1,048,576 = 52,428,800. If the age check already deleted the folder, getFolderSize sees
        // a missing path and returns 0, so this second delete does not fire.
        if (getFolderSize(file) >= AppConfig.getInstance().getAppCommonConfig().clearAdCacheSize * 1048576) {
            FileUtil.delete(filePath);
        }
    }

    /**
     * Clear the web view cache
     */
    private static void clearWebviewCache(ArrayList<String> similarPaths) {
        // Removes the type 1 and type 6 cache folders, then every webview match that the caller
        // passed in.
        ArrayList<String> filesPath = new ArrayList<String>();
        filesPath.addAll(getCachePathsByAdType(1));
        filesPath.addAll(getCachePathsByAdType(6));
        deleteFiles(filesPath);

        deleteFiles(similarPaths);
    }

    public static void deleteFiles(ArrayList<String> filesPath) {
        // A null or empty list is a no-op.
        if (filesPath == null || filesPath.size() == 0) {
            return;
        }

        for (String filePath : filesPath) {
            TZLog.i(tag, "deleteFiles, will delete:" + filePath);

            // Each path is deleted on its own. A failure is only logged and does not stop the
            // remaining deletions.
            boolean delete = FileUtil.delete(filePath);

            TZLog.d(tag, "deleteFiles, delete " + (delete ? "OK" : "Failed"));
        }
    }

    /**
     * Returns the absolute paths of the direct children of parentPath whose lower-cased name
     * contains similarName. The search does not recurse into subfolders. A missing or unlistable
     * parent gives an empty list, never null.
     */
    public static ArrayList<String> findSimilarPath(String parentPath, String similarName) {
        ArrayList<String> filePaths = new ArrayList<String>();
        File rootFile = new File(parentPath);

        if (!rootFile.exists()) {
            return filePaths;
        }

        // 读取rootFile中的所有文件(包括目录)
        File[] filesUnder = rootFile.listFiles();
        File aFile = null;
        if (filesUnder == null) {
            return filePaths;
        }

        for (int i = 0; i < filesUnder.length; i++) {
            aFile = filesUnder[i];
            String fileName = aFile.getName();
            // 模糊查询文件名
            boolean isFound = fileName.toLowerCase().indexOf(similarName)  != -1;
            if (isFound) {
                filePaths.add(aFile.getAbsolutePath());
            }
        }

        return filePaths;
    }



    /**
     * Maps an ad type code to at most one folder path under the external cache dir. Codes 36, 4,
     * 1, 6 and 327 each map to one name constant, and any other code gives an empty list. The path
     * is not checked for existence here, so callers that sum sizes or delete must handle missing
     * paths.
     */
    private static ArrayList<String> getCachePathsByAdType(int adType) {
        ArrayList<String> filesPath = new ArrayList<String>();
        if (DTApplication.getInstance() == null || DTApplication.getInstance().getExternalCacheDir() == null) {
            return filesPath;
        }

        String cacheDir = DTApplication.getInstance().getExternalCacheDir().getAbsolutePath();

        if(org.apache.commons.lang.StringUtils.isEmpty(cacheDir)) return filesPath;

        switch (adType) {
            case 36:
                filesPath.add(FileUtil.linkPath(cacheDir, AD_CACHE_APPLOVIN));
                break;
            case 4:
                filesPath.add(FileUtil.linkPath(cacheDir, AD_CACHE_ADCOLONY));
                break;
            case 1:
                filesPath.add(FileUtil.linkPath(cacheDir, AD_CACHE_TAYJOY));
                break;
            case 6:
                filesPath.add(FileUtil.linkPath(cacheDir, AD_CACHE_SUPERSONICADS));
                break;
            case 327:
                filesPath.add(FileUtil.linkPath(cacheDir, AD_CACHE_UNITYADS));
                break;
        }

        return filesPath;
    }


    /**
     * Only code 36 is handled. It yields that folder under the external files dir, and only if the
     * folder exists. A null directory, any other code, or any exception yields an empty list.
     */
    private static ArrayList<String> getExternalFilesByAdType(int adType) {
        ArrayList<String> filesPath = new ArrayList<String>();
        try {
            switch (adType) {
                case 36:
                    File applovinExternalFile = DTApplication.getInstance().getExternalFilesDir(AD_CACHE_APPLOVIN);
                    if(applovinExternalFile == null) return filesPath;

                    if (applovinExternalFile.exists()) {
                        filesPath.add(applovinExternalFile.toString());
                    }

                    break;
            }

        } catch (Exception e) {
        }

        return filesPath;
    }

    /**
     * Sums the sizes of the listed paths. Regular files go through FileUtil.getFileSizes and
     * directories through FileUtil.getFileSize, while paths that are neither, such as missing
     * ones, are skipped. A null or empty list gives 0.
     */
    public static long getFilesSize(ArrayList<String> filesPath) {
        if (filesPath == null || filesPath.size() == 0) {
            return 0;
        }

        long totalSize = 0;
        File file = null;
        for (String filePath : filesPath) {
            TZLog.d(tag, "getFilesSize filesPath = " + filesPath);

            file = new File(filePath);
            long size = 0;
            if (file.isFile()) {
                size = FileUtil.getFileSizes(file);
            } else if (file.isDirectory()) {
                size = FileUtil.getFileSize(file);
            } else {
                continue;
            }

            totalSize += size;
        }

        TZLog.d(tag, "getFilesSize totalSize = " + totalSize);

        return totalSize;
    }

    /**
     * Recursively adds up the lengths of every file below the given directory, and returns 0 for a
     * missing path. For a plain file, listFiles returns null; the resulting exception is caught
     * and 0 is returned.
     */
    private static long getFolderSize(File file) {
        if (!file.exists()) {
            return 0;
        }

        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Totals the same six sources that cleanTemporaryFiles deletes: four external cache folders,
     * the external files folder for code 36, and every webview match.
     */
    public static long getTemporaryFilesSize() {
        long adcolonyCacheSize = getFilesSize(getCachePathsByAdType(4));
        long applovinCacheSize = getFilesSize(getCachePathsByAdType(36));
        long applovinExternalCacheSize = getFilesSize(getExternalFilesByAdType(36));
        long otherAdsCacheSize = getFilesSize(getWebviewCachePath());
        long unityAdsCacheSize = getFilesSize(getCachePathsByAdType(327));
        long supersonicCacheSize = getFilesSize(getCachePathsByAdType(6));

        TZLog.i(tag, "adcolonyCacheSize is " + adcolonyCacheSize
                + " applovinCacheSize is " + applovinCacheSize
                + " otherAdsCacheSize is " + otherAdsCacheSize
                + " applovinExternalCacheSize is " + applovinExternalCacheSize
                + "  unityAdsCacheSize is " + unityAdsCacheSize
                + "  supersonicCacheSize is " + supersonicCacheSize);

        long totoalSize = adcolonyCacheSize + otherAdsCacheSize +
                applovinCacheSize + applovinExternalCacheSize + unityAdsCacheSize + supersonicCacheSize;

        return totoalSize;
    }

    /**
     * Looks for names containing "webview" in three places: the parent of the internal cache dir,
     * the cache dir itself, and the folder holding the "Elrania.db" database file. The three
     * result lists are concatenated in that order.
     */
    public static ArrayList<String> getWebviewCachePath() {
        ArrayList<String> similarPaths = new ArrayList<String>();
        File filesDir = DTApplication.getInstance().getCacheDir();
        File databaseDir = DTApplication.getInstance().getDatabasePath("Elrania.db");
        String parentPath = filesDir.getParentFile().getAbsolutePath();
        String currentPath = filesDir.getAbsolutePath();
        String databaseCurrentPath = databaseDir.getParentFile().getAbsolutePath();

        similarPaths.addAll(DTClearCache.findSimilarPath(parentPath, "webview"));
        similarPaths.addAll(DTClearCache.findSimilarPath(currentPath, "webview"));
        similarPaths.addAll(DTClearCache.findSimilarPath(databaseCurrentPath, "webview"));

        return similarPaths;
    }

    /**
     * Play times are read first. With forceClear, all five ad cache paths are deleted at once.
     * Otherwise each network is handled on its own: if it showed an ad within the last 48 hours,
     * its folder is deleted only when larger than 20 × Global.SIZE_1M, and if not, only when
     * larger than Global.SIZE_1M. For example, a 15-unit cache last used 30 hours ago (108,000,000
     * ms, below 172,800,000) is kept, but it is deleted if the last use was three days ago.
     * Webview cleanup runs at the end in both branches.
     */
    private static void handleClearAdsCache(boolean forceClear) {
        long adcolonyPlayedTime = SharedPreferencesUtilForAd.getLastTimeShowVideoAd(4);
        long applovinPlayedTime = SharedPreferencesUtilForAd.getLastTimeShowVideoAd(36);
        long unityAdsPlayedTime = SharedPreferencesUtilForAd.getLastTimeShowVideoAd(327);
        long supersonicPlayedTime = SharedPreferencesUtilForAd.getLastTimeShowVideoAd(6);

        TZLog.i(tag, "handleClearAdsCache, forceClear:" + forceClear);
        TZLog.i(tag, "handleClearAdsCache, applovinPlayedTime:" + ToolsForTime.getTimeAsString(applovinPlayedTime));
        TZLog.i(tag, "handleClearAdsCache, unityAdsPlayedTime:" + ToolsForTime.getTimeAsString(unityAdsPlayedTime));
        TZLog.i(tag, "handleClearAdsCache, supersonicPlayedTime:" + ToolsForTime.getTimeAsString(supersonicPlayedTime));
        TZLog.i(tag, "handleClearAdsCache, currentTime:" + ToolsForTime.getTimeAsString(System.currentTimeMillis()));

        ArrayList<String> adcolonyCachePath = getCachePathsByAdType(4);
        ArrayList<String> applovinCachePath = getCachePathsByAdType(36);
        ArrayList<String> applovinExternalCachePath = getExternalFilesByAdType(36);
        ArrayList<String> supersonicCachePath = getCachePathsByAdType(6);
        ArrayList<String> unityAdsCachePath = getCachePathsByAdType(327);

        TZLog.i(tag, "handleClearAdsCache, adcolonyCachePath:" + adcolonyCachePath);
        TZLog.i(tag, "handleClearAdsCache, applovinExternalCachePath:" + applovinExternalCachePath);
        TZLog.i(tag, "handleClearAdsCache, supersonicCachePath:" + supersonicCachePath);
        TZLog.i(tag, "handleClearAdsCache, unityAdsCachePath:" + unityAdsCachePath);

        if (forceClear) {
            deleteFiles(adcolonyCachePath);
            deleteFiles(applovinCachePath);
            deleteFiles(applovinExternalCachePath);
            deleteFiles(supersonicCachePath);
            deleteFiles(unityAdsCachePath);
        } else {
            long adcolonyCacheSize = getFilesSize(adcolonyCachePath);
            boolean isAdcolonyPlayed = (System.currentTimeMillis() - adcolonyPlayedTime) < AD_CACHE_CLEAR_INTERVAL ? true : false;
            TZLog.i(tag, "handleClearAdsCache, adcolonyCacheSize:" + FileUtil.FormetFileSize(adcolonyCacheSize) + "; adcolonyPlayedIn2Days:" + isAdcolonyPlayed);

            boolean noCachedAdcoloney1M = !isAdcolonyPlayed && adcolonyCacheSize > Global.SIZE_1M;
            boolean adcoloneyCache20M = isAdcolonyPlayed && adcolonyCacheSize > 20 * Global.SIZE_1M;
            TZLog.i(tag, "handleClearAdsCache, adcoloney not cached in the post 2 days, and bigger than 1M :" + noCachedAdcoloney1M);
            TZLog.i(tag, "handleClearAdsCache, adcoloney has cached in the post 2 days, and bigger than 20M :" + adcoloneyCache20M);

            if (noCachedAdcoloney1M || adcoloneyCache20M) {
                deleteFiles(adcolonyCachePath);
            }

            long applovinExternalCacheSize = getFilesSize(applovinExternalCachePath);
            // Both type 36 folders, the external one and the cache one, are judged with this
            // single recent-play flag, because only one play time exists for that type.
            boolean isApplovinExternalPlayed = (System.currentTimeMillis() - applovinPlayedTime) < AD_CACHE_CLEAR_INTERVAL ? true : false;

            TZLog.i(tag, "handleClearAdsCache, applovinExternalCacheSize:" + FileUtil.FormetFileSize(applovinExternalCacheSize) + "; applovinPlayedIn2Days:" + isApplovinExternalPlayed);

            boolean noCachedApplovinExternal1M = !isApplovinExternalPlayed && applovinExternalCacheSize > Global.SIZE_1M;
            boolean applovinExternalCache20M = isApplovinExternalPlayed && applovinExternalCacheSize > 20 * Global.SIZE_1M;
            TZLog.i(tag, "handleClearAdsCache, applovin external not cached in the post 2 days, and bigger than 1M :" + noCachedApplovinExternal1M);
            TZLog.i(tag, "handleClearAdsCache, applovin external has cached in the post 2 days, and bigger than 20M :" + applovinExternalCache20M);

            if (noCachedApplovinExternal1M || applovinExternalCache20M) {
                deleteFiles(applovinExternalCachePath);
            }
            long applovinCacheSize = getFilesSize(applovinCachePath);
            TZLog.i(tag, "handleClearAdsCache, applovinCacheSize:" + FileUtil.FormetFileSize(applovinCacheSize) + "; applovinPlayedIn2Days:" + isApplovinExternalPlayed);

            boolean noCachedApplovin1M = !isApplovinExternalPlayed && applovinCacheSize > Global.SIZE_1M;
            boolean applovinCache20M = isApplovinExternalPlayed && applovinCacheSize > 20 * Global.SIZE_1M;
            TZLog.i(tag, "handleClearAdsCache, applovin not cached in the post 2 days, and bigger than 1M :" + noCachedApplovin1M);
            TZLog.i(tag, "handleClearAdsCache, applovin has cached in the post 2 days, and bigger than 20M :" + applovinCache20M);

            if (noCachedApplovin1M || applovinCache20M) {
                deleteFiles(applovinCachePath);
            }

            long unityCacheSize = getFilesSize(unityAdsCachePath);
            boolean isUnityAdPlayed = (System.currentTimeMillis() - unityAdsPlayedTime) < AD_CACHE_CLEAR_INTERVAL ? true : false;

            TZLog.i(tag, "handleClearAdsCache, unityAdsCacheSize:" + unityCacheSize);

            boolean noCachedUnityAd1M = !isUnityAdPlayed && unityCacheSize > Global.SIZE_1M;
            boolean unityAdCached20M = isUnityAdPlayed && unityCacheSize > 20 * Global.SIZE_1M;


            TZLog.i(tag, "handleClearAdsCache, unityAd not cached in the post 2 days, and bigger than 1M :" + noCachedUnityAd1M);
            TZLog.i(tag, "handleClearAdsCache, unityAd has cached in the post 2 days, and bigger than 20M :" + unityAdCached20M);

            if (noCachedUnityAd1M || unityAdCached20M) {
                deleteFiles(unityAdsCachePath);
            }

            long supersonicCacheSize = getFilesSize(supersonicCachePath);
            boolean isSupersonicPlayed = (System.currentTimeMillis() - supersonicPlayedTime) < AD_CACHE_CLEAR_INTERVAL ? true : false;

            TZLog.i(tag, "handleClearAdsCache, supersonicCacheSize:" + supersonicCacheSize);

            boolean noCachedSupersonicAd1M = !isSupersonicPlayed && supersonicCacheSize > Global.SIZE_1M;
            boolean supersonicAdCached20M = isSupersonicPlayed && supersonicCacheSize > 20 * Global.SIZE_1M;

            TZLog.i(tag, "handleClearAdsCache, supersonic not cached in the post 2 days, and bigger than 1M :" + noCachedSupersonicAd1M);
            TZLog.i(tag, "handleClearAdsCache, supersonic has cached in the post 2 days, and bigger than 20M :" + supersonicAdCached20M);

            if (noCachedSupersonicAd1M || supersonicAdCached20M) {
                deleteFiles(supersonicCachePath);
            }
        }
        // Runs after both branches, so webview data and the type 1 and type 6 folders are removed
        // whatever forceClear is.
        clearWebviewCache(getWebviewCachePath());
    }

    /**
     * Runs in the background. When removeLogZip is true it first deletes "log.zip" in the log
     * directory. It then collects the files with the "data" or "zip" extensions there and passes
     * them to FileUtil.removeOldLogFiles. Exceptions are logged with their full stack trace.
     */
    public static void removeLogs(final boolean removeLogZip) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                try {
                    TZLog.d(tag, "remove logs");
                    ArrayList<String> fileExtension = new ArrayList<String>();
                    fileExtension.add("data");
                    fileExtension.add("zip");

                    if (removeLogZip) {
                        // The file name is appended without a separator, so getLogDirPath must
                        // already end with one for this to point inside the log directory.
                        String logZipPath = TZLog.getLogDirPath() + "log.zip";
                        File file = new File(logZipPath);
                        file.delete();
                    }

                    File[] filePaths = FileUtil.findSDCardFile(TZLog.getLogDirPath(), fileExtension);
                    FileUtil.removeOldLogFiles(filePaths);
                } catch (Exception e) {
                    TZLog.d(tag, "removeLogs exception:" + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
                }
                return null;
            }
        }.execute();
    }
}
