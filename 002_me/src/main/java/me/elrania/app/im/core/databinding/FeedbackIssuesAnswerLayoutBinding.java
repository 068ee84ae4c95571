/*
 * Binds the feedback_issues_answer_layout tree, rooted in a RelativeLayout, to thirteen required
 * children. During bind, the view with ID feedback_answerissues_back is wrapped in its own
 * TopbarNavigationBackBinding, while the others are stored as views. bind checks each ID in order
 * and builds the binding only when all are found; otherwise it throws naming the first missing
 * one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FeedbackIssuesAnswerLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * Uses the same feedback_answer_action_bar ID and RelativeLayout type as
     * FeedbackForInviteNoRewardLayoutBinding. Each binding looks it up only in its own tree.
     */
    @NonNull
    public RelativeLayout feedbackAnswerActionBar;

    /**
     * Nested binding built during bind from the view found under feedback_answerissues_back.
     */
    @NonNull
    public TopbarNavigationBackBinding feedbackAnswerissuesBack;

    @NonNull
    public ScrollView feedbackAnswerScrollview;

    @NonNull
    public ImageView feedbackTipImage;

    @NonNull
    public TextView feedbackAnswerContext;

    /**
     * choosePhoneNumber, phoneNumber, chooseApps and apps come from IDs written in camel case in
     * R.id, unlike the snake_case IDs around them. The field names match them either way.
     */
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

    /**
     * Uses the same R.id constant as lvFeedbackAnswerBottomLayout in
     * FeedbackForInviteNoRewardLayoutBinding; the two are different views in different trees.
     */
    @NonNull
    public LinearLayout lvFeedbackAnswerBottomLayout;

    @NonNull
    public TextView feedbackAnswerNohelp;

    @NonNull
    public TextView moreFeedbackTitle;

    /**
     * Private. The parameter order here, not the lookup order, decides which argument lands in
     * which field.
     */
    private FeedbackIssuesAnswerLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout feedbackAnswerActionBar,
            @NonNull TopbarNavigationBackBinding feedbackAnswerissuesBack,
            @NonNull ScrollView feedbackAnswerScrollview, @NonNull ImageView feedbackTipImage,
            @NonNull TextView feedbackAnswerContext, @NonNull TextView choosePhoneNumber,
            @NonNull TextView phoneNumber, @NonNull TextView chooseApps, @NonNull TextView apps,
            @NonNull Button feedbackReportIssuesButton,
            @NonNull LinearLayout lvFeedbackAnswerBottomLayout,
            @NonNull TextView feedbackAnswerNohelp, @NonNull TextView moreFeedbackTitle) {
        this.rootView = rootView;
        this.feedbackAnswerActionBar = feedbackAnswerActionBar;
        this.feedbackAnswerissuesBack = feedbackAnswerissuesBack;
        this.feedbackAnswerScrollview = feedbackAnswerScrollview;
        this.feedbackTipImage = feedbackTipImage;
        this.feedbackAnswerContext = feedbackAnswerContext;
        this.choosePhoneNumber = choosePhoneNumber;
        this.phoneNumber = phoneNumber;
        this.chooseApps = chooseApps;
        this.apps = apps;
        this.feedbackReportIssuesButton = feedbackReportIssuesButton;
        this.lvFeedbackAnswerBottomLayout = lvFeedbackAnswerBottomLayout;
        this.feedbackAnswerNohelp = feedbackAnswerNohelp;
        this.moreFeedbackTitle = moreFeedbackTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackIssuesAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackIssuesAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind works on the layout's own root; attaching
        // happens afterwards, and only on request.
        View root = inflater.inflate(R.layout.feedback_issues_answer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackIssuesAnswerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.feedback_answer_action_bar;
            RelativeLayout feedbackAnswerActionBar = ViewBindings.findChildViewById(rootView, id);
            if (feedbackAnswerActionBar == null) {
                break missingId;
            }

            id = R.id.feedback_answerissues_back;
            // Looked up as a plain View because it is wrapped rather than stored.
            View feedbackAnswerissuesBack = ViewBindings.findChildViewById(rootView, id);
            if (feedbackAnswerissuesBack == null) {
                break missingId;
            }
            // Wrapped straight after the null check. An exception from the nested bind leaves this
            // method before feedback_answer_scrollview is searched.
            TopbarNavigationBackBinding binding_feedbackAnswerissuesBack = TopbarNavigationBackBinding.bind(feedbackAnswerissuesBack);

            id = R.id.feedback_answer_scrollview;
            ScrollView feedbackAnswerScrollview = ViewBindings.findChildViewById(rootView, id);
            if (feedbackAnswerScrollview == null) {
                break missingId;
            }

            id = R.id.feedback_tip_image;
            ImageView feedbackTipImage = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTipImage == null) {
                break missingId;
            }

            id = R.id.feedback_answer_context;
            TextView feedbackAnswerContext = ViewBindings.findChildViewById(rootView, id);
            if (feedbackAnswerContext == null) {
                break missingId;
            }

            // This TextView and the three after it are separate lookups, so a layout lacking any
            // one of them fails here rather than later at use.
            id = R.id.choosePhoneNumber;
            TextView choosePhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (choosePhoneNumber == null) {
                break missingId;
            }

            id = R.id.phoneNumber;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.chooseApps;
            TextView chooseApps = ViewBindings.findChildViewById(rootView, id);
            if (chooseApps == null) {
                break missingId;
            }

            id = R.id.apps;
            TextView apps = ViewBindings.findChildViewById(rootView, id);
            if (apps == null) {
                break missingId;
            }

            id = R.id.feedback_report_issues_button;
            Button feedbackReportIssuesButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackReportIssuesButton == null) {
                break missingId;
            }

            id = R.id.lv_feedback_answer_bottom_layout;
            LinearLayout lvFeedbackAnswerBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (lvFeedbackAnswerBottomLayout == null) {
                break missingId;
            }

            id = R.id.feedback_answer_nohelp;
            TextView feedbackAnswerNohelp = ViewBindings.findChildViewById(rootView, id);
            if (feedbackAnswerNohelp == null) {
                break missingId;
            }

            id = R.id.more_feedback_title;
            TextView moreFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
            if (moreFeedbackTitle == null) {
                break missingId;
            }

            // All thirteen results, with the nested binding in the second slot, are passed in
            // constructor order after the cast root.
            return new FeedbackIssuesAnswerLayoutBinding((RelativeLayout) rootView,
                    feedbackAnswerActionBar, binding_feedbackAnswerissuesBack,
                    feedbackAnswerScrollview, feedbackTipImage, feedbackAnswerContext,
                    choosePhoneNumber, phoneNumber, chooseApps, apps, feedbackReportIssuesButton,
                    lvFeedbackAnswerBottomLayout, feedbackAnswerNohelp, moreFeedbackTitle);
        }
        // Example: if more_feedback_title, the last lookup, is missing, twelve views were already
        // found and one was wrapped, then all are discarded. The message names
        // more_feedback_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
