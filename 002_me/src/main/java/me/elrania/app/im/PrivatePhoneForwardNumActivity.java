/*
 * Collects a phone number on an on-screen keypad and hands it back to the caller as an activity
 * result. The country comes from a separate picker screen or from the leading digits typed.
 * onCreate prefills from the bound phone or from the launch extras. The countryCode field then
 * decides whether the US input (code 1) or the general input is shown and read. Keypad clicks run
 * through onClick to appendDigit and deleteDigit, while two TextWatchers update the displayed
 * country as the text changes. OK runs onOkClicked, which may raise a dialog before submitResult
 * puts country_code and phone_num into the result Intent and finishes.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.dialog.KeyPadWarningDialog;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneListManager;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.CountryUtil;
import me.elrania.app.im.util.CreditsUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.view.NoSoftInputEditText;

public class PrivatePhoneForwardNumActivity extends DTActivity implements View.OnClickListener {

    /**
     * Holds the US input, and phoneLayout below holds the general input. showUsInput and
     * showOtherInput make exactly one of them visible, and appendDigit and deleteDigit pick their
     * target by whether this layout is visible.
     */
    private RelativeLayout phoneLayoutUs;
    private RelativeLayout phoneLayout;

    NoSoftInputEditText bindPhoneNumberUs;
    NoSoftInputEditText bindPhoneNumber;
    private LinearLayout backLayout;
    private LinearLayout okLayout;
    private RelativeLayout countryCodeLayout;
    private RelativeLayout countryCodeHintLayout;
    private RelativeLayout countryCodeResultLayout;
    private TextView countryNameView;
    TextView countryCodeView;
    Activity activity;
    /**
     * Indexed by digit: slot 0 is the zero key, slots 1 to 9 the matching keys, and slot 10 the
     * delete key. initViews fills all eleven, which the click-listener loop there relies on.
     */
    private ImageView[] keypadImages;
    /**
     * Selects the input: 1 means the US input and anything else the general input, while 0 makes
     * getPhoneDigits return an empty string. Only onCreate and the country picker result set it;
     * the general TextWatcher changes only the displayed code.
     */
    int countryCode;
    private String phoneNum;
    private Button okButton;
    /**
     * True when start passed the bound phone instead of a number. In that case originalCountryCode
     * and originalPhoneNum stay unset, so onOkClicked never treats the entry as unchanged.
     */
    private boolean setBindPhone;
    /**
     * Code and number as loaded in onCreate. onOkClicked compares against them so that confirming
     * an unchanged number finishes without setting a result.
     */
    private int originalCountryCode;
    private String originalPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_number_forward_set);
        activity = this;
        initViews();

        // When CreditsUtil reports that the bound phone should be used, it takes priority over the
        // launch extras.
        if (CreditsUtil.shouldUseBindPhone()) {
            countryCode = UserManager.getInstance().getBindCountryCode();
            phoneNum = UserManager.getInstance().getBindPhoneNumber();
            if (countryCode > 0 && phoneNum != null && phoneNum.length() > 0) {
                showCountry(countryCode, phoneNum);
            } else {
                // The device's country is shown and also stored in the countryCode field,
                // so the input chosen below follows that value.
                countryCode = DTSystemContext.getCountryCode();
                showCountry(countryCode, phoneNum);
            }
            CreditsUtil.clearUseBindPhone();
        } else {
            Intent intent = getIntent();
            // These extras are written by start: country_code as an int, phone_num as a String.
            countryCode = intent.getIntExtra("country_code", 0);
            phoneNum = intent.getStringExtra("phone_num");
            setBindPhone = intent.getBooleanExtra("set_bind_phone", false);
            // A number is prefilled only when a positive code and a non-empty number both arrived.
            // Otherwise the device's country is displayed with an empty input, and with no
            // positive device code the hint layout stays.
            if (countryCode > 0 && phoneNum != null && phoneNum.length() > 0) {
                showCountry(countryCode, phoneNum);
            } else {
                countryCode = DTSystemContext.getCountryCode();
                if (countryCode > 0) {
                    setCountryResultVisible(true);
                    String name = CountryUtil.getCountryName((short) countryCode);
                    countryNameView.setText(name);
                    countryCodeView.setText(String.valueOf(countryCode));
                }
            }
        }

        if (!setBindPhone) {
            originalCountryCode = countryCode;
            originalPhoneNum = phoneNum;
        }

        // Runs after countryCode has its final value, so the visible input is the same one
        // getActiveInput reads.
        if (countryCode == 1) {
            showUsInput();
        } else {
            showOtherInput();
        }
    }

    /**
     * Expects phoneNum to begin with the code's digits and puts only the rest into the matching
     * input, with the cursor at the end. With code 44 and number "44123456" the input gets
     * "123456" and OK is enabled. A number no longer than the code leaves the input empty and OK
     * disabled.
     */
    private void showCountry(int countryCode, String phoneNum) {
        setCountryResultVisible(true);
        String countryName = CountryUtil.getCountryName((short) countryCode);
        countryNameView.setText(countryName);
        countryCodeView.setText(String.valueOf(countryCode));

        String code = String.valueOf(countryCode);
        if (phoneNum != null && phoneNum.length() > code.length()) {
            setOkEnabled(true);
            String details = phoneNum.substring(code.length());
            if (countryCode == 1) {
                bindPhoneNumberUs.setText(details);
                bindPhoneNumberUs.setSelection(bindPhoneNumberUs.length());
            } else {
                bindPhoneNumber.setText(details);
                bindPhoneNumber.setSelection(bindPhoneNumber.length());
            }
        }
    }

    public void showOtherInput() {
        phoneLayoutUs.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
        bindPhoneNumber.requestFocus();
    }

    public void showUsInput() {
        phoneLayoutUs.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.GONE);
        bindPhoneNumberUs.requestFocus();
    }

    private void initViews() {
        phoneLayoutUs = (RelativeLayout) findViewById(R.id.forward_country_phone_Layout_us);
        phoneLayout = (RelativeLayout) findViewById(R.id.forward_country_phone_Layout);

        bindPhoneNumberUs = (NoSoftInputEditText) findViewById(R.id.forward_country_bind_phone_number_us);
        // Tapping the US input moves the cursor to the end; below API level 11 the length of the
        // trimmed text is used instead.
        bindPhoneNumberUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    bindPhoneNumberUs.setSelection(bindPhoneNumberUs.getText().length());
                } else {
                    bindPhoneNumberUs.setSelection(bindPhoneNumberUs.getText().toString().trim().length());
                }
            }
        });
        bindPhoneNumberUs.addTextChangedListener(usTextWatcher);
        bindPhoneNumber = (NoSoftInputEditText) findViewById(R.id.forward_country_bind_phone_number);
        bindPhoneNumber.addTextChangedListener(textWatcher);
        backLayout = (LinearLayout) findViewById(R.id.forward_btn_back);
        backLayout.setOnClickListener(this);
        countryCodeLayout = (RelativeLayout) findViewById(R.id.forward_phone_country_code);
        countryCodeLayout.setOnClickListener(this);

        countryCodeHintLayout = (RelativeLayout) findViewById(R.id.forward_country_code_layout_hint);
        countryCodeResultLayout = (RelativeLayout) findViewById(R.id.forward_country_code_layout_result);
        countryNameView = (TextView) findViewById(R.id.forward_country_name);
        countryCodeView = (TextView) findViewById(R.id.forward_country_code);

        okLayout = (LinearLayout) findViewById(R.id.forward_btn_ok);
        okButton = (Button) findViewById(R.id.forward_btn_ok_text);
        okLayout.setOnClickListener(this);

        // OK starts disabled; showCountry, the general TextWatcher and a successful country pick
        // are what enable it.
        setOkEnabled(false);
        keypadImages = new ImageView[11];
        keypadImages[1] = (ImageView) findViewById(R.id.phone_keypad_one);
        keypadImages[2] = (ImageView) findViewById(R.id.phone_keypad_two);
        keypadImages[3] = (ImageView) findViewById(R.id.phone_keypad_three);
        keypadImages[4] = (ImageView) findViewById(R.id.phone_keypad_four);
        keypadImages[5] = (ImageView) findViewById(R.id.phone_keypad_five);
        keypadImages[6] = (ImageView) findViewById(R.id.phone_keypad_six);
        keypadImages[7] = (ImageView) findViewById(R.id.phone_keypad_seven);
        keypadImages[8] = (ImageView) findViewById(R.id.phone_keypad_eight);
        keypadImages[9] = (ImageView) findViewById(R.id.phone_keypad_nine);
        keypadImages[0] = (ImageView) findViewById(R.id.phone_keypad_zero);
        keypadImages[10] = (ImageView) findViewById(R.id.phone_keypad_delete);
        // A long press on delete empties the active input; returning false leaves the long press
        // unconsumed.
        keypadImages[10].setOnLongClickListener(deleteLongClickListener);

        for (int i = 0; i < keypadImages.length; i++) {
            keypadImages[i].setOnClickListener(this);
        }
    }

    View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            setInputText("");
            return false;
        }
    };

    /**
     * Shows the United States as the displayed country only when the US input holds exactly three
     * characters that its isNumber check accepts. It never changes the countryCode field or the OK
     * button.
     */
    TextWatcher usTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (bindPhoneNumberUs != null) {
                if (bindPhoneNumberUs.isNumber(s.toString())) {
                    if (s.length() > 0 && s.length() <= 3) {
                        // At exactly three characters the United States is shown as the country;
                        // the typed text is left as it is.
                        if (s.length() == 3) {
                            setCountryResultVisible(true);
                            countryNameView.setText(activity.getResources().getString(R.string.united_states));
                            countryCodeView.setText("1");
                        }
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reads up to the first three digits of the general input as a country code. Typing 4 then 4
     * displays the country for 4 and then for 44, and from the fourth digit on the last displayed
     * country stays. The local countryCode shadows the field, so only the display changes.
     * Emptying the input brings back the hint and disables OK.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            if (bindPhoneNumber != null) {
                if (bindPhoneNumber.isNumber(s.toString())) {
                    if (s.length() > 0 && s.length() <= 3) {
                        setOkEnabled(true);
                        int countryCode = 0;
                        // Text that isNumber accepts but Integer.valueOf rejects leaves 0, which
                        // the range check below skips.
                        try {
                            countryCode = Integer.valueOf(s.toString());
                        } catch (Exception e) {

                        }

                        // The upper bound matches the three-digit limit above, so the cast to
                        // short keeps the value unchanged.
                        if (countryCode > 0 && countryCode < 1000) {
                            String countryName = CountryUtil.getCountryName((short) countryCode);
                            setCountryResultVisible(true);
                            countryNameView.setText(countryName);
                            countryCodeView.setText(String.valueOf(countryCode));
                        }
                    } else if (s.length() <= 0) {
                        setCountryResultVisible(false);
                        setOkEnabled(false);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    /**
     * With a non-empty num, the given code and number are passed. Otherwise the bound code and
     * number are passed together with set_bind_phone, so onCreate records no originals. The answer
     * reaches activity through onActivityResult with requestCode.
     */
    public static void start(Activity activity, String num, int countryCode, int requestCode) {
        Intent intent = new Intent(activity, PrivatePhoneForwardNumActivity.class);
        if (num != null && !num.isEmpty()) {
            intent.putExtra("country_code", countryCode);
            intent.putExtra("phone_num", num);
        } else {
            intent.putExtra("country_code", (int) UserManager.getInstance().getBindCountryCode());
            intent.putExtra("phone_num", UserManager.getInstance().getBindPhoneNumber());
            intent.putExtra("set_bind_phone", true);
        }
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Strips every non-digit from the active input, so "12-34 5" gives "12345". With countryCode 0
     * it returns an empty string without reading any input.
     */
    private String getPhoneDigits() {
        if (countryCode == 0) {
            return "";
        }

        if (getActiveInput() != null) {
            return getActiveInput().getText().toString().replaceAll("[^\\d]", "");
        }

        return "";
    }

    /**
     * setText fires the input's TextWatcher just as typing does, so a text of at most three digits
     * can also change the displayed country.
     */
    private void setInputText(String text) {
        NoSoftInputEditText input = getActiveInput();
        if (input != null) {
            input.setText(text);
        }

    }

    /**
     * Picks by the countryCode field, while appendDigit and deleteDigit pick by layout visibility.
     * The two agree because every change of the field is followed by showUsInput or
     * showOtherInput.
     */
    private NoSoftInputEditText getActiveInput() {
        return countryCode == 1 ? bindPhoneNumberUs : bindPhoneNumber;
    }

    /**
     * The code is read from the displayed text, which the general TextWatcher may have changed,
     * while the special cases below test the countryCode field. An empty displayed code finishes
     * with no result.
     */
    private void onOkClicked() {
        String countryCode = countryCodeView.getText().toString().trim();
        String phoneDigits = getPhoneDigits();
        if (countryCode.isEmpty()) {
            finish();
            return;
        }

        // Unchanged entry: code "44" with digits "123" matches an original number "44123", so the
        // screen just finishes.
        if (originalCountryCode == Integer.valueOf(countryCode) && originalPhoneNum != null
                && originalPhoneNum.equals(countryCode + phoneDigits)) {
            finish();
        } else {
            if (this.countryCode != 1) {
                // Digits that already begin with the displayed code get a two-choice dialog: with
                // code 44 and digits "44123", option one offers "123" and option two keeps
                // "44123". Option one only rewrites the input, so OK must be pressed again. Option
                // two rewrites and submits at once, and cancel calls onBackPressed.
                if (phoneDigits.startsWith(countryCode)) {
                    final String tmpPhoneDigits = phoneDigits.substring(countryCodeView.length());
                    final String countryName = countryNameView.getText().toString();
                    final KeyPadWarningDialog dialog = new KeyPadWarningDialog(activity, R.style.KeyPadWarningDialog);
                    dialog.setButtonsVisible(false, true);
                    dialog.setTitleText(activity.getResources().getString(R.string.warning));
                    dialog.setMessageText(activity.getResources().getString(R.string.phone_number_duplicate_country_code));
                    dialog.setFirstOption(countryCode, countryName, tmpPhoneDigits);
                    dialog.setSecondOption(countryCode, countryName, phoneDigits);
                    dialog.show();
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                            dialog.dismiss();
                        }
                    });
                    dialog.getThirdOptionView().setVisibility(View.GONE);
                    dialog.getHintView().setVisibility(View.GONE);
                    dialog.getDividerView().setVisibility(View.GONE);
                    dialog.getFirstOptionButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countryNameView.setText(countryName);
                            countryCodeView.setText(countryCode);
                            setInputText(tmpPhoneDigits);
                            dialog.dismiss();
                        }
                    });

                    dialog.getSecondOptionButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countryNameView.setText(countryName);
                            countryCodeView.setText(countryCode);
                            setInputText(phoneDigits);
                            dialog.dismiss();
                            submitResult();
                        }
                    });
                    return;
                }
                // For code 52 the digits must begin with 1, and for 54 with 9. Otherwise a notice
                // asks whether to go on: yes submits and no leaves the screen as it is.
                if (this.countryCode == 52 && !phoneDigits.startsWith("1")) {
                    MessageDialog.showDialog(
                            activity, activity.getString(R.string.important_notice),
                            activity.getString(R.string.mexico_phone_number_not_startwith_1), null,
                            activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                }
                            }, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    submitResult();
                                }
                            });
                    return;
                }
                if (this.countryCode == 54 && !phoneDigits.startsWith("9")) {
                    MessageDialog.showDialog(
                            activity, activity.getString(R.string.important_notice),
                            activity.getString(R.string.argentina_phone_number_not_startwith_9), null,
                            activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                }
                            }, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    submitResult();
                                }
                            });
                    return;
                }
            }
            // Reached for code 1, or when none of the checks above showed a dialog.
            submitResult();
        }
    }

    /**
     * A number matching one of the user's private numbers gets a dialog and no result. Otherwise
     * it returns the displayed code as a String under country_code and code plus digits under
     * phone_num, e.g. "44" and "44123", then finishes.
     */
    final void submitResult() {
        if (isNumberBound()) {
            ActivityLauncher.showNumberAlreadyPrivateDialog(activity);
        } else {
            String countryCode = countryCodeView.getText().toString().trim();
            String phoneDigits = getPhoneDigits();
            Intent intent = new Intent();
            intent.putExtra("country_code", countryCode);
            intent.putExtra("phone_num", countryCode + phoneDigits);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Matches by substring, so digits "123" match a stored "44123456", and empty digits match
     * every stored number. The loop visits the whole list even after a match.
     */
    private boolean isNumberBound() {
        boolean containBindNumber = false;
        for (PrivatePhoneItemOfMine phone : PrivatePhoneListManager.getInstance().getPrivatePhoneList()) {
            containBindNumber = phone.getPhoneNumber().contains(getPhoneDigits()) ? true : containBindNumber;
        }
        return containBindNumber;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 2010 is the request code onClick passes to SelectCountryActivity; the picker
                // returns both name and code as Strings.
                case 2010:
                    String name = data.getStringExtra("CountryName");
                    String code = data.getStringExtra("CountryCode");
                    try {
                        countryCode = Integer.parseInt(code);
                        setCountryResultVisible(true);
                        countryNameView.setText(name);
                        countryCodeView.setText(code);
                    } catch (NullPointerException e) {

                    }

                    if (countryCode == 1) {
                        showUsInput();
                    } else {
                        showOtherInput();
                    }

                    // OK is enabled when the input now visible has text, but it is not disabled
                    // when that input is empty.
                    if (phoneLayoutUs.getVisibility() == View.VISIBLE) {
                        if (bindPhoneNumberUs.getText().length() > 0) {
                            setOkEnabled(true);
                        }
                    } else {
                        if (bindPhoneNumber.getText().length() > 0) {
                            setOkEnabled(true);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void setCountryResultVisible(boolean toResult) {
        if (toResult) {
            countryCodeHintLayout.setVisibility(View.GONE);
            countryCodeResultLayout.setVisibility(View.VISIBLE);
        } else {
            countryCodeHintLayout.setVisibility(View.VISIBLE);
            countryCodeResultLayout.setVisibility(View.GONE);
        }
    }

    private void setOkEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    /**
     * The US input is rebuilt from its trimmed text plus the digit, with the cursor moved to the
     * end, so US digits always go at the end. The general input uses its own insertText.
     */
    private void appendDigit(String digit) {
        DTLog.d("PrivatePhoneForwardNumActivity", "value of countryCodeL  " + countryCode);
        if (phoneLayoutUs.getVisibility() == View.VISIBLE) {
            if (bindPhoneNumberUs != null) {
                String phoneNumUs = bindPhoneNumberUs.getText().toString().trim();
                bindPhoneNumberUs.setText(phoneNumUs + digit);
                bindPhoneNumberUs.setSelection(bindPhoneNumberUs.getText().toString().trim().length());
            }
        } else {
            if (bindPhoneNumber != null) {
                bindPhoneNumber.insertText(digit);
            }
        }
    }

    /**
     * The US input loses its last trimmed character, and nothing happens when it is empty; the
     * general input uses its own deleteText.
     */
    private void deleteDigit() {
        if (phoneLayoutUs.getVisibility() == View.VISIBLE) {
            if (bindPhoneNumberUs != null) {
                String phoneNumUsDelete = bindPhoneNumberUs.getText().toString().trim();
                if (phoneNumUsDelete.length() > 0) {
                    phoneNumUsDelete = phoneNumUsDelete.substring(0, phoneNumUsDelete.length() - 1);
                    bindPhoneNumberUs.setText(phoneNumUsDelete);
                    bindPhoneNumberUs.setSelection(bindPhoneNumberUs.getText().toString().trim().length());
                }
            }
        } else {
            if (bindPhoneNumber != null) {
                bindPhoneNumber.deleteText();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each keypad id maps to its digit and delete removes one. The country row opens the
        // picker with the current name and request code 2010.
        int viewId = v.getId();
        if (viewId == R.id.forward_btn_back) {
            finish();
        } else if (viewId == R.id.forward_phone_country_code) {

            SelectCountryActivity.startSelect(this, countryNameView.getText().toString(), 2010);
        } else if (viewId == R.id.forward_btn_ok) {
            onOkClicked();
        } else if (viewId == R.id.phone_keypad_one) {
            appendDigit("1");
        } else if (viewId == R.id.phone_keypad_two) {
            appendDigit("2");
        } else if (viewId == R.id.phone_keypad_three) {
            appendDigit("3");
        } else if (viewId == R.id.phone_keypad_four) {
            appendDigit("4");
        } else if (viewId == R.id.phone_keypad_five) {
            appendDigit("5");
        } else if (viewId == R.id.phone_keypad_six) {
            appendDigit("6");
        } else if (viewId == R.id.phone_keypad_seven) {
            appendDigit("7");
        } else if (viewId == R.id.phone_keypad_eight) {
            appendDigit("8");
        } else if (viewId == R.id.phone_keypad_nine) {
            appendDigit("9");
        } else if (viewId == R.id.phone_keypad_zero) {
            appendDigit("0");
        } else if (viewId == R.id.phone_keypad_delete) {
            deleteDigit();
        }

    }
}
