/*
 * Lets the user search for a private phone number by typing a code or a number, and shows the
 * results in one list view. That list switches between an NPA/NXX list and a list of applicable
 * numbers, and the chosen number is passed to the buy screen. searchNumber classifies the trimmed
 * field text and calls requestPrivateNumber or setLanguage, which show a wait dialog and ask
 * PrivatePhoneManager to search. Replies arrive in onPrivateNumberResponse as events 537 and 538,
 * which fill the list or call showNoMatch. listMode, currentSearchCode, npaCode and
 * lastNpaResponse carry state between these steps, and the back button uses them to return from
 * the number list to the last NPA list. Handlers and listeners reach the activity only through
 * weak references.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.elrania.app.im.adapter.CodeListAdapter;
import me.elrania.app.im.adapter.NpaListAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.DTRequestNXXListResponse;
import me.syvovik.app.im.datatype.DTRequestSpecialNumberListResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.privatephone.PrivatePhoneItemDiff;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.NetworkUtil;

import org.apache.commons.lang.exception.ExceptionUtils;

public class PrivatePhoneChoosePremiumActivity extends DTActivity implements View.OnClickListener, ResponseListener {
    private PrivatePhoneItemOfMine phoneItem;
    static String TAG = "PrivatePhoneChoosePremiumActivity";

    private LinearLayout backLayout;
    private LinearLayout hintLayout;
    EditText searchEdit;
    private Button searchButton;
    private LinearLayout clearLayout;
    private LinearLayout searchTextLayout;
    private TextView searchTextView;
    private RelativeLayout listHintLayout;
    private TextView listHintText;
    private ListView listView;
    private TextView continueButton;

    CodeListAdapter codeAdapter;
    NpaListAdapter npaAdapter;

    /**
     * Search text from the intent's SearchCode extra; onStart runs one search with it and then
     * sets it to null, so a later onStart does not search again.
     */
    private String searchCode;
    /**
     * Last code sent by setLanguage, kept as text so the back button can put it back into the
     * search field.
     */
    private String npaCode;
    /**
     * Code of the latest classified search; showNoMatch and the 537 error path pick their message
     * from it. The non-numeric premium branches and the digits-error branches of searchNumber
     * leave it as the previous search set it.
     */
    private String currentSearchCode;

    /**
     * 0 while the screen is usable, 1 after onDestroy, reset to 0 in onStart; requests, the wait
     * dialog and the error messages in the response handler are skipped when it is not 0.
     */
    private int activityFinishing = 0;
    /**
     * Last successful 537 reply; while set, back from the number list rebuilds the NPA list from
     * it instead of leaving the screen.
     */
    private DTRequestNXXListResponse lastNpaResponse;

    /**
     * Also decides which hint text showListViews sets and which adapter submitSelectedItem reads.
     */
    private int listMode = 0; // 0: code list; 1: npa list

    /**
     * Must equal the literal 12 in CodeSearchHandler2.handleMessage, which is the case that
     * focuses the search field.
     */
    private final int searchMessageWhat = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.i(TAG, "onCreate...");
        setContentView(R.layout.activity_private_phone_choose_premium);
        AnalyticsTracker.getInstance().logEvent("private_phone_choose_premium");
        AnalyticsTracker.getInstance().logEvent("private_phone", "private_phone_choose_premium_view", null, 0L);
        AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_choose_premium_view", 0L);
        // Registers for the two events onPrivateNumberResponse handles; onDestroy unregisters this
        // activity.
        EventCenter.getInstance().register(Integer.valueOf(537), this);
        EventCenter.getInstance().register(Integer.valueOf(538), this);

        Intent intent = getIntent();
        if(intent != null) {
            searchCode = intent.getStringExtra("SearchCode");
            DTLog.i(TAG, "onCreate searchCode = " + searchCode);
            phoneItem = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
        }
        findViews();
    }

    @Override
    protected void onStart() {
        activityFinishing = 0;
        super.onStart();
        DTLog.i(TAG, "onStart...");
        // setupListeners must run first because it copies searchCode into the field, and
        // searchNumber reads the field rather than searchCode.
        setupListeners();
        if (searchCode != null && !searchCode.isEmpty()) {
            searchNumber();
            // Cleared so a later onStart only focuses the field instead of repeating the search.
            searchCode = null;
        } else {
            // With no code to search, the field is focused and the keyboard shown 300 ms later
            // through uiHandler.
            uiHandler.sendEmptyMessageDelayed(searchMessageWhat, 300L);
        }
    }

    @Override
    protected void onDestroy() {
        // Set first so requests and error displays see the activity as finishing.
        activityFinishing = 1;
        super.onDestroy();
        DTLog.i(TAG, "onDestory...");
        hideSearchKeyboard();
        EventCenter.getInstance().unregister(this);
    }

    private void hideSearchKeyboard() {
        if (null != searchEdit) {
            CurrencyUtil.hideKeyboard(this, searchEdit);
        }
    }

    /**
     * Hides any open keyboard, focuses the search field and then shows the keyboard; reached 300
     * ms after onStart through message 12.
     */
    final void focusSearchEdit() {
        if (null != searchEdit) {
            CurrencyUtil.hideKeyboard(this, searchEdit);
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            CurrencyUtil.showKeyboard(this);
        }
    }

    private void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.private_choose_premium_back);
        hintLayout = (LinearLayout) findViewById(R.id.private_choose_premium_text_hint);
        searchEdit = (EditText) findViewById(R.id.private_choose_premium_search_edit);
        searchButton = (Button) findViewById(R.id.private_choose_premium_search_btn);
        clearLayout = (LinearLayout) findViewById(R.id.private_choose_premium_search_clear);
        searchTextLayout = (LinearLayout) findViewById(R.id.private_choose_premium_search_text_layout);
        searchTextView = (TextView) findViewById(R.id.private_choose_premium_search_text);
        listHintLayout = (RelativeLayout) findViewById(R.id.private_choose_premium_list_hint);
        listHintText = (TextView) findViewById(R.id.private_choose_premium_list_hint_text);
        listView = (ListView) findViewById(R.id.private_choose_premium_listview);
        continueButton = (TextView) findViewById(R.id.private_choose_premium_continue_btn);
    }

    public Handler uiHandler = new CodeSearchHandler2(this);

    /**
     * Holds the activity through a WeakReference, so a queued delayed message does not keep it
     * reachable; if the activity was collected, the message is dropped.
     */
    static class CodeSearchHandler2 extends Handler {
        private WeakReference<PrivatePhoneChoosePremiumActivity> ref;

        CodeSearchHandler2(PrivatePhoneChoosePremiumActivity activity) {
            ref = new WeakReference<PrivatePhoneChoosePremiumActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PrivatePhoneChoosePremiumActivity outer = ref.get();
            if (null != outer) {
                switch (msg.what) {
                    default:
                        break;
                    case 12:
                        outer.focusSearchEdit();
                        break;
                }
            }
        }
    }

    /**
     * Strips one leading '0' or '1' and writes the result back into the field. While the watcher
     * is attached, that setText re-enters this method through onTextChanged, so each nested pass
     * removes one more leading 0 or 1; pasting '12' ends as '2'. Empty text hides the search and
     * clear buttons and returns to the hint; any other text shows them.
     */
    private void handleSearchText(String editStr) {
        if (editStr.startsWith("0") || editStr.startsWith("1")) {
            editStr = editStr.substring(1);
            searchEdit.setText(editStr);
        }
        if ("".equals(editStr)) {
            hideSearchButtons();
        } else {
            showSearchButtons();
        }
    }

    private TextWatcher searchTextWatcher = new SearchTextWatcher2(this);

    static class SearchTextWatcher2 implements TextWatcher {
        private WeakReference<PrivatePhoneChoosePremiumActivity> ref;

        SearchTextWatcher2(PrivatePhoneChoosePremiumActivity activity) {
            ref = new WeakReference<PrivatePhoneChoosePremiumActivity>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            PrivatePhoneChoosePremiumActivity outer = ref.get();
            if (null != outer) {
                // Reads the field itself rather than charSequence, trimmed, so surrounding spaces
                // never count toward the length checks.
                String editString = outer.searchEdit.getText().toString().trim();
                outer.handleSearchText(editString);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private void setupListeners() {
        backLayout.setOnClickListener(this);
        // Removed before setText so filling in searchCode does not fire it, and re-added below so
        // repeated onStart calls leave a single registration; handleSearchText is then called once
        // directly to set the button state.
        searchEdit.removeTextChangedListener(searchTextWatcher);
        if (null != searchCode && !searchCode.isEmpty()) {
            searchEdit.setText(searchCode);
        }
        String editString = searchEdit.getText().toString().trim();
        handleSearchText(editString);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
    }

    public TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener2(this);
    /**
     * Runs a search when the keyboard's search action is pressed; returns false for other actions
     * or when the activity is gone, leaving the default handling.
     */
    static class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
        WeakReference<PrivatePhoneChoosePremiumActivity> ref;

        SearchEditorActionListener2(PrivatePhoneChoosePremiumActivity activity) {
            ref = new WeakReference<PrivatePhoneChoosePremiumActivity>(activity);
        }

        @Override
        public boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                PrivatePhoneChoosePremiumActivity outer = ref.get();
                if (null != outer) {
                    outer.searchNumber();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Switches to number-list mode; listMode is set before prepareListView because showListViews
     * picks the hint text from it. A reused adapter has its selection reset to -1, so continue
     * starts disabled; a null or empty list goes to showNoMatch.
     */
    private void showCodeList(ArrayList<PrivatePhoneInfoCanApply> list) {
        listMode = 0;
        if (null != list && list.size()>0) {
            DTLog.d(TAG, "setListenerForCodeList...size=" + list.size());
            prepareListView();
            if (null == codeAdapter) {
                codeAdapter = new CodeListAdapter(this, list);
            } else {
                codeAdapter.setSelectedPosition(-1);
                codeAdapter.setData(list);
            }
            listView.setAdapter(codeAdapter);
            listView.setOnItemClickListener(new CodeListItemClickListener(this));
            if (null != codeAdapter && codeAdapter.getSelectedPosition() > -1) {
                enableContinue();
            } else {
                disableContinue();
            }
        } else {
            showNoMatch();
        }
    }

    /**
     * Marks the tapped row as selected, redraws the list and enables continue, which also attaches
     * the button's click listener.
     */
    public static class CodeListItemClickListener implements AdapterView.OnItemClickListener {
        WeakReference<PrivatePhoneChoosePremiumActivity> ref;

        CodeListItemClickListener(PrivatePhoneChoosePremiumActivity activity) {
            ref = new WeakReference<PrivatePhoneChoosePremiumActivity>(activity);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            PrivatePhoneChoosePremiumActivity outer = ref.get();
            if (null != outer) {
                outer.codeAdapter.setSelectedPosition(position);
                outer.codeAdapter.notifyDataSetChanged();
                outer.enableContinue();
            }
        }
    }

    /**
     * Switches to NPA-list mode and fills npaAdapter from the reply's NPA and NXX list; continue
     * stays disabled here, since tapping a row searches directly.
     */
    private void showNpaList(DTRequestNXXListResponse response) {
        listMode = 1;
        if (null != response && null != response.getNxxList() && response.getNxxList().size()>0) {
            DTLog.d(TAG, "setListenerForCodeNpaList...size="+response.getNxxList().size());
            prepareListView();
            if (null == npaAdapter) {
                npaAdapter = new NpaListAdapter(this, response.getNpa(), response.getNxxList());
            } else {
                npaAdapter.setSelectedPosition(-1);
                npaAdapter.setNpa(response.getNpa());
                npaAdapter.setData(response.getNxxList());
            }
            listView.setAdapter(npaAdapter);
            listView.setOnItemClickListener(new NpaListItemClickListener(this));
            disableContinue();
        } else {
            showNoMatch();
        }
    }

    /**
     * Selects the tapped row, puts its NXX text into the field and searches it; setText fires the
     * watcher first, so the buttons update before searchNumber runs. A null or empty NXX only
     * selects the row.
     */
    public static class NpaListItemClickListener implements AdapterView.OnItemClickListener {
        WeakReference<PrivatePhoneChoosePremiumActivity> ref;

        NpaListItemClickListener(PrivatePhoneChoosePremiumActivity activity) {
            ref = new WeakReference<PrivatePhoneChoosePremiumActivity>(activity);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            PrivatePhoneChoosePremiumActivity outer = ref.get();
            if (null != outer) {
                outer.npaAdapter.setSelectedPosition(position);
                outer.npaAdapter.notifyDataSetChanged();
                String selectedNxx = outer.npaAdapter.getSelectedNxx();
                if (null != selectedNxx && !selectedNxx.isEmpty()) {
                    outer.searchEdit.setText(selectedNxx);
                    outer.searchNumber();
                }
            }
        }
    }

    /**
     * Picks an error message by repeating searchNumber's classification on currentSearchCode;
     * nothing is shown when it is null or empty. A numeric 3-, 6- or 10-char code with a premium
     * prefix shows the toll-free error; otherwise 10 chars give the invalid-number error, 3 the
     * area-code error and 6 the starting-with error. A non-numeric search stored as its first 7
     * chars, such as 'ab12345', has length 7 and is not numeric, so it ends in the toll-free
     * error.
     */
    private void showNoMatch() {
        DTLog.d(TAG, "showNoMatchCode...curSearchCodeStr="+currentSearchCode);
        if (null != currentSearchCode && !currentSearchCode.isEmpty()) {
            int len = currentSearchCode.length();
            if (len == 3 || len == 6 || len == 10) {
                boolean isNum = CurrencyUtil.isNumeric(currentSearchCode);
                DTLog.d(TAG, "search_btn...isNum="+isNum);
                if (isNum) {
                    String prefix = currentSearchCode.substring(0, 3);
                    if (PrivatePhoneItemDiff.isPremiumPrefix(prefix)) {
                        showTollFreeError();
                    } else {
                        if (len == 10) {
                            showInvalidNumberError();
                        } else if (len == 3) {
                            showAreaCodeError();
                        } else {
                            showStartingWithError(currentSearchCode);
                        }
                    }
                } else {
                    // Among lengths 3, 6 and 10, only 10 reaches this branch.
                    if (len >= 7) {
                        showTollFreeError();
                    } else {
                        showDigitsError();
                    }
                }
            } else {
                // Lengths other than 3, 6 and 10: seven or more numeric chars give the digits
                // error, as they do in searchNumber.
                if (len >= 7) {
                    if (CurrencyUtil.isNumeric(currentSearchCode)) {
                        showDigitsError();
                    } else {
                        showTollFreeError();
                    }
                } else {
                    showDigitsError();
                }
            }
        }
    }

    /**
     * Enabling attaches this activity as the click listener and disableContinue detaches it, so a
     * disabled button does nothing when tapped.
     */
    final void enableContinue() {
        if (null != continueButton) {
            continueButton.setEnabled(true);
            continueButton.setTextColor(this.getResources().getColor(R.color.white));
            continueButton.setOnClickListener(this);
        }
    }

    private void disableContinue() {
        if (null != continueButton) {
            continueButton.setEnabled(false);
            continueButton.setTextColor(this.getResources().getColor(R.color.btn_top_blue_gray_text_color));
            continueButton.setOnClickListener(null);
        }
    }

    private void showSearchButtons() {
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        clearLayout.setVisibility(View.VISIBLE);
        clearLayout.setOnClickListener(this);
    }

    /**
     * Used when the field is empty; through showHintLayout the hint replaces any message and the
     * list is hidden.
     */
    private void hideSearchButtons() {
        searchButton.setVisibility(View.GONE);
        clearLayout.setVisibility(View.GONE);
        showHintLayout();
    }

    /**
     * Hides only the search button while a request runs; the clear button stays visible.
     */
    private void hideSearchButton() {
        searchButton.setVisibility(View.GONE);
    }

    private void showHintLayout() {
        hintLayout.setVisibility(View.VISIBLE);
        searchTextLayout.setVisibility(View.GONE);
        hideListViews();
    }

    /**
     * Shows a message in place of the hint and hides the list; each error helper at the end of the
     * class goes through here.
     */
    private void showSearchText(String inputString) {
        hintLayout.setVisibility(View.GONE);
        searchTextLayout.setVisibility(View.VISIBLE);
        searchTextView.setText(inputString);
        hideListViews();
    }

    /**
     * Hides hint and message and shows the list area; callers set listMode before calling it.
     */
    private void prepareListView() {
        hintLayout.setVisibility(View.GONE);
        searchTextLayout.setVisibility(View.GONE);
        showListViews();
    }

    private void showListViews() {
        listHintLayout.setVisibility(View.VISIBLE);
        if (listMode == 1) {
            listHintText.setText(R.string.private_phone_choose_premium_select_digitals);
        } else {
            listHintText.setText(R.string.private_phone_choose_premium_select_num);
        }
        listView.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.VISIBLE);
    }

    private void hideListViews() {
        listHintLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
    }

    /**
     * Sends a search for number; actualCode is true for the premium '*' prefix and the 7-char text
     * searches, and false for full 6- or 10-digit numbers. Nothing is sent after onDestroy or
     * without a network connection, and no message is shown in either case. An exception from the
     * manager is logged and reported, and the wait dialog shown just before is not dismissed here.
     */
    private void requestPrivateNumber(String number, boolean actualCode) {
        DTLog.d(TAG, "code length:  " + number.length());
        if (activityFinishing != 0) {
            DTLog.d(TAG, "requestPrivateNumberForCode activity is finishing");
            return;
        }

        if (NetworkUtil.isConnected(this)) {
            try {
                hideSearchButton();
                showWaitDialog();
                PrivatePhoneManager.getInstance().searchPrivateNumber(number, actualCode);
            } catch (Exception e) {
                DTLog.e(TAG, "requestPrivateNumberForCode exception = " + ExceptionUtils.g(e));
                com.crashlytics.android.d.a(e);
            }
        }
    }

    /**
     * Starts a search by a three-digit code parsed from the field, so '212' is sent as 212. After
     * onDestroy or for 0 nothing happens; without a network connection npaCode is still stored but
     * no search is sent.
     */
    private void setLanguage(int nextAreaCode) {
        DTLog.d(TAG, "requestPrivateNumberForNpaCode...npaCode" + nextAreaCode);
        if (activityFinishing != 0) {
            DTLog.d(TAG, "requestPrivateNumberForNpaCode activity is finishing");
            return;
        }

        if (0 != nextAreaCode) {
            npaCode = String.valueOf(nextAreaCode);
            if (NetworkUtil.isConnected(this)) {
                try {
                    hideSearchButton();
                    showWaitDialog();
                    PrivatePhoneManager.getInstance().searchByNpa(nextAreaCode);
                } catch (Exception e) {
                    DTLog.e(TAG, "requestPrivateNumberForCode exception = " + ExceptionUtils.g(e));
                    com.crashlytics.android.d.a(e);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Back from the number list returns to the last NPA list when one exists and restores its
        // code in the field; otherwise it opens the choose screen, passing phoneItem on, and
        // finishes this one.
        if (id == R.id.private_choose_premium_back) {
            if (listMode == 0 && null != lastNpaResponse) {
                if (null != searchEdit) {
                    searchEdit.setText(npaCode);
                }
                showNpaList(lastNpaResponse);
            } else {
                Intent intent = new Intent(this, PrivatePhoneChooseActivity.class);
                if (null != phoneItem) {
                    intent.putExtra("PrivatePhoneItemOfMine", phoneItem);
                }
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.private_choose_premium_search_clear) {
            if (null != searchEdit) {
                // Emptying the field fires the watcher, which hides the buttons and returns to the
                // hint.
                searchEdit.setText("");
            }
        } else if (id == R.id.private_choose_premium_search_btn) {
            searchNumber();
        } else if (id == R.id.private_choose_premium_continue_btn) {
            continueSelection();
        }
    }

    /**
     * Classifies the trimmed field text and starts the matching search. Numeric text of length 3,
     * 6 or 10 is stored in currentSearchCode. If its first three digits are a premium prefix, it
     * sends its first two plus '*', so 'pqrstu' sends 'pq*'. Otherwise 6 or 10 digits go out as a
     * full number and 3 digits as a code through setLanguage. Non-numeric text of at least 7 chars
     * that is not premium is cut to its first 7 chars and searched. Everything else shows the
     * digits error.
     */
    final void searchNumber() {
        if (null != searchEdit) {
            CurrencyUtil.hideKeyboard(this, searchEdit);
            String searchEditStr = searchEdit.getText().toString().trim();
            int len = searchEditStr.length();
            DTLog.i(TAG, "search_btn...searchEditStr="+searchEditStr+"; len="+len);
            if (len == 3 || len == 6 || len == 10) {
                boolean isNum = CurrencyUtil.isNumeric(searchEditStr);
                DTLog.d(TAG, "search_btn...isNum="+isNum);
                if (isNum) {
                    currentSearchCode = searchEditStr;
                    String prefix = searchEditStr.substring(0, 3);
                    if (PrivatePhoneItemDiff.isPremiumPrefix(prefix)) {
                        requestPrivateNumber(searchEditStr.substring(0,2) + "*", true);
                    } else {
                        if ((len == 6) || (len == 10)) {
                            requestPrivateNumber(searchEditStr, false);
                        } else {
                            // Only three numeric chars reach here, so the parsed value fits an
                            // int.
                            setLanguage(Integer.parseInt(searchEditStr));
                        }
                    }
                } else {
                    if (len >= 7) {
                        if (PrivatePhoneItemDiff.isPremiumPrefix(searchEditStr.substring(0, 3))) {
                            requestPrivateNumber(searchEditStr.substring(0,2) + "*", true);
                        } else {
                            currentSearchCode = searchEditStr.substring(0, 7);
                            requestPrivateNumber(currentSearchCode, true);
                        }
                    } else {
                        showDigitsError();
                    }
                }
            } else {
                if (len >= 7) {
                    if (PrivatePhoneItemDiff.isPremiumPrefix(searchEditStr.substring(0, 3))) {
                        requestPrivateNumber(searchEditStr.substring(0,2) + "*", true);
                    } else if (CurrencyUtil.isNumeric(searchEditStr)) {
                        showDigitsError();
                    } else {
                        currentSearchCode = searchEditStr.substring(0, 7);
                        requestPrivateNumber(currentSearchCode, true);
                    }
                } else {
                    showDigitsError();
                }
            }
        }
    }

    /**
     * The selection is submitted only when checkPurchaseAllowed returns true for this activity.
     */
    private void continueSelection() {
        if (PrivatePhoneManager.getInstance().checkPurchaseAllowed(this)) {
            submitSelectedItem();
        }
    }

    /**
     * In NPA mode the selected NXX is searched, as a row tap does. In number mode the selected
     * item goes through handleApply. The buy page then opens with UI type 6 when the item's area
     * code, as text, is a premium prefix, and with 5 otherwise. Without a selection nothing
     * happens.
     */
    private void submitSelectedItem() {
        if (listMode == 1) {
            if (npaAdapter != null && npaAdapter.getSelectedPosition() > -1) {
                String nxx = npaAdapter.getSelectedNxx();
                if (null != nxx && !nxx.isEmpty()) {
                    searchEdit.setText(nxx);
                    searchNumber();
                }
            }
        } else {
            if (codeAdapter != null && codeAdapter.getSelectedPosition() > -1) {
                // This local shadows the phoneItem field; openBuyPage reads the field through
                // this.phoneItem.
                PrivatePhoneInfoCanApply phoneItem = codeAdapter.getSelectedItem();
                if (phoneItem != null) {
                    handleApply(phoneItem);
                    String prefix = String.valueOf(phoneItem.getAreaCode());
                    if (PrivatePhoneItemDiff.isPremiumPrefix(prefix)) {
                        openBuyPage(6, phoneItem);
                    } else {
                        openBuyPage(5, phoneItem);
                    }
                }
            }
        }
    }

    /**
     * Calls notifyApplyPhone only when checkApplyState returns neither 3 nor 2 and the item's
     * phone type is 2; a null item does nothing.
     */
    private void handleApply(PrivatePhoneInfoCanApply phoneItem) {
        if (phoneItem != null) {
            int applyType = PrivatePhoneManager.getInstance().checkApplyState(phoneItem);

            if (applyType != 3) {
                if (applyType != 2) {
                    if (phoneItem.getPhoneType() == 2) {
                        PrivatePhoneManager.getInstance().notifyApplyPhone(phoneItem.getCountryCode(), phoneItem.getAreaCode(), phoneItem.getPhoneNumber());
                    }
                }
            }
        }
    }

    /**
     * Starts the buy screen with the phone item from this activity's intent, which may be null,
     * the chosen number, the UI type and the field text if numeric, then finishes this screen.
     */
    private void openBuyPage(int uiType, PrivatePhoneInfoCanApply phoneItem) {
        String validSearchNumber = getValidSearchNumber();
        Intent intent = new Intent(this, PrivatePhoneBuyActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", this.phoneItem);
        intent.putExtra("PrivatePhoneInfoCanApply", phoneItem);
        intent.putExtra("TypeUI", uiType);
        intent.putExtra("SearchCode", validSearchNumber);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the trimmed field text when isNumeric accepts it, otherwise an empty string; also
     * empty when the field view is null.
     */
    private String getValidSearchNumber() {
        if (null != searchEdit) {
            String searchEditStr = searchEdit.getText().toString().trim();
            DTLog.i(TAG, "search_btn...searchEditStr="+searchEditStr);
            boolean isNum = CurrencyUtil.isNumeric(searchEditStr);
            DTLog.i(TAG, "search_btn...isNum="+isNum);
            if (isNum) {
                return searchEditStr;
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Handles the two registered events, dismissing the loading dialog first in each. For 537, an
     * errCode of 0 stores the reply in lastNpaResponse and shows the NPA list; otherwise a 3-char
     * currentSearchCode shows the area-code error and any other the starting-with error. For 538,
     * success logs and saves freeChance as 1 or 0 and shows the number list, and failure calls
     * showNoMatch. Error codes are logged only when a reply object exists.
     */
    @Override
    public void onPrivateNumberResponse(int eventId, Object obj) {
        switch (eventId) {
            case 537:
                DTLog.i(TAG, "REQUEST_SPECIAL_NUMBER_LIST...");
                dismissLoading();
                DTRequestNXXListResponse response = (DTRequestNXXListResponse) obj;
                if (response != null && response.getErrCode() == 0) {
                    lastNpaResponse = response;
                    showNpaList(response);
                } else {
                    // Messages are skipped once the activity is finishing, and none is shown when
                    // no search code was stored.
                    if (activityFinishing == 0 && currentSearchCode != null) {
                        if (currentSearchCode.length() == 3) {
                            showAreaCodeError();
                        } else {
                            showStartingWithError(currentSearchCode);
                        }
                    }
                    if (response != null) {
                        DTLog.i(TAG, "REQUEST_SPECIAL_NUMBER_LIST...errCode=" + response.getErrCode());
                        AnalyticsTracker.getInstance().logEvent("private_phone", "private_phone_choose_request_private_number_error", "ErrorCode", response.getErrCode());
                        AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_choose_request_private_number_error", response.getErrCode());
                    }
                }
                break;
            case 538:
                DTLog.i(TAG, "REQUEST_SPECIAL_NUMBER_LIST...");
                dismissLoading();
                DTRequestSpecialNumberListResponse response1 = (DTRequestSpecialNumberListResponse) obj;
                if (response1 != null && response1.getErrCode() == 0) {
                    DTLog.i(TAG, "REQUEST_SPECIAL_NUMBER_LIST...freeChance = " + response1.isFreeChance());
                    int freeChance = response1.isFreeChance() ? 1 : 0;
                    AnalyticsTracker.getInstance().logEvent("private_phone", "private_phone_choose_request_private_number_ok", "freeChance", freeChance);
                    AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_choose_request_private_number_ok", freeChance);
                    PrivatePhoneManager.getInstance().saveFreeChance(freeChance);
                    showCodeList(response1.getPhoneNumberList());
                } else {
                    DTLog.i(TAG, "REQUEST_SPECIAL_NUMBER_LIST...err");
                    if (activityFinishing == 0) {
                        showNoMatch();
                    }
                    if (response1 != null) {
                        DTLog.i(TAG, "REQUEST_PRIVATE_NUMBER...errCode=" + response1.getErrCode());
                        AnalyticsTracker.getInstance().logEvent("private_phone", "private_phone_choose_request_private_number_error", "ErrorCode", response1.getErrCode());
                        AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_choose_request_private_number_error", response1.getErrCode());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOtherResponse(int error, Object obj) {
    }

    /**
     * Shows a loading message with a 30000 ms timeout; skipped after onDestroy.
     */
    private void showWaitDialog() {
        if (activityFinishing == 0) {
            showLoadingWithMessage(30000, R.string.wait, new PrivateNumberTimeoutListener(this));
        }
    }

    /**
     * The searched code is formatted into the message text.
     */
    private void showStartingWithError(String startSearchCodeStr) {
        showSearchText(getString(R.string.private_phone_choose_premium_error_starting_with, startSearchCodeStr));
    }

    private void showTollFreeError() {
        showSearchText(getString(R.string.private_phone_choose_premium_error_toll));
    }

    private void showInvalidNumberError() {
        showSearchText(getString(R.string.private_phone_choose_premium_error_this));
    }

    private void showDigitsError() {
        showSearchText(getString(R.string.private_phone_choose_premium_error_digitals));
    }

    private void showAreaCodeError() {
        showSearchText(getString(R.string.private_phone_choose_premium_error_area_code));
    }

}
