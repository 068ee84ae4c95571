/*
 * Stores two messages, one 31 days old and one a day old, in the same conversation, then sends the
 * auto-delete receiver its broadcast. After the main looper runs, both ids are read back, and only
 * the newer one may remain. voice() builds each message with matching sender and conversation ids
 * so the read-back pairs find them.
 */
package me.elrania.app.im.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.ChatMgr;
import me.syvovik.app.im.datatype.message.DTMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The nightly alarm removes voice messages older than 30 days and keeps newer ones. */
@RunWith(RobolectricTestRunner.class)
public class AutoDeleteAlarmReceiverTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000; the long literal keeps 31 * DAY
     * from overflowing int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void theNightlyAlarmRemovesOldVoiceMessages() throws Exception {
        Context context = LocalPushes.activated();
        // 31 days is just past the 30-day limit, so this one must go.
        ChatMgr.getInstance().insertDB(voice("801", System.currentTimeMillis() - 31 * DAY));
        ChatMgr.getInstance().insertDB(voice("802", System.currentTimeMillis() - DAY));

        // An explicit intent names the receiver, so it is delivered without any registered action.
        context.sendBroadcast(new Intent(context, AutoDeleteAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> kept = new ArrayList<>();
        for (DTMessage msg : DatabaseManager.getInstance().readMessagesFromDB(Arrays.asList(
                Pair.create("5550001", "801"), Pair.create("5550001", "802")))) {
            kept.add(msg.getMsgId());
        }
        // The list must hold exactly "802", so both a kept old message and a lost new one fail.
        assertEquals(Arrays.asList("802"), kept);
    }

    /**
     * Type 9 is set as given. Sender, conversation and conversation user all use the id "5550001"
     * that the read-back pairs use. Both timestamps are set to the same time.
     */
    private static DTMessage voice(String msgId, long time) {
        DTMessage msg = new DTMessage();
        msg.setMsgType(9);
        msg.setMsgId(msgId);
        msg.setSenderId("5550001");
        msg.setConversationId("5550001");
        msg.setConversationUserId("5550001");
        msg.setMsgTimestamp(time);
        msg.setMsgTime(time);
        return msg;
    }
}
