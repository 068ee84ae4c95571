/*
 * Holds one purchasable product as public fields and copies chosen subsets of them into
 * DTGPInAppProduct or DTVirtualProduct. It also turns the expiration period, counted in days, into
 * either a localized billing label or a month count. Only 30, 90 and 365 are recognised; any other
 * value yields an empty label and zero months.
 */
package me.elrania.app.im.purchaseadjust.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.datatype.DTGPInAppProduct;
import me.syvovik.app.im.datatype.DTVirtualProduct;

// 供外部库使用 不允许混淆
@Keep
public class PurchaseProduct {
    // package类型
    public static final int PACKAGE_SMALL = 1;
    public static final int PACKAGE_MIDDLE = 2;
    public static final int PACKAGE_LARGE = 3;

    // 产品ID
    public String id;

    /**
     * Copied only into DTGPInAppProduct; the DTVirtualProduct conversion leaves it out.
     */
    public String gpProductId;

    // 产品名
    public String name;

    // 产品类型
    public int type;

    // 所在国家
    public String isoCC;

    // 数值
    public long amount;

    /**
     * Both prices are copied only by convertToDTVirtualProduct; PurchaseAdjustPresenter also reads
     * price_USD for the remove-ad product.
     */
    public float price;
    public float price_USD;
    /**
     * Neither converter copies these two fields; they show up only in toString.
     */
    public int removeAdMonth;
    public int giveCreditNum;

    // 货币
    public String currency;

    // 描述/副标题
    public String subject;
    /**
     * bid becomes the bundle id in both conversions.
     */
    public String description;
    public String bid;

    // 周期
    public int expiration;

    // 套餐类型
    public int packageType;


    /**
     * Converts to a DTGPInAppProduct; returns null for null input.
     */
    public static DTGPInAppProduct convertToDTGPInAppProduct(PurchaseProduct p) {
        if (p == null) {
            return null;
        }
        // Sets the shared base fields plus amount and gpProductId only; price, currency, text and
        // country are not set on the result.
        DTGPInAppProduct product = new DTGPInAppProduct();
        // DTVirtualProduct field
        product.setProductId(p.id);
        product.setName(p.name);
        product.setType(p.type);
        product.setBundleId(p.bid);

        // DTGPInAppProduct field
        product.amount = p.amount;
        product.gpProductId = p.gpProductId;

        return product;
    }
    /**
     * Converts to a DTVirtualProduct; returns null for null input.
     */
    public static DTVirtualProduct convertToDTVirtualProduct(PurchaseProduct p) {
        if (p == null) {
            return null;
        }
        // Sets the same base fields plus country, amount, text, currency and both prices, but not
        // gpProductId, expiration or packageType.
        DTVirtualProduct product = new DTVirtualProduct();
        // DTVirtualProduct field
        product.setProductId(p.id);
        product.setName(p.name);
        product.setType(p.type);
        product.setBundleId(p.bid);

        // DTVirtualProduct field
        product.isoCountryCode = p.isoCC;
        product.amount = p.amount;
        product.subject = p.subject;
        product.description = p.description;
        product.currency = p.currency;
        product.price = p.price;
        product.priceUSD = p.price_USD;

        return product;
    }

    /**
     * Reads strings through the application singleton, so DTApplication must already be set up;
     * any expiration other than 30, 90 or 365, including 0, gives "".
     */
    public String getExpirationShowText() {
        String productExpirationText = "";
        if (this.expiration == 30) {
            productExpirationText = DTApplication.getInstance().getString(R.string.purchase_adjust_billed_monthly);
        } else if (this.expiration == 90) {
            productExpirationText = DTApplication.getInstance().getString(R.string.purchase_adjust_billed_quarterly);
        } else if (this.expiration == 365) {
            productExpirationText = DTApplication.getInstance().getString(R.string.purchase_adjust_billed_yearly);
        }
        return productExpirationText;
    }

    /**
     * For example, expiration 90 gives 3 and 365 gives 12; an unknown period gives 0, so dividing
     * a price by this result needs a zero check.
     */
    public int getMonthCountByExpiration() {
        int monthCount = 0;
        if (this.expiration == 30) {
            monthCount = 1;
        } else if (this.expiration == 90) {
            monthCount = 3;
        } else if (this.expiration == 365) {
            monthCount = 12;
        }
        return monthCount;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes every field except bid; id and isoCC are labelled productId and isoCountryCode,
        // the names used by the converted types.
        return " productId = " + id + " gpProductId = " + gpProductId + " name = " + name + " type = " + type + " isoCountryCode = " + isoCC + " amount = " + amount + " subject = " + subject + " description = " + description + " currency = " + currency + " price = " + price + " price_USD = " + price_USD + " removeAdMonth = " + removeAdMonth + " giveCreditNum = " + giveCreditNum + " expiration = " + expiration + " packageType = " + packageType;
    }
}
