/*
 * Lets the user pick a US, Canadian or combined US/Canada phone number by typing a city name or a
 * numeric area code, then hands the choice to PrivatePhoneChooseActivity. Text input goes through
 * SearchTextWatcher: letters start a city search on BackgroundExecutor whose results come back
 * through handler as a tappable list, while digits are checked on submit and sent on as an area
 * code. The typeUI extra read in onCreate selects the country rules for the hint, the area-code
 * checks and the premium link. Leaving by back key or back button may first trigger a free-number
 * flow, either a direct order or an IP-based area lookup, whose results arrive as main-thread
 * EventBus events that open the search or buy screen.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.elrania.app.im.adapter.PrivatePhoneChooseNameAdapter;
import me.elrania.app.im.areacode.AreaCodeEntry;
import me.elrania.app.im.areacode.AreaCodeManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.ActivateLaterEvent;
import me.elrania.app.im.event.OrderPrivateNumberEvent;
import me.elrania.app.im.event.QueryPrivateNumberByAreaCodeEvent;
import me.elrania.app.im.event.ShowFreePhoneNumberDialogEvent;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.util.BackgroundExecutor;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.DisplayUtils;
import me.elrania.app.im.util.ConnectionUtil;
import me.elrania.app.im.util.AppUtils;
import me.elrania.app.im.util.Constants;
import me.elrania.app.im.util.DialogUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivatePhoneChooseEnterActivity extends UploadAntiFraudActivity implements View.OnClickListener {
    private static String TAG = "PrivatePhoneChooseEnterActivity";

    private EditText searchEdit;
    private Button searchButton;
    private LinearLayout backLayout;
    private LinearLayout hintLayout;
    private TextView premiumTextView;
    private TextView premiumTipTextView;

    private LinearLayout searchClearLayout;
    private LinearLayout searchTextLayout;
    private TextView searchTextView;
    private RelativeLayout listHintLayout;
    private ListView areaListView;
    private PrivatePhoneChooseNameAdapter cityAdapter;
    private LinearLayout noResultTipLayout;

    /**
     * Both are cleared when a digit-only query is typed; selectedCityCode holds the entry's state
     * code, not its numeric area code.
     */
    private String selectedCityCode;
    private String selectedCityName;

    private Activity activity;
    private CustomAlertDialog progressDialog = null;

    /**
     * These entry flags come from the launching intent and are forwarded unchanged to every
     * PrivatePhoneChooseActivity launch; fromGetFreeChanceDialog also gates both free-phone paths
     * on leaving.
     */
    private boolean fromPhoneExpiredDialog = false;
    private boolean fromGetFreeChanceDialog = false;
    /**
     * Set once the IP-based free-phone lookup has been started, so that path runs at most once per
     * activity instance and a second back press can leave.
     */
    private boolean autoFreePhoneSent = false;

    /**
     * Country mode from the "applyPhoneType" extra, default 1; the checks below treat 1 as US, 2
     * as Canada and 12 as US plus Canada.
     */
    private int typeUI;

    /**
     * Set to the chosen entry's toString() on a list tap; typed text equal to it is ignored by the
     * watcher.
     */
    private String searchCondition;
    private SearchTextWatcher searchTextWatcher;
    private Dialog freePhoneDialog;

    /**
     * Runs one city-name search off the main thread, then publishes the result and starts the next
     * queued search on the main thread, so at most one search runs at a time.
     */
    private class CitySearchTask implements Runnable {
        private ArrayList<AreaCodeEntry> matchedCities;
        private String keyword;

        public CitySearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            // searchCities runs on the background thread; the result list is handed to the UI only
            // inside the posted runnable below.
            matchedCities = AreaCodeManager.getInstance().searchCities(typeUI, keyword, true);

            if (matchedCities != null && matchedCities.size() > 0) {
                // Sorts by AreaCodeEntry's natural order; the raw Comparator's Object overload
                // just casts and delegates to the typed overload.
                Collections.sort(matchedCities, new Comparator() {
                    public int compare(AreaCodeEntry lhs, AreaCodeEntry rhs) {
                        return lhs.compareTo(rhs);
                    }

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compare((AreaCodeEntry)o1, (AreaCodeEntry)o2);
                    }
                });
            }
            // All view updates and the current/pending hand-off happen on the main thread, where
            // afterTextChanged also touches these fields.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    searchClearLayout.setVisibility(View.VISIBLE);
                    if (CitySearchTask.this.matchedCities == null || CitySearchTask.this.matchedCities.size() == 0) {
                        hideAllResultViews();
                        showNoResultTip();
                    } else {
                        showMatchedCityList(CitySearchTask.this.matchedCities);
                    }

                    // Only the newest query waits: typing "b", "bo", "bos" quickly runs "b",
                    // queues "bo", then "bos" replaces "bo", so "bos" runs as soon as "b"
                    // finishes.
                    if (pendingSearchTask != null) {
                        // start the pending task
                        currentSearchTask = pendingSearchTask;
                        pendingSearchTask = null;
                        BackgroundExecutor.getInstance().execute(currentSearchTask);
                    } else {
                        // don't have any task, reset current task
                        currentSearchTask = null;
                    }
                }
            });
        }

    }

    /**
     * currentSearchTask is non-null while a search is running; pendingSearchTask holds at most one
     * query waiting behind it.
     */
    private CitySearchTask currentSearchTask = null;
    private CitySearchTask pendingSearchTask = null;

    private class SearchTextWatcher implements TextWatcher {
        /**
         * Trimmed copy of the latest edit text.
         */
        String text;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means input of only spaces counts as empty and resets the search state.
            text = s.toString().trim();

            if (text == null
                || text.length() == 0) {
                // clear all the search state
                resetSearchState();
            } else {
                DTLog.d(TAG, "afterTextChanged, inputContent:" + text + ", searchCondition:" + searchCondition + ", isEquals:" + text.equals(searchCondition));
                // Returns before lastInput is updated, so this text is not recorded.
                if (text.equals(searchCondition)) {
                    return;
                }

                setSearchButtonText();
                showSearchButtons();

                // Rejected input is replaced with the previous accepted text; setText fires this
                // watcher again with that text, which then records it as lastInput.
                if (!PrivatePhoneNumberManager.getInstance().checkUserEnterContentLegal(text, isTypeCa())) {
                    searchEdit.setText(lastInput);
                    searchEdit.setSelection(searchEdit.length());
                    return;
                }

                // Any character other than 0-9 in the trimmed text takes the city-name path; only
                // all-digit text is treated as an area code.
                if (!text.matches("[0-9]{1,}")) {
                    // text only
                    hideListView();
                    searchButton.setVisibility(View.GONE);
                    pendingSearchTask = new CitySearchTask(text);

                    // Starts at once only when no search is running; otherwise the running task
                    // starts this one when it finishes.
                    if (currentSearchTask == null) {
                        // start pending task
                        currentSearchTask = pendingSearchTask;
                        pendingSearchTask = null;
                        BackgroundExecutor.getInstance().execute(currentSearchTask);
                    }
                } else {
                    // In Canada mode a digit query returns to the hint layout and keeps the search
                    // and clear buttons visible.
                    if (isTypeCa()) {
                        showHintLayout();
                        showSearchButtons();
                    }

                    // A digit string accepted by stringFilterDigit shows the search button; a
                    // rejected one shows the no-result tip.
                    if (PrivatePhoneNumberManager.stringFilterDigit(text)) {
                        if (searchTextLayout.getVisibility() == View.VISIBLE) {
                            // from not match to match
                            showHintLayout();
                        }
                        searchButton.setVisibility(View.VISIBLE);
                    } else {
                        showNoResultTip();
                    }
                    selectedCityName = null;
                    selectedCityCode = null;
                }
            }

            // Read from the field rather than from text, so the untrimmed content is kept for a
            // later revert.
            lastInput = searchEdit.getText().toString();
        }
    }

    /**
     * Called when the box becomes empty; dropping the pending query keeps a queued search from
     * starting after the clear.
     */
    private void resetSearchState() {
        pendingSearchTask = null;

        // queued behind the background search work, then hides the search buttons on the main thread
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideSearchButtons();
                    }
                });
            }
        });
    }

    private boolean isTypeUs() {
        return typeUI == 1;
    }

    private boolean isTypeCa() {
        return typeUI == 2;
    }

    private boolean isTypeUsCa() {
        return typeUI == 12;
    }

    private final int MSG_SHOW_KEYBOARD = 12;
    private final int MSG_FINISH = 9;
    private boolean fromMessageChat = false;
    private boolean fromRegister = false;

    /**
     * Dismisses the progress dialog if one is on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivateLaterEvent(ActivateLaterEvent event) {
        DTLog.i(TAG, "onEventMainThread ActivateLaterEvent");

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.i(TAG, "onCreate");
        setContentView(R.layout.activity_private_phone_choose_enter);
        activity = this;

        // Lets another screen close this one by broadcasting ACTION_CLOSE_CHOOSE_NUMBER; the
        // receiver finishes through handler.
        registerReceiver(this.receiver, new IntentFilter(Constants.ACTION_CLOSE_CHOOSE_NUMBER));
        EventTracker.getInstance().trackPage("private_phone_choose");
        EventTracker.getInstance().trackActivity(TAG);
        EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_view", null, 0);
        EventTracker.getInstance().sendEventValue("PrivatePhone", "private_phone_choose_view", 0);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 1 (US) when the extra is absent; with no intent at all typeUI stays 0
            // and the final else branch uses the US hint.
            typeUI = intent.getIntExtra("applyPhoneType", 1);
            fromMessageChat = intent.getBooleanExtra("from_message_chat_activity", false);
            fromRegister = intent.getBooleanExtra("from_register_activity", false);
            fromPhoneExpiredDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);
            fromGetFreeChanceDialog = intent.getBooleanExtra("from_get_free_chance_dialog", false);
        }

        initViews();
        // Mode 12 and the default mode show the premium link and tip; Canada mode hides them.
        if (isTypeUsCa()) {
            String typeUsCaTxt = activity.getString(R.string.apply_number_entrance_us_ca);
            searchEdit.setHint(activity.getString(R.string.search_us_private_phone_input_hint, typeUsCaTxt));
            premiumTextView.setVisibility(View.VISIBLE);
            premiumTipTextView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackEvent("private_phone", "enter_us_ca_phone_pool_entrance ", null, 0);
        } else if (isTypeCa()) {
            String typeCaTxt = activity.getString(R.string.canada);
            searchEdit.setHint(activity.getString(R.string.search_us_private_phone_input_hint, typeCaTxt));
            premiumTextView.setVisibility(View.GONE);
            premiumTipTextView.setVisibility(View.GONE);
            EventTracker.getInstance().trackEvent("private_phone", "enter_ca_phone_pool_entrance ", null, 0);
        } else {
            String typeUsTxt = activity.getString(R.string.us);
            searchEdit.setHint(activity.getString(R.string.search_us_private_phone_input_hint, typeUsTxt));
            premiumTextView.setVisibility(View.VISIBLE);
            premiumTipTextView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackEvent("private_phone", "enter_us_phone_pool_entrance ", null, 0);
        }
        EventBus.getDefault().register(this);

        // Runs after the country setup so it overrides it: opening from a chat always hides the
        // premium views, and opening from registration replaces the tip text.
        if (fromMessageChat) {
            EventTracker.getInstance().trackEvent("private_phone", "go_to_choose_number_from_sms", null, 0);
            premiumTextView.setVisibility(View.GONE);
            premiumTipTextView.setVisibility(View.GONE);
        } else if (fromRegister) {
            EventTracker.getInstance().trackEvent("private_phone", "go_to_choose_number_from_register", null, 0);
            premiumTipTextView.setText(getString(R.string.vanity_tip_vip_users_only));
        }

        // Must follow initViews, because setupSearch attaches listeners to the views found there.
        setupSearch();
        AppUtils.onChooseNumberEntered();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Pops the keyboard 300 ms after resume, only when the box is empty and the free-phone
        // dialog is not showing over the screen.
        if (searchEdit != null && org.apache.commons.lang.StringUtils.isEmpty(searchEdit.getText().toString())) {
            if (freePhoneDialog == null
                || !freePhoneDialog.isShowing()) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 300);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registrations made in onCreate.
        EventBus.getDefault().unregister(this);

        hideKeyboard();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        progressDialog = null;
    }

    private void hideKeyboard() {
        if (searchEdit != null) {
            DisplayUtils.hideSoftInput(PrivatePhoneChooseEnterActivity.this, searchEdit);
        }
    }

    /**
     * Hides the soft input, focuses the edit box, then asks for the soft input again.
     */
    private void showKeyboard() {
        if (searchEdit != null) {
            DisplayUtils.hideSoftInput(PrivatePhoneChooseEnterActivity.this, searchEdit);
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            DisplayUtils.showSoftInput(PrivatePhoneChooseEnterActivity.this);
        }
    }

    /**
     * Main-thread handler for the delayed keyboard message (12) and the finish message (9); it is
     * also the thread the search tasks post their results to.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_KEYBOARD:
                    showKeyboard();
                    break;
                case MSG_FINISH:
                    activity.finish();
                    break;
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; onReceive only posts MSG_FINISH, so
     * finish runs through the handler's message queue.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (Constants.ACTION_CLOSE_CHOOSE_NUMBER.equals(action)) {
                handler.sendEmptyMessage(MSG_FINISH);
            }
        }
    };

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.private_choose_back);

        hintLayout = (LinearLayout) findViewById(R.id.private_choose_text_hint);
        premiumTextView = (TextView) findViewById(R.id.private_choose_text_premium);
        premiumTipTextView = (TextView) findViewById(R.id.private_choose_text_premium_tip);

        searchEdit = (EditText) findViewById(R.id.private_choose_search_edit);
        searchButton = (Button) findViewById(R.id.private_choose_search_btn);
        searchClearLayout = (LinearLayout) findViewById(R.id.private_choose_search_clear);

        searchTextLayout = (LinearLayout) findViewById(R.id.private_choose_search_text_layout);

        searchTextView = (TextView) findViewById(R.id.private_choose_search_text);

        listHintLayout =(RelativeLayout)findViewById(R.id.private_choose_list_hint);

        areaListView = (ListView) findViewById(R.id.private_area_listview);

        noResultTipLayout = (LinearLayout) findViewById(R.id.ll_no_result_tip);
    }

    /**
     * Shows or hides the search and clear buttons for any text already present before the watcher
     * is attached.
     */
    private void setupSearch() {
        backLayout.setOnClickListener(this);

        if (searchEdit.getText().toString().trim().isEmpty()) {
            hideSearchButtons();
        } else {
            DTLog.d(TAG, "search text:" + searchEdit.getText().toString() + " searchCode:" + searchEdit.getText());
            showSearchButtons();
        }
        searchTextWatcher = new SearchTextWatcher();
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Pressing the keyboard's search action submits the same way as the search button and consumes
     * the key event; any other action is passed on.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchSubmit();
                EventTracker.getInstance().trackAction("PrivatePhoneChooseEnterActivity", new String[]{"search[keyboard]"});
                return true;
            }

            return false;
        }
    };

    /**
     * Last accepted text of the edit box; the watcher restores it when new input fails the
     * legality check.
     */
    private String lastInput = "";

    /**
     * A new adapter and new listeners are set for each result list; the tap handler captures this
     * call's list.
     */
    private void showMatchedCityList(final ArrayList<AreaCodeEntry> matchedCities) {
        int matchedCount = matchedCities == null ? 0 : matchedCities.size();
        DTLog.d(TAG, "showMatchedCityInfoData, mathed city size: " + matchedCount);

        showListView();

        cityAdapter = new PrivatePhoneChooseNameAdapter( this, matchedCities, true);
        areaListView.setAdapter(cityAdapter);
        areaListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Closes the soft keyboard when the list starts a fling so more rows are visible.
                if (scrollState == SCROLL_STATE_FLING) {
                    DisplayUtils.closeSoftInput(activity);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }

        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                AreaCodeEntry cityData = cityAdapter.getItem(position);
                if (cityData == null)
                    return;

                selectedCityName = cityData.getCity();
                selectedCityCode = cityData.getStateCode();

                EventTracker.getInstance().trackAction("PrivatePhoneChooseEnterActivity", new String[]{"search[cityName]"});
                // Recorded before the box is cleared, so the chosen entry's text becomes the
                // condition the watcher ignores.
                searchCondition = cityData.toString();
                DisplayUtils.hideSoftInput(activity, searchEdit);

                // Only Canada mode searches "CA"; US and the combined mode 12 both search "US".
                String destCountry = PrivatePhoneChooseEnterActivity.this.isTypeCa() ? "CA" : "US";
                String areaCode = String.valueOf(cityData.getCode());
                matchedCities.clear();

                // Clearing the box fires the watcher with empty text, which resets the search
                // state before the search screen opens.
                searchEdit.setText("");
                PrivatePhoneChooseActivity.startSearchActivity(PrivatePhoneChooseEnterActivity.this, destCountry, areaCode, cityData.getState(),
                        cityData.getCity(), searchCondition, typeUI, fromRegister, fromMessageChat, fromPhoneExpiredDialog, fromGetFreeChanceDialog, 0, "");
                hideSearchButtons();
            }
        });
    }

    /**
     * Also attaches this activity as the click listener, so onClick handles both buttons.
     */
    private void showSearchButtons() {
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);

        searchClearLayout.setVisibility(View.VISIBLE);
        searchClearLayout.setOnClickListener(this);
    }

    /**
     * Goes back to the initial hint layout, which also hides the list and any tip.
     */
    private void hideSearchButtons() {
        searchButton.setVisibility(View.GONE);
        searchClearLayout.setVisibility(View.GONE);
        showHintLayout();
    }

    private void setSearchButtonText() {
            searchButton.setText(getResources().getString(R.string.search));
    }

    /**
     * The underline and click handling for the premium link are applied only in US and combined
     * modes, where the link is visible.
     */
    private void showHintLayout() {
        hideAllResultViews();
        hintLayout.setVisibility(View.VISIBLE);

        if (isTypeUs() || isTypeUsCa()) {
            premiumTextView.getPaint().setFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
            premiumTextView.getPaint().setAntiAlias(true);
            premiumTextView.setOnClickListener(this);
        }
        searchTextLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a message in place of results; the no-result tip inside the same layout is hidden so
     * only the text appears.
     */
    private void showSearchText(String text) {
        hideAllResultViews();
        searchTextLayout.setVisibility(View.VISIBLE);
        noResultTipLayout.setVisibility(View.GONE);
        searchTextView.setVisibility(View.VISIBLE);
        searchTextView.setText(text);
    }

    /**
     * Every show* method calls this first, so only one result area is visible at a time.
     */
    private void hideAllResultViews() {
        areaListView.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        searchTextLayout.setVisibility(View.GONE);
        listHintLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
    }

    private void showListView() {
        hideAllResultViews();
        areaListView.setVisibility(View.VISIBLE);
    }

    private void hideListView() {
        areaListView.setVisibility(View.GONE);
    }

    /**
     * Only numeric input is acted on here, as judged by DisplayUtils.isNumber; city names are
     * handled by the list.
     */
    private void onSearchSubmit() {
        if (searchEdit != null) {
            DisplayUtils.hideSoftInput(this, searchEdit);
            String searchCode = searchEdit.getText().toString().trim();
            searchEdit.setSelection(searchEdit.length());
            boolean isNumber = DisplayUtils.isNumber(searchCode);

            DTLog.i(TAG, "onClickSearchBtn, input" + searchCode + ", isNumber:" + isNumber);

            if (isNumber) {
                // At least three digits are needed to form an area code; "12" shows the length
                // warning.
                if (searchCode.length() <= 2) {
                    DialogUtil.showAlert(PrivatePhoneChooseEnterActivity.this, getString(R.string.warning),
                            getString(R.string.warn_area_code_length_error));
                    return;
                }

                // The first three digits are the area code: "12345" gives "123" and the whole
                // "12345" is passed on as the search code.
                String areaCode = searchCode.substring(0, 3);

                // Canada mode requires a Canadian area code and US mode rejects one; mode 12
                // accepts any three digits.
                if ((isTypeCa() && !AreaCodeManager.getInstance().isCanadaAreaCode(areaCode))
                    || (isTypeUs() && AreaCodeManager.getInstance().isCanadaAreaCode(areaCode))) {
                    showNotMatchedTip();
                } else {
                    searchEdit.setText("");
                    PrivatePhoneChooseActivity.startSearchActivity(this, searchCode, fromRegister, fromMessageChat, fromPhoneExpiredDialog, typeUI, fromGetFreeChanceDialog, false, "", 0, "", false);
                }

                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int ID =v.getId();

        // The on-screen back button follows the same order as the back key: direct free order
        // first, then IP lookup, and only then finish.
        if (ID == R.id.private_choose_back) {
            if (needGiveFreePhoneForUs()) {
                DTLog.i(TAG, "onKeyDown needGiveFreePhoneForUs, true");
                return;
            }

            if (tryAutoSendFreePhoneByIp()) {
                return;
            }

            this.finish();
        } else if (ID == R.id.private_choose_search_clear) {
            // Clearing the text resets the search state through the watcher; the keyboard is
            // reopened 100 ms later.
            if (searchEdit != null) {
                searchEdit.setText("");
                handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 100);
            }
        } else if (ID == R.id.private_choose_search_btn) {
            onSearchSubmit();
            EventTracker.getInstance().trackAction("PrivatePhoneChooseEnterActivity", new String[]{"search[SearchBar]"});
        } else if (ID != R.id.private_choose_list_refresh && ID == R.id.private_choose_text_premium) {
            EventTracker.getInstance().trackAction("PrivatePhoneChooseEnterActivity", new String[]{"vanityNumber"});
            openPremiumSearch(false);
            EventTracker.getInstance().trackEvent("private_phone", "search_phone_from_search_btn_vanity_number", null, 0);
            if (fromRegister) {
                Toast.makeText(PrivatePhoneChooseEnterActivity.this, getString(R.string.vanity_toast_vip), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only finishes this screen when asked; the one call here passes false, so this screen stays
     * underneath.
     */
    private void openPremiumSearch(boolean finishCompensatePhoneActivity) {
        Intent intent = new Intent(this, PrivatePhoneChoosePremiumSearchActivity.class);
        startActivity(intent);
        if (finishCompensatePhoneActivity) {
            this.finish();
        }
    }

    private void showNotMatchedTip() {
        showSearchText(getString(R.string.apply_phone_number_not_matched_tip));
    }

    /**
     * Acts only while the search text layout is hidden, so a "not matched" message already on
     * screen is not replaced by the no-result tip.
     */
    private void showNoResultTip() {
        if (searchTextLayout.getVisibility() == View.GONE) {
            hideAllResultViews();
            searchTextLayout.setVisibility(View.VISIBLE);
            searchTextView.setVisibility(View.GONE);
            noResultTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the free-number dialog; on OK, an areaCode of 0 starts an IP-based area lookup whose
     * reply arrives in handleQueryPrivateNumberByAreaCodeEvent, and any other value opens the
     * search for that code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlefinal(final ShowFreePhoneNumberDialogEvent event) {
        EventTracker.getInstance().trackDialogShow(TAG, "freePrivateNumberTips");
        freePhoneDialog = PrivatePhoneUtil.showVanityNotFreeDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freePhoneDialog != null && freePhoneDialog.isShowing()) {
                    freePhoneDialog.dismiss();
                }

                EventTracker.getInstance().trackAction(TAG, new String[]{"freePrivateNumberTips ok"});
                hideKeyboard();
                if (event.areaCode == 0) {
                    // The 20000 ms waiting dialog stays until the area-code event dismisses it or
                    // its own timeout ends it.
                    showWaitingDialog(20000, R.string.wait, null);
                    PrivatePhoneNumberManager.getInstance().getQueryAreaCodeByIp(
                            DtAppInfo.getInstance().getClientIp());
                } else {
                    PrivatePhoneChooseActivity.startSearchActivity(PrivatePhoneChooseEnterActivity.this, event.areaCode+"", false, false, fromPhoneExpiredDialog, typeUI, fromGetFreeChanceDialog, false, "", 0, "", false);
                }
            }
        });
    }

    /**
     * Reply to the IP lookup started by the dialog or by tryAutoSendFreePhoneByIp; the waiting
     * dialog is dismissed first so it closes even when no city comes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQueryPrivateNumberByAreaCodeEvent(QueryPrivateNumberByAreaCodeEvent event){
        dismissWaitingDialog();

        if (org.apache.commons.lang.StringUtils.isEmpty(event.cityName)) {
            return;
        }
        DTLog.i(TAG, "checkIpToSearchPhone event.cityName " + event.cityName);
        // City names are matched lowercased, and only the first matching entry's area code is used
        // for the search.
        ArrayList<AreaCodeEntry> areaCodeEntries = AreaCodeManager.getInstance().getEntriesByCityName(event.cityName.toLowerCase());
        if (areaCodeEntries.size() > 0) {
            PrivatePhoneNumberManager.getInstance().setFormIpSearch(true);
            EventTracker.getInstance().trackResult(TAG, new String[]{"queryAreaCodeByIpResultSuccess"});
            DTLog.i(TAG, "checkIpToSearchPhone areaCodeEntries " + areaCodeEntries.get(0).getCode());
            // Builds the label shown by the search screen, for example city "Springfield", code
            // 217 and region "IL" give "springfield (217), IL".
            String cityInfo = event.cityName.toLowerCase() + " (" + areaCodeEntries.get(0).getCode() + "), " + event.region;
            PrivatePhoneChooseActivity.startSearchActivity(PrivatePhoneChooseEnterActivity.this, "" + areaCodeEntries.get(0).getCode(), false, false, fromPhoneExpiredDialog, typeUI, fromGetFreeChanceDialog, true, cityInfo, 0, "", false);

            EventTracker.getInstance().trackEvent("PrivatePhone", "start_search_phone_by_ip", null, 0);

            if (fromGetFreeChanceDialog) {
                EventTracker.getInstance().trackEvent("PrivatePhone", "sauto_send_free_us_phone_by_ip_success", null, 0);
            }
        } else {
            EventTracker.getInstance().trackResult(TAG, new String[]{"queryAreaCodeByIpResultFail"});
        }
    }

    /**
     * Starts the IP-based free-number lookup once, only for users from the free-chance dialog with
     * a connection, auto-free flag 1 and no free number applied yet; returning true keeps the
     * screen open for the result.
     */
    private boolean tryAutoSendFreePhoneByIp() {
        if (fromGetFreeChanceDialog &&
            !autoFreePhoneSent &&
            ConnectionUtil.isConnected() &&
            NetworkUtil.getAutoFreePhoneFlag() == 1 &&
            !NetworkUtil.isFreePhoneApplied()) {
            DTLog.i(TAG, "checkIpToSearchPhone");

            showWaitingDialog(20000, R.string.wait, null);
            PrivatePhoneNumberManager.getInstance().getQueryAreaCodeByIp(
                    DtAppInfo.getInstance().getClientIp());
            EventTracker.getInstance().trackEvent("PrivatePhone", "sauto_send_free_us_phone_by_ip", null,0);
            autoFreePhoneSent = true;
            return true;
        }

        return false;
    }

    /**
     * Back is always consumed; the screen closes only when neither free-phone path takes over.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){

            if (needGiveFreePhoneForUs()) {
                DTLog.i(TAG, "onKeyDown needGiveFreePhoneForUs, true");
                return true;
            }

            if (tryAutoSendFreePhoneByIp()) {
                DTLog.i(TAG, "onKeyDown checkIpToSearchPhone, true");
                return true;
            }

            DTLog.i(TAG, "onKeyDown checkIpToSearchPhone, false");
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a free US number has been ordered automatically; each listed
     * condition otherwise sends the caller on to the IP lookup or to finish.
     */
    private boolean needGiveFreePhoneForUs() {
        DTLog.i(TAG, "needGiveFreePhoneForUs, mIsFromGetFreeChanceDialog:" + fromGetFreeChanceDialog);

        if (!fromGetFreeChanceDialog) {
            return false;
        }

        if (NetworkUtil.getAutoFreePhoneFlag() != 1) {
            return false;
        }

        if (NetworkUtil.isFreePhoneApplied()) {
            return false;
        }

        PrivatePhoneInfoCanApply privatePhoneInfoCanApply = PrivatePhoneNumberManager.getInstance().getLastUserSearchOrSelectPhoneForUs();

        if (privatePhoneInfoCanApply == null) {
            return false;
        }

        // A last chosen number of category 1 does not qualify for the automatic free order.
        if (privatePhoneInfoCanApply.category == 1) {
            return false;
        }

        if (!ConnectionUtil.isConnected()) {
            return false;
        }

        int useFreePhoneConfig = PrivatePhoneNumberManager.getInstance().getBuyUIType();
        DTLog.i(TAG, "needGiveFreePhoneForUs, typeUI:" + useFreePhoneConfig);

        // Only buy UI type 1 leads to the automatic order; any other type falls through to false.
        if (useFreePhoneConfig == 1) {
            // A pending request is cleared before the automatic order is placed.
            if (AppUtils.hasPendingRequest()) {
                AppUtils.clearPendingRequest();
            }
            EventTracker.getInstance().trackResult(TAG, new String[]{"applyAutoSendFreeUsPhone"});
            EventTracker.getInstance().trackEvent("private_phone", "auto_send_free_us_phone", null, 0);
            autoOrderFreePhone(privatePhoneInfoCanApply);
            // Clearing the flag makes later back presses skip both free-phone paths, since
            // tryAutoSendFreePhoneByIp also requires it.
            fromGetFreeChanceDialog = false;
            DTLog.i(TAG, "needGiveFreePhoneForUs, orderPrivateNumber:" + useFreePhoneConfig);
            return true;
        }

        return false;
    }
    
    /**
     * Set when this screen places the free order; order events arriving while it is false are
     * ignored.
     */
    private boolean waitingForOrder = false;
    /**
     * Returns without ordering when checkNetwork fails; otherwise the result comes back as an
     * OrderPrivateNumberEvent after a 20000 ms waiting dialog.
     */
    private void autoOrderFreePhone(PrivatePhoneInfoCanApply privatePhoneInfoCanApply) {
        if (!ConnectionUtil.checkNetwork(this)) {
            return;
        }

        showWaitingDialog(20000, R.string.requesting_free_phone, null);
        waitingForOrder = true;
        PrivatePhoneNumberManager.getInstance().orderPrivateNumberForFree(privatePhoneInfoCanApply);
    }

    /**
     * Handles the free-order reply; an error code of 0 means success, anything else, or a null
     * response, is only tracked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOrderPrivatePhoneForUsEvent(OrderPrivateNumberEvent event) {
        if (!waitingForOrder) {
            return;
        }
        DTLog.i(TAG, "ORDER_PRIVATE_NUMBER...");
        dismissWaitingDialog();

        DTOrderPrivateNumberResponse response = event.getResponse();
        if (response != null && response.getErrCode() ==0 ) {
            DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
            // When another activity is in front, the success is logged and nothing else is done
            // here.
            if (currentActivity!= null && !(currentActivity instanceof PrivatePhoneChooseEnterActivity)) {
                DTLog.i(TAG, "currentActivity not is PrivatePhoneChooseEnterActivity");
                return;
            }

            // Asks the server for the updated number list when a connection is up.
            if (ConnectionUtil.isConnected()) {
                DTGetPrivateNumberListCmd getPrivateNumberListCmd = new DTGetPrivateNumberListCmd();
                TpClient.getInstance().GetPrivateNumberList(getPrivateNumberListCmd);
            }

            DTLog.i(TAG, "ORDER_PRIVATE_NUMBER...phoneNum="+response.getPhoneNumber() +"; PayType="+response.getPayType());
            EventTracker.getInstance().trackResult(TAG, new String[]{"autoSendFreeUsPhoneSuccess"});
            EventTracker.getInstance().trackEvent("private_phone", "private_phone_choose_order_private_number_ok", null, 0);
            EventTracker.getInstance().trackEvent("VPNTipV2", "private_phone_choose_order_private_number_ok", null, 0);
            // Reads the last chosen number again, so the buy screen opens only when the manager
            // still holds one.
            PrivatePhoneInfoCanApply privatePhoneInfoCanApply = PrivatePhoneNumberManager.getInstance().getLastUserSearchOrSelectPhoneForUs();
            if (privatePhoneInfoCanApply != null) {
                openBuyActivity(1, privatePhoneInfoCanApply, response.getPayType());
            }

        } else {
            EventTracker.getInstance().trackResult(TAG, new String[]{"autoSendFreeUsPhoneFail"});
        }
    }


    /**
     * The typeUI parameter shadows the field; the success path passes 1. The buy screen gets the
     * number, type and pay type, and this screen finishes.
     */
    private void openBuyActivity(int typeUI,PrivatePhoneInfoCanApply privatePhoneInfoCanApply,int payType ) {
        Intent intent = new Intent(PrivatePhoneChooseEnterActivity.this, PrivatePhoneBuyActivity.class);
        intent.putExtra("PrivatePhoneInfoCanApply", privatePhoneInfoCanApply);
        intent.putExtra("TypeUI", typeUI);
        intent.putExtra("PayType", payType);
        intent.putExtra("from_phone_expired_dialog", false);
        startActivity(intent);
        finish();
    }
}
