/*
 * Collects a conference call request on one form (topic, outline, start time, reminder choice and
 * attendees), sends it through TpClient, and handles the answer when a
 * ConferenceCreateResponseEvent arrives on the main thread. onCreate reads the intent extras,
 * wires the views and, in reuse mode, fills the form from a passed Conference. Attendees come back
 * from ConferenceContactListActivity as a list of ConferenceCallContactModel. The finish button
 * checks the count and any phone attendees before createConference runs. createConference also
 * builds a local Conference, which the response handler completes with server ids, stores in
 * ConferenceStore and returns by id to the caller. Instant mode hides the date and reminder rows
 * and sends the current time.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.manager.ContactDataMgr;
import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.SettingsManager;
import app.im.core.common.listener.ScheduleThemeTextWatcher;
import app.im.core.common.listener.ScheduleOutlineTextWatcher;
import app.im.core.common.listener.ScheduleOutlineTouchListener;
import app.im.core.common.listener.ScheduleRemindCheckedListener;
import app.im.core.common.listener.ScheduleNoAttendeesListener;
import app.im.core.common.listener.ScheduleFinishConfirmListener;
import app.im.core.common.listener.ScheduleFinishCancelListener;
import app.im.core.common.listener.ScheduleContactsPermissionCallback;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.core.R;
import app.im.core.common.util.CurrencyFormatter;
import me.elrania.app.im.dialog.DialogHelper;
import app.im.core.common.util.ConferenceStore;
import app.im.core.common.util.DateFormatter;
import app.im.core.common.widget.picker.DateTimeWheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.elrania.app.im.datatype.DTConferenceCallCreateCmd;
import me.elrania.app.im.datatype.DTConferenceCallCreateResponse;
import me.elrania.app.im.datatype.conference.Conference;
import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.datatype.conference.ElraniaUser;
import me.elrania.app.im.datatype.conference.EmailUser;
import me.elrania.app.im.datatype.conference.PhoneUser;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.ConferenceCreateResponseEvent;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceScheduleActivity extends DTActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by readIntentExtras; the value under EXTRA_CONFERENCE must be a
     * Serializable Conference, and it is only read back into the form when EXTRA_IS_REUSE is true.
     */
    public static String EXTRA_IS_INSTANT = "is_instant";
    public static String EXTRA_IS_REUSE = "is_reuse";
    public static String EXTRA_CONFERENCE = "conference";

    public boolean isInstant;
    public boolean isReuse;
    /**
     * In reuse mode this holds the passed conference, then createConference replaces it with the
     * local copy that handleConferenceCreateResponseEvent fills with server ids and saves.
     */
    public Conference conference;

    public EditText themeEdit;
    public EditText outlineEdit;
    public LinearLayout dateLayout;
    public TextView dateText;
    public ToggleButton remindToggle;
    public PopupWindow datePickerPopup;
    /**
     * Entries carry a type (1 app user, 2 phone number, 3 email); onActivityResult replaces the
     * whole list, while populateFromConference appends to it.
     */
    public ArrayList<ConferenceCallContactModel> selectedContacts = new ArrayList<>();
    public TextView attendeesText;
    public LinearLayout backLayout;
    public LinearLayout attendeesLayout;
    public DateTimeWheelPicker timePicker;
    /**
     * Set by initDateText and handed to DateTimeWheelPicker as its starting value, so initDateText
     * has to run before initDatePicker.
     */
    public Calendar calendar;
    /**
     * Start time for scheduled calls; written by initDateText, by a valid pick in the date popup
     * and by populateFromConference, and read by createConference.
     */
    private Date plannedDate;
    public LinearLayout finishLayout;
    public ScrollView scrollView;
    public LinearLayout remindLayout;
    public LinearLayout remindOneHourLayout;
    public LinearLayout remindHalfHourLayout;
    public LinearLayout remindQuarterHourLayout;
    public ImageView remindOneHourIcon;
    public ImageView remindHalfHourIcon;
    public ImageView remindQuarterHourIcon;
    public ImageButton outlineClearButton;
    public ImageButton themeClearButton;
    public LinearLayout remindContainer;
    public View dateTopDivider;
    public View dateBottomDivider;
    public View remindTopDivider;
    public View remindBottomDivider;
    /**
     * Reminder choice sent as cmd.remind: 3 for the one-hour row, 2 for half an hour, 1 for a
     * quarter hour, and 0 when no row is selected.
     */
    public int remindOption = 0;

    // Accessors used by the listener classes
    public static EditText themeEditOf(ConferenceScheduleActivity activity) {
        return activity.themeEdit;
    }

    public static ImageButton themeClearButtonOf(ConferenceScheduleActivity activity) {
        return activity.themeClearButton;
    }

    public static EditText outlineEditOf(ConferenceScheduleActivity activity) {
        return activity.outlineEdit;
    }

    public static ImageButton outlineClearButtonOf(ConferenceScheduleActivity activity) {
        return activity.outlineClearButton;
    }

    public static LinearLayout remindLayoutOf(ConferenceScheduleActivity activity) {
        return activity.remindLayout;
    }

    /**
     * Lets listener classes clear the reminder selection or start creation without holding their
     * own view references.
     */
    public static void resetRemindIconsOf(ConferenceScheduleActivity activity) {
        activity.resetRemindIcons();
    }

    public static void createConferenceOf(ConferenceScheduleActivity activity) {
        activity.createConference();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_call_schedule);
        ActivityTracker.getInstance().trackScreen("ConferenceScheduleActivity");
        // Extras are read before initViews because initViews branches on isReuse and isInstant;
        // populateFromConference runs after it, since it writes into the views and overrides the
        // default date set by initDateText.
        readIntentExtras();
        initViews();
        if (isReuse) {
            populateFromConference(conference);
        }
        updateConferenceState();
        // Registration comes last so the subscriber only receives responses once the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void readIntentExtras() {
        isInstant = getIntent().getBooleanExtra(EXTRA_IS_INSTANT, false);
        isReuse = getIntent().getBooleanExtra(EXTRA_IS_REUSE, false);
        // Null when the extra is absent; reuse mode needs it, because populateFromConference reads
        // its fields directly.
        conference = (Conference) getIntent().getSerializableExtra(EXTRA_CONFERENCE);
    }

    public final void initViews() {
        themeEdit = (EditText) findViewById(R.id.conference_call_schedule_theme);
        themeEdit.addTextChangedListener(new ScheduleThemeTextWatcher(this));
        outlineEdit = (EditText) findViewById(R.id.conference_call_schedule_outline);
        outlineEdit.addTextChangedListener(new ScheduleOutlineTextWatcher(this));
        outlineEdit.setOnTouchListener(new ScheduleOutlineTouchListener(this));
        dateLayout = (LinearLayout) findViewById(R.id.conference_call_schedule_date);
        dateText = (TextView) findViewById(R.id.conference_call_schedule_date_text);
        dateText.setOnClickListener(this);
        remindToggle = (ToggleButton) findViewById(R.id.conference_call_schedule_remind_button);

        backLayout = (LinearLayout) findViewById(R.id.conference_call_schedule_back);
        backLayout.setOnClickListener(this);
        attendeesLayout = (LinearLayout) findViewById(R.id.conference_call_schedule_attendees);
        attendeesLayout.setOnClickListener(this);
        attendeesText = (TextView) findViewById(R.id.conference_call_schedule_attendees_text);
        finishLayout = (LinearLayout) findViewById(R.id.conference_call_schedule_finish);
        finishLayout.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.conference_call_schedule_scroll);

        remindContainer = (LinearLayout) findViewById(R.id.conference_call_schedule_remind);
        remindLayout = (LinearLayout) findViewById(R.id.conference_call_schedule_remind_layout);
        remindOneHourLayout = (LinearLayout) findViewById(R.id.conference_call_schedule_remind_one_hour);
        remindOneHourLayout.setOnClickListener(this);
        remindOneHourIcon = (ImageView) findViewById(R.id.conference_call_schedule_remind_one_hour_img);
        remindHalfHourLayout = (LinearLayout) findViewById(R.id.conference_call_schedule_remind_half_hour);
        remindHalfHourLayout.setOnClickListener(this);
        remindHalfHourIcon = (ImageView) findViewById(R.id.conference_call_schedule_remind_half_hour_img);
        remindQuarterHourLayout = (LinearLayout) findViewById(R.id.conference_call_schedule_remind_quarter_hour);
        remindQuarterHourLayout.setOnClickListener(this);
        remindQuarterHourIcon = (ImageView) findViewById(R.id.conference_call_schedule_remind_quarter_hour_img);
        outlineClearButton = (ImageButton) findViewById(R.id.conference_call_schedule_outline_clear_btn);
        themeClearButton = (ImageButton) findViewById(R.id.conference_call_schedule_theme_clear_btn);
        outlineClearButton.setOnClickListener(this);
        themeClearButton.setOnClickListener(this);
        dateTopDivider = findViewById(R.id.conference_call_schedule_date_top_divider);
        dateBottomDivider = findViewById(R.id.conference_call_schedule_date_bottom_divider);
        remindTopDivider = findViewById(R.id.conference_call_schedule_remind_top_divider);
        remindBottomDivider = findViewById(R.id.conference_call_schedule_remind_bottom_divider);

        // The toggle is checked before ScheduleRemindCheckedListener is attached below, so this
        // setChecked call does not fire that listener.
        if (isReuse) {
            remindLayout.setVisibility(View.VISIBLE);
            remindToggle.setChecked(true);
        }

        remindToggle.setOnCheckedChangeListener(new ScheduleRemindCheckedListener(this));

        // Instant calls start immediately, so the date and reminder rows and their dividers are
        // hidden, but initDateText and initDatePicker still run because later code reads calendar,
        // plannedDate and timePicker.
        if (isInstant) {
            ((TextView) findViewById(R.id.conference_call_schedule_title)).setText(R.string.conference_instant);
            dateLayout.setVisibility(View.GONE);
            remindContainer.setVisibility(View.GONE);
            dateTopDivider.setVisibility(View.GONE);
            dateBottomDivider.setVisibility(View.GONE);
            remindTopDivider.setVisibility(View.GONE);
            remindBottomDivider.setVisibility(View.GONE);
        }
        initDateText();
        initDatePicker();
    }

    /**
     * Proposes a default start time and stores it in both calendar and plannedDate.
     */
    public final void initDateText() {
        calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMin = calendar.get(Calendar.MINUTE);
        // Scheduled calls default to the top of an hour at least two hours ahead. At 14:20 the
        // minute is above zero, so the hour becomes 17 and the time 17:00; at exactly 14:00 it
        // becomes 16:00.
        if (!isInstant) {
            if (currentMin > 0) {
                currentHour = currentHour + 3;
            } else {
                currentHour = currentHour + 2;
            }
            // A lenient Calendar (the default) carries an hour past 23 into the next day: at 22:30
            // the hour becomes 25, which is 01:00 the following day. Seconds and milliseconds are
            // not cleared here.
            calendar.set(Calendar.HOUR_OF_DAY, currentHour);
            calendar.set(Calendar.MINUTE, 0);
        }
        dateText.setText(DateFormatter.formatConferenceTime(calendar.getTime(), false));
        plannedDate = calendar.getTime();
    }

    /**
     * Builds the full-screen date popup once. Its done and back buttons route to this activity's
     * onClick through the ids date_pick_done and date_pick_back.
     */
    public final void initDatePicker() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.date_pick_dialog_for_conference_call, null);
        LinearLayout doneLayout = (LinearLayout) popupView.findViewById(R.id.date_pick_done);
        LinearLayout cancelLayout = (LinearLayout) popupView.findViewById(R.id.date_pick_back);
        doneLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        timePicker = new DateTimeWheelPicker(popupView.findViewById(R.id.timePicker), R.id.year, R.id.month,
                R.id.day, R.id.hour, R.id.min, R.id.ampm, calendar);
        datePickerPopup = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        datePickerPopup.setFocusable(true);
        // Gives the popup a transparent background.
        datePickerPopup.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 matches the request code used in pickAttendees. The result code is not checked, so
        // any returned data replaces the whole selection and updates the attendee count text.
        if (requestCode == 2000 && data != null) {
            selectedContacts = (ArrayList<ConferenceCallContactModel>) data.getSerializableExtra("selected_list");
            attendeesText.setText(String.format(getString(R.string.conference_call_schedule_attendees_people), selectedContacts.size()));
        }
    }

    /**
     * Handles clicks from both the main layout and the date popup, which share this listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.conference_call_schedule_back) {
            finish();
        } else if (id == R.id.conference_call_schedule_finish) {
            // Finishing needs 1 to 50 attendees. With 0 the no-attendees dialog appears, and with
            // 51 the too-many dialog appears. Otherwise, a list holding any phone-number attendee
            // goes through a confirm dialog first, and other lists are created at once.
            if (selectedContacts.size() == 0) {
                showNoAttendeesDialog();
            } else if (selectedContacts.size() > 50) {
                DialogHelper.showTooManyAttendeesDialog((Context) this);
            } else {
                if (hasPhoneAttendee()) {
                    showConfirmDialog();
                } else {
                    createConference();
                }
            }
        } else if (id == R.id.conference_call_schedule_date_text) {
            // The keyboard is hidden before the popup is shown at the bottom of the scroll view.
            CurrencyFormatter.hideSoftInput(this);
            datePickerPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.date_pick_done) {
            // A picked time earlier than now (compared in epoch milliseconds) is rejected with a
            // toast, and the popup stays open so the user can pick again.
            if (timePicker.getSelectedDate().getTime() < System.currentTimeMillis()) {
                Toast.makeText(this, R.string.conference_call_schedule_wrong_date, Toast.LENGTH_SHORT).show();
            } else {
                dateText.setText(DateFormatter.formatConferenceTime(timePicker.getSelectedDate(), false));
                // plannedDate only changes on a valid pick; the back button dismisses the popup
                // without touching it.
                plannedDate = timePicker.getSelectedDate();
                datePickerPopup.dismiss();
            }
        } else if (id == R.id.date_pick_back) {
            datePickerPopup.dismiss();
        } else if (id == R.id.conference_call_schedule_attendees) {
            pickAttendees();
        } else if (id == R.id.conference_call_schedule_remind_one_hour ||
                id == R.id.conference_call_schedule_remind_half_hour ||
                id == R.id.conference_call_schedule_remind_quarter_hour) {
            selectRemindOption(id);
        } else if (id == R.id.conference_call_schedule_theme_clear_btn) {
            themeEdit.setText("");
        } else if (id == R.id.conference_call_schedule_outline_clear_btn) {
            outlineEdit.setText("");
        }
    }

    /**
     * Marks exactly one reminder row as selected and records its code. An id that matches none of
     * the three rows leaves both the icons and remindOption unchanged.
     */
    public final void selectRemindOption(int optionId) {
        if (optionId == R.id.conference_call_schedule_remind_one_hour) {
            remindOneHourIcon.setImageResource(R.drawable.icon_sel);
            remindHalfHourIcon.setImageResource(R.drawable.icon_sel_no);
            remindQuarterHourIcon.setImageResource(R.drawable.icon_sel_no);
            remindOption = 3;
        } else if (optionId == R.id.conference_call_schedule_remind_half_hour) {
            remindOneHourIcon.setImageResource(R.drawable.icon_sel_no);
            remindHalfHourIcon.setImageResource(R.drawable.icon_sel);
            remindQuarterHourIcon.setImageResource(R.drawable.icon_sel_no);
            remindOption = 2;
        } else if (optionId == R.id.conference_call_schedule_remind_quarter_hour) {
            remindOneHourIcon.setImageResource(R.drawable.icon_sel_no);
            remindHalfHourIcon.setImageResource(R.drawable.icon_sel_no);
            remindQuarterHourIcon.setImageResource(R.drawable.icon_sel);
            remindOption = 1;
        }
    }

    /**
     * Opens the contact picker only when runWithPermission returns true for READ_CONTACTS;
     * otherwise the outcome is left to ScheduleContactsPermissionCallback.
     */
    public final void pickAttendees() {
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        if (runWithPermission("conference", true, permissions, new ScheduleContactsPermissionCallback(this))) {
            Intent pickIntent = new Intent(this, ConferenceContactListActivity.class);
            // The current selection is passed along so the picker can show it, and the picker's
            // result comes back through onActivityResult under request code 2000.
            pickIntent.putExtra("selected_list", selectedContacts);
            startActivityForResult(pickIntent, 2000);
        }
    }

    /**
     * Sorts the selected contacts by type into the request's attendee lists, sends the create
     * command, then builds the local Conference that the response handler completes. An entry with
     * a type other than 1, 2 or 3 is left out.
     */
    public final void createConference() {
        if (isInstant) {
            ActivityTracker.getInstance().trackEvent("conference", "conference_instant", null, 0L);
        } else {
            ActivityTracker.getInstance().trackEvent("conference", "conference_schedule", null, 0L);
        }
        showWaitingDialog(R.string.wait);

        ArrayList<ElraniaUser> elraniaUsers = new ArrayList<>();
        ArrayList<PhoneUser> phoneUsers = new ArrayList<>();
        ArrayList<EmailUser> emailUsers = new ArrayList<>();
        // contact types: 1 app user, 2 phone number, 3 email
        for (int i = 0; i < selectedContacts.size(); i++) {
            ConferenceCallContactModel item = selectedContacts.get(i);
            if (item.getType() == 1) {
                ElraniaUser elraniaUser = new ElraniaUser();
                elraniaUser.userId = item.getUserId();
                elraniaUser.userName = item.getUserName();
                elraniaUsers.add(elraniaUser);
            } else if (item.getType() == 2) {
                PhoneUser phoneUser = new PhoneUser();
                phoneUser.phoneNumber = item.getPhoneNum();
                // The country code is taken from the contact when it is non-empty, then derived
                // from the phone number, and finally taken from the device's system country code.
                // For example, a contact with no code whose number yields no code gets the system
                // value as a string.
                if (item.getCountryCode() != null && !item.getCountryCode().isEmpty()) {
                    phoneUser.countryCode = item.getCountryCode();
                } else {
                    String countryCode = DtUtil.getCountryCodeByPhoneNumber(item.getPhoneNum());
                    if (countryCode == null || countryCode.isEmpty()) {
                        countryCode = String.valueOf(DTSystemContext.getCountryCode());
                    }
                    phoneUser.countryCode = countryCode;
                }
                phoneUsers.add(phoneUser);
            } else if (item.getType() == 3) {
                EmailUser emailUser = new EmailUser();
                emailUser.email = item.getEmail();
                emailUsers.add(emailUser);
            }
        }
        DTConferenceCallCreateCmd cmd = new DTConferenceCallCreateCmd();
        cmd.attendees = DTConferenceCallCreateCmd.toJsonRep(elraniaUsers, phoneUsers, emailUsers);
        cmd.language = DTSystemContext.getISOLanguageCode();
        cmd.outLine = outlineEdit.getText().toString();
        if (isInstant) {
            // planTime is in seconds on the server's clock: local epoch millis divided by 1000,
            // plus the stored server offset. For example, 1,700,000,000,500 ms with an offset of 3
            // gives 1,700,000,003. Scheduled calls send the date shown on screen.
            cmd.planTime = (System.currentTimeMillis() / 1000) + SettingsManager.getInstance().getServerTimeOffset();
        } else {
            // Uses the same seconds-plus-offset conversion as the instant branch, applied to the
            // date shown on screen; the integer division drops the millisecond part.
            cmd.planTime = (plannedDate.getTime() / 1000) + SettingsManager.getInstance().getServerTimeOffset();
        }
        // 0 is sent when no reminder row is selected.
        cmd.remind = (short) remindOption;
        cmd.platformType = 1;
        String theme = themeEdit.getText().toString();
        // Only an empty topic is replaced by the default title; a topic made of spaces is sent as
        // typed.
        if (theme.isEmpty()) {
            theme = getString(R.string.conference_call);
        }
        cmd.thmem = theme;
        cmd.fromCountryCode = DTSystemContext.getISOCode();
        // handleConferenceCreateResponseEvent writes the server ids into the conference built
        // below.
        TpClient.getInstance().createConferenceCall(cmd);

        // The current user is added only to the cached copy after the command is sent, so the
        // request's attendee list leaves out the creator while the cache includes them;
        // populateFromConference skips this entry on reuse.
        ElraniaUser elraniaUser = new ElraniaUser();
        elraniaUser.userId = SettingsManager.getInstance().getUserId();
        elraniaUser.userName = MyProfileMgr.getMyProfile().getFullName();
        elraniaUsers.add(elraniaUser);
        //for cache
        conference = new Conference();
        conference.emailUsers.addAll(emailUsers);
        conference.phoneUsers.addAll(phoneUsers);
        conference.elraniaUsers.addAll(elraniaUsers);
        conference.creatorId = SettingsManager.getInstance().getUserId();
        conference.creatorName = getString(R.string.me);
        conference.remind = cmd.remind;
        conference.outline = cmd.outLine;
        conference.theme = cmd.thmem;
        conference.planTime = cmd.planTime;
    }

    /**
     * Returns true as soon as it finds a type-2 (phone number) attendee, and false for an empty
     * list.
     */
    public final boolean hasPhoneAttendee() {
        for (int i = 0; i < selectedContacts.size(); i++) {
            ConferenceCallContactModel contact = selectedContacts.get(i);
            if (contact.getType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the new-conference flag kept in settings whenever this screen is created.
     */
    public final void updateConferenceState() {
        SettingsManager.getInstance().setConferenceNewFlag(false);
    }

    /**
     * Single-button dialog shown when finish is tapped with no attendees selected.
     */
    public final void showNoAttendeesDialog() {
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.conference_call_contact_list),
                getString(R.string.conference_call_schedule_no_attendees_dialog_content), null, getString(R.string.ok), new ScheduleNoAttendeesListener(this));
    }

    /**
     * Confirmation dialog shown before creating a call that includes phone-number attendees, with
     * separate listeners for OK and Cancel.
     */
    public final void showConfirmDialog() {
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.conference_call_contact_list),
                getString(R.string.conference_call_schedule_finish_dialog_content), null, getString(R.string.ok), new ScheduleFinishConfirmListener(this), getString(R.string.cancel), new ScheduleFinishCancelListener(this));
    }

    /**
     * The waiting dialog is dismissed for every outcome. Success needs both errCode 0 and result
     * 1. Then the server ids are written into the cached conference, its JSON is saved under the
     * conference id, and the id is returned as the result before the activity finishes. On failure
     * the activity stays open so the form can be changed and sent again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleConferenceCreateResponseEvent(ConferenceCreateResponseEvent e) {
        dismissWaitingDialog();
        DTConferenceCallCreateResponse response = e.getResponse();
        if (response.getErrCode() == 0 && response.getResult() == 1) {
            if (isInstant) {
                ActivityTracker.getInstance().trackEvent("conference", "conference_instant_complete", null, 0L);
            } else {
                ActivityTracker.getInstance().trackEvent("conference", "conference_schedule_complete", null, 0L);
            }
            conference.conferenceId = response.conferenceId;
            conference.bridgeId = response.bridgeId;
            conference.dialInNumber = response.dialInNumber;
            String json = conference.getJson();
            ConferenceStore.saveConference(response.conferenceId, json);
            Intent data = new Intent();
            data.putExtra("conference_id", response.conferenceId);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (response.getErrCode() == 2503) {
            if (isInstant) {
                ActivityTracker.getInstance().trackEvent("conference", "conference_instant_failed_max_attendees", null, 0L);
            } else {
                ActivityTracker.getInstance().trackEvent("conference", "conference_schedule_failed_max_attendees", null, 0L);
            }
            Toast.makeText(this, getString(R.string.conference_call_schedule_max_attendees_response, response.maxAttendees), Toast.LENGTH_SHORT).show();
        } else {
            if (isInstant) {
                ActivityTracker.getInstance().trackEvent("conference", "conference_instant_failed", String.valueOf(response.getErrCode()), 0L);
            } else {
                ActivityTracker.getInstance().trackEvent("conference", "conference_schedule_failed", String.valueOf(response.getErrCode()), 0L);
            }
            Toast.makeText(this, R.string.conference_call_create_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears every reminder row and sets the choice back to 0.
     */
    public final void resetRemindIcons() {
        remindOneHourIcon.setImageResource(R.drawable.icon_sel_no);
        remindHalfHourIcon.setImageResource(R.drawable.icon_sel_no);
        remindQuarterHourIcon.setImageResource(R.drawable.icon_sel_no);
        remindOption = 0;
    }

    /**
     * Clears all rows and then selects the one for the stored code, so 3, 2 and 1 select the hour,
     * half-hour and quarter-hour rows. For 0 the toggle is unchecked, and since its listener is
     * already attached, a change from checked fires ScheduleRemindCheckedListener. Any other value
     * leaves all rows cleared and remindOption unchanged.
     */
    public final void showRemindSelection(int remind) {
        remindOneHourIcon.setImageResource(R.drawable.icon_sel_no);
        remindHalfHourIcon.setImageResource(R.drawable.icon_sel_no);
        remindQuarterHourIcon.setImageResource(R.drawable.icon_sel_no);
        if (remind == 3) {
            remindOneHourIcon.setImageResource(R.drawable.icon_sel);
            remindOption = 3;
        } else if (remind == 2) {
            remindHalfHourIcon.setImageResource(R.drawable.icon_sel);
            remindOption = 2;
        } else if (remind == 1) {
            remindQuarterHourIcon.setImageResource(R.drawable.icon_sel);
            remindOption = 1;
        } else if (remind == 0) {
            remindToggle.setChecked(false);
        }
    }

    /**
     * Fills the form from a stored conference: topic, outline, start time, attendees and reminder,
     * in that order.
     */
    public final void populateFromConference(Conference conference) {
        // An empty stored topic shows the default title, and an outline that is only whitespace is
        // not copied.
        if (conference.theme.isEmpty()) {
            themeEdit.setText(getString(R.string.conference_call));
        } else {
            themeEdit.setText(conference.theme);
        }
        if (!conference.outline.trim().isEmpty()) {
            outlineEdit.setText(conference.outline);
        }
        // planTime is in seconds, so it is multiplied by 1000L in long arithmetic to get
        // milliseconds. For example, 1,700,000,000 becomes a Date at 1,700,000,000,000 ms.
        dateText.setText(DateFormatter.formatConferenceTime(new Date(conference.planTime * 1000L), false));
        plannedDate = new Date(conference.planTime * 1000L);

        for (ElraniaUser elraniaUser : conference.elraniaUsers) {
            // The current user's own entry, which createConference adds to the cache, is skipped
            // so the user is not listed as an attendee.
            if (elraniaUser.userId.equals(SettingsManager.getInstance().getUserId())) continue;
            // userId must parse as a long, or Long.parseLong throws NumberFormatException.
            ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(Long.parseLong(elraniaUser.userId));
            // App users missing from the contact data get a stand-alone model built from the
            // stored id and name.
            if (contactListItemModel == null) {
                contactListItemModel = new ContactListItemModel();
                contactListItemModel.setUserId(Long.parseLong(elraniaUser.userId));
                contactListItemModel.setContactName(elraniaUser.userName);
            }
            ConferenceCallContactModel model = new ConferenceCallContactModel();
            model.setContactModel(contactListItemModel);
            model.setType(1);
            model.setUserId(elraniaUser.userId);
            model.setUserName(elraniaUser.userName);
            selectedContacts.add(model);
        }

        for (PhoneUser phoneUser : conference.phoneUsers) {
            ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneUser.phoneNumber);
            // Numbers not found among system contacts get a model that uses the number as both
            // name and contact number, with contact id -1.
            if (contactListItemModel == null) {
                contactListItemModel = new ContactListItemModel();
                contactListItemModel.setContactName(phoneUser.phoneNumber);
                contactListItemModel.setContactNum(phoneUser.phoneNumber);
                contactListItemModel.setContactId(-1L);
            }
            ConferenceCallContactModel model = new ConferenceCallContactModel();
            model.setContactModel(contactListItemModel);
            model.setType(2);
            model.setPhoneNum(phoneUser.phoneNumber);
            model.setCountryCode(phoneUser.countryCode);
            selectedContacts.add(model);
        }

        for (EmailUser emailUser : conference.emailUsers) {
            ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getSystemContactByEmail(emailUser.email);
            // Unknown emails are handled the same way as unknown numbers: the email serves as name
            // and contact number, with contact id -1.
            if (contactListItemModel == null) {
                contactListItemModel = new ContactListItemModel();
                contactListItemModel.setContactName(emailUser.email);
                contactListItemModel.setContactNum(emailUser.email);
                contactListItemModel.setContactId(-1L);
            }
            ConferenceCallContactModel model = new ConferenceCallContactModel();
            model.setContactModel(contactListItemModel);
            model.setType(3);
            model.setEmail(emailUser.email);
            selectedContacts.add(model);
        }
        // The count covers all three attendee types added above.
        attendeesText.setText(String.format(getString(R.string.conference_call_schedule_attendees_people), selectedContacts.size()));
        showRemindSelection(conference.remind);
    }
}
