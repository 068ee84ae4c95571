package me.elrania.app.im.layouts;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.requestcontact.RequestContactsDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen asks for the contacts permission on entry, after its "Allow access" guide. Refused, the address
 * book shows its prompt, which asks again (after the guide) when tapped; refused for good, the app explains it and
 * leads to the app's settings instead of asking.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsPermissionTest {

    @Test
    public void refusedContactsKeepThePromptAndLeadToTheSettings() {
        TestAccount.activate();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ContactsLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the system asked before the guide", shadowOf(main).getLastRequestedPermission());
        allowAccess(main);

        // the main screen has asked for the contacts; the user refuses
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        assertNotNull("the contacts permission was not asked for", first);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, first.requestedPermissions);
        rationale(main, true);
        refuse(main, first);
        assertNull("a refusal the system may ask again led to the settings", ShadowAlertDialog.getLatestAlertDialog());

        // the phone book shows the prompt, which asks again at once; this time the user refuses for good
        ((RadioButton) main.findViewById(R.id.contact_contacts_rb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View link = main.findViewById(R.id.id_contact_openpermission);
        assertTrue("no permission prompt", link.isShown());
        allowAccess(main);
        ShadowActivity.PermissionsRequest second = shadowOf(main).getLastRequestedPermission();
        assertTrue("the prompt did not ask again", second != first);
        rationale(main, false);
        refuse(main, second);
        assertTrue(link.isShown());
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no settings guide", guide != null && guide.isShowing());
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertNotNull("the app's settings did not open", settings);
        assertEquals(main.getPackageName(), settings.getData().getSchemeSpecificPart());

        // refused for good, the prompt no longer asks the system: it shows the settings guide
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        allowAccess(main);
        assertSame(second, shadowOf(main).getLastRequestedPermission());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != guide && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The "Allow access" guide shows before the system's question, and the user taps its Allow access. */
    private static void allowAccess(MainElrania main) {
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue("no contacts guide", guide instanceof RequestContactsDialog && guide.isShowing());
        guide.findViewById(R.id.btn_allow_access).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!guide.isShowing());
    }

    /** Whether the system would still ask (false: the user ticked "don't ask again"). */
    private static void rationale(MainElrania main, boolean show) {
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, show);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, show);
    }

    /** The user refuses in the system's permission dialog, whose answer comes back as the system gives it. */
    private static void refuse(MainElrania main, ShadowActivity.PermissionsRequest request) {
        Intent asked = null;
        for (ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult(); next != null; next = shadowOf(main).getNextStartedActivityForResult()) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()) && next.requestCode == request.requestCode) {
                asked = next.intent;
            }
        }
        assertNotNull("the system was not asked", asked);
        shadowOf(main).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent started(MainElrania main, String action) {
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }
}
