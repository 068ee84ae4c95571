/*
 * Lets the user search for a private phone number by a numeric area code, pick one from the
 * returned list, and go on to buy or apply for it. Typing, the search button, the keyboard's enter
 * action and a tap on an area-hint row all end in searchByNumber, which shows a loading dialog and
 * sends a request through PrivatePhoneManager. The answer arrives later through onCommandResult,
 * which fills the number list; selecting a row enables Continue. Continue then applies directly,
 * orders with a coupon, or opens PrivatePhoneBuyActivity. A small set of state methods switches
 * the hint, message, area list and result views, each hiding the panels it does not show, while
 * lifecycle methods register and remove the close receiver and the event listeners.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.adapter.CityHintAdapter;
import me.elrania.app.im.adapter.PrivateNumberAdapter;
import me.elrania.app.im.areacode.AreaCodeCallback;
import me.elrania.app.im.areacode.AreaCodeInfo;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.privatephone.PrivatePhoneDialogs;
import me.elrania.app.im.privatephone.PrivatePhoneListManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.tracker.AnalyticsTracker;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;

import com.crashlytics.android.Crashlytics;

/**
 * Acts in three callback roles at once: view clicks, area-code results through onAreaCodesLoaded,
 * and command results through onCommandResult.
 */
public class PrivatePhoneChooseActivity extends DTActivity implements
		View.OnClickListener, AreaCodeCallback, ResponseListener {
	static String TAG = "PrivatePhoneChooseActivity";

	private LinearLayout backLayout;

	private LinearLayout textHintLayout;

	private TextView premiumText;

	private LinearLayout searchClearLayout;

	private LinearLayout searchTextLayout;

	/**
	 * Every search reads the trimmed text of this field, so whatever it holds when searchByNumber
	 * runs is what gets sent.
	 */
	EditText searchEdit;

	private Button searchButton;

	private TextView searchText;

	private Button continueButton;

	private RelativeLayout listHintLayout;

	private ImageView listRefreshImage;

	private ListView codeListView;

	/**
	 * Created on the first non-empty result and reused after that. Its selected index drives the
	 * Continue button and the order handling, and while it is null, Continue and order results do
	 * nothing.
	 */
	PrivateNumberAdapter codeAdapter;

	/**
	 * Filled from the "SearchCode" extra; when non-empty it prefills the field and starts a search
	 * in onStart.
	 */
	private String searchCode;

	private ListView areaListView;

	private CityHintAdapter areaAdapter;

	/**
	 * Passed on unchanged to the premium and buy screens under the same extra key it arrived with.
	 */
	private PrivatePhoneItemOfMine privatePhoneItem;

	Activity activity;

	int mState = 0;

	/**
	 * Message codes for handler. onStart and the clear button post the literal 12, which matches
	 * this value, so any change here must be made there too.
	 */
	private final int searchMessageWhat = 12;

	private final int listMessageWhat = 9;

	/**
	 * Holds 0 while the activity is live and 1 after onDestroy, and is reset in onStart. It is
	 * checked before sending a request and before showing loading or error dialogs, since results
	 * can arrive after the window is gone.
	 */
	private int isDestroyed = 0;

	/**
	 * Limits onStart's setup and initial search to the first start. Later restarts leave the
	 * field, listeners and results as they were.
	 */
	private boolean searchViewsSetUp = false;

	/**
	 * Runs on the main thread, and delayed posts let the layout settle before focus and keyboard
	 * change. Message 12 refocuses the field and reopens the keyboard, 9 only hides it, and other
	 * codes are ignored.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == searchMessageWhat) {
				focusSearchEdit();
			} else if (msg.what == listMessageWhat) {
				hideKeyboard();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DTLog.i(TAG, "onCreate...");
		setContentView(R.layout.activity_private_phone_choose);
		activity = this;

		// Lets an ACTION_PRIVATE_PHONE_CHOOSE broadcast close this screen; onDestroy unregisters
		// the receiver.
		registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_PRIVATE_PHONE_CHOOSE));
		AnalyticsTracker.getInstance().trackScreen("private_phone_choose");
		AnalyticsTracker.getInstance().logEvent("private_phone",
				"private_phone_choose_view", null, 0L);
		AnalyticsTracker.getInstance().logEvent("PrivatePhone",
				"private_phone_choose_view", 0L);

		// Subscribes to the two command ids that onCommandResult handles: 2048 carries the
		// number-request result and 2050 the order result. removeListener in onDestroy drops both.
		EventCenter.getInstance().addListener(Integer.valueOf(2048), this);
		EventCenter.getInstance().addListener(Integer.valueOf(2050), this);
		Intent intent = this.getIntent();
		if (intent != null) {
			this.searchCode = intent.getStringExtra("SearchCode");
			DTLog.i(TAG, "onCreate searchCode = " + searchCode);
			// Null when the extra is absent; it is only passed along to later screens, never read
			// here.
			this.privatePhoneItem = ((PrivatePhoneItemOfMine) intent
					.getSerializableExtra("PrivatePhoneItemOfMine"));
		}
		// Views are looked up here, but their listeners and initial state are set in onStart.
		bindViews();
	}

	@Override
	protected void onStart() {
		// Set before super so that requests and dialogs are allowed again each time the activity
		// starts.
		isDestroyed = 0;
		super.onStart();
		DTLog.i(TAG, "onStart...");
		if (!searchViewsSetUp) {
			searchViewsSetUp = true;
			setupSearchViews();
			// With a prefilled code the search runs at once; otherwise message 12 after 300 ms
			// gives the field focus and the keyboard.
			if (searchCode != null && !searchCode.isEmpty()) {
				searchByNumber();
			} else {
				handler.sendEmptyMessageDelayed(12, 300L);
			}
		}
	}

	@Override
	protected void onDestroy() {
		isDestroyed = 1;
		super.onDestroy();
		DTLog.i(TAG, "onDestory...");
		hideKeyboard();
		EventCenter.getInstance().removeListener(this);
		if (this.receiver != null) {
			unregisterReceiver(this.receiver);
		}
	}

	private void hideKeyboard() {
		if (searchEdit != null) {
			CurrencyUtil.hideSoftKeyboard(this, searchEdit);
		}
	}

	final void focusSearchEdit() {
		if (searchEdit != null) {
			// The keyboard is hidden before focus is requested and then shown again, so each call
			// ends with the field focused and the keyboard up.
			CurrencyUtil.hideSoftKeyboard(this, searchEdit);
			searchEdit.setFocusable(true);
			searchEdit.requestFocus();
			CurrencyUtil.showSoftKeyboard(this);
		}
	}

	private void bindViews() {
		backLayout = ((LinearLayout) findViewById(R.id.private_choose_back));
		textHintLayout = ((LinearLayout) findViewById(R.id.private_choose_text_hint));
		premiumText = ((TextView) findViewById(R.id.private_choose_text_premium));
		searchEdit = ((EditText) findViewById(R.id.private_choose_search_edit));
		searchButton = ((Button) findViewById(R.id.private_choose_search_btn));
		searchClearLayout = ((LinearLayout) findViewById(R.id.private_choose_search_clear));
		searchTextLayout = ((LinearLayout) findViewById(R.id.private_choose_search_text_layout));
		searchText = ((TextView) findViewById(R.id.private_choose_search_text));
		listHintLayout = ((RelativeLayout) findViewById(R.id.private_choose_list_hint));
		listRefreshImage = ((ImageView) findViewById(R.id.private_choose_list_refresh));
		codeListView = ((ListView) findViewById(R.id.private_choose_listview));
		continueButton = ((Button) findViewById(R.id.private_choose_continue_btn));
		areaListView = ((ListView) findViewById(R.id.private_area_listview));
	}

	private void setupSearchViews() {
		backLayout.setOnClickListener(this);
		// The prefill happens before the emptiness check, so it decides whether the search buttons
		// or the hint are shown.
		if ((searchCode != null) && (!searchCode.isEmpty())) {
			searchEdit.setText(searchCode);
		}
		if ("".equals(searchEdit.getText().toString().trim()))
			showHintLayout();
		else {
			showSearchButtons();
		}
		// Attached after the initial setText, so prefilling does not fire the watcher.
		searchEdit.addTextChangedListener(this.textWatcher);
		searchEdit.setOnEditorActionListener(this.editorListener);
	}

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Whitespace-only text counts as empty: "  " shows the hint and hides the search and
			// clear buttons.
			String currentText = s.toString().trim();
			if ("".equals(currentText)) {
				showHintLayout();
			} else {
				showSearchButtons();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit that leaves non-empty numeric text clears the area list and old results, so
			// a visible list never belongs to outdated text. Non-numeric text leaves them as they
			// are.
			String srcString = s.toString().trim();

			if (srcString.isEmpty())
				return;
			if (!CurrencyUtil.isNumeric(srcString)) {
				return;
			}
			hideAreaList();
			hideResultViews();
		}
	};

	/**
	 * Builds a new adapter for every hint list. resetListState first hides every panel, so only
	 * the area list ends up visible.
	 */
	private void showCityHints(final ArrayList<String> hintList) {
		resetListState();
		areaAdapter = new CityHintAdapter(this, hintList);
		DTLog.d(TAG,
				"onTextChanged called, the hintList Length is: "
						+ hintList.size());
		areaListView.setAdapter(areaAdapter);
		showAreaList();

		areaListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 1 is the touch-scroll state: dragging the list hides the keyboard so it stops
				// covering rows.
				if (scrollState == 1) {
					hideKeyboard();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hideKeyboard();
				// Search with the digits of the chosen area entry
				String code = extractDigits(hintList.get(position));
				// Setting the text fires the watcher, which hides the area list and old results
				// before the search starts.
				searchEdit.setText(code);
				searchByNumber();
			}
		};
		areaListView.setOnItemClickListener(listener);
	}

	private void showCodeList(ArrayList<PrivatePhoneInfoCanApply> infoList) {
		hideAreaList();
		// A null or empty result shows the no-match message instead of the list.
		if (infoList != null && infoList.size() > 0) {
			DTLog.d(TAG, "setListenerForCodeList...size=" + infoList.size());
			showCodeListState();
			if (codeAdapter == null) {
				codeAdapter = new PrivateNumberAdapter(
						PrivatePhoneChooseActivity.this, infoList);
				codeListView.setAdapter(codeAdapter);
			} else {
				// On reuse the selection is cleared before the new data goes in, so an index from
				// the old list cannot point into the new one.
				codeAdapter.setSelectedIndex(-1);
				codeAdapter.setData(infoList);
				codeAdapter.notifyDataSetChanged();
			}
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DTLog.i(TAG, "onListItemClick: index=" + position);
					// The adapter is taken from the clicked list itself; selecting a row redraws
					// it and enables Continue.
					PrivateNumberAdapter adapter = ((PrivateNumberAdapter) parent
							.getAdapter());
					adapter.setSelectedIndex(position);
					adapter.notifyDataSetChanged();

					enableContinueButton();
				}
			};
			codeListView.setOnItemClickListener(listener);

			// Continue follows the adapter's selection: with a reused adapter the index is -1
			// here, so the button starts disabled.
			if (codeAdapter != null && codeAdapter.getSelectedIndex() > -1) {
				enableContinueButton();
			} else {
				disableContinueButton();
			}
		} else {
			showNoMatchCode();
		}
	}

	final void enableContinueButton() {
		if (continueButton != null) {
			continueButton.setEnabled(true);
			// The click listener is added and removed together with the enabled flag, so a
			// disabled button cannot reach onContinueClick.
			continueButton.setOnClickListener(this);
		}
	}

	private void disableContinueButton() {
		if (continueButton != null) {
			continueButton.setEnabled(false);
			continueButton.setOnClickListener(null);
		}
	}

	final void showSearchButtons() {
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
		searchClearLayout.setVisibility(View.VISIBLE);
		searchClearLayout.setOnClickListener(this);
	}

	/**
	 * Empty-field state: the search and clear buttons go away and the premium hint shows.
	 */
	final void showHintLayout() {
		searchButton.setVisibility(View.GONE);
		searchClearLayout.setVisibility(View.GONE);
		showHintState();
	}

	private void hideSearchButton() {
		searchButton.setVisibility(View.GONE);
	}

	private void showHintState() {
		textHintLayout.setVisibility(View.VISIBLE);
		// setFlags replaces all paint flags with underline alone, which is why the next line turns
		// anti-aliasing back on.
		premiumText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		premiumText.getPaint().setAntiAlias(true);
		premiumText.setOnClickListener(this);
		searchTextLayout.setVisibility(View.GONE);
		hideAreaList();
		hideResultViews();
	}

	/**
	 * Shows a message in place of the hint and hides lists and results; the no-match texts use
	 * this.
	 */
	private void showSearchText(String text) {
		textHintLayout.setVisibility(View.GONE);
		premiumText.setOnClickListener(null);
		searchTextLayout.setVisibility(View.VISIBLE);
		searchText.setText(text);
		hideAreaList();
		hideResultViews();
	}

	private void resetListState() {
		textHintLayout.setVisibility(View.GONE);
		premiumText.setOnClickListener(null);
		searchTextLayout.setVisibility(View.GONE);
		hideAreaList();
		hideResultViews();
	}

	private void showCodeListState() {
		textHintLayout.setVisibility(View.GONE);
		premiumText.setOnClickListener(null);
		searchTextLayout.setVisibility(View.GONE);
		hideAreaList();
		showCodeViews();
	}

	private void showAreaList() {
		areaListView.setVisibility(View.VISIBLE);
	}

	/**
	 * The adapter is cleared as well as the view hidden, which drops the hint rows, so
	 * showCityHints must set a new adapter each time it shows the list.
	 */
	final void hideAreaList() {
		areaListView.setVisibility(View.GONE);
		areaListView.setAdapter(null);
	}

	private void showCodeViews() {
		listRefreshImage.setOnClickListener(this);
		listHintLayout.setVisibility(View.VISIBLE);
		codeListView.setVisibility(View.VISIBLE);
		continueButton.setVisibility(View.VISIBLE);
	}

	private void hideResultViews() {
		listHintLayout.setVisibility(View.GONE);
		codeListView.setVisibility(View.GONE);
		continueButton.setVisibility(View.GONE);
	}

	/**
	 * Only the first three digits go out as the area code, plus the full text when it is exactly
	 * six digits. For "212555" the request gets 212 and "212555"; for "2125" it gets 212 and "";
	 * for "21" it gets 21 and "".
	 */
	private void requestNumberForCode(String areaCodeStr) {
		DTLog.d(TAG, "code length:  " + areaCodeStr.length());
		// Once the activity is destroyed, nothing is sent and only a log line is written.
		if (this.isDestroyed != 0) {
			DTLog.d(TAG, "requestPrivateNumberForCode activity is finishing");
		} else {
			// A six-digit code is passed in full; the area code is its first three digits
			String xCountryCodeStr = "";
			if (areaCodeStr.length() == 6) {
				xCountryCodeStr = areaCodeStr;
			}
			if (areaCodeStr.length() > 2) {
				areaCodeStr = areaCodeStr.substring(0, 3);
			}
			// Without a network the method does nothing: no loading dialog and no message.
			if (NetworkUtil.isNetworkConnected(this)) {
				try {
					// The search button stays hidden while waiting and comes back once the text
					// changes and the watcher calls showSearchButtons.
					hideSearchButton();
					// Opens the loading dialog; dismissLoading in onCommandResult closes it when
					// the 2048 result arrives.
					setLanguage(0);
					PrivatePhoneManager.getInstance().requestPrivateNumber(1,
							Integer.parseInt(areaCodeStr), xCountryCodeStr,
							null);
				} catch (Exception e) {
					// A failure in parsing or in the request is logged with its trace and reported
					// to Crashlytics rather than thrown.
					DTLog.e(TAG,
							"requestPrivateNumberForCode exception = "
									+ org.apache.commons.lang.exception.a.g(e));
					Crashlytics.logException(e);
				}
			}
		}
	}

	/**
	 * Returns the trimmed field text when numeric, otherwise "", and also "" when the field is
	 * null. It hides the keyboard as a side effect and supplies the search code handed to the buy
	 * screen.
	 */
	private String getNumericSearchText() {
		String searchEditStr = "";
		if (searchEdit != null) {
			CurrencyUtil.hideSoftKeyboard(this, searchEdit);

			searchEditStr = searchEdit.getText().toString().trim();
			DTLog.i(TAG, "search_btn...searchEditStr=" + searchEditStr);
			boolean isNum = CurrencyUtil.isNumeric(searchEditStr);
			DTLog.i(TAG, "search_btn...isNum=" + isNum);
			if (isNum) {
				return searchEditStr;
			}
			return "";
		}
		return "";
	}

	/**
	 * Non-numeric text is dropped without any message; numeric text is requested and the area list
	 * is hidden.
	 */
	final void searchByNumber() {
		if (searchEdit != null) {
			CurrencyUtil.hideSoftKeyboard(this, searchEdit);

			String searchEditStr = searchEdit.getText().toString().trim();
			DTLog.i(TAG, "search_btn...searchEditStr=" + searchEditStr);
			boolean isNum = CurrencyUtil.isNumeric(searchEditStr);
			DTLog.i(TAG, "search_btn...isNum=" + isNum);
			if (isNum) {
				requestNumberForCode(searchEditStr);

				hideAreaList();
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.private_choose_back) {
			finish();
		} else if (id == R.id.private_choose_search_clear) {
			if (searchEdit != null) {
				searchEdit.setText("");
				// Clearing fires the watcher, which shows the hint state; message 12 after 100 ms
				// then refocuses the field.
				handler.sendEmptyMessageDelayed(12, 100L);
			}
		} else if (id == R.id.private_choose_search_btn) {
			searchByNumber();
		} else if (id == R.id.private_choose_continue_btn) {
			onContinueClick();
		} else if (id == R.id.private_choose_text_premium) {
			Intent intent = new Intent(this,
					PrivatePhoneChoosePremiumActivity.class);
			intent.putExtra("PrivatePhoneItemOfMine", this.privatePhoneItem);
			startActivity(intent);
			// This screen closes once the premium screen starts, so going back skips it.
			finish();
		}
	}

	/**
	 * Nothing happens without an adapter or a selected item. Items that pass the "US" check go by
	 * typeUI: 1 applies directly when canApply allows it. Otherwise a stored coupon places an
	 * order of type 5, and with no coupon the number is locked and the buy screen opens with that
	 * typeUI. Every other item opens the buy screen with type 3.
	 */
	private void onContinueClick() {
		DTLog.i(PrivatePhoneChooseActivity.TAG, "onClickForChooseContinue");
		if (this.codeAdapter != null) {
			PrivatePhoneInfoCanApply xInfo = this.codeAdapter.getSelectedItem();

			if (xInfo != null) {
				if (org.apache.commons.lang.f.a("US", xInfo.getIsoCountryCode())) {
					int typeUI = PrivatePhoneManager.getInstance().getTypeUI();
					DTLog.i(PrivatePhoneChooseActivity.TAG,
							"onClickForChooseContinue, typeUI:" + typeUI);
					if (typeUI == 1) {
						boolean isCan = PrivatePhoneManager.getInstance()
								.canApply(this);
						DTLog.i(PrivatePhoneChooseActivity.TAG,
								"onClickForChooseContinue, isCan:" + isCan);
						if (isCan) {
							startBuyWithCoupon(1, xInfo, null);
						}

					} else {
						String coupon = PrivatePhoneListManager.getInstance()
								.getCoupon();
						DTLog.i(PrivatePhoneChooseActivity.TAG,
								"onClickForChooseContinue, coupon:" + coupon);
						if (coupon != null && (!coupon.isEmpty())) {
							startBuyWithCoupon(5, xInfo, coupon);
						} else {
							lockSelectedNumber(xInfo);
							startBuyActivity(typeUI, xInfo);
						}
					}

				} else {
					startBuyActivity(3, xInfo);
				}
			}
		}
	}

	/**
	 * Skipped when the activity is finishing or the device is offline; otherwise the loading
	 * dialog shows and the request goes out. Only type 5 uses couponCode, so the type-1 call
	 * passes null.
	 */
	private void startBuyWithCoupon(int type, PrivatePhoneInfoCanApply xInfo,
			String couponCode) {

		if (!ActivityLauncher.isActivityFinishing(activity)) {
			if (NetworkUtil.isNetworkConnected(this)) {
				setLanguage(1);
				// 5 orders with a coupon, anything else applies directly
				if (type == 5) {
					PrivatePhoneManager.getInstance().applyWithCoupon(xInfo,
							couponCode);
				} else {
					PrivatePhoneManager.getInstance().applyPhone(xInfo);
				}
			}
		}
	}

	/**
	 * Only phone type 2 gets a lock call; other types go straight on to the buy screen.
	 */
	private void lockSelectedNumber(PrivatePhoneInfoCanApply xInfo) {
		DTLog.i(TAG,
				"lockSelectedNumber, number:" + xInfo.getPhoneNumber()
						+ "; phoneType:" + xInfo.getPhoneType());
		if (xInfo.getPhoneType() == 2) {
			PrivatePhoneManager.getInstance().lockNumber(
					xInfo.getCountryCode(), xInfo.getAreaCode(),
					xInfo.getPhoneNumber());
		}
	}

	/**
	 * The search code is read from the field again at this moment, and this screen finishes so
	 * back does not return to it.
	 */
	private void startBuyActivity(int typeUI, PrivatePhoneInfoCanApply xInfo) {
		String code = getNumericSearchText();
		Intent intent = new Intent(this, PrivatePhoneBuyActivity.class);
		intent.putExtra("PrivatePhoneItemOfMine", this.privatePhoneItem);
		intent.putExtra("PrivatePhoneInfoCanApply", xInfo);
		intent.putExtra("TypeUI", typeUI);
		intent.putExtra("SearchCode", code);
		startActivity(intent);
		finish();
	}

	/**
	 * Same as startBuyActivity plus the pay type; the successful order result uses it.
	 */
	private void startBuyActivityWithPayType(int typeUI,
			PrivatePhoneInfoCanApply xInfo, int payType) {
		String code = getNumericSearchText();
		Intent intent = new Intent(this, PrivatePhoneBuyActivity.class);
		intent.putExtra("PrivatePhoneItemOfMine", this.privatePhoneItem);
		intent.putExtra("PrivatePhoneInfoCanApply", xInfo);
		intent.putExtra("TypeUI", typeUI);
		intent.putExtra("SearchCode", code);
		intent.putExtra("PayType", payType);
		startActivity(intent);
		finish();
	}

	private BroadcastReceiver receiver = new ChooseCloseReceiver();

	public TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// actionId 0 is IME_NULL, which the enter key sends. With a key event, only
			// ACTION_DOWN searches, so the matching key-up does not search a second time, yet both
			// are consumed by returning true.
			if (actionId == 0) {
				DTLog.i(PrivatePhoneChooseActivity.TAG, "textListener onKey...");
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					searchByNumber();
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Returns the first run of digits, or "" when there is none: "Boston (617) 555" gives "617".
	 */
	private String extractDigits(String text) {
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(text);
		if (matcher.find()) {
			return matcher.group(0);
		}
		return "";
	}

	private void showNoMatchCode() {
		showSearchText(getString(R.string.text_View_NO_Match_Code));
	}

	private void showNoMatchCity() {
		showSearchText(getString(R.string.text_View_NO_Match_City));
	}

	@Override
	public void onCommandResult(int commandId, Object result) {
		switch (commandId) {
		case 2048:
			DTLog.i(PrivatePhoneChooseActivity.TAG, "REQUEST_PRIVATE_NUMBER...");
			dismissLoading();
			DTRequestPrivateNumberResponse privateResponse = (DTRequestPrivateNumberResponse) result;
			if ((privateResponse == null)
					|| (privateResponse.getErrCode() != 0)) {
				// The error dialog only appears while the activity is live, but analytics are
				// logged for any response that arrived.
				if (this.isDestroyed == 0) {
					PrivatePhoneDialogs.showErrorDialog(this);
				}
				if (privateResponse != null) {
					DTLog.i(PrivatePhoneChooseActivity.TAG,
							"REQUEST_PRIVATE_NUMBER...errCode="
									+ privateResponse.getErrCode());
					AnalyticsTracker.getInstance().logEvent(
							"private_phone",
							"private_phone_choose_request_private_number_error",
							"ErrorCode", privateResponse.getErrCode());
					AnalyticsTracker
							.getInstance()
							.logEvent(
									"PrivatePhone",
									"private_phone_choose_request_private_number_error",
									privateResponse.getErrCode());
				}
			} else {
				DTLog.i(PrivatePhoneChooseActivity.TAG,
						"Request Available Private PhoneNumber freeChance + "
								+ privateResponse.getFreeChance());
				int freeChance = privateResponse.getFreeChance();
				AnalyticsTracker.getInstance().logEvent("private_phone",
						"private_phone_choose_request_private_number_ok",
						"freeChance", freeChance);
				AnalyticsTracker.getInstance().logEvent("PrivatePhone",
						"private_phone_choose_request_private_number_ok",
						freeChance);
				// The free-chance count is stored on the manager before the list is shown.
				PrivatePhoneManager.getInstance().setFreeChance(freeChance);
				showCodeList(privateResponse.getPhones());
			}
			break;
		case 2050:
			DTLog.i(TAG, "ORDER_PRIVATE_NUMBER...");
			dismissLoading();
			DTOrderPrivateNumberResponse orderResponse = (DTOrderPrivateNumberResponse) result;
			if ((orderResponse == null) || (orderResponse.getErrCode() != 0)) {
				int errCode;
				if (orderResponse != null) {
					errCode = orderResponse.getErrCode();
					DTLog.i(TAG, "ORDER_PRIVATE_NUMBER...errCode=" + errCode);
					AnalyticsTracker.getInstance().logEvent("private_phone",
							"private_phone_choose_order_private_number_error",
							"ErrorCode", errCode);
					AnalyticsTracker
							.getInstance()
							.logEvent(
									"PrivatePhone",
									"private_phone_choose_order_private_number_error",
									errCode);
					// 631 sends the user to the buy screen with type 3 for the selected number
					// instead of showing an error. Any other code shows a short toast, since
					// duration 0 is Toast.LENGTH_SHORT. A null response only closes the loading
					// dialog.
					switch (errCode) {
					case 631:
						if (this.codeAdapter != null) {
							PrivatePhoneInfoCanApply xInfo = this.codeAdapter
									.getSelectedItem();
							if (xInfo != null) {
								startBuyActivity(3, xInfo);
							}
						}
						break;
					default:
						Toast.makeText(
								this,
								"Buy Private Number failed!\nErrorCode:"
										+ errCode, 0).show();
					}
				}
			} else {
				// The number list is refreshed only on Wi-Fi. After that the buy screen opens with
				// typeUI 1 and the pay type the server returned.
				if (NetworkUtil.isWifiConnected()) {
					TpClient.getInstance().GetPrivateNumberList(
							new DTGetPrivateNumberListCmd());
				}
				DTLog.i(TAG, "ORDER_PRIVATE_NUMBER..." + "phoneNum="
						+ orderResponse.getPhoneNumber() + "; PayType="
						+ orderResponse.getPayType());
				AnalyticsTracker
						.getInstance()
						.logEvent("private_phone",
								"private_phone_choose_order_private_number_ok",
								null, 0L);
				AnalyticsTracker.getInstance().logEvent("PrivatePhone",
						"private_phone_choose_order_private_number_ok", 0L);

				if (this.codeAdapter != null) {
					PrivatePhoneInfoCanApply xInfo = this.codeAdapter.getSelectedItem();
					if (xInfo != null) {
						startBuyActivityWithPayType(1, xInfo,
								orderResponse.getPayType());
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNotify(int eventType, Object result) {
	}

	/**
	 * Closes the screen only for its own action; null intents and other actions are ignored.
	 */
	public class ChooseCloseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (BroadcastActions.ACTION_PRIVATE_PHONE_CHOOSE.equals(action)) {
				finish();
			}
		}
	}

	/**
	 * Shows a 30000 ms loading dialog with WaitTimeoutCallback, but only while the activity is
	 * live; both request paths call this before sending.
	 */
	private void setLanguage(int actionType) {
		if (isDestroyed == 0) {
			showLoadingWithMessage(30000, R.string.wait,
					new WaitTimeoutCallback(this));
		}
	}

	@Override
	public void onAreaCodesLoaded(ArrayList<AreaCodeInfo> result) {
		ArrayList<String> areacodes = new ArrayList<String>();
		if ((result != null) && (result.size() > 0)) {
			for (AreaCodeInfo item : result) {
				areacodes.add(item.toString());
			}
			if (areacodes.size() > 0) {
				Collections.sort(areacodes, new Comparator<String>() {
					@Override
					public int compare(String lhs, String rhs) {
						return lhs.compareTo(rhs);
					}
				});
				showCityHints(areacodes);
			} else {
				showNoMatchCity();
			}
		} else {
			showNoMatchCity();
		}
	}
}
