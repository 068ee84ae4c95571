/*
 * Keeps the call and SMS rate versions and the time of the last rate query in one shared instance
 * backed by the SP file named by PREFS_NAME. The private constructor loads all three values, so
 * the first getInstance call reads storage. Setters change memory only, and save writes all three
 * back. resetQueryRateTime stamps the clock and saves in one step, and needQueryRateFromServer
 * compares that stamp with the clock.
 */
package me.elrania.app.im.call;

import android.content.SharedPreferences;

import me.elrania.app.im.util.SPUtils;

public class DTRateConfig {

    /*Query Rate info interval, one day*/
    private static final long ONE_DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000;
    /*Save call rate version to SP*/
    private static final String RATE_INFO_CALL_VERSION = "callRateVersion";
    /*Save sms rate version to SP*/
    private static final String RATE_INFO_SMS_VERSION = "smsRateVersion";
    /*Save last query rate time to SP*/
    private static final String LAST_QUERY_RATE_FROM_SERVER_TIME = "queryRateTime";
    private static final String TAG = "DTRateConfig";
    /**
     * Name of the SP file that holds the rate versions and the last query time.
     */
    public static final String PREFS_NAME = "DTRateConfig";
    private int mCallRateVersion;
    private int mSmsRateVersion;
    private long mLastQueryRateTime;

    /**
     * Missing keys read as 0, so a fresh install has both versions 0 and a last query time of 0.
     */
    public void read() {
        SharedPreferences prefs = SPUtils.getSharedPreferences(PREFS_NAME);
        setCallRateVersion(prefs.getInt(RATE_INFO_CALL_VERSION, 0));
        setSmsRateVersion(prefs.getInt(RATE_INFO_SMS_VERSION, 0));
        setLastQueryRateTime(prefs.getLong(LAST_QUERY_RATE_FROM_SERVER_TIME, 0));
    }
    
    private DTRateConfig() {
        read();
    }
    
    public static DTRateConfig getInstance() {
        return DTRateConfigHolder.getInstance();
    }
    
    public static abstract class DTRateConfigHolder {
        /**
         * Built when the holder class is first initialized, which is the first getInstance call.
         */
        private static final DTRateConfig instance = new DTRateConfig();

        public static DTRateConfig getInstance() {
            return instance;
        }
    }
    
    public int getCallRateVersion() {
        return mCallRateVersion;
    }
    
    public int getSmsRateVersion() {
        return mSmsRateVersion;
    }
    
    public boolean needQueryRateFromServer() {
        // Strictly greater: a query exactly 86,400,000 ms ago is not yet due. With the default
        // time of 0 this is true on first use.
        return ((System.currentTimeMillis() - mLastQueryRateTime) > ONE_DAY_IN_MILLISECONDS);
    }
    
    public void resetQueryRateTime() {
        mLastQueryRateTime = System.currentTimeMillis();
        // save writes the versions too, so any version changed only through a setter is persisted
        // here as well.
        save();
    }
    
    public void save() {
        SPUtils.put(PREFS_NAME, RATE_INFO_CALL_VERSION, mCallRateVersion);
        SPUtils.put(PREFS_NAME, RATE_INFO_SMS_VERSION, mSmsRateVersion);
        SPUtils.put(PREFS_NAME, LAST_QUERY_RATE_FROM_SERVER_TIME, mLastQueryRateTime);
    }
    
    public void setCallRateVersion(int version) {
        mCallRateVersion = version;
    }
    
    public void setLastQueryRateTime(long time) {
        mLastQueryRateTime = time;
    }
    
    public void setSmsRateVersion(int version) {
        mSmsRateVersion = version;
    }

}
