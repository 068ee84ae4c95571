/*
 * Wraps device-data collection and field encryption for card payments: initizlie sets up a
 * DeviceCollector and registers this object as its status listener, startCollect runs a collection
 * keyed by a device session id from BraintreeData, and the collector's start, success and error
 * callbacks are passed on to an optional ICollectListener. initizlie must run before startCollect
 * or getSessionId, since both need the collector or the stored activity.
 */
package me.elrania.app.im.braintree;

import android.app.Activity;

import com.braintreegateway.encryption.Braintree;
import com.braintreepayments.api.data.BraintreeData;
import com.braintreepayments.api.data.BraintreeEnvironment;
import com.devicecollector.DeviceCollector;

import me.elrania.app.im.log.DTLog;

public class BraintreeImpl implements IBraintree, DeviceCollector.StatusListener {
    private static final String TAG = "BraintreeImpl";
    private Activity mActivity;
    private DeviceCollector mDC;
    private Braintree mBraintree;
    private BraintreeData mBraintreeData;
    private boolean isSandboxMode;
    private ICollectListener mListener;

    /**
     * Stores the activity for the BraintreeData that getSessionId builds later; isSandbox chooses
     * that object's environment.
     */
    public void initizlie(Activity activity, String merchantId, String dataCollectorEnvironment, boolean isSandbox) {
        this.mActivity = activity;
        this.isSandboxMode = isSandbox;
        this.mDC = new DeviceCollector(activity);
        mDC.setMerchantId(merchantId);
        mDC.setCollectorUrl(dataCollectorEnvironment);
        mDC.setStatusListener(this);
    }

    public void startCollect() {
        if (mDC != null) {
            // getSessionId runs on every collection, so each run asks BraintreeData for device
            // data again.
            mDC.collect(getSessionId(), 10000);//10秒超时限制
        }
    }

    public void setCollectListener(ICollectListener listener) {
        this.mListener = listener;
    }

    public void stopCollect() {
        if (mDC != null) {
            mDC.stopNow();
        }

    }

    public String getEncryptString(String publicKey, String message) {
        if (message == null) {
            return null;
        }
        // The Braintree instance is created once and cached, so only the publicKey from the first
        // call with a non-null message is used; keys passed later are ignored.
        if (mBraintree == null) {
            mBraintree = new Braintree(publicKey);
        }

        return mBraintree.encrypt(message);
    }

    public String getSessionId() {
        // Built on first use; with isSandboxMode true it targets SANDBOX, otherwise PRODUCTION.
        if (mBraintreeData == null) {
            mBraintreeData = new BraintreeData(mActivity, getBrainTreeEnvironment());
        }
        String deviceSessionId = mBraintreeData.collectDeviceData();
        DTLog.d(TAG, "getDeviceSessionId = " + deviceSessionId);
        return deviceSessionId;
    }

    @Override
    public void onCollectorError(DeviceCollector.ErrorCode errorCode, Exception e) {
        DTLog.i(TAG, "onCollectorError ErrorCode = " + errorCode + " exception e = " + e.getMessage());
        // The error code is only logged; the listener receives just the exception.
        if (mListener != null) {
            mListener.onCollectorError(e);
        }
    }

    @Override
    public void onCollectorStart() {
        if (mListener != null) {
            mListener.onCollectorStart();
        }
    }

    @Override
    public void onCollectorSuccess() {
        if (mListener != null) {
            mListener.onCollectorSuccess();
        }
    }

    private BraintreeEnvironment getBrainTreeEnvironment() {
        return (isSandboxMode) ? BraintreeEnvironment.SANDBOX : BraintreeEnvironment.PRODUCTION;
    }
}
