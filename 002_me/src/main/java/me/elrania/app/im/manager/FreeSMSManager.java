/*
 * Holds the account's free-SMS state as the server reports it, and decides for each conversation
 * whether sending is free. Server responses arrive through onHandleFreeSMSInfoReponse and
 * onHandleChangeFreeSMSModeResponse, and both copy the response into the fields via setInfo.
 * Run-out flags are also set by push notifications and restored from SharedPreferences at login.
 * isConversationFree combines two separate paths: a quota path (the conversation qualifies, the
 * quota is not run out, the account supports free mode) and a bandwidth path (a suitable gateway
 * plus a bought calling-plan product). Results are posted as EventBus events so listeners can
 * refresh after each response.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.Arrays;

import me.elrania.app.im.tracker.EventTracker;
import conversation.ConversationTypeUtil;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.datatype.DTChangeFreeSMSModeCmd;
import me.elrania.app.im.datatype.DTFreeSMSInfoResponse;
import me.elrania.app.im.datatype.FreeSMSInfo;
import me.elrania.app.im.event.ChangeFreeModeEvent;
import me.elrania.app.im.event.FreeSmsRunoutEvent;
import me.elrania.app.im.event.GetFreeSMSModeEvent;
import me.elrania.app.im.group.HybridGroup;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.sms.SMSConfig;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.SMSGatewayItem;
import me.syvovik.app.im.datatype.message.DTFreesmsRunoutNotifyMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import org.greenrobot.eventbus.EventBus;

public class FreeSMSManager {
    private static final String TAG = "FreeSMSManager";
    /**
     * A gateway product id that isSupportBandwidth looks for as a substring of the gateway id
     * string, alongside 2000.
     */
    private static final int BANDWIDTH_JUMP = 3001;

    /**
     * changeMode toggles between only these two values, and they come back as currentMode in the
     * response.
     */
    public static final int MODE_FREE = 1;
    public static final int MODE_PAYMENT = 2;
    /**
     * These values of FreeSMSInfo.type and of the notification's sms type select the group run-out
     * flags; type 11 selects the one-to-one flag.
     */
    public static final int GROUP_SMS_TYPE_FREE = 1;
    public static final int GROUP_SMS_TYPE_OVER = 2;

    /**
     * These defaults hold until the first successful response reaches setInfo, so the mode is
     * payment and free mode is unsupported before the server answers.
     */
    private int mCurrentMode = MODE_PAYMENT;
    private boolean isSupportFreeMode = false;
    private boolean isShowAdEnable = false;
    private int freeSMSLimit = 30;
    private String overRate = "0.5";
    /**
     * Holds the last list from the server and may be null; setInfo then skips the run-out update
     * and logs isNull.
     */
    private ArrayList<FreeSMSInfo> freeSMSInfoList;
    private int changeToFreeLeftTime = 7;
    private boolean isPSTNNotFeeTipEnable;
    /**
     * Set only by a successful info response, never by a mode-change response.
     */
    private boolean hasInit = false;
    /**
     * Restored from preferences in onLoginSuccess, recomputed in setInfo and overwritten by push
     * notifications, which are the only path that saves them.
     */
    private boolean isFreeSmsRunout = false;
    private boolean isGroupSmsFreeRunout = false;
    private boolean isGroupSmsOverRunout = false;

    private int freeTextTriggerAd = 30;

    private FreeSMSManager() {
        // Loads the persisted tip flag, so a tip that sendPSTNNotFeeTipMessage turned off stays
        // off after a restart.
        setPSTNNotFeeTipEnable(SharedPreferencesUtil.isPstnNotFeeTipEnable());
    }

    /**
     * The instance is created when the holder class is first initialized, which happens on the
     * first getInstance call; JVM class initialization runs that creation once.
     */
    public abstract static class FreeSMSManagerHolder {
        public static FreeSMSManager sInstance = new FreeSMSManager();
    }

    public static FreeSMSManager getInstance() {
        return FreeSMSManager.FreeSMSManagerHolder.sInstance;
    }

    public void requestFreeSMSInfo() {
        TZLog.d(TAG, "requestFreeSMSInfo");
        // Nothing is returned here; this only asks TpClient to fetch the info.
        TpClient.getInstance().getPstnInfoBus();
    }

    public void onLoginSuccess() {
        TZLog.d(TAG, "onLoginSuccess");
        // Restores the flags that onHandleFreeSmsNotifyRunoutMessage persisted, so they hold until
        // the next server response changes them.
        isFreeSmsRunout = SharedPreferencesUtil.isFreeSMSOver();
        isGroupSmsFreeRunout = SharedPreferencesUtil.isGroupFreeSmsRunout();
        isGroupSmsOverRunout = SharedPreferencesUtil.isGroupFreeSmsOverRunout();
    }

    /**
     * Copies every response field unconditionally, including a null list. A run-out flag changes
     * only when its type appears in the list, so an absent type keeps its previous flag. A left
     * count of 0 or less means run out: leftFreeCount 0 with type 11 sets isFreeSmsRunout true,
     * and 4 sets it false. These flags are not written to preferences here.
     */
    private void setInfo(DTFreeSMSInfoResponse cmdResponse) {
        mCurrentMode = cmdResponse.currentMode;
        isSupportFreeMode = cmdResponse.supportFreeMode != 0;
        isShowAdEnable = cmdResponse.canShowAd != 0;
        freeSMSLimit = cmdResponse.freeLimitPerDay;
        overRate = cmdResponse.overRate;
        changeToFreeLeftTime = cmdResponse.changeToFreeModeLeftTime;
        freeSMSInfoList = cmdResponse.freeSmsInfos;
        freeTextTriggerAd = cmdResponse.adMsgNum;
        if (freeSMSInfoList != null && !freeSMSInfoList.isEmpty()) {
            for (FreeSMSInfo info : freeSMSInfoList) {
                if (info.type == 11) {
                    isFreeSmsRunout = info.leftFreeCount <= 0;
                } else if (info.type == GROUP_SMS_TYPE_FREE) {
                    isGroupSmsFreeRunout = info.leftFreeCount <= 0;
                } else if (info.type == GROUP_SMS_TYPE_OVER) {
                    isGroupSmsOverRunout = info.leftFreeCount <= 0;
                }
            }
        }

        // The support flag is mirrored into FreeModeManager on every successful response.
        FreeModeManager.INSTANCE.setLocalFreeMode(isSupportFreeMode);


        if (freeSMSInfoList != null) {
            TZLog.i(TAG, "setInfo mCurrentMode = " + mCurrentMode + ", isSupportFreeMode = " + isSupportFreeMode + ", isShowAdEnable = " + isShowAdEnable + ", freeSMSLimit = " + freeSMSLimit + ", overRate = " + overRate + ", changeToFreeLeftTime = " + changeToFreeLeftTime + ", isFreeSmsRunout" + " = " + isFreeSmsRunout + ", isGroupSmsFreeRunout = " + isGroupSmsFreeRunout + ", isGroupSmsOverRunout = " + isGroupSmsOverRunout + ", groupSMSInfoList = " + Arrays.toString(freeSMSInfoList.toArray()));
        } else {
            TZLog.i(TAG, "setInfo mCurrentMode = " + mCurrentMode + ", isSupportFreeMode = " + isSupportFreeMode + ", isShowAdEnable = " + isShowAdEnable + ", freeSMSLimit = " + freeSMSLimit + ", overRate = " + overRate + ", changeToFreeLeftTime = " + changeToFreeLeftTime + ", isFreeSmsRunout" + " = " + isFreeSmsRunout + ", isGroupSmsFreeRunout = " + isGroupSmsFreeRunout + ", isGroupSmsOverRunout = " + isGroupSmsOverRunout + ", groupSMSInfoList = isNull");
        }
    }

    /**
     * Returns the server's support flag, not whether mCurrentMode is MODE_FREE.
     */
    public boolean isSMSFree() {
        return isSupportFreeMode;
    }

    public boolean canShowAds() {

        return isShowAdEnable && isSMSFree();
    }

    /**
     * Only sends the request: mCurrentMode stays as it is until the response is handled, so two
     * calls before it arrives both request the same target. For example, mode 1 gives target 2.
     */
    public void changeMode() {
        TZLog.i(TAG, "changeMode current mode is " + mCurrentMode);
        int targetMode = mCurrentMode == MODE_FREE ? MODE_PAYMENT : MODE_FREE;
        DTChangeFreeSMSModeCmd cmd = new DTChangeFreeSMSModeCmd();
        cmd.targetMode = targetMode;
        TpClient.getInstance().changeFreeSMSMode(cmd);
        TZLog.i(TAG, "changeMode dest mode is " + targetMode);
    }

    /**
     * Error code 0 replaces all state, then spreads the new mode to device sync, the SMS gateways
     * and the free-call policy. Code 1402 only updates the remaining waiting days. The
     * ChangeFreeModeEvent is posted in every case and carries the error code, so listeners can
     * tell success from failure.
     */
    public void onHandleChangeFreeSMSModeResponse(DTFreeSMSInfoResponse cmdResponse) {
        TZLog.i(TAG, "onHandleChangeFreeSMSModeResponse response = " + cmdResponse);
        if (cmdResponse.getErrCode() == 0) {
            setInfo(cmdResponse);
            if (mCurrentMode == FreeSMSManager.MODE_FREE) {
                EventTracker.getInstance().trackEvent("free_sms", "free_sms_mode_free", null, 0L);
            }
            EventTracker.getInstance().trackEvent("free_sms", "free_sms_change_mode", "" + mCurrentMode, 0L);
            MultipleDeviceSyncManager.getInstance().syncPSTNSMSModeChange();
            // The gateway flag is 0 for free mode and 1 otherwise, so currentMode 2 gives 1.
            int gatewayFlag = mCurrentMode == FreeSMSManager.MODE_FREE ? 0 : 1;
            SMSManager.getInstance().notifyPSTNModeChangeToPgs(gatewayFlag);
            SMSManager.getInstance().notifyPSTNModeChangeToGroupPsg(gatewayFlag);
            TZLog.i(TAG, "response.currentMode = " + cmdResponse.currentMode);
            // setInfo has just copied this value into mCurrentMode, so both agree. Leaving free
            // mode also records that the user closed free SMS and closes the free-call policy.
            if (cmdResponse.currentMode == FreeSMSManager.MODE_FREE) {
                SMSConfig.saveUserCloseFreeSMS(false);
            } else {
                SMSConfig.saveUserCloseFreeSMS(true);
                FreeCallPolicyManager.getInstance().closeFreeCallPolicy();
                EventTracker.getInstance().sendEvent("free_call_policy", "user_close_free_sms", null, 0L);
            }
        } else if (cmdResponse.getErrCode() == 1402) {
            changeToFreeLeftTime = cmdResponse.changeToFreeModeLeftTime;
        }
        ChangeFreeModeEvent event = new ChangeFreeModeEvent();
        event.setErrorCode(cmdResponse.getErrCode());
        event.setWaitDays(cmdResponse.changeToFreeModeLeftTime);
        event.setMode(cmdResponse.currentMode);
        EventBus.getDefault().post(event);
    }

    /**
     * Turns the tip off in memory and in preferences before sending. It then inserts a local
     * notice into the conversation, followed by a secretary message carrying the gateway rate. The
     * conversation must be a DTSMSConversation with at least one target number, because getSmsRate
     * casts it and reads the first target.
     */
    public void sendPSTNNotFeeTipMessage(DTConversation conversation) {
        setPSTNNotFeeTipEnable(false);
        SharedPreferencesUtil.savePstnNotFeeTipEnable(false);
        sendNotFeeMessage(conversation);
        sendNotFeeSecretary(getSmsRate((DTSMSConversation) conversation));
    }

    /**
     * Looks up the gateway for the first target and the private number; with no gateway found the
     * rate falls back to 0.02.
     */
    private float getSmsRate(DTSMSConversation conversation) {
        String privateNumber = conversation.getPrivatePhoneNumber();
        String targetNumber = conversation.getTargetPhoneNumberList().get(0);
        SMSGatewayItem item = SMSManager.getInstance().getSMSGateway(targetNumber, privateNumber);

        float smsRate = item == null ? 0.02f : item.smsRate;
        return smsRate;
    }

    private void sendNotFeeMessage(DTConversation conversation) {

        // Builds a local message of type 10008 for this conversation, with the current user as
        // sender and a newly allocated message id, and hands it to ConversationMgr.
        DTMessage dtMessage = MessageUtil.createMessage(1, conversation.getConversationType());
        dtMessage.setMsgType(10008);
        dtMessage.setConversationId(conversation.getConversationId());
        dtMessage.setConversationUserId(conversation.getConversationUserId());
        dtMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        dtMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        ConversationMgr.getInstance().handleMessage(dtMessage);
    }

    private void sendNotFeeSecretary(float smsRate) {
        // The rate goes in as text, for example "0.02".
        DTMessage dtMessage = UtilSecretary.createSecretaryMessage(10009, String.valueOf(smsRate));
        ConversationMgr.getInstance().handleMessage(dtMessage);
    }



    public int getCurrentMode() {
        return mCurrentMode;
    }

    public int getChangeToFreeLeftTime() {
        return changeToFreeLeftTime;
    }

    public boolean isPSTNNotFeeTipEnable() {
        return isPSTNNotFeeTipEnable;
    }

    public void setPSTNNotFeeTipEnable(boolean PSTNNotFeeTipEnable) {
        isPSTNNotFeeTipEnable = PSTNNotFeeTipEnable;
    }

    public boolean isSupportFreeMode() {
        return isSupportFreeMode;
    }


    /**
     * On success this replaces the state and marks the manager initialized. It tracks a free-mode
     * event only when the mode changed to free, then posts GetFreeSMSModeEvent. On failure the
     * state, hasInit and listeners are left untouched.
     */
    public void onHandleFreeSMSInfoReponse(DTFreeSMSInfoResponse cmdResponse) {
        TZLog.d(TAG, "onHandleFreeSMSInfoReponse response = " + cmdResponse);
        if (cmdResponse.getErrCode() == 0) {
            int oldMode = mCurrentMode;
            setInfo(cmdResponse);
            hasInit = true;
            if (oldMode != mCurrentMode) {
                if (mCurrentMode == MODE_FREE) {
                    EventTracker.getInstance().trackEvent("free_sms", "free_sms_mode_free", null, 0L);
                }
            }
            GetFreeSMSModeEvent event = new GetFreeSMSModeEvent();
            EventBus.getDefault().post(event);
        } else {
            TZLog.i(TAG, "Request free sms info failed. ErrorCode = " + cmdResponse.getErrCode());
        }
    }

    public boolean hasInited() {
        return hasInit;
    }

    /**
     * Either path makes a conversation free. For example, a type 3 conversation with
     * isFreeSmsRunout true can still be free through a bandwidth gateway and a bought product. A
     * null conversation fails the first check, so getFreeSMSRunout is never reached with null, and
     * the bandwidth check also returns false.
     */
    public boolean isConversationFree(DTConversation conversation) {
        return (isConversationSupportFreeSms(conversation) && !getFreeSMSRunout(conversation) && isSMSFree()) || (isConversationSupportBandwidth(conversation) && CallingPlanManager.getInstance().hasBoughtProduct());
    }

    /**
     * Checks run in order: account support, then conversation type 3 or a group type, then the
     * rule for users without a private number, then checks for one-to-one or group conversations.
     */
    public boolean isConversationSupportFreeSms(DTConversation conversation) {
        if (!FreeSMSManager.getInstance().isSupportFreeMode()) {
            return false;
        }
        if (conversation == null || (conversation.getConversationType() != 3 && !ConversationTypeUtil.isGroupType(conversation.getConversationType()))) {
            return false;
        }
        // Without a private number only a PSTN SMS conversation through a US hop number can be free
        if (!PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
            if (conversation.getConversationType() != 3 || !"1".equals(DtUtil.getCountryCodeByPhoneNumber(((DTSMSConversation) conversation).getHopNumber()))) {
                return false;
            }
        }

        // For one-to-one conversations the first target number decides, and any target with
        // country code 86 is refused.
        if (!conversation.isGroup()) {
            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
            String targetPhone = smsConversation.getTargetPhoneNumberList().get(0);
            String privatePhone = smsConversation.getPrivatePhoneNumber();

            String targetPhonecc = DtUtil.getCountryCodeByPhoneNumber(targetPhone);
            if ("86".equals(targetPhonecc)) {
                TZLog.i(TAG, "isConversationSupportFreeSms target phone number is chinese, do not support free sms");
                return false;
            }

            // This is reached only after the earlier check required a hop number with country code
            // 1, so in effect it tests the target's code.
            if (!PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
                return isChatPhoneSupportFreeSms(targetPhone, smsConversation.getHopNumber());
            }


            // Free only when the target has country code 1 and the private number either is listed
            // with type 1 or, when not listed, has country code 1. A target with code 1 and a
            // listed private number of type 2 gives false.
            boolean targetFree = "1".equals(targetPhonecc);
            boolean privateFree = true;
            PrivatePhoneItemOfMine privatePhoneItem = PrivatePhoneNumberManager.getInstance().getItemFromList(privatePhone);

            if (privatePhoneItem != null) {
                if (PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(privatePhoneItem) != 1) {
                    privateFree = false;
                }
            } else {
                String privatePhoneCC = DtUtil.getCountryCodeByPhoneNumber(privatePhone);
                if (!"1".equals(privatePhoneCC)) {
                    privateFree = false;
                }
            }

            return targetFree && privateFree;
        } else {
            // For real groups only the owner qualifies, and the hybrid group's owner private
            // number is checked; Long.valueOf throws on a non-numeric user id. A group-flagged SMS
            // conversation with no private number at all returns true, having already passed the
            // hop-number check.
            String privateNumber;
            if (ConversationTypeUtil.isGroupType(conversation.getConversationType())) {
                if (!DtAppInfo.getInstance().getUserID().equals(conversation.getGroupOwnerId())) {
                    return false;
                }

                HybridGroup hybridGroup = HybridGroupManager.getInstance().getGroupById(Long.valueOf(conversation.getConversationUserId()));
                if (hybridGroup == null) {
                    return false;
                }
                privateNumber = hybridGroup.getOwnerPrivateNumber();
            } else {
                DTSMSConversation smsConversation = (DTSMSConversation) conversation;
                privateNumber = smsConversation.getPrivatePhoneNumber();
                if (!PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
                    return true;
                }
            }
            // A number missing from the local list falls back to its country code, where code 1
            // qualifies; a listed number qualifies only with type 1.
            PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getItemFromList(privateNumber);
            if (privatePhoneItemOfMine == null) {
                String cc = DtUtil.getCountryCodeByPhoneNumber(privateNumber);
                return "1".equals(cc);
            }
            return PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(privatePhoneItemOfMine) == 1;

        }
    }


    /**
     * Both numbers must have country code 1: a target with 1 and a hop with 44 give false.
     */
    private boolean isChatPhoneSupportFreeSms(String targetPhone, String chatPhone) {
        String targetCountryCode = DtUtil.getCountryCodeByPhoneNumber(targetPhone);
        String chatCountryCode = DtUtil.getCountryCodeByPhoneNumber(chatPhone);
        return "1".equals(targetCountryCode) && "1".equals(chatCountryCode);

    }

    public int getFreeSmsLimit() {
        return freeSMSLimit;
    }

    public boolean isFreeSmsOver() {
        return isFreeSmsRunout;
    }

    public String getOverRate() {
        return overRate;
    }

    /**
     * Status 0 sets the run-out flag for the given type and any other status clears it. Each flag
     * is saved so onLoginSuccess can restore it. Unknown sms types change no flag, but
     * FreeSmsRunoutEvent is still posted.
     */
    public void onHandleFreeSmsNotifyRunoutMessage(DTFreesmsRunoutNotifyMessage msg) {
        TZLog.i(TAG, "onHandleFreeSmsNotifyRunoutMessage msg: " + msg.toString());
        if (msg.getSmsType() == 11) {
            isFreeSmsRunout = msg.getStatus() == 0;
            SharedPreferencesUtil.saveFreeSMSOver(isFreeSmsRunout);
        } else if (msg.getSmsType() == GROUP_SMS_TYPE_FREE) {
            isGroupSmsFreeRunout = msg.getStatus() == 0;
            SharedPreferencesUtil.saveGroupFreeSmsRunout(isGroupSmsFreeRunout);
        } else if (msg.getSmsType() == GROUP_SMS_TYPE_OVER) {
            isGroupSmsOverRunout = msg.getStatus() == 0;
            SharedPreferencesUtil.saveGroupFreeSmsOverRunout(isGroupSmsOverRunout);
        }

        FreeSmsRunoutEvent event = new FreeSmsRunoutEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Non-owners and all other types report run out, leaving only the bandwidth path in
     * isConversationFree. The group id is parsed from the conversation user id, so a non-numeric id
     * throws NumberFormatException. A group that is not found reports run out.
     */
    public boolean getFreeSMSRunout(DTConversation conversation) {
        if (conversation.getConversationType() == 3) {
            return isFreeSmsRunout;
        } else if (ConversationTypeUtil.isGroupType(conversation.getConversationType())) {
            // The id is parsed before the owner check, so a bad id throws even for a non-owner.
            long groupId = Long.parseLong(conversation.getConversationUserId());
            HybridGroup hybridGroup = HybridGroupManager.getInstance().getGroupById(groupId);
            if(DtAppInfo.getInstance().getUserID().equals(conversation.getGroupOwnerId())){
                if (hybridGroup == null) {
                    return true;
                }
                // Which flag is read depends on the group's mode: a group in large-volume mode
                // reads isGroupSmsOverRunout, any other reads isGroupSmsFreeRunout.
                return hybridGroup.isGroupInLargeVolumnMode() ? isGroupSmsOverRunout : isGroupSmsFreeRunout;
            }
            return true;
        }
        return true;
    }

    /**
     * Groups pass only for the owner, only when the group exists, and only when the owner's
     * private number is in the local list with type 1; unlike the free-SMS check, an unlisted
     * number gets no country-code fallback. One-to-one conversations refuse targets with code 86
     * and then ask the gateway lookup.
     */
    public boolean isConversationSupportBandwidth(DTConversation conversation) {
        if (conversation == null) {
            return false;
        }

        if (conversation.getConversationType() != 3 && !ConversationTypeUtil.isGroupType(conversation.getConversationType())) {
            return false;
        }

        if (conversation.isGroup()) {
            // A group-flagged conversation of type 3 stops here, since only group types continue.
            if (!ConversationTypeUtil.isGroupType(conversation.getConversationType())) {
                return false;
            }

            if(!DtAppInfo.getInstance().getUserID().equals(conversation.getGroupOwnerId())){
                return false;
            }

            HybridGroup hybridGroup = HybridGroupManager.getInstance().getGroupById(Long.valueOf(conversation.getConversationUserId()));
            if (hybridGroup == null) {
                return false;
            }
            String privateNumber = hybridGroup.getOwnerPrivateNumber();
            PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getItemFromList(privateNumber);
            if (privatePhoneItemOfMine == null) {
                return false;
            }

            int smsGroupType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(privatePhoneItemOfMine);
            TZLog.i(TAG, "isConversationSupportBandwidth sms group type: " + smsGroupType);
            if (smsGroupType == 1) {
                return true;
            } else {
                return false;
            }

        } else {
            // Requires a DTSMSConversation with at least one target number.
            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
            String targetPhone = smsConversation.getTargetPhoneNumberList().get(0);
            String privatePhone = smsConversation.getPrivatePhoneNumber();
            TZLog.i(TAG, "isConversationSupportBandwidth targetPhone = " + targetPhone + ", privatePhone = " + privatePhone);

            String targetPhonecc = DtUtil.getCountryCodeByPhoneNumber(targetPhone);
            if ("86".equals(targetPhonecc)) {
                TZLog.i(TAG, "isConversationSupportBandwidth target phone number is Chinese, do not support bandwidth");
                return false;
            }

            return isSupportBandwidth(targetPhone, privatePhone);
        }

    }

    /**
     * Uses the primary gateway ids and falls back to the backup ids only when the primary ones are
     * null or empty. The match is a substring test on the whole string, so "12,2000" or "3001"
     * passes, and an empty list in both gives false.
     */
    private boolean isSupportBandwidth(String targetPhone, String privatePhone) {
        SMSGatewayItem item = SMSManager.getInstance().getSMSGateway(targetPhone, privatePhone);
        if (item == null) {
            return false;
        }
        String gatewayIds = item.primaryGatewayPids;
        if (gatewayIds == null || gatewayIds.isEmpty()) {
            gatewayIds = item.backupGatewayPids;
        }

        TZLog.i(TAG, "isSupportBandwidth gateway pids = " + gatewayIds);

        if (gatewayIds == null || gatewayIds.isEmpty()) {
            return false;
        }

        if (gatewayIds.contains(String.valueOf(2000))
                || gatewayIds.contains(String.valueOf(BANDWIDTH_JUMP))) {
            return true;
        }

        return false;
    }

    /**
     * The server's adMsgNum, or 30 until the first response arrives.
     */
    public int getFreeTextTriggerAd() {
        return freeTextTriggerAd;
    }
}
