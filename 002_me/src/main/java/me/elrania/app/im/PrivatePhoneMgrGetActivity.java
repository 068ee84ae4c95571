/*
 * Screen shown after a number is obtained; it reads the number and an optional
 * PrivatePhoneInfoCanApply from the launching intent. A missing intent or number sends the user to
 * PrivatePhoneMgrActivity and finishes this screen. Otherwise it finds the views, may hide the
 * previous layout, and attaches continue and back listeners. openSettingForNumber looks the number
 * up in PrivatePhoneManager's list and opens PrivatePhoneSettingActivity for it, falling back to
 * the manager screen when it is not found.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.privatephone.PrivatePhoneManager;

import org.apache.commons.lang.f;

public class PrivatePhoneMgrGetActivity extends DTActivity
{
    private static String TAG = "PrivatePhoneMgrGetActivity";
    private LinearLayout backLayout;
    private String phoneNumber;
    private Button continueButton;
    private PrivatePhoneInfoCanApply infoCanApply;
    private RelativeLayout previousLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DTLog.i(TAG, "onCreate...");
        setContentView(R.layout.activity_private_phone_mgr_get);

        AnalyticsTracker.getInstance().trackScreen("private_phone_get");
        AnalyticsTracker.getInstance().sendEvent("private_phone", "private_phone_get_view", null, 0L);
        AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_get_view", 0L);

        Intent intent = getIntent();
        if (intent != null)
        {
            phoneNumber = intent.getStringExtra("PrivatePhoneNum");
            infoCanApply = (PrivatePhoneInfoCanApply) intent.getSerializableExtra("PrivatePhoneInfoCanApply");
            // Only the phone number is required; infoCanApply may be null, and setupViews checks
            // for that.
            if (phoneNumber == null)
            {
                DTLog.e(TAG, "onCreate PrivatePhoneItemOfMine == null");
                startManagerActivity();
            } else
            {
                initViews();
                setupViews();
            }
        } else
        {
            DTLog.e(TAG, "onCreate intent == null");
            startManagerActivity();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        DTLog.i(TAG, "onStart...");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        DTLog.i(TAG, "onDestory...");
    }

    private void initViews()
    {
        backLayout = (LinearLayout) findViewById(R.id.private_mgr_get_back);
        continueButton = (Button) findViewById(R.id.private_mgr_get_continue_btn);
        previousLayout = (RelativeLayout) findViewById(R.id.previous_layout);
    }

    private void setupViews()
    {
        if (infoCanApply != null)
        {
            // The previous layout is hidden when the country code is 44 or when f.a returns true
            // for "CA" and the ISO country code; with no infoCanApply it stays as laid out.
            if (infoCanApply.getCountryCode() == 44
                    || f.a("CA", infoCanApply.getIsoCountryCode()))
            {
                previousLayout.setVisibility(View.GONE);
            }
        }
        continueButton.setOnClickListener(new ContinueClickListener(this));

        backLayout.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Linear search through the current list: null items are skipped and the first item whose
     * number equals the intent's number wins. For example, with a list of numbers A and B and B
     * from the intent, openSettings is called with B and index 1.
     */
    final void openSettingForNumber()
    {
        ArrayList<PrivatePhoneItemOfMine> phoneList = PrivatePhoneManager.getInstance().getMyPhoneList();
        if (null != phoneList)
        {
            int count = phoneList.size();
            for (int i = 0; i < count; ++i)
            {
                PrivatePhoneItemOfMine item = phoneList.get(i);
                if (null != item)
                {
                    if (item.getPhoneNumber().equals(phoneNumber))
                    {
                        openSettings(item, i);
                        return;
                    }
                }
            }
        }

        // Reached when the list is null or no item matches.
        startManagerActivity();
    }

    private void openSettings(PrivatePhoneItemOfMine item, int position)
    {
        Intent intent = new Intent(this, PrivatePhoneSettingActivity.class);

        intent.putExtra("PrivatePhoneItemOfMine", item);
        // The index in PrivatePhoneManager's list at the time of the search.
        intent.putExtra("position", position);

        intent.putExtra("FromManagerGetView", true);

        startActivity(intent);

        // Finishing here means going back from settings does not return to this screen.
        finish();
    }

    public void startManagerActivity()
    {
        Intent intent = new Intent(this, PrivatePhoneMgrActivity.class);
        startActivity(intent);
        // Finishes this screen so it is not left under the manager screen.
        finish();
    }
}
