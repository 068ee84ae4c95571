/*
 * Collects credit card details for one virtual product, checks them, and opens a confirm screen.
 * When that screen returns result code 8192, it builds an encrypted Braintree purchase command and
 * hands it to CreditCardManager. onCreate reads the product from the intent, loads the saved
 * cards, wires the views and creates the Braintree plugin. onResume then starts device data
 * collection, which runs only while collectorState is INIT. A submit made while collection is
 * RUNNING is held in mNeedSubmitPurchaseRequest and sent from onCollectorSuccess or
 * onCollectorError. The result comes back through onPurchaseResult, which reports analytics and
 * passes the pending card details to CreditCardManager.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import core.app.common.base.activity.ActivityHandler;
import core.app.common.base.activity.AutofillScrollRunnable;
import core.app.common.base.activity.CardFieldErrorClickListener;
import core.app.common.base.activity.CardNumberFocusListener;
import core.app.common.base.activity.CardNumberTextWatcher;
import core.app.common.base.activity.CardUnderVerifyClickListener;
import core.app.common.base.activity.CreditCardLoadListener;
import core.app.common.base.activity.ExpiryTextWatcher;
import core.app.common.base.activity.FieldTextWatcher;
import core.app.common.base.activity.FocusScrollRunnable;
import core.app.common.base.activity.MonthInvalidClickListener;
import core.app.common.base.activity.PostCodeErrorClickListener;
import core.app.common.base.activity.ScrollToFocusRunnable;
import core.app.common.base.activity.SubmitWaitCancelListener;
import core.app.common.base.activity.ViewTextWatcher;
import me.elrania.app.im.mvp.libs.ga.FbAnalytics;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.AppConfig;
import core.app.common.base.manager.CreditCardManager;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.adjust.AdjustEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.event.EventPaymentType;
import me.elrania.app.im.phonenumberadbuy.event.EventProductType;
import me.elrania.app.im.core.R;
import me.elrania.app.im.billing.BTAccount;
import me.elrania.app.im.billing.BillingMgr;
import me.elrania.app.im.tracker.ActivityTracker;
import core.app.common.base.tracking.AnalyticsCategory;
import core.app.common.base.tracking.AnalyticsValues;
import me.elrania.app.im.util.AppWallHelper;
import lib.main.app.im.util.CreditCardUtil;
import me.elrania.app.im.util.ToolsForCountryCode;
import app.im.core.common.util.CurrencyFormatter;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.Preconditions;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.braintree.IBraintree;
import me.elrania.app.im.braintree.ICollectListener;
import me.elrania.app.im.datatype.CreditCardInfo;
import me.elrania.app.im.datatype.DTBrainTreePurchaseCmd;
import me.syvovik.app.im.datatype.DTBrainTreePurchaseResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.plugin.PluginManager;

/**
 * Implements the purchase result and collector callbacks itself, so CreditCardManager and the
 * Braintree plugin report back to this activity. The helper listeners and runnables from
 * core.app.common.base.activity are built with this activity as their argument.
 */
public class PayByCreditCardActivity extends DTActivity implements View.OnClickListener, CreditCardManager.PurchaseResultListener, ICollectListener {

    private static final String TAG = "PayByCreditCardActivity";

    //views
    public ScrollView scrollContainer;
    public LinearLayout headLayout;
    public TextView priceTextView;
    public TextView productNameTextView;
    public LinearLayout backButton;
    public LinearLayout submitButton;
    public AutoCompleteTextView cardNumberEditText;
    public EditText cvvEditText;
    public EditText monthEditText;
    public EditText yearEditText;
    public EditText cardholderNameEditText;
    public EditText postCodeEditText;
    public RelativeLayout selectCountryLayout;
    public TextView countryNameTextView;
    public float fontSizeMedium;
    public float fontSizeSmall;
    /**
     * Filled through addSavedCard, which keeps one entry per card number. findSavedCard looks in
     * this list to turn the text in the card field back into a full card number.
     */
    public ArrayList<CreditCardInfo> savedCards = new ArrayList<CreditCardInfo>(); //we will not have too much saved card, use arraylist is ok
    /**
     * Read once in onCreate and may be null. validateInput rejects any card number that
     * CreditCardManager.isCardUnderVerify matches against this array.
     */
    public String[] underVerifyCards; // Current under verify Card Number array on local, if exist under verification status credit card
    public int selectedCardIndex;

    public DTVirtualProduct virtualProduct;
    /**
     * Optional text from the intent. When it is not empty it is shown in parentheses after the USD
     * price.
     */
    public String localPrice;
    /**
     * Copied into every purchase command built by buildPurchaseCmd; defaults to 0 when the intent
     * has no "coupon" extra.
     */
    public int couponId;
    /**
     * When not 0, buildAmountText appends this bonus amount in parentheses.
     */
    public int bonus;

    public IBraintree braintree;
    /**
     * Taken from the plugin as soon as collection starts and sent as cmd.deviceData. It stays null
     * if the plugin or account config was missing, so collection never started.
     */
    public String deviceSessionId = null;
    /**
     * Decides in handleSubmit whether a purchase is sent at once or deferred until a collector
     * callback arrives.
     */
    public DeviceCollectorState collectorState = DeviceCollectorState.INIT;
    /**
     * Set only by handleSubmit while collection is RUNNING. Cleared by whichever collector
     * callback sends the deferred purchase.
     */
    public boolean mNeedSubmitPurchaseRequest = false;
    public String action;
    /**
     * Read from the intent with a default of true and passed unchanged to handlePurchaseResponse.
     */
    public boolean finishToPurchasePage;

    //details of the card we are now paying with
    public CreditCardInfo mPendingCardInfo;

    public Handler mHandler = new ActivityHandler(this);

    /**
     * INIT before collection starts, RUNNING once startDeviceCollect begins it, then FINISHED or
     * FAILED from the collector callbacks. handleSubmit treats INIT and FAILED alike and submits
     * without waiting.
     */
    private enum DeviceCollectorState {
        INIT, RUNNING, FINISHED, FAILED
    }

    /**
     * Leaves braintree null when there is no account config or the plugin cannot be created. In
     * that case startDeviceCollect does nothing and encryptField returns null for every field.
     */
    public final void initBraintree() {
        collectorState = DeviceCollectorState.INIT;
        BTAccount conf = BillingMgr.getInstance().getBrtreeAccount();
        if (conf == null) {
            return ;
        }
        braintree = PluginManager.getInstance().createBraintree();
        if(braintree == null){
            return ;
        }
        String url;
        // isSandbox returns false here, so the collect URL comes from the account config.
        if (isSandbox()){
            url = "https://assets.braintreegateway.com/sandbox/data/logo.htm";
        } else {
            url = conf.getCollectUrl();
        }

        DTLog.d(TAG, "collect url = " + url);
        braintree.initizlie(this, conf.getMerchantId(), url, isSandbox());
        // The listener is registered on the plugin, so onCollectorStart, onCollectorSuccess and
        // onCollectorError are called on this activity.
        braintree.setCollectListener(this);
    }

    public final boolean isSandbox() {
        return false;
    }

    /**
     * Dereferences virtualProduct, so parseIntent must have filled it first. onCreate also calls
     * this after setContentView, because findViewById needs the layout in place.
     */
    public final void initViews() {
        scrollContainer = (ScrollView)findViewById(R.id.sv_container);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        backButton = (LinearLayout) findViewById(R.id.pay_creditcard_back);
        submitButton = (LinearLayout) findViewById(R.id.pay_creditcard_submit);
        cardNumberEditText = (AutoCompleteTextView) findViewById(R.id.pay_creditcard_cn);
        cvvEditText = (EditText) findViewById(R.id.pay_creditcard_cvv);
        monthEditText = (EditText) findViewById(R.id.pay_creditcard_mm);
        yearEditText = (EditText) findViewById(R.id.pay_creditcard_yy);
        priceTextView = (TextView) findViewById(R.id.pay_creditcard_price);
        productNameTextView = (TextView) findViewById(R.id.pay_creditcard_product_name);
        countryNameTextView = (TextView) findViewById(R.id.pay_creditcard_country_name);
        countryNameTextView.setHint(R.string.inte_topup_request);
        selectCountryLayout = (RelativeLayout) findViewById(R.id.select_country_ll);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        String currencyFlag = CurrencyFormatter.getCurrencySymbol(virtualProduct.currency);
        priceTextView.setText(currencyFlag + virtualProduct.price);

        // The visible price is the USD one and replaces the text set just above. For example, a
        // symbol "$" and priceUSD 4.99 show "$4.99".
        currencyFlag = CurrencyFormatter.getCurrencySymbol("USD");
        String usdPrice = currencyFlag + virtualProduct.priceUSD;
        priceTextView.setText(usdPrice);

        // A non-empty localPrice wins and is appended after the word from R.string.about.
        // Otherwise a non-USD product gets its own currency price appended, such as " (<about>
        // €4.50)". A USD product without localPrice gets nothing appended.
        if (null != localPrice && !localPrice.isEmpty()) {
            priceTextView.append(" (" + this.getString(R.string.about) + " " + localPrice + ")");
        } else if (!"USD".equals(virtualProduct.currency)) {
            priceTextView.append(" (" + this.getString(R.string.about) + " " + CurrencyFormatter.getCurrencySymbol(virtualProduct.currency) + virtualProduct.price + ")");
        }

        productNameTextView.setText(buildAmountText());

        monthEditText.addTextChangedListener(new ExpiryTextWatcher(this));

        cardNumberEditText.setSelected(true);
        // The card number field gets the initial focus.
        cardNumberEditText.requestFocus();
        cardholderNameEditText = (EditText) findViewById(R.id.pay_creditcard_chn);
        postCodeEditText = (EditText) findViewById(R.id.pay_creditcard_post_code);

        cardNumberEditText.setOnFocusChangeListener(new CardNumberFocusListener(this));
        cardNumberEditText.addTextChangedListener(new CardNumberTextWatcher(this));
        selectCountryLayout.setOnClickListener(this);
        cardholderNameEditText.setOnFocusChangeListener(new FocusScrollListener());
        postCodeEditText.setOnFocusChangeListener(new FocusScrollListener());

        // Posted so the scroll runs after the view has been laid out.
        cardholderNameEditText.post(new ScrollToFocusRunnable(this));
    }

    /**
     * Uses " <app_name> <credit>" as a suffix. For amount 100 and bonus 20 this gives "100
     * <app_name> <credit>(20 <app_name> <credit>)"; with bonus 0 it gives only "100 <app_name>
     * <credit>". The confirm page receives this same text.
     */
    public String buildAmountText() {
        String amountSuffix = " " + getString(R.string.app_name) + " " + getString(R.string.superofferwall_credit);
        if (bonus == 0) {
            return virtualProduct.amount + amountSuffix;
        } else {
            return virtualProduct.amount + amountSuffix + "(" + bonus + amountSuffix + ")";
        }
    }

    /**
     * Returns null if any of the six fields is empty, and then submitPurchase sends nothing. Only
     * on success does it replace mPendingCardInfo, which onPurchaseResult later reads.
     */
    public final DTBrainTreePurchaseCmd buildPurchaseCmd() {
        String cn;
        // Strips the spaces that the card number formatting adds.
        cn = cardNumberEditText.getText().toString().replace(" ", "");

        // If the field text matches a saved card, for example a masked entry picked from the
        // dropdown, the saved full number is used in its place.
        CreditCardInfo card = findSavedCard(cn);
        if (card != null) {
            cn = card.getCardNumber();
        }
        DTLog.d(TAG, "plainCardNumber length..." + cn.length());
        String cvv = cvvEditText.getText().toString().trim();
        String mm = monthEditText.getText().toString().trim();
        String yy = yearEditText.getText().toString().trim();
        String chn = cardholderNameEditText.getText().toString();
        String postCode = postCodeEditText.getText().toString();

        if (StringUtils.isEmpty(cn) || StringUtils.isEmpty(cvv) || StringUtils.isEmpty(mm) || StringUtils.isEmpty(yy) ||
                StringUtils.isEmpty(chn) || StringUtils.isEmpty(postCode)) {
            return null;
        }

        DTBrainTreePurchaseCmd cmd = new DTBrainTreePurchaseCmd();
        cmd.productId = virtualProduct.getProductId();
        cmd.isoCountryCode = virtualProduct.isoCountryCode;
        cmd.amount = virtualProduct.price;
        cmd.currency = virtualProduct.currency;
        cmd.couponId = couponId;
        cmd.action = action;

        //encrypt the fields
        cmd.number = encryptField(cn);
        cmd.cvv = encryptField(cvv);
        cmd.month = encryptField(mm);
        cmd.year = encryptField(yy);
        cmd.cardholderName = encryptField(chn);
        cmd.cardPostCode = postCode;
        // The country tag is set by onActivityResult and fillCardInfo. When it is null,
        // cmd.cardCountry stays unset while the pending card still records "US".
        Preconditions.assertNotNull("tag should not be null", countryNameTextView.getTag());
        String isoCountryCode = "US";
        if (countryNameTextView.getTag() != null) {
            isoCountryCode = (String)countryNameTextView.getTag();
            cmd.cardCountry = isoCountryCode;
        }

        DTLog.i(TAG, "getRestCallCmd isoCode = " + isoCountryCode + " tag " + countryNameTextView.getTag());

        // Null when collection never started. This happens if the state was INIT or the plugin is
        // absent.
        cmd.deviceData = deviceSessionId;

        // Allow derived classes to append additional settings to the command
        applyProductFields(cmd);

        // Called after every field is set, including those added by applyProductFields.
        cmd.makeBuyInfo();

        //keep details of the credit card for the purchase result
        mPendingCardInfo = new CreditCardInfo();
        // The pending card keeps the plain number, expiry, name, post code and country for the
        // result handler; the CVV is not kept.
        mPendingCardInfo.setCardNumber(cn);
        mPendingCardInfo.setExpiration(new String[] { mm, yy });
        mPendingCardInfo.setCardholderName(chn);
        mPendingCardInfo.setPostCode(postCode);
        mPendingCardInfo.setCountry(isoCountryCode);

        DTLog.d(TAG, "braintree purchase cmd: " + cmd.toString());

        return cmd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which reads virtualProduct. Calling finish here does not stop
        // the rest of onCreate from running.
        parseIntent();

        // If any under-verify cards exist, PayByCreditCardUnderVerifyActivity opens on top while
        // this activity goes on with its own setup.
        underVerifyCards = CreditCardManager.getUnderVerifyCards(false);
        if ((underVerifyCards != null) && (underVerifyCards.length > 0)) {
            ActivityTracker.getInstance().logEvent(AnalyticsCategory.CREDIT_CARD_OPTIMIZE, AnalyticsValues.SHOW_UNDER_VERIFY_CARDS);
            DTLog.i(TAG, "Credit Card Optimize, show local under verify card info array page");
            PayByCreditCardUnderVerifyActivity.start(this, underVerifyCards);
        }

        setContentView(R.layout.activity_purchase_credits_creditcard);
        ActivityTracker.getInstance().sendView(TAG);

        fontSizeMedium = getResources().getDimension(R.dimen.credit_card_info_font_m);
        fontSizeSmall = getResources().getDimension(R.dimen.credit_card_info_font_s);

        adjustResize((Activity) this);
        initViews();

        int creditCardPurchaseFlag = SettingsManager.getInstance().getCreditCardPurchaseFlag();
        // Sets the flag to 1 the first time this page opens; any other stored value is left as it
        // is.
        if (creditCardPurchaseFlag == 0) {
            SettingsManager.getInstance().setCreditCardPurchaseFlag(1);
        }
        ActivityTracker.getInstance().sendEvent("get_credits", "brain_tree_purchase_enter_purchase_ui", virtualProduct.currency, 0L);

        // Shows a waiting dialog while the saved cards load through CreditCardLoadListener.
        showWaitingDialog(R.string.wait);
        CreditCardManager.getInstance().loadCreditCards(new CreditCardLoadListener(this));

        watchEditText(cardholderNameEditText);
        watchEditText(postCodeEditText);
        watchTextView(countryNameTextView);

        // Runs before onResume, so the plugin already exists when startDeviceCollect is first
        // called.
        initBraintree();

        if (AppSeeUtil.isAppseeStarted()) {
            AppSeeUtil.addEnterPurchase();
        }
    }

    public final int cardPageSize = 3;

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Both the back button in the layout and the system back key come here, so the "Back" event is
     * logged for both.
     */
    public final void exitPage() {
        ActivityTracker.getInstance().logEventWithParams(AnalyticsCategory.PAYMENT_PAGE, new String[]{AnalyticsValues.CREDIT_CARD, "Back"});
        finish();
    }

    /**
     * Expects a Bundle extra "bundle" holding a Serializable "product". If any of these is
     * missing, or the cast fails and the exception is swallowed, it finishes the activity and
     * returns before reading the other extras.
     */
    public void parseIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            DTLog.e(TAG, "no intent data");
            return;
        }
        Bundle data = intent.getBundleExtra("bundle");
        if (null == data) {
            finish();
            DTLog.e(TAG, "no bundle data in intent");
            return;
        }
        try {
            virtualProduct = (DTVirtualProduct) data.getSerializable("product");
        } catch (Exception e) {

        }
        if (null == virtualProduct) {
            finish();
            DTLog.e(TAG, "no product data in bundle");
            return;
        }

        DTLog.d(TAG, "product details: " + virtualProduct.toString());
        couponId = intent.getIntExtra("coupon", 0);
        bonus = intent.getIntExtra("bonus", 0);
        action = intent.getStringExtra("action");
        localPrice = intent.getStringExtra("localPrice");
        finishToPurchasePage = intent.getBooleanExtra("finishToStartPurchasePage", true);

        DTLog.i(TAG, " coupon id = " + couponId + " bonus = " + bonus + " action = " + action);
    }

    /**
     * Returns true for an empty or all-whitespace string and false for null. For example "" and "
     * " give true, while " a" gives false.
     */
    public static boolean isBlank(final String s) {
        if (s == null) {
            return false;
        }
        final int strLen = s.length();
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(s.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts only ASCII letters, so "12345" gives false and "SW1A" gives true. A null argument
     * throws a NullPointerException on s.length().
     */
    public final boolean containsLetters(final String s) {
        final int strLen = s.length();
        for (int i = 0; i < strLen; i++) {
            if ((s.charAt(i) >= 'a' && s.charAt(i) <= 'z')
                    || (s.charAt(i) >= 'A' && s.charAt(i) <= 'Z')) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills every field except the card number and CVV. Expiry is copied only when the array has
     * at least two entries, month first and then year. The country text gets the name looked up
     * from the card's code, and the tag keeps the code itself, the same pair that onActivityResult
     * sets.
     */
    public final void fillCardInfo(CreditCardInfo info) {
        DTLog.d(TAG, "fillCreditCardInfoAutomatically cardholderName = " + info.getCardholderName() + " cardholderAddress = " + info.getCardholderAddress());
        String[] month = info.getExpiration();
        if (month != null && month.length > 1) {
            monthEditText.setText(month[0]);
            yearEditText.setText(month[1]);
        }

        cardholderNameEditText.setText(info.getCardholderName());

        postCodeEditText.setText(info.getPostCode());
        String countryCode = info.getCountry();
        String isoCode = ToolsForCountryCode.GetCountryNameForIsoCode(countryCode);
        countryNameTextView.setText(isoCode);
        countryNameTextView.setTag(info.getCountry());

        Handler handler = new Handler();
        // Posting to a Handler on the current thread makes the scroll run after the text changes
        // above have been handled.
        handler.post(new AutofillScrollRunnable(this));
    }

    // inserts a space after every group of four digits
    public final String formatCardNumber(String cardNumber) {
        StringBuilder builder = new StringBuilder(cardNumber);
        int groups = cardNumber.length() / 4;
        for (int i = 0; i < groups; i++) {
            // The "+ i" offset skips the spaces already inserted. For "abcdefghij", groups is 2,
            // so spaces go in at 4 and then 9, giving "abcd efgh ij". A 16-digit number gets four
            // spaces, including a trailing one.
            builder.insert((i + 1) * 4 + i, " ");
        }
        return builder.toString();
    }

    /**
     * Delegates the match rules to CreditCardManager.findCardInfo, checked against savedCards.
     */
    public final CreditCardInfo findSavedCard(String cardNumber) {
        return CreditCardManager.findCardInfo(cardNumber, savedCards);
    }

    /**
     * Matches existing cards by exact card number. The new info is persisted and the dropdown is
     * rebuilt on every call.
     */
    public void addSavedCard(CreditCardInfo info) {
        CreditCardInfo existing = null;

        for(CreditCardInfo exisitingCard : savedCards) {
            if (exisitingCard.getCardNumber().equals(info.getCardNumber())) {
                existing = exisitingCard;
                break;
            }
        }

        //update the value if found one
        if (existing != null) {
            DTLog.d(TAG, "addCreditCardInfo found card info");
            // Removing before adding keeps one entry per number, and the updated card moves to the
            // end of the list.
            savedCards.remove(existing);
        }
        savedCards.add(info);
        CreditCardManager.getInstance().saveCreditCardInfo(info);

        refreshCardNumberAdapterInstance();

    }

    /**
     * The dropdown lists only masked numbers, in savedCards order; an empty list gives an empty
     * adapter. This is why the card number fields run a masked value back through findSavedCard.
     */
    public final void refreshCardNumberAdapterInstance() {
        //build items for auto complete text view
        int items  = savedCards.size();
        DTLog.d(TAG, "updateCardNumberTextViewData count " + items);
        String[] cardNumbers = new String[items];
        for(int i=0; i<items; ++i) {
            CreditCardInfo item = savedCards.get(i);
            cardNumbers[i] = CreditCardManager.maskCardNumber(item.getCardNumber(), "*");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, cardNumbers);
        cardNumberEditText.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DTLog.d(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Any RESULT_OK is treated as a country selection, whatever the requestCode. Result code
        // 8192 matches the request code used in goToConfirm and triggers the real submit.
        if (resultCode == Activity.RESULT_OK) {
            String countryName = data.getStringExtra("CountryName");
            String countryCode = data.getStringExtra("CountryCode");
            // The ISO code is derived from the returned country name; the returned CountryCode
            // extra is only logged.
            String countryIsoCode = ToolsForCountryCode.GetIsoCodeForCountryName(countryName);
            DTLog.i(TAG, "onActivityResult countryName = " + countryName + " countryCode = " + countryCode + " isoCode = " + countryIsoCode);
            countryNameTextView.setText(countryName);
            countryNameTextView.setTag(countryIsoCode);
        } else if (resultCode == 8192) {
            handleSubmit();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The submit button does not purchase directly: it leads to the confirm page, and the
        // purchase starts only when that page returns 8192.
        if (id == R.id.pay_creditcard_back) {
            exitPage();
        } else if (id == R.id.pay_creditcard_submit) {
            //now user click the submit button, go to confirm page
            goToConfirm();
        } else if (id == R.id.select_country_ll) {
            onSelectCountry();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, but startDeviceCollect acts only while the state is INIT.
        startDeviceCollect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps purchase results from reaching a destroyed activity.
        // Collection is stopped only if it is still RUNNING.
        CreditCardManager.getInstance().setPurchaseResultListener(null);
        if (collectorState.equals(DeviceCollectorState.RUNNING)) {
            DTLog.d(TAG, "onDestroy begin stop device collector");
            if (braintree != null) {
                braintree.stopCollect();
            }
            DTLog.d(TAG, "onDestroy end stop device collector");
        }
    }

    /**
     * Nothing is sent unless validateInput passes. The extras carry the raw field text, including
     * spaces and any masked digits, along with the display strings for amount and price.
     */
    public final void goToConfirm() {
        if (!validateInput()) {
            return;
        }

        Intent intent = new Intent(this, PayByCreditCardConfirmActivity.class);
        intent.putExtra("cardNumber", cardNumberEditText.getText().toString());
        intent.putExtra("cvv", cvvEditText.getText().toString());
        intent.putExtra("mm", monthEditText.getText().toString());
        intent.putExtra("yy", yearEditText.getText().toString());
        intent.putExtra("cardholderName", cardholderNameEditText.getText().toString());
        intent.putExtra("postCode", postCodeEditText.getText().toString());
        intent.putExtra("country", countryNameTextView.getText().toString());
        intent.putExtra("amount", buildAmountText());
        intent.putExtra("price", priceTextView.getText().toString());

        startActivityForResult(intent, 8192);
    }

    /**
     * The submit button stays disabled until onPurchaseResult runs or validation fails. Validation
     * runs again here because this path starts from onActivityResult.
     */
    public final void handleSubmit() {
        if(!AppWallHelper.isActionAllowed(this)) {
            return;
        }

        submitButton.setEnabled(false);

        ActivityTracker.getInstance().sendEvent("get_credits", "brain_tree_purchase_click_submit", null, 0L);
        if (!validateInput()) {
            submitButton.setEnabled(true);
            return;
        }

        showWaitingDialog(R.string.wait, new SubmitWaitCancelListener(this));
        DTLog.i(TAG, "handleClickSubmit is collector collector state " + collectorState);
        if (StringUtils.isEmpty(deviceSessionId)) {
            DTLog.e(TAG, "device session id is null!");
        }

        // FINISHED submits at once and RUNNING defers to the collector callback. FAILED or INIT
        // submits at once without waiting, and deviceSessionId may then be null.
        if (collectorState.equals(DeviceCollectorState.FINISHED)) {
            submitPurchase();
        } else if(collectorState.equals(DeviceCollectorState.RUNNING)) {
            mNeedSubmitPurchaseRequest = true;
        } else if (collectorState.equals(DeviceCollectorState.FAILED) || collectorState.equals(DeviceCollectorState.INIT)) {
            submitPurchase();
        }
    }

    /**
     * check whether the user input is valid or not
     * if invalid, display hints to user
     * @return true if user input is valid, otherwise false
     */
    public final boolean validateInput() {
        // Checks run in a fixed order, and the first failure shows a single dialog and returns
        // false. The order is: card number, validity, under verification, CVV, expiry, name, post
        // code, country, then the post code letter rule.
        if (0 == cardNumberEditText.getText().length()) {
            showEmptyFieldError(cardNumberEditText, R.string.pay_creditcard_card_number);
            return false;
        }

        String cardNumberWithoutSpace = cardNumberEditText.getText().toString().replaceAll(" ", "");
        // A masked entry such as "************1111" is swapped for the saved full number when one
        // matches. Otherwise the text is checked as typed.
        if (cardNumberWithoutSpace.contains("*")) {
            CreditCardInfo card = findSavedCard(cardNumberWithoutSpace);
            if (card != null) {
                cardNumberWithoutSpace = card.getCardNumber();
            }
        }

        boolean isValidCardNumber = CreditCardUtil.isValidCardNumber(cardNumberWithoutSpace);
        DTLog.i(TAG, "checkValidInput, isValidCardNumber:" + isValidCardNumber);
        if (!isValidCardNumber) {
            showFieldError(cardNumberEditText, R.string.inte_topup_invalid_card_number_tip);
            return false;
        }

        boolean cardUnderVerify = CreditCardManager.isCardUnderVerify(cardNumberWithoutSpace, underVerifyCards);
        DTLog.i(TAG, "Credit Card Optimize, current credit card isCardUnderVerify:" + cardUnderVerify);
        if (cardUnderVerify) {
            String title = getResources().getString(R.string.error);
            String confirmErrorText = this.getString(R.string.credit_card_optimize_under_verification, cardNumberWithoutSpace);
            String ok = getResources().getString(R.string.ok);
            showConfirmDialog(cardNumberEditText, title, confirmErrorText, ok);
            return false;
        }

        if (0 == cvvEditText.getText().length()) {
            showEmptyFieldError(cvvEditText, R.string.pay_creditcard_cvv);
            return false;
        } else {
            // Only the length is checked here: 4 characters for American Express cards, 3 for all
            // others.
            if (CreditCardUtil.isAmericanExpress(cardNumberWithoutSpace)) {
                if (4 != cvvEditText.getText().length()) {
                    showFieldError(cvvEditText, R.string.credit_card_express_cvv_four_digits);
                    return false;
                }
            } else {
                if (3 != cvvEditText.getText().length()) {
                    showFieldError(cvvEditText, R.string.credit_card_other_cvv_three_digits);
                    return false;
                }
            }
        }

        if (0 == monthEditText.getText().length()) {
            showEmptyFieldError(monthEditText, R.string.pay_creditcard_valid_thru);
            return false;
        } else {
            String mm = monthEditText.getText().toString().trim();
            String yy = yearEditText.getText().toString().trim();
            // Month and year both go to isValidExpiration here, so this call judges an empty year
            // before the year-empty check below runs.
            if (!CreditCardUtil.isValidExpiration(mm, yy)) {
                String text = getString(R.string.pay_creditcard_month_invalid);
                String title = getResources().getString(R.string.error);
                String positiveTex = null;
                String negativeText = getResources().getString(R.string.close);
                CustomAlertDialog.showCustomAlertDialog(this, title, text,
                        positiveTex, negativeText, new MonthInvalidClickListener(this));
                return false;
            }
        }

        if (0 == yearEditText.getText().length()) {
            showEmptyFieldError(yearEditText, R.string.pay_creditcard_valid_thru);
            return false;
        }

        // isBlank treats a name made only of spaces as empty.
        if (isBlank(cardholderNameEditText.getText().toString())) {
            showEmptyFieldError(cardholderNameEditText, R.string.pay_creditcard_cardholder_name);
            return false;
        }

        if (isBlank(postCodeEditText.getText().toString())) {
            showEmptyFieldError(postCodeEditText, R.string.pay_creditcard_post_code);
            return false;
        }

        if (0 == countryNameTextView.getText().length()) {
            // Passes null as the view, because the country is a TextView and not an EditText.
            showEmptyFieldError(null, R.string.pay_creditcard_country);
            return false;
        }

        if (!checkPostCodeRequired()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false only when the country name maps to CN or US and the post code contains an
     * ASCII letter. For example, US with "9021A" fails, while an unmapped name or GB with "SW1A
     * 1AA" passes.
     */
    public final boolean checkPostCodeRequired() {
        String countryName = countryNameTextView.getText().toString();
        String countryIsoCode = ToolsForCountryCode.GetIsoCodeForCountryName(countryName);
        if (countryIsoCode == null || countryIsoCode.length() == 0) {
            return true;
        }
        if (!countryIsoCode.equalsIgnoreCase("CN") && !countryIsoCode.equalsIgnoreCase("US")) {
            return true;
        }
        if (!isBlank(postCodeEditText.getText().toString()) && containsLetters(postCodeEditText.getText().toString())) {
            showPostCodeError();
            return false;
        }
        return true;
    }

    public final void showPostCodeError() {
        String errorText = getString(R.string.pay_postcode_message);
        String title = getResources().getString(R.string.error);
        String positiveTex = null;
        String negativeText = getResources().getString(R.string.close);
        CustomAlertDialog.showCustomAlertDialog(this, title, errorText,
                positiveTex, negativeText, new PostCodeErrorClickListener(this));

    }

    public final void showFieldError(EditText invalidView, int resId) {
        String msg = getString(resId);
        showErrorDialog(invalidView, msg);
    }

    /**
     * Drops the last character of the field label, such as "Card Number:" becoming "Card Number".
     * The resource string must not be empty, or substring throws.
     */
    public final void showEmptyFieldError(EditText emptyView, int resId) {
        String fieldName = getString(resId);
        //remove the colon which is the last char of the field name
        fieldName = fieldName.substring(0, fieldName.length() - 1);

        String text = getString(R.string.pay_credit_field_cant_empty, fieldName);
        showErrorDialog(emptyView, text);
    }

    /**
     * Shows only a close button, since the positive text is null. CardFieldErrorClickListener
     * receives the field, which may be null.
     */
    public final void showErrorDialog(EditText errorView, String errorText) {
        String title = getResources().getString(R.string.error);
        String positiveTex = null;
        String negativeText = getResources().getString(R.string.close);
        CustomAlertDialog.showCustomAlertDialog(this, title, errorText, positiveTex,
                negativeText, new CardFieldErrorClickListener(this, errorView));
    }

    /**
     * A single button carrying the given text. CardUnderVerifyClickListener receives the card
     * number field.
     */
    public final void showConfirmDialog(EditText invalidView, String title, String text, String ok) {
        CustomAlertDialog.showCustomAlertDialog(this, title, text, null,
                ok, new CardUnderVerifyClickListener(this, invalidView));
    }

    /**
     * A hook for subclasses, called in buildPurchaseCmd before makeBuyInfo. The defaults set
     * productType 1 and apiVersion 4.
     */
    public void applyProductFields(DTBrainTreePurchaseCmd cmd) {
        //default should be for credits. override for in-house product & coin cmd
        cmd.productType = 1;
        cmd.apiVersion = 4;
    }

    /**
     * Returns null when the field, the plugin or the account config is missing. This check also
     * ensures the config exists before getPublicKey reads it in the non-sandbox branch.
     */
    public final String encryptField(String field) {
       if (field == null || braintree == null) {
           return null;
       }

       BTAccount conf = BillingMgr.getInstance().getBrtreeAccount();
       if (conf == null) {
           return null;
       }

       return braintree.getEncryptString(getPublicKey(), field);
    }

    /**
     * Returns a fixed key in sandbox mode. Otherwise it returns the key from the Braintree account
     * config, which must not be null here.
     */
    public final String getPublicKey() {
        if (isSandbox()){
            return "MIIBCgKCAQEA7g3dtRResHXUjbtgHaHEt25WDPIhBCS/cyXKTMqi+9BRWqx5kw+YgRHgH8CU917d23yECkovhmDoOOMYa403flwp3Wo19F1ayPQAqNdMhoMFh/CT4m90VaXhWKB8Qvmn7hbL69FFPE5KLd+gxB/nBF8KfFOZbSI31A6o7QOY4DpU4I+SFCNWGxXTzu9pl9fiTCMYwXRr6UJV0Sl21sU225robPmzXBK2gUZbT+xXLrOW0SGa11H7kf/izmqHVqCHTaIM/WKLNrAg5DrJLMJa1RHIiPZqlwt5g3ap88BAdy0+UZIr6ZbLUWvhOgtbPLyC3frxhBwe/29AFOMt4bzidQIDAQAB";
        } else {
            BTAccount conf = BillingMgr.getInstance().getBrtreeAccount();
            return conf.getCECKey();
        }
    }

    public final void watchEditText(EditText editText) {
        editText.addTextChangedListener(new FieldTextWatcher(this, editText));
    }

    public final void watchTextView(TextView textView) {
        textView.addTextChangedListener(new ViewTextWatcher(this, textView));
    }

    /**
     * Runs for failed results too. It always re-enables submit and hands off to
     * handlePurchaseResponse, passing mPendingCardInfo, which may be null.
     */
    @Override
    public void onPurchaseResult(DTBrainTreePurchaseResponse result) {
        submitButton.setEnabled(true);

        if (mPendingCardInfo != null && virtualProduct != null) {
            mPendingCardInfo.productItem = virtualProduct;
        }

        // Report event of successful purchase
        if (result.getErrCode() == 0 && virtualProduct != null) {
            AdjustEventForAdBuy.INSTANCE.sendBuySuccessEvent(EventProductType.CREDITS, EventPaymentType.CREDIT_CARD, virtualProduct.priceUSD, virtualProduct.getProductId());

            Bundle fbParams = new Bundle();
            double fbDouble = virtualProduct.priceUSD;
            double convertRate = AppConfig.getInstance().getAppCommonConfig().facebookROIConfig.paymentIncomeDiscount.CreditCard;
            fbParams.putString("ProductId", virtualProduct.getProductId());
            fbParams.putString("ProductName", virtualProduct.getName());
            fbParams.putString("PaymentType", AnalyticsValues.CREDIT_CARD);
            fbParams.putString("Price", "" + fbDouble);
            fbParams.putString("fb_currency", "USD");
            fbParams.putString("UserId", SettingsManager.getInstance().getUserId());
            fbParams.putString("fb_success", "1");
            FbAnalytics.getInstance().sendEvent("PurchaseCredit", convertRate * fbDouble, fbParams);
        }

        CreditCardManager.getInstance().handlePurchaseResponse(TAG, this, result, mPendingCardInfo, "CREDIT", finishToPurchasePage);
    }

    /**
     * Sets RUNNING before startCollect, so a collector callback that arrives during that call
     * keeps its own FINISHED or FAILED state. The session id is read right after collection
     * starts.
     */
    public final void startDeviceCollect() {
        DTLog.d(TAG, "start collect collector state " + collectorState);
        if ( braintree == null ) {
            return;
        }
        // only run once
        if (collectorState == DeviceCollectorState.INIT) {
            collectorState = DeviceCollectorState.RUNNING;
            braintree.startCollect();
            deviceSessionId = braintree.getSessionId();
            DTLog.d(TAG, "enter start collect device session id = " + deviceSessionId);
            ActivityTracker.getInstance().sendEvent("get_credits", "brain_tree_start_device_collector", null, 0L);
            DTLog.d(TAG, "leave start collect device seesion id");
        }
    }

    public final void onSelectCountry() {
        DTLog.d(TAG, "onClickSelectCountryButton");
        String currentCountryName = countryNameTextView.getText().toString();
        // The chosen country comes back as RESULT_OK in onActivityResult.
        SelectCountryActivity.start(this, currentCountryName, 0, true);
    }

    /**
     * Sends nothing when buildPurchaseCmd returns null. Otherwise this activity is passed as the
     * result listener, and the collector state at submit time is logged.
     */
    public final void submitPurchase() {
        DTBrainTreePurchaseCmd cmd = buildPurchaseCmd();
        if (cmd == null) {
           return;
        }
        
        CreditCardManager.getInstance().purchase(cmd, this);
        ActivityTracker.getInstance().sendEvent("get_credits", "brain_tree_purchase_submit_request", collectorState.toString(), 0L);
    }

    /**
     * Attached to the cardholder name and post code fields. On focus it posts a scroll to the
     * container, so the scroll runs after the layout has changed.
     */
    private class FocusScrollListener implements View.OnFocusChangeListener{
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                DTLog.i(TAG, "Port Out has focus true");
                scrollContainer.post(new FocusScrollRunnable(PayByCreditCardActivity.this));
            }
        }
    }

    //================================Collect Listener Method===================================

    @Override
    public void onCollectorSuccess() {
        DTLog.d(TAG, "onCollectorSuccess device collector state = " + collectorState + " mNeedSubmitPurchaseRequest = " + mNeedSubmitPurchaseRequest);
        // Marks collection as FINISHED, then sends any purchase that handleSubmit deferred while
        // collection was RUNNING.
        collectorState = DeviceCollectorState.FINISHED;
        if (mNeedSubmitPurchaseRequest) {
            submitPurchase();
            mNeedSubmitPurchaseRequest = false;
        }
        ActivityTracker.getInstance().sendEvent("get_credits", "brain_tree_device_collector_success", null, 0L);
    }

    @Override
    public void onCollectorError(Exception e) {
        // A null exception is allowed and only skips the logging. A deferred purchase is still
        // sent, using the session id obtained when collection started.
        if (e != null) {
            DTLog.i(TAG, "onCollectorError  exception e = " + e.getMessage() + " mNeedSubmitPurchaseRequest =" + mNeedSubmitPurchaseRequest);
            ActivityTracker.getInstance().sendEvent("get_credits", "brain_tree_device_collector_failed", e.getMessage(), 0L);
        }
        collectorState = DeviceCollectorState.FAILED;
        if (mNeedSubmitPurchaseRequest) {
            submitPurchase();
            mNeedSubmitPurchaseRequest = false;
        }
    }

    @Override
    public void onCollectorStart() {
        // Only logs; no state changes here, since collectorState already became RUNNING in
        // startDeviceCollect.
        DTLog.d(TAG, "onCollectorStart");
    }
}
