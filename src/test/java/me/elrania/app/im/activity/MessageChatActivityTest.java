/*
 * Drives one chat screen through sending and receiving text. It opens the chat as the compose
 * screen does and sends a text from the foot bar. It then feeds messages into TpClient.onMessageIn
 * as the core would deliver them, and checks the chat's rows, the conversation map, the stored
 * message count, unread counts and status-bar notifications. Global.CurActivityType, the
 * conversation and unread managers and the message database are shared singletons. The steps
 * therefore run in one order, and each later check counts what the earlier steps left behind.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.datatype.enums.DTActivityType;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest {

    @Test
    public void sendsATextAndReceivesOne() {
        TestAccount.activate();
        MessageComposeActivity compose = Robolectric.buildActivity(MessageComposeActivity.class).setup().get();
        ((RadioGroup) compose.findViewById(R.id.messages_compose_radio_group)).check(R.id.messages_compose_elrania_rb);
        ContactListItemModel friend = new ContactListItemModel();
        // 20000002 is the friend whose answer is later expected to show inside this open chat, so
        // the same id is used in the incoming call below.
        friend.setUserId(20000002L);
        MessageComposeActivity.getElraniaTabLayout(compose).startToChat(friend);
        Intent chat = shadowOf(compose).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is built from the intent that compose started, so it carries whatever extras
        // startToChat put on it.
        MessageChatActivity screen = Robolectric.buildActivity(MessageChatActivity.class, chat).setup().get();
        ((EditText) screen.findViewById(R.id.chat_foot_edit)).setText("hello there");
        screen.findViewById(R.id.chat_foot_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text must have reached the core, not only the screen's row.
        assertTrue(TzimCore.getInstance().getMessages().contains("hello there"));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // the sent text shows in a row of the sent side
        View sent = lastRow(list);
        assertNull("a sent message shows a sender name", sent.findViewById(R.id.chatting_user_tv));
        assertEquals("hello there", ((TextView) sent.findViewById(R.id.chatting_content_tv)).getText().toString());
        // the friend answers while the chat, opened from the Messages tab, is open: the answer shows in it
        Global.CurActivityType = DTActivityType.ACTIVITY_TYPE_MESSAGE;
        TpClient.getInstance().onMessageIn(incoming("20000002", "fine, thanks"));
        shadowOf(Looper.getMainLooper()).idle();
        View received = lastRow(list);
        assertEquals("fine, thanks", ((TextView) received.findViewById(R.id.chatting_content_tv)).getText().toString());
        assertNotNull("a received message shows no sender name", received.findViewById(R.id.chatting_user_tv));

        // someone else writes: the message opens a conversation in the list
        DTMessage in = incoming("30000003", "hi back");
        // 30000003 has no chat open, so its message is checked in the conversation map and the
        // database rather than in the screen's list.
        TpClient.getInstance().onMessageIn(in);
        shadowOf(Looper.getMainLooper()).idle();
        DTConversation con = ConversationMgr.getInstance().getConversationFromMap("30000003");
        assertNotNull("the received message opened no conversation", con);
        assertEquals("hi back", con.getDtMessage().getContent());
        // InitCountForChat reads the stored message count for that user; 1 means the message was
        // saved once.
        assertEquals(1, DBMessageManager.InitCountForChat("30000003"));
        // the core may deliver a message twice: the second copy is dropped
        TpClient.getInstance().onMessageIn(in);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DBMessageManager.InitCountForChat("30000003"));
        assertEquals("the received message is unread once", 1, (int) UnreadMgr.getInstance().getUnreadMsgNumFromMap("30000003"));
        // another user writes, then this one again: opening this one's chat leaves the other's notification
        TpClient.getInstance().onMessageIn(incoming("30000004", "hi from dan"));
        TpClient.getInstance().onMessageIn(incoming("30000003", "again"));
        shadowOf(Looper.getMainLooper()).idle();
        // its notification leaves the status bar once its chat is opened
        NotificationManager bar = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // The bar is counted after both messages are idled in, so a drop of exactly one can be
        // tied to opening 30000003's chat.
        int shown = shadowOf(bar).size();
        // A second chat is built from an intent that carries only extra_conversation_user_id.
        // Setting it up must be enough to clear that user's notification and unread count.
        Robolectric.buildActivity(MessageChatActivity.class, new Intent().putExtra("extra_conversation_user_id", "30000003")).setup();
        assertEquals(shown - 1, shadowOf(bar).size());
        assertEquals("the opened chat is read", 0, (int) UnreadMgr.getInstance().getUnreadMsgNumFromMap("30000003"));
        // a group's notice of a member joining, which no chat shows or reads, counts nothing
        DTMessage joined = incoming("30000003", "{}");
        // The message is retyped as 1027 for group 40000001 and handed straight to
        // ConversationMgr.handleMessage, not through TpClient.
        joined.setMsgType(1027);
        joined.setConversationUserId("40000001");
        joined.setGroupChat(true);
        ConversationMgr.getInstance().handleMessage(joined);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a notice no chat shows is unread", 0, (int) UnreadMgr.getInstance().getUnreadMsgNumFromMap("40000001"));
    }

    /** The last row the chat's list shows. */
    private static View lastRow(ListView list) {
        // The adapter counts footer views after the data rows, so count - 1 - footer count is the
        // index of the last message row.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1 - list.getFooterViewsCount(), null, list);
    }

    /** A text message as the core hands it in. */
    private static DTMessage incoming(String from, String text) {
        // Builds a type-1 message as the core hands one in. Sender and conversation user are the
        // same id, so it belongs to a one-to-one chat with that user.
        DTMessage in = new DTMessage();
        in.setMsgType(1);
        in.setSenderId(from);
        in.setConversationUserId(from);
        // Each id comes from the core's allocator rather than a fixed value. This keeps separate
        // messages apart, while a redelivered object keeps its id.
        in.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        in.setContent(text);
        in.setMsgTimestamp(System.currentTimeMillis());
        return in;
    }
}
