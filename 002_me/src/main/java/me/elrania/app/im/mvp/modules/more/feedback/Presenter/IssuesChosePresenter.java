/*
 * Backs the feedback issue picker. start() loads grouped issues from IssuesChoseModel, wraps them
 * in an expandable list adapter and gives the adapter to the view. clickedChildItem finds the
 * tapped issue by group and child position in that same list and routes it. An issue without
 * answer text goes to the feedback form, issue "93" goes to the invite-no-reward form, and the
 * rest go to the answer screen. clickedChildItem reads mGroupItemList, which only start() assigns.
 */
package me.elrania.app.im.mvp.modules.more.feedback.Presenter;

import androidx.annotation.NonNull;

import java.util.List;

import me.elrania.app.im.activity.FeedbackForInviteNoRewardActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.libs.utils.checknull.CheckUtils;
import me.elrania.app.im.mvp.modules.more.feedback.FeedbackPromoteContract;
import me.elrania.app.im.mvp.modules.more.feedback.adapter.FeedbackExpandableListViewAdapter;
import me.elrania.app.im.mvp.modules.more.feedback.bean.FeedbackChildItem;
import me.elrania.app.im.mvp.modules.more.feedback.bean.FeedbackGroupItem;
import me.elrania.app.im.mvp.modules.more.feedback.model.IssuesChoseModel;
import me.elrania.app.im.mvp.modules.more.feedback.model.basemodel.IIssuesChoseModel;
import me.elrania.app.im.mvp.modules.more.feedback.ui.FeedBackIssuesAnswerActivity;
import me.syvovik.app.im.log.TZLog;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

public class IssuesChosePresenter implements FeedbackPromoteContract.IIssuesChosePresenter {
    public static final String TAG = "IssuesChosePresenter";
    private IIssuesChoseModel iIssuesChoseModel = null;
    private FeedbackPromoteContract.IIssuesChoseView iIssuesChoseView = null;
    private FeedbackExpandableListViewAdapter mExpandListViewAdapter = null;
    private List<FeedbackGroupItem> mGroupItemList = null;

    public IssuesChosePresenter(@NonNull FeedbackPromoteContract.IIssuesChoseView view) {
        this.iIssuesChoseView = CheckUtils.checkNotNull(view, "View cannot be null!");
        this.iIssuesChoseView.setPresenter(this);
        // The model is created here, so each presenter has its own model.
        this.iIssuesChoseModel = new IssuesChoseModel();
    }

    @Override
    public void start() {
        // The stored list is the one the adapter shows. This lets positions reported by the view
        // index straight into it.
        this.mGroupItemList = this.iIssuesChoseModel.getExpanbleListData();
        if (this.mGroupItemList != null) {
            this.mExpandListViewAdapter = new FeedbackExpandableListViewAdapter(this.mGroupItemList);
            this.iIssuesChoseView.setExpanbleListData(this.mExpandListViewAdapter);
            return;
        }
        // With a null list, no adapter is set and the view gets nothing.
        TZLog.d(TAG, "Feedabck groupItemList is null");
    }

    @Override
    public void clickedChildItem(int groupPosition, int childPosition) {
        // The event label joins group name and issue title, as in "item[<group name>][<issue
        // title>]".
        EventTracker.getInstance().trackEvent(TAG, "ClickAction", "item[" + this.mGroupItemList.get(groupPosition).getGroupName() + "][" + this.mGroupItemList.get(groupPosition).getChildItemList().get(childPosition).getIssuesTitle() + "]", 0L);
        // A null or empty answer goes straight to the feedback form, before any of the id checks
        // below.
        if (this.mGroupItemList.get(groupPosition).getChildItemList().get(childPosition).getIssuesAnswer() == null || this.mGroupItemList.get(groupPosition).getChildItemList().get(childPosition).getIssuesAnswer().isEmpty()) {
            FeedbackForMoreActivity.launch(this.iIssuesChoseView.getViewContext(), this.mGroupItemList.get(groupPosition).getChildItemList().get(childPosition).getIssuesTitle(), this.mGroupItemList.get(groupPosition).getChildItemList().get(childPosition).getIssuesId());
            return;
        }
        FeedbackChildItem feedbackChildItem = this.mGroupItemList.get(groupPosition).getChildItemList().get(childPosition);
        // Overwrites the answer of issue "98" in the stored item itself. The new text therefore
        // stays in the list for later taps.
        if (feedbackChildItem.getIssuesId().equals("98")) {
            feedbackChildItem.setIssuesAnswer("<bold>1. How do I get a free phone number?</bold>\n\nUS users who register on Elrania for the first time can get their first US phone number for free.\n\n<bold>2. How do I keep my free phone number?</bold>\n\nIf you got an Elrania phone number for free, you need to use it regularly to avoid expiration.\n\n");
        }
        if (feedbackChildItem.getIssuesId().equals("93")) {
            // Issue "93" logs an extra SupportInvite event and opens the invite-no-reward form
            // instead of an answer.
            EventTracker.getInstance().logEvent("SupportInvite", ChatTraceHelper.SUPPORT_INVITE_ENTER);
            FeedbackForInviteNoRewardActivity.launch(this.iIssuesChoseView.getViewContext(), feedbackChildItem.getIssuesTitle(), feedbackChildItem.getIssuesId());
        } else if (feedbackChildItem.getIssuesId().equals("100")) {
            // For issue "100", the answer shown is a fixed string resource rather than the item's
            // own answer. The id "100" is passed on with it.
            FeedBackIssuesAnswerActivity.launch(this.iIssuesChoseView.getViewContext(), feedbackChildItem.getIssuesTitle(), this.iIssuesChoseView.getViewContext().getString(R.string.why_can_t_i_use_a_elrania_phone_number), feedbackChildItem.getIssuesId());
        } else {
            FeedBackIssuesAnswerActivity.launch(this.iIssuesChoseView.getViewContext(), feedbackChildItem.getIssuesTitle(), feedbackChildItem.getIssuesAnswer(), feedbackChildItem.getIssuesId());
        }
    }
}
