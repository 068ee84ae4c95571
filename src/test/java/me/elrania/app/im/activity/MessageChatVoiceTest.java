/*
 * Robolectric tests for voice messages in the chat screen: a recording sent by holding and
 * releasing the record button, one dropped for being short, one cancelled, and an incoming voice
 * message that shows and plays. Each test activates the test account and opens the chat through
 * openChatWith. The recording tests then read the recorded message back with recording(), write
 * the sound bytes into its file, release or cancel, and run the main looper's posted work before
 * any assertion. The checks reach the push-to-talk manager, the core's stored voice, the message
 * database and the chat list.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageChatVoiceTest {

    @Test
    public void aRecordedVoiceMessageReachesTheServer() throws Exception {
        TestAccount.activate();
        // The user id is a long here, while recording() and the database look the chat up by the
        // same number as a string.
        MessageChatActivity chat = openChatWith(20000011L);
        View record = chat.findViewById(R.id.record_button);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Must follow the ACTION_DOWN, because recording() fails unless push-to-talk has already
        // started and the recording's message is the conversation's last one.
        DtVoiceMessage voice = recording("20000011");
        // Robolectric's recorder writes nothing: the test puts the recorded sound where the recorder writes
        byte[] sound = {1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(new File(voice.getVoiceFilePath()).toPath(), sound);
        // Holding for a second of real time, with the release's event time also 1000 ms after the
        // press, keeps this recording apart from the one under a second that is dropped.
        Thread.sleep(1000);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, 0, 0));
        // Running the posted work lets the release finish sending before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(DTPttManager.getInstance().isPushToTalkStarted());
        // Stays 0 unless the voice was uploaded, which is the same value the dropped and cancelled
        // tests expect.
        assertTrue("the voice message was not sent", voice.getVoiceObjectId() != 0);
        // Reads back by object id what the core stored and compares it byte for byte with the
        // eight bytes written into the recording's file.
        assertArrayEquals("the server did not get the recorded voice", sound, TzimCore.getInstance().getVoice(voice.getVoiceObjectId()));
        // Loads the saved message again by sender and message id, so the duration is checked as
        // stored rather than in memory.
        assertEquals("the stored message lost its length", voice.getDuration(),
                ((DtVoiceMessage) DBMessageManager.getMessageBySenderIdAndMessageId(voice.getSenderId(), voice.getMsgId())).getDuration());
        // the chat shows the voice message in a row of its own, with its length
        android.widget.ListView rows = ((me.elrania.app.im.view.pulltorefresh.PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // The last message row sits before any footers: with 5 adapter items and 1 footer, the
        // position is 5 - 1 - 1 = 3.
        View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1 - rows.getFooterViewsCount(), null, rows);
        // The row shows the duration in seconds followed by a double quote, e.g. 3 becomes 3".
        assertEquals(voice.getDuration() + "\"", ((android.widget.TextView) row.findViewById(R.id.chat_voice_text)).getText().toString());
    }

    @Test
    public void anotherUsersVoiceMessageShowsInTheChatAndPlays() throws Exception {
        TestAccount.activate();
        // Adds the storage permissions to the RECORD_AUDIO that openChatWith grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MessageChatActivity chat = openChatWith(20000021L);
        // the core hands the message on with its voice data in a file of the device
        File file = new File(chat.getCacheDir(), "20000021.amr");
        Files.write(file.toPath(), new byte[]{4, 3, 2, 1});
        DtVoiceMessage voice = new DtVoiceMessage();
        voice.setMsgType(9);
        voice.setSenderId("20000021");
        voice.setConversationUserId("20000021");
        // The id comes from the core, so it cannot clash with other messages in the same run.
        voice.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        voice.setMsgTimestamp(System.currentTimeMillis());
        voice.setDuration(3);
        voice.setVoiceFilePath(file.getPath());
        // Storing the file gives the message an object id on the core, as a sent voice would have.
        voice.setVoiceObjectId(TzimCore.getInstance().storeVoice(file.getPath()));
        TpClient.getInstance().onMessageIn(voice);
        shadowOf(Looper.getMainLooper()).idle();

        // The incoming message must be the chat's only stored message.
        assertEquals("the voice message was not saved", 1, DBMessageManager.InitCountForChat("20000021"));
        android.widget.ListView rows = ((me.elrania.app.im.view.pulltorefresh.PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        int last = rows.getAdapter().getCount() - 1 - rows.getFooterViewsCount();
        View row = rows.getAdapter().getView(last, null, rows);
        assertEquals("3\"", ((android.widget.TextView) row.findViewById(R.id.chat_voice_text)).getText().toString());
        // Registers a 3000 ms clip with no preparation delay for this file, so the shadow media
        // player knows the source when the tap plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The row and position are the same last data row whose duration was just checked.
        rows.performItemClick(row, last, last);
        assertTrue("a tap does not play the voice message", DTPttManager.getInstance().isVoiceMessagePlaying(voice.getMsgId(), "20000021"));
    }

    @Test
    public void aRecordingUnderASecondIsNotSent() throws Exception {
        TestAccount.activate();
        MessageChatActivity chat = openChatWith(20000017L);
        View record = chat.findViewById(R.id.record_button);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DtVoiceMessage voice = recording("20000017");
        Files.write(new File(voice.getVoiceFilePath()).toPath(), new byte[]{1, 2, 3});
        // The release's event time is only 100 ms after the press, and no sleep happens between
        // the two events.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(DTPttManager.getInstance().isPushToTalkStarted());
        // An object id of 0 means nothing was uploaded.
        assertEquals("a recording under a second was sent", 0, voice.getVoiceObjectId());
        // The dropped message must also be gone from the list the chat adapter shows.
        assertFalse("the dropped recording stayed in the chat", me.elrania.app.im.manager.ChatMgr.getInstance().getChatListDataForAdapter().contains(voice));
    }

    @Test
    public void aCancelledRecordingIsNotSent() throws Exception {
        TestAccount.activate();
        MessageChatActivity chat = openChatWith(20000012L);
        chat.findViewById(R.id.record_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DtVoiceMessage voice = recording("20000012");
        File file = new File(voice.getVoiceFilePath());
        Files.write(file.toPath(), new byte[]{9, 9, 9});
        // While recording, the in-progress voice message already counts as the chat's one stored
        // message.
        assertEquals(1, DBMessageManager.InitCountForChat("20000012"));
        Thread.sleep(1000);
        // the cancel of the record view (shown once the recording is locked)
        chat.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("cancel did not stop the recording", DTPttManager.getInstance().isPushToTalkStarted());
        assertEquals("a cancelled recording was sent", 0, voice.getVoiceObjectId());
        // Cancelling deletes the recording's file as well.
        assertFalse("the cancelled recording was kept", file.exists());
        // The count drops back from 1 to 0, so the stored row is removed too.
        assertEquals("the cancelled voice message stayed in the chat", 0, DBMessageManager.InitCountForChat("20000012"));
    }

    /** The voice message the recording under way makes: the conversation shows it as its last message. */
    private static DtVoiceMessage recording(String userId) {
        // Fails fast if the preceding touch did not start push-to-talk.
        assertTrue("holding the record button started no recording", DTPttManager.getInstance().isPushToTalkStarted());
        return (DtVoiceMessage) ConversationMgr.getInstance().getConversationFromMap(userId).getDtMessage();
    }

    /** The chat with an app user, opened from the compose screen as the app does. */
    private static MessageChatActivity openChatWith(long userId) {
        // The permission is granted before the chat is built, so recording is allowed as soon as
        // the chat opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MessageComposeActivity compose = Robolectric.buildActivity(MessageComposeActivity.class).setup().get();
        ((RadioGroup) compose.findViewById(R.id.messages_compose_radio_group)).check(R.id.messages_compose_elrania_rb);
        ContactListItemModel friend = new ContactListItemModel();
        friend.setUserId(userId);
        // The Elrania tab layout starts the chat for a contact that carries only the user id.
        MessageComposeActivity.getElraniaTabLayout(compose).startToChat(friend);
        // The chat is built from the intent the compose screen started, not from a hand-made one.
        return Robolectric.buildActivity(MessageChatActivity.class, shadowOf(compose).getNextStartedActivity()).setup().get();
    }
}
