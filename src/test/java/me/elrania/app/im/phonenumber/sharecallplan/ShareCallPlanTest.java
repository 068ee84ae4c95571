/*
 * Drives the purchase flow under Robolectric with RestServer running for the class:
 * openThePurchasePage signs in, sets the SIM country on TelephonyManager's shadow, adds a monthly
 * and a yearly subscription to GPManager, and clicks from the main screen's More tab to the
 * purchase page. The first test opens the plan page, buys the monthly plan first unpaid and then
 * paid, and follows the success page through the area code search to a chosen number, checking
 * plans, numbers and balance in TzimCore. The second checks that a non-US SIM sees only credit
 * packages. Every wait on a reply goes through idleUntil.
 */
package me.elrania.app.im.phonenumber.sharecallplan;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.ProductDetails;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.dt.gpsub.GPManager;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.NumberPurchaseSuccessActivity;
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity;
import me.elrania.app.im.activity.PrivatePhoneChooseActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanManager;
import me.elrania.app.im.purchaseadjust.PurchaseAdjustActivity;
import me.syvovik.app.im.tp.RestServer;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share a call plan - a US user's purchase page offers the unlimited plan without a number; the plan page
 * lists the server's two plans at the store's prices, the store answers unpaid (nothing is given), and a paid plan
 * becomes the account's plan with no number bound yet; the number then chosen is bound to it without paying.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCallPlanTest {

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
    public void aPaidPlanIsHeldWithoutANumber() throws Exception {
        PackagePurchaseForShareCallPlanActivity plan = openThePlanPage();
        // Each price is the formattedPrice that plan() put in the product's JSON.
        assertEquals("$9.99", ((TextView) plan.findViewById(R.id.tv_first_price)).getText().toString());
        assertEquals("$99.99", ((TextView) plan.findViewById(R.id.tv_second_price)).getText().toString());

        plan.findViewById(R.id.btn_go_premium).performClick();
        // Waits, at most about three seconds, for the waiting dialog of the unpaid purchase to
        // close.
        idleUntil(() -> !plan.isWaitingDialogShowing(), 300);
        // Unpaid, the purchase leaves no plan held and starts no screen.
        assertTrue(TzimCore.getInstance().getUnboundPlans().isEmpty());
        assertEquals(null, shadowOf(plan).getNextStartedActivity());

        // Makes the second tap's purchase come back paid.
        GPManager.payNextPurchase();
        plan.findViewById(R.id.btn_go_premium).performClick();
        // Peeking leaves the started intent in the queue, so getNextStartedActivity below still
        // takes it.
        idleUntil(() -> shadowOf(plan).peekNextStartedActivity() != null, 300);

        // The monthly product now maps to the share-plan country among the unbound plans.
        assertEquals(TzimCore.SHARE_CALL_PLAN_COUNTRY, TzimCore.getInstance().getUnboundPlans().get(TzimCore.SHARE_CALL_PLAN_MONTH));
        Intent success = shadowOf(plan).getNextStartedActivity();
        assertEquals(PackagePurchaseForShareCallPlanSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Waits until PackagePurchaseForShareCallPlanManager reports an unbound number for US, so
        // the pages built next see the plan.
        idleUntil(() -> PackagePurchaseForShareCallPlanManager.INSTANCE.hasUnbindPhoneNumber("US"), 300);

        // the plan's number: "continue" leads to the US area code search; the number chosen is bound to the plan, unpaid
        PackagePurchaseForShareCallPlanSuccessActivity done = Robolectric.buildActivity(PackagePurchaseForShareCallPlanSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.tv_continue).performClick();
        PrivatePhoneAreaCodeSearchActivity search = Robolectric.buildActivity(PrivatePhoneAreaCodeSearchActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.private_choose_search_edit)).setText("201");
        search.findViewById(R.id.private_choose_search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrivatePhoneChooseActivity choose = Robolectric.buildActivity(PrivatePhoneChooseActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView numbers = choose.findViewById(R.id.private_choose_listview);
        // Selects position 1, the second number in the list.
        shadowOf(numbers).performItemClick(1);
        // Balance and number count are read before continuing, to compare after the purchase.
        float balance = TzimCore.getInstance().getBalance();
        int held = TzimCore.getInstance().getPrivateNumbers().size();
        choose.findViewById(R.id.private_choose_continue_btn).performClick();
        idleUntil(() -> shadowOf(choose).peekNextStartedActivity() != null, 300);

        assertEquals(NumberPurchaseSuccessActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertEquals(held + 1, TzimCore.getInstance().getPrivateNumbers().size());
        // The new number is appended at index held and starts with 1 followed by the searched area
        // code 201.
        assertTrue(TzimCore.getInstance().getPrivateNumbers().get(held).startsWith("1201"));
        // Binding the number used up the unbound plan.
        assertTrue(TzimCore.getInstance().getUnboundPlans().isEmpty());
        // The balance is unchanged within 0.001, so the number cost nothing.
        assertEquals(balance, TzimCore.getInstance().getBalance(), 0.001);
    }

    @Test
    public void onlyUSUsersAreOfferedThePlan() throws Exception {
        PurchaseAdjustActivity purchase = openThePurchasePage("gb");
        ListView credits = purchase.findViewById(R.id.product_list);
        idleUntil(() -> credits.getAdapter() != null && credits.getAdapter().getCount() > 0, 300);
        // Here the package row should never appear, so this runs all 100 rounds, about a second,
        // before the check.
        idleUntil(() -> purchase.findViewById(R.id.tv_buy_package_price) != null, 100);

        // Every credit package TzimCore holds is listed, and nothing else.
        assertEquals(TzimCore.getInstance().getCreditPackages().length, credits.getAdapter().getCount());
        assertEquals(null, purchase.findViewById(R.id.tv_buy_package_price));
    }

    /** A US SIM: the plan page the purchase page's entrance opens. */
    private static PackagePurchaseForShareCallPlanActivity openThePlanPage() throws Exception {
        PurchaseAdjustActivity purchase = openThePurchasePage("us");
        // For a US SIM, the package row with its price appears once the purchase page has loaded.
        idleUntil(() -> purchase.findViewById(R.id.tv_buy_package_price) != null, 300);
        TextView price = purchase.findViewById(R.id.tv_buy_package_price);
        assertEquals("$9.99", price.getText().toString());

        // the tap on the row that holds the price
        View row = price;
        // Climbs from the price to the first ancestor with a click listener, which is the row the
        // user taps.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(purchase).getNextStartedActivity();
        assertEquals(PackagePurchaseForShareCallPlanActivity.class.getName(), next.getComponent().getClassName());
        PackagePurchaseForShareCallPlanActivity plan = Robolectric.buildActivity(PackagePurchaseForShareCallPlanActivity.class, next).setup().get();
        // The content layout turning visible is taken as the plan page having loaded; the page
        // must not have finished.
        idleUntil(() -> plan.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE, 300);
        assertFalse(plan.isFinishing());
        return plan;
    }

    /** The SIM's country, the store's two plans; from the main screen's "purchase credits" to the purchase page. */
    private static PurchaseAdjustActivity openThePurchasePage(String simCountry) throws Exception {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        Context context = ApplicationProvider.getApplicationContext();
        // The SIM country decides whether the plan is offered, as the two tests show with us and
        // gb.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        // Monthly and yearly products with billing periods P1M and P1Y, ISO 8601 durations.
        GPManager.addProduct(new ProductDetails(plan(TzimCore.SHARE_CALL_PLAN_MONTH, "$9.99", "P1M")));
        GPManager.addProduct(new ProductDetails(plan(TzimCore.SHARE_CALL_PLAN_YEAR, "$99.99", "P1Y")));

        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.MoreLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.more_purchase_credits).performClick();
        // PurchaseActivity is only created, not set up; its creation is enough to start
        // PurchaseAdjustActivity, which is read next.
        PurchaseActivity credits = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        return Robolectric.buildActivity(PurchaseAdjustActivity.class, shadowOf(credits).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds a subscription's JSON with one offer and one pricing phase. priceAmountMicros comes
     * from the price text: "$9.99" loses its $ and dot to become 999, and the appended 0000 gives
     * 9990000, that is 9.99 × 1,000,000; "$99.99" gives 99990000.
     */
    private static String plan(String productId, String price, String period) {
        return "{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"Unlimited plan\",\"subscriptionOfferDetails\":[{"
                + "\"offerIdToken\":\"" + productId + "-offer\",\"basePlanId\":\"plan\",\"offerTags\":[],\"pricingPhases\":[{"
                + "\"priceAmountMicros\":" + price.replaceAll("[$.]", "") + "0000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + price
                + "\",\"billingPeriod\":\"" + period + "\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}";
    }

    /** Runs the main looper until done holds (the servers answer on okhttp's threads), at most tries times 10 ms. */
    private static void idleUntil(BooleanSupplier done, int tries) {
        // Each round idles the looper and then sleeps 10 ms, and the loop ends as soon as done
        // holds.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, skipping the final idle.
                return;
            }
        }
        // A last idle runs whether done held or the tries ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
