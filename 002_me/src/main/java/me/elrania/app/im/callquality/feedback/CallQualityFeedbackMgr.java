/*
 * Singleton that decides whether to show call-quality feedback dialogs and keeps their counters.
 * The constructor loads the persisted counters and last-shown times from the "callqualityfeedback"
 * preferences, and saveLocalPropties writes them all back together. Each mark or add method
 * changes a field and saves at once. shouldFeedbackFreeCallQuality and
 * shouldFeedbackPstnCallQuality pass through four gates in order: the low-balance flag, the server
 * config switches for network type, country and provider, a random percentage draw, and a per-day
 * cap. Separately, clearCallQualityData, addCallQualityWithJitter and currentCallQuality
 * accumulate link samples in memory only and grade the current call from 0 to 2.
 */
package me.elrania.app.im.callquality.feedback;

import android.content.SharedPreferences;

import java.util.Random;

import me.elrania.app.im.call.PSTNCall;
import me.elrania.app.im.deviceconfig.DeviceConfigManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.TimeUtil;
import me.syvovik.app.im.log.TZLog;

public class CallQualityFeedbackMgr {
    /**
     * Save and load both use these strings verbatim as preference keys, so changing one leaves
     * previously stored values unread.
     */
    public static final String _phoneCallCount_key = "_phoneCallCount";
    public static final String _feedbackDisabled_key = " _feedbackDisabled";
    public static final String _lastShowTime_key = "_lastShowTime";
    public static final String LAST_FREECALL_FEEDBACK_TIME = "lastFreecallFeedbackTime";
    public static final String LAST_PSTNCALL_FEEDBACK_TIME = "lastPstncallFeedbackTime";
    public static final String FREECALL_HAS_FEEDBACK_COUNT_TODAY = "freecallHasFeedbackCountToday";
    public static final String PSTNCALL_HAS_FEEDBACK_COUNT_TODAY = "pstnCalllHasFeedbackCountToday";
    public static final String LAST_WEAKWIFI_BEFOR_CALL_SHOW_TIME = "lastWeakWifiBeforCallShowTime";
    public static final String WEAKWIFI_BEFOR_CALL_SHOWEDCOUNT_TODAY = "weakWifiBeforCallShowedCountToday";
    public static final String LAST_BAD_PRETEST_DIALOG_SHOW_TIME = "last_bad_pretest_dialog_show_time";
    public static final String BAD_PRETEST_DIALOG_SHOWCOUNT_TODAY = "bad_pretest_dialog_showcount_today";
    public static final String SHAREPREFERENCE_NAME = "callqualityfeedback";
    /**
     * Created lazily by getInstance, which checks for null again inside the class lock so only one
     * instance is built.
     */
    private static CallQualityFeedbackMgr instance;

    /**
     * Writes all eleven persisted fields in one editor; apply() commits in memory immediately and
     * writes to disk asynchronously. The jitter, loss and round-trip sums are not saved.
     */
    public void saveLocalPropties() {
        SharedPreferences preferences = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(CallQualityFeedbackMgr._phoneCallCount_key, _phoneCallCount);
        editor.putInt(CallQualityFeedbackMgr._feedbackDisabled_key, _feedbackDisabled);
        editor.putLong(CallQualityFeedbackMgr._lastShowTime_key, _lastShowTime);
        editor.putLong(LAST_FREECALL_FEEDBACK_TIME, mLastFreeCallFeedbackTime);
        editor.putLong(LAST_PSTNCALL_FEEDBACK_TIME, mLastPstnCallFeedbackTime);
        editor.putInt(FREECALL_HAS_FEEDBACK_COUNT_TODAY, freecallHasFeedbackCountToDay);
        editor.putInt(PSTNCALL_HAS_FEEDBACK_COUNT_TODAY, pstncallHasFeedbackCountToDay);
        editor.putLong(LAST_WEAKWIFI_BEFOR_CALL_SHOW_TIME, lastWeakWifiDialogTime);
        editor.putInt(WEAKWIFI_BEFOR_CALL_SHOWEDCOUNT_TODAY, weakWifiBeforCallShowedCountToday);
        editor.putLong(LAST_BAD_PRETEST_DIALOG_SHOW_TIME, lastBadPretestDialogTime);
        editor.putInt(BAD_PRETEST_DIALOG_SHOWCOUNT_TODAY, badPretestDialogShowdCountToday);
        editor.apply();
    }

    private final String tag = "CallQualityFeedbackMgr";

    private long _lastShowTime;
    private int _phoneCallCount;
    private int _feedbackDisabled;

    /**
     * Running sums and sample count for the current call; they are reset only by
     * clearCallQualityData and live only in memory.
     */
    private int _calculateCount;
    private int _totalJitter;
    private int _totalLossRate;
    private int _totalRoundTrip;
    private long mLastFreeCallFeedbackTime;
    private long mLastPstnCallFeedbackTime;
    private int freecallHasFeedbackCountToDay;
    private int pstncallHasFeedbackCountToDay;
    private int weakWifiBeforCallShowedCountToday;
    private long lastWeakWifiDialogTime;
    private int badPretestDialogShowdCountToday;
    private long lastBadPretestDialogTime;

    /**
     * When true, both shouldFeedback methods return false before any other check.
     */
    private boolean isLowBanlanceDialogAddQueue = false;

    /**
     * 1. 一个用户一天出现反馈窗口的总次数不能超过n次。
     * 2. 服务器有配置控制窗口总开关，命中概率。
     */
    private CallQualityFeedbackMgr() {
        // Each field defaults to 0 when its key is absent, for example on first run or after
        // ToDeactive cleared the file.
        SharedPreferences preferences = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME);
        _phoneCallCount = preferences.getInt(_phoneCallCount_key, 0);
        _feedbackDisabled = preferences.getInt(_feedbackDisabled_key, 0);
        _lastShowTime = preferences.getLong(_lastShowTime_key, 0);
        mLastFreeCallFeedbackTime = preferences.getLong(LAST_FREECALL_FEEDBACK_TIME, 0);
        mLastPstnCallFeedbackTime = preferences.getLong(LAST_PSTNCALL_FEEDBACK_TIME, 0);
        freecallHasFeedbackCountToDay = preferences.getInt(FREECALL_HAS_FEEDBACK_COUNT_TODAY, 0);
        pstncallHasFeedbackCountToDay = preferences.getInt(PSTNCALL_HAS_FEEDBACK_COUNT_TODAY, 0);
        weakWifiBeforCallShowedCountToday = preferences.getInt(WEAKWIFI_BEFOR_CALL_SHOWEDCOUNT_TODAY, 0);
        lastWeakWifiDialogTime = preferences.getLong(LAST_WEAKWIFI_BEFOR_CALL_SHOW_TIME, 0);
        badPretestDialogShowdCountToday = preferences.getInt(BAD_PRETEST_DIALOG_SHOWCOUNT_TODAY, 0);
        lastBadPretestDialogTime = preferences.getLong(LAST_BAD_PRETEST_DIALOG_SHOW_TIME, 0);
    }


    public static void ToDeactive() {
        // Clears only the stored file. The singleton keeps its in-memory values, and the next
        // saveLocalPropties call writes them back.
        SPUtils.clear(SHAREPREFERENCE_NAME);
    }

    private boolean feedbackByProbrate(int probabilityDefine) {
        Random random = new Random();
        int tempProbabilityCount = 100;
        // randNumber falls in 1..100, so the chance of true is probabilityDefine percent. Example:
        // 30 is true for draws 1 through 30; 0 or less is never true, and 100 or more is always
        // true.
        int randNumber = random.nextInt(tempProbabilityCount) + 1;
        return (randNumber <= probabilityDefine);
    }

    /**
     * Master switch first. If is2GNetwork() is true, the 2G flag and the country flag must both be
     * on. Otherwise, when isWifiConnected() is true and getSignalLevel() <= 1, the weak-wifi flag
     * and the country flag must be on. In all other cases the country flag alone decides.
     */
    private boolean freecallFeedbackByConfig(String toCountryCode) {
        boolean enable = DeviceConfigManager.getInstance().isFreecallQualityDialogEnable();
        if (!enable) {
            return false;
        }
        boolean freecallQualityDialogForToCountryEnable = DeviceConfigManager.getInstance().isQualityDialogForToCountryEnable("freecall", toCountryCode);
        boolean freecallQualityDialogFor2GEnable = DeviceConfigManager.getInstance().isFreecallQualityDialogFor2GEnable();

        if (DTApplication.getInstance().getNetworkMonitor().is2GNetwork()) {
            return freecallQualityDialogFor2GEnable && freecallQualityDialogForToCountryEnable;
        }

        boolean freecallQualityDialogForWeakWifiEnable = DeviceConfigManager.getInstance().isFreecallQualityDialogForWeakWifiEnable();
        boolean conn = DTApplication.getInstance().getNetworkMonitor().isWifiConnected();
        int signalStrength = DTApplication.getInstance().getNetworkMonitor().getSignalLevel();
        if (conn && signalStrength <= 1) {
            return freecallQualityDialogForWeakWifiEnable && freecallQualityDialogForToCountryEnable;
        }

        return freecallQualityDialogForToCountryEnable;
    }

    public static CallQualityFeedbackMgr getInstance() {
        if (instance == null) {
            synchronized (CallQualityFeedbackMgr.class) {
                if (instance == null) {
                    instance = new CallQualityFeedbackMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Same gate order as freecallFeedbackByConfig, but the provider flag joins every branch. The
     * call must be non-null with connected info, because the provider id is read from it and
     * turned into a string.
     */
    private boolean pstncallFeedbackByConfig(PSTNCall call) {
        boolean enable = DeviceConfigManager.getInstance().isPstncallQualityDialogEnable();
        if (!enable) {
            return false;
        }
        boolean pstncallQualityDialogForToCountryEnable = DeviceConfigManager.getInstance().isQualityDialogForToCountryEnable("pstn", call.getCountryCode());
        boolean pstncallQualityDialogForProviderEnable = DeviceConfigManager.getInstance().isPstncallQualityDialogForProviderEnable(String.valueOf(call.getConnectedInfo().getVoipProviderId()));


        boolean pstncallQualityDialogFor2GEnable = DeviceConfigManager.getInstance().isPstncallQualityDialogFor2GEnable();
        if (DTApplication.getInstance().getNetworkMonitor().is2GNetwork()) {
            return pstncallQualityDialogFor2GEnable && pstncallQualityDialogForToCountryEnable && pstncallQualityDialogForProviderEnable;
        }

        boolean pstncallQualityDialogForWeakWifiEnable = DeviceConfigManager.getInstance().isPstncallQualityDialogForWeakWifiEnable();
        boolean conn = DTApplication.getInstance().getNetworkMonitor().isWifiConnected();
        int signalStrength = DTApplication.getInstance().getNetworkMonitor().getSignalLevel();
        // A wifi signal level of 0 or 1 counts as weak. On weak wifi, the weak-wifi, country and
        // provider flags must all be on.
        if (conn && signalStrength <= 1) {
            return pstncallQualityDialogForWeakWifiEnable && pstncallQualityDialogForToCountryEnable && pstncallQualityDialogForProviderEnable;
        }

        return pstncallQualityDialogForToCountryEnable && pstncallQualityDialogForProviderEnable;
    }

    public void addCallCount() {
        // Persists right away, so the count survives a restart even if nothing else is saved.
        ++_phoneCallCount;
        saveLocalPropties();
    }

    /**
     * Adds one sample to the int sums; the averages are taken later by currentCallQuality.
     */
    public void addCallQualityWithJitter(int jitter, int roundTripDelay, int lossRate) {
        ++_calculateCount;
        _totalJitter += jitter;
        _totalRoundTrip += roundTripDelay;
        _totalLossRate += lossRate;
    }

    public void clearCallQualityData() {
        _calculateCount = 0;
        _totalLossRate = 0;
        _totalJitter = 0;
        _totalRoundTrip = 0;
    }

    public int currentCallQuality() {
        // With no samples, the call is graded 1, the middle grade.
        if (_calculateCount <= 0) {
            return 1;
        }
        // The averages use integer division, so remainders are dropped: loss sums 40 + 61 over 2
        // samples give 50.
        int avgLossRate = _totalLossRate / _calculateCount;
        int avgJitter = _totalJitter / _calculateCount;
        int avgRTDelay = _totalRoundTrip / _calculateCount;

        // Grade 0 needs all three averages inside the tight limits. Example: jitter 200 and 400,
        // loss 40 and 60, round trip 250 and 350 average to 300, 50 and 300, which gives 0.
        if (avgJitter <= 300 && avgLossRate <= 51 && avgRTDelay <= 300) {
            return 0;
        }
        // Inside the looser bounds, the grade is 1 only when jitter is at most 500 and loss at
        // most 102. Example: jitter 450, loss 90 and round trip 800 fail the tight limits on round
        // trip but give 1 here; jitter 600 would give 2.
        if (avgJitter < 1000 && avgLossRate < 204 && avgRTDelay < 1000) {
            if (avgJitter <= 500 && avgLossRate <= 102) {
                return 1;
            }
            if (avgLossRate <= 102 && avgJitter <= 500) {
                return 1;
            }
            return 2;
        }

        return 2;
    }


    /**
     * Records the show time and raises today's count. This is how the daily cap checked in
     * shouldFeedbackFreeCallQuality advances.
     */
    public void markFreeCallFeedbackDialogShowed() {
        mLastFreeCallFeedbackTime = System.currentTimeMillis();
        freecallHasFeedbackCountToDay++;
        saveLocalPropties();
    }

    public void markPstnCallFeedbackDialogShowed() {
        mLastPstnCallFeedbackTime = System.currentTimeMillis();
        pstncallHasFeedbackCountToDay++;
        saveLocalPropties();
    }

    /**
     * The checks run in order: low balance, config, random draw, then day cap. A draw is consumed
     * even when the cap later blocks the dialog, and the method itself never raises the count.
     */
    public boolean shouldFeedbackFreeCallQuality(String toCountryCode) {
        if (isLowBanlanceDialogAddQueue) {
            return false;
        }
        boolean confgiEnable = freecallFeedbackByConfig(toCountryCode);

        boolean shouldShow = false;
        if (confgiEnable) {
            int probabilityDefine = DeviceConfigManager.getInstance().getFreecallQualityDialogProbrate();
            shouldShow = feedbackByProbrate(probabilityDefine);
        }

        if (shouldShow) {
            // When TimeUtil.isToday rejects the last show time (also the stored default 0), the
            // count is reset to 0 and saved, and true is returned without consulting the cap.
            if (!TimeUtil.isToday(mLastFreeCallFeedbackTime)) {
                TZLog.i(tag,
                        "shouldFeedbackFreeCallQuality, not in same day");
                setFreecallHasFeedbackCountToDay(0);
                saveLocalPropties();
                return true;
            } else {
                int maxEnableCount = DeviceConfigManager.getInstance().getFreecallQualityMaxDialogsPerDay();
                TZLog.i(tag,
                        "shouldFeedbackFreeCallQuality, in same day, maxEnableCount:" + maxEnableCount + "; freecallHasFeedbackCountToDay:" + freecallHasFeedbackCountToDay);
                // Example: with a maximum of 2 per day, counts 0 and 1 pass, and a count of 2
                // already shown today returns false.
                if (freecallHasFeedbackCountToDay < maxEnableCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirrors shouldFeedbackFreeCallQuality, using the PSTN config, probability and cap, and the
     * PSTN count and time, without logging.
     */
    public boolean shouldFeedbackPstnCallQuality(PSTNCall call) {
        if (isLowBanlanceDialogAddQueue) {
            return false;
        }

        boolean confgiEnable = pstncallFeedbackByConfig(call);

        boolean shouldShow = false;
        if (confgiEnable) {
            int probabilityDefine = DeviceConfigManager.getInstance().getPstncallQualityDialogProbrate();
            shouldShow = feedbackByProbrate(probabilityDefine);
        }

        if (shouldShow) {
            // A last show on another day resets and saves the PSTN count, then allows the dialog
            // without checking the cap.
            if (!TimeUtil.isToday(mLastPstnCallFeedbackTime)) {
                setPstncallHasFeedbackCountToDay(0);
                saveLocalPropties();
                return true;
            } else {
                int maxEnableCount = DeviceConfigManager.getInstance().getPstncallQualityMaxDialogsPerDay();
                if (pstncallHasFeedbackCountToDay < maxEnableCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Changes only the in-memory count; it reaches storage at the next saveLocalPropties call.
     */
    public void setFreecallHasFeedbackCountToDay(int freecallHasFeedbackCountToDay) {
        this.freecallHasFeedbackCountToDay = freecallHasFeedbackCountToDay;
    }

    public void setPstncallHasFeedbackCountToDay(int pstncallHasFeedbackCountToDay) {
        this.pstncallHasFeedbackCountToDay = pstncallHasFeedbackCountToDay;
    }

    public boolean isLowBanlanceDialogAddQueue() {
        return isLowBanlanceDialogAddQueue;
    }

    public long getLastWeakWifiDialogTime() {
        return lastWeakWifiDialogTime;
    }

    public int getWeakWifiBeforCallShowedCountToday() {
        return weakWifiBeforCallShowedCountToday;
    }

    public int getBadPretestDialogShowdCountToday() {
        return badPretestDialogShowdCountToday;
    }

    public long getLastBadPretestDialogTime() {
        return lastBadPretestDialogTime;
    }

    /**
     * Records the show time and raises the count, then saves. Nothing here resets this count by
     * day except setWeakWifiBeforCallShowedCountToday, which does not save.
     */
    public void markWeakWifiDialogShowd() {
        lastWeakWifiDialogTime = System.currentTimeMillis();
        weakWifiBeforCallShowedCountToday++;
        saveLocalPropties();
    }

    /**
     * Same pattern as markWeakWifiDialogShowd, for the bad-pretest dialog;
     * setBadPretestDialogShowdCountToday is the only other writer and also does not save.
     */
    public void markBadPretestDialogShowed() {
        lastBadPretestDialogTime = System.currentTimeMillis();
        badPretestDialogShowdCountToday++;
        saveLocalPropties();
    }

    public void setWeakWifiBeforCallShowedCountToday(int weakWifiBeforCallShowedCountToday) {
        this.weakWifiBeforCallShowedCountToday = weakWifiBeforCallShowedCountToday;
    }

    public void setBadPretestDialogShowdCountToday(int badPretestDialogShowdCountToday) {
        this.badPretestDialogShowdCountToday = badPretestDialogShowdCountToday;
    }
}
