package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Feedback screen with an id input and a submit button. layoutBack is a
 * TopbarNavigationBackBinding, not a View.
 */
public final class FeedbackForInviteNoRewardLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout feedbackAnswerActionBar;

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
     * Holds raw typed text. Nothing in this class checks it for empty input or id format.
     */
    @NonNull
    public EditText edtInputId;

    @NonNull
    public Button btnSubmit;

    @NonNull
    public LinearLayout lvFeedbackAnswerBottomLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
