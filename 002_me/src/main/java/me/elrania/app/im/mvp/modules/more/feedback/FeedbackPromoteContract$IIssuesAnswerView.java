package me.elrania.app.im.mvp.modules.more.feedback;

import android.content.Context;
import android.text.SpannableStringBuilder;

import me.elrania.app.im.mvp.base.mvp.BaseView;

/**
 * The view supplies the Context used to start activities, so it must stay attached while the
 * presenter navigates.
 */
public interface FeedbackPromoteContract$IIssuesAnswerView extends BaseView<FeedbackPromoteContract$IIssuesAnswerPresenter> {
    void finishActivity();

    Context getViewContext();

    void setActionTitle(String title);

    void setAnswerTvText(SpannableStringBuilder spannableStringBuilder);

    /**
     * The presenter calls this only for the "100" issue id (isSignUp).
     */
    void setChooseInfo();

    void setTipTvAndReportButText(String tipText, String reportButtonText);
}
