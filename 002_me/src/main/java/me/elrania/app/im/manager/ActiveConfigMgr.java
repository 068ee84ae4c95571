/*
 * Singleton that decides whether a launch ad may be shown. Whenever the ad config is loaded with
 * launchAdEnable set to 1, it picks the ad whose time window contains now and a screen-appropriate
 * image URL. It then downloads that image on a background thread, recording the URL in the
 * "splash_ad_show" preferences only after success. needShowAd combines network state, enable
 * flags, a per-day show limit, a minimum version, country lists and that cached URL. saveShowTimes
 * increments the daily count that checkShowTimesToday reads back.
 */
package me.elrania.app.im.manager;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import me.elrania.app.im.entity.ActiveConfig;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.SPUtils;
import me.dt.imageloader.ImageLoader;
import me.syvovik.app.im.log.TZLog;

public class ActiveConfigMgr {
    private static final String TAG = "ActiveConfigMgr";

    public static final String SPLASH_AD_SHOW = "splash_ad_show";
    private static final String DATE_AND_TIMES = "date_and_times";
    private static final String AD_IMG_URL = "ad_img_url";
    private String mAdImageUrl;
    private ActiveConfig mActiveConfig;
    private ActiveConfig.LaunchAdConfig mCurrentLaunchAdConfig;
    private SharedPreferences mSharedPreferences;

    private ActiveConfigMgr() {
        mActiveConfig = AppConfig.getInstance().getActiveConfig();
        mSharedPreferences = SPUtils.getSharedPreferences(SPLASH_AD_SHOW);
        // Ad selection and the image download happen only when launch ads are enabled; otherwise
        // mCurrentLaunchAdConfig stays null and needShowAd returns false.
        if (mActiveConfig.launchAdEnable == 1) {
            setCurrentLaunchAdConfigAndUrl();
            preDownload();
        }
    }

    /**
     * Runs off the calling thread and downloads only when the chosen URL differs from the one last
     * recorded. The URL is stored only when downloadImage returns non-null, so isImgCacheExist
     * stays false until a download succeeds; a null URL skips the download.
     */
    private void preDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlCached = ActiveConfigMgr.this.mSharedPreferences.getString(AD_IMG_URL, "");
                String oldUrl = ActiveConfigMgr.this.mAdImageUrl;
                if (oldUrl != null && !oldUrl.equals(urlCached)) {
                    try {
                        if (ImageLoader.INSTANCE.downloadImage(DTApplication.getInstance(), ActiveConfigMgr.this.mAdImageUrl) != null) {
                            ActiveConfigMgr.this.mSharedPreferences.edit().putString(AD_IMG_URL, ActiveConfigMgr.this.mAdImageUrl).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TZLog.e(TAG, "download ImageFailed");
                    }
                }
            }
        }, "pre_download_ad_image").start();
    }

    /**
     * Resets both fields first, so a list with no active entry clears any earlier choice. It takes
     * the first entry whose inclusive window, in seconds, contains now; for example, with begin
     * 100 and end 200, a current time of 150 selects it.
     */
    private void setCurrentLaunchAdConfigAndUrl() {
        mCurrentLaunchAdConfig = null;
        mAdImageUrl = null;
        if (mActiveConfig.launchAd.size() > 0) {
            for (ActiveConfig.LaunchAdConfig config : mActiveConfig.launchAd) {
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime >= config.beginTime && currentTime <= config.endTime) {
                    mCurrentLaunchAdConfig = config;
                    break;
                }
            }
        }

        if (mCurrentLaunchAdConfig != null) {
            // Large and extra-large screens get the pad image; smaller screens at xhdpi density
            // (320 dpi) or above get largeImageUrl, and the rest get normalImageUrl.
            int screenSize = DTApplication.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                mAdImageUrl = mCurrentLaunchAdConfig.padImageUrl;
            } else {
                int density = DTApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
                if (density >= DisplayMetrics.DENSITY_XHIGH) {
                    mAdImageUrl = mCurrentLaunchAdConfig.largeImageUrl;
                } else {
                    mAdImageUrl = mCurrentLaunchAdConfig.normalImageUrl;
                }
            }
        }
    }

    public static ActiveConfigMgr getInstance() {
        return ActiveConfigMgrHolder.INSTANCE;
    }

    public abstract static class ActiveConfigMgrHolder {
        public static final ActiveConfigMgr INSTANCE = new ActiveConfigMgr();
    }

    private boolean isLaunchAdEnable() {
        // All three must hold: the config flag, no promotion-ad block, and the user tag allowing
        // splash ads.
        return mActiveConfig.launchAdEnable == 1 && !DTMoreLocalInfo.getInstance().shouldBlockPromotionAd() && UserTagManager.INSTANCE.getShowSplashAd();
    }

    public boolean needShowAd() {
        // The null check on mCurrentLaunchAdConfig comes before the checks that read its fields,
        // and && stops at the first false.
        return DTApplication.getInstance().getNetworkMonitor().isNetworkConnected() && isLaunchAdEnable() && mCurrentLaunchAdConfig != null
                && checkShowTimesToday() && isAppVersionCompatible()
                && checkWhiteOrBlackList() && isImgCacheExist();
    }

    private boolean checkShowTimesToday() {
        String showTimesString = mSharedPreferences.getString(DATE_AND_TIMES, "");
        if (TextUtils.isEmpty(showTimesString)) {
            return true;
        }
        // The stored value has the form "day#count", with day built from year, zero-based month
        // and day of month appended with no separators.
        String spDay = showTimesString.split("#")[0];
        String spTimes = showTimesString.split("#")[1];
        Calendar calendar = Calendar.getInstance();
        String today = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DATE);
        // For example, with showTimesADay 3, a stored count of 3 for today returns false, while
        // any other stored day returns true.
        if (today.equals(spDay) && Integer.valueOf(spTimes) >= mCurrentLaunchAdConfig.showTimesADay) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares minimumVersion with "6.5.0" part by part and returns true when the minimum is not
     * higher. For example, 6.4.9 gives 6=6, then 4<5, so true; 7.0 gives 7>6, so false. A minimum
     * with more than three parts, or one that is not numeric, ends in the catch and yields false.
     */
    private boolean isAppVersionCompatible() {
        String minimumVersion = mCurrentLaunchAdConfig.minimumVersion;
        try {
            String[] sv = minimumVersion.split("\\.");
            String[] cv = "6.5.0".split("\\.");
            for (int i = 0; i < sv.length; ++i) {
                int a = Integer.parseInt(sv[i]);
                int b = Integer.parseInt(cv[i]);
                if (a < b)
                    return true;
                else if (a > b)
                    return false;
                else continue;
            }
            return true; // all equal
        } catch (Exception e) {
            TZLog.e(TAG, "parse version code err : " + e.getMessage());
            return false;
        }
    }

    /**
     * A non-empty white list wins and admits only the countries it lists. Otherwise a non-empty
     * black list excludes its countries, and with neither list every country passes.
     */
    private boolean checkWhiteOrBlackList() {
        String currentCountryCode = DTSystemContext.getISOCode();
        List<String> whiteCountryList = mCurrentLaunchAdConfig.whiteCountryList;
        List<String> blackCountryList = mCurrentLaunchAdConfig.blackCountryList;
        if (whiteCountryList != null && whiteCountryList.size() > 0) {
            return mCurrentLaunchAdConfig.whiteCountryList.contains(currentCountryCode);
        } else if (blackCountryList != null && blackCountryList.size() > 0) {
            return !mCurrentLaunchAdConfig.blackCountryList.contains(currentCountryCode);
        } else {
            return true;
        }
    }

    /**
     * True only when preDownload has recorded the current URL, meaning its image was downloaded.
     */
    private boolean isImgCacheExist() {
        String urlCached = mSharedPreferences.getString(AD_IMG_URL, "");
        String url = mAdImageUrl;
        if (url != null && url.equals(urlCached)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With nothing stored, split returns a single empty part that never equals today, so the count
     * restarts at 1. On the same day it adds one to the stored count, e.g. "day#2" becomes
     * "day#3".
     */
    public void saveShowTimes() {
        String showTimesString = mSharedPreferences.getString(DATE_AND_TIMES, "");
        String spDay = showTimesString.split("#")[0];
        Calendar calendar = Calendar.getInstance();
        String today = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DATE);
        int times;
        if (today.equals(spDay)) {
            times = Integer.parseInt(showTimesString.split("#")[1]) + 1;
        } else {
            times = 1;
        }
        mSharedPreferences.edit().putString(DATE_AND_TIMES, today + "#" + times).apply();
    }

    /**
     * An empty value leaves the config unchanged, and JSON that fails to parse is replaced by a
     * default ActiveConfig. When the new config is not enabled, the earlier ad choice and URL stay
     * in place, but needShowAd still returns false through isLaunchAdEnable.
     */
    public void setActiveConfig(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                Gson gson = new Gson();
                mActiveConfig = gson.fromJson(value, ActiveConfig.class);
            } catch (Exception e) {
                mActiveConfig = new ActiveConfig();
            }
            if (mActiveConfig.launchAdEnable == 1) {
                setCurrentLaunchAdConfigAndUrl();
                preDownload();
            }
        }
    }

    public ActiveConfig.LaunchAdConfig getCurrentLaunchAdConfig() {
        return mCurrentLaunchAdConfig;
    }

    public String getAdImgUrl() {
        return mAdImageUrl;
    }
}
