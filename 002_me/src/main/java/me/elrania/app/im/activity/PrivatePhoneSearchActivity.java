/*
 * Fetches the phone numbers that can be applied for under one phone type, lists them under a
 * header tip, and filters them by substring as the user types. onStart calls setListeners, which
 * requests the list. The 2048 event response then feeds inflateListView, which builds the adapter
 * and installs a fresh SearchTextWatch. Searches run on DTBackgroundThread, and their results are
 * applied on the main thread through mHandler. At most one search runs at a time and at most one
 * newer search waits in the pending slot. Pressing continue requests a price (event 2054), and the
 * result is routed by clickOnContinueBtn to a verify dialog, a bind flow or one of two purchase
 * screens.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.elrania.app.im.adapter.SearchApplyPhoneNumberAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetNumberPriceResponse;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberTipDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberOptimizeConfigHelper;
import me.elrania.app.im.phonenumber.privatephone.ApplyPhoneNumberComparator;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanManager;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneSearchActivity extends UploadAntiFraudActivity implements Event, View.OnClickListener {
    /**
     * Intent extra key for the phone type. onCreate reads it with a default of 0 and finishes the
     * activity when it is 0.
     */
    public static final String APPAY_PHONE_TYPE = "applyPhoneType";
    private final String tag = "PrivatePhoneSearchActivity";
    private LinearLayout mTopBackLayout;
    private LinearLayout mTopSearchLayout;
    private LinearLayout mSearchNoMatched;
    private TextView mSearchResultTip;
    private ListView mPhoneList;
    private Button mContinue;
    private RelativeLayout mSearchResult;
    private EditText mSearchEdit;
    private ImageView mSearchClear;

    private Resources mResources;
    private Activity mActivity;

    private SearchApplyPhoneNumberAdapter mApplyPhoneAdapter;
    private PrivatePhoneItemOfMine itemOfMine;

    /**
     * What codes handled by mHandler. SHOW_INPUT_METHOD is sent 100 ms after the clear icon is
     * tapped, and FINISH_ACTIVITY is sent by mReceiver.
     */
    private static final int SHOW_INPUT_METHOD = 1;
    private static final int FINISH_ACTIVITY = 9;
    private int applyPhoneType;
    /**
     * Copied from the launching intent and passed on unchanged to PrivatePhoneBuyActivity.
     */
    private boolean mIsfromExpiredDialog = false;
    private int specialType;

    /**
     * Built during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity, normally the main thread. That is why background search threads
     * post their view updates through it.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Requests focus before showing the keyboard so that the keyboard attaches to the
                // search field.
                case SHOW_INPUT_METHOD: {
                    if (mSearchEdit != null) {
                        mSearchEdit.setFocusable(true);
                        mSearchEdit.requestFocus();
                    }
                    ToolsForAll.ShowInputMethod(PrivatePhoneSearchActivity.this);
                    break;
                }
                case FINISH_ACTIVITY:
                    mActivity.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null activity is ignored without an error. The chosen type travels under APPAY_PHONE_TYPE.
     */
    public static void start(Activity activity, int applyPhoneType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PrivatePhoneSearchActivity.class);
        intent.putExtra(APPAY_PHONE_TYPE, applyPhoneType);
        activity.startActivity(intent);
    }


    /**
     * Filters the list as the user edits the search field. It holds its own copy of the list it
     * was built with, so a later list response needs a new watcher rather than changes to this
     * one.
     */
    public class SearchTextWatch implements TextWatcher {
        private ArrayList<PrivatePhoneInfoCanApply> sourceList = new ArrayList<PrivatePhoneInfoCanApply>();
        String inputContent;
        long startTime;
        long endTime;

        public SearchTextWatch(ArrayList<PrivatePhoneInfoCanApply> dataList) {
            sourceList.clear();
            sourceList.addAll(dataList);
        }

        /**
         * Runs on the main thread, so handlingSearchTextThread and pendingSearchTextThread are
         * only read and written there. That is what lets the two plain fields act as a
         * one-running, one-waiting queue without locking.
         */
        @Override
        public void afterTextChanged(Editable s) {
            endTime = System.currentTimeMillis();
            mSearchEdit.requestFocus();

            inputContent = s.toString().trim();
            TZLog.d(tag, "inputContent:" + inputContent);

            // Empty or whitespace-only input shows the full copied list again. Clearing the
            // pending slot means that when a running search finishes, no queued search starts
            // after it.
            if (inputContent == null || inputContent.length() == 0) {
                pendingSearchTextThread = null;
                DTBackgroundThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSearchNoMatched.setVisibility(View.GONE);
                                mSearchClear.setVisibility(View.GONE);
                                mSearchResult.setVisibility(View.VISIBLE);
                                showList(sourceList);
                            }
                        });
                    }
                });
            } else {
                // A new search always replaces any waiting one, so intermediate keystrokes are
                // dropped. For example, typing "2", "20" and "207" quickly runs "2" first and
                // queues "20". "207" then overwrites the queue, so once "2" finishes only "207"
                // runs. The search is posted right away only when nothing is already running.
                pendingSearchTextThread = new SearchTextWatchThread(inputContent, sourceList);
                if (handlingSearchTextThread == null) {
                    handlingSearchTextThread = pendingSearchTextThread;
                    pendingSearchTextThread = null;
                    DTBackgroundThread.getInstance().post(handlingSearchTextThread);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The startTime and endTime timings are recorded here and in afterTextChanged but are
            // only stored, never read.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * One substring search over a snapshot of the list. run() executes on DTBackgroundThread and
     * hands its result back to the main thread.
     */
    public class SearchTextWatchThread implements Runnable {
        private ArrayList<PrivatePhoneInfoCanApply> sourceList = new ArrayList<PrivatePhoneInfoCanApply>();
        private ArrayList<PrivatePhoneInfoCanApply> searchedList = new ArrayList<PrivatePhoneInfoCanApply>();
        private String key;

        public SearchTextWatchThread(String inputContent, ArrayList<PrivatePhoneInfoCanApply> dataList) {
            key = inputContent;
            sourceList.clear();
            sourceList.addAll(dataList);
        }

        @Override
        public void run() {
            TZLog.d(tag, "SearchTextWatchThread, run...");
            searchedList.clear();

            PrivatePhoneInfoCanApply item;
            // Keeps every number that contains the key anywhere, not only as a prefix. For
            // example, with the numbers 2071234, 2079999 and 1614567, the key "207" keeps the
            // first two and the key "999" keeps only the second.
            for (int i = 0; i < sourceList.size(); i++) {
                item = sourceList.get(i);
                TZLog.d(tag, "item number:" + item.phoneNumber);
                if (item.phoneNumber.indexOf(key) != -1) {
                    searchedList.add(item);
                }
            }

            // View changes must happen on the main thread, so the result is applied through
            // mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Update no match message and list of matching number
                    TZLog.d(tag, "mHandler, post run...");
                    mSearchClear.setVisibility(View.VISIBLE);
                    if (searchedList.size() == 0) {
                        mSearchNoMatched.setVisibility(View.VISIBLE);
                        mSearchResult.setVisibility(View.GONE);
                    } else {
                        mSearchNoMatched.setVisibility(View.GONE);
                        mSearchResult.setVisibility(View.VISIBLE);
                        showList(searchedList);
                    }

                    // Start handling pending text changed
                    handlingSearchTextThread = pendingSearchTextThread;
                    pendingSearchTextThread = null;
                    if (handlingSearchTextThread != null) {
                        DTBackgroundThread.getInstance().post(handlingSearchTextThread);
                    }
                }
            });
        }

    }

    /**
     * Finishes this screen when another part of the app broadcasts that getting a phone succeeded.
     * It is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY.equals(intent.getAction())) {
                mHandler.sendEmptyMessage(FINISH_ACTIVITY);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_uk_private_phone);
        EventTracker.getInstance().trackScreen("PrivatePhoneSearchActivity");
        mActivity = this;
        mResources = this.getResources();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY);
        this.registerReceiver(mReceiver, intentFilter);

        // request private number list
        UIMgr.getInstance().registerActivityEvent(2048, this);
        // get number price
        UIMgr.getInstance().registerActivityEvent(2054, this);
        // lock number
        UIMgr.getInstance().registerActivityEvent(2049, this);

        Intent intent = getIntent();
        if (intent != null) {
            // The item may be absent, in which case it is null. It is only forwarded to
            // PrivatePhoneBuyActivity.
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            mIsfromExpiredDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);
            applyPhoneType = intent.getIntExtra(APPAY_PHONE_TYPE, 0);
            // Defaults to 0. It is passed to the list request and to PayPhoneNumberActivity.
            specialType = intent.getIntExtra("SPECIAL_TYPE", 0);
            TZLog.i(tag, "onCreate, applyPhoneType:" + applyPhoneType);
            if (applyPhoneType == 0) {
                // invalid phone type
                finish();
            }
        }
        findViews();
        AppSeeUtil.addPhoneNumberSearchEvent();
        PhoneNumberTipDialog.Companion.show(this);
    }

    private void findViews() {
        mTopBackLayout = (LinearLayout) this.findViewById(R.id.private_choose_back);
        mTopSearchLayout = (LinearLayout) this.findViewById(R.id.contacts_all_search_layout);
        mSearchClear = (ImageView) this.findViewById(R.id.iv_search_clear);
        mSearchEdit = (EditText) this.findViewById(R.id.search_contact_edit);
        mSearchNoMatched = (LinearLayout) this.findViewById(R.id.search_result_no_matched);
        mSearchResultTip = (TextView) this.findViewById(R.id.search_result_numbers_sold_out);
        mSearchResult = (RelativeLayout) this.findViewById(R.id.search_result_layout);
        mContinue = (Button) this.findViewById(R.id.private_choose_continue_btn);
        mPhoneList = (ListView) this.findViewById(R.id.private_choose_listview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UIMgr.getInstance().unregisterActivityEvent(this);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToolsForAll.hideSoftInputMethod(mActivity);
            mActivity.finish();
            EventTracker.getInstance().trackEvent("PrivatePhoneSearchActivity", "Back");
            return true;
        }
        return false;
    }

    @Override
    public void handleEvent(int type, final Object data) {
        switch (type) {
            case 2048: {
                TZLog.d(tag, "handleEvent, DTRESTCALL_TYPE_REQUEST_PRIVATE_NUMBER");
                dismissWaitingDialog();
                DTRequestPrivateNumberResponse response = (DTRequestPrivateNumberResponse) data;
                TZLog.d(tag, "handleEvent, response error code:" + response.getErrCode() + ", result code:" + response.getResult());
                // Only error code 0 fills the list. On any other code the waiting dialog is
                // closed, the search field stays disabled and the failure is only tracked.
                if (response.getErrCode() == 0) {
                    int freeChance = response.freeChance;
                    TZLog.d(tag, "handleEvent, freeChance:" + freeChance);
                    PrivatePhoneNumberManager.getInstance().savePrivatePhoneFreeChance(freeChance);
                    inflateListView(response.phones);
                    EventTracker.getInstance().trackEvent("PrivatePhoneSearchActivity", "requestPrivateNuberListResponse 1");
                } else {
                    EventTracker.getInstance().trackEvent("PrivatePhoneSearchActivity", "requestPrivateNuberListResponse -1");
                }
                break;
            }
            case 2054:
                dismissWaitingDialog();
                DTGetNumberPriceResponse getNumberPriceResponse = (DTGetNumberPriceResponse) data;
                // The flow continues even when the price call failed or returned null. In that
                // case clickOnContinueBtn receives a null purchaseInfo, and the legacy purchase
                // screen gets it as a null extra.
                PrivatePhonePurchaseInfo purchaseInfo = null;
                if (getNumberPriceResponse != null && getNumberPriceResponse.getErrCode() == 0) {
                    purchaseInfo = PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo(getNumberPriceResponse);
                }

                clickOnContinueBtn(purchaseInfo);

                break;

            case 2049: {
                // Ignored unless this screen is in front, so no dialog or price request starts
                // from behind another screen.
                if (isInFront()) {
                    dismissWaitingDialog();
                    DTRestCallBase response = (DTRestCallBase) data;
                    // A successful lock leads straight to a price request, whose 2054 response
                    // continues the purchase. On failure the dialog shows the selected number, or
                    // an empty string if nothing is selected.
                    if (response != null && response.getErrCode() == 0) {
                        TZLog.i(tag, "number locked success");
                        getPrivatePhonePrice();
                    } else {
                        DialogUtil.showUnavailablePhoneNumberDialog(this, getCurrentPhoneNumber());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void handleRefreshUI(int type, final Object data) {

    }

    /**
     * Builds the list UI from a response and re-arms the search field. Called once per successful
     * 2048 response.
     */
    private void inflateListView(final ArrayList<PrivatePhoneInfoCanApply> privatePhoneList) {
        // A null or empty list hides the search bar and the result list and shows the sold-out
        // text instead. The event is tracked with a value of 0 and the method returns before any
        // listeners are installed.
        if (privatePhoneList == null || privatePhoneList.size() == 0) {
            TZLog.i(tag, "inflateListView, privatePhoneList is empty.");
            mTopSearchLayout.setVisibility(View.GONE);
            mSearchNoMatched.setVisibility(View.VISIBLE);
            mSearchResultTip.setText(mActivity.getString(R.string.private_phone_sold_out));
            mSearchResult.setVisibility(View.GONE);
            String isoCC = PrivatePhoneNumberManager.getInstance().getPhoneTypeNameForGAByPhoneType(applyPhoneType);
            EventTracker.getInstance().trackValuedEvent("private_phone", "apply_private_phone_empty", isoCC, 0L);
            return;
        }
        TZLog.d(tag, "inflateListView, private phone list size:" + privatePhoneList.size());
        mSearchResult.setVisibility(View.VISIBLE);

        // Sorts in place, so the watcher created below copies the list already in sorted order.
        Collections.sort(privatePhoneList, new ApplyPhoneNumberComparator());
        showList(privatePhoneList);

        mPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // the first row is the header tip
                if (position == 0)
                    return;
                String isoCC = PrivatePhoneNumberManager.getInstance().getPhoneTypeNameForGAByPhoneType(applyPhoneType);
                GAForOptimizingPhoneNumber.INSTANCE.sendPrivatePhoneEventWithIsoCC("chooseNumber", isoCC);
                // Converts the ListView position into an adapter index by subtracting the header
                // rows. For example, position 3 with one header selects adapter item 2.
                int realPosition = position - mPhoneList.getHeaderViewsCount();
                mApplyPhoneAdapter.setCurrentID(realPosition);
                mApplyPhoneAdapter.notifyDataSetChanged();
                setContinueEnabled();
            }
        });

        // Continue is enabled only when the adapter already reports a selection, meaning a current
        // ID above -1. Otherwise it is disabled and loses its click listener.
        if (mApplyPhoneAdapter != null && mApplyPhoneAdapter.getCurrentID() > -1) {
            setContinueEnabled();
        } else {
            setContinueDisabled();
        }
        // The old watcher is removed before the text is reset to "", so the reset cannot start a
        // search on the stale list. The new watcher is added only after the reset for the same
        // reason.
        if (mSearchTextWatch != null) {
            mSearchEdit.removeTextChangedListener(mSearchTextWatch);
            mSearchNoMatched.setVisibility(View.GONE);
            mSearchClear.setVisibility(View.GONE);
        }
        // setListeners disabled the field, so it becomes usable only once a non-empty list has
        // arrived.
        mSearchEdit.setEnabled(true);
        mSearchEdit.setText("");
        mSearchEdit.setFocusable(true);
        mSearchEdit.setFocusableInTouchMode(true);
        mSearchEdit.requestFocus();
        mSearchEdit.requestFocusFromTouch();
        ToolsForAll.CollapseSoftInputMethod(mActivity, mSearchEdit);
        mSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action only hides the keyboard, because filtering already
                // happens on every edit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ToolsForAll.hideSoftInputMethod(mActivity);
                    return true;
                }
                return false;
            }
        });

        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text makes the watcher show the full list again. The delayed
                // message then refocuses the field and reopens the keyboard.
                mSearchEdit.setText("");
                mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);
            }
        });

        // Each successful list response replaces the earlier watcher with a new one.
        mSearchTextWatch = new SearchTextWatch(privatePhoneList);
        mSearchEdit.addTextChangedListener(mSearchTextWatch);
    }

    /**
     * Builds a fresh adapter for each call, so a selection held by the previous adapter does not
     * carry over. Search results and the full list both pass through here.
     */
    private void showList(ArrayList<PrivatePhoneInfoCanApply> dataList) {
        mApplyPhoneAdapter = new SearchApplyPhoneNumberAdapter(PrivatePhoneSearchActivity.this, dataList);
        // The header persists across setAdapter calls, so it is added only once. It is added as
        // selectable, which is why onItemClick must skip position 0.
        if (this.mPhoneList.getHeaderViewsCount() == 0) {
            mPhoneList.addHeaderView(View.inflate(mActivity, R.layout.layout_search_apply_phone_choose_tip,
                    null), null, true);
        }
        this.mPhoneList.setAdapter(mApplyPhoneAdapter);
    }

    /**
     * The click listener is attached and removed together with the enabled state, so a disabled
     * button never reaches onClick.
     */
    private void setContinueEnabled() {
        if (mContinue != null) {
            mContinue.setEnabled(true);
            mContinue.setOnClickListener(this);
        }
    }

    private void setContinueDisabled() {
        if (mContinue != null) {
            mContinue.setEnabled(false);
            mContinue.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.private_choose_back) {
            ToolsForAll.hideSoftInputMethod(mActivity);
            mActivity.finish();
        } else if (id == R.id.private_choose_continue_btn) {
            if (mApplyPhoneAdapter != null) {
                PrivatePhoneInfoCanApply item = mApplyPhoneAdapter.getCurrentPhoneNum();
                if (item != null) {
                    TZLog.i(tag, "choose continue: phoneNumber=" + item.phoneNumber + " phoneType=" + item.phoneType + " countryCode=" + item.countryCode + " areaCode=" + item.areaCode);
                    getPrivatePhonePrice();
                    EventTracker.getInstance().trackEvent("PrivatePhoneSearchActivity", "continue");
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setListeners();
    }

    private void setListeners() {
        mTopBackLayout.setOnClickListener(this);
        // The field stays disabled until inflateListView receives a non-empty list. Numeric input
        // matches the digit-only substring search.
        this.mSearchEdit.setEnabled(false);
        this.mSearchEdit.setHint(R.string.apply_number_uk_search_hint);
        this.mSearchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        requestPhoneNumberList();
    }

    private void showWaitProgressDialogForGetNumberPrice() {
        // The 30000 ms wait has an empty timeout handler, so a timeout shows nothing further.
        showWaitingDialog(30000, R.string.wait, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {

            }
        });
    }

    /**
     * Shared by the continue button and a successful lock. Without a selected number it does
     * nothing and shows no dialog.
     */
    private void getPrivatePhonePrice() {
        if (mApplyPhoneAdapter != null) {
            PrivatePhoneInfoCanApply item = mApplyPhoneAdapter.getCurrentPhoneNum();
            if (item != null) {
                showWaitProgressDialogForGetNumberPrice();
                PrivatePhoneNumberManager.getInstance().getPrivatePhonePrice(item);
            }
        }
    }

    private String getCurrentPhoneNumber() {
        if (mApplyPhoneAdapter != null) {
            PrivatePhoneInfoCanApply item = mApplyPhoneAdapter.getCurrentPhoneNum();
            if (item != null) {
                return item.phoneNumber;
            }
        }
        return "";
    }

    /**
     * Runs after the price response. The verify dialog comes first. Then comes a bind flow when
     * the country has an unbound number, then the new pay screen when enabled in config, and
     * otherwise the legacy buy screen.
     */
    private void clickOnContinueBtn(PrivatePhonePurchaseInfo purchaseInfo) {
        // send GA
        String isoCC = PrivatePhoneNumberManager.getInstance().getPhoneTypeNameForGAByPhoneType(applyPhoneType);
        GAForOptimizingPhoneNumber.INSTANCE.sendPrivatePhoneEventWithIsoCC("lockNumber", isoCC);

        if (mApplyPhoneAdapter != null) {
            final PrivatePhoneInfoCanApply item = mApplyPhoneAdapter.getCurrentPhoneNum();
            if (item != null) {
                // If the verify helper shows its dialog, indicated by a true return, the method
                // stops here. Its "later" callback sets the flag so that the next continue skips
                // the dialog once. Resetting the flag just below makes that skip apply only once.
                if (!phoneNumberVerifyDialogLaterClicked) {
                    if (PhoneNumberVerifyHelper.INSTANCE.showPhoneNumberVerifyDialog(this, item.isoCountryCode, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            PrivatePhoneSearchActivity.this.phoneNumberVerifyDialogLaterClicked = true;
                            return null;
                        }
                    })) {
                        return;
                    }
                }
                phoneNumberVerifyDialogLaterClicked = false;

                PackagePurchaseForShareCallPlanManager instance = PackagePurchaseForShareCallPlanManager.INSTANCE;
                if (instance.hasUnbindPhoneNumber(item.isoCountryCode)) {
                    TZLog.i(tag, "bindPhoneNumber, clickOnContinueBtn, hasUnbindPhoneNumber isoCC=" + isoCC);
                    // Bind-flow and new-pay branches return early, so this screen stays open on
                    // those paths.
                    instance.lockAndBindPhoneNumber(this, item);
                    return;
                }

                if (PhoneNumberOptimizeConfigHelper.INSTANCE.enableNewMethodWhenBuyPhoneNumber()) {
                    PayPhoneNumberActivity.start(this, item, specialType);
                    return;
                }

                String phoneTypeName = PrivatePhoneNumberManager.getInstance().getPhoneTypeNameForGAByPackageServiceId(item.packageServiceId);
                EventTracker.getInstance().trackLabeledEvent("private_phone", "apply_private_phone_continue", phoneTypeName);

                Intent intent = new Intent(this, PrivatePhoneBuyActivity.class);
                intent.putExtra("PrivatePhoneItemOfMine", itemOfMine);
                intent.putExtra("PrivatePhoneInfoCanApply", item);
                // TypeUI 3 and the extras below are handed unchanged to PrivatePhoneBuyActivity,
                // including a purchaseInfo that may be null.
                intent.putExtra("TypeUI", 3);
                intent.putExtra("from_phone_expired_dialog", mIsfromExpiredDialog);
                intent.putExtra("phone_number_purchase_info", purchaseInfo);
                startActivity(intent);

            }
            // Reached after the legacy buy screen starts, and also when no number is selected,
            // provided an adapter exists.
            finish();
        }
    }

    private void requestPhoneNumberList() {
        // Skips the request on a closing screen so no waiting dialog is shown over it.
        if (this.isFinishing()) {
            TZLog.d(tag, "requestUKPhoneNumbers activity is finishing");
            return;
        }
        // Nothing is requested, and no dialog is shown, when the logged-in network check fails.
        // The search field then stays disabled.
        if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            // If no 2048 response closes the waiting dialog within 30000 ms, an alert reports that
            // the search failed. It uses the static accessors for the activity and its resources.
            showWaitingDialog(30000, R.string.wait, new DTActivity.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    CustomAlertDialog.showCustomAlertDialog(
                            getActivityForSearch(PrivatePhoneSearchActivity.this),
                            getActivityResources(PrivatePhoneSearchActivity.this).getString(R.string.private_phone_get_a_phone_num),
                            getActivityResources(PrivatePhoneSearchActivity.this).getString(R.string.private_phone_dialog_search_phone_failed),
                            null,
                            getActivityResources(PrivatePhoneSearchActivity.this).getString(R.string.close),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            });
            TZLog.i(tag, "requestPhoneNumberList");
            PrivatePhoneNumberManager.getInstance().requestPrivatePhoneListByType(applyPhoneType, specialType);
        }
    }

    /**
     * Set by the verify dialog's "later" callback and cleared after one pass through
     * clickOnContinueBtn.
     */
    private boolean phoneNumberVerifyDialogLaterClicked = false;


    /**
     * The search currently running on DTBackgroundThread, or null when idle. It is only read and
     * written on the main thread.
     */
    private SearchTextWatchThread handlingSearchTextThread = null;
    /**
     * The single newest search waiting to run after the current one. Each new keystroke overwrites
     * it.
     */
    private SearchTextWatchThread pendingSearchTextThread = null;
    /**
     * The watcher attached to the search field. It is kept so the next list response can detach it
     * before attaching its replacement.
     */
    private SearchTextWatch mSearchTextWatch = null;

    /**
     * Returns the thread's own result list object. That list is cleared and refilled whenever the
     * thread runs.
     */
    public static ArrayList getSearchedList(PrivatePhoneSearchActivity.SearchTextWatchThread searchTextWatchThread) {
        return searchTextWatchThread.searchedList;
    }

    /**
     * The static accessors below give code outside an instance direct read and write access to
     * this activity's private fields and helpers.
     */
    public static Resources getActivityResources(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        return privatePhoneSearchActivity.mResources;
    }

    public static Activity getActivityForSearch(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        return privatePhoneSearchActivity.mActivity;
    }

    public static SearchTextWatchThread getHandlingSearchTextThread(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        return privatePhoneSearchActivity.handlingSearchTextThread;
    }

    public static SearchTextWatchThread getPendingSearchTextThread(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        return privatePhoneSearchActivity.pendingSearchTextThread;
    }

    public static LinearLayout getSearchNoMatched(PrivatePhoneSearchActivity activity) {
        return activity.mSearchNoMatched;
    }

    public static EditText getSearchEdit(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        return privatePhoneSearchActivity.mSearchEdit;
    }

    public static ListView getPhoneList(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        return privatePhoneSearchActivity.mPhoneList;
    }

    public static RelativeLayout getSearchResult(PrivatePhoneSearchActivity activity) {
        return activity.mSearchResult;
    }

    public static ImageView getSearchClear(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        return privatePhoneSearchActivity.mSearchClear;
    }

    public static SearchApplyPhoneNumberAdapter getApplyPhoneAdapter(PrivatePhoneSearchActivity searchTextWatchThread) {
        return searchTextWatchThread.mApplyPhoneAdapter;
    }

    /**
     * Writing these slots from outside bypasses the main-thread chaining in afterTextChanged and
     * SearchTextWatchThread, so callers must do it on the main thread.
     */
    public static void setHandlingSearchTextThread(PrivatePhoneSearchActivity privatePhoneSearchActivity, SearchTextWatchThread searchTextWatchThread) {
        privatePhoneSearchActivity.handlingSearchTextThread = searchTextWatchThread;
    }

    public static int getApplyPhoneType(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        return privatePhoneSearchActivity.applyPhoneType;
    }

    public static void setPendingSearchTextThread(PrivatePhoneSearchActivity activity, SearchTextWatchThread searchTextWatchThread) {
        activity.pendingSearchTextThread = searchTextWatchThread;
    }

    public static void setPhoneNumberVerifyDialogLaterClicked(PrivatePhoneSearchActivity activity, boolean phoneNumberVerifyDialogLaterClicked) {
        activity.phoneNumberVerifyDialogLaterClicked = phoneNumberVerifyDialogLaterClicked;
    }

    /**
     * Enables continue and attaches this activity as its click listener, the same as a list item
     * click does.
     */
    public static void enableContinueButton(PrivatePhoneSearchActivity privatePhoneSearchActivity) {
        privatePhoneSearchActivity.setContinueEnabled();
    }

    /**
     * Replaces the adapter, so it also drops the current selection.
     */
    public static void showSearchList(PrivatePhoneSearchActivity privatePhoneSearchActivity, ArrayList dataList) {
        privatePhoneSearchActivity.showList(dataList);
    }
}
