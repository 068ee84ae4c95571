package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. contactsTypeCancle holds a TopbarNavigationBackBinding, not a
 * View.
 */
public final class ActivityContactsTypeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding contactsTypeCancle;

    @NonNull
    public LinearLayout contactsTypeTypeLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
