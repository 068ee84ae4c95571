package me.elrania.app.im.intetopup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.WebViewHelpActivity;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.datatype.BillingKeyInfoCmd;
import me.elrania.app.im.datatype.BillingKeyInfoResponse;
import me.elrania.app.im.datatype.DTInteTopupCheckCountryCmd;
import me.elrania.app.im.datatype.DTInteTopupCheckCountryResponse;
import me.elrania.app.im.datatype.DTInteTopupCheckUserEnableResponse;
import me.elrania.app.im.datatype.DTInteTopupChooseProductCmd;
import me.elrania.app.im.datatype.DTInteTopupChooseProductResponse;
import me.elrania.app.im.datatype.DTInteTopupGetChargeHistoryCmd;
import me.elrania.app.im.datatype.DTInteTopupGetChargeHistoryResponse;
import me.elrania.app.im.datatype.DTInteTopupGetProductListCmd;
import me.elrania.app.im.datatype.DTInteTopupGetProductListResponse;
import me.elrania.app.im.datatype.DTInteTopupGetPromotionCountryListResponse;
import me.elrania.app.im.datatype.InteTopupChargeModel;
import me.elrania.app.im.datatype.InteTopupProduct;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.InteTopupCheckCountryEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

//充值
public class InteTopupManager {

    public static final String SHAREPREFERENCE_NAME = "inte_charge";
    public static final int REQUEST_CODE_SELECT_COUNTRY = 200;
    public static final String INTENT_FOR_SEND_MONEY = "forSendMoney";
    public static final String INTENT_REMIND_PORM = "remindProm";

    private boolean inteTopupEnable = false;

    private static final String TAG = "InteTopupManager";
    /**
     * Maps an ISO country code to the server's support answer. Only
     * handleCheckCountrySupportResponse writes it, and once a code is present checkCountrySupport
     * answers from here with no server call; nothing in this class removes entries.
     */
    private HashMap<String, Boolean> countrySupportMap = new HashMap<String, Boolean>();
    /**
     * Promotions per ISO code, taken from the country-check response and stored only when the list
     * is non-empty, so a missing key and an empty answer look the same to getPromotionsByCountry.
     */
    private HashMap<String, ArrayList<InteTopupPromotion>> countrySupportPromsMap = new HashMap<>();
    private ArrayList<String> promotionCountryList; // 所有拥有打折的国家(ISO 2字码)
    /**
     * The key is the ISO code joined directly to the target number, e.g. "IN" + "9876543210" gives
     * "IN9876543210". Only non-empty lists are stored, and clearCachedProductList empties the
     * whole map.
     */
    private HashMap<String, ArrayList<InteTopupProduct>> cachedProductMap = new HashMap<String, ArrayList<InteTopupProduct>>();
    /**
     * setChargeHistoryList refills this same instance under a lock on it, and getChargeHistoryList
     * hands out a shallow clone, so outside code never holds the live list.
     */
    private ArrayList<InteTopupChargeModel> chargeHistoryList = new ArrayList<>(); // 充值记录列表

    /**
     * Set to System.currentTimeMillis() only after a charge-history response with error code 0.
     */
    private long lastRequestChargeHistoryTime;
    private boolean showPromotionIcon; // 控制UI的promotionIcon是否显示

    /**
     * Replaced by readPushedPromSync with only the entries whose end time is still in the future.
     */
    private ArrayList<InteTopupPromotion> pushedPromotionList = new ArrayList<>(); // 已推送的打折列表，从DB中取出
    private InteTopupPromotion expectedPromotion;
    private InteTopupChargeModel inteTopupChargeModel;

    // constance

    public static final int TOPUP_SYN = 0;
    public static final int TOPUP_ASYN = 1;

    private static final String ACTIVE_CCARD = "active_ccard";
    public static final String FLAT_NAME_S3_URL = "https://res-im.elrania.me/countrylogo/";

    public static final int REPORT_TYPE_REJECTED = 1; // 拒绝
    public static final int REPORT_TYPE_DECLINED = 2; // 拒付

    public static final int ERRORCODE_COUNTRY_NOT_SUPPORT = 50101; // 国家不支持

    public static final int ERRORCODE_INVALID_PHONE_NUMBER = 50110; // 充值的手机号码无效
    public static final int ERRORCODE_NO_HANDLE_OPERATOR = 50111; // 厂商暂不支持该运营商充值

    public static final int ERRORCODE_ONE_PHONE_MONEY_LIMIT = 50201; // 防拦截 单个手机号码充值金额限制
    public static final int ERRORCODE_ALL_PHONE_MONEY_LIMIT = 50202; // 防拦截 手机号码总充值金额限制
    public static final int ERRORCODE_ONE_WEAK_COUNT_LIMIT=50203;//防拦截 每周充值次数限制
    public static final int ERRORCODE_ONE_MONTH_PHONES_LIMIT=50204;//防拦截 每月充值号码数限制

    public static final int ERRORCODE_ANTI_FRAUD = 50220; // 防拦截 额度不足
    public static final int ERRORCODE_ILLEGAL_IP = 50221; // 防拦截 非法IP
    public static final int ERRORCODE_PENDING_TRAN = 50222; // 防拦截 非完成交易

    /**
     * The most recent country-check command sent. The response handler takes the ISO code from
     * here rather than from the response, and each new check overwrites it.
     */
    private DTInteTopupCheckCountryCmd checkCountryCmd;

    /**
     * Built lazily by checkRemindPromSavePath, and stays null while the app files directory cannot
     * be resolved.
     */
    private String remindPromSavePath;

    // UI相关变量

    private DTActivity activity;

    // 拉取的Product List timer
    private DTTimer mGetProductTimer;

    // handle GetProduct cmd and Response
    private DTInteTopupGetProductListCmd mHandlingGetProductCmd;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first touched by getInstance,
     * and JVM class initialization makes that creation happen once even across threads.
     */
    public abstract static class InteTopupManagerHolder {
        public static final InteTopupManager INSTANCE = new InteTopupManager();
    }

    public static InteTopupManager getInstance() {
        return InteTopupManagerHolder.INSTANCE;
    }

    private InteTopupManager() {
    }

    public String getLocalFlatPath() {
        String path = SDCardUtil.FLAT_DIR;
        return path;
    }

    /**
     * Builds the remote flag image address from the flag name plus ".png", and returns null when
     * the ISO code has no flag name.
     */
    public String getS3FlatPathByIsoCountryCode(String countryIso) {
        String flatName = ToolsForCountryCode.getCountyFlatNameByIsoCountryCode(countryIso);

        if (flatName == null) {
            return null;
        }

        flatName = FLAT_NAME_S3_URL + flatName + ".png";
        return flatName;
    }

    /**
     * Same as the remote variant but rooted at SDCardUtil.FLAT_DIR; returns null for an ISO code
     * with no flag name.
     */
    public String getLocalFlatPathByIsoCountryCode(String countryIso) {
        String flatName = ToolsForCountryCode.getCountyFlatNameByIsoCountryCode(countryIso);

        if (flatName == null) {
            return null;
        }

        flatName = SDCardUtil.FLAT_DIR + flatName + ".png";
        return flatName;
    }

    public void setAlarmsForRemindPromotion(Context context, InteTopupPromotion prom) {

        if (prom == null)
            return;

        long currentTime = ToolsForTime.getCurrentTimeMillis();
        long promStartTime = prom.getDateFrom();

        TZLog.d(TAG, "remindMeWhenPromStart, currentTime:" + ToolsForTime.getTimeAsString(currentTime));
        TZLog.d(TAG, "remindMeWhenPromStart, promStartTime:" + ToolsForTime.getTimeAsString(promStartTime));

        // Only future or exactly-now start times get an alarm; a promotion that has already
        // started is skipped silently.
        if (currentTime > promStartTime)
            return;

        Intent intent = new Intent(context, InteTopupAlarmReceiver.class);
        intent.setAction(BroadcastAction.INTE_TOPUP_REMIND_PROM_START);
        intent.putExtra("promId", prom.getPlatformId());
        // The request code is the start time in milliseconds narrowed to int, so only its low 32
        // bits count. Two promotions with the same start time produce the same request code and
        // intent action, so they match one PendingIntent, and AlarmManager.set then replaces the
        // earlier alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, (int) prom.getDateFrom(), intent, Android12ToolsKt.getPendingIntentFlags());

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time promStartTime and wakes the device if needed.
        am.set(AlarmManager.RTC_WAKEUP, promStartTime, sender);
    }

    // 获取产品信息
    private DTInteTopupGetProductListCmd getProductCmd(String countryCode, String isoCountryCode, String targetNumber) {
        // Builds the command for a product-list request; getProductList(cmd, listener) later
        // stores it as the in-flight command, so onGetProductList can recover the ISO code and
        // number for the cache key.
        DTInteTopupGetProductListCmd cmd = new DTInteTopupGetProductListCmd();
        cmd.countryCode = countryCode;
        cmd.isoCountryCode = isoCountryCode;
        cmd.targetNumber = targetNumber;

        return cmd;
    }


    // 充值失败，发邮件报告充值失败的原因
    private void reportChargeFailed(Activity activity, InteTopupChargeModel chargeModel, int errorCode) {
        // Runs on the worker thread started by reportChargeFailedAsync. Without a customer or
        // product there is nothing to describe, so no email is composed.
        if (chargeModel == null || chargeModel.getCustomer() == null
                || chargeModel.getProduct() == null)
            return;

        ToolsForAll.addProgressNameToLog();
        // Previous logs are zipped before the email is built, on the same background thread, so
        // this can take a while.
        TZLog.zipPreviousLogs(TZLog.getLogDirPath(), false, false);

        String appName = activity.getString(R.string.app_name);

        String targetPhoneNumber = chargeModel.getCustomer().getTargetPhoneNumber();
        // Splits the number for display. If "8613800000000" yields country code "86", the result
        // is "+86 13800000000"; if no code is found, the whole number just gets a "+" prefix.
        String targetShowNumber = DtUtil.getCountryCodeByPhoneNumber(targetPhoneNumber);
        if (!"".equals(targetShowNumber)) {
            targetShowNumber = "+" + targetShowNumber + " " + targetPhoneNumber.substring(targetShowNumber.length());
        } else {
            targetShowNumber = "+" + targetPhoneNumber;
        }

        Date date = new Date();
        // Uses the device's default time zone. The title is the user's ID followed by this
        // timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(date);
        String title = DtAppInfo.getInstance().getElraniaID() + " " + dateStr;
        String subject = activity.getString(R.string.inte_topup_payment_failed_report_subject, targetShowNumber, appName);

        String productId = chargeModel.getProduct().productId;
        // The local amount is cast to int, which drops the fraction, e.g. 149.75 shows as "149".
        // The USD amount is printed as stored.
        String amountLocalStr = chargeModel.getProduct().localCurrency + " " + (int) chargeModel.getProduct().localAmount;
        String amountUSDStr = "$" + chargeModel.getProduct().amount;

        String amountStr = amountUSDStr + " (" + amountLocalStr + ")";
        String platformId = chargeModel.getProduct().platformId;

        String content = "Feedback or issue:\n" +
                "Product Id: " + productId + "\n" +
                "Recharge Amount: " + amountStr + "\n" +
                "Exchange: " + platformId + "\n" +
                "Recharge Error: " + errorCode + "\n";

        // Hands title, body and subject to ToolsForEmail, which composes the email from the given
        // activity.
        ToolsForEmail.SendEmailForMore(activity, title, content, true, subject, "", 0L);
    }

    public void reportChargeFailedAsync(final DTActivity activity, final InteTopupChargeModel chargeModel, final int errorCode) {
        // Does nothing without an activity or while the app is in the background, so no report is
        // sent in those cases.
        if (activity != null && !DTApplication.getInstance().isAppInBackground()) {
            // The wait dialog is shown on the calling thread before the worker starts, and it is
            // dismissed on the main thread once the report call returns.
            activity.showWaitingDialog(R.string.wait);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    invokeReportChargeFailed(InteTopupManager.this, activity, chargeModel, errorCode);
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                activity.dismissWaitingDialog();
                            }
                        }
                    });
                }
            };
            // Each call starts its own new thread; nothing limits concurrent reports.
            Thread subThread = new Thread(runnable);
            subThread.start();
        }
    }

    /**
     * Static bridge that lets the anonymous Runnable call the private reportChargeFailed on the
     * singleton.
     */
    static private void invokeReportChargeFailed(InteTopupManager target, Activity activity, InteTopupChargeModel chargeModel, int errorCode) {
        target.reportChargeFailed(activity, chargeModel, errorCode);
    }

    // 保存打折信息到本地（增加单个打折信息，格式在savePromotionsToLocal）
    private boolean savePromotionToLocal(InteTopupPromotion prom) {
        TZLog.i(TAG, "savePromotionToLocal");

        // Resolves the save path first; if it still cannot be built, nothing is saved and false is
        // returned.
        checkRemindPromSavePath();

        if (remindPromSavePath == null || remindPromSavePath.isEmpty())
            return false;

        JSONObject promJSONObject = prom.toJSONObject();
        if (promJSONObject == null)
            return false;

        // The new promotion goes first and the stored ones follow, so the file is kept newest
        // first. Duplicates are not filtered, so saving the same promotion twice stores it twice.
        ArrayList<InteTopupPromotion> remindPromList = new ArrayList<>();
        remindPromList.add(prom);

        // add original prom
        ArrayList<InteTopupPromotion> cachedRemindProms = getRemindPromotions();
        if (cachedRemindProms != null) {
            TZLog.i(TAG, "savePromotionToLocal, cachedRemindProms:" + cachedRemindProms.size());
            remindPromList.addAll(cachedRemindProms);
        }

        TZLog.i(TAG, "savePromotionToLocal, remindPromList:" + remindPromList.size());

        // Rewrites the whole file with the merged list instead of appending.
        savePromotionsToLocal(remindPromList);

        return true;
    }

    // 保存打折信息列表到本地（以JSON的格式）
    public void savePromotionsToLocal(ArrayList<InteTopupPromotion> promotionList) {
        TZLog.i(TAG, "savePromotionsToLocal");

        checkRemindPromSavePath();

        // An empty or null list writes an empty string, which getRemindPromotions reads back as
        // null.
        if (promotionList == null || promotionList.size() == 0) {
            ToolsForAll.save("", remindPromSavePath);
            return;
        }

        JSONArray promJsonArray = new JSONArray();

        for (InteTopupPromotion prom : promotionList) {
            JSONObject jb = prom.toJSONObject();
            if (jb != null) {
                promJsonArray.put(jb);
            }
        }

        try {
            JSONObject object = new JSONObject();
            // The file holds one JSON object shaped {"remindProms":[...]}. Any exception here is
            // swallowed, so the old file content stays as it was.
            object.put("remindProms", promJsonArray);

            ToolsForAll.save(object.toString(), remindPromSavePath);
        } catch (Exception e) {
        }
    }

    // 从本地获取打折信息
    public ArrayList<InteTopupPromotion> getRemindPromotions() {

        // Returns null for every failure mode: no path, no file, empty content, bad JSON, or no
        // entry that parses.
        checkRemindPromSavePath();

        if (remindPromSavePath == null || remindPromSavePath.isEmpty())
            return null;

        File remindPromSavePathFile = new File(remindPromSavePath);

        if (!remindPromSavePathFile.exists())
            return null;

        String configContent = ToolsForAll.fileToString(remindPromSavePathFile);

        if (configContent == null || configContent.isEmpty())
            return null;

        ArrayList<InteTopupPromotion> remindPromList = new ArrayList<InteTopupPromotion>();

        try {
            JSONObject configJsonObject = new JSONObject(configContent);
            JSONArray remindPromArray = configJsonObject.getJSONArray("remindProms");

            for (int i = 0; i < remindPromArray.length(); i++) {
                JSONObject remindPromJsonObject = remindPromArray.getJSONObject(i);

                InteTopupPromotion prom = InteTopupPromotion.fromJSONObject(remindPromJsonObject);
                // Entries that InteTopupPromotion.fromJSONObject cannot turn into a promotion are
                // skipped rather than failing the whole read.
                if (prom == null)
                    continue;

                remindPromList.add(prom);
            }

            // An array with no usable entries falls through to null, so callers never receive an
            // empty list from this method.
            if (remindPromList.size() > 0)
                return remindPromList;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Builds the path only once. While the files directory is unavailable it returns early and
     * leaves the field null, so the next call tries again.
     */
    private void checkRemindPromSavePath() {

        // check path
        if (remindPromSavePath == null) {
            String localFilePathDir = ToolsForAll.getFilesPath();
            if (TextUtils.isEmpty(localFilePathDir)) {
                // 如果拿不到本地存储路径
                return;
            }
            remindPromSavePath = localFilePathDir + "/remind_prom.txt";
        }

        return;
    }

    // 显示超时提示
    public void showTimeOutToast() {
        // Uses the application context, so the toast works even when no activity is bound.
        Context context = DTApplication.getInstance();
        String tip = DTApplication.getInstance().getString(R.string.operation_not_allowed_network_poor);
        Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
    }

    private void dismissProgressDialog() {
        // Prefers the bound activity; if none is bound, falls back to whichever activity the
        // application reports as current.
        if (this.activity != null) {
            this.activity.dismissWaitingDialog();
        } else {
            DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.dismissWaitingDialog();
            }
        }
    }

    private void setActivity(DTActivity activity) {
        this.activity = activity;
    }

    /*
    * 根据币种代码获取币种符号
    * */
    public static String getCurrency(String currency) {
        // Currency.getInstance throws for unknown codes and for null. Both are caught, and the
        // input is returned as given, e.g. "XYZ" comes back as "XYZ". Known codes get their symbol
        // for the default locale.
        try {
            Currency cur = Currency.getInstance(currency);
            return cur.getSymbol();
        } catch (Exception e) {
        }

        return currency;
    }

    /*
    * fractionDigit 允许的最大小数位数
    * 根据币种代码和值获取格式化后的价格
    * */
    public static String getFormatPrice(String currency, double price, int fractionDigit) {
        // NumberFormat.getInstance is a plain number format, so the result has locale grouping and
        // rounding but no currency symbol. With a US locale, price 1234.5678 and fractionDigit 2
        // give "1,234.57". An invalid code falls back to String.valueOf, "1234.5678".
        try {
            Currency cur = Currency.getInstance(currency);
            NumberFormat f = NumberFormat.getInstance();
            f.setCurrency(cur);
            f.setMaximumFractionDigits(fractionDigit);
            return f.format(price);
        } catch (Exception e) {
        }

        return String.valueOf(price);
    }

    public void checkUserEnable() {
    }

    // 判断内部国际充值是否可用
    public boolean isInteTopupEnable() {
        // Returns false whatever inteTopupEnable holds.
        return false;
    }

    public void onCheckUserEnableResponse(DTInteTopupCheckUserEnableResponse response) {
    }

    // 注册Activity生命周期
    public void onBindActivityCreate(DTActivity activity) {
        // Binds the activity used for wait dialogs and error dialogs until onBindActivityDestroy
        // clears it.
        setActivity(activity);
    }

    // activity destroy
    public void onBindActivityDestroy() {
        setActivity(null);
        // The activity is cleared before dismissing, so the dismissal goes to whichever activity
        // the application reports as current.
        dismissProgressDialog();
    }

    // 根据isoCountryCode检查国家是否支持
    public void checkCountrySupport(String targetCC, String targetISO, final DTActivity.OnTimeoutListener invoker) {
        TZLog.i(TAG, "checkCountrySupport, isoCountryCode:" + targetISO);

        // On a cache hit the event is posted synchronously, with no wait dialog and no server
        // request.
        if (countrySupportMap.containsKey(targetISO)) {
            TZLog.i(TAG, "checkCountrySupport, has requested.");
            // Unboxes the cached Boolean; a key is only ever stored with a non-null value.
            boolean support = countrySupportMap.get(targetISO);
            onCheckCountrySupport(targetISO, support);
        } else {
            DTInteTopupCheckCountryCmd cmd = new DTInteTopupCheckCountryCmd();
            cmd.isoCountryCode = targetISO;

            if (activity != null) {
                // The wait dialog lasts at most 20,000 ms, after which the invoker's timeout
                // callback runs.
                activity.showWaitingDialog(20000, R.string.wait, invoker);
            }

            TZLog.i(TAG, "checkCountrySupport, cmd info:" + cmd.toString());

            TpClient.getInstance().inteTopupCheckCountry(cmd);
            // Stored after sending so handleCheckCountrySupportResponse knows which ISO code the
            // answer is for, replacing any earlier pending command.
            checkCountryCmd = cmd;
        }
    }

    public void navigateToWebView(Activity activity, int resId, String url) {
        Bundle extras = new Bundle();
        extras.putInt("Title", resId);
        // Uses the host-adjusted address from DtUtil.getWebHost when it is non-empty, otherwise
        // the raw url.
        String webUrl = DtUtil.getWebHost(url);
        if (!StringUtils.isEmpty(webUrl)) {
            extras.putString("URL", webUrl);
        } else {
            extras.putString("URL", url);
        }

        Intent intent = new Intent(activity, WebViewHelpActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    // 当国家支持回调时，发送Event
    private void onCheckCountrySupport(String isoCountryCode, boolean isSupport) {
        TZLog.i(TAG, "onCheckCountrySupport, isoCountryCode:" + isoCountryCode + ", isSupport:" + isSupport);

        InteTopupCheckCountryEvent event = new InteTopupCheckCountryEvent();
        event.setIsoCountryCode(isoCountryCode);
        event.setSupport(isSupport);

        // Subscribers receive the ISO code with its flag; the same event is used for cache hits
        // and for fresh server answers.
        EventBus.getDefault().post(event);
    }

    public void handleCheckCountrySupportResponse(DTInteTopupCheckCountryResponse response) {
        TZLog.i(TAG, "handleCheckCountrySupportResponse, response = " + response);

        // The dialog is dismissed first, so it closes even when no pending command lets the
        // response be cached.
        dismissProgressDialog();

        // Only error code 50101 means unsupported; every other code, including other failures, is
        // treated as supported.
        boolean isSupport = true;
        if (response.getErrCode() == ERRORCODE_COUNTRY_NOT_SUPPORT) {
            isSupport = false;
        }

        // Without a pending command the response cannot be matched to a country, so nothing is
        // cached or posted.
        if (checkCountryCmd != null) {
            String isoCountryCode = checkCountryCmd.isoCountryCode;
            ArrayList<InteTopupPromotion> promList = response.promotionList;

            // cache when prom list is not null
            if (promList != null && promList.size() > 0) {
                countrySupportPromsMap.put(isoCountryCode, promList);
            }
            // The answer is cached under the pending command's ISO code. checkCountryCmd is not
            // cleared, so a later response would reuse it.
            countrySupportMap.put(isoCountryCode, isSupport);

            onCheckCountrySupport(isoCountryCode, isSupport);
        }
    }

    // 向dt提交产品信息
    public void chooseProduct(InteTopupCustomer customer, InteTopupProduct product, boolean uploadAfInfo, boolean uploadOrderInfo) {
        TZLog.i(TAG, "chooseProduct");

        if (customer == null || product == null)
            return;

        DTInteTopupChooseProductCmd cmd = new DTInteTopupChooseProductCmd();
        cmd.deviceId = TpClient.getInstance().getDeviceId();
        cmd.isoCountryCode = customer.getIsoCode();
        cmd.countryCode = customer.getCountryCode();
        cmd.targetNumber = customer.getTargetPhoneNumber();

        // Sends the product's own productInfo value together with the customer's target number and
        // country.
        cmd.productInfo = product.getProductInfo();

        // Both flags set leaves action unset. Only uploadAfInfo sends "AF" with command tag 1,
        // which onChooseProduct uses to pick its tracking label. Only uploadOrderInfo sends
        // "order". Neither flag also leaves action unset.
        if (uploadAfInfo && uploadOrderInfo) {
            // 两者都需要时不设置action
        } else {
            if (uploadAfInfo) {
                cmd.action = "AF";
                cmd.setCommandTag(1);
            } else if (uploadOrderInfo) {
                cmd.action = "order";
            }
        }

        TpClient.getInstance().inteTopupChooseProduct(cmd);
    }

    public void onChooseProduct(DTInteTopupChooseProductResponse response) {
        TZLog.i(TAG, "handleChooseProductResponse, response = " + response);

        int errorCode = response.getErrCode();

        // Tag 1 marks the "AF" request sent from chooseProduct; every other tag is tracked as a
        // transaction apply.
        if (response.getCommandTag() == 1) {
            EventTracker.getInstance().trackEvent("inte_topup", "topup_select_product_errorcode", errorCode + "", 0L);
        } else {
            EventTracker.getInstance().trackEvent("inte_topup", "topup_pay_apply_transaction_errorcode", errorCode + "", 0L);
        }

        // On success the response object itself is posted for subscribers; nothing else happens
        // here.
        if (errorCode == 0) {
            EventBus.getDefault().post(response);
        } else {
            if (activity != null) {
                activity.dismissWaitingDialog();
            }

            // No dialog is shown without a bound activity or while the app is backgrounded, so
            // failures are then only tracked.
            if (activity == null || DTApplication.getInstance().isAppInBackground())
                return;

            Resources res = DTApplication.getInstance().getResources();
            // The default text covers any code not matched below; each listed anti-fraud code
            // swaps in its own message.
            String tip = res.getString(R.string.server_response_unreached);
            if (response.getErrCode() == ERRORCODE_ONE_PHONE_MONEY_LIMIT) {
                tip = res.getString(R.string.inte_topup_anti_fraud_one_phone_money_limit);
            } else if (response.getErrCode() == ERRORCODE_ALL_PHONE_MONEY_LIMIT) {
                tip = res.getString(R.string.inte_topup_anti_fraud_all_phone_money_limit);
            } else if (response.getErrCode() == ERRORCODE_ONE_WEAK_COUNT_LIMIT) {
                tip = res.getString(R.string.inte_topup_anti_fraud_one_weak_count_limit);
            } else if (response.getErrCode() == ERRORCODE_ONE_MONTH_PHONES_LIMIT) {
                tip = res.getString(R.string.inte_topup_anti_fraud_one_month_phones_limit);
            } else if (response.getErrCode() == ERRORCODE_ANTI_FRAUD) {
                tip = res.getString(R.string.inte_topup_anti_fraud_low_credit_line);
            } else if (response.getErrCode() == ERRORCODE_ILLEGAL_IP) {
                tip = res.getString(R.string.inte_topup_anti_fraud_illegal_ip);
            } else if (response.getErrCode() == ERRORCODE_PENDING_TRAN) {
                tip = res.getString(R.string.inte_topup_anti_fraud_pending_transaction);
            }

            CustomAlertDialog.showCustomAlertDialog(activity,
                    res.getString(R.string.error),
                    tip,
                    null,
                    res.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    // get default timezone offset in seconds
    public int getTimeZoneOfferSet() {
        // getOffset includes daylight saving at the current instant; e.g. UTC+8 gives 28800
        // seconds.
        TimeZone tz = TimeZone.getDefault();
        long timeStamp = System.currentTimeMillis();
        int offset = tz.getOffset(timeStamp) / 1000;
        return offset;
    }

    public String getTimeToSystemFormat(long millisTime) {

        // Starts from the system-formatted date and turns it into slash-separated form.
        String s = ToolsForTime.getSystemDate(new Date(millisTime));

        try {
            // One non-digit character is removed at the start and one at the end, then each
            // remaining non-digit becomes "/" on its own, so "D.M.Y." becomes "D/M/Y". A
            // two-character separator like ". " turns into "//".
            String replaceFront = s.replaceAll("^\\D", "");
            String replaceBack = replaceFront.replaceAll("\\D$", "");
            String replaceCenter = replaceBack.replaceAll("\\D", "/");

            return replaceCenter;
        } catch (Exception e) {
        }

        return ToolsForTime.getSystemDate(new Date(millisTime));
    }

    // return hour format time.
    public String getHoursByMilles(Context context, long millisTime) {

        // Minutes are truncated, but hours are rounded up. 5,400,000 ms is 90 minutes and shows as
        // 2 hours; 3,540,000 ms is 59 minutes and shows as 59 minutes.
        long minutes = millisTime / 1000 / 60;
        int hours = (int) Math.ceil(minutes / 60.0);

        if (minutes >= 60) {
            return context.getResources().getString(R.string.inte_topup_estimated_process_time_hours, hours);
        }

        return context.getResources().getString(R.string.inte_topup_estimated_process_time_minutes, minutes);
    }

    public String getEndTimeToCurrent(long endTime) {
        // The argument is treated as a duration in milliseconds, and "millis" here actually holds
        // whole minutes. 5,400,000 gives 90 minutes, which is 1 hour; anything under one minute
        // returns null.
        long currentTimeSeconds = endTime / 1000;
        long millis = currentTimeSeconds / 60;

        if (millis <= 0)
            return null;

        int hours = (int) (millis / 60);

        String tipFormat;
        Resources res = DTApplication.getInstance().getResources();
        if (hours < 1) {
            tipFormat = res.getString(R.string.inte_topup_estimated_process_time_minutes, millis);
        } else if (hours >= 1 && hours < 36) {
            tipFormat = res.getString(R.string.inte_topup_estimated_process_time_hours, hours);
        } else if (hours >= 36) {
            // Durations of 36 hours or more are shown as 36 hours.
            hours = 36;

            tipFormat = res.getString(R.string.inte_topup_estimated_process_time_hours, hours);
        } else {
            return null;
        }

        return tipFormat;
    }

    public String getPendingTimeTip(long pendingMinutes) {

        TZLog.d(TAG, "getPendingTimeTip, chargePendingMinutes:" + pendingMinutes);
        // Zero or negative pending minutes give null rather than an empty tip.
        if (pendingMinutes <= 0)
            return null;

        Resources res = DTApplication.getInstance().getResources();

        String fullTips = "";

        // Each number is wrapped in a grey HTML font span, so the result is meant for an
        // HTML-aware text view.
        String daysFormatStr = "<font color=\"#999999\">%d</font>%s";

        long minutes = pendingMinutes;
        // Worked example: 1565 minutes gives days 1 and leaves 125, then hours 2 and leaves 5, so
        // the tip reads day, hour and minute parts in that order. Parts whose value is zero are
        // omitted.
        int days = (int) (minutes / (24 * 60));

        // day
        String dayTips = daysFormatStr;
        dayTips = String.format(dayTips, days, TimeUtil.getDay(days));

        if (days > 0) {
            fullTips += dayTips;
            minutes = minutes - days * 24 * 60;
        }

        // hour
        int hours = (int) (minutes / 60);
        // The hour text is formatted even when hours is 0; it is only appended when hours > 0.
        String hoursFormatStr = res.getString(R.string.inte_topup_estimated_process_time_hours, "<font color=\"#999999\">" + hours + "</font>");
        if (hours > 0) {
            // A space separates the hour part only if a day part was written.
            fullTips = (days > 0) ? (fullTips + " ") : fullTips;
            minutes = minutes - hours * 60;

            fullTips += hoursFormatStr;
        }

        // minute
        int leftMinutes = (int) (minutes % 60);
        String minutesFormatStr = res.getString(R.string.inte_topup_estimated_process_time_minutes, "<font color=\"#999999\">" + leftMinutes + "</font>");
        if (leftMinutes > 0) {
            // A space is added before the minutes only when an hour part was written, so days with
            // zero hours and some minutes are joined without a space.
            fullTips = (hours > 0) ? (fullTips + " ") : fullTips;

            fullTips += minutesFormatStr;
        }

        return fullTips;
    }

    public String getIsoCountryCode(InteTopupCustomer customer) {
        String target_cc = customer.getCountryCode();
        String target_iso = customer.getIsoCode();
        // Any country code other than "1" is mapped to its ISO code. "1" is shared by several
        // countries, so for it the customer's stored ISO code is kept.
        if (!StringUtils.isEmpty(target_cc) && !"1".equals(target_cc)) {
            target_iso = ToolsForCountryCode.GetIsoCodeForCountryCode(target_cc);
        }

        return target_iso;
    }

    public void getChargeHistoryFromServer() {
        DTInteTopupGetChargeHistoryCmd cmd = new DTInteTopupGetChargeHistoryCmd();
        cmd.deviceId = TpClient.getInstance().getDeviceId();
        // Requests the history in every status; the answer arrives in
        // onGetChargeHistoryFromServer.
        cmd.statusType = InteTopupChargeModel.STATUS_ALL;

        TpClient.getInstance().inteTopupGetChargeHistory(cmd);
    }

    // 向服务器获取充值历史记录的回调
    public void onGetChargeHistoryFromServer(DTInteTopupGetChargeHistoryResponse response) {
        if (response == null)
            return;

        int resultCode = response.getErrCode();

        TZLog.i(TAG, "onGetChargeHistoryFromServer, errorCode:" + resultCode);

        if (resultCode == 0) {
            // The timestamp is updated only for successful responses.
            setLastRequestChargeHistoryTime(System.currentTimeMillis());

            ArrayList<InteTopupChargeModel> chargeHistoryList = response.chargeHistoryList;

            if (chargeHistoryList != null) {
                TZLog.i(TAG, "onGetChargeHistoryFromServer, size:" + chargeHistoryList.size());
                // 排序
                Collections.sort(chargeHistoryList, new Comparator<InteTopupChargeModel>() {
                    @Override
                    public int compare(InteTopupChargeModel lhs, InteTopupChargeModel rhs) {
                        return (int) (rhs.payTime - lhs.payTime);
                    }
                });

                // update cache
                setChargeHistoryList(chargeHistoryList);
                // save to disk
                InteTopupChargeDB.getInstance().updateInteChargeHistoryToDB(chargeHistoryList);
            }
        }

        // Posted for every non-null response, including errors, so subscribers must check the
        // error code themselves.
        EventBus.getDefault().post(response);
    }

    /**
     * 在DB线程读取充值信息，然后在主线程更新缓存
     */
    public void readChargeHistorySync(final ReadChargeHistoryDBListener listener) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                TZLog.i(TAG, "readChargeHistorySync");

                // Runs on DBThread. The cached list is replaced later on the main thread, so a
                // read right after this call may still see the old list.
                final ArrayList<InteTopupChargeModel> historyList = InteTopupChargeDB.getInstance().readInteChargeInfos();

                TZLog.i(TAG, "readChargeHistorySync, charge history size in db:" + historyList.size());

                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        setChargeHistoryList(historyList);
                    }
                });
            }
        };

        DBThread.getInstance().post(r);
    }

    /**
     * 从DB中读取已推送的打折，过滤掉已过期的
     */
    public void readPushedPromSync(final ReadPushedPromFromDBListener listener) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                TZLog.i(TAG, "readPushedPromSync");

                final ArrayList<InteTopupPromotion> pushedPromList = InteTopupChargeDB.getInstance().readPushedProms();

                TZLog.i(TAG, "readPushedPromSync, pushed prom size in db:" + pushedPromList.size());

                final ArrayList<InteTopupPromotion> validPromList = new ArrayList<>();

                if (pushedPromList.size() > 0) {
                    for (InteTopupPromotion prom : pushedPromList) {
                        // A promotion counts as valid only while its end time is strictly after
                        // the current time at read.
                        if (prom.getDateTo() > System.currentTimeMillis()) {
                            validPromList.add(prom);
                        }
                    }
                }

                TZLog.i(TAG, "readPushedPromSync, valid Prom List size:" + validPromList.size());

                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        setPushedPromotionList(validPromList);

                        // The database is rewritten only when expired entries were dropped, and
                        // that rewrite runs on the main thread.
                        if (validPromList.size() < pushedPromList.size()) {
                            InteTopupChargeDB.getInstance().updatePromListToDB(validPromList);
                        }
                    }
                });
            }
        };

        DBThread.getInstance().post(r);
    }

    // 如果已有Brtree账户则直接发送响应，否则向服务器请求。
    public void getBillingKeyInfo() {
        TZLog.i(TAG, "getBillingKeyInfo");
        // With no account yet, the key info is requested from the server. Otherwise an empty
        // BillingKeyInfoResponse is posted at once, so subscribers continue without a round trip.
        if (BillingMgr.getInstance().getBrtreeAccount() == null) {
            BillingKeyInfoCmd cmd = new BillingKeyInfoCmd();
            cmd.deviceId = TpClient.getInstance().getDeviceId();
            TZLog.i(TAG, "start getBillingKeyInfo");
            TpClient.getInstance().billingKeyInfo(cmd);
        } else {
            BillingKeyInfoResponse response = new BillingKeyInfoResponse();
            EventBus.getDefault().post(response);
        }
    }

    public void onGetBillinfKeyInfo(BillingKeyInfoResponse response) {
        TZLog.i(TAG, "handleBillinfKeyInfo, response:" + response.toString());
    }

    public void onGetProductList(DTInteTopupGetProductListResponse response) {
        if (response == null) {
            return;
        }

        TZLog.d(TAG, "handleGetProductListResponse, response = " + response.toString());

        // Stopping the timer keeps it from later clearing the pending command and firing the
        // caller's timeout listener.
        if (mGetProductTimer != null) {
            mGetProductTimer.stop();
        }

        if (response.getErrCode() == 0) {
            ArrayList<InteTopupProduct> productList = response.productList;

            // cache
            if (productList != null && productList.size() > 0 && mHandlingGetProductCmd != null) {
                String targetIso = mHandlingGetProductCmd.isoCountryCode;
                String targetNumber = mHandlingGetProductCmd.targetNumber;

                String key = targetIso + targetNumber;
                cachedProductMap.put(key, productList);
            }
        }

        // Posted whether or not it succeeded, and the pending slot is then freed for the next
        // request.
        EventBus.getDefault().post(response);
        // cmd reset
        mHandlingGetProductCmd = null;
    }

    /**
     * 根据电话号码获取产品列表
     */
    public void getProductList(String targetCC, String targetISO, String targetNumber, DTTimer.TimerListener listener) {
        String info = String.format("%s-%s-%s", targetCC, targetISO, targetNumber);
        TZLog.i(TAG, "getProductList, " + info);

        DTInteTopupGetProductListCmd cmd = getProductCmd(targetCC, targetISO, targetNumber);

        String targetKey = targetISO + targetNumber;

        // A cache hit posts a response built locally with only productList set, with no timer and
        // no server call.
        if (cachedProductMap.containsKey(targetKey)) {
            ArrayList<InteTopupProduct> productList = cachedProductMap.get(targetKey);

            if (productList != null && productList.size() > 0) {
                DTInteTopupGetProductListResponse response = new DTInteTopupGetProductListResponse();
                response.productList = productList;

                EventBus.getDefault().post(response);
            }
        } else {
            getProductList(cmd, listener);
        }
    }

    private void getProductList(DTInteTopupGetProductListCmd cmd, final DTTimer.TimerListener listener) {
        // A call made while another request is in flight is dropped silently, even for a different
        // number.
        if (cmd != null && mHandlingGetProductCmd == null) {

            mHandlingGetProductCmd = cmd;

            // After 30,000 ms with no response, the pending command is cleared so new requests are
            // accepted, and the caller's listener is told.
            mGetProductTimer = new DTTimer(30 * 1000, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    // 超时后重置cmd
                    mHandlingGetProductCmd = null;

                    if (listener != null) {
                        listener.onTimer(timer);
                    }
                }
            });

            mGetProductTimer.start();

            // 获取产品列表
            TpClient.getInstance().inteTopupGetProductList(cmd);
        }
    }

    // 去除phoneNumber的countryCode头部
    public static String getPurePhoneNumber(String countryCode, String phoneNumber) {
        // Strips the code only when the number starts with it, e.g. ("86", "8613800000000") gives
        // "13800000000". replaceFirst takes the code as a regular expression, which matches
        // literally for digit-only codes. Null arguments return the number unchanged.
        if (phoneNumber != null && countryCode != null) {
            if (phoneNumber.startsWith(countryCode)) {
                phoneNumber = phoneNumber.replaceFirst(countryCode, "");
            }
        }

        return phoneNumber;
    }

    public void remindMeWhenPromStart(Context context, final InteTopupPromotion prom) {
        if (prom == null) {
            return;
        }

        TZLog.i(TAG, "remindMeWhenPromStart, ISO:" + prom.getIsoCountryCode() + ", Carrier:" + prom.getCarrier());

        // The promotion is saved to file on DBThread first, and the alarm is set on the main
        // thread afterwards, so the reminder is on disk before its alarm can fire.
        Runnable r = new Runnable() {
            @Override
            public void run() {

                // 保存提醒通知到文件
                invokePromoterToSavePromotionToLocal(InteTopupManager.this, prom);

                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {

                        // 先保存到本地文件，再设闹钟
                        setAlarmsForRemindPromotion(context, prom);
                    }
                });
            }
        };

        DBThread.getInstance().post(r);
    }

    /**
     * Static bridge letting the anonymous Runnable reach the private savePromotionToLocal.
     */
    static private boolean invokePromoterToSavePromotionToLocal(InteTopupManager target, InteTopupPromotion prom) {
        return target.savePromotionToLocal(prom);
    }

    public boolean showPromotionIcon() {
        // Combines the cached promotion-country list with a copy of the charge history.
        ArrayList<String> countryList = getPromotionCountryList();
        ArrayList<InteTopupChargeModel> chargeHistoryList = getChargeHistoryList();

        return showPromotionIcon(countryList, chargeHistoryList);
    }

    public boolean showPromotionIcon(ArrayList<String> promotionList, ArrayList<InteTopupChargeModel> chargeHistoryList) {
        TZLog.i(TAG, "showPromotionIcon");

        // Returns true as soon as any past top-up went to a country that has promotions. Null or
        // empty inputs, or no such match, give false.
        if (promotionList == null || promotionList.size() == 0
                || chargeHistoryList == null || chargeHistoryList.size() == 0) {
            return false;
        }

        for (InteTopupChargeModel model : chargeHistoryList) {
            if (model == null)
                continue;

            InteTopupCustomer customer = model.getCustomer();

            if (customer == null)
                continue;

            String targetIso = customer.getIsoCode();
            if (promotionList.contains(targetIso)) {
                return true;
            }
        }

        return false;
    }

    public ArrayList<InteTopupPromotion> getPromotionsByCountry(String isoCountryCode) {
        if (isoCountryCode == null)
            return null;
        // Returns null rather than an empty list when nothing is cached for the country.
        if (countrySupportPromsMap == null || countrySupportPromsMap.size() == 0)
            return null;

        if (countrySupportPromsMap.containsKey(isoCountryCode)) {
            ArrayList<InteTopupPromotion> promList = countrySupportPromsMap.get(isoCountryCode);

            if (promList != null && promList.size() != 0) {
                return promList;
            }
        }

        return null;
    }

    public ArrayList<InteTopupChargeModel> getChargeHistoryList() {
        // Shallow clone: callers can reorder or trim their copy, but the model objects are shared
        // with the cache.
        return (ArrayList<InteTopupChargeModel>) chargeHistoryList.clone();
    }

    public void onReportRechargeFailCardInfo(DTRestCallBase response) {

        if (response == null)
            return;

        TZLog.i(TAG, "onReportRechargeFailCardInfo " + response.toString());

        // Only successful responses change state. Command tag 0 records the card-info report as
        // OK, and any other tag records it as failed.
        if (response.getErrCode() == 0) {
            if (response.getCommandTag() == 0) {
                SharedPreferencesUtil.setReportRechargeFailedCardinfoOK();
            } else {
                SharedPreferencesUtil.setReportRechargeFailedCardinfoFailed();
            }
        }
    }

    // 得到所有提供Promotion的国家列表
    public void onGetPromotionCountryList(DTInteTopupGetPromotionCountryListResponse response) {

        if (response == null)
            return;

        TZLog.i(TAG, "oninteTopupGetPromotionCountryList" + response.toString());

        // cache
        setPromotionCountryList(response.countryList);
        boolean showPromotionIcon = showPromotionIcon();

        TZLog.i(TAG, "oninteTopupGetPromotionCountryList, showPromotionIcon:" + showPromotionIcon);

        setShowPromotionIcon(showPromotionIcon);
    }

    public ArrayList<String> getPromotionCountryList() {
        return promotionCountryList;
    }

    public ArrayList<InteTopupPromotion> getPushedPromotionList() {
        return pushedPromotionList;
    }

    public interface ReadChargeHistoryDBListener {
    }

    public interface ReadPushedPromFromDBListener {
    }

    public void setLastRequestChargeHistoryTime(long time) {
        lastRequestChargeHistoryTime = time;
    }

    public long getLastRequestChargeHistoryTime() {
        return lastRequestChargeHistoryTime;
    }

    public void setPromotionCountryList(ArrayList<String> list) {
        this.promotionCountryList = list;
    }

    public void setShowPromotionIcon(boolean show) {
        this.showPromotionIcon = show;
    }

    public void clearCachedProductList() {
        cachedProductMap.clear();
    }

    public void setPushedPromotionList(ArrayList<InteTopupPromotion> list) {
        pushedPromotionList = list;
    }

    public void setChargeHistoryList(ArrayList<InteTopupChargeModel> models) {
        // Locks on the list instance and refills it in place rather than swapping the reference,
        // so the lock object never changes.
        synchronized (chargeHistoryList) {
            chargeHistoryList.clear();
            chargeHistoryList.addAll(models);
        }
    }

    public void setExpectedPromotion(InteTopupPromotion prom) {
        this.expectedPromotion = prom;
    }

    public InteTopupPromotion getExpectedPromotion() {
        return this.expectedPromotion;
    }
}
