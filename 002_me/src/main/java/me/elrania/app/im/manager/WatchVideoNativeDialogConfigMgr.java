/*
 * Decides whether a native-ad dialog may be shown after video plays by combining activation state,
 * a remote config switch and a per-hour play counter. The counter lives in its own preferences
 * file as one string "firstPlayTime#count". saveShowTimes increments it after each finished video,
 * and checkShowTimesToday compares it with the US or non-US threshold from config.
 * clearVideoShowTimesAfterNativeDialog empties it once the dialog has been shown. Callers go
 * through the lazily created singleton, and ad cache availability is checked separately through
 * isNativeOfferCache.
 */
package me.elrania.app.im.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.WatchVideoNativeConfig;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

/**
 * Watch video native广告弹窗 业务管理类
 */

public class WatchVideoNativeDialogConfigMgr {

    private static final String TAG = "WatchVideoNativeDialogConfigMgr";

    /**
     * Name of the SharedPreferences file that holds the play counter; it is public, so other code
     * can open the same file.
     */
    public static final String Watch_Video_Native_Dialog_Config = "watch_video_native_dialog_config";

    //Stores "firstPlayTime#playCount" for the video plays within one hour.
    private static final String Video_Play_times_One_Hour = "video_play_times_one_hour_at_watch_video";

    /**
     * Preferences file opened once in the constructor; every read and write of the counter goes
     * through it.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Private, so only the holder's static INSTANCE constructs it; the field is still null at this
     * point, so the file is opened here.
     */
    private WatchVideoNativeDialogConfigMgr() {
        if (mSharedPreferences == null) {
            mSharedPreferences = SPUtils.getSharedPreferences(Watch_Video_Native_Dialog_Config);
        }
    }

    /**
     * 检查一小时内的视频播放次数是否达到配置的次数
     *
     * @return 是否要显示缓存的Native广告了
     */
    private boolean checkPlayTimesOneHour(){

        // Config is fetched again on each check, so threshold changes apply without a restart; a
        // null config keeps the dialog off.
        WatchVideoNativeConfig watchVideoNativeConfig = AppConfigClientHelper.INSTANCE.getWatchVideoNativeConfig();
        if (null != watchVideoNativeConfig) {
            int usPlayTimesOneHour = watchVideoNativeConfig.getUsPlayTimesOneHour();
            int nonUsPlayTimesOneHour = watchVideoNativeConfig.getNonUsPlayTimesOneHour();

            //us play times continious check one hour - if more than N times
            if (DtUtil.isUSUser()) {
                // A threshold of zero or less counts as unconfigured and blocks the dialog instead
                // of allowing it on every play.
                if (usPlayTimesOneHour > 0) {
                   if(checkShowTimesToday(usPlayTimesOneHour)){
                       return true;
                   }else {
                       //normal case
                       TZLog.i(TAG, "us user play times not over config times  in one hour");
                       return false;
                   }
                }else {
                    //no configuration
                    TZLog.i(TAG, "us user play times.  no config data");
                    return false;
                }

            }else {
                //non us play times
                if (nonUsPlayTimesOneHour> 0) {
                    // Non-US users follow the same rule with their own threshold: a threshold of 3
                    // needs a stored count of at least 3 inside the window.
                    if(checkShowTimesToday(nonUsPlayTimesOneHour)){
                        return true;
                    }else {
                        //normal case
                        TZLog.i(TAG, "us user play times not over config times in one hour");
                        return false;
                    }
                }else {
                    //no configuration
                    TZLog.i(TAG, "non us user play times.  no config data");
                    return false;
                }
            }
        }else {
            //no switch data
            //means not open now , just return false,do no harm
            return false;
        }

    }

    /**
     * 最近一小时内的播放次数是否达到 needShowTimesOneHour
     */
    private boolean checkShowTimesToday(int needShowTimesOneHour) {

        // Empty means no plays were recorded since the last clear, or ever, so the threshold
        // cannot have been reached.
        String contents = mSharedPreferences.getString(Video_Play_times_One_Hour, "");
        if (TextUtils.isEmpty(contents)){
            return false;
        }else {

            // The stored string has the form "firstPlayTime#count", as written by saveShowTimes.
            String lastTime = contents.split("#")[0];
            String showTimes = contents.split("#")[1];
            long currentTime = System.currentTimeMillis();

            // If the timestamp fails to parse, lastLong stays 0, the age is far more than an hour
            // and the method returns false.
            long lastLong = 0;
            try {
                lastLong = Long.parseLong(lastTime);
            }catch (Exception e){

            }

            // The hour is counted from the first play of the window and does not slide: stored
            // "T#3" with threshold 3 is true until T plus 60 minutes, then false until
            // saveShowTimes starts a new window.
            long valueLong = currentTime - lastLong;
            if (valueLong <= 60 * 60 * 1000){
                if (Integer.valueOf(showTimes) >= needShowTimesOneHour){
                    return true;
                }else {
                    return false;
                }
            }else {
                TZLog.i(TAG,"Last time and current time are not in one hour: " + lastLong);
                return false;
            }

        }

    }

    /**
     * The holder class is initialised on first access, so the instance and its preferences file
     * are created lazily and only once.
     */
    public static WatchVideoNativeDialogConfigMgr getInstance(){
        return WatchVideoNativeDialogConfigMgrHolder.INSTANCE;
    }


    public static abstract class WatchVideoNativeDialogConfigMgrHolder{
        public static final WatchVideoNativeDialogConfigMgr INSTANCE = new WatchVideoNativeDialogConfigMgr();
    }

    /**
     *
     * 是否开关打开
     * @return
     */
    private boolean isSwitchOpen() {
        // Only a switch value of exactly 1 opens the feature; any other value, or missing config,
        // keeps it closed.
        WatchVideoNativeConfig watchVideoNativeConfig = AppConfigClientHelper.INSTANCE.getWatchVideoNativeConfig();
        if (null != watchVideoNativeConfig) {
            int isSwitchOpen = watchVideoNativeConfig.getSwitchRatio();
            if (1 == isSwitchOpen) {
                return true;
            }

        }else {
            //no switch data
            //means not open now , just return false,do no harm
            return false;
        }
        return false;
    }

    /**
     * 是否有缓存的广告数据
     * @return
     */
    public boolean isNativeOfferCache() {
        // Counts ads already loaded by the AdMob loader; this check is separate from
        // isNeedShowNativeAdDialog, so callers combine the two themselves.
        int cachedNum = AdMobNativeAdLoader.getInstance().getCachedSize();
        TZLog.i(TAG, "admob cache:"+cachedNum);

        if (cachedNum > 0) {
            return true;
        }
        return false;
    }

    /**
     * check,是否允许展示 Native广告 的 弹窗
     *
     * 条件：已激活，开关打开，一小时内播放次数达到N
     *
     * @return
     */
    public boolean isNeedShowNativeAdDialog(){

           // The checks run in order and stop at the first failure: activation, then the remote
           // switch, then the hourly play count.
           if (!DtAppInfo.getInstance().isActivated())  {
               //not activate , return
               TZLog.i(TAG, "not activate, return");
               return false;
           }

           //开关打开
           if (!isSwitchOpen()){
               TZLog.i(TAG, "switch close, return ");
               return false;
           }

            //每小时次数限制
            if(!checkPlayTimesOneHour()){
                //不允许
                TZLog.i(TAG, "play times in one hour, not available");
                return false;
            }

        return true;
    }

    /**
     * 保存观看完了一个视频之后的，当前时间 和 计数
     */

    public void saveShowTimes(){
        // On the first call the stored string is empty, so the parse fails and lastLong stays 0;
        // the age is then far over an hour, so a new window "now#1" is started.
        String contents = mSharedPreferences.getString(Video_Play_times_One_Hour, "");
        String lastTime = contents.split("#")[0];
        long currentTime = System.currentTimeMillis();

        long lastLong = 0;
        try {
            lastLong = Long.parseLong(lastTime);
        }catch (Exception e){

        }

        // For example, stored "1000#2" and a play 30 minutes later keeps the start time and writes
        // "1000#3"; a play 61 minutes later writes "now#1".
        long valueLong = currentTime - lastLong;
        //check if the last time and current time are in one hour
        if (valueLong > 60 * 60 * 1000){
            //save last time and current times
            mSharedPreferences.edit().putString(Video_Play_times_One_Hour, currentTime + "#" + 1).apply();
        }else {
            // Inside the window the original start time is kept, so each play does not push the
            // window forward.
            int testCurrentTime = Integer.parseInt(contents.split("#")[1]) + 1;
            mSharedPreferences.edit().putString(Video_Play_times_One_Hour, lastLong + "#" + testCurrentTime).apply();
        }
    }

    /**
     * 展示完之后，清空video展示次数统计
     */
    public void clearVideoShowTimesAfterNativeDialog(){
        TZLog.i(TAG, "clear Video ShowTimes SP Values After Native Dialog ");
        // Writing an empty string makes checkShowTimesToday return false until saveShowTimes opens
        // a new window at count 1.
        mSharedPreferences.edit().putString(Video_Play_times_One_Hour, "").apply();
    }


}
