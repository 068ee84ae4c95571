/*
 * Keeps the state of one sign-up or linking flow and turns each user step into a server command.
 * Each send takes a cookie and records it with the request kind in mPendingRequests. onResponse
 * removes that cookie again, so each answer is handled once and unknown cookies are left to other
 * handlers. The register calls store the country code, area code and whole number that later
 * activate calls and onActivated read, so registering must come before its activation. The
 * activation type set with setActivationType picks which request a resend or activate() uses and
 * how a success is saved.
 */
package me.elrania.app.im.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.datatype.DTActivateDeviceCmd;
import me.elrania.app.im.datatype.DTActivateFacebookCmd;
import me.elrania.app.im.datatype.DTActivatePhoneNumberCmd;
import me.elrania.app.im.datatype.DTActivateWeChatCmd;
import me.elrania.app.im.datatype.DTCheckActivatedUserCmd;
import me.elrania.app.im.datatype.DTQueryBindedEmailCmd;
import me.elrania.app.im.datatype.DTRegisterEmailCmd;
import me.elrania.app.im.datatype.DTRegisterPhoneNumberCmd;
import me.elrania.app.im.event.ActivatePasswordEvent;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForEmail;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivateWeChatResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

/**
 * Signs the account up and links phone numbers, an email, Facebook or WeChat to it. Each step is
 * a request to the server (register: the server sends an access code; activate: the code comes
 * back). The answers come through ServiceMgr (onResponse), matched by command cookie, and go to
 * the ActivationManagerListeners. A successful activation is saved in DtAppInfo.
 */
public class ActivationManager {

    private static final String tag = "ActivationManager";

    /**
     * Phone number type the server reports for a number that can't receive SMS; its code comes by
     * a voice call.
     */
    public static final int PHONE_NUMBER_TYPE_VOICE = 2;

    /**
     * After this many code requests for one number, no more are sent.
     */
    private static final int MAX_APPLY_TIMES = 5;

    /**
     * The ordinal goes to the server as the command tag of activation commands and is saved as the
     * activate type. Reordering these constants changes what is sent and stored, e.g. EMAIL is 3
     * and EMAIL_LATER is 5.
     */
    public enum ActivationType {
        FIRST_PHONENUMBER, SECOND_PHONENUMBER, FACEBOOK, EMAIL, FISRT_PHONENUMBER_LATER, EMAIL_LATER,
        FISRT_PHONENUMBER_CHANGE
    }

    /**
     * What a request sent to the server was for.
     */
    private enum Request {
        /**
         * The ordinal of a register request is sent as registerType: 0 first number, 1 second
         * number, 2 later, 3 change. These four must keep their places at the front.
         */
        REGISTER_PHONE_NUMBER, REGISTER_SECOND_PHONE_NUMBER, REGISTER_PHONE_NUMBER_LATER, REGISTER_PHONE_NUMBER_CHANGE,
        REGISTER_EMAIL, ACTIVATE_PHONE_NUMBER, ACTIVATE_SECOND_PHONE_NUMBER, ACTIVATE_PHONE_NUMBER_LATER,
        ACTIVATE_PHONE_NUMBER_CHANGE, ACTIVATE_EMAIL, ACTIVATE_FACEBOOK, ACTIVATE_WECHAT, ACTIVATE_DEVICE,
        ACTIVATE_PASSWORD, CHECK_ACTIVATED_USER, QUERY_EMAIL
    }

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ActivationManager instance;

    /**
     * Defaults to a first-number sign-up. resendAccessCode, activate, the command tags and
     * onActivated all read it.
     */
    private ActivationType mActivationType = ActivationType.FIRST_PHONENUMBER;

    private boolean mSwitchElraniaAccount;
    /**
     * Copy-on-write, so a listener may add or remove itself while onResponse is looping over the
     * list.
     */
    private final List<ActivationManagerListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Weak, so a destroyed page is not kept alive. Null when no page is registered.
     */
    private WeakReference<Activity> mParentActivity;
    private boolean mConfirmed;

    /**
     * Maps each cookie to the kind of command still waiting for an answer. It is guarded by this
     * object's lock and emptied by refreshState.
     */
    private final HashMap<Integer, Request> mPendingRequests = new HashMap<>();
    /**
     * Holds entries only for check-activated-user commands, so their answer can be filed under the
     * account that was asked about.
     */
    private final HashMap<Integer, String> mPendingCheckAccounts = new HashMap<>();
    /**
     * Code requests per phone number (country code + number) or email.
     */
    private final HashMap<String, Integer> mBindPhoneNumberMap = new HashMap<>();
    /**
     * The answers of account checks. An empty list means the account was checked and nobody was
     * found, while a missing key means it was never checked. onActivated clears it.
     */
    private final HashMap<String, ArrayList<DTCheckActivatedUserResponse.ActivatedUser>> mActivatedAccountMap = new HashMap<>();

    private short mRegisterCountryCode;
    private int mRegisterAreaCode;
    private String mRegisterPhoneNumber = "";
    private String mRegisteredEmail = "";
    /**
     * The number or email a code was asked for last; isSameAccount compares against it.
     */
    private String mLastRegisterAccount;
    /**
     * Copied from a successful register answer; compare it with PHONE_NUMBER_TYPE_VOICE.
     */
    private int mPhoneNumType;
    private boolean mRegisterByVoice;
    /**
     * When the flow for the current account started, in ms. An email resend to the same address
     * keeps it.
     */
    private long mRegisterTime;
    /**
     * Set from outside when a code is asked for again. It stays 0 until then, and the time getters
     * fall back to mRegisterTime.
     */
    private long mLastGetAccessCodeTime;
    private long mRecoverPasswordTime;
    private String mFacebookUserId;
    /**
     * The Facebook id and name are held from activateFacebook until its answer and saved in
     * DtAppInfo only on success.
     */
    private String mFacebookUserName;

    private ActivationManager() {
    }

    public static ActivationManager getInstance() {
        if (instance == null) {
            synchronized (ActivationManager.class) {
                if (instance == null) {
                    instance = new ActivationManager();
                }
            }
        }
        return instance;
    }

    public ActivationType getActivationType() {
        return mActivationType;
    }

    /**
     * Set before a flow starts. It decides how resends and activate() are routed, the command tag,
     * and what onActivated saves.
     */
    public void setActivationType(ActivationType activationType) {
        mActivationType = activationType;
    }

    /**
     * Set when the user goes on with a previous account found for the number or email being
     * activated (DeactivatePreviousAccountActivity).
     */
    public void setSwitchElraniaAccount(boolean switchElraniaAccount) {
        mSwitchElraniaAccount = switchElraniaAccount;
    }

    public boolean isSwitchElraniaAccount() {
        return mSwitchElraniaAccount;
    }

    public void addListener(ActivationManagerListener listener) {
        // A listener added twice is kept once, so it gets each answer only once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ActivationManagerListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The activation page in front; the report email is written from it.
     */
    public void onParentActivityCreate(Activity activity) {
        mParentActivity = new WeakReference<>(activity);
    }

    public void onParentActivityDestroy(Activity activity) {
        // Only the page that registered can clear the reference, so a newer page created before
        // the old one is destroyed stays registered.
        if (mParentActivity != null && mParentActivity.get() == activity) {
            mParentActivity = null;
        }
    }

    /**
     * Set when the user confirmed the account the code activates.
     */
    public void setConfirmed(boolean confirmed) {
        mConfirmed = confirmed;
    }

    // ---- registering: the server sends an access code ----

    public void registerPhoneNumber(int countryCode, int areaCode, String phoneNumber) {
        // The key is the country code's digits followed by the typed number, e.g. 86 and "1234567"
        // give "861234567". Request counts and isSameAccount use this key.
        register(Request.REGISTER_PHONE_NUMBER, countryCode, areaCode, phoneNumber, String.valueOf(countryCode) + phoneNumber);
    }

    public void registerSecondPhoneNumber(int countryCode, int areaCode, String wholePhoneNumber) {
        // The caller already passes the whole number, which serves both as the number sent and as
        // the key.
        register(Request.REGISTER_SECOND_PHONE_NUMBER, countryCode, areaCode, wholePhoneNumber, wholePhoneNumber);
    }

    public void registerPhoneNumberLater(int countryCode, int areaCode, String phoneWithAreaCode, String wholePhoneNumber) {
        register(Request.REGISTER_PHONE_NUMBER_LATER, countryCode, areaCode, phoneWithAreaCode, wholePhoneNumber);
    }

    public void registerPhoneNumberChange(int countryCode, int areaCode, String phoneWithAreaCode, String wholePhoneNumber) {
        register(Request.REGISTER_PHONE_NUMBER_CHANGE, countryCode, areaCode, phoneWithAreaCode, wholePhoneNumber);
    }

    /**
     * wholePhoneNumber becomes the number that later activations, resends and the report use, and
     * the last account for isSameAccount.
     */
    private void register(Request request, int countryCode, int areaCode, String phoneNumber, String wholePhoneNumber) {
        mRegisterCountryCode = (short) countryCode;
        mRegisterAreaCode = areaCode;
        mRegisterPhoneNumber = wholePhoneNumber;
        mLastRegisterAccount = wholePhoneNumber;
        // A new registration always asks for SMS; only resendAccessCode(true) switches to a voice
        // call.
        mRegisterByVoice = false;
        mRegisterTime = System.currentTimeMillis();
        sendRegisterPhoneNumber(request);
    }

    private void sendRegisterPhoneNumber(Request request) {
        // Counted before sending, for first sends and resends alike, so canBindPhoneNumber sees
        // the attempt even if no answer comes back.
        increaseApplyTimes(mRegisterPhoneNumber);
        DTRegisterPhoneNumberCmd cmd = new DTRegisterPhoneNumberCmd();
        // The cookie is recorded before the command goes out, so the answer cannot arrive ahead of
        // its pending entry.
        cmd.setCommandCookie(addPending(request));
        cmd.countryCode = mRegisterCountryCode;
        cmd.areaCode = mRegisterAreaCode;
        cmd.wholePhoneNumber = mRegisterPhoneNumber;
        cmd.byVoice = mRegisterByVoice;
        cmd.registerType = request.ordinal();
        TZLog.i(tag, "register phone number " + mRegisterPhoneNumber + " request " + request);
        TpClient.getInstance().registerPhoneNumber(cmd);
    }

    public void registerEmail(String email, boolean isResend) {
        // The start time restarts on a first send or on a different address. A resend to the same
        // address keeps the original time.
        if (!isResend || !email.equals(mRegisteredEmail)) {
            mRegisterTime = System.currentTimeMillis();
        }
        mRegisteredEmail = email;
        mLastRegisterAccount = email;
        increaseApplyTimes(email);
        DTRegisterEmailCmd cmd = new DTRegisterEmailCmd();
        cmd.setCommandCookie(addPending(Request.REGISTER_EMAIL));
        cmd.email = email;
        cmd.isResend = isResend;
        TpClient.getInstance().registerEmail(cmd);
    }

    /**
     * Asks for the code of the last registered number again: by SMS, or by a voice call.
     */
    public void resendAccessCode(boolean byVoice) {
        // Email flows resend to the stored address with isResend true; byVoice has no effect
        // there.
        if (mActivationType == ActivationType.EMAIL || mActivationType == ActivationType.EMAIL_LATER) {
            registerEmail(mRegisteredEmail, true);
            return;
        }
        // No number has been registered yet (or setPasswordAccount left it ""), so no request is
        // sent.
        if (mRegisterPhoneNumber == null || mRegisterPhoneNumber.isEmpty()) {
            return;
        }
        mRegisterByVoice = byVoice;
        // Uses the register request that matches the activation type. For example,
        // SECOND_PHONENUMBER resends REGISTER_SECOND_PHONE_NUMBER, whose answer goes to
        // onRegisterPhoneNumberLater.
        sendRegisterPhoneNumber(requestOfType(true));
    }

    public void voiceRequest() {
        resendAccessCode(true);
    }

    public void smsRequest() {
        resendAccessCode(false);
    }

    // ---- activating: the access code comes back ----

    public void activatePhoneNumber(int accessCode) {
        // Activates the number stored by the last register call, so registerPhoneNumber must come
        // first.
        activateCode(Request.ACTIVATE_PHONE_NUMBER, accessCode, mRegisterPhoneNumber);
    }

    public void activateSeoncdPhoneNumber(int accessCode) {
        activateCode(Request.ACTIVATE_SECOND_PHONE_NUMBER, accessCode, mRegisterPhoneNumber);
    }

    public void activatePhoneNumberLater(int accessCode) {
        activateCode(Request.ACTIVATE_PHONE_NUMBER_LATER, accessCode, mRegisterPhoneNumber);
    }

    public void activatePhoneNumberChange(int accessCode) {
        activateCode(Request.ACTIVATE_PHONE_NUMBER_CHANGE, accessCode, mRegisterPhoneNumber);
    }

    /**
     * The access code received by SMS or call links the number later (type 1: by SMS).
     */
    public void activatePhoneNumberLaterByCall(int type, int accessCode, String phoneNumber) {
        // A null number falls back to the last registered one.
        activateCode(Request.ACTIVATE_PHONE_NUMBER_LATER, accessCode, phoneNumber != null ? phoneNumber : mRegisterPhoneNumber);
    }

    /**
     * Activates with the code for the current activation type, after a previous account was
     * deactivated.
     */
    public void activate(int accessCode) {
        // Email types activate the stored address. Every other type sends the stored number under
        // the request that requestOfType gives for the activation type.
        if (requestOfType(false) == Request.ACTIVATE_EMAIL) {
            activateEmail(mRegisteredEmail, accessCode);
            return;
        }
        activateCode(requestOfType(false), accessCode, mRegisterPhoneNumber);
    }

    public void activateEmail(String email, int accessCode) {
        // Sent as a phone-number activation command that carries the email. Its cookie marks it
        // ACTIVATE_EMAIL, so the answer saves the address.
        DTActivatePhoneNumberCmd cmd = new DTActivatePhoneNumberCmd();
        cmd.setCommandCookie(addPending(Request.ACTIVATE_EMAIL));
        cmd.setCommandTag(mActivationType.ordinal());
        cmd.email = email;
        cmd.accessCode = accessCode;
        TpClient.getInstance().activatePhoneNumber(cmd);
    }

    private void activateCode(Request request, int accessCode, String wholePhoneNumber) {
        DTActivatePhoneNumberCmd cmd = new DTActivatePhoneNumberCmd();
        cmd.setCommandCookie(addPending(request));
        cmd.setCommandTag(mActivationType.ordinal());
        cmd.wholePhoneNumber = wholePhoneNumber;
        cmd.accessCode = accessCode;
        TZLog.i(tag, "activate " + request + " number " + wholePhoneNumber);
        TpClient.getInstance().activatePhoneNumber(cmd);
    }

    public void activateFacebook(String userId, String userName, String token) {
        mFacebookUserId = userId;
        mFacebookUserName = userName;
        DTActivateFacebookCmd cmd = new DTActivateFacebookCmd();
        cmd.setCommandCookie(addPending(Request.ACTIVATE_FACEBOOK));
        cmd.facebookId = userId;
        cmd.userName = userName;
        cmd.token = token;
        TpClient.getInstance().activateFacebook(cmd);
    }

    public void activateWeChat(String accessToken, String openId) {
        DTActivateWeChatCmd cmd = new DTActivateWeChatCmd();
        cmd.setCommandCookie(addPending(Request.ACTIVATE_WECHAT));
        cmd.accessToken = accessToken;
        cmd.openId = openId;
        TpClient.getInstance().activateWeChat(cmd);
    }

    /**
     * Signs up this device alone, without a phone number.
     */
    public void registerDevice() {
        registerDevice(false);
    }

    /**
     * The answer goes through onActivated, which also saves the registered email as unverified
     * when the type is EMAIL.
     */
    public void registerDevice(boolean fromAdGuide) {
        DTActivateDeviceCmd cmd = new DTActivateDeviceCmd();
        cmd.setCommandCookie(addPending(Request.ACTIVATE_DEVICE));
        cmd.fromAdGuide = fromAdGuide;
        TpClient.getInstance().activateDevice(cmd);
    }

    /**
     * The account a password signs in to, found activated on the sign-up screens: a number, or
     * (with a null number) an email.
     */
    public void setPasswordAccount(int countryCode, int areaCode, String wholePhoneNumber, String email) {
        // Fills the same fields a registration does, so activatePassword and onActivated read this
        // account. A null number or email is stored as "".
        mRegisterCountryCode = (short) countryCode;
        mRegisterAreaCode = areaCode;
        mRegisterPhoneNumber = wholePhoneNumber == null ? "" : wholePhoneNumber;
        mRegisteredEmail = email == null ? "" : email;
    }

    /**
     * Activates with the account's password instead of a code; the answer is posted as an
     * ActivatePasswordEvent.
     */
    public void activatePassword(String password, int noCode) {
        DTActivatePhoneNumberCmd cmd = new DTActivatePhoneNumberCmd();
        cmd.setCommandCookie(addPending(Request.ACTIVATE_PASSWORD));
        // Sends both the stored number and the stored email, as left by setPasswordAccount or the
        // last registration.
        cmd.wholePhoneNumber = mRegisterPhoneNumber;
        cmd.email = mRegisteredEmail;
        cmd.password = password;
        cmd.noCode = noCode;
        TpClient.getInstance().activatePhoneNumber(cmd);
    }

    /**
     * After activation, asks whether the email linked before is verified now.
     */
    public void queryUnverifiedEmailValidatedAfterDeviceActivated() {
        // Only an activated account is queried.
        if (!DtAppInfo.getInstance().isActivated()) {
            return;
        }
        DTQueryBindedEmailCmd cmd = new DTQueryBindedEmailCmd();
        cmd.setCommandCookie(addPending(Request.QUERY_EMAIL));
        TpClient.getInstance().queryBindedEmail(cmd);
    }

    // ---- accounts already activated with a number, email or Facebook id ----

    public void checkActivatedUserByPhoneNumber(String phoneNumber) {
        // Account type codes sent with the check: 2 a phone number, 1 an email, 4 a Facebook id.
        // The type comes back as the command tag to onCheckActivatedUserResult.
        checkActivatedUser(phoneNumber, 2);
    }

    public void checkActivatedUserByPhone(String phoneNumber) {
        checkActivatedUser(phoneNumber, 2);
    }

    public void checkActivatedUserByEmail(String email) {
        checkActivatedUser(email, 1);
    }

    public void checkActivatedUserByFacebook(String facebookId) {
        checkActivatedUser(facebookId, 4);
    }

    private void checkActivatedUser(String account, int accountType) {
        DTCheckActivatedUserCmd cmd = new DTCheckActivatedUserCmd();
        // The cookie is taken and the account filed under it before the command is sent, so
        // onResponse can always find the account.
        int cookie = addPending(Request.CHECK_ACTIVATED_USER);
        synchronized (this) {
            mPendingCheckAccounts.put(cookie, account);
        }
        cmd.setCommandCookie(cookie);
        cmd.setCommandTag(accountType);
        cmd.account = account;
        cmd.accountType = accountType;
        TpClient.getInstance().checkActivatedUser(cmd);
    }

    public synchronized void saveActivatedUsers(String account, ArrayList<DTCheckActivatedUserResponse.ActivatedUser> users) {
        // A null list is stored as empty, so an account checked with nobody found still counts as
        // checked.
        mActivatedAccountMap.put(account, users == null ? new ArrayList<DTCheckActivatedUserResponse.ActivatedUser>() : users);
    }

    public void addActivatedAccount(String account, ArrayList<DTCheckActivatedUserResponse.ActivatedUser> users) {
        saveActivatedUsers(account, users);
    }

    public synchronized boolean isExistInActivatedAccountMap(String account) {
        return mActivatedAccountMap.containsKey(account);
    }

    public boolean hasCheckedActivatedUser(String account) {
        return isExistInActivatedAccountMap(account);
    }

    public synchronized ArrayList<DTCheckActivatedUserResponse.ActivatedUser> getActivatedAccount(String account) {
        return mActivatedAccountMap.get(account);
    }

    public ArrayList<DTCheckActivatedUserResponse.ActivatedUser> getActivatedUsers(String account) {
        return getActivatedAccount(account);
    }

    /**
     * True only when a check found at least one account. It is false both when the account was
     * never checked and when it was checked with none.
     */
    public boolean hasActivatedUsers(String account) {
        ArrayList<DTCheckActivatedUserResponse.ActivatedUser> users = getActivatedAccount(account);
        return users != null && !users.isEmpty();
    }

    /**
     * Whether another account is activated with it, as last checked.
     */
    public boolean isActivatedUser(String account) {
        return hasActivatedUsers(account);
    }

    // ---- state of the registration in progress ----

    public synchronized int getApplyTimes(String account) {
        Integer times = mBindPhoneNumberMap.get(account);
        // An account never asked for counts as 0.
        return times == null ? 0 : times;
    }

    public int getApplyingCodeTimes(String account) {
        return getApplyTimes(account);
    }

    public synchronized HashMap<String, Integer> getBindPhoneNumberMap() {
        return mBindPhoneNumberMap;
    }

    private synchronized void increaseApplyTimes(String account) {
        // Read and write happen under one lock because both methods synchronize on this object, so
        // two quick sends count as two.
        mBindPhoneNumberMap.put(account, getApplyTimes(account) + 1);
    }

    public boolean canBindPhoneNumber(String phoneNumber) {
        // With MAX_APPLY_TIMES 5, counts 0 to 4 allow another send and a count of 5 refuses it.
        return getApplyTimes(phoneNumber) < MAX_APPLY_TIMES;
    }

    public String getRegisterPhoneNumber() {
        return mRegisterPhoneNumber;
    }

    public short getRegisterCountryCode() {
        return mRegisterCountryCode;
    }

    public String getRegisteredEmail() {
        return mRegisteredEmail;
    }

    public void setLastRegisterAccount(String account) {
        mLastRegisterAccount = account;
    }

    /**
     * Whether the account is the one registered last, so its code is still on the way.
     */
    public boolean isSameAccount(String account) {
        // A null account never matches.
        return account != null && account.equals(mLastRegisterAccount);
    }

    public boolean isRegisterPhoneNumberSameAsLastRegistered(String phoneNumber) {
        return isSameAccount(phoneNumber);
    }

    /**
     * The number type the server reported for the number registered last.
     */
    public int getPhoneNumType() {
        return mPhoneNumType;
    }

    public void setLastGetAccessCodeTime(long time) {
        mLastGetAccessCodeTime = time;
    }

    /**
     * When the code was first asked for, and when it was asked for last (ms).
     */
    public long getStartTime() {
        return mRegisterTime;
    }

    public long getCodeSentTime() {
        // Before any resend time is set, the first request time is returned.
        return mLastGetAccessCodeTime > 0 ? mLastGetAccessCodeTime : mRegisterTime;
    }

    /**
     * How the code was sent last: 2 by a voice call, 1 by SMS (as in the report email).
     */
    public int getActivationMethod() {
        return mRegisterByVoice ? 2 : 1;
    }

    /**
     * Shows the waiting dialog on the activation page in front, e.g. while WeChat signs in.
     */
    public void showProgressDialog(int tipResId) {
        Activity activity = mParentActivity == null ? null : mParentActivity.get();
        // Only a DTActivity page can show the waiting dialog; for any other page nothing is shown.
        if (activity instanceof DTActivity) {
            ((DTActivity) activity).showWaitingDialog(tipResId);
        }
    }

    /**
     * The number or email the user tried is already signed up in another of the maker's apps
     * (appType): the activation page in front tells so. accountType 2 is a phone number.
     */
    public void showHaveRegisteredOtherAppDialog(int appType, int accountType) {
        TZLog.i(tag, "showHaveRegisteredOtherAppDialog appType=" + appType + " accountType=" + accountType);
        Activity activity = mParentActivity == null ? null : mParentActivity.get();
        // Nothing is shown when no page is registered, when its reference was collected, or when
        // the page is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        me.elrania.app.im.dialog.CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(me.elrania.app.im.core.R.string.tip),
                activity.getString(me.elrania.app.im.core.R.string.activated_phone_sign_up_tip), null,
                activity.getString(me.elrania.app.im.core.R.string.ok), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void setRecoverPasswordTime(long time) {
        mRecoverPasswordTime = time;
    }

    /**
     * Seconds since the code was asked for, told in the report email.
     */
    public String getWaitTimeForReport() {
        // Example: a code asked for at 10000 ms with the clock now at 75500 ms gives "65". With no
        // time recorded the result is "0".
        long from = mLastGetAccessCodeTime > 0 ? mLastGetAccessCodeTime : mRegisterTime;
        return String.valueOf(from > 0 ? (System.currentTimeMillis() - from) / 1000 : 0);
    }

    /**
     * Writes the report email about a code that did not arrive.
     */
    public void report(Activity activity) {
        // The number when one was registered, otherwise the email. The same account keys the
        // request count sent in the report.
        String account = mRegisterPhoneNumber != null && !mRegisterPhoneNumber.isEmpty() ? mRegisterPhoneNumber : mRegisteredEmail;
        ToolsForEmail.SendEmailForWelcome(account, mRegisterByVoice ? 2 : 1, getWaitTimeForReport(), getApplyTimes(account), activity);
    }

    public void refreshState() {
        // Forgets every pending command, so answers to commands already sent then return false
        // from onResponse. Request counts and account-check answers are kept.
        synchronized (this) {
            mPendingRequests.clear();
            mPendingCheckAccounts.clear();
        }
        mRegisterByVoice = false;
    }

    // ---- answers ----

    private synchronized int addPending(Request request) {
        // The task id is the cookie the answer carries back, which onResponse matches against this
        // map.
        int cookie = DTTask.allocateTaskId();
        mPendingRequests.put(cookie, request);
        return cookie;
    }

    /**
     * The answer of a request sent here; anything else is left alone. Returns whether it was one.
     */
    public boolean onResponse(Object data) {
        // Not a server answer: it is left for other handlers.
        if (!(data instanceof DTRestCallBase)) {
            return false;
        }
        DTRestCallBase response = (DTRestCallBase) data;
        Request request;
        String checkedAccount;
        synchronized (this) {
            // Both maps drop this cookie in one locked step, so a repeated answer finds nothing
            // and returns false.
            request = mPendingRequests.remove(response.getCommandCookie());
            checkedAccount = mPendingCheckAccounts.remove(response.getCommandCookie());
        }
        if (request == null) {
            return false;
        }
        TZLog.i(tag, "onResponse " + request + " errCode=" + response.getErrCode());
        switch (request) {
            case REGISTER_PHONE_NUMBER:
                // The number type is saved before listeners run, so they can read it through
                // getPhoneNumType.
                onRegisterPhoneNumberResponse(response);
                for (ActivationManagerListener l : mListeners) {
                    l.onRegister(response.getErrCode() == 0);
                }
                break;
            case REGISTER_SECOND_PHONE_NUMBER:
            // Second and later numbers share one listener call, which receives the register answer
            // itself.
            case REGISTER_PHONE_NUMBER_LATER:
                onRegisterPhoneNumberResponse(response);
                for (ActivationManagerListener l : mListeners) {
                    l.onRegisterPhoneNumberLater((DTRegisterPhoneNumberResponse) response);
                }
                break;
            // The change answer goes to listeners as it is; the number type is not updated here.
            case REGISTER_PHONE_NUMBER_CHANGE:
                for (ActivationManagerListener l : mListeners) {
                    l.onRegisterPhoneNumberChange((DTReplaceRegisterPrimaryPhoneNumberResponse) response);
                }
                break;
            case REGISTER_EMAIL:
                for (ActivationManagerListener l : mListeners) {
                    l.onRegisterEmail(response.getErrCode() == 0);
                }
                break;
            case ACTIVATE_PHONE_NUMBER:
                // State is saved in DtAppInfo before listeners are told, so they already see the
                // new ids.
                onActivated(response, request);
                for (ActivationManagerListener l : mListeners) {
                    l.onActivatePhoneNumber((DTActivationResponse) response);
                }
                break;
            case ACTIVATE_SECOND_PHONE_NUMBER:
                // Only a successful answer links the number, but listeners hear failures too.
                if (response.getErrCode() == 0) {
                    linkPhoneNumber(false);
                }
                for (ActivationManagerListener l : mListeners) {
                    l.onActivateSecondPhoneNumber(response);
                }
                break;
            case ACTIVATE_PHONE_NUMBER_LATER:
                // Both the later and the change flows make the registered number the main one.
                if (response.getErrCode() == 0) {
                    linkPhoneNumber(true);
                }
                for (ActivationManagerListener l : mListeners) {
                    l.onActivatePhoneNumberLater(response);
                }
                break;
            case ACTIVATE_PHONE_NUMBER_CHANGE:
                if (response.getErrCode() == 0) {
                    linkPhoneNumber(true);
                }
                for (ActivationManagerListener l : mListeners) {
                    l.onActivatePhoneNumberChange(response);
                }
                break;
            case ACTIVATE_EMAIL:
                if (response.getErrCode() == 0) {
                    DtAppInfo.getInstance().setAndSaveActivatedEmail(mRegisteredEmail);
                }
                // For EMAIL_LATER only the email is saved; for other email types the user ids and
                // activation state are saved as well.
                if (mActivationType != ActivationType.EMAIL_LATER) {
                    onActivated(response, request);
                }
                for (ActivationManagerListener l : mListeners) {
                    l.onActivateEmail((DTActivationResponse) response);
                }
                break;
            case ACTIVATE_FACEBOOK:
                if (response.getErrCode() == 0) {
                    DtAppInfo.getInstance().setActivateFacebookId(mFacebookUserId);
                    DtAppInfo.getInstance().setActivateFacebookName(mFacebookUserName);
                }
                onActivated(response, request);
                for (ActivationManagerListener l : mListeners) {
                    l.onActivateFacebook((DTActivateFacebookResponse) response);
                }
                break;
            case ACTIVATE_WECHAT:
                onActivated(response, request);
                for (ActivationManagerListener l : mListeners) {
                    l.onActivateWeChat((DTActivateWeChatResponse) response);
                }
                break;
            case ACTIVATE_DEVICE:
                onActivated(response, request);
                for (ActivationManagerListener l : mListeners) {
                    l.onActivateDevice((DTActivationResponse) response);
                }
                break;
            case CHECK_ACTIVATED_USER:
                // The list is passed to listeners even on failure. It is stored only for a success
                // whose account is known.
                ArrayList<DTCheckActivatedUserResponse.ActivatedUser> users = ((DTCheckActivatedUserResponse) response).activatedUserList;
                if (response.getErrCode() == 0 && checkedAccount != null) {
                    saveActivatedUsers(checkedAccount, users);
                }
                for (ActivationManagerListener l : mListeners) {
                    l.onCheckActivatedUserResult(response.getCommandTag(), users);
                }
                break;
            case ACTIVATE_PASSWORD:
                onActivated(response, request);
                // Password answers go out on the EventBus rather than to the listeners.
                EventBus.getDefault().post(new ActivatePasswordEvent((DTActivationResponse) response));
                break;
            case QUERY_EMAIL:
                break;
        }
        // Any matched cookie counts as handled, whatever its error code.
        return true;
    }

    private void onRegisterPhoneNumberResponse(DTRestCallBase response) {
        if (response.getErrCode() == 0 && response instanceof DTRegisterPhoneNumberResponse) {
            mPhoneNumType = ((DTRegisterPhoneNumberResponse) response).phoneNumType;
        }
    }

    /**
     * The account is activated: its ids go to DtAppInfo and are saved.
     */
    private void onActivated(DTRestCallBase response, Request request) {
        // Failures, and answers without ids, change nothing.
        if (response.getErrCode() != 0 || !(response instanceof DTActivationResponse)) {
            return;
        }
        DTActivationResponse activation = (DTActivationResponse) response;
        DtAppInfo appInfo = DtAppInfo.getInstance();
        appInfo.setUserID(String.valueOf(activation.userID));
        appInfo.setElraniaID(String.valueOf(activation.elraniaID));
        appInfo.setActivateType(mActivationType.ordinal());
        // The number is saved as the activation number, and linked as main, only for a
        // first-number sign-up done by code or by password.
        if (mRegisterPhoneNumber != null && !mRegisterPhoneNumber.isEmpty()
                && (mActivationType == ActivationType.FIRST_PHONENUMBER)
                && (request == Request.ACTIVATE_PHONE_NUMBER || request == Request.ACTIVATE_PASSWORD)) {
            appInfo.setActivateCountryCode(mRegisterCountryCode);
            appInfo.setActivateAreaCode(mRegisterAreaCode);
            appInfo.setActivateWholePhoneNum(mRegisterPhoneNumber);
            linkPhoneNumber(true);
        }
        // signed up by email: the device's account waits for the email's verification
        if (request == Request.ACTIVATE_DEVICE && mActivationType == ActivationType.EMAIL && !mRegisteredEmail.isEmpty()) {
            appInfo.setAndSaveUnverifiedEmail(mRegisteredEmail);
        }
        appInfo.setIsActivated(true);
        appInfo.setActivatedTime(System.currentTimeMillis());
        // The answers on which accounts were activated no longer hold: a later sign-up asks again.
        synchronized (this) {
            mActivatedAccountMap.clear();
        }
        SharedPreferencesUtil.SaveLocalProptiesForActivation();
        SharedPreferencesUtil.SaveNewUserFirstLoginTime(appInfo.activatedTime);
        TZLog.i(tag, "activated userId=" + activation.userID);
    }

    /**
     * The registered number is now the account's main (first) or second number.
     */
    private void linkPhoneNumber(boolean main) {
        DtAppInfo appInfo = DtAppInfo.getInstance();
        // Either kind of link marks the account as bound.
        appInfo.setBindState(BindType.BINDED);
        if (main) {
            appInfo.setMainCountryCode(mRegisterCountryCode);
            appInfo.setMainAreaCode(mRegisterAreaCode);
            appInfo.setMainWholePhoneNum(mRegisterPhoneNumber);
            SharedPreferencesUtil.SaveLocalProptiesForLinkMainPhone();
        } else {
            appInfo.setSecondCountryCode(mRegisterCountryCode);
            appInfo.setSecondAreaCode(mRegisterAreaCode);
            appInfo.setSecondWholePhoneNum(mRegisterPhoneNumber);
            SharedPreferencesUtil.SaveLocalProptiesForLinkSecondPhone();
        }
    }

    /**
     * The register (or activate) request that goes with the current activation type.
     */
    private Request requestOfType(boolean register) {
        // FIRST_PHONENUMBER falls to the default, giving REGISTER_PHONE_NUMBER or
        // ACTIVATE_PHONE_NUMBER. FACEBOOK registers as a first number but activates as
        // ACTIVATE_FACEBOOK.
        switch (mActivationType) {
            case SECOND_PHONENUMBER:
                return register ? Request.REGISTER_SECOND_PHONE_NUMBER : Request.ACTIVATE_SECOND_PHONE_NUMBER;
            case FISRT_PHONENUMBER_LATER:
                return register ? Request.REGISTER_PHONE_NUMBER_LATER : Request.ACTIVATE_PHONE_NUMBER_LATER;
            case FISRT_PHONENUMBER_CHANGE:
                return register ? Request.REGISTER_PHONE_NUMBER_CHANGE : Request.ACTIVATE_PHONE_NUMBER_CHANGE;
            case EMAIL:
            case EMAIL_LATER:
                return register ? Request.REGISTER_EMAIL : Request.ACTIVATE_EMAIL;
            case FACEBOOK:
                return register ? Request.REGISTER_PHONE_NUMBER : Request.ACTIVATE_FACEBOOK;
            default:
                return register ? Request.REGISTER_PHONE_NUMBER : Request.ACTIVATE_PHONE_NUMBER;
        }
    }
}
