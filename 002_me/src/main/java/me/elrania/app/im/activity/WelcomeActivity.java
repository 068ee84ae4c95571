/*
 * Runs the app's pre-activation screens inside one activity: a first page with sign-up and login
 * buttons, a phone page with its own digit keypad, an email page, an access-code page, an
 * email-verify page and a name page. Each page is built through Tools.AddPageView and held in
 * currentLayout. operateType (1 after the sign-up button, 2 after login) and ActivationManager's
 * activation type pick the titles, dialogs and server calls for each step. Input goes from a page
 * through checkPhoneNumber or validateBindEmail, then checkActivatedUser, then a register or
 * activate call; results come back through the ActivationManagerListener callbacks, which open the
 * next page or leave through gotoMainElrania. A DTTimer and two delayed handler messages pace the
 * code page, and onDestroy releases what onCreate registers.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activation.ActivateViewStateMgr;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.DTActivateAccountKitResponse;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivateWeChatResponse;
import me.syvovik.app.im.datatype.DTDeviceElement;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.KeypadWarningDuplicateCountryCodeDialog;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.facebook.FacebookShareManager;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationManagerListener;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.ActivationReporter;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.AppManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.manager.PhoneCheckResult;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.task.FacebookAvatarTask;
import me.elrania.app.im.util.AccountUtils;
import me.elrania.app.im.util.AssertUtil;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CountryUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.util.DTTimer.TimerListener;
import me.elrania.app.im.util.TelephonyUtil;

public class WelcomeActivity extends DTActivity implements View.OnClickListener, ActivationManagerListener, TimerListener
{
    final static String TAG = "WelcomeActivity";
    
    /**
     * Content URI that onCreate hands to the content resolver for smsObserver; onDestroy
     * unregisters the same observer.
     */
    private final String smsUri = "content://sms";
    /**
     * The same object as this, set in onCreate; it is used as the Context for dialogs, layout
     * inflation and network checks.
     */
    DTActivity activity;
    private Resources resources;
    /**
     * Read and cleared by setPhoneKeypadListeners. The bind-phone popup is shown only while this
     * is true and DtAppInfo.getPopWelcome() returns 0, and clearing it first means one raise gives
     * at most one popup.
     */
    boolean shouldShowBindPopup = false;
    
    /*******************************************************
     * top
     */
    private LinearLayout backLayout;
    private TextView titleText;
    TextView phoneHintText;
    private TextView skipHintText;
    
    /**
     * Looked up in the whole activity rather than in currentLayout. showBindPhonePop empties it
     * and fills it with the popup view each time it runs.
     */
    LinearLayout popContainer;
    
    /*******************************************************
     * middle
     */
    LinearLayout currentLayout;
    
    /**
     * 0 on the first page, 1 after the sign-up button, 2 after the login button. It is saved in
     * onSaveInstanceState, restored in onCreate and read by the page builders and dialogs to
     * choose sign-up or login wording and flow, so it must be set before a page that reads it is
     * built.
     */
    int operateType = 0;
    
    /**
     * 60 * 1000 = 60000 ms, the delay scheduleWaitOrJoinDialog passes to
     * Handler.sendMessageDelayed.
     */
    private final int waitOrJoinDelayMs = 60 * 1000;
    /**
     * (60 + 15) * 1000 = 75000 ms, so the skip-code message is due 15 s after the wait-or-join
     * message when both are scheduled together.
     */
    private final int skipCodeDelayMs = (60 + 15) * 1000;
    /**
     * what-value of the wait-or-join message. cancelWaitOrJoinDialog removes pending messages by
     * this value, so it has to differ from skipCodeMessageWhat (10) or one cancel would also drop
     * the other message.
     */
    private final int waitOrJoinMessageWhat = 5;
    
    private final int messageWhatSix = 6;
    private final int messageWhatEight = 8;
    private final int messageWhatNine = 9;
    /**
     * what-value of the delayed skip-code message, removed by cancelSkipEnteringCodeButton.
     */
    private final int skipCodeMessageWhat = 10;
    
    /**************************************************
     * welcome index
     */
    private LinearLayout continueLayout;
    /**
     * Looked up on the first page by setupFirstPage; applyStoredLanguage then attaches this
     * activity as their click listener.
     */
    private Button signupButton, loginButton;

    /********************************************************
     * sign
     */
    private RelativeLayout countryCodeLayout;
    /**
     * Holds the calling code as bare digits. continueFromSignupLogin and the country-selector
     * click parse it with Short.parseShort, so it must stay numeric and fit in a short.
     */
    TextView countryCodeText;
    private TextView countryNameText;
    private ImageButton questionAreaButton, questionPhoneButton;
    private RelativeLayout areaPhoneLayout, phoneLayout;
    
    /**
     * Input used when the country code is 1, in the "(area)number" form that formatAndFillPhone
     * produces; phoneNumberEditText serves the other codes. Only one of their layouts is visible
     * at a time, and that visibility decides which field the keypad and continue read.
     */
    EditText areaPhoneEdit;
    EditText phoneNumberEditText;
    /**
     * Phone keypad keys, looked up by bindPhoneKeypad and wired by showPlainPhoneKeypadListeners;
     * each key's click reaches onClick, which maps its id to a digit.
     */
    private ImageView phoneKeypadOne, phoneKeypadTwo, phoneKeypadThree,phoneKeypadFour;
    private ImageView phoneKeypadFive, phoneKeypadSix, phoneKeypadSeven,phoneKeypadEight;
    private ImageView phoneKeypadNine, phoneKeypadZero,phoneKeypadDelete;

    /************************************************************
     * bind phone
     */
    String localNumber;
    /**
     * Digits-only copy of the entered number in the area form, or the trimmed text in the plain
     * form; it is the number handed to checkPhoneNumber.
     */
    private String areaPhoneDigits;

    /**
     * Display form of the number, for example "+1 (415)5550123" from bindAreaPhone. It fills the
     * warning, resend, no-code and wrong-code dialogs and is passed to showBindCodePage.
     */
    private String formattedPhone;
    /**
     * Country code followed by the national number, for example "14155550123". It keys the saved
     * activated-user list, the apply-limit check and the password-login account.
     */
    private String fullPhoneNumber;
    /**
     * Number prefilled from TelephonyUtil.getLocalPhoneNumber by formatAndFillPhone. When the user
     * continues with the same digits, continueFromSignupLogin binds at once and skips the
     * seven-digit length check.
     */
    private String suggestedPhone;

    /***************************************************************
     * bind email
     */
    private LinearLayout bindEmailNameLayout;
    private LinearLayout bindEmailAddressLayout;
    
    EditText bindEmailNameEdit;
    EditText bindEmailAddressEdit;
    
    /**
     * Assigned in one place only, when the user confirms the email verification dialog. It is then
     * the key for activated-user checks, registerEmail, activateEmail, apply counts and the email
     * dialogs.
     */
    String emailAddress;
    
    /**
     * Name typed on the email page, stored by validateBindEmail. enterElraniaMain and
     * gotoMainElrania write it into the profile.
     */
    private String fullName;
    
    /****************************************************************
     * bind code
     */
    RelativeLayout bindCodeTimeLayout;
    LinearLayout bindCodeResendLayout;
    LinearLayout bindCodeSkipLayout;
   
    TextView bindCodeTimeText;

    /**
     * Non-null only between createCountDownTimer and destroyCountDownTimer; onTimer ignores ticks
     * that come from any other timer instance.
     */
    private DTTimer countDownTimer;

    String facebookName;
    String facebookUserId;
    
    /**
     * Four code boxes, each holding at most one digit, filled left to right by addKeypadDigit and
     * read together by readAccessCodeInput.
     */
    EditText accessCodeOne, accessCodeTwo, accessCodeThree, accessCodeFour;
    /**
     * The four boxes joined in order, for example "4827"; it is empty when no box is filled.
     */
    String accessCode;
    
    private Button resendCodeButton, skipEnteringCodeButton;
    
    /**
     * Ticks counted by onTimer since createCountDownTimer; both createCountDownTimer and
     * destroyCountDownTimer reset it to 0.
     */
    private int countDownSeconds = 0;
    
    /**
     * Keeps, per phone number or email, which of INIT, RESEND or SKIP_ENTERING_CODE the code page
     * shows, so rebuilding the code page for the same account shows the same controls again.
     */
    ActivateViewStateMgr activateViewStateMgr;
    
    /**************************************************************************
     * verify mail 
     */
    private TextView verifyEmailDisplay;
    private Button verifyEmailContinueButton;
    
    /*******************************************************************
     * personal information
     */
    LinearLayout inputMyNameContinueLayout;
    EditText myNameEdit;
    Button inputMyNameContinueButton;
    
    /**
     * Link spans for the terms and privacy words, created with this activity and placed into the
     * first page's text by buildTermsText.
     */
    ClickableSpan termsSpan = new TermsClickSpan(this);
    ClickableSpan privacySpan = new PrivacyClickSpan(this);
    
    private LinearLayout facebookLayout;
    private LinearLayout emailLayout;
    /**
     * Result of the last ActivationReporter.checkPhoneNumber, passed back in on the next check.
     * Its getPhoneNumber() keys ActivateViewStateMgr and ActivationManager's apply counts and
     * cached activated-user answers.
     */
    PhoneCheckResult phoneNumberState;    
    
    /***********************************************************************
     *  Handler, receiver, listener, observer, dialog
     */
    public Handler handler = new WelcomeHandler(this);
    
    /**
     * Registered for three broadcast actions in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver activationReceiver = new WelcomeReceiver(this);

    /**********************************************************
     * SMS content observer
     */
    private SmsContentObserver smsObserver = new SmsContentObserver(this, this.handler);

    View emailFacebookView;
    /**
     * Calling code of the last bind attempt, set by bindAreaPhone and bindPhoneToRegister.
     * showSignupLoginPage declares a local of the same name, so its prefill step reaches this
     * field through this.
     */
    private short countryCode;
    /**
     * First three digits of a country-code-1 number, or 0 when there were not more than four
     * digits or when the plain field was used.
     */
    private short areaPrefixCode;
    private String phoneDigits;
    
    /**
     * Bundle key under which onSaveInstanceState stores currentPage.
     */
    private final String currentPageKey = "current_page";
    /**
     * Bundle key under which onSaveInstanceState stores operateType.
     */
    private final String operateTypeKey = "current_operate_type";
    private Dialog pendingDialog = null;
    /**
     * Closed by dismissDialogs when it is showing; a null value is skipped there.
     */
    private Dialog progressDialog5;
    private Dialog loadingDialog;
    
    private boolean isActivatedUser;
    
    /**
     * When true, showSignupLoginPage in sign-up mode refills country and number from the
     * countryCode and phoneDigits fields, after the device-number prefill.
     */
    boolean needsPrefill = false;
    
    private int currentPage = 0;  //1 means first page, 2 means signup/login page
    private int typePhone = 0;
    private int typeEmail = 1;
    private int typeFacebook = 2;
    
    /**
     * Which account kind the pending activated-user check belongs to. onCheckActivatedUserResult
     * acts only when the response kind matches it; continueFromSignupLogin sets phone, the email
     * continue button sets email and the Facebook button sets Facebook.
     */
    private int searchType = typePhone;
    
    private int unusedCount = 0;
    

    /**
     * Saves only currentPage and operateType. onCreate uses them to choose which page to rebuild;
     * operateType is stored as a boxed Integer and read back there with getInt.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(currentPageKey, currentPage);
        outState.putSerializable(operateTypeKey, operateType);
    }
   
    /**
     * Sets up resources and phoneNumberState before any page is built, because the page builders
     * read both. Three broadcast actions share one receiver. The ActivationManager listener is
     * added and refreshState called only at the end, once a page and phoneNumberState exist for
     * the callbacks to work on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DTLog.i(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        
        activity = this;
        resources = activity.getResources();
        
        phoneNumberState = new PhoneCheckResult();
        /*
         * register receiver
         */
        registerReceiver(this.activationReceiver, new IntentFilter(BroadcastActions.ACTIVATION_STATE_BROADCAST));
        registerReceiver(this.activationReceiver, new IntentFilter(BroadcastActions.ACTIVATION_BROADCAST));
        registerReceiver(this.activationReceiver, new IntentFilter(BroadcastActions.ACTIVATION_RESULT_BROADCAST));
        
        this.activateViewStateMgr = new ActivateViewStateMgr();
        this.activateViewStateMgr.initlizedViewStateOfTryBindingPhoneNumber(ActivateViewStateMgr.ActivateViewState.SKIP_ENTERING_CODE);
        
        
        // An already activated install goes straight to the name page; the saved page and type are
        // consulted only when it is not activated.
        if(DtAppInfo.getInstance().isActivated())
        {
            DTLog.i(TAG, "onCreate...initWelcomeInputMyname...");
        	showInputMyNamePage();
        	
        }
        else
        {
            int savePage = 0;
            if(savedInstanceState != null)
            {
            	savePage = savedInstanceState.getInt(currentPageKey);
            }
            
            int saveType = 0;
            if(savedInstanceState != null)
            {
            	saveType = savedInstanceState.getInt(operateTypeKey);
            }
            
            // Restored before any page is built, because showSignupLoginPage takes its title and
            // hints from operateType.
            operateType = saveType;
            
            // Saved page 0 (no saved state) and page 1 both open the first page, 2 opens the
            // sign-up/login page, and any other value builds no page here.
            if(savePage == 1 || savePage == 0)
            {
            	showFirstPage();
            }
            else if(savePage == 2)   	
            {
            	showSignupLoginPage();
            }
        	
        }
        
        DtUtil.getDeviceInfo(this);
       
        /*
         * register content observer
         */
        getContentResolver().registerContentObserver(Uri.parse(smsUri), true, smsObserver);
        
        // From here ActivationManager's results, such as onRegister, the onActivate callbacks and
        // onCheckActivatedUserResult, reach this activity until onDestroy removes it again.
        ActivationManager.getInstance().addListener((ActivationManagerListener) this);
        ActivationManager.getInstance().onParentActivityCreate(this);
        ActivationManager.getInstance().refreshState();
    }
    
    /**
     * Stops the count-down and removes both delayed handler messages so neither fires after
     * destruction. It then releases the receiver, the SMS observer, the WelcomeMap page entries,
     * the ActivationManager listener and the Facebook manager.
     */
    @Override
    protected void onDestroy()
    {
        DTLog.i(TAG, "onDestroy...");
        super.onDestroy();

        destroyCountDownTimer();
        
        /*
         * unregister receiver
         */
        this.unregisterReceiver(this.activationReceiver);
        
        cancelWaitOrJoinDialog();
        
        cancelSkipEnteringCodeButton();
        
        getContentResolver().unregisterContentObserver(smsObserver);
        
        Tools.WelcomeMap.clear();
        ActivationManager.getInstance().removeListener((ActivationManagerListener) this);
        ActivationManager.getInstance().onParentActivityDestroy(this);
        
        FacebookShareManager.getInstance().release();
    }

    /**
     * Logs which flow the user is leaving before showFirstPage resets operateType to 0; the order
     * matters because the event is chosen from the old value (1 sign-up, 2 login, 0 nothing).
     */
    private void backToFirstPage()
    {
        if(operateType == 1)
        {
        	AnalyticsTracker.getInstance().trackEvent("activate", "welcome_sign_up_back", new Object[] {});
        }
        else if(operateType == 2)
        {
        	AnalyticsTracker.getInstance().trackEvent("activate", "welcome_login_back", new Object[] {});
        }
        
        
    	showFirstPage();
    }
    
    /**
     * Back leaves the sign-up/login page for the first page and the email page for the
     * sign-up/login page; on any other page it moves the task to the background instead of
     * finishing. Every key returns true, back or not, so none reaches the default activity
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        int layoutId = 0;
        
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	// Reads currentLayout without a null check, so a page must already have been built;
        	// onCreate builds one whenever the saved page is 0, 1 or 2 or the install is
        	// activated.
        	layoutId = currentLayout.getId();
        	
        	if(layoutId == R.id.welcome_signup_login)
        	{
        		backToFirstPage();
        	}
        	else if(layoutId == R.id.welcome_bind_email)
        	{
        	    AnalyticsTracker.getInstance().trackEvent("register_email", "register_email_signup_back", new Object[] {});
        		onClickBindEmailBack();
        	}
        	else
        	{
        		this.moveTaskToBack(true);
        	}
        	
        	
        	return true;
        }
        
        return true;
    }

    /**
     * Builds the page first, so refreshPageListeners finds the first page's id in currentLayout
     * and wires its two buttons.
     */
    private void showFirstPage()
    {
    	setupFirstPage();
    	refreshPageListeners();
    	
    }
    
    /**
     * Resets operateType to 0 so later Back presses and saved state no longer refer to sign-up or
     * login.
     */
    private void setupFirstPage()
    {
        operateType = 0;
    	Tools.AddPageView(WelcomeActivity.this , R.id.welcome_first , R.layout.welcome_first);
    	
        this.currentLayout = (LinearLayout)findViewById(R.id.welcome_first);
        // Registers the page in Tools.WelcomeMap, which onDestroy clears.
        Tools.PutMap(Tools.WelcomeMap, currentLayout);
        
        TextView termsAndPrivacyText = (TextView) currentLayout.findViewById(R.id.terms_and_privacy);
        String termsText = getResources().getString(R.string.welcome_first_by_terms);
        String privacyText = getResources().getString(R.string.welcome_first_by_privacy);
        String byText = getResources().getString(R.string.welcome_first_by);
        termsAndPrivacyText.setText(buildTermsText(termsSpan, privacySpan, byText,
                termsText, privacyText));
        // A highlight colour of 0 removes the tint shown when a link is tapped; LinkMovementMethod
        // is what lets the ClickableSpans receive taps at all.
        termsAndPrivacyText.setHighlightColor(0);
        termsAndPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        

        this.signupButton = (Button)currentLayout.findViewById(R.id.welcome_signup_btn);
        this.loginButton = (Button)currentLayout.findViewById(R.id.welcome_login_btn);
        this.currentPage = 1;
    }
    
    /**
     * Builds "by terms and privacy" with single spaces between the parts and tracks start and end
     * by hand so each ClickableSpan and bold span covers only its word. With "By", "Terms", "and"
     * and "Privacy", terms spans [3,8), "and" sits at [9,12) with no span, and privacy spans
     * [13,20) of a 20-character text. The index arithmetic holds only because each separator is
     * exactly one character.
     */
    private SpannableStringBuilder buildTermsText(ClickableSpan termsSpan, ClickableSpan privacySpan, String byterms, String terms, String privacy) {
        SpannableStringBuilder spannableTermsText = new SpannableStringBuilder();
        spannableTermsText.append(byterms);
        int start = byterms.length();
        spannableTermsText.append(" ");
        start += 1;
        int end = start + terms.length();
        spannableTermsText.append(terms);
        spannableTermsText.setSpan(termsSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTermsText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // end + 1 counts the space appended next, so start lands on the first character after it.
        start = end + 1;
        spannableTermsText.append(" ");
        String and = getResources().getString(R.string.welcome_first_by_add);
        end = start + and.length();
        spannableTermsText.append(and);
        start = end + 1;
        spannableTermsText.append(" ");
        end = start + privacy.length();
        spannableTermsText.append(privacy);
        spannableTermsText.setSpan(privacySpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTermsText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableTermsText;
    }
    
    /**
     * Only attaches this activity as the click listener of the first page's two buttons;
     * refreshPageListeners calls it after setupFirstPage has looked them up, so calling it earlier
     * would find null fields.
     */
    public void applyStoredLanguage()
    {
    	this.signupButton.setOnClickListener(this);
    	this.loginButton.setOnClickListener(this);
    }
    
    /**
     * Builds the phone page and rebinds the shared view fields (title, back, continue, phone
     * fields) to it, since they last pointed at whichever page was built before. detectCountryName
     * writes the detected country into DtAppInfo, and the code read back picks area input (code 1)
     * or plain input. Titles and hints follow operateType, and refreshPageListeners wires the keys
     * last, after every view it uses has been found.
     */
    private void showSignupLoginPage()
    {
    	Tools.AddPageView(WelcomeActivity.this , R.id.welcome_signup_login , R.layout.welcome_signup_login);
    	
        this.currentLayout = (LinearLayout)findViewById(R.id.welcome_signup_login);
        Tools.PutMap(Tools.WelcomeMap, currentLayout);
        
        this.backLayout = (LinearLayout)this.currentLayout.findViewById(R.id.signup_login_back);
        this.titleText = (TextView)currentLayout.findViewById(R.id.signup_login_title);
        this.phoneHintText = (TextView)currentLayout.findViewById(R.id.signup_login_phone_hint_content);
        this.skipHintText = (TextView)currentLayout.findViewById(R.id.signup_login_skip_hint);
        
        // Looked up in the whole activity rather than in currentLayout.
        popContainer = (LinearLayout)findViewById(R.id.welcome_first_pop);
        
        this.questionAreaButton = (ImageButton)currentLayout.findViewById(R.id.signup_login_question_area);        
        this.questionPhoneButton = (ImageButton)currentLayout.findViewById(R.id.signup_login_question_phone);  
        this.continueLayout = (LinearLayout)currentLayout.findViewById(R.id.signup_login_continue);
    
        this.countryCodeLayout = (RelativeLayout)currentLayout.findViewById(R.id.signup_login_country_code_layout);
        this.countryNameText = (TextView)currentLayout.findViewById(R.id.signup_login_country_name);
        this.countryCodeText = (TextView)currentLayout.findViewById(R.id.signup_login_country_code);
        
    
        this.areaPhoneEdit = (EditText)currentLayout.findViewById(R.id.signup_login_phone_number_area);
        this.areaPhoneEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WelcomeActivity.this.focusCurrentPhoneField();
			}
		});
        this.phoneNumberEditText = (EditText)currentLayout.findViewById(R.id.signup_login_phone_number);
        
        this.areaPhoneLayout = (RelativeLayout)currentLayout.findViewById(R.id.signup_login_area_phone_Layout);
        this.phoneLayout = (RelativeLayout)currentLayout.findViewById(R.id.signup_login_phone_Layout);
        bindPhoneKeypad(currentLayout);
        
        
        this.emailLayout = (LinearLayout)findViewById(R.id.signup_login_email_layout);
        this.facebookLayout = (LinearLayout)findViewById(R.id.signup_login_facebook_layout);
        emailFacebookView = findViewById(R.id.ll_email_facebook);
        
        String countryCodeName = detectCountryName();
        // Read after detectCountryName has stored its code, so this is the detected code. This
        // local hides the countryCode field, which the prefill below reaches through this.
        short countryCode = DtAppInfo.getInstance().getActivateCountryCode();
        if(countryCodeName != null && !countryCodeName.isEmpty())
        {
            this.countryNameText.setText(countryCodeName);
            this.countryCodeText.setText(String.valueOf(countryCode));
        }
        
        if (countryCode == 1){
            showAreaPhoneInput();
        }
        else{
        	showPlainPhoneInput();
        }
        
        
        switch (this.operateType)
        {
        	case 1:
        		this.titleText.setText(getResources().getString(R.string.sign_up_elrania));
                this.phoneHintText.setText(getResources().getString(R.string.welcome_bind_phone_text));
                this.skipHintText.setText(getResources().getString(R.string.sign_up_hint_content_skip));
                
                // Sign-up first tries to fill the number from the device; a pending prefill then
                // overwrites it with the country and digits of the last attempt.
                readAccessCodeInputPlaceholderLocalPhone();
                if (needsPrefill) {
                	prefillPhoneNumber(this.countryCode, this.phoneDigits);
                }
                break;
        	case 2:
        		this.titleText.setText(getResources().getString(R.string.login_elrania));
        		this.phoneHintText.setText(getResources().getString(R.string.input_phone_number_activated_elrania));
                this.skipHintText.setText(getResources().getString(R.string.login_skip_hint_content));
                break;
        	default:
        		break;
        }
        
    
        refreshPageListeners();
       
    }
    
    /**
     * Sets country name and code, shows the matching input (area form for code 1) and fills it
     * with the cursor at the end. The field that is not chosen keeps its old text.
     */
    private void prefillPhoneNumber(short countryCode, String phoneNumber) {
		
		String countryName = CountryUtil.getCountryNameByCode(countryCode);
		
		countryNameText.setText(countryName);
		countryCodeText.setText(String.valueOf(countryCode));
		
		if (countryCode == 1){
			showAreaPhoneInput();
			
			areaPhoneEdit.setText(phoneNumber);
			areaPhoneEdit.requestFocus();
			areaPhoneEdit.setSelection(areaPhoneEdit.length());
		} else {
			showPlainPhoneInput();
			
			phoneNumberEditText.setText(phoneNumber);
			phoneNumberEditText.requestFocus();
			phoneNumberEditText.setSelection(phoneNumberEditText.length());
		}
	}

    /**
     * Only looks up the eleven keypad views; showPlainPhoneKeypadListeners attaches their
     * listeners later. Setting currentPage to 2 here is how onSaveInstanceState records that the
     * sign-up/login page is shown.
     */
    public void bindPhoneKeypad(LinearLayout view)
    {
    	this.phoneKeypadOne = (ImageView)view.findViewById(R.id.phone_keypad_one);
        this.phoneKeypadTwo = (ImageView)view.findViewById(R.id.phone_keypad_two);
        this.phoneKeypadThree = (ImageView)view.findViewById(R.id.phone_keypad_three);
        this.phoneKeypadFour = (ImageView)view.findViewById(R.id.phone_keypad_four); 
        this.phoneKeypadFive = (ImageView)view.findViewById(R.id.phone_keypad_five) ; 
        this.phoneKeypadSix = (ImageView)view.findViewById(R.id.phone_keypad_six);
        this.phoneKeypadSeven = (ImageView)view.findViewById(R.id.phone_keypad_seven) ; 
        this.phoneKeypadEight = (ImageView)view.findViewById(R.id.phone_keypad_eight) ; 
        this.phoneKeypadNine = (ImageView)view.findViewById(R.id.phone_keypad_nine) ; 
        this.phoneKeypadZero = (ImageView)view.findViewById(R.id.phone_keypad_zero); 
        this.phoneKeypadDelete = (ImageView)view.findViewById(R.id.phone_keypad_delete) ; 
        
        this.currentPage = 2;
    }
    

    /**
     * Fills popContainer with a two-step hint: the edit hint if getPopWelcomePhone() is 0, else
     * the email/Facebook hint if getPopWelcomeEmailFacebook() is 0, else neither. Tapping the edit
     * hint switches to the email/Facebook hint; tapping that hides the container and brings back
     * phoneHintText, which stays invisible while the popup is up.
     */
    public void showBindPhonePop()
    {
    	LinearLayout popView = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.welcome_bind_phone_pop, null);
    	popContainer.removeAllViews();
    	popContainer.addView(popView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    	popContainer.setVisibility(View.VISIBLE);
    	final LinearLayout editLayout = (LinearLayout)popContainer.findViewById(R.id.welcome_pop_edit);
    	final LinearLayout emailFacebookLayout = (LinearLayout)popContainer.findViewById(R.id.welcome_pop_email_facebook);
    	
    	editLayout.setVisibility(View.GONE);
    	emailFacebookLayout.setVisibility(View.GONE);
    	
    	if(DtAppInfo.getInstance().getPopWelcomePhone() == 0)
    	{
    		editLayout.setVisibility(View.VISIBLE);
    	}
    	else if(DtAppInfo.getInstance().getPopWelcomeEmailFacebook() == 0)
    	{
    		emailFacebookLayout.setVisibility(View.VISIBLE);
    	}
    	
    	phoneHintText.setVisibility(View.INVISIBLE);
    	
		editLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				editLayout.setVisibility(View.GONE);
		    	emailFacebookLayout.setVisibility(View.VISIBLE);
			}
			
		});
		
		emailFacebookLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				emailFacebookLayout.setVisibility(View.GONE);
		        phoneHintText.setVisibility(View.VISIBLE);
		        
		        if (popContainer != null && popContainer.getVisibility() == View.VISIBLE)
				{
					popContainer.setVisibility(View.GONE);
				}
			}
			
		});
    }
    
    /**
     * Opened by gotoAccessCodeViewEmail for a sign-up whose email matches the current account. Its
     * continue button calls activateNow and its back button asks why through showWhyBackDialog.
     */
    private void showVerifyEmailPage()
    {
    	Tools.AddPageView(WelcomeActivity.this , R.id.welcome_verify_email , R.layout.welcome_verifiy_email);
    	
        this.currentLayout = (LinearLayout)findViewById(R.id.welcome_verify_email);
        Tools.PutMap(Tools.WelcomeMap, currentLayout);
        
        this.verifyEmailContinueButton = (Button)currentLayout.findViewById(R.id.verify_email_continue_btn);
        this.verifyEmailDisplay = (TextView)this.currentLayout.findViewById(R.id.verify_email_display);
        
        this.backLayout = (LinearLayout)this.currentLayout.findViewById(R.id.verify_email_back);
        this.backLayout.setOnClickListener(this);
        verifyEmailContinueButton.setOnClickListener(this);
        
        this.verifyEmailDisplay.setText(ActivationManager.getInstance().getRegisteredEmail());
    }
    
    /**
     * Routes all eleven phone keys to onClick. The delete key's touch listener returns false, so
     * touches still go on to the normal click handling.
     */
    public void showPlainPhoneKeypadListeners()
    {
    	this.phoneKeypadOne.setOnClickListener(this);
        this.phoneKeypadTwo.setOnClickListener(this); 
        this.phoneKeypadThree.setOnClickListener(this);
        this.phoneKeypadFour.setOnClickListener(this); 
        this.phoneKeypadFive.setOnClickListener(this);
        this.phoneKeypadSix.setOnClickListener(this); 
        this.phoneKeypadSeven.setOnClickListener(this); 
        this.phoneKeypadEight.setOnClickListener(this);  
        this.phoneKeypadNine.setOnClickListener(this); 
        this.phoneKeypadZero.setOnClickListener(this);
        this.phoneKeypadDelete.setOnClickListener(this); 
        
        this.phoneKeypadDelete.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
        	
        });
    }
    
    /**
     * Prefills the number field from TelephonyUtil.getLocalPhoneNumber. When DTSystemContext
     * reports country code 0, the code shown in countryCodeText is used instead; with no local
     * number only an analytics event is sent.
     */
    private void readAccessCodeInputPlaceholderLocalPhone()
    {
    	String localPhoneNumber = TelephonyUtil.getLocalPhoneNumber();        
        if (localPhoneNumber != null && !localPhoneNumber.isEmpty()) {
            DTLog.i(TAG, "Get the phone number :" + localPhoneNumber);
            AnalyticsTracker.getInstance().trackEvent("register_main", "get_local_phone_number", new Object[] {});
            
            short countryCode = DTSystemContext.getCountryCode();
            if(countryCode == 0)
            {
                formatAndFillPhone(countryCodeText.getText().toString().trim(), localPhoneNumber);
            }
            else
            {
            	formatAndFillPhone(String.valueOf(countryCode), localPhoneNumber);
            }
            
        } 
        else 
        {
            DTLog.i(TAG, "Get the phone number is null");
            AnalyticsTracker.getInstance().trackEvent("register_main", "get_local_phone_number_null", new Object[] {});
        }           
    }
    
    /**
     * Splits the formatter's output on "-" and ignores token 0. For code "1" a result such as
     * "1-415-5550123" becomes "(415)5550123" in the area field; other codes join tokens 1 and 2
     * with no separator, or fall back to the raw number when fewer than three tokens come back.
     * Tokens after the third are not used, and cCode must parse as a short or Short.valueOf
     * throws.
     */
    private void formatAndFillPhone(String cCode, String localPhone) {
        PhoneNumberParser pnp = PhoneNumberParser.getInstance();
        String formattedPhone = pnp.formatToWholePhoneNumber(Short.valueOf(cCode), localPhone);
        String[] phoneToks = formattedPhone.split("-");
        
        // For code 1, fewer than three tokens leave the area field and suggestedPhone unchanged.
        if(cCode.equals("1"))
        {
        	if(phoneToks.length >= 3)
        	{
        		String areaCode = '(' + phoneToks[1] + ')';
        		areaCode += phoneToks[2];
        		areaPhoneEdit.setText(areaCode);
        		suggestedPhone = areaCode;
        		areaPhoneEdit.setSelection(areaPhoneEdit.length());
        	}
        }
        else
        {
        	if (phoneToks.length >= 3) {
        		String areaCode = phoneToks[1] + phoneToks[2];
        		phoneNumberEditText.setText(areaCode);
        		suggestedPhone = areaCode;
        		phoneNumberEditText.setSelection(phoneNumberEditText.length());
            } else {
            	phoneNumberEditText.setText(localPhone);
            	suggestedPhone = localPhone;
            	phoneNumberEditText.setSelection(phoneNumberEditText.length());
            }
        }
        
        
    }
    
    
    /**
     * Runs 300 ms later on this.handler, after the page that called it has finished building, then
     * focuses the field and asks the input method to show. A null InputMethodManager skips only
     * the keyboard request.
     */
    public void focusEditTextDelayed(final EditText et){
    	
    	handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				et.requestFocus();
				InputMethodManager inputManager = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(inputManager != null)
				{
					inputManager.showSoftInput(et, 0);
				}
				
			}
    		
    	}, 300L);
    }
   
    
    /**
     * Wires the sign-up/login page: back, country, continue, the eleven keys, email and Facebook.
     * Both phone fields drop the soft keyboard so digits come from the on-screen keypad. The popup
     * check runs last, after every listener is in place, and clears the flag before showing.
     */
    private void setPhoneKeypadListeners()
    {
        this.backLayout.setOnClickListener(this);
        this.countryCodeLayout.setOnClickListener(this);
        this.continueLayout.setOnClickListener(this);
        
        this.showPlainPhoneKeypadListeners();
        
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(this.phoneNumberEditText.getWindowToken(), 0);
        inputMgr.hideSoftInputFromWindow(this.areaPhoneEdit.getWindowToken(), 0);
        
        this.facebookLayout.setOnClickListener(this);
        this.emailLayout.setOnClickListener(this);
        
        this.phoneNumberEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void afterTextChanged(Editable s)
            {
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
            }
        });
        
        if(DtAppInfo.getInstance().getPopWelcome() == 0 && this.shouldShowBindPopup)
        {
        	this.shouldShowBindPopup = false;
        	showBindPhonePop();
        }
    }

    /**
     * Focuses whichever phone field is visible with the cursor at the end and passes it to
     * CurrencyUtil.hideSoftKeyboard; it is the area field's click handler.
     */
    final void focusCurrentPhoneField()
    {
    	if(areaPhoneLayout.getVisibility() == View.VISIBLE)
    	{
    		areaPhoneEdit.requestFocus();
    		areaPhoneEdit.setSelection(areaPhoneEdit.length());    		
    		CurrencyUtil.hideSoftKeyboard(this.activity, areaPhoneEdit);
    	}
    	else
    	{
    		phoneNumberEditText.requestFocus();
    		phoneNumberEditText.setSelection(phoneNumberEditText.length());
    		CurrencyUtil.hideSoftKeyboard(this.activity, phoneNumberEditText);
    	}
    }
    
    /**
     * Looks up the country name for DTSystemContext's ISO code and stores that ISO code plus a
     * calling code in DtAppInfo as both the activation and the main country. When the name equals
     * the default_country_name string, the code stored is 86 rather than the system one. Returns
     * the looked-up name; showSignupLoginPage fills the country views only when it is neither null
     * nor empty.
     */
    public String detectCountryName()
    {
    	String result = "";
    	
        String name = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        
        short countryCode = DTSystemContext.getCountryCode();
        String isoCode = DTSystemContext.getISOCode();
        
        result = CountryUtil.getCountryNameByIso(isoCode);
        
        if (name.equals(result))
        {
            countryCode = 86;
        }
        
        DTLog.d(TAG, "activi code : " + countryCode + "county name: " + result);
        DtAppInfo.getInstance().setActivateCountryIsoCode(isoCode);
        DtAppInfo.getInstance().setActivateCountryCode(countryCode);
        DtAppInfo.getInstance().setMainCountryCode(countryCode);
        
        return result;
    }
    
    /**
     * Wires listeners for the page currentLayout holds, the keypad page or the first page. The
     * other pages attach their own listeners while they are built, so they match neither branch.
     */
    private void refreshPageListeners()
    {
        int currentLayoutId = 0;
        
        if(this.currentLayout != null)
        {
        	currentLayoutId = this.currentLayout.getId();
        	
        	if(currentLayoutId == R.id.welcome_signup_login)
        	{
        		setPhoneKeypadListeners();
        	}
        	else if(currentLayoutId == R.id.welcome_first)
        	{
        		applyStoredLanguage();
        	}
        }
      
    }
    
    /**
     * Shows the plain layout, hides the area one and moves focus there. Each time the plain field
     * gains focus an analytics event is sent.
     */
    private void showPlainPhoneInput()
    {
		CurrencyUtil.hideSoftKeyboard(this.activity, phoneNumberEditText);
		
        this.areaPhoneLayout.setVisibility(View.GONE);
        this.phoneLayout.setVisibility(View.VISIBLE);
        this.questionPhoneButton.setOnClickListener(this);
        this.phoneNumberEditText.requestFocus();
        
        this.phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    AnalyticsTracker.getInstance().trackEvent("register_main", "phone_input", new Object[] {});
                }
            }
        });
    }
    
    /**
     * Counterpart of showPlainPhoneInput for country code 1: shows the area layout and its
     * question button, focuses the area field and logs an event whenever it gains focus.
     */
    private void showAreaPhoneInput()
    {
    	CurrencyUtil.hideSoftKeyboard(this.activity, areaPhoneEdit);
    	
        this.areaPhoneLayout.setVisibility(View.VISIBLE);
        this.phoneLayout.setVisibility(View.GONE);
        this.questionAreaButton.setOnClickListener(this);
        this.areaPhoneEdit.requestFocus();
        
        this.areaPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    AnalyticsTracker.getInstance().trackEvent("register_main", "phone_input_area", new Object[] {});
                }
            }
        });
        
        this.areaPhoneEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void afterTextChanged(Editable s)
            {
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
            }
        });
    }

    /**
     * Builds the email page for sign-up (name and email) or login (email only) from operateType,
     * prefilling the address from AccountUtils.getSuitEmail when it returns one. The delayed focus
     * goes to the name for sign-up and to the address for login. The activation type becomes EMAIL
     * as soon as the page is built, which later picks the code-page text, the resend dialog and
     * the activate call.
     */
    private void showBindEmailPage()
    {
    	Tools.AddPageView(WelcomeActivity.this , R.id.welcome_bind_email , R.layout.welcome_bind_email);
    	
        this.currentLayout = (LinearLayout)findViewById(R.id.welcome_bind_email);
        Tools.PutMap(Tools.WelcomeMap, currentLayout);
        
        this.bindEmailNameLayout = (LinearLayout)currentLayout.findViewById(R.id.welcome_bind_email_name_layout);
        this.bindEmailAddressLayout = (LinearLayout)currentLayout.findViewById(R.id.welcome_bind_email_email_layout);
        
        this.titleText = (TextView)currentLayout.findViewById(R.id.bind_email_title);
        TextView hintText = (TextView)currentLayout.findViewById(R.id.bind_email_hint);
        
        this.backLayout = (LinearLayout)currentLayout.findViewById(R.id.bind_email_back);
        this.backLayout.setOnClickListener(this);
        
        this.continueLayout = (LinearLayout)currentLayout.findViewById(R.id.bind_email_continue);
        this.continueLayout.setOnClickListener(this);
        
        this.bindEmailNameEdit = (EditText)currentLayout.findViewById(R.id.bind_email_name);
        this.bindEmailAddressEdit = (EditText)currentLayout.findViewById(R.id.bind_email_email);
        
        // A local that hides the emailAddress field; the field stays unset until the verification
        // dialog is confirmed.
        String emailAddress = AccountUtils.getSuitEmail(this);
        if (emailAddress != null) 
        {
            this.bindEmailAddressEdit.setText(emailAddress);
        }
        
        if(operateType == 1)
        {
        	this.titleText.setText(getResources().getString(R.string.sign_up_elrania));
        	hintText.setText(getResources().getString(R.string.welcome_bind_email_text));
        	this.bindEmailNameLayout.setVisibility(View.VISIBLE);
        	this.bindEmailNameEdit.setFocusable(true);
        	
        	focusEditTextDelayed(this.bindEmailNameEdit);
        }
        else if(operateType == 2)
        {
        	this.titleText.setText(getResources().getString(R.string.login_elrania));
        	hintText.setText(getResources().getString(R.string.login_email_hint));
        	this.bindEmailNameLayout.setVisibility(View.GONE);
        	this.bindEmailAddressEdit.setFocusable(true);
        	focusEditTextDelayed(this.bindEmailAddressEdit);
        }
        
        this.bindEmailNameEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void afterTextChanged(Editable s)
            {
                AnalyticsTracker.getInstance().trackEvent("bind_email", "name_input", new Object[] {});
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
                
            }
        });
        
        ActivationManager.getInstance().setActivationType(ActivationManager.ActivationType.EMAIL);
    }

    /**
     * Reached when the install is already activated or enterElraniaMain finds no other path. The
     * pending-name flag is saved in DtAppInfo and preferences before the page is built. The
     * continue button starts grey and disabled, and the watcher enables it once the trimmed name
     * is non-empty.
     */
    private void showInputMyNamePage()
    {
        AnalyticsTracker.getInstance().trackEventWithValue("friend", "enter_input_name_view_preactivated", null, 0L);

        DtAppInfo.getInstance().setShowInputMyName(true);
        SharedPreferencesUtil.SaveIsInputMyName();
        
        Tools.AddPageView(WelcomeActivity.this , R.id.welcome_input_myname , R.layout.welcome_input_myname);
        this.currentLayout = (LinearLayout)findViewById(R.id.welcome_input_myname);
        Tools.PutMap(Tools.WelcomeMap, currentLayout);
        
        this.inputMyNameContinueLayout = (LinearLayout)currentLayout.findViewById(R.id.input_myname_continue);
        this.myNameEdit = (EditText)currentLayout.findViewById(R.id.welcome_myname_et);
        
        this.inputMyNameContinueButton = (Button)currentLayout.findViewById(R.id.input_myname_continue_btn);
        
        this.inputMyNameContinueButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
        focusEditTextDelayed(this.myNameEdit);
        
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // for the button to start disabled.
        this.inputMyNameContinueLayout.setOnClickListener(this);
        this.inputMyNameContinueLayout.setClickable(false);
        
        this.myNameEdit.addTextChangedListener(new TextWatcher() 
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // trim() never returns null, so the emptiness test alone decides; a name of only
                // spaces keeps the button disabled.
                String myname = myNameEdit.getText().toString().trim();
                if (myname != null && !myname.isEmpty())
                {
                	inputMyNameContinueLayout.setClickable(true);
                	inputMyNameContinueButton.setTextColor(getResources().getColor(R.color.btn_top_blue_text_color));
                }
                else
                {
                	inputMyNameContinueLayout.setClickable(false);
                	inputMyNameContinueButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                
            }
        });
    }
    
    /**
     * Builds the code page once: an empty visWhat, or a code page already shown, returns without
     * changes, which keeps the timer, state and typed digits when the page is asked for again.
     * visWhat is formatted into the "sent to" text, which is the email wording for EMAIL and the
     * phone wording otherwise. The view state is applied last through refreshActivateViewState,
     * after every view it touches has been found.
     */
    public void showBindCodePage(String visWhat)
    {
    	DTLog.i(TAG, "initAccessCodePage, visWhat:" + visWhat);
        if (visWhat == null || visWhat.isEmpty())
            return;
        

        if(this.currentLayout != null && this.currentLayout.getId() == R.id.welcome_bind_code)
        {
        	DTLog.d(TAG, "initWelcomeBindCode current layout already in bind code ui");
        	return;
        }
        else
        {
        	
        	Tools.AddPageView(WelcomeActivity.this , R.id.welcome_bind_code , R.layout.welcome_bind_code);
        	
        	this.currentLayout = (LinearLayout)findViewById(R.id.welcome_bind_code);
        	Tools.PutMap(Tools.WelcomeMap, currentLayout);
        	
            this.backLayout = (LinearLayout)currentLayout.findViewById(R.id.bind_code_back);
            this.backLayout.setOnClickListener(this);
            
            this.titleText = (TextView)currentLayout.findViewById(R.id.bind_code_title);
            if(operateType == 1)
            {
            	this.titleText.setText(getResources().getString(R.string.sign_up_elrania));
            }
            else if(operateType == 2)
            {
            	this.titleText.setText(getResources().getString(R.string.login_elrania));
            }
            
            continueLayout = (LinearLayout)currentLayout.findViewById(R.id.bind_code_continue);
            continueLayout.setOnClickListener(this);

            String content = this.resources.getString(R.string.linkphone_bind_code_via);
            
            if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.EMAIL)
            {
            	content = this.resources.getString(R.string.bind_email_access_code_content);
            }
            else if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.FIRST_PHONENUMBER)
            {
            	content = this.resources.getString(R.string.linkphone_bind_code_via);
            }
           
            content = String.format(content, visWhat);
            // Looked up in the whole activity, unlike the other views on this page.
            TextView viaTextView = (TextView)findViewById(R.id.bind_code_text);
            viaTextView.setText(content);
            
            accessCodeOne = (EditText)currentLayout.findViewById(R.id.bind_code_access_code_one);
            // TYPE_NULL keeps the soft keyboard from editing the boxes; digits reach them only
            // from the code keypad through addKeypadDigit.
            accessCodeOne.setInputType(InputType.TYPE_NULL);
            
            accessCodeTwo = (EditText)currentLayout.findViewById(R.id.bind_code_access_code_two);
            accessCodeTwo.setInputType(InputType.TYPE_NULL);
            accessCodeThree = (EditText)currentLayout.findViewById(R.id.bind_code_access_code_three);
            accessCodeThree.setInputType(InputType.TYPE_NULL);
            accessCodeFour = (EditText)currentLayout.findViewById(R.id.bind_code_access_code_four);
            accessCodeFour.setInputType(InputType.TYPE_NULL);
            
            bindCodeTimeLayout = (RelativeLayout)currentLayout.findViewById(R.id.bind_code_time_layout);
            bindCodeTimeText = (TextView)currentLayout.findViewById(R.id.bind_code_time_text);
            this.bindCodeResendLayout = (LinearLayout)currentLayout.findViewById(R.id.bind_code_resend_layout);
            this.bindCodeResendLayout.setVisibility(View.GONE);
            resendCodeButton = (Button)currentLayout.findViewById(R.id.bind_code_resend_btn);
            
            bindCodeSkipLayout = (LinearLayout)currentLayout.findViewById(R.id.bind_code_skip_layout);
            this.bindCodeSkipLayout.setVisibility(View.GONE);
            skipEnteringCodeButton= (Button)currentLayout.findViewById(R.id.bind_code_skip_btn);
            
            bindCodeKeypad(currentLayout);
            
            resendCodeButton.setOnClickListener(this);
            skipEnteringCodeButton.setOnClickListener(this);
         
            refreshActivateViewState();
        }
    }


    /**
     * Applies the stored state for the current number. In sign-up, two or more code requests force
     * SKIP_ENTERING_CODE first. INIT starts the count-down and, for sign-up, restarts the 60 s and
     * 75 s messages; RESEND shows resend and restarts them; SKIP_ENTERING_CODE shows skip for
     * sign-up only. Cancelling before scheduling keeps at most one of each message pending.
     */
    private void refreshActivateViewState()
    {
    	if(ActivationManager.getInstance().getApplyTimes(this.phoneNumberState.getPhoneNumber()) >= 2 && operateType == 1)
		{
			this.activateViewStateMgr.setStateOfPhoneNumber(this.phoneNumberState.getPhoneNumber(), ActivateViewStateMgr.ActivateViewState.SKIP_ENTERING_CODE);
		}
		
    	ActivateViewStateMgr.ActivateViewState state = this.activateViewStateMgr.getViewStateOfPhoneNumber(this.phoneNumberState.getPhoneNumber());
    	
    	DTLog.d(TAG, "initActivateViewState : " + state);
    	
    	if(state == ActivateViewStateMgr.ActivateViewState.INIT)
    	{
    		createCountDownTimer();
    		bindCodeTimeLayout.setVisibility(View.VISIBLE);
    		
    		this.bindCodeSkipLayout.setVisibility(View.GONE);
    		this.bindCodeResendLayout.setVisibility(View.GONE);
    		
    		if(operateType == 1)
    		{
    			cancelSkipEnteringCodeButton();
    			cancelWaitOrJoinDialog();
        		
    			scheduleWaitOrJoinDialog();
        		scheduleSkipEnteringCodeButton();
    		}
    		
    		
    	}
    	else if(state == ActivateViewStateMgr.ActivateViewState.RESEND)
    	{
    		bindCodeTimeLayout.setVisibility(View.GONE);
    		this.bindCodeResendLayout.setVisibility(View.VISIBLE);
    		this.bindCodeSkipLayout.setVisibility(View.GONE);
    		
    		if(operateType == 1)
    		{
    			cancelSkipEnteringCodeButton();
    			scheduleSkipEnteringCodeButton();
            	
            	cancelWaitOrJoinDialog();
            	scheduleWaitOrJoinDialog();
    		}

    	}
    	else if(state == ActivateViewStateMgr.ActivateViewState.SKIP_ENTERING_CODE)
    	{
    		bindCodeTimeLayout.setVisibility(View.GONE);
    		this.bindCodeResendLayout.setVisibility(View.GONE);
    		
    		if(operateType == 1)
    		{
    			this.bindCodeSkipLayout.setVisibility(View.VISIBLE);
    		}
    		
    	}
    	else
    	{
    		DTLog.e(TAG, "invalid state");
    	}
    }
    
    /**
     * Posts a message with what 5 to this.handler 60000 ms from now; WelcomeHandler receives it.
     * submitActivation, a successful phone or device activation, returnToSignupLogin and onDestroy
     * cancel it.
     */
    private void scheduleWaitOrJoinDialog()
    {
    	DTLog.d(TAG, "scheduleToShowWaitOrJoinElraniaDialog");
    	Message msg = new Message();
    	msg.what = this.waitOrJoinMessageWhat ;
    	
    	this.handler.sendMessageDelayed(msg, waitOrJoinDelayMs);
    }
    
    final void cancelWaitOrJoinDialog()
    {
    	DTLog.d(TAG, "cancelShowWaitOrJoinElraniaDialog");
    	this.handler.removeMessages(this.waitOrJoinMessageWhat);
    }
    
    /**
     * Posts a message with what 10 to this.handler 75000 ms from now; returnToSignupLogin,
     * refreshActivateViewState and onDestroy cancel it.
     */
    private void scheduleSkipEnteringCodeButton()
    {
    	DTLog.d(TAG, "scheduleShowSkipEnteringCodeButton");
    	Message msg = new Message();
    	msg.what = this.skipCodeMessageWhat;
    	
    	this.handler.sendMessageDelayed(msg, this.skipCodeDelayMs);
    }
    
    final void cancelSkipEnteringCodeButton()
    {
    	DTLog.d(TAG, "cancelShowSkipEnteringCodeButton");
    	this.handler.removeMessages(this.skipCodeMessageWhat);
    }
    
    /**
     * Unlike the phone keypad, keeps the code keys in locals and wires them at once; each goes to
     * onClick, which passes its digit to addKeypadDigit with which = 2.
     */
    public void bindCodeKeypad(LinearLayout view)
    {

	ImageView  phoneKeypadOne = (ImageView)view.findViewById(R.id.code_keypad_one);
	ImageView  phoneKeypadTwo = (ImageView)view.findViewById(R.id.code_keypad_two);
	ImageView  phoneKeypadThree = (ImageView)view.findViewById(R.id.code_keypad_three);
	ImageView  phoneKeypadFour = (ImageView)view.findViewById(R.id.code_keypad_four); 
	ImageView  phoneKeypadFive = (ImageView)view.findViewById(R.id.code_keypad_five) ; 
	ImageView  phoneKeypadSix = (ImageView)view.findViewById(R.id.code_keypad_six);
	ImageView  phoneKeypadSeven = (ImageView)view.findViewById(R.id.code_keypad_seven) ; 
	ImageView  phoneKeypadEight = (ImageView)view.findViewById(R.id.code_keypad_eight) ; 
	ImageView  phoneKeypadNine = (ImageView)view.findViewById(R.id.code_keypad_nine) ; 
	ImageView  phoneKeypadZero = (ImageView)view.findViewById(R.id.code_keypad_zero);
	ImageView  phoneKeypadDelete = (ImageView)view.findViewById(R.id.code_keypad_delete) ; 
    
    phoneKeypadOne.setOnClickListener(this);
    phoneKeypadTwo.setOnClickListener(this);
    phoneKeypadThree.setOnClickListener(this);
    phoneKeypadFour.setOnClickListener(this);
    phoneKeypadFive.setOnClickListener(this);
    phoneKeypadSix.setOnClickListener(this);
    phoneKeypadSeven.setOnClickListener(this);
    phoneKeypadEight.setOnClickListener(this);
    phoneKeypadNine.setOnClickListener(this);
    phoneKeypadZero.setOnClickListener(this);
    phoneKeypadDelete.setOnClickListener(this);
    
    phoneKeypadDelete.setOnTouchListener(new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
    	
    });
    

    }
    

    /**
     * Each box holds at most one digit, so the result's length equals the number of filled boxes;
     * three filled boxes give a three-character code that onClick rejects as too short.
     */
    public void readAccessCodeInput()
    {
    	accessCode = this.accessCodeOne.getText().toString().trim();
    	accessCode += this.accessCodeTwo.getText().toString().trim();
    	accessCode += this.accessCodeThree.getText().toString().trim();
    	accessCode += this.accessCodeFour.getText().toString().trim();
    }
    
    /**
     * Starts a Facebook login only when NetworkUtil reports the server reachable. The outcome goes
     * to FacebookLoginListener, and onActivityResult forwards activity results to
     * FacebookShareManager.
     */
    public void loginWithFacebook()
    {
        if (NetworkUtil.isConnectedToServer(activity)) {
            DTLog.i(TAG, "toLoginFacebook start login");
            FacebookShareManager.getInstance().login(new FacebookLoginListener(this), activity);
            
            AnalyticsTracker.getInstance().trackEvent("register_main", "login_facebook", new Object[] {});
        } else {
            DTLog.w(TAG, "toLoginFacebook can't connect elrania");
            AnalyticsTracker.getInstance().trackEvent("register_main", "login_facebook_no_connect", new Object[] {});
        }
    }
    
    /**
     * Sends the typed code to the activate call for the current activation type; the answer comes
     * back in onActivatePhoneNumber or onActivateEmail. An install that is already activated, or a
     * code Integer.parseInt rejects, stops before any request. For other activation types the
     * analytics event is still sent and the wait-or-join message cancelled, but nothing is
     * activated.
     */
    public void submitActivation()
    {
    	if (DtAppInfo.getInstance().isActivated()) {
    		DTLog.e(TAG, "try to activate when app is activated already");
    		return;
    	}
    	
        int accessCode = 0;
    	try {
    		accessCode = Integer.parseInt(this.accessCode);
    	} catch (NumberFormatException ne) {
    		DTLog.e(TAG, "toActivation, accessCode parseInt error access code = " + accessCode);
    		return;
    	}
    	
    	
        if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.FIRST_PHONENUMBER)
        {
        	DTLog.e(TAG, "toActivation, fitst phone number");
            ActivationManager.getInstance().activatePhoneNumber(accessCode);
        }
        else if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.EMAIL)
        {
        	DTLog.e(TAG, "toActivation, email");
            ActivationManager.getInstance().activateEmail(this.emailAddress, accessCode);
        }
        
        AnalyticsTracker.getInstance().trackEvent("activate", "activate", new Object[] {});
        
        cancelWaitOrJoinDialog();
    }
    
    /**
     * Activates with the token, user id and name from FacebookShareManager once isAccountReady is
     * true; the answer arrives in onActivateFacebook. When the account is not ready it logs and
     * raises an assertion instead.
     */
    public void activateFacebook()
    {
    	String token = FacebookShareManager.getInstance().getAccessToken();
		String userId = FacebookShareManager.getInstance().getUserId();
		String username = FacebookShareManager.getInstance().getUserName();
		
		DTLog.i(TAG, "toActivationFacebook userId = " + userId + " userName = " + username);
		
		if (FacebookShareManager.getInstance().isAccountReady()) {
			ActivationManager.getInstance().activateFacebook(userId, username, token);
			AnalyticsTracker.getInstance().trackEvent("activate", "activate", new Object[] {});
		} else {
			DTLog.e(TAG, "toActivationFacebook facebook account is not ready");
			AssertUtil.assertTrue(" facebook account should valid", false);
		}
    }
    
    /**
     * Parses the country-code-1 field. Non-digits are stripped; with more than four digits, digits
     * 0 to 2 become areaPrefixCode and the rest from index 3 becomes localNumber. "(415)5550123"
     * gives digits 4155550123, prefix 415, local 5550123, formattedPhone "+1 (415)5550123" and
     * fullPhoneNumber "14155550123". With exactly four digits the prefix is 0 and localNumber is
     * the last digit. The server check runs only for a number ActivationReporter accepts while the
     * server is reachable.
     */
    public void bindAreaPhone(short cCode)
    {
    	this.countryCode = cCode;
    	
    	this.areaPhoneDigits = this.areaPhoneEdit.getText().toString().replaceAll("[^\\d]", "");
    	this.phoneDigits = areaPhoneDigits;
    	
    	if(this.areaPhoneDigits.length() > 4)
    	{
    		String code = this.areaPhoneDigits.substring(0, 3);
    		
    		if(code.length() > 0)
    		{
    		    this.areaPrefixCode = Short.parseShort(code);
    		}
    		else
    		{
    			this.areaPrefixCode = 0;
    		}
    	}
    	else
    	{
    		this.areaPrefixCode = 0;
    	}
    	
    	if(this.areaPhoneDigits.length() >= 4)
    	{
    	    this.localNumber = this.areaPhoneDigits.substring(3);
    	}
    	else
    	{
    		this.localNumber = "";
    	}
    	
    	
    	this.formattedPhone = "+" + String.valueOf(cCode) + " " + areaPhoneEdit.getText().toString();
    	this.fullPhoneNumber = String.valueOf(cCode) + this.areaPhoneDigits;

        
        if(ActivationReporter.isValidPhoneNumber(WelcomeActivity.this, String.valueOf(cCode), this.areaPhoneDigits))
        {
            if(NetworkUtil.isConnectedToServer(activity))
            {
                AnalyticsTracker.getInstance().trackEvent("register_main", "check_area_phonenum", new Object[] {});
                checkPhoneNumber(cCode, this.areaPhoneDigits);
            }
            else 
            {
            	DTLog.w(TAG, "bindAreaPhoneToRegister can't connect elrania");
            	AnalyticsTracker.getInstance().trackEvent("register_main", "check_area_phonenum_no_connect", new Object[] {});
            }
        }
    }

    /**
     * Plain-field counterpart of bindAreaPhone. phoneDigits is the digits-only copy, while
     * validity, areaPhoneDigits and the fullPhoneNumber suffix all use the trimmed text as typed.
     * areaPrefixCode is 0 and formattedPhone comes from ActivationReporter.formatPhoneNumber.
     */
    public void bindPhoneToRegister(short cCode)
    {
    	DTLog.i(TAG, "bindPhoneToRegister");
    	this.countryCode = cCode;
        this.localNumber = phoneNumberEditText.getText().toString().trim();        
        this.phoneDigits = this.localNumber.replaceAll("[^\\d]", "");
        
        if(ActivationReporter.isValidPhoneNumber(WelcomeActivity.this, String.valueOf(cCode), this.localNumber))
        {
        	
        	this.areaPhoneDigits = this.localNumber;
        	this.areaPrefixCode = 0;
        	this.formattedPhone = ActivationReporter.formatPhoneNumber(cCode, this.areaPrefixCode, this.localNumber);
        	this.fullPhoneNumber = String.valueOf(cCode) + this.localNumber;
        	
            if(NetworkUtil.isConnectedToServer(activity))
            {
                AnalyticsTracker.getInstance().trackEvent("register_main", "check_phonenum", new Object[] {});
                checkPhoneNumber(cCode, this.areaPhoneDigits);
            }
            else
            {
            	DTLog.w(TAG, "bindPhoneToRegister can't connect elrania");
            	AnalyticsTracker.getInstance().trackEvent("register_main", "check_phonenum_no_connect", new Object[] {});
            }
        }
    }
    
    /**
     * Runs the local number check and keys apply counts by country code plus number, so 1 and
     * "4155550123" give "14155550123". A number never applied for gets INIT view state and clears
     * the last registered account. A WARNING result asks for confirmation and a VERIFY result
     * shows the verification dialog, and both continue into checkActivatedUser; any other result
     * stops here with no dialog.
     */
    public void checkPhoneNumber(short cCode, String phoneNumber)
    {
    	this.phoneNumberState = ActivationReporter.checkPhoneNumber(activity, cCode, phoneNumber, this.phoneNumberState);
    	
    	String formattedPhone = String.valueOf(cCode) + phoneNumber;
		int pastApplyTimes = ActivationManager.getInstance().getApplyTimes(formattedPhone);
		
		DTLog.d(TAG, "checkPhoneNum phoneNumber = " + formattedPhone + " applyTimes = " + pastApplyTimes);
		if(pastApplyTimes == 0)
		{
			this.activateViewStateMgr.setStateOfPhoneNumber(formattedPhone, ActivateViewStateMgr.ActivateViewState.INIT);
			ActivationManager.getInstance().setLastRegisterAccount((String) null);
		}
    	if (this.phoneNumberState.getCheckResult() == ActivationReporter.CHECK_RESULT_WARNING) {
			MessageDialog.showConfirmDialog(activity, 
					resources.getString(R.string.warning), 
					resources.getString(R.string.bind_phone_warning_g20_text1, this.formattedPhone), 
					null, 
					resources.getString(R.string.linkphone_btn_wrong_num), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivationManager.getInstance().setActivationType(ActivationManager.ActivationType.FIRST_PHONENUMBER);
						}
						
					}, 
					resources.getString(R.string.btn_continue), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							checkActivatedUser();
						}
						
					});
		} else if (this.phoneNumberState.getCheckResult() == ActivationReporter.CHECK_RESULT_VERIFY) { 
			showPhoneVerificationDialog();
		}
    }
    
    /**
     * Uses ActivationManager's cached answer for the account when one exists and calls the
     * matching handle method at once; otherwise it asks the server, and the answer arrives through
     * onCheckActivatedUserResult. The key is phoneNumberState's number, emailAddress or
     * facebookUserId according to the activation type; any other type does nothing.
     */
    final void checkActivatedUser()
    {
    	DTLog.i(TAG, "checkActivatedUser actiontion type = " + ActivationManager.getInstance().getActivationType());
    	if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.FIRST_PHONENUMBER)
    	{
    		if(ActivationManager.getInstance().hasCheckedActivatedUser(this.phoneNumberState.getPhoneNumber()))
    		{
    			handlePhoneActivatedUser(ActivationManager.getInstance().isActivatedUser(this.phoneNumberState.getPhoneNumber()));
    		}
    		else
    		{
    			ActivationManager.getInstance().checkActivatedUserByPhone(this.phoneNumberState.getPhoneNumber());
    		}
    		
    	}
    	else if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.EMAIL)
    	{
    		if(ActivationManager.getInstance().hasCheckedActivatedUser(this.emailAddress))
    		{
    			handleEmailActivatedUser(ActivationManager.getInstance().isActivatedUser(this.emailAddress));
    		}
    		else
    		{
    			ActivationManager.getInstance().checkActivatedUserByEmail(this.emailAddress);
    		}
    		
    	}
    	else if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.FACEBOOK)
    	{
    		if(ActivationManager.getInstance().hasCheckedActivatedUser(this.facebookUserId))
    		{
    			handleFacebookActivatedUser(ActivationManager.getInstance().isActivatedUser(this.facebookUserId));
    		}
    		else
    		{
    			ActivationManager.getInstance().checkActivatedUserByFacebook(this.facebookUserId);
            }
    		
    	}
    }
    
    /**
     * Shows formattedPhone between the two text parts. The wrong-number button only resets the
     * activation type, leaving the user on the phone page to edit, and OK continues with
     * checkActivatedUser.
     */
    public void showPhoneVerificationDialog()
    {
		MessageDialog.showConfirmDialog(activity, resources.getString(R.string.bind_phone_warning_verification_title), 
				resources.getString(R.string.bind_phone_warning_verification_text1) 
				+ "\n\n" + this.formattedPhone + "\n\n" 
				+ resources.getString(R.string.bind_phone_warning_verification_text2), 
				null, resources.getString(R.string.linkphone_btn_wrong_num), new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				ActivationManager.getInstance().setActivationType(ActivationManager.ActivationType.FIRST_PHONENUMBER);
			}
		}, 
		resources.getString(R.string.ok), new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				checkActivatedUser();
			}
		});
    }
    
    /**
     * A number that differs from the current account is registered first, and
     * onRegister opens the code page. The same account goes straight to the code
     * page, because a code was already requested for it.
     */
    final void gotoAccessCodeViewPhone()
    {
        
                    // Nothing happens when phoneNumberState holds no number.
                    String phoneNumber = this.phoneNumberState.getPhoneNumber();
                    
                    if(phoneNumber != null && !"".equals(phoneNumber))
                    {
                        ActivationManager.getInstance().setActivationType(ActivationManager.ActivationType.FIRST_PHONENUMBER);
                        
                        if(!ActivationManager.getInstance().isSameAccount(phoneNumber))
                        {
                        	DTLog.i(TAG, "gotoAccessCodeView not same phone number");
                        	ActivationManager.getInstance().registerPhoneNumber(phoneNumberState.getCountryCode(), phoneNumberState.getAreaCode(), phoneNumber);
                            
                            
                            AnalyticsTracker.getInstance().trackEvent("register_main", "register", new Object[] {});
                        }
                        else
                        {
                            showBindCodePage(WelcomeActivity.this.formattedPhone);
                        	DTLog.i(TAG, "gotoAccessCodeView same phone number");
                        }
                    }


    }
    
    /**
     * A new email is registered with the flag true for login and false for sign-up;
     * onRegisterEmail calls back here on success. For an email that matches the current account,
     * sign-up moves to the verify page and login to the code page. A null or empty emailAddress
     * does nothing.
     */
    final void gotoAccessCodeViewEmail()
    {
        if(this.emailAddress != null && !"".equals(this.emailAddress))
        {
            ActivationManager.getInstance().setActivationType(ActivationManager.ActivationType.EMAIL);
            
            if(!ActivationManager.getInstance().isSameAccount(this.emailAddress))
            {
            	DTLog.i(TAG, "goToAccessCodeFromEmail  not same emial");
            	if(operateType == 2)
            	{
            		ActivationManager.getInstance().registerEmail(this.emailAddress, true);
            	}
            	else if(operateType == 1)
            	{
            		ActivationManager.getInstance().registerEmail(this.emailAddress, false);
            	}
            	
                AnalyticsTracker.getInstance().trackEvent("register_email", "register", new Object[] {});
            }
            else
            {
            	String emailAddr = this.emailAddress;
            	
            	if(operateType == 1)
            	{
            		showVerifyEmailPage();
            	}
            	else if(operateType == 2)
            	{
            		showBindCodePage(emailAddr);
            	}
            	DTLog.i(TAG, "goToAccessCodeFromEmail same emial");
            }
        }
    }

    
    /**
     * Sign-up and login take opposite branches: sign-up stops on an already activated number with
     * a dialog that offers login, and login stops on one that is not activated. A number that may
     * go on still has to pass canBindPhoneNumber and isPhoneApplyLimitReached, each showing its
     * own dialog when it blocks, before gotoAccessCodeViewPhone.
     */
    private void handlePhoneActivatedUser(boolean isActivatedUser)
    {
        if(operateType == 1)
        {
            if (isActivatedUser)
            {
                showPhoneActivatedSignUpDialog();
            }
            else
            {
                if (!ActivationManager.getInstance().canBindPhoneNumber(this.phoneNumberState.getPhoneNumber())) 
        		{
                	showBindPhoneDifferentTooOftenDialog();
        		} 
        		else 
        		{
        			if (isPhoneApplyLimitReached(this.fullPhoneNumber)) {
        				gotoAccessCodeViewPhone();
        			}
        		}
            }
        }
        else if(operateType == 2)
        {
            if (isActivatedUser)
            {
            	if (!ActivationManager.getInstance().canBindPhoneNumber(this.phoneNumberState.getPhoneNumber())) 
        		{
        			showBindPhoneDifferentTooOftenDialog();
        		} 
        		else 
        		{
        			if (isPhoneApplyLimitReached(this.fullPhoneNumber)) {
        				gotoAccessCodeViewPhone();
        			}
        		}
            }
            else
            {
            	showPhoneUnactivatedDialog();
            }
        }
    }
    
    /**
     * Same split as the phone version without the binding limits: sign-up needs an email no
     * account uses yet, login needs one already activated.
     */
    private void handleEmailActivatedUser(boolean isActivatedUser)
    {
        if(operateType == 1)
        {
            if (isActivatedUser)
            {
                showEmailActivatedSignUpDialog();
            }
            else
            {
            	gotoAccessCodeViewEmail();
            }
        }
        else if(operateType == 2)
        {
            if (isActivatedUser)
            {
            	gotoAccessCodeViewEmail();
            }
            else
            {
            	showEmailUnactivatedDialog();
            }
        }
    }
    
    /**
     * Sign-up activates with Facebook whatever the answer; login activates only an account that is
     * already activated and otherwise shows the unactivated dialog.
     */
    private void handleFacebookActivatedUser(boolean isActivatedUser)
    {
    	 DTLog.i(TAG, "handleFacebookActivatedUser isActivatedUser = " + isActivatedUser + " mOperateType = " + operateType);
    	if(operateType == 1)
        {
            activateFacebook();
        }
        else if(operateType == 2)
        {
            if (isActivatedUser)
            {
            	activateFacebook();
            }
            else
            {
            	showFacebookUnactivatedDialog();
            }
        }
    }
  
    
    /**
     * Each supportVer value is handled only together with one searchType: 1 with email, 2 with
     * phone, 4 with Facebook, and 4 also dismisses the waiting dialog even when searchType
     * differs. The list is saved under the matching account key, which lets checkActivatedUser
     * answer from the cache next time. Other values, or a kind that no longer matches searchType,
     * change nothing but isActivatedUser.
     */
    @Override
    public void onCheckActivatedUserResult(int supportVer,
            ArrayList<DTCheckActivatedUserResponse.ActivatedUser> userList)
    {
    	// Any non-empty user list counts as an activated account. The field is kept because
    	// enterElraniaMain reads it after activation succeeds.
    	this.isActivatedUser = false;
    	
    	if(userList != null && userList.size() > 0)
    	{
    	    this.isActivatedUser = true;	
    	}
        
        DTLog.i(TAG, "onCheckActivatedUserResult, isActivatedUser:" + this.isActivatedUser + " activateType = " + this.searchType + " searchType =  " + supportVer);
       
        switch (supportVer)
        {
        case 1:
        	if(this.searchType == this.typeEmail)
        	{
        		ActivationManager.getInstance().saveActivatedUsers(this.emailAddress, userList);
        		handleEmailActivatedUser(this.isActivatedUser);
        	}
            break;
        case 2:
        	if(this.searchType == this.typePhone)
        	{
        		ActivationManager.getInstance().saveActivatedUsers(this.fullPhoneNumber, userList);
        		handlePhoneActivatedUser(this.isActivatedUser);
        	}
    		break;
        case 4:
        	dismissWaitingDialog();
        	if(this.searchType == this.typeFacebook)
        	{
        		ActivationManager.getInstance().saveActivatedUsers(this.facebookUserId, userList);
        		handleFacebookActivatedUser(this.isActivatedUser);
        	}
        	break;
        default:
            break;
        }
    }
    
    
    
    /**
     * Shows nothing when facebookName is null or empty.
     */
    private void showFacebookUnactivatedDialog()
    {
        if(this.facebookName != null && !this.facebookName.isEmpty())
    	{
        	 DTLog.i(TAG, "showDialogForUnActivatedFacebookInLogin");
             MessageDialog.showDialog(activity, resources.getString(R.string.error), resources.getString(R.string.login_facebook_unactivated_account, this.facebookName),
 					null, resources.getString(R.string.ok),
 					new DialogInterface.OnClickListener() {
 						@Override
 						public void onClick(DialogInterface dialog, int which) {
 							
 						}
 					});
    	}
        
    }
    
    /**
     * Sign-up asks why the user is leaving through showClickBackDialog; login returns straight to
     * the phone page.
     */
    private void onClickBackButton() {
        DTLog.d(TAG, "onClickBackButton current activation type: " + ActivationManager.getInstance().getActivationType().toString());
        if (operateType == 1) {
            showClickBackDialog();
        } else if (operateType == 2) {
            returnToSignupLogin();
        }
    }

    /**
     * Cancels the two delayed messages before rebuilding the phone page, so neither fires after
     * the code page is left.
     */
    final void returnToSignupLogin()
    {
        this.cancelSkipEnteringCodeButton();
    	this.cancelWaitOrJoinDialog();
    	
    	this.showSignupLoginPage();
    	if(this.phoneNumberEditText != null)
    	{
    		CurrencyUtil.hideSoftKeyboard(this.activity, phoneNumberEditText);
    	}
    }
    
    /**
     * Closes the loading dialogs, then offers going back to fix the number or trying the entered
     * code with submitActivation. countReached only adds a second message line.
     */
    public void showNoAccessCodeDialog(boolean countReached)
    {
        dismissDialogs();
        
        if (countReached)
        {
        	String mesage = resources.getString(R.string.access_code_warning_no_code_time_text1, this.formattedPhone);
        	String mesage2 = resources.getString(R.string.access_code_warning_no_code_time_text2);
        	
            MessageDialog.showConfirmDialog(activity, resources.getString(R.string.access_code_warning_no_code_title),
            		mesage,
            		mesage2, resources.getString(R.string.linkphone_btn_wrong_num),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            returnToSignupLogin();
                        }
                    }, resources.getString(R.string.ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            submitActivation();
                        }
                    });
        }
        else
        {
        	String message = resources.getString(R.string.access_code_warning_no_code_text1, this.formattedPhone);
        	
            MessageDialog.showConfirmDialog(activity, resources.getString(R.string.access_code_warning_no_code_title), message,
                    null, resources.getString(R.string.linkphone_btn_wrong_num),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            returnToSignupLogin();
                        }
                    }, resources.getString(R.string.ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            submitActivation();
                        }
                    });
        }
    }

    /**
     * Skipped while the app is in the background; the positive button of the error dialog only
     * dismisses it.
     */
    public void showPhoneActivatedError()
    {
        dismissDialogs();
        if(!DTApplication.getInstance().isAppInBackground())
        {
        	final CustomAlertDialog errorDialog = ActivationReporter.createActivationErrorDialog(activity);
            errorDialog.show();
            errorDialog.getPositiveButton().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    errorDialog.dismiss();
                }
            });
        }
    }
    
    /**
     * Same dialog as showPhoneActivatedError, used when onActivateFacebook gets an error code that
     * handleActivationError does not handle.
     */
    public void showFacebookActivatedError()
    {
        dismissDialogs();
        if(!DTApplication.getInstance().isAppInBackground())
        {
        	final CustomAlertDialog errorDialog = ActivationReporter.createActivationErrorDialog(activity);
            errorDialog.show();
            errorDialog.getPositiveButton().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    errorDialog.dismiss();
                }
            });
        }
    }
    
    /**
     * Every result goes to FacebookShareManager first, whatever its request or result code, so a
     * Facebook login result is handled even when it is not RESULT_OK. Only request code 2010, the
     * code onClick passes to SelectCountryActivity.start, is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        FacebookShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        
        if(resultCode != RESULT_OK)
        {
        	return;
        }
        
        
        switch (requestCode)
        {
        case 2010:
            {
                AnalyticsTracker.getInstance().trackEvent("register_main", "select_country_code_on_result", new Object[]{});
                
                String countryName = data.getStringExtra("CountryName");
                String countryCode = data.getStringExtra("CountryCode");
                // Holds the code stored when the selector was opened, because the country click
                // writes the shown code into DtAppInfo first. A different code clears the field,
                // while the same code keeps what was typed.
                short oldCountryCode = DtAppInfo.getInstance().getActivateCountryCode();
            
                try{
                	int coCode = Integer.parseInt(countryCode);
                	if (coCode == 1)
                    {
                        showAreaPhoneInput();
                        if(coCode != oldCountryCode)
                        {
                            areaPhoneEdit.setText("");
                        }
                    }
                	else
                	{
                        showPlainPhoneInput();
                        if(coCode != oldCountryCode)
                        {
                        	phoneNumberEditText.setText("");
                        }
                	}
                	
                	this.countryNameText.setText(countryName);
                    this.countryCodeText.setText(countryCode);
                
                }
                
                catch(NullPointerException e){
                    // A NullPointerException inside the block is reported through
                    // trackErrorMessage with both codes instead of ending the activity.
                    AnalyticsTracker.getInstance().trackErrorMessage("onActivityResult...welcome select country code...selected code is" + countryCode + "; old code is" + oldCountryCode, false);
                    
                }
                
            }
        	
        	
            break;
            
        default:
            break;
        }
    }
 
    /**
     * Lists this device's name and the other activated device names in a dialog that touch outside
     * and back cannot close. Both buttons dismiss it and continue with enterElraniaMain with the
     * same device count, so the choice does not change the result.
     */
    public void setLanguage(final int deviceNumber)
    {
        dismissDialogs();
        String currentDeviceName = DtAppInfo.getInstance().getDeviceName();
        final CustomAlertDialog dialog = new CustomAlertDialog.Builder(activity).setTitle(R.string.devices_activate_tip_title).setMessage(R.string.devices_activate_tip_text)
                .setNote(currentDeviceName + "\n" + DtAppInfo.getInstance().getDeviceOtherNames()).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null).create();

        DTLog.d(TAG, "other device name:" + DtAppInfo.getInstance().getDeviceOtherNames());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                enterElraniaMain(deviceNumber);
            }
        });

        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                enterElraniaMain(deviceNumber);
            }
        });

    }
   
    
    /**
     * Handles continue on the phone page: stores the chosen country in DtAppInfo, takes the digits
     * from the visible field and routes them. An empty number shows the empty dialog, digits equal
     * to suggestedPhone bind at once, and fewer than seven digits show the invalid dialog. In the
     * plain field a number starting with the country code, such as code 44 with 447911123456,
     * offers 7911123456 or the number as typed. countryCodeText must parse as a short.
     */
    private void continueFromSignupLogin()
    {
    	this.searchType = this.typePhone;
    	final String cCountryName = this.countryNameText.getText().toString().trim();
        String isoCode = CountryUtil.getIsoCodeByName(cCountryName);
        final String cCountryCode = this.countryCodeText.getText().toString().trim();
        final short phoneCountryCode = Short.parseShort((cCountryCode));
        
        ActivationManager.getInstance().setActivationType(ActivationManager.ActivationType.FIRST_PHONENUMBER);
        
        /*
         * save country, isoCode country code
         */
        DtAppInfo.getInstance().setActivateCountryIsoCode(isoCode);
        DtAppInfo.getInstance().setActivateCountryCode(phoneCountryCode);
        DtAppInfo.getInstance().setMainCountryCode(phoneCountryCode);
        
        if(areaPhoneLayout.getVisibility() == View.VISIBLE)
        {
        	this.localNumber = areaPhoneEdit.getText().toString().trim();
        	
        	String phoneDigits = this.localNumber.replaceAll("[^\\d]", "");
        	
        	this.localNumber = phoneDigits;
        	
        }
        else
        {
        	this.localNumber = phoneNumberEditText.getText().toString().trim();
        	
        	String phoneDigits = this.localNumber.replaceAll("[^\\d]", "");
        	
        	this.localNumber = phoneDigits;
        }
        

        if("".equals(this.localNumber))
        {
            ActivationReporter.showEmptyPhoneNumberDialog(activity);
        }
        else
        {
            if(this.suggestedPhone != null && !this.suggestedPhone.isEmpty())
            {
                // The pattern removes every non-digit, so a suggestion of "(415)5550123" compares
                // as 4155550123.
                String unformattedPhone = this.suggestedPhone.replaceAll("[^\\d]*", "");
                if (this.localNumber.equals(unformattedPhone))
                {
                	if(areaPhoneLayout.getVisibility() == View.VISIBLE)
                	{
                	    bindAreaPhone(phoneCountryCode);
                	}
                	else
                	{
                	    bindPhoneToRegister(phoneCountryCode);
                	}
                	return;
                }
            }
            
            if (this.localNumber.length() < 7)
            {                
                String formattedNumber = ActivationReporter.getDisplayPhoneNumber(phoneCountryCode, this.localNumber);
                ActivationReporter.showInvalidPhoneNumberDialog(activity, cCountryCode, formattedNumber);
            }
            else if(this.localNumber.length() >= 7)
            {
            	if(areaPhoneLayout.getVisibility() == View.VISIBLE)
            	{
            		bindAreaPhone(phoneCountryCode);
            	}
            	else
            	{
            		if (this.localNumber.startsWith(cCountryCode))
            		{
            			final String strippedNumber = this.localNumber.substring(cCountryCode.length());

            			final KeypadWarningDuplicateCountryCodeDialog dialog = new KeypadWarningDuplicateCountryCodeDialog(activity, R.style.KeyPadWarningDialog);
                        dialog.setWhoDuplicateCountryCode(false, true);
                        dialog.setTitle(activity.getResources().getString(R.string.warning));
                        dialog.setDescript(activity.getResources().getString(R.string.phone_number_duplicate_country_code));
            			dialog.setPhoneNumber1Text(cCountryCode, cCountryName, strippedNumber);
            			dialog.setPhoneNumber2Text(cCountryCode, cCountryName, this.localNumber);

            			dialog.show();
            			dialog.getCloseButton().setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });

            			// Only the two number choices and close remain, since the try button is
            			// hidden.
            			dialog.getTryButton().setVisibility(View.GONE);
                        dialog.getPhoneLayout1().setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                phoneNumberEditText.setText(strippedNumber);
                                bindPhoneToRegister(phoneCountryCode);
                            }
                        });
            			dialog.getPhoneLayout2().setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                bindPhoneToRegister(phoneCountryCode);
                            }
                        });
            		}
            		else
            		{
            			bindPhoneToRegister(phoneCountryCode);
            		}
            	}
            	
            	AnalyticsTracker.getInstance().trackEvent("register_main", "continue", new Object[] {});
            }
         

        }
    }

    /**
     * One click handler for every page, telling views apart by id. Sign-up and login need
     * NetworkUtil.isNetworkAvailable; code continue and email continue need isConnectedToServer,
     * and without it nothing happens beyond a log. Phone keys pass which = 1 and code keys which =
     * 2 to the keypad methods.
     */
    @Override
    public void onClick(View v)
    {
    	int viewId = v.getId();
    	
    	if(viewId == R.id.welcome_signup_btn)
        {
            if(NetworkUtil.isNetworkAvailable(activity))
            {
                AnalyticsTracker.getInstance().trackEvent("welcome", "signup", new Object[] {});
            	// Set before the page is built because showSignupLoginPage reads it for title and
            	// hints.
            	operateType = 1;
            	showSignupLoginPage();

            }
        }
        else if(viewId == R.id.welcome_login_btn)
        {
            if(NetworkUtil.isNetworkAvailable(activity))
            {
                AnalyticsTracker.getInstance().trackEvent("welcome", "login", new Object[] {});
                operateType = 2;
            	showSignupLoginPage();
            }
        }
        else if(viewId == R.id.signup_login_back)
        {
        	backToFirstPage();
        }
        else if(viewId == R.id.bind_code_back)
        {
        	AnalyticsTracker.getInstance().trackEvent("activate", "back", new Object[] {});
        	onClickBackButton();
        }
        else if(viewId == R.id.bind_email_back)
        {
        	AnalyticsTracker.getInstance().trackEvent("register_email", "register_email_signup_back", new Object[] {});
        	onClickBindEmailBack();
        }
        else if(viewId == R.id.verify_email_back)
        {
        	AnalyticsTracker.getInstance().trackEvent("register_email", "register_email_verify_eamil_address_back", new Object[] {});
        	onClickVerifyEmailBack();
        }
        else if(viewId == R.id.signup_login_question_area)
        {
        	if(operateType == 1)
        	{
        		AnalyticsTracker.getInstance().trackEvent("welcome_sign_up", "faq", new Object[] {});
        		showSignUpFaqDialog();
        	}
        	else if(operateType == 2)
        	{
        		AnalyticsTracker.getInstance().trackEvent("welcome_login", "faq", new Object[] {});
        		showLoginFaqDialog();
        	}
        }
        else if(viewId == R.id.signup_login_question_phone)
        {
        	if(operateType == 1)
        	{
        		AnalyticsTracker.getInstance().trackEvent("welcome_sign_up", "faq", new Object[] {});
        		showSignUpFaqDialog();
        	}
        	else if(operateType == 2)
        	{
        		AnalyticsTracker.getInstance().trackEvent("welcome_login", "faq", new Object[] {});
        		showLoginFaqDialog();
        	}
        }
        else if(viewId == R.id.signup_login_country_code_layout)
        {
            // Stores the code shown now so onActivityResult can tell whether the selection
            // changed.
            short oldCountryCode = Short.parseShort(this.countryCodeText.getText().toString().trim());
            DtAppInfo.getInstance().setActivateCountryCode(oldCountryCode);
        	SelectCountryActivity.start(this, this.countryNameText.getText().toString(), 2010);
            AnalyticsTracker.getInstance().trackEvent("register_main", "sel_country", new Object[] {});
        }
        else if (viewId == R.id.signup_login_continue) 
        {
        	continueFromSignupLogin();
		}
        else if(viewId == R.id.input_myname_continue)
        {
        	// Saves the trimmed name to the profile, clears the pending-name flag and the
        	// auto-invite URL in DtAppInfo and preferences, then leaves through gotoMainElrania.
        	MyProfileMgr.getMyProfile().fullName = this.myNameEdit.getText().toString().trim();
        	MyProfileMgr.saveAndUploadMyProfile();
        	
            DtAppInfo.getInstance().setShowInputMyName(false);
            SharedPreferencesUtil.SaveIsInputMyName();
            
            DtAppInfo.getInstance().setStrAutoInviteFailedUrl("");
            SharedPreferencesUtil.SaveAutoInviteUrl();
            
            DTLog.d(TAG, "input_myname_continue...enterMainDigntone");
            gotoMainElrania();
        }
        else if(viewId == R.id.bind_code_continue)
        {
            if (NetworkUtil.isConnectedToServer(activity))
            {
            	readAccessCodeInput();
            	
            	// An empty code and a code shorter than four digits get different dialogs; only a
            	// full four-digit code is submitted.
            	if("".equals(accessCode))
            	{
            		handleBindCodeContinueEmpty();
            	}
            	else if(accessCode.length() < 4)
            	{
            		handleBindCodeContinueShort();
            	}
            	else
            	{
            		AnalyticsTracker.getInstance().trackEvent("activate", "continue", new Object[] {});
            		submitActivation();
            	}
            	
            }
            else {
            	DTLog.w(TAG, "ACTIVATION_CODE_SMS can't connect elrania");
            	AnalyticsTracker.getInstance().trackEvent("activate", "continue_no_connect", new Object[] {});
            }
        }
        else if(viewId == R.id.verify_email_continue_btn)
        {
        	AnalyticsTracker.getInstance().trackEvent("register_email", "register_email_verify_eamil_address_continue", new Object[] {});
            this.onClickVerifyEmailContinue();
        }
        else if(viewId == R.id.signup_login_email_layout)
        {
            AnalyticsTracker.getInstance().trackEvent("register_main", "go_email", new Object[] {});
            this.showBindEmailPage();
        }
        else if(viewId == R.id.bind_email_continue)
        {
            if(NetworkUtil.isConnectedToServer(activity))
            {
            	this.searchType = this.typeEmail;
                AnalyticsTracker.getInstance().trackEvent("register_email", "register_email_signup_continue", new Object[] {});
                validateBindEmail();
            }
        }
        else if(viewId == R.id.signup_login_facebook_layout)
        {
            if(NetworkUtil.isNetworkAvailable(activity))
            {
                AnalyticsTracker.getInstance().trackEvent("register_main", "go_facebook", new Object[] {});
            	showFacebookLoginTip();
            	// Set when the tip dialog is shown, before the user confirms it, so it is in place
            	// when the Facebook check answers.
            	this.searchType = this.typeFacebook;
            }
        }
        else if(viewId == R.id.bind_code_resend_btn)
        {
        	onClickResendCode();
        }
        else if(viewId == R.id.bind_code_skip_btn)
        {
        	onClickSkipEnteringCode();
        }
        else if(viewId == R.id.phone_keypad_one)
        {
        	addKeypadDigit("1", 1);
        }
        else if(viewId == R.id.phone_keypad_two)
        {
        	addKeypadDigit("2", 1);
        }
        else if(viewId == R.id.phone_keypad_three)
        {
        	addKeypadDigit("3", 1);
        }
        else if(viewId == R.id.phone_keypad_four)
        {
        	addKeypadDigit("4", 1);
        }
        else if(viewId == R.id.phone_keypad_five)
        {
        	addKeypadDigit("5", 1);
        }
        else if(viewId == R.id.phone_keypad_six)
        {
        	addKeypadDigit("6", 1);
        }
        else if(viewId == R.id.phone_keypad_seven)
        {
        	addKeypadDigit("7", 1);
        }
        else if(viewId == R.id.phone_keypad_eight)
        {
        	addKeypadDigit("8", 1);
        }
        else if(viewId == R.id.phone_keypad_nine)
        {
        	addKeypadDigit("9", 1);
        }
        else if(viewId == R.id.phone_keypad_zero)
        {
        	addKeypadDigit("0", 1);
        }
        else if(viewId == R.id.phone_keypad_delete)
        {
        	deleteKeypadDigit(1);
        }
        else if(viewId == R.id.code_keypad_one)
        {
        	addKeypadDigit("1", 2);
        }
        else if(viewId == R.id.code_keypad_two)
        {
        	addKeypadDigit("2", 2);
        }
        else if(viewId == R.id.code_keypad_three)
        {
        	addKeypadDigit("3", 2);
        }
        else if(viewId == R.id.code_keypad_four)
        {
        	addKeypadDigit("4", 2);
        }
        else if(viewId == R.id.code_keypad_five)
        {
        	addKeypadDigit("5", 2);
        }
        else if(viewId == R.id.code_keypad_six)
        {
        	addKeypadDigit("6", 2);
        }
        else if(viewId == R.id.code_keypad_seven)
        {
        	addKeypadDigit("7", 2);
        }
        else if(viewId == R.id.code_keypad_eight)
        {
        	addKeypadDigit("8", 2);
        }
        else if(viewId == R.id.code_keypad_nine)
        {
        	addKeypadDigit("9", 2);
        }
        else if(viewId == R.id.code_keypad_zero)
        {
        	addKeypadDigit("0", 2);
        }
        else if(viewId == R.id.code_keypad_delete)
        {
        	deleteKeypadDigit(2);
        }
    }
    
    /**
     * Moves focus from the four boxes to the continue layout after each keypad change.
     */
    private void clearAccessCodeFocus()
    {
    	this.accessCodeOne.clearFocus();
    	this.accessCodeTwo.clearFocus();
    	this.accessCodeThree.clearFocus();
    	this.accessCodeFour.clearFocus();
    	this.continueLayout.requestFocus();
    }
    
    
    
    /**
     * which = 1 appends to the visible phone field and puts the cursor at the end. which = 2 puts
     * the digit in the first empty code box: with boxes "4", "8", "", "" a 2 goes into the third.
     * When all four are full the digit is dropped.
     */
    private void addKeypadDigit(String digitStr, int which)
    {
    	if(which == 1)
    	{
    		if(this.areaPhoneLayout.getVisibility() == View.VISIBLE)
    		{
    			if (this.areaPhoneEdit != null) 
        		{
    				DTLog.d(TAG, "clicked and add a text! area" + digitStr);
        			String text = this.areaPhoneEdit.getText().toString().trim();
        			text += digitStr;
        			this.areaPhoneEdit.setText(text);
        			this.areaPhoneEdit.setSelection(areaPhoneEdit.getText().toString().trim().length());
        		}
    		}
    		else
    		{
        		if (this.phoneNumberEditText != null) 
        		{
        			DTLog.d(TAG, "clicked and add a text!" + digitStr);
        			String text = this.phoneNumberEditText.getText().toString().trim();
        			text += digitStr;
        			this.phoneNumberEditText.setText(text);
        			this.phoneNumberEditText.setSelection(phoneNumberEditText.getText().toString().trim().length());
        		}
    		}
    	}
    	else
    	{
    		String codeOne = this.accessCodeOne.getText().toString().trim();
    		String codeTwo = this.accessCodeTwo.getText().toString().trim();
    		String codeThree = this.accessCodeThree.getText().toString().trim();
    		String codeFour = this.accessCodeFour.getText().toString().trim();
    		
    		if(codeOne.isEmpty())
    		{
    			this.accessCodeOne.setText(digitStr);
    		}
    		else if(codeTwo.isEmpty())
    		{
    			this.accessCodeTwo.setText(digitStr);
    		}
    		else if(codeThree.isEmpty())
    		{
    			this.accessCodeThree.setText(digitStr);
    		}
    		else if(codeFour.isEmpty())
    		{
    			this.accessCodeFour.setText(digitStr);
    		}
    		
    		this.clearAccessCodeFocus();
    	}
    	
    }
    
    /**
     * which = 1 removes the last character of the visible phone field and does nothing when it is
     * empty. which = 2 clears the last filled code box, checking from the fourth down; with all
     * boxes empty it clears the already empty first box.
     */
    private void deleteKeypadDigit(int which)
    {
    	if(which == 1)
    	{
    		if(this.areaPhoneLayout.getVisibility() == View.VISIBLE)
    		{
    			if (this.areaPhoneEdit != null) 
        		{
        			String text = this.areaPhoneEdit.getText().toString().trim();
                    if(text.length() > 0)
                    {
                    	text = text.substring(0, text.length() - 1);
            			this.areaPhoneEdit.setText(text);
            			this.areaPhoneEdit.setSelection(areaPhoneEdit.getText().toString().trim().length());
                    }
                    
        		}
    		}
    		else
    		{
        		if (this.phoneNumberEditText != null) 
        		{
        			String text = this.phoneNumberEditText.getText().toString().trim();
                    
                    if(text.length() > 0)
                    {
                    	text = text.substring(0, text.length() - 1);
            			this.phoneNumberEditText.setText(text);
            			this.phoneNumberEditText.setSelection(phoneNumberEditText.getText().toString().trim().length());
                    }
        		}
    		}
    	}
    	else
    	{
    		String codeTwo = this.accessCodeTwo.getText().toString().trim();
    		String codeThree = this.accessCodeThree.getText().toString().trim();
    		
    		if(!this.accessCodeFour.getText().toString().trim().isEmpty())
    		{
    			this.accessCodeFour.setText("");
    		}
    		else if(!codeThree.isEmpty())
    		{
    			this.accessCodeThree.setText("");
    		}
    		else if(!codeTwo.isEmpty())
    		{
    			this.accessCodeTwo.setText("");
    		}
    		else
    		{
    			this.accessCodeOne.setText("");
    		}
    		
    		this.clearAccessCodeFocus();
    	}
    }
    
    /**
     * The Facebook login starts only from this tip's OK button.
     */
    private void showFacebookLoginTip()
    {
		MessageDialog.showDialog(activity, 
				activity.getString(R.string.welcome_login_facebook_tip_dialog_title),
				activity.getString(R.string.welcome_login_facebook_tip_dialog_content),
				null, 
				activity.getString(R.string.ok), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
                        loginWithFacebook();
					}
					
				}
			);
    }
    
    /**
     * Toggles only the count-down layout, not the code boxes.
     */
    private void setAccessCodeVisible(boolean isVisible)
    {
    	if(isVisible)
    	{
    		this.bindCodeTimeLayout.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		this.bindCodeTimeLayout.setVisibility(View.GONE);
    	}
    }

    /**
     * Destroys any running timer first so only one DTTimer feeds onTimer, then starts a new one
     * with a 1000 tick and the counter at 0.
     */
    final void createCountDownTimer()
    {
    	destroyCountDownTimer();
    	
    	long tick = 1000;
    	countDownTimer = new DTTimer(tick, true, this);
		this.countDownTimer.start();
		
		countDownSeconds = 0;
		
		DTLog.d(TAG, "createCountDownTimer timer = " + this.countDownTimer);
    }

    /**
     * Stops and drops the timer when one exists and resets the counter in every case, so calling
     * it with no timer only zeroes countDownSeconds.
     */
    final void destroyCountDownTimer()
    {
    	if (this.countDownTimer != null) 
		{
			DTLog.d(TAG, "destroyCountDownTimer timer = " + this.countDownTimer);
			countDownTimer.stop();
			countDownTimer = null;
		}
    	
    	countDownSeconds = 0;
    }

    
    /**
     * Resend first asks for confirmation in the dialog for the current activation type; other
     * types do nothing.
     */
    private void onClickResendCode()
    {
    	DTLog.d(TAG, "onClick resend code button");
        if (ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.FIRST_PHONENUMBER)
        {
            showBindPhoneResendDialog();
        }
        else if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.EMAIL)
        {
            showBindEmailResendDialog();
        }
    }
    
    final void requestResendAccessCode()
    {
    	ActivationManager.getInstance().resendAccessCode(true);
    }
    
    private void onClickSkipEnteringCode()
    {
    	this.activateNow();
    }
    
   /**
    * Calls ActivationManager.registerDevice when the network is available. The skip button, the
    * verify-email continue and the sign-up-directly choices in the dialogs all come here; offline
    * it only logs.
    */
   final void activateNow()
    {
    	DTLog.i(TAG, "call activate now");
    	if (NetworkUtil.isNetworkAvailable(activity))
    	{
    		ActivationManager.getInstance().registerDevice();
    	}
    	else
    	{
    		DTLog.e(TAG, "activateNow has not connect to elrania");
    	}
    	
    }
    
    /*
     * timer listener
     */

	@Override
	public void onTimer(DTTimer timer)
	{
		// Counts ticks of countDownTimer and shows the count until it passes 15; the 16th tick
		// stops the timer, hides the count and picks the next control. For phone, two or more code
		// requests show skip in sign-up and nothing in login, while fewer show resend and store
		// RESEND. For email, resend shows below two requests, and sign-up also shows skip and
		// stores SKIP_ENTERING_CODE under the email address.
		if(timer == this.countDownTimer)
		{
			countDownSeconds++;
			
			if(this.countDownSeconds > 15)
			{
				destroyCountDownTimer();
				setAccessCodeVisible(false);
               
				if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.FIRST_PHONENUMBER)
				{
					DTLog.i(TAG, "onTimer, ApplyingCodeTimes:" + ActivationManager.getInstance().getApplyTimes(this.phoneNumberState.getPhoneNumber()));
					int num = ActivationManager.getInstance().getApplyTimes(this.phoneNumberState.getPhoneNumber());
                    
					if (num >= 2) 
					{
						if(operateType == 1)
						{
							showSkipEnteringCodeButton();
						}
					} 
					else 
					{
						this.bindCodeResendLayout.setVisibility(View.VISIBLE);
						this.activateViewStateMgr.setStateOfPhoneNumber(this.phoneNumberState.getPhoneNumber(), ActivateViewStateMgr.ActivateViewState.RESEND);
					}
				}
				else if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.EMAIL)
				{
					int num = ActivationManager.getInstance().getApplyTimes(this.emailAddress);
                    
					if (num < 2) 
					{
						this.bindCodeResendLayout.setVisibility(View.VISIBLE);
					} 
					else 
					{
						this.bindCodeResendLayout.setVisibility(View.GONE);
						
					}
					
					if(operateType == 1)
					{
						this.bindCodeSkipLayout.setVisibility(View.VISIBLE);
						this.activateViewStateMgr.setStateOfPhoneNumber(this.emailAddress, ActivateViewStateMgr.ActivateViewState.SKIP_ENTERING_CODE);
					}
					else
					{
						this.bindCodeSkipLayout.setVisibility(View.GONE);
					}
				}
			}
			else
			{
				bindCodeTimeText.setText(String.valueOf(countDownSeconds));
			}
			
		}
		
		
	}
    
    /**
     * Success opens the code page for formattedPhone; failure only logs an analytics event and
     * leaves the phone page as it is.
     */
    @Override
    public void onRegister(boolean isSuccess)
    {
        if (isSuccess)
        {
            showBindCodePage(this.formattedPhone);
            
            AnalyticsTracker.getInstance().trackEvent("register_main", "register_success", new Object[] {});
        }
        else
        {
            AnalyticsTracker.getInstance().trackEvent("register_main", "register_fail", new Object[] {});
        }
    }

    /**
     * On success, stops the wait-or-join message and the timer before handleActivationResponse,
     * which may finish the activity, and then refreshes ActivationManager's state. On failure
     * handleActivationError shows the wrong-code dialog for its listed codes, and the generic
     * error dialog covers the rest.
     */
    @Override
    public void onActivatePhoneNumber(DTActivationResponse resp)
    {
    	DTLog.e(TAG, "onActivatePhoneNumber");
    	if(resp.getErrCode() == 0)
        {
    		UtilSecretary.secretaryWelcomeActivation();
    		
    		/*
             * cancel wait or join
             */
            this.cancelWaitOrJoinDialog();
            this.destroyCountDownTimer();
            
            handleActivationResponse("onActivatePhoneNumber", resp);
            ActivationManager.getInstance().refreshState();
        }
    	else 
        {
            if (!this.handleActivationError(resp.getErrCode()))
            {
            	this.showPhoneActivatedError();
            }
        }
    }
    
    /**
     * Follows handleActivationResponse, but also copies the Facebook name into the profile and
     * starts FacebookAvatarTask with the avatar URL. Devices other than this one are counted and
     * their names joined by commas: for [self, A, B] the names are "A,B", the count is 2, and
     * setLanguage gets 3. No list, or only this device, goes straight to enterElraniaMain.
     */
    @Override
    public void onActivateFacebook(DTActivateFacebookResponse resp)
    {
        DTLog.i(TAG, "onActivateFacebook " + resp.toString());
        
        if (resp.getErrCode() == 0) {
        	UtilSecretary.secretaryWelcomeActivation();
        	
        	String name = FacebookShareManager.getInstance().getUserName();
            if (name != null) {
            	MyProfileMgr.getMyProfile().fullName = name;
            }
            
            MyProfileMgr.saveAndUploadMyProfile();
            
            String link = FacebookShareManager.getInstance().getAvatarUrl();
            if (link != null) {
            	FacebookAvatarTask avatarTask = new FacebookAvatarTask();
            	avatarTask.execute(new String[]{link, null, null});
            }
            
            DTLog.i(TAG, "onActivateFacebook name: " + name + ", url: " + link);

            // Handle activated devices
            ArrayList<DTDeviceElement> devices = resp.getaDevicesAlreadyActived();
            String myDeviceId = TpClient.getInstance().getDeviceId();
            int count = 0;
            if (devices != null && devices.size() > 0) {
                String devicesName = "";
                for (DTDeviceElement device : devices) {
                    if (!myDeviceId.equals(device.getDeviceId())) {
                        if (devicesName.isEmpty()) {
                            devicesName = device.getDeviceName();
                        } else {
                            devicesName += "," + device.getDeviceName();
                        }
                        
                        count++;
                    }
                }
                
                DTLog.i(TAG, "ActivateFacebookResponse...ErrCode=" + resp.getErrCode() + "; name=" + devicesName);
                
                DtAppInfo.getInstance().setDeviceOtherNames(devicesName);
                DtAppInfo.getInstance().setDeviceCounts(count);
                SharedPreferencesUtil.SaveDeviceOtherNames();
                
                if (devicesName.isEmpty()) {
                    enterElraniaMain(devices.size());
                } else {
                    this.setLanguage(devices.size());
                }
            } else {
                enterElraniaMain(0);
            }
            
        } else {
            if (!this.handleActivationError(resp.getErrCode())) {
                this.showFacebookActivatedError();
            }
        }
    }
    
    /**
     * Only a zero error code is acted on; any other code leaves the page unchanged.
     */
    @Override
    public void onActivateDevice(DTActivationResponse resp) {
    	DTLog.e(TAG, "onActivateDevice");
    	if (resp.getErrCode() == 0) {
    		UtilSecretary.secretaryWelcomeActivation();
    		
            /*
             * cancel wait or join
             */
    		this.cancelWaitOrJoinDialog();
            
            
    		handleActivationResponse("onActivateDevice", resp);
        }
    }
    
    /**
     * Joins with commas the names of listed devices whose id differs from this device's and stores
     * names and count in DtAppInfo and preferences. If other devices exist, setLanguage shows them
     * with the full list size; with none, or no list at all, enterElraniaMain runs directly.
     */
    private void handleActivationResponse(String funcName , DTActivationResponse resp)
    {
        ArrayList<DTDeviceElement> devices = resp.getaDevicesAlreadyActived();
        int count = 0;
        String myDeviceId = TpClient.getInstance().getDeviceId();
        if (devices != null && devices.size() > 0)
        {
            DTLog.i(TAG, funcName + " list.size()=" + devices.size());
            String devicesName = "";
            for (DTDeviceElement device : devices) {
                if (!myDeviceId.equals(device.getDeviceId())) {
                    if (devicesName.isEmpty()) {
                    	devicesName = device.getDeviceName();
                    } else {
                    	devicesName += "," + device.getDeviceName();
                    }
                    
                    count++;
                }
                DTLog.d(TAG, "device : " + device.toString());
            }
            
            DTLog.i(TAG, funcName + " name = " + devicesName);
            
            DtAppInfo.getInstance().setDeviceOtherNames(devicesName);
            DtAppInfo.getInstance().setDeviceCounts(count);
            SharedPreferencesUtil.SaveDeviceOtherNames();
            
            // An empty name list means this device is the only one listed. enterElraniaMain then
            // gets 1, which is above 0, so it goes straight to the main flow.
            if (devicesName.isEmpty()) {
            	DTLog.i(TAG, funcName + "...name.isEmpty() == true");
                this.enterElraniaMain(devices.size());
            } else {
                this.setLanguage(devices.size());
            }

        } 
        else 
        {
        	DTLog.i(TAG, funcName + "...list == null || list.size() == 0");
            this.enterElraniaMain(0);
        }
    }
    
    /**
     * Chooses between the main flow and the name page. A device count above 0 or an activated user
     * goes to main. Otherwise getActivateType 3 goes to main, in sign-up after saving fullName and
     * clearing the pending-name flag and invite URL; 2 goes to main; any other type shows the name
     * page.
     */
    private void enterElraniaMain(int deviceNumber)
    {
    	DTLog.i(TAG, "enterElraniaMain, otherDevicesSize:" + deviceNumber + "; isActivatedUser:" + this.isActivatedUser);
    	DTLog.i(TAG, "enterElraniaMain" + ActivationManager.getInstance().getActivationType() + "operatetype" + operateType);
        if(deviceNumber > 0 )
        {
            gotoMainElrania();
        } 
        else if(isActivatedUser) 
        {
            gotoMainElrania();
        }
    	else if (DtAppInfo.getInstance().getActivateType() == 3) {
    		if(operateType == 1)
    		{
    			MyProfileMgr.getMyProfile().fullName = this.fullName;
            	MyProfileMgr.saveAndUploadMyProfile();
            	
                DtAppInfo.getInstance().setShowInputMyName(false);
                SharedPreferencesUtil.SaveIsInputMyName();
                
                DtAppInfo.getInstance().setStrAutoInviteFailedUrl("");
                SharedPreferencesUtil.SaveAutoInviteUrl();
                
            	gotoMainElrania();
    		}
    		else
    		{
    			gotoMainElrania();
    		}

	    }
	    else if (DtAppInfo.getInstance().getActivateType() == 2){
	    	gotoMainElrania();
	    }
        else
        {
            showInputMyNamePage();
        }
    }
    
    /**
     * Copies fullName into the profile only when the profile has no name yet, so a name already
     * set is kept. Then it runs post-activation setup and connection, opens
     * WelcomeIntroductionActivity and finishes this activity, which ends the welcome flow.
     */
    private void gotoMainElrania()
    {
    	String name = this.fullName;
        if(name != null && !name.isEmpty())
        {
        	String userName = MyProfileMgr.getMyProfile().fullName;
            if(userName == null || userName.isEmpty())
            {
            	MyProfileMgr.getMyProfile().fullName = name;

            	MyProfileMgr.saveAndUploadMyProfile();
            }
        }
    	
    	AppManager.initAfterActivation();
        
        DTLog.d(TAG, "gotoMainElrania...enterMainDigntone");
        
        AnalyticsTracker.getInstance().trackEvent("activate", "activate_to_main", new Object[] {});
        
        AppConnectionManager.getInstance().connectAfterActivation();
        
        Intent intent = new Intent(this, WelcomeIntroductionActivity.class);
        intent.putExtra("isFacebookActiveToMain", true);
        this.startActivity(intent);
        this.finish();
    }
    
    /**
     * Returns true only for the two listed error codes, after showing the wrong-code dialog for
     * the current flow; every code is reported to analytics. Callers fall back to their own error
     * handling when it returns false.
     */
    private boolean handleActivationError(int errCode) {
    	boolean handled = false;
    	switch (errCode) {
    		case 60203:
			case 60204:
				handleBindCodeContinueShort();
		        handled = true;
				break;
		}
        
        AnalyticsTracker.getInstance().trackEvent("activate", "activate_fail_with_errcode", new Object[] {});
        
        AnalyticsTracker.getInstance().trackErrorMessage("activated error: errorCode=" + errCode, false);
        
        return handled;
    }
    
    /**
     * Phone codes get the sign-up or login no-code dialog, but only while the code page is shown;
     * email codes get a dialog only in login.
     */
    private void handleBindCodeContinueEmpty()
    {
    	ActivationManager.ActivationType type = ActivationManager.getInstance().getActivationType();
    	
    	if(type == ActivationManager.ActivationType.FIRST_PHONENUMBER)
    	{
    		if(this.currentLayout == null || this.currentLayout.getId() != R.id.welcome_bind_code)
    		{
    			return;
    		}
    		
    		if(this.operateType == 1)
        	{
    			showBindPhoneNoCodeSignUpDialog();
        	}
        	else if(this.operateType == 2)
        	{
        		showBindPhoneNoCodeLoginDialog();
        	}
    	}
    	else if(type == ActivationManager.ActivationType.EMAIL)
    	{
    		if(this.operateType == 2)
        	{
    			showBindEmailNoCodeLoginDialog();
        	}
    	}

    }

    /**
     * Also called by handleActivationError for its two listed codes. Phone codes get the
     * wrong-code dialog for the current flow; email codes get one only in login.
     */
    private void handleBindCodeContinueShort()
    {
    	ActivationManager.ActivationType type = ActivationManager.getInstance().getActivationType();
    	
    	if(type == ActivationManager.ActivationType.FIRST_PHONENUMBER)
    	{
    		if(this.operateType == 1)
        	{
    			showBindPhoneWrongCodeSignUpDialog();
        	}
        	else if(this.operateType == 2)
        	{
        		showBindPhoneWrongCodeLoginDialog();
        	}
    	}
    	else if(type == ActivationManager.ActivationType.EMAIL)
    	{
    		if(this.operateType == 2)
        	{
    			showBindEmailWrongCodeLoginDialog();
        	}
    	}

    }

    
    /**
     * Skipped in the background or when another page is shown; a null currentLayout passes the
     * page check. Continue requests the resend, cancel does nothing.
     */
    private void showBindEmailResendDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	if(this.currentLayout != null && this.currentLayout.getId() != R.id.welcome_bind_code)
        {
            return;
        }
        DTLog.d(TAG, "showBindEmailResendAccessCodeDialog");
        MessageDialog.showConfirmDialog(activity, resources.getString(R.string.resencd_access_code_prompt_title),
                resources.getString(R.string.bind_email_resend_code_confirm, this.emailAddress),
					null, resources.getString(R.string.btn_continue), new DialogInterface.OnClickListener()
	                {
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							requestResendAccessCode();
						}
					},
					resources.getString(R.string.cancel), new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					});
    	
    }
    
    /**
     * Cancel is the first button and Resend the second, the reverse of the email resend dialog.
     */
    private void showBindPhoneResendDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        if(this.currentLayout != null && this.currentLayout.getId() != R.id.welcome_bind_code)
        {
            return;
        }
        DTLog.w(TAG, "showBindPhoneResendAccessCodeDialog");
        String resendMsg = resources.getString(R.string.resend_access_code_prompt_content, this.formattedPhone);
        MessageDialog.showConfirmDialog(activity, resources.getString(R.string.resencd_access_code_prompt_title), resendMsg,
					null, resources.getString(R.string.cancel), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					}, 
					resources.getString(R.string.resend), new DialogInterface.OnClickListener()
	                {
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
		                    requestResendAccessCode();
						}
					});
    }
    
    /**
     * Swaps resend for skip and stores SKIP_ENTERING_CODE for the number, so
     * refreshActivateViewState shows skip again when the code page is rebuilt for it.
     */
    final void showSkipEnteringCodeButton()
    {
    	DTLog.d(TAG, "showSkipEnteringCodeButton");
    	this.bindCodeResendLayout.setVisibility(View.GONE);
    	bindCodeSkipLayout.setVisibility(View.VISIBLE);
    	
    	this.activateViewStateMgr.setStateOfPhoneNumber(this.phoneNumberState.getPhoneNumber(), ActivateViewStateMgr.ActivateViewState.SKIP_ENTERING_CODE);
    }

    /**
     * Checks in order: name (sign-up only), empty email, then DtUtil.isEmailValid; the first
     * failure shows its dialog and stops. On success fullName is stored, while emailAddress is
     * stored only when the user confirms the verification dialog.
     */
    private void validateBindEmail()
    {
        if(operateType == 1 && "".equals(this.bindEmailNameEdit.getText().toString().trim()))
        {
            AnalyticsTracker.getInstance().trackEvent("register_email", "register_email_signup_dialog_no_name", new Object[] {});
            this.showNoNameDialog();
        }
        else if("".equals(this.bindEmailAddressEdit.getText().toString().trim()))
        {
            AnalyticsTracker.getInstance().trackEvent("register_email", "register_email_signup_dialog_no_email", new Object[] {});
            this.showNoEmailDialog();
        }     
        else if (!DtUtil.isEmailValid(this.bindEmailAddressEdit.getText().toString().trim())) 
        {
        	AnalyticsTracker.getInstance().trackEvent("register_email", "register_email_signup_dialog_invalid_email", new Object[] {});
            this.showInvalidEmailDialog();
        } 
        else 
        {
            this.fullName = this.bindEmailNameEdit.getText().toString().trim();
            this.showEmailVerificationDialog();
        }
    }
    
    /**
     * Clears both fields, then rebuilds the phone page.
     */
    private void onClickBindEmailBack()
    {
    	DTLog.d(TAG, "onClickBindingEmailBackButton");
    	this.bindEmailAddressEdit.getText().clear();
    	this.bindEmailNameEdit.getText().clear();
    	this.showSignupLoginPage();
    }
    
    private void onClickVerifyEmailContinue()
    {
    	DTLog.d(TAG, "onClickVerifyEmailContinueButton");
    	this.activateNow();
    }
    
    private void onClickVerifyEmailBack()
    {
        showWhyBackDialog();
    }

    private void showNoNameDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        DTLog.w(TAG, "showDialogWhenTapQuestionInLogin");
        MessageDialog.showDialog(activity, resources.getString(R.string.bind_email_your_name),
        			resources.getString(R.string.bind_email_enter_name), 
					null, resources.getString(R.string.ok),
					new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            
                        }
                    });
    }
    
    private void showNoEmailDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        DTLog.w(TAG, "showDialogWhenTapQuestionInLogin");
        
        String message = resources.getString(R.string.bind_email_enter_email, bindEmailAddressEdit.getText().toString());
        
        MessageDialog.showDialog(activity, resources.getString(R.string.bind_email_your_email_address), message,
					null, resources.getString(R.string.ok),
					new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            
                        }
                    });
    }
    
    private void showInvalidEmailDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        DTLog.w(TAG, "showDialogWhenTapQuestionInLogin");
        
        String message = resources.getString(R.string.bind_email_invalid_email, bindEmailAddressEdit.getText().toString());
        
        MessageDialog.showDialog(activity, resources.getString(R.string.warning), message,
					null, resources.getString(R.string.ok),
					new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            
                        }
                    });
    }

    /**
     * OK copies the trimmed address into emailAddress and starts checkActivatedUser; No leaves the
     * email page as it is.
     */
    private void showEmailVerificationDialog()
    {
        if(DTApplication.getInstance().isAppInBackground())
        {
            return;
        }
        
        DTLog.w(TAG, "showEmailAddressVerificationConfirmDialog");
        
        String message = resources.getString(R.string.bind_email_email_verification_content, bindEmailAddressEdit.getText().toString());
        MessageDialog.showConfirmDialog(activity, resources.getString(R.string.bind_email_email_verification_title), message,
            null, resources.getString(R.string.no), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    
                }
            }, resources.getString(R.string.ok), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    emailAddress = bindEmailAddressEdit.getText().toString().trim();
                    checkActivatedUser();
                }
            });
    }
    
    /**
     * Rebuilds the email page and refills it with the stored name and address, overriding the
     * AccountUtils prefill, with delayed focus on the address.
     */
    final void restoreBindEmailPage()
    {
    	showBindEmailPage();
    	
    	if(this.fullName != null)
    	{
    		this.bindEmailNameEdit.setText(this.fullName);
    	}
    	
    	if(this.emailAddress != null)
    	{
    		this.bindEmailAddressEdit.setText(this.emailAddress);
            bindEmailAddressEdit.setFocusable(true);
            bindEmailAddressEdit.setSelection(bindEmailAddressEdit.length());

            focusEditTextDelayed(this.bindEmailAddressEdit);
    	}
    }
    
    /**
     * Back restores the email page with what was entered; the second button calls activateNow.
     */
    private void showWhyBackDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
    	DTLog.w(TAG, "showEmailVerificationWhyBackDialog");
        
        MessageDialog.showConfirmDialog(activity, resources.getString(R.string.why_back_title), resources.getString(R.string.bind_email_why_back_content),
                null, resources.getString(R.string.back_button), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        restoreBindEmailPage();
                    }
                }, resources.getString(R.string.activate_now_btn), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        activateNow();
                    }
                });
    }
    
    /**
     * Returns true when the flow may go on to the code page. A null number returns false; more
     * than two applications for a number that is not the current account show the limit dialog and
     * return false; anything else returns true. For example, 3 applications for a new number
     * block, while 3 for the same account pass.
     */
    public boolean isPhoneApplyLimitReached(String newEnterPhoneNumber)
	{
    	boolean result = false;
		
    	if(newEnterPhoneNumber != null)
    	{
    		boolean isSameAccount = ActivationManager.getInstance().isSameAccount(newEnterPhoneNumber);
    		
    		int applyTimes = ActivationManager.getInstance().getApplyTimes(newEnterPhoneNumber);
    		DTLog.d(TAG, " phoneNumber = " + newEnterPhoneNumber + " applyTimes = " + applyTimes + " isSameAccount = " + isSameAccount);
    		
    		if(applyTimes > 2 && !isSameAccount)
    		{
    			if(operateType == 1)
            	{
    				showSamephoneLimitSignUpDialog();
            	}
            	else if(operateType == 2)
            	{
            		showSamephoneLimitLoginDialog();
            	}
    		}
    		else
    		{
    			result = true;
    		}
    	}
    
		return result;
	}
    
    /**
     * Success goes on to gotoAccessCodeViewEmail; failure only logs an analytics event.
     */
    @Override
    public void onRegisterEmail(boolean isSuccess)
    {
    	DTLog.d(TAG, "onRegisterEmail successful " + isSuccess);
    	if (isSuccess)
    	{
    		this.gotoAccessCodeViewEmail();
            
            AnalyticsTracker.getInstance().trackEvent("register_email", "register_success", new Object[] {});
        }
        else
        {
            AnalyticsTracker.getInstance().trackEvent("register_email", "register_fail", new Object[] {});
        }
    }

    /**
     * Success goes to handleActivationResponse; a failure code is passed to handleActivationError
     * for its dialog and analytics, with no further dialog here.
     */
    @Override
    public void onActivateEmail(DTActivationResponse resp)
    {
    	DTLog.d(TAG, "onActivateEmail ");
        
        if(resp.getErrCode() == 0)
        {
        	UtilSecretary.secretaryWelcomeActivation();
        	handleActivationResponse("onActivateEmail", resp);
        }
        else 
        {
            if (!this.handleActivationError(resp.getErrCode()))
            {

            }
        }
    }
    
    /**
     * This and the listener callbacks that follow have empty bodies; the welcome page does not
     * react to those responses.
     */
    public void onRegisterPhoneNumberResponse(DTRegisterPhoneNumberResponse resp)
    {
    }

    public void onResendAccessCodeResponse(DTRestCallBase base)
    {
        
    }

    public void onBindEmailResponse(DTRestCallBase base)
    {
        
    }

    public void onUnbindResponse(DTRestCallBase base)
    {
        
    }

    public void onQueryAccountResponse(DTRestCallBase base)
    {
        
    }

    @Override
    public void onRegisterPhoneNumberChange(DTReplaceRegisterPrimaryPhoneNumberResponse resp)
    {
        
    }

    public void onRequestVoiceCodeResponse(DTRestCallBase base)
    {
        
    }

    @Override
    public void onActivatePhoneNumberChange(DTRestCallBase response)
    {
    }

    @Override
    public void onActivateEmailLater(DTRestCallBase response)
    {
    }

    @Override
    public void onActivatePhoneNumberLater(DTRestCallBase response)
    {
    }

    @Override
    public void onActivateSecondPhoneNumber(DTRestCallBase response)
    {
    }

    @Override
    public void onRegisterEmailLater(DTRestCallBase response)
    {
    }

    @Override
    public void onRegisterPhoneNumberLater(DTRegisterPhoneNumberResponse response)
    {
    }

    @Override
    public void onActivateWeChat(DTActivateWeChatResponse response)
    {
    }

    @Override
    public void onActivateAccountKit(DTActivateAccountKitResponse response)
    {
    }

    
    /**
     * Dismisses the loading and progress dialogs when they are showing; null fields are skipped.
     */
    private void dismissDialogs() {
    	if (loadingDialog != null && loadingDialog.isShowing())
    	{
    		loadingDialog.dismiss();
    	}
    	if (progressDialog5 != null && progressDialog5.isShowing())
    	{
    		progressDialog5.dismiss();
    	}
    }

    /********************************************************************
     * dialog 
     */
    private void showLoginFaqDialog()
    {
    	// Tip shown by the login question buttons; like the other dialogs here it returns early
    	// while the app is in the background.
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        DTLog.w(TAG, "showDialogWhenTapQuestionInLogin");

        MessageDialog.showDialog(activity, resources.getString(R.string.tips), resources.getString(R.string.login_phone_number_number_empty), 
        		null, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					
					}
					
				});
    }
    
    private void showSignUpFaqDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        // Tip shown by the sign-up question buttons.
        DTLog.w(TAG, "showDialogWhenTapQuestionInSignUp");
        MessageDialog.showDialog(activity, resources.getString(R.string.tips), resources.getString(R.string.bind_phone_warning_tip_text_first),
				null, resources.getString(R.string.ok),
				new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        
                    }
                });
    }
    
    private void showBindPhoneDifferentTooOftenDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        // Shown by handlePhoneActivatedUser when canBindPhoneNumber refuses the number; OK only
        // closes it.
        DTLog.w(TAG, "showBindPhoneDialogForUseDiffPhone3TimesPerDay");
        MessageDialog.showDialog(activity, resources.getString(R.string.tips), resources.getString(R.string.welcom_bind_phone_great_3),
				null, resources.getString(R.string.ok),
				new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        
                    }
                });
    }
    
    /**
     * The message depends on the activation type and stays null for any other type. Back returns
     * to the phone page and the second button calls activateNow.
     */
    private void showClickBackDialog() {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        DTLog.w(TAG, "showClickBackDialog");
        
        String message = null;
        if (ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.FIRST_PHONENUMBER) {
        	message = getString(R.string.sign_up_phone_number_why_back);
		} else if (ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.EMAIL) {
			message = getString(R.string.sign_up_email_why_back);
		}
		MessageDialog
				.showConfirmDialog(activity,
						resources.getString(R.string.why_back_title),
						message,
						null,
						resources.getString(R.string.back),
						new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
									{
									returnToSignupLogin();
									}
						},
						resources.getString(R.string.sign_up_directly),
						new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								activateNow();
							}
						});
    }
    
    private void showBindEmailWrongCodeLoginDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
      
    	// Shown for a rejected email code in login, naming emailAddress.
    	DTLog.w(TAG, "showBindEmailWrongAccessCodeDialogInLogin");
        
        String content = resources.getString(R.string.bind_email_wrong_access_code, this.emailAddress);
        MessageDialog.showDialog(activity, resources.getString(R.string.access_code_warning_wrong_code_title), content,
						null, resources.getString(R.string.ok),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								
							}
						});
    	
    	
    }
    
    private void showBindPhoneWrongCodeLoginDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        // Shown for a rejected phone code in login, naming formattedPhone.
        DTLog.w(TAG, "showBindPhoneWrongAccessCodeDialogInLogin");
        
        String content = resources.getString(R.string.bind_phone_wrong_access_code, this.formattedPhone);
        MessageDialog.showDialog(activity, resources.getString(R.string.access_code_warning_wrong_code_title), content,
						null, resources.getString(R.string.ok),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								
							}
						});
    }
    
    private void showBindEmailNoCodeLoginDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        // Shown in login when continue is pressed on the email code page with no digits.
        DTLog.w(TAG, "showBindEmailNoAccessCodeDialogInLogin");
        
        String content = resources.getString(R.string.bind_email_no_access_code, this.emailAddress);
        MessageDialog.showDialog(activity, resources.getString(R.string.access_code_warning_no_code_title), content,
						null, resources.getString(R.string.ok),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								
							}
						});
    	
    }

    private void showBindPhoneNoCodeLoginDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        // Shown in login when continue is pressed on the phone code page with no digits.
        DTLog.w(TAG, "showBindPhoneNoAccessCodeDialogInLogin");
        
        String content = resources.getString(R.string.bind_phone_no_access_code, this.formattedPhone);
        MessageDialog.showDialog(activity, resources.getString(R.string.access_code_warning_no_code_title), content,
						null, resources.getString(R.string.ok), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								
							}
						});
    	
    	
    }
    
    private void showEmailUnactivatedDialog()
    {
    	// Shows nothing when emailAddress is null or empty.
    	if(this.emailAddress != null && !this.emailAddress.isEmpty())
    	{
    		MessageDialog.showDialog(activity, resources.getString(R.string.error), resources.getString(R.string.login_email_unactivated_account, this.emailAddress),
					null, resources.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
    	}
    	
    }
    
    private void showPhoneUnactivatedDialog()
    {
    	// Shows nothing when formattedPhone is null or empty.
    	if(this.formattedPhone != null && !this.formattedPhone.isEmpty())
    	{
    		MessageDialog.showDialog(activity, resources.getString(R.string.error), resources.getString(R.string.login_phone_number_unactivated_account,
                    this.formattedPhone), null, resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			    
			}
		});
    	}
    	
    }
    
    /**
     * Acts only for phone activation; for other types nothing is shown. Back only closes, and
     * sign-up-directly calls activateNow.
     */
    final void showWrongCodeSignUpDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        DTLog.i(TAG, "showDialogForWrongAccessCodeInSignUp");
        
        if(ActivationManager.getInstance().getActivationType() == ActivationManager.ActivationType.FIRST_PHONENUMBER)
        {
        	MessageDialog.showConfirmDialog(activity, resources.getString(R.string.access_code_warning_no_code_title), resources.getString(R.string.no_access_code_one_minute_content), 
					resources.getString(R.string.sign_up_phone_number_activate_directly), resources.getString(R.string.back), 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						    
						}
					}, resources.getString(R.string.sign_up_directly), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activateNow();
						}
					});
        }
    	
        
    }

    private void showBindPhoneWrongCodeSignUpDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        // Sign-up form of the wrong-code dialog: Back closes it, and sign-up-directly calls
        // activateNow.
        DTLog.w(TAG, "showBindPhoneWrongAccessCodeDialogInSignUp");
        
        String text1 = resources.getString(R.string.bind_phone_no_access_code, this.formattedPhone);
        String text2 = resources.getString(R.string.access_code_warning_no_code_time_text2);
        
        MessageDialog.showConfirmDialog(activity, resources.getString(R.string.access_code_warning_wrong_code_title), text1, text2, 
        		resources.getString(R.string.back), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}, resources.getString(R.string.sign_up_directly), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activateNow();
					}
				});
    }
    
    private void showBindPhoneNoCodeSignUpDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
      
    	// Sign-up form of the no-code dialog, with the same two choices as the wrong-code one.
    	DTLog.d(TAG, "showBindPhoneNoAccessCodeDialogInSignUp");
        
        String content = activity.getResources().getString(R.string.bind_phone_no_access_code, this.formattedPhone);
        
        MessageDialog.showConfirmDialog(activity, resources.getString(R.string.access_code_warning_no_code_title), content, 
        		resources.getString(R.string.sign_up_phone_number_activate_directly),
					resources.getString(R.string.back), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						    
						}
					}, resources.getString(R.string.sign_up_directly), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							activateNow();
						}
					});
    	
    }
    
    private void showSamephoneLimitLoginDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
    	// The limit 3 is formatted into the message; OK only closes the dialog.
    	MessageDialog.showDialog(activity, resources.getString(R.string.error), resources.getString(R.string.bind_same_phone_times_reach_max
        		, 3), null, resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
    }

    private void showSamephoneLimitSignUpDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
        // Sign-up form of the limit dialog: the user can go back or call activateNow.
        DTLog.d(TAG, "showDialogForApplyAccessCodeReachedMaxTimesInSignUp");
        
        String message = resources.getString(R.string.bind_same_phone_times_reach_max, 3);
				
        MessageDialog.showConfirmDialog(
        		activity, resources.getString(R.string.tip), message, null, resources.getString(R.string.back),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}, resources.getString(R.string.sign_up_directly),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activateNow();
							}
						});
    }

    /**
     * Login stores the number as the password account and opens PasswordLoginActivity for it; Back
     * only closes the dialog.
     */
    private void showPhoneActivatedSignUpDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
    	DTLog.d(TAG, "showDialogForActivatedPhoneInSignUp");
    	
        String backItem = activity.getResources().getString(R.string.back);
        String loginItem = activity.getResources().getString(R.string.login);
        String content = resources.getString(R.string.sign_up_phone_number_activated_account, this.formattedPhone, loginItem, backItem);
		
        MessageDialog.showConfirmDialog(
        		activity,
        		resources.getString(R.string.sing_up_activated_dialog_title),
						content, null, backItem, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}, loginItem, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivationManager.getInstance().setPasswordAccount(phoneNumberState.getCountryCode(), phoneNumberState.getAreaCode(), fullPhoneNumber, null);
								openPasswordLogin("phone", fullPhoneNumber);
							}
						});
    }

    /**
     * Email counterpart of showPhoneActivatedSignUpDialog: the password account gets zero codes
     * and the email address, and login opens with type "email".
     */
    private void showEmailActivatedSignUpDialog()
    {
    	if (DTApplication.getInstance().isAppInBackground()) return;
    	
    	DTLog.d(TAG, "showDialogForActivatedEmailInSignUp");
    	dismissDialogs();
        String backItem = getResources().getString(R.string.back);
        String loginItem = getResources().getString(R.string.login);
        String content = getResources().getString(R.string.sign_up_email_activated_account, this.emailAddress, loginItem, backItem);
        MessageDialog.showConfirmDialog(
        		activity, resources.getString(R.string.sing_up_activated_dialog_title), content,
						null, backItem, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}, loginItem, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivationManager.getInstance().setPasswordAccount(0, 0, null, emailAddress);
								openPasswordLogin("email", emailAddress);
							}
						});
    }

    /**
     * "Login" on an account already activated with the number or email: the account's password
     * signs this install in (PasswordLoginActivity, type "activate").
     */
    private void openPasswordLogin(String phoneOrEmail, String account) {
        // This activity is not finished here, so leaving the password login returns to the welcome
        // page.
        Intent intent = new Intent(activity, PasswordLoginActivity.class);
        intent.putExtra("type", "activate");
        intent.putExtra("phoneOrEmail", phoneOrEmail);
        intent.putExtra("data", account);
        startActivity(intent);
    }
    
    final void showFacebookLoginFailedDialog()
    {
    	// Warning with a single OK that only closes it.
    	MessageDialog.showDialog(activity, getString(R.string.warning),
					getString(R.string.login_with_facebook_failed),
					null, getString(R.string.ok),
					new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
						}
					});
    }
}
