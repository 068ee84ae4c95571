package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Match row with name, number and number-type texts under a LinearLayout root.
 */
public final class KeypadMatchContactBigItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView keypadMatchContactBigName;

    @NonNull
    public TextView keypadMatchContactBigNum;

    @NonNull
    public TextView keypadMatchContactBigNumType;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
