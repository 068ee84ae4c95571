package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * LinearLayout root with three LinearLayout fields: two access-code sections and the email input
 * section.
 */
public final class LinkEmailBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout linkEmailAccessCode;

    @NonNull
    public LinearLayout linkEmailAccessCode1;

    @NonNull
    public LinearLayout linkEmailInput;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
