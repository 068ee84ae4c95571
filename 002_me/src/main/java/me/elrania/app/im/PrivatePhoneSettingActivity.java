/*
 * Shows one private phone number, received as a serialized intent extra, and lets the user change
 * its name, primary and suspend flags, call forwarding, voice mail and mute settings. onCreate
 * snapshots the item's primary, suspend and forward flags, binds the views and wires the
 * listeners. The toggles, the name field and the forward, voice mail and mute screens all change
 * the in-memory privateItem. Leaving by the back key or the back row runs saveAndExit, which sends
 * the item to PrivatePhoneManager.updateSetting only when settingUpdated is set or a flag differs
 * from the snapshot. The server reply arrives as event 2052 in handleEvent, which posts message 2
 * or 3 to handler.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.callback.ContactCallbackManager;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.privatephone.PrivatePhoneChangeChecker;
import me.elrania.app.im.privatephone.PrivatePhoneDialogs;
import me.elrania.app.im.privatephone.PrivatePhoneItemDiff;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DateFormatUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberFormatter;
import me.elrania.app.im.util.ToggleButtonHelper;

/**
 * Click listener for its own rows and ResponseListener for event 2052. Fields without private,
 * such as privateItem, primaryToggle, suspendToggle, forwardToggle and activityStatus, can be
 * reached by the same-package listener and handler classes that are built with this activity.
 */
public class PrivatePhoneSettingActivity extends DTActivity implements View.OnClickListener, ResponseListener {
    static String TAG = "PrivatePhoneSettingActivity";
    //view
    private LinearLayout backLayout;

    private TextView titleText;
    private LinearLayout willExpireLayout;
    private TextView willExpireDaysText;
    private TextView willExpireRenewText;
    /**
     * Made visible only for pay type 7 when getGvSuspend() is 1; every other case hides it in
     * setupListeners.
     */
    private LinearLayout suspendInfoLayout;


    private EditText nameEditText;
    private TextView nameText;
    private TextView nameEditButton;
    private TextView phoneText;
    private TextView phoneChangeText;
    private LinearLayout operateLayout;
    private LinearLayout primaryLayout;
    /**
     * Its row is shown only for a number that is neither primary nor suspended, so the toggle
     * always starts unchecked.
     */
    ToggleButton primaryToggle;
    private RelativeLayout muteLayout;
    private RelativeLayout suspendItemLayout;
    ToggleButton suspendToggle;
    private LinearLayout forwardLayout;
    ToggleButton forwardToggle;
    /**
     * Visible only while the item's call forward flag is set and the number is not suspended;
     * updateForwardPhoneLayout decides what it shows.
     */
    LinearLayout forwardPhoneLayout;
    private RelativeLayout forwardDisplayLayout;
    private TextView forwardPhoneText;
    private TextView forwardPhoneEditText;
    private TextView forwardPhoneEditWhenNoNumberText;
    private LinearLayout voiceMailLayout;
    private LinearLayout noteLayout;
    private TextView noteTipText;
    private LinearLayout purchaseLayout;
    private TextView suspendReasonText;
    private TextView suspendExpireDateText;
    private Button suspendReactiveButton;
    private ImageView muteStateIcon;
    private ImageView voiceMailIcon;

    // data
    PrivatePhoneItemOfMine privateItem;
    /**
     * Last item returned by the voice mail or mute screen; mergeItem decides whether it replaces
     * privateItem.
     */
    private PrivatePhoneItemOfMine updatedItem;

    /**
     * Read from the "position" extra, defaulting to 0; used only to build the default name, as
     * position + 1.
     */
    private int position;
    /**
     * Copy of the shown name, taken when the edit button is tapped.
     */
    String editingName;
    private final int requestCodeSetting = 2;
    private final int requestCodeRetry = 3;
    /**
     * Name shown when the screen opened; saveDisplayName compares the edited text against it.
     */
    private String displayName;
    /**
     * When true, leaving the screen opens PrivatePhoneMgrActivity before finishing; launch never
     * sets it.
     */
    private boolean fromManagerGetView = false;

    /**
     * Sticky for the life of the screen. It is set by a new forward number, a renamed number or a
     * merged sub-screen result, and together with isChanged() it decides whether saveAndExit sends
     * an update.
     */
    private boolean settingUpdated = false;
    // 0: running, 1: destroyed
    int activityStatus = 0;
    /**
     * Receives message 2 (saved) and 3 (failed) from handleEvent and runs the delayed keyboard
     * runnable from showKeyboard.
     */
    public Handler handler = new PrivatePhoneSettingHandler(this);
    Activity activity;
    Resources resources;
    /**
     * Registered for PRIVATE_PHONE_CHANGED in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private BroadcastReceiver receiver = new PrivatePhoneSettingReceiver(this);
    /**
     * These three flags are the baseline isChanged() compares against. They are taken in onCreate
     * and again after each merged sub-screen result.
     */
    private boolean originalPrimary = false;
    private boolean originalSuspend = false;
    private boolean originalForward = false;

    /**
     * A null item leaves the previous snapshot unchanged.
     */
    private void snapshotFlags(PrivatePhoneItemOfMine in) {
        if (in != null) {
            this.originalPrimary = in.isPrimaryFlag();
            this.originalSuspend = in.isSuspendFlag();
            this.originalForward = in.isCallForwardFlag();
        }
    }

    /**
     * Compares the item's flags, not the toggle views, with the snapshot; the toggle states are
     * only logged. It also writes to the item: a forward flag with no forward number is cleared
     * first. For example, if forwarding was off at entry and the user switches it on without
     * entering a number, the flag is reset to false and counts as no change. Needs privateItem
     * non-null and the toggles bound.
     */
    private boolean isChanged() {
        boolean ischanged = false;
        
        DTLog.d(TAG, "isChanged; isPrimary:"+this.originalPrimary+"; view:"+primaryToggle.isChecked());
        DTLog.d(TAG, "isChanged; isPrimary:"+this.originalSuspend+"; view:"+suspendToggle.isChecked());
        DTLog.d(TAG, "isChanged; isPrimary:"+this.originalForward+"; view:"+forwardToggle.isChecked());

        if (this.privateItem.isCallForwardFlag()) {
            String forwardNum = this.privateItem.getForwardNumber();
            if ((forwardNum == null) || forwardNum.isEmpty()) {
                this.privateItem.setCallForwardFlag(false);
            }
            
        }
        
        // A difference in any one of the three flags is enough to mark the item changed.
        if ((this.privateItem.isPrimaryFlag() != this.originalPrimary) || (this.privateItem.isSuspendFlag() != this.originalSuspend) || (this.privateItem.isCallForwardFlag() != this.originalForward)) {
            ischanged = true;
        }
        return ischanged;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.i(TAG, "onCreate...");
        setContentView(R.layout.activity_private_phone_setting);
        activity = this;
        resources = getResources();

        AnalyticsTracker.getInstance().trackScreen("private_phone_mgr");
        AnalyticsTracker.getInstance().sendEvent("private_phone", "private_phone_mgr_setting_view", null, 0L);
        AnalyticsTracker.getInstance().trackEvent("PrivatePhone", "private_phone_mgr_setting_view", 0L);


        // Registered before the intent is checked, so onDestroy's unregister also holds when the
        // item is missing and the screen finishes.
        IntentFilter filter = new IntentFilter(BroadcastActions.PRIVATE_PHONE_CHANGED);
        this.registerReceiver(this.receiver, filter);
        
        Intent intent = this.getIntent();
        if (intent != null) {
            // position and FromManagerGetView are optional; launch supplies only the item, so they
            // fall back to 0 and false.
            privateItem = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            position = intent.getIntExtra("position", 0);
            fromManagerGetView = intent.getBooleanExtra("FromManagerGetView", false);
            if (privateItem != null) {
                // The snapshot is taken before any listener is attached, so it holds the flags
                // exactly as they arrived.
                snapshotFlags(privateItem);

                // bindViews must run before setupListeners and showIcons, which use the bound
                // fields.
                this.bindViews();
                this.setupListeners();

                showIcons(privateItem);

            } else {
                DTLog.e(TAG, "onCreate PrivatePhoneItemOfMine == null");
                // With no item there is nothing to show, so the screen is left (or the manager
                // screen is opened when FromManagerGetView was set).
                applyStoredLanguage();
            }
        } else {
            DTLog.e(TAG, "onCreate intent == null");
            this.finish();
        }


    }

    /**
     * Puts only the item in the intent and uses startActivity, so no result comes back and leaving
     * just finishes.
     */
    public static void launch(Activity activity_, PrivatePhoneItemOfMine item) {
        Intent intent = new Intent(activity_, PrivatePhoneSettingActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", item);
        activity_.startActivity(intent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the forward number row when coming back, for example from the forward number
        // screen. It is skipped while suspended, because the forward rows are hidden then.
        if (privateItem != null && !privateItem.isSuspendFlag()) {
            updateForwardPhoneLayout();
        }
    }

    @Override
    protected void onStart() {
        // Marks the screen running again so showSavingDialog may show its dialog, then subscribes
        // to event 2052 for the reply to updateSetting.
        activityStatus = 0;
        super.onStart();
        DTLog.i(TAG, "onStart...");
        // 2052: private number setting event
        EventCenter.getInstance().registerListener(2052, this);
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so a late save reply no longer opens the waiting dialog.
        activityStatus = 1;
        super.onDestroy();
        DTLog.i(TAG, "onDestory...");
        EventCenter.getInstance().unregisterListener(this);
        // Closes a keyboard that may still be open from name editing.
        CurrencyUtil.hideSoftKeyboard(this, nameEditText);
        
        this.unregisterReceiver(receiver);
    }

    /**
     * Looks up each view once; the expire reminder starts hidden, and setupExpireReminder shows it
     * when needed.
     */
    private void bindViews() {
        titleText = (TextView) this.findViewById(R.id.private_setting_title);
        backLayout = (LinearLayout) this.findViewById(R.id.private_setting_back);

        willExpireLayout = (LinearLayout) this.findViewById(R.id.private_setting_will_expire); 
        willExpireDaysText = (TextView) this.findViewById(R.id.private_setting_will_expire_days);
        willExpireRenewText = (TextView) this.findViewById(R.id.private_setting_will_expire_renew);
        willExpireLayout.setVisibility(View.GONE);
        
        nameEditText = (EditText) this.findViewById(R.id.private_setting_name_et);
        nameText = (TextView) this.findViewById(R.id.private_setting_name_tv);
        nameEditButton = (TextView) this.findViewById(R.id.private_setting_name_edit);
        phoneText = (TextView) this.findViewById(R.id.private_setting_phone);
        phoneChangeText = (TextView) this.findViewById(R.id.private_setting_phone_change);

        suspendInfoLayout = (LinearLayout) this.findViewById(R.id.gv_suspend_layout);

        operateLayout = (LinearLayout)this.findViewById(R.id.private_setting_operate);
        primaryLayout = (LinearLayout)this.findViewById(R.id.private_setting_primary_layout);
        primaryToggle = (ToggleButton) this.findViewById(R.id.private_setting_primary_toggle);
        muteLayout = (RelativeLayout) this.findViewById(R.id.private_setting_mute_layout);
        suspendItemLayout = (RelativeLayout) this.findViewById(R.id.private_setting_suspend_layout);
        suspendToggle = (ToggleButton) this.findViewById(R.id.private_setting_suspend_toggle);
        forwardLayout = (LinearLayout) this.findViewById(R.id.private_setting_forward_layout); 
        forwardToggle = (ToggleButton) this.findViewById(R.id.private_setting_forward_toggle);
        forwardPhoneLayout = (LinearLayout) this.findViewById(R.id.private_setting_forward_phone_layout);
        forwardDisplayLayout = (RelativeLayout) this.findViewById(R.id.private_setting_forward_display_layout);
        forwardPhoneText = (TextView) this.findViewById(R.id.private_setting_forward_phone);
        forwardPhoneEditText = (TextView) this.findViewById(R.id.private_setting_forward_phone_edit);
        forwardPhoneEditWhenNoNumberText = (TextView) this.findViewById(R.id.private_setting_forward_phone_edit_whennonumber);
        voiceMailLayout = (LinearLayout) this.findViewById(R.id.private_voice_mail_layout);

        purchaseLayout = (LinearLayout) this.findViewById(R.id.private_purchase_layout);
        noteLayout = (LinearLayout) this.findViewById(R.id.private_setting_note_layout);
        noteTipText = (TextView) this.findViewById(R.id.private_setting_note_tip);
        suspendReasonText = (TextView) this.findViewById(R.id.gv_suspend_reason);

        suspendExpireDateText = (TextView) this.findViewById(R.id.gv_suspend_expire_date);
        suspendReactiveButton = (Button) this.findViewById(R.id.gv_suspend_reactive);
        muteStateIcon = (ImageView) this.findViewById(R.id.mute_state_icon);
        voiceMailIcon = (ImageView) this.findViewById(R.id.voice_mail_icon);
    }

    /**
     * The voice mail icon shows only when getUseVoicemail() is 1. The mute icon is hidden first,
     * then set to reject when block setting is 1 and handle is 3, or to silent when setting is
     * non-zero and handle is 2. Because the handle values differ, at most one branch applies:
     * setting 2 with handle 2 shows silent, while setting 2 with handle 3 shows nothing.
     */
    private void showIcons(PrivatePhoneItemOfMine in) {

        //show read voice mail icon if 'accept voice mails' is on
        int useVoicemail = in.getUseVoicemail();
        if (useVoicemail == 1) {
            voiceMailIcon.setVisibility(View.VISIBLE);
        }
        else {
            voiceMailIcon.setVisibility(View.GONE);
        }
        
        muteStateIcon.setVisibility(View.GONE);
        //show icon if number is set to reject calls
        int callBlockSetting = in.getCallBlockSetting();
        int callBlockHandle = in.getCallBlockHandle();
        if ((callBlockSetting == 1) && (callBlockHandle == 3)) {
            muteStateIcon.setVisibility(View.VISIBLE);
            muteStateIcon.setImageResource(R.drawable.icon_phonenumber_rejectcalls);
        }
        
        //show icon if number is set to silent mode
        if ((callBlockSetting != 0) && (callBlockHandle == 2)) {
            muteStateIcon.setVisibility(View.VISIBLE);
            muteStateIcon.setImageResource(R.drawable.icon_phonenumber_silent);
        }
    }

 
    /**
     * Needs privateItem non-null and views bound. It fills the rows in order: expire reminder,
     * name, phone number, change link, purchase row, primary toggle, suspended layout and suspend
     * toggle. For a suspended pay-type-7 number, the last branch then overrides the title and
     * hides the operate area.
     */
    final void setupListeners() {
        backLayout.setOnClickListener(this);

        setupExpireReminder();

        //name field
        setupNameField();
        nameEditButton.setOnClickListener(this);

        phoneText.setText(PrivatePhoneItemDiff.formatPhoneNumber
                (privateItem.getCountryCode(), privateItem.getAreaCode(), privateItem.getPhoneNumber()));
        DTLog.i(TAG, "setListener, phone paytype:"+privateItem.getPayType());


        // The change link is hidden for pay types 5, 6 and 7 and shown for all others.
        if ((privateItem.getPayType() != 5) &&
                (privateItem.getPayType() != 6) && 
                (privateItem.getPayType() != 7)) {
            phoneChangeText.setVisibility(View.VISIBLE);
            phoneChangeText.setOnClickListener(this);
        } else {
            phoneChangeText.setVisibility(View.GONE);
        }

        
        // The purchase row exists only for pay type 3; its tap opens the renew dialog in onClick.
        if (privateItem.getPayType() == 3) {
            purchaseLayout.setVisibility(View.VISIBLE);
            purchaseLayout.setOnClickListener(this);
        } else {
            purchaseLayout.setVisibility(View.GONE);
        }

        //primary
        setupPrimaryToggle();
        //call forwarding & mute/voice mail
        setSuspendedLayout(privateItem.isSuspendFlag());
        //suspended
        setupSuspendToggle();

        // Turns the screen into a pending notice. The expire reminder shown earlier is hidden
        // again, the name can no longer be edited and all setting rows disappear.
        if (privateItem.getPayType() == 7 && 
                (privateItem.getGvSuspend() == 1)) {
            titleText.setText(R.string.porting_gv_pending_title);
            willExpireLayout.setVisibility(View.GONE);
            nameEditButton.setVisibility(View.GONE);
            suspendInfoLayout.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.GONE);
            noteTipText.setText(R.string.gv_number_suspended_reactive_note);

            String suspendNote = getString(R.string.gv_number_suspended_reason);
            // The red reason text is placed into the reason string's format placeholder, and
            // Html.fromHtml turns the font tag into color.
            String reasonFormat = String.format("<font color=\"#ff0000\">%1$s</font>", getString(R.string.gv_number_suspended_reason_days));
            suspendNote = String.format(suspendNote, reasonFormat);
            suspendReasonText.setText(Html.fromHtml(suspendNote));
            // The expire time is cast to long and converted to local time; it is shown as the
            // cancel date.
            long cancelTime = (long) privateItem.getExpireTime();
            String cancelDateTime = DateFormatUtil.formatDateTime(DateFormatUtil.toLocalTime((long) cancelTime));
            suspendExpireDateText.setText(getString(R.string.gv_number_suspended_canceled, String.format("%s", cancelDateTime)));
            suspendReactiveButton.setOnClickListener(new GvReactiveClickListener(this));

        } else {
            titleText.setText(R.string.private_phone_mgr);
            nameEditButton.setVisibility(View.VISIBLE);
            suspendInfoLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
            // The note type from PrivatePhoneItemDiff decides what setLanguage is called with;
            // setLanguage makes the note row visible.
            setLanguage(PrivatePhoneItemDiff.getNoteType(privateItem));
        }
    }

    /**
     * Pay type 2 never shows the reminder. Other types show it only when getLeftDays returns 1 to
     * 7, so 0 or 8 leaves it hidden.
     */
    private void setupExpireReminder() {
        
        willExpireLayout.setVisibility(View.GONE);
        if (privateItem.getPayType() != 2) {
            //Check whether or not to show the "will expire" reminder layout
            int leftDays = PrivatePhoneManager.getInstance().getLeftDays(privateItem);
            if ((leftDays > 0) && (leftDays <= 7)) {
                willExpireLayout.setVisibility(View.VISIBLE);
                willExpireRenewText.setVisibility(View.VISIBLE);
                // Underlines the renew text so it reads as a link.
                willExpireRenewText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                willExpireRenewText.getPaint().setAntiAlias(true);
                String formatedNumber = DtUtil.getFormatedPrivatePhoneNumber(privateItem.getPhoneNumber());

                // Pay types 5, 6, 3 and 1 get the specific text, which includes the number and a
                // keep price. For type 3 and type 1 the price is a manager constant; for types 5
                // and 6 it is the item's order price.
                if ((privateItem.getPayType() == 5) ||
                        (privateItem.getPayType() == 6) ||
                        (privateItem.getPayType() == 3) ||
                        (privateItem.getPayType() == 1)) {
                    String willExpireFormat = getString(R.string.private_phone_specific_will_expire);
                    int keepDays;
                    if (privateItem.getPayType() == 3) {
                        keepDays = PrivatePhoneManager.ORDER_KEEP_PRICE;
                    } else if (privateItem.getPayType() == 1) {
                        keepDays = PrivatePhoneManager.NORMAL_KEEP_PRICE;
                    } else {   
                        keepDays = privateItem.getOrderPrice();
                    }
                    
                    String daysFormat = String.format("<font color=\"#ff0000\">%1$s</font>", leftDays);
                    // Arguments are the formatted number, the red day count and the keep price
                    // twice, matching the specific-expire string's placeholders.
                    willExpireFormat = String.format(willExpireFormat, formatedNumber, daysFormat, keepDays, keepDays);
                    // HTML collapses raw newlines, so they become <br> to keep the string's line
                    // breaks after Html.fromHtml.
                    willExpireFormat = willExpireFormat.replaceAll("\n", "<br>");
                    willExpireDaysText.setText(Html.fromHtml(willExpireFormat));
                    willExpireRenewText.setOnClickListener(new SpecificRenewClickListener(this));
                } else {
                    // Remaining pay types get the generic text, which takes only the day count,
                    // and a different renew listener.
                    String willExpireFormat = String.format(getString(R.string.private_phone_expire_will_expire), leftDays);
                    willExpireFormat = willExpireFormat.replaceAll("\n","<br>");
                    willExpireDaysText.setText(Html.fromHtml(willExpireFormat));
                    willExpireRenewText.setOnClickListener(new ExpireRenewClickListener(this));
                }
            }
        }
    }

    /**
     * Builds the note text by inserting the tip string into the note string. If buildLinkText
     * returns a span text, only the tip is tappable. If it returns null, the tip is drawn blue and
     * underlined with HTML, and the whole note row takes the tap instead.
     */
    private void setLanguage(int language) {
        
        
        noteLayout.setVisibility(View.VISIBLE);

        String noteFormat = getString(R.string.private_phone_setting_note);
        String noteTipFormat = getString(R.string.private_phone_setting_note_tip);
        String noteString = String.format(noteFormat, noteTipFormat);
        SpannableString spannableString = PrivatePhoneItemDiff.buildLinkText(new SettingNoteClickSpan(this, activity, privateItem), noteString, noteTipFormat);
        if (spannableString == null) {
            String keepNumberTipFormat = String.format(noteFormat, String.format("<font color=\"#008ef0\" style=\"TEXT-DECORATION: underline\">%1$s</font>", noteTipFormat));
            noteTipText.setText(Html.fromHtml(keepNumberTipFormat));
            noteLayout.setOnClickListener(new SettingNoteClickListener(this));
        } else {
            noteTipText.setText(spannableString);
            // A transparent highlight avoids a colored block on tap, and LinkMovementMethod is
            // what lets a TextView pass taps to clickable spans.
            noteTipText.setHighlightColor(Color.TRANSPARENT);
            noteTipText.setMovementMethod(LinkMovementMethod.getInstance());
        } 
    }

    /**
     * A null or empty name becomes the name label followed by position + 1, so position 0 gives
     * label "1". Both the label and the edit field get the same text, and displayName keeps it for
     * saveDisplayName.
     */
    private void setupNameField() {
        DTLog.d(TAG, "setListener...name=" + privateItem.getDisplayName());
        String name = privateItem.getDisplayName();
        
        if (name == null || "".equals(name)) {
            displayName = String.format("%s %d", getString(R.string.private_phone_mgr_name), (position + 1));
            nameText.setText(displayName);
            nameEditText.setText(displayName);
        } else {
            displayName = name;
            nameText.setText(displayName);
            nameEditText.setText(displayName);
        }
    }

    /**
     * A primary number gets no row, so it cannot be turned off here. A suspended number also gets
     * no row.
     */
    private void setupPrimaryToggle() {
        if (privateItem.isPrimaryFlag()) {
            primaryLayout.setVisibility(View.GONE);
        } else {
            if (!privateItem.isSuspendFlag()) {
                primaryLayout.setVisibility(View.VISIBLE);
                primaryToggle.setChecked(privateItem.isPrimaryFlag());
                setToggleState(primaryToggle, privateItem.isPrimaryFlag());
                primaryToggle.setOnCheckedChangeListener(new PrimaryCheckedChangeListener(this));
            } else {
                primaryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Yes and no each get their own listener; what deletion does is decided in those listeners.
     */
    final void showDeleteDialog() {
        MessageDialog.showConfirm(activity, resources.getString(R.string.delete_private_number_deletePhoneNumber_title),
                resources.getString(R.string.delete_private_number_deletePhoneNumber_text), null,
                resources.getString(R.string.yes), new DeleteNumberYesListener(this),
                resources.getString(R.string.no), new DeleteNumberNoListener(this));
    }

    
    /**
     * The row is always shown. setChecked runs before this call's listener is attached, so the
     * initial state does not reach the new listener.
     */
    private void setupSuspendToggle() {
        suspendItemLayout.setVisibility(View.VISIBLE);
        suspendToggle.setChecked(privateItem.isSuspendFlag());
        setToggleState(suspendToggle, privateItem.isSuspendFlag());
        suspendToggle.setOnCheckedChangeListener(new SuspendCheckedChangeListener(this));
    }

    /**
     * Shows a 15 s waiting dialog with its own timeout listener and queries the server by phone
     * number; the reply goes to PrivatePhoneSyncListener.
     */
    final void syncFromServer() {
        if (privateItem == null) {
            DTLog.e(TAG, "privateNumber instance is null!");
        } else {
            showLoadingWithMessage(15000, R.string.wait, new PrivatePhoneSyncTimeoutListener(this));
            PrivatePhoneManager.getInstance().queryPrivatePhone(privateItem.getPhoneNumber(), new PrivatePhoneSyncListener(this));
        }
    }

    /**
     * Closes the waiting dialog and leaves the screen the same way as a save with no changes.
     */
    final void onSettingSaved() {
        dismissLoading();
        applyStoredLanguage();
    }

    private void applySuspend(boolean isChecked) {
        setToggleState(suspendToggle, isChecked);
        setSuspendedLayout(isChecked);
        privateItem.setSuspendFlag(isChecked);
        if (isChecked && privateItem.isPrimaryFlag()) {
            privateItem.setPrimaryFlag(false);
        } 
    }

    /**
     * Suspended hides the mute, forward, forward number and voice mail rows. Otherwise each row is
     * shown and rebuilt from the item.
     */
    private void setSuspendedLayout(boolean isSuspended) {
        if (isSuspended) {
            muteLayout.setVisibility(View.GONE);
            forwardLayout.setVisibility(View.GONE);
            forwardPhoneLayout.setVisibility(View.GONE);
            voiceMailLayout.setVisibility(View.GONE);
        } else {
            showMuteRow();
            setupForwardToggle();
            updateForwardPhoneLayout();
            showVoiceMailRow();
        }
    }

    private void showVoiceMailRow() {
        voiceMailLayout.setVisibility(View.VISIBLE);
        voiceMailLayout.setOnClickListener(this);
    }

    private void showMuteRow() {
        muteLayout.setVisibility(View.VISIBLE);
        muteLayout.setOnClickListener(this);
    }

    /**
     * Mirrors the item's forward flag and attaches a fresh listener on each call. onActivityResult
     * also calls it, to restore the toggle after the forward screen is canceled.
     */
    private void setupForwardToggle() {
        forwardLayout.setVisibility(View.VISIBLE);
        forwardToggle.setChecked(privateItem.isCallForwardFlag());
        setToggleState(forwardToggle, privateItem.isCallForwardFlag());
        forwardToggle.setOnCheckedChangeListener(new ForwardCheckedChangeListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DTLog.d(TAG, "resultCode" + resultCode);
        // Only successful results update the item; a cancel from the forward screen just rebinds
        // the toggle.
        if (resultCode == this.RESULT_OK) {
            switch (requestCode) {
            // Request 0 matches the 0 that onClick passes to PrivatePhoneForwardNumActivity.start.
            case 0:
                String countryCode = data.getStringExtra("country_code");
                String phoneNumber = data.getStringExtra("phone_num");
                DTLog.d(TAG, "country code:" + countryCode);
                DTLog.d(TAG, "phoneNumber:" + phoneNumber);
                // Both extras must be non-empty; otherwise the result is ignored and the item
                // keeps its forward number.
                if (countryCode != null && !countryCode.isEmpty() && phoneNumber != null && !phoneNumber.isEmpty()) {
                    if (privateItem.getForwardCountryCode() != Integer.valueOf(countryCode)) {
                        settingUpdated = true;
                        privateItem.setForwardCountryCode(Integer.valueOf(countryCode));
                    }
                    if (!phoneNumber.equals(privateItem.getForwardNumber())) {
                        settingUpdated = true;
                        privateItem.setForwardNumber(phoneNumber);
                    }
                    // Because settingUpdated is a field, this also runs when an earlier change
                    // already set it. The destination code is set to the same value as the forward
                    // country code.
                    if (settingUpdated) {
                        privateItem.setForwardDestCode(Integer.valueOf(countryCode));
                        updateForwardPhoneLayout();
                        
                    }
                }
                break;

            // 12: voice mail updated, 13: call block updated
            case 12:
            // 12 and 13 are the request codes onClick uses for the voice mail and mute screens;
            // both return an updated item to merge.
            case 13:
                if (privateItem == null) {
                    this.applyStoredLanguage();
                }
                updatedItem = (PrivatePhoneItemOfMine) data.getSerializableExtra("PrivatePhoneItemOfMine");
                if (updatedItem != null) {
                    this.mergeItem(privateItem, updatedItem);
                }
                break;
            default:
                break;
            }
        } else {
            switch (requestCode) {
            case 0:
                setupForwardToggle();//restore the forward toggle from the item, so that the layout below follows it
                break;
            default:
                break;
            }
        }
    }
    
    

    /**
     * Shown only while forwarding is on. A country code of 1 formats the number as a US number and
     * adds "+1 " unless the device country is also 1. For other codes a leading code is split off,
     * so code 44 with "4412345" shows "+44 12345"; without that prefix the raw number gets a "+".
     * An empty number shows only the add-number text.
     */
    final void updateForwardPhoneLayout() {
        String tag = "setForwardPhoneLayoutVisible";
        DTLog.d(TAG, tag + " called=====");
        DTLog.d(TAG, "item details:isForwardFlag :" + privateItem.isCallForwardFlag());
        DTLog.d(TAG, "item details: :" + privateItem.getForwardCountryCode());
        DTLog.d(TAG, "item details: :" + privateItem.getForwardDestCode());
        DTLog.d(TAG, "item details: :" + privateItem.getForwardNumber());
        DTLog.d(TAG, "item details: :" + "suspend??" + privateItem.isSuspendFlag());
        if (privateItem.isCallForwardFlag()) {
            forwardPhoneLayout.setVisibility(View.VISIBLE);
            int countryCode = privateItem.getForwardCountryCode();
            String forwardNumber = privateItem.getForwardNumber();
            if (forwardNumber != null && !forwardNumber.isEmpty()) {
                forwardDisplayLayout.setVisibility(View.VISIBLE);
                forwardPhoneEditWhenNoNumberText.setVisibility(View.GONE);

                if (countryCode == 1) {
                    forwardNumber = PhoneNumberFormatter.formatUSPhoneNumber(privateItem
                            .getForwardNumber());
                    int curCountryCode = DTSystemContext.getCountryCode();
                    if (curCountryCode == 1) {
                        forwardPhoneText.setText(forwardNumber);
                    } else {
                        forwardPhoneText.setText("+1 " + forwardNumber);
                    }
                } else {
                    
                    if (forwardNumber.startsWith("" + countryCode)) {
                        
                        forwardNumber = forwardNumber.replaceFirst("" + countryCode, "");
                        forwardPhoneText.setText("+" + countryCode + " "
                                + forwardNumber);
                    } else {
                        forwardPhoneText.setText("+"
                                + privateItem.getForwardNumber());
                    }
                }
            } else {
                forwardDisplayLayout.setVisibility(View.GONE);
                forwardPhoneEditWhenNoNumberText.setVisibility(View.VISIBLE);
            }

            // Both the edit text and the add-number text open the same forward number screen
            // through onClick.
            forwardPhoneEditText.setOnClickListener(this);
            forwardPhoneEditWhenNoNumberText.setOnClickListener(this);
        } else {
            forwardPhoneLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Appearance is delegated to ToggleButtonHelper; the checked state itself is set by the
     * callers.
     */
    public void setToggleState(ToggleButton toggleView, boolean sure) {
        ToggleButtonHelper.updateToggleState(this.getResources(), toggleView, sure);
    }

    /**
     * Trims the edited text, and an empty result falls back to displayName, so clearing the field
     * never renames. For example, "  Work  " becomes "Work" and marks a change only when
     * displayName is not "Work".
     */
    private void saveDisplayName() {
        if (nameEditText != null && privateItem != null) {
            String tempName = nameEditText.getText().toString().trim();
            if (tempName.isEmpty()) {
                tempName = displayName;
            }

            if (!tempName.equals(displayName)) {
                settingUpdated = true;
                privateItem.setDisplayName(tempName);
            }
        }
        
    }

    /**
     * If either change check reports a difference, the returned object replaces privateItem. Icons
     * are redrawn, the flags are snapshotted again so isChanged() compares against the returned
     * flags, and settingUpdated makes the next save send it. With no difference the original item
     * is kept.
     */
    private void mergeItem(PrivatePhoneItemOfMine original, PrivatePhoneItemOfMine updated) {

        boolean ans = PrivatePhoneChangeChecker.hasChanged(original, updated);
        if (!ans) {
            ans = PrivatePhoneItemDiff.isSettingChanged(original, updated);
        }
        if (ans) {
            // A non-zero block setting with handle 1 or 2 turns voice mail on in the returned
            // item.
            if ((updated.getCallBlockSetting() != 0)
                    && ((updated.getCallBlockHandle() == 1) || (updated.getCallBlockHandle() ==2))) {
                // turn voice mail on
                updated.setUseVoicemail(1);
            } 

            privateItem =  updated;

            showIcons(privateItem);

            snapshotFlags(privateItem);
            settingUpdated = true;
        } 
    
    }

    /**
     * The name is saved first so a rename counts as a change. A save needs both an available
     * network and a connected AppConnectionManager; each missing one gets its own dialog that
     * cannot be dismissed by touching outside. With no change the screen is left at once; after a
     * save the screen waits for event 2052.
     */
    private void saveAndExit() {
        saveDisplayName();
        DTLog.d(TAG, "savePrivatePhoneSetting, isUpdateSetting:"+settingUpdated+"; isChanged:"+isChanged());
        if ((privateItem != null) && ((settingUpdated || isChanged()))) {
            if (DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()) {
                if (AppConnectionManager.getInstance().isConnected()) {
                   
                    this.showSavingDialog();
                    PrivatePhoneManager.getInstance().updateSetting(privateItem);
                } else {
                    MessageDialog messageDialog = MessageDialog.show(this,
                            getResources().getString(R.string.network_error_title), getResources()
                                    .getString(R.string.network_error_text), null,
                                    getResources().getString(R.string.ok), new NetworkErrorDialogListener(this));
                    if (null != messageDialog) {
                        messageDialog.setCanceledOnTouchOutside(false);
                    }
                }

            } else {
                
                MessageDialog messageDialog = MessageDialog.show(this,
                        getResources().getString(R.string.network_no_data_title),
                        getResources().getString(R.string.network_no_data_text), null, getResources()
                                .getString(R.string.ok), new NoDataDialogListener(this));
                if (null != messageDialog) {
                    messageDialog.setCanceledOnTouchOutside(false);
                }
                
            }
        } else {
            applyStoredLanguage();
        } 
    }

    /**
     * Leaves the screen: it finishes either way, and first opens PrivatePhoneMgrActivity when
     * FromManagerGetView was true.
     */
    public void applyStoredLanguage() {
        DTLog.d(TAG, "gotoPrivatePhoneMgrViewOrFinish...isFromManagerGetView = " + fromManagerGetView);
        if (fromManagerGetView) {
            Intent intent = new Intent(this, PrivatePhoneMgrActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            this.finish();
        }
    }

    /**
     * The back key goes through saveAndExit and is consumed, so changes are sent before the screen
     * closes; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.saveAndExit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        
        return handled;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.private_setting_back) {
            this.saveAndExit();
        } else if (id == R.id.private_setting_name_edit) {
            // Switches from the label to the edit field. The cursor is placed at the end, and the
            // editor action listener and a NameTextWatcher are attached before the keyboard is
            // requested.
            editingName = nameText.getText().toString().trim();
            nameEditButton.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            nameEditText.setVisibility(View.VISIBLE);
            nameEditText.setText(editingName);
            nameEditText.setEnabled(true);
            nameEditText.setOnEditorActionListener(editorActionListener);
            nameEditText.setFocusable(true);
            nameEditText.requestFocus();
            nameEditText.setSelection(nameEditText.getText().toString().trim().length());
            nameEditText.addTextChangedListener(new NameTextWatcher(this));
            showKeyboard(nameEditText);
        } else if (id == R.id.private_setting_phone_change) {
            PrivatePhoneDialogs.changePhoneNumber(this, privateItem);
        } else if (id == R.id.private_setting_forward_phone_edit) {
            PrivatePhoneForwardNumActivity.start(this, privateItem.getForwardNumber(), privateItem.getForwardCountryCode(), 0);

        } else if (id == R.id.private_setting_forward_phone_edit_whennonumber) {
            PrivatePhoneForwardNumActivity.start(this, privateItem.getForwardNumber(), privateItem.getForwardCountryCode(), 0);
        } else if (id == R.id.private_voice_mail_layout) {
            Intent intent = new Intent(activity, PrivatePhoneVoiceMailActivity.class);
            intent.putExtra("PrivatePhoneItemOfMine", privateItem);
            // Voice mail screen gets the current item; its result returns as request 12.
            startActivityForResult(intent, 12);
        } else if (id == R.id.private_setting_mute_layout) {
            Intent intent = new Intent(activity, PrivatePhoneSettingMuteActivity.class);
            intent.putExtra("PrivatePhoneItemOfMine", privateItem);
            startActivityForResult(intent, 13);
        } else if (id == R.id.private_purchase_layout) {
            DTLog.i(TAG, "keep your phone, click item.");
            // An order price of 0 falls back to the manager's default price for the dialog text.
            // Here "no" is passed in the first button slot and "yes" in the second, the reverse of
            // the delete dialog.
            int orderPrice = privateItem.getOrderPrice();
            if (orderPrice == 0) {
                orderPrice = PrivatePhoneManager.getInstance().getDefaultOrderPrice();
            }
            MessageDialog.showConfirm(activity, resources.getString(R.string.private_phone_renew_phone_num),
                resources.getString(R.string.private_setting_gift_to_official, orderPrice), null,
                resources.getString(R.string.no), new RenewDialogNoListener(this),
                resources.getString(R.string.yes), new RenewDialogYesListener(this));
        }
    }

    /**
     * The keyboard runnable is posted on handler to run 300 ms later, after the focus request made
     * by the caller.
     */
    public void showKeyboard(final EditText edittext) {
        if(edittext != null && handler != null){
            handler.postDelayed(new ShowKeyboardRunnable(this, edittext),
                    300);
        }
        
    }
    
    /**
     * Shows the waiting dialog while the setting is being saved, only if the activity is running.
     */
    private void showSavingDialog() {
        DTLog.d(TAG, "activityStatus:" + activityStatus);
        if (activityStatus == 0) {
            // Uses a 30 s timeout, longer than the 15 s used by syncFromServer.
            showLoadingWithMessage(30000, R.string.wait, new SavingTimeoutListener(this));
        }
    }

    /**
     * Attached to the name field each time editing starts in onClick.
     */
    public TextView.OnEditorActionListener editorActionListener = new NameEditorActionListener(this);

    @Override
    public void handleEvent(int eventType, Object data) {
        switch (eventType) {
        case 2052:
            DTLog.i(TAG, "SETTING_PRIVATE_NUMBER...");
            dismissLoading();
            DTRestCallBase respPrivateNumberSetting = (DTRestCallBase) data;
            if (respPrivateNumberSetting != null && respPrivateNumberSetting.getErrCode() == 0) {
                DTLog.d(TAG, "handleEvent, update private phone setting ok, filter setting:" + privateItem.getFilterSetting());
                ContactCallbackManager.getInstance().notifyChanged(privateItem.getPhoneNumber(), 8, privateItem);
                // 2: setting saved
                handler.sendEmptyMessage(2);
            } else {
                DTLog.i(TAG, "SETTING_PRIVATE_NUMBER...err");
                // 3: setting failed
                handler.sendEmptyMessage(3);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Ignored events need no handling on this screen.
     */
    @Override
    public void onEventIgnored(int eventType, Object data) {

    }
}
