package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Field names match AlertDialogMenuListLayoutTitleBinding, but the two types are unrelated and not
 * interchangeable.
 */
public final class AlertDialogMenuListLayoutTitleNewBinding implements ViewBinding {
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
