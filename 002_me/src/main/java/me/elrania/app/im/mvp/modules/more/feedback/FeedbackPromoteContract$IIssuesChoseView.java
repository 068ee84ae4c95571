package me.elrania.app.im.mvp.modules.more.feedback;

import android.content.Context;

import me.elrania.app.im.mvp.base.mvp.BaseView;
import me.elrania.app.im.mvp.modules.more.feedback.adapter.FeedbackExpandableListViewAdapter;

/**
 * setExpanbleListData is called only when the model returns a non-null group list. Otherwise the
 * view keeps no adapter.
 */
public interface FeedbackPromoteContract$IIssuesChoseView extends BaseView<FeedbackPromoteContract$IIssuesChosePresenter> {
    Context getViewContext();

    void setExpanbleListData(FeedbackExpandableListViewAdapter adapter);
}
