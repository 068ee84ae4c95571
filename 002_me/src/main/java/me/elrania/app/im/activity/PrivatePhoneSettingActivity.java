/*
 * Shows and edits the settings of one owned private phone number: display name, primary and
 * suspend flags, call forwarding, voicemail and mute entry points, auto renew, expiry tips,
 * port-out, number change, deletion, package purchase and subscription upgrade. onCreate reads the
 * number item from the intent, snapshots its flags with initItemProperty, binds views in initView
 * and wires listeners in setListener. After that, toggles and returned screens write straight into
 * the shared item field. Leaving by the back key or back button runs savePrivatePhoneSetting,
 * which compares item with the snapshot and, when they differ, sends item through
 * PrivatePhoneNumberManager and waits for event 2052 in handleEvent, registered in onStart.
 * Broadcasts for Google voice reactivation and for a fresh number list replace item and rerun
 * setListener, and HTTP calls decide whether the change-number and upgrade-subscription entries
 * appear.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTApplyPortoutNumberResponse;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.phone.NumberChangeDescDialog;
import me.elrania.app.im.dialog.phone.SubscribeUpgradeSuccessDialog;
import me.elrania.app.im.dialog.renew.RenewNumberDialog;
import me.elrania.app.im.entity.PhoneNumberCheckChangeResponse;
import me.elrania.app.im.entity.PortOutConfig;
import me.elrania.app.im.entity.SubscriptionUpgradeProductResponse;
import me.elrania.app.im.entity.UserUpgradeSubscribeCheckResponse;
import me.elrania.app.im.event.CanFreeTrialVoiceMailEvent;
import me.elrania.app.im.event.LayoutNumberRefreshView;
import me.elrania.app.im.event.PrivatePhoneReNewSuccessEvent;
import me.elrania.app.im.googleplay.upgrade.SubUpgradeHelper;
import me.elrania.app.im.googleplay.upgrade.SubUpgradeProductForUI;
import me.elrania.app.im.http.ApiConstantsKt;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.PrivatePhoneOrderPriceManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse;
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.nodisturb.DoNotDisturbPresenter;
import me.elrania.app.im.phonenumber.nodisturb.eventbus.DoNotDisturbCustomTimeUpdateEvent;
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper;
import me.elrania.app.im.phonenumber.nodisturb.view.DoNotDisturbItemView;
import me.elrania.app.im.phonenumber.nodisturb.view.DoNotDisturbView;
import me.elrania.app.im.phonenumber.privatephone.ApplyPortoutNumberManager;
import me.elrania.app.im.phonenumber.privatephone.DBPrivatePhoneUtil;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDialog;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.phonenumber.privatephone.SubscriptionUpgradeDialog;
import me.elrania.app.im.phonenumber.privatephone.VoicemailMgr;
import me.elrania.app.im.phonenumber.privatephone.VoicemailUtil;
import me.elrania.app.im.phonenumber.sharecallplan.helper.SubscriptionHelper;
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberHelper;
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.util.ProductDetailUtilsKt;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.ToolsForToggleButton;
import me.elrania.app.im.util.UserIdentityCheckUtils;
import me.elrania.app.im.util.extension.ResponseExtensionKt;
import me.tz.gpbilling.billing.GooglePlayBillingClient;
import me.tz.trackerservice.TrackerEvents;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestFailedReason;
import me.syvovik.im.core.edgehttp.DtRequestParams;
import me.syvovik.im.core.edgehttp.RequestMethod;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneSettingActivity extends DTActivity implements Event, View.OnClickListener {
    /**
     * Serves as the log tag and as the category of most tracking events sent from this screen.
     */
    private static String tag = "PrivatePhoneSettingActivity";
    /**
     * Extra key for the serialized number item: onCreate reads the item from it, and the voicemail
     * and mute screens receive the item and send their edited copy back under the same key.
     */
    public static final String INTENT_PRIVATE_PHONE_ITEM_OF_MINE = "PrivatePhoneItemOfMine";
    /**
     * Boolean extra; when true, and the screen was not opened from the expired-number dialog,
     * leaving opens PrivatePhoneMgrActivity before this activity finishes.
     */
    public static final String FROM_MANAGER_GET_VIEW = "FromManagerGetView";
    public static final int REQUEST_CODE_PORT_OUT = 100; // port out request
    /**
     * Request code for PackagePurchaseActivity; an OK result hides the package, note and delete
     * rows and posts LayoutNumberRefreshView.
     */
    public static final int REQUEST_CODE_PACKAGE_PURCHASE = 4096;

    private ImageView mVoiceMailIcon;
    private ImageView mMuteSetIcon;
    private LinearLayout mBackLayout;
    private RelativeLayout mAutoRenewLayout;
    private ToggleButton mAutoRenewToggle;
    private LinearLayout willExpireLayout;
    private TextView willExpireRenewText;
    private TextView willExpireDaysText;
    private TextView mNoBindUserTipsTV;
    private RadioGroup mDisplayNameCheck;
    private EditText mDisplayNameET;
    private TextView mDisplayNameTV;
    private TextView mTvUpgradeSubscription;
    private TextView nameEditText;
    private TextView phoneText;
    private TextView phoneChangeText;
    private LinearLayout mGVNumberSuspendLayout;
    private LinearLayout mPrivatePhoneOperateLayout;
    private TextView phoneGainTimeText;
    private LinearLayout primaryLayout;
    private ToggleButton primaryToggle;
    private LinearLayout mPrivatePhoneRuningLayout;
    private LinearLayout mPrivatePhoneDoNotDisturbLayout;
    private RelativeLayout forwardPhoneDisplayLayout;
    private TextView forwardPhoneEditText;
    private TextView forwardPhoneEditTextNoNumber;
    private RelativeLayout muteLayout;
    private ToggleButton suspendToggle;
    private ToggleButton forwardToggle;
    private LinearLayout forwardPhoneLayout;
    private LinearLayout voiceMailLayout;
    private LinearLayout noteLayout;
    private TextView noteTipText;
    private TextView mTitle;
    private TextView forwardPhoneText;
    private TextView mSuspendReason;
    private TextView mSuspendExpireDate;
    private Button mSuspendReactive;
    private RelativeLayout deleteNumberLayout;
    private View deleteNumberDivide;
    private LinearLayout mPortoutLayout;
    private ImageView itemPhoneNumAlert;
    private ViewGroup mLayoutPackage;
    /**
     * Created in initView and started with item, given each replacement item in
     * updatePrivateNumberSetting, refreshed on custom-time events and destroyed in onDestroy.
     */
    private DoNotDisturbPresenter doNotDisturbPresenter;


    /**
     * Message codes that handleEvent posts to mHandler after the server answers a settings save;
     * both show a result toast and then leave the screen.
     */
    private final int REFRESH_SAVE_OK = 2;
    private final int REFRESH_SAVE_ERROR = 3;

    /**
     * The number being edited and the single object that gets saved: toggles, the name editor and
     * forwarding results write into it, and the voicemail/mute results and both broadcast
     * receivers replace it.
     */
    private PrivatePhoneItemOfMine item;
    /**
     * Copy of the number returned by the voicemail or mute screen, compared against item in
     * updatePrivateNumberSetting.
     */
    private PrivatePhoneItemOfMine newItem;

    private boolean isFromManagerGetView = false;
    private int position;
    /**
     * Forces a save even when isChanged finds no flag difference; set by resetDisplayName and
     * updatePrivateNumberSetting, and cleared only after an immediate save succeeds.
     */
    private boolean isUpdateSetting = false;

    private Resources mRes;
    private Activity mActivity;
    /**
     * Holds START or DESTROY; the handler, the wait dialog and its timeout act only while it is
     * START, so no toast, dialog or navigation starts after onDestroy.
     */
    private int activityStatus = 0;

    // flag
    private boolean mBUnbindNeedSuspend = false; //仅仅是本activity中控制toggle enable的一个按钮状态
    /**
     * Read from the from_phone_expired_dialog extra; when true, gotoPrivatePhoneMgrViewOrFinish
     * only finishes, even if FROM_MANAGER_GET_VIEW is set.
     */
    private boolean mIsfromExpiredDialog = false;
    /**
     * Request codes for the voicemail and mute screens; onActivityResult handles both results the
     * same way.
     */
    public static final int INTENT_GOTO_VOICEMAIL = 12;
    public static final int INTENT_GOTO_MUTE = 13;
    public static final int START = 0;
    public static final int DESTROY = 1;
    /**
     * Name shown when the screen was filled; resetDisplayName treats any other non-empty editor
     * text as a rename.
     */
    private String originalDisplayName;

    /**
     * True while a save started from a returned voicemail or mute result is pending; a successful
     * answer then keeps the screen open instead of finishing it.
     */
    private boolean isPrivateNumberSettingUpdateRightNow = false;
    /**
     * Set once the take-it-back tip is shown, so later runs of updatePhoneNumberUIStatus keep the
     * change-number link hidden.
     */
    private boolean numberExpiredHideChange = false;

    // free trial voicemail state
    public static final int USER_CAN_FREE_TRIAL_VOICE_MAIL = 1;
    /**
     * These values are stored in SharedPreferences; only the never-queried value makes
     * queryCanFreeTrialVoiceMail ask again.
     */
    public static final int USER_NO_FREE_TRIAL_VOICE_MAIL = 2;
    public static final int NEVER_QUERY_USER_CAN_FREE_TRIAL_VOICE_MAIL = -1;

    /**
     * Name captured when editing starts, restored if the user confirms an empty name with the Done
     * key.
     */
    private String oldDisplayName;
    /**
     * A single watcher instance, so the remove-then-add in onClick never leaves two copies
     * attached to the name editor.
     */
    private final displayNameWatcher mDisplayNameWatcher = new displayNameWatcher();
    /**
     * Bound to the main looper, so the save-result toast and the navigation run on the UI thread
     * whatever thread posts the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_SAVE_OK:
                    // Skipped after onDestroy, so a late save result neither shows a toast nor
                    // starts another activity.
                    if (activityStatus == START) {
                        PrivatePhoneUtil.ShowToastForSaveSetting(DTApplication.getInstance(), true);
                        gotoPrivatePhoneMgrViewOrFinish();
                    }
                    break;
                case REFRESH_SAVE_ERROR:
                    if (activityStatus == START) {
                        PrivatePhoneUtil.ShowToastForSaveSetting(DTApplication.getInstance(), false);
                        gotoPrivatePhoneMgrViewOrFinish();
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * On Google voice reactivation, reloads the number from PrivatePhoneNumberManager, retakes the
     * snapshot and reruns setListener so every row reflects the reactivated state.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (Objects.equals(action, BroadcastAction.REACTIVE_GOOGLE_VOICE_COMPLETE)) {
                item = PrivatePhoneNumberManager.getInstance().getGoogleVoiceNumber();
                initItemProperty(item);
                setListener();
            }

        }
    };
    /**
     * Snapshot of item taken by initItemProperty; isChanged compares item against these four
     * values to decide whether anything must be saved.
     */
    private boolean isPrimary = false, isSuspended = false, isForwarded = false, isAutoRenew = false;

    /**
     * Opens the screen for one number without the manager flag, so leaving it simply finishes.
     */
    public static void start(Activity activity, final PrivatePhoneItemOfMine item) {
        Intent intent = new Intent(activity, PrivatePhoneSettingActivity.class);
        intent.putExtra(INTENT_PRIVATE_PHONE_ITEM_OF_MINE, item);
        activity.startActivity(intent);
    }

    private void gotoBuyActivityWithRenew() {
        // Hands the current item to the buy flow with the code 7; expiredRenewClick calls it both
        // from the renew dialog and directly.
        PrivatePhoneUtil.gotoBuyActivity(mActivity, 7, item);
    }



    /**
     * Every exit path ends here: save success or error, deletion, the offline and not-logged-in
     * dialogs, and a missing item.
     */
    public void gotoPrivatePhoneMgrViewOrFinish() {
        TZLog.d(tag, "gotoPrivatePhoneMgrViewOrFinish...isFromManagerGetView = " + isFromManagerGetView);
        if (isFromManagerGetView && !mIsfromExpiredDialog) {
            Intent intent2PrivatePhoneMgr = new Intent(this, PrivatePhoneMgrActivity.class);
            startActivity(intent2PrivatePhoneMgr);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void handleRefreshUI(int code, Object data) {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TZLog.i(tag, "onCreate...");
        this.setContentView(R.layout.activity_private_phone_setting);
        mActivity = this;
        mRes = getResources();
        TrackerEvents.INSTANCE.sentEvent("private_phone_mgr_setting_view");

        // Paired with unregisterReceiver in onDestroy, as is the list-success receiver below.
        registerReceiver(mReceiver, new IntentFilter(BroadcastAction.REACTIVE_GOOGLE_VOICE_COMPLETE));

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS);
        registerReceiver(privateNumberListSuccessReceiver, filter);

        Intent intent = getIntent();
        if (intent != null) {
            // Without an item the screen cannot show anything, so the else branch below leaves at
            // once.
            item = (PrivatePhoneItemOfMine) intent.getSerializableExtra(INTENT_PRIVATE_PHONE_ITEM_OF_MINE);
            TZLog.d(tag, "onCreate item = " + ResponseExtensionKt.toString(item));
            position = intent.getIntExtra("position", 0);
            isFromManagerGetView = intent.getBooleanExtra(FROM_MANAGER_GET_VIEW, false);
            mIsfromExpiredDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);

            if (item != null) {
                if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND
                        && UserIdentityCheckUtils.getUserIdentityType() == 2) {
                    // Gain time is in milliseconds; the server offset is multiplied by 1000 and
                    // added to local time so the age is measured on the server clock. Example:
                    // offset 30 gives 30000 ms.
                    long nGainTime = (long) item.getGainTime();
                    long lServTimediff = DtAppInfo.getInstance().getServerToLocalTimeOffset() * 1000;
                    long nCurSysTime = System.currentTimeMillis();
                    long nDiff = (nCurSysTime + lServTimediff) - nGainTime;
                    //超过1天时间
                    if (nDiff >= 60 * 60 * 24 * 1000) {
                        mBUnbindNeedSuspend = true;
                    }
                    // An automatically suspended number locks the toggle regardless of its age.
                    if (item.isSuspendFlag() && item.mBAutoSuspend) {
                        mBUnbindNeedSuspend = true;
                    }

                }

                // The snapshot must come before any toggle listener exists, otherwise the first
                // change would be compared with an already edited item.
                initItemProperty(item);
                initView();
                setListener();
                updateStateIcon(item);
                // Both HTTP queries use item.phoneNumber and only run when an item exists.
                checkSubscriptionCanUpgrade();
                checkNumberCanChange();
            } else {
                TZLog.e(tag, "onCreate PrivatePhoneItemOfMine == null");
                gotoPrivatePhoneMgrViewOrFinish();
            }
        } else {
            TZLog.e(tag, "onCreate intent == null");
            this.finish();
        }

        // Runs on every path, including those that already called finish, and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Asks the server only when no earlier answer is stored; the answer is stored by
        // handleCanFreeTrialVoiceMailEvent.
        queryCanFreeTrialVoiceMail();
        SubUpgradeHelper.INSTANCE.getSubListRequest();

        AppSeeUtil.addPhoneNumberManageEvent();
    }

    private void checkNumberCanChange(){
        DtRequestParams params = new DtRequestParams();
        params.add("userId", DtAppInfo.getInstance().getUserID());
        params.add("deviceId", TpClient.getInstance().getDeviceId());
        params.add("phoneNumber", item.phoneNumber);

        new DtHttpUtil.Builder()
                .server(ApiConstantsKt.getHost())
                .path("/number/query/subscriptionUpgradeProducts")
                .requestParams(params)
                .requestMethod(RequestMethod.Get)
                .callBack(new DtRequestCallBack<DtBaseModel<SubscriptionUpgradeProductResponse>>() {

                    @Override
                    public void onRequestSuccessful(DtBaseModel<SubscriptionUpgradeProductResponse> dtBaseModel) {
                    }

                    @Override
                    public void onRequestFailed(DtRequestFailedReason dtRequestFailedReason) {

                    }
                }).build().executeAsync();
    }

    // 判断是否可以更换号码
    private void checkChangeNumberCondition() {
        // The wait dialog goes up before the request, and every success, error and failure path
        // below dismisses it.
        showWaitingDialog(R.string.wait);
        DtRequestParams params = new DtRequestParams();
        params.add("phoneNumber", item.phoneNumber);
        new DtHttpUtil.Builder()
                .server(ApiConstantsKt.getHost())
                .path("/web/number/v1/change/chance")
                .requestParams(params)
                .requestMethod(RequestMethod.Post)
                .callBack(new DtRequestCallBack<DtBaseModel<PhoneNumberCheckChangeResponse>>() {

                    @Override
                    public void onRequestSuccessful(DtBaseModel<PhoneNumberCheckChangeResponse> dtBaseModel) {
                        TZLog.i(tag, "response = " + dtBaseModel);
                        dismissWaitingDialog();
                        // errCode 0 hands the data on; a nonzero code shows its reason with a
                        // contact button; a null model only shows a network-error toast.
                        if (dtBaseModel != null && dtBaseModel.getErrCode() == 0) {
                            PhoneNumberCheckChangeResponse data = dtBaseModel.getData();
                            handleChanceNumberResponse(data);
                        } else {
                            if (dtBaseModel != null) {
                                String reason = PrivatePhoneDialog.getErrorReason(PrivatePhoneSettingActivity.this, dtBaseModel.getErrCode());
                                new SubscribeUpgradeSuccessDialog(PrivatePhoneSettingActivity.this,
                                        reason,
                                        getString(R.string.contact_us_key),
                                        new Function0<Unit>() {
                                            @Override
                                            public Unit invoke() {
                                                // Inside this branch errCode is never 0, so the
                                                // feedback text always embeds the code.
                                                String feedbackContent = dtBaseModel.getErrCode() != 0 ? String.format(getString(R.string.subscribe_upgrade_fail_feedback_content), "" + dtBaseModel.getErrCode()) : "";
                                                FeedbackForMoreActivity.launch(PrivatePhoneSettingActivity.this, "Upgrade Error", "other issues", "upgrade subscribe for change number error.", feedbackContent);
                                                // Closes this screen and the manager screen so the
                                                // user lands on the feedback page without stale
                                                // number screens behind it.
                                                closePreActivity();
                                                return null;
                                            }
                                        }).show();
                            } else {
                                TZLog.e(tag, "web/number/v1/change/chance response null!");
                                ToastUtil.showMessage(PrivatePhoneSettingActivity.this, R.string.network_error_title);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(DtRequestFailedReason dtRequestFailedReason) {
                        dismissWaitingDialog();
                        // Transport failures are shown with the failure reason through the
                        // change-phone dialog rather than a toast.
                        PrivatePhoneDialog.showChangePhoneDialog(PrivatePhoneSettingActivity.this, dtRequestFailedReason.getReason(), item.phoneNumber);
                    }
                }).build().executeAsync();
    }

    /**
     * A free-trial number (freeTrial 1) is offered a subscription upgrade instead of a change;
     * otherwise the remaining chance count picks between a confirm dialog that opens the area-code
     * search and an info dialog.
     */
    private void handleChanceNumberResponse(PhoneNumberCheckChangeResponse response) {
        if (response == null) {
            ToastUtil.showMessage(PrivatePhoneSettingActivity.this, R.string.network_error_title);
            return;
        }
        if (response.getFreeTrial() == 1) {
            showGuideUpgradeSubscribeDialog();
        } else {
            int chance = response.getChance();
            if (chance >= 1) {
                String goldDesc = "";
                // With exactly one chance the warning has no count; with more, the count shown is
                // chance minus one. Example: chance 3 shows 2, the changes left after this one.
                if (chance == 1) {
                    goldDesc = String.format(getString(R.string.change_number_warning_desc_with_no_count), item.phoneNumber);
                } else {
                    goldDesc = String.format(getString(R.string.change_number_warning_desc_with_count), item.phoneNumber, "" + (chance - 1));
                }
                NumberChangeDescDialog dialog = new NumberChangeDescDialog(PrivatePhoneSettingActivity.this, goldDesc, getString(R.string.confirm), getString(R.string.cancel),
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // 跳转去修改号码界面
                                PrivatePhoneAreaCodeSearchActivity.startForChangeNumber(PrivatePhoneSettingActivity.this, item.phoneNumber);
                                return null;
                            }
                        });

                dialog.show();
            } else {
                // No chance left: the cancel label is empty and confirm does nothing, so the
                // dialog only informs.
                NumberChangeDescDialog dialog = new NumberChangeDescDialog(PrivatePhoneSettingActivity.this,
                        getString(R.string.change_number_warning_desc_no_chance),
                        getString(R.string.confirm),
                        "",
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // 什么都不做
                                return null;
                            }
                        });

                dialog.show();
            }

        }
    }

    /**
     * 关闭号码设置页和号码管理页
     */
    private void closePreActivity() {
        // Finishes every open settings and manager activity in the list, this one included.
        List<Activity> activityList = DTActivity.getActivityList();
        for (Activity activity : activityList) {
            if (activity instanceof PrivatePhoneSettingActivity) {
                activity.finish();
            }
            if (activity instanceof PrivatePhoneMgrActivity) {
                activity.finish();
            }
        }
    }

    private void checkSubscriptionCanUpgrade() {
        // Expired or lapsed numbers are not offered an upgrade, and neither are numbers while
        // Google Play payment is in risk mode.
        if (!PrivatePhoneNumberManager.getInstance().isSubscriptionNormalStatus(item)) {
            TZLog.i(tag, "checkSubscriptionCanUpgrade phone number expired");
            return;
        }
        if (InviteUtil.isGPPayInRisk()) {
            TZLog.i(tag, "checkSubscriptionCanUpgrade in Compliance Mode");
            return;
        }

        // The wait dialog closes itself after 15000 ms if neither callback arrives.
        showWaitingDialog(15000, R.string.wait, null);
        DtRequestParams params = new DtRequestParams();
        params.add("userId", DtAppInfo.getInstance().getUserID());
        params.add("deviceId", TpClient.getInstance().getDeviceId());
        params.add("phoneNumber", item.phoneNumber);

        new DtHttpUtil.Builder()
                .server(ApiConstantsKt.getHost())
                .path("/number/query/subscriptionUpgradeProducts")
                .requestParams(params)
                .requestMethod(RequestMethod.Get)
                .callBack(new DtRequestCallBack<DtBaseModel<SubscriptionUpgradeProductResponse>>() {

                    @Override
                    public void onRequestSuccessful(DtBaseModel<SubscriptionUpgradeProductResponse> dtBaseModel) {
                        dismissWaitingDialog();
                        // Result 1 with data, a current product and at least one upgrade product
                        // is the only case that goes on; every other answer leaves the upgrade
                        // entry as laid out.
                        if (dtBaseModel.getResult() == 1) {
                            if (dtBaseModel.getData() == null) {
                                return;
                            }
                            if (dtBaseModel.getData().getCurrentProduct() == null) {
                                return;
                            }
                            if (dtBaseModel.getData().getUpgradeProducts().size() > 0) {
                                deDuplicationUpgradeSubscriptionItem(dtBaseModel.getData());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(DtRequestFailedReason dtRequestFailedReason) {
                        dismissWaitingDialog();
                    }
                }).build().executeAsync();
    }

    /**
     * Collects the upgrade product IDs, lets SubscriptionHelper return the IDs to keep, removes
     * every other product through an iterator, then shows the entry. Example: products A, B, C
     * with A and C returned leaves A and C.
     */
    private void deDuplicationUpgradeSubscriptionItem(SubscriptionUpgradeProductResponse response) {
        final List<SubscriptionUpgradeProductResponse.Product> upgradeProducts = response.getUpgradeProducts();
        List<String> productIds = new ArrayList<String>();
        for (SubscriptionUpgradeProductResponse.Product product : upgradeProducts) {
            productIds.add(product.getProductId());
        }

        SubscriptionHelper.INSTANCE.deDuplication(mActivity, productIds, new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> strings) {

                for (Iterator<SubscriptionUpgradeProductResponse.Product> iterator = upgradeProducts.listIterator(); iterator.hasNext(); ) {
                    SubscriptionUpgradeProductResponse.Product product = iterator.next();
                    if (!strings.contains(product.getProductId())) {
                        TZLog.i(tag, "UpgradeSubscription remove duplication productId=" + product.getProductId());
                        iterator.remove();
                    }
                }

                showUpgradeSubscriptionItem(response);

                return null;
            }
        });
    }


    private void expiredRenewClick() {
        // Pay types 1 and 3 mark the free plans that can be locked before they expire.
        int payType = item.getPayType();
        boolean isExpired = false;
        if (payType == 1 || payType == 3) {
            isExpired = true;
        }
        boolean isNewMethod = PrivatePhoneNumberManager.isBoughtWithNewMethod(item.phoneNumber);
        if (isNewMethod) {
            int special = item.purchaseType;
        } else if (isExpired && PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(item.phoneNumber)) {
            if (payType == 1) {
                GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeTwoWeekBeforeExpired");
            } else if (payType == 3) {
                GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeOneMonthBeforeExpired");
            }
            PrivatePhoneNumberManager.lockFreeUSNumber(mActivity, item);
        } else {
            // The link text tells which tip is showing; setTackItBackTextView is the one that sets
            // the take-it-back string this compares against.
            boolean takeItBack = mActivity.getString(R.string.take_it_back).equals(willExpireRenewText.getText().toString());
            boolean inSubscription = PrivatePhoneNumberManager.getInstance().isSubscriptionNormalStatus(item);
            TZLog.i(tag, "expiredRenewClick isTakeItBack=" + takeItBack + " isInSubscription=" + inSubscription);
            if (takeItBack && inSubscription) {
                // Dialog choice 2 opens the Google Play subscription page and -1 goes to the buy
                // flow; any other choice only closes the dialog.
                RenewNumberDialog dialog = new RenewNumberDialog(this, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        if (integer == 2) {
                            DtUtil.gotoBrowser(mActivity, me.elrania.app.im.resource.Resources.URL_GOOGLE_PLAY_SUBSCRIPTION_PAGE);
                        } else if (integer == -1) {
                            gotoBuyActivityWithRenew();
                        }
                        return null;
                    }
                });
                dialog.show();
            } else {
                gotoBuyActivityWithRenew();
            }
        }
    }

    private void setSuspendLayout() {
        // The delete row's click handler is set here, so it is wired again on every setListener
        // run.
        deleteNumberLayout.setOnClickListener(this);

        // The state is set before the listener is attached, so filling the screen never runs the
        // suspend logic.
        suspendToggle.setChecked(item.isSuspendFlag());
        setToggleButtonPadding(suspendToggle, item.isSuspendFlag());
        suspendToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                setToggleButtonPadding(suspendToggle, isChecked);
                if (isChecked) {
                    int payType = item.getPayType();
                    // Pay type 7 suspends without confirmation; other numbers ask first.
                    if (payType == 7) {
                        handleSuspendToggleChange(isChecked);
                    } else {
                        CustomAlertDialog.showCustomAlertDialog(mActivity, mRes.getString(R.string.delete_private_number_deleteorsuspend_title), mRes.getString(R.string.delete_private_number_deleteorsuspend_text), null, mRes.getString(R.string.suspend), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handleSuspendToggleChange(isChecked);
                                EventTracker.getInstance().trackClickEvent(tag, "AlertSetSuspendPhone 1");
                            }
                        }, mRes.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Unchecking here fires this listener again with false, which runs
                                // handleSuspendToggleChange(false) and restores the rows.
                                suspendToggle.setChecked(false);
                                EventTracker.getInstance().trackClickEvent(tag, "AlertSetSuspendPhone 0");
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without a choice also reverts the toggle.
                                suspendToggle.setChecked(false);
                            }
                        });
                    }

                } else {
                    handleSuspendToggleChange(isChecked);
                }
            }
        });
    }

    /**
     * Records the new flag on item, hides or shows the operation rows and, on suspend, clears
     * primaryFlag so that both changes go out in the same save.
     */
    private void handleSuspendToggleChange(boolean isChecked) {
        if (isChecked) {
            EventTracker.getInstance().trackEvent(tag, "setSuspend 1");
        } else {
            EventTracker.getInstance().trackEvent(tag, "setSuspend 0");
        }
        setToggleButtonPadding(suspendToggle, isChecked);
        isShowMuteForwardLayout(isChecked);
        item.suspendFlag = isChecked;
        if (isChecked && item.primaryFlag) {
            item.primaryFlag = false;
        }
    }

    private boolean isChanged() {
        TZLog.d(tag, "isChanged; isPrimary:" + isPrimary + "; view:" + primaryToggle.isChecked());
        TZLog.d(tag, "isChanged; isPrimary:" + isSuspended + "; view:" + suspendToggle.isChecked());
        TZLog.d(tag, "isChanged; isPrimary:" + isForwarded + "; view:" + forwardToggle.isChecked());
        TZLog.d(tag, "isChanged; isAutoRenew:" + isAutoRenew + "; view:" + item.isAutoRenew());
        // Forwarding without a forward number counts as off, so a switch turned on and left
        // without a number is saved as off.
        if (item.callForwardFlag) {
            String forwardNumber = item.getForwardNumber();
            if (forwardNumber == null || forwardNumber.isEmpty()) {
                item.callForwardFlag = false;
            }
        }
        // Primary, suspend and forward differences each count as a change; auto renew is checked
        // only when none of those differ, and only then is its tracking event sent with value 1 or
        // 0.
        if (item.primaryFlag != isPrimary || item.isSuspendFlag() != isSuspended || item.callForwardFlag != isForwarded) {
            return true;
        } else if (item.isAutoRenew() != isAutoRenew) {
            long value = item.isAutoRenew() ? 1 : 0;
            EventTracker.getInstance().trackEventWithValue("private_phone", "private_phone_mgr_setting_autorenew", "auto_renew", value);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides the change link, delete row, note and port-out entry from item. Pass true to route
     * port-out through the config-based check, false to show it whenever risk mode is off.
     */
    private void updatePhoneNumberUIStatus(boolean isPort) {
        if (item != null) {

            String expiredTime = ToolsForTime.formatDate((long) item.expireTime, "yyyy/MM/dd HH:mm");
            String retryBuyDeadlineTime = ToolsForTime.formatDate(item.RetryBuyDeadlineTime, "yyyy/MM/dd HH:mm");
            TZLog.i(tag, "Private Phone, updatePhoneNumberUIStatus phoneNumber:" + item.phoneNumber + " purchaseType:" + item.purchaseType + " subscriptionStatus:" + item.subscriptionStatus + " expireTime:" + expiredTime + " RetryBuyDeadlineTime" + retryBuyDeadlineTime);

            // A take-it-back tip hides the change link for the rest of the screen's life.
            if (numberExpiredHideChange) {
                TZLog.i(tag, "current phone number expired. do not show change button");
                phoneChangeText.setVisibility(View.GONE);
            } else {
                int specialType = PrivatePhoneNumberBuyMethodModel.INSTANCE.getSpecialType(item.phoneNumber);
                int changeableStatus = PrivatePhoneNumberBuyMethodModel.INSTANCE.getChangeableStatus(item.phoneNumber);
                // The link shows for social-media numbers or a changeable status of 1; this runs
                // after setListener's pay-type check, so this rule decides the final visibility.
                if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isSocialMediaNumbers(specialType) ||
                        (changeableStatus == 1)) {
                    phoneChangeText.setVisibility(View.VISIBLE);
                } else {
                    phoneChangeText.setVisibility(View.GONE);
                }
            }

            boolean isNumberInSubs = PrivatePhoneNumberManager.getInstance().isSubscriptionNormalStatus(item);
            // Numbers in a normal subscription never show delete or the note; port-out then
            // depends only on isPortoutVisible.
            if (isNumberInSubs) {
                TZLog.d(tag, "Private Phone, subscription number not allow change, delete, conditions");
                deleteNumberDivide.setVisibility(View.GONE);
                deleteNumberLayout.setVisibility(View.GONE);
                noteTipText.setVisibility(View.GONE);
                updatePortoutEnable();
            } else {
                // -----Port Out begin-----
                // 如果号码申请过端口转移则不再显示删除按钮
                if (isPort) {
                    updatePortoutEnable();
                    noteTipText.setVisibility(View.VISIBLE);
                } else {
                    // Port-out steps two and three keep the number undeletable.
                    boolean isPortout = ApplyPortoutNumberManager.isPortoutCurrentStepTwoOrThree(item);
                    if (isPortout) {
                        TZLog.d(tag, "Port Out current do not allow delete");
                        deleteNumberDivide.setVisibility(View.GONE);
                        deleteNumberLayout.setVisibility(View.GONE);
                    } else {
                        TZLog.d(tag, "Port Out current allow delete");
                        deleteNumberDivide.setVisibility(View.VISIBLE);
                        deleteNumberLayout.setVisibility(View.VISIBLE);
                    }

                    // In this branch the port-out row is shown without the config check, only
                    // gated by risk mode.
                    if (!InviteUtil.isGPPayInRisk()) {
                        mPortoutLayout.setVisibility(View.VISIBLE);
                        mPortoutLayout.setOnClickListener(this);
                    }

                    noteTipText.setVisibility(View.VISIBLE);
                }
                // -----Port Out end-----
            }
        }
        if (item != null) {
            // Numbers bought with the new method never show the note, whatever the branches above
            // decided.
            if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isBoughtWithNewMethod(item.phoneNumber)) {
                noteTipText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the port-out row and its alert badge when isPortoutVisible allows it, otherwise hides
     * the row.
     */
    private void updatePortoutEnable() {
        boolean isPortEnable = isPortoutVisible();
        if (isPortEnable) {
            mPortoutLayout.setVisibility(View.VISIBLE);
            mPortoutLayout.setOnClickListener(this);
            boolean visible = ApplyPortoutNumberManager.getPhoneNumberAlertVisible(item);
            itemPhoneNumAlert.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mPortoutLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order decides the result. Risk mode hides the entrance. Port-out steps two or three show it
     * regardless of config. Otherwise, with overall "1", the blacklist by Elrania ID wins, then
     * the whitelist by ID, then the supported-country list by real country ISO, and matching none
     * hides it. With overall "2", everyone except the blacklist sees it. Any other value, an empty
     * value or a null config hides it. For example, with overall "1" and an ID in both blacklist
     * and whitelist, the entrance is hidden.
     */
    private boolean isPortoutVisible() {
        // In phone compliance mode, Port out function closed
        if (InviteUtil.isGPPayInRisk()) {
            return false;
        }

        boolean isPortoutVisible = false;

        if (ApplyPortoutNumberManager.isPortoutCurrentStepTwoOrThree(item)) {
            TZLog.i(tag, "Port Out config, visible: step two or three");
            isPortoutVisible = true;
        } else {
            PortOutConfig config = AppConfig.getInstance().getAppCommonConfig().PortOutConfig;
            if (config != null) {
                TZLog.i(tag, "Port Out config, not null");
                String overall = config.getOverall();
                List<String> blackList = config.getBlackList();
                List<String> whiteList = config.getWhiteList();
                List<String> supportPortOutList = config.getSupportPortOutList();
                String curLocalType = DtUtil.getRealCountryIso();
                String dtID = DtAppInfo.getInstance().getElraniaID();
                TZLog.i(tag, "Port Out config, overall: " + overall + " iso local: " + curLocalType);

                if (!StringUtils.isEmpty(overall)) {
                    if (overall.equals("1")) {
                        if (StrUtils.size(blackList) > 0 && blackList.contains(dtID)) {
                            TZLog.i(tag, "Port Out config, gone: black list");
                            isPortoutVisible = false;
                        } else if (StrUtils.size(whiteList) > 0 && whiteList.contains(dtID)) {
                            TZLog.i(tag, "Port Out config, visible: white list");
                            isPortoutVisible = true;
                        } else if (StrUtils.size(supportPortOutList) > 0 && supportPortOutList.contains(curLocalType)) {
                            TZLog.i(tag, "Port Out config, visible: support list");
                            isPortoutVisible = true;
                        } else {
                            TZLog.i(tag, "Port Out config, other config");
                        }
                    } else if (overall.equals("2")) {
                        if (StrUtils.size(blackList) > 0 && blackList.contains(dtID)) {
                            TZLog.i(tag, "Port Out config, gone: open all in black list");
                        } else {
                            TZLog.i(tag, "Port Out config, visible: open all");
                            isPortoutVisible = true;
                        }
                    } else {
                        TZLog.i(tag, "Port Out config, gone: other overall");
                    }
                } else {
                    TZLog.i(tag, "Port Out config, gone: overall empty");
                }
            }
        }


        // Whatever the config decided, only items whose providerId is 2000 keep the entrance.
        isPortoutVisible = isPortoutVisible && item.providerId == 2000;

        // An invalid item never shows it. A valid item in the expiry buffer needs both
        // subscriberName and zipCode; for example, a buffered number with a name but an empty zip
        // code is hidden.
        if (isPortoutVisible && item.isValid()) {
            TZLog.i(tag, "Port Out in buffer check");
            boolean isInBuffer = PrivatePhoneNumberManager.getInstance().isInBuffer(item);
            if (isInBuffer) {
                if (!StringUtils.isEmpty(item.subscriberName) && !StringUtils.isEmpty(item.zipCode)) {
                    isPortoutVisible = true;
                } else {
                    isPortoutVisible = false;
                }
            }

            if (isPortoutVisible) {
                TZLog.i(tag, "Port Out visible true");
            } else {
                TZLog.i(tag, "Port Out visible false");
            }
        } else {
            isPortoutVisible = false;
            TZLog.i(tag, "Port Out visible false");
        }

        return isPortoutVisible;
    }

    public void setToggleButtonPadding(ToggleButton toggleButton, boolean isChecked) {
        // Toggle padding depends on the checked state, so every state change calls this with the
        // new value.
        ToolsForToggleButton.SetToggleButtonPadding(getResources(), toggleButton, isChecked);
    }

    private void setPrimaryLayoutListener() {
        // A primary number hides the row, and so does a suspended one; only an active non-primary
        // number gets the toggle, which therefore starts unchecked.
        if (item.primaryFlag) {
            primaryLayout.setVisibility(View.GONE);
        } else if (!item.isSuspendFlag()) {
            primaryLayout.setVisibility(View.VISIBLE);
            primaryToggle.setChecked(item.primaryFlag);
            setToggleButtonPadding(primaryToggle, item.primaryFlag);
            primaryToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setToggleButtonPadding(primaryToggle, isChecked);
                    // Only item changes here; the new flag is sent when the screen is left and
                    // isChanged sees the difference.
                    item.primaryFlag = isChecked;
                    EventTracker.getInstance().trackEvent(tag, "setPrimary");
                }
            });
        } else {
            primaryLayout.setVisibility(View.GONE);
        }
    }

    private void setForwardLayoutVisible() {
        // Called again by isShowMuteForwardLayout and after a cancelled forward screen, so the
        // toggle is resynced from item and its listener replaced each time.
        forwardToggle.setChecked(item.callForwardFlag);
        setToggleButtonPadding(forwardToggle, item.callForwardFlag);
        forwardToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setToggleButtonPadding(forwardToggle, isChecked);
                item.callForwardFlag = isChecked;
                // Switching on records the flag, shows the detail rows and opens the
                // forward-number screen; onActivityResult reads a chosen number back under request
                // code 0.
                if (isChecked) {
                    setForwardPhoneDetailStatus();
                    EventTracker.getInstance().trackEvent(tag, "switchForward 1");
                    String forwardNum = item.getForwardNumber();
                    PrivatePhoneForwardNumActivity.start(PrivatePhoneSettingActivity.this, forwardNum, item.forwardCountryCode, 0, item.phoneNumber);
                    EventTracker.getInstance().trackEventWithValue("private_phone", "private_phone_mgr_setting_forward_enable", null, 0L);
                } else {
                    EventTracker.getInstance().trackEvent(tag, "switchForward 0");
                    // Switching off only hides the rows; the stored forward number stays on item.
                    forwardPhoneLayout.setVisibility(View.GONE);
                    EventTracker.getInstance().trackEventWithValue("private_phone", "private_phone_mgr_setting_forward_disable", null, 0L);
                }
            }
        });
    }

    private void setForwardPhoneDetailStatus() {
        TZLog.d(tag, "setForwardPhoneLayoutVisible called=====");
        TZLog.d(tag, "item details:isForwardFlag :" + item.callForwardFlag);
        TZLog.d(tag, "item details: :" + item.forwardCountryCode);
        TZLog.d(tag, "item details: :" + item.forwardDestCode);
        TZLog.d(tag, "item details: :" + item.getForwardNumber());
        TZLog.d(tag, "item details: :suspend??" + item.isSuspendFlag());

        // An empty forward number shows the edit row that invites entering one; otherwise the
        // number is formatted by its country code.
        if (item.callForwardFlag) {
            forwardPhoneLayout.setVisibility(View.VISIBLE);
            int countryCode = item.forwardCountryCode;
            String forwardNumber = item.getForwardNumber();
            if (forwardNumber == null || forwardNumber.isEmpty()) {
                forwardPhoneDisplayLayout.setVisibility(View.GONE);
                forwardPhoneEditTextNoNumber.setVisibility(View.VISIBLE);
            } else {
                forwardPhoneDisplayLayout.setVisibility(View.VISIBLE);
                forwardPhoneEditTextNoNumber.setVisibility(View.GONE);
                // Country code 1 uses US formatting and adds "+1 " unless the device country is
                // also 1.
                if (countryCode == 1) {
                    String showDestPhoneNumber = PhoneNumberUtils.formatUsPhoneNumber(item.getForwardNumber());
                    if (DTSystemContext.getCountryCode() == 1) {
                        forwardPhoneText.setText(showDestPhoneNumber);
                    } else {
                        forwardPhoneText.setText("+1 " + showDestPhoneNumber);
                    }
                } else if (forwardNumber.startsWith("" + countryCode)) {
                    String destPhoneNumber = forwardNumber.replaceFirst("" + countryCode, "");
                    forwardPhoneText.setText("+" + countryCode + " " + destPhoneNumber);
                } else {
                    forwardPhoneText.setText("+" + item.getForwardNumber());
                }
            }
            // Both edit rows are wired even when only one is visible.
            forwardPhoneEditText.setOnClickListener(this);
            forwardPhoneEditTextNoNumber.setOnClickListener(this);
        } else {
            forwardPhoneLayout.setVisibility(View.GONE);
        }
    }

    private void setVoiceMailLayoutVisible() {
        // Made visible and clickable on each call, so reopening the operations after unsuspend
        // restores the entry.
        voiceMailLayout.setVisibility(View.VISIBLE);
        voiceMailLayout.setOnClickListener(this);
    }

    private void setMuteLayoutVisible() {
        muteLayout.setVisibility(View.VISIBLE);
        muteLayout.setOnClickListener(this);
    }

    // -------------customized functions------------
    private void initView() {
        // Binds every view; setListener and updatePhoneNumberUIStatus depend on these fields, so
        // they must run after this method.
        mTitle = (TextView) findViewById(R.id.private_setting_title);

        mBackLayout = (LinearLayout) findViewById(R.id.private_setting_back);

        LinearLayout mRightIconLayout = (LinearLayout) findViewById(R.id.ll_right);
        // The share icon is hidden when pre-filled sharing of the copy-link type is disabled.
        if (InviteUtil.isPreFillDisable("type_copy_link")) {
            mRightIconLayout.setVisibility(View.GONE);
        } else {
            mRightIconLayout.setVisibility(View.VISIBLE);
            mRightIconLayout.setOnClickListener(this);
        }
        mAutoRenewLayout = (RelativeLayout) findViewById(R.id.private_setting_auto_renew_layout);
        mAutoRenewToggle = (ToggleButton) findViewById(R.id.private_setting_auto_renew_toggle);


        willExpireLayout = (LinearLayout) findViewById(R.id.private_setting_will_expire);
        willExpireDaysText = (TextView) findViewById(R.id.private_setting_will_expire_days);
        willExpireRenewText = (TextView) findViewById(R.id.private_setting_will_expire_renew);
        mNoBindUserTipsTV = (TextView) findViewById(R.id.private_setting_unbind_user_tips_tv);
        willExpireLayout.setVisibility(View.GONE);

        mDisplayNameET = (EditText) findViewById(R.id.private_setting_name_et);
        mDisplayNameTV = (TextView) findViewById(R.id.private_setting_name_tv);
        mTvUpgradeSubscription = findViewById(R.id.private_setting_tv_upgrade_subscription);

        nameEditText = (TextView) findViewById(R.id.private_setting_name_edit);
        mDisplayNameCheck = (RadioGroup) findViewById(R.id.private_setting_name_check_group);
        Locale locale = getResources().getConfiguration().locale;
        //zh-CN
        String language = locale.getLanguage();
        // isChinese is true only for zh_CN; isTraditional is true for any locale whose language is
        // zh. zh_CN takes the simplified labels because isChinese is tested first, while zh_TW
        // gets the traditional ones.
        boolean isChinese = locale.equals(Locale.CHINA);
        boolean isTraditional = language.equals(Locale.TRADITIONAL_CHINESE.getLanguage());

        ((RadioButton) findViewById(R.id.private_setting_name_check_btn1)).setText(isChinese || isTraditional ? "家" : "Home");
        ((RadioButton) findViewById(R.id.private_setting_name_check_btn2)).setText(isChinese ? "办公室" : (isTraditional ? "辦公室" : "Office"));
        ((RadioButton) findViewById(R.id.private_setting_name_check_btn3)).setText(isChinese ? "手机" : (isTraditional ? "手機" : "Mobile"));
        phoneText = (TextView) findViewById(R.id.private_setting_phone);
        phoneChangeText = (TextView) findViewById(R.id.private_setting_phone_change);
        phoneGainTimeText = (TextView) findViewById(R.id.private_setting_phone_gain_time);

        mGVNumberSuspendLayout = (LinearLayout) findViewById(R.id.gv_suspend_layout);
        mPrivatePhoneOperateLayout = (LinearLayout) findViewById(R.id.private_setting_operate);
        primaryLayout = (LinearLayout) findViewById(R.id.private_setting_primary_layout);
        primaryToggle = (ToggleButton) findViewById(R.id.private_setting_primary_toggle);
        mPrivatePhoneRuningLayout = (LinearLayout) findViewById(R.id.private_setting_runing_operator);
        mPrivatePhoneDoNotDisturbLayout = findViewById(R.id.private_setting_do_not_disturb_layout);
        muteLayout = (RelativeLayout) findViewById(R.id.private_setting_mute_layout);
        suspendToggle = (ToggleButton) findViewById(R.id.private_setting_suspend_toggle);
        // The flag was computed in onCreate before this method, so an unbound, locked number never
        // gets an enabled suspend toggle.
        if (mBUnbindNeedSuspend) {
            suspendToggle.setEnabled(false);
        }
        forwardToggle = (ToggleButton) findViewById(R.id.private_setting_forward_toggle);
        forwardPhoneLayout = (LinearLayout) findViewById(R.id.private_setting_forward_phone_layout);
        forwardPhoneDisplayLayout = (RelativeLayout) findViewById(R.id.private_setting_forward_display_layout);
        forwardPhoneText = (TextView) findViewById(R.id.private_setting_forward_phone);
        forwardPhoneEditText = (TextView) findViewById(R.id.private_setting_forward_phone_edit);
        forwardPhoneEditTextNoNumber = (TextView) findViewById(R.id.private_setting_forward_phone_edit_whennonumber);
        voiceMailLayout = (LinearLayout) findViewById(R.id.private_voice_mail_layout);
        noteLayout = (LinearLayout) findViewById(R.id.private_setting_note_layout);
        noteTipText = (TextView) findViewById(R.id.private_setting_note_tip);

        mSuspendReason = (TextView) findViewById(R.id.gv_suspend_reason);
        mSuspendExpireDate = (TextView) findViewById(R.id.gv_suspend_expire_date);
        mSuspendReactive = (Button) findViewById(R.id.gv_suspend_reactive);
        mMuteSetIcon = (ImageView) findViewById(R.id.mute_state_icon);
        mVoiceMailIcon = (ImageView) findViewById(R.id.voice_mail_icon);

        deleteNumberLayout = (RelativeLayout) findViewById(R.id.private_delete_number_layout);
        deleteNumberDivide = findViewById(R.id.private_delete_number_divide);

        mPortoutLayout = (LinearLayout) findViewById(R.id.private_setting_portout_layout);
        itemPhoneNumAlert = findViewById(R.id.item_phone_num_alert);

        initPackageView();
        // Called with false, so a non-subscription number shows the port-out row without the
        // config check; setListener later reruns this with true.
        updatePhoneNumberUIStatus(false);

        DoNotDisturbView mDoNotDisturbItemView = new DoNotDisturbView((DoNotDisturbItemView) findViewById(R.id.view_do_not_disturb), mPrivatePhoneDoNotDisturbLayout);
        doNotDisturbPresenter = new DoNotDisturbPresenter(mDoNotDisturbItemView);
        // The presenter needs the current item at start; later replacements reach it through
        // updatePhoneItem.
        doNotDisturbPresenter.start(item);
    }

    private void initPackageView() {
        mLayoutPackage = (ViewGroup) findViewById(R.id.layout_package_unlimited);

        // Offered only when Google Play subscription billing works and the number is a US free
        // number without an unlimited plan.
        boolean showPackageLayoutFlag = AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport()
                && AdBuyPhoneNumberManager.getInstance().isUsFreeWithoutUnlimitedPlanNumber(item.getPhoneNumber());
        if (showPackageLayoutFlag) {
            PackageNumberTracker.INSTANCE.trackPackageGuideEntranceShow(1);
            TZLog.i(tag, "new free number");
            mLayoutPackage.setVisibility(View.VISIBLE);
            TextView tvPrice = (TextView) findViewById(R.id.tv_package_price_monthly);
            TextView tvSeeMore = (TextView) findViewById(R.id.tv_package_see_more);
            tvSeeMore.setText(getString(R.string.purchase_credit_plan_detail) + " >");
            mLayoutPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result comes back under REQUEST_CODE_PACKAGE_PURCHASE, where an OK
                    // result hides the purchase-related rows.
                    PackagePurchaseActivity.startForResult(PrivatePhoneSettingActivity.this,
                            true, REQUEST_CODE_PACKAGE_PURCHASE);
                    PackageNumberTracker.INSTANCE.trackPackageGuideEntranceClick(1);
                }
            });
        } else {
            mLayoutPackage.setVisibility(View.GONE);
            TZLog.i(tag, "not new free number");
        }
    }

    private void initPortoutNumberEntrance() {
        // Passing true routes port-out through updatePortoutEnable, so setListener's final pass
        // applies the config-based visibility.
        updatePhoneNumberUIStatus(true);
    }

    @Override
    public void onDestroy() {
        // Set before super so any message or timeout handled after this point sees DESTROY and
        // does nothing visible.
        activityStatus = DESTROY;
        super.onDestroy();
        TZLog.i(tag, "onDestory...");
        UIMgr.getInstance().unregisterActivityEvent(this);
        // Hides the keyboard of the name editor, then undoes each registration made in onCreate
        // and onStart.
        ToolsForAll.CollapseSoftInputMethod(this, mDisplayNameET);
        unregisterReceiver(mReceiver);
        unregisterReceiver(privateNumberListSuccessReceiver);
        EventBus.getDefault().unregister(this);
        SubscriptionHelper.INSTANCE.release();
        if (doNotDisturbPresenter != null) {
            doNotDisturbPresenter.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through the save path and returns true, so the system never
        // finishes the screen directly; the save path decides when to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            savePrivatePhoneSetting();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.private_setting_back) {  //返回
            savePrivatePhoneSetting();
            EventTracker.getInstance().trackEvent(tag, "Back");
        } else if (id == R.id.private_setting_name_edit) {
            // The name is remembered before editing so an empty confirmation can restore it.
            oldDisplayName = mDisplayNameTV.getText().toString().trim();
            nameEditText.setVisibility(View.GONE);
            mDisplayNameTV.setVisibility(View.GONE);
            mDisplayNameET.setVisibility(View.VISIBLE);
            mDisplayNameET.setText(oldDisplayName);
            mDisplayNameET.setEnabled(true);
            mDisplayNameET.setOnEditorActionListener(onEditorActionListener);
            mDisplayNameET.setFocusable(true);
            mDisplayNameET.requestFocus();

            // The editor holds the trimmed old name, so this places the caret at its end.
            mDisplayNameET.setSelection(mDisplayNameET.getText().toString().trim().length());
            // Removing first keeps repeated edit clicks from stacking watchers.
            mDisplayNameET.removeTextChangedListener(mDisplayNameWatcher);
            mDisplayNameET.addTextChangedListener(mDisplayNameWatcher);
            showInputKeyboard(mDisplayNameET);
            // The radio group offers preset labels that replace the editor text when picked.
            showCheckWords();

            EventTracker.getInstance().trackEvent(tag, "Edit");
        } else if (id == R.id.private_setting_phone_change) {
            // 检测能否修改号码
            int specialType = PrivatePhoneNumberBuyMethodModel.INSTANCE.getSpecialType(item.phoneNumber);
            // Social-media numbers get their own dialog; others ask the server for change chances
            // first.
            if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isSocialMediaNumbers(specialType)) {
                PrivatePhoneDialog.showDialogForSocialMediaNumbersChangePhoneNum(this, item);
            } else {
                checkChangeNumberCondition();
            }
            EventTracker.getInstance().trackEvent(tag, "Change");
        } else if (id == R.id.private_setting_forward_phone_edit) {    //点击修改目标号码
            String forwardNum = item.getForwardNumber();
            PrivatePhoneForwardNumActivity.start(this, forwardNum, item.forwardCountryCode, 0, item.phoneNumber);
            EventTracker.getInstance().trackEvent(tag, "Call Forwarding");
        } else if (id == R.id.private_setting_forward_phone_edit_whennonumber) {
            String forwardNum = item.getForwardNumber();
            PrivatePhoneForwardNumActivity.start(this, forwardNum, item.forwardCountryCode, 0, item.phoneNumber);
            EventTracker.getInstance().trackEvent(tag, "Call Forwarding");
        } else if (id == R.id.private_voice_mail_layout) {
            Intent intent = new Intent(this, PrivatePhoneVoiceMailActivity.class);
            intent.putExtra(INTENT_PRIVATE_PHONE_ITEM_OF_MINE, item);
            // The edited copy of the item comes back in onActivityResult under
            // INTENT_GOTO_VOICEMAIL.
            this.startActivityForResult(intent, INTENT_GOTO_VOICEMAIL);
            EventTracker.getInstance().trackEvent(tag, "VoicemailSetting");
        } else if (id == R.id.private_setting_mute_layout) {
            Intent intent = new Intent(this, PrivatePhoneSettingMuteActivity.class);
            intent.putExtra(INTENT_PRIVATE_PHONE_ITEM_OF_MINE, item);
            // Results come back under INTENT_GOTO_MUTE and are handled the same way as voicemail
            // results.
            this.startActivityForResult(intent, INTENT_GOTO_MUTE);
            EventTracker.getInstance().trackEvent(tag, "Block Calls ans Messages");
        } else if (id == R.id.private_purchase_layout) {
            GAForOptimizingPhoneNumber.INSTANCE.sendEventWithClickAction("lock_free_us_number", "lockFreeForOneYear");
            PrivatePhoneNumberManager.lockFreeUSNumber(mActivity, item);
        } else if (id == R.id.private_delete_number_layout) {  // 删除
            showDialogDeleteConfirm();
            EventTracker.getInstance().trackEvent(tag, "willDelPhone");
        } else if (id == R.id.private_setting_portout_layout) {    // 点击拔出
            EventTracker.getInstance().trackEvent("PortOut", "EntranceFromSetting");

            boolean isNumberInSubs = PrivatePhoneNumberManager.getInstance().isSubscriptionNormalStatus(item);
            TZLog.i(tag, "Port Out isNumberInSubs:" + isNumberInSubs);
            // Subscription numbers see a warning first; others go straight to the port-out page.
            if (isNumberInSubs) {
                subsNumberPortOutShowTip();
            } else {
                ApplyPortoutNumberManager.gotoPortoutPage(this, item);
            }
        } else if (id == R.id.ll_right) {
            // Shares a text built from the formatted private number.
            InviteUtil.shareToSNS(this, "", getString(R.string.number_inform_friend, DtUtil.getFormatedPrivatePhoneNumber(item.phoneNumber)));
        }
    }

    /**
     * The first button, labelled cancel, only closes the dialog; the second, labelled i
     * understand, opens the port-out page.
     */
    private void subsNumberPortOutShowTip() {
        String title = getString(R.string.ding_alert_dialog_title);
        String tip = getString(R.string.portout_subs_tip);
        String cancel = getString(R.string.cancel);
        String ok = getString(R.string.i_understand);
        CustomAlertDialog.showCustomAlertDialog(this, title, tip, null, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TZLog.i(tag, "Port Out subsNumberPortOutShowTip cancel");
                EventTracker.getInstance().trackEvent("PortOut", "SubsDialogCancel");
            }
        }, ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TZLog.i(tag, "Port Out subsNumberPortOutShowTip ok");
                EventTracker.getInstance().trackEvent("PortOut", "SubsDialogOK");
                ApplyPortoutNumberManager.gotoPortoutPage(PrivatePhoneSettingActivity.this, item);
            }
        });
    }

    /**
     * Clickable span that opens the keep-number conditions dialog for the item it was created
     * with; setNoteVisible creates a fresh span each time setListener runs.
     */
    public class KeepPhoneConditions extends ClickableSpan {
        private Activity activity;
        private PrivatePhoneItemOfMine item;

        public KeepPhoneConditions(Activity act, PrivatePhoneItemOfMine item) {
            super();
            this.activity = act;
            this.item = item;
        }

        @Override
        public void onClick(View widget) {
            if (item == null) {
                return;
            }
            PrivatePhoneDialog.ShowDialogForConditions(activity, item);
        }

    }

    /**
     * Watches the name editor for special characters and offers to remove the characters just
     * typed.
     */
    public class displayNameWatcher implements TextWatcher {
        private displayNameWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Each change is checked, including pasted text; the dialog appears only when a
            // special character is present.
            boolean isContainsSpecialCharacters = SpecialCharacterUtil.isContainsSpecialCharacters(s.toString());
            if (isContainsSpecialCharacters) {
                DialogUtil.showContainsSpeicalCharDialog(mActivity, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // start and count mark the inserted range, so only the typed text is
                        // cleaned; setting the text fires this watcher again for the cleaned
                        // value.
                        String result = SpecialCharacterUtil.getStrForDeleteSpecialCharacters(s.toString(), start, count);
                        mDisplayNameET.setText(result);
                        // The caret moves to the end after the replacement.
                        mDisplayNameET.setSelection(result.length());
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Done ends editing: it hides the keyboard, shows the edit link again, hides the preset labels
     * and locks the editor; an empty trimmed name falls back to the old one.
     */
    public TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mDisplayNameET != null) {

                    ToolsForAll.CollapseSoftInputMethod(PrivatePhoneSettingActivity.this, mDisplayNameET);
                    nameEditText.setVisibility(View.VISIBLE);
                    mDisplayNameCheck.setVisibility(View.GONE);

                    String newDisplayName = mDisplayNameET.getText().toString().trim();
                    if (newDisplayName.isEmpty()) {
                        mDisplayNameET.setText(oldDisplayName);
                        mDisplayNameTV.setText(oldDisplayName);
                    } else {
                        mDisplayNameET.setText(newDisplayName);
                        mDisplayNameTV.setText(newDisplayName);
                    }

                    mDisplayNameET.setEnabled(false);
                }
                // Returning true consumes Done so the editor does not run its default action.
                return true;
            }

            return false;
        }
    };

    private void setListenerForWillExpireLayout() {

        // All three tip views start hidden on each run, since this method runs again after every
        // item replacement.
        willExpireLayout.setVisibility(View.GONE);
        mAutoRenewLayout.setVisibility(View.GONE);
        mNoBindUserTipsTV.setVisibility(View.GONE);

        float balance = PrivatePhoneNumberManager.getInstance().getBalance();

        boolean expiredInLess7Days = PrivatePhoneNumberManager.getInstance().expiredLess7Days(item);
        boolean expiredInLess15Days = PrivatePhoneNumberManager.getInstance().expiredLess15Days(item);

        willExpireRenewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expiredRenewClick();
            }
        });


        // The tip depends on pay type; numbers bought with the new method and numbers in a normal
        // subscription show nothing here.
        int payType = item.getPayType();
        if (PrivatePhoneNumberManager.isBoughtWithNewMethod(item.phoneNumber)) {
            // numbers bought with the new method show no expiry tip here
        } else if (PrivatePhoneNumberManager.getInstance().isSubscriptionNormalStatus(item)) {
            TZLog.d(tag, "Private Phone, text hide, in subscription and not expired");
            willExpireLayout.setVisibility(View.GONE);
        } else {
            if (payType == 1) {   //新免费两周号码
                // A new free two-week number shows a lock-it-now tip in its last 7 days.
                if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(item.phoneNumber)) {
                    if (expiredInLess7Days) {
                        int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                        setLockItNowTextView(willDays, R.string.new_free_num_trial_toexpire_tip_detail);
                    }
                } else {
                    // An older two-week number shows the extend tip only in its last 7 days and
                    // only when the balance is below the two-week amount.
                    boolean toShow = balance < PrivatePhoneNumberManager.PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH;
                    if (expiredInLess7Days && toShow) {
                        int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                        setExtendNowTextView(PrivatePhoneUtil.getPhoneNumForUI(item), willDays, PrivatePhoneNumberManager.PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH);
                    }
                }
            } else if (payType == 3) {    //新免费月号码
                if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(item.phoneNumber)) {
                    // A new free month number gets the lock tip in its last 10 days.
                    boolean inExpireDate = PrivatePhoneNumberManager.getInstance().expiredLess10Days(item);
                    if (inExpireDate) {
                        int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                        setLockItNowTextView(willDays, R.string.new_free_num_gift_toexpire_tip_detail);
                    }
                } else {
                    boolean toShow = balance < PrivatePhoneOrderPriceManager.getInstance().getGiftPhonePrice();
                    // An older month number always shows the extend tip in its last 7 days, but
                    // keeps the renew link only when the balance is below the gift price.
                    if (expiredInLess7Days) {
                        int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                        setExtendNowTextView(PrivatePhoneUtil.getPhoneNumForUI(item), willDays, PrivatePhoneOrderPriceManager.getInstance().getGiftPhonePrice());
                        // setExtendNowTextView has just made the link visible, so this check must
                        // come after it.
                        if (toShow) {
                            willExpireRenewText.setVisibility(View.VISIBLE);
                        } else {
                            willExpireRenewText.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (payType == 5 || payType == 6 || payType == 8 || (payType == 2 && (PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item) == 1))) {
                boolean inBufferFlag = PrivatePhoneNumberManager.getInstance().isInBuffer(item);
                // Inside the window the extend tip shows with the order price; once in the expiry
                // buffer, the take-it-back tip shows the days left instead.
                if (expiredInLess15Days) {
                    showAutoRenewLayout();
                    int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                    setExtendNowTextView(PrivatePhoneUtil.getPhoneNumForUI(item), willDays, item.getOrderPrice());
                } else if (inBufferFlag) {
                    showAutoRenewLayout();
                    int surplusDays = PrivatePhoneNumberManager.getInstance().getSurplusExpiredBufferDays(item);
                    setTackItBackTextView(surplusDays, item.getOrderPrice());
                }
            } else if (payType == 2) {
                int privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item);
                // The listed private types use the same tips with a 7-day window.
                if (privatePhoneType == 3 || privatePhoneType == 2 || privatePhoneType == 5
                        || privatePhoneType == 7 || privatePhoneType == 6 || privatePhoneType == 9
                        || privatePhoneType == 13 || privatePhoneType == 10 || privatePhoneType == 11
                        || PrivatePhoneNumberManager.isNewMonthSupportedPirvatePhone(privatePhoneType)
                ) {
                    // recurring and buffer
                    {
                        boolean inBufferFlag = PrivatePhoneNumberManager.getInstance().isInBuffer(item);
                        if (expiredInLess7Days) {
                            showAutoRenewLayout();
                            int willDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
                            setExtendNowTextView(PrivatePhoneUtil.getPhoneNumForUI(item), willDays, item.getOrderPrice());
                        } else if (inBufferFlag) {
                            showAutoRenewLayout();
                            int surplusDays = PrivatePhoneNumberManager.getInstance().getSurplusExpiredBufferDays(item);
                            setTackItBackTextView(surplusDays, item.getOrderPrice());
                        }
                    }
                }
            }
        }

        // Unbound users of identity type 2 always see only the link-account tip, which replaces
        // any expiry tip chosen above.
        if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND && UserIdentityCheckUtils.getUserIdentityType() == 2) {
            willExpireLayout.setVisibility(View.VISIBLE);
            willExpireDaysText.setVisibility(View.GONE);
            willExpireRenewText.setVisibility(View.GONE);
            mNoBindUserTipsTV.setVisibility(View.VISIBLE);
            mNoBindUserTipsTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent loginGoogleIntent = new Intent(mActivity, MoreMyAccountActivity.class);
                    mActivity.startActivity(loginGoogleIntent);
                    EventTracker.getInstance().trackClickEvent(tag, "Link Now");
                }
            });
            // The tip wording changes once the number has been held for over a day.
            if (PrivatePhoneNumberManager.getInstance().IsPrivateNumberGainedOverOneDay(item.getPhoneNumber())) {
                String tipMsg = getString(R.string.private_setting_unbind_user_tips_after24hour_wechat, getString(R.string.app_name_format));
                mNoBindUserTipsTV.setText(Html.fromHtml(tipMsg));
            } else {
                String tipMsg = getString(R.string.private_setting_unbind_user_tips_wechat, getString(R.string.app_name_format));
                mNoBindUserTipsTV.setText(Html.fromHtml(tipMsg));
            }
        }
    }

    /**
     * Shows the auto-renew row with the item's flag; the listener is attached after setChecked, so
     * filling the row is not recorded as a user change.
     */
    private void showAutoRenewLayout() {
        TZLog.i(tag, "showAutoRenewLayout, autoRenew:" + item.isAutoRenew());
        willExpireLayout.setVisibility(View.VISIBLE);
        mAutoRenewLayout.setVisibility(View.VISIBLE);
        mAutoRenewToggle.setChecked(item.isAutoRenew());
        mAutoRenewToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChanged finds this against the snapshot, so toggling and toggling back saves
                // nothing.
                item.setAutoRenew(isChecked);
                TZLog.i(tag, "showAutoRenewLayout, click toggle, autoRenew:" + item.isAutoRenew());
                if (isChecked) {
                    EventTracker.getInstance().trackEvent(tag, "autoRenew 1");
                } else {
                    EventTracker.getInstance().trackEvent(tag, "autoRenew 0");
                }
            }
        });
    }

    /**
     * Wraps the day count in red HTML. Example: 5 days becomes a red font tag around 5 inside the
     * chosen string. Newlines become br because Html.fromHtml drops plain line breaks.
     */
    private void setLockItNowTextView(int willDays, int strId) {
        willExpireLayout.setVisibility(View.VISIBLE);
        String dayText = String.format("<font color=\"#ff0000\">%1$s</font>", willDays);
        String willExpireTip = mActivity.getString(strId, dayText);
        willExpireTip = willExpireTip.replaceAll("\n", "<br>");
        willExpireDaysText.setText(Html.fromHtml(willExpireTip));
        willExpireRenewText.setText(mActivity.getString(R.string.new_free_num_toexpire_tip_extend));
        willExpireRenewText.setVisibility(View.VISIBLE);
        // setFlags replaces all paint flags, so antialiasing is set again right after underlining.
        willExpireRenewText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        willExpireRenewText.getPaint().setAntiAlias(true);
    }

    /**
     * Same layout as the lock tip, with the formatted number, the red day count followed by its
     * unit and the price, which fills two places in the string.
     */
    private void setExtendNowTextView(String number, int willDays, int price) {
        willExpireLayout.setVisibility(View.VISIBLE);
        String willExpireTip = mActivity.getString(R.string.private_phone_specific_will_expire, number, String.format("<font color=\"#ff0000\">%1$s</font>", willDays) + TimeUtil.getDay(willDays),
                "" + price, "" + price);
        willExpireTip = willExpireTip.replaceAll("\n", "<br>");
        willExpireDaysText.setText(Html.fromHtml(willExpireTip));
        willExpireRenewText.setText(mActivity.getString(R.string.private_phone_expire_will_expire_renew));
        willExpireRenewText.setVisibility(View.VISIBLE);
        willExpireRenewText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        willExpireRenewText.getPaint().setAntiAlias(true);
    }

    /**
     * Buffer tip: red remaining days and the take-it-back link that expiredRenewClick recognises
     * by its text.
     */
    private void setTackItBackTextView(int willDays, int price) {
        willExpireLayout.setVisibility(View.VISIBLE);
        String willExpireTip = mActivity.getString(R.string.private_phone_setting_expiring_buffer_tip, String.format("<font color=\"#ff0000\">%1$s</font>", willDays) + TimeUtil.getDay(willDays));
        willExpireTip = willExpireTip.replaceAll("\n", "<br>");
        willExpireDaysText.setText(Html.fromHtml(willExpireTip));
        willExpireRenewText.setText(mActivity.getString(R.string.take_it_back));
        willExpireRenewText.setVisibility(View.VISIBLE);
        willExpireRenewText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        willExpireRenewText.getPaint().setAntiAlias(true);
        // A number in the buffer can no longer be changed, so the link is hidden now and kept
        // hidden.
        numberExpiredHideChange = true;
        phoneChangeText.setVisibility(View.GONE);
    }

    /**
     * Called from onCreate and after every item replacement; it redoes every row, so each listener
     * setup inside must stay safe to run more than once.
     */
    private void setListener() {
        mBackLayout.setOnClickListener(this);
        setListenerForWillExpireLayout();

        setDisplayName();
        nameEditText.setOnClickListener(this);

        phoneText.setText(PrivatePhoneUtil.getPhoneNumForUI(item));
        TZLog.i(tag, "setListener, phone paytype:" + item.getPayType());
        // Pay types 5, 6, 8 and 7 hide the change link here, but the final
        // updatePhoneNumberUIStatus call sets its visibility again.
        if (item.getPayType() == 5 || item.getPayType() == 6 || item.getPayType() == 8 || item.getPayType() == 7) {
            phoneChangeText.setVisibility(View.GONE);
        } else {
            phoneChangeText.setOnClickListener(this);
        }


        // Shows since-when text using the gain time, read as milliseconds.
        phoneGainTimeText.setText(String.format("%s %s", this.getString(R.string.private_phone_mgr_since), ToolsForTime.getSystemLongTime((long) item.getGainTime())));

        setPrimaryLayoutListener();

        // Suspended numbers hide the operation rows before the suspend toggle is wired.
        isShowMuteForwardLayout(item.isSuspendFlag());
        setSuspendLayout();

        // A suspended Google voice number (pay type 7, gvSuspend 1) replaces the operation panel
        // with the suspension panel and a reactivate button.
        if (item.getPayType() == 7 && item.gvSuspend == 1) {
            mTitle.setText(R.string.porting_gv_pending_title);
            willExpireLayout.setVisibility(View.GONE);
            nameEditText.setVisibility(View.GONE);
            mGVNumberSuspendLayout.setVisibility(View.VISIBLE);
            mPrivatePhoneOperateLayout.setVisibility(View.GONE);
            noteTipText.setText(R.string.gv_number_suspended_reactive_note);
            String suspendText = String.format(getString(R.string.gv_number_suspended_reason), String.format("<font color=\"#ff0000\">%1$s</font>", getString(R.string.gv_number_suspended_reason_days)));
            mSuspendReason.setText(Html.fromHtml(suspendText));
            // The cancellation date is the item's expire time.
            mSuspendExpireDate.setText(getString(R.string.gv_number_suspended_canceled, String.format("%s", ToolsForTime.getSystemDate(ToolsForTime.LongToDate((long) item.expireTime)))));
            mSuspendReactive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivatePhoneNumberManager.getInstance().showReactivateSuspendedGVNumberDialog();
                }
            });
        } else {
            mTitle.setText(R.string.private_phone_mgr);
            nameEditText.setVisibility(View.VISIBLE);
            mGVNumberSuspendLayout.setVisibility(View.GONE);
            mPrivatePhoneOperateLayout.setVisibility(View.VISIBLE);
            // Other numbers get the standard title and the conditions note.
            int type = PrivatePhoneUtil.GetNoteDialogType(item);
            setNoteVisible(type);
        }
        // Must stay last so the port-out and change-link rules see the final item and views.
        initPortoutNumberEntrance();
    }

    /**
     * 显示隐藏mute模式和forward模式
     */
    private void isShowMuteForwardLayout(boolean isShow) {
        //SUSPEND号码 不能做运营操作
        if (isShow) {
            // The argument is the suspend state: true hides the operation and do-not-disturb rows;
            // false shows the operation rows and re-wires mute, forwarding and voicemail.
            mPrivatePhoneRuningLayout.setVisibility(View.GONE);
            mPrivatePhoneDoNotDisturbLayout.setVisibility(View.GONE);
        } else {
            mPrivatePhoneRuningLayout.setVisibility(View.VISIBLE);
            // Do-not-disturb shows only when it is open for this number; this branch never hides
            // it.
            if (DoNotDisturbHelper.INSTANCE.isDoNotDisturbOpen(item.phoneNumber)) {
                mPrivatePhoneDoNotDisturbLayout.setVisibility(View.VISIBLE);
            }
            setMuteLayoutVisible();
            setForwardLayoutVisible();
            setForwardPhoneDetailStatus();
            setVoiceMailLayoutVisible();
        }

    }

    private void setDisplayName() {
        TZLog.d(tag, "setListener...name=" + item.displayName);
        // An empty or null display name falls back to the given name, and that value becomes the
        // baseline for rename detection.
        String name = item.displayName;
        if (name == null || "".equals(name))
            name = item.getGivenName();
        mDisplayNameTV.setText(name);
        mDisplayNameET.setText(name);
        originalDisplayName = name;
        VanityPhoneNumberHelper vanityPhoneNumberHelper = VanityPhoneNumberHelper.INSTANCE;
        // A formatted vanity number queued for this number replaces the shown name once; clearing
        // the map makes it one-shot. originalDisplayName keeps the plain name, so leaving saves
        // the formatted text as the new display name.
        String formattedPhoneNumber = vanityPhoneNumberHelper.getPhoneNumberWithFormattedPhoneNumberMap().get(item.phoneNumber);
        if (!TextUtils.isEmpty(formattedPhoneNumber)) {
            TZLog.i(tag, "setListener...formattedPhoneNumber=" + formattedPhoneNumber);
            mDisplayNameTV.setText(formattedPhoneNumber);
            mDisplayNameET.setText(formattedPhoneNumber);
            vanityPhoneNumberHelper.getPhoneNumberWithFormattedPhoneNumberMap().clear();
        }
    }

    private void setNoteVisible(int type) {
        noteLayout.setVisibility(View.VISIBLE);
        int strId = R.string.private_phone_setting_note;
        String allText = getString(strId);
        String mainText = getString(R.string.private_phone_setting_note_tip);
        String noteTipStr = String.format(allText, mainText);
        // Tries to turn the conditions text inside the note into a clickable span.
        SpannableString span = PrivatePhoneUtil.GetSpannableStringForLink(new KeepPhoneConditions(mActivity, item), noteTipStr, mainText);
        // Without a span, a blue underlined HTML link is shown and the whole note row opens the
        // conditions dialog.
        if (span == null) {
            String noteTip = String.format(allText, String.format("<font color=\"#008ef0\" style=\"TEXT-DECORATION: underline\">%1$s</font>", mainText));
            noteTipText.setText(Html.fromHtml(noteTip));
            noteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PrivatePhoneDialog.ShowDialogForConditions(mActivity, item);
                }
            });
        } else {
            noteTipText.setText(span);
            // LinkMovementMethod lets the span receive taps, and the transparent highlight avoids
            // a colored flash when tapped.
            noteTipText.setHighlightColor(Color.TRANSPARENT);
            noteTipText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 检测是否更改了数据
     */
    private void updatePrivateNumberSetting(PrivatePhoneItemOfMine oldItem, PrivatePhoneItemOfMine newItem) {
        // Voicemail differences are checked first; mute differences are checked only when
        // voicemail shows none.
        boolean hasUpdateSetting = VoicemailUtil.isItemChanged(oldItem, newItem);
        if (!hasUpdateSetting) {
            hasUpdateSetting = PrivatePhoneUtil.CheckIsUpdateSettingForMute(oldItem, newItem);
        }
        if (hasUpdateSetting) {
            // With call blocking on and handle 1 or 2, voicemail is forced on in the new item.
            if (newItem.getCallBlockSetting() != 0) {
                if (newItem.getCallBlockHandle() == 1 || newItem.getCallBlockHandle() == 2) {
                    newItem.useVoicemail = 1;
                }
            }
            // The returned copy becomes item and the snapshot is retaken from it, so the later
            // isChanged compares against the returned values.
            item = newItem;
            //更新设置
            updateStateIcon(item);

            initItemProperty(item);
            isUpdateSetting = true;
            if (doNotDisturbPresenter != null) {
                doNotDisturbPresenter.updatePhoneItem(item);
            }
            // Saves right away; the flag keeps the screen open when the save succeeds.
            isPrivateNumberSettingUpdateRightNow = true;
            savePrivatePhoneSetting();
        }
    }

    /**
     * 更改右侧的状态图标信息
     */
    private void updateStateIcon(PrivatePhoneItemOfMine item) {
        // Voicemail icon shows only when useVoicemail is 1.
        if (item.getUseVoicemail() == 1) {
            mVoiceMailIcon.setVisibility(View.VISIBLE);
        } else {
            mVoiceMailIcon.setVisibility(View.GONE);
        }

        // Reset first so a previous mute icon does not linger; block setting 1 with handle 3 shows
        // the reject icon, and any block setting with handle 2 shows the silent icon.
        mMuteSetIcon.setVisibility(View.GONE);
        if (item.getCallBlockSetting() == 1 && item.getCallBlockHandle() == 3) {
            mMuteSetIcon.setVisibility(View.VISIBLE);
            mMuteSetIcon.setImageResource(R.drawable.icon_phone_status_rejectcalls_big);
        }

        if (item.getCallBlockSetting() != 0 && item.getCallBlockHandle() == 2) {
            mMuteSetIcon.setVisibility(View.VISIBLE);
            mMuteSetIcon.setImageResource(R.drawable.icon_phone_status_silent_big);
        }
    }

    /**
     * Ignores null, so the previous snapshot is kept if a receiver passes no item.
     */
    private void initItemProperty(PrivatePhoneItemOfMine item) {
        if (item == null) {
            return;
        }
        isPrimary = item.primaryFlag;
        isSuspended = item.isSuspendFlag();
        isForwarded = item.callForwardFlag;
        isAutoRenew = item.isAutoRenew();
    }

    /**
     * 显示是否删除号码的确认框
     */
    private void showDialogDeleteConfirm() {
        TZLog.i(tag, "showDialogDeleteConfirm");

        // Yes runs the delete request; no only closes the dialog.
        CustomAlertDialog.showCustomAlertDialog(mActivity, mRes.getString(R.string.delete_private_number_deletePhoneNumber_title), mRes.getString(R.string.delete_private_number_deletePhoneNumber_text), null, mRes.getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                handleDeleteNumber();

                EventTracker.getInstance().trackClickEvent(tag, "AlertDeletePhone 1");
            }
        }, mRes.getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                EventTracker.getInstance().trackClickEvent(tag, "AlertDeletePhone");
            }
        });
    }

    private void handleDeleteNumber() {
        TZLog.i(tag, "handleDeleteNumber");

        if (item == null) {
            TZLog.e(tag, "privateNumber instance is null!");
            return;
        }

        // If 15000 ms pass without an answer, the suspend toggle is reset, which runs its listener
        // when it was checked.
        showWaitingDialog(15000, R.string.wait, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                suspendToggle.setChecked(false);
            }
        });

        PrivatePhoneNumberManager.getInstance().deletePrivateNumberRestCall(item.getPhoneNumber(), new PrivatePhoneNumberManager.ActionListener() {
            @Override
            public void doAction() {
                // The manager calls back on success; the screen then closes its wait dialog and
                // leaves.
                onDeleteNumberResponseOK();
            }
        });
    }

    private void onDeleteNumberResponseOK() {
        dismissWaitingDialog();

        gotoPrivatePhoneMgrViewOrFinish();
    }


    private void showCheckWords() {
        mDisplayNameCheck.setVisibility(View.VISIBLE);
        // The listener is replaced on each edit start; picking a label overwrites the editor with
        // it.
        mDisplayNameCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) findViewById(checkedId);
                mDisplayNameET.setText(button.getText());
            }
        });
    }

    public void showInputKeyboard(final EditText editText) {
        if (editText != null) {
            if (mHandler != null) {
                // Showing the input method waits 300 ms on the main-looper handler, then asks for
                // focus again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToolsForAll.ShowInputMethod(PrivatePhoneSettingActivity.this);
                        if (editText != null) {
                            editText.requestFocus();
                        }
                    }
                }, 300L);
            }
        }
    }

    private void showWaitProgressDialog() {
        TZLog.d(tag, "activityStatus:" + activityStatus);
        // No dialog after onDestroy; if 30 seconds pass without an answer, a network-error dialog
        // shows only if the screen is still started.
        if (activityStatus != START) {
            return;
        }
        showWaitingDialog(30 * 1000, R.string.wait, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                if (activityStatus == START) {
                    DialogUtil.ShowDialogForNetworkException();
                }
            }
        });
    }

    private void savePrivatePhoneSetting() {
        // The name is folded into item first, so a rename alone is enough to trigger a save.
        resetDisplayName();

        boolean hasUpdateSetting = isChanged();
        TZLog.d(tag, "savePrivatePhoneSetting, isUpdateSetting:" + isUpdateSetting + "; isChanged:" + hasUpdateSetting);
        // Nothing changed, or no item: leave at once.
        if (item != null && (isUpdateSetting || hasUpdateSetting)) {
            // Offline or not logged in: a dialog explains it, and its OK leaves without saving.
            if (DTApplication.getInstance().getNetworkMonitor().isNetworkConnected() == false) {
                Dialog dlg = CustomAlertDialog.showCustomAlertDialog(this, getResources().getString(R.string.network_no_data_title), getResources().getString(R.string.network_no_data_text), null, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoPrivatePhoneMgrViewOrFinish();
                    }
                });
                if (dlg != null) {
                    // Outside taps are ignored, so the dialog's OK button is the way out.
                    dlg.setCanceledOnTouchOutside(false);
                }
            } else if (AppConnectionManager.getInstance().isAppLogined() == false) {
                Dialog dlg = CustomAlertDialog.showCustomAlertDialog(this, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_text), null, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoPrivatePhoneMgrViewOrFinish();
                    }
                });
                if (dlg != null) {
                    dlg.setCanceledOnTouchOutside(false);
                }
            } else {
                showWaitProgressDialog();
                // The answer arrives as event 2052 in handleEvent.
                PrivatePhoneNumberManager.getInstance().privateNumberSetting(item);
            }
        } else {
            gotoPrivatePhoneMgrViewOrFinish();
        }
    }

    /**
     * An empty editor keeps the original name; any other difference marks the setting changed.
     * Example: original "Home" and editor "  Office " saves "Office", while "   " saves nothing.
     */
    private void resetDisplayName() {
        if (mDisplayNameET != null && item != null) {
            String newDisplayName = mDisplayNameET.getText().toString().trim();
            if (newDisplayName.isEmpty()) {
                newDisplayName = originalDisplayName;
            }
            if (newDisplayName != null && !newDisplayName.equals(originalDisplayName)) {
                isUpdateSetting = true;
                item.displayName = newDisplayName;
            }
        }
    }

    @Override
    public void handleEvent(int event, final Object data) {
        // Event 2052 carries the answer to the settings save sent by savePrivatePhoneSetting.
        if (event == 2052) {
            dismissWaitingDialog();

            DTRestCallBase cmd = (DTRestCallBase) data;
            if (cmd != null && cmd.getErrCode() == 0) { // 更新成功，刷新列表
                // For unbound users of identity type 2, a saved suspended number clears the
                // auto-suspend mark in memory and in the database.
                if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND) {
                    if (item != null) {
                        if (item.isSuspendFlag() && UserIdentityCheckUtils.getUserIdentityType() == 2) {
                            PrivatePhoneDataMgr.getInstance().updateItemFromListAutoSuspend(item.getPhoneNumber(), false);
                            DBPrivatePhoneUtil.UpdateDBPrivatePhoneDataForAutoSuspend(item.getPhoneNumber(), false);
                        }
                    }
                }
                TZLog.d(tag, "handleEvent, update private phone setting ok, filter setting:" + item.filterSetting);
                // the number lists show the number as saved (whether it renews by itself)
                PrivatePhoneDataMgr.getInstance().updateItemFromList(item);

                //更新到pgs
                SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(item.getPhoneNumber(), 8, item);

                // An immediate save from a returned screen stays on screen and clears its flags; a
                // save from leaving goes through REFRESH_SAVE_OK and closes the screen.
                if (isPrivateNumberSettingUpdateRightNow) {
                    isUpdateSetting = false;
                    isPrivateNumberSettingUpdateRightNow = false;
                } else {
                    mHandler.sendEmptyMessage(REFRESH_SAVE_OK);
                }
            } else {
                TZLog.i(tag, "SETTING_PRIVATE_NUMBER...err");
                // A null answer or nonzero error code shows the failure toast and still leaves.
                mHandler.sendEmptyMessage(REFRESH_SAVE_ERROR);
            }
        }
    }

    @Override
    public void onStart() {
        // Set before super so anything handled from here on sees START.
        activityStatus = START;
        super.onStart();

        TZLog.i(tag, "onStart...");
        // Registers for event 2052, the save answer; onDestroy unregisters it.
        UIMgr.getInstance().registerActivityEvent(2052, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCanFreeTrialVoiceMailEvent(CanFreeTrialVoiceMailEvent event) {
        // Stores the flag so queryCanFreeTrialVoiceMail skips the query next time.
        SharedPreferencesUtil.setCanFreeTrialVoiceMail(event.getCanFreeTrialVoiceMail());
        if (event.getCanFreeTrialVoiceMail() == USER_CAN_FREE_TRIAL_VOICE_MAIL) {
            TZLog.i(tag, "has free voice mail chance");
            EventTracker.getInstance().sendEventWithValue("new_voice_mail", "has_free_voice_mail_chance", null, 0L);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDTApplyPortoutNumberResponse(DTApplyPortoutNumberResponse response) {
        TZLog.i(tag, "Port Out response errorCode = " + response.getErrCode());
        // Only a successful port-out answer updates the item's port-out info.
        if (response.getErrCode() == 0) {
            ApplyPortoutNumberManager.updatePortoutInfo(item, response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDoNotDisturbCustomTimeUpdateEvent(DoNotDisturbCustomTimeUpdateEvent event) {
        if (doNotDisturbPresenter != null) {
            doNotDisturbPresenter.updateDoNotDisturbItemView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePrivatePhoneReNewSuccessEvent(PrivatePhoneReNewSuccessEvent event) {
        // A successful renewal removes the expiry tip.
        willExpireLayout.setVisibility(View.GONE);
    }

    private void queryCanFreeTrialVoiceMail() {
        int flag = SharedPreferencesUtil.getCanFreeTrialVoiceMail();
        TZLog.i(tag, "Voicemail...flag  " + flag);
        // Queries only when no answer was ever stored.
        if (flag == NEVER_QUERY_USER_CAN_FREE_TRIAL_VOICE_MAIL) {
            TZLog.i(tag, "Voicemail...queryCanFreeTrialVoiceMail ");
            VoicemailMgr.getInstance().canFreeTrialVoiceMail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so forwarding rows reflect any number picked
        // meanwhile.
        setForwardPhoneDetailStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TZLog.d(tag, "resultCode" + resultCode);
        // Only OK results change the item; a cancelled forward pick goes to the else branch below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    String countryCode = data.getStringExtra("country_code");
                    String phoneNum = data.getStringExtra("phone_num");
                    TZLog.d(tag, "country code:" + countryCode);
                    TZLog.d(tag, "phoneNumber:" + phoneNum);
                    // Both extras must be non-empty. The country code is parsed as an integer, for
                    // example "44" becomes 44, and a new one updates both the forward country and
                    // destination codes.
                    if (countryCode != null && !countryCode.isEmpty() && phoneNum != null && !phoneNum.isEmpty()) {
                        int currCountryCode = Integer.parseInt(countryCode);
                        //compare old one
                        if (item.forwardCountryCode != currCountryCode) {
                            item.forwardCountryCode = currCountryCode;
                            item.forwardDestCode = currCountryCode;
                        }

                        String lastPhoneNum = item.getForwardNumber();
                        // The number is replaced only when it differs.
                        if (!phoneNum.equals(lastPhoneNum)) {
                            item.forwardNumber = phoneNum;
                        }

                        setForwardPhoneDetailStatus();
                    }
                    break;

                // A bought package hides the purchase-related rows and asks other screens to
                // refresh.
                case REQUEST_CODE_PACKAGE_PURCHASE:
                    TZLog.i(tag, "purchase package product success");
                    mLayoutPackage.setVisibility(View.GONE);
                    noteLayout.setVisibility(View.GONE);
                    deleteNumberLayout.setVisibility(View.GONE);
                    EventBus.getDefault().post(new LayoutNumberRefreshView());
                    break;
                case INTENT_GOTO_VOICEMAIL:
                case INTENT_GOTO_MUTE:
                    if (item == null) {
                        gotoPrivatePhoneMgrViewOrFinish();
                    }
                    // The edited item comes back under the same extra key it was sent with.
                    newItem = (PrivatePhoneItemOfMine) data.getSerializableExtra(INTENT_PRIVATE_PHONE_ITEM_OF_MINE);
                    if (newItem != null) {
                        updatePrivateNumberSetting(item, newItem);
                    }
                    break;
                default:
                    break;

            }
        } else if (requestCode == 0) {
            // A cancelled pick resyncs the forward toggle from item.callForwardFlag.
            setForwardLayoutVisible();
        }
    }

    /**
     * On a fresh number list, reloads this number by phone number, retakes the snapshot and reruns
     * setListener, then updates port-out purchase info and the port-out row.
     */
    private BroadcastReceiver privateNumberListSuccessReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS.equals(action)) {
                TZLog.i(tag, "GET_PRIVATE_NUMBER_LIST_SUCCESS");

                PrivatePhoneItemOfMine currentPhone = PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(item.phoneNumber);
                if (currentPhone != null) {
                    // The snapshot is retaken from the fresh object, so the next isChanged
                    // compares against the fresh values.
                    item = currentPhone;
                    initItemProperty(currentPhone);
                    setListener();
                    TZLog.d(tag, "onReceive item = " + ResponseExtensionKt.toString(item));
                }

                // When port-out purchase info changed, the status is refreshed with false, which
                // shows the port-out row directly.
                boolean isPortOut = ApplyPortoutNumberManager.updatePortoutPurchaseInfo(item);
                if (isPortOut) {
                    updatePhoneNumberUIStatus(false);
                }

                // The visibility is then recomputed through the config check, and this result is
                // what remains on screen.
                boolean isEnable = isPortoutVisible();
                if (isEnable) {
                    boolean isVisible = ApplyPortoutNumberManager.getPhoneNumberAlertVisible(item);
                    itemPhoneNumAlert.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    mPortoutLayout.setVisibility(View.VISIBLE);
                    mPortoutLayout.setOnClickListener(PrivatePhoneSettingActivity.this);
                } else {
                    mPortoutLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    private void showGuideUpgradeSubscribeDialog() {
        // The wait dialog is closed in every callback of the request and in its catch block.
        showWaitingDialog(R.string.wait);
        getUpgradeSubscribeProduct();
    }

    private void getUpgradeSubscribeProduct() {
        try {
            DtRequestParams params = new DtRequestParams();
            // Asks which products this number can be upgraded to.
            params.add("phoneNum", item.phoneNumber);
            new DtHttpUtil.Builder()
                    .server(ApiConstantsKt.getHost())
                    .path("/web/number/getUpdateProductList")
                    .requestParams(params)
                    .requestMethod(RequestMethod.Post)
                    .callBack(new DtRequestCallBack<OkHttpBaseResponse<List<UserUpgradeSubscribeCheckResponse>>>() {

                        @Override
                        public void onRequestSuccessful(OkHttpBaseResponse<List<UserUpgradeSubscribeCheckResponse>> response) {
                            dismissWaitingDialog();
                            // An unsuccessful or null answer closes quietly; an empty list or
                            // empty current product ID shows a network-error toast.
                            if (response == null || !response.isSuccess()) {
                                return;
                            }

                            List<UserUpgradeSubscribeCheckResponse> list = response.getData();

                            if (list == null || list.isEmpty()) {
                                TZLog.e(tag, "web/number/getUpdateProductList responseData = null!");
                                ToastUtil.showMessage(PrivatePhoneSettingActivity.this, getString(R.string.network_error_title));
                                return;
                            }

                            // The current product comes from the first list entry; each entry
                            // contributes only its product ID, with the other fields left empty.
                            String currentProductId = list.get(0).getCurrentProductId();
                            if (currentProductId.isEmpty()) {
                                TZLog.e(tag, "not find phoneNumber = " + item.phoneNumber + " corresponds productID");
                                ToastUtil.showMessage(PrivatePhoneSettingActivity.this, R.string.network_error_title);
                                return;
                            }
                            List<SubUpgradeProductForUI.SubProduct> subProducts = new ArrayList<SubUpgradeProductForUI.SubProduct>();
                            for (UserUpgradeSubscribeCheckResponse responseSub : list) {
                                subProducts.add(new SubUpgradeProductForUI.SubProduct(responseSub.getProductId(), "", "", ""));
                            }
                            SubUpgradeProductForUI upgradeProduct = new SubUpgradeProductForUI(currentProductId, subProducts);

                            SubUpgradeHelper.INSTANCE.showDialog(PrivatePhoneSettingActivity.this, item.phoneNumber, upgradeProduct, false, new Function3<Boolean, Integer, String, Unit>() {
                                @Override
                                public Unit invoke(Boolean success, final Integer code, String errorMessage) {
                                    TZLog.i(tag, "subscribe upgrade result " + success + ", code = " + code + ", msg = " + errorMessage);

                                    // Success shows a confirmation; a failure code other than 1
                                    // offers feedback and then closes both number screens; code 1
                                    // or null shows nothing.
                                    if (success) {
                                        new SubscribeUpgradeSuccessDialog(PrivatePhoneSettingActivity.this, getString(R.string.subscribe_upgrade_success_message),
                                                getString(R.string.ok),
                                                null).show();
                                    } else {
                                        if (code != null && code != 1) {
                                            new SubscribeUpgradeSuccessDialog(PrivatePhoneSettingActivity.this, getString(R.string.subscribe_upgrade_fail_message),
                                                    getString(R.string.contact_us_key),
                                                    new Function0<Unit>() {
                                                        @Override
                                                        public Unit invoke() {
                                                            String feedbackContent = String.format(getString(R.string.subscribe_upgrade_fail_feedback_content), "" + code);
                                                            feedbackContent = feedbackContent.isEmpty() ? "" : feedbackContent;
                                                            FeedbackForMoreActivity.launch(PrivatePhoneSettingActivity.this, "Upgrade Error", "other issues", "upgrade subscribe for change number error.", feedbackContent);
                                                            closePreActivity();
                                                            return null;
                                                        }
                                                    }).show();
                                        }
                                    }
                                    return null;
                                }
                            });
                        }

                        @Override
                        public void onRequestFailed(DtRequestFailedReason dtRequestFailedReason) {
                            dismissWaitingDialog();
                            TZLog.e(tag, "get can upgrade product info error. " + dtRequestFailedReason);
                            ToastUtil.showMessage(PrivatePhoneSettingActivity.this, R.string.network_error_title);
                        }
                    }).build().executeAsync();
        } catch (Exception e) {
            dismissWaitingDialog();
            TZLog.e(tag, "upgrade subscribe error. error = " + e);
            ToastUtil.showMessage(PrivatePhoneSettingActivity.this, R.string.network_error_title);
        }
    }

    private void showUpgradeSubscriptionItem(final SubscriptionUpgradeProductResponse response) {
        List<SubscriptionUpgradeProductResponse.Product> array = response.getUpgradeProducts();
        // An empty product list leaves the upgrade entry unchanged.
        if (array.isEmpty()) {
            TZLog.i(tag, "UpgradeSubscription empty");
            return;
        }
        boolean isMonthYear = false;
        for (SubscriptionUpgradeProductResponse.Product product : response.getUpgradeProducts()) {
            // Types 1 and 3 are treated as monthly and yearly plans; without either, the entry is
            // hidden.
            if (product != null && (product.getType() == 1 || product.getType() == 3)) {
                isMonthYear = true;
                break;
            }
        }
        if (!isMonthYear) {
            TZLog.e(tag, "upgrade product config no monthly or yearly period! not show upgrade");
            mTvUpgradeSubscription.setVisibility(View.GONE);
            return;
        }

        TZLog.i(tag, "UpgradeSubscription show");

        List<SubscriptionUpgradeProductResponse.Product> array_ = new ArrayList<>();
        // Keeps only products whose Google Play details have a normal price phase; the loop keeps
        // iterating the list obtained when it began even though the response's list is replaced
        // inside.
        for (SubscriptionUpgradeProductResponse.Product product : response.getUpgradeProducts()) {
            ProductDetails productDetails = GooglePlayBillingClient.INSTANCE.getProductDetails(product.getProductId());
            if (productDetails != null) {
                ProductDetails.PricingPhase phase = ProductDetailUtilsKt.getProductNormalPricePhase(productDetails);
                if (phase != null) {
                    try {
                        // Micros become a price by dividing by 1,000,000. Example: 4,990,000
                        // micros gives 4.99.
                        array_.add(new SubscriptionUpgradeProductResponse.Product(product.getProductId(), phase.getPriceAmountMicros() / 1000000f, product.getType(), product.getProductType()));
                        response.setUpgradeProducts(array_);

                        boolean yearlyPlan = false;
                        boolean monthlyPlan = false;
                        for (SubscriptionUpgradeProductResponse.Product product_ : response.getUpgradeProducts()) {
                            if (product_.getType() == 3) {
                                yearlyPlan = true;
                            } else if (product_.getType() == 1) {
                                monthlyPlan = true;
                            }
                        }
                        // The button and its listener are set once per priced product; each
                        // listener opens the same response, so the last one set is the one that
                        // stays.
                        if (yearlyPlan || monthlyPlan) {
                            mTvUpgradeSubscription.setVisibility(View.VISIBLE);
                            mTvUpgradeSubscription.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SubscriptionUpgradeDialog.Companion.newInstance(PrivatePhoneSettingActivity.this, response, item, new SubscriptionUpgradeDialog.EventListener() {
                                        @Override
                                        public void onDeliverSuccess() {
                                            // A delivered upgrade closes this screen.
                                            PrivatePhoneSettingActivity.this.finish();
                                        }
                                    }).show();
                                    TrackerEvents.INSTANCE.sentEvent("upgrade_plan_click");
                                }
                            });
                        }
                    } catch (Exception e) {
                        TZLog.e(tag, "google price parse to float error");
                    }
                }
            }
        }
    }
}
