/*
 * Shows a read-only summary of credit card payment details received as intent extras, so the user
 * can confirm them or go back and edit. onCreate inflates the layout, copies the extras into
 * fields with loadExtras, then calls showCardDetails to fill the text views and attach the edit,
 * confirm and back listeners. loadExtras must run first because showCardDetails reads those
 * fields.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class PayByCreditCardConfirmActivity extends DTActivity {
    /**
     * Each field holds one string extra exactly as received; the expiration month and year come
     * from the keys "mm" and "yy".
     */
    private String cardNumber;
    private String cvv;
    private String expirationMonth;
    private String expirationYear;
    private String cardholderName;
    private String postCode;
    private String country;
    private String amount;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_credit_card_confirm);
        loadExtras();
        showCardDetails();
    }

    private void loadExtras() {
        cardNumber = getIntent().getStringExtra("cardNumber");
        cvv = getIntent().getStringExtra("cvv");
        expirationMonth = getIntent().getStringExtra("mm");
        expirationYear = getIntent().getStringExtra("yy");
        cardholderName = getIntent().getStringExtra("cardholderName");
        postCode = getIntent().getStringExtra("postCode");
        country = getIntent().getStringExtra("country");
        amount = getIntent().getStringExtra("amount");
        price = getIntent().getStringExtra("price");
    }

    /**
     * Requires the cardNumber extra to be present, because its spaces are stripped and the digits
     * regrouped by formatCardNumber; the title removes every colon from the shared help text, and
     * the price is put into the pay_num format string.
     */
    private void showCardDetails() {
        ((TextView) findViewById(R.id.credit_card_info_confirm_title)).setText(getResources().getString(R.string.pay_creditcard_help_text).replace(":", ""));
        ((TextView) findViewById(R.id.credit_card_info_confirm_card_number)).setText(formatCardNumber(cardNumber.replace(" ", "")).trim());
        ((TextView) findViewById(R.id.credit_card_info_confirm_cvv)).setText(cvv);
        ((TextView) findViewById(R.id.credit_card_info_confirm_expiration_month)).setText(expirationMonth);
        ((TextView) findViewById(R.id.credit_card_info_confirm_expiration_year)).setText(expirationYear);
        ((TextView) findViewById(R.id.credit_card_info_confirm_holder_name)).setText(cardholderName);
        ((TextView) findViewById(R.id.credit_card_info_confirm_post_code)).setText(postCode);
        ((TextView) findViewById(R.id.credit_card_info_confirm_country)).setText(country);

        ((TextView) findViewById(R.id.credit_card_confirm_credits_num)).setText(amount);

        String payNum = String.format(getResources().getString(R.string.pay_num), String.valueOf(price));
        ((TextView) findViewById(R.id.credit_card_confirm_pay_num)).setText(payNum);

        ((Button) findViewById(R.id.credit_card_info_confirm_edit)).setOnClickListener(new CardEditClickListener(this));

        ((Button) findViewById(R.id.credit_card_confirm_ok_btn)).setOnClickListener(new CardConfirmClickListener(this));

        findViewById(R.id.pay_creditcard_confirm_back).setOnClickListener(new CardBackClickListener(this));
    }

    /**
     * Inserts a space after every full group of four characters; the position (i + 1) * 4 + i adds
     * i to step over the spaces already inserted. For "1234567812345678", index is 4 and spaces go
     * in at 4, 9, 14 and 19, giving "1234 5678 1234 5678 " with a trailing space that the caller
     * trims; a 15-character number gets three spaces and no trailing one.
     */
    private String formatCardNumber(String cardNumber) {
        StringBuilder format = new StringBuilder(cardNumber);
        int index = cardNumber.length() / 4;
        for (int i = 0; i < index; i++) {
            format.insert((i + 1) * 4 + i, " ");
        }

        return format.toString();
    }
}
