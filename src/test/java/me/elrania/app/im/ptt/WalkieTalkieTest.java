package me.elrania.app.im.ptt;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import me.elrania.app.im.activity.HistoryItemDetailActivity;
import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.talk.claimFragment;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The walkie-talkie button of a call with a friend opens the chat with the friend and talks to them at once; the
 * talk, once stopped, reaches the server as the friend's voice message.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkieTalkieTest {

    @Test
    public void walkieTalkieTalksToTheFriendOfTheCall() throws Exception {
        ActivityController<MessageChatActivity> chat = talkFromTheCallsDetails();
        DtVoiceMessage talk = (DtVoiceMessage) ConversationMgr.getInstance().getConversationFromMap("20000021").getDtMessage();
        assertEquals("20000021", talk.getConversationUserId());
        // Robolectric's recorder writes nothing: the test puts the recorded sound where the recorder writes
        byte[] sound = {4, 3, 2, 1, 4, 3, 2, 1};
        Files.write(new File(talk.getVoiceFilePath()).toPath(), sound);
        Thread.sleep(1000);
        // what the walkie-talkie's stop control calls (the chat's record view only stops a talk it started itself)
        DTPttManager.getInstance().stopTalk();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(DTPttManager.getInstance().isPushToTalkStarted());
        assertArrayEquals(sound, TzimCore.getInstance().getVoice(talk.getVoiceObjectId()));
        // the chat, opened while the talk went on, shows its length in the talk's row
        ListView rows = ((PullToRefreshListView) chat.get().findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1 - rows.getFooterViewsCount(), null, rows);
        assertEquals(talk.getDuration() + "\"", ((TextView) row.findViewById(R.id.chat_voice_text)).getText().toString());
    }

    @Test
    public void leavingTheChatSendsTheTalk() throws Exception {
        ActivityController<MessageChatActivity> chat = talkFromTheCallsDetails();
        DtVoiceMessage talk = (DtVoiceMessage) ConversationMgr.getInstance().getConversationFromMap("20000021").getDtMessage();
        Files.write(new File(talk.getVoiceFilePath()).toPath(), new byte[]{5, 6, 7, 8});
        Thread.sleep(1000);
        chat.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("the talk goes on after the chat was left", DTPttManager.getInstance().isPushToTalkStarted());
        assertArrayEquals(new byte[]{5, 6, 7, 8}, TzimCore.getInstance().getVoice(talk.getVoiceObjectId()));
    }

    @Test
    public void aTalkFromMoreListsTheFriendsChat() {
        CallTestCalls.signedIn();
        ContactListItemModel friend = new ContactListItemModel();
        friend.setUserId(20000031L);
        claimFragment.getInstance().startTalkWithContact(friend);
        claimFragment.getInstance().startSpeaking();
        DTConversation chat = ConversationMgr.getInstance().getConversationFromMap("20000031");
        DTPttManager.getInstance().stopTalk();
        // the friend had no chat yet: the talk makes one, on the Messages tab with the talk as its message
        assertNotNull("the friend's chat is not on the Messages tab", chat);
        assertEquals(9, chat.getDtMessage().getMsgType());
    }

    /** The walkie-talkie button of an app call with the friend, as the call history keeps it: the chat opens, the talk has started. */
    private static ActivityController<MessageChatActivity> talkFromTheCallsDetails() {
        Application app = CallTestCalls.signedIn();
        CallRecord call = new CallRecord();
        call.setCallId("20000021");
        call.setCallType(0);
        call.setCallMotion(CallMotion.CALL_OUT);
        call.setStartTime(System.currentTimeMillis());
        HistoryItemDetailActivity detail = Robolectric.buildActivity(HistoryItemDetailActivity.class,
                new Intent(app, HistoryItemDetailActivity.class).putExtra(HistoryItemDetailActivity.TAG_CALLRECORD, call)).setup().get();
        detail.findViewById(R.id.contacts_info_elrania_btn_ptt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DTPttManager.getInstance().isPushToTalkStarted());
        Intent chatIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageChatActivity.class, chatIntent).setup();
    }
}
