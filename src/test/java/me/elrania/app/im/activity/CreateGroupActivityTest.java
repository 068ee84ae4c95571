/*
 * Robolectric tests create groups on an active test account and check the results through the
 * core, ChatMgr and the contact store. The first test names a group, picks its only friend on the
 * member picker, reads the created GroupModel from the picker's result, and checks that a call to
 * it is a group call. The second builds a group chat on the compose screen, sends a text, saves
 * the chat as a named group over it, and returns to the chat. The third feeds bad names to the
 * create screen, each showing an error and starting nothing, then checks that 64 characters pass.
 * Loops that sleep 20 ms and idle the main looper, up to 250 times, wait for work done off the
 * test thread.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.util.BackupUtil;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.tp.TzimCore;
import me.syvovik.app.im.datatype.DTFriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group is named, its members are picked from the friends and the server gives it an id. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Test
    public void createsAGroupWithAFriend() {
        // Ann is put in the contact store first, so the picker has exactly one row to choose.
        activateWithFriend();
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.create_group_et_name)).setText("  Team");
        // The name typed was "  Team"; its leading blanks are dropped, as the "Team" checked below
        // shows.
        screen.findViewById(R.id.create_group_btn_ok).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactAddGroupMembersActivity.class.getName(), next.getComponent().getClassName());

        ContactAddGroupMembersActivity pick = Robolectric.buildActivity(ContactAddGroupMembersActivity.class, next).setup().get();
        ListView list = ViewTree.findList(pick.findViewById(R.id.v_contact_select));
        // measure and layout make the ListView create its child rows; without them getChildAt(0)
        // is null and the click has no row. Row 0 is Ann, the only friend.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        pick.findViewById(R.id.add_members_done).performClick();
        // Done asks for the group; a second of idling lets the answer arrive before the picker's
        // finish and result are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picker returns the new group as the serializable extra "GroupModel", with the picked
        // friend first in its member list.
        GroupModel group = (GroupModel) shadowOf(pick).getResultIntent().getSerializableExtra("GroupModel");
        assertEquals("Team", group.getGroupName());
        assertTrue("the server gave no group id", group.getGroupId() > 0);
        assertEquals(20000002L, group.getSubUserList().get(0).getUserId());

        // a call to the group is a group call
        for (int i = 0; i < 250 && ContactDataMgr.getInstance().getGroupModeByID(group.getGroupId()) == null; i++) {
            // The store gets the group on its own schedule; this polls up to about 5 seconds so
            // the call is made only once the store knows the group.
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DTCall call = DTCallManager.getInstance().createCall(group.getGroupId(), false);
        assertTrue(call.isGroupCall());
        // The call is cancelled once checked, so none is left open.
        call.cancelCall(false);
    }

    /** A group chat of friends, made on the compose screen: the server makes the group and its chat opens. */
    @Test
    public void composesAGroupChatOfFriends() {
        // Ann is given the same value for both ids here.
        TestAccount.activateWithFriend(20000002L, 20000002L, "Ann", "2015550199");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MessageComposeGroupActivity.class)
                .putExtra(MessageComposeGroupActivity.EXTRA_GROUP_TYPE, 2);
        MessageComposeGroupActivity compose = Robolectric.buildActivity(MessageComposeGroupActivity.class, intent).setup().get();
        ListView list = ViewTree.findList(compose.findViewById(R.id.v_contacts_list));
        // The compose list fills after setup; this waits until it has an adapter with at least one
        // row before laying it out.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        // Every laid-out row whose text holds "Ann" is clicked, with its own position and an id of
        // 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ViewTree.text(list.getChildAt(i)).contains("Ann")) {
                list.performItemClick(list.getChildAt(i), list.getPositionForView(list.getChildAt(i)), 0);
            }
        }
        compose.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(compose.isFinishing());
        assertEquals(MessageChatActivity.class.getName(), shadowOf(compose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ChatMgr.getInstance().getCurrentConversation().isGroup());
        // The current conversation's user id is the new group's id in string form.
        long groupId = Long.parseLong(ChatMgr.getInstance().getCurConversationUserID());
        assertTrue("the server's group lacks the friend", TzimCore.getInstance().getGroupMembers(groupId).contains(20000002L));
        // the chat is titled by its members, and a group saved from it starts with them
        assertEquals("Ann", ToolsForMessage.GetTitleNameForChat(ChatMgr.getInstance().getCurrentConversation()));
        assertEquals("20000002", ChatMgr.getInstance().getCurrentConversation().getConMemberList().get(0).getUserId());

        // saved as a group from its settings: the group's chat opens over it, titled by the name given at once
        ActivityController<MessageChatActivity> chat = Robolectric.buildActivity(MessageChatActivity.class).setup();
        // a text sent in it is the chat's last message: the Messages tab lists it and a backup takes it
        ((EditText) chat.get().findViewById(R.id.chat_foot_edit)).setText("hello both");
        chat.get().findViewById(R.id.chat_foot_send).performClick();
        // getDtMessage gives the conversation's last message, the text just sent.
        assertEquals("hello both", ChatMgr.getInstance().getCurrentConversation().getDtMessage().getContent());
        assertTrue("the group chat is not backed up", BackupUtil.collectConversationByType().contains(ChatMgr.getInstance().getCurrentConversation()));
        // CONVERSATION_ID carries the group chat's id to the create screen, which saves that chat
        // as a named group.
        CreateGroupActivity save = Robolectric.buildActivity(CreateGroupActivity.class, new Intent()
                .putExtra(CreateGroupActivity.CONVERSATION_ID, groupId)).setup().get();
        // The chat is paused and stopped as it would be under the new screen, before the name is
        // saved.
        chat.pause().stop();
        ((EditText) save.findViewById(R.id.create_group_et_name)).setText("Hikers");
        save.findViewById(R.id.create_group_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Saving makes the named group's chat current, so the current id is no longer the first
        // group's.
        assertNotEquals(String.valueOf(groupId), ChatMgr.getInstance().getCurConversationUserID());
        assertEquals("Hikers", ChatMgr.getInstance().getCurrentConversation().getPrivateGroupName());
        // back on the group chat below, it is the current chat again
        chat.restart().resume();
        assertEquals(String.valueOf(groupId), ChatMgr.getInstance().getCurConversationUserID());
    }

    /** A group name takes 2 to 64 characters after its leading blanks, none of ' \\ ; =. */
    @Test
    public void refusesBadGroupNames() {
        TestAccount.activate();
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked through: "   A" leaves 1 character after its blanks, below 2; the 65 x's are one
        // over 64; "Tom's" holds an apostrophe and "a=b" an equals sign.
        String[][] cases = {{"   A", screen.getString(R.string.group_name_length_error_notice)},
                {new String(new char[65]).replace('\0', 'x'), screen.getString(R.string.group_name_length_error_notice)},
                {"Tom's", screen.getString(R.string.group_name_contains_speical_char)},
                {"a=b", screen.getString(R.string.group_name_contains_speical_char)}};
        for (String[] c : cases) {
            ((EditText) screen.findViewById(R.id.create_group_et_name)).setText(c[0]);
            screen.findViewById(R.id.create_group_btn_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A refused name starts no screen, so the next started intent is null.
            assertNull(c[0], shadowOf(screen).getNextStartedActivity());
            // The error is found by the text of the latest dialog's whole decor view.
            assertTrue(c[0], ViewTree.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(c[1]));
        }
        ((EditText) screen.findViewById(R.id.create_group_et_name)).setText(new String(new char[64]).replace('\0', 'x'));
        screen.findViewById(R.id.create_group_btn_ok).performClick();
        // Exactly 64 characters is allowed and moves on to the next screen.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Activates the account; the server's friend list then brings the friend Ann. */
    private static ContactListItemModel activateWithFriend() {
        TestAccount.activate();
        // Ann is merged into the database directly; both ids are set to the same value.
        DTFriend ann = new DTFriend();
        ann.userId = 20000002L;
        ann.dingonteId = 20000002L;
        ann.displayName = "Ann";
        DBContactManager.mergeFriendList(new ArrayList<>(Collections.singletonList(ann)));
        // The contact store picks up the merged friend on its own schedule; this waits up to about
        // 5 seconds, and the method returns null if Ann never appears.
        for (int i = 0; i < 250 && ContactDataMgr.getInstance().getContactListItemModelByUserId(ann.userId) == null; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ContactDataMgr.getInstance().getContactListItemModelByUserId(ann.userId);
    }
}
