/*
 * Shows calling and SMS rates for a whole country or for one phone number, and starts a call to
 * that number. onCreate picks callback or direct mode, builds the views, then loads rates for the
 * device's stored country through DTRateManager behind a waiting dialog. The user can pick a
 * country (request 2010), pick a contact (request 12) or type a number and press the check button.
 * Country results are drawn by showRates into a country layout, and a single number's rate by
 * updatePhoneCallRate into a phone layout. The countryCode and phoneNumber fields are caches that
 * are re-read from the text views whenever a query or call needs them.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import me.elrania.app.im.adapter.CallingRatesAdapter;
import me.elrania.app.im.adapter.RatesAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.call.PSTNCountryCallRate;
import me.elrania.app.im.call.SmsCountryRate;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.database.LocalUserDataTable;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationReporter;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.CountryUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.PhoneNumberFormatter;
import me.elrania.app.im.util.TelephonyUtil;

/**
 * Every clickable view on the screen routes to the single onClick below, which dispatches on the
 * view id.
 */
public class CallingRatesActivity extends DTActivity implements View.OnClickListener {
    static String TAG = "CallingRatesActivity";
    
    private LinearLayout backLayout;
    
    private ImageView selectContactButton;
    private RelativeLayout codeLayout;
    private TextView countryNameText;
    /**
     * The text of this view is the source of truth for the dialling code: onClick, getDialedNumber
     * and showRates all parse it again with Integer.parseInt, so it must always hold digits only.
     */
    TextView countryCodeText;
    EditText phoneNumberInput;
    private LinearLayout callLayout;
    private TextView rateQueryTitle;
    private TextView phoneQueryTitle;
    
    String phoneNumber;
    private String formattedNumber;
    /**
     * Cached dialling code that can lag behind countryCodeText; after a contact is picked it still
     * holds the old value until the next click re-parses the text view.
     */
    int countryCode;
    private String countryName;
    String isoCode;
    private ScrollView countryLayout;
    private ListView countryListView;
    private CallingRatesAdapter countryAdapter;
    private float connectFee;
    ArrayList<PSTNCountryCallRate> countryRates;
    ArrayList<PSTNCountryCallRate> callbackCountryRates;
    
    private ListView smsListView;
    private RatesAdapter smsAdapter;
    ArrayList<SmsCountryRate> smsRateItems;
    
    private Button checkButton;
    // tip layout
    private RelativeLayout tipOneLayout;
    private RelativeLayout tipTwoLayout;
    private RelativeLayout tipThreeLayout;
    private TextView tipOneText;
    
    private TextView tipTwoText;
    private TextView tipThreeText;
    private TextView tipOneStar;
    private TextView tipTwoStar;
    private TextView tipThreeStar;
    
    private RelativeLayout phoneLayout; // calling layout for phone number
    private TextView phoneTextTitle;
    private TextView phoneTextText;
    private TextView phoneTextStar;
    private RelativeLayout phoneTipLayout;
    private TextView phoneTipText;
    private TextView phoneTipStar;
    private View smsListHeader;
    
    private View smsRatesPhoneLayout;
    private TextView smsRatesPhoneText;
    
    private TextView hintText;
    /**
     * True when rates and calls use callback pricing; queryPhoneCallRate uses it to choose between
     * the callback and direct DTRateManager lookups.
     */
    boolean isCallback;
    
    private TextView callbackText;
    private ToggleButton callbackToggle;
    
    private final int contactRequestCode = 2;
    /**
     * Contact matched to the number on the last check click, passed on to PreCallTestMgr when an
     * internet call starts; stays null when no contact matches.
     */
    private ContactListItemModel m_selectedContact = null;
    
    /**
     * Input length caps for the number field: 14 characters when the code is "1", otherwise 11
     * (see applyNumberFilter).
     */
    private InputFilter[] codeFilters = new InputFilter[]{new InputFilter.LengthFilter(14)};
    private InputFilter[] numberFilters = new InputFilter[]{new InputFilter.LengthFilter(11)};
    
    /**
     * Mirrors isDialInSupported; when true the callback label and toggle are hidden in initViews.
     */
    private boolean isCallbackDisabled;
    
    /**
     * Holds this activity and is removed from DTRateManager in onDestroy. Without that, the
     * manager would keep calling into a finished screen.
     */
    ActivityCallRateListener callRateListener = new ActivityCallRateListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().trackPage("more_calling_rates");
        setContentView(R.layout.activity_calling_rates);
        // Stored so onCallClicked can hand the activity to CallUtil.startLocalCall.
        self = this;
                
        // init call mode
        if (DtAppInfo.getInstance().isDialInSupported()) {
            isCallback = false;
        } else {
            // With no dial-in support, callback mode needs a callback caller number; an empty or
            // null number forces direct mode, otherwise the mode is the opposite of the
            // internet-call setting.
            String callbackNumber = DtAppInfo.getInstance().getCallbackCallerWholePhoneNum();
            if (callbackNumber == null || "".equals(callbackNumber)) {
                isCallback = false;
            } else {
                isCallback = !DtAppInfo.getInstance().getIsInternetCall();
            }
        }
        DTLog.d(TAG, "isCallback: " + isCallback);
        
        // initViews must run before bindListeners, which attaches listeners to the views found
        // there and immediately queries rates that write into them.
        initViews();
        bindListeners();
        registerCallRateReceiver();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the rate listener and the broadcast receiver so neither reaches this
        // activity after it is destroyed; the receiver is nulled so a second pass does not
        // unregister it twice.
        DTRateManager.getInstance().removeCallback(callRateListener);
        if (callRateReceiver != null) {
            unregisterReceiver(callRateReceiver);
            callRateReceiver = null;
        }
    }
    
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.calling_rates_back);
        selectContactButton = (ImageView) findViewById(R.id.calling_rates_select_contact);
        countryNameText = (TextView) findViewById(R.id.calling_rates_tv_country);
        countryCodeText = (TextView) findViewById(R.id.calling_rates_tv_code);
        phoneNumberInput = (EditText) findViewById(R.id.calling_rates_phone_number);
        codeLayout = (RelativeLayout) findViewById(R.id.calling_rates_code_layout);
        countryLayout = (ScrollView) findViewById(R.id.calling_rates_country_layout);
        countryListView = (ListView) findViewById(R.id.calling_rates_listview);
        hintText = (TextView) findViewById(R.id.calling_rates_hint_text);
        rateQueryTitle = (TextView) findViewById(R.id.call_devider_title_rates_query);
        phoneQueryTitle = (TextView) findViewById(R.id.call_devider_title_phone_query);
        
        smsListView = (ListView) findViewById(R.id.sms_rates_listview);
        smsListHeader = findViewById(R.id.sms_rates_list_header);
        // The SMS header stays hidden until showRates receives at least one SMS rate.
        smsListHeader.setVisibility(View.GONE);
        smsListHeader.setVisibility(View.GONE);

        // tip layout
        if (Resources.SHOW_RATE_TIPS) {
            // Tip views are looked up only when rate tips are enabled; otherwise every tip field
            // stays null, which is why showRates, the showTip methods and updatePhoneCallRate test
            // them for null before use.
            this.tipOneLayout = (RelativeLayout) findViewById(R.id.calling_rates_item_tip_one_layout);
            this.tipOneStar = (TextView) findViewById(R.id.calling_rates_item_tip_one_star);
            this.tipOneText = (TextView) findViewById(R.id.calling_rates_item_tip_one_text);
            this.tipTwoLayout = (RelativeLayout) findViewById(R.id.calling_rates_item_tip_two_layout);
            this.tipTwoStar = (TextView) findViewById(R.id.calling_rates_item_tip_two_star);
            this.tipTwoText = (TextView) findViewById(R.id.calling_rates_item_tip_two_text);
            this.tipThreeLayout = (RelativeLayout) findViewById(R.id.calling_rates_item_tip_three_layout);
            this.tipThreeStar = (TextView) findViewById(R.id.calling_rates_item_tip_three_star);
            this.tipThreeText = (TextView) findViewById(R.id.calling_rates_item_tip_three_text);
            this.phoneTipLayout = (RelativeLayout) findViewById(R.id.calling_rates_phone_tip_layout);
            this.phoneTipStar = (TextView) findViewById(R.id.calling_rates_phone_tip_star);
            this.phoneTipText = (TextView) findViewById(R.id.calling_rates_phone_tip_text);
        }
        
        // single phone number layout
        this.phoneLayout = (RelativeLayout) findViewById(R.id.calling_rates_phone_layout);
        this.phoneTextTitle = (TextView) findViewById(R.id.calling_rates_phone_text_title);
        this.phoneTextText = (TextView) findViewById(R.id.calling_rates_phone_text_text);
        this.phoneTextStar = (TextView) findViewById(R.id.calling_rates_phone_text_star);
        this.callLayout = (LinearLayout) findViewById(R.id.calling_rates_call_layout);

        smsRatesPhoneLayout = findViewById(R.id.rl_phonenumber_sms_rates);
        smsRatesPhoneText = (TextView)findViewById(R.id.sms_rates_phone_text_text);

        callbackText = (TextView) findViewById(R.id.call_rate_callback_text);
        callbackToggle = (ToggleButton) findViewById(R.id.call_rate_callback_tb);
        
        isCallbackDisabled = DtAppInfo.getInstance().isDialInSupported();
        String phoneNumber = TelephonyUtil.getWholePhoneNumber();
        // The callback label and toggle are hidden when the device has no whole phone number and
        // the account has no main number, or when dial-in is supported.
        if (((phoneNumber == null || "".equals(phoneNumber)) && !DtAppInfo.getInstance().hasMainPhoneNum()) || isCallbackDisabled) {
            // callback option is not available
            callbackText.setVisibility(View.GONE);
            callbackToggle.setVisibility(View.GONE);
        }
        
        checkLayout = (LinearLayout) findViewById(R.id.call_rates_check_layout);
        checkButton = (Button) findViewById(R.id.call_rate_check_text);
        // The check button starts disabled, so a number query cannot run on an empty input.
        setCheckEnabled(false);
    }
    
    
    private LinearLayout checkLayout;

    /**
     * Toggles only the button's enabled flag; the surrounding checkLayout is not touched.
     */
    void setCheckEnabled(boolean isEnabled) {
        if (isEnabled) {
            checkButton.setEnabled(true);
        } else {
            checkButton.setEnabled(false);
        }
    }
    
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        selectContactButton.setOnClickListener(this);
        callbackText.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        
        // Loads the stored country into the header views and caps the number field for its code
        // before the first query runs.
        countryCode = applyStoredLanguage();
        applyNumberFilter(String.valueOf(countryCode));
        codeLayout.setOnClickListener(this);
        String userCountryName = countryNameText.getText().toString().trim();
        String isoCountryCode = CountryUtil.getIsoCodeByName(userCountryName);
        // The ISO code is looked up from the visible country name rather than the stored ISO code,
        // so if applyStoredLanguage left the name unset, the layout's default text is what gets
        // looked up.
        queryCallRates(String.valueOf(countryCode), isoCountryCode);
        countryLayout.setVisibility(View.VISIBLE);
        
        if (tipOneLayout != null) {
            tipOneLayout.setVisibility(View.GONE);
            tipTwoLayout.setVisibility(View.GONE);
            tipThreeLayout.setVisibility(View.GONE);
        }
        phoneLayout.setVisibility(View.GONE);
        
        // check network
        int netType = NetworkUtil.getNetworkType(this);
        // Only a network type of 1 hides the hint; any other value returned by NetworkUtil shows
        // it.
        if (netType == 1) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }
        
        phoneNumberInput.addTextChangedListener(new PhoneInputWatcher(this));
        
        String userId = DtAppInfo.getInstance().getUserID();
        // Without a user id the toggle is disabled and keeps its default checked state; with one
        // it is enabled and reflects isCallback.
        if (userId == null || userId.isEmpty()) {
            callbackToggle.setEnabled(false);
        } else {
            callbackToggle.setEnabled(true);
            callbackToggle.setChecked(isCallback);
        }
        // The listener is attached after setChecked, so the initial state set above is not
        // reported as a user change.
        callbackToggle.setOnCheckedChangeListener(new CallbackToggleListener(this));
    }
    
    /**
     * Compares the code as a string, so "1" gets the 14-character cap and any other code, for
     * example "44", gets 11.
     */
    private void applyNumberFilter(String code) {
        if ("1".equals(code)) {
            phoneNumberInput.setFilters(codeFilters);
        } else {
            phoneNumberInput.setFilters(numberFilters);
        }
    }
    
    /**
     * Re-parses the dialling code from its text view and re-reads the typed number, updating both
     * fields as a side effect before building the result.
     */
    final String getDialedNumber() {
        this.countryCode = Integer.parseInt(countryCodeText.getText().toString().trim());
        this.phoneNumber = phoneNumberInput.getText().toString();
        String dialedNumber = this.countryCode + this.phoneNumber;
        // Drops every non-digit after joining code and number, for example code 44 and input
        // "(020) 7946-0000" give "4402079460000".
        return dialedNumber.replaceAll("\\D", ""); // just get digit string
    }
    
    /**
     * Switches to the country layout and fills it with the given call and SMS rates; smsRates must
     * not be null because its size is read.
     */
    private void showRates(ArrayList<PSTNCountryCallRate> rates, ArrayList<SmsCountryRate> smsRates) {
        this.countryLayout.setVisibility(View.VISIBLE);
        this.phoneLayout.setVisibility(View.GONE);
        String countryName = this.countryNameText.getText().toString().trim();
        String countryCode = this.countryCodeText.getText().toString().trim();
        // Adapters are created on first use and later updated in place, so the list views keep the
        // same adapter objects across queries.
        if (this.countryAdapter == null) {
            this.countryAdapter = new CallingRatesAdapter(this,
                                                          countryName, Integer.parseInt(countryCode),
                                                          rates);
            this.countryListView.setAdapter(this.countryAdapter);
        } else {
            this.countryAdapter.setCountryName(countryName);
            this.countryAdapter.setCountryCode(Integer.parseInt(countryCode));
            this.countryAdapter.setListData(rates);
            this.countryAdapter.notifyDataSetChanged();
        }
        // Called after each adapter change, whether new or updated, so the list height is
        // recomputed for the current rows.
        ToolsForListView.SetListViewHeightBasedOnChildren(this.countryListView);
        
        // The SMS header and list are shown only when at least one SMS rate exists; an empty list
        // hides both.
        if (smsRates.size()>0)
        {
            smsListHeader.setVisibility(View.VISIBLE);
            smsListView.setVisibility(View.VISIBLE);
            if (this.smsAdapter == null)
            {
                this.smsAdapter = new RatesAdapter(this,
                        smsRates, Integer.parseInt(countryCode), RatesAdapter.TYPE_SMS);
                this.smsListView.setAdapter(smsAdapter);
            }else
            {
                this.smsAdapter.setCountryCode(Integer.parseInt(countryCode));
                this.smsAdapter.setSmsCountryRateList(smsRates);
                this.smsAdapter.notifyDataSetChanged();
            }
            ToolsForListView.SetListViewHeightBasedOnChildren(this.smsListView);
        }else
        {
            smsListHeader.setVisibility(View.GONE);
            smsListView.setVisibility(View.GONE);
        }
        
        // All three tips are hidden first so a tip shown for a previous country does not stay
        // visible.
        if (this.tipOneLayout != null) {
            this.tipOneLayout.setVisibility(View.GONE);
        }
        if (this.tipTwoLayout != null) {
            this.tipTwoLayout.setVisibility(View.GONE);
        }
        if (this.tipThreeLayout != null) {
            this.tipThreeLayout.setVisibility(View.GONE);
        }
        // GetCallRateStar maps each rate's connect fee to 1, 2 or 3, which selects the matching
        // tip; any other value shows no tip. When several rates share a star value, the last one's
        // level overwrites the text.
        if (this.tipOneLayout != null) {
            for (PSTNCountryCallRate onerate : rates) {
                float fee = onerate.getConnectFee();
                float level = ToolsForCallRate.GetCreditFloatForCallRate(fee);
                switch (ToolsForCallRate.GetCallRateStar(fee)) {
                    case 1:
                        showTipOne(level);
                        break;
                    case 2:
                        showTipTwo(level);
                        break;
                    case 3:
                        showTipThree(level);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Shows tip one with the level formatted into the connect-fee string and a one-star label; the
     * two methods below do the same for two and three stars.
     */
    private void showTipOne(float level) {
        if (this.tipOneLayout != null) {
            this.tipOneLayout.setVisibility(View.VISIBLE);
            String connectString = DTApplication.getInstance().getString(R.string.calling_rates_text_connect);
            this.tipOneText.setText(String.format(connectString, level));
            this.tipOneStar.setText(ToolsForCallRate.GetCallRateStarStr(1));
        }
    }
    
    private void showTipTwo(float level) {
        if (this.tipTwoLayout != null) {
            this.tipTwoLayout.setVisibility(View.VISIBLE);
            String connectString = DTApplication.getInstance().getString(R.string.calling_rates_text_connect);
            this.tipTwoText.setText(String.format(connectString, level));
            this.tipTwoStar.setText(ToolsForCallRate.GetCallRateStarStr(2));
        }
    }
    
    private void showTipThree(float level) {
        if (this.tipThreeLayout != null) {
            this.tipThreeLayout.setVisibility(View.VISIBLE);
            String connectString = DTApplication.getInstance().getString(R.string.calling_rates_text_connect);
            this.tipThreeText.setText(String.format(connectString, level));
            this.tipThreeStar.setText(ToolsForCallRate.GetCallRateStarStr(3));
        }
    }

    // get user current location and apply country code/name to layout
    public int applyStoredLanguage() {  
        // Reads the stored dialling code and ISO code, caches the ISO code and the name derived
        // from it, and updates the header only when a name was found; the code is returned either
        // way, and bindListeners uses it as the initial country.
        short cc = DTSystemContext.getCountryCode();
        String country_iso = DTSystemContext.getISOCode();
        String country_name = CountryUtil.getCountryNameByIso(country_iso);
        DTLog.i(TAG, "setCountryCodeAndName cc = " + cc + " countryName = " + country_name + " isoCode = " + country_iso);
        this.countryName = country_name;
        this.isoCode = country_iso;
        if (country_name != null && !country_name.isEmpty()) {
            // just apply cc/name to layout
            this.countryNameText.setText(country_name);
            this.countryCodeText.setText(String.valueOf(cc));
        }
        return cc;
    }
    
    // apply country code/name to layout if we don't know ISO code
    public void setCountryByCode(short cc) {
        // Unlike applyStoredLanguage, this only changes the two header views and leaves the
        // countryCode, countryName and isoCode fields untouched.
        String defaultCountry = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        if (cc > 0) {
            String countryName = CountryUtil.getCountryNameByCode(cc);
            // When the name found for the code equals the default country name, the displayed code
            // is replaced with 86 while that name is kept.
            if (defaultCountry.equals(countryName)) {
                cc = 86;
            }
            if (countryName != null && !countryName.isEmpty()) {
                // just apply cc/name to layout
                this.countryNameText.setText(countryName);
                this.countryCodeText.setText(String.valueOf(cc));
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String toDial;
        // Cancelled or failed results are ignored. The two request codes match the ones passed by
        // onClick: 12 for contact selection and 2010 for country selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    // select contact phone number
                    ContactListItemModel c = (ContactListItemModel)data.getSerializableExtra("ContactModel");
                    // Only contacts whose entry is a non-empty phone number are handled; any other
                    // selection leaves the screen unchanged.
                    if (c.getContactNum() != null && !c.getContactNum().isEmpty() && c.getDataType() == LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE) {
                        String contactNumber = c.getContactNum();
                        DTLog.d(TAG, "onActivity result phone number = " + contactNumber);
                        contactNumber = PhoneNumberFormatter.normalize(contactNumber);
                        // Removes every non-digit, so the normalized number becomes a plain digit
                        // string before the code prefix is detected.
                        toDial = contactNumber.replaceAll("[^\\d]*", "");
                        String cc = DtUtil.getCountryCodeByPhoneNumber(toDial);
                        // An empty code means no prefix was recognised, so the current country
                        // code is kept and all digits stay as the local number. Otherwise the
                        // prefix is cut off; for example, digits "442079460000" with detected code
                        // "44" leave "2079460000" in the input.
                        if ("".equals(cc)) {
                            cc = String.valueOf(this.countryCode);
                        } else {
                            toDial = toDial.substring(cc.length());
                        }
                        // Short.valueOf throws if the code is not numeric, so cc must be digits
                        // here, whether it was detected or taken from countryCode.
                        setCountryByCode(Short.valueOf(cc));
                        applyNumberFilter(cc);
                        phoneNumberInput.setText(toDial);
                        phoneNumberInput.setSelection(phoneNumberInput.length());
                        
                        // Both result layouts are hidden until the user presses check, because the
                        // rates on screen belong to the previous query.
                        countryLayout.setVisibility(View.GONE);
                        phoneLayout.setVisibility(View.GONE);
                        formattedNumber = ActivationReporter.formatPhoneNumber(Short.valueOf(cc), (short)0, toDial);
                        phoneQueryTitle.setText(formattedNumber);
                    }
                    break;
                case 2010:
                    // The selected name and code come back as strings from SelectCountryActivity;
                    // the query key built below is only logged.
                    String cname = data.getStringExtra("CountryName");
                    String ccode = data.getStringExtra("CountryCode");
                    String iso = CountryUtil.getIsoCodeByName(cname);
                    String queryCode = String.format("%s#%s", ccode, iso);
                    
                    // A null pointer anywhere in this block is reported to analytics and the rest
                    // of the update is skipped, so the screen keeps its previous country.
                    try {
                        int selectedCode = Integer.parseInt(ccode);
                        // A different code or name clears the typed number and hides both result
                        // layouts so nothing from the old country remains on screen; choosing the
                        // same country again keeps them.
                        if (selectedCode != this.countryCode || cname.equals(this.countryName) == false) {
                            this.phoneNumberInput.setText("");
                            this.countryLayout.setVisibility(View.GONE);
                            this.phoneLayout.setVisibility(View.GONE);
                        }
                        // The filter, the cached fields and the header views are all updated
                        // before the rate query so the query and later clicks see the new country.
                        applyNumberFilter(ccode);
                        this.countryCode = selectedCode;
                        this.isoCode = iso;
                        this.countryName = cname;
                        this.countryNameText.setText(cname);
                        this.countryCodeText.setText(ccode);
                        
                        DTLog.d(TAG, "onActivityResult...queryCode=" + queryCode);
                        queryCallRates(ccode, iso);
                    } catch (NullPointerException npe) {
                        AnalyticsTracker.getInstance().logMessage("onActivityResult...calling rates: select country code...selected code is"
                                + ccode + "; old code is" + countryCode, false);
                    }
                    break;
            }
        }
    }
    
    /**
     * Hides the soft keyboard for the number field, doing nothing if the field was never found.
     */
    public void hideKeyboard() {
        if (phoneNumberInput != null) {
            CurrencyUtil.hideSoftInput(this, phoneNumberInput);
        }
    }
    
    Activity self;
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.calling_rates_back) {
            finish();
        } else if (viewId == R.id.calling_rates_select_contact) {
            Intent intent = new Intent(this, SelectContactActivity.class);
            intent.putExtra("title", getResources().getString(R.string.calling_rates_selector_title));
            startActivityForResult(intent, 12);
        } else if (viewId == R.id.calling_rates_code_layout) {
            // The code is cached before opening the country picker so case 2010 in
            // onActivityResult can compare the picked code against it.
            this.countryCode = Integer.parseInt(countryCodeText.getText().toString().trim());
            SelectCountryActivity.start(this, countryNameText.getText().toString(), countryCodeText.getText().toString().trim(), 2010);
            hideKeyboard();
        } else if (viewId == R.id.call_rate_check_text) {
            this.countryCode = Integer.parseInt(countryCodeText.getText().toString().trim());
            this.phoneNumber = phoneNumberInput.getText().toString();
            // queryPhoneNumber
            this.phoneNumber = this.phoneNumber.replaceAll("^0+(?!$)", "");
            this.formattedNumber = ActivationReporter.formatPhoneNumber((short)this.countryCode, (short)0, this.phoneNumber);
            String pNumber = this.countryCode + this.phoneNumber;
            // The query key is the code joined directly to the number, for example 44 and
            // "2079460000" give "442079460000".
            queryPhoneCallRate(pNumber);
            hideKeyboard();
            // The contact lookup uses the same joined number, and its result is later used by
            // onCallClicked.
            m_selectedContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(pNumber);
        } else if (viewId == R.id.calling_rates_call_layout) {
            onCallClicked();
        } else if (viewId == R.id.call_rate_callback_text) {
            // Tapping the label flips the toggle just as tapping the toggle itself would, so its
            // change listener runs.
            this.callbackToggle.performClick();
        }
    }
    
    void queryCallRates(String country_code, String iso_country_code) {
        DTLog.d(TAG, "queryCCodeCallRateAsync--countryCode=" + country_code + ";\n  isoCountryCode=" + iso_country_code + "\n isCallbackMode? " + isCallback);
        // A null code starts nothing and shows no dialog; isCallback is only logged here, because
        // the country query always runs in direct mode.
        if (country_code != null) {
            showWaitingDialog(R.string.wait, new CountryRateLoadingCallback(this));
            requestCallRates(country_code, iso_country_code, false);
        }
    }

    private void requestCallRates(String country_code, String iso_country_code, boolean from_callback_query) {
        // The wrapper callback keeps the activity, the code, the ISO code and the callback-query
        // flag so the result can be matched to this request.
        DTRateManager.getInstance().queryCallCountryRateRemote(country_code, iso_country_code, new CountryRateQueryCallback(this, country_code, iso_country_code, from_callback_query));
    }

    private void queryPhoneCallRate(String phoneNum) {
        String dialedNumber = this.countryCode + this.phoneNumber;
        DTLog.d(TAG, "queryPhoneCallRateAsync phoneNum = " + phoneNum + " isCallback = " + isCallback);
        
        PSTNCallRate callRate;
        // The listener's mode is set before either lookup, so a result that arrives later through
        // callRateListener is read in the same mode as the request.
        if (isCallback) {
            callRateListener.setCallbackMode(true);
            callRate = DTRateManager.getInstance().getCallbackRateOfPhoneNumber(phoneNum);
        } else {
            callRateListener.setCallbackMode(false);
            callRate = DTRateManager.getInstance().getCallRateOfPhoneNumber(phoneNum);
        }
        
        // The SMS rate is fetched separately and copied into the call rate only when both values
        // are available.
        PSTNCallRate smsRateInfo = DTRateManager.getInstance().getSmsRateOfPhoneNumber(phoneNum);
        
        // Both call and SMS rates must be available here for the result to be shown immediately;
        // if either is missing, the rate is fetched from the server instead.
        if(callRate != null && smsRateInfo != null) { // callRate got from local cached file
            DTLog.d(TAG, "queryPhoneCallRateAsync sms rate = " + smsRateInfo.getSmsRate());
            callRate.setSmsRate(smsRateInfo.getSmsRate());
            updatePhoneCallRate(callRate);
        } else { 
            // With no cached rate and no network, nothing is shown and no dialog appears, so the
            // previous display stays as it was.
            if (NetworkUtil.isNetworkAvailable(this)) {
                DTLog.d(TAG, " query calling rates from server");
                showWaitingDialog(R.string.wait, new PhoneRateLoadingCallback(this));
                if (isCallback) {
                    DTRateManager.getInstance().queryCallbackCallRateOfPhoneNumberWithCallback(phoneNum, callRateListener);
                } else {
                    DTRateManager.getInstance().queryCallRateOfPhoneNumberWithCallback(phoneNum, callRateListener);
                }
            }
        }
    }

    final void onRatesLoaded(ArrayList<PSTNCountryCallRate> rates, ArrayList<SmsCountryRate> smsRates) {
        // A null or empty call-rate list leaves the current display unchanged and is only logged.
        if (rates == null || rates.size() == 0) {
            DTLog.d(TAG, "onComplete...null or size == 0");
        } else {
            String queryCode = String.format("%s#%s", String.valueOf(this.countryCode), this.isoCode);
            DTLog.d(TAG, "onComplete...queryCode=" + queryCode);
            showRates(rates, smsRates);
            rateQueryTitle.setText(R.string.phone_call);
        }
    }

    void updatePhoneCallRate(PSTNCallRate callRate) {
        DTLog.d(TAG, "updateCallPhoneNumberRate...PSTNCallRate");
        if (callRate == null) {
            DTLog.d(TAG, "updateCallPhoneNumberRate...callRate == null");
        } else {
            // Switches to the single-number layout and shows the per-minute rate.
            phoneQueryTitle.setText(formattedNumber);
            countryLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneTextTitle.setText(R.string.phone_call);
            phoneTextText.setText(ToolsForCallRate.GetCreditStrForCallRate(callRate.getRate())
                    + " "
                    + getString(R.string.creidts_per_min));
            if (phoneTipLayout != null) {
                float connectFee = callRate.getConnectFee();
                DTLog.d(TAG, "updateCallPhoneNumberRate, connectFee:" + connectFee);
                DTLog.d(TAG, "updateCallPhoneNumberRate, m_connectFee:" + this.connectFee);

                // The connectFee field holds the fee divided by the app's connect fee unit, while
                // the local variable keeps the raw fee; the log line above therefore prints the
                // previous query's field value.
                this.connectFee = callRate.getConnectFee()
                        / DtAppInfo.getInstance().getConnectFeeUnit();
                if (connectFee > 0) {
                    // The star count is the unit-scaled fee rounded up: a raw fee of 15 with a
                    // unit of 10 gives 1.5, which becomes 2 stars. The tip text uses the raw fee,
                    // and a fee of zero or less hides both star views.
                    int star = (int) Math.ceil(this.connectFee);
                    
                    // call rate query text layout
                    phoneTextStar.setVisibility(View.VISIBLE);
                    phoneTextStar.setText(ToolsForCallRate.GetCallRateStarStr(star));
                    // call tip layout
                    phoneTipLayout.setVisibility(View.VISIBLE);
                    phoneTipStar.setText(ToolsForCallRate.GetCallRateStarStr(star));
                    String connectString = DTApplication.getInstance().getString(R.string.calling_rates_text_connect);
                    phoneTipText.setText(String.format(connectString, ToolsForCallRate.GetCreditStrForCallRate(connectFee)));
                } else {
                    phoneTextStar.setVisibility(View.GONE);
                    phoneTipLayout.setVisibility(View.GONE);
                }
            }
            // The call layout becomes clickable only once a number's rate has been shown, so a
            // call can only start after a successful number query.
            callLayout.setOnClickListener(this);
            
            DTLog.i(TAG, " smsRate = " + callRate.getSmsRate());
            // An SMS rate below 10 is shown. A rate of 10 or more hides the row, and so does NaN,
            // since Float.compare orders NaN above every number.
            if (Float.compare(callRate.getSmsRate(), 10f)<0)
            {
                smsRatesPhoneLayout.setVisibility(View.VISIBLE);
                String smsRateText = ToolsForCallRate.GetCreditStrForCallRate(callRate.getSmsRate())
                        + " "
                        + getString(R.string.creidts_per_text);
                smsRatesPhoneText.setText(smsRateText);
            }else {
                smsRatesPhoneLayout.setVisibility(View.GONE);
                DTLog.i(TAG, " doens't support sms rate ");
            }
        }
    }
    
    private void onCallClicked() {
        // The internet-call setting is checked first, then dial-in support, and a callback call is
        // the fallback. Each branch rebuilds the number through getDialedNumber from the current
        // text views.
        if(DtAppInfo.getInstance().getIsInternetCall()) {
            AnalyticsTracker.getInstance().trackEvent("pstn_call", "pstn_call_entrance_calling_rate", null, 0L);
            PreCallTestMgr.ClickedCheapCall(this, getDialedNumber(), m_selectedContact);
        } else if (DtAppInfo.getInstance().isDialInSupported()) {
            CallUtil.startLocalCall(self, getDialedNumber());
        } else {
            CallUtil.StartCallbackCall(getDialedNumber(), null);
        }
    }
    
    private BroadcastReceiver callRateReceiver;
    /**
     * Called once from onCreate; the receiver listens for call-rate updates and is unregistered in
     * onDestroy.
     */
    public void registerCallRateReceiver() {
        callRateReceiver = new CallRateReceiver(this);
        registerReceiver(callRateReceiver, new IntentFilter(BroadcastActions.CALL_RATE_UPDATED));
    }
    
    /**
     * Handler bound to this activity, created together with the activity instance.
     */
    public Handler uiHandler = new UiHandler(this);
}
