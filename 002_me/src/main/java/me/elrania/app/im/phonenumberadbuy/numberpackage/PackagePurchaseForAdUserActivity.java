/*
 * Runs the number-package purchase page for users who arrived from an ad, and picks one of three
 * product layouts once products load. Campaign config fields are read when the instance is built,
 * and they steer the page. With showNewPlan set, the plan id is fixed, the base product handling
 * is skipped, and onGetPackageProductsSuccess matches the configured product ids to a one- or
 * two-trial layout. Otherwise a month-versus-quarter layout is shown. Each layout's button stores
 * the chosen product before calling purchase(), which the payment-failure dialogs read and can
 * call again. Views come through findCachedView, which memoizes them by id.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.adjust.AdjustTracker;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.PackageProduct;
import me.elrania.app.im.datatype.PackageProductKt;
import me.elrania.app.im.entity.FromADUserPurchaseViewConfig;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.pay.NumberReservedView;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker;
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.util.StrUtils;

public final class PackagePurchaseForAdUserActivity extends PackagePurchaseBaseActivity {
    /**
     * These config values are read once, when the activity object is constructed, so the layout
     * choice stays fixed for the life of this page even if the campaign config changes later.
     */
    public final boolean showNewPlan = CampaignConfigMgr.getInstance().getFromADUserPurchaseViewConfig().isShowNewPlan();
    /**
     * Ordered product ids from config: its size picks one or two trial options, index 0 maps to
     * the single or first option, and index 1 maps to the second.
     */
    public final List<String> products = CampaignConfigMgr.getInstance().getFromADUserPurchaseViewConfig().getProducts();
    /**
     * Holds the free-trial day counts per billing period that getFreeTrialText puts into the
     * button label.
     */
    public final FromADUserPurchaseViewConfig.FreeTryShowDaysBean freeTryShowDays = CampaignConfigMgr.getInstance().getFromADUserPurchaseViewConfig().getFreeTryShowDays();
    /**
     * Set only by onGetPackageProductsSuccess and only on a match, so the layout methods that read
     * these run only after a non-null match.
     */
    public PackageProduct oneFtProduct;
    public PackageProduct firstFtProduct;
    public PackageProduct secondFtProduct;

    /**
     * Backing map for findCachedView, keyed by view resource id.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    @Override
    public String getPlanId() {
        // The new plan uses a fixed weekly plan id, and otherwise the base class decides.
        return showNewPlan ? "AD_SOURCE_WEEKLY_NUMBER" : super.getPlanId();
    }

    /**
     * The positive option retries purchase() with the product already stored as current. Both
     * options dismiss first and then report the choice to the tracker, true for retry and false
     * for giving up.
     */
    public final void showFreeTrialCancelDialog() {
        PackageNumberTracker.INSTANCE.trackFreeTrialProductCancelPayDialogShow();
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.cancelfreetrialpay_tip),
                getString(R.string.cancelfreetrialpay_tip_des), null,
                getString(R.string.cancelfreetrialpay_tip_option1), (dialog, which) -> {
            dialog.dismiss();
            purchase();
            PackageNumberTracker.INSTANCE.trackFreeTrialProductCancelPayDialogClick(true);
        }, getString(R.string.cancelfreetrialpay_tip_option2), (dialog, which) -> {
            dialog.dismiss();
            PackageNumberTracker.INSTANCE.trackFreeTrialProductCancelPayDialogClick(false);
        });
    }

    /**
     * Same retry flow as the free-trial dialog, but for a monthly product: the description is
     * formatted with that product's price, and it reuses the free-trial show and click tracker
     * events.
     */
    public final void showCancelSubscriptionDialog(final PackageProduct purchasedProduct) {
        PackageNumberTracker.INSTANCE.trackFreeTrialProductCancelPayDialogShow();
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.cancelsubscriptionpay_tip),
                getString(R.string.cancelsubscriptionpay_tip_des, purchasedProduct.getPrice().toString()), null,
                getString(R.string.cancelfreetrialpay_tip_option1), (dialog, which) -> {
            dialog.dismiss();
            purchase();
            PackageNumberTracker.INSTANCE.trackFreeTrialProductCancelPayDialogClick(true);
        }, getString(R.string.cancelsubscriptionpay_tip_option2), (dialog, which) -> {
            dialog.dismiss();
            PackageNumberTracker.INSTANCE.trackFreeTrialProductCancelPayDialogClick(false);
        });
    }

    @Override
    public void handlePackageProducts(List<PackageProduct> packageList) {
        // With the new plan the base class never sees the product list, so none of its product
        // handling runs.
        if (showNewPlan) {
            return;
        }
        super.handlePackageProducts(packageList);
    }

    public final void showSkipDialog() {
        AppConfigClientHelper configHelper = AppConfigClientHelper.INSTANCE;
        // Users who already hold a new US free number, or for whom the common config says paying
        // can't earn a free number, go straight to the main screen with no dialog.
        if (AdBuyPhoneNumberManager.getInstance().hasUSNewFreeNumber() || !configHelper.getPackageNumberPayCanGetFree(configHelper.getCommonConfig())) {
            MainElrania.launch(this);
            return;
        }
        PackageNumberTracker.INSTANCE.trackFreeTrialSkipDialogShow();
        String string = getString(R.string.clickskip_tip_des);
        // Highlights the text "1" inside the description in yellow with no click handler, and the
        // null check below falls back to the plain string.
        CharSequence desStr = StrUtils.getSpannableStringBuilder(this, string, "1", R.color.color_yellow_fe7900, false, (View.OnClickListener) null);
        if (desStr == null) {
            desStr = getString(R.string.clickskip_tip_des);
        }
        // The first option retries purchase(), and the second takes the free US number through
        // getFreeUsNumber instead.
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.clickskip_tip), desStr, null,
                getString(R.string.clickskip_tip_option1), (dialog, which) -> {
            dialog.dismiss();
            purchase();
            PackageNumberTracker.INSTANCE.trackFreeTrialSkipDialogClick(true);
        }, getString(R.string.clickskip_tip_option2), (dialog, which) -> {
            dialog.dismiss();
            getFreeUsNumber();
            PackageNumberTracker.INSTANCE.trackFreeTrialSkipDialogClick(false);
        });
    }

    @Override
    public void showBuyPhoneNumberPage() {
        super.showBuyPhoneNumberPage();
        // The Adjust content-view event is sent after the base class has shown the page.
        AdjustTracker.INSTANCE.reportContentView();
    }

    @Override
    public void initUI() {
        // After base setup, the content area and reserved-time view are hidden, and
        // onGetPackageProductsSuccess makes both visible again once products arrive.
        super.initUI();
        ((LinearLayout) findCachedView(R.id.layout_content)).setVisibility(View.GONE);
        ((NumberReservedView) findCachedView(R.id.view_time_reserved)).setVisibility(View.GONE);
        ((TextView) findCachedView(R.id.tv_package_purchase_phone_number)).setText(PrivatePhoneUtil.getPhoneNumForUI(getPrivatePhoneInfo()));
        // Back goes through onBackPressed so the back-click event below is still sent.
        findCachedView(R.id.layout_back).setOnClickListener(v -> {
            onBackPressed();
        });
        ((TextView) findCachedView(R.id.tv_skip)).setOnClickListener(v -> {
            showSkipDialog();
        });
        // Reported every time initUI runs, separate from the per-resume page-show event.
        AdjustTracker.INSTANCE.trackPackagePurchasePageShow();
    }

    public final void trackResumeEvent() {
        // Runs on every resume, so the page-show event repeats each time the user returns, with 1
        // for ad-guided users and 2 otherwise.
        if (isAdGuideBy()) {
            PackageNumberTracker.INSTANCE.trackPackagePurchasePageShow(1, true);
        } else {
            PackageNumberTracker.INSTANCE.trackPackagePurchasePageShow(2, true);
        }
    }

    @Override
    public void onGetPackageProductsSuccess(List<PackageProduct> productList) {
        ((LinearLayout) findCachedView(R.id.layout_content)).setVisibility(View.VISIBLE);
        ((NumberReservedView) findCachedView(R.id.view_time_reserved)).setVisibility(View.VISIBLE);
        // Example: config ["a"] looks for product id "a" and shows the one-trial layout. Config
        // ["a","b"] needs both ids present and shows the two-trial layout.
        if (showNewPlan) {
            // The configured product ids decide between one or two free-trial options
            int size = products.size();
            // With one configured id, the first product whose id equals it becomes oneFtProduct.
            if (size == 1) {
                PackageProduct found = null;
                for (PackageProduct product : productList) {
                    if (TextUtils.equals(product.getProductId(), products.get(0))) {
                        found = product;
                        break;
                    }
                }
                oneFtProduct = found;
                // No match only logs and returns, so the content area stays visible but no layout
                // method runs.
                if (oneFtProduct == null) {
                    TZLog.e("PackagePurchaseForAdUserActivity", "ADBuy, setupUIForOneFT product not found");
                    return;
                } else {
                    TZLog.i("PackagePurchaseForAdUserActivity", "ADBuy, setupUIForOneFT");
                    showOneFtLayout();
                    return;
                }
            }
            // Any other count, such as 0 or 3 ids, logs and stops before any index is read, so
            // products.get(1) below is reached only with exactly two ids.
            if (size != 2) {
                TZLog.e("PackagePurchaseForAdUserActivity", "ADBuy, setupUI product size not match");
                return;
            }
            // Each search takes the first matching product, so a duplicate id later in productList
            // is ignored.
            PackageProduct first = null;
            for (PackageProduct product : productList) {
                if (TextUtils.equals(product.getProductId(), products.get(0))) {
                    first = product;
                    break;
                }
            }
            firstFtProduct = first;
            PackageProduct second = null;
            for (PackageProduct product : productList) {
                if (TextUtils.equals(product.getProductId(), products.get(1))) {
                    second = product;
                    break;
                }
            }
            secondFtProduct = second;
            // Both ids must match. If either is missing, the error is logged and no layout is
            // shown.
            if (firstFtProduct != null && secondFtProduct != null) {
                TZLog.i("PackagePurchaseForAdUserActivity", "ADBuy, setupUIForTwoFT");
                showTwoFtLayout();
            } else {
                TZLog.e("PackagePurchaseForAdUserActivity", "ADBuy, setupUIForTwoFT product not found");
            }
        } else {
            // Without the new plan the list isn't inspected here, and the layout reads the month
            // and quarter products from the base class.
            TZLog.i("PackagePurchaseForAdUserActivity", "ADBuy, setupUIForOneFTWithAnother");
            showOneFtWithAnotherLayout();
        }
    }

    @Override
    public void onGooglePlayPayFailed(int resultCode, String message, boolean showSubscriptionDialog) {
        super.onGooglePlayPayFailed(resultCode, message, showSubscriptionDialog);
        // Dialogs appear only when the base class flags the failure as one that should offer a
        // retry.
        if (!showSubscriptionDialog) {
            return;
        }
        if (showNewPlan) {
            showFreeTrialCancelDialog();
        } else {
            // The product being bought picks the dialog: a month product gets the price-bearing
            // subscription dialog, any other product gets the free-trial one, and null shows
            // nothing.
            PackageProduct purchasedProduct = getCurrentInPurchaseProduct();
            if (purchasedProduct == null) {
                return;
            }
            if (PackageProductKt.isMonthProduct(purchasedProduct)) {
                showCancelSubscriptionDialog(purchasedProduct);
            } else {
                showFreeTrialCancelDialog();
            }
        }
    }

    @Override
    public void onPackageDeliverSuccess() {
        super.onPackageDeliverSuccess();
        // After delivery the success page opens, the balance is refreshed, the US free chance is
        // marked used, and finish() removes this page from the back stack.
        PackagePurchaseSuccessActivity.Companion.start(this, getPrivatePhoneInfo(), true);
        TpClient.getInstance().getMyBalance();
        AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed();
        finish();
    }

    public final String getFreeTrialText(PackageProduct productInfo) {
        // Type 1 uses the year day count, 2 quarter, 3 month and 4 week. Any other type returns
        // "". Example: type 3 with a month count of 7 formats try_free_trial with 7. Arrays.copyOf
        // on a one-element array just passes that value as the format argument.
        int type = productInfo.getType();
        String text = "";
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        text = String.format(getString(R.string.try_free_trial), Arrays.copyOf(new Object[]{freeTryShowDays.getWeek()}, 1));
                    }
                } else {
                    text = String.format(getString(R.string.try_free_trial), Arrays.copyOf(new Object[]{freeTryShowDays.getMonth()}, 1));
                }
            } else {
                text = String.format(getString(R.string.try_free_trial), Arrays.copyOf(new Object[]{freeTryShowDays.getQuarter()}, 1));
            }
        } else {
            text = String.format(getString(R.string.try_free_trial), Arrays.copyOf(new Object[]{freeTryShowDays.getYear()}, 1));
        }
        return text;
    }

    public final String getFreeTrialDesc() {
        // Text from campaign config wins, and the resource string is used when it is null or
        // empty.
        String freeTrialDesc = CampaignConfigMgr.getInstance().getFreeTrialDesc();
        if (TextUtils.isEmpty(freeTrialDesc)) {
            freeTrialDesc = getString(R.string.userchoice_guide);
        }

        return freeTrialDesc;
    }

    public final String getFreeTrialTitle() {
        // Same fallback rule as getFreeTrialDesc, applied to the title.
        String freeTrialTitle = CampaignConfigMgr.getInstance().getFreeTrialText();
        if (TextUtils.isEmpty(freeTrialTitle)) {
            freeTrialTitle = getString(R.string.free_trial_option);
        }
        return freeTrialTitle;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_package_purchase_for_ad_user;
    }

    @Override
    public int getRulesLayoutId() {
        return R.id.include_package_purchase_rules;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The click-back event is sent with 1 after the base class has handled the back press.
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(1);
    }

    @Override
    public void onDestroy() {
        // The reserved-time view comes from the cache after base teardown, and cancel() is called
        // on it.
        super.onDestroy();
        ((NumberReservedView) findCachedView(R.id.view_time_reserved)).cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackResumeEvent();
    }

    public final void showOneFtLayout() {
        // Shows only the one-trial layout, and labels its button from oneFtProduct's type via
        // getFreeTrialText.
        findCachedView(R.id.layout_one_ft).setVisibility(View.VISIBLE);
        findCachedView(R.id.layout_one_ft_with_another).setVisibility(View.GONE);
        findCachedView(R.id.layout_two_ft).setVisibility(View.GONE);
        ((Button) findCachedView(R.id.btn_one_ft_start_free_trial)).setText(getFreeTrialText(oneFtProduct));
        ((Button) findCachedView(R.id.btn_one_ft_start_free_trial)).setOnClickListener(v -> {
            // The product is stored before purchase() so the flow, and onGooglePlayPayFailed
            // afterwards, can read it as the current product.
            setCurrentInPurchaseProduct(oneFtProduct);
            purchase();
        });
    }

    public final void showOneFtWithAnotherLayout() {
        // The free-trial card starts activated, and tapping either card swaps which card is
        // activated and relabels the shared button.
        findCachedView(R.id.layout_one_ft_with_another).setVisibility(View.VISIBLE);
        findCachedView(R.id.layout_two_ft).setVisibility(View.GONE);
        findCachedView(R.id.layout_one_ft).setVisibility(View.GONE);
        // Shows the month price, or an empty string when the base class has no month product.
        PackageProduct monthProduct = getCurrentMonthProduct();
        ((TextView) findCachedView(R.id.tv_price_per_month)).setText(monthProduct != null ? String.valueOf(monthProduct.getPrice()) : "");
        ((TextView) findCachedView(R.id.tv_month_recommend_free_trial_desc)).setText(getFreeTrialDesc());
        ((TextView) findCachedView(R.id.tv_month_recommend_free_trial_title)).setText(getFreeTrialTitle());
        ((LinearLayout) findCachedView(R.id.ll_month_recommend_free_trial_product)).setActivated(true);
        ((LinearLayout) findCachedView(R.id.ll_month_recommend_free_trial_product)).setOnClickListener(v -> {
            ((LinearLayout) findCachedView(R.id.ll_month_recommend_free_trial_product)).setActivated(true);
            ((FrameLayout) findCachedView(R.id.ll_month_recommend_month_product)).setActivated(false);
            ((Button) findCachedView(R.id.btn_start_free_trial)).setText(R.string.start_freetrial_button);
        });
        ((FrameLayout) findCachedView(R.id.ll_month_recommend_month_product)).setOnClickListener(v -> {
            ((FrameLayout) findCachedView(R.id.ll_month_recommend_month_product)).setActivated(true);
            ((LinearLayout) findCachedView(R.id.ll_month_recommend_free_trial_product)).setActivated(false);
            ((Button) findCachedView(R.id.btn_start_free_trial)).setText(R.string.confirm);
        });
        ((Button) findCachedView(R.id.btn_start_free_trial)).setOnClickListener(v -> {
            // The activated card decides what is bought: the free-trial card buys the quarter
            // product, and otherwise the month product is bought.
            if (((LinearLayout) findCachedView(R.id.ll_month_recommend_free_trial_product)).isActivated()) {
                setCurrentInPurchaseProduct(getCurrentQuarterProduct());
                purchase();
            } else {
                setCurrentInPurchaseProduct(getCurrentMonthProduct());
                purchase();
            }
        });
    }

    @Override
    public String getDisplayType() {
        // Display type is "3" for ad-guided users and "4" otherwise.
        return isAdGuideBy() ? "3" : "4";
    }

    public final void showTwoFtLayout() {
        // The first card starts activated with its trial text on the button. Tapping a card
        // activates it, deactivates the other, and sets the button to that product's trial text.
        findCachedView(R.id.layout_two_ft).setVisibility(View.VISIBLE);
        findCachedView(R.id.layout_one_ft_with_another).setVisibility(View.GONE);
        findCachedView(R.id.layout_one_ft).setVisibility(View.GONE);
        ((TextView) findCachedView(R.id.tv_two_ft_first_title)).setText(PackageProductKt.timeDescription(firstFtProduct));
        ((TextView) findCachedView(R.id.tv_two_ft_first_price)).setText(PackageProductKt.priceDescription(firstFtProduct));
        ((TextView) findCachedView(R.id.tv_two_ft_second_title)).setText(PackageProductKt.timeDescription(secondFtProduct));
        ((TextView) findCachedView(R.id.tv_two_ft_second_price)).setText(PackageProductKt.priceDescription(secondFtProduct));
        ((ConstraintLayout) findCachedView(R.id.cl_ft_first)).setOnClickListener(v -> {
            ((ConstraintLayout) findCachedView(R.id.cl_ft_first)).setActivated(true);
            ((ConstraintLayout) findCachedView(R.id.cl_ft_second)).setActivated(false);
            ((Button) findCachedView(R.id.btn_two_ft_start_free_trial)).setText(getFreeTrialText(firstFtProduct));
        });
        ((ConstraintLayout) findCachedView(R.id.cl_ft_first)).setActivated(true);
        ((Button) findCachedView(R.id.btn_two_ft_start_free_trial)).setText(getFreeTrialText(firstFtProduct));
        ((ConstraintLayout) findCachedView(R.id.cl_ft_second)).setOnClickListener(v -> {
            ((ConstraintLayout) findCachedView(R.id.cl_ft_first)).setActivated(false);
            ((ConstraintLayout) findCachedView(R.id.cl_ft_second)).setActivated(true);
            ((Button) findCachedView(R.id.btn_two_ft_start_free_trial)).setText(getFreeTrialText(secondFtProduct));
        });
        ((Button) findCachedView(R.id.btn_two_ft_start_free_trial)).setOnClickListener(v -> {
            // The button buys the first product while its card is activated, and the second
            // product otherwise.
            setCurrentInPurchaseProduct(((ConstraintLayout) findCachedView(R.id.cl_ft_first)).isActivated() ? firstFtProduct : secondFtProduct);
            purchase();
        });
    }

    // Looks a view up by id once and keeps it for later calls
    public View findCachedView(int id) {
        // A hit returns the stored view. A miss calls findViewById and stores the view only if it
        // was found, so an absent id returns null and is looked up again on the next call. Callers
        // here use the result directly.
        Map<Integer, View> map = this._$_findViewCache;

        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);

            if (view != null) {
                map.put(id, view);
            } else return null;
        }
        return view;
    }
}
