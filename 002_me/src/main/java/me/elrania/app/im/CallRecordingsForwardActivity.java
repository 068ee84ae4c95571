/*
 * Lets the user address a forward of one stored call recording and hands the addresses, title and
 * body back to the caller as the RESULT_OK intent. It looks up the recording named by the "ItemId"
 * extra and fills the body with the recording's time, duration and phone number. Sending stays
 * disabled while the address field is empty. Addresses can be typed or picked from the contact
 * screen started with request code 0x16. On send, every comma-separated address must pass
 * ContactUtil.isValidEmail. A missing intent, a non-positive id or an unknown recording closes the
 * activity at once.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.RecordingDurationFormatter;
import me.elrania.app.im.call.recording.RecordingManager;
import me.elrania.app.im.database.ContactDataLoader;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactManager2;
import me.elrania.app.im.util.ContactUtil;
import me.elrania.app.im.util.DateFormatUtil;

public class CallRecordingsForwardActivity extends DTActivity implements View.OnClickListener {
    private static String TAG = "CallRecordingsForwardActivity";

    private LinearLayout backLayout;
    private LinearLayout sendLayout;
    private ImageView selectContactView;
    EditText emailEdit;
    private EditText titleEdit;
    private EditText contentEdit;
    private Button sendButton;

    /**
     * Boxed id read from the "ItemId" extra; it is 0 when the extra is absent.
     */
    private Long recordingId;
    private String recordingIdText;
    private Resources resources;

    private CallRecordingItem recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_recordings_forward);

        resources = getResources();

        AnalyticsTracker.getInstance().trackView("more_call_recordings_forward");
        AnalyticsTracker.getInstance().trackEvent("call_recordings_forward",
                "call_recordings_forward_view",
                null, 0L);

        Intent intent = getIntent();
        if(null != intent) {
            // The 0 default makes a missing extra fall into the same recordingId > 0 rejection as
            // an explicit zero.
            recordingId = intent.getLongExtra("ItemId", 0L);
            // The text form is used both for the RecordingManager lookup and as the "recordID"
            // result extra.
            recordingIdText = String.valueOf(recordingId);
            if(recordingId > 0L) {
                recording = RecordingManager.getInstance().getRecordingItem(recordingIdText);
                if(recording != null) {
                    // Views are bound and wired only once the recording exists; setupListeners
                    // dereferences the fields that applyStoredLanguage fills, so this order must
                    // hold.
                    applyStoredLanguage();
                    setupListeners();
                }
                else {
                    DTLog.e(TAG, "onCreate CallRecordingItem == null");
                    finish();
                }
            }
            else {
                DTLog.e(TAG, "onCreate recordingId <= 0");
                finish();
            }
        }
        else {
            DTLog.e(TAG, "onCreate intent == null");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DTLog.d(TAG, "onStart...");
    }

    @Override
    protected void onPause(){
        super.onPause();
        DTLog.d(TAG, "onPause...");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DTLog.d(TAG, "onDestory...");
    }

    /**
     * Binds every view field used later; it must run before setupListeners and before any click or
     * result callback touches these fields.
     */
    private void applyStoredLanguage() {
        backLayout = (LinearLayout) this.findViewById(R.id.forward_back);
        sendLayout = (LinearLayout) this.findViewById(R.id.forward_send);
        sendButton = (Button) this.findViewById(R.id.forward_send_btn);
        selectContactView = (ImageView) this.findViewById(R.id.forward_select_contact);
        emailEdit = (EditText) this.findViewById(R.id.forward_editText);
        contentEdit = (EditText) this.findViewById(R.id.forward_content);
        titleEdit = (EditText) this.findViewById(R.id.forward_title);
    }

    private void setupListeners() {
        backLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        selectContactView.setOnClickListener(this);

        // Send starts disabled because the address field starts empty.
        disableSend();

        if(null != recording) {
            // The create time is multiplied by 1000.0 and truncated to a long before formatting,
            // so for example 1234.5678 becomes 1234567.
            String timeStr = DateFormatUtil.formatDateTime((long)(recording.getCreateTime()*1000.0));
            // The duration is truncated to a whole int before formatting, so any fraction is
            // dropped.
            String durationStr = RecordingDurationFormatter.formatDuration((int)recording.getDuration());
            DTLog.d(TAG, "setListener timeStr="+timeStr+"; duration="+durationStr+"; phone="+recording.getPhoneNum());

            // The format resource receives three arguments in the order time, duration, phone
            // number, so its placeholders must follow that order.
            String contentText = String.format(resources.getString(R.string.record_forward_content), timeStr, durationStr, recording.getPhoneNum());
            contentEdit.setText(contentText);
        }
        else {
            DTLog.e(TAG, "setListener item == null");
            finish();
        }

        emailEdit.addTextChangedListener(new ForwardEmailWatcher(this));
    }

    /**
     * Any non-empty text enables sending; the address format is checked only when send is pressed.
     */
    private void onEmailChanged(String emailnumber) {
        if(null != emailnumber && !emailnumber.isEmpty())
        {
            enableSend();
        }
        else
        {
            disableSend();
        }
    }

    private boolean isValidEmailList(String emails) {
        boolean ret = false;

        if(emails != null && !emails.isEmpty()) {
            if(emails.contains(",")) {
                String []emailList = emails.split(",");
                // Set to true before the loop, then overwritten by each piece's result, so the
                // value after the loop is the last piece checked.
                ret = true;
                for(int i = 0, count = emailList.length; i < count; i++) {
                    ret = ContactUtil.isValidEmail(emailList[i], this);
                    if(!ret) {
                        DTLog.e(TAG, "checkIsValidEmail emails["+i+"]="+emailList[i]);
                        break;
                    }
                }
            }
            else {
                ret = ContactUtil.isValidEmail(emails, this);
            }
        }

        return ret;
    }



    private void enableSend() {
        sendLayout.setEnabled(true);
        sendButton.setEnabled(true);
        // The white text marks the enabled state; disableSend switches the button back to the gray
        // color.
        sendButton.setTextColor(resources.getColor(R.color.white));
    }

    private void disableSend() {
        sendLayout.setEnabled(false);
        sendButton.setEnabled(false);
        sendButton.setTextColor(resources.getColor(R.color.btn_top_blue_gray_text_color));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(R.id.forward_back == viewId)
        {
            finish();
        }
        else if(R.id.forward_send == viewId)
        {
            String emails = emailEdit.getText().toString().trim();
            String title = titleEdit.getText().toString().trim();
            String content = contentEdit.getText().toString().trim();
            if(null != emails && !emails.isEmpty()) {
                if(null != title && !title.isEmpty()) {
                    if (null != content && !content.isEmpty()) {
                        // When any address fails the check, nothing is returned and the screen
                        // stays open with no message beyond the log.
                        if(isValidEmailList(emails)) {
                            Intent intent = new Intent();
                            // These four extras are the whole result for the caller; the title and
                            // body are trimmed and the recording id is passed as text.
                            intent.putExtra("recordID", recordingIdText);
                            intent.putExtra("mails", emails);
                            intent.putExtra("title", title);
                            intent.putExtra("content", content);

                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    else {
                        DTLog.e(TAG, "forward_send...content == null");
                    }
                }
                else {
                    DTLog.e(TAG, "forward_send...title == null");
                }
            }
            else {
                DTLog.e(TAG, "forward_send...email == null");
            }
        }
        else if(R.id.forward_select_contact == viewId)
        {
            // Contacts are loaded only when the manager's list exists and is empty; a null list
            // skips loading, and the picker opens in every case.
            if(ContactManager2.getInstance().getContactList() != null && ContactManager2.getInstance().getContactList().size() == 0) {
                ContactDataLoader.loadContacts();
            }
            Intent intent = new Intent(this, SelectElraniaUserEmailActivity.class);
            // Request code 0x16 is the one onActivityResult accepts.
            this.startActivityForResult(intent, 0x16);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // The picked "mails" string replaces whatever was typed, and setText fires the text
        // watchers registered on emailEdit.
        if(reqCode == 0x16 && resCode == RESULT_OK) {
            String emails = data.getStringExtra("mails");
            if(null != emailEdit) {
                emailEdit.setText(emails);
            }
        }
    }
}
