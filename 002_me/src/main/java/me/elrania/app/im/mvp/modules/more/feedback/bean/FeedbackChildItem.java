/*
 * Holds one feedback issue: its title, id, answer text and the name of its group. Every field
 * starts as an empty string, so the getters return null only if null was set, and toString prints
 * all four.
 */
package me.elrania.app.im.mvp.modules.more.feedback.bean;

/**
 *
 * Bean of the feedback childs view
 */

public class FeedbackChildItem {
    /**
     * Has a setter but no getter; only toString reads it.
     */
    private String belongGroup = "";
    private String issuesTitle = "";
    private String issuesId = "";
    private String issuesAnswer = "";


    public String getIssuesAnswer() {
        return issuesAnswer;
    }

    public String getIssuesId() {
        return issuesId;
    }

    public String getIssuesTitle() {
        return issuesTitle;
    }

    public void setBelongGroup(String belongGroup) {
        this.belongGroup = belongGroup;
    }

    public void setIssuesAnswer(String issuesAnswer) {
        this.issuesAnswer = issuesAnswer;
    }

    public void setIssuesId(String issuesId) {
        this.issuesId = issuesId;
    }

    public void setIssuesTitle(String issuesTitle) {
        this.issuesTitle = issuesTitle;
    }

    @Override
    public String toString() {
        return "FeedBackTypeBaseItem{" +
                "belongGroup='" + belongGroup + '\'' +
                ", issuesTitle='" + issuesTitle + '\'' +
                ", issuesId='" + issuesId + '\'' +
                ", issuesAnswer='" + issuesAnswer + '\'' +
                '}';
    }
}
