package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group made from contacts is renamed on its page and has its own alerts; a member is added, and one removed; the owner deletes it from its page's More menu. */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupEditActivityTest {

    private static final long ANN = 20000022L;
    private static final long BOB = 20000023L;

    @Test
    public void renamesAGroupAndChangesItsMembers() {
        TestAccount.activate();
        TzimCore core = TzimCore.getInstance();
        core.addUser(ANN, ANN, "Ann", 1, "2015550111");
        core.addUser(BOB, BOB, "Bob", 1, "2015550112");
        core.pairFriend(ANN);
        core.pairFriend(BOB);
        ContactManager.GetFriendList();
        for (int i = 0; i < 250 && ContactDataMgr.getInstance().getContactListItemModelByUserId(BOB) == null; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A group of Ann, made from the contacts.
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.create_group_et_name)).setText("Team");
        create.findViewById(R.id.create_group_btn_ok).performClick();
        ContactAddGroupMembersActivity pick = Robolectric.buildActivity(ContactAddGroupMembersActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        pickAndFinish(pick, "Ann");
        long groupId = ((GroupModel) shadowOf(pick).getResultIntent().getSerializableExtra("GroupModel")).getGroupId();
        for (int i = 0; i < 250 && ContactDataMgr.getInstance().getGroupModeByID(groupId) == null; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, ContactDataMgr.getInstance().getGroupModeByID(groupId).getGroupType());

        // Renamed on the group's page, as the contact groups list opens it.
        Intent edit = new Intent(create, ContactGroupEditActivity.class)
                .putExtra("GroupModel", ContactDataMgr.getInstance().getGroupModeByID(groupId)).putExtra("isGroupOwner", true);
        ContactGroupEditActivity page = Robolectric.buildActivity(ContactGroupEditActivity.class, edit).setup().get();
        EditText name = page.findViewById(R.id.group_edit_name);
        name.setText("Team B");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Team B", core.getGroupName(groupId));
        assertEquals("Team B", ContactDataMgr.getInstance().getGroupModeByID(groupId).getGroupName());
        assertEquals("Team B", ((TextView) page.findViewById(R.id.group_edit_name_member)).getText().toString());
        // the name shows once: the older inline field and its Clear stay hidden, the rename goes through its own page
        assertFalse(page.findViewById(R.id.group_edit_name_clear).isShown());

        // Its Notifications page is its own: custom alerts on, Notify when offline off, and its messages post no notification.
        page.findViewById(R.id.group_edit_custom_alert_layout).performClick();
        CustomGroupAlertActivity alerts = Robolectric.buildActivity(CustomGroupAlertActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        alerts.findViewById(R.id.custom_group_alert_enable).performClick();
        alerts.findViewById(R.id.custom_group_alert_offline_notify).performClick();
        assertFalse(ToolsForNotification.shouldPresentGroupNotification(String.valueOf(groupId)));

        // Ann is removed on the group's own page, from her row's menu.
        row(page.findViewById(R.id.group_edit_member_list), "Ann").performLongClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview)).performItemClick(null, 2, 2);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(core.getGroupMembers(groupId).contains(ANN));

        // Bob is added from the page's add button.
        page.findViewById(R.id.group_edit_add).performClick();
        GroupAddMemberActivity add = Robolectric.buildActivity(GroupAddMemberActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // its invite link carries the account's invite key once the server gives it
        TextView link = add.findViewById(R.id.tv_invite_url);
        for (int i = 0; i < 250 && !link.getText().toString().endsWith(core.getInviteKey()); i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(link.getText().toString(), link.getText().toString().endsWith(core.getInviteKey()));
        add.findViewById(R.id.group_add_member_add_elrania_friends_layout).performClick();
        ContactAddGroupMembersActivity addPick = Robolectric.buildActivity(ContactAddGroupMembersActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        pickAndFinish(addPick, "Bob");
        assertTrue(core.getGroupMembers(groupId).contains(BOB));

        // The owner opens the group's chat, its settings and the member list; Bob is removed from his row's menu.
        page.findViewById(R.id.group_chat_btn).performClick();
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.tap_to_setting_activity).performClick();
        Intent settingsIntent = shadowOf(chat).getNextStartedActivity();
        assertTrue("the chat's settings do not know the owner", settingsIntent.getBooleanExtra(ChatSettingsActivity.IS_GROUP_OWNER, false));
        ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class, settingsIntent).setup().get();
        // Ann is added again from the chat's settings: once, and the group's page counts her too.
        settings.findViewById(R.id.chat_setting_add_group_member).performClick();
        Intent addAnn = shadowOf(settings).getNextStartedActivity();
        GroupAddMemberActivity addFromChat = Robolectric.buildActivity(GroupAddMemberActivity.class, addAnn).setup().get();
        addFromChat.findViewById(R.id.group_add_member_add_elrania_friends_layout).performClick();
        ContactAddGroupMembersActivity annPick = Robolectric.buildActivity(ContactAddGroupMembersActivity.class,
                shadowOf(addFromChat).getNextStartedActivity()).setup().get();
        pickAndFinish(annPick, "Ann");
        shadowOf(settings).receiveResult(addAnn, android.app.Activity.RESULT_OK, shadowOf(annPick).getResultIntent());
        assertEquals(2, ContactDataMgr.getInstance().getGroupModeByID(groupId).getGroupUserCount());
        assertEquals("(2)", ((TextView) page.findViewById(R.id.group_edit_member_num)).getText().toString());
        // "Confirm members invited by others" turned on: its Ok sends it, and the group keeps it.
        ((android.widget.CompoundButton) settings.findViewById(R.id.chat_setting_invite_confirm_toggleButton)).setChecked(true);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(core.isGroupMemberAddUserDisabled(groupId));
        assertTrue(ContactDataMgr.getInstance().getGroupModeByID(groupId).isMemberAddUserDisabled());
        settings.findViewById(R.id.chat_setting_see_all_members).performClick();
        GroupMembersActivity list = Robolectric.buildActivity(GroupMembersActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.group_edit_member_list);
        row(rows, "Bob").performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        menu.performItemClick(null, 2, 2);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(core.getGroupMembers(groupId).contains(BOB));

        // The chat's settings' Delete group asks first: its No keeps the group.
        settings.findViewById(R.id.chat_setting_delete_group).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertEquals(groupId, core.getGroupId("Team B"));
        // The page's More menu: Clear chat history, Delete group; its Yes deletes it: the server and the contacts hold it no more.
        page.findViewById(R.id.group_more_btn).performClick();
        ListView more = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        assertEquals("Clear chat history|Delete group", more.getAdapter().getItem(0) + "|" + more.getAdapter().getItem(1));
        more.performItemClick(null, 1, 1);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, core.getGroupId("Team B"));
        assertEquals(null, ContactDataMgr.getInstance().getGroupModeByID(groupId));
    }

    private static void pickAndFinish(ContactAddGroupMembersActivity pick, String name) {
        ListView list = ViewTree.findList(pick.findViewById(R.id.v_contact_select));
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        View row = row(list, name);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        pick.findViewById(R.id.add_members_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(ListView list, String name) {
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ViewTree.text(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " in the list");
    }
}
