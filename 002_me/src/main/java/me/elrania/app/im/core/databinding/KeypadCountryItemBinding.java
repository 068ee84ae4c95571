package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Country row; countryItemLayout is a LinearLayout field distinct from rootView, which is what
 * getRoot returns.
 */
public final class KeypadCountryItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout countryItemLayout;

    @NonNull
    public TextView countryItemName;

    @NonNull
    public TextView countryItemNum;

    @NonNull
    public RadioButton countryItemRadio;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
