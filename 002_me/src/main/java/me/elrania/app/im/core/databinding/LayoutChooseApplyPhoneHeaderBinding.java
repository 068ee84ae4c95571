/*
 * Binds a header whose root is a ConstraintLayout with two text views, a category name and a more
 * label. inflate builds the views and calls bind, which finds both children by id and returns a
 * binding only when both exist.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutChooseApplyPhoneHeaderBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public TextView tvCategoryName;

    @NonNull
    public TextView tvMore;

    private LayoutChooseApplyPhoneHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCategoryName, @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.tvCategoryName = tvCategoryName;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChooseApplyPhoneHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChooseApplyPhoneHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens in the next step through
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_choose_apply_phone_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks tv_category_name first, then tv_more. If both are missing, only tv_category_name is
     * reported, because the first break ends the search.
     */
    @NonNull
    public static LayoutChooseApplyPhoneHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_category_name;
            TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            // The cast requires the root element of the layout to be a ConstraintLayout.
            return new LayoutChooseApplyPhoneHeaderBinding((ConstraintLayout) rootView,
                    tvCategoryName, tvMore);
        }
        // Turns the failing id into its resource name so the exception message says which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
