/*
 * Pairs each feedback page's presenter with its view: the view receives its presenter through
 * setPresenter, and the presenter fills the view through the view's setters. The issue list
 * presenter hands its view an adapter of the grouped issues, while the answer presenter reads its
 * issue from an Intent and sets the title, answer and report texts.
 */
package me.elrania.app.im.mvp.modules.more.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;

import me.elrania.app.im.mvp.base.mvp.BasePresenter;
import me.elrania.app.im.mvp.base.mvp.BaseView;
import me.elrania.app.im.mvp.modules.more.feedback.adapter.FeedbackExpandableListViewAdapter;

/**
 * The presenters and views of the feedback pages: the grouped issue list and one issue's answer.
 */
public interface FeedbackPromoteContract {

    interface IIssuesAnswerPresenter extends BasePresenter {
        void checkCanChangeNumber(String supportHint, String phoneNumber);

        void finishView();

        boolean isChangeNumberHint();

        boolean isSignUp();

        boolean isSmsNotReceived();

        void sendReportIssues(String supportHint);

        /**
         * Overloads the no-argument start of BasePresenter, so an implementation must define both
         * forms.
         */
        void start(Intent intent);
    }

    interface IIssuesAnswerView extends BaseView<IIssuesAnswerPresenter> {
        void finishActivity();

        Context getViewContext();

        void setActionTitle(String title);

        void setAnswerTvText(SpannableStringBuilder spannableStringBuilder);

        void setChooseInfo();

        void setTipTvAndReportButText(String tipText, String reportButtonText);
    }

    interface IIssuesChosePresenter extends BasePresenter {
        void clickedChildItem(int groupPosition, int childPosition);
    }

    interface IIssuesChoseView extends BaseView<IIssuesChosePresenter> {
        Context getViewContext();

        void setExpanbleListData(FeedbackExpandableListViewAdapter adapter);
    }
}
