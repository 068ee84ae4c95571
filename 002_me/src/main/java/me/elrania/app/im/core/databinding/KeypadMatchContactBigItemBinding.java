/*
 * Inflates keypad_match_contact_big_item and holds its LinearLayout root with three TextViews.
 * Both inflate overloads pass the new tree to bind(), which finds the three text views in order.
 * It throws a NullPointerException naming the first one missing, so a returned binding never has a
 * null field.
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

public final class KeypadMatchContactBigItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView keypadMatchContactBigName;

    @NonNull
    public TextView keypadMatchContactBigNum;

    @NonNull
    public TextView keypadMatchContactBigNumType;

    /**
     * Private; only bind() creates instances, after all three lookups succeed.
     */
    private KeypadMatchContactBigItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView keypadMatchContactBigName, @NonNull TextView keypadMatchContactBigNum,
            @NonNull TextView keypadMatchContactBigNumType) {
        this.rootView = rootView;
        this.keypadMatchContactBigName = keypadMatchContactBigName;
        this.keypadMatchContactBigNum = keypadMatchContactBigNum;
        this.keypadMatchContactBigNumType = keypadMatchContactBigNumType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadMatchContactBigItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadMatchContactBigItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the LinearLayout root. The addView below is
        // what attaches it, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.keypad_match_contact_big_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadMatchContactBigItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run name, num, then num_type. For example, with the name and number views
            // present but num_type absent, the message names keypad_match_contact_big_num_type.
            id = R.id.keypad_match_contact_big_name;
            TextView keypadMatchContactBigName = ViewBindings.findChildViewById(rootView, id);
            if (keypadMatchContactBigName == null) {
                break missingId;
            }

            id = R.id.keypad_match_contact_big_num;
            TextView keypadMatchContactBigNum = ViewBindings.findChildViewById(rootView, id);
            if (keypadMatchContactBigNum == null) {
                break missingId;
            }

            id = R.id.keypad_match_contact_big_num_type;
            TextView keypadMatchContactBigNumType = ViewBindings.findChildViewById(rootView, id);
            if (keypadMatchContactBigNumType == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout root is a LinearLayout.
            return new KeypadMatchContactBigItemBinding((LinearLayout) rootView,
                    keypadMatchContactBigName, keypadMatchContactBigNum,
                    keypadMatchContactBigNumType);
        }
        // id names the view whose lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
