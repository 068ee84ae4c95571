/*
 * Hands out one shared instance that builds payment and ad helpers on request and reports the ad
 * country code.
 */
package me.elrania.app.im.plugin;

import android.text.TextUtils;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.TapjoyAD;
import me.elrania.app.im.braintree.BraintreeImpl;
import me.elrania.app.im.braintree.IBraintree;
import me.elrania.app.im.gad.TapJoyManager;

public class PluginManager {
    private static final String TAG = "PluginManager";

    private String mAdCountryCode;
    public static PluginManager getInstance() {
        return PluginManagerHolder.getInstance();
    }

    public TapjoyAD createTapJoyManager() {
        return new TapJoyManager();
    }

    public IBraintree createBraintree() {
        return new BraintreeImpl();
    }

    public ADCom createADComByType(int type) {
        return null;
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM does once, on
     * the first getInstance call.
     */
    public static final class PluginManagerHolder {
        private static final PluginManager INSTANCE = new PluginManager();

        public static PluginManager getInstance() {
            return INSTANCE;
        }

        private PluginManagerHolder() {
        }
    }

    /**
     * mAdCountryCode is private and assigned only below, so this always yields "US"; the first
     * call fills the field.
     */
    public String getAdCountryCode() {
        if (!TextUtils.isEmpty(mAdCountryCode)) {
            return mAdCountryCode;
        }

        mAdCountryCode = "US";
        return mAdCountryCode;
    }
}
