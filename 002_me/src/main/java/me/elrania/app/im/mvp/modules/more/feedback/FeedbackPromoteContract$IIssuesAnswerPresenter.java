package me.elrania.app.im.mvp.modules.more.feedback;

import android.content.Intent;

import me.elrania.app.im.mvp.base.mvp.BasePresenter;

/**
 * Presenter for one answer screen. start(Intent) must run first, because every other method reads
 * the issue title and id it stores.
 */
public interface FeedbackPromoteContract$IIssuesAnswerPresenter extends BasePresenter {
    void checkCanChangeNumber(String supportHint, String phoneNumber);

    void finishView();

    /**
     * The is* checks compare the stored issue id with a fixed string. A null id gives false.
     */
    boolean isChangeNumberHint();

    boolean isSignUp();

    boolean isSmsNotReceived();

    void sendReportIssues(String supportHint);

    void start(Intent intent);
}
