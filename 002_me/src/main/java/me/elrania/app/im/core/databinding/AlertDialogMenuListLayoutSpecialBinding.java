package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The fields are public and not final, so any holder can replace popupText, and later readers see
 * the replacement.
 */
public final class AlertDialogMenuListLayoutSpecialBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout popupLayout;

    @NonNull
    public TextView popupText;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
