/*
 * Sends analytics events through two paths. The `sendEvent` overloads forward the event name and
 * string parameters to `DTEvent`. The `sendStandardEvent` methods and
 * `sendStandardEventWithPurchase` turn a parameter map into a `Bundle` and log it with the
 * Facebook `AppEventsLogger`. The logger is created once from the application context when the
 * singleton is first requested. Every Facebook call runs inside a try block, so failures are
 * logged and never reach the caller.
 */
package me.elrania.app.im.mvp.libs.ga;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dt.client.android.analytics.DTEvent;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.CommonUtil;
import me.syvovik.app.im.log.TZLog;

// this analytics is deprecated
@Deprecated
public class FbAnalytics {
    private static final String TAG = "FbAnalytics";
    private AppEventsLogger logger;

    private FbAnalytics() {
        logger = AppEventsLogger.newLogger(DTApplication.getInstance().getApplicationContext());
    }

    /**
     * The instance is created when this holder class first loads, which happens on the first
     * `getInstance` call.
     */
    public static class FbAnalyticsHolder {
        private static FbAnalytics INSTANCE = new FbAnalytics();

        public static FbAnalytics getInstance() {
            return INSTANCE;
        }
    }

    public static FbAnalytics getInstance() {
        return FbAnalyticsHolder.getInstance();
    }

    @Deprecated
    public void sendEvent(String event) {
        DTEvent.event(event, "", "");
    }

    @Deprecated
    public void sendEvent(String event, double h, @NonNull Bundle bundle) {
        // Only the bundle's text form, from `showBundleData`, is forwarded as the extra argument.
        DTEvent.event(event, "", showBundleData(bundle));
    }

    @Deprecated
    public void sendEvent(String event, String value) {
        DTEvent.event(event, value, "");
    }

    @Deprecated
    public void sendEvent(String event, String parameter, String extra) {
        DTEvent.event(event, parameter, extra);
    }

    @Deprecated
    public void sendEvent(String event, Map<String, Object> parameters) {
        // Empty value and extra strings and a zero numeric value go along with the parameter map.
        DTEvent.event(event, "", "", 0L, parameters);
    }

    public void sendStandardEvent(String eventName, Map<String, Object> parameters) {
        try {
            Bundle bundle = getBundleByMap(parameters);
            logger.logEvent(eventName, bundle);
            if (CommonUtil.isDevMode())
                TZLog.d(TAG, "FB standard event eventName=" + eventName + " bundle=" + showBundleData(bundle));
        } catch (Exception e) {
            TZLog.e(TAG, "FB standard event error=" + e.getMessage());
        }
    }

    public void sendStandardEvent(String eventName, double valueToSum, Map<String, Object> parameters) {
        try {
            Bundle bundle = getBundleByMap(parameters);
            // `valueToSum` is rounded half-up to two decimals before logging. For example, 3.14159
            // becomes 3.14 and 4.999 becomes 5.00.
            BigDecimal b = new BigDecimal(valueToSum);
            double value = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            logger.logEvent(eventName, value, bundle);
            if (CommonUtil.isDevMode())
                TZLog.d(TAG, "FB standard event eventName=" + eventName + " valueToSum=" + value + " bundle=" + showBundleData(bundle));
        } catch (Exception e) {
            TZLog.e(TAG, "FB standard event error=" + e.getMessage());
        }
    }

    public void sendStandardEventWithPurchase(double purchaseAmount, Map<String, Object> parameters) {
        try {
            Bundle bundle = getBundleByMap(parameters);
            // Unlike `valueToSum`, the purchase amount is not rounded. The currency is always US
            // dollars, whatever the device locale.
            BigDecimal b = new BigDecimal(purchaseAmount);
            logger.logPurchase(b, Currency.getInstance(Locale.US), bundle);
            if (CommonUtil.isDevMode())
                TZLog.d(TAG, "FB event purchase purchaseAmount=" + purchaseAmount + " bundle=" + showBundleData(bundle));
        } catch (Exception e) {
            TZLog.e(TAG, "FB event error=" + e.getMessage());
        }
    }

    /**
     * A null map gives an empty bundle. Entries with null values are skipped, and every other
     * value is stored as its `toString()` text.
     */
    private Bundle getBundleByMap(Map<String, Object> parameters) {
        Bundle bundle = new Bundle();
        if (parameters != null) {
            for (Map.Entry<String, Object> item : parameters.entrySet()) {
                if (item.getValue() != null) {
                    bundle.putString(item.getKey(), item.getValue().toString());
                }
            }
        }
        return bundle;
    }

    /**
     * This returns "" for null. For a bundle holding a=1, it returns "Bundle{ a => 1; }Bundle",
     * with key order as the key set gives it.
     */
    @Deprecated
    public static String showBundleData(Bundle bundle) {
        if (bundle == null) {
            return "";
        } else {
            String data = "Bundle{";
            for (String key : bundle.keySet()) {
                data += " " + key + " => " + bundle.get(key) + ";";
            }
            data += " }Bundle";
            return data;
        }

    }
}
