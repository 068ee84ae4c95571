package me.elrania.app.im.mvp.modules.more.feedback.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean of the feedback groups view: a group title and its issues.
 */
public class FeedbackGroupItem {
    private String groupName = "";
    private List<FeedbackChildItem> childItemList = new ArrayList<>();

    public FeedbackGroupItem(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<FeedbackChildItem> getChildItemList() {
        return childItemList;
    }

    /**
     * Adds an issue of this group; an issue with an empty answer opens the report form directly.
     */
    public void addChildItem(String issuesId, String issuesTitle, String issuesAnswer) {
        FeedbackChildItem item = new FeedbackChildItem();
        item.setBelongGroup(groupName);
        item.setIssuesId(issuesId);
        item.setIssuesTitle(issuesTitle);
        item.setIssuesAnswer(issuesAnswer);
        childItemList.add(item);
    }
}
