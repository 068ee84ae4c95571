package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds two nested bindings, not Views: the first keypad screen and keypadHistroyVg.
 */
public final class KeypadFrameBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public KeypadFirstBinding keypadFirst;

    @NonNull
    public HistoryFirstAllBinding keypadHistroyVg;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
