/*
 * Lets the user pick conference attendees from a contact list, or type a phone number or email,
 * and returns them to the caller as "selected_list" with RESULT_OK. The intent may carry an
 * "exclude_list" of numbers or emails already invited and a "selected_list" to preselect; both are
 * read before being handed to the list view. On OK, ticked contacts are returned as they are.
 * Otherwise the last typed text is matched against contacts, then checked as a phone number, then
 * as an email. Warnings for empty input, already-invited entries and unparsable numbers go through
 * CustomAlertDialog, with listener classes that receive this activity.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.im.core.callback.InvitedEmailListener;
import com.app.im.core.callback.InvitedInputListener;
import com.app.im.core.callback.InvitedNumberListener;
import com.app.im.core.callback.NoAttendeesDialogListener;
import com.app.im.core.callback.UnknownNumberCancelListener;
import com.app.im.core.callback.UnknownNumberConfirmListener;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.core.R;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.util.EmailUtil;
import me.elrania.app.im.util.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Map;

import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.view.ContactsListViewForConferenceCall;

public class ConferenceContactListActivity extends DTActivity implements View.OnClickListener {
    public LinearLayout backButton;
    public LinearLayout okButton;

    public ContactsListViewForConferenceCall contactListView;
    /**
     * Numbers and emails that must not be added again; stays null when the intent has no
     * exclude_list, so each use checks for null.
     */
    public ArrayList<String> excludeList;
    /**
     * Never null; filled from the intent and handed to the list view as the initial selection.
     */
    public ArrayList<ConferenceCallContactModel> selectedList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conference_call_contact_list);
        ActivityTracker.getInstance().trackScreen("ConferenceContactListActivity");
        contactListView = (ContactsListViewForConferenceCall) findViewById(R.id.conference_call_contact_list_listview);
        backButton = (LinearLayout) findViewById(R.id.conference_call_contact_list_back);
        backButton.setOnClickListener(this);
        okButton = (LinearLayout) findViewById(R.id.conference_call_contact_list_ok);
        okButton.setOnClickListener(this);
        // Must run before the setters below so the view receives the intent's lists rather than
        // null or an empty preset.
        loadIntentLists();

        contactListView.setExcludeList(excludeList);
        contactListView.setSelectedList(selectedList);
        contactListView.refreshContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contactListView.clearSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void loadIntentLists() {
        // Extras are read as serializable ArrayLists; the exclude list is copied into a fresh
        // list, while selected entries are appended to the field's existing list.
        if (getIntent().getSerializableExtra("exclude_list") != null) {
            excludeList = new ArrayList<>();
            excludeList.addAll((ArrayList<String>)getIntent().getSerializableExtra("exclude_list"));
        }

        if (getIntent().getSerializableExtra("selected_list") != null) {
            selectedList.addAll((ArrayList<ConferenceCallContactModel>)getIntent().getSerializableExtra("selected_list"));
        }
    }

    /**
     * Shown both when nothing was typed and when the typed text is neither a matched contact, a
     * phone-like string nor a valid email; only an OK button is offered.
     */
    public final void showNoAttendeesWarning() {
        CustomAlertDialog.showCustomAlertDialog(this
                , getString(R.string.conference_call_contact_list)
                , getString(R.string.conference_call_schedule_no_attendees_dialog_content)
                , null
                , getString(R.string.ok)
                , new NoAttendeesDialogListener(this));
    }

    /**
     * Asks whether to go ahead with a number that could not be normalized; the confirm listener
     * gets the result intent and the one-entry list, so returning the result is left to it rather
     * than done here.
     */
    public final void showUnknownNumberDialog(final Intent intent, final ArrayList<ConferenceCallContactModel> list) {
        CustomAlertDialog.showCustomAlertDialog(this
                , getString(R.string.warning)
                , getString(R.string.looks_phone_number_content)
                , null, getString(R.string.cancel)
                , new UnknownNumberCancelListener(this)
                , getString(R.string.ok)
                , new UnknownNumberConfirmListener(this, intent, list));
    }

    /**
     * Cleans the text with getProcessedString, drops the 1 or 01 that follows a 52 prefix on
     * Mexican numbers, then returns parserPhoneNumber's result; the caller treats null as
     * unparsable. Example: "5211234567890" becomes "521234567890", and "+5201" followed by digits
     * becomes "+52" followed by the same digits.
     */
    public final String normalizePhoneNumber(String originalNum) {
        String num = PhoneNumberParser.getProcessedString(originalNum.trim());

        // isMexicoNumber serves only as a yes/no test: any non-null result counts as a match.
        if (PhoneNumberParser.isMexicoNumber(num) != null) {
            // The four prefixes are disjoint, so at most one rewrite applies, and the plus forms
            // keep their plus sign.
            if (num.startsWith("521")) {
                num = "52" + num.substring(3);
            } else {
                if (num.startsWith("+521")) {
                    num = "+52" + num.substring(4);
                } else {
                    if (num.startsWith("5201")) {
                        num = "52" + num.substring(4);
                    } else {
                        if (num.startsWith("+5201")) {
                            num = "+52" + num.substring(5);
                        }
                    }
                }
            }
        }

        num = PhoneNumberParser.parserPhoneNumber(num);

        return num;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.conference_call_contact_list_back) {
            finish();
        } else if (id == R.id.conference_call_contact_list_ok) {
            Intent intent = new Intent();
            // Contacts ticked in the list take priority; typed text is considered only when
            // nothing is ticked.
            if (contactListView.getSelectedList() != null && contactListView.getSelectedList().size() > 0) {
                intent.putExtra("selected_list", contactListView.getSelectedList());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ArrayList<ConferenceCallContactModel> list = new ArrayList<>();
                String lastInputText = contactListView.getLastInputText();
                // Blank or whitespace-only text means there is no attendee at all.
                if (lastInputText == null || lastInputText.trim().isEmpty()) {
                    showNoAttendeesWarning();
                    return;
                }

                // buildPhoneModel returns a map with the model under "model" and an index under
                // "position"; -1 means no contact matched, and any other value returns that model
                // alone.
                Map<String, Object> ret = contactListView.buildPhoneModel(lastInputText);
                ConferenceCallContactModel model = (ConferenceCallContactModel) ret.get("model");
                int position = (int) ret.get("position");
                if (position != -1) {
                    list.add(model);
                    intent.putExtra("selected_list", list);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Unmatched phone-like text becomes a type 2 entry with contact id -1; emails
                    // below use type 3.
                    if (PhoneNumberUtils.isStringLikePhone(lastInputText)) {
                        ConferenceCallContactModel contact = new ConferenceCallContactModel();
                        contact.setContactModel(new ContactListItemModel());
                        contact.setType(2);
                        contact.getContactModel().setContactId(-1);

                        String num = normalizePhoneNumber(lastInputText);
                        // When normalization fails, the raw text fills every field and the result
                        // is not returned here: after the duplicate check the entry goes to
                        // showUnknownNumberDialog and this method returns.
                        if (num == null) {
                            contact.getContactModel().setContactName(lastInputText);
                            contact.getContactModel().setContactNum(lastInputText);
                            contact.getContactModel().setContactShowNumString(lastInputText);
                            contact.setPhoneNum(lastInputText);
                            contact.setCountryCode(DtUtil.getCountryCodeByPhoneNumber(lastInputText));
                            // Duplicates are found by exact string equality against excludeList,
                            // using the raw text here and the normalized number in the other
                            // branch; a match shows the already-invited dialog and stops.
                            if (excludeList != null) {
                                for (String s : excludeList) {
                                    if (s.equals(lastInputText)) {
                                        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning)
                                                , getString(R.string.conference_call_already_invited)
                                                , null
                                                , getString(R.string.ok)
                                                , new InvitedInputListener(this));
                                        return;
                                    }
                                }
                            }
                            list.add(contact);
                            showUnknownNumberDialog(intent, list);
                            return;
                        } else {
                            // The normalized number fills every field, and the country code is
                            // derived from it rather than from the typed text.
                            contact.getContactModel().setContactName(num);
                            contact.getContactModel().setContactNum(num);
                            contact.getContactModel().setContactShowNumString(num);
                            contact.setPhoneNum(num);
                            contact.setCountryCode(DtUtil.getCountryCodeByPhoneNumber(num));
                            if (excludeList != null) {
                                for (String s : excludeList) {
                                    if (s.equals(num)) {
                                        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning)
                                                , getString(R.string.conference_call_already_invited)
                                                , null
                                                , getString(R.string.ok)
                                                , new InvitedNumberListener(this));
                                        return;
                                    }
                                }
                            }
                        }
                        list.add(contact);
                    } else {
                        // Text that is not phone-like is accepted only as a valid email, stored as
                        // a type 3 entry with the address in every field.
                        if (EmailUtil.isValidateEmail(lastInputText)) {
                            ConferenceCallContactModel contact = new ConferenceCallContactModel();
                            contact.setContactModel(new ContactListItemModel());
                            contact.setType(3);
                            contact.getContactModel().setContactId(-1);
                            contact.getContactModel().setContactName(lastInputText);
                            contact.getContactModel().setContactNum(lastInputText);
                            contact.getContactModel().setContactShowNumString(lastInputText);
                            contact.setEmail(lastInputText);
                            if (excludeList != null) {
                                for (String s : excludeList) {
                                    if (s.equals(lastInputText)) {
                                        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning)
                                                , getString(R.string.conference_call_already_invited)
                                                , null
                                                , getString(R.string.ok)
                                                , new InvitedEmailListener(this));
                                        return;
                                    }
                                }
                            }
                            list.add(contact);
                        } else {
                            // Neither phone-like nor a valid email, so it is treated as no
                            // attendee.
                            showNoAttendeesWarning();
                            return;
                        }
                    }
                    // Reached by the normalized-phone and email paths, each of which returns
                    // exactly one entry.
                    intent.putExtra("selected_list", list);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
