/*
 * Country picker for the ad-buy flow. It reuses the parent country list but changes the title,
 * hides the "free" label on items and routes clicks to the ad-buy number pages. Picking the US
 * opens the US choose page marked as coming from here. Any other country opens the generic choose
 * page with that country's ISO code. The back key does nothing on this page.
 */
package me.elrania.app.im.phonenumberadbuy.choose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.CountryListOfPhoneNumberDataForUI;
import me.elrania.app.im.phonenumber.buy.utils.ExtensionsForOptimizePhoneNumberKt;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.syvovik.app.im.log.TZLog;

/**
 * 广告投放场景下按国家挑选号码的页面，沿用选择国家的页面
 */
public class AdBuyPhoneNumberChooseWithCountryActivity extends CountryListOfPhoneNumberActivity {

    private static final String TAG = "AdBuyPhoneNumberChooseWithCountryActivity";

    /**
     * 启动
     *
     * @param activity 入参，启动入口
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AdBuyPhoneNumberChooseWithCountryActivity.class));
        // The show event is sent after the launch call, so it is logged however startActivity
        // queues the new page.
        FBEventForAdBuy.getInstance().sendShowSelectCountryPageEvent();
    }

    /**
     * Hides the back button and centres the title, because this page has no back navigation.
     */
    @Override
    public void initTitle() {
        this.findViewById(R.id.view_back).setVisibility(View.GONE);
        TextView toolbar = findViewById(R.id.tv_title);
        toolbar.setText(this.getString(R.string.privatenumber_advertisingvolume_order_countrytitle));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        toolbar.setLayoutParams(params);
    }

    @Override
    public void initCountryItemUI(@NonNull ViewGroup itemView, @NonNull CountryListOfPhoneNumberDataForUI.CountryItem item, int position) {
        super.initCountryItemUI(itemView, item, position);
        // The free label is upper-cased with Locale.US so the comparison does not depend on the
        // device language. An item whose state text equals it gets its state label hidden.
        String free = DTApplication.getInstance().getString(R.string.select_country_free).toUpperCase(Locale.US);
        String stateDesc = item.getStateDescription();
        TextView textView = itemView.findViewById(R.id.tv_state);
        // The null check covers item layouts that have no tv_state view.
        if (free.equals(stateDesc) && textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The country name carries a calling code, which the helper turns into an ISO code. Only "US"
     * goes to the US-specific page; every other code, including an unrecognised one, goes to the
     * generic page.
     */
    @Override
    public void onCountryClick(String countryName) {
        String isoCC = ExtensionsForOptimizePhoneNumberKt.getIsoCCFromCountryNameWithCC(countryName);
        TZLog.d(TAG, "ADBuy, country click isoCC=" + isoCC);
        if ("US".equals(isoCC)) {
            TZLog.i(TAG, "ADBuy, Country go to choose with US number page");
            AdBuyPhoneNumberChooseWithUSActivity.startFromCountry(this);
        } else {
            TZLog.i(TAG, "ADBuy, Country go to choose number page");
            AdBuyPhoneNumberChooseActivity.start(this, isoCC);
        }
    }

    /**
     * Returning false turns off the parent's permission tips on this page.
     */
    @Override
    public boolean shouldShowPermissionTips() {
        return false;
    }

    /**
     * The body is empty, so the parent's back handling never runs and the page stays open.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initUI(CountryListOfPhoneNumberDataForUI uiType) {
        // When the first recommended entry has a specialType above zero, the first container is
        // hidden before super builds the list. An empty recommend list skips the check, so get(0)
        // is never reached on it.
        if (!uiType.getRecommend().isEmpty() && uiType.getRecommend().get(0).getSpecialType() > 0) {
            findViewById(R.id.fr_first_container).setVisibility(View.GONE);
        }
        super.initUI(uiType);
    }
}
