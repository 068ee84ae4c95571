/*
 * Rate lookups go through query(), which sends at most one request per rate type, from number and
 * phone number at a time and parks the callbacks until onQueryRateInfoResponse arrives. The
 * response caches the first returned rate, records its gateway id under the current caller id, and
 * then tells every parked callback. Country-rate lookups skip the cache and keep a single callback
 * per country. checkRateInfoVersion empties the caches when the server's versions move. Instance
 * maps are guarded by the instance lock, and the static gateway map by its own lock; when both are
 * held, the instance lock is taken first.
 */
package me.elrania.app.im.call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.datatype.DTQueryRateInfoCmd;
import me.elrania.app.im.datatype.DTQueryRateInfoResponse;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * The rates of calls, callback calls and SMS to phone numbers, asked from the server once and
 * kept until the server's rate versions change. A query answers at once from the cache, or null
 * and later through its callback.
 */
public class DTRateManager {
    private static final String TAG = "DTRateManager";

    /**
     * Sent as the command's rateType, echoed back in the response, and used as the first part of
     * the pending-callback keys.
     */
    public static final int RATE_TYPE_CALL = 0;
    public static final int RATE_TYPE_SMS = 1;
    public static final int RATE_TYPE_CALLBACK = 2;
    public static final int RATE_TYPE_COUNTRY = 3;

    public abstract static class QueryCallRateCallback {
        /** True when the rate asked for is a callback call's rate. */
        private boolean isCallback;

        public abstract void onComplete(PSTNCallRate rate);

        public boolean isCallback() {
            return isCallback;
        }

        public void setIsCallback(boolean isCallback) {
            this.isCallback = isCallback;
        }
    }

    public interface QueryCountryRateCallback {
        void onComplete(ArrayList<PSTNCallRate> rates, int errCode, String reason);
    }

    /**
     * Volatile so the double-checked creation in getInstance never hands out a half-built object.
     */
    private static volatile DTRateManager instance;
    /**
     * Static and unsynchronized; it is read when a query is sent and when gateway ids are looked
     * up, so changing it between the two changes which entry is used.
     */
    private static String sCurrentCallerId;
    /**
     * Maps "callerId|phoneNumber" to a gateway id above zero; it is shared by all instances and
     * guarded by its own monitor.
     */
    private static final HashMap<String, Integer> sPgIdMap = new HashMap<String, Integer>();

    private final HashMap<String, PSTNCallRate> mCallRates = new HashMap<String, PSTNCallRate>();
    private final HashMap<String, PSTNCallRate> mCallbackRates = new HashMap<String, PSTNCallRate>();
    private final HashMap<String, PSTNCallRate> mSmsRates = new HashMap<String, PSTNCallRate>();
    /**
     * Keyed by key(rateType, smsKey(fromNumber, phoneNumber)); a present entry means a request is
     * already out for that key.
     */
    private final HashMap<String, List<QueryCallRateCallback>> mPendingCallbacks = new HashMap<String, List<QueryCallRateCallback>>();
    private final HashMap<String, QueryCountryRateCallback> mPendingCountryCallbacks = new HashMap<String, QueryCountryRateCallback>();

    public static DTRateManager getInstance() {
        if (instance == null) {
            synchronized (DTRateManager.class) {
                if (instance == null) {
                    instance = new DTRateManager();
                }
            }
        }
        return instance;
    }

    /**
     * The caller id of the callback call being set up; the gateway chosen for a number can depend
     * on it.
     */
    public static void setCurrentCallerId(String callerId) {
        sCurrentCallerId = callerId;
    }

    public static int getPgIdByPhoneNumber(String phoneNumber) {
        synchronized (sPgIdMap) {
            Integer pgId = sPgIdMap.get(pgKey(phoneNumber));
            // Returns 0 when no gateway id was recorded for this caller id and number.
            return pgId == null ? 0 : pgId;
        }
    }

    private static String pgKey(String phoneNumber) {
        // A null caller id becomes "", so caller id null and number "123" give the key "|123".
        return (sCurrentCallerId == null ? "" : sCurrentCallerId) + "|" + phoneNumber;
    }

    private static String key(int rateType, String phoneNumber) {
        return rateType + "|" + phoneNumber;
    }

    private static String smsKey(String fromNumber, String phoneNumber) {
        return (fromNumber == null ? "" : fromNumber) + "|" + phoneNumber;
    }

    // ---- cached rates

    public synchronized PSTNCallRate getCallRateOfPhoneNumber(String phoneNumber) {
        return mCallRates.get(phoneNumber);
    }

    public synchronized PSTNCallRate getCallbackRateOfPhoneNumber(String phoneNumber) {
        return mCallbackRates.get(phoneNumber);
    }

    public synchronized PSTNCallRate getSmsRateOfPhoneNumber(String phoneNumber) {
        // smsKey(null, ...) is "|phoneNumber", so this finds only SMS rates that were cached with
        // no from number.
        return mSmsRates.get(smsKey(null, phoneNumber));
    }

    public synchronized PSTNCallRate getSmsRate(String privateNumber, String phoneNumber) {
        return mSmsRates.get(smsKey(privateNumber, phoneNumber));
    }

    public synchronized void deleteSmsRateOfPhoneNumber(String fromNumber, String phoneNumber) {
        mSmsRates.remove(smsKey(fromNumber, phoneNumber));
    }

    // ---- queries

    public PSTNCallRate queryCallRateOfPhoneNumberWithCallback(String phoneNumber, QueryCallRateCallback callback) {
        PSTNCallRate rate = getCallRateOfPhoneNumber(phoneNumber);
        if (rate != null) {
            return rate;
        }
        // Callers must treat null as "answer comes later"; the callback then receives the server's
        // rate, or null on failure.
        query(RATE_TYPE_CALL, phoneNumber, null, null, 0, callback);
        return null;
    }

    public PSTNCallRate queryCallbackCallRateOfPhoneNumberWithCallback(String phoneNumber, QueryCallRateCallback callback) {
        PSTNCallRate rate;
        // A cached callback rate with a gateway id counts only if that id was recorded for the
        // current caller id; after the caller id changes, the server is asked again.
        synchronized (this) {
            rate = mCallbackRates.get(phoneNumber);
            if (rate != null && rate.getPgId() > 0) {
                synchronized (sPgIdMap) {
                    if (!sPgIdMap.containsKey(pgKey(phoneNumber))) {
                        rate = null;
                    }
                }
            }
        }
        if (rate != null) {
            return rate;
        }
        query(RATE_TYPE_CALLBACK, phoneNumber, null, null, 0, callback);
        return null;
    }

    public PSTNCallRate querySmsRateOfPhoneNumberWithCallback(String phoneNumber, QueryCallRateCallback callback) {
        return querySmsRateOfPhoneNumberWithCallback(null, phoneNumber, callback);
    }

    public PSTNCallRate querySmsRateOfPhoneNumberWithCallback(String privateNumber, String phoneNumber, QueryCallRateCallback callback) {
        PSTNCallRate rate = getSmsRate(privateNumber, phoneNumber);
        if (rate != null) {
            return rate;
        }
        query(RATE_TYPE_SMS, phoneNumber, privateNumber, null, 0, callback);
        return null;
    }

    public void queryPhoneNumberSmsRateWithHopNumberWithCallback(String hopNumber, int hopNumberProviderType,
                                                                 String phoneNumber, QueryCallRateCallback callback) {
        // The hop number goes in both as from number and as hop number, so the answer is cached
        // under "hopNumber|phoneNumber" and can be read by getSmsRate(hopNumber, phoneNumber); the
        // cache is not checked first.
        query(RATE_TYPE_SMS, phoneNumber, hopNumber, hopNumber, hopNumberProviderType, callback);
    }

    /**
     * Always asks the server, even for a number whose rate is known.
     */
    public void queryRateInfoByPhoneNumberFromServer(String phoneNumber, String fromNumber, QueryCallRateCallback callback, String hopNumber) {
        // The cache is skipped, but a request already pending for the same type, from number and
        // phone number is not sent twice; the callback joins it.
        query(RATE_TYPE_CALL, phoneNumber, fromNumber, hopNumber, 0, callback);
    }

    public void queryCallCountryRateRemote(String countryCode, String isoCountryCode, QueryCountryRateCallback callback) {
        String key = key(RATE_TYPE_COUNTRY, countryCode + "|" + isoCountryCode);
        synchronized (this) {
            // Only one callback is kept per country, so a second query for the same country
            // replaces the first callback, which is then never called; the command is sent each
            // time.
            if (callback != null) {
                mPendingCountryCallbacks.put(key, callback);
            }
        }
        DTQueryRateInfoCmd cmd = new DTQueryRateInfoCmd();
        cmd.rateType = RATE_TYPE_COUNTRY;
        cmd.countryCode = countryCode;
        cmd.isoCountryCode = isoCountryCode;
        TpClient.getInstance().queryRateInfo(cmd);
    }

    private void query(int rateType, String phoneNumber, String fromNumber, String hopNumber, int hopNumberProviderType,
                       QueryCallRateCallback callback) {
        // A null or empty number returns without sending and without calling the callback.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return;
        }
        // With no from number, a call query for "123" is keyed "0||123"; an SMS query from "555"
        // is keyed "1|555|123".
        String pendingKey = key(rateType, smsKey(fromNumber, phoneNumber));
        boolean alreadyAsked;
        synchronized (this) {
            List<QueryCallRateCallback> callbacks = mPendingCallbacks.get(pendingKey);
            alreadyAsked = callbacks != null;
            if (callbacks == null) {
                callbacks = new ArrayList<QueryCallRateCallback>();
                mPendingCallbacks.put(pendingKey, callbacks);
            }
            // The same callback object is registered only once per key.
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        // Only the first query for a key sends a command; later ones wait for the same response.
        if (alreadyAsked) {
            return;
        }
        TZLog.i(TAG, "query rate type=" + rateType + " phoneNumber=" + phoneNumber);
        DTQueryRateInfoCmd cmd = new DTQueryRateInfoCmd();
        cmd.rateType = rateType;
        cmd.phoneNumber = phoneNumber;
        cmd.fromNumber = fromNumber;
        cmd.hopNumber = hopNumber;
        cmd.hopNumberProviderType = hopNumberProviderType;
        // The caller id is taken at send time; the response's callerId decides under which key the
        // gateway id is recorded.
        cmd.callerId = sCurrentCallerId;
        TpClient.getInstance().queryRateInfo(cmd);
    }

    /**
     * The server's answer to a rate query: the rate is kept and every waiting callback is told.
     */
    public void onQueryRateInfoResponse(DTQueryRateInfoResponse response) {
        // Country answers are matched by country code and ISO code and are not cached; rates are
        // passed only when the error code is 0.
        if (response.rateType == RATE_TYPE_COUNTRY) {
            QueryCountryRateCallback callback;
            synchronized (this) {
                callback = mPendingCountryCallbacks.remove(key(RATE_TYPE_COUNTRY, response.countryCode + "|" + response.isoCountryCode));
            }
            if (callback != null) {
                callback.onComplete(response.getErrCode() == 0 ? response.rates : null, response.getErrCode(), response.getReason());
            }
            return;
        }
        // Only the first rate in the list is used; on an error or an empty list the rate is null,
        // nothing is cached, and the waiting callbacks receive null.
        PSTNCallRate rate = response.getErrCode() == 0 && response.rates != null && !response.rates.isEmpty() ? response.rates.get(0) : null;
        List<QueryCallRateCallback> callbacks;
        synchronized (this) {
            if (rate != null) {
                rate.setPhoneNumber(response.phoneNumber);
                if (response.rateType == RATE_TYPE_SMS) {
                    mSmsRates.put(smsKey(response.fromNumber, response.phoneNumber), rate);
                } else if (response.rateType == RATE_TYPE_CALLBACK) {
                    mCallbackRates.put(response.phoneNumber, rate);
                } else {
                    mCallRates.put(response.phoneNumber, rate);
                }
                // The recorded gateway id is what getPgIdByPhoneNumber later returns for this
                // caller id and number.
                if (rate.getPgId() > 0) {
                    synchronized (sPgIdMap) {
                        sPgIdMap.put((response.callerId == null ? "" : response.callerId) + "|" + response.phoneNumber, rate.getPgId());
                    }
                }
            }
            // The pending entry is removed even on failure, so the next query for this key sends a
            // fresh request; callbacks are found only if the response carries the same type, from
            // number and phone number as the query.
            callbacks = mPendingCallbacks.remove(key(response.rateType, smsKey(response.fromNumber, response.phoneNumber)));
        }
        // The callbacks run after the instance lock is released, so callback code does not block
        // other threads using the manager.
        if (callbacks != null) {
            for (QueryCallRateCallback callback : callbacks) {
                callback.onComplete(rate);
            }
        }
    }

    public synchronized void removeCallback(QueryCallRateCallback callback) {
        // Removes the callback from every pending list; the requests themselves stay pending.
        for (List<QueryCallRateCallback> callbacks : mPendingCallbacks.values()) {
            callbacks.remove(callback);
        }
    }

    /**
     * The server tells its current rate versions with each PSTN call; known rates are dropped
     * when a version changed.
     */
    public synchronized void checkRateInfoVersion(int callRateVersion, int smsRateVersion) {
        DTRateConfig config = DTRateConfig.getInstance();
        boolean changed = false;
        // A call-rate version change clears both call and callback rates; the gateway id map is
        // not cleared.
        if (callRateVersion != config.getCallRateVersion()) {
            mCallRates.clear();
            mCallbackRates.clear();
            config.setCallRateVersion(callRateVersion);
            changed = true;
        }
        if (smsRateVersion != config.getSmsRateVersion()) {
            mSmsRates.clear();
            config.setSmsRateVersion(smsRateVersion);
            changed = true;
        }
        if (changed) {
            TZLog.i(TAG, "checkRateInfoVersion call=" + callRateVersion + " sms=" + smsRateVersion);
            // Reset only when at least one version moved.
            config.resetQueryRateTime();
        }
    }
}
