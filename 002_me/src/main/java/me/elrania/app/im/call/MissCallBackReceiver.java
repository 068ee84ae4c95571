/*
 * Calls the other party back when a missed-call notification action is tapped. onReceive reads the
 * call signal message and a user id from the broadcast, passes them to startCall, and then, if a
 * notification id was supplied, clears that notification, removes its missed-call record and
 * collapses the notifications. startCall sends phone-network calls to startPstnCall and all other
 * calls to the free app-to-app call path. startPstnCall checks whether the number that was rung is
 * suspended or expired before it places the call from that number.
 */
package me.elrania.app.im.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity;
import me.elrania.app.im.activity.PrivatePhoneSearchActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.PrivatePhoneExpiredDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;
import me.elrania.app.im.tracker.EventTracker;

public class MissCallBackReceiver extends BroadcastReceiver {
    /**
     * The message and user id from the most recent broadcast; both are overwritten on every
     * onReceive and only read there, to pass into startCall.
     */
    DTCallSignalMessage mDtMsg;
    String mConversationUserId;

    /**
     * The current activity is fetched before the null check and hosts whichever path runs. A
     * message flagged as from PGS, or as a PSTN call changed to a free call, goes to
     * startPstnCall; any other message is a free call to userId, which must parse as a long.
     */
    private void startCall(DTCallSignalMessage dtMsg, String userId){
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if(dtMsg == null){
            return;
        }
        if(dtMsg.isFromPgs() || dtMsg.isPstnChangeToFreecall()){
            startPstnCall(dtMsg, activity);
        }else {
            PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(activity, Long.valueOf(userId));
        }
    }

    /**
     * The caller's number on the missed call is the number dialled, and the target number (the one
     * that was rung) becomes the outgoing caller id. If that number is a suspended, unexpired
     * private number, a warning shows and the method stops. If it has expired, a dialog offers
     * other numbers or a new one. In every other case, including a target that is not a known
     * private number, the call is placed at once.
     */
    private void startPstnCall(final DTCallSignalMessage dtMsg,final Activity activity){
        final String willCallPhoneNumber = dtMsg.getCallerPhoneNumber();
        final ContactListItemModel callingContact = DBContactManager.getLocalContactByPhoneNumber(willCallPhoneNumber);

        String targetPhoneNumber = dtMsg.getTargetPhoneNumber();
        String mainPhoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        String secondPhoneNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();

        final PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getItemFromList(targetPhoneNumber);
        // A target equal to the user's main or second number counts as their own, and so skips
        // both the suspended and the expired checks below.
        boolean isOwnNumber = false;
        boolean isExpired = false;
        if (mainPhoneNumber!=null && mainPhoneNumber.equals(targetPhoneNumber)) {
            isOwnNumber = true;
        }
        if (secondPhoneNumber!=null && secondPhoneNumber.equals(targetPhoneNumber)) {
            isOwnNumber = true;
        }

        // getIsExpire() of 1 marks an expired number and 0 an unexpired one; own numbers never
        // count as expired.
        if (privatePhoneItemOfMine!=null && privatePhoneItemOfMine.getIsExpire()==1 && !isOwnNumber) {
            isExpired = true;
        }
        // Only unexpired numbers reach this branch, so it never overlaps the expired case; the
        // early return means nothing is dialled.
        if(privatePhoneItemOfMine != null && (privatePhoneItemOfMine.getIsExpire()==0) && privatePhoneItemOfMine.isSuspendFlag() && !isOwnNumber){
            Object[] strs = new Object[1];
            strs[0] = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItemOfMine.getPhoneNumber());
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning), activity.getString(R.string.cannot_make_phone_call_cause_phone_number_suspend, strs), null, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }

        if(isExpired){
            final PrivatePhoneExpiredDialog phoneExpiredDialog = new PrivatePhoneExpiredDialog(activity, R.style.KeyPadWarningDialog);
            final String contryCode = DtUtil.getFormatedPhoneNumber(targetPhoneNumber);
            String title;
            String butContent;
            // privatePhoneItemOfMine is non-null here, since isExpired is only set when the item
            // was found.
            final int countryId = privatePhoneItemOfMine.getCountryCode();
            ArrayList<PrivatePhoneItemOfMine> listForValidSameCountryCodePrivatePhone = PrivatePhoneNumberManager.getInstance().getListForValidSameCountryCodePrivatePhone(countryId);
            // With other valid numbers in the same country, the title offers calling from another
            // number and the button offers a new number; with none, the button is a plain
            // continue. contryCode is the formatted target number shown in the title.
            if(listForValidSameCountryCodePrivatePhone != null && listForValidSameCountryCodePrivatePhone.size() > 0) {
                title = activity.getResources().getString(R.string.private_phone_expired_when_call_another, contryCode);
                butContent = activity.getResources().getString(R.string.get_new_private_phone_number);
            } else {
                title = activity.getResources().getString(R.string.private_phone_expired_when_call_new, contryCode);
                butContent = activity.getResources().getString(R.string.btn_continue);
            }

            // Keeps the same order as the valid list, so a row position in the dialog maps
            // straight to the number to use as caller id.
            final ArrayList<String> numberList = new ArrayList<String>();
            if (listForValidSameCountryCodePrivatePhone != null) {
                for(PrivatePhoneItemOfMine mine : listForValidSameCountryCodePrivatePhone) {
                    numberList.add(mine.getPhoneNumber());
                }
            }

            phoneExpiredDialog.setPrivatePhoneNumberList(numberList);
            phoneExpiredDialog.setDescriptText(title);
            phoneExpiredDialog.show();
            phoneExpiredDialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneExpiredDialog.dismiss();
                }
            });
            phoneExpiredDialog.getContinueBT().setText(butContent);
            phoneExpiredDialog.getContinueBT().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A search screen opens only if the logged-in network check passes; the dialog
                    // closes either way. For example, countryId 1 opens
                    // PrivatePhoneAreaCodeSearchActivity and logs an event, and any other id opens
                    // PrivatePhoneSearchActivity.
                    boolean status = ToolsForConnect.CheckNetworkStatusForLogined(activity);
                    if (status) {
                        if (countryId == 1) {
                            Intent intent = new Intent(activity, PrivatePhoneAreaCodeSearchActivity.class);
                            intent.putExtra("from_phone_expired_dialog",true);
                            activity.startActivity(intent);
                            EventTracker.getInstance().trackEvent("PrivatePhoneAreaCodeSearchActivity","4");
                        } else {
                            Intent intent = new Intent(activity, PrivatePhoneSearchActivity.class);
                            intent.putExtra("from_phone_expired_dialog", true);
                            activity.startActivity(intent);
                        }

                    }
                    phoneExpiredDialog.dismiss();
                }
            });
            phoneExpiredDialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen number is the caller id only while ClickedCheapCall runs and is
                    // reset to null right after, so later calls do not inherit it.
                    PSTNCallManager.getInstance().setCurrentCallerId(numberList.get(position));
                    PreCallTestMgr.ClickedCheapCall(activity, willCallPhoneNumber, callingContact);
                    PSTNCallManager.getInstance().setCurrentCallerId(null);
                    phoneExpiredDialog.dismiss();
                }
            });
        }else{
            // Same set, call, clear order: the target number is the caller id for this one call
            // only.
            PSTNCallManager.getInstance().setCurrentCallerId(targetPhoneNumber);
            PreCallTestMgr.ClickedCheapCall(activity, willCallPhoneNumber, callingContact);
            PSTNCallManager.getInstance().setCurrentCallerId(null);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The message arrives as a Serializable extra and the user id as a string; a missing
        // message is null, which makes startCall return without doing anything.
        mDtMsg = (DTCallSignalMessage) intent.getSerializableExtra(ToolsForNotification.DT_CALL_SIGNAL_MESSAGE);
        mConversationUserId = intent.getStringExtra(ToolsForNotification.USER_ID);
        startCall(mDtMsg, mConversationUserId);
        // -1 is the default when no notification id was sent, so cleanup runs only for broadcasts
        // that carry one, and it runs after startCall whichever path was taken.
        if(intent.getIntExtra(ToolsForNotification.CLOSE_NOTIFICATION_ID, -1) != -1){
            ToolsForNotification.clearNotification(context, intent.getIntExtra(ToolsForNotification.CLOSE_NOTIFICATION_ID, -1));
            ToolsForNotification.removeMissCallRecord(intent.getStringExtra(ToolsForNotification.NOTIFICATION_KEY));
            ToolsForNotification.collapsingNotification(context);
        }
    }
}
