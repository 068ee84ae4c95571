/*
 * Runs a multi-page flow for transferring a GV number inside one activity: a bind page for the
 * number and gmail, an info page for name and address, an unlock page, a confirm page, and a
 * conditions page opened from links or from a start extra. Each page is inflated through
 * LayoutUtil and recorded in the layouts map, with currentLayout marking the visible one; back
 * navigation steps to the previous page or finishes the activity. Entered values live in fields
 * and are copied to GVNumberTransferManager with putValue, so a later start refills the bind page,
 * while a retry start reads them from the stored item's JSON instead. The manager answers
 * asynchronously: this activity registers as its listener and moves on in onCheckGoogleVoiceNumber
 * and onPortGoogleVoiceNumber, and a successful port returns RESULT_OK.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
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

import me.elrania.app.im.activation.ActivationDialogs;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.dialog.ErrorDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.GVNumberTransferListener;
import me.elrania.app.im.manager.GVNumberTransferManager;
import me.elrania.app.im.manager.UserInfoManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.util.ContactUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.LayoutUtil;
import me.elrania.app.im.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the view click listener for every page's buttons and the transfer listener, so
 * one instance receives UI clicks and manager callbacks and dispatches both by id or callback
 * method.
 */
public class TransferGVNumberActivity extends DTActivity implements View.OnClickListener, GVNumberTransferListener {
    private final String tag = "TransferGVNumberActivity";
    public Handler handler = new Handler();
    private LinearLayout backLayout;
    private TextView bindGuideText;
    EditText numberEdit;
    EditText gmailEdit;
    private Button nextButton;
    private TextView noteFree;
    private TextView noteFee;
    private LinearLayout continueLayout;
    private TextView firstNameLabel;
    private TextView lastNameLabel;
    private TextView streetNumberLabel;
    private TextView streetNameLabel;
    private TextView stateLabel;
    private TextView cityLabel;
    private TextView zipCodeLabel;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText streetNumberEdit;
    private EditText streetNameEdit;
    private EditText cityEdit;
    EditText zipCodeEdit;
    private EditText stateEdit;
    private RelativeLayout stateLayout;
    private Button confirmButton;
    private TextView confirmNote1;
    private TextView confirmNote2;
    private TextView confirmNumber;
    private Button haveUnlockButton;
    TextView unlockInstruction;
    /**
     * The page currently on screen; every show*Page method reassigns it, and restorePage and
     * handleBack branch on its view id.
     */
    private LinearLayout currentLayout;
    /**
     * Pages shown so far, filled by LayoutUtil.addLayout in each show*Page method; handleBack only
     * steps back while it holds more than one entry, otherwise the activity finishes.
     */
    private Map<Integer, LinearLayout> layouts;
    /**
     * Set only from the intent extra; a non-empty value means the retry flow, which starts on the
     * info page and changes what the info page's back button does.
     */
    private String retryGVNumber = null;
    /**
     * Holds the country code digits followed by the typed number, e.g. "1" plus ten digits gives
     * eleven characters; the bind and confirm pages strip the first character again for display.
     */
    private String phoneNumber = null;
    private String gmail = null;
    private String firstName = null;
    private String lastName = null;
    private String houseNumber = null;
    private String streetName = null;
    private String stateCode = null;
    private String stateName = null;
    private String city = null;
    private String zipCode = null;
    private String loaAuthPerson = null;
    private TextView conditionsContent;

    /**
     * The single error dialog in use; every show*Dialog method first closes the previous one
     * through dismissDialog before replacing this reference, so at most one is left showing.
     */
    ErrorDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.transfer_gv_number);
        // Registration here is paired with removeListener and unregisterActivity in onDestroy;
        // without it the check and port results would never reach this activity.
        GVNumberTransferManager.getInstance().addListener((GVNumberTransferListener) this);
        GVNumberTransferManager.getInstance().registerActivity((Activity) this);

        boolean showConditionsPage = false;

        // The field has no initializer, so it is null on creation; clearing afterwards guarantees
        // the page stack starts empty before the first page is added.
        if (layouts == null) {
            layouts = new HashMap<Integer, LinearLayout>();
        }

        layouts.clear();

        Intent intent = getIntent();
        if (intent != null) {
            // The extras pick the entry point: the conditions page alone, the info page for a
            // retry number, or otherwise the bind page.
            showConditionsPage = intent.getBooleanExtra("initConditionPage", false);
            retryGVNumber = intent.getStringExtra("retryGVNumber");
        }

        if (showConditionsPage) {
            showConditionsPage();
        } else {
            boolean hasGVNumber = PrivatePhoneManager.getInstance().hasGoogleVoiceNumber();
            if (retryGVNumber == null || retryGVNumber.isEmpty()) {
                // finish() only schedules closing; the method does not return here, so the stored
                // values are still loaded and the bind page is still built before the activity
                // goes away.
                if (hasGVNumber) {
                    finish();
                }
                // Stored values must be loaded before initBindPage, which reads phoneNumber and
                // gmail to prefill its fields.
                applyStoredLanguage();
                initBindPage();
            } else {
                // The retry data must be in the fields before showInfoPage, whose fillField calls
                // read them.
                loadRetryNumberData(retryGVNumber);
                showInfoPage();
            }
        }
    }

    /**
     * Copies nine values back from the manager under the same keys saveGvData writes; stateName
     * and loaAuthPerson are not restored. Any key never stored comes back as whatever the manager
     * returns for it, and the pages treat null and empty alike as "no value".
     */
    private void applyStoredLanguage() {
        phoneNumber = GVNumberTransferManager.getInstance().getValue("phoneNumber");
        gmail = GVNumberTransferManager.getInstance().getValue("gmail");
        firstName = GVNumberTransferManager.getInstance().getValue("firstName");
        lastName = GVNumberTransferManager.getInstance().getValue("lastName");
        houseNumber = GVNumberTransferManager.getInstance().getValue("houseNumber");
        streetName = GVNumberTransferManager.getInstance().getValue("streetName");
        stateCode = GVNumberTransferManager.getInstance().getValue("stateCode");
        city = GVNumberTransferManager.getInstance().getValue("city");
        zipCode = GVNumberTransferManager.getInstance().getValue("zipCode");

        DTLog.d(tag, "initGVNumberData, mGVNumber:" + phoneNumber);
        DTLog.d(tag, "initGVNumberData, mGVGmail:" + gmail);
    }

    private void loadRetryNumberData(String googleVoiceNumber) {
        DTLog.d(tag, "initRetryGVNumberData, googleVoiceNumber:" + googleVoiceNumber);
        // When no item matches the number the fields keep their current values and the info page
        // opens with whatever they hold.
        PrivatePhoneItemOfMine gvItem = PrivatePhoneManager.getInstance().getPrivatePhoneItem(googleVoiceNumber);
        if (gvItem != null) {
            String detailJson = gvItem.getGoogleVoiceDetail();
            DTLog.i(tag, "detailJson:" + detailJson);

            if (detailJson != null && !detailJson.isEmpty()) {
                // getString throws when a key is missing, so fields assigned before the missing
                // key keep the JSON values and the rest keep their earlier values; the exception
                // is only printed and the info page still opens.
                try {
                    JSONObject jsonObject = new JSONObject(detailJson);
                    phoneNumber = jsonObject.getString("phoneNumber");
                    gmail = jsonObject.getString("gmail");
                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    houseNumber = jsonObject.getString("houseNumber");
                    streetName = jsonObject.getString("streetName");
                    stateCode = jsonObject.getString("stateCode");
                    city = jsonObject.getString("city");
                    zipCode = jsonObject.getString("zipCode");
                    loaAuthPerson = jsonObject.getString("loaAuthPerson");
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the bind page, adds it to the page stack, prefills number and gmail, styles the guide
     * and note texts, and wires the buttons.
     */
    private void initBindPage() {
        LayoutUtil.showLayout(this, R.id.transfer_gv_bind, R.layout.activity_transfer_gv_bind);
        currentLayout = (LinearLayout) findViewById(R.id.transfer_gv_bind);

        // add to exists layouts map
        LayoutUtil.addLayout(layouts, currentLayout);

        backLayout = (LinearLayout) findViewById(R.id.gv_transfer_bind_back);
        bindGuideText = (TextView) findViewById(R.id.gv_bind_guide_text);
        numberEdit = (EditText) findViewById(R.id.gv_bind_number);
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            // An eleven-character stored number carries the one-digit country prefix added in
            // submitBindForm, e.g. "12125550100" shows as "2125550100"; any other length is shown
            // unchanged.
            if (phoneNumber.length() == 11) {
                numberEdit.setText(phoneNumber.substring(1));
            } else {
                numberEdit.setText(phoneNumber);
            }
        }
        gmailEdit = (EditText) findViewById(R.id.gv_bind_gmail);
        if (gmail != null && !gmail.isEmpty()) {
            gmailEdit.setText(gmail);
        }
        nextButton = (Button) findViewById(R.id.gv_bind_next);
        noteFree = (TextView) findViewById(R.id.gv_bind_note_free);
        noteFee = (TextView) findViewById(R.id.gv_bind_note_fee);

        // bind guide text
        SpannableStringBuilder bindBuilder = buildNoteText(
                getString(R.string.transfer_gv_bind_guide_prefix),
                getString(R.string.transfer_gv_bind_guide_calling),
                getString(R.string.transfer_gv_bind_guide_and),
                getString(R.string.transfer_gv_bind_guide_texting),
                getString(R.string.transfer_gv_bind_guide_suffix));
        bindGuideText.setText(bindBuilder);

        // bind the free fee text
        String caseSensitivity = getString(R.string.transfer_gv_bind_note_free) + " ";
        // The free note links to the conditions page and the fee note below links to the rates
        // dialog, through the spans defined further down.
        SpannableStringBuilder noteFreeBuilder = buildParenLinkText(conditionsSpan, caseSensitivity, getString(R.string.transfer_gv_bind_note_free_link));
        noteFree.setText(noteFreeBuilder);
        // A transparent highlight hides the tap highlight over the link, and LinkMovementMethod is
        // what lets the ClickableSpan receive taps at all.
        noteFree.setHighlightColor(Color.TRANSPARENT);
        noteFree.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder noteFeeBuilder = buildParenLinkText(feeSpan, getString(R.string.transfer_gv_bind_note_fee) + " ", getString(R.string.transfer_gv_bind_note_fee_link));
        noteFee.setText(noteFeeBuilder);
        noteFee.setHighlightColor(Color.TRANSPARENT);
        noteFee.setMovementMethod(LinkMovementMethod.getInstance());

        setBindListeners();
    }

    private void setBindListeners() {
        backLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        gmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });
    }

    /**
     * Reachable both at start, from the intent extra, and from conditionsSpan on the bind or
     * confirm page; since it is pushed onto the page stack, back returns to the page that opened
     * it.
     */
    final void showConditionsPage() {
        LayoutUtil.showLayout(this, R.id.transfer_gv_conditions, R.layout.activity_transfer_gv_conditions);
        currentLayout = (LinearLayout) findViewById(R.id.transfer_gv_conditions);

        // add to exists layouts map
        LayoutUtil.addLayout(layouts, currentLayout);

        backLayout = (LinearLayout) findViewById(R.id.gv_transfer_conditions_back);
        conditionsContent = (TextView) findViewById(R.id.gv_conditions_content1);
        conditionsContent.setText(buildConditionsText());

        // The back button is the only control on this page.
        setConditionsListeners();
    }

    private void setConditionsListeners() {
        backLayout.setOnClickListener(this);
    }

    /**
     * Builds the name and address page, fills each field from its stored value and sets each
     * floating label's visibility through fillField.
     */
    private void showInfoPage() {
        LayoutUtil.showLayout(this, R.id.transfer_gv_info, R.layout.activity_transfer_gv_info);
        currentLayout = (LinearLayout) findViewById(R.id.transfer_gv_info);

        // add to exists layouts map
        LayoutUtil.addLayout(layouts, currentLayout);

        backLayout = (LinearLayout) findViewById(R.id.gv_transfer_info_back);
        continueLayout = (LinearLayout) findViewById(R.id.gv_transfer_info_continue);
        firstNameLabel = (TextView) findViewById(R.id.gv_transfer_info_first_name_label);
        lastNameLabel = (TextView) findViewById(R.id.gv_transfer_info_last_name_label);
        streetNameLabel = (TextView) findViewById(R.id.gv_transfer_info_street_name_label);
        streetNumberLabel = (TextView) findViewById(R.id.gv_transfer_info_street_number_label);
        cityLabel = (TextView) findViewById(R.id.gv_transfer_info_city_label);
        stateLabel = (TextView) findViewById(R.id.gv_transfer_info_state_label);
        zipCodeLabel = (TextView) findViewById(R.id.gv_transfer_info_zip_code_label);
        firstNameEdit = (EditText) findViewById(R.id.gv_transfer_info_first_name);
        lastNameEdit = (EditText) findViewById(R.id.gv_transfer_info_last_name);
        streetNameEdit = (EditText) findViewById(R.id.gv_transfer_info_street_name);
        streetNumberEdit = (EditText) findViewById(R.id.gv_transfer_info_street_number);
        cityEdit = (EditText) findViewById(R.id.gv_transfer_info_city);
        stateEdit = (EditText) findViewById(R.id.gv_transfer_info_state);
        stateLayout = (RelativeLayout) findViewById(R.id.gv_transfer_info_state_layout);
        zipCodeEdit = (EditText) findViewById(R.id.gv_transfer_info_zip_code);

        fillField(firstNameEdit, firstName, firstNameLabel);
        fillField(lastNameEdit, lastName, lastNameLabel);
        fillField(streetNameEdit, streetName, streetNameLabel);
        fillField(streetNumberEdit, houseNumber, streetNumberLabel);
        fillField(cityEdit, city, cityLabel);
        fillField(stateEdit, stateCode, stateLabel);
        fillField(zipCodeEdit, zipCode, zipCodeLabel);

        setInfoListeners();
    }

    /**
     * addTextChangedListener adds rather than replaces, so running this a second time would stack
     * duplicate watchers; restorePage therefore re-attaches only the click listeners for this
     * page.
     */
    private void setInfoListeners() {
        backLayout.setOnClickListener(this);
        continueLayout.setOnClickListener(this);
        // Tapping the state field or its row opens the state picker in onClick instead of relying
        // on typing.
        stateEdit.setOnClickListener(this);
        stateLayout.setOnClickListener(this);

        // Each watcher binds its own edit and label pair in an instance initializer; the label
        // shows while the field has text and becomes INVISIBLE when it is emptied, which keeps its
        // space so the form does not shift.
        firstNameEdit.addTextChangedListener(new TextWatcher() {
            private EditText editText;
            private TextView labelText;

            {
                editText = firstNameEdit;
                labelText = firstNameLabel;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labelText.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lastNameEdit.addTextChangedListener(new TextWatcher() {
            private EditText editText;
            private TextView labelText;

            {
                editText = lastNameEdit;
                labelText = lastNameLabel;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labelText.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        streetNameEdit.addTextChangedListener(new TextWatcher() {
            private EditText editText;
            private TextView labelText;

            {
                editText = streetNameEdit;
                labelText = streetNameLabel;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labelText.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        streetNumberEdit.addTextChangedListener(new TextWatcher() {
            private EditText editText;
            private TextView labelText;

            {
                editText = streetNumberEdit;
                labelText = streetNumberLabel;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labelText.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cityEdit.addTextChangedListener(new TextWatcher() {
            private EditText editText;
            private TextView labelText;

            {
                editText = cityEdit;
                labelText = cityLabel;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labelText.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        stateEdit.addTextChangedListener(new TextWatcher() {
            private EditText editText;
            private TextView labelText;

            {
                editText = stateEdit;
                labelText = stateLabel;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labelText.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        zipCodeEdit.addTextChangedListener(new TextWatcher() {
            private EditText editText;
            private TextView labelText;

            {
                editText = zipCodeEdit;
                labelText = zipCodeLabel;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labelText.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the unlock page with its underlined instruction text and the button that leads on to
     * the confirm page.
     */
    private void showUnlockPage() {
        LayoutUtil.showLayout(this, R.id.transfer_gv_unlock, R.layout.activity_transfer_gv_unlock);
        currentLayout = (LinearLayout) findViewById(R.id.transfer_gv_unlock);

        // add to exists layouts map
        LayoutUtil.addLayout(layouts, currentLayout);

        backLayout = (LinearLayout) findViewById(R.id.gv_transfer_unlock_back);
        unlockInstruction = (TextView) findViewById(R.id.gv_unlock_instruction);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so the next line turns it back on.
        unlockInstruction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        unlockInstruction.getPaint().setAntiAlias(true);
        haveUnlockButton = (Button) findViewById(R.id.gv_unlock_have_unlock);

        setUnlockListeners();
    }

    private void setUnlockListeners() {
        backLayout.setOnClickListener(this);
        // The listener only dims the text to half opacity while pressed and restores it on release
        // or cancel; returning true consumes the whole gesture, so the view never receives a click
        // from it.
        unlockInstruction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    unlockInstruction.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    unlockInstruction.setAlpha(1.0f);
                }
                return true;
            }
        });
        haveUnlockButton.setOnClickListener(this);
    }

    /**
     * Builds the confirm page; it needs phoneNumber to be non-null and non-empty, because
     * substring(1) drops its leading country digit before formatting.
     */
    private void showConfirmPage() {
        LayoutUtil.showLayout(this, R.id.transfer_gv_confirm, R.layout.activity_transfer_gv_confirm);
        currentLayout = (LinearLayout) findViewById(R.id.transfer_gv_confirm);

        // add to exists layouts map
        LayoutUtil.addLayout(layouts, currentLayout);

        backLayout = (LinearLayout) findViewById(R.id.gv_transfer_confirm_back);
        confirmNumber = (TextView) findViewById(R.id.gv_confirm_number);
        confirmNote1 = (TextView) findViewById(R.id.gv_confirm_note_1);
        confirmNote2 = (TextView) findViewById(R.id.gv_confirm_note_2);
        confirmButton = (Button) findViewById(R.id.gv_confirm_confirm);

        String formatPhoneNumber = ActivationDialogs.formatPhoneNumber(phoneNumber.substring(1));
        confirmNumber.setText(formatPhoneNumber);

        // The first note links to the rates dialog and the second to the conditions page; the same
        // builder variable is reused for both.
        SpannableStringBuilder noteBuilder = buildLinkText(ratesSpan, getString(R.string.transfer_gv_confirm_note_1), getString(R.string.transfer_gv_confirm_check_rates));
        confirmNote1.setText(noteBuilder);
        confirmNote1.setHighlightColor(Color.TRANSPARENT);
        confirmNote1.setMovementMethod(LinkMovementMethod.getInstance());

        noteBuilder = buildLinkText(conditionsSpan, getString(R.string.transfer_gv_confirm_note_2), getString(R.string.transfer_gv_confirm_check_conditions));
        confirmNote2.setText(noteBuilder);
        confirmNote2.setHighlightColor(Color.TRANSPARENT);
        confirmNote2.setMovementMethod(LinkMovementMethod.getInstance());

        setConfirmListeners();
    }

    /**
     * Re-attaches click listeners after LayoutUtil has moved back to an earlier page, choosing by
     * the restored page's id; the bind and info pages set their clicks directly so their text
     * watchers are not added twice.
     */
    private void restorePage() {
        if (currentLayout != null) {
            int layoutID = currentLayout.getId();
            if (layoutID == R.id.transfer_gv_bind) {
                backLayout.setOnClickListener(this);
                nextButton.setOnClickListener(this);
            } else if (layoutID == R.id.transfer_gv_info) {
                backLayout.setOnClickListener(this);
                continueLayout.setOnClickListener(this);
                stateEdit.setOnClickListener(this);
                stateLayout.setOnClickListener(this);
            } else if (layoutID == R.id.transfer_gv_unlock) {
                setUnlockListeners();
            } else if (layoutID == R.id.transfer_gv_confirm) {
                setConfirmListeners();
            } else if (layoutID == R.id.transfer_gv_conditions) {
                setConditionsListeners();
            }
        }
    }

    /**
     * Wires the back and confirm buttons; shared by showConfirmPage and restorePage.
     */
    private void setConfirmListeners() {
        backLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Validates the bind page in order, number then gmail, saving each value as it passes, and
     * only then asks whether the number qualifies.
     */
    private void submitBindForm() {
        CurrencyUtil.hideSoftInput((Context) this);

        // The country code is cast to int and prefixed as digits: code 1 with "2125550100" gives
        // "12125550100", eleven characters, which passes; fewer than eleven characters in total
        // shows the invalid number dialog.
        String mPhoneNumber = (int) UserInfoManager.getInstance().getCountryCode() + numberEdit.getText().toString().trim();
        if (mPhoneNumber.length() < 11) {
            showInvalidNumberDialog();
            return;
        }

        // The number is stored and saved before the gmail is checked, so a valid number stays
        // saved even when the gmail is rejected.
        phoneNumber = mPhoneNumber;
        saveGvData();

        String mGvGmail = gmailEdit.getText().toString().trim();
        if (mGvGmail.isEmpty() || !ContactUtil.isValidEmail(mGvGmail)) {
            showInvalidGmailDialog();
            return;
        }
        gmail = mGvGmail;
        saveGvData();

        // When checkNetwork reports no network nothing further happens here; the user must press
        // Next again.
        if (NetworkUtil.checkNetwork(this)) {
            checkGVNumber(phoneNumber);
        }
    }

    /**
     * A cached result from the manager is delivered at once through onCheckGoogleVoiceNumber;
     * otherwise the manager checks the number and calls the same method later as this activity's
     * listener.
     */
    private void checkGVNumber(String gvNumber) {
        DTLog.i(tag, "checkGVNumber, gv number:" + gvNumber);
        if (GVNumberTransferManager.getInstance().hasCheckResult(gvNumber)) {
            onCheckGoogleVoiceNumber(GVNumberTransferManager.getInstance().getCheckResult(gvNumber));
        } else {
            GVNumberTransferManager.getInstance().checkGoogleVoiceNumber(gvNumber);
        }
    }

    /**
     * Checks only that the trimmed zip code has exactly five characters, e.g. "1234" shows the zip
     * dialog and "12345" passes; the characters themselves are not checked.
     */
    private boolean validateZipCode() {
        int zipCodeLength = zipCodeEdit.getText().toString().trim().length();
        boolean isValid = true;
        if (zipCodeLength != 5) {
            showZipCodeDialog();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Used for the state field: an empty value shakes the view and returns false, without moving
     * focus or the cursor.
     */
    private boolean isTextFilled(TextView text) {
        boolean result = true;
        if ("".equals(text.getText().toString().trim())) {
            shakeView(this, text);
            result = false;
        }
        return result;
    }

    /**
     * An empty or whitespace-only field shakes, takes focus and puts the cursor at the start so
     * the user lands on the missing field.
     */
    private boolean isEditFilled(EditText text) {
        boolean result = true;
        if ("".equals(text.getText().toString().trim())) {
            shakeView(this, text);

            text.requestFocus();
            text.setFocusableInTouchMode(true);
            text.setSelection(0);
            result = false;
        }
        return result;
    }

    /**
     * With no value the edit text is left untouched and only the label is hidden.
     */
    private void fillField(EditText editText, String value, TextView labelText) {
        if (value != null && !value.isEmpty()) {
            editText.setText(value);
            labelText.setVisibility(View.VISIBLE);
        } else {
            labelText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shown when validateZipCode fails; the OK button just closes it and the user stays on the
     * info page.
     */
    private void showZipCodeDialog() {
        dismissDialog();
        dialog = new ErrorDialog(this, R.style.dialog,
                getString(R.string.transfer_gv_info_legal_title),
                getString(R.string.transfer_gv_info_legal_zip_code),
                null, getString(R.string.ok));
        dialog.show();
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fill-after keeps the animation's final frame applied once it ends.
     */
    private void shakeView(Context context, View view) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        shake.reset();
        shake.setFillAfter(true);
        view.startAnimation(shake);
    }

    /**
     * Reached either synchronously from checkGVNumber's cached path or later from the manager; a
     * qualifying number opens the info page, otherwise the eligibility dialog is shown and the
     * bind page stays.
     */
    @Override
    public void onCheckGoogleVoiceNumber(boolean isGoogleVoiceNumber) {
        DTLog.i(tag, "isGoogleVoiceNumber");
        if (isGoogleVoiceNumber) {
            showInfoPage();
        } else {
            showEligibilityDialog();
        }
    }

    /**
     * Writes all nine fields every time, including ones still null, so each call mirrors the whole
     * form into the manager; stateName and loaAuthPerson are not written.
     */
    private void saveGvData() {
        GVNumberTransferManager.getInstance().putValue("phoneNumber", phoneNumber);
        GVNumberTransferManager.getInstance().putValue("gmail", gmail);
        GVNumberTransferManager.getInstance().putValue("firstName", firstName);
        GVNumberTransferManager.getInstance().putValue("lastName", lastName);
        GVNumberTransferManager.getInstance().putValue("houseNumber", houseNumber);
        GVNumberTransferManager.getInstance().putValue("streetName", streetName);
        GVNumberTransferManager.getInstance().putValue("stateCode", stateCode);
        GVNumberTransferManager.getInstance().putValue("city", city);
        GVNumberTransferManager.getInstance().putValue("zipCode", zipCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back on the bind page always closes the activity, whatever else is on the page stack.
        if (id == R.id.gv_transfer_bind_back) {
            finish();
        } else if (id == R.id.gv_transfer_conditions_back
                || id == R.id.gv_transfer_unlock_back
                || id == R.id.gv_transfer_confirm_back) {
            handleBack();
        } else if (id == R.id.gv_transfer_info_back) {
            // A retry start opens directly on the info page with nothing beneath it, so back
            // rebuilds the bind page from a cleared stack instead of finishing.
            if (retryGVNumber != null && !retryGVNumber.isEmpty()) {
                layouts.clear();
                initBindPage();
            } else {
                DTLog.d(tag, "gv_transfer_info_back, retryGVNumber == null");
                handleBack();
            }
        } else if (id == R.id.gv_bind_next) {
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_transfer_bind_next", null, 0L);
            submitBindForm();
        } else if (id == R.id.gv_transfer_info_state || id == R.id.gv_transfer_info_state_arrow || id == R.id.gv_transfer_info_state_layout) {
            // request code 1: state selection
            SelectGVStateActivity.start(this, 1, stateEdit.getText().toString().trim());
        } else if (id == R.id.gv_transfer_info_continue) {
            CurrencyUtil.hideSoftInput((Context) this);
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_transfer_info_next", null, 0L);
            // Fields are checked top to bottom and the first empty one stops the chain with a
            // shake; each field that passes and differs from its stored value is saved at once, so
            // earlier fields keep their changes even when a later one fails.
            if (isEditFilled(firstNameEdit)) {
                if (!firstNameEdit.getText().toString().trim().equals(firstName)) {
                    firstName = firstNameEdit.getText().toString().trim();
                    saveGvData();
                }

                if (isEditFilled(lastNameEdit)) {
                    if (!lastNameEdit.getText().toString().trim().equals(lastName)) {
                        lastName = lastNameEdit.getText().toString().trim();
                        saveGvData();
                    }

                    if (isEditFilled(streetNumberEdit)) {
                        if (!streetNumberEdit.getText().toString().trim().equals(houseNumber)) {
                            houseNumber = streetNumberEdit.getText().toString().trim();
                            saveGvData();
                        }

                        if (isEditFilled(streetNameEdit)) {
                            if (!streetNameEdit.getText().toString().trim().equals(streetName)) {
                                streetName = streetNameEdit.getText().toString().trim();
                                saveGvData();
                            }

                            if (isEditFilled(cityEdit)) {
                                if (!cityEdit.getText().toString().trim().equals(city)) {
                                    city = cityEdit.getText().toString().trim();
                                    saveGvData();
                                }

                                // The state field is checked with isTextFilled, which does not
                                // take focus, since it is filled from the picker.
                                if (isTextFilled(stateEdit)) {
                                    if (!stateEdit.getText().toString().trim().equals(stateCode)) {
                                        stateCode = stateEdit.getText().toString().trim();
                                        saveGvData();
                                    }

                                    // The && order runs validateZipCode only for a non-empty zip
                                    // code, so an empty one gets a shake and a wrong length gets
                                    // the dialog.
                                    if (isEditFilled(zipCodeEdit) && validateZipCode()) {
                                        String mZipCode = zipCodeEdit.getText().toString().trim();
                                        if (!mZipCode.equals(zipCode)) {
                                            zipCode = mZipCode;
                                            saveGvData();
                                        }
                                        // The unlock page is reached only after all seven fields
                                        // have passed.
                                        showUnlockPage();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.gv_unlock_have_unlock) {
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_transfer_unlock_next", null, 0L);
            showConfirmPage();
        } else if (id == R.id.gv_confirm_confirm) {
            // Without a connection the click is ignored here and no port request or analytics
            // event is sent.
            if (!NetworkUtil.checkConnection(this)) {
                return;
            }
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_transfer_confirm_confirm", null, 0L);
            // The port result arrives later through onPortGoogleVoiceNumber.
            GVNumberTransferManager.getInstance().portGoogleVoiceNumber(phoneNumber, gmail, firstName, lastName, houseNumber,
                    streetName, stateCode, city, zipCode);
        }
    }

    @Override
    public void onPortGoogleVoiceNumber(boolean isPorted) {
        DTLog.i(tag, "onPortGoogleVoiceNumber, isPorted:" + isPorted);
        if (isPorted) {
            AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_port_gv_ok", null, 0L);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onGoogleVoiceStatusChanged(boolean isSuccess) {
        // do nothing
    }

    /**
     * Only a RESULT_OK answer to request code 1 is used; canceled or other results leave the state
     * field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            stateName = data.getStringExtra("stateName");
                            // Because stateCode is set here together with the text, the Continue
                            // check later finds the state unchanged and does not save it on its
                            // own account; stateName is kept only in this field.
                            stateCode = data.getStringExtra("stateAcronym");
                            // stateEdit is null until the info page has been built, so the text is
                            // set only when it exists.
                            if (stateEdit != null) {
                                stateEdit.setText(stateCode);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
            default:
                break;
        }
    }

    final void postDelayedAction() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 250L);
    }

    /**
     * The empty updateDrawState replaces ClickableSpan's default link color and underline, so the
     * link looks like its separate blue ForegroundColorSpan only; tapping hides the keyboard and
     * pushes the conditions page.
     */
    private ClickableSpan conditionsSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View view) {
            CurrencyUtil.hideSoftInput(TransferGVNumberActivity.this);
            showConditionsPage();
        }
    };

    /**
     * Same plain look as conditionsSpan; hides the keyboard, since the bind page has open inputs,
     * and shows the rates dialog.
     */
    private ClickableSpan feeSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View view) {
            CurrencyUtil.hideSoftInput(TransferGVNumberActivity.this);
            showRatesDialog();
        }
    };

    /**
     * Used on the confirm page; shows the rates dialog without touching the keyboard.
     */
    private ClickableSpan ratesSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View view) {
            showRatesDialog();
        }
    };

    /**
     * Undoes the registration done in onCreate so the manager stops calling back into a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GVNumberTransferManager.getInstance().removeListener((GVNumberTransferListener) this);
        GVNumberTransferManager.getInstance().unregisterActivity((Activity) this);
        CurrencyUtil.hideSoftInput(this);
    }

    /**
     * With more than one page recorded, LayoutUtil returns the previous page and restorePage
     * re-wires its clicks; with one page or none the activity finishes.
     */
    private void handleBack() {
        if (layouts.size() > 1) {
            currentLayout = LayoutUtil.backToPreviousLayout(layouts, currentLayout, this);
            restorePage();
        } else {
            finish();
        }
    }

    private void openWebPage(int titleId, String link) {
        Bundle bundle = new Bundle();
        bundle.putInt("Title", titleId);
        bundle.putString("URL", link);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Back is consumed and goes through handleBack instead of the default finish. Other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Appends the front text, a space and the link text, and puts the click and color spans on the
     * link only, e.g. a 12-character front text puts the link at offset 13.
     */
    private SpannableStringBuilder buildLinkText(ClickableSpan span, String frontText, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(frontText);
        int startIndex = frontText.length();
        String space = " ";
        builder.append(space);
        startIndex = startIndex + space.length();
        String linkText = text;
        builder.append(linkText);
        builder.setSpan(span, startIndex, startIndex + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, startIndex + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Colors the last occurrence of the marker string inside the conditions text, without making
     * it clickable; if the marker does not occur the text is returned unstyled.
     */
    private SpannableString buildConditionsText() {
        String str1 = getString(R.string.transfer_gv_conditions_content_1);
        String linkText1 = getString(R.string.transfer_gv_conditions_content_1_mark);

        SpannableString resultSs = new SpannableString(str1);
        if (str1.contains(linkText1)) {
            int startIndex1 = str1.lastIndexOf(linkText1);
            resultSs.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex1,
                    startIndex1 + linkText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return resultSs;
    }

    /**
     * Builds "front(link)" followed by the period string, with spans covering only the link, e.g.
     * front "Free " of 5 characters puts the link at offset 6, right after the "(".
     */
    private SpannableStringBuilder buildParenLinkText(ClickableSpan span, String frontText, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(frontText);
        int startIndex = frontText.length();
        String bracket = "(";
        builder.append(bracket);
        startIndex = startIndex + bracket.length();
        String linkText = text;
        builder.append(linkText);
        builder.setSpan(span, startIndex, startIndex + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, startIndex + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(")");
        String closingQuoteBracket = getString(R.string.period);
        builder.append(closingQuoteBracket);

        return builder;
    }

    /**
     * Joins the five parts with single spaces and colors the calling and texting parts, tracking
     * offsets as it appends, e.g. "Use " gives calling at 4 to 11, " and " moves the index to 16,
     * and texting covers 16 to 23.
     */
    private SpannableStringBuilder buildNoteText(String firstText, String callingText, String andText, String textingText, String lastText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String firstTextSpace = firstText + " ";
        builder.append(firstTextSpace);
        int index = firstTextSpace.length();
        builder.append(callingText);
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), index, index + callingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = index + callingText.length();
        andText = " " + andText + " ";
        builder.append(andText);
        index = index + andText.length();
        builder.append(textingText);
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), index, index + textingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastText = " " + lastText;
        builder.append(lastText);

        return builder;
    }

    /**
     * Closes the current dialog only when one exists and is still showing.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shown by submitBindForm when the combined number is shorter than eleven characters.
     */
    private void showInvalidNumberDialog() {
        dismissDialog();
        dialog = new ErrorDialog(this, R.style.dialog,
                getString(R.string.transfer_gv_valid_dialog_title),
                getString(R.string.transfer_gv_valid_number),
                null, getString(R.string.ok));
        dialog.show();

        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown by submitBindForm when the gmail is empty or fails ContactUtil.isValidEmail.
     */
    private void showInvalidGmailDialog() {
        dismissDialog();
        dialog = new ErrorDialog(this, R.style.dialog,
                getString(R.string.transfer_gv_valid_dialog_title),
                getString(R.string.transfer_gv_valid_gmail),
                null, getString(R.string.ok));
        dialog.show();

        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when the check result says the number does not qualify; the user stays on the bind
     * page.
     */
    private void showEligibilityDialog() {
        DTLog.d(tag, "showDialogForGVNumberEligibility");

        dismissDialog();
        dialog = new ErrorDialog(this, R.style.dialog,
                getResources().getString(R.string.transfer_gv_eligibility_title),
                getResources().getString(R.string.transfer_gv_eligibility_msg), null, getResources().getString(R.string.ok));
        dialog.show();
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opened from the fee and rates links; unlike the other dialogs it is explicitly made
     * cancelable, so the system back key can also close it.
     */
    final void showRatesDialog() {
        dismissDialog();
        dialog = new ErrorDialog(this, R.style.dialog,
                getString(R.string.transfer_gv_confirm_check_rates_title),
                getString(R.string.transfer_gv_confirm_check_rates_msg),
                null, getString(R.string.ok));
        dialog.setCancelable(true);
        dialog.show();
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
