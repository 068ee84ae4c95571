/*
 * Binds a footer whose root is a ConstraintLayout with one required TextView, so bind either
 * returns a binding holding that view or throws, naming tv_more_vanity_numbers.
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

public final class LayoutChooseApplyPhoneFooterBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public TextView tvMoreVanityNumbers;

    private LayoutChooseApplyPhoneFooterBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvMoreVanityNumbers) {
        this.rootView = rootView;
        this.tvMoreVanityNumbers = tvMoreVanityNumbers;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChooseApplyPhoneFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChooseApplyPhoneFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches with addView only when asked, so bind
        // always receives the footer's own root.
        View root = inflater.inflate(R.layout.layout_choose_apply_phone_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one required child, the single failure case is a missing tv_more_vanity_numbers;
     * its resource name then goes into the exception.
     */
    @NonNull
    public static LayoutChooseApplyPhoneFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_more_vanity_numbers;
            TextView tvMoreVanityNumbers = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreVanityNumbers == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new LayoutChooseApplyPhoneFooterBinding((ConstraintLayout) rootView,
                    tvMoreVanityNumbers);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
