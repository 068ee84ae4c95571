/*
 * Screen with four switches. Each one takes its starting state from a TestAd getter and calls a
 * TestAd setter when changed. After each setter an UpdateAdTestUtilEvent is posted on the default
 * EventBus. The switches keep no state of their own, and TestAd is read only once, in onCreate.
 */
package me.elrania.app.im.mvp.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.UpdateAdTestUtilEvent;

/**
 * Test page of the config screen: the switches of the ad test mode (TestAd). A change is posted as
 * UpdateAdTestUtilEvent, so the config screen shows it.
 */
public class AdTestModeActivity extends DTActivity {

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, AdTestModeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_test_mode);
        findViewById(R.id.config_activity_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.config_title)).setText("Ad test mode");

        final TestAd testAd = TestAd.getInstance();
        // The setter runs before the post, so a subscriber that reads TestAd on the event already
        // sees the new value.
        bind(R.id.switch_test_mode, "Test mode", testAd.isTestMode(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                testAd.setTestMode(isChecked);
                EventBus.getDefault().post(new UpdateAdTestUtilEvent());
            }
        });
        bind(R.id.switch_test_loacl_call, "Local call", testAd.isTestLocalCall(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                testAd.setTestLocalCall(isChecked);
                EventBus.getDefault().post(new UpdateAdTestUtilEvent());
            }
        });
        bind(R.id.switch_test_mopub_native, "Mopub native", testAd.testMopub(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                testAd.setTestMopub(isChecked);
                EventBus.getDefault().post(new UpdateAdTestUtilEvent());
            }
        });
        bind(R.id.switch_test_recent_banner, "Recent banner", testAd.testRecentBanner(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                testAd.setTestRecentBanner(isChecked);
                EventBus.getDefault().post(new UpdateAdTestUtilEvent());
            }
        });
    }

    /**
     * The listener is attached after setChecked, so a change callback raised while setting the
     * stored value reaches no listener and posts no event.
     */
    private void bind(int switchId, String label, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        // Each id must point to a TextViewSwitch in the layout, or this cast throws.
        TextViewSwitch textViewSwitch = (TextViewSwitch) findViewById(switchId);
        textViewSwitch.setText(label);
        textViewSwitch.setChecked(checked);
        textViewSwitch.setOnCheckedChangeListener(listener);
    }
}
