package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes just the startSearch button and the LinearLayout root.
 */
public final class FindFriendPermissionTipLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button startSearch;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
