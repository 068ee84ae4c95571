/*
 * Runs the screen flow that links a phone number to the signed-in account. It shows a number-entry
 * page driven by an on-screen keypad, then a four-digit access-code page, both pushed on the
 * shared LayoutUtil stack. The link type from the launching intent (2 by default, or 1 or 3) picks
 * the ActivationManager activation type, the page texts, and which register and activate calls are
 * made. Continue validates the digits, checkPhoneNum screens the number, and once the number's
 * activated users are known handleActivatedUsers registers it; the manager's callbacks then open
 * the code page with a countdown that turns into a resend or report option. The entered code goes
 * to the matching activate call, whose result either posts a navigation message to messageHandler
 * or opens an invalid-number, retry, 60211 or deactivate-previous-account path. The activity adds
 * itself as an ActivationManager listener and activity in onCreate and removes both in onDestroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activation.ActivateViewStateMgr;
import me.elrania.app.im.activation.ActivateViewStateMgr.ActivateViewState;
import me.elrania.app.im.activation.ActivationDialogs;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse.ActivatedUser;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.dialog.AlertDialogBuilder;
import me.elrania.app.im.dialog.ErrorDialog;
import me.elrania.app.im.dialog.ErrorDialog2;
import me.elrania.app.im.dialog.InvalidNumberDialog;
import me.elrania.app.im.dialog.KeyPadWarningDialog;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationListener;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.ActivationManager.ActivationType;
import me.elrania.app.im.manager.ActivationReporter;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.PhoneCheckResult;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.CountryUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.LayoutUtil;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.syvovik.app.im.util.DTTimer.TimerListener;
import me.elrania.app.im.view.NoSoftInputEditText;

/**
 * Acts as click handler for every keypad key and button on both pages, as the ActivationManager
 * listener receiving the register and activate results, and as the DTTimer listener driving the
 * code-page countdown.
 */
public class LinkSecondPhoneActivity extends DTActivity implements View.OnClickListener,
        ActivationListener, TimerListener {
    private static final String TAG = "LinkSecondPhoneActivity";

    // Second phone number register UI
    private ImageView keypadOneView;
    /**
     * The number-entry keypad views are looked up by findPhoneKeypadViews and wired to onClick by
     * setPhoneKeypadListeners, so they exist only after initBindPhoneView has run.
     */
    private ImageView keypadTwoView;
    private ImageView keypadThreeView;
    private ImageView keypadFourView;
    private ImageView keypadFiveView;
    private ImageView keypadSixView;
    private ImageView keypadSevenView;
    private ImageView keypadEightView;
    private ImageView keypadNineView;
    private ImageView keypadZeroView;
    private ImageView keypadDeleteView;
    /**
     * The four single-digit code boxes are filled in order by appendDigit and emptied from the end
     * by setLanguage; they are null until initBindCodeView has inflated the code page.
     */
    private NoSoftInputEditText codeDigitOneInput;
    private NoSoftInputEditText codeDigitTwoInput;
    private NoSoftInputEditText codeDigitThreeInput;
    private NoSoftInputEditText codeDigitFourInput;
    /**
     * Concatenation of the four code boxes built by collectAccessCode; it is also passed on to the
     * deactivate-previous-account screen from handleLaterError.
     */
    private String accessCode;

    private RelativeLayout timeLayout;

    // resend
    LinearLayout resendLayout;
    private TextView timeText;
    private Button resendButton;

    // report us
    LinearLayout reportUsLayout;
    private TextView reportUsText;

    /**
     * Non-null only while a countdown runs; onTimer ignores ticks from any other timer by
     * comparing against this reference.
     */
    private DTTimer countdownTimer;
    /**
     * Number of one-second ticks counted since startCountdown; reset to 0 by both startCountdown
     * and stopCountdown, and shown in timeText until it passes 15.
     */
    private int elapsedSeconds;

    /**
     * Remembers per phone number whether the code page should show the countdown (INIT), the
     * resend button (RESEND) or the report link (REPORT_US); REPORT_US is set as the default in
     * onCreate.
     */
    ActivateViewStateMgr viewStateMgr;

    // user info
    private String activatedUserId;
    /**
     * Together with activatedUserId, filled by handleActivatedUsers from the activated-user list
     * and forwarded by openDeactivatePrevious.
     */
    private String activatedUserName;

    EditText editText;
    DTActivity activity;
    private Resources resources;
    private LinearLayout currentLayout;
    private LinearLayout continueLayout;

    // back layout
    private LinearLayout backLayout;

    /**
     * Result of ActivationReporter.checkPhoneNumber; its getPhoneNumber() is the key used for view
     * state, apply times, request limits and activated-user lookups, and its area code and local
     * number feed activatePhoneByType.
     */
    PhoneCheckResult phoneCheckResult;

    private TextView titleText;
    private TextView tipText;
    private ImageButton questionButton;
    private ImageButton questionPhoneButton;

    // country code layout
    private RelativeLayout countryCodeLayout;
    private RelativeLayout areaPhoneLayout;
    private RelativeLayout phoneLayout;
    private TextView countryNameText;
    TextView countryCodeText;

    NoSoftInputEditText areaPhoneNumberInput;
    NoSoftInputEditText phoneNumberInput;

    /**
     * Country code selected for the number; 1 switches the entry page to the area-code layout. It
     * is set by setupBindPhoneListeners, onActivityResult and onContinueClicked.
     */
    short countryCode;
    /**
     * Local digits of the number; the meaning depends on the writer: onContinueClicked keeps every
     * digit, while bindAreaPhone keeps what follows the first three.
     */
    String phoneDigits;
    /**
     * The entered number with all non-digits removed; this is what checkPhoneNum receives.
     */
    private String rawNumber;
    private String fullNumber;
    /**
     * Human-readable form of the number, shown in the code page text, the warning dialogs and the
     * resend prompt.
     */
    private String displayNumber;

    /**
     * Selects the flow: 2 is SECOND_PHONENUMBER, 1 is FISRT_PHONENUMBER_LATER, 3 is
     * FISRT_PHONENUMBER_CHANGE; the same three values choose the register and activate calls.
     */
    private int linkType = 2;
    /**
     * Read from the "layoutcontact_find" extra; navigateAfterActivation posts msgTypeSecond for 1,
     * msgTypeThird for 2 and msgTypeFirst for anything else, including the default -1.
     */
    private int launchSource = -1;

    /**
     * The msgType values are the Message.what codes navigateAfterActivation posts to
     * messageHandler.
     */
    private final int msgTypeFirst = 1;
    private final int msgTypeSecond = 10;
    private final int msgTypeThird = 11;
    private final int msgWhatFirstType = 12;
    private final int msgWhatSecondType = 13;
    private final int msgWhatThirdType = 14;

    /**
     * When true, a successful phone-change activation copies the account phone number into the
     * registered phone number; set for type 1, and for type 3 from applyStoredLanguage.
     */
    private boolean isFirstPhoneLater = false; // must init with false

    /**
     * Receives the navigation messages posted by navigateAfterActivation after a successful
     * activation.
     */
    public Handler messageHandler = new MessageHandler(this);

    /**
     * Area code derived by bindAreaPhone; bindPhoneToRegister resets it to 0 before formatting
     * displayNumber.
     */
    private short areaCode = 0;

    /**
     * Set by handleActivatedUsers when the number's activated-user list is non-empty; it turns
     * several error results, and even a successful phone change, into the 60211 or deactivate
     * path.
     */
    private boolean isActivatedUser = false;
    /**
     * True when the last entry of the activated-user list has the current user's id.
     */
    private boolean isSelfActivated = false;

    /**
     * Reads the link type and launch source from the intent extras and sets the matching
     * activation type before registering with ActivationManager. It then clears the shared layout
     * stack and builds the number-entry page as the bottom entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstance().trackScreen("link_second_phone");

        setContentView(R.layout.linksecondphone);
        activity = this;
        resources = activity.getResources();

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "TypeLinkPhone"
            // leaves linkType at 0, which matches none of the branches below.
            this.linkType = bundle.getInt("TypeLinkPhone");
            // A missing "layoutcontact_find" key likewise yields 0, which navigateAfterActivation
            // treats like the default -1.
            this.launchSource = bundle.getInt("layoutcontact_find");
        } else {
            DTLog.d(TAG, "bind second phone number");
            this.linkType = 2;
        }

        if (this.linkType == 2) {
            ActivationManager.getInstance().setActivationType(ActivationType.SECOND_PHONENUMBER);
        } else if (linkType == 1) {
            ActivationManager.getInstance().setActivationType(ActivationType.FISRT_PHONENUMBER_LATER);
            isFirstPhoneLater = true;
        }  else if (linkType == 3) {
            ActivationManager.getInstance().setActivationType(ActivationType.FISRT_PHONENUMBER_CHANGE);
            // For a number change, isFirstPhoneLater is true only when the stored account and
            // registered numbers are equal.
            isFirstPhoneLater = applyStoredLanguage();
        }

        // A fresh state manager per activity, so resend and report states survive only as long as
        // this screen.
        viewStateMgr = new ActivateViewStateMgr();
        viewStateMgr.setDefaultState(ActivateViewState.REPORT_US);

        // Registration with ActivationManager is what routes the register, activate and
        // activated-user callbacks below back to this activity; onDestroy undoes both
        // registrations.
        ActivationManager.getInstance().addListener((ActivationListener) this);
        ActivationManager.getInstance().addActivity((Activity)this);

        // LayoutUtil.layoutStack is a static stack shared by every user of LayoutUtil, so it is
        // emptied here and again in onDestroy to keep goBack from popping another screen's
        // layouts.
        LayoutUtil.layoutStack.clear();
        initBindPhoneView();
    }


    /**
     * Returns true only when the account phone number is non-null and equal to the registered
     * phone number; onCreate stores the answer in isFirstPhoneLater for the change flow.
     */
    public boolean applyStoredLanguage () {
        final String accountPhoneNumber = UserManager.getInstance().getAccountPhoneNumber();
        final String registeredPhoneNumber = UserManager.getInstance().getRegisteredPhoneNumber();

        if (accountPhoneNumber != null && accountPhoneNumber.equals(registeredPhoneNumber)) {
            return true;
        }

        return  false;
    }

    /**
     * Stops any running countdown so no timer ticks reach a destroyed activity. It also clears the
     * manager's last requested number, so a later visit does not treat the same number as already
     * requested, and unregisters this activity from ActivationManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        DTLog.d(TAG, "LinkSecondPhoneActivity onDestory");
        stopCountdown();
        ActivationManager.getInstance().setLastRequestPhoneNumber((String) null);
        ActivationManager.getInstance().removeListener((ActivationListener) this);
        ActivationManager.getInstance().removeActivity((Activity)this);

        LayoutUtil.layoutStack.clear();

    }

    /**
     * Shared by both back buttons and handleBackPressed: it pops the code page back to the number
     * page while more than one layout is stacked, and finishes the activity once only the bottom
     * page is left.
     */
    public void goBack() {
        if (phoneNumberInput != null) {
            CurrencyUtil.hideSoftInput(activity, phoneNumberInput);
        }

        if (LayoutUtil.layoutStack.size() > 1) {
            currentLayout = LayoutUtil.popLayout(LayoutUtil.layoutStack, currentLayout, activity);
        } else {
            finish();
        }
    }

    /**
     * Inflates the number-entry page, pushes it as the first stack entry and looks up its views.
     * Then it wires the keypad and buttons and picks the layout that matches the country code.
     */
    public void initBindPhoneView() {

        LayoutUtil.inflateLayout(this, R.id.linksecondphone_bind_phone,
                R.layout.linksecondphone_bind_phone);
        currentLayout = (LinearLayout) this.findViewById(R.id.linksecondphone_bind_phone);
        LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);

        backLayout = (LinearLayout)currentLayout.findViewById(R.id.second_bind_phone_back);
        questionButton = (ImageButton)currentLayout.findViewById(R.id.second_bind_phone_question);
        questionPhoneButton = (ImageButton)currentLayout.findViewById(R.id.second_bind_phone_question_phone);

        continueLayout = (LinearLayout)currentLayout.findViewById(R.id.second_bind_continue_btn);

        titleText = (TextView)currentLayout.findViewById(R.id.second_bind_phone_title);
        tipText = (TextView)currentLayout.findViewById(R.id.second_bind_phone_text);
        // area phone number layout
        countryCodeLayout = (RelativeLayout) currentLayout
                .findViewById(R.id.second_bind_phone_country_code);
        countryNameText = (TextView) currentLayout.findViewById(R.id.second_code_tv_country);
        countryCodeText = (TextView) currentLayout.findViewById(R.id.second_code_tv_code);
        areaPhoneNumberInput = (NoSoftInputEditText) currentLayout.findViewById(R.id.second_bind_area_phone_number);
        areaPhoneNumberInput.setOnClickListener(new TextClickListener(this));
        phoneNumberInput = (NoSoftInputEditText) currentLayout.findViewById(R.id.second_bind_phone_number);

        areaPhoneLayout = (RelativeLayout) currentLayout.findViewById(R.id.second_area_phone_Layout);
        phoneLayout = (RelativeLayout) currentLayout.findViewById(R.id.second_phone_Layout);

        // The keypad views must be found before setupBindPhoneListeners, which sets their click
        // listeners.
        findPhoneKeypadViews(currentLayout);

        setupBindPhoneListeners();

        // setupBindPhoneListeners may have just filled countryCode from the unverified number or
        // the stored default, so this choice must come after it; a code of 1 shows the area-code
        // field.
        if (countryCode == 1) {
            showAreaCodeLayout();
        } else {
            showNoAreaCodeLayout();
        }
    }

    /**
     * Moves focus to whichever input matches the country code and puts the cursor after its last
     * character.
     */
    public void focusPhoneInput() {
        if (countryCode == 1) {
            areaPhoneNumberInput.requestFocus();
            areaPhoneNumberInput.setSelection(areaPhoneNumberInput.length());
        } else {
            phoneNumberInput.requestFocus();
            phoneNumberInput.setSelection(phoneNumberInput.length());
        }

    }

    /**
     * Wires the page's buttons, sets the title and tip for the link type, and creates an empty
     * PhoneCheckResult for types 1, 2 and 3. It then resolves the country code shown on the page
     * and attaches text watchers to both inputs.
     */
    public void setupBindPhoneListeners() {
        DTLog.d(TAG, "setListenerForBindPhone");
        setPhoneKeypadListeners();

        backLayout.setOnClickListener(this);
        countryCodeLayout.setOnClickListener(this);
        continueLayout.setOnClickListener(this);

        questionPhoneButton.setOnClickListener(this);

        if (linkType == 2) {
            phoneCheckResult = new PhoneCheckResult();

            titleText.setText(R.string.linkphone_second_bind_phone_title);
            tipText.setText(getString(R.string.linkphone_second_bind_phone_tip_text));
        } else if (linkType == 1) {
            phoneCheckResult = new PhoneCheckResult();

            titleText.setText(R.string.linkphone_bind_phone_title);
            tipText.setText(getString(R.string.linkphone_bind_phone_text));

            // For type 1 any unverified number already on the account is prefilled, split into
            // country code and local part.
            String unverifiedPhoneNumber = UserManager.getInstance().getUnverifiedPhoneNumber();
            if (!unverifiedPhoneNumber.isEmpty()) {
                DTLog.d(TAG, "unverified phone number = " + unverifiedPhoneNumber);
                // The country code's decimal digits are stripped from the front; for example an
                // unverified number "4930123456" with code 49 leaves "30123456" in the plain
                // input.
                countryCode = PhoneNumberParser.getInstance().getCountryCode(unverifiedPhoneNumber);
                // now parse out the phone number.
                String justPhoneNumber = unverifiedPhoneNumber.substring(String.valueOf(countryCode).length());

                if (countryCode == 1) {
                    areaPhoneNumberInput.setText(justPhoneNumber);
                    areaPhoneNumberInput.setSelection(areaPhoneNumberInput.length());
                } else {
                    phoneNumberInput.setText(justPhoneNumber);
                    phoneNumberInput.setSelection(phoneNumberInput.length());
                }

            }
        } else if (linkType == 3) {
            phoneCheckResult = new PhoneCheckResult();

            titleText.setText(R.string.linkphone_bind_phone_title);
            tipText.setText(getString(R.string.linkphone_bind_phone_text));
        }

        // A country code of 0 or less, which is the state on first creation, falls back to the
        // user's default country code.
        short tempCountryCode = countryCode;

        if (tempCountryCode <= 0) {
            // fall back to the user's stored country code if nothing is set
            tempCountryCode = UserManager.getInstance().getDefaultCountryCode();
        }

        // When no positive code is found, the country name and code views keep their layout
        // defaults.
        if (tempCountryCode > 0) {
            String countryName = CountryUtil.getCountryName(tempCountryCode);
            if (countryName != null && !countryName.isEmpty()) {

                // A country whose name equals the default_country_name resource is shown and
                // stored as code 86 whatever code was looked up.
                if (countryName.equals(DTApplication.getInstance().getResources()
                        .getString(R.string.default_country_name))) {
                    countryCodeText.setText(String
                            .valueOf(86));
                    countryCode = 86;
                } else {
                    countryCodeText.setText(String.valueOf(tempCountryCode));
                    countryCode = tempCountryCode;
                }

                countryNameText.setText(countryName);

            }
        }

        // The watchers are attached once per initBindPhoneView call, which in this class happens
        // only from onCreate.
        areaPhoneNumberInput.addTextChangedListener(new AreaPhoneTextWatcher(this));

        phoneNumberInput.addTextChangedListener(new PhoneTextWatcher(this));

    }

    /**
     * Switches to the plain number input by hiding the area-code row and focusing the plain field,
     * after first hiding the soft keyboard for that field.
     */
    public void showNoAreaCodeLayout() {
        DTLog.d(TAG, "setGoneForAreaCode");

        CurrencyUtil.hideSoftInput(activity, phoneNumberInput);

        areaPhoneLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
        // questionPhoneButton is the help icon of the plain row; its listener is also set in
        // setupBindPhoneListeners.
        questionPhoneButton.setOnClickListener(this);

        // set auto get focus
        phoneNumberInput.requestFocus();

        // Replaces any earlier focus listener on the plain input, so repeated layout switches do
        // not stack listeners.
        phoneNumberInput.setOnFocusChangeListener(new UnfocusedPhoneListener(this));
    }

    /**
     * Switches to the area-code input used for country code 1, focusing it and hiding the plain
     * row.
     */
    public void showAreaCodeLayout() {
        DTLog.d(TAG, "setVisibleForAreaCode ");
        CurrencyUtil.hideSoftInput(activity, areaPhoneNumberInput);

        areaPhoneLayout.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.GONE);
        // The area row's help button gets its click listener only here, so it responds only once
        // this layout has been shown.
        questionButton.setOnClickListener(this);

        // set auto get focus
        areaPhoneNumberInput.requestFocus();

        areaPhoneNumberInput.setOnFocusChangeListener(new AreaPhoneFocusListener(this));
    }

    /**
     * Shows the access-code page for phoneNumber unless it is already the current page, in which
     * case nothing is rebuilt. On the first call it pushes the page on the layout stack, rebinds
     * backLayout and continueLayout to the code page, wires the code keypad and applies the saved
     * resend or report state.
     */
    private void initBindCodeView(String phoneNumber) {
        // Check view status
        if (currentLayout != null && currentLayout.getId() == R.id.linksecondphone_bind_code) {
            DTLog.d(TAG, "initBindCodeUI already in bind code view");
        } else {
            LayoutUtil.inflateLayout(this, R.id.linksecondphone_bind_code,
                    R.layout.linksecondphone_bind_code);
            currentLayout = (LinearLayout) this.findViewById(R.id.linksecondphone_bind_code);
            LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);

            backLayout = (LinearLayout)currentLayout.findViewById(R.id.second_bind_code_back);

            continueLayout = (LinearLayout)currentLayout.findViewById(R.id.second_bind_code_continue);

            codeDigitOneInput = (NoSoftInputEditText)currentLayout.findViewById(R.id.link_code_access_code_one);
            // TYPE_NULL stops these boxes from opening a keyboard, so digits arrive only through
            // the code keypad and appendDigit.
            codeDigitOneInput.setInputType(InputType.TYPE_NULL);

            codeDigitTwoInput = (NoSoftInputEditText)currentLayout.findViewById(R.id.link_code_access_code_two);
            codeDigitTwoInput.setInputType(InputType.TYPE_NULL);

            codeDigitThreeInput = (NoSoftInputEditText)currentLayout.findViewById(R.id.link_code_access_code_three);
            codeDigitThreeInput.setInputType(InputType.TYPE_NULL);

            codeDigitFourInput = (NoSoftInputEditText)currentLayout.findViewById(R.id.link_code_access_code_four);
            codeDigitFourInput.setInputType(InputType.TYPE_NULL);

            // The code page text is built from the linkphone_bind_code_via format with the number
            // as its argument.
            String text = String.format(resources.getString(R.string.linkphone_bind_code_via),
                    phoneNumber);
            TextView codeTextView = (TextView) findViewById(R.id.second_bind_code_text);
            codeTextView.setText(text);

            timeLayout = (RelativeLayout)currentLayout.findViewById(R.id.bind_code_time_layout);
            timeText = (TextView)currentLayout.findViewById(R.id.bind_code_time_text);

            resendLayout = (LinearLayout)currentLayout.findViewById(R.id.bind_code_resend_layout);
            resendButton = (Button)currentLayout.findViewById(R.id.bind_code_resend_btn);

            reportUsLayout = (LinearLayout)currentLayout.findViewById(R.id.report_us_layout);
            reportUsLayout.setOnClickListener(this);
            // The report link starts hidden; updateActivateViewState shows it only in the
            // REPORT_US state.
            reportUsLayout.setVisibility(View.GONE);
            reportUsText = (TextView)reportUsLayout.findViewById(R.id.report_us_tv);

            // Underlines the whole report link text by spanning from 0 to its length.
            SpannableString content = new SpannableString(reportUsText.getText());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            reportUsText.setText(content);

            bindCodeKeypadViews(currentLayout);

            // Must run after the time, resend and report views are found above, because it toggles
            // their visibility and may start the countdown.
            updateActivateViewState();

            backLayout.setOnClickListener(this);
            continueLayout.setOnClickListener(this);
            resendButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(currentLayout != null && currentLayout.getId() == R.id.linksecondphone_bind_code){
        }
    }

    // Resend and report
    private void setTimerVisible(boolean isVisible) {
        if (isVisible) {
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stops any earlier timer first, so at most one countdown ticks and onTimer only reacts to the
     * newest one.
     */
    private void startCountdown() {
        stopCountdown();
        countdownTimer = new DTTimer(1000L, true, this);
        countdownTimer.start();
        elapsedSeconds = 0;
    }

    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
        elapsedSeconds = 0;
    }

    /**
     * Without a network connection the click does nothing; otherwise the user must confirm the
     * resend in a dialog.
     */
    private void resendCode() {
        DTLog.d(TAG, "onClick resend code button");

        // net work is not available
        // =========================
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }

        showResendCodeDialog();
    }

    /**
     * Only raises the manager's activation-reset flag; nothing in this class reads it back.
     */
    final void resetActivation() {
        ActivationManager.getInstance().setActivationReset(true);
    }

    /**
     * Applies the stored state of the current number to the code page: INIT starts the countdown,
     * RESEND shows the resend button, REPORT_US shows the report link.
     */
    private void updateActivateViewState () {
        int applyTimes = ActivationManager.getInstance().getApplyTimes(phoneCheckResult.getPhoneNumber());
        // After two or more access-code requests for this number the report link is forced,
        // whatever state was stored before.
        if (applyTimes >= 2) {
            viewStateMgr.setState(phoneCheckResult.getPhoneNumber(), ActivateViewState.REPORT_US);
        }

        ActivateViewState state = viewStateMgr.getState(phoneCheckResult.getPhoneNumber());
        DTLog.d(TAG, "initActivateViewState : " + state + " phoneNumber = " + phoneCheckResult.getPhoneNumber());

        if (state == ActivateViewState.INIT) {
            startCountdown();
            timeLayout.setVisibility(View.VISIBLE);
            resendLayout.setVisibility(View.GONE);
            reportUsLayout.setVisibility(View.GONE);
        } else if (state == ActivateViewState.RESEND) {
            timeLayout.setVisibility(View.GONE);
            resendLayout.setVisibility(View.VISIBLE);
            reportUsLayout.setVisibility(View.GONE);
        } else if (state == ActivateViewState.REPORT_US) {
            timeLayout.setVisibility(View.GONE);
            resendLayout.setVisibility(View.GONE);
            reportUsLayout.setVisibility(View.VISIBLE);
        } else {
            DTLog.e(TAG, "invalid state");
        }
    }

    /**
     * Asks for confirmation before resending; the cancel and resend choices go to
     * ResendCancelListener and ResendConfirmListener. No dialog is shown while the app is in the
     * background.
     */
    private void showResendCodeDialog() {
        if (DTApplication.getInstance().isInBackground()) {
            return;
        }

        String sureMessage = resources.getString(R.string.resend_access_code_prompt_content,
                displayNumber);
        MessageDialog
                .showConfirmDialog(activity, resources.getString(R.string.resencd_access_code_prompt_title),
                        sureMessage, null, resources.getString(R.string.cancel),
                        new ResendCancelListener(this), resources.getString(R.string.resend),
                        new ResendConfirmListener(this));
    }

    /**
     * Joins the trimmed text of the four code boxes in order; a box left empty contributes
     * nothing, so the result can be shorter than four characters.
     */
    private void collectAccessCode() {
        accessCode = codeDigitOneInput.getText().toString().trim();
        accessCode += codeDigitTwoInput.getText().toString().trim();
        accessCode += codeDigitThreeInput.getText().toString().trim();
        accessCode += codeDigitFourInput.getText().toString().trim();
    }

    /**
     * Parses the joined code as an integer and sends it to the activate call for the link type;
     * the result comes back through the matching onActivate…Result callback.
     */
    public void submitAccessCode() {
        int code = -1;
        try {
            // A code that fails to parse ends the call without feedback; a leading zero is dropped
            // by parsing, e.g. "0417" is sent as 417.
            code = Integer.parseInt(accessCode);
        } catch (Exception e) {
            return;
        }

        // A link type outside 1 to 3 sends nothing.
        if (this.linkType == 2) {
            ActivationManager.getInstance().activateSecondPhoneNumber(code);
        } else if (this.linkType == 1) {
            ActivationManager.getInstance().activatePhoneNumberLater(code);
        }else if (this.linkType == 3){
            ActivationManager.getInstance().activatePhoneNumberChange(code);
        }
    }

    /**
     * Prepares a country-code-1 number from the area-code input, then hands it to checkPhoneNum
     * when the server is reachable. From onContinueClicked it is reached only with at least seven
     * digits.
     */
    public void bindAreaPhone(short countryCode) {
        // Every non-digit is removed first, e.g. "(415) 555-0132" becomes "4155550132".
        rawNumber = areaPhoneNumberInput.getText().toString().replaceAll("[^\\d]", "");
        // With more than four digits the first three become the area code, here 415; shorter input
        // keeps areaCode at 0.
        if(rawNumber.length() > 4){
            String areaStr = rawNumber.substring(0, 3);
            if(areaStr.length() > 0){
                areaCode = Short.parseShort(areaStr);
            }else{
                areaCode = 0;
            }
        }else{
            areaCode = 0;
        }

        // Digits after the first three become phoneDigits, here "5550132"; with fewer than four
        // digits it is empty.
        if (rawNumber.length() >=  4) {
            phoneDigits = rawNumber.substring(3);
        } else {
            phoneDigits = "";
        }

        // displayNumber keeps the text as typed, e.g. "+1 (415) 555-0132", while fullNumber joins
        // the code and raw digits, e.g. "14155550132".
        displayNumber = "+" + countryCode + " " + areaPhoneNumberInput.getText().toString();
        fullNumber = String.valueOf(countryCode) + rawNumber;

        // When ActivationReporter.isPhoneNumberValid rejects the number, this call goes no
        // further.
        if (!ActivationReporter.isPhoneNumberValid(this, String.valueOf(countryCode), rawNumber)) {
            return;
        }

        // When the server is not connected the attempt is only logged and tracked; no dialog is
        // shown here.
        if (NetworkUtil.isServerConnected(activity)) {
            AnalyticsTracker.getInstance().trackEvent("register_main",
                    "check_area_phonenum");

            checkPhoneNum(countryCode, rawNumber);
        } else {
            DTLog.w(TAG, "bindAreaPhoneToRegister can't connect elrania");

            AnalyticsTracker.getInstance().trackEvent("register_main",
                    "check_area_phonenum_no_connect");
        }
    }

    /**
     * Prepares a number from the plain input, which holds no area code, and sends it to
     * checkPhoneNum once validated and the server is connected.
     */
    public void bindPhoneToRegister(short countryCode) {
        DTLog.i(TAG, "bindPhoneToRegister");
        // Only surrounding whitespace is trimmed here; any remaining non-digits reach
        // isPhoneNumberValid as typed.
        phoneDigits = phoneNumberInput.getText().toString().trim();

        if (!ActivationReporter.isPhoneNumberValid(this, String.valueOf(countryCode), phoneDigits)) {
            return;
        }

        // The plain path treats the whole input as the local number, so rawNumber equals
        // phoneDigits and areaCode is 0.
        rawNumber = phoneDigits;
        areaCode = 0;
        displayNumber = ActivationReporter.formatDisplayNumber(countryCode, areaCode, phoneDigits);
        fullNumber = String.valueOf(countryCode) + phoneDigits;

        if (NetworkUtil.isServerConnected(activity)) {
            AnalyticsTracker.getInstance().trackEvent("register_main",
                    "check_phonenum");

            checkPhoneNum(countryCode, rawNumber);
        } else {
            DTLog.w(TAG, "bindPhoneToRegister can't connect elrania");

            AnalyticsTracker.getInstance().trackEvent("register_main",
                    "check_phonenum_no_connect");
        }

    }

    /**
     * Screens the number with ActivationReporter and decides the next step. A warning result asks
     * whether the number is wrong; an OK result either shows the request-limit dialog, jumps
     * straight to the code page for the number last requested, or asks the user to confirm a new
     * number. Any other check result leaves the page as it is.
     */
    public void checkPhoneNum(short countryCode, String number) {
        phoneCheckResult = ActivationReporter.checkPhoneNumber(activity, countryCode, number, phoneCheckResult);
        String inputPhoneNumber = String.valueOf(countryCode) + number;
        // Apply times are looked up by country code plus raw digits, e.g. "1" + "4155550132"; the
        // code page later keys on phoneCheckResult.getPhoneNumber() instead.
        int applyTimes = ActivationManager.getInstance().getApplyTimes(inputPhoneNumber);
        DTLog.d(TAG, "checkPhoneNum phoneNumber = " + inputPhoneNumber + " applyTimes = " + applyTimes);

        // A number never requested before starts in INIT, so its code page begins with the
        // countdown, and the last requested number is cleared.
        if (applyTimes == 0) {
            viewStateMgr.setState(inputPhoneNumber, ActivateViewState.INIT);
            ActivationManager.getInstance().setLastRequestPhoneNumber((String) null);
        }

        if (phoneCheckResult.getCheckResult() == ActivationReporter.CHECK_RESULT_WARNING) {
            MessageDialog
                    .showConfirmDialog(activity, resources.getString(R.string.warning),
                            resources.getString(R.string.bind_phone_warning_g20_text1, displayNumber),
                            null, resources.getString(R.string.linkphone_btn_wrong_num),
                            new WrongNumberListener(this), resources.getString(R.string.btn_continue),
                            new ContinueNumberListener(this));
        } else if (phoneCheckResult.getCheckResult() == ActivationReporter.CHECK_RESULT_OK) {
            if (!ActivationManager.getInstance().canRequestAccessCode(phoneCheckResult.getPhoneNumber())) {
                ActivationDialogs.showRequestLimitDialog(activity);
            } else if (ActivationManager.getInstance().isSameAsLastPhoneNumber(phoneCheckResult.getPhoneNumber())) {
                DTLog.d(TAG, "register phone number is same as last");
                initBindCodeView(displayNumber);
            } else {
                // Changed number
                showVerificationWarning();
            }
        }
    }

    /**
     * Shows the number between two warning texts; the wrong-number and OK choices are handled by
     * VerificationWrongListener and VerificationOkListener.
     */
    public void showVerificationWarning() {
        MessageDialog
                .showConfirmDialog(activity,
                        resources.getString(R.string.bind_phone_warning_verification_title),
                        resources.getString(R.string.bind_phone_warning_verification_text1) + "\n\n"
                                + displayNumber + "\n\n"
                                + resources.getString(R.string.bind_phone_warning_verification_text2),
                        null, resources.getString(R.string.linkphone_btn_wrong_num),
                        new VerificationWrongListener(this), resources.getString(R.string.ok),
                        new VerificationOkListener(this));
    }

    /**
     * Uses the known activated users of the number if there are any, otherwise asks for them.
     **/
    final void proceedWithPhone() {
        // A list cached by ActivationManager is used at once; otherwise the manager is asked and
        // the answer arrives later in onCheckActivatedUserResult with request type 2.
        if (ActivationManager.getInstance().hasActivatedUsers(phoneCheckResult.getPhoneNumber())) {
            handleActivatedUsers(ActivationManager.getInstance().getActivatedUsers(phoneCheckResult.getPhoneNumber()));
        } else {
            ActivationManager.getInstance().checkActivatedUsers(phoneCheckResult.getPhoneNumber());
        }
    }

    /**
     * Starts the registration call for the link type. Type 2 receives no local digits, only the
     * country code, area code and full number string.
     */
    private void activatePhoneByType(int countryCode, int areaCode, String phoneDigits, String rawString) {
        if (this.linkType == 1) {
            ActivationManager.getInstance().registerPhoneNumberLater(countryCode, areaCode, phoneDigits, rawString);
        } else if (this.linkType == 2) {
            ActivationManager.getInstance().registerSecondPhoneNumber(countryCode, areaCode, rawString);
        } else if (this.linkType == 3) {
            ActivationManager.getInstance().registerPhoneNumberChange(countryCode, areaCode, phoneDigits, rawString);
        }
    }

    /**
     * Opens the code page for the current displayNumber.
     */
    private void showActivateDialog() {
        // next step is enter access code
        // ================================
        initBindCodeView(displayNumber);
    }

    /**
     * Back presses follow the same rule as the on-screen back buttons.
     */
    public void handleBackPressed() {
        goBack();
    }

    /**
     * Tells the user no code was entered, showing the number from ActivationManager, not from this
     * page's fields. The wrong-number and OK buttons are handled by NoAccessCodeWrongListener and
     * NoAccessCodeOkListener.
     */
    private void showNoAccessCodeDialog() {
        // Sanity checks
        // =============
        if (DTApplication.getInstance().isInBackground()) {
            DTLog.w(TAG, "showNoAccessCodeEnteredDialog app in background");
            return;
        }

        // Nothing is shown while the app is in the background, as the check above enforces.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitleRes(R.string.welcome_no_access_code_title);

        final String rawfmt = ActivationReporter.formatActivationNumber(ActivationManager.getInstance().getCountryCode(), ActivationManager.getInstance().getPhoneNumber());
        final String msgfmt = getResources().getString(R.string.activate_no_accesscode_enter_prompt_content, rawfmt);
        builder.setMessageText(msgfmt);

        builder.setNegativeButton(R.string.linkphone_btn_wrong_num, new NoAccessCodeWrongListener(this));
        builder.setPositiveButton(R.string.ok, new NoAccessCodeOkListener(this));
        builder.build().show();

    }

    /**
     * Shown for error codes 60203 and 60204 in every activate flow; the OK button's listener
     * receives the dialog so it can act on it.
     */
    private void showInvalidNumberDialog() {

        InvalidNumberDialog invalidNumberDlg = ActivationReporter.createInvalidNumberDialog(activity, displayNumber,
                InvalidNumberDialog.TYPE_LINK_PHONE);
        invalidNumberDlg.show();
        // The listener is attached after show(), using the button the dialog already exposes.
        invalidNumberDlg.getOkButton().setOnClickListener(
                new InvalidNumberListener(this, invalidNumberDlg));
    }

    /**
     * Offered when an activation fails with a code not handled otherwise and the number has no
     * activated users.
     */
    public void showRetryDialog() {
        ErrorDialog2 errorDialog2 = ActivationReporter.createRetryDialog(activity);
        errorDialog2.show();
        errorDialog2.getOkButton().setOnClickListener(new RetryListener(this, errorDialog2));
    }

    /**
     * Builds a confirmation with a finish button and an invite button; nothing in this class calls
     * it.
     */
    final void showBindOkDialog() {
        if (DTApplication.getInstance().isInBackground()) {
            return;
        }

        Dialog bindOkDialog = MessageDialog.showConfirmDialog(activity,
                activity.getString(R.string.linkphone_second_bind_ok_title),
                activity.getString(R.string.linkphone_second_bind_ok_text),
                null, activity.getString(R.string.finish),
                new BindOkFinishListener(this),
                activity.getString(R.string.linkphone_second_bind_ok_invite_btn),
                new BindOkInviteListener(this));
        // MessageDialog.showConfirmDialog may return null, so the dialog is made non-cancellable
        // only when one came back; the user must then pick one of the two buttons.
        if (bindOkDialog != null) {
            bindOkDialog.setCancelable(false);
            bindOkDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Handles the country picker started with request code 2010 from onClick; other request codes
     * and cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent)
    {

        if (Activity.RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case 2010:
                    String countryName = intent.getStringExtra("CountryName");
                    String selectCountryCode = intent.getStringExtra("CountryCode");
                    // The picker returns the code as a string, e.g. "44"; it is parsed once for
                    // comparison here and again as a short when stored below.
                    int countryCodeInt = Integer.parseInt(selectCountryCode);

                    if (countryCodeInt == 1) {
                        showAreaCodeLayout();

                        // The comparison uses the previous countryCode, so the input is cleared
                        // only when the country really changed; the assignment therefore has to
                        // come after these checks.
                        if (countryCodeInt != countryCode) {
                            areaPhoneNumberInput.setText("");
                        }
                    } else {
                        showNoAreaCodeLayout();

                        if (countryCodeInt != countryCode) {
                            phoneNumberInput.setText("");
                        }
                    }

                    countryNameText.setText(countryName);
                    countryCodeText.setText(selectCountryCode);
                    countryCode = Short.valueOf(selectCountryCode);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Looks up the eleven number-page keypad views in the given layout; setPhoneKeypadListeners
     * relies on them being found first.
     */
    public void findPhoneKeypadViews(LinearLayout layout) {
        keypadOneView = (ImageView)layout.findViewById(R.id.phone_keypad_one);
        keypadTwoView = (ImageView)layout.findViewById(R.id.phone_keypad_two);
        keypadThreeView = (ImageView)layout.findViewById(R.id.phone_keypad_three);
        keypadFourView = (ImageView)layout.findViewById(R.id.phone_keypad_four);
        keypadFiveView = (ImageView)layout.findViewById(R.id.phone_keypad_five);
        keypadSixView = (ImageView)layout.findViewById(R.id.phone_keypad_six);
        keypadSevenView = (ImageView)layout.findViewById(R.id.phone_keypad_seven);
        keypadEightView = (ImageView)layout.findViewById(R.id.phone_keypad_eight);
        keypadNineView = (ImageView)layout.findViewById(R.id.phone_keypad_nine);
        keypadZeroView = (ImageView)layout.findViewById(R.id.phone_keypad_zero);
        keypadDeleteView = (ImageView)layout.findViewById(R.id.phone_keypad_delete);
    }

    /**
     * All keys go to onClick with type 1; the delete key also gets a touch listener for holding it
     * down.
     */
    public void setPhoneKeypadListeners() {
        keypadOneView.setOnClickListener(this);
        keypadTwoView.setOnClickListener(this);
        keypadThreeView.setOnClickListener(this);
        keypadFourView.setOnClickListener(this);
        keypadFiveView.setOnClickListener(this);
        keypadSixView.setOnClickListener(this);
        keypadSevenView.setOnClickListener(this);
        keypadEightView.setOnClickListener(this);
        keypadNineView.setOnClickListener(this);
        keypadZeroView.setOnClickListener(this);
        keypadDeleteView.setOnClickListener(this);
        // LongClicker
        keypadDeleteView.setOnTouchListener(new PhoneKeypadTouchListener(this));

    }

    /**
     * The code keypad views are kept only as locals because after wiring nothing else needs them;
     * their clicks reach onClick with type 2.
     */
    public void bindCodeKeypadViews(LinearLayout layout) {
        ImageView codeOneView = null, codeTwoView = null, codeThreeView = null, codeFourView = null;
        ImageView codeFiveView = null, codeSixView = null, codeSevenView = null, codeEightView = null;
        ImageView codeNineView = null, codeZeroView = null, codeDeleteView = null;

        // init views
        codeOneView = (ImageView)layout.findViewById(R.id.code_keypad_one);
        codeTwoView = (ImageView)layout.findViewById(R.id.code_keypad_two);
        codeThreeView = (ImageView)layout.findViewById(R.id.code_keypad_three);
        codeFourView = (ImageView)layout.findViewById(R.id.code_keypad_four);

        codeFiveView = (ImageView)layout.findViewById(R.id.code_keypad_five);
        codeSixView = (ImageView)layout.findViewById(R.id.code_keypad_six);
        codeSevenView = (ImageView)layout.findViewById(R.id.code_keypad_seven);
        codeEightView = (ImageView)layout.findViewById(R.id.code_keypad_eight);

        codeNineView = (ImageView)layout.findViewById(R.id.code_keypad_nine);
        codeZeroView = (ImageView)layout.findViewById(R.id.code_keypad_zero);
        codeDeleteView = (ImageView)layout.findViewById(R.id.code_keypad_delete);

        // set listener
        codeOneView.setOnClickListener(this);
        codeTwoView.setOnClickListener(this);
        codeThreeView.setOnClickListener(this);
        codeFourView.setOnClickListener(this);

        codeFiveView.setOnClickListener(this);
        codeSixView.setOnClickListener(this);
        codeSevenView.setOnClickListener(this);
        codeEightView.setOnClickListener(this);

        codeNineView.setOnClickListener(this);
        codeZeroView.setOnClickListener(this);
        codeDeleteView.setOnClickListener(this);

        // LongClicker
        codeDeleteView.setOnTouchListener(new CodeKeypadTouchListener(this));
    }

    /**
     * Validates the number before any request is made. It reads the country code from the page,
     * takes the digits from whichever input is visible, and rejects empty input and input shorter
     * than seven digits with dialogs. Area-code numbers go to bindAreaPhone, plain ones to
     * bindPhoneToRegister or, if they start with the country code, to a dialog asking which form
     * was meant.
     */
    private void onContinueClicked() {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }

        String countryCodeStr = countryCodeText.getText().toString().trim();
        // The country code text is parsed as a short on every press, so the page always holds a
        // number there.
        countryCode = Short.parseShort(countryCodeStr);

        // area code layout visible
        if (areaPhoneLayout.getVisibility() == View.VISIBLE) {
            // Non-digits are removed before counting, so "555-0132" counts as seven digits.
            phoneDigits = areaPhoneNumberInput.getText().toString().trim().replaceAll("[^\\d]", "");
        } else {
            phoneDigits = phoneNumberInput.getText().toString().trim().replaceAll("[^\\d]", "");
        }

        if ("".equals(phoneDigits)) {
            // Bind phone number is empty
            ActivationReporter.showEmptyNumberDialog(activity);
        } else if (phoneDigits.length() < 7) {
            // Short numbers are formatted with the country code only for the dialog text.
            String phoneNumber = ActivationReporter.formatPhoneNumber(countryCode, phoneDigits);
            ActivationReporter.showShortNumberDialog(activity, countryCodeStr, phoneNumber);
        } else {
            // Reaching here means at least seven digits were entered.
            if (areaPhoneLayout.getVisibility() == View.VISIBLE) {
                bindAreaPhone(countryCode);
            } else {

                // The test is on characters, e.g. code "49" and digits "4930123456" match and
                // trigger the question.
                if (phoneDigits.startsWith(countryCodeStr)) {
                    // if the phone number starts with the country code.
                    // need to ask the user if is mistaken
                    String phoneString = phoneDigits.substring(countryCodeText.getText().length());
                    String countryName = countryNameText.getText().toString();
                    KeyPadWarningDialog warningDialog = new KeyPadWarningDialog(activity,
                            R.style.KeyPadWarningDialog);
                    // Only the first two options are used; the third option, the title icon and
                    // the footer are hidden after show().
                    warningDialog.setOptionVisibility(false, true);

                    warningDialog.setTitleText(activity.getResources().getString(R.string.warning));
                    warningDialog.setMessageText(activity.getResources().getString(R.string.phone_number_duplicate_country_code));

                    // Option one offers the digits without the leading country code, e.g.
                    // "30123456"; option two keeps them all, e.g. "4930123456".
                    warningDialog.setFirstOption(countryCodeStr, countryName, phoneString);
                    warningDialog.setSecondOption(countryCodeStr, countryName, phoneDigits);
                    warningDialog.show();

                    warningDialog.getCloseButton().setOnClickListener(
                            new WarningCloseListener(this, warningDialog));

                    warningDialog.getThirdOptionLayout().setVisibility(View.GONE);
                    warningDialog.getTitleIconView().setVisibility(View.GONE);
                    warningDialog.getFooterView().setVisibility(View.GONE);

                    // Choosing option one hands the stripped digits and the country code to
                    // WarningCountryListener.
                    warningDialog.getFirstOptionLayout().setOnClickListener(
                            new WarningCountryListener(this, warningDialog, phoneString,
                                    countryCodeStr));

                    // Choosing option two hands only the dialog and country code to
                    // WarningNumberListener; the full digits stay in phoneDigits.
                    warningDialog.getSecondOptionLayout().setOnClickListener(
                            new WarningNumberListener(this, warningDialog, countryCodeStr));

                } else {
                    bindPhoneToRegister(countryCode);
                }
            }
        }
    }

    /**
     * Dispatches every click of both pages by view id. Number-page keys call appendDigit or
     * setLanguage with type 1, code-page keys with type 2.
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // Leaving the code page stops the countdown first so it does not keep ticking on a hidden
        // page.
        if (viewId == R.id.second_bind_code_back) {
            stopCountdown();
            goBack();
        } else if (viewId == R.id.second_bind_phone_back){
            goBack();
        } else if (viewId == R.id.second_bind_phone_question || viewId == R.id.second_bind_phone_question_phone) {
            String tipText =
                    resources.getString(R.string.bind_phone_warning_tip_text1) + "\n\n"
                            + resources.getString(R.string.bind_phone_warning_tip_text2) + "\n\n"
                            + resources.getString(R.string.bind_phone_warning_tip_text3);
            MessageDialog.showTipDialog(this, resources.getString(R.string.tips), tipText,
                    null, resources.getString(R.string.ok), new TipOkListener(this));
        } else if (viewId == R.id.second_bind_phone_country_code) {
            SelectCountryActivity.startSelect(this, countryNameText.getText().toString(),
                    2010);
        } else if (viewId == R.id.second_bind_continue_btn) {
            onContinueClicked();
        } else if (viewId == R.id.second_bind_code_continue) {
            // Without a server connection the code is not even collected.
            if (!NetworkUtil.isServerConnected(activity)) {
                return;
            }

            collectAccessCode();
            DTLog.d(TAG, "access code input length = " + accessCode.length());

            // An empty code and one shorter than four digits get different dialogs; only a full
            // four-digit code reaches submitAccessCode.
            if ("".equals(accessCode)) {
                // show access code dialog
                showNoAccessCodeDialog();
                return;
            } else if (accessCode.length() < 4) { // access length is wrong
                ActivationDialogs.showAccessCodeLengthDialog(this);
                return;
            }
            submitAccessCode();
        } else if (viewId == R.id.bind_code_resend_btn) {
            resendCode();
        } else if (viewId == R.id.phone_keypad_one) {
            // Type 1 targets whichever number input is visible.
            appendDigit("1", 1);
        } else if (viewId == R.id.phone_keypad_two) {
            appendDigit("2", 1);
        } else if (viewId == R.id.phone_keypad_three) {
            appendDigit("3", 1);
        } else if (viewId == R.id.phone_keypad_four) {
            appendDigit("4", 1);
        } else if (viewId == R.id.phone_keypad_five) {
            appendDigit("5", 1);
        } else if (viewId == R.id.phone_keypad_six) {
            appendDigit("6", 1);
        } else if (viewId == R.id.phone_keypad_seven) {
            appendDigit("7", 1);
        } else if (viewId == R.id.phone_keypad_eight) {
            appendDigit("8", 1);
        } else if (viewId == R.id.phone_keypad_nine) {
            appendDigit("9", 1);
        } else if (viewId == R.id.phone_keypad_zero) {
            appendDigit("0", 1);
        } else if (viewId == R.id.phone_keypad_delete) {
            // setLanguage with type 1 deletes the last character of the visible number input.
            setLanguage(1);
        } else if (viewId == R.id.code_keypad_one) {
            // Type 2 targets the four code boxes.
            appendDigit("1", 2);

        } else if (viewId == R.id.code_keypad_two) {
            appendDigit("2", 2);

        } else if (viewId == R.id.code_keypad_three) {
            appendDigit("3", 2);

        } else if (viewId == R.id.code_keypad_four) {
            appendDigit("4", 2);

        } else if (viewId == R.id.code_keypad_five) {
            appendDigit("5", 2);

        } else if (viewId == R.id.code_keypad_six) {
            appendDigit("6", 2);

        } else if (viewId == R.id.code_keypad_seven) {
            appendDigit("7", 2);

        } else if (viewId == R.id.code_keypad_eight) {
            appendDigit("8", 2);

        } else if (viewId == R.id.code_keypad_nine) {
            appendDigit("9", 2);

        } else if (viewId == R.id.code_keypad_zero) {
            appendDigit("0", 2);

        } else if (viewId == R.id.code_keypad_delete) {
            // setLanguage with type 2 clears the last filled code box.
            setLanguage(2);
        } else if (viewId == R.id.report_us_layout) {
           onReportUsClicked();
        }
    }

    /**
     * Takes focus away from all four code boxes and gives it to the continue button, so no box
     * keeps a cursor after a keypad press.
     */
    private void clearCodeFocus() {
        codeDigitOneInput.clearFocus();
        codeDigitTwoInput.clearFocus();
        codeDigitThreeInput.clearFocus();
        codeDigitFourInput.clearFocus();

        continueLayout.requestFocus();
    }

    /**
     * Adds one keypad digit. With type 1 it goes to the end of the visible number input; with any
     * other type it goes into the first empty code box, and when all four are filled the digit is
     * dropped.
     */
    private void appendDigit (String digit, int type) {
        if (type == 1) {
            if (areaPhoneLayout.getVisibility() == View.VISIBLE) {
                if (areaPhoneNumberInput != null) {
                    DTLog.d(TAG, "clicked and add a text! area" + digit);
                    String text = areaPhoneNumberInput.getText().toString().trim();
                    // The area input is rewritten as trimmed text plus the digit, and the cursor
                    // is moved after the last character.
                    areaPhoneNumberInput.setText(text + digit);
                    areaPhoneNumberInput.setSelection(areaPhoneNumberInput.getText().toString().trim().length());

                }
            } else {
                if (phoneNumberInput != null) {
                    // The plain input uses its own appendText instead of being rewritten here.
                    phoneNumberInput.appendText(digit);

                    DTLog.d(TAG, "clicked and add a text!" + digit);
                }
            }
        } else {
            // fill the first empty code field
            String inputText1 = codeDigitOneInput.getText().toString().trim();
            String inputText2 = codeDigitTwoInput.getText().toString().trim();
            String inputText3 = codeDigitThreeInput.getText().toString().trim();
            String inputText4 = codeDigitFourInput.getText().toString().trim();

            // Boxes are checked from first to fourth, so digits land left to right, e.g. after "4"
            // and "1" the third box receives the next digit.
            if (inputText1.isEmpty()) {
                codeDigitOneInput.setText(digit);
            } else if (inputText2.isEmpty()) {
                codeDigitTwoInput.setText(digit);
            } else if (inputText3.isEmpty()) {
                codeDigitThreeInput.setText(digit);
            } else if (inputText4.isEmpty()) {
                codeDigitFourInput.setText(digit);
            }

            clearCodeFocus();
        }
    }

    /**
     * Deletes one keypad entry. With type 1 it removes the last character of the visible number
     * input; with any other type it empties the last filled code box.
     */
    private void setLanguage (int type) {
        if (type == 1) {
            if (areaPhoneLayout.getVisibility() == View.VISIBLE) {
                if (areaPhoneNumberInput != null) {
                    String phone = areaPhoneNumberInput.getText().toString().trim();
                    // An empty area input is left as it is.
                    if (phone.length() <= 0) {
                        return;
                    }

                    // Removes one character, e.g. "41555" becomes "4155", then the cursor is put
                    // back at the end.
                    phone = phone.substring(0, phone.length() - 1);

                    areaPhoneNumberInput.setText(phone);
                    areaPhoneNumberInput.setSelection(areaPhoneNumberInput.getText().toString().trim().length());
                }
            } else {
                if (phoneNumberInput != null) {
                    // The plain input uses its own deleteLastChar.
                    phoneNumberInput.deleteLastChar();
                }
            }
        } else {
            // clear the last filled code field

            String inputText2 = codeDigitTwoInput.getText().toString().trim();
            String inputText3 = codeDigitThreeInput.getText().toString().trim();

            String inputText4 = codeDigitFourInput.getText().toString().trim();
            // Boxes are checked from fourth back to second; when those are all empty the first box
            // is cleared, even if it is already empty.
            if (!inputText4.isEmpty()) {
                codeDigitFourInput.setText("");
            } else if (!inputText3.isEmpty()) {
                codeDigitThreeInput.setText("");
            } else if (!inputText2.isEmpty()) {
                codeDigitTwoInput.setText("");
            } else {
                codeDigitOneInput.setText("");
            }

            clearCodeFocus();
        }
    }

    /**
     * Sends a report for the manager's phone number with two durations in whole seconds, computed
     * from millisecond times that are truncated before subtracting.
     */
    private void onReportUsClicked() {
        DTLog.d(TAG, "onClickReportUsLayout ");
        // Example: request at 100000 ms, response at 103500 ms and now 110000 ms give a request
        // time of 103 - 100 = 3 seconds and an elapsed time of 110 - 103 = 7 seconds.
        long currentTime = System.currentTimeMillis() / 1000;
        long requestSpendTime  = ActivationManager.getInstance().getResponseTime() / 1000 - ActivationManager.getInstance().getRequestTime()  / 1000;
        long amountTime = currentTime - ActivationManager.getInstance().getResponseTime()  / 1000;
        ActivationReporter.reportUs(this, ActivationManager.getInstance().getPhoneNumber(),
                requestSpendTime, amountTime);
    }

    /**
     * Runs after a successful registration. It opens the code page, and when the number is in the
     * REPORT_US state it restarts the countdown and shows the timer instead of the report link.
     */
    private void afterRegisterSuccess (String callName) {
        initBindCodeView(displayNumber);
        ActivateViewState state = viewStateMgr.getState(phoneCheckResult.getPhoneNumber());
        DTLog.d(TAG, callName + " initActivateViewState : " + state + " phoneNumber = " + phoneCheckResult.getPhoneNumber());

        // initBindCodeView may already have applied the stored state; this second step covers a
        // number still in REPORT_US, such as one with no stored state where the default applies.
        if (state == ActivateViewState.REPORT_US) {
            startCountdown();
            timeLayout.setVisibility(View.VISIBLE);
            resendLayout.setVisibility(View.GONE);
            reportUsLayout.setVisibility(View.GONE);
            // The time text starts at "1"; onTimer then overwrites it with the running count.
            timeText.setText("1");
        } else {
            DTLog.e(TAG, "invalid state");
        }
    }

    /**
     * Chooses the message for launchSource and posts it to messageHandler.
     */
    private void navigateAfterActivation() {
        if(this.launchSource == 1){
            Message message = Message.obtain();
            message.what = msgTypeSecond;
            messageHandler.sendMessage(message);
        }else if(this.launchSource == 2){
            Message message = Message.obtain();
            message.what = msgTypeThird;
            messageHandler.sendMessage(message);
        }else{
            // The fallback branch builds a new Message where the others take one from the pool
            // with Message.obtain(); the what code is all that is set in every branch.
            Message message = new Message();
            message.what = msgTypeFirst;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * The type 1 activation result: error code 0 navigates on, anything else goes to
     * handleLaterError.
     */
    @Override
    public void onActivatePhoneNumberLaterResult(DTRestCallBase request) {
        if(request.getErrCode() == 0){
            navigateAfterActivation();
        }else{
            handleLaterError(request.getErrCode());
        }

    }

    /**
     * Maps a failed type 1 activation to a dialog or screen. Codes 60203 and 60204 show the
     * invalid-number dialog; 60211, or any other code when the number has activated users, opens
     * the deactivate-previous-account screen; the rest get a retry dialog.
     */
    private void handleLaterError(int errorCode) {
        DTLog.i(TAG, "handleActivatedPhoneNumberLaterError, errorCode:" + errorCode);
        if(errorCode == 60203 || errorCode == 60204){
            showInvalidNumberDialog();
        }else if(errorCode == 60211){
            // The screen receives the activated user chosen by handleActivatedUsers and the code
            // that was typed.
            openDeactivatePrevious(ActivationType.FIRST_PHONENUMBER, displayNumber,
                    activatedUserId, activatedUserName, accessCode);
        }else{
            if(isActivatedUser){
                openDeactivatePrevious(ActivationType.FIRST_PHONENUMBER, displayNumber,
                        activatedUserId, activatedUserName, accessCode);
            }else{
                showRetryDialog();
            }
        }
    }

    /**
     * Forwards the values unchanged to DeactivatePreviousAccountActivity.start with this activity
     * as context.
     */
    private void openDeactivatePrevious(ActivationType activateType, String inputPhoneNumber,
                                        String activatedUserId, String ativatedUserName, String verifyCode) {
        DeactivatePreviousAccountActivity.start(this, activateType, inputPhoneNumber,
                activatedUserId, ativatedUserName, verifyCode);
    }

    /**
     * Called for each DTTimer tick. Ticks 1 to 15 show the count; tick 16 stops the timer, hides
     * it and shows either the resend button or the report link.
     */
    @Override
    public void onTimer(DTTimer timer) {
        // Ticks from a timer other than the current countdownTimer are ignored.
        if (timer == countdownTimer) {
            elapsedSeconds++;
            // The switch happens on the tick that makes elapsedSeconds 16, so "15" is the last
            // count shown.
            if(elapsedSeconds > 15){
                stopCountdown();
                setTimerVisible(false);
                int applyTimes = ActivationManager.getInstance().getApplyTimes(phoneCheckResult.getPhoneNumber());
                DTLog.d(TAG, "15 seconds time is up apply times = " + applyTimes + " phoneNumber = " + phoneCheckResult.getPhoneNumber());
                // Fewer than two requests for this number allow a resend; from two on only the
                // report link is shown, and the state is stored so updateActivateViewState
                // restores it later.
                if (applyTimes < 2) {
                    resendLayout.setVisibility(View.VISIBLE);
                    viewStateMgr.setState(phoneCheckResult.getPhoneNumber(), ActivateViewState.RESEND);
                } else {
                    reportUsLayout.setVisibility(View.VISIBLE);
                    viewStateMgr.setState(phoneCheckResult.getPhoneNumber(), ActivateViewState.REPORT_US);
                }
            } else {
                timeText.setText(String.valueOf(elapsedSeconds));
            }
        }
    }

    /**
     * The type 2 activation result; error code 0 navigates on, any other code goes to
     * handleActivateError.
     */
    @Override
    public void onActivateSecondPhoneNumberResult(DTRestCallBase request) {
        if (request.getErrCode() == 0) {
            navigateAfterActivation();
        } else {
            // Show error dialog
            handleActivateError(request.getErrCode());
        }
    }

    /**
     * Error handling for the second-number flow only; unlike handleLaterError it has no separate
     * branch for 60211.
     */
    private void handleActivateError(int errorCode) {
        if(errorCode == 60203 || errorCode == 60204){
            showInvalidNumberDialog();
        } else{
            // For errors other than 60203 and 60204, a number that already has activated users
            // shows the 60211 dialog; otherwise a retry dialog is shown.
            if(isActivatedUser){
                showError60211Dialog();
            } else {
                showRetryDialog();
            }
        }
    }

    /**
     * The callbacks from here to onActivationLaterResult have empty bodies, so those
     * ActivationManager results do not change this screen.
     */
    @Override
    public void onBooleanResult(boolean result) {
    }

    @Override
    public void onActivationResult(DTActivationResponse response) {
    }

    @Override
    public void onFacebookActivationResult(DTActivateFacebookResponse response) {

    }

    @Override
    public void onActivationChangeResult(DTActivationResponse response) {
    }

    @Override
    public void onBooleanChangeResult(boolean result) {
    }

    @Override
    public void onActivationLaterResult(DTActivationResponse response) {
    }

    /**
     * A successful registration from the register call opens the code page through
     * afterRegisterSuccess; a failed one changes nothing here.
     */
    @Override
    public void onRegisterPhoneNumberResult(DTRegisterPhoneNumberResponse response) {
        if (response.getErrCode() == 0) {
            afterRegisterSuccess("onRegisterPhoneNumberLater");
        }
    }

    /**
     * Deactivate and other results are ignored by this screen.
     */
    @Override
    public void onDeactivateResult(DTRestCallBase request) {

    }

    @Override
    public void onOtherResult(DTRestCallBase request) {

    }

    /**
     * The number-change registration result; success takes the same route into the code page as
     * onRegisterPhoneNumberResult.
     */
    @Override
    public void onRegisterPhoneNumberChangeResult(DTReplaceRegisterPrimaryPhoneNumberResponse response) {
        if (response.getErrCode() == 0) {
            afterRegisterSuccess("onRegisterPhoneNumberChange");
        }
    }

    /**
     * The type 3 activation result. Even on success, a number that already has activated users
     * shows the 60211 dialog instead of navigating on.
     */
    @Override
    public void onActivatePhoneNumberChangeResult(DTRestCallBase request) {
        DTLog.i(TAG, "onActivatePhoneNumberChange, response errorCode:"
                +request.getErrCode() + " isActivatedUser: " + isActivatedUser);
        if(request.getErrCode() == 0){
            if(isActivatedUser){
                showError60211Dialog();
            } else {
                // When the account and registered numbers matched at start-up, the account number
                // is written back as the registered number before navigating.
                if (isFirstPhoneLater) {
                    final String validateNumber = UserManager.getInstance().getAccountPhoneNumber();
                    UserManager.getInstance().setRegisteredPhoneNumber(validateNumber);
                }

                navigateAfterActivation();
            }
        }else{
            handlePhoneChangeError(request.getErrCode());
        }
    }

    /**
     * Maps a failed number-change activation: 60203 and 60204 show the invalid-number dialog and
     * 60211 shows the 60211 dialog.
     */
    private void handlePhoneChangeError(int errCode) {
        DTLog.i(TAG, "handleActivatePhoneNumberChangeError, errorCode:" + errCode);
        if(errCode == 60203 || errCode == 60204){
            showInvalidNumberDialog();
        }else if(errCode == 60211){
            showError60211Dialog();
        }else{
            // For any other code the 60211 dialog appears only when the number has activated
            // users; otherwise no dialog is shown.
            if(isActivatedUser){
                showError60211Dialog();
            }
        }
    }

    /**
     * Shows the 60211 warning text with a single OK button, handled by ErrorOkListener with the
     * dialog passed in.
     */
    private void showError60211Dialog() {
        ErrorDialog errorDlg = new ErrorDialog(this, R.style.dialog,
                getResources().getString(R.string.tip),
                getResources().getString(R.string.error_warning_60211_text), null,
                getResources().getString(R.string.ok));
        errorDlg.show();
        errorDlg.getOkButton().setOnClickListener(new ErrorOkListener(this, errorDlg));
    }

    // Handle activated..
    private void handleActivatedUsers(ArrayList<ActivatedUser> activatedUserList){
        // A null or empty list both mean no activated users.
        if(activatedUserList == null || activatedUserList.size() <= 0){
            isActivatedUser = false;
        }else{
            isActivatedUser = true;
        }

        final String currentUserId = UserManager.getInstance().getUserId();

        if(isActivatedUser){
            // Each entry overwrites the id, name and self flag, so after the loop they describe
            // the last user in the list.
            for(ActivatedUser user : activatedUserList){
                activatedUserId = String.valueOf(user.getElraniaId());
                activatedUserName = user.getDisplayName();

                if(currentUserId.equals(activatedUserId)){
                    isSelfActivated = true;
                }else{
                    isSelfActivated = false;
                }
            }
        }

        int verifyCodeInt = 0;
        // The area code string from the phone check is parsed into the int passed as the area
        // code; a missing one gives 0.
        if(phoneCheckResult.getAreaCode() != null){
            verifyCodeInt = Integer.parseInt(phoneCheckResult.getAreaCode());
        }

        // The full phone number from the check is passed as the raw string, and the local number
        // as the digits.
        activatePhoneByType(countryCode, verifyCodeInt, phoneCheckResult.getLocalNumber(), phoneCheckResult.getPhoneNumber());
    }

    /**
     * Only request type 2, the lookup started by proceedWithPhone, is acted on; other types are
     * ignored.
     */
    @Override
    public void onCheckActivatedUserResult(int requestType, ArrayList<ActivatedUser> activatedUserList) {
        DTLog.i(TAG, "onCheckActivatedUserResult, isActivatedUser = " + isActivatedUser);
        switch (requestType) {
            // The list is cached under the number first, so a later proceedWithPhone for the same
            // number skips the server lookup.
            case 2:
                ActivationManager.getInstance().saveActivatedUsers(phoneCheckResult.getPhoneNumber(), activatedUserList);
                handleActivatedUsers(activatedUserList);
                break;
            default:
                break;
        }
    }

}
