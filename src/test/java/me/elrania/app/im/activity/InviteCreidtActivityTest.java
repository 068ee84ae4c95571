/*
 * Tests the invite and earn-credits pages reached from "get credits". openInvitePage builds each
 * test's starting state: an activated, logged-in account, WhatsApp installed, and the invite page
 * opened through the credits list. The sharing tests read TzimCore's invite reports and the
 * intents the page starts. The contact tests fill an AddressBook, grant READ_CONTACTS before or
 * after the invite pages open, and poll the main looper until the background loads fill the lists.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.contact.AddressBook;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.requestcontact.RequestContactsDialog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share the app - the invite page of "get credits" shares the account's invite link to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class InviteCreidtActivityTest {

    /** The share goes to WhatsApp; the app learns the account's invite key and the server records the invite carrying it. */
    @Test
    public void theInviteLinkIsSharedToWhatsApp() {
        InviteCreidtActivity invite = openInvitePage();
        invite.findViewById(R.id.view_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page starts a chooser that wraps an ACTION_SEND intent pinned to the WhatsApp
        // package.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The key TzimCore issued must match the one the app stored.
        String key = TzimCore.getInstance().getInviteKey();
        assertEquals("the app does not hold the account's invite key", key, DtAppInfo.getInstance().getInviteKey());
        // the key was asked for before the page showed its link: the first share carries it
        assertTrue(((android.widget.TextView) invite.findViewById(R.id.tv_invite_url)).getText().toString().endsWith(key));
        // The newest report is the list's last entry.
        String reported = TzimCore.getInstance().getInvites().get(TzimCore.getInstance().getInvites().size() - 1);
        // The expected report is two numbers and the Uri-encoded link. Uri.encode escapes
        // characters such as ':' and '/', so the whole link travels as one token.
        assertEquals("10 1 " + android.net.Uri.encode(DtAppInfo.getInstance().getInviteUrl(10) + key), reported);
    }

    /** The app wall's "earn now" opens its offers over the intro (the page loads first, with a way out). */
    @Test
    public void theAppWallOpensItsOffers() {
        TestAccount.activate();
        AppWallEnterActivity wall = Robolectric.buildActivity(AppWallEnterActivity.class).setup().get();
        android.view.View exit = wall.findViewById(R.id.app_wall_exit_loading);
        // Before "earn now", the exit control is not on screen.
        assertFalse(exit.isShown());
        wall.findViewById(R.id.earn_now_btn).performClick();
        assertTrue("the offers' page does not show", exit.isShown());
        // The WebView shadow keeps the last URL it was asked to load; non-null shows the offers
        // began loading.
        assertNotNull(shadowOf((android.webkit.WebView) wall.findViewById(R.id.app_wall_webview)).getLastLoadedUrl());
        exit.performClick();
        // The exit control finishes the activity.
        assertTrue(wall.isFinishing());
    }

    /** Sharing to an app needs the connection to the server: offline, the network error shows and nothing is shared. */
    @Test
    public void offlineTheShareIsRefused() {
        InviteCreidtActivity invite = openInvitePage();
        // The report count is taken while still online, so the final check proves no report was
        // added.
        int reported = TzimCore.getInstance().getInvites().size();
        // Disconnecting only after the page opened means the page itself loaded online.
        AppConnectionManager.getInstance().disconnect();
        invite.findViewById(R.id.view_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No chooser or other activity was started.
        assertNull(shadowOf(invite).getNextStartedActivity());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue("no network error shown", error != null && error.isShowing());
        assertEquals(reported, TzimCore.getInstance().getInvites().size());
    }

    /** The SMS and Email invite pages opened before the contacts are allowed: allowed there, each lists the address book's contact. */
    @Test
    public void theSmsAndEmailInvitesListTheContactsOnceAllowed() throws Exception {
        // Contact 7 has a name, a mobile number and a home e-mail, so it qualifies for both the
        // SMS and the Email list.
        AddressBook addressBook = AddressBook.install();
        addressBook.add(7, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, "Dov", StructuredName.FAMILY_NAME, "Lin");
        addressBook.add(7, Phone.CONTENT_ITEM_TYPE, Phone.TYPE, Phone.TYPE_MOBILE, Phone.NUMBER, "(212) 555-0144");
        addressBook.add(7, Email.CONTENT_ITEM_TYPE, Email.TYPE, Email.TYPE_HOME, Email.ADDRESS, "dov.lin@example.com");
        InviteCreidtActivity credits = openInvitePage();
        credits.findViewById(R.id.view_sms).performClick();
        // The SMS page is built from the intent the credits page started, before any grant, and
        // only its list is kept.
        ListView sms = Robolectric.buildActivity(InviteActivity.class, shadowOf(credits).getNextStartedActivity()).setup().get().findViewById(R.id.listview);
        credits.findViewById(R.id.view_email).performClick();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, shadowOf(credits).getNextStartedActivity()).setup().get();
        // Idling for a full second also runs tasks the pages posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        invite.findViewById(R.id.id_contact_openpermission).performClick();
        // the "Allow access" guide comes first; its Allow access brings the system's question
        assertNull("the system asked before the guide", shadowOf(invite).getLastRequestedPermission());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue("no contacts guide", guide instanceof RequestContactsDialog && guide.isShowing());
        guide.findViewById(R.id.btn_allow_access).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(invite).getLastRequestedPermission();
        // The application grant lets later permission checks pass; onRequestPermissionsResult is
        // called by hand with two GRANTED results, which must line up with the requested
        // permissions.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(asked.requestedPermissions);
        invite.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ListView list = invite.findViewById(R.id.listview);
        // Contacts load off the main thread, so this polls up to 250 × 20 ms ≈ 5 s. Each pass
        // idles the looper to deliver results and stops once both lists have rows.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() == 0 || sms.getAdapter() == null || sms.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The SMS page, opened before the grant, must also show the one contact.
        assertTrue("the allowed contacts are not listed by SMS", sms.getAdapter() != null && sms.getAdapter().getCount() == 1);
        assertTrue("the allowed contacts are not listed by email", list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertFalse("the spinner stays over the list", invite.findViewById(R.id.contact_select_permission_prgressbar).isShown());
        // a pick left by back is not kept: the next visit of the Email page starts with nobody picked
        list.performItemClick(null, 0, 0);
        // A new visit builds a fresh InviteActivity from the intent the credits page starts.
        credits.findViewById(R.id.view_email).performClick();
        ListView again = Robolectric.buildActivity(InviteActivity.class, shadowOf(credits).getNextStartedActivity()).setup().get().findViewById(R.id.listview);
        for (int i = 0; i < 250 && (again.getAdapter() == null || again.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 0 is the contact picked at 212; it must come back unselected.
        assertFalse("the last visit's pick is kept", ((me.elrania.app.im.entity.InviteContactListItemModel) again.getAdapter().getItem(0)).isSelected());
    }

    /** A contact (with an e-mail) added once the contacts are allowed is listed by the Email invite with his address. */
    @Test
    public void aContactAddedLaterIsListedByEmail() throws Exception {
        AddressBook addressBook = AddressBook.install();
        // READ_CONTACTS is granted before the page opens, and the contact is added afterwards.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        openInvitePage();
        addressBook.add(7, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, "Dov", StructuredName.FAMILY_NAME, "Lin");
        addressBook.add(7, Phone.CONTENT_ITEM_TYPE, Phone.TYPE, Phone.TYPE_MOBILE, Phone.NUMBER, "(212) 555-0144");
        addressBook.add(7, Email.CONTENT_ITEM_TYPE, Email.TYPE, Email.TYPE_HOME, Email.ADDRESS, "dov.lin@example.com");
        // Idling lets any observers of the address book run before the email list is rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        // The email list is rebuilt explicitly, and the poll below waits up to about 5 s for it to
        // be filled.
        me.elrania.app.im.database.DBContactManager.initInviteEmailList();
        for (int i = 0; i < 250 && me.elrania.app.im.manager.ContactInviteMgr.getInstance().getInviteEmailList().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Mapping each entry to its data and printing the list yields "[...]" with exactly one
        // address.
        assertEquals("the contact added later is not listed by email", "[dov.lin@example.com]",
                String.valueOf(me.elrania.app.im.manager.ContactInviteMgr.getInstance().getInviteEmailList().stream().map(c -> c.getData()).toList()));
    }

    /** A contact picked by email and taken off the picker again (its chip deleted) gets no invite: Send then only closes the page. */
    @Test
    public void aContactTakenOffThePickerGetsNoInvite() throws Exception {
        AddressBook addressBook = AddressBook.install();
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        addressBook.add(7, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, "Dov", StructuredName.FAMILY_NAME, "Lin");
        // This contact has an e-mail but no phone, so it appears only in the Email list.
        addressBook.add(7, Email.CONTENT_ITEM_TYPE, Email.TYPE, Email.TYPE_HOME, Email.ADDRESS, "dov.lin@example.com");
        InviteCreidtActivity credits = openInvitePage();
        credits.findViewById(R.id.view_email).performClick();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, shadowOf(credits).getNextStartedActivity()).setup().get();
        ListView list = invite.findViewById(R.id.listview);
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clicking row 0 picks the contact, which adds its chip to the input.
        list.performItemClick(null, 0, 0);
        // the first delete key marks the chip, the second takes it off
        android.view.View input = invite.findViewById(R.id.et_text);
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        invite.findViewById(R.id.invite_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no contact picked, Send starts no activity.
        assertNull("the contact taken off still gets the invite", shadowOf(invite).getNextStartedActivity());
        assertTrue(invite.isFinishing());
    }

    /** The invite page as "get credits" opens it, for an activated, signed-in account on a phone with WhatsApp. */
    private static InviteCreidtActivity openInvitePage() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp makes the platform report WhatsApp as present,
        // which the share tests rely on.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(whatsApp);
        GetCreditsActivity credits = Robolectric.buildActivity(GetCreditsActivity.class).setup().get();
        // The assertion below checks that row 3 of the credits list opens the invite page.
        credits.onItemClick(null, null, 3, 3);
        Intent next = shadowOf(credits).getNextStartedActivity();
        assertEquals(InviteCreidtActivity.class.getName(), next.getComponent().getClassName());
        // The invite page is built from the intent the credits page started, so it gets the same
        // extras.
        InviteCreidtActivity invite = Robolectric.buildActivity(InviteCreidtActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return invite;
    }
}
