package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The back bar field here is a TopbarNavigationBackBinding rather than a View.
 */
public final class FeedbackIssuesAnswerLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * feedbackAnswerActionBar and lvFeedbackAnswerBottomLayout have the same names and types as in
     * FeedbackForInviteNoRewardLayoutBinding.
     */
    @NonNull
    public RelativeLayout feedbackAnswerActionBar;

    @NonNull
    public TopbarNavigationBackBinding feedbackAnswerissuesBack;

    @NonNull
    public ScrollView feedbackAnswerScrollview;

    @NonNull
    public ImageView feedbackTipImage;

    @NonNull
    public TextView feedbackAnswerContext;

    @NonNull
    public TextView choosePhoneNumber;

    @NonNull
    public TextView phoneNumber;

    @NonNull
    public TextView chooseApps;

    @NonNull
    public TextView apps;

    @NonNull
    public Button feedbackReportIssuesButton;

    @NonNull
    public LinearLayout lvFeedbackAnswerBottomLayout;

    @NonNull
    public TextView feedbackAnswerNohelp;

    @NonNull
    public TextView moreFeedbackTitle;

    /**
     * The root is a RelativeLayout. The ScrollView is the separate feedbackAnswerScrollview field.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
