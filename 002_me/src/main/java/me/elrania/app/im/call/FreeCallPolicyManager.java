/*
 * Decides whether an outgoing call may use the free-call policy and holds the policy values the
 * server sends. setDTUserCallMode copies a successful server reply into in-memory fields and into
 * SharedPreferencesUtil, where the daily used count and the selected call mode persist.
 * checkSupportFreeCall then combines the support flag, a country-code test, a prefix test against
 * the server's high destination codes and the remaining daily count. addTodayUsedCount advances
 * the stored count and clears the remaining-count flag at the daily limit. changeFreeCallMode
 * sends a mode change through TpClient, and onChangeCallModeResponse hands the reply to
 * ServiceMgr.
 */
package me.elrania.app.im.call;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.DTChangeCallModeCmd;
import me.elrania.app.im.datatype.DTUserCallMode;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.ServiceMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

public class FreeCallPolicyManager {
    public static final String TAG = "FreeCallPolicyManager";
    /**
     * Server flag that free-call mode is offered; false until setDTUserCallMode applies a
     * successful reply.
     */
    private boolean isSupportFreeCall = false;
    private boolean mShowBanner = false;
    /**
     * Cleared by addTodayUsedCount at the limit; only a new server reply in setDTUserCallMode can
     * set it true again.
     */
    private boolean isHaveFreeCallCount = false;
    private ArrayList<Integer> mHighDesCodeList;
    /**
     * Prefix codes from the server reply that checkSupportFreeCall refuses; null until the first
     * successful reply.
     */
    public ArrayList<Long> freeHighDesCodeList;
    /**
     * These local defaults hold only until setDTUserCallMode overwrites them.
     */
    private int mFreeLimitPerDay = 5;
    private boolean isRealSupportFreeCall = false;
    private boolean isShowDialogByFirstFreeInboundCall = false;

    private String mFirstFreeCallPhoneNumber;

    private boolean isShowAd = false;
    private boolean isInboundCall = false;
    private boolean isNotShowAdButSupportFreeCall = false;
    private int freeCallsTriggerAd = 3;
    private int countMinutesPerCall = 5;

    /**
     * Reads its list from AppConfigClientHelper rather than the server field, and matches only as
     * a prefix: code 1900 matches "19005551234" because indexOf returns 0, but not "11900555",
     * where it returns 1.
     */
    private boolean checkDestCodeInFreeHighDestCode(String toPhoneNumber) {
        if (StringUtils.isEmpty(toPhoneNumber)) {
            return false;
        }
        List<Long> freeHighDesCodeList = AppConfigClientHelper.INSTANCE.getFreeHighDesCodeList();
        for (int i = 0; i < freeHighDesCodeList.size(); i++)
        {
            if (toPhoneNumber.indexOf(String.valueOf(freeHighDesCodeList.get(i))) == 0)
            {
                return true;
            }
        }
        return false;
    }
    
    private boolean checkDestCodeInHighDestCode(String toPhoneNumber) {
        if (StringUtils.isEmpty(toPhoneNumber)) {
            return false;
        }
        // Before any server reply the field is null, so no number counts as a high destination
        // code.
        if (freeHighDesCodeList == null) {
            return false;
        }
        for (int i = 0; i < freeHighDesCodeList.size(); i++)
        {
            if (toPhoneNumber.indexOf(String.valueOf(freeHighDesCodeList.get(i))) == 0)
            {
                return true;
            }
        }
        return false;
    }
    
    public static FreeCallPolicyManager getInstance() {
        return DTFreeCallManagerManagerHolder.getInstance();
    }
    
    /**
     * With a limit of 5, a stored count of 4 becomes 5, is saved, and the flag turns false. The
     * count is still stored when it already exceeds the limit.
     */
    public void addTodayUsedCount() {
        int usedCount = getTodayUsedCount();
        usedCount++;
        setTodayUsedCount(usedCount);
        if (usedCount >= mFreeLimitPerDay) {
            setHaveFreeCallCount(false);
        }
    }

    /**
     * A stored -1 is read as 0. Counts 0 and 1 are bumped and return false, so the first two calls
     * return false and every later call returns true without saving.
     */
    public boolean canShowFreePolicyAlert() {
        int times = SharedPreferencesUtil.getUseFreePolicyCallCount();
        if (times == -1) {
            times = 0;
        }

        if (times >= 2) {
            return true;
        }

        SharedPreferencesUtil.saveUseFreePolicyCallCount(times + 1);
        return false;
    }
    
    /**
     * Switch User Call Mode
     */
    public void changeFreeCallMode(int targetMode) {
        DTChangeCallModeCmd command = new DTChangeCallModeCmd();
        // Long.parseLong throws NumberFormatException if the stored user id is null or not
        // numeric, before any command is sent.
        command.userId = Long.parseLong(DtAppInfo.getInstance().getUserID());
        command.deviceId = DtAppInfo.getInstance().getActivatedDeviceId();
        command.targetMode = targetMode;
        TpClient.getInstance().changeCallMode(command);
    }

    //is this number can call support free call
    public boolean checkRealSupportFreeCall(String toPhoneNumber) {
        // Caches the answer in isRealSupportFreeCall so later callers can read it without the
        // number.
        boolean bSupportFreeCall = checkSupportFreeCall(toPhoneNumber);
        if (bSupportFreeCall == true) {
            setRealSupportFreeCall(true);
            TZLog.i(TAG, "checkSupportFreeCall -> user support free call");
            return true;
        } else {
            setRealSupportFreeCall(false);
            TZLog.i(TAG, "checkSupportFreeCall -> user don't support free call");
            return false;
        }
    }
    
    public boolean checkSupportFreeCall(String toPhoneNumber) {
        return checkSupportFreeCall(toPhoneNumber, true);
    }
    
    /**
     * Check is user can use Free call policy
     */
    public boolean checkSupportFreeCall(String toPhoneNumber, boolean checkCountryCode) {
        // Every check runs even after one fails, so each failing reason is logged; the result is
        // true only if all of them pass.
        boolean isSupport = true;
        if (!isSupportFreeCall()) {
            TZLog.i(TAG, "checkSupportFreeCall -> isSupportFreeCall = false");
            isSupport = false;
        }
        // With checkCountryCode true, DtUtil derives the country code; otherwise the raw number
        // must start with "1", so "14155550100" passes and "4155550100" fails.
        if (checkCountryCode) {
            if (DtUtil.getCountryCodeByPhoneNumber(toPhoneNumber).equals("1") == false)
            {
                TZLog.i(TAG, "checkSupportFreeCall -> The phone number is not us or canada");
                isSupport = false;
            }
        } else {
            if (toPhoneNumber.startsWith("1") == false)
            {
                TZLog.i(TAG, "checkSupportFreeCall -> The phone number is not us or canada");
                isSupport = false;
            }
        }

        //Modify user free call flag
        if (checkDestCodeInHighDestCode(toPhoneNumber))
        {
            TZLog.i(TAG, "checkSupportFreeCall -> The destCode is in high destCodeList");
            isSupport = false;
        }
        if (getHaveFreeCallCount() == false) {
            TZLog.i(TAG, "checkSupportFreeCall -> Today don't has free call count");
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * Tests only the number: it ignores the server support flag and the daily count, and returns
     * false at the first failed check.
     */
    public boolean checkUSOrCANumberWithLowDestCode(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        boolean isSupport = true;
        if (DtUtil.getCountryCodeByPhoneNumber(phoneNumber).equals("1") == false)
        {
            TZLog.d(TAG, "checkNumberSupportFreeCall -> SubUpgrade, toPhoneNumber not us and ca");
            isSupport = false;
            return isSupport;
        }

        boolean isInHighDest = checkDestCodeInFreeHighDestCode(phoneNumber);
        if (isInHighDest)
        {
            TZLog.d(TAG, "checkNumberSupportFreeCall -> SubUpgrade, toPhoneNumber in high dest");
            isSupport = false;
            return isSupport;
        }

        return isSupport;
    }

    public void closeFreeCallPolicy() {
        // Acts only when free calls are supported and currently selected; the stored selection is
        // cleared before mode 0 is sent to the server.
        if (FreeCallPolicyManager.getInstance().isSupportFreeCall() && FreeCallPolicyManager.getInstance()
            .getCallSettingSelectFreeCallMode()) {
            FreeCallPolicyManager.getInstance().setCallSettingSelectFreeCallMode(false);
            FreeCallPolicyManager.getInstance().changeFreeCallMode(0);
        }
    }

    public boolean getCallSettingSelectFreeCallMode() {
            // Read from SharedPreferencesUtil, so the selection survives a restart, unlike the
            // in-memory flags of this class.
            return SharedPreferencesUtil.getCallSettingSelectFreeCallMode();
        }
        
    public int getCountMinutesPerCall() {
        return countMinutesPerCall;
    }
    
    /**
     *  Get count of free calls until an ad is shown
     */
    public int getFreeCallsTriggerAd() {
        return freeCallsTriggerAd;
    }

    public int getFreeLimitPerDay() {
        return mFreeLimitPerDay;
    }
    
    public boolean getHaveFreeCallCount() {
        return isHaveFreeCallCount;
    }

    public int getTodayUsedCount() {
            // Stored in SharedPreferencesUtil; it is written only by setTodayUsedCount, which
            // addTodayUsedCount and setDTUserCallMode call.
            return SharedPreferencesUtil.getTodayUsedCount();
        }
        
    public boolean isNotShowAdButSupportFreeCall() {
        return isNotShowAdButSupportFreeCall;
    }

    public boolean isRealSupportFreeCall() {
        return isRealSupportFreeCall;
    }
    
    public boolean isShowAd() {
        return isShowAd;
    }
    
    public boolean isSupportFreeCall() {
        return isSupportFreeCall;
    }

    public void onChangeCallModeResponse(DTRestCallBase cmd) {
        ServiceMgr.getInstance().handleResponse(2305, cmd);
        }
        
    public void saveIsInboundCall(boolean isInbound) {
        isInboundCall = isInbound;
    }
    
    public void setCallSettingSelectFreeCallMode(boolean isFreeCallModed) {
        SharedPreferencesUtil.setCallSettingSelectFreeCallMode(isFreeCallModed);
    }
    
    public void setCountMinutesPerCall(int countMinutesPerCall) {
        this.countMinutesPerCall = countMinutesPerCall;
    }
    
    public void setDTUserCallMode(DTUserCallMode userCallMode) {
        // A reply whose result is not BOOL.TRUE leaves every value unchanged.
        if (userCallMode.result == BOOL.TRUE)
        {
            setFreeLimitPerDay(userCallMode.freeLimitPerDay);
            setHighDesCodeList(userCallMode.highDesCodeList);
            setFreeHighDesCodeList(userCallMode.freeHighDesCodeList);
            setTodayUsedCount(userCallMode.todayUsedCount);
            setFreeCallsTriggerAd(userCallMode.adCallNum);
            setCountMinutesPerCall(userCallMode.countMinutesPerCall);
            // A used count equal to the limit already means none left: 5 of 5 gives false, 4 of 5
            // gives true.
            if (userCallMode.todayUsedCount >= userCallMode.freeLimitPerDay) {
                setHaveFreeCallCount(false);
            } else {
                setHaveFreeCallCount(true);
            }
            if (userCallMode.showBanner == BOOL.TRUE) {
                setShowBanner(true);
            } else {
                setShowBanner(false);
            }
            if (userCallMode.currentCallMode == BOOL.TRUE) {
                // Writes the stored selection, so the server's current mode replaces whatever
                // choice was saved before.
                setCallSettingSelectFreeCallMode(true);
            } else {
                setCallSettingSelectFreeCallMode(false);
            }
            if (userCallMode.supportFreeCallMode == BOOL.TRUE) {
                setSupportFreeCall(true);
            } else {
                setSupportFreeCall(false);
            }
        }
        
    }

    public void setFirstFreeCallPhoneNumber(String toPhoneNumber) {
        mFirstFreeCallPhoneNumber = toPhoneNumber;
    }

    public void setFreeCallsTriggerAd(int value) {
        freeCallsTriggerAd = value;
    }
    
    public void setFreeHighDesCodeList(ArrayList<Long> list) {
        freeHighDesCodeList = list;
    }

    public void setFreeLimitPerDay(int value) {
        mFreeLimitPerDay = value;
    }
    
    public void setHaveFreeCallCount(boolean isHaveFreeCallCount) {
        this.isHaveFreeCallCount = isHaveFreeCallCount;
    }
    
    public void setHighDesCodeList(ArrayList<Integer> list) {
        mHighDesCodeList = list;
    }
    
    public void setNotShowAdButSupportFreeCall(boolean isNotShowAdButSupportFreeCall) {
        this.isNotShowAdButSupportFreeCall = isNotShowAdButSupportFreeCall;
    }

    public void setRealSupportFreeCall(boolean isRealSupportFreeCall) {
        this.isRealSupportFreeCall = isRealSupportFreeCall;
    }

    public void setShowAd(boolean isShowAd) {
        this.isShowAd = isShowAd;
    }
    
    public void setShowBanner(boolean isShowBanner) {
        mShowBanner = isShowBanner;
    }

    public void setSupportFreeCall(boolean isSupportFreeCall) {
        this.isSupportFreeCall = isSupportFreeCall;
    }
    
    public void setTodayUsedCount(int usedCount) {
        // Writes the value straight to SharedPreferencesUtil as given.
        SharedPreferencesUtil.setTodayUsedCount(usedCount);
    }
    
    public static abstract class DTFreeCallManagerManagerHolder {
        private static final FreeCallPolicyManager instance = new FreeCallPolicyManager();

        public static FreeCallPolicyManager getInstance() {
            return instance;
        }
    }

    
}
