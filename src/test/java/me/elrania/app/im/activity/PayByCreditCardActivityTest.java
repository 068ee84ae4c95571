/*
 * Submits a card payment for a 100-credit product and checks that a declined payment leaves the
 * balance and the saved cards unchanged. The product reaches the pay screen as a serializable
 * inside a Bundle under "bundle". The card fields are filled and submit starts the confirm screen
 * for a result. The test hands that result back itself instead of building the confirm screen, and
 * after the looper runs the latest dialog must be the error dialog.
 */
package me.elrania.app.im.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import core.app.common.base.manager.CreditCardManager;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay by credit card - the card is entered and confirmed; the card gateway declines: no credits, the card isn't kept. */
@RunWith(RobolectricTestRunner.class)
public class PayByCreditCardActivityTest {

    @Test
    public void aCardPaymentIsDeclined() {
        TestAccount.activate();
        // The balance before paying is kept so the end can check that nothing was credited.
        float balance = TzimCore.getInstance().getBalance();
        DTVirtualProduct product = new DTVirtualProduct();
        product.setProductId("credits_100");
        product.setName("100 credits");
        product.amount = 100;
        product.price = 1.99f;
        product.priceUSD = 1.99f;
        product.currency = "USD";
        Bundle bundle = new Bundle();
        // The product goes in the Bundle as a Serializable under "product", and the Bundle goes in
        // the intent under "bundle".
        bundle.putSerializable("product", product);
        Intent intent = new Intent().putExtra("bundle", bundle);
        PayByCreditCardActivity pay = Robolectric.buildActivity(PayByCreditCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) pay.findViewById(R.id.pay_creditcard_cn)).setText("4111 1111 1111 1111");
        ((TextView) pay.findViewById(R.id.pay_creditcard_cvv)).setText("123");
        ((TextView) pay.findViewById(R.id.pay_creditcard_mm)).setText("12");
        ((TextView) pay.findViewById(R.id.pay_creditcard_yy)).setText("35");
        ((TextView) pay.findViewById(R.id.pay_creditcard_chn)).setText(TestAccount.NAME);
        ((TextView) pay.findViewById(R.id.pay_creditcard_post_code)).setText("07001");
        TextView country = pay.findViewById(R.id.pay_creditcard_country_name);
        country.setText("United States");
        // The view shows the country name as text and holds its two-letter code in the tag.
        country.setTag("US");
        pay.findViewById(R.id.pay_creditcard_submit).performClick();
        // getNextStartedActivityForResult records startActivityForResult calls; its intent must
        // target the confirm page.
        Intent confirm = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PayByCreditCardConfirmActivity.class.getName(), confirm.getComponent().getClassName());

        // the confirm page's OK
        shadowOf(pay).receiveResult(confirm, 8192, null);
        // receiveResult hands the pay screen's onActivityResult the confirm request with result
        // code 8192 and no data, and idling runs the work that this starts.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog declined = ShadowDialog.getLatestDialog();
        assertTrue(declined.isShowing());
        assertEquals(pay.getString(R.string.error), ((TextView) declined.findViewById(R.id.title_message)).getText().toString());
        // The float balance is compared within 0.001 of the value read before paying.
        assertEquals(balance, TzimCore.getInstance().getBalance(), 0.001);
        // A declined card is not added to the saved card list.
        assertTrue(CreditCardManager.getInstance().getCreditCardList().isEmpty());
    }
}
