package me.elrania.app.im.mvp.modules.more.feedback.model.basemodel;

import java.util.List;

import me.elrania.app.im.mvp.modules.more.feedback.bean.FeedbackGroupItem;

/**
 * The data of the issue list page.
 */
public interface IIssuesChoseModel {
    List<FeedbackGroupItem> getExpanbleListData();
}
