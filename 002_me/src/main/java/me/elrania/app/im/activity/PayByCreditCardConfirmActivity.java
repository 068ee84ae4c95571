package me.elrania.app.im.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.core.R;

import me.elrania.app.im.view.item.ItemCreditCardConfirmLayout;

public class PayByCreditCardConfirmActivity extends DTActivity {
    /**
     * Each field holds the matching intent extra and is null when that extra is missing.
     */
    public String cardNumber;
    public String cvv;
    public String expMonth, expYear;
    public String cardholderName, postCode, country;
    public String amount, price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_credit_card_confirm);
        ActivityTracker.getInstance().trackActivity("PayByCreditCardConfirmActivity");
        readIntentExtras();
        fillViews();
    }

    /**
     * The expiry month and year arrive under the short keys "mm" and "yy".
     */
    public final void readIntentExtras() {
        cardNumber = getIntent().getStringExtra("cardNumber");
        cvv = getIntent().getStringExtra("cvv");
        expMonth = getIntent().getStringExtra("mm");
        expYear = getIntent().getStringExtra("yy");
        cardholderName = getIntent().getStringExtra("cardholderName");
        postCode = getIntent().getStringExtra("postCode");
        country = getIntent().getStringExtra("country");
        amount = getIntent().getStringExtra("amount");
        price = getIntent().getStringExtra("price");
    }

    public final void fillViews() {
        ItemCreditCardConfirmLayout creditCardInfoConfirmCardNumber = (ItemCreditCardConfirmLayout) findViewById(R.id.credit_card_info_confirm_card_number);
        // Spaces are removed before regrouping so that input already spaced does not get doubled
        // gaps. trim drops the trailing space added when the length is a multiple of four. For
        // example, "4111 1111 1111 1111" becomes "4111111111111111", then "4111 1111 1111 1111 ",
        // then the trimmed value.
        creditCardInfoConfirmCardNumber.setRightText(formatCardNumber(cardNumber.replace(" ", "")).trim());
        ItemCreditCardConfirmLayout creditCardInfoConfirmCvv = (ItemCreditCardConfirmLayout) findViewById(R.id.credit_card_info_confirm_cvv);
        creditCardInfoConfirmCvv.setRightText(cvv);
        ItemCreditCardConfirmLayout creditCardInfoConfirmExpiration = (ItemCreditCardConfirmLayout) findViewById(R.id.credit_card_info_confirm_expiration);
        // Shown as month, slash, year, for example "08 / 27".
        creditCardInfoConfirmExpiration.setRightText(expMonth + " / " + expYear);
        ItemCreditCardConfirmLayout creditCardInfoConfirmName = (ItemCreditCardConfirmLayout) findViewById(R.id.credit_card_info_confirm_holder_name);
        creditCardInfoConfirmName.setRightText(cardholderName);
        ItemCreditCardConfirmLayout creditCardInfoConfirmPostCode = (ItemCreditCardConfirmLayout) findViewById(R.id.credit_card_info_confirm_post_code);
        creditCardInfoConfirmPostCode.setRightText(postCode);
        ItemCreditCardConfirmLayout creditCardInfoConfirmCountry = (ItemCreditCardConfirmLayout) findViewById(R.id.credit_card_info_confirm_country);
        creditCardInfoConfirmCountry.setRightText(country);

        ItemCreditCardConfirmLayout creditCardConfirmCredits = (ItemCreditCardConfirmLayout) findViewById(R.id.credit_card_confirm_credits_num);
        // The left label joins the app name and the credit string with one space.
        creditCardConfirmCredits.setLeftText(getString(R.string.app_name) + " " + getString(R.string.superofferwall_credit));
        creditCardConfirmCredits.setRightText(amount);
        creditCardConfirmCredits.setRightTextColor(R.color.orange);
        ItemCreditCardConfirmLayout creditCardConfirmPay = (ItemCreditCardConfirmLayout) findViewById(R.id.credit_card_confirm_pay_num);
        creditCardConfirmPay.setRightText(price);
        creditCardConfirmPay.setRightTextColor(R.color.orange);

        LinearLayout creditCardConfirmOk = (LinearLayout) findViewById(R.id.ll_credit_card_confirm_ok);
        // Both click listeners are built with this activity, so the confirm and back actions can
        // act on it.
        creditCardConfirmOk.setOnClickListener(new CreditCardConfirmOkClickListener(PayByCreditCardConfirmActivity.this));

        findViewById(R.id.pay_creditcard_confirm_back).setOnClickListener(new CreditCardConfirmBackClickListener(PayByCreditCardConfirmActivity.this));
    }

    // Inserts a space after every group of four digits
    public final String formatCardNumber(String cardNumber) {
        StringBuilder sb = new StringBuilder(cardNumber);
        // Counts only full groups of four, so a shorter trailing group gets no space after it.
        int length = cardNumber.length() / 4;
        for (int i = 0; i < length; i++) {
            // The offset adds i to allow for the spaces already inserted. The insert points are 4,
            // 9, 14 and so on. For example, "1234567890" gets two inserts, at 4 and 9, giving
            // "1234 5678 90".
            sb.insert((i + 1) * 4 + i, " ");
        }
        return sb.toString();
    }
}
