/*
 * Edits one private phone number's voicemail and auto SMS reply settings, held in a
 * PrivatePhoneItemOfMine from the intent, with a clone kept to detect changes. The toggles,
 * greeting radios and auto SMS field write straight into that item, while a VoicemailAudio object
 * records and plays greetings and S3FileUploader sends a finished recording. Timer ticks, upload
 * callbacks and server events reach the views through messageHandler. Leaving through back runs
 * finishWithResult, which normalises the item and either returns it at once or, for voicemail
 * types 1 and 2, sends changed settings to the server and finishes when the save event succeeds.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.cdn.S3FileUploader;
import me.elrania.app.im.datatype.DTOrderVoicemailResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.GreetingPathListener;
import me.elrania.app.im.phonenumber.privatephone.PlayStateListener;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDialog;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.phonenumber.privatephone.VoicemailUtil;
import me.elrania.app.im.chat.voicemail.ChatVoicemailUtil;
import me.elrania.app.im.phonenumber.privatephone.VoicemailAudio;
import me.elrania.app.im.phonenumber.privatephone.VoicemailHelper;
import me.elrania.app.im.phonenumber.privatephone.VoicemailMgr;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.ToolsForToggleButton;

public class PrivatePhoneVoiceMailActivity extends DTActivity implements View.OnClickListener, Event, GreetingPathListener, PlayStateListener {
    /**
     * Log tag for every DTLog call in the activity and its inner classes; being static, it is
     * shared by all instances.
     */
    static String TAG = "PrivatePhoneVoiceMailActivity";

    /**
     * Length limits for the auto SMS reply field; updateFilterLength picks one of the two each
     * time the text changes.
     */
    private static int MAX_LENGTH_SHORT = 70;
    private static int MAX_LENGTH_LONG = 140;

    /**
     * Set to this in onCreate and used as the dialog context when setUseVoicemail refuses to turn
     * voicemail off.
     */
    Activity hostActivity;
    private Resources resources;
    /**
     * Path of the latest local recording, set by startRecording from VoicemailMgr;
     * RecordingClickListener uploads from it, and it stays null until a recording has started.
     */
    String recordingFilePath;
    /**
     * Working copy that every control edits in place; it is what goes back to the caller or to the
     * server on exit.
     */
    PrivatePhoneItemOfMine item;
    /**
     * Clone of item taken in onCreate before any view code touches item, so saveIfChanged can tell
     * whether anything was edited.
     */
    private PrivatePhoneItemOfMine originalItem;

    private LinearLayout backLayout;
    private TextView phoneNumberText;

    ToggleButton useVoicemailToggle;
    ToggleButton autoSmsToggle;
    private LinearLayout useVoicemailOpenLayout;
    private RadioButton defaultGreetingRadio;
    private RadioButton recordGreetingRadio;
    private ImageView defaultPlayButton;
    private ImageView recordPlayButton;

    private RelativeLayout recordingLayout;
    private RelativeLayout defaultGreetingLayout;
    private RelativeLayout recordGreetingLayout;
    private ImageView recordingImage;
    private TextView recordingTimeText;
    private TextView recordingButtonText;

    private RelativeLayout autoSmsEditLayout;
    EditText autoSmsEdit;

    /**
     * Read from the VoicemailType extra with 0 as default; the values 1 and 2 make
     * finishWithResult save to the server, and any other value returns the item to the caller
     * directly.
     */
    private int voicemailType = 0;
    /**
     * True only from the moment saveIfChanged sends the request until a failed save event;
     * handleEvent closes the screen on a successful save only while it is set.
     */
    private boolean isSavingOnExit = false;
    /**
     * 0 from onStart on and 1 once onDestroy begins; showWaitDialog and the too-short dialog in
     * uploadGreetingToS3 appear only while it is 0.
     */
    int activityState = 0;

    private VoicemailAudio voicemailPlayer;
    /**
     * These three flags mirror what voicemailPlayer is doing; every start and stop method changes
     * a flag together with its icon, and the onClick toggles read them to choose between start and
     * stop.
     */
    private boolean isRecording = false;
    private boolean isPlayingDefault = false;
    private boolean isPlayingRecord = false;
    /**
     * Recorded length in whole seconds. RecordTimerTask increments it on the timer thread and the
     * UI thread reads it; startRecordTimer and onRecordUploadOk reset it to 0.
     */
    int recordedSeconds = 0;
    private Timer recordTimer;

    /**
     * One receiver shared by the five broadcast registrations in onCreate and removed by the
     * single unregisterReceiver call in onDestroy.
     */
    private BroadcastReceiver receiver = new VoicemailReceiver(this);

    /**
     * Codes for messageHandler; handleMessage acts only on the codes listed in its switch and
     * drops any other.
     */
    private final int MSG_ITEM_CHANGED = 2;
    private final int MSG_START_TIMER = 3;
    private final int MSG_REFRESH_TIMER = 4;
    private final int MSG_RECORD_OK = 5;
    private final int MSG_RECORD_CANCEL = 6;
    private final int MSG_UPLOAD_OK = 7;

    private final int MSG_SHOW_VOICEMAIL_LAYOUT = 11;
    private final int MSG_VOICEMAIL_ORDERED = 12;
    private final int MSG_REQUEST_ERROR = 13;
    private final int MSG_SHOW_WAIT = 14;

    private final int MSG_SAVE_OK = 15;
    private final int MSG_SAVE_ERROR = 16;
    private final int MSG_UPDATE_FILTER = 17;
    /**
     * Posts from the upload callback, the record timer thread and handleEvent go through this
     * handler, so views are touched on the thread that created the activity.
     */
    public Handler messageHandler = new MessageHandler(this);

    /**
     * Reacts to the user flipping the use-voicemail toggle; setListeners attaches it only after
     * the initial state is set, and restoreUseVoicemailToggle detaches it while setting the toggle
     * from code.
     */
    private class UseVoicemailCheckedListener implements CompoundButton.OnCheckedChangeListener {
        PrivatePhoneVoiceMailActivity hostActivity;
        UseVoicemailCheckedListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            // An already ordered voicemail is switched directly, otherwise it has to be ordered first
            if (item.getVoicemailStatus() == 1) {
                setUseVoicemail(isChecked);
            } else {
                if (isChecked == true) {
                    // Turning on a voicemail that is not yet ordered leaves item untouched here;
                    // checkBalanceForUseVoicemail only opens a dialog, and the order event later
                    // calls setUseVoicemail(true).
                    checkBalanceForUseVoicemail();
                } else {
                    setUseVoicemail(false);
                }
            }
        }
    }

    /**
     * Used when setUseVoicemail refuses to turn voicemail off because of the call-block settings;
     * pressing OK and cancelling both put the toggle back on, since the refused branch left item
     * unchanged.
     */
    private class DisableVoicemailConfirmListener implements DialogInterface.OnClickListener {
        PrivatePhoneVoiceMailActivity hostActivity;
        DisableVoicemailConfirmListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            hostActivity.restoreUseVoicemailToggle();
        }
    }

    private class DisableVoicemailCancelListener implements DialogInterface.OnCancelListener {
        PrivatePhoneVoiceMailActivity hostActivity;
        DisableVoicemailCancelListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onCancel(DialogInterface dialog) {
            hostActivity.restoreUseVoicemailToggle();
        }
    }

    /**
     * Forwards toggle changes to setAutoSmsEnabled, which shows or hides the text field and writes
     * the reply flag into item.
     */
    private class AutoSmsCheckedListener implements CompoundButton.OnCheckedChangeListener {
        PrivatePhoneVoiceMailActivity hostActivity;

        AutoSmsCheckedListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            hostActivity.setAutoSmsEnabled(isChecked);
        }
    }

    /**
     * Only onTextChanged does work: each edit re-runs updateFilterLength so the length limit
     * follows the current text.
     */
    private class AutoSmsTextWatcher implements TextWatcher {
        PrivatePhoneVoiceMailActivity hostActivity;

        AutoSmsTextWatcher(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            hostActivity.updateFilterLength();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Clicks anywhere on the default-greeting row select the default radio through
     * updateGreetingRadio(true); the record row class below does the same with false.
     */
    private class DefaultGreetingClickListener implements View.OnClickListener {
        PrivatePhoneVoiceMailActivity hostActivity;

        DefaultGreetingClickListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onClick(View v) {
            hostActivity.updateGreetingRadio(true);
        }
    }

    private class RecordGreetingClickListener implements View.OnClickListener {
        PrivatePhoneVoiceMailActivity hostActivity;
        RecordGreetingClickListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onClick(View v) {
            hostActivity.updateGreetingRadio(false);
        }
    }

    /**
     * Receives the S3 result for one recorded greeting file and stores it into the shared item.
     * View work goes through messageHandler: MSG_UPLOAD_OK on success and MSG_REQUEST_ERROR on
     * cancel, both of which dismiss the wait dialog opened by uploadGreetingToS3.
     */
    private class UploadListener implements S3FileUploader.I_S3FileUploaderListener {
        PrivatePhoneVoiceMailActivity hostActivity;
        S3FileUploader uploader;
        String path;

        UploadListener(PrivatePhoneVoiceMailActivity activity, S3FileUploader uploader, String path) {
            super();
            this.hostActivity = activity;
            this.uploader = uploader;
            this.path = path;
        }
        @Override
        public void onCompleted(String url) {
            DTLog.i(TAG, "onS3Upload...url=" + url + "; path=" + path);
            {
                DTLog.i(TAG, "onS3Upload...succ");
                // The id stored is the local file name after the last slash, not the returned url;
                // for a path such as /a/b/rec.amr it is rec.amr. The full path is kept too, so the
                // record play button can find the file.
                int pos = path.lastIndexOf("/");
                String name = null;

                if (pos != -1) {
                    name = path.substring(pos + 1);
                    PrivatePhoneItemOfMine item = hostActivity.item;

                    if (item != null && name != null) {
                        item.setVoicemailId(name);
                        item.setVoicemailGreetingPath(path);
                        item.setDefaultGreetings(0);
                        messageHandler.sendEmptyMessage(hostActivity.MSG_UPLOAD_OK);

                        // The setting goes to the server right away only when voicemail is in use
                        // and its expire time is above 0; otherwise the new greeting only changes
                        // item locally.
                        if (item.getUseVoicemail() == 1 && item.getVoicemailExpireTime() > 0) {
                            PrivatePhoneNumberManager.getInstance().privateNumberSetting(item);
                        }
                    } else {
                        DTLog.e(TAG, "uploadFileToS3...item==null || name==null");
                    }
                } else {
                    // A path without a slash stores nothing in item and sends no message.
                    DTLog.e(TAG, "uploadFileToS3...pos == -1");
                }
            }
        }

        @Override
        public void onCanceled() {
            DTLog.e(TAG, "uploadFileToS3...canceled");
            messageHandler.sendEmptyMessage(hostActivity.MSG_REQUEST_ERROR);
        }

        @Override
        public void onProgress(int percent) {
        }
    }

    /**
     * Attached to the upload text under the recorder; it uploads the latest recording under the
     * phone number of the outer item.
     */
    private class RecordingClickListener implements View.OnClickListener {
        PrivatePhoneVoiceMailActivity hostActivity;

        RecordingClickListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onClick(View v) {
            hostActivity.uploadGreetingToS3(hostActivity.recordingFilePath, item.getPhoneNumber());
        }
    }

    /**
     * Runs on the Timer's own thread, so it only counts one second and leaves the text update to
     * MSG_REFRESH_TIMER on messageHandler.
     */
    private class RecordTimerTask extends TimerTask {
        PrivatePhoneVoiceMailActivity hostActivity;

        RecordTimerTask(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void run() {
            hostActivity.recordedSeconds++;
            messageHandler.sendEmptyMessage(hostActivity.MSG_REFRESH_TIMER);
        }
    }

    /**
     * OK on the no-data dialog from saveIfChanged closes the screen without calling setResult, so
     * no item is passed back; NetworkErrorDialogListener does the same for the server-connection
     * dialog.
     */
    private class NoDataDialogListener implements DialogInterface.OnClickListener {
        PrivatePhoneVoiceMailActivity hostActivity;

        NoDataDialogListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            hostActivity.finish();
        }
    }

    private class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
        PrivatePhoneVoiceMailActivity hostActivity;

        NetworkErrorDialogListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            hostActivity.finish();
        }
    }

    private class WaitCancelListener implements OnTimeoutListener {
        PrivatePhoneVoiceMailActivity hostActivity;

        WaitCancelListener(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public void onTimeout() {
        }
    }

    /**
     * Holds the activity only weakly and ignores messages once it is gone; the cases then call the
     * outer activity's methods, which update views or finish the screen.
     */
    class MessageHandler extends Handler {

        WeakReference<PrivatePhoneVoiceMailActivity> activityRef;

        MessageHandler(PrivatePhoneVoiceMailActivity activity) {
            activityRef = new WeakReference<PrivatePhoneVoiceMailActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {

            PrivatePhoneVoiceMailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_REFRESH_TIMER:
                    refreshRecordTime();
                    break;
                case MSG_RECORD_OK:
                    onRecordUploadOk();
                    break;
                // Upload success dismisses the wait dialog shown by uploadGreetingToS3 and then
                // resets the recorder area; MSG_RECORD_OK does the same reset without a dialog to
                // dismiss.
                case MSG_UPLOAD_OK:
                    dismissWaitingDialog();
                    onRecordUploadOk();
                    break;
                case MSG_SHOW_VOICEMAIL_LAYOUT:
                    setUseVoicemail(true);
                    break;
                case MSG_REQUEST_ERROR:
                    dismissWaitingDialog();
                    break;
                case MSG_SHOW_WAIT:
                    dismissWaitingDialog();
                    showWaitDialog();
                    break;
                // Reached only after a successful save event while isSavingOnExit is set; the
                // saved item goes back to the caller with RESULT_OK.
                case MSG_SAVE_OK:
                    dismissWaitingDialog();
                    Intent intent = new Intent();
                    intent.putExtra("PrivatePhoneItemOfMine", item);
                    setResult(Activity.RESULT_OK, intent);

                    PrivatePhoneVoiceMailActivity.this.finish();
                    break;
                case MSG_SAVE_ERROR:
                    dismissWaitingDialog();
                    break;
                case MSG_UPDATE_FILTER:
                    updateFilterLength();
                    break;
            }
        }
    }

    /**
     * Bound to the auto SMS field while auto SMS is on. Next or Done stores the trimmed text, sets
     * auto reply to 1 and hides the keyboard; returning false lets the field also run its default
     * action.
     */
    private class EditorActionHandler implements TextView.OnEditorActionListener {
        PrivatePhoneVoiceMailActivity hostActivity;

        EditorActionHandler(PrivatePhoneVoiceMailActivity activity) {
            super();
            this.hostActivity = activity;
        }
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                if (item != null) {
                    String content = autoSmsEdit.getText().toString().trim();
                    item.setAutoSMSReply(1);
                    item.setAutoSMSContent(content);
                    updateFilterLength();
                }
                CurrencyUtil.hideKeyboard(hostActivity);
            }
            return false;
        }
    }

    public PrivatePhoneVoiceMailActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: events, broadcasts and the player are set up before the intent is
        // checked, so onDestroy, which removes and releases them, finds them set even when a
        // missing item makes the screen finish at once.
        super.onCreate(savedInstanceState);
        DTLog.i(TAG, "onCreate...");
        setContentView(R.layout.activity_private_phone_setting_voice_mail);
        hostActivity = this;
        resources = this.getResources();

        AnalyticsTracker.getInstance().trackView("private_phone_mgr_voicemail");
        AnalyticsTracker.getInstance().sendEvent("private_phone", "private_phone_voicemail_view", null, 0L);
        AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_voicemail_view", 0L);

        // Event 1541 delivers the voicemail order result and event 2052 the settings save result.
        // Both are handled in handleEvent and removed again in onDestroy.
        UIMgr.getInstance().registerActivityEvent(Integer.valueOf(1541), this);

        UIMgr.getInstance().registerActivityEvent(Integer.valueOf(2052), this);

        // Each call adds one filter for the same receiver; the single unregisterReceiver in
        // onDestroy removes all five.
        registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_CALL_STARTED));
        registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_CALL_ENDED));
        registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_INCOMING_CALL));
        registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_APP_BACKGROUND));
        registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_BALANCE_UPDATED));

        voicemailPlayer = new VoicemailAudio();
        Intent intent = this.getIntent();
        if (intent != null) {
            item = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            voicemailType = intent.getIntExtra("VoicemailType", 0);
            if (item != null) {
                // The clone is taken before bindViews and setListeners, because setListeners
                // already writes the initial toggle and greeting states into item.
                originalItem = (PrivatePhoneItemOfMine) item.clone();

                // The balance is refreshed only when voicemail is neither in use nor ordered,
                // which is the case where turning it on goes through the balance check in
                // checkBalanceForUseVoicemail.
                if (item.getUseVoicemail() != 1 && item.getVoicemailStatus() != 1) {
                    requestBalance();
                }
                // bindViews must run before setListeners, which reads every view it binds.
                bindViews();
                setListeners();

            } else {
                DTLog.e(TAG, "onCreate PrivatePhoneItemOfMine == null");
                finish();
            }
        } else {
            DTLog.e(TAG, "onCreate intent == null");
            finish();
        }
        AnalyticsTracker.getInstance().sendEvent("voice_mail", "enter_voice_mail_setting", null, 0L);
    }

    @Override
    protected void onStart() {
        // Allows dialogs from the first start on; only onDestroy sets the state to 1.
        activityState = 0;
        super.onStart();
        DTLog.i(TAG, "onStart...");

        NetworkUtil.onActivityStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DTLog.i(TAG, "onPause...");
        // Leaving the foreground stops recording, including its timer, and both playbacks;
        // stopRecording also refreshes the recorder icons.
        stopRecording();
        stopPlayingRecord();
        stopDefaultPlayback();
    }

    @Override
    protected void onDestroy() {
        // Set first, so any wait or too-short dialog requested during teardown is skipped.
        activityState = 1;
        super.onDestroy();
        DTLog.i(TAG, "onDestory...");

        CurrencyUtil.hideSoftInput(this, autoSmsEdit);
        // Cancels the record timer even if onPause already did; stopRecordTimer does nothing when
        // the timer is already null.
        stopRecordTimer();

        UIMgr.getInstance().unregisterActivityEvent(this);
        unregisterReceiver(receiver);

        // The player was created in onCreate before any early finish, so it is set here; the field
        // is cleared after release.
        voicemailPlayer.release();
        voicemailPlayer = null;

    }

    /**
     * Without a connected network no request is sent, and checkBalanceForUseVoicemail uses
     * whatever balance DtAppInfo already holds.
     */
    private void requestBalance() {
        if (NetworkUtil.isNetworkConnected()) {
            TpClient.getInstance().getMyBalance();
        }
    }

    private void bindViews() {
        backLayout = (LinearLayout) this.findViewById(R.id.private_voice_mail_back);
        phoneNumberText = (TextView) this.findViewById(R.id.private_voice_mail_phonenum);

        defaultGreetingLayout = (RelativeLayout) findViewById(R.id.private_voice_mail_use_default_layout);
        useVoicemailToggle = (ToggleButton) findViewById(R.id.private_voice_mail_use_toggle);

        recordGreetingLayout = (RelativeLayout) findViewById(R.id.private_voice_mail_use_record_layout);
        useVoicemailOpenLayout = (LinearLayout) findViewById(R.id.private_voice_mail_use_open_layout);
        defaultGreetingRadio = (RadioButton) findViewById(R.id.private_voice_mail_use_default_radio);
        defaultPlayButton = (ImageView) findViewById(R.id.private_voice_mail_use_default_play);
        recordGreetingRadio = (RadioButton) findViewById(R.id.private_voice_mail_use_record_radio);
        recordPlayButton = (ImageView) findViewById(R.id.private_voice_mail_use_record_play);

        recordingLayout = (RelativeLayout) findViewById(R.id.private_voice_mail_use_recording_layout);
        recordingImage = (ImageView) findViewById(R.id.private_voice_mail_use_recording_img);
        recordingTimeText = (TextView) findViewById(R.id.private_voice_mail_use_recording_time);
        recordingButtonText = (TextView) findViewById(R.id.private_voice_mail_use_recording_btn_text);

        autoSmsToggle = (ToggleButton) findViewById(R.id.private_voice_mail_auto_toggle);
        autoSmsEditLayout = (RelativeLayout) findViewById(R.id.private_voice_mail_auto_edit_layout);
        autoSmsEdit = (EditText) findViewById(R.id.private_voice_mail_auto_edit);
    }

    /**
     * Only adjusts the toggle's padding for the given state through ToolsForToggleButton; callers
     * set the checked state themselves.
     */
    private void setToggleState(ToggleButton v, boolean isChecked) {
        ToolsForToggleButton.SetToggleButtonPadding(getResources(), v, isChecked);
    }

    /**
     * The listener is removed while the toggle is checked again, so the change does not run
     * UseVoicemailCheckedListener, which for a voicemail not yet ordered would start the order
     * flow; a fresh listener is attached afterwards.
     */
    private void restoreUseVoicemailToggle() {
        useVoicemailToggle.setOnCheckedChangeListener(null);
        useVoicemailToggle.setChecked(true);
        setToggleState(useVoicemailToggle, true);
        useVoicemailToggle.setOnCheckedChangeListener(new UseVoicemailCheckedListener(this));
    }

    /**
     * The initial states from item are applied before each toggle listener is attached, so loading
     * the screen does not fire the toggle listeners.
     */
    private void setListeners() {
        backLayout.setOnClickListener(this);

        phoneNumberText.setText(DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber()));

        DTLog.d(TAG, "setListener...num=" + item.getPhoneNumber() + "; UseVoicemail=" + item.getUseVoicemail());

        setUseVoicemail(VoicemailUtil.intToBoolean(item.getUseVoicemail()));
        useVoicemailToggle.setOnCheckedChangeListener(new UseVoicemailCheckedListener(this));

        setAutoSmsEnabled(VoicemailUtil.intToBoolean(item.getAutoSMSReply()));
        autoSmsToggle.setOnCheckedChangeListener(new AutoSmsCheckedListener(this));
        updateFilterLength();
        autoSmsEdit.addTextChangedListener(new AutoSmsTextWatcher(this));
        defaultGreetingLayout.setOnClickListener(new DefaultGreetingClickListener(this));
        recordGreetingLayout.setOnClickListener(new RecordGreetingClickListener(this));

        // Registers for greeting load results and starts loading; onGreetingPathLoaded and
        // onDefaultGreetingLoaded then enable or disable the two play buttons.
        VoicemailHelper.getInstance().addGreetingPathListener(this);
        VoicemailHelper.getInstance().loadGreeting(item, this);
    }

    /**
     * The balance is converted to credits and must reach 100. Example: 99.5 credits shows the
     * low-balance dialog with 100 and the formatted balance; 100 or more opens the order dialog
     * for item.
     */
    final void checkBalanceForUseVoicemail() {
        DTLog.d(TAG, "checkBalanceForUseVoicemail...");
        float myBalance = DtAppInfo.getInstance().getBalance();
        String myBalanceStr = ToolsForCallRate.GetCreditStrForCallRate(myBalance);
        DTLog.d(TAG, "checkBalanceForUseVoicemail...myBalance=" + myBalance + "; myBalanceStr=" + myBalanceStr);
        if (ToolsForCallRate.GetCreditForFloat(myBalance) < 100.0F) {
            // Balance not enough
            PrivatePhoneDialog.ShowDialogForVoicemailLowBalance(this, 100, myBalanceStr);
        } else {
            PrivatePhoneDialog.ShowDialogForVoicemailOrder(this, item);
        }
    }

    /**
     * Central switch for voicemail on or off; the toggle is set first, then the layout and item
     * follow. Turning off is refused while the call-block setting is nonzero and its handle is not
     * 3: a warning dialog appears, item keeps its value, and both dialog listeners check the
     * toggle again.
     */
    private void setUseVoicemail(boolean isChecked) {
        DTLog.d(TAG, "setUseVoiceMailLayoutListener...isChecked=" + isChecked);

        useVoicemailToggle.setChecked(isChecked);
        setToggleState(useVoicemailToggle, isChecked);

        if (isChecked == false) {
            if (item.getCallBlockSetting() != 0 && item.getCallBlockHandle() != 3) {
                MessageDialog dialog = MessageDialog.show(hostActivity, resources.getString(R.string.warning),
                        resources.getString(R.string.disenable_voice_mail_by_mute_call), null, resources.getString(R.string.ok), new DisableVoicemailConfirmListener(this));
                if (dialog != null) {
                    dialog.setOnCancelListener(new DisableVoicemailCancelListener(this));
                }
            } else {
                // Turning off hides the greeting options and stops every recording and playback,
                // since their controls are no longer visible.
                useVoicemailOpenLayout.setVisibility(View.GONE);
                item.setUseVoicemail(0);

                stopRecording();
                stopPlayingRecord();
                stopDefaultPlayback();
            }
        } else {
            // Turning on shows the options before setting the flag; showUseVoicemailLayout also
            // sets the greeting radios and so writes defaultGreetings into item.
            showUseVoicemailLayout();

            item.setUseVoicemail(1);
        }
    }

    /**
     * The play buttons and the starting radio come from VoicemailMgr; the greeting load callbacks
     * may update the buttons again later.
     */
    private void showUseVoicemailLayout() {
        DTLog.d(TAG, "setListenerForUseVoiceMailLayoutVisible...start");
        useVoicemailOpenLayout.setVisibility(View.VISIBLE);

        updateDefaultPlayButton(VoicemailMgr.getInstance().getDefaultImgStatus());
        updateRecordPlayButton(VoicemailMgr.getInstance().getRecordImgStatus(item));

        updateGreetingRadio(VoicemailMgr.getInstance().getDefaultRadioCheckedInit(item));
    }

    /**
     * Exactly one radio ends up checked. setRecordGreeting runs second, writes defaultGreetings
     * again with the same value, and also shows or hides the recorder.
     */
    private void updateGreetingRadio(boolean isDefaultGreeting) {
        DTLog.d(TAG, "setVoicemailRadioListener...isDefault=" + isDefaultGreeting);
        boolean isDefault = isDefaultGreeting;
        if (isDefault) {
            setDefaultGreeting(true);
            setRecordGreeting(false);
        } else {
            setDefaultGreeting(false);
            setRecordGreeting(true);
        }
    }

    private void setDefaultGreeting(boolean isChecked) {
        DTLog.d(TAG, "setDefaultVoiceMailListener...isChecked=" + isChecked);
        defaultGreetingRadio.setChecked(isChecked);
        if (isChecked) {
            item.setDefaultGreetings(1);
        } else {
            item.setDefaultGreetings(0);
        }
    }

    /**
     * Shows the recorder for a recorded greeting. Unchecking also stops any recording in progress;
     * checking routes clicks on the recording image and time to onClick, which toggles recording.
     */
    private void setRecordGreeting(boolean isChecked) {
        DTLog.d(TAG, "setRecordVoiceMailListener...isChecked=" + isChecked);
        recordGreetingRadio.setChecked(isChecked);

        if (isChecked == false) {
            recordingLayout.setVisibility(View.GONE);
            item.setDefaultGreetings(1);

            stopRecording();
            AnalyticsTracker.getInstance().sendEvent("voice_mail", "voice_mail_disable_custom_greeting", null, 0L);
        } else {
            recordingLayout.setVisibility(View.VISIBLE);
            updateRecordingImage();
            recordingTimeText.setOnClickListener(this);
            recordingImage.setOnClickListener(this);
            item.setDefaultGreetings(0);
            AnalyticsTracker.getInstance().sendEvent("voice_mail", "voice_mail_enalbe_custom_greeting", null, 0L);
        }
        // The length filter is refreshed through the handler rather than inline, so it runs after
        // the current call returns.
        messageHandler.sendEmptyMessage(MSG_UPDATE_FILTER);
    }

    /**
     * The time text is updated only while the recorder row is visible; ChatVoicemailUtil formats
     * the whole seconds counted by the timer.
     */
    final void refreshRecordTime() {
        if (recordingLayout != null && recordingLayout.getVisibility() == View.VISIBLE && recordingTimeText != null) {
            recordingTimeText.setText(ChatVoicemailUtil.FormatVoicemailTime(recordedSeconds));
        }
    }

    /**
     * When not clickable, the button shows the disabled icon and loses its listener; when
     * clickable, isPlayingDefault picks stop or play and clicks go to onClick.
     * updateRecordPlayButton below does the same for the recorded greeting.
     */
    private void updateDefaultPlayButton(boolean clickable) {
        if (clickable) {
            if (isPlayingDefault) {
                defaultPlayButton.setImageResource(R.drawable.icon_voicemail_stop);
            } else {
                defaultPlayButton.setImageResource(R.drawable.icon_voicemail_play);
            }

            defaultPlayButton.setClickable(true);
            defaultPlayButton.setOnClickListener(this);
        } else {
            defaultPlayButton.setImageResource(R.drawable.icon_voicemail_playno);
            defaultPlayButton.setClickable(false);
            defaultPlayButton.setOnClickListener(null);
        }
    }

    /**
     * Changes only the icon, not clickability or listener: while playing it always shows stop,
     * otherwise play or the disabled icon.
     */
    private void updatePlayIcon(ImageView playButton, boolean isPlaying, boolean clickable) {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.icon_voicemail_stop);
        } else {
            if (clickable) {
                playButton.setImageResource(R.drawable.icon_voicemail_play);
            } else {
                playButton.setImageResource(R.drawable.icon_voicemail_playno);
            }
        }
    }

    private void updateRecordPlayButton(boolean clickable) {
        if (clickable) {
            if (isPlayingRecord) {
                recordPlayButton.setImageResource(R.drawable.icon_voicemail_stop);
            } else {
                recordPlayButton.setImageResource(R.drawable.icon_voicemail_play);
            }

            recordPlayButton.setClickable(true);
            recordPlayButton.setOnClickListener(this);
        } else {
            recordPlayButton.setImageResource(R.drawable.icon_voicemail_playno);
            recordPlayButton.setClickable(false);
            recordPlayButton.setOnClickListener(null);
        }
    }

    /**
     * After an upload the recorder returns to idle, the counter goes to 0 and the upload text is
     * hidden, so updateRecordingImage keeps it hidden until a new recording counts at least one
     * second.
     */
    final void onRecordUploadOk() {
        DTLog.d(TAG, "setRecordingImgListenerForUploadOk......start");

        recordingImage.setImageResource(R.drawable.icon_voicemail_record);

        recordPlayButton.setVisibility(View.VISIBLE);
        updateRecordPlayButton(VoicemailMgr.getInstance().getRecordImgStatus(item));
        recordedSeconds = 0;
        recordingTimeText.setText(R.string.private_phone_voice_mail_record_new_tip);
        recordingButtonText.setVisibility(View.GONE);
    }

    /**
     * While recording, the recording icon shows and both the play button and upload text are
     * hidden; when idle, the play button shows, and the upload text only when recordedSeconds is
     * above 0. Example: stopping after 3 ticks shows the upload text, stopping before the first
     * tick hides it.
     */
    private void updateRecordingImage() {
        DTLog.d(TAG, "setRecordingImgListener...isRecording=" + isRecording);
        if (isRecording) {
            recordingImage.setImageResource(R.drawable.icon_voicemail_recording);
            recordPlayButton.setVisibility(View.GONE);
            recordingButtonText.setVisibility(View.GONE);
        } else {
            recordingImage.setImageResource(R.drawable.icon_voicemail_record);
            recordPlayButton.setVisibility(View.VISIBLE);
            updateRecordPlayButton(VoicemailMgr.getInstance().getRecordImgStatus(item));
            if (recordedSeconds > 0) {
                recordingButtonText.setVisibility(View.VISIBLE);
            } else {
                recordingButtonText.setVisibility(View.GONE);
            }
        }
        // A new click listener is attached on every call; it uploads whatever recordingFilePath
        // holds at click time.
        recordingButtonText.setOnClickListener(new RecordingClickListener(this));
    }

    /**
     * Turning on shows the field and attaches the editor action listener. It fills the field from
     * item only when item has non-empty content, so an empty saved text keeps whatever is typed.
     * The cursor goes to the trimmed length, which never exceeds the text length.
     */
    final void setAutoSmsEnabled(boolean isChecked) {
        if (isChecked == false) {
            autoSmsEditLayout.setVisibility(View.GONE);
            CurrencyUtil.hideSoftInput(this, autoSmsEdit);
        } else {
            autoSmsEditLayout.setVisibility(View.VISIBLE);
            autoSmsEdit.setOnEditorActionListener(editorActionListener);

            if (item != null && item.getAutoSMSContent() != null && !item.getAutoSMSContent().isEmpty()) {
                autoSmsEdit.setText(item.getAutoSMSContent());
            }

            autoSmsEdit.setSelection(autoSmsEdit.getText().toString().trim().length());
        }

        // The toggle is also set from code, which keeps it in step when the call comes from
        // setListeners rather than from the toggle itself.
        autoSmsToggle.setChecked(isChecked);
        setToggleState(autoSmsToggle, isChecked);
        if (item != null) {
            item.setAutoSMSReply(isChecked ? 1 : 0);
        }
    }

    private void onRecordToggle(boolean start) {
        DTLog.d(TAG, "onRecord...start=" + start);
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    /**
     * Needs a non-empty path from VoicemailMgr for this item, otherwise nothing starts. Both
     * playbacks stop first so that only one audio action runs at a time, and the timer resets
     * recordedSeconds to 0 before its first tick.
     */
    private void startRecording() {
        DTLog.d(TAG, "startRecording...isRecording=" + isRecording);
        recordingFilePath = VoicemailMgr.getInstance().getRecordingFilePath(item);
        if (recordingFilePath != null && !recordingFilePath.isEmpty()) {
            stopPlayingRecord();
            stopDefaultPlayback();
            voicemailPlayer.startRecord(recordingFilePath);
            startRecordTimer();
            isRecording = true;
            updateRecordingImage();
            AnalyticsTracker.getInstance().sendEvent("voice_mail", "voice_mail_start_record", null, 0L);
        } else {
            DTLog.d(TAG, "startRecording...recordingFilePath==null");
        }
    }

    /**
     * Calls the player and timer stops without checking isRecording, so onPause, setUseVoicemail
     * and setRecordGreeting can call it when idle.
     */
    final void stopRecording() {
        DTLog.d(TAG, "stopRecording...isRecording=" + isRecording);

        voicemailPlayer.stopRecord();
        stopRecordTimer();
        isRecording = false;
        updateRecordingImage();
    }

    private void onPlayRecord(String recordPath) {
        DTLog.d(TAG, "onPlayRecord......isPlayingRecord=" + isPlayingRecord);
        if (isPlayingRecord == false) {
            playRecording(recordPath);
        } else {
            stopPlayingRecord();
        }
    }

    /**
     * Stops other audio and any recording first. The local recording file plays without decoding;
     * any other path is decoded unless the file name in the voicemail id starts with Android, the
     * prefix uploadGreetingToS3 gives uploaded files. onClick passes only a non-null path, which
     * the equals call needs.
     */
    private void playRecording(String recordPath) {
        resetPlaying();

        if (recordPath.equals(VoicemailMgr.getInstance().getRecordingFilePath(item))) {
            voicemailPlayer.setNeedDecode(false);
        } else {
            String id = VoicemailMgr.getInstance().fileNameInTheUrl(item.getVoicemailId());

            if (id.startsWith("Android")) {
                voicemailPlayer.setNeedDecode(false);
            } else {
                voicemailPlayer.setNeedDecode(true);
            }
        }
        voicemailPlayer.playRecord(recordPath);
        isPlayingRecord = true;
        updatePlayIcon(recordPlayButton, isPlayingRecord, VoicemailMgr.getInstance().getRecordImgStatus(item));
    }

    /**
     * Stops unconditionally, unlike resetRecordPlayback, which acts only when isPlayingRecord is
     * set.
     */
    private void stopPlayingRecord() {
        voicemailPlayer.stopPlayRecord();
        isPlayingRecord = false;
        updatePlayIcon(recordPlayButton, isPlayingRecord, VoicemailMgr.getInstance().getRecordImgStatus(item));
    }

    /**
     * Clears both playbacks and stops a running recording before a new playback starts.
     */
    private void resetPlaying() {
        DTLog.d(TAG, "resetInitPlay...isPlayingDefault=" + isPlayingDefault + "; isPlayingRecord=" + isPlayingRecord);
        resetDefaultPlayback();
        resetRecordPlayback();

        if (isRecording) {
            stopRecording();
        }
    }

    /**
     * Each reset variant acts only when its flag is set; stopPlayingRecord and stopDefaultPlayback
     * stop without checking.
     */
    final void resetRecordPlayback() {
        DTLog.d(TAG, "resetInitPlayRecord...isPlayingRecord=" + isPlayingRecord);
        if (isPlayingRecord == true) {
            voicemailPlayer.stopPlayRecord();
            isPlayingRecord = false;
            updatePlayIcon(recordPlayButton, isPlayingRecord, VoicemailMgr.getInstance().getRecordImgStatus(item));
        }
    }

    final void resetDefaultPlayback() {
        DTLog.d(TAG, "resetInitPlayDefault...isPlayingDefault=" + isPlayingDefault);
        if (isPlayingDefault == true) {
            voicemailPlayer.stopPlayDefault();
            isPlayingDefault = false;
            updatePlayIcon(defaultPlayButton, isPlayingDefault, VoicemailMgr.getInstance().getDefaultImgStatus());
        }
    }

    private void onPlayDefault() {
        DTLog.d(TAG, "onPlayDefault......isPlayingDefault=" + isPlayingDefault);
        if (isPlayingDefault == false) {
            playDefaultGreeting();
        } else {
            stopDefaultPlayback();
        }
    }

    /**
     * The default player is initialised again on every play, then started on the default
     * greeting's save path from VoicemailMgr.
     */
    private void playDefaultGreeting() {
        resetPlaying();
        voicemailPlayer.initDefaultPlayer();
        voicemailPlayer.playDefault(VoicemailMgr.getInstance().getDefaultVoiceMailSavePath());
        isPlayingDefault = true;
        updatePlayIcon(defaultPlayButton, isPlayingDefault, VoicemailMgr.getInstance().getDefaultImgStatus());
    }

    private void stopDefaultPlayback() {
        voicemailPlayer.stopPlayDefault();
        isPlayingDefault = false;
        updatePlayIcon(defaultPlayButton, isPlayingDefault, VoicemailMgr.getInstance().getDefaultImgStatus());
    }

    /**
     * Normalises item before leaving. Example: with use 1, defaultGreetings 0 and an empty
     * voicemail id, the result is defaultGreetings 1 and an empty id. With auto reply 1, text of
     * only spaces gives auto reply 0 and empty content; any other text is stored trimmed.
     */
    private void checkItemForFinish() {
        if (item != null) {
            DTLog.d(TAG, "checkItemForFinish...Status=" + item.getVoicemailStatus() + "; UseVoicemail=" + item.getUseVoicemail() + "; Default=" + item.getDefaultGreetings() + "; VoicemailId="
                    + item.getVoicemailId());
            if (item.getUseVoicemail() == 1) {
                // Without a recorded greeting id fall back to the default greeting
                if (item.getDefaultGreetings() != 1) {
                    if (item.getVoicemailId() == null || "".equals(item.getVoicemailId())) {
                        item.setDefaultGreetings(1);
                        item.setVoicemailId("");
                    }
                }
            }

            // Empty auto SMS content switches auto SMS off
            if (item.getAutoSMSReply() == 1 && autoSmsEdit != null) {
                String content = autoSmsEdit.getText().toString().trim();
                if (content == null || content.isEmpty()) {
                    item.setAutoSMSReply(0);
                    item.setAutoSMSContent("");
                } else {
                    item.setAutoSMSContent(content);
                }
            }

            DTLog.d(TAG, "checkItemForFinish...UseVoicemail=" + item.getUseVoicemail() + "; Default=" + item.getDefaultGreetings() + "; VoicemailId=" + item.getVoicemailId());
        }
    }

    /**
     * Unchanged settings finish without calling setResult. Changed settings need both a network
     * and an app server connection; if either is missing, a dialog whose OK closes the screen
     * drops the edits. Otherwise the request is sent and handleEvent finishes on success.
     */
    private void saveIfChanged(PrivatePhoneItemOfMine oldItem, PrivatePhoneItemOfMine newItem) {
        boolean needSave = VoicemailUtil.isItemChanged(oldItem, newItem);
        if (needSave) {
            if (!DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()) {
                MessageDialog dialog = MessageDialog.show(this, this.getResources().getString(R.string.network_no_data_title), this.getResources().getString(R.string.network_no_data_text), null,
                        this.getResources().getString(R.string.ok), new NoDataDialogListener(this));
                if (dialog != null) {
                    dialog.setCanceledOnTouchOutside(false);
                }
            } else if (!AppConnectionManager.getInstance().isConnected()) {
                MessageDialog dialog = MessageDialog.show(this, this.getResources().getString(R.string.network_error_title), this.getResources().getString(R.string.network_error_text), null, this.getResources()
                        .getString(R.string.ok), new NetworkErrorDialogListener(this));
                if (dialog != null) {
                    dialog.setCanceledOnTouchOutside(false);
                }
            } else {

                // The server reply arrives as event 2052 in handleEvent. The screen stays open
                // until then, or until the 30 second loading timeout.
                showWaitDialog();
                isSavingOnExit = true;
                PrivatePhoneNumberManager.getInstance().privateNumberSetting(newItem);

                AnalyticsTracker.getInstance().sendEvent("voice_mail", "voice_mail_save", null, 0L);
            }
        } else {
            finish();
        }
    }

    /**
     * checkItemForFinish runs first, so both paths use the normalised item. Types other than 1 and
     * 2 hand the item back with RESULT_OK without any server request, even when nothing changed;
     * types 1 and 2 compare against originalItem and save.
     */
    private void finishWithResult() {
        checkItemForFinish();
        if (voicemailType != 1 && voicemailType != 2) {
            Intent data = new Intent();
            if (item != null) {
                data.putExtra("PrivatePhoneItemOfMine", item);
            }
            setResult(Activity.RESULT_OK, data);
            this.finish();
        } else {
            saveIfChanged(originalItem, item);
        }
    }

    /**
     * Back is consumed and always goes through finishWithResult, so the screen may stay open while
     * a save is pending. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Handles clicks from the views that were given this as listener: the back row, both play
     * buttons, and the recording image and time, which toggle recording.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.private_voice_mail_back) {
            finishWithResult();
        } else if (id == R.id.private_voice_mail_use_default_play) {
            onPlayDefault();
        } else if (id == R.id.private_voice_mail_use_record_play) {
            if (item == null) {
                DTLog.i(TAG, "onClick record_play...item==null");
                return;
            }
            // Looks up the greeting file: item's own path first, then VoicemailMgr's map by number
            // and voicemail id. A path found there is kept in item; if none is found, the click
            // has no effect.
            String path = item.getVoicemailGreetingPath();

            if (path == null) {
                path = VoicemailMgr.getInstance().getPathFormUrlMap(item.getPhoneNumber(), item.getVoicemailId());
                if (path == null) {
                    DTLog.i(TAG, "onClick record_play...GreetingPath==null");
                    return;
                } else
                    item.setVoicemailGreetingPath(path);
            }
            DTLog.d(TAG, "onClick record_play......path=" + path + " userVoiceMail = " + item.getUseVoicemail() + " voiceMailId = " + item.getVoicemailId());
            onPlayRecord(path);
        } else if (id == R.id.private_voice_mail_use_recording_img
                || id == R.id.private_voice_mail_use_recording_time) {
            onRecordToggle(!isRecording);
        }
    }

    /**
     * Rejects recordings shorter than VoicemailAudio.MIN_RECORD_SECONDS with a dialog, shown only
     * while activityState is 0. Otherwise it shows the wait dialog and uploads, and UploadListener
     * later dismisses the dialog through messageHandler.
     */
    private void uploadGreetingToS3(String path, String num) {
        if (recordedSeconds < VoicemailAudio.MIN_RECORD_SECONDS) {
            if (activityState == 0) {
                PrivatePhoneDialog.ShowDialogForVoicemailTimeLess(this);
            }
        } else if (path != null && !path.isEmpty()) {
            String name = path.substring(path.lastIndexOf("/") + 1);
            DTLog.i(TAG, "uploadFileToS3...name=" + name);

            showWaitDialog();

            S3FileUploader uploader = new S3FileUploader(path, true);
            uploader.setObjectDomain(8);
            uploader.setObjectLifecycle(4);
            // The remote name is Android_, the number, an underscore and the current local time as
            // yyyy-MM-dd-HH-mm-ss with US locale digits; playRecording later checks for this
            // Android prefix.
            uploader.setS3FileName("Android_" + num + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()));
            uploader.SetS3FileUploaderListener(new UploadListener(this, uploader, path));
            uploader.startUpload();
            AnalyticsTracker.getInstance().sendEvent("voice_mail", "voice_mail_upload_greeting", null, 0L);
        } else {
            DTLog.e(TAG, "uploadFileToS3...path == null || path.isEmpty()");
        }
    }

    public void hideKeyboardAndFocus(EditText editText) {
        CurrencyUtil.hideKeyboard(this);
        editText.requestFocus();
    }

    public TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(this);

    /**
     * Called from the text watcher, the editor action, setListeners and MSG_UPDATE_FILTER. Each
     * call replaces the whole filter array, so no other input filter on the field survives.
     */
    final void updateFilterLength() {
        if (autoSmsEdit != null) {
            if (PrivatePhoneUtil.IsChinese(autoSmsEdit.getText().toString().trim())) {
                // The limit is 70 characters when IsChinese reports true for the trimmed
                // text, and 140 otherwise. It is rechecked on every edit, so typing one such
                // character shrinks the limit at once. A LengthFilter only limits new input and
                // does not cut text that is already longer.
                InputFilter[] filters = { new InputFilter.LengthFilter(MAX_LENGTH_SHORT) };
                autoSmsEdit.setFilters(filters);
            } else {
                InputFilter[] filters = { new InputFilter.LengthFilter(MAX_LENGTH_LONG) };
                autoSmsEdit.setFilters(filters);
            }
        }
    }

    /**
     * Runs for the two event ids registered in onCreate; both cases dismiss the wait dialog first.
     */
    @Override
    public void handleEvent(int eventType, Object data) {
        switch (eventType) {
            case 1541:
                DTLog.i(TAG, "ORDER_VOICEMAIL...");
                dismissWaitingDialog();

                // A null response counts as an error, the same as a nonzero error code.
                DTOrderVoicemailResponse response = (DTOrderVoicemailResponse) data;
                if (response == null || response.getErrCode() != 0) {
                    DTLog.i(TAG, "ORDER_VOICEMAIL...err");

                    AnalyticsTracker.getInstance().sendEvent("private_phone", "private_phone_voicemail_order_error", null, 0L);
                    AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_voicemail_order_error", 0L);

                    messageHandler.sendEmptyMessage(MSG_REQUEST_ERROR);
                } else {
                    DTLog.i(TAG, "ORDER_VOICEMAIL...ok");
                    AnalyticsTracker.getInstance().sendEvent("private_phone", "private_phone_voicemail_order_ok", null, 0L);
                    AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_voicemail_order_ok", 0L);

                    if (item != null) {
                        String num = response.getPhoneNumber();
                        // Item fields change only when the response is for this item's number:
                        // status 1, voicemail in use, default greeting and the new expire time.
                        // setUseVoicemail(true) runs in either case and opens the options.
                        if (num != null && num.equals(item.getPhoneNumber())) {
                            item.setVoicemailStatus(1);
                            item.setUseVoicemail(1);
                            item.setDefaultGreetings(1);
                            item.setVoicemailExpireTime(response.getExpireTime());
                        }

                        setUseVoicemail(true);
                        messageHandler.sendEmptyMessage(MSG_VOICEMAIL_ORDERED);
                    }
                }
                break;
            case 2052:
                DTLog.i(TAG, "SETTING_PRIVATE_NUMBER...");
                dismissWaitingDialog();

                DTRestCallBase base = (DTRestCallBase) data;

                // Success pushes the edited item to contact callbacks. For a save on exit it then
                // finishes through MSG_SAVE_OK, which returns the item as the result.
                if (base != null && base.getErrCode() == 0) {
                    SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(item.getPhoneNumber(), 8, item);
                    if (isSavingOnExit) {
                        messageHandler.sendEmptyMessage(MSG_SAVE_OK);
                    }
                } else {
                    // Clearing the flag means a later success event will not close the screen;
                    // leaving again sends the save once more.
                    isSavingOnExit = false;
                    messageHandler.sendEmptyMessage(MSG_SAVE_ERROR);
                }
                break;
        }

    }

    @Override
    public void handleRefreshUI(int errorType, Object data) {

    }

    /**
     * The wait dialog can be cancelled and times out after 30000 ms; it is skipped once onDestroy
     * has begun.
     */
    final void showWaitDialog() {
        if (activityState == 0) {
            showCanCancelWaitingDialog(30 * 1000, R.string.wait, new WaitCancelListener(this));
        }
    }

    /**
     * The first tick comes after 1 s and then every 1 s, each adding one to recordedSeconds.
     * Example: stopping after 3.5 s leaves 3. A new Timer is created for each recording.
     */
    private void startRecordTimer() {
        recordedSeconds = 0;
        messageHandler.sendEmptyMessage(MSG_START_TIMER);
        recordTimer = new Timer();
        RecordTimerTask task = new RecordTimerTask(this);
        recordTimer.schedule(task, 1000, 1000);
    }

    /**
     * cancel stops further ticks and purge drops the cancelled task; clearing the field makes a
     * second call do nothing.
     */
    private void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer.purge();
            recordTimer = null;
        }
    }

    /**
     * A null or empty path disables the record play button. Otherwise item keeps the path, and the
     * button is enabled only if the file exists.
     */
    @Override
    public void onGreetingPathLoaded(String path) {
        if(path == null || path.isEmpty()){
            updateRecordPlayButton(false);
        }else{
            if (item != null) {
                item.setVoicemailGreetingPath(path);
            }
            updateRecordPlayButton(VoicemailMgr.getInstance().checkFileIsExist(path));
        }
    }

    /**
     * A null state disables the default play button. When the default greeting is playable and
     * item has no recorded voicemail id, item's greeting path points to the default file, so the
     * record play button in onClick then plays that file.
     */
    @Override
    public void onDefaultGreetingLoaded(Boolean state) {
        if(state == null){
            updateDefaultPlayButton(false);
        }else{
            boolean clickable = state.booleanValue();
            if(clickable && item != null && (item.getVoicemailId() == null || item.getVoicemailId().isEmpty())){
                item.setVoicemailGreetingPath(VoicemailMgr.getInstance().getDefaultVoiceMailSavePath());
            }
            updateDefaultPlayButton(clickable);
        }
    }
}
