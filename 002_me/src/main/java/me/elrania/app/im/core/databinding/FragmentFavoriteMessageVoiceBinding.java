/*
 * Binds the fragment_favorite_message_voice layout, a LinearLayout root with four required
 * children: an inner LinearLayout, a RelativeLayout, an ImageView and a TextView. inflate creates
 * the tree and calls bind, which finds each ID in order and throws naming the first that is
 * missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * 返回 LinearLayout
 */
public final class FragmentFavoriteMessageVoiceBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * A LinearLayout child, distinct from the LinearLayout root.
     */
    @NonNull
    public LinearLayout llToggle;

    @NonNull
    public RelativeLayout rlVoice;

    @NonNull
    public ImageView ivWave;

    @NonNull
    public TextView tvTime;

    /**
     * Private; only bind builds an instance, after all four lookups have succeeded.
     */
    private FragmentFavoriteMessageVoiceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llToggle, @NonNull RelativeLayout rlVoice,
            @NonNull ImageView ivWave, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.llToggle = llToggle;
        this.rlVoice = rlVoice;
        this.ivWave = ivWave;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoriteMessageVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteMessageVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the addView below does so on request.
        View root = inflater.inflate(R.layout.fragment_favorite_message_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoriteMessageVoiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first. The order of these checks decides which ID is reported when several
            // are missing.
            id = R.id.ll_toggle;
            LinearLayout llToggle = ViewBindings.findChildViewById(rootView, id);
            if (llToggle == null) {
                break missingId;
            }

            id = R.id.rl_voice;
            RelativeLayout rlVoice = ViewBindings.findChildViewById(rootView, id);
            if (rlVoice == null) {
                break missingId;
            }

            id = R.id.iv_wave;
            ImageView ivWave = ViewBindings.findChildViewById(rootView, id);
            if (ivWave == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new FragmentFavoriteMessageVoiceBinding((LinearLayout) rootView, llToggle,
                    rlVoice, ivWave, tvTime);
        }
        // Example: a layout missing both iv_wave and tv_time reports only iv_wave, since that
        // check runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
