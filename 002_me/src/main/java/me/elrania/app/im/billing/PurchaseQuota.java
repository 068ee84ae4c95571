/*
 * Tracks how much credit has been bought against a server-issued purchase quota and keeps it in a
 * named SharedPreferences file. The constructor loads the stored values, and the public setters
 * only change memory; values reach storage through savePurchaseConfig, which addPurchasedCredits,
 * isQuotaExpired and onGetPurchaseQuota call. getPurchaseQuota asks for a new quota once
 * isQuotaExpired finds the old one missing or too old. onGetPurchaseQuota stores the first quota
 * of a successful response, restarts the window and tells the listener.
 */
package me.elrania.app.im.billing;

import android.content.SharedPreferences;

import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.datatype.DTGetPurchaseQuotaResponse;
import me.syvovik.app.im.datatype.QuotaInfo;
import me.syvovik.app.im.log.TZLog;

public class PurchaseQuota {
    private static final String TAG = "PurchaseQuota";
    /**
     * Preference keys; renaming one orphans values already stored under the old key.
     */
    private static final String PPL_PURCHASED_AMOUNT = "purchaseAmount";
    private static final String QUOTA_EXPIRATION = "expiration";
    private static final String QUOTA_ACCQUIRED_TIME = "accquireTime";
    private static final String AVAILABLE_QUOTA = "availableQuota";
    private static final String MAX_QUOTA = "maxQuota";

    public static final long MILLISECONDS_PER_SECOND = 1000;
    public static final long NANOSECONDS_PER_SECOND = 1000000000;
    public static final long NANO_INTERVAL_6_HOUSE = 6 * 3600 * NANOSECONDS_PER_SECOND;
    public static final long NANO_INTERVAL_6_HOUSE_TEST = 10*NANOSECONDS_PER_SECOND;


    private String preferenceName = null;
    private int mAvailableQuota = 0;
    /**
     * Length of the quota window in seconds, as delivered in QuotaInfo.expiration.
     */
    private int mQuotaExpiration = 0;
    /**
     * Wall-clock time in milliseconds when the quota was received; 0 means no quota has been
     * stored.
     */
    private long mQuotaAccquiredTime = 0;
    /**
     * Credits bought in the current window; reset to 0 on expiry and when a new quota arrives.
     */
    private int mPurchasedAmount = 0;
    private int mMaxQuota = 0;
    private OnGetPurchaseQuotaListener mOnGetPurchaseQuotaListener;

    public interface OnGetPurchaseQuotaListener{
        public void onGetQuota(boolean success);
    }

    public PurchaseQuota(String preferenceName) {
        this.preferenceName = preferenceName;
        readConfig();
    }

    private void readConfig() {
        TZLog.d(TAG, "readConfig preference name = " + preferenceName);
        // Missing keys read as 0, which isQuotaExpired treats as having no quota.
        SharedPreferences preferences = SPUtils.getSharedPreferences(preferenceName);
        mAvailableQuota = preferences.getInt(AVAILABLE_QUOTA, 0);
        mQuotaExpiration = preferences.getInt(QUOTA_EXPIRATION, 0);
        mQuotaAccquiredTime = preferences.getLong(QUOTA_ACCQUIRED_TIME, 0);
        mPurchasedAmount = preferences.getInt(PPL_PURCHASED_AMOUNT, 0);
        mMaxQuota = preferences.getInt(MAX_QUOTA,0);

        TZLog.d(TAG, "readConfig available quota = "+mAvailableQuota+" mQuotaExpiration = "+mQuotaExpiration
                +" mQuotaAccquiredTime = "+mQuotaAccquiredTime+" mPurchasedAmount = "+mPurchasedAmount);
    }

    private void savePurchaseConfig() {
        TZLog.d(TAG, "savePurchaseConfig quota = " + mAvailableQuota + " mQuotaExpiration = " +
                mQuotaExpiration + " mQuotaAccquiredTime = " + mQuotaAccquiredTime + " mPurchasedAmount = "
                +mPurchasedAmount+" maxQuota = "+mMaxQuota);
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(preferenceName).edit();
        editor.putInt(AVAILABLE_QUOTA, mAvailableQuota);
        editor.putInt(QUOTA_EXPIRATION, mQuotaExpiration);
        editor.putLong(QUOTA_ACCQUIRED_TIME, mQuotaAccquiredTime);
        editor.putInt(PPL_PURCHASED_AMOUNT, mPurchasedAmount);
        editor.putInt(MAX_QUOTA,mMaxQuota);
        // apply() writes asynchronously, so the file may lag briefly behind memory.
        editor.apply();
    }


    /**
     * add purchased money
     *
     * @param credits
     */
    public void addPurchasedCredits(int credits) {
        // No check against the quota happens here; canPurchase is the separate test.
        mPurchasedAmount += credits;
        TZLog.i(TAG, "addPurchasedCredits credits = " + credits + " mPurchasedAmount = " + mPurchasedAmount);
        savePurchaseConfig();
    }

    public boolean canPurchase(int creditToBuy) {
        // Example: 30 bought and 50 available; buying 20 gives 50 and is allowed, buying 21 gives
        // 51 and is refused.
        int afterBuy = mPurchasedAmount + creditToBuy;
        TZLog.i(TAG, "bntree canBuy creditToBy = " + creditToBuy + " quota = "+mAvailableQuota + " after buy = "
                + afterBuy);
        return afterBuy <= mAvailableQuota;
    }

    public void clearPurchaseConfig() {
        // Only the stored file is cleared; the fields in memory keep their values, and the next
        // save writes them back.
        SPUtils.clear(preferenceName);
    }

    public int getMaxQuota(){
        return mMaxQuota;
    }

    //检测是否超时
    //如果超时请求
    public void getPurchaseQuota() {
        // Checking may itself reset and save the purchased amount.
        boolean expired = isQuotaExpired();
        TZLog.i(TAG, "requestPurchaseQuota isExpired = " + expired);
        if (expired) {
            requestPurchaseQuota();
        }
    }

    public int getPurchasedAmount() {
        return mPurchasedAmount;
    }


    /**
     * check if quota is expired
     */
    public boolean isQuotaExpired() {
        TZLog.i(TAG, "isQuotaExpired quota = "+mAvailableQuota+" mQuotaExpiration = "+mQuotaExpiration
                +" mQuotaAccquiredTime = "+mQuotaAccquiredTime+" mPurchasedAmount = "+mPurchasedAmount);
        // Any zero among max quota, acquired time or window length counts as expired, whatever the
        // elapsed time.
        boolean isExpired = (mMaxQuota == 0 || mQuotaAccquiredTime == 0 || mQuotaExpiration == 0);
        long elapsedTime = System.currentTimeMillis() - mQuotaAccquiredTime;
        // The long constant makes this multiplication long, so a large int window cannot overflow.
        // Example: a window of 21600 seconds becomes 21,600,000 ms, and a quota received 6 hours
        // ago has elapsed exactly that and counts as expired.
        long expiration = mQuotaExpiration * MILLISECONDS_PER_SECOND;

        TZLog.d(TAG, "isQuotaExpired ellcpsed time = " + elapsedTime / 1000);
        if (elapsedTime >= expiration) {
        	isExpired = true;
        }
        // Expiry clears the running total and persists that, even before a new quota has arrived.
        if (isExpired) {
            mPurchasedAmount = 0;
            savePurchaseConfig();
        }
        return isExpired;
    }

    public void onGetPurchaseQuota(DTGetPurchaseQuotaResponse response) {
        TZLog.i(TAG, "onGetPurchaseQuota errCode = " + response.getErrCode());
        boolean result = false;
        // A nonzero error code or an empty quota list leaves every stored value untouched and
        // reports false.
        if (response.getErrCode() == 0) {
            if (response.quotas != null && response.quotas.size() > 0) {
                QuotaInfo quotaInfo = response.quotas.get(0);
                TZLog.i(TAG, "onGetPurchaseQuota availableQuota = " + quotaInfo.availableQuota+" maxQuota = "+quotaInfo.maxQuota+" expiration = "+quotaInfo.expiration);
                setAvailableQuota(quotaInfo.availableQuota);
                setMaxQuota(quotaInfo.maxQuota);
                setQuotaExpiration(quotaInfo.expiration);
                setPurchasedAmount(0);
                // Stamping the current time restarts the expiry window from the moment the
                // response is handled.
                setQuotaAccquiredTime(System.currentTimeMillis());
                savePurchaseConfig();
                result = true;
            }
        }
        // The listener is called on success and failure alike; with none registered the result is
        // dropped.
        if (mOnGetPurchaseQuotaListener != null) {
            mOnGetPurchaseQuotaListener.onGetQuota(result);
        }
    }

    public void requestPurchaseQuota() {
    }

    public void setAvailableQuota(int quota) {
        this.mAvailableQuota = quota;
    }

    public void setMaxQuota(int maxQuota){
        this.mMaxQuota = maxQuota;
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void setOnGetPurchaseQuotaListener(OnGetPurchaseQuotaListener listener) {
        this.mOnGetPurchaseQuotaListener = listener;
    }

    public void setPurchasedAmount(int amount) {
        this.mPurchasedAmount = amount;
    }

    public void setQuotaAccquiredTime(long time) {
        this.mQuotaAccquiredTime = time;
    }

    public void setQuotaExpiration(int expiration) {
        this.mQuotaExpiration = expiration;
    }
}
