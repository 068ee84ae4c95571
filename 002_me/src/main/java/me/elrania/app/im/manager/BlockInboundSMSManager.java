/*
 * Holds back incoming SMS that the server marks as blocked, inbound or sensitive, and releases
 * them into the chat once the user pays or qualifies. Held messages are stored with encrypted
 * content in the BlockedInboundSms table, and each conversation gets a tip row in dt_message that
 * shows the pending count. A fetch for a conversation first makes sure an SMS gateway entry
 * exists, querying for it and resuming on GetSMSGatewayEvent when needed. It then picks the
 * messages the credit balance covers, reports them through TpClient, and shows them when
 * onSMSReportResponse arrives. A delayed balance refresh ends the fetch. The busy flag
 * isWaitForBalance, the pending type and conversation, the selected list and a 20-second timer are
 * shared across these steps; database work goes to DBThread and UI work to the main thread.
 */
package me.elrania.app.im.manager;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.DTSMSReportCmd;
import me.elrania.app.im.event.CanGetInboundSMSEvent;
import me.elrania.app.im.event.GetMyBalanceEvent;
import me.elrania.app.im.event.GetSMSGatewayEvent;
import me.elrania.app.im.event.PrivatePhoneReNewSuccessEvent;
import me.elrania.app.im.event.ReceiveBlockedSMSEvent;
import me.elrania.app.im.event.ReceiveInboundSMSEvent;
import me.elrania.app.im.event.RefreshChatBySyncInboundSMSEvent;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.show.dialog.DialogMgr;
import me.elrania.app.im.show.dialog.ExtendPrivatePhoneDialog;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.SMSGatewayItem;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Process-wide manager reached through getInstance; each instance registers itself on the default
 * EventBus in its constructor so it receives the balance and gateway events that drive the
 * retrieval flow.
 */
public class BlockInboundSMSManager {
    private static final String TAG = "BlockInboundSMSManager";

    private static final long UPDATE_BALANCE_INTERVAL = 5 * 60 * 1000;

    /**
     * Values stored in the blockType column of BlockedInboundSms and set on each
     * DtSmsToAppMessage; they decide which tip message type, retention bucket and display path a
     * message uses.
     */
    public static final int SMS_TYPE_BLOCK = 1;
    public static final int SMS_TYPE_INBOUND = 2;
    public static final int SMS_TYPE_SENSITIVE = 3;

    /**
     * Used as the column name when inserting the conversation id into BlockedInboundSms.
     */
    public static final String CONVERSATION_ID = "conversationId";

    /**
     * Busy flag for a retrieval: set when a fetch starts or after messages are shown, and checked
     * to refuse a second fetch. It is cleared by the timer, by errors, by stopReceiverTimer and by
     * the balance event.
     */
    private boolean isWaitForBalance = false;
    /**
     * Set only when the delayed balance refresh after showing messages actually fires;
     * handleGetMyBalanceEvent clears the busy flags only when both this and isWaitForBalance are
     * set.
     */
    private boolean isStartGetBalance = false;
    /**
     * True while a gateway query started by this class is outstanding; handleGetSMSGatewayEvent
     * ignores gateway events while it is false.
     */
    private boolean isWaitForQueryGateway = false;
    /**
     * Type of the pending retrieval, one of the SMS_TYPE values. It stays 0 until the first fetch,
     * and handleGetSMSGatewayEvent does nothing while it is 0.
     */
    private int currentSmsType;
    /**
     * Conversation whose fetch waits on a gateway query; it is only assigned on the query path and
     * is read when the gateway event arrives.
     */
    private String currentConversationId;
    /**
     * Conversation id set from outside through setSensitiveConversationId; compared against
     * incoming sensitive or inbound messages to decide unread counting and chat refresh events.
     */
    private String sensitiveConversationId;

    private long lastUpdateBalanceTime = 0;

    /**
     * One-shot timeout for a retrieval; when it fires, it only releases the busy flag.
     */
    private DTTimer receiveTimer;
    /**
     * Messages chosen by calculateReceiveInboundSMS for the current report, in reversed selection
     * order; onSMSReportResponse hands this list to the display methods.
     */
    private ArrayList<DtSmsToAppMessage> inboundSMSForReceive;
    // only use on Sensitive Info SMS
    public ArrayList<String> extendSucceedNumberList = new ArrayList<String>();
    /**
     * Latest extend dialog, either passed in or created by showDialogForExtendPhoneNumber; it is
     * replaced on every sensitive message.
     */
    private ExtendPrivatePhoneDialog extendPrivatePhoneDialog;

    /**
     * Copy of the blocked list the user asked to retrieve, kept so a fetch paused for a gateway
     * query can resume with the same messages.
     */
    private ArrayList<DtSmsToAppMessage> retrieveBlockedMessageList = new ArrayList<DtSmsToAppMessage>();
    /**
     * Main-thread cache of all BLOCK and INBOUND rows within the 30-day window, rebuilt from the
     * database after inserts and deletions.
     */
    private ArrayList<DtSmsToAppMessage> blockedMessagesList = new ArrayList<DtSmsToAppMessage>();

    /**
     * Cap of 50 used three ways: rows kept per blockType in the database, the count written into
     * tip messages, and the value returned by getBlockedMessageCount.
     */
    private final static int INBOUND_SMS_MAX_LIMIT = 50;

    /**
     * Holder that creates the shared instance when the holder class is first loaded, which happens
     * on the first getInstance call.
     */
    public abstract static class BlockInboundSMSManagerHolder{
        public static BlockInboundSMSManager sInstance = new BlockInboundSMSManager();
    }

    /**
     * Register only when not already registered, so the same instance is never subscribed twice.
     */
    public BlockInboundSMSManager() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static BlockInboundSMSManager getInstance(){
        return BlockInboundSMSManagerHolder.sInstance;
    }

    /**
     * 余额更新后，通知可以继续接收收件箱短信
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void handleGetMyBalanceEvent(GetMyBalanceEvent event) {

        // Both flags are set only after the delayed refresh issued by showBlockedSmsToUser or
        // showInboundSMSToUser, so balance events from elsewhere leave a running fetch untouched.
        // CanGetInboundSMSEvent is posted for every balance event either way.
        if (isWaitForBalance && isStartGetBalance) {
            isWaitForBalance = false;
            isStartGetBalance = false;
        }

        EventBus.getDefault().post(new CanGetInboundSMSEvent());
    }

    /**
     * 有发送短信需要时，需要先调用Gateway接口，这里收到事件后再次调用收件箱接口
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void handleGetSMSGatewayEvent(GetSMSGatewayEvent event) {
        // Gateway answers that this class did not ask for are ignored here, before the timer is
        // touched.
        if (!isWaitForQueryGateway) {
            return;
        }

        // The answer ended the wait, so the timeout is dropped; the resumed fetch below starts no
        // new timer.
        if (receiveTimer != null) {
            receiveTimer.stop();
            receiveTimer = null;
        }

        // On a failed query the busy flags are released. Only the BLOCK path showed a progress
        // dialog, so only that path gets the error toast, which also dismisses the dialog.
        if (!event.isSuccess()) {
            isWaitForBalance = false;
            isWaitForQueryGateway = false;

            if (currentSmsType == SMS_TYPE_BLOCK) {
                showToastWhenHandlingError();
            }

            return;
        }

        // Without a stored conversation there is no pending fetch to resume. Gateway answers for
        // other callers end earlier, before the timer is touched.
        if (currentConversationId == null || currentConversationId.isEmpty()) {
            return;
        }

        // Only BLOCK and INBOUND have a resume step; a SENSITIVE type just clears the query flag.
        // BLOCK resumes with the saved list, while INBOUND rereads the table for the stored
        // conversation.
        if (currentSmsType != 0) {
            isWaitForQueryGateway = false;
            TZLog.i(TAG, "onQuerySMSGateway query gateway success, receive inbound sms now.");

            if (currentSmsType == SMS_TYPE_BLOCK) {
                calculateReceiveInboundSMS(getRetrieveBlockedMessageList());
            } else if (currentSmsType == SMS_TYPE_INBOUND) {
                getReceveInboundSMS(currentConversationId, currentSmsType);
            }
        }
    }

    /**
     * 处理服务器响应
     * @param response
     */
    public void onSMSReportResponse(DTRestCallBase response) {
        // Called with the server reply to the report sent by deductionCredits.
        if (response == null) {
            return;
        }

        TZLog.i(TAG, "onSMSReportResponse, response:" + response.toString());

        // The reply arrived in time, so the timeout must not fire later and clear the busy flag in
        // the middle of display.
        if (receiveTimer != null) {
            receiveTimer.stop();
            receiveTimer = null;
        }

        // A non-zero error code stops only the BLOCK path. For other types, execution falls
        // through and the selected messages are still displayed.
        if (response.getErrCode() != 0) {
            if (currentSmsType == SMS_TYPE_BLOCK) {
                showToastWhenHandlingError();
                return;
            }
        }

        TZLog.i(TAG, "onSMSReportResponse, currentSmsType:" + currentSmsType);
        // The display methods receive the shared selection list; they send each message to
        // SMSManager, delete the rows, and start the delayed balance refresh.
        if (currentSmsType == SMS_TYPE_INBOUND) {
            showInboundSMSToUser(inboundSMSForReceive, true);
        } else if (currentSmsType == SMS_TYPE_BLOCK) {
            showBlockedSmsToUser(inboundSMSForReceive, true);
            EventTracker.getInstance().trackEvent("blocked_messages", "blocked_messages_detail_retrieve_success", null, 0);
        }
    }

    /**
     * Starts a 20-second timeout. On expiry it clears the timer field and the busy flag, so a lost
     * reply does not block later fetches; it does not close any dialog.
     */
    private void startReceiveTimer() {
        int timeInterval = 20000;
        receiveTimer = new DTTimer(timeInterval, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                receiveTimer = null;
                isWaitForBalance = false;

                TZLog.e(TAG, "send sms report time out");
            }
        });
        receiveTimer.start();
    }

    /**
     * Ends a fetch with nothing to show: stops the timeout and clears both balance flags.
     */
    private void stopReceiverTimer(){
        if (receiveTimer != null) {
            receiveTimer.stop();
            receiveTimer = null;
        }
        isWaitForBalance = false;
        isStartGetBalance = false;
    }

    /**
     * Returns the live field, not a copy; handleGetSMSGatewayEvent passes it straight to
     * calculateReceiveInboundSMS.
     */
    public ArrayList<DtSmsToAppMessage> getRetrieveBlockedMessageList() {
        return retrieveBlockedMessageList;
    }

    /**
     * Copies into the existing list rather than keeping the caller's list; a null argument leaves
     * it empty.
     */
    public void setRetrieveBlockedMessageList(ArrayList<DtSmsToAppMessage> retrieveBlockedMessageList) {
        this.retrieveBlockedMessageList.clear();

        if (retrieveBlockedMessageList != null) {
            this.retrieveBlockedMessageList.addAll(retrieveBlockedMessageList);
        }
    }

    /**
     * 接收收件箱短信
     * 进入会话之前
     */
    public void receiveInboundSMSForConversation(String conversationId, int SMSType) {
        // Starts a fetch of held inbound messages for a conversation before the chat opens, using
        // the stored currentSmsType and SMSType through the same gateway, selection and report
        // steps as blocked retrieval.
        EventTracker.getInstance().trackEvent("inbound_sms", "get_inbound_sms_enter_chat", null, 0);

        float credits = DtAppInfo.getInstance().getBalanceInCredit();
        // Refused while another fetch is busy or when the balance is under 5 credits; for example,
        // 4.9 credits only logs and returns.
        if (!isWaitForBalance && !(credits < 5)) {
            isWaitForBalance = true;

            DTConversation con = ConversationMgr.getInstance().getConversationFromMap(conversationId);

            if (con != null) {
                // Only conversations of type 3 are cast to DTSMSConversation and carry the phone
                // numbers needed for the gateway lookup; for every other type, and for an unknown
                // id, the busy flag is released at once.
                if (con.getConversationType() == 3) {
                    currentSmsType = SMSType;
                    DTSMSConversation dtsmsConversation = (DTSMSConversation) con;
                    ArrayList<String> toNumbers = dtsmsConversation.getTargetPhoneNumberList();
                    // The first target number is the peer used for the gateway lookup, together
                    // with the conversation's private number.
                    String toNumber = toNumbers.get(0);
                    String fromNumber = dtsmsConversation.getPrivatePhoneNumber();
                    SMSGatewayItem gatewayItem = SMSManager.getInstance().getSMSGateway(toNumber, fromNumber);
                    // With no cached gateway, the fetch pauses: the conversation id is remembered
                    // and the query result arrives as GetSMSGatewayEvent, which calls
                    // getReceveInboundSMS.
                    if (gatewayItem == null) {
                        isWaitForQueryGateway = true;
                        currentConversationId = conversationId;
                        SMSManager.getInstance().querySMSGatewayOfPhoneNumberEx(toNumber, fromNumber);

                        startReceiveTimer();

                        TZLog.i(TAG, "receiveInboundSMSForConversation gateway item is null, query now. conversationId: " + conversationId);
                        return;
                    } else {
                        // With a cached gateway, the database read is posted first and the timeout
                        // is started right after it.
                        getReceveInboundSMS(conversationId, SMSType);

                        startReceiveTimer();
                        return;
                    }
                } else {
                    // 非SMS会话
                    isWaitForBalance = false;
                }
            } else {
                // The conversation is not in the map, so there is nothing to fetch and the busy
                // flag is released.
                isWaitForBalance = false;
            }
        } else {
            TZLog.i(TAG, "receiveInboundSMSForConversation is wait for refresh balance or credit is less than 5, credit: " + credits);
        }
    }

    /**
     * Runs on DBThread. It reads this conversation's rows of the given type from the last 30 days,
     * newest first, and passes them to the selection step. With no rows, it ends the fetch and,
     * for the BLOCK and SENSITIVE types, closes the progress dialog on the main thread.
     */
    private void getReceveInboundSMS(final String conversationId, final int msgType) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DtSmsToAppMessage> blockedSMS = getBlockedSMS(conversationId, msgType, null);
                if (blockedSMS != null && !blockedSMS.isEmpty()) {
                    calculateReceiveInboundSMS(blockedSMS);
                    return;
                }

                TZLog.i(TAG, "getReceveInboundSMS block sms is empty, conversation id: " + conversationId + ", msgType:" + msgType);
                stopReceiverTimer();

                if (msgType == SMS_TYPE_BLOCK || msgType == SMS_TYPE_SENSITIVE) {
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Entry point when the user retrieves blocked messages. Null or empty input and a busy manager
     * return without effect; otherwise it saves the list, shows a 60-second waiting dialog, marks
     * the fetch as BLOCK type, and continues like the inbound path.
     */
    public void retrieveBlockedSmsForConversation(ArrayList<DtSmsToAppMessage> blockedMessageList) {

        if (blockedMessageList == null || blockedMessageList.size() == 0) {
            return;
        }

        if (isWaitForBalance) {
            TZLog.i(TAG, "retrieveBlockedSmsForConversation, is handling.");
            return;
        }

        // Saved before any gateway query so the GetSMSGatewayEvent handler can resume with the
        // same messages.
        setRetrieveBlockedMessageList(blockedMessageList);

        // When the dialog times out, the error toast dismisses it and releases the busy flag.
        showProgressDialog(R.string.facebook_loading_xmpp, new DTActivity.OnTimeoutListener() {

            @Override
            public void onTimeout() {
                showToastWhenHandlingError();
            }
        });

        EventTracker.getInstance().trackEvent("blocked_messages", "blocked_messages_detail_retrieve", null, 0);

        isWaitForBalance = true;
        currentSmsType = BlockInboundSMSManager.SMS_TYPE_BLOCK;

        // The first message stands for the whole list. The conversation id is built from target
        // then sender, while the gateway lookup takes the sender as toNumber and the private
        // number as fromNumber, the same order receiveInboundSMSForConversation uses.
        DtSmsToAppMessage message = blockedMessageList.get(0);
        String conversationId = ConversationUtil.makeSMSConversationId(message.getTargetNumber(),message.getFromNumber());
        String fromNumber = message.getTargetNumber();
        String toNumber = message.getFromNumber();
        SMSGatewayItem gatewayItem = SMSManager.getInstance().getSMSGateway(toNumber, fromNumber);
        TZLog.i(TAG, "retrieveBlockedSmsForConversation, gatewayItem = " + gatewayItem);
        TZLog.i(TAG, "retrieveBlockedSmsForConversation, conversationId:" + conversationId);

        // Missing gateway: query it and wait for the event, with the timeout guarding the wait.
        if (gatewayItem == null) {
            isWaitForQueryGateway = true;
            currentConversationId = conversationId;
            SMSManager.getInstance().querySMSGatewayOfPhoneNumberEx(toNumber, fromNumber);

            startReceiveTimer();

            TZLog.i(TAG, "retrieveBlockedSmsForConversation gateway item is null, query now. conversationId: " + conversationId);
            return;
        } else {
            startReceiveTimer();

            // Gateway known: start the timeout, then select from the caller's list directly.
            calculateReceiveInboundSMS(blockedMessageList);
        }


    }

    /**
     * 显示进度框
     * @param resId
     * @param listener
     */
    private void showProgressDialog(int resId, DTActivity.OnTimeoutListener listener) {
        // Does nothing when no activity is in the foreground; the 60000 ms value is passed to the
        // activity as the dialog timeout.
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.showWaitingDialog(60000, resId, listener);
        }
    }

    /**
     * Shared failure path: closes the dialog, shows a network-problem toast, and releases the busy
     * flag so the user can try again.
     */
    private void showToastWhenHandlingError() {
        dismissProgressDialog();
        Toast.makeText(DTApplication.getInstance().getApplicationContext(), DTApplication.getInstance().getApplicationContext().getString(R.string.operation_not_allowed_network_poor),
                Toast.LENGTH_LONG).show();
        isWaitForBalance = false;
    }

    /**
     * 取消进度框显示
     */
    private void dismissProgressDialog() {
        // Does nothing when no activity is current.
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.dismissWaitingDialog();
        }
    }

    /**
     * 计算可接收的短信，并通知服务器进行计费
     * 处理屏蔽收件箱和敏感信息收件箱
     */
    public void calculateReceiveInboundSMS(final ArrayList<DtSmsToAppMessage> messageList) {
        // Selects the messages the balance can pay for, on DTBackgroundThread. The picked list is
        // stored in inboundSMSForReceive and reported for charging; if nothing is affordable, the
        // fetch is ended.
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        DTBackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                float userCredits = DtAppInfo.getInstance().getBalanceInCredit();
                float usedCredits = 0;

                ArrayList<DtSmsToAppMessage> smsArrayList = new ArrayList<DtSmsToAppMessage>();

                // Greedy prefix selection in list order, stopping at the first message that does
                // not fit. Example: 10 credits and fees of 4, 4 and 4 credits: the first two are
                // taken (8 used), the third would reach 12, so it is removed from the total and
                // the loop breaks. Cheaper messages after it are never tried.
                for(DtSmsToAppMessage message : messageList) {
                    float fee = message.getSmsFee();
                    float tempFee = getSMSFeeInCredit(fee);

                    usedCredits += tempFee;

                    if (userCredits - usedCredits >= 0) {
                        smsArrayList.add(message);
                    } else {
                        // 下一条已经超出预期的数量了
                        usedCredits -= tempFee;
                        break;
                    }
                }

                TZLog.i(TAG, "calculateReceiveInboundSMS total get sms count: " + smsArrayList.size() + ", used credits: " + usedCredits + ", total credits: " + userCredits);
                // The first selected message names the conversation only for logging; the record
                // building later uses each message's own numbers.
                if (!smsArrayList.isEmpty()) {
                    DtSmsToAppMessage message = smsArrayList.get(0);
                    // 有可收到的收件箱短信
                    String phoneNumber = message.getFromNumber();
                    String conversationId = ConversationUtil.makeSMSConversationId(message.getTargetNumber(), phoneNumber);
                    TZLog.i(TAG, "calculateReceiveInboundSMS there has some inbound sms for conversation: " + conversationId +
                        ", blockType:" + message.getBlockType() + ", received sms count: " + smsArrayList.size());

                    // Reversing puts the oldest message first when the input is newest-first,
                    // which is how getBlockedSMS orders its rows.
                    int i = smsArrayList.size() - 1;

                    // The shared list is reused across fetches, so it is cleared before refilling;
                    // onSMSReportResponse reads whatever it holds at reply time.
                    if (inboundSMSForReceive == null) {
                        inboundSMSForReceive = new ArrayList<DtSmsToAppMessage>();
                    }

                    inboundSMSForReceive.clear();

                    // 逆序，将最老的收件箱短信放在inboundSMSForReceive的第一个
                    while (i >= 0) {
                        inboundSMSForReceive.add(smsArrayList.get(i));
                        i--;
                    }

                    // The charge report gets the selection in its original order, not the reversed
                    // copy.
                    deductionCredits(smsArrayList);
                } else {
                    // Even the first message is unaffordable, so the fetch ends and both balance
                    // flags are cleared.
                    stopReceiverTimer();
                }
            }
        });
    }

    /**
     * Converts a fee into credits by dividing by the exchange ratio. A ratio below 0.00001 counts
     * as missing and becomes 1/50, which means multiplying by 50; for example, a fee of 0.02 gives
     * 1 credit.
     */
    public float getSMSFeeInCredit(float smsFee){
        float creditRatio = DtAppInfo.getInstance().getCreditExchangeRatio();
        // 没有有效的兑换比例时使用默认比例
        if (creditRatio < 0.00001) {
            creditRatio = 1 / 50f;
        }
        return smsFee / creditRatio;
    }

    /**
     * 通知服务器计费
     * @param smsItems
     * 处理屏蔽收件箱和敏感收件箱
     */
    private void deductionCredits(ArrayList<DtSmsToAppMessage> smsItems) {
        // Builds and sends the charge report for the selected messages. The first message decides
        // the private-number details for every record, and the server reply comes back through
        // onSMSReportResponse.
        if (smsItems == null || smsItems.isEmpty()) {
            return;
        }
        TZLog.i(TAG, "deductionCredits");

        DTSMSReportCmd cmd = new DTSMSReportCmd();
        cmd.setFromClient(1);
        try {
            // The target number is the user's private number; its country code and package service
            // id go into every record.
            String targetNumber = smsItems.get(0).getTargetNumber();
            PrivatePhoneItemOfMine item = PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(targetNumber);
            // An unknown private number sends no report, so onSMSReportResponse is never called
            // for this attempt.
            if (item == null) {
                return;
            }

            int countryCode = item.getCountryCode();
            String packageServiceId = item.getPackageServiceId();

            // Payload shape: a JSON array holding one object with uid and a recs array, one entry
            // per message.
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", DtAppInfo.getInstance().getUserID());

            JSONArray recArray = new JSONArray();

            SMSGatewayItem gatewayItem = SMSManager.getInstance().getSMSGateway(smsItems.get(0).getFromNumber(),smsItems.get(0).getTargetNumber());
            // If the first message has no cached gateway, nothing is reported and the method logs
            // and returns.
            if (gatewayItem == null) {
                TZLog.i(TAG, "deductionCredits, gatewayItem is null, return.");
                return;
            }

            // Each record takes the primary gateway pids, falling back to the backup pids when the
            // primary value is null or empty.
            for (DtSmsToAppMessage message : smsItems) {
                String pid = SMSManager.getInstance().getSMSGateway(message.getFromNumber(), message.getTargetNumber()).primaryGatewayPids;
                if (pid == null || pid.isEmpty()) {
                    pid = SMSManager.getInstance().getSMSGateway(message.getFromNumber(), message.getTargetNumber()).backupGatewayPids;
                }

                JSONObject json = new JSONObject();
                json.put("from", message.getFromNumber());
                json.put("to", message.getTargetNumber());
                // The receive time from extendInfo is multiplied by 1000; for example, 12 becomes
                // 12000.
                json.put("ts", message.getInboundSmsReceiveTime() * 1000L);
                json.put("tp", 1);
                json.put("pid", pid);
                json.put("psId", packageServiceId);
                json.put("cc", countryCode);
                // mt is 1 when smsType is 0 and 2 for any other smsType.
                if (message.getSmsType() == 0) {
                    json.put("mt", 1);
                } else {
                    json.put("mt", 2);
                }
                json.put("ctg", 1);
                // The token is the bft value read from the stored extendInfo in
                // createMessageByCursor.
                json.put("token", message.getToken());
                recArray.put(json);
            }
            jsonObject.put("recs", recArray);
            array.put(jsonObject);
            cmd.setRecords(array.toString());

            TZLog.i(TAG, "deductionCredits sms json: " + cmd.getRecords());
            // Tracking is keyed on the first message's blockType and fires only for INBOUND
            // batches.
            if (smsItems.get(0).getBlockType() == SMS_TYPE_INBOUND) {
                EventTracker.getInstance().trackEvent("inbound_sms", "send_inbound_sms_request", null, 0);
            }
            TpClient.getInstance().reportBlockInboundSMS(cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the tip message for the message's conversation; BLOCK types have no tip, so they
     * return null. The lookup also refreshes or deletes the tip as a side effect.
     */
    private DTMessage getDTMessageFromDB(DtSmsToAppMessage message) {
        String sms_con_id = ConversationUtil.makeSMSConversationId(message.getTargetNumber(), message.getFromNumber());

        DTMessage dtMessage = null;
        int blockType = message.getBlockType();
        if (blockType == BlockInboundSMSManager.SMS_TYPE_INBOUND) {
            dtMessage = getInboundSMSMessageFromDB(sms_con_id);
        } else if (blockType == BlockInboundSMSManager.SMS_TYPE_SENSITIVE) {
            dtMessage = getSensitiveSmsMessageFromDB(sms_con_id);
        }

        return dtMessage;
    }

    /**
     * 生成收件箱短信或敏感短信的提示消息
     */
    private DTMessage createInboundSMSMessage(DTConversation conversation, DtSmsToAppMessage message) {
        // Builds the unread tip that stands for held messages in a conversation, creating the SMS
        // conversation if it is missing. For sensitive messages the blocked flag passed to the new
        // conversation is forced false. The content "1" is a placeholder that callers overwrite
        // with the real count.
        DTMessage tipMessage = new DTMessage();
        if (conversation == null) {
            TZLog.d(TAG, "createInboundSMSMessage, con is null.");
            boolean isBlocked = message.isBlocked();
            conversation = ConversationUtil.createSMSConversation(message.getBlockType() == SMS_TYPE_SENSITIVE ? false : isBlocked,
                    message.getTargetNumber(), message.getFromNumber());
        }
        TZLog.d(TAG, "createInboundSMSMessage, conversationType:" + conversation.getConversationType());
        // A fresh id from TpClient is used because the tip is not a server message;
        // updateDTMessage keys on this id with the conversation and sender.
        tipMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        tipMessage.setConversationUserId(conversation.getConversationUserId());
        tipMessage.setConversationId(conversation.getConversationId());
        tipMessage.setMsgTime(message.getMsgTime());
        tipMessage.setMsgTimestamp(message.getMsgTimestamp());
        tipMessage.setContent("1");
        tipMessage.setIsRead(0);
        tipMessage.setSenderId(message.getFromNumber());
        // Only INBOUND and SENSITIVE get a message type and are attached to the conversation; any
        // other blockType leaves the tip untyped and unattached.
        if (message.getBlockType() == SMS_TYPE_INBOUND) {
            tipMessage.setMsgType(1048608);
            conversation.setInboundSMS(tipMessage);
        } else if (message.getBlockType() == SMS_TYPE_SENSITIVE) {
            tipMessage.setMsgType(1048626);
            conversation.setSensitiveSMS(tipMessage);
        }
        return tipMessage;
    }

    /**
     * 生成保存敏感短信内容的消息，只处理敏感短信
     */
    private DTMessage createSensitivedInfoMessage(DTConversation conversation, DtSmsToAppMessage message) {
        // Keeps an encrypted copy of a sensitive message's text in dt_message under the original
        // msgId with type 1048629; getSensitivedInfoSmsByMsgId later finds these copies by id. Any
        // other blockType returns null.
        TZLog.d(TAG, "createSensitivedInfoMessage, message blockType:" + message.getBlockType());
        if (message.getBlockType() != SMS_TYPE_SENSITIVE) {
            return null;
        }
        if (conversation == null) {
            conversation = ConversationUtil.createSMSConversation(false, message.getTargetNumber(), message.getFromNumber());
        }
        DTMessage infoMessage = new DTMessage();
        infoMessage.setMsgId(message.getMsgId());
        infoMessage.setConversationUserId(conversation.getConversationUserId());
        infoMessage.setConversationId(conversation.getConversationId());
        infoMessage.setMsgType(1048629);
        infoMessage.setMsgTime(message.getMsgTime());
        infoMessage.setMsgTimestamp(message.getMsgTimestamp());
        infoMessage.setContent(DtUtil.encryptText(message.getContent()));
        infoMessage.setIsRead(1);
        infoMessage.setSenderId(message.getFromNumber());
        return infoMessage;
    }

    /**
     * Updates only the isRead column of the row matching conversation, sender and msgId, on
     * DBThread.
     */
    public void updateInboundSMSReadState(final DTMessage msg) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("isRead",msg.getIsReadFlag());
                DatabaseManager.getInstance().getSqliteDB().update("dt_message", values,
                        "conversationId=? and senderId=? and msgId=?", new String[]{msg.getConversationId(), msg.getSenderId(), msg.getMsgId()});
            }
        });
    }

    /**
     * Posts the write to DBThread so callers on the main thread do not touch the database
     * directly.
     */
    private void updateInboundSMSMessage(final DTMessage msg) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                updateDTMessage(msg);
            }
        });
    }

    /**
     * Replaces the row matching conversation, sender and msgId by deleting it and inserting again,
     * so repeated calls never leave duplicates. Callers must already be on DBThread, and the row
     * gets a new SQLite id each time.
     */
    private void updateDTMessage(DTMessage message) {
        ContentValues values = new ContentValues();

        values.put("conversationId", message.getConversationId());
        values.put("conversationUserId", message.getConversationUserId());
        values.put("type",message.getMsgType());
        values.put("isGroupChat",false);
        values.put("content", message.getContent());
        values.put("timestamp", message.getMsgTimestamp());
        values.put("isRead", message.getIsReadFlag());
        values.put("time", message.getMsgTime());
        values.put("senderId", message.getSenderId());
        values.put("msgId", message.getMsgId());
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        db.delete("dt_message", "conversationId=? and senderId=? and msgId=?", new String[]{message.getConversationId(),message.getSenderId(),message.getMsgId()});
        db.insert("dt_message",null,values);
    }

    /**
     * 处理短信方式补费的情况
     * @param item
     */
    public void handleApplyExtendPhoneNumber(PrivatePhoneItemOfMine item) {
        // Pays for a number extension from credits. When the balance is below the price, it shows
        // the low-balance dialog; otherwise it shows a waiting dialog and places the order, whose
        // result reaches handleApplyExtendPhoneNumberResponse.
        TZLog.i(TAG, "handleApplyExtendYearPhoneNumber, apply extend private phone:" + item.getPhoneNumber());

        int extendYearPrice = PrivatePhoneOrderPriceManager.getInstance().getPhoneExtraChargeMonthsPriceByItem(item);
        int yearCount = PrivatePhoneOrderPriceManager.getInstance().getPhoneExtraChargeMonthsCountByItem(item);
        DTActivity context = DTApplication.getInstance().getCurrentActivity();
        float myBalanceValue = DtAppInfo.getInstance().getBalanceInCredit();

        if (myBalanceValue < extendYearPrice) {
            TZLog.i(TAG, "onEventMainThread, apply extend private phone, low balance.");
            DialogUtil.showLowBalanceDialog(context, ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance()));
        } else {
            context.showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    // nothing
                }
            });

            // Places the order with the price and count computed above plus two fixed arguments;
            // the result comes back as a DTOrderPrivateNumberResponse.
            PrivatePhoneNumberManager.getInstance().orderPrivatePhoneExtendMonths(item, yearCount, extendYearPrice, 1048627, 1);
        }
    }

    /**
     * 处理短信方式补费返回的情况
     * @param response
     */
    public void handleApplyExtendPhoneNumberResponse(DTOrderPrivateNumberResponse response) {
        // Handles the extension order result. Success records the number, releases its held
        // sensitive messages if the account is bound, reloads the private number list, and signals
        // the chat after a delay; failure shows a toast.
        TZLog.i(TAG, "handleApplyExtendYearPhoneNumberResponse, errorCode:" + response.getErrCode());

        if (response.getErrCode() == 0) {
            EventTracker.getInstance().trackActivityEvent("PrivatePhoneBuyActivity", "orderPrivateNumberPayYearSuccess");
            EventTracker.getInstance().trackEvent("blocked_sensitive_sms", "blocked_sensitive_sms_order_success", null, 0);
            String privateNumber = response.getPhoneNumber();

            // handleBindPhoneNumber checks this list later, so messages held before the account
            // was bound can still be released then.
            extendSucceedNumberList.add(privateNumber);

            // Sensitive messages are released only for bound accounts; when unbound, the chat for
            // sensitiveConversationId is refreshed instead.
            if (DtAppInfo.getInstance().getBindState() == BindType.BINDED) {
                receiveSensitiveSms(privateNumber);
            } else {
                changeExtendTipToBindTipWhenUnbind();
            }

            // The list request is sent at once, and PrivatePhoneReNewSuccessEvent follows 500 ms
            // later on the Handler of the calling thread.
            DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
            TpClient.getInstance().GetPrivateNumberList(cmd);
            // 成功后更新私有号码列表然后刷新聊天界面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new PrivatePhoneReNewSuccessEvent());
                }
            }, 500);
        } else {
            EventTracker.getInstance().trackActivityEvent("PrivatePhoneBuyActivity", "orderPrivateNumberPayYearFail");
            EventTracker.getInstance().trackEvent("blocked_sensitive_sms", "blocked_sensitive_sms_order_failed", null, 0);
            Toast.makeText(DTApplication.getInstance().getApplicationContext(),
                    R.string.order_private_phone_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases held sensitive messages for every private number used by a non-international SMS
     * conversation of type 3 that the number manager knows. A number shared by several
     * conversations is released once per conversation.
     */
    public void handleSubUpgradePhoneNumber(){
        TZLog.i(TAG, "SubUpgrade, handleSubUpgradePhoneNumber...");
        ArrayList<DTConversation> conversationList = ConversationMgr.getInstance().getConversationListData();
        for (DTConversation con : conversationList) {
            if (con.getConversationType() == 3) {
                DTSMSConversation dtsmsConversation = (DTSMSConversation) con;
                if (dtsmsConversation.isInternationalSms()) {
                    continue;
                }
                String privateNumber = dtsmsConversation.getPrivatePhoneNumber();
                PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getItemFromList(privateNumber);
                if (privatePhoneItemOfMine != null) {
                    TZLog.i(TAG, "SubUpgrade, handleSubUpgradePhoneNumber privateNumber " + privateNumber);
                    BlockInboundSMSManager.getInstance().receiveSensitiveSms(privateNumber);
                }
            }
        }
    }

    /**
     * Called after binding. For each non-international SMS conversation whose private number
     * either passes isPayYearWithNumber or was extended in this session, it releases that number's
     * held sensitive messages.
     */
    public void handleBindPhoneNumber(){
        ArrayList<DTConversation> conversationList = ConversationMgr.getInstance().getConversationListData();
        for (DTConversation con : conversationList) {
            if (con.getConversationType() == 3) {
                DTSMSConversation dtsmsConversation = (DTSMSConversation) con;
                if (dtsmsConversation.isInternationalSms()) {
                    continue;
                }
                String privateNumber = dtsmsConversation.getPrivatePhoneNumber();
                PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getItemFromList(privateNumber);
                if(privatePhoneItemOfMine != null && (isPayYearWithNumber(privatePhoneItemOfMine) || extendSucceedNumberList.contains(privateNumber))){
                    TZLog.i(TAG, "handleBindPhoneNumber privateNumber " + privateNumber + "isPayYearWithNumber");
                    BlockInboundSMSManager.getInstance().receiveSensitiveSms(privateNumber);
                }

            }
        }
    }

    /**
     * Returns true for numbers already on extra charge, and otherwise the opposite of
     * isCanPayYearWithNumber: not extra-charged and eligible gives false, not extra-charged and
     * ineligible gives true.
     */
    public boolean isPayYearWithNumber(PrivatePhoneItemOfMine item){
        TZLog.i(TAG, "handleBindPhoneNumber item.isExtraCharge " + item.isExtraCharge);
        if(item.isExtraCharge){
            return true;
        }

        if(isCanPayYearWithNumber(item)){
            return false;
        }

        return true;
    }

    /**
     *  dose user can pay year with this phone number?
     * @param item
     * @return
     */
    public boolean isCanPayYearWithNumber(PrivatePhoneItemOfMine item){

        // Null, or isExpire not 0, gives false. Otherwise the number must match one of the listed
        // provider and package combinations and must not already be on extra charge.
        if(item == null){
            return false;
        }

        if (item.isExpire == 0) {
            boolean isSupportPhoneType = false;
            if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumberStrict(item)) {
                isSupportPhoneType = true;
                TZLog.i(TAG, " isCanPayYearWithNumber number isNewFreeNumber");
            } else if (item.providerId == 2001 && "DT02002".equals(item.packageServiceId)) {
                isSupportPhoneType = true;
                TZLog.i(TAG, " isCanPayYearWithNumber number" + item.phoneNumber + " ProviderId.TWILLO && PackageServiceId.CANDA");
            } else if (item.providerId == 2001 && "DT02001".equals(item.packageServiceId)) {
                isSupportPhoneType = true;
                TZLog.i(TAG, " isCanPayYearWithNumber number" + item.phoneNumber + " ProviderId.TWILLO && PackageServiceId.UK");
            } else if (isBICSProviderId(item.providerId)) {
                isSupportPhoneType = true;
                TZLog.i(TAG, "isCanPayYearWithNumber isBICSProviderId number" + item.phoneNumber);
            } else if (item.providerId == 2100) {
                isSupportPhoneType = true;
                TZLog.i(TAG, "isCanPayYearWithNumber isNewBICSProviderId number" + item.phoneNumber);
            } else if (item.providerId == 2300) {
                isSupportPhoneType = true;
                TZLog.i(TAG, "isCanPayYearWithNumber isNexmoProviderId number" + item.phoneNumber);
            } else if (item.providerId == 2000 && "DT01001".equals(item.packageServiceId) && item.payType == 1) {
                TZLog.i(TAG, "isCanPayYearWithNumber  ProviderId.BANDWIDTH && PackageServiceId.US number" + item.phoneNumber + "is buy with credits");
                isSupportPhoneType = true;
            }
            TZLog.i(TAG, " isCanPayYearWithNumber number=" + item.phoneNumber + " isSupportPhoneType=" + isSupportPhoneType + " isExtraCharge="+item.isExtraCharge + " providerId="+ item.providerId + " payType="+ item.payType);
            if (isSupportPhoneType && !item.isExtraCharge) {
                return true;
            }
        }
        return false;
    }


    /**
     * True for exactly six provider ids: 2002, 2003, 2004, 2006, 2007 and 2008.
     */
    public boolean isBICSProviderId(int providerId) {
        return providerId ==
                2002 ||
                providerId == 2003 ||
                providerId == 2004 ||
                providerId == 2006 ||
                providerId == 2008 ||
                providerId == 2007;
    }

    /**
     * Routes a server-held message. Low balance takes precedence over blocked, and a message that
     * is neither is dropped without action.
     */
    public void onReceiveBlockMessage(DtSmsToAppMessage message) {
        TZLog.i(TAG, "onReceiveBlockMessage");
        if (message.isLowBalance()) {
            onReceiveSensitiveInboundSMS(message);
        } else if (message.isBlocked()) {
            onReceiveBlockedMessage(message);
        }
    }

    /**
     * Stores a blocked message and updates the conversation keyed "30000" that collects blocked
     * messages, then posts an update event on the main thread.
     */
    private void onReceiveBlockedMessage(final DtSmsToAppMessage message) {
        if (message == null) {
            return;
        }

        // Arrival time on this device becomes the timestamp, so the 30-day window and the
        // keep-newest-50 trimming follow local receipt.
        message.setMsgTimestamp(System.currentTimeMillis());
        // blockType mapping: msgType 12547 gives SENSITIVE; 12546 without low balance gives BLOCK;
        // everything else gives INBOUND.
        message.setBlockType(message.getMsgType() == 12547 ? SMS_TYPE_SENSITIVE
                : message.getMsgType() == 12546 && !message.isLowBalance() ? SMS_TYPE_BLOCK : SMS_TYPE_INBOUND);

        final String fromNumber = message.getFromNumber();
        final String toNumber = message.getTargetNumber();
        TZLog.i(TAG, "onReceiveBlockedMessage fromNumber: " + fromNumber + ", targetNumber: " + toNumber);

        // Prefetches a missing gateway in the background so a later retrieval can skip the query.
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (SMSManager.getInstance().getSMSGateway(fromNumber, toNumber) == null) {
                    SMSManager.getInstance().querySMSGatewayOfPhoneNumberEx(fromNumber, toNumber);
                    TZLog.i(TAG, "onReceiveBlockedMessage gateway item is null, query now. conversationId:" + message.getConversationId());
                }
            }
        });

        // The insert and the list refresh are both posted to DBThread, the refresh after the
        // insert.
        insertBlockedSMSToDB(message);

        // Looked up before the posted work runs; null means no blocked-messages conversation
        // existed yet.
        final DTConversation currentConversation = ConversationMgr.getInstance().getConversationFromMap("30000");
        refreshBlockedMessageList();

        final ReceiveBlockedSMSEvent event = new ReceiveBlockedSMSEvent();
        event.setEventType(ReceiveBlockedSMSEvent.EVENT_TYPE_UPDATE);

        // Both branches write the new timestamp for the "30000" conversation row and post the
        // update event on the main thread; the first branch also creates an SMS conversation for
        // the sender.
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TZLog.i(TAG, "onReceiveBlockedMessage, blockedMsssagesCount:" + getBlockedMessageCount());
                if (currentConversation == null) {
                    TZLog.i(TAG, "onReceiveBlockedMessage, first received blocked message.");
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            DTConversation con = ConversationUtil.createSMSConversation(message.isBlocked(), message.getTargetNumber(), message.getFromNumber());
                            con.setTimestamp(System.currentTimeMillis());
                            DTMessage messageForBlockedMessage = new DTMessage();
                            messageForBlockedMessage.setConversationId("30000");
                            messageForBlockedMessage.setConversationUserId("30000");
                            messageForBlockedMessage.setMsgTimestamp(con.getTimestamp());
                            DatabaseManager.getInstance().updateDBConversationData(messageForBlockedMessage);
                            EventBus.getDefault().post(event);
                        }
                    });
                } else {
                    TZLog.i(TAG, "onReceiveBlockedMessage, not first received blocked message.");
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            currentConversation.setTimestamp(System.currentTimeMillis());
                            DTMessage messageForBlockedMessage = new DTMessage();
                            messageForBlockedMessage.setConversationId("30000");
                            messageForBlockedMessage.setConversationUserId("30000");
                            messageForBlockedMessage.setMsgTimestamp(currentConversation.getTimestamp());
                            DatabaseManager.getInstance().updateDBConversationData(messageForBlockedMessage);
                            EventBus.getDefault().post(event);
                        }
                    });
                }
            }
        });
    }

    /**
     * 反馈收到的敏感信息
     */
    public void onReceiveSensitiveInboundSMS(final DtSmsToAppMessage message) {
        // Stores a held inbound or sensitive message, keeps its conversation's tip count current,
        // and updates chat, unread count, notification and, for sensitive messages, the extend
        // dialog.
        if (message == null) {
            return;
        }

        String targetNumber = message.getTargetNumber();
        TZLog.i(TAG, "onReceiveSensitiveInboundSms, targetNumber:" + targetNumber);

        // Default INBOUND. 12547 becomes SENSITIVE but is dropped when the target private number
        // is unknown; 12546 becomes BLOCK unless it carries low balance.
        int blockType = BlockInboundSMSManager.SMS_TYPE_INBOUND;
        if (message.getMsgType() == 12547) {
            blockType = BlockInboundSMSManager.SMS_TYPE_SENSITIVE;
            PrivatePhoneItemOfMine item = PrivatePhoneNumberManager.getInstance().getItemFromList(targetNumber);
            if (item == null ) {
                return;
            }
            TZLog.i(TAG, "onReceiveSensitiveInboundSms, isExtraCharge:" + item.isExtraCharge());

        } else if (message.getMsgType() == 12546) {
            if (!message.isLowBalance()) {
                blockType = BlockInboundSMSManager.SMS_TYPE_BLOCK;
            }
        }

        message.setMsgTimestamp(System.currentTimeMillis());
        message.setBlockType(blockType);
        // Refreshes the balance; the resulting GetMyBalanceEvent posts CanGetInboundSMSEvent.
        TpClient.getInstance().getMyBalance();
        insertBlockedSMSToDB(message);

        refreshBlockedMessageList();

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // On DBThread, the tip is fetched through getDTMessageFromDB, which also rewrites
                // its count, and the live row count is read for the new content.
                String sms_con_id = ConversationUtil.makeSMSConversationId(message.getTargetNumber(), message.getFromNumber());
                DTMessage msg = getDTMessageFromDB(message);
                int inboundSMSCount = getBlockedSMSCount(sms_con_id, message.getBlockType());

                TZLog.i(TAG, "onReceiveSensitiveInboundSMS, inboundSMSCount:" + inboundSMSCount);

                // The shown count is capped at 50, matching the per-type row limit; for example,
                // 63 rows display as 50.
                if (inboundSMSCount > INBOUND_SMS_MAX_LIMIT) {
                    inboundSMSCount = INBOUND_SMS_MAX_LIMIT;
                }
                final int count = inboundSMSCount;


                final String conversationId = sms_con_id;
                // No tip yet, so a new tip and, for sensitive messages, the encrypted info copy
                // are built on the main thread, written through DBThread, and announced with
                // ReceiveInboundSMSEvent.
                if (msg == null) {
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            DTConversation con = ConversationMgr.getInstance().getConversationFromMap(conversationId);
                            DTMessage tipMessage = createInboundSMSMessage(con, message);
                            tipMessage.setContent(String.valueOf(count));
                            updateInboundSMSMessage(tipMessage);

                            DTMessage sensitiveInfoMessage = createSensitivedInfoMessage(con, message);
                            if (sensitiveInfoMessage != null) {
                                updateInboundSMSMessage(sensitiveInfoMessage);
                            }

                            EventBus.getDefault().post(new ReceiveInboundSMSEvent(tipMessage));
                        }
                    });

                } else {
                    // An existing tip gets the new count and the newest message's times before
                    // being reattached.
                    msg.setContent(String.valueOf(count));
                    msg.setMsgTimestamp(message.getMsgTimestamp());
                    msg.setMsgTime(message.getMsgTime());
                    TZLog.i(TAG, "Already has inbound sms, sms count: " + msg.getContent());

                    final DTMessage lastMessage = msg;

                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            // If the conversation has left the map, the update stops here and
                            // nothing is written.
                            final DTConversation finalCon = ConversationMgr.getInstance().getConversationFromMap(conversationId);
                            if (finalCon == null) {
                                return;
                            }

                            if (message.getBlockType() == SMS_TYPE_SENSITIVE) {
                                finalCon.setSensitiveSMS(lastMessage);
                            } else {
                                finalCon.setInboundSMS(lastMessage);
                            }
                            finalCon.setDtMessage(lastMessage);

                            // Read on the main thread now, so later steps use the value at this
                            // moment.
                            final boolean finalIsCurrentConversation = conversationId.equals(sensitiveConversationId);

                            // The tip is written, then read back, so the copy kept by ChatMgr can
                            // take the row's new SQLite id after the delete-and-insert.
                            DBThread.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    updateDTMessage(lastMessage);
                                    final DTMessage newLastMessage = getDTMessageFromDB(message);

                                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only sensitive tips with type 1048626 are synced
                                            // into the chat list, matched by conversation id.
                                            if (newLastMessage != null && newLastMessage.getMsgType() == 1048626) {
                                                for (DTMessage chatMessage : ChatMgr.getInstance().getChatListData()) {
                                                    if (chatMessage.getMsgType() == 1048626
                                                            && chatMessage.getConversationId().equals(newLastMessage.getConversationId())) {
                                                        chatMessage.setMsgSqlId(newLastMessage.getMsgSqlId());
                                                        chatMessage.setContent(newLastMessage.getContent());
                                                    }
                                                }
                                            }
                                            ToolsForNotification.showLocalNotification(DTApplication.getInstance().getBaseContext(),
                                                    ToolsForMessage.GetTitleNameForChat(finalCon), lastMessage);
                                            if (message.getBlockType() == SMS_TYPE_SENSITIVE) {
                                                showDialogForExtendPhoneNumber(conversationId);
                                            }

                                            // Unread is counted unless the user is in a chat
                                            // screen showing this same conversation.
                                            if (!DtUtil.isCurrentActivityChat() || !finalIsCurrentConversation) {
                                                UnreadMgr.getInstance().addUnreadMsgNumForReceiveMsg(finalCon.getConversationId(), 1, lastMessage.getMsgType());
                                                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
                                            }
                                            // The event is sent when the conversation's latest
                                            // message is a tip of either type, or when this is the
                                            // current conversation.
                                            if (finalCon.getDtMessage().getMsgType() == 1048608 ||
                                                    finalCon.getDtMessage().getMsgType() == 1048626 || finalIsCurrentConversation) {
                                                EventBus.getDefault().post(new ReceiveInboundSMSEvent(newLastMessage));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
        });
    }



    /**
     * 每种类型只保留最新的50条收件箱短信
     */
    private void deleteBlockedSMSLimit(int smsType) {
        // Trims one blockType to its newest 50 rows by timeStamp; for example, a 51st insert
        // removes the oldest. smsType is an int, so it is concatenated into the statement.
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ");
        sb.append("BlockedInboundSms");
        sb.append(" where blockType=" + smsType + " and _id not in");
        sb.append("(select _id from ");
        sb.append("BlockedInboundSms");
        sb.append(" where blockType=" + smsType + " order by timeStamp desc limit ");
        sb.append(BlockInboundSMSManager.INBOUND_SMS_MAX_LIMIT);
        sb.append(")");
        DatabaseManager.getInstance().getSqliteDB().execSQL(sb.toString());
    }

    /**
     * 根据会话ID、类型和私有号码，获取30天内的收件箱短信.
     * @param conversationId 为空时不限制会话
     * @param blockType
     * @param targetNumber 为空时不限制私有号码
     * @return
     */
    public ArrayList<DtSmsToAppMessage> getBlockedSMS(String conversationId, int blockType, String targetNumber) {
        // The 30-day window in milliseconds needs the long literal: 30*24*60*60*1000 is
        // 2,592,000,000, which is larger than Integer.MAX_VALUE (2,147,483,647).
        long validateTimestamp = System.currentTimeMillis() - 30l * 24 * 60 * 60 * 1000;
        ArrayList<DtSmsToAppMessage> list = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append("BlockedInboundSms");
        sb.append(" where blockType=" + blockType);
        // Null or empty conversation id and target number leave those filters out, so calls with
        // both null return every row of the type.
        if (!StringUtils.isEmpty(conversationId)) {
            sb.append(" and conversationId=?");
            args.add(conversationId);
        }
        if (!StringUtils.isEmpty(targetNumber)) {
            sb.append(" and targetNumber=?");
            args.add(targetNumber);
        }
        sb.append(" and timeStamp>");
        sb.append(validateTimestamp);
        sb.append(" order by ");
        sb.append("timeStamp");
        sb.append(" desc");

        String sql = sb.toString();

        // Rows come back newest first and are decoded one by one through createMessageByCursor.
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    DtSmsToAppMessage message = createMessageByCursor(cursor);
                    list.add(message);
                }
            }
            cursor.close();
        }

        TZLog.i(TAG, "getBlockedSMS conversationId = " + conversationId + ", blockType = " + blockType + ", size = " + list.size());

        return list;
    }

    /**
     * 根据发送号码和消息ID，获取收件箱短信，没有时返回null.
     */
    public ArrayList<DtSmsToAppMessage> getBlockedSMS(String senderId, ArrayList<String> msgIds) {
        // Looks up rows by sender and a list of msgIds. The list must hold at least one id because
        // the first id is read unconditionally. Example: ids [a, b] give the placeholders "(?, ?)"
        // and args [sender, a, b]. No matching rows gives null, not an empty list.
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        Object[] ids = msgIds.toArray();
        String[] args = new String[ids.length + 1];
        args[0] = String.valueOf(senderId);
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        args[1] = String.valueOf(ids[0]);
        sb.append('?');
        for (int i = 1; i < ids.length; i++) {
            sb.append(", ");
            sb.append('?');
            args[i + 1] = String.valueOf(ids[i]);
        }
        sb.append(')');
        String sql = String.format("select * from BlockedInboundSms where senderId=? and msgId in %s", sb.toString());
        TZLog.i(TAG, "getBlockedSMS sql: " + sql);

        ArrayList<DtSmsToAppMessage> list = null;
        Cursor cursor = db.rawQuery(sql, args);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(createMessageByCursor(cursor));
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 根据会话ID和类型，获取屏蔽收件箱短信计数.
     * @param conversationId
     * @return
     */
    public int getBlockedSMSCount(String conversationId, int blockType) {
        // Counts a conversation's rows of one type within the 30-day window by taking the cursor's
        // row count; a null cursor yields 0.
        long validateTimestamp = System.currentTimeMillis() - 30l * 24 * 60 * 60 * 1000;
        int count = 0;
        String sql = "select _id from BlockedInboundSms" +
                " where blockType=" + blockType +
                " and conversationId=?" +
                " and timeStamp>" + validateTimestamp + " order by timeStamp desc";
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(conversationId)});
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Rebuilds a held message from one row, decrypting the content. Token, fee and receive time
     * come from the extendInfo JSON; a missing fee key yields NaN from optDouble, and a malformed
     * JSON only logs.
     */
    private DtSmsToAppMessage createMessageByCursor(Cursor cursor) {

        String conversationId = cursor.getString(cursor.getColumnIndex("conversationId"));
        String id = cursor.getString(cursor.getColumnIndex("msgId"));
        int flag = cursor.getInt(cursor.getColumnIndex("flag"));
        int smsType = cursor.getInt(cursor.getColumnIndex("smsType"));
        String content = cursor.getString(cursor.getColumnIndex("content"));
        String from = cursor.getString(cursor.getColumnIndex("fromNumber"));
        String targetNumber = cursor.getString(cursor.getColumnIndex("targetNumber"));
        String to = cursor.getString(cursor.getColumnIndex("hopeNumber"));
        long time = cursor.getLong(cursor.getColumnIndex("time"));
        int version = cursor.getInt(cursor.getColumnIndex("version"));
        int isGroupChat = cursor.getInt(cursor.getColumnIndex("isGroupChat"));
        String sender = cursor.getString(cursor.getColumnIndex("senderId"));
        String extendInfo = cursor.getString(cursor.getColumnIndex("extendInfo"));
        long timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        String mmsContent = cursor.getString(cursor.getColumnIndex("mmsContent"));
        int blockType = cursor.getInt(cursor.getColumnIndex("blockType"));

        DtSmsToAppMessage message = new DtSmsToAppMessage();
        message.setConversationId(conversationId);
        message.setFlag(flag);
        message.setFromNumber(from);
        message.setHopNumber(to);
        message.setContent(DtUtil.decryptText(content));
        message.setMmsContent(mmsContent);
        message.setSmsType(smsType);
        message.setMsgId(id);
        message.setMsgTime(time);
        message.setGroupChat(isGroupChat > 0);
        message.setTargetNumber(targetNumber);
        message.setVersion(version);
        message.setSenderId(sender);
        message.setMsgTimestamp(timeStamp);
        // Every message rebuilt from this table is given msgFlag 1.
        message.setMsgFlag(1);
        message.setBlockType(blockType);

        if (extendInfo != null && !extendInfo.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(extendInfo);
                String token = jsonObject.optString("bft");
                float fee = (float) jsonObject.optDouble("fee");
                long ts = jsonObject.optLong("ts");
                message.setToken(token);
                message.setSmsFee(fee);
                message.setInboundSmsReceiveTime(ts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * 显示屏蔽短信给用户
     * @param smsItems
     */
    public void showBlockedSmsToUser(final ArrayList<DtSmsToAppMessage> smsItems, boolean needSyncClient) {
        // Delivers retrieved blocked messages to SMSManager in list order, deletes their rows, and
        // optionally syncs other devices. The busy flag stays set until a balance refresh, started
        // 5 seconds later, clears it through handleGetMyBalanceEvent.
        if (smsItems == null || smsItems.isEmpty()) {
            dismissProgressDialog();
            return;
        }


        TZLog.i(TAG, "showBlockedSmsToUser");
        // The first message's sender is used as the sync key for the whole batch.
        String fromNumber = smsItems.get(0).getFromNumber();

        for (DtSmsToAppMessage message : smsItems) {
            TZLog.d(TAG, "showBlockedSmsToUser, content: " + message.getContent());
            SMSManager.getInstance().onReceiveSmsMessage(message);
        }


        dismissProgressDialog();


        // Deletion runs on DBThread; with BLOCK items it also rebuilds the cache and the "30000"
        // conversation.
        deleteBlockedSmsAfterRetrieve(smsItems, needSyncClient);

        if (needSyncClient) {
            MultipleDeviceSyncManager.getInstance().syncInboundSMS(fromNumber, smsItems);
        }

        int time = 5000;
        isWaitForBalance = true;

        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                isStartGetBalance = true;
                // 主动获取balance，在完成后做后续处理
                TpClient.getInstance().getMyBalance();
            }
        }, time);
    }

    /**
     * 显示收件箱短信给用户
     * @param
     */
    public void showInboundSMSToUser(final ArrayList<DtSmsToAppMessage> smsItems, boolean needSyncClient) {
        // Delivers paid inbound messages, lowers the conversation tip count by the number shown,
        // asks the chat to refresh, then deletes the rows. The delayed balance refresh clears the
        // busy flag as in the blocked path.
        EventTracker.getInstance().trackEvent("inbound_sms", "show_inbound_sms", null, 0);

        if (smsItems == null || smsItems.isEmpty()) {
            return;
        }

        int size = smsItems.size();
        String fromNumber = smsItems.get(0).getFromNumber();
        String targetNumber = smsItems.get(0).getTargetNumber();

        String sms_con_id = ConversationUtil.makeSMSConversationId(targetNumber, fromNumber);

        for (DtSmsToAppMessage message : smsItems) {
            TZLog.d(TAG, "get inbound sms, content: " + message.getContent());
            SMSManager.getInstance().onReceiveSmsMessage(message);
        }

        // Tip count update and removal use the batch size. For example, a tip of 7 with 3
        // delivered becomes 4, and a tip of 3 is removed.
        updateInboundSMSMessage(size, sms_con_id);
        EventBus.getDefault().post(new RefreshChatBySyncInboundSMSEvent(sms_con_id));

        // 在更新和显示之后，删除屏蔽短信
        deleteBlockedSMS(smsItems);

        if (needSyncClient) {
            MultipleDeviceSyncManager.getInstance().syncInboundSMS(fromNumber, smsItems);
        }

        int time = 5000;
        isWaitForBalance = true;

        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                isStartGetBalance = true;
                TpClient.getInstance().getMyBalance();
            }
        }, time);
    }

    /**
     * 显示敏感信息短信
     * @param smsItems
     */
    public void showSensitiveSmsToUser(final ArrayList<DtSmsToAppMessage> smsItems) {
        // Delivers released sensitive messages oldest first by msgTime. It clears the sensitive
        // tip on each affected conversation, strips tip and info messages from the chat adapter
        // list, deletes the stored rows and tips, and refreshes the chat for
        // sensitiveConversationId.
        if (smsItems == null || smsItems.isEmpty()) {
            return;
        }

        Collections.sort(smsItems, new Comparator<DtSmsToAppMessage>() {
            @Override
            public int compare(DtSmsToAppMessage lhs, DtSmsToAppMessage rhs) {
                return Long.compare(lhs.getMsgTime(), rhs.getMsgTime());
            }
        });

        // Distinct, non-empty conversation ids of the batch, in first-seen order; they decide
        // which conversations lose their sensitive tip.
        ArrayList<String> conversationIds = new ArrayList<>();

        for (DtSmsToAppMessage message : smsItems) {
            TZLog.d(TAG, "showSensitiveSmsToUser, conversationId:" + message.getConversationId());
            String conversationId = message.getConversationId();
            if (!StringUtils.isEmpty(conversationId) && !conversationIds.contains(conversationId)) {
                conversationIds.add(conversationId);
            }
            SMSManager.getInstance().onReceiveSmsMessage(message);
        }

        dismissProgressDialog();

        ArrayList<DTConversation> conversations = ConversationMgr.getInstance().getConversationListData();
        if (conversations != null) {
            for (DTConversation conversation : conversations) {
                if (conversationIds.contains(conversation.getConversationId())) {
                    TZLog.d(TAG, "showSensitiveSmsToUser, setSensitiveSMS null.");
                    conversation.setSensitiveSMS(null);
                }
            }
        }

        // Every message of type 1048626 or 1048629 is removed from the adapter list, whatever
        // conversation it belongs to.
        ArrayList<DTMessage> messages = ChatMgr.getInstance().getChatListDataForAdapter();
        if (messages != null) {
            ArrayList<DTMessage> removelist = new ArrayList<>();
            for(DTMessage message : messages) {
                if (message.getMsgType() == 1048626 || message.getMsgType() == 1048629) {
                    removelist.add(message);
                }
            }

            if (!removelist.isEmpty()) {
                messages.removeAll(removelist);
            }

        }

        deleteSensitiveSmsAfterRetrieve(smsItems);

        EventBus.getDefault().post(new RefreshChatBySyncInboundSMSEvent(sensitiveConversationId));

    }

    /**
     * 处理收件箱短信对应的内容更新
     * @param addNumber
     * @param sms_con_id
     */
    private void updateInboundSMSMessage(int addNumber, String sms_con_id) {
        // Subtracts the delivered count from the tip's numeric content. At zero or below, the tip
        // is marked read and deleted; otherwise the new count, timestamp and ChatMgr and
        // conversation copies are updated. Non-numeric content is logged and left as is.
        DTMessage message = getInboundSMSMessageFromDB(sms_con_id);
        if (message != null) {
            String content = message.getContent();

            try {
                int count = Integer.parseInt(content);
                // 剩下的收件箱短信数量
                int leftCount = count - addNumber;
                if (leftCount <= 0) {
                    // 从Recent Section删除
                    DTConversation con = ConversationMgr.getInstance().getConversationFromMap(sms_con_id);
                    if (con != null) {
                        con.setInboundSMS(null);
                    }

                    message.setIsRead(1);

                    ChatMgr.getInstance().deleteOneMessage(message, true);
                } else {
                    message.setContent(String.valueOf(leftCount));
                    message.setMsgTimestamp(System.currentTimeMillis());

                    updateInboundSMSMessage(message);

                    // 更新chatmgr中的消息记录
                    DTMessage temp = ChatMgr.getInstance().getMsgFormChatMap(ChatMgr.GetKeyStr(message));
                    if (temp != null) {
                        ChatMgr.getInstance().removeMessageToChat(temp, false);
                        ChatMgr.getInstance().addMessageToChat(message,false);
                    }

                    // 更新会话中的展示消息
                    DTConversation con = ConversationMgr.getInstance().getConversationFromMap(sms_con_id);
                    if (con != null) {
                        con.setInboundSMS(message);
                        con.setDtMessage(message);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tip lookup for held inbound messages, using type 1048608.
     */
    public DTMessage getInboundSMSMessageFromDB(String conversationId) {
        return getInboundSMSMessageFromDB(conversationId, SMS_TYPE_INBOUND, 1048608);
    }

    /**
     * Tip lookup for held sensitive messages, using type 1048626.
     */
    public DTMessage getSensitiveSmsMessageFromDB(String conversationId) {
        return getInboundSMSMessageFromDB(conversationId, SMS_TYPE_SENSITIVE, 1048626);
    }

    /**
     * 获取会话中的提示消息，并按屏蔽短信数量更新其内容；没有屏蔽短信时删除提示消息
     */
    public DTMessage getInboundSMSMessageFromDB(String conversationId, int blockType, int msgType) {
        // Returns the first tip of the given type in a conversation and corrects it as a side
        // effect: the content is rewritten to the live row count when they differ, and the tip row
        // is deleted and null returned when no held rows remain. Must run off the main thread
        // where callers expect it.
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String sql = "select * from dt_message where conversationId=? and type=" + msgType;
        DTMessage message = null;
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(conversationId)});
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                DTMessage tipMessage = DBMessageManager.createMessageByCursor(cursor);
                int blockedSMSCount = getBlockedSMSCount(conversationId, blockType);
                if (blockedSMSCount > 0) {
                    String content = tipMessage.getContent();
                    String countStr = String.valueOf(blockedSMSCount);
                    if (!content.equals(countStr)) {
                        tipMessage.setContent(countStr);
                        updateInboundSMSMessage(tipMessage);
                    }
                    message = tipMessage;
                } else {
                    TZLog.i(TAG, "block sms is null, but tip message is exsits, so delete tip message, conversation: " + conversationId);
                    db.execSQL("delete from dt_message where conversationId = ? and msgId = ? and senderId = ?;",
                            new String[]{conversationId, tipMessage.getMsgId(), tipMessage.getSenderId()});
                }
            }
            cursor.close();
        }
        if (message != null) {
            TZLog.i(TAG, "get inbound sms message count: " + message.getContent());
        }
        return message;
    }

    /**
     * 更新不支持的消息列表
     */
    public void refreshBlockedMessageList() {
        // Reloads BLOCK and INBOUND rows on DBThread, then replaces the cache on the main thread
        // so the cache is only touched there.
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<DtSmsToAppMessage> list = getAllBlockedSMS();
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        setBlockedMessagesList(list);
                    }
                });
            }
        });
    }

    /**
     * Inserts on DBThread unless a row with the same sender and msgId exists, so repeated
     * deliveries of one message are stored once. Content is encrypted, and trimming to 50 runs
     * only after a real insert.
     */
    private void insertBlockedSMSToDB(final DtSmsToAppMessage message) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!isBlockMessageExists(message.getFromNumber(),message.getMsgId())) {
                    SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();

                    ContentValues values = new ContentValues();
                    values.put(CONVERSATION_ID,ConversationUtil.makeSMSConversationId(message.getTargetNumber(),message.getFromNumber()));
                    values.put("blockType",message.getBlockType());
                    values.put("content", DtUtil.encryptText(message.getContent()));
                    values.put("flag",message.getFlag());
                    values.put("fromNumber", message.getFromNumber());
                    values.put("hopeNumber", message.getHopNumber());
                    values.put("isGroupChat", message.isGroupChat() ? 1 : 0);
                    values.put("msgId",message.getMsgId());
                    values.put("smsType", message.getSmsType());
                    values.put("targetNumber", message.getTargetNumber());
                    values.put("time", message.getMsgTime());
                    values.put("type", message.getMsgType());
                    values.put("version", message.getVersion());
                    values.put("senderId", message.getFromNumber());
                    values.put("extendInfo", message.getExtendInfo());
                    values.put("timeStamp", message.getMsgTimestamp());
                    values.put("mmsContent", message.getMmsContent());

                    db.insert("BlockedInboundSms", null, values);

                    // 只有插入新数据才删除
                    deleteBlockedSMSLimit(message.getBlockType());
                }
            }
        });
    }

    /**
     * Existence check by msgId and sender; a null cursor counts as absent.
     */
    private boolean isBlockMessageExists(String fromNumber, String msgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        String sql = "select * from BlockedInboundSms where msgId=? and senderId=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(msgId), String.valueOf(fromNumber)});
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
        }

        return false;

    }

    /**
     * Deletes the given messages by sender and msgId in one transaction on DBThread.
     */
    private void deleteBlockedSMS(final ArrayList<DtSmsToAppMessage> smsItems) {
        if (smsItems == null || smsItems.isEmpty()) {
            return;
        }

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
                db.beginTransaction();
                for(DtSmsToAppMessage message : smsItems) {
                    db.delete("BlockedInboundSms",
                            "senderId=? and msgId=?",
                            new String[]{message.getFromNumber(), message.getMsgId()});
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        });
    }

    /**
     * 根据接口返回，删除或删减Block messages
     * @param messages
     */
    private void deleteBlockedSmsAfterRetrieve(final ArrayList<DtSmsToAppMessage> messages, final boolean sync ) {

        TZLog.i(TAG, "deleteBlockedSmsAfterRetrieve, sync:" + sync);
        if (messages == null || messages.isEmpty()) {
            return;
        }

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final DtSmsToAppMessage willRetrieveBlockedMessage = messages.get(0);
                SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
                db.beginTransaction();

                boolean isBlock = false;
                for (DtSmsToAppMessage message : messages) {
                    if (!isBlock) {
                        isBlock = message.getBlockType() == SMS_TYPE_BLOCK;
                    }

                    db.delete("BlockedInboundSms",
                            "senderId=? and msgId=?",
                            new String[]{message.getFromNumber(), message.getMsgId()});
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                if (isBlock) {
                    DTConversation currentConversation = ConversationMgr.getInstance().getConversationFromMap("30000");
                    final ArrayList<DtSmsToAppMessage> blockedMessages = getAllBlockedSMS();
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            setBlockedMessagesList(blockedMessages);
                        }
                    });

                    if (blockedMessages == null || blockedMessages.isEmpty()) {
                        // 没有Blocked Messages
                        ConversationMgr.getInstance().deleteConversationAndMessage(currentConversation);

                    } else {
                        // getAllBlockedSMS lists BLOCK rows before INBOUND rows, each newest
                        // first, so this is the newest BLOCK row when one exists.
                        DTMessage lastMessage = blockedMessages.get(0);

                        DTMessage conversation = new DTMessage();
                        conversation.setConversationId("30000");
                        conversation.setConversationUserId("30000");
                        conversation.setMsgTimestamp(lastMessage.getMsgTime());
                        DatabaseManager.getInstance().updateDBConversationDataByMessage(conversation);
                    }

                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            ReceiveBlockedSMSEvent event = new ReceiveBlockedSMSEvent();
                            if (sync) {
                                event.setEventType(ReceiveBlockedSMSEvent.EVENT_TYPE_RETRIEVE);
                                event.setRetrievingSms(willRetrieveBlockedMessage);
                            } else {
                                event.setEventType(ReceiveBlockedSMSEvent.EVENT_TYPE_UPDATE);
                            }

                            EventBus.getDefault().post(event);
                        }
                    });
                }

            }
        });
    }

    /**
     * Sensitive tips are collected once per distinct conversation before the rows are deleted.
     * Read afterwards, a zero count would make getSensitiveSmsMessageFromDB delete the tip itself
     * and return null. The collected tips are then removed through ChatMgr on the main thread.
     */
    private void deleteSensitiveSmsAfterRetrieve(final ArrayList<DtSmsToAppMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        TZLog.i(TAG, "deleteSensitiveSmsAfterRetrieve");

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<DTMessage> dbMessages = new ArrayList<>();

                ArrayList<String> conversationIds = new ArrayList<>();

                for (DtSmsToAppMessage message : messages) {
                    String conversationId = message.getConversationId();
                    if (!StringUtils.isEmpty(conversationId) && !conversationIds.contains(conversationId)) {
                        conversationIds.add(conversationId);
                        DTMessage sensitiveMessage = getSensitiveSmsMessageFromDB(conversationId);
                        if (sensitiveMessage != null) {
                            dbMessages.add(sensitiveMessage);
                        }
                    }
                }

                SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
                db.beginTransaction();
                for(DtSmsToAppMessage message : messages) {
                    TZLog.d(TAG, "deleteSensitiveSmsAfterRetrieve, conversationId:" + message.getConversationId());

                    db.delete("BlockedInboundSms",
                            "senderId=? and msgId=?",
                            new String[]{message.getFromNumber(), message.getMsgId()});
                }
                db.setTransactionSuccessful();
                db.endTransaction();

                TZLog.i(TAG, "deleteSensitiveSmsAfterRetrieve, messages size:" + dbMessages.size());

                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        for (DTMessage msg : dbMessages) {
                            msg.setIsRead(1);
                            ChatMgr.getInstance().deleteOneMessage(msg, true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only posts a chat refresh when a sensitive conversation id has been set.
     */
    public void changeExtendTipToBindTipWhenUnbind(){
        if(StringUtils.isEmpty(sensitiveConversationId)){
            return;
        }else{
            EventBus.getDefault().post(new RefreshChatBySyncInboundSMSEvent(sensitiveConversationId));
        }
    }

    /**
     * Clears blocked messages either through the "30000" conversation, when it exists, or directly
     * in the table; it then optionally tells other devices.
     */
    public void clearAllBlockedMessages(boolean needSync) {
        TZLog.i(TAG, "clearAllBlockedMessages");
        DTConversation con = ConversationMgr.getInstance().getConversationFromMap("30000");
        if (con != null) {
            TZLog.i(TAG, "clearAllBlockedMessages, con is not null.");
            ConversationMgr.getInstance().deleteConversationAndMessage(con);
        } else {
            TZLog.i(TAG, "clearAllBlockedMessages, con is null.");
            clearBlockedMessagesInDatabase();
        }

        if (needSync) {
            MultipleDeviceSyncManager.getInstance().syncClearBlockedMessages();
        }
    }

    public void clearBlockedMessagesInDatabase() {
        TZLog.i(TAG, "clearAllBlockedMessages");
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Removes only rows with blockType 1 (SMS_TYPE_BLOCK); inbound and sensitive rows
                // stay.
                int deleteCount = DatabaseManager.getInstance().getSqliteDB().delete("BlockedInboundSms",
                        "blockType = ?", new String[]{"1"});
                TZLog.i(TAG, "clearAllBlockedMessages, deleteCount:" + deleteCount);
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        BlockInboundSMSManager.getInstance().setBlockedMessagesList(null);
                        ReceiveBlockedSMSEvent event = new ReceiveBlockedSMSEvent();
                        event.setEventType(ReceiveBlockedSMSEvent.EVENT_TYPE_UPDATE);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });
    }

    /**
     * Deletes every blockType for the conversation, synchronously on the calling thread; empty ids
     * are ignored.
     */
    public void deleteBlockedSmsByConversationId(String conversationId) {
        if (StringUtils.isEmpty(conversationId)) {
            return;
        }

        int deleteRaws = DatabaseManager.getInstance().getSqliteDB().delete("BlockedInboundSms",
                "conversationId=?", new String[]{conversationId});
        TZLog.d(TAG, "deleteBlockedSmsByConversationId, deleteRaws:" + deleteRaws);
    }

    /**
     * Set by the chat screen owner; read when deciding unread counting and which chat to refresh.
     */
    public void setSensitiveConversationId(String sensitiveConversationId) {
        this.sensitiveConversationId = sensitiveConversationId;
    }

    /**
     * Size of the cache capped at 50; for example, 72 cached rows report 50.
     */
    public int getBlockedMessageCount() {
        if (blockedMessagesList == null || blockedMessagesList.isEmpty()) {
            return 0;
        } else {
            int count = blockedMessagesList.size();
            return count > INBOUND_SMS_MAX_LIMIT ? INBOUND_SMS_MAX_LIMIT : count;
        }
    }

    /**
     * 获取全部屏蔽短信和收件箱短信
     * @return
     */
    public ArrayList<DtSmsToAppMessage> getAllBlockedSMS() {
        // BLOCK rows first, then INBOUND rows, each newest first and within 30 days; sensitive
        // rows are not included.
        ArrayList<DtSmsToAppMessage> blockedMessage = getBlockedSMS(null, SMS_TYPE_BLOCK, null);
        ArrayList<DtSmsToAppMessage> inboundSMS = getBlockedSMS(null, SMS_TYPE_INBOUND, null);

        ArrayList<DtSmsToAppMessage> result = new ArrayList<>(blockedMessage);
        result.addAll(inboundSMS);

        return result;
    }

    public ArrayList<DtSmsToAppMessage> getBlockedMessagesList() {
        return blockedMessagesList;
    }

    /**
     * Copies into the existing list; null only clears it. Each sender is logged.
     */
    public void setBlockedMessagesList(ArrayList<DtSmsToAppMessage> blockedMessagesList) {
        this.blockedMessagesList.clear();
        if (blockedMessagesList != null) {
            for (DtSmsToAppMessage msg : blockedMessagesList){
                TZLog.i(TAG, "blockedMessage from num = " + msg.getFromNumber());
            }
            this.blockedMessagesList.addAll(blockedMessagesList);
        }
    }

    public void setExtendPrivatePhoneDialog(ExtendPrivatePhoneDialog dialog) {
        this.extendPrivatePhoneDialog = dialog;
    }

    /**
     * A new dialog is built for every call. When the app is in the background or a CallActivity is
     * in front, it is queued in DialogMgr; otherwise it is shown on the current activity.
     */
    private void showDialogForExtendPhoneNumber(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return;
        }
        if (extendPrivatePhoneDialog != null) {
            extendPrivatePhoneDialog = null;
        }
        if (extendPrivatePhoneDialog == null) {
            extendPrivatePhoneDialog = new ExtendPrivatePhoneDialog(conversationId);
            DTActivity currentAction = DTApplication.getInstance().getCurrentActivity();
            if (DTApplication.getInstance().isAppInBackground() || (currentAction != null && currentAction instanceof CallActivity))  {
                DialogMgr.getInstance().add(extendPrivatePhoneDialog);
                return;
            } else {
                extendPrivatePhoneDialog.showDialog(currentAction);
            }
        }
    }

    /**
     * Splits on "|" and needs exactly two parts: "A|B" gives "A", while "A|B|C" and "A|" give
     * null, because split drops trailing empty strings.
     */
    public String getTargetNumberFromConversationId(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        String[] ele = conversationId.split("\\|");
        if (ele.length != 2) {
            return null;
        }

        return conversationId.split("\\|")[0];
    }

    /**
     * Starts releasing every held sensitive message for a private number.
     */
    public void receiveSensitiveSms(String privateNumber) {
        TZLog.i(TAG, "receiveSensitiveSms, privatePhoneNumber:" + privateNumber);
        getSensitiveMessagesByTargetNumber(privateNumber);
    }

    /**
     * On DBThread, loads the number's held sensitive rows from the last 30 days. It deletes their
     * stored encrypted info copies, then delivers the messages on the main thread. With no rows,
     * it only closes the progress dialog.
     */
    private void getSensitiveMessagesByTargetNumber(final String targetNumber) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<DtSmsToAppMessage> messages = getBlockedSMS(null, SMS_TYPE_SENSITIVE, targetNumber);
                if (messages == null || messages.isEmpty()) {
                    TZLog.i(TAG, "getSensitiveMessagesByTargetNumber block sms is empty");
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                    return ;
                }
                TZLog.d(TAG, "getSensitiveMessagesByTargetNumber, message size:" + messages.size());

                ArrayList<String> messageIds = new ArrayList<>();
                for (DtSmsToAppMessage message : messages) {
                    messageIds.add(message.getMsgId());
                }

                // Never null here, because at least one id was collected above.
                final ArrayList<DTMessage> encodedMessages = getSensitivedInfoSmsByMsgId(messageIds);
                TZLog.i(TAG, "getSensitiveMessagesByTargetNumber encodedMessages size:" + encodedMessages.size());

                for (DTMessage message : encodedMessages) {
                    DatabaseManager.getInstance().deleteDBMessage(message.getConversationId(),
                            message.getMsgId(), message.getSenderId());
                }

                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        showSensitiveSmsToUser(messages);
                    }
                });
            }
        });
    }

    /**
     * Returns the stored type 1048629 info messages whose msgId is in the list, building one
     * placeholder per id; for example, three ids give "(?,?,?)". A null or empty list gives null,
     * not an empty list.
     */
    public ArrayList<DTMessage> getSensitivedInfoSmsByMsgId(ArrayList<String> messageIds) {
        if (messageIds == null || messageIds.isEmpty()) {
            TZLog.d(TAG, "getSensitivedInfoSmsByMsgId, messageIds is empay.");
            return null;
        }

        TZLog.i(TAG, "getSensitivedInfoSmsByMsgId, messageIds size:" + messageIds.size());

        ArrayList<DTMessage> messages = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        StringBuilder sb = new StringBuilder("(");
        String[] args = new String[messageIds.size()];
        for (int i = 0; i < messageIds.size(); i++) {
            String msgId = messageIds.get(i);
            TZLog.d(TAG, "getSensitivedInfoSmsByMsgId, message id\uff1a" + msgId);
            args[i] = String.valueOf(msgId);
            if (i == messageIds.size() - 1) {
                sb.append("?)");
            } else {
                sb.append("?,");
            }
        }

        String sql = "select * from dt_message where msgId in " + sb.toString() +
                " and type=1048629";
        TZLog.d(TAG, "getSensitivedInfoSmsByMsgId, sql\uff1a" + sql);
        Cursor cursor = db.rawQuery(sql, args);
        DTMessage dtMessage = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    dtMessage = DBMessageManager.createMessageByCursor(cursor);

                    if (dtMessage != null) {
                        messages.add(dtMessage);
                    }
                }
            }

            cursor.close();
        }

        return messages;
    }

}
