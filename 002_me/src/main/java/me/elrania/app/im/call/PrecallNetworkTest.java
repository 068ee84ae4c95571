/*
 * Runs a series of UDP ping tests through the shared NetworkQualityMonitor to rate the network
 * before calls, stopping after at most eight starts. startPreCallTest registers this object as the
 * monitor's listener and starts a test. Each onNotifyNetworkQuality result is stored, may start
 * another test, and records the network type, IP and signal level at finish time. Each result is
 * then sent out as a local broadcast, and under some conditions client RUDP is switched on or off.
 * resetPreCallTest zeroes the counter so that results arriving later are ignored. The object is a
 * single shared instance reached through getInstance().
 */
package me.elrania.app.im.call;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import me.elrania.app.im.deviceconfig.DeviceConfigManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.LoginMgr;
import me.elrania.app.im.manager.NetworkQualityMonitor;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtilNeverClear;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

public class PrecallNetworkTest implements NetworkQualityMonitor.NetworkQualityMonitorListener {
    private static final String TAG = "PrecallNetworkTest";
    private static final int MAX_TEST_TIMES = 8;
    private static final int QUALITY_GOOD = 3;
    /**
     * Counts test starts since the last reset. A value of 0 also marks results to ignore.
     */
    private int mTestTimes = 0;

    public class NetworkQualityParam {
        public int quality;
        public long averageRTT;
        public long averateJitter;
        public float packetLossRate;

        @Override
        public String toString() {
            // Loss is scaled by 1000 and fields are joined by commas. For example, a loss of 0.012
            // prints "L:12.0".
            return "R:" + averageRTT + ",J:" + averateJitter + ",L:" + packetLossRate * 1000 + ",S:" + quality;
        }
    }

    private NetworkQualityParam mNetworkQualityParam;

    /**
     * A retest is needed only for quality below 3, with signal level at least 4 and fewer than 8
     * starts. For example, quality 2, signal 4 and 3 starts gives true; the same with 8 starts
     * gives false.
     */
    private boolean retestIsRequired(int quality) {
        if (quality >= QUALITY_GOOD) {
            return false;
        }

        int signalLevel = DTApplication.getInstance().getNetworkMonitor().getSignalLevel();
        TZLog.i(TAG, "retestIsRequired - signal level=" + signalLevel + ", times=" + mTestTimes);
        if (signalLevel >= 4 && mTestTimes < MAX_TEST_TIMES) {
            return true;
        }

        return false;
    }

    private void startUDPPingTest() {
        ErrorReporter.assertTrue("udpping test should not running", !NetworkQualityMonitor.getInstance().isTestRunning());
        // The listener is set again on each start. mTestTimes counts only tests actually started.
        if (!NetworkQualityMonitor.getInstance().isTestRunning()) {
            NetworkQualityMonitor.getInstance().setListener(this);
            NetworkQualityMonitor.getInstance().startTest();
            mTestTimes++;
        }
    }

    public boolean canTest() {
        // Testing is allowed when there is no result yet or no start since reset. Otherwise it is
        // refused once the last quality is 3 or more, or 8 starts are reached.
        NetworkQualityParam quality = currentNetworkQuality();
        if (quality == null) {
            return true;
        }

        if (mTestTimes == 0) {
            return true;
        } else if (quality.quality >= QUALITY_GOOD || mTestTimes >= MAX_TEST_TIMES) {
            return false;
        }

        return true;
    }

    public void clearNetworkQualityData() {
        // Receivers get quality -1 and a placeholder index string, so they can show that no data
        // is available.
        mNetworkQualityParam = null;
        Intent intent = new Intent(BroadcastAction.NETWORK_QUALITY_UPDATE);
        intent.putExtra(BroadcastAction.NETWORK_QUALITY_UPDATE_QUALITY, -1);
        intent.putExtra("indexData", "R:-1 J:-1 L:-1");
        LocalBroadcastManager.getInstance(DTApplication.getInstance()).sendBroadcast(intent);
    }

    public NetworkQualityParam currentNetworkQuality() {
        return mNetworkQualityParam == null ? null : mNetworkQualityParam;
    }

    /**
     * Taken from System.nanoTime(), so it is only useful for comparing with other nanoTime values,
     * not as wall-clock time.
     */
    private long mPrecallTestFinishedTime;

    public String getPrecallTestFinishedLocalIp() {
        return mPrecallTestFinishedLocalIp;
    }

    private String mPrecallTestFinishedLocalIp;

    public int getPrecallTestFinishedNetworkType() {
        return mPrecallTestFinishedNetworkType;
    }

    private int mPrecallTestFinishedNetworkType;

    public long getPrecallTestFinishedTime() {
        return mPrecallTestFinishedTime;
    }

    public int getPrecallTestFinshedSignalLevel() {
        return mPrecallTestFinshedSignalLevel;
    }

    private int mPrecallTestFinshedSignalLevel = -1;

    public boolean isPrecallTestRunning() {
        return mIsPrecallTestRunning;
    }

    private boolean mIsPrecallTestRunning;

    @Override
    public void onNotifyNetworkQuality(int quality, long averageRTT,
                                       long averateJitter, float packetLossRate) {
        TZLog.i(TAG, "onNotifyNetworkQuality quality = " + quality + " rtt = " + averageRTT
                + " jitter = " + averateJitter + " lossRate = " + packetLossRate + " mTestTimes = " + mTestTimes);

        // Results after a reset, or before any start, are dropped so they do not overwrite state.
        if (mTestTimes == 0) {
            return;
        }

        NetworkQualityParam param = new NetworkQualityParam();
        param.quality = quality;
        param.averageRTT = averageRTT;
        param.averateJitter = averateJitter;
        param.packetLossRate = packetLossRate;
        mNetworkQualityParam = param;

        // Either starts another ping test or stops testing. The finish data below is recorded in
        // both cases.
        if (retestIsRequired(quality)) {
            startUDPPingTest();
        } else {
            stopPreCallTest();
        }

        setPrecallTestFinishedTime(System.nanoTime());
        setPrecallTestFinishedNetworkType(DTApplication.getInstance().getNetworkMonitor().getNetworkType());
        setPrecallTestFinishedLocalIp(DTSystemContext.getLocalIpAddress());
        setPrecallTestFinshedSignalLevel(DTApplication.getInstance().getNetworkMonitor().getSignalLevel());

        // Loss is scaled by 1000 here too, but fields are separated by spaces, unlike toString.
        String indexData = "R:" + averageRTT + " J:" + averateJitter + " L:" + packetLossRate * 1000;
        Intent intent = new Intent(BroadcastAction.NETWORK_QUALITY_UPDATE);
        intent.putExtra(BroadcastAction.NETWORK_QUALITY_UPDATE_QUALITY, quality);
        intent.putExtra("indexData", indexData);
        LocalBroadcastManager.getInstance(DTApplication.getInstance()).sendBroadcast(intent);

        // RUDP is adjusted only on unmetered networks for users where isMiddleEastUser() is true,
        // and only while device config has RUDP off.
        if (!DTApplication.getInstance().getNetworkMonitor().isNetworkMetered() && DtUtil.isMiddleEastUser()
                && !DeviceConfigManager.getInstance().isRUDPEnabled()) {
            // The rate is truncated to whole percent. For example, 0.07 gives 7 and enables RUDP,
            // 0.049 gives 4 and disables it, and 0.25 gives 25 and disables it.
            int packetLossPercent = (int) (packetLossRate * 100);
            TZLog.i(TAG, " onNotifyNetworkQuality packetLossRate " + packetLossPercent);
            if (packetLossPercent >= 5 && packetLossPercent <= 20) {
                TpClient.getInstance().setClientMcsRUDPEnabled(true);
                TZLog.i(TAG, " middle user enable rudp");
            } else {
                TZLog.i(TAG, " middle user disable rudp");
                TpClient.getInstance().setClientMcsRUDPEnabled(false);
            }
        }

    }

    public void resetPreCallTest() {
        TZLog.d(TAG, "resetPreCallTest mTestTimes = " + mTestTimes + " mIsPrecallTestRunning = " + mIsPrecallTestRunning);
        // Resets the monitor and zeroes the counter, so canTest allows testing again and late
        // results are ignored.
        NetworkQualityMonitor.getInstance().resetTest();
        mIsPrecallTestRunning = false;
        mTestTimes = 0;
    }

    public void setPrecallTestFinishedLocalIp(String ip) {
        mPrecallTestFinishedLocalIp = ip;
    }

    public void setPrecallTestFinishedNetworkType(int networkType) {
        mPrecallTestFinishedNetworkType = networkType;
    }

    public void setPrecallTestFinishedTime(long time) {
        mPrecallTestFinishedTime = time;
    }

    public void setPrecallTestFinshedSignalLevel(int level) {
        mPrecallTestFinshedSignalLevel = level;
    }

    public void startPreCallTest() {
        // On a first run with at most one login, no test is started and the running flag stays
        // false.
        if (SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).isFristRun()
                && LoginMgr.getLoginTimes() <= 1) {
            TZLog.i(TAG, "first time login we don't do precall test");
            return;
        }

        TZLog.i(TAG, "startPreCallTest isTestRunning = " + NetworkQualityMonitor.getInstance().isTestRunning()+
            " mIsPrecallTestRunning = " + mIsPrecallTestRunning);

        // A second call while a series is running does nothing.
        if (mIsPrecallTestRunning) {
            return;
        }

        startUDPPingTest();
        mIsPrecallTestRunning = true;
    }

    public void stopPreCallTest() {
        TZLog.i(TAG, "stopPreCallTest isTestRunning = " + NetworkQualityMonitor.getInstance().isTestRunning()
                + " testTimes = " + mTestTimes);
        // Leaves mTestTimes as it is, so canTest still applies the 8-start limit until
        // resetPreCallTest.
        NetworkQualityMonitor.getInstance().stopTest();
        mIsPrecallTestRunning = false;
    }

    public static PrecallNetworkTest getInstance() {
        return PrecallNetworkTestHolder.getInstance();
    }

    public static abstract class PrecallNetworkTestHolder {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance() call.
         */
        private static final PrecallNetworkTest INSTANCE = new PrecallNetworkTest();

        public static PrecallNetworkTest getInstance() {
            return INSTANCE;
        }
    }
}
