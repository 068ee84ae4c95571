package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding exposing only adContainer, a RelativeLayout inside the RelativeLayout root.
 */
public final class VerizonNativeItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout adContainer;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
