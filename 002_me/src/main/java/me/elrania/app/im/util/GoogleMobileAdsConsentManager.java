package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Utility class for the Google Mobile Ads Consent tool. */
public class GoogleMobileAdsConsentManager {


    /**
     * On success, error is the dismissal result and may be null. On an info-update failure, it
     * carries that error.
     */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private final ConsentInformation consentInformation;

    /** Private constructor; use getInstance. */
    private GoogleMobileAdsConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    private static GoogleMobileAdsConsentManager instance;

    /**
     * Lazily creates one shared instance. Only the first caller's context is used, and the check
     * is unsynchronized, so the first call should come from one thread.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context){
        if(instance == null){
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    /** Helper method to determine if the app can request ads. */
    public boolean canRequestAds() {
        // Reflects the consent state stored by the SDK, so it can be read before gatherConsent
        // finishes.
        return consentInformation.canRequestAds();
    }

    /**
     * Helper method to call the UMP SDK methods to request consent information and load/show a
     * consent form if necessary.
     */
    public void gatherConsent(
            @NonNull Activity activity,
            @NonNull final OnConsentGatheringCompleteListener onConsentGatheringCompleteListener,
            @Nullable final UserMessagingPlatform.OnConsentFormLoadSuccessListener onConsentFormLoadSuccessListener,
            @Nullable final UserMessagingPlatform.OnConsentFormLoadFailureListener onConsentFormLoadFailureListener) {

        // Debug settings forcing the EEA geography are built but not applied to the request.
        new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        // The completion listener is reached only through the update failure below or the
        // dismissal callback of loadAndShowConsentFormIfRequired.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        UserMessagingPlatform.loadConsentForm(activity, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                            @Override
                            public void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm) {
                                // Both form-load listeners are optional. A null listener means the
                                // load result is silently dropped.
                                if(onConsentFormLoadSuccessListener != null) {
                                    onConsentFormLoadSuccessListener.onConsentFormLoadSuccess(consentForm);
                                }
                            }
                        }, new  UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                            @Override
                            public void onConsentFormLoadFailure(@NonNull FormError loadError) {
                                if(onConsentFormLoadFailureListener != null) {
                                    onConsentFormLoadFailureListener.onConsentFormLoadFailure(loadError);
                                }
                            }
                        });
                        // Starts right after loadConsentForm without waiting for it. The optional
                        // load listeners and the completion listener therefore fire independently
                        // of each other.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(@Nullable FormError formError) {
                                        onConsentGatheringCompleteListener.consentGatheringComplete(formError);
                                    }
                                }
                        );
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                        // The info update failed, so no form is loaded and gathering ends here
                        // with the error.
                        onConsentGatheringCompleteListener.consentGatheringComplete(formError);
                    }
                });
    }

    /** Helper method to determine if a privacy options form is required. */
    public boolean isPrivacyOptionsRequired() {
        // True only for REQUIRED. Unknown and not-required statuses both give false.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /** Helper method to call the UMP SDK method to show the privacy options form. */
    public void showPrivacyOptionsForm(
            Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
    }
}
