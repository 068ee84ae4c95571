/*
 * Lets the user type a search pattern for a premium phone number, cleans the input as it is typed
 * and opens PrivatePhoneChoosePremiumActivity with the pattern once it passes validation. onCreate
 * inflates the layout, registers a broadcast receiver and binds the views. onStart attaches the
 * listeners and posts a delayed message that raises the keyboard. A TextWatcher rewrites the field
 * while the user types, and the search button or the keyboard search action runs validation that
 * either starts the next screen or shows a warning. The receiver closes this screen when the
 * matching broadcast arrives.
 */
package me.elrania.app.im.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneChoosePremiumSearchActivity extends DTSearchBaseActivity implements View.OnClickListener {
    private static String tag = "PrivatePhoneChoosePremiumSearchActivity";

    private EditText searchEdit;
    private Button searchBtn;
    private LinearLayout searchClear;
    private LinearLayout mBackLayout;
    private String mLastInputStr = "";

    /**
     * Message code for the delayed keyboard request; onDestroy removes it so a pending message
     * cannot fire after the screen is gone.
     */
    private final int SHOW_EDIT_INPUT = 12;
    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity, which
     * is the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_EDIT_INPUT:
                    showSoftInput();
                    break;
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregisterReceiver throws.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TZLog.i(tag, "onCreate...");
        setContentView(R.layout.activity_private_phone_choose_premium_search);
        EventTracker.getInstance().trackPage(tag);
        registerReceiver(mReceiver, new IntentFilter(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY));
        initChooseView();
        EventTracker.getInstance().trackEvent(tag, "load_view", tag, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TZLog.i(tag, "onDestory...");
        closeSoftInput();
        // Drops a keyboard request still queued from onStart, for example when the screen closes
        // within the 300 ms delay.
        mHandler.removeMessages(SHOW_EDIT_INPUT);
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        TZLog.i(tag, "onStart...");
        // Runs on every onStart, not once, so setListener must be able to run repeatedly without
        // stacking listeners.
        setListener();
        // The 300 ms delay lets the view settle before showSoftInput requests focus and opens the
        // keyboard.
        mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT, 300);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.private_choose_premium_back) {
            EventTracker.getInstance().trackEvent(tag, "click", "Back", 0);
            finish();
        } else if (id == R.id.private_choose_premium_search_clear) {
            if (searchEdit != null) {
                searchEdit.setText("");
            }
        } else if (id == R.id.private_choose_premium_search_btn) {
            EventTracker.getInstance().trackEvent(tag, "click", "search[SearchBar]", 0);
            onClickSearchBtn();
        }
    }

    private void closeSoftInput() {
        if (searchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(this, searchEdit);
        }
    }

    private void initChooseView() {
        mBackLayout = (LinearLayout) findViewById(R.id.private_choose_premium_back);
        searchEdit = (EditText) findViewById(R.id.private_choose_premium_search_edit);
        searchBtn = (Button) findViewById(R.id.private_choose_premium_search_btn);
        searchClear = (LinearLayout) findViewById(R.id.private_choose_premium_search_clear);
    }


    /**
     * Each correction posts a Runnable that detaches this watcher, sets the text, moves the cursor
     * to the end and reattaches the watcher in finally. Detaching keeps the programmatic setText
     * from re-entering afterTextChanged, and finally reattaches the watcher even if setText
     * throws.
     */
    private TextWatcher myWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the text after trim, so only inner spaces trigger the rewrite below. With "12
            // " the trimmed value "12" passes on, but mLastInputStr later stores the raw "12 ".
            final String str = searchEdit.getText().toString().trim();
            // Example: "12 34" is posted back as "1234". Returning here skips the other checks
            // until the user's next edit, because the rewrite itself does not re-run this watcher.
            if (str.contains(" ")) {
                final String finalEditable = str.replaceAll(" ", "");
                searchEdit.post(new Runnable() {
                    public void run() {
                        TextView tv = searchEdit;
                        if (tv != null) {
                            tv.removeTextChangedListener(myWatcher);
                            try {
                                searchEdit.setText(finalEditable);
                                Editable e = searchEdit.getText();
                                searchEdit.setSelection(e.length());
                            } finally {
                                searchEdit.addTextChangedListener(myWatcher);
                            }
                        }
                    }
                });
                return;
            }


            // On rejection the field is restored to the last accepted text and a warning is shown;
            // mLastInputStr is left unchanged.
            if (!PrivatePhoneNumberManager.getInstance().stringFilter(str)) {
                searchEdit.post(new Runnable() {
                    public void run() {
                        TextView tv = searchEdit;
                        if (tv != null) {
                            tv.removeTextChangedListener(myWatcher);
                            try {
                                searchEdit.setText(mLastInputStr);
                                Editable e = searchEdit.getText();
                                searchEdit.setSelection(e.length());
                            } finally {
                                searchEdit.addTextChangedListener(myWatcher);
                            }

                        }
                    }
                });
                PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumSearchActivity.this, getString(R.string.edittext_enter_error));
                return;
            }

            // Updated only after both checks pass, so it always holds text that stringFilter
            // accepted.
            mLastInputStr = searchEdit.getText().toString();
            setSearchBtnAndClearGoneOrVisible(str);
            updateSearchBtnTextAsSearch();
        }
    };

    /**
     * Removes one leading 0 or 1 and posts the shortened text back to the field. Example: "123"
     * becomes "23", and the buttons are shown. With "1" the result is empty, so the buttons are
     * hidden. Only one character is removed per call, so "00" leaves "0".
     */
    private void setSearchBtnAndClearGoneOrVisible(String str) {
        if (str.startsWith("0") || str.startsWith("1")) {
            str = str.substring(1);
            final String finalEditStr = str;
            searchEdit.post(new Runnable() {
                public void run() {
                    TextView tv = searchEdit;
                    if (tv != null) {
                        tv.removeTextChangedListener(myWatcher);
                        try {
                            searchEdit.setText(finalEditStr);
                            Editable e = searchEdit.getText();
                            searchEdit.setSelection(e.length());
                        } finally {
                            searchEdit.addTextChangedListener(myWatcher);
                        }
                    }
                }
            });
        }
        // Visibility is decided from the shortened string, not from the text that was in the
        // field.
        if ("".equals(str)) {
            setSearchBtnAndClearGone();
        } else {
            setSearchBtnAndClearVisible();
        }
    }

    /**
     * Also resets the button label, so it reads "search" the next time it appears.
     */
    private void setSearchBtnAndClearGone() {
        searchBtn.setVisibility(View.GONE);
        updateSearchBtnTextAsSearch();
        searchClear.setVisibility(View.GONE);
    }

    private void setSearchBtnAndClearVisible() {
        searchBtn.setVisibility(View.VISIBLE);
        // Click listeners are attached only here, so the search and clear buttons react only after
        // text has made them visible.
        searchBtn.setOnClickListener(this);
        searchClear.setVisibility(View.VISIBLE);
        searchClear.setOnClickListener(this);
    }

    private void setListener() {
        mBackLayout.setOnClickListener(this);
        setSearchBtnAndClearGoneOrVisible(searchEdit.getText().toString().trim());
        // Hides the search button right after the call above, so on start the clear control may be
        // visible while search stays hidden until the next edit.
        searchBtn.setVisibility(View.GONE);

        // Removing before adding keeps a repeated onStart from adding the same watcher twice.
        searchEdit.removeTextChangedListener(myWatcher);
        searchEdit.addTextChangedListener(myWatcher);
        searchEdit.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Handles only IME_ACTION_SEARCH and returns true to consume it; every other action returns
     * false and is left to default handling.
     */
    public TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearchBtn();
                EventTracker.getInstance().trackEvent(tag, "click", "search[keyboard]", 0);
                return true;
            }
            return false;
        }
    };

    /**
     * Collapses the keyboard before validating. Text that is empty after trim returns silently,
     * with no warning shown.
     */
    private void onClickSearchBtn() {
        if (searchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(this, searchEdit);
            String editStr = searchEdit.getText().toString().trim();
            if (StringUtils.isEmpty(editStr)) {
                return;
            }
            TZLog.i(tag, "onClickSearchBtn, searchEditStr:" + editStr);
            verificationSearchInputAndStartSearch(editStr);
        }
    }

    /**
     * Checks run in a fixed order, and the first branch that applies wins. All-numeric input needs
     * at least 3 characters. Input starting with '*' must match regexMatches1 or regexMatches2.
     * Other input may match regexMatches3 or regexMatches4. Input matching only regexMatches5 is
     * accepted only at length 4. Anything else gets the generic warning. Example: "12" is numeric
     * with length 2, so it is tracked and warned with search_vanity_numbers_warming3 and no
     * navigation happens.
     */
    private void verificationSearchInputAndStartSearch(String editStr) {
        int len = editStr.length();
        if (ToolsForAll.IsNumeric(editStr)) {
            if (len >= 3) {
                gotoApplyPremiumPhoneNumber(editStr);
            } else {
                EventTracker.getInstance().trackEvent("private_phone", "request_special_number_with_enter_wrong_not3or6digit", null, 0);
                PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumSearchActivity.this, getString(R.string.search_vanity_numbers_warming3));
                EventTracker.getInstance().trackEvent(tag, "alert", "errorTips 0", 0);
                EventTracker.getInstance().trackEvent(tag, "alert", "errorTips 1", 0);
            }
        } else if (editStr.startsWith("*")) {
            if (PrivatePhoneNumberManager.getInstance().regexMatches1(editStr) ||
                    PrivatePhoneNumberManager.getInstance().regexMatches2(editStr)) {
                gotoApplyPremiumPhoneNumber(editStr);
            } else {
                EventTracker.getInstance().trackEvent("private_phone", "request_special_number_with_enter_wrong_*abcd ", null, 0);
                PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumSearchActivity.this, getString(R.string.search_vanity_numbers_warming1));
                EventTracker.getInstance().trackEvent(tag, "alert", "errorTips 2", 0);
            }
        } else if (PrivatePhoneNumberManager.getInstance().regexMatches3(editStr) ||
                PrivatePhoneNumberManager.getInstance().regexMatches4(editStr)) {
            gotoApplyPremiumPhoneNumber(editStr);
        } else if (PrivatePhoneNumberManager.getInstance().regexMatches5(editStr)) {
            if (editStr.length() == 4) {
                gotoApplyPremiumPhoneNumber(editStr);
            } else {
                EventTracker.getInstance().trackEvent("private_phone", "request_special_number_with_enter_wrong_xyz*abc*", null, 0);
                PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumSearchActivity.this, getString(R.string.search_vanity_numbers_warming4));
                EventTracker.getInstance().trackEvent(tag, "alert", "errorTips 4", 0);
            }
        } else {
            EventTracker.getInstance().trackEvent("private_phone", "request_special_number_with_enter_wrong_xy*abcd*", null, 0);
            PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumSearchActivity.this, getString(R.string.search_vanity_numbers_warming2));
            EventTracker.getInstance().trackEvent(tag, "alert", "errorTips 3", 0);
        }
    }

    /**
     * Passes the untrimmed pattern under the "SearchCode" extra. This screen stays open
     * underneath, and only the broadcast receiver closes it.
     */
    public void gotoApplyPremiumPhoneNumber(String editStr) {
        Intent namberIntent = new Intent(PrivatePhoneChoosePremiumSearchActivity.this, PrivatePhoneChoosePremiumActivity.class);
        namberIntent.putExtra("SearchCode", editStr);
        startActivity(namberIntent);
    }

    private void updateSearchBtnTextAsSearch() {
        searchBtn.setText(getResources().getString(R.string.search));
    }

    /**
     * Collapses the keyboard first, then makes the field focusable, requests focus and shows the
     * input method, so the keyboard opens attached to the search field.
     */
    private void showSoftInput() {
        if (searchEdit != null) {
            ToolsForAll.CollapseSoftInputMethod(this, searchEdit);
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            ToolsForAll.ShowInputMethod(this);
        }
    }
}
