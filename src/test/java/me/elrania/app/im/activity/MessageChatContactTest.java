/*
 * Sends a phone-book contact into a one-to-one chat. A contact with a name and a mobile number is
 * written into an installed address book, and the chat is opened as the compose screen opens it.
 * The panel's contact item then starts the picker for a result. The picker's result is fed back to
 * the chat by hand, and the test polls until the core holds one more message. Finally it reads the
 * card file that message points to and the chat's last row.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.contact.AddressBook;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ChatMgr;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageChatContactTest {

    @Test
    public void aContactOfTheAddressBookIsSentAsAContactMessage() throws Exception {
        TestAccount.activate();
        // Both contact permissions are granted up front, before the address book is installed and
        // before the picker reads it.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // a contact is added to the phone's address book: the app hears of it
        AddressBook addressBook = AddressBook.install();
        // Raw contact 42 gets two data rows, a structured name and a mobile phone. This is why the
        // picker is later expected to offer exactly one contact.
        addressBook.add(42, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, "Bea", StructuredName.FAMILY_NAME, "Stone");
        addressBook.add(42, Phone.CONTENT_ITEM_TYPE, Phone.TYPE, Phone.TYPE_MOBILE, Phone.NUMBER, "(201) 555-0177");
        MessageChatActivity chat = openChatWith(20000013L);
        // This is the core's message count before sending; the wait loop below ends only once it
        // grows.
        int sentBefore = TzimCore.getInstance().getMessages().size();

        // the multimedia panel's contact item opens the contact picker; the contact is chosen there
        chat.findViewById(R.id.expression_tv_chat_add_contact).performClick();
        // The picker is started for a result, so its intent comes from the for-result queue. It is
        // used again below as the request when the result is handed back.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), pick.getComponent().getClassName());
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, pick).setup().get();
        ListView contacts = picker.findViewById(R.id.phonebook_content_list);
        // The picker's list fills asynchronously, so the test polls up to 250 rounds of 20 ms,
        // about five seconds. Each round idles the main looper so that posted adapter updates are
        // applied.
        for (int i = 0; i < 250 && (contacts.getAdapter() == null || contacts.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the picker does not offer the address book's contact", 1, contacts.getAdapter().getCount());
        // Clicking the row's own view, rather than the list item, makes the picker choose the
        // contact, set its result and finish.
        contacts.getAdapter().getView(0, null, contacts).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities built separately. The picker's
        // result code and intent are therefore delivered to the chat here.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Sending the card is asynchronous too, so the same five-second polling waits until the
        // core has one more message.
        for (int i = 0; i < 250 && TzimCore.getInstance().getMessages().size() == sentBefore; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("the contact message never reached the server", sentBefore + 1, TzimCore.getInstance().getMessages().size());
        DTMessage last = ChatMgr.getInstance().getChatListDataForAdapter().get(ChatMgr.getInstance().getChatListDataForAdapter().size() - 1);
        // The last entry of ChatMgr's adapter data is expected to be a type-5 message, and it is
        // cast to DtSharingContentMessage to read its clip.
        assertEquals(5, last.getMsgType());
        DtSharingContentMessage card = (DtSharingContentMessage) last;
        // The card's content lives in a file at the small clip path, and it is read as text so the
        // name and number can be searched for.
        String sentCard = new String(Files.readAllBytes(new File(card.getSmallClipPath()).toPath()));
        assertTrue("the card lacks the contact's name: " + sentCard, sentCard.contains("Bea"));
        assertTrue("the card lacks the contact's number: " + sentCard, sentCard.contains("555-0177"));
        // A nonzero small clip id is the sign that the card file was stored on the server.
        assertTrue("the card was not stored on the server", card.getSmallClipId() != 0);
        // the chat shows the card with the contact's name
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // The index subtracts the footer views so it lands on the card's row, not on a footer.
        android.view.View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1 - rows.getFooterViewsCount(), null, rows);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.group_chat_infolist_item_name)).getText().toString().contains("Bea"));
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
