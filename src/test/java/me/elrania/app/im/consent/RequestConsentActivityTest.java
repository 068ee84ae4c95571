package me.elrania.app.im.consent;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.MoreSettingsPrivacyActivity;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user in the EU (the phone set to Germany, read once as the app starts) finds the ads' consent under
 * Settings, Privacy: the privacy row opens it, and turning it off asks first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class RequestConsentActivityTest {

    @Test
    public void anEuUserReachesTheAdsConsentFromPrivacySettings() {
        TestAccount.activate();
        MoreSettingsPrivacyActivity privacy = Robolectric.buildActivity(MoreSettingsPrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.more_settings_privacy_privacy).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(RequestConsentActivity.class.getName(), next.getComponent().getClassName());
        RequestConsentActivity consent = Robolectric.buildActivity(RequestConsentActivity.class, next).setup().get();
        consent.findViewById(R.id.ll_request_consent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("turning the consent off asks nothing", ShadowDialog.getLatestDialog().isShowing());
    }
}
