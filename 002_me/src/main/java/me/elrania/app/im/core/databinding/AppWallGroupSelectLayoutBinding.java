package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AppWallGroupListView;

/**
 * The back control here is appWallGroupSelectBack, while the contacts screen uses a close control.
 * Both are LinearLayouts.
 */
public final class AppWallGroupSelectLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout appWallGroupSelectBack;

    @NonNull
    public AppWallGroupListView appWallGroupSelectList;

    @NonNull
    public LinearLayout appWallGroupSelectNext;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
