/*
 * Robolectric tests for forwarding a sent text message to a friend, and for favourites that are
 * listed, opened and removed. Both tests send a text from a chat opened through the compose
 * screen, long-press the last message row and pick an item from the resulting dialog: item 0
 * starts the forward screen and item 1 saves a favourite. Lists filled by work off the main thread
 * are polled up to 250 times, 20 ms apart (about 5 s), with the main looper run each time. The
 * forward is checked against the core's message list and the friend's stored chat.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.datatype.ContactAndGroupModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageForwardActivityTest {

    @Test
    public void aMessageIsForwardedToAFriend() {
        // Sets up the account with 20000014 as a friend, so the forward screen can offer that
        // user.
        TestAccount.activateWithFriend(20000014L, 20000014L, "Cleo", "2015550177");
        MessageChatActivity chat = openChatWith(20000015L);
        ((EditText) chat.findViewById(R.id.chat_foot_edit)).setText("meet at noon");
        chat.findViewById(R.id.chat_foot_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // long press -> forward -> the friend -> send
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // Calls the listener directly with no row view, at the last data row, which is the message
        // just sent.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getCount() - 1 - list.getFooterViewsCount(), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent forwardIntent = shadowOf(chat).getNextStartedActivity();
        MessageForwardActivity forward = Robolectric.buildActivity(MessageForwardActivity.class, forwardIntent).setup().get();
        // The contact list is nested inside the Elrania contact view, so it is found in two steps.
        ListView friends = forward.findViewById(R.id.v_contact_elrania_list).findViewById(R.id.listview);
        // Stops as soon as an adapter is attached, or after about 5 s.
        for (int i = 0; i < 250 && friends.getAdapter() == null; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter rows = friends.getAdapter();
        int row = 0;
        while (row < rows.getCount() && !isUser(rows.getItem(row), 20000014L)) row++;
        assertTrue("the friend is not offered", row < rows.getCount());
        friends.performItemClick(null, row, row);
        // Counting the server's messages first makes the check below independent of messages sent
        // earlier in the run.
        int sentBefore = TzimCore.getInstance().getMessages().size();
        forward.findViewById(R.id.forward_users_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the forwarded message did not reach the server", sentBefore + 1, TzimCore.getInstance().getMessages().size());
        // The forwarded text is the first message appended after the count was taken.
        assertEquals("meet at noon", TzimCore.getInstance().getMessages().get(sentBefore));
        // The friend's chat must hold exactly the forwarded message.
        assertEquals("the friend's chat does not hold the forwarded message", 1, DBMessageManager.InitCountForChat("20000014"));
    }

    @Test
    public void aFavouriteIsListedOpensAndIsRemoved() {
        TestAccount.activate();
        MessageChatActivity chat = openChatWith(20000016L);
        ((EditText) chat.findViewById(R.id.chat_foot_edit)).setText("the door code is 4711");
        chat.findViewById(R.id.chat_foot_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getCount() - 1 - list.getFooterViewsCount(), 0);
        // Item 1 of the long-press dialog saves the message as a favourite, which the favourites
        // list below must then show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        MessageFavoriteListActivity favourites = Robolectric.buildActivity(MessageFavoriteListActivity.class).setup().get();
        ListView kept = favourites.findViewById(R.id.favorite_list);
        // Polls until the favourites list has at least one row, or for about 5 s.
        for (int i = 0; i < 250 && kept.getAdapter().getCount() == 0; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the favourites do not list the message", 1, kept.getAdapter().getCount());
        kept.performItemClick(null, 0, 0);
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(FavoriteMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        FavoriteMessageDetailActivity shown = Robolectric.buildActivity(FavoriteMessageDetailActivity.class, detail).setup().get();
        assertTrue("the favourite's page does not show the message", hasText(shown.getWindow().getDecorView(), "the door code is 4711"));
        // More shows Forward and Delete as rows a finger high.
        shown.findViewById(R.id.layout_edit).performClick();
        // The More menu opens as a popup window, and its list holds the Forward and Delete rows.
        ListView menu = shadowOf(shown.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        android.view.View row = menu.getAdapter().getView(0, null, menu);
        // A measure spec of 0 is unspecified mode with size 0, so the row takes its own preferred
        // height.
        row.measure(0, 0);
        // Converts 48 dp to pixels, e.g. density 2.0 needs at least 96 px.
        assertTrue("the menu's rows have no height", row.getMeasuredHeight() >= 48 * shown.getResources().getDisplayMetrics().density);

        // Edit: a tap picks the favourite, and Delete removes it once confirmed.
        favourites.findViewById(R.id.btn_edit).performClick();
        // With edit mode on, this tap picks the favourite instead of opening it.
        kept.performItemClick(null, 0, 0);
        favourites.findViewById(R.id.btn_remove).performClick();
        ((me.elrania.app.im.dialog.CustomAlertDialog) ShadowAlertDialog.getLatestDialog()).getPositiveButton().performClick();
        // Polls until the list is empty, or for about 5 s.
        for (int i = 0; i < 250 && kept.getAdapter().getCount() > 0; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the picked favourite is not removed", 0, kept.getAdapter().getCount());
    }

    /**
     * Searches the view tree depth first for any TextView whose text contains the given text.
     */
    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean isUser(Object row, long userId) {
        // Rows of any other type leave contact null, so they never match.
        ContactListItemModel contact = row instanceof ContactAndGroupModel ? ((ContactAndGroupModel) row).contactModel
                : row instanceof ContactListItemModel ? (ContactListItemModel) row : null;
        return contact != null && contact.getUserId() == userId;
    }

    /** The chat with an app user, opened from the compose screen as the app does. */
    private static MessageChatActivity openChatWith(long userId) {
        MessageComposeActivity compose = Robolectric.buildActivity(MessageComposeActivity.class).setup().get();
        ((RadioGroup) compose.findViewById(R.id.messages_compose_radio_group)).check(R.id.messages_compose_elrania_rb);
        ContactListItemModel friend = new ContactListItemModel();
        friend.setUserId(userId);
        MessageComposeActivity.getElraniaTabLayout(compose).startToChat(friend);
        return Robolectric.buildActivity(MessageChatActivity.class, shadowOf(compose).getNextStartedActivity()).setup().get();
    }
}
