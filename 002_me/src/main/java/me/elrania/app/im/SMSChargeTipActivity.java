/*
 * Shows the SMS charge notice, putting the per-message rate from the "SMSRate" extra into a string
 * resource; it uses 0.5 when the extra is absent, and leaves the rate at 0 if there is no intent
 * at all.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SMSChargeTipActivity extends DTActivity {
    private LinearLayout backLayout;
    private TextView chargeInfoText;
    Activity activity;
    private float smsRate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_charge_tip);

        activity = this;

        backLayout = (LinearLayout) findViewById(R.id.charge_tip_back);
        chargeInfoText = (TextView) findViewById(R.id.charge_info_note2);


        Intent intent = getIntent();
        if (intent != null) {
            // getFloatExtra returns the 0.5 default whenever the intent has no "SMSRate" float.
            smsRate = intent.getFloatExtra("SMSRate", 0.5f);
        }

        // The float is passed as a format argument, so the resource's format specifier controls
        // how many decimals are shown.
        chargeInfoText.setText(activity.getResources().getString(R.string.sms_call_charge_info_note_2, smsRate));
        backLayout.setOnClickListener(new SMSChargeTipBackListener(this));
    }

}
