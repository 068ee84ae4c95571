/*
 * Lets a user report an invitation that earned no reward by entering the invitee's ID and sending
 * a support-invite command. Submit is enabled only while the trimmed input is 7 to 9 characters
 * long. Submitting shows a 30-second waiting dialog, checks whether the ID belongs to a contact,
 * and sends a DTSupportInviteCmd through TpClient. The reply arrives later as event 4368 through
 * UIMgr, registered in onCreate and unregistered in onDestroy. handleEvent maps its error code to
 * a success dialog, an invite prompt, a hand-off to FeedbackForMoreActivity or an error dialog.
 * launch passes in the issue title and ID that are shown and forwarded.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTSupportInviteCmd;
import me.elrania.app.im.datatype.DTSupportInviteResponse;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

public class FeedbackForInviteNoRewardActivity extends DTActivity implements View.OnClickListener, Event {
    private static final String TAG = "FeedbackForInviteNoRewardActivity";

    private static final String INTENT_ISSUES_TITLE = "issues_title";
    private static final String INTENT_ISSUES_ID = "issues_id";

    private ScrollView svContainer;
    private EditText edtInputId;
    private Button btnSubmit;
    private String issuesTitle;
    private String issuesId;
    /**
     * Set on each submit and read by isFriend and by handleEvent. It holds the last submitted
     * value, not the current field text.
     */
    private String inputElraniaId;
    /**
     * Remembers whether the last layout pass saw the keyboard, so the scroll to the bottom runs
     * once each time the keyboard appears rather than on every layout.
     */
    private boolean keyBoardShown;
    /**
     * Kept from initView so handleEvent can prefix the submitted ID with the same label.
     */
    private String elraniaIDStr;

    /**
     * Server error codes handled in handleEvent; any code not named here falls through to the
     * generic error dialog.
     */
    private static final int ERROR_CODE_NO_AWARD_INVITATION = 1000000;
    private static final int ERROR_CODE_INVITEE_ANTIFRUND = 1000006;
    private static final int ERROR_CODE_INVALID_ELRANIA_ID = 1000008;
    private static final int ERROR_CODE_INVALID_REGISTER = 1000009;
    private static final int ERROR_CODE_HAVE_BEEN_REWARDED = 1000010;
    private static final int ERROR_CODE_SUPPORT_MAX_LIMIT = 1000011;
    private static final int ERROR_CODE_STEP_TWO_FAIL = 1000012;
    /**
     * Inclusive bounds on the trimmed input length. For example, 6 characters disables submit, 7
     * through 9 enable it, and 10 disables it again.
     */
    private static final int ELRANIA_ID_DIGIT_MIN = 7;
    private static final int ELRANIA_ID_DIGIT_MAX = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_for_invite_no_reward_layout);

        Intent intent = getIntent();
        // Without an intent there is no issue title or ID to show or forward, so the screen closes
        // before the view is built or the event is registered.
        if (getIntent() == null) {
            finish();
            return;
        }

        issuesTitle = intent.getStringExtra(INTENT_ISSUES_TITLE);
        issuesId = intent.getStringExtra(INTENT_ISSUES_ID);

        initView();
        // support invite response event
        UIMgr.getInstance().registerActivityEvent(4368, this);

    }

    private void initView() {
        findViewById(R.id.layout_back).setOnClickListener(this);
        svContainer = (ScrollView) findViewById(R.id.sv_container);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(issuesTitle);

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // The content is the tip text followed by a numbered third line whose "3." prefix is fixed
        // here.
        tvContent.setText(getString(R.string.support_invite_no_reward_tip)
                + "\n" + "3. " + getString(R.string.support_invite_way));

        TextView tvInputId = (TextView) findViewById(R.id.tv_input_id);
        elraniaIDStr = getString(R.string.support_invite_no_reward_provide_id);
        String elraniaIDTip = getString(R.string.support_invite_no_reward_provide_tip);
        // The label is built with the tip highlighted in the theme blue. If StrUtils returns null,
        // the layout's own text stays.
        SpannableString spannableString = StrUtils.getSpannableString(this, elraniaIDStr,
                elraniaIDTip, R.color.app_theme_base_blue);
        if (spannableString != null) {
            tvInputId.setText(spannableString);
        }

        edtInputId = (EditText) findViewById(R.id.edt_input_id);

        edtInputId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is judged after trimming, so leading and trailing spaces neither count
                // toward the 7 to 9 range nor make the field non-empty.
                String editString = s.toString().trim();
                if (StringUtils.isEmpty(editString)) {
                    submitBtnEnable(false);
                    return;
                }
                int length = editString.length();
                if (length < ELRANIA_ID_DIGIT_MIN || length > ELRANIA_ID_DIGIT_MAX) {
                    submitBtnEnable(false);
                } else {
                    submitBtnEnable(true);
                }
            }
        });

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        // Starts disabled because the field is empty until the user types.
        submitBtnEnable(false);

        addSoftwareKeyBoardListener();
    }

    /**
     * True when inputElraniaId equals the string form of some contact's ID. Returns false for an
     * empty contact list, and null entries are skipped. onClick must set inputElraniaId before
     * calling this.
     */
    private boolean isFriend() {
        boolean isFriend = false;

        List<ContactListItemModel> elraniaContactList = ContactDataMgr.getInstance().getElraniaContactList();
        if (StrUtils.size(elraniaContactList) == 0) {
            return isFriend;
        }

        for (ContactListItemModel model : elraniaContactList) {
            if (model == null) {
                continue;
            }

            // Concatenating with "" turns the contact ID into text, so the match is exact and
            // textual; for example, ID 1234567 matches only the trimmed input "1234567".
            String elraniaId = "" + model.getElraniaId();
            if (!StringUtils.isEmpty(inputElraniaId) && inputElraniaId.equals(elraniaId)) {
                isFriend = true;
                TZLog.i(TAG, "Support Invite, found friend");
                break;
            }
        }

        return isFriend;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    private void addSoftwareKeyBoardListener() {
        final View rootView = findViewById(R.id.rl_container);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the window's root view height with this container's height. A
                // difference above 100 is taken as the keyboard being open; anything else resets
                // the flag.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) {
                    if (keyBoardShown) {
                        return;
                    }

                    keyBoardShown = true;
                    // Scrolls to the bottom only on the layout pass where the keyboard first
                    // appears; later passes return early until the flag is cleared.
                    svContainer.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    keyBoardShown = false;
                }
            }
        });
    }

    private void submitBtnEnable(boolean bSubmitBtnEnable) {
        // The null guard matters because the text watcher is attached before btnSubmit is looked
        // up in initView.
        if (btnSubmit != null) {
            btnSubmit.setEnabled(bSubmitBtnEnable);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.layout_back) {
            EventTracker.getInstance().sendEvent("SupportInvite", "Back");
            finish();
        } else if (resId == R.id.btn_submit) {
            TZLog.i(TAG, "Support Invite, submit");
            EventTracker.getInstance().sendEvent("SupportInvite", "Submit");
            // The wait lasts 30000 ms. On timeout, submit is re-enabled and a network error toast
            // appears, but a late response is still handled by handleEvent.
            showWaitingDialog(30000,
                    R.string.wait, new OnTimeoutListener() {
                        @Override
                        public void onTimeout() {
                            submitBtnEnable(true);
                            Toast.makeText(FeedbackForInviteNoRewardActivity.this, R.string.network_error_title, Toast.LENGTH_LONG).show();
                        }
                    });
            // Disabled so repeated taps cannot send more commands while a reply is pending;
            // handleEvent or the timeout enables it again.
            submitBtnEnable(false);

            // Stored in the field before isFriend runs, because isFriend reads inputElraniaId
            // rather than taking an argument.
            inputElraniaId = edtInputId.getText().toString().trim();
            boolean isFriend = isFriend();

            DTSupportInviteCmd cmd = new DTSupportInviteCmd();
            cmd.elraniaId = inputElraniaId;
            cmd.userId = DtAppInfo.getInstance().getUserID();
            cmd.deviceId = TpClient.getInstance().getDeviceId();
            // the server expects 0 for a contact friend and 1 otherwise
            cmd.isFriend = isFriend ? 0 : 1;
            // The label records the numeric flag actually sent, 0 or 1, formatted into the
            // tracker's template.
            EventTracker.getInstance().sendEventLabels("SupportInvite",
                    new String[]{String.format(ChatTraceHelper.SUPPORT_INVITE_IS_CONTACT_FRIEND, "" + cmd.isFriend)});
            TpClient.getInstance().supportInvite(cmd);
        }
    }

    /**
     * Error dialog that cannot be cancelled; OK only closes it, so the user stays on the form and
     * can edit and resubmit.
     */
    private void showDialog(String title, String prompt) {
        CustomAlertDialog.showCustomAlertDialog(this, title, prompt, null,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false);
    }

    /**
     * Unlike showDialog, pressing OK here also finishes the activity, ending the flow after a
     * reward.
     */
    private void showSuccessDialog(String title, String prompt) {
        CustomAlertDialog.showCustomAlertDialog(this, title, prompt, null,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setCancelable(false);
    }

    /**
     * Shown for the no-award-invitation code. Cancel and the invite button each send their own
     * tracker event, and the invite button opens InviteCreidtActivity.
     */
    private void showDialogForInvite() {
        String title = getString(R.string.ding_alert_dialog_title);
        String prompt = getString(R.string.support_error_invite_prompt);
        String ok = getString(R.string.support_invite_now);

        CustomAlertDialog.showCustomAlertDialog(this, title, prompt, null,
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance().sendEvent("SupportInvite", ChatTraceHelper.SUPPORT_INVITE_FORWARD_BONUS_CANCEL);
                        dialog.dismiss();
                    }
                },
                ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance().sendEvent("SupportInvite", ChatTraceHelper.SUPPORT_INVITE_FORWARD_BONUS);
                        dialog.dismiss();
                        InviteCreidtActivity.start(FeedbackForInviteNoRewardActivity.this);
                    }
                }
        ).setCancelable(false);
    }

    @Override
    public void handleEvent(int eventType, Object object) {
        // support invite response event
        if (eventType == 4368) {
            // Submit is re-enabled and the waiting dialog closed before the null check, so even a
            // null response unlocks the form.
            submitBtnEnable(true);
            dismissWaitingDialog();
            DTSupportInviteResponse response = (DTSupportInviteResponse) object;
            if (response == null) {
                return;
            }

            int errorCode = response.getErrCode();
            String reason = response.getReason();
            TZLog.i(TAG, "Support Invite, onSupportInviteResponse errorCode:" + errorCode + " reason:" + reason);
            // Tracking and the dialog choice are two separate checks on the same code; tracking
            // records the server's reason text for any non-zero code.
            if (errorCode == 0) {
                EventTracker.getInstance().sendResultEvent("SupportInvite", "Success");
            } else {
                EventTracker.getInstance().sendResultEvent("SupportInvite", String.format("Fail[%s]", reason));
            }

            if (errorCode == 0) {
                String title = getString(R.string.ding_alert_dialog_title);
                // The response amount is formatted into the success string.
                String tipString = getString(R.string.support_invite_success, response.amount);
                showSuccessDialog(title, tipString);
            } else if (errorCode == ERROR_CODE_NO_AWARD_INVITATION) {
                showDialogForInvite();
            } else if (errorCode == ERROR_CODE_HAVE_BEEN_REWARDED) {
                String title = getString(R.string.ding_alert_dialog_title);
                String tipString = getString(R.string.support_invite_duplicated);
                showDialog(title, tipString);
            } else if (errorCode == ERROR_CODE_SUPPORT_MAX_LIMIT ||
                    errorCode == ERROR_CODE_STEP_TWO_FAIL) {
                // The follow-up text joins the label and the last submitted ID; for example, ID
                // 1234567 gives the label, ": ", then "1234567".
                String inputElraniaIdStr = elraniaIDStr + ": " + inputElraniaId;
                FeedbackForMoreActivity.launch(this, issuesTitle, issuesId, inputElraniaIdStr);
            } else if (errorCode == ERROR_CODE_INVITEE_ANTIFRUND ||
                    errorCode == ERROR_CODE_INVALID_ELRANIA_ID ||
                    errorCode == ERROR_CODE_INVALID_REGISTER) {
                String title = getString(R.string.error);
                String tipString = getString(R.string.support_invite_info_error);
                showDialog(title, tipString);
            } else {
                // Codes not matched above get the same error dialog as the listed invalid-ID
                // codes.
                String title = getString(R.string.error);
                String tipString = getString(R.string.support_invite_info_error);
                showDialog(title, tipString);
            }
        }
    }

    /**
     * Nothing refreshes here; all work for event 4368 happens in handleEvent.
     */
    @Override
    public void handleRefreshUI(int eventType, Object object) {

    }

    /**
     * Entry point for this screen. The title is shown in the header, and both values are forwarded
     * to FeedbackForMoreActivity when the server reports the limit or step-two codes.
     */
    public static void launch(Context context, String issuesTitle, String issuesId) {
        Intent dialogIntent = new Intent(context, FeedbackForInviteNoRewardActivity.class);
        dialogIntent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        dialogIntent.putExtra(INTENT_ISSUES_ID, issuesId);
        context.startActivity(dialogIntent);
    }
}
