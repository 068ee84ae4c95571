/*
 * Holds, as one shared instance, the state around free number chances: a chance count, the last
 * expired free number, and flags for pool membership and for how a number was bought.
 * applyPhoneInPool looks up an area code for a given number and, only if one is found, sends a
 * one-year paid order for that exact number through TpClient and sets isAutoBuyPhone.
 * canShowApplyPhoneDialog shows the get-free-chance dialog once, to a user whose first recorded
 * login is at least 35 days old and who has no private number. The fields are public and have no
 * locking, so callers read and write them directly as well as through the accessors.
 */
package me.elrania.app.im.manager;

import android.app.Activity;

import me.elrania.app.im.datatype.DTOrderPrivateNumberCmd;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.view.GetFreeChanceDialogManager;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

/**
 * 免费申请号码机会的管理
 */
public class ApplyPhoneFreeChanceMgr {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000). Because it is a long, 35 * ONE_DAY is
     * computed in long arithmetic and gives 3,024,000,000 without int overflow.
     */
    private static final long ONE_DAY = 86400000L;

    /**
     * 免费申请号码的机会，-1标识没有
     */
    public int freeChance = -1;
    /**
     * 最后一个过期的免费号码
     */
    public String lastExpireFreeNumber = "";

    /**
     * 标识是否在池子里
     */
    public boolean isInPool = false;
    /**
     * 登录满35天可以弹出申请号码窗口
     */
    public boolean canShowApplyPhoneDialog = false;
    public boolean isBuyPhoneFromExpiredDialog = false;

    /**
     * 是否是池子内过期自动购买的号码
     */
    public boolean isAutoBuyPhone = false;

    public boolean isBuyPhoneFrom35Dialog = false;

    /**
     * 标记是否显示过免费机会弹窗
     */
    public boolean isFreeChanceDialogShow = false;

    /**
     * Delegates to the nested holder, whose static field is created when the holder class is first
     * initialized, so the instance is built lazily and only once.
     */
    public static ApplyPhoneFreeChanceMgr getInstacnce() {
        return ApplyPhoneFreeChanceMgr.ApplyPhoneFreeChanceMgrHolder.getInstance();
    }

    /**
     * 在池子内自动购买号码
     */
    public void applyPhoneInPool(String phoneName) {
        // 0 doubles as "no area code": it stays 0 for a null or empty name and is also the
        // parser's answer when it finds none, and either way no order is sent.
        int areaCode = 0;
        if (!org.apache.commons.lang.StringUtils.isEmpty(phoneName)) {
            EventTracker.getInstance().trackEvent("private_phone",
                    "phone_expired_inpool_auto_buy_get_areacode", null, 0L);
            areaCode = PhoneNumberParser.getAreaCodeByPhoneNumber(phoneName);
        }
        TZLog.i(TAG, "freeChance applyPhoneInPool phone = " + phoneName + "  areaCode= " + areaCode);
        // The order carries the full number and its resolved area code, with country code 1, the
        // paid flag and a one-year term.
        if (areaCode != 0) {
            EventTracker.getInstance().trackEvent("private_phone",
                    "phone_expired_inpool_auto_buy_areacode", "1", 0L);
            final DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
            cmd.countryCode = 1;
            cmd.areaCode = areaCode;
            cmd.phoneNumber = phoneName;
            cmd.payFlag = 1; // 付费标志
            cmd.phoneType = 2;
            cmd.payYears = 1;
            cmd.providerId = "2000";
            cmd.specialNumberType = 0;
            cmd.packageServiceId = "DT01001";
            TpClient.getInstance().orderPrivateNumber(cmd);
            EventTracker.getInstance().trackEvent("private_phone", "phone_expired_inpool_auto_buy",
                    null, 0L);
            // The flag is set as soon as the order is sent, not when it succeeds, so it records a
            // request rather than a completed purchase.
            isAutoBuyPhone = true;
            TZLog.i(TAG, "freeChance applyPhoneInPool");
        }
    }


    /**
     * 判断一个新用户是否可以弹出申请号码窗口
     */
    public void canShowApplyPhoneDialog(Activity context) {
        // Once the preference flag is stored, this method does nothing on later calls, so the
        // dialog is offered at most once per stored preferences.
        if (!SharedPreferencesUtil.isShowedApplyPhoneDialog()) {
            long newUserFirstLoginTime = SharedPreferencesUtil.getNewUserFirstLoginTime();
            // A first-login time of zero or less means none was recorded, and then no check is
            // made at all.
            if (newUserFirstLoginTime > 0) {
                // Example: a first login 40 days ago gives 3,456,000,000 ms, which is at least
                // 3,024,000,000, so the check passes, while 34 days ago gives 2,937,600,000 and
                // does not.
                long loginTime = System.currentTimeMillis() - newUserFirstLoginTime;
                // 登录35天
                if (loginTime >= 35 * ONE_DAY) {
                    //True if user has a private phone number.
                    boolean hasPrivatePhoneNumber = PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber();
                    if (!hasPrivatePhoneNumber) {
                        // The shown-once mark is written before show() runs, so the dialog is not
                        // offered again even if it fails to appear. The field set next shares its
                        // name with this method and is read through isCanShowApplyPhoneDialog.
                        SharedPreferencesUtil.setIsShowedApplyPhoneDialog();
                        canShowApplyPhoneDialog = true;
                        GetFreeChanceDialogManager.INSTANCE.show(context);
                        TZLog.i(TAG, "freeChance canShowApplyPhoneDialog show for login more 35 days");
                    }
                }
            }
        }
    }

    public int getFreeChance() {
        return freeChance;
    }

    public void setFreeChance(int freeChance) {
        this.freeChance = freeChance;
    }

    public String getLastExpireFreeNumber() {
        return lastExpireFreeNumber;
    }

    public void setLastExpireFreeNumber(String lastExpireFreeNumber) {
        this.lastExpireFreeNumber = lastExpireFreeNumber;
    }

    public boolean isCanShowApplyPhoneDialog() {
        return canShowApplyPhoneDialog;
    }

    public boolean isInPool() {
        return isInPool;
    }

    public void setInPool(boolean applyByPool) {
        this.isInPool = applyByPool;
    }

    /**
     * Holds the single instance that getInstacnce returns.
     */
    public static abstract class ApplyPhoneFreeChanceMgrHolder {
        private static final ApplyPhoneFreeChanceMgr INSTANCE = new ApplyPhoneFreeChanceMgr();

        public static ApplyPhoneFreeChanceMgr getInstance() {
            return INSTANCE;
        }
    }

    private static final String TAG = "ApplyPhoneFreeChanceMgr";
}
