/*
 * Binds the earn-credits guide layout, a LinearLayout root holding one TextView found by
 * tv_countdown. Its fields are final, so the references set by bind cannot be reassigned
 * afterward.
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

public final class ViewEarnCreditsGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCountdown;

    private ViewEarnCreditsGuideBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvCountdown) {
        this.rootView = rootView;
        this.tvCountdown = tvCountdown;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEarnCreditsGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEarnCreditsGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; when attachToParent is true the root is added on the next line,
        // and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.view_earn_credits_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEarnCreditsGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup; a missing tv_countdown breaks out with id still holding it for the
            // message.
            id = R.id.tv_countdown;
            TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            // The root is cast to LinearLayout once tv_countdown is found.
            return new ViewEarnCreditsGuideBinding((LinearLayout) rootView, tvCountdown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
