/*
 * Builds display text that lists extra-credit bonuses for in-app purchase products. The product
 * list is static and shared by every instance, set through setmProductListInfo, while the bonus
 * list belongs to each instance. toString walks the products in order. For each bonus above zero
 * whose product ID matches, it appends one formatted line, with the bonus wrapped in red
 * underlined font markup.
 */
package me.elrania.app.im.manager.coupon;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;

public class CouponIAPBonusListWrapper {

    private final String TAG = "CouponIAPBonusListWrapper";

    private ArrayList<CouponIAPBonus> creditsBonusList;

    /**
     * Static, so setting it changes the text that every wrapper produces.
     */
    private static DTGetVirtualProductListResponse mProductListInfo;

    public static void setmProductListInfo(DTGetVirtualProductListResponse mProductListInfo) {
        CouponIAPBonusListWrapper.mProductListInfo = mProductListInfo;
    }

    public ArrayList<CouponIAPBonus> getCreditsBonus() {
        return creditsBonusList;
    }

    public void setCreditsBonus(ArrayList<CouponIAPBonus> creditsBonus) {
        this.creditsBonusList = creditsBonus;
    }

    @Override
    public String toString() {

        // Without products or bonuses the text is empty, not null.
        if (mProductListInfo == null || mProductListInfo.selfProductList == null || creditsBonusList == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        final ArrayList<DTVirtualProduct> selfProductList = mProductListInfo.selfProductList;
        int size = selfProductList.size();
        for (int i = 0; i < size; i++) {
            DTVirtualProduct dtVirtualProduct = selfProductList.get(i);

            TZLog.d(TAG, "DTVirtualProduct info:" + dtVirtualProduct.toString());
            for (CouponIAPBonus bonus : creditsBonusList) {
                TZLog.d(TAG, "bonus info:" + bonus.toString());
                // Bonuses of zero or less are skipped and add no line.
                if (bonus.getBonus() > 0) {
                    if (bonus.getProductId().equals(dtVirtualProduct.getProductId())) {
                        stringBuilder.append(DTApplication.getInstance().getString(R.string.checkin_checkin_coupon_extra_credits1, String.format("<font color=\"#ff0000\" style=\"TEXT-DECORATION: underline\">%1$s</font>", bonus.getBonus()), dtVirtualProduct.amount));
                        // A newline follows each match except on the last product index; a product
                        // with two matching bonuses gets two lines.
                        if (i != size - 1) {
                            stringBuilder.append("\n");
                        }
                    }
                }
            }
        }
        return stringBuilder.toString();
    }
}
