package me.elrania.app.im.phonenumber.privatephone;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PrivatePhoneBuyActivity;
import me.elrania.app.im.comparator.SortByPrimaryOfPrivatePhone;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.message.DtDeletePrivateNumberMessage;
import me.elrania.app.im.googleplay.upgrade.SubUpgradeHelper;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.util.NumberPackageGuideRefreshEvent;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.LogAesUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilNeverClear;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.verify.IdentityVerify;
import me.syvovik.app.im.datatype.DTGetPrivateNumberListResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestParams;

import org.apache.commons.lang.e_2;

public class PrivatePhoneNumberManager {
    private ActionListener mDeleteActionListener;
    private boolean isShowedPrivatePhoneGetDialogForCallEnd = false;
    private DTTimer mServerActionDelayProtecter = null;
    private String mDeletingNumberCache = null;
    private HashSet<String> mDeletedNumberSet = null;

    public boolean isInBuffer(PrivatePhoneItemOfMine item) {
        // expireTime is compared with the current time in milliseconds, and 86400000 is one day in
        // ms. For example, 3 buffer days are 259200000 ms.
        long currentTime = ToolsForTime.getCurrentTimeMillis();
        long expireTime = (long) item.expireTime;
        int bufferDays = getExpiredBufferDays(item);
        return item.getIsExpire() == 0 && currentTime > expireTime && currentTime - expireTime <= bufferDays * 86400000
                || item.getIsExpire() == 0 && currentTime >= expireTime + bufferDays * 86400000;
    }

    public boolean isShowExpiringNumberAlertBadge() {
        ArrayList<PrivatePhoneItemOfMine> listData = PrivatePhoneDataMgr.getInstance().getListData();
        // A null or empty list gives false.
        if (listData != null && listData.size() != 0) {
            for (PrivatePhoneItemOfMine item : listData) {
                if (showExpiringAlert(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isShowedPrivatePhoneGetDialogForCallEnd() {
        return isShowedPrivatePhoneGetDialogForCallEnd;
    }

    public boolean isSubscribingNumber(PrivatePhoneItemOfMine item) {
        // The item is dereferenced here before the null check in isSubscriptionNormalStatus, so
        // the item must be non-null.
        return item.isExpire == 0 && isSubscriptionNormalStatus(item);
    }

    public boolean isSubscriptionNormalStatus(PrivatePhoneItemOfMine item) {
        // This is true only for purchaseType 3 with subscriptionStatus 1 or 2. A null item gives
        // false.
        if (item != null) {
            int purchaseType = item.purchaseType;
            int subscriptionStatus = item.subscriptionStatus;
            if (purchaseType == 3 && (subscriptionStatus == 1 || subscriptionStatus == 2)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportedPirvatePhone(PrivatePhoneItemOfMine item) {
        int type = getPrivatePhoneType(item);
        // A type outside this fixed set is supported only if isNewMonthSupportedPirvatePhone
        // accepts it.
        return type == 1 || type == 3 || type == 2 || type == 5
                || type == 7 || type == 6 || type == 9 || type == 13
                || type == 10 || type == 11 || isNewMonthSupportedPirvatePhone(type);
    }

    public boolean isUseCallBlock(PrivatePhoneItemOfMine item) {
        return item.getCallBlockSetting() != 0;
    }

    public void newLockNumber(final String phoneNumber, String countryCode, String providerId, final OnLockNumberListener listener) {
        final DtRequestParams requestParams = new DtRequestParams();
        requestParams.add("phoneNumber", phoneNumber);
        requestParams.add("countryCode", countryCode);
        requestParams.add("providerId", providerId);
        DtHttpUtil.INSTANCE.edgeRequest("/number/lock", requestParams, new DtRequestCallBack<DtBaseModel<Boolean>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<Boolean> model) {
                // Error 9001 shows the identity verification guide, and neither listener callback
                // runs.
                if (model != null && model.getErrCode() == 9001) {
                    new IdentityVerify(phoneNumber).showIdentityVerifyGuideDialog();
                } else {
                    // A null model or null data counts as a failed lock, the same as false.
                    if (model != null && (model.getData()) != null && model.getData()) {
                        TZLog.i("PrivatePhoneNumberManager", "newLockNumber lock success");
                        if (listener != null) {
                            listener.onLockSuccess();
                        }
                    } else {
                        TZLog.i("PrivatePhoneNumberManager", "newLockNumber lock fail");
                        if (listener != null) {
                            listener.onLockFail();
                        }
                    }
                }
            }
        });
    }

    public void newSimpleLockNumber(final String phoneNumber, String countryCode, String providerId) {
        // A number already in the user's own list is never locked again.
        if (PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumber) != null) {
            return;
        }
        newLockNumber(phoneNumber, countryCode, providerId, null);
    }

    public void newSimpleUnLockNumber(String phoneNumber, String countryCode, String providerId) {
        final DtRequestParams requestParams = new DtRequestParams();
        requestParams.add("phoneNumber", phoneNumber);
        requestParams.add("countryCode", countryCode);
        requestParams.add("providerId", providerId);
        // This is fire-and-forget: no result or failure reaches the caller.
        DtHttpUtil.INSTANCE.simpleEdgeRequest("/number/unlock", requestParams);
    }

    public void lockNumberAndGotoPurchase(final DTActivity activity, final PrivatePhoneItemOfMine item) {
        if (activity == null || activity.isFinishing() || item == null) {
            return;
        }
        TZLog.i("PrivatePhoneNumberManager", "lockNumberAndGotoPurchase, isExpire=" + item.getIsExpire());
        // Only items with isExpire == 1 go on to the lock-then-purchase flow.
        if (item.getIsExpire() != 1) {
            return;
        }
        activity.showWaitingDialog(R.string.wait);
        PrivatePhoneNumberManager.getInstance().newLockNumber(item.phoneNumber, item.countryCode + "", item.providerId + "", new OnLockNumberListener() {
            @Override
            public void onLockSuccess() {
                activity.dismissWaitingDialog();
                PayPhoneNumberActivity.startAndCanDelete(activity, item);
            }

            @Override
            public void onLockFail() {
                activity.dismissWaitingDialog();
                int uiType = PrivatePhoneUtil.GetUiTypeForExpiredPrivateNum(item.getPayType());
                // A UI type of 0 falls back to 12.
                if (uiType == 0) {
                    uiType = 12;
                }

                final Intent intent = new Intent(activity, PrivatePhoneBuyActivity.class);
                intent.putExtra("TypeUI", uiType);
                intent.putExtra("PrivatePhoneItemOfMine", item);
                activity.startActivity(intent);
            }
        });
    }

    public void onDeletePrivateNumberRestCallResponse(DTRestCallBase request) {
        if (request == null) {
            TZLog.e("PrivatePhoneNumberManager", "onDeletePrivateNumberResponse, response is null");
            return;
        }

        TZLog.d("PrivatePhoneNumberManager", "onDeletePrivateNumberResponse, number = " + request.getErrCode() + "  mDeleteNumberCache is null?" + (mDeletingNumberCache == null));
        if (request.getErrCode() != 0) {
            TZLog.e("PrivatePhoneNumberManager", "onDeletePrivateNumberResponse errorCode not 0");
            return;
        }
        // The listener fires at most once per delete and only on error code 0. On any error it
        // stays set for the next successful response.
        if (mDeleteActionListener != null) {
            mDeleteActionListener.doAction();
            mDeleteActionListener = null;
        }
        if (mDeletingNumberCache != null) {
            String tempDeletingNumberCache = mDeletingNumberCache;
            mDeletingNumberCache = null;

            // The pending number is cleared before this lookup, so a second successful response
            // for the same delete reaches the "can't find" branch instead of running cleanup
            // twice.
            PrivatePhoneItemOfMine toBDeleteItem = getPrivateItemByPrivateNumber(tempDeletingNumberCache);
            if (toBDeleteItem != null) {
                SMSManager.getInstance().notifyPgsPhoneNumberDeleted();
                // The protector is created before the list refresh below is requested. That way
                // the refreshed server list, which may still contain this number, is filtered in
                // onGetPrivatePhoneListFromServer.
                createServerActionDelayProtecter(tempDeletingNumberCache);
                deletePrivateNumberLocalHistory(toBDeleteItem);
                sendDeleteMessage(tempDeletingNumberCache);
                DTGetPrivateNumberListCmd getPrivateNumberListCmd = new DTGetPrivateNumberListCmd();
                TpClient.getInstance().GetPrivateNumberList(getPrivateNumberListCmd);
                // The provision alarm is cancelled only when the item still has provisioning time
                // left.
                if (PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(toBDeleteItem) > 0) {
                    cancelProvisionAlarm(tempDeletingNumberCache);
                }
            } else {
                // No local item matches, so history is removed by the bare number string. No pgs
                // notice, delete message or list refresh is sent.
                deletePrivateNumberLocalHistory(tempDeletingNumberCache);
            }
        } else {
            TZLog.e("PrivatePhoneNumberManager", "onDeletePrivateNumberResponse, but can't find which privateNumber");
        }
    }

    public void onDeleteMessageReceive(DTMessage message) {
        if (message == null) {
            TZLog.e("PrivatePhoneNumberManager", "onDeleteMessageReceive, message is null !");
            return;
        } else {
            TZLog.d("PrivatePhoneNumberManager", "onDeleteMessageReceive, message.privateNUmber = " + DtDeletePrivateNumberMessage.getPrivatePhoneNumber(message));


            Toast.makeText(DTApplication.getInstance().getApplicationContext(), "receive delete privateNumber message", Toast.LENGTH_SHORT).show();

            String toDeleteNumber = DtDeletePrivateNumberMessage.getPrivatePhoneNumber(message);
            PrivatePhoneItemOfMine toBDeleteItem = getPrivateItemByPrivateNumber(toDeleteNumber);
            if (toBDeleteItem != null) {
                // Unlike the REST response path, a received delete message sends no delete message
                // back and requests no list refresh.
                createServerActionDelayProtecter(toBDeleteItem.getPhoneNumber());
                deletePrivateNumberLocalHistory(toBDeleteItem);
            } else {
                deletePrivateNumberLocalHistory(toDeleteNumber);
            }
        }
    }

    public void onGetPrivatePhoneListFromServer(DTGetPrivateNumberListResponse listResponse) {
        TZLog.i("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer");
        if (listResponse == null) {
            return;
        }

        // A null or failed response returns early, leaving local list, caller ID and primary
        // unchanged.
        if (listResponse.getErrCode() != 0) {
            return;
        }

        ArrayList<PrivatePhoneItemOfMine> normalPhoneList = listResponse.a_phone_list;
        ArrayList<PrivatePhoneItemOfMine> gvPhoneList = listResponse.gvPhoneList;
        // Normal numbers come first, then gv numbers. Null or empty sublists are skipped.
        ArrayList<PrivatePhoneItemOfMine> phoneList = new ArrayList<PrivatePhoneItemOfMine>();
        if (normalPhoneList != null && normalPhoneList.size() > 0) {
            phoneList.addAll(normalPhoneList);
        }

        if (gvPhoneList != null && gvPhoneList.size() > 0) {
            phoneList.addAll(gvPhoneList);
        }

        ArrayList<PrivatePhoneItemOfMine> disPlayList = new ArrayList<PrivatePhoneItemOfMine>();

        ArrayList<PrivatePhoneItemOfMine> unSupportedList = new ArrayList<PrivatePhoneItemOfMine>();

        boolean hasPrimary = false;
        if (phoneList != null && phoneList.size() > 0) {
            for (int i = 0; i < phoneList.size(); i++) {
                PrivatePhoneItemOfMine ppItem = phoneList.get(i);
                if (ppItem == null) {
                    continue;
                }
                TZLog.i("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer, number:" + ppItem.getPhoneNumber() + ", serviceId:" + ppItem.getPackageServiceId() + ", autoRenew:" + ppItem.autoRenew + " usePeriod " + ppItem.usePeriod);

                // When e_2.e holds for the service id, it defaults to DT01001. A provider id of 0
                // defaults to 2000. Both are applied before the support check.
                if (e_2.e(ppItem.getPackageServiceId())) {
                    ppItem.packageServiceId = "DT01001";
                }
                if (ppItem.providerId == 0) {
                    ppItem.providerId = 2000;
                }

                if (isSupportedPirvatePhone(ppItem)) {
                    disPlayList.add(ppItem);

                    // Every supported number with a pay type other than 1 is recorded once in the
                    // never-cleared store, so the mark survives a preferences clear.
                    if (ppItem.getPayType() != 1
                            && !SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).isPrivateNumberBought(ppItem.getPhoneNumber())) {
                        SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).addPrivateNumberBought(ppItem.getPhoneNumber());
                    }
                } else {
                    unSupportedList.add(ppItem);
                }
            }
        }

        TZLog.i("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer, phone list size:" + disPlayList.size());

        if (disPlayList.size() > 0) {
            // The loop below visits numbers in this sorted order. If several carry primaryFlag
            // without suspension, the last one visited ends as the current primary.
            Collections.sort(disPlayList, new SortByPrimaryOfPrivatePhone());

            // The one-time login flag clears the caller ID so that this list picks it afresh. The
            // flag is reset in memory and in preferences.
            if (DtAppInfo.getInstance().isLoginSetDefaultCallerIdFlag()) {
                DtAppInfo.getInstance().setCalleridPhoneNumber(null);
                DtAppInfo.getInstance().setLoginSetDefaultCallerIdFlag(false);
                SharedPreferencesUtil.saveLoginDefaultCallidFlag(false);
            }

            // This snapshot is re-read after each primary assignment. The caller-ID check below
            // compares against the latest value.
            String curCallerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
            for (PrivatePhoneItemOfMine item : disPlayList) {
                String number = item.getPhoneNumber();
                listResponse.getCommandTag();
                // a number deleted a moment ago may still come back from the server; skip it
                if (this.mServerActionDelayProtecter != null && this.mDeletedNumberSet != null && this.mDeletedNumberSet.contains(item.getPhoneNumber())) {
                    TZLog.d("PrivatePhoneNumberManager", "onGetPriviatePhoneNumber, the number just deleted returns again because server delay, igore this number: " + item.getPhoneNumber());
                    if (item.primaryFlag && !item.isSuspendFlag()) {
                        TZLog.d("PrivatePhoneNumberManager", "has primary");
                        hasPrimary = true;
                        DtAppInfo.getInstance().setCurrentPrimaryNumber(number);

                        if (DtAppInfo.getInstance().isCallerIdPrimary()) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(number);
                        }

                        curCallerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
                        if (curCallerId == null || curCallerId.isEmpty()) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(number);
                        }
                    }

                } else {
                    if (number.equals(curCallerId)) {
                        // The caller ID is dropped when its number is suspended or expired. The
                        // fallbacks further down then fill it.
                        if (item.isSuspendFlag() || item.getIsExpire() == 1) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(null);
                        }
                    }

                    String filterSetting = item.filterSetting;
                    if (filterSetting != null && !filterSetting.isEmpty()) {
                        PrivatePhoneJsonAction.fromJsonObjectForFilterSetting(filterSetting, item);
                    }

                    String portoutInfo = item.portoutInfo;
                    if (!e_2.e(portoutInfo)) {
                        PrivatePhoneJsonAction.setPortoutInfoFromJson(portoutInfo, item);
                    }

                    String portoutPurchaseInfo = item.portoutPurchaseInfo;
                    if (!e_2.e(portoutPurchaseInfo)) {
                        PrivatePhoneJsonAction.setPortoutPurchaseInfoFromJson(portoutPurchaseInfo, item);
                    }

                    // A suspended number never becomes primary, even with primaryFlag set.
                    if (item.primaryFlag && !item.isSuspendFlag()) {
                        TZLog.d("PrivatePhoneNumberManager", "has primary");
                        hasPrimary = true;
                        DtAppInfo.getInstance().setCurrentPrimaryNumber(number);

                        if (DtAppInfo.getInstance().isCallerIdPrimary()) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(number);
                        }

                        curCallerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
                        if (curCallerId == null || curCallerId.isEmpty()) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(number);
                        }
                    }


                    int callBlockHandle = item.getCallBlockHandle();
                    boolean isSuspend = item.isSuspendFlag();
                    boolean isExpired = item.getIsExpire() == 1;
                    PrivatePhoneItemOfMine localItem = getItemFromList(item.getPhoneNumber());
                    if (localItem != null) {
                        TZLog.d("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer, suspend:" + isSuspend + ", local suspend:" + localItem.isSuspendFlag());
                        // Pgs is told only when call block handling or suspension differs from the
                        // local copy. A number missing locally sends nothing.
                        if (callBlockHandle != localItem.getCallBlockHandle() || isSuspend != localItem.isSuspendFlag()) {
                            TZLog.d("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer, update change to pgs.");
                            SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(item.getPhoneNumber(), callBlockHandle, isSuspend);
                        }

                        //如果服务器返回的号码已经是过期状态，通知pgs
                        if (isExpired) {
                            SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(item.getPhoneNumber(), callBlockHandle, true);
                        }
                    }
                }

                adBuyPhoneNumberOrderVoiceMail(item);

            }

            // With no primary found, the first non-suspended number in sorted order gets the flag.
            // If all numbers are suspended, none does.
            if (!hasPrimary) {
                for (PrivatePhoneItemOfMine privatePhoneItemOfMine : disPlayList) {
                    if (!privatePhoneItemOfMine.isSuspendFlag()) {
                        privatePhoneItemOfMine.primaryFlag = true;
                        DtAppInfo.getInstance().setCurrentPrimaryNumber(privatePhoneItemOfMine.getPhoneNumber());

                        PrivatePhoneNumberManager.getInstance().privateNumberSetting(privatePhoneItemOfMine);

                        if (DtAppInfo.getInstance().isCallerIdPrimary()) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(privatePhoneItemOfMine.getPhoneNumber());
                        }

                        if (DtAppInfo.getInstance().getCalleridPhoneNumber() == null || "".equals(DtAppInfo.getInstance().getCalleridPhoneNumber())) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(privatePhoneItemOfMine.getPhoneNumber());
                        }

                        break;
                    }
                }

            }
        }

        TZLog.i("PrivatePhoneNumberManager", "befor, current caller id:" + LogAesUtil.encryptData(DtAppInfo.getInstance().getCalleridPhoneNumber()));
        // As the last resort, the main whole phone number becomes the caller ID when it is
        // non-empty.
        if (DtAppInfo.getInstance().getCalleridPhoneNumber() == null || "".equals(DtAppInfo.getInstance().getCalleridPhoneNumber())) {
            String phoneNum = DtAppInfo.getInstance().getMainWholePhoneNum();
            if (phoneNum != null && !phoneNum.isEmpty()) {
                DtAppInfo.getInstance().setCalleridPhoneNumber(phoneNum);
            }
        }

        TZLog.i("PrivatePhoneNumberManager", "after, current caller id:" + LogAesUtil.encryptData(DtAppInfo.getInstance().getCalleridPhoneNumber()));
        // The primary number and caller ID are persisted only after every rule above has settled
        // them.
        SharedPreferencesUtil.saveCurrentPrimaryNumber();
        SharedPreferencesUtil.SaveCalleridPhoneNumber();

        // This runs after persistence, so any change it makes to the caller ID is not covered by
        // the saves above.
        changeCallerIdIfExpiredOrDelete(disPlayList);

        handleReNewPrivatePhoneInLocal(disPlayList);
        // Coupon and free-number data are saved with the list. They are taken from the response
        // even when no number is supported.
        PrivatePhoneDataMgr.getInstance().setCoupon(listResponse.coupon);
        PrivatePhoneDataMgr.getInstance().setCouponExpireTime(listResponse.couponExpireTime);
        PrivatePhoneDataMgr.getInstance().setFreeNumberTimes(listResponse.freeNumberTimes);
        PrivatePhoneDataMgr.getInstance().saveToSharedPreferences();

        PrivatePhoneDataMgr.getInstance().checkListForInsertDB(disPlayList);
        // Unsupported numbers are handed over together with the displayed list, so both sets are
        // checked against each other.
        PrivatePhoneDataMgr.getInstance().checkUnsupportedPrivatePhone(unSupportedList, disPlayList);
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS));
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.UPLOAD_PRIVATE_PHONE_LIST_OK));

        PrivatePhoneNumberBuyMethodModel.INSTANCE.loadDataFromServerAndCacheIt();
        if (AdBuyPhoneNumberManager.getInstance().isAdBuyUser()) {
            // The package guide refresh event is posted only for ad-buy users.
            org.greenrobot.eventbus.c_2.c().l(new NumberPackageGuideRefreshEvent());
        }
        SubUpgradeHelper.INSTANCE.getSubListRequest();
        handleSubscription(disPlayList);
    }

    public interface ActionListener {
        void doAction();
    }

    public interface OnLockNumberListener {
        void onLockSuccess();

        void onLockFail();
    }
}
