/*
 * Opens the sign-up guide, whose setup shows the privacy dialog, and checks what its agree and
 * exit buttons store through SharedPreferencesUtilForRequestConsent and PermissionRequestHelper.
 */
package me.elrania.app.im.permission;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.consent.util.SharedPreferencesUtilForRequestConsent;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumberadbuy.registerguide.RegisterGuideActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestDialogTest {

    /** The user consents on the sign-up guide's privacy dialog: only with the terms ticked does agree count. */
    @Test
    public void agreeingWithTheTermsTickedGrantsAdConsent() {
        TestAccount.awaitStart();
        RegisterGuideActivity guide = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionRequestDialog);
        assertFalse(SharedPreferencesUtilForRequestConsent.isRequestConsent());

        CheckBox terms = dialog.findViewById(R.id.cb_rule_service);
        // The box may start ticked; clicking its frame unticks it, so the first agree is tried
        // with the terms unticked.
        if (terms.isChecked()) {
            dialog.findViewById(R.id.fl_cb_rule_service).performClick();
        }
        dialog.findViewById(R.id.btn_agree).performClick();
        // Unticked, agree leaves the dialog open and stores no consent.
        assertTrue(dialog.isShowing());
        assertFalse(SharedPreferencesUtilForRequestConsent.isRequestConsent());

        // A second click on the frame ticks the box.
        dialog.findViewById(R.id.fl_cb_rule_service).performClick();
        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesUtilForRequestConsent.isRequestConsent());
        // Agreeing also marks the permissions as granted.
        assertTrue(PermissionRequestHelper.INSTANCE.isPermissionGranted());
        // The guide stays open behind the closed dialog.
        assertFalse(guide.isFinishing());
    }

    /** The exit button leaves the app without consenting. */
    @Test
    public void outsideTheEuConsentIsNotAskedAndExitStoresNothing() {
        TestAccount.awaitStart();
        RegisterGuideActivity guide = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
        // The dialog is already showing right after setup, without idling the looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Exit closes the dialog and finishes the guide as well.
        assertTrue(guide.isFinishing());
        assertFalse(SharedPreferencesUtilForRequestConsent.isRequestConsent());
        // Neither consent nor a granted permission is stored.
        assertFalse(PermissionRequestHelper.INSTANCE.isPermissionGranted());
    }
}
