package me.elrania.app.im.intetopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.InteTopupSendMoneyActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.SelectCountryActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * International top-up - the main screen's "send money" opens the top-up screen at its number page; a country the
 * server doesn't serve is refused, a phone of one it serves is offered the server's top-ups and a picked one leads to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class InteTopupSendMoneyTest {

    @Test
    public void sendMoneyOpensTheNumberPage() {
        InteTopupSendMoneyActivity topup = openFromTheMainScreen();
        View page = topup.findViewById(R.id.send_money_select_number);
        assertTrue(page.isShown());
        // no number entered yet: the next step stays closed
        assertFalse(page.findViewById(R.id.send_money_next).isEnabled());
        // a country's flag has a file name, which the product page downloads and shows
        assertNotNull(InteTopupManager.getInstance().getLocalFlatPathByIsoCountryCode("US"));
    }

    /** The server recharges phones of some countries only: another country is refused and the choice cleared. */
    @Test
    public void aCountryTheServerDoesNotServeIsRefused() {
        InteTopupSendMoneyActivity topup = openFromTheMainScreen();
        topup.findViewById(R.id.send_money_country_layout).performClick();
        Intent select = shadowOf(topup).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(topup).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("CountryName", "United Kingdom").putExtra("CountryCode", "44"));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(topup.getString(R.string.inte_topup_recharge_country_not_supported),
                ((TextView) refused.findViewById(R.id.message)).getText().toString());
        ((CustomAlertDialog) refused).getPositiveButton().performClick();
        assertTrue(topup.findViewById(R.id.send_money_country_tip_layout).isShown());
        assertEquals("", ((TextView) topup.findViewById(R.id.send_money_country_code)).getText().toString());
    }

    /** A phone of a country the server serves: after the number is confirmed, its top-ups are listed by the server. */
    @Test
    public void aServedCountrysNumberIsOfferedItsTopups() {
        InteTopupSendMoneyActivity topup = openFromTheMainScreen();
        topup.findViewById(R.id.send_money_country_layout).performClick();
        Intent select = shadowOf(topup).getNextStartedActivityForResult().intent;
        shadowOf(topup).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("CountryName", "Mexico").putExtra("CountryCode", "52"));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) topup.findViewById(R.id.send_money_phone_number)).setText("5512345678");
        topup.findViewById(R.id.send_money_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the number is confirmed
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView products = topup.findViewById(R.id.recharge_amount_list);
        assertTrue(products.isShown());
        assertEquals(TzimCore.TOPUP_AMOUNTS.length, products.getAdapter().getCount());

        // a top-up is picked: the server takes it and the pay page shows what is paid
        products.performItemClick(products.getChildAt(1), 1, products.getAdapter().getItemId(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topup.findViewById(R.id.send_money_select_pay).isShown());
        assertTrue(topup.findViewById(R.id.select_pay_pay_info).isShown());
        assertEquals("10", ((TextView) topup.findViewById(R.id.pay_info_price)).getText().toString());
        assertEquals("5512345678", ((TextView) topup.findViewById(R.id.charge_info_phone_number)).getText().toString());
    }

    private static InteTopupSendMoneyActivity openFromTheMainScreen() {
        TestAccount.activate();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.MoreLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.more_send_money).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InteTopupSendMoneyActivity.class.getName(), next.getComponent().getClassName());
        InteTopupSendMoneyActivity topup = Robolectric.buildActivity(InteTopupSendMoneyActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return topup;
    }
}
