package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AppWallContactsListView;

/**
 * appWallContactsSelectClose and appWallContactsSelectNext are LinearLayouts, so click handlers
 * attach to the layouts rather than to buttons.
 */
public final class AppWallContactsSelectLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout appWallContactsSelectClose;

    @NonNull
    public AppWallContactsListView appWallContactsSelectList;

    @NonNull
    public LinearLayout appWallContactsSelectNext;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
