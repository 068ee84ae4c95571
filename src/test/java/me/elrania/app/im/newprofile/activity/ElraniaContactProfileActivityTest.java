/*
 * Drives the contact profile screen under Robolectric, with users and friendships set up through
 * TzimCore and results read back from singletons such as ProfileManager, ContactDataMgr,
 * UnblockUserManager and DTCallManager. Each test signs in, lets the friend list arrive, and opens
 * the screen through open(), which starts it from a plain host Activity as the app does. Replies
 * arrive off the main thread, so the tests sleep and idle the main looper in short rounds until
 * callbacks have posted their results, and popup(), choose() and text() find and read what each
 * step opens.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.UnblockUserActivity;
import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.newprofile.adapter.PhoneNumberAdapter;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend's details (its profile from the server); the friend is blocked from its menu, shows in the blocked users'
 * list and is unblocked there.
 */
@RunWith(RobolectricTestRunner.class)
public class ElraniaContactProfileActivityTest {

    @Test
    public void blocksAndUnblocksAFriend() {
        ContactListItemModel friend = activateWithFriend();
        // open() idles the main looper once, which lets the profile request sent while the screen
        // is created be answered before ProfileManager is read below.
        ElraniaContactProfileActivity screen = open(friend);
        // The page asked the server for the friend's profile.
        assertEquals("Ann", ProfileManager.getInstance().getUserProfileByUserId(20000002L).getFullName());

        ((CommonTitleView) screen.findViewById(R.id.title_view)).getRightView().performClick();
        // The first pick is on the sheet the title's right button opened; the second acts on
        // whichever sheet is then latest, which must list the same label or choose() throws.
        choose(screen.getString(R.string.menu_block));
        choose(screen.getString(R.string.menu_block));
        // Advances the main looper's clock by a second so that posts delayed within it run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Blocking shows up in two places: TzimCore's blocked list and UnblockUserManager's own
        // record.
        assertTrue(TzimCore.getInstance().getBlockedUsers().contains(20000002L));
        assertTrue(UnblockUserManager.getInstance().isBlockUser(20000002L));
        assertTrue("the blocked friend's page stays open", screen.isFinishing());
        // A new friend: the server's friend list comes again, without her; it passes on none of her messages.
        TzimCore.getInstance().addUser(20000003L, 20000003L, "Bo", 1, "2015550177");
        TzimCore.getInstance().pairFriend(20000003L);
        // The list request is only started here; its reply is handled during the wait loop below.
        ContactManager.GetFriendList();
        // A text message (type 1) from the blocked user, with a fresh id from allocMessageId, is
        // fed to TpClient as an incoming message.
        DTMessage hello = new DTMessage();
        hello.setMsgType(1);
        hello.setContent("still there?");
        hello.setSenderId("20000002");
        hello.setConversationUserId("20000002");
        hello.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        TpClient.getInstance().onMessageIn(hello);
        // 50 rounds of a 20 ms sleep plus a looper idle give the list reply and the message about
        // a second to be handled.
        for (int i = 0; i < 50; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Neither a contact entry nor a conversation keyed by her id may exist.
        assertNull(ContactDataMgr.getInstance().getContactListItemModelByUserId(20000002L));
        assertNull(ConversationMgr.getInstance().getConversationFromMap("20000002"));

        // Settings > Privacy > Blocked users lists the user by the name of its profile on the server, and unblocks it.
        ListView blockedList = Robolectric.buildActivity(UnblockUserActivity.class).setup().get().findViewById(R.id.listview_unblock_activity);
        // Waits up to 250 × 20 ms, about five seconds, and stops as soon as the activity has set
        // the list's adapter.
        for (int i = 0; i < 250 && blockedList.getAdapter() == null; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, blockedList.getAdapter().getCount());
        // A null convertView makes the adapter build the row afresh.
        View row = blockedList.getAdapter().getView(0, null, blockedList);
        assertEquals("Ann", text(row.findViewById(R.id.unblock_users_name_text)));
        // The green button unblocks; a second of looper time follows for the result to come back.
        row.findViewById(R.id.unblock_users_button_green).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(TzimCore.getInstance().getBlockedUsers().contains(20000002L));
        assertFalse(UnblockUserManager.getInstance().isBlockUser(20000002L));
    }

    @Test
    public void anAliasNamesTheFriend() {
        ContactListItemModel friend = activateWithFriend();
        ElraniaContactProfileActivity screen = open(friend);

        // Calls onActivityResult directly with request code 1 and an alias extra, with no other
        // screen opened.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("alias", "Cee Dee"));
        // The Friends list, her chat and the Messages tab name her by the name the user gave.
        assertEquals("Cee Dee", ContactDataMgr.getInstance().getContactListItemModelByUserId(20000002L).getContactNameForUI());
        // A new friend: the server's friend list comes again, with her alias.
        TzimCore.getInstance().addUser(20000003L, 20000003L, "Bo", 1, "2015550177");
        TzimCore.getInstance().pairFriend(20000003L);
        ContactManager.GetFriendList();
        for (int i = 0; i < 50; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The alias outlives the refreshed friend list instead of giving way to her server name.
        assertEquals("Cee Dee", ContactDataMgr.getInstance().getContactListItemModelByUserId(20000002L).getContactNameForUI());
    }

    @Test
    public void aNumbersFreeCallRingsItsOwnUser() {
        CallTestCalls.signedIn();
        // Ann gets 2015550199 and Bo 2015550177; the user id and the second argument are the same
        // value.
        for (long userId : new long[]{20000002L, 20000003L}) {
            TzimCore.getInstance().addUser(userId, userId, userId == 20000002L ? "Ann" : "Bo", 1, userId == 20000002L ? "2015550199" : "2015550177");
            TzimCore.getInstance().pairFriend(userId);
        }
        ContactManager.GetFriendList();
        // Waits, at most about five seconds, for Bo's entry in ContactDataMgr; Ann's is read right
        // after.
        for (int i = 0; i < 250 && ContactDataMgr.getInstance().getContactListItemModelByUserId(20000003L) == null; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ContactListItemModel friend = ContactDataMgr.getInstance().getContactListItemModelByUserId(20000002L);
        ElraniaContactProfileActivity screen = open(friend);
        // her phone contact holds her number and Bo's, each the number of a user of the app
        ArrayList<PhoneNumberAdapter.ProfilePhoneNumber> numbers = new ArrayList<>();
        for (long userId : new long[]{20000002L, 20000003L}) {
            PhoneNumberAdapter.ProfilePhoneNumber number = new PhoneNumberAdapter.ProfilePhoneNumber();
            number.type = R.string.contacts_type_other;
            // The numbers carry a leading 1 before the ten digits given to addUser.
            number.phoneNumber = userId == 20000002L ? "12015550199" : "12015550177";
            number.userId = userId;
            numbers.add(number);
        }
        ListView list = screen.findViewById(R.id.phone_number_list);
        // The screen's own list is made visible and given this adapter, so its rows are exactly
        // these two numbers.
        list.setVisibility(View.VISIBLE);
        list.setAdapter(new PhoneNumberAdapter(screen, friend, numbers));
        // Idling lets the list lay out its rows so that getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();

        // Ann's call, cancelled, then Bo's free call: it rings Bo
        list.getChildAt(0).findViewById(R.id.call).performClick();
        popup().findViewById(R.id.btn_cancel_call).performClick();
        // Row 1 is Bo's number, whose call is made after Ann's was cancelled.
        list.getChildAt(1).findViewById(R.id.call).performClick();
        popup().findViewById(R.id.btn_free_call).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The call goes to Bo's user id, not to Ann, whose page is open.
        assertEquals("20000003", DTCallManager.getInstance().getCurrentCall().getUserId());
    }

    /** A user's profile that the server could not give is asked for again on the next visit to the page. */
    @Test
    public void asksAgainForAProfileTheServerDidNotGive() {
        TestAccount.activate();
        // User 20000005 is not known to TzimCore yet, so the first visit gets no profile.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ElraniaContactProfileActivity.class).putExtra("userId", 20000005L);
        Robolectric.buildActivity(ElraniaContactProfileActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ProfileManager.getInstance().getUserProfileByUserId(20000005L));

        // Once the user exists, a second screen from the same intent asks again and gets the name.
        TzimCore.getInstance().addUser(20000005L, 20000005L, "Cy", 1, "2015550166");
        Robolectric.buildActivity(ElraniaContactProfileActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cy", ProfileManager.getInstance().getUserProfileByUserId(20000005L).getFullName());
    }

    /** The popup in front of the screen. */
    private static View popup() {
        // Idles first so that a popup posted by the last click has its window added.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window view is the most recently added one; with no windows, get(-1) throws.
        return windows.get(windows.size() - 1);
    }

    /** The friend's page, opened as the app opens it. */
    private static ElraniaContactProfileActivity open(ContactListItemModel friend) {
        // A host activity whose shadow records the intent that start() sends.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElraniaContactProfileActivity.start(activity, friend);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ElraniaContactProfileActivity screen = Robolectric.buildActivity(ElraniaContactProfileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Picks the item of the action sheet in front. */
    private static void choose(String item) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = (ListView) sheet.findViewById(R.id.content_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches the row's whole text as built by text(), so a row holding more text than the
            // label does not match.
            if (text(list.getAdapter().getView(i, null, list)).equals(item)) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the menu");
    }

    /**
     * Returns a TextView's own text, a group's children's texts joined in depth-first order, and
     * an empty string for any other view.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // The instanceof check in the condition makes the loop run zero times for a view that is
        // not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Activates the account; the server's friend list then brings the friend Ann. */
    private static ContactListItemModel activateWithFriend() {
        return TestAccount.activateWithFriend(20000002L, 20000002L, "Ann", "2015550199");
    }
}
