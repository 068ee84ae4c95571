package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose LinearLayout root holds a single divider view, exposed as vDividerTop.
 */
public final class LayoutItemFullDividerBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public View vDividerTop;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
