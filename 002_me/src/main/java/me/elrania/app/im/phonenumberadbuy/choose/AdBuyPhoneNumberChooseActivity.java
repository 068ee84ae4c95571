/*
 * Concrete choosing screen that gives the base activity a default header layout, fills the header
 * description from the campaign text, and turns on a back control to the left of the title. The
 * base onCreate runs initData before updateTitle and updateHeader, so campaignDesc is already set
 * when updateHeader reads it.
 */
package me.elrania.app.im.phonenumberadbuy.choose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;

public class AdBuyPhoneNumberChooseActivity extends AdBuyPhoneNumberChooseBaseActivity {
    private static final String TAG = "AdBuyPhoneNumberChooseActivity";

    /**
     * The ISO country code travels as an intent extra and is read back in the base initData, where
     * a missing or empty value falls back to US.
     */
    public static void start(Activity activity, String isoCC) {
        Intent intent = new Intent(activity, AdBuyPhoneNumberChooseActivity.class);
        intent.putExtra(INTENT_KEY_ISO_CC, isoCC);
        activity.startActivity(intent);
    }

    public AdBuyPhoneNumberChooseActivity() {
        super();
    }

    @Override
    public int getHeaderLayoutResID() {
        return R.layout.item_ad_buy_phone_number_choose_default;
    }

    @Override
    public void updateHeader() {
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        // The description is replaced only while the new campaign flag is off; otherwise the
        // header layout keeps its own text.
        if (!AppConfigClientHelper.INSTANCE.isCampaignNewOpen()) {
            tvDesc.setText(campaignDesc);
        }
    }

    @Override
    public void updateTitle() {
        View viewBack = (LinearLayout) findViewById(R.id.view_back);
        viewBack.setVisibility(View.VISIBLE);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Anchoring the title to the right of the back view stops the two from overlapping now
        // that the back view is visible.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.view_back);
        tvTitle.setLayoutParams(layoutParams);
    }
}
