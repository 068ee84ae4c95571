package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * Binds the contact list screen: a back bar binding, a sidebar and a pinned-header list.
 */
public final class ContactsFindBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TopbarNavigationBackBinding contactsFindBack;

    @NonNull
    public final NewContactsSideBar sideBar;

    /**
     * systemContactList is a PinnedHeaderListView held as given. Its scrolling and header
     * behaviour belong to that class.
     */
    @NonNull
    public final PinnedHeaderListView systemContactList;

    private ContactsFindBinding(@NonNull LinearLayout rootView,
                                @NonNull TopbarNavigationBackBinding contactsFindBack,
                                @NonNull NewContactsSideBar sideBar,
                                @NonNull PinnedHeaderListView systemContactList) {
        this.rootView = rootView;
        this.contactsFindBack = contactsFindBack;
        this.sideBar = sideBar;
        this.systemContactList = systemContactList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
