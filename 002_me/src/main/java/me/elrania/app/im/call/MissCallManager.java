/*
 * Static entry points for calling back a missed call from anywhere in the app, using the current
 * activity to host any UI. startCallBack and startCall send a call signal message either to
 * startPstnCall, for phone-network calls, or to the free app-to-app call path keyed by a user id.
 * startPstnCall decides whether the number that was rung can serve as caller id. A suspended
 * number shows a warning, an expired one shows a dialog offering other numbers or a new one, and
 * otherwise the call is placed straight away. No state is kept between calls beyond the caller id
 * set briefly on PSTNCallManager.
 */
package me.elrania.app.im.call;

import android.app.Activity;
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
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;
import me.elrania.app.im.tracker.EventTracker;

import org.apache.commons.lang.StringUtils;

public class MissCallManager {

    /**
     * A null message does nothing. Messages from PGS, or PSTN calls turned into free calls, go to
     * startPstnCall. Any other message needs a userId, and a null or empty one ends the attempt
     * silently before Long.valueOf sees it.
     */
    public static void startCall(DTCallSignalMessage dtMsg, String userId){
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if(dtMsg == null){
            return;
        }
        if(dtMsg.isFromPgs() || dtMsg.isPstnChangeToFreecall()){
            startPstnCall(dtMsg, activity);
        }else {
            if (StringUtils.isEmpty(userId))
                return;
            PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(activity, Long.valueOf(userId));
        }
    }
    /**
     * Passes the conversation list item's user id straight to startCall.
     */
    public static void startCallBack(DTCallSignalMessage dtMsg, String conversationListItemUserId){
        startCall(dtMsg, conversationListItemUserId);

    }
    /**
     * dtMsg must be non-null, since it is dereferenced at once. The missed caller's number is the
     * one dialled, and the target number that was rung is looked up among the user's private
     * numbers and offered as caller id.
     */
    public static void startPstnCall(final DTCallSignalMessage dtMsg,final Activity activity){
        final String willCallPhoneNumber = dtMsg.getCallerPhoneNumber();
        final ContactListItemModel callingContact = DBContactManager.getLocalContactByPhoneNumber(willCallPhoneNumber);

        String targetPhoneNumber = dtMsg.getTargetPhoneNumber();
        String mainPhoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        String secondPhoneNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();

        final PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance().getItemFromList(targetPhoneNumber);
        boolean isOwnNumber = false;
        boolean isExpired = false;
        // A match with the main or second number marks it as the user's own, which bypasses both
        // checks below, so an own number is always called directly.
        if (mainPhoneNumber!=null && mainPhoneNumber.equals(targetPhoneNumber)) {
            isOwnNumber = true;
        }
        if (secondPhoneNumber!=null && secondPhoneNumber.equals(targetPhoneNumber)) {
            isOwnNumber = true;
        }

        if (privatePhoneItemOfMine!=null && privatePhoneItemOfMine.getIsExpire()==1 && !isOwnNumber) {
            isExpired = true;
        }
        // A suspended private number that has not expired blocks the call: a warning with the
        // formatted number is shown and nothing is dialled. The getIsExpire() test makes this case
        // and the expired case exclusive.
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
            // Non-null here, since isExpired is only set when the item was found.
            final int countryId = privatePhoneItemOfMine.getCountryCode();
            ArrayList<PrivatePhoneItemOfMine> listForValidSameCountryCodePrivatePhone = PrivatePhoneNumberManager.getInstance().getListForValidSameCountryCodePrivatePhone(countryId);
            // A non-empty list of valid same-country numbers picks the "call from another" title
            // and the "get new number" button; a null or empty list picks the "new" title and a
            // continue button. Either button runs the same search-opening handler below.
            if(listForValidSameCountryCodePrivatePhone != null && listForValidSameCountryCodePrivatePhone.size() > 0) {
                title = activity.getResources().getString(R.string.private_phone_expired_when_call_another, contryCode);
                butContent = activity.getResources().getString(R.string.get_new_private_phone_number);
            } else {
                title = activity.getResources().getString(R.string.private_phone_expired_when_call_new, contryCode);
                butContent = activity.getResources().getString(R.string.btn_continue);
            }

            // Dialog rows line up with indexes here; for example, tapping row 2 uses
            // numberList.get(2) as the caller id.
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
                    boolean status = ToolsForConnect.CheckNetworkStatusForLogined(activity);
                    if (status) {
                        // Country id 1 opens the area-code search and logs an event; every other
                        // id opens the general number search. Both intents carry the
                        // from_phone_expired_dialog flag.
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
                    // The caller id is set just around ClickedCheapCall and cleared afterwards, so
                    // it applies to this call only.
                    PSTNCallManager.getInstance().setCurrentCallerId(numberList.get(position));
                    PreCallTestMgr.ClickedCheapCall(activity, willCallPhoneNumber, callingContact);
                    PSTNCallManager.getInstance().setCurrentCallerId(null);
                    phoneExpiredDialog.dismiss();
                }
            });
        }else{
            // Reached for an own number, a number that is neither suspended nor expired, or a
            // number that is not a private number at all: the call goes out at once from the
            // target number.
            PSTNCallManager.getInstance().setCurrentCallerId(targetPhoneNumber);
            PreCallTestMgr.ClickedCheapCall(activity, willCallPhoneNumber, callingContact);
            PSTNCallManager.getInstance().setCurrentCallerId(null);
        }
    }

}
