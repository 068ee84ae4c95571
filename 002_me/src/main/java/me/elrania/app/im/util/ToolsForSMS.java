/*
 * Builds SMS invitations, share messages and SMS chats for contacts. Most methods open the
 * device's messaging app with an ACTION_SENDTO intent on an "smsto:" URI whose recipients are
 * joined by semicolons, and put the text in the "sms_body" extra. Most of those also record the
 * invite count through InviteUtil, and most show a toast if something in their body throws.
 * SendContactInviteSMS picks between that device path and a gateway path. Without a ready SIM it
 * requires network and login, lets SMSManager query any numbers that need it, and then hands the
 * list to handleSmsGatewayReady, which sends through the user's private number. startSMSChat
 * routes a contact either to an in-app chat or to one of its phone numbers through SMSUtil.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

public class ToolsForSMS {

	/**
	 * Sends an invite SMS through the device when a SIM is ready, otherwise through
	 * the SMS gateway using the user's private phone number.
	 */
	public static void SendContactInviteSMS(final Activity activity, String targetNumber, boolean isSilent) {
		// The text is built here and kept final so the gateway callback below can use it. Only the
		// gateway path sends it, because the SIM path calls SendSMS, which builds its own body.
		final String content = activity.getResources().getString(R.string.invite_sms_content, DtAppInfo.getInstance().getInviteUrl(1) + DtAppInfo.getInstance().getInviteKey());

		final ArrayList<String> tempPhoneNumberList = new ArrayList<>();

		StringBuffer sb = new StringBuffer();

		// When the parser returns null the raw input is kept, so the recipient is never dropped at
		// this step.
		String parserPhoneNumber = PhoneNumberParser.parserPhoneNumber(targetNumber);
		if (parserPhoneNumber == null) {
			parserPhoneNumber = targetNumber;
		}
		// The trailing semicolon is harmless later on: "+15551234567;".split(";") yields one
		// element, since Java's split drops trailing empty strings.
		sb.append(parserPhoneNumber + ";");

        if(DtUtil.isSimReady(activity)) {
            SendSMS(activity, sb.toString(), isSilent);
        }else {
            // The gateway path needs both a network and a logged-in session. Without them an error
            // dialog is shown and nothing is sent.
            if(!DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()
                    || !AppConnectionManager.getInstance().isAppLogined()) {
                DialogUtil.ShowDialogForNetworkError(activity);
                return;
            }
            if(PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem() != null)
            {
                String privatePhone = PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem().getPhoneNumber();
                TZLog.d("ToolsForSMS", "privatephone " + privatePhone);
                // The joined string is split and each entry is parsed again, falling back to
                // getProcessedString. Null or empty results are dropped, so the list can end up
                // empty, and handleSmsGatewayReady then returns without sending.
                String[] phoneNumbers = sb.toString().split(";");
                final ArrayList<String> targetPhoneNumberList = new ArrayList<String>();
                for(String phoneNumber : phoneNumbers) {
                    String parsedNumber = PhoneNumberParser.parserPhoneNumber(phoneNumber);
                    if (parsedNumber == null) {
                        parsedNumber = PhoneNumberParser.getProcessedString(phoneNumber);
                    }
                    if(parsedNumber != null && !"".equals(parsedNumber)) {
                        targetPhoneNumberList.add(parsedNumber);
                    }
                }
                TZLog.i("ToolsForSMS", "targetPhoneNumber is " + targetPhoneNumberList.toString());
                // SMSUtil picks the targets whose gateway state must be fetched first. If it
                // returns none, sending starts at once in the else branch.
                ArrayList<String> queryPhoneNumberList = SMSUtil.getNeedQuerySmsGatewayPhoneNumberList(targetPhoneNumberList, privatePhone);
                TZLog.i("ToolsForSMS", "onQuerySMSGateway isSuccess size" + queryPhoneNumberList.size());
                if (queryPhoneNumberList.size() > 0 ) {
                    SMSManager.getInstance().showIndicator(activity);
                    // The listener is registered before the query at the end of this block is
                    // issued. It hides the indicator and clears itself after the single result it
                    // handles.
                    SMSManager.getInstance().setOnQuerySMSGatewayListner(new SMSManager.OnQuerySMSGatewayListener() {
                        @Override
                        public void onQuerySMSGateway(boolean isSuccess) {
                            TZLog.i("ToolsForSMS", "onQuerySMSGateway isSuccess " + isSuccess);
                            SMSManager.getInstance().dissmissIndicator();
                            if(isSuccess){
                                handleSmsGatewayReady(targetPhoneNumberList,privatePhone,content);
                            }else{
                                // A failed query only shows this toast, and no invite is sent.
                                Toast.makeText(activity,R.string.prepare_sms_chat_failed,Toast.LENGTH_LONG).show();
                            }
                            SMSManager.getInstance().setOnQuerySMSGatewayListner(null);

                        }
                    });
                    SMSManager.getInstance().querySMSGatewayOfPhoneNumberListEx(queryPhoneNumberList, privatePhone);
                }else {
                    handleSmsGatewayReady(targetPhoneNumberList,privatePhone,content);
                }
            }
            else {
                // Without a valid private number the gateway cannot send. The dialog's button
                // opens CountryListOfPhoneNumberActivity instead.
                CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.tip), activity.getString(R.string.send_invitation_by_private_number), null, activity.getString(R.string.getnewnumber_guide_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CountryListOfPhoneNumberActivity.start(activity);
                    }
                });
            }
        }



	}

	/**
	 * phoneNumber may hold several numbers joined by ';'. The invite count is the number of split
	 * pieces, so "111;222;" counts 2. The invite is recorded before startActivity, so it is
	 * recorded even if starting the activity then throws. getInviteLink runs only after a
	 * successful start. Because Throwable is caught, any failure here, including in the recording,
	 * ends in the same toast.
	 */
	public static void SendSMS(Context context, String phoneNumber, boolean isSilent) {
		
		try {
			Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			
			// The URL comes from getInviteUrlByLanguage(1) followed by the invite key, and the
			// same concatenation is repeated for logging and for InviteUtil.
			String content = context.getResources().getString(R.string.invite_sms_content, DtUtil.getInviteUrlByLanguage(1) + DtAppInfo.getInstance().getInviteKey());		
			TZLog.i("invite", "inviteUrl: " + DtUtil.getInviteUrlByLanguage(1) + DtAppInfo.getInstance().getInviteKey());
			
			intent.putExtra("sms_body", content);

			String[] phoneNumbers = phoneNumber.split(";");
			String inviteUrl = DtUtil.getInviteUrlByLanguage(1) + DtAppInfo.getInstance().getInviteKey();
			InviteUtil.sendToInvitee(1, phoneNumbers != null ? phoneNumbers.length : 0, isSilent, 0, inviteUrl);

			context.startActivity(intent);	
			
			TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());

		} catch (Throwable t) {
			TZLog.e("ToolsForSMS", "SendSMS...Error starting sms intent.");
			String text = "Sorry, we couldn't find any app to send an SMS!";
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Works the same way as SendSMS but uses the group invitation text and passes groupId to
	 * InviteUtil. The silent flag is always false here. Only Exception is caught, not every
	 * Throwable.
	 */
	public static void SendSMSForInviteJoinGroup(Context context, String phoneNumber, long groupId) {
		
		try {
			Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

			String content = context.getResources().getString(R.string.group_add_friend_to_group_sms_content,
					DtUtil.getInviteUrlByLanguage(1) + DtAppInfo.getInstance().getInviteKey());
			TZLog.d("sendSMS invitegroup", "invite key: " + DtAppInfo.getInstance().getInviteKey());
			intent.putExtra("sms_body", content);

			String[] phoneNumbers = phoneNumber.split(";");
			String inviteUrl = DtUtil.getInviteUrlByLanguage(1) + DtAppInfo.getInstance().getInviteKey();
			InviteUtil.sendToInvitee(1, phoneNumbers != null ? phoneNumbers.length : 0, false, groupId, inviteUrl);

			context.startActivity(intent);

			TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());

		}catch (Exception e) {
			e.printStackTrace();
			TZLog.e("ToolsForSMS", "SendSMS...Error starting sms intent.");
			String text = "Sorry, we couldn't find any app to send an SMS!";
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	
	/**
	 * The caller supplies both the body and the invite type. The split count is sent as an
	 * "InviteByPhone" event and to InviteUtil before the messaging app is opened.
	 */
	public static void SendSMS(Context context, String phoneNumber,  boolean isSilent, String content, int type) {
		try {
			Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", content);
			String[] phoneNumbers = phoneNumber.split(";");
			int count = phoneNumbers.length;
			//record invite by phone event
			EventTracker.getInstance().sendEvent("InviteByPhone", new String[]{String.format(ChatTraceHelper.INVITE_BY_PHONE_INVITE_COUNT, "" + count)});
			// The link passed to InviteUtil comes from getLinkUrlWithInviteKey rather than the
			// language-based invite URL used by the other overloads.
			InviteUtil.sendToInvitee(type, count, isSilent, 0, DtUtil.getLinkUrlWithInviteKey(41));
			context.startActivity(intent);
		} catch (Throwable t) {
			TZLog.e("ToolsForSMS", "SendSMS by type...Error starting sms intent.");
			String text = "Sorry, we couldn't find any app to send an SMS!";
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	/**
	 * The caller supplies the body, while the invite type is fixed at 1 and no tracker event is
	 * sent.
	 */
	public static void SendSMS(Context context, String phoneNumber,  boolean isSilent, String content) {
        try {
            Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", content);
            String[] phoneNumbers = phoneNumber.split(";");
            InviteUtil.sendToInvitee(1, phoneNumbers != null ? phoneNumbers.length : 0, isSilent, 0, DtUtil.getInviteUrlByLanguage(1) + DtAppInfo.getInstance().getInviteKey());
            context.startActivity(intent);
        } catch (Throwable t) {
            TZLog.e("ToolsForSMS", "SendSMS...Error starting sms intent.");
            String text = "Sorry, we couldn't find any app to send an SMS!";
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
	
	/**
	 * Prefills a share message instead of an invite, and records no invite.
	 */
	public static void SendSMSForShare(Context context, String phoneNumber) {
		
		try {
			Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
			
			PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem();
			// Stays empty when the user has no valid private number, so the share text is
			// formatted with an empty string.
			String privatePhone = "";
			if(privatePhoneItemOfMine != null){
			   privatePhone =  DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItemOfMine.getPhoneNumber());
			}
			
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			
			intent.putExtra("sms_body", context.getResources().getString(R.string.share_comments, privatePhone));

			phoneNumber.split(";");
				

			context.startActivity(intent);	
			
		} catch (Throwable t) {
			TZLog.e("ToolsForSMS", "SendSMS...Error starting sms intent.");
			String text = "Sorry, we couldn't find any app to send an SMS!";
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	
	/**
	 * Opens the messaging app with only the recipients and no body. Only ActivityNotFoundException
	 * shows the toast; any other exception is just logged.
	 */
	public static void StartSmsIntent(Context context, String phoneNumber) {
		try {
			Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			TZLog.e("ToolsForSMS", "StartSmsIntent...Error starting sms intent.");
			String text = "Sorry, we couldn't find any app to send an SMS!";
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception excep) {
			TZLog.e("ToolsForSMS", "StartSmsIntent...Error :" + excep + " " + Arrays.toString(excep.getStackTrace()));
		}
	}
	
    /**
     * Sends invites through the gateway from the private number. An empty target list returns at
     * once. Otherwise only the numbers SMSUtil reports as available are used; if none remain, a
     * not-supported dialog is shown instead.
     */
    public static void handleSmsGatewayReady(ArrayList<String> targetPhoneNumberList,String privatePhone,String content){
    	if(targetPhoneNumberList.size() == 0) return;
    	ArrayList<String> availablePhoneNumberList = SMSUtil.getSmsGatewayAvailablePhoneNumberList(targetPhoneNumberList,privatePhone);
        TZLog.i("ToolsForSMS", " handleSmsGatewayReady available list " + Arrays.toString(availablePhoneNumberList.toArray()));
    	if(availablePhoneNumberList.size() > 0){
    		// The numbers are grouped by the map keys SMSManager returns. Each key gets one
    		// sendInviteSmsMesssages call with its own list.
    		Map<String, ArrayList<String>> numberPidMap = SMSManager.getInstance().getSmsGatewayItemPids(privatePhone, availablePhoneNumberList);
            Set<String> pkeys = numberPidMap.keySet();
            for(String pkey : pkeys){
                TZLog.d("ToolsForSMS", "pids= " + pkey + " and value= " + numberPidMap.get(pkey));
                SMSManager.getInstance().sendInviteSmsMesssages(privatePhone, numberPidMap.get(pkey), content);
            }
            String inviteUrl = DtAppInfo.getInstance().getInviteUrl(1) + DtAppInfo.getInstance().getInviteKey();
            // The recorded count is the number of map keys, not the number of phone numbers. Three
            // numbers under two keys record 2.
            InviteUtil.sendToInvitee(1, numberPidMap.size(), false, 0, inviteUrl);
            // The broadcast goes out only after every group has been handed to SMSManager.
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.SEND_INVITE_MESSAGE_TIMER));
    	}else{
    		SMSUtil.showDestCodeNotSupportDialog();
    	}
    }

    /**
     * Uses ACTION_VIEW with the SMS MIME type, and passes the recipient in the "address" extra
     * rather than in the URI. No exception is caught here, so a failure to start the activity
     * reaches the caller.
     */
    public static void sendSMS(Context context,String number, String message){
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("smsto:"));
        sendIntent.setType("vnd.android-dir/mms-sms");
        sendIntent.putExtra("address",new String(number));
        sendIntent.putExtra("sms_body", message);
        context.startActivity(sendIntent);
    }

    /**
     * A null model does nothing. There are three branches, checked in order. A registered user
     * (non-zero id) opens an in-app chat, but only when the user has no private number. A contact
     * with several phone numbers gets a chooser. Anything else falls through to a single number.
     */
    public static void startSMSChat(final Activity activity, final ContactListItemModel model) {
        if (model == null) {
            return;
        }
        boolean hasPrivatePhoneNumber = PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber();
        if (model.getUserId() != 0 && !hasPrivatePhoneNumber) {
            ChatMgr.getInstance().chanageViewToChat(String.valueOf(model.getUserId()), activity);
        } else if (model.hasPhoneNumber() && model.getPhoneNumberArray() != null && model.getPhoneNumberArray().size() > 1) {
            String sendSmsToTitle = activity.getString(R.string.send_sms_to, model.getContactNameForUI());
            // Each chooser item reads "<type label>:<formatted number>" and keeps the index of its
            // entry, so a tapped id maps straight back to getPhoneNumberArray().
            String itemArray[] = new String[model.getPhoneNumberArray().size()];
            for (int i = 0; i < model.getPhoneNumberArray().size(); i++) {
                ContactListItemModel.ContactDataEntry dataEntry = (ContactListItemModel.ContactDataEntry) model.getPhoneNumberArray().get(i);
                int phoneType = dataEntry.getType();
                itemArray[i] = activity.getResources().getString(GlobalForContactType.getResourceIdByPhoneType(phoneType))
                        + ":" + DtUtil.getFormatedPhoneNumber(dataEntry.getData());
                TZLog.d("ContactAdapter", "item = " + itemArray[i]);
            }

            DTAlert.showAlert(activity, sendSmsToTitle, null, itemArray, null, new DTAlert.OnAlertSelectId() {
                @Override
                public void onClick(int id) {
                    // Ids outside the list are ignored, so no index error is possible.
                    if (id < model.getPhoneNumberArray().size()) {
                        ContactListItemModel.ContactDataEntry dataEntry = (ContactListItemModel.ContactDataEntry) model.getPhoneNumberArray().get(id);
                        String phoneNumber = dataEntry.getData();
                            // Unparsed numbers are parsed on tap, and the raw data is kept when
                            // parsing returns null.
                            if (!dataEntry.hasParsed()) {
                                TZLog.d("ContactAdapter", " the phone number has not parsed " + phoneNumber);
                                phoneNumber = PhoneNumberParser.parserPhoneNumber(phoneNumber);
                                if (phoneNumber == null) {
                                    phoneNumber = dataEntry.getData();
                            }
                        }
                        SMSUtil.startSMSChatWithPhoneNumber(activity, phoneNumber);
                    }
                }
            });
        } else {
            // getContactNum is the default. It is replaced by the first entry's data only when
            // that entry is not yet parsed; a parsed first entry leaves getContactNum in place.
            String phoneNumber = model.getContactNum();
            if (model.getPhoneNumberArray() != null && model.getPhoneNumberArray().size() >= 1) {
                ContactListItemModel.ContactDataEntry dataEntry = (ContactListItemModel.ContactDataEntry) model.getPhoneNumberArray().get(0);
                if (!dataEntry.hasParsed()) {
                    phoneNumber = PhoneNumberParser.parserPhoneNumber(dataEntry.getData());
                    if (phoneNumber == null) {
                        phoneNumber = dataEntry.getData();
                    }
                }
            }
            SMSUtil.startSMSChatWithPhoneNumber(activity, phoneNumber);
        }
    }
}
