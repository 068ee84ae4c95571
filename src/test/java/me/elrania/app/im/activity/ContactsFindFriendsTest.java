/*
 * Robolectric tests drive the find-friends flow on an active test account, reading results back
 * through the core, the client and the contact store. The first test goes from the find friends
 * page's invite and search rows to a search by id and a friend request with a message. It then
 * feeds an agree message straight into the client and checks the friend, the emptied requests and
 * the new contact. The second runs a table of typed inputs through one search screen and checks
 * each result count and name. The third checks that the contacts tab shows its permission guide
 * before any system request, and that once allowed, adding to the phone book skips both.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.requestcontact.RequestContactsDialog;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DtAgreeToBeFriendMessage;
import me.syvovik.app.im.tp.TzimCore;
import me.syvovik.app.im.util.TZBase64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends are invited; another user is found by its id, asked to be a friend, and becomes one when it agrees. */
@RunWith(RobolectricTestRunner.class)
public class ContactsFindFriendsTest {

    @Test
    public void findsAUserAndAddsItAsFriend() {
        // The account must be active before any screen is built or user added. Bob gets user id
        // 30000001 and a second id 30000002, which is the number searched for below and set as his
        // id in the agree message.
        TestAccount.activate();
        TzimCore.getInstance().addUser(30000001L, 30000002L, "Bob", 1, "2125550123");
        // The find friends page: its invite row shares the invite link, its search row opens the user search.
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        ListView rows = find.findViewById(R.id.system_contact_list);
        // Row 1 is the invite row and row 0 the search row; getView builds each row fresh with no
        // convertView, so the click lands on a standalone row view and no layout pass is needed.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.more).performClick();
        Intent share = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its text must hold the invite
        // URL followed directly by the account's invite key.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(DtAppInfo.getInstance().getInviteUrl(102) + TzimCore.getInstance().getInviteKey()));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.search_contact_edit).performClick();
        ContactsFindFriends screen = Robolectric.buildActivity(ContactsFindFriends.class, shadowOf(find).getNextStartedActivity()).setup().get();
        EditText search = screen.findViewById(R.id.search_contact_edit);
        search.setText("30000002");
        // Firing IME_ACTION_SEARCH on the field runs the search; the idle after it drains the main
        // looper so the results reach the adapter before the count is read.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // +1 is the United States' code, which other countries share
        assertEquals(find.getString(R.string.country_code) + " United States", ((TextView) row.findViewById(R.id.country)).getText().toString());
        // Add on a result opens the invite screen instead of sending a request at once.
        row.findViewById(R.id.add_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InviteElraniaUserActivity.class.getName(), next.getComponent().getClassName());

        InviteElraniaUserActivity invite = Robolectric.buildActivity(InviteElraniaUserActivity.class, next).setup().get();
        ((EditText) invite.findViewById(R.id.invite_elrania_user_msg)).setText("Hi Bob, it's Ann");
        invite.findViewById(R.id.invite_elrania_user_send_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request is keyed by Bob's user id 30000001, not the 30000002 that was searched, with
        // the typed message as its value.
        assertEquals("Hi Bob, it's Ann", TzimCore.getInstance().getFriendRequests().get(30000001L));

        // Bob agrees on his phone: his answer reaches the app, which makes the pair and gets the friend list again.
        DtAgreeToBeFriendMessage agree = new DtAgreeToBeFriendMessage();
        // The agree message is built as it would arrive: sender and conversation are Bob's user id
        // as strings, the name is Base64 of "Bob", and the message id is a fresh one from the
        // core.
        agree.setMsgType(269);
        agree.setSenderId("30000001");
        agree.setConversationUserId("30000001");
        agree.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        agree.setName(TZBase64.encode("Bob".getBytes(), 0));
        agree.setElraniaId(30000002L);
        agree.setAutoInvite(true);
        // onMessageIn is called directly, with no network; idleFor one second lets the work it
        // posts, including getting the friend list again, run before the checks.
        TpClient.getInstance().onMessageIn(agree);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(TzimCore.getInstance().getFriends().contains(30000001L));
        // Bob's pending request is gone once he has agreed, so no requests are left.
        assertTrue(TzimCore.getInstance().getFriendRequests().isEmpty());
        assertNotNull("Bob is not in the contacts", ContactDataMgr.getInstance().getContactListItemModelByUserId(30000001L));
    }

    /**
     * What is typed picks the search: a number with '+' and its country code goes hashed, digits go as typed (and,
     * from 8 digits, hashed with the country codes), other text as typed; an email goes hashed and finds no one here.
     */
    @Test
    public void searchesByNumberIdNameOrEmail() {
        TestAccount.activate();
        TzimCore.getInstance().addUser(30000021L, 30000022L, "Dana", 44, "7700900124");
        ContactsFindFriends screen = Robolectric.buildActivity(ContactsFindFriends.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // Each case pairs the typed text with the expected name, or null for none. Worked through:
        // "+447700900124" is Dana's country code 44 plus her number; "7700900124" has 10 digits,
        // at least 8, so it is also tried with the country codes; "30000022" is her second id;
        // "dana" matches her name; "123" has 3 digits and matches nothing.
        String[][] cases = {{"+447700900124", "Dana"}, {"7700900124", "Dana"}, {"30000022", "Dana"}, {"dana", "Dana"},
                {"dana@example.com", null}, {"123", null}};
        // One screen and one list serve every case, so each search must replace the previous rows;
        // a leftover row would break the cases that expect zero.
        for (String[] c : cases) {
            EditText search = screen.findViewById(R.id.search_contact_edit);
            search.setText(c[0]);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            shadowOf(Looper.getMainLooper()).idle();
            // The typed text is the failure message, so a failing assertion names its case.
            assertEquals(c[0], c[1] == null ? 0 : 1, list.getAdapter().getCount());
            if (c[1] != null) {
                assertEquals(c[0], c[1], ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
            }
        }
    }

    /**
     * The contacts not allowed yet, the contacts tab's first visit shows the "Allow access" guide with its words before
     * the system asks; its Allow access brings the system's question. Once allowed, adding to the phone book goes
     * straight on to the phone's new contact page, with no guide.
     */
    @Test
    public void theContactsGuideShowsItsWords() {
        TestAccount.activate();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        // A second of idling lets the main screen's startup work run before the contacts tab is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ContactsLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has been requested yet: the guide must come before the system's question.
        assertNull("the system asked before the guide", shadowOf(main).getLastRequestedPermission());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue("no contacts guide", guide instanceof RequestContactsDialog && guide.isShowing());
        assertEquals(main.getString(R.string.request_contacts_title), ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(main.getString(R.string.permission_guide_allow), ((Button) guide.findViewById(R.id.btn_allow_access)).getText().toString());
        assertEquals(main.getString(R.string.skip), ((Button) guide.findViewById(R.id.btn_skip)).getText().toString());
        guide.findViewById(R.id.btn_allow_access).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull("Allow access did not lead to the system's question", asked);
        // Both contact permissions are asked together, read then write, in that order.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, asked.requestedPermissions);
        // The test grants the permissions on the application and calls onRequestPermissionsResult
        // itself with both granted, playing the system's answer.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // allowed, the phone book's add goes straight on
        ((RadioButton) main.findViewById(R.id.contact_contacts_rb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_contact_add_phonebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks identity: the latest dialog is still the first guide and the last
        // request the same object, so neither was made again.
        assertSame("the guide showed again", guide, ShadowDialog.getLatestDialog());
        assertSame("the system was asked again", asked, shadowOf(main).getLastRequestedPermission());
        Intent add = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity takes started intents one at a time; the loop skips the others
        // until an ACTION_INSERT, and null means the queue ran out without the new contact page.
        while (add != null && !Intent.ACTION_INSERT.equals(add.getAction())) {
            add = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the phone's new contact page did not open", add);
    }
}
