package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.View;

import me.elrania.app.im.core.databinding.ActivityYearPayEnter2Binding;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.log.TZLog;

/**
 * Pays a private number for a year with credits: shows the number and the yearly price
 * ("start_pay_credit_value" credits) and, on "continue" or "extend now", orders the number for
 * a year. The answer reaches the private number screen below, which stays open.
 */
public class YearPayEnterActivity extends DTActivity implements View.OnClickListener {

    private static final String tag = "YearPayEnterActivity";

    private ActivityYearPayEnter2Binding binding;
    private PrivatePhoneInfoCanApply phoneInfo;
    private int creditsValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityYearPayEnter2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        phoneInfo = (PrivatePhoneInfoCanApply) getIntent().getSerializableExtra("PrivatePhoneInfoCanApply");
        String phoneNumber = getIntent().getStringExtra("PrivatePhoneNum");
        creditsValue = getIntent().getIntExtra("start_pay_credit_value", 0);
        TZLog.i(tag, "onCreate phoneNumber = " + phoneNumber + " credits = " + creditsValue);

        binding.tvTitle.setText(phoneNumber == null ? "" : phoneNumber);
        binding.tvYearlyTip.setText(String.valueOf(creditsValue));
        binding.btnContinue.setOnClickListener(this);
        binding.btnExtendNow.setOnClickListener(this);
        binding.btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnRight) {
            finish();
            return;
        }
        if (phoneInfo == null) {
            TZLog.e(tag, "no number to pay for");
            finish();
            return;
        }
        PrivatePhoneNumberManager.getInstance().orderPrivateNumberForCredit(phoneInfo, creditsValue);
        finish();
    }
}
