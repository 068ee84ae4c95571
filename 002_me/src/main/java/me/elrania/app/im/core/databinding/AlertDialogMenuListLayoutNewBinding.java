package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one popup menu row. getRoot narrows ViewBinding's View return to
 * RelativeLayout, so callers need no cast.
 */
public final class AlertDialogMenuListLayoutNewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public View diliveLine;

    @NonNull
    public ImageView popupIcon;

    @NonNull
    public RelativeLayout popupLayout;

    @NonNull
    public RelativeLayout popupLayoutListviewItem;

    @NonNull
    public TextView popupText;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
