/*
 * Runs a multi-page flow that collects a GV number, a gmail value, a name and a postal address,
 * then asks TransferGVManager to port that number. Each page is inflated on demand by an init
 * method. The init method registers its root in mTransferGVLayoutsMap and becomes mCurrentLayout,
 * and back navigation walks that map through Tools.MoveMap. Form values live in the mGV* string
 * fields and are mirrored into the manager with saveGoogleVoiceInfoToJson, which initGVNumberData
 * reads back on a later launch. Number checks and the port request are asynchronous: the activity
 * registers as a TransferGVManagerListener in onCreate and continues in onCheckGoogleVoiceNumber
 * and onPortGoogleVoiceNumber.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.TransferGVManager;
import me.elrania.app.im.manager.TransferGVManagerListener;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.EmailUtil;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

public class TransferGVNumberActivity  extends DTActivity implements View.OnClickListener, TransferGVManagerListener {
    private final String tag = "TransferGVNumberActivity";
    /**
     * Boolean intent extra; when true, onCreate opens only the conditions page instead of the bind
     * or info page.
     */
    public static final String TAG_CONDITION_PAGE = "initConditionPage";
    /**
     * String intent extra holding a number to retry; when non-empty, onCreate loads that number's
     * saved details and starts on the info page.
     */
    public static final String INTENT_RETRY_GV_NUMBER = "retryGVNumber";
    /**
     * Root of the page now on top; rebindListeners reads its id to choose which listener set to
     * attach.
     */
    private LinearLayout mCurrentLayout;
    /**
     * Page roots keyed by Integer, filled through Tools.PutMap by every init method; backView
     * finishes the activity once it holds one entry or fewer.
     */
    private Map<Integer, LinearLayout> mTransferGVLayoutsMap;
    /**
     * Reassigned by every init method to that page's back button, so it always points at the most
     * recently inflated page's back view.
     */
    private LinearLayout mTopbarBackLayout;
    private LinearLayout mTopbarContinueLayout;
    private TextView mGVBindGuideText;
    private EditText mGVBindNumber;
    private EditText mGVBindGmail;
    private Button mGVNextButton;
    private TextView mGVBindNoteFree;
    private TextView mGVBindNoteFee;
    private EditText mGVInfoFirstName;
    private EditText mGVInfoLastName;
    private EditText mGVInfoStreetNumber;
    private EditText mGVInfoStreetName;
    private EditText mGVInfoCity;
    private EditText mGVInfoStateAcronym;
    private RelativeLayout mGVInfoStateLayout;
    private EditText mGVInfoZipCode;
    private TextView mTvNote;
    private TextView mGVInfoFirstNameLabel;
    private TextView mGVInfoLastNameLabel;
    private TextView mGVInfoStreetNumberLabel;
    private TextView mGVInfoStreetNameLabel;
    private TextView mGVInfoCityLabel;
    private TextView mGVInfoStateLabel;
    private TextView mGVInfoZipCodeLabel;
    private TextView mGVUnLockInstruction;
    private Button mGVInfoUnLock;
    private TextView mGVConfirmGVNumber;
    private TextView mGVConfirmContent1;
    private TextView mGVConfirmContent2;
    private Button mGVConfirmConfirm;
    private TextView mGVConditions1;
    
    /**
     * Set only from the INTENT_RETRY_GV_NUMBER extra; a non-empty value also changes what the info
     * page's back button does in onClick.
     */
    private String retryGVNumber;
    /**
     * Request code passed to SelectGVStateActivity and matched in onActivityResult.
     */
    private static final int SELECT_STATE_REQUEST_CODE = 1;
    /**
     * Its switch has only a default branch; within this class it serves as the main-thread queue
     * for the delayed keyboard runnables posted by showInputMethod and both text watchers.
     */
    public Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch(msgId) {
            default:
                break;
            }
        }
    };
    //the bound Google Voice info
    private String mGVNumber;
    /**
     * Filled by initGVNumberData, initRetryGVNumberData, the bind page or the info page, then
     * passed to TransferGVManager.portGoogleVoiceNumber on confirm.
     */
    private String mGVGmail;
    private String mGVFirstName;
    private String mGVLastName;
    private String mGVHouseNumber;
    private String mGVStreetName;
    private String mGVStateName;
    private String mGVStateAcronym;
    private String mGVCity;
    private String mGVZipCode;
    /**
     * Read only from the retry JSON; saveGoogleVoiceInfoToJson does not write it back.
     */
    private String mGVLoaAuthPerson;
    
    /**
     * Alias of this activity for the dialog builders; cleared in onDestroy.
     */
    private Activity activity;
    /**
     * The single-button dialog currently tracked; every showDialogFor* method closes the previous
     * one through dismissFrontDialog before replacing it.
     */
    private Dialog oneBtnDialog;
    
    /**
     * Attached to the "free" note on the bind page and the second confirm note; a tap pushes the
     * conditions page on top of the current one.
     */
    private ClickableSpan noteFreeClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            showConditionsLayout(TransferGVNumberActivity.this);
        }
    };
    /**
     * Attached to the "fee" note on the bind page; opens the help page in WebViewActivity with the
     * link text's string resource as title.
     */
    private ClickableSpan noteFeeClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            openWebPage(TransferGVNumberActivity.this, R.string.transfer_gv_bind_note_fee_link, "https://support.google.com/voice/answer/1316844?ref_topic=1708124");
        }
    };
    /**
     * Attached to the first confirm note; shows the rates dialog.
     */
    private ClickableSpan checkRatesClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            showCheckRatesDialog(TransferGVNumberActivity.this);
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout set here is the container into which the init methods add each page via
        // Tools.AddPageView.
        super.setContentView(R.layout.transfer_gv_number);
        EventTracker.getInstance().trackScreen(tag);
        activity = this;
        adjustResize(this);
        // Registering before any check or port request is sent ensures the callbacks reach this
        // instance; onDestroy removes it again.
        TransferGVManager.getInstance().addListener(this);
        TransferGVManager.getInstance().onParentActivityCreate(this);
        
        if (mTransferGVLayoutsMap == null) {
            mTransferGVLayoutsMap = new HashMap<Integer, LinearLayout>();
        }
        // Starting from an empty map keeps the size test in backView counting only the pages
        // opened in this instance.
        mTransferGVLayoutsMap.clear();
        
        Intent intent = getIntent();
        boolean hasConditionPage = false;
        if (intent != null) {
            hasConditionPage = intent.getBooleanExtra(TAG_CONDITION_PAGE, false);
            retryGVNumber = intent.getStringExtra(INTENT_RETRY_GV_NUMBER);
        }
        // Three start paths: conditions page alone, retry straight to the info page with stored
        // details, or the bind page prefilled from the manager's saved info.
        if (hasConditionPage) {
            initGVConditionsLayout();
        } else {
            boolean portedNumber = PrivatePhoneNumberManager.getInstance().hasPortedGoogleVoiceNumber();
            if (retryGVNumber != null && !retryGVNumber.isEmpty()) {
                initRetryGVNumberData(retryGVNumber);
                initGVInfoLayout();
            } else {
                if (portedNumber) {
                    // Execution continues after finish(), so the bind page is still built before
                    // the activity goes away.
                    finish();
                }
                initGVNumberData();
                initGVBindLayout();
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        TransferGVManager.getInstance().removeListener(this);
        TransferGVManager.getInstance().onParentActivityDestroy(this);
        // After unregistering from the manager, navigation returns to the app's main screen
        // whenever this activity is destroyed.
        ToolsForAll.goToMainElrania(this);
    }
    
    /**
     * Reloads the nine values last stored by saveGoogleVoiceInfoToJson, so a relaunch prefills the
     * bind page with earlier input; a key with no stored value gives whatever the manager returns
     * for it.
     */
    private void initGVNumberData() {
        mGVNumber = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("phoneNumber");
        mGVGmail = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("gmail");
        mGVFirstName = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("firstName");
        mGVLastName = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("lastName");
        mGVHouseNumber = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("houseNumber");
        mGVStreetName = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("streetName");
        mGVStateAcronym = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("stateCode");
        mGVCity = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("city");
        mGVZipCode = TransferGVManager.getInstance().getValueFromGoogleVoiceInfo("zipCode");
        
        TZLog.d(tag, "initGVNumberData, mGVNumber:" + mGVNumber);
        TZLog.d(tag, "initGVNumberData, mGVGmail:" + mGVGmail);
    }
    
    /**
     * Reads the stored details of an existing number item as JSON; a missing item or empty JSON
     * leaves all fields unchanged.
     */
    private void initRetryGVNumberData(String retryGVNumber) {
        TZLog.d(tag, "initRetryGVNumberData, googleVoiceNumber:" + retryGVNumber);
        PrivatePhoneItemOfMine item = PrivatePhoneNumberManager.getInstance().getItemFromList(retryGVNumber);
        if (item == null) {
            return;
        }
        String json = item.googleVoiceDetail;
        TZLog.i(tag, "detailJson:" + json);
        if (json != null && !json.isEmpty()) {
            // getString throws on the first missing key, so fields read before it keep their new
            // values and later ones keep their old values; for example, a JSON lacking only
            // loaAuthPerson still fills the other nine.
            try {
                JSONObject jsonObject = new JSONObject(json);
                mGVNumber = jsonObject.getString("phoneNumber");
                mGVGmail = jsonObject.getString("gmail");
                mGVFirstName = jsonObject.getString("firstName");
                mGVLastName = jsonObject.getString("lastName");
                mGVHouseNumber = jsonObject.getString("houseNumber");
                mGVStreetName = jsonObject.getString("streetName");
                mGVStateAcronym = jsonObject.getString("stateCode");
                mGVCity = jsonObject.getString("city");
                mGVZipCode = jsonObject.getString("zipCode");
                mGVLoaAuthPerson = jsonObject.getString("loaAuthPerson");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Writes all nine values every time, even when only one changed, so the manager's copy always
     * matches the fields; mGVLoaAuthPerson is not included.
     */
    private void saveGoogleVoiceInfoToJson() {
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("phoneNumber", mGVNumber);
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("gmail", mGVGmail);
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("firstName", mGVFirstName);
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("lastName", mGVLastName);
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("houseNumber", mGVHouseNumber);
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("streetName", mGVStreetName);
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("stateCode", mGVStateAcronym);
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("city", mGVCity);
        TransferGVManager.getInstance().putGoogleVoiceInfoToJson("zipCode", mGVZipCode);
    }

    /**
     * Page one asks for the number and gmail value; the Next button leads to assertGVNumber.
     */
    private void initGVBindLayout() {
        Tools.AddPageView(this, R.id.transfer_gv_bind, R.layout.activity_transfer_gv_bind);
        mCurrentLayout = (LinearLayout) findViewById(R.id.transfer_gv_bind);
        Tools.PutMap(mTransferGVLayoutsMap, mCurrentLayout);
        
        mTopbarBackLayout = (LinearLayout) this.findViewById(R.id.gv_transfer_bind_back);
        mGVBindGuideText = (TextView) this.findViewById(R.id.gv_bind_guide_text);
        mGVBindNumber = (EditText) this.findViewById(R.id.gv_bind_number);
        // Stored numbers carry the country code prefix added in assertGVNumber, so an 11-character
        // value such as "14155550123" is shown as "4155550123"; other lengths are shown unchanged.
        if (mGVNumber != null && !mGVNumber.isEmpty()) {
            if (mGVNumber.length() == 11) {
                mGVBindNumber.setText(mGVNumber.substring(1));
            } else {
                mGVBindNumber.setText(mGVNumber);
            }
        }
        
        mGVBindGmail = (EditText) this.findViewById(R.id.gv_bind_gmail);
        if (mGVGmail != null && !mGVGmail.isEmpty()) {
            mGVBindGmail.setText(mGVGmail);
        }
        mGVNextButton = (Button) this.findViewById(R.id.gv_bind_next);
        mGVBindNoteFree = (TextView) this.findViewById(R.id.gv_bind_note_free);
        mGVBindNoteFee = (TextView) this.findViewById(R.id.gv_bind_note_fee);
        
        // Builds the guide text with the "calling" and "texting" words colored blue.
        SpannableStringBuilder guideBuilder = getSpannableStringForGuide(this.getString(R.string.transfer_gv_bind_guide_prefix),
                        this.getString(R.string.transfer_gv_bind_guide_calling), this.getString(R.string.transfer_gv_bind_guide_and),
                        this.getString(R.string.transfer_gv_bind_guide_texting), this.getString(R.string.transfer_gv_bind_guide_suffix));
        mGVBindGuideText.setText(guideBuilder);
        SpannableStringBuilder noteFreeBuilder = getSpannableStringForLink(noteFreeClickableSpan,
                this.getString(R.string.transfer_gv_bind_note_free) + " ", this.getString(R.string.transfer_gv_bind_note_free_link));
        mGVBindNoteFree.setText(noteFreeBuilder);
        // A highlight color of 0 removes the tint that a tapped ClickableSpan would otherwise
        // show.
        mGVBindNoteFree.setHighlightColor(0);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
        mGVBindNoteFree.setMovementMethod(LinkMovementMethod.getInstance());
        
        SpannableStringBuilder noteFeeBuilder = getSpannableStringForLink(noteFeeClickableSpan, this.getString(R.string.transfer_gv_bind_note_fee) + " "
                , this.getString(R.string.transfer_gv_bind_note_fee_link));
        mGVBindNoteFee.setText(noteFeeBuilder);
        mGVBindNoteFee.setHighlightColor(0);
        mGVBindNoteFee.setMovementMethod(LinkMovementMethod.getInstance());
        
        // Only the gmail field gets the special-character watcher; the number field has none.
        mGVBindGmail.addTextChangedListener(new CustomeTextWatcher(mGVBindGmail));
        setGVBindListeners();
    }

    /**
     * Page two collects name and address; fields are prefilled from the mGV* values, and each
     * label is shown only while its field has text.
     */
    private void initGVInfoLayout() {
        Tools.AddPageView(this, R.id.transfer_gv_info, R.layout.activity_transfer_gv_info);
        mCurrentLayout = (LinearLayout) findViewById(R.id.transfer_gv_info);
        Tools.PutMap(mTransferGVLayoutsMap, mCurrentLayout);
        
        mTopbarBackLayout = (LinearLayout) findViewById(R.id.gv_transfer_info_back);
        mTopbarContinueLayout = (LinearLayout) findViewById(R.id.gv_transfer_info_continue);
        mGVInfoFirstNameLabel = (TextView) findViewById(R.id.gv_transfer_info_first_name_label);
        mGVInfoLastNameLabel = (TextView) findViewById(R.id.gv_transfer_info_last_name_label);
        mGVInfoStreetNameLabel = (TextView) findViewById(R.id.gv_transfer_info_street_name_label);
        mGVInfoStreetNumberLabel = (TextView) findViewById(R.id.gv_transfer_info_street_number_label);
        mGVInfoCityLabel = (TextView) findViewById(R.id.gv_transfer_info_city_label);
        mGVInfoStateLabel = (TextView) findViewById(R.id.gv_transfer_info_state_label);
        mGVInfoZipCodeLabel = (TextView) findViewById(R.id.gv_transfer_info_zip_code_label);
        
        mGVInfoFirstName = (EditText) findViewById(R.id.gv_transfer_info_first_name);
        mGVInfoLastName = (EditText) findViewById(R.id.gv_transfer_info_last_name);
        mGVInfoStreetName = (EditText) findViewById(R.id.gv_transfer_info_street_name);
        mGVInfoStreetNumber = (EditText) findViewById(R.id.gv_transfer_info_street_number);
        mGVInfoCity = (EditText) findViewById(R.id.gv_transfer_info_city);
        mGVInfoStateAcronym = (EditText) findViewById(R.id.gv_transfer_info_state);
        mGVInfoStateLayout = (RelativeLayout) findViewById(R.id.gv_transfer_info_state_layout);
        mGVInfoZipCode = (EditText) findViewById(R.id.gv_transfer_info_zip_code);
        mTvNote = (TextView) findViewById(R.id.tv_note);
        
        // Java picks the EditText overload here because every target is declared as an EditText;
        // the TextView overload is never chosen from these calls.
        prepareGVInfoData(mGVInfoFirstName, mGVFirstName, mGVInfoFirstNameLabel);
        prepareGVInfoData(mGVInfoLastName, mGVLastName, mGVInfoLastNameLabel);
        prepareGVInfoData(mGVInfoStreetName, mGVStreetName, mGVInfoStreetNameLabel);
        prepareGVInfoData(mGVInfoStreetNumber, mGVHouseNumber, mGVInfoStreetNumberLabel);
        prepareGVInfoData(mGVInfoCity, mGVCity, mGVInfoCityLabel);
        prepareGVInfoData(mGVInfoStateAcronym, mGVStateAcronym, mGVInfoStateLabel);
        prepareGVInfoData(mGVInfoZipCode, mGVZipCode, mGVInfoZipCodeLabel);
        // Each watcher toggles its label and strips special characters after confirmation through
        // a dialog.
        mGVInfoFirstName.addTextChangedListener(new InfoTextWatcher(mGVInfoFirstName, mGVInfoFirstNameLabel));
        mGVInfoLastName.addTextChangedListener(new InfoTextWatcher(mGVInfoLastName, mGVInfoLastNameLabel));
        mGVInfoStreetName.addTextChangedListener(new InfoTextWatcher(mGVInfoStreetName, mGVInfoStreetNameLabel));
        mGVInfoStreetNumber.addTextChangedListener(new InfoTextWatcher(mGVInfoStreetNumber, mGVInfoStreetNumberLabel));
        mGVInfoCity.addTextChangedListener(new InfoTextWatcher(mGVInfoCity, mGVInfoCityLabel));
        mGVInfoStateAcronym.addTextChangedListener(new InfoTextWatcher(mGVInfoStateAcronym, mGVInfoStateLabel));
        mGVInfoZipCode.addTextChangedListener(new InfoTextWatcher(mGVInfoZipCode, mGVInfoZipCodeLabel));
        setGVInfoListeners();
    }
    
    /**
     * Page three shows unlock instructions; the underline flag replaces the paint's existing flags
     * rather than adding to them.
     */
    private void initGVUnlockLayout() {
        Tools.AddPageView(this, R.id.transfer_gv_unlock, R.layout.activity_transfer_gv_unlock);
        mCurrentLayout = (LinearLayout) findViewById(R.id.transfer_gv_unlock);
        Tools.PutMap(mTransferGVLayoutsMap, mCurrentLayout);
        mTopbarBackLayout = (LinearLayout) findViewById(R.id.gv_transfer_unlock_back);
        mGVUnLockInstruction = (TextView) findViewById(R.id.gv_unlock_instruction);
        mGVUnLockInstruction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mGVUnLockInstruction.getPaint().setAntiAlias(true);
        mGVInfoUnLock = (Button) findViewById(R.id.gv_unlock_have_unlock);
        setGVUnLockListeners();
    }
    
    /**
     * Page four shows the number to be ported and the two notes before the final confirm.
     */
    private void initGVConfirmLayout() {
        Tools.AddPageView(this, R.id.transfer_gv_confirm, R.layout.activity_transfer_gv_confirm);
        mCurrentLayout = (LinearLayout) findViewById(R.id.transfer_gv_confirm);
        Tools.PutMap(mTransferGVLayoutsMap, mCurrentLayout);
        
        mTopbarBackLayout = (LinearLayout) findViewById(R.id.gv_transfer_confirm_back);
        mGVConfirmGVNumber = (TextView) findViewById(R.id.gv_confirm_number);
        mGVConfirmContent1 = (TextView) findViewById(R.id.gv_confirm_note_1);
        mGVConfirmContent2 = (TextView) findViewById(R.id.gv_confirm_note_2);
        mGVConfirmConfirm = (Button) findViewById(R.id.gv_confirm_confirm);
        // substring(1) drops the first character, which for an 11-character value built by
        // assertGVNumber is the one-digit country code, leaving ten digits to format.
        String showNumber = ActivationUtil.getFormatUsaPhoneNumber(mGVNumber.substring(1));
        mGVConfirmGVNumber.setText(showNumber);
        SpannableStringBuilder confirmNote1 = getSpannableStringForConfirmNote(checkRatesClickableSpan, 
                this.getString(R.string.transfer_gv_confirm_note_1), this.getString(R.string.transfer_gv_confirm_check_rates));
        mGVConfirmContent1.setText(confirmNote1);
        mGVConfirmContent1.setHighlightColor(0);
        mGVConfirmContent1.setMovementMethod(LinkMovementMethod.getInstance());
        
        SpannableStringBuilder confirmNote2 = getSpannableStringForConfirmNote(noteFreeClickableSpan,
                this.getString(R.string.transfer_gv_confirm_note_2), this.getString(R.string.transfer_gv_confirm_check_conditions));
        mGVConfirmContent2.setText(confirmNote2);
        mGVConfirmContent2.setHighlightColor(0);
        mGVConfirmContent2.setMovementMethod(LinkMovementMethod.getInstance());
        
        setGVConfirmListeners();
    }
    
    /**
     * Can be reached from onCreate as the only page or pushed on top of another page by
     * noteFreeClickableSpan.
     */
    private void initGVConditionsLayout() {
        Tools.AddPageView(this, R.id.transfer_gv_conditions, R.layout.activity_transfer_gv_conditions);
        mCurrentLayout = (LinearLayout) findViewById(R.id.transfer_gv_conditions);
        Tools.PutMap(mTransferGVLayoutsMap, mCurrentLayout);
        mTopbarBackLayout = (LinearLayout) findViewById(R.id.gv_transfer_conditions_back);
        mGVConditions1 = (TextView) findViewById(R.id.gv_conditions_content1);
        // Only the text is set and no movement method, so the blue part here is colored but not
        // tappable.
        mGVConditions1.setText(getSpannableStringForConditions1());
        setGVConditionsListeners();
    }
    
    /**
     * Each set*Listeners method wires the views of one page to this activity's onClick;
     * rebindListeners calls them again after back navigation.
     */
    private void setGVBindListeners() {
        mTopbarBackLayout.setOnClickListener(this);
        mGVNextButton.setOnClickListener(this);
    }

    private void setGVInfoListeners() {
        mTopbarBackLayout.setOnClickListener(this);
        mTopbarContinueLayout.setOnClickListener(this);
        // Both the state field and its surrounding layout open the state picker, so tapping
        // anywhere in that row works.
        mGVInfoStateAcronym.setOnClickListener(this);
        mGVInfoStateLayout.setOnClickListener(this);
    }
    
    private void setGVUnLockListeners() {
        mTopbarBackLayout.setOnClickListener(this);
        // Touch handler acts as a link: the text turns black while pressed, and on release it
        // turns light blue and opens the help page; returning true consumes every event, so no
        // click is delivered.
        mGVUnLockInstruction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventAction = event.getAction();
                switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    // finger touches the screen
                    mGVUnLockInstruction.setTextColor(getResources().getColor(R.color.black));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // finger moves on the screen
                    break;
                case MotionEvent.ACTION_UP:
                    // finger leaves the screen
                    mGVUnLockInstruction.setTextColor(getResources().getColor(R.color.blue_light));
                    openWebPage(TransferGVNumberActivity.this, R.string.transfer_gv_unlock_instruction,
                            "https://support.google.com/voice/answer/1316844?ref_topic=1708124");
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                default:
                    break;
                }
                return true;
            }
        });
        mGVInfoUnLock.setOnClickListener(this);
    }
    
    private void setGVConfirmListeners() {
        mTopbarBackLayout.setOnClickListener(this);
        mGVConfirmConfirm.setOnClickListener(this);
    }
    
    private void setGVConditionsListeners() {
        mTopbarBackLayout.setOnClickListener(this);
    }
    
    /**
     * Dispatches on the id of mCurrentLayout after back navigation; an unknown id leaves listeners
     * untouched.
     */
    private void rebindListeners() {
        if (mCurrentLayout != null) {
            int currLayoutId = mCurrentLayout.getId();
            if (currLayoutId == R.id.transfer_gv_bind) {
                setGVBindListeners();
            } else if (currLayoutId == R.id.transfer_gv_info) {
                setGVInfoListeners();
            } else if (currLayoutId == R.id.transfer_gv_unlock) {
                setGVUnLockListeners();
            } else if (currLayoutId == R.id.transfer_gv_confirm) {
                setGVConfirmListeners();
            } else if (currLayoutId == R.id.transfer_gv_conditions) {
                setGVConditionsListeners();
            }
        }
    }
    
    /**
     * With two or more pages registered, the layout returned by Tools.MoveMap becomes current;
     * with one or none, the activity finishes.
     */
    private void backView() {
        if (mTransferGVLayoutsMap.size() > 1) {
            mCurrentLayout = Tools.MoveMap(mTransferGVLayoutsMap, mCurrentLayout, this);
            rebindListeners();
        } else {
            finish();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as consumed and steps through the pages instead of finishing the
        // activity directly. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The bind page's back button always finishes, whatever pages are registered.
        if (id == R.id.gv_transfer_bind_back) {
            finish();
        } else if (id == R.id.gv_transfer_info_back) {
            // In the retry flow the info page was opened first, so back rebuilds the bind page on
            // an emptied map instead of stepping back.
            if (retryGVNumber != null && !retryGVNumber.isEmpty()) {
                mTransferGVLayoutsMap.clear();
                initGVBindLayout();
            } else {
                TZLog.d(tag, "gv_transfer_info_back, retryGVNumber == null");
                backView();
            }
        } else if (id == R.id.gv_transfer_conditions_back || id == R.id.gv_transfer_unlock_back
                || id == R.id.gv_transfer_confirm_back) {
            backView();
        } else if (id == R.id.gv_bind_next) {
            EventTracker.getInstance().sendEvent("google_voice_number",
                    "google_voice_number_transfer_bind_next", null, 0L);
            assertGVNumber();
        } else if (id == R.id.gv_transfer_info_state || id == R.id.gv_transfer_info_state_arrow
                || id == R.id.gv_transfer_info_state_layout) {
            // Passes the current state text so the picker can show the present selection; the
            // result arrives in onActivityResult.
            SelectGVStateActivity.start(this, SELECT_STATE_REQUEST_CODE, mGVInfoStateAcronym.getText().toString().trim());
        } else if (id == R.id.gv_transfer_info_continue) {
            ToolsForAll.hideSoftInputMethod(this);
            EventTracker.getInstance().sendEvent("google_voice_number",
                    "google_voice_number_transfer_info_next", null, 0L);
            // Fields are checked top to bottom and stop at the first empty one; values earlier in
            // the order that changed have already been saved to the manager by then.
            if (!assertEditText(mGVInfoFirstName)) {
                return;
            }
            if (!mGVInfoFirstName.getText().toString().trim().equals(mGVFirstName)) {
                mGVFirstName = mGVInfoFirstName.getText().toString().trim();
                saveGoogleVoiceInfoToJson();
            }
            if (!assertEditText(mGVInfoLastName)) {
                return;
            }
            if (!mGVInfoLastName.getText().toString().trim().equals(mGVLastName)) {
                mGVLastName = mGVInfoLastName.getText().toString().trim();
                saveGoogleVoiceInfoToJson();
            }
            if (!assertEditText(mGVInfoStreetNumber)) {
                return;
            }
            if (!mGVInfoStreetNumber.getText().toString().trim().equals(mGVHouseNumber)) {
                mGVHouseNumber = mGVInfoStreetNumber.getText().toString().trim();
                saveGoogleVoiceInfoToJson();
            }
            if (!assertEditText(mGVInfoStreetName)) {
                return;
            }
            if (!mGVInfoStreetName.getText().toString().trim().equals(mGVStreetName)) {
                mGVStreetName = mGVInfoStreetName.getText().toString().trim();
                saveGoogleVoiceInfoToJson();
            }
            if (!assertEditText(mGVInfoCity)) {
                return;
            }
            if (!mGVInfoCity.getText().toString().trim().equals(mGVCity)) {
                mGVCity = mGVInfoCity.getText().toString().trim();
                saveGoogleVoiceInfoToJson();
            }
            if (!assertTextView(mGVInfoStateAcronym)) {
                return;
            }
            if (!mGVInfoStateAcronym.getText().toString().trim().equals(mGVStateAcronym)) {
                mGVStateAcronym = mGVInfoStateAcronym.getText().toString().trim();
                saveGoogleVoiceInfoToJson();
            }
            if (!assertEditText(mGVInfoZipCode)) {
                return;
            }
            // The zip code must be exactly five characters after trimming; for example "9410"
            // shows the zip dialog and keeps the user on this page.
            if (!assertGVInfoZipCode()) {
                return;
            }
            String newZipCode = mGVInfoZipCode.getText().toString().trim();
            if (!newZipCode.equals(mGVZipCode)) {
                mGVZipCode = newZipCode;
                saveGoogleVoiceInfoToJson();
            }
            // The next page opens only after every field passes.
            initGVUnlockLayout();
        } else if (id == R.id.gv_unlock_have_unlock) {
            EventTracker.getInstance().sendEvent("google_voice_number",
                    "google_voice_number_transfer_unlock_next", null, 0L);
            initGVConfirmLayout();
        } else if (id == R.id.gv_confirm_confirm) {
            // Without a network the tap does nothing; otherwise the port result arrives later in
            // onPortGoogleVoiceNumber.
            if (!ToolsForConnect.CheckNetworkStatus(this)) {
                return;
            }
            EventTracker.getInstance().sendEvent("google_voice_number",
                    "google_voice_number_transfer_confirm_confirm", null, 0L);
            TransferGVManager.getInstance().portGoogleVoiceNumber(mGVNumber, mGVGmail,
                    mGVFirstName, mGVLastName, mGVHouseNumber, mGVStreetName, mGVStateAcronym, mGVCity, mGVZipCode);
        }
    }
    
    /**
     * Builds the stored number as country code plus typed digits; with a main country code of 1
     * and input "4155550123" the result is "14155550123", length 11, which passes.
     */
    private void assertGVNumber() {
        ToolsForAll.hideSoftInputMethod(this);
        // The cast to int drops any fraction so the code concatenates as whole digits.
        String phoneNumber = (int) DtAppInfo.getInstance().getMainCountryCode() + mGVBindNumber.getText().toString().trim();
        if (phoneNumber.length() < 11) {
            showDialogForValidGVNumber();
            return;
        }
        mGVNumber = phoneNumber;
        // The number is saved before the gmail value is checked, so a rejected gmail still leaves
        // the new number stored.
        saveGoogleVoiceInfoToJson();
        String gmail = mGVBindGmail.getText().toString().trim();
        // An empty or invalid gmail value shows a dialog instead; a valid one is saved and, when a
        // network exists, the number is checked.
        if (!gmail.isEmpty() && EmailUtil.isValidateGmail(gmail)) {
            mGVGmail = gmail;
            saveGoogleVoiceInfoToJson();
            if (ToolsForConnect.CheckHasNetwork(this)) {
                checkGoogleVoiceNumber(mGVNumber);
            }
        } else {
            showDialogForValidGVGmail();
        }
    }
    
    /**
     * Empty after trim means invalid: the field shakes, takes focus and puts the cursor at the
     * start; non-empty text of any content passes.
     */
    private boolean assertEditText(EditText editText) {
        if ("".equals(editText.getText().toString().trim())) {
            shakeView(this, editText);
            editText.requestFocus();
            editText.setFocusableInTouchMode(true);
            editText.setSelection(0);
            return false;
        }
        return true;
    }
    
    /**
     * Used for the state field, which is filled by the picker, so it only shakes and does not
     * request focus.
     */
    private boolean assertTextView(TextView textView) {
        if ("".equals(textView.getText().toString().trim())) {
            shakeView(this, textView);
            return false;
        }
        return true;
    }
    
    private boolean assertGVInfoZipCode() {
        if (mGVInfoZipCode.getText().toString().trim().length() != 5) {
            showDialogForUnLegalZipCode();
            return false;
        }
        return true;
    }
    
    /**
     * A result cached by the manager is applied at once through the same callback; otherwise the
     * manager is asked and replies through onCheckGoogleVoiceNumber.
     */
    private void checkGoogleVoiceNumber(String googleVoiceNumber) {
        TZLog.i(tag, "checkGVNumber, gv number:" + googleVoiceNumber);
        if (TransferGVManager.getInstance().isChecked(googleVoiceNumber)) {
            onCheckGoogleVoiceNumber(TransferGVManager.getInstance().getCheckedResult(googleVoiceNumber));
        } else {
            TransferGVManager.getInstance().checkGoogleVoiceNumber(googleVoiceNumber);
        }
    }
    
    /**
     * Shown when the checked number is reported as not eligible; OK only closes it, leaving the
     * bind page in place.
     */
    private void showDialogForGVNumberEligibility() {
        TZLog.d(tag, "showDialogForGVNumberEligibility");
        dismissFrontDialog();
        oneBtnDialog = CustomAlertDialog.showCustomAlertDialog(
                activity,
                activity.getResources().getString(R.string.transfer_gv_eligibility_title),
                activity.getResources().getString(R.string.transfer_gv_eligibility_msg), null,
                activity.getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
    
    /**
     * On OK the number field regains focus with the cursor at its end, and the keyboard is
     * requested after a delay.
     */
    private void showDialogForValidGVNumber() {
        dismissFrontDialog();
        oneBtnDialog = CustomAlertDialog.showCustomAlertDialog(
                activity,
                activity.getResources().getString(R.string.transfer_gv_valid_dialog_title),
                activity.getResources().getString(R.string.transfer_gv_valid_number), null,
                activity.getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getGVBindNumber(TransferGVNumberActivity.this).requestFocus();
                        getGVBindNumber(TransferGVNumberActivity.this).setFocusableInTouchMode(true);
                        EditText editText = getGVBindNumber(TransferGVNumberActivity.this);
                        editText.setSelection(editText.getText().toString().length());
                        requestInputMethod(TransferGVNumberActivity.this);
                    }
                });
    }
    
    /**
     * Same recovery as the number dialog but for the gmail field.
     */
    private void showDialogForValidGVGmail() {
        dismissFrontDialog();
        oneBtnDialog = CustomAlertDialog.showCustomAlertDialog(
                activity,
                activity.getResources().getString(R.string.transfer_gv_valid_dialog_title),
                activity.getResources().getString(R.string.transfer_gv_valid_gmail), null,
                activity.getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getGVBindGmail(TransferGVNumberActivity.this).requestFocus();
                        getGVBindGmail(TransferGVNumberActivity.this).setFocusableInTouchMode(true);
                        EditText editText = getGVBindGmail(TransferGVNumberActivity.this);
                        editText.setSelection(editText.getText().toString().length());
                        requestInputMethod(TransferGVNumberActivity.this);
                    }
                });
    }

    /**
     * Same recovery for the zip field on the info page.
     */
    private void showDialogForUnLegalZipCode() {
        dismissFrontDialog();
        oneBtnDialog = CustomAlertDialog.showCustomAlertDialog(
                activity,
                activity.getResources().getString(R.string.transfer_gv_info_legal_title),
                activity.getResources().getString(R.string.transfer_gv_info_legal_zip_code), null,
                activity.getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getGVInfoZipCode(TransferGVNumberActivity.this).requestFocus();
                        getGVInfoZipCode(TransferGVNumberActivity.this).setFocusableInTouchMode(true);
                        EditText editText = getGVInfoZipCode(TransferGVNumberActivity.this);
                        editText.setSelection(editText.getText().toString().length());
                        requestInputMethod(TransferGVNumberActivity.this);
                    }
                });
    }
    
    private void showDialogForCheckRates() {
        dismissFrontDialog();
        oneBtnDialog = CustomAlertDialog.showCustomAlertDialog(
                activity,
                activity.getResources().getString(R.string.transfer_gv_confirm_check_rates_title),
                activity.getResources().getString(R.string.transfer_gv_confirm_check_rates_msg), null,
                activity.getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
    
    /**
     * Closes the tracked dialog only if it is still showing, so repeated validation taps never
     * stack dialogs.
     */
    private void dismissFrontDialog() {
        if (oneBtnDialog != null) {
            if (oneBtnDialog.isShowing()) {
                oneBtnDialog.dismiss();
            }
        }
    }
    
    /**
     * setFillAfter keeps the animation's final state applied after it ends.
     */
    private void shakeView(Context context, View view) {
        Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        animShake.reset();
        animShake.setFillAfter(true);
        view.startAnimation(animShake);
    }
    
    /**
     * Static accessors let the dialog listeners reach the fields through the activity instance.
     */
    public static EditText getGVBindGmail(TransferGVNumberActivity activity) {
        return activity.mGVBindGmail;
    }
    
    public static EditText getGVBindNumber(TransferGVNumberActivity activity) {
        return activity.mGVBindNumber;
    }
    
    public static EditText getGVInfoZipCode(TransferGVNumberActivity activity) {
        return activity.mGVInfoZipCode;
    }
    
    public static TextView getGVUnLockInstruction(TransferGVNumberActivity activity) {
        return activity.mGVUnLockInstruction;
    }
    
    /**
     * Fills a field only with non-empty data; INVISIBLE keeps the label's space, so the layout
     * does not shift when it appears.
     */
    private void prepareGVInfoData(EditText editText, String data, TextView hintText) {
        if (data != null && !data.isEmpty()) {
            editText.setText(data);
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.INVISIBLE);
        }
    }
    
    private void prepareGVInfoData(TextView textView, String data, TextView hintText) {
        if (data != null && !data.isEmpty()) {
            textView.setText(data);
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Span offsets are tracked by hand; with prefix "Use", "calling", "and" and "texting", "Use "
     * gives 4, blue covers 4 to 11, " and " moves the start to 16, and blue covers 16 to 23.
     */
    private SpannableStringBuilder getSpannableStringForGuide(String guideNote1, String guideNoteCalling, String guideNoteAnd,
            String guideNoteTexting, String guideNote2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(guideNote1 + " ");
        int strLen1 = (guideNote1 + " ").length();
        builder.append(guideNoteCalling);
        int strLen2 = strLen1 + guideNoteCalling.length();
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), strLen1, strLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" " + guideNoteAnd + " ");
        strLen1 = strLen2 + (" " + guideNoteAnd + " ").length();
        builder.append(guideNoteTexting);
        strLen2 = strLen1 + guideNoteTexting.length();
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), strLen1, strLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" " + guideNote2);
        return builder;
    }
    
    /**
     * Produces note, then the link in parentheses, then the period string; with note "Free " the
     * link starts at 6, and a 7-character link spans 6 to 13, with both click and color on that
     * range.
     */
    private SpannableStringBuilder getSpannableStringForLink(ClickableSpan clickableSpan, String note1, String linkStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(note1);
        int noteIndex = note1.length();
        builder.append("(");
        int strLen1 = noteIndex + 1;
        builder.append(linkStr);
        int strLen2 = strLen1 + linkStr.length();
        builder.setSpan(clickableSpan, strLen1, strLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), strLen1, strLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(")");
        builder.append(this.getString(R.string.period));
        return builder;
    }
    
    /**
     * Static entry used by the ClickableSpan and touch handler to open a page titled by a string
     * resource.
     */
    public static void openWebPage(TransferGVNumberActivity activity, int resId, String webUrl) {
        activity.goToWebViewActivity(resId, webUrl);
    }
    
    /**
     * WebViewActivity receives the title resource id under "Title" and the address under "URL".
     */
    private void goToWebViewActivity(int titleId, String url){
        Bundle extras = new Bundle();
        extras.putInt("Title", titleId);
        extras.putString("URL", url);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }
    
    /**
     * Like getSpannableStringForLink but joined by a single space, with no parentheses or period.
     */
    private SpannableStringBuilder getSpannableStringForConfirmNote(ClickableSpan clickableSpan, String note, String linkStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(note);
        int noteIndex = note.length();
        builder.append(" ");
        int strLen1 = noteIndex + 1;
        builder.append(linkStr);
        int strLen2 = strLen1 + linkStr.length();
        builder.setSpan(clickableSpan, strLen1, strLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), strLen1, strLen2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    
    /**
     * Only the last occurrence of the mark text is colored; when it is absent, the plain text is
     * returned.
     */
    private SpannableString getSpannableStringForConditions1() {
        String condition = this.getString(R.string.transfer_gv_conditions_content_1);
        String linkText = this.getString(R.string.transfer_gv_conditions_content_1_mark);
        SpannableString spannableString = new SpannableString(condition);
        if (condition.contains(linkText)) {
            int index = condition.lastIndexOf(linkText);
            int nextStart = index + linkText.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), index, nextStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    
    /**
     * Only the state picker's OK result is handled; setting the text also fires InfoTextWatcher,
     * which shows the state label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == SELECT_STATE_REQUEST_CODE && data != null) {
            mGVStateName = data.getStringExtra("stateName");
            mGVStateAcronym = data.getStringExtra("stateAcronym");
            // Guards against a result arriving when the info page has not been built in this
            // instance.
            if (mGVInfoStateAcronym != null) {
                mGVInfoStateAcronym.setText(mGVStateAcronym);
            }
        }
    }
    
    public static void requestInputMethod(TransferGVNumberActivity activity) {
        activity.showInputMethod();
    }
    
    /**
     * Posting through mHandler runs the keyboard request 250 ms later on the main thread, after
     * the dialog that called it has closed.
     */
    private void showInputMethod() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolsForAll.ShowInputMethod(TransferGVNumberActivity.this);
            }
        }, 250); // show input method with delay 250 ms
    }
    
    /**
     * Static entries for the ClickableSpan fields, which call them with this activity.
     */
    public static void showCheckRatesDialog(TransferGVNumberActivity tge) {
        tge.showDialogForCheckRates();
    }
    
    public static void showConditionsLayout(TransferGVNumberActivity tge) {
        tge.initGVConditionsLayout();
    }
    
    /**
     * Watches the gmail field; on special characters it shows a dialog, and OK replaces the text
     * with the cleaned string and moves the cursor to its end.
     */
    public class CustomeTextWatcher implements TextWatcher {

        private EditText editText;
        
        public CustomeTextWatcher(EditText editText) {
            this.editText = editText;
        }
        
        @Override
        public void onTextChanged(final CharSequence s, final int start, int before,
                final int count) {
            // Runs on every edit, so each edit that still contains special characters shows the
            // dialog again.
            if (SpecialCharacterUtil.isContainsSpecialCharacters(s.toString())) {
                DialogUtil.showContainsSpeicalCharDialog(TransferGVNumberActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cleaning uses the captured text together with the start and count of the
                        // edit that triggered the dialog.
                        String resultStr = SpecialCharacterUtil.getStrForDeleteSpecialCharacters(s.toString(), start, count);
                        // setText fires this watcher again with the cleaned text.
                        editText.setText(resultStr);
                        editText.setSelection(resultStr.length());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToolsForAll.ShowInputMethod(TransferGVNumberActivity.this);
                            }
                        }, 250); // show input method with delay 250 ms
                    }
                });
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
        
        public EditText getEditText(CustomeTextWatcher tw) {
            return tw.editText;
        }
        
    }
    
    /**
     * Watches one info field: handles special characters like CustomeTextWatcher and keeps the
     * field's label visible only while trimmed text is non-empty.
     */
    public class InfoTextWatcher implements TextWatcher {
        
        private TextView targetTV;
        private EditText targetET;
        
        public InfoTextWatcher(EditText et, TextView tv) {
            this.targetTV = tv;
            this.targetET = et;
        }
        
        @Override
        public void onTextChanged(final CharSequence s, final int start, int before,
                final int count) {
            if (SpecialCharacterUtil.isContainsSpecialCharacters(s.toString())) {
                DialogUtil.showContainsSpeicalCharDialog(TransferGVNumberActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String resultStr = SpecialCharacterUtil.getStrForDeleteSpecialCharacters(s.toString(), start, count);
                        getTargetEditText(InfoTextWatcher.this).setText(resultStr);
                        getTargetEditText(InfoTextWatcher.this).setSelection(resultStr.length());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToolsForAll.ShowInputMethod(TransferGVNumberActivity.this);
                            }
                        }, 250); // show input method with delay 250 ms
                    }
                });
            }
            // Runs after the special-character check on every change, so the label follows the
            // field even while the dialog is open.
            if (targetET.getText().toString().trim().length() > 0) {
                targetTV.setVisibility(View.VISIBLE);
            } else {
                targetTV.setVisibility(View.INVISIBLE);
            }
            
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
        
        public EditText getTargetEditText(InfoTextWatcher itw) {
            return itw.targetET;
        }
    }

    /**
     * Reached from the manager after a check request, or directly from checkGoogleVoiceNumber for
     * a cached result; true opens the info page, false shows the eligibility dialog.
     */
    @Override
    public void onCheckGoogleVoiceNumber(boolean isGoogleVoiceNumber) {
        TZLog.i(tag, "isGoogleVoiceNumber");
        if (isGoogleVoiceNumber) {
            initGVInfoLayout();
        } else {
            showDialogForGVNumberEligibility();
        }
    }

    /**
     * Only success acts: it reports RESULT_OK to the caller and finishes; a failure is logged and
     * the confirm page stays.
     */
    @Override
    public void onPortGoogleVoiceNumber(boolean isPortSuccess) {
        TZLog.i(tag, "onPortGoogleVoiceNumber, isPorted:" + isPortSuccess);
        if (isPortSuccess) {
            EventTracker.getInstance().sendEvent("google_voice_number",
                    "google_voice_number_port_gv_ok", null, 0L);
            this.setResult(RESULT_OK);
            finish();
        }
    }
    
    @Override
    public void onCancelPortGoogleVoiceNumber(boolean isCancelPortSuccess) {
        
    }
}
