package me.elrania.app.im.phonenumber.privatephone;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetNumberPrice;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.DTQueryAreaCodeByIpCmd;
import me.elrania.app.im.event.ExtendOneYearEvent;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.mvp.libs.cresits.CouponDialogManager;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.DTGetPrivateNumberListResponse;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.NumberPrice;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.e_2;
import org.greenrobot.eventbus.EventBus;

import analytics.EventTracker;

public class PrivatePhoneNumberManager {
    /**
     * Mutable and shared by every instance. It sets the UK buffer window used in the auto-renew
     * check.
     */
    public static int EXPIRED_BUFFER_DAYS_CA_UK = 5;
    private int retryPhoneNumberListCount = 0;
    private PrivatePhoneItemOfMine removeItem;
    private boolean isFormIpSearch = false;

    public ArrayList<Integer> getPrivateNumbersIconIds(PrivatePhoneItemOfMine item) {
        ArrayList<Integer> numbersIcons = new ArrayList<>();
        // A ported number not yet gained shows only its porting state. A port status of 0 gives
        // the porting icon and 2 the failed icon; any other value yields an empty list.
        if (item.getPayType() == 7
                && item.getGainTime() == 0) {//port pending status icons.
            if (item.getPortStatus() == 0) {
                numbersIcons.add(R.drawable.icon_gv_number_porting);
            } else if (item.getPortStatus() == 2) {
                numbersIcons.add(R.drawable.icon_gv_failed);
            }
            return numbersIcons;
        }
        //shows suspend status icons
        if (item.isSuspendFlag() || item.gvSuspend == 1) {
            numbersIcons.add(R.drawable.icon_phone_status_suspend_small);
            return numbersIcons;
        }
        //shows reject calls(Tpe 3) status icons
        if (item.getCallBlockSetting() == 1 && item.getCallBlockHandle() == 3) {
            numbersIcons.add(R.drawable.icon_phone_status_rejectcalls_small);
            if (DoNotDisturbHelper.INSTANCE.isDoNotDisturbOpen(item.phoneNumber)) {
                numbersIcons.add(R.drawable.icon_phone_status_nodisturb_small);
            }
            return numbersIcons;
        }
        //shows forwarding status icons.
        if (!TextUtils.isEmpty(item.getForwardNumber())) {
            numbersIcons.add(R.drawable.icon_phone_status_forwarding_small);
        }
        //shows voicemail or ring only status icons.
        if (item.getUseVoicemail() == 1 && (item.getVoicemailStatus() == 1 || item.voicemailType == 3)) {
            numbersIcons.add(R.drawable.icon_phone_status_voicemail_small);
            // The silent icon only appears together with the voicemail icon.
            if (item.getCallBlockSetting() != 0 && item.getCallBlockHandle() == 2) {
                numbersIcons.add(R.drawable.icon_phone_status_silent_small);
            }
        }
        //shows dnd status icons.
        if (DoNotDisturbHelper.INSTANCE.isDoNotDisturbOpen(item.phoneNumber)) {
            numbersIcons.add(R.drawable.icon_phone_status_nodisturb_small);
        }
        // The running icon is only a fallback when no other state applied.
        if (numbersIcons.size() == 0) {
            numbersIcons.add(R.drawable.icon_phone_status_run_small);
        }
        return numbersIcons;
    }

    /**
     * Prefers the primary number, then the first non-suspended, unexpired number in list order.
     * Returns null when there is none.
     */
    public PrivatePhoneItemOfMine getValidPrivatePhoneNumberItem() {
        if (!hasPrivatePhoneNumber()) {
            return null;
        }

        PrivatePhoneItemOfMine item = getPrimaryPrivatePhone();
        if (item != null && !item.isSuspendFlag() && item.getIsExpire() == 0) {
            return item;
        }
        List<PrivatePhoneItemOfMine> list = getListData();
        for (PrivatePhoneItemOfMine i : list) {
            if (!i.isSuspendFlag() && i.getIsExpire() == 0) {
                return i;
            }
        }
        return null;
    }

    public int getPrivatePhoneBuyWithCredit() {

        // The price depends on how many numbers are not yet expired, so the result changes as
        // numbers are bought or expire.
        int activatedPhoneNumbers = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size();
        int orderPrice = PrivatePhoneOrderPriceManager.getInstance().getUsNormalOrderPrice(activatedPhoneNumbers);

        TZLog.i("PrivatePhoneNumberManager", "getPrivatePhoneBuyWithCredit, activatedPhoneNumbers:" + activatedPhoneNumbers + "; orderPrice:" + orderPrice);
        return orderPrice;
    }

    public NumberPrice getPrivatePhoneBuyWithNumberPrice() {

        int activatedPhoneNumbers = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size();
        NumberPrice normalPrice = PrivatePhoneOrderPriceManager.getInstance().getUsNormalOrderNumberPrice(activatedPhoneNumbers);

        TZLog.i("PrivatePhoneNumberManager", "getPrivatePhoneBuyWithNumberPrice, activatedPhoneNumbers:" + activatedPhoneNumbers);
        return normalPrice;
    }

    public void getPrivatePhonePrice(PrivatePhoneInfoCanApply selectedInfo) {
        DTGetNumberPrice getNumberPrice = new DTGetNumberPrice();
        getNumberPrice.areaCode = selectedInfo.areaCode;
        getNumberPrice.countryCode = selectedInfo.countryCode;
        getNumberPrice.packageServiceId = selectedInfo.packageServiceId;
        getNumberPrice.payFlag = 2;
        getNumberPrice.phoneNumber = selectedInfo.phoneNumber;
        getNumberPrice.specialNumber = selectedInfo.category;
        TpClient.getInstance().getNumberPrice(getNumberPrice);
    }

    public int getPrivatePhoneType(PrivatePhoneInfoCanApply info) {
        String packageServiceId = info.packageServiceId;
        // Type 1 is the fallback when e_2.e holds for the package service id.
        if (!e_2.e(packageServiceId)) {
            return getApplyPhoneTypeByPackageServiceId(packageServiceId);
        }
        return 1;
    }

    /**
     * get areacode by ip.
     */
    public void getQueryAreaCodeByIp(String ip) {
        if (e_2.e(ip)) {
            return;
        }

        DTQueryAreaCodeByIpCmd cmd = new DTQueryAreaCodeByIpCmd();
        cmd.QueryIP = ip;
        TpClient.getInstance().getQueryAreaCodeByIp(cmd);
        EventTracker.getInstance().logActivityAction("PrivatePhoneAreaCodeSearchActivity","queryAreaCodeByIp");
    }

    public PrivatePhoneItemOfMine getRemoveItem() {
        return removeItem;
    }

    /**
     * Get provisioning remaining time of private phone number, in minutes.
     */
    public int getRestProvisioningTimeOfPhoneNumber(String phoneNumber) {
        PrivatePhoneItemOfMine temp = null;
        List<PrivatePhoneItemOfMine> list = PrivatePhoneDataMgr.getInstance().getListData();
        for (PrivatePhoneItemOfMine item : list) {
            if (item.getPhoneNumber().equals(phoneNumber)) {
                temp = item;
                break;
            }
        }

        if (temp == null) {
            TZLog.e("PrivatePhoneNumberManager", "can't find phoneNumber = " + phoneNumber + " item");
            return 0;
        }

        // Server time is approximated by shifting the device clock by the server offset; the
        // offset is in seconds, hence the factor of 1000.
        double localTime = new Date().getTime() + DtAppInfo.getInstance().getServerToLocalTimeOffset() * 1000;

        double gainTime = temp.getGainTime();

        long provisionTime = temp.provision * 1000 * 60;

        long timePassed = (long) (localTime - gainTime);

        long restTime = provisionTime - timePassed;

        TZLog.d("PrivatePhoneNumberManager", "provision = " + provisionTime + " rest = " + restTime);

        if (restTime <= 0) {
            return 0;
        } else {
            // Rounds up, so any part of a minute counts as a whole one. For example, a 30-minute
            // provision with 10 min 30 s passed leaves 19.5 min, reported as 20; exactly 19 min
            // left is also reported as 20.
            long restTimeMinute = (restTime / (60 * 1000)) + 1;
            //whole minutes plus one
            TZLog.d("PrivatePhoneNumberManager", "getRestProvisioningTimeOfPhoneNumber phoneNumber = "
                    + phoneNumber + " restTime = " + restTimeMinute);
            return (int) (restTimeMinute);
        }
    }

    /**
     * Days left before the grace period after expiry ends. Before expiry it is the full buffer;
     * after expiry it is the remaining time rounded up; it is 1 when the buffer is over or the
     * item is marked expired, so the result is never 0. Example: a 5-day buffer, 1.5 days past
     * expiry, leaves 3.5 days, shown as 4.
     */
    public int getSurplusExpiredBufferDays(PrivatePhoneItemOfMine info) {
        long currentTime = ToolsForTime.getCurrentTimeMillis();
        long expireTime = (long) info.expireTime;

        int expiredBuffDays = getExpiredBufferDays(info);
        long expiredBufferTime = expireTime + expiredBuffDays * 86400000;

        int ret = 0;
        if (info.getIsExpire()==0) {
            if (currentTime >= expireTime) {
                long duration = expiredBufferTime - currentTime;
                if (duration <= 0) {
                    ret = 1;
                } else {
                    ret = (int) Math.ceil(duration / (double) 86400000);
                }
            } else {
                ret = expiredBuffDays;
            }
        } else {
            ret = 1;
        }

        return ret;
    }

    public int getValidePhoneCount() {
        int count = 0;
        List<PrivatePhoneItemOfMine> list = getListData();
        for (PrivatePhoneItemOfMine item : list) {
            if (item.getIsExpire()==0) {
                count++;
            }
        }

        return count;
    }

    /**
     * Days until expiry, rounded up, at least 1; it is also 1 for null or expired items. Example:
     * 36 hours left gives 2.
     */
    public int getWillDaysForSpecalPrivatePhone(PrivatePhoneItemOfMine value) {
        int will_days = 1;

        if (value != null) {
            if (value.getIsExpire()==0) {
                long expireTime = (long) value.expireTime;
                long currentTime = System.currentTimeMillis();
                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForSpecalPrivatePhone, expireTime:" + ToolsForTime.getTimeAsString(expireTime) + "; currentTime:" + ToolsForTime.getTimeAsString(currentTime));

                long duration = expireTime - currentTime;
                // Clamped to 1 ms so the ceiling below yields 1 instead of 0 or a negative count.
                if (duration <= 0) {
                    duration = 1;
                }
                will_days = (int) Math.ceil(duration / (double) 86400000);

                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForSpecalPrivatePhone... ; durInt=" + will_days + "; durLong=" + duration);
            } else {
                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForSpecalPrivatePhone...item.getIsExpire() != 0");
            }
        } else {
            TZLog.i("PrivatePhoneNumberManager", "getWillDaysForSpecalPrivatePhone...item == null");
        }
        return will_days;
    }

    /**
     * Same rounding as the method above but against the voicemail expiry; the expired check still
     * looks at the number itself.
     */
    public int getWillDaysForVoicemail(PrivatePhoneItemOfMine value) {
        int will_days = 1;

        if (value != null) {
            if (value.getIsExpire()==0) {
                long expireTime = (long) value.voicemailExpireTime;
                long currentTime = System.currentTimeMillis();
                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForVoicemail, expireTime:" + ToolsForTime.getTimeAsString(expireTime) + "; currentTime:" + ToolsForTime.getTimeAsString(currentTime));

                long duration = expireTime - currentTime;
                if (duration <= 0) {
                    duration = 1;
                }
                will_days = (int) Math.ceil(duration / (double) 86400000);

                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForVoicemail... ; durInt=" + will_days + "; durLong=" + duration);
            } else {
                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForVoicemail...item.getIsExpire() != 0");
            }
        } else {
            TZLog.i("PrivatePhoneNumberManager", "getWillDaysForVoicemail...item == null");
        }
        return will_days;
    }

    public void handleApplyExtendYearPhoneNumber(PrivatePhoneItemOfMine clickedPhoneNumberInfo, int courseDiscountPrice, boolean isCourseDiscountOn) {
        TZLog.i("PrivatePhoneNumberManager", "handleApplyExtendYearPhoneNumber, apply extend private phone:" + clickedPhoneNumberInfo.getPhoneNumber());

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();

        float currentBalance = DtAppInfo.getInstance().getBalanceInCredit();
        // Balance and price are both compared in credits.
        if (currentBalance < courseDiscountPrice) {//Test whether the balance is enough
            ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance());
            String tips = activity.getString(R.string.iap_low_balance_tips,
                    "" + ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance()),
                    activity.getString(R.string.credits),
                    activity.getString(R.string.credits));

            String purchaseTile;
            if (DtAppInfo.getInstance().getBalance() > 0) {
                purchaseTile = activity.getString(R.string.iap_low_balance);
            } else {
                // balance is zero
                purchaseTile = activity.getString(R.string.iap_out_of_balance);
            }

            CouponDialogManager.getInstance().showBalanceNotEnoughDialogForExtendYear(
                    activity,
                    purchaseTile,
                    tips,
                    (int) (courseDiscountPrice - DtAppInfo.getInstance().getBalanceInCredit()),
                    CouponDialogManager.TYPE_PURCHASE_ONE_YEAR);

            EventTracker.getInstance().trackEvent("private_phone", "pay_year_low_balance", null, 0);
            EventTracker.getInstance().logActivityEvent("PrivatePhoneSettingActivity","payYearShowLowBalanceDialog");

        } else {
            EventTracker.getInstance().trackEvent("private_phone", "pay_year_enough_balance", null, 0);
            // The timeout listener does nothing; the dialog is expected to be dismissed elsewhere.
            activity.showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {

                }
            });

            int payAmount = courseDiscountPrice;
            int mark = 12;
            int priceConfigItem = 1048627;
            int priceState = 2;
            //pay extend private phone number 12 months.
            getInstance().orderPrivatePhoneExtendMonths(clickedPhoneNumberInfo, mark, payAmount, priceConfigItem, priceState);

            EventTracker.getInstance().logActivityAction("PrivatePhoneSettingActivity","payYearOrderPrivatePhoneExtendMonths");
            EventTracker.getInstance().trackEvent("private_phone", "pay_year_request_cmd", null, 0);
        }
    }

    /**
     * Handle the response of apply extend one year.
     */
    public void handleApplyExtendYearPhoneNumberResponse(DTOrderPrivateNumberResponse resp) {
        TZLog.i("PrivatePhoneNumberManager", "handleApplyExtendYearPhoneNumberResponse, errorCode:" + resp.getErrCode());

        // Only error code 0 counts as success; it is passed on as an ExtendOneYearEvent on the
        // default EventBus.
        if (resp.getErrCode() == 0) {
            //show success.
            ExtendOneYearEvent event = new ExtendOneYearEvent();
            event.setResponse(resp);
            EventBus.getDefault().l(event);
            EventTracker.getInstance().trackEvent("PrivatePhone", "pay_year_success", null, 0);
        } else {
            Toast.makeText(DTApplication.getInstance().getApplicationContext(), R.string.order_private_phone_failed, Toast.LENGTH_SHORT).show();
            EventTracker.getInstance().trackEvent("PrivatePhone", "pay_year_fail", null, 0);
        }
    }

    /**
     * Auto renews a CA number that is in its buffer period when the balance is enough.
     */
    public boolean handleCAPrivatePhoneReNew(float currentBalance) {
        float currentBalanceInCredit = ToolsForCallRate.GetCreditForFloat(currentBalance);
        if (currentBalanceInCredit < PrivatePhoneOrderPriceManager.getInstance().getCAOrderPrice()) {
            return false;
        }

        boolean iSHaveCanRentalNumber = false;

        List<PrivatePhoneItemOfMine> number30ExpireItemList = getListData();

        PrivatePhoneItemOfMine willRenewNumber = null;

        Iterator iterator = number30ExpireItemList.iterator();

        while (iterator.hasNext()) {
            PrivatePhoneItemOfMine privatePhoneItemOfMine = (PrivatePhoneItemOfMine) iterator.next();
            if (getInstance().isSubscriptionNormalStatus(privatePhoneItemOfMine)) {
                continue;
            }
            if (!privatePhoneItemOfMine.isAutoRenew()) {
                continue;
            }

            if (getPrivatePhoneType(privatePhoneItemOfMine) == 2) {
                long currentTime = System.currentTimeMillis();
                if (isInBuffer(privatePhoneItemOfMine)) {
                    willRenewNumber = privatePhoneItemOfMine;
                    break;
                }
            }
        }

        if (willRenewNumber == null) {
            return iSHaveCanRentalNumber;
        } else {
            if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                if (willRenewNumber != null && currentBalanceInCredit >= willRenewNumber.getOrderPrice()) {
                    renewCAPrivatePhone(willRenewNumber);
                    iSHaveCanRentalNumber = true;
                }
            }
        }

        return iSHaveCanRentalNumber;

    }

    /**
     * Get phone number list command response error handle.
     */
    public void handleGetPhoneNumberListResponseError(DTGetPrivateNumberListResponse resp) {
        if (resp == null) {
            return;
        }
        // Only responses to commands tagged 1 are retried. The retry carries the same tag, so its
        // own failure retries again, up to 3 times at 5-second intervals. The counter rises only
        // when a retry runs.
        if (resp.getCommandTag() == 1) {
            if (retryPhoneNumberListCount < 3) {
                //Retry.
                DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        retryPhoneNumberListCount++;
                        DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
                        cmd.setCommandTag(1);//Tag the command.
                        TpClient.getInstance().GetPrivateNumberList(cmd);
                    }
                }, 5 * 1000);
            }
        }
    }

    public void handleReactivateSuspendedNumber(DTRestCallBase resp) {
        dismissProgressDialog();

        // Code 0 refreshes the list and confirms; 696 means low balance. Any other code only
        // dismisses the progress dialog.
        int errorCode = resp.getErrCode();
        if (errorCode == 0) {
            //Refresh the number list and show reactivate succeed dialog.
            DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
            TpClient.getInstance().GetPrivateNumberList(cmd);

            showReactivateSucceedDialog();

        } else if (errorCode == 696) {
            //balance not enough,show low balance dialog.
            showLowBalanceDialog();
        }
    }

    /**
     * Renews at most one number per call: the first auto-renew number in its buffer window. The
     * balance must reach 50 credits and also cover that number's own order price.
     */
    public boolean handleUKPrivatePhoneReNew(float currentBalance) {
        float currentBalanceInCredit = ToolsForCallRate.GetCreditForFloat(currentBalance);
        if (currentBalanceInCredit < 50) {
            return false;
        }

        List<PrivatePhoneItemOfMine> allBICSNumberList = getListData();
        if (allBICSNumberList == null || allBICSNumberList.size() == 0) {
            return false;
        }

        PrivatePhoneItemOfMine willRenewNumber = null;
        Iterator iterator = allBICSNumberList.iterator();
        while (iterator.hasNext()) {
            PrivatePhoneItemOfMine privatePhoneItemOfMine = (PrivatePhoneItemOfMine) iterator.next();
            if (getInstance().isSubscriptionNormalStatus(privatePhoneItemOfMine)) {
                continue;
            }

            // The number type is only logged here. Any auto-renew number in this window qualifies,
            // and no network check is made before renewing.
            if (privatePhoneItemOfMine.isAutoRenew()) {
                //UK phone number buffer days is defined 5 days.
                long duration = ToolsForTime.getCurrentTimeMillis() - (long) privatePhoneItemOfMine.expireTime;
                int privatePhoneType = getInstance().getApplyPhoneTypeByPackageServiceId(privatePhoneItemOfMine.getPackageServiceId());
                // In buffer means past expiry, not yet marked expired, and less than
                // EXPIRED_BUFFER_DAYS_CA_UK days late; with 5 days this is 432,000,000 ms.
                boolean inBuffer = ((duration > 0) && (privatePhoneItemOfMine.getIsExpire()==0) && (duration < (EXPIRED_BUFFER_DAYS_CA_UK * 86400000)));
                TZLog.i("PrivatePhoneNumberManager", "handleUKPrivatePhoneReNew, phoneType:"
                        + privatePhoneType + ", inBuffer:" + inBuffer);
                if (inBuffer) {
                    willRenewNumber = privatePhoneItemOfMine;
                    break;
                }
            }
        }

        if (willRenewNumber == null) {
            return false;
        } else {
            if (willRenewNumber != null && currentBalanceInCredit >= willRenewNumber.getOrderPrice()) {
                renewBicsPrivatePhone(willRenewNumber);
                return true;
            }
        }

        return false;
    }

    /**
     * Auto renew US private phone number if company phone number or forward type private phone number be in buffer region.
     */
    public boolean handleUSPrivatePhoneRenewInBuffer(float currentBalance) {

        float currentBalanceInCredit = ToolsForCallRate.GetCreditForFloat(currentBalance);
        if (currentBalanceInCredit < 100) {
            return false;
        }

        List<PrivatePhoneItemOfMine> allBICSNumberList = getListData();
        PrivatePhoneItemOfMine willRenewNumber = null;
        Iterator iterator = allBICSNumberList.iterator();
        while (iterator.hasNext()) {
            PrivatePhoneItemOfMine privatePhoneItemOfMine = (PrivatePhoneItemOfMine) iterator.next();
            if (getInstance().isSubscriptionNormalStatus(privatePhoneItemOfMine)) {
                continue;
            }

            if (privatePhoneItemOfMine.isAutoRenew()) {
                int payType = privatePhoneItemOfMine.getPayType();
                if (payType == 5 ||
                        payType == 6 ||
                        payType == 8 ||
                        (payType == 2 && getInstance().getPrivatePhoneType(privatePhoneItemOfMine) == 1)) {

                    long currentTime = System.currentTimeMillis();
                    if (isInBuffer(privatePhoneItemOfMine)) {
                        willRenewNumber = privatePhoneItemOfMine;
                        break;
                    }
                }
            }
        }

        if (willRenewNumber == null) {
            return false;
        } else {

            if (currentBalanceInCredit >= willRenewNumber.getOrderPrice()) {
                TZLog.i("PrivatePhoneNumberManager", "handleUSPrivatePhoneRenewInBuffer, will renew:" + willRenewNumber.getPhoneNumber());
                int payType = willRenewNumber.getPayType();
                boolean isForwardPhoneNumber = payType == 5 || payType == 6;
                getInstance().orderPrivateNumberForNewOrRenew(willRenewNumber, isForwardPhoneNumber, willRenewNumber.getOrderPrice());
                return true;
            }
        }
        return false;
    }

    public boolean hasNonSuspendPrivatePhoneNumber() {
        return getValidPrivatePhoneNumberItem() != null;
    }

    public boolean hasPortedGoogleVoiceNumber() {
        PrivatePhoneItemOfMine number = getInstance().getGoogleVoiceNumber();
        if (number != null && number.getIsExpire() == 0) {
            return true;
        }
        return false;
    }

    public boolean hasPrivatePhoneNumber() {
        // True even when every number is expired or suspended, since only the list size is
        // checked.
        if (PrivatePhoneDataMgr.getInstance().getListSize() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The call block setting is a bit set: 1 all calls, 2 not in contacts, 4 specified contacts, 8
     * anonymous. Several bits may be on at once.
     */
    public boolean isCallBlockAllCalls(PrivatePhoneItemOfMine item){
        return (item.getCallBlockSetting() & 1) != 0;
    }

    public boolean isCallBlockAnonymous(PrivatePhoneItemOfMine item){
        return (item.getCallBlockSetting() & 8) != 0;
    }

    public boolean isCallBlockNotContacts(PrivatePhoneItemOfMine item){
        return (item.getCallBlockSetting() & 2) != 0;
    }

    public boolean isCallBlockSpecifiedContacts(PrivatePhoneItemOfMine item){
        return (item.getCallBlockSetting() & 4) != 0;
    }

    public boolean isCanGetNewPrivatePhoneForMaxNum() {
        TZLog.i("PrivatePhoneNumberManager", "point grade = " + PointManager.getInstance().getPointGrade());
        // Point grade 3 or higher bypasses the per-user number limit.
        if (PointManager.getInstance().getPointGrade() >= 3) {
            return true;
        }
        List<PrivatePhoneItemOfMine> list = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList();
        TZLog.i("PrivatePhoneNumberManager", "getNotExpiredPrivatePhoneList size = " + list.size() + ", max get phone count = " + AppConfig.getInstance().getAppCommonConfig().maxGetPhoneCount);
        // Only numbers that are not expired count toward the configured maximum.
        if (list.size() >= AppConfig.getInstance().getAppCommonConfig().maxGetPhoneCount) {
            return false;
        } else {
            return true;
        }

    }

    public boolean isFormIpSearch() {
        return isFormIpSearch;
    }

}
