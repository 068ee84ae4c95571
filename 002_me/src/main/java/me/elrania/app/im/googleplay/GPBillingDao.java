/*
 * Keeps the local records for Google Play orders: new orders go in through BillingMgr, while state
 * changes and queries go straight to BillingDB. Each method is a static pass-through, and the
 * boolean subscription flag picks between the subscription and in-app versions of the same update
 * or query. Insert, delete and state changes identify an order by paymentId, but a response code
 * is recorded against a developerPayload.
 */
package me.elrania.app.im.googleplay;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.billing.BillingDB;
import me.elrania.app.im.billing.BillingInfo;
import me.elrania.app.im.billing.BillingMgr;

public class GPBillingDao {

    /**
     * Builds a new order record, stamps it with the current time in milliseconds and the purchase
     * state "init", and hands it to BillingMgr to store.
     */
    public static void insertOrder(String paymentId, String developerPayload, String purchaseType) {
        //创建订单
        BillingInfo billingInfo = new BillingInfo(paymentId, developerPayload, 2, purchaseType, 1);
        long orderCreateTime = System.currentTimeMillis();
        billingInfo.setOrderCreateTime(orderCreateTime);
        billingInfo.setPurchaseState("init");
        BillingMgr.getInstance().addBillingInfo(billingInfo);
    }

    public static void deleteOrder(String paymentId) {
        // A null or empty paymentId is ignored rather than passed on as a delete key.
        if (!TextUtils.isEmpty(paymentId)) {
            BillingMgr.getInstance().deleteBillingInfoByPaymentId(paymentId);
        }
    }

    public static void setOrderStatePurchased(String paymentId, Purchase purchase, boolean isSubs) {
        if (isSubs) {
            BillingDB.getInstance().updateSubsPurchaseToPurchasedState(paymentId, purchase);
        } else {
            BillingDB.getInstance().updateInAppPurchaseToPurchasedState(paymentId, purchase);
        }
    }

    public static List<BillingInfo> getPurchasedStateOrders(boolean isSubs) {
        if (isSubs) {
            return BillingDB.getInstance().getGPSubsPurchasedStatePurchases();
        }
        return BillingDB.getInstance().getGPInAppPurchasedStatePurchases();
    }

    /**
     * Has no subscription branch: only in-app orders are moved to the consumed state here.
     */
    public static void setInAppOrderStateConsumed(String paymentId, Purchase purchase) {
        BillingDB.getInstance().updateInAppPurchaseToConsumedState(paymentId, purchase);
    }

    public static List<BillingInfo> getConsumedStateOrders(boolean isSubs) {
        if (isSubs) {
            return BillingDB.getInstance().getGPSubsConsumedStatePurchases();
        }
        return BillingDB.getInstance().getGPInAppConsumedStatePurchases();
    }

    /**
     * Returns whatever BillingDB's getGPInvalidPurchase yields, as an ArrayList rather than a
     * List.
     */
    public static ArrayList<BillingInfo> getAllInitStateOrder() {
        return BillingDB.getInstance().getGPInvalidPurchase();
    }


    public static void updatePurchaseResponseCode(String developerPayload, int responseCode) {
        BillingDB.getInstance().updateGPInvalidPurchase(developerPayload, responseCode);
    }
}
