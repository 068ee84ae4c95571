/*
 * Lazily created singleton that decides whether privacy consent applies and stores the user's
 * choice. On construction it loads the saved consent flag, the European country list and the
 * user's country, taken from the SIM or, failing that, the locale. isConsentGranted treats
 * non-European users as granted. setConsentStatus updates memory, shared preferences and the ad
 * library's GdprManager together.
 */
package me.elrania.app.im.consent.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import me.elrania.baseadlibrary.ad.tool.GdprManager;

import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.activity.WebViewActivity;
import me.elrania.app.im.consent.util.SharedPreferencesUtilForRequestConsent;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.TelephonyUtil;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
public class RequestConsentManager {

    private static final String TAG = "RequestConsentManager";

    /**
     * INSTANCE is created on the first getInstance call; JVM class initialization makes that
     * creation thread-safe.
     */
    public static final class RequestConsentManagerHolder{
        public static final RequestConsentManager INSTANCE = new RequestConsentManager();
    }

    public static RequestConsentManager getInstance(){
        return RequestConsentManagerHolder.INSTANCE;
    }

    /**
     * Cached copy of the stored flag; only setConsentStatus changes it.
     */
    private boolean isRequestConsent;
    private List<String> europeanList;
    /**
     * Fixed at construction, so a later SIM change is not noticed while the process lives.
     */
    private String isoCountryCode;

    private RequestConsentManager(){
        init();
    }

    private void init(){
        isRequestConsent = SharedPreferencesUtilForRequestConsent.isRequestConsent();
        android.content.res.Resources resources = DTApplication.getInstance().getApplicationContext().getResources();
        String[] europeanArray = resources.getStringArray(R.array.european);
        europeanList = Arrays.asList(europeanArray);
        // The SIM country is preferred. The locale's country is used only when the SIM value is
        // empty.
        isoCountryCode = TelephonyUtil.getRawSimCountryIso();
        TZLog.i(TAG, "SIM isoCountryCode: " + isoCountryCode);

        if(StringUtils.isEmpty(isoCountryCode)){
            Configuration config = DTApplication.getInstance().getResources().getConfiguration();
            isoCountryCode = config.locale.getCountry();
            TZLog.i(TAG, "Locale isoCountryCode: " + isoCountryCode);
        }
    }

    /**
     * For a country such as "us" that is not in the list, this returns true whatever the stored
     * flag says. For a listed country it returns the stored flag.
     */
    public boolean isConsentGranted(){
        if(!isEUUser()){
            return true;
        }
        return isRequestConsent;
    }


    public boolean isEUUser(){
        // An empty list or an unknown country counts as non-European, which makes consent count as
        // granted.
        if(StrUtils.size(europeanList) == 0 || StringUtils.isEmpty(isoCountryCode)){
            return false;
        }
        // The code is upper-cased before lookup, so "de" matches a list entry written as "DE".
        return europeanList.contains(isoCountryCode.toUpperCase());
    }

    public void requestPrivacyConsent(Activity activity) {
        if (activity == null) {
            return;
        }
        // WebViewActivity reads the title resource id and the address under the keys "Title" and
        // "URL".
        String url = Resources.PP_URL;
        Bundle bundle = new Bundle();
        bundle.putInt("Title", R.string.welcome_first_policy);
        bundle.putString("URL", url);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    public void setConsentStatus(boolean consentStatus){
        isRequestConsent = consentStatus;
        SharedPreferencesUtilForRequestConsent.setRequestConsent(consentStatus);
        GdprManager.getInstance().setConsentGranted(consentStatus);
        me.elrania.baseadlibrary.ad.tool.GdprManager.getInstance().setConsentGranted(consentStatus);
    }
}
