package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Text row with two plain-View dividers, viewDivideUp and viewDivideDown, under a LinearLayout
 * root.
 */
public final class ItemWithArrowBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvText;

    @NonNull
    public View viewDivideDown;

    @NonNull
    public View viewDivideUp;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
