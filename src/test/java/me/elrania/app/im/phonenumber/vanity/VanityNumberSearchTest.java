/*
 * Drives the premium-number purchase screens end to end under Robolectric, with the app's HTTP
 * calls answered by RestServer. Each test builds one activity from the intent the previous screen
 * started, so the order of clicks mirrors the user's path: country list, area code search, number
 * list, vanity search, choice, pay page. Answers arrive on other threads, so awaitHttp and
 * openTheVanitySearch repeatedly idle the main looper until a view shows the result. The second
 * test checks that bad search input is refused by toast and that a search with no match leaves
 * only the tip row.
 */
package me.elrania.app.im.phonenumber.vanity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity;
import me.elrania.app.im.activity.PrivatePhoneChooseActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.RestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Premium (vanity) numbers - from the US number list to the vanity search, whose numbers the gateway finds. */
@RunWith(RobolectricTestRunner.class)
public class VanityNumberSearchTest {

    @Before
    public void setUp() throws Exception {
        TestAccount.activate();
        // The account must be active before logging in, and the balance request follows the login;
        // the idle then runs the callbacks these calls posted.
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().getMyBalance();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's HTTP hosts point at the server stand-in from the app's start on. */
    @BeforeClass
    public static void startTheServer() throws Exception {
        RestServer.start();
    }

    @AfterClass
    public static void stopTheServer() throws Exception {
        RestServer.stop();
    }

    @Test
    public void searchesVanityNumbersAndGoesOnToPayForOne() throws InterruptedException {
        SearchVanityPhoneNumberActivity search = openTheVanitySearch();
        // The search page arrives with the area code already filled from the area code search done
        // in openTheVanitySearch.
        assertEquals("201", ((EditText) search.findViewById(R.id.search_edt_area_code)).getText().toString());
        ((EditText) search.findViewById(R.id.search_edt_container_str)).setText("888");
        search.findViewById(R.id.search_btn_search).performClick();

        // setup() runs the activity through create, start and resume, so its list request is
        // already sent when the wait below begins.
        ChooseVanityPhoneNumberActivity choose = Robolectric.buildActivity(ChooseVanityPhoneNumberActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView numbers = choose.findViewById(R.id.list_view);
        // More than one row is needed because row 0 holds the tip; the first number is row 1.
        awaitHttp(() -> numbers.getAdapter().getCount() > 1);
        assertTrue("no vanity numbers", numbers.getAdapter().getCount() > 1);
        // The shown text is read before the click so it can be compared with what the pay page
        // receives.
        String shown = ((TextView) numbers.getAdapter().getView(1, null, numbers).findViewById(R.id.tv_phone_number)).getText().toString();
        shadowOf(numbers).performItemClick(1);
        choose.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, and returns null when the click started
        // nothing.
        Intent pay = shadowOf(choose).getNextStartedActivity();
        if (pay == null) {
            // the first continue may ask to verify the number's country first; "later" goes on
            choose.findViewById(R.id.btn_continue).performClick();
            pay = shadowOf(choose).getNextStartedActivity();
        }

        assertEquals(PayVanityPhoneNumberActivity.class.getName(), pay.getComponent().getClassName());
        PhoneNumberInfo number = (PhoneNumberInfo) pay.getSerializableExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO");
        // With area code 201 in the US, a number such as "12015558881" starts with "1201";
        // substring(4) drops those four characters, so "888" must lie in "5558881" and not in the
        // prefix.
        assertTrue(number.getPhoneNumber(), number.getPhoneNumber().startsWith("1201") && number.getPhoneNumber().substring(4).contains("888"));
        // the list and the pay page show the whole number
        assertEquals(DtUtil.getFormatedPrivatePhoneNumber(number.getPhoneNumber()), shown);
        assertEquals(shown, pay.getStringExtra("INTENT_KEY_FORMATTED_PHONE"));

        // the pay page's offer of credits that make the number free holds the number and opens the credits purchase
        PayVanityPhoneNumberActivity payPage = Robolectric.buildActivity(PayVanityPhoneNumberActivity.class, pay).setup().get();
        // The content view only becomes visible once the pay page has handled the server's answer.
        awaitHttp(() -> payPage.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        // the number's rating shows its stars: after the "Stars: n" label, one star picture a star, of the layout's size
        ViewGroup stars = payPage.findViewById(R.id.view_star_layout);
        // The first child is the label, so a second child means at least one star was added.
        assertTrue(stars.getChildCount() > 1);
        assertTrue(stars.getChildAt(stars.getChildCount() - 1).getLayoutParams().width > 0);
        payPage.findViewById(R.id.btn_purchase_text).performClick();
        // peek leaves the intent in place, so the next line can still take it.
        awaitHttp(() -> shadowOf(payPage).peekNextStartedActivity() != null);
        Intent credits = shadowOf(payPage).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), credits.getComponent().getClassName());
        // The purchase action sent to the credits page must name the held number.
        assertTrue(credits.getStringExtra("jsonAction").contains(number.getPhoneNumber()));
    }

    @Test
    public void theSearchChecksItsFieldsAndTellsWhenNothingMatches() throws InterruptedException {
        SearchVanityPhoneNumberActivity search = Robolectric.buildActivity(SearchVanityPhoneNumberActivity.class).setup().get();
        EditText areaCode = search.findViewById(R.id.search_edt_area_code);
        EditText contains = search.findViewById(R.id.search_edt_container_str);
        // Each row holds an area code, a contained string and the expected toast: both empty, a
        // two-digit area code, then a two-digit contained string.
        String[][] refused = {{"", "", search.getString(R.string.premium_field_empty)},
                {"20", "", search.getString(R.string.premium_field_areacode_invalid)},
                {"201", "88", search.getString(R.string.premium_field_number_contain_invalid)}};
        for (String[] fields : refused) {
            areaCode.setText(fields[0]);
            contains.setText(fields[1]);
            search.findViewById(R.id.search_btn_search).performClick();
            assertEquals(fields[2], ShadowToast.getTextOfLatestToast());
            // Consuming the next intent each round means a start from any click would fail that
            // round's check.
            assertNull(shadowOf(search).getNextStartedActivity());
        }

        // eight digits fit in no number of the area code: the list says so and there is nothing to go on with
        areaCode.setText("201");
        contains.setText("12345678");
        search.findViewById(R.id.search_btn_search).performClick();
        ChooseVanityPhoneNumberActivity choose = Robolectric.buildActivity(ChooseVanityPhoneNumberActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = choose.findViewById(R.id.list_view);
        // The row is fetched once before the wait; because the empty list holds only headers (see
        // the last check), this is the header view itself, and the wait reads its text again each
        // round.
        TextView tip = list.getAdapter().getView(0, null, list).findViewById(R.id.apply_number_tip);
        awaitHttp(() -> tip.getText().length() > 0);
        assertEquals(choose.getString(R.string.apply_phone_number_not_matched_tip), tip.getText().toString());
        // INVISIBLE, not GONE, so the page keeps its layout while the continue button is hidden.
        assertEquals(View.INVISIBLE, choose.findViewById(R.id.fl_continue).getVisibility());
        // The adapter counts nothing but headers, so no number row was added.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
    }

    /** Chooses the US, searches area code 201 and taps the "more vanity numbers" row under the numbers offered. */
    private SearchVanityPhoneNumberActivity openTheVanitySearch() throws InterruptedException {
        CountryListOfPhoneNumberActivity countries = Robolectric.buildActivity(CountryListOfPhoneNumberActivity.class).setup().get();
        LinearLayout bestSellers = countries.findViewById(R.id.container_of_best_sellers_numbers);
        // Up to 250 rounds of 20 ms, about five seconds, for the best-seller rows to arrive from
        // the server; on timeout the click below fails.
        for (int i = 0; i < 250 && bestSellers.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        bestSellers.getChildAt(0).performClick();
        PrivatePhoneAreaCodeSearchActivity areaSearch = Robolectric.buildActivity(PrivatePhoneAreaCodeSearchActivity.class,
                shadowOf(countries).getNextStartedActivity()).setup().get();
        ((EditText) areaSearch.findViewById(R.id.private_choose_search_edit)).setText("201");
        areaSearch.findViewById(R.id.private_choose_search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrivatePhoneChooseActivity choose = Robolectric.buildActivity(PrivatePhoneChooseActivity.class,
                shadowOf(areaSearch).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = choose.findViewById(R.id.private_choose_listview);
        // The last adapter position is the row that leads to the vanity search.
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        return Robolectric.buildActivity(SearchVanityPhoneNumberActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    /** Lets the main thread run until the server's answer has been handled (the request runs on okhttp's threads). */
    static void awaitHttp(java.util.function.BooleanSupplier handled) {
        // Up to 300 rounds of 10 ms, about three seconds; a timeout does not fail here, so the
        // caller's assertion reports what was missing.
        for (int i = 0; i < 300 && !handled.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without the final idle.
                return;
            }
        }
        // One more idle runs callbacks posted after the condition first held.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
