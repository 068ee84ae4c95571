package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for a progress dialog: an image and two text views.
 */
public final class LayoutCustomProgressDialogBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView customProgressDisplay;

    @NonNull
    public ImageView customProgressImageview;

    @NonNull
    public TextView timeText;

    /**
     * Returns the rootView field unchanged.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
