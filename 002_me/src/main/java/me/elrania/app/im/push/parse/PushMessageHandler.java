/*
 * Turns one incoming push payload into app side effects: system notifications, secretary messages,
 * dialogs, overlay windows, stored preferences, broadcasts and server requests. A subclass
 * supplies the payload through initPushData, and handlePushMessage copies its fields into locals,
 * then walks a long if/else chain keyed mainly on the notification type. Branches that end in
 * return handle the push on their own. The others fall through to a shared tail, which stops for
 * secretary-local types, handles types 200 and 500, then rebuilds a DTMessage from the metadata
 * JSON and routes it by message type to group, SMS, call-forward or generic remote-notification
 * handling. The context and intent given to the constructor are the only instance state, and every
 * step reads the context.
 */
package me.elrania.app.im.push.parse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.activity.NewFriendsActivity;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.video.VideoRewardGATimer;
import me.elrania.app.im.call.recording.CallRecordDialog;
import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.call.recording.DBPstnCallRecordingsUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.layouts.util.RedeemHotTimeRefreshEvent;
import me.elrania.app.im.layouts.util.SharedPreferenceUtilForLayoutView;
import me.elrania.app.im.manager.BossPushImageDownloadMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FreeTrialPeriodGuidePaymentManager;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.push.RecordMetaData;
import me.elrania.app.im.push.utils.PushArrivalRateUtil;
import me.elrania.app.im.secretary.CompleteOfferData;
import me.elrania.app.im.secretary.SecretaryDialogManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.NotificationSoundUriWithDescription;
import me.elrania.app.im.util.SPUtilRewardInvite;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForNotification;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.view.window.FloatWindowGameOpenView;
import me.elrania.app.im.view.window.FloatWindowManager;
import me.elrania.app.im.view.window.FloatWindowView;
import me.elrania.app.im.view.window.FloatWindowViewListener;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTGroupBaseMessage;
import me.syvovik.app.im.datatype.message.DTInboundCallForwardNotificationMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage;
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.TZBase64;
import me.syvovik.app.im.util.ErrorReporter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Base for push handlers. The only abstract member declared here is initPushData, which turns a
 * concrete intent into a PushInfo; the gating, dispatch and notification work below is shared by
 * every subclass.
 */
public abstract class PushMessageHandler implements IHandlePushMessage {
    
    /**
     * Log tag for almost every TZLog call in the class; a few calls log under "AppWallActivity" or
     * "UtilSecretary" instead.
     */
    private final String tag = "PushMessageHandler";
    
    /**
     * Used for string lookups, notification creation and intent construction in most branches; it
     * is dereferenced without a null check wherever a branch needs it.
     */
    protected Context context;
    /**
     * Not read by the code in this class; it is protected so that a subclass's initPushData can
     * parse it.
     */
    protected Intent intent;

    /**
     * Stores both references exactly as passed, with no validation or copying; a null context only
     * fails later, when a branch that uses it runs.
     */
    public PushMessageHandler(Context context,Intent intent){
       this.context = context; 
       this.intent = intent;
       
    }

    /**
     * Returns true only when metaData is a JSON object whose int "k1" equals 2200. In that case it
     * logs a tracking event, passes "urlAddress" to the image downloader, and the caller ends all
     * further handling. Null or empty text returns false without parsing. Any exception (text that
     * is not JSON, a missing or non-numeric "k1", a missing "urlAddress") is caught, logged as a
     * download exception event and turned into false, so the push continues through normal
     * handling.
     */
    private boolean checkPushImageDownload(String metaData){
        if (TextUtils.isEmpty(metaData)) {
            return false;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(metaData);
            // getInt throws when "k1" is absent, which sends control to the catch. For example
            // {"k1":2200,"urlAddress":"u"} downloads and returns true, while {"k1":7} skips the
            // block and reaches the final return false.
            int type = jsonObject.getInt("k1");
            if (type == 2200) {
                // The event is logged before "urlAddress" is read, so a payload with k1 = 2200 but
                // no urlAddress records both download_push and download_push_exception and still
                // returns false.
                EventTracker.getInstance().logEvent("boss_push", "download_push", "", 0);
                String url = jsonObject.getString("urlAddress");
                BossPushImageDownloadMgr.downloadPushImage(url);
                return true;
            }
        } catch (Exception e) {
            EventTracker.getInstance().logEvent("boss_push", "download_push_exception", "", 0);
            return false;
        }
        
        return false;
    }
	    
	/**
	 * Subclass hook that builds the PushInfo from the intent. It is called only after the
	 * activation check passes; returning null makes handlePushMessage log and stop with nothing
	 * shown.
	 */
	@Override
	public abstract PushInfo initPushData();

    /**
     * Handles messages whose type lies in the group range. The cast to DTGroupBaseMessage means
     * callers must only pass group messages, and handlePushMessage calls it only for message types
     * 8192 to 12288. Only notification type 247 goes on to show anything. Its content is JSON
     * whose "type" picks the text placed in the converted message: 8300 uses "owner", 8392 uses
     * "content" plus a display name. Other inner types keep the message's converted content.
     */
    private void handleGroupIMNotificationMessage(int notificationType, String content, DTMessage msg) {
        TZLog.i(tag, "handleGroupIMNotificationMessage notificationType = " + notificationType + " msgType = " +
                msg.getMsgType());
        // The conversion runs before the 247 check, so it also runs for other notification types
        // whose result is then discarded.
        DTMessage message = HybridGroupManager.getInstance().createGroupRemotePushNotificationMessage((DTGroupBaseMessage) msg);
        if (notificationType == 247) {
            try {
                JSONObject parser = new JSONObject(content);
                int type = parser.getInt("type");
                String dispalyName = "";
                // For 8300 the display name stays "", so the remote notification is raised with an
                // empty display name.
                if (type == 8300) {
                    String ownerName = parser.getString("owner");
                    message.setContent(ownerName);
                } else if (type == 8392) {
                    // optString returns "" for a missing key, so the name falls back to "dspname"
                    // only when "displayName" is absent or empty. For example {"dspname":"X"}
                    // gives "X", and {"displayName":"Y","dspname":"X"} gives "Y".
                    dispalyName = parser.optString("displayName");
                    if("".equals(dispalyName)){
                        dispalyName = parser.optString("dspname");
                    }
                    String groupMessageText = parser.getString("content");
                    message.setContent(groupMessageText);
                }

                
                // The inner notification type comes from the converted message's own type. Message
                // type 561 is the one exception and is forced to the inbound-SMS notification
                // type.
                int innerNotificationType = ToolsForNotification.getNotificationTypeByMessageType(message.getMsgType());
                if (message.getMsgType() == 561) {
                    innerNotificationType = ToolsForNotification.NOTIFICATION_TYPE_INBOUND_SMS;
                }
                ToolsForNotification.onReceiveRemoteNotification(context, innerNotificationType, dispalyName, message);
            } catch (Exception e) {
                TZLog.e(tag, "handleGroupIMNotificationMessage parse content failed " + ExceptionUtils.getStackTrace(e));
                ErrorReporter.report("handleGroupIMNotificationMessage parse json content exception ", false);
                return;
            }
        }
    }

    /**
     * Checks whether the sender of the message is blocked.
     */
    private boolean needBlock(DTMessage msg){
        // A null or empty sender id is never blocked. Otherwise the id must be numeric text,
        // because Long.valueOf parses it before the lookup.
        boolean bNeedBlock = false;
        String senderId = msg.getSenderId();
        if (senderId!=null && !senderId.isEmpty()) {
            // Any non-null entry in the blocked-friend lookup marks the sender as blocked; the
            // caller then drops the push before it sets content or reports arrival.
            if (UnblockUserManager.getInstance().getBlockFriendById(Long.valueOf(senderId)) != null) {
                TZLog.i(tag, "needBlock  User is blocked " + senderId);
                bNeedBlock = true;
            }
        }
        
        return bNeedBlock;
    }

    /**
     * Main entry for a received push. The order of steps is fixed: mark the push token as
     * registered, require activation, build the PushInfo, divert image-download pushes, apply the
     * no-sound flag, handle low-balance alerts for each push type, run the notification-type
     * dispatch, then the shared message tail. Reordering the early checks would change which
     * pushes are dropped silently.
     */
    @Override
    public void handlePushMessage(){
    	TZLog.i(tag, "handlePushMessage");
        // Any arriving push counts as proof that token registration worked, so the flag is set and
        // saved. This happens before the activation check, and the save happens only once because
        // later pushes see the flag already set.
        if (!DTMoreLocalInfo.getInstance().isRegisterPushTokenSuccessful()) {
            DTMoreLocalInfo.getInstance().setRegisterPushTokenSuccessful(true);
            SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(context);
        }
        // An unactivated app drops every push here, before initPushData is ever called.
        if(!DtAppInfo.getInstance().isActivated()){
        	TZLog.i(tag, "handlePushMessage no activated");
        	return;
        }
        
        // Every PushInfo field is copied into locals below. Later steps reassign content and
        // notificationType, so the PushInfo itself keeps the original values.
        PushInfo pushInfo = initPushData();
        if(pushInfo == null){
        	TZLog.i(tag, "handlePushMessage pushInfo == null");
            return;
        }
         
        int pushType = pushInfo.getPushType();
        
        int notificationType = pushInfo.getNotificationType();
        String metaData = pushInfo.getMetaData();
        String title = pushInfo.getTitle();
        String content = pushInfo.getContent();
        String displayName = pushInfo.getDisplayName();
        String []localArgs = pushInfo.getLocalArgs();
        boolean isNoSound = pushInfo.getNoSound();
        
        // An image-download push is consumed completely: it changes no sound flag and shows no
        // notification.
        if (checkPushImageDownload(metaData)) {
            TZLog.i(tag, "download push image");
            return;
        }
        
        // This method only ever sets the global no-sound flag to true and never clears it, so the
        // setting outlives this single push as far as this code is concerned.
        if (isNoSound) {
            ToolsForNotification.setNoSound(true);
        }

        TZLog.i(tag,"pushInfo : " + pushInfo.toString());
        TZLog.i(tag,"pushInfo : content:" + content + "; title:" + title +"; local args:" + Arrays.toString(localArgs) + "; noSound:" + isNoSound);
        
        // Push types 6 and 4 wrap low-balance alerts as notification type 254 with an inner JSON
        // "type". Push type 2 sends them directly as notification types 589 and 590. Only the
        // inner types 589 and 590 end handling here; any other inner type falls through to the
        // general 254 branch further down.
        if(pushType == 6) {
            TZLog.i(tag,"PUSH_TYPE_FCM");
            if ( 254 == notificationType ) {
                int type = 0 ;
                try {
                    // Content that is not JSON, or that has no int "type", drops the push silently
                    // here, without the error report the later 254 branch would make.
                    JSONObject ct = new JSONObject(content);
                    type = ct.getInt("type");
                } catch (Exception e) {
                    return;
                }
                TZLog.i(tag,"handlePushMessage...INBOUND_LOW_BALANCE type=" + type);
                // Example: content {"type":589} raises the local low-balance SMS push and returns,
                // {"type":590} raises the call version, and {"type":1} falls through with
                // notificationType still 254.
                if (589 == type) {
                    ToolsForNotification.generateLocalPushForLowBalanceReceiveSms();
                    return;
                } else if (590 == type) {
                    ToolsForNotification.generateLocalPushForLowBalanceReceiveCall();
                    return;
                }
            }
        }else if(pushType == 4){
            // This is the same unwrapping as the branch above, repeated for push type 4.
            TZLog.i(tag,"PUSH_TYPE_PUSHY");
            if ( 254 == notificationType ) {
                int type = 0 ;
                try {
                    JSONObject ct = new JSONObject(content);
                    type = ct.getInt("type");
                } catch (Exception e) {
                    return;
                }
                TZLog.i(tag,"handlePushMessage...INBOUND_LOW_BALANCE type=" + type);
                if (589 == type) {
                    ToolsForNotification.generateLocalPushForLowBalanceReceiveSms();
                    return;
                } else if (590 == type) {
                    ToolsForNotification.generateLocalPushForLowBalanceReceiveCall();
                    return;
                }
            }
        }else if(pushType == 2){
            // For push type 2 the low-balance code is the notification type itself, so no JSON
            // parsing is needed.
            if(589 == notificationType){
                ToolsForNotification.generateLocalPushForLowBalanceReceiveSms();
                return;
            }else if(590 == notificationType){
                ToolsForNotification.generateLocalPushForLowBalanceReceiveCall();
                return;
            }
        }else if(pushType == 5){
        	// Push type 5 only logs here and then goes on to the shared dispatch unchanged.
        	TZLog.i(tag,"PushMessageHandler pushInfo.PUSH_TYPE_XIAOMI");
        	
        }
    	
        // This single Gson instance serves every Gson-based parse of metadata or content below.
        Gson gson = new Gson();

        // Secretary-local types trigger a fetch of offline web messages before any branch runs.
        // The same check after the dispatch chain keeps those types out of the message-parsing
        // tail.
        if (UtilSecretary.isSecretaryLocalMsg(notificationType)) {
            TZLog.i(tag,"isSecretaryLocalMsg=true");
            TpClient.getInstance().getWebOfflineMessage(new DTRestCallBase());
        }

        // A friend request on push type 2 is shown straight from the content text, which fills the
        // template through String.format. A friend request on push type 1 instead arrives as a
        // serialized message and is handled near the end of this method.
        if (notificationType == 11 && pushType == 2) {
        	
            TZLog.i(tag, "receive Parse push notification to Friend Request.");
            String template = DTApplication.getInstance().getString(R.string.notification_FREQUEST);
            String contentString = String.format(template, content);
            NotificationSoundUriWithDescription notificationSound = ToolsForNotification.getNotificationSoundUri(false,
            		268, null);
            Intent newIntent = new Intent(context, NewFriendsActivity.class);
            // add extra message to tell the destination activity start for parse push
            newIntent.putExtra("START_ACTIVITY_FROM_NOTIFICATION", true);
            ToolsForNotification.createNotification(context,notificationSound, contentString, newIntent);
            return;
        } else if (19 == notificationType){

            // Only the gift text before the first "#" is kept: "abc#def" becomes "abc". Content
            // without "#" is used as it is.
            if(content.contains("#")){
            	String[] parts = content.split("#");
            	content = parts[0];
            }
            
            ToolsForNotification.generatePushNotificationForGift(DTApplication.getInstance(),  content, displayName,notificationType);
            return;
        } else if (14 == notificationType){
            // Type 14 passes content and title through to a system notification and stops.
            ToolsForNotification.generateSystemPushNotification(DTApplication.getInstance(),  content, title, 14);
            return;
        }else if(notificationType == 28){//get credits
            // Users not yet marked as validated are reported as valid with source 5 before the
            // credit notification. Types 29 and 2001 repeat the same step below.
            if (!SPUtilRewardInvite.readIsValidatedUser()) {
                EventTracker.getInstance().logValue("get_credits", "get_credits_redeem_valid_user_type", "" + 5, 0);
                TpClient.getInstance().reportValid(5);
            }

        	 // Gson maps the metadata JSON onto ParseMetaData, and the notification generator
        	 // receives that object together with the type.
        	 ParseMetaData metaData2 = (ParseMetaData) gson.fromJson(metaData,ParseMetaData.class);
             ToolsForNotification.generateNewCreditArrivedPush(DTApplication.getInstance(),
             		metaData2,notificationType);
             return;
        }else if (notificationType == 2010){
        	// Type 2010 is only logged, under the "AppWallActivity" tag, and then consumed with
        	// nothing shown.
        	TZLog.i("AppWallActivity", "push msg appwall complete offer\n" 
        	+ "conetent=" + content + "\n"
        	+ "meta=" + metaData);
        	return;
        }else if (notificationType == 2121){
            // Type 2121 parses CompleteOfferData from content and stamps a completion time: the
            // push timestamp when it is positive, otherwise the current time. A timestamp of 0,
            // for example, gives System.currentTimeMillis(). This branch shows no notification.
            TZLog.i(tag, "push msg fake complete offer" 
            	+ "conetent=" + content + " meta=" + metaData);
            
            CompleteOfferData completeOfferData = null;
            if(!TextUtils.isEmpty(content)){
            	completeOfferData = gson.fromJson(content,CompleteOfferData.class );
            }
            
            if(completeOfferData != null){
            	completeOfferData.setCompleteTime( pushInfo.getTimestamp()>0?pushInfo.getTimestamp() : System.currentTimeMillis() );
            }
            return;
        }else if (notificationType == 2120){
            // For type 2120 the credit string comes from the parsed content when content is
            // non-empty. Otherwise it comes from the first local arg, and with neither present
            // nothing is shown.
            TZLog.i(tag, "push msg fake complete offer" 
                	+ "conetent=" + content + " meta=" + metaData);
                
            CompleteOfferData completeOfferData = null;
            if(!TextUtils.isEmpty(content)){
                completeOfferData = gson.fromJson(content,CompleteOfferData.class );
            }
                
            if(completeOfferData != null){
                TZLog.i(tag, "call ToolsForNotification.generateImprestCreditArrivedPush(");
                ToolsForNotification.generateImprestCreditArrivedPush(DTApplication.getInstance(), completeOfferData.getCredits(), notificationType);
            }else{
                TZLog.i(tag, "call ToolsForNotification.generateImprestCreditArrivedPush with less data");
                if(localArgs != null && localArgs.length > 0){
                    String strCredits = localArgs[0];
                    ToolsForNotification.generateImprestCreditArrivedPush(DTApplication.getInstance(), strCredits, notificationType);
                }
            }
            return;
        }else if (notificationType == 2009) {
            // Type 2009 (and type 32 below) parse metadata the same way as type 28 and differ only
            // in which notification generator they call.
            ParseMetaData metaData2 = (ParseMetaData) gson.fromJson(metaData,ParseMetaData.class);
            ToolsForNotification.generateNewCreditArrivedBySendLovePush(DTApplication.getInstance(),
               metaData2, notificationType);
            return;
        }else if(notificationType == 32){
             ParseMetaData metaData2 = (ParseMetaData) gson.fromJson(metaData,ParseMetaData.class);
             ToolsForNotification.generateCreditExpiredPush(DTApplication.getInstance(),
             		metaData2,notificationType);
             return;
        }else if(notificationType == 29 || notificationType == 2001){
            if (!SPUtilRewardInvite.readIsValidatedUser()) {
                EventTracker.getInstance().logValue("get_credits", "get_credits_redeem_valid_user_type", "" + 5, 0);
                TpClient.getInstance().reportValid(5);
            }
            if (metaData != null) {
                CompleteOfferData completeOfferData = UtilSecretary.getCompleteOfferData(metaData);
                if (completeOfferData != null) {
                    TZLog.i(tag, "VideoRewardGATimer push receive credits stop timer...adType" + completeOfferData.getAdType());
                    VideoRewardGATimer.getInstance().stopVideoRewardTimer(completeOfferData.getAdType());
                    // Closing the tip window is handed to the main thread through
                    // executeInMainthread. Failures inside are ignored and do not affect the
                    // notification posted on the next step.
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (FloatWindowManager.getInstance().isWindowShowing()) {
                                    EventTracker.getInstance().logEvent("super_offerwall", "install_offer_close_complete_tips", "getCredit", 0);
                                    FloatWindowManager.getInstance().removeViewWithIdentifier("FloatWindowViewCompleteCondition");
                                }
                            } catch (Exception e) {
                                // closing the tip window is best effort
                            }
                        }
                    });
                    ToolsForNotification.generatePushNotificationForADCreditArrival(context,
                            completeOfferData.getCredits(), completeOfferData.getAdType());
                    // The last-ad-credit time is always recorded. The download-app time is
                    // recorded only when AdManager classifies this ad type and credit amount as
                    // credit for downloading an app.
                    SharedPreferencesUtil.saveLastAdCreditTime(System.currentTimeMillis());
                    if (AdManager.isCreditForDownloadingApp(completeOfferData.getAdType(), completeOfferData.getCredits())) {
                        SharedPreferencesUtil.saveLastDownloadAppTime(System.currentTimeMillis());
                    }
                }
            }
            return;
        }else if(notificationType == 22){
            // Type 22 marks a call recording as ready. Malformed metadata is caught and logged,
            // and a null parse result stops here. Otherwise the cached item, if any, gets status
            // 1. The database row is updated and a broadcast carrying the item id is sent either
            // way, followed by a recording notification with result 0.
            if(metaData != null){
                RecordMetaData parsedRecordMetaData = null;
                try {
                    parsedRecordMetaData = gson.fromJson(metaData, RecordMetaData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    TZLog.e(tag, "gson parse "+metaData+" with RecordMetaData.class error "+e.getMessage());
                }
                if (parsedRecordMetaData == null) {
                    return;
                }
                
                // The cache and the database are keyed by the string form of the id, while the
                // broadcast extra carries the id value itself.
                String strId = String.valueOf(parsedRecordMetaData.getId());
                TZLog.d(tag, "strId="+strId);
                DTCallRecording item = CallRecordingDataMgr.getInstance().getItemFromMap(strId);
                if (item != null) {
                    TZLog.d(tag, "item != null");
                    item.status = 1;
                } else {
                    TZLog.d(tag, "item == null");
                }
                DBPstnCallRecordingsUtil.UpdatePSTNCallRecording(strId);
                // send broadcast to refresh ui
                Intent refreshIntent = new Intent(BroadcastAction.CALL_RECORDING_PROCESSING_CAN_PLAY);
                refreshIntent.putExtra("ItemId", parsedRecordMetaData.getId());
                DTApplication.getInstance().sendBroadcast(refreshIntent);
                ToolsForNotification.generatePushNotificationForRecording(context, notificationType, 0);
            }
            return;
        }else if(notificationType == 23){
            // Type 23 reports a recording-forward result. Result 1 shows the success dialog. Any
            // other result logs its error code to tracking and shows the error dialog. The
            // notification then carries the raw result value.
            if(metaData != null){
                RecordMetaData parsedRecordMetaData = gson.fromJson(metaData, RecordMetaData.class);
                TZLog.d(tag, "strId="+String.valueOf(parsedRecordMetaData.getId())+"; result="+parsedRecordMetaData.getResult());
                if (parsedRecordMetaData.getResult() == 1) {
                    CallRecordDialog.ShowDialogForForwardedOK();
                } else {
                    int errCode = parsedRecordMetaData.getErrCode();
                    TZLog.d(tag, "errCode="+errCode);
                    EventTracker.getInstance().logValue("call_recordings",
                            "call_recordings_error", "Forward ErrCode", errCode);
                    CallRecordDialog.ShowDialogForForwardedError();
                }
                ToolsForNotification.generatePushNotificationForRecording(context, notificationType,
                        parsedRecordMetaData.getResult());
            }
            return;
        }else if (24 == notificationType) {
            // Type 24 (recording expiry) shows a notification when the app is in the background
            // and a dialog otherwise, never both.
            if (DTApplication.getInstance().isAppInBackground()) {
                ToolsForNotification.generatePushNotificationForRecording(DTApplication
                        .getInstance(), notificationType, 1);
            } else {
                CallRecordDialog.ShowDialogForCalllRecordExpire();
            }
            return;
        } else if (notificationType == 201
                || notificationType == 202
                || notificationType == 203
                || notificationType == 204
                || notificationType == 205) {
            TZLog.d(tag, "ntoficaiton type google voice type = " + notificationType);
            // Types 201 to 205 need at least one local arg; the first is the private number and
            // the country is passed as null. Type 206 below instead needs exactly two args, number
            // and country.
            if (localArgs != null && localArgs.length > 0) {
                String privatePhoneNumber = localArgs[0];
                ToolsForNotification.createNotificationForGoogleVoice(context, notificationType, privatePhoneNumber, null);
            } else {
                TZLog.e(tag, "localArgs length is 0 localArgs = " + localArgs);
            }
            return;
        } else if (notificationType == 206) {
            if (localArgs != null && localArgs.length == 2) {
                String privatePhoneNumber = localArgs[0];
                String country = localArgs[1];
                ToolsForNotification.createNotificationForGoogleVoice(context, notificationType, privatePhoneNumber, country);
            }
            return;
        } else if(notificationType == 199){
            // Type 199 shows a secretary push only for non-null, non-empty content.
            if (content != null && content.isEmpty() == false) {
                ToolsForNotification.createNotificationForNormalSecretaryPush(context, notificationType, content);
            }
            return;
        } else if(notificationType == 181){
            // The scheme type picks the renderer: 5 and 4 each have a dedicated one, and anything
            // else uses the plain secretary push. This branch has no return, so control continues
            // to the checks after the dispatch chain.
            EventTracker.getInstance().logValue("boss_push_181", "boss_push_181_receive_push", null, 0);
            TZLog.i(tag, "handlePushMessage, 181");   
            if (content != null && content.isEmpty() == false) {
                if(pushInfo.getSchemeType() == 5) {
                    ToolsForNotification.createNotificationForNormalElraniaTipsPush(context, content);
                }else if(pushInfo.getSchemeType() == 4){
                    ToolsForNotification.createNotificationForBossAdvancedPush(context, content);
                }else{
                    ToolsForNotification.createNotificationForNormalSecretaryPush(context, notificationType, content);
                }

            }
        }else if (notificationType == 207) {
            TZLog.i(tag, "handlePushMessage, renew uk private phone befor 5 days, but balance less than 75 credits");
            // Type 207 needs exactly three args: number, expiry and price. An empty number stops
            // handling. The price from the push is replaced by the stored order price when the
            // number is found among the user's private numbers. Type 2101 below follows the same
            // rule with a different text.
            if (localArgs != null && localArgs.length == 3) {
                String privatePhoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                String price = localArgs[2];
                if (privatePhoneNumber.isEmpty()) {
                    return;
                }
                PrivatePhoneItemOfMine privateItem = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(privatePhoneNumber);
                if (privateItem != null) {
                    price = ""+privateItem.getOrderPrice();
                }
                String renewingFailedFor5Days = context.getResources().getString(R.string.private_number_uk_keep_active_tip,privatePhoneNumber, expireDate, price);          
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, renewingFailedFor5Days);
                
                ToolsForNotification.generateNotificationForSecretaryDialog(context,renewingFailedFor5Days,message);
            }
        } else if (notificationType == 208) {
            TZLog.i(tag, "handlePushMessage, uk private phone, but balance less than 75 credits.");
            // Type 208 needs exactly two args, number and expiry, and stops on an empty number
            // before building the secretary dialog notification.
            if (localArgs != null && localArgs.length == 2) {
                String privatePhoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                if (privatePhoneNumber.isEmpty()) {
                    return;
                }
                String activeIncomAlert = context.getResources().getString(R.string.private_number_uk_active_low_balance,privatePhoneNumber, expireDate);
                
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, activeIncomAlert);
                
                ToolsForNotification.generateNotificationForSecretaryDialog(context,activeIncomAlert,message);
            }
        } else if (notificationType == 209) {
            // Type 209 needs two args and stops on an empty expiry. Unlike 210, it goes through
            // the private-number notification builder rather than a secretary message.
            if (localArgs != null && localArgs.length == 2) {
                String privatePhoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                if (expireDate.isEmpty()) {
                    return;
                }
                ToolsForNotification.createNotificationForPrivatePhoneNumber(context, notificationType, privatePhoneNumber, expireDate);
            }
        } else if (notificationType == 210) {
            TZLog.i(tag, "handlePushMessage, uk private phone renew succeed by month");
            // Type 210 and type 2103 below use the same monthly-renewal text. They differ only in
            // the type stored on the secretary message.
            if (localArgs != null && localArgs.length == 2) {
                String privatePhoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                if (expireDate.isEmpty()) {
                    return;
                }
                String renewSuccessedForMonthly = context.getResources().getString(R.string.private_num_renew_month,privatePhoneNumber, expireDate);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, renewSuccessedForMonthly);
                ToolsForNotification.generateNotification(context,renewSuccessedForMonthly,message);
                
            }
        } else if (notificationType == 2101) {
            if (localArgs != null && localArgs.length == 3) {
                String privatePhoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                String price = localArgs[2];
                if (privatePhoneNumber.isEmpty()) {
                    return;
                }
                PrivatePhoneItemOfMine privateItem = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(privatePhoneNumber);
                if (privateItem != null) {
                    price = ""+privateItem.getOrderPrice();
                }
                String message = context.getResources().getString(R.string.common_private_phone_will_renew_notify,privatePhoneNumber, expireDate, price);
                DTMessage dtmessage = UtilSecretary.createSecretaryMessage(notificationType, message);
                ToolsForNotification.generateNotificationForSecretaryDialog(context,message,dtmessage);
            }
        } else if (notificationType == 2102) {
            // Type 2102 is the low-balance renewal notice. It needs exactly two args and stops on
            // an empty number.
            if (localArgs != null && localArgs.length == 2) {
                String privatePhoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                if (privatePhoneNumber.isEmpty()) {
                    return;
                }
                String message = context.getResources().getString(R.string.common_private_phone_lowbalance_renew_notify,privatePhoneNumber, expireDate);
                DTMessage dtmessage = UtilSecretary.createSecretaryMessage(notificationType, message);
                ToolsForNotification.generateNotificationForSecretaryDialog(context,message,dtmessage);
            }
        } else if (notificationType == 2103) {
            if (localArgs != null && localArgs.length == 2) {
                String privatePhoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                if (expireDate.isEmpty()) {
                    return;
                }
                String message = context.getResources().getString(R.string.private_num_renew_month,privatePhoneNumber, expireDate);
                DTMessage message2 = UtilSecretary.createSecretaryMessage(notificationType, message);
                ToolsForNotification.generateNotification(context,message,message2);
            }
        } else if (notificationType == 2104) {
            // Type 2104 needs two args but, unlike its neighbours, does no emptiness check before
            // building the notification.
            if (localArgs != null && localArgs.length == 2) {
                String privatePhoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                ToolsForNotification.createNotificationForPrivatePhoneNumber(context, notificationType, privatePhoneNumber, expireDate);
            }
        } else if (notificationType == 2301) {
            // A level-up stores change type 1, sets the first-time flag, and raises the stored
            // level by one, for example 3 to 4. Type 2302 below stores -1 and leaves the level
            // unchanged.
            SharedPreferencesUtilCheckin.saveChangeType(1);
            SharedPreferencesUtilCheckin.saveIsFirst(true);
            SharedPreferencesUtilCheckin.saveCurrentLevel(SharedPreferencesUtilCheckin.getCurrentLevel() + 1);
            ToolsForNotification.generateLevelUpgradeNotification(context);
            return;
        } else if (notificationType == 2302) {
            SharedPreferencesUtilCheckin.saveChangeType(-1);
            SharedPreferencesUtilCheckin.saveIsFirst(true);
            ToolsForNotification.generateLevelLostNotification(context);
            return;
        } else if (notificationType == 254) {
            // For the general 254 wrapper, content is JSON whose int "type" decides what happens.
            // Content-message types unwrap the text and replace notificationType with the inner
            // type, so the tail routes the push under that type. Inner type 2401 keeps 254 and
            // continues. Any other inner type ends handling.
            TZLog.i(tag, "group -notificationType=" + notificationType);
            try {
                JSONObject jsonObject = new JSONObject(content);
                int type = jsonObject.getInt("type");
                if(MessageUtil.isContentMessage(type)){
                    if (content != null) {
                        try {
                            TZLog.i(tag, "content = " + content);
                            JSONObject contentJson = new JSONObject(content);
                            // groupName is stored in a static field on ToolsForNotification, so it
                            // persists for whatever later code reads it. optString stores "" when
                            // the key is missing.
                            ToolsForNotification.groupName = contentJson.optString("groupName");

                            TZLog.i(tag, "groupName is " + ToolsForNotification.groupName);
                            // Content becomes the "textinfo" text, or "" when that key is absent.
                            // Example: {"type":T,"groupName":"G","textinfo":"hi"} leaves content
                            // "hi" and notificationType T.
                            content = contentJson.optString("textinfo");
                        } catch (JSONException e) {
                            TZLog.i(tag, "JSONException e = " + e.getMessage());
                        }
                    }
                    notificationType = type;
                }else if(type == 2401){
                	//receive call forward remote push notification
                	TZLog.i(tag, "receive DTMESSAGE_TYPE.MSG_TYPE_PSTN_INBOUND_CAll_FORWARD_NOTIFY remote push");
                }else{
                    return;
                }
            } catch (Exception e) {
                // Content that is not JSON, or that has no int "type", is logged and reported with
                // its stack trace, and the push is dropped.
                String errorString = ExceptionUtils.getStackTrace(e);
                TZLog.e(tag, "parse common push format message failed " + errorString);
                ErrorReporter.report(" parse common push format message failed " + errorString, false);
                return;
            }
        } else if (notificationType == 2303) {
            // The first arg fills the text; with no args nothing is shown.
            if (localArgs != null && localArgs.length > 0) {
                String planSuccess = context.getString(R.string.renew_unlimited_text_plan_success, localArgs[0]);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, planSuccess);
                ToolsForNotification.generateNotification(context, planSuccess, message);
            }
        } else if (notificationType == 2304) {
            if (localArgs != null && localArgs.length > 0) {
                String planFailed = context.getString(R.string.renew_unlimited_text_plan_failed, localArgs[0])
                        .replaceAll("<inapplink>", "").replaceAll("</inapplink>", "");
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, planFailed);
                ToolsForNotification.generateNotificationForSecretaryDialog(context, planFailed, message);
            }
        } else if (2109 == notificationType || 2110 == notificationType){
            // Types 2109 and 2110 need exactly four args and use the first three. Credits fills
            // two slots, and the expiry value is parsed as an integer and turned into day text by
            // TimeUtil.getDayInfo.
            if (localArgs != null && localArgs.length == 4) {
                String phoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                String credits = localArgs[2];
                if (!StringUtils.isEmpty(phoneNumber)
                		&& !StringUtils.isEmpty(expireDate)
                		&& !StringUtils.isEmpty(credits)) {
				    // When the number's country code is "1", its first character is dropped and
				    // the rest is formatted as a US number; any other code keeps the raw number.
				    // Example: "1" followed by ten digits becomes the formatted ten digits.
				    String country = "1".equals(DtUtil.getCountryCodeByPhoneNumber(phoneNumber)) ? ActivationUtil
						    .getFormatUsaPhoneNumber(phoneNumber.substring(1))
						    : phoneNumber;
                    String contentString = context.getString(R.string.tollfree_premium_number_expiring,country,TimeUtil.getDayInfo(Integer.valueOf(expireDate)),credits,credits);
    			    DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, contentString);
    			    ToolsForNotification.generateNotificationForSecretaryDialog(context,contentString,message);
                }
            }
        } else if (2105 == notificationType){
            // Type 2105 needs three non-empty args. A number classified as a new free number
            // switches to a different text that takes the raw leftDays instead of day text, with
            // in-app link markup stripped by clearInAppLink.
            if (localArgs != null && localArgs.length == 3) {
                String phoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                String leftDays = localArgs[2];
                if (!StringUtils.isEmpty(phoneNumber)
                        && !StringUtils.isEmpty(expireDate)
                        && !StringUtils.isEmpty(leftDays)) {
                    String country = "1".equals(DtUtil.getCountryCodeByPhoneNumber(phoneNumber)) ? ActivationUtil.getFormatUsaPhoneNumber(phoneNumber.substring(1))
	                        	: phoneNumber;
                    String contentString = context.getString(R.string.tril_number_expiring_last_7_tip,country,expireDate,TimeUtil.getDayInfo(Integer.valueOf(leftDays)));
				    // The display string built above is unformatted again to get the key for the
				    // new-free-number lookup.
				    String number = PrivatePhoneUtil.getUnFormatUSNumber(country);
				    if (PrivatePhoneNumberBuyMethodModel.INSTANCE
						    .isNewFreeNumber(number)) {
					    contentString = StrUtils.clearInAppLink(context.getString(
							    R.string.new_free_num_trial_toexpire, country,
							    leftDays));
				    }
                    DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, contentString);
                    ToolsForNotification.generateNotificationForSecretaryDialog(context,contentString,message);
                }
            }
        } else if (2106 == notificationType){
            // Type 2106 needs two non-empty args. A new free number swaps the extended-number text
            // for the gift text, and no link stripping is applied here.
            if (localArgs != null && localArgs.length == 2) {
                String phoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                if (!StringUtils.isEmpty(phoneNumber)
                        && !StringUtils.isEmpty(expireDate)) {
				    String country = "1".equals(DtUtil
						    .getCountryCodeByPhoneNumber(phoneNumber)) ? ActivationUtil
						    .getFormatUsaPhoneNumber(phoneNumber.substring(1))
						    : phoneNumber;
				    String contentString = context
						    .getString(
								    R.string.tril_number_extended_to_reward_number,
								    country, expireDate);
				    String unFormatenNumber = PrivatePhoneUtil
						    .getUnFormatUSNumber(country);
				    if (PrivatePhoneNumberBuyMethodModel.INSTANCE
						    .isNewFreeNumber(unFormatenNumber)) {
					    contentString = context.getString(
							    R.string.new_free_num_trial_togift, country);
				    }
				    DTMessage message = UtilSecretary.createSecretaryMessage(
						    notificationType, contentString);
				    ToolsForNotification.generateNotification(context,
						    contentString, message);
                }
            }
        } else if (2107 == notificationType){
            // For type 2107 the second arg is a day count. The normal text shows it as day text,
            // while new free numbers get 30 minus it: "12" gives "18".
            if (localArgs != null && localArgs.length == 2) {
                String phoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                if (!StringUtils.isEmpty(phoneNumber)
                        && !StringUtils.isEmpty(expireDate)) {
				    String country = "1".equals(DtUtil
						    .getCountryCodeByPhoneNumber(phoneNumber)) ? ActivationUtil
						    .getFormatUsaPhoneNumber(phoneNumber.substring(1))
						    : phoneNumber;
				    String contentString = context
						    .getString(
								    R.string.reward_number_expiring_greater_10,
								    country,
								    TimeUtil.getDayInfo(Integer
										    .valueOf(expireDate)));
				    String number = PrivatePhoneUtil.getUnFormatUSNumber(country);
				    if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(number)) {
					    contentString = StrUtils.clearInAppLink(context.getString(
							    R.string.new_free_num_gift_toexpire, country,
							    ""
									    + (30 - Integer.valueOf(expireDate))));
				    }
				    DTMessage message = UtilSecretary.createSecretaryMessage(
						    notificationType, contentString);
				    ToolsForNotification.generateNotificationForSecretaryDialog(
						    context, contentString, message);
                }
            }
        } else if (2108 == notificationType){
            // Type 2108 needs three non-empty args: number, day count and renew date. New free
            // numbers get the gift-expiry text with the raw day count.
            if (localArgs != null && localArgs.length == 3) {
                String phoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                String renewDate = localArgs[2];
                if (!StringUtils.isEmpty(phoneNumber)
                        && !StringUtils.isEmpty(expireDate)
                        && !StringUtils.isEmpty(renewDate)) {
				    String country = "1".equals(DtUtil
						    .getCountryCodeByPhoneNumber(phoneNumber)) ? ActivationUtil
						    .getFormatUsaPhoneNumber(phoneNumber.substring(1))
						    : phoneNumber;
				    String contentString = context
						    .getString(R.string.reward_number_expiring_not_greater_10,
								    country,
								    TimeUtil.getDayInfo(Integer.valueOf(expireDate)),
								    renewDate);
				    String number = PrivatePhoneUtil.getUnFormatUSNumber(country);
				    if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(number)) {
					    contentString = StrUtils.clearInAppLink(context.getString(
							    R.string.new_free_num_gift_toexpire, country, expireDate));
				    }
				    DTMessage message = UtilSecretary.createSecretaryMessage(
						    notificationType, contentString);
				    ToolsForNotification.generateNotificationForSecretaryDialog(
						    context, contentString, message);
                }
            }
        } else if (190 == notificationType){
            // Type 190 reports an expired number. For new free numbers found in the local list,
            // pay type 1 picks the trial-expired text and pay type 3 the gift-expired text. Any
            // other pay type, or a number missing from the list, keeps the generic text.
            if (localArgs != null && localArgs.length > 0) {
                String phoneNumber = localArgs[0];
                if (!StringUtils.isEmpty(phoneNumber)) {
				    String country = "1".equals(DtUtil
						    .getCountryCodeByPhoneNumber(phoneNumber)) ? ActivationUtil
						    .getFormatUsaPhoneNumber(phoneNumber.substring(1))
						    : phoneNumber;
				    String contentString = context.getString(
						    R.string.private_num_expire, country);
				    String number = PrivatePhoneUtil.getUnFormatUSNumber(country);
				    if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(number)) {
					    PrivatePhoneItemOfMine number2 = PrivatePhoneNumberManager
							    .getInstance().getItemFromList(number);
					    if (number2 != null) {
						    if (number2.getPayType() == 1) {
							    contentString = context.getString(
									    R.string.new_free_num_trial_expire, country);
						    } else if (number2.getPayType() == 3) {
							    contentString = context.getString(
									    R.string.new_free_num_gift_expire, country);
						    }
					    }
				    }
				    DTMessage message = UtilSecretary.createSecretaryMessage(
						    notificationType, contentString);
				    ToolsForNotification.generateNotificationForSecretaryDialog(
						    context, contentString, message);
                }
            }
        } else if(2111 == notificationType) {
            TZLog.d(tag, "2111, localArgs:" + localArgs);
            // Types 2111 and 2112 need exactly two non-empty args and differ only in the success
            // or failure text.
            if (localArgs != null && localArgs.length == 2) {
                String autoDeleteTime = localArgs[0];
                String autoDeleteDay = localArgs[1];
                if (!StringUtils.isEmpty(autoDeleteTime) && !StringUtils.isEmpty(autoDeleteDay)) {
                    String overdueSecounrary = context.getString(R.string.call_recording_renewal_success_notification, autoDeleteTime, autoDeleteDay);
                    DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, overdueSecounrary);
                    ToolsForNotification.generateNotification(context, overdueSecounrary, message);
                }
            }
        } else if(2112 == notificationType) {
            TZLog.d(tag, "2112, localArgs:" + localArgs);
            if (localArgs != null && localArgs.length == 2) {
                String autoDeleteTime = localArgs[0];
                String autoDeleteDay = localArgs[1];
                if (!StringUtils.isEmpty(autoDeleteTime) && !StringUtils.isEmpty(autoDeleteDay)) {
                    String overdueSecounrary = context.getString(R.string.call_recording_renewal_failed_notification, autoDeleteTime, autoDeleteDay);
                    DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, overdueSecounrary);
                    ToolsForNotification.generateNotification(context, overdueSecounrary, message);
                }
            }
        } else if(2113 == notificationType) {
            TZLog.d(tag, "2113, localArgs:" + localArgs);
            // Type 2113 needs three non-empty args. The renewal arg fills the first slot, and the
            // day count is parsed and turned into day text.
            if (localArgs != null && localArgs.length == 3) {
                String autoDeleteTime = localArgs[0];
                String autoDeleteDay = localArgs[1];
                String autoDeleteRenewal = localArgs[2];
                if (!StringUtils.isEmpty(autoDeleteRenewal) && !StringUtils.isEmpty(autoDeleteTime) && !StringUtils.isEmpty(autoDeleteDay)) {
                    String prompt = context.getString(R.string.call_recording_will_renewal_notification, autoDeleteRenewal, autoDeleteTime, TimeUtil.getDayInfo(Integer.valueOf(autoDeleteDay)));
                    DTMessage message = UtilSecretary.createSecretaryMessage(notificationType,prompt);
                    ToolsForNotification.generateNotification(context, prompt, message);
                }
            }
        } else if (2211 == notificationType){
            // Type 2211 needs exactly three args. The number is shown as "+", the resolved country
            // code, a space, then getPurePhoneNumber's result for that code, followed by the
            // recharged and current amounts.
            if (localArgs != null && localArgs.length == 3) {
                String phoneNumber = localArgs[0];
                String rechargeMoneyUsd = localArgs[1];
                String currentUsd = localArgs[2];
                String countryCode = DtUtil.getCountryCodeByPhoneNumber(phoneNumber);
				String country = "+"
						+ countryCode + " "
						+ InteTopupManager.getPurePhoneNumber(countryCode,phoneNumber);
				String contentString = context
						.getString(
								R.string.inte_topup_secretary_recharge_completed,
								country, rechargeMoneyUsd, currentUsd);
				DTMessage message = UtilSecretary.createSecretaryMessage(
						notificationType, contentString);
				ToolsForNotification.generateNotification(context,
						contentString, message);

            }
        } else if (2212 == notificationType){
            // Type 2212 needs exactly one arg, and the failure text shows that raw number.
            if (localArgs != null && localArgs.length == 1) {
                String phoneNumber = localArgs[0];
                InteTopupManager.getPurePhoneNumber(DtUtil.getCountryCodeByPhoneNumber(phoneNumber),phoneNumber);
				String contentString = context.getString(
						R.string.inte_topup_secretary_recharge_failed,
						phoneNumber);
				DTMessage message = UtilSecretary.createSecretaryMessage(
						notificationType, contentString);
				ToolsForNotification.generateNotification(context,
						contentString, message);

            }
        } else if (2213 == notificationType){
            // Type 2213 needs two args: an ISO country code, shown as the country's name, and the
            // discount value.
            if (localArgs != null && localArgs.length == 2) {
                String countryCode = localArgs[0];
                String disCount = localArgs[1];
				String contentString = context.getString(
						R.string.inte_topup_secretary_promotion, ToolsForCountryCode.GetCountryNameForIsoCode(countryCode), disCount);
				DTMessage message = UtilSecretary.createSecretaryMessage(
						notificationType, contentString);
				ToolsForNotification.generateNotification(context,
						contentString, message);
            }
        } else if (2214 == notificationType){
            // Type 2214 needs exactly one arg, but its text has no placeholders. The fee-failure
            // tracking event is logged after the notification.
            if (localArgs != null && localArgs.length == 1) {
                String phoneNumber = localArgs[0];
                InteTopupManager.getPurePhoneNumber(DtUtil.getCountryCodeByPhoneNumber(phoneNumber),phoneNumber);
				String contentString = context
						.getString(R.string.inte_topup_v2_transaction_fee_fail);
				DTMessage message = UtilSecretary.createSecretaryMessage(
						notificationType, contentString);
				ToolsForNotification.generateNotification(context,
						contentString, message);
                EventTracker.getInstance().logEvent("inte_topup", "topup_transaction_fee_failed", null, 0);
            } 
        } else if (2215 == notificationType){
            // Type 2215 needs exactly two args; only the second, the fee, is placed in the text.
            if (localArgs != null && localArgs.length == 2) {
                String fee = localArgs[1];

				String contentString = context.getString(
						R.string.inte_topup_v2_transaction_fee_success,
						fee);
				DTMessage message = UtilSecretary.createSecretaryMessage(
						notificationType, contentString);
				ToolsForNotification.generateNotification(context,
						contentString, message);
                EventTracker.getInstance().logEvent("inte_topup", "topup_transaction_fee_success", null, 0);
            } 
        } else if (2601 == notificationType) {
            // Type 2601 needs at least two args. Credits that are empty or "0" select the plain
            // success text; any other value, such as "5", selects the text that names the credits.
            if (localArgs != null && localArgs.length > 1) {
                String phoneNumber = localArgs[0]; 
                String credits = localArgs[1];
                String portoutSucceed;
                if (StringUtils.isEmpty(credits) || credits.equals("0")) {
                    portoutSucceed = DTApplication.getInstance().getString(R.string.portout_from_secretary_portout_success, 
                            DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                } else {
                    portoutSucceed = context.getString(
                            R.string.portout_secretary_tip_succeed, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber), credits);
                }
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, portoutSucceed);
                ToolsForNotification.generateNotification(context,
                        portoutSucceed, message);
            }
        } else if (2602 == notificationType) {
            // Type 2602 (port-out failed on low balance) needs two args and inserts the formatted
            // number and the price.
            if (localArgs != null && localArgs.length > 1) {
                String phoneNumber = localArgs[0]; 
                String price = localArgs[1];
                String portoutFailed = context.getString(
                        R.string.portout_secretary_tip_fail_low_balance, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber), price);
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, portoutFailed);
                ToolsForNotification.generateNotificationForSecretaryDialog(context,
                        portoutFailed, message);
            }
        } else if (2603 == notificationType) {
            // Type 2603 needs one arg and shows a plain notification for invalid port-out
            // information.
            if (localArgs != null && localArgs.length > 0) {
                String phoneNumber = localArgs[0]; 
                String portoutFailed = context.getString(
                        R.string.portout_secretary_tip_fail_invalid_info, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, portoutFailed);
                ToolsForNotification.generateNotification(context,
                        portoutFailed, message);
            }
        } else if (2604 == notificationType) {
            // Type 2604 inserts the app's name from resources next to the formatted number.
            if (localArgs != null && localArgs.length > 0) {
                String phoneNumber = localArgs[0];
                String elrania = DTApplication.getInstance().getString(R.string.app_name);
                String portoutNeedPayment = DTApplication.getInstance().getString(R.string.portout_from_secretary_pay_needed, 
                        DtUtil.getFormatedPrivatePhoneNumber(phoneNumber), elrania);
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, portoutNeedPayment);
                ToolsForNotification.generateNotificationForSecretaryDialog(context, portoutNeedPayment, message);
            }
        } else if (2606 == notificationType) {
            // Types 2606 and 2607 each need one arg and show a secretary dialog notification with
            // the formatted number.
            if (localArgs != null && localArgs.length > 0) {
                String phoneNumber = localArgs[0];
                
                String noCallBackNotify = context.getString(
                		R.string.portout_secretary_tip_check_no_callback_notify_push,
                		DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                DTMessage message = UtilSecretary.createSecretaryMessage(
                		notificationType, noCallBackNotify);
                ToolsForNotification.generateNotificationForSecretaryDialog(context, noCallBackNotify, message);
            }
        } else if (2607 == notificationType) {
            if (localArgs != null && localArgs.length > 0) {
                String phoneNumber = localArgs[0];
                
                String noCallBackNotify = context.getString(
                        R.string.portout_secretary_tip_subs_succeed,
                        DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, noCallBackNotify);
                ToolsForNotification.generateNotificationForSecretaryDialog(
                        context, noCallBackNotify, message);
            }
        } else if (2701 == notificationType) {
            // Types 2701 to 2705 are voice-mail notices, and each requires a minimum arg count;
            // extra args are ignored. After showing the notice, each also asks the server for the
            // private number list.
            if (localArgs != null && localArgs.length >= 2) {
                String phoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                String endTip = context.getString(
                        R.string.voice_mail_free_ends_tip,
                        DtUtil.getFormatedPrivatePhoneNumber(phoneNumber),
                        expireDate
                        );
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, endTip);
                ToolsForNotification.generateNotification(context, endTip, message);
                TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
            }
        } else if (2702 == notificationType) {
            if (localArgs != null && localArgs.length >= 3) {
                String phoneNumber = localArgs[0];
                String expireDate = localArgs[1];
                String vmFreeDay = localArgs[2];
                String endTip = context.getString(
                        R.string.voice_mail_trial_ends_tip,
                        DtUtil.getFormatedPrivatePhoneNumber(phoneNumber),
                        expireDate,
                        vmFreeDay
                        );
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, endTip);
                ToolsForNotification.generateNotification(context, endTip, message);
                TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
            }
        } else if (2703 == notificationType) {
            if (localArgs != null && localArgs.length >= 2) {
                String phoneNumber = localArgs[0];
                String vmLimit = localArgs[1];
                String endTip = context.getString(
                        R.string.voice_mail_usage_limit_for_free,
                        DtUtil.getFormatedPrivatePhoneNumber(phoneNumber),
                        vmLimit
                        );
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, endTip);
                ToolsForNotification.generateNotification(context, endTip, message);
                TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
            }
        } else if (2704 == notificationType) {
            if (localArgs != null && localArgs.length >= 2) {
                String phoneNumber = localArgs[0];
                String vmLimit = localArgs[1];
                String endTip = context.getString(
                        R.string.voice_mail_usage_limit_for_temporary,
                        DtUtil.getFormatedPrivatePhoneNumber(phoneNumber),
                        vmLimit
                        );
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, endTip);
                ToolsForNotification.generateNotification(context, endTip, message);
                TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
            }
        } else if (2705 == notificationType) {
        	if (localArgs != null && localArgs.length >= 3) {
                String phoneNumber = localArgs[0];
                String vmLimit = localArgs[1];
                String expireDate = localArgs[2];
                String endTip = context.getString(
                        R.string.voice_mail_ends_tip,
                        DtUtil.getFormatedPrivatePhoneNumber(phoneNumber),
                        vmLimit,
                        expireDate
                        );
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, endTip);
                ToolsForNotification.generateNotification(context, endTip, message);
                TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        	}
        } else if (3803 == notificationType) {
            // Types 3803 and 3804 route the star count to a notification that opens the credits
            // activity. Types 3805 and 3806 share one text and differ only in the secretary
            // message type.
            if (localArgs != null && localArgs.length >= 1) {
                String star = localArgs[0];
                String textString = context.getString(
                        R.string.check_in_losing_star,
                        "" + star
                );
                ToolsForNotification.createNotificationForGetCreditsActivity(textString);
            }
        } else if (3804 == notificationType) {
            if (localArgs != null && localArgs.length >= 1) {
                String star = localArgs[0];
                String textString = context.getString(
                        R.string.check_in_losing_star_2,
                        "" + star
                );
                ToolsForNotification.createNotificationForGetCreditsActivity(textString);
            }
        }else if (3805 == notificationType) {
            if (localArgs != null && localArgs.length >= 1) {
                String star = localArgs[0];
                String textString = context.getString(
                        R.string.lost_star_push,
                        "" + star
                );
                
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, textString);
                ToolsForNotification.generateNotification(context, textString, message);
            }
        }else if (3806 == notificationType) {
            if (localArgs != null && localArgs.length >= 1) {
                String star = localArgs[0];
                String textString = context.getString(
                        R.string.lost_star_push,
                        "" + star
                );
                DTMessage message = UtilSecretary.createSecretaryMessage(
                        notificationType, textString);
                ToolsForNotification.generateNotification(context, textString, message);
            }
        }else if (2150 == notificationType) {
            // Types 2150 to 2155 read JSON content, and a parse failure is only logged. optString
            // returns "" for missing keys, so the equals checks cannot see null. Type 2150 needs
            // payType "once" and a non-empty phone number.
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String payType = jsonObject.optString("payType");
                    String phoneNumber = jsonObject.optString("phoneNumber");
                    if (payType.equals("once") && !StringUtils.isEmpty(phoneNumber)) {
                        String textString = context.getString(R.string.B866, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                        DTMessage message = UtilSecretary.createSecretaryMessage(
                                notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "2150 JSONException e = " + e.getMessage());
                }
            }
        }else if (2151 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String payType = jsonObject.optString("payType");
                    String phoneNumber = jsonObject.optString("phoneNumber");
                    long nextCycleStart = jsonObject.optLong("nextCycleStart");
                    // Type 2151 needs payType "subscription", a phone number and a positive
                    // nextCycleStart. The value is formatted as "yyyy/MM/dd HH:mm", and an empty
                    // formatted date still suppresses the notification. A missing key reads as 0,
                    // so nothing is shown.
                    if (payType.equals("subscription") && !StringUtils.isEmpty(phoneNumber) && nextCycleStart > 0) {
                        String dateStr = ToolsForTime.formatDate(nextCycleStart, "yyyy/MM/dd HH:mm");
                        if (!StringUtils.isEmpty(dateStr)) {
                            String textString = context.getString(R.string.B867, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber), dateStr);
                            DTMessage message = UtilSecretary.createSecretaryMessage(
                                    notificationType, textString);
                            ToolsForNotification.generateNotification(context, textString, message);
                        }
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "2151 JSONException e = " + e.getMessage());
                }
            }
        }else if (2152 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String phoneNumber = jsonObject.optString("phoneNumber");
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        String textString = context.getString(R.string.B868, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                        DTMessage message = UtilSecretary.createSecretaryMessage(
                                notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "2152 JSONException e = " + e.getMessage());
                }
            }
        }else if (2153 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String phoneNumber = jsonObject.optString("phoneNumber");
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        String textString = context.getString(R.string.B869, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                        DTMessage message = UtilSecretary.createSecretaryMessage(
                                notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "2153 JSONException e = " + e.getMessage());
                }
            }
        }else if (2154 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String phoneNumber = jsonObject.optString("phoneNumber");
                    // The key is "RemainingTime" with this exact case. A missing key reads as 0,
                    // which fails the positive check and shows nothing.
                    int remainingDays = jsonObject.optInt("RemainingTime");
                    if (!StringUtils.isEmpty(phoneNumber) && remainingDays > 0) {
                        String textString = context.getString(R.string.B86A, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber), remainingDays+"");
                        DTMessage message = UtilSecretary.createSecretaryMessage(
                                notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "2154 JSONException e = " + e.getMessage());
                }
            }
        }else if (2155 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String phoneNumber = jsonObject.optString("phoneNumber");
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        String textString = context.getString(R.string.B86B, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                        DTMessage message = UtilSecretary.createSecretaryMessage(
                                notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "2155 JSONException e = " + e.getMessage());
                }
            }
        } else if (2125 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    // optDouble returns NaN for a missing "point", and NaN > 0.0 is false, so only
                    // a positive value shows the points toast. No notification is posted for this
                    // type.
                    double point = new JSONObject(content).optDouble("point");
                    if (point > 0.0) {
                        TZLog.d("UtilSecretary", "Wallet, secretary is 2125 add point: " + point);
                        PointManager.getInstance().showPointGetToastFromSecretary(point);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "2125 JSONException e = " + e.getMessage());
                }
            }
        } else if (3250 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    // Types 3250, 3251 and 3230 each gate a fixed text on one positive JSON field:
                    // "type", "lotteryId" or "ticketCount". The ticket count is also inserted into
                    // its text.
                    if (new JSONObject(content).optInt("type") > 0) {
                        String textString = DTApplication.getInstance().getString(R.string.BCB2);
                        DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "3250 JSONException e = " + e.getMessage());
                }
            }
        } else if (3251 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    if (new JSONObject(content).optLong("lotteryId") > 0L) {
                        String textString = DTApplication.getInstance().getString(R.string.BCB3);
                        DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "3251 JSONException e = " + e.getMessage());
                }
            }
        } else if (3230 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    int ticketCount = new JSONObject(content).optInt("ticketCount");
                    if (ticketCount > 0) {
                        String textString = DTApplication.getInstance().getString(R.string.BC9E, "" + ticketCount);
                        DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "3230 JSONException e = " + e.getMessage());
                }
            }
        } else if (2126 == notificationType) {
            if (!StringUtils.isEmpty(content)) {
                try {
                    // Type 2126 posts both a secretary notification and the points toast, unlike
                    // 2125, which shows only the toast.
                    int point = new JSONObject(content).optInt("point");
                    if (point > 0) {
                        String textString = DTApplication.getInstance().getString(R.string.B84E, "" + point);
                        DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, textString);
                        ToolsForNotification.generateNotification(context, textString, message);
                        TZLog.d("UtilSecretary", "LotteryOpt, secretary is 2126 add point: " + point);
                        PointManager.getInstance().showPointGetToastFromSecretary(point);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "2126 JSONException e = " + e.getMessage());
                }
            }
        }else if (3220 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_PURCHASE_NOTIFY");
            // The lottery types check that the arg count is strictly greater than a number. 3220
            // therefore needs three args and 3226 needs four, each used in order as format
            // arguments.
            if(localArgs != null && localArgs.length > 2){
                String count = localArgs[0];
                String lotteryID = localArgs[1];
                String lotteryName = localArgs[2];

                EventTracker.getInstance().logEvent("lottery", "purchase_notify", lotteryID, 0);

                String notificationText = context.getString(R.string.game_push_you_purchase, count, lotteryID, lotteryName);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                ToolsForNotification.generateNotificationForSecretaryDialog(context, notificationText, message);
            }

        } else if (3221 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_BEGIN_TO_DRAW_NOTIFY");
            if(localArgs != null && localArgs.length > 0){
                String lotteryID = localArgs[0];

                EventTracker.getInstance().logEvent("lottery", "begin_to_draw_notify", lotteryID, 0);

                String notificationText = context.getString(R.string.game_push_result_is_open, lotteryID);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                // The id returned for the new notification is kept so that the overlay can cancel
                // this exact notification when the user confirms.
                int uid = ToolsForNotification.generateNotificationForSecretaryDialog(context, notificationText, message);

                // The lottery-open overlay appears only while the app is in the background; in the
                // foreground the notification alone is shown.
                if(DTApplication.getInstance().isAppInBackground()){
                    EventTracker.getInstance().logEvent("lottery", "overal_lottery_open_show", "1", 0);
                    showLotteryOpenDialog(lotteryID, notificationType, uid);
                }
            }
        } else if (3222 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_BONUS_RECEIVED_NOTIFY");
            if(localArgs != null && localArgs.length > 1){
                String bonus = localArgs[0];
                String lotteryID = localArgs[1];

                EventTracker.getInstance().logEvent("lottery", "bonus_receive_notify", bonus, 0);

                String notificationText = context.getString(R.string.game_push_claimed_success, bonus, lotteryID);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                ToolsForNotification.generateNotification(context, notificationText, message);
            }
        } else if (3223 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_OVER_10W_JOINS_NOTIFY");
            if(localArgs != null && localArgs.length > 1){
                String count = localArgs[0];
                String lotteryID = localArgs[1];

                EventTracker.getInstance().logEvent("lottery", "pver_10w_joins_notify", count, 0);

                String notificationText = context.getString(R.string.game_push_prize_is_over, count, lotteryID);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                ToolsForNotification.generateNotification(context, notificationText, message);
            }
        } else if (3224 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_HAVE_CHECKED_WILL_EXPIRE_NOTIFY");
            if(localArgs != null && localArgs.length > 1){
                String hours = localArgs[0];
                String lotteryID = localArgs[1];

                EventTracker.getInstance().logEvent("lottery", "have_checked_will_expire_notify", hours, 0);

                String notificationText = context.getString(R.string.game_push_havent_claimed, hours, lotteryID);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                ToolsForNotification.generateNotificationForSecretaryDialog(context, notificationText, message);
            }
        } else if (3225 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_WITHOUT_CHECKED_WILL_EXPIRE_NOTIFY");
            if(localArgs != null && localArgs.length > 1){
                String hours = localArgs[0];
                String lotteryID = localArgs[1];

                EventTracker.getInstance().logEvent("lottery", "without_checked_will_expir_notify", hours, 0);

                String notificationText = context.getString(R.string.game_push_game_expire_soon, hours, lotteryID);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                ToolsForNotification.generateNotificationForSecretaryDialog(context, notificationText, message);
            }
        } else if (3226 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_PURCHASE_AGAIN_NOTIFY");
            if(localArgs != null && localArgs.length > 3){
                String userEntries = localArgs[0];
                String totalEntries = localArgs[1];
                String games = localArgs[2];
                String lotteryID = localArgs[3];

                EventTracker.getInstance().logEvent("lottery", "purchase_again_notify", games, 0);

                String notificationText = context.getString(R.string.game_push_your_total_tickets, userEntries, totalEntries, games, lotteryID);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                ToolsForNotification.generateNotification(context, notificationText, message);
            }
        } else if (3228 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_OPEN_RESULT_FOR_48_HOURS");
            if (localArgs != null && localArgs.length > 0) {
                String luckyNumber = localArgs[0];
                EventTracker.getInstance().logEvent("lottery", "open_result_for_48_hours_notify", luckyNumber, 0);
                String notificationText = context.getString(R.string.game_push_you_lucky_winner, luckyNumber);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                ToolsForNotification.generateNotificationForSecretaryDialog(context, notificationText, message);
            }
        } else if (3229 == notificationType) {
            TZLog.i(tag, "MESSAGE_TYPE_LOTTERY_DELIVER_A_FREE_TICKET");
            EventTracker.getInstance().logEvent("lottery", "get_free_tickets_notify", "", 0);
            String notificationText = context.getString(R.string.game_push_you_got_free_game);
            DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
            ToolsForNotification.generateNotificationForSecretaryDialog(context, notificationText, message);
        }
        else if (ToolsForNotification.MSG_TYPE_PUSH_SEARCH_WILD_CARD_PRIVATE_NUMBER_SUCCESS == notificationType ) {
            // Metadata for the wildcard-search success is a JSON array. At least three elements
            // are needed, and the third, turned into text, is formatted as the number. Parse
            // errors only print a stack trace.
            if(StringUtils.isEmpty(metaData)) {
                return;
            }
            try {
                JSONArray json = new JSONArray(metaData);
                if (json.length() >= 3) {
                    String notificationText = context.getString(R.string.search_wildcard_private_number_success,
                            DtUtil.getFormatedPrivatePhoneNumber(json.get(2) + ""));
                    DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                    ToolsForNotification.generateNotificationForSecretaryDialog(context, notificationText, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (ToolsForNotification.MSG_TYPE_PUSH_SEARCH_WILD_CARD_PRIVATE_NUMBER_FAIL == notificationType ) {
            // The wildcard-search failure shows the first local arg without formatting.
            if (localArgs != null && localArgs.length > 0) {
                String phoneNumber = localArgs[0];
                String notificationText = context.getString(R.string.search_wildcard_private_number_fail, phoneNumber);
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, notificationText);
                ToolsForNotification.generateNotification(context, notificationText, message);
            }
        }else if (ToolsForNotification.MSG_TYPE_PUSH_APP_WALL_CREDITS_NOTIFY == notificationType) {
            // For app-wall credits, "credits" defaults to "0" when missing; non-JSON metadata only
            // prints a stack trace.
            if(metaData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(metaData);
                    String credits = jsonObject.optString("credits", "0");
                    ToolsForNotification.createAppWallCreditsPush(context, credits, notificationType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (ToolsForNotification.MSG_TYPE_PUSH_CHECK_IN_UP_STARTS_NOTIFY == notificationType) {
            if (localArgs != null && localArgs.length >= 2) {
                String day = localArgs[0];
                String star = localArgs[1];
                // Day and star are inserted with String.format and paired with a fixed action
                // label for the custom check-in push.
                String tipText = String.format(context.getResources().getString(R.string.push_check_in_tip4), day, star);
                String actionText = context.getResources().getString(R.string.push_button_tip_get_credit);
                ToolsForNotification.generateCustomCheckInPush(notificationType, tipText, actionText);
            }
        } else if (ToolsForNotification.MSY_TYPE_PUSH_CHECK_IN_LOST_STAR_NOTIFY == notificationType) {
            // The lost-star check-in push needs no args and uses fixed tip and action texts.
            String tipText = context.getResources().getString(R.string.push_check_in_tip5);
            String actionText = DTApplication.getInstance().getResources().getString(R.string.push_check_in_now);
            ToolsForNotification.generateCustomCheckInPush(notificationType, tipText, actionText);
        }else if (3231 == notificationType || 3232 == notificationType
        		|| 3233 == notificationType 
        		|| 3234 == notificationType
        		|| 3235 == notificationType 
        		|| 3236 == notificationType) {
            // Types 3231 to 3236 read "rate" and append "%": {"rate":"15"} gives "15%", while a
            // missing key gives just "%". Each type chooses its own text, and an empty resulting
            // string suppresses the notification.
            if(!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String rate = jsonObject.optString("rate") + "%";
                    String rateChanegd = "";
                    TZLog.i("UtilSecretary", "Assistance, secretary=" + notificationType + " rateValue=" + rate);                            	
                    if(3231 == notificationType) {
                        rateChanegd = DTApplication.getInstance().getString(R.string.BC9F, rate);
                    } else if (3232 == notificationType) {
                        rateChanegd = DTApplication.getInstance().getString(R.string.BCA0, rate);
                    } else if (3233 == notificationType) {
                        rateChanegd = DTApplication.getInstance().getString(R.string.BCA1, rate);
                    } else if (3234 == notificationType) {
                        rateChanegd = DTApplication.getInstance().getString(R.string.BCA2, rate);
                    } else if (3235 == notificationType) {
                        rateChanegd = DTApplication.getInstance().getString(R.string.BCA3, rate);
                    } else if (3236 == notificationType) {
                        rateChanegd = DTApplication.getInstance().getString(R.string.BCA4, rate);
                    }
                    if(!StringUtils.isEmpty(rateChanegd)) {
                        DTMessage message = UtilSecretary.createSecretaryMessage(
                        		notificationType, rateChanegd);
                        ToolsForNotification.generateNotification(context,
                        		rateChanegd, message);
                    }
                } catch (JSONException e) {
                    TZLog.e(tag, "3231 JSONException e = " + e.getMessage());
                }
            }
        } else if (3237 == notificationType) {
        	TZLog.i("UtilSecretary", "Assistance, secretary is 3237");
            // Type 3237 shows a fixed success text; type -999 below is only logged.
            String assistanceSuccess = DTApplication.getInstance().getString(R.string.assistance_number_push_success);
            DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, assistanceSuccess);
            ToolsForNotification.generateNotification(context, assistanceSuccess, message);
        } else if (-999 == notificationType) {
            TZLog.e(tag, "secretary demo type -999!");
        } else if (3300 == notificationType) {
            String contentTemp;
            String argsTemp;
            TZLog.i(tag, "CommonEvent, secretary is 3300");
            // Type 3300 forwards the "content" and "args" strings to the common event push;
            // missing keys pass "" and a parse failure is only logged.
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    contentTemp = jsonObject.optString("content");
                    argsTemp = jsonObject.optString("args");

                    TZLog.i(tag, "CommonEvent, eventContent = "+contentTemp+" eventArgs = "+argsTemp);
                    ToolsForNotification.generateCommonEventPush(contentTemp, argsTemp);
                } catch (JSONException e) {
                    TZLog.e(tag, "3300 JSONException e = " + e.getMessage());
                }
            }
        } else if(3240 == notificationType){ //send notify for plan cancel successfully
            // Types 3240, 3241 and 3242 each show one fixed text through the layout-message
            // notification path.
            TZLog.i(tag,"CommonEvent, secretary is 3240");
            String mes = DTApplication.getInstance().getString(R.string.plan_sub_cancel_android);
            ToolsForNotification.generateNotificationForLayoutMessages(mes);
        } else if (3241 == notificationType) {
        	TZLog.i(tag, "CommonEvent, secretary is 3241");
        	String mes = DTApplication.getInstance().getString(R.string.premium_plan_expired);
        	ToolsForNotification.generateNotificationForLayoutMessages(mes);
        } else if(3242 == notificationType){
            TZLog.i(tag,"CommonEvent, secretary is 3242");
            String mes = DTApplication.getInstance().getString(R.string.plan_refund);
            ToolsForNotification.generateNotificationForLayoutMessages(mes);
        } else if (2156 == notificationType) {
            TZLog.i(tag,"CommonEvent, secretary is 2156");
            // For type 2156, and type 3245 below, the phone number starts as "" and stays "" on a
            // parse failure or missing key, so nothing is shown in that case.
            String phoneNumber = "";
            if (!StringUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    phoneNumber = jsonObject.optString("phoneNumber");
                } catch (JSONException e) {
                    TZLog.e(tag, "2156 JSONException e = " + e.getMessage());
                }
            }
            if (!phoneNumber.isEmpty()) {
                String renewNumberFailedTips = context.getString(R.string.renew_number_failed_tips,
                        DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
                DTMessage message = UtilSecretary.createSecretaryMessage(notificationType, renewNumberFailedTips);
                ToolsForNotification.generateNotification(context, renewNumberFailedTips, message);
            }
        } else if(3245 == notificationType){
            TZLog.i(tag,"CommonEvent, secretary is 3245");
            String phoneNumber = "";
            if (!StringUtils.isEmpty(content)) {
            	try {
	                JSONObject parser = new JSONObject(content);
	                phoneNumber = parser.optString("phoneNumber");
            	} catch (JSONException e) {
            		String eString = e.getMessage();
            		TZLog.e(tag,eString);
            	}
            }
            if (!phoneNumber.isEmpty()) {
            	String message = context.getString(R.string.secretary_phone_number_upgrade,
            			DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
            	DTMessage msg = UtilSecretary.createSecretaryMessage(notificationType, message);
				ToolsForNotification.generateNotification(context, message, msg);
            }
        } else if (9999 == notificationType) {
            TZLog.i(tag, "Common Content, notificationType is 9999");
            // Type 9999 shows the "content" field from the JSON payload, and only when it is
            // non-empty.
            if (!StringUtils.isEmpty(content)) {
            	try {
            		String contentPush = "";
	                JSONObject parser = new JSONObject(content);
	                contentPush = parser.optString("content");
	                if (!contentPush.isEmpty()) {
	                	DTMessage msg = UtilSecretary.createSecretaryMessage(notificationType, contentPush);
						ToolsForNotification.generateNotification(context, contentPush, msg);
	                }
            	} catch (JSONException e) {
            		String eString = e.getMessage();
            		TZLog.e(tag,eString);
            	}
            }
        }
        // Branches above that do not return reach this point. Types that UtilSecretary classifies
        // as secretary-local end here, so they never reach the metadata parsing below.
        if(UtilSecretary.isSecretaryLocalMsg(notificationType)){
        	TZLog.i(tag, "isSecretaryLocalMsg=true，return");
            return;
        }
        
        // Type 200 shows the unread reminder with the display name only and needs no metadata.
        if(notificationType == 200){
        	ToolsForNotification.showUnreadMessageReminderNotification(context, displayName);
        	return;
        }
        
        if(notificationType == 500){
        	// Type 500 stores the content text as it is and posts an EventBus event, so
        	// subscribers can reload the redeem hot time.
        	SharedPreferenceUtilForLayoutView.setRedeemHotTime(content);
        	EventBus.getDefault().post(new RedeemHotTimeRefreshEvent());
        	return;
        }
        
        // Everything from here on needs metadata holding a serialized message; without it the push
        // is logged and dropped.
        if (metaData == null  || metaData.isEmpty() == true) {
            TZLog.e(tag, "this means a notification without metaData is shows, but not notificationType add friend");
            return;
        }
        TZLog.i(tag, "metaData="+metaData);
        // A null result from the JSON-to-message conversion stops handling before any block check
        // or arrival report.
        DTMessage msg = DtUtil.JsonRepToDTMessage(metaData);
        if (msg == null) {
            TZLog.e(tag, "Parse onMessage Create message failed");
            return;
        }

        if (needBlock(msg)) {
            return;
        }

        // The push's content overrides the message's own content, and the conversation id is set
        // from the conversation user id. Both are set before the arrival report, which receives
        // the same object.
        msg.setContent(content);
        msg.setConversationId(msg.getConversationUserId());

        // report arrival rate to server
        PushArrivalRateUtil.reportServer(msg);

        TZLog.d(tag, "msg.toString()="+msg.toString());
        // For SMS-to-app messages, SMS types 1, 2 and 3 replace the text with a photo, map or
        // video placeholder string. Other SMS types keep the push content, and the flow continues
        // to the generic notification.
        if(msg.getMsgType() == 561){
            DtSmsToAppMessage message = (DtSmsToAppMessage)msg;
            if(message.getSmsType() == 1){
                content = DTApplication.getInstance().getString(R.string.sms_received_photo_2);
            }else if(message.getSmsType() == 2){
                content = DTApplication.getInstance().getString(R.string.sms_received_map_2);
            }else if (message.getSmsType() == 3){
                content = DTApplication.getInstance().getString(R.string.sms_received_video_2);
            }
            msg.setContent(content);
        }else if (msg.getMsgType() >= 8192 && msg.getMsgType() <= 12288){
            handleGroupIMNotificationMessage(notificationType, content, msg);
            return ;
        }else if (msg.getMsgType() == 562){
            // SMS result messages are passed to SMSManager and show no notification from here.
            TZLog.i(tag, "onReceive sms result message " + msg.toString());
            SMSManager.getInstance().onReceiveSmsMessage(msg);
            return;
        }else if (msg.getMsgType() == 2401){
        	//push remote notification for pstn call forwarding
        	TZLog.i(tag , "onReceive inbound call forward : " + msg.toString());
        	// The cast relies on message type 2401 always deserializing into
        	// DTInboundCallForwardNotificationMessage.
        	ToolsForNotification.showCallForwardNotiyNotification((DTInboundCallForwardNotificationMessage) msg);
        	return;
        }
        // A friend request on push type 1 must deserialize into DtRequestToBeFriendMessage for
        // this cast to work. Its name is decoded with TZBase64.decode and turned into a String
        // using the platform default charset. A null decode result drops the push, and the hello
        // message is trimmed.
        if (notificationType == 11 && pushType == 1) {

            DtRequestToBeFriendMessage friendRequest = (DtRequestToBeFriendMessage) msg;
            TZLog.d(tag, "onReceiveFriendRequestMessage DtRequestToBeFriendMessage = " + friendRequest.toString());

            byte[] isoUnicodeString = TZBase64.decode(friendRequest.getName(), 0);
            if(isoUnicodeString==null){
                TZLog.e(tag, "onReceiveFriendRequestMessage msg.getName()==null!!");
                return;
            }
            String utfString = new String(isoUnicodeString);

            friendRequest.setName(utfString);
            String helloMsgFriendrRequest = friendRequest.getSayHelloMsg();
            helloMsgFriendrRequest = helloMsgFriendrRequest.trim();

            friendRequest.setSayHelloMsg(helloMsgFriendrRequest);
        }
        
        // Message type 12547 forces notification type 253 whatever the push declared, which also
        // makes it eligible for the free-trial check just below.
        if(msg.getMsgType() == 12547){
        	notificationType = 253;
        }
        
        // Notification type 50 defers to the message's own type; for example 50 with message type
        // 561 becomes 561, and any other value is kept.
        notificationType =  notificationType == 50 ? msg.getMsgType() :
            notificationType;
        // An SMS-to-app message under type 253 is also reported to the free-trial payment manager
        // as a successful receipt.
        if (notificationType == 253 && msg instanceof DtSmsToAppMessage) {
            FreeTrialPeriodGuidePaymentManager.INSTANCE.receiveSmsSuccess((DtSmsToAppMessage) msg, true);
        }
        // This is the generic fallback for the push type 1 friend request, SMS-to-app and every
        // other message type not routed above.
        ToolsForNotification.onReceiveRemoteNotification(context, notificationType, displayName, msg);

    }
    
    /**
     * Builds and shows the lottery-open overlay for one lottery. Confirming removes every float
     * window, opens the game activity, removes this type's secretary entry, marks the lottery's
     * window as shown and saves the game config, then cancels the notification by the id the
     * caller passed. Cancelling only removes the windows and logs. It is static and takes
     * everything it needs as parameters, so it works without a handler instance.
     */
    public static void showLotteryOpenDialog(final String lotterId, final int messageType, final int notificationId){
        FloatWindowView floatWindowView = new FloatWindowGameOpenView(new FloatWindowViewListener() {
            @Override
            public void clickSure(FloatWindowView floatWindowView) {
                FloatWindowManager.getInstance().removeAllWindow();
                GameActivity.startActivityFromOtherContext(DTApplication.getInstance());
                SecretaryDialogManager.getInstance().removeSecretary(messageType);
                // Saving right after marking the window as shown makes the flag persistent, not
                // only held in the in-memory config.
                GameConfig.getInstance().setLotteryOpenWindowIsShowed(lotterId);
                GameConfig.getInstance().save();
                ToolsForNotification.cancelNotification(DTApplication.getInstance(), notificationId);

                EventTracker.getInstance().logEvent("lottery", "overal_lottery_open_check_result", "1", 0);
            }

            @Override
            public void clickCancel(FloatWindowView floatWindowView) {
                // Cancel leaves the notification and the secretary entry in place, so the user can
                // still open the result from the notification later.
                FloatWindowManager.getInstance().removeAllWindow();

                EventTracker.getInstance().logEvent("lottery", "overal_lottery_open_cancel", "1", 0);
            }
        }, lotterId);

        floatWindowView.setRank(105);

        FloatWindowManager.getInstance().showWindow(floatWindowView);
    }

}
