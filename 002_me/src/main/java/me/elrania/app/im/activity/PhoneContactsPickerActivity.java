/*
 * Hosts a PhoneContactsPickerView in which the user picks phone contacts or types a number, and
 * returns the chosen entries as a list of ContactListItemModel under the pnlist extra. The static
 * starter passes the raw ids of a group's members as numbers to exclude, and a toGroup flag that
 * changes the title and turns on the selection count in updateTitle. On Done, a typed number is
 * normalised and added to the selection. Every entry is then checked, and entries that fail to
 * parse are listed in a confirm dialog before the result goes back. Cancel, or Done with nothing
 * picked or typed, finishes without a result.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.HybridGroupMember;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.Preconditions;
import me.elrania.app.im.view.PhoneContactsPickerView;

public class PhoneContactsPickerActivity extends DTActivity implements View.OnClickListener {

    private PhoneContactsPickerView contactSelectView;
    private Button cancelButton;
    private Button doneButton;
    private TextView emptyView;
    private TextView titleView;
    private FrameLayout contactContainer;
    private long pickedGroupId = -1;

    /**
     * This is null when the activity starts without the excludeNumberList extra, and it is handed
     * unchanged to the picker view's constructor.
     */
    private ArrayList<String> excludedNumbers;
    /**
     * Changes the title only: it sets group wording in onCreate and enables the selected-count
     * text in updateTitle.
     */
    private boolean toGroup;


    public static void startActivityForAddPhoneContacts(Activity activity, GroupModel groupModel, int resultCode,
                                  boolean toGroup)
    {
        Preconditions.assertNotNull("activity should not be null", activity);
        Preconditions.assertNotNull("groupModel should note be null", groupModel);
        // The assertions are followed by a plain null check, so when either argument is null the
        // method returns before it builds an intent.
        if (activity == null || groupModel == null) {
            return;
        }
        Intent intent = new Intent(activity, PhoneContactsPickerActivity.class);
        ArrayList<String> rawIds = new ArrayList<>();
        // Every member is cast to HybridGroupMember, so a member of any other type throws
        // ClassCastException. The raw ids go out as excludeNumberList, which onCreate hands to
        // PhoneContactsPickerView.
        for (ContactListItemModel contact : groupModel.getAllUserList()) {
            rawIds.add(((HybridGroupMember)contact).getRawId());
        }
        intent.putExtra("toGroup", toGroup);
        intent.putExtra("excludeNumberList", rawIds);
        // The caller sees request code 5011 in onActivityResult. Its data carries the pnlist extra
        // only when finishWithResult received a non-empty list.
        activity.startActivityForResult(intent, 5011);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_picker);
        // This is an unchecked cast of the extra written by the starter.
        excludedNumbers = (ArrayList<String>) this.getIntent().getSerializableExtra("excludeNumberList");
        toGroup = getIntent().getBooleanExtra("toGroup", false);
        initViews();
        if (toGroup) {
            titleView.setText(R.string.add_members_to_group);
        }
        // Keeps the soft keyboard hidden when the screen opens, even though the picker view
        // accepts typed input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void initViews() {
        cancelButton = (Button) findViewById(R.id.contacts_pick_cancel);
        doneButton = (Button) findViewById(R.id.contacts_pick_done);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        emptyView = (TextView) findViewById(R.id.tv_empty);
        titleView = (TextView) findViewById(R.id.tv_title);
        contactContainer = (FrameLayout) findViewById(R.id.container);
        // The view is built in code rather than inflated. contactSelectChangeListener is already
        // set when this runs, because field initializers run while the activity object is
        // constructed, before onCreate.
        contactSelectView = new PhoneContactsPickerView(this, excludedNumbers);
        contactContainer.addView(contactSelectView);
        contactSelectView.setShowSelectTip(false);
        contactSelectView.setOnSelectContactChangedListener(contactSelectChangeListener);
    }

    /**
     * Works in two passes. The first turns the last typed text into an extra entry in the selected
     * list. The second checks every entry, collects the numbers that cannot be parsed, and keeps
     * each entry whose cleaned number is not empty.
     */
    private void onDoneClicked() {
        ArrayList<ContactListItemModel> selecteList = contactSelectView.getSelectedList();
        DTLog.d("PhoneContactsPickerActivity", "onClickDoneButton size = " + (selecteList != null ? selecteList.size() : 0));
        // add the typed number into the contact list
        String inputPhoneNumber = contactSelectView.getLastInputText();
        // && binds tighter than ||, so this branch runs when the selection is non-empty or the
        // typed text is non-empty.
        if (selecteList != null && selecteList.size() != 0
                || ( inputPhoneNumber != null && inputPhoneNumber.length() != 0)) {
            String processedInputPathoneNumber = PhoneNumberParser.getProcessedString(inputPhoneNumber);
            DTLog.i("PhoneContactsPickerActivity", "onClickForSystemDone process number = " + processedInputPathoneNumber
                    + " userCountryCode = " + DtUtil.getCountryCodeForSMS());
            // Typed text that fails this length check, or that is neither all digits nor
            // plus-prefixed, is not added. If nothing else was picked, the error dialog below
            // shows it.
            if ( DtUtil.isPhoneNumberLengthValid(processedInputPathoneNumber)
                    && ( DtUtil.isPureDigital(processedInputPathoneNumber) || DtUtil.isPhoneNumberStartWithPlus(processedInputPathoneNumber))) {
                // A plus-prefixed number is stored exactly as processed, with no parsing.
                if ( DtUtil.isPhoneNumberStartWithPlus(processedInputPathoneNumber)) {
                    DTLog.d("PhoneContactsPickerActivity", "inputPhoneNumber start with + = " + processedInputPathoneNumber);
                   ContactListItemModel contact = new ContactListItemModel();
                    contact.setContactNum(processedInputPathoneNumber);
                    contact.setContactName(processedInputPathoneNumber);
                    selecteList.add(contact);
                } else if (processedInputPathoneNumber.length() >= 4 && processedInputPathoneNumber.length() <= 6){
                    DTLog.d("PhoneContactsPickerActivity", "Add short code = " + processedInputPathoneNumber);
                    ContactListItemModel contact = new ContactListItemModel();
                    contact.setContactNum(processedInputPathoneNumber);
                    contact.setContactName(processedInputPathoneNumber);
                    selecteList.add(contact);
                }
                else {
                    // A longer number is parsed. If parsing returns null, the processed text is
                    // stored instead, and the second pass later reports it as invalid.
                    String wholePhoneNumber = PhoneNumberParser.parserPhoneNumber(processedInputPathoneNumber);
                    if (wholePhoneNumber != null) {
                        DTLog.d("PhoneContactsPickerActivity", "onClickForSystemDone add wholePhoneNumber = " + wholePhoneNumber + " into select list");
                        ContactListItemModel contact = new ContactListItemModel();
                        contact.setContactNum(wholePhoneNumber);
                        contact.setContactName(wholePhoneNumber);
                        selecteList.add(contact);
                    } else {
                        ContactListItemModel contact = new ContactListItemModel();
                        contact.setContactNum(processedInputPathoneNumber);
                        contact.setContactName(processedInputPathoneNumber);
                        selecteList.add(contact);
                    }
                }
            }
            if (selecteList.size() > 0 ) {
                AnalyticsTracker.getInstance().trackLabeledEvent("sms", "start_sms_in_compse", null, 0);

                ArrayList<ContactListItemModel> selectContactList = new ArrayList<ContactListItemModel>();

                ArrayList<String> invalidatePhoneList = new ArrayList<String>();

                // An entry whose number is null or fails the length check is dropped here with no
                // dialog.
                for (ContactListItemModel contact : selecteList) {
                    Preconditions.assertNotNull("phone number should not be null", contact.getContactNum());
                    String phoneNumber = contact.getContactNum();
                    DTLog.d("PhoneContactsPickerActivity", "onClickForSystemDone phoneNumber = " + contact.getContactNum());
                    if (phoneNumber != null && DtUtil.isPhoneNumberLengthValid(phoneNumber)) {
                        if ( DtUtil.isPhoneNumberStartWithPlus(phoneNumber) ) {
                            // The stripped copy serves only the empty-string test below; the
                            // contact is kept with its number unchanged.
                            phoneNumber = phoneNumber.substring(1);
                        } else if (phoneNumber.length()>=4 && phoneNumber.length() <= 6) {
                            DTLog.i("PhoneContactsPickerActivity", "short code = " + phoneNumber + " processedPhoneNumber " + phoneNumber);
                        } else {
                            String parsedPhoneNumber = PhoneNumberParser.parserPhoneNumber(contact.getContactNum());
                            DTLog.i("PhoneContactsPickerActivity", "parsedPhone = " + parsedPhoneNumber);
                            if (parsedPhoneNumber == null) {
                                // An unparseable number is listed for the dialog, but the contact
                                // is still added below when its cleaned number is non-empty. The
                                // list handed to the confirm dialog therefore includes it.
                                invalidatePhoneList.add(contact.getContactNum());
                            }
                            phoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(contact.getContactNum());
                        }
                        if (!"".equals(phoneNumber)) {
                            selectContactList.add(contact);
                        }
                    }
                }
                if (invalidatePhoneList.size() > 0) {
                    confirmInvalidNumbers(invalidatePhoneList, new ContinueSendRunnable(this, selectContactList));
                } else {
                    finishWithResult(selectContactList);
                }
            } else {
                // This is reached only when nothing was picked and the typed text was rejected
                // above, so the typed text is shown in the error dialog.
                showInvalidNumber(inputPhoneNumber);
            }
        }
        else {
            // Nothing was picked or typed, so the activity closes and the caller gets the default
            // cancelled result.
            finish();
        }
    }

    /**
     * When the list is null or empty, no result is set before finish. The caller then gets
     * Android's default RESULT_CANCELED with no pnlist extra.
     */
    void finishWithResult(ArrayList<ContactListItemModel> selectList) {
        if (selectList != null && selectList.size() > 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("pnlist", selectList);
            setResult(Activity.RESULT_OK, resultIntent);
        }

        finish();
    }

    private void confirmInvalidNumbers(ArrayList<String> invalidatePhoneNumberList, Runnable continueSendingRunnable) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        String invalidText = "";
        // One number uses the singular message. Several numbers are joined with commas, so 123 and
        // 456 become "123,456" in the plural message. The only caller passes a non-empty list.
        if (invalidatePhoneNumberList.size() == 1) {
            invalidText = getString(R.string.sms_incorrect_format_phone_number_continue,invalidatePhoneNumberList.get(0));
        } else if (invalidatePhoneNumberList.size() > 1) {
            String invalidNumbers = invalidatePhoneNumberList.get(0);
            for (int i = 1; i < invalidatePhoneNumberList.size(); i++) {
                invalidNumbers = invalidNumbers + "," + invalidatePhoneNumberList.get(i);
            }
            invalidText = getString(R.string.sms_incorrect_format_phone_numbers_continue, invalidNumbers);
        }
        builder.setMessage(invalidText);
        // Continue hands the prepared list to the runnable through ContinueClickListener; the
        // negative button goes to CancelClickListener.
        builder.setPositiveButton(R.string.btn_continue, new ContinueClickListener(this, continueSendingRunnable));
        builder.setNegativeButton(R.string.ok, new CancelClickListener(this));
        builder.create().show();
    }

    private void showInvalidNumber(String invalidNum) {
        // A null number shows no dialog, and the activity stays open.
        if (invalidNum != null) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sms_incorrect_format_phone_number, new Object[] {invalidNum}));
            builder.setNegativeButton(R.string.ok, new OkClickListener(this));
            builder.create().show();
        }
    }


    private void cancel() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.contacts_pick_cancel) {
            cancel();
        } else if (view.getId() == R.id.contacts_pick_done) {
            onDoneClicked();
        }
    }

    /**
     * Does nothing unless toGroup is set. With three contacts selected, for example, the title
     * shows add_member_count filled with 3; with none selected it goes back to the group wording.
     */
    final void updateTitle() {
        if (toGroup) {
            ArrayList<ContactListItemModel> selected = contactSelectView.getSelectedList();
            if (selected != null && selected.size() > 0) {
                titleView.setText(getString(R.string.add_member_count, selected.size()));
            } else {
                titleView.setText(R.string.add_members_to_group);
            }
        }
    }

    /**
     * Initialized as a field so it exists before initViews registers it with the picker view.
     */
    PhoneContactsPickerView.OnSelectContactChangedListener contactSelectChangeListener = new
            ContactSelectChangeListener(this);
}
