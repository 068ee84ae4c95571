/*
 * Keeps one process-wide object that sets the push type, gets a device token from the FCM client
 * and sends it to the server through TpClient. preparePush runs its steps only once per instance:
 * choosePush forces the stored push type to FCM, then startpush asks the client to register. When
 * the client gets a token it calls registertoken. That method sends the token only if the saved
 * "registered" flag is false or the token differs from the last one seen. onRegisterPushToken sets
 * the flag again after a zero error code. The flag and push type are stored in DTMoreLocalInfo and
 * saved with SharedPreferenceUtilMoreSettings.
 */
package me.elrania.app.im.push;

import android.text.TextUtils;

import me.elrania.app.im.datatype.DTRegisterPushToken;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.push.fcm.FcmClient;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SharedPreferenceUtilMoreSettings;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

public class PushManager {
    private static final String tag = "PushManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile PushManager instance;
    /**
     * Last non-empty token, postfix included, seen by registertoken. It is held only in memory, so
     * the first real token after each process start counts as new.
     */
    private String mLastRegisteredPushToken = "";
    /**
     * Set by the first preparePush call; nothing here resets it.
     */
    private boolean mIsInitialized = false;
    /**
     * Counts sends made by registerPushToken in this process, not successes; once it reaches 5,
     * later sends are skipped until restart.
     */
    private int mRegisterPushTokenTimes = 0;
    private IClient mPushClient;

    public static final String PUSH_TYPE_FCM= "1";
    public static final String PUSH_TYPE_JPUHSH= "2";
    public static final String PUSH_TYPE_PARSE= "3";
    public static final String PUSH_TYPE_BAIDU= "4";
    public static final String PUSH_TYPE_XIAOMI= "5";
    private PushManager() {
        // The client is always FCM, whatever push type is stored.
        mPushClient = new FcmClient(DTApplication.getInstance().getApplicationContext());
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }
    private void registerPushToken() {
        String pushToken = getPushtoken();
        TZLog.d(tag, "registerPushToken pushToken = " + pushToken);
        // getPushtoken never returns null, so in practice only the login state, the attempt cap
        // and an empty token stop the send.
        if (!AppConnectionManager.getInstance().isAppLogined() || mRegisterPushTokenTimes >= 5 ||
                pushToken == null || pushToken.isEmpty()) {
            return;
        }

        DTRegisterPushToken registerPushToken = new DTRegisterPushToken();
        String pushType = DTMoreLocalInfo.getInstance().getPushType();

        // Only the FCM type (value 2) and type "5" (value 7) set a provider type; any other stored
        // type leaves the field at its default.
        if (pushType.equals(PUSH_TYPE_FCM)) {
            registerPushToken.pushServerProviderType = 2;
        } else if (pushType.equals(PUSH_TYPE_XIAOMI)) {
            registerPushToken.pushServerProviderType = 7;
        }

        registerPushToken.pushToken = pushToken;
        TpClient.getInstance().registerPushToken(registerPushToken);
        // Counted before any reply arrives; success is recorded later by onRegisterPushToken.
        mRegisterPushTokenTimes++;
        TZLog.i(tag, "Register push token = " + registerPushToken + " pushType =" + pushType);
    }

    public void choosePush() {
        // Clearing the registered flag when the type changes makes the next registertoken send the
        // token again.
        if ( !PUSH_TYPE_FCM.equals(DTMoreLocalInfo.getInstance().getPushType()) ) {
            DTMoreLocalInfo.getInstance().setPushType(PUSH_TYPE_FCM);
            DTMoreLocalInfo.getInstance().setRegisterPushTokenSuccessful(false);
            SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(DTApplication.getInstance());
        }
    }

    public void clearRegisteredInfo() {
        TZLog.i(tag, "clearRegisteredInfo");
        DTMoreLocalInfo.getInstance().setRegisterPushTokenSuccessful(false);
        SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(DTApplication.getInstance());
    }

    public String getPushtoken() {
        // A non-empty client token gets Resources.PUSHTOKEN_POSTFIX appended, so the suffixed form
        // is what gets compared and sent; a missing token comes back as "".
        String pushToken = mPushClient.getPushToken();
        if ( null == pushToken ) {
            TZLog.e(tag, "Push token is null");
            pushToken = "";
        }
        if (pushToken.isEmpty()) {
            TZLog.e(tag, "getPushtoken token is empty");
        } else {
            pushToken = pushToken + Resources.PUSHTOKEN_POSTFIX;
        }
        return pushToken;
    }

    public boolean isPushTokenRegistered() {
        return DTMoreLocalInfo.getInstance().isRegisterPushTokenSuccessful();
    }

    public void onRegisterPushToken(DTRestCallBase result) {
        TZLog.i(tag,"onRegisterPushToken onRegister push token errCode=" + result.getErrCode());
        // The flag is saved only when it actually changes, so repeated successes cause no extra
        // writes.
        if ((result.getErrCode() == 0) && !DTMoreLocalInfo.getInstance().isRegisterPushTokenSuccessful()) {
            DTMoreLocalInfo.getInstance().setRegisterPushTokenSuccessful(true);
            SharedPreferenceUtilMoreSettings.SaveLocalProptiesForMore(DTApplication.getInstance());
        }
    }

    public void preparePush() {
        if (!mIsInitialized) {
            choosePush();
            startpush();
            mIsInitialized = true;
        }
    }

    public void registertoken() {
        boolean hasRegistered = isPushTokenRegistered();
        String token = getPushtoken();
        TZLog.i(tag, "register push token isRegistered = " + hasRegistered + " currentPushToken = " + token
                + "----mLastRegisteredPushToken = " + mLastRegisteredPushToken);
        boolean isNew = false;
        // Example: last is "" and token is "abcX", so isNew is true and last becomes "abcX"; a
        // second call with "abcX" gives isNew false and sends only if the flag is false.
        if ( !TextUtils.isEmpty(token) && !token.equals(mLastRegisteredPushToken)) {
            mLastRegisteredPushToken = token;
            isNew = true;
        }

        if (!hasRegistered || isNew) {
            // An empty token means the client has none yet, so registration is restarted; the
            // client calls registertoken again once it has a token.
            if ("".equals(token)) {
                startpush();
            } else {
                registerPushToken();
            }
        }
    }

    public void startpush() {
        mPushClient.tryRegister();
    }

}
