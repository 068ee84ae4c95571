/*
 * Acts as the app-wide singleton for the user's private phone numbers. It reads the cached number
 * list held by PrivatePhoneDataMgr, builds TpClient commands and edge HTTP requests to search,
 * price, order, renew, lock, configure and delete numbers, and handles the matching server
 * responses. onGetPrivatePhoneListFromServer is the main sync point: it normalises each server
 * item, chooses the primary number and caller id, then saves to SharedPreferences and the database
 * and broadcasts completion. Ordering and deleting happen in two steps: the request side stores
 * context in fields or per-number secretary messages, and the response handlers read it later.
 * Many helpers derive status, buffer days, icons and type mappings from expireTime, gainTime,
 * payType and the package service id.
 */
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
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.TextView;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.PrivatePhoneMgrActivity;
import me.elrania.app.im.activity.PrivatePhoneSettingActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTCheckNumberStatusCmd;
import me.elrania.app.im.datatype.DTDeletePrivateNumberCmd;
import me.elrania.app.im.datatype.DTPrivateNumberSettingCmd;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.datatype.message.DtDeletePrivateNumberMessage;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.TransferGVManager;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.phonenumber.inappft.InAppFTHelper;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.NumberPrice;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.phonenumber.country.CountryData;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.UserIdentityCheckUtils;
import org.apache.commons.lang.StringUtils;
import android.widget.Toast;
import java.util.Date;
import java.util.Iterator;
import me.elrania.app.im.datatype.DTGetNumberPrice;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.datatype.DTQueryAreaCodeByIpCmd;
import me.elrania.app.im.event.ExtendOneYearEvent;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.mvp.libs.cresits.CouponDialogManager;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTGetPrivateNumberListResponse;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import org.greenrobot.eventbus.EventBus;
import java.util.Collections;
import me.elrania.app.im.activity.PrivatePhoneBuyActivity;
import me.elrania.app.im.comparator.SortByPrimaryOfPrivatePhone;
import me.elrania.app.im.googleplay.upgrade.SubUpgradeHelper;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.util.NumberPackageGuideRefreshEvent;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.util.LogAesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilNeverClear;
import me.elrania.app.im.verify.IdentityVerify;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import android.os.Handler;
import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTOrderPrivateNumberCmd;
import me.elrania.app.im.manager.ApplyPhoneFreeChanceMgr;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.FreeSMSManager;
import me.elrania.app.im.secretary.SecretaryDataMgr;
import me.elrania.app.im.support.BaseSupport;
import me.elrania.app.im.support.PrivatePhoneSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.util.PhoneNumberParser;
import java.util.regex.Matcher;
import me.elrania.app.im.datatype.DTReactivateGoogleVoiceNumberCmd;
import me.elrania.app.im.datatype.DTRequestNXXListCmd;
import me.elrania.app.im.datatype.DTRequestSpecialNumberListCmd;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.areacode.AreaCodeManager;
import me.elrania.app.im.datatype.DTGetNumberPriceResponse;
import me.elrania.app.im.datatype.DTRequestPrivateNumberCmd;

/**
 * One instance holds every mutable field below, so dialogs, pending deletes, the removed item and
 * the search state are shared by all callers. Only getInstance is synchronized; the other fields
 * are read and written without locking, so they are expected to be touched from one thread at a
 * time.
 */
@SuppressWarnings("all")
public class PrivatePhoneNumberManager {
    /**
     * Apply phone types. The same numbers also appear as plain literals in the mapping methods
     * below (getApplyPhoneTypeByCountryCode, getApplyPhoneTypeByPackageServiceId,
     * requestPrivatePhoneListByType, getCountryNameByPhoneType), so changing a value here does not
     * change those methods.
     */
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

    /**
     * ISO country codes for the supported number countries. For the UK the code is "UK", which is
     * the value requestPrivatePhoneListByType sends; ISO_GB below holds the standard ISO 3166
     * code.
     */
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

    /**
     * Dialling codes for the supported countries. Puerto Rico is written as 1787, its country code
     * 1 followed by its area code, and getApplyPhoneTypeByCountryCode treats 1787 as its own code
     * and maps it to type 20.
     */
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

    /**
     * Callback passed to deletePrivateNumberRestCall. onDeletePrivateNumberRestCallResponse runs
     * it once, only on a zero error code, and then clears it.
     */
    public interface ActionListener {
        void doAction();
    }

    /**
     * The one dialog this manager tracks. dismissFrontDialog closes it before a new GV-suspend or
     * low-balance dialog is stored here, so at most one of those stays open.
     */
    private Dialog showingDialog;
    
    /**
     * Flag read and written through isShowedPrivatePhoneGetDialogForCallEnd and
     * setShowedPrivatePhoneGetDialogForCallEnd; nothing else here reads it.
     */
    private boolean isShowedPrivatePhoneGetDialogForCallEnd = false;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PrivatePhoneNumberManager instance;

    /**
     * A number the user is replacing. onOrderPrivateNumberResponse reads it on a successful order,
     * deletes it from the database, clears the caller id if it matched, and then resets this field
     * to null.
     */
    private PrivatePhoneItemOfMine removeItem = null;

    private boolean refreshPrivatePhoneList;

    /**
     * Counts delayed retries of the tagged number-list request in
     * handleGetPhoneNumberListResponseError. It is capped at three and is not reset anywhere in
     * this class.
     */
    private int retryPhoneNumberListCount = 0;

    /**
     * Credit threshold used by isLowBalance before a suspended GV number can be reactivated; below
     * 50 credits the low-balance dialog is shown instead.
     */
    private float paySuspendCredits = 50f;

    public static final int TAG_PORT_COMPLETE_FIRST_SETING_GOOGLE_VOICE = 10000;
    
    public static final int PRIVATE_PHONE_VOICEMAIL_CREDITS_ENOUGH = 100;
    public static final int PRIVATE_PHONE_VOICEMAIL_CREDITS_ENOUGH_FOR_TRIAl = 3;
    
    /**
     * Values returned by getLocalPushTypeForTwoWeekPrivatePhone: 7 and 14 for the first and second
     * week after gain, 15 once two weeks have passed or the number has expired, and 0 when no push
     * applies.
     */
    public static final int PUSH_TYPE_TIMES_7 = 7;
    public static final int PUSH_TYPE_TIMES_14 = 14;
    public static final int PUSH_TYPE_TIMES_0 = 0;
    public static final int PUSH_TYPE_TIMES_EXPIRE = 15;

    public static final int  PHONE_NUM_USED = 1;

    /**
     * Search type codes. SEARCH_TYPE_VANITY_WILDCARD and SEARCH_TYPE_VANITY_SPECIAL share the
     * value 2, so a search type of 2 cannot tell the two apart.
     */
    public static final int SEARCH_TYPE_NORMAL = 0;
    public static final int SEARCH_TYPE_VANITY_WILDCARD = 2;
    public static final int SEARCH_TYPE_VANITY_POOL = 1;
    public static final int SEARCH_TYPE_VANITY_SPECIAL = 2;


    // 订阅月
    public static final int PRIVATE_PHONE_PAY_MONTH = 2 ;
    // 订阅年
    public static final int PRIVATE_PHONE_PAY_YEAR = 4;

    // 订阅命令: 续订
    public static final int ORDER_PHONE_COMMAND_EXTEND = 1;


    /**
     * The value 2 is also the command tag that handleApplyExtendYearPhoneNumber attaches to its
     * order; onOrderPrivateNumberResponse checks for tag 2 to run the one-year extension handling.
     */
    public static final int ORDER_PHONE_COMMAND_PAY_YEAR = 2;


    // is show from ip search
    private boolean isFormIpSearch = false;

    // delay action flag
    private DTTimer mServerActionDelayProtecter = null;

    /**
     * The number sent by the last deletePrivateNumberRestCall. The delete response reads it and
     * clears it. A second delete request sent before the first response arrives overwrites it.
     */
    private String mDeletingNumberCache = null;
    /**
     * Numbers deleted in the last few minutes. The list handler skips these even if the server
     * still returns them, and the timer built in createServerActionDelayProtecter sets this back
     * to null.
     */
    private HashSet<String> mDeletedNumberSet = null;
    
    /**
     * 上次用户查询的或者选择的电话号码
     * */
    private PrivatePhoneInfoCanApply mLastUserSearchOrSelectPhoneForUs = null;

    /**
     * Each constant is a distinct single bit (1, 2, 4, 8), so they can be OR-ed into one mask.
     */
    public static final long HX_ONE_PLACE = 1L;
    public static final long HX_TWO_PLACE = 2L;
    public static final long HX_THREE_PLACE = 4L;
    public static final long HX_FOUR_PLACE = 8L;

    /**
     * public static and non-final, so any code can change these thresholds at runtime and every
     * later reader sees the new value.
     */
    public static  int PRIVATE_PHONE_FREE_ONE_MONTH_KEEP_ACTIVE = 10;

    public static int PRIVATE_PHONE_FREE_TWO_WEAKS_TO_OFFICIAL_ENOUGH = 200;

    public static int PRIVATE_PHONE_CREDITS_ENOUGH = 16;
    public static int PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH = 16;


    /**
     * Non-final, like the thresholds above; readers get whatever value was last assigned.
     * These are public, static and non-final, so the buffer lengths used by getExpiredBufferDays
     * can be changed at runtime.
     */
    public static int EXPIRED_BUFFER_DAYS_US = 10;
    public static int EXPIRED_BUFFER_DAYS_CA_UK = 5;
    public static int EXPIRED_BUFFER_DAYS_NEW_METHOD = 7;

    /**
     * Listener saved by deletePrivateNumberRestCall; a later call replaces it before the earlier
     * response arrives.
     */
    private ActionListener mDeleteActionListener;

     /**
      * Public field that can also be set through setLastSearchCode, so writes can come through
      * either route.
      */
     public String mLastSearchCode;

    /**
     * Orders one year of voicemail for a number that was bought through the ad-buy flow. It only
     * proceeds when the item's number equals the number stored by AdBuyPhoneNumberSPUtil, and it
     * is called for every number in each list refresh.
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
        // Any number other than the stored ad-buy number is ignored. This keeps the voicemail
        // order to the single number bought by ad.
        if (!number.equals(adBuyPhoneNumber)){
            return;
        }
        // The stored number is cleared before the request is sent, so the order is attempted once
        // only. A failed or lost request is not retried on the next list refresh.
        AdBuyPhoneNumberSPUtil.setAdBuyPhoneNumber("");
        TZLog.i(tag, "ADBuy, adBuyPhoneNumberOrderVoiceMail phoneNumber="+adBuyPhoneNumber);
        DtRequestParams requestParams = new DtRequestParams();
        requestParams.add("phoneNumber", itemOfMine.getPhoneNumber());
        requestParams.add("countryCode", "" + itemOfMine.getCountryCode());
        requestParams.add("areaCode", "" + itemOfMine.getAreaCode());
        requestParams.add("payYears", "1");
        requestParams.add("version", "2");
        // Parameters sent: the number, its country and area codes, payYears 1 and version 2; the
        // response is parsed as OrderVoicemailModel.
        DtHttpUtil.INSTANCE.edgeRequest("/pstn/share/orderVoiceMail", requestParams, new DtRequestCallBack<OrderVoicemailModel>() {
            @Override
            public void onRequestSuccessful (OrderVoicemailModel data){
                // Only Result 1 changes the item; a null body or any other result leaves the local
                // item untouched.
                if (null != data && data.Result == 1){
                    int type = data.voicemailType;
                    // voicemailType 3 sets useVoicemail and the greeting but leaves
                    // voicemailStatus unchanged. getPrivateNumbersIconIds still shows the
                    // voicemail icon for type 3.
                    if (type != 3){
                        itemOfMine.voicemailStatus = 1;
                    }
                    itemOfMine.useVoicemail = 1;
                    itemOfMine.defaultGreetings = 1;
                    itemOfMine.voicemailExpireTime = data.expireTime;
                    itemOfMine.voicemailType = type;
                    // The updated voicemail fields are sent back to the server as a full settings
                    // command, built by setPrivateNumberSettingCmd from the whole item.
                    privateNumberSetting(itemOfMine);
                }
            }
        });
    }

    /**
     * Schedules a one-shot RTC_WAKEUP broadcast to ProvisionAlarmReceiver. The action string
     * carries the phone number, as onOrderPrivateNumberResponse passes it in.
     */
    private void createProvisionAlarm(String actionName, int minutes){
        Context context = DTApplication.getInstance();
        Intent intent = new Intent(context, ProvisionAlarmReceiver.class);
        intent.setAction(actionName);
        // Every alarm uses request code 0. The action string is what keeps the PendingIntents for
        // different numbers apart, because intent equality compares actions.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // minutes is multiplied as an int before being added to the long time. For example, a
        // provision of 30 gives 30 * 60 * 1000 = 1,800,000 ms from now.
        long time = System.currentTimeMillis() + minutes * 60 * 1000;
        // AlarmManager.set is inexact on Android 4.4 and later, so the broadcast can arrive after
        // the computed time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * Rebuilds a PendingIntent with the same action and request code as createProvisionAlarm,
     * which is required for cancel to match the alarm that was set.
     */
    private void cancelProvisionAlarm(String actionName) {
        Context context = DTApplication.getInstance();
        Intent intent = new Intent(context, ProvisionAlarmReceiver.class);
        intent.setAction(actionName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Adds id to mDeletedNumberSet and builds a DTTimer with a 10-minute interval whose listener
     * clears both the timer reference and the whole set. The list handler only filters deleted
     * numbers while mServerActionDelayProtecter is non-null.
     */
    private void createServerActionDelayProtecter(String id) {
        TZLog.d(tag, "createServerActionDelayProtecter");
        // Each call replaces the timer reference with a new DTTimer. The set itself keeps growing
        // across calls until a listener clears it.
        mServerActionDelayProtecter = new DTTimer(10 * 60 * 1000, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                mServerActionDelayProtecter = null;
                mDeletedNumberSet = null;
            }
        });
        // The set is created lazily because the timer listener sets it to null.
        if (null == mDeletedNumberSet) {
            mDeletedNumberSet = new HashSet<String>();
        }
        mDeletedNumberSet.add(id);
    }

    /**
     * Only dismisses the dialog if it is still showing. The reference is kept, and the next dialog
     * call overwrites it.
     */
    private void dismissFrontDialog(){
        if(showingDialog!=null && showingDialog.isShowing()){
            showingDialog.dismiss();
        }
    }
    
    /**
     * Closes the waiting dialog that showProgressDialog opened on the current activity; it does
     * nothing when no activity is in front.
     */
    private void dismissProgressDialog(){
       DTActivity activity = DTApplication.getInstance().getCurrentActivity();
       if(activity != null){
    	   activity.dismissWaitingDialog();
       }
    }
     
    /**
     * Called with the server list during a list refresh, before the database is updated, so
     * getListData still returns the old local list. It clears the saved caller id only when that
     * id is a local private number and the server list is empty.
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

        // The caller id is looked up in the local list. A caller id that is not one of the user's
        // private numbers is left as it is.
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

        // Scans the server list for the caller id and records whether it is present and whether it
        // is suspended.
        for (PrivatePhoneItemOfMine server_phoneItem : myPrivatePhoneList) {
            if (localCallerId.equals(server_phoneItem.getPhoneNumber())) {
                currentCallerIdExistServer = true;
                if (server_phoneItem.isSuspendFlag()) {
                    currentCallerIdIsSuspended = true;
                }
            }
        }

        TZLog.d(tag, "changeCallerIdIfExpiredOrDelete, currentCallerIdExistServer:" + currentCallerIdExistServer);
        // A caller id that is present on the server and not suspended is kept.
        if (currentCallerIdExistServer && !currentCallerIdIsSuspended) {
            return;
        }

        // If the server list still has any number, the method returns here even when the caller id
        // is missing or suspended. So the reset below runs only for an empty server list.
        if (myPrivatePhoneList.size() != 0) {
            return;
        }

        // Clears the caller id, and clears the primary number too when the caller id follows the
        // primary. Both are then saved to SharedPreferences.
        DtAppInfo.getInstance().setCalleridPhoneNumber("");
        if (DtAppInfo.getInstance().isCallerIdPrimary()) {
            DtAppInfo.getInstance().setCurrentPrimaryNumber("");
        }
        SharedPreferencesUtil.saveCurrentPrimaryNumber();
        SharedPreferencesUtil.SaveCalleridPhoneNumber();
    }
    
    /**
     * Removes what the app stored for a number that no longer has a local item: inbound call
     * history, the unread count, its SMS, and the conversation layout. It then posts a secretary
     * notice. Unlike the overload that takes an item, it does not touch the database or the cached
     * list.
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
     * Looks up the apply type for a package service id in the remote app config. It returns -1
     * when the id is empty or not found, and getApplyPhoneTypeByPackageServiceId then falls back
     * to its fixed table.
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
        // Each config entry pairs packageServerIdList and packageServerIdCountryCodeList by index.
        // The first entry containing the id decides the result.
        for (PrivateNumberExtentSupport item : privateNumberExtentSupport) {
            List<String> packageServerIdList = item.getPackageServerIdList();
            List<String> packageServerIdCountryCodeList = item.getPackageServerIdCountryCodeList();
            String tempCountryCode;
            // Entries whose two lists differ in length are skipped with an error log, because
            // index pairing would be wrong or out of range.
            if (packageServerIdList.size() != packageServerIdCountryCodeList.size()) {
                TZLog.e(tag, "webtool number config error,packageServerIdList.size = " + packageServerIdList.size() + ",countryCodeList.size = " + packageServerIdCountryCodeList.size() + ", providerId = " +item.getProviderId());
                continue;
            }

            if (packageServerIdList.contains(packageServiceId)) {
                int index = packageServerIdList.indexOf(packageServiceId);
                tempCountryCode = packageServerIdCountryCodeList.get(index);
                // A country code entry of "2" means Canada and maps straight to type 2. This check
                // is needed because 1 is shared by the US and Canada and could not be told apart.
                if (tempCountryCode.equals("2")) {
                    TZLog.i(tag, "getApplyPhoneTypeByPackageServiceId, match country: CA");
                    matchApplyPhoneType = PrivatePhoneNumberManager.PRIVATE_PHONE_CA;
                    break;
                }

                // A code that is not an integer becomes 0. That 0 is passed to
                // getApplyPhoneTypeByCountryCode, which then takes its fallback lookup path.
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
     * Returns the valid period in days only for numbers that PrivatePhoneNumberBuyMethodModel
     * reports as bought with the new method, and returns 0 for every other number, including empty
     * ones.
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
        // Returns null when either string is empty, so callers must handle a null span.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(textSpanStr)) {
            return null;
        }
        // The click looks up the number in the cached list when it is clicked. If the number has
        // been removed since the span was built, the click does nothing.
        return StrUtils.getInAppLinkSpanString(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivatePhoneItemOfMine item = PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumber);
                if (item == null) {
                    return;
                }
                // payType 1 and 3 log different analytics actions; any other pay type goes
                // straight to the lock step without logging.
                int payType = item.getPayType();
                if (payType == 1) {
                    GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeTwoWeekSecretaryBeforeExpired");
                } else if (payType == 3) {
                    GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeOneMonthSecretaryBeforeExpired");
                }
                // Locks an expired number before opening the purchase screen, or opens purchase
                // directly for a number that has not expired.
                lockFreeUSNumber(item);
            }
        }, textSpanStr);
    }

    /**
     * Same as the in-app link variant, but the span covers textSpanStr inside fullTextStr. It
     * always logs the after-expired action, and it resolves the number through the lookup by
     * string.
     */
    public static SpannableString getFreeUSNumberSpanWithLinkText(final String phoneNumber, String fullTextStr, String textSpanStr) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(fullTextStr) || TextUtils.isEmpty(textSpanStr)) {
            return null;
        }
        return StrUtils.getLinkTextSpanString(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeOneMonthSecretaryAfterExpired");
                lockFreeUSNumber(phoneNumber);
            }
        }, fullTextStr, textSpanStr);
    }

    /**
     * Lazy double-checked singleton: the first null check avoids locking on the usual path, and
     * the second one inside the lock stops two threads from each building an instance.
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


    /**
     * For each local number flagged as expired that comes back in the server list, it deletes that
     * number's expired-notice messages. It must run before checkListForInsertDB, while the local
     * list still holds the old expired flags.
     */
    private void handleReNewPrivatePhoneInLocal(ArrayList<PrivatePhoneItemOfMine> updateItems) {
        if (updateItems == null || updateItems.size() == 0) {
            return;
        }

        ArrayList<PrivatePhoneItemOfMine> items = getListData();
        if (items == null || items.size() <= 0) {
            return;
        }

        for (PrivatePhoneItemOfMine item : items) {
            // Only local items with isExpire 1 are checked. A number that was not expired locally
            // has no expired messages to remove.
            if (item.getIsExpire() == 1) {
                boolean isReNew = false;
                for (PrivatePhoneItemOfMine itemOfMine : updateItems) {
                    if (item.getPhoneNumber().equals(itemOfMine.getPhoneNumber())) {
                        isReNew = true;
                        break;
                    }
                }

                // Appearing in the server list is taken as renewal. The server item's own expire
                // flag is not checked.
                if (isReNew) {
                    TZLog.d("PrivatePhoneNumberManager", "The phone number = " + item.getPhoneNumber() + " become effectived");
                    UtilSecretary.deleteExpiredMessagesOfPhoneNumber(item.getPhoneNumber());
                }
            }
        }
    }

    /**
     * Sets the subscription flag to true as soon as one number has a normal subscription. Nothing
     * here ever sets it back to false.
     */
    private void handleSubscription(ArrayList<PrivatePhoneItemOfMine> items) {
        for (PrivatePhoneItemOfMine item : items) {
            if (isSubscriptionNormalStatus(item)) {
                InAppFTHelper.INSTANCE.setHasSubscription(true);
                break;
            }
        }
    }

    /**
     * Public entry to purchaseFreeUSNumber, which applies its own null and finishing checks.
     */
    public static void launchPurchaseFreeUSNumber(Activity activity, PrivatePhoneItemOfMine item) {
        purchaseFreeUSNumber(activity, item);
    }

    /**
     * Converts the balance to credits with the exchange ratio and compares it, truncated to two
     * decimals, against paySuspendCredits.
     */
    private boolean isLowBalance() {
        float credits = DtAppInfo.getInstance().getBalance() / DtAppInfo.getInstance().getCreditExchangeRatio();
        TZLog.d("PrivatePhoneNumberManager", "balance=" + credits);
        // Example: 4999.9 over a ratio of 100 gives 49.999 credits; floor(4999.9) / 100 = 49.99,
        // which is below 50, so the balance is low.
        if (Float.compare((float) Math.floor(credits * 100.0F) / 100.0F, paySuspendCredits) < 0) {
            return true;
        }

        return false;
    }


    /**
     * Types 14 to 24 are the fixed newer countries. Any other type counts only if
     * PhoneNumberCountryExtendHelper supports it.
     */
    public static boolean isNewMonthSupportedPirvatePhone(int applyType) {
        if (applyType == 14 ||
                applyType == 15 ||
                applyType == 16 ||
                applyType == 17
                || applyType == 18
                || applyType == 19
                || applyType == 20
                || applyType == 21
                || applyType == 22
                || applyType == 23
                || applyType == 24) {
            return true;
        }

        // This lets countries added through the extension helper count as supported without
        // changing this list.
        return PhoneNumberCountryExtendHelper.INSTANCE.isCountrySupportByApplyType(applyType);
    }

    /**
     * Resolves the number from the cached list using the current activity. A null item or activity
     * is handled by the overload that takes an activity and an item.
     */
    private static void lockFreeUSNumber(String phoneNumber) {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        PrivatePhoneNumberManager privatePhoneNumberManager = PrivatePhoneNumberManager.getInstance();
        PrivatePhoneItemOfMine item = privatePhoneNumberManager.getItemFromList(phoneNumber);
        lockFreeUSNumber(activity, item);
    }


    /**
     * Opens PayPhoneNumberActivity for an existing number. It returns quietly if the activity is
     * null or finishing, or if the item is null.
     */
    private static void purchaseFreeUSNumber(Activity activity, PrivatePhoneItemOfMine item) {
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        if (item == null) {
            return;
        }

        PrivatePhoneInfoCanApply privatePhoneInfoCanApply = new PrivatePhoneInfoCanApply();
        privatePhoneInfoCanApply.areaCode = item.areaCode;
        privatePhoneInfoCanApply.countryCode = item.countryCode;
        // The ISO code is always "US" and category is 0, whatever the item's country. This path is
        // only used for free US numbers.
        privatePhoneInfoCanApply.isoCountryCode = "US";
        privatePhoneInfoCanApply.packageServiceId = item.packageServiceId;
        privatePhoneInfoCanApply.phoneNumber = item.phoneNumber;
        privatePhoneInfoCanApply.providerId = item.providerId;
        privatePhoneInfoCanApply.category = 0;
        // The PhoneNumberInfo built from the apply info is passed under the key string that
        // PayPhoneNumberActivity reads, along with the category.
        final PhoneNumberInfo info = PhoneNumberInfo.from(privatePhoneInfoCanApply);
        Intent intent = new Intent(activity, PayPhoneNumberActivity.class);
        intent.putExtra("INTENT_KEY_CATEGORY", privatePhoneInfoCanApply.category);
        intent.putExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO", info);
        activity.startActivity(intent);
    }


    /**
     * Sends a 1030-type TpClient message addressed to the user's own id. onDeleteMessageReceive
     * handles that message type and clears the number's local data.
     */
    private void sendDeleteMessage(String privateNumber) {
        TZLog.d("PrivatePhoneNumberManager", "sendDeleteMessage, number = " + privateNumber);
        DtDeletePrivateNumberMessage requestMsg = new DtDeletePrivateNumberMessage();
        requestMsg.setConversationUserId(DtAppInfo.getInstance().getUserID());
        requestMsg.setPrivateNumber(privateNumber);
        requestMsg.setGroupChat(false);
        requestMsg.setSenderId(DtAppInfo.getInstance().getUserID());
        // Each message needs a fresh id, which TpClient allocates.
        requestMsg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        // 1030 is the message type this class uses for the delete-number notice.
        requestMsg.setMsgType(1030);
        TpClient.getInstance().sendMessage(requestMsg);
    }

    /**
     * Builds the settings command with no command tag; -1 fails the tag > 0 check in the
     * two-argument version.
     */
    private DTPrivateNumberSettingCmd setPrivateNumberSettingCmd(PrivatePhoneItemOfMine privatePhoneItemOfMine) {
        return setPrivateNumberSettingCmd(privatePhoneItemOfMine, -1);
    }

    /**
     * The follow-up dialog when the user cancels the reactivate prompt. It shows how many days are
     * left for the GV number, and its confirm button starts reactivation.
     */
    private void showKeepYourGVNumberDialog() {
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (context == null) {
            return;
        }

        dismissFrontDialog();
        // getWillDaysForSpecalPrivatePhone returns 1 for a null or expired GV item, so the text
        // always shows at least one day.
        int days = getWillDaysForSpecalPrivatePhone(getGoogleVoiceNumber());
        showingDialog = CustomAlertDialog.showCustomAlertDialog(context,
                context.getResources().getString(R.string.gv_number_suspended_keep_your_number),
                context.getResources().getString(R.string.gv_number_suspended_keep_your_number_detail, TimeUtil.getDayInfo(days)),
                context.getString(R.string.gv_number_suspended_keep_your_number_note),
                context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, context.getResources().getString(R.string.private_phone_buy_bottom_btn_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reactivation first checks the balance, then shows either the low-balance
                        // dialog or the progress dialog and sends the request.
                        reactivateSuspendedNumber();
                    }
                });
    }

    /**
     * Shown when reactivation is blocked by a low balance or when the server answers 696; its
     * confirm button opens GetCreditsActivity.
     */
    private void showLowBalanceDialog() {
        final Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        dismissFrontDialog();
        // The raw balance is formatted as a credit string for the message.
        String balance = ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance());
        showingDialog = CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getResources().getString(R.string.gv_number_suspended_low_balance),
                activity.getResources().getString(R.string.gv_number_suspended_low_balance_detail, balance),
                activity.getString(R.string.gv_number_suspended_low_balance_note),
                activity.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, activity.getResources().getString(R.string.more_get_credits),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, GetCreditsActivity.class);
                        intent.putExtra("isGetCredit", false);
                        activity.startActivity(intent);

                    }
                });
    }


    /**
     * Opens a 15-second waiting dialog on the front activity. r runs only if the timeout fires
     * first, and nothing happens when no activity is in front.
     */
    private void showProgressDialog(int resID, final Runnable r) {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (null != activity) {
            // handleReactivateSuspendedNumber closes the dialog through dismissProgressDialog when
            // the response arrives.
            activity.showWaitingDialog(15000, resID, new DTActivity.OnTimeoutListener() {

                @Override
                public void onTimeout() {
                    if (r != null) {
                        r.run();
                    }
                }
            });
        }
    }

    /**
     * No dialog is shown when the app is in the background or no activity exists. The result is
     * then only visible through the list refresh.
     */
    private void showReactivateSucceedDialog() {
        final Activity activity = DTApplication.getInstance().getCurrentActivity();
        // Checked before anything else, so a success that arrives in the background produces no
        // dialog at all.
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        if (activity == null) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getResources().getString(R.string.info),
                activity.getResources().getString(R.string.gv_number_reactive_succeed_detail),
                null,
                activity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only when the user is on PrivatePhoneSettingActivity does confirming
                        // move them to PrivatePhoneMgrActivity and close the settings screen.
                        if (activity != null && activity instanceof PrivatePhoneSettingActivity) {
                            Intent intent = new Intent(activity, PrivatePhoneMgrActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * show search content illegal dialog.
     */
    private void showSearchContentIllegalDialog(boolean isTaiWan) {
        // Skipped in the background or without a front activity. The shown and dismissed events
        // are tracked for analytics.
        Context context = DTApplication.getInstance().getCurrentActivity();
        if (DTApplication.getInstance().isAppInBackground() || context == null) {
            return;
        }

        EventTracker.getInstance().trackEvent("private_phone", "english_name_only_show", null, 0L);
        // The flag chooses between two message strings; checkUserEnterContentLegal passes its
        // isUSNumber argument here.
        String content = isTaiWan ? context.getResources().getString(R.string.english_name_only_dialog_canada_content) : context.getResources().getString(R.string.english_name_only_dialog_content);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.english_name_only_dialog_title));
        builder.setMessage(content);
        builder.setNeutralButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventTracker.getInstance().trackEvent("private_phone", "english_name_only_dismiss", null, 0L);
            }
        });
        builder.setMessageGravity(Gravity.CENTER);
        builder.show();
    }


    /**
     * filter the illegal word
     */
    public static boolean stringFilter(String str) throws PatternSyntaxException {
        // Matches strings made only of digits, commas and asterisks. Because of *, an empty string
        // also matches.
        String regEx = "^[0-9,\\*]*$";
        return Pattern.compile(regEx).matcher(str).matches();
    }

    public static boolean stringFilterDigit(String str) throws PatternSyntaxException {
        // Requires one or more digits and nothing else, so the empty string fails.
        String regEx = "[0-9]+";
        return Pattern.compile(regEx).matcher(str).matches();
    }

    /**
     * filter the illegal word
     */
    public static boolean stringFilterEnglish(String str) throws PatternSyntaxException {
        String regEx = "[a-zA-Z0-9]+";
        // Spaces, parentheses and commas are removed first, so "New York (NY)" is checked as
        // "NewYorkNY" and passes. Any other punctuation or non-Latin letter makes it fail.
        String strippedText = str.replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll(",", "");
        return Pattern.compile(regEx).matcher(strippedText).matches();
    }

    /**
     * Builds a red in-app link span whose click does nothing. If the span builder returns null,
     * the plain text is shown instead.
     */
    public static void updateFreeUSNumberExpiredViewWithInAppLink(final TextView textView, final String content) {
        if (textView == null || TextUtils.isEmpty(content)) {
            return;
        }

        final SpannableString value = StrUtils.getInAppLinkSpanString(new ClickableSpan() {
                                                                              @Override
                                                                              public void updateDrawState(TextPaint ds) {
                                                                                  super.updateDrawState(ds);
                                                                                  ds.setColor(Color.RED);
                                                                              }

                                                                              @Override
                                                                              public void onClick(View widget) {

                                                                              }
                                                                          },
                content);
        textView.setText(value != null ? value : content);
    }




    public static PrivatePhonePurchaseInfo updatePrivatePhonePurchaseInfo(PrivatePhonePurchaseInfo privatePhonePurchaseInfo, NumberPrice numberPrice) {
        if (privatePhonePurchaseInfo != null) {
            // When a purchase info already exists, numberPrice is not read; both year and month
            // product ids are set to its current productId.
            privatePhonePurchaseInfo.yearProductId = privatePhonePurchaseInfo.monthProductId = privatePhonePurchaseInfo.productId;
        } else {
            // With no existing info, a new one is filled from numberPrice. When both arguments are
            // null, null is returned.
            if (numberPrice != null) {
                privatePhonePurchaseInfo = new PrivatePhonePurchaseInfo();
                privatePhonePurchaseInfo.creditPrice = numberPrice.price;
                privatePhonePurchaseInfo.yearDollarPrice = numberPrice.yearDollarPrice;
                privatePhonePurchaseInfo.yearRMBPrice = numberPrice.yearRMBPrice;
                privatePhonePurchaseInfo.monthDollarPrice = numberPrice.monthDollarPrice;
                privatePhonePurchaseInfo.monthRMBPrice = numberPrice.monthRMBPrice;
                privatePhonePurchaseInfo.monthProductId = numberPrice.monthProductId;
                privatePhonePurchaseInfo.yearProductId = numberPrice.yearProductId;
                privatePhonePurchaseInfo.extraChargeMonthsCount = numberPrice.extraChargeMonthsCount;
                privatePhonePurchaseInfo.extraChargeMonthsPrice = numberPrice.extraChargeMonthsPrice;
            }
        }

        return privatePhonePurchaseInfo;
    }

    /**
     * Is this number 24 hours over from buying.
     */
    public boolean IsPrivateNumberGainedOverOneDay(String phonenumber) {
        // Returns false for an empty number or one not in the cached list; otherwise it compares
        // server-adjusted now with gainTime.
        TZLog.d("PrivatePhoneNumberManager", "IsPrivateNumberGainedOverOneDay phonenumber:" + phonenumber);
        if (phonenumber == null || phonenumber.isEmpty()) {
            return false;
        }

        PrivatePhoneItemOfMine privatePhoneItemOfMine = getItemFromList(phonenumber);
        if (privatePhoneItemOfMine == null) {
            return false;
        }

        long gainTime = (long) privatePhoneItemOfMine.getGainTime();
        // The server-to-local offset is stored in seconds, hence the * 1000 before it is added to
        // System time.
        long offsetTime = DtAppInfo.getInstance().getServerToLocalTimeOffset() * 1000;
        long now = System.currentTimeMillis() + offsetTime;
        long dur = now - gainTime;
        // A gain time in the future clamps to 0, which counts as not over a day.
        dur = (dur <= 0) ? 0 : dur;
        TZLog.d("PrivatePhoneNumberManager", "IsPrivateNumberGainedOverOneDay phonenumber:" + phonenumber + " gainTime:" + ToolsForTime.getTimeAsString(gainTime) + " currentTime:" + ToolsForTime.getTimeAsString(now));
        // The check is strictly greater: a gap of exactly 86,400,000 ms still returns false.
        if (dur > 24 * 3600 * 1000) { // 24 hour
            return true;
        }
        return false;
    }

    /**
     * Runs at most once per calendar day, and only with a positive balance. GV numbers near expiry
     * are marked used, and free one-month numbers near expiry are reordered with payFlag 20.
     */
    public void checkAndMarkPrivatePhoneNumberHasUsed() {
        long currentTime = System.currentTimeMillis();
        long lastMarkTime = SharedPreferencesUtil.getTimeMarkGiftPhoneUsed();
        // The day marker is written only inside orderPrivateNumberForMarkUsed. If no pay-type-3
        // number qualifies, the method runs again on its next call the same day.
        if (ToolsForTime.isSameDay(lastMarkTime, currentTime)) {
            return;
        }

        float credits = ToolsForCallRate.GetCreditForFloat(DtAppInfo.getInstance().getBalance());
        TZLog.i("PrivatePhoneNumberManager", "checkAndMarkPrivatePhoneNumberHasUsed, balance:" + credits);
        // A zero or negative balance skips every number.
        if (credits <= 0) {
            return;
        }

        TZLog.d("PrivatePhoneNumberManager", "checkAndMarkPrivatePhoneNumberHasUsed ");

        ArrayList<PrivatePhoneItemOfMine> pplist = PrivatePhoneNumberManager.getInstance().getListData();
        for (PrivatePhoneItemOfMine ppItem : pplist) {
            if (ppItem == null) {
                continue;
            }

            // Check google voice number
            if (ppItem.getPayType() == 7 && ppItem.gvSuspend == 0) {
                // GV numbers (payType 7) that are not suspended are marked through
                // TransferGVManager when activityEndTime is within 30 days or already past.
                boolean isLess = checkExpireTimeIsLessThanOneMonth(ppItem.activityEndTime);
                TZLog.i("PrivatePhoneNumberManager", "checkAndMarkPrivatePhoneNumberHasUsed isLess one month = " + isLess + " gv phoneNumber " + ppItem.getPhoneNumber());
                if (isLess) {
                    TransferGVManager.getInstance().markGoogleVoiceNumberUsed(ppItem.getPhoneNumber());
                }
            } else if (ppItem.getPayType() == 3 && ppItem.getIsExpire() == 0) {
                // Free one-month numbers (payType 3) that are not expired are reordered with
                // payFlag 20 under the same 30-day rule.
                long expiredTime = (long) ppItem.expireTime;
                boolean isLess = checkExpireTimeIsLessThanOneMonth(expiredTime);
                TZLog.i("PrivatePhoneNumberManager", "checkAndMarkPrivatePhoneNumberHasUsed isLess one month = " + isLess + " phoneNumber " + ppItem.getPhoneNumber());
                if (isLess) {
                    orderPrivateNumberForMarkUsed(ppItem);
                }
            }
        }
    }

    /**
     * Returns true when expireTime is already past or within 30 days, and false only when it is
     * more than 30 days away.
     */
    public boolean checkExpireTimeIsLessThanOneMonth(long expireTime){
        TZLog.d("PrivatePhoneNumberManager", "checkExpireTimeIsLessThanOneMonth...expireTime=" + expireTime);

        long curTime = System.currentTimeMillis();
        long temp = expireTime - curTime;
        long dur =  30 * 24 * 3600 * 1000L;
        TZLog.d("PrivatePhoneNumberManager", "checkExpireTimeIsLessThanOneMonth...curTime=" + curTime + "; temp=" + temp+ "; dur=" + dur);
        // The 30-day span is computed in long (the L suffix); in int it would overflow.
        if(temp > 0){
            if(temp > dur){
                TZLog.d("PrivatePhoneNumberManager", "checkExpireTimeIsLessThanOneMonth...false");
                return false;
            }
        }
        TZLog.d("PrivatePhoneNumberManager", "checkExpireTimeIsLessThanOneMonth...true");
        return true;
    }

    /**
     * Updates the stored last ad-earn balance only when the new amount is more than 25 above it.
     * For example, 100 then 124 leaves 100 stored, while 126 replaces it.
     */
    public void checkExpireTimeIsLessThanOneMonthForAD(float currentEarnMoney){
        float adEarnBalanceLast = DtAppInfo.getInstance().getAdEarnBalanceLast();
        float temp = currentEarnMoney - adEarnBalanceLast;
        // temp > 25 already implies temp > 0.
        if(temp > 0 && temp > 25f){
            DtAppInfo.getInstance().setAdEarnBalanceLast(currentEarnMoney);
            SharedPreferencesUtil.saveMyAdEarnBalanceLast(currentEarnMoney);
        }
    }

    /**
     * Passes the second inbound call to the secretary for blocking only when the private number
     * belongs to the user and the caller is not a system contact.
     */
    public void checkIsBlockForSencondInboundCall(String privatePhoneNumber, String callNumber) {
        PrivatePhoneNumberManager privatePhoneNumberManager = PrivatePhoneNumberManager.getInstance();
        PrivatePhoneItemOfMine item = privatePhoneNumberManager.getItemFromList(privatePhoneNumber);
        if (item != null) {
            // Calls from numbers saved in the system contacts are never sent for blocking.
            if (ContactDataMgr.getInstance().getSystemContactByPhoneNumber(callNumber) != null) {
                return;
            }

            UtilSecretary.secretaryToBlockForSencondInboundCall(privatePhoneNumber, item, callNumber);
        }
    }

    /**
     * Sends the first inbound call to the secretary only when useVoicemail is not 1 and
     * voicemailStatus is not 1. Either flag being 1 skips it.
     */
    public void checkIsOpenVoicemailForFirstInboundCall(String privatePhoneNumber) {
        PrivatePhoneNumberManager privatePhoneNumberManager = PrivatePhoneNumberManager.getInstance();
        PrivatePhoneItemOfMine item = privatePhoneNumberManager.getItemFromList(privatePhoneNumber);
        if (item != null) {
            if (item.getUseVoicemail() != 1 && item.getVoicemailStatus() != 1) {
                UtilSecretary.secretaryToOpenVoicemailForFirstInboundCall(privatePhoneNumber, item);
            }
        }
    }

    /**
     * Wraps the four fields into a status-check command. The result comes back through TpClient's
     * response path.
     */
    public void checkNumberStatus(int countryCode, int areaCode, int phoneType, String phoneNumber) {
        DTCheckNumberStatusCmd cmd = new DTCheckNumberStatusCmd();
        cmd.countryCode = countryCode;
        cmd.areaCode = areaCode;
        cmd.phoneType = phoneType;
        cmd.phoneNumber = phoneNumber;
        TpClient.getInstance().checkNumberStatus(cmd);
    }

    /**
     * Empty input counts as legal. Input starting with a digit is legal without further checks.
     * Other input must reduce to letters and digits, otherwise the English-only dialog is shown.
     */
    public boolean checkUserEnterContentLegal(String searchString, boolean isUSNumber) {
        if (searchString.length() > 0) {
            String firstSearchChar = searchString.substring(0, 1);
            // Only the first character is tested, so "2a#" is accepted.
            if (stringFilterDigit(firstSearchChar)) {
                return true;
            }

            // For example, "Los Angeles" passes after the space is removed, but "São Paulo" fails.
            if (stringFilterEnglish(searchString)) {
                return true;
            } else {
                // The isUSNumber flag is passed as the dialog's isTaiWan argument, so true selects
                // the _canada_content string.
                showSearchContentIllegalDialog(isUSNumber);
                return false;
            }
        }

        return true;
    }

    /**
     * Removes the number from the cached list and then from the database; empty input is ignored.
     */
    public void deleteItemFromDB(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return;
        }

        removeItemFromList(phoneNumber);
        DBPrivatePhoneUtil.DeleteDBPrivatePhoneData(phoneNumber);
    }


    /**
     * Asks for confirmation and, on yes, deletes the number's local data and closes the activity.
     * No server delete command is sent from here.
     */
    public void deleteNumber(final DTActivity activity, final PrivatePhoneItemOfMine item) {
        if (item == null) {
            return;
        }

        String formatedPhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber());
        String tip = activity.getString(R.string.delete_expired_phone_number_tip, formatedPhoneNumber);
        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                tip, null, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The item overload also removes the database row and the cached entry,
                        // not only history and SMS.
                        deletePrivateNumberLocalHistory(item);
                        activity.finish();
                    }
                }, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Stores the number and listener for the response, then sends the delete command. Only one
     * delete can be pending, because a second call overwrites both fields.
     */
    public void deletePrivateNumberRestCall(String privateNumber, ActionListener actionListener) {
        TZLog.i("PrivatePhoneNumberManager", "deletePrivateNumber, number = " + privateNumber);
        // Set before the command is sent, so the response handler can find the number even if the
        // response arrives at once.
        mDeletingNumberCache = privateNumber;
        DTDeletePrivateNumberCmd cmd = new DTDeletePrivateNumberCmd();
        cmd.privateNumber = privateNumber;
        TpClient.getInstance().deletePrivateNumber(cmd);
        mDeleteActionListener = actionListener;
    }

    /**
     * True only for a non-expired item whose expiry is in the future and at most 10 days away; a
     * time already past returns false.
     */
    public boolean expiredLess10Days(PrivatePhoneItemOfMine item) {
        long currentTime = ToolsForTime.getCurrentTimeMillis();
        long dur = ((long) item.expireTime - currentTime);
        // Example: 9.5 days left gives true, exactly 10 days gives true, and 10 days plus 1 ms
        // gives false.
        if (item.getIsExpire() == 0 && dur <= 10 * 24 * 3600 * 1000L && dur > 0) {
            return true;
        }
        return false;
    }

    public PrivatePhoneInfoCanApply getLastUserSearchOrSelectPhoneForUs() {
        return this.mLastUserSearchOrSelectPhoneForUs;
    }

    public String getLastSearchCode() {
        return mLastSearchCode;
    }

    /**
     * Same rule with a 15-day window; used for numbers that are not one-month plans in
     * getExpireCode and showExpiringAlert.
     */
    public boolean expiredLess15Days(PrivatePhoneItemOfMine item) {
        long now = ToolsForTime.getCurrentTimeMillis();
        long leftTime = (long) item.expireTime - now;
        if (item.getIsExpire() == 0 && (leftTime <= (60 * 1000L * 60L * 24L * 15L)) && (leftTime > 0)) {
            return true;
        }

        return false;
    }

    /**
     * Same rule with a 7-day window; free two-week numbers (payType 1) and one-month paid plans
     * use it.
     */
    public boolean expiredLess7Days(PrivatePhoneItemOfMine item) {
        long now = ToolsForTime.getCurrentTimeMillis();
        long leftTime = (long) item.expireTime - now;
        if (item.getIsExpire() == 0 && (leftTime <= (60 * 1000L * 60L * 24L * 7L)) && (leftTime > 0)) {
            return true;
        }

        return false;
    }

    /**
     * Maps a dialling code to an apply type. The fixed codes come first; any other code, including
     * 1, is looked up in the extension helper, and 1 (US) is the result when the helper has
     * nothing.
     */
    public int getApplyPhoneTypeByCountryCode(int country_cc) {
        int apply_phone_type = 1;

        if (country_cc == 44) {
            apply_phone_type = 3;
        } else if (country_cc == 32) {
            apply_phone_type = 5;
        } else if (country_cc == 7) {
            apply_phone_type = 6;
        } else if (country_cc == 34) {
            apply_phone_type = 7;
        } else if (country_cc == 31) {
            apply_phone_type = 9;
        } else if (country_cc == 61) {
            apply_phone_type = 13;
        } else if (country_cc == 86) {
            apply_phone_type = 11;
        }else if (country_cc == 43) {
            apply_phone_type = 14;
        } else if (country_cc == 33) {
            apply_phone_type = 15;
        } else if (country_cc == 46) {
            apply_phone_type = 16;
        }else if (country_cc == 230) {
            apply_phone_type = 17;
        }else if (country_cc == 48) {
            apply_phone_type = 18;
        }
        else if (country_cc == 62) {
            apply_phone_type = 19;
        }else if (country_cc == 1787) {
            apply_phone_type = 20;
        }else if (country_cc == 420) {
            apply_phone_type = 21;
        } else if (country_cc == 60) {
            apply_phone_type = 22;
        } else if (country_cc == 45) {
            apply_phone_type =23;
        } else if (country_cc == 40) {
            apply_phone_type =24;
        }
        else {
            // The code is passed as a string. For 1, the US and Canada, the result depends on the
            // helper's data and is 1 if it has none.
            CountryData item = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByCC(country_cc + "");
            if (item != null) {
                return item.getApplyType();
            } else {
                apply_phone_type = 1;
            }
        }

        return apply_phone_type;
    }

    /**
     * The remote config is tried first. Only when it has no match (-1) is the fixed table below
     * used.
     */
    public int getApplyPhoneTypeByPackageServiceId(String packageServiceId) {
        int applyPhoneTypeFromConfig = getApplyPhoneTypeByPackageServiceIdFromConfig(packageServiceId);
        // Config matches win, so a config entry can remap even the built-in package ids.
        if (applyPhoneTypeFromConfig != -1) {
            TZLog.i("PrivatePhoneNumberManager", "getApplyPhoneTypeByPackageServiceId, match from config true, applyPhoneType=" + applyPhoneTypeFromConfig);
            return applyPhoneTypeFromConfig;
        }

        // Two ids can share a type: DT02002 and DT05002 both map to Canada (2), and DT02001 and
        // DT05001 both map to UK (3).
        int apply_phone_type = 1;

        if (StringUtils.equals("DT01001", packageServiceId)) {
            apply_phone_type = 1;
        } else if (StringUtils.equals("DT02002", packageServiceId) || StringUtils.equals("DT05002", packageServiceId)) {
            apply_phone_type = 2;
        } else if (StringUtils.equals("DT02001", packageServiceId) || StringUtils.equals("DT05001", packageServiceId)) {
            apply_phone_type = 3;
        } else if (StringUtils.equals("DT03001", packageServiceId)) {
            apply_phone_type = 5;
        } else if (StringUtils.equals("DT03002", packageServiceId)) {
            apply_phone_type = 6;
        } else if (StringUtils.equals("DT03003", packageServiceId)) {
            apply_phone_type = 7;
        } else if (StringUtils.equals("DT03005", packageServiceId)) {
            apply_phone_type = 9;
        } else if (StringUtils.equals("DT03006", packageServiceId)) {
            apply_phone_type = 10;
        } else if (StringUtils.equals("DT04001", packageServiceId)) {
            apply_phone_type = 11;
        } else if (StringUtils.equals("DT03007", packageServiceId)) {
            apply_phone_type = 13;
        }else if (StringUtils.equals("DT03008", packageServiceId)) {
            apply_phone_type = 14;
        } else if (StringUtils.equals("DT03009", packageServiceId)) {
            apply_phone_type = 15;
        } else if (StringUtils.equals("DT03010", packageServiceId)) {
            apply_phone_type = 16;
        } else if (StringUtils.equals("DT03011", packageServiceId)) {
            apply_phone_type = 17;
        } else if (StringUtils.equals("DT05003", packageServiceId)) {
            apply_phone_type = 18;}else if (StringUtils.equals("DT05004", packageServiceId)) {
            apply_phone_type = 19;
        }else if (StringUtils.equals("DT05005", packageServiceId)) {
            apply_phone_type = 20;
        }else if (StringUtils.equals("DT05006", packageServiceId)) {
            apply_phone_type = 21;
        }else if (StringUtils.equals("DT05007", packageServiceId)) {
            apply_phone_type = 22;
        } else if (StringUtils.equals("DT05008", packageServiceId)) {
            apply_phone_type = 23;
        }else if (StringUtils.equals("DT05009", packageServiceId)) {
            apply_phone_type = 24;
        }
        else {
            // Unknown ids, null included, are resolved by the extension helper, so the return
            // value depends on its data and is not always 1.
            apply_phone_type = PhoneNumberCountryExtendHelper.INSTANCE.getExtendApplyTypeByPackageServerId(packageServiceId);
        }

        return apply_phone_type;
    }

    /**
     * Balance in credits as a float for comparing with order prices.
     */
    public float getBalance() {
        float balance = ToolsForCallRate.GetCreditFloatForCallRate(DtAppInfo.getInstance().getBalance());

        return balance;
    }

    /**
     * Wraps the payment fields in action 1 JSON with the fixed value 12 and the given extendDays,
     * plus the device id.
     */
    public String getBuy500JsonStringForNoUs(int option, int package_amount, String payKey, int extendDays) {
        String buy500Json = PrivatePhoneJsonAction.toJsonObjectForAction(1,
                PrivatePhoneJsonAction.toJsonObject(payKey, option, package_amount, 12, extendDays, TpClient.getInstance().getDeviceId())).toString();
        TZLog.i("PrivatePhoneNumberManager", "getBuy500JsonStringForNoUs...strJson=" + buy500Json);
        return buy500Json;
    }

    /**
     * Sends 11 and 2 where the variant above sends 12 and extendDays; the extendDays argument is
     * not read here.
     */
    public String getBuy500JsonStringForOutTwoWeek(int option, int package_amount, String payKey, int extendDays) {
        String buy500Json = PrivatePhoneJsonAction.toJsonObjectForAction(1,
                PrivatePhoneJsonAction.toJsonObject(payKey, option, package_amount, 11, 2, TpClient.getInstance().getDeviceId())).toString();
        TZLog.i("PrivatePhoneNumberManager", "getBuy500JsonStringForOutTwoWeek...strJson=" + buy500Json);
        return buy500Json;
    }

    /**
     * Returns 3 when the user owns any number and has no free chance. Otherwise it returns 1 for a
     * US user with a free chance, 3 for a US user without one, and 2 for a user outside the US.
     */
    public int getBuyUIType() {
        ArrayList<PrivatePhoneItemOfMine> privatePhoneList = getListData();
        // Owning numbers decides the result here unless freeChance is 1, so a user with a free
        // chance goes on to the country checks.
        if (privatePhoneList != null && privatePhoneList.size() > 0
                && PrivatePhoneDataMgr.getInstance().getFreeChance() != 1) {
            return 3;
        }

        boolean isUSNumber = false;

        short countryCode = DTSystemContext.getCountryCode();
        int ipCountryCode = DtAppInfo.getInstance().getCountryCodeFromServer();
        // A user counts as US when the system country code is 1 and the server's IP country is
        // unknown (0) or also 1.
        if (countryCode == 1 && (ipCountryCode == 0 || ipCountryCode == 1)) {
            isUSNumber = true;
        }

        TZLog.i("PrivatePhoneNumberManager", "getPrivatePhoneBuyType...code = " + countryCode + " freeChance " + PrivatePhoneDataMgr.getInstance().getFreeChance() + " ip country Code = " + ipCountryCode);

        if (isUSNumber) {
            if (PrivatePhoneDataMgr.getInstance().getFreeChance() == 1) {
                return 1;
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    /**
     * Returns the item's call-block mask with bit 8 (anonymous callers) set or cleared. The item
     * itself is not changed.
     */
    public int getCallBlockSettingByAnonymous(PrivatePhoneItemOfMine item, boolean isSet) {
        int callBlockSetting = item.getCallBlockSetting();
        if (isSet) {
            callBlockSetting |= 8;
        } else {
            callBlockSetting &= ~8;
        }

        return callBlockSetting;
    }

    /**
     * Same as above for bit 4 (specified contacts).
     */
    public int getCallBlockSettingBySpecifiedContacts(PrivatePhoneItemOfMine item, boolean isSet) {
        int callBlockSetting = item.getCallBlockSetting();
        if (isSet) {
            callBlockSetting |= 4;
        } else {
            callBlockSetting &= ~4;
        }

        return callBlockSetting;
    }

    /**
     * Sets or clears only bit 1 (block all calls) and keeps the other bits; the caller stores the
     * returned value.
     */
    public int buildWhoOption0Setting(PrivatePhoneItemOfMine item, boolean isSet) {
        int callBlockSetting = item.getCallBlockSetting();
        if (isSet) {
            callBlockSetting |= 1;
        } else {
            callBlockSetting &= ~1;
        }

        return callBlockSetting;
    }

    /**
     * Sets or clears only bit 2 (block callers not in contacts) and keeps the other bits; the
     * caller stores the returned value.
     */
    public int buildWhoOption1Setting(PrivatePhoneItemOfMine item, boolean isSet) {
        int callBlockSetting = item.getCallBlockSetting();
        if (isSet) {
            callBlockSetting |= 2;
        } else {
            callBlockSetting &= ~2;
        }

        return callBlockSetting;
    }

    public String getCountryCodeByIsoCountryCode(String iso) {
        return ToolsForCountryCode.GetCountryCodeForIsoCode(iso);
    }

    public String getCountryNameByIsoCountryCode(String iso) {
        return ToolsForCountryCode.GetCountryNameForIsoCode(iso);
    }

    /**
     * Maps an apply type to a localized country name. Types without a fixed entry use the
     * extension helper's name, or the US/Canada string when the helper has none; this includes 1
     * and 2.
     */
    public String getCountryNameByPhoneType(int phoneType) {
        if (phoneType == 3 || phoneType == 10) {
            return DTApplication.getInstance().getString(R.string.united_kingdom);
        } else if (phoneType == 5) {
            return DTApplication.getInstance().getString(R.string.belgium);
        } else if (phoneType == 6) {
            return DTApplication.getInstance().getString(R.string.russian);
        } else if (phoneType == 7) {
            return DTApplication.getInstance().getString(R.string.spain);
        } else if (phoneType == 9) {
            return DTApplication.getInstance().getString(R.string.netherlands);
        } else if (phoneType == 13) {
            return DTApplication.getInstance().getString(R.string.country_australia);
        } else if (phoneType == 11) {
            return DTApplication.getInstance().getString(R.string.china);
        } else if (phoneType == 14) {
            return DTApplication.getInstance().getString(R.string.Austria);
        } else if (phoneType == 15) {
            return DTApplication.getInstance().getString(R.string.country_france);
        } else if (phoneType == 16) {
            return DTApplication.getInstance().getString(R.string.sweden);
        } else if (phoneType == 17) {
            return DTApplication.getInstance().getString(R.string.Mauritius);
        }else if (phoneType == 18) {
            return DTApplication.getInstance().getString(R.string.Poland);
        }else if (phoneType == 19) {
            return DTApplication.getInstance().getString(R.string.country_indonesia);
        }else if (phoneType == 20) {
            return DTApplication.getInstance().getString(R.string.Puerto_Rico);
        }else if (phoneType == 21) {
            return DTApplication.getInstance().getString(R.string.Czech_Republic);
        } else if (phoneType == 22) {
            return DTApplication.getInstance().getString(R.string.Malaysia);
        } else if (phoneType == 23) {
            return DTApplication.getInstance().getString(R.string.Denmark);
        }else if (phoneType == 24) {
            return DTApplication.getInstance().getString(R.string.Romania);
        }else {
            CountryData item = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByApplyType(phoneType);
            // The fallback is taken for types 1 and 2, and for any type the helper does not know.
            return item != null ? item.getCountryName() : DTApplication.getInstance().getString(R.string.apply_number_entrance_us_ca);
        }
    }

    // Returns a status code for the number's port-out, suspension, expiry and balance state; 0 means normal
    public int getExpireCode(PrivatePhoneItemOfMine item) {
        // Port-out takes priority over every other state.
        if (item.portouted) {
            return 1;
        }

        // For an unbound free user (identity type 2), the result is always 2 or 3 and expiry is
        // never checked. It is 2 while the number is under a day old, unless it has been
        // auto-suspended.
        if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND &&
                UserIdentityCheckUtils.getUserIdentityType() == 2) {
            // Example: gained 5 hours ago and not auto-suspended gives 2. Gained 2 days ago gives
            // 3. A 5-hour-old number that is both suspended and auto-suspended also gives 3.
            if (!IsPrivateNumberGainedOverOneDay(item.getPhoneNumber())
                    && !(item.isSuspendFlag() && item.mBAutoSuspend)) {
                return 2;
            }
            return 3;
        } else if (item.getIsExpire() == 1) {
           return 4;
        }else if (item.gvSuspend == 1) {
           return 5;
        } else {
            // isBoughtWithNewMethod (the static one at the end of this class) always returns
            // false, so this branch is never taken.
            if (isBoughtWithNewMethod(item.phoneNumber)) {
                if (isBoughtWithNewMethodExpired(item)) {
                    return 11;
                }

                return 0;
            }
            // An active subscription is reported as normal, and the balance is never checked for
            // it.
            if (isSubscriptionNormalStatus(item)) {
                return 0;
            }
            float balance = getBalance();

            // Free two-week (1) and free one-month (3) numbers only report 6 near expiry. Outside
            // their window they fall through to the final 0.
            if (item.getPayType() == 1) {
                if (expiredLess7Days(item)) {
                    return 6;
                }
            } else if (item.getPayType() == 3) {
                if(expiredLess10Days(item)) {
                    return 6;
                }
            } else{
                // In-buffer paid numbers report 7 when the balance cannot cover the order price;
                // otherwise they report 0, since auto-renew can pay.
                if (isInBuffer(item)) {
                    if (balance < item.getOrderPrice()) {
                        return 7;
                    }else{
                        return 0;
                    }
                }

                // bOneMonth holds for payType 2 numbers outside the US package; these use the
                // 7-day warning window, and all others use 15 days.
                boolean bOneMonth = (item.getPayType() == 2 && !StringUtils.equals(item.getPackageServiceId(), "DT01001"));
                // Example: payType 2, DT02002, 5 days left, balance 100, price 150 gives 8. With a
                // balance of 200 it gives 9. The same case on DT01001 gives 10.
                boolean bStatus = (bOneMonth)? expiredLess7Days(item) :expiredLess15Days(item);
                if (bStatus) {
                    if (balance < item.getOrderPrice()) {
                        return 8;
                    } else {
                        if (bOneMonth){
                            return 9;
                        }else{
                            return 10;
                        }
                    }
                }
            }

        }

        return 0;
    }

    /**
     * Grace days after expireTime. New-method numbers get 7, US numbers 10, and listed or
     * month-supported countries 5. Any other type gets 0, so it has no grace.
     */
    public int getExpiredBufferDays(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return 0;
        }

        // This checks PrivatePhoneNumberBuyMethodModel directly, unlike getExpireCode, which uses
        // the static isBoughtWithNewMethod that always returns false.
        if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isBoughtWithNewMethod(item.phoneNumber)) {
            return EXPIRED_BUFFER_DAYS_NEW_METHOD;
        }

        int phoneType = getPrivatePhoneType(item);
        int bufferDays = 0;
        if (phoneType == 1) {
            //美国
            bufferDays = EXPIRED_BUFFER_DAYS_US;
        } else if (phoneType == 2 || phoneType == 3 || phoneType == 10 ||
                phoneType == 9 || phoneType == 13 ||
                phoneType == 5 || phoneType == 6 || phoneType == 7 || phoneType == 11 || PrivatePhoneNumberManager.isNewMonthSupportedPirvatePhone(phoneType)) {
            // Canada, UK (both providers), the Netherlands, Australia, Belgium, Russia, Spain,
            // China and all month-supported types share the CA/UK value.
            bufferDays = EXPIRED_BUFFER_DAYS_CA_UK;
        }

        return bufferDays;
    }

    /**
     * Returns the first number with payType 7, or null when there is none. The list order decides
     * which one is returned.
     */
    public PrivatePhoneItemOfMine getGoogleVoiceNumber() {
        ArrayList<PrivatePhoneItemOfMine> privatePhoneLists = getListData();
        PrivatePhoneItemOfMine item = null;
        for (PrivatePhoneItemOfMine listItem : privatePhoneLists) {
            if (listItem.getPayType() == 7) {
                item = listItem;
                break;
            }
        }
        return item;
    }

    public String getGoogleVoicePhoneNumber() {
        PrivatePhoneItemOfMine item = getGoogleVoiceNumber();
        String gvNumber = null;
        if (item != null) {
            gvNumber = item.getPhoneNumber();
        }

        return gvNumber;
    }

    /**
     * Finds the ISO code for the item's apply type through the extension helper, and returns "US"
     * whenever the helper has no data for it.
     */
    public String getISOCCByItem(PrivatePhoneItemOfMine item) {

        int phoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
        CountryData data = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByApplyType(phoneType);
        if (data != null) {
            return data.getIsoCountryCode();
        } else {
            return "US";
        }

    }

    /**
     * Looks the number up in PrivatePhoneDataMgr's cache; the server is not asked.
     */
    public PrivatePhoneItemOfMine getItemFromList(String phoneNum) {
        return PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(phoneNum);
    }

    /**
     * Chooses the local push stage for a free two-week number (payType 1) from the whole days
     * since gainTime; other pay types and unknown numbers return 0.
     */
    public int getLocalPushTypeForTwoWeekPrivatePhone(String phoneNum) {
        TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...phoneNum=" + phoneNum);
        PrivatePhoneItemOfMine item = getItemFromList(phoneNum);
        if (item == null) {
            TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...item == null");
            return 0;
        } else if (item.getPayType() == 1) {
            if (item.getIsExpire() == 0) {
                long gainTime = (long) item.getGainTime();
                long curTime = System.currentTimeMillis();
                long durationLong = curTime - gainTime;
                TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...curTime=" + curTime + "; gainTime=" + gainTime);
                // All the arithmetic is done in long before the value is stored in the double, so
                // the result is whole days rounded down. Example: 3.5 days is 302,400,000 ms; *100
                // / 86,400,000 = 350, then /100 = 3.
                double durationDauble = durationLong * 100 / (1000 * 60 * 60 * 24) / 100;
                TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...durDouble=" + durationDauble + "; durLong=" + durationLong);
                if (durationDauble <= 0) {
                    return 0;
                }

                // Less than one whole day gives 0 from the check above, days 1 to 6 give 7, days 7
                // to 13 give 14, and 14 or more give 15.
                if (durationDauble < 7) {
                    return 7;
                } else if (durationDauble < 14) {
                    return 14;
                }

                return 15;
            } else {
                // An expired two-week number always gets the final-stage push type.
                TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...item.getIsExpire() != 0");
                return 15;
            }
        } else {
            TZLog.i("PrivatePhoneNumberManager", "getLocalPushTypeForTwoWeekPrivatePhone...PayType=" + item.getPayType());
            return 0;
        }
    }

    /**
     * Days left of the 14-day free period, counted from gainTime in whole days as in the push
     * method. It returns 14 on the first day and 0 for null or expired items.
     */
    public int getNextDaysForTwoWeekPrivatePhone(PrivatePhoneItemOfMine item) {
        if (item == null) {
            TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhone...item == null");
            return 0;
        } else {
            if (item.getIsExpire() == 0) {
                long gainTime = (long) item.getGainTime();
                long curTime = System.currentTimeMillis();
                long durationLong = curTime - gainTime;
                // The same long arithmetic gives whole days. Example: gained 3 days and 5 hours
                // ago gives 3, so the result is 14 - 3 = 11.
                double durationDauble = durationLong * 100 / (1000 * 60 * 60 * 24) / 100;
                TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhone...durDouble=" + durationDauble + "; durLong=" + durationLong);
                if (durationDauble <= 0) {
                    return 14;
                }

                // Once more than 14 whole days have passed the subtraction goes negative. For
                // example, 16 days gives -2, and that value is returned.
                double days = 14 - durationDauble;
                int daysInt = (int) days;
                // days is always whole here, so the remainder is 0 (or NaN when daysInt is 0) and
                // the round-up step never adds a day.
                if (days % daysInt > 0) {
                    daysInt++;
                }

                TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhone...daysInt=" + daysInt);
                return daysInt;
            } else {
                TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhone...item.getIsExpire() != 0");
                return 0;
            }
        }

    }

    public int getNextDaysForTwoWeekPrivatePhoneForNum(String phoneNum) {
        TZLog.i("PrivatePhoneNumberManager", "getNextDaysForTwoWeekPrivatePhoneForNum...phoneNum=" + phoneNum);
        PrivatePhoneItemOfMine item = getItemFromList(phoneNum);
        return getNextDaysForTwoWeekPrivatePhone(item);
    }

    /**
     * Analytics label for a package id. Unlike getApplyPhoneTypeByPackageServiceId it consults no
     * config or helper, so unknown ids give "unknow".
     */
    public String getPhoneTypeNameForGAByPackageServiceId(String packageServiceId) {
        String phoneTypeName = "unknow";

        if (StringUtils.equals("DT01001", packageServiceId)) {
            phoneTypeName = "us";
        } else if (StringUtils.equals("DT02002", packageServiceId)) {
            phoneTypeName = "canada";
        } else if (StringUtils.equals("DT02001", packageServiceId)) {
            phoneTypeName = "uk_twillo";
        } else if (StringUtils.equals("DT03001", packageServiceId)) {
            phoneTypeName = "belgium";
        } else if (StringUtils.equals("DT03002", packageServiceId)) {
            phoneTypeName = "russian";
        } else if (StringUtils.equals("DT03003", packageServiceId)) {
            phoneTypeName = "spain";
        } else if (StringUtils.equals("DT03005", packageServiceId)) {
            phoneTypeName = "netherlands";
        } else if (StringUtils.equals("DT03006", packageServiceId)) {
            phoneTypeName = "uk_bics";
        } else if (StringUtils.equals("DT03007", packageServiceId)) {
            phoneTypeName = "australia";
        }else if (StringUtils.equals("DT03008", packageServiceId)) {
            phoneTypeName = "bics_at";
        } else if (StringUtils.equals("DT03009", packageServiceId)) {
            phoneTypeName = "bics_fr";
        } else if (StringUtils.equals("DT03010", packageServiceId)) {
            phoneTypeName = "bics_se";
        }
        else if (StringUtils.equals("DT03011", packageServiceId)) {
            phoneTypeName = "bics_mu";
        }else if (StringUtils.equals("DT05001", packageServiceId)) {
            phoneTypeName = "nexmo_gb";
        }else if (StringUtils.equals("DT05002", packageServiceId)) {
            phoneTypeName = "nexmo_ca";
        } else if (StringUtils.equals("DT05003", packageServiceId)) {
            phoneTypeName = "nexmo_pl";
        }else if (StringUtils.equals("DT05004", packageServiceId)) {
            phoneTypeName = "nexmo_id";
        }else if (StringUtils.equals("DT05005", packageServiceId)) {
            phoneTypeName = "nexmo_pr";
        }else if (StringUtils.equals("DT05006", packageServiceId)) {
            phoneTypeName = "nexmo_cz";
        }else if (StringUtils.equals("DT05007", packageServiceId)) {
            phoneTypeName = "nexmo_my";
        } else if (StringUtils.equals("DT05008", packageServiceId)) {
            phoneTypeName = "nexmo_dk";
        }else if (StringUtils.equals("DT05009", packageServiceId)) {
            phoneTypeName = "nexmo_ro";
        }

        return phoneTypeName;
    }

    /**
     * Analytics country label for an apply type; types 3 and 10 both give "UK", and extension
     * types use the helper's ISO code.
     */
    public String getPhoneTypeNameForGAByPhoneType(int phoneType) {
        String phoneTypeName = "unknow";

        if (phoneType == 1) {
            phoneTypeName = "US";
        } else if (phoneType == 2) {
            phoneTypeName = "CA";
        } else if (phoneType == 3 || phoneType == 10) {
            phoneTypeName = "UK";
        } else if (phoneType == 5) {
            phoneTypeName = "BE";
        } else if (phoneType == 6) {
            phoneTypeName = "RU";
        } else if (phoneType == 7) {
            phoneTypeName = "ES";
        } else if (phoneType == 9) {
            phoneTypeName = "NL";
        } else if (phoneType == 11) {
            phoneTypeName = "CN";
        } else if (phoneType == 13) {
            phoneTypeName = "AU";
        }else if (phoneType == 14) {
            phoneTypeName = "AT";
        } else if (phoneType == 15) {
            phoneTypeName = "FR";
        } else if (phoneType == 16) {
            phoneTypeName = "SE";
        }else if (phoneType == 17) {
            phoneTypeName = "MU";
        }else if (phoneType == 18) {
            phoneTypeName = "PL";
        }else if (phoneType == 19) {
            phoneTypeName = "ID";
        }else if (phoneType == 20) {
            phoneTypeName = "PR";
        }else if (phoneType == 21) {
            phoneTypeName = "CZ";
        } else if (phoneType == 22) {
            phoneTypeName = "MY";
        } else if (phoneType == 23) {
            phoneTypeName = "DK";
        }else if (phoneType == 24) {
            phoneTypeName = "RO";
        } else {
            //扩展类型
            CountryData data = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByApplyType(phoneType);
            if (data != null) {
                phoneTypeName = data.getIsoCountryCode();
            }

        }

        return phoneTypeName;
    }

    public PrivatePhoneItemOfMine getPrimaryPrivatePhone() {
        return PrivatePhoneDataMgr.getInstance().getPrimaryPrivatePhone();
    }

    /**
     * Linear search of the cached list by exact number. It returns null when nothing matches, and
     * items with a null number would throw here.
     */
    public PrivatePhoneItemOfMine getPrivateItemByPrivateNumber(String number) {
        PrivatePhoneItemOfMine itemOfMine = null;
        for (PrivatePhoneItemOfMine item : PrivatePhoneDataMgr.getInstance().getListData()) {
            if (item.getPhoneNumber().equals(number)) {
                itemOfMine = item;
                break;
            }
        }

        return itemOfMine;
    }

    /**
     * Returns the list object owned by PrivatePhoneDataMgr, not a copy. Callers that remove from
     * it change the shared cache.
     */
    public ArrayList<PrivatePhoneItemOfMine> getListData() {
        return PrivatePhoneDataMgr.getInstance().getListData();
    }

    /**
     * Works on a copy, so removing entries does not touch the cache. It keeps numbers in
     * countryCode that are neither expired nor suspended.
     */
    public ArrayList<PrivatePhoneItemOfMine> getListForValidSameCountryCodePrivatePhone(int countryCode) {
        ArrayList<PrivatePhoneItemOfMine> sameCountryPrivatePhoneList = new ArrayList<>();
        sameCountryPrivatePhoneList.addAll(getListData());

        if (sameCountryPrivatePhoneList.size() > 0) {
            for (int i = 0; i < sameCountryPrivatePhoneList.size(); i++) {
                PrivatePhoneItemOfMine itemOfMine = sameCountryPrivatePhoneList.get(i);
                if (itemOfMine.getIsExpire() == 1 || (itemOfMine.getCountryCode() != countryCode) || itemOfMine.isSuspendFlag()) {
                    sameCountryPrivatePhoneList.remove(i);
                    // Stepping back after a removal re-checks the element that moved into slot i;
                    // without it, two matches in a row would skip the second.
                    i--;
                }
            }
        }

        return sameCountryPrivatePhoneList;
    }

    /**
     * Builds the status icons for a number in priority order. A pending GV port, suspension and
     * reject-all each return early with their own icons. Otherwise forwarding, voicemail, silent
     * and do-not-disturb icons are combined, and the running icon is used when none apply.
     */
    public ArrayList<Integer> getPrivateNumbersIconIds(PrivatePhoneItemOfMine item) {
        ArrayList<Integer> numbersIcons = new ArrayList<>();
        // A GV number with gainTime 0 is still porting. Port status 0 shows porting and 2 shows
        // failed; any other status returns an empty list.
        if (item.getPayType() == 7
                && item.getGainTime() == 0) {//port pending status icons.
            if (item.getPortStatus() == 0) {
                numbersIcons.add(R.drawable.icon_gv_number_porting);
            } else if (item.getPortStatus() == 2) {
                numbersIcons.add(R.drawable.icon_gv_failed);
            }
            return numbersIcons;
        }
        //shows suspend status icons
        if (item.isSuspendFlag() || item.gvSuspend == 1) {
            // Suspension, by the item flag or the GV flag, shows only the suspend icon and hides
            // everything else.
            numbersIcons.add(R.drawable.icon_phone_status_suspend_small);
            return numbersIcons;
        }
        //shows reject calls(Tpe 3) status icons
        if (item.getCallBlockSetting() == 1 && item.getCallBlockHandle() == 3) {
            // Block setting exactly 1 (block all calls and no other bit) with handle 3 shows
            // reject-calls, plus do-not-disturb if it is on. Other mask combinations fall through.
            numbersIcons.add(R.drawable.icon_phone_status_rejectcalls_small);
            if (DoNotDisturbHelper.INSTANCE.isDoNotDisturbOpen(item.phoneNumber)) {
                numbersIcons.add(R.drawable.icon_phone_status_nodisturb_small);
            }
            return numbersIcons;
        }
        //shows forwarding status icons.
        if (!TextUtils.isEmpty(item.getForwardNumber())) {
            // Forwarding can appear together with the voicemail and do-not-disturb icons below.
            numbersIcons.add(R.drawable.icon_phone_status_forwarding_small);
        }
        //shows voicemail or ring only status icons.
        if (item.getUseVoicemail() == 1 && (item.getVoicemailStatus() == 1 || item.voicemailType == 3)) {
            // Voicemail needs useVoicemail 1 and either an active status or voicemailType 3. The
            // silent icon is added only with a non-zero block mask and handle 2.
            numbersIcons.add(R.drawable.icon_phone_status_voicemail_small);
            if (item.getCallBlockSetting() != 0 && item.getCallBlockHandle() == 2) {
                numbersIcons.add(R.drawable.icon_phone_status_silent_small);
            }
        }
        //shows dnd status icons.
        if (DoNotDisturbHelper.INSTANCE.isDoNotDisturbOpen(item.phoneNumber)) {
            // Do-not-disturb is checked separately here, so it can appear alongside the forwarding
            // or voicemail icons.
            numbersIcons.add(R.drawable.icon_phone_status_nodisturb_small);
        }
        if (numbersIcons.size() == 0) {
            // The running icon appears only when no other icon was added.
            numbersIcons.add(R.drawable.icon_phone_status_run_small);
        }
        return numbersIcons;
    }

    /**
     * Prefers the primary number when it is neither suspended nor expired, and otherwise returns
     * the first such number in list order. It returns null when there is none.
     */
    public PrivatePhoneItemOfMine getValidPrivatePhoneNumberItem() {
        if (!hasPrivatePhoneNumber()) {
            return null;
        }

        PrivatePhoneItemOfMine item = getPrimaryPrivatePhone();
        if (item != null && !item.isSuspendFlag() && item.getIsExpire() == 0) {
            return item;
        }
        List<PrivatePhoneItemOfMine> list = getListData();
        for (PrivatePhoneItemOfMine i : list) {
            if (!i.isSuspendFlag() && i.getIsExpire() == 0) {
                return i;
            }
        }
        return null;
    }

    /**
     * The US price depends on how many numbers are not expired yet, so a second or third number
     * can cost a different amount.
     */
    public int getPrivatePhoneBuyWithCredit() {

        int activatedPhoneNumbers = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size();
        int orderPrice = PrivatePhoneOrderPriceManager.getInstance().getUsNormalOrderPrice(activatedPhoneNumbers);

        TZLog.i("PrivatePhoneNumberManager", "getPrivatePhoneBuyWithCredit, activatedPhoneNumbers:" + activatedPhoneNumbers + "; orderPrice:" + orderPrice);
        return orderPrice;
    }

    /**
     * Same count as above, but returns the full NumberPrice object rather than just the credit
     * price.
     */
    public NumberPrice getPrivatePhoneBuyWithNumberPrice() {

        int activatedPhoneNumbers = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size();
        NumberPrice normalPrice = PrivatePhoneOrderPriceManager.getInstance().getUsNormalOrderNumberPrice(activatedPhoneNumbers);

        TZLog.i("PrivatePhoneNumberManager", "getPrivatePhoneBuyWithNumberPrice, activatedPhoneNumbers:" + activatedPhoneNumbers);
        return normalPrice;
    }

    public void getPrivatePhonePrice(PrivatePhoneInfoCanApply selectedInfo) {
        DTGetNumberPrice getNumberPrice = new DTGetNumberPrice();
        getNumberPrice.areaCode = selectedInfo.areaCode;
        getNumberPrice.countryCode = selectedInfo.countryCode;
        getNumberPrice.packageServiceId = selectedInfo.packageServiceId;
        // payFlag 2 is fixed, so the price is always asked for a credit purchase. category is sent
        // as specialNumber.
        getNumberPrice.payFlag = 2;
        getNumberPrice.phoneNumber = selectedInfo.phoneNumber;
        getNumberPrice.specialNumber = selectedInfo.category;
        TpClient.getInstance().getNumberPrice(getNumberPrice);
    }

    /**
     * Falls back to type 1 (US) only when the id is empty. A non-empty id goes through the config,
     * then the fixed table, then the extension helper.
     */
    public int getPrivatePhoneType(PrivatePhoneInfoCanApply info) {
        String packageServiceId = info.packageServiceId;
        // Type 1 is the fallback when StringUtils.isEmpty holds for the package service id.
        if (!StringUtils.isEmpty(packageServiceId)) {
            return getApplyPhoneTypeByPackageServiceId(packageServiceId);
        }
        return 1;
    }

    /**
     * get areacode by ip.
     */
    public void getQueryAreaCodeByIp(String ip) {
        // An empty IP is ignored; otherwise the query is sent and the action is logged under the
        // area-code search screen.
        if (StringUtils.isEmpty(ip)) {
            return;
        }

        DTQueryAreaCodeByIpCmd cmd = new DTQueryAreaCodeByIpCmd();
        cmd.QueryIP = ip;
        TpClient.getInstance().getQueryAreaCodeByIp(cmd);
        EventTracker.getInstance().logActivityAction("PrivatePhoneAreaCodeSearchActivity","queryAreaCodeByIp");
    }

    public PrivatePhoneItemOfMine getRemoveItem() {
        return removeItem;
    }

    /**
     * Get provisioning remaining time of private phone number, in minutes.
     */
    public int getRestProvisioningTimeOfPhoneNumber(String phoneNumber) {
        // Minutes left in the provisioning window for a number in the cached list, using
        // server-adjusted time. Unknown numbers and finished windows return 0.
        PrivatePhoneItemOfMine phoneItem = null;
        List<PrivatePhoneItemOfMine> list = PrivatePhoneDataMgr.getInstance().getListData();
        for (PrivatePhoneItemOfMine item : list) {
            if (item.getPhoneNumber().equals(phoneNumber)) {
                phoneItem = item;
                break;
            }
        }

        if (phoneItem == null) {
            TZLog.e("PrivatePhoneNumberManager", "can't find phoneNumber = " + phoneNumber + " item");
            return 0;
        }

        // The offset is stored in seconds, so it is scaled to milliseconds before being added to
        // the local clock.
        double localTime = new Date().getTime() + DtAppInfo.getInstance().getServerToLocalTimeOffset() * 1000;

        double gainTime = phoneItem.getGainTime();

        // provision is in minutes; example 30 gives 1,800,000 ms.
        long provisionTime = phoneItem.provision * 1000 * 60;

        long timePassed = (long) (localTime - gainTime);

        long restTime = provisionTime - timePassed;

        TZLog.d("PrivatePhoneNumberManager", "provision = " + provisionTime + " rest = " + restTime);

        if (restTime <= 0) {
            return 0;
        } else {
            // Example: 19.5 minutes left gives 19 + 1 = 20. Exactly 19 minutes also gives 20,
            // because the division drops the remainder and one is always added.
            long restTimeMinute = (restTime / (60 * 1000)) + 1;
            //whole minutes plus one
            TZLog.d("PrivatePhoneNumberManager", "getRestProvisioningTimeOfPhoneNumber phoneNumber = "
                    + phoneNumber + " restTime = " + restTimeMinute);
            return (int) (restTimeMinute);
        }
    }

    /**
     * Days of grace left. The full buffer is returned before expiry. After expiry it returns the
     * remaining days rounded up, and it returns 1 once the buffer is used up or the number is
     * flagged expired.
     */
    public int getSurplusExpiredBufferDays(PrivatePhoneItemOfMine info) {
        long currentTime = ToolsForTime.getCurrentTimeMillis();
        long expireTime = (long) info.expireTime;

        int expiredBuffDays = getExpiredBufferDays(info);
        // bufferDays * 86400000 is int arithmetic; with the defaults of 10, 5 or 7 days it stays
        // within int range.
        long expiredBufferTime = expireTime + expiredBuffDays * 86400000;

        int ret = 0;
        if (info.getIsExpire()==0) {
            // Example: buffer 5 and expired 1.5 days ago leaves 3.5 days, so ceil gives 4.
            if (currentTime >= expireTime) {
                long duration = expiredBufferTime - currentTime;
                if (duration <= 0) {
                    ret = 1;
                } else {
                    ret = (int) Math.ceil(duration / (double) 86400000);
                }
            } else {
                ret = expiredBuffDays;
            }
        } else {
            // An expired flag gives 1 rather than 0.
            ret = 1;
        }

        return ret;
    }

    /**
     * Counts numbers whose expire flag is 0; suspended numbers are counted too.
     */
    public int getValidePhoneCount() {
        int count = 0;
        List<PrivatePhoneItemOfMine> list = getListData();
        for (PrivatePhoneItemOfMine item : list) {
            if (item.getIsExpire()==0) {
                count++;
            }
        }

        return count;
    }

    /**
     * Days until expireTime, rounded up, with a minimum of 1. Null and expired items also give 1.
     */
    public int getWillDaysForSpecalPrivatePhone(PrivatePhoneItemOfMine value) {
        int will_days = 1;

        if (value != null) {
            if (value.getIsExpire()==0) {
                long expireTime = (long) value.expireTime;
                long currentTime = System.currentTimeMillis();
                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForSpecalPrivatePhone, expireTime:" + ToolsForTime.getTimeAsString(expireTime) + "; currentTime:" + ToolsForTime.getTimeAsString(currentTime));

                long duration = expireTime - currentTime;
                // A time already past is replaced by 1 ms, so ceil gives 1 instead of 0 or a
                // negative number.
                if (duration <= 0) {
                    duration = 1;
                }
                // Example: 2.1 days left gives ceil(2.1) = 3.
                will_days = (int) Math.ceil(duration / (double) 86400000);

                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForSpecalPrivatePhone... ; durInt=" + will_days + "; durLong=" + duration);
            } else {
                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForSpecalPrivatePhone...item.getIsExpire() != 0");
            }
        } else {
            TZLog.i("PrivatePhoneNumberManager", "getWillDaysForSpecalPrivatePhone...item == null");
        }
        return will_days;
    }

    /**
     * Same rule as above, but measured against voicemailExpireTime. The number's own expire flag
     * still decides whether it is computed at all.
     */
    public int getWillDaysForVoicemail(PrivatePhoneItemOfMine value) {
        int will_days = 1;

        if (value != null) {
            if (value.getIsExpire()==0) {
                long expireTime = (long) value.voicemailExpireTime;
                long currentTime = System.currentTimeMillis();
                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForVoicemail, expireTime:" + ToolsForTime.getTimeAsString(expireTime) + "; currentTime:" + ToolsForTime.getTimeAsString(currentTime));

                long duration = expireTime - currentTime;
                if (duration <= 0) {
                    duration = 1;
                }
                will_days = (int) Math.ceil(duration / (double) 86400000);

                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForVoicemail... ; durInt=" + will_days + "; durLong=" + duration);
            } else {
                TZLog.i("PrivatePhoneNumberManager", "getWillDaysForVoicemail...item.getIsExpire() != 0");
            }
        } else {
            TZLog.i("PrivatePhoneNumberManager", "getWillDaysForVoicemail...item == null");
        }
        return will_days;
    }

    /**
     * Buys 12 more months of a number for courseDiscountPrice credits. A short balance opens the
     * top-up dialog. Otherwise it shows a waiting dialog and sends an extend order with command
     * tag 2, which routes the response to handleApplyExtendYearPhoneNumberResponse.
     */
    public void handleApplyExtendYearPhoneNumber(PrivatePhoneItemOfMine clickedPhoneNumberInfo, int courseDiscountPrice, boolean isCourseDiscountOn) {
        TZLog.i("PrivatePhoneNumberManager", "handleApplyExtendYearPhoneNumber, apply extend private phone:" + clickedPhoneNumberInfo.getPhoneNumber());

        DTActivity activity = DTApplication.getInstance().getCurrentActivity();

        float currentBalance = DtAppInfo.getInstance().getBalanceInCredit();
        // Compares the balance in credits with the discounted price. The shortfall passed to the
        // dialog is cut to an int, so 12.7 credits short is passed as 12.
        if (currentBalance < courseDiscountPrice) {//Test whether the balance is enough
            ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance());
            String tips = activity.getString(R.string.iap_low_balance_tips,
                    "" + ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance()),
                    activity.getString(R.string.credits),
                    activity.getString(R.string.credits));

            String purchaseTile;
            if (DtAppInfo.getInstance().getBalance() > 0) {
                purchaseTile = activity.getString(R.string.iap_low_balance);
            } else {
                // balance is zero
                purchaseTile = activity.getString(R.string.iap_out_of_balance);
            }

            // The title is the low-balance string for a positive balance, and the out-of-balance
            // string for a zero or negative one.
            CouponDialogManager.getInstance().showBalanceNotEnoughDialogForExtendYear(
                    activity,
                    purchaseTile,
                    tips,
                    (int) (courseDiscountPrice - DtAppInfo.getInstance().getBalanceInCredit()),
                    CouponDialogManager.TYPE_PURCHASE_ONE_YEAR);

            EventTracker.getInstance().trackEvent("private_phone", "pay_year_low_balance", null, 0);
            EventTracker.getInstance().logActivityEvent("PrivatePhoneSettingActivity","payYearShowLowBalanceDialog");

        } else {
            EventTracker.getInstance().trackEvent("private_phone", "pay_year_enough_balance", null, 0);
            activity.showWaitingDialog(R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {

                }
            });

            // These go to orderPrivatePhoneExtendMonths as months 12, confirmed payAmount,
            // secretary message id 1048627 and command tag 2. The order text then reads
            // "number:price:12".
            int payAmount = courseDiscountPrice;
            int mark = 12;
            int priceConfigItem = 1048627;
            int priceState = 2;
            //pay extend private phone number 12 months.
            getInstance().orderPrivatePhoneExtendMonths(clickedPhoneNumberInfo, mark, payAmount, priceConfigItem, priceState);

            EventTracker.getInstance().logActivityAction("PrivatePhoneSettingActivity","payYearOrderPrivatePhoneExtendMonths");
            EventTracker.getInstance().trackEvent("private_phone", "pay_year_request_cmd", null, 0);
        }
    }

    /**
     * Handle the response of apply extend one year.
     */
    public void handleApplyExtendYearPhoneNumberResponse(DTOrderPrivateNumberResponse resp) {
        // Called 500 ms after the order response when its tag is 2. On success it posts
        // ExtendOneYearEvent for the UI; on failure it shows a toast.
        TZLog.i("PrivatePhoneNumberManager", "handleApplyExtendYearPhoneNumberResponse, errorCode:" + resp.getErrCode());

        // Any non-zero error code, including the codes already handled by BlockInboundSMSManager,
        // shows the same failure toast.
        if (resp.getErrCode() == 0) {
            //show success.
            ExtendOneYearEvent event = new ExtendOneYearEvent();
            event.setResponse(resp);
            EventBus.getDefault().post(event);
            EventTracker.getInstance().trackEvent("PrivatePhone", "pay_year_success", null, 0);
        } else {
            // The application context is used because the screen that started the order may
            // already be gone.
            Toast.makeText(DTApplication.getInstance().getApplicationContext(), R.string.order_private_phone_failed, Toast.LENGTH_SHORT).show();
            EventTracker.getInstance().trackEvent("PrivatePhone", "pay_year_fail", null, 0);
        }
    }

    /**
     * Auto renews a CA number that is in its buffer period when the balance is enough.
     */
    public boolean handleCAPrivatePhoneReNew(float currentBalance) {
        // Renews the first auto-renew, non-subscription Canadian number (type 2) that is in its
        // buffer, provided the balance covers the CA price and the number's own price. It returns
        // whether an order was sent.
        float currentBalanceInCredit = ToolsForCallRate.GetCreditForFloat(currentBalance);
        if (currentBalanceInCredit < PrivatePhoneOrderPriceManager.getInstance().getCAOrderPrice()) {
            return false;
        }

        boolean iSHaveCanRentalNumber = false;

        List<PrivatePhoneItemOfMine> number30ExpireItemList = getListData();

        PrivatePhoneItemOfMine willRenewNumber = null;

        // Stops at the first number that qualifies, so at most one renewal is sent per call.
        Iterator iterator = number30ExpireItemList.iterator();

        while (iterator.hasNext()) {
            PrivatePhoneItemOfMine privatePhoneItemOfMine = (PrivatePhoneItemOfMine) iterator.next();
            if (getInstance().isSubscriptionNormalStatus(privatePhoneItemOfMine)) {
                continue;
            }
            if (!privatePhoneItemOfMine.isAutoRenew()) {
                continue;
            }

            // Only type 2 is considered. UK and other numbers are renewed by their own handlers.
            if (getPrivatePhoneType(privatePhoneItemOfMine) == 2) {
                long currentTime = System.currentTimeMillis();
                if (isInBuffer(privatePhoneItemOfMine)) {
                    willRenewNumber = privatePhoneItemOfMine;
                    break;
                }
            }
        }

        // A match is only ordered when the network check passes; otherwise the method returns
        // false and a later call can try again.
        if (willRenewNumber == null) {
            return iSHaveCanRentalNumber;
        } else {
            // The balance is checked against the number's own order price too, which can differ
            // from the CA list price checked above.
            if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                if (willRenewNumber != null && currentBalanceInCredit >= willRenewNumber.getOrderPrice()) {
                    renewCAPrivatePhone(willRenewNumber);
                    iSHaveCanRentalNumber = true;
                }
            }
        }

        return iSHaveCanRentalNumber;

    }

    /**
     * Get phone number list command response error handle.
     */
    public void handleGetPhoneNumberListResponseError(DTGetPrivateNumberListResponse resp) {
        // Retries the tagged list request after 5 seconds, up to three times. Only commands tagged
        // 1 are retried, so other callers' list requests are not repeated.
        if (resp == null) {
            return;
        }
        // Tag 1 marks the list requests that may be retried; the retry command carries the same
        // tag, so its own failure can retry again.
        if (resp.getCommandTag() == 1) {
            // The count is checked before the delayed increment, and the retry itself is scheduled
            // on the main thread.
            if (retryPhoneNumberListCount < 3) {
                //Retry.
                DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        retryPhoneNumberListCount++;
                        DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
                        cmd.setCommandTag(1);//Tag the command.
                        TpClient.getInstance().GetPrivateNumberList(cmd);
                    }
                }, 5 * 1000);
            }
        }
    }

    /**
     * Closes the progress dialog first, then refreshes the list and shows success on code 0, or
     * shows the low-balance dialog on 696. Other codes only close the dialog.
     */
    public void handleReactivateSuspendedNumber(DTRestCallBase resp) {
        dismissProgressDialog();

        int errorCode = resp.getErrCode();
        // A fresh list is requested so that the reactivated number's suspend flag changes in the
        // UI.
        if (errorCode == 0) {
            //Refresh the number list and show reactivate succeed dialog.
            DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
            TpClient.getInstance().GetPrivateNumberList(cmd);

            showReactivateSucceedDialog();

        } else if (errorCode == 696) {
            //balance not enough,show low balance dialog.
            showLowBalanceDialog();
        }
    }

    /**
     * Renews the first auto-renew, non-subscription number that is in the first 5 days after
     * expiry. No check on number type is made here, so any country qualifies. It needs 50 credits
     * plus the number's own price.
     */
    public boolean handleUKPrivatePhoneReNew(float currentBalance) {
        float currentBalanceInCredit = ToolsForCallRate.GetCreditForFloat(currentBalance);
        // The fixed 50-credit entry check runs before any list scan.
        if (currentBalanceInCredit < 50) {
            return false;
        }

        List<PrivatePhoneItemOfMine> allBICSNumberList = getListData();
        if (allBICSNumberList == null || allBICSNumberList.size() == 0) {
            return false;
        }

        PrivatePhoneItemOfMine willRenewNumber = null;
        Iterator iterator = allBICSNumberList.iterator();
        while (iterator.hasNext()) {
            PrivatePhoneItemOfMine privatePhoneItemOfMine = (PrivatePhoneItemOfMine) iterator.next();
            if (getInstance().isSubscriptionNormalStatus(privatePhoneItemOfMine)) {
                continue;
            }

            if (privatePhoneItemOfMine.isAutoRenew()) {
                //UK phone number buffer days is defined 5 days.
                long duration = ToolsForTime.getCurrentTimeMillis() - (long) privatePhoneItemOfMine.expireTime;
                // The type is computed only for the log line and does not affect the choice.
                int privatePhoneType = getInstance().getApplyPhoneTypeByPackageServiceId(privatePhoneItemOfMine.getPackageServiceId());
                // Uses EXPIRED_BUFFER_DAYS_CA_UK directly, with a strict window: 1 ms after expiry
                // counts, exactly 5 days after does not.
                boolean inBuffer = ((duration > 0) && (privatePhoneItemOfMine.getIsExpire()==0) && (duration < (EXPIRED_BUFFER_DAYS_CA_UK * 86400000)));
                TZLog.i("PrivatePhoneNumberManager", "handleUKPrivatePhoneReNew, phoneType:"
                        + privatePhoneType + ", inBuffer:" + inBuffer);
                if (inBuffer) {
                    willRenewNumber = privatePhoneItemOfMine;
                    break;
                }
            }
        }

        if (willRenewNumber == null) {
            return false;
        } else {
            // renewBicsPrivatePhone sends the order with secretary message id 1048609.
            if (willRenewNumber != null && currentBalanceInCredit >= willRenewNumber.getOrderPrice()) {
                renewBicsPrivatePhone(willRenewNumber);
                return true;
            }
        }

        return false;
    }

    /**
     * Auto renew US private phone number if company phone number or forward type private phone number be in buffer region.
     */
    public boolean handleUSPrivatePhoneRenewInBuffer(float currentBalance) {

        // Renews the first auto-renew, non-subscription number in its buffer whose payType is 5, 6
        // or 8, or 2 when its type is US. It needs 100 credits plus the number's own price.
        float currentBalanceInCredit = ToolsForCallRate.GetCreditForFloat(currentBalance);
        if (currentBalanceInCredit < 100) {
            return false;
        }

        List<PrivatePhoneItemOfMine> allBICSNumberList = getListData();
        PrivatePhoneItemOfMine willRenewNumber = null;
        Iterator iterator = allBICSNumberList.iterator();
        while (iterator.hasNext()) {
            PrivatePhoneItemOfMine privatePhoneItemOfMine = (PrivatePhoneItemOfMine) iterator.next();
            if (getInstance().isSubscriptionNormalStatus(privatePhoneItemOfMine)) {
                continue;
            }

            if (privatePhoneItemOfMine.isAutoRenew()) {
                int payType = privatePhoneItemOfMine.getPayType();
                // Pay types 5 and 6 count as forward-type numbers below; 8 is the wildcard-bought
                // type, which orderPrivatePhone sends as special type 2.
                if (payType == 5 ||
                        payType == 6 ||
                        payType == 8 ||
                        (payType == 2 && getInstance().getPrivatePhoneType(privatePhoneItemOfMine) == 1)) {

                    long currentTime = System.currentTimeMillis();
                    if (isInBuffer(privatePhoneItemOfMine)) {
                        willRenewNumber = privatePhoneItemOfMine;
                        break;
                    }
                }
            }
        }

        if (willRenewNumber == null) {
            return false;
        } else {

            // The price passed in becomes orderPrivatePhone's unused confirmed slot, and the
            // secretary message id 10022 is added by the three-argument overload.
            if (currentBalanceInCredit >= willRenewNumber.getOrderPrice()) {
                TZLog.i("PrivatePhoneNumberManager", "handleUSPrivatePhoneRenewInBuffer, will renew:" + willRenewNumber.getPhoneNumber());
                int payType = willRenewNumber.getPayType();
                // true makes orderPrivatePhone send specialNumberType 1 for forward-type numbers.
                boolean isForwardPhoneNumber = payType == 5 || payType == 6;
                getInstance().orderPrivateNumberForNewOrRenew(willRenewNumber, isForwardPhoneNumber, willRenewNumber.getOrderPrice());
                return true;
            }
        }
        return false;
    }

    /**
     * True when getValidPrivatePhoneNumberItem finds any number that is neither suspended nor
     * expired.
     */
    public boolean hasNonSuspendPrivatePhoneNumber() {
        return getValidPrivatePhoneNumberItem() != null;
    }

    /**
     * True when a payType 7 number exists and is not expired; GV suspension is not checked.
     */
    public boolean hasPortedGoogleVoiceNumber() {
        PrivatePhoneItemOfMine number = getInstance().getGoogleVoiceNumber();
        if (number != null && number.getIsExpire() == 0) {
            return true;
        }
        return false;
    }

    public boolean hasPrivatePhoneNumber() {
        if (PrivatePhoneDataMgr.getInstance().getListSize() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The call-block mask bits are 1 for all calls, 2 for callers not in contacts, 4 for specified
     * contacts and 8 for anonymous callers; each of these tests reads one bit.
     */
    public boolean isCallBlockAllCalls(PrivatePhoneItemOfMine item){
        return (item.getCallBlockSetting() & 1) != 0;
    }

    public boolean isCallBlockAnonymous(PrivatePhoneItemOfMine item){
        return (item.getCallBlockSetting() & 8) != 0;
    }

    public boolean isCallBlockNotContacts(PrivatePhoneItemOfMine item){
        return (item.getCallBlockSetting() & 2) != 0;
    }

    public boolean isCallBlockSpecifiedContacts(PrivatePhoneItemOfMine item){
        return (item.getCallBlockSetting() & 4) != 0;
    }

    /**
     * Users at point grade 3 or higher have no limit. Others may get a new number only while their
     * count of non-expired numbers is below the configured maxGetPhoneCount.
     */
    public boolean isCanGetNewPrivatePhoneForMaxNum() {
        TZLog.i("PrivatePhoneNumberManager", "point grade = " + PointManager.getInstance().getPointGrade());
        if (PointManager.getInstance().getPointGrade() >= 3) {
            return true;
        }
        List<String> list = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList();
        TZLog.i("PrivatePhoneNumberManager", "getNotExpiredPrivatePhoneList size = " + list.size() + ", max get phone count = " + AppConfig.getInstance().getAppCommonConfig().maxGetPhoneCount);
        // Example: with maxGetPhoneCount 2 and two active numbers, the result is false.
        if (list.size() >= AppConfig.getInstance().getAppCommonConfig().maxGetPhoneCount) {
            return false;
        } else {
            return true;
        }

    }

    public boolean isFormIpSearch() {
        return isFormIpSearch;
    }

    /**
     * Combines the item's buffer days with expireTime and the expired flag to decide whether the
     * number counts as being in its buffer.
     */
    public boolean isInBuffer(PrivatePhoneItemOfMine item) {
        long currentTime = ToolsForTime.getCurrentTimeMillis();
        long expireTime = (long) item.expireTime;
        int bufferDays = getExpiredBufferDays(item);
        // The first clause covers a window after expiry up to the buffer length. The second covers
        // any time from the buffer's end onward. Together they hold for every non-expired item
        // once now passes expireTime, and with 0 buffer days the second clause applies from
        // expireTime itself.
        return item.getIsExpire() == 0 && currentTime > expireTime && currentTime - expireTime <= bufferDays * 86400000
                || item.getIsExpire() == 0 && currentTime >= expireTime + bufferDays * 86400000;
    }

    /**
     * True when any cached number would show the expiring alert; used to badge the entry point.
     */
    public boolean isShowExpiringNumberAlertBadge() {
        ArrayList<PrivatePhoneItemOfMine> listData = PrivatePhoneDataMgr.getInstance().getListData();
        if (listData != null && listData.size() != 0) {
            for (PrivatePhoneItemOfMine item : listData) {
                if (showExpiringAlert(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isShowedPrivatePhoneGetDialogForCallEnd() {
        return isShowedPrivatePhoneGetDialogForCallEnd;
    }

    /**
     * A number with an active subscription that is not flagged expired.
     */
    public boolean isSubscribingNumber(PrivatePhoneItemOfMine item) {
        return item.isExpire == 0 && isSubscriptionNormalStatus(item);
    }

    /**
     * Active subscription means purchaseType 3 with subscriptionStatus 1 or 2; any other status
     * counts as not subscribed.
     */
    public boolean isSubscriptionNormalStatus(PrivatePhoneItemOfMine item) {
        if (item != null) {
            int purchaseType = item.purchaseType;
            int subscriptionStatus = item.subscriptionStatus;
            if (purchaseType == 3 && (subscriptionStatus == 1 || subscriptionStatus == 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Types outside this list are put into the unsupported list during the server sync, and that
     * list is passed to checkUnsupportedPrivatePhone.
     */
    public boolean isSupportedPirvatePhone(PrivatePhoneItemOfMine item) {
        int type = getPrivatePhoneType(item);
        return type == 1 || type == 3 || type == 2 || type == 5
                || type == 7 || type == 6 || type == 9 || type == 13
                || type == 10 || type == 11 || isNewMonthSupportedPirvatePhone(type);
    }

    public boolean isUseCallBlock(PrivatePhoneItemOfMine item) {
        return item.getCallBlockSetting() != 0;
    }

    /**
     * Asks the server to lock a number before purchase. Error 9001 opens the identity-verify
     * dialog and neither callback runs. Otherwise success needs a data value of true; a null
     * model, null data or false all call onLockFail.
     */
    public void newLockNumber(final String phoneNumber, String countryCode, String providerId, final OnLockNumberListener listener) {
        final DtRequestParams requestParams = new DtRequestParams();
        requestParams.add("phoneNumber", phoneNumber);
        requestParams.add("countryCode", countryCode);
        requestParams.add("providerId", providerId);
        DtHttpUtil.INSTANCE.edgeRequest("/number/lock", requestParams, new DtRequestCallBack<DtBaseModel<Boolean>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<Boolean> model) {
                // With 9001 the listener is never called, so a waiting dialog opened by the caller
                // stays open.
                if (model != null && model.getErrCode() == 9001) {
                    new IdentityVerify(phoneNumber).showIdentityVerifyGuideDialog();
                } else {
                    // model.getData() is a Boolean; it is checked for null before unboxing to
                    // avoid a NullPointerException.
                    if (model != null && (model.getData()) != null && model.getData()) {
                        TZLog.i("PrivatePhoneNumberManager", "newLockNumber lock success");
                        if (listener != null) {
                            listener.onLockSuccess();
                        }
                    } else {
                        TZLog.i("PrivatePhoneNumberManager", "newLockNumber lock fail");
                        if (listener != null) {
                            listener.onLockFail();
                        }
                    }
                }
            }
        });
    }

    /**
     * Numbers the user already owns are not locked again; there is no listener, so the outcome is
     * ignored.
     */
    public void newSimpleLockNumber(final String phoneNumber, String countryCode, String providerId) {
        if (PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNumber) != null) {
            return;
        }
        newLockNumber(phoneNumber, countryCode, providerId, null);
    }

    /**
     * Fire-and-forget unlock through the simple edge request; no response is handled.
     */
    public void newSimpleUnLockNumber(String phoneNumber, String countryCode, String providerId) {
        final DtRequestParams requestParams = new DtRequestParams();
        requestParams.add("phoneNumber", phoneNumber);
        requestParams.add("countryCode", countryCode);
        requestParams.add("providerId", providerId);
        DtHttpUtil.INSTANCE.simpleEdgeRequest("/number/unlock", requestParams);
    }

    /**
     * Locks an expired number and opens checkout. If the lock fails it opens the buy screen for
     * expired numbers instead. Non-expired numbers and finishing activities are ignored.
     */
    public void lockNumberAndGotoPurchase(final DTActivity activity, final PrivatePhoneItemOfMine item) {
        if (activity == null || activity.isFinishing() || item == null) {
            return;
        }
        TZLog.i("PrivatePhoneNumberManager", "lockNumberAndGotoPurchase, isExpire=" + item.getIsExpire());
        // Only numbers with isExpire exactly 1 go on.
        if (item.getIsExpire() != 1) {
            return;
        }
        activity.showWaitingDialog(R.string.wait);
        // Both callbacks close the waiting dialog. The 9001 identity path does not, as
        // newLockNumber calls neither callback then.
        PrivatePhoneNumberManager.getInstance().newLockNumber(item.phoneNumber, item.countryCode + "", item.providerId + "", new OnLockNumberListener() {
            @Override
            public void onLockSuccess() {
                activity.dismissWaitingDialog();
                PayPhoneNumberActivity.startAndCanDelete(activity, item);
            }

            @Override
            public void onLockFail() {
                activity.dismissWaitingDialog();
                // UI type 0 from PrivatePhoneUtil is replaced with 12, so the buy screen always
                // receives a non-zero type.
                int uiType = PrivatePhoneUtil.GetUiTypeForExpiredPrivateNum(item.getPayType());
                if (uiType == 0) {
                    uiType = 12;
                }

                final Intent intent = new Intent(activity, PrivatePhoneBuyActivity.class);
                intent.putExtra("TypeUI", uiType);
                intent.putExtra("PrivatePhoneItemOfMine", item);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Completes a delete started by deletePrivateNumberRestCall. On success it runs the listener,
     * then clears the number's local data, protects against stale server lists, tells the other
     * side, refreshes the list and cancels any provisioning alarm.
     */
    public void onDeletePrivateNumberRestCallResponse(DTRestCallBase request) {
        if (request == null) {
            TZLog.e("PrivatePhoneNumberManager", "onDeletePrivateNumberResponse, response is null");
            return;
        }

        TZLog.d("PrivatePhoneNumberManager", "onDeletePrivateNumberResponse, number = " + request.getErrCode() + "  mDeleteNumberCache is null?" + (mDeletingNumberCache == null));
        // On an error both mDeletingNumberCache and mDeleteActionListener are left as they are. A
        // later successful response would then run this listener and delete the cached number.
        if (request.getErrCode() != 0) {
            TZLog.e("PrivatePhoneNumberManager", "onDeletePrivateNumberResponse errorCode not 0");
            return;
        }
        // The listener runs before the local cleanup, so it still sees the number in the cached
        // list.
        if (mDeleteActionListener != null) {
            mDeleteActionListener.doAction();
            mDeleteActionListener = null;
        }
        // The cache is copied and cleared first, so a repeated response cannot delete the same
        // number twice.
        if (mDeletingNumberCache != null) {
            String tempDeletingNumberCache = mDeletingNumberCache;
            mDeletingNumberCache = null;

            // This lookup must happen before deletePrivateNumberLocalHistory removes the item from
            // the cache.
            PrivatePhoneItemOfMine toBDeleteItem = getPrivateItemByPrivateNumber(tempDeletingNumberCache);
            if (toBDeleteItem != null) {
                SMSManager.getInstance().notifyPgsPhoneNumberDeleted();
                // Starts the 10-minute window in which list refreshes ignore this number if the
                // server still returns it.
                createServerActionDelayProtecter(tempDeletingNumberCache);
                deletePrivateNumberLocalHistory(toBDeleteItem);
                sendDeleteMessage(tempDeletingNumberCache);
                DTGetPrivateNumberListCmd getPrivateNumberListCmd = new DTGetPrivateNumberListCmd();
                TpClient.getInstance().GetPrivateNumberList(getPrivateNumberListCmd);
                // The alarm is only cancelled while the provisioning window is open; by then the
                // item has left the cache, but the item object is still used.
                if (PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(toBDeleteItem) > 0) {
                    cancelProvisionAlarm(tempDeletingNumberCache);
                }
            } else {
                // If the number is no longer cached, only the history, SMS and notice are cleared
                // by the overload that takes the number string.
                deletePrivateNumberLocalHistory(tempDeletingNumberCache);
            }
        } else {
            TZLog.e("PrivatePhoneNumberManager", "onDeletePrivateNumberResponse, but can't find which privateNumber");
        }
    }

    /**
     * Handles the delete notice sent by sendDeleteMessage from the user's other session. It clears
     * the number's local data and starts the stale-list protection. The toast is shown for every
     * received message.
     */
    public void onDeleteMessageReceive(DTMessage message) {
        if (message == null) {
            TZLog.e("PrivatePhoneNumberManager", "onDeleteMessageReceive, message is null !");
            return;
        } else {
            TZLog.d("PrivatePhoneNumberManager", "onDeleteMessageReceive, message.privateNUmber = " + DtDeletePrivateNumberMessage.getPrivatePhoneNumber(message));


            Toast.makeText(DTApplication.getInstance().getApplicationContext(), "receive delete privateNumber message", Toast.LENGTH_SHORT).show();

            String toDeleteNumber = DtDeletePrivateNumberMessage.getPrivatePhoneNumber(message);
            // The item overload also removes the database row and the cached entry; the string
            // overload below skips both.
            PrivatePhoneItemOfMine toBDeleteItem = getPrivateItemByPrivateNumber(toDeleteNumber);
            if (toBDeleteItem != null) {
                createServerActionDelayProtecter(toBDeleteItem.getPhoneNumber());
                deletePrivateNumberLocalHistory(toBDeleteItem);
            } else {
                // The number is not cached, so no protection window is started.
                deletePrivateNumberLocalHistory(toDeleteNumber);
            }
        }
    }

    /**
     * Syncs the local list from the server. It merges normal and GV numbers, normalises and
     * filters them, picks the primary number and caller id, and pushes setting changes to pgs. It
     * then persists everything, broadcasts, and starts follow-up requests. Nothing is done for a
     * null response or a non-zero error.
     */
    public void onGetPrivatePhoneListFromServer(DTGetPrivateNumberListResponse listResponse) {
        TZLog.i("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer");
        if (listResponse == null) {
            return;
        }

        if (listResponse.getErrCode() != 0) {
            return;
        }

        // GV numbers are added after normal ones; sorting below settles the final order.
        ArrayList<PrivatePhoneItemOfMine> normalPhoneList = listResponse.a_phone_list;
        ArrayList<PrivatePhoneItemOfMine> gvPhoneList = listResponse.gvPhoneList;
        ArrayList<PrivatePhoneItemOfMine> phoneList = new ArrayList<PrivatePhoneItemOfMine>();
        if (normalPhoneList != null && normalPhoneList.size() > 0) {
            phoneList.addAll(normalPhoneList);
        }

        if (gvPhoneList != null && gvPhoneList.size() > 0) {
            phoneList.addAll(gvPhoneList);
        }

        // Supported numbers are shown and saved; unsupported ones are collected for
        // checkUnsupportedPrivatePhone.
        ArrayList<PrivatePhoneItemOfMine> disPlayList = new ArrayList<PrivatePhoneItemOfMine>();

        ArrayList<PrivatePhoneItemOfMine> unSupportedList = new ArrayList<PrivatePhoneItemOfMine>();

        boolean hasPrimary = false;
        if (phoneList != null && phoneList.size() > 0) {
            for (int i = 0; i < phoneList.size(); i++) {
                PrivatePhoneItemOfMine ppItem = phoneList.get(i);
                if (ppItem == null) {
                    continue;
                }
                TZLog.i("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer, number:" + ppItem.getPhoneNumber() + ", serviceId:" + ppItem.getPackageServiceId() + ", autoRenew:" + ppItem.autoRenew + " usePeriod " + ppItem.usePeriod);

                // When StringUtils.isEmpty holds for the service id, it defaults to DT01001. A provider id of 0
                // defaults to 2000. Both are applied before the support check.
                if (StringUtils.isEmpty(ppItem.getPackageServiceId())) {
                    ppItem.packageServiceId = "DT01001";
                }
                if (ppItem.providerId == 0) {
                    ppItem.providerId = 2000;
                }

                // Support is decided after the defaults above, so an item with no service id is
                // checked as DT01001 (US).
                if (isSupportedPirvatePhone(ppItem)) {
                    disPlayList.add(ppItem);

                    // Every supported number that is not a free two-week one is recorded as bought
                    // in preferences that are never cleared, and each is recorded only once.
                    if (ppItem.getPayType() != 1
                            && !SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).isPrivateNumberBought(ppItem.getPhoneNumber())) {
                        SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).addPrivateNumberBought(ppItem.getPhoneNumber());
                    }
                } else {
                    unSupportedList.add(ppItem);
                }
            }
        }

        TZLog.i("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer, phone list size:" + disPlayList.size());

        if (disPlayList.size() > 0) {
            // Sorted so that the primary number comes first, as decided by
            // SortByPrimaryOfPrivatePhone; the fallback primary below takes the first suitable
            // entry in this order.
            Collections.sort(disPlayList, new SortByPrimaryOfPrivatePhone());

            // The first sync after login clears the caller id so that the primary logic below can
            // choose a default, then clears the one-time flag.
            if (DtAppInfo.getInstance().isLoginSetDefaultCallerIdFlag()) {
                DtAppInfo.getInstance().setCalleridPhoneNumber(null);
                DtAppInfo.getInstance().setLoginSetDefaultCallerIdFlag(false);
                SharedPreferencesUtil.saveLoginDefaultCallidFlag(false);
            }

            // Read once, before the loop; it is read again only inside the primary branch.
            String curCallerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
            for (PrivatePhoneItemOfMine item : disPlayList) {
                String number = item.getPhoneNumber();
                listResponse.getCommandTag();
                // a number deleted a moment ago may still come back from the server; skip it
                if (this.mServerActionDelayProtecter != null && this.mDeletedNumberSet != null && this.mDeletedNumberSet.contains(item.getPhoneNumber())) {
                    TZLog.d("PrivatePhoneNumberManager", "onGetPriviatePhoneNumber, the number just deleted returns again because server delay, igore this number: " + item.getPhoneNumber());
                } else {
                    // The current caller id is dropped if the server now reports it suspended or
                    // expired.
                    if (number.equals(curCallerId)) {
                        if (item.isSuspendFlag() || item.getIsExpire() == 1) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(null);
                        }
                    }

                    // JSON strings from the server are expanded into the item's fields before
                    // those fields are compared or used.
                    String filterSetting = item.filterSetting;
                    if (filterSetting != null && !filterSetting.isEmpty()) {
                        PrivatePhoneJsonAction.fromJsonObjectForFilterSetting(filterSetting, item);
                    }

                    String portoutInfo = item.portoutInfo;
                    if (!StringUtils.isEmpty(portoutInfo)) {
                        PrivatePhoneJsonAction.setPortoutInfoFromJson(portoutInfo, item);
                    }

                    String portoutPurchaseInfo = item.portoutPurchaseInfo;
                    if (!StringUtils.isEmpty(portoutPurchaseInfo)) {
                        PrivatePhoneJsonAction.setPortoutPurchaseInfoFromJson(portoutPurchaseInfo, item);
                    }

                    // A non-suspended primary sets the current primary number. It becomes the
                    // caller id when the caller id follows the primary or is empty. A later
                    // primary in the list would overwrite an earlier one.
                    if (item.primaryFlag && !item.isSuspendFlag()) {
                        TZLog.d("PrivatePhoneNumberManager", "has primary");
                        hasPrimary = true;
                        DtAppInfo.getInstance().setCurrentPrimaryNumber(number);

                        if (DtAppInfo.getInstance().isCallerIdPrimary()) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(number);
                        }

                        // Re-read because the line above may just have changed it.
                        curCallerId = DtAppInfo.getInstance().getCalleridPhoneNumber();
                        if (curCallerId == null || curCallerId.isEmpty()) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(number);
                        }
                    }


                    int callBlockHandle = item.getCallBlockHandle();
                    boolean isSuspend = item.isSuspendFlag();
                    boolean isExpired = item.getIsExpire() == 1;
                    // Compared with the cached copy from before this sync, so pgs only hears about
                    // changes to the block handle or suspend flag.
                    PrivatePhoneItemOfMine localItem = getItemFromList(item.getPhoneNumber());
                    if (localItem != null) {
                        TZLog.d("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer, suspend:" + isSuspend + ", local suspend:" + localItem.isSuspendFlag());
                        // Suspended or expired numbers are also reported to pgs; the call below
                        // always sends true for expired ones.
                        if (callBlockHandle != localItem.getCallBlockHandle() || isSuspend != localItem.isSuspendFlag()) {
                            TZLog.d("PrivatePhoneNumberManager", "onGetPrivatePhoneListFromServer, update change to pgs.");
                            SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(item.getPhoneNumber(), callBlockHandle, isSuspend);
                        }

                        //如果服务器返回的号码已经是过期状态，通知pgs
                        if (isExpired) {
                            SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(item.getPhoneNumber(), callBlockHandle, true);
                        }
                    }
                }

                // Runs for every number, including ones just deleted; the method itself only acts
                // on the stored ad-buy number.
                adBuyPhoneNumberOrderVoiceMail(item);

            }

            // With no primary found, the first non-suspended number in sorted order that was not
            // just deleted gets the flag. If all numbers are suspended, none does.
            if (!hasPrimary) {
                for (PrivatePhoneItemOfMine privatePhoneItemOfMine : disPlayList) {
                    if (!privatePhoneItemOfMine.isSuspendFlag() && (mDeletedNumberSet == null || !mDeletedNumberSet.contains(privatePhoneItemOfMine.getPhoneNumber()))) {
                        privatePhoneItemOfMine.primaryFlag = true;
                        DtAppInfo.getInstance().setCurrentPrimaryNumber(privatePhoneItemOfMine.getPhoneNumber());

                        // The chosen primary flag is written back to the server with a full
                        // settings command.
                        PrivatePhoneNumberManager.getInstance().privateNumberSetting(privatePhoneItemOfMine);

                        if (DtAppInfo.getInstance().isCallerIdPrimary()) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(privatePhoneItemOfMine.getPhoneNumber());
                        }

                        if (DtAppInfo.getInstance().getCalleridPhoneNumber() == null || "".equals(DtAppInfo.getInstance().getCalleridPhoneNumber())) {
                            DtAppInfo.getInstance().setCalleridPhoneNumber(privatePhoneItemOfMine.getPhoneNumber());
                        }

                        break;
                    }
                }

            }
        }

        TZLog.i("PrivatePhoneNumberManager", "befor, current caller id:" + LogAesUtil.encryptData(DtAppInfo.getInstance().getCalleridPhoneNumber()));
        // If no private number gave a caller id, the account's main number is used when it has
        // one.
        if (DtAppInfo.getInstance().getCalleridPhoneNumber() == null || "".equals(DtAppInfo.getInstance().getCalleridPhoneNumber())) {
            String phoneNum = DtAppInfo.getInstance().getMainWholePhoneNum();
            if (phoneNum != null && !phoneNum.isEmpty()) {
                DtAppInfo.getInstance().setCalleridPhoneNumber(phoneNum);
            }
        }

        TZLog.i("PrivatePhoneNumberManager", "after, current caller id:" + LogAesUtil.encryptData(DtAppInfo.getInstance().getCalleridPhoneNumber()));
        // Saved after all caller id and primary changes, so both keys are written once per sync.
        SharedPreferencesUtil.saveCurrentPrimaryNumber();
        SharedPreferencesUtil.SaveCalleridPhoneNumber();

        // Runs before checkListForInsertDB, so it compares the server list against the old cached
        // list.
        changeCallerIdIfExpiredOrDelete(disPlayList);

        // Also runs against the old cache, so it can still see which numbers were flagged expired
        // before the sync.
        handleReNewPrivatePhoneInLocal(disPlayList);
        PrivatePhoneDataMgr.getInstance().setCoupon(listResponse.coupon);
        PrivatePhoneDataMgr.getInstance().setCouponExpireTime(listResponse.couponExpireTime);
        PrivatePhoneDataMgr.getInstance().setFreeNumberTimes(listResponse.freeNumberTimes);
        PrivatePhoneDataMgr.getInstance().saveToSharedPreferences();

        // The cache and database are updated only here, after all comparisons with the old local
        // state are done.
        PrivatePhoneDataMgr.getInstance().checkListForInsertDB(disPlayList);
        PrivatePhoneDataMgr.getInstance().checkUnsupportedPrivatePhone(unSupportedList, disPlayList);
        // Both broadcasts go out after saving, so receivers that re-read the list see the new
        // data.
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS));
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.UPLOAD_PRIVATE_PHONE_LIST_OK));

        PrivatePhoneNumberBuyMethodModel.INSTANCE.loadDataFromServerAndCacheIt();
        if (AdBuyPhoneNumberManager.getInstance().isAdBuyUser()) {
            EventBus.getDefault().post(new NumberPackageGuideRefreshEvent());
        }
        SubUpgradeHelper.INSTANCE.getSubListRequest();
        // Runs last, and can only turn the subscription flag on.
        handleSubscription(disPlayList);
    }

    /**
     * Result of newLockNumber: success only when the server returns true. The identity-verify case
     * calls neither method.
     */
    public interface OnLockNumberListener {
        void onLockSuccess();

        void onLockFail();
    }

    /**
     * Handles the server response to a private phone number order.
     */
    public void onOrderPrivateNumberResponse(DTOrderPrivateNumberResponse response) {
        if (response == null) {
        	TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse...response == null");
        	return;
        }
        
        // The most recent support record gets the result, pay flag and reason, except for error
        // 670, which leaves the record untouched.
        BaseSupport support = SupportMgr.getInstance().getRecentItem(PrivatePhoneSupport.class);
        if (support != null) {
        	if (response.getErrCode() != 670) {
        		PrivatePhoneSupport pps = (PrivatePhoneSupport)support;
        		pps.setPurchaseResult(response.getErrCode());
        		pps.setPayType(response.getPayFlag());
        		SupportMgr.getInstance().isRecordForPrivatePhone = false;
        		pps.setErrorReason(response.getReason());
        	}
        }
        
        TZLog.d("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse...Result = " + response.getResult());
        // On success, the order updates the cached item, preferences and database. It sets a
        // provisioning alarm, removes a replaced number, and posts secretary messages by pay flag.
        // It may also set the first caller id, suspend numbers for unbound free users, refresh the
        // balance, and close the free-call policy.
        if (response.getErrCode() == 0) {
        	if (ApplyPhoneFreeChanceMgr.getInstacnce().isBuyPhoneFrom35Dialog) {
        		EventTracker.getInstance().sendEvent("private_phone", "35_dialog_buy_success", null, 0);
        	} else if (ApplyPhoneFreeChanceMgr.getInstacnce().isAutoBuyPhone) {
        		EventTracker.getInstance().sendEvent("private_phone", "phone_expired_inpool_auto_buy_success", null, 0);
        	} else if (ApplyPhoneFreeChanceMgr.getInstacnce().isBuyPhoneFromExpiredDialog) {
        		EventTracker.getInstance().sendEvent("private_phone", "expire_dialog_buy_success", null, 0);
        	}
        	
        	EventTracker.getInstance().sendEvent("private_phone", "order_number_success", null, 0);
            String expireDate = ToolsForTime.getTimeAsString((long) response.getExpireTime());
            String phoneNumber = response.getPhoneNumber();
            TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse...PhoneNumber = " + phoneNumber + "; ExpireTime" + expireDate);
            
            // The cached item and the database row are updated with the same six response fields,
            // so memory and storage agree.
            PrivatePhoneDataMgr.getInstance().updateItemFromList(
                    phoneNumber, response.getPayType(), response.getGainTime(), 
                    response.getPayTime(), response.getExpireTime(), response.getProvision());
            PrivatePhoneDataMgr.getInstance().saveToSharedPreferences();
            
            DBPrivatePhoneUtil.UpdateDBPrivatePhoneForOrderResponse(phoneNumber, 
                    response.getPayType(), response.getGainTime(), response.getPayTime(), 
                    response.getExpireTime(), response.getProvision());
            // A provision of 0 means the number is ready at once and no alarm is set; otherwise
            // the alarm fires after that many minutes, keyed by the number.
            if (response.getProvision() > 0) {
                createProvisionAlarm(response.getPhoneNumber(), response.getProvision());
            }
            
            
            // A number stored by setRemoveItem is dropped once its replacement order succeeds. It
            // is cleared from the caller id if needed, and removeItem is reset.
            PrivatePhoneItemOfMine removeItem = getRemoveItem();
            if (removeItem != null) {
                String strRemovedPN = removeItem.getPhoneNumber();
                PrivatePhoneNumberManager.getInstance().deleteItemFromDB(strRemovedPN);
            
                String strCallerIDPN = DtAppInfo.getInstance().getCalleridPhoneNumber();
                if (strRemovedPN.equals(strCallerIDPN)) {
                	DtAppInfo.getInstance().setCalleridPhoneNumber("");
                	SharedPreferencesUtil.SaveCalleridPhoneNumber();
                }
                
                UtilSecretary.deleteExpiredMessagesOfPhoneNumber(strRemovedPN);
                setRemoveItem(null);
            }
            
            TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse, payFlag:" + response.getPayFlag());
            
            // payFlag 8 converts a trial to a gift unless the model says it is a new free number.
            if (response.getPayFlag() == 8) {
            	if (!PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(phoneNumber)) {
            		UtilSecretary.secretaryTransferTrilToGift(phoneNumber);
            	}
            } else if (response.getPayFlag() != 3 && 
            		response.getPayFlag() != 20 &&
            		response.getPayFlag() != 2) {
            	// The "number get" secretary message is skipped for payFlags 2, 3 and 20, and 8 is
            	// handled above; every other flag posts it.
            	UtilSecretary.secretaryPrivatenumberGet(phoneNumber);
            }
            
            UtilSecretary.deleteExpiredMessagesOfPhoneNumber(phoneNumber);
            
            // Removes the earlier type-533 expiry message for this number, together with the
            // expired-notice messages above.
            DTMessage previousDTMessage = DatabaseManager.getInstance().getDtmessageOfExpire(533, phoneNumber);
            if (previousDTMessage != null) {
            	ChatMgr.getInstance().deleteOneMessage(previousDTMessage);
            }
            
            // Credit-paid flags 2, 3 and 6 post the deducted-credits message queued under this
            // number before the order was sent.
            if (response.getPayFlag() == 2 || 
            		response.getPayFlag() == 6 || 
            		response.getPayFlag() == 3) {
            	UtilSecretary.sendSecretaryForDeductedCredits(phoneNumber);
            }
            // The very first number bought becomes the caller id, and the first-apply flag is
            // saved as false.
            if (DtAppInfo.getInstance().isFirstApplyPrivatenumber()) {
            	TZLog.d("PrivatePhoneNumberManager", "First time apply private number, then set this private phone number as default caller id");
            	DtAppInfo.getInstance().setCalleridPhoneNumber(phoneNumber);
            	SharedPreferencesUtil.SaveCalleridPhoneNumber();
            	DtAppInfo.getInstance().setFirstApplyPrivatenumber(false);
            	SharedPreferencesUtil.SaveCalleridIsFirstApplyPrivatenumber();
            }
            
            // Unbound free users have the new number suspended at once through DtUtil, which
            // matches getExpireCode's codes 2 and 3.
            if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND) {
            	boolean isFreeUser = UserIdentityCheckUtils.getUserIdentityType() == 2;
            	if (isFreeUser) {
            		UtilSecretary.secretaryPrivateNumberBuySucessForUnbindUser(phoneNumber);
            		TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse not bind we trigger suspendPrivateNumberWhenNotBind");
            		DtUtil.suspendPrivateNumberWhenNotBind(DTApplication.getInstance().getApplicationContext());
            	}
            }
            
            // payFlag 12 refreshes the whole list from the server after the local update.
            if (response.getPayFlag() == 12) {
            	DTGetPrivateNumberListCmd privateNumberListCmd = new DTGetPrivateNumberListCmd();
				TpClient.getInstance().GetPrivateNumberList(privateNumberListCmd);
            }
            
            // Country code 1 requests free SMS info; UK (44) is only tracked.
            short countryCode = (short) PhoneNumberParser.getInstance().getCountryCode(phoneNumber);
            if (countryCode == 1) {
                FreeSMSManager.getInstance().requestFreeSMSInfo();
                EventTracker.getInstance().sendEvent("private_phone", "get_a_us_ca_phone", null, 0);
                EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber ca success");
            } else if (countryCode == 44) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_uk_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber uk success");
            }

            TpClient.getInstance().getMyBalance();
            
            // The free-call policy is closed for all pay flags except 1, 7, 8, 11 and 20.
            if (response.getPayFlag() != 1 && 
            		response.getPayFlag() != 7 &&
            		response.getPayFlag() != 8 &&
            		response.getPayFlag() != 11 &&
            		response.getPayFlag() != 20) {
	            FreeCallPolicyManager.getInstance().closeFreeCallPolicy();
	            EventTracker.getInstance().sendEvent("free_call_policy", "user_buy_number", null, 0);
            }
            if (response.getPayType() == 2) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypeBuyWithCredit");
            } else if (response.getPayType() == 5) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_premium_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypePremiumNum");
            } else if (response.getPayType() == 8) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_wild_card_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypePremiumNumByWildcard");
            } else if (response.getPayType() == 6) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_tool_free_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypeTollFreeNum");
            } else if (response.getPayType() == 1) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_free_two_phone", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypeFreeTwoWeek");
            } else if (response.getPayType() == 3) {
            	EventTracker.getInstance().sendEvent("private_phone", "get_a_new_free_one_month", null, 0);
            	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber success TypeFreeOneMonth");
            }
            
            if (DtAppInfo.getInstance().isDeviceActivateDialogClick()) {
            	// get a number
            	EventTracker.getInstance().sendEvent("device_activate", "get_phone_number_success", null, 0);
            }
         
        } else {
        	EventTracker.getInstance().sendEvent("private_phone", "order_number_fail", null, 0);
        	EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumber fail");
            TZLog.i("PrivatePhoneNumberManager", "onOrderPrivateNumberResponse...errCode = " + response.getErrCode());
        }
        
        
        // Routed by command tag on both success and failure. Tag 2 also runs the one-year handling
        // 500 ms later, on the thread whose Looper this Handler was created on.
        if (response.getCommandTag() == 1) {
        	BlockInboundSMSManager.getInstance().handleApplyExtendPhoneNumberResponse(response);
        } else if (response.getCommandTag() == 2) {
        	BlockInboundSMSManager.getInstance().handleApplyExtendPhoneNumberResponse(response);
        	// new Handler() needs a Looper on the calling thread, so this method must be called on
        	// a thread that has one, such as the main thread.
        	new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					handleApplyExtendYearPhoneNumberResponse(response);
				}
			}, 500);
        }
    }

    /**
     * Orders a free US number with payFlag 1 and package DT01001, whatever the info's own package
     * id.
     */
    public void orderPrivateNumberForFree(PrivatePhoneInfoCanApply phoneInfo) {

        // Marks the current support record as a free purchase before the command is sent.
        SupportMgr.getInstance().isFree = true;
        TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForFree phoneNumber " + phoneInfo.phoneNumber +
                " phoneType = " + phoneInfo.phoneType + " payFlag:1");
        DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
        dtOrderPrivateNumberCmd.countryCode = phoneInfo.countryCode;
        dtOrderPrivateNumberCmd.areaCode = phoneInfo.areaCode;
        dtOrderPrivateNumberCmd.phoneNumber = phoneInfo.phoneNumber;
        dtOrderPrivateNumberCmd.phoneType = phoneInfo.phoneType;
        dtOrderPrivateNumberCmd.payFlag = 1;
        dtOrderPrivateNumberCmd.providerId = phoneInfo.providerId + "";
        dtOrderPrivateNumberCmd.packageServiceId = "DT01001";

        TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
        EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderPrivateNumberForFree payFlag " + 1);
    }

    /**
     * Orders a new number with credits (payFlag 2) for one year. An empty package falls back to
     * DT01001 and a 0 provider to 2000. The deducted-credits message is queued under the number
     * after the command is sent.
     */
    public void orderPrivateNumberForCredit(PrivatePhoneInfoCanApply phoneInfo, int price) {
        TZLog.d("PrivatePhoneNumberManager", "orderPrivateNumberForCredit");
        DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
        dtOrderPrivateNumberCmd.countryCode = phoneInfo.countryCode;
        dtOrderPrivateNumberCmd.areaCode = phoneInfo.areaCode;
        dtOrderPrivateNumberCmd.phoneNumber = phoneInfo.phoneNumber;
        dtOrderPrivateNumberCmd.phoneType = phoneInfo.phoneType;
        dtOrderPrivateNumberCmd.payFlag = 2;
        dtOrderPrivateNumberCmd.payYears = 1;
        dtOrderPrivateNumberCmd.specialNumberType = phoneInfo.category;

        EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "orderBICSNormalNumber =" + phoneInfo.packageServiceId);
        if (!StringUtils.isEmpty(phoneInfo.packageServiceId)) {
            dtOrderPrivateNumberCmd.packageServiceId = phoneInfo.packageServiceId;
        } else {
            dtOrderPrivateNumberCmd.packageServiceId = "DT01001";
        }
        TZLog.i("PrivatePhoneNumberManager", "PhoneMultiCountry, orderPrivateNumberForCredit packageServiceId=" + dtOrderPrivateNumberCmd.packageServiceId);
        // Writes the default provider back into the caller's info object as well as the command.
        if (phoneInfo.providerId == 0) {
            phoneInfo.providerId = 2000;
        }
        dtOrderPrivateNumberCmd.providerId = phoneInfo.providerId + "";
        TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
        orderPrivateNumberForCreditWithLocalSecretary(
                dtOrderPrivateNumberCmd.packageServiceId, price, phoneInfo.phoneNumber);
    }
    
    /**
     * Queues the deducted-credits message "formatted number:price" under the number. The price of
     * an already-owned number replaces the price passed in.
     */
    public void orderPrivateNumberForCreditWithLocalSecretary(String packageServiceID, int price, String privateNumber) {
        if (TextUtils.isEmpty(packageServiceID)) {
            packageServiceID = "DT01001";
        }
        String strPrice = String.valueOf(price);
        // For a brand-new number this finds nothing, so the price argument is used.
        PrivatePhoneItemOfMine privateNumberItem = getPrivateItemByPrivateNumber(privateNumber);
        if (privateNumberItem != null) {
            strPrice = privateNumberItem.getOrderPrice() + "";
        }        
        String formatedPN = DtUtil.getFormatedPrivatePhoneNumber(privateNumber);
        String msgContent = formatedPN + ":" + strPrice;
        TZLog.i("PrivatePhoneNumberManager", "PhoneMultiCountry, orderPrivateNumberForCreditWithLocalSecretary" + " messageContent=" + msgContent);
        // secretary message sub type depends on the package service
        int msgSubTypeId = 1048578;
        // The US package uses subtype 10021, Canada (DT02002 or DT05002) uses 1048579, and every
        // other package keeps 1048578.
        switch(packageServiceID) {
            case "DT01001":
                msgSubTypeId = 10021;
                break;
            case "DT02002":
            case "DT05002":
                msgSubTypeId = 1048579;
                break;
            default:
                break;
        }
        DTMessage dtMessage = UtilSecretary.createSecretaryMessage(msgSubTypeId, msgContent);
        SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(privateNumber, dtMessage); 
    }

    /**
     * Orders a US number paid with a coupon: payFlag 5, package DT01001 and one year, whatever the
     * info's package.
     */
    public void orderPrivateNumberForCoupon(PrivatePhoneInfoCanApply phoneInfo, String coupon) {
    	TZLog.d("PrivatePhoneNumberManager", "orderPrivateNumberForCoupon");
    	DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
    	dtOrderPrivateNumberCmd.countryCode = phoneInfo.countryCode;
    	dtOrderPrivateNumberCmd.areaCode = phoneInfo.areaCode;
    	dtOrderPrivateNumberCmd.phoneNumber = phoneInfo.phoneNumber;
    	dtOrderPrivateNumberCmd.phoneType = phoneInfo.phoneType;
    	dtOrderPrivateNumberCmd.packageServiceId = "DT01001";
    	dtOrderPrivateNumberCmd.providerId = phoneInfo.providerId + "";
    	dtOrderPrivateNumberCmd.payFlag = 5;
    	dtOrderPrivateNumberCmd.coupon = coupon;
    	dtOrderPrivateNumberCmd.payYears = 1;
    	TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
		EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "order us number for coupon");
    }


    /**
     * The third and fourth arguments become orderPrivatePhone's confirmed and messageId. The renew
     * helpers pass the order price and a secretary message id here.
     */
    public void orderPrivateNumberForNewOrRenew(PrivatePhoneItemOfMine selfPrivatePhone, boolean specialNumberTypeRenew, int phoneType, int payFlag) {
        orderPrivatePhone(selfPrivatePhone, specialNumberTypeRenew, false, 0, phoneType, payFlag, 0);
    }

    /**
     * Swaps an owned number for a new one with payFlag 6, carrying the old number's settings over.
     * The old local record and caller id are cleared before sending, and only when the network
     * check passes.
     */
    public void orderPrivateNumberForChange(PrivatePhoneInfoCanApply phoneInfo, PrivatePhoneItemOfMine selfPrivatePhone, boolean specialNumberTypeRenew) {
        if (selfPrivatePhone == null) {
            return;
        }

        TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForChange, oldNumber:" + selfPrivatePhone.getPhoneNumber() + ", newNumber:" + phoneInfo.phoneNumber);
        // Without a network nothing is sent, and the old number stays intact.
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            // The old number is removed locally before the server confirms. If the order then
            // fails, it only returns with the next list sync.
            deleteItemFromDB(selfPrivatePhone.getPhoneNumber());
            String callerIDPN = DtAppInfo.getInstance().getCalleridPhoneNumber();
            if (selfPrivatePhone.getPhoneNumber().equals(callerIDPN)) {
                DtAppInfo.getInstance().setCalleridPhoneNumber("");
                SharedPreferencesUtil.SaveCalleridPhoneNumber();
            }

            DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
            dtOrderPrivateNumberCmd.countryCode = phoneInfo.countryCode;
            dtOrderPrivateNumberCmd.areaCode = phoneInfo.areaCode;
            dtOrderPrivateNumberCmd.phoneNumber = phoneInfo.phoneNumber;
            dtOrderPrivateNumberCmd.phoneType = phoneInfo.phoneType;
            dtOrderPrivateNumberCmd.payFlag = 6;
            // Category 2 always sends special type 2; otherwise the renew flag picks 1 or 0.
            if (phoneInfo.category == 2) {
                dtOrderPrivateNumberCmd.specialNumberType = 2;//distribute specialNumber
            } else {
                dtOrderPrivateNumberCmd.specialNumberType = specialNumberTypeRenew ? 1 : 0;
            }
            // There is no default package id here. The command is sent with whatever default
            // DTOrderPrivateNumberCmd holds when StringUtils.isEmpty returns true.
            if (!StringUtils.isEmpty(phoneInfo.packageServiceId)) {
                dtOrderPrivateNumberCmd.packageServiceId = phoneInfo.packageServiceId;
            }
            EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "change number packageServiceId" + dtOrderPrivateNumberCmd.packageServiceId);
            dtOrderPrivateNumberCmd.providerId = phoneInfo.providerId + "";
            dtOrderPrivateNumberCmd.payYears = 1;

            //should add former private number
            dtOrderPrivateNumberCmd.formerPhoneNumber = selfPrivatePhone.getPhoneNumber();

            //need set all relative information
            dtOrderPrivateNumberCmd.displayName = selfPrivatePhone.displayName;
            dtOrderPrivateNumberCmd.primaryFlag = selfPrivatePhone.primaryFlag ? 1 : 0;
            dtOrderPrivateNumberCmd.silentFlag = selfPrivatePhone.silentFlag ? 1 : 0;
            dtOrderPrivateNumberCmd.suspendFlag = selfPrivatePhone.isSuspendFlag() ? 1 : 0;
            dtOrderPrivateNumberCmd.callForwardFlag = selfPrivatePhone.callForwardFlag ? 1 : 0;
            dtOrderPrivateNumberCmd.forwardNumber = selfPrivatePhone.getForwardNumber();
            dtOrderPrivateNumberCmd.forwardCountryCode = selfPrivatePhone.forwardCountryCode;
            dtOrderPrivateNumberCmd.forwardDestCode = selfPrivatePhone.forwardDestCode;

            TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
        }
    }

    /**
     * Sends payFlag 20 for an owned number to mark it as used, then saves the current time.
     * checkAndMarkPrivatePhoneNumberHasUsed uses that time to run once a day.
     */
    public void orderPrivateNumberForMarkUsed(PrivatePhoneItemOfMine privatephone) {
        TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForMarkUsed countryCode = " + privatephone.getCountryCode()
                + " areaCode = " + privatephone.getAreaCode() + " phoneNumber = " + privatephone.getPhoneNumber());
        DTOrderPrivateNumberCmd dtOrderPrivateNumberCmd = new DTOrderPrivateNumberCmd();
        dtOrderPrivateNumberCmd.countryCode = privatephone.getCountryCode();
        dtOrderPrivateNumberCmd.areaCode = privatephone.getAreaCode();
        dtOrderPrivateNumberCmd.phoneNumber = privatephone.getPhoneNumber();
        // A null or empty package falls back to DT01001 with provider 2000, together.
        if (privatephone.getPackageServiceId() == null || "".equals(privatephone.getPackageServiceId())) {
            dtOrderPrivateNumberCmd.packageServiceId = "DT01001";
            dtOrderPrivateNumberCmd.providerId = "2000";
        } else {
            dtOrderPrivateNumberCmd.packageServiceId = privatephone.getPackageServiceId();
            dtOrderPrivateNumberCmd.providerId = privatephone.providerId + "";
        }
        EventTracker.getInstance().logMessage("PrivatePhoneBuyActivity", "mark used number packageServiceId" + dtOrderPrivateNumberCmd.packageServiceId);
        dtOrderPrivateNumberCmd.payFlag = 20;
        TpClient.getInstance().orderPrivateNumber(dtOrderPrivateNumberCmd);
        // Saved right after sending, without waiting for the response.
        SharedPreferencesUtil.setTimeMarkGiftPhoneUsed(System.currentTimeMillis());
    }

    /**
     * Orders a special US number. It is free (payFlag 1) when the user has a free chance and paid
     * with credits (payFlag 2) otherwise. Package DT01001 is always used.
     */
    public void orderPrivateNumberForSpecial(PrivatePhoneInfoCanApply number, int price) {
        TZLog.d("PrivatePhoneNumberManager", "orderPrivateNumberForSpecial");
        int payFlag = -1;
        // Only freeChance exactly 1 counts as a free chance.
        if (PrivatePhoneDataMgr.getInstance().getFreeChance() == 1) {
            TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForSpecial has free chance");
            payFlag = 1;
        } else {
            TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForSpecial no free chance");
            payFlag = 2;
        }

        DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
        cmd.countryCode = number.countryCode;
        cmd.areaCode = number.areaCode;
        cmd.phoneNumber = number.phoneNumber;
        cmd.phoneType = number.phoneType;
        cmd.payFlag = payFlag;
        cmd.payYears = 1;
        // Category 2 sends special type 2, and every other category sends 1.
        if (number.category == 2) {
            cmd.specialNumberType = 2;
        } else {
            cmd.specialNumberType = 1;
        }

        cmd.providerId = "" + number.providerId;
        cmd.packageServiceId = "DT01001";
        TpClient.getInstance().orderPrivateNumber(cmd);
        EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number for special packageServiceId" + cmd.packageServiceId);

        // Only paid orders queue a deducted-credits message; the owned number's price replaces the
        // price argument when the number is cached.
        if (payFlag == 2) {
            String priceStr = String.valueOf(price);
            PrivatePhoneItemOfMine item = getPrivateItemByPrivateNumber(number.phoneNumber);
            if (item != null) {
                priceStr = "" + item.getOrderPrice();
            }
            DTMessage message = UtilSecretary.createSecretaryMessage(10021, DtUtil.getFormatedPrivatePhoneNumber(number.phoneNumber) + ":" + priceStr);
            SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(number.phoneNumber, message);
        }

    }

    /**
     * Orders a wildcard-found US number with fixed values: country 1, phone type 2, special type
     * 2, provider 2000, package DT01001 and payFlag 2. It then queues a deducted-credits message.
     */
    public void orderPrivateNumberForWildCardSearchNotify(String phoneNumber) {
        TZLog.i("PrivatePhoneNumberManager", "orderPrivateNumberForWildCardSearchNotify phoneNumber = " + phoneNumber);

        int payFlag = 2;

        DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
        cmd.countryCode = 1;

        // The area code is parsed from the number, because only the number is passed in.
        cmd.areaCode = PhoneNumberParser.getAreaCodeByPhoneNumber(phoneNumber);

        cmd.phoneNumber = phoneNumber;
        cmd.specialNumberType = 2;
        cmd.payYears = 1;
        cmd.payFlag = payFlag;
        cmd.phoneType = 2;
        cmd.providerId = "2000";
        cmd.packageServiceId = "DT01001";
        cmd.extraChargeMonthsCount = 0;
        TpClient.getInstance().orderPrivateNumber(cmd);
        // The wildcard list price is used unless the number is already cached with its own order
        // price.
        String priceStr = String.valueOf(PrivatePhoneOrderPriceManager.getInstance().getWildCharPrice());
        PrivatePhoneItemOfMine item = getPrivateItemByPrivateNumber(phoneNumber);
        if (item != null) {
            priceStr = "" + item.getOrderPrice();
        }
        EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number for wildcard packageServiceId" + cmd.packageServiceId);

        DTMessage message = UtilSecretary.createSecretaryMessage(10021, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber) + ":" + priceStr);
        SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(phoneNumber, message);
    }

    /**
     * Sets the free chance in PrivatePhoneDataMgr and saves it; getBuyUIType and
     * orderPrivateNumberForSpecial read it.
     */
    public void savePrivatePhoneFreeChance(int freeChance) {
        TZLog.i("PrivatePhoneNumberManager", "savePrivatePhoneFreeChance freeChance = " + freeChance);
        PrivatePhoneDataMgr.getInstance().setFreeChance(freeChance);
        PrivatePhoneDataMgr.getInstance().savePrivatePhoneFreeChance();
    }

    /**
     * Whether a non-expired number shows the expiring alert. Subscriptions never do. Free plans
     * use their day windows. Paid numbers need a balance below the order price and either the
     * buffer or the warning window.
     */
    public boolean showExpiringAlert(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return false;
        }
        if (item.getIsExpire() == 1) {
            return false;
        }
        // isBoughtWithNewMethod always returns false, so the new-method branch is skipped.
        if (isBoughtWithNewMethod(item.phoneNumber)) {
            return isBoughtWithNewMethodExpired(item);
        }
        // Any purchaseType 3 number is excluded, whatever its subscription status.
        if (item.purchaseType == 3) {
            TZLog.i("PrivatePhoneNumberManager", "showExpiringAlert, number is subscription");
            return false;
        }
        float balance = getBalance();
        int payType = item.getPayType();
        // Free plans ignore the balance: two-week numbers warn within 7 days and one-month numbers
        // within 10.
        if (payType == 1) {
            return expiredLess7Days(item);
        } else if (payType == 3) {
            return expiredLess10Days(item);
        } else if (payType == 2 && getPrivatePhoneType(item) != 1) {
            // Non-US credit numbers use the 7-day window; US credit and other pay types fall to
            // the 15-day check below.
            if (balance < item.getOrderPrice() && (isInBuffer(item) || expiredLess7Days(item))) {
                return true;
            }
            return false;
        }

        // Example: a US credit number with 12 days left, a price of 100 and a balance of 80 shows
        // the alert; with a balance of 120 it does not.
        if (balance < item.getOrderPrice() && (isInBuffer(item) || expiredLess15Days(item))) {
            return true;
        }
        return false;
    }

    public void removeItemFromList(String phoneNumber) {
        PrivatePhoneDataMgr.getInstance().removeItemFromList(phoneNumber);
    }
    public void setFormIpSearch(boolean flag) {
        isFormIpSearch = flag;
    }

    public void setLastSearchCode(String searchCode){
        mLastSearchCode = searchCode;
    }

    /**
     * Category 1 selections are ignored and the previous value is kept; null clears it.
     */
    public void setLastUserSearchOrSelectPhoneForUs(PrivatePhoneInfoCanApply lastSearchForUs) {
        if (lastSearchForUs != null) {
            if (lastSearchForUs.category == 1) {
                return;
            }
        }
        mLastUserSearchOrSelectPhoneForUs = lastSearchForUs;
    }

    public void setRemoveItem(PrivatePhoneItemOfMine removeItem) {
        this.removeItem = removeItem;
    }

    public void setShowedPrivatePhoneGetDialogForCallEnd(boolean showedPrivatePhoneGetDialogForCallEnd) {
        isShowedPrivatePhoneGetDialogForCallEnd = showedPrivatePhoneGetDialogForCallEnd;
    }

    /**
     * Shorthand that always sends needToPay true.
     */
    public void requirePrivatePhoneNumber(int countryCode, String isoCountryCode, int areaCode, String searchCode, ArrayList<String> exludedNPAList, String state, String city, int specialType) {
        requirePrivatePhoneNumber(countryCode, isoCountryCode, areaCode, searchCode, exludedNPAList, state, city, true, specialType);
    }

    /**
     * Prompts to reactivate a suspended GV number. Cancel leads to the keep-your-number dialog,
     * and confirm starts reactivation.
     */
    public void showReactivateSuspendedGVNumberDialog() {
        Context activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        dismissFrontDialog();
        showingDialog = CustomAlertDialog.showCustomAlertDialog(activity, activity.getResources().getString(R.string.gv_number_suspended_reactive_suspended_number),
                activity.getResources().getString(R.string.gv_number_suspended_reactive_suspended_number_detail),
                activity.getString(R.string.gv_number_suspended_reactive_suspended_number_note),
                activity.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling does not end the flow; it opens the second dialog, which
                        // offers reactivation again.
                        showKeepYourGVNumberDialog();
                    }
                },
                activity.getResources().getString(R.string.private_phone_buy_bottom_btn_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reactivateSuspendedNumber();
                    }
                });
    }

    public void showSearchWarming(Context context, String message) {
        DTAlert.showWarningAlert(context, context.getResources().getString(R.string.warning), message);
    }

    /**
     * Sends a full settings command built from the item. A null item sends nothing, and a positive
     * commandTag is attached.
     */
    public void privateNumberSetting(PrivatePhoneItemOfMine privatePhoneItemOfMine, int commandTag) {
        DTPrivateNumberSettingCmd cmd = setPrivateNumberSettingCmd(privatePhoneItemOfMine, commandTag);
        if (cmd != null) {
            TpClient.getInstance().privateNumberSetting(cmd);
        }
    }

    /**
     * Copies every editable field into the command. It also serialises the filter settings to
     * JSON, writes that JSON back to the item's filterSetting field, and puts it on the command.
     */
    private DTPrivateNumberSettingCmd setPrivateNumberSettingCmd(PrivatePhoneItemOfMine privatePhoneItemOfMine, int commandTag) {
        if (privatePhoneItemOfMine == null) {
            return null;
        }
        DTPrivateNumberSettingCmd cmd = new DTPrivateNumberSettingCmd();
        cmd.phoneNumber = privatePhoneItemOfMine.getPhoneNumber();
        cmd.displayName = privatePhoneItemOfMine.displayName;
        cmd.primaryFlag = privatePhoneItemOfMine.primaryFlag;
        cmd.silentFlag = privatePhoneItemOfMine.silentFlag;
        cmd.suspendFlag = privatePhoneItemOfMine.isSuspendFlag();
        cmd.callForwardFlag = privatePhoneItemOfMine.callForwardFlag;
        cmd.forwardNumber= privatePhoneItemOfMine.getForwardNumber();
        cmd.forwardCountryCode = privatePhoneItemOfMine.forwardCountryCode;  //countryCode
        cmd.forwardDestCode = privatePhoneItemOfMine.forwardDestCode; //destCode
        cmd.useVoicemail  = privatePhoneItemOfMine.getUseVoicemail();
        cmd.defaultGreetings = privatePhoneItemOfMine.defaultGreetings;
        cmd.voicemailId = privatePhoneItemOfMine.getVoicemailId();
        cmd.autoSMSReply = privatePhoneItemOfMine.autoSMSReply;
        cmd.autoSMSContent = privatePhoneItemOfMine.autoSMSContent;
        cmd.autoRenew = privatePhoneItemOfMine.autoRenew;

        // Only positive tags are set, so the one-argument caller's -1 leaves the default tag.
        if (commandTag > 0) {
            cmd.setCommandTag(commandTag);
        }

        TZLog.d("PrivatePhoneNumberManager", "privateNumberSetting...num=" + privatePhoneItemOfMine.getPhoneNumber() + "; AutoSMSContent=" + privatePhoneItemOfMine.autoSMSContent);
        TZLog.d("PrivatePhoneNumberManager", "FORWARD NUMBER..."+"FLAG="+privatePhoneItemOfMine.callForwardFlag+"; FORWARD NUMBER="+privatePhoneItemOfMine.getForwardNumber()+
                ";  FORWARD DESCODE= "+privatePhoneItemOfMine.forwardDestCode );


        // The JSON is stored on the item as well, so the local copy matches what was sent.
        String json = PrivatePhoneJsonAction.toJsonObjectForFilterSetting(privatePhoneItemOfMine).toString();
        TZLog.d("PrivatePhoneNumberManager", "privateNumberSetting...filterSetting=" + json);
        privatePhoneItemOfMine.filterSetting = json;
        cmd.setFilterSetting(json);
        return cmd;
    }

    /**
     * Renews a number with secretary message id 1048609 and no special type.
     */
    public void renewBicsPrivatePhone(PrivatePhoneItemOfMine phoneItemOfMine) {
        if (phoneItemOfMine != null) {
            // The order price goes into orderPrivatePhone's confirmed slot.
            PrivatePhoneNumberManager.this.orderPrivateNumberForNewOrRenew(phoneItemOfMine, false, phoneItemOfMine.getOrderPrice(), 1048609);
        }
    }

    /**
     * Same as renewBicsPrivatePhone, but with message id 1048610.
     */
    public void renewCAPrivatePhone(PrivatePhoneItemOfMine phoneItemOfMine) {
        if (phoneItemOfMine != null) {
            PrivatePhoneNumberManager.this.orderPrivateNumberForNewOrRenew(phoneItemOfMine, false, phoneItemOfMine.getOrderPrice(), 1048610);
        }
    }

    /**
     * Extends a number by months with a command tag: confirmed is passed along, messageId picks
     * the secretary message, and commandTag routes the response.
     */
    public void orderPrivatePhoneExtendMonths(PrivatePhoneItemOfMine privatePhoneItemOfMine, int months, int confirmed, int messageId, int commandTag) {
        orderPrivatePhone(privatePhoneItemOfMine, false, true, months, confirmed, messageId, commandTag);
    }

    /**
     * Builds and sends one order for an owned number. Expired numbers are re-bought with payFlag 2
     * and phone type 2; live numbers are renewed with payFlag 3. When messageId is non-zero, a
     * deducted-credits message is queued for the number. The confirmed argument is not read.
     */
    public void orderPrivatePhone(PrivatePhoneItemOfMine privatePhoneItemOfMine, boolean specialNumberType, boolean extendMonths, int months, int confirmed, int messageId, int commandTag) {
        if (privatePhoneItemOfMine == null) {
            return;
        }
        TZLog.i("PrivatePhoneNumberManager", "orderPrivatePhone, " + String.format("%s", privatePhoneItemOfMine.getPhoneNumber()));
        String phoneNumber = privatePhoneItemOfMine.getPhoneNumber();
        DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
        cmd.countryCode = privatePhoneItemOfMine.getCountryCode();
        cmd.areaCode = privatePhoneItemOfMine.getAreaCode();
        cmd.phoneNumber = phoneNumber;
        cmd.payYears = 1;
        // Month count and command tag are only set for extension orders; plain renewals keep the
        // command defaults.
        if (extendMonths) {
            cmd.extraChargeMonthsCount = months;
            cmd.setCommandTag(commandTag);
        }
        // The package id and provider are set together; an empty package falls back to DT01001
        // with provider 2000.
        if (privatePhoneItemOfMine.getPackageServiceId() != null && !"".equals(privatePhoneItemOfMine.getPackageServiceId())) {
            cmd.packageServiceId = privatePhoneItemOfMine.getPackageServiceId();
            cmd.providerId = "" + privatePhoneItemOfMine.providerId;
        } else {
            cmd.packageServiceId = "DT01001";
            cmd.providerId = "2000";
        }

        cmd.specialNumberType = specialNumberType ? 1 : 0;
        // numbers bought by wildcard search are always ordered as type 2
        if (privatePhoneItemOfMine.payType == 8) {
            cmd.specialNumberType = 2;
        }

        // Example: an item with isExpire 1 sends payFlag 2 and phoneType 2; an item with isExpire
        // 0 sends payFlag 3 and keeps the default phone type.
        int payFlagMode;
        if (privatePhoneItemOfMine.getIsExpire() == 1) {
            payFlagMode = 2;
            cmd.phoneType = 2;
        } else {
            payFlagMode = 3;
        }
        cmd.payFlag = payFlagMode;
        TZLog.d("PrivatePhoneNumberManager", "orderPrivatePhone, cmd info:" + cmd.toString());
        TpClient.getInstance().orderPrivateNumber(cmd);
        // Analytics only; pay types 6 and 7 are not tracked.
        switch (privatePhoneItemOfMine.payType) {
            case 1:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypeFreeTwoWeek");
                break;
            case 3:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypeFreeOneMonth");
                break;
            case 2:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypeBuyWithCredit");
                break;
            case 5:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypePremiumNum");
                break;
            case 8:
                EventTracker.getInstance().trackEvent("PrivatePhoneBuyActivity", "order number TypePremiumNumByWildcard");
                break;
        }

        String priceStr = String.valueOf(privatePhoneItemOfMine.getOrderPrice());
        // An extension message gets a ":months" suffix, for example "(212) 555-0100:150:12"; a
        // renewal ends at the price.
        if (messageId != 0) {
            String messageContent = null;
            if (extendMonths) {
                messageContent = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItemOfMine.getPhoneNumber()) + ":" + priceStr + ":" + months;
            } else {
                messageContent = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItemOfMine.getPhoneNumber()) + ":" + priceStr;
            }
            TZLog.d("PrivatePhoneNumberManager", "orderPrivatePhone, messageContent:" + messageContent);
            DTMessage message = UtilSecretary.createSecretaryMessage(messageId, messageContent);
            SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(privatePhoneItemOfMine.getPhoneNumber(), message);
        }
    }

    /**
     * Uses 10022 as the secretary message id; the price becomes the confirmed value, which is not
     * read.
     */
    public void orderPrivateNumberForNewOrRenew(PrivatePhoneItemOfMine privatePhoneItemOfMine, boolean useCredit, int price) {
        orderPrivateNumberForNewOrRenew(privatePhoneItemOfMine, useCredit, price, 10022);
    }

    /**
     * matches() covers the whole string: an asterisk, exactly four digits and an asterisk, such as
     * "*1234*". The ^ is redundant.
     */
    public boolean regexMatches1(String phoneNumber) {
        String regex1 = "^\\*[0-9]{4}\\*";
        Pattern pattern1 = Pattern.compile(regex1);
        Matcher matcher1 = pattern1.matcher(phoneNumber);
        return matcher1.matches();
    }

    /**
     * An asterisk followed by exactly four digits, such as "*1234".
     */
    public boolean regexMatches2(String phoneNumber) {
        String regex2 = "^\\*[0-9]{4}";
        Pattern pattern2 = Pattern.compile(regex2);
        Matcher matcher2 = pattern2.matcher(phoneNumber);
        return matcher2.matches();
    }

    /**
     * Three digits, an asterisk, four digits and an asterisk, such as "212*1234*".
     */
    public boolean regexMatches3(String phoneNumber) {
        String regex3 = "[0-9]{3}\\*[0-9]{4}\\*";
        Pattern pattern3 = Pattern.compile(regex3);
        Matcher matcher3 = pattern3.matcher(phoneNumber);
        return matcher3.matches();
    }

    /**
     * Three digits, an asterisk and four digits, such as "212*1234".
     */
    public boolean regexMatches4(String phoneNumber) {
        String regex4 = "[0-9]{3}\\*[0-9]{4}";
        Pattern pattern4 = Pattern.compile(regex4);
        Matcher matcher4 = pattern4.matcher(phoneNumber);
        return matcher4.matches();
    }

    /**
     * Three digits, then an asterisk, then anything, such as "212*5" or "212*".
     */
    public boolean regexMatches5(String phoneNumber) {
        String regex4 = "[0-9]{3}\\*.*";
        Pattern pattern4 = Pattern.compile(regex4);
        Matcher matcher4 = pattern4.matcher(phoneNumber);
        return matcher4.matches();
    }

    /**
     * Any string that starts with three digits.
     */
    public boolean regexMatchesStartWithNumber(String phoneNumber) {
        String regex4 = "^[0-9]{3}.*";
        Pattern pattern4 = Pattern.compile(regex4);
        Matcher matcher4 = pattern4.matcher(phoneNumber);
        return matcher4.matches();
    }

    /**
     * Requests the number list for a type with no special sub-type (0).
     */
    public void requestPrivatePhoneListByType(int phoneType) {
        requestPrivatePhoneListByType(phoneType, 0);
    }

    /**
     * Asks for the NXX list of a US/Canada NPA, sending the current balance.
     */
    public void requestNpaPrivatePhoneNumberList(int npa) {
        TZLog.i("PrivatePhoneNumberManager", "requestNpaPrivatePhoneNumberList...npa=" + npa);

        DTRequestNXXListCmd cmd = new DTRequestNXXListCmd();
        cmd.countryCode = 1;
        cmd.npa = npa;
        cmd.balance = DtAppInfo.getInstance().getBalance();

        TpClient.getInstance().requestNXXList(cmd);
    }

    /**
     * Searches special US numbers for the input code; exact match sends search type 1 and partial
     * match sends 0.
     */
    public void requestSpecialPrivatePhoneNumberList(String code, boolean isTollFree, boolean exactMatch) {
        DTRequestSpecialNumberListCmd cmd = new DTRequestSpecialNumberListCmd();
        cmd.countryCode = 1;
        cmd.input = code;
        cmd.isTollFreeNumber = isTollFree;
        cmd.balance = DtAppInfo.getInstance().getBalance();
        if (exactMatch) {
            cmd.searchType = 1;
        } else {
            cmd.searchType = 0;
        }

        TpClient.getInstance().requestSpecialNumberList(cmd);
    }

    /**
     * Sends the GV reactivate command behind a waiting dialog with no timeout action.
     * handleReactivateSuspendedNumber closes the dialog when the response arrives.
     */
    public void reactivateSuspendedNumber(String googleVoiceNumber) {
        if (googleVoiceNumber == null || googleVoiceNumber.isEmpty()) {
            return;
        }

        TZLog.i("PrivatePhoneNumberManager", "reactivateSuspendedNumber, googleVoiceNumber:" + googleVoiceNumber);
        // A null runnable means that if the 15-second timeout fires, the dialog just closes.
        showProgressDialog(R.string.wait, null);
        DTReactivateGoogleVoiceNumberCmd cmd = new DTReactivateGoogleVoiceNumberCmd();
        cmd.phoneNumber = googleVoiceNumber;
        TpClient.getInstance().reactivateGoogleVoiceNumber(cmd);
    }

    /**
     * Requests available numbers for a country apply type with area code 0. The country code, ISO
     * code and provider list come from the type. For unknown types they come from the extension
     * helper; if it has no data, or its code is not an integer, those fields keep the command's
     * defaults.
     */
    public void requestPrivatePhoneListByType(int phone_type, int paySubType) {
        DTRequestPrivateNumberCmd cmd = new DTRequestPrivateNumberCmd();
        cmd.areaCode = 0;
        cmd.balance = DtAppInfo.getInstance().getBalance();
        cmd.supportCA = true;
        ArrayList<String> providerIdList = new ArrayList<String>();
        // UK types 3 and 10 search both providers 2001 and 2007 and send ISO "UK".
        if(phone_type == 3
        		|| phone_type == 10) {
        	providerIdList.add("2001");
        	providerIdList.add("2007");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 44;
            cmd.isoCountryCode = "UK";
        	
        } else if (phone_type == 5) {
            providerIdList.add("2002");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 32;
            cmd.isoCountryCode = "BE";
            
        } else if (phone_type == 6) {
            providerIdList.add("2003");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 7;
            cmd.isoCountryCode = "RU";
            
        } else if (phone_type == 7) {
            providerIdList.add("2004");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 34;
            cmd.isoCountryCode = "ES";
            
        } else if (phone_type == 9) {
            providerIdList.add("2006");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 31;
            cmd.isoCountryCode = "NL";
            
        }else if(phone_type == 11){
        	providerIdList.add("2030");
        	cmd.providerIdList = providerIdList;
            cmd.countryCode = 86;
            cmd.isoCountryCode = "CN";
        }
        else if(phone_type == 13){
			providerIdList.add("2008");
			cmd.providerIdList = providerIdList;
			cmd.countryCode = 61;
			cmd.isoCountryCode = "AU";
        }else if(phone_type == 14){
            providerIdList.add("2100");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 43;
            cmd.isoCountryCode = "AT";
        }else if(phone_type == 15){
            providerIdList.add("2100");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 33;
            cmd.isoCountryCode = "FR";
        }else if(phone_type == 16){
            providerIdList.add("2100");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 46;
            cmd.isoCountryCode = "SE";
        }else if(phone_type == 17){
            providerIdList.add("2100");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 230;
            cmd.isoCountryCode = "MU";
        }else if(phone_type == 18){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 48;
            cmd.isoCountryCode = "PL";
        }else if(phone_type == 19){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 62;
            cmd.isoCountryCode = "ID";
        }else if(phone_type == 20){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 1787;
            cmd.isoCountryCode = "PR";
        }else if(phone_type == 21){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 420;
            cmd.isoCountryCode = "CZ";
        }else if(phone_type == 22){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 60;
            cmd.isoCountryCode = "MY";
        }else if(phone_type == 23){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 45;
            cmd.isoCountryCode = "DK";
        }else if(phone_type == 24){
            providerIdList.add("2300");
            cmd.providerIdList = providerIdList;
            cmd.countryCode = 40;
            cmd.isoCountryCode = "RO";
        }else{
            // Extension countries supply only the country and ISO codes; no provider list is set
            // for them.
            CountryData data = PhoneNumberCountryExtendHelper.INSTANCE.getCountryDataByApplyType(phone_type);
            if (data != null) {
                try {
                    cmd.countryCode = Integer.parseInt(data.getCountryCode());
                    cmd.isoCountryCode = data.getIsoCountryCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // specialType is always set, including 0 for the one-argument overload.
        cmd.specialType = paySubType;
        TZLog.i("PrivatePhoneNumberManager", "requestPrivatePhoneListByType, apply phone type:" + phone_type + ", countryCode=" + cmd.countryCode
                + ", isoCountryCode = " + cmd.isoCountryCode  + ", specialType=" + cmd.specialType);
        TpClient.getInstance().requestPrivateNumber(cmd);
    }

    /**
     * Searches US/Canada numbers by area code and optional NPA-NXX prefix. It sends the neighbour
     * area codes, providers 2000 and 2001, the state and city, and a one-time IP-search flag.
     */
    public void requirePrivatePhoneNumber(int countryCode, String isoCountryCode, int areaCode, String npaNxx,
                                          ArrayList<String> nearByareaCodeList, String state, String city, boolean needToPay, int specialType) {
        DTRequestPrivateNumberCmd cmd = new DTRequestPrivateNumberCmd();
        cmd.areaCode = areaCode;
        cmd.countryCode = countryCode;
        cmd.balance = DtAppInfo.getInstance().getBalance();
        TZLog.i("PrivatePhoneNumberManager", "requirePrivatePhoneNumber balance:" + DtAppInfo.getInstance().getBalance());
        // A non-empty prefix must be numeric, because Integer.parseInt throws
        // NumberFormatException otherwise; an empty or null prefix sends -1.
        if (npaNxx != null && npaNxx.length() > 0) {
            cmd.npanxx = Integer.parseInt(npaNxx);
        } else {
            cmd.npanxx = -1;
        }

        // The neighbour list is read from AreaCodeManager for areaCode.
        cmd.nearByareaCodeList = AreaCodeManager.getInstance().getNeighborhoodAreaCodeList(areaCode);

        ArrayList<String> providerIdList = new ArrayList<String>();
        providerIdList.add("2000");
        providerIdList.add("2001");
        cmd.providerIdList = providerIdList;
        cmd.isoCountryCode = isoCountryCode;
        cmd.supportCA = true;
        cmd.state = state;
        cmd.city = city;
        cmd.useStateCity = 0;
        cmd.apiVersion = 1;
        // The IP-search flag applies to one request only: it is read and reset here, so the next
        // search sends 0.
        if(PrivatePhoneNumberManager.getInstance().isFormIpSearch()){
            PrivatePhoneNumberManager.getInstance().setFormIpSearch(false);
            cmd.forceCheckNearByType = 1;
        }else{
            cmd.forceCheckNearByType = 0 ;
        }
        cmd.needToPay = needToPay;
        TZLog.i("PrivatePhoneNumberManager", "requirePrivatePhoneNumber, needToPay=" + needToPay);
        // Only positive special types are sent.
        if (specialType > 0) {
            cmd.specialType = specialType;
        }

        TZLog.d("PrivatePhoneNumberManager", "requirePrivatePhoneNumber, cmd info:" + cmd.toString());

        TpClient.getInstance().requestPrivateNumber(cmd);
    }

    /**
     * Sends a full settings command with no command tag; a null item sends nothing.
     */
    public void privateNumberSetting(PrivatePhoneItemOfMine item) {
        DTPrivateNumberSettingCmd cmd = setPrivateNumberSettingCmd(item);
        if (cmd == null) {
            return;
        }
        TpClient.getInstance().privateNumberSetting(cmd);
    }

    /**
     * Uses the current activity, which may be null; the target overload then returns without doing
     * anything.
     */
    private static void lockFreeUSNumber(PrivatePhoneItemOfMine item) {
        lockFreeUSNumber(DTApplication.getInstance().getCurrentActivity(), item);
    }

    /**
     * Unlike the PrivatePhoneInfoCanApply overload, an empty id is not replaced with 1 but goes
     * through the full lookup chain.
     */
    public int getPrivatePhoneType(PrivatePhoneItemOfMine item) {
        String serviceId = item.getPackageServiceId();
        return getApplyPhoneTypeByPackageServiceId(serviceId);
    }



    /**
     * Before purchase, an expired number is locked first. If the lock fails, the buy screen opens
     * with UI type 7. A live number goes straight to purchase.
     */
    public static void lockFreeUSNumber(final Activity activity, final PrivatePhoneItemOfMine item) {
        if(activity == null || activity.isFinishing() || item == null) {
            return;
        }
        TZLog.i("PrivatePhoneNumberManager", "lockFreeUSNumber, isExpire=" + item.getIsExpire());
        // For the identity-verify error, neither callback runs.
        if (item.getIsExpire() == 1) {
            PrivatePhoneNumberManager.getInstance().newLockNumber(item.phoneNumber, "" + item.countryCode, "" + item.providerId, new OnLockNumberListener() {
                @Override
                public void onLockFail() {
                    Intent intent = new Intent(activity,PrivatePhoneBuyActivity.class);
                    // UI type 7 is fixed here, while lockNumberAndGotoPurchase takes it from
                    // PrivatePhoneUtil.
                    intent.putExtra("TypeUI", 7);
                    intent.putExtra("PrivatePhoneItemOfMine", item);
                    activity.startActivity(intent);
                }

                @Override
                public void onLockSuccess() {
                    PrivatePhoneNumberManager.launchPurchaseFreeUSNumber(activity, item);
                }
            });
        } else {
            // A number that is not expired needs no lock, because it is still owned.
            PrivatePhoneNumberManager.purchaseFreeUSNumber(activity, item);
        }
    }

    /**
     * Clears all local data for an owned number: the database row, the cached entry, inbound
     * history, the unread count, its SMS, and the conversation layout. It then posts a secretary
     * notice.
     */
    public void deletePrivateNumberLocalHistory(PrivatePhoneItemOfMine item) {
        TZLog.i("PrivatePhoneNumberManager", "deletePrivateNumberLocalHistory !!");
        if (item == null) {
            TZLog.e("PrivatePhoneNumberManager", "deletePrivateNumberLocalHistory, item is null !");
            return;
        }
        // The database row goes first and the cache entry second, so afterwards lookups by number
        // find nothing.
        DBPrivatePhoneUtil.DeleteDBPrivatePhoneData(item);
        PrivatePhoneDataMgr.getInstance().removeItemFromList(item.getPhoneNumber());

        // remove the inbound call records.
        HistoryMgr.getInstance().clearHistoryInboundCallByPrivateNumber(item.getPhoneNumber());
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));

        ConversationMgr.getInstance().deleteSMSByPrivateNumber(item.getPhoneNumber());
        // remove the layout msg
        ConversationMgr.getInstance().notifyLayoutMessageRefresh();

        UtilSecretary.generateDeletePrivateNumberNotify(item.getPhoneNumber());
    }

    /**
     * Checks the balance against paySuspendCredits before sending the reactivate command. A null
     * GV number is ignored by the overload below.
     */
    private void reactivateSuspendedNumber() {
        if(isLowBalance()) {
            showLowBalanceDialog();
        } else {
            String number = getGoogleVoicePhoneNumber();
            reactivateSuspendedNumber(number);
        }
    }

    /**
     * Minutes left in the provisioning window, measured with ToolsForTime's clock rather than the
     * server offset used by the overload that takes a number.
     */
    public int getRestProvisioningTimeOfPhoneNumber(PrivatePhoneItemOfMine privatePhoneItem) {
        if (privatePhoneItem == null) {
            TZLog.e("PrivatePhoneNumberManager", "can't find privatePhoneItem...");
            return 0;
        }

        // Example: provision 30 and gained 10.5 minutes ago leaves 19.5 minutes, which becomes 19
        // + 1 = 20.
        long usedTime = (long) (ToolsForTime.getCurrentTimeMillis() - privatePhoneItem.getGainTime());

        long provizion_us =  privatePhoneItem.provision * 60 * 1000;

        long restTime = (provizion_us - usedTime);

        TZLog.d("PrivatePhoneNumberManager", "provision = " + provizion_us + " rest = " + restTime);

        if (restTime <= 0) {
            return 0;
        }

        String phoneNumber = privatePhoneItem.getPhoneNumber();
        // remaining minutes, rounded up
        int restTimeMinute = (int)(restTime/(60*1000) + 1);
        TZLog.d("PrivatePhoneNumberManager", "getRestProvisioningTimeOfPhoneNumber phoneNumber = " + phoneNumber + " restTime = " + restTimeMinute);
        return restTimeMinute;
    }

    /**
     * Chooses between month and year product ids by package. Year packages take yearProductId and
     * month packages take monthProductId. DT03001 and DT03005 use month only for expired numbers.
     * Other ids leave the info as it is.
     */
    public static PrivatePhonePurchaseInfo updatePrivatePhonePurchaseInfo(PrivatePhonePurchaseInfo itemPurchaseInfo, PrivatePhoneInfoCanApply item, boolean isExpiredNumber) {
        TZLog.d("PrivatePhoneNumberManager", "AUS_ADD isMonth before:" + itemPurchaseInfo.isMonth);
        if(item != null) {
			// A switch on a null String throws NullPointerException, so item.packageServiceId must
			// be non-null; itemPurchaseInfo must be non-null as well.
			switch (item.packageServiceId) {
				case "DT01001":
				case "DT02001":
				case "DT02002":
				case "DT03006":
				case "DT05001":
				case "DT05002":
					itemPurchaseInfo.isMonth = false;
					itemPurchaseInfo.productId = itemPurchaseInfo.yearProductId;
					break;
				case "DT03007":
				case "DT03008":
				case "DT03009":
				case "DT03010":
				case "DT03011":
				case "DT05003":
				case "DT05004":
				case "DT05005":
				case "DT05006":
				case "DT05007":
				case "DT05008":
				case "DT05009":
					itemPurchaseInfo.isMonth = true;
					itemPurchaseInfo.productId = itemPurchaseInfo.monthProductId;
					break;
				// Example: DT03005 while expired gives isMonth true with monthProductId; while
				// live it gives isMonth false with yearProductId.
				case "DT03001":
				case "DT03005":
					if (isExpiredNumber) {
						itemPurchaseInfo.isMonth = true;
						itemPurchaseInfo.productId = itemPurchaseInfo.monthProductId;
					} else {
						itemPurchaseInfo.isMonth = false;
						itemPurchaseInfo.productId = itemPurchaseInfo.yearProductId;
					}
					break;
			}
		}
        TZLog.d("PrivatePhoneNumberManager", "AUS_ADD isMonth after:" + itemPurchaseInfo.isMonth);
        return itemPurchaseInfo;
    }

    /**
     * Re-buys an owned number with credits: payFlag 2, phone type 2 and one year. The queued
     * message always uses the item's order price.
     */
    public void orderPrivateNumberForCredit(PrivatePhoneItemOfMine item, int price){
        TZLog.d("PrivatePhoneNumberManager", "orderPrivateNumberForCredit");
        DTOrderPrivateNumberCmd cmd = new DTOrderPrivateNumberCmd();
        cmd.countryCode = item.getCountryCode();
        cmd.areaCode = item.getAreaCode();
        cmd.phoneNumber = item.getPhoneNumber();
        cmd.phoneType = 2;
        cmd.payFlag = 2;
        cmd.payYears = 1;

        // The package id and provider fall back together to DT01001 and 2000.
        if(item.getPackageServiceId() == null || "".equals(item.getPackageServiceId())) {
            cmd.packageServiceId = "DT01001";
            cmd.providerId = "2000";
        }else{
            cmd.packageServiceId = item.getPackageServiceId();
            cmd.providerId = "" + item.providerId;
        }
        EventTracker.getInstance().logEvent("PrivatePhoneBuyActivity", "order number for credits packageServiceId" + cmd.packageServiceId);
        TpClient.getInstance().orderPrivateNumber(cmd);

        String desc = String.valueOf(item.getOrderPrice());
        DTMessage dtMessage =UtilSecretary.createSecretaryMessage(10021, DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber()) + ":" + desc);
        SecretaryDataMgr.getInstance().putMsgToDeductedCreditsSecretaryMap(item.getPhoneNumber(), dtMessage);
    }

    /**
     * Copies the price response into a new purchase info, including the sub-product list. Product
     * id selection is left to the overload that takes the apply info; a null response gives null.
     */
    public static PrivatePhonePurchaseInfo updatePrivatePhonePurchaseInfo(DTGetNumberPriceResponse getNumberPriceResponse) {
        if (getNumberPriceResponse == null)
            return null;

        PrivatePhonePurchaseInfo itemPurchaseInfo = new PrivatePhonePurchaseInfo();

        itemPurchaseInfo.creditPrice = getNumberPriceResponse.price;
        itemPurchaseInfo.yearDollarPrice = getNumberPriceResponse.yearDollarPrice;
        itemPurchaseInfo.yearRMBPrice = getNumberPriceResponse.yearRMBPrice;
        itemPurchaseInfo.monthDollarPrice = getNumberPriceResponse.monthDollarPrice;
        itemPurchaseInfo.monthRMBPrice = getNumberPriceResponse.monthRMBPrice;
        itemPurchaseInfo.productId= getNumberPriceResponse.productId;
        itemPurchaseInfo.extraChargeMonthsCount = getNumberPriceResponse.extraChargeMonthsCount;
        itemPurchaseInfo.extraChargeMonthsPrice = getNumberPriceResponse.extraChargeMonthsPrice;
        itemPurchaseInfo.subProductList = getNumberPriceResponse.subProductList;

        return itemPurchaseInfo;
    }

    /**
     * Always returns false, so the new-method branches in getExpireCode and showExpiringAlert
     * never run; getExpiredBufferDays queries PrivatePhoneNumberBuyMethodModel directly instead.
     */
    @Deprecated
    public static boolean isBoughtWithNewMethod(String packageServiceId) {
        return false;
    }

    /**
     * Always returns false and is only reached through the new-method branches, which
     * isBoughtWithNewMethod never enters.
     */
    @Deprecated
    public static boolean isBoughtWithNewMethodExpired(PrivatePhoneItemOfMine privatePhoneItem) {
        return false;
    }
}
