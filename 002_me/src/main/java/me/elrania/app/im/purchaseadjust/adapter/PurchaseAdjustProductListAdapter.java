/*
 * Feeds a list of credit packages to an Android list view, one row per PurchaseProduct.
 * setListData treats the first product as the reference small package, derives a local-to-USD
 * price rate from its Play billing details and may drop small packages for some users.
 * setCreditsBonus stores coupon bonuses and picks the bonus source for the biggest package.
 * getView then chooses each row's bonus source from coupon, server and point amounts, and shows
 * the bonus, the local price and sometimes a struck-through reference price. setSkuDetails should
 * run before setListData, and setListData before setCreditsBonus and setProductRemoveAdUSDPrice,
 * because each reads state the earlier call fills.
 */
package me.elrania.app.im.purchaseadjust.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.coupon.CouponIAPBonus;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.purchaseadjust.constant.PurchaseAdjustConstant;
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager;
import me.elrania.app.im.purchaseadjust.model.PurchaseProduct;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Row data, Play product details and bonus settings live in fields shared by the setters and
 * getView, so a setter's effect shows on the next bind.
 */
public class PurchaseAdjustProductListAdapter extends BaseAdapter {
    private static String tag = "PurchaseAdjustProductListAdapter";
    /**
     * Prefix of the value getWelfareTypeWithNum returns when a package grants remove-ad months.
     */
    private static final String PREFIX_WELFARE_TYPE = "1_";
    /**
     * First product of the last full list given to setListData, kept even when small packages are
     * filtered out of mList.
     */
    private PurchaseProduct smallPackage;
    private float productRemoveAdPrice;
    private float priceRate; //价格折算率
    /**
     * Local price of the reference small package, from Play details when present, else its own
     * price field; it scales the struck-through price.
     */
    private float smallPackagePrice;
    private ArrayList<PurchaseProduct> mList;
    private DTCouponType couponType;
    private Map<String, ProductDetails> skuDetails;
    private Activity mActivity;
    private int creditsBonusActualRate;
    private PurchaseAdjustConstant.CREDIT_BONUS_SOURCE creditsBonusActualSource;

    private List<CouponIAPBonus> creditsCouponBonus;
    private float pointBonusRate;
    private boolean isAdFreeEffect;
    /**
     * Stays -1 until setSelectedPosition is called; getCurrentPurchaseProduct reads the product at
     * this index.
     */
    private int selectedPosition = -1;
    private boolean isUSUserBuyPackage = false;

    public PurchaseAdjustProductListAdapter(Activity activity) {
        mList = new ArrayList<>();
        creditsCouponBonus = new ArrayList<CouponIAPBonus>();
        skuDetails = new HashMap<String, ProductDetails>();
        mActivity = activity;
        // Point rate and ad-free flag are read once here; only setAdFreeEffect changes the flag
        // later.
        pointBonusRate = PurchaseAdjustManager.getInstance().getPointBonusRate();
        isAdFreeEffect = PurchaseAdjustManager.getInstance().isAdFreeEffect();
    }

    public void setCouponType(DTCouponType couponType) {
        this.couponType = couponType;
    }

    public void updateTag(boolean isUSUserBuyPackage) {
        this.isUSUserBuyPackage = isUSUserBuyPackage;
        notifyDataSetChanged();
    }

    /**
     * Copies entries into the adapter's own map, so later changes to the caller's map have no
     * effect; null or empty input leaves no details, and prices fall back to product fields.
     */
    public void setSkuDetails(Map<String, ProductDetails> detailsMap) {
        skuDetails.clear();
        if (detailsMap != null && detailsMap.size() > 0) {
            skuDetails.putAll(detailsMap);
        }
    }

    /**
     * Does not call notifyDataSetChanged itself. A null list clears mList, then the exception is
     * caught and reported, leaving the adapter empty.
     */
    public void setListData(ArrayList<PurchaseProduct> list) {
        try {
            // Runs on the unfiltered list, so the reference package is the first input item even
            // if it is a small package removed below.
            findSmallPurchaseProductAndPriceRate(list);

            mList.clear();
            if (shouldDisableSmallCreditsItem()) {
                TZLog.d(tag, "PurchaseAdjust, disable Small Package");
                for (PurchaseProduct item : list) {
                    // packageType 1 is the small package, as updatePackage shows.
                    if (item.packageType != 1) {
                        mList.add(item);
                    }
                }
            } else {
                mList.addAll(list);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("should not exception here why exceptoin = " + ExceptionUtils.getStackTrace(e), false);
        }

    }

    /**
     * Needs at least three products; with fewer, the reference fields keep the values of the
     * previous call.
     */
    private void findSmallPurchaseProductAndPriceRate(ArrayList<PurchaseProduct> list) {
        if (list == null || list.size() < 3) {
            TZLog.e(tag, "PurchaseAdjust, preparePurchaseProduct not found");
            return;
        }
        smallPackage = list.get(0);
        ProductDetails smallPackageInAppSkuDetail = getSkuDetails(smallPackage.id);
        if (smallPackageInAppSkuDetail != null && smallPackageInAppSkuDetail.getOneTimePurchaseOfferDetails() != null) {
            long priceMicroUnit = smallPackageInAppSkuDetail.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
            // Play reports micro-units, so 1,490,000 micros gives 1.49.
            smallPackagePrice = priceMicroUnit * 1.0f / 1000000;
            // For example, a local price of 7.45 against a USD price of 1.49 gives a rate of 5.0.
            priceRate = smallPackagePrice / smallPackage.price_USD;

            TZLog.d(tag, "PurchaseAdjust, preparePurchaseProduct found priceRate=" + priceRate);
        } else {
            // priceRate is not reset here, so a rate from an earlier list with details stays in
            // use.
            smallPackagePrice = smallPackage.price;
        }
    }

    /**
     * Converts the USD remove-ad price to local currency with the rate from setListData, so it
     * must be called after it; with no rate the USD value is kept.
     */
    public void setProductRemoveAdUSDPrice(float productRemoveAdUSDPrice) {
        if (priceRate > 0) {
            productRemoveAdPrice = productRemoveAdUSDPrice * priceRate;
        } else {
            productRemoveAdPrice = productRemoveAdUSDPrice;
        }

        TZLog.d(tag, "PurchaseAdjust,setProductRemoveAdUSDPrice productRemoveAdUSDPrice=" + productRemoveAdUSDPrice
                + " priceRate=" + priceRate + " productRemoveAdPrice=" + productRemoveAdPrice);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PurchaseProduct getItem(int position) {
        // Returns null for positions at or past the end of the list.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ProductDetails getSkuDetails(String productId) {
        return skuDetails.get(productId);
    }

    /**
     * Null clears all coupon bonuses. The source and rate are recomputed from the current mList,
     * so the list must be set first.
     */
    public void setCreditsBonus(List<CouponIAPBonus> list) {
        if (list == null) {
            creditsCouponBonus.clear();
        } else {
            creditsCouponBonus.clear();
            creditsCouponBonus.addAll(list);
        }
        calculateBonusActualRateAndSource();
    }

    /**
     * Returns the bonus of the first coupon matching the product id, or 0 when the id is null or
     * unmatched.
     */
    public int getCreditBonus(String productID) {
        int bonus = 0;
        if (productID != null) {
            for (CouponIAPBonus couponIAPBonus : creditsCouponBonus) {
                if (productID.equals(couponIAPBonus.getProductId())) {
                    bonus = couponIAPBonus.getBonus();
                    break;
                }
            }
        }
        return bonus;
    }

    public int getCreditsBonusActualRate() {
        return creditsBonusActualRate;
    }

    public boolean isAdFreeEffect() {
        return isAdFreeEffect;
    }

    public void setAdFreeEffect(boolean adFreeEffect) {
        isAdFreeEffect = adFreeEffect;
    }

    public PurchaseAdjustConstant.CREDIT_BONUS_SOURCE getCreditsBonusActualSource() {
        return creditsBonusActualSource;
    }

    public boolean isCreditsBonusActualRateFromSourcePoint() {
        if (creditsBonusActualSource != null && creditsBonusActualSource.equals(PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.POINT)) {
            return true;
        }
        return false;
    }

    public DTCouponType getCoupon() {
        return couponType;
    }

    public int getCouponType() {
        int couponType = 0;
        if (this.couponType != null) {
            return this.couponType.type;
        }
        return couponType;
    }

    /**
     * Builds an id from the selected product. The source tested is the one chosen for the biggest
     * package, not for the selected one.
     */
    public String getWelfareTypeWithNum() {
        PurchaseProduct purchaseProduct = getCurrentPurchaseProduct();
        if (purchaseProduct == null) {
            return "";
        }
        // "0_" plus the server credit count wins over remove-ad months when the package has both.
        if (creditsBonusActualSource == PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.SERVER && purchaseProduct.giveCreditNum > 0) {
            // 新服务器送 credit
            return "0_" + purchaseProduct.giveCreditNum;
        }
        if (purchaseProduct.removeAdMonth > 0) {
            // remove ad month
            return PREFIX_WELFARE_TYPE + purchaseProduct.removeAdMonth;
        }
        return "";
    }

    /**
     * Uses only the last item of mList as the biggest package; an empty list leaves the earlier
     * rate and source unchanged.
     */
    private void calculateBonusActualRateAndSource() {
        if (mList != null && mList.size() > 0) {
            PurchaseProduct biggestPackage = mList.get(mList.size() - 1);//最大的套餐包
            int couponBonusAmount = 0;
            if (creditsCouponBonus != null && creditsCouponBonus.size() > 0) {
                for (CouponIAPBonus couponIAPBonus : creditsCouponBonus) {
                    if (biggestPackage.id.equals(couponIAPBonus.getProductId())) {
                        couponBonusAmount = couponIAPBonus.getBonus();
                        TZLog.d(tag, "calculateBonusActualRateAndSource, item has bonus");
                        break;
                    }
                }
            }

            int pointBonusAmount = 0;
            if (pointBonusRate > 0) {
                // Truncates to whole credits, for example 1000 credits at rate 0.15 gives 150.
                pointBonusAmount = (int) (biggestPackage.amount * pointBonusRate);
            }
            creditsBonusActualSource = getCreditsBonusSource(couponBonusAmount, biggestPackage.giveCreditNum, pointBonusAmount, biggestPackage.removeAdMonth);
            int creditsBonusActual = getCreditsBonusBySource(creditsBonusActualSource, couponBonusAmount, biggestPackage.giveCreditNum, pointBonusAmount);
            // Bonus as a whole percentage of the package's credits, truncated: 150 bonus on 1000
            // credits gives 15.
            creditsBonusActualRate = (int) (creditsBonusActual * 100.0f / biggestPackage.amount);

            TZLog.i(tag, "PurchaseAdjust, calculateBonusActualRateAndSource creditsBonusActualRate="
                    + creditsBonusActualRate + " creditsBonusActualSource=" + creditsBonusActualSource.name());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard view-holder reuse: lookups run only when a row is first inflated, and recycled
        // rows get the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_purchase_adjust_product, parent, false);
            holder = new ViewHolder();
            holder.textSubject = (TextView) convertView.findViewById(R.id.get_credits_item_subject_text);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tvBonusCredit = (TextView) convertView.findViewById(R.id.tv_bonus_credit);

            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvPackageType = (TextView) convertView.findViewById(R.id.tv_package_type);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvOriginPrice = (TextView) convertView.findViewById(R.id.tv_origin_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PurchaseProduct item = getItem(position);
        long credits = item.amount;
        updateSubject(holder.textSubject, credits);

        // Same first-match coupon lookup as getCreditBonus, done per row.
        int itemCreditsBonus = 0;
        if (creditsCouponBonus != null && creditsCouponBonus.size() > 0) {
            for (CouponIAPBonus couponIAPBonus : creditsCouponBonus) {
                if (item.id.equals(couponIAPBonus.getProductId())) {
                    itemCreditsBonus = couponIAPBonus.getBonus();
                    TZLog.d(tag, "PurchaseAdjust, item has bonus");
                    break;
                }
            }
        }

        updateItemUI(holder.ivIcon, holder.tvPackageType, holder.tvTag, holder.tvBonusCredit, holder.tvPrice, holder.tvOriginPrice, item, itemCreditsBonus);
        return convertView;
    }

    /**
     * A credit bonus takes priority. Remove-ad months show only when there is no credit bonus and
     * ad-free is not in effect.
     */
    private void updateBonusText(TextView tvBonusCredit, int itemCreditsBonus, int monthNoAds) {
        if (itemCreditsBonus > 0) {
            tvBonusCredit.setVisibility(View.VISIBLE);
            String bonusCredit = mActivity.getString(R.string.purchase_adjust_bonus_credits, "" + itemCreditsBonus + "");
            tvBonusCredit.setText(bonusCredit);
        } else if (!isAdFreeEffect && monthNoAds > 0) {
            tvBonusCredit.setVisibility(View.VISIBLE);
            String txt = "+" + mActivity.getResources().getString(R.string.purchase_adjust_month_no_ads, "" + monthNoAds);
            tvBonusCredit.setText(txt);
        } else {
            tvBonusCredit.setVisibility(View.GONE);
        }
    }

    private void updateSubject(TextView textSubject, long credits) {
        String credit = mActivity.getResources().getString(R.string.more_get_credits_credits_up);
        String textSubjectStr = credits + " " + credit;
        textSubject.setText(textSubjectStr);
    }

    private void updateItemUI(ImageView imageView, TextView tvPackageType, TextView tvTag, TextView tvBonusCredit,
                              TextView price, TextView originPrice, PurchaseProduct item, int itemCreditsBonus) {
        // The point bonus is the package's credits times the point rate, truncated, as in
        // calculateBonusActualRateAndSource.
        int pointNum = 0;
        if (pointBonusRate > 0) {
            pointNum = (int) (item.amount * pointBonusRate);
        }
        updatePackage(imageView, tvPackageType, item.packageType);
        // Each row picks its own source, so rows can differ from the source kept for the biggest
        // package.
        PurchaseAdjustConstant.CREDIT_BONUS_SOURCE bonusSource = getCreditsBonusSource(itemCreditsBonus, item.giveCreditNum, pointNum, item.removeAdMonth);
        int itemCreditsBonusActual = getCreditsBonusBySource(bonusSource, itemCreditsBonus, item.giveCreditNum, pointNum);
        updateTag(tvTag, itemCreditsBonusActual, item.packageType);
        updateBonusText(tvBonusCredit, itemCreditsBonusActual, item.removeAdMonth);
        updatePrice(price, originPrice, item, itemCreditsBonusActual);

        TZLog.i(tag, "PurchaseAdjust, item ProductId=" + item.id + " itemCreditsBonusActual=" + itemCreditsBonusActual
                + " isAdFreeEffect=" + isAdFreeEffect
                + " [couponBonusAmount=" + itemCreditsBonus
                + " pointBonusAmount=" + pointNum
                + " serverBonusAmount=" + item.giveCreditNum + "]");
    }

    /**
     * The row's tag tells that the package brings extra credits. It is left out for packages
     * without extra credits and while a US user is offered a calling plan above the list.
     */
    private void updateTag(TextView tvTag, int itemCreditsBonus, int packageType) {
        if (isUSUserBuyPackage || itemCreditsBonus <= 0) {
            tvTag.setVisibility(View.GONE);
            return;
        }
        tvTag.setVisibility(View.VISIBLE);
        tvTag.setText(mActivity.getString(R.string.purchase_adjust_extra_bonus));
    }

    /**
     * The large icon is set first so an unknown type still gets an icon; an unknown type also
     * hides the package name.
     */
    private void updatePackage(ImageView imageView, TextView tvPackageType, int packageType) {
        String packageName = "";
        imageView.setImageResource(R.drawable.purchase_icon_large);
        if (packageType == 1) {
            imageView.setImageResource(R.drawable.purchase_icon_small);
            packageName = mActivity.getString(R.string.purchase_adjust_small_package);
        } else if (packageType == 2) {
            imageView.setImageResource(R.drawable.purchase_icon_middle);
            packageName = mActivity.getString(R.string.purchase_adjust_medium_package);
        } else if (packageType == 3) {
            imageView.setImageResource(R.drawable.purchase_icon_large);
            packageName = mActivity.getString(R.string.purchase_adjust_large_package);
        }
        if (TextUtils.isEmpty(packageName)) {
            tvPackageType.setVisibility(View.GONE);
        } else {
            tvPackageType.setVisibility(View.VISIBLE);
            tvPackageType.setText(packageName);
        }
    }

    /**
     * Shows Play's formatted price when details exist, else a currency symbol plus the product's
     * own price; the numeric price is kept for the comparison below.
     */
    private void updatePrice(TextView price, TextView originPrice, PurchaseProduct item, int itemCreditsBonus) {
        if (item == null) {
            return;
        }

        float itemPrice = item.price;
        ProductDetails skuDetail = getSkuDetails(item.id);
        if (skuDetail != null && skuDetail.getOneTimePurchaseOfferDetails() != null) {
            ProductDetails.OneTimePurchaseOfferDetails productDetail = skuDetail.getOneTimePurchaseOfferDetails();
            long priceMicroUnit = productDetail.getPriceAmountMicros();
            itemPrice = priceMicroUnit * 1.0f / 1000000;
            TZLog.d(tag, "PurchaseAdjust, updatePrice inAppProductDetail:" + productDetail + " currentPrice=" + itemPrice);
            price.setText(productDetail.getFormattedPrice());
        } else {
            price.setText(ToolsForAll.getCurrencyPriceStr(item.currency) + "" + itemPrice);
        }

        // Small packages show the price in gray; every other type shows red.
        if (item.packageType == 1) {
            price.setTextColor(mActivity.getResources().getColor(R.color.color_gray_333333));
        } else {
            // 中大包
            price.setTextColor(mActivity.getResources().getColor(R.color.color_red_FF3B30));
        }
        // Hidden by default so a recycled row never keeps an old struck-through price.
        originPrice.setVisibility(View.GONE);
        if (item.packageType == 2 || item.packageType == 3) { // 中大包
            // A remove-ad price from setProductRemoveAdUSDPrice is required here, even though it
            // is not used in the calculation below.
            if (smallPackage == null || productRemoveAdPrice <= 0) {
                TZLog.e(tag, "PurchaseAdjust, updatePrice smallPackage or productRemoveAdPrice empty productRemoveAdPrice=" + productRemoveAdPrice);
                return;
            }

            float removeAdMonthPrice = 0;
            // x is the bonus as a fraction of the package's credits, for example 100 bonus on 1000
            // credits gives 0.1.
            float x = (itemCreditsBonus * 1.0f) / item.amount;
            // Scales the small package price by credit count and bonus, truncates and subtracts
            // 0.01. With a small price of 1.49 for 200 credits and 1000 credits plus x=0.1:
            // 1.50*5=7.5, times 1.1 is about 8.25, truncated to 8, giving 7.99.
            double originPriceValue = ((int) ((smallPackagePrice + 0.01f) * item.amount / smallPackage.amount * (1.0f + x) + 0.00f)) - 0.01;
            // The reference price is shown only when it is above the real price, for example 7.99
            // against 6.99.
            if (itemPrice >= originPriceValue) {
                return;
            }
            originPrice.setVisibility(View.VISIBLE);
            // The text is the plain number, with no currency symbol.
            String originPriceValueStr = "" + originPriceValue;
            TZLog.d(tag, "PurchaseAdjust, updatePrice productRemoveAdPrice=" + productRemoveAdPrice + " removeAdMonthPrice=" + removeAdMonthPrice + " x=" + x + " originPriceText=" + originPriceValueStr);
            originPrice.setText(originPriceValueStr);
            originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Maps the chosen source to its amount; an unknown or null source gives 0.
     */
    private int getCreditsBonusBySource(PurchaseAdjustConstant.CREDIT_BONUS_SOURCE source, int couponBonusAmount, int serverBonusAmount, int pointBonusAmount) {
        if (source == PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.COUPON) {
            return couponBonusAmount;
        }
        if (source == PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.SERVER) {
            return serverBonusAmount;
        }
        if (source == PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.POINT) {
            return pointBonusAmount;
        }
        return 0;
    }

    /**
     * Without remove-ad months, or with ad-free already in effect, the largest of coupon, point
     * and server wins; ties go to coupon, then point. Coupon 0, server 100 and point 50 gives
     * SERVER.
     */
    private PurchaseAdjustConstant.CREDIT_BONUS_SOURCE getCreditsBonusSource(int couponBonusAmount, int serverBonusAmount, int pointBonusAmount, int itemRemoveAdMonth) {
        PurchaseAdjustConstant.CREDIT_BONUS_SOURCE bonusSource;
        if (isAdFreeEffect || itemRemoveAdMonth == 0) {
            if (couponBonusAmount == 0) {
                bonusSource = pointBonusAmount >= serverBonusAmount ? PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.POINT : PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.SERVER;
            } else {
                if (couponBonusAmount >= pointBonusAmount) {
                    bonusSource = couponBonusAmount >= serverBonusAmount ? PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.COUPON : PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.SERVER;
                } else {
                    bonusSource = pointBonusAmount >= serverBonusAmount ? PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.POINT : PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.SERVER;
                }
            }
        } else {
            //remove ad
            if (couponBonusAmount == 0) {
                bonusSource = PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.POINT; // 本地送
            } else {
                bonusSource = couponBonusAmount >= pointBonusAmount ? PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.COUPON : PurchaseAdjustConstant.CREDIT_BONUS_SOURCE.POINT;
            }
        }
        return bonusSource;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public PurchaseProduct getCurrentPurchaseProduct() {
        return getItem(selectedPosition);
    }

    /**
     * Small packages are dropped only when all four manager checks hold, the last one being that
     * no unlimited plan is subscribed.
     */
    private boolean shouldDisableSmallCreditsItem() {
        boolean disable = AdBuyPhoneNumberManager.getInstance().disablePurchase200Credits()
                && AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport()
                && AdBuyPhoneNumberManager.getInstance().isPrimaryUSNewFreeNumber()
                && !AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed();
        return disable;
    }

    /**
     * Caches the row's views and is stored as the row's tag in getView.
     */
    public static class ViewHolder {
        TextView textSubject;
        TextView tvTag;
        TextView tvBonusCredit;
        ImageView ivIcon;
        TextView tvPackageType;
        TextView tvPrice;
        TextView tvOriginPrice;
    }
}
