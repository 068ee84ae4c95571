/*
 * Answers each client call from TzimCore's state. A method reads or changes the core, fills a
 * response object and hands it to request(), which draws a cookie and copies the command's cookie
 * and tag. deliver() then posts it to the main thread, where the method's handler runs before
 * ServiceMgr.handleResponse gets the event id. Messages take a second path: sendMessage lets the
 * core act on outgoing ones and builds replies, onMessageIn drops blocked senders, stamps the time
 * and posts, and dispatchMessage routes each message by class and type. Balance snapshots reach
 * DtAppInfo through updateBalance on the main thread.
 */
package me.elrania.app.im.tp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.ServiceMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.tp.TzimCore;

/**
 * The program's client of the native core: it keeps the client's state (device id, login token, balance,
 * message ids), turns each call into a request for the core and hands each response back on the main thread,
 * to the manager that waits for it, to UIMgr through ServiceMgr.handleResponse, or as an EventBus event.
 */
public class TpClient {
    private static final String TAG = "TpClient";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed client to
     * other threads.
     */
    private static volatile TpClient instance;

    /** Handles the response of one request on the main thread. */
    public interface ResponseHandler {
        void onResponse(DTRestCallBase response);
    }

    /**
     * Every response, reply and incoming message is posted to this main-looper handler. So
     * handlers, managers and ServiceMgr run on the main thread whatever thread called in, and
     * posts with equal delay run in posting order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Taken once when the client is built; the instance initializer blocks below register their
     * listeners on this same core.
     */
    private final TzimCore core = TzimCore.getInstance();
    /**
     * Cookie counter shared by request and restCall, incremented only under synchronized(this). It
     * starts at 1 so a fresh cookie is not 0, the value request reads as "no cookie yet". After
     * Integer.MAX_VALUE it wraps to negative values.
     */
    private int nextCookie = 1;
    private boolean clientMcsRUDPEnabled;
    private boolean clientSecureSocketEnabled;
    private boolean socketAntiDPIEnabled;

    public static TpClient getInstance() {
        // Double-checked locking: the unlocked read is the fast path, and the second check inside
        // the lock keeps two first callers from building two clients.
        if (instance == null) {
            synchronized (TpClient.class) {
                if (instance == null) {
                    instance = new TpClient();
                }
            }
        }
        return instance;
    }

    /** The core library is in: its stand-in needs nothing to load. */
    public static boolean isLoaded() {
        return true;
    }

    /** 0: a release build. */
    public static int getBuildType() {
        return 0;
    }

    public static int getAudioMethodMode() {
        return 0;
    }

    public static int getVolumeMode() {
        return 0;
    }

    public static int getAudioMode() {
        return 0;
    }

    public void init(String path) {
        core.init();
    }

    public String getDeviceId() {
        return core.getDeviceId();
    }

    public String getLoginToken() {
        return core.getLoginToken();
    }

    public long allocMessageId() {
        // Ids come from the core's allocator, the same one the reply messages built below take
        // their message ids from.
        return core.allocMessageId();
    }

    public int getNativeClientPtr() {
        // The core pointer is narrowed to int, so only its low 32 bits are returned.
        return (int) core.getPtr();
    }

    /** Keeps the messages waiting for the core's ack; they are sent again when the client connects. */
    public static class MessageDeliverMgr {
        public void handleClientDisconnected() {
            TZLog.i(TAG, "client disconnected, pending messages wait for the next connect");
        }
    }

    /**
     * One delivery manager per client, returned by the getter below.
     */
    private final MessageDeliverMgr messageDeliverMgr = new MessageDeliverMgr();

    public MessageDeliverMgr getmMessageDeliverMgr() {
        return messageDeliverMgr;
    }

    public boolean isInDN1Environment() {
        return false;
    }

    public boolean isClientMcsRUDPEnabled() {
        return clientMcsRUDPEnabled;
    }

    public void setClientMcsRUDPEnabled(boolean enabled) {
        clientMcsRUDPEnabled = enabled;
    }

    public boolean isClientSecureSocketEnabled() {
        return clientSecureSocketEnabled;
    }

    public void setClientSecureSocketEnabled(boolean enabled) {
        clientSecureSocketEnabled = enabled;
    }

    public void setSocketAntiDPIEnabled(boolean enabled) {
        socketAntiDPIEnabled = enabled;
    }

    /** Signs the activated account in; the answer reaches UIMgr as event 258. */
    public void login() {
        me.syvovik.app.im.datatype.DTLoginResponse response = new me.syvovik.app.im.datatype.DTLoginResponse();
        String userId = DtAppInfo.getInstance().getUserID();
        // A null, empty or non-numeric user id logs in as account 0; a parse failure is only
        // logged.
        long accountId = 0;
        try {
            accountId = userId == null || userId.isEmpty() ? 0 : Long.parseLong(userId);
        } catch (NumberFormatException e) {
            TZLog.e(TAG, "login userId " + userId);
        }
        // The core's login result is the error code; only 0 lets the client info and config
        // version below be delivered.
        response.setErrCode(core.login(accountId));
        // This is the same core value that getFriendList compares with DtAppInfo's local friend
        // version to decide whether to merge the list.
        response.friendVersionCode = core.getFriendVersion();
        // There is no handler: event 258 goes straight to ServiceMgr. It is posted before the two
        // follow-ups, so on the main thread the login response is handled first.
        deliver(response, 258, null);
        if (response.getErrCode() == 0) {
            // With the login the server tells the client what it sees of it: the country its address is in.
            final me.elrania.app.im.datatype.DTClientInfoResponse clientInfo = new com.google.gson.Gson().fromJson(core.clientInfo(), me.elrania.app.im.datatype.DTClientInfoResponse.class);
            deliver(clientInfo, 0, r -> {
                me.elrania.app.im.manager.AccountKitAndWeChatManager.getInstance().setClientInfoResponse(clientInfo);
                DtAppInfo.getInstance().setIsoCountryCodeFromServer(clientInfo.getIsoCountryCode());
                me.elrania.app.im.util.SharedPreferencesUtil.saveCountryCodeFromServer();
            });
            // and the version of the client's config, which AppConfig asks for anew when its own is older
            final me.syvovik.app.im.datatype.DTGetConfigVersionCodeListResponse versions = new me.syvovik.app.im.datatype.DTGetConfigVersionCodeListResponse();
            // Built on the spot from the core's CONFIG_VERSION; AppConfig compares it in the
            // handler.
            versions.configVerCode = TzimCore.CONFIG_VERSION;
            deliver(versions, 0, r -> me.elrania.app.im.manager.AppConfig.getInstance().handleGetConfigVersionCodeListResponse(versions));
        }
    }

    /** Asks the core for the balance, which then comes back into DtAppInfo; returns the balance the core holds now. */
    public float getMyBalance() {
        getMyBalance(new me.elrania.app.im.datatype.DTGetMyBalanceCmd());
        // Returns the core's balance at call time, while DtAppInfo is updated later on the main
        // thread. Reading DtAppInfo right after this call still gives the old value.
        return core.getBalance();
    }

    /** The balance comes back into DtAppInfo, and a broadcast tells the screens that show it. */
    public void getMyBalance(me.elrania.app.im.datatype.DTGetMyBalanceCmd cmd) {
        // The balance is read now, and the posted task applies this snapshot, not a later value.
        final float balance = core.getBalance();
        mainHandler.post(() -> updateBalance(balance));
    }

    private void updateBalance(float balance) {
        // Runs on the main thread: every caller either posts it or calls it from a response
        // handler. The stored ad-earn balance is written back unchanged next to the new figures,
        // and all four values are saved before the broadcast.
        DtAppInfo.getInstance().setBalance(balance);
        // The server lets the whole balance be given to friends.
        DtAppInfo.getInstance().setGiftBalance(balance);
        DtAppInfo.getInstance().setCreditExchangeRatio(TzimCore.CREDIT_EXCHANGE_RATIO);
        me.elrania.app.im.util.SharedPreferencesUtil.saveMyBalanceInfo(balance, balance, DtAppInfo.getInstance().getAdEarnBalance(), TzimCore.CREDIT_EXCHANGE_RATIO);
        // With no application object, only DtAppInfo and the saved values change, and no broadcast
        // is sent.
        if (DTApplication.getInstance() != null) {
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.GET_BALANCE_SUCCESS));
        }
    }

    public void rewardAd(me.elrania.app.im.datatype.DTAdRewardCmd cmd) {
        me.syvovik.app.im.datatype.DTAdRewardResponse response = new me.syvovik.app.im.datatype.DTAdRewardResponse();
        // The reward amount is echoed as text, in the command's own units, before conversion.
        response.amount = String.valueOf(cmd.amount);
        // Credits are added to the core at once, the amount times CREDIT_EXCHANGE_RATIO.
        // addCredits returns the new balance, which is kept for the handler.
        final float balance = core.addCredits(cmd.amount * TzimCore.CREDIT_EXCHANGE_RATIO);
        // updateBalance runs before AdManager handles the response, so DtAppInfo already holds the
        // new balance by then.
        request("rewardAd", cmd, response, 0, r -> {
            updateBalance(balance);
            me.elrania.app.im.ad.AdManager.getInstance().handleAdRewardResponse((me.syvovik.app.im.datatype.DTAdRewardResponse) r);
        });
    }

    public void GetPrivateNumberList(me.elrania.app.im.datatype.DTGetPrivateNumberListCmd cmd) {
        me.syvovik.app.im.datatype.DTGetPrivateNumberListResponse response = new me.syvovik.app.im.datatype.DTGetPrivateNumberListResponse();
        response.a_phone_list = new ArrayList<>();
        // One item for each number the core lists; fillNumberItem leaves an item with only its
        // number when the core has no record of it.
        for (String number : core.getPrivateNumbers()) {
            PrivatePhoneItemOfMine item = new PrivatePhoneItemOfMine();
            item.phoneNumber = number;
            fillNumberItem(item, core.getNumberRecord(number));
            response.a_phone_list.add(item);
        }
        // PrivatePhoneNumberManager gets the list first, then ServiceMgr gets it as event 2051.
        request("GetPrivateNumberList", cmd, response, 2051,
                r -> me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager.getInstance().onGetPrivatePhoneListFromServer((me.syvovik.app.im.datatype.DTGetPrivateNumberListResponse) r));
    }

    public void requestPrivateNumber(me.elrania.app.im.datatype.DTRequestPrivateNumberCmd cmd) {
        me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse response = new me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse();
        response.phones = new ArrayList<>();
        // The core's offers for the requested country and area codes, with 10 passed as its third
        // argument. Each offer becomes one entry echoing the request's codes.
        for (String number : core.offerNumbers(cmd.countryCode, cmd.areaCode, 10)) {
            PrivatePhoneInfoCanApply info = new PrivatePhoneInfoCanApply();
            info.phoneNumber = number;
            info.countryCode = cmd.countryCode;
            info.areaCode = cmd.areaCode;
            info.isoCountryCode = cmd.isoCountryCode;
            // the city and state searched, as the list matches the numbers to the city
            info.cityName = cmd.city == null ? null : String.valueOf(cmd.city);
            info.stateName = cmd.state;
            // Only country code 1 gets a package id and a provider id; offers for other countries
            // leave both at their defaults.
            if (cmd.countryCode == 1) {
                // a number of the US package, as the number list gives it
                info.packageServiceId = "DT01001";
                info.providerId = 2000;
            }
            response.phones.add(info);
        }
        // There is no handler: the offers reach ServiceMgr only, as event 2048.
        request("requestPrivateNumber", cmd, response, 2048, null);
    }

    /** Orders the number with credits; the core refuses when the balance can't pay it. */
    public void orderPrivateNumber(me.elrania.app.im.datatype.DTOrderPrivateNumberCmd cmd) {
        me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse response = new me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse();
        // a number the account holds is renewed (pay flag 3, or 2 once it has expired) for the years paid
        boolean renew = core.getNumberRecord(cmd.phoneNumber) != null && (Integer.valueOf(3).equals(cmd.payFlag) || Integer.valueOf(2).equals(cmd.payFlag));
        // -1 marks "not a renewal". A renewal uses payYears when it is an Integer, else 1 year.
        // The code below treats a result of 0 as success and a positive result as the error code.
        int renewed = !renew ? -1 : core.renewNumber(cmd.phoneNumber, cmd.payYears instanceof Integer ? (Integer) cmd.payYears : 1);
        // Worked cases: a renewal returning 0 succeeds, and one returning 5 fails with errCode 5.
        // A new order (-1) fails with errCode 1 when orderNumber returns false. A negative renewal
        // result also falls through to orderNumber, as if no renewal had been asked for.
        if (renewed > 0 || (renewed < 0 && !core.orderNumber(cmd.phoneNumber, 0))) {
            response.setErrCode(renewed > 0 ? renewed : 1);
            response.setReason("the number can't be ordered");
        } else {
            // Read after the order or renewal, so the times reflect it; this branch relies on the
            // core holding a record for the number by now.
            TzimCore.NumberRecord record = core.getNumberRecord(cmd.phoneNumber);
            response.setPhoneNumber(cmd.phoneNumber);
            response.setPayType(record.payType);
            // The pay flag is echoed, or 0 when it is not an Integer.
            response.setPayFlag(cmd.payFlag instanceof Integer ? (Integer) cmd.payFlag : 0);
            response.setExpireTime(record.expireTime);
            response.setGainTime(record.gainTime);
        }
        // PrivatePhoneNumberManager handles the result before ServiceMgr gets it as event 2050.
        request("orderPrivateNumber", cmd, response, 2050,
                r -> me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager.getInstance().onOrderPrivateNumberResponse((me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse) r));
    }

    public void deletePrivateNumber(me.elrania.app.im.datatype.DTDeletePrivateNumberCmd cmd) {
        DTRestCallBase response = new DTRestCallBase();
        // A refusal by the core becomes errCode 1; success leaves 0.
        if (!core.deleteNumber(cmd.privateNumber)) {
            response.setErrCode(1);
        }
        request("deletePrivateNumber", cmd, response, 0,
                r -> me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager.getInstance().onDeletePrivateNumberRestCallResponse(r));
    }

    /** A check-in pays once a day: another one that day is answered as a duplicate, with no credits. */
    public void checkin(me.elrania.app.im.datatype.DTGetDoDailyCheckinCmd cmd) {
        // A null or non-Integer mode counts as mode 1, the mode that getDailyCheckinUserInfo and
        // checkinHistory read.
        int mode = cmd.mode instanceof Integer ? (Integer) cmd.mode : 1;
        // The time zone goes to the core as text, or null when absent; the core's result decides
        // whether this check-in pays.
        boolean paid = core.checkin(mode, cmd.timeZone == null ? null : String.valueOf(cmd.timeZone));
        me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse response = new me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse();
        // autoFlag is true only when the command's flag is the Integer 1.
        response.autoFlag = Integer.valueOf(1).equals(cmd.autoFlag);
        response.mode = cmd.mode;
        response.bDuplicated = !paid;
        // A paid check-in reports CHECKIN_CREDITS in both the single and the double reward field;
        // a duplicate reports 0 in both.
        response.rewardCredits = paid ? TzimCore.CHECKIN_CREDITS : 0;
        response.rewardCreditsDouble = paid ? TzimCore.CHECKIN_CREDITS : 0;
        response.coupons = new java.util.ArrayList<>();
        // The coupon list, level and window are empty, except the window's count of the core's
        // check-ins for this mode.
        response.curentUserLevel = new checkin.UserCheckinLevel();
        response.checkinWindow = new me.syvovik.app.im.datatype.UserCheckinWindow();
        response.checkinWindow.checkinTimes = core.getCheckins(mode).size();
        // CheckinManager handles the response before ServiceMgr gets event 0.
        request("checkin", cmd, response, 0, r -> me.elrania.app.im.manager.coupon.CheckinManager.onCheckinResponse((me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse) r));
    }

    /**
     * Sends a message through the core, which keeps it; a call recording request is answered by the
     * message of the next type (started 525, stopped 527) carrying the call's transaction id.
     */
    public void sendMessage(DTMessage message) {
        // These two checks are independent ifs ahead of the chain below, so a friend request or
        // voice message is also stored and can still match a later branch. The conversation user
        // id must be numeric, or parseLong throws.
        if (message instanceof me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage) {
            // the server keeps a friend request for the user until it is answered
            core.requestFriend(Long.parseLong(message.getConversationUserId()), ((me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage) message).getSayHelloMsg());
        }
        if (message instanceof me.syvovik.app.im.datatype.message.DtVoiceMessage) {
            // the core sends the recorded voice data with the message; the server keeps it as the message's voice object
            me.syvovik.app.im.datatype.message.DtVoiceMessage voice = (me.syvovik.app.im.datatype.message.DtVoiceMessage) message;
            // The object id the core returns is set on the caller's own message object.
            voice.setVoiceObjectId(core.storeVoice(voice.getVoiceFilePath()));
        }
        // Every message's content is stored as text, whatever its type; a null content is stored
        // as the text "null".
        core.storeMessage(String.valueOf(message.getContent()));
        int type = message.getMsgType();
        // Only the first matching branch of this chain runs. A recording start or stop message
        // builds a reply for the same session, with the request's type plus one.
        if ((type == me.elrania.app.im.datatype.message.DTMessageFactory.MSG_TYPE_PSTN_CALL_START_RECORD
                || type == me.elrania.app.im.datatype.message.DTMessageFactory.MSG_TYPE_PSTN_CALL_STOP_RECORD)
                && message instanceof me.syvovik.app.im.datatype.message.DtPstnCallCommonMessage) {
            me.syvovik.app.im.datatype.message.DtPstnCallCommonMessage request = (me.syvovik.app.im.datatype.message.DtPstnCallCommonMessage) message;
            me.syvovik.app.im.datatype.message.DtPstnCallCommonMessage answer = new me.syvovik.app.im.datatype.message.DtPstnCallCommonMessage();
            answer.setMsgType(type + 1);
            answer.setMsgId(String.valueOf(core.allocMessageId()));
            answer.setSessionId(request.getSessionId());
            // Start passes the session and the request's transaction id to the core, while stop
            // passes only the session. The core's result becomes the reply's transaction id.
            answer.setTransactionId(type == me.elrania.app.im.datatype.message.DTMessageFactory.MSG_TYPE_PSTN_CALL_START_RECORD
                    ? core.startRecording(request.getSessionId(), request.getTransactionId()) : core.stopRecording(request.getSessionId()));
            // The reply goes through onMessageIn, so it is time-stamped and posted to
            // dispatchMessage, which routes it by its type.
            onMessageIn(answer);
        } else if (message instanceof me.syvovik.app.im.datatype.message.DtPstnCallRequestMessage) {
            answerPstnCall((me.syvovik.app.im.datatype.message.DtPstnCallRequestMessage) message);
        } else if (message instanceof me.syvovik.app.im.datatype.message.DTPostCallMessage) {
            // The call test's gateway: a stop request ends the recording, a play request is acknowledged as it plays
            // the recording back, a re-record request is acknowledged and a new recording begins.
            long transactionId = ((me.syvovik.app.im.datatype.message.DTPostCallMessage) message).getTransactionId();
            String agentId = message.getConversationUserId();
            if (type == 583) {
                dispatchMessage(postCallMessage(new me.syvovik.app.im.datatype.message.DTPostCallRecordEndNotifyMessage(), 581, transactionId, agentId));
            } else if (type == 585) {
                dispatchMessage(postCallMessage(new me.syvovik.app.im.datatype.message.DTPostCallMessage(), 586, transactionId, agentId));
            } else if (type == 579) {
                dispatchMessage(postCallMessage(new me.syvovik.app.im.datatype.message.DTPostCallMessage(), 580, transactionId, agentId));
                // 580 is dispatched before 587, so PSTNCallManager sees the acknowledgement before
                // the new recording begins.
                dispatchMessage(postCallMessage(new me.syvovik.app.im.datatype.message.DTPostCallMessage(), 587, transactionId, agentId));
            }
        } else if (message instanceof me.syvovik.app.im.datatype.message.DTCallSignalMessage
                && ((me.syvovik.app.im.datatype.message.DTCallSignalMessage) message).getSignalType() == 1
                && "1000".equals(message.getConversationUserId())) {
            // The gateway's agent answers (signal 4) the app's call to it, as the callee's phone connects.
            me.syvovik.app.im.datatype.message.DTCallSignalMessage answer = new me.syvovik.app.im.datatype.message.DTCallSignalMessage();
            // "1000" is the agent id that applyPstnCall hands out and incomingCall uses as sender,
            // so this branch and the next three only catch signals sent to that gateway. Sender
            // and conversation user are swapped so the answer comes from the agent to the caller.
            answer.setMsgType(8);
            answer.setSignalType(4);
            answer.setSessionId(((me.syvovik.app.im.datatype.message.DTCallSignalMessage) message).getSessionId());
            answer.setSenderId(message.getConversationUserId());
            answer.setConversationUserId(message.getSenderId());
            answer.setMsgId(String.valueOf(core.allocMessageId()));
            // Dispatched after PSTN_CALL_STEP_DELAY * 2 = 1000 ms, directly to dispatchMessage
            // rather than through onMessageIn.
            mainHandler.postDelayed(() -> dispatchMessage(answer), PSTN_CALL_STEP_DELAY * 2);
        } else if (message instanceof me.syvovik.app.im.datatype.message.DTCallSignalMessage
                && ((me.syvovik.app.im.datatype.message.DTCallSignalMessage) message).getSignalType() == 4
                && "1000".equals(message.getConversationUserId())) {
            // The app answers a call the gateway passed to it; the gateway connects it (no audio), and the call hears it is connected.
            final long sessionId = ((me.syvovik.app.im.datatype.message.DTCallSignalMessage) message).getSessionId();
            // The call is switched only when the core accepts the answer, and then 500 ms later.
            // The call is looked up at that moment, so one that has ended or gone meanwhile is
            // left alone.
            if (core.answerIncomingCall(sessionId)) {
                mainHandler.postDelayed(() -> {
                    me.elrania.app.im.call.DTCall call = me.elrania.app.im.call.DTCallManager.getInstance().getDTCallBySessionId(sessionId);
                    if (call != null && call.isCallInProgress()) {
                        call.switchToCallConnectedState();
                    }
                }, PSTN_CALL_STEP_DELAY);
            }
        } else if (message instanceof me.syvovik.app.im.datatype.message.DTCallSignalMessage
                && ((me.syvovik.app.im.datatype.message.DTCallSignalMessage) message).getSignalType() == 5
                && "1000".equals(message.getConversationUserId())) {
            // The app declines a call the gateway passed to it.
            core.declineIncomingCall(((me.syvovik.app.im.datatype.message.DTCallSignalMessage) message).getSessionId());
        } else if (message instanceof me.syvovik.app.im.datatype.message.DTCallSignalMessage
                && ((me.syvovik.app.im.datatype.message.DTCallSignalMessage) message).getSignalType() == 7
                && "1000".equals(message.getConversationUserId())) {
            // The app hangs up its call through the gateway (not the call test's), or a call that came in (known by its
            // session): the server charges it, and the balance follows.
            me.elrania.app.im.call.DTCall call = me.elrania.app.im.call.DTCallManager.getInstance().getDTCallBySessionId(((me.syvovik.app.im.datatype.message.DTCallSignalMessage) message).getSessionId());
            // All four must hold: the call is known, it is a phone or inbound call, the current
            // call is not the call test's, and endCall returns above 0. An inbound call is ended
            // by its session id, an outgoing one by its transaction id. When endCall returns 0 or
            // less, the balance is not refreshed.
            if (call != null && (call.isPstnCall() || call.isInboundCall()) && !(me.elrania.app.im.call.PSTNCallManager.getCurrentBaseCall(me.elrania.app.im.call.PSTNCallManager.getInstance()) instanceof me.elrania.app.im.call.PSTNCallPostCall)
                    && core.endCall(call.isInboundCall() ? call.getCallSessionId() : call.getTransactionId()) > 0) {
                // Read after endCall, so the snapshot posted to updateBalance includes the charge.
                final float balance = core.getBalance();
                mainHandler.post(() -> updateBalance(balance));
            }
        } else if (message instanceof me.syvovik.app.im.datatype.message.DTCallSignalMessage && !message.isGroupChat()) {
            // A free call to another user of the server rings their phone (signal 1) until they answer; a cancel or an end stops it.
            me.syvovik.app.im.datatype.message.DTCallSignalMessage signal = (me.syvovik.app.im.datatype.message.DTCallSignalMessage) message;
            if (signal.getSignalType() == 1) {
                // The conversation user id must be numeric, or parseLong throws.
                core.ringUser(signal.getSessionId(), Long.parseLong(message.getConversationUserId()));
            } else if (signal.getSignalType() == 6 || signal.getSignalType() == 7) {
                core.endUserCall(signal.getSessionId());
            }
        }
    }

    // Incoming calls: the gateway's agent passes a call to one of the account's numbers as a call signal (type 1)
    {
        // Instance initializers run in text order with the field initializers during construction,
        // so core and mainHandler are already set here. The core's callback becomes a type-1 call
        // signal fed through onMessageIn, which posts it, so the callback's thread does not matter
        // for dispatch.
        core.setIncomingCallListener((sessionId, callerNumber, calledNumber) -> onMessageIn(incomingCall(sessionId, callerNumber, calledNumber)));
    }

    private me.syvovik.app.im.datatype.message.DTCallSignalMessage incomingCall(long sessionId, String callerNumber, String calledNumber) {
        me.syvovik.app.im.datatype.message.DTCallSignalMessage call = new me.syvovik.app.im.datatype.message.DTCallSignalMessage();
        // Type 8 is a type that dispatchMessage sends to DTCallManager. Sender and conversation
        // user are both "1000", so the app's answer, decline or hang-up to this call hits the
        // "1000" branches of sendMessage.
        call.setMsgType(8);
        call.setSignalType(1);
        call.setSessionId(sessionId);
        call.setFromPgs(true);
        call.setSenderId("1000");
        call.setConversationUserId("1000");
        call.setCallerPhoneNumber(callerNumber);
        call.setTargetPhoneNumber(calledNumber);
        call.setMsgId(String.valueOf(core.allocMessageId()));
        me.syvovik.app.im.datatype.message.DtMessageSenderInfo caller = new me.syvovik.app.im.datatype.message.DtMessageSenderInfo();
        // The caller's number is carried both on the signal and in the sender info.
        caller.setPhoneNumber(callerNumber);
        call.setMessageSenderInfo(caller);
        return call;
    }

    // Blocked calls: the server drops a call that the called private number's filter blocks and syncs the blocked
    // call's record (call type 5) to the account's devices, as a device syncs its call records
    {
        // The same pattern as above: the core's blocked-call callback becomes a record sync
        // message fed through onMessageIn.
        core.setBlockedCallListener((sessionId, callerNumber, calledNumber, time) ->
                onMessageIn(blockedCallRecord(sessionId, callerNumber, calledNumber, time)));
    }

    private me.syvovik.app.im.datatype.message.DtCallRecordSyncMessage blockedCallRecord(long sessionId, String callerNumber, String calledNumber, long time) {
        me.elrania.app.im.history.CallRecord record = new me.elrania.app.im.history.CallRecord();
        // The caller's number is stored as the call id. Start and end are both the callback's
        // time, so the record's length is zero.
        record.setCallId(callerNumber);
        record.setCallSessionId(String.valueOf(sessionId));
        record.setCallType(5);
        record.setCallMotion(me.elrania.app.im.history.CallMotion.CALL_IN);
        record.setToPrivatePhoneNumber(calledNumber);
        record.setStartTime(time);
        record.setEndTime(time);
        me.syvovik.app.im.datatype.message.DtCallRecordSyncMessage sync = new me.syvovik.app.im.datatype.message.DtCallRecordSyncMessage();
        sync.setJsonRep(record.jsonRepresentation().toString());
        // Sender and conversation are the account's own id. dispatchMessage sends any
        // DtCallRecordSyncMessage to HistoryMgr before it looks at the type.
        sync.setSenderId(String.valueOf(core.getUserId()));
        sync.setConversationUserId(String.valueOf(core.getUserId()));
        sync.setMsgId(String.valueOf(core.allocMessageId()));
        return sync;
    }

    /** Time between the gateway's answers to a call request: accepted, ringing, connected. */
    private static final long PSTN_CALL_STEP_DELAY = 500;

    /**
     * The gateway's answers to a call request: it accepts the call (513), the callee's phone rings (520) and
     * the call connects (514), without audio; the core keeps the call's record from its connect, but not of the call test's call (a test
     * of the line to the gateway: no record, no charge). A number the core finds invalid is refused (513 with error 404).
     */
    private void answerPstnCall(me.syvovik.app.im.datatype.message.DtPstnCallRequestMessage request) {
        final long transactionId = request.getTransactionId();
        // Decided once, when the request is handled; a later change of the current call does not
        // affect the steps already posted.
        final boolean lineTest = me.elrania.app.im.call.PSTNCallManager.getCurrentBaseCall(me.elrania.app.im.call.PSTNCallManager.getInstance()) instanceof me.elrania.app.im.call.PSTNCallPostCall;
        // A line test takes a fresh id from the message-id allocator as its session and never
        // calls core.call. Otherwise the core starts the call, and a session id of 0 marks a
        // refusal.
        final long sessionId = lineTest ? core.allocMessageId() : core.call(request.getCalleePhoneNumber(), transactionId);
        final String agentId = request.getConversationUserId();
        me.syvovik.app.im.datatype.message.DtPstnCallRequestResponseMessage accepted = new me.syvovik.app.im.datatype.message.DtPstnCallRequestResponseMessage();
        accepted.setMsgType(513);
        accepted.setTransactionId(transactionId);
        accepted.setPacUserId(agentId);
        // Example: session 0 gives errorCode 404 and only the accepted step, at 500 ms. Any other
        // session gives 0 and all three steps.
        accepted.setErrorCode(sessionId == 0 ? 404 : 0);
        me.syvovik.app.im.datatype.message.DtPstnCallRingNotificationMessage ring = new me.syvovik.app.im.datatype.message.DtPstnCallRingNotificationMessage();
        ring.setMsgType(520);
        ring.setTransactionId(transactionId);
        ring.setSessionId(sessionId);
        me.syvovik.app.im.datatype.message.DtPstnCallResultMessage connected = new me.syvovik.app.im.datatype.message.DtPstnCallResultMessage();
        connected.setMsgType(514);
        connected.setTransactionId(transactionId);
        connected.setSessionId(sessionId);
        connected.setErrorCode(0);
        DTMessage[] steps = sessionId == 0 ? new DTMessage[]{accepted} : new DTMessage[]{accepted, ring, connected};
        // Each step is marked as sent by the agent and given its own message id before it is
        // posted.
        for (int i = 0; i < steps.length; i++) {
            final DTMessage step = steps[i];
            step.setSenderId(agentId);
            step.setMsgId(String.valueOf(core.allocMessageId()));
            mainHandler.postDelayed(() -> {
                // Compared by reference, so only the connected step sets the start time, and only
                // for a real call, not for the line test's session.
                if (step == connected && !lineTest) {
                    // the call's length and charge begin when it connects, not at the request
                    core.getCallDetail(sessionId).startTime = System.currentTimeMillis();
                }
                // Dispatched directly, without onMessageIn's time stamp or blocked-sender check.
                dispatchMessage(step);
            }, PSTN_CALL_STEP_DELAY * (i + 1));
        }
        // With three steps this goes out at (3 + 1) * 500 = 2000 ms, after the connected step at
        // 1500 ms.
        if (lineTest) {
            // the call test's call: once it connects the gateway records what the user says
            mainHandler.postDelayed(() -> dispatchMessage(postCallMessage(new me.syvovik.app.im.datatype.message.DTPostCallMessage(), 587, transactionId, agentId)),
                    PSTN_CALL_STEP_DELAY * (steps.length + 1));
        }
    }

    private DTMessage postCallMessage(me.syvovik.app.im.datatype.message.DTPostCallMessage message, int type, long transactionId, String agentId) {
        // Fills and returns the object it is given, so callers build and dispatch in one
        // expression; the message id comes from the core's allocator.
        message.setMsgType(type);
        message.setTransactionId(transactionId);
        message.setSenderId(agentId);
        message.setMsgId(String.valueOf(core.allocMessageId()));
        return message;
    }

    /**
     * Asks the server for the gateways of a call: the call is refused when the balance is spent, else one
     * gateway answers it.
     */
    public void applyPstnCall(me.elrania.app.im.datatype.DTPstnCallRequestCmd cmd) {
        me.syvovik.app.im.datatype.DTPstnCallRequestResponse response = new me.syvovik.app.im.datatype.DTPstnCallRequestResponse();
        response.pgsList = new ArrayList<>();
        // A balance of exactly 0 is refused too. Any positive balance gets a single gateway with
        // agent id "1000", the id the sendMessage branches watch for.
        if (core.getBalance() <= 0) {
            response.setErrCode(1);
            response.setReason("no credits left");
        } else {
            me.syvovik.app.im.datatype.PGSInfo gateway = new me.syvovik.app.im.datatype.PGSInfo();
            gateway.agentId = "1000";
            response.pgsList.add(gateway);
        }
        // PSTNCallManager handles the result before ServiceMgr gets event 0.
        request("applyPstnCall", cmd, response, 0,
                r -> me.elrania.app.im.call.PSTNCallManager.getInstance().onApplyPstnCallResponse((me.syvovik.app.im.datatype.DTPstnCallRequestResponse) r));
    }

    /** Hands a message that came in to the part of the program that handles its type; chat messages go to the chat. */
    private void dispatchMessage(DTMessage msg) {
        // Checked by class before the type switch, so a sync message reaches HistoryMgr whatever
        // its type number.
        if (msg instanceof me.syvovik.app.im.datatype.message.DtCallRecordSyncMessage) {
            // a call record of another of the account's devices, or of the server
            me.elrania.app.im.history.HistoryMgr.getInstance().receiveSynHistoryMessage(msg);
            return;
        }
        // Each listed type goes to exactly one manager; any type not listed falls to the default
        // chat path.
        switch (msg.getMsgType()) {
            case 284: case 285: case 286: case 287: case 291: case 294: case 295: case 296:
            case 4097: case 4098: case 4099:
                me.elrania.app.im.manager.MessageHandler.handleMessage(msg);
                break;
            case 525: case 527:
                me.elrania.app.im.call.recording.CallRecordStopMgr.handleMessage(msg);
                break;
            case 271: case 272: case 288: case 292: case 308: case 1025: case 1026: case 1027: case 1028: case 1035:
                me.elrania.app.im.manager.GroupMgr.getInstance().handleMessage(msg);
                break;
            case 513: case 514: case 515: case 516: case 520: case 584: case 598:
                me.elrania.app.im.call.PSTNCallManager.getInstance().handlePstnCallMessage(msg);
                break;
            case 580: case 581: case 586: case 587:
                // Types 580, 581, 586 and 587 must arrive as DTPostCallMessage objects, or the
                // cast throws.
                me.elrania.app.im.call.PSTNCallManager.getInstance().handlePostCallMessage((me.syvovik.app.im.datatype.message.DTPostCallMessage) msg);
                break;
            case 8: case 264: case 265: case 566: case 594: case 4101:
                me.elrania.app.im.call.DTCallManager.getInstance().onReceiveMessage(msg);
                break;
            case 9: case 273: case 274: case 275: case 276: case 278: case 279: case 293:
                me.elrania.app.im.ptt.DTPttManager.getInstance().onReceiveMessage(msg);
                break;
            case 268:
                // Type 268 must arrive as a DtRequestToBeFriendMessage, or the cast throws.
                me.elrania.app.im.invite.InviteFriendMgr.getInstance().onReceiveFriendRequest((me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage) msg);
                break;
            case 269:
                me.elrania.app.im.manager.ContactManager.OnAgreeToBeFriend(msg);
                break;
            default:
                // ConversationMgr puts the message in its conversation (and the open chat); a new one is then saved.
                if (me.elrania.app.im.conversation.ConversationMgr.getInstance().handleMessage(msg)) {
                    me.elrania.app.im.manager.ChatMgr.getInstance().insertDB(msg);
                }
                // The chat item is refreshed whether or not ConversationMgr found the message new.
                me.elrania.app.im.manager.UIMgr.getInstance().refreshUIForChatForItem(msg.getConversationUserId(), msg);
                break;
        }
    }

    public void deactiveSelf(me.elrania.app.im.datatype.DTDeactiveSelf cmd) {
        // The core is deactivated before the response is even queued; ServiceMgr gets it as event
        // 512, with no handler.
        core.deactivate();
        request("deactiveSelf", cmd, new me.syvovik.app.im.datatype.DTDeactivResponse(), 512, null);
    }

    public void blockUser(me.elrania.app.im.datatype.DTBlockUserCmd cmd) {
        // The core's blocked set changes at once, so from now on onMessageIn drops this user's
        // messages and getFriendList leaves the user out.
        core.setBlocked(cmd.friendUserId, true);
        request("blockUser", cmd, blockUserResponse(cmd), 0, r -> me.elrania.app.im.manager.UnblockUserManager.getInstance().onBlockUnBlockUserResponse((me.elrania.app.im.datatype.DTBlockUserResponse) r));
    }

    public void unBlockUser(me.elrania.app.im.datatype.DTBlockUserCmd cmd) {
        // Removing the block takes effect at once for onMessageIn and getFriendList.
        core.setBlocked(cmd.friendUserId, false);
        request("unBlockUser", cmd, blockUserResponse(cmd), 0, r -> me.elrania.app.im.manager.UnblockUserManager.getInstance().onBlockUnBlockUserResponse((me.elrania.app.im.datatype.DTBlockUserResponse) r));
    }

    /** The server's answer to a block or unblock: the user, and the flag the command carried. */
    private me.elrania.app.im.datatype.DTBlockUserResponse blockUserResponse(me.elrania.app.im.datatype.DTBlockUserCmd cmd) {
        me.elrania.app.im.datatype.DTBlockUserResponse response = new me.elrania.app.im.datatype.DTBlockUserResponse();
        response.friendUserId = cmd.friendUserId;
        response.newVersionFlg = cmd.newVersionFlg;
        return response;
    }

    public boolean canFreeTrialVoiceMail(me.elrania.app.im.datatype.DTCanFreeTrialVoiceMailCmd cmd) {
        return false;
    }

    public String createStorageSpaceRootUrl(String userId) {
        return core.createSpaceRootUrl(userId);
    }

    /** The server's listing of the objects below rootUrl whose key starts with subKey. */
    public me.syvovik.app.im.datatype.backup.BackupFileInfo[] createListRequest(String userId, String rootUrl, String subKey) {
        java.util.Map<String, Long> objects = core.listObjects(rootUrl, subKey);
        // The array is sized from the map and filled in the map's iteration order.
        me.syvovik.app.im.datatype.backup.BackupFileInfo[] infos = new me.syvovik.app.im.datatype.backup.BackupFileInfo[objects.size()];
        int i = 0;
        for (java.util.Map.Entry<String, Long> object : objects.entrySet()) {
            infos[i] = new me.syvovik.app.im.datatype.backup.BackupFileInfo();
            infos[i].key = object.getKey();
            // intValue keeps only the low 32 bits of the size.
            infos[i].size = object.getValue().intValue();
            // lastModified is the key's second '/'-separated part: key "a/b/c" gives "b", and a
            // key without '/' throws ArrayIndexOutOfBoundsException.
            infos[i++].lastModified = object.getKey().split("/")[1];
        }
        return infos;
    }

    public boolean deleteStorageFiles(String userId, String rootUrl, String subKey) {
        return core.deleteObjects(rootUrl, subKey);
    }

    public void registerPhoneNumber(me.elrania.app.im.datatype.DTRegisterPhoneNumberCmd cmd) {
        // The access code is sent before the response is queued; the number goes to the core as
        // text.
        core.sendAccessCode(String.valueOf(cmd.wholePhoneNumber));
        me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse response = new me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse();
        response.phoneNumType = core.phoneNumberType(String.valueOf(cmd.wholePhoneNumber));
        request("registerPhoneNumber", cmd, response, 0, null);
    }

    public void registerEmail(me.elrania.app.im.datatype.DTRegisterEmailCmd cmd) {
        core.sendAccessCode(String.valueOf(cmd.email));
        request("registerEmail", cmd, new DTRestCallBase(), 0, null);
    }

    /** The core activates the account of this device; the response carries its ids. */
    private me.syvovik.app.im.datatype.DTActivationResponse activation(me.syvovik.app.im.datatype.DTActivationResponse response) {
        // Fills the given response, of any activation subtype, with the core's new user id as both
        // ids and an empty device list. It returns the response so callers can pass it straight to
        // request.
        long userId = core.activate();
        response.userID = userId;
        response.elraniaID = userId;
        response.aDevicesAlreadyActived = new ArrayList<>();
        return response;
    }

    /**
     * Activates with the code sent to the number or email, or with the account's password: signing up or in (the
     * command's tag is the activation type) takes this device to the account, other activations add the number or
     * email to the device's account.
     */
    public void activatePhoneNumber(me.elrania.app.im.datatype.DTActivatePhoneNumberCmd cmd) {
        // The phone number is used when it is non-null and not empty, else the email; with both
        // null, the name is the text "null".
        String name = String.valueOf(cmd.wholePhoneNumber != null && !"".equals(cmd.wholePhoneNumber) ? cmd.wholePhoneNumber : cmd.email);
        me.syvovik.app.im.datatype.DTActivationResponse response = new me.syvovik.app.im.datatype.DTActivationResponse();
        // -1 means no password was given. With a password, the core's result is the number of
        // tries left after a wrong one, and a value below 0 means the password matched.
        int triesLeft = cmd.password == null ? -1 : core.checkPassword(name, String.valueOf(cmd.password));
        // Worked paths: no password and a wrong access code gives ERR_WRONG_ACCESS_CODE. A
        // password with 2 tries left gives ERR_WRONG_PASSWORD and remainNum 2. A matching
        // password, or a right code with tag FIRST_PHONENUMBER or EMAIL, signs in, while a right
        // code with any other tag links. A non-Integer access code is checked as -1.
        if (cmd.password == null && !core.checkAccessCode(name, cmd.accessCode instanceof Integer ? (Integer) cmd.accessCode : -1)) {
            response.setErrCode(TzimCore.ERR_WRONG_ACCESS_CODE);
        } else if (triesLeft >= 0) {
            response.setErrCode(TzimCore.ERR_WRONG_PASSWORD);
            response.remainNum = triesLeft;
        } else if (cmd.password != null || cmd.getCommandTag() == me.elrania.app.im.manager.ActivationManager.ActivationType.FIRST_PHONENUMBER.ordinal()
                || cmd.getCommandTag() == me.elrania.app.im.manager.ActivationManager.ActivationType.EMAIL.ordinal()) {
            core.signIn(name);
            activation(response);
        } else {
            // The link result becomes the error code, and activation runs whatever it is, so the
            // response carries ids alongside any error.
            response.setErrCode(core.link(name));
            activation(response);
        }
        request("activatePhoneNumber", cmd, response, 0, null);
    }

    public void activateDevice(me.elrania.app.im.datatype.DTActivateDeviceCmd cmd) {
        // These activations go to the core without any code or password check.
        request("activateDevice", cmd, activation(new me.syvovik.app.im.datatype.DTActivationResponse()), 0, null);
    }

    public void activateFacebook(me.elrania.app.im.datatype.DTActivateFacebookCmd cmd) {
        request("activateFacebook", cmd, activation(new me.syvovik.app.im.datatype.DTActivateFacebookResponse()), 0, null);
    }

    public void activateWeChat(me.elrania.app.im.datatype.DTActivateWeChatCmd cmd) {
        request("activateWeChat", cmd, activation(new me.syvovik.app.im.datatype.DTActivateWeChatResponse()), 0, null);
    }

    /** Lists the accounts activated with the account asked about (a phone number, email or Facebook id). */
    public void checkActivatedUser(me.elrania.app.im.datatype.DTCheckActivatedUserCmd cmd) {
        me.syvovik.app.im.datatype.DTCheckActivatedUserResponse response = new me.syvovik.app.im.datatype.DTCheckActivatedUserResponse();
        response.activatedUserList = new ArrayList<>();
        // 0 from the core means no account is activated with it, which leaves the list empty.
        long userId = core.accountUser(String.valueOf(cmd.account));
        if (userId != 0) {
            me.syvovik.app.im.datatype.DTCheckActivatedUserResponse.ActivatedUser user = new me.syvovik.app.im.datatype.DTCheckActivatedUserResponse.ActivatedUser();
            user.userID = userId;
            // The cast keeps only the low 32 bits of the user id.
            user.elraniaId = (int) userId;
            user.appType = me.elrania.app.im.resource.Resources.APP_TYPE;
            response.activatedUserList.add(user);
        }
        request("checkActivatedUser", cmd, response, 0, null);
    }

    public void bindWeChat(String openId) {
        // With no command, the response takes a fresh cookie and tag 0.
        request("bindWeChat", null, new DTRestCallBase(), 0, null);
    }

    public void addFavoriteUser(me.elrania.app.im.datatype.DTAddFavoriteUserCmd cmd) {
        // The favorite and contact commands here are answered with a bare response without
        // touching the core, so it carries only the cookie, the tag and error 0.
        request("addFavoriteUser", cmd, new DTRestCallBase(), 0, null);
    }

    public void deleteFavoriteUser(me.elrania.app.im.datatype.DTDeleteFavoriteUserCmd cmd) {
        request("deleteFavoriteUser", cmd, new DTRestCallBase(), 0, null);
    }

    public void getFavoriteUserList(me.elrania.app.im.datatype.DTGetFavoriteUserListCmd cmd) {
        request("getFavoriteUserList", cmd, new DTRestCallBase(), 0, null);
    }

    public void deleteContact(me.elrania.app.im.datatype.DTDeleteContactCmd cmd) {
        request("deleteContact", cmd, new DTRestCallBase(), 0, null);
    }

    public void updateSystemContacts(me.elrania.app.im.datatype.DTUpdateSystemContactsCmd cmd) {
        request("updateSystemContacts", cmd, new me.syvovik.app.im.datatype.DTUpdateSystemContactsResponse(), 0, null);
    }

    public void shareElraniaToSocial(me.elrania.app.im.datatype.DTShareElraniaToSocialCmd cmd) {
        request("shareElraniaToSocial", cmd, new DTRestCallBase(), 0, null);
    }

    /** The server makes the two users friends; the friend list then comes again, and the screens hear whether the pair was made. */
    public void setBuddyPair(me.syvovik.app.im.datatype.DTUserItem userItem) {
        DTRestCallBase response = new DTRestCallBase();
        // The pair is made in the core now; a refusal becomes errCode 1.
        if (!core.pairFriend(userItem.userID)) {
            response.setErrCode(1);
        }
        // With no command, the response gets a fresh cookie. On success the friend list is
        // requested again before the broadcast, and either way the broadcast carries the user id.
        request("setBuddyPair", null, response, 0, r -> {
            Intent intent = new Intent(r.getErrCode() == 0 ? BroadcastAction.ACCEPT_YOUR_INVIT : BroadcastAction.ACCEPT_YOUR_INVIT_FAILED);
            intent.putExtra("extra_userid", userItem.userID);
            if (r.getErrCode() == 0) {
                me.elrania.app.im.manager.ContactManager.GetFriendList();
            }
            DTApplication.getInstance().sendBroadcast(intent);
        });
    }

    /** The rates of the server's rate table for the number (or the country) asked about. */
    public void queryRateInfo(me.elrania.app.im.datatype.DTQueryRateInfoCmd cmd) {
        me.elrania.app.im.datatype.DTQueryRateInfoResponse response = new me.elrania.app.im.datatype.DTQueryRateInfoResponse();
        response.rateType = cmd.rateType;
        response.phoneNumber = cmd.phoneNumber;
        response.fromNumber = cmd.fromNumber;
        response.countryCode = cmd.countryCode;
        response.isoCountryCode = cmd.isoCountryCode;
        response.callerId = cmd.callerId;
        // The phone number takes priority over the country code, and the one rate found is used
        // for calls and SMS alike.
        float rate = core.callRate(cmd.phoneNumber != null ? cmd.phoneNumber : cmd.countryCode);
        // a country's rates are the lines of its rate table (the table has one line a country)
        me.elrania.app.im.call.PSTNCallRate callRate = cmd.rateType == me.elrania.app.im.call.DTRateManager.RATE_TYPE_COUNTRY
                ? new me.elrania.app.im.call.PSTNCountryCallRate() : new me.elrania.app.im.call.PSTNCallRate();
        callRate.setPhoneNumber(cmd.phoneNumber);
        callRate.setRate(rate);
        callRate.setSmsRate(rate);
        response.rates = new ArrayList<>();
        // The response always holds exactly one rate entry.
        response.rates.add(callRate);
        request("queryRateInfo", cmd, response, 0,
                r -> me.elrania.app.im.call.DTRateManager.getInstance().onQueryRateInfoResponse((me.elrania.app.im.datatype.DTQueryRateInfoResponse) r));
    }

    /** The call records the core keeps for the account. */
    public void queryPSTNCallRecord(me.elrania.app.im.datatype.DTQueryPSTNCallRecordCmd cmd) {
        me.syvovik.app.im.datatype.DTQueryPSTNCallRecordResponse response = new me.syvovik.app.im.datatype.DTQueryPSTNCallRecordResponse();
        response.queryInfo = new me.syvovik.app.im.datatype.QueryPSTNCallRecordResponse();
        response.queryInfo.callRecordList = new ArrayList<>();
        // the month asked for ("year-month", the month from 1), of the calls that began in it
        String month = String.valueOf(((me.syvovik.app.im.datatype.QueryPSTNCallRecordParam) cmd.queryPSTNCallRecordParam).month);
        response.queryInfo.month = month;
        response.queryInfo.creditExchangeRatio = TzimCore.CREDIT_EXCHANGE_RATIO;
        for (java.util.Map.Entry<Long, String> record : core.getCallRecords().entrySet()) {
            TzimCore.CallDetail detail = core.getCallDetail(record.getKey());
            java.util.Calendar start = java.util.Calendar.getInstance();
            start.setTimeInMillis(detail.startTime);
            // The month is compared as unpadded text in the default time zone. Month three builds
            // "-3", so a request written with "-03" matches nothing, and calls that started in
            // another month are skipped.
            if (!month.equals(start.get(java.util.Calendar.YEAR) + "-" + (start.get(java.util.Calendar.MONTH) + 1))) {
                continue;
            }
            me.syvovik.app.im.datatype.PSTNCallRecord callRecord = new me.syvovik.app.im.datatype.PSTNCallRecord();
            callRecord.transactionId = record.getKey();
            // Incoming calls get the inbound type and their stored number as caller; outgoing
            // calls get type 0 and no caller number.
            callRecord.callType = detail.incoming ? me.syvovik.app.im.datatype.PSTNCallRecord.CALL_TYPE_INBOUND_CALL_PSTN : 0;
            callRecord.callerPhoneNumber = detail.incoming ? record.getValue() : null;
            // Every '|' is removed from the stored value: "ab|cd" gives "abcd".
            callRecord.targetPhoneNum = record.getValue().replace("|", "");
            callRecord.startTime = detail.startTime;
            callRecord.duration = detail.duration;
            callRecord.rate = detail.rate;
            callRecord.cost = detail.cost;
            response.queryInfo.callRecordList.add(callRecord);
        }
        // There is no handler: the records reach ServiceMgr only, as event 1032.
        request("queryPSTNCallRecord", cmd, response, 1032, null);
    }

    /**
     * Gives the request a cookie and hands it to the core; the response (the core answers each request from
     * its state, errCode 0 where it has nothing to refuse) carries the request's cookie and tag back.
     */
    private void request(String api, DTRestCallBase cmd, DTRestCallBase response, int eventId, ResponseHandler handler) {
        int cookie;
        // A cookie is drawn on every call, even one that ends up delivering nothing.
        synchronized (this) {
            cookie = nextCookie++;
        }
        TZLog.d(TAG, "request " + api + " cookie=" + cookie);
        // With neither a response nor a command, nothing is delivered and any handler never runs.
        if (response == null) {
            if (cmd == null) {
                return;
            }
            // A command whose answer carries nothing but its outcome.
            response = new DTRestCallBase();
        }
        if (cmd != null) {
            // A command that already has a cookie keeps it, as the tasks set their task id. 0
            // means unset, and then the fresh cookie is written into the command too. The response
            // copies the command's cookie and tag.
            if (cmd.getCommandCookie() == 0) {
                cmd.setCommandCookie(cookie);
            }
            response.setCommandCookie(cmd.getCommandCookie());
            response.setCommandTag(cmd.getCommandTag());
        } else {
            // Without a command, the response keeps the tag it was built with, as
            // chooseDialInNumber and requestDialInNumber set one, and gets the fresh cookie.
            response.setCommandCookie(cookie);
        }
        deliver(response, eventId, handler);
    }

    /** Makes the decoder of a rest call from the api name and the command tag. */
    private interface DecoderFactory {
        me.elrania.app.im.restcall.RestCallDecoder create(String apiName, int commandTag);
    }

    /** Sends the encoded rest call to the core; its JSON answer is decoded on the main thread. */
    private void restCall(me.elrania.app.im.restcall.RestCallEncoder encoder, DecoderFactory decoderFactory) {
        final me.syvovik.app.im.datatype.DTCommonRestCallCmd cmd = encoder.encode();
        final int cookie;
        synchronized (this) {
            // A cookie already on the encoded command is kept, else a fresh one is drawn; unlike
            // in request, the fresh cookie is not written back to the command.
            cookie = cmd.getCommandCookie() != 0 ? cmd.getCommandCookie() : nextCookie++;
        }
        TZLog.d(TAG, "restCall " + cmd.getApiName() + " cookie=" + cookie);
        // core.restCall runs on the calling thread. Only the decoding is posted to the main
        // thread, with the decoder built from the api name and the command tag.
        final String json = core.restCall(cmd.getApiName(), cmd.getApiParams());
        final me.elrania.app.im.restcall.RestCallDecoder decoder = decoderFactory.create(cmd.getApiName(), cmd.getCommandTag());
        mainHandler.post(() -> decoder.decode(json, cookie));
    }

    public void payPortoutCredits(me.elrania.app.im.datatype.DTPayPortoutCreditsCmd cmd) {
        restCall(new me.elrania.app.im.restcall.PayPortoutCreditsEncoder(cmd), me.elrania.app.im.restcall.PayPortoutCreditsDecoder::new);
    }

    public void onPayPortoutCreditsResponse(DTRestCallBase response) {
        // Delivered as it is, keeping whatever cookie the response holds; ServiceMgr gets it as
        // event 4096.
        deliver(response, 4096, null);
    }

    /** Asks for the port-out of a paid number for its subscriber; the answer goes out on the event bus. */
    public void applyPortoutNumber(me.elrania.app.im.datatype.DTApplyPortoutNumberCmd cmd) {
        me.elrania.app.im.datatype.DTApplyPortoutNumberResponse response = new me.elrania.app.im.datatype.DTApplyPortoutNumberResponse();
        // The core's result is the error code, and the whole response is posted on the EventBus
        // before ServiceMgr sees it.
        response.setErrCode(core.applyPortout(cmd.phoneNumber, cmd.subscriberName, cmd.zipCode));
        request("applyPortoutNumber", cmd, response, 0, r -> EventBus.getDefault().post(r));
    }

    private void deliver(final DTRestCallBase response, final int eventId, final ResponseHandler handler) {
        // Handler and ServiceMgr run in one main-thread task, the handler first, so ServiceMgr
        // sees any state the handler set. Event id 0 is passed on too.
        mainHandler.post(() -> {
            if (handler != null) {
                handler.onResponse(response);
            }
            ServiceMgr.getInstance().handleResponse(eventId, response);
        });
    }

    public void addGroup(me.elrania.app.im.datatype.DTAddGroupCmd cmd) {
        me.syvovik.app.im.datatype.DTAddGroupResponse response = new me.syvovik.app.im.datatype.DTAddGroupResponse();
        // The group is created first, so its new id can be given a type and members.
        response.groupID = core.createGroup(cmd.groupName);
        core.setGroupType(response.groupID, cmd.groupType);
        ArrayList<Long> members = new ArrayList<>();
        // A null member list counts as empty; only the ids are passed, with an empty removal list.
        for (me.syvovik.app.im.datatype.DTGroupContact contact : cmd.subUsers == null ? new ArrayList<me.syvovik.app.im.datatype.DTGroupContact>() : cmd.subUsers) {
            members.add(contact.userID);
        }
        response.userCount = core.updateGroupMembers(response.groupID, members, new ArrayList<>());
        // A new group always reports version 1.
        response.groupVersion = 1;
        request("addGroup", cmd, response, 0, r -> me.elrania.app.im.manager.GroupMgr.getInstance().onAddGroupResponse((me.syvovik.app.im.datatype.DTAddGroupResponse) r));
    }

    /** The server adds and removes the members; the answer to a removal (command tag 1) goes to GroupMgr's delete handler. */
    public void updateGroupUsers(me.elrania.app.im.datatype.DTUpdateGroupUsersCmd cmd) {
        me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse response = new me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse();
        ArrayList<Long> added = new ArrayList<>();
        // AddedChildUserIDs must not be null, as it is iterated without a check; the removal list
        // goes to the core as it is.
        for (me.syvovik.app.im.datatype.DTGroupContact contact : cmd.AddedChildUserIDs) {
            added.add(contact.userID);
        }
        response.groupID = cmd.groupID;
        response.userCount = core.updateGroupMembers(cmd.groupID, added, cmd.DelChildUserIDs);
        response.groupVersion = core.getGroupVersion(cmd.groupID);
        // A negative member count from the core marks a failure and becomes errCode 1; the count
        // is still reported.
        if (response.userCount < 0) {
            response.setErrCode(1);
        }
        request("updateGroupUsers", cmd, response, 0, r -> {
            // Tag 1 sends the answer to GroupMgr's delete handler, and any other tag sends it to
            // the add handler.
            if (cmd.getCommandTag() == 1) {
                me.elrania.app.im.manager.GroupMgr.getInstance().onDeleteGroupUserResponse((me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse) r);
            } else {
                me.elrania.app.im.manager.GroupMgr.getInstance().onAddGroupUserResponse((me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse) r);
            }
        });
    }

    public void unregisterEmail(me.elrania.app.im.datatype.DTUnregisterEmailCmd cmd) {
        // A null response with a command delivers a bare DTRestCallBase carrying the command's
        // cookie, as event 782.
        request("unregisterEmail", cmd, null, 782, null);
    }

    /** Checks the code sent for a password recovery; the answer gives the account's password. */
    public void verifyAccessCode(me.elrania.app.im.datatype.DTVerifyAccessCodeCmd cmd) {
        me.elrania.app.im.datatype.DTVerifyAccessCodeResponse response = new me.elrania.app.im.datatype.DTVerifyAccessCodeResponse();
        // A non-Integer access code is checked as -1. The result is 1 when the core returned a
        // password and 0 when it returned null.
        response.password = core.recoveredPassword(cmd.json, cmd.accessCode instanceof Integer ? (Integer) cmd.accessCode : -1);
        response.setResult(response.password != null ? 1 : 0);
        request("verifyAccessCode", cmd, response, 0, r -> EventBus.getDefault().post(new me.elrania.app.im.event.VerifyAccessCodeEvent((me.elrania.app.im.datatype.DTVerifyAccessCodeResponse) r)));
    }

    public void recoverPassword(me.elrania.app.im.datatype.DTRecoverPasswordCmd cmd) {
        restCall(new me.elrania.app.im.restcall.RecoverPasswordEncoder(cmd), me.elrania.app.im.restcall.RecoverPasswordDecoder::new);
    }

    public void setDeviceAudioMode() {
        // With two nulls there is only a log line and a used cookie. The same holds for every call
        // below that passes a null command and a null response.
        request("setDeviceAudioMode", null, null, 0, null);
    }

    public void SetDataUsageMonitorNetworkType(int networkType) {
        request("SetDataUsageMonitorNetworkType", null, null, 0, null);
    }

    public void handleAppEnterBackground() {
        request("handleAppEnterBackground", null, null, 0, null);
    }

    public void handleAppEnterForeground() {
        request("handleAppEnterForeground", null, null, 0, null);
    }

    public void checkGoogleVoiceNumber(String googleVoiceNumber) {
        request("checkGoogleVoiceNumber", null, new me.syvovik.app.im.datatype.DTCheckGoogleVoiceNumberResponse(), 0, null);
    }

    public void portGoogleVoiceNumber(me.elrania.app.im.datatype.DTPortGoogleVoiceNumberCmd cmd) {
        request("portGoogleVoiceNumber", cmd, null, 0, null);
    }

    public void cancelPortGoogleVoiceNumber(String googleVoiceNumber) {
        request("cancelPortGoogleVoiceNumber", null, null, 0, null);
    }

    public void markGoogleVoiceNumberUsed(me.elrania.app.im.datatype.DTMarkGoogleVoiceNumberUsedCmd cmd) {
        request("markGoogleVoiceNumberUsed", cmd, null, 0, null);
    }

    /** The server answers with the Assistant messages it holds for the account; each comes in as the Assistant's message. */
    public void getWebOfflineMessage(me.syvovik.app.im.datatype.DTRestCallBase cmd) {
        // Each held entry is a type and a content, and the type is parsed as an int. Each message
        // goes through onMessageIn, so blocked senders are dropped and the time is stamped.
        for (String[] held : core.takeAssistantMessages()) {
            onMessageIn(me.elrania.app.im.secretary.UtilSecretary.createSecretaryMessage(Integer.parseInt(held[0]), held[1]));
        }
        request("getWebOfflineMessage", null, null, 0, null);
    }

    public void createGPSubsOrder(me.elrania.app.im.datatype.DTGPCreateSubsOrderCmd p0) {
        request("createGPSubsOrder", p0, null, 0, null);
    }

    public void verifyGPSubs(me.elrania.app.im.datatype.DTGPVerifySubsCmd p0, boolean p1) {
        // The server checks the purchase with the app store, which has no payment for it.
        DTRestCallBase response = new DTRestCallBase();
        // Always refused with errCode 1, whatever the command holds.
        response.setErrCode(1);
        response.setReason("the store has no payment for this purchase");
        request("verifyGPSubs", p0, response, 0, null);
    }

    public void getGPSubsStatus(me.elrania.app.im.datatype.DTGPSubsStatusCmd p0) {
        // An empty status response reaches ServiceMgr as event 1299.
        request("getGPSubsStatus", p0, new me.elrania.app.im.datatype.DTGPSubsStatusResponse(), 1299, null);
    }

    public void deliverGPPurchase(me.elrania.app.im.datatype.DTGPDeliverPurchaseCmd p0) {
        // The server delivers only what the app store reports paid; the store has no payment for it.
        me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse response = new me.elrania.app.im.datatype.DTGPDeliverPurchaseResponse();
        response.setErrCode(1);
        response.setReason("the store has no payment for this purchase");
        request("deliverGPPurchase", p0, response, 0, null);
    }

    public void updateMyHeadImg(me.elrania.app.im.datatype.DTUpdateMyHeadImgCmd cmd) {
        request("updateMyHeadImg", cmd, null, 0, null);
    }

    /** The server answers the account's invite key, which the invite links carry; the invite screens then build their links again. */
    public void getInviteLink(me.elrania.app.im.datatype.DTGetInviteLinkCmd cmd) {
        // The key is read when the request is made. The handler stores it before posting the
        // event, so the invite screens read the new key. With a null command nothing is delivered
        // and the key is not stored.
        final String inviteKey = core.getInviteKey();
        request("getInviteLink", cmd, null, 0, r -> {
            me.elrania.app.im.manager.DtAppInfo.getInstance().setInviteKey(inviteKey);
            EventBus.getDefault().post(new me.elrania.app.im.event.GetInviteLinkEvent());
        });
    }

    public void onMessageIn(me.syvovik.app.im.datatype.message.DTMessage message) {
        // ToolsForAll.parseLong turns the sender id into the Long that is compared with the core's
        // blocked set, which blockUser and unBlockUser change.
        if (core.getBlockedUsers().contains(me.elrania.app.im.util.ToolsForAll.parseLong(message.getSenderId()))) {
            return; // the server passes on nothing from a user the account blocked
        }
        message.setMsgTime(System.currentTimeMillis()); // the server's time, which each message it passes on carries
        // The time is written on the caller's thread before the post; the dispatch itself runs on
        // the main thread.
        mainHandler.post(() -> dispatchMessage(message));
    }

    public void getSpaceUrl(me.elrania.app.im.datatype.DTGetSpaceUrlCmd cmd) {
        me.elrania.app.im.datatype.DTGetSpaceUrlResponse response = new me.elrania.app.im.datatype.DTGetSpaceUrlResponse();
        // The core's space url, always reported with result 1.
        response.spaceUrl = core.getSpaceUrl();
        response.setResult(1);
        request("getSpaceUrl", cmd, response, 0, r -> {
            me.elrania.app.im.event.GetSpaceUrlEvent event = new me.elrania.app.im.event.GetSpaceUrlEvent();
            event.response = (me.elrania.app.im.datatype.DTGetSpaceUrlResponse) r;
            EventBus.getDefault().post(event);
        });
    }

    public void uploadDevicesInstalledApps(String installedAppsJson) {
        request("uploadDevicesInstalledApps", null, null, 0, null);
    }

    public void reportValid(int behavior) {
        me.elrania.app.im.datatype.DTReportValidCmd cmd = new me.elrania.app.im.datatype.DTReportValidCmd();
        cmd.behavior = behavior;
        // The command is built here with only the behavior set; the answer comes back through
        // ReportValidDecoder on the main thread.
        restCall(new me.elrania.app.im.restcall.ReportValidEncoder(cmd), me.elrania.app.im.restcall.ReportValidDecoder::new);
    }

    public void uploadCompletedOffers(me.elrania.app.im.datatype.DTUploadCompletedOffersCmd cmd) {
        request("uploadCompletedOffers", cmd, null, 0, null);
    }

    public void uploadCompletedOffersByHttp(me.elrania.app.im.datatype.DTUploadCompletedOffersCmd cmd) {
        request("uploadCompletedOffersByHttp", cmd, null, 0, null);
    }

    public void feedbackPstnCallQuality(me.elrania.app.im.datatype.DTPstnCallQualityFeedbackCmd cmd) {
        request("feedbackPstnCallQuality", cmd, null, 0, null);
    }

    public void reportCallQualityInfo(int callDuration, String serverIp, long otherUserId, String qualityJson, boolean isHost) {
        request("reportCallQualityInfo", null, null, 0, null);
    }

    public void unregisterSecondPhoneNumber(me.elrania.app.im.datatype.DTUnregisterSecondPhoneNumberCmd cmd) {
        // The number is unlinked in the core first. The handler then clears the local second
        // number and saves that, whatever the result, before ServiceMgr gets event 526.
        core.unlink(String.valueOf(cmd.wholePhoneNumber));
        request("unregisterSecondPhoneNumber", cmd, null, 526, r -> {
            DtAppInfo.getInstance().setSecondWholePhoneNum("");
            me.elrania.app.im.util.SharedPreferencesUtil.SaveSecondPhoneNum();
        });
    }

    public void createConferenceCall(me.elrania.app.im.datatype.DTConferenceCallCreateCmd cmd) {
        me.elrania.app.im.datatype.DTConferenceCallCreateResponse response = new me.elrania.app.im.datatype.DTConferenceCallCreateResponse();
        // Attendees go to the core as text, or as null when absent; the response always has result
        // 1.
        response.conferenceId = core.createConference(cmd.thmem, cmd.planTime, cmd.outLine, cmd.remind, cmd.attendees == null ? null : String.valueOf(cmd.attendees));
        response.setResult(1);
        request("createConferenceCall", cmd, response, 0, r -> EventBus.getDefault().post(new me.elrania.app.im.event.ConferenceCreateResponseEvent(r)));
    }

    public void setSpaceUrl(me.elrania.app.im.datatype.DTSetSpaceUrlCmd cmd) {
        // The core takes the root url before the response is queued. The result is always 1, and
        // the response is posted inside a SetSpaceUrlEvent.
        core.setSpaceUrl(cmd.rootUrl);
        DTRestCallBase response = new DTRestCallBase();
        response.setResult(1);
        request("setSpaceUrl", cmd, response, 0, r -> {
            me.elrania.app.im.event.SetSpaceUrlEvent event = new me.elrania.app.im.event.SetSpaceUrlEvent();
            event.response = r;
            EventBus.getDefault().post(event);
        });
    }

    /** The credit packages the store sells; they are paid in the app store, so no payment type of the server's own. */
    public void getVirtualProductList(int p0) {
        me.syvovik.app.im.datatype.DTGetVirtualProductListResponse response = new me.syvovik.app.im.datatype.DTGetVirtualProductListResponse();
        response.selfProductList = new ArrayList<>();
        response.gpInAppProductList = new ArrayList<>();
        response.paymentTypes = new ArrayList<>();
        // Each package is an amount and a price: {100, 2} becomes product "credits_100", named
        // "100 credits", with price 2 in both price fields. The store product list and the payment
        // type list stay empty.
        for (int[] pack : core.getCreditPackages()) {
            me.syvovik.app.im.datatype.DTVirtualProduct product = new me.syvovik.app.im.datatype.DTVirtualProduct();
            product.setProductId("credits_" + pack[0]);
            product.setName(pack[0] + " credits");
            product.subject = product.getName();
            product.amount = pack[0];
            product.price = pack[1];
            product.priceUSD = pack[1];
            product.currency = "USD";
            response.selfProductList.add(product);
        }
        // With no command the response takes a fresh cookie; ServiceMgr gets it as event 1296.
        request("getVirtualProductList", null, response, 1296, null);
    }

    public void queryConferenceCallList(me.elrania.app.im.datatype.DTConferenceCallListCmd cmd) {
        // The conferences the server keeps for the account, as their JSON descriptions.
        me.elrania.app.im.datatype.DTConferenceCallListResponse response = new me.elrania.app.im.datatype.DTConferenceCallListResponse();
        // The conference descriptions as an array; the result is always 1.
        response.localCache = core.getConferenceDescriptions().toArray(new String[0]);
        response.setResult(1);
        request("queryConferenceCallList", cmd, response, 0, r -> EventBus.getDefault().post(new me.elrania.app.im.event.ConferenceListResponseEvent(r)));
    }

    public void giftSend(me.elrania.app.im.datatype.DTGiftSendCmd cmd) {
        me.syvovik.app.im.datatype.DTGiftSendResponse response = new me.syvovik.app.im.datatype.DTGiftSendResponse();
        // The core's result is the error code. The balance is not pushed to DtAppInfo here.
        response.setErrCode(core.giftCredits(cmd.userIdReceiver, cmd.quantity));
        request("giftSend", cmd, response, 1287, null);
    }

    public void walletValidatePointCode(String p0) {
        // An empty response, posted as a ValidRewadCodeEvent before ServiceMgr sees it.
        request("walletValidatePointCode", null, new me.elrania.app.im.datatype.DTValidateRewardCodeResponse(), 0, r -> EventBus.getDefault().post(new me.elrania.app.im.event.ValidRewadCodeEvent((me.elrania.app.im.datatype.DTValidateRewardCodeResponse) r)));
    }

    public void setGroupBackgrounImageUrl(me.elrania.app.im.datatype.DTSetGroupBackgroudImageUrlCmd cmd) {
        request("setGroupBackgrounImageUrl", cmd, new me.syvovik.app.im.datatype.DTSetGroupBackgrounImageUrlResponse(), 0, null);
    }

    /** The devices the account is activated on: this one. */
    public void getDeviceList() {
        me.elrania.app.im.datatype.DTGetDeviceListResponse response = new me.elrania.app.im.datatype.DTGetDeviceListResponse();
        response.aDevicesAlreadyActived = new ArrayList<>();
        // User id 0 means no account, and the list stays empty. Otherwise this device is the
        // single entry, named after Build.MODEL.
        if (core.getUserId() != 0) {
            me.syvovik.app.im.datatype.DTDeviceElement device = new me.syvovik.app.im.datatype.DTDeviceElement();
            device.deviceId = core.getDeviceId();
            device.deviceName = android.os.Build.MODEL;
            response.aDevicesAlreadyActived.add(device);
        }
        request("getDeviceList", null, response, 1027, null);
    }

    public void validateRewardCode(String p0) {
        me.elrania.app.im.datatype.DTValidateRewardCodeResponse response = new me.elrania.app.im.datatype.DTValidateRewardCodeResponse();
        // The result is 1 only when the core's error code is 0.
        int errCode = core.redeemCode(p0);
        response.setErrCode(errCode);
        response.setResult(errCode == 0 ? 1 : 0);
        response.Code = p0;
        // Read after the redeem, so the handler applies the updated balance before posting the
        // event.
        final float balance = core.getBalance();
        request("validateRewardCode", null, response, 0, r -> {
            updateBalance(balance);
            EventBus.getDefault().post(new me.elrania.app.im.event.ValidRewadCodeEvent((me.elrania.app.im.datatype.DTValidateRewardCodeResponse) r));
        });
    }

    public void informMySpecificDeviceDeactivation(String deviceId) {
        request("informMySpecificDeviceDeactivation", null, null, 0, null);
    }

    public void getUserCallRecordings() {
        // The recordings the server keeps for the account, with their life left.
        me.syvovik.app.im.datatype.DTGetUserCallRecordingsResponse response = new me.syvovik.app.im.datatype.DTGetUserCallRecordingsResponse();
        response.userId = core.getUserId();
        response.recordings = new ArrayList<>();
        // Every recording the core keeps is converted by callRecording. The response goes to
        // CallRecordingDataMgr before ServiceMgr gets event 1536.
        for (TzimCore.Recording kept : core.getRecordings()) {
            response.recordings.add(callRecording(kept));
        }
        request("getUserCallRecordings", null, response, 1536, r -> me.elrania.app.im.call.recording.CallRecordingDataMgr.getInstance().onGetUserCallRecordingsResponse((me.syvovik.app.im.datatype.DTGetUserCallRecordingsResponse) r));
    }

    private static me.syvovik.app.im.datatype.DTCallRecording callRecording(TzimCore.Recording kept) {
        // Builds the client's view of a kept recording; the status is always 1 and the price is
        // the fixed RECORDING_PRICE.
        me.syvovik.app.im.datatype.DTCallRecording recording = new me.syvovik.app.im.datatype.DTCallRecording();
        recording.recordingId = kept.id;
        recording.transactionId = kept.transactionId;
        recording.phoneNum = kept.phoneNumber;
        // the server hands the time in seconds
        recording.createTime = kept.createTime / 1000;
        recording.duration = kept.duration;
        recording.url = kept.url;
        recording.status = 1;
        recording.isPaid = kept.paid;
        recording.price = TzimCore.RECORDING_PRICE;
        // Life left in seconds is RECORDING_LIFE minus the seconds since creation. A recording
        // made 90 s ago has RECORDING_LIFE - 90 left, and one older than the life gets a negative
        // value.
        recording.lifeTime = TzimCore.RECORDING_LIFE - (int) ((System.currentTimeMillis() - kept.createTime) / 1000);
        recording.signLifeTime = TzimCore.RECORDING_URL_LIFE;
        return recording;
    }

    public void forwardCallRecording(me.elrania.app.im.datatype.DTForwardCallRecordingCmd cmd) {
        DTRestCallBase response = new DTRestCallBase();
        // recordID must be a decimal string, or parseLong throws; a refusal by the core becomes
        // errCode 1.
        if (!core.forwardRecording(Long.parseLong(cmd.recordID), cmd.mails)) {
            response.setErrCode(1);
        }
        request("forwardCallRecording", cmd, response, 0, null);
    }

    public void deletePstnCallRecord(me.elrania.app.im.datatype.DTDeletePstnCallRecordCmd cmd) {
        request("deletePstnCallRecord", cmd, null, 0, null);
    }

    public void getCouponList(me.elrania.app.im.datatype.DTGetCouponListCmd p0) {
        request("getCouponList", p0, new me.syvovik.app.im.datatype.DTGetCouponListResponse(), 0, null);
    }

    /** Whether the account has called a phone (the purchase page then offers to gift credits). */
    public void queryHasMadePstnCall() {
        me.syvovik.app.im.datatype.DTQueryHasMadeCallResponse response = new me.syvovik.app.im.datatype.DTQueryHasMadeCallResponse();
        // There is no handler: ServiceMgr gets the flag as event 2134.
        response.hasMadeCall = core.hasMadePstnCall();
        request("queryHasMadePstnCall", null, response, 2134, null);
    }

    /** Whether the account has bought credits (only then may it gift credits). */
    public void queryHasPurchasedCredits() {
        me.syvovik.app.im.datatype.DTQueryHasPurchasedCreditsResponse response = new me.syvovik.app.im.datatype.DTQueryHasPurchasedCreditsResponse();
        // There is no handler: ServiceMgr gets the flag as event 2133.
        response.hasPurchased = core.hasPurchasedCredits();
        request("queryHasPurchasedCredits", null, response, 2133, null);
    }

    public void queryConferenceCallDetail(me.elrania.app.im.datatype.DTConferenceCallDetailCmd cmd) {
        request("queryConferenceCallDetail", cmd, new me.elrania.app.im.datatype.DTConferenceCallDetailResponse(), 0, null);
    }

    public void modifyConferenceCall(me.elrania.app.im.datatype.DTConferenceCallModifyCmd cmd) {
        request("modifyConferenceCall", cmd, new me.elrania.app.im.datatype.DTConferenceCallModifyResponse(), 0, null);
    }

    public void reportMessage(String message, boolean p1) {
        request("reportMessage", null, null, 0, null);
    }

    public void setupPassword(me.elrania.app.im.datatype.DTSetupPasswordCmd cmd) {
        // The password is stored before the response is queued; the result is always 1.
        core.setPassword(cmd.password);
        me.elrania.app.im.datatype.DTSetupPasswordResponse response = new me.elrania.app.im.datatype.DTSetupPasswordResponse();
        response.setResult(1);
        request("setupPassword", cmd, response, 0, r -> EventBus.getDefault().post(new me.elrania.app.im.event.SetupPasswordEvent((me.elrania.app.im.datatype.DTSetupPasswordResponse) r)));
    }

    public void modifyPassword(me.elrania.app.im.datatype.DTModifyPasswordCmd cmd) {
        me.elrania.app.im.datatype.DTModifyPasswordResponse response = new me.elrania.app.im.datatype.DTModifyPasswordResponse();
        // Both current password fields and the new one go to the core as text, with a null
        // becoming "null". The result is 1 when the core accepts the change, else 0.
        response.setResult(core.changePassword(cmd.userId, String.valueOf(cmd.currentPassword), String.valueOf(cmd.currentPassword2), String.valueOf(cmd.newPassword)) ? 1 : 0);
        request("modifyPassword", cmd, response, 0, r -> EventBus.getDefault().post(new me.elrania.app.im.event.ModifyPasswordEvent((me.elrania.app.im.datatype.DTModifyPasswordResponse) r)));
    }

    public void supportInvite(me.elrania.app.im.datatype.DTSupportInviteCmd cmd) {
        // The server checks the invitation of the user the ID names.
        me.elrania.app.im.datatype.DTSupportInviteResponse response = new me.elrania.app.im.datatype.DTSupportInviteResponse();
        // The core's result is the error code, delivered as event 4368 with no handler.
        response.setErrCode(core.supportInvite(cmd.elraniaId));
        request("supportInvite", cmd, response, 4368, null);
    }

    public void chooseDialInNumber(String appCountryId, String phNumCountryId, String dialInNum, int numberType, int operator, int city) {
        // The answer carries the request's tag (its operator argument: 0 chosen automatically, 1 by the user).
        DTRestCallBase response = new DTRestCallBase();
        // The tag comes from the operator argument, since there is no command to copy it from;
        // only dialInNum reaches the core.
        response.setCommandTag(operator);
        if (!core.chooseAccessNumber(dialInNum)) {
            response.setErrCode(1);
        }
        request("chooseDialInNumber", null, response, 0, r -> me.elrania.app.im.localcall.DialInNumberMgr.onChooseDialInNumResponse(r));
    }

    public void requestDialInNumber(String appCountryId, String phNumCountryId, String dialInNum, String phonyNumberNeighbor, int numberType, int operator) {
        // The access numbers of the area code (phNumCountryId) and its neighbours (phonyNumberNeighbor); the answer carries the request's tag (numberType).
        me.syvovik.app.im.datatype.DTRequestDialInNumberResponse response = new me.syvovik.app.im.datatype.DTRequestDialInNumberResponse();
        // numberType serves both as the tag and as a field of the response.
        response.setCommandTag(numberType);
        response.numberType = numberType;
        response.dialInNumberInfoList = new ArrayList<>();
        // Each entry is a country code, an area code and a number; the first two must parse as
        // ints, or parseInt throws.
        for (String[] number : core.accessNumbers(appCountryId, phNumCountryId, phonyNumberNeighbor)) {
            me.syvovik.app.im.datatype.DTDialInNumberInfo info = new me.syvovik.app.im.datatype.DTDialInNumberInfo();
            info.countryCode = Integer.parseInt(number[0]);
            info.areaCode = Integer.parseInt(number[1]);
            info.phoneNumber = number[2];
            response.dialInNumberInfoList.add(info);
        }
        request("requestDialInNumber", null, response, 0, r -> me.elrania.app.im.localcall.DialInNumberMgr.onRequestDialInNumResponse((me.syvovik.app.im.datatype.DTRequestDialInNumberResponse) r));
    }

    /**
     * The server's profile of the user; the blocked users' list (its command tag) takes it, else ContactManager, which keeps
     * it and tells the screens (event 276), and then NewUserProfileManager, which takes the answers to its own name lookups.
     */
    public void downloadProfile(me.elrania.app.im.datatype.DTDownloadProfileCmd cmd) {
        me.syvovik.app.im.datatype.DTDownloadProfileResponse response = new me.syvovik.app.im.datatype.DTDownloadProfileResponse();
        String profile = core.getProfile(cmd.userID);
        // No profile in the core gives an empty profile and errCode 1, which is still delivered to
        // the handlers.
        if (profile == null) {
            response.profileInfo = new me.syvovik.app.im.datatype.DTUserProfileInfo();
            response.setErrCode(1);
            response.setReason("no such user");
        } else {
            response.profileInfo = new com.google.gson.Gson().fromJson(profile, me.syvovik.app.im.datatype.DTUserProfileInfo.class);
        }
        request("downloadProfile", cmd, response, 0, r -> {
            // The unblock tag sends the profile only to UnblockUserManager. Any other tag sends it
            // to ContactManager and then to NewUserProfileManager, in that order.
            if (r.getCommandTag() == me.elrania.app.im.manager.UnblockUserManager.UNBLOCK_USER_TAG) {
                me.elrania.app.im.manager.UnblockUserManager.getInstance().onDownloadProfileResponse((me.syvovik.app.im.datatype.DTDownloadProfileResponse) r, false);
            } else {
                me.elrania.app.im.manager.ContactManager.onDownloadUserProfile((me.syvovik.app.im.datatype.DTDownloadProfileResponse) r);
                me.elrania.app.im.profile.NewUserProfileManager.doGetDownloadNewUserProfileResponse((me.syvovik.app.im.datatype.DTDownloadProfileResponse) r);
            }
        });
    }

    public void sendSMSGroupMessage(me.syvovik.app.im.datatype.message.DTGroupIMMessage message) {
        request("sendSMSGroupMessage", null, null, 0, null);
    }

    public void report(String p0, boolean p1) {
        request("report", null, null, 0, null);
    }

    /** Orders voicemail for the number for the years paid with credits. */
    public void orderVoiceMail(me.elrania.app.im.datatype.DTOrderVoiceMailCmd p0) {
        me.elrania.app.im.datatype.DTOrderVoicemailResponse response = new me.elrania.app.im.datatype.DTOrderVoicemailResponse();
        // payYears defaults to 1 when it is not an Integer; the core's result is the error code.
        response.setErrCode(core.orderVoicemail(p0.phoneNumber, p0.payYears instanceof Integer ? (Integer) p0.payYears : 1));
        if (response.getErrCode() == 0) {
            // The number and the expiry are filled only on success, with the expiry read from the
            // core's record after the order.
            response.setPhoneNumber(p0.phoneNumber);
            response.setExpireTime(core.getNumberRecord(p0.phoneNumber).voicemailExpireTime);
        }
        request("orderVoiceMail", p0, response, 1541, null);
    }

    public void checkNumberStatus(me.elrania.app.im.datatype.DTCheckNumberStatusCmd cmd) {
        request("checkNumberStatus", cmd, null, 0, null);
    }

    public void getNumberPrice(me.elrania.app.im.datatype.DTGetNumberPrice p0) {
        request("getNumberPrice", p0, new me.elrania.app.im.datatype.DTGetNumberPriceResponse(), 2054, null);
    }

    public void getQueryAreaCodeByIp(me.elrania.app.im.datatype.DTQueryAreaCodeByIpCmd cmd) {
        restCall(new me.elrania.app.im.restcall.QueryAreaCodeByIpEncoder(cmd), me.elrania.app.im.restcall.QueryAreaCodeByIpDecoder::new);
    }

    /** The core keeps the number's settings (suspended or not, forwarding, voicemail, the filter setting with the blocked numbers). */
    public void privateNumberSetting(me.elrania.app.im.datatype.DTPrivateNumberSettingCmd cmd) {
        // A new record holding only the command's settings. Null suspend and autoRenew flags
        // become false, and a non-Integer useVoicemail becomes 0.
        TzimCore.NumberRecord settings = new TzimCore.NumberRecord();
        settings.displayName = cmd.displayName;
        settings.primary = cmd.primaryFlag;
        settings.silent = cmd.silentFlag;
        settings.suspend = Boolean.TRUE.equals(cmd.suspendFlag);
        settings.callForward = cmd.callForwardFlag;
        settings.forwardNumber = cmd.forwardNumber;
        settings.forwardCountryCode = cmd.forwardCountryCode;
        settings.useVoicemail = cmd.useVoicemail instanceof Integer ? (Integer) cmd.useVoicemail : 0;
        settings.defaultGreetings = cmd.defaultGreetings;
        settings.autoRenew = Boolean.TRUE.equals(cmd.autoRenew);
        settings.filterSetting = cmd.getFilterSetting();
        DTRestCallBase response = new DTRestCallBase();
        // The core's result is the error code, delivered as event 2052.
        response.setErrCode(core.setNumberSettings(cmd.phoneNumber, settings));
        request("privateNumberSetting", cmd, response, 2052, null);
    }

    /** A number of the account as the server's number list gives it: its terms, settings and port-out state. */
    private static void fillNumberItem(PrivatePhoneItemOfMine item, TzimCore.NumberRecord record) {
        // With no record, the item keeps only its number.
        if (record == null) {
            return;
        }
        // An 11-digit number starting with 1 gets country code 1 and its digits 2 to 4 as area
        // code: "12345678901" gives area code 234.
        if (item.phoneNumber.length() == 11 && item.phoneNumber.startsWith("1")) {
            // a number of the US package
            item.countryCode = 1;
            item.areaCode = Integer.parseInt(item.phoneNumber.substring(1, 4));
            item.packageServiceId = "DT01001";
            item.providerId = 2000;
        }
        item.gainTime = record.gainTime;
        item.expireTime = record.expireTime;
        // Both times are in milliseconds; a number whose expiry is before now is marked expired
        // and not valid.
        item.isExpire = record.expireTime < System.currentTimeMillis() ? 1 : 0;
        item.setValid(item.isExpire == 0);
        item.payType = record.payType;
        item.setOrderPrice(TzimCore.NUMBER_CREDIT_PRICE);
        item.displayName = record.displayName;
        item.primaryFlag = record.primary;
        item.silentFlag = record.silent;
        item.suspendFlag = record.suspend;
        item.callForwardFlag = record.callForward;
        item.forwardNumber = record.forwardNumber;
        item.forwardCountryCode = record.forwardCountryCode;
        // The forward destination code repeats the forward country code.
        item.forwardDestCode = record.forwardCountryCode;
        item.useVoicemail = record.useVoicemail;
        item.defaultGreetings = record.defaultGreetings;
        item.voicemailStatus = record.voicemailOrdered ? 1 : 0;
        item.voicemailExpireTime = record.voicemailExpireTime;
        item.autoRenew = record.autoRenew;
        item.filterSetting = record.filterSetting;
        // Built as text, so the price constant is written as a plain JSON number.
        item.portoutPurchaseInfo = "{\"amount\":" + TzimCore.PORTOUT_CREDIT_PRICE + ",\"currency\":\"credits\"}";
        item.isPurchased = record.portoutPaid ? 1 : 0;
        // Port-out info is added only when a subscriber name is set; JSONObject.quote escapes the
        // name and the zip code.
        if (record.subscriberName != null) {
            item.portoutInfo = "{\"subscriberName\":" + org.json.JSONObject.quote(record.subscriberName) + ",\"zipCode\":"
                    + org.json.JSONObject.quote(record.zipCode) + ",\"portStatus\":" + record.portStatus + "}";
        }
    }

    public void requestNXXList(me.elrania.app.im.datatype.DTRequestNXXListCmd cmd) {
        request("requestNXXList", cmd, new me.syvovik.app.im.datatype.DTRequestNXXListResponse(), 537, null);
    }

    public void requestSpecialNumberList(me.elrania.app.im.datatype.DTRequestSpecialNumberListCmd cmd) {
        request("requestSpecialNumberList", cmd, new me.syvovik.app.im.datatype.DTRequestSpecialNumberListResponse(), 538, null);
    }

    public void reactivateGoogleVoiceNumber(me.elrania.app.im.datatype.DTReactivateGoogleVoiceNumberCmd cmd) {
        request("reactivateGoogleVoiceNumber", cmd, null, 0, null);
    }

    public void walletPointActive() {
        request("walletPointActive", null, new DTRestCallBase(), 5398, null);
    }

    public void walletPointWeek() {
        // Gson reads the core's JSON, and a null string gives a null response. With no command,
        // request then delivers nothing, and the same holds for the other wallet calls that read
        // JSON.
        request("walletPointWeek", null, new com.google.gson.Gson().fromJson(core.walletPointWeek(), me.elrania.app.im.datatype.DTWalletPointWeekResponse.class), 5399, null);
    }

    public void walletPointInfo() {
        request("walletPointInfo", null, new com.google.gson.Gson().fromJson(core.walletPointInfo(), me.elrania.app.im.datatype.DTWalletPointInfoResponse.class), 5400, null);
    }

    public void walletGet() {
        // WalletManager gets the response before ServiceMgr does.
        request("walletGet", null, new com.google.gson.Gson().fromJson(core.walletGet(), me.elrania.app.im.datatype.DTWalletGetResponse.class), 0, r -> me.elrania.app.im.wallet.manager.WalletManager.getInstance().onWalletGetResponse((me.elrania.app.im.datatype.DTWalletGetResponse) r));
    }

    /** Adds number wallet tokens of tokenType to account; the answer comes as event 5408. */
    public void walletTokenAdd(String account, int tokenType, int number) {
        request("walletTokenAdd", null, new me.elrania.app.im.datatype.DTTokenAddResponse(), 5408, null);
    }

    public void walletPointDetail() {
        request("walletPointDetail", null, new com.google.gson.Gson().fromJson(core.walletPointDetail(), me.elrania.app.im.datatype.DTWalletPointDetailResponse.class), 5396, null);
    }

    public void walletGetRewardDetail() {
        request("walletGetRewardDetail", null, new com.google.gson.Gson().fromJson(core.walletGetRewardDetail(), me.elrania.app.im.datatype.DTWalletGetRewardDetailResponse.class), 5392, null);
    }

    public void walletGetPrivilegeReceipt() {
        request("walletGetPrivilegeReceipt", null, new me.elrania.app.im.datatype.DTWalletGetPrivilegeReceiptResponse(), 5394, null);
    }

    public void walletPointInviteInfo() {
        request("walletPointInviteInfo", null, new me.elrania.app.im.datatype.DTWalletPointInviteInfoResponse(), 5401, null);
    }

    public void walletInviteDetail() {
        request("walletInviteDetail", null, new me.elrania.app.im.datatype.DTWalletInviteDetailResponse(), 5397, null);
    }

    public void resignCallRecordingURL(me.elrania.app.im.datatype.DTResignCallRecordingURLCmd cmd) {
        request("resignCallRecordingURL", cmd, new me.syvovik.app.im.datatype.DTResignCallRecordingURLResponse(), 1538, r -> me.elrania.app.im.chat.voicemail.ChatVoicemailMgr.getInstance().onResignVoicemailRecordURLResponse((me.syvovik.app.im.datatype.DTResignCallRecordingURLResponse) r));
    }

    public void getBTreePurchaseQuota() {
        request("getBTreePurchaseQuota", null, null, 0, null);
    }

    public void getGPPurchaseQuota() {
        me.syvovik.app.im.datatype.DTGetPurchaseQuotaResponse response = new me.syvovik.app.im.datatype.DTGetPurchaseQuotaResponse();
        // One quota whose available and maximum amounts are both PURCHASE_QUOTA_CREDITS.
        me.syvovik.app.im.datatype.QuotaInfo quota = new me.syvovik.app.im.datatype.QuotaInfo();
        quota.availableQuota = TzimCore.PURCHASE_QUOTA_CREDITS;
        quota.maxQuota = TzimCore.PURCHASE_QUOTA_CREDITS;
        quota.expiration = TzimCore.PURCHASE_QUOTA_SECONDS;
        response.quotas = new ArrayList<>();
        response.quotas.add(quota);
        request("getGPPurchaseQuota", null, response, 0,
                r -> me.elrania.app.im.billing.GPPurchaseQuota.getInstance().onGetPurchaseQuota((me.syvovik.app.im.datatype.DTGetPurchaseQuotaResponse) r));
    }

    /** A watched ad's reward (adProviderType, views, credits): the server credits it to the account. */
    public void newAdReward(int adProviderType, int views, float credits) {
        // The credits are converted with CREDIT_EXCHANGE_RATIO and added at once; the new balance
        // is kept for the handler.
        final float balance = core.addCredits(credits * TzimCore.CREDIT_EXCHANGE_RATIO);
        // A fresh empty command is passed so request has a command to take the cookie from. With a
        // null command and a null response nothing would be delivered, and the balance would never
        // be applied.
        request("newAdReward", new DTRestCallBase(), null, 0, r -> updateBalance(balance));
    }

    public void commonReward(me.elrania.app.im.datatype.New3CommonRewardCmd cmd) {
        request("commonReward", cmd, new me.elrania.app.im.datatype.New3CommonRewardResponse(), 0, null);
    }

    public void getCouponInfo(me.elrania.app.im.datatype.DTCouponCmd p0) {
        request("getCouponInfo", p0, null, 0, null);
    }

    /** The server's group: its name, its owner (the account, which made it), version and members; an unknown group is an error. */
    public void downloadGroup(me.elrania.app.im.datatype.DTDownloadGroupCmd cmd) {
        me.syvovik.app.im.datatype.DTDownloadGroupResponse response = new me.syvovik.app.im.datatype.DTDownloadGroupResponse();
        response.groupID = cmd.groupID;
        response.groupName = core.getGroupName(cmd.groupID);
        response.childUsers = new ArrayList<>();
        // An unknown group has a null name, so it gets errCode 1 and no members.
        if (response.groupName == null) {
            response.setErrCode(1);
        } else {
            // The owner is always the account itself; the version is narrowed to int.
            response.groupOwnerId = core.getUserId();
            response.verCode = (int) core.getGroupVersion(cmd.groupID);
            response.memberAddUserDisabled = core.isGroupMemberAddUserDisabled(cmd.groupID);
            for (Long memberId : core.getGroupMembers(cmd.groupID)) {
                me.syvovik.app.im.datatype.DTGroupContact member = new me.syvovik.app.im.datatype.DTGroupContact();
                member.userID = memberId;
                TzimCore.User user = core.getUser(memberId);
                // A member the core doesn't know keeps only its id.
                if (user != null) {
                    member.displayName = user.name;
                    member.elraniaID = user.publicId;
                }
                response.childUsers.add(member);
            }
        }
        request("downloadGroup", cmd, response, 0, r -> me.elrania.app.im.manager.GroupMgr.getInstance().onDownloadGroupResponse((me.syvovik.app.im.datatype.DTDownloadGroupResponse) r));
    }

    public void searchUsers(me.elrania.app.im.datatype.DTSearchUsersCmd cmd) {
        me.syvovik.app.im.datatype.DTSearchUserResponse response = new me.syvovik.app.im.datatype.DTSearchUserResponse();
        response.searchResult = new ArrayList<>();
        // itemsToSearch must be a List of DTSearchItem, or the casts throw; each found user
        // carries the item that found it.
        for (Object o : (java.util.List<?>) cmd.itemsToSearch) {
            me.syvovik.app.im.datatype.DTSearchItem item = (me.syvovik.app.im.datatype.DTSearchItem) o;
            for (TzimCore.User user : core.searchUsers(item.searchType, String.valueOf(item.searchKey))) {
                me.syvovik.app.im.datatype.DTSearchItemReponse found = new me.syvovik.app.im.datatype.DTSearchItemReponse();
                found.searchItem = item;
                found.searchedUser = new me.syvovik.app.im.datatype.DTUserInfo();
                found.searchedUser.userId = user.userId;
                found.searchedUser.publicUserId = user.publicId;
                found.searchedUser.displayName = user.name;
                found.searchedUser.countryCode = user.countryCode;
                response.searchResult.add(found);
            }
        }
        // There is no handler: the results reach ServiceMgr as event 516.
        request("searchUsers", cmd, response, 516, null);
    }

    /**
     * The account's friends (users, type 0) but those it blocked, and the groups of its friend list (types 1 and 6), when the list changed
     * since the version the client keeps: the client merges them into its contacts. Then the friends' presence.
     */
    public void getFriendList(me.elrania.app.im.datatype.DTRequestFriendListCmd cmd) {
        // Decided when the request is made. A local version of 3 against a core version of 5
        // merges; equal versions skip the merge, while presence is still handled.
        final boolean changed = DtAppInfo.getInstance().getLocalFriendVersionCode() < core.getFriendVersion();
        final ArrayList<me.syvovik.app.im.datatype.DTFriend> friendList = new ArrayList<>();
        for (Long friendId : core.getFriends()) {
            TzimCore.User user = core.getUser(friendId);
            // Ids the core has no user for, and blocked users, are left out.
            if (user != null && !core.getBlockedUsers().contains(friendId)) {
                me.syvovik.app.im.datatype.DTFriend friend = new me.syvovik.app.im.datatype.DTFriend();
                friend.userId = user.userId;
                friend.dingonteId = user.publicId;
                friend.displayName = user.name;
                friend.countryCode = user.countryCode;
                friend.nickName = core.getFriendNickname(friendId);
                friendList.add(friend);
            }
        }
        for (java.util.Map.Entry<Long, String> group : core.getFriendListGroups().entrySet()) {
            me.syvovik.app.im.datatype.DTFriend friend = new me.syvovik.app.im.datatype.DTFriend();
            friend.userId = group.getKey();
            friend.displayName = group.getValue();
            // Groups of the friend list carry their name as display name and their type from the
            // core.
            friend.type = core.getGroupType(group.getKey());
            friendList.add(friend);
        }
        me.syvovik.app.im.datatype.DTRequestFriendsPresenceResponse response = new me.syvovik.app.im.datatype.DTRequestFriendsPresenceResponse();
        // The presence list is always empty.
        response.friendPresencelist = new ArrayList<>();
        // The list is built on the calling thread and merged in the handler, before ContactManager
        // handles presence.
        request("getFriendList", cmd, response, 0, r -> {
            if (changed) {
                me.elrania.app.im.database.DBContactManager.mergeFriendList(friendList);
            }
            me.elrania.app.im.manager.ContactManager.OnRequestAllFriendsPresnece((me.syvovik.app.im.datatype.DTRequestFriendsPresenceResponse) r);
        });
    }

    public void downloadHeadImg(me.elrania.app.im.datatype.DTDownloadHeadImgCmd cmd) {
        request("downloadHeadImg", cmd, new me.syvovik.app.im.datatype.DTDownloadHeadImgResponse(), 275, null);
    }

    public void uploadMyProfile(me.elrania.app.im.datatype.DTUploadMyProfileCmd cmd) {
        // The profile is stored as Gson JSON, or as null when the command has none.
        // uploadMyProfileNew and uploadMyProfileCover below do the same and share the handler.
        core.setProfile(cmd.myProfile == null ? null : new com.google.gson.Gson().toJson(cmd.myProfile));
        request("uploadMyProfile", cmd, new me.syvovik.app.im.datatype.DTUploadMyProfileResponse(), 0, r -> me.elrania.app.im.newprofile.manager.NewProfileMgr.getInstance().onUploadProfileResponse((me.syvovik.app.im.datatype.DTUploadMyProfileResponse) r));
    }

    public void updateGroupName(me.elrania.app.im.datatype.DTUpdateGroupNameCmd cmd) {
        me.syvovik.app.im.datatype.DTUpdateGroupNameResponse response = new me.syvovik.app.im.datatype.DTUpdateGroupNameResponse();
        response.groupID = cmd.groupID;
        // A refusal by the core becomes errCode 1.
        if (!core.renameGroup(cmd.groupID, cmd.groupName)) {
            response.setErrCode(1);
        }
        request("updateGroupName", cmd, response, 0, r -> me.elrania.app.im.manager.GroupMgr.getInstance().onUpdateGroupNameResponse((me.syvovik.app.im.datatype.DTUpdateGroupNameResponse) r));
    }

    /** The server deletes the account's group: its members' messages no longer reach it. */
    public void deleteGroup(me.elrania.app.im.datatype.DTDelGroupCmd cmd) {
        me.syvovik.app.im.datatype.DTDelGroupResponse response = new me.syvovik.app.im.datatype.DTDelGroupResponse();
        response.groupID = cmd.groupID;
        // A refusal by the core, such as for a group it doesn't hold, becomes errCode 1.
        if (!core.deleteGroup(cmd.groupID)) {
            response.setErrCode(1);
        }
        request("deleteGroup", cmd, response, 0, r -> me.elrania.app.im.manager.GroupMgr.getInstance().onDeleteGroupResponse((me.syvovik.app.im.datatype.DTDelGroupResponse) r));
    }

    public void quitGroup(me.elrania.app.im.datatype.DTQuitGroupCmd cmd) {
        // Answered without touching the core.
        request("quitGroup", cmd, new me.syvovik.app.im.datatype.DTQuitGroupResponse(), 0, r -> me.elrania.app.im.manager.GroupMgr.getInstance().onQuitGroupResponse((me.syvovik.app.im.datatype.DTQuitGroupResponse) r));
    }

    public void reportBlockInboundSMS(me.elrania.app.im.datatype.DTSMSReportCmd cmd) {
        request("reportBlockInboundSMS", cmd, null, 0, null);
    }

    public void handleOfflineMessage(me.syvovik.app.im.datatype.message.DTMessage message) {
        // Unlike onMessageIn, this does no blocked-sender check and no time stamp; the message is
        // only posted.
        mainHandler.post(() -> dispatchMessage(message));
    }

    public void purchaseAdvancedPlanProduct(me.elrania.app.im.datatype.DTPurchaseAdvancedPlanProductCmd p0) {
        restCall(new me.elrania.app.im.restcall.PurchaseAdvancedPlanEncode(p0), me.elrania.app.im.restcall.PurchaseAdvancedPlanDecoder::new);
    }

    public void sendEmailActivatedMessageToFollwer(me.syvovik.app.im.datatype.message.DTMessage message) {
        request("sendEmailActivatedMessageToFollwer", null, null, 0, null);
    }

    public void sendActivateMsgToFristFollowers(me.syvovik.app.im.datatype.message.DTMessage message) {
        request("sendActivateMsgToFristFollowers", null, null, 0, null);
    }

    public void sendSecondNumActivateMsgToFollowers(me.syvovik.app.im.datatype.message.DTMessage message) {
        request("sendSecondNumActivateMsgToFollowers", null, null, 0, null);
    }

    public void RequestPhoneNumberInfo(me.elrania.app.im.datatype.RequestPhoneNumberInfoCmd cmd) {
        request("RequestPhoneNumberInfo", cmd, new me.elrania.app.im.datatype.RequestPhoneNumberInfoResponse(), 0, r -> me.elrania.app.im.manager.PhoneNumberInfoManager.getInstance().onRequestPhoneNumberInfoResponse(r));
    }

    public void searchAdReport(me.elrania.app.im.datatype.SearchAdReportCmd cmd) {
        request("searchAdReport", cmd, null, 0, null);
    }

    public void UploadPackageInfo(me.elrania.app.im.datatype.DTUploadPackageInfoCmd cmd) {
        request("UploadPackageInfo", cmd, null, 0, null);
    }

    public void getPhoneNumberPriceList() {
        request("getPhoneNumberPriceList", null, new me.syvovik.app.im.datatype.DTGetPhoneNumberPriceListResponse(), 0, r -> me.elrania.app.im.manager.PrivatePhoneOrderPriceManager.getInstance().onGetOrderPriceList((me.syvovik.app.im.datatype.DTGetPhoneNumberPriceListResponse) r));
    }

    public void deactiveOthers(me.elrania.app.im.datatype.DTDeactiveOthers cmd) {
        request("deactiveOthers", cmd, null, 0, null);
    }

    public void sendMessageToFollowers(me.syvovik.app.im.datatype.message.DTMessage message) {
        request("sendMessageToFollowers", null, null, 0, null);
    }

    public void queryRegistedPhoneNumber(me.elrania.app.im.datatype.DTQueryRegistedPhoneNumberCmd cmd) {
        request("queryRegistedPhoneNumber", cmd, null, 0, null);
    }

    public void queryBindedEmail(me.elrania.app.im.datatype.DTQueryBindedEmailCmd cmd) {
        request("queryBindedEmail", cmd, null, 0, null);
    }

    public void getBlockUserList(int p0, int p1) {
        me.syvovik.app.im.datatype.DTGetBlockUserListResponse response = new me.syvovik.app.im.datatype.DTGetBlockUserListResponse();
        // A copy of the core's blocked set, in that set's iteration order.
        response.blockUserList = new ArrayList<>(core.getBlockedUsers());
        request("getBlockUserList", null, response, 0, r -> me.elrania.app.im.manager.UnblockUserManager.getInstance().onGetUnblockUserResponse((me.syvovik.app.im.datatype.DTGetBlockUserListResponse) r));
    }

    public void completeAD(me.elrania.app.im.datatype.DTGameCompleteADCmd cmd) {
        request("completeAD", cmd, new me.elrania.app.im.datatype.DTGameCompleteADResponse(), 0, r -> me.elrania.app.im.manager.GameManager.getInstance().onCompleteADResponse(r));
    }

    public void completeADHttp(me.elrania.app.im.datatype.DTGameCompleteADCmd cmd) {
        request("completeADHttp", cmd, new me.elrania.app.im.datatype.DTGameCompleteADResponse(), 0, null);
    }

    public void getLotteryList(me.elrania.app.im.datatype.DTGameGetGameListCmd cmd) {
        request("getLotteryList", cmd, lotteryAnswer(core.lotteryList(), me.elrania.app.im.datatype.DTGameGetGameListResponse.class), 0, r -> me.elrania.app.im.manager.GameManager.getInstance().onGetLotteryListResponse(r));
    }

    public void groupInvite(me.elrania.app.im.datatype.DTGroupInviteCmd cmd) {
        request("groupInvite", cmd, new me.elrania.app.im.datatype.DTGroupInviteResponse(), 0, r -> me.elrania.app.im.manager.GameManager.getInstance().onGroupInviteResponse((me.elrania.app.im.datatype.DTGroupInviteResponse) r));
    }

    public void lotteryWinShare(me.elrania.app.im.datatype.DTGameShareCmd cmd) {
        request("lotteryWinShare", cmd, null, 0, null);
    }

    public void purchaseTickets(me.elrania.app.im.datatype.DTGamePurchaseTicketsCmd p0) {
        // The ticket count may be any Number and is narrowed to int.
        me.elrania.app.im.datatype.DTGamePurchaseTicketsResponse response = lotteryAnswer(core.lotteryPurchase(((Number) p0.mTicketsCount).intValue()), me.elrania.app.im.datatype.DTGamePurchaseTicketsResponse.class);
        // Read after the purchase, so the handler applies the updated balance before GameManager
        // sees the response.
        final float balance = core.getBalance();
        request("purchaseTickets", p0, response, 0, r -> {
            updateBalance(balance);
            me.elrania.app.im.manager.GameManager.getInstance().onPurchaseTicketsResponse((me.elrania.app.im.datatype.DTGamePurchaseTicketsResponse) r);
        });
    }

    public void queryLotteryCurrentStatistic(me.elrania.app.im.datatype.DTGameQueryCurrentStatisticCmd cmd) {
        request("queryLotteryCurrentStatistic", cmd, new me.elrania.app.im.datatype.DTGameQueryCurrentStatisticResponse(), 0, r -> me.elrania.app.im.manager.GameManager.getInstance().onQueryLotteryCurrentStatisticResponse(r));
    }

    public void queryLotteryPrizeStatistic(me.elrania.app.im.datatype.DTGameQueryPrizeStatisticCmd cmd) {
        request("queryLotteryPrizeStatistic", cmd, new me.elrania.app.im.datatype.DTGameQueryPrizeStatisticResponse(), 0, r -> me.elrania.app.im.manager.GameManager.getInstance().onQueryLotteryPrizeStatisticResponse(r));
    }

    public void queryLotteryStatus(me.elrania.app.im.datatype.DTGameQueryStatusCmd cmd) {
        // The lottery id may be any Number; its longValue is passed.
        request("queryLotteryStatus", cmd, lotteryAnswer(core.lotteryStatus(((Number) cmd.lotteryID).longValue()), me.elrania.app.im.datatype.DTGameQueryStatusResponse.class), 0, r -> me.elrania.app.im.manager.GameManager.getInstance().onQueryLotteryStatusResponse(r));
    }

    public void queryLotteryUserTaskStatus(me.elrania.app.im.datatype.DTGameUserTaskStatusCmd cmd) {
        request("queryLotteryUserTaskStatus", cmd, new me.elrania.app.im.datatype.DTGameUserTaskStatusResponse(), 0, r -> me.elrania.app.im.manager.GameManager.getInstance().onQueryLotteryUserTaskStatusResponse(r));
    }

    public void receiveLotteryPrize(me.elrania.app.im.datatype.DTGameReceivePrizeCmd cmd) {
        me.elrania.app.im.datatype.DTGameReceivePrizeResponse response = lotteryAnswer(core.lotteryReceivePrize(((Number) cmd.lotteryID).longValue()), me.elrania.app.im.datatype.DTGameReceivePrizeResponse.class);
        // Read after the prize is received, and applied before GameManager handles the response.
        final float balance = core.getBalance();
        request("receiveLotteryPrize", cmd, response, 0, r -> {
            updateBalance(balance);
            me.elrania.app.im.manager.GameManager.getInstance().onReceiveLotteryPrizeResponse(r);
        });
    }

    /** The server answers the lottery requests in JSON, which the lottery datatypes are read from as they come. */
    private static <T extends DTRestCallBase> T lotteryAnswer(String json, Class<T> type) {
        // A new Gson on each call. A null string gives a null response, which request replaces
        // with a bare DTRestCallBase when a command is present.
        return new com.google.gson.Gson().fromJson(json, type);
    }

    public void getPstnInfoBus() {
        request("getPstnInfoBus", null, null, 0, null);
    }

    public void changeFreeSMSMode(me.elrania.app.im.datatype.DTChangeFreeSMSModeCmd cmd) {
        request("changeFreeSMSMode", cmd, null, 0, null);
    }

    /** The server's check-in figures: today's check-ins and the credits they earned (the account's: no other user checks in here). */
    public void getDailyCheckinUserInfo() {
        me.syvovik.app.im.datatype.DTGetDailyCheckinUserInfoResponse response = new me.syvovik.app.im.datatype.DTGetDailyCheckinUserInfoResponse();
        response.checkUserInfo = new ArrayList<>();
        // Days are formatted in the default time zone; only mode-1 check-ins whose day equals
        // today's are counted.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        String today = day.format(new java.util.Date(System.currentTimeMillis()));
        long count = core.getCheckins(1).stream().filter(time -> day.format(new java.util.Date(time)).equals(today)).count();
        response.totalDailyCheck = count;
        // Example: 2 check-ins today report totalEarnCount 2 * CHECKIN_CREDITS.
        response.totalEarnCount = count * TzimCore.CHECKIN_CREDITS;
        request("getDailyCheckinUserInfo", null, response, 0,
                r -> me.elrania.app.im.manager.coupon.CheckinManager.onGetDailyCheckinUserInfoResponse((me.syvovik.app.im.datatype.DTGetDailyCheckinUserInfoResponse) r));
    }

    public void getCheckinLevelInfo() {
        request("getCheckinLevelInfo", null, null, 0, null);
    }

    /** The account's daily check-ins since its activation, with the server's time. */
    public void checkinHistory() {
        me.syvovik.app.im.datatype.DTGetUserCheckinHistoryResponse response = new me.syvovik.app.im.datatype.DTGetUserCheckinHistoryResponse();
        response.serverTimestamp = System.currentTimeMillis();
        response.activateTime = core.getActivateTime();
        response.userCheckinRecordList = new ArrayList<>();
        // Every mode-1 check-in earns the flat CHECKIN_CREDITS, and earnedCredits adds them up: 3
        // check-ins give 3 * CHECKIN_CREDITS.
        for (long time : core.getCheckins(1)) {
            me.syvovik.app.im.datatype.UserCheckinRecord record = new me.syvovik.app.im.datatype.UserCheckinRecord();
            record.checkinTime = time;
            record.earnedCredits = TzimCore.CHECKIN_CREDITS;
            response.userCheckinRecordList.add(record);
            response.earnedCredits += TzimCore.CHECKIN_CREDITS;
        }
        response.userLevelChangedRecordList = new ArrayList<>();
        response.checkinHistoryBonuses = new ArrayList<>();
        request("checkinHistory", null, response, 0, r -> me.elrania.app.im.manager.coupon.CheckinManager.onGetCheckinHistoryResponse((me.syvovik.app.im.datatype.DTGetUserCheckinHistoryResponse) r));
    }

    /** The server keeps whether the group's members may add others; an unknown group is an error. */
    public void updateGroupMemberAddUserSetting(long groupId, boolean disabled) {
        DTRestCallBase response = new DTRestCallBase();
        // An unknown group makes the core refuse, which gives errCode 1.
        if (!core.setGroupMemberAddUserDisabled(groupId, disabled)) {
            response.setErrCode(1);
        }
        request("updateGroupMemberAddUserSetting", null, response, 0, r -> {
            // ContactGroupEditManager hears only of a success.
            if (r.getErrCode() == 0) {
                me.elrania.app.im.manager.ContactGroupEditManager.getInstance().onSetMemberAddUserDisableResponse(groupId);
            }
        });
    }

    public void requestMultiRatesRateLevelArea(me.elrania.app.im.datatype.MultiRatesGetRateLevelAreaCmd cmd) {
        request("requestMultiRatesRateLevelArea", cmd, null, 0, null);
    }

    public void getConfigPropertyList(String configName, int configVerCode, int p2) {
        request("getConfigPropertyList", null, null, 0, null);
    }

    /** The wallet's config comes to PointManager, which keeps it with its JSON. */
    public void walletPointInviteConfig() {
        // Read at request time; PointManager gets both the raw JSON and the parsed response.
        final String json = core.walletPointInviteConfig();
        request("walletPointInviteConfig", null, new com.google.gson.Gson().fromJson(json, me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.class), 0,
                r -> me.elrania.app.im.mvp.modules.point.manager.PointManager.getInstance().setWalletInviteConfig(json, (me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse) r));
    }

    public void walletGetRateConfig() {
        request("walletGetRateConfig", null, null, 0, null);
    }

    /** The server's ad config comes to AdConfig. */
    public void getAdList(String countryCode, int adVerCode) {
        // Read at request time and passed to AdConfig as raw JSON.
        final String json = core.adConfig();
        request("getAdList", null, new DTRestCallBase(), 0, r -> me.elrania.app.im.ad.AdConfig.getInstance().setAdConfig(json));
    }

    public void uploadMyProfileNew(me.elrania.app.im.datatype.DTUploadMyProfileCmd cmd) {
        core.setProfile(cmd.myProfile == null ? null : new com.google.gson.Gson().toJson(cmd.myProfile));
        request("uploadMyProfileNew", cmd, new me.syvovik.app.im.datatype.DTUploadMyProfileResponse(), 0, r -> me.elrania.app.im.newprofile.manager.NewProfileMgr.getInstance().onUploadProfileResponse((me.syvovik.app.im.datatype.DTUploadMyProfileResponse) r));
    }

    public void uploadMyProfileCover(me.elrania.app.im.datatype.DTUploadMyProfileCmd cmd) {
        core.setProfile(cmd.myProfile == null ? null : new com.google.gson.Gson().toJson(cmd.myProfile));
        request("uploadMyProfileCover", cmd, new me.syvovik.app.im.datatype.DTUploadMyProfileResponse(), 0, r -> me.elrania.app.im.newprofile.manager.NewProfileMgr.getInstance().onUploadProfileResponse((me.syvovik.app.im.datatype.DTUploadMyProfileResponse) r));
    }

    /** The server answers the user's profile photo (its pictures' urls and version), none when the user set none. */
    public void getUserHdImage(me.elrania.app.im.datatype.DTGetUserHdImageCmd cmd) {
        me.elrania.app.im.datatype.DTGetUserHdImageResponse response = new me.elrania.app.im.datatype.DTGetUserHdImageResponse();
        // targetUserId must be a decimal string. The core's image is a small url, a big url and a
        // version; with no image the fields keep their defaults.
        response.userId = Long.parseLong(cmd.targetUserId);
        String[] image = core.getUserHdImage(response.userId);
        if (image != null) {
            response.smallImage = image[0];
            response.bigImage = image[1];
            response.hdVer = Integer.parseInt(image[2]);
        }
        request("getUserHdImage", cmd, response, 0, r -> me.elrania.app.im.manager.HdImageManager.getInstance().onGetUserHdImageResponse((me.elrania.app.im.datatype.DTGetUserHdImageResponse) r));
    }

    public void inteTopupCheckCountry(me.elrania.app.im.datatype.DTInteTopupCheckCountryCmd cmd) {
        me.elrania.app.im.datatype.DTInteTopupCheckCountryResponse response = new me.elrania.app.im.datatype.DTInteTopupCheckCountryResponse();
        // A supported country leaves 0, and any other country gets ERRORCODE_COUNTRY_NOT_SUPPORT.
        response.setErrCode(core.isTopupCountry(cmd.isoCountryCode) ? 0 : me.elrania.app.im.intetopup.InteTopupManager.ERRORCODE_COUNTRY_NOT_SUPPORT);
        request("inteTopupCheckCountry", cmd, response, 0,
                r -> me.elrania.app.im.intetopup.InteTopupManager.getInstance().handleCheckCountrySupportResponse((me.elrania.app.im.datatype.DTInteTopupCheckCountryResponse) r));
    }

    public void inteTopupChooseProduct(me.elrania.app.im.datatype.DTInteTopupChooseProductCmd p0) {
        request("inteTopupChooseProduct", p0, new me.elrania.app.im.datatype.DTInteTopupChooseProductResponse(), 0, r -> me.elrania.app.im.intetopup.InteTopupManager.getInstance().onChooseProduct((me.elrania.app.im.datatype.DTInteTopupChooseProductResponse) r));
    }

    public void inteTopupGetChargeHistory(me.elrania.app.im.datatype.DTInteTopupGetChargeHistoryCmd cmd) {
        request("inteTopupGetChargeHistory", cmd, new me.elrania.app.im.datatype.DTInteTopupGetChargeHistoryResponse(), 0, r -> me.elrania.app.im.intetopup.InteTopupManager.getInstance().onGetChargeHistoryFromServer((me.elrania.app.im.datatype.DTInteTopupGetChargeHistoryResponse) r));
    }

    public void billingKeyInfo(me.elrania.app.im.datatype.BillingKeyInfoCmd p0) {
        request("billingKeyInfo", p0, new me.elrania.app.im.datatype.BillingKeyInfoResponse(), 0, r -> me.elrania.app.im.intetopup.InteTopupManager.getInstance().onGetBillinfKeyInfo((me.elrania.app.im.datatype.BillingKeyInfoResponse) r));
    }

    /** The top-ups the server sells for a phone of the country; a country it doesn't serve is refused. */
    public void inteTopupGetProductList(me.elrania.app.im.datatype.DTInteTopupGetProductListCmd p0) {
        me.elrania.app.im.datatype.DTInteTopupGetProductListResponse response = new me.elrania.app.im.datatype.DTInteTopupGetProductListResponse();
        String products = core.topupProducts(p0.isoCountryCode);
        // null from the core means the country is not served; otherwise the JSON is read as a list
        // of InteTopupProduct.
        if (products == null) {
            response.setErrCode(me.elrania.app.im.intetopup.InteTopupManager.ERRORCODE_COUNTRY_NOT_SUPPORT);
        } else {
            response.productList = new com.google.gson.Gson().fromJson(products,
                    new com.google.gson.reflect.TypeToken<ArrayList<me.elrania.app.im.datatype.InteTopupProduct>>() { }.getType());
        }
        request("inteTopupGetProductList", p0, response, 0, r -> me.elrania.app.im.intetopup.InteTopupManager.getInstance().onGetProductList((me.elrania.app.im.datatype.DTInteTopupGetProductListResponse) r));
    }

    public void buyUserCallRecording(me.elrania.app.im.datatype.DTBuyUserCallRecordingCmd p0) {
        me.syvovik.app.im.datatype.DTBuyUserCallRecordingResponse response = new me.syvovik.app.im.datatype.DTBuyUserCallRecordingResponse();
        // recordID goes through String.valueOf and parseLong, so it may be a number or its text;
        // null from the core means the purchase failed.
        TzimCore.Recording bought = core.buyRecording(Long.parseLong(String.valueOf(p0.recordID)));
        response.userId = core.getUserId();
        if (bought == null) {
            response.setErrCode(1);
        } else {
            response.result = 1;
            response.recordInfo = callRecording(bought);
        }
        // Read after the purchase, so the handler applies what it cost; ServiceMgr gets event
        // 1537.
        final float balance = core.getBalance();
        request("buyUserCallRecording", p0, response, 1537, r -> updateBalance(balance));
    }

    public void deleteCallRecording(me.elrania.app.im.datatype.DTDeleteCallRecordingCmd cmd) {
        // Deleted in the core before the request is queued; the response is bare.
        core.deleteRecording(Long.parseLong(String.valueOf(cmd.recordID)));
        request("deleteCallRecording", cmd, null, 0, null);
    }

    public void changeCallMode(me.elrania.app.im.datatype.DTChangeCallModeCmd cmd) {
        request("changeCallMode", cmd, null, 0, null);
    }

    public void getDeviceConfig(me.elrania.app.im.datatype.DTGetDeviceConfigCmd cmd) {
        request("getDeviceConfig", cmd, new me.syvovik.app.im.datatype.DTGetDeviceConfigResponse(), 0, r -> me.elrania.app.im.deviceconfig.DeviceConfigManager.getInstance().onGetDeviceConfig((me.syvovik.app.im.datatype.DTGetDeviceConfigResponse) r));
    }

    public void registerPushToken(me.elrania.app.im.datatype.DTRegisterPushToken cmd) {
        request("registerPushToken", cmd, null, 0, null);
    }

    /** The server keeps the user's new profile photo (its pictures' urls) and answers its version. */
    public void updateUserHdImage(me.elrania.app.im.datatype.DTUpdateUserHdImageCmd cmd) {
        me.elrania.app.im.datatype.DTUpdateUserHdImageResponse response = new me.elrania.app.im.datatype.DTUpdateUserHdImageResponse();
        response.userId = Long.parseLong(cmd.userId);
        // The core stores both urls and returns the new version; userId must be a decimal string.
        response.hdVer = core.setUserHdImage(response.userId, cmd.smallImage, cmd.bigImage);
        request("updateUserHdImage", cmd, response, 0, r -> me.elrania.app.im.manager.HdImageManager.getInstance().onUpdateUserHdImageResponse((me.elrania.app.im.datatype.DTUpdateUserHdImageResponse) r));
    }

    public void updateGroupHdImage(me.elrania.app.im.datatype.DTUpdateGroupHdImageCmd cmd) {
        request("updateGroupHdImage", cmd, new me.elrania.app.im.datatype.DTUpdateGroupHdImageResponse(), 0, r -> me.elrania.app.im.manager.HdImageManager.getInstance().onUpdateGroupHdImageResponse((me.elrania.app.im.datatype.DTUpdateGroupHdImageResponse) r));
    }

    public void getGroupHdImage(me.elrania.app.im.datatype.DTGetGroupHdImageCmd cmd) {
        request("getGroupHdImage", cmd, new me.elrania.app.im.datatype.DTGetGroupHdImageResponse(), 0, r -> me.elrania.app.im.manager.HdImageManager.getInstance().onGetGroupHdImageResponse((me.elrania.app.im.datatype.DTGetGroupHdImageResponse) r));
    }

    public void onQueryAreaCodeByIp(me.elrania.app.im.datatype.DTQueryAreaCodeByIpResponse response) {
        // These on* methods deliver a response built elsewhere without going through request, so
        // no cookie is drawn here.
        deliver(response, 0, null);
    }

    public void onReportValid(me.elrania.app.im.datatype.DTReportValidResponse response) {
        deliver(response, 0, null);
    }

    public void onPurchaseAdvancedPlanProductResponse(me.elrania.app.im.datatype.DTPurchaseAdvancedPlanResponse p0) {
        deliver(p0, 0, r -> me.elrania.app.im.manager.CallingPlanManager.getInstance().onPurchaseUnlimitedTextsPlanResponse((me.elrania.app.im.datatype.DTPurchaseAdvancedPlanResponse) r));
    }

    public void onRecoverPassword(me.elrania.app.im.datatype.DTRecoverPasswordResponse response) {
        deliver(response, 0, r -> EventBus.getDefault().post(new me.elrania.app.im.event.RecoverPasswordEvent((me.elrania.app.im.datatype.DTRecoverPasswordResponse) r)));
    }

    public void onRequestFreeSMSInfoResponse(me.elrania.app.im.datatype.DTFreeSMSInfoResponse response) {
        deliver(response, 0, r -> me.elrania.app.im.manager.FreeSMSManager.getInstance().onHandleChangeFreeSMSModeResponse((me.elrania.app.im.datatype.DTFreeSMSInfoResponse) r));
    }

    public void onReportOfferEventsResponse(me.elrania.app.im.datatype.DTReportOfferEventResponse response) {
        deliver(response, 0, null);
    }

    public void SendToInvitee(me.elrania.app.im.datatype.DTSendToInviteeCmd cmd) {
        // param must be a SendToInviteeParam and inviteCount an Integer; a null count throws when
        // unboxed.
        me.syvovik.app.im.datatype.SendToInviteeParam param = (me.syvovik.app.im.datatype.SendToInviteeParam) cmd.param;
        core.sendToInvitee(String.valueOf(param.inviteKey), param.inviteType, (Integer) param.inviteCount, String.valueOf(param.inviteUrl));
        request("SendToInvitee", cmd, null, 0, null);
    }

    public void checkBLADTypes(me.elrania.app.im.datatype.DTCheckBLADTypesCmd cmd) {
        request("checkBLADTypes", cmd, null, 0, null);
    }

    /** The server keeps nickname as the alias of friend friendUserId; the friend list gives it back. */
    public void changeFriendNickname(int p0, int p1, long friendUserId, String nickname) {
        DTRestCallBase response = new DTRestCallBase();
        // A refusal by the core becomes errCode 1; there is no handler.
        if (!core.setFriendNickname(friendUserId, nickname)) {
            response.setErrCode(1);
        }
        request("changeFriendNickname", null, response, 0, null);
    }

    /** The server ends the friendship with user friendUserId; its answer (flag 1) goes to UnblockUserManager's delete handler. */
    public void deleteFriendRelationship(int p0, int p1, long friendUserId) {
        me.elrania.app.im.datatype.DTBlockUserResponse response = new me.elrania.app.im.datatype.DTBlockUserResponse();
        response.friendUserId = friendUserId;
        // Flag 1 is fixed here, and the answer goes to the same handler as block and unblock.
        response.newVersionFlg = 1;
        if (!core.removeFriend(friendUserId)) {
            response.setErrCode(1);
        }
        request("deleteFriendRelationship", null, response, 0, r -> me.elrania.app.im.manager.UnblockUserManager.getInstance().onBlockUnBlockUserResponse((me.elrania.app.im.datatype.DTBlockUserResponse) r));
    }
}
