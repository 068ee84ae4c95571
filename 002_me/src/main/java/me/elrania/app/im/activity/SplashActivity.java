/*
 * Runs at launch: it first checks the incoming intent, where a call intent places a call and
 * finishes, app-link data can record an invite key, and plain URI data with an "i" query key is
 * stored as an invite parameter. If the intent does not end the screen, it shows SplashView,
 * installs a launcher shortcut once, refreshes AppManager after an upgrade and, when no other app
 * screen is current, posts message 1 or 2 to SplashHandler after 2000 ms. onResume clears the
 * app's current-activity record and finishes the splash if another screen was current.
 * parseQueryKeys splits a URI query into its decoded parameter names for the invite checks.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;

import bolts.AppLinks;

import com.crashlytics.android.Crashlytics;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.invite.InviteManager;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.view.SplashView;

import org.json.JSONObject;

public class SplashActivity extends DTActivity {
    private final String logTag = "SplashActivity";
    private SplashView splashView;
    private String intentAction = null;

    /**
     * SplashHandler receives the delayed messages 1 and 2 posted from onCreate and
     * applyStoredLanguage.
     */
    private Handler handler = new SplashHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A true result means a call intent was handled here, so the splash view is never
            // shown.
            if (handleIntent()) {
                finish();
                return;
            }
            Log.d(logTag, "Begin onCreate appName = " + getResources().getString(R.string.app_name));
            // The pixel size of the default display is passed to SplashView.
            int width = this.getWindowManager().getDefaultDisplay().getWidth();
            int height = this.getWindowManager().getDefaultDisplay().getHeight();
            splashView = new SplashView(this, width, height);
            setContentView(splashView);
        } catch (Throwable t) {
            Crashlytics.logException(t);
            DTLog.e(logTag, "launch anim exception");
        }

        // The flag is set after the broadcast, so the shortcut is requested only on the first
        // launch.
        if (!SettingsManager.getInstance().isShortcutCreated()) {
            createShortcut();
            SettingsManager.getInstance().setShortcutCreated(true);
        }

        if (SettingsManager.getInstance().isUpgrading()) {
            AppManager.refresh();
            SettingsManager.getInstance().setUpgrading(false);
        }

        // Navigation is scheduled only when no app screen is current; otherwise onResume finishes
        // this screen instead.
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            if (DtAppInfo.getInstance().isActivated()) {
                // An activated user who should enter a name and has an empty full name gets
                // message 1; other activated users get 2; a non-activated user goes through
                // goToNext, which also posts 1 after 2000 ms.
                if (DtAppInfo.getInstance().isShowInputMyName() && android.text.TextUtils.isEmpty(MyProfileMgr.getMyProfile().getFullName())) {
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
            } else {
                goToNext();
            }
        }

        DTSystemContext.readUuidFromKeyStore();
    }

    protected void applyStoredLanguage() {
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    protected void goToNext() {
        applyStoredLanguage();
    }

    private void createShortcut() {
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //设置快捷方式的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcutintent.putExtra("duplicate", false);
        Intent mainactivityIntent = new Intent(this, MainElrania.class);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainactivityIntent);
        // 设置快捷方式的图标
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        sendBroadcast(shortcutintent); //发送广播即可让Launcher添加对应的快捷图标
    }

    @Override
    protected void onResume() {
        // The current screen is read before super.onResume and then cleared; when one was present,
        // the splash finishes and leaves that screen in front.
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        super.onResume();
        DTApplication.getInstance().setCurrentActivity((DTActivity) null);
        if (activity != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        View rootView = findViewById(R.id.splash_layout);
        unbindDrawables(rootView);
        System.gc();
    }

    /**
     * The checks run in order: app link, then call, then plain URI data. An app link still returns
     * false, so the splash continues, and only a call intent returns true.
     */
    private boolean handleIntent() {
        boolean handled = false;
        if (handleAppLinkIntent()) {
            DTLog.i(logTag, " has parsed applink intent");
            handled = false;
        } else if (handleCallIntent()) {
            handled = true;
            DTLog.i(logTag, "has parsed call intent");
        } else {
            Intent intent = this.getIntent();
            DTLog.d(logTag, "intent.getData()====" + intent.getData());
            Uri intentData = intent.getData();
            if (intentData != null) {
                DTLog.d("SplashActivityinvite", " intentData=" + intentData.toString());

                Set<String> names = parseQueryKeys(intentData);
                // The "i" parameter is stored as the invitee parameter and saved, the invite code
                // is handled, and the full link is kept and synced before the analytics event is
                // sent.
                if (names != null && names.contains("i")) {
                    DTLog.d("SplashActivityinvite", " invitee parma i=" + intentData.getQueryParameter("i"));
                    DtAppInfo.getInstance().setInviteeParamI(intentData.getQueryParameter("i"));
                    SharedPreferencesUtil.saveInivteParam();
                    InviteManager.getInstance().handleInviteCode();

                    InviteManager.getInstance().setInviteLink(intentData.toString());
                    InviteManager.getInstance().syncInviteLink();

                    AnalyticsTracker.getInstance().trackEvent("friend", "get_invite_link", null, 0);
                }
            } else {
                DTLog.d("SplashActivityinvite", " intentData==null");
                // With no URI data, the saved invite link, if not empty, is parsed again to
                // restore the "i" parameter.
                String inviteLink = InviteManager.getInstance().getInviteLink();
                if(!inviteLink.isEmpty()) {
                    Uri uri = Uri.parse(inviteLink);

                    Set<String> names = parseQueryKeys(uri);
                    if (names != null && names.contains("i")) {
                        DtAppInfo.getInstance().setInviteeParamI(uri.getQueryParameter("i"));
                        SharedPreferencesUtil.saveInivteParam();
                    }
                }
            }
        }
        return handled;
    }

    private boolean handleCallIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            intentAction = intent.getAction();
            // Only the "android.intent.action.CALL" action is treated as a call; any other action
            // returns false.
            if (null != intentAction && intentAction.equals("android.intent.action.CALL")) {
                // A user who is not activated is sent to WelcomeActivity, and no call is placed.
                if (!DtAppInfo.getInstance().isActivated()) {
                    Intent intentToWelcome = new Intent(this, WelcomeActivity.class);
                    startActivity(intentToWelcome);
                    this.finish();
                    return true;
                }

                String dialNumber = intent.getDataString();
                // The first four characters are the URI scheme prefix, so "tel:5551234" leaves
                // "5551234"; a data string of four characters or fewer has no number and ends the
                // handling.
                if (dialNumber.length() <= 4) {
                    return true;
                }
                String number = PhoneNumberUtils.normalizeNumber(dialNumber.substring(4));
                if (number == null) {
                    return true;
                }

                String processedNumber;
                // For numbers starting with "+", the processed string has its first character
                // removed whenever it is longer than one character.
                if (number.startsWith("+")) {
                    processedNumber = PhoneNumberParser.getProcessedString(number);
                    if (processedNumber.length() > 1) {
                        processedNumber = processedNumber.substring(1);
                    }
                } else {
                    processedNumber = PhoneNumberParser.parserPhoneNumber(number);
                }
                ContactListItemModel contact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(processedNumber);
                // A contact with a user id above zero gets an in-app call; a missing contact gives
                // 0, which sends the number to a PSTN call instead.
                long userId = contact != null ? contact.getUserId() : 0;
                // This screen finishes below: the call's questions (the microphone, the caller ID) go to the
                // app's screen that stays, when one runs
                DTActivity caller = DTApplication.getInstance().getCurrentActivity();
                if (caller == null) {
                    caller = this;
                }
                if (userId > 0) {
                    CallUtil.onClickCallButton(caller, contact);
                } else {
                    if (processedNumber == null) {
                        // As a fallback, all non-digits are removed: "(555) 123" becomes "555123".
                        processedNumber = number.replaceAll("[^\\d]*", "");
                    }
                    DTLog.i(logTag, "pstn call number is " + processedNumber);
                    CallUtil.startPSTNCall(caller, processedNumber, contact, false);
                }
                finish();
                return true;
            }
        }

        return false;
    }


    /**
     * Only URI data starting with the package name counts as an app link. The target URL comes
     * from the bolts AppLinks helper, or the raw data when the helper gives none, and its
     * "al_applink_data" parameter is URL-decoded and read as JSON for "inviteKey".
     */
    private boolean handleAppLinkIntent() {
        boolean hasParsed = false;
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            try {
                String data = intent.getData().toString();
                String pkName = this.getPackageName();
                DTLog.i("SplashActivity", "parseAppLinkIntent = " + data + " packageName = " + pkName);

                if (data.startsWith(pkName)) {
                    AnalyticsTracker.getInstance().trackEventWithParams("facebook", "facebook_app_link_intent");
                    Uri uri = AppLinks.getTargetUrlFromInboundIntent(this, intent);
                    if (uri != null) {
                        DTLog.i("SplashActivity", "App Link Target URL: " + uri.toString());
                    } else {
                        uri = intent.getData();
                    }

                    String applinkData = uri.getQueryParameter("al_applink_data");
                    DTLog.i("SplashActivity", " al_applink_data = " + applinkData);
                    if (applinkData != null) {
                        applinkData = Uri.decode(applinkData);

                        DTLog.i("SplashActivity", " al_applink_data decode data = " + applinkData);
                        JSONObject jsonObj = new JSONObject(applinkData);
                        // getString throws when "inviteKey" is absent; the catch below then still
                        // marks the intent as parsed.
                        String inviteKey = jsonObj.getString("inviteKey");
                        DTLog.i("SplashActivity", " inviteKey = " + inviteKey);
                        if (inviteKey != null && !inviteKey.isEmpty()) {
                            DtAppInfo.getInstance().setInviteeParamI(inviteKey);
                            SharedPreferencesUtil.saveInivteParam();
                            InviteManager.getInstance().handleInviteCode();
                        }
                    } else {
                        DTLog.e("SplashActivity", " app link data is null");
                    }
                    hasParsed = true;
                }
            } catch (Exception ex) {
                // A failure still counts as parsed, so handleIntent does not go on to the call or
                // plain-invite checks.
                hasParsed = true;
            }
        }

        return hasParsed;
    }

    /**
     * Each '&'-separated segment gives one name, the text before its first '=' or the whole
     * segment, URL-decoded; the set keeps first-seen order and drops duplicates, so "i=ab&x&i=2"
     * gives {"i", "x"}. Opaque URIs throw, and a URI with no query gives an empty set.
     */
    private Set<String> parseQueryKeys(Uri uri) {
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException(
                    "This isn't a hierarchical URI.");
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' found past this segment's end belongs to a later segment, so the whole
            // segment is taken as the name.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // The next scan starts just past the '&'; for "a=1&" start becomes 4, equal to the
            // length, so the trailing '&' adds no empty name.
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }
}
