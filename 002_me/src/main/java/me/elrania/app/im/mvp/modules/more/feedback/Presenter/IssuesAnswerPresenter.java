/*
 * Drives the screen that shows the answer to one feedback issue. start(Intent) reads the answer
 * text, title and issue id from the intent. It passes the answer to AnswerIssuesUtil, which builds
 * styled text whose links call back into reportStrLinkAction. It then sets the tip, button and
 * title texts on the view according to the issue id. A link click is tracked and, by its action
 * code, opens another screen or a web page, or exits. checkCanChangeNumber asks
 * PrivatePhoneNumberBuyMethodModel whether the number can be changed, then either reopens this
 * screen with a change-number hint or opens the feedback form.
 */
package me.elrania.app.im.mvp.modules.more.feedback.Presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.activity.CallingRatesActivity;
import me.elrania.app.im.activity.CheckinHistoryActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.activity.InviteCreidtActivity;
import me.elrania.app.im.activity.MoreCallSettingActivity;
import me.elrania.app.im.activity.NotificationSettingActivity;
import me.elrania.app.im.activity.WebViewActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.libs.utils.checknull.CheckUtils;
import me.elrania.app.im.mvp.modules.more.feedback.FeedbackPromoteContract;
import me.elrania.app.im.mvp.modules.more.feedback.ui.FeedBackIssuesAnswerActivity;
import me.elrania.app.im.mvp.modules.more.feedback.util.AnswerIssuesUtil;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class IssuesAnswerPresenter implements FeedbackPromoteContract.IIssuesAnswerPresenter {
    /**
     * Link action codes, the case labels of the switch in reportStrLinkAction.
     */
    private final int CALLING_RATES_ACTION = 65;
    private final int CALLING_RATES_HELP_ACTION = 73;
    private final int CALL_SETTING_ACTION = 67;
    private final int CHECK_IN_HISTORY_ACTION = 72;
    private final int GET_FREE_CREDITS_BY_INVITE_ACTION = 71;
    /**
     * Forwards each clicked link's text and action code to reportStrLinkAction. One instance is
     * kept in a field and reused every time an answer is analyzed.
     */
    private AnswerIssuesUtil.LinkClinkListener LinkClinkListener = new AnswerIssuesUtil.LinkClinkListener() {

        @Override
        public final void linkClick(String linkText, int action) {
            reportStrLinkAction(linkText, action);
        }
    };
    private final int NOTIFICATION_SETTING_ACTION = 66;
    private final int RESTART_ELRANIA_ACTION = 64;
    private final int SET_UP_CALL_BLOCK_ACTION = 70;
    private final int TEXTING_RATES_ACTION = 68;
    private final int TERMS_OF_SERVICE_ACTION = 69;
    public static final String TAG = "IssuesAnswerPresenter";
    private FeedbackPromoteContract.IIssuesAnswerView iIssuesAnswerView = null;
    /**
     * The three fields start as empty strings, but start(Intent) may overwrite them with null from
     * getStringExtra. That is why the id checks below test for null first.
     */
    private String issuesAnswer = "";
    private String issuesId = "";
    private String issuesTitle = "";

    public IssuesAnswerPresenter(@NonNull FeedbackPromoteContract.IIssuesAnswerView view) {
        // The view is required and is registered back with this presenter. Every launch later uses
        // the view's Context.
        this.iIssuesAnswerView = CheckUtils.checkNotNull(view, "View cannot be null!");
        this.iIssuesAnswerView.setPresenter(this);
    }

    private void analyzeText(String answerText) {
        // Uses the application context, not the view's. A null result leaves the view's answer
        // text unchanged.
        SpannableStringBuilder analyzeText = AnswerIssuesUtil.analyzeText(DTApplication.getInstance().getApplicationContext(), answerText, this.LinkClinkListener);
        if (analyzeText != null) {
            this.iIssuesAnswerView.setAnswerTvText(analyzeText);
        }
    }

    private boolean isMissCreditsIssues() {
        // Id "91" selects the missing-credits tip and button texts in start(Intent).
        return this.issuesId != null && this.issuesId.equals("91");
    }

    /**
     * Title carries a string resource id, not text. need_place_host is always set to true here.
     */
    private void navigateToWebView(String url, int titleResId) {
        Bundle bundle = new Bundle();
        bundle.putInt("Title", titleResId);
        bundle.putString("URL", url);
        bundle.putBoolean("need_place_host", true);
        Intent intent = new Intent(this.iIssuesAnswerView.getViewContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        this.iIssuesAnswerView.getViewContext().startActivity(intent);
    }

    private void reportStrLinkAction(String linkText, int action) {
        // Every click is tracked before dispatch, even for an unknown code. For example, code 69
        // is logged as "LinkClick[69]".
        EventTracker.getInstance().trackEvent(TAG, "ClickAction", "LinkClick[" + action + "]", 0L);
        switch (action) {
            // Code 64 calls DtUtil.exit and opens no screen.
            case RESTART_ELRANIA_ACTION:
                DtUtil.exit();
                return;
            // Codes 65 and 68 share one target, as do 67 and 70 below.
            case CALLING_RATES_ACTION:
            case TEXTING_RATES_ACTION:
                this.iIssuesAnswerView.getViewContext().startActivity(new Intent(this.iIssuesAnswerView.getViewContext(), CallingRatesActivity.class));
                return;
            case NOTIFICATION_SETTING_ACTION:
                this.iIssuesAnswerView.getViewContext().startActivity(new Intent(this.iIssuesAnswerView.getViewContext(), NotificationSettingActivity.class));
                return;
            case CALL_SETTING_ACTION:
            case SET_UP_CALL_BLOCK_ACTION:
                this.iIssuesAnswerView.getViewContext().startActivity(new Intent(this.iIssuesAnswerView.getViewContext(), MoreCallSettingActivity.class));
                return;
            case TERMS_OF_SERVICE_ACTION:
                // Sets the same three extras as navigateToWebView, but directly on the intent
                // rather than through a Bundle.
                Intent intent = new Intent(this.iIssuesAnswerView.getViewContext(), WebViewActivity.class);
                intent.putExtra("Title", R.string.feedback_termofservice);
                intent.putExtra("URL", Resources.TOS_URL);
                intent.putExtra("need_place_host", true);
                this.iIssuesAnswerView.getViewContext().startActivity(intent);
                return;
            case GET_FREE_CREDITS_BY_INVITE_ACTION:
                this.iIssuesAnswerView.getViewContext().startActivity(new Intent(this.iIssuesAnswerView.getViewContext(), InviteCreidtActivity.class));
                return;
            case CHECK_IN_HISTORY_ACTION:
                Intent checkinHistoryIntent = new Intent();
                // This is the only branch that adds FLAG_ACTIVITY_NEW_TASK.
                checkinHistoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                checkinHistoryIntent.setClass(this.iIssuesAnswerView.getViewContext(), CheckinHistoryActivity.class);
                this.iIssuesAnswerView.getViewContext().startActivity(checkinHistoryIntent);
                return;
            case CALLING_RATES_HELP_ACTION:
                navigateToWebView(Resources.CALLING_RATES_HELP, R.string.rate_faq);
                return;
            // Unknown codes are only logged, so nothing opens.
            default:
                TZLog.d(TAG, "default:" + linkText + ":" + action);
                return;
        }
    }

    private void toChangeNumberHint(String phoneNumber) {
        // Relaunches the answer screen with id "-100", the value isChangeNumberHint matches. The
        // phone number is formatted into the answer text and is also passed on as the last
        // argument.
        FeedBackIssuesAnswerActivity.launch(this.iIssuesAnswerView.getViewContext(), this.iIssuesAnswerView.getViewContext().getString(R.string.use_our_number_to_sign_up_for_account), String.format(this.iIssuesAnswerView.getViewContext().getString(R.string.thank_you_for_sharing), phoneNumber), "-100", phoneNumber);
    }

    @Override
    public void start() {
    }

    @Override
    public void checkCanChangeNumber(final String supportHint, final String phoneNumber) {
        // The callback gets an Integer. A value of 1 leads to the change-number hint. Any other
        // value falls through to sendReportIssues with the original supportHint.
        PrivatePhoneNumberBuyMethodModel.INSTANCE.changeNumberChanceFromJava(this.iIssuesAnswerView.getViewContext(), phoneNumber, true, new Function1<Integer, Unit>() {

            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Integer num) {
                if (num.intValue() == 1) {
                    IssuesAnswerPresenter.this.toChangeNumberHint(phoneNumber);
                    return null;
                }
                IssuesAnswerPresenter.this.sendReportIssues(supportHint);
                return null;
            }
        });
    }

    @Override
    public void finishView() {
        EventTracker.getInstance().trackEvent(TAG, "ClickAction", "Back", 0L);
        this.iIssuesAnswerView.finishActivity();
    }

    @Override
    public boolean isChangeNumberHint() {
        // Matches the id that toChangeNumberHint passes when it relaunches this screen.
        return this.issuesId != null && this.issuesId.equals("-100");
    }

    @Override
    public boolean isSignUp() {
        // Id "100" makes start(Intent) call setChooseInfo on the view.
        return this.issuesId != null && this.issuesId.equals("100");
    }

    @Override
    public boolean isSmsNotReceived() {
        return this.issuesId != null && this.issuesId.equals("85");
    }

    @Override
    public void sendReportIssues(String supportHint) {
        EventTracker.getInstance().trackEvent(TAG, "ClickAction", "send_feedback", 0L);
        // Sends the stored title and id so the form is tied to this issue. The fourth argument is
        // always null here.
        FeedbackForMoreActivity.launch(this.iIssuesAnswerView.getViewContext(), this.issuesTitle, this.issuesId, null, supportHint);
    }

    @Override
    public void start(Intent intent) {
        // With a null intent, no text, tip or title is set on the view.
        if (intent == null) {
            TZLog.d(TAG, "FeedbackAnswer intent is null");
            return;
        }
        if (intent.hasExtra("INTENT_ANSWER_CONTENT")) {
            this.issuesAnswer = intent.getStringExtra("INTENT_ANSWER_CONTENT");
            // An empty or null answer is only logged, and the view keeps its current answer text.
            if (this.issuesAnswer == null || this.issuesAnswer.isEmpty()) {
                TZLog.d(TAG, "Issues Answer Content is null");
            } else {
                analyzeText(this.issuesAnswer);
            }
        }
        if (intent.hasExtra("INTENT_ISSUES_TITLE")) {
            this.issuesTitle = intent.getStringExtra("INTENT_ISSUES_TITLE");
        }
        if (intent.hasExtra("INTENT_ISSUES_ID")) {
            this.issuesId = intent.getStringExtra("INTENT_ISSUES_ID");
        }
        // Must run after the id is read above, because the tip and button choice depends on
        // issuesId.
        if (isMissCreditsIssues()) {
            this.iIssuesAnswerView.setTipTvAndReportButText(DTApplication.getInstance().getResources().getString(R.string.missing_credits_claim), DTApplication.getInstance().getResources().getString(R.string.more_get_credits_sponsorpay_dialog_title));
        } else {
            this.iIssuesAnswerView.setTipTvAndReportButText(DTApplication.getInstance().getResources().getString(R.string.feedback_report_issues), DTApplication.getInstance().getResources().getString(R.string.feedback_answerissues_no_help));
        }
        // Falls back to the generic feedback title when the title is missing or empty.
        if (this.issuesTitle == null || this.issuesTitle.isEmpty()) {
            this.iIssuesAnswerView.setActionTitle(DTApplication.getInstance().getApplicationContext().getResources().getString(R.string.more_feedback_title));
        } else {
            this.iIssuesAnswerView.setActionTitle(this.issuesTitle);
        }
        if (isSignUp()) {
            this.iIssuesAnswerView.setChooseInfo();
        }
    }
}
