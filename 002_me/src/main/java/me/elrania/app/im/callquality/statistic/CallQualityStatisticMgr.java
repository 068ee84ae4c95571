package me.elrania.app.im.callquality.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import me.elrania.app.im.call.CallQuality;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PrecallNetworkTest;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.syvovik.app.im.log.TZLog;

/**
 * Keeps the quality of the running call, taken from the last network quality test, and the quality
 * of the last call to each number, so a call to a number whose last call was bad can warn first.
 */
public class CallQualityStatisticMgr {
    private static final String TAG = "CallQualityStatisticMgr";
    private static final String PREF_NAME = "call_quality_statistic";
    /** The network test rates 3 and above as good (see PrecallNetworkTest). */
    private static final int NETWORK_QUALITY_GOOD = 3;
    private static final int NETWORK_QUALITY_NORMAL = 2;

    /** Settings of the running call, sent along with a call quality feedback. */
    public static boolean m_isLosselss;
    public static boolean m_isDirectConnect;

    private static volatile CallQualityStatisticMgr instance;

    private final CallQuality m_call_quality = new CallQuality();

    public static CallQualityStatisticMgr getInstance() {
        if (instance == null) {
            synchronized (CallQualityStatisticMgr.class) {
                if (instance == null) {
                    instance = new CallQualityStatisticMgr();
                }
            }
        }
        return instance;
    }

    /** The quality of the running call; it is also kept as the last quality of the called number. */
    public CallQuality getM_call_quality() {
        PrecallNetworkTest.NetworkQualityParam param = PrecallNetworkTest.getInstance().currentNetworkQuality();
        int quality = CallQuality.QUALITY_UNKNOWN;
        if (param != null) {
            if (param.quality >= NETWORK_QUALITY_GOOD) {
                quality = CallQuality.QUALITY_GOOD;
            } else if (param.quality == NETWORK_QUALITY_NORMAL) {
                quality = CallQuality.QUALITY_NORMAL;
            } else {
                quality = CallQuality.QUALITY_BAD;
            }
            m_call_quality.setRoudtrip(param.averageRTT + "ms");
            m_call_quality.setPacketloss(param.packetLossRate * 100 + "%");
        }
        m_call_quality.setQuality(quality);
        String number = DTCallManager.getInstance().getLastCallPhoneNumber();
        if (quality != CallQuality.QUALITY_UNKNOWN && number != null && !number.isEmpty()) {
            prefs().edit().putInt(PhoneNumberUtils.processPhoneNumber(number), quality).apply();
        }
        return m_call_quality;
    }

    /** True when the last call to the number was of bad quality. */
    public boolean needPromptUserBadQuality(String destNum) {
        if (destNum == null || destNum.isEmpty()) {
            return false;
        }
        int lastQuality = prefs().getInt(PhoneNumberUtils.processPhoneNumber(destNum), CallQuality.QUALITY_UNKNOWN);
        TZLog.i(TAG, "needPromptUserBadQuality destNum = " + destNum + " last quality = " + lastQuality);
        return lastQuality == CallQuality.QUALITY_BAD;
    }

    private SharedPreferences prefs() {
        return DTApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
