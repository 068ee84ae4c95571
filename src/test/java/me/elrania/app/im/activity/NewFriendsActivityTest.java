/*
 * Drives an incoming friend request through the app under Robolectric, with TzimCore acting as the
 * server side and TpClient.onMessageIn receiving a message built by the request helper. The main
 * looper is idled after each step so that work posted to it runs. The first test registers the
 * sender with TzimCore first, then follows the request from the notification to the new friends
 * screen's badge and list. It accepts the request and checks the friend list, the contacts, the
 * pending count and the tab switch. The second test leaves the sender unknown, so the accept is
 * refused, and then removes the request with ignore.
 */
package me.elrania.app.im.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage;
import me.syvovik.app.im.tp.TzimCore;
import me.syvovik.app.im.util.TZBase64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend request comes from another user; the new friends page lists it and accepting it makes them friends. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsActivityTest {

    /**
     * The sender is added to TzimCore before the message arrives, which is what lets the accept
     * succeed; keepsARequestTheServerRefuses skips that step and the same click fails.
     */
    @Test
    public void acceptsAFriendRequest() {
        TestAccount.activate();
        // The user id and the public id given here are the same two ids the request below carries,
        // so the server can match the request to a known user.
        TzimCore.getInstance().addUser(30000011L, 30000012L, "Cara", 1, "2125550188");
        TpClient.getInstance().onMessageIn(request(30000011L, 30000012L, "Cara"));
        // Idling runs what onMessageIn posted to the main looper, so the notification exists by
        // the time it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // the request is told by a notification that opens the new friends page
        NotificationManager notifications = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: the request raised nothing else.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification told = shadowOf(notifications).getAllNotifications().get(0);
        // contentIntent is a PendingIntent; its Robolectric shadow returns the Intent it wraps,
        // and that Intent must target the new friends screen.
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(told.contentIntent).getSavedIntent().getComponent().getClassName());
        // The notification text must contain the plain sender name, so the app decodes the Base64
        // name the helper sends.
        assertTrue(String.valueOf(shadowOf(told).getContentText()).contains("Cara"));

        // setup() takes the screen through create, start and resume; the idle after it lets posted
        // work fill the badge and the list.
        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The badge is looked up inside the tab layout, so a view with that id elsewhere on the
        // screen does not satisfy the check.
        TextView badge = screen.findViewById(R.id.tab_layout).findViewById(R.id.tab_badge);
        // "1" matches the single pending request.
        assertEquals("1", badge.getText().toString());
        ListView requests = screen.findViewById(R.id.request_list);
        assertEquals(1, requests.getAdapter().getCount());
        // getView with no recycled view builds a row the way the list itself would, so its accept
        // button can be clicked without laying out the ListView.
        View row = requests.getAdapter().getView(0, null, requests);
        assertEquals("Cara", ((TextView) row.findViewById(R.id.friend_request_item_name)).getText().toString());

        row.findViewById(R.id.friend_request_item_accept).performClick();
        // idleFor advances the clock by a second as well as running queued work, so delayed steps
        // of the accept also finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // After the accept the sender is a friend on the server side, a contact in the app, no
        // longer pending, and the badge is hidden rather than showing 0.
        assertTrue(TzimCore.getInstance().getFriends().contains(30000011L));
        assertNotNull("Cara is not in the contacts", ContactDataMgr.getInstance().getContactListItemModelByUserId(30000011L));
        assertEquals(0, InviteFriendMgr.getInstance().getFriendRequestCount());
        assertEquals(View.GONE, badge.getVisibility());

        // The tab strip switches to the suggestions.
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(NewFriendsActivity.TAB_SUGGEST).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting the tab must move the pager to the same index, TAB_SUGGEST.
        assertEquals(NewFriendsActivity.TAB_SUGGEST, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** A request of a user the server does not know can't be accepted: the request stays and the failure is told; ignored, it goes. */
    @Test
    public void keepsARequestTheServerRefuses() {
        // No addUser call here: the server knows neither id, which is what makes the accept fail.
        TestAccount.activate();
        TpClient.getInstance().onMessageIn(request(30000099L, 30000098L, "Gone"));
        shadowOf(Looper.getMainLooper()).idle();
        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        ListView requests = screen.findViewById(R.id.request_list);
        // Row 0 is the only request.
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.friend_request_item_accept).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The toast is compared with the app's own string resource, so the check does not depend
        // on the text of any one language.
        assertEquals(screen.getString(R.string.friend_accept_failed), ShadowToast.getTextOfLatestToast());
        // The count is still 1: a refused accept keeps the request.
        assertEquals(1, InviteFriendMgr.getInstance().getFriendRequestCount());
        assertFalse(TzimCore.getInstance().getFriends().contains(30000099L));

        // Ignored, it leaves the list.
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.friend_request_item_ignore).performClick();
        // Ignoring needs no server answer to be checked, so a plain idle without advancing the
        // clock is enough here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, InviteFriendMgr.getInstance().getFriendRequestCount());
        // The lookup uses the sender id as a string, the same form the helper stores with
        // setSenderId.
        assertEquals(null, InviteFriendMgr.getInstance().getFriendRequestByUserId("30000099"));
    }

    /**
     * Builds the request as the server would deliver it, with message type 268. Sender and
     * conversation are both the sender id as text, and the message id comes from TzimCore's
     * allocator. The public id is set apart from the sender id, and a hello text carries the name.
     */
    private static DtRequestToBeFriendMessage request(long from, long publicId, String name) {
        DtRequestToBeFriendMessage message = new DtRequestToBeFriendMessage();
        message.setMsgType(268);
        message.setSenderId(String.valueOf(from));
        message.setConversationUserId(String.valueOf(from));
        message.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        // getBytes() uses the platform's default charset; the encoded bytes are what the app
        // decodes to show the name.
        message.setName(TZBase64.encode(name.getBytes(), 0));
        message.setElraniaId(publicId);
        message.setSayHelloMsg("Hello, it's " + name);
        return message;
    }
}
