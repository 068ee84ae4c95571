/*
 * Lets the user forward one stored call recording by email. onCreate reads the recording id from
 * the launching intent and looks up its item; it closes at once if either is missing. Otherwise it
 * fills a message body from the recording's time, duration and phone number. The email field is
 * filled by hand or from a contact picker started with request code 22. The Send control is
 * enabled only while that field is non-empty. On send, the fields are checked and returned to the
 * caller as a RESULT_OK intent; this screen sends nothing itself.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.RecordingUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.requestcontact.RequestContactsUtilKt;
import me.elrania.app.im.manager.ContactInviteMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.EmailUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class CallRecordingsForwardActivity extends DTActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the screen name passed to EventTracker.
     */
    private static String tag = "CallRecordingsForwardActivity";

    /**
     * Read from the "ItemId" extra; 0 means absent, and any value not above 0 closes the screen.
     */
    private Long recordingId;
    /**
     * String form of recordingId, used as the lookup key in CallRecordingDataMgr and returned as
     * "recordID". For example, 42 becomes "42".
     */
    private String recordingIdStr;
    private CallRecordingItem item;
    private Resources res;

    // UI references.
    private LinearLayout mBackLayout;
    private LinearLayout mSendLayout;
    private Button mSendBtn;
    private ImageView selectImage;
    private EditText emailEdit;
    private EditText contentText;
    private EditText titleEdit;

    private boolean checkIsValidEmail(String emails) {
        if (emails == null || emails.isEmpty()) {
            return false;
        }
        if (emails.contains(",")) {
            String[] emailArray = emails.split(",");
            final int size = emailArray.length;
            for (int i = 0; i < size; ++i) {
                if (!EmailUtil.CheckIsValidEmail(emailArray[i], this)) {
                    TZLog.e(tag, "checkIsValidEmail emails[" + i + "]=" + emailArray[i]);
                    return false;
                }
            }
            return true;
        } else {
            return EmailUtil.CheckIsValidEmail(emails, this);
        }
    }

    /**
     * Enables Send only on non-empty text; full address validation waits until Send is clicked.
     */
    private void checkSendBtnEnabled(String emails) {
        if (emails == null || emails.isEmpty()) {
            setSendBtnForDisable();
        } else {
            setSendBtnForEnabled();
        }
    }

    /**
     * Opens the address picker only after runWithPermission returns true for the contacts
     * permissions. On success, its callback reloads contacts. The cached invite address list is
     * rebuilt only when it exists and is empty, which gives the picker data to show.
     */
    private void getElraniaEmails() {
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        if (!runWithPermission("voice_send", true, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult result) {
                DTApplication.getInstance().reloadContacts();
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult result, boolean neverAsk) {
            }
        })) {
            return;
        }

        // 获取邮箱地址
        if (ContactInviteMgr.getInstance().getInviteEmailList() != null
                && ContactInviteMgr.getInstance().getInviteEmailList().size() == 0) {
            // 如果邮箱地址为空，则重新初始化。
            DBContactManager.initInviteEmailList();
        }
        Intent mIntent = new Intent(this, SelectElraniaUserEmailActivity.class);
        // Request code 22 must match the check in onActivityResult, which copies the picked
        // addresses into the email field.
        startActivityForResult(mIntent, 22);
    }

    @Override
    public void onStart() {
        super.onStart();
        TZLog.d(tag, "onStart...");
    }

    @Override
    public void onPause() {
        super.onPause();
        TZLog.d(tag, "onPause...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TZLog.d(tag, "onDestory...");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_recordings_forward);
        res = getResources();

        EventTracker.getInstance().trackScreen(tag);
        EventTracker.getInstance().trackEvent("call_recordings_forward", "call_recordings_forward_view", null, 0L);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which takes the recordingId <= 0 branch below.
            recordingId = intent.getLongExtra("ItemId", 0L);
            recordingIdStr = String.valueOf(recordingId);
            if (recordingId > 0) {
                item = CallRecordingDataMgr.getInstance().getItemFromMap(recordingIdStr);
                if (item != null) {
                    // initView must run before setListener, because setListener uses the views it
                    // looks up.
                    initView();
                    setListener();
                } else {
                    TZLog.e(tag, "onCreate CallRecordingItem == null");
                    finish();
                }
            } else {
                TZLog.e(tag, "onCreate recordingId <= 0");
                finish();
            }
        } else {
            TZLog.e(tag, "onCreate intent == null");
            finish();
        }
    }

    private void initView() {
        mBackLayout = (LinearLayout) findViewById(R.id.forward_back);
        mSendLayout = (LinearLayout) findViewById(R.id.forward_send);
        mSendBtn = (Button) findViewById(R.id.forward_send_btn);
        selectImage = (ImageView) findViewById(R.id.forward_select_contact);
        emailEdit = (EditText) findViewById(R.id.forward_editText);
        contentText = (EditText) findViewById(R.id.forward_content);
        titleEdit = (EditText) findViewById(R.id.forward_title);
    }

    private void setListener() {
        mBackLayout.setOnClickListener(this);
        mSendLayout.setOnClickListener(this);
        selectImage.setOnClickListener(this);

        setSendBtnForDisable();
        if (item != null) {
            // createTime is scaled by 1000 as seconds, giving milliseconds; for example, 12.5
            // gives 12500.
            long timeMillis = (long) (item.createTime * 1000.0);
            String timeStr = ToolsForTime.GetSystemTimeForShort(timeMillis);
            String duration = RecordingUtil.getMaxTime((int) item.duration);
            TZLog.d(tag, "setListener timeStr=" + timeStr + "; duration=" + duration + "; phone=" + item.phoneNum);
            String contentStr = res.getString(R.string.record_forward_content);
            // The format string takes, in order, the short time, the formatted duration and the
            // phone number.
            contentStr = String.format(contentStr, timeStr, duration, item.phoneNum);
            contentText.setText(contentStr);
        } else {
            TZLog.e(tag, "setListener item == null");
            finish();
        }

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes a field of only spaces count as empty, so Send stays disabled.
                String emails = editable.toString().trim();
                checkSendBtnEnabled(emails);
                // Moves the cursor to the end of the trimmed text. Because the trimmed length
                // never exceeds the real length, the position stays in range.
                getEmailEdit(CallRecordingsForwardActivity.this).setSelection(emails.length());
            }
        });
    }

    private void setSendBtnForEnabled() {
        mSendLayout.setEnabled(true);
        mSendBtn.setEnabled(true);
    }

    private void setSendBtnForDisable() {
        mSendLayout.setEnabled(false);
        mSendBtn.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the request-code-22 picker with RESULT_OK are used; the addresses come
        // back in the "mails" extra.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            String email = data.getStringExtra("mails");
            if (emailEdit != null) {
                // Setting the text fires the TextWatcher, so the Send state updates as well.
                emailEdit.setText(email);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.forward_back) {
            finish();
        } else if (id == R.id.forward_send) {
            // Checks run in this order: email, title and content must each be non-empty, then the
            // email list must pass checkIsValidEmail. Any failure returns without closing the
            // screen.
            String email = emailEdit.getText().toString().trim();
            String title = titleEdit.getText().toString().trim();
            String content = contentText.getText().toString().trim();
            if (email == null || email.isEmpty()) {
                TZLog.e(tag, "forward_send...email == null");
                return;
            }
            if (title == null || title.isEmpty()) {
                TZLog.e(tag, "forward_send...title == null");
                return;
            }
            if (content == null || content.isEmpty()) {
                TZLog.e(tag, "forward_send...content == null");
                return;
            }
            if (!checkIsValidEmail(email)) {
                return;
            }

            // The caller receives the recording id string, the address list, the title and the
            // body.
            Intent intent = new Intent();
            intent.putExtra("recordID", recordingIdStr);
            intent.putExtra("mails", email);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.forward_select_contact) {
            // The picker opens only if the guide reports that permission was granted; returning
            // null satisfies the callback's return type.
            RequestContactsUtilKt.requestContactsGuide(isGranted -> {
                if (isGranted) {
                    CallRecordingsForwardActivity.this.getElraniaEmails();
                }
                return null;
            });
        }
    }

    /**
     * Static accessors give code outside this class access to the private field and methods.
     */
    public static EditText getEmailEdit(CallRecordingsForwardActivity activity) {
        return activity.emailEdit;
    }

    public static void updateSendBtnEnabled(CallRecordingsForwardActivity activity, String emails) {
        activity.checkSendBtnEnabled(emails);
    }

    public static void loadElraniaEmails(CallRecordingsForwardActivity activity) {
        activity.getElraniaEmails();
    }
}
