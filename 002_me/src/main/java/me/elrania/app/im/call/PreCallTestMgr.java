/*
 * Gates the start of two kinds of outgoing call: free calls to another app user by user id, and
 * paid phone-network calls by number. Every entry point passes through a microphone-permission
 * check that re-enters the same method once permission is granted, then through contact, balance,
 * caller-id and network-quality checks. CheckNetworkQualityBeforeCall either lets the caller dial
 * at once or shows a warning dialog holding a Runnable that dials later if the user chooses to
 * continue. Static flags carry state between calls, such as whether the next cheap call came from
 * the call button or should show the credit popup. Once a call starts, any running pre-call
 * network test is stopped and reset.
 */
package me.elrania.app.im.call;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.activity.WebViewHelpActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.callquality.feedback.CallQualityFeedbackMgr;
import me.elrania.app.im.callquality.statistic.CallQualityStatisticMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.deviceconfig.DeviceConfigManager;
import me.elrania.app.im.dialog.CallTestForPlaceCallDialog;
import me.elrania.app.im.dialog.CreditCallPopupWindow;
import me.elrania.app.im.dialog.CreditClickListener;
import me.elrania.app.im.dialog.CreditDialogUtil;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.DialogTitleTextButtonNew;
import me.elrania.app.im.dialog.FreeCallAdDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.manager.FreeTrialPeriodGuidePaymentManager;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.mvp.libs.cresits.CouponDialogManager;
import me.elrania.app.im.mvp.modules.ad.endmanager.EndAdManager;
import me.elrania.app.im.mvp.modules.ad.nativead.loading.CheckInAdDialogListenerAdapter;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.VPNChecker;
import me.elrania.app.im.mvp.modules.vpn.uae.data.CallInfo;
import me.elrania.app.im.util.LogAesUtil;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForCallerIdSetting;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.permission.PermissionHelper.PermissionCallback;
import me.elrania.app.permission.PermissionHelper.PermissionResult;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;

/**
 * All members are static, so the flags below are shared by every call attempt in the process
 * rather than held per call.
 */
public class PreCallTestMgr {
    private static final String TAG = "PreCallTestMgr";
    /**
     * Only read and written through hasPendingPreCallTask and setHasPendingPreCallTask; no other
     * method here changes it.
     */
    private static boolean mHasPendingPreCallTest = false;
    /**
     * Read in doCallAction when no call rate is available: if set and the number is not eligible
     * for a free call, the credit popup is shown once and the flag is cleared. It is also cleared
     * after a direct startCall and when the loading ad times out.
     */
    private static boolean isShouldShowCreditPopupWindow = false;
    /**
     * Set only by the four-argument ClickedCheapCall. While true, doCallAction skips the rate and
     * balance checks and opens the caller-id selection dialog, clearing the flag, so it affects
     * just the next doCallAction.
     */
    private static boolean fromClickCallButton = false;
    /**
     * Holds the most recent loading-ad dialog; each call to showLoadingAd replaces it.
     */
    private static FreeCallAdDialog adDialog;
    /**
     * Picks the body text of the warning dialog: the default keeps the general poor-network text,
     * while BAD_WIFI swaps in the Wi-Fi signal warning.
     */
    public static final int WARNING_REASON_DEFAULT = 0;
    public static final int WARNING_REASON_BAD_WIFI = 1;

    /**
     * Entry point for a free call outside the chat screen: it records the click, gives the VPN
     * checker a chance to take over, and otherwise continues in startFreeElraniaCall with isChat
     * false. The network-quality check itself happens later, in startFreeElraniaCall.
     */
    public static void CheckNetworkQualityBeforeStartFreeElraniaCall(final Activity activity, final long callingUserId) {
        AppSeeUtil.addStartFreeCallEvent();
        TZLog.i(TAG, "call process...CheckNetworkQualityBeforeStartFreeElraniaCall " + callingUserId);
        EventTracker.getInstance().trackEvent("free_call_process", "click_free_call", null, 0);

        Runnable callback = new Runnable() {
            @Override
            public void run() {
                startFreeElraniaCallAfterPermission(activity, callingUserId, false);
            }
        };

        // The CallInfo passed to the VPN check carries only the user id; the cheap-call path fills
        // in the number and contact instead.
        CallInfo callInfo = new CallInfo();
        callInfo.setCallingUserId(callingUserId);
        // When the checker returns true this method stops, so no call is started from here.
        if (VPNChecker.getInstance().showOpenVpnForUae(activity, callInfo)) {
            return;
        }
        startFreeElraniaCall(activity, callingUserId, false);
    }

    /**
     * Chat-screen variant: there is no VPN check and no click event. It passes isChat true, so the
     * call later goes through StartElraniaCallingOutForChat, which also opens the call screen.
     */
    public static void CheckNetworkQualityBeforeStartFreeElraniaCallForChat(final Activity activity, final long callingUserId) {
        TZLog.d(TAG, "CheckNetworkQualityBeforeStartFreeElraniaCallForChat...callingUserId =" + callingUserId);
        AppSeeUtil.addStartFreeCallEvent();

        Runnable callback = new Runnable() {
            @Override
            public void run() {
                startFreeElraniaCallAfterPermission(activity, callingUserId, true);
            }
        };

        startFreeElraniaCall(activity, callingUserId, true);
    }

    /**
     * Public pass-throughs to private methods, used by permission callbacks and dialogs that must
     * resume a call later.
     */
    public static void openCallQualityHelpPage(final Activity activity) {
        GoToCallQualityHelpPage(activity);
    }

    public static void startElraniaCallingOutAfterPermission(final long callingUserId) {
        StartElraniaCallingOut(callingUserId);
    }

    public static void startElraniaCallingOutForChatAfterPermission(final long callingUserId) {
        StartElraniaCallingOutForChat(callingUserId);
    }

    /**
     * Returns whether the phone-network call actually started; the warning dialog's Runnable uses
     * this to decide whether to open the call screen.
     */
    public static boolean startPstnCallFromCallback(String phoneNumber, ContactListItemModel mContact) {
        return startPstnCall(phoneNumber, mContact);
    }

    /**
     * Returns true only when the call started immediately; false means either the call failed or a
     * warning dialog now owns the retry through the callback. There are two gates: a prompt based
     * on this number's call history, used only while no network test result exists, and then the
     * shared network check.
     */
    private static boolean CheckNetworkQualityBeforeStartPstnCall(final Activity activity, final String wholePhoneNumber, final ContactListItemModel mContact) {
        TZLog.i(TAG, "CheckNetworkQualityBeforeStartFreeElraniaCall...wholePhoneNumber =" + wholePhoneNumber);

        // Replays the same start when the user confirms in a warning dialog. By then startCall has
        // already received false, so only the chat screen's call activity reacts to this later
        // start.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if (startPstnCallFromCallback(wholePhoneNumber, mContact)) {
                    if (activity instanceof MessageChatActivity) {
                        DTCallManager.getInstance().startCallActivity();
                    }
                }
            }
        };

        // With no test result yet, the decision falls back to how previous calls to this
        // destination went; if that prompts, the call waits for the dialog.
        if (PrecallNetworkTest.getInstance().currentNetworkQuality() == null) {
            TZLog.i(TAG, "Quality param is null");

            // The history lookup uses the processed form of the number, not the raw input.
            String destNum = PhoneNumberUtils.processPhoneNumber(wholePhoneNumber);
            boolean need_prompt = CallQualityStatisticMgr.getInstance().needPromptUserBadQuality(destNum);
            if (need_prompt) {
                TZLog.i(TAG, "CheckNetworkQualityBeforeStartPstnCall need prompt user bad quality wholePhoneNumber = " + wholePhoneNumber);
                EventTracker.getInstance().logEvent("pstn_call", "prompt_bad_call_quality_according_last_call", null, 0);
                // History-based prompts always use the default reason, so the general poor-network
                // text is shown.
                ShowDialogForPreCallTest(callback, activity, true, wholePhoneNumber, WARNING_REASON_DEFAULT);
                return false;
            }
        }

        // True means no dialog was shown, so the call starts now on this thread and the chat
        // screen, if that is where the call began, opens the call activity.
        if (CheckNetworkQualityBeforeCall(callback, activity, true, wholePhoneNumber)) {
            boolean callResult = startPstnCall(wholePhoneNumber, mContact);
            if (callResult) {
                if (activity instanceof MessageChatActivity) {
                    DTCallManager.getInstance().startCallActivity();
                }
            }
            return callResult;
        }

        return false;
    }

    /**
     * Decides whether to warn before a call and returns true when the caller should dial
     * immediately; false means the dialog was shown and the Runnable will dial if the user
     * continues. Mobile data, or Wi-Fi with a signal level above 1, goes to the pre-call test
     * branch; Wi-Fi at level 1 or lower goes to the weak Wi-Fi branch. Each branch has its own
     * per-day cap, kept in CallQualityFeedbackMgr.
     */
    private static boolean CheckNetworkQualityBeforeCall(final Runnable runnable, final Activity activity, final boolean isPstnCall,
                                                         final String callingPhoneNumber) {
        boolean result = false;
        boolean isWifiNetwork = DTApplication.getInstance().getNetworkMonitor().isWifiNetwork();
        int level = DTApplication.getInstance().getNetworkMonitor().getSignalLevel();
        TZLog.d(TAG, "isWifiNetwork:" + isWifiNetwork + "; signalLevel:" + level);
        int warningReason = WARNING_REASON_DEFAULT;
        // For example, Wi-Fi at level 2 and mobile data at any level take this branch, while Wi-Fi
        // at level 1 or 0 takes the weak Wi-Fi branch.
        if (!isWifiNetwork || level > 1) {
            TZLog.d(TAG, "Not Wifi Or Good Wifi...");

            // Besides answering, isPreCallTestBad starts a new test when there is no result or a
            // bad one, so a later attempt has fresher data.
            boolean preCallTestBad = isPreCallTestBad();
            boolean isPretestBadDialogEnable = DeviceConfigManager.getInstance().isPretestBadDialogEnable();
            TZLog.d(TAG, "preCallTestBad:" + preCallTestBad + "; isPretestBadDialogEnable:" + isPretestBadDialogEnable);
            // Both conditions are needed to warn; otherwise result stays false and the caller
            // dials without a dialog.
            if (preCallTestBad && isPretestBadDialogEnable) {
                long lastBadPretestDialogTime = CallQualityFeedbackMgr.getInstance().getLastBadPretestDialogTime();
                int hasShowedToday = CallQualityFeedbackMgr.getInstance().getBadPretestDialogShowdCountToday();
                TZLog.d(TAG, "lastBadPretestDialogTime:" + ToolsForTime.getTimeAsString(lastBadPretestDialogTime));
                TZLog.d(TAG, "currentTime:" + ToolsForTime.getTimeAsString(System.currentTimeMillis()));

                // Same day: warn only below the configured maximum, e.g. maximum 3 with 2 already
                // shown warns, with 3 shown does not. On a new day the count is reset and the
                // first attempt warns without consulting the maximum.
                if (TimeUtil.isToday(lastBadPretestDialogTime)) {
                    TZLog.d(TAG, "areSameDay");
                    int maxEnableCount = DeviceConfigManager.getInstance().getPretestBadMaxDialogsPerDay();
                    TZLog.d(TAG, "maxEnableCount:" + maxEnableCount + "; hasShowedToday:" + hasShowedToday);
                    if (hasShowedToday >= maxEnableCount) {
                        result = false;
                    } else {
                        result = true;
                    }
                } else {
                    TZLog.d(TAG, "not SameDay");
                    // The reset count is saved before markBadPretestDialogShowed records this
                    // showing, so the new day's tally starts from zero.
                    CallQualityFeedbackMgr.getInstance().setBadPretestDialogShowdCountToday(0);
                    CallQualityFeedbackMgr.getInstance().saveLocalPropties();
                    result = true;
                }

                // A showing is recorded only when the dialog will actually be shown, so attempts
                // that dial straight through do not use up the daily allowance.
                if (result) {
                    CallQualityFeedbackMgr.getInstance().markBadPretestDialogShowed();
                }
                //default reason for building WarningMessage.
                warningReason = WARNING_REASON_DEFAULT;
            } else {
                result = false;
                warningReason = WARNING_REASON_BAD_WIFI;
            }
        } else {
            // Weak Wi-Fi branch: a dialog depends only on the device config switch and its own
            // daily cap; the pre-call test result is not consulted here.
            TZLog.d(TAG, "Weak Wifi...");
            boolean isWeakWifiDialogEnable = DeviceConfigManager.getInstance().isWeakWifiDialogEnable();
            TZLog.d(TAG, "Weak Wifi, enableInWeakWifi:" + isWeakWifiDialogEnable);
            if (isWeakWifiDialogEnable) {
                long lastWeakWifiDialogTime = CallQualityFeedbackMgr.getInstance().getLastWeakWifiDialogTime();
                int hasShowedToday = CallQualityFeedbackMgr.getInstance().getWeakWifiBeforCallShowedCountToday();
                TZLog.d(TAG, "Weak Wifi, lastWeakWifiDialogTime:" + ToolsForTime.getTimeAsString(lastWeakWifiDialogTime));
                TZLog.d(TAG, "Weak Wifi, currentTime:" + ToolsForTime.getTimeAsString(System.currentTimeMillis()));

                // Same daily cap logic as the pre-call test branch, but with its own last-time and
                // count fields, so the two caps are counted separately.
                if (TimeUtil.isToday(lastWeakWifiDialogTime)) {
                    TZLog.d(TAG, "Weak Wifi, areSameDay");
                    int maxEnableCount = DeviceConfigManager.getInstance().getWeakWifiMaxDialogsPerDay();
                    TZLog.d(TAG, "Weak Wifi, maxEnableCount:" + maxEnableCount + "; hasShowedToday:" + hasShowedToday);
                    if (hasShowedToday >= maxEnableCount) {
                        result = false;
                    } else {
                        result = true;
                    }
                } else {
                    TZLog.d(TAG, "Weak Wifi, not SameDay");
                    CallQualityFeedbackMgr.getInstance().setWeakWifiBeforCallShowedCountToday(0);
                    CallQualityFeedbackMgr.getInstance().saveLocalPropties();
                    result = true;
                }

                if (result) {
                    CallQualityFeedbackMgr.getInstance().markWeakWifiDialogShowd();
                }
            } else {
                result = false;
            }
            // Runs for every weak Wi-Fi attempt, whether or not a dialog is shown, and the Wi-Fi
            // wording is chosen for any dialog.
            PrecallNetworkTest.getInstance().startPreCallTest();
            warningReason = WARNING_REASON_BAD_WIFI;
        }

        // Showing the dialog returns false so the caller does not also dial; the Runnable takes
        // over if the user continues.
        if (result) {
            ShowDialogForPreCallTest(runnable, activity, isPstnCall, callingPhoneNumber, warningReason);
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only when a test result exists and its quality is 1 or 2; those values also restart the
     * test. A missing result starts a test and counts as not bad, and any other quality returns
     * false without starting a new test.
     */
    private static boolean isPreCallTestBad() {
        boolean result = false;
        PrecallNetworkTest.NetworkQualityParam param = PrecallNetworkTest.getInstance().currentNetworkQuality();
        if (param == null) {
            TZLog.d(TAG, "param.quality:" + (null));
            PrecallNetworkTest.getInstance().startPreCallTest();
        } else {
            TZLog.d(TAG, "param.quality:" + param.quality);
            if (param.quality == 2 || param.quality == 1) {
                PrecallNetworkTest.getInstance().startPreCallTest();
                result = true;
            }
        }
        return result;
    }

    /**
     * Opens the network help page in WebViewHelpActivity, preferring the address returned by
     * DtUtil.getWebHost and falling back to the raw resource URL when that is empty. A null
     * activity does nothing.
     */
    private static void GoToCallQualityHelpPage(Activity activity) {
        if (activity != null) {
            String url = Resources.NETWORKHELP_URL;
            Bundle bundle = new Bundle();
            bundle.putInt("Title", R.string.help);
            String httpUrl = DtUtil.getWebHost(url);
            if (!StringUtils.isEmpty(httpUrl)) {
                // Title and address are passed as extras under the keys "Title" and "URL".
                bundle.putString("URL", httpUrl);
            } else {
                bundle.putString("URL", url);
            }

            Intent intent = new Intent(activity, WebViewHelpActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Shows the poor-network warning only while the app is in the foreground and an activity is
     * given. The left button continues the call, the right button cancels, and the close icon is
     * replaced by a help icon that opens the help page.
     */
    private static void ShowDialogForPreCallTest(final Runnable runnable, final Activity activity, final boolean isPstnCall, final String callingPhoneNumber, int warningReason) {
        if (!DTApplication.getInstance().isAppInBackground() && activity != null) {
            EventTracker.getInstance().logEvent("pstn_call", "pstn_call_event_poor_network_dialog", null, 0);

            android.content.res.Resources res = activity.getResources();
            String title = res.getString(R.string.call_test_poor_network_condition_title);
            String content = res.getString(R.string.call_test_poor_network_condition_content);

            // Any other reason value keeps the general poor-network text.
            if (warningReason == WARNING_REASON_BAD_WIFI) {
                content = res.getString(R.string.signal_bad_warning_during_call_wifi);
            }

            String continueCall = res.getString(R.string.call_test_poor_network_condition_btn_call);
            String cancelCall = res.getString(R.string.cancel);
            final DialogTitleTextButtonNew dialog = new DialogTitleTextButtonNew(activity, title, content, continueCall, cancelCall);
            dialog.show();
            dialog.setBtnCloseImage(R.drawable.icon_calltest_help);
            dialog.getTvTitle().setTextColor(res.getColor(R.color.red));
            dialog.getBtnRight().setBackgroundResource(R.drawable.bg_ellipse_red);
            dialog.setBtnLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().logEvent("pstn_call", "pstn_call_event_poor_network_dialog_click_continue", null, 0);
                    dialog.dismiss();
                    // For phone-network calls, when DtAppInfo asks for it, a second dialog
                    // receives the Runnable and number and handles the call from there. Free
                    // calls, and phone calls without that flag, run the Runnable directly.
                    if (isPstnCall && DtAppInfo.getInstance().isNeedShowCallTestForPlaceCallDialog()) {
                        EventTracker.getInstance().logEvent("pstn_call", "pstn_call_event_bad_pretest_dialog", null, 0);
                        CallTestForPlaceCallDialog callTestForPlaceCallDialog = new CallTestForPlaceCallDialog(activity, R.style.dialog_new, runnable, callingPhoneNumber);
                        callTestForPlaceCallDialog.setCanceledOnTouchOutside(false);
                        // Backing out of the second dialog only logs an event here.
                        callTestForPlaceCallDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                EventTracker.getInstance().logEvent("pstn_call", "pstn_call_event_bad_pretest_dialog_click_back", null, 0);
                            }
                        });
                        callTestForPlaceCallDialog.show();
                    } else {
                        EventTracker.getInstance().logEvent("pstn_call", "pstn_call_event_poor_network_dialog_continue_call", null, 0);
                        runnable.run();
                    }
                }
            });
            // Cancel only dismisses, so the Runnable is dropped and no call is placed.
            dialog.setBtnRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().logEvent("pstn_call", "pstn_call_event_poor_network_dialog_click_cancel", null, 0);
                    dialog.dismiss();
                }
            });
            // The close control doubles as help: it dismisses the warning and opens the help page
            // without placing the call.
            dialog.setBtnCloseOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().logEvent("pstn_call", "pstn_call_event_poor_network_dialog_click_help", null, 0);
                    dialog.dismiss();
                    openCallQualityHelpPage(activity);
                }
            });
        }
    }

    /**
     * Offers three choices for a number: an SMS chat, a paid call, or a free call to the contact.
     * The paid and free choices clear the popup flag before dialing, so the popup is not offered
     * again when doCallAction runs for that call.
     */
    private static void createPopupWindow(final Activity activity, final String number, final ContactListItemModel mContact) {
        EventTracker.getInstance().trackEvent("user_first_login", "pop_window_for_call_invite_show", null, 0);
        CreditCallPopupWindow creditCallPopupWindow = new CreditCallPopupWindow(activity);
        creditCallPopupWindow.setListener(new CreditClickListener() {

            @Override
            public void onRegularCallClicked() {
                EventTracker.getInstance().trackEvent("user_first_login", "pop_window_for_invite_click", null, 0);
                SMSUtil.startSMSChatWithPhoneNumber(activity, number);
            }

            @Override
            public void onCheapCallClicked() {
                EventTracker.getInstance().trackEvent("user_first_login", "pop_window_for_call_click", null, 0);
                PreCallTestMgr.setShouldShowCreditPopupWindow(false);
                CallUtil.startPSTNCall(activity, number, mContact, false);
            }

            @Override
            public void onFreeCallClicked() {
                // A free call needs a contact's user id, so with no contact the choice does
                // nothing.
                if (mContact == null) return;
                EventTracker.getInstance().trackEvent("user_first_login", "pop_window_for_call_click", null, 0);
                PreCallTestMgr.setShouldShowCreditPopupWindow(false);
                CheckNetworkQualityBeforeStartFreeElraniaCall(activity, mContact.getUserId());
            }

            @Override
            public void onCancelCallClicked() {
                EventTracker.getInstance().trackEvent("user_first_login", "pop_window_for_call_invite_cancel", null, 0);
            }

        });

        // The free-call option is hidden when no caller id is known for this number and the user
        // has two or more caller ids to choose from. For example, with 3 caller ids and none
        // resolved it is hidden; with 0 or 1 it is shown.
        String callerId = CallUtil.getCallerIdByContactAndPhoneNumber(number, mContact);
        final String[] currentCallerIdList = ToolsForCallerIdSetting.getCallerIdList();
        if (StringUtils.isEmpty(callerId) && currentCallerIdList.length != 0 && currentCallerIdList.length != 1) {
            creditCallPopupWindow.setCanShowFreeCall(false);
        } else {
            creditCallPopupWindow.setCanShowFreeCall(true);
        }

        // SMS is enabled only for a contact with a positive user id.
        boolean canSendSms = false;
        if (mContact != null) {
            if (mContact.getUserId() > 0) {
                canSendSms = true;
            }
        }
        creditCallPopupWindow.initViewCanSendSms(canSendSms, number);
        creditCallPopupWindow.show(activity.getWindow().getDecorView());
    }

    /**
     * Stores the call-button flag for the next doCallAction, then runs the normal cheap-call
     * checks.
     */
    public static void ClickedCheapCall(Activity activity, String number, ContactListItemModel mContact, boolean fromClickCallButton) {
        PreCallTestMgr.fromClickCallButton = fromClickCallButton;
        ClickedCheapCall(activity, number, mContact);
    }

    /**
     * Runs only with a DTActivity. When runWithPermission returns false the method stops; its
     * onSuccess callback re-enters the method from the top, so every check below runs again after
     * the grant. The checks run in order, and each failing one ends the attempt.
     */
    public static void ClickedCheapCall(final Activity activity, final String wholePhoneNumber, final ContactListItemModel mContact) {
        if (activity == null || !(activity instanceof DTActivity)) {
            return;
        }

        if (!((DTActivity) activity).runWithPermission("comm_dail", true, new String[]{"android.permission.RECORD_AUDIO"}, new PermissionCallback() {
            @Override
            public void onSuccess(PermissionResult reslt) {
                ClickedCheapCall(activity, wholePhoneNumber, mContact);
            }

            @Override
            public void onFail(PermissionResult reslt, boolean isImmutablyDenied) {
            }
        })) {
            return;
        }
        AppSeeUtil.addStartCheapCallEvent();
        EventTracker.getInstance().trackEvent("pstn_call_process", "click_pstn_call", null, 0);
        if (wholePhoneNumber == null) {
            return;
        }

        // Numbers shorter than 5 characters are dropped silently: "1234" stops here, "12345"
        // continues.
        if (wholePhoneNumber.length() < 5) {
            return;
        }

        if (!DTCallManager.getInstance().canPstnCall(mContact, wholePhoneNumber)) {
            return;
        }

        // When the keypad verification dialog is shown the attempt stops and that dialog takes
        // over.
        boolean isShow = DialogUtil.IsShowDialogForKeypadVerify(activity);
        if (isShow) {
            return;
        }

        // Over 25 characters shows the too-long dialog with the formatted number; exactly 25
        // passes.
        if (wholePhoneNumber.length() > 25) {
            String strNumber = PhoneNumberUtils.formatPhoneNumber(wholePhoneNumber);
            CreditDialogUtil.showToolLengthNumberDialog(activity, strNumber);
            return;
        }

        // Calling one's own number needs confirmation. Continue goes straight to doCallAction, so
        // this path does not pass the VPN check below.
        if (CallUtil.IsCallMySelf(wholePhoneNumber, 0)) {
            CustomAlertDialog.showCustomAlertDialog(
                    activity,
                    activity.getString(R.string.warning),
                    activity.getString(R.string.dialog_call_myself_content),
                    "",
                    activity.getString(R.string.continue_boda),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doCallAction(activity, wholePhoneNumber, mContact);
                        }
                    },
                    activity.getString(R.string.abort),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            return;
        }

        // A UAE user is first offered the app's VPN, whose guide places this call once it is up.
        CallInfo callInfo = new CallInfo();
        callInfo.setWholePhoneNumber(wholePhoneNumber);
        callInfo.setContact(mContact);
        if (VPNChecker.getInstance().showOpenVpnForUae(activity, callInfo)) {
            return;
        }
        TZLog.i(TAG, "call process start cheap call");
        doCallAction(activity, wholePhoneNumber, mContact);
    }

    /**
     * Same permission re-entry as ClickedCheapCall, then the network-gated phone call start. The
     * chat call-state broadcast is sent only when the call started immediately, not when a warning
     * dialog is now waiting.
     */
    public static void startCall(final Activity act, final String wholePhoneNumber, final ContactListItemModel mContact) {
        if (act == null || !(act instanceof DTActivity)) {
            return;
        }

        if (!((DTActivity) act).runWithPermission("comm_dail", true, new String[]{"android.permission.RECORD_AUDIO"}, new PermissionCallback() {
            @Override
            public void onSuccess(PermissionResult reslt) {
                startCall(act, wholePhoneNumber, mContact);
            }

            @Override
            public void onFail(PermissionResult reslt, boolean isImmutablyDenied) {
            }
        })) {
            return;
        }

        boolean res = CheckNetworkQualityBeforeStartPstnCall(act, wholePhoneNumber, mContact);
        if (res) {
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_CHAT_CALL_STATE));
        }
    }

    /**
     * Writes the same field as setShouldShowCreditPopupWindow.
     */
    public static void setCreditPopupWindowFlag(boolean shouldShow) {
        isShouldShowCreditPopupWindow = shouldShow;
    }

    /**
     * Final gate before a paid call. It resolves a caller id from the contact and number, falling
     * back to the current PSTN caller id. With a caller id, and not from the call button, it
     * checks connectivity, rate and balance, then free-call bookkeeping, and finally either shows
     * a loading ad or calls startCall. Otherwise it opens the caller-id selection dialog.
     */
    public static void doCallAction(final Activity activity, final String wholePhoneNumber, final ContactListItemModel contact) {
        String callerId = CallUtil.getCallerIdByContactAndPhoneNumber(wholePhoneNumber, contact);
        if (TextUtils.isEmpty(callerId)) {
            callerId = PSTNCallManager.getInstance().getCurrentCallerId();
        }

        TZLog.i(TAG, "call process startCall callerId: " + LogAesUtil.encryptData(callerId));
        if (!TextUtils.isEmpty(callerId) && !fromClickCallButton) {
            // The rate is requested with no callback, so only the returned value is used; a null
            // rate sends the flow to the popup or payment-guide branch below.
            PSTNCallRate callRate = DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(wholePhoneNumber, null);
            // Offline attempts always end here. A null activity returns silently; if dial-in is
            // supported the user is offered a local dial-in switch, otherwise a generic network
            // error dialog is shown.
            if (!AppConnectionManager.getInstance().isAppHasNetwork()) {
                if (activity == null) {
                    return;
                }
                if (DtAppInfo.getInstance().isDialInSupported()) {
                    String dialLocal = activity.getString(R.string.more_call_type_local_dialin);
                    if (callRate != null) {
                        // The button label shows the rate divided by the credit exchange ratio,
                        // e.g. a rate of 2.0 with a ratio of 4 gives 0.5.
                        dialLocal = activity.getString(R.string.network_error_text_local_button, callRate.getRate() / DtAppInfo.getInstance().getCreditExchangeRatio());
                    }
                    CustomAlertDialog.showCustomAlertDialog(
                            activity,
                            activity.getString(R.string.info),
                            activity.getString(R.string.network_error_text_local_detail),
                            null,
                            dialLocal,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(BroadcastAction.SWITCH_SWITCHER_STATUS_TO_LOCAL);
                                    // Tapping the dial-in button only broadcasts a switch to local
                                    // mode; no call is placed from here.
                                    activity.sendBroadcast(intent);
                                }
                            }
                    );
                } else {
                    DialogUtil.ShowDialogForNetworkError(activity);
                }
                return;
            }

            if (callRate != null) {

                float balance = DtAppInfo.getInstance().getBalance();
                float callPstnRateFee = callRate.getRate();
                // A rate of 10 or more is reported as an unsupported destination: 9.99 continues,
                // 10 stops.
                if (callPstnRateFee >= 10) {
                    CustomAlertDialog.showCustomAlertDialog(
                            activity,
                            activity.getString(R.string.tips),
                            activity.getString(R.string.target_phone_unsupport),
                            Gravity.START,
                            null,
                            activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    return;
                }
                // The connect fee counts only when Resources.SHOW_CONNECTION_FEE is set. For
                // example, with balance 1.0, rate 0.8 and connect fee 0.3, the balance is short
                // with the flag (1.0 < 1.1) and enough without it (1.0 >= 0.8).
                float callPstnConnectFee = 0;
                if (Resources.SHOW_CONNECTION_FEE) {
                    callPstnConnectFee = callRate.getConnectFee();
                }
                boolean isBalanceEnough = (balance >= callPstnRateFee + callPstnConnectFee);
                boolean isPrivateNumber = callRate.isPrivateNumber();

                // A private number is treated as having enough balance whatever the figures above
                // give.
                if (isPrivateNumber) {
                    isBalanceEnough = true;
                }

                TZLog.i(TAG, "ClickedCheapCall check balance balance:" + balance + " connectFee:" + callPstnConnectFee + " rateFee:" + callPstnRateFee);
                String countryCode = DtUtil.getCountryCodeByPhoneNumber(wholePhoneNumber);
                TZLog.i(TAG, "CountryCode: " + countryCode);
                TZLog.i(TAG, "callerId: " + LogAesUtil.encryptData(callerId));
                PrivatePhoneNumberBuyMethodModel privateNumberBuy = PrivatePhoneNumberBuyMethodModel.INSTANCE;
                boolean isPackageNumber = privateNumberBuy.isPackageNumber(callerId);
                TZLog.i(TAG, "isPackageNumber: " + isPackageNumber);

                // The low-balance dialog needs all three: the balance is short, the number is not
                // free-call eligible, and the call is not from a package caller id to country code
                // "1". For example, a package caller id calling "1" skips the dialog even with
                // zero balance. When the dialog is not shown, the payment guide may still stop the
                // call.
                if (!isBalanceEnough && !FreeCallPolicyManager.getInstance().checkSupportFreeCall(wholePhoneNumber)
                        && (!isPackageNumber || !countryCode.equals("1"))) {
                    TZLog.i(TAG, "start showBalanceNotEnoughDialog");
                    String balanceNotEnoughText = activity.getString(R.string.private_phone_buy_low_balance_text1,
                            ToolsForCallRate.GetCreditStrForCallRate(DtAppInfo.getInstance().getBalance()));

                    // The free-call limit text is prefixed only when free calls are supported,
                    // none remain, and the destination's country code is "1".
                    if (FreeCallPolicyManager.getInstance().isSupportFreeCall()) {
                        if (!FreeCallPolicyManager.getInstance().getHaveFreeCallCount()) {
                            if (countryCode.equals("1")) {
                                String freeCallTimesText = activity.getString(R.string.reach_free_call_limit);
                                balanceNotEnoughText = freeCallTimesText + balanceNotEnoughText;
                            }
                        }
                    }

                    String dialogTitle;
                    // A balance above zero gets the low-balance title; zero or negative gets the
                    // out-of-balance title.
                    if (DtAppInfo.getInstance().getBalance() > 0) {
                        dialogTitle = activity.getString(R.string.iap_low_balance);
                    } else {
                        dialogTitle = activity.getString(R.string.iap_out_of_balance);
                    }

                    // The target number is handed to CouponDialogManager before its dialog is
                    // shown with the before-call type.
                    CouponDialogManager.getInstance().setTargetPhoneNumber(wholePhoneNumber);
                    int type = CouponDialogManager.TYPE_BEFORE_CALL;
                    CouponDialogManager.getInstance().showBalanceNotEnoughDialog((FragmentActivity) activity, type, callRate, dialogTitle, balanceNotEnoughText);
                    return;
                } else if (FreeTrialPeriodGuidePaymentManager.INSTANCE.showPaymentGuideBeforeCall((DTActivity) activity, callerId, wholePhoneNumber)) {
                    return;
                }

            } else {//call rate is empty
                // With no rate, the credit popup is offered once, when flagged and the number is
                // not free-call eligible; otherwise the payment guide may stop the call.
                if (isShouldShowCreditPopupWindow && !FreeCallPolicyManager.getInstance().checkSupportFreeCall(wholePhoneNumber)) {
                    isShouldShowCreditPopupWindow = false;
                    createPopupWindow(activity, wholePhoneNumber, contact);
                    return;
                } else {
                    if (FreeTrialPeriodGuidePaymentManager.INSTANCE.showPaymentGuideBeforeCall((DTActivity) activity, callerId, wholePhoneNumber)) {
                        return;
                    }
                }
            }
            // When the number really qualifies for a free call, it is recorded as the first
            // free-call number and marked outbound before dialing.
            if (FreeCallPolicyManager.getInstance().checkRealSupportFreeCall(wholePhoneNumber)) {
                FreeCallPolicyManager.getInstance().setFirstFreeCallPhoneNumber(wholePhoneNumber);
                FreeCallPolicyManager.getInstance().saveIsInboundCall(false);
            }
            TZLog.i(TAG, "free call loading ad start ");
            // The loading ad is shown only for a free-call-eligible number, when FreeModeManager
            // allows in-call ads and the current activity exists and is not the chat screen. The
            // minutes text is per-call minutes times the daily limit, e.g. 10 × 3 gives "30".
            if (FreeCallPolicyManager.getInstance().checkSupportFreeCall(wholePhoneNumber) && FreeModeManager.INSTANCE.canShowAdInCall(true, false) && (DTApplication.getInstance().getCurrentActivity() != null) && !(DTApplication.getInstance().getCurrentActivity() instanceof MessageChatActivity)) {
                String minutes = String.valueOf(FreeCallPolicyManager.getInstance().getCountMinutesPerCall() * FreeCallPolicyManager.getInstance().getFreeLimitPerDay());
                List<Integer> adList = AdListManager.getAdList(1056);
                // From here the ad dialog owns the call: in showLoadingAd only the onTimeOut
                // callback starts it.
                showLoadingAd(activity, adList, minutes, wholePhoneNumber, contact);
            } else {
                // Without an ad the call goes through startCall's network check, and the popup
                // flag is cleared afterwards.
                startCall(activity, wholePhoneNumber, contact);
                isShouldShowCreditPopupWindow = false;
            }
        } else {
            // Reached when no caller id was resolved or the cheap call came from the call button.
            // The one-shot flag is cleared before the user picks a caller id in the selection
            // dialog.
            fromClickCallButton = false; //free the validate
            DialogUtil.showCallerIdSelectDialog(activity, ToolsForCallerIdSetting.getCallerIdList(), wholePhoneNumber, contact, null, 0, true);
        }
    }

    /**
     * Public entry for permission callbacks; it re-runs every check in startFreeElraniaCall.
     */
    public static void startFreeElraniaCallAfterPermission(final Activity activity, final long callingUserId, final boolean isChat) {
        startFreeElraniaCall(activity, callingUserId, isChat);
    }

    /**
     * Requires a DTActivity and microphone permission, re-entering through the permission
     * callback. It then checks that the user can be called and, for one-to-one contacts, shows the
     * blocked or deleted reminders, either of which ends the attempt. Finally the network check
     * decides between dialing now and a warning dialog.
     */
    private static void startFreeElraniaCall(final Activity activity, final long callingUserId, final boolean isChat) {
        if (activity == null || !(activity instanceof DTActivity)) {
            return;
        }

        if (!((DTActivity) activity).runWithPermission("comm_dail", true, new String[]{"android.permission.RECORD_AUDIO"}, new PermissionCallback() {
            @Override
            public void onSuccess(PermissionResult reslt) {
                startFreeElraniaCallAfterPermission(activity, callingUserId, isChat);
            }

            @Override
            public void onFail(PermissionResult reslt, boolean isImmutablyDenied) {
            }
        })) {
            return;
        }

        EventTracker.getInstance().trackEvent("free_call_process", "start_free_call", null, 0);
        boolean canCall = DTCallManager.getInstance().canCallUser(callingUserId);
        if (!canCall) {
            return;
        }
        // Group contacts skip the blocked and deleted reminders.
        boolean isGroupCall = ContactUtil.getContactByUserIdInAll(callingUserId).isGroup();
        if (!isGroupCall) {
            boolean isBlocked = UnblockUserManager.showBlockedFriendReminderDialog(activity, callingUserId);
            if (isBlocked) {
                return;
            }
            boolean isDeleted = ContactManager.showDeletedFriendReminderDialog(activity, callingUserId);
            if (isDeleted) {
                return;
            }
        }
        TZLog.i(TAG, "call process start Free Voxlet Call");
        // The callback dials through the public wrappers, keeping the chat or non-chat route that
        // was chosen when this method was called.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if (isChat) {
                    startElraniaCallingOutForChatAfterPermission(callingUserId);
                } else {
                    startElraniaCallingOutAfterPermission(callingUserId);
                }
            }
        };

        // True means no dialog was shown, so dialing happens now through the same route the
        // callback would take.
        if (CheckNetworkQualityBeforeCall(callback, activity, false, null)) {
            if (isChat) {
                StartElraniaCallingOutForChat(callingUserId);
            } else {
                StartElraniaCallingOut(callingUserId);
            }
        }
    }

    /**
     * Dials from the application's current activity rather than the one that started the attempt,
     * with another permission re-entry. The user id must be positive and callable. A running
     * pre-call test is stopped and reset only after the call has been started.
     */
    private static void StartElraniaCallingOut(final long callingUserId) {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (!activity.runWithPermission("comm_dail", true, new String[]{"android.permission.RECORD_AUDIO"}, new PermissionCallback() {
            @Override
            public void onSuccess(PermissionResult reslt) {
                startElraniaCallingOutAfterPermission(callingUserId);
            }

            @Override
            public void onFail(PermissionResult reslt, boolean isImmutablyDenied) {
            }
        })) {
            return;
        }

        // Zero and negative ids are only logged, and no call is made.
        if (callingUserId > 0) {
            boolean canCall = DTCallManager.getInstance().canCallUser(callingUserId);
            if (!canCall) {
                return;
            }

            DTCallManager.getInstance().startElraniaCall(callingUserId);
            boolean isCallTestRuning = PrecallNetworkTest.getInstance().isPrecallTestRunning();
            TZLog.i(TAG, "StartElraniaCallingOut...isPrecallTestRunning=" + isCallTestRuning);
            if (isCallTestRuning) {
                PrecallNetworkTest.getInstance().stopPreCallTest();
                PrecallNetworkTest.getInstance().resetPreCallTest();
            }
        } else {
            TZLog.e(TAG, "startElraniaCallingOut callingUserId == 0");
        }
    }

    /**
     * Chat version of StartElraniaCallingOut: it also broadcasts a refresh of the chat call state
     * and opens the call activity once the call has been started.
     */
    private static void StartElraniaCallingOutForChat(final long callingUserId) {
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (!activity.runWithPermission("comm_dail", true, new String[]{"android.permission.RECORD_AUDIO"}, new PermissionCallback() {
            @Override
            public void onSuccess(PermissionResult reslt) {
                startElraniaCallingOutForChatAfterPermission(callingUserId);
            }

            @Override
            public void onFail(PermissionResult reslt, boolean isImmutablyDenied) {
            }
        })) {
            return;
        }

        if (callingUserId > 0) {
            boolean canCall = DTCallManager.getInstance().canCallUser(callingUserId);
            if (!canCall) {
                return;
            }

            DTCallManager.getInstance().startElraniaCallInChat(callingUserId);
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_CHAT_CALL_STATE));
            boolean isCallTestRuning = PrecallNetworkTest.getInstance().isPrecallTestRunning();
            TZLog.d(TAG, "StartElraniaCallingOutForChat...isPrecallTestRunning=" + isCallTestRuning);
            if (isCallTestRuning) {
                PrecallNetworkTest.getInstance().stopPreCallTest();
                PrecallNetworkTest.getInstance().resetPreCallTest();
            }
            DTCallManager.getInstance().startCallActivity();
        } else {
            TZLog.e(TAG, "startElraniaCallingOut callingUserId == 0");
        }
    }

    /**
     * An empty number returns false. The caller id is set and checked for the number first; if it
     * is not valid, no call is attempted. A running pre-call test is stopped and reset only when
     * the call reports it started, and that start result is returned.
     */
    private static boolean startPstnCall(String phoneNumber, ContactListItemModel mContact) {
        if (!phoneNumber.isEmpty()) {
            TZLog.i(TAG, "call process call out phone num:(in startPstnCall) " + phoneNumber);
            boolean validCallerId = CallUtil.setAndCheckCurrentCallerId(phoneNumber, 0, null);
            if (!validCallerId) {
                return false;
            }

            EventTracker.getInstance().trackEvent("pstn_call_process", "start_pstn_call", null, 0);
            boolean started = PSTNCallManager.getInstance().startPSTNCall(mContact, phoneNumber);
            TZLog.d(TAG, "startPstnCall...started=" + started);
            if (started) {
                boolean isCallTestRuning = PrecallNetworkTest.getInstance().isPrecallTestRunning();
                TZLog.d(TAG, "startPstnCall...isPrecallTestRunning=" + isCallTestRuning);
                if (isCallTestRuning) {
                    PrecallNetworkTest.getInstance().stopPreCallTest();
                    PrecallNetworkTest.getInstance().resetPreCallTest();
                }
            }
            return started;
        } else {
            TZLog.d(TAG, "call out phone num is empty ");
        }
        return false;
    }

    /**
     * Plain accessor pair for the pending flag; no other method in this class uses it.
     */
    public static boolean hasPendingPreCallTask() {
        return mHasPendingPreCallTest;
    }

    public static void setHasPendingPreCallTask(boolean hasPendingPreCallTask) {
        mHasPendingPreCallTest = hasPendingPreCallTask;
    }

    /**
     * Same field as setCreditPopupWindowFlag.
     */
    public static void setShouldShowCreditPopupWindow(boolean shouldShow) {
        isShouldShowCreditPopupWindow = shouldShow;
    }

    /**
     * Builds the free-call loading-ad dialog with placement 1056, the given ad type list and the
     * minutes text, and keeps it in adDialog. The call itself starts only from onTimeOut. Click,
     * timeout and close may each show a cached end-of-call interstitial unless AdConfig blacklists
     * 28.
     */
    private static void showLoadingAd(final Activity mActivity, List<Integer> list, String minutes, final String wholePhoneNumber, final ContactListItemModel mContact) {
        TZLog.i(TAG, "showLoadingAd showLoadingAd adTypeList = " + Arrays.toString(list.toArray()));
        adDialog = new FreeCallAdDialog(mActivity, R.style.mydialog, minutes);
        adDialog.setAdPlacement(1056);
        adDialog.setAdDialogListener(new CheckInAdDialogListenerAdapter() {
            @Override
            public void loadFailed(int adType) {
                // A load failure is only logged; it neither starts the call nor closes the dialog
                // here.
                EventTracker.getInstance().sendEvent("checkin_loading", "ad_load_failed", AdProviderType.getName(adType), 0);
            }

            @Override
            public void onAdClicked(int adType) {
                TZLog.i(TAG, "showLoadingAd onAdClicked adType = " + adType);
                if (!AdConfig.getInstance().isAdInBlackList(28)) {
                    TZLog.i(TAG, "showLoadingAd onAdClose adType = " + adType);
                    // After a click, the interstitial is tried 2000 ms later on the main thread.
                    DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            showNativeInterstitialIfCached(0);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onTimeOut(int adType) {
                TZLog.i(TAG, "showLoadingAd onTimeOut adType = " + adType);
                if (!AdConfig.getInstance().isAdInBlackList(28)) {
                    showNativeInterstitialIfCached(0);
                }
                // Timeout is the point where the waiting call goes ahead, through startCall's
                // network check, and the popup flag is cleared.
                startCall(mActivity, wholePhoneNumber, mContact);
                setCreditPopupWindowFlag(false);
            }

            @Override
            public void onAdShowed(int adType) {
            }

            @Override
            public void onAdClose(int adType) {
                // Closing the ad shows the interstitial and logs the event but does not start the
                // call.
                if (!AdConfig.getInstance().isAdInBlackList(28)) {
                    TZLog.i(TAG, "showLoadingAd onAdClose adType = " + adType);
                    showNativeInterstitialIfCached(0);
                }
                EventTracker.getInstance().sendEvent("checkin_loading", "ad_close", AdProviderType.getName(adType), 0);
            }

            @Override
            public void onDialogShow() {
            }

            @Override
            public void onAdLayoutClicked(int adType) {
                super.onAdLayoutClicked(adType);
                TZLog.i(TAG, "showLoadingAd onAdLayoutClicked adType = " + adType);
                EventTracker.getInstance().sendEvent("checkin_loading", "ad_layout_click", AdProviderType.getName(adType), 0);
            }
        });
        adDialog.setAdTypeList(list);
        adDialog.show();
    }

    /**
     * Public wrapper; the user id is passed along unchanged.
     */
    public static void showNativeInterstitialIfCached(long callingUserId) {
        playNativeInterstitialIfCached(callingUserId);
    }

    /**
     * Shows a cached end ad right away through EndAdManager unless AdConfig blacklists 28; the
     * user id plays no part in the decision.
     */
    private static void playNativeInterstitialIfCached(long callingUserId) {
        if (!AdConfig.getInstance().isAdInBlackList(28)) {
            EndAdManager.getInstance().showImmediatelyIfCached();
        }
    }
}
