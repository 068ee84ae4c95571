/*
 * Tests buying a private number and the area-code search. chooseANumberOf walks from the country
 * list through the area-code search and the number list to the pay page. chooseCredits switches
 * that page to the credits item. searchCountry opens the area-code search for a named best-selling
 * country. await polls a condition while idling the main looper, for work done off the main
 * thread. The purchase tests read the balance and the list of held numbers from TzimCore before
 * and after paying.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberLowBalanceActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Get a private number - choose the US, search an area code, pick a number and pay for it with credits (the store's number packages are offered too). */
@RunWith(RobolectricTestRunner.class)
public class GetPrivateNumberTest {

    @Test
    public void buysANumberOfTheAreaCodeWithCredits() {
        // Adds one number's price, in raw units, so the balance can pay for it. The exact drop is
        // asserted after paying.
        TzimCore.getInstance().addCredits(TzimCore.NUMBER_CREDIT_PRICE * TzimCore.CREDIT_EXCHANGE_RATIO);
        PayPhoneNumberActivity pay = chooseANumberOf("201");
        // The balance and number count read just before paying are the baselines for the checks
        // that follow.
        float balance = TzimCore.getInstance().getBalance();
        int held = TzimCore.getInstance().getPrivateNumbers().size();
        // the store's number packages are offered beside the credits (made off the main thread)
        await(() -> ((LinearLayout) pay.findViewById(R.id.ll_pay_sub)).getChildCount() > 0);
        // await ends silently when it runs out, so this assertion is what reports a missing store
        // item.
        assertTrue("no store item offered", ((LinearLayout) pay.findViewById(R.id.ll_pay_sub)).getChildCount() > 0);
        chooseCredits(pay);
        pay.findViewById(R.id.btn_start_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NumberPurchaseSuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(held + 1, TzimCore.getInstance().getPrivateNumbers().size());
        // The new number is at index held, the old size, and starts with country code 1 followed
        // by area code 201.
        assertTrue(TzimCore.getInstance().getPrivateNumbers().get(held).startsWith("1201"));
        assertEquals(balance - TzimCore.NUMBER_CREDIT_PRICE * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        // the app keeps when the number was had, as the server tells it
        String bought = TzimCore.getInstance().getPrivateNumbers().get(held);
        // A delta of 0 requires the gain time the data manager keeps to equal the core's record
        // exactly.
        assertEquals(TzimCore.getInstance().getNumberRecord(bought).gainTime,
                PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(bought).getGainTime(), 0);
        // the Assistant's notice of the credits taken is kept for its chat, which reads the database
        assertNotNull(DBMessageManager.getConversationMessageByType(UtilSecretary.SECRETARY_ID, UtilSecretary.MSG_TYPE_DEDUCTED_CREDITS_PRIVATE_NUMBER));
    }

    @Test
    public void tooFewCreditsLeadToTheLowBalancePage() {
        PayPhoneNumberActivity pay = chooseANumberOf("201");
        int held = TzimCore.getInstance().getPrivateNumbers().size();
        // Leaves exactly 1 raw unit; a balance of 2500, for example, spends 2499. getMyBalance
        // then lets the page see it, and the later checks show that neither the balance nor the
        // number count changed.
        TzimCore.getInstance().spendCredits(TzimCore.getInstance().getBalance() - 1);
        TpClient.getInstance().getMyBalance();
        shadowOf(Looper.getMainLooper()).idle();
        chooseCredits(pay);
        pay.findViewById(R.id.btn_start_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PayPhoneNumberLowBalanceActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(held, TzimCore.getInstance().getPrivateNumbers().size());
        assertEquals(1f, TzimCore.getInstance().getBalance(), 0.001);
    }

    @Test
    public void aSearchNeedsThreeDigitsOfAreaCode() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        PrivatePhoneAreaCodeSearchActivity search = Robolectric.buildActivity(PrivatePhoneAreaCodeSearchActivity.class,
                new Intent().putExtra("applyPhoneType", 1)).setup().get();
        ((EditText) search.findViewById(R.id.private_choose_search_edit)).setText("20");
        search.findViewById(R.id.private_choose_search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(search).getNextStartedActivity());
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(search.getString(R.string.warn_area_code_length_error),
                ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
        // the title stands above the message on the dialog's own background, and its OK closes it
        assertTrue(warning.findViewById(R.id.tv_title).getBottom() <= warning.findViewById(R.id.tv_content).getTop());
        assertTrue(warning.findViewById(R.id.rl_ok).getHeight() > 0);
        assertTrue(((android.view.ViewGroup) warning.findViewById(R.id.rl_ok).getParent()).getBackground() != null);
        warning.findViewById(R.id.rl_ok).performClick();
        assertTrue(!warning.isShowing());
    }

    /** Area codes: a Canadian one (416) is searched for Canada and refused for the US; a city lists its area codes. */
    @Test
    public void canadianAreaCodesAndCitiesAreKnown() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();

        // Under the US, 416 starts no screen and the search shows the not-matched tip.
        PrivatePhoneAreaCodeSearchActivity us = searchCountry("United States");
        ((EditText) us.findViewById(R.id.private_choose_search_edit)).setText("416");
        us.findViewById(R.id.private_choose_search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(us).getNextStartedActivity());
        assertEquals(us.getString(R.string.apply_phone_number_not_matched_tip),
                ((TextView) us.findViewById(R.id.private_choose_search_text)).getText().toString());

        PrivatePhoneAreaCodeSearchActivity canada = searchCountry("Canada");
        ((EditText) canada.findViewById(R.id.private_choose_search_edit)).setText("416");
        canada.findViewById(R.id.private_choose_search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under Canada the same code is accepted and passed on as INTENT_AREA_CODE.
        assertEquals("416", shadowOf(canada).getNextStartedActivity().getStringExtra(PrivatePhoneChooseActivity.INTENT_AREA_CODE));

        ((EditText) canada.findViewById(R.id.private_choose_search_edit)).setText("Toronto");
        ListView cities = canada.findViewById(R.id.private_area_listview);
        // the city is looked up on the app's background thread
        await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        assertTrue(cities.isShown());
        assertEquals(3, cities.getAdapter().getCount());
        assertEquals("Toronto (416), ON", ((TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.item_name)).getText().toString());
        // The third Toronto row carries 647 rather than 416, and the city name is passed along
        // with it.
        shadowOf(cities).performItemClick(2);
        Intent choose = shadowOf(canada).getNextStartedActivity();
        assertEquals("647", choose.getStringExtra(PrivatePhoneChooseActivity.INTENT_AREA_CODE));
        assertEquals("Toronto", choose.getStringExtra(PrivatePhoneChooseActivity.INTENT_CITY));
    }

    /** A US city chosen from the search's list: the numbers offered are of its area code and tell its city. */
    @Test
    public void aUsCityOffersItsNumbers() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        PrivatePhoneAreaCodeSearchActivity us = searchCountry("United States");
        ((EditText) us.findViewById(R.id.private_choose_search_edit)).setText("New York");
        ListView cities = us.findViewById(R.id.private_area_listview);
        await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        // Scans for the row with that exact text. If it is absent, row ends equal to the count,
        // one past the last row.
        int row = 0;
        while (row < cities.getAdapter().getCount() && !"New York (646), NY".equals(
                ((TextView) cities.getAdapter().getView(row, null, cities).findViewById(R.id.item_name)).getText().toString())) {
            row++;
        }
        shadowOf(cities).performItemClick(row);

        PrivatePhoneChooseActivity choose = Robolectric.buildActivity(PrivatePhoneChooseActivity.class, shadowOf(us).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView numbers = choose.findViewById(R.id.private_choose_listview);
        assertTrue("no numbers offered", numbers.getAdapter().getCount() > 2);
        int first = 0;
        // The list mixes number items with other rows, so this skips to the first
        // PrivatePhoneInfoCanApply. The loop has no bound and relies on one being present.
        while (!(numbers.getAdapter().getItem(first) instanceof PrivatePhoneInfoCanApply)) {
            first++;
        }
        PrivatePhoneInfoCanApply offered = (PrivatePhoneInfoCanApply) numbers.getAdapter().getItem(first);
        // 1646 is country code 1 followed by area code 646.
        assertTrue(offered.phoneNumber, offered.phoneNumber.startsWith("1646"));
        assertEquals("New York", offered.cityName);
        assertEquals("NY", offered.stateName);
    }

    /** The page offers the store's number packages first; "more" shows the credits item too, which is chosen. */
    private static void chooseCredits(PayPhoneNumberActivity pay) {
        LinearLayout storeItems = pay.findViewById(R.id.ll_pay_sub);
        // the price items are made off the main thread, once as the page opens and again for "more"
        await(() -> storeItems.getChildCount() > 0);
        // The first child is kept so that the wait can tell the rebuilt list by a different first
        // view, and it also waits for the credits item to be shown.
        android.view.View before = storeItems.getChildAt(0);
        pay.findViewById(R.id.btn_more).performClick();
        await(() -> storeItems.getChildAt(0) != before && pay.findViewById(R.id.item_credit_payment).isShown());
        pay.findViewById(R.id.item_credit_payment).performClick();
    }

    /**
     * Polls up to 300 times, 10 ms apart (about three seconds of real time), idling the main
     * looper after each sleep so posted results run. It returns without failing on timeout or
     * interruption, and catching InterruptedException clears the thread's interrupt flag, so
     * callers must assert afterwards.
     */
    private static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The country list's best-selling row of the country: its area code search. */
    private static PrivatePhoneAreaCodeSearchActivity searchCountry(String country) {
        CountryListOfPhoneNumberActivity countries = Robolectric.buildActivity(CountryListOfPhoneNumberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout bestSellers = countries.findViewById(R.id.container_of_best_sellers_numbers);
        // Clicks the first row whose name starts with the country. If none matches, nothing is
        // started and the intent check below throws NullPointerException.
        for (int i = 0; i < bestSellers.getChildCount(); i++) {
            TextView name = bestSellers.getChildAt(i).findViewById(R.id.tv_country_name_with_cc);
            if (name != null && name.getText().toString().startsWith(country)) {
                bestSellers.getChildAt(i).performClick();
                break;
            }
        }
        Intent intent = shadowOf(countries).getNextStartedActivity();
        assertEquals(PrivatePhoneAreaCodeSearchActivity.class.getName(), intent.getComponent().getClassName());
        PrivatePhoneAreaCodeSearchActivity search = Robolectric.buildActivity(PrivatePhoneAreaCodeSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /** Signs in, chooses the first best-selling country (the US), searches the area code and goes on with the first number offered. */
    private PayPhoneNumberActivity chooseANumberOf(String areaCode) {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        // The main screen's More tab asks for the balance when it shows.
        TpClient.getInstance().getMyBalance();
        shadowOf(Looper.getMainLooper()).idle();
        CountryListOfPhoneNumberActivity countries = Robolectric.buildActivity(CountryListOfPhoneNumberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout bestSellers = countries.findViewById(R.id.container_of_best_sellers_numbers);
        // +1 is named after the United States and searches US numbers
        assertEquals("United States(+1)", ((TextView) bestSellers.getChildAt(0).findViewById(R.id.tv_country_name_with_cc)).getText().toString());
        bestSellers.getChildAt(0).performClick();
        Intent intent = shadowOf(countries).getNextStartedActivity();
        // These extras, phone type 1 and ISO code US, are what the search screen receives.
        // aSearchNeedsThreeDigitsOfAreaCode passes the same type directly.
        assertEquals(1, intent.getIntExtra("applyPhoneType", 0));
        assertEquals("US", intent.getStringExtra("INTENT_ISOCC_KEY"));
        PrivatePhoneAreaCodeSearchActivity search = Robolectric.buildActivity(PrivatePhoneAreaCodeSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.private_choose_search_edit)).setText(areaCode);
        search.findViewById(R.id.private_choose_search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PrivatePhoneChooseActivity choose = Robolectric.buildActivity(PrivatePhoneChooseActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView numbers = choose.findViewById(R.id.private_choose_listview);
        assertTrue("no numbers offered", numbers.getAdapter().getCount() > 2);
        // Row 1 is clicked rather than row 0; the count is checked above 2 so that row exists.
        shadowOf(numbers).performItemClick(1);
        choose.findViewById(R.id.private_choose_continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PayPhoneNumberActivity pay = Robolectric.buildActivity(PayPhoneNumberActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }
}
