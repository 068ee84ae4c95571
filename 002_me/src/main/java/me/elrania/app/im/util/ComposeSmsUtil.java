/*
 * Turns phone numbers that were picked or typed on a compose screen into the start of an SMS chat.
 * createPSTNSmsConversation cleans the typed number through parseLastInputText, including the
 * Mexico prefix rewrite and the international prefix. It then merges that number with the selected
 * contacts and hands the list to parseSelectedContacts. That method reduces each entry to a digit
 * string, updates the SMS tip counters in SharedPreferenceUtilSMSTips and passes the list to
 * checkTargetPhoneNumbersAndStartSmsChat. That check branches on how many valid private numbers
 * the user owns, and querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat finally posts a
 * GetSMSGatewayForChatEvent on the default EventBus, either at once or after an asynchronous
 * SMSManager query; parseSelectedPhonenumber repeats the per-number cleanup without any UI and
 * returns its lists in a map.
 */
package me.elrania.app.im.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.IntroducingPrivatePhoneGetActivity;
import me.elrania.app.im.activity.SmsSelectPrivatePhoneNumberActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.GetSMSGatewayForChatEvent;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import me.elrania.app.im.tracker.EventTracker;

/**
 * Every member is static, so no instance state is kept; each call works on its arguments and on
 * the shared singleton managers.
 */
public class ComposeSmsUtil {

    private static final String TAG = "ComposeSmsUtil";

    /**
     * Takes numbers that are already cleaned and goes straight to the private-number check. It is
     * also the continue action of the incorrect-number dialog in parseSelectedContacts.
     */
    public static void startSmsChat(DTActivity activity,
                                    ArrayList<String> selectPhoneList,
                                    boolean withOutCC,
                                    boolean isFromOtherApp) {
        checkTargetPhoneNumbersAndStartSmsChat(activity, selectPhoneList, withOutCC, isFromOtherApp);
    }

    public static void createPSTNSmsConversation(DTActivity activity, ArrayList<ContactListItemModel> selectContactsList, String newInputPhoneNumber, boolean isFromOtherApp) {
        // The screen is closed only when there is no selection and no typed text. With a selection
        // and empty input, the flow goes on, and parseLastInputText decides whether the typed text
        // adds an entry.
        if (selectContactsList == null || selectContactsList.size() == 0) {
            if (TextUtils.isEmpty(newInputPhoneNumber)) {
                activity.finish();
                return;
            }
        }
        ArrayList<ContactListItemModel> resultSelectContacts = new ArrayList<ContactListItemModel>();
        // Mexican numbers with an extra "1" or "01" after country code 52 are rewritten to the
        // plain 52 form. For example, "+5215512345678" starts with "+521", so substring(4) gives
        // "5512345678" and the result is "+525512345678"; "5201..." does not start with "521", so
        // the order of the checks does not mix the cases.
        if (PhoneNumberParser.isMexicoNumber(newInputPhoneNumber) != null) {
            if (newInputPhoneNumber.startsWith("521")) {
                newInputPhoneNumber = "52" + newInputPhoneNumber.substring(3);
            } else if (newInputPhoneNumber.startsWith("+521")) {
                newInputPhoneNumber = "+52" + newInputPhoneNumber.substring(4);
            } else if (newInputPhoneNumber.startsWith("5201")) {
                newInputPhoneNumber = "52" + newInputPhoneNumber.substring(4);
            } else if (newInputPhoneNumber.startsWith("+5201")) {
                newInputPhoneNumber = "+52" + newInputPhoneNumber.substring(5);
            }
        }
        // The typed number is added before the selected contacts, so it is first in the list that
        // gets processed.
        ContactListItemModel addPhoneContactModel = parseLastInputText(newInputPhoneNumber);
        if (addPhoneContactModel != null) {
            resultSelectContacts.add(addPhoneContactModel);
        }

        if (selectContactsList != null && selectContactsList.size() > 0) {
            resultSelectContacts.addAll(selectContactsList);
        }
        // The incorrect-number dialog appears here only when neither the typed text nor the
        // selection gave any entry. The keyboard is hidden on every path that reaches the end.
        if (resultSelectContacts.size() > 0) {
            parseSelectedContacts(activity, resultSelectContacts, newInputPhoneNumber, isFromOtherApp);
        } else {
            DialogUtil.showIncorrectPhoneNumberDialog(activity, newInputPhoneNumber);
        }
        ToolsForAll.hideSoftInputMethod(activity);
    }

    /**
     * Returns null when the cleaned text fails the length check or is neither all digits nor led
     * by "+". Otherwise it returns a model whose number and name are both set to the chosen
     * string, and userId -2 marks a number the parser could not confirm as complete.
     */
    public static ContactListItemModel parseLastInputText(String newInputPhoneNumber) {
        ContactListItemModel addPhoneContactModel = null;
        String lastInputPhone = PhoneNumberUtils.processIntePrefix(newInputPhoneNumber);
        // processIntePrefix changed the input, so a "+" is put in front and the number is then
        // treated as international by the "+" checks below.
        if (!lastInputPhone.equals(newInputPhoneNumber)) {
            lastInputPhone = "+" + lastInputPhone;
        }

        // Every check below tests this Mexico-parsed, processed string, not the raw input.
        lastInputPhone = PhoneNumberParser.getProcessedString(PhoneNumberParser.parseMexicoPhoneNumber(lastInputPhone));
        TZLog.i(TAG, "onClickForSystemDone process number = " + lastInputPhone + " userCountryCode = " + DtUtil.getCountryCodeForSMS());
        if (DtUtil.isPhoneNumberLengthValid(lastInputPhone) && (DtUtil.isPureDigital(lastInputPhone) || DtUtil.isPhoneNumberStartWithPlus(lastInputPhone))) {
            // Numbers led by "+" are kept as they are, with no userId mark, because they already
            // carry a country code.
            if (DtUtil.isPhoneNumberStartWithPlus(lastInputPhone)) {
                TZLog.d(TAG, "inputPhoneNumber start with + = " + lastInputPhone);
                addPhoneContactModel = new ContactListItemModel();
                addPhoneContactModel.setContactNum(lastInputPhone);
                addPhoneContactModel.setContactName(lastInputPhone);
            } else if (lastInputPhone.length() >= 4 && lastInputPhone.length() <= 6) {
                TZLog.d(TAG, "Add short code = " + lastInputPhone);
                addPhoneContactModel = new ContactListItemModel();
                addPhoneContactModel.setContactNum(lastInputPhone);
                addPhoneContactModel.setContactName(lastInputPhone);
            } else {
                // bWithoutCountryCode is true only when the parser returns the input unchanged. So
                // userId -2 is set both when the parser returns a different string and when it
                // returns null; in the null case the raw cleaned string is used as the number.
                String wholePhoneNumber = PhoneNumberParser.parserPhoneNumber(lastInputPhone);
                boolean bWithoutCountryCode = false;
                if (wholePhoneNumber != null) {
                    bWithoutCountryCode = wholePhoneNumber.equals(lastInputPhone);
                }

                if (wholePhoneNumber != null) {
                    TZLog.d(TAG, "onClickForSystemDone add wholePhoneNumber = " + wholePhoneNumber + " into select list");
                    addPhoneContactModel = new ContactListItemModel();
                    addPhoneContactModel.setContactNum(wholePhoneNumber);
                    addPhoneContactModel.setContactName(wholePhoneNumber);
                    if (!bWithoutCountryCode) {
                        addPhoneContactModel.setUserId(-2);
                    }
                } else {
                    addPhoneContactModel = new ContactListItemModel();
                    addPhoneContactModel.setContactNum(lastInputPhone);
                    addPhoneContactModel.setContactName(lastInputPhone);
                    if (!bWithoutCountryCode) {
                        addPhoneContactModel.setUserId(-2);
                    }
                }
            }
        }
        return addPhoneContactModel;
    }

    /**
     * For each contact, this works out the digits to send to, counts the SMS tip, and sets the -2
     * flag for a missing country code. It either aborts on a single invalid number or collects the
     * invalid ones for a continue dialog. No preference is written before the loop ends, so an
     * early return leaves the stored counters untouched.
     */
    private static void parseSelectedContacts(final DTActivity activity, ArrayList<ContactListItemModel> resultSelectContacts, final String newInputPhoneNumber, boolean isFromOtherApp) {
        final ArrayList<String> targetPhoneNumberList = new ArrayList<String>();
        final ArrayList<String> incorrectPhoneNumberList = new ArrayList<String>();
        int copySmsTipCount = SharedPreferenceUtilSMSTips.getFirstUseCount();
        final short userCountryCode = DTSystemContext.getCountryCode();
        // the SMS tip counter is raised at most once per call
        boolean bCountedSmsTip = false;
        boolean bContainsUserNotInputCC = false;
        final boolean copyFromOtherApp = isFromOtherApp;
        for (ContactListItemModel contactListItemModel : resultSelectContacts) {
            ErrorReporter.checkNotNull("phone number should not be null", contactListItemModel.getContactNum());
            String processedPhoneNumber = contactListItemModel.getContactNum();
            String originalPhoneNumber = contactListItemModel.getContactShowNumString();

            TZLog.d(TAG, "onClickForSystemDone phoneNumber = " + contactListItemModel.getContactNum());
            // For users with country code 1 or 44, the tip counter and the -2 flag only look at
            // numbers of 7 or more characters. For other users they look at every number.
            if (userCountryCode == 1 || userCountryCode == 44) {
                if (processedPhoneNumber.length() >= 7) {
                    // The counter is only raised while it is below 2 and only for a contactId of
                    // zero or less, so the stored value never goes past 2 through this method. For
                    // example, a stored 1 becomes 2, and a stored 2 stays 2.
                    if (copySmsTipCount < 2) {
                        if (!bCountedSmsTip && contactListItemModel.getContactId() <= 0) {
                            copySmsTipCount++;
                            bCountedSmsTip = true;
                        }
                    }
                    if (!bContainsUserNotInputCC && (contactListItemModel.getUserId() == -2)) {
                        bContainsUserNotInputCC = true;
                    }

                }
            } else {
                if (copySmsTipCount < 2) {
                    if (!bCountedSmsTip && contactListItemModel.getContactId() <= 0) {
                        copySmsTipCount++;
                        bCountedSmsTip = true;
                    }
                }
                if (!bContainsUserNotInputCC && (contactListItemModel.getUserId() == -2)) {
                    bContainsUserNotInputCC = true;
                }
            }

            // A number that is null or fails the length check goes to the invalid branch at the
            // bottom.
            if (processedPhoneNumber != null && DtUtil.isPhoneNumberLengthValid(processedPhoneNumber)) {
                if (originalPhoneNumber != null) {
                    // A display string wrapped in parentheses, such as "(+44770090)", is
                    // unwrapped. If it then starts with "+", it replaces the stored number, so the
                    // displayed international form wins.
                    if (originalPhoneNumber.startsWith("(") && originalPhoneNumber.endsWith(")")) {
                        originalPhoneNumber = originalPhoneNumber.substring(1, originalPhoneNumber.length() - 1);
                    }

                    if (!originalPhoneNumber.isEmpty() && DtUtil.isPhoneNumberStartWithPlus(originalPhoneNumber)) {
                        processedPhoneNumber = originalPhoneNumber;
                    }
                }
                // A leading "+" is dropped, so "+447700900123" becomes "447700900123". Short codes
                // stay as they are. Any other number is taken from getContactNum and passed
                // through DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber; the parser
                // result in that branch is only logged.
                if (DtUtil.isPhoneNumberStartWithPlus(processedPhoneNumber)) {
                    processedPhoneNumber = processedPhoneNumber.substring(1);
                } else if (processedPhoneNumber.length() >= 4 && processedPhoneNumber.length() <= 6) {
                    TZLog.i(TAG, "short code = " + processedPhoneNumber + " processedPhoneNumber " + processedPhoneNumber);
                } else {
                    String parseResult = PhoneNumberParser.parserPhoneNumber(contactListItemModel.getContactNum());
                    if (parseResult == null) {
                        TZLog.d(TAG, "the phone number = " + contactListItemModel.getContactNum() + " entered is not valid no country code ");
                    }
                    processedPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(contactListItemModel.getContactNum());
                }

                // An empty result is skipped, so the target list never holds blank entries.
                if (!"".equals(processedPhoneNumber)) {
                    targetPhoneNumberList.add(processedPhoneNumber);
                }
            } else {
                // With exactly one entry, an invalid number ends the whole flow with a dialog.
                // With several entries, it is listed and the user may go on with the rest.
                if (resultSelectContacts.size() == 1) {
                    DialogUtil.showIncorrectPhoneNumberDialog(activity, newInputPhoneNumber);
                    ToolsForAll.hideSoftInputMethod(activity);
                    return;
                } else {
                    incorrectPhoneNumberList.add(processedPhoneNumber);
                }
            }
        }

        // These are final copies so the anonymous Runnable can read the values the loop worked
        // out.
        final int copySmsTipCountF = copySmsTipCount;
        final boolean bContainsUserNotInputCCF = bContainsUserNotInputCC;

        // Both branches write the same three preferences: the first-use count, the
        // user-not-input-CC count reset from 1 to 0, and the last use time. In the dialog branch,
        // the writes and the chat start happen only if the user chooses to continue.
        if (incorrectPhoneNumberList.size() > 0) {
            DialogUtil.showIncorrectPhoneNumberAndContinueDialog(activity, incorrectPhoneNumberList, new Runnable() {
                @Override
                public void run() {
                    SharedPreferenceUtilSMSTips.setFirstUseCount(copySmsTipCountF);
                    if (SharedPreferenceUtilSMSTips.getUserNotInputCCCount() == 1) {
                        SharedPreferenceUtilSMSTips.setUserNotInputCCCount(0);
                    }
                    SharedPreferenceUtilSMSTips.setLastUseTime(System.currentTimeMillis());
                    startSmsChat(activity, targetPhoneNumberList, bContainsUserNotInputCCF, copyFromOtherApp);
                }
            });
            ToolsForAll.hideSoftInputMethod(activity);
        } else {
            SharedPreferenceUtilSMSTips.setFirstUseCount(copySmsTipCountF);
            if (SharedPreferenceUtilSMSTips.getUserNotInputCCCount() == 1) {
                SharedPreferenceUtilSMSTips.setUserNotInputCCCount(0);
            }
            SharedPreferenceUtilSMSTips.setLastUseTime(System.currentTimeMillis());
            checkTargetPhoneNumbersAndStartSmsChat(activity, targetPhoneNumberList, bContainsUserNotInputCC, isFromOtherApp);
        }

    }

    /**
     * This is the same per-number cleanup as parseSelectedContacts, but without dialogs,
     * preference writes or the tip counter. It returns null when a single entry is invalid.
     * Otherwise it returns an untyped map: "target" and "incorrect" are ArrayList<String>, and
     * "bwithcc" is a Boolean that is true when any entry has userId -2, so callers must check for
     * null and cast.
     */
    public static Map parseSelectedPhonenumber(ArrayList<ContactListItemModel> resultSelectContacts) {
        final ArrayList<String> targetPhoneNumberList = new ArrayList<String>();
        final ArrayList<String> incorrectPhoneNumberList = new ArrayList<String>();
        DTSystemContext.getCountryCode();
        boolean bContainsUserNotInputCC = false;
        for (ContactListItemModel contactListItemModel : resultSelectContacts) {
            ErrorReporter.checkNotNull("phone number should not be null", contactListItemModel.getContactNum());
            String processedPhoneNumber = contactListItemModel.getContactNum();
            String originalPhoneNumber = contactListItemModel.getContactShowNumString();

            TZLog.d(TAG, "onClickForSystemDone phoneNumber = " + contactListItemModel.getContactNum());

            // Here the -2 flag is checked for every entry, with no country-code or length gate as
            // in parseSelectedContacts.
            if (!bContainsUserNotInputCC && (contactListItemModel.getUserId() == -2)) {
                bContainsUserNotInputCC = true;
            }

            if (processedPhoneNumber != null && DtUtil.isPhoneNumberLengthValid(processedPhoneNumber)) {
                if (originalPhoneNumber != null) {
                    if (originalPhoneNumber.startsWith("(") && originalPhoneNumber.endsWith(")")) {
                        originalPhoneNumber = originalPhoneNumber.substring(1, originalPhoneNumber.length() - 1);
                    }
                    if (!originalPhoneNumber.isEmpty() && DtUtil.isPhoneNumberStartWithPlus(originalPhoneNumber)) {
                        processedPhoneNumber = originalPhoneNumber;
                    }
                }
                if (DtUtil.isPhoneNumberStartWithPlus(processedPhoneNumber)) {
                    processedPhoneNumber = processedPhoneNumber.substring(1);
                } else if (processedPhoneNumber.length() >= 4 && processedPhoneNumber.length() <= 6) {
                    TZLog.i(TAG, "short code = " + processedPhoneNumber + " processedPhoneNumber " + processedPhoneNumber);
                } else {
                    String parseResult = PhoneNumberParser.parserPhoneNumber(contactListItemModel.getContactNum());
                    if (parseResult == null) {
                        TZLog.d(TAG, "the phone number = " + contactListItemModel.getContactNum() + " entered is not valid no country code ");
                    }
                    processedPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(contactListItemModel.getContactNum());
                }

                if (!"".equals(processedPhoneNumber)) {
                    targetPhoneNumberList.add(processedPhoneNumber);
                }
            } else {
                // A single invalid entry gives null instead of a map with an "incorrect" list.
                if (resultSelectContacts.size() == 1) {
                    return null;
                } else {
                    incorrectPhoneNumberList.add(processedPhoneNumber);
                }
            }
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("target", targetPhoneNumberList);
        map.put("incorrect", incorrectPhoneNumberList);
        map.put("bwithcc", bContainsUserNotInputCC);

        return map;
    }

    /**
     * Short codes are handled by SMSUtil first. The branch then depends on the count of valid
     * private numbers: none, exactly one, or more than one.
     */
    private static void checkTargetPhoneNumbersAndStartSmsChat(final DTActivity activity,
                                                               ArrayList<String> selectPhoneList,
                                                               boolean withoutCC,
                                                               boolean isFromOtherApp) {
        TZLog.i(TAG, "checkTargetPhoneNumbersAndStartSmsChat targetPhoneNumberList " + Arrays.toString(selectPhoneList.toArray()));
        ArrayList<String> processedPhoneNumberList = SMSUtil.processedPhoneNumberListByCheckShortCode(selectPhoneList);

        ArrayList<String> privatePhoneNumberList = PrivatePhoneDataMgr.getInstance().getValidPrivatePhoneList();

        // With no private number, a US target or country code 1 opens the intro page with argument
        // 3. A UK user sending to a UK number opens it with argument 4. Any other case queries the
        // gateway with the fixed sender string below.
        if (privatePhoneNumberList.size() == 0) {
            boolean hasUsPhoneNumber = SMSUtil.hasUsPhoneNumber(processedPhoneNumberList);
            int userCountryCode = DtUtil.getCountryCodeForSMS();
            TZLog.d(TAG, "has userTargetPhoneNumber " + hasUsPhoneNumber + " countryCode " + userCountryCode);
            if (hasUsPhoneNumber || userCountryCode == 1) {
                EventTracker.getInstance().trackEvent("IntroducingPrivatePhoneGetActivity", "5");
                IntroducingPrivatePhoneGetActivity.startActivity(activity, 3);
            } else if (userCountryCode == 44 && SMSUtil.hasUKPhoneNumber(processedPhoneNumberList)) {
                EventTracker.getInstance().trackEvent("IntroducingPrivatePhoneGetActivity", "5");
                IntroducingPrivatePhoneGetActivity.startActivity(activity, 4);
            } else {
                String privatePhoneNumber = "140800000000";
                querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat(activity, privatePhoneNumber, processedPhoneNumberList, withoutCC);
            }
        } else if (privatePhoneNumberList.size() == 1) {
            String privatePhoneNumber = privatePhoneNumberList.get(0);
            // The query runs only when the remaining provisioning time is zero or negative. A
            // positive time shows the provisioning dialog instead, and no chat is started.
            if (!(PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(privatePhoneNumber) > 0)) {
                querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat(activity, privatePhoneNumber, processedPhoneNumberList, withoutCC);
            } else {
                SMSUtil.showProvisioningPrivatePhoneNumberDialog(activity, privatePhoneNumber);
            }
        } else if (privatePhoneNumberList.size() > 1) {
            // With several private numbers, a picker is opened for result with request code 7000.
            // It carries the cleaned targets, the forward flag and any shared content copied by
            // setIntentData; what happens next is decided by whoever handles that result.
            Intent intent = setIntentData(activity);
            intent.putExtra("targetPNList", processedPhoneNumberList);
            intent.putExtra("messageForward", isFromOtherApp);
            activity.startActivityForResult(intent, 7000);
        }
    }

    public static void querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat(final DTActivity activity, final String privatePhoneNumber, final ArrayList<String> targetPhoneNumberList, final boolean bContainsCC) {
        // Targets are split into those that still need a gateway query and those already known to
        // be unavailable. The unavailable list is only logged here.
        ArrayList<String> needQueryList =  SMSUtil.getNeedQuerySmsGatewayPhoneNumberList(targetPhoneNumberList, privatePhoneNumber);
        ArrayList<String> notAvailableList =  SMSUtil.getSmsGatewayNotAvailablePhoneNumberList(targetPhoneNumberList, privatePhoneNumber);

        TZLog.i(TAG, "querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat need query size = " + needQueryList.size() + " not available list size = " + notAvailableList.size());
        if (needQueryList.size() == 0) {
            // No query is needed, so availability is read straight from SMSUtil. If no target is
            // available, the unsupported-destination dialog is shown and no event is posted.
            final ArrayList<String> smsGatewayAvailableList  = SMSUtil.getSmsGatewayAvailablePhoneNumberList(targetPhoneNumberList, privatePhoneNumber);
            TZLog.i(TAG, " smsGatewayAvailableList " + Arrays.toString(smsGatewayAvailableList.toArray()));
            if (smsGatewayAvailableList.size() > 0) {
                // Only this path calls finishForChanageViewToChat before posting; the query
                // callback below posts without it.
                ChatMgr.getInstance().finishForChanageViewToChat(activity);

                // The waiting dialog is shown only when the activity was started with an intent
                // action, such as a share.
                if (activity.getIntent().getAction() != null) {
                    activity.showWaitingDialog(R.string.wait);
                }
                GetSMSGatewayForChatEvent getSMSGatewayForChatEvent = new GetSMSGatewayForChatEvent();
                getSMSGatewayForChatEvent.privatePhoneNumber = privatePhoneNumber;
                getSMSGatewayForChatEvent.targetPhoneNumberList = smsGatewayAvailableList;
                getSMSGatewayForChatEvent.bContainsNumberUserNotInputCountryCode = bContainsCC;
                // Subscribers to GetSMSGatewayForChatEvent receive the sender number, only the
                // available targets, and the missing-country-code flag.
                EventBus.getDefault().post(getSMSGatewayForChatEvent);
            } else {
                SMSUtil.showDestCodeNotSupportDialog();
            }
        } else {
            // The indicator stays up until the callback dismisses it. The listener is registered
            // on the SMSManager singleton before the query is sent.
            SMSManager.getInstance().showIndicator(activity);
            SMSManager.OnQuerySMSGatewayListener onQuerySMSGatewayListener = new SMSManager.OnQuerySMSGatewayListener () {
                @Override
                public void onQuerySMSGateway(boolean isSuccess) {
                    TZLog.i(TAG, "onQuerySMSGateway isSuccess " + isSuccess);
                    SMSManager.getInstance().dissmissIndicator();
                    if (isSuccess) {
                        // After a successful query, availability is worked out again from the full
                        // target list, not from needQueryList alone.
                        final ArrayList<String> availableList = SMSUtil.getSmsGatewayAvailablePhoneNumberList(targetPhoneNumberList, privatePhoneNumber);
                        TZLog.i(TAG, " OnQuerySmsGateway available list " + Arrays.toString(availableList.toArray()));
                        if (availableList.size() > 0) {
                            if (activity.getIntent().getAction() != null) {
                                activity.showWaitingDialog(R.string.wait);
                            }
                            GetSMSGatewayForChatEvent getSMSGatewayForChatEvent = new GetSMSGatewayForChatEvent();
                            getSMSGatewayForChatEvent.privatePhoneNumber = privatePhoneNumber;
                            getSMSGatewayForChatEvent.targetPhoneNumberList = availableList;
                            getSMSGatewayForChatEvent.bContainsNumberUserNotInputCountryCode = bContainsCC;
                            EventBus.getDefault().post(getSMSGatewayForChatEvent);
                        } else {
                            SMSUtil.showDestCodeNotSupportDialog();
                        }
                    } else {
                        // A failed query only shows a long toast; no event is posted and no dialog
                        // is opened.
                        Toast.makeText(activity, R.string.prepare_sms_chat_failed, Toast.LENGTH_LONG).show();
                    }
                    // The listener slot is cleared after every result, whether it succeeded or
                    // failed.
                    SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
                }
            };
            SMSManager.getInstance().setOnQuerySMSGatewayListner(onQuerySMSGatewayListener);
            SMSManager.getInstance().querySMSGatewayOfPhoneNumberListEx(needQueryList, privatePhoneNumber);
        }
    }

    /**
     * Builds the picker intent. Action and type are copied from the current intent only when both
     * are non-null. A single EXTRA_STREAM is carried for ACTION_SEND and a list for
     * ACTION_SEND_MULTIPLE, so content shared into this screen reaches the picker.
     */
    public static Intent setIntentData(DTActivity activity){
        Intent intent = new Intent(activity,SmsSelectPrivatePhoneNumberActivity.class);
        final Intent originalIntent=activity.getIntent();
        final String action = originalIntent.getAction();
        final String type = originalIntent.getType();
        if (action != null && type != null) {
            intent.setAction(action);
            intent.setType(type);
            if (action.equals(Intent.ACTION_SEND)) {
                final Bundle bundle = new Bundle();
                bundle.putParcelable(Intent.EXTRA_STREAM, originalIntent.getParcelableExtra(Intent.EXTRA_STREAM));
                intent.putExtras(bundle);
            }else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, originalIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
            }
        }
        return intent;
    }
}
