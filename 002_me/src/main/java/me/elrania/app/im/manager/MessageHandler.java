/*
 * Coordinates activation and binding notices between the user's own devices and, for unbinding,
 * the user's followers, using numbered DTMessage types sent through TpClient. Each send method
 * reads the current identity from DtAppInfo, packs it as JSON, an MD5 digest or plain text,
 * addresses it to the user's own ID as both conversation and sender, and hands it to
 * TpClient.sendMessage or sendMessageToFollowers. Incoming messages enter through handleMessage,
 * which dispatches on the same type numbers to receivers that update DtAppInfo, persist through
 * SharedPreferencesUtil, send broadcasts, query the server or show dialogs on the current
 * activity. At login, IsShowDialogForLogined either replays a stored dialog choice or shows the
 * device dialog, whose buttons record that choice before acting so a later login can replay it.
 */
package me.elrania.app.im.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTDeactiveOthers;
import me.elrania.app.im.datatype.DTQueryBindedEmailCmd;
import me.elrania.app.im.datatype.DTQueryRegistedPhoneNumberCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.DeactivateSecondPhoneEntity;
import me.elrania.app.im.entity.DeviceActivateEntity;
import me.elrania.app.im.entity.UnbindEmailEntity;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * ActivateDevices handle messages
 *
 */
public class MessageHandler {
    
    /**
     * Tag passed to every TZLog call in this class.
     */
    private static String tag = "MessageHandler";

    /**
     * Maps an activation type code to the warning text for other devices. Codes 1 and 4 and any
     * unknown code give the phone-number text, 3 gives email, 2 gives Facebook, and 6 gives the
     * WeChat text with the app name formatted in. These are the same codes
     * SendActivationMessageToOtherDevice switches on, though that method sends nothing for 4.
     */
    public static String GetActivateTextForOtherDevice(int actType) {
        switch (actType) {
            case 1:
                return DTApplication.getInstance().getString(R.string.devices_phonenum_activate_text);

            case 4:
                return DTApplication.getInstance().getString(R.string.devices_phonenum_activate_text);

            case 3:
                return DTApplication.getInstance().getString(R.string.devices_email_activate_text);

            case 2:
                return DTApplication.getInstance().getString(R.string.devices_facebook_activate_text);

            case 6:
                return DTApplication.getInstance().getString(R.string.wechat_activate_text, DTApplication.getInstance().getString(R.string.app_name_format));

            default:
                return DTApplication.getInstance().getString(R.string.devices_phonenum_activate_text);
        }
    }

    /**
     * Login-time decision, driven by the dialog action stored in DtAppInfo. It does nothing when
     * there are no other device names. A stored DeactiveOthers action re-sends the deactivate
     * request while the done flag is unset. A stored OK action sends the activation notice once,
     * then sets and persists the done flag so later logins skip it. A value of zero or less means
     * no choice was made yet, so the dialog is shown. A positive value matching neither constant
     * does nothing.
     */
    public static void IsShowDialogForLogined() {
        if (DtAppInfo.getInstance().getDeviceOtherNames() == null || DtAppInfo.getInstance().getDeviceOtherNames().length() <= 0) {
            return;
        }

        if (DtAppInfo.getInstance().getDevicesDialogAction() > 0
                && DtAppInfo.getInstance().getDevicesDialogAction() == DtAppInfo.Activate_Devices_Button_DeactiveOthers) {
            if (!DtAppInfo.getInstance().getIsDialogActionDone()) {
                DTDeactiveOthers deactiveOthers = new DTDeactiveOthers();
                TpClient.getInstance().deactiveOthers(deactiveOthers);
            }
        } else if (DtAppInfo.getInstance().getDevicesDialogAction() > 0
                && DtAppInfo.getInstance().getDevicesDialogAction() == DtAppInfo.Activate_Devices_Button_OK) {
            if (!DtAppInfo.getInstance().getIsDialogActionDone()) {
                // The activate type chosen at activation selects which notice is sent: 1 phone, 3
                // email, 2 Facebook, 6 WeChat.
                SendActivationMessageToOtherDevice(DtAppInfo.getInstance().getActivateType());
                // flag action has complete
                DtAppInfo.getInstance().setIsDialogActionDone(true);
                // Saves the done flag so it survives a restart; the in-memory flag is set first,
                // just above.
                SharedPreferencesUtil.SaveIsActivateDevicesDialogActionDone();
            }
        } else if (DtAppInfo.getInstance().getDevicesDialogAction() <= 0) {
            // no button action ,show message for select
            ShowDialogForDevicesAtLogined();
        }
    }

    /**
     * Handles type 286, sent by another of the user's devices after it unbinds the second phone
     * number. If this device was activated with that same second number and has no Facebook id, it
     * deactivates itself. Otherwise it only clears and persists the stored second number. For
     * example, second "X", activation number "X" and no Facebook id lead to deactivation, while
     * the same numbers with a Facebook id only clear the number. The log line prints an empty
     * email value.
     */
    public static void ReceiveMessageForDeactivateSecondPhone(DTMessage message) {
        String myphoneNumber = DtAppInfo.getInstance().getActivateWholePhoneNum();
        String mainNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        String secondNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();
        int deviceCount = DtAppInfo.getInstance().getDeviceCounts();
        // True only for a non-null, non-empty Facebook id; a Facebook activation keeps this device
        // active even when the second number matches.
        boolean activatedFacebook = (DtAppInfo.getInstance().getActivateFacebookId() != null && DtAppInfo.getInstance().getActivateFacebookId().length() > 0);
        String activateFacebookId = DtAppInfo.getInstance().getActivateFacebookId();
        String activateEmail = "";
        TZLog.i(tag, String.format("get unbind second number msg from other device,current,mainNumber=%s,secondNumber=%s,deviceCount=%d,myphoneNumber=%s,activatefacebook=%s,activateEmail=%s",
                mainNumber, secondNumber, deviceCount, myphoneNumber, activateFacebookId, activateEmail));
        
        if (secondNumber != null && secondNumber.length() > 0 && secondNumber.equals(myphoneNumber) && (!activatedFacebook)) {
            //this second number is used to active me, just deactive
            DeactivateMgr.DeactivateMyself();
        } else {
            DtAppInfo.getInstance().setSecondWholePhoneNum("");
            // Writes the now-empty second number to shared preferences, so a restart does not
            // bring the old value back.
            SharedPreferencesUtil.SaveSecondPhoneNum();
            
        }
        // reload contact information
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.MY_PROFILE_CHANGED_NOTIFICATION));
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.UNREGISTER_SECOND_PHONENUMBER_SUCCESS_NOTIFICATION));

    }
    
    /**
     * Handles type 287 from a followed contact who unbound a second number. It acts only when both
     * sender ID and content are non-empty. It first tries the JSON form, whose first, second and
     * email fields are digests, and passes them to ContactManager.OnFriendUnBindSecondNumber. If
     * parsing fails, it falls back to the comma form "first,second", which must split into exactly
     * two parts. For example, "a,b" calls OnFriendUnBind with "a" and "b", while "a,b,c" is
     * ignored.
     */
    public static void ReceiveMessageForDeactivateSecondPhoneFromFollowers(DTMessage message) {
        TZLog.i(tag, String.format("get msg friend:%s, unbind second phone number:%s", message.getSenderId(),message.getContent()));
        if (message.getSenderId().length() > 0 && message.getContent().length() > 0) {
            //just process this message for msg type 287
            //just process json format, cloud compatible for old format
            DeactivateSecondPhoneEntity deactivateEntity = null;
            try {
                // Content that is not a JSON object makes Gson throw JsonSyntaxException. The
                // catch leaves the entity null, and that selects the comma-separated path below.
                deactivateEntity = new Gson().fromJson(message.getContent(), DeactivateSecondPhoneEntity.class);
            } catch (JsonSyntaxException e) {
                TZLog.i(tag, "content is not json, try old format");
            }
            if (deactivateEntity != null) {
                String email = deactivateEntity.getEmail();
                String first = deactivateEntity.getFrist();
                String second = deactivateEntity.getSecond();
                // The sender ID is parsed as a long user ID, so it must be numeric;
                // NumberFormatException is not caught here.
                ContactManager.OnFriendUnBindSecondNumber(Long.parseLong(message.getSenderId()), first, second, email);
                
            } else {
                String[] msgList = message.getContent().split(",");
                if (msgList.length == 2) {
                    //get match format
                    String firtPhone = msgList[0];
                    String secondPhone = msgList[1];
                    ContactManager.OnFriendUnBind(Long.parseLong(message.getSenderId()), firtPhone, secondPhone);
                }

            }

            // Runs for both content formats, after the contact update.
            DTDeactiveUserMgr.getInstance().isDeactiveUser(message.getSenderId());
        }
        
    }
 

    /**
     * Entry point for activation notice types 284, 294, 296 and 291. A null message or null
     * content is logged and dropped. Content starting with "{" is parsed as a
     * DeviceActivateEntity. Any other content is taken as a bare device name, leaving the other
     * fields at their defaults. In that case the device time stays 0, and the dialog falls back to
     * the message's own time.
     */
    public static void ReceivePhoneNumMessage(DTMessage message) {
        if (message == null) {
            TZLog.e(tag, "ReceivePhoneNumberMessage object is null");
            return;
        }
                

        String content = message.getContent();
        if (content == null) {
            TZLog.e(tag, "ReceivePhoneNumMessage content is null");
            return;
        }
        TZLog.i(tag, "ReceivePhoneNumMessage...content=" + content);

        // Default entity for non-JSON content; on the JSON path it is replaced by the parsed one.
        DeviceActivateEntity deviceActivateEntity = new DeviceActivateEntity();
        if(content.startsWith("{")){
            deviceActivateEntity = new Gson().fromJson(content, DeviceActivateEntity.class);
            TZLog.i(tag, "construct gson email " + deviceActivateEntity.getActifeInfo_email());
        }else{
            deviceActivateEntity.setActifeInfo_deviceName(content);
        }
        
        ShowReceiveMessageToOtherDevice(message,deviceActivateEntity);
    }
    


    /**
     * Sends the activation notice that matches the activate type: 1 sends 284 (phone), 3 sends 296
     * (email), 2 sends 294 (Facebook) and 6 sends 291 (WeChat). Any other code, including 4, sends
     * nothing.
     */
    public static void SendActivationMessageToOtherDevice(int actType) {
        switch (actType) {
            case 1:
                SendPhoneNumActivationMessageToOtherDevice();
                break;

            case 3:
                SendEmailActivationMessageToOtherDevice();
                break;

            case 2:
                SendFacebookActivationMessageToOtherDevice();
                break;

            case 6:
                SendWeChatActivationMessageToOtherDevice();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a type 284 notice: the device name capped at 30 characters, the full activation phone
     * number and the current time in milliseconds, serialized with Gson. It goes to the user's own
     * ID so the other devices of the same account receive it. For example, a 35-character device
     * name is cut to its first 30.
     */
    public static void SendPhoneNumActivationMessageToOtherDevice() {

        String dName = DtAppInfo.getInstance().getDeviceName();

        // A null device name skips the cap and is passed through; Gson leaves null fields out of
        // its JSON by default.
        if (dName != null && dName.length() > 30) {
            dName = dName.substring(0, 30);
        }

        String phoneNum = DtAppInfo.getInstance().getActivateWholePhoneNum();

        DeviceActivateEntity activateEntity = new DeviceActivateEntity();
        activateEntity.setActifeInfo_deviceName(dName);
        activateEntity.setActifeInfo_phoneNumber(phoneNum);
        // The receiver shows this time in its warning; if it is 0, the receiver uses the message
        // time instead.
        activateEntity.setActifeInfo_deviceTime(System.currentTimeMillis());
        String contentString = new Gson().toJson(activateEntity);

        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(284);
        sendMessage.setContent(contentString);
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        // Each send takes a fresh message ID from TpClient.
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, String.format("Send activate messages(%s) to other devices from user %s", sendMessage.getMsgId(), sendMessage.getSenderId()));
        TpClient.getInstance().sendMessage(sendMessage);
    }

    /**
     * Builds a type 294 notice carrying the Facebook id, capped at 20 characters, in the
     * facebookName field, which is the field the receiver's 294 case reads. The device name is
     * capped at 30 as in the phone notice.
     */
    public static void SendFacebookActivationMessageToOtherDevice() {
        String dName = DtAppInfo.getInstance().getDeviceName();

        if (dName != null && dName.length() > 30) {
            dName = dName.substring(0, 30);
        }

        String fName = "" + DtAppInfo.getInstance().getActivateFacebookId();

        if (fName != null && fName.length() > 20) {
            fName = fName.substring(0, 20);
        }

        DeviceActivateEntity activateEntity = new DeviceActivateEntity();
        activateEntity.setActifeInfo_deviceName(dName);
        activateEntity.setActifeInfo_facebookName(fName);
        activateEntity.setActifeInfo_deviceTime(System.currentTimeMillis());
        String contentString = new Gson().toJson(activateEntity);

        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(294);
        sendMessage.setContent(contentString);
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, String.format("Send activate messages(%s) to other devices from user %s", sendMessage.getMsgId(), sendMessage.getSenderId()));
        TpClient.getInstance().sendMessage(sendMessage);
    }

    /**
     * Builds a type 296 notice with the device name, the activated email and the current time. The
     * content is attached last, but before sendMessage, so it is always part of what is sent.
     */
    public static void SendEmailActivationMessageToOtherDevice() {
        String dName = DtAppInfo.getInstance().getDeviceName();

        if (dName != null && dName.length() > 30) {
            dName = dName.substring(0, 30);
        }

        String eName = DtAppInfo.getInstance().getActivatedEmail();

        if (eName.length() > 20) {
            eName.substring(0, 20);
        }

        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(296);
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        DeviceActivateEntity activateEntity = new DeviceActivateEntity();
        activateEntity.setActifeInfo_deviceName(dName);
        activateEntity.setActifeInfo_email(eName);
        activateEntity.setActifeInfo_deviceTime(System.currentTimeMillis());
        String contentString = new Gson().toJson(activateEntity);
        sendMessage.setContent(contentString);
        TZLog.i(tag, "SendEmailActivationMessageToOtherDevice conent " + sendMessage.toString());
        TpClient.getInstance().sendMessage(sendMessage);
    }

    /**
     * Builds a type 291 notice. The WeChat name goes into the facebookName field, which the
     * receiver's 291 case reads back as the WeChat name, and it is not length-capped.
     */
    public static void SendWeChatActivationMessageToOtherDevice() {
        String dName = DtAppInfo.getInstance().getDeviceName();

        if (dName != null && dName.length() > 30) {
            dName = dName.substring(0, 30);
        }

        String weChatName = DtAppInfo.getInstance().getActivateWeChatName();

        DeviceActivateEntity activateEntity = new DeviceActivateEntity();
        activateEntity.setActifeInfo_deviceName(dName);
        activateEntity.setActifeInfo_facebookName(weChatName);
        activateEntity.setActifeInfo_deviceTime(System.currentTimeMillis());
        String contentString = new Gson().toJson(activateEntity);

        DTMessage sendMessage = new DTMessage();

        sendMessage.setMsgType(291);
        sendMessage.setContent(contentString);
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, String.format("Send activate messages(%s) to other devices from user %s", sendMessage.getMsgId(), sendMessage.getSenderId()));
        TpClient.getInstance().sendMessage(sendMessage);
    }

    /**
     * Follow-up dialog for when the user says another device's activation was not theirs. Cancel
     * only dismisses. The deactivate button dismisses and then deactivates this device. It is
     * skipped when the app is in the background or there is no current activity.
     */
    public static void ShowDevicesActivateReceiveNotMe() {
        //show message
        final Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || context == null)
            return;

        String message = context.getString(R.string.devices_phonenum_activate_receive_notme_text);
        String title = context.getString(R.string.warning);
        CustomAlertDialog.showCustomAlertDialog(context, title, message, null, context.getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, context.getString(R.string.more_deactivate), new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DeactivateMgr.DeactivateMyself();
                    }
                });

    }
 



    /**
     * Login dialog listing the other device names. The first listener records DeactiveOthers,
     * persists it and sends the deactivate request. The second records OK, persists it and sends
     * the activation notice for the current activate type. Each choice is stored before the action
     * is taken, so IsShowDialogForLogined finds it and replays it instead of showing this dialog
     * again.
     */
    public static void ShowDialogForDevicesAtLogined() {
        if (DTApplication.getInstance().isAppInBackground())
            return;
        final Context context = DTApplication.getInstance().getCurrentActivity();
        if (context == null)
            return;
        
        DialogUtil.showDevicesActivateTipDialog(DTApplication.getInstance().getCurrentActivity(),
                DtAppInfo.getInstance().getDeviceOtherNames(), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DtAppInfo.getInstance().setDevicesDialogAction(DtAppInfo.Activate_Devices_Button_DeactiveOthers);
                        SharedPreferencesUtil.SaveDeviceButtonAction();
                        DTDeactiveOthers deactiveOthers = new DTDeactiveOthers();
                        TpClient.getInstance().deactiveOthers(deactiveOthers);

                    }

                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DtAppInfo.getInstance().setDevicesDialogAction(DtAppInfo.Activate_Devices_Button_OK);
                        SharedPreferencesUtil.SaveDeviceButtonAction();
                        SendActivationMessageToOtherDevice(DtAppInfo.getInstance().getActivateType());
                    }
                });
    }

    /**
     * Builds and shows the warning about another device's activation. The time shown is the
     * entity's device time, or the message time when that is 0. The text depends on the message
     * type. Types 284, 294 and 291 fall back to this device's own main number, Facebook name or
     * WeChat name when the notice's field is empty. Type 296 with a null email leaves the text
     * empty but still shows the dialog. The first button opens the not-me follow-up, and the
     * second only dismisses.
     */
    public static void ShowReceiveMessageToOtherDevice(DTMessage message,DeviceActivateEntity entity) {
        if (entity == null)
            return;
        long devicetime = entity.getActifeInfo_deviceTime();
        if (devicetime == 0) {
            devicetime = message.getMsgTime();
        }
        // Converts the milliseconds to a Date and formats it through ToolsForTime for the message
        // text.
        String curDate = ToolsForTime.GetSystemTime(ToolsForTime.LongToDate(devicetime), false);
        String dialogMessage = "";
        switch (message.getMsgType()) {
            case 284:
                String phoneNum = entity.getActifeInfo_phoneNumber();
                if (phoneNum == null || phoneNum.isEmpty()) {
                    phoneNum = DtAppInfo.getInstance().getMainWholePhoneNum();
                }
                dialogMessage = DTApplication.getInstance().getString(R.string.devices_phonenum_activate_receive_text, curDate, phoneNum);
                break;
            case 294:
                String fbName = entity.getActifeInfo_facebookName();
                if (fbName == null || fbName.isEmpty()) {
                    fbName = DtAppInfo.getInstance().getActivateFacebookName();
                }
                dialogMessage = DTApplication.getInstance().getString(R.string.devices_facebook_activate_receive_text, curDate, fbName);
                break;
            case 296:
                String email = entity.getActifeInfo_email();
                // Only null is rejected; an empty email string still produces the text.
                if (email != null) {
                    dialogMessage = DTApplication.getInstance().getString(R.string.devices_email_activate_receive_text, curDate, email);
                } else {
                    TZLog.e(tag, "receive email account  is null");
                }
                break;
            case 291:
                String wechatName = entity.getActifeInfo_facebookName();
                if (wechatName == null || wechatName.isEmpty()) {
                    wechatName = DtAppInfo.getInstance().getActivateWeChatName();
                }
                dialogMessage = DTApplication.getInstance().getString(R.string.devices_wechat_activate_receive_text, curDate, wechatName, DTApplication.getInstance().getString(R.string.app_name_format));
            // Case 291 has no break and falls into default, which only breaks, so its text is
            // kept.
            default:
                break;
        }
        // Checked after the text is built; nothing is shown while the app is in the background or
        // has no activity.
        final Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || context == null)
            return;

        String title = context.getString(R.string.warning);
        CustomAlertDialog.showCustomAlertDialog(context, title, dialogMessage, null, context.getString(R.string.devices_activate_receive_btn),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ShowDevicesActivateReceiveNotMe();
                    }
                }, context.getString(R.string.devices_activate_receive_btn_me),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Type 4097 carries the MD5 hex digest of the activated email. The receiver,
     * handleBindEmailMessageFromOtherDevice, only logs the content and re-queries the bound email
     * from the server.
     */
    public static void SendBindLinkedEmailMessageToOtherDevice() {
        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(4097);
        sendMessage.setContent(DtUtil.md5HexDigest(DtAppInfo.getInstance().getActivatedEmail()));
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, String.format("Send bind email activate messages(%s) to other devices from user %s", sendMessage.getMsgId(), sendMessage.getSenderId()));
        TpClient.getInstance().sendMessage(sendMessage);
    }

    /**
     * Type 295 carries the digest of the main phone number. Receivers ignore the content and
     * re-query the registered phone numbers.
     */
    public static void SendBindPrimaryPhoneMessageToOtherDevice() {
        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(295);
        sendMessage.setContent(DtUtil.md5HexDigest(DtAppInfo.getInstance().getMainWholePhoneNum()));
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, String.format("Send bind primary phone numbermessages(%s) to other devices from user %s", sendMessage.getMsgId(), sendMessage.getSenderId()));
        TpClient.getInstance().sendMessage(sendMessage);
    }

    /**
     * Type 285 carries the digest of the second phone number and is handled the same way as 295 on
     * receipt.
     */
    public static void SendBindSecondPhoneMessageToOtherDevice() {
        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(285);
        sendMessage.setContent(DtUtil.md5HexDigest(DtAppInfo.getInstance().getSecondWholePhoneNum()));
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, String.format("Send bind second activate messages(%s) to other devices from user %s", sendMessage.getMsgId(), sendMessage.getSenderId()));
        TpClient.getInstance().sendMessage(sendMessage);
    }

    /**
     * Type 4098 carries the activated email itself. The receiving device logs it, then clears its
     * own stored email without comparing the two.
     */
    public static void SendUnBindLinkedEmailMessageToOtherDevice() {
        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(4098);
        sendMessage.setContent(DtAppInfo.getInstance().getActivatedEmail());
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, "SendUnBindLinkedEmailMessageToOtherDevice msg " + sendMessage.toString());
        TpClient.getInstance().sendMessage(sendMessage);
    }

    /**
     * Type 4099, sent to followers: a JSON UnbindEmailEntity holding MD5 digests of the main
     * number, second number and email. Each field is set only when its value is non-empty,
     * otherwise it stays unset. This reads the stored email, so it must run before the email is
     * cleared locally, or the email field is left out.
     */
    public static void SendUnBindLinkedEmailMsgToFollowers() {
        String mainNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        String secondNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();
        String email = DtAppInfo.getInstance().getActivatedEmail();
        Gson gson = new Gson();
        UnbindEmailEntity unbindEmailEntity = new UnbindEmailEntity();
        if (mainNumber != null && mainNumber.length() > 0) {
            unbindEmailEntity.setFrist(DtUtil.md5HexDigest(mainNumber));
        }
        if (secondNumber != null && secondNumber.length() > 0) {
            unbindEmailEntity.setSecond(DtUtil.md5HexDigest(secondNumber));
        }
        if (email != null && email.length() > 0) {
            unbindEmailEntity.setEmail(DtUtil.md5HexDigest(email));
        }
        String entityStr = gson.toJson(unbindEmailEntity);
        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(4099);
        sendMessage.setContent(entityStr);
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        // Sent with sendMessageToFollowers, so it goes to followers rather than only to the user's
        // own devices; the log line follows the send.
        TpClient.getInstance().sendMessageToFollowers(sendMessage);
        TZLog.i(tag, "SendUnBindLinkedEmailMsgToFollowers msg " + sendMessage.toString());
    }

    /**
     * Type 286 carries the digest of the second number. The receiving device compares its own
     * stored numbers and does not read this content.
     */
    public static void SendUnBindSecondPhoneMessageToOtherDevice() {
        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(286);
        sendMessage.setContent(DtUtil.md5HexDigest(DtAppInfo.getInstance().getSecondWholePhoneNum()));
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TZLog.i(tag, String.format("Send un bind second phone number messages(%s) to other devices from user %s", sendMessage.getMsgId(), sendMessage.getSenderId()));
        TpClient.getInstance().sendMessage(sendMessage);
    }
    
    /**
     * Type 287, sent to followers, has the same digest-only shape as the 4099 message, but uses
     * DeactivateSecondPhoneEntity. It reads the stored second number, so it must run before that
     * number is cleared, or the second field is left out. Followers parse it in
     * ReceiveMessageForDeactivateSecondPhoneFromFollowers.
     */
    public static void SendUnBindSecondPhoneNumberMsgToFollowers(){
        String mainNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        String secondNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();
        String email = DtAppInfo.getInstance().getActivatedEmail();
        Gson gson = new Gson();
        DeactivateSecondPhoneEntity deactivateSecondPhoneEntity = new DeactivateSecondPhoneEntity();
        if (mainNumber != null && mainNumber.length() > 0) {
            deactivateSecondPhoneEntity.setFrist(DtUtil.md5HexDigest(mainNumber));
        }
        if (secondNumber != null && secondNumber.length() > 0) {
            deactivateSecondPhoneEntity.setSecond(DtUtil.md5HexDigest(secondNumber));
        }
        if (email != null && email.length() > 0) {
            deactivateSecondPhoneEntity.setEmail(DtUtil.md5HexDigest(email));
        }
        String entityStr = gson.toJson(deactivateSecondPhoneEntity);
        DTMessage sendMessage = new DTMessage();
        sendMessage.setMsgType(287);
        sendMessage.setContent(entityStr);
        sendMessage.setConversationId(DtAppInfo.getInstance().getUserID());
        sendMessage.setConversationUserId(DtAppInfo.getInstance().getUserID());
        sendMessage.setGroupChat(false);
        sendMessage.setSenderId(DtAppInfo.getInstance().getUserID());
        sendMessage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        TpClient.getInstance().sendMessageToFollowers(sendMessage);
        TZLog.i(tag, "SendUnBindSecondPhoneNumberMsgToFollowers msg " + sendMessage.toString());
    }

    /**
     * Routes an incoming message by type to the matching receiver; types not listed are ignored.
     * For 295 and 285 the content is not read, and a fresh registered-phone-number query is sent
     * instead.
     */
    public static void handleMessage(DTMessage msg) {
        switch (msg.getMsgType()) {
            case 294:
            case 284:
            case 296:
            case 291:
                ReceivePhoneNumMessage(msg);
                break;
            case 286:
                ReceiveMessageForDeactivateSecondPhone(msg);
                break;
            case 287:
                ReceiveMessageForDeactivateSecondPhoneFromFollowers(msg);
                break;
            case 295:
            case 285:
                TpClient.getInstance().queryRegistedPhoneNumber(new DTQueryRegistedPhoneNumberCmd());
                break;
            case 4097:
                handleBindEmailMessageFromOtherDevice(msg);
                break;
            case 4098:
                handleUnbindEmailMessageFromOtherDevice(msg);
                break;
            case 4099:
                handleUnbindEmailNotificationToFollowerMessage(msg);
                break;
            default:
                break;
        }
    }
    
    /**
     * The message content is only logged; the server query supplies the actual bound email.
     */
    public static void handleBindEmailMessageFromOtherDevice(DTMessage msg){
        TZLog.i(tag, "handleBindEmailmessageFormOtherDeivice msg " +msg.toString());
        TpClient.getInstance().queryBindedEmail(new DTQueryBindedEmailCmd());
    }
    
    /**
     * Clears and persists the activated email. The bind state becomes UNBIND only when there is no
     * main number and no Facebook id; the second number and WeChat are not considered. For
     * example, an empty main number with Facebook id "123" leaves the bind state unchanged. The
     * values read beforehand are only used for logging.
     */
    public static void handleUnbindEmailMessageFromOtherDevice(DTMessage msg){
        String mainNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        String secondNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();
        String email = DtAppInfo.getInstance().getActivatedEmail();
        int devicecount = DtAppInfo.getInstance().getDeviceCounts();
        TZLog.i(tag, "handleUnbindEmailMessageFromOtherDevice msg " +msg.toString()+" primaryNumber "+mainNumber+" secondNumber "+secondNumber+" activatedEmail "+email+" deviceCount "+devicecount);

        DtAppInfo.getInstance().setAndSaveActivatedEmail("");
        //set bind state as UNBIND if have no other primary number or facebook
        if ((mainNumber == null || mainNumber.isEmpty()) && (DtAppInfo.getInstance().getActivateFacebookId() == null||DtAppInfo.getInstance().getActivateFacebookId().isEmpty())) {
            DtAppInfo.getInstance().setBindState(BindType.UNBIND);
        }
        // send broadcast
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.UNREGISTER_EAMIL_SUCCESS));
        
    }
    
    /**
     * Handles the 4099 follower notice. Empty content is logged and dropped. Otherwise it parses
     * the UnbindEmailEntity digests and passes them, with the sender ID as a Long, to
     * ContactManager.onFriendUnbindEmail. Only JSON syntax errors are caught here; a non-numeric
     * sender ID raises NumberFormatException.
     */
    public static void handleUnbindEmailNotificationToFollowerMessage(DTMessage msg){
        TZLog.i(tag, "handleUnbindEmailNotificationToFollowerMessage msg " +msg.toString());
        if (msg.getContent()==null||msg.getContent().isEmpty()) {
            TZLog.e(tag, "handleUnbindEmailNotificationToFollowerMessage msg conent is null"); 
            return;
        }
        try {
            Gson gson = new Gson();
            UnbindEmailEntity unbindEmailEntity = gson.fromJson(msg.getContent(), UnbindEmailEntity.class);
            String frist = unbindEmailEntity.getFrist();  
            String second = unbindEmailEntity.getSecond();
            String email = unbindEmailEntity.getEmail();
            ContactManager.onFriendUnbindEmail(Long.valueOf(msg.getSenderId()), frist, second, email);
            
        } catch (JsonSyntaxException e) {
            TZLog.e(tag, "handleUnbindEmailNotificationToFollowerMessage parse json exception");
        }
       
    }


}
