/*
 * Holds one app-wide consent flag and passes it into the privacy settings of several ad SDKs.
 * Callers set the flag with setConsentGranted first. Each SDK setter reads the flag only when it
 * is called, so a later change reaches an SDK only if its setter runs again. The Flurry method
 * differs: it takes the flag as an argument and returns a consent object rather than applying
 * anything.
 */
package me.elrania.baseadlibrary.ad.tool;

import com.flurry.android.FlurryConsent;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.tapjoy.Tapjoy;
import com.vungle.warren.Vungle;

import java.util.HashMap;
import java.util.Map;

import me.syvovik.app.im.log.TZLog;

public class GdprManager {
    public static final String TAG = "GdprManager";
    /**
     * Public, mutable and unsynchronized. It defaults to false, so consent counts as refused until
     * it is set.
     */
    public boolean isConsentGranted = false;


    /**
     * Holder idiom: the nested class is initialized on the first getInstance call, and JVM class
     * initialization runs once, so there is a single lazily created instance.
     */
    public static class GdprManagerHolder {
        public static GdprManager sInstance = new GdprManager();
    }

    public static GdprManager getInstance() {
        return GdprManagerHolder.sInstance;
    }

    public void setTapjoyGdpr() {
        if (isConsentGranted) {
            Tapjoy.setUserConsent("1");
        } else {
            Tapjoy.setUserConsent("0");
        }
        Tapjoy.subjectToGDPR(isConsentGranted);
        TZLog.i(TAG, "setTapjoyGdpr isConsentGranted = " + isConsentGranted);
    }

    public void setGdprForVungle() {
        // Only the granted case reaches Vungle; when the flag is false no call is made.
        if (isConsentGranted) {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
        }
    }

    public void setMopubGdprEnable() {
        TZLog.i(TAG, "setMopubGdprEnable isConsentGranted " + isConsentGranted);
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        // With no manager available the flag is dropped, and nothing here retries later.
        if (personalInfoManager == null) {
            return;
        }
        if (isConsentGranted) {
            personalInfoManager.grantConsent();
        } else {
            personalInfoManager.revokeConsent();
        }
    }

    /**
     * Uses the parameter, not the field. It builds a new map each call and puts the fixed vendor
     * string under the key "IAB".
     */
    public FlurryConsent getFlurryConsentForGdpr(boolean isGranted) {
        TZLog.i(TAG, "getFlurryConsentForGdpr isConsentGranted " + isGranted);
        String iabVendorConsent = "BOUqqV-OUqqV-AOABAENBp____AhfAAA";
        Map<String, String> iabStringMap = new HashMap<>();
        iabStringMap.put("IAB", iabVendorConsent);

        return new FlurryConsent(isGranted, iabStringMap);
    }

    public void setIronSourceGdpr() {
        TZLog.i(TAG, "setIronSourceGdpr isConsentGranted " + isConsentGranted);
    }

    public boolean isConsentGranted() {
        return isConsentGranted;
    }

    public void setConsentGranted(boolean consentGranted) {
        isConsentGranted = consentGranted;
    }
}
