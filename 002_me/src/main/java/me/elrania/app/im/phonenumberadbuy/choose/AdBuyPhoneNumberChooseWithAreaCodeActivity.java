/*
 * Choosing screen whose header shows the country's flag, name and dialing code, and which ignores
 * the back key. When the number list fails or comes back empty, it closes itself and opens the
 * choose-with-country screen instead of showing the empty state. It inherits the base request
 * flow, so US and CA still look up an area code first.
 */
package me.elrania.app.im.phonenumberadbuy.choose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.syvovik.app.im.log.TZLog;

public class AdBuyPhoneNumberChooseWithAreaCodeActivity extends AdBuyPhoneNumberChooseBaseActivity {
    private static final String TAG = "AdBuyPhoneNumberChooseWithAreaCodeActivity";

    public static void start(Activity activity, String isoCC) {
        Intent intent = new Intent(activity, AdBuyPhoneNumberChooseWithAreaCodeActivity.class);
        intent.putExtra(INTENT_KEY_ISO_CC, isoCC);
        activity.startActivity(intent);
    }

    public AdBuyPhoneNumberChooseWithAreaCodeActivity() {
        super();
    }

    /**
     * The empty override ignores back presses, so the base back-click event is never sent from
     * this screen.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    public void requestPhoneNumberListFailedOrEmpty() {
        TZLog.i(TAG, "ADBuy, choose with area code to choose with country page");
        // finish comes before starting the country screen, so this screen leaves the back stack
        // instead of showing an empty list.
        finish();
        AdBuyPhoneNumberChooseWithCountryActivity.startActivity(activity);
    }

    @Override
    public int getHeaderLayoutResID() {
        return R.layout.item_ad_buy_phone_number_choose_with_areacode;
    }

    @Override
    public void updateHeader() {
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_country);
        TextView tvTitle = (TextView) findViewById(R.id.tv_country_with_cc);
        // The title takes the form "name (+code)", built from the manager's lookups for isoCC.
        String title = PrivatePhoneNumberManager.getInstance().getCountryNameByIsoCountryCode(isoCC) + " (+" + PrivatePhoneNumberManager.getInstance().getCountryCodeByIsoCountryCode(isoCC) + ")";
        PhoneNumberCountryExtendHelper.INSTANCE.setCountryIcon(this, ivIcon, isoCC);
        tvTitle.setText(title);

        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        // The description is hidden while the new campaign is open; otherwise it shows the
        // campaign text loaded in initData.
        if (AppConfigClientHelper.INSTANCE.isCampaignNewOpen()) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(campaignDesc);
        }
    }
}
