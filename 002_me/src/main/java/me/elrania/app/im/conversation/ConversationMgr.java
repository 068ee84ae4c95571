/*
 * Keeps the app-wide list of recent conversations in memory and routes every incoming chat, SMS
 * and PSTN SMS group message into it. The singleton holds the same DTConversation objects twice:
 * in ConListData, in list order, and in ConListMap, keyed by conversation user id, so any add or
 * clear must update both. Receive methods build a DTMessage and pass it to handleMessage, which
 * dispatches on message type. Most types reach handleReceivedMessage, which drops duplicates and
 * then either appends to the open chat or updates the conversation list and raises a local
 * notification. The remaining methods handle read notices, delivery results, recalls, deletions,
 * PSTN SMS group members and SMS hop numbers, writing through DatabaseManager and announcing
 * changes with EventBus events and app broadcasts. Database reads run on DBThread, and work that
 * must follow them is posted back with executeInMainthread.
 */
package me.elrania.app.im.conversation;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.tracker.EventTracker;
import conversation.ConversationTypeUtil;
import grouptype.GroupTypeChecker;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.enums.DTActivityType;
import me.elrania.app.im.datatype.message.DTSmsLocationMessage;
import me.elrania.app.im.datatype.message.DTSmsMmsMessage;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.entity.LocationEntity;
import me.elrania.app.im.event.MessageReceivedEvent;
import me.elrania.app.im.event.MessageStatusChangeEvent;
import me.elrania.app.im.event.ReceiveCallMessageEvent;
import me.elrania.app.im.event.SendRecallMessageResultEvent;
import me.elrania.app.im.group.HybridGroup;
import me.elrania.app.im.group.HybridGroupMember;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DownloaderMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.manager.FreeTrialPeriodGuidePaymentManager;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.GroupSendInfoMgr;
import me.elrania.app.im.manager.MessageFavoriteManager;
import me.elrania.app.im.manager.MessageSendTimeOutMgr;
import me.elrania.app.im.manager.NewDtMessageMgr;
import me.elrania.app.im.manager.RecallMessageDeliverManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.manager.UsageManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.sms.SMSMessageMgrWrapper;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.task.DeleteMessageFileTask;
import me.elrania.app.im.tips.ElraniaTipsUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.FileHelper;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.NotificationSoundControler;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.message.DTBroadcastReadUserInfo;
import me.syvovik.app.im.datatype.message.DTGroupBaseMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DTReadNotifyMessage;
import me.syvovik.app.im.datatype.message.DtLocationMessage;
import me.syvovik.app.im.datatype.message.DtS3LocationMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage;
import me.syvovik.app.im.datatype.message.DtSmsToPstnMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationMgr {
    private static String Tag = "ConversationMgr";
    public static final String CONVERSATION_ID_BLOCKED_MESSAGES = "30000";

    //初始化最近会话列表
    private ArrayList<DTConversation> ConListData = new ArrayList();
    /**
     * Set by getConversationListData the first time the list is non-empty, so ChatMgr's
     * last-call-time setup runs once. No method here resets it, so clearing the list does not
     * cause a second run.
     */
    private boolean isInitedLastCallTime = false;
    /**
     * Index over the same objects as ConListData, keyed by getConversationUserId(). Every lookup
     * by id in this class goes through this map, so an item added to the list without it would
     * never be found.
     */
    private Map<String, DTConversation> ConListMap = new HashMap();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ConversationMgr instance;

    private ConversationMgr() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each building their own manager.
     */
    public static ConversationMgr getInstance() {
        if (instance == null) {
            synchronized (ConversationMgr.class) {
                if (instance == null) {
                    instance = new ConversationMgr();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the live list itself, so callers see later additions and clears. The first call that
     * finds at least one item asks ChatMgr to fill in last call times. A first call on an empty
     * list defers that to a later call.
     */
    public ArrayList<DTConversation> getConversationListData() {
        if (isInitedLastCallTime == false && ConListData.size() > 0) {
            isInitedLastCallTime = true;
            TZLog.i(Tag, "getConversationListData initLastCallTimeForConversationList");
            ChatMgr.getInstance().initLastCallTimeForConversationList(ConListData);
        }
        return ConListData;
    }

    /**
     * Merges by conversation user id. An unknown id is appended to the end of the list and put in
     * the map. For a known id the stored object is kept and the argument is discarded. With a
     * stored message, the incoming message and members win only when the incoming timestamp is
     * strictly later. For example, a stored 1000 against an incoming 1000 changes nothing, while
     * an incoming 1500 replaces them.
     */
    public void addConversationToList(DTConversation conItem) {
        DTConversation conTemp = getConversationFromMap(conItem.getConversationUserId());
        if (conTemp == null) {

            TZLog.d(Tag, "addConversationToList conversaitonId = " + conItem.getConversationId());
            //尚未添加到会话列表
            ConListData.add(conItem);
            ConListMap.put(conItem.getConversationUserId(), conItem);
        } else {
            //会话列表中已经存在
            if (conTemp.getDtMessage() != null) {
                // A null incoming message leaves the stored item untouched in this branch.
                if (null != conItem.getDtMessage() && conItem.getDtMessage().getMsgTimestamp() > conTemp.getDtMessage().getMsgTimestamp()) {
                    TZLog.i(Tag, "conversationManager... conTemp.getDtMessage() != null");
                    conTemp.setDtMessage(conItem.getDtMessage());
                    conTemp.setConMemberList(conItem.getConMemberList());
                    // The item's own timestamp only moves forward. A stored 2000 stays 2000 even
                    // when the incoming item carries 1500 with a newer message.
                    conTemp.setTimestamp(Math.max(conTemp.getTimestamp(), conItem.getTimestamp()));
                }
            } else {
                TZLog.i(Tag, "conversationManager... conTemp.getDtMessage() == null");
                // With no stored message, the incoming message and members are taken even if the
                // incoming message is itself null. The item's time comes with its message: the Messages tab orders
                // its rows by it (a deleted chat's row kept here has none, and a restore brings it back).
                conTemp.setDtMessage(conItem.getDtMessage());
                conTemp.setConMemberList(conItem.getConMemberList());
                conTemp.setTimestamp(Math.max(conTemp.getTimestamp(), conItem.getTimestamp()));
            }
        }
    }

    /**
     * Builds a plain DTMessage for a PSTN SMS group from the server message. The conversation id
     * and the conversation user id are both set to the group conversation's id, and the message is
     * not flagged as a group chat. Types 8300 and 8298 start unread and every other type starts
     * read. msgTimestamp is the local receive time, while msgTime keeps the server's value.
     */
    public DTMessage createPstnSmsGroupMessage(DTGroupBaseMessage pstnGroupBaseMessage, String textContent) {


        // Creates the conversation through ConversationUtil when the group id (as a decimal
        // string) is not in ConListMap. This call itself does not add it to the map.
        DTConversation conversation = getPstnSmsGroupConversation(pstnGroupBaseMessage.getGroupId(), pstnGroupBaseMessage.getGroupType());

        DTMessage msg = new DTMessage();
        msg.setMsgType(pstnGroupBaseMessage.getMsgType());
        msg.setContent(textContent);
        msg.setMsgId(pstnGroupBaseMessage.getMsgId());
        msg.setGroupChat(false);
        msg.setConversationId(conversation.getConversationId());
        msg.setConversationUserId(conversation.getConversationId());
        if (pstnGroupBaseMessage.getMsgType() == 8300 || pstnGroupBaseMessage.getMsgType() == 8298) {
            msg.setIsRead(0);
        } else {
            msg.setIsRead(1);
        }
        msg.setSenderId(pstnGroupBaseMessage.getSrcRawId());
        msg.setConversationType(conversation.getConversationType());
        msg.setMsgTimestamp(System.currentTimeMillis());
        msg.setMsgTime(pstnGroupBaseMessage.getMsgTime());
        msg.setMsgFlag(pstnGroupBaseMessage.getMsgFlag());
        msg.setMsgState(11);
        return msg;
    }

    /**
     * The result of handleMessage is ignored, so a duplicate of an already stored message is
     * dropped without any sign to the caller.
     */
    public void onReceivePstnSmsGroupMessage(DTGroupBaseMessage pstnGroupBaseMessage, String textContent) {
        TZLog.d(Tag, "onReceivePstnSmsGroupMemberAddedBroadcastMessage content = " + textContent);
        DTMessage msg = createPstnSmsGroupMessage(pstnGroupBaseMessage, textContent);
        handleMessage(msg);
    }

    /**
     * Handles an inbound SMS text sent to one of the user's private numbers. The conversation is
     * found or created from the (private number, sender number) pair. The message is stored unread
     * with the sender as both sender id and conversation phone number. The generated-message
     * counter is bumped before handleMessage runs, so it also counts a copy that handleMessage
     * then drops as a duplicate.
     */
    public void onReceiveSMSTextMessage(DtSmsToAppMessage smsToAppMessage) {
        String fromPhoneNum = smsToAppMessage.getFromNumber();
        String privatePhoneNum = smsToAppMessage.getTargetNumber();
        TZLog.d(Tag, "onReceiveSMSTextMessage fromPhoneNum = " + fromPhoneNum + " privatePhoneNum = " + privatePhoneNum + " msgId = " + smsToAppMessage.getMsgId());
        DTConversation smsCon = getSMSConversation(privatePhoneNum, fromPhoneNum);
        ErrorReporter.assertNotNull("smsCon shold not be null", smsCon);

        FreeTrialPeriodGuidePaymentManager freeTrainPeriodManager = FreeTrialPeriodGuidePaymentManager.INSTANCE;
        // Asked before the message is stored, but its masked-tips message is sent only after
        // handleMessage, so the tip lands after the received text.
        boolean needSendMaskedTips = freeTrainPeriodManager.receiveSmsSuccess(smsToAppMessage, false);

        DtSmsTextMessage msg = new DtSmsTextMessage();
        msg.setContent(smsToAppMessage.getContent());
        msg.setMsgId(smsToAppMessage.getMsgId());
        msg.setGroupChat(false);
        msg.setConversationId(smsCon.getConversationId());
        msg.setConversationUserId(smsCon.getConversationId());
        msg.setConversationType(smsCon.getConversationType());
        msg.setIsRead(0);
        msg.setSenderId(fromPhoneNum);
        msg.setConversationPhoneNumber(fromPhoneNum);
        msg.setMsgTimestamp(new Date().getTime());
        msg.setMsgTime(smsToAppMessage.getMsgTime());
        msg.setMsgFlag(smsToAppMessage.getMsgFlag());
        msg.setMsgState(11);
        ((DTSMSConversation) smsCon).incrementTotalGeneratedMessageCount();
        handleMessage(msg);

        if(needSendMaskedTips){
            freeTrainPeriodManager.sendMsgMaskedTipsMessage(smsCon,fromPhoneNum,privatePhoneNum);
        }
    }

    /**
     * Handles inbound MMS-style SMS. smsType 2 builds a DTSmsLocationMessage and any other value
     * builds a plain DTSmsMmsMessage. The message type comes from SMSUtil.messageTypeBySmsType,
     * and the body is filled from the MMS content by SMSUtil before dispatch. Unlike the text path
     * there is no free-trial check here.
     */
    public void onReceiveSmsMmsMessage(DtSmsToAppMessage smsToAppMessage) {
        String fromPhoneNum = smsToAppMessage.getFromNumber();
        String privatePhoneNum = smsToAppMessage.getTargetNumber();
        TZLog.d(Tag, "onReceiveSmsMmsMessage fromPhoneNum = " + fromPhoneNum + " privatePhoneNum = " + privatePhoneNum +
                " msgId = " + smsToAppMessage.getMsgId() + " content = " + smsToAppMessage.getContent() + " mmsContent = " + smsToAppMessage.getMmsContent());
        DTConversation smsCon = getSMSConversation(privatePhoneNum, fromPhoneNum);
        ErrorReporter.assertNotNull("smsCon shold not be null", smsCon);

        DTSmsMmsMessage msg = null;
        if (smsToAppMessage.getSmsType() == 2) {
            msg = new DTSmsLocationMessage();
        } else {
            msg = new DTSmsMmsMessage();
        }

        msg.setMsgType(SMSUtil.messageTypeBySmsType(smsToAppMessage.getSmsType()));
        msg.setMsgId(smsToAppMessage.getMsgId());
        msg.setGroupChat(false);
        msg.setConversationId(smsCon.getConversationId());
        msg.setConversationUserId(smsCon.getConversationId());
        msg.setConversationType(smsCon.getConversationType());
        msg.setIsRead(0);
        msg.setSenderId(fromPhoneNum);
        msg.setTargetPhoneNumber(privatePhoneNum);
        msg.setMsgTimestamp(new Date().getTime());
        msg.setMsgTime(smsToAppMessage.getMsgTime());
        msg.setMsgFlag(smsToAppMessage.getMsgFlag());
        msg.setMsgState(8);
        SMSUtil.setSmsMmsMessageContent(msg, smsToAppMessage.getMmsContent());
        ((DTSMSConversation) smsCon).incrementTotalGeneratedMessageCount();
        handleMessage(msg);
    }


    /**
     * Only the first entry of the target list is used. A null or empty list returns before
     * anything is logged or stored. Both numbers are reduced to digits before the conversation
     * lookup, so formatting differences map to the same conversation id. smsType 0 goes to the
     * text builder and any other value goes to the MMS builder.
     */
    public void onReceiveSmsToPstnMessage(DtSmsToPstnMessage smsToPstnMessage) {
        String privatePhoneNumber = smsToPstnMessage.getPrivatePhoneNumber();
        if (smsToPstnMessage.getTargetPhoneNumberList() == null) {
            return;
        }
        if (smsToPstnMessage.getTargetPhoneNumberList().size() <= 0) {
            return;
        }
        String targetPhoneNumber = smsToPstnMessage.getTargetPhoneNumberList().get(0);
        // The pattern removes every non-digit character, so "+1-234" becomes "1234".
        targetPhoneNumber = targetPhoneNumber.replaceAll("[^\\d]*", "");
        privatePhoneNumber = privatePhoneNumber.replaceAll("[^\\d]*", "");
        TZLog.d(Tag, "onReceiveSmsToPstnMessage targetPhoneNumber = " + targetPhoneNumber + " privatePhoneNum = " + privatePhoneNumber +
                " msgId = " + smsToPstnMessage.getMsgId() + " smsTytpe = " + smsToPstnMessage.getSmsType() + " isSync " + smsToPstnMessage.getMsgIsSync());
        DTConversation smsCon = getSMSConversation(privatePhoneNumber, targetPhoneNumber);
        ErrorReporter.assertNotNull("smsCon shold not be null", smsCon);
        if (smsToPstnMessage.getSmsType() == 0) {
            onReceiveSmsToPstnTextMessage(smsToPstnMessage, targetPhoneNumber, privatePhoneNumber, smsCon);
        } else {
            onReceiveSmsToPstnMmsMessage(smsToPstnMessage, targetPhoneNumber, privatePhoneNumber, smsCon);
        }
    }

    /**
     * When the message is flagged as synced, the private number is the sender and the message is
     * already read. Otherwise the target number is the sender and the message starts unread. The
     * MMS state is 8 either way, and this path does not touch the conversation's generated-message
     * counter.
     */
    private void onReceiveSmsToPstnMmsMessage(DtSmsToPstnMessage smsToPstnMessage, String targetPhoneNumber, String privatePhoneNumber, DTConversation smsCon) {
        DTSmsMmsMessage msg;
        if (smsToPstnMessage.getSmsType() == 2) {
            msg = new DTSmsLocationMessage();
        } else {
            msg = new DTSmsMmsMessage();
        }
        msg.setMsgType(SMSUtil.messageTypeBySmsType(smsToPstnMessage.getSmsType()));
        msg.setMsgId(smsToPstnMessage.getMsgId());
        msg.setGroupChat(false);
        msg.setConversationId(smsCon.getConversationId());
        msg.setConversationUserId(smsCon.getConversationId());
        msg.setTargetPhoneNumber(targetPhoneNumber);
        msg.setConversationType(smsCon.getConversationType());
        msg.setMsgTimestamp(System.currentTimeMillis());
        msg.setMsgTime(smsToPstnMessage.getMsgTime());
        msg.setMsgFlag(smsToPstnMessage.getMsgFlag());
        msg.setMsgState(8);
        msg.setMsgIsSync(smsToPstnMessage.getMsgIsSync());
        if (smsToPstnMessage.getMsgIsSync() == BOOL.TRUE) {
            msg.setSenderId(privatePhoneNumber);
            msg.setIsRead(BOOL.TRUE);
        } else {
            msg.setSenderId(targetPhoneNumber);
            msg.setIsRead(BOOL.FALSE);
        }
        SMSUtil.setSmsMmsMessageContent(msg, smsToPstnMessage.getMmsContent());
        handleMessage(msg);
    }

    /**
     * Uses the same sync rule as the MMS builder, but the state also depends on it: 7 for a synced
     * message and 11 for an inbound one.
     */
    private void onReceiveSmsToPstnTextMessage(DtSmsToPstnMessage smsToPstnMessage, String targetPhoneNumber, String privatePhoneNumber, DTConversation smsCon) {
        DtSmsTextMessage msg = new DtSmsTextMessage();
        msg.setContent(smsToPstnMessage.getSmsContent());
        msg.setMsgId(smsToPstnMessage.getMsgId());
        msg.setGroupChat(false);
        msg.setConversationId(smsCon.getConversationId());
        msg.setConversationUserId(smsCon.getConversationId());
        msg.setConversationPhoneNumber(targetPhoneNumber);
        msg.setConversationType(smsCon.getConversationType());
        msg.setMsgTimestamp(System.currentTimeMillis());
        msg.setMsgTime(smsToPstnMessage.getMsgTime());
        msg.setMsgFlag(smsToPstnMessage.getMsgFlag());
        if (smsToPstnMessage.getMsgIsSync() == BOOL.TRUE) {
            msg.setSenderId(privatePhoneNumber);
            msg.setIsRead(BOOL.TRUE);
            msg.setMsgState(7);
        } else {
            msg.setSenderId(targetPhoneNumber);
            msg.setIsRead(BOOL.FALSE);
            msg.setMsgState(11);
        }
        msg.setMsgIsSync(smsToPstnMessage.getMsgIsSync());
        handleMessage(msg);
    }

    /**
     * Central dispatcher. Type 14 is tested first, then secretary types, then tips types, and only
     * then the switch, so a type matching an earlier test never reaches the switch. The method
     * returns false only when a switch type listed in the big case group is rejected by
     * handleReceivedMessage. Every other path, including unknown types that are dropped, returns
     * true.
     */
    public boolean handleMessage(DTMessage object) {
        boolean isHandleMessageSuccess = true;
        int type = object.getMsgType();
        TZLog.i(Tag, "handleMessage Messsage receive  Message:" + object);
        // Makes the two ids agree, so every later lookup by conversation id or by conversation
        // user id finds the same conversation.
        object.setConversationId(object.getConversationUserId());
        if (type == 14) {
            handleMessageForGiftSend(object);
        } else if (UtilSecretary.isSecretaryMsg(type)) {                                    // 小秘书的各类型消息
            // Runs once, for a newly registered user on the first secretary message: the flag is
            // set before the welcome, reward and tips calls, so later secretary messages skip this
            // block.
            if (!SharedPreferenceUtilVariousStatus.getFirstShowWelcomeSecretary() &&
                    SharedPreferenceUtilVariousStatus.getIsUserNewRegister() == true) {
                SharedPreferenceUtilVariousStatus.setFirstShowWelcomeSecretary(true);
                UtilSecretary.secretaryWelcomeActivation();
                UtilSecretary.secretaryNewUserRewardCredit();
                ElraniaTipsUtil.getInstance().ShowHowToUseElraniaTipsLocal();
            }
            handleReceivedMessage(object);
        } else if (ElraniaTipsUtil.getInstance().isElraniaTipsType(type)) {
            handleElraniaTipsMessage(object);
        } else {
            // Starts true so that branches which never report a result leave the method's return
            // value true.
            boolean isSaveToDB = true;
            switch (type) {
                case 1:
                case 2:
                case 5:
                case 6:
                case 9:
                case 17:
                case 18:
                case 19:
                case 91:
                case 92:
                case 94:
                case 308:
                case 336:
                case 592:
                case 1027:
                case 1028:
                case 1035:
                case 3247:
                case 8200:
                case 8204:
                case 8292:
                case 8294:
                case 8296:
                case 8298:
                case 8300:
                case 8302:
                case 8304:
                case 8308:
                case 8310:
                case 8316:
                case 10008:
                case 12548:
                case 1048600:
                case 1048601:
                case 1048602:
                case 1048608:
                case 1048625:
                case 1048626:
                case 1048629:
                case 1048648: {
                    // These types are stored as they are. Usage is recorded only for a message
                    // that was accepted (not a duplicate) and that has a non-empty sender id.
                    isSaveToDB = handleReceivedMessage(object);
                    if (isSaveToDB && object.getSenderId() != null && !object.getSenderId().isEmpty()) {
                        UsageManager.getInstance().saveMessageReceive(object);
                    }
                    break;
                }
                // Types 3 and 93 are location messages whose JSON body is unpacked into fields
                // before storage.
                case 3: {
                    handleMessageForMap(object);
                    break;
                }
                case 93: {
                    handleMessageForS3Map(object);
                    break;
                }
                case 258: {
                    handleReadNotifyMessage(object);
                    break;
                }
                case 280: {
                    handleMessageForUsingElraniaNoteToFB(object);
                    break;
                }
                case 266: {
                    handleMessageForUsingElraniaNote(object);
                    break;
                }
                // Typing signals are never stored. Those sent by the current user are ignored.
                case 256: {
                    if (!object.getSenderId().equals(DtAppInfo.getInstance().getUserID())) {
                        handleRefreshUIForTyping(object);
                    }
                    break;
                }
                // Any other type is dropped without storage or notification, and handleMessage
                // still returns true.
                default:
                    break;
            }
            if (isSaveToDB == false) {
                isHandleMessageSuccess = false;
            }
        }

        return isHandleMessageSuccess;
    }

    /**
     * For the two named tips types, the existing conversation with the same id is deleted first
     * (messages, files and unread counts), so it ends up holding only the newest tip. For a first
     * tip with no conversation the delete call returns at once. Other tips types are appended
     * normally.
     */
    public void handleElraniaTipsMessage(DTMessage object) {
        if (object == null) {
            return;
        }
        int type = object.getMsgType();
        TZLog.i(Tag, " handleElraniaTipsMessage  type = " + type);
        if (type == ElraniaTipsUtil.MSG_TYPE_HOW_TO_USE_TIPS) {
            deleteConversationAndMessage(getConversationFromMap(object.getConversationUserId()));
        } else if (type == ElraniaTipsUtil.MSG_TYPE_TIPS) {
            deleteConversationAndMessage(getConversationFromMap(object.getConversationUserId()));
        }
        handleReceivedMessage(object);
    }

    /**
     * Applies a delivery result for the message identified by (sendId, msgId): state 7 on success,
     * 5 on failure. The timeout entry is removed first so no later timeout overrides this result.
     * Only a message already loaded in ChatMgr's chat map is updated in memory and announced. The
     * database row is updated whether or not it was loaded.
     */
    public void handleMessageStatus(String sendId, long msgId, boolean isSuccess) {
        TZLog.i(Tag, "handleMessageStatus......messageId=" + msgId + " sendId = " + sendId + ", delivered = " + isSuccess);
        String msgIdStr = String.valueOf(msgId);
        MessageSendTimeOutMgr.RemoveTimeOutList(sendId, msgIdStr);
        int state = 7;
        if (!isSuccess) {
            state = 5;
        }
        DTMessage m = ChatMgr.getInstance().getMsgFormChatMap(sendId, msgIdStr);
        if (m != null) {
            m.setMsgState(state);
            MessageStatusChangeEvent event = new MessageStatusChangeEvent();
            event.setMessage(m);
            EventBus.getDefault().post(event);
        }

        DatabaseManager.getInstance().updateDBMessageState(msgIdStr, sendId, state);
    }

    /**
     * Messages from the current user are ignored entirely. For others with flag 0, the balance is
     * refreshed when online and a dialog shows the text before the first '#', so "Thanks#12" shows
     * "Thanks". The sender's name is read from the conversation user id before that id is
     * overwritten below. Whatever the flag, the message is then moved into the secretary
     * conversation with conversation type 4 and stored.
     */
    public void handleMessageForGiftSend(DTMessage object) {
        if (!object.getSenderId().equals(DtAppInfo.getInstance().getUserID())) {
            if (object.getMsgFlag() == 0) {
                if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                    TpClient.getInstance().getMyBalance();
                }

                String name = ToolsForMessage.GetNameForUserId(Long.parseLong(object.getConversationUserId()));
                TZLog.d(Tag, "MSG_TYPE_GIFT_SEND......" + "name=" + name);

                String tipString = object.getContent();
                if (object.getContent().contains("#")) {
                    tipString = object.getContent().split("#")[0];
                }
                DialogUtil.ShowDialogForGiftReceiverOk(DTApplication.getInstance().getCurrentActivity(), name, tipString);
            }

            object.setConversationId(UtilSecretary.SECRETARY_ID);
            object.setConversationUserId(UtilSecretary.SECRETARY_ID);
            object.setConversationType(4);

            TZLog.d(Tag, "gift send object.isread=" + object.getIsRead());
            handleReceivedMessage(object);
        }
    }

    /**
     * Parses the JSON body with Gson into LocationEntity and copies its fields onto the
     * DtLocationMessage before storage. The cast assumes type 3 arrives as that class. A null body
     * makes Gson return null, and the NullPointerException that follows is caught, so the message
     * is logged and never stored. Other exceptions are not caught here.
     */
    public void handleMessageForMap(
            DTMessage object) {
        try {
            DtLocationMessage message = (DtLocationMessage) object;
            Gson gson = new Gson();
            LocationEntity entity = gson.fromJson(
                    object.getContent(), LocationEntity.class);
            message.setLongitude(entity.getLongtitude());
            message.setLatitude(entity.getLatitude());
            message.setZoomLevel(entity.getZoomLevel());
            message.setLocationName(entity.getLocationName());
            message.setThoroughfare(entity.getThoroughfare());
            handleReceivedMessage(message);
        } catch (NullPointerException e) {
            TZLog.e(Tag, "handleMessageForMap err : "
                    + e.getMessage());
        }
    }

    /**
     * Same unpacking as handleMessageForMap for the S3 location class. The caught
     * NullPointerException is reported to EventTracker together with the raw content.
     */
    public void handleMessageForS3Map(
            DTMessage object) {
        try {
            DtS3LocationMessage message = (DtS3LocationMessage) object;
            Gson gson = new Gson();
            LocationEntity entity = gson.fromJson(object.getContent(), LocationEntity.class);
            message.setLongitude(entity.getLongtitude());
            message.setLatitude(entity.getLatitude());
            message.setZoomLevel(entity.getZoomLevel());
            message.setLocationName(entity.getLocationName());
            message.setThoroughfare(entity.getThoroughfare());
            handleReceivedMessage(message);
        } catch (NullPointerException e) {
            e.printStackTrace();

            EventTracker.getInstance().logError("ConversationMgr...handleMessage.MSG_TYPE_MAP"
                            + "...NullPointerException...object.getContent()="
                            + object.getContent()
                    , false);
        }
    }

    /**
     * Only messages in type 7 conversations track readers. Each call appends a record with the
     * current time and the reader id parsed as a long, creating the list on first use, and then
     * writes the whole serialized list to the database. Repeated notices from the same reader each
     * add another record.
     */
    private void updateInAppBroadcastReadState(DTMessage msg, String readUserId) {
        if (msg.getConversationType() == 7) {
            if (msg.broadcastReadUsers == null) {
                msg.broadcastReadUsers = new ArrayList<DTBroadcastReadUserInfo>();
            }
            DTBroadcastReadUserInfo broadcastReadUserInfo  = new DTBroadcastReadUserInfo();
            broadcastReadUserInfo.readTime = System.currentTimeMillis();
            broadcastReadUserInfo.userId = Long.parseLong(readUserId);
            msg.broadcastReadUsers.add(broadcastReadUserInfo);
            DatabaseManager.getInstance().updateDBMessageDataForInAppBroadcastRead(msg.getMsgId(), msg.broadcastReadUserToString());
        }
    }

    /**
     * Applies a read notice, whose content is a colon-separated id list: "11:12:13" gives three
     * ids. A notice sent by the current user resolves one conversation and syncs unread counts for
     * it. A notice from someone else marks the current user's own messages read, one DBThread task
     * per id, using the info list when present and otherwise the split ids. Each task prefers the
     * in-memory chat copy over a database read.
     */
    public void updateMessagesToReadState(final DTReadNotifyMessage messageST) {
        final String[] readMsgIds = messageST.getContent().split(":");
        final int count = readMsgIds.length;

        if (DtAppInfo.getInstance().getUserID().equals(messageST.getSenderId())) {
            final ArrayList<DTReadNotifyMessage.MsgReadNotifyInfo> msgReadNofityInfoList = messageST.getMsgReadNofityInfoList();
            // Without an info list there is nothing to sync for a self-sent notice, so it returns.
            if (msgReadNofityInfoList == null || msgReadNofityInfoList.size() == 0) {
                return;
            }
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DTMessage msgDB = null;

                    // Stops at the first message found in the database, and that one message's
                    // conversation is used for every entry in the list.
                    for (DTReadNotifyMessage.MsgReadNotifyInfo tmpInfo : msgReadNofityInfoList) {
                        msgDB = DBMessageManager.SelectOneMessage(tmpInfo.getSenderId(), tmpInfo.getMsgId());
                        if (msgDB != null) {
                            break;
                        }
                    }
                    if (msgDB != null) {
                        final String conversationUserId = msgDB.getConversationUserId();
                        TZLog.d(Tag, "updateMessagesToReadState found conversation Id = " + conversationUserId);
                        // The lookup ran on DBThread, and syncReadMessageState changes unread
                        // counts and sends broadcasts, so it is posted to the main thread.
                        DTApplication.getInstance().executeInMainthread(new Runnable() {
                            @Override
                            public void run() {
                                syncReadMessageState(msgReadNofityInfoList, messageST.getMsgTime(), conversationUserId);
                            }
                        });
                    }

                }
            });

        } else {

            if (messageST.getMsgReadNofityInfoList() != null && messageST.getMsgReadNofityInfoList().size() > 0) {
                TZLog.d(Tag, " readNofity info list size = " + messageST.getMsgReadNofityInfoList().size());
                final String senderId = DtAppInfo.getInstance().getUserID();
                for (final DTReadNotifyMessage.MsgReadNotifyInfo tmpInfo : messageST.getMsgReadNofityInfoList()) {

                    TZLog.d(Tag, "updateMessagesToReadState...msgId=" + tmpInfo.getMsgId() + " senderId = " + tmpInfo.getSenderId());
                    // Only entries naming the current user as sender are processed. Entries for
                    // other senders are skipped.
                    if (senderId.equals(tmpInfo.getSenderId())) {
                        DBThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                DTMessage m = ChatMgr.getInstance().getMsgFormChatMap(senderId, tmpInfo.getMsgId());
                                if (m == null) {
                                    m = DBMessageManager.getMessageBySenderIdAndMessageId(senderId, tmpInfo.getMsgId());
                                }
                                // A message found in memory or in the database is marked read with
                                // the notice's time, its notification is cancelled, and a change
                                // event is posted. The database write below runs even when no
                                // message was found.
                                if (m != null) {
                                    m.setIsRead(BOOL.TRUE);
                                    m.setMsgReadTime(messageST.getMsgTime());
                                    ToolsForNotification.cancelNotificationMessage(m);

                                    //update messagebroadcast cache
                                    updateInAppBroadcastReadState(m, messageST.getSenderId());

                                    MessageStatusChangeEvent event = new MessageStatusChangeEvent();
                                    event.setMessage(m);
                                    EventBus.getDefault().post(event);
                                }

                                DatabaseManager.getInstance().updateDBMessageDataForRead(tmpInfo.getSenderId(), tmpInfo.getMsgId(), messageST.getMsgTime());
                            }
                        });
                    }
                }
            } else {
                final String senderId = DtAppInfo.getInstance().getUserID();
                // Fallback path: every split id is treated as a message sent by the current user.
                for (int i = 0; i < count; i++) {
                    final int index = i;
                    DBThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            DTMessage m = ChatMgr.getInstance().getMsgFormChatMap(senderId, readMsgIds[index]);

                            if (m == null) {
                                m = DBMessageManager.getMessageBySenderIdAndMessageId(senderId, readMsgIds[index]);
                            }
                            if (m != null) {
                                TZLog.d(Tag, "updateMessagesToReadState...msgId=" + readMsgIds[index]);
                                m.setIsRead(BOOL.TRUE);
                                m.setMsgReadTime(messageST.getMsgTime());
                                ToolsForNotification.cancelNotificationMessage(m);

                                //update messagebroadcast cache
                                updateInAppBroadcastReadState(m, messageST.getSenderId());

                                MessageStatusChangeEvent event = new MessageStatusChangeEvent();
                                event.setMessage(m);
                                EventBus.getDefault().post(event);
                            }


                            DatabaseManager.getInstance().updateDBMessageDataForRead(senderId, readMsgIds[index], messageST.getMsgTime());
                        }
                    });
                }
            }
        }
    }

    /**
     * Lowers the conversation's unread count by the number of list entries, whether or not each
     * one was unread, so three entries take three off. Then the ChatMgr copies and the database
     * rows are marked read with the notice time, and REFRESH_UNREAD_NUM is broadcast so unread
     * badges redraw.
     */
    private void syncReadMessageState(ArrayList<DTReadNotifyMessage.MsgReadNotifyInfo> msgReadNofityInfoList, long msgTime, String conversationUserId) {
        UnreadMgr.getInstance().deleteUnreadMsgNumForCon(conversationUserId, msgReadNofityInfoList.size());

        Integer unreadCountFromMap = UnreadMgr.getInstance().getUnreadMsgNumFromMap(conversationUserId);

        TZLog.d(Tag, "syncReadMessageState receive sync read notify message after delete unreadCount " + unreadCountFromMap);


        for (DTReadNotifyMessage.MsgReadNotifyInfo tmpInfo : msgReadNofityInfoList) {
            ChatMgr.getInstance().updateMessagesToReadState(msgTime, conversationUserId, tmpInfo.getMsgId(), tmpInfo.getSenderId());
        }

        DatabaseManager.getInstance().updateMessagesToReadState(conversationUserId, msgReadNofityInfoList, msgTime);

        Intent intent = new Intent(BroadcastAction.REFRESH_UNREAD_NUM);
        DTApplication.getInstance().sendBroadcast(intent);



    }

    /**
     * Acts only when a chat screen is current, the signal belongs to the open conversation, the
     * chat is not a group, and the sender is not the current user. In that case UIMgr is given
     * refresh code 289 with the message. In every other case nothing happens.
     */
    public void handleRefreshUIForTyping(DTMessage object) {
        if (DtUtil.isCurrentActivityChat()) {
            if (object.getConversationUserId().equals(ChatMgr.getInstance().getCurConversationUserID()) && !object.isGroupChat()) {
                TZLog.i(Tag, "Chat...Typing......is current chat, not group chat");
                if (!object.getSenderId().equals(DtAppInfo.getInstance().getUserID())) {
                    UIMgr.getInstance().handleRefreshUI(289, object);
                }
            } else {
                TZLog.i(Tag, "Chat...Typing......not current chat");
            }
        }
        return;
    }

    /**
     * Replaces the body with the localized join notice formatted with the contact name found from
     * the conversation user id, forces type 266 and read state, and stores it. Notices from the
     * current user are dropped.
     */
    public void handleMessageForUsingElraniaNote(DTMessage object) {
        TZLog.i(Tag,
                "message type: DTMESSAGE_TYPE.kMsgTypeUsingElraniaNote");
        if (!object.getSenderId().equals(DtAppInfo.getInstance().getUserID())) {
            String name = ToolsForMessage.GetNameForUserId(Long.valueOf(Long.parseLong(object.getConversationUserId())));

            String str_content = String.format(DTApplication.getInstance().getResources().getString(R.string.messages_join_elrania_to_followers), name);
            object.setContent(str_content);
            object.setMsgType(266);
            object.setIsRead(1);

            handleReceivedMessage(object);
        }
    }

    /**
     * Same as the type 266 handler but with the Facebook string. It also rewrites the type to 1,
     * so later steps treat it as type 1 rather than 280.
     */
    public void handleMessageForUsingElraniaNoteToFB(DTMessage object) {
        if (!object.getSenderId().equals(DtAppInfo.getInstance().getUserID())) {
            String name = ToolsForMessage.GetNameForUserId(Long.valueOf(Long.parseLong(object.getConversationUserId())));

            String str_content = String.format(DTApplication.getInstance().getResources().getString(R.string.messages_join_elrania_to_followers_facebook), name);
            object.setContent(str_content);
            object.setMsgType(1);
            object.setIsRead(1);

            handleReceivedMessage(object);
        }
    }

    /**
     * Duplicate check on (senderId, msgId): the memory cache first, then the database, and a hit
     * in either returns false. The pair is added to the cache before any routing, so a second copy
     * arriving while this one is processed is rejected. The message then follows one of three
     * routes chosen by the screen in front, and only then are the gift notification and the SMS
     * count handled.
     */
    private boolean handleReceivedMessage(DTMessage message) {
        String conUserId = message.getConversationUserId();
        String senderId = message.getSenderId();
        String msgId = message.getMsgId();
        int conversationType = message.getConversationType();

        TZLog.i(Tag, "handleReceivedMessage, conUserId:" + conUserId + ", msgId:" + msgId + " msgType:" + message.getMsgType()
                + ", senderId:" + senderId + ", timestamp:" + message.getMsgTimestamp() + ", conversationType:" + conversationType);

        if (message instanceof DtSharingContentMessage) {
            DtSharingContentMessage tempMessage = (DtSharingContentMessage) message;
            TZLog.i(Tag, "handleReceivedMessage, thumbnail url:" + tempMessage.getS3ThumbnailUrl() + " content url:" + tempMessage.getS3ContentUrl());
        }

        if (ConversationMsgCache.getInstance().isMessageExist(senderId, msgId)) {
            TZLog.i(Tag, "handleReceivedMessage, message is exist in memory cache");
            return false;
        }

        if (ConversationUtil.IsExistMessage(senderId, msgId)) {
            TZLog.i(Tag, "handleReceivedMessage, message is exist in db");
            return false;
        }

        ConversationMsgCache.getInstance().addMessage(senderId, msgId, message.getMsgType());

        // Runs before any conversation is created, so for a group's first message the conversation
        // is missing and version 0 is requested.
        if (message.isGroupChat() && !message.isTipMessage()) {
            isRequestGroupInfoMessage(message);
        }

        TZLog.i(Tag, "handleReceivedMessage Global.CurActivityType = " + Global.CurActivityType);
        // the Messages tab stays the current type while a chat opened from it is in front
        if (Global.CurActivityType == DTActivityType.ACTIVITY_TYPE_MESSAGE && !DtUtil.isActivityChatInStack()) {
            TZLog.i(Tag, "handleReceivedMessage CurActivityType = Message ");
            conversationManager(message, true);
            TellUserMessageIn(message, message.getMsgType());
        } else if (DtUtil.isCurrentActivityChat() || DtUtil.isActivityChatInStack() || DtUtil.isCurrentBindActivity()) {
            if (conUserId.equals(ChatMgr.getInstance().getCurConversationUserID())) {
                //app is in the chat ui of sender
                TZLog.i(Tag, "handleReceivedMessage the app is in the chat ui of the message sender");
                newChatForReceive(senderId, msgId, message);
                if (DTApplication.getInstance().isAppInBackground() || DtUtil.isActivityChatInBackground()) {
                    TellUserMessageIn(message, message.getMsgType());
                }
            } else {
                TZLog.i(Tag, "handleReceivedMessage the app is not in the chat ui of the message sender");
                conversationManager(message, false);
                TellUserMessageIn(message, message.getMsgType());
            }

        } else {
            TZLog.i(Tag, "handleReceivedMessage not in (Message chat) ui");
            conversationManager(message, false);
            TellUserMessageIn(message, message.getMsgType());
        }
        // TellUserMessageIn skips type 14, so this background-only call is the only notification
        // such messages get.
        if (message.getMsgType() == 14) {
            if (DTApplication.getInstance().isAppInBackground()) {
                TellUserMessageInForGift(message, message.getMsgType());
            }
        }

        // Every accepted message in a type 3 conversation is counted by FreeModeManager after
        // routing.
        if (message.getConversationType() == 3) {
            FreeModeManager.INSTANCE.saveSmsCount(true);
        }

        return true;
    }


    /**
     * Returns nothing. It sends a group info request when the conversation is unknown (asking from
     * version 0) or when the message carries a newer group version. For example, message version 5
     * against stored 3 requests from 3, while an equal or older version sends nothing. The
     * conversation user id must parse as a long.
     */
    private void isRequestGroupInfoMessage(DTMessage defaultMessage) {
        DTConversation conversation = getConversationFromMap(defaultMessage.getConversationUserId());
        if (conversation == null) {
            GroupSendInfoMgr.getInstance().sendRequestGroupInfoMsg(defaultMessage.getSenderId(), Long.parseLong(defaultMessage.getConversationUserId()), 0);
        } else {
            if (defaultMessage.getGroupVersion() > conversation.getGroupVersion()) {
                GroupSendInfoMgr.getInstance().sendRequestGroupInfoMsg(defaultMessage.getSenderId(), Long.parseLong(defaultMessage.getConversationUserId()), conversation.getGroupVersion());
            }
        }
    }

    /**
     * Adds a message for the open chat. The timestamp is reset to the local receive time before it
     * joins the chat, and the received event is posted at once. In the foreground the message
     * counts as read if it already was or if its type is in the listed set, and media downloads
     * start when an SD card is present. In the background it stays unread and nothing is
     * downloaded. The conversation is then updated with that read state.
     */
    public void newChatForReceive(String id,
                                  String messageID,
                                  DTMessage object) {
        object.setMsgTimestamp(System.currentTimeMillis());
        TZLog.i(Tag, "newChatForReceive msgState:" + object.getMsgState());
        ChatMgr.getInstance().addMessageToChat(object, true);
        MessageReceivedEvent event = new MessageReceivedEvent();
        event.setMsg(object);
        EventBus.getDefault().post(event);


        // Stays FALSE when the app is in the background, so only foreground receipt can mark the
        // message read here.
        int isRead = BOOL.FALSE;
        if (!DTApplication.getInstance().isAppInBackground()) {
            int type = object.getMsgType();
            if (object.getIsRead() == BOOL.TRUE) {
                isRead = BOOL.TRUE;
            } else if (type == 1 ||
                    type == 14
                    || UtilSecretary.isSecretaryMsg(type)
                    || type == 1048608
                    || type == 1048625
                    || type == 1048626) {
                isRead = BOOL.TRUE;
            }

            if (isRead == BOOL.TRUE) {
                NotificationSoundControler.setConversationReadState(object.getConversationId(), true);
            }

            if (SDCardUtil.hasSDCard()) {

                // Each group casts to the class its downloader expects, so these types must arrive
                // as DtSharingContentMessage or DTSmsMmsMessage.
                switch (type) {
                    case 2:
                    case 3:
                    case 5:
                    case 6: {
                        TZLog.i(Tag, "newChatForReceive.........downloading");
                        DownloaderMgr.getInstance().downloaderMessage((DtSharingContentMessage) object);
                        break;
                    }
                    case 17:
                    case 18:
                    case 19:
                    case 336: {
                        SMSMessageMgrWrapper.downloadCotnentOfSmsMmsMessage((DTSmsMmsMessage) object);
                        break;
                    }
                    case 91:
                    case 92:
                    case 93:
                    case 94: {
                        TZLog.i(Tag, "newChatForReceive new message.........downloading");
                        NewDtMessageMgr.getInstance().downloadCotnentOfNewDtMessage((DtSharingContentMessage) object);
                    }

                }
            }

        }

        ConversationUtil.ExistConversation(object, false, isRead);
    }

    /**
     * 删除会话的聊天内容，并清空最近聊天列表中该会话对象的消息
     */
    public void deleteConversationAndMessage(final DTConversation conTemp) {
        // Deletes a conversation's content while keeping its list item: files are queued for
        // removal, then database rows, blocked SMS and, for a non-group type 3 conversation, its
        // close-ad status go. The listed item is emptied and its time set to 0. Its unread and
        // voicemail counts, stored flag and notification are cleared, and unread badges are told
        // to refresh. Type 10 also clears every blocked message in the database. A null argument
        // does nothing.
        if (conTemp == null) {
            return;
        }

        TZLog.d(Tag, "deleteConversationAndMessage, conversationType:" + conTemp.getConversationType());
        // Queued before the database rows are deleted. The task reads the conversation's messages
        // from the database to find their files.
        deleteConversationMessageFile(conTemp.getConversationId());
        if (conTemp.getConversationType() == 10) {
            BlockInboundSMSManager.getInstance().clearBlockedMessagesInDatabase();
        }

        DatabaseManager.getInstance().deleteDBConversationAndMessageData(conTemp);
        BlockInboundSMSManager.getInstance().deleteBlockedSmsByConversationId(conTemp.getConversationId());

        if (!conTemp.isGroup() && conTemp.getConversationType() == 3) {
            ConversationPrivateNumberSMSCloseAdCache.getInstance().deleteConversationCloseAdStatus(conTemp.getConversationId());
        }
        // The item stays in ConListData and ConListMap, so getConversationFromMap still returns it
        // afterwards, now without a message.
        DTConversation conToMap = ConversationMgr.getInstance().getConversationFromMap(conTemp.getConversationUserId());
        if (conToMap != null) {
            conToMap.setDtMessage(null);
            conToMap.setSendingStr(null);
            conToMap.setInboundSMS(null);
            conToMap.setSensitiveSMS(null);
            conToMap.setTimestamp(0);
        }
        Integer countAll = UnreadMgr.getInstance().getUnreadMsgNumFromMap (conToMap.getConversationId());
        // A null or zero unread count leaves UnreadMgr untouched.
        if ( countAll!=null && countAll>0) {
            UnreadMgr.getInstance().deleteUnreadMsgNumForCon(conToMap.getConversationId(), countAll);
            UnreadMgr.getInstance().deleteUnreadMsgNumForVoiemail(conToMap.getConversationId(), countAll);
        }
        SPUtils.put(conTemp.getConversationId(), false);
        // its notification goes with it: a tap would open a chat that is gone
        ToolsForNotification.clearNotificationByKey(DTApplication.getInstance(), conTemp.getConversationUserId());

        Intent intent = new Intent(BroadcastAction.REFRESH_UNREAD_NUM);
        DTApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * On DBThread, loads the conversation's messages and, if there are any, hands the whole list
     * to DeleteMessageFileTask on the shared thread pool. A null or empty list does nothing.
     */
    private void deleteConversationMessageFile(final String conId) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DTMessage> messageList = DBMessageManager.getConversationMessage(conId);
                if (messageList != null && !messageList.isEmpty()) {
                    DeleteMessageFileTask deleteFileTask = new DeleteMessageFileTask();
                    deleteFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messageList, null, null);
                }
            }
        });

    }

    public void notifyLayoutMessageRefresh() {
        Intent intent = new Intent(BroadcastAction.REFRESH_CONVERSATION_MEMBER_CHANGED);
        DTApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 从ConListMap中根据conId取会话对象
     */
    public DTConversation getConversationFromMap(String conId) {
        // Returns null when the id is absent and never creates anything. The key must be the
        // conversation user id, the key addConversationToList stores under.
        DTConversation conversation = ConListMap.get(conId);
        return conversation;
    }

    /**
     * The group id in decimal is the map key. A missing conversation is created by
     * ConversationUtil and returned, but this method does not put it into ConListMap.
     */
    public DTConversation getPstnSmsGroupConversation(final long groupId, int groupType) {

        final String conversationId = String.valueOf(groupId);
        TZLog.d(Tag, "getPstnSmsGroupConversation conversationId = " + conversationId);
        DTConversation conversation = ConListMap.get(conversationId);
        if (conversation == null) {
            TZLog.d(Tag, "getPstnSmsGroupConversation not exit create it conversationId = " + conversationId);
            conversation = ConversationUtil.createPstnSmsGroupConversation(groupId, groupType);
        }
        return conversation;
    }

    public DTConversation getSMSConversation(final String privatePhoneNumber, final String targetPhoneNumber) {

        // The id is built from the (private number, target number) pair, and the same id keys the
        // map. A created conversation is returned without being stored here.
        String conversationId = ConversationUtil.makeSMSConversationId(privatePhoneNumber, targetPhoneNumber);
        TZLog.d(Tag, "getSMSConversation conversationId = " + conversationId);
        DTConversation conversation = ConListMap.get(conversationId);
        if (conversation == null) {
            TZLog.d(Tag, "getSMSConversation conversation not exist create it");
            conversation = ConversationUtil.createSMSConversation(privatePhoneNumber, targetPhoneNumber);
        }
        return conversation;
    }

    public DTConversation getSMSGroupConversation(String privatePhoneNumber, ArrayList<String> smsPhoneNumber) {
        // Same lookup-or-create as getSMSConversation, with the id built from the private number
        // and the whole recipient list.
        String conversationId = ConversationUtil.makeSMSGroupConversationId(privatePhoneNumber, smsPhoneNumber);
        TZLog.d(Tag, "getSMSGroupConversation conversationId = " + conversationId);
        DTConversation conversation = ConListMap.get(conversationId);
        if (conversation == null) {
            TZLog.d(Tag, "getConversation convesation not exist create it");
            conversation = ConversationUtil.createSMSGroupConversation(privatePhoneNumber, smsPhoneNumber);
        }
        return conversation;
    }

    /**
     * 从ConListMap中取会话对象，不存在则创建
     */
    public DTConversation getConversationFromMapForOne(String conId) {
        DTConversation conversation = ConListMap.get(conId);
        if (conversation == null) {
            // A created conversation is returned to the caller. This method does not add it to
            // ConListMap.
            conversation = ConversationUtil.CreateNewConversation(conId);
        }
        return conversation;
    }

    /**
     * 从ConListMap中取群组会话对象，不存在则下载群组信息并创建
     */
    public DTConversation getConversationFromMapForGroup(String conId) {
        DTConversation conversation = ConListMap.get(conId);
        if (conversation == null) {
            //download group info, the new conversation has 0 userCount
            TZLog.i(Tag, "getConversationFromMapForGroup conversation is null create it " + conId);
            // The group id must parse as a long. The placeholder is created with an empty owner
            // and version 0, so once it is listed, the four-argument overload with any higher
            // version replaces its owner and count.
            GroupMgr.getInstance().downloadGroup(Long.parseLong(conId));
            conversation = ConversationUtil.CreateNewConversationForGroup(conId, "", 0, 0);
        }
        return conversation;
    }

    /**
     * 从ConListMap中取群组会话对象，不存在则根据groupModel创建
     */
    public DTConversation getConversationFromMapForGroup(String conId, GroupModel groupModel) {
        // A missing id with a null groupModel returns null. A created conversation takes its id
        // from groupModel.getGroupId() rather than from conId, and its version is cast down to
        // int.
        DTConversation conversation = ConListMap.get(conId);
        if (conversation == null) {
            if (groupModel != null) {
                conversation = ConversationUtil.CreateNewConversationForGroup(String.valueOf(groupModel.getGroupId()), String.valueOf(groupModel.getGroupOwnerId()), groupModel.getUserCount(), (int) groupModel.getGroupVersion());
            }
        }
        return conversation;
    }

    /**
     * 从ConListMap中取群组会话对象，不存在则创建，版本更新时更新群组信息
     */
    public DTConversation getConversationFromMapForGroup(String conId, String groupOwnerId, int userCount, int groupVersion) {
        // A new conversation is created with the given values and is not written to the database
        // here. A listed one changes only on a strictly newer version, for example stored 4 with
        // incoming 5, and that change is also written to the database. An equal version changes
        // nothing.
        DTConversation conversation = ConListMap.get(conId);
        if (conversation == null) {
            conversation = ConversationUtil.CreateNewConversationForGroup(conId, groupOwnerId, userCount, groupVersion);
        } else {
            if (groupVersion > conversation.getGroupVersion()) {
                conversation.setGroupOwnerId(groupOwnerId);
                conversation.setUserCount(userCount);
                conversation.setGroupVersion(groupVersion);
                TZLog.i("GroupMgr", "GroupMgr...groupId=" + conId + ",groupOwnerId=" + groupOwnerId + ",groupCount=" + userCount);
                DBContactManager.UpdateConversationVersionByGroupId(null, groupVersion, userCount, conId, groupOwnerId);
            }
        }

        return conversation;
    }

    /**
     * Keeps only conversations of types 4, 8, 9 and 11. Every other conversation is dropped from
     * both collections and has its notification cleared. The list named needRemovedConList
     * actually gathers the survivors. Only memory changes, and database rows are untouched here.
     */
    public void clearAllConversationExceptionSystemType() {
        // clear all conversations except system type
        List<Integer> systemTypeList = new ArrayList<Integer>(4);
        systemTypeList.add(4);
        systemTypeList.add(8);
        systemTypeList.add(9);
        systemTypeList.add(11);
        List<DTConversation> needRemovedConList = new ArrayList<DTConversation>();
        for(DTConversation conversation : ConListData) {
            if(systemTypeList.contains(conversation.getConversationType())) {
                needRemovedConList.add(conversation);
            } else {
                // its notification goes with it: a tap would open a chat that is gone
                ToolsForNotification.clearNotificationByKey(DTApplication.getInstance(), conversation.getConversationUserId());
            }
        }
        // do clearance
        ConListData.clear();
        // Survivors keep their original order, and the map is rebuilt from them so both
        // collections hold the same objects.
        ConListData.addAll(needRemovedConList);
        ConListMap.clear();
        for(DTConversation conversation : needRemovedConList) {
            ConListMap.put(conversation.getConversationUserId(), conversation);
        }
    }

    /**
     * Empties both collections without clearing notifications or resetting isInitedLastCallTime.
     */
    public void clearForInitConListMap() {
        if (ConListData != null) {
            ConListData.clear();
        }
        if (ConListMap != null) {
            ConListMap.clear();
        }

    }

    /**
     * The group conversation must already be listed under the group id. Otherwise the problem is
     * reported and the method returns. Each member whose raw id is not yet present is added,
     * unless it is the current user: matched by user id when non-zero, or else by raw id against
     * the main or second number or any of the user's private numbers. New members are added in
     * memory and then inserted in one batch.
     */
    public void addPstnSmsGroupConversationMembers(ArrayList<HybridGroupMember> subList, long mGroupId) {
        DTPstnSmsGroupConversation conversation = (DTPstnSmsGroupConversation) getConversationFromMap(String.valueOf(mGroupId));
        ErrorReporter.assertNotNull("addPstnSmsGroupConversationMembers conversatoin should not be null of gorup = " + mGroupId, conversation);
        if (conversation == null) {
            return;
        }
        ArrayList<DTPstnSmsGroupConversationMember> insertConversationMembers = new ArrayList<DTPstnSmsGroupConversationMember>();
        for (HybridGroupMember cm : subList) {

            if (conversation.getConversationMemberByRawId(cm.getRawId()) == null) {

                TZLog.i(Tag, "addPstnSmsGroupConversationMembers srcRawId  " + cm.getRawId() + " into conversation");
                DTPstnSmsGroupConversationMember newCGCM = new DTPstnSmsGroupConversationMember();

                long userId = cm.getUserId();
                if (0 != userId) {
                    if (userId == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                        TZLog.i(Tag, " updagePstnSmsGroupConversation is myself ignore it");
                        continue;
                    }
                } else {
                    String phoneNumber = cm.getRawId();
                    TZLog.d(Tag, " Raw id is " + phoneNumber);
                    if (phoneNumber.equals(DtAppInfo.getInstance().getMainWholePhoneNum())) {
                        TZLog.i(Tag, " rawId is equal to main phone number = " + phoneNumber);
                        continue;
                    }
                    if (phoneNumber.equals(DtAppInfo.getInstance().getSecondWholePhoneNum())) {
                        TZLog.i(Tag, " rawId is equal to main phone number " + phoneNumber);
                        continue;
                    }

                    if (PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(phoneNumber) != null) {
                        TZLog.i(Tag, " rawId is private phone number" + phoneNumber);
                        continue;
                    }
                }

                newCGCM.setConversationId(conversation.getConversationId());
                // Members known only by phone number have user id 0, stored as the string "0".
                newCGCM.setUserId(String.valueOf(cm.getUserId()));
                newCGCM.setUserName(cm.getAliasName());
                newCGCM.setSrcRawId(cm.getRawId());
                newCGCM.setSrcRawType(cm.getRawType());

                insertConversationMembers.add(newCGCM);
                conversation.addConversationMember(newCGCM);
            }
        }

        if (insertConversationMembers.size() > 0) {
            DatabaseManager.getInstance().insertPstnSmsGroupConversationMembers(insertConversationMembers);
        }
    }

    /**
     * Finds or creates the group conversation and overwrites owner, version (cast to int), name,
     * user count and background path, using "" when the path is null. The member list is rebuilt
     * from scratch with the same self-filters as addPstnSmsGroupConversationMembers. The owner is
     * then appended unless the owner is the current user, and the whole conversation is written to
     * the database.
     */
    public void updagePstnSmsGroupConversation(HybridGroup group) {

        TZLog.d(Tag, "updagePstnSmsGroupConversation groupId = " + group.getGroupId() + " groupName = " + group.getGroupName() + " groupType = " + group.getGroupType());

        DTPstnSmsGroupConversation conversation = (DTPstnSmsGroupConversation) getPstnSmsGroupConversation(group.getGroupId(), group.getGroupType());
        conversation.setGroupOwnerId(String.valueOf(group.getGroupOwnerId()));
        conversation.setGroupVersion((int) group.getGroupVersion());
        conversation.setPrivateGroupName(group.getGroupName());
        conversation.setUserCount(group.getUserCount());
        conversation.setRemoteSettingBgPath(group.getGroupBackGroundUrl() == null ? "" : group.getGroupBackGroundUrl());
        ArrayList<ContactListItemModel> subList = group.getSubUserList();
        ErrorReporter.assertNotNull("subUserList should not be null", subList);
        // On a null sub-user list, the header fields above are already changed in memory, but the
        // members stay as they were and nothing is saved.
        if (subList == null) {
            return;
        }

        ArrayList<DTConversationMember> memberList = new ArrayList<DTConversationMember>();
        for (ContactListItemModel cm : subList) {

            // The cast requires every sub-user to be a HybridGroupMember.
            HybridGroupMember grmm = (HybridGroupMember) cm;
            DTPstnSmsGroupConversationMember cgcm = new DTPstnSmsGroupConversationMember();
            long userId = grmm.getUserId();
            if (0 != userId) {
                if (userId == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                    TZLog.i(Tag, " updagePstnSmsGroupConversation is myself ignore it");
                    continue;
                }
            } else {
                String phoneNumber = grmm.getRawId();
                TZLog.d(Tag, " Raw id is " + phoneNumber);
                if (phoneNumber.equals(DtAppInfo.getInstance().getMainWholePhoneNum())) {
                    TZLog.i(Tag, " rawId is equal to main phone number = " + phoneNumber);
                    continue;
                }
                if (phoneNumber.equals(DtAppInfo.getInstance().getSecondWholePhoneNum())) {
                    TZLog.i(Tag, " rawId is equal to main phone number " + phoneNumber);
                    continue;
                }

                if (PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(phoneNumber) != null) {
                    TZLog.i(Tag, " rawId is private phone number" + phoneNumber);
                    continue;
                }
            }

            cgcm.setConversationId(conversation.getConversationId());
            cgcm.setUserId(String.valueOf(grmm.getUserId()));
            // Name preference is the display name, then the profile name, then the alias. Null and
            // "" both count as missing.
            if (grmm.getDisplayName() != null && !"".equals(grmm.getDisplayName())) {
                cgcm.setUserName(grmm.getDisplayName());
            } else if (grmm.getProfileName() != null && !"".equals(grmm.getProfileName())) {
                cgcm.setUserName(grmm.getProfileName());
            } else {
                cgcm.setUserName(grmm.getAliasName());
            }
            TZLog.i(Tag, "userName is " + cgcm.getUserName());

            cgcm.setSrcRawId(grmm.getRawId());
            cgcm.setSrcRawType(grmm.getRawType());
            TZLog.d(Tag, " conMember " + cgcm.toString());
            memberList.add(cgcm);
        }
        if (group.getGroupOwnerId() != DtAppInfo.getInstance().getMyUserIdAsLong()) {
            // The owner entry uses the owner's private number as raw id with raw type 2.
            DTPstnSmsGroupConversationMember cgcm = new DTPstnSmsGroupConversationMember();
            cgcm.setConversationId(conversation.getConversationId());
            cgcm.setUserId(String.valueOf(group.getGroupOwnerId()));
            cgcm.setUserName(group.getGroupOwnerName());
            cgcm.setSrcRawId(group.getOwnerPrivateNumber());
            cgcm.setSrcRawType(2);
            TZLog.d(Tag, "Add owner conMember " + cgcm.toString());
            memberList.add(cgcm);
        }
        conversation.setConMemberList(memberList);

        DatabaseManager.getInstance().updatePstnSmsGroupConversation(conversation);
    }

    /**
     * Matches by substring, so every conversation whose id contains the number is deleted,
     * including one where it appears inside a longer number. Matches are gathered first and
     * deleted in a second pass.
     */
    public void deleteSMSByPrivateNumber(String privatePhoneNumber) {
        ArrayList<DTConversation> needDeletedConversations = new ArrayList<DTConversation>();
        for (DTConversation cl : ConListData) {
            if (cl.getConversationId().contains(privatePhoneNumber)) {
                needDeletedConversations.add(cl);
            }
        }

        if (needDeletedConversations.size() > 0) {
            for (DTConversation cl : needDeletedConversations) {
                deleteConversationAndMessage(cl);
            }
        }
    }

    /**
     * A member missing from the conversation changes nothing. A match is removed in memory and
     * then in the database.
     */
    public void deletePstnSmsConversaitonMember(HybridGroupMember grmm, long mGroupId) {
        DTPstnSmsGroupConversation conversation = (DTPstnSmsGroupConversation) getConversationFromMap(String.valueOf(mGroupId));
        ErrorReporter.assertNotNull("addPstnSmsGroupConversationMembers conversatoin should not be null of gorup = " + mGroupId, conversation);
        if (conversation == null) {
            return;
        }
        DTPstnSmsGroupConversationMember cgcm = (DTPstnSmsGroupConversationMember) conversation.getConversationMemberByRawId(grmm.getRawId());
        if (cgcm != null) {
            conversation.removeMember(cgcm);
            DatabaseManager.getInstance().deletePstnSmsGroupConversationMember(cgcm);
        }
    }

    /**
     * Sends the conversation id as an extra, so receivers can refresh just that conversation.
     */
    public void sendRefreshConversationBroadcast(String conversationId) {
        Intent sendIntent = new Intent(BroadcastAction.REFRESH_GROUP_CONVERSATION_STATE);
        sendIntent.putExtra(BroadcastAction.REFRESH_GROUP_CONVERSATION_STATE_EXTRA_DATA_USERID_KEY, conversationId);
        DTApplication.getInstance().sendBroadcast(sendIntent);
    }

    /**
     * Copies the four display settings onto every listed conversation in memory. Nothing is
     * written to the database here.
     */
    public void setChatSettingForApplyToAll(DTConversation settingConversation) {
        for (DTConversation conversation : ConListData) {
            conversation.setSettingBgPosition(settingConversation.getSettingBgPosition());
            conversation.setSettingBgPath(settingConversation.getSettingBgPath());
            conversation.setSettingFontSize(settingConversation.getSettingFontSize());
            conversation.setSettingLandscaping(settingConversation.getSettingLandscaping());
        }
    }

    /**
     * The in-memory flag and the refresh broadcast happen only for a listed conversation. The
     * database is updated whether or not it is listed, with a null group name.
     */
    public void updateIsValidByConId(String conId, int isValidNew) {
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(conId);
        if (null != conversation) {
            //更新最近会话列表中的isvalid
            conversation.setIsValid(isValidNew);
            sendRefreshConversationBroadcast(conId);
        } else {
            TZLog.d(Tag, "updateIsValidByConId con == null conId = " + conId);
        }
        DatabaseManager.getInstance().updateDBConversationDataForIsValid(conId, isValidNew, null);
    }

    /**
     * Same as the other overload, but also sets the private group name in memory and writes it to
     * the database along with the flag.
     */
    public void updateIsValidByConId(long conId, String privateGroupName, int isValidNew) {
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(conId));
        if (null != conversation) {
            //更新最近会话列表中的isvalid
            conversation.setIsValid(isValidNew);
            conversation.setPrivateGroupName(privateGroupName);
            TZLog.i(Tag, "updateIsValidByConId name = " + privateGroupName + " uerId " + conId + " isValid " + isValidNew);
            sendRefreshConversationBroadcast(String.valueOf(conId));
        }
        DatabaseManager.getInstance().updateDBConversationDataForIsValid(String.valueOf(conId), isValidNew, privateGroupName);
    }

    /**
     * Null arguments return at once. Otherwise the forward entry is dropped now and the rest runs
     * on DBThread: a type 9 target also stops voice playback on the main thread. A received target
     * still unread takes one off the unread count, and one off the voicemail count for type 592.
     * The stored message becomes type 1048602 and is written back. The file delete at the end is
     * issued right after posting and does not wait for that task.
     */
    public void handleRecallMessageNotInChat(final String msgIdWeWantToRecall, final String senderId) {
        if (senderId == null || msgIdWeWantToRecall == null) {
            return;
        }
        ChatMgr.getInstance().removeForwardMessage(ChatMgr.GetKeyStr(senderId, msgIdWeWantToRecall));
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DTMessage msgRecall = DBMessageManager.getMessageBySenderIdAndMessageId(senderId, msgIdWeWantToRecall);
                if (null != msgRecall) {
                    if (msgRecall.getMsgType() == 9) {
                        DTApplication.getInstance().executeInMainthread(new Runnable() {
                            @Override
                            public void run() {
                                DTPttManager.getInstance().recallVoiceMessage(msgIdWeWantToRecall, senderId);
                            }
                        });
                    }

                    String conId = msgRecall.getConversationUserId();
                    String msgId = msgRecall.getMsgId();
                    DTConversation conversation = getConversationFromMap(conId);

                    if (!msgRecall.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {

                        if (msgRecall.getIsRead() == 0) {

                            UnreadMgr.getInstance().deleteUnreadMsgNumForCon(msgRecall.getConversationId(), 1);
                            if (msgRecall.getMsgType() == 592) {
                                UnreadMgr.getInstance().deleteUnreadMsgNumForVoiemail(msgRecall.getConversationId(), 1);
                            }
                        }
                    }
                    // The row stays in the database. Only its type changes, and the same object is
                    // both written back and shown as the list item's last message.
                    msgRecall.setMsgType(1048602);
                    if (conversation != null) {
                        DTMessage llmsgRecall = conversation.getDtMessage();

                        // The list item is updated only when its last message is the recalled one,
                        // matched by both sender and id.
                        if ((llmsgRecall != null) && llmsgRecall.getSenderId().equals(senderId) && llmsgRecall.getMsgId().equals(msgIdWeWantToRecall)) {
                            conversation.setDtMessage(msgRecall);
                        }
                    }
                    DatabaseManager.getInstance().updateDBMessageDataForRecallType(msgRecall);

                    Intent intent = new Intent(BroadcastAction.REFRESH_UNREAD_NUM);
                    DTApplication.getInstance().sendBroadcast(intent);

                }
            }
        });

        DatabaseManager.getInstance().deleteMessageFile(msgIdWeWantToRecall, senderId);
    }

    /**
     * Only posts the event for the open chat to handle. No database or unread work happens on this
     * path.
     */
    public void HandleRecallMessageInChat(String msgId, String senderId) {
        ReceiveCallMessageEvent event = new ReceiveCallMessageEvent(msgId, senderId);
        EventBus.getDefault().post(event);
        TZLog.i(Tag, "HandleRecallMessageInChat we post a ReceiveCallMessageEvent");
    }

    /**
     * Returns true only when a pending recall message with that id exists and has type 340. Its
     * JSON body must hold "RecallMsgId". On a parse error the event is still posted, with an empty
     * id. A null or empty id returns false.
     */
    public boolean handleSendRecallMessageResult(String recallMsgId) {
        if ((recallMsgId != null) && (!recallMsgId.isEmpty())) {
            DTMessage sendRecallMessage = RecallMessageDeliverManager.getInstance().getRecallMessageByMsgId(recallMsgId);
            if (sendRecallMessage != null && sendRecallMessage.getMsgType() == 340) {
                TZLog.i(Tag, "handleSendRecallMessageResult msgType:" + sendRecallMessage.getMsgType() + " msgContent:" + sendRecallMessage.getContent());
                String msgIdWeWantToRecall = "";
                try {
                    JSONObject jsonObject = new JSONObject(sendRecallMessage.getContent());
                    msgIdWeWantToRecall = jsonObject.getString("RecallMsgId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendRecallMessageResultEvent event = new SendRecallMessageResultEvent(msgIdWeWantToRecall);
                EventBus.getDefault().post(event);
                return true;
            }
        }
        return false;
    }


    /**
     * Deletes local media for each non-null message that is not a favorite. Types 2, 6, 17, 19, 91
     * and 92 lose both clip paths, 94 only the big one, 3, 5, 18 and 93 only the small one, and 9
     * its voice file. Other types keep their files.
     */
    public void deleteMessageFile(ArrayList<DTMessage> objectList) {
        for (DTMessage message : objectList) {
            if (message != null) {
                if (MessageFavoriteManager.getInstance().isMessageFavorite(message)) {
                    continue;
                }
                int type = message.getMsgType();
                switch (type) {
                    case 2:
                    case 6:
                    case 17:
                    case 19:
                    case 91:
                    case 92: {
                        DtSharingContentMessage tempMsg = (DtSharingContentMessage) message;
                        FileHelper.deleteDirectory(tempMsg.getSmallClipPath());
                        FileHelper.deleteDirectory(tempMsg.getBigClipPath());
                        break;
                    }
                    case 94: {
                        DtSharingContentMessage tempMsg = (DtSharingContentMessage) message;
                        FileHelper.deleteDirectory(tempMsg.getBigClipPath());
                        break;
                    }
                    case 9: {
                        DtVoiceMessage tempMsg = (DtVoiceMessage) message;
                        FileHelper.deleteDirectory(tempMsg.getVoiceFilePath());
                        break;
                    }
                    case 3:
                    case 5:
                    case 18:
                    case 93: {
                        DtSharingContentMessage tempMsg = (DtSharingContentMessage) message;
                        FileHelper.deleteDirectory(tempMsg.getSmallClipPath());
                        break;
                    }
                }
            }
        }

        return;
    }

    /**
     * Id 0 does nothing. Otherwise the id is turned into its decimal string, for example 123 into
     * "123", and every listed conversation with exactly that id is deleted. Going through
     * getConversationListData can trigger the one-time last-call-time setup.
     */
    public void deleteConversationAndMessageByUserId(long remoteId){
        TZLog.d(Tag, "delete all message by userId " + remoteId);

        String strRmoteId = String.valueOf(Long.valueOf(remoteId).longValue());

        if (remoteId != 0 && strRmoteId!=null) {
            ArrayList<DTConversation> arrayList = getConversationListData();
            if (arrayList != null) {
                for (DTConversation dtConversation : arrayList) {
                    if (strRmoteId.equals(dtConversation.getConversationId())) {
                        deleteConversationAndMessage(dtConversation);
                    }
                }
            }
        }
    }

    /**
     * Both branches make the same call and differ only in what they log. Any exception, such as a
     * failed cast to DTReadNotifyMessage, is caught and ignored.
     */
    public void handleReadNotifyMessage(DTMessage object) {
        try {
            if (DtUtil.isCurrentActivityChat()) {
                TZLog.d(Tag, "handleReadNotifyMessage app is in chat ui");
                updateMessagesToReadState((DTReadNotifyMessage) object);
            } else {
                updateMessagesToReadState((DTReadNotifyMessage) object);
                TZLog.d(Tag, "handleReadNotifyMessage......not chat view");
            }
        } catch (Exception e) {

        }
        return;
    }

    /**
     * The body must be JSON holding "RecallMsgId". A parse failure or an empty id returns without
     * effect. If the open chat shows this conversation, the chat handles the recall through an
     * event. Otherwise the database and unread path is used.
     */
    public void handleRecallMessage(DTMessage object) {
        if (object == null) {
            return;
        }
        String conId = object.getConversationUserId();
        String senderId = object.getSenderId();
        String msgRecallContent = object.getContent();
        String msgIdWeWantToRecall = "";
        try {
            JSONObject jsonObject = new JSONObject(msgRecallContent);
            msgIdWeWantToRecall = jsonObject.getString("RecallMsgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (msgIdWeWantToRecall.isEmpty()) {
            return;
        }
        if (DtUtil.isCurrentActivityChat() && conId.equals(ChatMgr.getInstance().getCurConversationUserID())) {
            HandleRecallMessageInChat(msgIdWeWantToRecall, senderId);
        } else {
            handleRecallMessageNotInChat(msgIdWeWantToRecall, senderId);
        }
        return;
    }


    /**
     * Updates the list for a message that is not going into the open chat. A listed conversation
     * is updated only when its isValid is 0, and any other value leaves it untouched. An unlisted
     * id becomes a new conversation once the initial load is complete. Before that, the database
     * is checked first, so an existing row is updated rather than duplicated.
     */
    private void conversationManager(DTMessage messageObj, boolean isHasLastCallTime) {

        String userId = messageObj.getConversationUserId();
        String messageId = messageObj.getMsgId();
        DTConversation conTemp = getConversationFromMap(userId);

        if (conTemp != null) {
            TZLog.i(Tag, "old conversation conId=" + userId + ",msgId=" + messageId + "; isValid=" + conTemp.getIsValid() + " isRead = " + messageObj.getIsRead());
            if (conTemp.getIsValid() == 0) {
                ConversationUtil.ExistConversation(messageObj, isHasLastCallTime, messageObj.getIsRead());
            }
        } else {
            // Until DBConversationInit reports its load complete, a missing map entry does not
            // prove the conversation is new, which is why the database row is read in the other
            // branch.
            if (DBConversationInit.getInstance().loadCompleted()) {
                TZLog.i(Tag, "Global.DB_INIT == 0...new conversation conId=" + userId + ",msgId=" + messageId);
                ConversationUtil.ReceiveNewConversation(messageObj, isHasLastCallTime);
            } else {
                conTemp = DBConversationInit.getInstance().readConversatationDataFromDB(userId);
                if (conTemp != null) {
                    TZLog.i(Tag, "selectConversationById...old conversation conId=" + userId + ",msgId=" + messageId + "; isValid=" + conTemp.getIsValid());
                    if (conTemp.getIsValid() == 0) {
                        ConversationUtil.ExistConversationForUnInit(messageObj);
                    }
                } else {
                    TZLog.i(Tag, "selectConversationById...new conversation conId=" + userId + ",msgId=" + messageId);
                    ConversationUtil.ReceiveNewConversation(messageObj, isHasLastCallTime);
                }
            }
        }
        // a photo, video or voice message for a chat that is not open is fetched on receipt too
        int type = messageObj.getMsgType();
        if (SDCardUtil.hasSDCard() && (type == 2 || type == 3 || type == 5 || type == 6)) {
            DownloaderMgr.getInstance().downloaderMessage((DtSharingContentMessage) messageObj);
        }
    }

    /**
     * The listed types never produce a notification. For a type 3 message the listed conversation
     * is checked. A mismatched type is reported and the method returns, while blocked senders make
     * it silent. A type 3 message whose conversation is not listed is not silenced. Any exception
     * is swallowed, so a notification failure never interrupts receipt.
     */
    private void TellUserMessageIn(final DTMessage object, int type) {
        if (type != 14 &&
                type != 1028 &&
                type != 1027 &&
                type != 8308 &&
                type != 8310 &&
                type != 8204 &&
                type != 8302 &&
                type != 8292 &&
                type != 8294 &&
                type != 8316 &&
                type != 8296 &&
                type != 8304 &&
                type != 10008 &&
                type != 1048648 &&
                type != 3247) {
            TZLog.i(Tag, "TellUserMessageIn type = " + type + " conversationType = " + object.getConversationType());
            try {

                boolean isSilence = false;
                if (object.getConversationType() == 3) {

                    DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(object.getConversationId());
                    if (conversation != null) {
                        if (conversation.getConversationType() != 3) {
                            ErrorReporter.assertTrue("conversation type should not be " + conversation.getConversationType(), false);
                            EventTracker.getInstance().logError("TellUserMessageIn convesation type should be sms " + conversation.getConversationType() + " actually", false);
                            return;
                        } else {
                            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
                            String phoneNumber = object.getSenderId();
                            String privatePhoneNumber = smsConversation.getPrivatePhoneNumber();
                            isSilence = SMSUtil.IsSilentForBlockSms(privatePhoneNumber, phoneNumber);
                            if (isSilence) {
                                TZLog.d(Tag, " tellUserMessageIn privatePhoneNumber = " + privatePhoneNumber + " is silence");
                            }
                        }
                    }


                }
                if (!isSilence) {
                    String senderName;
                    // For conversation types 1, 4 and 3 the title comes from the listed
                    // conversation. Every other type uses the message's own sender name.
                    if (object.getConversationType() == 1
                            || object.getConversationType() == 4
                            || object.getConversationType() == 3) {
                        senderName = ToolsForMessage.GetTitleNameForChat(ConversationMgr.getInstance().getConversationFromMap((object.getConversationId())));
                    } else {
                        senderName = ToolsForMessage.getMessageSenderName(object);
                    }
                    ToolsForNotification.showLocalNotification(DTApplication.getInstance().getBaseContext(), senderName, object);
                }
            } catch (Exception e) {

            }
        }

        return;
    }

    /**
     * Messages routed by handleMessageForGiftSend carry conversation type 4, so they take the
     * branch that parses the sender id as a long to find the name.
     */
    private void TellUserMessageInForGift(final DTMessage object, int type) {
        TZLog.i(Tag, "TellUserMessageInForGift...type");
        String senderName;
        if (object.getConversationType() == 1) {
            senderName = ToolsForMessage.GetTitleNameForChat(ConversationMgr.getInstance().getConversationFromMap((object.getConversationId())));
        } else {
            senderName = ToolsForMessage.GetNameForUserId(Long.valueOf(Long.parseLong(object.getSenderId())));
        }
        ToolsForNotification.showLocalNotification(DTApplication.getInstance().getBaseContext(), senderName, object);
    }

    /**
     * Scans listed group conversations of type 0 and removes the deactivated user from each. If
     * that user owned the group and its group type is 1 or 6, the private group is deleted through
     * GroupMgr. The id is compared as a decimal string.
     */
    public void OnFriendDeactivation(long id, String name) {
        TZLog.i(Tag, "OnFriendDeactivation userId = " + id + " name = " + name);
        String conId = id + "";
        for (DTConversation dtConversation : ConListData) {
            if (dtConversation.isGroup() && dtConversation.getConversationType() == 0) {
                ConversationUtil.deleteConversationMemberForDeactive(dtConversation, conId);
                long grpId = Long.parseLong(dtConversation.getConversationId());
                if (conId.equals(dtConversation.getGroupOwnerId())) {
                    if (GroupTypeChecker.getGroupType(grpId) == 1 ||
                            GroupTypeChecker.getGroupType(grpId) == 6) {
                        TZLog.i(Tag, "OnFriendDeactivation make group conversation invalid groupId = " + grpId);
                        GroupMgr.getInstance().deletePrivateGroup(String.valueOf(grpId));
                    }
                }
            }
        }
    }

    /**
     * Records an SMS delivery result as state 7 on success or 5 on failure. Only the currently
     * open conversation's messages are updated in memory. For a type 3 open chat the private
     * number is the sender key, and its counter goes up for every result, found or not. For group
     * types the current user is the sender key. A type 7 open chat first checks for a recall
     * result and returns early, which also skips the database update.
     */
    public void onDeliverSMSMessageResult(long msgId, boolean isSuccess) {
        TZLog.d(Tag, "onDeliverSMSMessageResult msgId = " + msgId + " delivered = " + isSuccess);
        int state = 7;
        if (!isSuccess) {
            state = 5;
        }

        DTConversation currentConversation = ChatMgr.getInstance().getCurrentConversation();
        if (currentConversation != null && currentConversation.getConversationType() == 3) {
            DTSMSConversation smsConversation = (DTSMSConversation) currentConversation;
            String privatePhoneNumber = smsConversation.getPrivatePhoneNumber();
            DTMessage m = ChatMgr.getInstance().getMsgFormChatMap(privatePhoneNumber, String.valueOf(msgId));
            if (m != null) {
                m.setMsgState(state);
                MessageStatusChangeEvent event = new MessageStatusChangeEvent();
                event.setMessage(m);
                EventBus.getDefault().post(event);
            }
            smsConversation.incrementTotalGeneratedMessageCount();
            TZLog.d(Tag, "incrementTotal message count = " + smsConversation.getTotalMessageCountGenerated() + " conId = " + smsConversation.getConversationId());

        } else if ((currentConversation != null) && ConversationTypeUtil.isGroupType(currentConversation.getConversationType())) {
            if(currentConversation.getConversationType() == 7) {
                // check if it's a recall message result
                if(handleSendRecallMessageResult(String.valueOf(msgId))) {
                    return;
                }
            }
            String mySenderId = DtAppInfo.getInstance().getUserID();
            DTMessage m = ChatMgr.getInstance().getMsgFormChatMap(mySenderId, String.valueOf(msgId));
            if (m != null) {
                m.setMsgState(state);
                MessageStatusChangeEvent event = new MessageStatusChangeEvent();
                event.setMessage(m);
                EventBus.getDefault().post(event);
            }

        }

        DatabaseManager.getInstance().updateMessageDeliverState(String.valueOf(msgId), state);
    }

    public void updateSmsConversationHopNumber(String privatePhoneNumber, String targetPhoneNumber, String hopNumber, int hopNumberProviderType) {
        // Resolves the conversation by number pair, so an unlisted pair gets a newly created
        // conversation that is updated but not added to the list.
        updateSmsConversationHopNumber(ConversationMgr.getInstance().getSMSConversation(privatePhoneNumber, targetPhoneNumber), hopNumber, hopNumberProviderType);
    }

    /**
     * Because && binds tighter than ||, the test means: the hop number changed, or the provider
     * type changed to a positive value. With a stored ("A", 2): ("A", 0) does nothing, ("A", 3)
     * updates, and ("B", 0) updates but keeps and persists type 2. The old rate is deleted before
     * the hop number is overwritten, and the new rate is queried after, each only for a positive
     * type. The cast requires an SMS conversation.
     */
    public void updateSmsConversationHopNumber(DTConversation conversation, String hopNumber, int hopNumberProviderType) {
        if (conversation != null) {
            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
            TZLog.i(Tag, " updateSmsConversationHopNumber hopNUmber = " + hopNumber + " hopNumberProviderType = " + hopNumberProviderType
                    + " conversationHopNumber = " + smsConversation.getHopNumber()
                    + " conversationHopNumberProviderType = " + smsConversation.getHopNumberProviderType());
            if (!hopNumber.equals(smsConversation.getHopNumber()) || smsConversation.getHopNumberProviderType() != hopNumberProviderType && hopNumberProviderType > 0) {
                String targetPhoneNumber = smsConversation.getTargetPhoneNumberList().get(0);
                TZLog.i(Tag, "updateSmsConversationHopNumber hopNUmber or prover type changed targetPhoneNumber = " + targetPhoneNumber);
                if (hopNumberProviderType > 0) {
                    DTRateManager.getInstance().deleteSmsRateOfPhoneNumber(smsConversation.getHopNumber(), smsConversation.getTargetPhoneNumberList().get(0));
                }
                smsConversation.setHopNumber(hopNumber);
                if (hopNumberProviderType > 0) {
                    smsConversation.setHopNumberProviderType(hopNumberProviderType);
                } else {
                    hopNumberProviderType = smsConversation.getHopNumberProviderType();
                }
                DatabaseManager.getInstance().updateConversationHopNumber(conversation.getConversationId(), hopNumber, hopNumberProviderType);
                Intent intent = new Intent(BroadcastAction.INTRENATIONAL_SMS_HOP_NUMBER_CHANGED);
                intent.putExtra("conversationId", conversation.getConversationId());
                DTApplication.getInstance().sendBroadcast(intent);
                if (hopNumberProviderType > 0) {
                    DTRateManager.getInstance().queryPhoneNumberSmsRateWithHopNumberWithCallback(hopNumber, hopNumberProviderType, targetPhoneNumber, null);
                }
            }
        } else {
            TZLog.e(Tag, " updateSmsConversationHopNumber conversaiton is null");
        }
    }

    /**
     * Non-group conversations and unknown group types return true. For group type 1 only the owner
     * gets true, and anyone else also sees an error dialog on cur, so cur must be a live activity.
     * For type 6 the result is true when the group model exists and either the user is the owner
     * or member adding is allowed. Otherwise it is false, with no dialog.
     */
    public boolean isEnabledForAddFriendsBtn(DTConversation con, Activity cur) {
        boolean btnEnabled = true;
        if (con.isGroup()) {
            long grpId = Long.valueOf(con.getConversationUserId());
            int grpTp = GroupTypeChecker.getGroupType(grpId);
            if (grpTp == 1) {
                //判断该群是否为自己建立
                String conVersationOwnerId = con.getGroupOwnerId();
                String myId = DtAppInfo.getInstance().getUserID();
                if (myId.equals(conVersationOwnerId))
                    btnEnabled = true;
                else {
                    btnEnabled = false;
                    String titleTmp = ToolsForMessage.GetTitleNameForMessageAndChat(con, 3);
                    DialogUtil.ShowDialogForGroupAddError(cur, titleTmp);
                }
            } else if (grpTp == 6) {
                GroupModel model = ContactDataMgr.getInstance().getGroupModelByGroupId(grpId);
                if (model != null
                        && (DtAppInfo.getInstance().getUserID().equals(con.getGroupOwnerId())
                        || !model.isMemberAddUserDisabled())) {
                    btnEnabled = true;
                } else {
                    btnEnabled = false;
                    ToolsForMessage.GetTitleNameForMessageAndChat(con, 3);
                }
            }
        }
        return btnEnabled;
    }
}
