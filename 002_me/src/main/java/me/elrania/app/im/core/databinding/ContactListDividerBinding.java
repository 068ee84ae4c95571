package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Several item bindings embed this as vDividerTopLl. vDividerTop is the inner View and is distinct
 * from the LinearLayout that getRoot returns.
 */
public final class ContactListDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View vDividerTop;

    private ContactListDividerBinding(@NonNull LinearLayout rootView,
                                      @NonNull View vDividerTop) {
        this.rootView = rootView;
        this.vDividerTop = vDividerTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
