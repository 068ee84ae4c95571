package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike AlertDialogMenuListLayoutNoteBinding, the root here is a LinearLayout, so any cast of
 * getRoot() must follow that.
 */
public final class AlertDialogMenuListLayoutNoteNewBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout popupLayout;

    @NonNull
    public TextView popupText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
