/*
 * Shows the charge note for sending SMS, using rates passed in the intent, with 0.50 for SMS and
 * 0.00 for MMS when an extra is missing. A positive MMS rate picks the layout that also covers
 * MMS. In either layout the note text is formatted with the SMS rate, and the back bar closes the
 * screen.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;

import me.elrania.app.im.tracker.EventTracker;

public class SMSChargeTipActivity extends DTActivity
{
    public final static String SMS_RATE = "SMSRate";
    public final static String MMS_RATE = "MMSRate";
    
    private float smsRate;
    private float mmsRate;    
    private static final String screenTag = "SMSChargeTipActivity";
    private LinearLayout mTopBack;
    private TextView mChargeInfo2;
    
    /**
     * Holds this activity; it is set in onCreate and read through getActivity.
     */
    private Activity mActivity;
  
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null)
        {
            smsRate = intent.getFloatExtra(SMS_RATE, 0.50f); 
            mmsRate = intent.getFloatExtra(MMS_RATE, 0.00f);
        }
        
        // With a null intent both rates stay 0, so the SMS-only layout is used.
        if (mmsRate <= 0.00)
            setContentView(R.layout.activity_sms_charge_tip);
        else 
            setContentView(R.layout.activity_sms_mms_charge_tip);
        EventTracker.getInstance().trackScreen(screenTag);
        
        mActivity = this;
        
        mTopBack = (LinearLayout) findViewById(R.id.charge_tip_back);
        
        mTopBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                getActivity(SMSChargeTipActivity.this).finish();
            }
        });
        
        
        mChargeInfo2 = (TextView) findViewById(R.id.charge_info_note2);
        mChargeInfo2.setText(mActivity.getResources().getString(R.string.sms_call_charge_info_note_2, smsRate));
        
    }
    
    public static Activity getActivity(SMSChargeTipActivity frame) {
        return frame.mActivity;
    }
}
