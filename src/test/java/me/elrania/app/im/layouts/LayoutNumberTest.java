package me.elrania.app.im.layouts;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.PrivatePhoneMgrActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.vanity.SearchVanityPhoneNumberActivity;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.tp.RestServer;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's numbers tab shows the no-numbers entries, then the account's number once the server holds one. */
@RunWith(RobolectricTestRunner.class)
public class LayoutNumberTest {

    private static void open(MainElrania main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void numbersTabShowsNoNumbersThenTheAccountsNumber() {
        TestAccount.activate();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        open(main, R.id.FindLayout);
        assertTrue(main.findViewById(R.id.main_find_all_layout).isShown());
        assertFalse(main.findViewById(R.id.more_private_phone).isShown());
        assertTrue(main.findViewById(R.id.cl_international_media_number).isShown());
        assertEquals(main.getString(R.string.numbers_main_first_add_title),
                ((TextView) main.findViewById(R.id.more_private_phone_new_add)).getText().toString());

        // The server now holds a number of the account; the More tab asks for the list when it shows.
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        open(main, R.id.MoreLayout);
        open(main, R.id.FindLayout);

        View mine = main.findViewById(R.id.more_private_phone);
        assertTrue(mine.isShown());
        assertEquals(DtUtil.getFormatedPrivatePhoneNumber(number),
                ((TextView) mine.findViewById(R.id.item_phone_num)).getText().toString());
        assertEquals(main.getString(R.string.private_phone_mgr_new),
                ((TextView) main.findViewById(R.id.more_private_phone_new_add)).getText().toString());
        mine.findViewById(R.id.ll_container_numbers).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivatePhoneMgrActivity.class.getName(), next.getComponent().getClassName());

        // the server's config lets an account hold more than one number: the vanity entry goes on to its search
        TestAccount.awaitClientConfig();
        main.findViewById(R.id.cl_vanity_number).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchVanityPhoneNumberActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Once the main screen is destroyed, the event bus no longer holds its numbers tab. */
    @Test
    public void numbersTabLeavesTheBusWithTheMainScreen() {
        TestAccount.activate();
        ActivityController<MainElrania> controller = Robolectric.buildActivity(MainElrania.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(controller.get(), R.id.FindLayout);
        LayoutNumber numbers = MainElrania.getLayoutNumber(controller.get());
        assertTrue(EventBus.getDefault().isRegistered(numbers));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(numbers));
    }

    /** The app's HTTP hosts (and the client config) point at the server stand-in from the app's start on. */
    @BeforeClass
    public static void startTheServer() throws Exception {
        RestServer.start();
    }

    @AfterClass
    public static void stopTheServer() throws Exception {
        RestServer.stop();
    }
}
