/*
 * Backs a list of credit-purchase products, one row per product, showing a credit count, a price,
 * and optional bonus and ad-free lines. The product list, a map of billing ProductDetails keyed by
 * product id, and a list of per-product bonuses are each copied into the adapter's own collections
 * by their setters. getView reads all three each time it binds a row. None of the setters calls
 * notifyDataSetChanged, so a change shows only once the host refreshes the list.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.coupon.CouponIAPBonus;
import me.elrania.app.im.pay.PaymentTypeUtil;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class GetCreditsProductListAdapter extends BaseAdapter {
    private static String tag = "GetCreditsProductListAdapter";

    private Activity mActivity;

    /**
     * Holds the adapter's own copy of the products after filtering; setListData clears and refills
     * it, and the caller's list object is not kept.
     */
    private ArrayList<DTVirtualProduct> mList = new ArrayList<DTVirtualProduct>();
    private List<CouponIAPBonus> creditsBonus = new ArrayList<CouponIAPBonus>();
    private Map<String, ProductDetails> skuDetails = new HashMap<String, ProductDetails>();

    private int selectedPosition = -1;
    /**
     * Pixel margins read once in the constructor. getView uses itemLeft when a bonus line shows
     * and itemLeftLarger otherwise.
     */
    private int itemLeft = -1;
    private int itemLeftLarger = -1;
    private DTCouponType couponType;

    public GetCreditsProductListAdapter(Activity activity, ArrayList<DTVirtualProduct> mList) {
        this.mActivity = activity;
        // getDimension returns a float in pixels and the cast truncates it, so 15.6 becomes 15.
        itemLeft = (int) mActivity.getResources().getDimension(R.dimen.product_item_margin_left);
        itemLeftLarger = (int) mActivity.getResources().getDimension(R.dimen.product_item_margin_left_larger);
        // The 200-credit filter uses AdBuyPhoneNumberManager state as it is at this moment; later
        // changes apply only when setListData is called again.
        setListData(mList);

    }

    private boolean shouldDisable200CreditsItem() {
        // True only when all four checks pass. The last one is negated, so an active
        // unlimited-plan subscription keeps the 200-credit item listed.
        boolean result = AdBuyPhoneNumberManager.getInstance().disablePurchase200Credits()
                && AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport()
                && AdBuyPhoneNumberManager.getInstance().isPrimaryUSNewFreeNumber()
                && !AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed();
        return result;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DTVirtualProduct getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is inflated. Recycled rows reuse the holder stored
        // in the tag, so every visibility and text a row depends on is set again below.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.activity_get_credits_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.get_credits_item_layout);
            viewHolder.textSubject = (TextView) view.findViewById(R.id.get_credits_item_subject_text);
            viewHolder.bonusLayout = (LinearLayout) view.findViewById(R.id.get_credits_item_bonus_layout);
            viewHolder.freeText = (TextView) view.findViewById(R.id.get_credits_item_free_text);
            viewHolder.freeAdsText = (TextView) view.findViewById(R.id.get_credits_item_free_ads_text);
            viewHolder.textPrice = (TextView) view.findViewById(R.id.get_credits_item_price_text);
            viewHolder.llTextContainer = (LinearLayout) view.findViewById(R.id.ll_text_container);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        DTVirtualProduct data = getItem(position);


        String subject = data.subject;

        // Splitting on any non-digit leaves the leading run of digits in ss[0]; for example "500
        // Credits" gives "500".
        String[] ss = subject.split("\\D");
        String credits = ss[0];

        String creditsStr = mActivity.getResources().getString(R.string.more_get_credits_credits_up);

        String subText = credits + " " + creditsStr;
        viewHolder.textSubject.setText(subText);

        // A loaded billing detail that carries a one-time offer supplies a store-formatted price.
        // Otherwise the row falls back to the stored currency and price.
        ProductDetails inAppProductDetail = getSkuDetails(data.getProductId());

        if (inAppProductDetail == null || inAppProductDetail.getOneTimePurchaseOfferDetails() == null) {
            String priceText = ToolsForAll.getCurrencyPriceStr(data.currency);
            // The string that getCurrencyPriceStr gives for the currency is placed directly before
            // data.price, with no space.
            viewHolder.textPrice.setText(priceText + data.price);
        } else {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = inAppProductDetail.getOneTimePurchaseOfferDetails();
            TZLog.d(tag, "inAppProductDetail:" + oneTimePurchaseOfferDetails);
            viewHolder.textPrice.setText(oneTimePurchaseOfferDetails.getFormattedPrice());
        }

        // free
        viewHolder.bonusLayout.setVisibility(View.GONE);
        // Both views are reset to GONE on every bind because recycled rows may still show a
        // previous product's bonus; the loop below only turns them on.
        viewHolder.freeText.setVisibility(View.GONE);
        if (creditsBonus != null && creditsBonus.size() > 0) {
            // The loop does not break. If several bonuses share a product id, the last positive
            // one sets the text.
            for (CouponIAPBonus bonus : creditsBonus) {
                TZLog.d(tag, "item ProductId=" + data.getProductId() + " bound count=" + bonus.getBonus());
                if (data.getProductId().equals(bonus.getProductId())) {
                    int freeCredits = bonus.getBonus();
                    // A bonus of zero or less leaves the bonus views hidden.
                    if (freeCredits > 0) {
                        viewHolder.bonusLayout.setVisibility(View.VISIBLE);
                        viewHolder.freeText.setVisibility(View.VISIBLE);
                        String freeStr = mActivity.getString(R.string.more_get_credits_credits_up);
                        String free = String.format("%s %s", freeCredits, freeStr);
                        viewHolder.freeText.setText(free);
                    }
                }
            }
        } else {
            TZLog.d(tag, "no credit bonus");
        }

        // showBonus is read before the ad-free step. A row with only an ad-free line therefore
        // makes bonusLayout visible but keeps the larger margin.
        boolean showBonus = viewHolder.bonusLayout.getVisibility() == View.VISIBLE;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.llTextContainer.getLayoutParams();
        // The margin is set on every bind because recycled rows keep the layout params of the last
        // product shown.
        layoutParams.setMargins(showBonus ? itemLeft : itemLeftLarger, 0, 0, 0);
        viewHolder.llTextContainer.setLayoutParams(layoutParams);
        TZLog.d(tag, "ADFree, isADFree: " + SharedPreferenceUtilVariousStatus.isADFree());
        viewHolder.freeAdsText.setVisibility(View.GONE);
        String adFreeStr = PaymentTypeUtil.getADFreeText(mActivity, data);
        // StringUtils.isEmpty treats null and "" alike, so either one keeps the ad-free line
        // hidden.
        if (!StringUtils.isEmpty(adFreeStr)) {
            viewHolder.freeAdsText.setVisibility(View.VISIBLE);
            viewHolder.freeAdsText.setText(adFreeStr);
            viewHolder.bonusLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public static class ViewHolder {
        RelativeLayout itemLayout;
        TextView textSubject;
        LinearLayout bonusLayout;
        TextView freeText;
        TextView freeAdsText;
        TextView textPrice;
        LinearLayout llTextContainer;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The parameter shadows the field: mList is the caller's list and this.mList is the adapter's.
     */
    public void setListData(ArrayList<DTVirtualProduct> mList) {
        try {
            this.mList.clear();

            if (shouldDisable200CreditsItem()) {
                TZLog.d(tag, "disable200CreditsItem");
                for (DTVirtualProduct product : mList) {
                    // Drops only products whose leading digits are exactly "200". "200 Credits" is
                    // removed, while "2000 Credits" and "20 Credits" stay.
                    if (!"200".equals((product.subject.split("\\D"))[0])) {
                        this.mList.add(product);
                    } else {
                        TZLog.d(tag, "filter product " + product);
                    }
                }
            } else {
                this.mList.addAll(mList);
            }
        } catch (Exception e) {
            // On an exception, this.mList keeps only what was added before the failure, because it
            // was cleared first.
            ErrorReporter.report("should not exception here why exceptoin = " + ExceptionUtils.getStackTrace(e), false);
        }

    }


    public ProductDetails getSkuDetails(String productId) {
        return skuDetails.get(productId);
    }

    public void setSkuDetails(Map<String, ProductDetails> skuDetails) {
        // Replaces the whole map. A null or empty argument leaves it empty, so every row falls
        // back to its stored price.
        this.skuDetails.clear();
        if (skuDetails != null && skuDetails.size() > 0) {
            this.skuDetails.putAll(skuDetails);
        }
    }

    public DTCouponType getCoupon() {
        return couponType;
    }

    public void setCouponType(DTCouponType couponType) {
        this.couponType = couponType;
    }


    public int getCouponType() {
        // Returns the numeric type of the coupon, or 0 when no coupon has been set.
        return couponType != null ? couponType.type : 0;
    }

    public void setCreditsBonus(List<CouponIAPBonus> creditsBonus) {
        // The entries are copied, so later changes to the caller's list do not reach the adapter;
        // null just clears the bonuses.
        if (creditsBonus != null) {
            this.creditsBonus.clear();
            this.creditsBonus.addAll(creditsBonus);

        } else {
            this.creditsBonus.clear();
        }
    }

    /**
     * productId 对应的赠送credits
     */
    public int getCreditBonus(String productId) {
        // Returns the first matching bonus, even when it is zero. getView instead shows the last
        // positive match. A null id or no match gives 0.
        if (productId != null) {
            for (CouponIAPBonus bonus : creditsBonus) {
                if (productId.equals(bonus.getProductId())) {
                    return bonus.getBonus();
                }
            }
        }

        return 0;
    }
}
