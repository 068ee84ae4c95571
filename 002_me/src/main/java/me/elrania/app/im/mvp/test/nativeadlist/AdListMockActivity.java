/*
 * Builds one editable row per native ad chain of the current native ad config and pairs each row's
 * EditText with the list it came from. The test mode switch writes the TestAd preference and posts
 * UpdateAdTestUtilEvent. The apply button parses every row. Only when test mode is on and every
 * row parses does it refill each kept list in place and post the same event.
 */
package me.elrania.app.im.mvp.test.nativeadlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.NativeAdConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.UpdateAdTestUtilEvent;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.mvp.test.TextViewSwitch;

/**
 * Test page of the config screen: the native ad chains of the ad config, one row each. In test
 * mode the edited chains (provider types, comma separated) replace the config's chains until the
 * next ad config arrives.
 */
public class AdListMockActivity extends DTActivity {

    /**
     * Runs parallel to mEdits: entry i is the list object shown in row i. It is kept so that
     * applyEdits refills that same object rather than a copy made here.
     */
    private final List<List<Integer>> mAdLists = new ArrayList<List<Integer>>();
    private final List<EditText> mEdits = new ArrayList<EditText>();
    private TextView mResultText;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AdListMockActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_data_native_ad_list);
        findViewById(R.id.config_activity_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.config_title)).setText("Native ad lists");
        ((TextView) findViewById(R.id.tv_test_mode)).setText("Test mode");
        TextViewSwitch testModeSwitch = (TextViewSwitch) findViewById(R.id.switch_test_mode);
        // The switch is set before its listener is attached, so showing the stored state neither
        // rewrites the preference nor posts an event.
        testModeSwitch.setChecked(TestAd.getInstance().isTestMode());
        testModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TestAd.getInstance().setTestMode(isChecked);
                EventBus.getDefault().post(new UpdateAdTestUtilEvent());
            }
        });
        // Status line for applyEdits: it shows the test mode hint, the success text or the parse
        // error.
        mResultText = (TextView) findViewById(R.id.tv_asyn_config);

        NativeAdConfig config = AdConfig.getInstance().getNativeAdConfig();
        LinearLayout content = (LinearLayout) findViewById(R.id.ll_content);
        addRow(content, "endShowNativeAdList", config.getEndShowNativeAdList());
        addRow(content, "loadingNativeAdList", config.getLoadingNativeAdList());
        addRow(content, "waitLoadingAdList", config.getWaitLoadingAdList());
        addRow(content, "checkinLoadingNativeAdList", config.getCheckinLoadingNativeAdList());
        addRow(content, "drawLotteryNativeAdList", config.getDrawLotteryNativeAdList());
        addRow(content, "callRecentsNativeAdList", config.getCallRecentsNativeAdList());
        addRow(content, "callEndDynamicADListExtra", config.getCallEndDynamicADListExtra());
        addRow(content, "msgListPageDynamicADListExtra", config.getMsgListPageDynamicADListExtra());
        addRow(content, "nonIncentiveEx", config.getNonIncentiveEx());
        addRow(content, "nonIncentiveNoFree", config.getNonIncentiveNoFree());

        findViewById(R.id.btn_asyn_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEdits();
            }
        });
    }

    private void addRow(LinearLayout content, String title, List<Integer> adList) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_mock_data_native_ad_list, content, false);
        ((TextView) row.findViewById(R.id.tv_ad_list_title)).setText(title);
        EditText edit = (EditText) row.findViewById(R.id.et_ad_list);
        // A list [1, 3] shows as "1,3", and an empty list shows as empty text.
        edit.setText(TextUtils.join(",", adList));
        // The list is added in the same call and order as its EditText, which keeps the two lists
        // index-aligned.
        mAdLists.add(adList);
        mEdits.add(edit);
        content.addView(row);
    }

    private void applyEdits() {
        if (!TestAd.getInstance().isTestMode()) {
            mResultText.setText("Turn on test mode first");
            return;
        }
        // Every row is parsed before any list is changed, so a bad entry in any row leaves every
        // list as it was.
        try {
            List<List<Integer>> parsedLists = new ArrayList<List<Integer>>();
            for (EditText edit : mEdits) {
                List<Integer> parsed = new ArrayList<Integer>();
                // Empty and blank pieces are skipped: "1, 3,,5" gives [1, 3, 5], and empty text
                // gives an empty list, which clears that chain.
                for (String part : edit.getText().toString().split(",")) {
                    if (!part.trim().isEmpty()) {
                        parsed.add(Integer.parseInt(part.trim()));
                    }
                }
                parsedLists.add(parsed);
            }
            // This relies on mAdLists and parsedLists having one entry per row in the same order.
            for (int i = 0; i < mAdLists.size(); i++) {
                mAdLists.get(i).clear();
                mAdLists.get(i).addAll(parsedLists.get(i));
            }
            mResultText.setText("Applied");
            EventBus.getDefault().post(new UpdateAdTestUtilEvent());
        } catch (NumberFormatException e) {
            // Reached for any piece that is not an int, such as "abc" or a number beyond the int
            // range; nothing has been written at this point.
            mResultText.setText("Provider types must be numbers: " + e.getMessage());
        }
    }
}
