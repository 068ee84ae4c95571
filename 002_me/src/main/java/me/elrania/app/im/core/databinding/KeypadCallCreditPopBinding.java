/*
 * Inflates keypad_call_credit_pop, whose whole layout is a single TextView, and wraps that
 * TextView as the root; there are no child lookups.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class KeypadCallCreditPopBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    /**
     * Private; bind() is the only caller.
     */
    private KeypadCallCreditPopBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadCallCreditPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadCallCreditPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the TextView itself. It is added to parent below only if
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.keypad_call_credit_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadCallCreditPopBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only guard, and it reports the parameter
        // name rather than an id.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if rootView is not a TextView.
        return new KeypadCallCreditPopBinding((TextView) rootView);
    }
}
