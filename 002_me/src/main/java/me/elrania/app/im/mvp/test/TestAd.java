package me.elrania.app.im.mvp.test;

import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

/**
 * The switches of the ad test mode, set on the test pages and kept in preferences. Everything
 * is off until a test page turns it on; the other switches count only while test mode is on.
 */
public class TestAd {

    private static final String TAG = "TestAd";
    private static final String SP_FILE = "test_ad";
    private static final String KEY_TEST_MODE = "test_mode";
    private static final String KEY_FB_TEST_MODE = "fb_test_mode";
    private static final String KEY_TEST_MOPUB = "test_mopub";
    private static final String KEY_TEST_RECENT_BANNER = "test_recent_banner";
    private static final String KEY_TEST_LOCAL_CALL = "test_local_call";

    private static final TestAd sInstance = new TestAd();

    public static TestAd getInstance() {
        return sInstance;
    }

    public boolean isTestMode() {
        return SPUtils.getBoolean(SP_FILE, KEY_TEST_MODE, false);
    }

    public boolean getFbTestMode() {
        return isTestMode() && SPUtils.getBoolean(SP_FILE, KEY_FB_TEST_MODE, false);
    }

    public boolean testMopub() {
        return isTestMode() && SPUtils.getBoolean(SP_FILE, KEY_TEST_MOPUB, false);
    }

    public boolean testRecentBanner() {
        return isTestMode() && SPUtils.getBoolean(SP_FILE, KEY_TEST_RECENT_BANNER, false);
    }

    public boolean isTestLocalCall() {
        return isTestMode() && SPUtils.getBoolean(SP_FILE, KEY_TEST_LOCAL_CALL, false);
    }

    public void setTestMode(boolean on) {
        SPUtils.put(SP_FILE, KEY_TEST_MODE, on);
    }

    public void setTestMopub(boolean on) {
        SPUtils.put(SP_FILE, KEY_TEST_MOPUB, on);
    }

    public void setTestRecentBanner(boolean on) {
        SPUtils.put(SP_FILE, KEY_TEST_RECENT_BANNER, on);
    }

    public void setTestLocalCall(boolean on) {
        SPUtils.put(SP_FILE, KEY_TEST_LOCAL_CALL, on);
    }

    /**
     * In test mode the switches are written to the log, also in the production environment.
     */
    public void ShowPN1Log() {
        if (!isTestMode()) {
            return;
        }
        TZLog.i(TAG, "test mode on, fb=" + getFbTestMode() + " mopub=" + testMopub()
                + " recentBanner=" + testRecentBanner() + " localCall=" + isTestLocalCall());
    }
}
