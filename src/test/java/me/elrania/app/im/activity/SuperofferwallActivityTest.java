/*
 * Covers the offer wall in two tests. The first signs in, picks the second way on the get-credits
 * screen and builds the wall from the intent that choice starts. It gives the providers ten
 * seconds of main-looper time, then checks that the list is filled and the first offer comes from
 * provider type 34. It also checks that the first offer's dialog button names the configured click
 * value, and that tapping that button keeps the offer in the manager's missing-credit list. The
 * second test checks that the tip to try the first offer is shown by one wall and refused by a
 * second one.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offer wall - chosen on the get-credits screen, it asks its offer providers and lists the app-install
 * ads the ad network delivers as offers; an offer's dialog names the credits that the ad pays, and its button opens
 * the offer (the click is kept).
 */
@RunWith(RobolectricTestRunner.class)
public class SuperofferwallActivityTest {

    @Test
    public void theOfferWallListsTheAdNetworksOffers() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        GetCreditsActivity credits = Robolectric.buildActivity(GetCreditsActivity.class).setup().get();
        ListView ways = credits.findViewById(R.id.get_credits_list);
        // getChildAt needs the list's rows to be laid out, which setup() does. Position 1 and id 1
        // select the second way to get credits.
        ways.performItemClick(ways.getChildAt(1), 1, 1);
        Intent next = shadowOf(credits).getNextStartedActivity();
        assertEquals(SuperofferwallActivity.class.getName(), next.getComponent().getClassName());

        SuperofferwallActivity wall = Robolectric.buildActivity(SuperofferwallActivity.class, next).setup().get();
        // the providers answer once their ad loader's wait is over
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        ListView offers = wall.findViewById(R.id.offer_wall_list);
        // The message names the failure when the providers delivered nothing, before getItem(0)
        // could throw.
        assertTrue("the offer wall lists no offer", offers.getAdapter().getCount() > 0);
        assertEquals(34, ((DTSuperOfferWallObject) offers.getAdapter().getItem(0)).getAdProviderType());

        // A fresh row for position 0 is handed to performItemClick, which runs the list's item
        // listener and opens the offer's dialog.
        offers.performItemClick(offers.getAdapter().getView(0, null, offers), 0, 0);
        TextView install = ShadowDialog.getLatestDialog().findViewById(R.id.iv_call_to_action);
        // Appending "" turns the configured click value into the text the string resource is
        // formatted with.
        String pays = AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getVideoOfferClickValue() + "";
        assertEquals(wall.getString(R.string.recommend_offer_dialog_title_btn, pays), install.getText().toString());

        install.performClick();
        // Relies on the clicked offer being the first in the manager's list, so an entry kept
        // earlier in the run would make this fail.
        assertEquals("the tapped offer is not kept for a missing-credits report", offers.getAdapter().getItem(0),
                SuperOfferWallManager.getInstance().getMissingCreditOfferList().get(0));
    }

    @Test
    public void theEasiestOfferTipIsGivenOnce() {
        TestAccount.activate();
        SuperofferwallActivity wall = Robolectric.buildActivity(SuperofferwallActivity.class).setup().get();
        // The argument 4 is the fifth row. The first call must show the tip and return true, and
        // the dialog is dismissed so it does not stay the latest one.
        assertTrue("a tap on the fifth row gives no tip to try the first offer", wall.remindClickFirstOfferOnce(4));
        ShadowDialog.getLatestDialog().dismiss();

        // A second, separate activity must refuse the tip, so the once-only record outlives the
        // first wall.
        SuperofferwallActivity again = Robolectric.buildActivity(SuperofferwallActivity.class).setup().get();
        assertFalse("the tip to try the first offer is given again", again.remindClickFirstOfferOnce(4));
    }
}
