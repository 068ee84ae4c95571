/*
 * Binds the feedback_for_invite_no_reward_layout tree, rooted in a RelativeLayout, and exposes ten
 * required children. One of them, layout_back, is not kept as a view: bind finds it and wraps it
 * in a TopbarNavigationBackBinding. The rest are plain lookups done in a fixed order, and the
 * first one that fails stops bind with an exception naming its ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FeedbackForInviteNoRewardLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout feedbackAnswerActionBar;

    /**
     * Holds a binding object, not a view; it is built during bind from the view with ID
     * layout_back.
     */
    @NonNull
    public TopbarNavigationBackBinding layoutBack;

    @NonNull
    public ScrollView svContainer;

    @NonNull
    public RelativeLayout rlContainer;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public TextView tvContent;

    @NonNull
    public TextView tvInputId;

    /**
     * The only EditText in this binding, found by ID like the other children.
     */
    @NonNull
    public EditText edtInputId;

    @NonNull
    public Button btnSubmit;

    @NonNull
    public LinearLayout lvFeedbackAnswerBottomLayout;

    /**
     * Receives the nested binding already built, so construction never touches the view tree
     * itself.
     */
    private FeedbackForInviteNoRewardLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout feedbackAnswerActionBar,
            @NonNull TopbarNavigationBackBinding layoutBack, @NonNull ScrollView svContainer,
            @NonNull RelativeLayout rlContainer, @NonNull TextView tvTitle,
            @NonNull TextView tvContent, @NonNull TextView tvInputId, @NonNull EditText edtInputId,
            @NonNull Button btnSubmit, @NonNull LinearLayout lvFeedbackAnswerBottomLayout) {
        this.rootView = rootView;
        this.feedbackAnswerActionBar = feedbackAnswerActionBar;
        this.layoutBack = layoutBack;
        this.svContainer = svContainer;
        this.rlContainer = rlContainer;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvInputId = tvInputId;
        this.edtInputId = edtInputId;
        this.btnSubmit = btnSubmit;
        this.lvFeedbackAnswerBottomLayout = lvFeedbackAnswerBottomLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackForInviteNoRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackForInviteNoRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. The attachToParent flag is honoured by the addView call that
        // follows, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.feedback_for_invite_no_reward_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackForInviteNoRewardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The block ends with a return on success, so leaving it through a break is the only way
        // to reach the error code.
        missingId: {
            id = R.id.feedback_answer_action_bar;
            RelativeLayout feedbackAnswerActionBar = ViewBindings.findChildViewById(rootView, id);
            if (feedbackAnswerActionBar == null) {
                break missingId;
            }

            id = R.id.layout_back;
            // Kept as a plain View because it is handed straight to
            // TopbarNavigationBackBinding.bind rather than stored.
            View layoutBack = ViewBindings.findChildViewById(rootView, id);
            if (layoutBack == null) {
                break missingId;
            }
            // Runs before the next lookup. Any exception thrown by the nested bind escapes
            // directly, and the remaining IDs from sv_container on are never checked.
            TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

            id = R.id.sv_container;
            ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
            if (svContainer == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_input_id;
            TextView tvInputId = ViewBindings.findChildViewById(rootView, id);
            if (tvInputId == null) {
                break missingId;
            }

            id = R.id.edt_input_id;
            EditText edtInputId = ViewBindings.findChildViewById(rootView, id);
            if (edtInputId == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.lv_feedback_answer_bottom_layout;
            LinearLayout lvFeedbackAnswerBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (lvFeedbackAnswerBottomLayout == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; a root of another type throws ClassCastException
            // after all lookups have already succeeded.
            return new FeedbackForInviteNoRewardLayoutBinding((RelativeLayout) rootView,
                    feedbackAnswerActionBar, binding_layoutBack, svContainer, rlContainer, tvTitle,
                    tvContent, tvInputId, edtInputId, btnSubmit, lvFeedbackAnswerBottomLayout);
        }
        // Example: with edt_input_id missing, id holds R.id.edt_input_id when the break occurs,
        // and the message ends in ":id/edt_input_id".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
