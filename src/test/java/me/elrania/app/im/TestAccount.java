package me.elrania.app.im;

import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTDeactiveSelf;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.AppManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An activated account: signs this install up with a phone number and its access code through the app's own
 * activation path (ActivationManager -> TpClient -> the core stand-in -> ServiceMgr), as the verify screen does,
 * so that the splash then leads to the main screen.
 */
public final class TestAccount {
    public static final int COUNTRY_CODE = 1;
    public static final int AREA_CODE = 201;
    public static final String PHONE_NUMBER = "2015550123";
    public static final String NAME = "Ann Lee";

    private TestAccount() {
    }

    /**
     * Waits until the app's start has loaded its core (DTApplication.loadCore runs on its own thread and reads the
     * stored account), then lets the main thread run what the start queued for it.
     */
    public static void awaitStart() {
        // the start's thread may not have begun yet: give it a moment to show, then wait while it runs
        boolean begun = false;
        for (int i = 0; i < 1020 && (loadingCore() || !begun && i < 20); i++) {
            begun |= loadingCore();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean loadingCore() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean inStart = false;
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("android.os.Looper") && frame.getMethodName().endsWith("loop")) {
                    break;
                }
                if (frame.getClassName().startsWith(DTApplication.class.getName() + "$") && frame.getMethodName().endsWith("run")) {
                    inStart = true;
                }
            }
            if (inStart) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the server's client config, which the app asks for as it starts, has come (with RestServer started). */
    public static void awaitClientConfig() {
        for (int i = 0; i < 500 && AppConfigClientHelper.INSTANCE.getCommonConfig() == null; i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Activates the account; returns its user id. */
    public static long activate() {
        signUp(PHONE_NUMBER);
        assertTrue("activation failed", DtAppInfo.getInstance().isActivated());
        // the sign-up's last step: the new account gives its name
        MyProfileMgr.getMyProfile().fullName = NAME;
        MyProfileMgr.saveAndUploadMyProfile();
        DtAppInfo.getInstance().setShowInputMyName(false);
        SharedPreferencesUtil.SaveIsInputMyName();
        AppManager.initAfterActivation();
        shadowOf(Looper.getMainLooper()).idle();
        return Long.parseLong(DtAppInfo.getInstance().getUserID());
    }

    /** Signs up a number of the account's country and area with the code that the server sent. */
    public static void signUp(String phoneNumber) {
        awaitStart();
        ActivationManager manager = ActivationManager.getInstance();
        manager.setActivationType(ActivationManager.ActivationType.FIRST_PHONENUMBER);
        manager.registerPhoneNumber(COUNTRY_CODE, AREA_CODE, phoneNumber);
        shadowOf(Looper.getMainLooper()).idle();
        manager.activatePhoneNumber(1234);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Activates the account with a friend, kept by the server and merged into the app's contacts as its friend list does. */
    public static ContactListItemModel activateWithFriend(long userId, long publicId, String name, String phoneNumber) {
        activate();
        DTFriend friend = new DTFriend();
        friend.userId = userId;
        friend.dingonteId = publicId;
        friend.displayName = name;
        TzimCore.getInstance().addUser(userId, publicId, name, 1, phoneNumber);
        TzimCore.getInstance().pairFriend(userId);
        DBContactManager.mergeFriendList(new ArrayList<>(Collections.singletonList(friend)));
        for (int i = 0; i < 250 && ContactDataMgr.getInstance().getContactListItemModelByUserId(userId) == null; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
    }

    /**
     * A new install: the app's singletons (and the server stand-in) outlive a test, so a test that needs no account
     * first deactivates this device the way the app does it.
     */
    public static void newInstall() {
        awaitStart();
        DeactivateMgr.initDeactivate();
        TpClient.getInstance().deactiveSelf(new DTDeactiveSelf());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
