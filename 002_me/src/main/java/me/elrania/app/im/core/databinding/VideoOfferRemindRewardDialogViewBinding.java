/*
 * Binds the reward reminder dialog view: a RelativeLayout root with a Button, three ImageViews,
 * three step RelativeLayouts and eight TextViews, fifteen children in all. inflate builds the tree
 * detached, attaches it if asked, and hands the root to bind. bind resolves every child in id
 * order and throws a NullPointerException naming the first one missing. The numbered fields come
 * in groups, ivCredit to ivCredit3, rlStep1 to rlStep3, tvStep1 to tvStep3, and tvStep1Credits to
 * tvStep1Credits3, and each field maps one-to-one to its own id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class VideoOfferRemindRewardDialogViewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button btnOk;

    @NonNull
    public ImageView ivCredit;

    @NonNull
    public ImageView ivCredit2;

    @NonNull
    public ImageView ivCredit3;

    @NonNull
    public RelativeLayout rlStep1;

    @NonNull
    public RelativeLayout rlStep2;

    @NonNull
    public RelativeLayout rlStep3;

    @NonNull
    public TextView tvStep1;

    /**
     * tvStep1Credits2 and tvStep1Credits3 are looked up by tv_step1_credits2 and
     * tv_step1_credits3, not by tv_step2 or tv_step3, which belong to tvStep2 and tvStep3.
     */
    @NonNull
    public TextView tvStep1Credits;

    @NonNull
    public TextView tvStep1Credits2;

    @NonNull
    public TextView tvStep1Credits3;

    @NonNull
    public TextView tvStep2;

    @NonNull
    public TextView tvStep3;

    @NonNull
    public TextView tvTip;

    @NonNull
    public TextView tvTitle;

    /**
     * Fifteen view parameters, many sharing a type; bind must pass them in this exact order, since
     * swapping tvStep2 and tvStep3, for example, would compile and cross the fields.
     */
    private VideoOfferRemindRewardDialogViewBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnOk, @NonNull ImageView ivCredit, @NonNull ImageView ivCredit2,
            @NonNull ImageView ivCredit3, @NonNull RelativeLayout rlStep1,
            @NonNull RelativeLayout rlStep2, @NonNull RelativeLayout rlStep3,
            @NonNull TextView tvStep1, @NonNull TextView tvStep1Credits,
            @NonNull TextView tvStep1Credits2, @NonNull TextView tvStep1Credits3,
            @NonNull TextView tvStep2, @NonNull TextView tvStep3, @NonNull TextView tvTip,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.ivCredit = ivCredit;
        this.ivCredit2 = ivCredit2;
        this.ivCredit3 = ivCredit3;
        this.rlStep1 = rlStep1;
        this.rlStep2 = rlStep2;
        this.rlStep3 = rlStep3;
        this.tvStep1 = tvStep1;
        this.tvStep1Credits = tvStep1Credits;
        this.tvStep1Credits2 = tvStep1Credits2;
        this.tvStep1Credits3 = tvStep1Credits3;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoOfferRemindRewardDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the caller must add the returned root to a dialog or
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoOfferRemindRewardDialogViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params; attachToRoot stays false.
        View root = inflater.inflate(R.layout.video_offer_remind_reward_dialog_view, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, and the root is added before bind
            // checks the fifteen children.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoOfferRemindRewardDialogViewBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run btn_ok, the three iv_credit ids, the three rl_step ids, then the
        // TextViews from tv_step1 to tv_title; a layout missing both tv_step2 and tv_tip fails on
        // tv_step2, the twelfth lookup.
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.iv_credit;
            ImageView ivCredit = ViewBindings.findChildViewById(rootView, id);
            if (ivCredit == null) {
                break missingId;
            }

            id = R.id.iv_credit2;
            ImageView ivCredit2 = ViewBindings.findChildViewById(rootView, id);
            if (ivCredit2 == null) {
                break missingId;
            }

            id = R.id.iv_credit3;
            ImageView ivCredit3 = ViewBindings.findChildViewById(rootView, id);
            if (ivCredit3 == null) {
                break missingId;
            }

            id = R.id.rl_step1;
            RelativeLayout rlStep1 = ViewBindings.findChildViewById(rootView, id);
            if (rlStep1 == null) {
                break missingId;
            }

            id = R.id.rl_step2;
            RelativeLayout rlStep2 = ViewBindings.findChildViewById(rootView, id);
            if (rlStep2 == null) {
                break missingId;
            }

            id = R.id.rl_step3;
            RelativeLayout rlStep3 = ViewBindings.findChildViewById(rootView, id);
            if (rlStep3 == null) {
                break missingId;
            }

            id = R.id.tv_step1;
            TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
            if (tvStep1 == null) {
                break missingId;
            }

            // tv_step1_credits and its numbered variants are checked right after tv_step1 and
            // before tv_step2, in string order of the ids.
            id = R.id.tv_step1_credits;
            TextView tvStep1Credits = ViewBindings.findChildViewById(rootView, id);
            if (tvStep1Credits == null) {
                break missingId;
            }

            id = R.id.tv_step1_credits2;
            TextView tvStep1Credits2 = ViewBindings.findChildViewById(rootView, id);
            if (tvStep1Credits2 == null) {
                break missingId;
            }

            id = R.id.tv_step1_credits3;
            TextView tvStep1Credits3 = ViewBindings.findChildViewById(rootView, id);
            if (tvStep1Credits3 == null) {
                break missingId;
            }

            id = R.id.tv_step2;
            TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
            if (tvStep2 == null) {
                break missingId;
            }

            id = R.id.tv_step3;
            TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
            if (tvStep3 == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The RelativeLayout cast on the root happens only after all fifteen children have
            // been found.
            return new VideoOfferRemindRewardDialogViewBinding((RelativeLayout) rootView, btnOk,
                    ivCredit, ivCredit2, ivCredit3, rlStep1, rlStep2, rlStep3, tvStep1,
                    tvStep1Credits, tvStep1Credits2, tvStep1Credits3, tvStep2, tvStep3, tvTip,
                    tvTitle);
        }
        // Turns the id of the first missing child into its package:id/name string; an unknown id
        // makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
