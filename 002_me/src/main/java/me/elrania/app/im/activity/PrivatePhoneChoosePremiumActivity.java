/*
 * Lets the user search for private phone numbers by a typed pattern and then pick one to buy. A
 * typed pattern is cleaned by a text watcher and checked in verificationSearchInputAndStartSearch,
 * which sends a request through PrivatePhoneNumberManager. Replies come back through handleEvent
 * for the four event ids registered in onCreate. A three-digit code first yields a list of
 * sub-codes (the NPA list); picking one writes its number into the search field and searches
 * again, which yields a list of numbers. Picking a number and pressing continue requests its
 * price, and the price reply opens a purchase screen. The fields listType, nxxListResponse, the
 * two adapters and activityStatus are shared by these steps, and the back key uses them to step
 * from the number list back to the cached NPA list before finishing.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import me.elrania.app.im.adapter.PrivatePhoneChoosePremiumCodeNpaAdapter;
import me.elrania.app.im.adapter.SearchApplyPhoneNumberAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetNumberPriceResponse;
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberOptimizeConfigHelper;
import me.elrania.app.im.phonenumber.privatephone.ApplyPhoneNumberForSearchByAreaCodeComparator;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDialog;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.phonenumber.privatephone.SearchPremiumNumberInterface;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTRequestNXXListResponse;
import me.syvovik.app.im.datatype.DTRequestSpecialNumberListResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Screen that receives manager events (Event), view clicks and external search requests
 * (SearchPremiumNumberInterface), and shows one result list at a time in listViewCode.
 */
public class PrivatePhoneChoosePremiumActivity extends DTSearchBaseActivity implements Event, View.OnClickListener, SearchPremiumNumberInterface {

	/**
	 * Used both as the log tag and as the screen and category name for EventTracker.
	 */
	private static String tag = "PrivatePhoneChoosePremiumActivity";
	private LinearLayout mBackLayout;
	private LinearLayout chooseTextHintLayout;
	private EditText searchEdit;
	private Button searchBtn;
	private LinearLayout searchClear;
	private LinearLayout searchTextLayout;
	private TextView searchText;
	private TextView tvNotifyLater;
	private ListView listViewCode;
	private TextView continueBtn;
	public static final int START = 0;
	public static final int DESTROY = 1;
	/**
	 * Set to START in onCreate and to DESTROY at the start of onDestroy; requests, waiting dialogs
	 * and no-match messages are only started while it is START.
	 */
	private int activityStatus = START;
	/**
	 * Taken from the "SearchCode" intent extra; when non-empty it is put into the search field and
	 * searched at once in onCreate.
	 */
	private String searchCode;
	private String searchCondition;
	private SearchApplyPhoneNumberAdapter mApplyPhoneNumberAdapter;
	/**
	 * Read from the intent and handed unchanged to PrivatePhoneBuyActivity.
	 */
	private PrivatePhoneItemOfMine itemOfMine;
	/**
	 * Inflated once and shared by both list modes, so the list always has exactly one header at
	 * position 0.
	 */
	private View headerView;
	public static final int ListType_Default = 0;
	public static final int ListType_Npa = 1;
	/**
	 * ListType_Npa while the sub-code list is shown, ListType_Default while the number list is
	 * shown; continue and back both branch on it.
	 */
	private int listType = ListType_Default;
	/**
	 * Last input that passed stringFilter; a rejected edit puts this text back.
	 */
	private String mLastInputStr = "";
	/**
	 * Last successful sub-code reply, kept so the back key can rebuild that list from the number
	 * list without a new request.
	 */
	private DTRequestNXXListResponse nxxListResponse;
	private PrivatePhoneChoosePremiumCodeNpaAdapter codeNpaAdapter;
	/**
	 * The three-digit code of the last NPA request, written back into the search field when back
	 * returns to the sub-code list.
	 */
	private String nxxEditStr;

    /**
     * The keyboard search action runs the same search as the search button; returning true
     * consumes the action so the keyboard does not handle it further.
     */
    public TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearchBtn();
                EventTracker.getInstance().logEvent(tag, "search[keyboard]");
                return true;
            }

            return false;
        }

    };

	private void closeSoftInput() {		
		if(searchEdit != null){
			ToolsForAll.CollapseSoftInputMethod(this, searchEdit);
		}
		
	}
	
	/**
	 * Order matters here: events are registered before any request can be sent, the views are
	 * looked up before setListener uses them, and activityStatus is START before onClickSearchBtn,
	 * because the request methods drop calls otherwise.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TZLog.i(tag, "onCreate...");
		setContentView(R.layout.activity_private_phone_choose_premium);
		EventTracker.getInstance().setCurrentScreen(tag);
		EventTracker.getInstance().logEventWithValue("private_phone", "private_phone_choose_premium_view", null, 0);

		UIMgr.getInstance().registerActivityEvent(537, this);
        UIMgr.getInstance().registerActivityEvent(538, this);
		UIMgr.getInstance().registerActivityEvent(2054, this);
		UIMgr.getInstance().registerActivityEvent(2049, this);

		Intent intent = getIntent();
		if(null != intent){
			searchCode = intent.getStringExtra("SearchCode");
			TZLog.i(tag, "onCreate searchCode = " + searchCode);
			itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
		}
		initChooseView();

		activityStatus = START;
		TZLog.i(tag, "onStart...");
		setListener();
		// With a preset code the search starts right away; otherwise the keyboard is opened 300 ms
		// later through mHandler, once the layout is in place.
		if(searchCode != null && !searchCode.isEmpty()){
			onClickSearchBtn();
			setListAndHintLayoutVisible();
		}else{
			mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT, 300);
		}

		// The purchase flow broadcasts this action to close this screen; the receiver is removed
		// again in onDestroy.
		IntentFilter intentFilter = new IntentFilter(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY);
		registerReceiver(mReceiver,intentFilter);

        AppSeeUtil.addPhoneNumberSearchEvent();
	}

    private final int SHOW_EDIT_INPUT = 12;
	/**
	 * Handler built on the thread running onCreate; its only message opens the keyboard on the
	 * search field.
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
	 * Dispatches on the clicked view id; continue only has this listener while
	 * setContinueBtnEnabled is in effect.
	 */
	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.private_choose_premium_back){
			checkFinishForBack();
			EventTracker.getInstance().logEvent(tag, "Back");
		}else if (v.getId() == R.id.private_choose_premium_search_clear) {
			if (null != searchEdit) {
				searchEdit.setText("");
			}
		} else if (v.getId() == R.id.private_choose_premium_search_btn) {
			onClickSearchBtn();
			EventTracker.getInstance().logEvent(tag, "search[SearchBar]");
		} else if (v.getId() == R.id.private_choose_premium_continue_btn) {
		    // In the sub-code list, continue feeds the chosen entry's number back into the search
		    // field and searches again, so the next reply is a list of numbers.
		    if (listType == ListType_Npa) {
                 // 指定区号
                if (null != codeNpaAdapter && codeNpaAdapter.getCurrentID() > -1) {
                    String number = codeNpaAdapter.getCurrentPhoneNum();
                    if (null != number && !number.isEmpty()) {
                        searchEdit.setText(number);
                        searchEdit.setSelection(searchEdit.length());
                        onClickSearchBtn();
                    }
                }
            } else {
                // In the number list, continue asks for the price of the selected number; the
                // reply arrives as event 2054 and leads to clickOnContinueBtn.
                if (null != mApplyPhoneNumberAdapter) {
                    PrivatePhoneInfoCanApply info = mApplyPhoneNumberAdapter.getCurrentPhoneNum();
                    if (null != info) {
                        EventTracker.getInstance().logEvent(tag, "continue");
                        int type = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(info);
                        if (type == 3 || type == 2) {
                            getPrivatePhonePrice();
                        } else {
                            getPrivatePhonePrice();
                        }
                    }
                }
            }
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY.equals(intent.getAction())) {
				PrivatePhoneChoosePremiumActivity.this.finish();
			}
		}
	};

	/**
	 * activityStatus is set before anything else so that a reply handled during teardown does not
	 * show dialogs or messages.
	 */
	@Override
	public void onDestroy() {
		activityStatus = DESTROY;
		super.onDestroy();
		TZLog.i(tag, "onDestory...");

		closeSoftInput();
		
		//remove eventhandler
		UIMgr.getInstance().unregisterActivityEvent(this);
		unregisterReceiver(mReceiver);
	}

	/**
	 * From the number list with a cached sub-code reply, back restores the code text and rebuilds
	 * the sub-code list; otherwise it finishes. Example: type 212, pick a sub-code, see numbers,
	 * press back to return to the 212 list, press back again and the screen closes because
	 * listType is now ListType_Npa.
	 */
	private void checkFinishForBack(){
		if(ListType_Default == listType && null != nxxListResponse){
			if(null != searchEdit){
				searchEdit.setText(nxxEditStr);
				searchEdit.setSelection(searchEdit.length());
			}
			setListenerForCodeNpaList(nxxListResponse);
		}else{
			finish();
		}
	}

	/**
	 * The hardware back key is consumed so it follows the same two-level path as the on-screen
	 * back view.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			checkFinishForBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setSearchBtnGoneOnly(){
	}
	
	/**
	 * Used when the input is empty: both buttons go, the button label is reset and the hint
	 * replaces the list and message area.
	 */
	private void setSearchBtnAndClearGone() {
		searchBtn.setVisibility(View.GONE);
		updateSearchBtnTextAsSearch();
		searchClear.setVisibility(View.GONE);
		
		setChooseTextHintLayoutVisible();

	}

	private void updateSearchBtnTextAsSearch() {
		searchBtn.setText(getResources().getString(R.string.search));
	}

	private void updateSearchBtnTextAsRefresh() {
		searchBtn.setText(getResources().getString(R.string.refresh_choose_number));
	}

	/**
	 * The click listeners are attached again each time the buttons are shown.
	 */
	private void setSearchBtnAndClearVisible() {

		searchBtn.setVisibility(View.VISIBLE);
		searchBtn.setOnClickListener(this);

		searchClear.setVisibility(View.VISIBLE);
        searchClear.setOnClickListener(this);
	}

	/**
	 * Shows the hint and hides the message area, the list and the continue button.
	 */
	private void setChooseTextHintLayoutVisible(){
		searchTextLayout.setVisibility(View.GONE);
		setListCodeGone();
		chooseTextHintLayout.setVisibility(View.VISIBLE);
	}
	private void setListCodeGone(){
		listViewCode.setVisibility(View.GONE);
		continueBtn.setVisibility(View.GONE);
	}
	/**
	 * Shows the list and hides the hint and message area; continue is left to the list setup
	 * methods.
	 */
	private void setListAndHintLayoutVisible() {

		searchTextLayout.setVisibility(View.GONE);
		chooseTextHintLayout.setVisibility(View.GONE);
        setListCodeVisible();
	}

    private void setListCodeVisible(){
        listViewCode.setVisibility(View.VISIBLE);
    }

	/**
	 * Replaces the list with a message; the second line shows the notify-later notice only when
	 * showNotifyLater is true and is cleared otherwise.
	 */
	private void setSearchTextLayoutVisible(String text, boolean showNotifyLater) {

		searchTextLayout.setVisibility(View.VISIBLE);
		chooseTextHintLayout.setVisibility(View.GONE);
		searchText.setText(text);
		if (showNotifyLater) {
			tvNotifyLater.setText(getString(R.string.search_vanity_numbers_fail_later_notice));
		} else {
			tvNotifyLater.setText("");
		}
		setListCodeGone();
	}

	/**
	 * Looks up every view used later; it must run before setListener and before any visibility
	 * method.
	 */
	private void initChooseView() {

		mBackLayout = (LinearLayout) findViewById(R.id.private_choose_premium_back);
		chooseTextHintLayout = (LinearLayout) findViewById(R.id.private_choose_premium_text_hint);
		
		searchEdit = (EditText)findViewById(R.id.private_choose_premium_search_edit);
		searchBtn = (Button)findViewById(R.id.private_choose_premium_search_btn);
		searchClear = (LinearLayout)findViewById(R.id.private_choose_premium_search_clear);
		searchTextLayout = (LinearLayout)findViewById(R.id.private_choose_premium_search_text_layout);
		searchText = (TextView)findViewById(R.id.private_choose_premium_search_text);
		tvNotifyLater = (TextView) findViewById(R.id.private_choose_premium_search_notice);
		listViewCode = (ListView)findViewById(R.id.private_choose_premium_listview);
		continueBtn = (TextView)findViewById(R.id.private_choose_premium_continue_btn);
		
	}

	/**
	 * The preset code is written before the watcher is attached, so this setText does not run the
	 * watcher; the button state is then worked out once by hand.
	 */
	private void setListener() {
		mBackLayout.setOnClickListener(this);
		if(searchCode != null && !searchCode.isEmpty()){
			searchEdit.setText(searchCode);
			searchEdit.setSelection(searchEdit.length());
		}

		String searchInputStr = searchEdit.getText().toString().trim();
		setSearchBtnAndClearGoneOrVisible(searchInputStr);

		// The search button is hidden here whatever setSearchBtnAndClearGoneOrVisible chose; only
		// a later edit through the watcher can show it.
		searchBtn.setVisibility(View.GONE);
		
		searchEdit.addTextChangedListener(myWatcher);
		searchEdit.setOnEditorActionListener(onEditorActionListener);
		
	}

	/**
	 * Keeps the field to allowed input: inner spaces are removed, text rejected by stringFilter is
	 * replaced by mLastInputStr with a warning, and accepted text is remembered and updates the
	 * buttons. Example: "212 555" is rewritten to "212555".
	 */
	private TextWatcher myWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// The text is trimmed, so only spaces between characters reach the contains check.
			String searchInputStr = searchEdit.getText().toString().trim();
			if (searchInputStr.contains(" ")) {
				final String finalEditable = searchInputStr.replaceAll(" ", "");
				// The rewrite is posted instead of done inside afterTextChanged, and the watcher
				// is detached during setText so the rewrite does not run it again; finally
				// reattaches it even if setText throws.
				searchEdit.post(new Runnable() {

					@Override
					public void run() {
						if (searchEdit != null) {
							searchEdit.removeTextChangedListener(myWatcher);
							try {
								searchEdit.setText(finalEditable);
								searchEdit.setSelection(searchEdit.length());
							} finally {
								searchEdit.addTextChangedListener(myWatcher);
							}
						}
					}
				});
			} else {
                if(!PrivatePhoneNumberManager.getInstance().stringFilter(searchInputStr)){
                    searchEdit.post(new Runnable() {

                        @Override
                        public void run() {
                            if (searchEdit != null) {
                                searchEdit.removeTextChangedListener(myWatcher);
                                try {
                                    searchEdit.setText(mLastInputStr);
                                    searchEdit.setSelection(searchEdit.length());
                                } finally {
                                    searchEdit.addTextChangedListener(myWatcher);
                                }
                            }
                        }
                    });
                    PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumActivity.this, getString(R.string.edittext_enter_error));
                    return;
                }

				// Stores the untrimmed text, so a later revert restores exactly what was shown.
				mLastInputStr = searchEdit.getText().toString();
				setSearchBtnAndClearGoneOrVisible(searchInputStr);
				updateSearchBtnTextAsSearch();
			}
		}
	};

	/**
	 * A single leading 0 or 1 is dropped, both in the field (by a posted rewrite with the watcher
	 * detached) and in the value used below. Example: "1212" becomes "212"; "11" becomes "1" and
	 * stays so, since the rewrite does not run the watcher.
	 */
	private void setSearchBtnAndClearGoneOrVisible(String searchInputStr) {
        if(searchInputStr.startsWith("0") || searchInputStr.startsWith("1")){
            searchInputStr = searchInputStr.substring(1);
            final String finalEditStr = searchInputStr;
            searchEdit.post(new Runnable() {

                @Override
                public void run() {
                    if (searchEdit != null) {
                        searchEdit.removeTextChangedListener(myWatcher);
                        try {
                            searchEdit.setText(finalEditStr);
                            searchEdit.setSelection(searchEdit.length());
                        } finally {
                            searchEdit.addTextChangedListener(myWatcher);
                        }
                    }
                }
            });
        }

		// Empty input hides both buttons; input equal to searchCondition shows only clear;
		// anything else shows search and clear.
		if ("".equals(searchInputStr)) {
			setSearchBtnAndClearGone();
		} else if(searchInputStr.equals(searchCondition)){
			searchClear.setVisibility(View.VISIBLE);
			searchClear.setOnClickListener(this);
		}else {
			setSearchBtnAndClearVisible();
		}
	}


	/**
	 * Replies to the requests made by this screen, for the ids registered in onCreate; every
	 * branch except 2049 dismisses the waiting dialog first.
	 */
	@Override
	public void handleEvent(int event, Object data) {
		switch (event) {
            // Sub-code reply: on success it is cached for the back key and shown as the NPA list;
            // on failure a no-match message is shown while START and the error code is logged.
            case 537: {
                TZLog.i(tag, "REQUEST_SPECIAL_NUMBER_LIST...");
                dismissWaitingDialog();
                DTRequestNXXListResponse resp = (DTRequestNXXListResponse) data;
                if ((resp != null) && (resp.getErrCode() ==0)) {
                    nxxListResponse = resp;
                    setListenerForCodeNpaList(resp);
                } else {
                    if (START == activityStatus) {
                        showNoMatchCode();
                    }
                    if(resp != null) {
                        TZLog.i(tag, "REQUEST_SPECIAL_NUMBER_LIST...errCode=" + resp.getErrCode());
                        EventTracker.getInstance().logEventWithValue("private_phone", "private_phone_choose_request_private_number_error", "ErrorCode", resp.getErrCode());
                    }
                }
                break;
            }
            // Number list reply: success also needs a non-null list. The boolean freeChance is
            // turned into 1 or 0 for the tracker and saved in the manager before the list is
            // built.
            case 538: {
                TZLog.i(tag, "REQUEST_SPECIAL_NUMBER_LIST...");
                dismissWaitingDialog();
                DTRequestSpecialNumberListResponse resp = (DTRequestSpecialNumberListResponse) data;
                if ((resp != null) && (resp.getErrCode() ==0) && (resp.phoneNumberList != null)) {
                    TZLog.i(tag, "REQUEST_SPECIAL_NUMBER_LIST...freeChance = " + resp.freeChance);
                    int freeChance =  0;
                    if(resp.freeChance) {
                        freeChance = 1;
                    }
                    EventTracker.getInstance().logEventWithValue("private_phone", "private_phone_choose_request_private_number_ok", "freeChance", freeChance);
                    PrivatePhoneNumberManager.getInstance().savePrivatePhoneFreeChance(freeChance);

                    setListenerForCodeList(resp.phoneNumberList);
                } else {
                    TZLog.i(tag, "REQUEST_SPECIAL_NUMBER_LIST...err");
                    if (START == activityStatus) {
                        // laterAction 1 selects the message that says the user will be notified
                        // later; any other value or a null reply gets the usual no-match text.
                        if (resp != null && resp.laterAction == 1) {
                            showNoMatchCodeWillNotifyLater();
                        } else {
                            showNoMatchCode();
                        }
                    }
                    if (resp != null) {
                        TZLog.i(tag, "REQUEST_PRIVATE_NUMBER...errCode=" + resp.getErrCode());
                        EventTracker.getInstance().logEventWithValue("private_phone", "private_phone_choose_request_private_number_error", "ErrorCode", resp.getErrCode());
                    }
                }
                break;
            }
            // Price reply: on error the flow still goes on with null purchase info, so the buy
            // screen opens either way.
            case 2054: {
                dismissWaitingDialog();
                DTGetNumberPriceResponse resp = (DTGetNumberPriceResponse) data;
                if ((resp != null) && (resp.getErrCode() == 0)) {
                    PrivatePhonePurchaseInfo info = PrivatePhoneNumberManager.updatePrivatePhonePurchaseInfo(resp);
                    clickOnContinueBtn(info);
                } else {
                    clickOnContinueBtn(null);
                }
                break;
            }
            // Handled only while the screen is in front: success moves on to the price request,
            // failure shows an unavailable-number dialog for the selected number.
            case 2049: {
                if (isInFront()) {
                    dismissWaitingDialog();

                    DTRestCallBase resp = (DTRestCallBase) data;
                    if ((resp != null) && (resp.getErrCode() == 0)) {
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

    /**
     * Collapses the keyboard, gives the field focus, then opens the keyboard again.
     */
    private void showSoftInput() {
		if(null != searchEdit){
			ToolsForAll.CollapseSoftInputMethod(this, searchEdit);
			searchEdit.setFocusable(true);
			searchEdit.requestFocus();
			ToolsForAll.ShowInputMethod(this);
		}
	}

	/**
	 * Waits up to 30000 ms; on timeout it logs the event and shows the search-failed dialog.
	 * Nothing is shown unless activityStatus is START.
	 */
	private void showWaitProgressDialog(){
		if (START == activityStatus){
			showWaitingDialog(30000, R.string.wait, new DTActivity.OnTimeoutListener() {
				
				@Override
				public void onTimeout() {
					EventTracker.getInstance().logEventWithValue("private_phone", "private_phone_choose_request_private_number_timeout", null, 0);
					PrivatePhoneDialog.ShowDialogForSearchPhoneListFailed(PrivatePhoneChoosePremiumActivity.this);
				}
			});
		}
	}
	/**
	 * Same wait for the price request, but its timeout does nothing.
	 */
	private void showWaitProgressDialogForGetNumberPrice(){
		if (START == activityStatus){
			showWaitingDialog(30000, R.string.wait, new DTActivity.OnTimeoutListener() {

				@Override
				public void onTimeout() {

				}
			});
		}
	}

	/**
	 * Chooses the request from the input's shape. Numeric with 3 to 5 digits uses the first three
	 * digits; numeric with 6 or more uses the first six; shorter numeric input, non-matching
	 * wildcard input and other text get a warning instead of a request.
	 */
	private void verificationSearchInputAndStartSearch(String searchEditStr) {
        int length = searchEditStr.length();
		boolean isNumeric = ToolsForAll.IsNumeric(searchEditStr);
		if (isNumeric) {
            // Example: "21255" is cut to "212"; if CheckIsTollFreeNum accepts it, a code "abc" is
            // sent as pattern "ab*" with toll set, otherwise 212 is sent as an NPA code. The field
            // is then rewritten to the three digits.
            if (length >= 3 && length < 6) {
                String code = searchEditStr.substring(0, 3);
                boolean isTollFreeNum = PrivatePhoneUtil.CheckIsTollFreeNum(code);
                if (isTollFreeNum) {
                    requestPrivateNumberForCode(code.substring(0,2) + "*", true, false);
                    EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_800", null, 0);
                    EventTracker.getInstance().logEvent(tag, "requestVanityNumber 0");
                } else {
                    requestPrivateNumberForNpaCode(Integer.parseInt(code));
                    EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_3_digital", null, 0);
                    EventTracker.getInstance().logEvent(tag, "requestVanityNumber 1");
                }
                searchEdit.setText(code);
                searchEdit.setSelection(code.length());
            } else if (length >= 6) {
                String code = searchEditStr.substring(0, 6);
                requestPrivateNumberForCode(code, false, false);
                searchEdit.setText(code);
                searchEdit.setSelection(code.length());
                EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_6_digital", null, 0);
                EventTracker.getInstance().logEvent(tag, "requestVanityNumber 2");
            } else {
                EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_enter_wrong_not3or6digit", null, 0);
                PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumActivity.this, getString(R.string.search_vanity_numbers_warming3));
                EventTracker.getInstance().logWarning(tag, "errorTips 0");
                EventTracker.getInstance().logWarning(tag, "errorTips 1");
            }
        } else if (searchEditStr.startsWith("*")) {
			if(PrivatePhoneNumberManager.getInstance().regexMatches1(searchEditStr) || PrivatePhoneNumberManager.getInstance().regexMatches2(searchEditStr)) {
				requestPrivateNumberForCode(searchEditStr, false, true);
				EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_wild_card", null, 0);
			} else {
				EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_enter_wrong_*abcd ", null, 0);
				PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumActivity.this, getString(R.string.search_vanity_numbers_warming1));
				EventTracker.getInstance().logWarning(tag, "errorTips 2");
			}
		} else if (PrivatePhoneNumberManager.getInstance().regexMatches3(searchEditStr) || PrivatePhoneNumberManager.getInstance().regexMatches4(searchEditStr)) {
			requestPrivateNumberForCode(searchEditStr, false, true);
			EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_wild_card", null, 0);
		} else if (PrivatePhoneNumberManager.getInstance().regexMatches5(searchEditStr)) {
            if(searchEditStr.length() == 4) {
                String code = searchEditStr.substring(0, 3);
                boolean isTollFreeNum = PrivatePhoneUtil.CheckIsTollFreeNum(code);
                if (isTollFreeNum) {
                    requestPrivateNumberForCode(code.substring(0,2) + "*", true, false);
                    EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_800", null, 0);
                } else {
                    requestPrivateNumberForNpaCode(Integer.parseInt(code));
                    EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_3_digital", null, 0);
                }
            } else {
                EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_enter_wrong_xyz*abc*", null, 0);
                PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumActivity.this, getString(R.string.search_vanity_numbers_warming4));
                EventTracker.getInstance().logWarning(tag, "errorTips 4");
            }
        } else {
			EventTracker.getInstance().logEventWithParam("private_phone", "request_special_number_with_enter_wrong_xy*abcd*", null, 0);
			PrivatePhoneNumberManager.getInstance().showSearchWarming(PrivatePhoneChoosePremiumActivity.this, getString(R.string.search_vanity_numbers_warming2));
			EventTracker.getInstance().logWarning(tag, "errorTips 3");
		}
	}

	/**
	 * The keyboard is collapsed first; empty input does nothing, and any other input is saved as
	 * the last search code before it is checked, so rejected input is saved too.
	 */
	private void onClickSearchBtn() {
		if (null != searchEdit) {		
			ToolsForAll.CollapseSoftInputMethod(this, searchEdit);

			final String searchEditStr = searchEdit.getText().toString().trim();
			if(StringUtils.isEmpty(searchEditStr)){
				return;
			}

			saveSearchCode(searchEditStr);

			TZLog.i(tag, "onClickSearchBtn, searchEditStr:" + searchEditStr);
			verificationSearchInputAndStartSearch(searchEditStr);
		}
	}

	private void saveSearchCode(final String searchEditStr) {
		PrivatePhoneNumberManager.getInstance().setLastSearchCode(searchEditStr);
	}

	private void showNoMatchCodeWillNotifyLater() {
		setSearchTextLayoutVisible(getString(R.string.search_vanity_numbers_fail_later_will_notice), true);
	}

	/**
	 * Picks the no-match text from the current field. Example: "212" gives the area-code text
	 * unless CheckIsTollFreeNum accepts it, which gives the toll text; "212555" and "ab" give the
	 * generic text.
	 */
	private void showNoMatchCode(){
        String searchEditStr = searchEdit.getText().toString().trim();
        if(StringUtils.isEmpty(searchEditStr)){
            return;
        }

        int length = searchEditStr.length();
        if(length >= 3){
            boolean isNumeric = ToolsForAll.IsNumeric(searchEditStr);
            TZLog.d(tag, "search_btn...isNum=" + isNumeric);
            if (isNumeric) {
                String code = searchEditStr.substring(0, 3);
                boolean isTollFreeNum = PrivatePhoneUtil.CheckIsTollFreeNum(code);
                if(isTollFreeNum){
                    showNoMatchCodeForToll();
                }else{
                    if(length == 3) {
                        showNoMatchCodeForAreaCode();
                    }else{
                        showNoMatchCodeForThis();
                    }
                }
            }else{
                showNoMatchCodeForThis();
            }
        }else{
            showNoMatchCodeForThis();
        }
	}
	
	private void showNoMatchCodeForThis() {
		setSearchTextLayoutVisible(getString(R.string.search_vanity_numbers_fail), false);
	}
	private void showNoMatchCodeForToll() {
		setSearchTextLayoutVisible(getString(R.string.private_phone_choose_premium_error_toll), false);
	}
	private void showNoMatchCodeForDigitals() {
		setSearchTextLayoutVisible(getString(R.string.private_phone_choose_premium_error_digitals), false);
	}
	private void showNoMatchCodeForStartingWith(String startingWith) {
		setSearchTextLayoutVisible(getString(R.string.private_phone_choose_premium_error_starting_with, startingWith), false);
	}
	private void showNoMatchCodeForAreaCode() {
		setSearchTextLayoutVisible(getString(R.string.search_vanity_numbers_fail_area_code), false);
	}

	/**
	 * Returns the trimmed field text only when it is numeric, else ""; the result goes to the old
	 * buy screen as "SearchCode".
	 */
	private String getSearchEditStr(){
		String searchEditStr = "";
		if(null != searchEdit){
			searchEditStr = searchEdit.getText().toString().trim();
			TZLog.i(tag, "search_btn...searchEditStr=" + searchEditStr);
			boolean isNum = ToolsForAll.IsNumeric(searchEditStr);
			TZLog.i(tag, "search_btn...isNum=" + isNum);
			if(isNum){
				return searchEditStr;
			}
		}

		return "";
	}

	/**
	 * Nothing is returned; the waiting dialog shown here is dismissed in handleEvent. Requests are
	 * dropped when not START or when the logged-in network check fails, and an exception from the
	 * manager is only logged.
	 */
	private void requestPrivateNumberForCode(String cc, boolean toll, boolean AorX) {
		TZLog.d(tag, "code length:  " + cc.length());
		if(START != activityStatus){
			TZLog.d(tag, "requestPrivateNumberForCode activity is finishing");
			return;
		}
		if(ToolsForConnect.CheckNetworkStatusForLogined(this)){
			try{
				showWaitProgressDialog();
				PrivatePhoneNumberManager.getInstance().requestSpecialPrivatePhoneNumberList(cc, toll, AorX);
				if (AorX) {
					EventTracker.getInstance().logEvent(tag, "requestVanityNumber 4");
				}
			}catch(Exception e){
				TZLog.e(tag, "requestPrivateNumberForCode exception = " + ExceptionUtils.getStackTrace(e));
			}

		}
	}

	/**
	 * An npa of 0 is ignored. nxxEditStr is set before the network check, so back restores this
	 * code even when no request was sent.
	 */
	private void requestPrivateNumberForNpaCode(int npa) {
		TZLog.d(tag, "requestPrivateNumberForNpaCode...npaCode" + npa);
		if(START != activityStatus){
			TZLog.d(tag, "requestPrivateNumberForNpaCode activity is finishing");
			return;
		}
		if (npa == 0) {
			return;
		}
		nxxEditStr = String.valueOf(npa);
		if(ToolsForConnect.CheckNetworkStatusForLogined(this)){
			try{
				showWaitProgressDialog();
				PrivatePhoneNumberManager.getInstance().requestNpaPrivatePhoneNumberList(npa);
			}catch(Exception e){
				TZLog.e(tag, "requestPrivateNumberForCode exception = " + ExceptionUtils.getStackTrace(e));
			}

		}
	}

	/**
	 * Switches to the sub-code list: continue stays hidden until an entry is tapped, and an empty
	 * or null list shows a no-match message instead.
	 */
	private void setListenerForCodeNpaList(final DTRequestNXXListResponse nxxListResponse) {
		searchBtn.setVisibility(View.GONE);
		setContinueBtnDisabled();
		listType = ListType_Npa;
		if(nxxListResponse != null && nxxListResponse.nxxList != null && nxxListResponse.nxxList.size() > 0){
			setListAndHintLayoutVisible();

			// The adapter is detached before the header is added, so the header is in place before
			// the new adapter is set.
			listViewCode.setAdapter(null);

			codeNpaAdapter = new PrivatePhoneChoosePremiumCodeNpaAdapter(this, nxxListResponse.npa, nxxListResponse.nxxList);

			if(listViewCode.getHeaderViewsCount() == 0){
				if(headerView == null) {
					headerView = View.inflate(this, R.layout.layout_search_apply_phone_choose_tip, null);
				}
				TextView number_tip = ((TextView)headerView.findViewById(R.id.apply_number_tip));
				number_tip.setText(R.string.private_phone_choose_premium_select_digitals);
				listViewCode.addHeaderView(headerView, null, true);
			}else{
				((TextView)headerView.findViewById(R.id.apply_number_tip)).setText(R.string.private_phone_choose_premium_select_digitals);
			}

			listViewCode.setAdapter(codeNpaAdapter);

			//注册一个监听器  
			listViewCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {  
					TZLog.d(tag, "listviewWhat on clicked");  
					// Position 0 is the shared header and is ignored; other positions are shifted
					// by the header count. Example: position 3 selects adapter item 2.
					if(position == 0){
						return;
					}
					int index = position - listViewCode.getHeaderViewsCount();
					codeNpaAdapter.setCurrentID(index);
					codeNpaAdapter.notifyDataSetChanged();
					setContinueBtnEnabled();
				}  
			});
			
		} else {
            showNoMatchCode();
		}
	}

	/**
	 * Switches to the number list. Items are sorted with the area-code comparator, given "US" when
	 * isoCountryCode is empty (this changes the passed-in objects), then split so useHistory 1
	 * items come first while each group keeps the sorted order. Example: sorted [A(0), B(1), C(0)]
	 * becomes [B, A, C].
	 */
	private void setListenerForCodeList(final ArrayList<PrivatePhoneInfoCanApply> phoneNumberList) {
		listType = ListType_Default;
		searchBtn.setVisibility(View.GONE);
		if(phoneNumberList != null && phoneNumberList.size() > 0){
			TZLog.d(tag, "setListenerForCodeList...size=" + phoneNumberList.size());
			setListAndHintLayoutVisible();

			listViewCode.setAdapter(null);
            ArrayList<PrivatePhoneInfoCanApply> used = new ArrayList<>();
            ArrayList<PrivatePhoneInfoCanApply> nonUsed = new ArrayList<>();

            Collections.sort(phoneNumberList, new ApplyPhoneNumberForSearchByAreaCodeComparator());

            for (PrivatePhoneInfoCanApply phoneInfo : phoneNumberList) {
                if (StringUtils.isEmpty(phoneInfo.isoCountryCode)) {
                    phoneInfo.isoCountryCode = "US";
                }

                if (phoneInfo.useHistory == 1) {
                    used.add(phoneInfo);
                } else {
                    nonUsed.add(phoneInfo);
                }
            }
            ArrayList<PrivatePhoneInfoCanApply> list = new ArrayList<>();
            list.addAll(used);
            list.addAll(nonUsed);

            mApplyPhoneNumberAdapter = new SearchApplyPhoneNumberAdapter(this, list);
            mApplyPhoneNumberAdapter.setSearchForVanity(true);
			// On first use the header keeps the text from its layout; when it is already attached,
			// its text is replaced, which also undoes the sub-code prompt.
			if(listViewCode.getHeaderViewsCount() == 0){
				if(headerView == null) {
					headerView = View.inflate(this, R.layout.layout_search_apply_phone_choose_tip, null);
				}
				listViewCode.addHeaderView(headerView, null, true);
			}else{
				((TextView)headerView.findViewById(R.id.apply_number_tip)).setText(R.string.private_phone_choose_select_num);
			}
			listViewCode.setAdapter(mApplyPhoneNumberAdapter);

			//注册一个监听器
			listViewCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(position == 0){
						return;
					}
					int index = position - listViewCode.getHeaderViewsCount();
					mApplyPhoneNumberAdapter.setCurrentID(index);
					mApplyPhoneNumberAdapter.notifyDataSetChanged();

					// scrolling uses the raw list position, header included
					int lastVisiblePosition = listViewCode.getLastVisiblePosition();
					if(position+1 >= lastVisiblePosition){
						if (position == mApplyPhoneNumberAdapter.getCount()) {
							listViewCode.smoothScrollToPosition(position);
						} else if (position + 1 <= mApplyPhoneNumberAdapter.getCount()){
							listViewCode.smoothScrollToPosition(position + 1);
						}
					}
					setContinueBtnEnabled();
					EventTracker.getInstance().logEvent(tag, "selectPhoneNumber");
				}
			});

            // Continue is shown only if the new adapter already reports a selection.
            if(mApplyPhoneNumberAdapter != null && mApplyPhoneNumberAdapter.getCurrentID() > -1 ){
                setContinueBtnEnabled();
            }else{
                setContinueBtnDisabled();
            }
		} else {
			showNoMatchCode();
		}
	}

	/**
	 * Enabling means both attaching the click listener and showing the button.
	 */
	private void setContinueBtnEnabled() {
		TZLog.d(tag, "setContinueBtnEnabled");
		if(null != continueBtn){
			continueBtn.setOnClickListener(this);
			continueBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The listener is removed as well, so a hidden continue button cannot trigger a purchase.
	 */
	private void setContinueBtnDisabled() {
		TZLog.d(tag, "setContinueBtnDisabled");
		if(null != continueBtn){
			continueBtn.setVisibility(View.GONE);
			continueBtn.setOnClickListener(null);
		}
	}

	/**
	 * Uses the number list adapter's selection; with no adapter or no selection no request is sent
	 * and no dialog is shown.
	 */
	private void getPrivatePhonePrice(){
		if(mApplyPhoneNumberAdapter != null){
			PrivatePhoneInfoCanApply phoneInfo = mApplyPhoneNumberAdapter.getCurrentPhoneNum();
			if(phoneInfo != null) {
                showWaitProgressDialogForGetNumberPrice();
				PrivatePhoneNumberManager.getInstance().getPrivatePhonePrice(phoneInfo);
			}
		}
	}

	/**
	 * Returns "" when there is no adapter or no selection.
	 */
	private String getCurrentPhoneNumber() {
		String phoneNummber = "";
		if(mApplyPhoneNumberAdapter != null){
			PrivatePhoneInfoCanApply phoneInfo = mApplyPhoneNumberAdapter.getCurrentPhoneNum();
			if(phoneInfo != null) {
				phoneNummber = phoneInfo.phoneNumber;
			}
		}
		return phoneNummber;
	}

	/**
	 * Chooses the purchase screen type from the selected number: 6 when its area code passes
	 * CheckIsTollFreeNum, otherwise 8 for category 2 and 5 for any other category. Example: area
	 * code 212 failing the toll check with category 1 gives 5.
	 */
	private void clickOnContinueBtn(PrivatePhonePurchaseInfo privatePhonePurchaseInfo){

		if(mApplyPhoneNumberAdapter != null ){
			if(mApplyPhoneNumberAdapter.getCurrentID() > -1) {
				PrivatePhoneInfoCanApply phoneInfo = mApplyPhoneNumberAdapter.getCurrentPhoneNum();
				if(phoneInfo != null) {
					String code = String.valueOf(phoneInfo.areaCode);
					if (PrivatePhoneUtil.CheckIsTollFreeNum(code)) {
						gotoBuyActivity(6,phoneInfo, privatePhonePurchaseInfo);
					} else {
						if (phoneInfo.category == 2) {
							gotoBuyActivity(8,phoneInfo, privatePhonePurchaseInfo);
						} else {
							gotoBuyActivity(5,phoneInfo, privatePhonePurchaseInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * A config flag chooses the screen: PayPhoneNumberActivity gets only the category and a
	 * PhoneNumberInfo built from the number, while PrivatePhoneBuyActivity also gets type,
	 * itemOfMine, the numeric search text and the possibly null purchase info. This screen stays
	 * open until the finish broadcast arrives.
	 */
	private void gotoBuyActivity(int type, PrivatePhoneInfoCanApply phoneInfo, PrivatePhonePurchaseInfo privatePhonePurchaseInfo) {
		if (PhoneNumberOptimizeConfigHelper.INSTANCE.enableNewMethodWhenBuyPhoneNumber()) {
			PhoneNumberInfo info = PhoneNumberInfo.from(phoneInfo);
			Intent intent = new Intent(PrivatePhoneChoosePremiumActivity.this, PayPhoneNumberActivity.class);
			intent.putExtra("INTENT_KEY_CATEGORY", phoneInfo.category);
			intent.putExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO", info);
			startActivity(intent);
		} else {
			String searchEditStr = getSearchEditStr();
			Intent intent = new Intent(PrivatePhoneChoosePremiumActivity.this, PrivatePhoneBuyActivity.class);
			intent.putExtra("PrivatePhoneItemOfMine", itemOfMine);
			intent.putExtra("PrivatePhoneInfoCanApply", phoneInfo);
			intent.putExtra("TypeUI", type);
			intent.putExtra("SearchCode", searchEditStr);
			intent.putExtra("phone_number_purchase_info", privatePhonePurchaseInfo);
			startActivity(intent);
		}
	}



	@Override
	public void handleRefreshUI(int msg, Object param) {
		
	}

	/**
	 * Entry point for other components: it skips the input checks and the search field and sends a
	 * plain code request with no toll or wildcard flag; empty input is ignored.
	 */
	@Override
	public void startSearchPremiumNumber(String searchNumber) {
		if(!StringUtils.isEmpty(searchNumber)){
			requestPrivateNumberForCode(searchNumber, false, false);
		}
	}
}
