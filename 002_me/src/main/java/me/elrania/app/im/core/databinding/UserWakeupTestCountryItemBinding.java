package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a country row: a name TextView and a RadioButton inside a LinearLayout root.
 */
public final class UserWakeupTestCountryItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView countryName;

    @NonNull
    public RadioButton radioButton;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
