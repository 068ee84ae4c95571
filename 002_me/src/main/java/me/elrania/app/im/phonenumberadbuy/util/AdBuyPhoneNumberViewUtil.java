/*
 * Toggles the remove-ad entry inside a given view according to whether the current user came
 * through the ad buy, and wires its click to log an event and open one of two purchase screens.
 * AdBuyPhoneNumberManager supplies both decisions; nothing is kept between calls.
 */
package me.elrania.app.im.phonenumberadbuy.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

public class AdBuyPhoneNumberViewUtil {
    /**
     * Each early return leaves the frame's visibility and listener as they were, so calling this
     * on a view without fl_remove_ad changes nothing.
     */
    public static void updateAdBannerNumberPackageEntrance(final Activity activity, View view, final int placement) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (view == null) {
            return;
        }
        FrameLayout flRemoveAd = (FrameLayout) view.findViewById(R.id.fl_remove_ad);
        if (flRemoveAd == null) {
            return;
        }
        boolean isAdBuyUser = AdBuyPhoneNumberManager.getInstance().isAdBuyUser();
        if (!isAdBuyUser) {
            flRemoveAd.setVisibility(View.GONE);
        } else {
            flRemoveAd.setVisibility(View.VISIBLE);
            flRemoveAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // placement is formatted into the event label, so each banner location is
                    // counted on its own.
                    EventTracker.getInstance().sendEvent("ad_buy_guide", String.format(ChatTraceHelper.AD_BUY_GUIDE_AD_REMOVE_CLICK, placement));
                    // Checked at click time, not when the banner is set up: the package screen is
                    // opened with true while the US new free number is unsubscribed, the general
                    // purchase screen otherwise.
                    boolean show2USNewFreeNumberPopupWindow = AdBuyPhoneNumberManager.getInstance().isAdBuyUserWithUSNewFreeNumberUnSubscribed();
                    if (show2USNewFreeNumberPopupWindow) {
                        PackagePurchaseActivity.start(activity, true);
                    } else {
                        PurchaseActivity.launch(activity);
                    }
                }
            });
        }
    }
}
