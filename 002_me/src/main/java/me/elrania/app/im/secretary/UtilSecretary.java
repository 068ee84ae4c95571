/*
 * Builds secretary-conversation messages, stores them, and turns stored content back into display
 * text. Posting goes createSecretaryMessage, then ConversationMgr.handleMessage, and on true
 * ChatMgr.insertDB. Deducted-credit messages are held in SecretaryDataMgr under a key until
 * sendSecretaryForDeductedCredits is called with that key, so that call must follow
 * createSecretaryForDeductedCredits. Content formats written here, such as "key:price", Gson
 * web-message JSON and "number:callNumber", are the ones getConversationContent and
 * getSecretaryDeductedCreditsFormatStr read back. isSecretaryMsg recognises every MSG_TYPE_
 * constant declared here, so posted messages are classified as secretary messages.
 */
package me.elrania.app.im.secretary;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Date;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ConversationIdFactory;
import me.elrania.app.im.util.ConversationIdType;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.DtWebMessage;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tp.TpClient;

/**
 * Builds the messages of the secretary conversation (id {@link #SECRETARY_ID}) and turns their
 * content into display text.
 */
public class UtilSecretary {
    private static final String tag = "UtilSecretary";

    /**
     * Used as conversation id, conversation user id and sender id of every message built here;
     * isSecretaryMsg(DTMessage) matches on it.
     */
    public static final String SECRETARY_ID = ConversationIdFactory.INSTANCE.obtainId(ConversationIdType.SECRETARY);

    // secretary message types created locally
    public static final int MSG_TYPE_WELCOME_ACTIVATION = 10000;
    public static final int MSG_TYPE_NEW_USER_REWARD_CREDIT = 10001;
    public static final int MSG_TYPE_REWARD_INVITE_CODE = 10002;
    public static final int MSG_TYPE_PRIVATE_NUMBER_GET = 10010;
    public static final int MSG_TYPE_PRIVATE_NUMBER_WILL_EXPIRE = 10011;
    /**
     * Unlike the other locally created types it lies outside 10000–10099, but isSecretaryMsg lists
     * it explicitly and deleteExpiredMessagesOfPhoneNumber searches for it.
     */
    public static final int MSG_TYPE_PRIVATE_NUMBER_EXPIRE = 533;
    public static final int MSG_TYPE_PRIVATE_NUMBER_DELETE = 10012;
    public static final int MSG_TYPE_PRIVATE_NUMBER_BUY_FOR_UNBIND_USER = 10013;
    public static final int MSG_TYPE_TRANSFER_TRIAL_TO_GIFT = 10014;
    public static final int MSG_TYPE_PROVISION_FINISH = 10015;
    public static final int MSG_TYPE_APPLY_PORTING_GV_NUMBER = 10016;
    public static final int MSG_TYPE_PORTOUT_FALLBACK_CREDITS = 10017;
    public static final int MSG_TYPE_BLOCK_FOR_SECOND_INBOUND_CALL = 10018;
    public static final int MSG_TYPE_OPEN_VOICEMAIL_FOR_FIRST_INBOUND_CALL = 10019;
    public static final int MSG_TYPE_GOOGLE_PLAY_PENDING = 10020;
    public static final int MSG_TYPE_DEDUCTED_CREDITS_PRIVATE_NUMBER = 10021;
    public static final int MSG_TYPE_CALL_RECORDING_WILL_EXPIRE = 10022;
    public static final int MSG_TYPE_DEDUCTED_CREDITS_CALL_RECORDING = 10023;
    public static final int MSG_TYPE_DEDUCTED_CREDITS_VOICEMAIL = 10024;
    public static final int MSG_TYPE_LOTTERY_WIN_PHYSICAL = 10025;
    public static final int MSG_TYPE_USER_LEVEL_UPGRADE = 10026;
    /**
     * The first value of the 5000–5099 block that getConversationContent parses as Gson
     * DtWebMessage JSON.
     */
    public static final int MSG_TYPE_WEB_MESSAGE = 5000;

    /**
     * A message of the secretary conversation: sent by the secretary, unread, stamped now.
     */
    public static DTMessage createSecretaryMessage(int msgType, String content) {
        DTMessage msg = new DTMessage();
        msg.setMsgType(msgType);
        msg.setMsgTimestamp(new Date(System.currentTimeMillis()).getTime());
        // A null content becomes "" so later readers such as getConversationContent and the
        // TextUtils checks never see null.
        msg.setContent(content == null ? "" : content);
        msg.setConversationId(SECRETARY_ID);
        msg.setConversationUserId(SECRETARY_ID);
        msg.setConversationType(4);
        msg.setGroupChat(false);
        msg.setIsRead(0);
        msg.setMsgState(11);
        msg.setSenderId(SECRETARY_ID);
        // Each call takes a fresh id from TpClient, so two messages built with the same type and
        // content still have distinct ids.
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        return msg;
    }

    /**
     * Logs before storing, so the log shows the post even when handleMessage rejects it.
     */
    private static void postSecretaryMessage(int msgType, String content) {
        DTMessage msg = createSecretaryMessage(msgType, content);
        TZLog.i(tag, "postSecretaryMessage type=" + msgType + " content=" + content);
        postSecretaryMessage(msg);
    }

    /** Kept as a received message is, so that the assistant's chat shows it. */
    private static void postSecretaryMessage(DTMessage msg) {
        // The message reaches the database only when the conversation manager accepts it; on false
        // it is dropped without a log.
        if (ConversationMgr.getInstance().handleMessage(msg)) {
            ChatMgr.getInstance().insertDB(msg);
        }
    }

    public static boolean isSecretaryMsg(DTMessage msg) {
        // A message counts if either its conversation user is the secretary or its type is a
        // secretary type, so a secretary-typed message in another conversation still matches; null
        // gives false.
        return msg != null && (SECRETARY_ID.equals(msg.getConversationUserId()) || isSecretaryMsg(msg.getMsgType()));
    }

    public static boolean isSecretaryMsg(int msgType) {
        switch (msgType) {
            case 14:
            case 179:
            case 180:
            case 181:
            case 182:
            case 183:
            case 190:
            case 199:
            case 207:
            case 209:
            case 532:
            case 533:
            case 534:
            case 535:
            case 538:
            case 539:
            case 595:
            case 596:
            case 597:
            case 1811:
            case 1813:
            case 1814:
            case 2001:
            case 8004:
            case 9999:
            case 1048578:
            case 1048579:
            case 1048649:
                return true;
            default:
                // Ranges are half-open: 2199 and 10099 match, 2200 and 10100 do not.
                return (msgType >= 2100 && msgType < 2200)
                        || (msgType >= 2300 && msgType < 2400)
                        || (msgType >= 2700 && msgType < 2800)
                        || (msgType >= 3200 && msgType < 3300)
                        || (msgType >= 5000 && msgType < 5100)
                        || (msgType >= 10000 && msgType < 10100);
        }
    }

    /**
     * Pushes of web messages and the Assistant's pushes (199, 181): their content is fetched from the server as offline web messages.
     */
    public static boolean isSecretaryLocalMsg(int notificationType) {
        // Narrower than isSecretaryMsg: 5042 and 199 give true, 182 gives false though it is a
        // secretary type.
        return (notificationType >= 5000 && notificationType < 5100) || notificationType == 199 || notificationType == 181;
    }

    public static String encodeWebOfflineMsg(DtWebMessage webMessage) {
        // Produces the JSON that getConversationContent parses back for types 5000–5099.
        return new Gson().toJson(webMessage);
    }

    public static OfferData getNewOfferInfoByWebMessage(String content) {
        // Null and empty content both give null without touching Gson.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return new Gson().fromJson(content, OfferData.class);
        } catch (Exception e) {
            TZLog.e(tag, "getNewOfferInfoByWebMessage e=" + e.getMessage());
            return null;
        }
    }

    public static CompleteOfferData getCompleteOfferData(String metaData) {
        if (TextUtils.isEmpty(metaData)) {
            return null;
        }
        try {
            // Same contract as getNewOfferInfoByWebMessage: empty or unparsable metadata gives
            // null.
            return new Gson().fromJson(metaData, CompleteOfferData.class);
        } catch (Exception e) {
            TZLog.e(tag, "getCompleteOfferData e=" + e.getMessage());
            return null;
        }
    }

    /**
     * The display text of a secretary message: a String, or a SpannableString for texts built from
     * the app's own templates.
     */
    public static Object getConversationContent(DTMessage msg) {
        // Null gives "" rather than null, which getTextFromSpanText relies on.
        if (msg == null) {
            return "";
        }
        int msgType = msg.getMsgType();
        String content = msg.getContent() == null ? "" : msg.getContent();
        // Checks run in a fixed order, web range, gift type, deducted-credit types, then empty
        // welcome, and the first that applies decides the text.
        if (msgType >= 5000 && msgType < 5100) {
            try {
                // Gson returns null for empty content, so an empty web message falls through to
                // returning "".
                DtWebMessage webMessage = new Gson().fromJson(content, DtWebMessage.class);
                if (webMessage != null) {
                    String title = webMessage.msgTitle == null ? "" : String.valueOf(webMessage.msgTitle);
                    String body = webMessage.msgContent == null ? "" : String.valueOf(webMessage.msgContent);
                    // Title "Sale" and body "Today only" give "Sale\nToday only"; an empty title
                    // gives the body alone.
                    return TextUtils.isEmpty(title) ? body : title + "\n" + body;
                }
            } catch (Exception e) {
                TZLog.e(tag, "getConversationContent web message e=" + e.getMessage());
            }
            return content;
        }
        if (msgType == 14) {
            // a gift this account gave: {"credit":40,"receiverId":...}
            try {
                org.json.JSONObject gift = new org.json.JSONObject(content);
                // getLong throws when receiverId is missing, which the catch below turns into
                // showing the raw JSON; a missing credit becomes "" through optString.
                String name = me.elrania.app.im.util.ToolsForMessage.GetNameForUserId(gift.getLong("receiverId"));
                return new SpannableString(DTApplication.getInstance().getString(R.string.gift_send_ok, gift.optString("credit"), name));
            } catch (org.json.JSONException e) {
                TZLog.e(tag, "getConversationContent gift e=" + e.getMessage());
            }
            return content;
        }
        // Gives "" for every type not handled there, so only deducted-credit types with parsable
        // content stop here.
        String deducted = getSecretaryDeductedCreditsFormatStr(msgType, content);
        if (!TextUtils.isEmpty(deducted)) {
            return new SpannableString(deducted);
        }
        if (msgType == MSG_TYPE_WELCOME_ACTIVATION && TextUtils.isEmpty(content)) {
            // the welcome's sentence, as the Assistant's chat writes it
            android.widget.TextView welcome = new android.widget.TextView(DTApplication.getInstance());
            SecretaryHelperKt.setWelcomeString(welcome);
            return new SpannableString(welcome.getText());
        }
        // Every other type, including the phone-number notices built below, is shown as its stored
        // content.
        return content;
    }

    public static String getTextFromSpanText(DTMessage msg) {
        Object content = getConversationContent(msg);
        // toString flattens any spans to plain text.
        return content == null ? "" : content.toString();
    }

    /**
     * Content of a deducted credits message is "key:credits[:months]"; other types give "".
     */
    public static String getSecretaryDeductedCreditsFormatStr(int msgType, String content) {
        // Null or empty content gives "" for every type, so callers can test the result with
        // TextUtils.isEmpty.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        switch (msgType) {
            case 209:
            case 2104:
            case MSG_TYPE_DEDUCTED_CREDITS_PRIVATE_NUMBER:
            case MSG_TYPE_DEDUCTED_CREDITS_CALL_RECORDING:
            case MSG_TYPE_DEDUCTED_CREDITS_VOICEMAIL:
            case 1048578:
            case 1048579: {
                int index = content.indexOf(':');
                // Content with no colon (-1) or a leading colon (0) has no key and gives "".
                if (index <= 0) {
                    return "";
                }
                String key = content.substring(0, index);
                String credits = content.substring(index + 1);
                int monthIndex = credits.indexOf(':');
                // "abc:30:12" gives key "abc" and credits "30"; "abc:30" keeps credits "30" as it
                // is.
                if (monthIndex > 0) {
                    credits = credits.substring(0, monthIndex);
                }
                if (msgType == MSG_TYPE_DEDUCTED_CREDITS_CALL_RECORDING) {
                    // a bought recording is named by its call's number and time, as the recordings page shows them
                    me.elrania.app.im.call.recording.CallRecordingItem item = me.elrania.app.im.call.recording.CallRecordingDataMgr.getInstance().getItemFromMap(key);
                    if (item == null) {
                        // When the recording with this key is not in the data manager's map, a
                        // shorter text with only the credits is used.
                        return DTApplication.getInstance().getString(R.string.secretary_deducted_credits_call_recording_bought, credits);
                    }
                    return DTApplication.getInstance().getString(R.string.secretary_deducted_credits_call_recording, credits,
                            me.elrania.app.im.call.recording.RecordingUtil.GetNameForCallRecording(item.getUserId(), item.phoneNum),
                            me.elrania.app.im.util.ToolsForTime.GetSystemTimeForShort((long) (item.createTime * 1000.0)));
                }
                // Every other listed type uses the key as the phone number in the text.
                return DTApplication.getInstance().getString(R.string.secretary_deducted_credits_keep_free_phonenum, credits, key);
            }
            default:
                return "";
        }
    }

    /**
     * Queues a deducted credits message under the key; it goes out once the server confirms.
     */
    public static void createSecretaryForDeductedCredits(String key, String price, int msgType) {
        // The "key:price" content matches what getSecretaryDeductedCreditsFormatStr splits on the
        // first colon.
        DTMessage msg = createSecretaryMessage(msgType, key + ":" + price);
        SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(key, msg);
    }

    public static void sendSecretaryForDeductedCredits(String key) {
        // Removing the message means a second call with the same key finds nothing and only logs.
        DTMessage msg = SecretaryDataMgr.getInstance().removeMsgFromDeductedCreditsSecretaryMap(key);
        if (msg == null) {
            TZLog.i(tag, "sendSecretaryForDeductedCredits no message for key=" + key);
            return;
        }
        // The timestamp is reset to the send time, since the message may have waited in the map
        // since it was created.
        msg.setMsgTimestamp(System.currentTimeMillis());
        postSecretaryMessage(msg);
        // Posts to the conversation first, then raises the local push for the same message.
        ToolsForNotification.generateLocalPushForDeductedCredits(msg);
    }

    public static void secretaryWelcomeActivation() {
        // Stored with empty content; getConversationContent fills in the welcome sentence when
        // displaying it.
        postSecretaryMessage(MSG_TYPE_WELCOME_ACTIVATION, "");
    }

    public static void secretaryNewUserRewardCredit() {
        postSecretaryMessage(MSG_TYPE_NEW_USER_REWARD_CREDIT, DTApplication.getInstance().getString(R.string.secretary_new_user_reward_credit));
    }

    public static void secretaryRewardInviteCode() {
        postSecretaryMessage(MSG_TYPE_REWARD_INVITE_CODE, "");
    }

    public static void secretaryGooglePlayPending() {
        postSecretaryMessage(MSG_TYPE_GOOGLE_PLAY_PENDING, "");
    }

    public static void secretaryCallRecordingWillExpire() {
        postSecretaryMessage(MSG_TYPE_CALL_RECORDING_WILL_EXPIRE, "");
    }

    public static void secretaryLotteryWinPhysical(long lotteryId) {
        postSecretaryMessage(MSG_TYPE_LOTTERY_WIN_PHYSICAL, String.valueOf(lotteryId));
    }

    public static void postUserLevelUpgradeSecretaryMessage(int level) {
        postSecretaryMessage(MSG_TYPE_USER_LEVEL_UPGRADE, String.valueOf(level));
    }

    public static void secretaryPrivatenumberGet(String phoneNumber) {
        postSecretaryMessage(MSG_TYPE_PRIVATE_NUMBER_GET, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
    }

    public static void secretaryPrivatenumberWillExpire(String phoneNumber) {
        // Stores the number as given, unformatted, which is the form
        // deleteExpiredMessagesOfPhoneNumber later searches with.
        postSecretaryMessage(MSG_TYPE_PRIVATE_NUMBER_WILL_EXPIRE, phoneNumber);
    }

    public static void secretaryPrivateNumWillExpire(String phoneNumber) {
        // Delegates unchanged to secretaryPrivatenumberWillExpire.
        secretaryPrivatenumberWillExpire(phoneNumber);
    }

    public static void secretaryPrivatenumberExpire(String phoneNumber) {
        postSecretaryMessage(MSG_TYPE_PRIVATE_NUMBER_EXPIRE, phoneNumber);
    }

    public static void generateDeletePrivateNumberNotify(String phoneNumber) {
        postSecretaryMessage(MSG_TYPE_PRIVATE_NUMBER_DELETE, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
    }

    public static void secretaryPrivateNumberBuySucessForUnbindUser(String phoneNumber) {
        postSecretaryMessage(MSG_TYPE_PRIVATE_NUMBER_BUY_FOR_UNBIND_USER, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
    }

    public static void secretaryTransferTrilToGift(String phoneNumber) {
        postSecretaryMessage(MSG_TYPE_TRANSFER_TRIAL_TO_GIFT, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
    }

    public static void secretaryProvisionFinish(String phoneNumber) {
        postSecretaryMessage(MSG_TYPE_PROVISION_FINISH, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
    }

    public static void secretaryApplyPortingGVNumber(String phoneNumber) {
        postSecretaryMessage(MSG_TYPE_APPLY_PORTING_GV_NUMBER, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
    }

    public static void secretaryPortoutFallbackCredits(PrivatePhoneItemOfMine item) {
        // A null item posts nothing and raises nothing.
        if (item == null) {
            return;
        }
        postSecretaryMessage(MSG_TYPE_PORTOUT_FALLBACK_CREDITS, DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber()));
    }

    public static void secretaryToBlockForSencondInboundCall(String privatePhoneNumber, PrivatePhoneItemOfMine item, String callNumber) {
        // Content is "privateNumber:callNumber"; a null callNumber becomes the text "null".
        postSecretaryMessage(MSG_TYPE_BLOCK_FOR_SECOND_INBOUND_CALL, privatePhoneNumber + ":" + callNumber);
        ToolsForNotification.generateLocalPushToBlockForSencondInboundCall(item, callNumber);
    }

    public static void secretaryToOpenVoicemailForFirstInboundCall(String privatePhoneNumber, PrivatePhoneItemOfMine item) {
        postSecretaryMessage(MSG_TYPE_OPEN_VOICEMAIL_FOR_FIRST_INBOUND_CALL, privatePhoneNumber);
        ToolsForNotification.generateLocalPushToOpenVoicemailForFirstInboundCall(item);
    }

    /**
     * Removes the expire and will-expire messages of the number from the secretary conversation.
     */
    public static void deleteExpiredMessagesOfPhoneNumber(String phoneNumber) {
        // Null or empty number does nothing.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        int[] types = {MSG_TYPE_PRIVATE_NUMBER_EXPIRE, MSG_TYPE_PRIVATE_NUMBER_WILL_EXPIRE};
        for (int type : types) {
            DTMessage msg = DatabaseManager.getInstance().getDtmessageOfExpire(type, phoneNumber);
            // Deletes matches one at a time, fetching again after each deletion until the lookup
            // returns none.
            while (msg != null) {
                ChatMgr.getInstance().deleteOneMessage(msg);
                DTMessage next = DatabaseManager.getInstance().getDtmessageOfExpire(type, phoneNumber);
                // If the lookup returns the message just deleted again, the loop stops rather than
                // deleting it forever.
                if (next != null && next.getMsgId() != null && next.getMsgId().equals(msg.getMsgId())) {
                    break;
                }
                msg = next;
            }
        }
    }
}
