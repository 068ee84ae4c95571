/*
 * Binds the ls_switcherlayout layout, whose root is itself a TextView, exposed twice: as getRoot
 * and as textview1Switch.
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

public final class LsSwitcherlayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Not a child: bind assigns the root itself to this field, so changes made through either
     * reference affect the same view.
     */
    @NonNull
    public final TextView textview1Switch;

    private LsSwitcherlayoutBinding(@NonNull TextView rootView, @NonNull TextView textview1Switch) {
        this.rootView = rootView;
        this.textview1Switch = textview1Switch;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LsSwitcherlayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsSwitcherlayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ls_switcherlayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsSwitcherlayoutBinding bind(@NonNull View rootView) {
        // With no ID lookups to fail, this explicit null check is the only guard against a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast once for this field and once for the constructor; a non-TextView root
        // throws ClassCastException.
        TextView textview1Switch = (TextView) rootView;

        return new LsSwitcherlayoutBinding((TextView) rootView, textview1Switch);
    }
}
