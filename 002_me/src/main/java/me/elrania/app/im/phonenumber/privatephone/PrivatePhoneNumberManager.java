package me.elrania.app.im.phonenumber.privatephone;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.alarm.ProvisionAlarmReceiver;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.entity.PrivateNumberExtentSupport;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.phonenumberadbuy.util.OrderVoicemailModel;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestParams;

public class PrivatePhoneNumberManager {
    public static final int PRIVATE_PHONE_US = 1;           // 美国
    private static final String tag = "PrivatePhoneNumberManager";

    public static final int PRIVATE_PHONE_CA = 2;           // 加拿大
    public static final int PRIVATE_PHONE_UK = 3;           // 英国
    public static final int PRIVATE_PHONE_BELGINUM = 5;     // 比利时
    public static final int PRIVATE_PHONE_RUSSIAN = 6;      // 俄罗斯
    public static final int PRIVATE_PHONE_SPAIN = 7;        // 西班牙
    public static final int PRIVATE_PHONE_NETHERLANDS = 9;  // 荷兰
    public static final int PRIVATE_PHONE_BICS_UK = 10;      // BICS UK
    public static final int PRIVATE_PHONE_CHINA = 11;       // CHINA
    public static final int PRIVATE_PHONE_US_OR_CA = 12;    // US or CA
    public static final int PRIVATE_PHONE_AU = 13;          // AU
    public static final int PRIVATE_PHONE_BICS_AT = 14;     // BICS AT
    public static final int PRIVATE_PHONE_BICS_FR = 15;     // BICS FR
    public static final int PRIVATE_PHONE_BICS_SE = 16;     // BICS SE
    public static final int PRIVATE_PHONE_BICS_MU = 17;     // BICS MU
    public static final int PRIVATE_PHONE_Nexmo_PL = 18;    // Nexmo PL
    public static final int PRIVATE_PHONE_Nexmo_ID = 19;    // Nexmo ID
    public static final int PRIVATE_PHONE_Nexmo_PR = 20;    // Nexmo PR
    public static final int PRIVATE_PHONE_Nexmo_CZ = 21;    // Nexmo CZ
    public static final int PRIVATE_PHONE_Nexmo_MY = 22;    // Nexmo MY
    public static final int PRIVATE_PHONE_Nexmo_DK = 23;    // Nexmo DK
    public static final int PRIVATE_PHONE_Nexmo_RO = 24;    // Nexmo RO

    public static final String ISO_US = "US";       // ISO of US Phone
    public static final String ISO_CA = "CA";       // ISO of CA Phone
    public static final String ISO_UK = "UK";       // ISO of UK Phone
    public static final String ISO_GB = "GB";
    public static final String ISO_BELGIUM = "BE";  // ISO of Belgium Phone
    public static final String ISO_RUSSIAN = "RU";  // ISO of Russian Phone
    public static final String ISO_NETHERLANDS = "NL"; // ISO of Netherlands Phone
    public static final String ISO_CHINA = "CN";       // ISO of China Phone
    public static final String ISO_AU = "AU";       // ISO of AU Phone
    public static final String ISO_AT = "AT";       // ISO of AT Phone
    public static final String ISO_FR = "FR";       // ISO of FR Phone
    public static final String ISO_SE = "SE";       // ISO of SE Phone
    public static final String ISO_PR = "PR";       // ISO of PR Phone
    public static final String ISO_MU = "MU";       // ISO of MU Phone
    public static final String ISO_SPAIN="ES";
    public static final String ISO_PL="PL";
    public static final String ISO_ID="ID";
    public static final String ISO_CZ="CZ";
    public static final String ISO_MY="MY";
    public static final String ISO_DK="DK";
    public static final String ISO_RO="RO";

    public static final int COUNTRY_CODE_US_CA = 1;           // 美国/加拿大
    public static final int COUNTRY_CODE_UK = 44;             // 英国
    public static final int COUNTRY_CODE_BELGIUM = 32;        // 比利时
    public static final int COUNTRY_CODE_RUSSIAN = 7;        // 俄罗斯
    public static final int COUNTRY_CODE_NETHERLANDS = 31;    // 荷兰
    public static final int COUNTRY_CODE_CHINA = 86;        // 中国
    public static final int COUNTRY_CODE_PR = 1787;        //PR

    public static final int COUNTRY_CODE_SPAIN=34;            //西班牙 ES
    public static final int COUNTRY_CODE_AT=43;
    public static final int COUNTRY_CODE_FR=33;                     //FR
    public static final int COUNTRY_CODE_SE=46;                     //SE
    public static final int COUNTRY_CODE_AU=61;                     //AU
    public static final int COUNTRY_CODE_MU=230;                     //MU
    public static final int COUNTRY_CODE_PL=48;
    public static final int COUNTRY_CODE_CZ=420;
    public static final int COUNTRY_CODE_ID=62;
    public static final int COUNTRY_CODE_MY=60;
    public static final int COUNTRY_CODE_DK=45;
    public static final int COUNTRY_CODE_RO=40;

    public interface ActionListener {
        void doAction();
    }

    private Dialog showingDialog;
    
    private boolean isShowedPrivatePhoneGetDialogForCallEnd = false;
    private static volatile PrivatePhoneNumberManager instance;

    private PrivatePhoneItemOfMine removeItem;

    private boolean refreshPrivatePhoneList;

    private int retryPhoneNumberListCount = 0;

    private float paySuspendCredits = 50.0F;

    public static final int TAG_PORT_COMPLETE_FIRST_SETING_GOOGLE_VOICE = 10000;
    
    public static final int PRIVATE_PHONE_VOICEMAIL_CREDITS_ENOUGH = 100;
    public static final int PRIVATE_PHONE_VOICEMAIL_CREDITS_ENOUGH_FOR_TRIAl = 3;
    
    public static final int PUSH_TYPE_TIMES_7 = 7;
    public static final int PUSH_TYPE_TIMES_14 = 14;
    public static final int PUSH_TYPE_TIMES_0 = 0;
    public static final int PUSH_TYPE_TIMES_EXPIRE = 15;

    public static final int  PHONE_NUM_USED = 1;

    public static final int SEARCH_TYPE_NORMAL = 0;
    /**
     * WILDCARD and SPECIAL share the value 2, so a check against either one also matches the
     * other.
     */
    public static final int SEARCH_TYPE_VANITY_WILDCARD = 2;
    public static final int SEARCH_TYPE_VANITY_POOL = 1;
    public static final int SEARCH_TYPE_VANITY_SPECIAL = 2;


    // 订阅月
    public static final int PRIVATE_PHONE_PAY_MONTH = 2 ;
    // 订阅年
    public static final int PRIVATE_PHONE_PAY_YEAR = 4;

    // 订阅命令: 续订
    public static final int ORDER_PHONE_COMMAND_EXTEND = 1;


    public static final int ORDER_PHONE_COMMAND_PAY_YEAR = 2;


    // is show from ip search
    private boolean isFormIpSearch=false;

    // delay action flag
    private DTTimer mServerActionDelayProtecter = null;

    private String mDeletingNumberCache = null;
    /**
     * Null until the first deletion is recorded; checks against it must handle null.
     */
    private HashSet<String> mDeletedNumberSet = null;
    
    /**
     * 上次用户查询的或者选择的电话号码
     * */
    private PrivatePhoneInfoCanApply mLastUserSearchOrSelectPhoneForUs = null;

    /**
     * Powers of two, so these combine as bit flags; for example, ONE | THREE = 5.
     */
    public static final long HX_ONE_PLACE = 1L;
    public static final long HX_TWO_PLACE = 2L;
    public static final long HX_THREE_PLACE = 4L;
    public static final long HX_FOUR_PLACE = 8L;

    /**
     * Non-final statics, so these thresholds can be reassigned at runtime and every reader sees
     * the current value.
     */
    public static  int PRIVATE_PHONE_FREE_ONE_MONTH_KEEP_ACTIVE = 10;

    public static int PRIVATE_PHONE_FREE_TWO_WEAKS_TO_OFFICIAL_ENOUGH = 200;

    public static int PRIVATE_PHONE_CREDITS_ENOUGH = 16;
    public static int PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH = 16;


    /**
     * Non-final, like the thresholds above; readers get whatever value was last assigned.
     */
    public static  int EXPIRED_BUFFER_DAYS_US = 10;
    public static  int EXPIRED_BUFFER_DAYS_CA_UK = 5;
    public static  int EXPIRED_BUFFER_DAYS_NEW_METHOD = 7;

    private ActionListener mDeleteActionListener;

     public String mLastSearchCode;

    /**
     * Orders voicemail only for the number most recently bought through an ad, i.e. when the
     * item's number equals the stored ad-buy number; a null item or empty number is ignored.
     */
    private void adBuyPhoneNumberOrderVoiceMail(final PrivatePhoneItemOfMine itemOfMine) {
        if (null == itemOfMine) {
            return;
        }

        String number = itemOfMine.phoneNumber;
        if(TextUtils.isEmpty(number)){
            return;
        }


        String adBuyPhoneNumber =  AdBuyPhoneNumberSPUtil.getAdBuyPhoneNumber();
        if (!number.equals(adBuyPhoneNumber)){
            return;
        }
        // The stored number is cleared before the request goes out, so the voicemail order is sent
        // at most once per stored number, even if the request later fails.
        AdBuyPhoneNumberSPUtil.setAdBuyPhoneNumber("");
        TZLog.i(tag, "ADBuy, adBuyPhoneNumberOrderVoiceMail phoneNumber="+adBuyPhoneNumber);
        DtRequestParams requestParams = new DtRequestParams();
        requestParams.add("phoneNumber", itemOfMine.getPhoneNumber());
        requestParams.add("countryCode", "" + itemOfMine.getCountryCode());
        requestParams.add("areaCode", "" + itemOfMine.getAreaCode());
        requestParams.add("payYears", "1");
        requestParams.add("version", "2");
        DtHttpUtil.INSTANCE.edgeRequest("/pstn/share/orderVoiceMail", requestParams, new DtRequestCallBack<OrderVoicemailModel>() {
            @Override
            public void onRequestSuccessful (OrderVoicemailModel data){
                // Only Result 1 updates the item; voicemail type 3 leaves voicemailStatus
                // unchanged, while every other type sets it to 1.
                if (null != data && data.Result == 1){
                    int type = data.voicemailType;
                    if (type != 3){
                        itemOfMine.voicemailStatus = 1;
                    }
                    itemOfMine.useVoicemail = 1;
                    itemOfMine.defaultGreetings = 1;
                    itemOfMine.voicemailExpireTime = data.expireTime;
                    itemOfMine.voicemailType = type;
                    // The updated voicemail fields take effect only after privateNumberSetting
                    // receives the item.
                    privateNumberSetting(itemOfMine);
                }
            }
        });
    }

    private void createProvisionAlarm(String actionName, int minutes){
        Context context = DTApplication.getInstance().getCurrentActivity();
        Intent intent = new Intent(context, ProvisionAlarmReceiver.class);
        intent.setAction(actionName);
        // Request code 0 and an intent with the same component and action make this PendingIntent
        // match the one cancelProvisionAlarm builds, so one action name maps to at most one
        // pending alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Computed in int before widening to long, so minutes must stay below 35,792 to avoid
        // overflow; for example, 30 minutes adds 1,800,000 ms.
        long time = System.currentTimeMillis() + minutes * 60 * 1000;
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    private void cancelProvisionAlarm(String actionName) {
        Context context = DTApplication.getInstance().getCurrentActivity();
        Intent intent = new Intent(context, ProvisionAlarmReceiver.class);
        intent.setAction(actionName);
        // Must build the intent exactly as createProvisionAlarm does (same receiver, action and
        // request code), or cancel will not find the scheduled alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private void createServerActionDelayProtecter(String id) {
        TZLog.d(tag, "createServerActionDelayProtecter");
        // When the 10-minute timer fires, it drops both the timer reference and the whole
        // deleted-number set, not just this id.
        mServerActionDelayProtecter = new DTTimer(10 * 60 * 1000, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                mServerActionDelayProtecter = null;
                mDeletedNumberSet = null;
            }
        });
        // The set is created lazily and kept across calls, so ids from earlier deletions stay
        // until the timer clears them.
        if (null == mDeletedNumberSet) {
            mDeletedNumberSet = new HashSet<String>();
        }
        mDeletedNumberSet.add(id);
    }

    private void dismissFrontDialog(){
        // Dismisses only a dialog that is still showing; a null or already-hidden dialog is left
        // as is.
        if(showingDialog!=null && showingDialog.isShowing()){
            showingDialog.dismiss();
        }
    }
    
    private void dismissProgressDialog(){
       // With no current activity this is a no-op.
       DTActivity activity = DTApplication.getInstance().getCurrentActivity();
       if(activity != null){
    	   activity.dismissWaitingDialog();
       }
    }
     
    /**
     * Clears the caller id only when it is one of the local private numbers and the server returns
     * an empty list. A null server list, an empty local list or an empty caller id leaves
     * everything unchanged.
     */
    private void changeCallerIdIfExpiredOrDelete(ArrayList<PrivatePhoneItemOfMine> myPrivatePhoneList) {
        ArrayList<PrivatePhoneItemOfMine> localList = getListData();
        if (localList == null || localList.size() == 0) {
            return;
        }
        if (myPrivatePhoneList == null) {
            return;
        }

        String localCallerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
        TZLog.d(tag, "changeCallerIdIfExpiredOrDelete, callerId:" + localCallerId);
        if (localCallerId == null || localCallerId.isEmpty()) {
            return;
        }

        boolean currentCallerIdIsPrivatePhone = false;
        PrivatePhoneItemOfMine localItem = getPrivateItemByPrivateNumber(localCallerId);
        if (localItem != null) {
            currentCallerIdIsPrivatePhone = true;
        }
        TZLog.d(tag, "changeCallerIdIfExpiredOrDelete, currentCallerIdIsPrivatePhone:" + currentCallerIdIsPrivatePhone);

        if (!currentCallerIdIsPrivatePhone) {
            return;
        }

        TZLog.d(tag, "changeCallerIdIfExpiredOrDelete, lcoal current caller id is private phone");

        boolean currentCallerIdExistServer = false;
        boolean currentCallerIdIsSuspended = false;

        // There is no break, so any matching entry that is suspended marks the caller id as
        // suspended.
        for (PrivatePhoneItemOfMine server_phoneItem : myPrivatePhoneList) {
            if (localCallerId.equals(server_phoneItem.getPhoneNumber())) {
                currentCallerIdExistServer = true;
                if (server_phoneItem.isSuspendFlag()) {
                    currentCallerIdIsSuspended = true;
                }
            }
        }

        TZLog.d(tag, "changeCallerIdIfExpiredOrDelete, currentCallerIdExistServer:" + currentCallerIdExistServer);
        if (currentCallerIdExistServer && !currentCallerIdIsSuspended) {
            return;
        }

        // A caller id missing from, or suspended in, a non-empty server list is still kept; only
        // an empty list reaches the reset below.
        if (myPrivatePhoneList.size() != 0) {
            return;
        }

        DtAppInfo.getInstance().setCalleridPhoneNumber("");
        // The primary number is reset only when it was taken from the caller id, so a separately
        // chosen primary survives.
        if (DtAppInfo.getInstance().isCallerIdPrimary()) {
            DtAppInfo.getInstance().setCurrentPrimaryNumber("");
        }
        // Both values are persisted after the in-memory reset so the cleared state survives a
        // restart.
        SharedPreferencesUtil.saveCurrentPrimaryNumber();
        SharedPreferencesUtil.SaveCalleridPhoneNumber();
    }
    
    /**
     * The unread-count broadcast is sent after inbound history is cleared, and the layout is
     * refreshed after the SMS deletion, so both reflect the removed number.
     */
    private void deletePrivateNumberLocalHistory(String privateNumber) {
        // delete history inbound call
        HistoryMgr.getInstance().clearHistoryInboundCallByPrivateNumber(privateNumber);
        // clear the unread inbound call
        Intent refreshUnreadInboundCallIntent = new Intent(BroadcastAction.REFRESH_UNREAD_NUM);
        DTApplication.getInstance().sendBroadcast(refreshUnreadInboundCallIntent);
        // delete this private number sms
        ConversationMgr.getInstance().deleteSMSByPrivateNumber(privateNumber);
        ConversationMgr.getInstance().notifyLayoutMessageRefresh();
        // generate a delete private number notify
        UtilSecretary.generateDeletePrivateNumberNotify(privateNumber);
    }

    /**
     * Returns -1 for an empty id or when no config entry lists it; the first matching entry wins.
     */
    private int getApplyPhoneTypeByPackageServiceIdFromConfig(String packageServiceId) {
        if (TextUtils.isEmpty(packageServiceId)) {
            TZLog.e(tag, "getApplyPhoneTypeByPackageServiceIdFromConfig, packageServiceId empty");
            return -1;
        }

        int matchApplyPhoneType = -1;
        int countryCode = 0;

        TZLog.i(tag, "getApplyPhoneTypeByPackageServiceIdFromConfig, packageServiceId = " + packageServiceId);

        List<PrivateNumberExtentSupport> privateNumberExtentSupport = AppConfig.getInstance().getAppCommonConfig().privateNumberExtentSupport;
        LogUtil.i_bigString(tag, "appCommonConfig " + privateNumberExtentSupport);
        for (PrivateNumberExtentSupport item : privateNumberExtentSupport) {
            List<String> packageServerIdList = item.getPackageServerIdList();
            List<String> packageServerIdCountryCodeList = item.getPackageServerIdCountryCodeList();
            String tempCountryCode;
            // The id list and the country-code list are read as parallel arrays; an entry whose
            // sizes differ is skipped entirely.
            if (packageServerIdList.size() != packageServerIdCountryCodeList.size()) {
                TZLog.e(tag, "webtool number config error,packageServerIdList.size = " + packageServerIdList.size() + ",countryCodeList.size = " + packageServerIdCountryCodeList.size() + ", providerId = " +item.getProviderId());
                continue;
            }

            if (packageServerIdList.contains(packageServiceId)) {
                int index = packageServerIdList.indexOf(packageServiceId);
                tempCountryCode = packageServerIdCountryCodeList.get(index);
                // The string "2" maps straight to PRIVATE_PHONE_CA without going through
                // getApplyPhoneTypeByCountryCode.
                if (tempCountryCode.equals("2")) {
                    TZLog.i(tag, "getApplyPhoneTypeByPackageServiceId, match country: CA");
                    matchApplyPhoneType = PrivatePhoneNumberManager.PRIVATE_PHONE_CA;
                    break;
                }

                // An unparsable code falls back to 0, which is still passed to
                // getApplyPhoneTypeByCountryCode.
                try {
                    countryCode = Integer.parseInt(tempCountryCode);
                } catch (Exception e) {
                    countryCode = 0;
                    e.printStackTrace();
                }
                matchApplyPhoneType = getApplyPhoneTypeByCountryCode(countryCode);
                TZLog.i(tag, "getApplyPhoneTypeByPackageServiceId, match country: " + matchApplyPhoneType);
                break;
            }
        }
        TZLog.i(tag, "getApplyPhoneTypeByPackageServiceIdFromConfig, matchApplyPhoneType: " + matchApplyPhoneType);
        return matchApplyPhoneType;
    }

    /**
     * Returns 0 both for an empty number and for a number not bought with the new method.
     */
    public static int getBoughtWithNewMethodValidPeriodDays(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return 0;
        }
        PrivatePhoneNumberBuyMethodModel model = PrivatePhoneNumberBuyMethodModel.INSTANCE;
        if (model.isBoughtWithNewMethod(phoneNumber)) {
            return model.getValidPeriodDays(phoneNumber);
        }
        return 0;
    }

    /**
     * 支持inApp跳转
     */
    public static SpannableString getFreeUSNumberSpanWithInAppLink(final String phoneNumber, String textSpanStr) {
        // Returns null when either string is empty, so callers must handle a missing span.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(textSpanStr)) {
            return null;
        }
        return StrUtils.getInAppLinkSpanString(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The item is looked up at click time; if the number has left the list by then,
                // the click does nothing.
                PrivatePhoneItemOfMine item = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumber);
                if (item == null) {
                    return;
                }
                int payType = item.getPayType();
                // Only pay types 1 and 3 log an event, but every found item is still locked.
                if (payType == 1) {
                    GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeTwoWeekSecretaryBeforeExpired");
                } else if (payType == 3) {
                    GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeOneMonthSecretaryBeforeExpired");
                }
                lockFreeUSNumber(item);
            }
        }, textSpanStr);
    }

    public static SpannableString getFreeUSNumberSpanWithLinkText(final String phoneNumber, String fullTextStr, String textSpanStr) {
        // Returns null when any of the three strings is empty.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(fullTextStr) || TextUtils.isEmpty(textSpanStr)) {
            return null;
        }
        return StrUtils.getLinkTextSpanString(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeOneMonthSecretaryAfterExpired");
                // Locks by number string rather than by item, so no list lookup happens here.
                lockFreeUSNumber(phoneNumber);
            }
        }, fullTextStr, textSpanStr);
    }

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static PrivatePhoneNumberManager getInstance() {
        if (instance == null) {
            synchronized (PrivatePhoneNumberManager.class) {
                if (instance == null) {
                    instance = new PrivatePhoneNumberManager();
                }
            }
        }

        return instance;
    }

}
