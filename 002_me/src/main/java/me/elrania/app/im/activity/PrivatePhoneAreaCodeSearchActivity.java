/*
 * Lets the user find a US or Canadian area code, by number or by city name, before picking a
 * private phone number on PrivatePhoneChooseActivity. A TextWatcher drives the screen. Digit input
 * enables a search button that checks the first three digits and launches the search. Other text
 * is matched against city names on a background thread, with at most one query running and one
 * waiting, and the sorted results are shown in a list. EventBus handlers receive free-number order
 * results and IP-based area code lookups. Back navigation may first start one of those flows when
 * the screen was opened from the get-free-chance dialog.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.elrania.app.im.adapter.PrivatePhoneChooseNameAdapter;
import me.elrania.app.im.areacode.AreaCodeEntry;
import me.elrania.app.im.areacode.AreaCodeManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.WelcomeDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper;
import me.elrania.app.im.event.ActivateLaterEvent;
import me.elrania.app.im.event.OrderPrivatePhoneForUsEvent;
import me.elrania.app.im.event.QueryPrivateNumberByAreaCodeEvent;
import me.elrania.app.im.event.ShowFreePhoneNumberDialogEvent;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberOptimizeConfigHelper;
import me.elrania.app.im.phonenumber.buy.presenter.NearestAreaCodeAndRandomPhoneNumberPresenter;
import me.elrania.app.im.phonenumber.buy.view.NearestAreaCodeAndRandomPhoneNumberView;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberTracker;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.amplitude.AmplitudeTracker;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneAreaCodeSearchActivity extends UploadAntiFraudActivity implements View.OnClickListener {
    /**
     * Used as the log tag and as the screen name passed to trackScreen.
     */
    private static String tag = "PrivatePhoneAreaCodeSearchActivity";

    /**
     * Intent extra key read in onCreate into mIsFromGetFreeChanceDialog. It gates the free-number
     * order and the IP lookup run on back navigation.
     */
    public static final String INTENT_FROM_GET_FREE_CHANCE_DIALOG = "from_get_free_chance_dialog";
    public static final int START = 0;
    public static final int DESTROY = 1;

    private ListView mCityInfoListView;
    private EditText mSearchEdit;
    private LinearLayout mSearchClear;
    /**
     * Dismissed when an ActivateLaterEvent arrives and set to null in onDestroy.
     */
    private CustomAlertDialog mEmailVerifyDialog = null;
    private LinearLayout mBackLayout;
    private Button mSearchBtn;
    private LinearLayout mSearchingLayout;
    private LinearLayout mDefaultTipLayout;
    private TextView mSearchingText;
    private LinearLayout mLlNoResultTip;
    private RelativeLayout mSearchRefreshLayout;
    private PrivatePhoneChooseNameAdapter mCityInfoAdapter;
    private CitySearchTextWatch citySearchTextWatch;
    private Dialog mShowFreePhoneNumberDialog;
    /**
     * Set to this in onCreate so the handler and the anonymous listeners can reach the activity.
     */
    private Activity mActivity;

    private NearestAreaCodeAndRandomPhoneNumberPresenter nearestAreaCodeAndRandomPhoneNumberPresenter;

    private boolean mIsfromExpiredDialog = false;

    private boolean mIsFromGetFreeChanceDialog = false;
    /**
     * Set once checkIpToSearchPhone has started a lookup, so the IP lookup runs at most once per
     * activity instance and a later back press can finish the screen.
     */
    private boolean mIsTriedCheckIp = false;

    /**
     * City searches are serialized: handlingCitySearchThread is the query now on the background
     * thread, and pendingCitySearchThread holds only the newest waiting query. Each new keystroke
     * replaces the waiting query, so intermediate inputs are never searched.
     */
    private SearchCityInfoThread handlingCitySearchThread = null;
    private SearchCityInfoThread pendingCitySearchThread = null;

    private String searchCity;
    private String searchState;
    /**
     * Holds the toString of the last list entry the user tapped. afterTextChanged skips a new
     * search when the field text equals it.
     */
    private String searchCondition;

    /**
     * Message codes handled by mHandler: SHOW_EDIT_INPUT pops the keyboard and FINISH_ACTIVITY
     * closes the screen.
     */
    private final int SHOW_EDIT_INPUT = 12;
    private final int FINISH_ACTIVITY = 9;
    /**
     * When true, onResume does not pop the keyboard automatically.
     */
    protected boolean showWelcomeDialog = false;
    /**
     * Country selector read from the intent, defaulting to 1. The helpers below treat 1 as US, 2
     * as Canada and 12 as the combined US/CA pool.
     */
    private int applyPhoneType;
    /**
     * A value above 0 hides the random-number button and the vanity item and is forwarded to the
     * presenter and to the search screen.
     */
    private int specialType;
    private boolean mIsFromSMSToApplyPhone = false;
    private boolean mIsFromRegisterCompleteToApplyPhone = false;

    /**
     * The last text accepted by the watcher. It is restored when the user types content that
     * checkUserEnterContentLegal rejects.
     */
    private String mLastInputStr = "";
    /**
     * Set only by orderPrivateNumber. It makes handleOrderPrivatePhoneForUsEvent ignore order
     * responses that this screen did not request.
     */
    private boolean mIsOrderPrivatePhone = false;
    /**
     * A non-empty value means an existing number is being changed, which hides the random-number
     * and vanity entries.
     */
    private String mOriginNumber;

    /**
     * The Handler is built on the thread that constructs the activity, which is the main thread,
     * so background search results posted through it can touch views.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            switch (what) {
                case SHOW_EDIT_INPUT:
                    showSoftInput();
                    break;
                case FINISH_ACTIVITY:
                    // Finishing goes through the handler so that the broadcast receiver only
                    // queues the work.
                    mActivity.finish();
                    break;
            }

        }
    };
    /**
     * Registered in onCreate and unregistered in onDestroy. Once a number has been obtained
     * elsewhere, this receiver closes the screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY.equals(intent.getAction())) {
                mHandler.sendEmptyMessage(FINISH_ACTIVITY);
            }
        }
    };

    /**
     * Read from INTENT_APP_CHANGE_NUMBER_BY_SUBSCRIBE. When true it hides the random and vanity
     * entries and is forwarded to the presenter and the search screen.
     */
    private boolean changeNumberBySubscribeChangeable = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        TZLog.i(tag, "onCreate");
        setContentView(R.layout.activity_private_phone_choose_enter);
        enforceDecorFitsSystemWindows();

        View nearestAreaCodeView = findViewById(R.id.include_nearest_area_code_or_random_number);
        // The presenter drives the included nearest-area-code / random-number block. It is
        // configured below and started at the end of onCreate.
        nearestAreaCodeAndRandomPhoneNumberPresenter = new NearestAreaCodeAndRandomPhoneNumberPresenter(new NearestAreaCodeAndRandomPhoneNumberView(nearestAreaCodeView));

        mActivity = this;
        registerReceiver(mReceiver, new IntentFilter(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY));
        EventTracker.getInstance().trackScreen(tag);

        EventTracker.getInstance().sendViewEvent("private_phone", "private_phone_choose_view", null, 0);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 1, so callers such as startForChangeNumber get the US
            // pool.
            applyPhoneType = intent.getIntExtra("applyPhoneType", 1);
            specialType = intent.getIntExtra("SPECIAL_TYPE", 0);
            mIsFromSMSToApplyPhone = intent.getBooleanExtra("from_message_chat_activity", false);
            mIsFromRegisterCompleteToApplyPhone = intent.getBooleanExtra("from_register_activity", false);
            mIsfromExpiredDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);
            mIsFromGetFreeChanceDialog = intent.getBooleanExtra(INTENT_FROM_GET_FREE_CHANCE_DIALOG, false);
            mOriginNumber = intent.getStringExtra("INTENT_ORIGIN_NUMBER");
            changeNumberBySubscribeChangeable = intent.getBooleanExtra("INTENT_APP_CHANGE_NUMBER_BY_SUBSCRIBE", false);
        }


        // Must run before the hint is set, because initChooseView assigns mSearchEdit.
        initChooseView();
        // apply number hint
        if (isApplyUSOrCAPhoneNumber()) {
            mSearchEdit.setHint(mActivity.getString(
                    R.string.search_us_private_phone_input_hint,
                    mActivity.getString(R.string.apply_number_entrance_us_ca)));
            EventTracker.getInstance().sendEvent("private_phone", "enter_us_ca_phone_pool_entrance ", null, 0);
        } else if (isApplyCaPhoneNumber()) {
            mSearchEdit.setHint(mActivity.getString(
                    R.string.search_us_private_phone_input_hint,
                    mActivity.getString(R.string.canada)));
            EventTracker.getInstance().sendEvent("private_phone", "enter_ca_phone_pool_entrance ", null, 0);
        } else {
            mSearchEdit.setHint(mActivity.getString(
                    R.string.search_us_private_phone_input_hint,
                    mActivity.getString(R.string.us)));
            EventTracker.getInstance().sendEvent("private_phone", "enter_us_phone_pool_entrance ", null, 0);
        }

        // Unregistered in onDestroy. The @Subscribe handlers below run on the main thread.
        EventBus.getDefault().register(this);
        if (mIsFromSMSToApplyPhone) {
            EventTracker.getInstance().sendEvent("private_phone", "go_to_choose_number_from_sms", null, 0);
            nearestAreaCodeAndRandomPhoneNumberPresenter.hideVanityTollFreeItem();
        } else if (mIsFromRegisterCompleteToApplyPhone) {
            EventTracker.getInstance().sendEvent("private_phone", "go_to_choose_number_from_register", null, 0);
        }
        // Changing an existing number, or any special type, hides both the random-number and
        // vanity options.
        if (changeNumberBySubscribeChangeable || specialType > 0 || !TextUtils.isEmpty(mOriginNumber)) {
            nearestAreaCodeAndRandomPhoneNumberPresenter.hideRandomNumberButton();
            nearestAreaCodeAndRandomPhoneNumberPresenter.hideVanityTollFreeItem();
        }
        // Called after initChooseView because it reads mSearchEdit and attaches the watcher.
        setListener();
        AppSeeUtil.addPhoneNumberSearchEvent();

        // All presenter setters must run before start() so that start sees the final flags.
        nearestAreaCodeAndRandomPhoneNumberPresenter.setMIsFromRegisterCompleteToApplyPhone(mIsFromRegisterCompleteToApplyPhone);
        nearestAreaCodeAndRandomPhoneNumberPresenter.setSpecialType(specialType);
        nearestAreaCodeAndRandomPhoneNumberPresenter.setOriginNumber(mOriginNumber);
        nearestAreaCodeAndRandomPhoneNumberPresenter.setSubscribeChangeNumber(changeNumberBySubscribeChangeable);
        nearestAreaCodeAndRandomPhoneNumberPresenter.start();
    }

    private void initChooseView() {
        mBackLayout = (LinearLayout) findViewById(R.id.private_choose_back);
        mDefaultTipLayout = (LinearLayout) findViewById(R.id.private_choose_text_hint);
        mSearchEdit = (EditText) findViewById(R.id.private_choose_search_edit);
        mSearchBtn = (Button) findViewById(R.id.private_choose_search_btn);
        mSearchClear = (LinearLayout) findViewById(R.id.private_choose_search_clear);
        mSearchingLayout = (LinearLayout) findViewById(R.id.private_choose_search_text_layout);
        mSearchingText = (TextView) findViewById(R.id.private_choose_search_text);
        mSearchRefreshLayout = (RelativeLayout) findViewById(R.id.private_choose_list_hint);
        mCityInfoListView = (ListView) findViewById(R.id.private_area_listview);
        mLlNoResultTip = (LinearLayout)findViewById(R.id.ll_no_result_tip);
        // Titles come from the remote vanity config. Each one replaces the layout text only when
        // non-empty, and the tracker event is sent when at least one is set.
        String entranceVanityTitle = AppConfig.getInstance().getAppCommonConfig().vanityPhoneNumberConfig.entranceVanityTitle;
        String entranceVanitySubTitle = AppConfig.getInstance().getAppCommonConfig().vanityPhoneNumberConfig.entranceVanitySubTitle;
        if(!TextUtils.isEmpty(entranceVanityTitle)){
            ((TextView)findViewById(R.id.tv_vanity_toll_free_number)).setText(entranceVanityTitle);
        }
        if(!TextUtils.isEmpty(entranceVanitySubTitle)){
            ((TextView)findViewById(R.id.tv_vanity_toll_free_number_example)).setText(entranceVanitySubTitle);
        }
        if(!TextUtils.isEmpty(entranceVanityTitle)|| !TextUtils.isEmpty(entranceVanitySubTitle)){
            VanityPhoneNumberTracker.INSTANCE.sendUSVanityEntranceClickEvent(entranceVanityTitle, entranceVanitySubTitle);
        }
    }

    private void updateSearchBtnTextAsSearch() {
        mSearchBtn.setText(getResources().getString(R.string.search));
    }

    /**
     * Hides the five mutually exclusive content areas. Callers then show exactly one. mSearchClear
     * and mLlNoResultTip are left as they are.
     */
    private void goneAllLayout() {
        mCityInfoListView.setVisibility(View.GONE);
        mSearchBtn.setVisibility(View.GONE);
        mSearchingLayout.setVisibility(View.GONE);
        mSearchRefreshLayout.setVisibility(View.GONE);
        mDefaultTipLayout.setVisibility(View.GONE);
    }

    private void goneCityInfoList() {
        mCityInfoListView.setVisibility(View.GONE);
    }

    private void showCityInfoList() {
        goneAllLayout();
        mCityInfoListView.setVisibility(View.VISIBLE);
    }

    /**
     * The initial button/clear state is set from the current text before the watcher is attached,
     * so this first update does not go through afterTextChanged.
     */
    private void setListener() {
        mBackLayout.setOnClickListener(this);
        if (mSearchEdit.getText().toString().trim().isEmpty()) {
            setSearchBtnAndClearGone();
        } else {
            TZLog.d(tag, "search text:" + mSearchEdit.getText().toString() + " searchCode:" + mSearchEdit.getText());
            setSearchBtnAndClearVisible();
        }
        citySearchTextWatch = new CitySearchTextWatch();
        mSearchEdit.addTextChangedListener(citySearchTextWatch);
        mSearchEdit.setOnEditorActionListener(onEditorActionListener);

    }

    /**
     * The keyboard's search key follows the same path as the search button and consumes the
     * action. Other IME actions return false so the default handling applies.
     */
    public TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {

            if (action == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearchBtn();
                EventTracker.getInstance().trackClick("PrivatePhoneAreaCodeSearchActivity", "search[keyboard]");
                // Analytics fire only for type 1 or 2. The combined type 12 sends neither event.
                if (PhoneNumberOptimizeConfigHelper.INSTANCE.enableNewMethodWhenBuyPhoneNumber()) {
                    if (isApplyCaPhoneNumber()) {
                        GAForOptimizingPhoneNumber.INSTANCE.sendEvent("Click", "Search Phone Number For Canada");
                    } else if (isApplyUSPhoneNumber()) {
                        GAForOptimizingPhoneNumber.INSTANCE.sendEvent("Click", "Search Phone Number For US");
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Reuses the searching area as a plain message panel and hides the no-result tip that
     * showNoMatchCity may have shown.
     */
    private void showSearchingTip(String str) {
        goneAllLayout();
        mSearchingLayout.setVisibility(View.VISIBLE);
        mLlNoResultTip.setVisibility(View.GONE);
        mSearchingText.setVisibility(View.VISIBLE);
        mSearchingText.setText(str);
    }

    /**
     * Hiding the button also shows the default guide layout, which is the empty-input state.
     */
    private void setSearchBtnAndClearGone() {
        mSearchBtn.setVisibility(View.GONE);
        mSearchClear.setVisibility(View.GONE);
        showSearchGuideLayout();
    }

    /**
     * Listeners are re-attached on every call. This is harmless because setting the same listener
     * again replaces it.
     */
    private void setSearchBtnAndClearVisible() {
        mSearchBtn.setVisibility(View.VISIBLE);
        mSearchBtn.setOnClickListener(this);
        mSearchClear.setVisibility(View.VISIBLE);
        mSearchClear.setOnClickListener(this);
    }


    private void showNoMatchCode() {
        showSearchingTip(getString(R.string.apply_phone_number_not_matched_tip));
    }

    /**
     * Acts only while the searching area is hidden. If a message from showSearchingTip is already
     * visible, that message stays on screen.
     */
    private void showNoMatchCity() {
        if (mSearchingLayout.getVisibility() == View.GONE) {
            goneAllLayout();
            mSearchingLayout.setVisibility(View.VISIBLE);
            mSearchingText.setVisibility(View.GONE);
            mLlNoResultTip.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchGuideLayout() {
        goneAllLayout();
        mDefaultTipLayout.setVisibility(View.VISIBLE);
        mSearchingLayout.setVisibility(View.GONE);
    }

    private void closeSoftInput() {
        if (mSearchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(this, mSearchEdit);
        }
    }

    /**
     * Collapses any open keyboard first, then focuses the field and shows the keyboard.
     */
    private void showSoftInput() {
        if (mSearchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(this, mSearchEdit);
            mSearchEdit.setFocusable(true);
            mSearchEdit.requestFocus();
            ToolsForAll.ShowInputMethod(this);
        }
    }

    /**
     * Pops the keyboard 300 ms after resume only when the field is empty and neither the
     * free-number dialog nor the welcome flag is active.
     */
    public void onResume() {
        super.onResume();
        if (mSearchEdit != null && StringUtils.isEmpty(mSearchEdit.getText().toString())) {
            if (mShowFreePhoneNumberDialog != null && mShowFreePhoneNumberDialog.isShowing()) {
                return;
            }
            if (showWelcomeDialog) {
                return;
            }
            mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivateLaterEvent(ActivateLaterEvent event) {
        TZLog.i(tag, "onEventMainThread ActivateLaterEvent");
        if (this.mEmailVerifyDialog != null) {
            if (this.mEmailVerifyDialog.isShowing()) {
                this.mEmailVerifyDialog.dismiss();
            }
        }
    }

    /**
     * Result of the free-number order started by orderPrivateNumber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOrderPrivatePhoneForUsEvent(OrderPrivatePhoneForUsEvent event) {
        // Order responses that this screen did not request are ignored.
        if (!mIsOrderPrivatePhone) {
            return;
        }
        TZLog.i(tag, "ORDER_PRIVATE_NUMBER...");
        dismissWaitingDialog();
        DTOrderPrivateNumberResponse responseOrder = event.getResponseOrder();
        // An error code of 0 means the order succeeded. Any other result, or a null response, is
        // only tracked as a failure.
        if (responseOrder != null && responseOrder.getErrCode() == 0) {
            DTActivity activity = DTApplication.getInstance().getCurrentActivity();
            // If another screen is now in front, the buy flow is not opened from here.
            if (activity != null && !(activity instanceof PrivatePhoneAreaCodeSearchActivity)) {
                //不是免费电话那个页面
                TZLog.i(tag, "currentActivity not is PrivatePhoneAreaCodeSearchActivity");
                return;
            }

            // Refreshes the user's private number list, but only when online and logged in.
            if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
            }

            TZLog.i(tag, "ORDER_PRIVATE_NUMBER...phoneNum=" + responseOrder.getPhoneNumber() + "; PayType=" + responseOrder.getPayType());
            EventTracker.getInstance().trackAction("PrivatePhoneAreaCodeSearchActivity", "autoSendFreeUsPhoneSuccess");
            EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_order_private_number_ok", null, 0);
            // Opens the buy screen for the number the user last searched or selected. With typeUI
            // 1, gotoBuyActivity takes the PrivatePhoneBuyActivity branch and finishes this
            // screen.
            PrivatePhoneInfoCanApply privatePhoneInfoCanApply = PrivatePhoneNumberManager.getInstance().getLastUserSearchOrSelectPhoneForUs();
            if (privatePhoneInfoCanApply != null) {
                gotoBuyActivity(1, privatePhoneInfoCanApply, responseOrder.getPayType());
            }
        } else {
            EventTracker.getInstance().trackAction("PrivatePhoneAreaCodeSearchActivity", "autoSendFreeUsPhoneFail");
        }
    }

    /**
     * Result of getQueryAreaCodeByIp, which checkIpToSearchPhone or the free-number dialog
     * started. The waiting dialog is dismissed first, so an empty city still clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQueryPrivateNumberByAreaCodeEvent(QueryPrivateNumberByAreaCodeEvent event) {
        dismissWaitingDialog();
        if (StringUtils.isEmpty(event.cityName)) {
            return;
        }
        TZLog.i(tag, "checkIpToSearchPhone event.cityName " + event.cityName);
        // Only the first entry matched for the lowercased city is used.
        ArrayList<AreaCodeEntry> areaCodeEntries = AreaCodeManager.getInstance().getAreaCodeEntryListByCityName(event.cityName.toLowerCase());

        if (areaCodeEntries.size() > 0) {
            PrivatePhoneNumberManager.getInstance().setFormIpSearch(true);
            EventTracker.getInstance().trackAction("PrivatePhoneAreaCodeSearchActivity", "queryAreaCodeByIpResultSuccess");
            TZLog.i(tag, "checkIpToSearchPhone areaCodeEntries " + areaCodeEntries.get(0).getCode());
            // For example, cityName "Springfield", region "IL" and a first code 217 give
            // "springfield (217), IL".
            String searchConditionFromIp = event.cityName.toLowerCase() + " (" + areaCodeEntries.get(0).getCode() + "), " + event.region;
            // Unlike the typed search, this call passes true together with the built condition
            // text. The typed search passes false and an empty string.
            PrivatePhoneChooseActivity.startSearchActivity(
                    this,
                    areaCodeEntries.get(0).getCode()+"",
                    false,
                    false,
                    mIsfromExpiredDialog,
                    applyPhoneType,
                    mIsFromGetFreeChanceDialog,
                    true,
                    searchConditionFromIp,
                    specialType,
                    mOriginNumber,
                    changeNumberBySubscribeChangeable
            );

            EventTracker.getInstance().sendEvent("PrivatePhone", "start_search_phone_by_ip", null, 0);
            if (mIsFromGetFreeChanceDialog) {
                EventTracker.getInstance().sendEvent("PrivatePhone", "sauto_send_free_us_phone_by_ip_success", null, 0);
            }
        } else {
            EventTracker.getInstance().trackAction("PrivatePhoneAreaCodeSearchActivity", "queryAreaCodeByIpResultFail");
        }
    }

    /**
     * Shows the free-number tips dialog. The reference is kept so that onResume can avoid popping
     * the keyboard over it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlefinal(final ShowFreePhoneNumberDialogEvent event) {
        EventTracker.getInstance().trackShow("PrivatePhoneAreaCodeSearchActivity", "freePrivateNumberTips");
        mShowFreePhoneNumberDialog = PrivatePhoneUtil.showVanityNotFreeDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowFreePhoneNumberDialog != null && mShowFreePhoneNumberDialog.isShowing()) {
                    mShowFreePhoneNumberDialog.dismiss();
                }
                EventTracker.getInstance().trackClick("PrivatePhoneAreaCodeSearchActivity", "freePrivateNumberTips ok");
                closeSoftInput();
                // An area code of 0 means none is known, so one is looked up from the client IP
                // behind a 20-second waiting dialog. Any other code is searched directly.
                if (event.areaCode == 0) {
                    showWaitingCountDownDialog(20000, R.string.wait, null);
                    PrivatePhoneNumberManager.getInstance().getQueryAreaCodeByIp(DtAppInfo.getInstance().getClientIp());
                } else {
                    String ac = "" + event.areaCode;
                    PrivatePhoneChooseActivity.startSearchActivity(
                            PrivatePhoneAreaCodeSearchActivity.this,
                            ac,
                            false,
                            false,
                            mIsfromExpiredDialog,
                            applyPhoneType,
                            mIsFromGetFreeChanceDialog,
                            false,
                            "",
                            specialType,
                            mOriginNumber,
                            changeNumberBySubscribeChangeable
                    );
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Uses the same back sequence as onKeyDown: without a bound phone the screen closes.
        // Otherwise the screen stays open if a free-number order or an IP lookup is started, and
        // closes if neither is.
        if (id == R.id.private_choose_back) {
            if(!PhoneNumberVerifyHelper.INSTANCE.hasBindPhoneNumber()){
                finish();
                return;
            }
            if (needGiveFreePhoneForUs()) {
                TZLog.i(tag, "onKeyDown needGiveFreePhoneForUs, true");
                return;
            }
            if (checkIpToSearchPhone()) {
                return;
            }
            finish();
        } else if (id == R.id.private_choose_search_clear) {
            // Clearing the text runs the watcher's empty branch, which resets the view. The
            // keyboard is then shown again after 100 ms.
            if (mSearchEdit != null) {
                mSearchEdit.setText("");
                mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT, 100);
            }
        } else if(id == R.id.private_choose_search_btn){
            onClickSearchBtn();
            EventTracker.getInstance().trackClick("PrivatePhoneAreaCodeSearchActivity", "search[SearchBar]");
        }
    }

    /**
     * Acts only on all-digit input. City names are handled through the list instead, so
     * non-numeric text does nothing here.
     */
    public void onClickSearchBtn() {
        if (mSearchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(this, mSearchEdit);
            String input = mSearchEdit.getText().toString().trim();
            mSearchEdit.setSelection(mSearchEdit.length());

            boolean isNumber = ToolsForAll.IsNumeric(input);
            TZLog.i(tag, "onClickSearchBtn, input" + input + ", isNumber:" + isNumber);
            // 如果点击了搜索按钮，首先校验数字，然后进入搜索选号页面精准搜索。要求 input.length > 2
            if (isNumber) {
                // At least three digits are required, and the first three are taken as the area
                // code. For "2125", the check uses "212" but the whole "2125" is passed on.
                // Shorter input shows a warning alert.
                if (input.length() > 2) {
                    String areaCode = input.substring(0, 3);
                    //输入区号类型要和选择的国家的phone code类型一致，否则不支持
                    if ((isApplyCaPhoneNumber() && !AreaCodeManager.getInstance().isValidCaAreaCode(areaCode))
                            || (isApplyUSPhoneNumber() && AreaCodeManager.getInstance().isValidCaAreaCode(areaCode))) {
                        showNoMatchCode();
                        return;
                    }

                    // Clearing the field first makes the watcher reset the view before the search
                    // screen opens.
                    mSearchEdit.setText("");
                    clickSearchAndGoToStartSearch(input);
                } else {
                    DTAlert.showWarningAlert(this, getString(R.string.warning), getString(R.string.warn_area_code_length_error));
                }
            }
        }
    }

    /**
     * Launches a search from typed digits, forwarding every entry flag held by this screen.
     */
    public void clickSearchAndGoToStartSearch(String input) {
        PrivatePhoneChooseActivity.startSearchActivity(
                this,
                input,
                mIsFromRegisterCompleteToApplyPhone,
                mIsFromSMSToApplyPhone,
                mIsfromExpiredDialog,
                applyPhoneType,
                mIsFromGetFreeChanceDialog,
                false,
                "",
                specialType,
                mOriginNumber,
                changeNumberBySubscribeChangeable
        );
    }

    /**
     * Launches a search from a tapped city entry. It passes searchCondition, which the item click
     * listener assigns just before calling this.
     */
    public void selectCityInfoAndGoToStartSearch(String applyPhoneCountry, String searchStr, String provinceCode, String cityName) {
        PrivatePhoneChooseActivity.startSearchActivity(
                this,
                applyPhoneCountry,
                searchStr,
                provinceCode,
                cityName,
                searchCondition,
                applyPhoneType,
                mIsFromRegisterCompleteToApplyPhone,
                mIsFromSMSToApplyPhone,
                mIsfromExpiredDialog,
                mIsFromGetFreeChanceDialog,
                specialType,
                mOriginNumber
        );
    }

    /**
     * These checks compare applyPhoneType exactly, so type 12 counts as neither US nor Canada in
     * the checks that use them.
     */
    private boolean isApplyUSPhoneNumber() {
        return applyPhoneType == 1;
    }

    private boolean isApplyCaPhoneNumber() {
        return applyPhoneType == 2;
    }

    private boolean isApplyUSOrCAPhoneNumber() {
        return applyPhoneType == 12;
    }

    /**
     * After the welcome dialog closes, the search field is focused and clicked so the user can
     * start typing.
     */
    public void showWelcomeDialog() {
        WelcomeDialog welcomeDialog = new WelcomeDialog(this);
        welcomeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mSearchEdit != null) {
                    mSearchEdit.setFocusable(true);
                    mSearchEdit.requestFocus();
                    mSearchEdit.performClick();
                }
            }
        });
        welcomeDialog.show();
        EventTracker.getInstance().sendEvent("private_phone", "enter_us_ca_phone_pool_entrance ", "showWelcomeDialog", 0);
        AmplitudeTracker.INSTANCE.sendEvent("showWelcomeDialog", null);
    }

    /**
     * A null or empty list shows the no-match tip. Otherwise the list is sorted in place by
     * AreaCodeEntry.compareTo and displayed.
     */
    public void onGetAreaCodeEntryListComplete(ArrayList<AreaCodeEntry> areaCodeEntryList) {
        if (areaCodeEntryList == null || areaCodeEntryList.size() <= 0) {
            showNoMatchCity();
            return;
        }

        // sort area code entry list
        Collections.sort(areaCodeEntryList, new Comparator<AreaCodeEntry>() {
            @Override
            public int compare(AreaCodeEntry lhs, AreaCodeEntry rhs) {
                return lhs.compareTo(rhs);
            }
        });
        showMatchedCityInfoData(areaCodeEntryList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registrations made in onCreate and releases the presenter.
        EventBus.getDefault().unregister(this);
        closeSoftInput();

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        mEmailVerifyDialog = null;
        nearestAreaCodeAndRandomPhoneNumberPresenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed. The screen either closes or stays open while a
        // free-number order or an IP lookup runs. Other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!PhoneNumberVerifyHelper.INSTANCE.hasBindPhoneNumber()){
                finish();
                return true;
            }
            if (needGiveFreePhoneForUs()) {
                TZLog.i(tag, "onKeyDown needGiveFreePhoneForUs, true");
                return true;
            }
            if (checkIpToSearchPhone()) {
                TZLog.i(tag, "onKeyDown checkIpToSearchPhone, true");
                return true;
            }

            TZLog.i(tag, "onKeyDown checkIpToSearchPhone, false");
            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    /**
     * Attempts the automatic free number only when the screen came from the get-free-chance
     * dialog, the free-chance query value is 1 and that dialog has not been shown. There must also
     * be a last-picked number of a category other than 1, the device must be online, and the buy
     * UI type must be 1.
     */
    private boolean needGiveFreePhoneForUs() {
        TZLog.i(tag, "needGiveFreePhoneForUs, mIsFromGetFreeChanceDialog:" + mIsFromGetFreeChanceDialog);
        if (mIsFromGetFreeChanceDialog && SharedPreferencesUtil.getQueryFreeChance() == 1 && !SharedPreferencesUtil.isShowedGetFreePhoneDialog()) {
            PrivatePhoneInfoCanApply privatePhoneInfoCanApply = PrivatePhoneNumberManager.getInstance().getLastUserSearchOrSelectPhoneForUs();
            if (privatePhoneInfoCanApply == null) {
                return false;
            }
            if (privatePhoneInfoCanApply.category == 1) {
                return false;
            }
            if (!ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                return false;
            }
            int typeUI = PrivatePhoneNumberManager.getInstance().getBuyUIType();
            TZLog.i(tag, "needGiveFreePhoneForUs, typeUI:" + typeUI);
            if (typeUI == 1) {
                if (AppSeeUtil.isAppseeStarted()) {
                    AppSeeUtil.addGetFreePhone();
                }

                EventTracker.getInstance().trackAction("PrivatePhoneAreaCodeSearchActivity", "applyAutoSendFreeUsPhone");
                EventTracker.getInstance().sendEvent("private_phone", "auto_send_free_us_phone", null, 0);
                orderPrivateNumber(privatePhoneInfoCanApply);

                // Clearing the flag stops a second back press from ordering again. It also stops
                // checkIpToSearchPhone from running afterwards.
                mIsFromGetFreeChanceDialog = false;
                TZLog.i(tag, "needGiveFreePhoneForUs, orderPrivateNumber:" + typeUI);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a 20-second waiting dialog and sets mIsOrderPrivatePhone before sending the order, so
     * the response event is accepted.
     */
    private void orderPrivateNumber(PrivatePhoneInfoCanApply privatePhoneInfoCanApply) {
        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            int wait = R.string.requesting_free_phone;
            int time = 20 * 1000;

            showWaitingCountDownDialog(time, wait, null);
            mIsOrderPrivatePhone = true;
            PrivatePhoneNumberManager.getInstance().orderPrivateNumberForFree(privatePhoneInfoCanApply);
        }
    }

    /**
     * The new PayPhoneNumberActivity is used only when the optimize config is enabled and typeUI
     * is not 1. This screen stays open in that case. Otherwise PrivatePhoneBuyActivity opens and
     * this screen finishes. The only caller here passes 1.
     */
    private void gotoBuyActivity(int typeUI, PrivatePhoneInfoCanApply privatePhoneInfo, int payType) {
        if (PhoneNumberOptimizeConfigHelper.INSTANCE.enableNewMethodWhenBuyPhoneNumber() && typeUI != 1) {
            PhoneNumberInfo phoneNumberInfo = PhoneNumberInfo.from(privatePhoneInfo);
            Intent intent = new Intent(this, PayPhoneNumberActivity.class);
            intent.putExtra("INTENT_KEY_CATEGORY", privatePhoneInfo.category);
            intent.putExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO", phoneNumberInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PrivatePhoneBuyActivity.class);
            intent.putExtra("PrivatePhoneInfoCanApply", privatePhoneInfo);
            intent.putExtra("TypeUI", typeUI);
            intent.putExtra("PayType", payType);
            intent.putExtra("from_phone_expired_dialog", false);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs at most once, because it sets mIsTriedCheckIp. It also requires the get-free-chance
     * entry, network, a free-chance query value of 1 and the get-free-phone dialog not yet shown.
     * The lookup result arrives as a QueryPrivateNumberByAreaCodeEvent.
     */
    private boolean checkIpToSearchPhone() {
        if (mIsFromGetFreeChanceDialog && !mIsTriedCheckIp && ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()
                && SharedPreferencesUtil.getQueryFreeChance() == 1 && !SharedPreferencesUtil.isShowedGetFreePhoneDialog()) {
            TZLog.i(tag, "checkIpToSearchPhone");
            showWaitingCountDownDialog(20 * 1000, R.string.wait, null);
            PrivatePhoneNumberManager.getInstance().getQueryAreaCodeByIp(DtAppInfo.getInstance().getClientIp());

            EventTracker.getInstance().sendEvent("PrivatePhone", "sauto_send_free_us_phone_by_ip", null, 0);
            mIsTriedCheckIp = true;
            return true;
        }

        return false;
    }

    private void showMatchedCityInfoData(ArrayList<AreaCodeEntry> mathedCityList) {
        // The count is used only for the log line. A null list still reaches the adapter.
        int size = mathedCityList == null ? 0 : mathedCityList.size();
        TZLog.d(tag, "showMatchedCityInfoData, mathed city size: " + size);
        showCityInfoList();
        // A new adapter is built for every result set. The item listener reads from this adapter.
        mCityInfoAdapter = new PrivatePhoneChooseNameAdapter(this, mathedCityList, true);
        mCityInfoListView.setAdapter(mCityInfoAdapter);
        mCityInfoListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Flinging the list hides the keyboard so more results are visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    ToolsForAll.hideSoftInputMethod(mActivity);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mCityInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaCodeEntry areaCodeEntry = mCityInfoAdapter.getItem(position);
                if (areaCodeEntry == null) {
                    return;
                }
                searchCity = areaCodeEntry.getCity();
                searchState = areaCodeEntry.getState();
                EventTracker.getInstance().trackClick("PrivatePhoneAreaCodeSearchActivity", "search[cityName]");
                // Stored before the field is changed, so that later text equal to this entry does
                // not start a new search.
                searchCondition = areaCodeEntry.toString();
                ToolsForAll.CollapseSoftInputMethod(mActivity, mSearchEdit);


                // Everything other than type 2, including the combined type 12, is searched as US.
                String applyPhoneCountry = isApplyCaPhoneNumber() ? "CA" : "US";
                String searchStr = String.valueOf(areaCodeEntry.getCode());
                String provinceCode = areaCodeEntry.getStateCode();
                String cityName = areaCodeEntry.getCity();

                // Empties the list that backs the adapter before leaving the screen.
                mathedCityList.clear();
                mSearchEdit.setText("");
                selectCityInfoAndGoToStartSearch(applyPhoneCountry, searchStr, provinceCode, cityName);
                setSearchBtnAndClearGone();
            }
        });
    }

    /**
     * Classifies every edit. Empty text resets the view, and text equal to the selected entry is
     * ignored. Illegal text is reverted, digits enable the area-code button, and anything else
     * queues a background city search.
     */
    public class CitySearchTextWatch implements TextWatcher {

        String inputContent;

        private CitySearchTextWatch() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            inputContent = s.toString().trim();
            if ((inputContent == null) || (inputContent.length() == 0)) {
                // 清除搜索关键字，重置界面
                resetViewWhenSearchComplete();
            } else {
                TZLog.d(tag, "afterTextChanged, inputContent:" + inputContent + ", searchCondition:" + searchCondition + ", isEquals:" + inputContent.equals(searchCondition));
                if (inputContent.equals(searchCondition)) {// 选中一个列表后，设置搜索内容为选中的内容，此时不应该显示搜索动画
                    return;
                }

                // 搜索中
                updateSearchBtnTextAsSearch();
                setSearchBtnAndClearVisible();

                //检查输入的内容是不是合法
                if (!PrivatePhoneNumberManager.getInstance().checkUserEnterContentLegal(inputContent, isApplyCaPhoneNumber())) {
                    mSearchEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchEdit != null) {
                                mSearchEdit.removeTextChangedListener(citySearchTextWatch);
                                try {
                                    mSearchEdit.setText(mLastInputStr);
                                    mSearchEdit.setSelection(mSearchEdit.length());
                                } finally {
                                    mSearchEdit.addTextChangedListener(citySearchTextWatch);
                                }

                            }
                        }
                    });
                    return;
                }

                // 输入的内容可能是电话区号
                if (inputContent.matches("[0-9]{1,}")) {
                    pendingCitySearchThread = null;
                    if (isApplyCaPhoneNumber()) {
                        showSearchGuideLayout();
                        setSearchBtnAndClearVisible();
                    }

                    // When stringFilterDigit rejects the digits, the no-match tip is shown.
                    // Otherwise the search button is shown and any visible message is swapped for
                    // the guide.
                    if (!PrivatePhoneNumberManager.stringFilterDigit(inputContent)) {
                        showNoMatchCity();
                    } else {
                        if (mSearchingLayout.getVisibility() == View.VISIBLE) {
                            showSearchGuideLayout();
                        }
                        mSearchBtn.setVisibility(View.VISIBLE);

                    }
                    searchCity = null;
                    searchState = null;
                } else {
                    goneCityInfoList();
                    mSearchBtn.setVisibility(View.GONE);

                    // search the matching cities in the background
                    pendingCitySearchThread = new SearchCityInfoThread(inputContent);
                    if (handlingCitySearchThread == null) {
                        handlingCitySearchThread = pendingCitySearchThread;
                        pendingCitySearchThread = null;
                        DTBackgroundThread.getInstance().post(handlingCitySearchThread);
                    }
                }
            }
            // Recorded after every path that does not return early. This becomes the text restored
            // when illegal input is rejected.
            mLastInputStr = mSearchEdit.getText().toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * City-name query for one piece of text, run on DTBackgroundThread. It searches by
     * applyPhoneType, sorts matches by compareTo, and posts display work to the main thread
     * through mHandler.
     */
    public class SearchCityInfoThread implements Runnable {

        private String searchContent;
        private ArrayList<AreaCodeEntry> matchedList;

        public SearchCityInfoThread(String content) {
            searchContent = content;
        }

        @Override
        public void run() {
            matchedList = AreaCodeManager.getInstance().getAreaCodeEntryListByCityName(applyPhoneType, searchContent, true);
            // Sorting is skipped for a null or empty result. The main-thread block handles those
            // cases as no match.
            if (matchedList != null && matchedList.size() > 0) {
                Collections.sort(matchedList, new Comparator<AreaCodeEntry>() {
                    @Override
                    public int compare(AreaCodeEntry lhs, AreaCodeEntry rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSearchClear.setVisibility(View.VISIBLE);
                    if (matchedList == null || matchedList.size() == 0) {
                        goneAllLayout();
                        showNoMatchCity();
                    } else {
                        showMatchedCityInfoData(matchedList);
                    }

                    // Chains the waiting query once this one has been shown, so queries never
                    // overlap. With nothing waiting, the running slot is cleared so the next
                    // keystroke starts a search directly.
                    if (pendingCitySearchThread != null) {
                        handlingCitySearchThread = pendingCitySearchThread;
                        pendingCitySearchThread = null;
                        DTBackgroundThread.getInstance().post(handlingCitySearchThread);
                    } else {
                        handlingCitySearchThread = null;
                    }
                }
            });

        }
    }

    /**
     * Drops any waiting city search. It then reaches the main thread by way of the background
     * thread to hide the button and clear control and show the guide layout.
     */
    private void resetViewWhenSearchComplete() {
        pendingCitySearchThread = null;
        DTBackgroundThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setSearchBtnAndClearGone();
                    }
                });
            }
        });
    }

    /**
     * Starts the screen with the caller's extras copied as they are.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PrivatePhoneAreaCodeSearchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the search for a given country ISO code and applyPhoneType.
     */
    public static void start(Activity activity, String countryIsoCode, int type) {
        Intent intent = new Intent(activity, PrivatePhoneAreaCodeSearchActivity.class);
        intent.putExtra("INTENT_ISOCC_KEY", countryIsoCode);
        intent.putExtra("applyPhoneType", type);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen to replace an existing number. applyPhoneType is not set, so onCreate
     * defaults it to 1.
     */
    public static void startForChangeNumber(Activity activity, String originNumber) {
        Intent intent = new Intent(activity, PrivatePhoneAreaCodeSearchActivity.class);
        intent.putExtra("INTENT_ORIGIN_NUMBER", originNumber);
        intent.putExtra("INTENT_APP_CHANGE_NUMBER_BY_SUBSCRIBE", true);
        activity.startActivity(intent);
    }

    /**
     * Opens a US search (type 1) for a special-type number. Because specialType is above 0, the
     * random and vanity entries are hidden.
     */
    public static void startForSocialMediaNumbers(Activity activity, int specialType, String originNumber) {
        Intent intent = new Intent(activity, PrivatePhoneAreaCodeSearchActivity.class);
        intent.putExtra("INTENT_ISOCC_KEY", "US");
        intent.putExtra("applyPhoneType", 1);
        intent.putExtra("SPECIAL_TYPE", specialType);
        intent.putExtra("INTENT_ORIGIN_NUMBER", originNumber);
        activity.startActivity(intent);
    }

}
