/*
 * Binds the ls_callback_rate_dialog layout, a LinearLayout root with three TextViews, either by
 * inflating it or through bind. bind finds all three IDs before building the binding and throws
 * naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LsCallbackRateDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound as a TextView despite the btn in its ID, so only TextView methods are available
     * without a cast.
     */
    @NonNull
    public final TextView callbackRateBtnCancel;

    @NonNull
    public final TextView callbackRateTvDetail;

    @NonNull
    public final TextView tvTitle;

    private LsCallbackRateDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView callbackRateBtnCancel, @NonNull TextView callbackRateTvDetail,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.callbackRateBtnCancel = callbackRateBtnCancel;
        this.callbackRateTvDetail = callbackRateTvDetail;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsCallbackRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsCallbackRateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for LayoutParams here; attaching, if asked for, follows as a separate
        // step.
        View root = inflater.inflate(R.layout.ls_callback_rate_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsCallbackRateDialogBinding bind(@NonNull View rootView) {
        int id;
        // The order is callback_rate_btn_cancel, callback_rate_tv_detail, tv_title; if tv_title
        // alone is missing, the first two pass and the message names tv_title.
        missingId: {
            id = R.id.callback_rate_btn_cancel;
            TextView callbackRateBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (callbackRateBtnCancel == null) {
                break missingId;
            }

            id = R.id.callback_rate_tv_detail;
            TextView callbackRateTvDetail = ViewBindings.findChildViewById(rootView, id);
            if (callbackRateTvDetail == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the dialog layout's root is not a LinearLayout.
            return new LsCallbackRateDialogBinding((LinearLayout) rootView, callbackRateBtnCancel,
                    callbackRateTvDetail, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
