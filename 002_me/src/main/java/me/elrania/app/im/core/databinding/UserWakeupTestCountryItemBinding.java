/*
 * Binds one country row of the wake-up test list, a LinearLayout root holding a TextView for the
 * name and a RadioButton. bind finds the two children in that order and constructs the object, or
 * throws naming the first id it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class UserWakeupTestCountryItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView countryName;

    @NonNull
    public RadioButton radioButton;

    private UserWakeupTestCountryItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView countryName, @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.countryName = countryName;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserWakeupTestCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no layout params are built for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserWakeupTestCountryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the list as parent with attachToParent false gives the row layout params suited
        // to that parent without adding it, so the list can add the row itself.
        View root = inflater.inflate(R.layout.user_wakeup_test_country_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserWakeupTestCountryItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.country_name;
            TextView countryName = ViewBindings.findChildViewById(rootView, id);
            if (countryName == null) {
                break missingId;
            }

            // Reached only after country_name is found; if both children are missing, the message
            // names country_name.
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, after both children have been found.
            return new UserWakeupTestCountryItemBinding((LinearLayout) rootView, countryName,
                    radioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
