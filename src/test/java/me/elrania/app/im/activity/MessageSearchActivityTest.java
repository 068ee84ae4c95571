/*
 * Robolectric tests for message search: text messages are delivered as incoming through
 * TpClient.onMessageIn, then a search screen is opened and given a query. messagesFound waits for
 * the result list and returns the messages in it. The tests check whole-word matching regardless
 * of case, opening the chat at the message found and returning to a chat opened earlier, the
 * highlighted span when the text has a dotted capital I, and a match in a message containing a
 * line break.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageSearchActivityTest {

    @Test
    public void aSearchFindsWholeWordsAndOpensTheChat() throws InterruptedException {
        TestAccount.activate();
        // "lakeside" contains "lake" but is not the whole word, so a search for "Lake" must find
        // only the first text, which also shows the match ignores case.
        List<String> texts = new ArrayList<>(List.of("see you at the lake", "the lakeside was closed"));
        // more messages after them than the chat loads at first, so the one found is older than those
        for (int i = 1; i <= 25; i++) texts.add("note " + i);
        for (String text : texts) messageIn(text);
        shadowOf(Looper.getMainLooper()).idle();
        // the chat is open below the search
        ActivityController<MessageChatActivity> under = Robolectric.buildActivity(MessageChatActivity.class,
                new Intent().putExtra("extra_conversation_user_id", "30000005")).setup();

        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("Lake");
        ListView results = search.findViewById(R.id.search_listview);
        List<DTMessage> found = messagesFound(results);
        assertEquals(1, found.size());
        assertEquals("see you at the lake", found.get(0).getContent());

        int row = 0;
        while (results.getAdapter().getItem(row) != found.get(0)) row++;
        results.performItemClick(null, row, row);
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // the chat opens at the message found
        ActivityController<MessageChatActivity> opened = Robolectric.buildActivity(MessageChatActivity.class, chat).setup();
        ListView messages = opened.get().findViewById(android.R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the posted work first, so the list has scrolled to the message found before the
        // first visible row is read.
        assertEquals("see you at the lake", ((DTMessage) messages.getItemAtPosition(messages.getFirstVisiblePosition())).getContent());
        // back in the chat below, it shows its latest messages, and then those that come in
        opened.pause();
        under.pause().resume();
        opened.stop().destroy();
        messages = under.get().findViewById(android.R.id.list);
        // The chat below again ends with the newest of the 25 notes, not with the older message it
        // was opened at.
        assertEquals("note 25", ((DTMessage) messages.getItemAtPosition(messages.getCount() - 1)).getContent());
        messageIn("note 26");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("note 26", ((DTMessage) messages.getItemAtPosition(messages.getCount() - 1)).getContent());
    }

    @Test
    public void aFoundMessageWithADottedCapitalIShowsWithTheWordMarked() throws InterruptedException {
        TestAccount.activate();
        // Lower-casing İ in Java gives i plus a combining dot, two chars, so the lower-cased text
        // is one char longer than the text shown.
        messageIn("İstanbul by the lake");
        shadowOf(Looper.getMainLooper()).idle();

        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("lake");
        ListView results = search.findViewById(R.id.search_listview);
        List<DTMessage> found = messagesFound(results);
        int row = 0;
        while (results.getAdapter().getItem(row) != found.get(0)) row++;
        View shown = results.getAdapter().getView(row, null, results);
        CharSequence text = ((TextView) shown.findViewById(R.id.messages_first_listitem_text)).getText();
        Spanned marked = (Spanned) text;
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The single span must cover exactly "lake" in the text as shown.
        assertEquals("lake", text.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void theMessagesTabSearchFindsAWordOfAMessageWithALineBreak() throws InterruptedException {
        TestAccount.activate();
        messageIn("30000006", "the pier is warm\nsee you there");
        shadowOf(Looper.getMainLooper()).idle();

        // The tab is chosen by the extra_type value of 4.
        DTSearchActivity search = Robolectric.buildActivity(DTSearchActivity.class, new Intent().putExtra("extra_type", 4)).setup().get();
        ((EditText) search.findViewById(R.id.search_contact_edit)).setText("pier");
        List<DTMessage> found = messagesFound(search.findViewById(R.id.listview));
        assertEquals(1, found.size());
        assertEquals("the pier is warm\nsee you there", found.get(0).getContent());
    }

    /** The search runs on the app's background thread and posts its results: the messages it lists. */
    private static List<DTMessage> messagesFound(ListView results) throws InterruptedException {
        List<DTMessage> found = new ArrayList<>();
        // Stops at the first poll whose adapter holds any DTMessage and skips rows of other types.
        // After about 5 s it returns an empty list.
        for (int i = 0; i < 250 && found.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter adapter = results.getAdapter();
            for (int p = 0; p < adapter.getCount(); p++) {
                if (adapter.getItem(p) instanceof DTMessage) found.add((DTMessage) adapter.getItem(p));
            }
        }
        return found;
    }

    private static void messageIn(String text) {
        // 30000005 is the sender that the first test's chat is opened for.
        messageIn("30000005", text);
    }

    private static void messageIn(String sender, String text) {
        DTMessage in = new DTMessage();
        in.setMsgType(1);
        in.setSenderId(sender);
        in.setConversationUserId(sender);
        // Each message gets a new id from the core, so messages with the same text stay separate.
        in.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        in.setContent(text);
        in.setMsgTimestamp(System.currentTimeMillis());
        TpClient.getInstance().onMessageIn(in);
    }
}
