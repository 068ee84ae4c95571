/*
 * Shows a list of top-up products. Each row has the local price, the price to pay and, when the
 * product carries a promotion, a tappable promotion title with its end time. setListData copies
 * the products into mProductList, and getView binds one product per recycled row. The promotion
 * state is reset on every bind because rows are reused. Tapping a promotion opens
 * InteTopupPromThumbnailActivity for it.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import me.elrania.app.im.activity.InteTopupPromThumbnailActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.InteTopupProduct;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.intetopup.InteTopupPromotion;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.view.AlwaysMarqueeTextView;
import me.syvovik.app.im.util.ErrorReporter;
import org.apache.commons.lang.exception.ExceptionUtils;
public class InteTopupProductsAdapter extends BaseAdapter {

    private Activity mActivity;

    /**
     * Owned copy of the products, replaced by setListData; getItem indexes it directly, so
     * positions must be below getCount.
     */
    private ArrayList<InteTopupProduct> mProductList = new ArrayList<InteTopupProduct>();

    public InteTopupProductsAdapter(Activity activity,
            ArrayList<InteTopupProduct> productList) {
        mActivity = activity;
        setListData(productList);
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public InteTopupProduct getItem(int position) {
        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the product at this position into a new or recycled row. Views are looked up only when
     * the row is first inflated and are kept in the tag as a ViewHolder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.activity_charge_amount_product_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.product_item_layout);
            viewHolder.infoLayout = (LinearLayout) convertView
                    .findViewById(R.id.product_info_layout);
            viewHolder.infoLocalPriceLayout = (LinearLayout) convertView
                    .findViewById(R.id.product_info_local_price_layout);
            viewHolder.infoLocalCurrency = (TextView) convertView
                    .findViewById(R.id.product_info_local_currency);
            viewHolder.infoLocalPrice = (TextView) convertView
                    .findViewById(R.id.product_info_local_price);

            viewHolder.promLayout = (RelativeLayout) convertView
                    .findViewById(R.id.product_info_prom_layout);
            viewHolder.promTitle = (AlwaysMarqueeTextView) convertView
                    .findViewById(R.id.product_info_prom_title);

            viewHolder.payLayout = (LinearLayout) convertView
                    .findViewById(R.id.pruduct_pay_layout);
            viewHolder.payCurrency = (TextView) convertView
                    .findViewById(R.id.product_pay_currency);
            viewHolder.payPrice = (TextView) convertView
                    .findViewById(R.id.product_pay_price);
            viewHolder.promEndInfoLayout = (LinearLayout) convertView
                    .findViewById(R.id.product_promotion_end_layout);
            viewHolder.promEndInfo = (AlwaysMarqueeTextView) convertView
                    .findViewById(R.id.product_promotion_end_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The local price is formatted with 0 as the last argument and the pay price with 2, so
        // the two columns can show different precision for the same product.
        InteTopupProduct product = getItem(position);

        viewHolder.infoLocalCurrency.setText(InteTopupManager
                .getCurrency(product.localCurrency));
        viewHolder.infoLocalPrice.setText(InteTopupManager.getFormatPrice(
                product.localCurrency, product.localAmount, 0));

        viewHolder.payCurrency.setText(InteTopupManager
                .getCurrency(product.currencyCode));
        viewHolder.payPrice.setText(InteTopupManager.getFormatPrice(
                product.currencyCode, product.amount, 2));

        // promotion
        viewHolder.promEndInfoLayout.setVisibility(View.GONE);
        // Both promotion layouts are hidden first because a recycled row may still show a previous
        // product's promotion; only the branch below makes them visible again.
        viewHolder.promLayout.setVisibility(View.GONE);
        InteTopupPromotion promotion = product.promotion;
        if (promotion != null) {

            // Milliseconds left until the promotion ends; zero or less means the end time has
            // already passed.
            long endMinus = promotion.getDateTo()
                    - ToolsForTime.getCurrentTimeMillis();
            String promCancelTime = "";
            // A promotion that has ended shows its absolute end date and time. Otherwise the
            // remaining span is passed on, e.g. an end one hour away gives endMinus 3600000 for
            // getEndTimeToCurrent to render.
            if (endMinus <= 0) {
                promCancelTime = mActivity
                        .getString(
                                R.string.inte_topup_bonus_ends_at,
                                ToolsForTime.getSystemDate(new Date(promotion
                                        .getDateTo()))
                                        + " "
                                        + ToolsForTime
                                                .timeFormatLocale(promotion
                                                        .getDateTo()));
            } else {
                promCancelTime = mActivity
                        .getString(R.string.inte_topup_promotion_time_tip,
                                InteTopupManager.getInstance()
                                        .getEndTimeToCurrent(endMinus));
            }

            viewHolder.promLayout.setVisibility(View.VISIBLE);
            // Title type 2 is shown with a leading "+ ", e.g. title "5 bonus" appears as "+ 5
            // bonus"; any other type shows the title unchanged.
            if (promotion.getTitleType() == 2) {
                viewHolder.promTitle.setText("+ " + promotion.getTitle());
            } else {
                viewHolder.promTitle.setText(promotion.getTitle());
            }
            Drawable ret = mActivity.getResources().getDrawable(
                    R.drawable.icon_info);
            // setCompoundDrawables draws a drawable only with the bounds already set on it, so the
            // icon is sized here to 15 dp square converted to pixels.
            ret.setBounds(0, 0, ToolsForAll.dip2px(mActivity, 15),
                    ToolsForAll.dip2px(mActivity, 15));
            viewHolder.promTitle.setCompoundDrawables(null, null, ret, null);
            // setFlags replaces every paint flag with underline alone, which also turns off
            // anti-aliasing; the next line turns anti-aliasing back on.
            viewHolder.promTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.promTitle.getPaint().setAntiAlias(true);
            viewHolder.promEndInfoLayout.setVisibility(View.VISIBLE);
            viewHolder.promEndInfo.setText(promCancelTime);
            // The listener is attached only to promoted rows and uses the promotion captured for
            // this bind, so a tap opens that product's promotion.
            viewHolder.promLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InteTopupPromThumbnailActivity.start(
                            InteTopupProductsAdapter.this.mActivity, promotion);
                }
            });
        }
        viewHolder.itemLayout
                .setBackgroundResource(R.drawable.bg_inte_topup_product_item);
        // The right-hand pay area gets a different background when the product has a promotion.
        // All three backgrounds are set on every bind, so recycled rows never keep stale ones.
        viewHolder.payLayout
                .setBackgroundResource(promotion == null ? R.drawable.bg_inte_topup_product_right
                        : R.drawable.bg_inte_topup_product_prom_right);
        viewHolder.infoLayout
                .setBackgroundResource(R.drawable.bg_inte_topup_product_left);
        return convertView;
    }
    
    /**
     * Replaces the shown products with listData. Any exception, such as from a null list, is sent
     * to ErrorReporter with its stack trace and not rethrown, and the list stays cleared.
     */
    public void setListData(ArrayList<InteTopupProduct> listData){
        try {
            mProductList.clear();
            mProductList.addAll(listData);
        } catch (Exception e) {
            ErrorReporter.report("should not exception here why exceptoin = "+ExceptionUtils.getStackTrace(e), false);
        }
    }

    /**
     * Row views found once at inflation and reused for every later bind of the same row.
     */
    public static class ViewHolder {
        LinearLayout itemLayout;
        LinearLayout infoLayout;
        LinearLayout infoLocalPriceLayout;
        TextView infoLocalCurrency;
        TextView infoLocalPrice;
        LinearLayout payLayout;
        TextView payCurrency;
        TextView payPrice;
        RelativeLayout promLayout;
        AlwaysMarqueeTextView promTitle;
        LinearLayout promEndInfoLayout;
        AlwaysMarqueeTextView promEndInfo;
    }
}
