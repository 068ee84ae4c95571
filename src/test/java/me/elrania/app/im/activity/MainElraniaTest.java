package me.elrania.app.im.activity;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the main screen's tabs switch between contacts, messages, keypad and more. */
@RunWith(RobolectricTestRunner.class)
public class MainElraniaTest {

    private static boolean shown(MainElrania main, int id) {
        View view = main.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void tabsSwitch() {
        TestAccount.activate();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[][] tabs = {{R.id.MessagesLayout, R.id.message_layout}, {R.id.KeypadLayout, R.id.keypad_first},
                {R.id.MoreLayout, R.id.more_first},
                {R.id.ContactsLayout, R.id.contacts_layout}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int[] other : tabs) {
                assertEquals(main.getResources().getResourceEntryName(other[1]), other == tab, shown(main, other[1]));
            }
        }
    }
}
