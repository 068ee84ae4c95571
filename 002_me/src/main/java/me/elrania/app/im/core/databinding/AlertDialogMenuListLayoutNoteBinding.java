package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the rootView field as it is, so the RelativeLayout root type is part of this
 * binding's contract.
 */
public final class AlertDialogMenuListLayoutNoteBinding implements ViewBinding {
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
