/*
 * Keeps the calling-plan catalog and the plans the user has bought, and decides whether a
 * conversation may offer a plan purchase. The catalog is stored as given by setCallingPlans, and
 * purchaseUnlimitedTextsPlan sends a request for its first entry through TpClient. Bought plans
 * are replaced wholesale by setBoughtPlan, which filters them with isOldPlan, and are appended one
 * at a time by onPurchaseUnlimitedTextsPlanResponse. That handler also posts a secretary message,
 * refreshes free SMS info and posts a PurchaseAdvancePlanEvent. getSmsRate resolves a display
 * price for an SMS conversation from the gateway, then the rate manager, then a fixed fallback.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.tracker.EventTracker;
import conversation.ConversationTypeUtil;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.datatype.DTPurchaseAdvancedPlanProductCmd;
import me.elrania.app.im.datatype.DTPurchaseAdvancedPlanResponse;
import me.elrania.app.im.event.PurchaseAdvancePlanEvent;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForCallRate;
import me.syvovik.app.im.datatype.DTCallingPlanProduct;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.SMSGatewayItem;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import org.greenrobot.eventbus.EventBus;

public class CallingPlanManager {

    private static final String TAG = "CallingPlanManager";
    /**
     * Null until setCallingPlans runs, so readers must handle null as well as empty.
     */
    private ArrayList<DTCallingPlanProduct> callingPlans;
    /**
     * Never null; it is only cleared and refilled, so its order is the order plans were added, and
     * getBoughtPlan() reads index 0.
     */
    private ArrayList<DTCallingPlanProduct> boughtPlans = new ArrayList<>();

    /**
     * The holder class is initialized, and the instance created, on the first access to the
     * holder, which happens here.
     */
    public static CallingPlanManager getInstance() {
        return AdvancedPlanProductManagerHolder.sInstance;
    }

    private CallingPlanManager() {
    }

    public abstract static class AdvancedPlanProductManagerHolder {
        public static CallingPlanManager sInstance = new CallingPlanManager();
    }

    /**
     * True only for a non-null plan whose toString() contains none of the three identifiers below;
     * a null plan gives false, so setBoughtPlan drops nulls.
     */
    private boolean isOldPlan(DTCallingPlanProduct callingPlanProduct) {
        if (callingPlanProduct != null) {
            return !callingPlanProduct.toString().contains("tkgp_plan_999_1") &&
                    !callingPlanProduct.toString().contains("tkgp_plan_1499_1") &&
                    !callingPlanProduct.toString().contains("tkgp_plan_2999_q_1");
        }
        return false;
    }


    /**
     * All checks must pass, in order. The conversation must be non-null and of type 3 or of a type
     * ConversationTypeUtil treats as purchasable. There must be at least one private number, and
     * at least one private number of type 1. FreeSMSManager must report bandwidth support for the
     * conversation. The first failed check returns false.
     */
    public boolean canPurchaseProduct(DTConversation conversation) {
        if (conversation == null || !(conversation.getConversationType() == 3 || ConversationTypeUtil.isPurchasableType(conversation.getConversationType()))) {
            return false;
        } else {
            if (!PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
                return false;
            } else {
                boolean hasUSPhone = false;
                // Stops at the first number of type 1; the logged flag stays false when no number
                // has that type.
                for (PrivatePhoneItemOfMine item : PrivatePhoneNumberManager.getInstance().getListData()) {
                    int privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
                    if (privatePhoneType == 1) {
                        hasUSPhone = true;
                        break;
                    }
                }
                TZLog.i(TAG, "canPurchaseProduct hasUSPhone = " + hasUSPhone);
                return hasUSPhone && FreeSMSManager.getInstance().isConversationSupportBandwidth(conversation);
            }
        }
    }

    /**
     * Returns the first bought plan, or null when there is none; with several plans only index 0
     * is seen.
     */
    public DTCallingPlanProduct getBoughtPlan() {
        return boughtPlans.isEmpty() ? null : boughtPlans.get(0);
    }


    /**
     * Exact, case-sensitive match on phoneNum; the first match wins and null entries are skipped,
     * but an entry with a null phoneNum would throw here.
     */
    public DTCallingPlanProduct getBoughtPlan(String productPhone) {
        for (DTCallingPlanProduct boughtPlan : boughtPlans) {
            if (boughtPlan != null && boughtPlan.phoneNum.equals(productPhone)) {
                return boughtPlan;
            }
        }
        return null;
    }


    public ArrayList<DTCallingPlanProduct> getCallingPlans() {
        return callingPlans;
    }

    /**
     * The conversation's first target number must exist, since get(0) is read without a check. The
     * SMS gateway rate for the pair comes first. Next, for a hop provider type above 0 and a
     * non-empty hop number, the DTRateManager SMS rate is used. Otherwise the result is "0.5".
     * Computed rates are formatted with Locale.US and two decimals, so a credit value of 1.5
     * becomes "1.50" with a dot on any device locale, while the fallback stays "0.5".
     */
    public String getSmsRate(DTSMSConversation conversation) {
        String numberTo = conversation.getTargetPhoneNumberList().get(0);
        String numberFrom = conversation.getPrivatePhoneNumber();
        SMSGatewayItem smsGatewayItem = SMSManager.getInstance().getSMSGateway(numberTo, numberFrom);
        String smsElementPrice;
        if (smsGatewayItem != null) {
            smsElementPrice = String.format(Locale.US, "%.2f", ToolsForCallRate.GetCreditForFloat(smsGatewayItem.smsRate));
        } else if (conversation.getHopNumberProviderType() > 0 && conversation.getHopNumber() != null && !("").equals(conversation.getHopNumber())) {
            PSTNCallRate callRate = DTRateManager.getInstance().getSmsRate(numberFrom, numberTo);
            if (callRate != null) {
                smsElementPrice = String.format(Locale.US, "%.2f", ToolsForCallRate.GetCreditForFloat(callRate.getSmsRate()));
            } else {
                smsElementPrice = "0.5";
            }
        } else {
            smsElementPrice = "0.5";
        }
        return smsElementPrice;
    }

    public boolean hasBoughtProduct() {
        return !boughtPlans.isEmpty();
    }


    /**
     * Scans the bought plans for one whose type is 1521; null entries are skipped, and an empty
     * list returns false early.
     */
    public boolean hasShareCallPlan() {
        if (boughtPlans.isEmpty()) {
            return false;
        }
        for (DTCallingPlanProduct boughtPlan : boughtPlans) {
            if (boughtPlan != null && boughtPlan.getType() == 1521) {
                return true;
            }
        }
        return false;
    }

    /**
     * The response must be non-null, as its toString() is logged first. The purchase branch runs
     * only when the error code is 0 and the plan list is non-empty. The plan whose id equals
     * purchasedPlanId takes the purchased product's price and is appended to boughtPlans without
     * passing through isOldPlan. The event at the end is posted for every response, success or
     * error, and carries the error code.
     */
    public void onPurchaseUnlimitedTextsPlanResponse(DTPurchaseAdvancedPlanResponse response) {

        TZLog.d(TAG, "onPurchaseUnlimitedTextsPlanResponse response = " + response.toString());
        if (response.getErrCode() == 0 && response.callingPlans != null && !response.callingPlans.isEmpty()) {
            if (response.callingPlans != null && !response.callingPlans.isEmpty()) {
                //设置购买的calling plan
                for (DTCallingPlanProduct callingPlan : response.callingPlans) {
                    if (response.purchasedPlanId == callingPlan.id) {
                        if (response.purchasedProduct != null) {
                            callingPlan.price = response.purchasedProduct.price;
                        }
                        boughtPlans.add(callingPlan);
                        // Only the first plan with the matching id is recorded; if none matches,
                        // nothing is added, but the rest of the success path still runs.
                        break;
                    }
                }
            }

            if (response.purchasedProduct != null) {
                sendPurchasSecretaryMsg(String.valueOf(response.purchasedProduct.price));
            } else {
                TZLog.e(TAG, "onPurchaseUnlimitedTextsPlanResponse purchased product is null");
            }

            EventTracker.getInstance().sendEvent("free_sms", "free_sms_purchase_unlimited_text_plan", null, 0L);

            // Free SMS state is refreshed and the PSTN SMS mode change synced only after a
            // successful purchase.
            FreeSMSManager.getInstance().requestFreeSMSInfo();
            MultipleDeviceSyncManager.getInstance().syncPSTNSMSModeChange();
        }

        PurchaseAdvancePlanEvent event = new PurchaseAdvancePlanEvent();
        event.setErrorCode(response.getErrCode());
        EventBus.getDefault().post(event);

    }

    /**
     * Uses only index 0 of the catalog for both product id and type; with a null or empty catalog
     * nothing is sent and only a log line is written.
     */
    public void purchaseUnlimitedTextsPlan() {
        TZLog.d(TAG, "purchaseUnlimitedTextsPlan");
        if (callingPlans == null || callingPlans.isEmpty()) {
            TZLog.d(TAG, "purchaseUnlimitedTextsPlan current plans is empty.");
        } else {
            DTPurchaseAdvancedPlanProductCmd cmd = new DTPurchaseAdvancedPlanProductCmd();
            cmd.productId = callingPlans.get(0).getProductId();
            cmd.productType = callingPlans.get(0).getType();
            TpClient.getInstance().purchaseAdvancedPlanProduct(cmd);
        }
    }

    public void sendPurchasSecretaryMsg(String price) {
        DTMessage message = UtilSecretary.createSecretaryMessage(10007, price);
        ConversationMgr.getInstance().handleMessage(message);
    }

    /**
     * Clears first, so a null argument leaves no bought plans. Each entry is kept only if
     * isOldPlan accepts it, which also drops null entries; the caller's list itself is not stored.
     */
    public void setBoughtPlan(ArrayList<DTCallingPlanProduct> boughtPlans) {
        TZLog.i(TAG, "setBoughtPlan plans = " + boughtPlans);
        this.boughtPlans.clear();
        if (boughtPlans != null) {
            for (DTCallingPlanProduct plan : boughtPlans) {
                TZLog.i(TAG, "plan = " + plan);
                if (isOldPlan(plan)) {
                    this.boughtPlans.add(plan);
                }
            }
        }
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getCallingPlans
     * and purchaseUnlimitedTextsPlan.
     */
    public void setCallingPlans(ArrayList<DTCallingPlanProduct> callingPlans) {
        this.callingPlans = callingPlans;
    }
}
