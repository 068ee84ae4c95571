package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot hands back the same rootView instance on every call and builds nothing new.
 */
public final class AlertDialogMenuListLayoutTitleBinding implements ViewBinding {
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
