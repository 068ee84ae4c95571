/*
 * Drives a two-page screen that links an email address to the account: the user types an address
 * and confirms it, then enters a four-digit access code on an on-screen keypad. Both pages are
 * added as page views and handed to Tools.PutMap with Tools.LinkPhoneMap, and back navigation
 * either moves through that map or closes the activity. Server work goes through the
 * ActivationManager singleton. This activity registers as its listener in onCreate and unregisters
 * in onDestroy, and the callbacks move the screen from the email page to the code page
 * (onRegisterEmail) and deliver the bind result (onActivateEmail). Two DTTimer instances pace the
 * code page: a count timer that reveals the resend row after 15 shown ticks, and a 60-second timer
 * that reveals the report link. Fields such as email, accessCode and the activated-user flags
 * carry state between the dialogs, the manager callbacks and the final result handling.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activation.ActivateViewStateMgr;
import me.elrania.app.im.activation.ActivateViewStateMgr.ActivateViewState;
import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.DTActivateAccountKitResponse;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivateWeChatResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.ActivationManagerListener;
import me.elrania.app.im.manager.ActivationReporter;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.NetworkUtil;
import me.syvovik.app.im.util.DTTimer.TimerListener;
import me.elrania.app.im.view.NoSoftInputEditText;

/**
 * Plays three listener roles. It handles view clicks for every button on both pages,
 * ActivationManager callbacks, and DTTimer ticks through onTimer, which tells its two timers apart
 * by comparing the timer with the stored fields.
 */
public class LinkEmailAddressActivity extends DTActivity implements View.OnClickListener, ActivationManagerListener, TimerListener {
    private static final String TAG = LinkEmailAddressActivity.class.getName();
    private NoSoftInputEditText codeOne;
    private NoSoftInputEditText codeTwo;
    private NoSoftInputEditText codeThree;
    private NoSoftInputEditText codeFour;
    /**
     * Concatenation of the four code boxes, rebuilt by collectCode; it is also passed to
     * DeactivatePreviousAccountActivity when the email belongs to another account.
     */
    private String accessCode;
    private EditText emailInput;
    private LinearLayout backLayout;
    private LinearLayout continueLayout;
    /**
     * The page now shown. Its id tells showAccessCodeView whether the code page was already built,
     * and applyStoredLanguage replaces it when moving back.
     */
    private LinearLayout currentLayout;
    private final int slotCount = 14;
    /**
     * Used by scheduleFocus to post the delayed focus task.
     */
    public Handler handler = new LinkEmailHandler(this);
    private Activity activity;
    /**
     * Trimmed address from the email page, set by submitEmail and read by the later dialogs, the
     * activated-user lookup and the view-state lookup.
     */
    String email;
    private RelativeLayout codeTimeLayout;
    private TextView codeTimeText;
  LinearLayout resendLayout;
    private LinearLayout reportUsLayout;
    private TextView reportUsText;

    private Button resendButton;
    private DTTimer codeTimer;
    /**
     * Number of codeTimer ticks since the timer was started; it is reset to 0 whenever the timer
     * starts or stops.
     */
    private int tickCount;
    /**
     * Remembers for each email address whether the code page is still in its INIT state or has
     * reached RESEND. It is created in onCreate, so it exists before onRegisterEmail can reach
     * showAccessCodeView.
     */
    ActivateViewStateMgr viewStateMgr;
    private DTTimer resendTimer;
    /**
     * Set by handleActivatedUsers and read by setLanguage when the bind fails with a code other
     * than a rejected access code.
     */
    private boolean isActivatedUser = false;
    private String activatedUserId;
    private String activatedDisplayName;
    private boolean isCurrentUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().trackScreen("link_email");
        setContentView(R.layout.link_email);
        activity = this;
        // Clears the page map before setupEmailInput adds the email page, so the size check in
        // applyStoredLanguage starts from what this screen adds.
        Tools.LinkPhoneMap.clear();
        setupEmailInput();
        // The type is set to EMAIL_LATER first, then the manager gets this activity and this
        // listener; onDestroy undoes the last two in the same pairing.
        ActivationManager.getInstance().setActivationType(ActivationManager.ActivationType.EMAIL_LATER);
        ActivationManager.getInstance().onParentActivityCreate(this);
        ActivationManager.getInstance().addListener(this);
        viewStateMgr = new ActivateViewStateMgr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so neither calls onTimer against the views of a destroyed activity.
        stopCodeTimer();
        stopResendTimer();
        ActivationManager.getInstance().onParentActivityDestroy(this);
        ActivationManager.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The back and continue buttons of both pages, the ten digit keys,
        // the delete key, resend and report-us all come through here.
        int id = v.getId();
        if (id == R.id.ll_input_email_back) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_address_back");
            applyStoredLanguage();
        } else if (id == R.id.link_bind_code_back) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_access_code_back");
            // Leaving the code page stops both timers so a pending tick cannot show the resend or
            // report views again.
            stopCodeTimer();
            stopResendTimer();
            applyStoredLanguage();
        } else if (id == R.id.ll_input_email_continue) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_address_continue");
            // Without a network the click goes no further in this method.
            boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
            if (networkAvailable) {
                submitEmail();
            }
        } else if (id == R.id.link_bind_email_continue) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_access_code_continue");
            boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
            if (networkAvailable) {
                submitAccessCode();
            }
        } else if (id == R.id.code_keypad_one) {
            appendDigit("1");
        } else if (id == R.id.code_keypad_two) {
            appendDigit("2");
        } else if (id == R.id.code_keypad_three) {
            appendDigit("3");
        } else if (id == R.id.code_keypad_four) {
            appendDigit("4");
        } else if (id == R.id.code_keypad_five) {
            appendDigit("5");
        } else if (id == R.id.code_keypad_six) {
            appendDigit("6");
        } else if (id == R.id.code_keypad_seven) {
            appendDigit("7");
        } else if (id == R.id.code_keypad_eight) {
            appendDigit("8");
        } else if (id == R.id.code_keypad_nine) {
            appendDigit("9");
        } else if (id == R.id.code_keypad_zero) {
            appendDigit("0");
        } else if (id == R.id.code_keypad_delete) {
            deleteDigit();
        } else if (id == R.id.bind_code_resend_btn) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_access_code_resend_access_code");
            requestResend();
        } else if (id == R.id.report_us_layout) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_access_code_report_us");
            reportProblem();
        }
    }

    /**
     * Checks the four boxes. None filled shows the no-access-code dialog, one to three filled
     * shows the invalid-code dialog, and four filled starts activation.
     */
    private void submitAccessCode() {
        collectCode();
        if (accessCode.isEmpty()) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_access_code_dialog_no_access_code_empty");
            showNoAccessCodeDialog();
        } else if (accessCode.length() < 4) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_access_code_dialog_no_access_code_invalid");
            ActivationUtil.showInvalidAccessCodeDialog(this);
        } else {
            // Parsed as an int, so leading zeros drop: "0427" is passed to activate as 427.
            int code = Integer.valueOf(accessCode);
            ActivationManager.getInstance().activate(code);
        }
    }

    /**
     * Boxes are read in order one to four, so a partly filled code keeps its left-to-right order;
     * for example boxes 3, 8, empty, empty give "38".
     */
    private void collectCode() {
        accessCode = codeOne.getText().toString().trim();
        accessCode += codeTwo.getText().toString().trim();
        accessCode += codeThree.getText().toString().trim();
        accessCode += codeFour.getText().toString().trim();
    }

    private void scheduleFocus() {
        // The focus task runs 250 ms later on handler instead of at once.
        handler.postDelayed(new ScheduleFocusTask(this), 250);
    }

    /**
     * An empty input and an invalid address each get their own warning dialog. A valid address
     * gets a yes/no confirmation showing it, and what follows depends on that dialog's listeners.
     */
    private void submitEmail() {
        email = emailInput.getText().toString().trim();
        if (email.isEmpty()) {
            AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_address_dialog_email_address_verification_empty");
            showEnterEmailDialog(this);
        } else {
            boolean validEmail = DtUtil.isEmailValid(email);
            if (validEmail) {
                String emailLocalized = String.format(getString(R.string.more_myprofile_input_email_dialog_content),
                        email);
                MessageDialog.showDialog(activity,
                        getString(R.string.more_myprofile_input_email_dialog_title),
                        emailLocalized,
                        null,
                        getString(R.string.no), new ConfirmEmailNoListener(this),
                        getString(R.string.yes),
                        new ConfirmEmailYesListener(this));
            } else {
                AnalyticsTracker.getInstance().trackEvent("link_email", "link_email_address_dialog_email_address_verification_invalid");
                showInvalidEmailDialog(this, email);
            }
        }
    }
  
    /**
     * Uses the manager's cached list for this email when one exists and goes straight to
     * handleActivatedUsers. Otherwise it asks the server, and the answer comes back through
     * onCheckActivatedUserResult, which ends in the same handleActivatedUsers call.
     */
    final void checkActivatedUser() {
        boolean hasActivatedUsers = ActivationManager.getInstance().hasActivatedUsers(email);
        if (hasActivatedUsers) {
            ArrayList<DTCheckActivatedUserResponse.ActivatedUser> activatedUsers = ActivationManager.getInstance().getActivatedUsers(email);
            handleActivatedUsers(activatedUsers);
        } else {
            ActivationManager.getInstance().checkActivatedUserByEmail(email);
        }
    }
  
    /**
     * Tells the user where the code was sent, naming both the email and the registered phone
     * number formatted by DtUtil, and offers resend and OK choices.
     */
    private void showNoAccessCodeDialog() {
        String activationPhone = DtUtil.getFormatedPhoneNumber(ActivationManager.getInstance().getRegisterPhoneNumber());
        String linkTitle = activity.getString(R.string.bind_email_no_access_code_titile);
        String linkContent = activity.getString(R.string.bind_email_no_access_code_content1, email, activationPhone);
        String left = activity.getString(R.string.bind_email_no_access_code_resend);
        String right = activity.getString(R.string.ok);

        MessageDialog.showDialog(activity,
                linkTitle,
                linkContent,
                null,
                left,
                new NoAccessCodeResendListener(this),
                right,
                new NoAccessCodeOkListener(this));
    }

    /**
     * The finish label and listener go in the first button slot of showDialog, and the invite
     * label and listener go in the second.
     */
    private void showBindSuccessDialog() {
        String title = activity.getString(R.string.bind_email_ok_title);
        String content = activity.getString(R.string.bind_email_ok_content, email);
        String right = activity.getString(R.string.finish);
        String left = activity.getString(R.string.bind_email_ok_invite);
        MessageDialog.showDialog(activity, title, content, null, right,
                new BindSuccessFinishListener(this),
                left, new BindSuccessInviteListener(this));
    }
    private void showInvalidEmailDialog(Activity activity, String email) {
        String title = activity.getString(R.string.warning);
        String content = activity.getString(R.string.bind_email_invalid_email, email);
        String ok = activity.getString(R.string.ok);
        MessageDialog.showDialog(activity, title, content, null, ok, new InvalidEmailOkListener(this));
    }
    private void showEnterEmailDialog(Activity activity) {
        String title = activity.getString(R.string.bind_email_your_email_address);
        String content = activity.getString(R.string.bind_email_enter_email, email);
        String ok = activity.getString(R.string.ok);
        MessageDialog.showDialog(activity, title, content, null, ok, new EnterEmailOkListener(this));
    }


    /**
     * Does nothing when offline; otherwise it asks for confirmation before any resend.
     */
    void requestResend() {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (!networkAvailable) {
            return;
        }
        showResendConfirmDialog();
    }
    /**
     * Each time is cut to whole seconds before subtracting. Example: start 1,000,000 ms, code sent
     * 1,030,500 ms and now 1,090,000 ms become 1000, 1030 and 1090 s, giving time1 = 30 (start to
     * code sent) and time2 = 60 (code sent to now).
     */
    private void reportProblem() {
        long nowTime = System.currentTimeMillis();
        nowTime = nowTime / 1000;
        long START_TIME = ActivationManager.getInstance().getStartTime();
        long CODE_SENT_TIME = ActivationManager.getInstance().getCodeSentTime();
        CODE_SENT_TIME = CODE_SENT_TIME / 1000;
        START_TIME = START_TIME / 1000;
        long time1 = CODE_SENT_TIME - START_TIME;
        long time2 = nowTime - CODE_SENT_TIME;
        ActivationReporter.reportCodeStatus(
                this,
                ActivationManager.getInstance().getActivationMethod(),
                time1, time2
        );

    }

    private void showResendConfirmDialog() {
        String linkTitle = activity.getString(R.string.resencd_access_code_prompt_title);
        String linkContent = activity.getString(R.string.bind_email_resend_code_confirm, email);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.btn_continue);

        MessageDialog.showDialog(activity, linkTitle, linkContent, null, left, new ResendCancelListener(this),
                right, new ResendContinueListener(this));
    }

    /**
     * Builds the email page, wires its back and continue buttons, and prefills any unverified
     * email stored in DtAppInfo with the cursor placed at its end.
     */
    private void setupEmailInput() {
        Tools.AddPageView(this, R.id.link_email_input, R.layout.more_myprofile_input_email);
        currentLayout = (LinearLayout) findViewById(R.id.link_email_input);
        Tools.PutMap(Tools.LinkPhoneMap, currentLayout);
        emailInput = (EditText) currentLayout.findViewById(R.id.et_input_email);
        emailInput.requestFocus();
        emailInput.setFocusableInTouchMode(true);
        emailInput.setSelection(0);
        backLayout = (LinearLayout) currentLayout.findViewById(R.id.ll_input_email_back);
        continueLayout = (LinearLayout) currentLayout.findViewById(R.id.ll_input_email_continue);
        backLayout.setOnClickListener(this);
        continueLayout.setOnClickListener(this);

        boolean hasEmail = !org.apache.commons.lang.StringUtils.isEmpty(DtAppInfo.getInstance().getUnverifiedEmail());
        if (hasEmail) {
            emailInput.setText(DtAppInfo.getInstance().getUnverifiedEmail());
            emailInput.setSelection(emailInput.length());
        }
        scheduleFocus();
    }

    /**
     * Builds and wires the code page only the first time. Later calls reuse the bound views and
     * only reset the timer area.
     */
    private void showAccessCodeView(String email) {
        if (currentLayout.getId() != R.id.link_email_access_code) {
            Tools.AddPageView(this, R.id.link_email_access_code, R.layout.link_bind_email_access_code);
            currentLayout = (LinearLayout) findViewById(R.id.link_email_access_code);
            Tools.PutMap(Tools.LinkPhoneMap, currentLayout);
            backLayout = (LinearLayout) currentLayout.findViewById(R.id.link_bind_code_back);
            continueLayout = (LinearLayout) currentLayout.findViewById(R.id.link_bind_email_continue);
            continueLayout.setOnClickListener(this);
            backLayout.setOnClickListener(this);
            Resources resources = getResources();
            String content = resources.getString(R.string.bind_email_access_code_content);
            // The email parameter fills the message text, while the view-state lookup below reads
            // the email field.
            String codeEmail = String.format(content, email);
            TextView codeEmailContent = (TextView) findViewById(R.id.bind_email_code_text);
            codeEmailContent.setText(codeEmail);
            codeOne = (NoSoftInputEditText) currentLayout.findViewById(R.id.bind_code_access_code_one);
            // TYPE_NULL marks each box as non-text input; digits come in through the keypad that
            // bindKeypad wires.
            codeOne.setInputType(InputType.TYPE_NULL);
            codeTwo = (NoSoftInputEditText) currentLayout.findViewById(R.id.bind_code_access_code_two);
            codeTwo.setInputType(InputType.TYPE_NULL);
            codeThree = (NoSoftInputEditText) currentLayout.findViewById(R.id.bind_code_access_code_three);
            codeThree.setInputType(InputType.TYPE_NULL);
            codeFour = (NoSoftInputEditText) currentLayout.findViewById(R.id.bind_code_access_code_four);
            codeFour.setInputType(InputType.TYPE_NULL);
            resendLayout = (LinearLayout) currentLayout.findViewById(R.id.bind_code_resend_layout);
            resendButton = (Button) currentLayout.findViewById(R.id.bind_code_resend_btn);
            resendButton.setOnClickListener(this);
            reportUsLayout = (LinearLayout) currentLayout.findViewById(R.id.report_us_layout);
            reportUsLayout.setOnClickListener(this);
            reportUsText = (TextView) currentLayout.findViewById(R.id.report_us_text);
            reportUsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            codeTimeLayout = (RelativeLayout) currentLayout.findViewById(R.id.bind_code_time_layout);
            codeTimeText = (TextView) currentLayout.findViewById(R.id.bind_code_time_text);
            bindKeypad(currentLayout);
        }
        // Report-us starts hidden on every entry, and only the resend timer's tick makes it
        // visible.
        reportUsLayout.setVisibility(View.GONE);
        ActivateViewState state = viewStateMgr.getViewStateOfPhoneNumber(this.email);
        // INIT, the first visit for this email, runs the count timer with its text shown. Any
        // other state, such as RESEND after an earlier count, hides both the resend row and the
        // count and starts the 60-second timer instead.
        if (state == ActivateViewState.INIT) {
            startCodeTimer();
            setTimerVisible(true);
        } else {
            resendLayout.setVisibility(View.GONE);
            setTimerVisible(false);
            startResendTimer();
        }
    }

    /**
     * Acts as back navigation. With more than one page in Tools.LinkPhoneMap, MoveMap returns the
     * page that becomes current; with one page or none, the activity closes.
     */
    public void applyStoredLanguage() {
        if (Tools.LinkPhoneMap.size() > 1) {
            currentLayout = Tools.MoveMap(Tools.LinkPhoneMap, currentLayout, activity);
        } else {
            finish();
        }
    }

    public void bindKeypad(LinearLayout layout) {
        ImageView keypadOne = (ImageView) layout.findViewById(R.id.code_keypad_one);
        ImageView keypadTwo = (ImageView) layout.findViewById(R.id.code_keypad_two);
        ImageView keypadThree = (ImageView) layout.findViewById(R.id.code_keypad_three);
        ImageView keypadFour = (ImageView) layout.findViewById(R.id.code_keypad_four);
        ImageView keypadFive = (ImageView) layout.findViewById(R.id.code_keypad_five);
        ImageView keypadSix = (ImageView) layout.findViewById(R.id.code_keypad_six);
        ImageView keypadSeven = (ImageView) layout.findViewById(R.id.code_keypad_seven);
        ImageView keypadEight = (ImageView) layout.findViewById(R.id.code_keypad_eight);
        ImageView keypadNine = (ImageView) layout.findViewById(R.id.code_keypad_nine);
        ImageView keypadZero = (ImageView) layout.findViewById(R.id.code_keypad_zero);
        ImageView keypadDelete = (ImageView) layout.findViewById(R.id.code_keypad_delete);

        keypadOne.setOnClickListener(this);
        keypadTwo.setOnClickListener(this);
        keypadThree.setOnClickListener(this);
        keypadFour.setOnClickListener(this);
        keypadFive.setOnClickListener(this);
        keypadSix.setOnClickListener(this);
        keypadSeven.setOnClickListener(this);
        keypadEight.setOnClickListener(this);
        keypadNine.setOnClickListener(this);
        keypadZero.setOnClickListener(this);
        keypadDelete.setOnClickListener(this);
        // The delete key also gets a touch listener besides its click handler.
        keypadDelete.setOnTouchListener(new DeleteKeyTouchListener(this));
    }

    /**
     * Keeps focus off the boxes after each key press by moving it to the continue layout.
     */
    private void clearCodeFocus() {
        codeOne.clearFocus();
        codeTwo.clearFocus();
        codeThree.clearFocus();
        codeFour.clearFocus();
        continueLayout.requestFocus();
    }

    /**
     * Fills the leftmost empty box. With boxes one and two filled, the digit goes to box three,
     * and with all four filled the digit is dropped.
     */
    private void appendDigit(String digit) {
        String codeOneText = codeOne.getText().toString().trim();
        String codeTwoText = codeTwo.getText().toString().trim();
        String codeThreeText = codeThree.getText().toString().trim();
        String codeFourText = codeFour.getText().toString().trim();
        boolean isEmpty = codeOneText.isEmpty();
        if (isEmpty) {
            codeOne.setText(digit);
        } else {
            isEmpty = codeTwoText.isEmpty();
            if (isEmpty) {
                codeTwo.setText(digit);
            } else {
                isEmpty = codeThreeText.isEmpty();
                if (isEmpty) {
                    codeThree.setText(digit);
                } else {
                    isEmpty = codeFourText.isEmpty();
                    if (isEmpty) {
                        codeFour.setText(digit);
                    }
                }

            }
        }
        clearCodeFocus();
    }

     /**
      * Clears the rightmost filled box. If boxes two to four are empty it clears box one whether
      * or not it holds a digit, so delete on an empty code leaves it empty.
      */
     final void deleteDigit() {
        boolean isEmpty;
        String codeTwoText = codeTwo.getText().toString().trim();
        String codeThreeText = codeThree.getText().toString().trim();
        String codeFourText = codeFour.getText().toString().trim();
        isEmpty = codeFourText.isEmpty();
        if (!isEmpty) {
            codeFour.setText("");
        } else {
            isEmpty = codeThreeText.isEmpty();
            if (!isEmpty) {
                codeThree.setText("");
            } else {
                isEmpty = codeTwoText.isEmpty();
                if (!isEmpty) {
                    codeTwo.setText("");
                } else {
                    codeOne.setText("");
                }
            }
        }
        clearCodeFocus();
    }

    private void setTimerVisible(boolean visible) {
        if (visible) {
            codeTimeLayout.setVisibility(View.VISIBLE);
        } else {
            codeTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stops any running count timer first so only one feeds onTimer, then creates a new 1000 ms
     * timer with its second argument true and resets tickCount.
     */
    private void startCodeTimer() {
        stopCodeTimer();
        codeTimer = new DTTimer(1000, true, this);
        codeTimer.start();
        tickCount = 0;
    }

    private void stopCodeTimer() {
        if (codeTimer != null) {
            codeTimer.stop();
            codeTimer = null;
        }
        tickCount = 0;
    }

   final void confirmActivation() {
           ActivationManager.getInstance().setConfirmed(true);
    }

    @Override
    public void onTimer(DTTimer timer) {

        // Each count-timer call adds one. Calls 1 to 15 show the number, and call 16 stops the
        // timer, hides the count, shows the resend row and records RESEND for this email, so a
        // later showAccessCodeView takes the non-INIT branch.
        if (timer.equals(codeTimer)) {
            tickCount++;
            if (tickCount > 15) {
                stopCodeTimer();
                setTimerVisible(false);
                resendLayout.setVisibility(View.VISIBLE);
                viewStateMgr.setStateOfPhoneNumber(email, ActivateViewState.RESEND);
            } else {
                codeTimeText.setText(String.valueOf(tickCount));
            }
        } else if (timer.equals(resendTimer)) {
            reportUsLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onActivateStatus(boolean activated) {

    }

    public void onActivationResult(DTActivationResponse response) {

    }

    @Override
    public void onActivateFacebook(DTActivateFacebookResponse response) {

    }

    @Override
    public void onActivatePhoneNumber(DTActivationResponse response) {

    }

    public void onAccountStateChanged(boolean isActivated) {

    }

    /**
     * The bind result for the entered access code arrives here and is handed to onBindEmailResult.
     */
    @Override
    public void onActivateEmail(DTActivationResponse response) {
        DTLog.e(TAG, "onActivateEmail, response:" + response.toString());
        onBindEmailResult(response);
    }

    @Override
    public void onRegisterPhoneNumberLater(DTRegisterPhoneNumberResponse response) {

    }

    public void onRestCallStarted(DTRestCallBase response) {

    }

    public void onRestCallSucceeded(DTRestCallBase response) {

    }

    @Override
    public void onRegisterEmail(boolean isOk) {
        // A successful email registration moves the screen to the code page; false leaves the
        // email page as it is.
        if (isOk) {
            showAccessCodeView(email);
        }
    }

    /**
     * Error code 0 means the email is bound. Any other code goes to setLanguage, which picks the
     * wrong-code dialog, the success dialog, the deactivate-account screen or a fresh resend.
     */
    public void onBindEmailResult(DTRestCallBase response) {
        if (response.getErrCode() == 0) {
            showBindSuccessDialog();
        } else {
            setLanguage(response.getErrCode());
        }
    }

    private void setLanguage(int code) {
        // 60203 and 60204 mean the entered access code was rejected
        if ((code == 60203) || (code == 60204)) {
            showWrongCodeDialog();
        } else {
            // The activated-user fields are filled only after handleActivatedUsers has run. If the
            // account found is this user's own, the failure is shown as success; if it belongs to
            // another account, the deactivate screen opens with the entered code and this activity
            // closes.
            if (isActivatedUser) {
                if (isCurrentUser) {
                    showBindSuccessDialog();
                } else {
                    openDeactivateAccount(ActivationManager.ActivationType.EMAIL_LATER, email, activatedUserId, activatedDisplayName, accessCode);
                    finish();
                }
            } else {
                // No account holds this email, so the manager is asked to resend the access code
                // with argument false.
                ActivationManager.getInstance().resendAccessCode(false);
            }
        }
    }

    private void openDeactivateAccount(ActivationManager.ActivationType type, String email, String userId, String displayName, String accessCode) {
        DeactivatePreviousAccountActivity.start(this, type, email, userId, displayName, accessCode);
    }

    private void showWrongCodeDialog() {
        // The wrong-code dialog appears only while the application is in the foreground. Otherwise the
        // rejection is silent here.
        boolean inBackground = DTApplication.getInstance().isAppInBackground();
        if (!inBackground) {
            String title = getString(R.string.access_code_warning_wrong_code_title);
            String content = getString(R.string.bind_email_enter_the_correct_access_code);
            String ok = getString(R.string.ok);
            MessageDialog.showDialog(this, title, content, null, ok,
                    new WrongCodeOkListener(this));
        }
    }

    /**
     * Replaces any running resend timer with a 60000 ms timer, second argument false, whose tick
     * shows the report-us link.
     */
    final void startResendTimer() {
        stopResendTimer();
        int confidentialTime = 60000;
        resendTimer = new DTTimer(confidentialTime, false, this);
        resendTimer.start();
    }

    private void stopResendTimer() {
        if (resendTimer != null) {
            resendTimer.stop();
            resendTimer = null;
        }
    }

    @Override
    public void onRegisterPhoneNumberChange(DTReplaceRegisterPrimaryPhoneNumberResponse response) {

    }

    public void onRestCallFailed(DTRestCallBase response) {

    }
    @Override
    public void onActivatePhoneNumberChange(DTRestCallBase response) {

    }

    @Override
    public void onActivateEmailLater(DTRestCallBase response) {

    }

    @Override
    public void onActivatePhoneNumberLater(DTRestCallBase response) {

    }

    @Override
    public void onActivateSecondPhoneNumber(DTRestCallBase response) {

    }

    @Override
    public void onRegisterEmailLater(DTRestCallBase response) {

    }

    @Override
    public void onActivateWeChat(DTActivateWeChatResponse response) {

    }

    @Override
    public void onActivateAccountKit(DTActivateAccountKitResponse response) {

    }

    @Override
    public void onActivateDevice(DTActivationResponse response) {

    }

    @Override
    public void onRegister(boolean isOk) {

    }

    /**
     * Null or an empty list clears isActivatedUser but keeps the id, name and current-user values
     * from any earlier call. For a non-empty list each entry overwrites them, so the last entry
     * decides; for example ids 5 then 9 with myId "9" end with activatedUserId "9" and
     * isCurrentUser true. registerEmail is called in every case.
     */
    private void handleActivatedUsers(ArrayList<DTCheckActivatedUserResponse.ActivatedUser> activatedUsers) {
        isActivatedUser = (activatedUsers != null) && (activatedUsers.size() > 0);
        String myId = DtAppInfo.getInstance().getElraniaID();
        if (isActivatedUser) {
            for (DTCheckActivatedUserResponse.ActivatedUser user : activatedUsers) {
                activatedUserId = String.valueOf(user.getElraniaId());
                activatedDisplayName = user.getDisplayName();
                isCurrentUser = myId.equals(activatedUserId);
            }
        }
        ActivationManager.getInstance().registerEmail(email, false);
    }

    @Override
    public void onCheckActivatedUserResult(int resultCode, ArrayList<DTCheckActivatedUserResponse.ActivatedUser> activatedUsers) {
        DTLog.i(TAG, "onCheckActivatedUserResult, isActivatedUser = " + isActivatedUser);
        // Only result code 1 caches the list for this email and goes on to handleActivatedUsers;
        // any other code ends the flow here, so registerEmail is not called.
        switch (resultCode) {
            case 1:
                ActivationManager.getInstance().saveActivatedUsers(email, activatedUsers);
                handleActivatedUsers(activatedUsers);
                break;
            default:
                break;
        }
    }
}
