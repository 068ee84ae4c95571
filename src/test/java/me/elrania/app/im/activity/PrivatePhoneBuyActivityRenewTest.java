/*
 * Renews a private number from its settings screen. openSettings activates the account, sets its
 * balance and orders the number on the server side with a chosen expiry. It then logs in and asks
 * TpClient for the balance and the number list, so the app holds both before PrivateNumberScreens
 * opens the settings. openRenewal also checks the expiry tip and opens the renewal page from its
 * renew button. The tests cover enough credits, one credit too few, and an expiry far enough off
 * that no tip shows.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private number near its expiry is renewed with credits for a year from its settings. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePhoneBuyActivityRenewTest {
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the L makes it a long, so 10 * DAY
     * and sums with currentTimeMillis stay long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account's balance in credits, as the server holds it. */
    private static void setCredits(int credits) {
        TzimCore core = TzimCore.getInstance();
        // Spending the whole current balance first makes the result exactly credits ×
        // CREDIT_EXCHANGE_RATIO, whatever the balance was before.
        core.spendCredits(core.getBalance());
        core.addCredits(credits * TzimCore.CREDIT_EXCHANGE_RATIO);
    }

    /** The settings of a number of the account that expires then. */
    private static PrivatePhoneSettingActivity openSettings(String number, long expireTime, int credits) {
        TestAccount.activate();
        setCredits(credits);
        TzimCore.getInstance().orderNumber(number, 0);
        // The expiry is set after ordering, replacing whatever expiry the order gave.
        TzimCore.getInstance().setExpireTime(number, expireTime);
        // Login and both requests are queued first; the one idle after them handles their replies
        // before the list screen opens.
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().getMyBalance(new me.elrania.app.im.datatype.DTGetMyBalanceCmd());
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);
        return setting;
    }

    /** Near its expiry the number's settings show the expiry tip, whose renew opens the renewal page. */
    private static PrivatePhoneBuyActivity openRenewal(String number, long expireTime, int credits) {
        PrivatePhoneSettingActivity setting = openSettings(number, expireTime, credits);
        // isShown is true only if the tip and all its ancestors are visible.
        assertTrue(setting.findViewById(R.id.private_setting_will_expire).isShown());
        setting.findViewById(R.id.private_setting_will_expire_renew).performClick();
        Intent renew = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrivatePhoneBuyActivity.class.getName(), renew.getComponent().getClassName());
        PrivatePhoneBuyActivity buy = Robolectric.buildActivity(PrivatePhoneBuyActivity.class, renew).setup().get();
        idle();
        return buy;
    }

    @Test
    public void renewsForAYearWithCredits() {
        // The number is the first one the server offers for these arguments, so it is free to
        // order.
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        // Ten days ahead is near enough for the expiry tip; noRenewalIsOfferedLongBeforeTheExpiry
        // uses twenty days, and then no tip shows.
        long expireTime = System.currentTimeMillis() + 10 * DAY;
        PrivatePhoneBuyActivity buy = openRenewal(number, expireTime, 500);
        // The balance is read once the page is open, so the drop checked at the end is the
        // renewal's cost alone.
        float balance = TzimCore.getInstance().getBalance();

        Button renewNow = buy.findViewById(R.id.renew_low_balance_get_credits);
        assertEquals(buy.getString(R.string.private_phone_renew_now), renewNow.getText().toString());
        // the page shows its number, its renew button and a back bar a user can tap
        assertTrue(buy.findViewById(R.id.renew_low_balance_phone_number).isShown());
        // A height above zero means the button was laid out with a size, not only marked visible.
        assertTrue(renewNow.isShown() && renewNow.getHeight() > 0);
        assertTrue(buy.findViewById(R.id.renew_low_balance_back).getHeight() > 0);
        renewNow.performClick();
        idle();

        // Exactly YEAR_MILLIS is added to the old expiry, not to the current time.
        assertEquals(expireTime + TzimCore.YEAR_MILLIS, TzimCore.getInstance().getNumberRecord(number).expireTime);
        // The cost is NUMBER_CREDIT_PRICE credits, which is NUMBER_CREDIT_PRICE ×
        // CREDIT_EXCHANGE_RATIO in balance units.
        assertEquals(balance - TzimCore.NUMBER_CREDIT_PRICE * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
    }

    @Test
    public void tooFewCreditsLeadToGettingCreditsAndRenewNothing() {
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        long expireTime = System.currentTimeMillis() + 10 * DAY;
        // The balance is one credit below the renewal price.
        PrivatePhoneBuyActivity buy = openRenewal(number, expireTime, TzimCore.NUMBER_CREDIT_PRICE - 1);

        Button getCredits = buy.findViewById(R.id.renew_low_balance_get_credits);
        getCredits.performClick();
        idle();

        // With too few credits the same button no longer reads "renew now"; its click leads to
        // getting credits instead.
        assertTrue(!buy.getString(R.string.private_phone_renew_now).equals(getCredits.getText().toString()));
        buy.findViewById(R.id.renew_low_balance_back).performClick();
        assertTrue(buy.isFinishing());
        // Nothing was renewed: the expiry is unchanged and the balance is still exactly what
        // setCredits put there.
        assertEquals(expireTime, TzimCore.getInstance().getNumberRecord(number).expireTime);
        assertEquals((TzimCore.NUMBER_CREDIT_PRICE - 1) * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
    }

    @Test
    public void noRenewalIsOfferedLongBeforeTheExpiry() {
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        // Twenty days ahead is too far off for the expiry tip, so the settings screen opens
        // without it.
        PrivatePhoneSettingActivity setting = openSettings(number, System.currentTimeMillis() + 20 * DAY, 500);

        assertTrue(!setting.findViewById(R.id.private_setting_will_expire).isShown());
    }
}
