/*
 * Binds the ls_recommend_call_type layout, a LinearLayout root with two Buttons and two TextViews.
 * inflate and bind both end in the private constructor once all four IDs are found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LsRecommendCallTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * btn_cancel, btn_submit, tv_detail and tv_title are short IDs; tv_title is also looked up by
     * LsCallbackRateDialogBinding. Each lookup is limited to this root, so the shared name has no
     * effect here.
     */
    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvTitle;

    private LsRecommendCallTypeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnSubmit, @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.tvDetail = tvDetail;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsRecommendCallTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsRecommendCallTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only; attaching is a separate addView so that bind receives
        // the layout root.
        View root = inflater.inflate(R.layout.ls_recommend_call_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsRecommendCallTypeBinding bind(@NonNull View rootView) {
        int id;
        // The buttons are checked before the texts. For example, with btn_submit and tv_title both
        // absent, the message names btn_submit.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casts the root to LinearLayout and passes the four children in the constructor's
            // parameter order.
            return new LsRecommendCallTypeBinding((LinearLayout) rootView, btnCancel, btnSubmit,
                    tvDetail, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
