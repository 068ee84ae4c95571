package me.elrania.app.im.phonenumberadbuy.numberpackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.billingclient.api.ProductDetails;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.dt.gpsub.GPManager;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.phonenumberadbuy.choose.AdBuyPhoneNumberChooseWithUSActivity;
import me.elrania.app.im.phonenumberadbuy.numberpackage.dialog.CampaignFreeTrialCancelRetainUserDialog;
import me.elrania.app.im.resource.Resources;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.tp.RestServer;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An ad user's number package - the page offers the store's free-trial package for the chosen number; the
 * billing server orders it, the store answers unpaid (nothing is given), and a paid trial brings the number.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberPackageFreeTrialTest {

    private String number;

    @Before
    public void setUp() throws Exception {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        // the store's two number packages: a month with a free week first, and a plain month
        GPManager.addProduct(new ProductDetails(subscription(Resources.GP_PRODUCT_ID_campaign_new_default_1, true)));
        GPManager.addProduct(new ProductDetails(subscription(Resources.GP_PRODUCT_ID_campaign_new_default_2, false)));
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
    public void theFreeTrialBringsTheNumberOnlyWhenTheStorePays() {
        PackagePurchaseForAdUserForCampaignNewActivity page = openThePackages();

        page.findViewById(R.id.btn_start_free_trial).performClick();
        awaitHttp(() -> ShadowDialog.getLatestDialog() instanceof CampaignFreeTrialCancelRetainUserDialog, 300);
        assertFalse(TzimCore.getInstance().getPrivateNumbers().contains(number));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CampaignFreeTrialCancelRetainUserDialog);

        GPManager.payNextPurchase();
        page.findViewById(R.id.btn_start_free_trial).performClick();
        awaitHttp(() -> shadowOf(page).peekNextStartedActivity() != null, 300);

        assertTrue(TzimCore.getInstance().getPrivateNumbers().contains(number));
        assertTrue(TzimCore.getInstance().isNumberTrialUsed());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PackagePurchaseSuccessActivity.class.getName(), next.getComponent().getClassName());

        // the free trial is had once: the billing server refuses a second one, even for a paid purchase
        PackagePurchaseForAdUserForCampaignNewActivity again = openThePackages();
        GPManager.payNextPurchase();
        again.findViewById(R.id.btn_start_free_trial).performClick();
        awaitHttp(() -> false, 100);
        assertFalse(TzimCore.getInstance().getPrivateNumbers().contains(number));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /** The ad user's number list: searches area code 201 and picks the first number offered, which leads to its packages. */
    private PackagePurchaseForAdUserForCampaignNewActivity openThePackages() {
        AdBuyPhoneNumberChooseWithUSActivity choose = Robolectric.buildActivity(AdBuyPhoneNumberChooseWithUSActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("area_code", "201"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = choose.findViewById(R.id.list_view);
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(choose).getNextStartedActivity();
        assertEquals(PackagePurchaseForAdUserForCampaignNewActivity.class.getName(), intent.getComponent().getClassName());
        number = ((PrivatePhoneInfoCanApply) intent.getSerializableExtra("INTENT_KEY_PHONE_NUMBER_INFO")).phoneNumber;
        PackagePurchaseForAdUserForCampaignNewActivity page = Robolectric.buildActivity(PackagePurchaseForAdUserForCampaignNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static String subscription(String productId, boolean freeWeek) {
        String month = "{\"priceAmountMicros\":5990000,\"formattedPrice\":\"$5.99\",\"priceCurrencyCode\":\"USD\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1}";
        String week = "{\"priceAmountMicros\":0,\"formattedPrice\":\"Free\",\"priceCurrencyCode\":\"USD\",\"billingPeriod\":\"P1W\",\"billingCycleCount\":1,\"recurrenceMode\":2},";
        return "{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"Number package\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"month\","
                + "\"offerIdToken\":\"" + productId + "-offer\",\"pricingPhases\":[" + (freeWeek ? week : "") + month + "]}]}";
    }

    /** Lets the main thread run until the answers have been handled (the requests run on other threads). */
    static void awaitHttp(java.util.function.BooleanSupplier handled, int rounds) {
        for (int i = 0; i < rounds && !handled.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
