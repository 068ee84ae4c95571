/*
 * Drives the purchase-adjust screen by passing product lookups to the PurchaseAdjustManager
 * singleton. It reads the current basic coupon from CouponMgr and decides whether to fetch or
 * reset the coupon list through TpClient. From the coupon and the product list it builds the
 * credit bonus list and the validity text shown by the view. setProductListInfo must run before
 * refreshCouponInfo, which rebuilds mCreditCouponList for getCreditCouponList. A successful
 * subscription query is reported back through the view's querySubscribeListSuccess.
 */
package me.elrania.app.im.purchaseadjust.presenter;

import java.util.ArrayList;

import me.elrania.app.im.billing.CouponTableUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetCouponListCmd;
import me.elrania.app.im.manager.UserSettingManager;
import me.elrania.app.im.manager.coupon.CouponIAPBonus;
import me.elrania.app.im.manager.coupon.CouponIAPBonusListWrapper;
import me.elrania.app.im.manager.coupon.CouponMgr;
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager;
import me.elrania.app.im.purchaseadjust.model.GetProductListResponseFromServer;
import me.elrania.app.im.purchaseadjust.model.PurchaseProduct;
import me.elrania.app.im.purchaseadjust.model.QuerySubscribeListListener;
import me.elrania.app.im.purchaseadjust.view.PurchaseAdjustView;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.DTCouponType;
import me.syvovik.app.im.datatype.DTGPInAppProduct;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.log.TZLog;

public class PurchaseAdjustPresenter {
    private static final String TAG = "PurchaseAdjustPresenter";
    /**
     * Set only through setProductListInfo; while it is null, refreshCouponInfo returns at once and
     * leaves the bonus list untouched.
     */
    private DTGetVirtualProductListResponse mProductListInfo;
    /**
     * Stays null until refreshCouponInfo first runs with product info. After that it is emptied on
     * every refresh and replaced only when a usable coupon parses.
     */
    private ArrayList<CouponIAPBonus> mCreditCouponList;
    /**
     * Supplies the Context for string lookups and receives the subscription callback.
     */
    private PurchaseAdjustView mPurchaseAdjustView;

    public PurchaseAdjustPresenter(PurchaseAdjustView view) {
        this.mPurchaseAdjustView = view;
    }

    /**
     * 获取优惠券
     */
    private void getCouponList() {
        TZLog.i(TAG, "getCouponList...start");
        DTGetCouponListCmd cmd = new DTGetCouponListCmd();
        // getCouponList and resetCouponList build the same command and differ only in this flag:
        // false here, true in resetCouponList.
        cmd.flag = false;
        TpClient.getInstance().getCouponList(cmd);
    }

    /**
     * 获取优惠券flag为true
     */
    private void resetCouponList() {
        TZLog.i(TAG, "resetCouponList...start");
        DTGetCouponListCmd cmd = new DTGetCouponListCmd();
        cmd.flag = true;
        TpClient.getInstance().getCouponList(cmd);
    }

    public void addCouponToTimeOutList() {
        DTCouponType couponType = this.getCouponType();
        if (couponType == null) {
            TZLog.d(TAG, "addCouponToTimeOutList...couponType == null");
            return;
        }

        // Only usable coupons that are not of the unlimited type go onto the timeout list.
        if (couponType.canUse() && !couponType.isUnLimitType()) {
            CouponMgr.getInstance().addCouponToTimeOutList(couponType);
        }
    }

    public boolean canResetCoupon() {
        DTCouponType coupon = getCouponType();
        // A missing coupon counts as neither resettable nor usable.
        if (coupon == null) {
            return false;
        }
        return coupon.canReset();
    }

    public boolean canUseCoupon() {
        DTCouponType coupon = getCouponType();
        if (coupon == null) {
            return false;
        }
        return coupon.canUse();
    }

    /**
     * Each coupon check here fetches this again rather than caching it, so it always sees
     * CouponMgr's current coupon.
     */
    public DTCouponType getCouponType() {
        return CouponMgr.getInstance().getBasicCouponForAdapter();
    }

    public String getCouponValidText() {
        String result = "";
        DTCouponType couponType = this.getCouponType();
        if (couponType == null) {
            TZLog.d(TAG, "getSpecialOfferValidText...couponType == null");
            return result;
        }
        if (couponType.canUse() && !couponType.isUnLimitType()) {
            TZLog.d(TAG, "getSpecialOfferValidText...couponType.canUse");
            // lifeTime is in seconds and is turned into hours. At 24 hours or more, whole days are
            // shown, so 50 hours becomes 2 days and the remaining 2 hours are dropped. Below 24,
            // the hour count itself is shown.
            int lifeHour = ToolsForTime.changeSecondTimeToHour(couponType.lifeTime);
            if (lifeHour >= 24) {
                int day = lifeHour / 24;
                result = mPurchaseAdjustView.getPageContext().getString(R.string.more_get_credits_purchase_special_for_one_day, "" + day);
            } else {
                result = String.format(mPurchaseAdjustView.getPageContext().getString(R.string.more_get_credits_purchase_special), "" + lifeHour);
            }
        }
        return result;
    }

    public ArrayList<CouponIAPBonus> getCreditCouponList() {
        return mCreditCouponList;
    }

    public DTVirtualProduct getDTVirtualProductFromProductRemoveAd() {
        PurchaseProduct product = getProductRemoveAdResponseFromServer();
        return PurchaseProduct.convertToDTVirtualProduct(product);
    }

    public ArrayList<DTGPInAppProduct> getGPInAppProductList() {
        DTGetVirtualProductListResponse product = getVirtualProductListResponse();
        // Returns null when the manager holds no response, not an empty list.
        if (product == null) {
            return null;
        }
        return product.gpInAppProductList;
    }

    public GetProductListResponseFromServer getProductCreditsListResponseFromServer() {
        return PurchaseAdjustManager.getInstance().getProductCreditsListResponseFromServer();
    }

    public PurchaseProduct getProductRemoveAdResponseFromServer() {
        return PurchaseAdjustManager.getInstance().getProductRemoveAdResponseFromServer();
    }

    public float getProductRemoveAdUSDPrice() {
        // 0 comes back both when there is no remove-ad product and when its USD price is zero.
        float result = 0.0f;
        PurchaseProduct productRemoveAD = getProductRemoveAdResponseFromServer();
        if (productRemoveAD != null) {
            result = productRemoveAD.price_USD;
        }
        return result;
    }

    public DTGetVirtualProductListResponse getVirtualProductListResponse() {
        return PurchaseAdjustManager.getInstance().getDtVirtualProductListResponse();
    }

    public boolean isAdFreeEffect() {
        return PurchaseAdjustManager.getInstance().isAdFreeEffect();
    }

    public boolean isInRemoveAdSubscribe() {
        return PurchaseAdjustManager.getInstance().isInRemoveAdSubscribe();
    }

    public void refreshCouponInfo() {
        if (mProductListInfo == null) {
            return;
        }

        // The list is created lazily and then cleared, so each early return below leaves an empty
        // list instead of the previous coupon's bonuses.
        if (mCreditCouponList == null) {
            mCreditCouponList = new ArrayList<>();
        }

        mCreditCouponList.clear();
        DTCouponType coupon = getCouponType();
        if (coupon == null) {
            TZLog.d(TAG, "refreshCouponInfo coupon is null");
            return;
        }

        if (!coupon.canUse()) {
            TZLog.d(TAG, "refreshCouponInfo coupon cannot use");
            return;
        }

        // The product info is handed to the wrapper through a static setter just before the coupon
        // is parsed, rather than passed in the call.
        CouponIAPBonusListWrapper.setmProductListInfo(mProductListInfo);

        CouponMgr.getInstance();
        // This result replaces the list object instead of filling it. A reference obtained earlier
        // from getCreditCouponList keeps the old, cleared list.
        CouponIAPBonusListWrapper iapBonusList = (CouponIAPBonusListWrapper) CouponMgr.JSON2CouponBean(coupon);
        if (iapBonusList == null) {
            TZLog.d(TAG, "refreshCouponInfo iapBonusList is null");
            return;
        }

        mCreditCouponList = iapBonusList.getCreditsBonus();
    }

    public void refreshUserSetting() {
        UserSettingManager.getInstance().getUserSetting();
    }

    public void requestCouponList() {
        // When the check reports offline, no request is sent and no coupon state changes.
        boolean isOnline = ToolsForConnect.CheckNetworkStatusForLoginedNoDialog();
        if (isOnline) {
            TZLog.i(TAG, "requestCouponList...start");
            DTCouponType coupon = CouponMgr.getInstance().getBasicCouponForAdapter();
            if (coupon == null) {
                // With no coupon known yet, the reset form of the request (flag true) is sent.
                resetCouponList();
                return;
            }

            // A usable coupon triggers a plain fetch. An unusable but resettable one triggers a
            // reset and a resetNum increase. If neither applies, nothing happens.
            if (coupon.canUse()) {
                getCouponList();
            } else if (coupon.canReset()) {
                resetCouponList();
                // resetNum is raised on the in-memory coupon after the request is sent. It is
                // written to the table only when the coupon id is 0 or above.
                coupon.resetNum++;
                if (coupon.getCouponId() > -1) {
                    CouponTableUtil.updateCouponIDForReset(coupon.getCouponId(), coupon.resetNum);
                }
            }
        }
    }

    public void requestSubscribeList() {
        // The listener handles only success; the view hears nothing when the query fails.
        PurchaseAdjustManager.getInstance().requestSubscribeList(new QuerySubscribeListListener() {
            @Override
            public void onQuerySuccess() {
                mPurchaseAdjustView.querySubscribeListSuccess();
            }
        });
    }

    public void resetCoupon() {
        DTCouponType couponType = this.getCouponType();
        if (couponType == null) {
            TZLog.d(TAG, "resetCoupon...couponType == null");
            return;
        }

        // Same reset path as requestCouponList, but without the network check, and with no request
        // at all when there is no coupon.
        if (!couponType.canUse() && couponType.canReset()) {
            TZLog.d(TAG, "resetCoupon...couponType.canReset");
            resetCouponList();
            couponType.resetNum++;
            if (couponType.getCouponId() > -1) {
                CouponTableUtil.updateCouponIDForReset(couponType.getCouponId(), couponType.resetNum);
            }
        }
    }

    public void setProductListInfo(DTGetVirtualProductListResponse productListInfo) {
        // Must come before refreshCouponInfo, which does nothing while this is null.
        this.mProductListInfo = productListInfo;
    }

}
