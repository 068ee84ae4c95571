package me.elrania.app.im.mvp.modules.more.feedback;

import me.elrania.app.im.mvp.base.mvp.BasePresenter;

/**
 * Presenter for the grouped issue list.
 */
public interface FeedbackPromoteContract$IIssuesChosePresenter extends BasePresenter {
    /**
     * Both positions index the group list loaded in start(), so start() must have run first.
     */
    void clickedChildItem(int groupPosition, int childPosition);
}
