package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike most chat bindings here, the root is a LinearLayout. getRoot() returns it typed, so no
 * cast is needed.
 */
public final class MessagesChatBottomEditBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView editDelete;

    @NonNull
    public TextView editForward;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
