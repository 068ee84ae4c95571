/*
 * Puts one incoming message into a chat, opens the chat and its settings, and walks through three
 * settings features. These are message search with its no-result state, emailing the history as an
 * HTML attachment, and clearing the history after a confirm dialog. Each step that hands work to a
 * looper idles it before checking. The final asserts require the database, the conversation's last
 * message and the open chat's list all to be empty.
 */
package me.elrania.app.im.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.manager.ChatUtil;
import me.elrania.app.im.manager.ConversationTransform2EmailMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingsActivityTest {

    @Test
    public void clearHistoryFromTheChatSettings() throws IOException {
        TestAccount.activate();
        DTMessage in = new DTMessage();
        in.setMsgType(1);
        in.setSenderId("30000004");
        in.setConversationUserId("30000004");
        in.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        in.setContent("keep this?");
        in.setMsgTimestamp(System.currentTimeMillis());
        // The message enters through the client's incoming path, and idling lets queued
        // main-thread work store it, so the count that follows is 1.
        TpClient.getInstance().onMessageIn(in);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DBMessageManager.InitCountForChat("30000004"));

        Context context = ApplicationProvider.getApplicationContext();
        // startToChat starts the chat from the application context with FLAG_ACTIVITY_NEW_TASK, so
        // the started intent is read from the application's shadow rather than from an activity's.
        ChatUtil.startToChat(context, new Intent(context, MessageChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "30000004");
        Intent chatIntent = shadowOf((android.app.Application) context).getNextStartedActivity();
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, chatIntent).setup().get();
        chat.findViewById(R.id.tap_to_setting_activity).performClick();
        Intent settingsIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class, settingsIntent).setup().get();
        // Search messages opens empty; "No messages found" shows for a word that matches nothing, and goes with Clear
        settings.findViewById(R.id.chat_setting_msg_search).performClick();
        DTSearchConversationActivity search = Robolectric.buildActivity(DTSearchConversationActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        View noResult = search.findViewById(R.id.search_conversation_no_result);
        assertEquals(View.GONE, noResult.getVisibility());
        ((EditText) search.findViewById(R.id.search_contact_edit)).setText("zzz");
        // Both loopers are idled, the background thread first, so the search and then anything it
        // posts to the main thread run before the no-result view is checked.
        shadowOf(DTBackgroundThread.getInstance().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noResult.getVisibility());
        search.findViewById(R.id.iv_search_clear).performClick();
        assertEquals(View.GONE, noResult.getVisibility());
        // Email the chat history dates the received message by its time, and heads the account's own as from Me
        ((EditText) chat.findViewById(R.id.chat_foot_edit)).setText("yes, keep it");
        chat.findViewById(R.id.chat_foot_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the attachment for this conversation; the next line reads the index.html it
        // writes under SDCardUtil.DefaultPath.
        new ConversationTransform2EmailMgr().transformConversation2Attachment(ConversationMgr.getInstance().getConversationFromMap("30000004"));
        String html = new String(Files.readAllBytes(Paths.get(SDCardUtil.DefaultPath, "index.html")));
        // The received message must be dated with today's year-month-day string.
        assertTrue(html, html.contains(ToolsForTime.getTimeAsStringYMD(System.currentTimeMillis())));
        assertTrue(html, html.contains("<span>From </span> Me") && html.contains("yes, keep it"));
        settings.findViewById(R.id.chat_setting_clear_history).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String warning = shadowOf(confirm).getMessage().toString();
        // A '%' left in the text would mean a format placeholder was never filled in.
        assertFalse("the warning shows its format: " + warning, warning.contains("%"));
        // The warning must name the conversation by the title that the message tools derive for
        // it.
        assertTrue(warning, warning.contains(me.elrania.app.im.util.ToolsForMessage.GetTitleNameForMessage(ConversationMgr.getInstance().getConversationFromMap("30000004"))));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, DBMessageManager.InitCountForChat("30000004"));
        // The conversation stays in the map but no longer holds a last message.
        assertNull(ConversationMgr.getInstance().getConversationFromMap("30000004").getDtMessage());
        assertTrue("the open chat still shows the cleared messages", me.elrania.app.im.manager.ChatMgr.getInstance().getChatListDataForAdapter().isEmpty());
    }
}
