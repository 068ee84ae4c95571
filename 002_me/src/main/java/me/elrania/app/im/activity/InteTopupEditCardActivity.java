/*
 * Collects a card's number, CVV, expiry month and year, holder name, post code and country in one
 * form, prefilled from a CreditCardInfo in the launching intent, and hands the edited card back
 * through setResult. onCreate must run handleIntent before findViews, because inflateViews reads
 * mCreditCardInfo and operateType to fill the fields and to build the list of stored numbers used
 * for duplicate checks. The Operate value decides which field gets focus and whether the delete
 * row shows. Pressing done runs the duplicate check, then checkValidInput, and only then posts
 * FINISH_EDIT_CARD to mHandler, which copies the fields into the card, returns it with the number
 * it had on entry, and finishes.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.CreditCardInfo;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.util.ToolsForCountryCode;
import lib.main.app.im.util.CreditCardUtil;
import shared.app.core.main.util.SoftInputHelper;
import core.app.common.base.manager.CreditCardManager;
import lib.tracking.app.core.analytics.Analytics;

import org.apache.commons.lang.StringUtils;

public class InteTopupEditCardActivity extends DTActivity implements View.OnClickListener {
    public static final String TAG = "InteTopupEditCardActivity";

    /**
     * Callers pass the card under INTENT_CREDIT_CARD and an Operate under INTENT_OPERATE_TYPE; the
     * result intent carries the edited card under INTENT_CREDIT_CARD and its number from before
     * editing under INTENT_BACKUP_CARD_NUMBER.
     */
    public static final String INTENT_CREDIT_CARD = "creditCard";
    public static final String INTENT_DELETE_OPERATOR = "deleteOperator";
    public static final String INTENT_BACKUP_CARD_NUMBER = "backupCardNumber";

    public static final String INTENT_OPERATE_TYPE = "operateType";

    /**
     * Digits-only numbers of stored cards, filled by inflateViews; in EDIT it leaves out the card
     * being edited so keeping its own number is not reported as a duplicate.
     */
    public ArrayList<String> creditCardNumberList;

    public EditText mCardNumberET;

    public EditText mCVVCVCET;

    public EditText mExpirationMonthET;

    public EditText mExpirationYearET;

    public EditText mBillingAddressET;

    public EditText mCardholderNameET;

    public EditText mPostCodeET;

    /**
     * Shows the country name, while its tag holds the ISO code, set from the incoming card or from
     * the picker result and read by setCreditCardValues as the card's country.
     */
    public TextView mCountryNameTV;

    public LinearLayout mSelectCountryLayout;

    public LinearLayout mTopBackLayout;

    public LinearLayout mTopDoneLayout;

    public LinearLayout mDeleteCreditCard;

    /**
     * Card from the launching intent, or null when none was passed; setCreditCardValues writes the
     * form into this same object, so fields it does not set keep the values they arrived with.
     */
    public CreditCardInfo mCreditCardInfo;

    /**
     * Points at this activity from onCreate until onDestroy; dialogs, the wait dialog and hiding
     * the keyboard go through it.
     */
    public DTActivity mActivity;

    public static final int REQUEST_CODE_SELECT_COUNTRY = 1;

    /**
     * Read from the intent and null if the extra is absent; setListeners handles null in the same
     * branch as EDIT, and checkCardNumberIsExist never checks for it.
     */
    public Operate operateType;

    /**
     * Message codes for mHandler: FINISH_EDIT_CARD returns the result and closes,
     * SHOW_SOFT_INPUT_METHOD opens the keyboard and is always sent with a 400 ms delay.
     */
    public final int FINISH_EDIT_CARD = 2;
    public final int SHOW_SOFT_INPUT_METHOD = 3;

    /**
     * Number the incoming card had before any edit, copied in inflateViews and returned with the
     * result; stays null when no card was passed.
     */
    public String mBackupCardNumber;


    /**
     * Built with the no-argument constructor while the activity is created, so messages are
     * handled on the main thread's looper.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case FINISH_EDIT_CARD: {
                    Intent intent = new Intent();
                    // setCreditCardValues reads the fields at this moment and fills
                    // mCreditCardInfo, or a new CreditCardInfo when none was passed.
                    intent.putExtra(INTENT_CREDIT_CARD, setCreditCardValues(mCreditCardInfo));
                    intent.putExtra(INTENT_BACKUP_CARD_NUMBER, mBackupCardNumber);

                    setResult(RESULT_OK, intent);

                    SoftInputHelper.hideSoftInput(InteTopupEditCardActivity.this);
                    finish();
                }
                break;

                case SHOW_SOFT_INPUT_METHOD: {
                    SoftInputHelper.showSoftInput(InteTopupEditCardActivity.this);
                }
                break;
            }
        }
    };

    /**
     * Matched against a whole string, accepts up to four digits, one or more four-digit groups
     * each ending in a hyphen, or repeated four-digit groups with a hyphen and up to four more
     * digits, e.g. "1234", "1234-" and "1234-56".
     */
    public static final Pattern CODE_PATTERN = Pattern.compile("([0-9]{0,4})|([0-9]{4}-)+|([0-9]{4}-[0-9]{0,4})+");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inte_topup_edit_card);
        Analytics.getInstance().trackScreen("InteTopupEditCardActivity");
        mActivity = this;
        handleIntent();
        findViews();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns a display name; the ISO code derived from it goes into the tag,
            // which setCreditCardValues later stores as the card's country.
            if (requestCode == REQUEST_CODE_SELECT_COUNTRY) {
                String countryName = data.getStringExtra("CountryName");
                String countryCode = ToolsForCountryCode.GetIsoCodeForCountryName(countryName);
                mCountryNameTV.setText(countryName);
                mCountryNameTV.setTag(countryCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int currentId = v.getId();
        if (currentId == R.id.edit_card_country_layout) {
            // Opens the country picker with the current name and the request code that
            // onActivityResult checks.
            SelectCountryActivity.start(this, mCountryNameTV.getText().toString(), REQUEST_CODE_SELECT_COUNTRY, true);

        } else if (currentId == R.id.edit_card_back) {
            finish();

        } else if (currentId == R.id.edit_card_done) {
            // A duplicate number stops here after its dialog; otherwise each failing check in
            // checkValidInput shows its own dialog and returns false, and only a fully valid form
            // posts FINISH_EDIT_CARD.
            if(!checkCardNumberIsExist()){
                if(!checkValidInput()){
                }else{
                    mHandler.sendEmptyMessage(FINISH_EDIT_CARD);
                }
            }

        } else if (currentId == R.id.private_delete_number_layout) {
            deleteCreditCard(mCreditCardInfo);

        }
    }

    private void deleteCreditCard(CreditCardInfo creditCardInfo) {
        SoftInputHelper.hideSoftInput(this);
        mActivity.showWaitingDialog(R.string.wait);

    }


    /**
     * Copies the form into creditCardInfo and returns it. The number keeps only digits, so "4111
     * 1111 1111 1111" is stored as "4111111111111111", and the card type is derived from those
     * digits. Country is the ISO code in the country view's tag, or "US" when no tag was ever set.
     */
    private CreditCardInfo setCreditCardValues(CreditCardInfo creditCardInfo){
        if (creditCardInfo == null) {
            creditCardInfo = new CreditCardInfo();
        }

        String inputedCardNumber = mCardNumberET.getText().toString().trim().replaceAll("[^\\d]*", "");
        creditCardInfo.setCardNumber(inputedCardNumber);

        creditCardInfo.setCvvCvc(mCVVCVCET.getText().toString().trim());
        creditCardInfo.setExpiration(new String[]{mExpirationMonthET.getText().toString().trim(),
                mExpirationYearET.getText().toString().trim()});
        creditCardInfo.setCardholderName(mCardholderNameET.getText().toString().trim());
        creditCardInfo.setPostCode(mPostCodeET.getText().toString().trim());
        creditCardInfo.setCardType(CreditCardManager.getCardType(inputedCardNumber));
        creditCardInfo.setCountry(mCountryNameTV.getTag() == null ? "US" : (String) mCountryNameTV.getTag());

        return creditCardInfo;
    }

    /**
     * Both values stay null when the intent or its extras are missing.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        operateType = (Operate) intent.getSerializableExtra(INTENT_OPERATE_TYPE);
        mCreditCardInfo = (CreditCardInfo) intent.getSerializableExtra(INTENT_CREDIT_CARD);
    }


    private void findViews() {
        mCardNumberET = (EditText) findViewById(R.id.edit_card_card_number);


        // Caps the number field at 23 characters: nineteen digits plus the four spaces
        // formatStringForCreditCard puts after each full block of four (19 / 4 = 4), giving "dddd
        // dddd dddd dddd ddd".
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(23);
        mCardNumberET.setFilters(filterArray);

        mCVVCVCET = (EditText) findViewById(R.id.edit_card_card_cvv);
        mExpirationMonthET = (EditText) findViewById(R.id.edit_card_card_month);
        mExpirationYearET = (EditText) findViewById(R.id.edit_card_card_year);
        mBillingAddressET = (EditText) findViewById(R.id.edit_card_billing_address);

        mCardholderNameET = (EditText) findViewById(R.id.edit_card_holder_name);
        mPostCodeET = (EditText) findViewById(R.id.edit_card_post_code);
        mCountryNameTV = (TextView) findViewById(R.id.edit_card_country_name);

        mSelectCountryLayout = (LinearLayout) findViewById(R.id.edit_card_country_layout);
        mTopBackLayout = (LinearLayout) findViewById(R.id.edit_card_back);
        mTopDoneLayout = (LinearLayout) findViewById(R.id.edit_card_done);

        mDeleteCreditCard = (LinearLayout) findViewById(R.id.private_delete_number_layout);

        // Runs only after every view is found, because inflateViews writes into them.
        inflateViews();
    }

    /**
     * Prefills the form from mCreditCardInfo when one was passed, then builds creditCardNumberList
     * from the stored cards.
     */
    private void inflateViews() {
        if(mCreditCardInfo != null){

            mBackupCardNumber = mCreditCardInfo.getCardNumber();

            // Shows the stored number in blocks of four separated by spaces and puts the cursor at
            // its end.
            String cardNumber = CreditCardManager.getInstance().formatCardNumber(mCreditCardInfo.getCardNumber(), 4, " ");
            mCardNumberET.setText(cardNumber);
            mCardNumberET.setSelection(mCardNumberET.length());

            String[] expirationArr = mCreditCardInfo.getExpiration();
            // Expiry is a two-element array of month and year; any other shape leaves both fields
            // empty.
            if(expirationArr != null && expirationArr.length == 2){
                mExpirationMonthET.setText(expirationArr[0]);
                mExpirationYearET.setText(expirationArr[1]);
            }
            mBillingAddressET.setText(mCreditCardInfo.getCardholderAddress());

            mCardholderNameET.setText(mCreditCardInfo.getCardholderName());
            mPostCodeET.setText(mCreditCardInfo.getPostCode());
            // The name is looked up from the stored ISO code, and the code itself goes into the
            // tag so the country is kept even if the picker is never opened.
            mCountryNameTV.setText(ToolsForCountryCode.GetCountryNameForIsoCode(mCreditCardInfo.getCountry()));
            mCountryNameTV.setTag(mCreditCardInfo.getCountry());
        }

        creditCardNumberList = new ArrayList<String>();
        ArrayList<CreditCardInfo>  creditCardInfoList = CreditCardManager.getInstance().getCreditCardList();
        if(creditCardInfoList != null && creditCardInfoList.size() > 0){
            for(CreditCardInfo info : creditCardInfoList){
                // Numbers are compared exactly as stored, and in EDIT the card being edited is
                // skipped.
                if(operateType == Operate.EDIT && info.getCardNumber().equals(mCreditCardInfo.getCardNumber())){
                    continue;
                }

                creditCardNumberList.add(info.getCardNumber());
            }

        }

    }

    private void setListeners() {
        // ADD and CONFIRM hide the delete row and focus a field, the number or the CVV, then ask
        // mHandler to open the keyboard 400 ms later; any other value, EDIT or null, shows the
        // delete row and wires its click instead.
        if(operateType == Operate.ADD){
            mDeleteCreditCard.setVisibility(View.GONE);
            if(mCardNumberET != null){
                mCardNumberET.requestFocus();
                mHandler.sendEmptyMessageDelayed(SHOW_SOFT_INPUT_METHOD, 400);
            }
        }else if(operateType == Operate.CONFIRM){
            mDeleteCreditCard.setVisibility(View.GONE);
            mCVVCVCET.requestFocus();
            mHandler.sendEmptyMessageDelayed(SHOW_SOFT_INPUT_METHOD, 400);
        }else{
            mDeleteCreditCard.setVisibility(View.VISIBLE);
            mDeleteCreditCard.setOnClickListener(this);
        }

        mTopBackLayout.setOnClickListener(this);
        mTopDoneLayout.setOnClickListener(this);

        mSelectCountryLayout.setOnClickListener(this);

        mCardNumberET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the number field its spaces are removed and it is regrouped, e.g.
                // "41111111 1111" becomes "4111 1111 1111" after trim; then it is checked against
                // stored cards, which may show the duplicate dialog.
                if(!hasFocus){
                    String cardNumber = mCardNumberET.getText().toString().replace(" ", "");
                    mCardNumberET.setText(formatStringForCreditCard(cardNumber).trim());
                    if(CreditCardManager.getInstance().getCreditCardList().size() > 0){
                        checkCardNumberIsExist();
                    }
                }
            }

        });

        mExpirationMonthET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String monthStr = s.toString().trim();
                if(StringUtils.isEmpty(monthStr)){
                    return ;
                }

                // A single digit from 2 to 9 cannot start a two-digit month, so "5" becomes "05";
                // "0" and "1" stay as typed to await a second digit.
                if(monthStr.length() == 1){
                    int month = Integer.valueOf(monthStr);
                    if(month >= 2 && month <= 9){
                        mExpirationMonthET.setText("0" + monthStr);
                    }
                }else{
                    // With two digits, "00" collapses to "0" and anything above 12, such as "13",
                    // falls back to "1"; each setText re-enters this watcher, but "05", "0" and
                    // "1" need no change, so it stops after one nested pass.
                    int month = Integer.valueOf(monthStr);
                    if(month == 0){
                        mExpirationMonthET.setText("0");
                    }
                    else if(month > 12){
                        mExpirationMonthET.setText("1");
                    }
                }
                // Runs after any rewrite, so the cursor always ends after the last character.
                mExpirationMonthET.setSelection(mExpirationMonthET.length());
            }
        });

        // Next on each field moves to the one after it in this order; the post code, registered
        // with no next field, opens the country picker instead.
        setActionListener(mCardNumberET, mCVVCVCET);
        setActionListener(mCVVCVCET, mExpirationMonthET);
        setActionListener(mExpirationMonthET, mExpirationYearET);
        setActionListener(mExpirationYearET, mCardholderNameET);
        setActionListener(mCardholderNameET, mPostCodeET);
        setActionListener(mPostCodeET, null);

    }

    public enum Operate {
        ADD,
        EDIT,
        CONFIRM;
    }


    /**
     * Makes a tap on editText move the cursor to the end of its text; does nothing for null.
     */
    private void setEditTextClickListener(final EditText editText) {
        if(editText != null){
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setSelection(editText.length());
                }
            });
        }

    }

    private void setActionListener(final EditText current, final EditText next) {
        // Handles only IME_ACTION_NEXT and returns true so the default Next handling is skipped;
        // other actions return false and keep their default behaviour.
        current.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The post code field is matched by id before next is used, since its next is
                    // null; hiding the keyboard and clicking the country row opens the picker
                    // through onClick.
                    if(current.getId() == R.id.edit_card_post_code){
                        SoftInputHelper.hideSoftInput(mActivity);
                        InteTopupEditCardActivity.this.mSelectCountryLayout.performClick();
                    }else{
                        next.requestFocus();
                        next.setSelection(next.length());
                    }

                    return true;
                }
                return false;
            }
        });
    }


    // Regroups the typed card number into blocks of four digits and keeps the cursor in place.
    public void bankCardNumAddSpace(final EditText editText) {

        // beforeTextChanged saves the old length and space count and clears buffer, onTextChanged
        // copies the new text into buffer and decides whether to format, and afterTextChanged
        // rewrites the field.
        editText.addTextChangedListener(new TextWatcher() {
            private char[] chars;
            private int lastLength = 0, currentLength = 0;
            // Guards against the watcher's own setText: the nested onTextChanged sees it true and
            // clears it, so the nested afterTextChanged does nothing.
            private boolean isFormatting = false;
            private int cursorPos = 0;
            private StringBuffer buffer = new StringBuffer();
            private int oldSpaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence content, int start,
                                          int count, int after) {
                lastLength = content.length();

                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }

                oldSpaceCount = 0;
                for (int i = 0; i < content.length(); i++) {
                    if (content.charAt(i) == ' ') {
                        oldSpaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence content, int arg1, int arg2,
                                      int arg3) {
                currentLength = content.length();

                buffer.append(content.toString());

                // Formats only when the length changed and the text has at least four characters,
                // so edits that keep the length and the nested call from setText are skipped.
                if (currentLength != lastLength && currentLength > 3 && !isFormatting) {
                    isFormatting = true;
                } else {
                    isFormatting = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isFormatting) {

                    String sourceStr = editable.toString();

                    String currentText = sourceStr.replaceAll("[^\\d]*", "");


                    cursorPos = editText.getSelectionEnd();

                    // index advances only past kept characters, because deleting a space shifts
                    // the next character into its slot.
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    int addCount = 0;
                    // Positions 4, 9, 14 and 19 are checked as the buffer grows, so each insert
                    // lands after four digits plus the spaces already added. For 16 digits three
                    // spaces go in and the loop ends at length 19, giving "1234 5678 9012 3456"
                    // with no trailing space.
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            buffer.insert(i, ' ');
                            addCount++;
                        }

                    }



                    // Shifts the cursor right by the newly added spaces: typing the fifth digit of
                    // "12345" adds one space, so a cursor at 5 moves to 6, after the "5". When
                    // spaces were removed the cursor is left where it was and only clamped below.
                    if (addCount > oldSpaceCount) {
                        cursorPos = cursorPos + (addCount - oldSpaceCount);
                    }


                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String str = buffer.toString();

                    // Keeps the cursor inside the rewritten text before Selection.setSelection
                    // uses it.
                    if (cursorPos > str.length()) {
                        cursorPos = str.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }
                    editText.setText(str);

                    Editable etext = editText.getText();
                    Selection.setSelection(etext, cursorPos);

                    isFormatting = false;
                }
            }

        });

    }

    // Inserts a space after every complete block of four characters.
    private String formatStringForCreditCard(String source){
        String result = "";
        StringBuilder builder = new StringBuilder(source);
        int length = source.length() / 4 ;
        int spacePos = 0 ;
        for(int i=0; i<length; i++){
            // Each earlier insert shifts later blocks right by one, hence the + i that gives 4, 9,
            // 14 and so on. "12345678" becomes "1234 5678 " with a trailing space, which the
            // caller trims.
            spacePos = (i + 1) * 4 + i;
            builder.insert(spacePos, " ");
        }

        result = builder.toString();
        return result;
    }


    /**
     * Returns true, after a dialog showing the last four digits, when the digits-only number is
     * already in creditCardNumberList. It checks only in ADD, or in EDIT when more than one card
     * is stored, so CONFIRM and null never report a duplicate. Closing the dialog puts the cursor
     * at the end of the number.
     */
    private boolean checkCardNumberIsExist(){
        String inputedCardNumber = mCardNumberET.getText().toString().trim();
        inputedCardNumber = inputedCardNumber.replaceAll("[^\\d]*", "");
        if(operateType == Operate.ADD || (operateType == Operate.EDIT  && CreditCardManager.getInstance().getCreditCardList().size() > 1)){

            if(creditCardNumberList.contains(inputedCardNumber)){

                String maskedCardNumber = CreditCardManager.getInstance().getLastDigits(inputedCardNumber, 4);
                CustomAlertDialog.showCustomAlertDialog(
                        mActivity,
                        mActivity.getString(R.string.info),
                        mActivity.getString(R.string.inte_topup_credit_card_is_exist, "**" + maskedCardNumber),
                        null,
                        mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mCardNumberET.setSelection(mCardNumberET.length());
                            }
                        });
                return true;
            }

        }

        return false;
    }


    /**
     * Text of only whitespace counts as empty.
     */
    private boolean isEmpty(TextView textView) {
        return textView.getText().toString().trim().length() == 0;
    }

    /**
     * Checks in screen order and stops at the first failure: number present and accepted by
     * CreditCardUtil, CVV present, month present and 01 to 12, year present with at least two
     * characters, holder name, post code and country present, then the post code rule.
     */
    private boolean checkValidInput() {


        String inputedCardNumber;

        if (isEmpty(mCardNumberET)) {
            showEmptyInputDialog(mCardNumberET, R.string.pay_creditcard_card_number);
            return false;
        }else{
            inputedCardNumber = mCardNumberET.getText().toString();
            boolean isValidCardNumber = CreditCardUtil.isValidCardNumber(inputedCardNumber);
            TZLog.i(TAG, "checkValidInput, isValidCardNumber:" + isValidCardNumber);
            if(!isValidCardNumber){
                showInValidCardNumberDialog(mCardNumberET, R.string.inte_topup_invalid_card_number_tip);
                return false;
            }
        }

        if (isEmpty(mCVVCVCET)) {
            showEmptyInputDialog(mCVVCVCET, R.string.pay_creditcard_cvv);
            return false;
        }

        if (isEmpty(mExpirationMonthET)) {
            showEmptyInputDialog(mExpirationMonthET, R.string.pay_creditcard_valid_thru);
            return false;
        }else{
            // The month must be exactly two digits, so a "1" or "0" left by the month watcher is
            // rejected here.
            if(!isExpireMonthValid(mExpirationMonthET.getText().toString())){
                String message = getString(R.string.pay_creditcard_month_invalid);
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        getResources().getString(R.string.error),
                        message,
                        null,
                        getResources().getString(R.string.close), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });

                return false;
            }
        }

        if (isEmpty(mExpirationYearET)) {
            showEmptyInputDialog(mExpirationYearET, R.string.pay_creditcard_valid_thru);
            return false;
        }else{
            // Only the year's length is checked, so any two or more characters pass.
            if(mExpirationYearET.getText().toString().trim().length() < 2){
                String message = getString(R.string.pay_creditcard_year_invalid);
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        getResources().getString(R.string.error),
                        message,
                        null,
                        getResources().getString(R.string.close), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });

                return false;
            }
        }

        if (isEmpty(mCardholderNameET)) {
            showEmptyInputDialog(mCardholderNameET, R.string.pay_creditcard_cardholder_name);
            return false;
        }

        if (isEmpty(mPostCodeET)) {
            showEmptyInputDialog(mPostCodeET, R.string.pay_creditcard_post_code);
            return false;
        }

        if (isEmpty(mCountryNameTV)) {
            // With a null target, closing the dialog moves no focus.
            showEmptyInputDialog(null, R.string.pay_creditcard_card_number);
            return false;
        }

        // Runs last, once post code and country are known to be non-empty.
        if (!isPostCodeRight()) {
            return false;
        }

        return true;
    }

    /**
     * String.matches needs the whole string to match: "01" and "12" pass, "1", "00" and "13" fail,
     * and null returns false.
     */
    public static boolean isExpireMonthValid(final String month) {
        if (month == null) {
            return false;
        }
        return month.matches("0[1-9]|1[0-2]");
    }

    /**
     * Derives the ISO code from the country's displayed name, not from its tag. Only for CN or US
     * is the post code checked, and it fails if it holds any ASCII letter, e.g. "1000AB"; digits,
     * spaces and other characters pass. Every other country passes.
     */
    private boolean isPostCodeRight() {
        String country = mCountryNameTV.getText().toString();
        String countryCode = ToolsForCountryCode.GetIsoCodeForCountryName(country);

        if (countryCode != null && countryCode.length() != 0
                && (countryCode.equalsIgnoreCase("CN") || countryCode.equalsIgnoreCase("US"))) {
            if (!isEmpty(mPostCodeET)) {
                String postCode = mPostCodeET.getText().toString();
                if (isContainsChar(postCode)) {
                    showPostCodeInvalidDialog();
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isContainsChar(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char ch = string.charAt(i);
            // && binds tighter than ||, so this reads as a to z or A to Z; letters outside ASCII
            // do not count.
            if (ch >= 'a' && ch <= 'z' || (ch >= 'A' && ch <= 'Z')) {
                return true;
            }
        }
        return false;
    }

    private void showPostCodeInvalidDialog() {
        String message = getString(R.string.pay_postcode_message);
        CustomAlertDialog.showCustomAlertDialog(
                this,
                getResources().getString(R.string.error),
                message,
                null,
                getResources().getString(R.string.close), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Drops the label's last character before putting it into the cannot-be-empty message, then
     * shows it with the field as the focus target.
     */
    private void showEmptyInputDialog(final EditText target, int resString) {
        String bodyHead = getString(resString);
        String body = getString(R.string.pay_credit_field_cant_empty, bodyHead.substring(0, bodyHead.length() - 1));
        showInputInvalidDialog(target, body);
    }

    private void showInValidCardNumberDialog(final EditText target, int resString) {
        String body = getString(resString);
        showInputInvalidDialog(target, body);
    }

    /**
     * On close, focus returns to target with the cursor at its end and mHandler reopens the
     * keyboard 400 ms later; a null target only dismisses the dialog.
     */
    private void showInputInvalidDialog(final EditText target, String body) {
        CustomAlertDialog.showCustomAlertDialog(
                this,
                getResources().getString(R.string.error),
                body,
                null,
                getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (target != null) {
                            target.requestFocus();
                            target.setSelection(target.length());
                            mHandler.sendEmptyMessageDelayed(SHOW_SOFT_INPUT_METHOD, 400);
                        }
                    }
                });
    }
}
