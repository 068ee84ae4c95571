/*
 * Collects a free-text call quality report and a choice to attach logs, then hands both to
 * ToolsForEmail addressed to the support address. Submitting dismisses the dialog and starts
 * SendEmailTaskForTranslate. That task shows a waiting dialog on the current DTActivity and reads
 * the typed text. It then removes the waiting dialog and picks a subject and send method from
 * whichever call info is present. The send-log choice lives in m_isChecked, which the click
 * handler toggles and copies into the radio button. When mNeedChangeSoftInputMode is set, the host
 * activity's soft input mode is switched while the dialog is built and switched back on dismiss.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.call.DTCallConnectedInfo;
import me.elrania.app.im.call.PSTNCallConnectedInfo;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.ToolsForEmail;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

public class ReportCallQualityDialog extends SuperDialog implements View.OnClickListener{

    private static final String tag = "ReportCallQualityDialog";
    private Activity mActivity;
    private ImageView m_iv_close;
    private LinearLayout m_ll_send_log;
    private Button m_btn_submit;
    private EditText m_et_user_report;
    private RadioButton m_rd_send_log;
    /**
     * Send-log flag passed to the email helpers. onCreate seeds it from the radio button's initial
     * state.
     */
    private boolean m_isChecked;
    /**
     * When present, it takes priority over mFreeCallConnectedInfo for the subject and the send
     * method.
     */
    private PSTNCallConnectedInfo mConnectedInfo;
    /**
     * Defaults to false, in which case the activity's soft input mode is left untouched.
     */
    private boolean mNeedChangeSoftInputMode = false;

    private DTCallConnectedInfo mFreeCallConnectedInfo;

    /**
     * context must be an Activity, or the cast throws.
     */
    public ReportCallQualityDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = ((Activity)context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_close) {
            this.dismiss();
        } else if ((id == R.id.rd_send_log) || (id == R.id.ll_send_log)) {
            // The radio button and its row both toggle this one flag, and the radio is then set
            // from it. A click on an already checked radio therefore unchecks it instead of
            // leaving it on.
            this.m_isChecked = (!this.m_isChecked);
            this.m_rd_send_log.setChecked(this.m_isChecked);
        } else {
            if (id == R.id.btn_submit) {
                this.dismiss();
                SendEmailTaskForTranslate sendEmailTaskForTranslate = new SendEmailTaskForTranslate(
                        this.mActivity);
                // An empty but non-null array is passed, so the params check in doInBackground
                // lets the report text be read.
                sendEmailTaskForTranslate.execute(new Void[] {});

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_call_quality_dialog);

        m_iv_close = (ImageView)findViewById(R.id.iv_close);
        m_ll_send_log = (LinearLayout) findViewById(R.id.ll_send_log);
        m_btn_submit = (Button)findViewById(R.id.btn_submit);
        m_et_user_report = (EditText)findViewById(R.id.et_user_report);
        m_rd_send_log = (RadioButton)findViewById(R.id.rd_send_log);
        m_isChecked = m_rd_send_log.isChecked();

        m_iv_close.setOnClickListener(this);
        m_ll_send_log.setOnClickListener(this);
        m_btn_submit.setOnClickListener(this);
        m_rd_send_log.setOnClickListener(this);

        // Pan mode with the keyboard hidden is applied before showing. The dismiss listener below
        // sets resize mode, so a caller using this flag ends with ADJUST_RESIZE whatever mode it
        // had before.
        if (mNeedChangeSoftInputMode) {
            TZLog.i(tag, "before show dialog, change soft input mode to SOFT_INPUT_ADJUST_PAN|SOFT_INPUT_STATE_ALWAYS_HIDDEN.");
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mNeedChangeSoftInputMode) {
                    TZLog.i(tag, "after dismiss dialog, change soft input mode to SOFT_INPUT_ADJUST_RESIZE|SOFT_INPUT_STATE_ALWAYS_HIDDEN.");
                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
                            .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

            }
        });
    }

    public class SendEmailTaskForTranslate extends AsyncTask<Void, Void, Void> {
        /**
         * Single recipient taken from Resources.support_email.
         */
        String[] receiver = { Resources.support_email };
        String subject = "";
        Activity mactivity = null;
        String content = "";

        public SendEmailTaskForTranslate(Activity activity) {
            this.mactivity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the waiting dialog on the DTActivity current at start. onPostExecute later
            // dismisses it on whichever DTActivity is current then.
            showProgressDialog(R.string.report_call_quality_send_email_prepare, 20000);

        }

        @Override
        public Void doInBackground(Void... params) {
            // With null params, content stays empty and the email is sent with no report text.
            if (params == null) {
                return null;
            }

            // Trimmed, so a report of only spaces is sent as empty.
            content = m_et_user_report.getText().toString().trim();

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            DTActivity dtActivity = DTApplication.getInstance().getCurrentActivity();
            // With no current DTActivity the task ends here and no email is sent, even when
            // mactivity is still set.
            if (dtActivity == null) {
                return;
            }
            dtActivity.dismissWaitingDialog();

            if (null != mactivity) {
                // Subject choice order: PSTN call info, then free call info, then a generic
                // subject carrying the own Elrania ID.
                if (mConnectedInfo != null) {
                    subject = mactivity.getString(R.string.report_pstn_call_quality_subject, mConnectedInfo.getCallPhoneNumber());
                    ToolsForEmail.sendEmailForReportCallQuality(mactivity, this.receiver, subject, this.content,
                            m_isChecked, mConnectedInfo);
                } else if (mFreeCallConnectedInfo != null) {
                    subject = mactivity.getString(R.string.report_free_call_quality_subject, mFreeCallConnectedInfo.getMyElraniaId());
                    // Only the exact value "inbound" adds the suffix, and it is appended with no
                    // space before it.
                    if ("inbound".equals(mFreeCallConnectedInfo.getCallType())) {
                        subject += "(Inbound)";
                    }
                    ToolsForEmail.sendEmailForFreeCallReportCallQuality(mactivity, this.receiver, subject, this.content,
                            m_isChecked, mFreeCallConnectedInfo);
                } else {
                    subject = mactivity.getString(R.string.report_call_quality_send_email_subject) + " "
                            + DtAppInfo.getInstance().getElraniaID() ;
                    ToolsForEmail.sendEmailForReportCallQuality(mactivity, this.receiver, subject, this.content,
                            m_isChecked,null);
                }

            }
        }

    }

    /**
     * Does nothing when no DTActivity is current. The timeout listener is empty, so reaching the
     * timeout triggers nothing extra here.
     */
    private static void showProgressDialog (int msgId, int timeout) {
        DTActivity dtActivity = DTApplication.getInstance().getCurrentActivity();
        if (dtActivity == null) {
            return;
        }

        dtActivity.showWaitingDialog(timeout, msgId, new DTActivity.OnTimeoutListener() {

            @Override
            public void onTimeout() {
            }
        });
    }
}
