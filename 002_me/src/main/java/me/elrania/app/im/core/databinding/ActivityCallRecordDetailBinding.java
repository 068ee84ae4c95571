/*
 * Binds the activity_call_record_detail layout: an ImageView, a TextView, a top bar wrapped in
 * TopbarNavigationBackBinding, and the app's CallRecordDetailView. inflate builds the tree and
 * passes the root to bind. bind looks up four ids in order and constructs the binding only if all
 * are found; otherwise it throws a NullPointerException naming the missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CallRecordDetailView;

public final class ActivityCallRecordDetailBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivChangeMode;

    @NonNull
    public TextView tvTitle;

    /**
     * A binding made from the view at v_back, so its contents are reached through that binding's
     * fields rather than as a View.
     */
    @NonNull
    public TopbarNavigationBackBinding vBack;

    /**
     * Typed CallRecordDetailView, so the lookup at v_record_detail casts to that class and fails
     * for any other.
     */
    @NonNull
    public CallRecordDetailView vRecordDetail;

    private ActivityCallRecordDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivChangeMode, @NonNull TextView tvTitle,
            @NonNull TopbarNavigationBackBinding vBack,
            @NonNull CallRecordDetailView vRecordDetail) {
        this.rootView = rootView;
        this.ivChangeMode = ivChangeMode;
        this.tvTitle = tvTitle;
        this.vBack = vBack;
        this.vRecordDetail = vRecordDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_call_record_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallRecordDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_change_mode;
            ImageView ivChangeMode = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeMode == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Unlike most top bars in these bindings, v_back is checked third, after
            // iv_change_mode and tv_title, so either of those being missing is reported before it.
            id = R.id.v_back;
            View vBack = ViewBindings.findChildViewById(rootView, id);
            if (vBack == null) {
                break missingId;
            }
            // Reached only when v_back exists; the plain View found above is bound here before the
            // last lookup.
            TopbarNavigationBackBinding binding_vBack = TopbarNavigationBackBinding.bind(vBack);

            id = R.id.v_record_detail;
            CallRecordDetailView vRecordDetail = ViewBindings.findChildViewById(rootView, id);
            if (vRecordDetail == null) {
                break missingId;
            }

            // Argument order matches the constructor: the top bar binding goes third, not the raw
            // View.
            return new ActivityCallRecordDetailBinding((LinearLayout) rootView, ivChangeMode,
                    tvTitle, binding_vBack, vRecordDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
