/*
 * Runs the first-launch guide screen. It asks for permission and consent, and on the start button
 * it either registers the device behind a timed progress popup or sends the user into the welcome
 * flow. Registration results arrive as a DeviceActiveEvent on the main thread. That handler sets
 * mRegisterStates, then closes the popup for ad-buy users or navigates directly for US campaign
 * users. Closing the popup leads into onProgressDone, which opens the ad guide page after success
 * and the welcome path otherwise. The EventBus subscription lasts from onCreate to onDestroy.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.facebook.applinks.AppLinkData;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.activity.CallSettingActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.WelcomeActivity;
import me.elrania.app.im.adjust.AdjustEventForAdBuy;
import me.elrania.app.im.adjust.AdjustTracker;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.consent.manager.RequestConsentManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.CountryAppAuthConfigManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.PreCheckActionsCallbackWrapper;
import me.elrania.app.im.permission.PermissionRequestDialog;
import me.elrania.app.im.permission.PermissionRequestHelper;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.NormalUserCampaignHelper;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.DtInstallReferrer;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.FastClickUtils;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForDevice;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTDeviceElement;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *新版本引导页
 */
public class RegisterGuideActivity extends DTActivity implements GuideView.Callback, ProgressContentView.Callback {
    private static final String TAG = "RegisterGuideActivity";

    private static final int STATE_DEFAULT = 0;
    private static final int STATE_REGISTERING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILED = 3;

    /**
     * Moves from default to registering when a registration request is sent, then to success or
     * failed when the activation response arrives; onProgressDone reads it to pick the next page.
     */
    private int mRegisterStates = STATE_DEFAULT;
    private int operateType = 1;  // 1:点击get start 按钮 2:点击Already have an account
    /**
     * Null until showProgressView runs; dismissProgressDialog and onProgressDone check it before
     * use.
     */
    private PopupWindow mProgressPopupWindow;

    /**
     * Finishes the caller after launching, so the guide takes its place.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterGuideActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_guide);
        init();
        // Registration replies reach handleDeviceActiveResponseEvent only after this call;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        if (!PermissionRequestHelper.INSTANCE.isPermissionGranted()) {
            TZLog.d(TAG, "PermissionRequest, not granted and start request page");
            new PermissionRequestDialog(this, new Function1<Boolean, Unit>() {

                @Override
                public Unit invoke(Boolean isAgree) {
                    TZLog.d(TAG, "PermissionRequest, isAgree="+isAgree);
                    // Refusing calls DTActivity.finishAllActivity; agreeing runs the consent setup
                    // and resumes the Adjust session.
                    if (!isAgree) {
                        DTActivity.finishAllActivity();
                    } else {
                        checkConsent();
                        Adjust.onResume();
                    }
                    return null;
                }
            }).show();
        }
    }

    private void checkConsent() {
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);

        // The eea option is 1 for EU users and 0 otherwise; the other two options are always sent
        // as 1.
        String euValue = RequestConsentManager.getInstance().isEUUser() ? "1" : "0";

        adjustThirdPartySharing.addGranularOption("google_dma", "eea", euValue);
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1");
        TZLog.i(TAG, "google_dma  eea = " + euValue + ",ad_personalization= 1,ad_user_data = 1");

        // The second argument is true unless TpClient reports the DN1 environment.
        AdjustTracker.INSTANCE.init(DTApplication.getInstance(), !TpClient.getInstance().isInDN1Environment(), adjustThirdPartySharing);
        getUserConsent();
    }

    private void getUserConsent() {
        // Records the agreement before fetching deferred app link data, whose result goes to
        // DataHandler's handler.
        SharedPreferencesUtilForDevice.setAgreeServiceAndPolicy(true);
        AppLinkData.fetchDeferredAppLinkData(this, DataHandler.getHandler());
    }

    private void init() {
        GuideView guideView = (GuideView) findViewById(R.id.guide_view);
        guideView.setCallback(this);
        if (NormalUserCampaignHelper.INSTANCE.isNormalUSUserWithCampaignEnable()) {
            guideView.changeGuideView();
        }
        // Dev mode only: shows a test label that opens CallSettingActivity.
        if (CommonUtil.isDevMode()) {
            TextView tv = (TextView) findViewById(R.id.tv_test);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegisterGuideActivity.this, CallSettingActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    public void refreshPrivacyPolicy(boolean agree) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to the get-start value each time the screen returns, so a login tap's 2 does not
        // carry into later launches of WelcomeActivity.
        operateType = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClickGetStart() {
        // Without a network the tap only sends the click event.
        if (ToolsForConnect.CheckHasNetwork(this)) {
            if (AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport()) {
                startRegisterDevice();
            } else {
                TZLog.d(TAG, "ADBuy, onClickGetStart GP not support");
                gotoWelcomeActivity();
            }
            // Failures while starting the install-referrer connection are printed and swallowed,
            // so they cannot break the tap.
            try {
                DtInstallReferrer.INSTANCE.startConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FBEventForAdBuy.getInstance().sendClickLaunchGuideStartEvent();
    }

    @Override
    public void onClickLogin() {
        operateType = 2;
        // Passing -1 leaves active_type out of the intent; operateType is 2 here.
        openWelcomePage(-1);
    }

    public void startRegisterDevice() {
        int pingEastTime = DtAppInfo.getInstance().getPingEastServerTime();
        int pingWestTime = DtAppInfo.getInstance().getPingWestServerTime();
        boolean isAdBuyUser = AdBuyPhoneNumberSPUtil.isAdBuyUser();
        TZLog.i(TAG, "ADBuy, startRegisterDevice handleRegisterDeviceEvent pingEastTime=" + pingEastTime + " pingWestTime=" + pingWestTime + " isAdBuyUser=" + isAdBuyUser);
        // The popup path needs both server pings to have positive times and an ad-buy user; for
        // example, pingEastTime=0 falls back to gotoWelcomeActivity.
        if (!(pingEastTime > 0 && pingWestTime > 0 && isAdBuyUser)) {
            TZLog.i(TAG, "ADBuy, startRegisterDevice gotoWelcomeActivity");
            gotoWelcomeActivity();
            return;
        }

        DtUtil.getDeviceInfo(getApplicationContext());
        ActivationManager.getInstance().registerDevice(true);
        // The state is set before the popup appears, so a later onProgressDone sees registering,
        // not default.
        mRegisterStates = STATE_REGISTERING;
        showProgressView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeviceActiveResponseEvent(DeviceActiveEvent event) {
        DTActivationResponse response = event.response;
        // Success means a non-null response with error code 0; anything else, including a null
        // response, becomes STATE_FAILED.
        if (response != null && response.getErrCode() == 0) {
            TZLog.i(TAG, "ADBuy, handleDeviceActiveResponseEvent Successed");
            if (!SharedPreferenceUtilVariousStatus.getIsUserNewRegister()) {
                UtilSecretary.secretaryWelcomeActivation();
            }
            checkOtherDevices("onActivateDevice", response);
            AppConnectionManager.getInstance().Login();
            mRegisterStates = STATE_SUCCESS;
            AdjustEventForAdBuy.INSTANCE.sendRegisterSuccessfulEvent();
        } else {
            mRegisterStates = STATE_FAILED;
            TZLog.i(TAG, "ADBuy, handleDeviceActiveResponseEvent failed response = " + response);
        }

        // Ad-buy users leave through the popup, where onProgressDone navigates; US campaign users
        // navigate here instead. Users in neither group stay on this screen.
        if (AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
            dismissProgressDialog();
        } else if (NormalUserCampaignHelper.INSTANCE.isNormalUSUserWithCampaign()) {
            TZLog.i(TAG, "ADBuy, NormalUserCampaign, NormalUSUser registerStatus=" + mRegisterStates); //1-加载中，2-注册成功，3-注册失败
            dismissWaitingDialog();
            if (mRegisterStates == STATE_SUCCESS) {
                gotoAdGuidePage();
            } else {
                gotoWelcomePage();
            }
        }
    }

    private void checkOtherDevices(String tag, DTActivationResponse response) {
        ArrayList<DTDeviceElement> list = response.aDevicesAlreadyActived;

        String deviceId = DtAppInfo.getInstance().getActivatedDeviceId();
        // Only a non-empty list updates the stored names and count, and the current device is
        // skipped. For example, entries [this device, "Pad", "Phone"] give name "Pad,Phone" and
        // counts 2.
        if (list != null && list.size() > 0) {
            TZLog.i(TAG, tag + " list.size()=" + list.size());
            String name = "";
            int counts = 0;
            for (DTDeviceElement device : list) {
                if (!deviceId.equals(device.deviceId)) {
                    if (name.isEmpty()) {
                        name = device.deviceName;
                    } else {
                        name = name + "," + device.deviceName;
                    }
                    counts++;
                }
            }
            TZLog.i(TAG, tag + " name = " + name);
            TZLog.i(TAG, "getFullName = " + MyProfileMgr.getMyProfile().getFullName());
            DtAppInfo.getInstance().setDeviceOtherNames(name);
            DtAppInfo.getInstance().setDeviceCounts(counts);
            SharedPreferencesUtil.SaveDeviceOtherNames();
        }
    }

    private void showProgressView() {
        ProgressContentView progressContentView = new ProgressContentView(this);
        progressContentView.setCallback(this);
        // The popup is 100 by 80 scaled pixels and is centred over root_view.
        mProgressPopupWindow = new PopupWindow(progressContentView, (int) (100 * Global.ScaledDensity), (int) (80 * Global.ScaledDensity));
        mProgressPopupWindow.showAtLocation((View) findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
    }

    /**
     * Acts only while the popup is showing. It calls onProgressDone, which finds the popup
     * dismissed and navigates.
     */
    private void dismissProgressDialog() {
        // Does nothing while finishing, so no navigation starts from a closing screen.
        if (isFinishing()) {
            return;
        }
        if (mProgressPopupWindow != null && mProgressPopupWindow.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressPopupWindow.dismiss();
                    onProgressDone();
                }
            });
        }
    }

    private void gotoWelcomeActivity() {
        // Campaign-enabled US users register without the popup, and their result is handled in
        // handleDeviceActiveResponseEvent; everyone else goes to the welcome page.
        if (NormalUserCampaignHelper.INSTANCE.isNormalUSUserWithCampaignEnable()) {
            TZLog.i(TAG, "ADBuy, NormalUserCampaign, NormalUSUser registerDevice");
            DtUtil.getDeviceInfo(getApplicationContext());
            ActivationManager.getInstance().registerDevice();
            mRegisterStates = STATE_REGISTERING;
        } else {
            TZLog.i(TAG, "ADBuy, gotoWelcomeActivity");
            gotoWelcomePage();
        }
    }

    private void gotoWelcomePage() {
        // Whichever of the timeout, email or SMS callbacks fires first opens the welcome page, and
        // compareAndSet turns the later ones into no-ops. Timeout and email pass 2, SMS passes 1.
        final AtomicBoolean welcomeOpened = new AtomicBoolean(false);
        showWaitingDialog(R.string.loading, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                if (welcomeOpened.compareAndSet(false, true)) {
                    openWelcomePage(2);
                }
            }
        });
        CountryAppAuthConfigManager.whetherFirstToSubOrCredits(1, new PreCheckActionsCallbackWrapper() {
            @Override
            public void onEmailActive() {
                if (welcomeOpened.compareAndSet(false, true)) {
                    openWelcomePage(2);
                }
            }

            @Override
            public void onSMSActive() {
                if (welcomeOpened.compareAndSet(false, true)) {
                    openWelcomePage(1);
                }
            }
        });
    }

    private void openWelcomePage(int activationType) {
        dismissWaitingDialog();
        // Marks the first launch as over before leaving.
        SharedPreferencesUtil.saveIsFirstIn(false);

        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("operateType", operateType);
        if (activationType != -1) {
            intent.putExtra("active_type", activationType);
        }
        intent.putExtra("from_register_guide", true);
        startActivity(intent);
    }

    private void gotoAdGuidePage() {
        // Skipping opens the main screen and finishes this one; otherwise the helper opens the
        // campaign page.
        if (AppConfigClientHelper.INSTANCE.isAdUserSkipGuideSub()) {
            TZLog.i(TAG, "gotoAdGuidePage isAdUserSkipGuideSub");
            MainElrania.launch(this);
            finish();
        } else {
            AppConfigClientHelper.INSTANCE.gotoCampaignPage(this, false);
        }
    }

    @Override
    public void onProgressDone() {
        if (mProgressPopupWindow != null && mProgressPopupWindow.isShowing()) {
            // Dismissing calls onProgressDone again, and that call navigates.
            dismissProgressDialog();
            return;
        }
        // Reached with the popup gone. Any state other than success, including still registering
        // when the ten-second ring ends first, goes to the welcome path.
        if (mRegisterStates == STATE_SUCCESS) {
            gotoAdGuidePage();
        } else {
            // Returns early when FastClickUtils judges this call too soon after the previous one,
            // so the welcome path is not started twice in quick succession.
            if (FastClickUtils.isFastClick()) {
                return;
            }
            gotoWelcomeActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
