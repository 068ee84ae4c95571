/*
 * Lets the user choose a country and enter a call-forwarding number on an on-screen keypad, then
 * saves it as the forwarding destination of one private phone item. onCreate fills the country and
 * number either from the main account number (first use) or from the intent extras. Keypad taps
 * edit one of two fields, chosen by whether countryCode is 1. OK runs clickOkButton, then
 * saveForwardingSetting, then a rate lookup (cached or from the server), an optional high-rate
 * confirmation, and finally updateForwardingSetting, which changes the item and sends it. The send
 * result comes back through handleEvent for event 2052, which sets the activity result and
 * finishes.
 */
package me.elrania.app.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.KeypadWarningDuplicateCountryCodeDialog;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.BindPhoneMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.view.NoSoftInputEditText;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Registers itself for event 2052 in onCreate and unregisters in onDestroy; it is also the single
 * click listener for the back, country, OK and keypad views.
 */
public class PrivatePhoneForwardNumActivity extends DTActivity implements Event, View.OnClickListener
{
    /**
     * Used both as the tracked screen name and as the log tag.
     */
    private static final String tag = "PrivatePhoneForwardNumActivity";
    /**
     * Holds this activity; used as the Context for dialogs and resource strings inside listeners.
     */
    private Activity activity;

    /**
     * PHONE_NUM and COUNTRY_CODE are read as extras by onCreate and written into the result intent
     * by handleEvent. start writes COUNTRY_CODE as an int, but the result carries it as a String.
     */
    public static final String PHONE_NUM = "phone_num";
    public static final String COUNTRY_CODE = "country_code";
    /**
     * Set by start when no number was passed and the main account number is used instead.
     */
    public static final String SET_BIND_PHONE = "set_bind_phone";
    public static final String CURRENT_PRIVATE_PHONE_NUMBER="current_private_phone_number";

    /**
     * Snapshot of the starting country and whole number, taken only when setBindPhone is false.
     * clickOkButton compares against it to finish without saving when nothing changed.
     */
    private int initCountryCode;
    /**
     * Whole number including the country code prefix, e.g. "447700123456"; null when no snapshot
     * was taken.
     */
    private String initPhoneNumber;
    /**
     * Decides which edit field is active: 1 selects the area-formatted field, any other value
     * selects the plain field. 0 makes getClearNumberWithoutCountryCode return "".
     */
    private int countryCode;
    /**
     * Starting whole number from the main account or extras; initCCodeAndPhoneNumber strips the
     * prefix from it by length.
     */
    private String phoneNumber;
    private boolean setBindPhone;

    /**
     * Field shown when countryCode is 1; its watcher reformats the text as the user types.
     */
    private NoSoftInputEditText editTextAreaPhoneNumber;
    /**
     * Field shown for every other country; its length limit is 12 for code 62 and 11 otherwise.
     */
    private NoSoftInputEditText editTextPhoneNumber;
    private LinearLayout backLayout;
    private LinearLayout doneLayout;
    private RelativeLayout rlCountry;
    private RelativeLayout rlCountryTextHint;
    private RelativeLayout rlCountryTextResult;
    private RelativeLayout areaPhoneLayout;
    private RelativeLayout phoneLayout;

    private TextView tvCountryName;
    private TextView tvCountryCode;
    private Button doneButton;

    /**
     * Index 0 is the zero key, 1 to 9 are the matching digits, and 10 is delete.
     */
    private ImageView[] mKeypadKeys;

    /**
     * Private number whose forwarding is being edited. item is its record, looked up only when
     * this is non-empty, and is changed in place by updateForwardingSetting.
     */
    private String currentPhoneNumber;
    private PrivatePhoneItemOfMine item;

    /**
     * Becomes true when updateForwardingSetting finds a different country code or number; only
     * then is the item sent.
     */
    private boolean isUpdateSetting;

    /**
     * Both formatted strings go into the high-rate warning text; if either is empty, the warning
     * is skipped.
     */
    private String formatCurrentPrivatePhoneNumber;
    private String formatForwardPhoneNum;
    
    /**
     * Opens the screen for a result with request code sequenceId. With a non-empty strPhoneNum,
     * the given country code and number are passed; otherwise the main account's code and whole
     * number are passed and SET_BIND_PHONE is flagged.
     */
    public static void start(Activity activitytemp, String strPhoneNum, int countrycode, int sequenceId, String currentPrivateNumber) 
    {
        Intent intent = new Intent(activitytemp, PrivatePhoneForwardNumActivity.class);
        
        if (strPhoneNum != null && !strPhoneNum.isEmpty()) 
        {
            intent.putExtra(COUNTRY_CODE, countrycode);
            intent.putExtra(PHONE_NUM, strPhoneNum);
        } 
        else 
        {
            intent.putExtra(COUNTRY_CODE, (int) DtAppInfo.getInstance().getMainCountryCode());
            intent.putExtra(PHONE_NUM, DtAppInfo.getInstance().getMainWholePhoneNum());
            intent.putExtra(SET_BIND_PHONE, true);
        }
        
        // Added only when non-empty; without it onCreate finds no item and updateForwardingSetting
        // returns without saving.
        if(!StringUtils.isEmpty(currentPrivateNumber))
        {
            intent.putExtra(CURRENT_PRIVATE_PHONE_NUMBER, currentPrivateNumber);
        }
        
        activitytemp.startActivityForResult(intent, sequenceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_number_forward_set);
        EventTracker.getInstance().trackScreen(tag);
        activity = this;
        // Must happen before any save so that the event 2052 result of privateNumberSetting
        // reaches handleEvent.
        UIMgr.getInstance().registerActivityEvent(2052, this);
        // Views must be bound first, because the branches below write into the text views and
        // filters.
        initAllViews();
        Intent intent = getIntent();
        currentPhoneNumber = intent.getStringExtra(CURRENT_PRIVATE_PHONE_NUMBER);
        
        //format current private number
        formatCurrentPrivatePhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(currentPhoneNumber);
        
        if(!TextUtils.isEmpty(currentPhoneNumber))
        {
            item = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(currentPhoneNumber); 
        }

        // On the first opening, the main account number replaces any extras and the flag is
        // cleared, so later openings use the extras. If the main code or number is missing, the
        // system country code is used; initCCodeAndPhoneNumber then shows only the country,
        // because the number is not longer than the prefix.
        if (SharedPreferencesUtil.readIsFirstTimeForward()) 
        {
            countryCode = DtAppInfo.getInstance().getMainCountryCode();
            phoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();

            if(countryCode > 0 && phoneNumber != null && phoneNumber.length() > 0) {
                initCCodeAndPhoneNumber(countryCode,phoneNumber);
            } else {
                countryCode = DTSystemContext.getCountryCode();
                initCCodeAndPhoneNumber(countryCode,phoneNumber);
            }
            setBindPhone = true;

            SharedPreferencesUtil.saveIsFirstTimeForwardFalse();
        } 
        else 
        {
            
            // A missing COUNTRY_CODE yields 0. That sends control to the else branch, which shows
            // the system country with an empty number field.
            countryCode = intent.getIntExtra(COUNTRY_CODE, 0);
            phoneNumber = intent.getStringExtra(PHONE_NUM);
            setBindPhone = intent.getBooleanExtra(SET_BIND_PHONE, false);

            if (countryCode > 0 && phoneNumber != null && phoneNumber.length() > 0) {
                initCCodeAndPhoneNumber(countryCode,phoneNumber);
            } else {
                countryCode = DTSystemContext.getCountryCode();
                // When the system code is also 0, no country is shown and tvCountryCode stays
                // empty, so OK later just finishes.
                if (countryCode > 0) {
                    if(countryCode == 62) {
                        InputFilter[] fArray = new InputFilter[1];
                        fArray[0] = new InputFilter.LengthFilter(12);
                        editTextPhoneNumber.setFilters(fArray);
                    } else {
                        InputFilter[] fArray = new InputFilter[1];
                        fArray[0] = new InputFilter.LengthFilter(11);
                        editTextPhoneNumber.setFilters(fArray);
                    }
                    setCountryChosen(true);
                    String udCountryName = ToolsForCountryCode.getCountryNameForCountryCode((short) countryCode);
                    tvCountryName.setText(udCountryName);
                    tvCountryCode.setText(String.valueOf(countryCode));
                }
                
            }

        }

        // A number defaulted from the main account is never treated as unchanged: initCountryCode
        // stays 0 and initPhoneNumber null, so the equality check in clickOkButton fails.
        if(!setBindPhone) {
            initCountryCode = countryCode;
            initPhoneNumber = phoneNumber;
        }

        // Picks the layout to match getEditText, which keeps keypad input and reading in the same
        // field.
        if(this.countryCode == 1) {
            setVisibleForAreaCode();
        } else {
            setGoneForAreaCode();
        }
       
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();

        // Pairs with the registration in onCreate, so events stop arriving after the activity is
        // gone.
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    @Override
    public void onClick(View v) 
    {
        int id = v.getId();
        // Dispatches on view id; each digit key appends its digit and delete removes one character
        // from the active field.
        if (id == R.id.forward_btn_back) 
        {
            finish();
        }
        else if (id == R.id.forward_phone_country_code) 
        {
            // Request code 2010 is the one onActivityResult checks; the current name and code are
            // passed so the picker can show them.
            SelectCountryActivity.start(PrivatePhoneForwardNumActivity.this, tvCountryName.getText().toString(), tvCountryCode.getText().toString(),
                    2010);
        }
        else if (id == R.id.forward_btn_ok) 
        {
            clickOkButton();
        }
        else if (id == R.id.phone_keypad_one) 
        {
            addText("1");
        }
        else if (id == R.id.phone_keypad_two) 
        {
            addText("2");
        }
        else if (id == R.id.phone_keypad_three) 
        {
            addText("3");
        }
        else if (id == R.id.phone_keypad_four) 
        {
            addText("4");
        }
        else if (id == R.id.phone_keypad_five) 
        {
            addText("5");
        }
        else if (id == R.id.phone_keypad_six) 
        {
            addText("6");
        }
        else if (id == R.id.phone_keypad_seven) 
        {
            addText("7");
        }
        else if (id == R.id.phone_keypad_eight) 
        {
            addText("8");
        }
        else if (id == R.id.phone_keypad_nine) 
        {
            addText("9");
        }
        else if (id == R.id.phone_keypad_zero) 
        {
            addText("0");
        }
        else if (id == R.id.phone_keypad_delete) 
        {
            delText();
        }

    }

    protected static final int INTENT_FLAG = 0;

    /**
     * Validation runs in this order: no country, unchanged number, duplicated country code, then
     * the country-specific leading-digit prompts; only a case that falls through saves directly.
     */
    private void clickOkButton() 
    {
        String countryCodePrefix = tvCountryCode.getText().toString().trim();
        String clearNumber = getClearNumberWithoutCountryCode();
        
        // An empty code means no country was chosen, so the screen closes without a result.
        if (countryCodePrefix.isEmpty()) 
        {
            finish();
            return;
        }
        
        int intCountryCode = Integer.valueOf(countryCodePrefix).intValue();
        
        // Example: initCountryCode 44 and initPhoneNumber "447700123456"; if the text view shows
        // "44" and the digits are "7700123456", nothing changed and the screen closes without
        // saving.
        if (initCountryCode == intCountryCode && initPhoneNumber != null && initPhoneNumber.equals(countryCodePrefix + clearNumber)) 
        {
            finish();
            return;
        }
        
        
        // This tests the countryCode field, not intCountryCode; onCreate and onActivityResult set
        // the field and the text view together.
        if (countryCode != 1) 
        {
            // The typed digits begin with the country code. Example: prefix "44" and digits
            // "447700123456" give phoneNumber1 "7700123456" (the first two characters removed) and
            // phoneNumber "447700123456"; the dialog offers both.
            if (clearNumber.startsWith(countryCodePrefix)) 
            {
                final String phoneNumber = clearNumber;
                final String phoneNumber1 = phoneNumber.substring(tvCountryCode.length());
                final String countryName = tvCountryName.getText().toString();

                final KeypadWarningDuplicateCountryCodeDialog dialog = 
                        new KeypadWarningDuplicateCountryCodeDialog(activity,
                                R.style.KeyPadWarningDialog);

                dialog.setWhoDuplicateCountryCode(false, true);
                dialog.setTitle(activity.getResources().getString(R.string.warning));
                dialog.setDescript(activity.getResources().getString(R.string.phone_number_duplicate_country_code));
                dialog.setPhoneNumber1Text(countryCodePrefix, countryName, phoneNumber1);
                dialog.setPhoneNumber2Text(countryCodePrefix, countryName, phoneNumber);
                dialog.show();

                dialog.getCloseButton().setOnClickListener(new View.OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        dialog.dismiss();
                    }

                });

                // Hides these buttons so that only the two number rows and the close button act.
                dialog.getTryButton().setVisibility(View.GONE);
                dialog.getPhoneButton1().setVisibility(View.GONE);
                dialog.getPhoneButton2().setVisibility(View.GONE);

                // Choosing the stripped number writes it into the plain field, which reruns its
                // watcher, then saves unless checkInterPrefix rejects it.
                dialog.getPhoneLayout1().setOnClickListener(new View.OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        dialog.dismiss();
                        String numberText = phoneNumber1;

                        editTextPhoneNumber.setText(numberText);
                        editTextPhoneNumber.requestFocus();
                        editTextPhoneNumber.setSelection(editTextPhoneNumber.length());
                        // A number rejected here is cleared and not saved.
                        if (ActivationUtil.checkInterPrefix(activity, numberText)) 
                        {
                            editTextPhoneNumber.clearText();
                            return;
                        }
                        
                        saveForwardingSetting();
                    }

                });

                // Same flow as the first row, but keeps the number exactly as typed, prefix
                // included.
                dialog.getPhoneLayout2().setOnClickListener(new View.OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        dialog.dismiss();
                        String numberText = phoneNumber;

                        editTextPhoneNumber.setText(numberText);
                        editTextPhoneNumber.requestFocus();
                        editTextPhoneNumber.setSelection(editTextPhoneNumber.length());
                        if (ActivationUtil.checkInterPrefix(activity, numberText)) 
                        {
                            editTextPhoneNumber.clearText();
                            return;
                        }
                        
                        saveForwardingSetting();
                    }

                });

                return;

            } 
            else if (countryCode == 52 && !clearNumber.startsWith("1")) 
            {
                CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.important_notice),
                                activity.getString(R.string.mexico_phone_number_not_startwith_1), null, activity.getString(R.string.no),
                                new android.content.DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                        saveForwardingSetting();
                                    }
                                }, activity.getString(R.string.yes),

                                new android.content.DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                        setPhoneNumber("1" + clearNumber);
                                    }
                                });
                return;
            }
            else if(countryCode == 54  && !clearNumber.startsWith("9"))
            {
                CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.important_notice),
                        activity.getString(R.string.argentina_phone_number_not_startwith_9), null, activity.getString(R.string.no),
                        new android.content.DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                saveForwardingSetting();
                            }
                        }, activity.getString(R.string.yes),

                        new android.content.DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                setPhoneNumber("9" + clearNumber);
                            }
                        });
                return;
            }
        }
        // Reached for code 1 and for any number that passed the checks above.
        saveForwardingSetting();
    }

    /**
     * Writes into whichever field getEditText selects, so that field's text watcher runs again on
     * the new text.
     */
    private void setPhoneNumber(String phoneNumber) 
    {
        TextView editText = getEditText();
        if(editText != null) 
        {
            editText.setText(phoneNumber);
        }
    }

    /**
     * Joins the shown code and the digits-only number, e.g. "44" + "7700123456" gives
     * "447700123456".
     */
    private String getWholePhoneNumber() 
    {
        return tvCountryCode.getText().toString().trim() + getClearNumberWithoutCountryCode();
    }

    /**
     * Chooses the field by the countryCode field. addText and delText choose by layout visibility
     * instead; the two agree because the visibility is switched whenever countryCode changes.
     */
    private NoSoftInputEditText getEditText() 
    {
        if(countryCode == 1) 
        {
            return editTextAreaPhoneNumber;
        } 
        else 
        {
            return editTextPhoneNumber;
        }
    }

    /**
     * OK starts disabled in initAllViews and is turned on or off by the text watchers and by
     * initCCodeAndPhoneNumber.
     */
    private void switchOKButtonsEnable(boolean enable) 
    {
        doneButton.setEnabled(enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed country pick with request code 2010 is handled; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 2010) 
        {
            String countryName = data.getStringExtra("CountryName");
            String countryCodeTemp = data.getStringExtra("CountryCode");
            boolean chooseCountryCode = true;

            try 
            {
                // The length filter is reset to fit the new code; chooseCountryCode becomes false
                // only if a NullPointerException is thrown in this block.
                countryCode = Integer.parseInt(countryCodeTemp);
                if(countryCode == 62) 
                {
                    InputFilter[] fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(12);
                    editTextPhoneNumber.setFilters(fArray);
                } 
                else 
                {
                    InputFilter[] fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(11);
                    editTextPhoneNumber.setFilters(fArray);
                }
            } 
            catch (NullPointerException e) 
            {
                chooseCountryCode = false;
            }

            if (chooseCountryCode) 
            {
                setCountryChosen(true);
                tvCountryName.setText(countryName);
                tvCountryCode.setText(countryCodeTemp);
            }
            
            // Switches the layout to the field matching the new code before reading its length
            // below.
            if(countryCode == 1) 
            {
                setVisibleForAreaCode();
            }
            else
            {
                setGoneForAreaCode();
            }

            // OK is only turned on here when the active field already has text; it is never turned
            // off here.
            if(areaPhoneLayout.getVisibility() == View.VISIBLE) 
            {
                if (editTextAreaPhoneNumber.getText().length() > 0) 
                {
                    switchOKButtonsEnable(true);
                }
            } 
            else  
            {
                if (editTextPhoneNumber.getText().length() > 0) 
                {
                    switchOKButtonsEnable(true);
                }
            }
        }
    }

    /**
     * Switches between the "choose a country" hint row and the row that shows the chosen name and
     * code.
     */
    private void setCountryChosen(boolean chosen) 
    {
        if (chosen) 
        {
            rlCountryTextHint.setVisibility(View.GONE);
            rlCountryTextResult.setVisibility(View.VISIBLE);
        } 
        else 
        {
            rlCountryTextHint.setVisibility(View.VISIBLE);
            rlCountryTextResult.setVisibility(View.GONE);
        }
    }

    /**
     * A long press on delete clears the active field and returns false, which leaves the long
     * press unconsumed.
     */
    View.OnLongClickListener clearAllListener = new View.OnLongClickListener() 
    {
        @Override
        public boolean onLongClick(View v) 
        {
            if (countryCode == 1) 
            {
                editTextAreaPhoneNumber.clearText();
            } 
            else 
            {
                editTextPhoneNumber.clearText();
            }
            return false;
        }
    };

    @Override
    public void handleEvent(final int event, Object object) 
    {
        // Event 2052 carries the reply to privateNumberSetting; the waiting dialog shown in
        // updateForwardingSetting is dismissed first.
        if(event == 2052) 
        {
            TZLog.i(tag, "SETTING_PRIVATE_NUMBER...");
            dismissWaitingDialog();
            DTRestCallBase restCallbase = (DTRestCallBase) object;
            if (restCallbase != null) 
            {
                int errorCode = restCallbase.getErrCode();
                // Error code 0 means success. The result holds the item's new forward country code
                // (as a String) and its whole forward number, both set in updateForwardingSetting.
                if (errorCode == 0) 
                {
                    PrivatePhoneUtil.ShowToastForSaveSetting(DTApplication.getInstance(), true);
                    Intent intent = new Intent();
                    intent.putExtra(COUNTRY_CODE, ""+item.forwardCountryCode);           
                    intent.putExtra(PHONE_NUM, item.forwardNumber);              
                    PrivatePhoneForwardNumActivity.this.setResult(Activity.RESULT_OK, intent);               
                    PrivatePhoneForwardNumActivity.this.finish();  
                } 
                else if(errorCode == 680) 
                {
                    DialogUtil.ShowDialogForwardSameFromPrivateNumber(activity);
                }
                else 
                {
                    // Any other error code, or a null reply, shows the failure toast and keeps the
                    // screen open so the user can retry.
                    PrivatePhoneUtil.ShowToastForSaveSetting(DTApplication.getInstance(), false);
                }
            } 
            else 
            {
                PrivatePhoneUtil.ShowToastForSaveSetting(DTApplication.getInstance(), false);
            }
        }
    }

    /**
     * In the area field the new text is the trimmed old text plus the digit, with the cursor moved
     * to the end; setText reruns myAreaWatcher, which may reformat it.
     */
    private void addText(String Num)
    {
        TZLog.d(tag, "value of countryCodeL  " + countryCode);
        if (areaPhoneLayout.getVisibility() == View.VISIBLE)
        {
            if (editTextAreaPhoneNumber != null)
            {
                String oldText = editTextAreaPhoneNumber.getText().toString().trim();
                editTextAreaPhoneNumber.setText(oldText + Num);
                editTextAreaPhoneNumber.setSelection(editTextAreaPhoneNumber.getText().toString().trim().length());
            }
        }
        else
        {
            if (editTextPhoneNumber != null)
            {
                editTextPhoneNumber.addText(Num);
            }
        }
    }

    /**
     * Removes the last character of the trimmed area text, whether it is a digit or a formatting
     * character; empty text is left as is.
     */
    private void delText()
    {
        if (areaPhoneLayout.getVisibility() == View.VISIBLE)
        {
            if (editTextAreaPhoneNumber != null)
            {
                String oldText = editTextAreaPhoneNumber.getText().toString().trim();
                if (oldText.length() > 0)
                {
                    String newText = oldText.substring(0, oldText.length() - 1);
                    editTextAreaPhoneNumber.setText(newText);
                    editTextAreaPhoneNumber.setSelection(editTextAreaPhoneNumber.getText().toString().trim().length());
                }
            }
        }
        else
        {
            if (editTextPhoneNumber != null)
            {
                editTextPhoneNumber.deleteText();
            }
        }
    }
    
    private void initAllViews() 
    {
        areaPhoneLayout = (RelativeLayout) findViewById(R.id.forward_country_phone_Layout_us);
        phoneLayout = (RelativeLayout) findViewById(R.id.forward_country_phone_Layout);
        editTextAreaPhoneNumber = (NoSoftInputEditText) findViewById(R.id.forward_country_bind_phone_number_us);
        editTextAreaPhoneNumber.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                editTextAreaPhoneNumber.setSelection(editTextAreaPhoneNumber.getText().length());
            }

        });

        editTextAreaPhoneNumber.addTextChangedListener(myAreaWatcher);

        editTextPhoneNumber = (NoSoftInputEditText) findViewById(R.id.forward_country_bind_phone_number);
        editTextPhoneNumber.addTextChangedListener(myTextWatcher);

        backLayout = (LinearLayout) findViewById(R.id.forward_btn_back);
        backLayout.setOnClickListener(this);

        rlCountry = (RelativeLayout) findViewById(R.id.forward_phone_country_code);
        rlCountry.setOnClickListener(this);
        rlCountryTextHint = (RelativeLayout) findViewById(R.id.forward_country_code_layout_hint);
        rlCountryTextResult = (RelativeLayout) findViewById(R.id.forward_country_code_layout_result);
        tvCountryName = (TextView) findViewById(R.id.forward_country_name);
        tvCountryCode = (TextView) findViewById(R.id.forward_country_code);
        doneLayout = (LinearLayout) findViewById(R.id.forward_btn_ok);
        doneButton = (Button) findViewById(R.id.forward_btn_ok_text);
        doneLayout.setOnClickListener(this);
        switchOKButtonsEnable(false);

        // Eleven slots are filled: ten digit keys plus delete in slot 10. The loop sets a click
        // listener on all of them.
        mKeypadKeys = new ImageView[11];
        mKeypadKeys[1] = (ImageView) findViewById(R.id.phone_keypad_one);
        mKeypadKeys[2] = (ImageView) findViewById(R.id.phone_keypad_two);
        mKeypadKeys[3] = (ImageView) findViewById(R.id.phone_keypad_three);
        mKeypadKeys[4] = (ImageView) findViewById(R.id.phone_keypad_four);
        mKeypadKeys[5] = (ImageView) findViewById(R.id.phone_keypad_five);
        mKeypadKeys[6] = (ImageView) findViewById(R.id.phone_keypad_six);
        mKeypadKeys[7] = (ImageView) findViewById(R.id.phone_keypad_seven);
        mKeypadKeys[8] = (ImageView) findViewById(R.id.phone_keypad_eight);
        mKeypadKeys[9] = (ImageView) findViewById(R.id.phone_keypad_nine);
        mKeypadKeys[0] = (ImageView) findViewById(R.id.phone_keypad_zero);
        mKeypadKeys[10] = (ImageView) findViewById(R.id.phone_keypad_delete);
        mKeypadKeys[10].setOnLongClickListener(clearAllListener);
        for (int i = 0; i < mKeypadKeys.length; ++i)
        {
            mKeypadKeys[i].setOnClickListener(this);
        }
    }

    /**
     * Runs on every change to the area field, including its own setText calls and the clear after
     * a failed prefix check.
     */
    TextWatcher myAreaWatcher = new TextWatcher() 
    {
        String oldStr = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // oldStr holds the text before each change, so afterTextChanged can tell whether the
            // text actually changed.
            oldStr = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) 
        {
            String strPhoneNumber = s.toString();;
            if (strPhoneNumber.isEmpty()) 
            {
                switchOKButtonsEnable(false);
            } 
            else 
            {
                // A failed prefix check clears the field; that clear reruns this watcher with
                // empty text, which disables OK.
                if (!ActivationUtil.checkUsaPhoneNumberPrefix(strPhoneNumber,PrivatePhoneForwardNumActivity.this)) 
                {
                    s.clear();
                    return;
                }

                // A text made only of a single bracket leaves OK unchanged and is not reformatted.
                if (!(strPhoneNumber.equals("(") || strPhoneNumber.equals(")"))) 
                {
                    if (!oldStr.equals(strPhoneNumber)) 
                    {
                        // setText reruns this watcher; in that nested pass oldStr is the
                        // pre-format text, and reformatting stops once a pass sees no change.
                        String formatStr = ActivationUtil.getFormatUsaPhoneNumber(strPhoneNumber);
                        if (!formatStr.isEmpty()) 
                        {
                            editTextAreaPhoneNumber.setText(formatStr);
                            editTextAreaPhoneNumber.setSelection(editTextAreaPhoneNumber.length());
                        }
                    }
                    switchOKButtonsEnable(true);
                }
            }
        }
    };

    /**
     * Checks the plain field against the shown country code on every change.
     */
    TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) 
        {
            String code = tvCountryCode.getText().toString();
            // Without a chosen country the text is neither checked nor used to change the OK
            // state.
            if (TextUtils.isEmpty(code))
            {
                return;
            }
            short rightcode = Short.valueOf(code);
            String number = s.toString().trim();
            if (number.isEmpty()) {
                switchOKButtonsEnable(false);
            } else {
                // Code 86 gets an extra check; if checkPhoneNumberCountryCode returns true, the
                // field is cleared.
                if (rightcode == 86)
                {
                    if (ActivationUtil.checkPhoneNumberCountryCode(activity,code,number)) 
                    {
                        s.clear();
                        return;
                    }
                }

                // Failing the prefix check clears the field; that reruns this watcher with empty
                // text and disables OK.
                if (!ActivationUtil.checkNonUsPhoneNumberPrefix(rightcode, number, activity)) 
                {
                    s.clear();
                } 
                else 
                {
                    switchOKButtonsEnable(true);
                }
            }
        }
    };

    /**
     * Returns only the digits of the active field, e.g. "(415) 555-0100" becomes "4155550100". It
     * returns "" when countryCode is 0.
     */
    private String getClearNumberWithoutCountryCode() 
    {
        if (countryCode == 0) 
        {
            return "";
        }
        
        if (getEditText() != null) 
        {
           return  getEditText().getText().toString().replaceAll("[^\\d]", "");
        }
        
        return "";
    }

    /**
     * A null rate or an empty formatted number skips the confirmation and saves directly. Rates
     * below the configured reconfirm value also save directly.
     */
    private void showCallPhoneNumberRateDialog(final PSTNCallRate callRate)
    {
        if (callRate == null || StringUtils.isEmpty(formatCurrentPrivatePhoneNumber) || StringUtils.isEmpty(formatForwardPhoneNum))
        {
            updateForwardingSetting();
        }
        else
        {
            float creditFloat = ToolsForCallRate.GetCreditFloatForCallRate(callRate.getRate());
            if (creditFloat < AppConfig.getInstance().getAppCommonConfig().forwardCallRateReconfirmValue)
            {
                updateForwardingSetting();
            }
            else
            {
                // The price is shown with two decimals in an Arabic-numeral locale, e.g. a credit
                // of 1.234 becomes "1.23".
                String priceStr = String.format(ToolsForTime.getArabicNumeralLocale(), "%.2f", creditFloat);
                String message = this.activity.getString(R.string.call_forwarding_setting_high_rate_tip, this.formatCurrentPrivatePhoneNumber, this.formatForwardPhoneNum, priceStr);
                TZLog.d(tag, "queryPhoneCallRateAsync call rate message: " + message);
                // Cancel returns RESULT_OK with an empty intent and closes without saving; OK
                // saves. setCancelable(false) stops the dialog from being dismissed any other way.
                CustomAlertDialog.showCustomAlertDialog(activity, this.activity.getString(R.string.private_phone_setting_forward), message, null, this.activity.getString(R.string.cancel), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    PrivatePhoneForwardNumActivity.this.setResult(RESULT_OK, new Intent());
                                    PrivatePhoneForwardNumActivity.this.finish();
                                }
                            }, this.activity.getString(R.string.ok), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    updateForwardingSetting();
                                }
                            }).setCancelable(false);            
            }
        }
    }
    
    /**
     * Runs once per server query: it dismisses the waiting dialog and removes itself from
     * DTRateManager before acting.
     */
    private DTRateManager.QueryCallRateCallback mQueryCallRateCallback = new DTRateManager.QueryCallRateCallback() {
        @Override
        public void onComplete(PSTNCallRate callRate) 
        {
            dismissWaitingDialog();
            DTRateManager.getInstance().removeCallback(mQueryCallRateCallback);
            
            // A failed lookup shows a toast and saves nothing; the user must press OK again.
            if(callRate == null)
            {
                TZLog.e(tag, "queryPhoneCallRateAsync query call rate failed");
                Toast.makeText(PrivatePhoneForwardNumActivity.this, R.string.query_rate_failed, Toast.LENGTH_SHORT).show();
            } 
            else 
            {
                TZLog.d(tag, "queryPhoneCallRateAsync query call rate complete");
                showCallPhoneNumberRateDialog(callRate);
            }
        }
    };
    
    /**
     * A cached rate goes straight to the confirmation step. Otherwise the callback is reset and
     * the server is queried behind a waiting dialog.
     */
    private void queryPhoneCallRateAsync(String phoneNum) {
        TZLog.i(tag, "queryPhoneCallRateAsync phoneNum = " + phoneNum);
        mQueryCallRateCallback.setIsCallback(false);
        PSTNCallRate callrate = DTRateManager.getInstance().getCallRateOfPhoneNumber(phoneNum);
        if (callrate == null) {
            // Without a logged-in network connection, nothing is queried and nothing is saved.
            if(!ToolsForConnect.CheckNetworkStatusForLogined(this)) {
                return;
            }

            // On timeout the callback is removed, so a late reply is not handled, and the flow
            // continues with a null rate, which saves without confirmation.
            showWaitingDialog(R.string.wait,  new OnTimeoutListener(){
                @Override
                public void onTimeout() {
                    TZLog.i(tag, "queryPhoneCallRateAsync onTimeout");
                    DTRateManager.getInstance().removeCallback(mQueryCallRateCallback);
                    showCallPhoneNumberRateDialog(null);
                }
            });
            DTRateManager.getInstance().queryRateInfoByPhoneNumberFromServer(phoneNum, null, mQueryCallRateCallback, null);
        } else {
            showCallPhoneNumberRateDialog(callrate);
        }
    }    

    /**
     * Checks the number against the user's own private numbers, then formats it and starts the
     * rate lookup; the actual save happens later in updateForwardingSetting.
     */
    @SuppressLint("DefaultLocale")
    private void saveForwardingSetting() 
    {
        if(isForwardNSameAdPrivateN()) 
        {
            DialogUtil.ShowDialogForwardSameFromPrivateNumber(activity);
            return;
        }

        int countryCode = Integer.parseInt(tvCountryCode.getText().toString().trim());
        // Uses the field's raw text, not the digits-only form, to build the formatted number and
        // the rate query.
        String phoneNumber = getEditText().getText().toString();
        TZLog.d(tag, "queryPhoneCallRateAsync strPhone = " + phoneNumber);
        
        //Remove leading zeros of the phone number
        if(countryCode != 242 || !phoneNumber.startsWith("06")) 
        {
        	// Removes leading zeros but keeps one if the text is all zeros: "00123" becomes "123"
        	// and "000" becomes "0". Code 242 numbers starting with "06" keep their zero.
        	phoneNumber = phoneNumber.replaceAll("^0+(?!$)","");
        }     

        formatForwardPhoneNum = BindPhoneMgr.strFormatPhoneNum((short)countryCode, (short)0, phoneNumber);
        // The rate query key is the country code followed by the number, e.g. 44 and "7700123456"
        // give "447700123456".
        queryPhoneCallRateAsync(countryCode+phoneNumber);
    }

    /**
     * Matches by substring, not equality, so "5550100" matches a private number "14155550100". An
     * empty digit string matches every entry in the list.
     */
    private boolean isForwardNSameAdPrivateN() 
    {
        List<PrivatePhoneItemOfMine> items = PrivatePhoneDataMgr.getInstance().getSortedPrivatePhoneList();
        for(PrivatePhoneItemOfMine item : items) 
        {
            if(item.getPhoneNumber().contains(getClearNumberWithoutCountryCode())) 
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Saves the whole number (prefix plus digits) into item; it returns silently when there is no
     * current private number or item.
     */
    private void updateForwardingSetting()
    {
        String countryCodeTemp = tvCountryCode.getText().toString().trim();
        String phoneNumber = countryCodeTemp + getClearNumberWithoutCountryCode();

        if (TextUtils.isEmpty(currentPhoneNumber) || item == null)
        {
            return;
        }

        if (!TextUtils.isEmpty(countryCodeTemp) && !TextUtils.isEmpty(phoneNumber))
        {
            int newCountryCode = Integer.parseInt(countryCodeTemp);

            // The forward country code and destination code are both set to the new code; the item
            // is changed in place.
            if (item.forwardCountryCode != newCountryCode)
            {
                isUpdateSetting = true;
                item.forwardCountryCode = newCountryCode;
                item.forwardDestCode = newCountryCode;
            }

            if (!phoneNumber.equals(item.getForwardNumber()))
            {
                isUpdateSetting = true;
                item.forwardNumber = phoneNumber;
            }

        }

        // callForwardFlag is set before the network check, so it stays true on the item even if no
        // request is sent.
        if (isUpdateSetting)
        {
            item.callForwardFlag = true;
            if(!ToolsForConnect.CheckNetworkStatusForLogined(this)) 
            {
                return;
            }

            // Waits up to 30000 ms for event 2052; on timeout it shows the network exception
            // dialog.
            showWaitingDialog(30000, R.string.wait, new OnTimeoutListener()
            {
                @Override
                public void onTimeout()
                {
                    DialogUtil.ShowDialogForNetworkException();
                }
            });
            PrivatePhoneNumberManager.getInstance().privateNumberSetting(item);
        }
        else
        {
            // Nothing differs from the item, so the screen closes without a result.
            finish();
        }
    }
    
    /**
     * Shows the plain field for non-1 codes and gives it focus.
     */
    public void setGoneForAreaCode() 
    {
        areaPhoneLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
        editTextPhoneNumber.requestFocus();
    }
    
    /**
     * Shows the area field for code 1 and gives it focus.
     */
    public void setVisibleForAreaCode() 
    {
        areaPhoneLayout.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.GONE);
        editTextAreaPhoneNumber.requestFocus();
    }
    
    /**
     * Expects phoneNumber to include the country code prefix and strips it by length, without
     * checking its content: code 44 and "447700123456" give "7700123456".
     */
    private void initCCodeAndPhoneNumber(int countryCode, String phoneNumber) 
    {
        setCountryChosen(true);
        String udCountryName = ToolsForCountryCode.getCountryNameForCountryCode((short) countryCode);
        tvCountryName.setText(udCountryName);
        
        // The filter is set before the text, so setText below is already limited to 12 or 11
        // characters.
        if(countryCode == 62) 
        {
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(12);
            editTextPhoneNumber.setFilters(fArray);
        } 
        else 
        {
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(11);
            editTextPhoneNumber.setFilters(fArray);
        }
        
        // The code is written before the number so that myTextWatcher can read it when the number
        // is set.
        tvCountryCode.setText(String.valueOf(countryCode));

        String ccode = String.valueOf(countryCode);
        // A number no longer than the prefix leaves the fields empty and the OK state unchanged.
        if (phoneNumber != null && phoneNumber.length() > ccode.length())
        {
            switchOKButtonsEnable(true);
            String clearPhoneNumber = phoneNumber.substring(ccode.length());

            if (countryCode == 1) 
            {
                editTextAreaPhoneNumber.setText(clearPhoneNumber);
                editTextAreaPhoneNumber.setSelection(editTextAreaPhoneNumber.length());
            } 
            else 
            {
                editTextPhoneNumber.setText(clearPhoneNumber);
                editTextPhoneNumber.setSelection(editTextPhoneNumber.length());
            }
        }
    }

    /**
     * Event callback with no work here; results are handled in handleEvent.
     */
    @Override
    public void handleRefreshUI(final int event,final Object data) 
    {
    }
}
