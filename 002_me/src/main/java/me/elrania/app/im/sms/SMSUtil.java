/*
 * Static helpers for starting SMS chats and for packing SMS/MMS media into stored content. The
 * start-chat entry points normalize a target number (Mexican prefixes, the short-code prefix, then
 * leading zeros and non-digits) and pick or check the private sending number. They then read each
 * target's gateway state from SMSManager, querying first through one shared listener when any
 * state is still 0, and finally ChatMgr opens a one-to-one or group chat. processContentUrl cuts a
 * random piece out of a content URL's signature and stores "link-with-{KEY},piece"; the URL
 * getters either rebuild the full link from that form or return the encoded piece. The get/set
 * content pairs turn media fields into a JSON string keyed by the constants below and back, with
 * map and voice messages using their own layouts.
 */
package me.elrania.app.im.sms;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.SmsSelectPrivatePhoneNumberActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.message.DTSmsLocationMessage;
import me.elrania.app.im.datatype.message.DTSmsMmsMessage;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.SharedPreferencesUtilNeverClear;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

public class SMSUtil {
    private final static String TAG = "SMSUtil";

    /**
     * JSON keys used both when building content (getSmsMmsContent and the voice and map variants)
     * and when reading it back (setSmsMmsMessageContent and its variants), so writers and readers
     * must change together.
     */
    private final static String MMS_CONTENT_KEY_CONTENT_URL = "big";
    private final static String MMS_CONTENT_KEY_THRUMBNAIL_URL = "small";
    private final static String MMS_CONTENT_KEY_CONTENT_LENGTH = "len";
    private final static String MMS_CONTENT_KEY_THUMBNAIL_WIDTH = "swidth";
    private final static String MMS_CONTENT_KEY_THUMBNAIL_HEIGHT = "sheight";
    private final static String MMS_CONTENT_KEY_CONTENT_WIDTH = "bwidth";
    private final static String MMS_CONTENT_KEY_CONTENT_HEIGHT = "bheight";
    private final static String MMS_CONTENT_KEY_DURATION = "duration";

    /**
     * Chooses the MMS server base URL: a fixed HTTPS endpoint when TpClient reports build type 1,
     * otherwise the configured Resources.MMS_URL.
     */
    public static String getMmsServer() {
        if (TpClient.getBuildType() == 1) {
            return "https://203.0.113.10:8080";
        } else {
            return Resources.MMS_URL;
        }
    }

    // sms types 1 image, 2 map, 3 video, 4 voice; message types 17 photo, 18 map, 19 video, 336 voice
    public static int messageTypeBySmsType(int smsType) {
        // Unknown sms types fall through to message type 1, and the reverse mapping does not
        // restore them: smsTypeByMessageType(1) gives 0.
        int messageType = 1;
        if (smsType == 1) {
            messageType = 17;
        } else if (smsType == 2) {
            messageType = 18;
        } else if (smsType == 3) {
            messageType = 19;
        } else if (smsType == 4) {
            messageType = 336;
        }

        return messageType;
    }

    public static int smsTypeByMessageType(int messageType) {
        // Inverse of messageTypeBySmsType for the four media types; any other message type yields
        // 0, so 336 gives 4 while 20 gives 0.
        int smsType = 0;
        if (messageType == 17) {
            smsType = 1;
        } else if (messageType == 18) {
            smsType = 2;
        } else if (messageType == 19) {
            smsType = 3;
        } else if (messageType == 336) {
            smsType = 4;
        }

        return smsType;
    }

    /**
     * 直接启动短信聊天
     * @param activity
     */
    public static boolean startSMSChatWithPhoneNumber(final Activity activity, String privatePhoneNumber, String targetPhoneNumber) {
        // The assertion only reports a null target; the explicit null check below is what stops
        // the method before any string calls.
        ErrorReporter.assertNotNull("startSMSChatWithPhoneNumber targetPhoneNumber should not be null", targetPhoneNumber);
        if (targetPhoneNumber == null) {
            return false;
        }
        // For Mexican numbers the marker after country code 52 is removed, with or without a
        // leading plus: 5215512345678 becomes 525512345678 and +52015512345678 becomes
        // +525512345678. A number starting with 5201 does not start with 521, so the branches
        // never overlap.
        if (PhoneNumberParser.isMexicoNumber(targetPhoneNumber)!=null){
            //phone number for Mexico
            if (targetPhoneNumber.startsWith("521")) {
                targetPhoneNumber = "52"+targetPhoneNumber.substring(3);
            }else if (targetPhoneNumber.startsWith("+521")) {
                targetPhoneNumber = "+52"+targetPhoneNumber.substring(4);
            }else if (targetPhoneNumber.startsWith("5201")) {
                targetPhoneNumber = "52"+targetPhoneNumber.substring(4);
            }else if (targetPhoneNumber.startsWith("+5201")) {
                targetPhoneNumber = "+52"+targetPhoneNumber.substring(5);
            }
        }
        TZLog.i(TAG, "startSMSChatWithPhoneNumber targetPhoneNumber = " + targetPhoneNumber);
        // Order matters: the short-code rule looks at the raw length, and only afterwards are
        // leading zeros and non-digit characters stripped; with SMS country code 1, 23456 becomes
        // 123456 here.
        targetPhoneNumber = SMSUtil.processedPhoneNumberByCheckShortCode(targetPhoneNumber);
        targetPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(targetPhoneNumber);
        TZLog.i(TAG, "start sms chat with processed phone number = " + targetPhoneNumber);

        //analytics
        EventTracker.getInstance().sendEvent("sms", "start_sms_click_msg_icon", null, 0L);

        //check private phone
        int restTime = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(privatePhoneNumber);
        // A private number that is still being provisioned cannot be used yet; the dialog shows
        // the remaining time and the method returns false without touching the gateway state.
        if (restTime > 0) {
            SMSUtil.showProvisioningPrivatePhoneNumberDialog(activity, privatePhoneNumber);
            return false;
        }

        final String destPhoneNumber = targetPhoneNumber;
        ArrayList<String> targetList = new ArrayList<>();
        targetList.add(destPhoneNumber);
        // The result is that of the gateway step: true only when the chat opened at once, false
        // when a query is pending or no target is supported.
        return querySmsGatewayOfTargetPhoneNumberAndStartSmsChat(activity, privatePhoneNumber, targetList);
    }

    /**
     * Same normalization as the overload above, but the sending number is chosen from the user's
     * unexpired private numbers instead of being passed in.
     */
    public static boolean startSMSChatWithPhoneNumber(final Activity activity, String targetPhoneNumber) {
        ErrorReporter.assertNotNull("startSMSChatWithPhoneNumber targetPhoneNumber should not be null", targetPhoneNumber);
        if (targetPhoneNumber == null) {
            return false;
        }
        if (PhoneNumberParser.isMexicoNumber(targetPhoneNumber)!=null){
            //phone number for Mexico
            if (targetPhoneNumber.startsWith("521")) {
                targetPhoneNumber = "52"+targetPhoneNumber.substring(3);
            }else if (targetPhoneNumber.startsWith("+521")) {
                targetPhoneNumber = "+52"+targetPhoneNumber.substring(4);
            }else if (targetPhoneNumber.startsWith("5201")) {
                targetPhoneNumber = "52"+targetPhoneNumber.substring(4);
            }else if (targetPhoneNumber.startsWith("+5201")) {
                targetPhoneNumber = "+52"+targetPhoneNumber.substring(5);
            }
        }
        TZLog.i(TAG, "startSMSChatWithPhoneNumber targetPhoneNumber = " + targetPhoneNumber);
        targetPhoneNumber = SMSUtil.processedPhoneNumberByCheckShortCode(targetPhoneNumber);
        targetPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(targetPhoneNumber);
        TZLog.i(TAG, "start sms chat with processed phone number = " + targetPhoneNumber);

        //analytics
        EventTracker.getInstance().sendEvent("sms", "start_sms_click_msg_icon", null, 0L);

        //check private phone
        ArrayList<String> privatePhoneList = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList();

        // With no unexpired private number, the chat is sent from the fixed sender number below.
        // If shouldShowSendSmsNotifyDialog returns true, the method stops; the dialog's Ok starts the chat.
        if (privatePhoneList.size() == 0) {
            final String destPhoneNumber = targetPhoneNumber;
            // do startChat
            final ArrayList<String> targetList = new ArrayList<>();
            targetList.add(destPhoneNumber);
            // The listener captures the same target list and fixed sender, so a start deferred to
            // the dialog's Ok behaves exactly like the direct call below.
            boolean moreThanOnceCharged = DialogUtil.shouldShowSendSmsNotifyDialog(activity, destPhoneNumber, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    querySmsGatewayOfTargetPhoneNumberAndStartSmsChat(activity, "140800000000", targetList);
                }
            });
            if (moreThanOnceCharged) {
                return false;
            }

            // No dialog is pending at this point, so the gateway step runs at once with the fixed
            // sender.
            return querySmsGatewayOfTargetPhoneNumberAndStartSmsChat(activity,
                    "140800000000", targetList);
        }

        // With exactly one unexpired private number it becomes the sender, subject to the same
        // provisioning check as in the three-argument overload.
        if (privatePhoneList.size() == 1) {
            String privatePhoneNumber = privatePhoneList.get(0);

            //check private phone
            int restTime = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(privatePhoneNumber);
            if (restTime > 0) {
                SMSUtil.showProvisioningPrivatePhoneNumberDialog(activity, privatePhoneNumber);
                return false;
            }
            ArrayList<String> targetList = new ArrayList<>();
            targetList.add(targetPhoneNumber);
            return querySmsGatewayOfTargetPhoneNumberAndStartSmsChat(activity, privatePhoneNumber, targetList);
        }
        //goto message private phone list
        //start selected new SMS private phone number activity
        ArrayList<String> targetList = new ArrayList<String>();
        targetList.add(targetPhoneNumber);
        // With two or more private numbers the choice is left to
        // SmsSelectPrivatePhoneNumberActivity, which receives the normalized target in the
        // targetPNList extra; true here only means that screen was launched.
        Intent intent = new Intent(activity, SmsSelectPrivatePhoneNumberActivity.class);
        intent.putExtra("targetPNList", targetList);
        activity.startActivity(intent);
        return true;
    }

    /**
     * 查询发送方是否支持，并尝试启动聊天对话框
     *
     * @param privatePhoneNumber
     * @param targetPhoneNumbers
     */
    public static boolean querySmsGatewayOfTargetPhoneNumberAndStartSmsChat(final Activity activity,
                                                                            final String privatePhoneNumber,
                                                                            final ArrayList<String> targetPhoneNumbers) {
        TZLog.d(TAG, "querySmsGatewayOfTargetPhoneNumberAndStartSmsChat privatePhoneNumber = " + privatePhoneNumber
                + " targetPhoneNumber = " + targetPhoneNumbers);

        // The callback below reads this copy, so later changes to the caller's list cannot change
        // which targets it checks.
        final ArrayList<String> targetList = new ArrayList<String>();
        targetList.addAll(targetPhoneNumbers);

        // Targets whose gateway state for this sender is 0 must be queried before it is known
        // which of them are available.
        final ArrayList<String> needQuerySmsGatewayPhoneNumberList = getNeedQuerySmsGatewayPhoneNumberList(targetList, privatePhoneNumber);
        if (needQuerySmsGatewayPhoneNumberList.size() > 0) {
            //need query
            SMSManager.getInstance().showIndicator(activity);
            // The listener is a single slot on the SMSManager singleton: it is set before the
            // query is sent, so the reply is not missed, and cleared at the end of the callback;
            // another call made before the reply replaces it.
            SMSManager.getInstance().setOnQuerySMSGatewayListner(new SMSManager.OnQuerySMSGatewayListener() {
                @Override
                public void onQuerySMSGateway(boolean success) {
                    TZLog.i(TAG, "onQuerySMSGateway isSuccess " + success);
                    // The indicator shown before the query is dismissed first, whatever the
                    // outcome.
                    SMSManager.getInstance().dissmissIndicator();
                    if (success) {
                        // States are read again for every target, not only the queried ones; only
                        // state 1 targets enter the chat, so a partly supported group still opens
                        // with its supported members.
                        ArrayList<String> available = getSmsGatewayAvailablePhoneNumberList(targetList, privatePhoneNumber);
                        TZLog.i(TAG, " OnQuerySmsGateway available list " + Arrays.toString(available.toArray()));

                        if (available.size() > 0) {
                            startSMSChat(activity, privatePhoneNumber, available);
                        } else {
                            // No target has state 1 even after the query, so the
                            // unsupported-destination dialog appears on the current activity.
                            showDestCodeNotSupportDialog();
                        }
                    } else {
                        // A failed query shows a toast and opens nothing.
                        Toast.makeText(activity, R.string.prepare_sms_chat_failed, Toast.LENGTH_LONG).show();
                    }
                    SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
                }
            });

            SMSManager.getInstance().querySMSGatewayOfPhoneNumberListEx(needQuerySmsGatewayPhoneNumberList, privatePhoneNumber);
            // False here means the chat, if any, opens later from the callback.
            return false;
        } else {
            // All states were already known, so the chat starts synchronously; true only when at
            // least one target has state 1.
            ArrayList<String> available = getSmsGatewayAvailablePhoneNumberList(targetList, privatePhoneNumber);
            TZLog.i(TAG, "gatewayAvailableList size = " + available.size());
            if (available.size() > 0) {
                startSMSChat(activity, privatePhoneNumber, available);
                return true;
            } else {
                //just not support
                showDestCodeNotSupportDialog();
                return false;
            }
        }
    }

    /**
     * 判断号码列表中，是否存在美国的PN
     *
     * @param targetPhoneNumberList
     * @return
     */
    public static boolean hasUsPhoneNumber(ArrayList<String> targetPhoneNumberList) {
        // Stops at the first number whose country code resolves to 1; an empty list yields false.
        boolean hasUsaPn = false;
        for (String phoneNumber : targetPhoneNumberList) {
            String code = DtUtil.getCountryCodeByPhoneNumber(phoneNumber);
            if ("1".equals(code)) {
                hasUsaPn = true;
                break;
            }
        }

        return hasUsaPn;
    }

    /**
     * 判断号码列表中，是否存在UKPN
     *
     * @param targetPhoneNumberList
     * @return
     */
    public static boolean hasUKPhoneNumber(ArrayList<String> targetPhoneNumberList) {
        // Same scan as hasUsPhoneNumber, stopping at the first country code 44; an empty list
        // yields false.
        boolean hasUKPn = false;
        for (String phoneNumber : targetPhoneNumberList) {
            String code = DtUtil.getCountryCodeByPhoneNumber(phoneNumber);
            if ("44".equals(code)) {
                hasUKPn = true;
                break;
            }
        }

        return hasUKPn;
    }

    /**
     * 启动短信聊天窗口，可能创建一对一聊天窗口，或者群聊窗口
     *
     * @param activity
     * @param targetPhoneNumber
     * @param privatePhoneNumber
     */
    public static void startSMSChat(Activity activity, final String privatePhoneNumber, final ArrayList<String> targetPhoneNumber) {
        // Each target gets the short-code prefix and then loses leading zeros and non-digit
        // characters, the same steps startSMSChatWithPhoneNumber applies to a single number; list
        // order is kept.
        ArrayList<String> targetList = SMSUtil.processedPhoneNumberListByCheckShortCode(targetPhoneNumber);

        final ArrayList<String> processedList = new ArrayList<String>();
        for (String phoneNumber : targetList) {
            String processed = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(phoneNumber);
            processedList.add(processed);
        }

        // Two or more numbers open a group chat, one opens a one-to-one chat, and an empty list
        // opens nothing.
        if (processedList.size() > 1) {
            ChatMgr.getInstance().startSMSGroupChat(activity, privatePhoneNumber, processedList);
        } else if (processedList.size() == 1) {
            ChatMgr.getInstance().startSMSChat(activity, privatePhoneNumber, processedList.get(0));
        }
    }

    /**
     * Same processing and branching as the overload above; only when showConfirmDialog is true is
     * ChatMgr called with its extra true argument.
     */
    public static void startSMSChat(Activity activity, final String privatePhoneNumber, final ArrayList<String> targetPhoneNumber, boolean showConfirmDialog) {
        ArrayList<String> targetList = SMSUtil.processedPhoneNumberListByCheckShortCode(targetPhoneNumber);

        final ArrayList<String> processedList = new ArrayList<String>();
        for (String phoneNumber : targetList) {
            String processed = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(phoneNumber);
            processedList.add(processed);
        }

        if (processedList.size() > 1) {
            if (showConfirmDialog) {
                ChatMgr.getInstance().startSMSGroupChat(activity, privatePhoneNumber, processedList, true);
            } else {
                ChatMgr.getInstance().startSMSGroupChat(activity, privatePhoneNumber, processedList);
            }
        } else if (processedList.size() == 1) {
            if (showConfirmDialog) {
                ChatMgr.getInstance().startSMSChat(activity, privatePhoneNumber, processedList.get(0), true);
            } else {
                ChatMgr.getInstance().startSMSChat(activity, privatePhoneNumber, processedList.get(0));
            }
        }
    }

    public static void showProvisioningPrivatePhoneNumberDialog(final Activity activity, final String privatePhoneNumber) {
        String prettyPhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneNumber);
        // The remaining provisioning time is looked up again here, so callers pass only the
        // private number; it is formatted into the message next to the formatted number.
        int restProvisioningTime = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(privatePhoneNumber);
        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.sms_provisioning_number_title),
                activity.getResources().getString(R.string.sms_provisioning_number_content,
                        prettyPhoneNumber, restProvisioningTime),
                null,
                activity.getString(R.string.more_feedback_select_type_tip_thanks),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the activity is already finishing, the dismiss call is skipped.
                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Get video or voice message, image or map content link url
     *
     * @param message
     * @return
     */
    public static String getContentLinkOfSmsMessage(DTSmsMmsMessage message) {
        String content;
        // After processContentUrl the stored value is link,subKey, so the first comma-separated
        // part is the link with {KEY} still in it. split drops trailing empty parts, so a value
        // made only of commas gives an empty array and the whole string is returned.
        ErrorReporter.assertNotNull("content url should not be null", message.getContentUrl());
        String[] arr = message.getContentUrl().split(",");
        if (arr.length > 0) {
            content = arr[0];
        } else {
            content = message.getContentUrl();
        }

        return content;
    }

    /**
     * Get html key from content url
     *
     * @param message
     * @return
     */
    public static String getHtmlKey(DTSmsMmsMessage message) {
        // Returns the Uri-encoded second part of link,subKey, or an empty string when the value
        // does not split into exactly two parts; getSmsContent puts it after ?k= in the HTML link.
        String subKey = "";

        String contentUrl = message.getContentUrl();
        TZLog.d(TAG, " contentUrl = " + contentUrl);
        // An empty content URL is only reported here; processing continues, and the split then
        // yields one part, so the empty key is returned.
        ErrorReporter.assertTrue("contentUrl should not be empty", !message.getContentUrl().isEmpty());

        String[] arr = contentUrl.split(",");
        ErrorReporter.assertTrue("arr size should be equal to 2", arr.length == 2);
        if (arr.length == 2) {
            subKey = arr[1];
            TZLog.d(TAG, "getHtmlKeyOfContentUrl subKey = " + subKey);
            subKey = Uri.encode(subKey);
        }

        return subKey;
    }

    /**
     * Get original content url, there may be video, voice, image data content url.
     *
     * @param message
     * @return
     */
    public static String getOriginalContentUrl(DTSmsMmsMessage message) {
        String originalUrl = "";

        String contentUrl = message.getContentUrl();
        ErrorReporter.assertTrue("contentUrl should not be empty", !message.getContentUrl().isEmpty());

        // A value that does not split into exactly two parts is returned unchanged as the original
        // URL.
        String[] arr = contentUrl.split(",");
        ErrorReporter.assertTrue("arr size should be equal to 2", arr.length == 2);
        if (arr.length == 2) {
            String fakeUrl = arr[0];
            String subKey = arr[1];
            // Puts the piece back in place of the placeholder: link a{KEY}b with piece xyz becomes
            // axyzb.
            String replacedKey = fakeUrl.replace("{KEY}", subKey);
            originalUrl = replacedKey;
            TZLog.d(TAG, "getOriginalContentUrl url = " + originalUrl);
        } else {
            originalUrl = contentUrl;
        }

        return originalUrl;
    }

    /**
     * Process the original content link: replace a random 3 to 5 character part of the signature
     * with {KEY} and append that part after a comma.
     *
     * @param message
     */
    public static void processContentUrl(DTSmsMmsMessage message) {
        String contentUrl = message.getContentUrl();
        ErrorReporter.assertTrue("contentUrl should not be empty", !message.getContentUrl().isEmpty());

        String signature = "";
        try {
            // Reads the Signature query parameter with UTF-8 decoding; a malformed URI is caught,
            // leaves the signature empty, and the message is then left as it was.
            List<NameValuePair> avPairs = URLEncodedUtils.parse(new URI(contentUrl), "UTF-8");
            for (NameValuePair nameValuePair : avPairs) {
                String name = nameValuePair.getName();
                if (StringUtils.equals(name, "Signature")) {
                    signature = nameValuePair.getValue();
                    break;
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        TZLog.d(TAG, "processContentUrl signature = " + signature);

        // Signatures of 5 characters or fewer are left as they are, because the start position
        // below is taken modulo length minus 5, which must be positive.
        if (signature != null && signature.length() > 5) {
            Random random = new SecureRandom();
            int randomNum = random.nextInt(10000);
            // len is 3, 4 or 5 and pos lies in 0 to length minus 6, so the piece always ends
            // inside the signature; for a 40-character signature pos is 0 to 34 and the piece ends
            // by index 38.
            int len = randomNum % 3 + 3;
            int pos = random.nextInt(10000) % (signature.length() - 5);
            String subKey = signature.substring(pos, len + pos);
            // The piece is replaced by {KEY} in the full URL and appended after a comma, giving
            // the link,subKey form that getOriginalContentUrl and getHtmlKey parse.
            String fakeLink = contentUrl.replace(subKey, "{KEY}");
            TZLog.d(TAG, "subKey = " + subKey + " fakeLink = " + fakeLink);
            message.setContentUrl(fakeLink + "," + subKey);
        }
    }

    /**
     * If the SMS country code is 1 and the phone number has 4 to 6 characters
     * and does not start with 1, prepend 1 to the phone number.
     *
     * @param sourcePhoneNumber
     * @return
     */
    public static String processedPhoneNumberByCheckShortCode(String sourcePhoneNumber) {
        TZLog.d(TAG, "processedPhoneNumberByCheckShortCode sourcePhoneNumber = " + sourcePhoneNumber);
        // Applies only when the SMS country code is 1: a 4 to 6 character number not starting with
        // 1 gets a 1 in front, so 23456 becomes 123456, while 12345 and 1234567 stay as they are.
        if (DtUtil.getCountryCodeForSMS() == 1 && sourcePhoneNumber.length() >= 4 && sourcePhoneNumber.length() <= 6) {
            if (!sourcePhoneNumber.startsWith("1")) {
                sourcePhoneNumber = "1" + sourcePhoneNumber;
            }
        }
        return sourcePhoneNumber;
    }

    /**
     * Applies processedPhoneNumberByCheckShortCode to each phone number of the list.
     *
     * @param targetPhoneNumbers
     * @return
     */
    public static ArrayList<String> processedPhoneNumberListByCheckShortCode(ArrayList<String> targetPhoneNumbers) {
        ArrayList<String> processPhoneNumbers = new ArrayList<String>();
        for (String phoneNumber : targetPhoneNumbers) {
            String processNumber = processedPhoneNumberByCheckShortCode(phoneNumber);
            TZLog.d(TAG, "processedPhoneNumberByCheckShortCode sourcePhoneNumber = "
                    + phoneNumber + " processNumber = " + processNumber);
            processPhoneNumbers.add(processNumber);
        }

        return processPhoneNumbers;
    }

    /**
     * Get need query sms gateway pn list from target phone number list
     *
     * @param targetPhoneNumberList
     * @param privatePhoneNumber
     * @return
     */
    public static ArrayList<String> getNeedQuerySmsGatewayPhoneNumberList(ArrayList<String> targetPhoneNumberList,
                                                                          String privatePhoneNumber) {
        ArrayList<String> needQuerySMSGatewayPhoneNumberList = new ArrayList<String>();
        for (String phoneNumber : targetPhoneNumberList) {
            int sMSGatewayState = SMSManager.getInstance().getSMSGatewayStateOfPhoneNumber(phoneNumber, privatePhoneNumber);
            // The three gateway filters split targets by the state SMSManager holds for this
            // sender: 0 goes to the query list here, 1 to the available list and 2 to the
            // not-available list; any other value lands in none of them.
            if (sMSGatewayState == 0) {
                needQuerySMSGatewayPhoneNumberList.add(phoneNumber);
            }
        }
        return needQuerySMSGatewayPhoneNumberList;
    }

    /**
     * Get available sms gateway pn list from target phone number list
     *
     * @param targetPhoneNumberList
     * @param privatePhoneNumber
     * @return
     */
    public static ArrayList<String> getSmsGatewayAvailablePhoneNumberList(ArrayList<String> targetPhoneNumberList,
                                                                          String privatePhoneNumber) {
        ArrayList<String> available = new ArrayList<String>();
        for (String phoneNumber : targetPhoneNumberList) {
            int sMSGatewayState = SMSManager.getInstance().getSMSGatewayStateOfPhoneNumber(phoneNumber, privatePhoneNumber);
            // Only state 1 counts as available; both
            // querySmsGatewayOfTargetPhoneNumberAndStartSmsChat branches use this list as the
            // chat's members.
            if (sMSGatewayState == 1) {
                available.add(phoneNumber);
            }
        }
        return available;
    }

    /**
     * Get not available sms gateway pn list from target phone number list
     *
     * @param targetPhoneNumberList
     * @param privatePhoneNumber
     * @return
     */
    public static ArrayList<String> getSmsGatewayNotAvailablePhoneNumberList(ArrayList<String> targetPhoneNumberList,
                                                                             String privatePhoneNumber) {
        ArrayList<String> notAvailable = new ArrayList<String>();
        for (String phoneNumber : targetPhoneNumberList) {
            int sMSGatewayState = SMSManager.getInstance().getSMSGatewayStateOfPhoneNumber(phoneNumber, privatePhoneNumber);
            // Only state 2 counts as not available; targets with state 0 are in neither this list
            // nor the available one.
            if (sMSGatewayState == 2) {
                notAvailable.add(phoneNumber);
            }
        }
        return notAvailable;
    }

    public static boolean IsSilentForBlockSms(String privatePhoneNumber, String smsTargetNum) {
        // A private number missing from the manager's list never silences a message.
        PrivatePhoneItemOfMine privatePhoneItem = PrivatePhoneNumberManager.getInstance().getItemFromList(privatePhoneNumber);
        if (privatePhoneItem != null) {
            int callBlockHandle = privatePhoneItem.getCallBlockHandle();
            // Block settings apply only when the call block handle is 2 or 3; any other handle
            // returns false.
            if (callBlockHandle == 2 || callBlockHandle == 3) {
                // block settings: 1 all, 2 my contacts, 4 these contacts, 6 my contacts and these contacts
                int blockSetting = privatePhoneItem.getCallBlockSetting();
                if (blockSetting == 1) {
                    TZLog.i(TAG, "IsSilentForBlockSms return BLOCK_ALL");
                    return true;
                } else if (blockSetting == 2) {
                    // Setting 2 silences senders not found among the system contacts.
                    if (null == ContactDataMgr.getInstance().getSystemContactByPhoneNumber(smsTargetNum)) {
                        TZLog.i(TAG, "IsSilentForBlockSms return BLOCK_MY_CONTACTS");
                        return true;
                    }
                } else if (blockSetting == 4) {
                    // Setting 4 silences exact matches in the number's block list; a null list
                    // blocks nothing.
                    ArrayList<String> blockList = privatePhoneItem.getBlockNumberList();
                    if (blockList != null && blockList.contains(smsTargetNum)) {
                        TZLog.i(TAG, "IsSilentForBlockSms return BLOCK_THESE_CONTACTS");
                        return true;
                    }
                } else if (blockSetting == 6) {
                    // Setting 6 combines both: an unknown sender is silenced, and a known contact
                    // is still silenced when listed in the block list.
                    if (null == ContactDataMgr.getInstance().getSystemContactByPhoneNumber(smsTargetNum)) {
                        TZLog.i(TAG, "IsSilentForBlockSms return BLOCK_MY_CONTACTS_AND_THESE_CONTACTS not in contacts");
                        return true;
                    } else {
                        ArrayList<String> blockList = privatePhoneItem.getBlockNumberList();
                        if (blockList != null && blockList.contains(smsTargetNum)) {
                            TZLog.i(TAG, "IsSilentForBlockSms return BLOCK_MY_CONTACTS_AND_THESE_CONTACTS in block list");
                            return true;
                        }
                    }
                }
            }
        }

        // Any other setting value, or a non-matching sender, falls through to false.
        return false;
    }

    public static String getS3FileNameForHtmlfile() {
        Random rand = new SecureRandom();
        // randomVal is 0 to 99 and sequenceId 0 to 19999, each appended as decimal text to the
        // user's ID, so ID 12345, 7 and 345 give 123457345.
        int randomVal = rand.nextInt(Integer.MAX_VALUE) % 100;

        int sequenceId = (int) (SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance())
                .nextSequenceId() % 20000L);

        String fileName = DtAppInfo.getInstance().getElraniaID() + randomVal + sequenceId;
        // Long.MAX_VALUE has 19 digits, so a name of 19 or more characters is cut to its first 18
        // characters; an 18-digit decimal always fits in a long for Long.valueOf.
        if (fileName.length() >= 19) {
            TZLog.d(TAG, "getS3FileNameForHtmlfile generate file number exceed the max long value fileName = " + fileName);
            fileName = fileName.substring(0, 18);
        }
        return DtUtil.convertDecimalToAbc(Long.valueOf(fileName));
    }

    public static String getS3FileNameForContent(DTSmsMmsMessage mmsMessage) {
        // Name is target_sender_msgId, so target 100, sender 42 and message id 9 give 100_42_9.
        return mmsMessage.getTargetPhoneNumber() + "_" + mmsMessage.getSenderId() + "_" + mmsMessage.getMsgId();
    }


    public static String getSmsContent(DTSmsMmsMessage mmsMessage) {
        String htmlUrl = mmsMessage.getHtmlfileUrl();
        ErrorReporter.assertTrue("htmUrl should not be empty", !htmlUrl.isEmpty());

        String content = "";
        // Photo (17), video (19) and voice (336) use the encoded piece from the content URL as k;
        // map messages (18) pass latitude,longitude instead and must be a DTSmsLocationMessage or
        // the cast throws.
        if (mmsMessage.getMsgType() == 17 || mmsMessage.getMsgType() == 19) {
            String htmlKey = SMSUtil.getHtmlKey(mmsMessage);
            String htmlLink = htmlUrl + "?k=" + htmlKey;
            TZLog.d(TAG, "getSmsContent htmlLink = " + htmlLink);
            if (mmsMessage.getMsgType() == 17) {
                content = DTApplication.getInstance().getResources().getString(R.string.sms_received_photo, htmlLink);
            } else if (mmsMessage.getMsgType() == 19) {
                content = DTApplication.getInstance().getResources().getString(R.string.sms_received_video, htmlLink);
            }
        } else if (mmsMessage.getMsgType() == 18) {
            DTSmsLocationMessage locationMessage = (DTSmsLocationMessage) mmsMessage;
            String htmlLink = htmlUrl + "?k=" + locationMessage.getLatitude() + "," + locationMessage.getLongitude();
            content = DTApplication.getInstance().getResources().getString(R.string.sms_received_map, htmlLink);
            TZLog.d(TAG, "getSmsContent map html link = " + htmlLink);
        } else if (mmsMessage.getMsgType() == 336) {
            String htmlKey = SMSUtil.getHtmlKey(mmsMessage);
            String htmlLink = htmlUrl + "?k=" + htmlKey;
            TZLog.d(TAG, "getSmsContent htmlLink = " + htmlLink);
            content = DTApplication.getInstance().getResources().getString(R.string.sms_received_voice, htmlLink);
        }

        // The trailing space and period are added for every type; an unknown type returns just "
        // .".
        return content + " .";
    }

    public static String getSmsMmsContent(DTSmsMmsMessage mmsMessage) {
        // Map and voice use their own JSON layouts; every other type is built from the original
        // content URL, the thumbnail and the #-separated content below.
        if (mmsMessage.getMsgType() == 18) {
            return getSmsMmsMapContent(mmsMessage);
        } else if (mmsMessage.getMsgType() == 336) {
            return getSmsMmsVoiceContent(mmsMessage);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MMS_CONTENT_KEY_CONTENT_URL, getOriginalContentUrl(mmsMessage));
            // The empty string ends with x only when x is empty, so the small key is written only
            // for a non-empty thumbnail URL.
            if (!"".endsWith(mmsMessage.getThumbnailUrl())) {
                jsonObject.put(MMS_CONTENT_KEY_THRUMBNAIL_URL, mmsMessage.getThumbnailUrl());
            }
            // Content holds len#swidth#sheight and optionally #bwidth#bheight#duration; fewer than
            // 3 parts add no size keys and 3 to 5 parts add only the first three, so 2048#80#60
            // gives len 2048, swidth 80, sheight 60.
            String[] arr = mmsMessage.getContent().split("#");
            TZLog.d(TAG, " content = " + mmsMessage.getContent());
            if (arr.length >= 3) {
                jsonObject.put(MMS_CONTENT_KEY_CONTENT_LENGTH, arr[0]);
                jsonObject.put(MMS_CONTENT_KEY_THUMBNAIL_WIDTH, arr[1]);
                jsonObject.put(MMS_CONTENT_KEY_THUMBNAIL_HEIGHT, arr[2]);
            }
            if (arr.length >= 6) {
                jsonObject.put(MMS_CONTENT_KEY_CONTENT_WIDTH, arr[3]);
                jsonObject.put(MMS_CONTENT_KEY_CONTENT_HEIGHT, arr[4]);
                jsonObject.put(MMS_CONTENT_KEY_DURATION, arr[5]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a JSONException occurs, the keys put before it still appear in the returned string.
        String content = jsonObject.toString();
        TZLog.d(TAG, "getSmsMmsContent jsonRep = " + content);

        return content;
    }

    public static void setSmsMmsMessageContent(DTSmsMmsMessage mmsMessage, String content) {
        TZLog.d(TAG, "setSmsMmsMessageContent mmsContent = " + content);
        if (18 == mmsMessage.getMsgType()) {
            setSmsMmsMapContent((DTSmsLocationMessage) mmsMessage, content);
        } else if (336 == mmsMessage.getMsgType()) {
            setSmsMmsVoiceContent(mmsMessage, content);
        } else {
            try {
                // big, len, swidth and sheight are required, since getString throws and the catch
                // only logs, while small and duration are optional and default to empty.
                JSONObject jsonObject = new JSONObject(content);
                String bigUrl = jsonObject.getString(MMS_CONTENT_KEY_CONTENT_URL);
                String smallUrl = jsonObject.optString(MMS_CONTENT_KEY_THRUMBNAIL_URL);
                String len = jsonObject.getString(MMS_CONTENT_KEY_CONTENT_LENGTH);
                String swidth = jsonObject.getString(MMS_CONTENT_KEY_THUMBNAIL_WIDTH);
                String sheight = jsonObject.getString(MMS_CONTENT_KEY_THUMBNAIL_HEIGHT);
                String duration = jsonObject.optString(MMS_CONTENT_KEY_DURATION);
                mmsMessage.setContentUrl(bigUrl);
                mmsMessage.setThumbnailUrl(smallUrl);
                // Only length and thumbnail size are restored; when a duration is present the
                // content width and height come back as 0, so len 2048, 80, 60 and duration 12
                // give 2048#80#60#0#0#12.
                String messageContent = len + "#" + swidth + "#" + sheight;
                if (!"".equals(duration)) {
                    messageContent = messageContent + "#0#0#" + duration;
                }
                mmsMessage.setContent(messageContent);
                // A non-numeric len throws here after the URLs and content have already been set,
                // so the message is left partly updated and only the log records it.
                mmsMessage.setBigClipSize(Integer.parseInt(len));
                TZLog.d(TAG, "setSmsMmsMessageContent content = " + mmsMessage.getContent() +
                        " thumbnailurl = " + mmsMessage.getThumbnailUrl() + " cotnentUrl = " + mmsMessage.getContentUrl());
            } catch (Exception e) {
                TZLog.e(TAG, "setSmsMmsMessageContent exception = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
            }
        }
    }

    public static void showDestCodeNotSupportDialog() {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        // Uses the application's current activity rather than the caller's, and shows nothing when
        // there is none or it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getResources().getString(R.string.sms_unsupport_destination_title),
                activity.getResources().getString(R.string.sms_unsupport_destination_content),
                null,
                activity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private static String getSmsMmsMapContent(DTSmsMmsMessage mmsMessage) {
        try {
            // The map message's stored content is already JSON; the thumbnail URL is added under
            // small, and content that is not valid JSON yields an empty string.
            JSONObject jsonObject = new JSONObject(mmsMessage.getContent());
            jsonObject.put(MMS_CONTENT_KEY_THRUMBNAIL_URL, mmsMessage.getThumbnailUrl());
            return jsonObject.toString();
        } catch (JSONException exception) {
            return "";
        }
    }

    private static void setSmsMmsMapContent(DTSmsLocationMessage locationMessage, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Inverse of getSmsMmsMapContent: the thumbnail is set on the message and removed from
            // the JSON before the rest is stored back as content.
            locationMessage.setThumbnailUrl(jsonObject.optString(MMS_CONTENT_KEY_THRUMBNAIL_URL));
            jsonObject.remove(MMS_CONTENT_KEY_THRUMBNAIL_URL);
            String processedContent = jsonObject.toString();
            // All five location fields are required; if any is missing the exception is logged and
            // only the thumbnail URL has changed, since the other fields are written only after
            // every read succeeds.
            double longitude = jsonObject.getDouble("longtitude");
            double latitude = jsonObject.getDouble("latitude");
            double zoomLevel = jsonObject.getDouble("zoomLevel");
            String locationName = jsonObject.getString("locationName");
            String thoroughfare = jsonObject.getString("thoroughfare");
            TZLog.d(TAG, "set content of map message jsonRep = " + processedContent);
            locationMessage.setContent(processedContent);
            locationMessage.setLatitude(latitude);
            locationMessage.setLongitude(longitude);
            locationMessage.setZoomLevel((int) zoomLevel);
            locationMessage.setLocationName(locationName);
            locationMessage.setThoroughfare(thoroughfare);
        } catch (Exception e) {
            TZLog.e(TAG, "setSmsMmsMapContent exception = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
        }
    }

    private static String getSmsMmsVoiceContent(DTSmsMmsMessage mmsMessage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(MMS_CONTENT_KEY_CONTENT_URL, getOriginalContentUrl(mmsMessage));
            jsonObject.put(MMS_CONTENT_KEY_THRUMBNAIL_URL, mmsMessage.getThumbnailUrl());
            // Voice content carries only the URL, thumbnail and duration; the size keys are
            // written as empty strings, so the object has the same key set as image and video
            // content with all fields present.
            jsonObject.put(MMS_CONTENT_KEY_CONTENT_LENGTH, "");
            jsonObject.put(MMS_CONTENT_KEY_THUMBNAIL_WIDTH, "");
            jsonObject.put(MMS_CONTENT_KEY_THUMBNAIL_HEIGHT, "");
            jsonObject.put(MMS_CONTENT_KEY_CONTENT_WIDTH, "");
            jsonObject.put(MMS_CONTENT_KEY_CONTENT_HEIGHT, "");
            jsonObject.put(MMS_CONTENT_KEY_DURATION, mmsMessage.getDurationTime() + "");
            return jsonObject.toString();
        } catch (JSONException exception) {
            return "";
        }
    }

    private static void setSmsMmsVoiceContent(DTSmsMmsMessage mmsMessage, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String contentUrl = jsonObject.getString(MMS_CONTENT_KEY_CONTENT_URL);
            String duration = jsonObject.optString(MMS_CONTENT_KEY_DURATION);
            mmsMessage.setContentUrl(contentUrl);
            // Voice messages reset the clip size to 0 and keep their stored content and thumbnail;
            // a missing or empty duration makes Integer.valueOf throw after the URL is already
            // set, and the catch only logs it.
            mmsMessage.setBigClipSize(0);
            mmsMessage.setDurationTime(Integer.valueOf(duration));
            TZLog.d(TAG, "setSmsMmsVoiceContent content = " + mmsMessage.getContent() +
                    " thumbnailurl = " + mmsMessage.getThumbnailUrl() + " cotnentUrl = " + mmsMessage.getContentUrl());
        } catch (Exception e) {
            TZLog.e(TAG, "setSmsMmsMessageContent exception = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
        }
    }

    public static String getMmsToken(DTSmsMmsMessage mmsMessage) {
        // A token is produced only for conversation type 3; other types, a null or empty number or
        // user ID, and any non-numeric part all give an empty string.
        if (mmsMessage.getConversationType() == 3) {
            String fromPhoneNumber = mmsMessage.getFromPhoneNumber();
            String targetPhoneNumber = mmsMessage.getTargetPhoneNumber();
            String dtUserId = DtAppInfo.getInstance().getUserID();
            if (fromPhoneNumber == null || targetPhoneNumber == null || dtUserId == null) {
                return "";
            }

            if (fromPhoneNumber.length() <= 0 || targetPhoneNumber.length() <= 0 || dtUserId.length() <= 0) {
                return "";
            }

            long result = 0;
            try {
                // The token is the plain sum of both phone numbers and the user ID as longs, so
                // 100 + 200 + 5 = 305 is passed to DtUtil.convertDecimalToAbc; a sum past
                // Long.MAX_VALUE wraps around as Java long arithmetic does.
                result = Long.parseLong(fromPhoneNumber) + Long.parseLong(targetPhoneNumber);
                result = result + Long.parseLong(dtUserId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "";
            }

            String token = DtUtil.convertDecimalToAbc(result);
            return token;
        }

        return "";
    }
}
