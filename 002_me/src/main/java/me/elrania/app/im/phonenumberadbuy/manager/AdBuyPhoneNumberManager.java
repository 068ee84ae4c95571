/*
 * Answers yes/no questions for the ad-purchase phone number flow by combining stored flags,
 * campaign config from CampaignConfigMgr, the user's US new free number from PrivatePhoneDataMgr,
 * and package (unlimited plan) status from PrivatePhoneNumberBuyMethodModel. It is a stateless
 * singleton, so each query reads current state from those collaborators. Several checks build on
 * one another: isPrimaryUsFreeNumberWithoutUnlimitedPlan and isUsFreeWithoutUnlimitedPlanNumber
 * both start from isUSNewFreeNumber. Results can change once CampaignConfigMgr loads its config,
 * because until then its getters return defaults.
 */
package me.elrania.app.im.phonenumberadbuy.manager;

import me.elrania.app.im.manager.CallingPlanManager;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.tz.gpbilling.billing.GooglePlayBillingClient;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

/**
 * 引导做一个AdBuyPhoneNumberManager, 整个广告购买phoneNumber的逻辑处理都放到该管理类中.
 * 
 */
public class AdBuyPhoneNumberManager {

    private static final String TAG = "AdPhoneNumberManager";
    
    /**
     * Fallback discount that CampaignConfigMgr.getPackageProductDiscount returns while no campaign
     * config is loaded.
     */
    public static final int DEFAULT_PACKAGE_DISCOUNT_PERCENT = 35;

    private AdBuyPhoneNumberManager() {
    }

    /**
     * 获取AdBuyPhoneNumberManager单利对象
     *
     * @return AdBuyPhoneNumberManager
     */
    public static AdBuyPhoneNumberManager getInstance() {
        return AdBuyNumberManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, the first time the holder class is touched, so
     * getInstance needs no locking.
     */
    public static abstract class AdBuyNumberManagerHolder {
        public static final AdBuyPhoneNumberManager INSTANCE = new AdBuyPhoneNumberManager();
    }
    
    public enum GPSubscribeType {
        Month, Season, Year
    }
    
    /**
     * Only a config value of exactly 1 disables the purchase. CampaignConfigMgr returns 1 while
     * its config is null, so this is true until a config is loaded.
     */
    public boolean disablePurchase200Credits() {
        return CampaignConfigMgr.getInstance().getDisablePurchase200Credits() == 1 ? true : false;
    }
    
    public boolean hasUSFreeNumberChance() {
        // Despite its name, the variable is true when the US free-number dialog has not been shown
        // yet.
        boolean isShowedGetFreeDialog = !SharedPreferencesUtil.isShowedGetFreePhoneDialogForUs();
        int freeChance = SharedPreferencesUtil.getQueryFreeChance();
        TZLog.i(TAG, "isShowedGetFreeDialog = " + isShowedGetFreeDialog + " ,freeChance = " + (freeChance == 1));
        // Both must hold: the dialog was never shown and the stored free chance is exactly 1. Any
        // other chance value, such as 0 or 2, gives false.
        return isShowedGetFreeDialog && freeChance == 1;
    }
    
    public boolean hasUSNewFreeNumber() {
        PrivatePhoneItemOfMine item = PrivatePhoneDataMgr.getInstance().getUSNewFreeNumber();
        return item != null ? true : false;
    }

    /**
     * 判断用户是不是广告购买用户
     *
     * @return boolean(true表示是广告购买用户)
     */
    public boolean isAdBuyUser() {
        return AdBuyPhoneNumberSPUtil.isAdBuyUser();
    }
    
    /**
     * True only for an ad-buy user whose US new free number exists, is marked primary and is not a
     * package number. Any missing piece returns false early.
     */
    public boolean isAdBuyUserWithUSNewFreeNumberUnSubscribed() {
        boolean isAdBuyUser = isAdBuyUser();
        if (isAdBuyUser == false) {
            return false;
        }
        
        PrivatePhoneItemOfMine item = PrivatePhoneDataMgr.getInstance().getUSNewFreeNumber();
        if (item == null) {
            return false;
        }

        return item.primaryFlag && isUnlimitedPlanNumber(item.getPhoneNumber()) == false;
    }
    
    public boolean isGPSubBillingSupport() {
        return GooglePlayBillingClient.INSTANCE.isSubsSupported();
    }

    /**
     * The recommend type is read from a different config field for ad users and normal users. Only
     * type 3 means the monthly unlimited plan is recommended, and both getters return 3 when no
     * config is loaded, so the default is true.
     */
    public boolean isMonthlyUnlimitedPlanRecommend() {
        boolean recommend = false;
        if (isAdBuyUser()) {
            int type = CampaignConfigMgr.getInstance().getPackageRecommendTypeForAdUser();
            recommend = (type == 3) ? true : false;
        } else {
            int type = CampaignConfigMgr.getInstance().getPackageRecommendTypeForNormalUser();
            recommend = (type == 3) ? true : false;
        }
        return recommend;
    }
    
    /**
     * False when the user has no US new free number.
     */
    public boolean isPrimaryUSNewFreeNumber() {
        boolean isPrimaryUSNewFreeNumber = false;
        PrivatePhoneItemOfMine item = PrivatePhoneDataMgr.getInstance().getUSNewFreeNumber();
        if (item != null) {
            isPrimaryUSNewFreeNumber = item.primaryFlag;
        }
        return isPrimaryUSNewFreeNumber;
    }
    
    /**
     * Looks up the US free number up to twice through the called checks. The phone number must
     * match it, it must be primary, and it must not be a package number.
     */
    public boolean isPrimaryUsFreeNumberWithoutUnlimitedPlan(String phoneNumber) {
        return isUSNewFreeNumber(phoneNumber) && isPrimaryUSNewFreeNumber() && PrivatePhoneNumberBuyMethodModel.INSTANCE.isPackageNumber(phoneNumber) == false;
    }

    /**
     * Exact, case-sensitive string match against the stored US new free number. A null target or a
     * missing number gives false and logs at info level.
     */
    public boolean isUSNewFreeNumber(String targetPhoneNumber) {
        boolean isUSNewFreeNumber = false;
        PrivatePhoneItemOfMine item = PrivatePhoneDataMgr.getInstance().getUSNewFreeNumber();
        if (item != null && targetPhoneNumber != null) {
            TZLog.d(TAG, "isUSNewFreeNumber item = " + item.getPhoneNumber());
            isUSNewFreeNumber = targetPhoneNumber.equals(item.getPhoneNumber());
        } else {
            TZLog.i(TAG, "isUSNewFreeNumber getUSNewFreeNumber is null");
        }

        return isUSNewFreeNumber;
    }
    
    public boolean isUnlimitedPlanNumber(String phoneNumber) {
        return PrivatePhoneNumberBuyMethodModel.INSTANCE.isPackageNumber(phoneNumber);
    }
    
    public boolean isUnlimitedPlanSubscribed() {
        return CallingPlanManager.getInstance().hasBoughtProduct();
    }
    
    /**
     * Same as isPrimaryUsFreeNumberWithoutUnlimitedPlan but without the primary-flag requirement.
     */
    public boolean isUsFreeWithoutUnlimitedPlanNumber(String targetPhoneNumber) {
        return isUSNewFreeNumber(targetPhoneNumber) && PrivatePhoneNumberBuyMethodModel.INSTANCE.isPackageNumber(targetPhoneNumber) == false;
    }
}
