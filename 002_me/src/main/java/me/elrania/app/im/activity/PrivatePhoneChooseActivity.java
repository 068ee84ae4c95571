/*
 * Lets the user search for numbers to acquire by area-code digits or city name, then sends the
 * chosen number on to binding, a number change, a free or coupon order, or a payment screen. Typed
 * text goes through CitySearchTextWatch: digits arm the search button, and other text starts a
 * background city lookup that fills a city list. Picking a city or pressing search calls
 * requestPrivateNumberForCode. Replies arrive in handleEvent for the UIMgr event types registered
 * in onCreate, and handlePhoneNumberResponse then shows either the free-number entrance or the
 * chooser list. Fields such as searchCity, searchCondition and currentAreaCode carry the current
 * search between these steps.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.elrania.app.im.adapter.ChooseApplyPhoneNumberAdapter;
import me.elrania.app.im.adapter.PrivatePhoneChooseNameAdapter;
import me.elrania.app.im.areacode.AreaCodeEntry;
import me.elrania.app.im.areacode.AreaCodeManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberTipDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper;
import me.elrania.app.im.event.ActivateLaterEvent;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.okhttpforpost.ApiManager;
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse;
import me.elrania.app.im.okhttpforpost.response.SpecialPhoneNumberResponse;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.CountryListOfPhoneNumberModel;
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberOptimizeConfigHelper;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.ApplyPhoneNumberComparator;
import me.elrania.app.im.phonenumber.privatephone.ApplyPhoneNumberForSearchByAreaCodeComparator;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDialog;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanManager;
import me.elrania.app.im.phonenumber.vanity.PayVanityPhoneNumberActivity;
import me.elrania.app.im.phonenumber.vanity.SearchVanityPhoneNumberActivity;
import me.elrania.app.im.phonenumber.vanity.freenumber.FreeNumberVanityEntrancePresenter;
import me.elrania.app.im.phonenumber.vanity.freenumber.FreeNumberVanityEntranceView;
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberTracker;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.dt.libok.response.responsehandler.GsonResponseHandler;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Receives the registered UIMgr events through handleEvent. Clicks on the back, clear, search,
 * continue and premium views all land in onClick, because each listener here is set with
 * setOnClickListener(this).
 */
public class PrivatePhoneChooseActivity extends UploadAntiFraudActivity implements Event, View.OnClickListener {
    private static String tag = "PrivatePhoneChooseActivity";

    /**
     * Passed to showWaitProgressDialog so the shared timeout callback knows whether a number-list
     * request (List) or an order (Order) ran out. Only Order also shows the network exception
     * dialog.
     */
    public static final int TimeoutTimerType_List = 0;
    public static final int TimeoutTimerType_Order = 1;
    public static final String INTENT_ISOCODE = "intent_isocode";
    public static final String INTENT_AREA_CODE = "intent_area_code";
    public static final String INTENT_SELECT_AREA_CODE = "intent_select_area_code";
    public static final String INTENT_STATE = "intent_state";
    public static final String INTENT_CITY = "intent_city";
    public static final String INTENT_SEARCH_CONDITION = "intent_search_condition";
    public static final String INTENT_IP_SEARCH_NAME = "ip_search_name";
    public static final String APPLY_PHONE_TYPE = "applyPhoneType";

    public static final String INTENT_SEARCH_BY_AREA_CODE = "search_by_area_code";
    public static final String INTENT_FROM_PRIVATE_PHONE_CHOOSE_ENTER_ACTIVITY = "from_private_phone_choose_enter_activity";
    public static final String INTENT_FROM_MESSAGE_CHAT_ACTIVITY = "from_message_chat_activity";
    public static final String INTENT_FROM_REGISTER_ACTIVITY = "from_register_activity";
    public static final String INTENT_FROM_IP_SEARCH = "from_ip_search";

    public static final String INTENT_FROM_GET_FREE_CHANCE_DIALOG = "from_get_free_chance_dialog";

    /**
     * Values of activityStatus. onStart sets START and onDestroy sets DESTROY, so an activity that
     * is stopped but not destroyed still counts as START and still shows dialogs.
     */
    public static final int START = 0;
    public static final int DESTROY = 1;

    private EditText mSearchEdit;
    /**
     * Bound to the looper of the thread that constructs the activity. SearchCityInfoThread and the
     * empty-text reset use it to get back onto that thread, and it also handles the
     * FINISH_ACTIVITY and SHOW_EDIT_INPUT messages.
     */
    public Handler mHandler;
    private Button mSearchBtn;
    private LinearLayout mSearchClear;
    private LinearLayout mSearchingLayout;
    private TextView mSearchingText;
    private ListView mApplyPhoneNumberListView;
    private RelativeLayout mSearchRefreshLayout;
    private ImageView mSearchRefreshIcon;
    private LinearLayout mDefaultTipLayout;
    private TextView mApplyPremiumNumberText;
    private TextView mApplyPremiumNumberTextTip;
    private Button mContinueBtn;
    private TextView mTvTitle;
    private ListView mCityInfoListView;
    private LinearLayout mBackLayout;
    private PrivatePhoneChooseNameAdapter mCityInfoAdapter;
    private ChooseApplyPhoneNumberAdapter mApplyPhoneNumberAdapter;

    private View footerView;
    private Activity mActivity;
    private PrivatePhoneItemOfMine itemOfMine;
    private int timeoutTimerType = TimeoutTimerType_List;
    /**
     * Checked before requests and dialogs, so replies or timers that fire after onDestroy skip the
     * waiting and failure dialogs.
     */
    private int activityStatus = START;
    private CustomAlertDialog mEmailVerifyDialog = null;
    /**
     * Search box text from the SearchCode extra. When it is non-empty, setListener writes it into
     * the box and onCreate runs onClickSearchBtn on it. gotoBuyActivity overwrites it with the
     * numeric box text before passing it on.
     */
    private String searchCode;
    /**
     * City and state of the current city search. They are set from a picked AreaCodeEntry or the
     * launch intent, and cleared when digits are typed. A non-empty searchCity makes
     * showCanApplyPhoneNumberList group numbers by city and choose ApplyPhoneNumberComparator.
     */
    private String searchCity;
    private String searchState;
    /**
     * Text this screen writes into the box for a chosen city. afterTextChanged returns early when
     * the trimmed input equals it, so that programmatic setText does not start another city
     * lookup.
     */
    private String searchCondition;
    private String ipSearchName;

    private boolean mIsfromExpiredDialog = false;
    private boolean mIsFromPrivatePhoneChooseEnterActivity = false;
    private boolean mIsFromSMSToApplyPhone = false;
    private boolean mIsFromRegisterCompleteToApplyPhone = false;
    private boolean mIsFromGetFreeChanceDialog = false;
    /**
     * Set in clickOnContinueBtn for US numbers whose category is not 1. recodeUserAction reads it
     * to pick which of its two tracking events to send.
     */
    private boolean mIsUserSelectPhone = false;
    private boolean mIsFromIpSearch = false;
    /**
     * When true, numbers with goodNumberLevel above zero are dropped from the chooser and the US
     * footer is not added.
     */
    private boolean subscribeChangeNumber;

    /**
     * At most one city lookup runs at a time. handlingCitySearchThread is the one posted to
     * DTBackgroundThread, and pendingCitySearchThread is the newest text waiting behind it. A
     * newer pending lookup replaces an older one, so fast typing only searches the latest text
     * once the running lookup ends. Both fields are only touched on the main thread.
     */
    private SearchCityInfoThread handlingCitySearchThread = null;
    private SearchCityInfoThread pendingCitySearchThread = null;
    /**
     * Compared with 1, 2 and 12 by isApplyUSPhoneNumber, isApplyCaPhoneNumber and
     * isApplyUSOrCAPhoneNumber, and 1 when the extra is missing. It selects the search hint, the
     * ISO code sent with requests, and which area codes onClickSearchBtn rejects.
     */
    private int applyPhoneType;
    /**
     * Read from the SPECIAL_TYPE extra and forwarded to the number request and the payment
     * screens. Any non-zero value sends US numbers straight to PayPhoneNumberActivity and keeps
     * the US footer off the list.
     */
    private int specialType;

    @Override
    public boolean shouldShowPermissionTips() {
        return false;
    }

    /**
     * Looks up area-code entries by city name off the main thread and sorts them with
     * AreaCodeEntry.compareTo. It then posts the result back through mHandler, which also starts
     * the queued lookup if there is one.
     */
    public class SearchCityInfoThread implements Runnable {

        private String searchContent;
        private ArrayList<AreaCodeEntry> matchedList;

        public SearchCityInfoThread(String searchContent) {
            this.searchContent = searchContent;
        }

        @Override
        public void run() {
            // Runs on DTBackgroundThread, and applyPhoneType narrows which entries can match. The
            // result may be null, which the posted block handles the same way as an empty list.
            matchedList = AreaCodeManager.getInstance().getAreaCodeEntryListByCityName(applyPhoneType, searchContent, true);
            if (matchedList != null && matchedList.size() > 0) {
                Collections.sort(matchedList, new Comparator<AreaCodeEntry>() {
                    @Override
                    public int compare(AreaCodeEntry a1, AreaCodeEntry a2) {
                        return a1.compareTo(a2);
                    }
                });
            }

            // The result and the queue hand-off are posted through mHandler, because they change
            // views and the queue fields that belong to the main thread.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mSearchClear.setVisibility(View.VISIBLE);
                    // goneAllLayout hides the searching layout first, so the visibility check in
                    // showNoMatchCity passes and the no-result tip appears.
                    if (matchedList == null || matchedList.size() == 0) {
                        goneAllLayout();
                        showNoMatchCity();
                    } else {
                        showMatchedCityInfoData(matchedList);
                    }

                    // This hand-off keeps the one-at-a-time rule. With nothing pending, the slot
                    // is freed so the next keystroke posts directly. Otherwise the pending lookup
                    // becomes the running one and is posted.
                    if (pendingCitySearchThread == null) {
                        handlingCitySearchThread = null;
                    } else {
                        handlingCitySearchThread = pendingCitySearchThread;
                        pendingCitySearchThread = null;
                        DTBackgroundThread.getInstance().post(handlingCitySearchThread);
                    }

                }
            });
        }
    }

    /**
     * Number being replaced, from the INTENT_ORIGIN_NUMBER extra. When non-empty, Continue goes to
     * changeNumberFromJava and the US footer is not added.
     */
    private String mOriginNumber;

    /**
     * Last text that passed checkUserEnterContentLegal; rejected input is rolled back to it. The
     * early returns in afterTextChanged leave it unchanged.
     */
    private String mLastInputStr = "";
    /**
     * Area code of the last request as parsed by requestPrivateNumberForCode, for example 123 for
     * the text 123456. It is passed to the list adapter and to the vanity number query.
     */
    private int currentAreaCode = 0;
    /**
     * Area code handed to SearchVanityPhoneNumberActivity. It is set from the launch intent, from
     * the first city-matched number, or from the last listed number when the footer is tapped.
     */
    private String mSearchAreaCode;
    private Comparator applyPhoneNumberComparator;

    /**
     * Filled by queryUSVanityPhoneNumberList with at most three vanity numbers, and the map holds
     * their special strings keyed by phone number. The adapter receives both. clickOnContinueBtn
     * uses the map to decide whether the selected number goes to PayVanityPhoneNumberActivity.
     */
    private ArrayList<PrivatePhoneInfoCanApply> vanityPhoneInfoCanApplyList = new ArrayList<PrivatePhoneInfoCanApply>();
    private HashMap<String, String> vanityPhoneSpecialStrMap = new HashMap<String, String>();

    private View mLLChooseContainer;
    private View mLLFreeNumberVanityEntranceContainer;
    /**
     * Set by handlePhoneNumberResponse. When true, the free-number entrance replaces the chooser,
     * a successful order opens the buy screen with currentFreeNumberInfo, and closing the error
     * 630 dialog finishes the activity.
     */
    private boolean enableFreeNumberVanityEntrance = false;
    private LinearLayout mLlNoResultTip;
    private FreeNumberVanityEntrancePresenter mFreeNumberVanityEntrancePresenter;

    /**
     * First number of the last non-empty list reply; orderFreeNumber orders it.
     */
    private PrivatePhoneInfoCanApply currentFreeNumberInfo;

    private final int SHOW_EDIT_INPUT = 12;
    private final int FINISH_ACTIVITY = 9;

    public PrivatePhoneChooseActivity() {
        // SHOW_EDIT_INPUT is sent 100 ms after the clear button empties the box, and
        // FINISH_ACTIVITY comes from mReceiver. Both are handled here on the handler's thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case FINISH_ACTIVITY:
                        mActivity.finish();
                        break;
                    case SHOW_EDIT_INPUT:
                        showSoftInput();
                        break;
                }
            }

        };
    }

    /**
     * Runs on every back exit, but only acts when the screen was launched from the free chance
     * dialog. It stores the highlighted number as the last US search or selection. If the stored
     * free chance is 1 and the free phone dialog has not been shown yet, it also tracks whether
     * the user picked a number.
     */
    private void recodeUserAction() {
        if (!mIsFromGetFreeChanceDialog) {
            return;
        }

        if (mApplyPhoneNumberAdapter != null) {
            PrivatePhoneInfoCanApply currentApplyPhone = mApplyPhoneNumberAdapter.getCurrentPhoneNum();
            if (currentApplyPhone != null) {
                PrivatePhoneNumberManager.getInstance().setLastUserSearchOrSelectPhoneForUs(currentApplyPhone);
            }
        }

        if (SharedPreferencesUtil.getQueryFreeChance() == 1 && !SharedPreferencesUtil.isShowedGetFreePhoneDialog()) {
            if (mIsUserSelectPhone) {
                EventTracker.getInstance().sendEvent("private_phone", "user_has_free_chance_select_phone", null, 0L);
            } else {
                EventTracker.getInstance().sendEvent("private_phone", "user_has_free_chance_no_select_phone", null, 0L);
            }
        }

    }

    /**
     * Finishes this screen when a GET_PHONE_SUCCESS_FINISH_ACTIVITY broadcast arrives. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY.equals(action)) {
                mHandler.sendEmptyMessage(FINISH_ACTIVITY);
            }
        }
    };

    /**
     * Order matters here. Views are looked up before the intent is read, because the intent
     * handling writes into the search box and changes visibilities. setListener runs afterwards,
     * so text set from the intent is already in the box before CitySearchTextWatch is attached and
     * does not trigger a city lookup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TZLog.i(tag, "onCreate");
        setContentView(R.layout.activity_private_phone_search);
        mActivity = this;
        registerReceiver(mReceiver, new IntentFilter(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY));
        EventTracker.getInstance().trackScreen(tag);
        EventTracker.getInstance().sendViewEvent("private_phone", "private_phone_choose_view", null, 0L);
        // Registers for the two event types that handleEvent switches on; unregisterActivityEvent
        // in onDestroy removes them.
        UIMgr.getInstance().registerActivityEvent(2048, this);
        UIMgr.getInstance().registerActivityEvent(2050, this);

        EventBus.getDefault().register(this);
        initChooseView();

        Intent intent = getIntent();
        if (intent != null) {
            searchCode = intent.getStringExtra("SearchCode");
            TZLog.i(tag, "onCreate searchCode = " + searchCode);
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            mIsfromExpiredDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);
            // A missing extra gives 1, the value isApplyUSPhoneNumber checks for.
            applyPhoneType = intent.getIntExtra(APPLY_PHONE_TYPE, 1);
            specialType = intent.getIntExtra("SPECIAL_TYPE", 0);
            subscribeChangeNumber = intent.getBooleanExtra("INTENT_APP_CHANGE_NUMBER_BY_SUBSCRIBE", false);
            mIsFromSMSToApplyPhone = intent.getBooleanExtra(INTENT_FROM_MESSAGE_CHAT_ACTIVITY, false);
            mIsFromRegisterCompleteToApplyPhone = intent.getBooleanExtra(INTENT_FROM_REGISTER_ACTIVITY, false);
            mIsFromGetFreeChanceDialog = intent.getBooleanExtra(INTENT_FROM_GET_FREE_CHANCE_DIALOG, false);
            mIsFromIpSearch = intent.getBooleanExtra(INTENT_FROM_IP_SEARCH, false);
            ipSearchName = intent.getStringExtra(INTENT_IP_SEARCH_NAME);
            mOriginNumber = intent.getStringExtra("INTENT_ORIGIN_NUMBER");
            // Type 12 and the default branch show the premium link only while the account balance
            // is above zero; the type 2 branch hides it.
            if (isApplyUSOrCAPhoneNumber()) {
                mSearchEdit.setHint(mActivity.getString(R.string.search_us_private_phone_input_hint, mActivity.getString(R.string.apply_number_entrance_us_ca)));
                if (DtAppInfo.getInstance().getBalance() > 0) {
                    mApplyPremiumNumberText.setVisibility(View.VISIBLE);
                    mApplyPremiumNumberTextTip.setVisibility(View.VISIBLE);
                }
                EventTracker.getInstance().sendEvent("private_phone", "enter_us_ca_phone_pool ", null, 0L);
            } else if (isApplyCaPhoneNumber()) {
                mSearchEdit.setHint(mActivity.getString(R.string.search_us_private_phone_input_hint, mActivity.getString(R.string.canada)));
                mApplyPremiumNumberText.setVisibility(View.GONE);
                mApplyPremiumNumberTextTip.setVisibility(View.GONE);
                EventTracker.getInstance().sendEvent("private_phone", "enter_ca_phone_pool ", null, 0L);
            } else {
                mSearchEdit.setHint(mActivity.getString(R.string.search_us_private_phone_input_hint, mActivity.getString(R.string.us)));
                if (DtAppInfo.getInstance().getBalance() > 0) {
                    mApplyPremiumNumberText.setVisibility(View.VISIBLE);
                    mApplyPremiumNumberTextTip.setVisibility(View.VISIBLE);
                }
                EventTracker.getInstance().sendEvent("private_phone", "enter_us_phone_pool ", null, 0L);
            }

            // The assignment both stores the flag and decides whether to search at once from the
            // launch extras. While it is set, the default tip stays hidden, because
            // showSearchGuideLayout checks the same flag.
            if (mIsFromPrivatePhoneChooseEnterActivity = intent.getBooleanExtra(INTENT_FROM_PRIVATE_PHONE_CHOOSE_ENTER_ACTIVITY, false)) {
                // Type 2 is searched by area code even without INTENT_SEARCH_BY_AREA_CODE. Other
                // types fall back to the city-name extras.
                if (intent.getBooleanExtra(INTENT_SEARCH_BY_AREA_CODE, false) || isApplyCaPhoneNumber()) {
                    startSearchPrivatePhoneByAreaCode(intent);
                } else {
                    startSearchPrivatePhoneByCityName(intent);
                }
                mDefaultTipLayout.setVisibility(View.GONE);
            }

            // An IP-based launch gets its own title and prefills the box with the location name,
            // still before the text watcher is attached.
            if ( mIsFromIpSearch ) {
                mTvTitle.setText( getResources().getString(R.string.local_phone_number) );
                if (!StringUtils.isEmpty(ipSearchName)) {
                    mSearchEdit.setText(ipSearchName);
                }
            }
        }

        setListener();

        // setListener has already copied searchCode into the box, so this search runs on that
        // text.
        if (searchCode != null && !searchCode.isEmpty()) {
            onClickSearchBtn();
        }

        AppSeeUtil.addPhoneNumberSearchEvent();

        PhoneNumberTipDialog.Companion.show(this);
    }

    /**
     * Both result containers start hidden. handlePhoneNumberResponse later reveals one of them:
     * the free-number entrance or the chooser.
     */
    private void initChooseView() {
        mBackLayout = (LinearLayout) findViewById(R.id.private_choose_back);
        mDefaultTipLayout = (LinearLayout) findViewById(R.id.private_choose_text_hint);

        mApplyPremiumNumberText = (TextView) findViewById(R.id.private_choose_text_premium);
        mApplyPremiumNumberTextTip = (TextView) findViewById(R.id.private_choose_text_premium_tip);
        mSearchEdit = (EditText) findViewById(R.id.private_choose_search_edit);
        mSearchBtn = (Button) findViewById(R.id.private_choose_search_btn);
        mSearchClear = (LinearLayout) findViewById(R.id.private_choose_search_clear);
        mSearchingLayout = (LinearLayout) findViewById(R.id.private_choose_search_text_layout);
        mSearchingText = (TextView) findViewById(R.id.private_choose_search_text);
        mSearchRefreshLayout = (RelativeLayout) findViewById(R.id.private_choose_list_hint);
        mSearchRefreshIcon = (ImageView) findViewById(R.id.private_choose_list_refresh);
        mApplyPhoneNumberListView = (ListView) findViewById(R.id.private_choose_listview);
        mCityInfoListView = (ListView) findViewById(R.id.private_area_listview);
        mContinueBtn = (Button) findViewById(R.id.private_choose_continue_btn);
        mLlNoResultTip = (LinearLayout) findViewById(R.id.ll_no_result_tip);

        mTvTitle = (TextView) findViewById( R.id.tv_title );

        mLLChooseContainer = findViewById(R.id.ll_choose_container);
        mLLChooseContainer.setVisibility(View.GONE);
        mLLFreeNumberVanityEntranceContainer = findViewById(R.id.ll_free_number_vanity_entrance_container);
        mLLFreeNumberVanityEntranceContainer.setVisibility(View.GONE);
        // The presenter drives the entrance container, and handlePhoneNumberResponse passes it the
        // free number through update.
        mFreeNumberVanityEntrancePresenter = new FreeNumberVanityEntrancePresenter(new FreeNumberVanityEntranceView(mLLFreeNumberVanityEntranceContainer));
    }

    private boolean isApplyCaPhoneNumber() {
        return applyPhoneType == 2;
    }

    /**
     * True only for type 1, when there is no unbound US number and either the stored free chance
     * is 1 or the buy UI type is 1. Example: no unbound number, free chance 0 and typeUI 1 gives
     * true. requestPrivateNumberForCode passes the negation of this value to
     * requirePrivatePhoneNumber.
     */
    private boolean isUSPhoneAndHasFreeChance() {
        if (!isApplyUSPhoneNumber()) {
            return false;
        }

        PackagePurchaseForShareCallPlanManager packageManager = PackagePurchaseForShareCallPlanManager.INSTANCE;
        boolean hasUnbind = packageManager.hasUnbindPhoneNumber("US");

        boolean hasFreeChance = SharedPreferencesUtil.getQueryFreeChance() == 1;

        int typeUI = PrivatePhoneNumberManager.getInstance().getBuyUIType();
        TZLog.i(tag, "isUSPhoneAndHasFreeChance, hasUnbind=" + hasUnbind
                + " hasFreeChance=" + hasFreeChance + " typeUI=" + typeUI);
        return !hasUnbind && (hasFreeChance || (typeUI == 1));
    }

    private boolean isApplyUSPhoneNumber() {
        return applyPhoneType == 1;
    }

    private boolean isApplyUSOrCAPhoneNumber() {
        return applyPhoneType == 12;
    }

    private void updateSearchBtnTextAsSearch() {
        mSearchBtn.setText(getResources().getString(R.string.search));
    }

    private void updateSearchBtnTextAsRefresh() {
        mSearchBtn.setText(getResources().getString(R.string.refresh_choose_number));
    }

    private void goneApplyPhoneNumberList() {
        mSearchRefreshLayout.setVisibility(View.GONE);
        mApplyPhoneNumberListView.setVisibility(View.GONE);
        mContinueBtn.setVisibility(View.GONE);
    }

    private void goneCityInfoList() {
        mCityInfoListView.setVisibility(View.GONE);
    }

    /**
     * Hides the result lists, search button, searching layout, refresh layout, default tip and
     * continue button, but not mSearchClear or mLlNoResultTip. The show methods below call it
     * first and then reveal their own view.
     */
    private void goneAllLayout() {
        mApplyPhoneNumberListView.setVisibility(View.GONE);
        mCityInfoListView.setVisibility(View.GONE);
        mSearchBtn.setVisibility(View.GONE);
        mSearchingLayout.setVisibility(View.GONE);
        mSearchRefreshLayout.setVisibility(View.GONE);
        mDefaultTipLayout.setVisibility(View.GONE);
        mContinueBtn.setVisibility(View.GONE);
    }

    private void setSearchBtnGoneOnly() {
        mSearchBtn.setVisibility(View.GONE);
    }

    /**
     * Reuses the searching layout as a message area; showNoMatchCode passes its no-match text
     * through here.
     */
    private void showSearchingTip(String searchingText) {
        goneAllLayout();
        mSearchingLayout.setVisibility(View.VISIBLE);
        mLlNoResultTip.setVisibility(View.GONE);
        mSearchingText.setVisibility(View.VISIBLE);
        mSearchingText.setText(searchingText);
    }

    /**
     * Called for empty input: with no text there is nothing to search or clear, so the guide
     * layout is restored.
     */
    private void setSearchBtnAndClearGone() {
        mSearchBtn.setVisibility(View.GONE);
        mSearchClear.setVisibility(View.GONE);
        showSearchGuideLayout();
    }

    /**
     * The click listeners for search and clear are attached here, when the buttons are shown,
     * rather than in setListener.
     */
    private void setSearchBtnAndClearVisible() {
        mSearchBtn.setVisibility(View.VISIBLE);
        mSearchBtn.setOnClickListener(this);
        mSearchClear.setVisibility(View.VISIBLE);
        mSearchClear.setOnClickListener(this);
    }

    /**
     * Acts only while the searching layout is hidden, so a searching or no-match-code message
     * already on screen is kept. A caller that needs the tip regardless hides everything first.
     */
    private void showNoMatchCity() {
        if (mSearchingLayout.getVisibility() == View.GONE) {
            goneAllLayout();
            mSearchingLayout.setVisibility(View.VISIBLE);
            mSearchingText.setVisibility(View.GONE);
            mLlNoResultTip.setVisibility(View.VISIBLE);
        }
    }

    private void showCityInfoList() {
        goneAllLayout();
        mCityInfoListView.setVisibility(View.VISIBLE);
    }

    /**
     * The continue button stays hidden here; setContinueBtnEnabled makes it visible once a row is
     * selected.
     */
    private void showApplyPhoneNumberList() {
        goneAllLayout();
        mApplyPhoneNumberListView.setVisibility(View.VISIBLE);
        mContinueBtn.setOnClickListener(this);
    }

    /**
     * Restores the idle screen. The default tip appears only when the screen was not launched with
     * a prefilled search. The premium link gets its underlined text and click listener only for
     * types 1 and 12.
     */
    private void showSearchGuideLayout() {
        goneAllLayout();
        if (!mIsFromPrivatePhoneChooseEnterActivity) {
            mDefaultTipLayout.setVisibility(View.VISIBLE);
            if (isApplyUSPhoneNumber() || isApplyUSOrCAPhoneNumber()) {
                StrUtils.setUnderlineSpan(mApplyPremiumNumberText, getString(R.string.private_phone_choose_text_hint_premium));
                mApplyPremiumNumberText.setOnClickListener(this);
            }
        }

        mSearchingLayout.setVisibility(View.GONE);
    }

    /**
     * Collapses the keyboard and then reopens it after focusing the box. It is reached through the
     * delayed SHOW_EDIT_INPUT message after the clear button empties the box.
     */
    private void showSoftInput() {
        if (mSearchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(this, mSearchEdit);
            mSearchEdit.setFocusable(true);
            mSearchEdit.requestFocus();
            ToolsForAll.ShowInputMethod(this);
        }
    }

    private void showWaitProgressDialogForGetNumberPrice() {
        if (activityStatus == START) {
            showWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {

                @Override
                public void onTimeout() {

                }
            });
        }
    }

    /**
     * Shows the shared waiting dialog with a 30000 ms timeout, and is skipped once the activity is
     * destroyed. On timeout it records timerType and tracks the event. An order timeout also shows
     * the network exception dialog; a list timeout is only tracked.
     */
    private void showWaitProgressDialog(final int timerType, final int id) {
        if (activityStatus == START) {
            showWaitingDialog(30000, id, new OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    timeoutTimerType = timerType;
                    if (timerType == TimeoutTimerType_List) {
                        EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_request_private_number_timeout", null, 0L);
                    } else if (timerType == TimeoutTimerType_Order) {
                        EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_order_private_number_timeout", null, 0L);
                        DialogUtil.ShowDialogForNetworkException();
                    }
                }
            });
        }
    }

    /**
     * Shows the waiting dialog, which both cases of handleEvent dismiss, then asks
     * PrivatePhoneNumberManager for numbers for this code, state and city.
     */
    private void requestPrivateNumberForCode(String isoCode, String areaCode, String state, String city) {
        TZLog.d(tag, "code length:  " + areaCode.length());
        if (activityStatus != START) {
            TZLog.d(tag, "requestPrivateNumberForCode activity is finishing");
            return;
        }

        // A six-character code is also sent whole as localCode, and any code longer than two
        // characters is cut to three for the area code. Examples: 123456 gives localCode 123456
        // and area code 123; 1234 gives an empty localCode and area code 123; 12 is kept as 12.
        String localCode = "";
        if (areaCode.length() == 6) {
            localCode = areaCode;
        }
        if (areaCode.length() > 2) {
            areaCode = areaCode.substring(0, 3);
        }

        // Returns before any dialog or request when the network check fails.
        if (!ToolsForConnect.CheckNetworkStatusForLogined(PrivatePhoneChooseActivity.this)) {
            return;
        }

        try {
            showWaitProgressDialog(TimeoutTimerType_List, R.string.wait);
            // A code that does not parse as an integer is caught and logged below, and no request
            // is sent.
            currentAreaCode = Integer.parseInt(areaCode);
            PrivatePhoneNumberManager.getInstance().requirePrivatePhoneNumber(1,
                    isoCode, currentAreaCode, localCode, null, state, city, !isUSPhoneAndHasFreeChance(), specialType);

        } catch (Exception e) {
            TZLog.e(tag, "requestPrivateNumberForCode exception = " + ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Short form used for area-code searches. Type 2 maps to CA and every other type to US, and no
     * state or city is sent.
     */
    private void requestPrivateNumberForCode(String areaCode) {
        String isoCode;
        if (isApplyCaPhoneNumber()) {
            isoCode = "CA";
        } else {
            isoCode = "US";
        }
        requestPrivateNumberForCode(isoCode, areaCode, null, null);
    }

    @Override
    public void onStart() {
        activityStatus = START;
        super.onStart();
    }

    /**
     * activityStatus is set first so that callbacks arriving during teardown skip their dialogs.
     * The EventBus, UIMgr and broadcast registrations made in onCreate are all undone here.
     */
    @Override
    public void onDestroy() {
        activityStatus = DESTROY;
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        closeSoftInput();

        UIMgr.getInstance().unregisterActivityEvent(this);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        mEmailVerifyDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivateLaterEvent(ActivateLaterEvent event) {
        TZLog.i(tag, "onEventMainThread ActivateLaterEvent");
        if (mEmailVerifyDialog != null && mEmailVerifyDialog.isShowing()) {
            mEmailVerifyDialog.dismiss();
        }
    }

    private void closeSoftInput() {
        if (mSearchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(this, mSearchEdit);
        }
    }

    /**
     * Returns the trimmed box text only when ToolsForAll.IsNumeric accepts it, otherwise an empty
     * string, and it collapses the keyboard as a side effect. Used to pass a numeric search code
     * on to PrivatePhoneBuyActivity.
     */
    private String getSearchEditStr() {
        String searchEditStr = "";
        if (mSearchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(PrivatePhoneChooseActivity.this, mSearchEdit);
            searchEditStr = mSearchEdit.getText().toString().trim();
            TZLog.i(tag, "search_btn...searchEditStr=" + searchEditStr);
            boolean isNum = ToolsForAll.IsNumeric(searchEditStr);
            TZLog.i(tag, "search_btn...isNum=" + isNum);
            if (isNum) {
                return searchEditStr;
            }
        }
        return "";
    }

    /**
     * Has two routes. It opens PayPhoneNumberActivity when the new buy method is enabled and
     * typeUI is not 1, otherwise PrivatePhoneBuyActivity with the full set of extras. handleEvent,
     * its only caller here, passes typeUI 1, so it takes the second route.
     */
    private void gotoBuyActivity(int typeUI, PrivatePhoneInfoCanApply privatePhoneInfoCanApply, int payType) {
        if (PhoneNumberOptimizeConfigHelper.INSTANCE.enableNewMethodWhenBuyPhoneNumber() && typeUI != 1) {
            PhoneNumberInfo phoneNumberInfo = PhoneNumberInfo.from(privatePhoneInfoCanApply);
            Intent intent = new Intent(this, PayPhoneNumberActivity.class);
            intent.putExtra("INTENT_KEY_CATEGORY", privatePhoneInfoCanApply.category);
            intent.putExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO", phoneNumberInfo);
            startActivity(intent);

        }else{
            searchCode = getSearchEditStr();
            Intent intent = new Intent(this, PrivatePhoneBuyActivity.class);
            intent.putExtra("PrivatePhoneItemOfMine", itemOfMine);
            intent.putExtra("PrivatePhoneInfoCanApply", privatePhoneInfoCanApply);
            intent.putExtra("TypeUI", typeUI);
            intent.putExtra("SearchCode", searchCode);
            intent.putExtra("PayType", payType);
            intent.putExtra("from_phone_expired_dialog", mIsfromExpiredDialog);
            startActivity(intent);
        }

    }

    private void gotoBuyActivityWithPrice(int price, PrivatePhoneInfoCanApply privatePhoneInfoCanApply){

        PhoneNumberInfo phoneNumberInfo = PhoneNumberInfo.from(privatePhoneInfoCanApply);
        Intent intent = new Intent(this, PayPhoneNumberActivity.class);
        intent.putExtra("INTENT_KEY_CATEGORY", privatePhoneInfoCanApply.category);
        intent.putExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO", phoneNumberInfo);
        startActivity(intent);
    }

    /**
     * Opens the vanity search with the area code kept in mSearchAreaCode.
     */
    private void gotoApplyPrivatePhoneChoosePremiumSearchActivity() {
        SearchVanityPhoneNumberActivity.start(this, mSearchAreaCode);
    }

    /**
     * Builds a fresh adapter for each set of matches and wires a click that turns a picked city
     * into a number request.
     */
    private void showMatchedCityInfoData(final ArrayList<AreaCodeEntry> cities) {
        int size = 0;
        if (cities != null) {
            size = cities.size();
        }
        TZLog.d(tag, "showMatchedCityInfoData, mathed city size: " + size);
        showCityInfoList();

        mCityInfoAdapter = new PrivatePhoneChooseNameAdapter(this, cities, true);
        mCityInfoListView.setAdapter(mCityInfoAdapter);
        mCityInfoListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // hide the soft input method while the city list flings
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_FLING) {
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
                // City and state are kept for showCanApplyPhoneNumberList, which groups numbers
                // whose cityName matches searchCity.
                searchCity = areaCodeEntry.getCity();
                searchState = areaCodeEntry.getState();
                EventTracker.getInstance().trackAction("PrivatePhoneChooseActivity", "search +" + searchCity);

                // The entry's toString becomes searchCondition before it is written to the box.
                // The watcher then sees equal text and skips a new city lookup.
                searchCondition = areaCodeEntry.toString();
                mSearchEdit.setText(searchCondition);
                mSearchEdit.setSelection(searchCondition.length());
                ToolsForAll.CollapseSoftInputMethod(mActivity, mSearchEdit);

                String isoCode = "US";
                if (isApplyCaPhoneNumber()) {
                    isoCode = "CA";
                }
                String areaCode = String.valueOf(areaCodeEntry.getCode());
                String state = areaCodeEntry.getStateCode();
                String city = areaCodeEntry.getCity();
                // For type 2 the box is overwritten with the bare area code. setText fires the
                // watcher at once, and since the digits differ from searchCondition, its digit
                // branch clears searchCity and searchState, so type 2 results are grouped by area
                // code. Other types send the state code and city with the request.
                if (isApplyCaPhoneNumber()) {
                    mSearchEdit.setText(areaCode);
                    mSearchEdit.setSelection(areaCode.length());
                    requestPrivateNumberForCode(areaCode);
                } else {
                    requestPrivateNumberForCode(isoCode, areaCode, state, city);
                }

                cities.clear();

            }
        });
    }

    /**
     * Locks the number first and orders only after the lock succeeds. payFlag 5 orders with the
     * coupon; any other value orders for free. A failed lock shows the unavailable number dialog
     * instead.
     */
    private void orderPrivateNumber(final int payFlag, final PrivatePhoneInfoCanApply item, final String coupon, final int stringId) {
        if (!ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            return;
        }

        PrivatePhoneNumberManager.getInstance().newLockNumber(item.phoneNumber, "" + item.countryCode, "" + item.providerId,
                new PrivatePhoneNumberManager.OnLockNumberListener() {
                    @Override
                    public void onLockSuccess() {
                        // Uses the Order timer type, so a timeout shows the network dialog;
                        // handleEvent case 2050 dismisses this dialog.
                        showWaitProgressDialog(TimeoutTimerType_Order, stringId);
                        if (payFlag == 5) {
                            PrivatePhoneNumberManager.getInstance().orderPrivateNumberForCoupon(item, coupon);
                        } else {
                            PrivatePhoneNumberManager.getInstance().orderPrivateNumberForFree(item);
                        }
                    }

                    @Override
                    public void onLockFail() {
                        DialogUtil.showUnavailablePhoneNumberDialog(PrivatePhoneChooseActivity.this, item.phoneNumber);
                    }

                });
    }

    private void setContinueBtnDisabled() {
        if (mContinueBtn != null) {
            mContinueBtn.setEnabled(false);
            mContinueBtn.setOnClickListener(null);
        }
    }

    /**
     * Also makes the button visible, because showApplyPhoneNumberList leaves it hidden.
     */
    private void setContinueBtnEnabled() {
        if (mContinueBtn != null) {
            mContinueBtn.setEnabled(true);
            mContinueBtn.setVisibility(View.VISIBLE);
            mContinueBtn.setOnClickListener(this);
        }
    }

    /**
     * Sets the initial button state from whatever text the intent handling left in the box, then
     * attaches the watcher and the keyboard search action.
     */
    private void setListener() {
        mBackLayout.setOnClickListener(this);

        if (searchCode != null && !searchCode.isEmpty()) {
            mSearchEdit.setText(searchCode);
        }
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
     * The keyboard's search action behaves like the search button.
     */
    public TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearchBtn();
                return true;
            }
            return false;
        }
    };

    private CitySearchTextWatch citySearchTextWatch;

    /**
     * Decides on each edit whether the text is an area code, a city name or empty, and enforces
     * the input rule through checkUserEnterContentLegal.
     */
    public class CitySearchTextWatch implements TextWatcher {

        String inputContent;

        private CitySearchTextWatch() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so text made only of whitespace takes the empty branch.
            inputContent = s.toString().trim();
            if (inputContent != null && inputContent.length() != 0) {
                TZLog.d(tag, "afterTextChanged, inputContent:" + inputContent + ", searchCondition:" + searchCondition +
                        ", isEquals:" + inputContent.equals(searchCondition));

                // Text equal to searchCondition is a city this screen wrote itself, so nothing is
                // redone.
                if (inputContent.equals(searchCondition)) {
                    return;
                }

                updateSearchBtnTextAsSearch();
                setSearchBtnAndClearVisible();
                // Illegal text is undone by restoring mLastInputStr in a posted runnable, outside
                // the current callback. The watcher is detached around setText so the restore does
                // not re-enter this method, and finally re-attaches it even if setText throws.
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

                // Text made only of digits is treated as an area code. Type 2 first returns to the
                // guide layout. The search button shows when stringFilterDigit accepts the digits;
                // otherwise the no-match tip shows.
                if (inputContent.matches("[0-9]{1,}")) {
                    if (isApplyCaPhoneNumber()) {
                        showSearchGuideLayout();
                        setSearchBtnAndClearVisible();
                    }
                    if (PrivatePhoneNumberManager.stringFilterDigit(inputContent)) {
                        if (mSearchingLayout.getVisibility() == View.VISIBLE) {
                            showSearchGuideLayout();
                        }
                        mSearchBtn.setVisibility(View.VISIBLE);
                    } else {
                        showNoMatchCity();
                    }
                    // City and state are cleared because a digit search no longer refers to a
                    // city, which switches the later grouping to area-code mode.
                    searchCity = null;
                    searchState = null;
                } else {
                    // Any other text hides the city list and the search button and queues a lookup
                    // for this text. The lookup starts now if none is running; otherwise it waits
                    // as the pending one, replacing any older pending text.
                    goneCityInfoList();
                    mSearchBtn.setVisibility(View.GONE);
                    pendingCitySearchThread = new SearchCityInfoThread(inputContent);
                    if (handlingCitySearchThread == null) {
                        handlingCitySearchThread = pendingCitySearchThread;
                        pendingCitySearchThread = null;
                        DTBackgroundThread.getInstance().post(handlingCitySearchThread);
                    }
                }
            } else {
                // Dropping the pending lookup means the running one frees the slot when it
                // finishes, instead of searching stale text. The reset reaches the main thread
                // through DTBackgroundThread and then mHandler.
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

            // Only recorded on paths that did not return early, so mLastInputStr holds the last
            // accepted text.
            mLastInputStr = mSearchEdit.getText().toString();
        }
    }

    /**
     * Fills the search state from the extras and requests numbers for that city. The full area
     * code is passed, so a six-character code is also sent as localCode.
     */
    public void startSearchPrivatePhoneByCityName(Intent intent) {
        searchCity = intent.getStringExtra(INTENT_CITY);
        searchState = intent.getStringExtra(INTENT_STATE);
        searchCondition = intent.getStringExtra(INTENT_SEARCH_CONDITION);
        String isoCode = intent.getStringExtra(INTENT_ISOCODE);
        mSearchAreaCode = intent.getStringExtra(INTENT_AREA_CODE);
        mSearchEdit.setText(searchCondition);
        mSearchEdit.setSelection(searchCondition.length());
        ToolsForAll.CollapseSoftInputMethod(mActivity, mSearchEdit);
        requestPrivateNumberForCode(isoCode, mSearchAreaCode, searchState, searchCity);
    }

    private boolean phoneNumberVerifyDialogLaterClicked;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.private_choose_back) {
            EventTracker.getInstance().trackAction("PrivatePhoneChooseActivity", "Back");
            // The back button and the hardware back key share this exit. It records the free
            // chance outcome, lets gotoKeyPadForUnbindUserIfNeed act, then finishes.
            recodeUserAction();
            TZLog.i(tag, "onClick needGiveFreePhoneForUs, false");
            DialogUtil.gotoKeyPadForUnbindUserIfNeed(this);
            PrivatePhoneChooseActivity.this.finish();
        } else if (id == R.id.private_choose_search_clear) {
            if (mSearchEdit != null) {
                mSearchEdit.setText("");
                // setText with an empty string runs the watcher's empty branch, which hides the
                // buttons. The keyboard is reopened 100 ms later through SHOW_EDIT_INPUT.
                mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT, 100L);
            }
        } else if (id == R.id.private_choose_search_btn) {
            onClickSearchBtn();
            EventTracker.getInstance().trackAction("PrivatePhoneChooseActivity", "search[SearchBar]");
        } else if (id == R.id.private_choose_list_refresh) {

        } else if (id == R.id.private_choose_continue_btn) {
            // Continue does nothing until the adapter exists and has a highlighted number.
            if(mApplyPhoneNumberAdapter == null){
                return;
            }

            PrivatePhoneInfoCanApply currentPhoneNum = mApplyPhoneNumberAdapter.getCurrentPhoneNum();

            if (currentPhoneNum == null) {
                return;
            }

            TZLog.i(tag, "choose continue btn, number:" + currentPhoneNum.phoneNumber + "; phoneType:" + currentPhoneNum.phoneType);
            clickOnContinueBtn();
            EventTracker.getInstance().trackAction("PrivatePhoneChooseActivity", "continue");
        } else if (id == R.id.private_choose_text_premium) {
            EventTracker.getInstance().trackAction("PrivatePhoneChooseActivity", "vanityNumber");
            gotoApplyPrivatePhoneChoosePremiumSearchActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recodeUserAction();
            TZLog.i(tag, "onKeyDown needGiveFreePhoneForUs, false");
            DialogUtil.gotoKeyPadForUnbindUserIfNeed(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes the highlighted number, checked in this order. A number whose ISO code has an unbound
     * number is locked and bound. An origin number triggers a number change. A non-US number or a
     * non-zero specialType goes to PayPhoneNumberActivity. Otherwise a US number is ordered for
     * free, ordered with a coupon, or sent to a payment screen.
     */
    private void clickOnContinueBtn() {
        if (isApplyCaPhoneNumber()) {
            GAForOptimizingPhoneNumber.INSTANCE.sendPrivatePhoneEventWithIsoCC("lockNumber", "CA");
        } else {
            GAForOptimizingPhoneNumber.INSTANCE.sendPrivatePhoneEventWithIsoCC("lockNumber", "US");
        }

        if(mApplyPhoneNumberAdapter == null){
            return;
        }

        PrivatePhoneInfoCanApply currentPhoneNum = mApplyPhoneNumberAdapter.getCurrentPhoneNum();
        if (currentPhoneNum == null) {
            return;
        }

        // The verify dialog gets a chance on each Continue unless the user chose later last time.
        // If it shows, this click stops there. Its later callback sets the flag, so the next click
        // skips the dialog and proceeds.
        if(!this.phoneNumberVerifyDialogLaterClicked) {

            boolean showPhoneNumberVerifyDialog = PhoneNumberVerifyHelper.INSTANCE.showPhoneNumberVerifyDialog(PrivatePhoneChooseActivity.this,
                    currentPhoneNum.isoCountryCode, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {

                            phoneNumberVerifyDialogLaterClicked = true;

                            return null;
                        }
                    });

            if (showPhoneNumberVerifyDialog) {
                return;
            }
        }

        // Reset after passing the check, so the following Continue asks again.
        this.phoneNumberVerifyDialogLaterClicked = false;

        VanityPhoneNumberTracker.INSTANCE.sendUSVanityClickContinueEvent(currentPhoneNum.phoneNumber);

        PackagePurchaseForShareCallPlanManager shareCallPlanPackageManager = PackagePurchaseForShareCallPlanManager.INSTANCE;
        if (shareCallPlanPackageManager.hasUnbindPhoneNumber(currentPhoneNum.isoCountryCode)) {
            TZLog.i(tag, "bindPhoneNumber, US or CA clickOnContinueBtn, hasUnbindPhoneNumber is CA=" + isApplyCaPhoneNumber());
            shareCallPlanPackageManager.lockAndBindPhoneNumber(this, currentPhoneNum);
        } else if (!TextUtils.isEmpty(mOriginNumber)) {
            PrivatePhoneNumberBuyMethodModel.INSTANCE.changeNumberFromJava(this, currentPhoneNum, mOriginNumber, subscribeChangeNumber);
        } else if (!StringUtils.equals("US", currentPhoneNum.isoCountryCode) || specialType != 0 || !TextUtils.isEmpty(mOriginNumber)) {
            PayPhoneNumberActivity.start(this, currentPhoneNum, specialType);
        } else {
            int typeUI = PrivatePhoneNumberManager.getInstance().getBuyUIType();
            // Category 1 forces typeUI 5, so such numbers never take the free order branch. Any
            // other category records that the user picked a number.
            if (currentPhoneNum.category == 1) {
                typeUI = 5;
            } else {
                mIsUserSelectPhone = true;
            }
            TZLog.i(tag, "clickOnContinueBtn, typeUI:" + typeUI);

            // typeUI 1 orders for free with payFlag 1. Otherwise a stored coupon orders with
            // payFlag 5. Without a coupon, a number with goodNumberLevel above zero that also has
            // a special string in vanityPhoneSpecialStrMap goes to the vanity payment screen, and
            // the rest go to the regular one.
            if (typeUI == 1) {
                orderPrivateNumber(1, currentPhoneNum, null, R.string.wait);
            } else {
                String coupon = PrivatePhoneDataMgr.getInstance().getCoupon();
                TZLog.i(tag, "clickOnContinueBtn, coupon:" + coupon);
                if (coupon == null || coupon.isEmpty()) {
                    if(currentPhoneNum.goodNumberLevel > 0 && vanityPhoneSpecialStrMap.containsKey(currentPhoneNum.phoneNumber)) {
                        PayVanityPhoneNumberActivity.start(this, PhoneNumberInfo.from(currentPhoneNum), currentPhoneNum.category);
                    } else {
                        PayPhoneNumberActivity.start(this, currentPhoneNum, specialType);
                    }
                } else {
                    orderPrivateNumber(5, currentPhoneNum, coupon, R.string.wait);
                }
            }
        }
    }

    /**
     * Only numeric text of at least three characters leads to a request, and its first three
     * digits are the area code. Non-numeric text does nothing here, since city names are searched
     * by the watcher.
     */
    private void onClickSearchBtn() {
        if ( isApplyCaPhoneNumber() ) {
            GAForOptimizingPhoneNumber.INSTANCE.sendPrivatePhoneEventWithIsoCC( "SearchNumbers", "CA" );
        } else {
            GAForOptimizingPhoneNumber.INSTANCE.sendPrivatePhoneEventWithIsoCC( "SearchNumbers", "US" );
        }

        if (mSearchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(PrivatePhoneChooseActivity.this, mSearchEdit);
            String searchEditStr = mSearchEdit.getText().toString().trim();
            mSearchEdit.setSelection(mSearchEdit.length());

            boolean isNum = ToolsForAll.IsNumeric(searchEditStr);
            TZLog.i(tag, "onClickSearchBtn, input" + searchEditStr + ", isNumber:" + isNum);
            if (isNum) {
                if (searchEditStr.length() > 2) {
                    String tempStr = searchEditStr.substring(0, 3);
                    // Type 2 rejects codes that AreaCodeManager does not list as CA, type 1
                    // rejects codes it does list as CA, and type 12 accepts both. Example: type 1
                    // with input 1234567 checks 123; if that is a valid CA code the no-match tip
                    // shows, otherwise numbers for 123 are requested.
                    if ((isApplyCaPhoneNumber() && (!AreaCodeManager.getInstance().isValidCaAreaCode(tempStr)))
                            || (isApplyUSPhoneNumber() && (AreaCodeManager.getInstance().isValidCaAreaCode(tempStr)))) {
                        showNoMatchCode();
                    } else {
                        requestPrivateNumberForCode(tempStr);
                        goneCityInfoList();
                    }
                } else {
                    // One or two digits cannot form an area code, so a warning is shown instead of
                    // a request.
                    DTAlert.showWarningAlert(PrivatePhoneChooseActivity.this, getString(R.string.warning),
                            getString(R.string.warn_area_code_length_error));
                }
            }
        }
    }

    private void showNoMatchCode() {
        showSearchingTip(getString(R.string.apply_phone_number_not_matched_tip));
    }

    /**
     * Builds the chooser from a reply: it filters, groups, sorts and concatenates the numbers,
     * installs a new adapter and the footer, and wires selection. A null or empty result ends in
     * the no-match tip.
     */
    private void showCanApplyPhoneNumberList(ArrayList<PrivatePhoneInfoCanApply> searchPhoneList) {
        List<PrivatePhoneInfoCanApply> searchPhoneListTemp = new ArrayList<PrivatePhoneInfoCanApply>();
        if(searchPhoneList != null) {
            // A subscription number change drops every number with goodNumberLevel above zero.
            if (subscribeChangeNumber) {
                for (PrivatePhoneInfoCanApply item : searchPhoneList) {
                    if (item.goodNumberLevel <= 0) {
                        searchPhoneListTemp.add(item);
                    }
                }
            } else {
                searchPhoneListTemp.addAll(searchPhoneList);
            }
        }
        setSearchBtnGoneOnly();
        goneCityInfoList();
        final int size = searchPhoneListTemp.size();
        TZLog.i(tag, "Request setListenerForCodeList, matched phone numbers size:" + size);
        if (searchPhoneListTemp.size() > 0) {
            showApplyPhoneNumberList();
            // Read from the first remaining number. It controls the vanity footer and the footer
            // tap handling below.
            final boolean isApplyUsPhoneNumber = "US".equalsIgnoreCase(searchPhoneListTemp.get(0).isoCountryCode);
            mApplyPhoneNumberListView.setAdapter(null);

            String tempAreaCode = "";
            // For a city search of more than two characters, the first three characters of the box
            // give category 0 numbers a second way to count as matched, by area code.
            if (!StringUtils.isEmpty(searchCity) && (searchCity.length() > 2)) {
                tempAreaCode = mSearchEdit.getText().toString().substring(0, 3);
            }
            final ArrayList<PrivatePhoneInfoCanApply> searchedMatchCityList = new ArrayList<PrivatePhoneInfoCanApply>();
            final ArrayList<PrivatePhoneInfoCanApply> unmatchedCityList = new ArrayList<PrivatePhoneInfoCanApply>();
            final ArrayList<PrivatePhoneInfoCanApply> pendingList = new ArrayList<PrivatePhoneInfoCanApply>();
            final ArrayList<PrivatePhoneInfoCanApply> premiumList = new ArrayList<PrivatePhoneInfoCanApply>();
            // Each number goes into at most one group. useHistory 1 goes to pending whatever its
            // category. Category 0 is matched if its cityName equals or is contained in
            // searchCity, ignoring case, or if its areaCode equals tempAreaCode; otherwise it is
            // unmatched. Categories 1 and 2 go to premium, and any other category is left out.
            for (PrivatePhoneInfoCanApply item : searchPhoneListTemp) {
                if( item.useHistory == 1){
                    pendingList.add(item);
                }else if( item.category == 0 ){
                    if (!StringUtils.isEmpty(searchCity)) {
                        if (searchCity.toLowerCase().equalsIgnoreCase(item.cityName.toLowerCase()) ||
                                searchCity.toLowerCase().contains(item.cityName.toLowerCase())) {
                            searchedMatchCityList.add(item);
                            continue;
                        }
                    }

                    if (!StringUtils.isEmpty(tempAreaCode) && tempAreaCode.toLowerCase().equals("" + item.areaCode)) {
                        searchedMatchCityList.add(item);
                        continue;
                    } else {
                        unmatchedCityList.add(item);
                    }
                }else if(item.category == 1 || item.category == 2) {
                    premiumList.add(item);
                }
            }
            // A city search sorts with ApplyPhoneNumberComparator and an area-code search with
            // ApplyPhoneNumberForSearchByAreaCodeComparator. The same comparator orders all four
            // groups.
            if (!StringUtils.isEmpty(searchCity)) {
                applyPhoneNumberComparator = new ApplyPhoneNumberComparator();
            } else {
                applyPhoneNumberComparator = new ApplyPhoneNumberForSearchByAreaCodeComparator();
            }

            Collections.sort(searchedMatchCityList, applyPhoneNumberComparator);
            Collections.sort(unmatchedCityList, applyPhoneNumberComparator);
            Collections.sort(pendingList, applyPhoneNumberComparator);
            Collections.sort(premiumList, applyPhoneNumberComparator);

            ArrayList<PrivatePhoneInfoCanApply> totalSearchPhoneList = new ArrayList<PrivatePhoneInfoCanApply>();
            final int typeUI = PrivatePhoneNumberManager.getInstance().getBuyUIType();
            // With typeUI 1 or an SMS launch, premium numbers are shown only when the other three
            // groups are all empty. They are then reset to category 0, so the category 1 handling
            // in clickOnContinueBtn no longer applies. Otherwise the order is pending, matched,
            // unmatched, premium.
            if (typeUI == 1 || mIsFromSMSToApplyPhone) {
                if (pendingList.size() > 0 || searchedMatchCityList.size() > 0 || unmatchedCityList.size() > 0) {
                    totalSearchPhoneList.addAll(pendingList);
                    totalSearchPhoneList.addAll(searchedMatchCityList);
                    totalSearchPhoneList.addAll(unmatchedCityList);
                }else if(pendingList.size() == 0 && searchedMatchCityList.size() == 0 && unmatchedCityList.size() == 0 && premiumList.size() != 0){
                    for(int i = 0; i < premiumList.size(); i++){
                        premiumList.get(i).category = 0;
                    }
                    totalSearchPhoneList.addAll(premiumList);
                }
            } else {
                totalSearchPhoneList.addAll(pendingList);
                totalSearchPhoneList.addAll(searchedMatchCityList);
                totalSearchPhoneList.addAll(unmatchedCityList);
                totalSearchPhoneList.addAll(premiumList);
            }
            // The first shown number is stored as the last US search or selection before the user
            // taps anything.
            mApplyPhoneNumberAdapter = new ChooseApplyPhoneNumberAdapter(this, vanityPhoneInfoCanApplyList, vanityPhoneSpecialStrMap, totalSearchPhoneList, "" + currentAreaCode);
            if (totalSearchPhoneList.size() > 0) {
                PrivatePhoneInfoCanApply info = totalSearchPhoneList.get(0);
                PrivatePhoneNumberManager.getInstance().setLastUserSearchOrSelectPhoneForUs(info);
            }

            // The US footer applies only to a US list with specialType 0, no origin number and no
            // subscription change. It is inflated once and kept, and any copy already attached is
            // removed so repeated searches do not stack footers.
            if( isApplyUsPhoneNumber && specialType == 0 && TextUtils.isEmpty(mOriginNumber) && !subscribeChangeNumber) {
                if (footerView == null) {
                    footerView = View.inflate(mActivity, R.layout.layout_choose_apply_phone_footer, null);
                }

                if(mApplyPhoneNumberListView.getFooterViewsCount() > 0){
                    mApplyPhoneNumberListView.removeFooterView(footerView);
                }
            }

            // addFooterView is called while no adapter is set, as older platform versions require.
            // The real adapter is only installed after the footer decision.
            mApplyPhoneNumberListView.setAdapter(null);
            // The first city-matched number sets the area code that the vanity search will use.
            if (searchedMatchCityList.size() > 0) {
                mSearchAreaCode = "" + searchedMatchCityList.get(0).areaCode;
            }

            if( isApplyUsPhoneNumber && specialType == 0 && TextUtils.isEmpty(mOriginNumber) && !subscribeChangeNumber ) {
                mApplyPhoneNumberListView.setAdapter(null);
                mApplyPhoneNumberListView.addFooterView(footerView, null, true);

                TextView moreBtn = (TextView) footerView.findViewById(R.id.tv_more_vanity_numbers);
                // The more-vanity button is hidden for SMS launches and for typeUI 1, while the
                // footer row itself stays.
                if (!mIsFromSMSToApplyPhone && typeUI != 1) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {

                    moreBtn.setVisibility(View.GONE);
                }
            }else if(mApplyPhoneNumberListView.getFooterViewsCount() > 0){
                mApplyPhoneNumberListView.removeFooterView(footerView);
            }

            mApplyPhoneNumberListView.setAdapter(mApplyPhoneNumberAdapter);
            mApplyPhoneNumberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    TZLog.d(tag, "onItemClick, position:" + position);

                    if (position == 0) {
                        return;
                    }

                    if ( isApplyCaPhoneNumber() ) {
                        GAForOptimizingPhoneNumber.INSTANCE.sendPrivatePhoneEventWithIsoCC( "chooseNumber", "CA" );
                    } else {
                        GAForOptimizingPhoneNumber.INSTANCE.sendPrivatePhoneEventWithIsoCC( "chooseNumber", "US" );
                    }

                    // With the footer attached, the ListView's wrapped adapter counts it, so its
                    // last position is the footer row. Tapping it opens the vanity search using
                    // the area code of the last listed number.
                    if (isApplyUsPhoneNumber && position == (mApplyPhoneNumberListView.getAdapter().getCount() - 1)) {
                        if (footerView != null) {
                            final int lastIndex = mApplyPhoneNumberAdapter.getCount() - 1;
                            if (lastIndex >= 0) {
                                PrivatePhoneInfoCanApply swipedPhone = (PrivatePhoneInfoCanApply) mApplyPhoneNumberAdapter.getItem(lastIndex);
                                mSearchAreaCode = "" + swipedPhone.areaCode;
                            }

                            gotoApplyPrivatePhoneChoosePremiumSearchActivity();
                            EventTracker.getInstance().sendEvent("private_phone", "go_to_choose_us_special_number", null, 0L);
                            return;
                        }
                    }

                    // Header rows shift ListView positions, so they are subtracted to get the
                    // adapter index.
                    int realPosition = position - mApplyPhoneNumberListView.getHeaderViewsCount();

                    mApplyPhoneNumberAdapter.setCurrentID(realPosition);
                    mApplyPhoneNumberAdapter.notifyDataSetChanged();

                    // Scrolls one row further when the tap is near the bottom edge. Example: ten
                    // numbers, last visible position 6 and a tap at position 5; 6 >= 6 and 6 <=
                    // 10, so position 6 is scrolled into view.
                    int lastVisibleItem = mApplyPhoneNumberListView.getLastVisiblePosition();
                    if (position + 1 >= lastVisibleItem) {
                        if (position == mApplyPhoneNumberAdapter.getCount()) {
                            mApplyPhoneNumberListView.smoothScrollToPosition(position);
                        } else if (position + 1 <= mApplyPhoneNumberAdapter.getCount()) {
                            mApplyPhoneNumberListView.smoothScrollToPosition(position + 1);
                        }
                    }

                    setContinueBtnEnabled();
                }
            });
            // An adapter that starts with a selection enables Continue without a tap.
            if (mApplyPhoneNumberAdapter != null && mApplyPhoneNumberAdapter.getCurrentID() > -1) {
                setContinueBtnEnabled();
            }
        } else {
            showNoMatchCode();
        }
    }

    @Override
    public void handleEvent(int eventType, Object object) {
        switch (eventType) {
            // A null order response only dismisses the waiting dialog; nothing else happens.
            case 2050:
                TZLog.i(tag, "ORDER_PRIVATE_NUMBER...");
                dismissWaitingDialog();
                final DTOrderPrivateNumberResponse orderPrivateNumberResponse = (DTOrderPrivateNumberResponse) object;
                // On success, the owned number list is refreshed when
                // CheckNetworkStatusForLoginedNoDialog passes. The buy screen then opens with the
                // free-entrance number when that entrance is active, otherwise with the
                // highlighted number.
                if (orderPrivateNumberResponse != null && orderPrivateNumberResponse.getErrCode() == 0) {
                    if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                        DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
                        TpClient.getInstance().GetPrivateNumberList(cmd);
                    }

                    TZLog.i(tag, "ORDER_PRIVATE_NUMBER...phoneNum=" + orderPrivateNumberResponse.getPhoneNumber() + "; PayType="
                            + orderPrivateNumberResponse.getPayType());
                    EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_order_private_number_ok", null, 0L);

                    if (enableFreeNumberVanityEntrance && currentFreeNumberInfo != null) {
                        gotoBuyActivity(1, currentFreeNumberInfo, orderPrivateNumberResponse.getPayType());
                        return;
                    }

                    if (mApplyPhoneNumberAdapter != null) {
                        PrivatePhoneInfoCanApply currentPhoneNum = mApplyPhoneNumberAdapter.getCurrentPhoneNum();
                        if (currentPhoneNum != null) {
                            gotoBuyActivity(1, currentPhoneNum, orderPrivateNumberResponse.getPayType());
                        }
                    }
                } else if (orderPrivateNumberResponse != null) {
                    final int errCode = orderPrivateNumberResponse.getErrCode();
                    TZLog.i(tag, "ORDER_PRIVATE_NUMBER...errCode=" + errCode);
                    EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_order_private_number_error", "ErrorCode", errCode);
                    // Error 630 shows an unavailable dialog with the formatted number, and closing
                    // it also finishes the screen when the free entrance is active. Error 631
                    // opens PayPhoneNumberActivity for the highlighted number. Any other code
                    // shows a toast with the code.
                    if (errCode == 630) {
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = DtUtil.getFormatedPrivatePhoneNumber(orderPrivateNumberResponse.getPhoneNumber());
                        CustomAlertDialog.showCustomAlertDialog(mActivity,
                                mActivity.getString(R.string.private_phone_dialog_unavailable),
                                mActivity.getString(R.string.private_phone_dialog_unavailable_text, formatArgs), null,
                                mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if ( enableFreeNumberVanityEntrance ){
                                            finish();
                                        }
                                    }
                                });

                    } else if (errCode == 631) {
                        if (mApplyPhoneNumberAdapter != null) {
                            PrivatePhoneInfoCanApply currentPhoneNum = mApplyPhoneNumberAdapter
                                    .getCurrentPhoneNum();
                            if (currentPhoneNum != null) {
                                PayPhoneNumberActivity.start(this, currentPhoneNum, specialType);
                            }
                        }
                    } else {
                        Toast.makeText(PrivatePhoneChooseActivity.this, "Buy Private Number failed!\nErrorCode:" + errCode,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // This case carries the number-list reply. On success it stores the free chance and
            // hands the phones to handlePhoneNumberResponse. On failure it shows the search-failed
            // dialog while the activity is not destroyed, and tracks the error code when there is
            // a response.
            case 2048:
                TZLog.i(tag, "REQUEST_PRIVATE_NUMBER...");
                dismissWaitingDialog();
                final DTRequestPrivateNumberResponse privateNumberListResponse = (DTRequestPrivateNumberResponse) object;

                if (privateNumberListResponse != null && privateNumberListResponse.getErrCode() == 0) {
                    TZLog.i(tag, "Request Available Private PhoneNumber freeChance + " + privateNumberListResponse.freeChance);
                    int freeUserForPrivatePhone = privateNumberListResponse.freeChance;
                    EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_request_private_number_ok", "freeChance",
                            freeUserForPrivatePhone);
                    PrivatePhoneNumberManager.getInstance().savePrivatePhoneFreeChance(freeUserForPrivatePhone);

                    TZLog.i(tag, "show number list");
                    handlePhoneNumberResponse(privateNumberListResponse.phones);
                } else {
                    if (activityStatus == START) {
                        PrivatePhoneDialog.ShowDialogForSearchPhoneListFailed(this);
                    }
                    if (privateNumberListResponse != null) {
                        TZLog.i(tag, "REQUEST_PRIVATE_NUMBER...errCode="
                                + privateNumberListResponse.getErrCode());
                        EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_request_private_number_error", "ErrorCode",
                                privateNumberListResponse.getErrCode());
                    }
                }

                break;
        }
    }

    @Override
    public void handleRefreshUI(int eventType, Object object) {

    }

    /**
     * Public callback that sorts and displays entries the same way as SearchCityInfoThread's
     * posted block, but does not touch the lookup queue.
     */
    public void onGetAreaCodeEntryListComplete(ArrayList<AreaCodeEntry> areaCodeEntries) {
        if (areaCodeEntries != null && areaCodeEntries.size() > 0) {
            Collections.sort(areaCodeEntries, new Comparator<AreaCodeEntry>() {
                @Override
                public int compare(AreaCodeEntry a1, AreaCodeEntry a2) {
                    return a1.compareTo(a2);
                }
            });
            showMatchedCityInfoData(areaCodeEntries);
        } else {
            showNoMatchCity();
        }
    }

    /**
     * Fetches vanity numbers for currentAreaCode before the chooser is built, so the adapter can
     * show them next to the regular list. A failure or an empty reply falls back to showing
     * searchPhoneList unchanged.
     */
    private void queryUSVanityPhoneNumberList(final ArrayList<PrivatePhoneInfoCanApply> searchPhoneList) {
        showWaitingDialog(R.string.wait);
        HashMap<String, String> vanityPhoneRequestParamsMap = new HashMap<String, String>();
        vanityPhoneRequestParamsMap.put("userId", DtAppInfo.getInstance().getUserID());
        vanityPhoneRequestParamsMap.put("deviceId", TpClient.getInstance().getDeviceId());
        vanityPhoneRequestParamsMap.put("areaCode", "" + this.currentAreaCode);
        ApiManager.INSTANCE.getApi().querySpecialPhoneNumberList(vanityPhoneRequestParamsMap, new GsonResponseHandler<OkHttpBaseResponse<SpecialPhoneNumberResponse>>() {
            @Override
            public void onFailure(int statusCode, String content) {
                dismissWaitingDialog();
                TZLog.e(tag, "Request vanityPhoneResponse response onFailure");
                showCanApplyPhoneNumberList(searchPhoneList);
            }

            @Override
            public void onSuccess(int statusCode, OkHttpBaseResponse<SpecialPhoneNumberResponse> response) {
                dismissWaitingDialog();

                // Cleared on each successful reply, so vanity numbers from an earlier area code do
                // not carry over to this list.
                vanityPhoneInfoCanApplyList.clear();
                vanityPhoneSpecialStrMap.clear();

                if(response.getData() == null || response.getData().getPhoneList().size() == 0){
                    TZLog.e(tag, "Request vanityPhoneResponse response empty");
                    showCanApplyPhoneNumberList(searchPhoneList);
                    return ;
                }

                List<SpecialPhoneNumberResponse.VanityPhone> vanityPhoneList = response.getData().getPhoneList();
                TZLog.i(tag, "Request vanityPhoneResponse response size=" + vanityPhoneList.size());

                // More than three vanity numbers are sorted by goodNumberLevel, highest first, and
                // cut to three. Example: levels 2, 5, 1, 3 sort to 5, 3, 2, 1, and 5, 3, 2 are
                // kept.
                if(vanityPhoneList.size() > 3) {
                    Collections.sort(vanityPhoneList, new Comparator<SpecialPhoneNumberResponse.VanityPhone>() {
                        @Override
                        public int compare(SpecialPhoneNumberResponse.VanityPhone item1, SpecialPhoneNumberResponse.VanityPhone item2) {
                            return item2.getGoodNumberLevel() - item1.getGoodNumberLevel();
                        }
                    });
                    vanityPhoneList = vanityPhoneList.subList(0, 3);
                }

                for(SpecialPhoneNumberResponse.VanityPhone item : vanityPhoneList) {
                    PrivatePhoneInfoCanApply phone = new PrivatePhoneInfoCanApply();
                    phone.areaCode = item.getAreaCode();
                    phone.countryCode = item.getCountryCode();
                    phone.isoCountryCode = item.getIsoCC();
                    phone.packageServiceId = item.getPackageServiceId();
                    phone.phoneNumber = item.getPhoneNumber();
                    phone.providerId = item.getProviderId();

                    phone.goodNumberLevel = item.getGoodNumberLevel();
                    phone.category = item.getCategory();
                    phone.stateName = item.getState();

                    vanityPhoneInfoCanApplyList.add(phone);
                    // The special string is keyed by phone number, so a repeated number overwrites
                    // the earlier string.
                    vanityPhoneSpecialStrMap.put(item.getPhoneNumber(), item.getSpecialNumberString());
                }

                if( CommonUtil.isDevMode() ) {
                    for(int i = 0; i < vanityPhoneInfoCanApplyList.size(); i++) {
                        PrivatePhoneInfoCanApply item = vanityPhoneInfoCanApplyList.get(i);
                        String specialStr = vanityPhoneSpecialStrMap.get(item.phoneNumber);
                        TZLog.d(tag, "Request vanityPhoneResponse filter after phoneNumber=" + item.phoneNumber + ", goodNumberLevel=" + item.goodNumberLevel + ", specialNumberStr=" + specialStr);
                    }
                }

                // Numbers with goodNumberLevel above zero are removed from the caller's list in
                // place, so vanity numbers appear only through vanityPhoneInfoCanApplyList.
                ArrayList<PrivatePhoneInfoCanApply> list = searchPhoneList;
                if ( list != null && list.size() > 0) {
                    Iterator<PrivatePhoneInfoCanApply> iter = list.iterator();
                    while (iter.hasNext()) {
                        PrivatePhoneInfoCanApply vanityPhone = iter.next();
                        if (vanityPhone.goodNumberLevel > 0) {
                            iter.remove();
                        }
                    }
                }

                showCanApplyPhoneNumberList(searchPhoneList);
            }
        });
    }

    /**
     * Chooses between the free-number entrance and the chooser. The entrance needs a non-empty
     * list whose first number is US, a buy UI type of 1, the enableFreeNumberVanityEntrance config
     * value set to 1, and a stored free chance of 1.
     */
    private void handlePhoneNumberResponse(ArrayList<PrivatePhoneInfoCanApply> privatePhoneList) {
        this.enableFreeNumberVanityEntrance = false;
        if (privatePhoneList != null && privatePhoneList.size() > 0) {
            // Set from the first number even when the entrance stays off. It keeps its previous
            // value when the new reply is empty.
            currentFreeNumberInfo = privatePhoneList.get(0);
            if (StringUtils.equals("US", currentFreeNumberInfo.isoCountryCode)
                    && PrivatePhoneNumberManager.getInstance().getBuyUIType() == 1
                    && AppConfig.getInstance().getAppCommonConfig().vanityPhoneNumberConfig.enableFreeNumberVanityEntrance == 1
                    && SharedPreferencesUtil.getQueryFreeChance() == 1) {
                this.enableFreeNumberVanityEntrance = true;
            }
        }

        TZLog.i(tag, "handlePhoneNumberResponse, typeUI=" + PrivatePhoneNumberManager.getInstance().getBuyUIType() + ", freeChance=" + SharedPreferencesUtil.getQueryFreeChance());
        if (this.enableFreeNumberVanityEntrance) {
            VanityPhoneNumberTracker.INSTANCE.sendFreeNumberNewPageShowEvent();

            mLLFreeNumberVanityEntranceContainer.setVisibility(View.VISIBLE);
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.inte_topup_confirm_phone_number));

            PrivatePhoneNumberManager.getInstance().setLastUserSearchOrSelectPhoneForUs(currentFreeNumberInfo);
            mFreeNumberVanityEntrancePresenter.update(currentFreeNumberInfo);
        } else {
            // Type 1 with isUSAdvanced goes through the vanity query first; every other case
            // builds the list directly.
            mLLChooseContainer.setVisibility(View.VISIBLE);

            if (isApplyUSPhoneNumber() && CountryListOfPhoneNumberModel.INSTANCE.isUSAdvanced()) {
                VanityPhoneNumberTracker.INSTANCE.sendUSVanityShowResultEvent("1");
                queryUSVanityPhoneNumberList(privatePhoneList);
            } else {
                showCanApplyPhoneNumberList(privatePhoneList);
            }
        }
    }

    /**
     * Searches by the area code extra. Non-numeric text is only written into the box, with no
     * request. Longer codes are cut to three digits, so unlike the city path no localCode is sent.
     */
    public void startSearchPrivatePhoneByAreaCode(Intent intent) {
        mSearchAreaCode = intent.getStringExtra(INTENT_AREA_CODE);
        mSearchEdit.setText(mSearchAreaCode);
        if (ToolsForAll.IsNumeric(mSearchAreaCode)) {
            String areaCode = mSearchAreaCode;
            if (mSearchAreaCode.length() > 2) {
                areaCode = areaCode.substring(0, 3);
            }
            requestPrivateNumberForCode(areaCode);
        }
    }

    /**
     * Launches a city-name search whose extras are read by startSearchPrivatePhoneByCityName,
     * since INTENT_SEARCH_BY_AREA_CODE is not set. The exception is applyPhoneType 2, which is
     * searched by area code instead.
     */
    public static void startSearchActivity(Context context, String isoCode, String areaCode, String state, String city,
                                           String searchCondition, int applyPhoneType, boolean isFromRegisterActivity,
                                           boolean isFromMessageChatActivity, boolean isFromPhoneExpiredDialog,
                                           boolean isFromGetFreeChanceDialog, int specialType, String originNumber) {
        Intent it = new Intent(context, PrivatePhoneChooseActivity.class);
        it.putExtra(INTENT_ISOCODE, isoCode);
        it.putExtra(INTENT_AREA_CODE, areaCode);
        it.putExtra(INTENT_STATE, state);
        it.putExtra(INTENT_CITY, city);
        it.putExtra(INTENT_SEARCH_CONDITION, searchCondition);
        it.putExtra(APPLY_PHONE_TYPE, applyPhoneType);
        it.putExtra("SPECIAL_TYPE", specialType);
        it.putExtra(INTENT_FROM_PRIVATE_PHONE_CHOOSE_ENTER_ACTIVITY, true);
        it.putExtra(INTENT_FROM_REGISTER_ACTIVITY, isFromRegisterActivity);
        it.putExtra(INTENT_FROM_MESSAGE_CHAT_ACTIVITY, isFromMessageChatActivity);
        it.putExtra("INTENT_ORIGIN_NUMBER", originNumber);
        it.putExtra("from_phone_expired_dialog", isFromPhoneExpiredDialog);
        it.putExtra(INTENT_FROM_GET_FREE_CHANCE_DIALOG, isFromGetFreeChanceDialog);
        context.startActivity(it);
    }

    /**
     * Launches an area-code search, which may carry an IP-derived name. isFreeUser is stored under
     * INTENT_FROM_GET_FREE_CHANCE_DIALOG, which turns on recodeUserAction.
     */
    public static void startSearchActivity(Context context, String areaCode, boolean isFromRegisterActivity, boolean
            isFromMessageChatActivity, boolean isFromPhoneExpiredDialog, int applyPhoneType, boolean
                                                   isFreeUser, boolean isFromIpSearch, String ipSearchName, int specialType, String originNumber, boolean
                                                   dialogSubscribe) {
        Intent it = new Intent(context, PrivatePhoneChooseActivity.class);
        it.putExtra(INTENT_SEARCH_BY_AREA_CODE, true);
        it.putExtra(INTENT_AREA_CODE, areaCode);
        it.putExtra(INTENT_FROM_PRIVATE_PHONE_CHOOSE_ENTER_ACTIVITY, true);
        it.putExtra(INTENT_FROM_REGISTER_ACTIVITY, isFromRegisterActivity);
        it.putExtra(INTENT_FROM_MESSAGE_CHAT_ACTIVITY, isFromMessageChatActivity);

        it.putExtra("from_phone_expired_dialog", isFromPhoneExpiredDialog);
        it.putExtra(APPLY_PHONE_TYPE, applyPhoneType);
        it.putExtra("SPECIAL_TYPE", specialType);
        it.putExtra("INTENT_APP_CHANGE_NUMBER_BY_SUBSCRIBE", dialogSubscribe);

        it.putExtra(INTENT_FROM_GET_FREE_CHANCE_DIALOG, isFreeUser);
        it.putExtra(INTENT_FROM_IP_SEARCH, isFromIpSearch);
        it.putExtra( INTENT_IP_SEARCH_NAME, ipSearchName);
        it.putExtra("INTENT_ORIGIN_NUMBER", originNumber);

        context.startActivity(it);
    }

    /**
     * Derives the type from the ISO code: US gives 1, and anything else, including null, gives 2.
     * stateOrArea goes into INTENT_AREA_CODE and is searched as an area code.
     */
    public static void startSearchActivity(Context context, String stateOrArea, String isoCode, int specialType, String originNumber, boolean subscribeChangeNumber) {
        int applyType = 1;
        if (!"US".equals(isoCode)) {
            applyType = 2;
        }

        Intent it = new Intent(context, PrivatePhoneChooseActivity.class);
        it.putExtra(INTENT_SEARCH_BY_AREA_CODE, true);
        it.putExtra(INTENT_FROM_PRIVATE_PHONE_CHOOSE_ENTER_ACTIVITY, true);
        it.putExtra(APPLY_PHONE_TYPE, applyType);
        it.putExtra("SPECIAL_TYPE", specialType);
        it.putExtra(INTENT_AREA_CODE, stateOrArea);

        it.putExtra("INTENT_ORIGIN_NUMBER", originNumber);
        it.putExtra("INTENT_APP_CHANGE_NUMBER_BY_SUBSCRIBE", subscribeChangeNumber);

        context.startActivity(it);
    }

    /**
     * Orders currentFreeNumberInfo, the first number of the last list reply, with payFlag 1
     * through the same lock-then-order path.
     */
    public void orderFreeNumber() {
        orderPrivateNumber(1, currentFreeNumberInfo, null, R.string.wait);
    }

}
