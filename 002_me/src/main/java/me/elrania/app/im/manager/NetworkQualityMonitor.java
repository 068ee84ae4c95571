/*
 * Runs a round of up to ten timed heartbeat calls through the native core on its own thread, 100
 * ms apart, and turns the timings into an average, a jitter, a loss share and a level. A round
 * counter shared by the calling threads and the worker decides whether a round still counts.
 * startTest and stopTest raise it, and the worker drops its result when the number it started with
 * no longer matches. Finished figures are stored under the instance lock and then posted to the
 * main thread for the listener.
 */
package me.elrania.app.im.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.tp.TzimCore;
import me.syvovik.im.core.connect.ConnectManager;

/**
 * Measures the network before and during call tests: a round of pings to the server through the
 * native core gives the average round trip time, the jitter, the share of lost pings and a
 * quality level from 0 (nothing came back) to 5 (excellent). The listener hears the result of
 * each round on the main thread.
 */
public class NetworkQualityMonitor {
    private static final String TAG = "NetworkQualityMonitor";

    /**
     * Also the divisor of the loss share, so each lost ping adds 0.1 to it.
     */
    private static final int PING_COUNT = 10;
    /**
     * Milliseconds slept after every ping, lost or not, so a full round takes at least about one
     * second.
     */
    private static final long PING_INTERVAL = 100;

    public interface NetworkQualityMonitorListener {
        /**
         * Delivered on the main thread; RTT and jitter are in milliseconds, and packetLossRate is
         * a share from 0 to 1.
         */
        void onNotifyNetworkQuality(int quality, long averageRTT, long averateJitter, float packetLossRate);
    }

    private static final NetworkQualityMonitor INSTANCE = new NetworkQualityMonitor();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private NetworkQualityMonitorListener mListener;
    /**
     * Both flags are volatile because the worker thread reads them outside the lock.
     */
    private volatile boolean mTestRunning;
    private volatile int mRound;
    /**
     * Each figure stays -1 until a round finishes, and goes back to -1 after resetTest.
     */
    private int mQuality = -1;
    private long mAverageRTT = -1;
    private long mAverageJitter = -1;
    private float mPacketLossRate = -1;

    public static NetworkQualityMonitor getInstance() {
        return INSTANCE;
    }

    public void setListener(NetworkQualityMonitorListener listener) {
        mListener = listener;
    }

    public boolean isTestRunning() {
        return mTestRunning;
    }

    /**
     * Starts a round unless one is running.
     */
    public synchronized void startTest() {
        if (mTestRunning) {
            return;
        }
        mTestRunning = true;
        // The worker keeps this number and compares it with mRound to learn whether it has been
        // stopped or replaced.
        final int round = ++mRound;
        TZLog.i(TAG, "startTest round = " + round);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runTest(round);
            }
        }, TAG).start();
    }

    /**
     * Stops the running round; its result is not reported.
     */
    public synchronized void stopTest() {
        TZLog.i(TAG, "stopTest running = " + mTestRunning);
        // Raising the counter makes the old worker leave its loop at the next check and drop its
        // result. It does so even if a new startTest begins before that worker wakes, since the
        // new round gets yet another number.
        mRound++;
        mTestRunning = false;
    }

    /**
     * Stops the running round and forgets the last result.
     */
    public synchronized void resetTest() {
        stopTest();
        mQuality = -1;
        mAverageRTT = -1;
        mAverageJitter = -1;
        mPacketLossRate = -1;
    }

    public int currentNetworkQuality() {
        return mQuality;
    }

    public String currentIndexData() {
        // The loss share is scaled by 1000, so 0.2 prints as 200.0.
        return "R:" + mAverageRTT + " J:" + mAverageJitter + " L:" + mPacketLossRate * 1000;
    }

    private void runTest(int round) {
        List<Long> rtts = new ArrayList<Long>();
        int lost = 0;
        final int quality;
        final long rtt;
        final long jitter;
        final float lossRate;
        // The round check lets a stopped worker quit after at most one more sleep instead of
        // finishing all ten pings.
        for (int i = 0; i < PING_COUNT && round == mRound; i++) {
            // While disconnected no heartbeat is sent; the ping counts as lost and adds no timing.
            if (ConnectManager.INSTANCE.isConnected()) {
                long start = SystemClock.elapsedRealtime();
                TzimCore.getInstance().heartbeat();
                // The time the heartbeat call takes, measured on the monotonic clock, is taken as
                // that ping's round trip.
                rtts.add(SystemClock.elapsedRealtime() - start);
            } else {
                lost++;
            }
            SystemClock.sleep(PING_INTERVAL);
        }
        // The same lock as stopTest, so a stop cannot land between the round check and storing the
        // figures.
        synchronized (this) {
            if (round != mRound) {
                return;
            }
            long rttSum = 0;
            long jitterSum = 0;
            for (int i = 0; i < rtts.size(); i++) {
                rttSum += rtts.get(i);
                if (i > 0) {
                    // Jitter is the mean absolute change between neighbouring timings. For 100,
                    // 120 and 110 ms the diffs sum to 30 over 2, giving 15, while the RTT is 330 /
                    // 3 = 110.
                    jitterSum += Math.abs(rtts.get(i) - rtts.get(i - 1));
                }
            }
            // Integer division truncates, so 101, 100 and 100 give 100.
            mAverageRTT = rtts.isEmpty() ? 0 : rttSum / rtts.size();
            mAverageJitter = rtts.size() < 2 ? 0 : jitterSum / (rtts.size() - 1);
            // For example, 2 of 10 lost gives 0.2. A finished round always ran all ten pings,
            // because a shorter one returns above.
            mPacketLossRate = (float) lost / PING_COUNT;
            mQuality = getQuality(rtts.size(), mAverageRTT, mAverageJitter, mPacketLossRate);
            mTestRunning = false;
            // The figures are copied to locals so the posted report carries this round's values
            // even if resetTest clears the fields first.
            quality = mQuality;
            rtt = mAverageRTT;
            jitter = mAverageJitter;
            lossRate = mPacketLossRate;
            TZLog.i(TAG, "test done quality = " + quality + " " + currentIndexData());
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so a listener set after the round ended
                // still receives it.
                NetworkQualityMonitorListener listener = mListener;
                if (listener != null) {
                    listener.onNotifyNetworkQuality(quality, rtt, jitter, lossRate);
                }
            }
        });
    }

    /**
     * 5 excellent, 4 good, 3 fair (enough for a call), 2 poor, 1 bad, 0 when no ping came back.
     */
    private static int getQuality(int received, long rtt, long jitter, float lossRate) {
        if (received == 0) {
            return 0;
        }
        // Each level needs all of its limits. For example, RTT 200, jitter 40 and loss 0 fails
        // level 5 on RTT and gets 4. Loss moves in steps of 0.1, so levels 2 to 5 are only reached
        // with no ping lost.
        if (rtt < 150 && jitter < 30 && lossRate < 0.01f) {
            return 5;
        }
        if (rtt < 250 && jitter < 50 && lossRate < 0.03f) {
            return 4;
        }
        if (rtt < 400 && jitter < 80 && lossRate < 0.05f) {
            return 3;
        }
        // Jitter is not checked here, so a low RTT with any jitter still gets 2.
        if (rtt < 600 && lossRate < 0.1f) {
            return 2;
        }
        return 1;
    }
}
