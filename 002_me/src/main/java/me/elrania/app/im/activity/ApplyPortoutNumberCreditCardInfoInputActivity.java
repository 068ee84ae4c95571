/*
 * Collects credit card details for a port-out payment and hands them to a separate pay screen.
 * onCreate reads the phone item from the launching intent and closes at once if it or its purchase
 * info is missing; otherwise initPortoutStepTwoPage binds the views and attaches watchers that
 * group the card number in fours and normalize the month. Submit runs checkUserInput, which stops
 * at the first failing field with an error dialog; on success the pay activity is started for a
 * result, and a RESULT_OK from it also finishes this screen. The chosen country's ISO code is kept
 * as the tag of the country TextView, and scrollSpace, measured after first layout, drives the
 * scroll when lower fields gain focus.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.CreditCardInfo;
import me.elrania.app.im.view.portouthead.PortoutStepLayout;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.dialog.CustomAlertDialog;
import lib.main.app.im.util.AppUtil;
import me.elrania.app.im.util.ToolsForCountryCode;
import lib.main.app.im.util.CreditCardUtil;
import lib.app.im.base.util.TextHelper;
import lib.tracking.app.core.analytics.Analytics;

import org.apache.commons.lang.StringUtils;

public class ApplyPortoutNumberCreditCardInfoInputActivity extends DTActivity implements View.OnClickListener {
    public static final String TAG = "ApplyPortoutNumberCreditCardInfoInputActivity";

    /**
     * Request codes passed to the started activities so onActivityResult can tell the two results
     * apart.
     */
    public static final int REQUEST_CODE_SELECT_COUNTRY = 1;
    public static final int REQUEST_CODE_CREDIT_CARD_PAY = 2;

    /**
     * Message codes understood by mHandler; sending them delayed lets the keyboard change happen
     * after the current UI work.
     */
    public static final int MSG_WHAT_SHOW_SOFTINPUT = 0;
    public static final int MSG_WHAT_HIDE_SOFTINPUT = 1;

    /**
     * Assigned in onCreate and used by mHandler as the activity for the soft input calls.
     */
    public DTActivity mActivity;
    public PrivatePhoneItemOfMine itemOfMine;

    // Step Two
    public LinearLayout stepTwoViewBack;
    public TextView stepTwoTvTip;
    public EditText stepTwoEdtCardNumber;
    public EditText stepTwoEdtCVV;
    public EditText stepTwoEdtMM;
    public EditText stepTwoEdtYY;
    public EditText stepTwoEdtCardHolderName;
    public EditText stepTwoEdtPostCode;
    public RelativeLayout stepTwoRLCountry;
    public TextView stepTwoTvCountry;
    public Button stepTwoBtnSubmit;
    public PortoutStepLayout viewStep;
    public ScrollView svContainer;
    /**
     * Vertical scroll offset that brings the card holder name field up under the step header; zero
     * until the runnable posted in initPortoutStepTwoPage has run.
     */
    public int scrollSpace;

    /**
     * Handles the two soft input messages; other message codes are ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_SHOW_SOFTINPUT:
                    AppUtil.showSoftInput(mActivity);
                    break;
                case MSG_WHAT_HIDE_SOFTINPUT:
                    AppUtil.hideSoftInput(mActivity);
                    break;
            }
        }
    };

    /**
     * Passes the item as a serializable extra under the same key that onCreate reads back.
     */
    public static void startActivity(Activity activity, PrivatePhoneItemOfMine item) {
        Intent intent = new Intent(activity, ApplyPortoutNumberCreditCardInfoInputActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", item);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portout_step_one_credit_card_input);
        mActivity = this;
        Analytics.getInstance().trackView(TAG);
        Intent intent = getIntent();
        if (null != intent) {
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
        }
        // Without the item or its purchase info there is no price to show, so the screen closes
        // before any view is bound.
        if (itemOfMine == null || StringUtils.isEmpty(itemOfMine.portoutPurchaseInfo)) {
            finish();
        } else {
            TZLog.i(TAG, "Port Out Step One - Credit Card Input, portoutPurchaseInfo: " + itemOfMine.portoutPurchaseInfo
                    + " phone number: " + itemOfMine.phoneNumber);

            initPortoutStepTwoPage();
        }
    }

    private void initPortoutStepTwoPage() {
        // Hides the keyboard shortly after setup, even though the card number field requests focus
        // below.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_SOFTINPUT, 10L);

        stepTwoViewBack = (LinearLayout) findViewById(R.id.step_two_view_back);
        stepTwoTvTip = (TextView) findViewById(R.id.step_two_tv_tip);
        stepTwoEdtCardNumber = (EditText) findViewById(R.id.step_two_edt_card_number);
        stepTwoEdtCVV = (EditText) findViewById(R.id.step_two_edt_cvv);
        stepTwoEdtMM = (EditText) findViewById(R.id.step_two_edt_mm);
        stepTwoEdtYY = (EditText) findViewById(R.id.step_two_edt_yy);
        stepTwoEdtCardHolderName = (EditText) findViewById(R.id.step_two_edt_card_holder_name);
        stepTwoEdtPostCode = (EditText) findViewById(R.id.step_two_edt_post_code);
        stepTwoRLCountry = (RelativeLayout) findViewById(R.id.step_two_rl_country);
        stepTwoTvCountry = (TextView) findViewById(R.id.step_two_tv_country);
        stepTwoBtnSubmit = (Button) findViewById(R.id.step_two_btn_submit);
        viewStep = (PortoutStepLayout) findViewById(R.id.view_step);
        svContainer = (ScrollView) findViewById(R.id.sv_container);

        // Builds the price text as currency symbol plus amount, then highlights that price inside
        // the formatted tip, which also names the app.
        String openState = getString(R.string.app_name);
        String priceValue = AppUtil.getCurrencySymbol(
                itemOfMine.currency) + itemOfMine.amount;
        SpannableString price = TextHelper.highlightText(this, priceValue,
                String.format(getString(R.string.portout_credit_card_pay_tip_part_one), priceValue, openState));
        stepTwoTvTip.setText(price);

        stepTwoEdtCardNumber.requestFocus();
        stepTwoEdtCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Spaces are stripped and regrouped on blur, so a number left ungrouped by the
                    // watcher (for example after deletions) is tidied when the user leaves the
                    // field.
                    String inputCardNumber = stepTwoEdtCardNumber.getText().toString().replace(" ", "");
                    inputCardNumber = formatStringForCreditCard(inputCardNumber).trim();
                    stepTwoEdtCardNumber.setText(inputCardNumber);
                }
            }
        });

        stepTwoEdtCardNumber.addTextChangedListener(new TextWatcher() {
            // True when the last change removed characters without inserting any (after == 0), so
            // afterTextChanged skips regrouping and a backspace over a space is not immediately
            // undone.
            private boolean isDeleting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (after == 0) {
                    isDeleting = true;
                } else {
                    isDeleting = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself around setText so its own edit does not re-enter it,
                // then puts the cursor at the end. Example: typing the fifth digit of "12345"
                // gives "1234 5"; typing the fourth gives "1234 ", trimmed to "1234".
                if (s.length() != 0 && !isDeleting) {
                    String cardNumber = s.toString().replace(" ", "");
                    cardNumber = formatStringForCreditCard(cardNumber).trim();
                    stepTwoEdtCardNumber.removeTextChangedListener(this);
                    stepTwoEdtCardNumber.setText(cardNumber);
                    stepTwoEdtCardNumber.setSelection(cardNumber.length());
                    stepTwoEdtCardNumber.addTextChangedListener(this);
                }
            }
        });

        // Normalizes the month. A single digit 2 to 9 can only be a month on its own, so it
        // becomes "02" to "09" and focus jumps to YY, while "0" or "1" waits for a second digit.
        stepTwoEdtMM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                if (StringUtils.isEmpty(input)) {
                    return;
                }

                int length = input.length();
                boolean setFocusToYY = false;
                if (length == 1) {
                    int inputValue = Integer.valueOf(input);
                    if (inputValue >= 2 && inputValue <= 9) {
                        setFocusToYY = true;
                        // setText re-runs this watcher: "05" has length 2 and value 5, so it again
                        // takes the valid branch and requests focus on YY.
                        stepTwoEdtMM.setText("0" + input);
                    }
                } else {
                    // Two digits: "00" is cut back to "0" and anything above 12 (such as "13") to
                    // "1", keeping the cursor in MM; 01 to 12 moves on to YY.
                    int inputValue = Integer.valueOf(input);
                    if (inputValue == 0) {
                        stepTwoEdtMM.setText("0");
                        setFocusToYY = false;
                    } else if (inputValue > 12) {
                        stepTwoEdtMM.setText("1");
                        setFocusToYY = false;
                    } else {
                        setFocusToYY = true;
                    }
                }

                if (setFocusToYY) {
                    stepTwoEdtYY.requestFocus();
                } else {
                    stepTwoEdtMM.setSelection(stepTwoEdtMM.length());
                }
            }
        });

        // Both lower fields scroll the container to scrollSpace when focused, so they are not
        // hidden under the keyboard.
        stepTwoEdtCardHolderName.setOnFocusChangeListener(new ScrollToFocusListener());
        stepTwoEdtPostCode.setOnFocusChangeListener(new ScrollToFocusListener());

        stepTwoRLCountry.setOnClickListener(this);
        stepTwoBtnSubmit.setOnClickListener(this);
        stepTwoViewBack.setOnClickListener(this);

        // Posted so it runs after layout, when on-screen positions are real. Example: visible
        // frame top 50, step view bottom 200, name field screen Y 900 gives scrollSpace 900 - 200
        // - 50 = 650.
        stepTwoEdtCardHolderName.post(new Runnable() {
            @Override
            public void run() {
                Rect outRect1 = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
                int statusBarHeight = outRect1.top;

                int viewStepBottom = viewStep.getBottom();

                int[] locationCardHolderName = new int[2];
                stepTwoEdtCardHolderName.getLocationOnScreen(locationCardHolderName);

                scrollSpace = locationCardHolderName[1] - viewStepBottom - statusBarHeight;
                TZLog.d(TAG, "Port Out card holder name scroll  statusBarHeight: " + statusBarHeight + " viewStepBottom: " + viewStepBottom
                 + " locationCardHolderName[1]: " + locationCardHolderName[1] + " scrollSpace: " + scrollSpace);
            }
        });
    }

    /**
     * Inserts a space after every complete group of four digits. The index 4*(i+1)+i skips the i
     * spaces already added: positions 4, 9, 14. Sixteen digits give "1234 5678 1234 5678 " with a
     * trailing space that callers trim; five digits give "1234 5". Input must have no spaces, so
     * callers strip them first.
     */
    private String formatStringForCreditCard(String inputCardNumber) {
        StringBuilder cardNumberBuilder = new StringBuilder(inputCardNumber);
        int length = inputCardNumber.length();
        int formatNumber = length / 4;
        for (int i = 0; i < formatNumber; i++) {
            cardNumberBuilder.insert(4 * (i + 1) + i, " ");
        }
        return cardNumberBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the country row, the submit button and the back view.
        int id = v.getId();
        if (id == R.id.step_two_rl_country) {
            TZLog.i(TAG, "Port Out onClick, select country");
            onClickSelectCountryButton();
        } else if (id == R.id.step_two_btn_submit) {
            TZLog.i(TAG, "Port Out onClick, submit");
            Analytics.getInstance().trackEventPath("PortOut", new String[]{"StepCreditCardInput", "Submit"});
            onClickStepTwoSubmit();
        } else if (id == R.id.step_two_view_back) {
            TZLog.i(TAG, "Port Out onClick, back");
            Analytics.getInstance().trackEventPath("PortOut", new String[]{"StepCreditCardInput", "Back"});
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TZLog.d(TAG, "Port Out onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        switch (requestCode) {
            // The ISO code is looked up from the returned country name and stored as the
            // TextView's tag, where onClickStepTwoSubmit reads it.
            case REQUEST_CODE_SELECT_COUNTRY:
                if (resultCode == RESULT_OK) {
                    String country = data.getStringExtra("CountryName");
                    String countryCode = data.getStringExtra("CountryCode");
                    String isoCode = ToolsForCountryCode.GetIsoCodeForCountryName(country);
                    TZLog.i(TAG, "Port Out onActivityResult countryName = " + country + " countryCode = " + countryCode + " isoCode = " + isoCode);
                    stepTwoTvCountry.setText(country);
                    stepTwoTvCountry.setTag(isoCode);
                }
                break;
            case REQUEST_CODE_CREDIT_CARD_PAY:
                // A successful payment closes this input screen as well.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    private void onClickSelectCountryButton() {
        // Passes the currently shown country text along with the request code, so the pick comes
        // back through onActivityResult.
        SelectCountryActivity.start(this, stepTwoTvCountry.getText().toString(), REQUEST_CODE_SELECT_COUNTRY, true);
    }

    private void onClickStepTwoSubmit() {
        if (!checkUserInput()) {
            return;
        }
        TZLog.i(TAG, "Port Out credit card info submit");
        // Hides the keyboard before moving on to the pay screen.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_SOFTINPUT, 10);
        // Stays null when no country has set the tag, either through the selector or through
        // autofill.
        String countryIsoCode = null;
        if (stepTwoTvCountry.getTag() != null) {
            countryIsoCode = (String) stepTwoTvCountry.getTag();
        }
        // The card number is forwarded as displayed, spaces included; only checkUserInput strips
        // them, and only for validation.
        ApplyPortoutNumberCreditCardPayActivity.startActivity(
                this,
                REQUEST_CODE_CREDIT_CARD_PAY,
                itemOfMine.currency,
                String.valueOf(itemOfMine.amount),
                stepTwoEdtCardNumber.getText().toString(), stepTwoEdtCVV.getText().toString(),
                stepTwoEdtMM.getText().toString(), stepTwoEdtYY.getText().toString(),
                stepTwoEdtCardHolderName.getText().toString(), stepTwoEdtPostCode.getText().toString(),
                stepTwoTvCountry.getText().toString(), countryIsoCode,
                itemOfMine);
    }

    /**
     * Runs the checks in a fixed order and returns false at the first failure after showing its
     * dialog, so the order decides which message the user sees: card number empty, then invalid,
     * then CVV, expiry fields, expiration validity, holder name, post code, country, and last the
     * post code format.
     */
    private boolean checkUserInput() {
        if (stepTwoEdtCardNumber.getText().length() == 0) {
            Analytics.getInstance().trackEvent("PortOut", "StepCreditCardInput", "CardNumberEmpty");
            showEmptyInputDialog(stepTwoEdtCardNumber, R.string.pay_creditcard_card_number);
            return false;
        }
        // Spaces added by the formatting watcher are removed before the card number is validated.
        String inputString = stepTwoEdtCardNumber.getText().toString().replaceAll(" ", "");
        boolean valid = CreditCardUtil.isValidCardNumber(inputString);
        TZLog.i(TAG, "Port Out checkValidInput, isValidCardNumber:" + valid);
        if (!valid) {
            Analytics.getInstance().trackEvent("PortOut", "StepCreditCardInput", "CardNumberInvalid");
            showInValidCardNumberDialog(stepTwoEdtCardNumber, R.string.inte_topup_invalid_card_number_tip);
            return false;
        } else {
            if (stepTwoEdtCVV.getText().length() == 0) {
                showEmptyInputDialog(stepTwoEdtCVV, R.string.pay_creditcard_cvv);
                return false;
            } else if (CreditCardUtil.isAmericanExpress(inputString)) {
                if (stepTwoEdtCVV.getText().length() != 4) {
                    showInValidCardNumberDialog(stepTwoEdtCVV, R.string.credit_card_express_cvv_four_digits);
                    return false;
                }
            } else if (stepTwoEdtCVV.getText().length() != 3) {
                showInValidCardNumberDialog(stepTwoEdtCVV, R.string.credit_card_other_cvv_three_digits);
                return false;
            }

            if (stepTwoEdtMM.getText().length() == 0) {
                showEmptyInputDialog(stepTwoEdtMM, R.string.pay_creditcard_valid_thru);
                return false;
            }

            if (stepTwoEdtYY.getText().length() == 0) {
                showEmptyInputDialog(stepTwoEdtYY, R.string.pay_creditcard_valid_thru);
                return false;
            }

            if (!CreditCardUtil.isValidExpiration(stepTwoEdtMM.getText().toString().trim(),
                    stepTwoEdtYY.getText().toString().trim())) {
                String message = getString(R.string.pay_creditcard_month_invalid);
                CustomAlertDialog.showCustomAlertDialog(ApplyPortoutNumberCreditCardInfoInputActivity.this,
                        getResources().getString(R.string.error),
                        message,
                        null,
                        getResources().getString(R.string.close),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return false;
            }

            if (TextHelper.isEmpty(stepTwoEdtCardHolderName.getText().toString())) {
                showEmptyInputDialog(stepTwoEdtCardHolderName, R.string.pay_creditcard_cardholder_name);
                return false;
            }

            if (TextHelper.isEmpty(stepTwoEdtPostCode.getText().toString())) {
                showEmptyInputDialog(stepTwoEdtPostCode, R.string.pay_creditcard_post_code);
                return false;
            }

            if (stepTwoTvCountry.getText().length() == 0) {
                // The country row is not an EditText, so no field is passed to refocus after the
                // dialog.
                showEmptyInputDialog(null, R.string.pay_creditcard_country);
                return false;
            }

            if (!isPostCodeRight()) {
                return false;
            }
        }
        // Recorded only when every check above has passed.
        Analytics.getInstance().trackEvent("PortOut", "StepCreditCardInput", "Pass");
        return true;
    }

    /**
     * Drops the label's final character (a label of n characters yields its first n-1) and puts
     * the rest into the can't-be-empty message.
     */
    private void showEmptyInputDialog(final EditText target, int resId) {
        String name = getString(resId);
        name = name.substring(0, name.length() - 1);
        String message = getString(R.string.pay_credit_field_cant_empty, name);
        showInputInvalidDialog(target, message);
    }

    private void showInValidCardNumberDialog(final EditText target, int resId) {
        String message = getString(resId);
        showInputInvalidDialog(target, message);
    }

    /**
     * Closing the dialog refocuses the offending field with the cursor at the end, then shows the
     * keyboard after 400 ms, which gives the dialog time to go away first.
     */
    private void showInputInvalidDialog(final EditText target, String message) {
        CustomAlertDialog.showCustomAlertDialog(ApplyPortoutNumberCreditCardInfoInputActivity.this,
                getResources().getString(R.string.error),
                message,
                null,
                getResources().getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (target != null) {
                            target.requestFocus();
                            target.setSelection(target.length());
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_SOFTINPUT, 400L);
                        }
                    }
                });
    }

    /**
     * The ISO code is looked up from the displayed country name, not from the tag. Only CN and US
     * post codes are format-checked; every other country, an unknown name and an empty post code
     * all pass here.
     */
    private boolean isPostCodeRight() {
        String isoCode = ToolsForCountryCode.GetIsoCodeForCountryName(stepTwoTvCountry.getText().toString());
        if (isoCode != null && isoCode.length() != 0 && (
                isoCode.equalsIgnoreCase("CN") || isoCode.equalsIgnoreCase("US"))) {
            if (!TextHelper.isEmpty(stepTwoEdtPostCode.getText().toString())
                    && TextHelper.isPostCodeInvalid(stepTwoEdtPostCode.getText().toString())) {
                showPostCodeInvalidDialog();
                return false;
            }
        }
        return true;
    }

    private void showPostCodeInvalidDialog() {
        String message = getString(R.string.pay_postcode_message);
        CustomAlertDialog.showCustomAlertDialog(ApplyPortoutNumberCreditCardInfoInputActivity.this,
                getResources().getString(R.string.error),
                message,
                null,
                getResources().getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fills the form from saved card data. The card number is set without spaces, and the card
     * number watcher regroups it because an insertion is not treated as deleting. Moving focus to
     * CVV also triggers the blur regrouping.
     */
    private void fillCreditCardInfoAutomatically(CreditCardInfo creditCardInfo) {
        TZLog.d(TAG, "Port Out fillCreditCardInfoAutomatically cardholderName = " + creditCardInfo.getCardholderName()
                + " cardholderAddress = " + creditCardInfo.getCardholderAddress());
        String cardNumber = creditCardInfo.getCardNumber().replace(" ", "").trim();
        stepTwoEdtCardNumber.setText(cardNumber);
        stepTwoEdtCVV.requestFocus();

        // The expiration is applied only when the array holds at least a month and a year; setting
        // MM also runs the month watcher.
        String[] mmYY = creditCardInfo.getExpiration();
        if (mmYY != null && mmYY.length > 1) {
            stepTwoEdtMM.setText(mmYY[0]);
            stepTwoEdtYY.setText(mmYY[1]);
        }

        stepTwoEdtCardHolderName.setText(creditCardInfo.getCardholderName());
        stepTwoEdtPostCode.setText(creditCardInfo.getPostCode());
        // The tag gets the stored country code directly, while the visible name comes from the ISO
        // lookup.
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(creditCardInfo.getCountry());
        stepTwoTvCountry.setText(countryName);
        stepTwoTvCountry.setTag(creditCardInfo.getCountry());
    }

    /**
     * Scrolls the container to the precomputed scrollSpace when a field gains focus; posting the
     * scroll lets the current focus change finish first.
     */
    public class ScrollToFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                TZLog.i(TAG, "Port Out has focus true");
                svContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        svContainer.smoothScrollTo(0, scrollSpace);
                    }
                });
            }
        }
    }
}
