package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs the LinearLayout root with its single header TextView. getRoot narrows the ViewBinding
 * return type, so callers get a LinearLayout without a cast.
 */
public final class ContactHeaderSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contactHeaderText;

    private ContactHeaderSectionBinding(@NonNull LinearLayout rootView,
                                        @NonNull TextView contactHeaderText) {
        this.rootView = rootView;
        this.contactHeaderText = contactHeaderText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
