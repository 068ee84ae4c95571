package me.elrania.app.im.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs switch between contacts, numbers, messages, keypad and more. */
@RunWith(RobolectricTestRunner.class)
public class MainElraniaTest {

    /** The main screens a test opened; they close after it, so the next test's main screen is the only one. */
    private final List<ActivityController<MainElrania>> opened = new ArrayList<>();

    private MainElrania openMain() {
        opened.add(Robolectric.buildActivity(MainElrania.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void closeMainScreens() {
        for (ActivityController<MainElrania> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private static boolean shown(MainElrania main, int id) {
        View view = main.findViewById(id);
        return view != null && view.isShown();
    }

    private static void tap(MainElrania main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Each tab says what it is and shows its page, and only its page: what a tab hides goes with it. */
    @Test
    public void tabsSwitch() {
        TestAccount.activate();
        MainElrania main = openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[][] tabs = {{R.id.MessagesLayout, R.id.messages_first_list_listview}, {R.id.KeypadLayout, R.id.keypad_first},
                {R.id.FindLayout, R.id.more_private_phone_no_numbers}, {R.id.MoreLayout, R.id.more_first},
                {R.id.ContactsLayout, R.id.contacts_layout}};
        for (int[] tab : tabs) {
            assertFalse(((TextView) ((LinearLayout) main.findViewById(tab[0])).getChildAt(1)).getText().toString().isEmpty());
            tap(main, tab[0]);
            for (int[] other : tabs) {
                assertEquals(main.getResources().getResourceEntryName(other[1]), other == tab, shown(main, other[1]));
            }
            if (tab[0] == R.id.KeypadLayout) {
                View call = main.findViewById(R.id.keypad_call_btn_big_img);
                assertTrue("no call button to tap", call.isShown() && call.getWidth() > 0 && call.getHeight() > 0);
            }
        }
        // the contacts page's switch: the phone's contacts, then the app's friends again
        tap(main, R.id.contact_contacts_rb);
        assertFalse(shown(main, R.id.contacts_listview_merge));
        tap(main, R.id.contact_elrania_rb);
        assertTrue(shown(main, R.id.contacts_listview_merge));
        // the More tab's call records row
        tap(main, R.id.MoreLayout);
        tap(main, R.id.more_call_records);
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !CallRecordsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertTrue("the call records row opened nothing", next != null);
    }

    /** The contacts tab's suggested contacts go with the main screen, and the next main screen gets its own. */
    @Test
    public void suggestedContactsGoWithTheMainScreen() {
        TestAccount.activate();
        MainElrania first = openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hearsFailedAccepts(first));
        opened.remove(0).pause().stop().destroy();
        assertFalse(hearsFailedAccepts(first));
        MainElrania next = openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hearsFailedAccepts(next));
    }

    /** Whether the screen's suggested contacts listen for a failed friend accept (a receiver is kept with the screen's base context). */
    private static boolean hearsFailedAccepts(MainElrania main) {
        Context base = main;
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        for (ShadowApplication.Wrapper receiver : shadowOf(main.getApplication()).getRegisteredReceivers()) {
            if (receiver.getContext() == base && receiver.getIntentFilter().hasAction(BroadcastAction.ACCEPT_YOUR_INVIT_FAILED)) {
                return true;
            }
        }
        return false;
    }

    /** A new account's messages: a search field, the secretary, the how-to-use tips and the activity centre with its picture, and no unknown conversation. */
    @Test
    public void messagesOfANewAccount() {
        TestAccount.activate();
        MainElrania main = openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(main, R.id.MessagesLayout);
        ListView list = main.findViewById(R.id.messages_first_list_listview);
        assertEquals(main.getString(R.string.search), ((EditText) list.findViewById(R.id.search_contact_edit)).getHint().toString());
        List<String> titles = new ArrayList<>();
        // the activity centre's entry, named after the server's ongoing event, comes once the stored conversations are read
        for (int tries = 0; tries < 5 && !titles.contains(TzimCore.CAMPAIGNS[0][0]); tries++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            titles.clear();
            for (int i = 0; i < rows.getCount(); i++) {
                titles.add(ToolsForMessage.GetTitleNameForMessage((DTConversation) rows.getItem(i)));
            }
        }
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.secretary_title)));
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.how_to_use_elrania_tips_title)));
        assertTrue(titles.toString(), titles.contains(TzimCore.CAMPAIGNS[0][0]));
        assertEquals(titles.toString(), 3, titles.size());
        assertFalse(titles.toString(), titles.contains(UserUnknownMgr.getInstance().getUnknownStr()) || titles.contains(""));
        // a row drawn anew, as after a restart, shows the activity centre's picture
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View entry = rows.getView(titles.indexOf(TzimCore.CAMPAIGNS[0][0]), null, list);
        assertTrue(((ImageView) entry.findViewById(R.id.messages_first_listitem_headphoto)).getDrawable() != null);
        // drawn into the Assistant's recycled row, its name leaves the Assistant's blue
        View reused = rows.getView(titles.indexOf(TzimCore.CAMPAIGNS[0][0]), rows.getView(titles.indexOf(main.getString(R.string.secretary_title)), null, list), list);
        assertEquals(main.getColor(R.color.black), ((TextView) reused.findViewById(R.id.messages_first_listitem_name)).getCurrentTextColor());
    }
}
