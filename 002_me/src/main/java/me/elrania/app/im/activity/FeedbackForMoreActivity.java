/*
 * Collects a free-text feedback or issue report, checks it against keyword lists from remote
 * config, and passes it to an email helper on a background task. The static launch helpers pack
 * intent extras, and getExtraData reads them in onCreate to set the title, prefilled text, hints,
 * CC list and report target. On submit, a keyword match shows a dialog that either carries on to
 * doSubmit or opens an answer screen for issue "100". doSubmit leads to onSubmitClick, which
 * validates the form and runs SendEmailTaskForZipLogTask. When that task finishes it sets
 * isSendEmail, so the next onStop finishes the activity, while requestEmailTag separately fills
 * the subject prefix.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.callquality.statistic.CallQualityStatisticMgr;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.FeedbackDetectKeyWord;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.googleplay.GooglePlayBillingTracker;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.mvp.modules.more.feedback.ui.FeedBackIssuesAnswerActivity;
import me.elrania.app.im.okhttpforpost.response.EmailTagResponse;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForEmail;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestParams;

import me.elrania.app.im.tracker.EventTracker;

public class FeedbackForMoreActivity extends DTActivity implements View.OnClickListener {

    private static final String TAG = "FeedbackForMoreActivity";

    public static final String INTENT_SMS_NOT_DELIVERD = "sms_not_deliverd";

    public static final String INTENT_ISSUES_TITLE = "issues_title";
    public static final String INTENT_ISSUES_ID = "issues_id";
    /**
     * Set only by the five-argument launch; when present, its value prefills the content and makes
     * the background task wrap the body with payment-time and screenshot labels.
     */
    private static final String INTENT_ISSUES_DES = "issues_des";
    public static final String INTENT_REPORT_USER_ID = "report_user_id";


    /**
     * Text added after a blank line at the end of the email body, following any purchase or wallet
     * lines added before it.
     */
    private static final String INTENT_ISSUE_DES_APPENDED = "issue_des_appended";
    private static final String INTENT_ISSUE_DETAIL_TYPE = "issue_detail_type";
    /**
     * An empty value gives the field a fixed "none" hint; any other value replaces the field's
     * text outright.
     */
    private static final String INTENT_ISSUE_SUPPORT_HINT = "INTENT_ISSUE_SUPPORT_HINT";

    /**
     * Detail type 1 loads the CC list from GameManager; detail type 2 adds ", code=62" to the
     * email unless the fake-call code applies first.
     */
    public static final int ISSUE_DETAIL_TYPE_LOTTERY_WIN_PHYSICAL = 1;
    public static final int ISSUE_DETAIL_TYPE_CALL_FAILED_CARRIER_CAPACITY = 2;

    // extras for CallSettingActivity
    public final static String CALL_SETTING_LOSSLESS = "call_setting_lossless";
    public final static String CALL_SETTING_CONNECTION = "call_setting_connection";

    /**
     * Used as the hint when the title equals the number_limit_twenty_feedback string, and as
     * editable text for every other title.
     */
    private static final String INTENT_ISSUE_PRE_FILL_CONTENT = "issue_pre_fill_content";

    /**
     * An issue id equal to this value shows the receive-update label beside the log radio and adds
     * a "label: 1" or "label: 0" line to the body.
     */
    public static final String INTENT_ISSUE_ID_WALLET = "Wallet";

    public static final String CONTENT_DEVELOPERPAYLOAD = "DeveloperPayload: ";

    /**
     * This literal matches a case in feedbackContentHint, so a caller that passes it as the title
     * gets the call-failed hint.
     */
    public static final String TITLE_CALL_FAILED = "Call Failed";
    public static final String TITLE_PHONE_NUMBER = "Phone Number";
    public static final String TITLE_PURCHASE_CREDITS = "Purchase Credits";
    public static final String TITLE_PURCHASE_NUMBER = "Purchase Numbers";

    private TextView action_title = null;
    /**
     * Loaded in onCreate from string arrays; both arrays get their game entry at the same index,
     * which keeps them aligned entry for entry.
     */
    private String[] feedbackType;
    private String[] feedbackTypeForEmail;
    /**
     * Stays null unless the detail type is 1, and is passed as given to the email helper.
     */
    private String[] cc;

    private Dialog mChoiceDlg;

    private Activity mActivity;

    private TextView mTextViewType;

    private View mBackView;
    private Button mSumitBtn;
    private EditText mMoreFeedbackContentEditText;

    /**
     * Purchase info is appended to the body only when this equals 15; it starts at -1.
     */
    private int checkedItem = -1;
    /**
     * Set in onPostExecute once the email helper has been called; onStop then finishes this
     * screen.
     */
    private boolean isSendEmail = false;
    /**
     * Zero means no report; any other value sends the email through the report-user overload and
     * skips the CC and code arguments.
     */
    private long reportUserId;
    private String mIssueTypeForEmailNotTranslate = "";
    private RadioButton radioBtnSendLog;
    private TextView tvRadioDetail;
    /**
     * getExtraData overwrites this and issuesId with getStringExtra, which returns null when the
     * extra is absent, so later code checks for null as well as empty.
     */
    private String issuesTitle = "";
    private String issuesId = "";
    private String issuesDes = "";
    private String issueDesAppended = "";
    /**
     * Holds the receive-update label only for the wallet issue; it prefixes the 1 or 0 line in the
     * body.
     */
    private String walletReceiveUpdate = "";
    private int issueDetailType;
    /**
     * Starts empty and is filled by the requestEmailTag callback; a submit before the response
     * arrives sends a subject with no tag.
     */
    private String emailTag = "";

    /**
     * Must run after setContentView and before getExtraData, which writes into these views; a
     * click on the log-option row toggles the radio button in onClick.
     */
    private void initView() {
        action_title = findViewById(R.id.more_feedback_title);
        mBackView = findViewById(R.id.more_feedback_back);
        mSumitBtn = findViewById(R.id.more_feedback_submit);
        mMoreFeedbackContentEditText = findViewById(R.id.more_feedback_content);
        mTextViewType = findViewById(R.id.more_type_select);
        View tvLinearlayoutType = findViewById(R.id.more_linearlayout_type);
        radioBtnSendLog = findViewById(R.id.radio_more_feedback_log);
        View logOption = findViewById(R.id.linear_more_feedback_log_option);
        tvRadioDetail = findViewById(R.id.tv_radio_detail);

        mBackView.setOnClickListener(this);
        mSumitBtn.setOnClickListener(this);
        logOption.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_first_feedback_issue);
        mActivity = this;
        feedbackType = getResources().getStringArray(R.array.more_feedback);
        feedbackTypeForEmail = getResources().getStringArray(R.array.more_feedback_for_email);

        // When the daily lottery is shown, both the display list and the email list get a game
        // entry, so the two stay index-aligned.
        if (AppConfig.getInstance().isShowDailyLottery()) {
            feedbackType = addLotteryToFeedback(feedbackType, getResources().getString(R.string.game_elrania_game));
            feedbackTypeForEmail = addLotteryToFeedback(feedbackTypeForEmail, getResources().getString(R.string.feedback_add_email_game));
        }

        initView();
        // Resizes the layout when the keyboard opens, so the submit button and content field stay
        // reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getExtraData();
        if (AppSeeUtil.isAppseeStarted()) {
            AppSeeUtil.addEnterFeedback();

        }
        requestEmailTag();
    }

    /**
     * Copies the array and inserts the new item just before the last element. For example,
     * ["A","B","C"] plus "G" gives ["A","B","G","C"]. An array of length 0 or 1 fails the check
     * and comes back as an unchanged copy.
     */
    private String[] addLotteryToFeedback(String[] strSource, String toAddString) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < strSource.length; i++) {
            list.add(strSource[i]);
        }

        if (strSource.length - 1 > 0)
            list.add(strSource.length - 1, toAddString);

        return list.toArray(new String[list.size()]);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mMoreFeedbackContentEditText.isEnabled()) {
            if (mChoiceDlg == null || !mChoiceDlg.isShowing()) {
                mMoreFeedbackContentEditText.requestFocus();
                ToolsForAll.ShowInputMethod(mActivity);

            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        TZLog.i(TAG, "onStop");
        if (isSendEmail) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_feedback_back) {
            EventTracker.getInstance().sendEvent(TAG, "ClickAction", "Back", 0);
            FeedbackForMoreActivity.this.finish();
        } else if (v.getId() == R.id.more_feedback_submit) {
            // first is true when the match came from the idiom list; second is the matched config
            // entry, or "" when nothing matched.
            Pair<Boolean, String> booleanStringPair = extractSubmitContentChangePrivateNumber();
            String hiltKeyWord = booleanStringPair.getSecond();
            if (!"".equals(hiltKeyWord)) {
                // 特殊问题分类跳过敏感词检测
                if (Objects.equals(issuesId, "100")) {
                    doSubmit();
                    return;
                }

                String hilt;
                // An idiom hit shows a generic resource text, and an exact hit shows only the part
                // before the first comma. For example, the entry "otp, code" shows as "otp".
                if (booleanStringPair.getFirst()) {
                    hilt = getResources().getString(R.string.feedback_content_hilt_common_key);
                } else {
                    if (hiltKeyWord.contains(",")) {
                        hilt = hiltKeyWord.split(",")[0];
                    } else {
                        hilt = hiltKeyWord;
                    }
                }
                final String finalHiltKeyWord = hilt;
                // The button labelled cancel still submits the feedback. The yes button opens the
                // answer page for issue "100" with the matched keyword and then closes this form
                // without sending anything.
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        getResources().getString(R.string.tips),
                        String.format(getResources().getString(R.string.feedback_content_hilt_keyword_tip), hilt),
                        null,
                        getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                doSubmit();
                            }
                        },
                        getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                FeedBackIssuesAnswerActivity.launch(
                                        FeedbackForMoreActivity.this,
                                        getString(R.string.use_our_number_to_sign_up_for_account),
                                        getString(R.string.why_can_t_i_use_a_elrania_phone_number),
                                        "100",
                                        null,
                                        finalHiltKeyWord
                                );
                                finish();
                            }
                        }
                );
                return;
            }

            doSubmit();
        } else if (v.getId() == R.id.more_linearlayout_type) {

        } else if (v.getId() == R.id.linear_more_feedback_log_option) {
            // Clicking the row instead of the radio itself flips the checked state by hand.
            boolean communicationSettingIsOn = radioBtnSendLog.isChecked();
            radioBtnSendLog.setChecked(!communicationSettingIsOn);

        }
    }

    /**
     * 检测获取特殊关键词
     * @return first 为 true 表示命中的是习语关键词，second 为命中的关键词（未命中为空串）
     */
    @NonNull
    private Pair<Boolean, String> extractSubmitContentChangePrivateNumber() {
        if(AppConfigClientHelper.INSTANCE.getCommonConfig() == null) {
            TZLog.e(TAG, "AppConfigClientHelper config = null");
            return new Pair<>(false, "");
        }
        // When several config entries share a keyword type, the loop keeps the last one's list.
        List<FeedbackDetectKeyWord> feedbackDetectKeyWords = AppConfigClientHelper.INSTANCE.getCommonConfig().getFeedbackContentKeyWord();
        if(feedbackDetectKeyWords.isEmpty()) {
            TZLog.e(TAG, "AppConfigClientHelper feedbackDetectKeyWords is empty");
            return new Pair<>(false, "");
        }

        List<String> exactKeyWord = null;
        List<String> idiomKeyWord = null;
        for (FeedbackDetectKeyWord feedbackDetectKeyWord : feedbackDetectKeyWords) {
            if(feedbackDetectKeyWord.getKeywordType() == 1) {
                // 精确词
                exactKeyWord = feedbackDetectKeyWord.getKeywords();
            } else if(feedbackDetectKeyWord.getKeywordType() == 2) {
                // 习语
                idiomKeyWord = feedbackDetectKeyWord.getKeywords();
            }
        }

        String content = mMoreFeedbackContentEditText.getText().toString();
        // Text that is empty or only whitespace is treated as no match, so the warning dialog
        // never shows for it.
        if (content.trim().isEmpty() || "".equals(content.trim())) {
            TZLog.i(TAG, " feedbackContent is empty");
            return new Pair<>(false, "");
        }

        Pair<Boolean, String> containsResult = null;

        // The exact list is checked first; the idiom list is tried only when the exact list is
        // missing or produced "".
        if (exactKeyWord != null) {
            String s = detectKeyWord(exactKeyWord);
            containsResult = new Pair<>(false, s);
        }

        if (containsResult == null || "".equals(containsResult.getSecond())) {
            if (idiomKeyWord != null) {
                String s = detectKeyWord(idiomKeyWord);
                containsResult = new Pair<>(true, s);
            }
        }

        // Reached when neither list type is present in the config, which gives the same no-match
        // result as an empty list.
        if (containsResult == null) {
            containsResult = new Pair<>(false, "");
        }
        TZLog.i(TAG, "hilt key word = " + containsResult);

        return containsResult;
    }

    /**
     * Compares in lower case but returns the entry with its original case, and the first matching
     * entry wins. An entry that contains commas matches only when every part is a substring: "otp,
     * code" has its spaces stripped to give "otp" and "code", so "My OTP code" matches. Spaces are
     * stripped only from comma entries; a single entry keeps its spaces.
     */
    private String detectKeyWord(List<String> keywordList) {
        List<String> keywordListLowerCase = new ArrayList<>();
        for (String s : keywordList) {
            keywordListLowerCase.add(s.toLowerCase());
        }
        String content = mMoreFeedbackContentEditText.getText().toString().toLowerCase();
        for (int i = 0; i < keywordListLowerCase.size(); i++) {
            String keyword = keywordListLowerCase.get(i);
            if (keyword.contains(",")) {
                int validateSize = 0;
                String[] split = keyword.replaceAll(" ", "").split(",");
                for (String aSplit : split) {
                    if (content.contains(aSplit)) {
                        validateSize++;
                    } else {
                        // Stops at the first missing part, which leaves validateSize below
                        // split.length, so the entry is skipped.
                        break;
                    }
                }
                if (validateSize == split.length) {
                    return keywordList.get(i);
                }
            } else {
                if (content.contains(keyword)) {
                    return keywordList.get(i);
                }
            }
        }
        return "";
    }


    private void getExtraData() {

        // The wallet check runs whether or not a title is given; all the other extras below apply
        // only when the title is non-empty.
        if (getIntent() != null) {
            issuesTitle = getIntent().getStringExtra(INTENT_ISSUES_TITLE);
            issuesId = getIntent().getStringExtra(INTENT_ISSUES_ID);
            if (!org.apache.commons.lang.StringUtils.isEmpty(issuesId)) {
                if (issuesId.equals(INTENT_ISSUE_ID_WALLET)) {
                    walletReceiveUpdate = mActivity.getString(R.string.top_receive_update);
                    tvRadioDetail.setText(walletReceiveUpdate);
                }
            }
            // Later steps can override earlier ones: the description, the prefill and the support
            // hint can each replace the text in turn, and the report and title hints can replace
            // an earlier hint.
            if ((issuesTitle != null) && (!issuesTitle.isEmpty())) {
                mTextViewType.setText(issuesTitle);
                mSumitBtn.setClickable(true);
                action_title.setText(issuesTitle);

                if (getIntent().hasExtra(INTENT_ISSUES_DES)) {
                    issuesDes = getIntent().getStringExtra(INTENT_ISSUES_DES);
                    mMoreFeedbackContentEditText.setText(issuesDes);
                }

                if (getIntent().hasExtra(INTENT_ISSUE_PRE_FILL_CONTENT)) {
                    String preFillContent = getIntent().getStringExtra(INTENT_ISSUE_PRE_FILL_CONTENT);
                    if (getString(R.string.number_limit_twenty_feedback).equals(issuesTitle)){
                        mMoreFeedbackContentEditText.setHint(preFillContent);
                    }else {
                        mMoreFeedbackContentEditText.setText(preFillContent);
                    }
                }

                if (getIntent().hasExtra(INTENT_ISSUE_DETAIL_TYPE)) {
                    // Only detail type 1 changes state here; any other value is just stored for
                    // the background task.
                    issueDetailType = getIntent().getIntExtra(INTENT_ISSUE_DETAIL_TYPE, 0);//0 default
                    if (issueDetailType == ISSUE_DETAIL_TYPE_LOTTERY_WIN_PHYSICAL) {
                        cc = GameManager.getWinPhysicalMailCC();
                    }
                }
                if (getIntent().hasExtra(INTENT_ISSUE_DES_APPENDED)) {
                    issueDesAppended = getIntent().getStringExtra(INTENT_ISSUE_DES_APPENDED);
                }
                if (getIntent().hasExtra(INTENT_ISSUE_SUPPORT_HINT)) {
                    String supportHint = getIntent().getStringExtra(INTENT_ISSUE_SUPPORT_HINT);
                    if ("".equals(supportHint)) {
                        TextView content = findViewById(R.id.more_feedback_content);
                        content.setHint(R.string.phone_number_support_hint_none);
                    } else {
                        TextView content = findViewById(R.id.more_feedback_content);
                        content.setText(supportHint);
                    }
                }
                if (getIntent().hasExtra(INTENT_REPORT_USER_ID)) {
                    reportUserId = getIntent().getLongExtra(INTENT_REPORT_USER_ID, 0);
                    mMoreFeedbackContentEditText.setHint(R.string.enter_report_reason);
                }
                // Runs last, so for the three known titles its hint replaces any hint set above.
                feedbackContentHint();
            } else {
                // With no title, only the default header is set, and the type label keeps whatever
                // it had, which onSubmitClick compares against the placeholder text.
                action_title.setText(getResources().getString(R.string.more_feedback_title));
            }
        }
    }

    /**
     * Maps three exact English titles to hint strings; any other title leaves the existing hint as
     * it is.
     */
    private void feedbackContentHint() {
        if (TextUtils.isEmpty(issuesTitle)) {
            return;
        }
        String hint = "";
        switch (issuesTitle) {
            case "SMS Not Received":
                hint = getString(R.string.feedback_hint_sms_not_received);
                break;
            case "SMS Not Delivered":
                hint = getString(R.string.feedback_hint_sms_not_delivered);
                break;
            case "Call Failed":
                hint = getString(R.string.feedback_hint_call_failed);
                break;
        }
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        mMoreFeedbackContentEditText.setHint(hint);
    }


    private void doSubmit() {
        // In dev mode, the exact text "@elrania" opens call settings with request code 5200
        // instead of sending feedback.
        if (CommonUtil.isDevMode() && "@elrania".equals(mMoreFeedbackContentEditText.getText().toString())) {
            Intent intent = new Intent(FeedbackForMoreActivity.this, CallSettingActivity.class);
            intent.putExtra(CALL_SETTING_LOSSLESS, CallQualityStatisticMgr.m_isLosselss);
            intent.putExtra(CALL_SETTING_CONNECTION, CallQualityStatisticMgr.m_isDirectConnect);
            startActivityForResult(intent, 5200);
        } else {
            onSubmitClick();
        }
    }

    /**
     * An empty field brings up a dialog that refocuses it; a type label still equal to the
     * placeholder brings up the no-type dialog; otherwise an event is logged and the send task
     * starts. The check is against an exact "", so whitespace-only text gets through.
     */
    private void onSubmitClick() {
        if ("".equals(mMoreFeedbackContentEditText.getText().toString())) {
            CustomAlertDialog.showCustomAlertDialog(this, getResources().getString(R.string.info),
                    getResources().getString(R.string.feedback_no_content_tip), null, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mMoreFeedbackContentEditText.requestFocus();
                            ToolsForAll.ShowInputMethod(FeedbackForMoreActivity.this);
                        }
                    });

        } else if (mTextViewType.getText().equals(DTApplication.getInstance().getResources().getString(R.string.more_feedback_type_select))
                && !mMoreFeedbackContentEditText.getText().toString().equals("")) {
            DialogUtil.showFeedbackNoTypeDialog(mActivity);
        } else {
            // For example, the title "Call Failed" with the log option on gives "Submit[Call
            // Failed][true]".
            String submitLabel = "Submit[" + issuesTitle + "][" + radioBtnSendLog.isChecked() + "]";
            EventTracker.getInstance().sendEvent(TAG, "ClickAction", submitLabel, 0);
            TZLog.e(TAG, "send SubmitGA:" + submitLabel);

            // The waiting dialog stays open until onPostExecute dismisses it.
            showWaitingDialog(R.string.wait);
            new SendEmailTaskForZipLogTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * An inner class so that it can read the activity's fields from the background thread; it must
     * be started from the UI thread so onPreExecute can read the views.
     */
    public class SendEmailTaskForZipLogTask extends AsyncTask<Void, Void, Void> {

        private boolean isLogSendNeeded;
        private String content;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            String tempContent = mMoreFeedbackContentEditText.getText().toString();
            content = tempContent;
            isLogSendNeeded = radioBtnSendLog.isChecked();
        }

        @Override
        public Void doInBackground(Void... params) {
            TZLog.i(TAG, "SendEmailTaskForZipLogTask");
            // The logs are zipped before the email is built, so the helper can attach the fresh
            // archive when isLogSendNeeded is true.
            ToolsForAll.addProgressNameToLog();
            TZLog.zipPreviousLogs(TZLog.getLogDirPath(), false, false);

            //发送邮件
            Date date1 = new Date();
            DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The subject is the tag, then the ID, a space, and the local time in yyyy-MM-dd
            // HH:mm:ss.
            String subject = emailTag + DtAppInfo.getInstance().getElraniaID() + " " + format1.format(date1);
            if (!TextUtils.isEmpty(issuesDes)) {
                //添加支付时间和交易截图
                String paymentTime = DTApplication.getInstance().getApplicationContext().getString(R.string.pp_payment_time);
                // For example, the text "X" becomes "<payment time label>:\nX\n<screenshot
                // label>:", which leaves the user room to add the details after each label.
                content = paymentTime + ":\n" + content + "\n" + DTApplication.getInstance().getApplicationContext().getString(R.string.screenshot_of_transaction) + ":";

            }
            if (!TextUtils.isEmpty(issueDesAppended)) {
                content = content + "\n\n" + issueDesAppended;
            }
            if (checkedItem == 15) {
                String purchaseInfos = GooglePlayBillingTracker.INSTANCE.reportPurchasesInfo();
                TZLog.i(TAG, purchaseInfos);
                content = content + "\n\n\n" + purchaseInfos;
            }

            if (!org.apache.commons.lang.StringUtils.isEmpty(issuesId)) {
                //添加是否开启发送日志
                if (issuesId.equals(INTENT_ISSUE_ID_WALLET)) {
                    String checkedLogInfo = "";
                    if (isLogSendNeeded) {
                        checkedLogInfo = walletReceiveUpdate + ": 1";
                    } else {
                        checkedLogInfo = walletReceiveUpdate + ": 0";
                    }
                    content = content + "\n\n" + checkedLogInfo;
                }
            }

            // A report goes through the overload that takes the user id and returns early, so no
            // CC list or code is sent with it.
            if (reportUserId != 0) {
                ToolsForEmail.SendEmailForMore(mActivity, subject, "Feedback or issue:\n" + content, isLogSendNeeded, issuesTitle, issuesId, reportUserId);
                return null;
            }

            String code = "";
            // The fake-call code takes precedence; ", code=62" is used only when the current call
            // is not fake and the detail type is 2.
            if (PSTNCallManager.getInstance().isCurrentCallFakeCall()) {
                code = ", code=2013";
            } else if (issueDetailType == ISSUE_DETAIL_TYPE_CALL_FAILED_CARRIER_CAPACITY) {
                code = ", code=62";
            }

            ToolsForEmail.SendEmailForMore(mActivity, subject, "Feedback or issue:\n" + content, isLogSendNeeded, issuesTitle, issuesId, cc, code);

            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            dismissWaitingDialog();
            isSendEmail = true;
        }
    }

    private void requestEmailTag() {
        // Only the success callback is overridden; when the response or its data is null, emailTag
        // stays "".
        DtHttpUtil.INSTANCE.edgeRequest("/billing/getEmailTag", new DtRequestParams(), new DtRequestCallBack<DtBaseModel<EmailTagResponse>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<EmailTagResponse> responseModel) {
                if (responseModel != null && responseModel.getData() != null) {
                    emailTag = responseModel.getData().getTag();
                    TZLog.d(TAG, "getEmailTag emailTag=" + emailTag);
                }
            }
        });
    }

    /**
     * Sets the title and issue id; the title also becomes the header and the type label.
     */
    public static void launch(Context context, String issuesTitle, String issuesId) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_ISSUES_ID, issuesId);
        context.startActivity(intent);
    }

    /**
     * With no extras, getExtraData shows the default header, and submit brings up the no-type
     * dialog while the label still holds its placeholder.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        context.startActivity(intent);
    }

    public static void launchWithPreFillContent(Context context, String issuesTitle, String preFillContent) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_ISSUE_PRE_FILL_CONTENT, preFillContent);
        context.startActivity(intent);
    }

    /**
     * The issue id lets the wallet id turn on the receive-update line even when the content is
     * prefilled.
     */
    public static void launchWithPreFillContentAndIssueId(Context context, String issuesTitle, String preFillContent, String issueId) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_ISSUE_PRE_FILL_CONTENT, preFillContent);
        intent.putExtra(INTENT_ISSUES_ID, issueId);
        context.startActivity(intent);
    }

    public static void launchWithPreFillContent(Context context, String issuesTitle, String preFillContent, int issueDetailType, String issuesId) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_ISSUE_PRE_FILL_CONTENT, preFillContent);
        intent.putExtra(INTENT_ISSUE_DETAIL_TYPE, issueDetailType);
        intent.putExtra(INTENT_ISSUES_ID, issuesId);
        context.startActivity(intent);
    }

    /**
     * Puts the title, id and description; the description both prefills the field and makes the
     * body use the payment wrapping.
     */
    public static void launch(Context context, String issuesTitle, String issuesId, String issuesDes, long userId) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_ISSUES_ID, issuesId);
        intent.putExtra(INTENT_ISSUES_DES, issuesDes);
        context.startActivity(intent);
    }

    public static void launchWithPreFillContent(Context context, String issuesTitle, String preFillContent, int issueDetailType) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_ISSUE_PRE_FILL_CONTENT, preFillContent);
        intent.putExtra(INTENT_ISSUE_DETAIL_TYPE, issueDetailType);
        context.startActivity(intent);
    }

    /**
     * The appended text is added only to the sent body and is never shown in the field.
     */
    public static void launch(Context context, String issuesTitle, String issuesId, String issueDesAppended) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_ISSUES_ID, issuesId);
        intent.putExtra(INTENT_ISSUE_DES_APPENDED, issueDesAppended);
        context.startActivity(intent);
    }

    /**
     * An empty issueHint still counts as present and sets the "none" hint.
     */
    public static void launch(Context context, String issuesTitle, String issuesId, String issueDesAppended, String issueHint) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_ISSUES_ID, issuesId);
        intent.putExtra(INTENT_ISSUE_DES_APPENDED, issueDesAppended);
        intent.putExtra(INTENT_ISSUE_SUPPORT_HINT, issueHint);
        context.startActivity(intent);
    }

    /**
     * The report id switches the hint to ask for a reason and routes the email through the report
     * overload.
     */
    public static void launchReportUser(Context context, String issuesTitle, long userId) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtra(INTENT_ISSUES_TITLE, issuesTitle);
        intent.putExtra(INTENT_REPORT_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Copies every bundle entry as an extra, so the keys must match the constants above, including
     * the private ones, for getExtraData to read them.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FeedbackForMoreActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
